/*
 * JPA entity for the "product_details" table: a product's code, name, packaging, price, segments,
 * ingredient data and custom text fields. Most getters hide nulls: string getters give "" and
 * getClient_id gives 0L. getMrp goes further and writes 0.0 into the field itself.
 * getDateModifiedString formats the modification time, or the current time when none is set, and
 * caches the result in a transient field. toString reads the raw fields, so it can show null
 * values and a stale date string.
 */
package com.brataro.fieldomobify.pojo;

import com.brataro.fieldomobify.commons.DateConversions;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "product_details")
public class ProductDetails {

	/**
	 * Uses a 12-hour clock with an AM/PM marker, so a time of 14:05 is shown as "02:05 PM".
	 */
	private final static String DATEFORMAT = "yyyy-MM-dd hh:mm a"; 
	
	/**
	 * Boxed, so it is null until the provider assigns a generated key.
	 */
	@Id
	@Column(name = "product_details_id")
	@GeneratedValue
	private Long id;

	@Column(name = "code")
	private String code;

	@Column(name = "name")
	private String name;

	@Column(name = "presentation")
	private String presentation;

	@Column(name = "pack")
	private String pack;

	@Column(name = "mrp")
	private Double mrp;

	@Column(name = "brand")
	private String brand;

	@Column(name = "therapeuticSegment")
	private String therapeuticSegment;

	/**
	 * New instances start with "" rather than null. A value loaded from a null column can still be
	 * null, and the getter covers that case.
	 */
	@Column(name = "subtherapeuticSegment")
	private String subTherapeuticSegment = "";

	@Column(name = "activeIngredient")
	private String activeIngredient;

	@Column(name = "formulation")
	private String formulation;

	@Column(name = "image")
	private String image;

	@Column(name = "composition", length = 1000)
	private String composition;

	@Column(name = "client_id")
	private Long client_id;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date_modified")
	private Date dateModified;

	@Column(name = "new_launch")
	private Boolean newLaunch;

	/**
	 * All three custom fields default to "" on new instances.
	 */
	@Column(name = "custome1")
	private String custome1 = "";

	@Column(name = "custome2")
	private String custome2 = "";

	@Column(name = "custome3")
	private String custome3 = "";

	/**
	 * New instances are unarchived. The getter returns the field as is, so a null loaded from the
	 * column is passed through.
	 */
	@Column(name = "isarchived")
	private Boolean isarchived = false;

	/**
	 * Not mapped to a column: carries a message alongside the product and is lost when the entity
	 * is reloaded.
	 */
	@Transient
	private String message;

	/**
	 * Not mapped to a column: it only holds the text produced by the last call to
	 * getDateModifiedString.
	 */
	@Transient
	private String dateModifiedString = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Boolean getNewLaunch() {
		return newLaunch;
	}

	public void setNewLaunch(Boolean newLaunch) {
		this.newLaunch = newLaunch;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Null is reported as "". The field keeps its null, so toString still prints "null".
	 */
	public String getCode() {
		return code != null ? code : "";
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name != null ? name : "";
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPresentation() {
		return presentation != null ? presentation : "";
	}

	public void setPresentation(String presentation) {
		this.presentation = presentation;
	}

	public String getBrand() {
		return brand != null ? brand : "";
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getTherapeuticSegment() {
		return therapeuticSegment != null ? therapeuticSegment : "";
	}

	public void setTherapeuticSegment(String therapeuticSegment) {
		this.therapeuticSegment = therapeuticSegment;
	}

	public String getActiveIngredient() {
		return activeIngredient != null ? activeIngredient : "";
	}

	public void setActiveIngredient(String activeIngredient) {
		this.activeIngredient = activeIngredient;
	}

	public String getFormulation() {
		return formulation != null ? formulation : "";
	}

	public void setFormulation(String formulation) {
		this.formulation = formulation;
	}

	public String getComposition() {
		return composition != null ? composition : "";
	}

	public void setComposition(String composition) {
		this.composition = composition;
	}

	/**
	 * A null client id is reported as 0L without changing the field.
	 */
	public Long getClient_id() {
		return client_id != null ? client_id : 0L;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getPack() {
		return pack != null ? pack : "";
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public Double getMrp() {
		// Unlike the string getters, this writes 0.0 into the persistent field. After one call,
		// toString and the entity's own state show 0.0 instead of null.
		if (mrp == null) {
			mrp = 0.0d;
		}
		return mrp;
	}

	public void setMrp(Double mrp) {
		this.mrp = mrp;
	}

	public String getImage() {
		return image != null ? image : "";
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDateModifiedString() {
		// Each call reformats through DateConversions and overwrites the cached field. When
		// dateModified is null, the current time is used, so repeated calls can return different
		// text.
		dateModifiedString = DateConversions.parseDate(dateModified != null ? dateModified
				: new Date(), DATEFORMAT);
		return dateModifiedString;
	}

	/**
	 * Any value set here is replaced on the next call to the getter.
	 */
	public void setDateModifiedString(String dateModifiedString) {
		this.dateModifiedString = dateModifiedString;
	}

	public String getSubTherapeuticSegment() {
		return subTherapeuticSegment == null ? "" : subTherapeuticSegment;
	}

	public void setSubTherapeuticSegment(String subTherapeuticSegment) {
		this.subTherapeuticSegment = subTherapeuticSegment;
	}

	public String getCustome1() {
		return custome1 == null ? "" : custome1;
	}

	public void setCustome1(String custome1) {
		this.custome1 = custome1;
	}

	public String getCustome2() {
		// No null check here. Null is turned into "" in the setter instead, so a null placed in
		// the field by the persistence provider reaches callers.
		return custome2;
	}

	public void setCustome2(String custome2) {
		this.custome2 = custome2 == null ? "" : custome2;
	}

	public String getCustome3() {
		return custome3 == null ? "" : custome3;
	}

	public void setCustome3(String custome3) {
		this.custome3 = custome3;
	}

	@Override
	public String toString() {
		// The output starts with a newline, so lists of products print one per line.
		// dateModifiedString is the cached text and is "" until the getter has run.
		return "\nProductDetails [id=" + id + ", code=" + code + ", name="
				+ name + ", presentation=" + presentation + ", pack=" + pack
				+ ", mrp=" + mrp + ", brand=" + brand
				+ ", therapeuticSegment=" + therapeuticSegment
				+ ", subTherapeuticSegment=" + subTherapeuticSegment
				+ ", activeIngredient=" + activeIngredient + ", formulation="
				+ formulation + ", image=" + image + ", composition="
				+ composition + ", client_id=" + client_id + ", dateModified="
				+ dateModified + ", newLaunch=" + newLaunch + ", custome1="
				+ custome1 + ", custome2=" + custome2 + ", custome3="
				+ custome3 + ", isarchived=" + isarchived
				+ ", dateModifiedString=" + dateModifiedString + "]";
	}

	public Boolean getIsarchived() {
		return isarchived;
	}

	public void setIsarchived(Boolean isarchived) {
		this.isarchived = isarchived;
	}

}

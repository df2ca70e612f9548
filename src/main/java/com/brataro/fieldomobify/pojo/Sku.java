/*
 * Maps a client's site to table sku. It links the site to a Location and a SkuType through foreign
 * keys and also holds an active flag and who created the site and when.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A customer site, tied to its location.
 */
@Entity
@Table(name = "sku")
public class Sku implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	@ManyToOne
	@JoinColumn(name = "fk_location_id")
	private Location location;

	@ManyToOne
	@JoinColumn(name = "fk_sku_type_id")
	private SkuType skuType;

	/**
	 * A wrapper Boolean, so it may be null as well as true or false.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	@Column(name = "created_by")
	private String createdBy;

	/**
	 * The field createDate maps to column created_date, and HQL must use the field name.
	 */
	@Column(name = "created_date")
	private Date createDate;

	/**
	 * The owning client, stored as a plain id column rather than a relation.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Not stored. loadAllSku fills it with the owning party's name for display.
	 */
	@Transient
	private String licenseNo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public SkuType getSkuType() {
		return skuType;
	}

	public void setSkuType(SkuType skuType) {
		this.skuType = skuType;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	/**
	 * Null on every freshly loaded row, because the field is transient and Hibernate never reads
	 * or writes it.
	 */
	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

}

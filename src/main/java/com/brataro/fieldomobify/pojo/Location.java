package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An address (table "locationdetails") of a party or a site: address lines, city, zip code and
 * map coordinates, with the branch, route and area it falls under. Parties hold their locations
 * through the party_location join table.
 */
@Entity
@Table(name = "locationdetails")
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "location_id")
	private Long id;

	/**
	 * First address line.
	 */
	@Column(name = "area")
	private String area;

	/**
	 * Second address line.
	 */
	@Column(name = "area1")
	private String area1;

	@Column(name = "city")
	private String city;

	/**
	 * Kept as text, unlike PartyContact.zipcode, which is an Integer; copying between them needs a
	 * parse.
	 */
	@Column(name = "zipcode")
	private String zipcode;

	/**
	 * Coordinates are kept as text, as entered or as returned by the geocoder.
	 */
	@Column(name = "latitudeInput")
	private String latitudeInput;

	/**
	 * Text, like latitudeInput; parse it before any distance or map arithmetic, and expect null
	 * when none was entered.
	 */
	@Column(name = "longitudeInput")
	private String longitudeInput;

	/**
	 * No cascade: the branch must already be saved before this location is.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_branch_id")
	private Branch branch;

	/**
	 * The route (a customer group row with isRoute set) serving this location.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_customergroup_id")
	private CustomerGroup customerGroup;

	/**
	 * The Area entity, held under a different field name because "area" is already the first
	 * address line.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_area_id")
	private Area areaObj;

	/**
	 * Returns the first address line (column "area"), not the Area entity; that one comes from
	 * getAreaObj.
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea1() {
		return area1;
	}

	public String getCity() {
		return city;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setLatitudeInput(String latitudeInput) {
		this.latitudeInput = latitudeInput;
	}

	public void setLongitudeInput(String longitudeInput) {
		this.longitudeInput = longitudeInput;
	}

	public void setBranch(Branch branch) {
		this.branch = branch;
	}

	public void setCustomerGroup(CustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
	}

	public Area getAreaObj() {
		return areaObj;
	}

	public void setAreaObj(Area areaObj) {
		this.areaObj = areaObj;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setArea1(String area1) {
		this.area1 = area1;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getLatitudeInput() {
		return latitudeInput;
	}

	public String getLongitudeInput() {
		return longitudeInput;
	}

	public Branch getBranch() {
		return branch;
	}

	public CustomerGroup getCustomerGroup() {
		return customerGroup;
	}
}

package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One position report of a staff member (table "systemlocation_latlon"): latitude, longitude and
 * time, optionally tied to the record that caused it (for example reference type "salesOrder"
 * and the order's id). Times are stored in UTC. The transient fields carry display data that
 * reports fill in from joined rows.
 */
@Entity
@Table(name = "systemlocation_latlon")
public class SystemLocation_latlon implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unsaved position has id 0.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * The reporting party contact's id; a plain column, not a relation.
	 */
	@Column(name = "staffId")
	private long staffId;

	/**
	 * Primitive, so an unset coordinate reads as 0.0, not null.
	 */
	@Column(name = "lat")
	private double lat;

	@Column(name = "lon")
	private double lon;

	/**
	 * In UTC; convert it to the viewer's time zone before showing it.
	 */
	@Column(name = "datetime")
	private Date datetime;

	@Column(name = "imei")
	private String imei;

	/**
	 * Names what referenceId points at, for example "salesOrder" together with the order's id.
	 */
	@Column(name = "reference_type")
	private String referenceType;

	@Column(name = "reference_id")
	private Long referenceId;

	/**
	 * Transient fields are never written, and Hibernate leaves them unset on load.
	 */
	@Transient
	private String firstName;

	@Transient
	private String lastName;

	@Transient
	private String userImage;

	@Transient
	private String customerImage;

	/**
	 * Primitive, so it is 0.0 when no order amount was filled in.
	 */
	@Transient
	private double amount;

	@Transient
	private String orderStatus;

	@Transient
	private String orderNumber;

	/**
	 * Not stored; the address for the position once decoded.
	 */
	@Transient
	private String lastLocation;

	public void setId(long id) {
		this.id = id;
	}

	public void setStaffId(long staffId) {
		this.staffId = staffId;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public String getImei() {
		return imei;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public void setReferenceId(Long referenceId) {
		this.referenceId = referenceId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setCustomerImage(String customerImage) {
		this.customerImage = customerImage;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getLastLocation() {
		return lastLocation;
	}

}

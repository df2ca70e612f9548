/*
 * Maps a client's billable service to table service, with an optional tax and, for per-role
 * billing, a ServiceDetail list that loads with the service and is linked through the join table
 * service_has_service_detail. The scheduler reads the name and colour to show visit types, and it
 * writes the colour back when appointment settings are saved. Its queries match on client_id and
 * list only rows with isActive set, ordered by name.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * A billable service of a client. Billing type "0" charges the flat billingRate; "1" prices
 * per role through serviceDetailArray.
 */
@Entity
@Table(name = "service")
public class Service implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database on first save. The scheduler looks a service up by this id
	 * together with client_id, so an id belonging to another client matches nothing.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	/**
	 * Shown as the visit type in scheduler rows and used to order the visit-type list. Scheduler
	 * searches match it with a like pattern.
	 */
	@Column(name = "name")
	private String name;

	@Column(name = "code")
	private String code;

	/**
	 * Colour of this service's events in the scheduler.
	 */
	@Column(name = "color")
	private String color;

	@Column(name = "billing_type")
	private String billingType;

	@Column(name = "billing_rate")
	private Double billingRate;

	/**
	 * Price range text built from the per-role rates, for example "80.0 to INR150.0".
	 */
	@Column(name = "total")
	private String total;

	/**
	 * Whether tax applies. The tax relation below is a separate column and may be null, and
	 * nothing here keeps the two in step.
	 */
	@Column(name = "taxable")
	private Boolean taxable;

	@ManyToOne
	@JoinColumn(name = "fk_tax_id")
	private Tax tax;

	/**
	 * Read by the native night-check reports (s.night_service).
	 */
	@Column(name = "night_service")
	private Boolean nightService;

	/**
	 * A wrapper Boolean, so it can be null. The visit-type query returns only rows where it is
	 * true, so null or false hides the service from the scheduler.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * The owning client, stored as a plain id column; every scheduler lookup of a service filters
	 * on it.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Per-role rates, used when billingType is "1". Saved and deleted with the service.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "service_has_service_detail", joinColumns = {
			@JoinColumn(name = "service_id") }, inverseJoinColumns = { @JoinColumn(name = "service_detail_id") })
	private List<ServiceDetail> serviceDetailArray = new ArrayList<ServiceDetail>();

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getBillingType() {
		return billingType;
	}

	public void setBillingType(String billingType) {
		this.billingType = billingType;
	}

	public Double getBillingRate() {
		return billingRate;
	}

	public void setBillingRate(Double billingRate) {
		this.billingRate = billingRate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public Boolean getTaxable() {
		return taxable;
	}

	public void setTaxable(Boolean taxable) {
		this.taxable = taxable;
	}

	public Tax getTax() {
		return tax;
	}

	public void setTax(Tax tax) {
		this.tax = tax;
	}

	public Boolean getNightService() {
		return nightService;
	}

	public void setNightService(Boolean nightService) {
		this.nightService = nightService;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	/**
	 * Returns the field itself, so entries added to it are saved with the service through the
	 * cascade.
	 */
	public List<ServiceDetail> getServiceDetailArray() {
		return serviceDetailArray;
	}

	public void setServiceDetailArray(List<ServiceDetail> serviceDetailArray) {
		this.serviceDetailArray = serviceDetailArray;
	}

}

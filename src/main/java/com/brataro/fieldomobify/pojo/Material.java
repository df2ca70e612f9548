/*
 * Maps a row of the material table: name, code, a per-unit billing rate and billing cost, a
 * taxable flag with an optional Tax link, an active flag and the owning client id. All state lives
 * in the fields and is reached only through getters and setters, with no derived values or checks.
 * The numeric and flag fields are boxed types, so any of them can be null when its column is
 * empty.
 */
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
 * A material a client sells or consumes, with its sale rate, unit cost and optional tax.
 */
@Entity
@Table(name = "material")
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null on a new instance until the provider assigns it at first persist.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "code")
	private String code;

	/**
	 * Price charged per unit on estimates, work orders and invoices.
	 */
	@Column(name = "billing_rate")
	private Double billingRate;

	/**
	 * Cost per unit, used to cost material consumption.
	 */
	@Column(name = "billing_cost")
	private Double billingCost;

	/**
	 * Boxed, so null, false and true are three separate states, and a caller must check for null
	 * before unboxing.
	 */
	@Column(name = "taxable")
	private Boolean taxable;

	/**
	 * Independent of taxable; nothing here ties the two, so a row may hold a Tax while taxable is
	 * false, or the reverse.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_tax_id")
	private Tax tax;

	/**
	 * Nothing in this class filters on this flag, so inactive rows load like any other.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * A plain column, not an association, so no client entity is loaded or checked through it.
	 */
	@Column(name = "client_id")
	private Long client_id;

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

	public Double getBillingRate() {
		return billingRate;
	}

	public void setBillingRate(Double billingRate) {
		this.billingRate = billingRate;
	}

	public Double getBillingCost() {
		return billingCost;
	}

	public void setBillingCost(Double billingCost) {
		this.billingCost = billingCost;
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

}

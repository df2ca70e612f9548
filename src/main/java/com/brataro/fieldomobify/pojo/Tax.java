/*
 * Maps a client's tax to table tax: a name, a percentage rate, an active flag and the creation
 * time. Service rows point at it through fk_tax_id.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A client's tax (table "tax"): a name and a percentage rate. Archived taxes have isActive false.
 */
@Entity
@Table(name = "tax")
public class Tax implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	/**
	 * Percentage, so an amount's tax is amount * taxRate / 100.
	 */
	@Column(name = "tax_rate")
	private Double taxRate;

	/**
	 * The owning client, stored as a plain id column.
	 */
	@Column(name = "client_id")
	private Long client_id;

	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * The field createDate maps to column created_date.
	 */
	@Column(name = "created_date")
	private Date createDate;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * For example, a rate of 18.0 on an amount of 200 gives 200 * 18.0 / 100 = 36. The rate may be
	 * null.
	 */
	public Double getTaxRate() {
		return taxRate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public Long getClient_id() {
		return client_id;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public Date getCreateDate() {
		return createDate;
	}
}

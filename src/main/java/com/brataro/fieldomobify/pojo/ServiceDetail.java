/*
 * Maps one role's rate line of a per-role priced Service to table service_detail. The Service
 * links to it through a join table, so this row holds no pointer back to its service.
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
 * One role's rate for a service billed per role. A "flat" period type means the rate is the
 * billing rate; otherwise it is billingPeriodValue times billingRate.
 */
@Entity
@Table(name = "service_detail")
public class ServiceDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	/**
	 * The role the rate applies to, through fk_role_id.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_role_id")
	private Role role;

	@Column(name = "billing_rate")
	private Double billingRate;

	@Column(name = "billing_period_type")
	private String billingPeriodType;

	/**
	 * The multiplier used for non-flat period types. For example, a value of 2 with a billing rate
	 * of 40 gives 80. It is not used when the type is flat.
	 */
	@Column(name = "billing_period_value")
	private Double billingPeriodValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Double getBillingRate() {
		return billingRate;
	}

	public void setBillingRate(Double billingRate) {
		this.billingRate = billingRate;
	}

	public String getBillingPeriodType() {
		return billingPeriodType;
	}

	public void setBillingPeriodType(String billingPeriodType) {
		this.billingPeriodType = billingPeriodType;
	}

	public Double getBillingPeriodValue() {
		return billingPeriodValue;
	}

	public void setBillingPeriodValue(Double billingPeriodValue) {
		this.billingPeriodValue = billingPeriodValue;
	}

}

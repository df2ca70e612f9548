/*
 * Maps a payment_range pricing row: a client id, a domain name, a user count and amount, and a
 * per-user rate with a count of free users. The class only holds these values; it selects no row
 * and computes no price.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Price setting. Rows with client_id 0 are the global price list per domainName and number
 * of users (amount); a row with a client id holds that client's rate per user and free users.
 */
@Entity
@Table(name = "payment_range")
public class PaymentRange implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Primitive long, so a new instance starts at 0, the client id the global price rows use; set
	 * it before saving a client-specific row.
	 */
	@Column(name = "client_id")
	private long client_id;

	@Column(name = "domain_name")
	private String domainName;

	/**
	 * Boxed together with amount, rate and freeUsers, so each of them can be null on a row that
	 * does not use it.
	 */
	@Column(name = "no_of_user")
	private Long noOfUser;

	@Column(name = "amount")
	private Double amount;

	@Column(name = "rate")
	private Double rate;

	@Column(name = "free_users")
	private Integer freeUsers;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getClient_id() {
		return client_id;
	}

	public void setClient_id(long client_id) {
		this.client_id = client_id;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public Long getNoOfUser() {
		return noOfUser;
	}

	public void setNoOfUser(Long noOfUser) {
		this.noOfUser = noOfUser;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	public Integer getFreeUsers() {
		return freeUsers;
	}

	public void setFreeUsers(Integer freeUsers) {
		this.freeUsers = freeUsers;
	}
}

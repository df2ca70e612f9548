package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Billing details of a client party, held by Party through a one-to-one join on
 * billingDetails_billing_details_id. noOfUsers is the number of users the client is billed for.
 */
@Entity
@Table(name = "billing_details")
public class BillingDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an instance not yet saved has id 0 rather than null; the generator
	 * assigns the real key on first save.
	 */
	@Id
	@GeneratedValue
	@Column(name = "billing_details_id")
	private long id;

	/**
	 * Boxed: null means the user count was never set.
	 */
	@Column(name = "numberofUsers")
	private Integer noOfUsers;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Integer getNoOfUsers() {
		return noOfUsers;
	}

	/**
	 * Passing null returns the count to never set.
	 */
	public void setNoOfUsers(Integer noOfUsers) {
		this.noOfUsers = noOfUsers;
	}
}

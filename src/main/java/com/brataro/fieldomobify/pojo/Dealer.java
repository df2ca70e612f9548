/*
 * Entity for table dealer that maps a generated numeric id together with a separate text dealerId.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Dealer known by the String dealerId entered at sign-up; referenced from AccountDetails.
 */
@Entity
@Table(name = "dealer")
public class Dealer implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Text held apart from the numeric key, so matching an entered dealer code compares this
	 * column, not id.
	 */
	@Column(name = "dealer_id")
	private String dealerId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}
}

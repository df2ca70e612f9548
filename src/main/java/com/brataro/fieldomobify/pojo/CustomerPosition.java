/*
 * A JPA entity for the customer_post table that holds one post text per row, together with a
 * client_id column. The provider assigns the ID column through @GeneratedValue with its default
 * strategy.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="customer_post")
public class CustomerPosition {

	/**
	 * Primitive long, so a new unsaved instance holds 0 until the provider assigns the generated
	 * value.
	 */
	@Id
	@GeneratedValue
	@Column(name="ID")
	private long cust_positionid;
	
	@Column(name="POST")
	private String post;
	
	/**
	 * Boxed Long, so a row with no client maps to null rather than 0.
	 */
	@Column(name="client_id")
	private Long client_id;

	public long getCust_positionid() {
		return cust_positionid;
	}

	public void setCust_positionid(long cust_positionid) {
		this.cust_positionid = cust_positionid;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	@Override
	public String toString() {
		return "CustomerPosition [cust_positionid=" + cust_positionid + ", post=" + post + ", client_id=" + client_id
				+ "]";
	}
}

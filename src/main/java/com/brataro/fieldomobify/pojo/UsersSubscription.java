/*
 * Maps one row of table users_subscription, which records a number of users added for a client and
 * when they were added.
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
 * Records an increase of a client's subscribed users (noOfUser) at createDate.
 */
@Entity
@Table(name = "users_subscription")
public class UsersSubscription implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * A primitive long, so an unset client id is 0, not null.
	 */
	@Column(name = "client_id")
	private long client_id;

	/**
	 * A Long wrapper, so the count may be null.
	 */
	@Column(name = "no_of_user")
	private Long noOfUser;

	/**
	 * The field createDate maps to column created_date.
	 */
	@Column(name = "created_date")
	private Date createDate;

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

	public Long getNoOfUser() {
		return noOfUser;
	}

	public void setNoOfUser(Long noOfUser) {
		this.noOfUser = noOfUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}

package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A plain login account (table "user") found by user name and password.
 */
@Entity
@Table(name = "user")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unsaved user has id 0.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Looked up together with password; the column is user_name and the HQL property is userName.
	 */
	@Column(name = "user_name")
	private String userName;

	/**
	 * Stored as given, in plain text.
	 */
	@Column(name = "password")
	private String password;

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}

/*
 * Holds one report row about a staff user: a numeric id, first and last name, user name, branch
 * name, mobile number, state and role name, each with a plain getter and setter. It is not mapped
 * as an entity, so nothing in it is persisted, and its underscore field names follow the source
 * column names.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

/**
 * Report row, not an entity: one staff member (partycontact) with branch, state and role
 * name, filled from a native SQL row.
 */
public class LoginReport {

	/**
	 * Typed BigInteger, so callers that hold a Long or long id must convert it before setting.
	 */
	private BigInteger id;

	private String first_name;

	private String last_name;

	private String userName;

	private String branch_name;

	private String mobile_no;

	private String state;

	/**
	 * Holds the role name, not a person's name; the person is in first_name and last_name.
	 */
	private String name;

	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

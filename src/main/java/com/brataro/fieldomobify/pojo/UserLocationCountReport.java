/*
 * A holder for one user's location-count row, with name, role, state, a party contact id and two
 * counts. Its fields are public, so they can be read or written directly as well as through the
 * accessors.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

public class UserLocationCountReport {
	public String first_name;
	public String last_name;
	/**
	 * A nullable BigInteger, unlike count, which is a primitive int that defaults to 0. The two
	 * are set independently.
	 */
	public BigInteger location_count;
	public int count;
	/**
	 * This field has its own accessors like the others, but it has no link to any entity.
	 */
	public BigInteger partycontactId;
	/**
	 * roleName and stateName are plain strings, and no lookup ties them to other records.
	 */
	public String roleName;
	public String stateName;
	
	
		
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public BigInteger getLocation_count() {
		return location_count;
	}
	public void setLocation_count(BigInteger location_count) {
		this.location_count = location_count;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public BigInteger getPartycontactId() {
		return partycontactId;
	}
	public void setPartycontactId(BigInteger partycontactId) {
		this.partycontactId = partycontactId;
	}
	
}

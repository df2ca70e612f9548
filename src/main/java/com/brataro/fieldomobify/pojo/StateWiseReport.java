/*
 * Carries one aggregated row of a state-wise or city-wise activity report and is not mapped to any
 * table.
 */
package com.brataro.fieldomobify.pojo;

/**
 * Report row, not an entity: user, login and call counts with order total per state (and
 * per city and distributor in the city report).
 */
public class StateWiseReport {

	private String stateName;

	private String city;

	private String distributor;

	/**
	 * Counts are Integer and total is Double, so an aggregate that is missing stays null instead
	 * of becoming zero.
	 */
	private Integer userCount;

	private Integer loginedUserCount;

	private Integer calls;

	/**
	 * The order total for the row's group.
	 */
	private Double total;

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistributor() {
		return distributor;
	}

	public void setDistributor(String distributor) {
		this.distributor = distributor;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}

	public Integer getLoginedUserCount() {
		return loginedUserCount;
	}

	public void setLoginedUserCount(Integer loginedUserCount) {
		this.loginedUserCount = loginedUserCount;
	}

	public Integer getCalls() {
		return calls;
	}

	public void setCalls(Integer calls) {
		this.calls = calls;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}
}

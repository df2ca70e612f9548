/*
 * A plain holder for one timesheet report row, with no persistence mapping and no logic beyond
 * accessors. Each duration appears as a Double and also as a separate String, and each date
 * appears as a Date and also as a String. Nothing in the class converts between the two forms or
 * keeps them in step, so whoever fills a row sets both. The fields are package-private, so code in
 * the same package can read or write them without the accessors.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

public class TimeSheet {

	/**
	 * Each field starts as null, including the numeric wrappers, until the caller sets it.
	 */
	String customerGroup;
	String user;
	/**
	 * These are Double values with no unit fixed by this class. Their String counterparts are
	 * travling and service.
	 */
	Double travlingTime;
	Double serviceTime;
	/**
	 * These totals are stored as given and are not summed from the per-row times.
	 */
	Double travalTimeTotal;
	Double serviceTimeTotal;
	String header;
	String headerDate;
	/**
	 * startDate/endDate and stDate/edDate are independent fields, and no parsing or formatting
	 * links them.
	 */
	Date startDate;
	Date endDate;
	String stDate;
	String edDate;
	/**
	 * This Integer is stored as is, and this class neither reads nor branches on its value.
	 */
	Integer type;
	/**
	 * The String forms of the travel and service figures and their totals are set separately from
	 * the Doubles.
	 */
	String travling;
	String service;
	String totalTravling;
	String totalService;
	/**
	 * serviceDate and serviceDateString follow the same pattern of a Date paired with its own
	 * text.
	 */
	Date serviceDate;
	String serviceDateString;
	String partyName;
	/**
	 * otTime has the same split as the other figures, with a Double value plus a per-row string
	 * and a total string.
	 */
	Double otTime;
	String otTimeString;
	String otTotalTimeString;
	/**
	 * allTime follows the same Double-plus-two-strings layout as the overtime fields.
	 */
	Double allTime;
	String allTimeString;
	String allTotalTimeString;
	/**
	 * A nullable Integer, so a row can have no count at all rather than 0.
	 */
	Integer count;
	/**
	 * Settable like the others, but left out of toString.
	 */
	String subHeading;

	public String getSubHeading() {
		return subHeading;
	}

	public void setSubHeading(String subHeading) {
		this.subHeading = subHeading;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getAllTime() {
		return allTime;
	}

	public void setAllTime(Double allTime) {
		this.allTime = allTime;
	}

	public String getAllTimeString() {
		return allTimeString;
	}

	public void setAllTimeString(String allTimeString) {
		this.allTimeString = allTimeString;
	}

	public String getAllTotalTimeString() {
		return allTotalTimeString;
	}

	public void setAllTotalTimeString(String allTotalTimeString) {
		this.allTotalTimeString = allTotalTimeString;
	}

	public String getOtTotalTimeString() {
		return otTotalTimeString;
	}

	public void setOtTotalTimeString(String otTotalTimeString) {
		this.otTotalTimeString = otTotalTimeString;
	}

	public Double getOtTime() {
		return otTime;
	}

	public void setOtTime(Double otTime) {
		this.otTime = otTime;
	}

	public String getOtTimeString() {
		return otTimeString;
	}

	public void setOtTimeString(String otTimeString) {
		this.otTimeString = otTimeString;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getServiceDateString() {
		return serviceDateString;
	}

	public void setServiceDateString(String serviceDateString) {
		this.serviceDateString = serviceDateString;
	}

	public String getTravling() {
		return travling;
	}

	public void setTravling(String travling) {
		this.travling = travling;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTotalTravling() {
		return totalTravling;
	}

	public void setTotalTravling(String totalTravling) {
		this.totalTravling = totalTravling;
	}

	public String getTotalService() {
		return totalService;
	}

	public void setTotalService(String totalService) {
		this.totalService = totalService;
	}

	public Double getTravalTimeTotal() {
		return travalTimeTotal;
	}

	public void setTravalTimeTotal(Double travalTimeTotal) {
		this.travalTimeTotal = travalTimeTotal;
	}

	public Double getServiceTimeTotal() {
		return serviceTimeTotal;
	}

	public void setServiceTimeTotal(Double serviceTimeTotal) {
		this.serviceTimeTotal = serviceTimeTotal;
	}

	public String getStDate() {
		return stDate;
	}

	public void setStDate(String stDate) {
		this.stDate = stDate;
	}

	public String getEdDate() {
		return edDate;
	}

	public void setEdDate(String edDate) {
		this.edDate = edDate;
	}

	/**
	 * Returns the Integer as is, so callers unboxing it must handle null.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeaderDate() {
		return headerDate;
	}

	public void setHeaderDate(String headerDate) {
		this.headerDate = headerDate;
	}

	public String getCustomerGroup() {
		return customerGroup;
	}

	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Double getTravlingTime() {
		return travlingTime;
	}

	public void setTravlingTime(Double travlingTime) {
		this.travlingTime = travlingTime;
	}

	public Double getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(Double serviceTime) {
		this.serviceTime = serviceTime;
	}

	public Date getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(Date serviceDate) {
		this.serviceDate = serviceDate;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order except subHeading. Dates print through
		// Date.toString, and unset fields print as "null".
		return "TimeSheet [customerGroup=" + customerGroup + ", user=" + user + ", travlingTime=" + travlingTime
				+ ", serviceTime=" + serviceTime + ", travalTimeTotal=" + travalTimeTotal + ", serviceTimeTotal="
				+ serviceTimeTotal + ", header=" + header + ", headerDate=" + headerDate + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", stDate=" + stDate + ", edDate=" + edDate + ", type=" + type + ", travling="
				+ travling + ", service=" + service + ", totalTravling=" + totalTravling + ", totalService="
				+ totalService + ", serviceDate=" + serviceDate + ", serviceDateString=" + serviceDateString
				+ ", partyName=" + partyName + ", otTime=" + otTime + ", otTimeString=" + otTimeString
				+ ", otTotalTimeString=" + otTotalTimeString + ", allTime=" + allTime + ", allTimeString=" + allTimeString
				+ ", allTotalTimeString=" + allTotalTimeString + ", count=" + count + "]";
	}
}

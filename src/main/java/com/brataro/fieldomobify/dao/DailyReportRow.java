/*
 * Plain holder for one line of the daily staff report: every value other than the flag is text, so
 * dates and times arrive already formatted and nothing here parses, converts or checks them.
 */
package com.brataro.fieldomobify.dao;

/**
 * Row of the daily staff report. The first row of each staff member has the flag set.
 */
public class DailyReportRow {

	/**
	 * False by default; the code building the rows must set it on the first row of each staff
	 * member, because nothing in this class works it out from the name or from the order of rows.
	 */
	private boolean flag;

	private String name;

	private String designation;

	private String pickUpNo;

	private String customerName;

	private String serviceName;

	private String site;

	private String assignStaff;

	/**
	 * Report date, start time and end time are separate strings, so comparing them compares
	 * characters, not moments: as text, "9:00" sorts after "10:00".
	 */
	private String reportDate;

	private String reportTime;

	private String endTime;

	private String header;

	private String dateTimeField;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getPickUpNo() {
		return pickUpNo;
	}

	public void setPickUpNo(String pickUpNo) {
		this.pickUpNo = pickUpNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getAssignStaff() {
		return assignStaff;
	}

	public void setAssignStaff(String assignStaff) {
		this.assignStaff = assignStaff;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getDateTimeField() {
		return dateTimeField;
	}

	public void setDateTimeField(String dateTimeField) {
		this.dateTimeField = dateTimeField;
	}

}

/*
 * Plain report row, not an entity, holding one job's area, crew leader, customer, job number,
 * service and rating with dates already formatted as text. It also carries header fields for the
 * report title and the per-group summary values.
 */
package com.brataro.fieldomobify.pojo;

/**
 * Row of the customer rating report. The last row of each staff member's group carries the
 * average and the flag.
 */
public class CustomerReportRating {

	private String area;

	private String crewLeaderName;

	private String customerName;

	private String jobNumber;

	/**
	 * Boxed, so a job without a rating holds null, and unboxing it throws NullPointerException.
	 */
	private Double rating;

	private String serviceName;

	/**
	 * The dates are preformatted strings, so sorting rows by them compares text, not time.
	 */
	private String startDate;

	private String endDate;

	/**
	 * header and headerDate hold report title text rather than job data.
	 */
	private String header;

	private String headerDate;

	/**
	 * Primitive double and boolean, so every row that is not a group's last reads 0.0 and false by
	 * default.
	 */
	private double average;

	private boolean flag;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCrewLeaderName() {
		return crewLeaderName;
	}

	public void setCrewLeaderName(String crewLeaderName) {
		this.crewLeaderName = crewLeaderName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public Double getRating() {
		return rating;
	}

	public void setRating(Double rating) {
		this.rating = rating;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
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

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	/**
	 * The boolean getter is named isFlag, so bean-based tools expose the property as flag.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}

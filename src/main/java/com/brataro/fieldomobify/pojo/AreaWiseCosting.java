/*
 * Carries one area's costing figures for a report: sales, costs by kind, profit, the period and
 * labels. Every value is kept as a string, so any number or date formatting happens in the caller.
 * The class has no persistence annotations and no logic beyond accessors and toString.
 */
package com.brataro.fieldomobify.pojo;

public class AreaWiseCosting {
	
	/**
	 * The fields have package access, so other classes in the pojo package can read them without
	 * the getters.
	 */
	String salesData;
	String costingData;
	String totalProfit;
	String area;
	String manHourCost;
	String materialCost;
	String travellingCost;
	String service;
	String header;
	/**
	 * The dates are stored as given, with no parsing and no check that the start comes before the
	 * end.
	 */
	String startDate;
	String endDate;
	/**
	 * services is separate from service and has its own accessors; nothing here links the two.
	 */
	String services;
	String traval;
	String crewLeader;
	
	public String getServices() {
		return services;
	}
	public void setServices(String services) {
		this.services = services;
	}
	public String getTraval() {
		return traval;
	}
	public void setTraval(String traval) {
		this.traval = traval;
	}
	public String getSalesData() {
		return salesData;
	}
	public void setSalesData(String salesData) {
		this.salesData = salesData;
	}
	public String getCostingData() {
		return costingData;
	}
	public void setCostingData(String costingData) {
		this.costingData = costingData;
	}
	public String getTotalProfit() {
		return totalProfit;
	}
	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getManHourCost() {
		return manHourCost;
	}
	public void setManHourCost(String manHourCost) {
		this.manHourCost = manHourCost;
	}
	public String getMaterialCost() {
		return materialCost;
	}
	public void setMaterialCost(String materialCost) {
		this.materialCost = materialCost;
	}
	public String getTravellingCost() {
		return travellingCost;
	}
	public void setTravellingCost(String travellingCost) {
		this.travellingCost = travellingCost;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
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
	
	public String getCrewLeader() {
		return crewLeader;
	}
	public void setCrewLeader(String crewLeader) {
		this.crewLeader = crewLeader;
	}
	@Override
	public String toString() {
		// Leaves out services, traval and crewLeader, so two objects that differ only in those
		// fields print the same.
		return "AreaWiseCosting [salesData=" + salesData + ", costingData=" + costingData + ", totalProfit="
				+ totalProfit + ", area=" + area + ", manHourCost=" + manHourCost + ", materialCost=" + materialCost
				+ ", travellingCost=" + travellingCost + ", service=" + service + ", header=" + header + ", startDate="
				+ startDate + ", endDate=" + endDate + "]";
	}

}

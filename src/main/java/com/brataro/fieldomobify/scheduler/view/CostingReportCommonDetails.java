/*
 * Aggregates the data shared by every row of one work order's costing report. The data covers the
 * work order itself, its dates as preformatted strings, and actual and contract totals for
 * material, man-hours and travel. It also holds URL strings for report sections and the graph, an
 * array of WorkOrderVM entries, and two lists of values and work order numbers. All fields are
 * package-private and start as null. Fields are filled only through the setters, which store
 * exactly what they receive. The getters return the stored values with no defaults or computation.
 */
package com.brataro.fieldomobify.scheduler.view;

import com.brataro.fieldomobify.pojo.WorkOrder;

import java.util.List;

public class CostingReportCommonDetails {
	
	/**
	 * Holds the WorkOrder entity; toString leaves it out.
	 */
	WorkOrder workOrder;
	String workorderCreateDate;
	String workorderStartDate;
	String workorderEndDate;
	/**
	 * The totals are boxed Doubles, so a total that was never set reads as null, not zero.
	 */
	Double totalMaterialCost;
	Double totalManHours;
	Double totalManHoursCost;
	Double totalTravelHours;
	Double totalTravelHoursCost;
	/**
	 * Contract totals mirror the actual totals above, one field for each actual figure.
	 */
	Double totalContractMaterialCost;
	Double totalContractManHours;
	Double totalContractManHoursCost;
	Double totalContractTravelHours;
	Double totalContractTravelHoursCost;
	
	public Double getTotalContractMaterialCost() {
		return totalContractMaterialCost;
	}


	public void setTotalContractMaterialCost(Double totalContractMaterialCost) {
		this.totalContractMaterialCost = totalContractMaterialCost;
	}


	public Double getTotalContractManHours() {
		return totalContractManHours;
	}


	public void setTotalContractManHours(Double totalContractManHours) {
		this.totalContractManHours = totalContractManHours;
	}


	public Double getTotalContractManHoursCost() {
		return totalContractManHoursCost;
	}


	public void setTotalContractManHoursCost(Double totalContractManHoursCost) {
		this.totalContractManHoursCost = totalContractManHoursCost;
	}


	public Double getTotalContractTravelHours() {
		return totalContractTravelHours;
	}


	public void setTotalContractTravelHours(Double totalContractTravelHours) {
		this.totalContractTravelHours = totalContractTravelHours;
	}


	public Double getTotalContractTravelHoursCost() {
		return totalContractTravelHoursCost;
	}


	public void setTotalContractTravelHoursCost(Double totalContractTravelHoursCost) {
		this.totalContractTravelHoursCost = totalContractTravelHoursCost;
	}


	/**
	 * The URLs are stored as given; nothing here checks or builds them.
	 */
	String reportHeaderUrl;
	String reportFooterUrl;
	
	String t1Url;
	String t2Url;
	String t3Url;
	
	String footerTableUrl;
	
	String graphUrl;
	
	/**
	 * The setter stores the caller's array reference without copying it, so later changes to that
	 * array show through the getter.
	 */
	WorkOrderVM[] workOrderdata;
	
	/**
	 * Like the array, both lists are stored and returned by reference, with no copying and no
	 * length check between them.
	 */
	List<Double> woValueList;
	
	List<String> wonumberList;
	
	public WorkOrder getWorkOrder() {
		return workOrder;
	}


	public void setWorkOrder(WorkOrder workOrder) {
		this.workOrder = workOrder;
	}


	public Double getTotalMaterialCost() {
		return totalMaterialCost;
	}


	public void setTotalMaterialCost(Double totalMaterialCost) {
		this.totalMaterialCost = totalMaterialCost;
	}


	public Double getTotalManHours() {
		return totalManHours;
	}


	public void setTotalManHours(Double totalManHours) {
		this.totalManHours = totalManHours;
	}


	public Double getTotalManHoursCost() {
		return totalManHoursCost;
	}


	public void setTotalManHoursCost(Double totalManHoursCost) {
		this.totalManHoursCost = totalManHoursCost;
	}


	public Double getTotalTravelHours() {
		return totalTravelHours;
	}


	public void setTotalTravelHours(Double totalTravelHours) {
		this.totalTravelHours = totalTravelHours;
	}


	/**
	 * Reads totalTravelHoursCost, the same field as getTotalTravelHoursCost, so both property
	 * names always report one value.
	 */
	public Double getTotalTeavelHoursCost() {
		return totalTravelHoursCost;
	}


	/**
	 * Writes the same field as setTotalTravelHoursCost; whichever setter runs last wins.
	 */
	public void setTotalTeavelHoursCost(Double totalTravelHoursCost) {
		this.totalTravelHoursCost = totalTravelHoursCost;
	}


	public Double getTotalTravelHoursCost() {
		return totalTravelHoursCost;
	}


	public void setTotalTravelHoursCost(Double totalTravelHoursCost) {
		this.totalTravelHoursCost = totalTravelHoursCost;
	}


	public String getWorkorderCreateDate() {
		return workorderCreateDate;
	}


	public void setWorkorderCreateDate(String workorderCreateDate) {
		this.workorderCreateDate = workorderCreateDate;
	}


	public String getWorkorderStartDate() {
		return workorderStartDate;
	}


	public void setWorkorderStartDate(String workorderStartDate) {
		this.workorderStartDate = workorderStartDate;
	}


	/**
	 * An alias for getWorkorderEndDate backed by the same workorderEndDate field, so serializers
	 * see two properties with equal values.
	 */
	public String getWorkorderEndtDate() {
		return workorderEndDate;
	}


	/**
	 * Writes workorderEndDate, just like setWorkorderEndDate.
	 */
	public void setWorkorderEndtDate(String workorderEndDate) {
		this.workorderEndDate = workorderEndDate;
	}


	public String getWorkorderEndDate() {
		return workorderEndDate;
	}


	public void setWorkorderEndDate(String workorderEndDate) {
		this.workorderEndDate = workorderEndDate;
	}


	public String getReportHeaderUrl() {
		return reportHeaderUrl;
	}


	public void setReportHeaderUrl(String reportHeaderUrl) {
		this.reportHeaderUrl = reportHeaderUrl;
	}


	public String getReportFooterUrl() {
		return reportFooterUrl;
	}


	public void setReportFooterUrl(String reportFooterUrl) {
		this.reportFooterUrl = reportFooterUrl;
	}


	public String getT1Url() {
		return t1Url;
	}


	public void setT1Url(String t1Url) {
		this.t1Url = t1Url;
	}


	public String getT2Url() {
		return t2Url;
	}


	public void setT2Url(String t2Url) {
		this.t2Url = t2Url;
	}


	public String getT3Url() {
		return t3Url;
	}


	public void setT3Url(String t3Url) {
		this.t3Url = t3Url;
	}


	public String getFooterTableUrl() {
		return footerTableUrl;
	}


	public void setFooterTableUrl(String footerTableUrl) {
		this.footerTableUrl = footerTableUrl;
	}


	public String getGraphUrl() {
		return graphUrl;
	}


	public void setGraphUrl(String graphUrl) {
		this.graphUrl = graphUrl;
	}


	public WorkOrderVM[] getWorkOrderdata() {
		return workOrderdata;
	}


	public void setWorkOrderdata(WorkOrderVM[] workOrderdata) {
		this.workOrderdata = workOrderdata;
	}


	@Override
	public String toString() {
		// Lists the dates, totals and URLs, but not workOrder, workOrderdata or either list, so
		// large nested data stays out of logs. Each row's toString embeds this output.
		return "CostingReportCommonDetails [\nnworkorderCreateDate=" + workorderCreateDate + ", workorderStartDate="
				+ workorderStartDate + ", workorderEndDate=" + workorderEndDate + ", totalMaterialCost="
				+ totalMaterialCost + ", totalManHours=" + totalManHours + ", totalManHoursCost=" + totalManHoursCost
				+ ", totalTravelHours=" + totalTravelHours + ", totalTravelHoursCost=" + totalTravelHoursCost +",\n totalContractMaterialCost=" + totalContractMaterialCost +",\n totalContractManHours=" + totalContractManHours+",\n totalContractManHoursCost=" + totalContractManHoursCost+
		 				",\n totalContractTravelHours=" + totalContractTravelHours + ",\n totalContractTravelHoursCost=" + totalContractTravelHoursCost +", reportHeaderUrl="
				+ reportHeaderUrl + ", reportFooterUrl=" + reportFooterUrl + ", t1Url=" + t1Url + ", t2Url=" + t2Url
				+ ", t3Url=" + t3Url + ", footerTableUrl=" + footerTableUrl + ", graphUrl=" + graphUrl + "]";
	}


	public List<Double> getWoValueList() {
		return woValueList;
	}


	public void setWoValueList(List<Double> woValueList) {
		this.woValueList = woValueList;
	}


	public List<String> getWonumberList() {
		return wonumberList;
	}


	public void setWonumberList(List<String> wonumberList) {
		this.wonumberList = wonumberList;
	}


	
}

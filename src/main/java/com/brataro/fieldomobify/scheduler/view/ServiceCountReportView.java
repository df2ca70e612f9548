package com.brataro.fieldomobify.scheduler.view;

import com.brataro.fieldomobify.pojo.Area;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         This class holds the report data of a row in the services counting
 *         report.
 * 
 */

public class ServiceCountReportView {

	CustomerGroup customerGroup;
	Service service;

	/**
	 * Numeric totals start at zero rather than null, so the add* methods and the derived getters
	 * can use them before any setter is called. A setter given null brings back the null-unboxing
	 * risk in those sums.
	 */
	Integer totalServiceCount = 0;
	Double totalTravelHrs = 0.00;
	Double totalServiceHrs = 0.00;
	Double travelCost = 0.00;
	Double serviceCost = 0.00;
	Double materialCost = 0.00;
	Double totalDirectCost = 0.00;
	Double salesValue = 0.00;
	Double profitValue = 0.00;
	String key = "";
	/**
	 * Unlike the other text fields, crewLeader has no default and stays null until it is set.
	 */
	String crewLeader;
	boolean contractflag = false;
	boolean areaCusomerflag = false;
	String workordernumber = "";
	Long workorderID = 0l;
	Long contractID = 0l;
	String contractNumber = "";
	String headerUrl = "";
	String countString = "";

	/**
	 * The list is created eagerly, so a new row has an empty, non-null list. setSubresultList
	 * replaces the reference and does not copy the elements.
	 */
	List<ServiceCountReportView> subresultList = new ArrayList<ServiceCountReportView>();
	String dateString = "";
	Long directWOCount = 0l;
	Long contrcatCount = 0l;
	Long directWOCountTotal = 0l;
	Long contrcatCountTotal = 0l;
	Long totalSummryCount = 0l;
	Area area;

	/**
	 * The f-prefixed strings are kept separately from the numeric fields they mirror. They default
	 * to a single space rather than empty, and nothing in this class fills them from the numbers.
	 */
	String fMaterialCost = " ";
	String fSalesValue = " ";
	String fServiceCost = " ";
	String fTotalServiceHrs = " ";
	String fTotalTravelHrs = " ";
	String fTravelCost = " ";
	String fDirectCost = " ";
	String fProfit = " ";
	String header = "";
	int manCount = 0;
	Long finalManCount = 0l;

	/**
	 * @return the header
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @param header
	 *            the header to set
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @return the finalManCount
	 */
	public Long getFinalManCount() {
		return finalManCount;
	}

	/**
	 * @param finalManCount
	 *            the finalManCount to set
	 */
	public void setFinalManCount(Long finalManCount) {
		this.finalManCount = finalManCount;
	}

	/**
	 * @return the manCount
	 */
	public int getManCount() {
		return manCount;
	}

	/**
	 * @param manCount
	 *            the manCount to set
	 */
	public void setManCount(int manCount) {
		this.manCount = manCount;
	}

	/**
	 * @return the fMaterialCost
	 */
	public String getfMaterialCost() {
		return fMaterialCost;
	}

	/**
	 * @param fMaterialCost
	 *            the fMaterialCost to set
	 */
	public void setfMaterialCost(String fMaterialCost) {
		this.fMaterialCost = fMaterialCost;
	}

	/**
	 * @return the fSalesValue
	 */
	public String getfSalesValue() {
		return fSalesValue;
	}

	/**
	 * @param fSalesValue
	 *            the fSalesValue to set
	 */
	public void setfSalesValue(String fSalesValue) {
		this.fSalesValue = fSalesValue;
	}

	/**
	 * @return the fServiceCost
	 */
	public String getfServiceCost() {
		return fServiceCost;
	}

	/**
	 * @param fServiceCost
	 *            the fServiceCost to set
	 */
	public void setfServiceCost(String fServiceCost) {
		this.fServiceCost = fServiceCost;
	}

	/**
	 * @return the fTotalServiceHrs
	 */
	public String getfTotalServiceHrs() {
		return fTotalServiceHrs;
	}

	/**
	 * @param fTotalServiceHrs
	 *            the fTotalServiceHrs to set
	 */
	public void setfTotalServiceHrs(String fTotalServiceHrs) {
		this.fTotalServiceHrs = fTotalServiceHrs;
	}

	/**
	 * @return the fTotalTravelHrs
	 */
	public String getfTotalTravelHrs() {
		return fTotalTravelHrs;
	}

	/**
	 * @param fTotalTravelHrs
	 *            the fTotalTravelHrs to set
	 */
	public void setfTotalTravelHrs(String fTotalTravelHrs) {
		this.fTotalTravelHrs = fTotalTravelHrs;
	}

	/**
	 * @return the fTravelCost
	 */
	public String getfTravelCost() {
		return fTravelCost;
	}

	/**
	 * @param fTravelCost
	 *            the fTravelCost to set
	 */
	public void setfTravelCost(String fTravelCost) {
		this.fTravelCost = fTravelCost;
	}

	/**
	 * @return the fDirectCost
	 */
	public String getfDirectCost() {
		return fDirectCost;
	}

	/**
	 * @param fDirectCost
	 *            the fDirectCost to set
	 */
	public void setfDirectCost(String fDirectCost) {
		this.fDirectCost = fDirectCost;
	}

	/**
	 * 
	 * @return the fProfit
	 */
	public String getfProfit() {
		return fProfit;
	}

	/**
	 * @param fProfit
	 *            the fProfit to set
	 */
	public void setfProfit(String fProfit) {
		this.fProfit = fProfit;
	}

	/**
	 * @return the directWOCountTotal
	 */
	public Long getDirectWOCountTotal() {
		return directWOCountTotal;
	}

	/**
	 * @param directWOCountTotal
	 *            the directWOCountTotal to set
	 */
	public void setDirectWOCountTotal(Long directWOCountTotal) {
		this.directWOCountTotal = directWOCountTotal;
	}

	/**
	 * @return the contrcatCountTotal
	 */
	public Long getContrcatCountTotal() {
		return contrcatCountTotal;
	}

	/**
	 * @param contrcatCountTotal
	 *            the contrcatCountTotal to set
	 */
	public void setContrcatCountTotal(Long contrcatCountTotal) {
		this.contrcatCountTotal = contrcatCountTotal;
	}

	/**
	 * @return the totalSummryCount
	 */
	public Long getTotalSummryCount() {
		return totalSummryCount;
	}

	/**
	 * @param totalSummryCount
	 *            the totalSummryCount to set
	 */
	public void setTotalSummryCount(Long totalSummryCount) {
		this.totalSummryCount = totalSummryCount;
	}

	/**
	 * @return the areaCusomerflag
	 */
	public boolean isAreaCusomerflag() {
		return areaCusomerflag;
	}

	/**
	 * @param areaCusomerflag
	 *            the areaCusomerflag to set
	 */
	public void setAreaCusomerflag(boolean areaCusomerflag) {
		this.areaCusomerflag = areaCusomerflag;
	}

	/**
	 * @return the area
	 */
	public Area getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(Area area) {
		this.area = area;
	}

	/**
	 * @return the crewLeader
	 */
	public String getCrewLeader() {
		return crewLeader;
	}

	/**
	 * @param crewLeader
	 *            the crewLeader to set
	 */
	public void setCrewLeader(String crewLeader) {
		this.crewLeader = crewLeader;
	}

	/**
	 * @return the customerGroup
	 */
	public CustomerGroup getCustomerGroup() {
		return customerGroup;
	}

	/**
	 * @param customerGroup
	 *            the customerGroup to set
	 */
	public void setCustomerGroup(CustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
	}

	/**
	 * @return the service
	 */
	public Service getService() {
		return service;
	}

	/**
	 * @param service
	 *            the service to set
	 */
	public void setService(Service service) {
		this.service = service;
	}

	/**
	 * @return the totalServiceCount
	 */
	public Integer getTotalServiceCount() {
		return totalServiceCount;
	}

	/**
	 * @param totalServiceCount
	 *            the totalServiceCount to set
	 */
	public void setTotalServiceCount(Integer totalServiceCount) {
		this.totalServiceCount = totalServiceCount;
	}

	/**
	 * @return the totalTravelHrs
	 */
	public Double getTotalTravelHrs() {
		return totalTravelHrs;
	}

	/**
	 * @param totalTravelHrs
	 *            the totalTravelHrs to set
	 */
	public void setTotalTravelHrs(Double totalTravelHrs) {
		this.totalTravelHrs = totalTravelHrs;
	}

	/**
	 * @return the totalServiceHrs
	 */
	public Double getTotalServiceHrs() {
		return totalServiceHrs;
	}

	/**
	 * @param totalServiceHrs
	 *            the totalServiceHrs to set
	 */
	public void setTotalServiceHrs(Double totalServiceHrs) {
		this.totalServiceHrs = totalServiceHrs;
	}

	/**
	 * @return the travelCost
	 */
	public Double getTravelCost() {
		return travelCost;
	}

	/**
	 * @param travelCost
	 *            the travelCost to set
	 */
	public void setTravelCost(Double travelCost) {
		this.travelCost = travelCost;
	}

	/**
	 * @return the serviceCost
	 */
	public Double getServiceCost() {
		return serviceCost;
	}

	/**
	 * @param serviceCost
	 *            the serviceCost to set
	 */
	public void setServiceCost(Double serviceCost) {
		this.serviceCost = serviceCost;
	}

	/**
	 * @return the materialCost
	 */
	public Double getMaterialCost() {
		return materialCost;
	}

	/**
	 * @param materialCost
	 *            the materialCost to set
	 */
	public void setMaterialCost(Double materialCost) {
		this.materialCost = materialCost;
	}

	/**
	 * @return the totalDirectCost
	 */
	public Double getTotalDirectCost() {
		// The total is recomputed on every read from service, material and travel cost, so a value
		// passed to setTotalDirectCost is overwritten at the next get. For example, 100.0 + 40.0 +
		// 10.0 gives 150.0.
		totalDirectCost = serviceCost + materialCost + travelCost;
		return totalDirectCost;
	}

	/**
	 * @param totalDirectCost
	 *            the totalDirectCost to set
	 */
	public void setTotalDirectCost(Double totalDirectCost) {
		this.totalDirectCost = totalDirectCost;
	}

	/**
	 * @return the salesValue
	 */
	public Double getSalesValue() {

		return salesValue;
	}

	/**
	 * @param salesValue
	 *            the salesValue to set
	 */
	public void setSalesValue(Double salesValue) {
		this.salesValue = salesValue;
	}

	/**
	 * @return the profitValue
	 */
	public Double getProfitValue() {
		// Profit is derived the same way and ignores setProfitValue. With sales of 200.0 and
		// direct cost of 150.0, profit is 50.0. Reading profit also refreshes totalDirectCost.
		profitValue = getSalesValue() - getTotalDirectCost();
		return profitValue;
	}

	/**
	 * @param profitValue
	 *            the profitValue to set
	 */
	public void setProfitValue(Double profitValue) {
		this.profitValue = profitValue;
	}

	/**
	 * The add methods accumulate in place and are not synchronized. A null argument throws
	 * NullPointerException during unboxing.
	 */
	public void addServiceCost(Double cost) {
		this.serviceCost = this.serviceCost + cost;
	}

	public void addMaterialCost(Double cost) {
		this.materialCost = this.materialCost + cost;
	}

	public void addTravelCost(Double cost) {
		this.travelCost = this.travelCost + cost;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// toString prints totalDirectCost and profitValue as last stored, which only matches the
		// costs if the derived getters were called after the last change. It also recurses into
		// subresultList, so deep nesting gives long output.
		return "ServiceCountReportView [customerGroup=" + customerGroup
				+ ", service=" + service + ", totalServiceCount="
				+ totalServiceCount + ", totalTravelHrs=" + totalTravelHrs
				+ ", totalServiceHrs=" + totalServiceHrs + ", travelCost="
				+ travelCost + ", serviceCost=" + serviceCost
				+ ", materialCost=" + materialCost + ", totalDirectCost="
				+ totalDirectCost + ", salesValue=" + salesValue
				+ ", profitValue=" + profitValue + ", key=" + key
				+ ", crewLeader=" + crewLeader + ", contractflag="
				+ contractflag + ", areaCusomerflag=" + areaCusomerflag
				+ ", workordernumber=" + workordernumber + ", workorderID="
				+ workorderID + ", contractID=" + contractID
				+ ", contractNumber=" + contractNumber + ", headerUrl="
				+ headerUrl + ", countString=" + countString
				+ ", subresultList=" + subresultList + ", dateString="
				+ dateString + ", directWOCount=" + directWOCount
				+ ", contrcatCount=" + contrcatCount + ", directWOCountTotal="
				+ directWOCountTotal + ", contrcatCountTotal="
				+ contrcatCountTotal + ", totalSummryCount=" + totalSummryCount
				+ ", area=" + area + ", fMaterialCost=" + fMaterialCost
				+ ", fSalesValue=" + fSalesValue + ", fServiceCost="
				+ fServiceCost + ", fTotalServiceHrs=" + fTotalServiceHrs
				+ ", fTotalTravelHrs=" + fTotalTravelHrs + ", fTravelCost="
				+ fTravelCost + ", fDirectCost=" + fDirectCost + ", fProfit="
				+ fProfit + ", manCount=" + manCount + "]";
	}

	/**
	 * @return the workordernumber
	 */
	public String getWorkordernumber() {
		return workordernumber;
	}

	/**
	 * @param workordernumber
	 *            the workordernumber to set
	 */
	public void setWorkordernumber(String workordernumber) {
		this.workordernumber = workordernumber;
	}

	/**
	 * @return the workorderID
	 */
	public Long getWorkorderID() {
		return workorderID;
	}

	/**
	 * @param workorderID
	 *            the workorderID to set
	 */
	public void setWorkorderID(Long workorderID) {
		this.workorderID = workorderID;
	}

	/**
	 * @return the contractID
	 */
	public Long getContractID() {
		return contractID;
	}

	/**
	 * @param contractID
	 *            the contractID to set
	 */
	public void setContractID(Long contractID) {
		this.contractID = contractID;
	}

	/**
	 * @return the contractNumber
	 */
	public String getContractNumber() {
		return contractNumber;
	}

	/**
	 * @param contractNumber
	 *            the contractNumber to set
	 */
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	/**
	 * @return the subresultList
	 */
	public List<ServiceCountReportView> getSubresultList() {
		return subresultList;
	}

	/**
	 * @param subresultList
	 *            the subresultList to set
	 */
	public void setSubresultList(List<ServiceCountReportView> subresultList) {
		this.subresultList = subresultList;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the contractflag
	 */
	public boolean isContractflag() {

		// A key ending in "-1" forces the flag to true, and it stays true afterwards. A key that
		// doesn't match leaves whatever was set before. A null key throws here.
		if (getKey().endsWith("-" + "1")) {
			contractflag = true;
		}
		return contractflag;
	}

	/**
	 * @param contractflag
	 *            the contractflag to set
	 */
	public void setContractflag(boolean contractflag) {
		this.contractflag = contractflag;
	}

	/**
	 * Unlike the other add methods, this one reads salesValue without "this.", but it adds to the
	 * same field.
	 */
	public void addSalesValue(Double value) {
		this.salesValue = salesValue + value;

	}

	/**
	 * @return the countString
	 */
	public String getCountString() {
		// Builds "contract + direct = total". For example, 3 and 4 give "3 +  4 = 7", with two
		// spaces after the plus sign because " + " is followed by another " ". The result
		// overwrites anything passed to setCountString.
		countString = getContrcatCount() + " + ";
		// Both counts are Long, so a null from either setter throws here.
		Long total = getContrcatCount() + getDirectWOCount();
		countString = countString + " " + getDirectWOCount() + " = " + total;
		return countString;
	}

	/**
	 * @param countString
	 *            the countString to set
	 */
	public void setCountString(String countString) {
		this.countString = countString;
	}

	public void addTotalTravelHrs(Double d) {
		this.totalTravelHrs = this.totalTravelHrs + d;
	}

	public void addTotalServiceHrs(Double d) {
		this.totalServiceHrs = this.totalServiceHrs + d;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public Long getDirectWOCount() {
		return directWOCount;
	}

	public void setDirectWOCount(Long directWOCount) {
		this.directWOCount = directWOCount;
	}

	public Long getContrcatCount() {
		return contrcatCount;
	}

	public void setContrcatCount(Long contrcatCount) {
		this.contrcatCount = contrcatCount;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

}

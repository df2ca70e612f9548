/*
 * A plain data holder, with no persistence mapping, for one customer's service and cost summary:
 * service counts, chemical use and cost, travel and service time, contract value, direct cost,
 * profit, and display strings such as the header date, footer and text forms of times and
 * material. Nothing here computes or checks a value, so each figure is only what a caller set. The
 * numeric fields use wrapper types and stay null until set, except timeSheetType, which is an int
 * and starts at 0.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

public class CustomerHistory {

	
	/**
	 * BigInteger id, so no long range limit applies; it is null until set.
	 */
	BigInteger id;
	String customerName;
	Integer totalServices;
	Integer remaningServices;
	String chemicalName;
	Double chemicalUnitPrice;
	Double usedMaterial;
	Double chemicalCost;
	Double travalTime;
	Double serviceTime;
	Double contractValue;
	Double directCost;
	/**
	 * Capitalised field name; setProfit relies on the case difference from its parameter to assign
	 * it without this.
	 */
	Double Profit;
	String userName;
	/**
	 * Primitive int, so an unset instance reports 0 rather than null; no value is given a meaning
	 * in this class.
	 */
	int timeSheetType;
	String footer;
	String headerDate;
	/**
	 * These text forms are kept apart from travalTime, serviceTime and usedMaterial, and nothing
	 * here keeps them in step with the Double values.
	 */
	String travlStringTime;
	 String serviceStringTime;
	 String usedMaterialString;
	 public String getUsedMaterialString() {
		return usedMaterialString;
	}
	public void setUsedMaterialString(String usedMaterialString) {
		this.usedMaterialString = usedMaterialString;
	}
	public String getCostMaterialString() {
		return costMaterialString;
	}
	public void setCostMaterialString(String costMaterialString) {
		this.costMaterialString = costMaterialString;
	}
	/**
	 * Declared after its accessors, which Java allows because field order within a class does not
	 * affect access.
	 */
	String costMaterialString;
	public String getTravlStringTime() {
		return travlStringTime;
	}
	public void setTravlStringTime(String travlStringTime) {
		this.travlStringTime = travlStringTime;
	}
	public String getServiceStringTime() {
		return serviceStringTime;
	}
	public void setServiceStringTime(String serviceStringTime) {
		this.serviceStringTime = serviceStringTime;
	}
	public String getHeaderDate() {
		return headerDate;
	}
	public void setHeaderDate(String headerDate) {
		this.headerDate = headerDate;
	}
	public String getFooter() {
		return footer;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public int getTimeSheetType() {
		return timeSheetType;
	}
	public void setTimeSheetType(int timeSheetType) {
		this.timeSheetType = timeSheetType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public BigInteger getId() {
		return id;
	}
	public void setId(BigInteger id) {
		this.id = id;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public Integer getTotalServices() {
		return totalServices;
	}
	public void setTotalServices(Integer totalServices) {
		this.totalServices = totalServices;
	}
	public Integer getRemaningServices() {
		return remaningServices;
	}
	public void setRemaningServices(Integer remaningServices) {
		this.remaningServices = remaningServices;
	}
	public String getChemicalName() {
		return chemicalName;
	}
	public void setChemicalName(String chemicalName) {
		this.chemicalName = chemicalName;
	}
	public Double getChemicalUnitPrice() {
		return chemicalUnitPrice;
	}
	public void setChemicalUnitPrice(Double chemicalUnitPrice) {
		this.chemicalUnitPrice = chemicalUnitPrice;
	}
	public Double getUsedMaterial() {
		return usedMaterial;
	}
	public void setUsedMaterial(Double usedMaterial) {
		this.usedMaterial = usedMaterial;
	}
	public Double getChemicalCost() {
		return chemicalCost;
	}
	public void setChemicalCost(Double chemicalCost) {
		this.chemicalCost = chemicalCost;
	}
	public Double getTravalTime() {
		return travalTime;
	}
	public void setTravalTime(Double travalTime) {
		this.travalTime = travalTime;
	}
	public Double getContractValue() {
		return contractValue;
	}
	public void setContractValue(Double contractValue) {
		this.contractValue = contractValue;
	}
	public Double getDirectCost() {
		return directCost;
	}
	public void setDirectCost(Double directCost) {
		this.directCost = directCost;
	}
	public Double getProfit() {
		return Profit;
	}
	/**
	 * The parameter profit differs from the field Profit only in case, so this assignment writes
	 * the field without a this qualifier.
	 */
	public void setProfit(Double profit) {
		Profit = profit;
	}
	public Double getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(Double serviceTime) {
		this.serviceTime = serviceTime;
	}
	@Override
	public String toString() {
		// Prints only the numeric and identity fields. The footer, headerDate and the four text
		// forms are left out of the output.
		return "CustomerHistory [id=" + id + ", customerName=" + customerName + ", totalServices=" + totalServices
				+ ", remaningServices=" + remaningServices + ", chemicalName=" + chemicalName + ", chemicalUnitPrice="
				+ chemicalUnitPrice + ", usedMaterial=" + usedMaterial + ", chemicalCost=" + chemicalCost
				+ ", travalTime=" + travalTime + ", serviceTime=" + serviceTime + ", contractValue=" + contractValue
				+ ", directCost=" + directCost + ", Profit=" + Profit + ", userName=" + userName + ", timeSheetType="
				+ timeSheetType + "]";
	}
	
}

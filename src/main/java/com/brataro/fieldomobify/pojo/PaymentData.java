/*
 * Carries the values for one contract payment report row as strings plus a treatment number; no
 * field is persisted and no method computes anything. The dates and the payment value are kept as
 * text, so callers format them before setting.
 */
package com.brataro.fieldomobify.pojo;

/**
 * Row of the contract payment report.
 */
public class PaymentData {

	/**
	 * Text, not a number, so any arithmetic on it must parse it first.
	 */
	private String paymentValue;

	private String paymentFrequency;

	private String contractNo;

	private String contractName;

	/**
	 * Kept as text with no parsing or date type, so its format is whatever the caller set; the
	 * same holds for currentDate.
	 */
	private String contractDate;

	private String salesRep;

	private String headerUrl;

	/**
	 * Boxed, so it stays null until a treatment count is set.
	 */
	private Integer treatmentNumber;

	private String currentDate;

	public String getPaymentValue() {
		return paymentValue;
	}

	public void setPaymentValue(String paymentValue) {
		this.paymentValue = paymentValue;
	}

	public String getPaymentFrequency() {
		return paymentFrequency;
	}

	public void setPaymentFrequency(String paymentFrequency) {
		this.paymentFrequency = paymentFrequency;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractDate() {
		return contractDate;
	}

	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}

	public String getSalesRep() {
		return salesRep;
	}

	public void setSalesRep(String salesRep) {
		this.salesRep = salesRep;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public Integer getTreatmentNumber() {
		return treatmentNumber;
	}

	public void setTreatmentNumber(Integer treatmentNumber) {
		this.treatmentNumber = treatmentNumber;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

}

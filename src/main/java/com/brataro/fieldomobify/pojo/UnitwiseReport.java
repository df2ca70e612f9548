/*
 * A plain holder for one row of a unit-wise report. It carries an id, a work order number, a unit
 * name and five BigInteger counts. Its only behaviour is accessors and toString.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

import javax.persistence.Transient;

public class UnitwiseReport {


	/**
	 * Capitalized and package-private. The setter's parameter is named integer, but it sets this
	 * id.
	 */
	@Transient
	BigInteger Id;	
	/**
	 * The row's descriptive fields are kept as plain strings.
	 */
	private String workOrderNumber;	
	private String unitName;
	/**
	 * Each count is an arbitrary-size BigInteger and is null until set, not zero.
	 */
	private BigInteger nFOVisit;
	private BigInteger nBMVisit;
	private BigInteger nGMVisit;
	private BigInteger nTOVisit;
	private BigInteger nNightCheck;


	public BigInteger getId() {
		return Id;
	}
	/**
	 * Replaces the id outright, and null is accepted.
	 */
	public void setId(BigInteger integer) {
		Id = integer;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public BigInteger getnFOVisit() {
		return nFOVisit;
	}
	public void setnFOVisit(BigInteger nFOVisit) {
		this.nFOVisit = nFOVisit;
	}
	public BigInteger getnBMVisit() {
		return nBMVisit;
	}
	public void setnBMVisit(BigInteger nBMVisit) {
		this.nBMVisit = nBMVisit;
	}
	public BigInteger getnGMVisit() {
		return nGMVisit;
	}
	public void setnGMVisit(BigInteger nGMVisit) {
		this.nGMVisit = nGMVisit;
	}
	public BigInteger getnTOVisit() {
		return nTOVisit;
	}
	public void setnTOVisit(BigInteger nTOVisit) {
		this.nTOVisit = nTOVisit;
	}
	public BigInteger getnNightCheck() {
		return nNightCheck;
	}
	public void setnNightCheck(BigInteger nNightCheck) {
		this.nNightCheck = nNightCheck;
	}
	@Override
	public String toString() {
		// Prints all eight fields, and unset counts show as "null".
		return "UnitwiseReport [Id=" + Id + ", workOrderNumber=" + workOrderNumber + ", unitName=" + unitName
				+ ", nFOVisit=" + nFOVisit + ", nBMVisit=" + nBMVisit + ", nGMVisit=" + nGMVisit + ", nTOVisit="
				+ nTOVisit + ", nNightCheck=" + nNightCheck + "]";
	}
	
}

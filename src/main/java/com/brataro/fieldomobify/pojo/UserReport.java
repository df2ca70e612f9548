/*
 * A plain holder for one visit row: work order, visit date, unit, service, user name, status,
 * address and staff id. It also carries three BigInteger percentages labelled green, yellow and
 * red. Its only behaviour is accessors and a toString that prints each value twice.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Transient;

public class UserReport {

	/**
	 * Capitalized and package-private. The setter's parameter is named integer.
	 */
	@Transient
	BigInteger Id;
	private String workOrderNumber;	
	/**
	 * A java.util.Date stored as given, with no formatting or time-zone handling in this class.
	 */
	private Date visitedDate;
	private String unitName;
	private String serviceName;
	private String userFirstName;
	private String userLastName;
	/**
	 * status is free text, and nothing here limits it to particular values.
	 */
	private String status;	
	private String visitedAddress;	
	/**
	 * The staff id is held as a BigInteger, with no relation to a staff entity.
	 */
	private BigInteger staffId;	
	/**
	 * These are whole numbers only. Nothing here checks their range or that the three add up to
	 * any total.
	 */
	private BigInteger greenPercentage;
	private BigInteger yellowPercentage;
	private BigInteger redPercentage;
	

	public BigInteger getId() {
		return Id;
	}
	public void setId(BigInteger integer) {
		Id = integer;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public Date getVisitedDate() {
		return visitedDate;
	}
	public void setVisitedDate(Date visitedDate) {
		this.visitedDate = visitedDate;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getUserFirstName() {
		return userFirstName;
	}
	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}
	public String getUserLastName() {
		return userLastName;
	}
	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVisitedAddress() {
		return visitedAddress;
	}
	public void setVisitedAddress(String visitedAddress) {
		this.visitedAddress = visitedAddress;
	}
	public BigInteger getStaffId() {
		return staffId;
	}
	public void setStaffId(BigInteger staffId) {
		this.staffId = staffId;
	}
	public BigInteger getGreenPercentage() {
		return greenPercentage;
	}
	public void setGreenPercentage(BigInteger greenPercentage) {
		this.greenPercentage = greenPercentage;
	}
	public BigInteger getYellowPercentage() {
		return yellowPercentage;
	}
	public void setYellowPercentage(BigInteger yellowPercentage) {
		this.yellowPercentage = yellowPercentage;
	}
	public BigInteger getRedPercentage() {
		return redPercentage;
	}
	public void setRedPercentage(BigInteger redPercentage) {
		this.redPercentage = redPercentage;
	}
	@Override
	public String toString() {
		// Prints each field, then each again through its getter, which gives the same values
		// because the getters only return the fields. It then appends getClass(), the identity
		// hashCode inherited from Object, and Object's own toString, which is the class name and
		// that hash in hex. Because of the hash, the text differs between instances that hold
		// equal data.
		return "UserReport [Id=" + Id + ", workOrderNumber=" + workOrderNumber + ", visitedDate=" + visitedDate
				+ ", unitName=" + unitName + ", serviceName=" + serviceName + ", userFirstName=" + userFirstName
				+ ", userLastName=" + userLastName + ", status=" + status + ", visitedAddress=" + visitedAddress
				+ ", staffId=" + staffId + ", greenPercentage=" + greenPercentage + ", yellowPercentage="
				+ yellowPercentage + ", redPercentage=" + redPercentage + ", getId()=" + getId()
				+ ", getWorkOrderNumber()=" + getWorkOrderNumber() + ", getVisitedDate()=" + getVisitedDate()
				+ ", getUnitName()=" + getUnitName() + ", getServiceName()=" + getServiceName()
				+ ", getUserFirstName()=" + getUserFirstName() + ", getUserLastName()=" + getUserLastName()
				+ ", getStatus()=" + getStatus() + ", getVisitedAddress()=" + getVisitedAddress() + ", getStaffId()="
				+ getStaffId() + ", getGreenPercentage()=" + getGreenPercentage() + ", getYellowPercentage()="
				+ getYellowPercentage() + ", getRedPercentage()=" + getRedPercentage() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	
}

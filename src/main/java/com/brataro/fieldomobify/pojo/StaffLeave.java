/*
 * Maps a staff member's leave to table staff_leave. The scheduler stores fromDate and toDate as
 * UTC wall-clock times. It counts a leave as part of a range when fromDate is before the range end
 * and toDate is at or after the range start.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Leave of a staff member from fromDate to toDate, applied on appliedDate.
 */
@Entity
@Table(name = "staff_leave")
public class StaffLeave implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so a new leave has id 0 until it is saved.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * The staff member, through partycontact_id. A scheduler update only matches a leave whose
	 * contact has the given staff id.
	 */
	@ManyToOne
	@JoinColumn(name = "partycontact_id")
	private PartyContact partyContact;

	/**
	 * Set together with createdDate when the scheduler creates the leave, and left unchanged when
	 * it updates one.
	 */
	@Column(name = "applied_date")
	private Date appliedDate;

	@Column(name = "from_date")
	private Date fromDate;

	@Column(name = "to_date")
	private Date toDate;

	@Column(name = "reason")
	private String reason;

	@Column(name = "created_date")
	private Date createdDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public PartyContact getPartyContact() {
		return partyContact;
	}

	public void setPartyContact(PartyContact partyContact) {
		this.partyContact = partyContact;
	}

	public Date getAppliedDate() {
		return appliedDate;
	}

	public void setAppliedDate(Date appliedDate) {
		this.appliedDate = appliedDate;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}

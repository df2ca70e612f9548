/*
 * Entity for table client_shift: each row is one numbered shift of a client, with its start and
 * end times kept as strings.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Working shift of a client: shift number with start and end time as text.
 */
@Entity
@Table(name = "client_shift")
public class ClientShift implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Boxed, unlike id, so a row without a client_id loads as null.
	 */
	@Column(name = "client_id")
	private Long clientId;

	/**
	 * Primitive int: a new instance starts at 0, and a null shift_no in the database cannot be
	 * loaded into it.
	 */
	@Column(name = "shift_no")
	private int shiftNo;

	/**
	 * Start and end times are free text, so this mapping enforces no format, and comparing them
	 * compares strings.
	 */
	@Column(name = "start_time")
	private String startTime;

	@Column(name = "end_time")
	private String endTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	public int getShiftNo() {
		return shiftNo;
	}

	public void setShiftNo(int shiftNo) {
		this.shiftNo = shiftNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

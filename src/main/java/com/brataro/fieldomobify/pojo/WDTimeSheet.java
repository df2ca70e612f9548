/*
 * Maps one time sheet entry of a staff member on a work order detail to table wod_timesheet. The
 * scheduler's costing sums totalHours by type, prices them through the staff member's calculated
 * cost, and skips entries that lack a contact, a type or hours. The two display getters turn the
 * type and the hours into report text.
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
 * Time a staff member logged on a work order detail. Type 1 is service time, 2 travel time.
 */
@Entity
@Table(name = "wod_timesheet")
public class WDTimeSheet implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "fk_work_order_detail")
	private WorkOrderDetail workOrderDetail;

	@ManyToOne
	@JoinColumn(name = "fk_partycontact_id")
	private PartyContact partyContact;

	@Column(name = "start_time")
	private Date startTime;

	@Column(name = "end_time")
	private Date endTime;

	/**
	 * Hours as a decimal, so 1.5 means an hour and a half.
	 */
	@Column(name = "total_hours")
	private Double totalHours;

	@Column(name = "timesheet_type")
	private Integer type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}

	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	public PartyContact getPartyContact() {
		return partyContact;
	}

	public void setPartyContact(PartyContact partyContact) {
		this.partyContact = partyContact;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Double getTotalHours() {
		return totalHours;
	}

	public void setTotalHours(Double totalHours) {
		this.totalHours = totalHours;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Label of the type for the costing report: 1 is service time, 2 is travel time.
	 */
	public String getTimesheet_type() {
		if (type != null && type == 1)
			return "Service Time";
		if (type != null && type == 2)
			return "Travel Time";
		// Any other type, or null, gives an empty label.
		return "";
	}

	/**
	 * totalHours as text, for example 1.5 gives "1Hrs , 30 Min". Empty when there are no hours.
	 */
	public String getDisplayTime() {
		String displayTime = "";
		// Null, zero or negative hours give an empty string.
		if (totalHours != null && totalHours > 0.0) {
			Double d = totalHours * 60;
			Integer i = 0;
			// The test is strictly greater than 60. So exactly 1.0 hours (60 minutes) shows as "60
			// Min", while 2.0 hours gives "2Hrs , 0 Min".
			if (d > 60) {
				i = d.intValue() / 60;
				d = d - (i * 60);
			}
			if (i > 0) {
				displayTime = i + "Hrs , ";
			}
			// intValue drops fractional minutes, so 1.51 hours (90.6 minutes) shows as "1Hrs , 30
			// Min".
			displayTime = displayTime + d.intValue() + " Min";
		}
		return displayTime;
	}
}

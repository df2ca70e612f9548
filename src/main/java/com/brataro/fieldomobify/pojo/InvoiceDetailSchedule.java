/*
 * Persists one invoice_detail_schedule row: a start and end time, the staff contact assigned to
 * that slot, and a status string, all read and written through plain getters and setters. The id
 * is filled in by the persistence provider when the row is first saved, and the staff link is
 * stored as the fk_staff_id foreign key to a PartyContact row.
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
 * A staff member's time slot and status on an invoice line, copied from the work order schedule.
 */
@Entity
@Table(name = "invoice_detail_schedule")
public class InvoiceDetailSchedule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null on a new instance until the provider assigns it at persist; the generation strategy is
	 * the provider's default.
	 */
	@Id
	@GeneratedValue
	@Column(name = "invoice_schedule_id")
	private Long id;

	@Column(name = "start_date")
	private Date startDate;

	@Column(name = "end_date")
	private Date endDate;

	/**
	 * No cascade is declared, so the PartyContact must already be persisted or managed before this
	 * row is saved.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_staff_id")
	private PartyContact staff;

	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	@Column(name = "status")
	private String status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public PartyContact getStaff() {
		return staff;
	}

	public void setStaff(PartyContact staff) {
		this.staff = staff;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

/*
 * A JPA entity for the estimate_work_schedule table that describes a recurrence as a start date,
 * an end date, a repeatType text, a repeatEvery count and a repeatValue text, plus a client_id
 * column. Nothing here expands these values into actual dates or checks that the end date comes
 * after the start. Estimate owns it one-to-one, with every cascade.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "estimate_work_schedule")
public class EstimateWorkSchedule implements Serializable {
	@Id
	@GeneratedValue
	@Column(name = "estimate_schedule_id")
	private Long id;
	@Column(name = "starts_on_date")
	private Date startDate;
	@Column(name = "ends_on_date")
	private Date endDate;
	@Column(name = "repeat_type")
	private String repeatType;
	/**
	 * Primitive int, so an unset schedule reads 0 rather than null.
	 */
	@Column(name = "repeat_every")
	private int repeatEvery;

	@Column(name = "repeat_Value")
	private String repeatValue;

	@Column(name = "client_id")
	private Long client_id;

	public Long getId() {
		return id;
	}

	/**
	 * Overload taking a primitive long, which autoboxes into the Long field. A null argument can
	 * only match the Long overload below.
	 */
	public void setId(long id) {
		this.id = id;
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

	public String getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public int getRepeatEvery() {
		return repeatEvery;
	}

	public void setRepeatEvery(int repeatEvery) {
		this.repeatEvery = repeatEvery;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getRepeatValue() {
		return repeatValue;
	}

	public void setRepeatValue(String repeatValue) {
		this.repeatValue = repeatValue;
	}

	@Override
	public String toString() {
		// Prints every field, and because all fields are scalars or dates, nothing else is loaded.
		return "EstimateWorkSchedule [id=" + id + ", startDate=" + startDate + ", endDate=" + endDate + ", repeatType="
				+ repeatType + ", repeatEvery=" + repeatEvery + ", repeatValue=" + repeatValue + ", client_id="
				+ client_id + "]";
	}

}

/*
 * Holds one day's shift data for a staff member: a day name, a day number, a staff id, and the
 * ShiftVM entries for that day.
 */
package com.brataro.fieldomobify.scheduler.view;

import java.util.List;

public class ShiftModelVM {
	public String dayName;
	public Integer day;
	public Long staffId;
	
	/**
	 * Starts null, not as an empty list, so callers must set it before iterating getShifts().
	 */
	public List<ShiftVM> shifts;

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public Long getStaffId() {
		return staffId;
	}

	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}

	public List<ShiftVM> getShifts() {
		return shifts;
	}

	public void setShifts(List<ShiftVM> shifts) {
		this.shifts = shifts;
	}
	
}

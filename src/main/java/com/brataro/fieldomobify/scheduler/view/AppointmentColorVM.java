/*
 * Holds four color strings for appointment display categories: non-shift, leave, break and
 * undefined shift. Each color is a public field and also has a getter and setter, so writing the
 * field directly or calling the setter changes the same value.
 */
package com.brataro.fieldomobify.scheduler.view;

public class AppointmentColorVM {

	public String nonShiftColor;
	public String leaveColor;
	public String breakColor;
	public String undefinedShiftColor;
	public String getNonShiftColor() {
		return nonShiftColor;
	}
	public void setNonShiftColor(String nonShiftColor) {
		this.nonShiftColor = nonShiftColor;
	}
	public String getLeaveColor() {
		return leaveColor;
	}
	public void setLeaveColor(String leaveColor) {
		this.leaveColor = leaveColor;
	}
	public String getBreakColor() {
		return breakColor;
	}
	public void setBreakColor(String breakColor) {
		this.breakColor = breakColor;
	}
	public String getUndefinedShiftColor() {
		return undefinedShiftColor;
	}
	public void setUndefinedShiftColor(String undefinedShiftColor) {
		this.undefinedShiftColor = undefinedShiftColor;
	}
	
	

}

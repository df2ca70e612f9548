package com.brataro.fieldomobify.scheduler.view;

/**
 * One day of a staff member's weekly report: the number of scheduled tasks starting that day and
 * their hours. Public fields only; the date is a "yyyy-MM-dd" string.
 */
public class StaffWeekReportVM {

	public String date;

	public String dayName;

	public Integer taskCount;

	/**
	 * Hours may be fractional; for example, 1.5 for ninety minutes.
	 */
	public Double totalHours;
}

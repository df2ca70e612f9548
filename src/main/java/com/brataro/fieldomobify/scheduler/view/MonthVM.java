package com.brataro.fieldomobify.scheduler.view;

import java.util.List;

/**
 * A staff member's scheduler month: the scheduled tasks starting in the month and the leaves
 * overlapping it. Public fields only; month runs from 1 to 12.
 */
public class MonthVM {

	public Long staffId;

	public Integer month;

	public Integer year;

	/**
	 * Held alongside month and year so the view need not work out the length of the month, which
	 * is 28 to 31 days.
	 */
	public Integer daysInMonth;

	public List<SchedulerTodayVM> appointments;

	/**
	 * Leaves overlapping the month, so a leave may start before day 1 or end after the last day.
	 */
	public List<StaffLeaveVM> leaves;
}

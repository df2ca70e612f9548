package com.brataro.fieldomobify.scheduler.view;

/**
 * A leave of a staff member, marked from the scheduler or listed in it. Dates are "yyyy-MM-dd"
 * strings (a "yyyy-MM-dd HH:mm" value is also read when marking). Public fields only.
 */
public class StaffLeaveVM {

	public Long id;

	public Long staffId;

	/**
	 * A time part may come in when marking; listed leaves carry only yyyy-MM-dd.
	 */
	public String fromDate;

	public String toDate;

	public String reason;
}

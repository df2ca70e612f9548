package com.brataro.fieldomobify.scheduler.view;

/**
 * A task to be saved for a staff member: an existing schedule (id) is moved, otherwise a new
 * schedule is added to the work order detail. Dates are "yyyy-MM-dd HH:mm" strings in the
 * caller's time zone. Public fields only.
 */
public class TaskVM {

	/**
	 * If set, the existing schedule is moved; otherwise a new schedule is added under
	 * workOrderDetailId.
	 */
	public Long id;

	public Long workOrderDetailId;

	/**
	 * Read in the caller's time zone, as is endDate, not in UTC.
	 */
	public String startDate;

	public String endDate;

	public String status;
}

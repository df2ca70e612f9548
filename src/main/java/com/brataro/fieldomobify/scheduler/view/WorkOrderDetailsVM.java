package com.brataro.fieldomobify.scheduler.view;

/**
 * One work order detail (service line) row for the scheduler. Public fields only.
 */
public class WorkOrderDetailsVM {

	public Long id;

	public Long workOrderId;

	public String workOrderNumber;

	public Long serviceId;

	public String serviceName;

	public String shortDesc;

	/**
	 * Held as text, unlike the id fields.
	 */
	public String assignedStaff;
}

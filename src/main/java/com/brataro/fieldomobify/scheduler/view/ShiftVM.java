package com.brataro.fieldomobify.scheduler.view;

/**
 * One shift of a staff member's day (see ShiftModelVM), read from and saved to the client's
 * shifts. Public fields only; times are carried as text, for example "09:00".
 */
public class ShiftVM {

	public Long id;

	public Integer shiftNo;

	/**
	 * Text rather than a time type, so nothing here checks the format; for example "09:00".
	 */
	public String startTime;

	public String endTime;
}

package com.brataro.fieldomobify.scheduler.view;

/**
 * A shift to be saved for the given client; a null or non-positive id makes a new shift. Public
 * fields only; times are carried as text.
 */
public class ShiftViewVM {

	/**
	 * Null, zero or negative makes a new shift; a positive id saves over that shift.
	 */
	public Long id;

	public Long clientId;

	public Integer shiftNo;

	public String startTime;

	public String endTime;
}

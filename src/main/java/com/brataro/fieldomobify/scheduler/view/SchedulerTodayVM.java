/*
 * Holds one scheduled appointment for a day view. Times and the date are strings, and every field
 * is public and may be null.
 */
package com.brataro.fieldomobify.scheduler.view;

public class SchedulerTodayVM {

	

public Long id;

public String startTime;

public String endTime;

public Long staffId;

public Long customerId;

public String visitType;

public String appoitmentDate;

public String notes;

public String color;

public String type;
}

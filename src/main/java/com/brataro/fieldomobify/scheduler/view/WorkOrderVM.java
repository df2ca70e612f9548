/*
 * Carries a work order's id, name, work-order and job numbers, along with its material,
 * travelling, man-hour and total costs, as plain mutable values for a view.
 */
package com.brataro.fieldomobify.scheduler.view;

public class WorkOrderVM {

	public Long id;
	public String name;
	public String wonumber;
	public String jobnumber;
	/**
	 * Each cost field is a boxed Double that starts null, so unboxing arithmetic on an unset cost
	 * throws NullPointerException.
	 */
	public Double materialCost;
	public Double travellingCost;
	public Double manHourCost;
	public Double totalCost;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWonumber() {
		return wonumber;
	}
	public void setWonumber(String wonumber) {
		this.wonumber = wonumber;
	}
	public String getJobnumber() {
		return jobnumber;
	}
	public void setJobnumber(String jobnumber) {
		this.jobnumber = jobnumber;
	}
	
	public Double getMaterialCost() {
		return materialCost;
	}
	public void setMaterialCost(Double materialCost) {
		this.materialCost = materialCost;
	}
	public Double getTravellingCost() {
		return travellingCost;
	}
	public void setTravellingCost(Double travellingCost) {
		this.travellingCost = travellingCost;
	}
	public Double getManHourCost() {
		return manHourCost;
	}
	public void setManHourCost(Double manHourCost) {
		this.manHourCost = manHourCost;
	}
	/**
	 * Returns only the stored value, because nothing here sums the material, travelling and
	 * man-hour costs into it, so callers must set it consistently.
	 */
	public Double getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	
	
	
}

/*
 * Represents one line of a costing report. A line holds up to five text columns and the flags
 * istitle, isline and islastline. It also carries cost totals and a reference to the report-wide
 * CostingReportCommonDetails. Rows are created only through the single constructor, which fills
 * the columns, flags and details. Costs, summaries, the work order number, timeType and rowcost
 * are filled afterwards through setters.
 */
package com.brataro.fieldomobify.scheduler.view;

public class CostingReportRow{

	   int id;
	   String column1;
	   String column2;
	   String column3;
	   String column4;
	   String column5;
	   
	   /**
	    * The four cost totals start at 0.0, so their getters return zero rather than null until a
	    * setter replaces them. A setter can still store null.
	    */
	   Double totalMaterialCost=0.0;
	   Double totalTravellingCost=0.0;
	   Double totalManHourCost=0.0;
	   Double totalCost=0.0;
	   
	   /**
	    * Many rows can point to one details object, so a change made through any row is visible
	    * from every row that shares it.
	    */
	   CostingReportCommonDetails commonDetails;
	   
	   /**
	    * Summary figures are kept as display strings, not numbers, and start as null.
	    */
	   String totalSummeryMaterialCost;
	   String totalSummeryManHour;
	   String totalSummeryTravlingCost;
	   
	   /**
	    * This field name is capitalized, unlike the others. Its setter relies on that case
	    * difference to assign without using this.
	    */
	   String WorkOrderNumber;
	   
	   boolean istitle;
	   
	   boolean isline;
	   
	   boolean islastline;
	   
	   /**
	    * Defaults to 0, because the constructor never sets it.
	    */
	   int timeType;
	   
	 /**
	  * Has no initializer, unlike the other costs; getRowcost turns a null into 0.0 when the value
	  * is read.
	  */
	 Double   rowcost;
	 
	 @Override
	public String toString() {
		// Embeds the full commonDetails text, so each row's output includes the shared report
		// details. It prints rowcost from the field directly, so the result shows null until
		// something has called getRowcost or setRowcost.
		return "CostingReportRow [id=" + id + ", column1=" + column1 + ", column2=" + column2 + ", column3=" + column3
				+ ", column4=" + column4 + ", column5=" + column5 + ", totalMaterialCost=" + totalMaterialCost
				+ ", totalTravellingCost=" + totalTravellingCost + ", totalManHourCost=" + totalManHourCost
				+ ", totalCost=" + totalCost + ", commonDetails=" + commonDetails + ", totalSummeryMaterialCost="
				+ totalSummeryMaterialCost + ", totalSummeryManHour=" + totalSummeryManHour
				+ ", totalSummeryTravlingCost=" + totalSummeryTravlingCost + ", WorkOrderNumber=" + WorkOrderNumber
				+ ", istitle=" + istitle + ", isline=" + isline + ", islastline=" + islastline + ", timeType="
				+ timeType + ", rowcost=" + rowcost + "]";
	}

	public String getTotalSummeryMaterialCost() {
		return totalSummeryMaterialCost;
	}

	public void setTotalSummeryMaterialCost(String totalSummeryMaterialCost) {
		this.totalSummeryMaterialCost = totalSummeryMaterialCost;
	}

	public String getTotalSummeryManHour() {
		return totalSummeryManHour;
	}

	public void setTotalSummeryManHour(String totalSummeryManHour) {
		this.totalSummeryManHour = totalSummeryManHour;
	}

	public String getTotalSummeryTravlingCost() {
		return totalSummeryTravlingCost;
	}

	public void setTotalSummeryTravlingCost(String totalSummeryTravlingCost) {
		this.totalSummeryTravlingCost = totalSummeryTravlingCost;
	}

	public String getWorkOrderNumber() {
		return WorkOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		WorkOrderNumber = workOrderNumber;
	}

	public Double getTotalMaterialCost() {
		return totalMaterialCost;
	}

	public void setTotalMaterialCost(Double totalMaterialCost) {
		this.totalMaterialCost = totalMaterialCost;
	}

	public Double getTotalTravellingCost() {
		return totalTravellingCost;
	}

	public void setTotalTravellingCost(Double totalTravellingCost) {
		this.totalTravellingCost = totalTravellingCost;
	}

	public Double getTotalManHourCost() {
		return totalManHourCost;
	}

	public void setTotalManHourCost(Double totalManHourCost) {
		this.totalManHourCost = totalManHourCost;
	}

	public String getColumn5() {
		return column5;
	}

	public void setColumn5(String column5) {
		this.column5 = column5;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	 /**
	  * The only constructor, so there is no no-argument form. Note the argument order:
	  * commonDetails comes before islastline. Costs keep their 0.0 defaults, rowcost stays null,
	  * timeType stays 0, and the summary strings and WorkOrderNumber stay null.
	  */
	 public CostingReportRow(int id, String column1, String column2, String column3,String column4,String column5, boolean istitle,boolean isline,CostingReportCommonDetails commonDetails,boolean islastline) {
		  super();
		  this.id = id;
		  this.column1 = column1;
		  this.column2 = column2;
		  this.column3 = column3;
		  this.column4 = column4;
		  this.column5 = column5;
		  this.istitle=istitle;
		  this.isline=isline;
		  this.commonDetails= commonDetails;
		  this.islastline=islastline;
	 }
	 
	 public int getId() {
	  return id;
	 }
	 public void setId(int id) {
	  this.id = id;
	 }
	 public String getColumn1() {
	  return column1;
	 }
	 public void setColumn1(String column1) {
	  this.column1 = column1;
	 }
	 public String getColumn2() {
	  return column2;
	 }
	 public void setColumn2(String column2) {
	  this.column2 = column2;
	 }
	 public String getColumn3() {
	  return column3;
	 }
	 public void setColumn3(String column3) {
	  this.column3 = column3;
	 }
	 public String getColumn4() {
	  return column4;
	 }
	 public void setColumn4(String column4) {
	  this.column4 = column4;
	 }
	public boolean isIstitle() {
		return istitle;
	}
	public void setIstitle(boolean istitle) {
		this.istitle = istitle;
	}
	public boolean isIsline() {
		return isline;
	}
	public void setIsline(boolean isline) {
		this.isline = isline;
	}
	public Double getRowcost() {
		// The getter writes the field. After setRowcost(null), the first read stores and returns
		// 0.0, and toString shows 0.0 from then on.
		if(rowcost==null){
			rowcost=0.0;
		}
		return rowcost;
	}
	public void setRowcost(Double rowcost) {
		this.rowcost = rowcost;
	}
	public CostingReportCommonDetails getCommonDetails() {
		return commonDetails;
	}
	public void setCommonDetails(CostingReportCommonDetails commonDetails) {
		this.commonDetails = commonDetails;
	}
	public boolean isIslastline() {
		return islastline;
	}
	public void setIslastline(boolean islastline) {
		this.islastline = islastline;
	}
	 public Double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	     
	}

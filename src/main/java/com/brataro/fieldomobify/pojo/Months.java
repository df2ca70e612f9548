/*
 * Months is a simple value pair of a month number and a display label, plus a static factory that
 * supplies a fixed list of all twelve months.
 */
package com.brataro.fieldomobify.pojo;

import java.util.ArrayList;
import java.util.List;

public class Months {
	String monthNumber;
	String monthName;
	
	public String getMonthNumber() {
		return monthNumber;
	}
	public void setMonthNumber(String monthNumber) {
		this.monthNumber = monthNumber;
	}
	public String getMonthName() {
		return monthName;
	}
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
	/**
	 * The only constructor takes both values, so there is no no-arg form for frameworks that
	 * require one.
	 */
	public Months(String monthNumber, String monthName) {
		super();
		this.monthNumber = monthNumber;
		this.monthName = monthName;
	}
	
	
	
	/**
	 * Builds a fresh list on each call, so a caller that edits it does not affect later calls. The
	 * twelve entries are in calendar order, with zero-padded two-digit numbers and labels that
	 * repeat the number, e.g. "03" paired with "03 - March".
	 */
	public static List<Months> getMonthsList(){
		List<Months> monthsList=new ArrayList<Months>();
		monthsList.add(new Months("01", "01 - January"));
		monthsList.add(new Months("02", "02 - February"));
		monthsList.add(new Months("03", "03 - March"));
		monthsList.add(new Months("04", "04 - April"));
		monthsList.add(new Months("05", "05 - May"));
		monthsList.add(new Months("06", "06 - June"));
		monthsList.add(new Months("07", "07 - July"));
		monthsList.add(new Months("08", "08 - August"));
		monthsList.add(new Months("09", "09 - September"));
		monthsList.add(new Months("10", "10 - October"));
		monthsList.add(new Months("11", "11 - November"));
		monthsList.add(new Months("12", "12 - December"));
		
		return monthsList;
	}
	
	
}

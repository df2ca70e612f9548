/*
 * Describes one map marker: latitude and longitude as strings, plus user, time, activity and
 * customer details, a title and description, and the marker URL, color and label. Two static URLs,
 * one for staff markers and one for customer markers, are shared by every instance. The getters
 * for title and description return JavaScript-escaped text, while the fields keep the raw text.
 * isvalid returns the same instance when it has usable coordinates and null otherwise, so callers
 * can filter markers inline.
 */
package com.brataro.fieldomobify.scheduler.view;

import groovy.json.StringEscapeUtils;

import java.io.Serializable;
import java.util.Date;

public class MapView implements Serializable {

	public String customerName;
	public String locationTitle;
	public String lat;
	public String lon;
	public String username;
	public String datetime;
	public String orderammount;
	
	public String title;
	public String description;
	
	
	/**
	 * The setter stores the caller's Date object itself, not a copy.
	 */
	public Date activityDate;
	
	public boolean customermarker;

	public String mapmarkerurl;
	
	public String markercolor;
	
	public String markerlabel;
	
	/**
	 * Static fields belong to the class rather than to any one marker. Java serialization skips
	 * them, so they are not part of a serialized MapView.
	 */
	public static String staffmarkerurl;
	
	public static String customermarkerurl;
	
	
	
	public String activity;
	
	public Date getActivityDate() {
		return activityDate;
	}



	public void setActivityDate(Date activityDate) {
		this.activityDate = activityDate;
	}



	public MapView(){
		
	}
	

	/**
	 * Sets the coordinates, username, datetime and activityDate. The other instance fields stay
	 * null or false.
	 */
	public MapView(Long id, String lat, String lon,String username,String datetime,Date activityDate){

		this.lat=lat;
		this.lon=lon;
		this.username=username;
		this.datetime=datetime;
		this.activityDate=activityDate;
		
	}
	
	


	public String getCustomerName() {
		return customerName;
	}



	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}



	public String getLocationTitle() {
		return locationTitle;
	}



	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}



	public String getLat() {
		return lat;
	}



	public void setLat(String lat) {
		this.lat = lat;
	}



	public String getLon() {
		return lon;
	}



	public void setLon(String lon) {
		this.lon = lon;
	}



	public String getUsername() {
		return username;
	}



	public void setUsername(String username) {
		this.username = username;
	}



	public String getDatetime() {
		return datetime;
	}



	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}



	public String getOrderammount() {
		return orderammount;
	}



	public void setOrderammount(String orderammount) {
		this.orderammount = orderammount;
	}

public String getActivity() {
		return activity;
	}



	public void setActivity(String activity) {
		this.activity = activity;
	}

@Override
public String toString(){
	// Uses the raw fields, so title and description appear unescaped here, unlike the values their
	// getters return.
	return "\n\nMapView [customerName=" + customerName + ", locationTitle=" + locationTitle + ", lat="
			+ lat + ", lon=" + lon + ", username=" + username + ", datetime="
			+ datetime + ", orderammount=" + orderammount + ", title=" + title
			+ ", description=" + description + ", activityDate=" + activityDate
			+ ", customermarker=" + customermarker +", activity="+activity+"]";
}

public String getTitle() {
	// Escapes the title for a JavaScript string literal, so a title of He said "hi" is returned as
	// He said \"hi\". Passing this result back to setTitle stores the escaped text, and the next
	// read escapes it again.
	return StringEscapeUtils.escapeJavaScript(title);
}



public void setTitle(String title) {
	this.title = title;
}



public String getDescription() {
	// Escapes in the same way as getTitle; the field keeps the raw description.
	return StringEscapeUtils.escapeJavaScript(description);
}



public void setDescription(String description) {
	this.description = description;
}


public String getMapmarkerurl() {
	return mapmarkerurl;
}



public void setMapmarkerurl(String mapmarkerurl) {
	this.mapmarkerurl = mapmarkerurl;
}



public boolean isCustomermarker() {
	return customermarker;
}



public void setCustomermarker(boolean customermarker) {
	this.customermarker = customermarker;
}



public static String getStaffmarkerurl() {
	return staffmarkerurl;
}



public static void setStaffmarkerurl(String staffmarkerurl) {
	MapView.staffmarkerurl = staffmarkerurl;
}



public static String getCustomermarkerurl() {
	return customermarkerurl;
}



public static void setCustomermarkerurl(String customermarkerurl) {
	MapView.customermarkerurl = customermarkerurl;
}



public String getMarkercolor() {
	return markercolor;
}



public void setMarkercolor(String markercolor) {
	this.markercolor = markercolor;
}



public String getMarkerlabel() {
	return markerlabel;
}



public void setMarkerlabel(String markerlabel) {
	this.markerlabel = markerlabel;
}

/** Returns this view when both coordinates are present and non-blank, otherwise null. */
public MapView isvalid() {
	 
	
	  // Coordinates are trimmed before the blank check, so a lat of "  " counts as missing and the
	  // method returns null. The text is never parsed, so any non-blank string passes.
	  if(this.getLat()!=null && this.getLon()!=null && !this.getLat().trim().equals("") && !this.getLon().trim().equals("")){
		  return this;
	  }
	return null;
	
}

	


	

}

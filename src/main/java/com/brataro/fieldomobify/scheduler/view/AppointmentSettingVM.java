/*
 * Carries one client's appointment settings for a visit type. The fields are boxed, so any of them
 * may be null until set. The setting values are the overlap flag and amount, the maximum duration,
 * the maximum appointments per day, and a color.
 */
package com.brataro.fieldomobify.scheduler.view;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * During Jackson 1.x deserialization, JSON properties with no matching field or setter are dropped
 * instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentSettingVM {
public Long id;
public Long clientId;
public String visitType;
/**
 * The Boolean flag and the Integer amount below are independent fields, and nothing here keeps
 * them consistent.
 */
public Boolean isOverlap;
public Integer overlap;
public Integer maxAppoinmentDuration;
public Integer allowAppoinmentsMaxDay;
public String color;

public Long getId() {
	return id;
}
public void setId(Long id) {
	this.id = id;
}
public Long getClientId() {
	return clientId;
}
public void setClientId(Long clientId) {
	this.clientId = clientId;
}
public String getVisitType() {
	return visitType;
}
public void setVisitType(String visitType) {
	this.visitType = visitType;
}

/**
 * Named getIsOverlap, so bean introspection sees a property called isOverlap, which matches the
 * public field name.
 */
public Boolean getIsOverlap() {
	return isOverlap;
}
public void setIsOverlap(Boolean isOverlap) {
	this.isOverlap = isOverlap;
}
public Integer getOverlap() {
	return overlap;
}
public void setOverlap(Integer overlap) {
	this.overlap = overlap;
}
public Integer getMaxAppoinmentDuration() {
	return maxAppoinmentDuration;
}
public void setMaxAppoinmentDuration(Integer maxAppoinmentDuration) {
	this.maxAppoinmentDuration = maxAppoinmentDuration;
}
public Integer getAllowAppoinmentsMaxDay() {
	return allowAppoinmentsMaxDay;
}
public void setAllowAppoinmentsMaxDay(Integer allowAppoinmentsMaxDay) {
	this.allowAppoinmentsMaxDay = allowAppoinmentsMaxDay;
}
public String getColor() {
	return color;
}
public void setColor(String color) {
	this.color = color;
}


}

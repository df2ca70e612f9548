/*
 * Declares attendance and user-location queries. Date ranges are passed as Strings together with a
 * time-zone string, and result sizes are bounded by an Integer max. Record lists come with
 * matching long counts.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.UserLocationCountReport;

import java.util.List;

public interface AttendanceDAO {

	public List<Attendance> loadAllRecordsByStaff(Long partyId,
			String startDateString, String endDateString, String timeZone,
			Long tridentUserId, Integer max, boolean active, Long clientId,
			String typeofSearch);

	/**
	 * Unlike loadAllRecordsByStaff, this count takes no active flag, and it receives two
	 * search-type strings (typeOfSearch and typeofSearch2).
	 */
	public long loadAllAttendanceCount(Long partyId, String startDateString,
			String endDateString, String timeZone, Long tridentUserId,
			Integer max, String typeOfSearch, Long clientId, String typeofSearch2);

	/**
	 * Adds an attendanceType String to the loadAllRecordsByStaff arguments and returns a raw List,
	 * so elements must be cast by the caller.
	 */
	public List loadAllRecordsByStaffNotAttendended(Long partyId,
			String startDateString, String endDateString, String timeZone,
			Long tridentUserId, Integer max, boolean active,
			String attendanceType, Long clientId, String typeofSearch);

	public long loadDetailAllAttendanceCount(Long clientId, String startDateString,
			String endDateString, String timeZone, Long tridentUserId,
			Integer max, Long branchId);

	/**
	 * Takes year and month as Integers rather than a date range. getTotalLocationCount takes the
	 * same values in a different parameter order, so check argument order when pairing them.
	 */
	public List<UserLocationCountReport> getUserLocationCount(Long partyId, String timeZone,String type, Integer year, Integer month,
			Integer max);

	public long getTotalLocationCount(Long partyId, String type, String timeZone, Integer year,
			Integer month, Integer max);

}

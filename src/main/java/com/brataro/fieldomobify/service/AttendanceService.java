/*
 * Declares attendance reads for staff: record lists, counts and per-user location tallies. Each is
 * filtered by dates passed as strings, a client code, a branch and, for most, an attender value.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Attendance;

import java.util.HashMap;
import java.util.List;

public interface AttendanceService {

	List<Attendance> loadAllRecordsByStaff(Long staffId, String fromDate, String toDate, String clientCode,
			Long branchId, Integer attender, boolean active, Long clientId, String searchType);

	/**
	 * Returns a primitive long count and also takes a searchText, which loadAllRecordsByStaff does
	 * not accept.
	 */
	public long loadAllAttendanceCount(Long staffId, String fromDate, String toDate, String clientCode, Long branchId,
			Integer attender, String searchType, Long clientId, String searchText);

	public List loadAllRecordsByStaffNotAttendended(Long staffId, String fromDate, String toDate, String clientCode,
			Long branchId, Integer attender, boolean active, String searchType, Long clientId, String searchText);

	public long loadDetailAttendanceCount(Long staffId, String fromDate, String toDate, String clientCode, Long branchId,
			Integer attender, Long clientId);

	/**
	 * Takes the same parameters as getTotalLocationCount, so the HashMap and the total can be
	 * built from one set of filters.
	 */
	public HashMap<String, Object> getUserLocationCount(Long clientId, String clientCode, String fromDate,
			Integer selectedYear, Integer selectedMonth, Integer branchId);

	public long getTotalLocationCount(Long clientId, String clientCode, String fromDate, Integer selectedYear,
			Integer selectedMonth, Integer branchId);
}

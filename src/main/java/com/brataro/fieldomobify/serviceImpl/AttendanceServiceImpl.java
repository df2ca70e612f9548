/*
 * Exposes attendance and user location data by passing each call to AttendanceDAO with its
 * arguments unchanged. Only getUserLocationCount does more: it packs the location list and, when a
 * status filter is set, a total row count into one map for the caller.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.AttendanceDAO;
import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.UserLocationCountReport;
import com.brataro.fieldomobify.service.AttendanceService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AttendanceServiceImpl implements AttendanceService {
	
	/**
	 * Set either by Spring field injection or through setAttendanceDAO; every method here calls
	 * it.
	 */
	@Autowired
	AttendanceDAO attendanceDAO;
	
	public void setAttendanceDAO(AttendanceDAO attendanceDAO) {
		this.attendanceDAO = attendanceDAO;
	}

	@Override
	public List<Attendance> loadAllRecordsByStaff(Long clientId, String monthNo,String yearNo,String whichAttendance,Long staffId,Integer staffType,boolean isDetailed, Long parentClientId, 
			String staffIdString) {
		return attendanceDAO.loadAllRecordsByStaff(clientId, monthNo, yearNo, whichAttendance, staffId, staffType, isDetailed, parentClientId, 
				staffIdString);
	}

	@Override
	public long loadAllAttendanceCount(Long clientId, String monthNo,String yearNo,String whichAttendance,Long staffId,Integer staffType,String searchedStaffId, Long parentClientId, 
			String staffIdString) {
		
		return attendanceDAO.loadAllAttendanceCount(clientId, monthNo, yearNo, whichAttendance, staffId, staffType,searchedStaffId, parentClientId, 
				staffIdString);
	}
	
	/**
	 * Uses the DAO's detailed count, which takes neither a searched staff id nor a staff id
	 * string, unlike loadAllAttendanceCount.
	 */
	@Override
	public long loadDetailAttendanceCount(Long clientId, String monthNo,String yearNo,String whichAttendance,Long staffId,Integer staffType, Long parentClientId) {
		
		return attendanceDAO.loadDetailAllAttendanceCount(clientId, monthNo, yearNo, whichAttendance, staffId, staffType, parentClientId);
	}

	@Override
	public List loadAllRecordsByStaffNotAttendended(Long clientId, String monthNo, String yearNo, String whichAttendance, Long staffId, Integer staffType,boolean isDetailed,String whichAttendanceDate, Long parentClientId, 
			String staffIdString) {
		return attendanceDAO.loadAllRecordsByStaffNotAttendended(clientId, monthNo, yearNo, whichAttendance, staffId, staffType,isDetailed,whichAttendanceDate, parentClientId, 
				staffIdString);
	}

	@Override
	public HashMap<String, Object> getUserLocationCount(Long clientId,String searchedStaffId, String shift, Integer statusId,Integer selectedday,Integer selectedmonth) {
		HashMap<String, Object> userLocationCountHashMap = new HashMap<String, Object>();
		List<UserLocationCountReport> getUserLocationCountList = attendanceDAO.getUserLocationCount(clientId, searchedStaffId, shift, statusId, selectedday, selectedmonth);
		// A total is added only when statusId is non-null and non-zero and the list is non-null;
		// otherwise the map has no totalUserLocationCount entry, so callers must handle its
		// absence.
		if (statusId != null && statusId != 0 && getUserLocationCountList != null) {
			// The count query uses the same filters; a result of zero or less falls back to the
			// list size, so a count of 0 with 4 listed rows reports 4.
			long numberOfRecords = getTotalLocationCount(clientId, searchedStaffId, shift, statusId, selectedday, selectedmonth);
			if (numberOfRecords > 0) {
				userLocationCountHashMap.put("totalUserLocationCount", (int) numberOfRecords);
			} else {
				userLocationCountHashMap.put("totalUserLocationCount",getUserLocationCountList.size());
			}
		}
		// The list is stored under getUserLocationCountList in every case, even when the DAO
		// returned null.
		userLocationCountHashMap.put("getUserLocationCountList",getUserLocationCountList);
		return userLocationCountHashMap;
	}

	@Override
	public long getTotalLocationCount(Long clientId,String searchedStaffId, String shift, Integer statusId,Integer selectedday,Integer selectedmonth){
		return attendanceDAO.getTotalLocationCount(clientId, searchedStaffId, shift, statusId, selectedday, selectedmonth);
	}

}

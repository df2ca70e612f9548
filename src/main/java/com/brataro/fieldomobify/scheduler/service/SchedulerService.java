/*
 * Defines the scheduler operations offered above the data layer, matching SchedulerDAO almost
 * method for method. SchedulerServiceImpl implements most of them by forwarding to the DAO.
 * getUnscheduledTasks and loadMonthData instead turn the DAO's work order details into
 * ScheduledTaskVM calendar events whose text carries HTML icons, links and hidden inputs.
 */
package com.brataro.fieldomobify.scheduler.service;

import com.brataro.fieldomobify.scheduler.view.AppointmentColorVM;
import com.brataro.fieldomobify.scheduler.view.AppointmentSettingVM;
import com.brataro.fieldomobify.scheduler.view.MonthVM;
import com.brataro.fieldomobify.scheduler.view.ScheduledTaskVM;
import com.brataro.fieldomobify.scheduler.view.ShiftModelVM;
import com.brataro.fieldomobify.scheduler.view.ShiftVM;
import com.brataro.fieldomobify.scheduler.view.ShiftViewVM;
import com.brataro.fieldomobify.scheduler.view.StaffLeaveVM;
import com.brataro.fieldomobify.scheduler.view.StaffWeekReportVM;
import com.brataro.fieldomobify.scheduler.view.TaskVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderDetailsVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderVM;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface SchedulerService {
    public List getSchedulerTodayData(Long staffId,Long clientId,String date,String timeZone);
    public Map getSchedulerWeekData(Long staffId,Long ClientId,String startDate,String endDate);
    public List getClientShifts(Long staffId,String date);
    public List saveClientShift(Long staffId,ShiftVM shiftData,String timeZone);
    public List<ShiftModelVM> getStaffShift(Long staffId,String timeZone);
    public Map getClientShiftTiming(Long shiftId,Integer staffId,String timeZone);
    public void saveShift(ShiftViewVM ShiftView,String timeZone);
    public List getStaffMonthLeaves(Long staffId,String timeZone);
    public List getStaffWeek(Long ClientId);
    public void markLeave(StaffLeaveVM ShiftView ,String timeZone);
    public void markWeeklyLeave(Integer shiftWeekId,Long ClientId);
    public List getAppointmentVisitType(Long  clinicId);
    public AppointmentColorVM getClinicAppointmentColors(Long clinicId);
    public List<AppointmentSettingVM> setDoctorAppoinmentSettings(Long clinicId, AppointmentSettingVM[] appointmentSettings);
    public void saveColor(Long companyId,AppointmentColorVM clinicAppointmentColor);
    public MonthVM getStaffSchedulerMonth(Long staffId, String month,String year);
    public List<StaffWeekReportVM> getStaffWeeklyReport(Long staffId, String timeZone);
    public List getAllStaffDayAppoitments(Long StaffId,String timeZone,String searchFilter);
    public List<WorkOrderDetailsVM> getWorkOrderDetailsData(Long clientId,Long parentWorkOrderId);
    public List<WorkOrderVM> getWorkOrderData(Long partyId,Long workOrderId);
    public List saveTaskData(Long staffId,String timeZone,TaskVM taskData);
    public Map saveTaskDataForWeek(Long staffId,String timeZone,TaskVM taskData);
    /**
     * Although typed as a raw List, the implementation returns ScheduledTaskVM objects: one per
     * staff schedule of each work order detail, or one default slot for a detail with no
     * schedules.
     */
    public List getUnscheduledTasks(Long staffId,Long clientId,String startDate,String endDate);
    public List getScheduledTasks(Long staffId,Long clientId,String startDate,String endDate);
    /**
     * Unlike the DAO method, this takes the current request. The implementation rewrites the
     * request URL into a work order preview link inside each event's text, so that URL must
     * contain the data path being replaced for the link to reach the preview page.
     */
    public List<ScheduledTaskVM> loadMonthData(Long staffId,String startDate,String endDate,String type, HttpServletRequest r);
    public List loadServiceOpenIssue(Long staffId,String startDate,String endDate);
}

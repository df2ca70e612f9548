/*
 * Declares the data operations behind the scheduler: shifts, leave, appointment colors and
 * settings, work orders, and tasks that are loaded or saved for a staff member or client over a
 * date range. SchedulerServiceImpl forwards each call here with its arguments in the order it
 * receives them. For two of the list-returning methods, SchedulerServiceImpl turns the raw rows
 * into calendar events itself.
 */
package com.brataro.fieldomobify.scheduler.dao;

import com.brataro.fieldomobify.scheduler.view.AppointmentColorVM;
import com.brataro.fieldomobify.scheduler.view.AppointmentSettingVM;
import com.brataro.fieldomobify.scheduler.view.MonthVM;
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

public interface SchedulerDAO {
    public List getSchedulerTodayData(Long staffId,Long clientId,String date,String timeZone);
    /**
     * Returns a Map, unlike the List returned for a single day, and the service hands it back
     * unchanged.
     */
    public Map getSchedulerWeekData(Long staffId,Long  clientId,String startDate,String endDate);
    public List getClientShifts(Long staffId,String date);
    public List saveClientShift(Long staffId,ShiftVM shiftData,String timeZone);
    public List<ShiftModelVM> getStaffShift(Long staffId,String timeZone);
    public Map getClientShiftTiming(Long shiftId,Integer staffId,String timeZone);
    public void saveShift(ShiftViewVM ShiftView,String timeZone);
    public List getStaffMonthLeaves(Long staffId,String timeZone);
    public List getStaffWeek(Long clientId);
    public void markLeave(StaffLeaveVM ShiftView,String timeZone);
    public void markWeeklyLeave(Integer shiftWeekId,Long ClientId);
    public List getAppointmentVisitType(Long clinicId);
    public AppointmentColorVM getClinicAppointmentColors(Long clinicId);
    public List<AppointmentSettingVM> setDoctorAppoinmentSettings(Long clinicId, AppointmentSettingVM[] appointmentSettings);
    public void saveColor(Long CompanyId,AppointmentColorVM clinicAppointmentColor);
    public MonthVM getStaffSchedulerMonth(Long staffId, String month,String year);
    public List<StaffWeekReportVM> getStaffWeeklyReport(Long staffId, String timeZone);
    public List getAllStaffDayAppoitments(Long StaffId,String timeZone,String searchFilter);
    public List<WorkOrderDetailsVM> getWorkOrderDetailsData(Long clinetId,Long parentWorkOrderDetailID);
    public List<WorkOrderVM> getWorkOrderData(Long partyId,Long workOrderId);
    public List saveTaskData(Long staffId,String timeZone,TaskVM taskData);
    public Map saveTaskDataForWeek(Long staffId,String timeZone,TaskVM taskData);
    /**
     * SchedulerServiceImpl casts each element of this raw list to WorkOrderDetail as it loops over
     * them and turns that detail's staff schedules into calendar events, so the elements must be
     * of that type.
     */
    public List getUnscheduledTasks(Long staffId,Long clientId,String startDate,String endDate);
    public List getScheduledTasks(Long staffId,Long clientId,String startDate,String endDate);
    /**
     * SchedulerServiceImpl passes its time-zone string as the fourth argument. It casts each
     * returned element to WorkOrderDetail before building month events from it.
     */
    public List loadMonthData(Long staffId,String startDate,String endDate,String type);
    public List loadServiceOpenIssue(Long staffId,String startDate,String endDate);

}

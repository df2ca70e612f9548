/*
 * Implements the scheduler service mostly by passing each call straight to the injected
 * SchedulerDAO. getUnscheduledTasks and loadMonthData do real work: they take WorkOrderDetail rows
 * from the DAO and turn each staff schedule into a ScheduledTaskVM calendar event. Names are
 * escaped with escapeHtml before they are joined into HTML text with status icons and a hidden
 * input marking the source, either S plus a schedule id or U plus a detail id. Details without
 * usable schedule dates get a default slot this morning, and an error on one row is printed and
 * that row skipped so the rest still load.
 */
package com.brataro.fieldomobify.scheduler.service;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.scheduler.dao.SchedulerDAO;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

public class SchedulerServiceImpl implements SchedulerService {

    /**
     * Filled by Spring autowiring or by setSchedulerDAO; every method here calls it, so it must be
     * set before any call.
     */
    @Autowired
    SchedulerDAO  schedulerDAO;
    @Autowired
    PartyDAO partyDAO;

    /**
     * Lets the DAO be supplied without autowiring; calling it replaces whatever instance was
     * injected.
     */
    public void setSchedulerDAO(SchedulerDAO schedulerDAO) {
        this.schedulerDAO = schedulerDAO;
    }
    /**
     * This and the other one-line methods add no logic: arguments go to the DAO in the order
     * received and its result comes back unchanged, so any checks or conversions happen in the
     * DAO.
     */
    @Override
    public List getSchedulerTodayData(Long clientId, Long shiftId, String fromDate, String toDate){
        return schedulerDAO.getSchedulerTodayData(clientId,shiftId,fromDate,toDate);
    }
    @Override
    public Map getSchedulerWeekData(Long clientId, Long shiftId, String fromDate, String toDate){
        return schedulerDAO.getSchedulerWeekData(clientId,shiftId,fromDate,toDate);
    }
    @Override
    public List getClientShifts(Long staffId, String timeZone) {
        return  schedulerDAO.getClientShifts(staffId,timeZone);
    }
    @Override
    public List saveClientShift(Long staffId, ShiftVM shiftData, String timeZone){
        return  schedulerDAO.saveClientShift(staffId,shiftData,timeZone);
    }
    @Override
    public List<ShiftModelVM> getStaffShift(Long staffId, String timeZone) {
        return schedulerDAO.getStaffShift(staffId, timeZone);
    }
    @Override
    public Map getClientShiftTiming(Long shiftId,Integer staffId,String timeZone){
        return schedulerDAO.getClientShiftTiming(shiftId,staffId,timeZone);
    }
    @Override
    public void saveShift(ShiftViewVM ShiftView,String timeZone){
        schedulerDAO.saveShift(ShiftView,timeZone);
    }
    @Override
    public List getStaffMonthLeaves(Long staffId,String timeZone){
        return schedulerDAO.getStaffMonthLeaves(staffId,timeZone);
    }
    @Override
    public List getStaffWeek(Long clientId){
        return schedulerDAO.getStaffWeek(clientId);
    }
    @Override
    public void markLeave(StaffLeaveVM ShiftView ,String timeZone){
        schedulerDAO.markLeave(ShiftView ,timeZone);
    }
    @Override
    public void markWeeklyLeave(Integer shiftWeekId,Long ClientId){
        schedulerDAO.markWeeklyLeave(shiftWeekId,ClientId);
    }
    @Override
    public List getAppointmentVisitType(Long  clinicId){
        return schedulerDAO.getAppointmentVisitType(clinicId);
    }
    @Override
    public AppointmentColorVM getClinicAppointmentColors(Long clinicId){
        return schedulerDAO.getClinicAppointmentColors(clinicId);
    }
    @Override
    public List<AppointmentSettingVM> setDoctorAppoinmentSettings(Long clinicId, AppointmentSettingVM[] appointmentSettings){
        return  schedulerDAO.setDoctorAppoinmentSettings(clinicId,appointmentSettings);
    }
    @Override
    public void saveColor(Long companyId,AppointmentColorVM clinicAppointmentColor){
        schedulerDAO.saveColor(companyId,clinicAppointmentColor);
    }
    @Override
    public MonthVM getStaffSchedulerMonth(Long staffId, String month,String year){
        return schedulerDAO.getStaffSchedulerMonth(staffId,month,year);
    }
    @Override
    public List<StaffWeekReportVM>  getStaffWeeklyReport(Long staffID, String date){
        return schedulerDAO.getStaffWeeklyReport(staffID,date);
    }

    @Override
    public List getAllStaffDayAppoitments(Long StaffId, String timeZone,String searchFilter){
        return schedulerDAO.getAllStaffDayAppoitments(StaffId,timeZone,searchFilter);
    }
    @Override
    public List<WorkOrderDetailsVM> getWorkOrderDetailsData(Long clientId,Long parentWorkOrderDetailId){
        return schedulerDAO.getWorkOrderDetailsData(clientId,parentWorkOrderDetailId);
    }
    @Override
    public List<WorkOrderVM> getWorkOrderData(Long partyId,Long workOrderId){
        return schedulerDAO.getWorkOrderData(partyId,workOrderId);
    }
    @Override
    public List saveTaskData(Long staffId,String timeZone,TaskVM taskData){
        return schedulerDAO.saveTaskData(staffId,timeZone,taskData);
    }
    @Override
    public Map saveTaskDataForWeek(Long staffId,String timeZone,TaskVM taskData){
        return schedulerDAO.saveTaskDataForWeek(staffId,timeZone,taskData);
    }

    /**
     * Builds one calendar event per staff schedule of each work order detail the DAO returns, or a
     * single event for a detail with no schedules. Each event's text is work order number, job
     * name and service name after escaping, prefixed with a status icon where a schedule exists
     * and followed by a hidden input naming its source.
     */
    @Override
    public List getUnscheduledTasks(Long staffId,Long clientId,String startDate,String endDate){
        // The raw list is assigned without a check, and each element is cast to WorkOrderDetail as
        // the loop reads it, before the try below, so an element of another type ends the whole
        // call rather than one row.
        List<WorkOrderDetail> arr = schedulerDAO.getUnscheduledTasks(staffId,clientId,startDate,endDate);
        List<ScheduledTaskVM> retData = new ArrayList<ScheduledTaskVM>();
        for(WorkOrderDetail wDetail:arr){
            // A failure on any field of this detail, such as a null work order or service, is
            // logged and the detail is skipped; events already added for its earlier schedules
            // stay in the result.
            try{
                // A null or empty schedule set falls to the else branch, which emits one event for
                // the whole detail.
                if(wDetail.getStaffSchedule()!=null && wDetail.getStaffSchedule().size()>0){
                    for(WorkOrderDetailSchedule scObj:wDetail.getStaffSchedule()){
                        // Only schedules with both dates use their own times; a schedule missing
                        // either date gets the default slot below.
                        if(scObj.getStartDate()!=null&&scObj.getEndDate()!=null){
                            // The fourth argument is the schedule's staff id, or -1 when it has no
                            // staff; the hidden input holds S plus the schedule id, e.g. S17 for
                            // schedule 17.
                            ScheduledTaskVM scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(scObj.getStartDate()),Commons.DateFormatter(scObj.getEndDate()),escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber())+" : "+escapeHtml(wDetail.getWorkOrder().getJobName())+" - "+escapeHtml(wDetail.getService().getName())+"<input type='hidden' value='S"+scObj.getId()+"'>",(scObj.getStaff()!=null?Long.toString(scObj.getStaff().getId()):"-1"),Long.toString(wDetail.getService().getId()));
                            // The event id is the detail id, so several schedules of one detail
                            // share an event id.
                            scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                            // Open, in any letter case, gets the ok-circle icon; every other
                            // status, including null, gets the time icon.
                            if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Open"))
                                scheduledTaskV.setText("<i class='glyphicon glyphicon-ok-circle'></i> "+scheduledTaskV.getText());
                            else
                                scheduledTaskV.setText("<i class='glyphicon glyphicon-time'></i> "+scheduledTaskV.getText());
                            retData.add(scheduledTaskV);
                        }else{
                            // No dates yet: default slot today from 9:00 for two hours
                            Calendar calS=Calendar.getInstance();
                            // Only the hour is set, so minutes and seconds keep the current time
                            // in the server's default zone: run at 14:37:12, the slot is 09:37:12
                            // to 11:37:12.
                            calS.set(Calendar.HOUR_OF_DAY,9);
                            // The start is read out as a Date before adding, because add changes
                            // calS in place and calS then yields the end time.
                            Date newStartDate = calS.getTime();
                            calS.add(Calendar.HOUR,2);

                            // Undated schedules get 0 as the fourth argument instead of a staff
                            // id, whether or not staff is set.
                            ScheduledTaskVM scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(newStartDate),Commons.DateFormatter(calS.getTime()),escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber())+" : "+escapeHtml(wDetail.getWorkOrder().getJobName())+" - "+escapeHtml(wDetail.getService().getName())+"<input type='hidden' value='S"+scObj.getId()+"'>","0",Long.toString(wDetail.getService().getId()));
                            scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                            // Same icon rule as for dated schedules.
                            if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Open"))
                                scheduledTaskV.setText("<i class='glyphicon glyphicon-ok-circle'></i> "+scheduledTaskV.getText());
                            else
                                scheduledTaskV.setText("<i class='glyphicon glyphicon-time'></i> "+scheduledTaskV.getText());
                            retData.add(scheduledTaskV);
                        }
                    }
                }else{
                    // Same two-hour slot from 9 o'clock, keeping the current minutes and seconds.
                    Calendar calS=Calendar.getInstance();
                    calS.set(Calendar.HOUR_OF_DAY,9);
                    Date newStartDate = calS.getTime();
                    calS.add(Calendar.HOUR,2);

                    // The hidden input holds U plus the detail id, e.g. U42, and no status icon is
                    // added because there is no schedule to take a status from.
                    ScheduledTaskVM scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(newStartDate),Commons.DateFormatter(calS.getTime()),escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber())+" : "+escapeHtml(wDetail.getWorkOrder().getJobName())+" - "+escapeHtml(wDetail.getService().getName())+"<input type='hidden' value='U"+wDetail.getId()+"'>","0",Long.toString(wDetail.getService().getId()));
                    scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                    retData.add(scheduledTaskV);
                }
            }catch (Exception e){
                // Only the detail's toString and the exception go to standard error; no stack
                // trace is printed.
                System.err.println("Error while Parsing _::"+wDetail+"----"+e);
            }
        }
        return retData;
    }

    /**
     * Builds month events from the DAO's work order details, converting schedule times from UTC to
     * timeZone. Each schedule with both dates becomes an event linked to a preview page for its
     * work order; a detail with no schedules becomes one event on a default slot today. Schedules
     * missing either date produce nothing.
     */
    @Override
    public List<ScheduledTaskVM> loadMonthData(Long clinicId, String startDate, String endDate, String timeZone, HttpServletRequest r){
        // The fourth argument is the time-zone string, passed to the DAO and also used below for
        // conversion.
        List<WorkOrderDetail> arr = schedulerDAO.loadMonthData(clinicId,startDate,endDate,timeZone);
        List<ScheduledTaskVM> retData = new ArrayList<ScheduledTaskVM>();
        // A raw iterator is used so the cast to WorkOrderDetail happens inside the try, and a bad
        // element only skips itself.
        Iterator iterator = arr.iterator();
        while(iterator.hasNext()){
            try{
                WorkOrderDetail wDetail = (WorkOrderDetail) iterator.next();
                if(wDetail.getStaffSchedule()!=null && wDetail.getStaffSchedule().size()>0){
                    ScheduledTaskVM scheduledTaskV=null;
                    // Summary of all staff assigned to this work order detail
                    String assigndToStaff = "";
                    for(WorkOrderDetailSchedule scObj:wDetail.getStaffSchedule()){
                                // Names are joined in schedule order: with staff X and Y the
                                // summary is "Assigned to:X, Y", with no space after the colon.
                                // Schedules without staff add nothing, and every event of this
                                // detail gets the same summary.
                                if(scObj.getStaff()!=null)
                            assigndToStaff += ((assigndToStaff.equals(""))?"Assigned to:":", " )+ scObj.getStaff().getFullName();
                    }

                    Iterator scheduleIterator = wDetail.getStaffSchedule().iterator();
                    while(scheduleIterator.hasNext()){
                        try{
                            WorkOrderDetailSchedule scObj = (WorkOrderDetailSchedule) scheduleIterator.next();
                            // Reset for each schedule so that one without both dates leaves it
                            // null and is skipped below, instead of adding the previous schedule's
                            // event again.
                            scheduledTaskV = null;
                            // Dated schedule with staff: the staff id becomes the fourth argument.
                            if(scObj.getStartDate()!=null&&scObj.getEndDate()!=null&&scObj.getStaff()!=null){
                                // Swaps the data path in this request's URL for the preview path:
                                // a URL ending /app/data/loadMonthData with work order 42 gives
                                // /app/workorder/preview?workOrderId=42. If the URL lacks that
                                // path it is left unchanged and the id is appended to it.
                                String workOrderUrl = r.getRequestURL().toString().replace("/data/loadMonthData", "/workorder/preview?workOrderId=");
                                // The whole href is escaped because it sits inside single quotes,
                                // and the link text is the escaped work order number.
                                String htmlUrl = "<a href='"+ escapeHtml(workOrderUrl +wDetail.getWorkOrder().getId())+"' target='_blank' style='color: white;text-decoration: underline;'>" + escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber()) + "</a>";
                                 // Start and end are converted from UTC to the requested zone
                                 // before formatting. The text is the link, service name and party
                                 // name, ending with a hidden input of S plus the schedule id.
                                 scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(DateConversions.convertTimeZone(scObj.getStartDate(),"UTC",timeZone)),Commons.DateFormatter(DateConversions.convertTimeZone(scObj.getEndDate(),"UTC",timeZone)),htmlUrl+" : "+escapeHtml(wDetail.getService().getName())+" - "+escapeHtml(wDetail.getWorkOrder().getParty().getPartyName())+"<input type='hidden' value='S"+scObj.getId()+"'>",Long.toString(scObj.getStaff().getId()),Long.toString(wDetail.getService().getId()));
                                scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                                 scheduledTaskV.setColor( wDetail.getService().getColor() );
                                scheduledTaskV.setTooltip( wDetail.getWorkOrder(), scObj );
                                scheduledTaskV.setAssigndToStaff( assigndToStaff );
                                scheduledTaskV.setWodID( wDetail.getId().toString() );
                                 // Open gets the time icon and Resolved the ok icon, both
                                 // case-insensitive; any other status, or null, gets no icon.
                                 if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Open")){
                                    scheduledTaskV.setText("<i class='glyphicon glyphicon-time'></i> "+scheduledTaskV.getText());
                                }
                                 else if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Resolved")){
                                    scheduledTaskV.setText("<i class='glyphicon glyphicon-ok'></i> "+scheduledTaskV.getText());
                                }
                             }else if(scObj.getStartDate()!=null && scObj.getEndDate() !=null ){
                                String workOrderUrl = r.getRequestURL().toString().replace("/data/loadMonthData", "/workorder/preview?workOrderId=");
                                String htmlUrl = "<a href='"+ escapeHtml(workOrderUrl +wDetail.getWorkOrder().getId())+"' target='_blank' style='color: white;text-decoration: underline;'>" + escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber()) + "</a>";

                                 scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(DateConversions.convertTimeZone(scObj.getStartDate(),"UTC",timeZone)),Commons.DateFormatter(DateConversions.convertTimeZone(scObj.getEndDate(),"UTC",timeZone)),htmlUrl+" : "+escapeHtml(wDetail.getService().getName())+" - "+escapeHtml(wDetail.getWorkOrder().getParty().getPartyName())+"<input type='hidden' value='S"+scObj.getId()+"'>","-1",Long.toString(wDetail.getService().getId()));
                                  scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                                 scheduledTaskV.setColor( wDetail.getService().getColor() );
                                 scheduledTaskV.setSection_id( "-1" );
                                 scheduledTaskV.setTooltip( wDetail.getWorkOrder(), scObj );
                                 scheduledTaskV.setAssigndToStaff( assigndToStaff );
                                 scheduledTaskV.setWodID( wDetail.getId().toString() );
                                 if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Open"))
                                    scheduledTaskV.setText("<i class='glyphicon glyphicon-time'></i> "+scheduledTaskV.getText());
                                 else if(scObj.getStatus()!=null && scObj.getStatus().equalsIgnoreCase("Resolved"))
                                     scheduledTaskV.setText("<i class='glyphicon glyphicon-ok'></i> "+scheduledTaskV.getText());

                             }

                            // Schedule events get type A and the schedule id as refId, while the
                            // no-schedule case below uses type NA and the detail id.
                            if(scheduledTaskV!=null){
                                scheduledTaskV.setType( "A" );
                                scheduledTaskV.setRefId( scObj.getId().toString() );
                                retData.add(scheduledTaskV);
                            }
                        }catch (Exception e){
                            // A failure on one schedule is printed and only that schedule's event
                            // is lost; the detail's other schedules still load.
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Unassigned: default slot today from 9:00 for three hours
                    ScheduledTaskVM scheduledTaskV=null;
                    Calendar calS=Calendar.getInstance();
                    calS.set(Calendar.HOUR_OF_DAY,9);
                    Date newStartDate = calS.getTime();
                    // This slot lasts three hours, and like the one in getUnscheduledTasks it
                    // keeps the current minutes: at 14:37 it runs 09:37 to 12:37. These times skip
                    // the UTC conversion applied to schedule dates.
                    calS.add(Calendar.HOUR,3);
                    // The text uses the job name instead of the party name and has no preview
                    // link; the hidden input is U plus the detail id and the fourth argument is 0.
                    scheduledTaskV = new ScheduledTaskVM(Commons.DateFormatter(newStartDate),Commons.DateFormatter(calS.getTime()),escapeHtml(wDetail.getWorkOrder().getWorkOrderNumber())+" : "+escapeHtml(wDetail.getWorkOrder().getJobName())+" - "+escapeHtml(wDetail.getService().getName())+"<input type='hidden' value='U"+wDetail.getId()+"'>","0",Long.toString(wDetail.getService().getId()));
                    scheduledTaskV.setEvent_id(""+Long.toString(wDetail.getId()));
                    scheduledTaskV.setColor( wDetail.getService().getColor() );
                    scheduledTaskV.setType( "NA" );
                    scheduledTaskV.setRefId( Long.toString(wDetail.getId()) );
                    // Null is passed as the schedule because this detail has none.
                    scheduledTaskV.setTooltip( wDetail.getWorkOrder(), null );
                    retData.add(scheduledTaskV);
                    // Fields set after add still appear in the result, since the list holds the
                    // same object.
                    scheduledTaskV.setWodID( wDetail.getId().toString() );
                    scheduledTaskV.setAssigndToStaff( "" );
                }
            }catch (Exception e){
                // Any other failure on this detail, including the cast, is printed and the detail
                // is skipped; events already added for its schedules remain.
                e.printStackTrace();
            }
        }
        return retData;
    }
    @Override
    public List getScheduledTasks(Long staffId,Long clientId,String startDate,String endDate){
        return schedulerDAO.getScheduledTasks(staffId,clientId,startDate,endDate);
    }

    /**
     * Arguments go to the DAO by position, whatever they are named here.
     */
    @Override
    public List loadServiceOpenIssue(Long staffId, String timeZoneOffset, String timeZone){
        return schedulerDAO.loadServiceOpenIssue(staffId,timeZoneOffset,timeZone);
    }

    /**
     * Escapes the five HTML-special characters so names can go into event text and attribute
     * values in single or double quotes; for example, a job name of A&B<1> becomes
     * A&amp;B&lt;1&gt;.
     */
    private static String escapeHtml(Object value){
        // String.valueOf turns null into the text null, so a missing name shows as null instead of
        // throwing.
        String s = String.valueOf(value);
        // The input length is only a starting capacity; escaped output can be longer and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

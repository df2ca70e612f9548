package com.brataro.fieldomobify.scheduler.dao;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.pojo.ClientAppointmentColor;
import com.brataro.fieldomobify.pojo.ClientShift;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.WDTimeSheet;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.scheduler.view.AppointmentColorVM;
import com.brataro.fieldomobify.scheduler.view.AppointmentSettingVM;
import com.brataro.fieldomobify.scheduler.view.MonthVM;
import com.brataro.fieldomobify.scheduler.view.SchedulerTodayVM;
import com.brataro.fieldomobify.scheduler.view.ShiftModelVM;
import com.brataro.fieldomobify.scheduler.view.ShiftVM;
import com.brataro.fieldomobify.scheduler.view.ShiftViewVM;
import com.brataro.fieldomobify.scheduler.view.StaffLeaveVM;
import com.brataro.fieldomobify.scheduler.view.StaffWeekReportVM;
import com.brataro.fieldomobify.scheduler.view.TaskVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderDetailsVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderVM;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Scheduler reads and writes over the client's shifts, staff leaves, appointment colours and the
 * work order detail schedules. Each method uses a short-lived session; on failure it prints the
 * stack trace and returns null (or does nothing, for the void methods).
 *
 * Dates arrive as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" strings; a day-only end date includes that
 * whole day. Schedule and leave dates are stored as UTC wall-clock times, so where a time zone is
 * given the bounds are moved from it to UTC and the results back to it.
 */
public class SchedulerDAOImpl implements SchedulerDAO {

	private static final String DAY_FORMAT = "yyyy-MM-dd";
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens a new session on each call rather than joining a current one, so every public method
	 * owns its session and must close it.
	 */
	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * Flushes so that pending changes are written; the finally still closes the session when the
	 * flush throws.
	 */
	private void destroySession(Session session) {
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	/**
	 * Schedules of active work orders of the client (with wd and w set on each) that start on the
	 * given day, for one staff member when staffId is positive. The date is a day in the time zone;
	 * null means today there.
	 */
	@Override
	public List getSchedulerTodayData(Long staffId, Long clientId, String date, String timeZone) {
		Session session = initiateSession();
		List<SchedulerTodayVM> rows = null;
		try {
			Date day = toDate(date);
			// A null or unreadable date falls back to today in the time zone.
			if (day == null) {
				day = nowIn(timeZone);
			}
			// Local midnight is moved to UTC because stored starts are UTC; for example, midnight
			// at UTC+5:30 is 18:30 UTC on the previous day.
			Date from = toUtc(startOfDay(day), timeZone);
			// The range [from, from + 1 day) puts a schedule at exactly the next midnight on the
			// next day.
			rows = toTodayRows(loadSchedules(session, clientId, staffId, from, addDays(from, 1), null), timeZone);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return rows;
	}

	/**
	 * The same rows as getSchedulerTodayData for each day from startDate to endDate (no time zone
	 * conversion), keyed by "yyyy-MM-dd" in date order; every day of the range has a key, with an
	 * empty list when nothing is scheduled.
	 */
	@Override
	public Map getSchedulerWeekData(Long staffId, Long clientId, String startDate, String endDate) {
		Session session = initiateSession();
		Map<String, List<SchedulerTodayVM>> week = null;
		try {
			// startDate must be readable: a null date throws inside startOfDay, and the method
			// then returns null.
			Date from = startOfDay(toDate(startDate));
			Date to = toEndDate(endDate);
			// With no readable end date, the range runs for one week from the start.
			if (to == null) {
				to = addDays(from, 7);
			}
			// No time zone is passed, so dates are compared and grouped exactly as stored.
			week = toDayMap(from, to, toTodayRows(loadSchedules(session, clientId, staffId, from, to, null), null));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return week;
	}

	/**
	 * The shifts (ShiftVM) of the staff member's client, by shift number; the date is not used.
	 */
	@Override
	public List getClientShifts(Long staffId, String date) {
		Session session = initiateSession();
		List<ShiftVM> shifts = null;
		try {
			// An unknown staff id gives a null client, which matches no shift.
			shifts = loadClientShifts(session, clientOfStaff(session, staffId));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return shifts;
	}

	/**
	 * Saves the shift for the staff member's client (updating it when its id is one of that
	 * client's shifts) and returns the client's shifts; the time zone is not used, shift times are
	 * text.
	 */
	@Override
	public List saveClientShift(Long staffId, ShiftVM shiftData, String timeZone) {
		Session session = initiateSession();
		List<ShiftVM> shifts = null;
		Transaction tx = session.beginTransaction();
		try {
			Long clientId = clientOfStaff(session, staffId);
			ClientShift shift = null;
			// Only an id that belongs to this client is updated; any other id, or none, makes a
			// new shift, so one client cannot edit another client's shift.
			if (shiftData.id != null && shiftData.id > 0) {
				shift = (ClientShift) session.createQuery("from ClientShift where id = :id and clientId = :clientId")
						.setParameter("id", shiftData.id.longValue()).setParameter("clientId", clientId)
						.setMaxResults(1).uniqueResult();
			}
			if (shift == null) {
				shift = new ClientShift();
			}
			shift.setClientId(clientId);
			// On an update, shiftNo is kept when it is not given; start and end times are always
			// overwritten, even with null.
			if (shiftData.shiftNo != null) {
				shift.setShiftNo(shiftData.shiftNo);
			}
			shift.setStartTime(shiftData.startTime);
			shift.setEndTime(shiftData.endTime);
			session.saveOrUpdate(shift);
			tx.commit();
			// Read after the commit, so the list includes the saved shift.
			shifts = loadClientShifts(session, clientId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return shifts;
	}

	/**
	 * One ShiftModelVM per week day (Sunday = 1 to Saturday = 7), each with the shifts of the staff
	 * member's client (none on the client's weekly leave days).
	 */
	@Override
	public List<ShiftModelVM> getStaffShift(Long staffId, String timeZone) {
		Session session = initiateSession();
		List<ShiftModelVM> days = null;
		try {
			Long clientId = clientOfStaff(session, staffId);
			days = toWeek(staffId, loadClientShifts(session, clientId), loadColor(session, clientId));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return days;
	}

	/**
	 * The id, shiftNo, startTime and endTime of the shift, when it belongs to the staff member's
	 * client (any client when staffId is null); an empty map when there is no such shift.
	 */
	@Override
	public Map getClientShiftTiming(Long shiftId, Integer staffId, String timeZone) {
		Session session = initiateSession();
		Map<String, Object> timing = new LinkedHashMap<String, Object>();
		try {
			Query query;
			if (staffId != null) {
				query = session.createQuery("from ClientShift where id = :id and clientId = :clientId")
						.setParameter("clientId", clientOfStaff(session, staffId.longValue()));
			} else {
				query = session.createQuery("from ClientShift where id = :id");
			}
			// setMaxResults(1) keeps uniqueResult from throwing when several rows match.
			ClientShift shift = (ClientShift) query.setParameter("id", shiftId).setMaxResults(1).uniqueResult();
			if (shift != null) {
				timing.put("id", shift.getId());
				timing.put("shiftNo", shift.getShiftNo());
				timing.put("startTime", shift.getStartTime());
				timing.put("endTime", shift.getEndTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return timing;
	}

	/**
	 * Saves the shift for the client it names (updating it when its id is one of that client's
	 * shifts); otherwise a new shift is made.
	 */
	@Override
	public void saveShift(ShiftViewVM ShiftView, String timeZone) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			ClientShift shift = null;
			// A shift id is used only together with its own clientId; otherwise a new shift is
			// created for ShiftView.clientId.
			if (ShiftView.id != null && ShiftView.id > 0) {
				shift = (ClientShift) session.createQuery("from ClientShift where id = :id and clientId = :clientId")
						.setParameter("id", ShiftView.id.longValue()).setParameter("clientId", ShiftView.clientId)
						.setMaxResults(1).uniqueResult();
			}
			if (shift == null) {
				shift = new ClientShift();
			}
			shift.setClientId(ShiftView.clientId);
			if (ShiftView.shiftNo != null) {
				shift.setShiftNo(ShiftView.shiftNo);
			}
			shift.setStartTime(ShiftView.startTime);
			shift.setEndTime(ShiftView.endTime);
			session.saveOrUpdate(shift);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	/**
	 * The staff member's leaves (StaffLeaveVM) overlapping the current month in the time zone, with
	 * dates shown in that zone.
	 */
	@Override
	public List getStaffMonthLeaves(Long staffId, String timeZone) {
		Session session = initiateSession();
		List<StaffLeaveVM> leaves = null;
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startOfDay(nowIn(timeZone)));
			// For a day such as the 15th, the range runs from the 1st of the month to the 1st of
			// the next month, both as local midnights.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			Date from = cal.getTime();
			// Calendar.add rolls December over into January of the next year.
			cal.add(Calendar.MONTH, 1);
			leaves = loadLeaves(session, staffId, toUtc(from, timeZone), toUtc(cal.getTime(), timeZone), timeZone);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return leaves;
	}

	/**
	 * The client's week: one ShiftModelVM per week day (Sunday = 1 to Saturday = 7) with the client's
	 * shifts (none on its weekly leave days) and no staff id.
	 */
	@Override
	public List getStaffWeek(Long clientId) {
		Session session = initiateSession();
		List<ShiftModelVM> days = null;
		try {
			days = toWeek(null, loadClientShifts(session, clientId), loadColor(session, clientId));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return days;
	}

	/**
	 * Saves the leave (updating it when its id is one of the staff member's leaves) with its dates
	 * moved from the time zone to UTC; a new leave is applied and created now.
	 */
	@Override
	public void markLeave(StaffLeaveVM ShiftView, String timeZone) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			StaffLeave leave = null;
			// Only the staff member's own leave is updated; any other id starts a new leave.
			if (ShiftView.id != null && ShiftView.id > 0) {
				leave = (StaffLeave) session.createQuery("from StaffLeave where id = :id and partyContact.id = :staffId")
						.setParameter("id", ShiftView.id.longValue()).setParameter("staffId", ShiftView.staffId)
						.setMaxResults(1).uniqueResult();
			}
			if (leave == null) {
				leave = new StaffLeave();
				// Applied and created dates are set once, when the leave is created; later edits
				// keep them.
				Date now = DateConversions.convertTimeZone(new Date());
				leave.setAppliedDate(now);
				leave.setCreatedDate(now);
			}
			leave.setPartyContact((PartyContact) session.get(PartyContact.class, ShiftView.staffId));
			// A day-only date is read as its midnight; unlike the toEndDate bounds, toDate is not
			// moved to the next day here.
			leave.setFromDate(toUtc(toDate(ShiftView.fromDate), timeZone));
			leave.setToDate(toUtc(toDate(ShiftView.toDate), timeZone));
			leave.setReason(ShiftView.reason);
			session.saveOrUpdate(leave);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	/**
	 * Marks the week day shiftWeekId (a day of getStaffWeek, Sunday = 1 to Saturday = 7) as the
	 * client's weekly leave, on the client's colour row (created the first time); shifts are kept.
	 */
	@Override
	public void markWeeklyLeave(Integer shiftWeekId, Long ClientId) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			ClientAppointmentColor color = loadColor(session, ClientId);
			if (color == null) {
				color = new ClientAppointmentColor();
				color.setClientId(ClientId);
			}
			// Leave days are kept as a comma-wrapped list: marking 1 and then 7 on "," gives
			// ",1,7,", so the lookup matches whole numbers only.
			String days = color.getWeeklyLeave() == null ? "," : color.getWeeklyLeave();
			// Marking the same day twice leaves the list unchanged.
			if (!days.contains("," + shiftWeekId + ",")) {
				color.setWeeklyLeave(days + shiftWeekId + ",");
			}
			session.saveOrUpdate(color);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	/**
	 * The client's active services as visit types (AppointmentSettingVM with id, clientId,
	 * visitType and color), by name.
	 */
	@Override
	public List getAppointmentVisitType(Long clinicId) {
		Session session = initiateSession();
		List<AppointmentSettingVM> visitTypes = null;
		try {
			visitTypes = loadVisitTypes(session, clinicId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return visitTypes;
	}

	/**
	 * The client's appointment colours; all null when none were saved.
	 */
	@Override
	public AppointmentColorVM getClinicAppointmentColors(Long clinicId) {
		Session session = initiateSession();
		AppointmentColorVM colors = new AppointmentColorVM();
		try {
			ClientAppointmentColor color = loadColor(session, clinicId);
			if (color != null) {
				colors.setNonShiftColor(color.getNonShiftColor());
				colors.setLeaveColor(color.getLeaveColor());
				colors.setBreakColor(color.getBreakColor());
				colors.setUndefinedShiftColor(color.getUndefinedShiftColor());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return colors;
	}

	/**
	 * Saves the colour of each visit type (a service of the client, found by the setting's id) and
	 * returns the client's visit types; settings without an id or colour, or naming another
	 * client's service, are skipped.
	 */
	@Override
	public List<AppointmentSettingVM> setDoctorAppoinmentSettings(Long clinicId, AppointmentSettingVM[] appointmentSettings) {
		Session session = initiateSession();
		List<AppointmentSettingVM> visitTypes = null;
		Transaction tx = session.beginTransaction();
		try {
			for (AppointmentSettingVM setting : appointmentSettings) {
				// Settings missing an id or colour are skipped rather than clearing the stored
				// colour.
				if (setting == null || setting.getId() == null || setting.getColor() == null) {
					continue;
				}
				// The service must belong to clinicId, so one client cannot recolour another
				// client's service.
				Service service = (Service) session.createQuery("from Service where id = :id and client_id = :clientId")
						.setParameter("id", setting.getId()).setParameter("clientId", clinicId)
						.setMaxResults(1).uniqueResult();
				if (service != null) {
					service.setColor(setting.getColor());
					session.saveOrUpdate(service);
				}
			}
			tx.commit();
			visitTypes = loadVisitTypes(session, clinicId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return visitTypes;
	}

	/**
	 * Saves the four colours on the company's colour row, creating it the first time.
	 */
	@Override
	public void saveColor(Long CompanyId, AppointmentColorVM clinicAppointmentColor) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			ClientAppointmentColor color = loadColor(session, CompanyId);
			if (color == null) {
				color = new ClientAppointmentColor();
				color.setClientId(CompanyId);
			}
			// All four colours are overwritten, so a null in the view clears the saved colour.
			color.setNonShiftColor(clinicAppointmentColor.getNonShiftColor());
			color.setLeaveColor(clinicAppointmentColor.getLeaveColor());
			color.setBreakColor(clinicAppointmentColor.getBreakColor());
			color.setUndefinedShiftColor(clinicAppointmentColor.getUndefinedShiftColor());
			session.saveOrUpdate(color);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	/**
	 * The staff member's schedules starting in the month (1 to 12) and leaves overlapping it, as
	 * stored (no time zone).
	 */
	@Override
	public MonthVM getStaffSchedulerMonth(Long staffId, String month, String year) {
		Session session = initiateSession();
		MonthVM monthVM = new MonthVM();
		try {
			// month runs from 1 to 12, while Calendar months start at 0, hence monthNo - 1. Text
			// that is not a number makes the method return null.
			int monthNo = Integer.parseInt(month.trim());
			int yearNo = Integer.parseInt(year.trim());
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time, so from is exactly midnight on the 1st.
			cal.clear();
			cal.set(yearNo, monthNo - 1, 1);
			Date from = cal.getTime();
			cal.add(Calendar.MONTH, 1);
			Date to = cal.getTime();
			monthVM.staffId = staffId;
			monthVM.month = monthNo;
			monthVM.year = yearNo;
			monthVM.daysInMonth = Commons.getDaysInMonth(monthNo, yearNo);
			// With no client filter and no time zone, the bounds are compared with the stored UTC
			// values as they are.
			monthVM.appointments = toTodayRows(loadSchedules(session, null, staffId, from, to, null), null);
			monthVM.leaves = loadLeaves(session, staffId, from, to, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return monthVM;
	}

	/**
	 * One row per day of the current week in the time zone (from the locale's first week day): the
	 * number of the staff member's schedules starting that day and their hours.
	 */
	@Override
	public List<StaffWeekReportVM> getStaffWeeklyReport(Long staffId, String timeZone) {
		Session session = initiateSession();
		List<StaffWeekReportVM> report = new ArrayList<StaffWeekReportVM>();
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startOfDay(nowIn(timeZone)));
			// Moves back to the first day of the week in the default locale (Sunday in some
			// locales, Monday in others), so the week can include days before today.
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			Date from = cal.getTime();
			Map<String, StaffWeekReportVM> byDay = new LinkedHashMap<String, StaffWeekReportVM>();
			// English names indexed by Calendar.DAY_OF_WEEK, from 1 = Sunday to 7 = Saturday.
			String[] dayNames = new DateFormatSymbols(Locale.ENGLISH).getWeekdays();
			for (int i = 0; i < 7; i++) {
				StaffWeekReportVM row = new StaffWeekReportVM();
				row.date = DateConversions.parseDate(cal.getTime(), DAY_FORMAT);
				row.dayName = dayNames[cal.get(Calendar.DAY_OF_WEEK)];
				row.taskCount = 0;
				row.totalHours = 0.0;
				byDay.put(row.date, row);
				report.add(row);
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
			// cal now stands seven days after from, so the query covers exactly the seven rows
			// built above.
			List<WorkOrderDetailSchedule> schedules = loadSchedules(session, null, staffId, toUtc(from, timeZone),
					toUtc(cal.getTime(), timeZone), null);
			for (WorkOrderDetailSchedule schedule : schedules) {
				// Each start is moved back to the time zone before its day is picked, to match the
				// local day keys.
				StaffWeekReportVM row = byDay.get(DateConversions.parseDate(fromUtc(schedule.getStartDate(), timeZone), DAY_FORMAT));
				if (row == null) {
					continue;
				}
				row.taskCount++;
				if (schedule.getEndDate() != null) {
					// Hours are the difference between end and start, for example 09:00 to 10:30
					// adds 1.5. A task without an end date is counted with no hours.
					row.totalHours += (schedule.getEndDate().getTime() - schedule.getStartDate().getTime()) / 3600000.0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return report;
	}

	/**
	 * Today's schedules (in the time zone) of all staff of the staff member's client, narrowed by
	 * the search filter on staff name, service, job name, work order number or customer; none when
	 * there is no such staff member.
	 */
	@Override
	public List getAllStaffDayAppoitments(Long StaffId, String timeZone, String searchFilter) {
		Session session = initiateSession();
		List<SchedulerTodayVM> rows = null;
		try {
			Date from = toUtc(startOfDay(nowIn(timeZone)), timeZone);
			Long clientId = clientOfStaff(session, StaffId);
			// With no client, no query runs: a null clientId would drop the client filter in
			// loadSchedules and return every client's schedules.
			rows = toTodayRows(clientId == null ? new ArrayList<WorkOrderDetailSchedule>()
					: loadSchedules(session, clientId, null, from, addDays(from, 1), searchFilter), timeZone);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return rows;
	}

	/**
	 * The service lines of the client's work order whose id comes in as parentWorkOrderDetailID.
	 */
	@Override
	public List<WorkOrderDetailsVM> getWorkOrderDetailsData(Long clinetId, Long parentWorkOrderDetailID) {
		Session session = initiateSession();
		List<WorkOrderDetailsVM> rows = new ArrayList<WorkOrderDetailsVM>();
		try {
			// The work order must belong to clinetId; otherwise the result is empty.
			WorkOrder workOrder = (WorkOrder) session.createQuery("from WorkOrder where id = :workOrderId and client_id = :clientId")
					.setParameter("workOrderId", parentWorkOrderDetailID).setParameter("clientId", clinetId)
					.setMaxResults(1).uniqueResult();
			List<WorkOrderDetail> details = workOrder == null ? new ArrayList<WorkOrderDetail>() : workOrder.getWorkOrderDetailArray();
			for (WorkOrderDetail detail : details) {
				if (detail == null) {
					continue;
				}
				WorkOrderDetailsVM row = new WorkOrderDetailsVM();
				row.id = detail.getId();
				row.workOrderId = workOrder.getId();
				row.workOrderNumber = workOrder.getWorkOrderNumber();
				if (detail.getService() != null) {
					row.serviceId = detail.getService().getId();
					row.serviceName = detail.getService().getName();
				}
				row.shortDesc = detail.getShortDesc();
				row.assignedStaff = detail.getAssignedStaff();
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return rows;
	}

	/**
	 * Cost figures of the customer's active work orders (only the given one when workOrderId is
	 * positive): material from the consumed materials at billing cost, man hours and travel from
	 * the time sheets of type 1 and 2 at each staff member's rate.
	 */
	@Override
	public List<WorkOrderVM> getWorkOrderData(Long partyId, Long workOrderId) {
		Session session = initiateSession();
		List<WorkOrderVM> rows = new ArrayList<WorkOrderVM>();
		try {
			// A null or non-positive workOrderId means all of the party's active work orders.
			boolean oneWorkOrder = workOrderId != null && workOrderId > 0;
			Query query = session.createQuery("from WorkOrder w where w.party.id = :partyId and w.isActive = 1"
					+ (oneWorkOrder ? " and w.id = :workOrderId" : "") + " order by w.id desc")
					.setParameter("partyId", partyId);
			if (oneWorkOrder) {
				query.setParameter("workOrderId", workOrderId);
			}
			List<WorkOrder> workOrders = query.list();
			for (WorkOrder workOrder : workOrders) {
				WorkOrderVM row = new WorkOrderVM();
				row.setId(workOrder.getId());
				row.setName(workOrder.getJobName());
				row.setWonumber(workOrder.getWorkOrderNumber());
				row.setJobnumber(workOrder.getJobNumber());
				double materialCost = 0.0;
				double manHourCost = 0.0;
				double travellingCost = 0.0;
				List<Long> detailIds = new ArrayList<Long>();
				for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
					if (detail != null) {
						detailIds.add(detail.getId());
					}
				}
				// Both lookups are skipped when there are no details, since an empty in (...) list
				// is not valid SQL.
				if (!detailIds.isEmpty()) {
					List<WodServiceMaterialConsumption> consumptions = session
							.createQuery("from WodServiceMaterialConsumption where workOrderDetail.id in (:ids)")
							.setParameterList("ids", detailIds).list();
					for (WodServiceMaterialConsumption consumption : consumptions) {
						if (consumption.getMaterial() != null && consumption.getMaterial().getBillingCost() != null
								&& consumption.getQuantity() != null) {
							// For example, a billing cost of 12.5 times a quantity of 4 adds 50.0.
							materialCost += consumption.getMaterial().getBillingCost() * consumption.getQuantity();
						}
					}
					List<WDTimeSheet> timeSheets = session.createQuery("from WDTimeSheet where workOrderDetail.id in (:ids)")
							.setParameterList("ids", detailIds).list();
					for (WDTimeSheet timeSheet : timeSheets) {
						if (timeSheet.getPartyContact() == null || timeSheet.getType() == null
								|| timeSheet.getTotalHours() == null) {
							continue;
						}
						Double cost = timeSheet.getPartyContact().getcalculatedCost(timeSheet.getType(), timeSheet.getTotalHours());
						if (cost == null) {
							continue;
						}
						// Time sheets of a type other than 1 or 2 are costed but added to neither
						// total.
						if (timeSheet.getType() == 1) {
							manHourCost += cost;
						} else if (timeSheet.getType() == 2) {
							travellingCost += cost;
						}
					}
				}
				row.setMaterialCost(materialCost);
				row.setManHourCost(manHourCost);
				row.setTravellingCost(travellingCost);
				row.setTotalCost(materialCost + manHourCost + travellingCost);
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return rows;
	}

	/**
	 * Saves the task and returns the staff member's rows (as getSchedulerTodayData) for the day it
	 * starts on.
	 */
	@Override
	public List saveTaskData(Long staffId, String timeZone, TaskVM taskData) {
		Session session = initiateSession();
		List<SchedulerTodayVM> rows = null;
		try {
			WorkOrderDetailSchedule schedule = saveTask(session, staffId, timeZone, taskData);
			// Shows the day the task now starts on, not today, so a moved task appears in its new
			// place.
			Date from = toUtc(startOfDay(taskDay(schedule, timeZone)), timeZone);
			rows = toTodayRows(loadSchedules(session, null, staffId, from, addDays(from, 1), null), timeZone);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return rows;
	}

	/**
	 * Saves the task and returns the staff member's rows for the seven days from the day it starts
	 * on, keyed by day as in getSchedulerWeekData but in the time zone.
	 */
	@Override
	public Map saveTaskDataForWeek(Long staffId, String timeZone, TaskVM taskData) {
		Session session = initiateSession();
		Map<String, List<SchedulerTodayVM>> week = null;
		try {
			WorkOrderDetailSchedule schedule = saveTask(session, staffId, timeZone, taskData);
			// from is a local midnight; it is moved to UTC only for the query, and the day keys
			// stay local.
			Date from = startOfDay(taskDay(schedule, timeZone));
			Date to = addDays(from, 7);
			week = toDayMap(from, to, toTodayRows(
					loadSchedules(session, null, staffId, toUtc(from, timeZone), toUtc(to, timeZone), null), timeZone));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return week;
	}

	/**
	 * Service lines (WorkOrderDetail, with its work order set) of the client's active work orders
	 * that have no schedule or a schedule without a start date, for work orders starting in the
	 * range or having no start date. The staff id is not used: these tasks are on no one's
	 * calendar yet.
	 */
	@Override
	public List getUnscheduledTasks(Long staffId, Long clientId, String startDate, String endDate) {
		Session session = initiateSession();
		List<WorkOrderDetail> details = null;
		try {
			Date from = toDate(startDate);
			Date to = toEndDate(endDate);
			boolean range = from != null && to != null;
			// The left join keeps details with no schedule, and distinct stops a detail with
			// several schedules from being listed once per schedule.
			Query query = session.createQuery("select distinct new WorkOrderDetail(wd, w) from WorkOrder w "
					+ "join w.workOrderDetailArray wd left join wd.staffSchedule ssd "
					+ "where w.client_id = :clientId and w.isActive = 1 and wd.service is not null "
					+ "and (ssd.id is null or ssd.startDate is null)"
					+ (range ? " and (w.startDate is null or (w.startDate >= :from and w.startDate < :to))" : ""))
					.setParameter("clientId", clientId);
			// Work orders without a start date are included whatever the range.
			if (range) {
				query.setParameter("from", from).setParameter("to", to);
			}
			details = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return details;
	}

	/**
	 * Service lines (WorkOrderDetail, with its work order set) of the client's active work orders
	 * having a schedule that starts in the range, for one staff member when staffId is positive.
	 */
	@Override
	public List getScheduledTasks(Long staffId, Long clientId, String startDate, String endDate) {
		Session session = initiateSession();
		List<WorkOrderDetail> details = null;
		try {
			boolean oneStaff = staffId != null && staffId > 0;
			// The inner join keeps only scheduled details; the bounds are not moved between time
			// zones here.
			Query query = session.createQuery("select distinct new WorkOrderDetail(wd, w) from WorkOrder w "
					+ "join w.workOrderDetailArray wd join wd.staffSchedule ssd "
					+ "where w.client_id = :clientId and w.isActive = 1 and wd.service is not null "
					+ "and ssd.startDate >= :from and ssd.startDate < :to"
					+ (oneStaff ? " and ssd.staff.id = :staffId" : ""))
					.setParameter("clientId", clientId).setParameter("from", toDate(startDate))
					.setParameter("to", toEndDate(endDate));
			if (oneStaff) {
				query.setParameter("staffId", staffId);
			}
			details = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return details;
	}

	/**
	 * Service lines (WorkOrderDetail, with its work order set) of the client (whose id comes in as
	 * staffId) having a schedule that starts in the range, plus those without any schedule whose
	 * work order starts in it. The range is in the time zone passed as type.
	 */
	@Override
	public List loadMonthData(Long staffId, String startDate, String endDate, String type) {
		Session session = initiateSession();
		List<WorkOrderDetail> details = null;
		try {
			// The or branch adds details with no schedule whose work order starts in the range; a
			// day-only end date covers the whole last local day.
			details = session.createQuery("select distinct new WorkOrderDetail(wd, w) from WorkOrder w "
					+ "join w.workOrderDetailArray wd left join wd.staffSchedule ssd "
					+ "where w.client_id = :clientId and w.isActive = 1 and wd.service is not null "
					+ "and ((ssd.startDate >= :from and ssd.startDate < :to) "
					+ "or (ssd.id is null and w.startDate >= :from and w.startDate < :to))")
					.setParameter("clientId", staffId).setParameter("from", toUtc(toDate(startDate), type))
					.setParameter("to", toUtc(toEndDate(endDate), type)).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return details;
	}

	/**
	 * Service lines (WorkOrderDetail, with its work order set) of active work orders where the staff
	 * member has an "Open" schedule, starting in the range when both dates can be read (otherwise
	 * all of them).
	 */
	@Override
	public List loadServiceOpenIssue(Long staffId, String startDate, String endDate) {
		Session session = initiateSession();
		List<WorkOrderDetail> details = null;
		try {
			Date from = toDate(startDate);
			Date to = toEndDate(endDate);
			boolean range = from != null && to != null;
			// "Open" is the status saveTask gives to new schedules.
			Query query = session.createQuery("select distinct new WorkOrderDetail(wd, w) from WorkOrder w "
					+ "join w.workOrderDetailArray wd join wd.staffSchedule ssd "
					+ "where ssd.staff.id = :staffId and ssd.status = :status and w.isActive = 1 and wd.service is not null"
					+ (range ? " and ssd.startDate >= :from and ssd.startDate < :to" : ""))
					.setParameter("staffId", staffId).setParameter("status", "Open");
			if (range) {
				query.setParameter("from", from).setParameter("to", to);
			}
			details = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return details;
	}

	/**
	 * Moves the task's schedule (or adds a new "Open" one to its work order detail) to the task's
	 * dates, moved from the time zone to UTC, assigned to the staff member when staffId is positive.
	 */
	private WorkOrderDetailSchedule saveTask(Session session, Long staffId, String timeZone, TaskVM taskData) {
		// Commits inside the caller's session, so the reload that follows sees the saved schedule.
		Transaction tx = session.beginTransaction();
		WorkOrderDetailSchedule schedule = null;
		if (taskData.id != null && taskData.id > 0) {
			schedule = (WorkOrderDetailSchedule) session.get(WorkOrderDetailSchedule.class, taskData.id);
		}
		WorkOrderDetail detail = null;
		// An unknown or missing task id falls through to a new schedule on workOrderDetailId.
		if (schedule == null) {
			detail = (WorkOrderDetail) session.get(WorkOrderDetail.class, taskData.workOrderDetailId);
			schedule = new WorkOrderDetailSchedule();
			schedule.setStatus("Open");
		}
		// A null or non-positive staffId keeps the existing assignment.
		if (staffId != null && staffId > 0) {
			schedule.setStaff((PartyContact) session.get(PartyContact.class, staffId));
		}
		// Missing or unreadable dates leave the stored ones unchanged.
		Date startDate = toDate(taskData.startDate);
		if (startDate != null) {
			schedule.setStartDate(toUtc(startDate, timeZone));
		}
		Date endDate = toDate(taskData.endDate);
		if (endDate != null) {
			schedule.setEndDate(toUtc(endDate, timeZone));
		}
		if (taskData.status != null) {
			schedule.setStatus(taskData.status);
		}
		// The schedule is saved before it is added to the detail's staffSchedule, so the link
		// points to a stored row.
		session.saveOrUpdate(schedule);
		if (detail != null) {
			detail.getStaffSchedule().add(schedule);
			session.saveOrUpdate(detail);
		}
		tx.commit();
		return schedule;
	}

	/**
	 * The schedule's start in the time zone, or now there when it has no start date.
	 */
	private static Date taskDay(WorkOrderDetailSchedule schedule, String timeZone) {
		return schedule.getStartDate() != null ? fromUtc(schedule.getStartDate(), timeZone) : nowIn(timeZone);
	}

	/**
	 * Schedules of active work orders starting in [from, to), each carrying its work order and
	 * detail, by start date; clientId, staffId and search narrow them when given.
	 */
	private List<WorkOrderDetailSchedule> loadSchedules(Session session, Long clientId, Long staffId, Date from, Date to,
			String search) {
		// clientId and staffId filter only when they are positive; null or zero leaves the filter
		// out and widens the result to all clients or all staff.
		boolean oneClient = clientId != null && clientId > 0;
		boolean oneStaff = staffId != null && staffId > 0;
		boolean searching = search != null && !search.trim().isEmpty();
		// Staff, service and party are left joins so that schedules lacking them still appear. The
		// select new form needs a matching WorkOrderDetailSchedule constructor.
		Query query = session.createQuery("select new WorkOrderDetailSchedule(ssd, w, wd) from WorkOrder w "
				+ "join w.workOrderDetailArray wd join wd.staffSchedule ssd "
				+ "left join ssd.staff st left join wd.service sv left join w.party p "
				+ "where w.isActive = 1 and ssd.startDate >= :from and ssd.startDate < :to"
				+ (oneClient ? " and w.client_id = :clientId" : "")
				+ (oneStaff ? " and st.id = :staffId" : "")
				+ (searching ? " and (st.firstName like :search or st.lastName like :search or sv.name like :search"
						+ " or w.jobName like :search or w.workOrderNumber like :search or p.partyName like :search)" : "")
				+ " order by ssd.startDate")
				.setParameter("from", from).setParameter("to", to);
		if (oneClient) {
			query.setParameter("clientId", clientId);
		}
		if (oneStaff) {
			query.setParameter("staffId", staffId);
		}
		if (searching) {
			// Wrapped in % for a contains match; % and _ typed in the filter act as wildcards.
			query.setParameter("search", "%" + search.trim() + "%");
		}
		return query.list();
	}

	/**
	 * One SchedulerTodayVM per schedule, with times ("HH:mm") and date ("yyyy-MM-dd") in the time
	 * zone; the service name is the visit type, its colour the colour, the status the type.
	 */
	private List<SchedulerTodayVM> toTodayRows(List<WorkOrderDetailSchedule> schedules, String timeZone) {
		List<SchedulerTodayVM> rows = new ArrayList<SchedulerTodayVM>();
		for (WorkOrderDetailSchedule schedule : schedules) {
			SchedulerTodayVM row = new SchedulerTodayVM();
			// Never null here, because loadSchedules returns only schedules that start in range.
			Date start = fromUtc(schedule.getStartDate(), timeZone);
			row.id = schedule.getId();
			row.startTime = DateConversions.parseDate(start, "HH:mm");
			row.endTime = DateConversions.parseDate(fromUtc(schedule.getEndDate(), timeZone), "HH:mm");
			row.appoitmentDate = DateConversions.parseDate(start, DAY_FORMAT);
			if (schedule.getStaff() != null) {
				row.staffId = schedule.getStaff().getId();
			}
			WorkOrder workOrder = schedule.getWorkOrder();
			if (workOrder.getParty() != null) {
				row.customerId = workOrder.getParty().getId();
			}
			WorkOrderDetail detail = schedule.getWorkOrderDetail();
			if (detail.getService() != null) {
				row.visitType = detail.getService().getName();
				row.color = detail.getService().getColor();
			}
			// Notes fall back to the job name when the detail has no short description.
			row.notes = detail.getShortDesc() != null ? detail.getShortDesc() : workOrder.getJobName();
			row.type = schedule.getStatus();
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Rows by "yyyy-MM-dd" day, with a key (and empty list) for every day in [from, to).
	 */
	private Map<String, List<SchedulerTodayVM>> toDayMap(Date from, Date to, List<SchedulerTodayVM> rows) {
		Map<String, List<SchedulerTodayVM>> days = new LinkedHashMap<String, List<SchedulerTodayVM>>();
		// Keys are filled in first, in date order, so empty days still show; a seven-day range
		// gives seven keys.
		for (Date day = from; day.before(to); day = addDays(day, 1)) {
			days.put(DateConversions.parseDate(day, DAY_FORMAT), new ArrayList<SchedulerTodayVM>());
		}
		for (SchedulerTodayVM row : rows) {
			List<SchedulerTodayVM> dayRows = days.get(row.appoitmentDate);
			// A row dated outside [from, to) gets its own key, appended after the range.
			if (dayRows == null) {
				dayRows = new ArrayList<SchedulerTodayVM>();
				days.put(row.appoitmentDate, dayRows);
			}
			dayRows.add(row);
		}
		return days;
	}

	/**
	 * The staff member's leaves overlapping [from, to), dates ("yyyy-MM-dd") in the time zone.
	 */
	private List<StaffLeaveVM> loadLeaves(Session session, Long staffId, Date from, Date to, String timeZone) {
		// Overlap with [from, to) means the leave starts before to and ends on or after from.
		List<StaffLeave> leaves = session.createQuery("from StaffLeave where partyContact.id = :staffId "
				+ "and fromDate < :to and toDate >= :from order by fromDate")
				.setParameter("staffId", staffId).setParameter("from", from).setParameter("to", to).list();
		List<StaffLeaveVM> rows = new ArrayList<StaffLeaveVM>();
		for (StaffLeave leave : leaves) {
			StaffLeaveVM row = new StaffLeaveVM();
			row.id = leave.getId();
			row.staffId = staffId;
			row.fromDate = DateConversions.parseDate(fromUtc(leave.getFromDate(), timeZone), DAY_FORMAT);
			row.toDate = DateConversions.parseDate(fromUtc(leave.getToDate(), timeZone), DAY_FORMAT);
			row.reason = leave.getReason();
			rows.add(row);
		}
		return rows;
	}

	private List<ShiftVM> loadClientShifts(Session session, Long clientId) {
		// Ordered by shiftNo, so the shifts come out in shift-number order.
		List<ClientShift> shifts = session.createQuery("from ClientShift where clientId = :clientId order by shiftNo")
				.setParameter("clientId", clientId).list();
		List<ShiftVM> rows = new ArrayList<ShiftVM>();
		for (ClientShift shift : shifts) {
			ShiftVM row = new ShiftVM();
			row.id = shift.getId();
			row.shiftNo = shift.getShiftNo();
			row.startTime = shift.getStartTime();
			row.endTime = shift.getEndTime();
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Seven days, Sunday (1) to Saturday (7), each holding the same shifts, but none on the weekly
	 * leave days of the colour row.
	 */
	private List<ShiftModelVM> toWeek(Long staffId, List<ShiftVM> shifts, ClientAppointmentColor color) {
		// With no colour row or no weekly leave, every day gets the shifts.
		String leave = color == null || color.getWeeklyLeave() == null ? "" : color.getWeeklyLeave();
		String[] dayNames = new DateFormatSymbols(Locale.ENGLISH).getWeekdays();
		List<ShiftModelVM> days = new ArrayList<ShiftModelVM>();
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			ShiftModelVM model = new ShiftModelVM();
			model.setDay(day);
			model.setDayName(dayNames[day]);
			model.setStaffId(staffId);
			// Working days share one list object, so changing one day's shifts changes them all.
			model.setShifts(leave.contains("," + day + ",") ? new ArrayList<ShiftVM>() : shifts);
			days.add(model);
		}
		return days;
	}

	private List<AppointmentSettingVM> loadVisitTypes(Session session, Long clientId) {
		List<Service> services = session.createQuery("from Service where client_id = :clientId and isActive = 1 order by name")
				.setParameter("clientId", clientId).list();
		List<AppointmentSettingVM> rows = new ArrayList<AppointmentSettingVM>();
		for (Service service : services) {
			AppointmentSettingVM row = new AppointmentSettingVM();
			row.setId(service.getId());
			row.setClientId(clientId);
			row.setVisitType(service.getName());
			row.setColor(service.getColor());
			rows.add(row);
		}
		return rows;
	}

	private ClientAppointmentColor loadColor(Session session, Long clientId) {
		// If a client had several colour rows, one of them is used and no exception is thrown.
		return (ClientAppointmentColor) session.createQuery("from ClientAppointmentColor where clientId = :clientId")
				.setParameter("clientId", clientId).setMaxResults(1).uniqueResult();
	}

	/**
	 * The client id of the staff member (PartyContact), or null when there is no such staff member.
	 */
	private Long clientOfStaff(Session session, Long staffId) {
		// Cast to Number, not Long, so the cast works whatever integer type client_id maps to.
		Number clientId = (Number) session.createQuery("select pc.client_id from PartyContact pc where pc.id = :staffId")
				.setParameter("staffId", staffId).setMaxResults(1).uniqueResult();
		return clientId == null ? null : clientId.longValue();
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; blank or unreadable text gives null, and text not
	 * starting with a digit (such as a time zone) is not tried at all.
	 */
	private static Date toDate(String date) {
		if (date == null || date.trim().isEmpty() || !Character.isDigit(date.trim().charAt(0))) {
			return null;
		}
		// The trimmed length picks the format: 10 characters is "yyyy-MM-dd", anything longer is
		// read as "yyyy-MM-dd HH:mm".
		return DateConversions.convertStringtoDate(date, date.trim().length() > 10 ? DATE_TIME_FORMAT : DAY_FORMAT);
	}

	/**
	 * An end bound: a day-only date moves to the start of the next day, so the day is included.
	 */
	private static Date toEndDate(String date) {
		Date end = toDate(date);
		// A value that has a time is already exact and is not moved.
		if (end != null && date.trim().length() <= 10) {
			end = addDays(end, 1);
		}
		return end;
	}

	/**
	 * Calendar arithmetic in the server zone, so a day is a calendar day, not a fixed 24 hours
	 * across daylight-saving changes.
	 */
	private static Date addDays(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/**
	 * Midnight, in the server's default zone, of the wall-clock date given.
	 */
	private static Date startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * The current wall-clock time in the time zone (the server's when none is given).
	 */
	private static Date nowIn(String timeZone) {
		if (timeZone == null || timeZone.trim().isEmpty()) {
			return new Date();
		}
		// Converts the server's current time from its own zone to the target zone's wall clock.
		return DateConversions.convertTimeZone(new Date(), TimeZone.getDefault().getID(), timeZone);
	}

	/**
	 * Moves a wall-clock time in the time zone to UTC; without a time zone it is left as it is.
	 */
	private static Date toUtc(Date date, String timeZone) {
		if (timeZone == null || timeZone.trim().isEmpty()) {
			return date;
		}
		// The target is UTC because schedule and leave dates are stored as UTC wall-clock times.
		return DateConversions.convertTimeZone(date, timeZone, "UTC");
	}

	/**
	 * Moves a stored UTC wall-clock time to the time zone; without a time zone it is left as it is.
	 */
	private static Date fromUtc(Date date, String timeZone) {
		if (timeZone == null || timeZone.trim().isEmpty()) {
			return date;
		}
		return DateConversions.convertTimeZone(date, "UTC", timeZone);
	}
}

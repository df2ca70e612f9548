/*
 * Exercises SchedulerService against rows seeded before each test through a Hibernate session. The
 * seed is one client party and one customer party, two staff contacts of the client, Lawn and Pool
 * services, a material, and a work order with one scheduled line and one unscheduled line. Each
 * test passes the seeded ids, ISO dates built from today in TZ, and TZ itself to the service, then
 * checks the counts, times, colours and costs it returns. The schedule row stores UTC wall-clock
 * times made by utc, while the service answers in TZ wall-clock time. The last test seeds twice
 * and aims the first client's ids at the second client.
 */
package com.brataro.fieldomobify.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.scheduler.service.SchedulerService;
import com.brataro.fieldomobify.scheduler.view.AppointmentColorVM;
import com.brataro.fieldomobify.scheduler.view.AppointmentSettingVM;
import com.brataro.fieldomobify.scheduler.view.MonthVM;
import com.brataro.fieldomobify.scheduler.view.ScheduledTaskVM;
import com.brataro.fieldomobify.scheduler.view.SchedulerTodayVM;
import com.brataro.fieldomobify.scheduler.view.ShiftModelVM;
import com.brataro.fieldomobify.scheduler.view.ShiftVM;
import com.brataro.fieldomobify.scheduler.view.ShiftViewVM;
import com.brataro.fieldomobify.scheduler.view.StaffLeaveVM;
import com.brataro.fieldomobify.scheduler.view.StaffWeekReportVM;
import com.brataro.fieldomobify.scheduler.view.TaskVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderDetailsVM;
import com.brataro.fieldomobify.scheduler.view.WorkOrderVM;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Jobs 46 to 51: the scheduler's day and week views, shifts, leaves, appointment colours, staff
 * reports and tasks, through SchedulerService on a client of its own with two staff members, two
 * services and one work order (one service line scheduled today for the first staff member from
 * 10:00 to 12:00 in TZ, the other unscheduled).
 */
public class SchedulerServiceTest extends ContextTestBase {

	private static final String TZ = "Asia/Kolkata";

	@Autowired
	SchedulerService schedulerService;
	@Autowired
	SessionFactory sessionFactory;

	/**
	 * Ids filled in by seed; JUnit makes a fresh instance and reruns seed for each test, so every
	 * test works on its own client.
	 */
	Long clientId, staff1, staff2, customerId, workOrderId, detail1, detail2, schedule1, service1;
	/**
	 * Taken in TZ rather than the JVM zone, so the date strings match the day the service computes
	 * for TZ.
	 */
	LocalDate today = LocalDate.now(ZoneId.of(TZ));

	@Before
	public void seed() {
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		// The client is saved first because staff and service read clientId as soon as they build
		// their entities.
		clientId = (Long) session.save(party("Client"));
		customerId = (Long) session.save(party("Customer"));
		staff1 = (Long) session.save(staff("Ann"));
		staff2 = (Long) session.save(staff("Bob"));
		service1 = (Long) session.save(service("Lawn"));
		Material material = new Material();
		material.setName("Seed " + RUN);
		material.setBillingCost(2.5);
		material.setClient_id(clientId);
		session.save(material);
		WorkOrder workOrder = new WorkOrder();
		workOrder.setJobNumber("J" + RUN);
		workOrder.setWorkOrderNumber("WO" + RUN);
		workOrder.setJobName("Garden " + RUN);
		workOrder.setParty((Party) session.get(Party.class, customerId));
		workOrder.setIsActive(true);
		workOrder.setClient_id(clientId);
		WorkOrderDetail first = new WorkOrderDetail();
		first.setService((Service) session.get(Service.class, service1));
		WorkOrderDetailSchedule schedule = new WorkOrderDetailSchedule();
		schedule.setStaff((PartyContact) session.get(PartyContact.class, staff1));
		// 10:00 in Asia/Kolkata, which is UTC+05:30, is stored as 04:30; the 12:00 end is stored
		// as 06:30.
		schedule.setStartDate(utc(today.atTime(10, 0)));
		schedule.setEndDate(utc(today.atTime(12, 0)));
		// The Open status is what loadServiceOpenIssue counts in tasks.
		schedule.setStatus("Open");
		first.getStaffSchedule().add(schedule);
		WorkOrderDetail second = new WorkOrderDetail();
		// Pool is built fresh and saved here, unlike Lawn, which was saved above and loaded back
		// by id.
		second.setService(service("Pool"));
		session.save(second.getService());
		workOrder.getWorkOrderDetailArray().add(first);
		workOrder.getWorkOrderDetailArray().add(second);
		workOrderId = (Long) session.save(workOrder);
		// Flushing writes the work order rows before the consumption that refers to the first
		// detail is saved.
		session.flush();
		WodServiceMaterialConsumption consumption = new WodServiceMaterialConsumption();
		consumption.setWorkOrderDetail(first);
		consumption.setMaterial(material);
		// 4 units at a billing cost of 2.5 give the 10.0 material cost that tasks expects.
		consumption.setQuantity(4.0);
		session.save(consumption);
		session.getTransaction().commit();
		session.close();
		// The detail and schedule ids are read only after commit, once the cascade save has
		// assigned them.
		detail1 = first.getId();
		detail2 = second.getId();
		schedule1 = schedule.getId();
	}

	@Test
	public void dayAndWeekViews() {
		// A staff id of 0 returns the one appointment of the client, while staff2 gets none.
		List<SchedulerTodayVM> day = schedulerService.getSchedulerTodayData(0L, clientId, today.toString(), TZ);
		assertEquals(1, day.size());
		assertEquals("10:00", day.get(0).startTime);
		assertEquals(staff1, day.get(0).staffId);
		assertEquals("Lawn " + RUN, day.get(0).visitType);
		assertEquals(0, schedulerService.getSchedulerTodayData(staff2, clientId, today.toString(), TZ).size());

		Map<String, List<SchedulerTodayVM>> week = schedulerService.getSchedulerWeekData(0L, clientId,
				today.minusDays(3).toString(), today.plusDays(3).toString());
		// today minus 3 through today plus 3 is 7 days, and each map key is an ISO date string.
		assertEquals(7, week.size());
		assertEquals(schedule1, week.get(today.toString()).get(0).id);

		// Although staff2 is passed, the Lawn appointment of staff1 is expected, and Pool, which
		// has no schedule, yields none.
		List<SchedulerTodayVM> all = schedulerService.getAllStaffDayAppoitments(staff2, TZ, "Lawn " + RUN);
		assertEquals(1, all.size());
		assertEquals(0, schedulerService.getAllStaffDayAppoitments(staff2, TZ, "Pool " + RUN).size());
	}

	@Test
	public void shifts() {
		ShiftVM shift = new ShiftVM();
		shift.shiftNo = 1;
		shift.startTime = "09:00";
		shift.endTime = "17:00";
		List<ShiftVM> saved = schedulerService.saveClientShift(staff1, shift, TZ);
		assertEquals(1, saved.size());
		Long shiftId = saved.get(0).id;
		assertEquals("09:00", ((ShiftVM) schedulerService.getClientShifts(staff2, today.toString()).get(0)).startTime);
		List<ShiftModelVM> week = schedulerService.getStaffShift(staff2, TZ);
		assertEquals(7, week.size());
		assertEquals(1, week.get(0).getShifts().size());
		// The timing map is keyed by field name, and endTime keeps the saved 17:00.
		assertEquals("17:00", schedulerService.getClientShiftTiming(shiftId, staff2.intValue(), TZ).get("endTime"));

		ShiftViewVM view = new ShiftViewVM();
		view.id = shiftId;
		view.clientId = clientId;
		view.shiftNo = 1;
		view.startTime = "08:00";
		view.endTime = "16:00";
		// Since view.id names the existing shift, the save replaces its times and adds no second
		// shift, as the size of 1 below shows.
		schedulerService.saveShift(view, TZ);
		List<ShiftVM> shifts = schedulerService.getClientShifts(staff1, null);
		assertEquals(1, shifts.size());
		assertEquals("08:00", shifts.get(0).startTime);
	}

	@Test
	public void leaves() {
		StaffLeaveVM leave = new StaffLeaveVM();
		leave.staffId = staff1;
		leave.fromDate = today.toString();
		leave.toDate = today.toString();
		leave.reason = "Doctor";
		schedulerService.markLeave(leave, TZ);
		List<StaffLeaveVM> leaves = schedulerService.getStaffMonthLeaves(staff1, TZ);
		assertEquals(1, leaves.size());
		assertEquals(today.toString(), leaves.get(0).fromDate);
		assertEquals("Doctor", leaves.get(0).reason);
		assertEquals(0, schedulerService.getStaffMonthLeaves(staff2, TZ).size());
		leave.id = leaves.get(0).id;
		leave.reason = "Dentist";
		schedulerService.markLeave(leave, TZ);
		assertEquals("Dentist", ((StaffLeaveVM) schedulerService.getStaffMonthLeaves(staff1, TZ).get(0)).reason);

		ShiftViewVM shift = new ShiftViewVM();
		shift.clientId = clientId;
		shift.shiftNo = 1;
		// A shift saved without an id is added, so the client has exactly one shift for the weekly
		// checks.
		schedulerService.saveShift(shift, TZ);
		// Day 1 is marked twice yet stays empty, so repeating a mark does not undo it; days 1 and
		// 7 map to list indexes 0 and 6.
		schedulerService.markWeeklyLeave(1, clientId);
		schedulerService.markWeeklyLeave(7, clientId);
		schedulerService.markWeeklyLeave(1, clientId);
		List<ShiftModelVM> week = schedulerService.getStaffWeek(clientId);
		assertEquals(7, week.size());
		assertEquals(0, week.get(0).getShifts().size());
		assertEquals(1, week.get(1).getShifts().size());
		assertEquals(0, week.get(6).getShifts().size());
		// The weekly leave on day 7 also empties that day in a staff member's own week.
		assertEquals(0, schedulerService.getStaffShift(staff2, TZ).get(6).getShifts().size());
		assertEquals(1, schedulerService.getClientShifts(staff2, null).size());
	}

	@Test
	public void appointmentSettingsAndColours() {
		List<AppointmentSettingVM> types = schedulerService.getAppointmentVisitType(clientId);
		// One visit type is expected for each of the two seeded services.
		assertEquals(2, types.size());
		AppointmentSettingVM lawn = types.get(0);
		lawn.setColor("#00ff00");
		// Only Lawn is sent, so Pool's colour stays null.
		List<AppointmentSettingVM> saved = schedulerService.setDoctorAppoinmentSettings(clientId,
				new AppointmentSettingVM[] { lawn });
		assertEquals("#00ff00", saved.get(0).getColor());
		assertNull(saved.get(1).getColor());

		assertNull(schedulerService.getClinicAppointmentColors(clientId).getLeaveColor());
		AppointmentColorVM colors = new AppointmentColorVM();
		colors.setLeaveColor("#ff0000");
		colors.setBreakColor("#cccccc");
		// The second save changes the leave colour in place and keeps the break colour from the
		// first.
		schedulerService.saveColor(clientId, colors);
		colors.setLeaveColor("#aa0000");
		schedulerService.saveColor(clientId, colors);
		AppointmentColorVM read = schedulerService.getClinicAppointmentColors(clientId);
		assertEquals("#aa0000", read.getLeaveColor());
		assertEquals("#cccccc", read.getBreakColor());
	}

	@Test
	public void staffMonthAndWeekReports() {
		MonthVM month = schedulerService.getStaffSchedulerMonth(staff1, "" + today.getMonthValue(), "" + today.getYear());
		// daysInMonth equals the length of the current month, for example 30 for April.
		assertEquals(today.lengthOfMonth(), month.daysInMonth.intValue());
		assertEquals(1, month.appointments.size());
		assertEquals(0, schedulerService.getStaffSchedulerMonth(staff2, "" + today.getMonthValue(), "" + today.getYear())
				.appointments.size());

		List<StaffWeekReportVM> report = schedulerService.getStaffWeeklyReport(staff1, TZ);
		assertEquals(7, report.size());
		for (StaffWeekReportVM row : report) {
			boolean isToday = row.date.equals(today.toString());
			assertEquals(isToday ? 1 : 0, row.taskCount.intValue());
			// Today's row has one task of 2.0 hours, from the 10:00 to 12:00 schedule; every other
			// day has zero.
			assertEquals(isToday ? 2.0 : 0.0, row.totalHours, 0.001);
		}
	}

	@Test
	public void tasks() {
		List<WorkOrderDetailsVM> details = schedulerService.getWorkOrderDetailsData(clientId, workOrderId);
		assertEquals(2, details.size());
		WorkOrderVM costs = schedulerService.getWorkOrderData(customerId, workOrderId).get(0);
		// Material cost is 4 times 2.5, which is 10.0.
		assertEquals(10.0, costs.getMaterialCost(), 0.001);

		List<ScheduledTaskVM> unscheduled = schedulerService.getUnscheduledTasks(staff1, clientId, null, null);
		assertEquals(1, unscheduled.size());
		// Only the Pool line is unscheduled, and its text carries its detail id after U.
		assertTrue(unscheduled.get(0).text.contains("U" + detail2));
		List<WorkOrderDetail> scheduled = schedulerService.getScheduledTasks(staff1, clientId, today.toString(), today.toString());
		assertEquals(1, scheduled.size());
		assertEquals(detail1, scheduled.get(0).getId());
		assertEquals(1, schedulerService.loadServiceOpenIssue(staff1, today.toString(), today.toString()).size());

		TaskVM task = new TaskVM();
		task.workOrderDetailId = detail2;
		task.startDate = today + " 14:00";
		task.endDate = today + " 15:30";
		// Scheduling the Pool line for staff2 from 14:00 to 15:30 returns staff2's day with that
		// one task.
		List<SchedulerTodayVM> day = schedulerService.saveTaskData(staff2, TZ, task);
		assertEquals(1, day.size());
		assertEquals("14:00", day.get(0).startTime);
		// With the returned id set, the next save moves the same schedule to tomorrow 09:00 to
		// 10:00 rather than adding one.
		task.id = day.get(0).id;
		task.startDate = today.plusDays(1) + " 09:00";
		task.endDate = today.plusDays(1) + " 10:00";
		Map<String, List<SchedulerTodayVM>> week = schedulerService.saveTaskDataForWeek(staff2, TZ, task);
		assertEquals("09:00", week.get(today.plusDays(1).toString()).get(0).startTime);
		// Once Pool is scheduled, no unscheduled line is left.
		assertEquals(0, schedulerService.getUnscheduledTasks(staff1, clientId, null, null).size());

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/fieldomobify/data/loadMonthData");
		List<ScheduledTaskVM> month = schedulerService.loadMonthData(clientId, today.toString(),
				today.plusDays(1).toString(), TZ, request);
		// Today's Lawn schedule and tomorrow's moved Pool schedule make two events, each linking
		// to the work order preview.
		assertEquals(2, month.size());
		for (ScheduledTaskVM event : month) {
			assertEquals("A", event.type);
			assertTrue(event.text.contains("/workorder/preview?workOrderId=" + workOrderId));
		}
	}

	/** Another client's shift, leave, service and work order are not reached through this client's ids. */
	@Test
	public void anotherClientsRecordsAreLeftAlone() {
		Long otherClient = clientId, otherStaff = staff1, otherService = service1, otherWorkOrder = workOrderId;
		ShiftVM shift = new ShiftVM();
		shift.startTime = "07:00";
		Long otherShift = ((ShiftVM) schedulerService.saveClientShift(otherStaff, shift, TZ).get(0)).id;
		StaffLeaveVM leave = new StaffLeaveVM();
		leave.staffId = otherStaff;
		leave.fromDate = leave.toDate = today.toString();
		schedulerService.markLeave(leave, TZ);
		leave.id = ((StaffLeaveVM) schedulerService.getStaffMonthLeaves(otherStaff, TZ).get(0)).id;
		seed();

		shift.id = otherShift;
		shift.startTime = "23:00";
		// Reusing the first client's shift id through the second client's staff yields a new
		// shift, and the 07:00 shift keeps its time.
		List<ShiftVM> mine = schedulerService.saveClientShift(staff1, shift, TZ);
		assertEquals(1, mine.size());
		assertTrue(!otherShift.equals(mine.get(0).id));
		assertEquals("07:00", schedulerService.getClientShiftTiming(otherShift, null, TZ).get("startTime"));
		// Looking that shift up through a staff member of the other client gives an empty map.
		assertTrue(schedulerService.getClientShiftTiming(otherShift, staff1.intValue(), TZ).isEmpty());
		ShiftViewVM view = new ShiftViewVM();
		view.id = otherShift;
		view.clientId = clientId;
		schedulerService.saveShift(view, TZ);
		// The second client now has two shifts, the 23:00 one and the one added by saveShift,
		// while the first keeps one.
		assertEquals(2, schedulerService.getClientShifts(staff1, null).size());
		assertEquals(1, schedulerService.getClientShifts(otherStaff, null).size());
		leave.staffId = staff1;
		// Re-pointing the first client's leave id at the new staff member adds a leave and leaves
		// the original in place.
		schedulerService.markLeave(leave, TZ);
		assertEquals(1, schedulerService.getStaffMonthLeaves(otherStaff, TZ).size());
		assertEquals(1, schedulerService.getStaffMonthLeaves(staff1, TZ).size());

		AppointmentSettingVM setting = new AppointmentSettingVM();
		setting.setId(otherService);
		setting.setColor("#123456");
		schedulerService.setDoctorAppoinmentSettings(clientId, new AppointmentSettingVM[] { setting });
		assertNull(((AppointmentSettingVM) schedulerService.getAppointmentVisitType(otherClient).get(0)).getColor());
		// The first client's work order shows no details when read under the second client's id.
		assertEquals(0, schedulerService.getWorkOrderDetailsData(clientId, otherWorkOrder).size());
	}

	private Party party(String name) {
		Party party = new Party();
		party.setPartyName(name + " " + RUN);
		party.setType(name);
		// Both parties get the same code, since it is built only from RUN.
		party.setCode("C" + RUN);
		party.setIsActive(true);
		return party;
	}

	private PartyContact staff(String name) {
		PartyContact staff = new PartyContact();
		staff.setFirstName(name);
		staff.setLastName(RUN);
		// The contact takes clientId as it stands at call time, so seed must assign clientId
		// first; service does the same.
		staff.setClient_id(clientId);
		staff.setIsActive(true);
		return staff;
	}

	private Service service(String name) {
		Service service = new Service();
		service.setName(name + " " + RUN);
		service.setIsActive(true);
		service.setClient_id(clientId);
		return service;
	}

	/** A wall-clock time in TZ as the UTC wall-clock time the scheduler stores. */
	private static Timestamp utc(LocalDateTime local) {
		// For example, today at 10:00 in TZ becomes today at 04:30, with the zone dropped so the
		// Timestamp holds those wall-clock fields.
		return Timestamp.valueOf(local.atZone(ZoneId.of(TZ)).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime());
	}
}

/*
 * Builds a client, a branch with its state and city, and three staff for each test, with names
 * made unique by RUN, and saves attendance and location rows straight through Hibernate.
 * AttendanceService is then queried and its answers are compared as short strings built by names
 * and rows, so one assertion checks both the order and the content. All stored times are UTC
 * instants, so the zone argument passed to the service decides which rows fall on a given day.
 */
package com.brataro.fieldomobify.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserLocationCountReport;
import com.brataro.fieldomobify.service.AttendanceService;

/**
 * Attendance (job 43) through AttendanceService: records by staff, counts, staff who did not
 * attend, detail counts and location counts, over a client with three staff and two days.
 */
public class AttendanceServiceTest extends ContextTestBase {

	/**
	 * Ranges in the "MM/dd/yyyy - MM/dd/yyyy" form the service reads: DAYS spans both seeded days,
	 * DAY1 only the first.
	 */
	private static final String DAYS = "03/09/2026 - 03/10/2026", DAY1 = "03/09/2026 - 03/09/2026";

	@Autowired
	SessionFactory sessionFactory;

	@Autowired
	AttendanceService attendanceService;

	long clientId;
	String branchIds;
	Party client;
	Branch branch;
	PartyContact anil, bina, chitra;

	/** Anil attends on both days, Bina on the second, Chitra never. */
	@Before
	public void setUp() throws Exception {
		client = new Party();
		client.setPartyName("Client " + RUN);
		client.setType("Client");
		client.setCode("C" + RUN);
		client.setIsActive(true);
		save(client);
		// The id is assigned by the save, so it can only be read afterwards; every later row
		// refers to it.
		clientId = client.getId();
		State state = new State();
		state.setStateName("State " + RUN);
		City city = new City();
		city.setName("City " + RUN);
		city.setState(state);
		branch = new Branch();
		branch.setName("Branch " + RUN);
		branch.setState(state);
		branch.setCity(city);
		branch.setClient_id(clientId);
		branch.setIsActive(true);
		// State and city are saved ahead of the branch that refers to them, all in one
		// transaction.
		save(state, city, branch);
		branchIds = String.valueOf(branch.getId());
		anil = staff("Anil");
		bina = staff("Bina");
		chitra = staff("Chitra");
		attend(anil, "2026-03-09 09:00");
		attend(anil, "2026-03-10 09:00");
		attend(bina, "2026-03-10 09:30");
	}

	@Test
	public void attendanceRecordsAndCounts() throws Exception {
		// With "0" as the staff list all staff are included: Anil's two records, then Bina's one.
		List<Attendance> records = attendanceService.loadAllRecordsByStaff(clientId, "0", DAYS, "UTC", 0L, 1, true, 0L, branchIds);
		assertEquals("Anil Anil Bina ", names(records));
		// a stray character in the staff id list is dropped
		assertEquals(2, attendanceService.loadAllRecordsByStaff(clientId, anil.getId() + ";", DAYS, "UTC", 0L, 1, false, 0L, branchIds).size());
		// The mode string changes what is counted: "1" over both days gives the three records, "2"
		// over the first day gives the two staff listed as absent for it below, and "3" with no
		// range gives the one staff who never attended.
		assertEquals(3, attendanceService.loadAllAttendanceCount(clientId, "0", DAYS, "UTC", 0L, 1, "1", 0L, branchIds));
		assertEquals(2, attendanceService.loadAllAttendanceCount(clientId, "0", DAY1, "UTC", 0L, 1, "2", 0L, branchIds));
		assertEquals(1, attendanceService.loadAllAttendanceCount(clientId, "0", "", "UTC", 0L, 1, "3", 0L, branchIds));
		assertEquals("Bina Chitra ", names(attendanceService.loadAllRecordsByStaffNotAttendended(clientId, "0", DAY1, "UTC", 0L, 1, true, "2", 0L, branchIds)));
		assertEquals("Chitra ", names(attendanceService.loadAllRecordsByStaffNotAttendended(clientId, "0", "", "UTC", 0L, 1, false, "3", 0L, branchIds)));
		// Bina alone has a single record in the range.
		assertEquals(3, attendanceService.loadDetailAttendanceCount(clientId, "0", DAYS, "UTC", 0L, 1, 0L));
		assertEquals(1, attendanceService.loadDetailAttendanceCount(clientId, "" + bina.getId(), DAYS, "UTC", 0L, 1, 0L));

		// Anil gets three fixes and Bina one, but the total is 2: it counts staff rows, not the
		// four fixes.
		locate(anil, "2026-03-09 08:00", "2026-03-09 12:00", "2026-03-10 08:00");
		locate(bina, "2026-03-10 10:00");
		HashMap<String, Object> counts = attendanceService.getUserLocationCount(clientId, DAYS, "UTC", 1, 0, 0);
		assertEquals("1 Anil 3;2 Bina 1;", rows(counts));
		assertEquals(2, counts.get("totalUserLocationCount"));
		// The total agrees with the row count above, two staff with fixes.
		assertEquals(2, attendanceService.getTotalLocationCount(clientId, DAYS, "UTC", 1, 0, 0));
		// Filtering on Bina's id leaves one row, numbered from 1.
		assertEquals("1 Bina 1;", rows(attendanceService.getUserLocationCount(clientId, DAYS, "UTC", 1, (int) bina.getId(), 0)));
	}

	/**
	 * A single day is accepted, and the day is the caller's: 10 March in India runs from 9 March
	 * 18:30 to 10 March 18:30 UTC, which holds Bina's fix and none of Anil's.
	 */
	@Test
	public void locationCountsForOneDayInTheCallersZone() throws Exception {
		locate(anil, "2026-03-09 08:00", "2026-03-09 12:00");
		locate(bina, "2026-03-10 10:00");
		assertEquals("1 Bina 1;", rows(attendanceService.getUserLocationCount(clientId, "03/10/2026", "Asia/Kolkata", 1, 0, 0)));
		assertEquals(1, attendanceService.getTotalLocationCount(clientId, "03/10/2026", "Asia/Kolkata", 1, 0, 0));
	}

	/** Rows are numbered on from page to page, and without a page number every row is listed from 1. */
	@Test
	public void locationRowNumbersAcrossPages() throws Exception {
		// Twenty-six staff with one fix each on the same day, one more than a page holds.
		for (int i = 0; i < 26; i++) {
			locate(staff("S" + (10 + i)), "2026-04-01 10:00");
		}
		String day = "04/01/2026 - 04/01/2026";
		HashMap<String, Object> second = attendanceService.getUserLocationCount(clientId, day, "UTC", 2, 0, 0);
		// Page 2 holds only row 26, so a page has 25 rows and numbering carries on from page 1;
		// the total still counts all 26.
		assertEquals("26 S35 1;", rows(second));
		assertEquals(26, second.get("totalUserLocationCount"));
		// With a null page every row is listed, numbered 1 to 26, and the map has no total entry.
		HashMap<String, Object> all = attendanceService.getUserLocationCount(clientId, day, "UTC", null, 0, 0);
		List<UserLocationCountReport> list = (List<UserLocationCountReport>) all.get("getUserLocationCountList");
		assertEquals(26, list.size());
		assertEquals("1 26", list.get(0).getCount() + " " + list.get(25).getCount());
		assertNull(all.get("totalUserLocationCount"));
	}

	private PartyContact staff(String name) {
		PartyContact contact = new PartyContact();
		contact.setParty(client);
		contact.setClient_id(clientId);
		contact.setFirstName(name);
		contact.setLastName(RUN);
		contact.setIsActive(true);
		// Links the staff to the test branch, whose id is the branchIds argument of the attendance
		// queries.
		contact.getContactBranchArray().add(branch);
		save(contact);
		return contact;
	}

	private void attend(PartyContact staff, String inTime) throws Exception {
		Attendance attendance = new Attendance();
		attendance.setStaff(staff);
		// Parsed as UTC so the stored instant does not depend on the JVM's default zone.
		attendance.setInTime(utc(inTime));
		save(attendance);
	}

	private void locate(PartyContact staff, String... times) throws Exception {
		for (String time : times) {
			SystemLocation_latlon fix = new SystemLocation_latlon();
			fix.setStaffId(staff.getId());
			fix.setDatetime(utc(time));
			save(fix);
		}
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm" as a UTC time, so "09:00" is 09:00 UTC whatever zone the tests run
	 * in.
	 */
	private static Date utc(String time) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return format.parse(time);
	}

	private static String names(List<?> rows) {
		StringBuilder names = new StringBuilder();
		for (Object row : rows) {
			// Takes attendance records (via their staff) and staff lists alike; each name ends
			// with a space, so Anil's two records give "Anil Anil ".
			names.append((row instanceof Attendance ? ((Attendance) row).getStaff() : (PartyContact) row).getFirstName()).append(' ');
		}
		return names.toString();
	}

	/** "row number, first name, location count;" for each row of a location count. */
	private static String rows(HashMap<String, Object> counts) {
		StringBuilder rows = new StringBuilder();
		// getCount holds the row number, not a count; the location count comes from
		// getLocation_count.
		for (UserLocationCountReport row : (List<UserLocationCountReport>) counts.get("getUserLocationCountList")) {
			rows.append(row.getCount()).append(' ').append(row.getFirst_name()).append(' ').append(row.getLocation_count()).append(';');
		}
		return rows.toString();
	}

	/**
	 * Each call commits its own transaction and closes its session, so the rows are visible to the
	 * service's own sessions; entities are saved in argument order, so referenced ones must come
	 * first.
	 */
	private void save(Object... entities) {
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		for (Object entity : entities) {
			session.save(entity);
		}
		session.getTransaction().commit();
		session.close();
	}
}

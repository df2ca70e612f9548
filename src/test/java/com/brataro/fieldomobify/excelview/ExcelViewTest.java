/*
 * Checks each Excel report view end to end. A test stores fixture rows through Hibernate sessions
 * or the program's services, asks a service for the report's list, renders the view into a mock
 * response and reads the workbook back as pipe-joined row strings. setUp gives every test a fresh
 * client, state, branch and role whose names carry a per-test tag, and every fixture helper links
 * to that client, so the services' client filters match only this test's data. Fixture times are
 * parsed in UTC while the session zone is Asia/Kolkata, so times the views shift appear five and a
 * half hours later. The static seq counter feeds both the tag and the staff mobile numbers.
 */
package com.brataro.fieldomobify.excelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.view.document.AbstractExcelView;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.ExcelView.*;
import com.brataro.fieldomobify.pojo.*;
import com.brataro.fieldomobify.service.AttendanceService;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.PartyService;
import com.brataro.fieldomobify.service.SalesOrderService;
import com.brataro.fieldomobify.service.UserService;
import com.brataro.fieldomobify.service.WorkOrderService;

/**
 * The Excel report views (job 52): each view rendered as Spring MVC renders it, from a model that
 * the program's services filled for a client of this test's own, and its workbook read back with
 * POI; then every view over an empty list.
 */
@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
public class ExcelViewTest extends ContextTestBase {

	// Expected header rows, one string per sheet row with cells joined by "|"; an empty entry
	// between pipes, as in DAILY_SALES, is a blank header cell. The two range strings are in
	// MM/dd/yyyy - MM/dd/yyyy form: SALES_RANGE covers the single day of the sales and leave
	// fixtures, and WORK_RANGE covers the two visit days of workOrders().
	private static final String ATTENDANCE = "Id|Name|In Time|Out Time|Numbers of Hours|In Location|Out Location|Email Id|Role|Mobile No|Branch/Distributor|State",
			STAFF = "Id|Name|Email Id|Mobile No|Branch/Distributor|State|Role",
			CALLS = "Ref No|Customer|Created Date|Address|Assign To|Total|Status",
			CUSTOMERS = "Name|Contact Person|Phone Number|Email|Adress|Site Name|Distributor|Route|State Name",
			DAILY_SALES = "Refrence No|Customer|Created Date|Assigned To|Product Details|||Total|Status",
			WORK = "WorkOrder Number|Visited Date|Customer Name|Service Name|AssignedStaff Name|Status",
			DEVICES = "Client Name|Name|Mobile No.|IMEI/UDID No.|Apk Version|Platform|Registration Id|Created Date|Modified Date",
			UNITS = "WorkOrder Number|Customer Name|No of Visit By FO|No of Visit By BM|No of Visit By GM|No of Visit By TO|No of Night Check",
			SUMMARY = "Date|Product|Productive Calls|qty|Total|Total bill value",
			PRODUCTS = "Sales Order No|Customer|Created Date|Assigned To|Product Details",
			TARGETS = "Date|Targetted Calls|Total Calls|Productive calls Planned|Productive calls Actual|Target Amount|Total bill value",
			LOCATIONS = "Id|Name|lat|log|address|created Date",
			LEAVES = "Id|User|Applied date|From date|To Date|Reason|state Name",
			LOCATION_COUNTS = "PartyContatct Id.|Name|Role|State|Location Count",
			SALES_RANGE = "06/10/2025 - 06/10/2025", WORK_RANGE = "01/15/2025 - 01/16/2025";

	// Shared by row(); it formats a cell as a spreadsheet would display it, so numeric cells come
	// back as text such as "12.5" or "110".
	private static final DataFormatter FORMAT = new DataFormatter();
	// Static, so it outlives each test instance and keeps tags and mobile numbers from repeating
	// within one run; both setUp and staff() advance it.
	private static int seq;

	// Serves both as the views' application context and as the source of the mock request's
	// servlet context in render().
	@Autowired
	WebApplicationContext context;
	// Used by save() and locate(), each of which opens, commits and closes a session of its own.
	@Autowired
	SessionFactory sessionFactory;
	@Autowired
	AttendanceService attendanceService;
	@Autowired
	MasterSettingService masterSettingService;
	@Autowired
	PartyService partyService;
	@Autowired
	SalesOrderService salesOrderService;
	@Autowired
	UserService userService;
	@Autowired
	WorkOrderService workOrderService;

	// Appended to every name and code the fixtures create, and the assertions build their expected
	// text from it.
	private String tag;
	private Party client;
	// The client party's generated id; it is passed to every service call and stamped on each
	// fixture's client id.
	private long clientId;
	private State state;
	private Branch branch;
	// The branch filter handed to the services, here the text of the single setUp branch id.
	private String branchIds;
	private Role crew;

	/** A client of its own (its party id is the client id) with a branch in a state of its own, and a role. */
	@Before
	public void setUp() {
		// Must come first, because party() and every other helper read tag.
		tag = RUN + "v" + (++seq);
		// The client is saved before anything else so that clientId exists for the branch and role
		// and staff() can link contacts to it.
		client = party("Client");
		clientId = client.getId();
		state = new State();
		state.setStateName("State " + tag);
		save(state);
		branch = branch("Branch " + tag, state);
		branchIds = "" + branch.getId();
		crew = role("Crew " + tag);
	}

	@Test
	public void attendanceList() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		// The stored 1.5 hours renders as "1Hrs , 30 Min". The second day has no out time, hours
		// or address, so the view writes "-" for the out time and both locations and leaves the
		// hours cell blank.
		attend(anu, "2026-03-09 09:00", "2026-03-09 10:30", 1.5, "Gate");
		attend(anu, "2026-03-10 09:00", null, null, null);
		HSSFWorkbook book = render(new AttendenceListExcelView(), "attendanceList",
				attendanceService.loadAllRecordsByStaff(clientId, "0", "03/09/2026 - 03/10/2026", "UTC", 0L, 1, true, 0L, branchIds));
		assertEquals(ATTENDANCE, row(book, 0));
		String contact = "|" + anu.getUsername() + "|Crew " + tag + "|" + anu.getMobileNo() + "|Branch " + tag + "|State " + tag;
		// The DAO orders by first name only, so one staff member's days come in either order.
		List<String> days = Arrays.asList(row(book, 1), row(book, 2));
		Collections.sort(days);
		assertEquals(Arrays.asList(anu.getId() + "|Anu " + tag + "|03/09/2026 09:00:00 AM|03/09/2026 10:30:00 AM|1Hrs , 30 Min|Gate|Gate out" + contact,
				anu.getId() + "|Anu " + tag + "|03/10/2026 09:00:00 AM|-||-|-" + contact), days);
		// Exactly two attendance rows and nothing after them.
		assertNull(row(book, 3));
	}

	@Test
	public void staffWhoDidNotAttend() throws Exception {
		// Only the first staff member attends on the 9th, so the report lists just the second.
		attend(staff("Anu", crew, branch), "2026-03-09 09:00", null, null, null);
		PartyContact biju = staff("Biju", crew, branch);
		HSSFWorkbook book = render(new NotAttendenceListExcelView(), "partyList",
				attendanceService.loadAllRecordsByStaffNotAttendended(clientId, "0", "03/09/2026 - 03/09/2026", "UTC", 0L, 1, true, "2", 0L, branchIds));
		assertEquals(STAFF, row(book, 0));
		assertEquals(biju.getId() + "|Biju " + tag + "|" + biju.getUsername() + "|" + biju.getMobileNo() + "|Branch " + tag + "|State " + tag + "|Crew " + tag, row(book, 1));
		assertNull(row(book, 2));
	}

	/** Days present in March 2021, marked "P" as the days a staff member attended; the 7th is a Sunday. Times show in the session's zone. */
	@Test
	public void detailAttendance() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		// 04:00 and 06:00 UTC are 09:30 and 11:30 in Asia/Kolkata, which the Time In and Time Out
		// rows show because the view formats in the session zone.
		attend(anu, "2021-03-02 04:00", "2021-03-02 06:00", 2.0, null);
		attend(anu, "2021-03-07 04:00", null, null, null);
		List<Attendance> days = masterSettingService.getAttendenceByMonth(3, 2021, "0", clientId);
		// The status row reads each record's attend field, which is set here rather than by the
		// service.
		for (Attendance day : days) {
			day.setAttend("P");
		}
		HSSFWorkbook book = render(new DetailAttendenceListExcelView(), "requiredAttendance", days);
		assertEquals("User Name|Anu " + tag + "|Anu " + tag, row(book, 0));
		assertEquals("Date|03/02/2021|03/07/2021", row(book, 1));
		assertEquals("Status|P|Sunday", row(book, 2));
		assertEquals("Time In|03/02/2021 09:30:00 AM|03/07/2021 09:30:00 AM", row(book, 3));
		// The Sunday record has no out time, so its Time Out cell is "-" and its Duration cell is
		// empty.
		assertEquals("Time Out|03/02/2021 11:30:00 AM|-", row(book, 4));
		assertEquals("Duration|2Hrs , 0 Min|", row(book, 5));
	}

	/** August 2021 begins on a Sunday: the Sundays of the header and of each staff row agree. */
	@Test
	public void statewiseAttendance() throws Exception {
		attend(staff("Anu", crew, branch), "2021-08-02 04:00", null, null, null);
		HSSFWorkbook book = render(new StatewiseDetailAttendenceListExcelView(), "listForStateWise",
				masterSettingService.getAttendenceByState(state.getId(), 8, 2021, "0", clientId));
		assertEquals("State Name : State " + tag + "|| Month : August", row(book, 0));
		// week is six absent days followed by a Sunday, the pattern from the 9th to the 15th, the
		// 16th to the 22nd and the 23rd to the 29th.
		String header = row(book, 1), week = "A|A|A|A|A|A|Sunday|";
		assertEquals("Sr.No|Employee Name|Role|Sunday 8/1/2021|8/2/2021|8/3/2021", header.substring(0, header.indexOf("|8/4/")));
		// Three fixed columns plus the 31 days of August give 34; getLastCellNum is the last cell
		// index plus one.
		assertEquals(34, book.getSheetAt(0).getRow(1).getLastCellNum());
		// Traced by day: the 1st is Sunday, the 2nd is P from the attendance, the 3rd to the 7th
		// are A and the 8th is Sunday; then three weeks run to the 29th, and the 30th and 31st are
		// A, for 31 day cells.
		assertEquals("1|Anu " + tag + "|Crew " + tag + "|Sunday|P|A|A|A|A|A|Sunday|" + week + week + week + "A|A", row(book, 2));
		assertNull(row(book, 3));
	}

	@Test
	public void callReport() throws Exception {
		// The orders are created at 10:00 and 11:00 UTC, which show as 03:30 PM and 04:30 PM in
		// the Kolkata session zone.
		SalesOrder[] orders = salesOrders();
		HSSFWorkbook book = render(new CallReportListExcelView(), "SalesOrderlist", salesOrderService.searchSalesOrderReport(
				Arrays.asList(0L), 0L, clientId, 0L, SALES_RANGE, "UTC", Arrays.asList("Created"), 0L, 0L, branchIds, 0L));
		assertEquals(CALLS, row(book, 0));
		assertEquals(orders[0].getOrderNumber() + "|Customer " + tag + "|06/10/2025 03:30:00 PM|MG Road|Anu " + tag + "|110|Ordered", row(book, 1));
		assertEquals(orders[1].getOrderNumber() + "|Customer " + tag + "|06/10/2025 04:30:00 PM|MG Road|Biju " + tag + "|25|Ordered", row(book, 2));
		// Row 3 is a blank separator; the totals row below it sums 110 + 25 = 135.
		assertNull(row(book, 3));
		assertEquals("||||Total|135", row(book, 4));
	}

	@Test
	public void customerList() throws Exception {
		// A customer group flagged as a route; its name fills the Route column.
		CustomerGroup route = new CustomerGroup();
		route.setName("Route " + tag);
		route.setClient_id(clientId);
		route.setIsRoute(true);
		route.setIsActive(true);
		partyService.saveCategory(route);
		// The location carries the setUp branch, which is where the Distributor and State columns
		// get their values.
		Location location = location();
		location.setCustomerGroup(route);
		Party acme = new Party();
		acme.setPartyName("Acme " + tag);
		acme.setType("Customer");
		acme.setCode("A" + tag);
		acme.setPhoneNo("0801234");
		acme.getPartyLocationArray().add(location);
		partyService.saveCustomer(acme, clientId);
		partyService.saveSku("Site " + tag, "test", clientId, acme, location);
		// The contact's first name fills the Contact Person column, while the phone column shows
		// the party's phone rather than the contact's numbers.
		partyService.savePartyContact("Ann", "Lee", "ann" + tag + "@x.com", "111", "999", "tester", clientId, acme, "addr", "town", 560001, true, "");
		HSSFWorkbook book = render(new CustomerListExcelView(), "customerLIst",
				partyService.searchCustomerPartyContactExport(clientId, "", "All Customers", "-1", branchIds));
		assertEquals(CUSTOMERS, row(book, 0));
		assertEquals("Acme " + tag + "|Ann|0801234|ann" + tag + "@x.com|MG Road|Site " + tag + "|Branch " + tag + "|Route " + tag + "|State " + tag, row(book, 1));
		assertNull(row(book, 2));
	}

	/** Per order: its row, a product sub-header, its lines and a blank row; then the totals. */
	@Test
	public void dailySalesOrders() throws Exception {
		SalesOrder[] orders = salesOrders();
		HSSFWorkbook book = render(new DailySalesOrderReportExcelView(), "salesOrderList", salesOrderService.searchSalesOrderReport(
				Arrays.asList(0L), 0L, clientId, 0L, SALES_RANGE, "UTC", Arrays.asList("Created"), 0L, 0L, branchIds, 0L));
		assertEquals(DAILY_SALES, row(book, 0));
		// This view writes the created date as dd/MM/yyyy, unlike the call report's MM/dd/yyyy
		// with time.
		assertEquals(orders[0].getOrderNumber() + "|Customer " + tag + "|10/06/2025|Anu " + tag + "||||110|Ordered", row(book, 1));
		assertEquals("||||Product Name|Quantity|Rate", row(book, 2));
		// The Rate column is the product's mrp: 12.5 for Alpha and 20 for Beta.
		assertEquals("||||Alpha|4|12.5", row(book, 3));
		assertEquals("||||Beta|3|20", row(book, 4));
		// A blank row closes each order's block; the second order's product sub-header sits at row
		// 7.
		assertNull(row(book, 5));
		assertEquals(orders[1].getOrderNumber() + "|Customer " + tag + "|10/06/2025|Biju " + tag + "||||25|Ordered", row(book, 6));
		assertEquals("||||Alpha|2|12.5", row(book, 8));
		assertNull(row(book, 9));
		// Totals: quantity 4 + 3 + 2 = 9 and value 110 + 25 = 135.
		assertEquals("||||Total|9||135", row(book, 11));
	}

	@Test
	public void dailyServiceResolveReport() throws Exception {
		String number = workOrders();
		HSSFWorkbook book = render(new DailyServiceResolveReportExcelView(), "userwiseList",
				workOrderService.loadDailyServiceResolveReport(clientId, 0L, 0L, "0", "01/15/2025", "UTC"));
		assertEquals(WORK, row(book, 0));
		// Visit dates are written dd/MM/yyyy; 04:00 UTC falls on the same calendar day in both UTC
		// and Kolkata.
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Anu " + tag + "|Visited", row(book, 1));
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Biju " + tag + "|Visited", row(book, 2));
		assertNull(row(book, 3));
	}

	@Test
	public void deviceDetails() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		// The device belongs to a staff contact of the client party, so the Client Name column
		// shows "Client " plus the tag.
		ImeiDetails device = new ImeiDetails();
		device.setPartyContactId(anu);
		device.setImei("35" + tag);
		device.setApkVersion("2.1");
		device.setPlatform("android");
		device.setRegisterId("reg" + tag);
		device.setCreatedDate(utc("2025-06-10 10:00"));
		save(device);
		HSSFWorkbook book = render(new ImieDetailsExcelView(), "getAllImieDetailsList",
				partyService.searchAllImeiDetails(1, "", clientId).get("getAllImieDetailsList"));
		assertEquals(DEVICES, row(book, 0));
		// Created date is written without time, and the unset modified date becomes "-".
		assertEquals("Client " + tag + "|Anu " + tag + "|" + anu.getMobileNo() + "|35" + tag + "|2.1|android|reg" + tag + "|06/10/2025|-", row(book, 1));
		assertNull(row(book, 2));
	}

	@Test
	public void loginList() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		staff("Biju", crew, branch);
		// Only the first staff member has a location fix on 5 March, so the second, though in the
		// same branch, is not listed.
		locate(anu, "2024-03-05 06:00");
		HSSFWorkbook book = render(new LoginListExcelView(), "loginList", partyService.getAllLoginList(clientId, utc("2024-03-05 00:00"), 1));
		assertEquals(STAFF, row(book, 0));
		assertEquals(anu.getId() + "|Anu " + tag + "|" + anu.getUsername() + "|" + anu.getMobileNo() + "|Branch " + tag + "|State " + tag + "|Crew " + tag, row(book, 1));
		assertNull(row(book, 2));
	}

	/** The visit counts are the service's; the view writes each under its role's column and "-" where none. */
	@Test
	public void managementReport() throws Exception {
		String number = workOrders();
		// Kept in a variable so that the expected visit counts can be read back from the service's
		// own result.
		List<UnitwiseReport> units = workOrderService.loadAllUnitManagementReport(clientId, 0L, 0L, 0L, WORK_RANGE);
		HSSFWorkbook book = render(new ManagementReportExcelView(), "unitwiseReport", units);
		assertEquals(UNITS, row(book, 0));
		UnitwiseReport unit = units.get(0);
		// workOrders() gives its staff the roles FO and BM, so only those columns hold counts; GM
		// and TO have none and show "-".
		assertEquals(number + "|Customer " + tag + "|" + unit.getnFOVisit() + "|" + unit.getnBMVisit() + "|-|-|" + unit.getnNightCheck(), row(book, 1));
		assertNull(row(book, 2));
	}

	@Test
	public void monthSalesSummary() throws Exception {
		salesOrders();
		HSSFWorkbook book = render(new MonthSalesSummeryReportExcelView(), "salesOrderlist",
				salesOrderService.searchOrderSummaryReport(0L, 0L, clientId, 0L, SALES_RANGE, "UTC", 0L, 0L, branchIds, 0L));
		assertEquals(SUMMARY, row(book, 0));
		// Alpha is in both orders: 2 productive calls, quantity 4 + 2 = 6 and value 50 + 25 = 75.
		// Beta is in one order: 1 call, 3 units, 60.
		assertEquals("10/06/2025|Alpha" + tag + "|2|6|75|75", row(book, 1));
		assertEquals("10/06/2025|Beta" + tag + "|1|3|60|60", row(book, 2));
		assertNull(row(book, 3));
		// Totals: quantity 6 + 3 = 9 and value 75 + 60 = 135 in both value columns.
		assertEquals("||Total|9|135|135", row(book, 4));
	}

	/** The product filter (the customer count of each order) keeps only the Alpha lines. */
	@Test
	public void productReport() throws Exception {
		SalesOrder[] orders = salesOrders();
		List<SalesOrder> found = salesOrderService.searchSalesOrderByProductReport(0L, SALES_RANGE, clientId, "UTC", branchIds, 0L, 0L, 0L, 0L);
		for (SalesOrder order : found) {
			// Set on every returned order, so the filter applies to each block.
			order.setCustomerCount(String.valueOf(alpha.getId()));
		}
		HSSFWorkbook book = render(new ProductReportExcelView(), "salesOrderlist", found);
		assertEquals(PRODUCTS, row(book, 0));
		assertEquals("||||Product Name|Quantity|Rate|Total", row(book, 1));
		assertEquals(orders[0].getOrderNumber() + "|Customer " + tag + "|10/06/2025|Anu " + tag, row(book, 2));
		// The Total column is quantity times rate: 4 × 12.5 = 50.
		assertEquals("||||Alpha|4|12.5|50", row(book, 3));
		assertNull(row(book, 4));
		assertEquals(orders[1].getOrderNumber() + "|Customer " + tag + "|10/06/2025|Biju " + tag, row(book, 6));
		assertEquals("||||Alpha|2|12.5|25", row(book, 7));
		assertNull(row(book, 8));
		// Only Alpha lines count toward the totals: quantity 4 + 2 = 6 and value 50 + 25 = 75.
		assertEquals("||||Total|6||75", row(book, 10));
	}

	@Test
	public void targetReport() throws Exception {
		salesOrders();
		HSSFWorkbook book = render(new TargetReportExcelView(), "salesOrderlist",
				salesOrderService.searchTargetReport(0L, clientId, 0L, SALES_RANGE, "UTC", 0L, 0L));
		assertEquals(TARGETS, row(book, 0));
		// The two orders give 2 calls, 2 productive and 135 of bill value; the target figures 10,
		// 20 and 2000 come from the service.
		assertEquals("10/06/2025|10|2|20|2|2000|135", row(book, 1));
		assertNull(row(book, 2));
		// With one day in the range, the totals row repeats that day's figures.
		assertEquals("Total|10|2|20|2|2000|135", row(book, 3));
	}

	/** The positions of one user. The service gives the device (imei) of each but no name, so the name column is left out. */
	@Test
	public void userLocations() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		locate(anu, "2024-03-05 06:00");
		HSSFWorkbook book = render(new UserExcelView(), "userList",
				userService.loadUserLocationByPartyContactIdAndDate(anu.getId(), utc("2024-03-05 00:00"), utc("2024-03-05 00:00"), "UTC"));
		assertEquals(LOCATIONS, row(book, 0));
		// replaceFirst swaps the second cell, whatever it holds, for "?". Latitude and longitude
		// are the values locate() stores, and with no address stored the view writes "-".
		assertEquals("35" + tag + "|?|12.9|77.6|-|03/05/2024 06:00:00 AM", row(book, 1).replaceFirst("\\|[^|]*\\|", "|?|"));
		assertNull(row(book, 2));
	}

	/** A leave row, below it the states of the user's branches, then a blank row before the next leave. */
	@Test
	public void userLeaves() throws Exception {
		State other = new State();
		other.setStateName("Other " + tag);
		save(other);
		// The first staff member belongs to two branches in two states, so that leave gets two
		// state rows.
		PartyContact anu = staff("Anu", crew, branch, branch("North " + tag, other));
		PartyContact biju = staff("Biju", crew, branch);
		leave(anu, "Fever");
		leave(biju, "Travel");
		HSSFWorkbook book = render(new UserLeaveExcelView(), "LeaveList",
				salesOrderService.loadAllUserLeaveDetails(0L, 0L, SALES_RANGE, 0L, branchIds, clientId));
		assertEquals(LEAVES, row(book, 0));
		// The last cell of a leave row is the literal label "State"; the states themselves follow
		// on the rows below it.
		assertEquals(anu.getId() + "|Anu " + tag + "|06/10/2025 10:00:00 AM|06/11/2025 12:00:00 AM|06/12/2025 12:00:00 AM|Fever|State", row(book, 1));
		assertEquals("||||||State " + tag, row(book, 2));
		assertEquals("||||||Other " + tag, row(book, 3));
		// Row 4 is the blank row between the two leaves.
		assertNull(row(book, 4));
		assertEquals(biju.getId() + "|Biju " + tag + "|06/10/2025 10:00:00 AM|06/11/2025 12:00:00 AM|06/12/2025 12:00:00 AM|Travel|State", row(book, 5));
		assertEquals("||||||State " + tag, row(book, 6));
		assertNull(row(book, 7));
	}

	@Test
	public void userLocationCounts() throws Exception {
		PartyContact anu = staff("Anu", crew, branch);
		// Two fixes on two days within the range, counted together as 2 for the one user.
		locate(anu, "2026-03-09 08:00", "2026-03-10 08:00");
		HSSFWorkbook book = render(new UserLocationReportExcelView(), "userLocationCountList",
				attendanceService.getUserLocationCount(clientId, "03/09/2026 - 03/10/2026", "UTC", null, 0, 0).get("getUserLocationCountList"));
		// The view leaves row 0 unwritten and puts its header on row 1.
		assertNull(row(book, 0));
		assertEquals(LOCATION_COUNTS, row(book, 1));
		assertEquals(anu.getId() + "|Anu " + tag + "|Crew " + tag + "|State " + tag + "|2", row(book, 2));
		assertNull(row(book, 3));
	}

	@Test
	public void nightCheckReport() throws Exception {
		String number = workOrders();
		HSSFWorkbook book = render(new UserWiseNightCheckReportExcelView(), "userwiseList",
				workOrderService.loadAllUserNightCheckService(clientId, 0L, 0L, 0L, WORK_RANGE, 1, 0));
		assertEquals(WORK, row(book, 0));
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Anu " + tag + "|Visited", row(book, 1));
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Biju " + tag + "|Visited", row(book, 2));
		// Unlike the daily resolve report, this range keeps the open visit on the 16th, shown as
		// NotVisited with "-" for its date.
		assertEquals(number + "|-|Customer " + tag + "|Spray " + tag + "|Anu " + tag + "|NotVisited", row(book, 3));
		assertNull(row(book, 4));
	}

	@Test
	public void userWiseReport() throws Exception {
		String number = workOrders();
		HSSFWorkbook book = render(new UserWiseReportExcelView(), "userwiseList",
				workOrderService.loadAllUserServiceByClientIdAndSearchDate(clientId, 0L, 0L, "0", WORK_RANGE, "all", "UTC", 1, 0));
		assertEquals(WORK, row(book, 0));
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Anu " + tag + "|Visited", row(book, 1));
		assertEquals(number + "|15/01/2025|Customer " + tag + "|Spray " + tag + "|Biju " + tag + "|Visited", row(book, 2));
		assertEquals(number + "|-|Customer " + tag + "|Spray " + tag + "|Anu " + tag + "|NotVisited", row(book, 3));
		assertNull(row(book, 4));
	}

	/** Over an empty list each view writes its header alone, and the totals views a totals row of zeros. */
	@Test
	public void emptyLists() throws Exception {
		// Each entry gives a view, its model key and then the expected rows from row 0 onward,
		// with null where a row must be missing. The statewise view expects no rows at all, and
		// the totals views expect a blank row before their zero totals.
		Object[][] views = { { new AttendenceListExcelView(), "attendanceList", ATTENDANCE },
				{ new NotAttendenceListExcelView(), "partyList", STAFF },
				{ new DetailAttendenceListExcelView(), "requiredAttendance", "User Name", "Date", "Status", "Time In", "Time Out", "Duration" },
				{ new StatewiseDetailAttendenceListExcelView(), "listForStateWise" },
				{ new CallReportListExcelView(), "SalesOrderlist", CALLS, null, "||||Total|0" },
				{ new CustomerListExcelView(), "customerLIst", CUSTOMERS },
				{ new DailySalesOrderReportExcelView(), "salesOrderList", DAILY_SALES, null, "||||Total|0||0" },
				{ new DailyServiceResolveReportExcelView(), "userwiseList", WORK },
				{ new ImieDetailsExcelView(), "getAllImieDetailsList", DEVICES },
				{ new LoginListExcelView(), "loginList", STAFF },
				{ new ManagementReportExcelView(), "unitwiseReport", UNITS },
				{ new MonthSalesSummeryReportExcelView(), "salesOrderlist", SUMMARY, null, "||Total|0|0|0" },
				{ new ProductReportExcelView(), "salesOrderlist", PRODUCTS, null, "||||Total|0||0" },
				{ new TargetReportExcelView(), "salesOrderlist", TARGETS, null, "Total|0|0|0|0|0|0" },
				{ new UserExcelView(), "userList", LOCATIONS },
				{ new UserLeaveExcelView(), "LeaveList", LEAVES },
				{ new UserLocationReportExcelView(), "userLocationCountList", null, LOCATION_COUNTS },
				{ new UserWiseNightCheckReportExcelView(), "userwiseList", WORK },
				{ new UserWiseReportExcelView(), "userwiseList", WORK } };
		for (Object[] view : views) {
			// Copies the trailing entries into a String[], nulls included; an entry with no
			// strings yields an empty array.
			String[] rows = Arrays.copyOfRange(view, 2, view.length, String[].class);
			// The model key plus a space prefixes each failure message, so a failure names the
			// view that broke.
			assertRows(view[1] + " ", render((AbstractExcelView) view[0], (String) view[1], Collections.emptyList()), rows);
		}
	}

	/** Rows 0, 1, ... of the first sheet are the given rows (null for a missing row), and the row after them is missing. */
	private static void assertRows(String what, HSSFWorkbook book, String... rows) {
		// i runs to rows.length inclusive, so the row after the expected ones is also checked to
		// be missing.
		for (int i = 0; i <= rows.length; i++) {
			assertEquals(what + "row " + i, i < rows.length ? rows[i] : null, row(book, i));
		}
	}

	/** Renders the view as Spring MVC does, for a session in India, and reads the workbook back. */
	private HSSFWorkbook render(AbstractExcelView view, String key, Object list) throws Exception {
		// The view is given the web context before it renders.
		view.setApplicationContext(context);
		MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext());
		// The views read this session attribute as the zone for the times they format, which moves
		// UTC fixture times ahead by five hours thirty minutes.
		request.getSession().setAttribute("timezone", "Asia/Kolkata");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The model is a single-entry map under the key the view looks up; render writes the
		// workbook bytes into the response.
		view.render(Collections.singletonMap(key, list), request, response);
		assertEquals("application/vnd.ms-excel", response.getContentType());
		// The bytes are parsed again, so the assertions see the file as a download would deliver
		// it.
		return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
	}

	/** The cells of a row of the first sheet, as a spreadsheet shows them, joined by "|"; null for no row. */
	private static String row(HSSFWorkbook book, int index) {
		// getRow returns null for a row never created, such as the blank separator rows.
		HSSFRow row = book.getSheetAt(0).getRow(index);
		if (row == null) {
			return null;
		}
		StringBuilder cells = new StringBuilder();
		// getLastCellNum is the last index plus one, or -1 for a row with no cells, which gives
		// "". A missing cell formats as "", which shows as adjacent pipes.
		for (int i = 0; i < row.getLastCellNum(); i++) {
			cells.append(i == 0 ? "" : "|").append(FORMAT.formatCellValue(row.getCell(i)));
		}
		return cells.toString();
	}

	// Set by salesOrders() and read by productReport() to build its product filter.
	private ProductDetails alpha;

	/** Two orders of a customer at MG Road on 10 June 2025: Anu's of 4 Alpha and 3 Beta (110), Biju's of 2 Alpha (25). */
	private SalesOrder[] salesOrders() throws Exception {
		Party customer = party("Customer");
		Location site = location();
		customer.getPartyLocationArray().add(site);
		// The site location is added to the customer before the save so that both are stored
		// together.
		save(customer);
		// The brand is the name plus tag, and it is the brand that the monthly summary's Product
		// column shows.
		alpha = product("Alpha", 12.5);
		ProductDetails beta = product("Beta", 20.0);
		// The line values are 4 × 12.5 + 3 × 20 = 110 for the first order and 2 × 12.5 = 25 for
		// the second.
		return new SalesOrder[] { order(staff("Anu", crew, branch), customer, site, "2025-06-10 10:00", line(alpha, 4), line(beta, 3)),
				order(staff("Biju", crew, branch), customer, site, "2025-06-10 11:00", line(alpha, 2)) };
	}

	/**
	 * A night-service work order of a customer (saved through the SessionFactory), with visits on 15
	 * January 2025 resolved by Anu (FO) and Biju (BM) and one on the 16th still open for Anu.
	 */
	private String workOrders() throws Exception {
		Party customer = party("Customer");
		// The FO and BM roles are created fresh, for this client, on each call.
		PartyContact anu = staff("Anu", role("FO"), branch), biju = staff("Biju", role("BM"), branch);
		Service spray = new Service();
		spray.setName("Spray " + tag);
		spray.setNightService(true);
		spray.setClient_id(clientId);
		spray.setIsActive(true);
		save(spray);
		WorkOrderDetail detail = new WorkOrderDetail();
		detail.setService(spray);
		// All three visits start at 04:00 UTC: two resolved on the 15th and one open on the 16th.
		detail.getStaffSchedule().add(visit(anu, "Resolved", "2025-01-15 04:00"));
		detail.getStaffSchedule().add(visit(biju, "Resolved", "2025-01-15 04:00"));
		detail.getStaffSchedule().add(visit(anu, "Open", "2025-01-16 04:00"));
		WorkOrder workOrder = new WorkOrder();
		workOrder.setWorkOrderNumber("WO" + tag);
		workOrder.setJobNumber("J" + tag);
		workOrder.setJobName("Job " + tag);
		workOrder.setParty(customer);
		workOrder.setClient_id(clientId);
		workOrder.setIsActive(true);
		workOrder.getWorkOrderDetailArray().add(detail);
		save(workOrder);
		return workOrder.getWorkOrderNumber();
	}

	private WorkOrderDetailSchedule visit(PartyContact staff, String status, String start) throws Exception {
		WorkOrderDetailSchedule visit = new WorkOrderDetailSchedule();
		visit.setStaff(staff);
		visit.setStatus(status);
		visit.setStartDate(utc(start));
		// The end time is one hour after the start. Only a resolved visit gets a resolve date, two
		// hours after its start; an open visit's stays null.
		visit.setEndDate(new Date(utc(start).getTime() + 3600000L));
		visit.setServiceResolveDate("Resolved".equals(status) ? new Date(utc(start).getTime() + 7200000L) : null);
		return visit;
	}

	private Party party(String type) {
		Party party = new Party();
		party.setPartyName(type + " " + tag);
		party.setType(type);
		// The code is the type's first letter plus the tag; for the type "Client" that gives "C"
		// followed by the tag.
		party.setCode(type.charAt(0) + tag);
		party.setIsActive(true);
		save(party);
		return party;
	}

	private Branch branch(String name, State of) {
		Branch b = new Branch();
		b.setName(name);
		b.setState(of);
		b.setClient_id(clientId);
		b.setIsActive(true);
		save(b);
		return b;
	}

	private Role role(String name) {
		Role role = new Role();
		role.setName(name);
		role.setClient_id(clientId);
		role.setIsActive(true);
		save(role);
		return role;
	}

	// Branches are varargs, so a contact can be put in several branches, or in none.
	private PartyContact staff(String name, Role role, Branch... branches) {
		PartyContact contact = new PartyContact();
		contact.setParty(client);
		contact.setClient_id(clientId);
		contact.setFirstName(name);
		contact.setLastName(tag);
		contact.setUsername(name + tag + "@x.com");
		// Advancing seq here keeps every contact's mobile number distinct within the run.
		contact.setMobileNo("98" + (++seq));
		contact.setIsActive(true);
		contact.getPartyContactRoles().add(role);
		contact.getContactBranchArray().addAll(Arrays.asList(branches));
		save(contact);
		return contact;
	}

	private Location location() {
		Location location = new Location();
		location.setArea("MG Road");
		location.setBranch(branch);
		// Coordinates are set as text inputs.
		location.setLatitudeInput("12.97");
		location.setLongitudeInput("77.59");
		return location;
	}

	private ProductDetails product(String name, double mrp) {
		ProductDetails product = new ProductDetails();
		product.setName(name);
		product.setBrand(name + tag);
		product.setMrp(mrp);
		product.setClient_id(clientId);
		save(product);
		return product;
	}

	private SalesOrderDetails line(ProductDetails product, double quantity) {
		SalesOrderDetails line = new SalesOrderDetails();
		line.setProductDetails(product);
		line.setQuantity(quantity);
		// This runs before order() reads the line's getTotal().
		line.doCalculations();
		return line;
	}

	private SalesOrder order(PartyContact by, Party customer, Location site, String created, SalesOrderDetails... lines) throws Exception {
		SalesOrder order = new SalesOrder();
		// nextInt(50000) yields 0 to 49999, so order numbers fall between 41000 and 90999.
		order.setOrderNumber(String.valueOf(41000 + new java.util.Random().nextInt(50000)));
		order.setParty(customer);
		order.setLocation(site);
		order.setPartyContact(by);
		order.setClient_id(clientId);
		order.setIsActive(true);
		// Matches the "Created" status filter that the sales report tests pass to the service.
		order.setOrderStatus("Created");
		order.setCreateDate(utc(created));
		// The order total is the sum of its line totals, built while each line is linked back to
		// the order.
		double total = 0;
		for (SalesOrderDetails line : lines) {
			line.setSalesOrder(order);
			order.getSalesOrderDetails().add(line);
			total += line.getTotal();
		}
		order.setTotal(total);
		// Saved through the service rather than save(), with its lines attached.
		salesOrderService.saveSalesOrder(order);
		return order;
	}

	private void attend(PartyContact staff, String in, String out, Double hours, String address) throws Exception {
		Attendance attendance = new Attendance();
		attendance.setStaff(staff);
		attendance.setInTime(utc(in));
		attendance.setOutTime(out == null ? null : utc(out));
		attendance.setHours(hours);
		attendance.setInAddress(address);
		// The out address is derived from the in address: "Gate" becomes "Gate out", and null
		// stays null.
		attendance.setOutAddress(address == null ? null : address + " out");
		save(attendance);
	}

	private void locate(PartyContact staff, String... times) throws Exception {
		for (String time : times) {
			SystemLocation_latlon fix = new SystemLocation_latlon();
			fix.setStaffId(staff.getId());
			fix.setLat(12.9);
			fix.setLon(77.6);
			fix.setDatetime(utc(time));
			// the device is written by the mobile side only: the entity has no setter for it
			Session session = sessionFactory.openSession();
			session.beginTransaction();
			Object id = session.save(fix);
			// The flush sends the insert first, so the SQL update in the same transaction finds
			// the new row by its id.
			session.flush();
			session.createSQLQuery("update systemlocation_latlon set imei = :imei where id = :id").setParameter("imei", "35" + tag)
					.setParameter("id", id).executeUpdate();
			session.getTransaction().commit();
			session.close();
		}
	}

	private void leave(PartyContact staff, String reason) throws Exception {
		StaffLeave leave = new StaffLeave();
		leave.setPartyContact(staff);
		leave.setAppliedDate(utc("2025-06-10 10:00"));
		leave.setFromDate(utc("2025-06-11 00:00"));
		leave.setToDate(utc("2025-06-12 00:00"));
		leave.setReason(reason);
		leave.setCreatedDate(utc("2025-06-10 10:00"));
		save(leave);
	}

	// Each call builds its own formatter. Parsing in UTC makes a fixture string mean the same
	// instant whatever the JVM's default zone.
	private static Date utc(String time) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(time);
	}

	private void save(Object... entities) {
		// Every call uses its own session and saves all the given entities in one transaction; the
		// commit makes the rows visible to the services' own sessions.
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		for (Object entity : entities) {
			session.save(entity);
		}
		session.getTransaction().commit();
		session.close();
	}
}

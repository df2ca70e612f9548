/*
 * Integration tests that build a small client setup directly through Hibernate sessions and then
 * drive SalesOrderService to save sales orders and read them back through lookups, searches and
 * reports. Before each test, setUp saves a client with one branch, two staff, a customer with one
 * site and two priced products. The helpers order, line, lineOf, attach and save add rows against
 * that setup. Order lists are compared as semicolon-joined id strings built by ids. Date ranges
 * are passed as MM/dd/yyyy strings made from days of the current week.
 */
package com.brataro.fieldomobify.salesorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.ProductDetails;
import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;
import com.brataro.fieldomobify.pojo.SalesOrderReport;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.StateWiseReport;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.scheduler.view.MapView;
import com.brataro.fieldomobify.service.SalesOrderService;

/**
 * Sales orders (job 41) and the sales reports built from them (job 42), through SalesOrderService:
 * orders from the mobile and web forms with their lines, images and signatures, then the
 * dashboard, weekly, order, product, summary, target, state, city and leave reports.
 */
public class SalesOrderServiceTest extends ContextTestBase {

	@Autowired
	SessionFactory sessionFactory;

	@Autowired
	SalesOrderService salesOrderService;

	/**
	 * Id of the client party. setUp assigns it before creating staff and products, because staff
	 * and product copy it into their rows.
	 */
	long clientId;
	/**
	 * The one branch id as a string, the form the service search and report methods take for
	 * branch filters.
	 */
	String branchIds;
	Branch branch;
	PartyContact anil, bina;
	Party customer;
	Location site;
	ProductDetails alpha, beta;

	/** A client with one branch (in its own state and city), two staff, a customer and two products. */
	@Before
	public void setUp() {
		// The client is saved at once so its id exists before staff and products refer to it
		// through clientId.
		Party client = party("Client");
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
		branch.setMainBranch(1);
		// State and city go first in the same transaction, so the branch's references point at
		// rows that are already saved.
		save(state, city, branch);
		branchIds = String.valueOf(branch.getId());
		// Staff are created only after the branch is saved, because staff() adds that branch to
		// each contact's branch list.
		anil = staff(client, "Anil");
		bina = staff(client, "Bina");
		site = new Location();
		site.setBranch(branch);
		site.setLatitudeInput("12.97");
		site.setLongitudeInput("77.59");
		customer = party("Customer");
		// The site joins the customer's location list and the customer is saved again with it.
		// Orders use both the customer and the site.
		customer.getPartyLocationArray().add(site);
		save(customer);
		staff(customer, "Buyer");
		// These prices drive every line total below. For example, 4 Alpha at 12.5 gives 50.
		alpha = product("Alpha", 12.5);
		beta = product("Beta", 20.0);
	}

	@Test
	public void salesOrdersFromMobileAndWeb() throws InterruptedException {
		// mobile: 4 x 12.5 + 3 x 20 = 110, then one more Beta line: 130 over 8 pieces, rates 12.5 + 20 + 20
		SalesOrder mobile = order(anil, "Created", new Date(), line(alpha, 4), line(beta, 3));
		// This Beta line is saved on its own after the order, with order() having stored a total
		// of 110. The 130 expected below therefore holds only if the amount is built from all
		// three stored lines.
		salesOrderService.saveSalesOrderDetails(lineOf(mobile, beta, 1));
		SalesOrder web = new SalesOrder();
		web.setParty(customer);
		web.setLocation(site);
		web.setTotal(25.0);
		// Only the staff id and client id are given. The asserts below expect the service to fill
		// in the number, title, contact and client.
		salesOrderService.saveSalesOrderWeb(web, bina.getId(), clientId);
		salesOrderService.saveSalesOrderDetails(lineOf(web, alpha, 2));
		// Type 2 comes back from showServiceImages and type 1 from the signature methods.
		attach(mobile, 2, new byte[] { 1, 2, 3 });
		attach(mobile, 1, new byte[] { 9, 8 });

		SalesOrder got = salesOrderService.getSalesOrderById(mobile.getSalesOrderId());
		assertEquals(3, got.getSalesOrderDetails().size());
		assertEquals(8.0, got.getTotalQty(), 0.001);
		assertEquals(130.0, got.getAmount(), 0.001);
		// 52.5 is the plain sum of the line rates: 12.5 + 20 + 20.
		assertEquals(52.5, got.getTotalRate(), 0.001);
		SalesOrder gotWeb = salesOrderService.getSalesOrderById(web.getSalesOrderId());
		// The web number is the mobile number plus one, padded to five digits. For example,
		// "41007" is followed by "41008".
		assertEquals(String.format("%05d", Integer.parseInt(mobile.getOrderNumber()) + 1), gotWeb.getOrderNumber());
		assertEquals("Web App Order", gotWeb.getOrderTitle());
		assertEquals(bina.getId(), gotWeb.getPartyContact().getId());
		assertEquals(Long.valueOf(clientId), gotWeb.getClient_id());
		assertEquals(25.0, gotWeb.getAmount(), 0.001);

		// Images come back Base64-encoded: the bytes 1,2,3 encode to "AQID", and 9,8 encode to
		// "CQg=".
		assertEquals("AQID", ((HashMap) salesOrderService.showServiceImages(mobile.getSalesOrderId(), "").get(0)).get("imageService"));
		assertEquals("CQg=", ((HashMap) salesOrderService.showcustomerSignatureImages(mobile.getSalesOrderId(), "").get(0)).get("imageService"));
		assertArrayEquals(new byte[] { 9, 8 }, salesOrderService.getCustomerSignatureImage(mobile.getSalesOrderId()));
		// the web order was never signed
		assertNull(salesOrderService.getCustomerSignatureImage(web.getSalesOrderId()));

		String all = ids(salesOrderService.loadAllSalesOrder());
		assertTrue(all.contains(ids(mobile)) && all.contains(ids(web)));
		// With the empty text and the zero filters and "all", both orders of this client and
		// branch are found.
		assertEquals(2, salesOrderService.searchSalesOrder("", 10, true, clientId, branchIds, 0L, "", 0L, "all").size());
		// Narrowing to anil and status "Created" leaves only the mobile order.
		assertEquals(ids(mobile), ids(salesOrderService.searchSalesOrder("", 10, true, clientId, branchIds, 38L, "", anil.getId(), "Created")));
		assertEquals(ids(web), ids(salesOrderService.searchSalesOrder(web.getOrderNumber(), 10, true, clientId, branchIds, 0L, "", 0L, "Created")));
		assertEquals(2, salesOrderService.searchSalesOrderTotal("", 10, true, clientId, branchIds, 0L, "", 0L).size());

		// web orders saved at the same time each get their own number
		Thread[] savers = new Thread[6];
		// The set collapses equal numbers, so its size reaches the thread count only if every
		// number differs.
		HashSet<String> numbers = new HashSet<String>();
		SalesOrder[] together = new SalesOrder[savers.length];
		for (int i = 0; i < savers.length; i++) {
			SalesOrder order = together[i] = new SalesOrder();
			order.setParty(customer);
			order.setLocation(site);
			// Each thread saves its own order object. The lambda captures that iteration's order.
			savers[i] = new Thread(() -> salesOrderService.saveSalesOrderWeb(order, bina.getId(), clientId));
		}
		for (Thread saver : savers) {
			saver.start();
		}
		for (int i = 0; i < savers.length; i++) {
			// join comes before reading the number, so the value written by the saving thread is
			// visible here.
			savers[i].join();
			numbers.add(together[i].getOrderNumber());
		}
		assertEquals(savers.length, numbers.size());
	}

	@Test
	public void salesReports() {
		Date monday = day(Calendar.MONDAY), saturday = day(Calendar.SATURDAY);
		SalesOrder o1 = order(anil, "Created", monday, line(alpha, 4), line(beta, 3)); // 50 + 60
		SalesOrder o2 = order(bina, "Created", saturday, line(alpha, 2)); // 25
		SalesOrder o3 = order(bina, "Visited", monday);
		String mon = new SimpleDateFormat("MM/dd/yyyy").format(monday);
		// Monday to Saturday joined with " - ", the range form the report methods take.
		String week = mon + " - " + new SimpleDateFormat("MM/dd/yyyy").format(saturday);
		SystemLocation_latlon fix = new SystemLocation_latlon();
		fix.setStaffId(anil.getId());
		fix.setDatetime(monday);
		StaffLeave leave = new StaffLeave();
		leave.setPartyContact(anil);
		leave.setCreatedDate(monday);
		// The location fix and the leave both belong to anil on Monday. The fix gives the one
		// logged-in user expected below, and the leave gives the one leave record.
		save(fix, leave);

		// The first map marker is expected to describe o1, with its number and its 110 total.
		MapView marker = (MapView) ((List) salesOrderService.loadDashboardData(clientId, "UTC", branch.getId(), mon, "", branchIds).get("mapviewlist")).get(0);
		assertEquals("O", marker.getMarkerlabel());
		assertTrue(marker.getDescription(), marker.getDescription().contains("Ref No. :" + o1.getOrderNumber() + "<br>Amount :110.0"));
		// The dashboard list is expected in reverse order of saving: o3, then o2, then o1.
		assertEquals(ids(o3, o2, o1), ids(salesOrderService.salesOrderListDashboard(clientId, branchIds)));
		// Seven values run Sunday first. Monday holds o1's 110, with o3 adding nothing since it
		// has no lines. Saturday holds o2's 25.
		assertEquals("0,110,0,0,0,0,25", salesOrderService.loadDashBoardReport(clientId, "UTC", branchIds).get("weeklySalesOrderReport"));

		assertEquals(ids(o1), ids(salesOrderService.searchSalesOrderReport(Arrays.asList(anil.getId()), 0L, clientId, 0L, week, "UTC", Arrays.asList("Created"), 0L, 0L, branchIds, 0L)));
		// a staff list holding only 0 means every staff member
		assertEquals(3, salesOrderService.searchSalesOrderReport(Arrays.asList(0L), 0L, clientId, 0L, week, "UTC", Arrays.asList("Created", "Visited"), 0L, 0L, branchIds, 0L).size());
		// Only o1 has a Beta line. With product 0, the two orders that have lines are returned,
		// and the line-less o3 is not.
		assertEquals(ids(o1), ids(salesOrderService.searchSalesOrderByProductReport(beta.getId(), week, clientId, "UTC", branchIds, 0L, 0L, 0L, 0L)));
		assertEquals(2, salesOrderService.searchSalesOrderByProductReport(0L, week, clientId, "UTC", branchIds, 0L, 0L, 0L, 0L).size());

		StringBuilder summary = new StringBuilder();
		for (SalesOrderReport r : salesOrderService.searchOrderSummaryReport(0L, 0L, clientId, 0L, week, "UTC", 0L, 0L, branchIds, 0L)) {
			// RUN is stripped from the brand so the expected text is the same on every run.
			summary.append(r.getProductBrand().replace(RUN, "")).append(' ').append(r.getQty()).append(' ').append(r.getTotal()).append(';');
		}
		// One entry per order line, o1 first: 4 x 12.5 = 50, 3 x 20 = 60, then 2 x 12.5 = 25.
		assertEquals("Alpha 4.0 50.0;Beta 3.0 60.0;Alpha 2.0 25.0;", summary.toString());
		List<SalesOrder> target = salesOrderService.searchTargetReport(0L, clientId, 0L, week, "UTC", 0L, 0L);
		// Two rows are expected: 2 and 110.0 first, then 1 and 25.0.
		assertEquals("2 110.0 1 25.0", target.get(0).getCustomerCount() + " " + target.get(0).getOrderSummaryAmount() + " "
				+ target.get(1).getCustomerCount() + " " + target.get(1).getOrderSummaryAmount());

		// state and city reports cover the whole week: 2 staff, 1 logged in, 2 created orders of 135
		StateWiseReport state = salesOrderService.stateWiseReportSearch(0L, week, "UTC", clientId, branchIds).get(0);
		assertEquals("State " + RUN + " 2 1 2 135.0", state.getStateName() + " " + state.getUserCount() + " "
				+ state.getLoginedUserCount() + " " + state.getCalls() + " " + state.getTotal());
		StateWiseReport city = salesOrderService.cityWiseReportSearch(0L, week, "UTC", clientId, branchIds).get(0);
		assertEquals("City " + RUN + " Branch " + RUN + " 2 1 2 135.0", city.getCity() + " " + city.getDistributor() + " "
				+ city.getUserCount() + " " + city.getLoginedUserCount() + " " + city.getCalls() + " " + city.getTotal());
		// anil's one Monday leave falls inside the week.
		assertEquals(1, salesOrderService.loadAllUserLeaveDetails(0L, 0L, week, 0L, branchIds, clientId).size());
	}

	/** A one-day range may be given as the day alone, for leaves as for the other reports. */
	@Test
	public void leaveDetailsForASingleDay() {
		StaffLeave leave = new StaffLeave();
		leave.setPartyContact(bina);
		// Tuesday of the current week at 10:00. Its date alone, without " - ", is the range passed
		// below.
		leave.setCreatedDate(day(Calendar.TUESDAY));
		save(leave);
		String tuesday = new SimpleDateFormat("MM/dd/yyyy").format(leave.getCreatedDate());
		assertEquals(1, salesOrderService.loadAllUserLeaveDetails(0L, bina.getId(), tuesday, 0L, branchIds, clientId).size());
	}

	private Party party(String type) {
		Party party = new Party();
		party.setPartyName(type + " " + RUN);
		party.setType(type);
		// The code is the type's first letter plus RUN, for example "C" + RUN for the client.
		party.setCode(type.charAt(0) + RUN);
		party.setIsActive(true);
		save(party);
		return party;
	}

	private PartyContact staff(Party party, String name) {
		PartyContact contact = new PartyContact();
		contact.setParty(party);
		contact.setClient_id(clientId);
		contact.setFirstName(name);
		contact.setLastName(RUN);
		contact.setIsActive(true);
		// Every staff member and the customer's contact are tied to the one branch, which the
		// branch filters in the searches rely on.
		contact.getContactBranchArray().add(branch);
		save(contact);
		return contact;
	}

	private ProductDetails product(String brand, double mrp) {
		ProductDetails product = new ProductDetails();
		product.setName(brand);
		product.setBrand(brand + RUN);
		product.setMrp(mrp);
		product.setClient_id(clientId);
		save(product);
		return product;
	}

	private SalesOrderDetails line(ProductDetails product, double quantity) {
		SalesOrderDetails line = new SalesOrderDetails();
		line.setProductDetails(product);
		line.setQuantity(quantity);
		// doCalculations sets the line total from the product price and the quantity. order() then
		// sums those totals.
		line.doCalculations();
		return line;
	}

	private SalesOrderDetails lineOf(SalesOrder order, ProductDetails product, double quantity) {
		// Builds a line for saving on its own through saveSalesOrderDetails after its order
		// already exists.
		SalesOrderDetails line = line(product, quantity);
		line.setSalesOrder(order);
		return line;
	}

	/** A mobile order under a random five-digit number, with its lines and their sum as total. */
	private SalesOrder order(PartyContact by, String status, Date created, SalesOrderDetails... lines) {
		SalesOrder order = new SalesOrder();
		// nextInt(50000) gives 0 to 49999, so numbers run from 41000 to 90999 and always have five
		// digits.
		order.setOrderNumber(String.valueOf(41000 + new java.util.Random().nextInt(50000)));
		order.setParty(customer);
		order.setLocation(site);
		order.setPartyContact(by);
		order.setClient_id(clientId);
		order.setIsActive(true);
		order.setOrderStatus(status);
		order.setCreateDate(created);
		double total = 0;
		for (SalesOrderDetails line : lines) {
			// Each line points back at its order before joining the order's list, so saving the
			// order carries its lines.
			line.setSalesOrder(order);
			order.getSalesOrderDetails().add(line);
			total += line.getTotal();
		}
		order.setTotal(total);
		// Saving assigns salesOrderId, which ids and attach read afterwards.
		salesOrderService.saveSalesOrder(order);
		return order;
	}

	private void attach(SalesOrder order, int type, byte[] content) {
		Attachment attachment = new Attachment();
		attachment.setType(type);
		attachment.setContent(content);
		// The reference type "SalesOrder" and the order id are what tie this row to the order for
		// the image lookups.
		attachment.setReferenceType("SalesOrder");
		attachment.setReferenceId(order.getSalesOrderId());
		attachment.setCreateDate(new Date());
		save(attachment);
	}

	/** 10:00 on the given day of the current week (Sunday to Saturday). */
	private static Date day(int dayOfWeek) {
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the difference moves within the
		// Sunday-started week. For example, on a Wednesday (4), MONDAY (2) adds -2 days. On a
		// Sunday, SATURDAY lands six days ahead.
		c.add(Calendar.DAY_OF_MONTH, dayOfWeek - c.get(Calendar.DAY_OF_WEEK));
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private static String ids(SalesOrder... orders) {
		return ids(Arrays.asList(orders));
	}

	private static String ids(List<SalesOrder> orders) {
		// The leading ";" puts a delimiter on both sides of every id, so contains(";12;") cannot
		// match inside ";112;".
		StringBuilder ids = new StringBuilder(";");
		for (SalesOrder order : orders) {
			ids.append(order.getSalesOrderId()).append(';');
		}
		return ids.toString();
	}

	private void save(Object... entities) {
		// Each call uses its own session and one transaction committed before returning, so the
		// service sees the rows. Entities are saved in argument order.
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		for (Object entity : entities) {
			session.save(entity);
		}
		session.getTransaction().commit();
		session.close();
	}
}

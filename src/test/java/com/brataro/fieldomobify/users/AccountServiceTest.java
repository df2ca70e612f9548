package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentRange;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.User;
import com.brataro.fieldomobify.service.AdminPortalAccountService;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.RoleService;
import com.brataro.fieldomobify.service.SignUpService;
import com.brataro.fieldomobify.service.UserService;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Jobs 25-29 on signed-up clients: sign-up, login and account checks, admin reports and CSV,
 * admin portal, and billing (unpaid bills, the provider's callback, more users, client rates,
 * billable users). Prices are those data.sql gives the fieldo domain (3 users free, 10 a user more).
 */
public class AccountServiceTest extends ContextTestBase {

	/**
	 * Static so that every client made within a run gets its own user name next to RUN.
	 */
	private static int seq;

	@Autowired
	LoginService login;

	@Autowired
	SignUpService signUpService;

	@Autowired
	BillingService billing;

	@Autowired
	AdminPortalAccountService adminPortal;

	@Autowired
	UserService userService;

	@Autowired
	RoleService roleService;

	@Autowired
	BranchService branchService;

	@Autowired
	DataSource dataSource;

	/** User name and email of the contact of the client signed up last. */
	private String userName;
	private String email;

	/**
	 * Signs a fieldo client up with a number of users: the party, its contact Kiran (user name,
	 * password, party, full name, email) and its shift; then dates it the given months and days back.
	 */
	private Party client(int users, int monthsAgo, int daysAgo) {
		userName = "acc-" + RUN + "x" + (++seq);
		email = userName + "@example.com";
		Party party = new Party();
		party.setPartyName("Account " + userName);
		party.setDomainName("fieldo");
		party.setAccountDetails(new AccountDetails());
		party.setBillingDetails(new BillingDetails());
		party.getBillingDetails().setNoOfUsers(users);
		assertTrue(signUpService.saveParty(party));
		assertTrue(signUpService.savePartyContact(userName, "secret", party, "Kiran Kumar Rao", email));
		signUpService.saveShift(party, "09:00", "18:00");
		// Backdated after sign-up, since billing reckons bills from the client's creation date.
		jdbc().update("update party set created_date=? where party_id=?", ago(monthsAgo, daysAgo, 0), party.getId());
		return party;
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Months are taken off first, then days; a positive dayOfMonth then pins the day in that
	 * month. Negative values go forward: ago(2, -1, 0) is two months back but one day later.
	 * Calendar clamps the month step, so the 31st less one month lands on the last day of that
	 * month.
	 */
	private static Date ago(int months, int days, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -months);
		calendar.add(Calendar.DATE, -days);
		if (dayOfMonth > 0) {
			calendar.set(Calendar.DATE, dayOfMonth);
		}
		return calendar.getTime();
	}

	/** The payment provider's callback, with the parameters paymentGateWayResponse reads. */
	private boolean callback(Party party, String processed, String orderNumber, String key) {
		// Parameters as the provider sends them; the invoice id and checkout key are derived from
		// the order number so they can be checked on the stored bill.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("credit_card_processed", processed);
		request.setParameter("order_number", orderNumber);
		request.setParameter("invoice_id", "INV-" + orderNumber);
		request.setParameter("subscription_key", key);
		request.setParameter("key", "CHK-" + orderNumber);
		return billing.paymentGateWayResponse(request, party.getId(), "fieldo");
	}

	@Test
	public void signUpOfAClient() {
		Party client = client(4, 0, 0);
		// true flags a problem: an unknown dealer or device, a site URL already taken
		jdbc().update("insert into dealer (dealer_id) values (?)", "DLR-" + RUN);
		jdbc().update("insert into device (device_id) values (?)", "DEV-" + RUN);
		assertTrue(signUpService.validateDealer("DLR-X" + RUN));
		assertFalse(signUpService.validateDealer("DLR-" + RUN));
		assertTrue(signUpService.validateDevice("DEV-X" + RUN));
		assertFalse(signUpService.validateDevice("DEV-" + RUN));
		assertTrue(signUpService.validateSiteURL(client.getCode()));
		assertFalse(signUpService.validateSiteURL("site-" + RUN));
		assertEquals(Long.valueOf(1), signUpService.getStatebyId(1L).getId());

		// an inactive client whose code is its site URL, with a subscription key
		assertTrue(client.getCode().matches("[12][0-9]{4}"));
		assertEquals(client.getCode(), client.getAccountDetails().getSiteUrl());
		assertTrue(client.getAccountDetails().getSubScriptionKey().matches("[0-9a-f]{64}"));
		// A new client is inactive until it is confirmed through its subscription key.
		assertEquals("client/false", client.getType() + "/" + client.getIsActive());

		PartyContact contact = login.getPartyContactByUserNamePasswordAndClientCode(userName, "secret", client.getCode());
		assertEquals("Kiran/Kumar Rao/" + email, contact.getFirstName() + "/" + contact.getLastName() + "/" + contact.getEmailId());
		assertEquals(Long.valueOf(client.getId()), contact.getClient_id());
		assertNull(login.getPartyContactByUserNamePasswordAndClientCode(userName, "wrong", client.getCode()));

		// its admin role with the admin permissions, its main branch and its shift
		List<Role> roles = roleService.loadAllRoleByClientId(client.getId());
		assertEquals(1, roles.size());
		assertEquals(roles.get(0).getId(), contact.getPartyContactRoles().get(0).getId());
		assertEquals("true/11", roles.get(0).getIsAdmin() + "/" + roles.get(0).getRolePermissions().size());
		assertEquals("Main Branch", branchService.loadMainBranch(client.getId()).getName());
		assertEquals(Arrays.asList("1/09:00/18:00"), jdbc().queryForList(
				"select concat(shift_no,'/',start_time,'/',end_time) from client_shift where client_id=?", String.class, client.getId()));
	}

	@Test
	public void loginOfAContact() {
		Party client = client(4, 0, 0);
		String code = client.getCode();
		PartyContact contact = login.findByUserName(userName, code);
		assertEquals(client.getId(), contact.getParty().getId());
		assertNull(login.findByUserName(userName + "x", code));
		// by user name and password within a domain
		assertEquals(contact.getId(), login.getPartyContactByUserNamePassword(userName, "secret", "fieldo").getId());
		assertNull(login.getPartyContactByUserNamePassword(userName, "wrong", "fieldo"));
		// The count goes by user name within the domain; the wrong password "any" still counts 1.
		assertEquals(1, login.getPartyContactcount(userName, "any", "fieldo"));
		assertEquals(contact.getId(), login.getPasswordforClient(email, code).getId());
		assertEquals(contact.getId(), login.getPartyContactbyPartyId(client.getId()).getId());
		assertEquals(contact.getId(), login.getPartyContactbyEmailId(email, "fieldo").getId());
		assertEquals(1, login.getAllPartyNameList(email, "fieldo").size());

		assertTrue(login.checkCompanyId(code));
		assertFalse(login.checkCompanyId("no-" + RUN));
		assertEquals(client.getId(), login.checkSiteUrlPresent(code).getId());
		assertEquals(Arrays.asList(code), login.loadAllSiteUrlByEmail(email));

		login.saveActivityLog(contact, "LoginFunction");
		login.saveLogoutActivityLog(contact, "LogoutFunction");
		assertEquals("[LoginFunction, LogoutFunction]", jdbc().queryForList(
				"select functionname from recentactivitylog where client_id=? and partycontact_id=? order by id", String.class, client.getId(), contact.getId()).toString());
		assertNotNull(login.updatePartyContactLastLoginTime(contact));
		assertNotNull(jdbc().queryForObject("select login_time from partycontact where partycontact_id=?", Date.class, contact.getId()));

		String key = client.getAccountDetails().getSubScriptionKey();
		// a client not yet confirmed is confirmed, and its contact is given back for the mail
		Map<String, Object> result = login.getPartyBySubScriptionKey(key, ROOT);
		assertEquals(userName, ((PartyContact) result.get("contact")).getUsername());
		assertTrue(((Party) result.get("party")).getIsActive());
		assertTrue(login.checkSiteUrlPresent(client.getCode()).getIsActive());
		result = login.getPartyBySubScriptionKey(key, ROOT);
		assertFalse(result.containsKey("contact"));
		assertEquals(client.getId(), ((Party) result.get("party")).getId());
		assertNull(login.getPartyBySubScriptionKey("no-" + RUN, ROOT).get("party"));
	}

	@Test
	public void usersAndPasswords() {
		String name = "user-" + RUN + "y" + (++seq);
		User user = new User();
		user.setUserName(name);
		user.setPassword("old");
		// Null means saved; otherwise the list of messages. The padded name below still counts as
		// a duplicate, so names are trimmed before the check.
		assertNull(login.saveUser(user));
		User same = new User();
		same.setUserName(" " + name + " ");
		assertEquals(Arrays.asList("Username is already present !!", "Please enter Password !!"), login.saveUser(same));
		assertEquals(1, login.listAllUser().stream().filter(each -> name.equals(((User) each).getUserName())).count());

		// user name, current password, new password, confirmation
		assertFalse(login.updatePassword(name, "wrong", "new", "new"));
		assertFalse(login.updatePassword(name, "old", "new", "other"));
		assertTrue(login.updatePassword(name, "old", "new", "new"));
		assertTrue(login.updatePassword(name, "new", "newer", "newer"));
	}

	/** The lines of the CSV file of a report; the file goes under user.dir, here a folder of the test's own. */
	private List<String> csv(String reportType) throws Exception {
		String userDir = System.getProperty("user.dir");
		// The CSV goes under user.dir; the finally block puts the old value back even when reading
		// fails, so later tests see it unchanged.
		System.setProperty("user.dir", Files.createTempDirectory("csv").toString());
		try {
			return Files.readAllLines(login.convertToCSV(null, reportType).toPath());
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	private Map<?, ?> lastPaymentOf(Party client) {
		for (Object row : login.lastPaymentStatusReportByClient("lastPaymentStatusReport")) {
			// Compared through Number, as the row may hold the id as an Integer or a Long.
			if (((Number) ((Map<?, ?>) row).get("client_id")).longValue() == client.getId()) {
				return (Map<?, ?>) row;
			}
		}
		return null;
	}

	@Test
	public void adminReports() throws Exception {
		Party client = client(4, 0, 0);
		// the last bill of each client, with its first contact
		assertNull(lastPaymentOf(client));
		billing.insertCustomerPayment(client, new Date(), 5, 1, client.getId(), "fieldo");
		CustomerPayment bill = billing.insertCustomerPayment(client, new Date(), 6, 2, client.getId(), "fieldo");
		Map<?, ?> row = lastPaymentOf(client);
		// The later bill is the last one: 6 users less 3 free gives 3 at 10, which is 30 a month
		// and 60.0 for 2 months.
		assertEquals("Kiran/60.0/No", row.get("firstname") + "/" + row.get("amount") + "/" + row.get("payment_done"));
		assertEquals("Yes", login.customerPaymentDone(bill.getId()).getPaymentDone());
		assertEquals("Yes", lastPaymentOf(client).get("payment_done"));

		List<String> lines = csv("lastPaymentStatusReport");
		assertEquals("Party Name,First Name,Email Id,Phone No.,From Date,To Date,Amount,Payment Done,Payment Date", lines.get(0));
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		String today = day.format(new Date());
		// The contact has no phone number, hence the empty field between the email and the date.
		assertTrue(lines.contains(client.getPartyName() + ",Kiran," + email + ",," + today + "," + day.format(bill.getToDate()) + ",60.0,Yes," + today));

		// logins and logouts of every client; the CSV export leaves them out
		PartyContact contact = login.getPartyContactbyPartyId(client.getId());
		int before = login.clientActivityReport().size();
		login.saveActivityLog(contact, "LoginFunction");
		login.saveLogoutActivityLog(contact, "LogoutFunction");
		// At least two more rows, because every client's logins are counted, not only this one's.
		assertTrue(login.clientActivityReport().size() >= before + 2);
		assertTrue(csv("clientLoginActivityReport").isEmpty());
		// A null report type gives no file.
		assertNull(login.convertToCSV(null, null));

		// the ticket-count report lists each client; the sign-up report the first contact of each holding role 1
		assertTrue(login.adminServiceCountReport("serviceCountReport").stream()
				.anyMatch(each -> client.getPartyName().equals(((Map<?, ?>) each).get("party_name"))));
		// Role 1 is what the sign-up report looks for.
		jdbc().update("insert into partyContactRoles (PARTYCONTACT_ID, id) values (?, 1)", contact.getId());
		assertTrue(login.adminSignupReport().stream().anyMatch(each -> email.equals(((Map<?, ?>) each).get("email"))));
	}

	/** The row of a party in a list paged 10 at a time from an offset, or null. */
	private static Map<?, ?> rowOf(IntFunction<List<?>> page, String key, String value) {
		// Pages of 10 until one comes back short. With an exact multiple of 10 rows, one empty
		// page is fetched before null is returned.
		for (int offset = 0;; offset += 10) {
			List<?> rows = page.apply(offset);
			for (Object row : rows) {
				if (value.equals(String.valueOf(((Map<?, ?>) row).get(key)))) {
					return (Map<?, ?>) row;
				}
			}
			if (rows.size() < 10) {
				return null;
			}
		}
	}

	@Test
	public void clientsInTheAdminPortal() {
		Party client = client(4, 0, 0);
		final long id = client.getId();
		Long total = adminPortal.getAccountTotal();
		// The first page holds at most 10 clients.
		assertEquals(Math.min(10, total.intValue()), adminPortal.loadAllPartybyClientType(0).size());
		assertTrue(adminPortal.loadAllPartyByFilterSearch("", "all").size() >= total);
		// The name is sent in upper case and still matches, so the search ignores case.
		List<Party> found = adminPortal.loadAllPartyByFilterSearch(client.getPartyName().toUpperCase(), "partyName");
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getId());
		assertTrue(adminPortal.loadAllPartyByFilterSearch(client.getCode(), "siteUrl").stream().anyMatch(party -> party.getId() == id));
		assertEquals("Kiran", adminPortal.getPartyContactsByClientId(id).get(0).getFirstName());
		adminPortal.updateClient(id, 4);
		assertEquals(Integer.valueOf(4), login.checkSiteUrlPresent(client.getCode()).getAccountDetails().getIndustryType());

		// registrations: the client with its first contact, listed and found by the day (in India)
		assertTrue(adminPortal.getClientRegistrationTotal() <= total);
		assertEquals("Kiran", rowOf(adminPortal::loadAllClientRegistration, "party_id", "" + id).get("first_name"));
		// Milliseconds floored to whole days of 86400000, giving midnight UTC of today's UTC date.
		Date today = new Date(System.currentTimeMillis() / 86400000L * 86400000L);
		assertTrue(((List<?>) adminPortal.loadAllClientRegistrationBySearch(today, "Asia/Kolkata")).stream()
				.anyMatch(row -> ((Map<?, ?>) row).get("party_id").toString().equals("" + id)));
		Map<?, ?> counts = rowOf(adminPortal::loadAllClientRegTotalWithAllDetail, "party_name", client.getPartyName());
		assertEquals("0/0/0/0", counts.get("customercount") + "/" + counts.get("estimatecount") + "/"
				+ counts.get("workordercount") + "/" + counts.get("invoicecount"));

		// the client's own rate: added, changed, then dropped with no rate
		adminPortal.addPaymentRange(id, 5L, 12.5);
		adminPortal.addPaymentRange(id, 2L, 20.0);
		PaymentRange range = billing.getPaymentRangeByClient(id);
		assertEquals("2/20.0", range.getFreeUsers() + "/" + range.getRate());
		adminPortal.addPaymentRange(id, 2L, 0.0);
		assertNull(billing.getPaymentRangeByClient(id));

		AppPublishDetails app = new AppPublishDetails();
		assertTrue(adminPortal.saveAdminPortalDetail(app));
		assertNotNull(adminPortal.showAdminById(app.getId()));
		assertNull(adminPortal.showAdminById(-1L));
		assertTrue(((List<?>) adminPortal.loadAllAdminPortalData()).stream().anyMatch(each -> ((AppPublishDetails) each).getId() == app.getId()));
	}

	@Test
	public void unpaidBillIsPaidByTheProviderCallback() {
		// created two months ago less a day: the first bill covers the last month
		Party client = client(5, 2, -1);
		String key = client.getAccountDetails().getSubScriptionKey();
		CustomerPayment bill = billing.checkBillStatus(client);
		assertEquals("No/20.0/2/1", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getUserIncreased() + "/" + bill.getNoOfMonths());
		Map<String, Object> toPay = billing.loadCustomerPayment(client.getId(), key, "fieldo");
		assertEquals("2/10/" + key, toPay.get("no_of_user") + "/" + toPay.get("cost_per_user") + "/" + toPay.get("subscription_key"));

		// no card payment, a wrong subscription key, no order number: still unpaid
		assertFalse(callback(client, "N", "O1-" + RUN, key));
		assertFalse(callback(client, "Y", "O1-" + RUN, key + "x"));
		assertFalse(callback(client, "Y", null, key));
		assertEquals("No", billing.checkBillStatus(client).getPaymentDone());

		assertTrue(callback(client, "Y", "O1-" + RUN, key));
		// Newest first: index 1 is the bill just paid and index 0 the one the callback opened
		// next.
		List<CustomerPayment> lastTwo = billing.loadLastTwoCustomerPayment(client.getId(), null);
		CustomerPayment paid = lastTwo.get(1);
		assertEquals(bill.getId() + "/Yes/O1-" + RUN + "/INV-O1-" + RUN + "/CHK-O1-" + RUN, paid.getId() + "/"
				+ paid.getPaymentDone() + "/" + paid.getOrderNumber() + "/" + paid.getInvoiceId() + "/" + paid.getCheckoutKey());
		// the next month is billed from the end of the paid one
		CustomerPayment next = billing.checkBillStatus(client);
		assertEquals(lastTwo.get(0).getId(), next.getId());
		assertEquals("No/20.0/1", next.getPaymentDone() + "/" + next.getAmount() + "/" + next.getNoOfMonths());
		assertEquals(paid.getToDate(), next.getFromDate());

		// the admin portal pays it in turn
		billing.adminPortalThroughPayment(client.getId());
		assertEquals("Yes", billing.loadLastTwoCustomerPayment(client.getId(), null).get(1).getPaymentDone());
		// The first bill, the one opened after it was paid, and the one after the admin portal
		// paid that.
		assertEquals(3, billing.loadAllCustomerPayment(client.getId(), null).size());
	}

	@Test
	public void billsFollowUsersPeriodsAndRates() {
		// no bill for three users, nor in the first month
		assertNull(billing.checkBillStatus(client(3, 4, 0)));
		assertNull(billing.checkBillStatus(client(6, 0, 20)));

		// a paid period that has ended is billed on from its end; one that runs on is not
		Party client = client(4, 4, 0);
		// A one-month bill for 4 users starting two months back, then paid.
		CustomerPayment old = billing.insertCustomerPayment(client, ago(2, 0, 0), 4, 1, client.getId(), "fieldo");
		login.customerPaymentDone(old.getId());
		CustomerPayment bill = billing.checkBillStatus(client);
		// 4 users less 3 free is 1 at 10, so 10.0; the next bill starts where the paid one ended.
		assertEquals("No/10.0/1", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getNoOfMonths());
		// Compared in whole seconds, since the stored time may drop the milliseconds.
		assertEquals(old.getToDate().getTime() / 1000, bill.getFromDate().getTime() / 1000);
		// Three paid months from today still run on, so nothing is due.
		login.customerPaymentDone(billing.insertCustomerPayment(client, new Date(), 4, 3, client.getId(), "fieldo").getId());
		assertNull(billing.checkBillStatus(client));

		// more users on a bill not yet begun: the price list, then the client's own rate
		client = client(5, 2, -1);
		String key = client.getAccountDetails().getSubScriptionKey();
		billing.checkBillStatus(client);
		assertTrue(callback(client, "Y", "O2-" + RUN, key));
		billing.increaseUserSubscription(client.getId(), key, 7, ROOT);
		bill = billing.loadLastTwoCustomerPayment(client.getId(), null).get(0);
		// Going to 7 users adds 4 over the 3 free, and 4 at 10 gives 40.0.
		assertEquals("No/40.0/4", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getUserIncreased());
		// From here on the client's own rate applies: 2 free, 10 a user.
		adminPortal.addPaymentRange(client.getId(), 2L, 10.0);
		billing.increaseUserSubscription(client.getId(), key, 8, ROOT);
		billing.increaseUserSubscription(client.getId(), key, 6, ROOT);
		bill = billing.loadLastTwoCustomerPayment(client.getId(), null).get(0);
		// 8 users less 2 free is 6 at 10, so 60.0; asking for 6 after 8 changes nothing.
		assertEquals("No/60.0/6", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getUserIncreased());
		BillingDetails holder = new BillingDetails();
		holder.setId(login.checkSiteUrlPresent(client.getCode()).getBillingDetails().getId());
		assertEquals(Integer.valueOf(8), billing.getBillingDetailsById(holder).getNoOfUsers());
		// Only the two real increases are recorded: 7 less 3 and 8 less 2.
		assertEquals("[4, 6]", jdbc().queryForList(
				"select no_of_user from users_subscription where client_id=? order by id", Long.class, client.getId()).toString());
		// a pending bill of three months is charged the price list for each month
		client = client(4, 0, 0);
		// A three-month bill starting a month ahead, so it has not begun.
		billing.insertCustomerPayment(client, ago(-1, 0, 0), 4, 3, client.getId(), "fieldo");
		billing.increaseUserSubscription(client.getId(), client.getAccountDetails().getSubScriptionKey(), 6, ROOT);
		// 6 users less 3 free is 3 at 10, which is 30 a month and 90.0 for 3 months.
		assertEquals(Double.valueOf(90.0), billing.loadLastTwoCustomerPayment(client.getId(), null).get(0).getAmount());

		assertEquals(7, billing.loadPaymentRange("fieldo").size());
		// calendar months and whole days
		assertEquals(1, billing.getMonthDiff(new Date(126, 0, 31), new Date(126, 1, 1)));
		assertEquals(1, billing.getDateDiff(new Date(126, 0, 31), new Date(126, 1, 1)));
	}

	@Test
	public void billableUsersOfThePreviousMonth() {
		Party client = client(4, 4, 0);
		int role = login.getPartyContactbyPartyId(client.getId()).getPartyContactRoles().get(0).getId().intValue();
		// one user came in the first half of last month, two in the second, one left in the first
		long left = 0;
		// The loop order leaves the day-3 user, the inactive one, as the last id saved.
		for (int day : new int[] { 5, 20, 25, 3 }) {
			PartyContact user = new PartyContact();
			user.setFirstName("User" + day);
			user.setUsername("user" + day + "-" + userName);
			user.setParty(client);
			user.setClient_id(client.getId());
			// Only the day-3 user is inactive; it is then archived on the 3rd.
			user.setIsActive(day != 3);
			user.setCreateDate(ago(1, 0, day));
			assertTrue(userService.saveOrUpdatePartyContact(user, role, client.getId(), new ArrayList<Long>()));
			left = user.getId();
		}
		jdbc().update("update partycontact set archieved_datetime=? where partycontact_id=?", ago(1, 0, 3), left);

		// every client is billed at once unless some bill of last month is there
		if ("duplicate".equals(billing.billableUserClientWise().get("error"))) {
			assertTrue(billing.adminPortalBillableUserBill(client.getId()).isEmpty());
		}
		assertEquals("duplicate", billing.adminPortalBillableUserBill(client.getId()).get("error"));
		assertEquals("duplicate", billing.billableUserClientWise().get("error"));

		List<BillableUser> bills = billing.loadLastTwoBillableUser(client.getId(), null);
		BillableUser bill = bills.get(0);
		assertEquals(1, bills.size());
		// Named in the JVM's default locale, the same way the test formats it.
		assertEquals(new SimpleDateFormat("MMMM").format(ago(1, 0, 1)), bill.getBillMonth());
		assertEquals("4/1/2/1", bill.getBillableUser() + "/" + bill.getFirstHalfMonthAddedUser() + "/"
				+ bill.getSecondHalfMonthAddedUser() + "/" + bill.getFirstHalfMonthArchievedUser());

		Map<String, Object> page = billing.getAllBillableUser(1, client.getId());
		assertEquals(1, ((List<?>) page.get("getAllBillableUserList")).size());
		assertEquals(1, page.get("totalBillableUserCount"));
		// Page 0 lists nothing and carries no total.
		assertFalse(billing.getAllBillableUser(0, client.getId()).containsKey("totalBillableUserCount"));
	}
}

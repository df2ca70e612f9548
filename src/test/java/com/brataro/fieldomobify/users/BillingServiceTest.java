package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.service.AdminPortalAccountService;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.SignUpService;
import com.brataro.fieldomobify.service.UserService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Job 29 (BillingService): a client's monthly bill, unpaid until the payment provider's callback
 * pays it, the next bill, more users on a pending bill, a client's own rate, and the bill of
 * billable users for the previous month. Prices per number of users are those data.sql gives the
 * fieldo domain (3 users free, 10 for each more).
 */
public class BillingServiceTest extends ContextTestBase {

	private static int seq;

	@Autowired
	BillingService billingService;

	@Autowired
	SignUpService signUpService;

	@Autowired
	LoginService loginService;

	@Autowired
	UserService userService;

	@Autowired
	AdminPortalAccountService adminPortalAccountService;

	@Autowired
	DataSource dataSource;

	/** A signed-up fieldo client with a number of users, created the given months (and days) ago. */
	private Party client(int users, int monthsAgo, int daysAgo) {
		Party party = new Party();
		party.setPartyName("Billing " + RUN + "b" + (++seq));
		party.setDomainName("fieldo");
		party.setAccountDetails(new AccountDetails());
		party.setBillingDetails(new BillingDetails());
		party.getBillingDetails().setNoOfUsers(users);
		assertTrue(signUpService.saveParty(party));
		assertTrue(signUpService.savePartyContact("bill-" + RUN + seq, "pw", party, "Om Prakash", "bill-" + RUN + seq + "@example.com"));
		new JdbcTemplate(dataSource).update("update party set created_date=? where party_id=?", ago(monthsAgo, daysAgo, 0), party.getId());
		return party;
	}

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
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("credit_card_processed", processed);
		request.setParameter("order_number", orderNumber);
		request.setParameter("invoice_id", "INV-" + orderNumber);
		request.setParameter("subscription_key", key);
		request.setParameter("key", "CHK-" + orderNumber);
		return billingService.paymentGateWayResponse(request, party.getId(), "fieldo");
	}

	@Test
	public void unpaidBillIsPaidByTheProviderCallback() {
		// created two months ago less a day: the first bill covers the last month
		Party client = client(5, 2, -1);
		String key = client.getAccountDetails().getSubScriptionKey();
		CustomerPayment bill = billingService.checkBillStatus(client);
		assertEquals("No", bill.getPaymentDone());
		assertEquals("20.0/2/1", bill.getAmount() + "/" + bill.getUserIncreased() + "/" + bill.getNoOfMonths());
		assertEquals(bill.getId(), billingService.checkBillStatus(client).getId());
		Map<String, Object> toPay = billingService.loadCustomerPayment(client.getId(), key, "fieldo");
		assertEquals("2/10/" + key, toPay.get("no_of_user") + "/" + toPay.get("cost_per_user") + "/" + toPay.get("subscription_key"));

		// no card payment, a wrong subscription key, no order number: still unpaid
		assertFalse(callback(client, "N", "O1-" + RUN, key));
		assertFalse(callback(client, "Y", "O1-" + RUN, key + "x"));
		assertFalse(callback(client, "Y", null, key));
		assertEquals("No", billingService.checkBillStatus(client).getPaymentDone());

		assertTrue(callback(client, "Y", "O1-" + RUN, key));
		List<CustomerPayment> lastTwo = billingService.loadLastTwoCustomerPayment(client.getId(), null);
		CustomerPayment paid = lastTwo.get(1);
		assertEquals(bill.getId(), paid.getId());
		assertEquals("Yes/O1-" + RUN + "/INV-O1-" + RUN + "/CHK-O1-" + RUN,
				paid.getPaymentDone() + "/" + paid.getOrderNumber() + "/" + paid.getInvoiceId() + "/" + paid.getCheckoutKey());
		// the next month is billed from the end of the paid one
		CustomerPayment next = billingService.checkBillStatus(client);
		assertEquals(lastTwo.get(0).getId(), next.getId());
		assertEquals("No/20.0/1", next.getPaymentDone() + "/" + next.getAmount() + "/" + next.getNoOfMonths());
		assertEquals(paid.getToDate(), next.getFromDate());
		assertEquals(2, billingService.loadAllCustomerPayment(client.getId(), null).size());

		// the admin portal pays it in turn
		billingService.adminPortalThroughPayment(client.getId());
		assertEquals("Yes", billingService.loadLastTwoCustomerPayment(client.getId(), null).get(1).getPaymentDone());
		assertEquals(3, billingService.loadAllCustomerPayment(client.getId(), null).size());
	}

	@Test
	public void billsFollowUsersPeriodsAndRates() {
		// no bill for three users, nor in the first month
		assertNull(billingService.checkBillStatus(client(3, 4, 0)));
		assertNull(billingService.checkBillStatus(client(6, 0, 20)));

		// a paid period that has ended is billed on from its end; one that runs on is not
		Party client = client(4, 4, 0);
		CustomerPayment old = billingService.insertCustomerPayment(client, ago(2, 0, 0), 4, 1, client.getId(), "fieldo");
		loginService.customerPaymentDone(old.getId());
		CustomerPayment bill = billingService.checkBillStatus(client);
		assertEquals("No/10.0/1", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getNoOfMonths());
		assertEquals(old.getToDate().getTime() / 1000, bill.getFromDate().getTime() / 1000);
		loginService.customerPaymentDone(billingService.insertCustomerPayment(client, new Date(), 4, 3, client.getId(), "fieldo").getId());
		assertNull(billingService.checkBillStatus(client));

		// more users on a bill not yet begun: the price list, then the client's own rate
		client = client(5, 2, -1);
		String key = client.getAccountDetails().getSubScriptionKey();
		billingService.checkBillStatus(client);
		assertTrue(callback(client, "Y", "O2-" + RUN, key));
		billingService.increaseUserSubscription(client.getId(), key, 7, ROOT);
		bill = billingService.loadLastTwoCustomerPayment(client.getId(), null).get(0);
		assertEquals("No/40.0/4", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getUserIncreased());
		adminPortalAccountService.addPaymentRange(client.getId(), 2L, 10.0);
		billingService.increaseUserSubscription(client.getId(), key, 8, ROOT);
		billingService.increaseUserSubscription(client.getId(), key, 6, ROOT);
		bill = billingService.loadLastTwoCustomerPayment(client.getId(), null).get(0);
		assertEquals("No/60.0/6", bill.getPaymentDone() + "/" + bill.getAmount() + "/" + bill.getUserIncreased());
		BillingDetails holder = new BillingDetails();
		holder.setId(loginService.checkSiteUrlPresent(client.getCode()).getBillingDetails().getId());
		assertEquals(Integer.valueOf(8), billingService.getBillingDetailsById(holder).getNoOfUsers());
		assertEquals(Double.valueOf(10.0), billingService.getPaymentRangeByClient(client.getId()).getRate());
		assertEquals("[4, 6]", new JdbcTemplate(dataSource).queryForList(
				"select no_of_user from users_subscription where client_id=? order by id", Long.class, client.getId()).toString());

		assertEquals(7, billingService.loadPaymentRange("fieldo").size());
		assertEquals(10, billingService.loadPaymentRange("pesto").size());
		assertEquals(1, billingService.getMonthDiff(new Date(126, 0, 31), new Date(126, 1, 1)));
		assertEquals(1, billingService.getDateDiff(new Date(126, 0, 31), new Date(126, 1, 1)));
		assertEquals(-13, billingService.getMonthDiff(new Date(127, 1, 1), new Date(126, 0, 31)));
	}

	@Test
	public void billableUsersOfThePreviousMonth() {
		Party client = client(4, 4, 0);
		PartyContact admin = loginService.getPartyContactbyPartyId(client.getId());
		int role = admin.getPartyContactRoles().get(0).getId().intValue();
		// one user came in the first half of last month, two in the second, one left in the first
		int[] days = { 5, 20, 25, 3 };
		long left = 0;
		for (int day : days) {
			PartyContact user = new PartyContact();
			user.setFirstName("User" + day);
			user.setUsername("user" + day + "-" + RUN + seq + "@example.com");
			user.setParty(client);
			user.setClient_id(client.getId());
			user.setIsActive(day != 3);
			user.setCreateDate(ago(1, 0, day));
			assertTrue(userService.saveOrUpdatePartyContact(user, role, client.getId(), new java.util.ArrayList<Long>()));
			left = user.getId();
		}
		new JdbcTemplate(dataSource).update("update partycontact set archieved_datetime=? where partycontact_id=?", ago(1, 0, 3), left);

		// every client is billed at once unless some bill of last month is there
		boolean allBilled = !"duplicate".equals(billingService.billableUserClientWise().get("error"));
		if (!allBilled) {
			assertTrue(billingService.adminPortalBillableUserBill(client.getId()).isEmpty());
		}
		assertEquals("duplicate", billingService.adminPortalBillableUserBill(client.getId()).get("error"));
		assertEquals("duplicate", billingService.billableUserClientWise().get("error"));

		List<BillableUser> bills = billingService.loadLastTwoBillableUser(client.getId(), null);
		assertEquals(1, bills.size());
		BillableUser bill = bills.get(0);
		assertEquals(new SimpleDateFormat("MMMM").format(ago(1, 0, 1)), bill.getBillMonth());
		assertEquals("4/1/2/1", bill.getBillableUser() + "/" + bill.getFirstHalfMonthAddedUser() + "/"
				+ bill.getSecondHalfMonthAddedUser() + "/" + bill.getFirstHalfMonthArchievedUser());
		assertEquals(client.getId(), bill.getParty().getId());

		Map<String, Object> page = billingService.getAllBillableUser(1, client.getId());
		assertEquals(1, ((List<?>) page.get("getAllBillableUserList")).size());
		assertEquals(1, page.get("totalBillableUserCount"));
		assertFalse(billingService.getAllBillableUser(0, client.getId()).containsKey("totalBillableUserCount"));
	}
}

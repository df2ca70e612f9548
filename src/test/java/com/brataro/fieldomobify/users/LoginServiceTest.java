package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.User;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.SignUpService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Jobs 25 and 26 (LoginService): login of a signed-up client's contact by user name and password
 * and by client code, the subscription key, company and site URL checks, activity log, last login
 * and password change; the admin reports and their CSV export.
 */
public class LoginServiceTest extends ContextTestBase {

	private static int seq;

	@Autowired
	LoginService loginService;

	@Autowired
	SignUpService signUpService;

	@Autowired
	BillingService billingService;

	@Autowired
	DataSource dataSource;

	private String tag;
	private Party client;
	private String userName;
	private String email;

	@Before
	public void setUp() {
		tag = RUN + "l" + (++seq);
		userName = "admin-" + tag;
		email = userName + "@example.com";
		client = new Party();
		client.setPartyName("Login " + tag);
		client.setDomainName("fieldo");
		client.setAccountDetails(new AccountDetails());
		assertTrue(signUpService.saveParty(client));
		assertTrue(signUpService.savePartyContact(userName, "secret", client, "Kiran Kumar", email));
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	@Test
	public void loginOfAContact() {
		String code = client.getCode();
		PartyContact contact = loginService.getPartyContactByUserNamePasswordAndClientCode(userName, "secret", code);
		assertEquals("Kiran Kumar", contact.getFullName());
		assertEquals(client.getId(), contact.getParty().getId());
		assertNull(loginService.getPartyContactByUserNamePasswordAndClientCode(userName, "wrong", code));
		assertNull(loginService.getPartyContactByUserNamePasswordAndClientCode(userName, "secret", code + "x"));
		// by user name and password within a domain
		assertEquals(contact.getId(), loginService.getPartyContactByUserNamePassword(userName, "secret", "fieldo").getId());
		assertNull(loginService.getPartyContactByUserNamePassword(userName, "wrong", "fieldo"));
		assertNull(loginService.getPartyContactByUserNamePassword(userName, "secret", "pesto"));
		assertEquals(1, loginService.getPartyContactcount(userName, "any", "fieldo"));
		assertEquals(0, loginService.getPartyContactcount(userName, "any", "pesto"));

		assertEquals(contact.getId(), loginService.findByUserName(userName, code).getId());
		assertNull(loginService.findByUserName(userName + "x", code));
		assertEquals(contact.getId(), loginService.getPasswordforClient(email, code).getId());
		assertNull(loginService.getPasswordforClient(email, code + "x"));
		assertEquals(contact.getId(), loginService.getPartyContactbyPartyId(client.getId()).getId());
		assertEquals(contact.getId(), loginService.getPartyContactbyEmailId(email, "fieldo").getId());
		assertEquals(1, loginService.getAllPartyNameList(email, "fieldo").size());
		assertTrue(loginService.getAllPartyNameList(email, "pesto").isEmpty());

		// company code and site URL (the sign-up makes the code the site URL)
		assertTrue(loginService.checkCompanyId(code));
		assertFalse(loginService.checkCompanyId("no-" + tag));
		assertEquals(client.getId(), loginService.checkSiteUrlPresent(code).getId());
		assertNull(loginService.checkSiteUrlPresent("no-" + tag));
		assertEquals(Arrays.asList(code), loginService.loadAllSiteUrlByEmail(email));

		// activity log and last login
		assertNotNull(loginService.saveActivityLog(contact, "LoginFunction"));
		assertNotNull(loginService.saveLogoutActivityLog(contact, "LogoutFunction"));
		assertEquals(Integer.valueOf(2), jdbc().queryForObject(
				"select count(*) from recentactivitylog where client_id=? and partycontact_id=?", Integer.class, client.getId(), contact.getId()));
		assertNotNull(loginService.updatePartyContactLastLoginTime(contact));
		assertNotNull(jdbc().queryForObject("select login_time from partycontact where partycontact_id=?", Date.class, contact.getId()));
	}

	@Test
	public void subscriptionKeyConfirmsTheClient() {
		String key = client.getAccountDetails().getSubScriptionKey();
		assertFalse(client.getIsActive());
		Map<String, Object> result = loginService.getPartyBySubScriptionKey(key, ROOT);
		// a client not yet confirmed is confirmed, and its contact is given back for the mail
		assertEquals(userName, ((PartyContact) result.get("contact")).getUsername());
		assertTrue(((Party) result.get("party")).getIsActive());
		assertTrue(loginService.checkSiteUrlPresent(client.getCode()).getIsActive());
		result = loginService.getPartyBySubScriptionKey(key, ROOT);
		assertFalse(result.containsKey("contact"));
		assertEquals(client.getId(), ((Party) result.get("party")).getId());
		assertNull(loginService.getPartyBySubScriptionKey("no-" + tag, ROOT).get("party"));
	}

	@Test
	public void usersAndPasswords() {
		User user = new User();
		user.setUserName("user-" + tag);
		user.setPassword("old");
		assertNull(loginService.saveUser(user));
		User same = new User();
		same.setUserName(" user-" + tag + " ");
		assertEquals(Arrays.asList("Username is already present !!", "Please enter Password !!"), loginService.saveUser(same));
		int found = 0;
		for (Object each : loginService.listAllUser()) {
			if (("user-" + tag).equals(((User) each).getUserName())) {
				found++;
			}
		}
		assertEquals(1, found);

		// user name, current password, new password, confirmation
		assertFalse(loginService.updatePassword("user-" + tag, "wrong", "new", "new"));
		assertFalse(loginService.updatePassword("user-" + tag, "old", "new", "other"));
		assertTrue(loginService.updatePassword("user-" + tag, "old", "new", "new"));
		assertFalse(loginService.updatePassword("user-" + tag, "old", "newer", "newer"));
		assertTrue(loginService.updatePassword("user-" + tag, "new", "newer", "newer"));
	}

	/** The CSV lines convertToCSV writes for a report; the file goes under user.dir, here a folder of the test's own. */
	private List<String> csv(String reportType) throws Exception {
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", Files.createTempDirectory("csv").toString());
		try {
			return Files.readAllLines(loginService.convertToCSV(null, reportType).toPath());
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	private Map<?, ?> lastPaymentOfClient() {
		for (Object row : loginService.lastPaymentStatusReportByClient("lastPaymentStatusReport")) {
			if (((Number) ((Map<?, ?>) row).get("client_id")).longValue() == client.getId()) {
				return (Map<?, ?>) row;
			}
		}
		return null;
	}

	@Test
	public void adminReports() throws Exception {
		// the last bill of each client, with its first contact
		assertNull(lastPaymentOfClient());
		billingService.insertCustomerPayment(client, new Date(), 5, 1, client.getId(), "fieldo");
		CustomerPayment bill = billingService.insertCustomerPayment(client, new Date(), 6, 2, client.getId(), "fieldo");
		Map<?, ?> row = lastPaymentOfClient();
		assertEquals("Kiran", row.get("firstname"));
		assertEquals(60.0, ((Number) row.get("amount")).doubleValue(), 0.001);
		assertEquals("No", row.get("payment_done"));
		assertEquals("Yes", loginService.customerPaymentDone(bill.getId()).getPaymentDone());
		assertEquals("Yes", lastPaymentOfClient().get("payment_done"));

		List<String> lines = csv("lastPaymentStatusReport");
		assertEquals("Party Name,First Name,Email Id,Phone No.,From Date,To Date,Amount,Payment Done,Payment Date", lines.get(0));
		String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new Date());
		assertTrue(lines.contains("Login " + tag + ",Kiran," + email + ",," + today + ","
				+ new java.text.SimpleDateFormat("dd/MM/yyyy").format(bill.getToDate()) + ",60.0,Yes," + today));

		// logins and logouts of every client; the CSV export leaves them out
		PartyContact contact = loginService.getPartyContactbyPartyId(client.getId());
		int before = loginService.clientActivityReport().size();
		loginService.saveActivityLog(contact, "LoginFunction");
		loginService.saveLogoutActivityLog(contact, "LogoutFunction");
		loginService.saveActivityLog(contact, "OtherFunction");
		assertTrue(loginService.clientActivityReport().size() >= before + 2);
		assertTrue(csv("clientLoginActivityReport").isEmpty());
		assertNull(loginService.convertToCSV(null, null));
	}
}

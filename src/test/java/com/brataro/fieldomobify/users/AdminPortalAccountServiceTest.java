package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PaymentRange;
import com.brataro.fieldomobify.service.AdminPortalAccountService;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.SignUpService;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 28 (AdminPortalAccountService): the admin portal's client lists, searches and counts,
 * registrations, industry type, payment range per client and published app details.
 */
public class AdminPortalAccountServiceTest extends ContextTestBase {

	@Autowired
	AdminPortalAccountService adminPortalAccountService;

	@Autowired
	SignUpService signUpService;

	@Autowired
	LoginService loginService;

	@Autowired
	BillingService billingService;

	/** The row of the party in a list paged 10 at a time from an offset, or null. */
	private interface Page {
		List<?> at(int offset);
	}

	private static Map<?, ?> rowOf(Page page, String key, Object value) {
		for (int offset = 0;; offset += 10) {
			List<?> rows = page.at(offset);
			for (Object row : rows) {
				if (value.equals(((Map<?, ?>) row).get(key).toString())) {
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
		Party client = new Party();
		client.setPartyName("Portal " + RUN);
		client.setDomainName("fieldo");
		client.setAccountDetails(new AccountDetails());
		assertTrue(signUpService.saveParty(client));
		assertTrue(signUpService.savePartyContact("portal-" + RUN, "pw", client, "Nila Portal", "portal-" + RUN + "@example.com"));
		final long id = client.getId();

		Long total = adminPortalAccountService.getAccountTotal();
		assertEquals(Math.min(10, total.intValue()), adminPortalAccountService.loadAllPartybyClientType(0).size());
		assertTrue(adminPortalAccountService.loadAllPartybyClientType(total.intValue()).isEmpty());
		assertEquals(total.intValue(), adminPortalAccountService.loadAllPartyByFilterSearch("", "all").size());
		List<Party> found = adminPortalAccountService.loadAllPartyByFilterSearch("portal " + RUN.toUpperCase(), "partyName");
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getId());
		assertEquals(id, adminPortalAccountService.loadAllPartyByFilterSearch(client.getCode(), "siteUrl").get(0).getId());
		assertEquals("portal-" + RUN, adminPortalAccountService.getPartyContactsByClientId(id).get(0).getUsername());

		adminPortalAccountService.updateClient(id, 4);
		assertEquals(Integer.valueOf(4), loginService.checkSiteUrlPresent(client.getCode()).getAccountDetails().getIndustryType());
		adminPortalAccountService.updateClient(-1L, 4);

		// registrations: the client with its first contact, listed and found by the day (in India)
		assertTrue(adminPortalAccountService.getClientRegistrationTotal() <= total);
		Map<?, ?> registration = rowOf(new Page() {
			public List<?> at(int offset) {
				return adminPortalAccountService.loadAllClientRegistration(offset);
			}
		}, "party_id", "" + id);
		assertEquals("Nila", registration.get("first_name"));
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		boolean listed = false;
		for (Object row : adminPortalAccountService.loadAllClientRegistrationBySearch(today.getTime(), "Asia/Kolkata")) {
			listed |= ((Map<?, ?>) row).get("party_id").toString().equals("" + id);
		}
		assertTrue(listed);
		Map<?, ?> counts = rowOf(new Page() {
			public List<?> at(int offset) {
				return adminPortalAccountService.loadAllClientRegTotalWithAllDetail(offset);
			}
		}, "party_name", "Portal " + RUN);
		assertEquals("0/0/0/0", counts.get("customercount") + "/" + counts.get("estimatecount") + "/"
				+ counts.get("workordercount") + "/" + counts.get("invoicecount"));

		// payment range of the client: added, changed, then dropped with no rate
		adminPortalAccountService.addPaymentRange(id, 5L, 12.5);
		PaymentRange range = billingService.getPaymentRangeByClient(id);
		assertEquals("5/12.5", range.getFreeUsers() + "/" + range.getRate());
		adminPortalAccountService.addPaymentRange(id, 2L, 20.0);
		range = billingService.getPaymentRangeByClient(id);
		assertEquals("2/20.0", range.getFreeUsers() + "/" + range.getRate());
		adminPortalAccountService.addPaymentRange(id, 2L, 0.0);
		assertNull(billingService.getPaymentRangeByClient(id));

		// published app details
		AppPublishDetails app = new AppPublishDetails();
		assertTrue(adminPortalAccountService.saveAdminPortalDetail(app));
		assertNotNull(adminPortalAccountService.showAdminById(app.getId()));
		boolean inList = false;
		for (Object each : (List<?>) adminPortalAccountService.loadAllAdminPortalData()) {
			inList |= ((AppPublishDetails) each).getId() == app.getId();
		}
		assertTrue(inList);
		assertNull(adminPortalAccountService.showAdminById(-1L));
	}
}

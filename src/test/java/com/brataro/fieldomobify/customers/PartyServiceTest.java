/*
 * Each test starts from setUp, which builds a new client party. That party's id serves as
 * clientId, and its tag (RUN plus a counter) keeps every name and code unique across runs. setUp
 * also makes a state, a city, one branch, and a customer and a prospect with one location each.
 * The tests then call PartyService and compare what it stores and lists. Some records are written
 * straight through a Hibernate session (save), and value reads single columns with native SQL.
 * mapAndDeviceScoping calls setUp a second time to get another client, so every field then points
 * at that new client.
 */
package com.brataro.fieldomobify.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.ContactUs;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.ImeiDetails;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.LoginReport;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;
import com.brataro.fieldomobify.service.PartyService;

/**
 * Jobs 12-20 (PartyService): customers, their contacts and sites, customer search and export,
 * SKUs, routes, groups and branches, contact import, account settings and logos, a customer's
 * jobs and estimates, and the login, contact-us and device lists. Each test works in a client of
 * its own: a client party whose id is the client id, with one branch and two customers in it.
 */
public class PartyServiceTest extends ContextTestBase {

	/**
	 * Static, because JUnit makes a new instance for each test. Both setUp and customer()
	 * increment it, so tags and customer codes never repeat within a run.
	 */
	private static int seq;

	@Autowired
	PartyService partyService;

	@Autowired
	SessionFactory sessionFactory;

	private Party client;
	/**
	 * The id of client, which every service call here scopes by.
	 */
	private long clientId;
	private String tag;
	private State state;
	private City city;
	private Branch branch;
	/**
	 * The branch id as text, the form the listing methods take.
	 */
	private String branchIds;
	private Party customer;
	private Party prospect;

	@Before
	public void setUp() {
		// With seq at 3, the tag is RUN + "x4".
		tag = RUN + "x" + (++seq);
		client = new Party();
		client.setPartyName("Client " + tag);
		client.setType("client");
		client.setCode("CL" + tag);
		client.setIsActive(true);
		// accountSettings later reads a flag from these account details.
		client.setAccountDetails(new AccountDetails());
		// Saved through its own session and committed, so the generated id is set before clientId
		// reads it.
		save(client);
		clientId = client.getId();
		state = new State();
		state.setStateName("State " + tag);
		save(state);
		city = new City();
		city.setName("City " + tag);
		city.setState(state);
		save(city);
		branch = branch("Main " + tag);
		branchIds = "" + branch.getId();
		customer = customer("Acme " + tag, "Customer");
		prospect = customer("Beta " + tag, "Prospect");
	}

	/** Job 12: customers saved, read back, updated and listed by type, place and group. */
	@Test
	public void customers() {
		// Code lookups are scoped to the client: the same code under clientId + 1 is not found.
		assertTrue(partyService.checkCustomerCodeExsistByClientId(customer.getCode(), clientId));
		assertFalse(partyService.checkCustomerCodeExsistByClientId(customer.getCode(), clientId + 1));
		// An upper-cased name still matches. A prospect's name gives false, so only customers
		// match.
		assertTrue(partyService.getCustomerByName(customer.getPartyName().toUpperCase(), clientId));
		assertFalse(partyService.getCustomerByName(prospect.getPartyName(), clientId));
		assertEquals(customer.getPartyName(), partyService.loadPartyById(customer.getId()).getPartyName());
		// With a client id, the lookup gives null when the party belongs to another client.
		assertEquals(customer.getId(), partyService.loadPartyById(customer.getId(), clientId).getId());
		assertNull(partyService.loadPartyById(customer.getId(), clientId + 1));
		assertEquals(prospect.getCode(), partyService.loadPartyByPartyId(prospect.getId()).getCode());

		Party update = partyService.loadPartyById(customer.getId());
		update.setPartyName("Acme Renamed " + tag);
		update.setPartyLocationArray(null);
		assertTrue(partyService.updateCustomer(update));
		Party updated = partyService.loadPartyById(customer.getId());
		assertEquals("Acme Renamed " + tag, updated.getPartyName());
		assertEquals(1, updated.getPartyLocationArray().size());

		assertEquals(1, partyService.loadAllByType(clientId, "Customer", branchIds).size());
		// Lists across clients, so only a match on the client party's id is checked.
		assertTrue(((List<Party>) partyService.loadAllByTypeCustomer("")).stream().anyMatch(party -> party.getId() == clientId));
		// Rows come back as maps, read here by the key "code".
		assertEquals(prospect.getCode(), ((Map) partyService.loadAllPartyByType(clientId, "Prospect", "" + state.getId(), "" + city.getId()).get(0)).get("code"));
		assertEquals(1, partyService.loadAllPartyByStateandCity(clientId, "Customer", "" + state.getId(), "0", branchIds).size());

		contact(customer, "Ann", true, "");
		contact(prospect, "Bob", true, "");
		// Group "-1" gives both parties. Once the customer joins a group, only it matches that
		// group.
		assertEquals(2, partyService.loadCustomerByGroup("-1", clientId, branchIds).size());
		CustomerGroup group = group("Group " + tag, false, null);
		updated.setCustomerGroup(group);
		partyService.updateCustomer(updated);
		List byGroup = partyService.loadCustomerByGroup("" + group.getId(), clientId, branchIds);
		assertEquals(1, byGroup.size());
		assertEquals(customer.getId(), ((Party) byGroup.get(0)).getId());

		HashMap<String, Object> dashboard = partyService.customerDashboard(clientId, 1, branchIds);
		// Two parties in all: one customer, one prospect, none archived.
		assertEquals(2, dashboard.get("allCustomer"));
		assertEquals(1, dashboard.get("customerCount"));
		assertEquals(1, dashboard.get("prospectCount"));
		assertEquals(0, dashboard.get("archivedCount"));
		assertEquals(2, dashboard.get("totalCount"));
		assertEquals(2, ((List) dashboard.get("partyContactList")).size());
	}

	/** Job 13: contacts (primary moves to the latest), staff lists, sites and locations. */
	@Test
	public void contactsAndSites() {
		Location siteLocation = location("Site road " + tag);
		partyService.saveLocation(siteLocation);
		// Returns true while the name is free for that party. After saving, it gives false for the
		// customer but stays true for the prospect.
		assertTrue(partyService.chechDuplicateSite("Plant " + tag, customer.getId()));
		assertTrue(partyService.saveSite("Plant " + tag, clientId, "tester", customer.getId(), siteLocation));
		assertFalse(partyService.chechDuplicateSite("Plant " + tag, customer.getId()));
		assertTrue(partyService.chechDuplicateSite("Plant " + tag, prospect.getId()));
		Sku site = partyService.loadAllSku(clientId, customer.getId()).get(0);

		PartyContact ann = contact(customer, "Ann", true, site.getId() + ",");
		PartyContact cid = contact(customer, "Cid", true, site.getId() + ",");
		// Cid, the latest primary contact, is now the party's primary.
		assertEquals(cid.getId(), partyService.loadPartyContactByPartyId(customer.getId()).getId());
		// Saving Ann with primary true makes her the primary again. The site list "id," links one
		// row in contact_sites.
		assertTrue(partyService.updatePartyContact("Anna", "Lee", "anna@x.com", "1", "2", "" + ann.getId(), "addr", "town", "KA", 560001, true, site.getId() + ","));
		PartyContact anna = partyService.loadPartyContactById("" + ann.getId());
		assertEquals("Anna", anna.getFirstName());
		// A native count comes back as BigInteger.
		assertEquals(BigInteger.ONE, value("select count(*) from contact_sites where contact_id=", ann.getId()));
		assertEquals(ann.getId(), partyService.loadPartyContactByPartyId(customer.getId()).getId());
		assertEquals(2, partyService.loadAllPartyContact(clientId, customer.getId()).size());

		Role role = new Role();
		role.setName("Role " + tag);
		role.setClient_id(clientId);
		save(role);
		PartyContact staff = staff("Sam", role);
		PartyContact tia = staff("Tia", roleSeven());
		List<PartyContactVM> staffList = partyService.getAllPartyContactByClientId(clientId, branchIds);
		assertEquals(2, staffList.size());
		assertEquals(1, partyService.getAllPartyContactByRole(clientId, "" + role.getId()).size());
		assertEquals("Tia Staff", partyService.getAllPartyContactByFiveMoonClientId(clientId, branchIds).get(0).name);
		assertEquals(clientId, partyService.getPartyContactbyClientId(clientId).getParty().getId());
		assertNotNull(partyService.loadPartyByClientId(clientId));

		CustomerGroup route = group("Route " + tag, true, branch);
		assertTrue(partyService.updateSiteWithAddress(site.getId(), "Plant 2 " + tag, customer.getId(), "New road", "12.9", "77.5", branch.getId(), "0", route.getId()));
		Sku moved = partyService.getSkuById("" + site.getId());
		assertEquals("Plant 2 " + tag, moved.getName());
		assertEquals("New road", moved.getLocation().getArea());
		assertEquals(BigInteger.valueOf(route.getId()), value("select fk_customergroup_id from locationdetails where location_id=", moved.getLocation().getId()));

		Party withNew = partyService.loadPartyById(customer.getId());
		withNew.getPartyLocationArray().add(location("Second road " + tag));
		partyService.updateCustomerWithNewLocation(withNew);
		assertEquals(2, partyService.loadPartyById(customer.getId()).getPartyLocationArray().size());
		// "acme" in lower case finds the customer once, though it now has two locations.
		List found = partyService.searchedCustomerLocations(clientId, "acme", "All Customers", "-1", branchIds);
		assertEquals(1, found.size());

		// each staff member's newest point; "today" leaves out Tia, last seen three days ago
		Calendar at = Calendar.getInstance();
		// Today at 09:00:00 local, with milliseconds zeroed so the stored noon compares exactly.
		at.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DATE), 9, 0, 0);
		at.set(Calendar.MILLISECOND, 0);
		save(systemLocation(staff, at.getTime()));
		at.set(Calendar.HOUR_OF_DAY, 12);
		Date noon = at.getTime();
		save(systemLocation(staff, noon));
		// Three days back from noon, so Tia's only point is before today.
		at.add(Calendar.DATE, -3);
		save(systemLocation(tia, at.getTime()));
		// "all" gives one newest point per staff member. "today" keeps only Sam's noon point.
		assertEquals(2, partyService.getUserLocationlistForDashBoard(clientId, "all", branchIds).size());
		List<SystemLocation_latlon> onMap = partyService.getUserLocationlistForDashBoard(clientId, "today", branchIds);
		assertEquals(1, onMap.size());
		assertEquals("Sam", onMap.get(0).getFirstName());
		assertEquals(noon.getTime(), onMap.get(0).getDatetime().getTime());
	}

	/** Job 14: customer search with paging, type and route filters, and its export. */
	@Test
	public void customerSearchAndExport() {
		contact(customer, "Ann", true, "");
		contact(customer, "Ava", false, "");
		contact(prospect, "Bob", true, "");
		HashMap<String, Object> all = partyService.searchCustomerPartyContact(clientId, "", "All Customers", "-1", false, 1, branchIds);
		assertEquals(2, all.get("totalCount"));
		assertEquals(2, ((List) all.get("partyContactList")).size());
		assertEquals(2, all.get("allCustomer"));
		// "ACME" matches regardless of case. The row's noOfContact is a BigInteger 2, for Ann and
		// Ava.
		HashMap<String, Object> customers = partyService.searchCustomerPartyContact(clientId, "ACME", "Customer", "-1", false, 1, branchIds);
		assertEquals(1, customers.get("totalCount"));
		Map row = (Map) ((List) customers.get("partyContactList")).get(0);
		assertEquals(BigInteger.valueOf(2), row.get("noOfContact"));
		// Beta is a prospect, so the "Customer" filter leaves it out.
		assertEquals(0, ((List) partyService.searchCustomerPartyContact(clientId, "beta", "Customer", "-1", false, 1, branchIds).get("partyContactList")).size());
		assertEquals(3, partyService.searchCustomerPartyContactExport(clientId, "", "All Customers", "-1", branchIds).size());
		// "bob" matches a contact name within the prospects.
		assertEquals(1, partyService.searchCustomerPartyContactExport(clientId, "bob", "Prospect", "-1", branchIds).size());
	}

	/** Job 15: SKUs saved against a customer, renamed and read back. */
	@Test
	public void skus() {
		assertEquals(Long.valueOf(1), partyService.getSkutype().getId());
		Location loc = location("Sku road " + tag);
		partyService.saveLocation(loc);
		Party owner = partyService.loadPartyById(customer.getId());
		Sku first = partyService.saveSku("Boiler " + tag, "tester", clientId, owner, loc);
		Sku latest = partyService.saveSku("Chiller " + tag, "tester", clientId, owner, loc);
		assertTrue(partyService.updateSku("Boiler A " + tag, "" + first.getId()));
		assertEquals("Boiler A " + tag, partyService.getSkuById("" + first.getId()).getName());
		List<Sku> skus = partyService.loadAllSku(clientId, customer.getId());
		assertEquals(2, skus.size());
		// Each listed SKU carries its owner's party name in licenseNo.
		assertEquals(owner.getPartyName(), skus.get(0).getLicenseNo());
		assertEquals(latest.getId(), partyService.loadLatestSkuByParty(customer.getId()).getId());
		// A party with no SKU gives null.
		assertNull(partyService.loadLatestSkuByParty(prospect.getId()));
	}

	/** Job 16: branches, groups and routes looked up by name, created when missing, and a route set on a location. */
	@Test
	public void routesGroupsAndBranches() {
		assertNull(partyService.getBranchbyNameAndClient("North " + tag, clientId));
		Branch north = branch("North " + tag);
		// Branch lookup by name ignores case and is scoped to the client.
		assertEquals(north.getId(), partyService.getBranchbyNameAndClient("NORTH " + tag, clientId).getId());
		assertNull(partyService.getBranchbyNameAndClient("North " + tag, clientId + 1));
		// setUp's branch and North make two.
		assertEquals(2, partyService.loadAllBranch(clientId).size());
		assertEquals(2, partyService.loadAllAdminBranch(clientId).size());
		assertEquals(1, partyService.loadAllAssignedBranchByClient(clientId, "" + north.getId()).size());
		// Both branch ids, filtered by setUp's state, give both branches.
		assertEquals(2, partyService.loadAllAssignedBranchByState(clientId, branchIds + "," + north.getId(), "" + state.getId()).size());

		assertNull(partyService.getCategorybyNameAndClient("Retail " + tag, clientId));
		group("Retail " + tag, false, null);
		// Category lookup ignores case.
		assertNotNull(partyService.getCategorybyNameAndClient("retail " + tag, clientId));
		assertEquals(1, partyService.loadAllCustomerGroup(clientId).size());

		CustomerGroup route = group("R1 " + tag, true, north);
		// A route is not found as a category, and the route lookup is scoped to its branch: the
		// main branch gives null.
		assertNull(partyService.getCategorybyNameAndClient("R1 " + tag, clientId));
		assertNull(partyService.getRouteNamebyNameAndClient("R1 " + tag, clientId, branch));
		assertEquals(route.getId(), partyService.getRouteNamebyNameAndClient("r1 " + tag, clientId, north).getId());
		assertEquals("R1 " + tag, partyService.addRouteByid(route.getId()).getName());
		assertEquals(1, partyService.loadAllRouteByBranch(clientId, north).size());
		assertEquals(0, partyService.loadAllRouteByBranch(clientId, branch).size());
		assertEquals(1, partyService.loadAllCustomerRoute("" + north.getId(), clientId).size());

		Location loc = partyService.loadPartyById(customer.getId()).getPartyLocationArray().get(0);
		// Puts the route on the customer's first stored location, as the native read confirms.
		assertTrue(partyService.saveRoute(route.getId(), clientId, route, loc));
		assertEquals(BigInteger.valueOf(route.getId()), value("select fk_customergroup_id from locationdetails where location_id=", loc.getId()));
	}

	/** Job 17: contacts imported from a sheet; a re-import of the same contact updates it. */
	@Test
	public void importOfContacts() {
		PartyContact one = importedContact("Imp1");
		PartyContact two = importedContact("Imp2");
		// One contact from each import path. Re-saving the second with a new first name updates it
		// instead of adding a third.
		partyService.savePartyContactFromexcel(one);
		partyService.saveImportPartycontact(two);
		two.setFirstName("Imp2b");
		partyService.saveImportPartycontact(two);
		List<PartyContact> contacts = partyService.loadAllPartyContact(clientId, customer.getId());
		assertEquals(2, contacts.size());
		assertEquals("Imp2b", partyService.loadPartyContactById("" + two.getId()).getFirstName());
	}

	/** Job 18: account settings with the company icon, the customer logo, mail and card lookups, states. */
	@Test
	public void accountSettings() {
		PartyContact admin = staff("Adm", null);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("clientCode", client.getCode());
		MockMultipartFile png = new MockMultipartFile("file", "logo.png", "image/png", new byte[] { 1, 2, 3 });
		// Reloaded, so the update works on the stored contact.
		admin = partyService.loadPartyContactById("" + admin.getId());
		// Stores the 3-byte image as the company icon under catalina.base/webapps and sets the
		// terms flag.
		assertTrue(partyService.updateAccountSettingDetails(admin, png, request));
		Party saved = partyService.loadPartyById(clientId);
		assertTrue(saved.getAccountDetails().getIsTermAndCondition());
		File icon = new File(System.getProperty("catalina.base") + "/webapps" + saved.getImageUrl());
		assertTrue(icon.getPath().contains("/companyIcon/"));
		assertEquals(3, icon.length());

		String base = System.getProperty("catalina.base") + "/webapps/fieldomobifyImages/" + client.getCode() + "/customer/";
		partyService.saveCustomerLogo(customer, png, request);
		assertEquals(3, new File(base + customer.getCode() + ".png").length());
		// A code that starts with "../" must leave no logo file at the path it would resolve to.
		prospect.setCode("../" + prospect.getCode());
		partyService.saveCustomerLogo(prospect, png, request);
		assertFalse(new File(base + prospect.getCode() + ".png").exists());

		assertNotNull(partyService.loadEmailSetting());
		// Twelve card months. The other lookups only need to be non-empty or large enough.
		assertEquals(12, partyService.loadAllCardMonth().size());
		assertTrue(partyService.loadAllCardYear().size() >= 10);
		assertTrue(partyService.loadAllState().size() >= 1);
		assertEquals(state.getStateName(), partyService.getStatebyId(state.getId()).getStateName());

		// Two payments are written directly for the customer.
		for (double amount : new double[] { 20.0, 35.5 }) {
			Payment payment = new Payment();
			payment.setClient_id(clientId);
			payment.setParty(customer);
			payment.setAmountTendered(amount);
			save(payment);
		}
		List<Payment> payments = partyService.loadPaymentByParty(clientId, customer.getId());
		assertEquals(2, payments.size());
		// The later-saved payment, 35.5, is listed first.
		assertEquals(35.5, payments.get(0).getAmountTendered(), 0.001);
		assertTrue(partyService.loadPaymentByParty(clientId, prospect.getId()).isEmpty());
	}

	/** Job 19: a customer's estimates, its job list and the documents behind one job number. */
	@Test
	public void jobsAndEstimates() {
		Estimate first = estimate(customer, "J1");
		estimate(customer, "J2");
		estimate(prospect, "J3");
		assertEquals(2, partyService.loadEstimateByParty(clientId, customer.getId()).size());
		// A different client id sees none of the customer's estimates.
		assertEquals(0, partyService.loadEstimateByParty(clientId + 1, customer.getId()).size());
		assertEquals(2, partyService.loadJobsList(customer.getId()).size());
		// One row for the job number: the estimate, with type "Estimate" and its estimate number.
		List jobs = partyService.loadJobDetbyNo(first.getJobNumber());
		assertEquals(1, jobs.size());
		assertEquals("Estimate", ((Map) jobs.get(0)).get("type"));
		assertEquals(first.getEstimateNumber(), ((Map) jobs.get(0)).get("type_number"));
	}

	/** Job 20: who logged in on a day and who did not, contact-us messages, devices. */
	@Test
	public void loginContactUsAndDevices() {
		PartyContact sam = staff("Sam", null);
		PartyContact tia = staff("Tia", null);
		Calendar day = Calendar.getInstance();
		// Midnight starting 5 March 2024. Milliseconds keep the current value.
		day.set(2024, Calendar.MARCH, 5, 0, 0, 0);
		Calendar seen = (Calendar) day.clone();
		seen.set(Calendar.HOUR_OF_DAY, 6);
		save(systemLocation(sam, seen.getTime()));
		// Flag 1 lists staff with a location point that day (Sam). Flag 0 lists those without one
		// (Tia).
		List<LoginReport> in = partyService.getAllLoginList(clientId, day.getTime(), 1);
		List<LoginReport> out = partyService.getAllLoginList(clientId, day.getTime(), 0);
		assertEquals(1, in.size());
		assertEquals("Sam", in.get(0).getFirst_name());
		assertEquals(1, out.size());
		assertEquals("Tia", out.get(0).getFirst_name());

		contactUs(sam, seen.getTime());
		day.add(Calendar.DATE, 3);
		// Tia's message is three days later, on 8 March.
		contactUs(tia, day.getTime());
		HashMap<String, Object> messages = partyService.getAllContactUsList(clientId, 1);
		assertEquals(2, ((List) messages.get("contactList")).size());
		assertEquals(2, messages.get("totalContactUsCount"));
		assertEquals(Long.valueOf(2), partyService.getCountofContactUs(clientId));
		// The range 5–6 March holds only Sam's message.
		HashMap<String, Object> byDate = partyService.getAllContactUsListByDateSearch("03/05/2024 - 03/06/2024", "UTC", clientId, 1);
		assertEquals(1, ((List) byDate.get("contactList")).size());
		assertEquals(1, byDate.get("totalContactUsCount"));

		imei(sam, "1.0." + tag);
		imei(tia, "1.1." + tag);
		// An empty search gives both devices. The APK version "1.1." + tag finds Tia's alone.
		assertEquals(2, ((List) partyService.searchAllImeiDetails(1, "", clientId).get("getAllImieDetailsList")).size());
		HashMap<String, Object> search = partyService.searchAllImeiDetails(1, "1.1." + tag, clientId);
		assertEquals(1, ((List) search.get("getAllImieDetailsList")).size());
		assertEquals(1, search.get("totalImeiDetailsCount"));
		// These calls are not scoped to a client, so only lower bounds can be checked.
		assertTrue(((List) partyService.getAllImeiDetails(null).get("getAllImieDetailsList")).size() >= 2);
		assertTrue((Integer) partyService.getAllImeiDetails(1).get("totalImeiDetailsCount") >= 2);
		assertTrue(partyService.getCountofImeiDetails() >= 2);
	}

	/** Rules the jobs rest on: customers without coordinates stay off the map, device search counts stay in the client. */
	@Test
	public void mapAndDeviceScoping() {
		Party unplaced = new Party();
		unplaced.setPartyName("Gamma " + tag);
		unplaced.setType("Customer");
		unplaced.setCode("G" + tag);
		Location noCoordinates = location("No map " + tag);
		noCoordinates.setLatitudeInput(null);
		noCoordinates.setLongitudeInput(null);
		unplaced.getPartyLocationArray().add(noCoordinates);
		// A customer whose only location has no coordinates.
		partyService.saveCustomer(unplaced, clientId);
		contact(unplaced, "Gus", true, "");
		contact(customer, "Ann", true, "");
		// one pin a customer, though its second location comes after another customer's
		contact(prospect, "Bob", true, "");
		Party withNew = partyService.loadPartyById(customer.getId());
		withNew.getPartyLocationArray().add(location("Second road " + tag));
		partyService.updateCustomerWithNewLocation(withNew);
		List onMap = partyService.searchedCustomerLocations(clientId, "", "All Customers", "-1", branchIds);
		// Two pins: one for each customer with coordinates. The one without coordinates is left
		// out.
		assertEquals(2, onMap.size());

		String apk = "2.5." + tag;
		imei(staff("Sam", null), apk);
		long ownClient = clientId;
		// Replaces every field with a new client. ownClient keeps the first client's id.
		setUp();
		imei(staff("Sue", null), apk);
		// Sue has the same APK version under the other client, yet the count stays 1.
		HashMap<String, Object> search = partyService.searchAllImeiDetails(1, apk, ownClient);
		assertEquals(1, ((List) search.get("getAllImieDetailsList")).size());
		assertEquals(1, search.get("totalImeiDetailsCount"));
	}

	/**
	 * Commits in its own session, so service calls see the row. The entity comes back with its
	 * generated id set.
	 */
	private <T> T save(T entity) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		session.save(entity);
		tx.commit();
		session.close();
		return entity;
	}

	/**
	 * Appends the id to the SQL and returns the single value. Numeric columns arrive as
	 * BigInteger.
	 */
	private Object value(String sql, long id) {
		Session session = sessionFactory.openSession();
		Object value = session.createSQLQuery(sql + id).uniqueResult();
		session.close();
		return value;
	}

	/** The role the five-moon list asks for (id 7); made here when no run has made it yet. */
	private Role roleSeven() {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		// "insert ignore" leaves an existing row 7 as it is, so repeated runs do not fail.
		session.createSQLQuery("insert ignore into role (id, name, is_active) values (7, 'Role 7', 1)").executeUpdate();
		tx.commit();
		Role role = (Role) session.get(Role.class, 7L);
		session.close();
		return role;
	}

	private Branch branch(String name) {
		Branch b = new Branch();
		b.setName(name);
		b.setClient_id(clientId);
		b.setState(state);
		b.setCity(city);
		b.setIsActive(true);
		// Saved through the service with setUp's state and city, and returned with its id.
		return partyService.saveBranch(b);
	}

	private CustomerGroup group(String name, boolean isRoute, Branch routeBranch) {
		CustomerGroup g = new CustomerGroup();
		g.setName(name);
		g.setClient_id(clientId);
		// A route is a group with isRoute set and a branch. A plain group has neither.
		g.setIsRoute(isRoute);
		g.setIsActive(true);
		g.setBranch(routeBranch);
		return partyService.saveCategory(g);
	}

	private Location location(String area) {
		Location l = new Location();
		l.setArea(area);
		l.setBranch(branch);
		// Fixed coordinates as text. The location is not saved until its owner is.
		l.setLatitudeInput("12.97");
		l.setLongitudeInput("77.59");
		return l;
	}

	private Party customer(String name, String type) {
		Party p = new Party();
		p.setPartyName(name);
		p.setType(type);
		// seq is incremented, so two customers made with one tag get different codes.
		p.setCode("C" + (++seq) + tag);
		p.getPartyLocationArray().add(location("1 Main road"));
		assertTrue(partyService.saveCustomer(p, clientId));
		return p;
	}

	private PartyContact contact(Party party, String name, boolean primary, String siteIds) {
		// Saves through the service, then takes the last contact listed as the new one, so the
		// list must end with the newest.
		assertTrue(partyService.savePartyContact(name, "Lee", name + "@x.com", "111", "999", "tester", clientId, party, "addr", "town", 560001, primary, siteIds));
		List<PartyContact> all = partyService.loadAllPartyContact(clientId, party.getId());
		return all.get(all.size() - 1);
	}

	private PartyContact staff(String name, Role role) {
		PartyContact pc = new PartyContact();
		// Staff belong to the client party and setUp's branch, with an optional role.
		pc.setParty(client);
		pc.setClient_id(clientId);
		pc.setFirstName(name);
		pc.setLastName("Staff");
		pc.setUsername(name + tag);
		pc.setIsActive(true);
		pc.getContactBranchArray().add(branch);
		if (role != null) {
			pc.getPartyContactRoles().add(role);
		}
		partyService.saveImportPartycontact(pc);
		return pc;
	}

	private PartyContact importedContact(String name) {
		PartyContact pc = new PartyContact();
		pc.setParty(customer);
		pc.setClient_id(clientId);
		pc.setFirstName(name);
		pc.setIsActive(true);
		pc.setCreateDate(new Date());
		return pc;
	}

	/**
	 * A location point of a staff member at the given time, with fixed coordinates.
	 */
	private SystemLocation_latlon systemLocation(PartyContact staff, Date when) {
		SystemLocation_latlon s = new SystemLocation_latlon();
		s.setStaffId(staff.getId());
		s.setLat(12.9);
		s.setLon(77.6);
		s.setDatetime(when);
		return s;
	}

	private Estimate estimate(Party party, String job) {
		Estimate e = new Estimate();
		// The job and estimate numbers carry the tag, so jobsAndEstimates can look them up
		// uniquely.
		e.setJobNumber(job + tag);
		e.setJobName("Job " + job);
		e.setEstimateNumber("E" + job + tag);
		e.setParty(party);
		e.setClient_id(clientId);
		e.setJobStatus("Open");
		e.setCreateDate(new Date());
		return save(e);
	}

	private void contactUs(PartyContact from, Date when) {
		ContactUs c = new ContactUs();
		c.setPartyContact(from);
		c.setComment("Call me");
		c.setContactUsDate(when);
		c.setClient_id(clientId);
		save(c);
	}

	private void imei(PartyContact of, String apk) {
		ImeiDetails d = new ImeiDetails();
		d.setPartyContactId(of);
		// Every device in a test gets the same IMEI. Searches go by APK version.
		d.setImei("35" + tag);
		d.setApkVersion(apk);
		save(d);
	}
}

/*
 * Spring-context tests of the user service: each test signs up a fresh client in setUp, builds
 * roles, branches, routes and staff through the services, then checks what the user service saves,
 * lists, counts and loads. A static counter plus the inherited RUN value makes a tag that every
 * name and user name carries, so rows from other tests or runs do not match the lookups. Location
 * points and work orders are written directly through a Hibernate session rather than a service.
 * Expected user and branch lists are compared as the strings that names() builds.
 */
package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.RoleService;
import com.brataro.fieldomobify.service.SignUpService;
import com.brataro.fieldomobify.service.UserService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Jobs 21-24 (UserService): staff of a signed-up client with their roles and branches, lists,
 * searches and counts, admin checks, import and dashboard; their images and signatures; their
 * tracked locations; their routes and branches.
 */
public class UserServiceTest extends ContextTestBase {

	/**
	 * Static so the count carries across test methods, since JUnit makes a new instance for each
	 * one; only setUp increments it.
	 */
	private static int seq;

	@Autowired
	UserService users;

	@Autowired
	SignUpService signUpService;

	@Autowired
	RoleService roleService;

	@Autowired
	BranchService branchService;

	@Autowired
	MasterSettingService masterSettings;

	@Autowired
	SessionFactory sessionFactory;

	/**
	 * Suffix carried by this test's names, e.g. RUN followed by "u3" for the third setUp of the
	 * run.
	 */
	private String tag;
	private Party client;
	private long clientId;
	private Role adminRole;
	private Branch mainBranch;

	/** A signed-up client: its admin Anil, the admin role and the main branch. */
	@Before
	public void setUp() {
		// Pre-increment, so the first test's tag ends in "u1".
		tag = RUN + "u" + (++seq);
		client = new Party();
		client.setPartyName("Users " + tag);
		client.setDomainName("fieldo");
		client.setAccountDetails(new AccountDetails());
		assertTrue(signUpService.saveParty(client));
		assertTrue(signUpService.savePartyContact("admin-" + tag, "pw", client, "Anil Admin", "admin-" + tag + "@example.com"));
		// Read only after both saves succeed, so the party has its id by then.
		clientId = client.getId();
		// Right after sign-up the client's first role is the one the sign-up made, and the tests
		// use it as the admin role.
		adminRole = roleService.loadAllRoleByClientId(clientId).get(0);
		// The main branch the sign-up made; users saved with it appear under its id in the branch
		// filters below.
		mainBranch = branchService.loadMainBranch(clientId);
	}

	/** A role of the client; an admin role takes the permissions of the one the sign-up made. */
	private Role role(boolean admin) {
		Role role = new Role();
		role.setName("Role-" + tag);
		role.setIsActive(true);
		role.setClient_id(clientId);
		if (admin) {
			// Copying these permissions is what lets checkSecondAdminIsPresent count the new role
			// as a second admin role.
			role.getRolePermissions().addAll(adminRole.getRolePermissions());
		}
		// Every role of one test gets the same name, so tests tell roles apart by id, never by
		// name.
		assertTrue(roleService.saveOrUpdateRole(role));
		return role;
	}

	private Branch branch(String name, long stateId, City city) {
		// A non-main, active branch of the client; city may be null, and the state is looked up by
		// id.
		Branch branch = new Branch();
		// names() cuts at the first hyphen, so a branch name passed in must not contain one
		// itself.
		branch.setName(name + "-" + tag);
		branch.setState(masterSettings.getStatebyId(stateId));
		branch.setCity(city);
		branch.setClient_id(clientId);
		branch.setMainBranch(0);
		branch.setIsActive(true);
		assertTrue(branchService.saveBranchDetails(branch));
		return branch;
	}

	private CustomerGroup route(Branch branch) {
		// A customer group tied to one branch, used as a user's route.
		CustomerGroup route = new CustomerGroup();
		route.setName("Beat-" + branch.getName());
		route.setClient_id(clientId);
		route.setIsActive(true);
		route.setBranch(branch);
		assertTrue(masterSettings.savecustomerRoute(route, false));
		return route;
	}

	private PartyContact newUser(String firstName) {
		// Unsaved user whose user name is a tag-bearing email, so user-name checks and searches
		// only see this run's users.
		PartyContact user = new PartyContact();
		user.setFirstName(firstName);
		user.setLastName("Staff");
		user.setUsername(firstName.toLowerCase() + "-" + tag + "@example.com");
		user.setParty(client);
		user.setClient_id(clientId);
		user.setIsActive(true);
		return user;
	}

	private PartyContact user(String firstName, Role role, Branch... branches) {
		PartyContact user = newUser(firstName);
		// No branches given yields an empty list of branch ids.
		List<Long> branchIds = new ArrayList<Long>();
		for (Branch branch : branches) {
			branchIds.add(branch.getId());
		}
		// The role id is narrowed to int for this call.
		assertTrue(users.saveOrUpdatePartyContact(user, role.getId().intValue(), clientId, branchIds));
		return user;
	}

	/** First names of users, or names of branches without the run suffix. */
	private static String names(List<?> items) {
		// Items other than Branch or PartyContact throw ClassCastException.
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			// "North-" plus the tag becomes "North"; users are shown by first name only.
			names.add(item instanceof Branch ? ((Branch) item).getName().replaceAll("-.*", "") : ((PartyContact) item).getFirstName());
		}
		// List.toString form, e.g. "[Anil, Bala]".
		return names.toString();
	}

	private void save(Object entity) {
		// Opens its own session and commits, so the row is stored apart from any service call; the
		// finally closes the session even when save or commit throws.
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.save(entity);
			session.getTransaction().commit();
		} finally {
			session.close();
		}
	}

	private void location(PartyContact user, Date when, Long salesOrderId) {
		SystemLocation_latlon point = new SystemLocation_latlon();
		point.setStaffId(user.getId());
		point.setDatetime(when);
		// With no sales order both reference fields stay null; with one, the point is typed
		// "salesOrder".
		point.setReferenceType(salesOrderId == null ? null : "salesOrder");
		point.setReferenceId(salesOrderId);
		save(point);
	}

	/** A work order of this client with one visit of the user, ended yesterday, per status. */
	private void visits(PartyContact staff, String... statuses) {
		WorkOrder workOrder = new WorkOrder();
		workOrder.setJobNumber("WO-" + tag);
		workOrder.setClient_id(clientId);
		WorkOrderDetail detail = new WorkOrderDetail();
		// One schedule row per status under a single detail, e.g. "Closed", "Open" gives two
		// visits.
		for (String status : statuses) {
			WorkOrderDetailSchedule visit = new WorkOrderDetailSchedule();
			visit.setStaff(staff);
			visit.setStatus(status);
			// 86400000 ms is one day, so each visit ended 24 hours before now.
			visit.setEndDate(new Date(System.currentTimeMillis() - 86400000L));
			detail.getStaffSchedule().add(visit);
		}
		workOrder.getWorkOrderDetailArray().add(detail);
		save(workOrder);
	}

	@Test
	public void staffOfAClient() {
		Role tech = role(false);
		Branch north = branch("North", 1L, null);
		PartyContact bala = user("Bala", tech, north);
		PartyContact chitra = user("Chitra", tech, mainBranch);

		// The lookup takes an int, so the long id is narrowed.
		PartyContact loaded = users.showUserbyUserId((int) bala.getId());
		// the user name is the email; the role and the branch are saved with the user
		assertEquals(bala.getUsername() + "/" + tech.getId() + "/[North]", loaded.getEmailId() + "/"
				+ loaded.getPartyContactRoles().get(0).getId() + "/" + names(loaded.getContactBranchArray()));
		// A user name counts as taken only within the client that owns it.
		assertTrue(users.checkUserName(bala.getUsername(), clientId));
		assertFalse(users.checkUserName(bala.getUsername(), clientId + 1));

		// Anil is the sign-up admin; a null branch filter returns all three.
		assertEquals("[Anil, Bala, Chitra]", names(users.loadPartyContactsByClientId(clientId, null)));
		// The branch filter is a string of branch ids.
		assertEquals("[Bala]", names(users.loadPartyContactsByClientId(clientId, "" + north.getId())));
		assertEquals("[Chitra]", names(users.loadPartyContactsByClientPageWise(clientId, "" + mainBranch.getId(), 0)));
		// Comma-joined ids return users of either branch.
		assertEquals("[Bala, Chitra]", names(users.loadPartyContactsByClientIdReports(clientId, north.getId() + "," + mainBranch.getId())));
		// search: client, role, state, city, branches, first row, text
		assertEquals("[Bala, Chitra]", names(users.loadPartyContactsBySearch(clientId, tech.getId(), 0L, 0L, null, 0, "")));
		// This call returns the matching users rather than a number; "chit" matches Chitra only.
		assertEquals("[Chitra]", names(users.getCountofUserbySearch(clientId, 0L, 0L, 0L, null, "chit")));
		// North was made in state 1, so state "1" with the North branch gives Bala.
		assertEquals("[Bala]", names(users.loadPartyContactsByState(clientId, "1", "" + north.getId())));
		// Of the users in both branches, only Bala passes the state "1" filter here.
		assertEquals("[Bala]", names(users.loadPartyContactsByStateAndCity(clientId, "1", "0", north.getId() + "," + mainBranch.getId())));

		chitra.setIsActive(false);
		// Saving with isActive false and no branches moves Chitra to the archived list.
		assertTrue(users.saveOrUpdatePartyContact(chitra, tech.getId().intValue(), clientId, new ArrayList<Long>()));
		assertEquals("[Chitra]", names(users.loadArchivedPartyContactsByClientId(clientId)));
		// Count includes inactive users: 3 = Anil, Bala, Chitra; 2 active (Anil, Bala) and 1
		// inactive (Chitra).
		assertEquals(Long.valueOf(3), users.getCountofUserbyClientId(clientId));
		assertEquals(Long.valueOf(2), users.getCountofUserbyClientAndStatus(clientId, true));
		assertEquals(Long.valueOf(1), users.getCountofUserbyClientAndStatus(clientId, false));
		assertEquals("Anil", users.getPartyContactbyClientId(clientId).getFirstName());

		// one admin role and one admin user so far, then a second of each
		assertFalse(users.checkSecondAdminIsPresent(clientId));
		// Note the opposite senses: this check is true while only one admin user exists and false
		// once Deepa is added, whereas checkSecondAdminIsPresent turns from false to true when a
		// second admin role appears.
		assertTrue(users.checkSecondAdminUserIsPresent(clientId));
		user("Deepa", adminRole, mainBranch);
		assertFalse(users.checkSecondAdminUserIsPresent(clientId));
		role(true);
		assertTrue(users.checkSecondAdminIsPresent(clientId));
		// roles in use (client id first, then role id)
		assertTrue(users.checkUserAssingedTorole(clientId, tech.getId()));
		// A freshly made role has no users.
		assertFalse(users.checkUserAssingedTorole(clientId, role(false).getId()));

		// saving through the New form keeps the branches the user has
		loaded.setContactBranchArray(new ArrayList<Branch>());
		loaded.setLastName("Renamed");
		// The role changes to admin and no branch list is passed.
		assertTrue(users.saveOrUpdatePartyContactNew(loaded, adminRole.getId().intValue(), clientId, null));
		loaded = users.showUserbyUserId((int) bala.getId());
		assertEquals("Bala Renamed", loaded.getFullName());
		// North comes back even though the user's branch array was emptied before saving.
		assertEquals("[North]", names(loaded.getContactBranchArray()));
		assertEquals(adminRole.getId(), loaded.getPartyContactRoles().get(0).getId());

		// import with a branch, a role and a route
		CustomerGroup beat = route(north);
		PartyContact imported = newUser("Esha");
		// The import takes branch id, int role id, route id and the unsaved user; the user has its
		// id afterwards, so it can be loaded next.
		users.saveImportUser(north.getId(), tech.getId().intValue(), beat.getId(), imported);
		loaded = users.showUserbyUserId((int) imported.getId());
		assertEquals("[North]", names(loaded.getContactBranchArray()));
		assertEquals(beat.getId(), loaded.getRouteBranchArray().get(0).getId());

		// dashboard: Bala closed one of his two visits of the last month
		visits(bala, "Closed", "Open");
		// The text filter picks Bala only; 1 closed out of 2 visits gives the 50 checked below.
		List<UserReport> reports = users.getUserDetailsForDashboard(clientId, "Bal");
		assertEquals(1, reports.size());
		assertEquals("Bala/50", reports.get(0).getUserFirstName() + "/" + reports.get(0).getRedPercentage());
		assertTrue(users.getUserDetailsForDashboard(clientId, "nobody").isEmpty());
	}

	@Test
	public void imagesAndSignatures() throws Exception {
		// A new user with no stored image.
		PartyContact user = user("Farah", adminRole, mainBranch);
		int id = (int) user.getId();
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1 };
		byte[] other = { 9, 8, 7 };
		// With no image stored the lookup gives an empty string.
		assertEquals("", users.getPartyConatctImageByUserId(id));
		users.saveUserImage(user, new MockMultipartFile("logo", png));
		// The image comes back as the Base64 text of the uploaded bytes.
		assertEquals(Base64.getEncoder().encodeToString(png), users.getPartyConatctImageByUserId(id));
		// Replaces the first image, as the byte-array lookup below shows.
		users.saveUserImage(user, new MockMultipartFile("logo", other));
		// an empty upload keeps the stored image
		users.saveUserImage(user, new MockMultipartFile("logo", new byte[0]));
		assertArrayEquals(other, users.getPartyContactImageByteArray(id));

		MockHttpServletRequest request = new MockHttpServletRequest();
		// The folder methods read "clientCode" from the session; it names the client folder under
		// catalina.base checked below.
		request.getSession().setAttribute("clientCode", client.getCode());
		users.saveUserImageToFolder(user, new MockMultipartFile("photo", png), request);
		users.saveUserSignatureImageToFolder(user, new MockMultipartFile("sign", other), request);
		File folder = new File(System.getProperty("catalina.base") + "/webapps/fieldomobifyImages/" + client.getCode() + "/users");
		// The photo file is the user name plus ".png"; the signature file adds a "signature"
		// prefix.
		assertArrayEquals(png, Files.readAllBytes(new File(folder, user.getUsername() + ".png").toPath()));
		assertArrayEquals(other, Files.readAllBytes(new File(folder, "signature" + user.getUsername() + ".png").toPath()));
		// a user name that climbs out of the folder is not written
		user.setUsername("../../escape-" + tag);
		users.saveUserImageToFolder(user, new MockMultipartFile("photo", png), request);
		// Looks for the file at the path the climbing name resolves to, outside the users folder.
		assertFalse(new File(folder, user.getUsername() + ".png").exists());
	}

	@Test
	public void locationsOfUsers() {
		PartyContact hari = user("Hari", adminRole, mainBranch);
		PartyContact isha = user("Isha", adminRole, mainBranch);
		// points are stored in UTC; the day asked for is 10 March in India (UTC+5:30)
		Date day = new Date(Date.UTC(126, 2, 10, 0, 0, 0));
		// 20:00 UTC the day before is 01:30 in India on the asked day, so it counts; the point at
		// 299 falls two India days later and is left out.
		location(hari, new Date(Date.UTC(126, 2, 9, 20, 0, 0)), null);
		location(hari, new Date(Date.UTC(126, 2, 10, 6, 0, 0)), null);
		location(isha, new Date(Date.UTC(126, 2, 10, 7, 0, 0)), null);
		// Adding clientId keeps the sales-order id different for each client.
		location(hari, new Date(Date.UTC(126, 2, 11, 19, 0, 0)), 900000000L + clientId);

		// Same start and end day asks for that single day in the given zone.
		List<SystemLocation_latlon> points = users.loadUserLocationByPartyContactIdAndDate(hari.getId(), day, day, "Asia/Kolkata");
		// Hari's two points on the day: 01:30 and 11:30 India time.
		assertEquals(2, points.size());
		// given back in the asked zone: 20:00 UTC is 01:30 the next day in India
		assertEquals(new Date(Date.UTC(126, 2, 10, 1, 30, 0)), points.get(0).getDatetime());

		List<Long> both = Arrays.asList(hari.getId(), isha.getId());
		points = users.loadmultipleUserLocationByPartyContactIdAndDate(both, day, "Asia/Kolkata");
		// Two points come back for the two users.
		assertEquals(2, points.size());
		assertEquals("Isha", points.get(0).getFirstName());
		// Isha's 07:00 UTC point, shown as 12:30 India time.
		assertEquals(new Date(Date.UTC(126, 2, 10, 12, 30, 0)), points.get(0).getDatetime());
		// each user's last point of the day
		location(hari, new Date(Date.UTC(126, 2, 10, 8, 0, 0)), null);
		points = users.loadmaxmultipleUserLocationByPartyContactIdAndDate(both, day, "Asia/Kolkata");
		assertEquals(2, points.size());
		assertEquals(new Date(Date.UTC(126, 2, 10, 13, 30, 0)), points.get(0).getDatetime());

		// the point taken with a sales order
		assertEquals(new Date(Date.UTC(126, 2, 11, 19, 0, 0)), users.loadCustomerLastLocation(hari.getId(), 900000000L + clientId).getDatetime());
	}

	@Test
	public void routesAndBranchesOfUsers() {
		City city = new City();
		city.setName("Town-" + tag);
		// The city sits in state 2, so East is the only branch with a city.
		city.setState(masterSettings.getStatebyId(2L));
		assertTrue(masterSettings.saveCityDetails(city));
		Branch east = branch("East", 2L, city);
		Branch west = branch("West", 1L, null);
		CustomerGroup eastBeat = route(east);
		CustomerGroup westBeat = route(west);
		// Jaya belongs to both branches.
		PartyContact user = user("Jaya", adminRole, east, west);

		assertTrue(users.saveOrUpdateRoute(user, Arrays.asList(eastBeat.getId()), null, clientId));
		assertTrue(users.saveOrUpdateRoute(user, Arrays.asList(westBeat.getId()), null, clientId));
		PartyContact loaded = users.showUserbyUserId((int) user.getId());
		// Two calls with one route each leave two routes, so each call adds its route.
		assertEquals(2, loaded.getRouteBranchArray().size());

		// dropping the west branch would drop its route
		List<CustomerGroup> dropped = users.getRouteToBeSelectByBranch(Arrays.asList(east.getId()), loaded);
		assertEquals(1, dropped.size());
		assertEquals(westBeat.getId(), dropped.get(0).getId());
		assertTrue(users.getRouteToBeSelectByBranch(Arrays.asList(east.getId(), west.getId()), loaded).isEmpty());

		// Saving a branch list and then a route list replaces both sets: one branch, one route.
		assertTrue(users.saveOrUpdateBranch(loaded, Arrays.asList(east.getId()), clientId));
		assertTrue(users.saveOrUpdateUserRoute(loaded, Arrays.asList(eastBeat.getId()), clientId));
		loaded = users.showUserbyUserId((int) user.getId());
		assertEquals("[East]", names(loaded.getContactBranchArray()));
		assertEquals(eastBeat.getId(), loaded.getRouteBranchArray().get(0).getId());
		assertEquals(1, loaded.getRouteBranchArray().size());

		// assigned branches by state and city (client, states, cities, branches)
		String branchIds = east.getId() + "," + west.getId();
		assertEquals("[East]", names(users.loadAllAssignedBranchByStateAndCity(clientId, "2", "" + city.getId(), branchIds)));
		// State "0" acts as no state filter and still gives East.
		assertEquals("[East]", names(users.loadAllAssignedBranchByStateAndCity(clientId, "0", "" + city.getId(), branchIds)));
		// East is in state 2, so state "1" returns nothing.
		assertTrue(users.loadAllAssignedBranchByStateAndCity(clientId, "1", "" + city.getId(), branchIds).isEmpty());
	}
}

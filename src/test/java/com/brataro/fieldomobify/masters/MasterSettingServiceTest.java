/*
 * Tests MasterSettingService in four separate tests. The helpers branch(), city(), group() and
 * tax() each save one row for a random client, suffixing the name so that names() can strip the
 * suffix and compare lists as short strings. The state and city checks rely on states 1 and 2
 * existing as reference rows. The attendance test works differently: it writes its client, branch,
 * role, staff, attendance and leave rows through its own Hibernate session and commits them before
 * any service call, then reads them back by month and by state.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.RoleService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Jobs 6 to 9 through MasterSettingService: taxes, currencies, time zones and roles; states and
 * cities; customer groups and routes; attendance by month and by state. States, currencies and
 * time zones are the reference rows of data.sql.
 */
public class MasterSettingServiceTest extends ContextTestBase {

	@Autowired
	MasterSettingService masterSettingService;

	@Autowired
	BranchService branchService;

	@Autowired
	RoleService roleService;

	/**
	 * Used only by the attendance test, to save its rows directly.
	 */
	@Autowired
	SessionFactory sessionFactory;

	/**
	 * A random id from 900000000 to 989999999, so the counts see only the rows this test instance
	 * saves.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);

	/** The names of the items, without the run suffix: "[Hotels, Retail]". */
	private static String names(Collection<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			// Each item is taken as a City, State or Tax by its type, and anything else is cast to
			// CustomerGroup, so any other type would throw ClassCastException.
			names.add(item instanceof City ? ((City) item).getName() : item instanceof State ? ((State) item)
					.getStateName() : item instanceof Tax ? ((Tax) item).getName() : ((CustomerGroup) item).getName());
		}
		// The city suffix is stripped first, because Mysore-<suffix>city would otherwise lose only
		// -<suffix> and keep city.
		return names.toString().replace("-" + RUN + "city", "").replace("-" + RUN, "");
	}

	private Branch branch(String name, long stateId, City city) {
		Branch branch = new Branch();
		branch.setName(name + "-" + RUN);
		branch.setState(masterSettingService.getStatebyId(stateId));
		branch.setCity(city);
		branch.setClient_id(clientId);
		branch.setMainBranch(0);
		branch.setIsActive(true);
		assertTrue(branchService.saveBranchDetails(branch));
		return branch;
	}

	private City city(String name, long stateId) {
		City city = new City();
		// The city tail lets one search on the suffix plus city find exactly this run's cities, as
		// loadCityBySearch does below.
		city.setName(name + "-" + RUN + "city");
		city.setState(masterSettingService.getStatebyId(stateId));
		assertTrue(masterSettingService.saveCityDetails(city));
		return city;
	}

	private CustomerGroup group(String name, boolean route, boolean active, Branch branch) {
		CustomerGroup group = new CustomerGroup();
		group.setName(name + "-" + RUN);
		group.setClient_id(clientId);
		group.setIsActive(active);
		group.setBranch(branch);
		// A route goes through savecustomerRoute with false and leaves isRoute to the service; a
		// plain group is marked as not a route before savecustomerCategory.
		if (route) {
			assertTrue(masterSettingService.savecustomerRoute(group, false));
		} else {
			group.setIsRoute(false);
			assertTrue(masterSettingService.savecustomerCategory(group));
		}
		return group;
	}

	private Tax tax(String name, double rate, boolean active) {
		Tax tax = new Tax();
		tax.setName(name + "-" + RUN);
		tax.setTaxRate(rate);
		tax.setClient_id(clientId);
		tax.setIsActive(active);
		assertTrue(masterSettingService.saveOrUpdateTax(tax));
		return tax;
	}

	@Test
	public void taxesCurrenciesTimeZonesAndRoles() {
		tax("GST", 18, true);
		Tax vat = tax("VAT", 5, true);
		tax("Old", 12, false);
		assertEquals(2, masterSettingService.loadAllTaxByClienId(clientId).size());
		// At first, only the inactive tax is on the archived list.
		assertEquals("[Old]", names(masterSettingService.loadAllArchiveTaxesByClientId(clientId)));
		// archiving a tax moves it to the archived list
		vat.setIsActive(false);
		assertTrue(masterSettingService.saveOrUpdateTax(vat));
		assertEquals(1, masterSettingService.loadAllTaxByClienId(clientId).size());
		assertEquals(2, masterSettingService.loadAllArchiveTaxesByClientId(clientId).size());

		// For reference data, only lower bounds are checked on the currency and time zone lists.
		assertTrue(masterSettingService.loadAllCurrency().size() >= 4);
		assertEquals(Long.valueOf(2), masterSettingService.getCurrencyById(2).getId());
		assertNull(masterSettingService.getCurrencyById(-1));
		assertTrue(masterSettingService.loadAllTimeZone().size() >= 6);
		assertEquals(Long.valueOf(49), masterSettingService.getIndiaTimeZoneId().getId());

		for (String name : Arrays.asList("Manager", "Technician", "Old")) {
			Role role = new Role();
			role.setName(name + "-" + RUN);
			role.setClient_id(clientId);
			// Old is saved inactive, so loadAllRoles lists only the other two, and another client
			// gets none.
			role.setIsActive(!name.equals("Old"));
			assertTrue(roleService.saveOrUpdateRole(role));
		}
		assertEquals(2, masterSettingService.loadAllRoles(clientId).size());
		assertTrue(masterSettingService.loadAllRoles(clientId + 1).isEmpty());
	}

	@Test
	public void statesAndCities() {
		String states = names(masterSettingService.loadAllState());
		assertTrue(states.contains("Karnataka") && states.contains("Kerala") && states.contains("Dubai"));
		// loadAllState leaves out a state that loadAllStateByCity includes.
		assertFalse(states.contains("California"));
		assertTrue(names(masterSettingService.loadAllStateByCity()).contains("California"));
		assertEquals("Kerala", masterSettingService.getStatebyId(2L).getStateName());
		assertNull(masterSettingService.getStatebyId(-1L));

		City mysore = city("Mysore", 1);
		City hubli = city("Hubli", 1);
		City kochi = city("Kochi", 2);
		assertEquals("Kochi-" + RUN + "city", masterSettingService.showCityById(kochi.getId()).getName());
		assertEquals("Kerala", masterSettingService.showCityById(kochi.getId()).getState().getStateName());
		assertNull(masterSettingService.showCityById(-1));
		// the states come with their cities
		State karnataka = masterSettingService.loadAllState().get(0);
		assertEquals("Karnataka", karnataka.getStateName());
		// The cities appear in the order they were saved.
		assertTrue(names(karnataka.getCityList()).matches(".*Mysore.*Hubli.*"));
		String cities = names(masterSettingService.loadStateWithCity(karnataka).getCityList());
		// loadStateWithCity gives the cities of the given state only, so the city saved under
		// state 2 is absent.
		assertTrue(cities.matches(".*Mysore.*Hubli.*") && !cities.contains("Kochi"));

		Long count = masterSettingService.getCountofCity();
		// At least the three cities saved here; other rows may add to the count.
		assertTrue(count >= 3);
		assertTrue(masterSettingService.loadAllCity().size() >= count);
		// A start of 0 gives a page of at most 20 cities.
		assertEquals(Math.min(20, count), masterSettingService.loadAllCity(0).size());
		// The leading space is expected to be trimmed, and the search matches exactly this run's
		// three cities.
		assertEquals(3, masterSettingService.loadCityBySearch(0, " " + RUN + "city").size());
		assertTrue(masterSettingService.loadCityBySearch(0, "no-such-city-" + RUN).isEmpty());

		// states and cities of the client's branches
		Branch north = branch("North", 1, mysore);
		Branch south = branch("South", 2, kochi);
		String branchIds = north.getId() + "," + south.getId();
		// The branch id list may be plain, or quoted with a trailing comma as in the next call;
		// the service accepts both forms.
		assertEquals(2, masterSettingService.loadAllStateByBranch(branchIds).size());
		assertEquals("[Karnataka]", names(masterSettingService.loadAllStateByBranch("'" + north.getId() + "',")));
		// State ids go in as a comma list; with null, the list is expected to include both states.
		assertEquals("[Karnataka, Kerala]", names(masterSettingService.loadAllStateByStateWise("1,2")));
		String withBranches = names(masterSettingService.loadAllStateByStateWise(null));
		assertTrue(withBranches.contains("Karnataka") && withBranches.contains("Kerala"));
		// Only cities that hold one of the branches are listed: Hubli has none, so state 1 gives
		// Mysore alone, and states 1 and 2 give Mysore and Kochi.
		assertEquals("[Mysore]", names(masterSettingService.loadAllCityByStateWise("1", branchIds)));
		assertEquals(2, masterSettingService.loadAllCityByStateWise("1,2", branchIds).size());
	}

	@Test
	public void customerGroupsAndRoutes() {
		// The branches are saved first because two of the routes are tied to them; the plain
		// groups have no branch.
		Branch east = branch("East", 1, null);
		Branch west = branch("West", 2, null);
		CustomerGroup retail = group("Retail", false, true, null);
		group("Hotels", false, true, null);
		group("OldGroup", false, false, null);
		CustomerGroup beach = group("Beach", true, true, east);
		group("Airport", true, true, west);
		group("OldRoute", true, false, east);

		assertEquals("Retail-" + RUN, masterSettingService.showCustomerById(retail.getId()).getName());
		assertNull(masterSettingService.showCustomerById(-1));
		// Only the two active plain groups; routes are not counted as groups.
		assertEquals(2, masterSettingService.loadAllCustomerGroupByClientId(clientId).size());
		// Expected in name order, from a start of 0.
		assertEquals("[Hotels, Retail]", names(masterSettingService.loadCustomerGroup(clientId, 0)));
		assertEquals(Long.valueOf(2), masterSettingService.getCountofCustomerGroup(clientId, false));
		assertEquals("[Retail]", names(masterSettingService.loadCustomerGroupBySearch(clientId, "Ret")));
		// OldRoute is not on the archived group list; it appears on the archived route list below.
		assertEquals("[OldGroup]", names(masterSettingService.loadAllArchivedCustomerbyClientId(clientId)));

		assertTrue(masterSettingService.showCustomerById(beach.getId()).getIsActive());
		assertEquals(east.getId(), masterSettingService.showCustomerById(beach.getId()).getBranch().getId());
		assertEquals(2, masterSettingService.loadAllRouteByClientId(clientId).size());
		// Routes come in name order, again only the two active ones.
		assertEquals("[Airport, Beach]", names(masterSettingService.loadAllRoute(clientId, 0)));
		assertEquals("[Airport, Beach]", names(masterSettingService.loadAllCustomerGroupByRoute(clientId)));
		assertEquals(Long.valueOf(2), masterSettingService.getCountofCustomeRoute(clientId, true));
		assertEquals("[Beach]", names(masterSettingService.loadCustomerRouteBySearch(clientId, "Bea")));
		assertEquals("[OldRoute]", names((List<?>) masterSettingService.loadAllArchivedRoutebyClientId(clientId)));
		// routes of the given branches (the first argument is the branch id list)
		assertEquals("[Beach]", names(masterSettingService.loadAllRouteById("" + east.getId(), clientId)));
		assertEquals(2, masterSettingService.loadAllRouteById(east.getId() + "," + west.getId(), clientId).size());

		// searches that match nothing, and groups and routes kept apart
		assertTrue(masterSettingService.loadCustomerGroupBySearch(clientId, "Beach").isEmpty());
		assertTrue(masterSettingService.loadCustomerRouteBySearch(clientId, "no-such-route").isEmpty());
	}

	private Date at(String dateTime) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
	}

	/**
	 * hours may be null; the in and out times are parsed as yyyy-MM-dd HH:mm in the default time
	 * zone.
	 */
	private void attend(Session session, PartyContact staff, String in, String out, Double hours) throws Exception {
		Attendance attendance = new Attendance();
		attendance.setHours(hours);
		attendance.setStaff(staff);
		attendance.setInTime(at(in));
		attendance.setOutTime(at(out));
		session.save(attendance);
	}

	@Test
	public void attendanceByMonthAndState() throws Exception {
		// The rows are saved in one transaction that is committed, and the session is closed,
		// before any service call, so the service's own sessions can read them.
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		Party client = new Party();
		client.setPartyName("Client-" + RUN);
		client.setType("Client");
		client.setCode("C" + RUN);
		session.save(client);
		// The generated id of this party serves as the client id of the branch, the role and the
		// staff.
		long clientPartyId = client.getId();
		Branch branch = new Branch();
		branch.setName("Office-" + RUN);
		branch.setState((State) session.get(State.class, 2L));
		branch.setClient_id(clientPartyId);
		branch.setIsActive(true);
		session.save(branch);
		Role role = new Role();
		role.setName("Crew-" + RUN);
		role.setClient_id(clientPartyId);
		role.setIsActive(true);
		session.save(role);
		PartyContact[] staff = new PartyContact[2];
		for (int i = 0; i < 2; i++) {
			staff[i] = new PartyContact();
			staff[i].setFirstName(i == 0 ? "Anu" : "Biju");
			staff[i].setLastName(RUN);
			staff[i].setClient_id(clientPartyId);
			// Only the first staff member is linked to the client party.
			staff[i].setParty(i == 0 ? client : null);
			staff[i].setIsActive(true);
			staff[i].setCreateDate(new Date());
			staff[i].getContactBranchArray().add(branch);
			staff[i].getPartyContactRoles().add(role);
			session.save(staff[i]);
		}
		// The first member has two entries on day 2 and one on day 3; the second has one on day 2
		// with hours set to -1.5 and one in month 11.
		attend(session, staff[0], "2021-03-02 04:00", "2021-03-02 06:00", null);
		attend(session, staff[0], "2021-03-02 08:00", "2021-03-02 11:00", null);
		attend(session, staff[0], "2021-03-03 04:00", "2021-03-03 11:00", null);
		attend(session, staff[1], "2021-03-02 04:00", "2021-03-02 05:30", -1.5);
		attend(session, staff[1], "2021-11-01 04:00", "2021-11-01 11:00", null);
		// Leave for the first member covering days 5 and 6.
		StaffLeave leave = new StaffLeave();
		leave.setPartyContact(staff[0]);
		leave.setFromDate(at("2021-03-05 00:00"));
		leave.setToDate(at("2021-03-06 00:00"));
		session.save(leave);
		session.getTransaction().commit();
		session.close();

		// The staff member linked to the client party is returned, and -1 finds none.
		assertEquals(staff[0].getId(), masterSettingService.getPartyCreatedDate(clientPartyId).getId());
		assertNull(masterSettingService.getPartyCreatedDate(-1L));

		// one row a staff member and day
		assertEquals(3, masterSettingService.getAttendenceByMonth(3, 2021, "0", clientPartyId).size());
		// In month 3 the first member's two day-2 entries make one row, plus day 3 and the second
		// member's day 2, giving 3; the filter "0" asks for every staff member.
		assertEquals(Long.valueOf(3), masterSettingService.getCountAttendenceByMonth(3, 2021, "0", clientPartyId));
		// A single staff id, quoted here and bare in the next call: the first member has 2 rows in
		// month 3 and the second has 1.
		assertEquals(2, masterSettingService.getAttendenceByMonth(3, 2021, "'" + staff[0].getId() + "'", clientPartyId).size());
		assertEquals(Long.valueOf(1), masterSettingService.getCountAttendenceByMonth(3, 2021, "" + staff[1].getId(), clientPartyId));
		assertEquals(1, masterSettingService.getAttendenceByMonth(11, 2021, "0", clientPartyId).size());
		assertEquals(Long.valueOf(1), masterSettingService.getCountAttendenceByMonth(11, 2021, "0", clientPartyId));
		// The same month a year earlier has no rows.
		assertTrue(masterSettingService.getAttendenceByMonth(3, 2020, "0", clientPartyId).isEmpty());

		// a header, then a row a staff member: present (P), on leave (L) or absent (A) each day
		List<?> byState = masterSettingService.getAttendenceByState(2L, 3, 2021, "0", clientPartyId);
		// The header fields are the days in the month (31), the month number, the year, the state
		// name and the month name.
		assertEquals("31~3~2021~Kerala~March", byState.get(0));
		// Days 1 to 6 read A, P, P, A, L, L (present on days 2 and 3, on leave on days 5 and 6),
		// then 25 more A cover days 7 to 31; new String(new char[n]) gives n NUL characters, each
		// of which is replaced by ~A.
		String days = "~A~P~P~A~L~L" + new String(new char[25]).replace("\0", "~A");
		// The second member's day 2 carries its span of 1 hour 30 minutes, matching that entry's
		// 04:00 to 05:30, and 29 A make up the 31 days; the first member's entries, with hours
		// left null, show a plain P.
		assertEquals(Arrays.asList("Anu " + RUN + "~Crew-" + RUN + days, "Biju " + RUN + "~Crew-" + RUN
				+ "~A~P(1Hrs , 30.0 Min)" + new String(new char[29]).replace("\0", "~A")), byState.subList(1, 3));
		assertEquals(3, byState.size());
		// Month 11 has 30 days: the second member is present on day 1 and absent on the 29 days
		// after.
		List<?> november = masterSettingService.getAttendenceByState(2L, 11, 2021, "" + staff[1].getId(), clientPartyId);
		assertEquals(Arrays.asList("30~11~2021~Kerala~November", "Biju " + RUN + "~Crew-" + RUN + "~P"
				+ new String(new char[29]).replace("\0", "~A")), november);
		// no branch of the client in that state
		assertEquals(1, masterSettingService.getAttendenceByState(1L, 3, 2021, "0", clientPartyId).size());
	}
}

package com.brataro.fieldomobify.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.RoleService;
import com.brataro.fieldomobify.service.SignUpService;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Job 27 (SignUpService): dealer, device and site URL checks, then a new client with its admin
 * contact, admin role, main branch and shift, and a login as that contact.
 */
public class SignUpServiceTest extends ContextTestBase {

	@Autowired
	SignUpService signUpService;

	@Autowired
	LoginService loginService;

	@Autowired
	RoleService roleService;

	@Autowired
	BranchService branchService;

	@Autowired
	DataSource dataSource;

	@Test
	public void signUpAClientAndLogIn() {
		// true flags a problem: an unknown dealer or device, a site URL already taken
		assertTrue(signUpService.validateDealer("DLR-" + RUN));
		assertFalse(signUpService.validateDealer("DLR-001"));
		assertTrue(signUpService.validateDevice("DEV-" + RUN));
		assertFalse(signUpService.validateDevice("DEV-001"));
		assertEquals(Long.valueOf(1), signUpService.getStatebyId(1L).getId());
		assertNull(signUpService.getStatebyId(-1L));

		Party party = new Party();
		party.setPartyName("SignUp " + RUN);
		party.setDomainName("fieldo");
		party.setAccountDetails(new AccountDetails());
		assertTrue(signUpService.saveParty(party));
		String code = party.getCode();
		assertTrue(code.matches("[12][0-9]{4}"));
		assertEquals(code, party.getAccountDetails().getSiteUrl());
		assertTrue(party.getAccountDetails().getSubScriptionKey().matches("[0-9a-f]{64}"));
		assertEquals("client", party.getType());
		assertFalse(party.getIsActive());
		assertTrue(signUpService.validateSiteURL(code));
		assertFalse(signUpService.validateSiteURL("site-" + RUN));

		// user name, password, the party, full name, email
		assertTrue(signUpService.savePartyContact("owner-" + RUN, "pw", party, "Meena Devi Rao", "owner-" + RUN + "@example.com"));
		signUpService.saveShift(party, "09:00", "18:00");

		PartyContact owner = loginService.getPartyContactByUserNamePasswordAndClientCode("owner-" + RUN, "pw", code);
		assertEquals("Meena", owner.getFirstName());
		assertEquals("Devi Rao", owner.getLastName());
		assertEquals("owner-" + RUN + "@example.com", owner.getEmailId());
		assertEquals(Long.valueOf(party.getId()), owner.getClient_id());
		assertNull(loginService.getPartyContactByUserNamePasswordAndClientCode("owner-" + RUN, "pw2", code));

		List<Role> roles = roleService.loadAllRoleByClientId(party.getId());
		assertEquals(1, roles.size());
		assertEquals(roles.get(0).getId(), owner.getPartyContactRoles().get(0).getId());
		assertTrue(roles.get(0).getIsAdmin());
		assertEquals(11, roles.get(0).getRolePermissions().size());
		assertEquals("Main Branch", branchService.loadMainBranch(party.getId()).getName());
		Map<String, Object> shift = new JdbcTemplate(dataSource).queryForMap(
				"select shift_no, start_time, end_time from client_shift where client_id=?", party.getId());
		assertEquals("1/09:00/18:00", shift.get("shift_no") + "/" + shift.get("start_time") + "/" + shift.get("end_time"));
	}
}

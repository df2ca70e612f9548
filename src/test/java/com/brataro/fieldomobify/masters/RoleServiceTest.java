/*
 * Saves roles for a random client and checks how RoleService marks admins and splits active roles
 * from archived ones. The role helper turns each permission id into a RolePermissions that holds
 * only that id, so the service must resolve the ids itself. In the first test the ten ids make an
 * admin and add one permission, while the second test shows nine of them plus an unknown id do
 * not.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;
import com.brataro.fieldomobify.service.RoleService;

import java.util.Date;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 5: roles of a client through RoleService: the ten admin permissions make a role an admin
 * (and add permission 37), the lists keep active and archived roles apart.
 */
public class RoleServiceTest extends ContextTestBase {

	@Autowired
	RoleService roleService;

	private final long clientId = 900000000L + new Random().nextInt(90000000);

	/**
	 * After the save asserts success, the role it returns carries the admin flag and the
	 * permissions the service set on it.
	 */
	private Role role(String name, boolean active, long... permissionIds) {
		Role role = new Role();
		role.setName(name + "-" + RUN);
		role.setIsActive(active);
		role.setClient_id(clientId);
		role.setCreateDate(new Date());
		for (long id : permissionIds) {
			RolePermissions permission = new RolePermissions();
			permission.setId(id);
			role.getRolePermissions().add(permission);
		}
		assertTrue(roleService.saveOrUpdateRole(role));
		return role;
	}

	@Test
	public void rolesOfAClient() {
		Role admin = role("Admin", true, 3, 6, 11, 14, 17, 20, 26, 29, 32, 35);
		Role staff = role("Staff", true, 1, 3, 6);
		role("Old", false, 2);

		assertTrue(admin.getIsAdmin());
		// Ten ids went in and eleven permissions come out, because the admin save adds one more.
		assertEquals(11, admin.getRolePermissions().size());
		assertFalse(staff.getIsAdmin());
		assertEquals(3, staff.getRolePermissions().size());

		assertEquals(2, roleService.loadAllRoleByClientId(clientId).size());
		// get(0) relies on "Old" being the client's only archived role.
		assertEquals("Old-" + RUN, roleService.loadAllArchivedRoleByClientId(clientId).get(0).getName());

		assertTrue(roleService.checkRoleIsAdmin(admin.getId()));
		assertFalse(roleService.checkRoleIsAdmin(staff.getId()));
		// An unknown role id answers false.
		assertFalse(roleService.checkRoleIsAdmin(-1L));
	}

	@Test
	public void nineAdminPermissionsAndUnknownOnesMakeNoAdmin() {
		// an unknown permission id counts for nothing, so nine of ten is not enough
		Role role = role("Almost", true, 3, 6, 11, 14, 17, 20, 26, 29, 32, 9999);
		assertFalse(role.getIsAdmin());
	}
}

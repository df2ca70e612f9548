/*
 * Declares role persistence, active and archived listing per client, and an admin check by role
 * id.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Role;

import java.util.List;

public interface RoleService {
	boolean saveOrUpdateRole(Role role);

	List<Role> loadAllRoleByClientId(Long id);

	List<Role> loadAllArchivedRoleByClientId(Long id);

	boolean checkRoleIsAdmin(Long id);
}

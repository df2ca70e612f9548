/*
 * Declares role storage per client, including archived roles, permission lookup and crew-leader
 * queries that return raw Lists.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;

import java.util.List;

public interface RoleDAO {

	boolean saveOrUpdateRole(Role role);

	List<Role> loadAllRoleByClientId(Long clientId);

	RolePermissions getPermissionById(Long permissionId);

	List<Role> loadAllArchivedRoleByClientId(Long clientId);

	Role getAdminRoleById(Long roleId);

	/**
	 * Both crew-leader methods return a raw List, so the element type is left to the
	 * implementation.
	 */
	List loadAllCrewLeaderByClientId(Long clientId);

	List getCrewLeaderId(Long clientId);

}

/*
 * Handles roles through RoleDAO. Before a role is saved, its permissions are reloaded by id, and
 * the role is marked admin when ten specific permission ids are present; an admin role also gets
 * permission 37 added.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.RoleDAO;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;
import com.brataro.fieldomobify.service.RoleService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class RoleServiceImpl implements RoleService 
{

	@Autowired
	RoleDAO roleDAO;
	
	
	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}

	@Override
	public boolean saveOrUpdateRole(Role role) 
	{
		List<RolePermissions> permissions = new ArrayList<RolePermissions>();
		
		int i =0;
		// Each permission is loaded again from the DAO by id. A null result is still added to the
		// list but is not counted.
		for (RolePermissions r : role.getRolePermissions()) {
			RolePermissions permission = new RolePermissions();
			permission = roleDAO.getPermissionById(r.getId());
			permissions.add(permission);
			if(permission !=null)
			{
				System.out.println("-- "+permission.getId());
				
				// Counts each occurrence, so a repeated id among these ten counts every time it
				// appears.
				if(permission.getId()==3 || permission.getId()==6 || permission.getId()==11 || permission.getId()==14 || permission.getId()==17 || permission.getId()==20 || permission.getId()==26 || permission.getId()==29 || permission.getId()==32 || permission.getId()==35)
				{
					i++;
				}
			}
		}
		
		// Only a count of exactly ten makes the role admin: for example, nine matches set it to
		// false.
		if(i == 10)
		{
			role.setIsAdmin(true);
		}
		else
		{
			role.setIsAdmin(false);
		}
		
		if(role.getIsAdmin())
		{
			RolePermissions permission = roleDAO.getPermissionById(37L);
			permissions.add(permission);
		}
		
		role.setRolePermissions(permissions);
		
		return roleDAO.saveOrUpdateRole(role);
	}

	@Override
	public List<Role> loadAllRoleByClientId(Long clientId) 
	{
		return roleDAO.loadAllRoleByClientId(clientId);
	}

	@Override
	public List<Role> loadAllArchivedRoleByClientId(Long clientId) 
	{
		return roleDAO.loadAllArchivedRoleByClientId(clientId);
	}

	/**
	 * True when the DAO finds an admin role with this id.
	 */
	@Override
	public boolean checkRoleIsAdmin(Long roleId) 
	{
		boolean flag  = false;
		if(roleDAO.getAdminRoleById(roleId) != null)
		{
			flag = true;
		}
		return flag;
	}

}

/*
 * Loads and saves roles for a client and finds its crew leaders, both as staff and as role ids.
 * Every method opens a session of its own and closes it through destroySession in a finally block;
 * only saveOrUpdateRole opens a transaction. The two crew leader queries share the
 * CREW_LEADER_ROLE pattern, so changing it changes both results together.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.RoleDAO;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each method uses a short-lived session and returns detached entities; on failure it prints the
 * stack trace and returns null (false for the save). Crew leaders are the staff holding an
 * active role whose name contains "crew leader".
 */
public class RoleDAOImpl implements RoleDAO {

	/**
	 * SQL LIKE pattern with wildcards on both sides, so a role named "Senior crew leader" or "crew
	 * leader 2" also matches.
	 */
	private static final String CREW_LEADER_ROLE = "%crew leader%";

	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	private void destroySession(Session session) {
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	@Override
	public boolean saveOrUpdateRole(Role role) {
		Session sess = initiateSession();
		boolean checkSaved = false;
		Transaction tx = sess.beginTransaction();
		try {
			sess.saveOrUpdate(role);
			tx.commit();
			checkSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failing rollback is printed and swallowed, so the method still clears the session
			// and returns false rather than throwing.
			try {
				tx.rollback();
			} catch (Exception rollbackError) {
				rollbackError.printStackTrace();
			}
			// Clearing detaches the role, so the flush in destroySession has no pending change of
			// it to write.
			sess.clear();
			checkSaved = false;
		} finally {
			destroySession(sess);
		}
		return checkSaved;
	}

	@Override
	public List<Role> loadAllRoleByClientId(Long clientId) {
		Session session = initiateSession();
		List<Role> roles = null;
		try {
			roles = session.createQuery("from Role where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return roles;
	}

	@Override
	public RolePermissions getPermissionById(Long permissionId) {
		Session session = initiateSession();
		RolePermissions permission = null;
		try {
			// Returns null both for an unknown id and for a query failure, so callers cannot tell
			// the two apart.
			permission = (RolePermissions) session.createQuery("from RolePermissions where id = :id")
					.setParameter("id", permissionId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return permission;
	}

	@Override
	public List<Role> loadAllArchivedRoleByClientId(Long clientId) {
		Session session = initiateSession();
		List<Role> roles = null;
		try {
			roles = session.createQuery("from Role where client_id = :clientId and isActive = 0")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return roles;
	}

	/**
	 * The role with this id if it is an admin role, else null.
	 */
	@Override
	public Role getAdminRoleById(Long roleId) {
		Session session = initiateSession();
		Role role = null;
		try {
			// isAdmin = 1 excludes roles whose flag is 0 or null; setMaxResults(1) keeps
			// uniqueResult from failing on duplicate rows.
			role = (Role) session.createQuery("from Role where id = :roleId and isAdmin = 1")
					.setParameter("roleId", roleId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return role;
	}

	/**
	 * The client's active staff (PartyContact entities) holding a crew leader role.
	 */
	@Override
	public List loadAllCrewLeaderByClientId(Long clientId) {
		Session session = initiateSession();
		List crewLeaders = null;
		try {
			// The join yields one row per matching role, so without distinct a contact holding two
			// crew leader roles would appear twice. Both the contact and the role must be active.
			crewLeaders = session.createQuery("select distinct pc from PartyContact pc join pc.partyContactRoles r "
					+ "where pc.client_id = :clientId and pc.isActive = 1 and r.isActive = 1 and r.name like :roleName")
					.setParameter("clientId", clientId).setString("roleName", CREW_LEADER_ROLE).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return crewLeaders;
	}

	/**
	 * The ids (Long) of the client's active crew leader roles.
	 */
	@Override
	public List getCrewLeaderId(Long clientId) {
		Session session = initiateSession();
		List roleIds = null;
		try {
			// An empty list, not null, means the client has no active role matching the pattern;
			// null is returned only when the query fails.
			roleIds = session.createQuery("select r.id from Role r where r.client_id = :clientId and r.isActive = 1 "
					+ "and r.name like :roleName")
					.setParameter("clientId", clientId).setString("roleName", CREW_LEADER_ROLE).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return roleIds;
	}
}

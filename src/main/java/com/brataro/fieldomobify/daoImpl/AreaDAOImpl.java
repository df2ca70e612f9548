/*
 * Reads and writes Area rows for one client and splits them into active and archived lists by the
 * isActive flag. Each method opens its own session through initiateSession and closes it in
 * destroySession inside a finally block, so no session outlives a call. Only the save runs inside
 * a transaction.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.AreaDAO;
import com.brataro.fieldomobify.pojo.Area;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each method uses a short-lived session and returns detached entities; on failure it prints the
 * stack trace and returns null (false for the save).
 */
public class AreaDAOImpl implements AreaDAO {

	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * Flushes before closing, and the finally makes close run even when the flush throws; a flush
	 * exception then leaves the caller's finally and replaces its return value.
	 */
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
	public List<Area> loadAllAreabyClientId(Long clientId) {
		Session session = initiateSession();
		List<Area> listAreas = null;
		try {
			listAreas = session.createQuery("from Area where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listAreas;
	}

	@Override
	public boolean saveAreaDetails(Area areaDetails) {
		Session sess = initiateSession();
		boolean checkSaved = false;
		Transaction tx = sess.beginTransaction();
		try {
			sess.saveOrUpdate(areaDetails);
			tx.commit();
			checkSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Rolls back only while the transaction is still active. The clear then detaches
			// areaDetails, so the flush in destroySession has no pending change of it to write.
			if (tx.isActive()) {
				tx.rollback();
			}
			sess.clear();
			checkSaved = false;
		} finally {
			destroySession(sess);
		}
		return checkSaved;
	}

	@Override
	public Area showareaByareaId(long masterAreaId) {
		Session session = initiateSession();
		Area area = null;
		try {
			// Limiting the query to one row lets uniqueResult return that row, or null for an
			// unknown id, without failing on duplicates.
			area = (Area) session.createQuery("from Area where id = :id").setParameter("id", masterAreaId)
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return area;
	}

	@Override
	public List<Area> loadAllArchivedAreabyClientId(Long clientId) {
		Session session = initiateSession();
		List<Area> listAreas = null;
		try {
			// isActive = 0 selects archived rows; a row whose flag is null matches neither this
			// query nor the active one.
			listAreas = session.createQuery("from Area where client_id = :clientId and isActive = 0")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listAreas;
	}
}

/*
 * Stores and lists a client's canned responses, split into active and archived by isActive. Each
 * call opens a session, runs one HQL query or one transactional saveOrUpdate, and closes the
 * session in destroySession before returning, so callers get detached entities.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.CannedResponseDAO;
import com.brataro.fieldomobify.pojo.CannedResponses;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each method uses a short-lived session and returns detached entities; on failure it prints the
 * stack trace and returns null (false for the save).
 */
public class CannedResponseDAOImpl implements CannedResponseDAO {

	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * close sits in a finally, so the session is released even when flush throws.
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
	public boolean saveCannedResponseDetails(CannedResponses cannedResponses) {
		Session sess = initiateSession();
		boolean checkSaved = false;
		Transaction tx = sess.beginTransaction();
		try {
			sess.saveOrUpdate(cannedResponses);
			tx.commit();
			checkSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			// The rollback runs without checking the transaction state, and the nested finally
			// clears the session whether or not the rollback throws. If the rollback itself
			// throws, that exception leaves the method after destroySession runs, instead of false
			// being returned.
			try {
				tx.rollback();
			} finally {
				sess.clear();
			}
			checkSaved = false;
		} finally {
			destroySession(sess);
		}
		return checkSaved;
	}

	@Override
	public List<CannedResponses> loadAllCannedbyClientId(Long clientId) {
		Session session = initiateSession();
		List<CannedResponses> listCanned = null;
		try {
			// isActive = 1 selects active rows and isActive = 0 archived ones; a row whose flag is
			// null matches neither query.
			listCanned = session.createQuery("from CannedResponses where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listCanned;
	}

	/**
	 * The same active CannedResponses entities as loadAllCannedbyClientId.
	 */
	@Override
	public List listActiveCannedResponse(Long clientId) {
		Session session = initiateSession();
		List listCanned = null;
		try {
			listCanned = session.createQuery("from CannedResponses where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listCanned;
	}

	@Override
	public CannedResponses showCannedResponseByCannedId(long cannedId) {
		Session session = initiateSession();
		CannedResponses cannedResponses = null;
		try {
			// setMaxResults(1) keeps uniqueResult from failing if more than one row matches; an
			// unknown id gives null, the same value as a query failure.
			cannedResponses = (CannedResponses) session.createQuery("from CannedResponses where id = :id")
					.setParameter("id", cannedId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return cannedResponses;
	}

	@Override
	public List<CannedResponses> loadAllArchivedCannedbyClientId(Long clientId) {
		Session session = initiateSession();
		List<CannedResponses> listCanned = null;
		try {
			listCanned = session.createQuery("from CannedResponses where client_id = :clientId and isActive = 0")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listCanned;
	}
}

/*
 * Saves services and looks them up for a client, by id, as archived ones, and for the feedback
 * screens. Each method opens its own session, runs a single HQL query or a transactional
 * saveOrUpdate, and closes the session in destroySession before the result leaves, so returned
 * entities are detached. Lookups report failure as null, while an empty list means nothing
 * matched.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each method uses a short-lived session and returns detached entities; on failure it prints the
 * stack trace and returns null (false for the save). Service has no feedback flag, so the
 * feedback lists hold the client's active services.
 */
public class ServiceDAOImpl implements ServiceDAO {

	/**
	 * initiateSession uses this outside any try, so a factory that was never set throws out of the
	 * method instead of giving null.
	 */
	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * The finally makes close run after flush, even if the flush throws.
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
	public boolean saveOrUpdateService(Service service) {
		Session sess = initiateSession();
		boolean checkSaved = false;
		Transaction tx = sess.beginTransaction();
		try {
			sess.saveOrUpdate(service);
			tx.commit();
			checkSaved = true;
		} catch (Exception e) {
			// checkSaved is reset before the rollback, so false is returned even if the rollback
			// fails. The rollback error is printed, not thrown, and clear then detaches the
			// service so that the flush in destroySession has nothing of it to write.
			e.printStackTrace();
			checkSaved = false;
			try {
				tx.rollback();
			} catch (Exception re) {
				re.printStackTrace();
			}
			sess.clear();
		} finally {
			destroySession(sess);
		}
		return checkSaved;
	}

	@Override
	public List<Service> loadAllServicesByClientId(Long clientId) {
		Session session = initiateSession();
		List<Service> services = null;
		try {
			services = session.createQuery("from Service where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return services;
	}

	/**
	 * Looks the service up by the id of the given object only.
	 */
	@Override
	public Service loadByServiceId(Service service) {
		Session session = initiateSession();
		Service loaded = null;
		try {
			// A null service throws a NullPointerException inside the try, which the catch turns
			// into a null result, just like a missing row.
			loaded = (Service) session.createQuery("from Service where id = :id")
					.setParameter("id", service.getId()).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return loaded;
	}

	/**
	 * The same active Service entities as loadAllServicesByClientId.
	 */
	@Override
	public List loadAllActiveServiceByClientId(Long clientId) {
		Session session = initiateSession();
		List services = null;
		try {
			services = session.createQuery("from Service where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return services;
	}

	@Override
	public List<Service> loadAllArchiveServicesByClientId(Long clientId) {
		Session session = initiateSession();
		List<Service> services = null;
		try {
			// isActive = 0 selects archived services; a null flag matches neither this query nor
			// the active ones.
			services = session.createQuery("from Service where client_id = :clientId and isActive = 0")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return services;
	}

	@Override
	public ServiceDetail loadServiceDetailById(Long serDetailId) {
		Session session = initiateSession();
		ServiceDetail serviceDetail = null;
		try {
			// setMaxResults(1) lets uniqueResult return the single match, or null, without a
			// duplicate-row error.
			serviceDetail = (ServiceDetail) session.createQuery("from ServiceDetail where id = :id")
					.setParameter("id", serDetailId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return serviceDetail;
	}

	@Override
	public List<Service> loadAllServicesFeedbackByClientId(Long clientId) {
		Session session = initiateSession();
		List<Service> services = null;
		try {
			services = session.createQuery("from Service where client_id = :clientId and isActive = 1")
					.setParameter("clientId", clientId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return services;
	}

	@Override
	public List<Service> loadAllServicesFeedbackForSave(Long clientId, Long serviceId) {
		Session session = initiateSession();
		List<Service> services = null;
		try {
			// All three conditions must hold. A service that exists but is archived or belongs to
			// another client gives an empty list rather than null; for example, serviceId 12 owned
			// by client 9 gives an empty list when clientId is 7.
			services = session.createQuery("from Service where client_id = :clientId and id = :serviceId and isActive = 1")
					.setParameter("clientId", clientId).setParameter("serviceId", serviceId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return services;
	}
}

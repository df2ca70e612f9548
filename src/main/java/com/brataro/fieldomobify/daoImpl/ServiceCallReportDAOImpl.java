/*
 * Hibernate access to ServiceCallReport records: a transactional save or update, a list by client
 * id, and a fetch by id. Each method opens its own session and closes it through destroySession,
 * which flushes inside a try block so that close always runs.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.ServiceCallReportDAO;
import com.brataro.fieldomobify.pojo.ServiceCallReport;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class ServiceCallReportDAOImpl implements ServiceCallReportDAO {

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
	public boolean saveOrUpdateServiceCallReport(ServiceCallReport serviceCallReport) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();

		try {
			session.saveOrUpdate(serviceCallReport);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			session.clear();
			return false;

			} finally {

			destroySession(session);
		}
		return true;
	}

	@Override
	public List<ServiceCallReport> loadAllServiceCallReportByClientId(Long clientId) {
		List<ServiceCallReport> serviceCallReport = null;
		Session session = initiateSession();

		try {
			serviceCallReport = session.createQuery("from ServiceCallReport where client_id=" + clientId + "").list();

			return serviceCallReport;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public ServiceCallReport getServiceCallReportById(long servCallRepId) {
		
		Session session = initiateSession();
		ServiceCallReport servCallRep = null;

		try {
			servCallRep = (ServiceCallReport) session.createQuery("from ServiceCallReport where id=" + servCallRepId + "").setMaxResults(1)
					.uniqueResult();

			return servCallRep;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}
}

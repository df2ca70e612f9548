/*
 * Reads Branch and Territory rows for a client and saves a Territory. Each call uses its own
 * Hibernate session, which is flushed and closed before returning. Read failures are swallowed:
 * the list queries return an empty list and the single lookup returns null.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.TerritoryDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Territory;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class TerritoryDAOImpl implements TerritoryDAO{
	
	@Autowired
	SessionFactory sessionFactory;
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	private Session initiateSession() {
		return this.sessionFactory.openSession();
	}

	private void destroySession(final Session session) {
        if (session != null) {
            try {
                session.flush();
            } finally {
                session.close();
            }
        }
    }

	@Override
	public List<Branch> loadAllBranchesByClientId(Long clientId) {
		Session session = this.initiateSession();
		List<Branch>list = new ArrayList<>();
		try{
			// Loads only the client's active branches (isActive = 1), with the client id
			// concatenated into the query text. On error the initial empty ArrayList is returned,
			// not null.
			Query query = session.createQuery("from Branch where client_id = "+clientId+" and isActive =1");
			list = query.list();
			
			return list;
		} catch (final Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		}
	}

	/**
	 * Returns null when no Branch has this id, and when the query throws.
	 */
	@Override
	public Branch loadAllBranchesByBranchId(Long id) {
		Session session = this.initiateSession();
		Branch branch = null;
		try{
			Query query = session.createQuery("from Branch b where b.id="+id+"");
			branch = (Branch) query.uniqueResult();
			return branch;
		} catch (final Exception e) {
			e.printStackTrace();
			return branch;
		} finally {
			this.destroySession(session);
		}
	}

	@Override
	public boolean saveOrUpdateTerritory(Territory territory) {
		Session session = this.initiateSession();
		Transaction transaction = session.beginTransaction();
		try{
			session.saveOrUpdate(territory);
			transaction.commit();
		}catch (final Exception e) {
			e.printStackTrace();
			// Unlike the SignUpDAOImpl saves, a failure here rolls back the transaction if it is
			// still active. clear() then detaches the territory, so the flush in destroySession
			// does not try to write it again.
			if (transaction.isActive()) {
				transaction.rollback();
			}
			session.clear();
			return false;
		}finally {
			this.destroySession(session);
		}
		return true;
	}

	@Override
	public List<Territory> loadAllTerritoriesByClientId(Long clientId) {
		Session session = this.initiateSession();
		List<Territory> list = new ArrayList<>();
		try{
			// Unlike the branch query, there is no active filter here, so every territory with
			// this clientId is returned.
			Query query = session.createQuery("From Territory t where t.clientId="+clientId+"");
			list = query.list();
			return list;
		} catch (final Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		} 
	}
	
	

}

/*
 * Looks up and stores the entities used when an account signs up. Each call opens its own
 * Hibernate session from the injected SessionFactory and closes it before returning. The Dealer,
 * Device, AccountDetails and State lookups return the single match or null, whether nothing
 * matched or the query threw. The save methods each run saveOrUpdate in a fresh transaction and
 * report the outcome as a boolean, printing the stack trace on failure instead of throwing. No
 * session outlives a call, so the entities returned here come back detached.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.SignUpDAO;
import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.ClientShift;
import com.brataro.fieldomobify.pojo.Dealer;
import com.brataro.fieldomobify.pojo.Device;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.State;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class SignUpDAOImpl implements SignUpDAO{

	@Autowired
	SessionFactory sessionFactory;
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	private Session initiateSession() {
		return this.sessionFactory.openSession();
	}

	/**
	 * Flushes pending changes, then closes the session. The finally makes close run even when
	 * flush throws, so a failed flush does not leave the session open.
	 */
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
	public Dealer getDealerId(String dealerId) {
		Dealer dealer = null;
		Session session = this.initiateSession();
		try {
			Query query =session.createQuery("from Dealer where dealerId=:dealerId");
			query.setParameter("dealerId", dealerId);
			// Capped at one row, so uniqueResult returns one of the matches rather than throwing
			// when several dealers share the id. No match gives null.
			query.setMaxResults(1);
			dealer = (Dealer) query.uniqueResult();
			return dealer;
		} catch (final Exception e) {
			e.printStackTrace();
			return dealer;
		} finally {
			// Runs after the return value is taken, so the session is flushed and closed on both
			// the found path and the failed path.
			this.destroySession(session);
		} 
		
	}
	

	@Override	
	public Device getDeviceId(String deviceId) {
		Device device = null;
		Session session = this.initiateSession();
		try {
			Query query = session.createQuery("from Device where deviceId=:deviceId");
			query.setParameter("deviceId", deviceId);
			query.setMaxResults(1);
			device = (Device) query.uniqueResult();
			return device;
		} catch (final Exception e) {
			e.printStackTrace();
			return device;
		} finally {
			this.destroySession(session);
		} 
	}

	/**
	 * saveOrUpdate inserts or updates the Party depending on its identifier state. Any exception
	 * during the save or the commit gives false, and true comes only after a successful commit.
	 * The finally still flushes and closes the session before false is returned.
	 */
	@Override
	public boolean saveParty(Party party) {
		Session session = this.initiateSession();
		Transaction transaction = session.beginTransaction();
		try{
			session.saveOrUpdate(party);
			transaction.commit();
		}catch (final Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			this.destroySession(session);
		}
		return true;
	}
	@Override
	public boolean savePartyContact(PartyContact pc) {
		Session session = this.initiateSession();
		Transaction transaction = session.beginTransaction();
		try{
			session.saveOrUpdate(pc);
			transaction.commit();
		}catch (final Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			this.destroySession(session);
		}
		return true;
	}
	@Override
	public AccountDetails getSiteURl(String accountUrl) {
		Session session = this.initiateSession();
		AccountDetails accountDetails = null;
		try{
			System.out.println("====== site url DAO=========="+accountUrl);
			// Exact match on siteUrl, capped to one row like the other lookups. The result is null
			// when no account uses this URL.
			Query query =session.createQuery("from AccountDetails where siteUrl = :siteUrl");
			query.setParameter("siteUrl", accountUrl);
			query.setMaxResults(1);
			accountDetails = (AccountDetails) query.uniqueResult();
			return accountDetails;
		}catch (final Exception e) {
			e.printStackTrace();
			return accountDetails;
		}finally {
			this.destroySession(session);
		}
	}
	
	@Override
	public boolean saveOrUpdate(Role role) {
		Session session = this.initiateSession();
		Transaction transaction = session.beginTransaction();
		try{
			session.saveOrUpdate(role);
			transaction.commit();
		}catch (final Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			this.destroySession(session);
		}
		return true;
	}

	@Override
	public Dealer getDealerbyDealerName(String dealerName) {
		Dealer dealer =null;
		Session session = this.initiateSession();
		try {
			// Binds the given name to the dealerId property, so this gives the same result as
			// getDealerId for the same string. The value is returned after the finally, so null
			// also covers a failed query.
			Query query =session.createQuery("from Dealer where dealerId =:dealerId");
			query.setParameter("dealerId", dealerName);
			query.setMaxResults(1);
			dealer = (Dealer) query.uniqueResult();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.destroySession(session);
		} 
		return dealer;
	}

	@Override
	public Device getDevicebyDeviceName(String deviceId) {
		Device device =null;
		Session session = this.initiateSession();
		try {
			Query query =session.createQuery("from Device where deviceId =:deviceId");
			query.setParameter("deviceId", deviceId);
			query.setMaxResults(1);
			device = (Device) query.uniqueResult();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.destroySession(session);
		} 
		return device;
	}

	@Override
	public State getStatebyId(Long stateId) {
		State state =null;
		Session session = this.initiateSession();
		try {
			// The id is concatenated into the HQL text rather than bound as a parameter; with
			// stateId 5 the query reads "from State where id =5".
			Query query =session.createQuery("from State where id ="+stateId+"");
			query.setMaxResults(1);
			state = (State) query.uniqueResult();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			this.destroySession(session);
		} 
		return state;
	}

	/**
	 * Same save pattern as saveParty, here for a ClientShift.
	 */
	@Override
	public boolean saveShift(ClientShift shift) {
		Session session = this.initiateSession();
		Transaction transaction = session.beginTransaction();
		try{
			session.saveOrUpdate(shift);
			transaction.commit();
		}catch (final Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			this.destroySession(session);
		}
		return true;
	}
	
	

}

/*
 * Reads and writes client Party records, their contacts, payment ranges and app publish details
 * through Hibernate for an admin portal. Each public method opens its own session through
 * initiateSession, runs one HQL, native SQL or Criteria query, and passes the session to
 * destroySession in a finally block, so no session outlives a call. Exceptions inside the try
 * blocks are printed and swallowed, and the method then returns null, false or nothing. Paged
 * methods take a row offset and return at most 10 rows. Methods that write begin and commit their
 * own transaction on the session they opened.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.AdminPortalAccountDAO;
import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentRange;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminPortalAccountDAOImpl implements AdminPortalAccountDAO {
	
	/**
	 * Filled by field autowiring or through the setter below; it must be set before any method
	 * runs, since initiateSession dereferences it.
	 */
	@Autowired
	SessionFactory sessionFactory;
	
	public void setSessionFactory(SessionFactory sf) {
		this.sessionFactory = sf;
	}
	
	/**
	 * Opens a new session on every call, so entities returned by the methods are detached once the
	 * call ends.
	 */
	private Session initiateSession() {

		return sessionFactory.openSession();
	}

	/**
	 * Flushing before closing pushes pending changes to the database; a flush failure is printed,
	 * and the finally block still closes the session.
	 */
	private void destroySession(Session session) {

		if (session != null) {
			try {
				session.flush();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				session.close();
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Party> loadAllPartybyClientType(Integer parameter) {
		List<Party> partyList = null;
		Session session = initiateSession();
		try {
			partyList =  (List<Party>) session.createQuery("from Party where type ="+"'client'").setFirstResult(parameter).setMaxResults(10).list();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
		return partyList;
	}
	
	@Override
	public List<Party> loadAllPartyByFilterSearch(String filterVal, String filterVar) {
		List<Party> partyList = null; 
		Session session = initiateSession();
		try {
			Criteria criteria = session.createCriteria(Party.class);
			// A null filterVar throws here; the exception is caught and the method returns null.
			if (filterVar.equalsIgnoreCase("siteUrl")) {			
				 criteria.createCriteria("accountDetails").add(Restrictions.ilike("siteUrl", "%"+filterVal+"%"));
			}else if(!filterVar.equalsIgnoreCase("all")){
				criteria.add(Restrictions.ilike(filterVar, "%"+filterVal+"%"));
			}
			
			criteria.add(Restrictions.eq("type", "client"));
			
			partyList = (List<Party>) criteria.list();
					
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
		return partyList;
	}


	@Override
	public List<PartyContact> getPartyContactsByClientId(Long clientId) {
		List<PartyContact> allContacts = null;
		Session session = initiateSession();
		try {
			// Requires both the party association id and the client_id column to equal clientId,
			// so only the contacts a client holds for itself are returned.
			allContacts = session.createQuery("from PartyContact where party.id="+ clientId+" and client_id="+clientId+"").list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return allContacts;
	}

	@Override
	public Long getAccountTotal() {
		Long total = null;
		Session session = initiateSession();
		try {
			// HQL count yields a Long; 0 is returned when the result is null, and null is returned
			// only when the query fails.
			total = (Long) session.createQuery("select count(id) from Party where type ="+"'client'").setMaxResults(1).uniqueResult();
			if (total != null) {
				return total;
			}else {
				return 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public Party updateClient(Long clientId, Integer integer) {
		Party party = null;
		Session session = initiateSession();
		Transaction trans = null;
		try {
			party = (Party) session.createQuery("from Party where type ="+"'client'"+" and id="+clientId).setMaxResults(1).uniqueResult();
			if (party.getAccountDetails()!= null) {
				trans = session.getTransaction();
				trans.begin();
				party.getAccountDetails().setIndustryType(integer);
				session.save(party);
				trans.commit();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return party;
	}

	@Override
	public void addPaymentRange(Long clientId, Long freeUser, Double rate) {

		PaymentRange payRange = null;
		Session session = initiateSession();
		try {

			payRange = (PaymentRange) session.createQuery("from PaymentRange where client_id =" + clientId).setMaxResults(1).uniqueResult();
			if (payRange != null) {
				Transaction trans = session.getTransaction();
				trans.begin();
				if (rate != null && rate > 0) {
					payRange.setRate(rate);
					// freeUser is used as given here, unlike the new-row branch, which turns null
					// or non-positive values into 0.
					payRange.setFreeUsers(freeUser.intValue());
					session.saveOrUpdate(payRange);
				} else {
					session.delete(payRange);
				}
				trans.commit();
			} else {
				// A new range stores freeUser as 0 when it is null or not positive. It is saved
				// in its own transaction.
				Transaction trans = session.beginTransaction();
				PaymentRange newPayRange = new PaymentRange();
				newPayRange.setRate(rate);
				if(freeUser != null && freeUser >0) 
					newPayRange.setFreeUsers(freeUser.intValue());
				else
					newPayRange.setFreeUsers(0);
				newPayRange.setClient_id(clientId.intValue());
				session.saveOrUpdate(newPayRange);
				trans.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	
	@Override
	public Long getClientRegistrationTotal() {
		Long total = null;
		Session session = initiateSession();
		try {
			// Uses the same joins and filters as loadAllClientRegistration, so the count equals
			// that listing's total row count. The native count comes back as a BigInteger.
			total = ((BigInteger) session.createSQLQuery("SELECT count(p.party_id) FROM party p left join partycontact pc on (pc.party_id=p.party_id) left join billing_details b on (p.billingDetails_billing_details_id=b.billing_details_id) where p.type='client' and  pc.PARTYCONTACT_ID in (SELECT min(partycontact_id) FROM partycontact group by client_id)  order by p.created_date desc")
					.setMaxResults(1).uniqueResult()).longValue();
					 		
			if (total != null) {
				return total;
			} else {
				return 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public List<Party> loadAllClientRegistration(Integer parameter){
		List<Party> partyList = null;
		Session session = initiateSession();
		try {
			// The subquery keeps, for each client_id, only the contact with the smallest id, so
			// each client appears once with its first contact, newest registration first.
			Query query = session.createSQLQuery("SELECT p.party_id,p.party_name,pc.first_name,pc.last_name,p.phone_no,b.numberofUsers,p.created_date FROM party p left join partycontact pc on (pc.party_id=p.party_id) left join billing_details b on (p.billingDetails_billing_details_id=b.billing_details_id) where p.type='client' and  pc.PARTYCONTACT_ID in (SELECT min(partycontact_id) FROM partycontact group by client_id)  order by p.created_date desc");
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			partyList =  query.setFirstResult(parameter).setMaxResults(10).list();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
		return partyList;	
	}
	
	@Override
	public List<Party> loadAllClientRegistrationBySearch(Date date){
		List<Party> partyList = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calDateFrom = Calendar.getInstance();
		calDateFrom.setTime(date);
		// Moving forward 24 hours turns a date at 10:30 on the 4th into 10:30 on the 5th, so the
		// 5th is the day searched.
		calDateFrom.add(Calendar.HOUR_OF_DAY, 24);
		
		date = calDateFrom.getTime();
		
		Session session = initiateSession();
		
		try {
			// The first ten characters of the formatted date are the yyyy-MM-dd part, and LIKE
			// with a trailing % matches any time on that day.
			Query query = session.createSQLQuery("SELECT p.party_id,p.party_name,pc.first_name,pc.last_name,p.phone_no,b.numberofUsers,p.created_date FROM party p left join partycontact pc on (pc.party_id=p.party_id) left join billing_details b on (p.billingDetails_billing_details_id=b.billing_details_id) where p.type='client' and p.created_date LIKE "+"'"+sdf.format(date).substring(0, 10)+"%'"+" and  pc.PARTYCONTACT_ID in (SELECT min(partycontact_id) FROM partycontact group by client_id)  order by p.created_date desc");
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			partyList =  query.list();
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
		return partyList;	
	}
	
	
	@Override
	public List<Party> loadAllClientRegTotalWithAllDetail(Integer parameter) {
		List<Party> partyList = null;
		Session session = initiateSession();
		try {
			Query query=session.createSQLQuery("select p.party_name,(select count(c.PARTY_ID) from customerdetails c where c.client_id=p.party_id) as customercount,(select count(e.estimate_id) from estimate e where e.client_id=p.party_id) as estimatecount,(select count(w.work_order_id) from work_order w where w.client_id=p.party_id) as workordercount,(select count(i.invoice_id) from invoice i where i.client_id=p.party_id) as invoicecount from party p where type='client'");
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			partyList = query.setFirstResult(parameter).setMaxResults(10).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return partyList;
	}
	@Override
	public boolean saveAdminPortalDetails(AppPublishDetails appPublishDetails) {
		boolean isSuccess = true;
		Session session = initiateSession();
		Transaction trnx = session.beginTransaction();
		
		try {
			session.saveOrUpdate(appPublishDetails);
			trnx.commit();
			System.out.println("DAO layer saved successfully======");
		}catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}finally {
			destroySession(session);
		}
		return isSuccess;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AppPublishDetails> loadAllAdminPortalData() {
		List<AppPublishDetails> appPublishDetailsList = null;
		Session session = initiateSession();
		try {
			// Returns every record with no paging or ordering.
			appPublishDetailsList =  session.createQuery("from AppPublishDetails").list();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
		return appPublishDetailsList;
	}

	@Override
	public AppPublishDetails showAdminById(long id) {
		AppPublishDetails appPublishDetails = null;
		Session session = initiateSession();
		try {
			appPublishDetails = (AppPublishDetails) session.createQuery("from AppPublishDetails where id = "+ id +"").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
		e.printStackTrace();
		}finally {
			destroySession(session);
		}
		
		return appPublishDetails;
	}
	
}

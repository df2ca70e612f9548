/*
 * Hibernate data access for sign-in, account lookup, sign-up reporting and activity logging. Every
 * public method opens its own session from the injected SessionFactory, runs one HQL or native SQL
 * query or one write, and always hands the session to destroySession in a finally block. Lookups
 * match PartyContact or Party rows by user name, password, e-mail, client code, domain name, site
 * URL or subscription key, and many of them keep only parties whose type is 'client'. Most methods
 * print a failure and return null. saveUser instead rolls back and rethrows, and
 * getPartyContactcount returns 0. No state is shared between calls except the factory.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.LoginDAO;
import com.brataro.fieldomobify.pojo.ActivityLog;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.User;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class LoginDAOImpl implements LoginDAO {

	/**
	 * Spring injects the factory into this field, or the setter below sets it. Each method opens a
	 * fresh session, so no session or first-level cache carries over from one call to the next.
	 */
	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * openSession gives a new session that is not bound to any current-session context, so the
	 * caller owns it and must pass it to destroySession.
	 */
	private Session initiateSession() {

		return sessionFactory.openSession();
	}

	/**
	 * The flush before close is what writes the save, saveOrUpdate and update calls of the methods
	 * here that never commit a transaction. The null check lets a caller pass a session that was
	 * never opened.
	 */
	private void destroySession(Session session) {
		if (session != null) {
			session.flush();

			session.close();
		}
	}

	@Override
	public List adminSignupReport() {
		Session session = initiateSession();
		List reportList = null;
		try {
			// The where clause keeps parties of type 'client' that have no vendordetails row and
			// whose contact holds role id '1'. The min(partycontact_id) per client_id subquery
			// keeps only the earliest contact of each client, so a client shows up once. Because
			// the joins are left joins, a party without a sign_up_detail row is still listed, with
			// null no_of_user and created_date.
			Query query = session.createSQLQuery(
					"select p.party_name,pc.email,pc.first_name as firstname,pc.phno,sd.no_of_user,sd.created_date,pc.client_id,pc.PARTYCONTACT_ID,pc.verified from party p left join customerdetails cd on (p.party_id=cd.party_id) left join vendordetails v on (p.party_id=v.partyid_PARTY_ID) left join partycontact pc on (pc.party_id=p.party_id) left join partyContactRoles pr on (pr.PARTYCONTACT_ID=pc.PARTYCONTACT_ID)left join role r on (r.id=pr.id) left join sign_up_detail sd on (sd.party_id=p.party_id) where   p.type='client' and v.partyid_PARTY_ID is null and r.id='1' and pc.PARTYCONTACT_ID in (SELECT min(partycontact_id) FROM partycontact group by client_id)");
			// Without this transformer each row would come back as an Object[] with its columns in
			// select order.
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			reportList = query.list();

			return reportList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		// Reached only after an exception, so callers get null rather than an empty list.
		return null;
	}

	@Override
	public List executeSQLQuery(String queryString, boolean isHql) {
		Session session = initiateSession();
		List resultList = null;
		try {
			Query query;
			if (isHql) {
				query = session.createQuery(queryString);
			} else {
				// native queries return each row as a column-alias map
				query = session.createSQLQuery(queryString);
				query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
			}
			resultList = query.list();

			return resultList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public User loadUserByAuthentication(String userName, String password) {

		Session session = initiateSession();
		User user = null;
		try {
			user = (User) session
					.createQuery(
							"from User u where u.userName=:userName and u.password=:password")
					.setString("userName", userName).setString("password", password)
					.uniqueResult();

			return user;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public void updateUser(User user) {
		Session session = initiateSession();
		try {
			session.saveOrUpdate(user);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	@Override
	public CustomerPayment loadCustomerPaymentById(Long customerPayId) {

		Session session = initiateSession();
		CustomerPayment customerPayment = null;
		try {
			// The id goes into the HQL text as a quoted literal, so id 42 gives cp.id='42'.
			customerPayment = (CustomerPayment) session
					.createQuery("from CustomerPayment cp where cp.id='" + customerPayId + "'").uniqueResult();

			return customerPayment;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public void updateCustomerPayment(CustomerPayment customerPayment) {
		Session session = initiateSession();
		try {
			session.saveOrUpdate(customerPayment);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	@Override
	public void saveUser(User user) {
		Session session = initiateSession();
		Transaction tx = null;
		try {
			tx = session.getTransaction();
			tx.begin();
			session.save(user);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// The transaction can already be inactive if begin itself failed, and rolling back
			// then would throw again.
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			// Clearing drops the user that failed to save, so the flush in destroySession does not
			// try to insert it a second time. The exception is then rethrown wrapped in a
			// RuntimeException.
			session.clear();
			throw new RuntimeException(e);
		} finally {
			destroySession(session);
		}
	}

	@Override
	public List listAllUser() {
		Session session = initiateSession();
		List<User> userList = null;

		try {
			userList = session.createQuery("from User").list();

			return userList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public User getUserByUserName(String userName) {

		Session session = initiateSession();
		User user = null;
		try {
			// No result limit, so a user name held by two users makes uniqueResult throw and the
			// method return null.
			user = (User) session.createQuery("from User where userName=:userName")
					.setString("userName", userName).uniqueResult();

			return user;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public PartyContact findPartyContactByUserName(String userName, String partyCode) {
		Session session = initiateSession();
		PartyContact user = null;

		try {
			// setMaxResults(1) makes uniqueResult return the first match instead of throwing when
			// several contacts share a user name within one party code.
			user = (PartyContact) session.createQuery("from PartyContact p where p.username=:userName and party.code=:partyCode")
					.setString("userName", userName).setString("partyCode", partyCode)
					.setMaxResults(1).uniqueResult();

			return user;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public Party getPartyByCompanyId(String code)
	{
		Session session = initiateSession();
		Party party = null;
		try {
			// Only parties of type 'client' count. Two client parties with the same code make
			// uniqueResult throw, and null is returned.
			party = (Party) session.createQuery("from Party p where code=:code and type='client' ")
					.setString("code", code)
					.uniqueResult();

			return party;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	
	}

	@Override
	public Party getPartyBySiteUrl(String siteUrl) {
		Session session = initiateSession();
		Party party = null;
		try {
			// Matches through the party's accountDetails association and, unlike the code lookup,
			// does not restrict the party type.
			party = (Party) session.createQuery("from Party where accountDetails.siteUrl=:siteUrl")
					.setString("siteUrl", siteUrl).setMaxResults(1).uniqueResult();

			return party;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public List<String> loadAllSiteUrlByEmail(String email) {
		Session session = initiateSession();
		List<String> siteUrls = null;
		try {
			// The where conditions on pc.email and p.type discard the rows that the right joins
			// add without a party or contact. The result is the distinct site_url values of client
			// parties that have a contact with this e-mail, returned as plain strings because no
			// result transformer is set.
			siteUrls = session.createSQLQuery(
					"select DISTINCT(a.site_url) from party p right join account_details a on a.account_details_id=p.accountDetails_account_details_id right join partycontact pc on p.party_id=pc.PARTY_ID where pc.email=:email and p.type='client'")
					.setString("email", email).list();

			return siteUrls;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public PartyContact getPasswordforClient(String emailId, String clientCode) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			System.out.println("DAO Layer get password");
			// Returns the whole first matching contact of a client party, found by e-mail and
			// client code.
			partyContact = (PartyContact) session.createQuery(
					"select pc from PartyContact pc where pc.emailId=:emailId and pc.party.code=:clientCode and pc.party.type='client'")
					.setString("emailId", emailId).setString("clientCode", clientCode)
					.setMaxResults(1).uniqueResult();

			return partyContact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public PartyContact getPartyContactByUserNamePassword(String userName, String password, String domainName) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			// The domain name, user name and password must all match, and only the first matching
			// contact is returned.
			partyContact = (PartyContact) session.createQuery(
					"from PartyContact p where p.party.domainName=:domainName and p.username=:userName and p.password=:password ")
					.setString("domainName", domainName).setString("userName", userName)
					.setString("password", password).setMaxResults(1).uniqueResult();

			return partyContact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public Party getPartyBySubScriptionKey(String subScriptionKey, String clientCode) {
		Session session = initiateSession();
		// The transaction begins before the try block, and it is committed only when a party is
		// found.
		Transaction transaction = session.beginTransaction();
		Party party = null;
		try {
			party = (Party) session.createQuery("from Party where accountDetails.subScriptionKey=:subScriptionKey")
					.setString("subScriptionKey", subScriptionKey).setMaxResults(1).uniqueResult();
			// a valid subscription key activates the party
			if (party != null) {
				party.setIsActive(true);
				session.saveOrUpdate(party);
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning inside the catch still runs the finally block, so the session is closed on
			// this path as well.
			return null;
		} finally {
			destroySession(session);
		}
		return party;
	}

	@Override
	public long getPartyContactcount(String userName, String password, String domainName) {
		Session session = initiateSession();
		try {
			// Counts the contacts whose party has this domain name and whose username matches. For
			// example, two such contacts give 2. The count query yields a Long, which unboxes into
			// the long return, and a failure yields 0.
			return (Long) session.createQuery(
					"select count(id) from PartyContact p where  p.party.domainName=:domainName and p.username=:userName ")
					.setString("domainName", domainName).setString("userName", userName)
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return 0L;
	}

	@Override
	public PartyContact getPartyContactByUserNamePasswordAndClientCode(String userName, String password,
			String clientCode) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			// Same match as the domain-based lookup, except that the client code of the party
			// scopes it instead of the domain name.
			partyContact = (PartyContact) session.createQuery(
					"from PartyContact p where p.username=:userName and p.password=:password and p.party.code=:clientCode")
					.setString("userName", userName).setString("password", password)
					.setString("clientCode", clientCode).setMaxResults(1).uniqueResult();

			return partyContact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public List<PartyContact> getAllPartyNameList(String emailId, String domainName) {
		Session session = initiateSession();
		List<PartyContact> partyContacts = null;
		try {
			// Returns every contact with this e-mail across the client parties of the domain, and
			// each contact carries its own party.
			partyContacts = session.createQuery(
					"select pc from PartyContact pc where pc.emailId =:emailId and pc.party.type ='client' and pc.party.domainName=:domainName")
					.setString("emailId", emailId).setString("domainName", domainName).list();

			return partyContacts;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public PartyContact getPartyContactbyPartyId(Long partyId) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			// The party id goes into the text as a number literal. The first contact is returned
			// only when that party is of type 'client'.
			partyContact = (PartyContact) session.createQuery("select pc from PartyContact pc where pc.party.id = "
					+ partyId + " and pc.party.type ='client'").setMaxResults(1).uniqueResult();

			return partyContact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public Party getPartyClientBySubscritionKey(String subScriptionKey) {
		Session session = initiateSession();
		session.beginTransaction();
		Party party = null;
		try {
			party = (Party) session.createQuery("from Party where accountDetails.subScriptionKey=:subScriptionKey")
					.setString("subScriptionKey", subScriptionKey).setMaxResults(1).uniqueResult();

			return party;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public PartyContact getPartyContactbyEmailId(String emailId, String domainName) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			partyContact = (PartyContact) session.createQuery(
					"select pc from PartyContact pc where pc.emailId =:emailId and pc.party.domainName=:domainName and pc.party.type ='client'")
					.setString("emailId", emailId).setString("domainName", domainName)
					.setMaxResults(1).uniqueResult();

			return partyContact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public PartyContact updatePartyContactLastLoginTime(PartyContact partyContact) {
		Session session = initiateSession();
		PartyContact loadedContact = (PartyContact) session.get(PartyContact.class, partyContact.getId());
		loadedContact.setLoginTime(DateConversions.convertTimeZone(new Date()));
		try {
			session.update(loadedContact);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return loadedContact;
	}

	@Override
	public PartyContact saveActivityLog(PartyContact partyContact, String action) {
		Session session = initiateSession();
		ActivityLog activityLog = new ActivityLog();
		activityLog.setAction(action);
		activityLog.setCreateDate(DateConversions.convertTimeZone(new Date()));
		activityLog.setUser(partyContact.getFullName());
		activityLog.setClient_id(partyContact.getClient_id());
		activityLog.setPartyContactid(partyContact);
		try {
			session.save(activityLog);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return partyContact;
	}

	@Override
	public PartyContact saveLogoutActivityLog(PartyContact partyContact, String action) {
		Session session = initiateSession();
		ActivityLog activityLog = new ActivityLog();
		activityLog.setAction(action);
		activityLog.setCreateDate(DateConversions.convertTimeZone(new Date()));
		activityLog.setUser(partyContact.getFullName());
		activityLog.setClient_id(partyContact.getClient_id());
		activityLog.setPartyContactid(partyContact);
		try {
			session.save(activityLog);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return partyContact;
	}
	
}

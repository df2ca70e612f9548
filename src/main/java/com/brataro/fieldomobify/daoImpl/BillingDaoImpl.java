/*
 * Reads and writes billing records (customer payments, user subscriptions, price ranges, billing
 * details and billable users) through Hibernate HQL and Criteria queries. Every public method
 * opens its own session from the shared SessionFactory with initiateSession and hands it to
 * destroySession in a finally block, so no session outlives a call and callers need no particular
 * call order. Writes run inside a transaction begun and committed on that same session. On an
 * exception most readers return whatever they had assigned so far, usually null, and the writers
 * return normally, so callers must read null as either "not found" or "failed".
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.BillingDao;
import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.PaymentRange;
import com.brataro.fieldomobify.pojo.UsersSubscription;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

public class BillingDaoImpl implements BillingDao{
	/**
	 * Injected by Spring or set through setSessionFactory; it must be set before any query method
	 * runs, because initiateSession dereferences it.
	 */
	@Autowired
	SessionFactory sessionFactory;
	
	/**
	 * Page size used only by getAllBillableUser; it is public, static and not final, so changing
	 * it shifts every page offset computed afterwards.
	 */
	public static int PAGINATION_LIST_SIZE = 15;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * Flushes pending changes before closing; the finally ensures the session is closed even when
	 * the flush throws, though that flush exception still propagates to the caller's finally
	 * block.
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
		public CustomerPayment getRecentCustomerPayment(long clientId) {
			Session session = initiateSession();
			CustomerPayment customerPayment=null; 
			List<CustomerPayment> customerPaymentList = null;
			try {
				// Descending id with a limit of 1 yields the newest payment row for the client; an
				// empty result leaves customerPayment null.
				customerPaymentList = session.createQuery("from CustomerPayment where client_id=" + clientId +" ORDER BY id desc").setMaxResults(1).list();	

				if (customerPaymentList != null && customerPaymentList.size() > 0)
					customerPayment = customerPaymentList.get(0);
			} catch (Exception e) {
				return customerPayment;
			} finally {
				destroySession(session);
			}
			return customerPayment;
		}
	 
	 
	 
	 @Override
	 public UsersSubscription getFirstUsersSubscription(long clientId) {
			Session session = initiateSession();
			UsersSubscription usersSubscription = null; 
			List<UsersSubscription> usersSubscriptionList = null;
			
			try {
				// Ascending id with a limit of 1 yields the client's oldest subscription row, the
				// opposite end from getRecentCustomerPayment.
				usersSubscriptionList = session.createQuery("from UsersSubscription where client_id=" + clientId +" ORDER BY id asc").setMaxResults(1).list();	

				if (usersSubscriptionList != null && usersSubscriptionList.size() > 0)
					usersSubscription = usersSubscriptionList.get(0);
			} catch (Exception e) {
				return usersSubscription;
			} finally {
				destroySession(session);
			}
			return usersSubscription;
		}
	 
	 
	 @Override
	 public Double getAmountByNumberOfUser(long numberOfUser, String domainTld) {
			Session session = initiateSession();
			Double amount=null;
			
			try {
				// Reads the price from the shared range rows (client_id 0) that match the user
				// count and domain, unlike getPaymentRangeByClient, which looks up a client's own
				// row; returns null when no row matches or the query fails.
				amount = (Double) session.createQuery("select amount from PaymentRange where noOfUser='"+numberOfUser+"' and domainName=:domainName and client_id='0'").setString("domainName", domainTld).setMaxResults(1).uniqueResult();	
			} catch (Exception e) {
				return null;
			}finally {
				destroySession(session);
			}
			return amount;
		}
	 @Override
		public void addCustomerPayment(CustomerPayment customerPayment) {
			Session session = initiateSession();
			Transaction transaction = null;
			try {
				// The save runs in a transaction on this method's own session, and the commit
				// happens before destroySession closes it.
				transaction = session.getTransaction();
				transaction.begin();
				session.saveOrUpdate(customerPayment);
				transaction.commit();
			} catch (Exception e) {
			}finally {
				destroySession(session);
			}
		}


	@Override
	public List<CustomerPayment> loadAllCustomerPayment(Long clientId, String branchIds) {
		Session session = initiateSession();
		List<CustomerPayment> customerPaymentList = null;
		try {
			// Returns every payment for the client, newest first; branchIds takes no part in the
			// query.
			customerPaymentList = session
							.createQuery("from CustomerPayment where client_id=" + clientId + " ORDER BY id desc") 		
							.list();
			
		} catch (Exception e) {
			return customerPaymentList;
		} finally {
			destroySession(session);
		}
		return customerPaymentList;

	}
	
	@Override
	public UsersSubscription saveUsersSubscription(UsersSubscription usersSubscription) {
		Session session = initiateSession();
		Transaction transaction = null;
		try {
			transaction = session.getTransaction();
			transaction.begin();
			session.saveOrUpdate(usersSubscription);
			transaction.commit();
		} catch (Exception e) {
			return usersSubscription;
		}finally {
			destroySession(session);
		}
		return usersSubscription;
	}

	@Override
	public List<PaymentRange> loadPaymentRanges(String domainName) {
		Session session = initiateSession();
		List<PaymentRange> paymentRangeList= null;
		try {
			// Lists the shared price ranges (client_id 0) for one domain; on failure the list
			// stays null.
			paymentRangeList = session
					.createQuery("from PaymentRange where "
							+ " client_id='0' and domainName=:domainName ")
					.setString("domainName", domainName)
					.list();
		} catch (Exception e) {
		} finally {
			destroySession(session);
		}
		return paymentRangeList;
	}

	@Override
	public BillingDetails getBillingDetailsById(BillingDetails billingDetails) {
		Session session = initiateSession();
		
		try {
			// Only the id of the argument is used; the variable is then replaced by the loaded
			// entity, so a missing row returns null, while a failed query returns the original
			// argument unchanged.
			billingDetails = (BillingDetails) session.createQuery("from BillingDetails where id='"+billingDetails.getId()+"'").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return billingDetails;
		} finally {				
			destroySession(session);
		}
		return billingDetails;
	}


	@Override
	public PaymentRange getPaymentRangeByClient(Long clientId) {
		Session session = initiateSession();
		PaymentRange paymentRange = null;
		try {
			 // With setMaxResults(1), uniqueResult cannot fail on several rows; the first
			 // client-specific range found is returned.
			 paymentRange = (PaymentRange) session.createQuery("from PaymentRange where client_id='"+clientId+"'").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return paymentRange;
		}finally {
			destroySession(session);
		}
		return paymentRange;
	}


	@Override
	public List<CustomerPayment> loadLastTwoCustomerPayment(Long clientId, String branchIds) {
		Session session = initiateSession();
		List<CustomerPayment> customerPaymentList = null;
		try {
			// Descending id with a limit of 2 gives the newest payment and the one before it, in
			// that order.
			customerPaymentList = session
							.createQuery("from CustomerPayment where client_id=" + clientId + " ORDER BY id desc") 		
							.setMaxResults(2).list();
			
		} catch (Exception e) {
			return customerPaymentList;
		} finally {
			destroySession(session);
		}
		return customerPaymentList;
	}

	@Override
	public List<UsersSubscription> listUsersSubscriptionBeforeDate(Date firstDateOfPreviousMonth, Long partyId) {
		Session session = initiateSession();
		List<UsersSubscription> usersSubscriptionList=null;
		try {
			// Criteria query: subscriptions of this client created strictly before the given date
			// (lt, not le), newest id first.
			Criteria criteria =session.createCriteria(UsersSubscription.class);
			criteria.add(Restrictions.eq("client_id",partyId));
			criteria.add(Restrictions.lt("createDate", firstDateOfPreviousMonth));
			criteria.addOrder(Order.desc("id"));
			usersSubscriptionList = criteria.list();
		}catch (Exception e) {
			return usersSubscriptionList;
		} finally {
			destroySession(session);
		}
		return usersSubscriptionList;
	}


	@Override
	public List<BillableUser> loadLastTwoBillableUser(Long partyId, String branchIds) {
		Session session = initiateSession();
		List<BillableUser> billableUserList = null;
		try {
			
			// Same newest-two pattern as loadLastTwoCustomerPayment, but keyed on the party
			// association of BillableUser.
			billableUserList = session
					.createQuery("from BillableUser where party.id=" + partyId + " ORDER BY id desc") 		
					.setMaxResults(2).list();
			
		} catch (Exception e) {
			return billableUserList;
		} finally {
			destroySession(session);
		}
		return billableUserList;
	}


	@Override
	public BillableUser getRecentCustomerBillableUser(long clientId) {
		return null;
	}


	@Override
	public void addBillableUser(BillableUser billableUser) {
		Session session = initiateSession();
		Transaction transaction = null;
		try {
			transaction = session.getTransaction();
			transaction.begin();
			session.saveOrUpdate(billableUser);
			transaction.commit();
		} catch (Exception e) {
		}finally {
			destroySession(session);
		}
	}


	@Override
	public BillableUser checkDuplicateBill(long partyId, Date firstDateOfPreviousMonth, Date lastDateOfPreviousMonth) {
		Session session = initiateSession();
		BillableUser billableUser = null; 
		List<BillableUser> billableUserList = null;
		System.out.println("firstDateOfPreviousMonth="+firstDateOfPreviousMonth);
		System.out.println("lastDateOfPreviousMonth"+lastDateOfPreviousMonth);
		// The date is split into day, month and year so the HQL day(), month() and year()
		// functions can match fromDate whatever its time of day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(firstDateOfPreviousMonth);
		
		try {
			// A bill counts as a duplicate when its fromDate falls on the same calendar day as
			// firstDateOfPreviousMonth for this party; the first such row is returned, or null
			// when none exists.
			Query query = session.createQuery("from BillableUser where party.id=" + partyId + " and "
					+" day(fromDate) = :date and month(fromDate) = :month and year(fromDate) = :year");
			query.setInteger("date", cal.get(Calendar.DAY_OF_MONTH));
			// Calendar months are zero-based while HQL month() is one-based, so a Calendar month
			// of 2 is sent as 3.
			query.setInteger("month", cal.get(Calendar.MONTH) + 1);
			query.setInteger("year", cal.get(Calendar.YEAR));
			billableUserList = query.list();
			if (billableUserList != null && billableUserList.size() > 0)
				billableUser = billableUserList.get(0);
		}catch (Exception e) {
			return billableUser;
		} finally {
			destroySession(session);
		}
		return billableUser;
		
	}


	@Override
	public BillableUser lastMonthBill(long clientId) {
		Session session = initiateSession();
		BillableUser billableUser = null; 
		List customerPaymentList = null;
		try {
			// Takes the newest CustomerPayment row for the client by descending id and returns it
			// as the method's result.
			customerPaymentList = session.createQuery("from CustomerPayment where client_id=" + clientId +" ORDER BY id desc").setMaxResults(1).list();	

			if (customerPaymentList != null && customerPaymentList.size() > 0)
				billableUser = (BillableUser) customerPaymentList.get(0);
		} catch (Exception e) {
			return billableUser;
		} finally {
			destroySession(session);
		}
		return billableUser;
	}


	@Override
	public List getAllBillableUser(Integer firstResult, Long partyId) {
		Session session = initiateSession();
		List billableUserList=new ArrayList();
		String where_Clause = "";
		try {
			// A partyId of 0 or less leaves out the where clause, so bills of all parties are
			// listed.
			if (partyId > 0)
				where_Clause = "where b.party.id=" + partyId + " ";
			
			String sqlQuery = "From BillableUser b " + where_Clause + " order by b.party.partyName,b.id,b.billMonth";
			// firstResult is a one-based page number: page 3 skips (3 - 1) * 15 = 30 rows and
			// returns up to 15; null or 0 returns the whole ordered list.
			if(firstResult != null && firstResult != 0){
				billableUserList = session.createQuery(sqlQuery).setFirstResult((firstResult -1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
			}else{
				billableUserList = session.createQuery(sqlQuery).list();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return billableUserList;
		} finally {
			destroySession(session);
		}
		return billableUserList;
	}


	@Override
	public long getCountofBillableUser(Long partyId) {
		// Starts at 0, so a failed query reports zero rather than null.
		Long count = 0l;
		Session session = initiateSession();
		String where_Clause = "";
		try {
			if (partyId > 0){
				where_Clause = "where party.id=" + partyId + " ";
			}
			// Uses the same partyId rule as getAllBillableUser, so this count matches the total
			// that method pages through.
			count =(Long) session.createQuery("select count(*) from BillableUser "+ where_Clause + "").setMaxResults(1).uniqueResult();
			
		} catch (Exception e) {
			e.printStackTrace();
			return count;
		} finally {
			destroySession(session);
		}
		return count;
	}


	@Override
	public BillableUser checkDuplicateBillClient(Date firstDateOfPreviousMonth, Date lastDateOfPreviousMonth) {
		Session session = initiateSession();
		BillableUser billableUser = null; 
		List<BillableUser> billableUserList = null;
		System.out.println("firstDateOfPreviousMonth="+firstDateOfPreviousMonth);
		System.out.println("lastDateOfPreviousMonth"+lastDateOfPreviousMonth);
		Calendar cal = Calendar.getInstance();
		cal.setTime(firstDateOfPreviousMonth);
		
		try {
			// Same day, month and year match as checkDuplicateBill but without a party filter, so
			// any party's bill on that day is returned.
			Query query = session.createQuery("from BillableUser where "
					+" day(fromDate) = :date and month(fromDate) = :month and year(fromDate) = :year");
			query.setInteger("date", cal.get(Calendar.DAY_OF_MONTH));
			query.setInteger("month", cal.get(Calendar.MONTH) + 1);
			query.setInteger("year", cal.get(Calendar.YEAR));
			billableUserList = query.list();
			if (billableUserList != null && billableUserList.size() > 0)
				billableUser = billableUserList.get(0);
		}catch (Exception e) {
			return billableUser;
		} finally {
			destroySession(session);
		}
		return billableUser;
	}
}

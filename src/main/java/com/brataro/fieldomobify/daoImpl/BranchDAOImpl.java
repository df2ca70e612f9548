/*
 * Loads, counts, searches and saves Branch entities of a client through HQL, with one session per
 * call: each method opens a session with initiateSession and releases it in destroySession, which
 * flushes and then closes. Active and archived branches are told apart by isActive 1 or 0, and the
 * main branch by mainBranch '1'. Readers print the stack trace and return null on any exception,
 * so for list and count methods null means failure while an empty list or zero means no match;
 * saveBranchDetails reports success as a boolean instead.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.pojo.Branch;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class BranchDAOImpl implements BranchDao {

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

	/**
	 * Splits a comma-separated id string into Longs, trimming each part and skipping empty ones,
	 * so "3, 7,,9" gives [3, 7, 9]; a non-numeric part throws NumberFormatException.
	 */
	private List<Long> parseIds(String ids) {
		List<Long> result = new ArrayList<Long>();
		for (String part : ids.split(",")) {
			String trimmed = part.trim();
			if (!trimmed.isEmpty()) {
				result.add(Long.valueOf(trimmed));
			}
		}
		return result;
	}

	@Override
	public List<Branch> loadAllBranchClientId(Long clientId) {
		Session session = initiateSession();
		List<Branch> listBranches = null;
		try {
			
			listBranches = session
					.createQuery("from Branch where client_id = " + clientId + " and isActive =1 order by name") 
							.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return listBranches;
	}

	@Override
	public boolean saveBranchDetails(Branch bran) {
		Session sess = initiateSession();
		boolean checkSaved = false;
		// The transaction is begun before the try, so a failure to begin propagates to the caller
		// rather than returning false.
		Transaction tx = sess.beginTransaction();
		try {
			sess.saveOrUpdate(bran);
			tx.commit();
			System.out.println("DAO layer saved successfully======");
			// True is set only after the commit succeeds, so the result reflects a committed save.
			checkSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				tx.rollback();
			} catch (Exception re) {
				re.printStackTrace();
			}
			// Clearing after rollback detaches the failed entity, so the flush in destroySession
			// does not try to write it again.
			sess.clear();
			checkSaved = false;
		} finally {
			destroySession(sess);
		}
		return checkSaved;
	}


	@Override
	public Branch showBranchById(long id) {
		Session session = initiateSession();
		Branch branch = null;
		try {
			branch = (Branch) session.createQuery("from Branch where id = " + id + "").setMaxResults(1).uniqueResult();			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return branch;
	}

	@Override
	public Branch loadMainBranches(Long clientId, String branchIds) {
		Session session = initiateSession();
		
		Branch branch = null;

		List<Branch> partyBranchList = null;
		
		try {

			// Looks for an active main branch of the client whose id is among branchIds; a parse
			// error in parseIds is caught like a query failure and returns null.
			partyBranchList = session.createQuery("from Branch where mainBranch='1' and id in (:branchIds"
					+ ") and isActive =1 and client_id= " + clientId + "")
					.setParameterList("branchIds", parseIds(branchIds)).setMaxResults(1).list();

			if (partyBranchList != null && partyBranchList.size() > 0)
				branch = partyBranchList.get(0);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}

		return branch;
	}
	
	@Override
	public List<Branch> loadAllArchivedBranchbyClientId(Long clientId) {
		Session session = initiateSession();
		List<Branch> listBranches = null;
		try {
			// Archived branches are the rows with isActive 0; unlike the active list, they are
			// returned in no set order.
			listBranches = session.createQuery( "from Branch where client_id = " + clientId	+ " and isActive =0")	
					.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		} 
		return listBranches;
	}

	@Override
	public List<Branch> loadBranchBySearch(Long clientId, Long stateId, String searchText, Integer firstResult) {
		Session session = initiateSession();
		List<Branch> listBranches = null;
		try {
			String stateHql = "";
			// The state filter is added only for a positive stateId; it ends with "and" so it can
			// stand before the name condition.
			if(stateId != null && stateId > 0){
				stateHql = "  b.state.id="+stateId+" and ";
			}
			// The trimmed search text is wrapped in % for a substring match; firstResult here is a
			// raw row offset, not a page number, and each page holds at most 20 rows.
			listBranches = session.createQuery( " from Branch b  where "+ stateHql +" name like :searchText and isActive=1 and client_id=" +  clientId + "")
					.setString("searchText", "%" + searchText.trim() + "%")
					.setFirstResult(firstResult).setMaxResults(20)
					.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		} 
		return listBranches;
	}

	@Override
	public List<Branch> loadBranches(Long clientId, Integer firstResult) {
		Session session = initiateSession();
		List<Branch> listBranches = null;
		try {
			
			// Same active, name-ordered list as loadAllBranchClientId, but returning 20 rows
			// starting at row offset firstResult.
			listBranches = session.createQuery("from Branch where client_id = " + clientId + " and isActive =1 order by name") 
							.setFirstResult(firstResult).setMaxResults(20)
							.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {

			destroySession(session);
		}
		return listBranches;
	}
	
	

	@Override
	public Long getCountofBranch(Long clientId, boolean branchStatus) {
		Session session = initiateSession();
		Long count;
		try {
			 // Counts only active branches of the client, matching the rows paged by loadBranches.
			 count = (Long) session.createQuery(
					"select count(*) from Branch where client_id =" + clientId + "  and isActive=1").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return count;
	}
	

	@Override
	public Long getCountofBranchBySearch(Long clientId, Long stateId, boolean branchStatus, String searchText) {
		Session session = initiateSession();
		Long count;
		try {
			String stateHql = "";
			if(stateId != null && stateId > 0){
				stateHql = "  b.state.id="+stateId+" and ";
			}
			// Uses the same state and name conditions as loadBranchBySearch, so the count matches
			// the rows that method pages through.
			count = (Long) session.createQuery(" select count(*) from Branch b  where "+ stateHql +" name like :searchText and isActive=1 and client_id=" + clientId + "")
					.setString("searchText", "%" + searchText.trim() + "%")
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return count;
	}

	@Override
	public Branch loadMainBranch(Long clientId) {
		Session session = initiateSession();

		Branch branch = null;

		List<Branch> partyBranchList = null;
		

		try {

			// Unlike loadMainBranches, this ignores isActive and branch ids and returns the first
			// main branch row of the client.
			partyBranchList = session.createQuery("from Branch where mainBranch='1' and client_id= " + clientId + "")
					.setMaxResults(1).list();

			if (partyBranchList != null && partyBranchList.size() > 0)
				branch = partyBranchList.get(0);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}

		return branch;
	}
}

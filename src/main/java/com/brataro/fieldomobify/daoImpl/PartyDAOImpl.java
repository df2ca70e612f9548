/*
 * Hibernate data access for parties and the records around them: customers, contacts and their
 * images, sites (Sku and Inventory), branches, customer groups and routes, staff positions, login
 * reports, contact-us entries and IMEI details. Each method opens its own session through
 * initiateSession, runs HQL or native SQL, and closes the session in a finally through
 * destroySession, so calls share no persistence context. Apart from the SessionFactory and the
 * page size, no state is kept between calls. Writes run in a transaction that is committed at the
 * end; most failures print a stack trace and come back as false, null or an empty list. Several
 * queries pick contacts whose party id equals the client id, which are the contacts of the
 * client's own party rather than those of its customers. Some methods build on others:
 * loadAllByType calls loadAllByTypes, loadAllCustomerPartyContact calls
 * searchCustomerPartyContact, and loadCustomerByGroup calls loadAllCustomerIds.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CardMonth;
import com.brataro.fieldomobify.pojo.CardYear;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContactUs;
import com.brataro.fieldomobify.pojo.Customer;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.CustomerLocationOnMap;
import com.brataro.fieldomobify.pojo.EmailSetting;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Inventory;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.LoginReport;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.SkuType;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.partyContactImage;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class PartyDAOImpl implements PartyDAO {

	/**
	 * Page size for every paginated query here: page n starts at row (n-1)*15 and returns at most
	 * 15 rows, so page 3 covers rows 31 to 45. The field is public, static and not final, so a
	 * change made anywhere alters every later page.
	 */
	public static int PAGINATION_LIST_SIZE = 15;

	/**
	 * Source of the short-lived sessions each method opens. Spring injects it, and the setter
	 * below lets it be wired by hand.
	 */
	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens a new session on every call rather than reusing a bound one. Each method therefore
	 * works in its own persistence context, and the entities it returns are detached once
	 * destroySession runs.
	 */
	private Session initiateSession() {
		final Session session = sessionFactory.openSession();
		return session;
	}

	/**
	 * Flushes pending changes and then closes the session. The close is in a finally, so the
	 * session is released even when the flush throws. A null session is ignored.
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

	/**
	 * Creates the Customer link row for a new Party under the given client. The party is saved
	 * first and the customer that points at it second, both in one transaction, so they commit
	 * together. Any exception prints its trace and returns false before the commit is reached.
	 */
	@Override
	public boolean saveCustomer(Party party, Long clientId) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {
			Customer customer = new Customer();

			customer.setPartyid(party);
			customer.setClient_id(clientId);

			session.save(party);
			session.save(customer);

			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;
	}

	/**
	 * Attaches the location to the given route (a CustomerGroup) and inserts or updates it,
	 * depending on whether it already has an identifier. Only the location is passed to
	 * saveOrUpdate.
	 */
	@Override
	public boolean saveRoute(Long routeId, Long clientId, CustomerGroup route,
			Location location) {

		Session session = initiateSession();
		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			location.setCustomerGroup(route);
			session.saveOrUpdate(location);

			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;
	}

	/**
	 * Looks up a route by id. setMaxResults(1) with uniqueResult gives the single row, or null
	 * when nothing matches; a query error also gives null.
	 */
	@Override
	public CustomerGroup getroutebyId(Long routeId) {
		Session session = initiateSession();

		CustomerGroup customerGroup = null;
		try {
			customerGroup = (CustomerGroup) session.createQuery(
					"from CustomerGroup where id=" + routeId + "")
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customerGroup;
	}

	/**
	 * saveOrUpdate inserts a contact that has no identifier and updates one that has one. The
	 * result is true only when the commit succeeds.
	 */
	@Override
	public boolean savePartyContact(PartyContact partyContact) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			session.saveOrUpdate(partyContact);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;

	}

	/**
	 * Returns the SkuType row with id 1, or null when it is absent or the query fails.
	 */
	@Override
	public SkuType loadSkuTypeByFirstId() {
		Session session = initiateSession();
		SkuType type = null;

		try {
			type = (SkuType) session.createQuery(
					"from SkuType where id=1")
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return type;

	}

	/**
	 * Plain insert of a new site record; returns false if the save or the commit throws.
	 */
	@Override
	public boolean saveSku(Sku sku) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			session.save(sku);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;
	}

	/**
	 * Plain insert of an Inventory row, committed on its own.
	 */
	@Override
	public boolean saveInventory(Inventory inventory) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			session.save(inventory);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;
	}

	/**
	 * Lists distinct parties (party_id, party_name, code) that have a customerdetails row for the
	 * client and at least one location in a branch. ALIAS_TO_ENTITY_MAP turns each row into a map
	 * keyed by those column names. A null types list means no type filter, and a non-empty list
	 * restricts p.type. An empty list runs no query and returns null. A null branchIds drops the
	 * branch filter; otherwise the text is spliced into an IN list such as "3,5".
	 */
	@Override
	public List loadAllByTypes(Long clientId, List<String> types,
			String branchIds) {
		Session session = initiateSession();
		List list = null;
		try {
			String typecond = "";
			if (types == null) {
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ (branchIds == null ? "" : " and l.fk_branch_id in(" + branchIds + ")")
										+ "  order by p.party_name;")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			} else if (types != null && types.size() > 0) {

				// Builds the quoted, comma-joined type list: ["Customer","Prospect"] becomes
				// 'Customer','Prospect'. No comma follows the last item.
				String str = "";
				for (int i = 0; i < types.size(); i++) {
					String type = types.get(i);
					str = str + "'" + type + "'";
					if (i != types.size() - 1) {
						str = str + ",";
					}
				}
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ (branchIds == null ? "" : " and l.fk_branch_id in(" + branchIds + ")")
										+ " and p.type in ("
										+ str
										+ ") order by p.party_name")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Delegates to searchCustomerPartyContact with no search text, the "All Customers" type, no
	 * route and last-ten mode on, passing isFilter as the count switch. It therefore yields either
	 * the ten newest parties by id or a single count row. The search opens and closes its own
	 * session.
	 */
	@Override
	public List loadAllCustomerPartyContact(Long id, Integer pageNo,
			boolean isFilter, String branchIds) {
		Session session = initiateSession();

		List list1 = null;
		try {

			list1 = searchCustomerPartyContact(id, null, "All Customers", null,
					true, pageNo, isFilter, branchIds);
			System.err.println(list1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list1;
	}

	/**
	 * Searches the client's party contacts and returns party-level rows as maps (party_id,
	 * party_name, email, created_date, type, noOfContact), or a single count row when isCount is
	 * set. The SQL is built in steps: base joins and text filter, then optional type and route
	 * filters, then grouping, ordering and paging. Named parameters are bound at the end to match
	 * the clauses that were appended. branchIds must be an id list such as "2,4", since it is
	 * spliced into an IN clause.
	 */
	@Override
	public List searchCustomerPartyContact(Long id, String searchText,
			String type, String routeId, boolean searchWithLastTenOnly,
			Integer pageNo, boolean isCount, String branchIds) {
		Session session = initiateSession();
		List list1 = null;
		try {

			// The search text is trimmed and lower-cased to compare with the lower()-ed columns.
			// Null becomes empty, which turns the prefix pattern into "%" and lets through any row
			// where at least one searched column is non-null.
			if (searchText == null) {
				searchText = "";
			} else {
				searchText = searchText.trim();
				searchText = searchText.toLowerCase();
			}
			String condition = "";
			String branchCondition = "";

			String contactCount = "";
			// The count form counts distinct party ids, so a party with several contacts or
			// locations is counted once. The list form adds a correlated subquery that gives each
			// party's number of contacts.
			if (isCount) {
				contactCount = "select count(distinct party1_.party_id) as count";
			} else {
				contactCount = "select distinct (party1_.party_id),party1_.party_name,this_.email,party1_.created_date,"
						+ " party1_.type,(select count(pc.partycontact_id)  from partycontact pc where pc.PARTY_ID=this_.PARTY_ID) as noOfContact";
			}

			// Left joins keep parties that lack a group, state or city, but the ld.fk_branch_id IN
			// filter drops rows whose location has no branch in the list. :searchText matches the
			// start of each listed column. :searchTextAnywhere also lets the party name match in
			// the middle, so "tor" finds a party named "Corner Store".
			String searchQueryString = contactCount
					+ " from partycontact this_  inner join party party1_ on this_.PARTY_ID=party1_.party_id"
					+ " left  join party_location pl on (party1_.party_id=pl.party_id)"
					+ " left  join customer_group cg on (party1_.fk_customer_group_id=cg.id) "
					+ " left join locationdetails ld on(pl.location_id=ld.location_id ) left join branch b on (ld.fk_branch_id=b.id) left join state st on (b.fk_state_id=st.id) left join city ct on (b.fk_city_id=ct.city_id)"
					+ " left outer join time_zone timezone6_ on this_.timezone_id=timezone6_.id "
					+ " where this_.client_id="
					+ id
					+ " "
					+ condition
					+ " "
					+ branchCondition
					+ " and ld.fk_branch_id in ("
					+ branchIds
					+ ") "
					+ " and (" + "(lower(this_.first_name) like :searchText"
					+ " or lower(this_.email) like :searchText"
					+ " or lower(this_.zipcode) like :searchText"
					+ " or lower(this_.mobile_no) like :searchText"
					+ " or lower(ld.area)  like :searchText"
					+ " or lower(st.state_name)  like :searchText"
					+ " or lower(ct.city_name)  like :searchText"
					+ " or lower(b.branch_name)  like :searchText"
					+ " or lower(ld.zipcode) like :searchText"
					+ " or lower(party1_.phone_no) like :searchText"
					+ " or lower(party1_.mobile_no) like :searchText"
					+ " or lower(party1_.email_id) like :searchText"
					+ " or lower(party1_.party_name) like :searchText"
					+ " or lower(party1_.party_name) like :searchTextAnywhere"
					+ " or lower(party1_.code) like :searchText))";

			// Type filter: "All Customers" (in any case) expands to the fixed literals Customer,
			// Prospect and Archived. Any other non-blank value is bound as :type, and null or
			// blank adds no filter.
			boolean filterByType = false;
			if (type != null && !type.trim().equals("") && type != null
					&& type.trim().length() > 0) {
				if (type.equalsIgnoreCase("All Customers")) {

					String str = "";
					List<String> types = new ArrayList<String>();
					types.add("Customer");
					types.add("Prospect");
					types.add("Archived");
					for (int i = 0; i < types.size(); i++) {
						String typeName = types.get(i);
						str = str + "'" + typeName + "'";
						if (i != types.size() - 1) {
							str = str + ",";
						}
					}
					searchQueryString = searchQueryString
							+ " and party1_.type in (" + str + ")";
				} else {
					searchQueryString = searchQueryString
							+ " and party1_.type=:type";
					filterByType = true;
				}
			}
			// A blank route id, or any value containing "-1" such as "-1" itself, skips the route
			// filter. Otherwise parties are limited to that customer group id.
			boolean filterByRoute = false;
			if (routeId != null && !routeId.trim().equals("")
					&& !routeId.contains("-1")) {
				searchQueryString = searchQueryString
						+ " and cg.id =:routeId";
				filterByRoute = true;
			}
			// The list form groups by party, so the joins yield one row per party. The count form
			// is left ungrouped, because grouping would return one count per party.
			if (!isCount) {
				searchQueryString = searchQueryString + " group by party1_.party_id";
			}

			// Newest parties first, by descending party id, when only the last ten are wanted.
			if (searchWithLastTenOnly) {
				searchQueryString = searchQueryString
						+ " order by party1_.party_id desc";
			}

			// Parameters are bound once the SQL is complete. Type and route are bound only when
			// their clauses were appended, so each placeholder present gets a value.
			Query query = session.createSQLQuery(searchQueryString);
			query.setString("searchText", searchText + "%");
			query.setString("searchTextAnywhere", "%" + searchText + "%");
			if (filterByType) {
				query.setString("type", type);
			}
			if (filterByRoute) {
				query.setString("routeId", routeId);
			}

			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);

			// Last-ten mode caps the result at 10 rows. Otherwise a positive pageNo on the list
			// form selects a page: pageNo 2 skips 15 rows and takes the next 15. A null or zero
			// pageNo, or the count form, returns everything.
			if (searchWithLastTenOnly)
				query.setMaxResults(10);
			else if (!isCount && pageNo != null && pageNo > 0)
				query.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE)
						.setMaxResults(PAGINATION_LIST_SIZE);
			list1 = query.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list1;
	}

	/**
	 * Export variant. It applies the same client, branch, text, type and route filters as the
	 * search but returns raw Object[] rows with extra columns: phone, area, groupName, branch,
	 * contact name, site, route and state. There is no grouping, ordering or paging. DISTINCT
	 * covers every selected column, so a party with several sites or contacts yields one row per
	 * distinct combination. The party name is matched only as a prefix.
	 */
	@Override
	public List searchCustomerPartyContactExport(Long id, String searchText,
			String type, String routeId, String branchIds) {
		Session session = initiateSession();

		List list1 = null;
		try {

			if (searchText == null) {
				searchText = "";
			} else {
				searchText = searchText.trim();
				searchText = searchText.toLowerCase();
			}

			String condition = "";
			String branchCondition = "";

			String contactCount = "";

			contactCount = "select distinct (party1_.party_id),party1_.party_name,this_.email,party1_.created_date,"
					+ " party1_.phone_no,ld.area,cg.name as groupName,b.branch_name,this_.first_name as partyContact,s.name as site,r.name as route,st.state_name";

			String searchQueryString = contactCount
					+ " from partycontact this_  inner join party party1_ on this_.PARTY_ID=party1_.party_id"
					+ " left  join party_location pl on (party1_.party_id=pl.party_id)"
					+ " left  join customer_group cg on (party1_.fk_customer_group_id=cg.id) "
					+ " left join locationdetails ld on(pl.location_id=ld.location_id ) left join branch b on (ld.fk_branch_id=b.id) left join state st on(b.fk_state_id=st.id) left join city ct on (b.fk_city_id=ct.city_id) "
					+ " left join customer_group r on (ld.fk_customergroup_id=r.id) left join sku s on (s.fk_location_id=ld.location_id ) left outer join time_zone timezone6_ on this_.timezone_id=timezone6_.id"
					+ " where this_.client_id="
					+ id
					+ " "
					+ condition
					+ " "
					+ branchCondition
					+ " and ld.fk_branch_id in ("
					+ branchIds
					+ ") "
					+ " and ("
					+ "(lower(this_.first_name) like :searchText"
					+ " or lower(this_.email) like :searchText"
					+ " or lower(this_.zipcode) like :searchText"
					+ " or lower(this_.mobile_no) like :searchText"
					+ " or lower(ld.area)  like :searchText"
					+ " or lower(st.state_name)  like :searchText"
					+ " or lower(ct.city_name)  like :searchText"
					+ " or lower(b.branch_name)  like :searchText"
					+ " or lower(ld.zipcode) like :searchText"
					+ " or lower(party1_.phone_no) like :searchText"
					+ " or lower(party1_.mobile_no) like :searchText"
					+ " or lower(party1_.email_id) like :searchText"
					+ " or lower(party1_.party_name) like :searchText"
					+ " or lower(party1_.code) like :searchText))";

			System.out.println("queryString : " + searchQueryString);
			boolean filterByType = false;
			if (type != null && !type.trim().equals("") && type != null
					&& type.trim().length() > 0) {
				if (type.equalsIgnoreCase("All Customers")) {

					String str = "";
					List<String> types = new ArrayList<String>();
					types.add("Customer");
					types.add("Prospect");
					types.add("Archived");
					for (int i = 0; i < types.size(); i++) {
						String typeName = types.get(i);
						str = str + "'" + typeName + "'";
						if (i != types.size() - 1) {
							str = str + ",";
						}
					}
					searchQueryString = searchQueryString
							+ " and party1_.type in (" + str + ")";
				} else {
					searchQueryString = searchQueryString
							+ " and party1_.type=:type";
					filterByType = true;
				}
			}
			boolean filterByRoute = false;
			if (routeId != null && !routeId.trim().equals("")
					&& !routeId.contains("-1")) {
				searchQueryString = searchQueryString
						+ " and cg.id =:routeId";
				filterByRoute = true;
			}

			// This SQL has only the prefix placeholder, so :searchTextAnywhere is not bound here.
			Query query = session.createSQLQuery(searchQueryString);
			query.setString("searchText", searchText + "%");
			if (filterByType) {
				query.setString("type", type);
			}
			if (filterByRoute) {
				query.setString("routeId", routeId);
			}

			list1 = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list1;
	}

	/**
	 * Wraps the single type in a list so that loadAllByTypes applies its type filter. The result
	 * keeps that method's map rows and its null-on-failure behaviour.
	 */
	@Override
	public List loadAllByType(Long clientId, String type, String branchIds) {

		List types = new ArrayList<String>();
		types.add(type);
		return loadAllByTypes(clientId, types, branchIds);
	}

	/**
	 * Returns every Party whose type is 'client', ordered by party name. The return sits inside
	 * the try, so the finally still closes the session before the list reaches the caller.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List loadAllByTypeCustomer(String type) {
		Session session = initiateSession();

		try {
			List<Party> parties = null;

			StringBuilder hqlQuery = new StringBuilder();

			hqlQuery.append("from Party where type='client' order by partyName");

			parties = session.createQuery(hqlQuery.toString()).list();

			return parties;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
	}

	/**
	 * Login report for one day. Start and end are formatted as yyyy-MM-dd from date and from date
	 * plus 24 hours, so the time of day is dropped and the window runs from that day's midnight to
	 * the next. Stored times are shifted from +00:00 to +05:30 with convert_tz before the
	 * comparison, so day boundaries fall at that offset. Type 1 lists the client's active contacts
	 * that have a location fix or an attendance in-time in the window; any other type lists those
	 * with neither.
	 */
	@Override
	public List<LoginReport> getAllLoginList(long clientId, Date date, long type) {
		Session session = initiateSession();
		List<LoginReport> loginReport = new ArrayList<LoginReport>();
		List<LoginReport> result = new ArrayList<LoginReport>();
		Date fromDate = new Date();
		Calendar calendarFrom = Calendar.getInstance();
		calendarFrom.setTime(date);

		calendarFrom.add(Calendar.HOUR, 24);

		Date endDate = calendarFrom.getTime();
		String start_date = DateConversions.parseDateTimePicker(date,
				"yyyy-MM-dd");
		String end_date = DateConversions.parseDateTimePicker(endDate,
				"yyyy-MM-dd");

		System.out.println(start_date);
		System.out.println(end_date);

		try {

			StringBuffer query;
			if (type == 1) {
				// The parenthesis opened by "and (p.partycontact_id in" stays open here, because
				// the OR branch appended next closes it.
				query = new StringBuffer(
						"select distinct p.partycontact_id "
								+ ",first_name,last_name,username,b.branch_name,p.mobile_no,st.state_name,r.name from partycontact p"
								+ " left join staff_branches sb on(sb.contact_id=p.partycontact_id)"
								+ " left join branch b on (b.id=sb.branch_id)"
								+ " left join state st on "
								+ "(b.fk_state_id=st.id) "
								+ " left join partyContactRoles pr on (p.partycontact_id=pr.PARTYCONTACT_ID)"
								+ " left join role  r on (r.id=pr.id)"
								+ " where p.client_id=" + clientId
								+ " and p.PARTY_ID=" + clientId + " "
								+ " and p.is_active='1' "
								+ " and (p.partycontact_id  in ("
								+ " SELECT distinct s.staffId FROM systemlocation_latlon s "
								+ " left join partycontact pt on(pt.partycontact_id=s.staffId)"
								+ " where pt.client_id="
								+ clientId
								+ " and pt.PARTY_ID="
								+ clientId
								+ " and convert_tz(datetime,'+00:00','+05:30')>='"
								+ start_date
								+ "' and convert_tz(datetime,'+00:00','+05:30')<'"
								+ end_date
								+ "')"
						);

				// Second half of the OR: a contact also qualifies through an attendance in-time in
				// the window, and the final bracket closes the group.
				query.append(" or p.partycontact_id in("
						+ "SELECT  distinct pn.partycontact_id "
						+ "FROM attendance s "
						+ "left join partycontact pn on(pn.partycontact_id=s.fk_party_contact_id)"
						+ " where pn.client_id=" + clientId + " and pn.PARTY_ID="
						+ clientId + " and convert_tz(s.in_time,'+00:00','+05:30')>='" + start_date
						+ "' "
						+ " and convert_tz(s.in_time,'+00:00','+05:30')<'"
						+ end_date + "' ))");
			} else {
				// Negated form: both NOT IN conditions must hold, so only contacts missing from
				// both the location table and the attendance table for that day are listed.
				query = new StringBuffer(
						"select distinct p.partycontact_id "
								+ ",first_name,last_name,username,b.branch_name,p.mobile_no,st.state_name,r.name from partycontact p"
								+ " left join staff_branches sb on(sb.contact_id=p.partycontact_id)"
								+ " left join branch b on (b.id=sb.branch_id)"
								+ " left join state st on "
								+ "(b.fk_state_id=st.id) "
								+ " left join partyContactRoles pr on (p.partycontact_id=pr.PARTYCONTACT_ID)"
								+ " left join role  r on (r.id=pr.id)"
								+ " where p.client_id=" + clientId
								+ " and p.PARTY_ID=" + clientId + " "
								+ " and p.is_active='1' "
								+ " and p.partycontact_id not in"
								+ " ( SELECT distinct s.staffId FROM systemlocation_latlon s"
								+ " left join partycontact pt on(pt.partycontact_id=s.staffId)"
								+ " where pt.client_id=" + clientId
								+ " and pt.PARTY_ID=" + clientId + ""
								+ " and convert_tz(datetime,'+00:00','+05:30')>='" + start_date
								+ "' and convert_tz(datetime,'+00:00','+05:30')<'"
								+ end_date
								+ "')"
								+ " and p.partycontact_id not in ("
								+ "SELECT  distinct pn.partycontact_id "
								+ "FROM attendance s "
								+ "left join partycontact pn on(pn.partycontact_id=s.fk_party_contact_id)"
								+ " where pn.client_id=" + clientId
								+ " and pn.PARTY_ID=" + clientId
								+ " and convert_tz(s.in_time,'+00:00','+05:30')>='" + start_date
								+ "' " + " and convert_tz(s.in_time,'+00:00','+05:30')<'"
								+ end_date + "' )");
			}
			// Rows come back as Object[] in select order: 0 id (BigInteger), 1 first name, 2 last
			// name, 3 username, 4 branch, 5 mobile, 6 state name, 7 role name. The casts depend on
			// this order, so a change to the select list must be matched here. A contact with
			// several branches or roles can produce several rows.
			List rows = session.createSQLQuery(query.toString()).list();
			Object[] row = null;
			for (int i = 0; i < rows.size(); i++) {
				row = (Object[]) rows.get(i);
				LoginReport lr = new LoginReport();
				lr.setId((BigInteger) row[0]);
				lr.setFirst_name((String) row[1]);
				lr.setLast_name((String) row[2]);
				lr.setUserName((String) row[3]);
				lr.setBranch_name((String) row[4]);
				lr.setMobile_no((String) row[5]);
				lr.setState((String) row[6]);
				lr.setName((String) row[7]);
				loginReport.add(lr);
			}
			result.addAll(loginReport);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return result;
	}

	/**
	 * Active branches of the client; client_id is compared with a quoted value.
	 */
	@Override
	public List<Branch> loadAllBranch(Long clientId) {
		Session session = initiateSession();
		List<Branch> branchList = null;

		try {
			branchList = session
					.createQuery(
							"From Branch where  isActive =1 and client_id='"
									+ clientId + "'").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return branchList;
	}

	/**
	 * Active customer groups of the client that are not routes (isRoute=0).
	 */
	@Override
	public List<CustomerGroup> loadAllCustomerGroup(Long clientId) {
		Session session = initiateSession();
		List<CustomerGroup> customerGroupList = null;

		try {

			customerGroupList = session
					.createQuery(
							"From CustomerGroup c where c.client_id='"
									+ clientId
									+ "'and  isActive =1 and  c.isRoute=0")
					.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customerGroupList;
	}

	/**
	 * Active routes (isRoute=1) of the client whose branch id equals roleType, ordered by name.
	 */
	@Override
	public List<CustomerGroup> loadAllCustomerRoute(String roleType,
			Long clientId) {

		Session session = initiateSession();
		List<CustomerGroup> customerGroupList = null;

		try {
			customerGroupList = session
					.createQuery(
							"From CustomerGroup c  where c.client_id='"
									+ clientId + "'and c.branch.id='"
									+ roleType
									+ "' and isActive =1 and  c.isRoute=1 order by name" 
									)  
									 
					.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customerGroupList;
	}

	/**
	 * uniqueResult throws when more than one row matches; the exception is caught and null is
	 * returned, the same as for no match.
	 */
	@Override
	public Party loadPartyById(Long partyId) {
		Session session = initiateSession();
		Party party = null;
		try {
			party = (Party) session.createQuery(
					"From Party where id=" + partyId + "").uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return party;
	}

	/**
	 * Loads the Party through its Customer row. When clientId is positive the party must belong to
	 * that client; a null or non-positive clientId skips that check. No match, several matches or
	 * a query error all give null.
	 */
	@Override
	public Party loadPartyById(Long partyId, Long clientId) {
		Session session = initiateSession();
		Party party = null;
		try {
			String criteria = "";
			if (clientId != null && clientId > 0)
				criteria += " and client_id=" + clientId;
			party = (Party) session.createQuery(
					"Select c.partyid From Customer c where c.partyid.id="
							+ partyId + criteria).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}

		return party;
	}

	/**
	 * update reattaches a detached party and writes it, so the party must already have an
	 * identifier.
	 */
	@Override
	public boolean updateCustomer(Party party) {

		Session session = this.initiateSession();
		Transaction tx = session.beginTransaction();

		try {

			session.update(party);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}

		return true;
	}

	/**
	 * Returns the contact flagged primary for the party. If several are flagged, the first row the
	 * database returns wins, since no order is given.
	 */
	@Override
	public PartyContact loadPartyContactByPartyId(Long partyId) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			partyContact = (PartyContact) session.createQuery(
					"From PartyContact where party.id=" + partyId
							+ " and isPrimary=1").setMaxResults(1)
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return partyContact;
	}

	/**
	 * The id text goes into the HQL as given, so it must be a numeric value; otherwise the query
	 * fails and null is returned.
	 */
	@Override
	public PartyContact loadPartyContactById(String id) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try {
			partyContact = (PartyContact) session.createQuery(
					"From PartyContact where id=" + id + "").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return partyContact;

	}

	@Override
	public boolean updatePartyContact(PartyContact pc) {
		Session session = initiateSession();

		final Transaction tx = session.beginTransaction();
		try {

			session.update(pc);
			tx.commit();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;

	}

	/**
	 * Picks the party's Inventory row with the highest id and returns its Sku, or null when the
	 * party has no inventory.
	 */
	@Override
	public Sku loadLatestSkuByParty(Long party_id) {

		Session session = initiateSession();
		Sku sku = null;

		try {
			Inventory inventory = (Inventory) session.createQuery(
					"From Inventory  where party.id=" + party_id + " order by id desc")
					.setMaxResults(1).uniqueResult();
			if (inventory != null)
				sku = inventory.getSku();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return sku;
	}

	/**
	 * As with the contact lookup, the id text is inlined into the HQL and must be numeric.
	 */
	@Override
	public Sku loadSkuById(String id) {
		Session session = initiateSession();
		Sku sku = null;
		try {

			sku = (Sku) session.createQuery("From Sku where id=" + id + "")
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return sku;
	}

	/**
	 * Writes changes to an existing site; the Sku must already carry its identifier.
	 */
	@Override
	public boolean updateSku(Sku sku) {

		Session session = this.initiateSession();

		Transaction tx = session.beginTransaction();
		try {

			session.update(sku);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;

	}

	/**
	 * Finds the client's customer by party code. The code is a bound parameter, and when codes
	 * repeat the first match is returned.
	 */
	@Override
	public Customer getCustomerByCustomerCodeAndClientId(String partyCode,
			Long clientId) {
		Session session = initiateSession();

		Customer customer = null;

		try {
			customer = (Customer) session.createQuery(
					"from Customer c where c.client_id="
							+ clientId
							+ " and c.partyid.code=:partyCode")
					.setString("partyCode", partyCode)
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customer;
	}

	/**
	 * Read-only query run inside a transaction that is committed before the session closes.
	 */
	@Override
	public List<State> loadAllState() {
		Session session = initiateSession();
		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		List<State> list = null;
		try {

			list = session.createQuery("From State ").list();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;

	}

	/**
	 * Each Inventory row of the party under the client contributes its Sku. The loop overwrites
	 * licenseNo on each loaded Sku with the owning party's name, and that is the value callers
	 * receive. A party with no inventory gives an empty list.
	 */
	@Override
	public List<Sku> loadAllSku(Long client_id, long party_id) {
		Session session = initiateSession();

		List<Sku> skuList = new ArrayList<Sku>();
		try {
			List<Inventory> inventory = (List<Inventory>) session
					.createQuery(
							" From Inventory where client_id="
									+ client_id
									+ " and party.id="
									+ party_id
									+ "")
					.list();
			for (Inventory inventories : inventory) {
				Sku sku = inventories.getSku();
				sku.setLicenseNo(inventories.getParty().getPartyName());
				skuList.add(sku);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return skuList;
	}

	/**
	 * All contacts of one party under the client; an empty list means none and null means the
	 * query failed.
	 */
	@Override
	public List<PartyContact> loadAllPartyContact(Long client_id, long party_id) {
		Session session = initiateSession();

		List<PartyContact> partyContactList = new ArrayList<PartyContact>();
		try {

			partyContactList = (List<PartyContact>) session.createQuery(
					" From PartyContact where client_id=" + client_id
							+ " and party.id=" + party_id + "").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Contacts matching both client and contact id, which is normally one row, returned as a list.
	 */
	@Override
	public List<PartyContact> loadPartyContact(Long client_id, Long id) {
		Session session = initiateSession();

		List<PartyContact> partyContactList = new ArrayList<PartyContact>();
		try {

			partyContactList = (List<PartyContact>) session.createQuery(
					" From PartyContact where client_id=" + client_id
							+ " and id=" + id + "").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Clears the primary flag on every primary contact of the party in one bulk HQL update. Errors
	 * are printed but not reported, so the caller sees no difference between failure and success.
	 */
	@Override
	public void unCheckedPrimaryConatct(long party_id) {
		Session session = initiateSession();

		final Transaction transaction = session.beginTransaction();
		try {

			session.createQuery(
					"update PartyContact set isPrimary=0 where isPrimary=1 and party.id="
							+ party_id + "").executeUpdate();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.destroySession(session);
		}
	}

	/**
	 * Estimates of one party under the client, in database order.
	 */
	@Override
	public List<Estimate> loadEstimateByParty(Long client_id, long partyId) {
		Session session = initiateSession();
		List<Estimate> estimateList = new ArrayList<Estimate>();
		try {

			estimateList = session.createQuery(
					" From Estimate where client_id=" + client_id
							+ " and party.id=" + partyId + "").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return estimateList;
	}

	/**
	 * Returns the first active contact whose party id and client id both equal clientId, i.e. a
	 * contact of the client's own party.
	 */
	@Override
	public PartyContact loadPartyByClientId(Long clientId) {
		Session session = initiateSession();
		PartyContact pc = null;
		try {
			pc = (PartyContact) session.createQuery(
					"from PartyContact where party.id=" + clientId
							+ " and client_id=" + clientId + " and isActive=1")
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}

		return pc;
	}

	/**
	 * Returns the first EmailSetting row, with no filter, or null.
	 */
	@Override
	public EmailSetting loadEmailSetting() {
		Session session = initiateSession();
		EmailSetting emailSetting = null;
		try {
			emailSetting = (EmailSetting) session.createQuery(
					"from EmailSetting ").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return emailSetting;
	}

	/**
	 * Only the contact's party is saved or updated; fields on the contact itself are not written
	 * here.
	 */
	@Override
	public boolean updateAccountSettingDetails(PartyContact pc) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {
			session.saveOrUpdate(pc.getParty());
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;
	}

	/**
	 * Full CardYear list, read inside a committed transaction like loadAllState.
	 */
	@Override
	public List<CardYear> loadAllCardYear() {
		Session session = initiateSession();
		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		List<CardYear> list = null;
		try {

			list = session.createQuery("From CardYear ").list();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;

	}

	@Override
	public List<CardMonth> loadAllCardMonth() {
		Session session = initiateSession();
		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		List<CardMonth> list = null;
		try {

			list = session.createQuery("From CardMonth ").list();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;

	}

	/**
	 * Payments of the party under the client, newest first by id. Both values are bound
	 * parameters.
	 */
	@Override
	public List<Payment> loadPaymentByParty(Long clientId, long partyId) {
		Session session = initiateSession();
		List<Payment> list = null;
		try {
			list = session.createQuery("from Payment where client_id = :clientId and party.id = :partyId order by id desc")
					.setParameter("clientId", clientId).setParameter("partyId", partyId).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * State by id; the first match or null.
	 */
	@Override
	public State getStatebyId(Long state_id) {
		Session session = this.initiateSession();

		State state = null;

		try {
			state = (State) session
					.createQuery("from State where id =" + state_id + "")
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return state;
	}

	/**
	 * Collects job numbers and names across the party's estimates, work orders and invoices. UNION
	 * removes duplicate pairs across the three tables, and the trailing group by belongs to the
	 * invoice select only. Each element is a map keyed by job_number and job_name. On failure the
	 * list held at that point is returned rather than null.
	 */
	@Override
	public List<String> loadJobsbyParty(long id) {
		Session session = this.initiateSession();

		List<String> jobs = new ArrayList<String>();

		try {
			jobs = session
					.createSQLQuery(
							"select job_number,job_name from estimate where fk_party_id="
									+ id
									+ "  "
									+ " union  "
									+ " select job_number,job_name from work_order where fk_party_id="
									+ id
									+ "  "
									+ " union  "
									+ " select job_number,job_name from invoice where fk_party_id="
									+ id + " group by job_number")
					.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();

		} catch (Exception e) {
			e.printStackTrace();
			return jobs;
		} finally {
			this.destroySession(session);
		}
		return jobs;
	}

	/**
	 * Lists every document that shares the job number. UNION ALL keeps all rows, and the column
	 * labels come from the first select, so each map has type, type_number, id, job_status and
	 * created_date. The type is the literal Estimate, Work Order or Invoice.
	 */
	@Override
	public List<String> loadJobDetbyNo(String no) {
		Session session = this.initiateSession();

		List<String> job_det = new ArrayList<String>();

		try {
			job_det = session
					.createSQLQuery(

							"select  'Estimate' as `type`,estimate_number as `type_number`,estimate_id as 'id',job_status,created_date from estimate where job_number=:jobNumber"
									+ " union all"
									+ " select 'Work Order',work_order_number,work_order_id as 'id',job_status,created_date from work_order where job_number=:jobNumber"
									+ " union all"
									+ " select 'Invoice',invoice_number,invoice_id as 'id',job_status,created_date from invoice where job_number=:jobNumber")
					.setString("jobNumber", no)
					.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();

		} catch (Exception e) {
			e.printStackTrace();
			return job_det;
		} finally {
			this.destroySession(session);
		}
		return job_det;
	}

	/**
	 * Builds light view models for the client's own contacts assigned to any of the given
	 * branches. distinct keeps a contact linked to several branches from appearing twice. Returns
	 * an empty list when nothing matches and null on error.
	 */
	@Override
	public List<PartyContactVM> getAllPartyContactByClientId(Long clientId,
			String branchIds) {
		Session session = initiateSession();
		List<PartyContactVM> list = null;
		list = new ArrayList<PartyContactVM>();
		try {
			List<PartyContact> pc = null;
			pc = (List<PartyContact>) session
					.createQuery(
							" Select distinct(pc) from PartyContact pc  "
									+ " left join pc.contactBranchArray b "
									+ " where pc.client_id =" + clientId
									+ " and pc.party.id=" + clientId
									+ " and b.id in (" + branchIds + ") ")
					.list();
			if (pc != null && pc.size() > 0) {
				for (PartyContact p : pc) {
					PartyContactVM vm = new PartyContactVM();
					vm.id = p.getId();
					vm.name = p.getFirstName() + " " + p.getLastName();
					if (p.getImageUrl() != null) {
						vm.imageUrl = p.getImageUrl();
					} else {
						// Default picture path used when a contact has no image URL.
						vm.imageUrl = "/fieldomobifyImages/User-red.png";
					}
					list.add(vm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * First contact belonging to the client's own party, or null.
	 */
	@Override
	public PartyContact getPartyContactbyClientId(Long Id) {
		Session session = this.initiateSession();

		PartyContact party_contact = null;

		try {
			party_contact = (PartyContact) session
					.createQuery(
							"from PartyContact where client_id =" + Id
									+ " and party_ID=" + Id).setMaxResults(1)
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return party_contact;

	}

	/**
	 * Counts the contacts of the client's own party. Errors return null, while the initial value 0
	 * is kept only until the query runs.
	 */
	@Override
	public Long getCountofUserbyClientId(Long Id) {
		Session session = this.initiateSession();
		Long count = (long) 0;
		try {
			count = (Long) session
					.createQuery(
							"select count(*) from PartyContact where client_id =" + Id
									+ " and party_ID=" + Id).setMaxResults(1)
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return count;
	}

	/**
	 * Returns true when no inventory of the party has a site (Sku) with exactly that name, i.e.
	 * the name is free, and false when one exists. inventory starts as a non-null placeholder, so
	 * a query error also ends in false.
	 */
	@Override
	public boolean chechDuplicateSite(String siteName, long partyId) {
		Session session = this.initiateSession();
		Inventory inventory = new Inventory();
		try {
			inventory = (Inventory) session
					.createQuery(
							"from Inventory where party.id=" + partyId
									+ " and sku.name=:siteName")
					.setString("siteName", siteName)
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.destroySession(session);
		}
		if (inventory == null) {
			System.out.println("======true");
			return true;
		} else {
			System.out.println("======false");
			return false;
		}
	}

	/**
	 * Builds SystemLocation_latlon markers from staff positions; each row is a map keyed by column
	 * label. A type of "today" keeps each staff member's latest fix only if it falls inside
	 * today's window. "salesorder" joins every fix in the window to that staff member's sales
	 * orders, adding order total, number, status and customer image. Anything else, including
	 * null, takes each staff member's latest fix with no time limit.
	 */
	@Override
	public List<SystemLocation_latlon> getUserLocationlistForDashBoard(
			Long clientId, String type, String branchIds, Long branchId) {
		Session session = this.initiateSession();

		List<PartyContact> partycontactArrayList = new ArrayList<PartyContact>();
		List<Party> party = new ArrayList<Party>();
		List<SystemLocation_latlon> locationlist = new ArrayList<SystemLocation_latlon>();

		String query = "";
		String param = "";
		// A positive branchId narrows the query to that one branch; otherwise the comma list in
		// branchIds is used. The sales-order mode splices branchIds directly and does not use this
		// fragment.
		if (branchId != null && branchId > 0) {
			param = " and b.id=" + branchId + " ";
		} else {
			param = " and b.id in (" + branchIds + ") ";
		}

		try {
			Query locationQuery;
			if (type != null && type.equalsIgnoreCase("today")) {
				// Today's local midnight (hours, minutes and seconds set to zero) is converted
				// from the JVM default zone to UTC, and 24 hours are added for the end. The window
				// therefore covers the local calendar day expressed in UTC.
				Date d = new Date();
				d.setHours(0);
				d.setMinutes(0);
				d.setSeconds(0);
				Date fromDate = DateConversions.convertTimeZone(d, TimeZone
						.getDefault().getID(), "UTC");

				Date date1 = new Date();
				Calendar calendarFrom = Calendar.getInstance();
				calendarFrom.setTime(fromDate);

				calendarFrom.add(Calendar.HOUR, 24);

				Date endDate = calendarFrom.getTime();

				// The derived table keeps, for each staffId, the location row with the highest id,
				// i.e. the most recent record. The right joins to staff_branches and branch,
				// together with the where filters on p and b, keep only active client contacts in
				// the chosen branches.
				String sql = "SELECT p.image_url,sb.branch_id,b.branch_name,p.first_name,p.last_name,s.lat,s.lon,s.datetime,pci.staff_logo,s.staffId,s.reference_type,s.reference_id FROM partycontact p right join (select * from"
						+ " systemlocation_latlon where id in (select max(id) from systemlocation_latlon"
						+ " group by staffId))"
						+ " as s on (p.partycontact_id=s.staffId) "
						+ " left join party_contact_image pci on pci.partyContact_partycontact_id = p.partycontact_id"
						+ " right join staff_branches sb on p.partycontact_id=sb.contact_id"
						+ " right join branch b on b.id=sb.branch_id "
						+ " where p.is_active=1 and p.client_id='"
						+ clientId
						+ "'" + param
						+ " and s.datetime >= :start_date and s.datetime<=:end_date";

				locationQuery = session.createSQLQuery(sql)
						.setParameter("start_date", fromDate)
						.setParameter("end_date", endDate);

			} else if (type != null && type.equalsIgnoreCase("salesorder")) {
				Date d = new Date();
				d.setHours(0);
				d.setMinutes(0);
				d.setSeconds(0);
				Date fromDate = DateConversions.convertTimeZone(d, TimeZone
						.getDefault().getID(), "UTC");

				Date date1 = new Date();
				Calendar calendarFrom = Calendar.getInstance();
				calendarFrom.setTime(fromDate);

				calendarFrom.add(Calendar.HOUR, 24);

				Date endDate = calendarFrom.getTime();
				// No latest-fix subquery here: every location row in the window is paired with
				// every sales order of the same staff member.
				String sql = "SELECT p.image_url,p.first_name,p.last_name,s.lat,s.lon,s.datetime,s.staffId,s.reference_type,s.reference_id "
						+ ",so.total,so.order_number,so.order_status,pa.image_url as customer_url"
						+ " FROM partycontact p"
						+ " right join systemlocation_latlon s on (p.partycontact_id=s.staffId) right join sales_order so on so.fk_partyContact_id=s.staffId"
						+ " right join party pa on so.fk_party_id=pa.PARTY_ID"
						+ " right join staff_branches sb on p.partycontact_id=sb.contact_id right join branch b on b.id=sb.branch_id "
						+ " where p.is_active=1 and p.client_id="
						+ clientId
						+ ""
						+ " and b.id in ("
						+ branchIds
						+ ")"
						+ " and s.datetime >= :start_date and s.datetime<=:end_date";

				locationQuery = session.createSQLQuery(sql)
						.setParameter("start_date", fromDate)
						.setParameter("end_date", endDate);

			} else {
				String sql = "SELECT p.image_url,p.first_name,p.last_name,s.lat,s.lon,s.datetime,pci.staff_logo,s.staffId,s.reference_type,s.reference_id FROM partycontact p"
						+ " right join (select * from"
						+ " systemlocation_latlon where id in (select max(id) from systemlocation_latlon"
						+ " group by staffId)) as s on (p.partycontact_id=s.staffId) left join party_contact_image pci on pci.partyContact_partycontact_id = p.partycontact_id "
						+ " right join staff_branches sb on p.partycontact_id=sb.contact_id right join branch b on b.id=sb.branch_id"
						+ " where p.is_active=1 and p.client_id='"
						+ clientId + "'" + param;

				locationQuery = session.createSQLQuery(sql);

			}
			locationQuery.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();
			// Rows are maps because the result transformer was set on this query just above.
			List list = locationQuery.list();
			String firstname = "";

			for (int i = 0; i < list.size(); i++) {
				HashMap sp = (HashMap) list.get(i);
				SystemLocation_latlon sl = new SystemLocation_latlon();
				// staffId, lat, lon, first name and last name are read through toString, so a null
				// in any of them throws and the whole method returns null. datetime is cast
				// directly to Date.
				long id = Long.parseLong(sp.get("staffId").toString());
				double lat = Double.parseDouble(sp.get("lat").toString());
				double lon = Double.parseDouble(sp.get("lon").toString());
				String fname = sp.get("first_name").toString();
				String lname = sp.get("last_name").toString();
				Date dt = (Date) sp.get("datetime");
				sl.setStaffId(id);
				sl.setLat(lat);
				sl.setLon(lon);
				sl.setFirstName(fname);
				sl.setLastName(lname);
				sl.setDatetime(dt);

				// Optional columns are copied only when present. The casts expect reference_id as
				// BigInteger and total as Double.
				if (sp.get("reference_type") != null) {
					String reference_type = (String) sp.get("reference_type");
					sl.setReferenceType(reference_type);
				}
				if (sp.get("reference_id") != null) {
					long reference_id = ((BigInteger) sp.get("reference_id"))
							.longValue();
					sl.setReferenceId(reference_id);
				}
				if (sp.get("total") != null) {
					double amt = (Double) sp.get("total");
					sl.setAmount(amt);

				}
				if (sp.get("order_status") != null) {
					String o_status = (String) sp.get("order_status");
					sl.setOrderStatus(o_status);

				}
				if (sp.get("order_number") != null) {
					String o_number = (String) sp.get("order_number");
					sl.setOrderNumber(o_number);

				}

				if (sp.get("image_url") != null) {
					sl.setUserImage(sp.get("image_url").toString());
				}
				if (sp.get("customer_url") != null) {
					sl.setCustomerImage(sp.get("customer_url").toString());
				}
				locationlist.add(sl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return locationlist;
	}

	/**
	 * siteIds must end with one extra separator, which is cut off: "4,9,12," becomes "4,9,12". An
	 * empty string makes substring throw, which gives null.
	 */
	@Override
	public List<Sku> loadAllSiteBySiteIds(String siteIds) {
		Session session = initiateSession();
		List<Sku> skuList = null;

		try {
			skuList = session.createQuery(
					"from Sku where id in ("
							+ siteIds.substring(0, siteIds.length() - 1)
							+ ") ").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return skuList;
	}

	/**
	 * Inserts or updates the party; failures are printed but not reported to the caller.
	 */
	@Override
	public void updateParty(Party party) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {
			session.saveOrUpdate(party);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			this.destroySession(session);
		}
	}

	/**
	 * Inserts a new image row for a contact; returns false if the save or commit throws.
	 */
	@Override
	public boolean saveUserImage(partyContactImage partyContactImage) {

		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {
			session.save(partyContactImage);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;

	}

	/**
	 * Image row of the contact, the first if several exist, or null.
	 */
	@Override
	public partyContactImage getPartyContactImageByPartyContactId(long id) {
		Session session = this.initiateSession();
		partyContactImage partyContactImage = null;

		try {
			partyContactImage = (partyContactImage) session
					.createQuery(
							"from partyContactImage where partyContact.id="
									+ id + "").setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return partyContactImage;

	}

	/**
	 * Updates an existing image row; the image must already have an identifier.
	 */
	@Override
	public boolean updateUserImage(partyContactImage image) {
		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			session.update(image);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		return true;

	}

	/**
	 * Same mapping as getAllPartyContactByClientId, but the contact must also hold the role with
	 * id 7. Here the party id is compared with a quoted value.
	 */
	@Override
	public List<PartyContactVM> getAllPartyContactByFiveMoonClientId(
			Long clientId, String branchIds) {
		Session session = initiateSession();
		List<PartyContactVM> list = null;
		list = new ArrayList<PartyContactVM>();
		try {
			List<PartyContact> pc = null;
			pc = (List<PartyContact>) session
					.createQuery(
							" select distinct(pc) from PartyContact pc "
									+ "left join pc.partyContactRoles r  left join pc.contactBranchArray b "
									+ " where pc.client_id =" + clientId
									+ " and r.id='7' and pc.party.id='"
									+ clientId + "' and b.id in ("
									+ branchIds + ")").list();
			if (pc != null && pc.size() > 0) {
				for (PartyContact p : pc) {
					PartyContactVM vm = new PartyContactVM();
					vm.id = p.getId();
					vm.name = p.getFirstName() + " " + p.getLastName();
					if (p.getImageUrl() != null) {
						vm.imageUrl = p.getImageUrl();
						
					} else {
						vm.imageUrl = "/fieldomobifyImages/User-red.png";

					}
					list.add(vm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Contact statuses defined for the client.
	 */
	@Override
	public List<ContactStatus> loadAllContactStatus(Long clientId) {
		Session session = initiateSession();

		List<ContactStatus> list = null;

		try {
			list = session
					.createQuery("from ContactStatus where client_id =" + clientId)
					.list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * First collects the ids of the client's Customer, Prospect and Archived parties in the given
	 * branches; loadAllCustomerIds runs in its own session. A route of "-1" lists the distinct
	 * parties that have contacts under the client, excluding the client's own party. Any other
	 * routeId lists the parties in that customer group. Both forms keep only the collected ids and
	 * sort by name, then id.
	 */
	@Override
	public List loadCustomerByGroup(String routeId, Long clientId, String branchIds) {
		Session session = initiateSession();

		List list = null;

		List<String> type = new ArrayList<String>();
		type.add("Customer");
      type.add("Prospect");
      type.add("Archived");



      List customerIds=loadAllCustomerIds(clientId, type, branchIds);


		try {
			if(routeId !=null && routeId.trim().equals("-1")){
				list = session
						.createQuery("select distinct(c.party) from PartyContact c where c.client_id ="+clientId+" and c.party.id!="+clientId+"  " +
								" and c.party.id in (:customerids) "+
								"order by c.party.partyName asc,c.party.id asc ")
						.setParameterList("customerids", customerIds)
						.list();
			}else{
				list = session
						.createQuery("select distinct(party) from Party party where customerGroup.id ="+routeId+"  " +
								" and party.id in (:customerids) "+
								"order by party.partyName asc,party.id asc ")
								.setParameterList("customerids", customerIds)
						.list();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Inserts or updates the location. The method returns null whether or not the save succeeds.
	 */
	@Override
	public Party saveLocation(Location location) {
		Session session = initiateSession();
        final org.hibernate.Transaction transaction = session.beginTransaction();
        try {


            session.saveOrUpdate(location);

           transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            this.destroySession(session);
        }
		return null;
	}

	/**
	 * Plain insert of a contact; errors are printed and not returned.
	 */
	@Override
	public void savePartyContactFromexcel(PartyContact partyContact) {

		Session session = initiateSession();

		final org.hibernate.Transaction transaction = session
				.beginTransaction();
		try {

			session.save(partyContact);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			this.destroySession(session);
		}
	}

	/**
	 * Case-insensitive exact name match among the client's active branches; the name is bound and
	 * the first match is returned.
	 */
	@Override
	public Branch getBranchbyNameAndClient(String branchName,Long clientId) {

		Session session = initiateSession();
		Branch branch = null;
		try {
			branch = (Branch) session.createQuery("from Branch where lower(name)=lower(:branchName) and isActive =1 AND client_id = "+clientId)
			.setString("branchName", branchName)
			.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return branch;
	}

	/**
	 * Returns the same instance whether or not the commit succeeds. After a successful save, a new
	 * branch carries its generated identifier.
	 */
	@Override
	public Branch saveBranch(Branch branch) {
		Session session = initiateSession();
        final org.hibernate.Transaction transaction = session.beginTransaction();
        try {


            session.saveOrUpdate(branch);

           transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
            return branch;
        }finally{
            this.destroySession(session);
        }
		return branch;
	}

	/**
	 * Categories are customer groups with isRoute=0; the name match is case-insensitive and the
	 * first hit wins.
	 */
	@Override
	public CustomerGroup getCategorybyNameAndClient(String categoryName, Long clientId) {
		Session session = initiateSession();
		CustomerGroup group = null;
		try {
			group = (CustomerGroup) session.createQuery("from CustomerGroup where isRoute=0 and lower(name)=lower(:categoryName) AND client_id = " + clientId)
					.setString("categoryName", categoryName)
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return group;
	}

	/**
	 * Same contract as saveBranch: the passed group comes back in every case.
	 */
	@Override
	public CustomerGroup saveCategory(CustomerGroup group) {
		Session session = initiateSession();
        final org.hibernate.Transaction transaction = session.beginTransaction();
        try {


            session.saveOrUpdate(group);

           transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
            return group;
        }finally{
            this.destroySession(session);
        }
		return group;
	}

	/**
	 * Fetches a route by id, the same lookup as getroutebyId.
	 */
	@Override
	public CustomerGroup addRouteByid(Long RouteId) {
		Session session = this.initiateSession();
		CustomerGroup customerGroup = null;
		try {
			customerGroup = (CustomerGroup) session.createQuery("from CustomerGroup where id = " + RouteId + "").setMaxResults(1)
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customerGroup;
	}

	/**
	 * Returns true when the client already has a Customer-type party with that name, compared
	 * case-insensitively. No match or a query error gives false.
	 */
	@Override
	public boolean getCustomerByName(String customerName, Long clientId) {
		Session session = initiateSession();

		Customer customer = null;
		try {
			customer = (Customer) session
					.createQuery("from Customer c where c.partyid.type in('Customer') and lower(c.partyid.partyName)=lower(:customerName) AND c.client_id = " + clientId)
					.setString("customerName", customerName)
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.destroySession(session);
		}
		if (customer == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Lists the client's Customer-type parties that have a location with both coordinates set, as
	 * maps keyed by column name. A positive branch_id limits the result to that branch; otherwise
	 * branchIds is used. DISTINCT covers every selected column, so a party can appear once per
	 * location and contact email.
	 */
	@Override
	public List loadAllCustomersByBranch(Long branch_id, Long clientId, String branchIds) {
		Session session = initiateSession();

		List customerList = null;
		String query = "";
		String param = "";

		try {
			if (branch_id != null && branch_id > 0) {
				param = " and b.id=" + branch_id;
			} else {
				param = " and b.id in (" + branchIds + ") ";
			}

			query="select distinct(ld.location_id),party1_.party_id,party1_.party_name,party1_.code,this_.email,"
					+ " party1_.type,ld.latitudeInput,ld.longitudeInput"
					+" from partycontact this_  inner join party party1_ on this_.PARTY_ID=party1_.party_id"
					+" left  join party_location pl on (party1_.party_id=pl.party_id)"
					+" left  join customer_group cg on (party1_.fk_customer_group_id=cg.id)" 
					+" left join locationdetails ld on(pl.location_id=ld.location_id )" 
					+" left join branch b on (ld.fk_branch_id=b.id)" 
					+" left outer join time_zone timezone6_ on this_.timezone_id=timezone6_.id  "
					+" where  party1_.type='Customer'"
					+" and ld.latitudeInput is not null and ld.longitudeInput is not null "
					+" and this_.client_id="+clientId
					+" "+param;
			customerList = session.createSQLQuery(query)
					.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
					.list();


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return customerList;
	}

	/**
	 * Latest position for each contact of the client's own party. The subquery takes the highest
	 * location id per staffId, and the outer query returns those SystemLocation_latlon entities.
	 */
	public List loadAllStaffLocation(Long userId, Long clientId) {
		Session session = initiateSession();

		List result = null;
		String query = "";

		try {
			query="Select sl  from SystemLocation_latlon sl,PartyContact p"
					+" where sl.staffId=p.id and p.client_id="+clientId+" and p.party.id="+clientId+" and "
					+ " sl.id in(" +
					" Select max(sl.id) from SystemLocation_latlon sl,PartyContact p where sl.staffId=p.id and p.client_id="+clientId+" and p.party.id="+clientId+" "
					+ " group by staffId"
					+ ")";
			result = session.createQuery(query).list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return result;
	}

	/**
	 * Builds the same HQL as the two-argument overload and so returns the same rows.
	 */
	public List loadAllStaffLocation(Long userId, Long clientId,String branchIds) {
		Session session = initiateSession();

		List result = null;
		String condition = "";
		String query = "";

		try {
			query="Select sl  from SystemLocation_latlon sl,PartyContact p"
					+" where sl.staffId=p.id and p.client_id="+clientId+" and p.party.id="+clientId+""
							+ " and"
							+ " sl.id in(" +
							" Select max(sl.id) from SystemLocation_latlon sl,PartyContact p where sl.staffId=p.id and p.client_id="+clientId+" and p.party.id="+clientId+" "
									+ " group by staffId"
									+ ")";


			result = session.createQuery(query).list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return result;

	}

	/**
	 * All branches of the client, active or not; on error the empty list is returned.
	 */
	@Override
	public List<Branch> loadAllBranches(Long clientId) {
		Session session = initiateSession();

		List<Branch> branchList = new ArrayList<Branch>();
		String query = "";
		try {
			query = "FROM Branch where client_id='"+clientId+"'";
			branchList = session.createQuery(query).list();
		} catch (Exception e) {
			e.printStackTrace();
			return branchList;
		} finally {
			this.destroySession(session);
		}
		return branchList;
	}

	/**
	 * Route lookup by primitive id, first match or null.
	 */
	@Override
	public CustomerGroup showRouteById(long id) {
		Session session = this.initiateSession();
		CustomerGroup route = null;
		try {
			route = (CustomerGroup) session.createQuery("from CustomerGroup where id = "+id+"").setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return route;
	}

	/**
	 * Like loadAllByTypes, but returns only party ids as Long. The branch filter is always applied
	 * here, so branchIds must be a non-empty id list. A null types list skips the type filter. An
	 * empty list runs no query and returns an empty id list rather than null.
	 */
	@Override
	public List loadAllCustomerIds(Long clientId, List<String> types, String branchIds) {

		Session session = initiateSession();

		List idList=new ArrayList();
		List list=null;
		try {
			String typecond = "";
			if (types == null) {
				list = session
						.createSQLQuery(
								"select distinct(p.party_id) as party_id from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ " and l.fk_branch_id in("
										+ branchIds
										+ ")  order by p.party_name;")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			} else if (types != null && types.size() > 0) {

				String str = "";
				for (int i = 0; i < types.size(); i++) {
					String type = types.get(i);
					str = str + "'" + type + "'";
					if (i != types.size() - 1) {
						str = str + ",";
					}
				}
				list = session
						.createSQLQuery(
								"select distinct(p.party_id) as party_id from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ " and l.fk_branch_id in("
										+ branchIds
										+ ") and p.type in ("
										+ str
										+ ") order by p.party_name")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			}
			if(list != null){
				for (Iterator it = list.iterator(); it.hasNext();) {
	                HashMap map = (HashMap) it.next();

	                // The native query returns party_id as BigInteger, which is narrowed to Long
	                // for the HQL IN lists that use these ids.
	                Long partyId = ((BigInteger)map.get("party_id")).longValue();

	                	idList.add(partyId);
				}
			}



			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				this.destroySession(session);
			}
			return idList;
	}

	/**
	 * Active branches among the given ids, ordered by name.
	 */
	@Override
	public List loadBranchesListByID(Long clientId, String branchIds) {
		Session session = initiateSession();
		List<Branch> branch = null;
		try {
			branch = session.createQuery("from Branch b where b.id in("+branchIds+") and b.isActive =1 " + "and b.client_id = " + clientId + " order by b.name").list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return branch;
	}

	/**
	 * Route of the given branch whose name matches case-insensitively. The branch must be
	 * non-null, since its id is read while the query is built.
	 */
	@Override
	public CustomerGroup getRouteNamebyNameAndClient(String routeName,Long clientId, Branch branch) {
		Session session = initiateSession();
		CustomerGroup group = null;

		try {
			group = (CustomerGroup) session.createQuery("from CustomerGroup where isRoute=1 and lower(name)=lower(:routeName) and branch.id=" + branch.getId() + " and client_id = " + clientId)
					.setString("routeName", routeName)
					.setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return group;
	}

	/**
	 * Party by id; setMaxResults(1) avoids the exception uniqueResult throws when several rows
	 * match.
	 */
	@Override
	public Party loadPartyByPartyId(Long party_id) {
		Session session = initiateSession();
		Party party = null;
		try {
			party = (Party) session.createQuery("from Party where id = "+party_id).setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return party;
	}

	/**
	 * Distinct contacts of the client that hold the given role. On error the current value, null,
	 * is returned without a trace.
	 */
	@Override
	public List<PartyContact> getAllPartyContactByRole(Long clientId, String roleId) {
		Session session = initiateSession();
		List<PartyContact> list = null;
		try {
			list = session.createQuery(" select distinct(pc) from PartyContact pc left join pc.partyContactRoles r "
					+ " where pc.client_id ="+clientId+" and r.id="+roleId).list();
		} catch (Exception e) {

			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Contacts matching both client and id. Errors return null without being printed.
	 */
	@Override
	public List<PartyContact> getUserlistById(Long client_id, Long id) {
		Session session = initiateSession();
		List<PartyContact> list = null;
		try {
			list = session.createQuery("from PartyContact where client_id ="+client_id+" and id="+id).list();
		} catch (Exception e) {

			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * All routes of the client in one branch, active or not; the branch must be non-null.
	 */
	@Override
	public List<CustomerGroup> loadAllRouteByBranch(Long clientId, Branch branch) {
		Session session = initiateSession();
		List<CustomerGroup> routes = null;
		try {
			routes = session.createQuery("from CustomerGroup where isRoute=1 AND client_id ="+clientId+" AND branch.id="+branch.getId()).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return routes;
	}

	/**
	 * Active branches of the client that are both among branchIds and in one of stateIds, ordered
	 * by name.
	 */
	@Override
	public List<Branch> loadAllAssignedBranchByState(Long clientId,String branchIds, String stateIds) {
		Session session = initiateSession();
		List<Branch> list = null;
		try {
			list = session.createQuery("from Branch b where b.id in("+branchIds+") and b.state.id in("+stateIds+") " + " and b.isActive =1 and b.client_id = " + clientId + " order by b.name").list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Map variant of the customer search. It applies the same client, branch, text, type and route
	 * filters and returns CustomerLocationOnMap objects, ordered by party id with no paging. Here
	 * "All Customers" covers only Customer and Prospect, not Archived, and the party name is
	 * matched only as a prefix.
	 */
	@Override
	public List searchedCustomerLocations(Long id, String searchText, String type, String routeId, String branchIds) {
		Session session = initiateSession();
		List<CustomerLocationOnMap> listOfCustomerLocation = new ArrayList<>();
		List list1 = null;
		try {

			if (searchText == null) {
				searchText = "";
			} else {
				searchText = searchText.trim();
				searchText = searchText.toLowerCase();
			}

			String condition = "";
			String branchCondition = "";

			String contactCount = "";

			contactCount = "select distinct (party1_.party_id),party1_.party_name,this_.email,party1_.created_date,"
					+ " party1_.type, ld.latitudeInput,ld.longitudeInput,ld.area";

			String searchQueryString = contactCount
					+" from partycontact this_  inner join party party1_ on this_.PARTY_ID=party1_.party_id"
					+" left  join party_location pl on (party1_.party_id=pl.party_id)"
					+" left  join customer_group cg on (party1_.fk_customer_group_id=cg.id)"
					+" left join locationdetails ld on(pl.location_id=ld.location_id ) left join branch b on (ld.fk_branch_id=b.id) left join state st on (b.fk_state_id=st.id) left join city ct on (b.fk_city_id=ct.city_id)" 
					+" left outer join time_zone timezone6_ on this_.timezone_id=timezone6_.id "
					+" where this_.client_id="+ id + " " + condition + " " + branchCondition + " and ld.fk_branch_id in ("
					+branchIds+") " +
					" and (" + "(lower(this_.first_name) like :searchText"
					+ " or lower(this_.email) like :searchText" + " or lower(this_.zipcode) like :searchText"
					+ " or lower(this_.mobile_no) like :searchText"

					+ " or lower(ld.area)  like :searchText"

					+ " or lower(st.state_name)  like :searchText"

					+ " or lower(ct.city_name)  like :searchText"

					+ " or lower(b.branch_name)  like :searchText"

					+ " or lower(ld.zipcode) like :searchText"
					+ " or lower(party1_.phone_no) like :searchText"
					+ " or lower(party1_.mobile_no) like :searchText"

					+ " or lower(party1_.email_id) like :searchText"
					+ " or lower(party1_.party_name) like :searchText"
					+ " or lower(party1_.code) like :searchText))";

			boolean filterByType = false;
			if (type != null && !type.trim().equals("") && type != null && type.trim().length() > 0) {
				if (type.equalsIgnoreCase("All Customers")) {

					String str = "";
					List<String> types = new ArrayList<String>();
					types.add("Customer");
					types.add("Prospect");
					for (int i = 0; i < types.size(); i++) {
						String typeName = types.get(i);
						str = str + "'" + typeName + "'";
						if (i != types.size() - 1) {
							str = str + ",";
						}
					}
					searchQueryString = searchQueryString + " and party1_.type in (" + str + ")";
				} else {
					searchQueryString = searchQueryString + " and party1_.type=:type";
					filterByType = true;
				}
			}
			boolean filterByRoute = false;
			if (routeId != null && !routeId.trim().equals("") && !routeId.contains("-1")) {
				searchQueryString = searchQueryString + " and cg.id =:routeId";
				filterByRoute = true;
			}

			Query query = session.createSQLQuery(searchQueryString + " order by party1_.party_id");
			query.setString("searchText", searchText + "%");
			if (filterByType) {
				query.setString("type", type);
			}
			if (filterByRoute) {
				query.setString("routeId", routeId);
			}

			list1 = query.list();

			// Rows are Object[] in select order: 0 party_id, 1 party_name, 5 latitude, 6
			// longitude, 7 area, and the area becomes the address. Rows whose latitude or
			// longitude is null are skipped.
			for (int j = 0; j < list1.size(); j++) {
				Object[] customer = (Object[]) list1.get(j);
				CustomerLocationOnMap customerLocationOnMap = new CustomerLocationOnMap();

				if (customer[5] != "" && customer[6] != "" && customer[5] != null && customer[6] != null ) {
					customerLocationOnMap.setId((BigInteger) customer[0]);
					customerLocationOnMap.setPartyName((String) customer[1]);
					customerLocationOnMap.setLatitudeInput((String) customer[5]);
					customerLocationOnMap.setLongitudeInput((String) customer[6]);
					customerLocationOnMap.setAddress((String) customer[7]);
					listOfCustomerLocation.add(customerLocationOnMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return listOfCustomerLocation;
	}

	/**
	 * Page of contact-us entries for the client, bound through positional parameter 0. pageNo 1
	 * gives rows 1 to 15. A null pageNo fails on unboxing and the empty list is returned.
	 */
	@Override
	public List<ContactUs> getAllContactUsList(long clientId, Integer pageNo) {
		Session session = initiateSession();
		List<ContactUs> list = new ArrayList<ContactUs>();
		try {

			list = session.createQuery("From ContactUs where client_id=?").setLong(0, clientId)
					.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();

		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Expects dateRangeString as "MM/dd/yyyy - MM/dd/yyyy" and splits it on "-". The end is moved
	 * to the following midnight so that the end day is included, and a missing end gives start
	 * plus 24 hours. Both bounds pass through DateConversions.convertTimeZone with timeZone. The
	 * start is inclusive and the end exclusive. A null or zero pageNo returns every match.
	 */
	@Override
	public List<ContactUs> getAllContactUsListByDateSearch(String dateRangeString, String timeZone, long clientId,
			Integer pageNo) {
		Session session = initiateSession();
		List<ContactUs> list = new ArrayList<ContactUs>();
		try {
			Date strtDate = null;
			Date endDate = null;

			if (dateRangeString != null && !dateRangeString.trim().equals("")) {
				String[] dtRng = dateRangeString.split("-");

				if (!dtRng[0].trim().equals("")) {
					strtDate = DateConversions.parseDateTimePicker(dtRng[0].trim(), "MM/dd/yyyy");
				}

				if (dtRng.length > 1 && !dtRng[1].trim().equals("")) {
					endDate = DateConversions.parseDateTimePicker(dtRng[1].trim(), "MM/dd/yyyy");
				}

				if (strtDate != null) {
					Calendar calendarFrom = Calendar.getInstance();
					calendarFrom.setTime(strtDate);
					calendarFrom.setTime(endDate);
				}

				// The time is zeroed and 24 hours are added, which gives the next midnight; the
				// strict < comparison then still includes entries from the end day itself.
				if (endDate != null) {
					endDate.setHours(0);
					endDate.setMinutes(0);
					endDate.setSeconds(0);
					Calendar calendarTo = Calendar.getInstance();
					calendarTo.setTime(endDate);

					calendarTo.add(Calendar.HOUR, 24);

					endDate = calendarTo.getTime();
				} else {
					Calendar calendarFrom = Calendar.getInstance();
					calendarFrom.setTime(strtDate);

					calendarFrom.add(Calendar.HOUR, 24);

					endDate = calendarFrom.getTime();
				}

			}
			Date fromDate = DateConversions.convertTimeZone(strtDate, timeZone);

			Date toDate = DateConversions.convertTimeZone(endDate, timeZone);

			Query query = session
					.createQuery("from  ContactUs c " + "where c.client_id=" + clientId
							+ " and c.contactUsDate >=:start_date and " + "c.contactUsDate<:end_date")
					.setParameter("start_date", fromDate).setParameter("end_date", toDate);
			if (pageNo != null && pageNo != 0) {
				query.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE);
			}
			list = query.list();

		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * IMEI detail rows ordered by party name, then contact first name. A non-zero pageNo returns
	 * that page of 15; a null or zero pageNo returns all rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getAllImeiDetails(Integer pageNo) {
		Session session = this.initiateSession();

		List list = new ArrayList();
		try {
		    String hql="";
			if (pageNo != null && pageNo != 0) {
				  hql="From ImeiDetails id order by id.partyContactId.party.partyName,id.partyContactId.firstName";
					list = session.createQuery(hql)
							.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE)
							.setMaxResults(PAGINATION_LIST_SIZE).list();
			} else {

					list = session.createQuery("From ImeiDetails id order by id.partyContactId.party.partyName,id.partyContactId.firstName").list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Searches IMEI details by contact first name, party name or app version as a substring
	 * ("%text%"). A positive clientId restricts the rows to contacts of the client's own party,
	 * and the search clause then starts with "and" to chain onto that criterion. A null, empty or
	 * single-space searchText counts as no search. Without paging, and with neither a search nor a
	 * client, the plain ordered query runs.
	 */
	@Override
	public List searchAllImeiDetails(Integer pageNo, String searchText,Long clientId) {
		Session session = this.initiateSession();

		List list = new ArrayList();
		try {

			String searchTxt = "";
			String criteria = "";

			if (searchText == null || "".equals(searchText) || " ".equals(searchText)) {

			} else {
				if (clientId >0) {
					searchTxt = " and ((id.partyContactId.firstName like :searchText)" + " or (id.partyContactId.party.partyName like :searchText)" + " or (id.apkVersion like :searchText)"
						 + " or (id.partyContactId.client_id like :searchText and  id.partyContactId.party.id like :searchText))";
				}else{
					searchTxt = " ((id.partyContactId.firstName like :searchText)" + " or (id.partyContactId.party.partyName like :searchText)" + " or (id.apkVersion like :searchText)"
							 + " or (id.partyContactId.client_id like :searchText and  id.partyContactId.party.id like :searchText))";
				}

			}
			if(clientId >0){
				criteria = " id.partyContactId.client_id="+clientId+" and  id.partyContactId.party.id="+clientId+"";
			}

			if (pageNo != null && pageNo != 0) {
				Query query = session.createQuery("From ImeiDetails id where  "+criteria+searchTxt+" order by id.partyContactId.party.partyName,id.partyContactId.firstName");
				if (!"".equals(searchTxt)) {
					query.setString("searchText", "%" + searchText.trim() + "%");
				}
				list = query
						.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE)
						.setMaxResults(PAGINATION_LIST_SIZE).list();
		} else {
				if ((searchText != null && !"".equals(searchText) && !" ".equals(searchText)) || (clientId >0)) {
					Query query = session.createQuery("From ImeiDetails id where  "+criteria+searchTxt+" order by id.partyContactId.party.partyName,id.partyContactId.firstName");
					if (!"".equals(searchTxt)) {
						query.setString("searchText", "%" + searchText.trim() + "%");
					}
					list = query.list();
				}else{
					list = session.createQuery("From ImeiDetails id  order by id.partyContactId.party.partyName,id.partyContactId.firstName").list();
				}

		}

		}catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * Total number of IMEI detail rows; 0 when the query fails.
	 */
	@Override
  public Long getCountofImeiDetails() {
      Long count = (long) 0;
      Session session = this.initiateSession();

      try {
	      count = (Long) session
	              .createQuery("select count(*) from ImeiDetails").setMaxResults(1)
	              .uniqueResult();

      } catch (Exception e) {
          e.printStackTrace();
          return count;
      } finally {
          this.destroySession(session);
      }

      return count;
	}

	/**
	 * Number of contact-us entries for the client, bound positionally; 0 on error.
	 */
	@Override
  public Long getCountofContactUs(Long clientId) {
      Long count = (long) 0;
      Session session = this.initiateSession();

      try {
	      count = (Long) session
	              .createQuery("select count(*) from ContactUs where client_id=?").setLong(0, clientId)
	              .setMaxResults(1).uniqueResult();

      } catch (Exception e) {
          e.printStackTrace();
          return count;
      } finally {
          this.destroySession(session);
      }

      return count;
	}

	/**
	 * Wraps the single type in a list for loadAllPartyByTypes.
	 */
	@Override
	public List loadAllPartyByType(Long clientId, String type, String stateId, String cityId) {
		List types = new ArrayList<String>();
		types.add(type);

		return loadAllPartyByTypes(clientId, types, stateId, cityId);

	}

	/**
	 * Parties of the client in one state and one city. Each id is inlined as a single quoted
	 * value, so stateId "5" becomes in('5'). No branch filter is applied. A null types list skips
	 * the type filter, and an empty list returns null.
	 */
	@Override
	public List loadAllPartyByTypes(Long clientId, List<String> types, String stateId, String cityId) {
		Session session = initiateSession();

		List list=null;
		try {
			String typecond = "";
			if (types == null) {
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ " and b.fk_state_id in('"
										+ stateId
										+ "') and b.fk_city_id in('"+cityId+"') order by p.party_name;")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			} else if (types != null && types.size() > 0) {
				String str = "";
				for (int i = 0; i < types.size(); i++) {
					String type = types.get(i);
					str = str + "'" + type + "'";
					if (i != types.size() - 1) {
						str = str + ",";
					}

				}
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where cd.client_id="
										+ clientId
										+ " and b.fk_state_id in('"
										+ stateId
										+ "') and b.fk_city_id in('"+cityId+"') and p.type in ("
										+ str
										+ ") order by p.party_name")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * The state and city filters are added only when the id parses to a positive number. Each
	 * fragment ends in "and" so it chains into cd.client_id: stateId "4" with cityId "0" gives
	 * "b.fk_state_id in('4') and cd.client_id=...". Non-numeric ids throw NumberFormatException
	 * and return null. The types string is wrapped in a one-element list, so the query always
	 * filters on that type.
	 */
	@Override
	public List loadAllPartyByStateandCity(Long clientId, String types, String stateId, String cityId,String branchIds) {
		Session session = initiateSession();

		List list=null;
		List<String> type =new ArrayList<String>();
		type.add(types);

		try {
			String StateSearchQuery = "";
			String citySearchQuery = "";
			if (stateId != null && (Long.parseLong(stateId) > 0)) {
				StateSearchQuery = "  b.fk_state_id in('" + stateId + "') and  ";
			}
			if (cityId != null && (Long.parseLong(cityId) > 0)) {
				citySearchQuery = "  b.fk_city_id in('" + cityId + "') and  ";
			}

			String typecond = "";
			if (type == null) {
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where " + StateSearchQuery + " " + citySearchQuery + " cd.client_id="
										+ clientId + " and l.fk_branch_id in(" + branchIds + ") and"
										 +" b.isActive =1 "
										+ " order by p.party_name;")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			} else if (type != null && type.size() > 0) {
				String str = "";
				for (int i = 0; i < type.size(); i++) {
					String types1 = type.get(i);
					str = str + "'" + types1 + "'";
					if (i != type.size() - 1) {
						str = str + ",";
					}

				}
				list = session
						.createSQLQuery(
								"select distinct(p.party_id),p.party_name,p.code as `code` from party p "
										+ " inner  join customerdetails cd on (cd.party_id=p.party_id)"
										+ " inner join party_location pl on(pl.party_id=p.party_id) inner join locationdetails l on (l.location_id=pl.location_id ) inner join branch b on (l.fk_branch_id=b.id) "
										+ "where " + StateSearchQuery + " " + citySearchQuery + " cd.client_id="
										+ clientId + " and l.fk_branch_id in(" + branchIds + ") and p.type in ("
										+ str
										+ ") order by p.party_name")
						.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP)
						.list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return list;
	}

	/**
	 * All branches of the client, including inactive ones.
	 */
	@Override
	public List loadAllAdminBranch(Long clientId) {
		Session session = initiateSession();
		List<Branch> branchList = null;
		try {
			branchList = session
					.createQuery(
							"From Branch where client_id='"
									+ clientId + "'").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.destroySession(session);
		}
		return branchList;
	}

	/**
	 * Counts IMEI details for the same filters as searchAllImeiDetails. With no search text the
	 * client criterion is always applied, even for a clientId of 0. With search text it is applied
	 * only for a positive clientId, and it ends in "and" to join the search clause. Returns 0 when
	 * the query fails.
	 */
	@Override
  public long getCountofsearchImeiDetails(String searchText,Long clientId) {
      Long count = (long) 0;
      Session session = this.initiateSession();

      try {
	      String clientCriteria ="";
	      String criteria ="";
	      if (searchText == null || "".equals(searchText) || " ".equals(searchText)) {
	      	clientCriteria = " id.partyContactId.client_id="+clientId+" and  id.partyContactId.party.id="+clientId+"";
			} else {
				System.out.println("inside if statement");
				if (clientId > 0) {
					clientCriteria = " id.partyContactId.client_id="+clientId+" and  id.partyContactId.party.id="+clientId+" and";
				}
				criteria =" ((id.partyContactId.firstName like :searchText)" + " or (id.partyContactId.party.partyName like :searchText)" + " or (id.apkVersion like :searchText)"
						 + " or (id.partyContactId.client_id like :searchText and  id.partyContactId.party.id like :searchText))";
			}


	      Query countQuery = session
	              .createQuery("select count(*) From ImeiDetails id where "+clientCriteria+criteria+" " +
	              		" order by id.partyContactId.party.partyName,id.partyContactId.firstName");
	      if (!"".equals(criteria)) {
	          countQuery.setString("searchText", "%" + searchText.trim() + "%");
	      }
	      count = (Long) countQuery.setMaxResults(1)
	              .uniqueResult();

      } catch (Exception e) {
          e.printStackTrace();

      } finally {
          this.destroySession(session);
      }

      return count;
	}

}

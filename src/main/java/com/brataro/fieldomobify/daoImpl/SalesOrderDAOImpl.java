/*
 * Reads and writes sales orders and their attachments through Hibernate, and builds the filtered
 * order lists and the per-day, per-brand, per-state and per-city figures that the reports show.
 * Each query or save method opens its own session with initiateSession and passes it to
 * destroySession in a finally block, so calls share nothing except the injected SessionFactory.
 * Filters are built by joining HQL or native SQL fragments into one string, while dates, order
 * numbers, status lists and contact lists are bound as named parameters. Report methods first turn
 * an "MM/dd/yyyy - MM/dd/yyyy" range into start and end instants, then run one or more queries and
 * copy the row columns into report objects. Read methods print exceptions and fall back to null or
 * to the list they started with; the two save methods rethrow them unchecked.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.SalesOrderDAO;
import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;
import com.brataro.fieldomobify.pojo.SalesOrderReport;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.StateWiseReport;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderDAOImpl implements SalesOrderDAO {
	/**
	 * Injected by Spring, or set by hand through setSessionFactory; every session in this class
	 * comes from this factory.
	 */
	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens a new session rather than joining a current one, so the caller owns it and must hand
	 * it to destroySession when done.
	 */
	private Session initiateSession() {
		Session session;

		session = sessionFactory.openSession();

		return session;
	}

	/**
	 * Flushes pending changes and then closes; the finally makes close run even when flush throws,
	 * and a null session is ignored. For the save methods this flush is the step that sends the
	 * saveOrUpdate to the database.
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
	public List<SalesOrder> loadAllSalesOrder() {

		// Stays null if the query throws, because only the try assigns it; no client filter is
		// applied, so every SalesOrder row is returned.
		List<SalesOrder> orderList = null;
		Session session = initiateSession();
		try {

			orderList = session.createQuery("from SalesOrder").list();

			return orderList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	/**
	 * Lists the client's orders in the given branches whose orderNumber contains the search text,
	 * narrowed by contact or customer group and by status where asked, sorted by orderStatus and
	 * then orderNumber descending. On error the empty list created first is returned.
	 */
	@Override
	public List<SalesOrder> searchSalesOrder(String orderNumber, Integer maxResults, boolean active, Long clientId,
			String branchIds, Long contactType, String customerGroupIds, Long id, String orderStatus) {
		List<SalesOrder> orderList = new ArrayList<SalesOrder>();
		Session session = initiateSession();
		String contactCondtn = "";

		// A contactType of 38 limits the orders to the contact with the given id; 39 limits them
		// to locations in customerGroupIds, a comma-separated list pasted into the IN clause, and
		// only when that list is not blank. Null, zero or any other value adds no contact
		// condition.
		if (contactType != null) {
			if (contactType > 0l) {
				if (contactType == 38l) {
					contactCondtn = " and partyContact.id=" + id + " ";

				} else if (contactType == 39l) {
					if (customerGroupIds != null && !customerGroupIds.trim().equals("")) {
						contactCondtn = " and location.customerGroup.id in (" + customerGroupIds + ") ";

					}

				}
			}
		}
		// A null order number becomes empty, so the LIKE pattern bound below is "%%" and matches
		// every order number.
		if (orderNumber == null) {
			orderNumber = "";

		}
		String orderStatusCondition = "";
		// orderStatus is dereferenced here, so it must not be null; "all" or an empty string
		// leaves out the status condition. The parameter is bound further down only when the
		// condition was added, since Hibernate rejects binding a name the query does not contain.
		if (!orderStatus.equals("all") && !"".equals(orderStatus)) {
			orderStatusCondition = " and orderStatus=:orderStatus ";
		}

		try {

			// active becomes the literal '1' or '0' compared with isActive. branchIds is inserted
			// verbatim, so it must be a non-empty comma-separated list for the IN clause to parse.
			Query query = session.createQuery("from SalesOrder where  client_id=" + clientId
					+ " and  (orderNumber like :orderNumber) and isActive='" + (active ? 1 : 0)
					+ "' and location.branch.id in (" + branchIds + ") " + contactCondtn + " " + orderStatusCondition
					+ "  order by orderStatus ,orderNumber desc ");
			// Example: an orderNumber of " SO12 " is trimmed and bound as "%SO12%", matching every
			// order number that contains SO12.
			query.setParameter("orderNumber", "%" + orderNumber.trim() + "%");
			if (!orderStatusCondition.equals("")) {
				query.setParameter("orderStatus", orderStatus);
			}
			orderList = query.list();

			return orderList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	@Override
	public SalesOrder getSalesOrderById(Long id) {
		SalesOrder order = null;
		Session session = initiateSession();
		try {

			// setMaxResults(1) keeps uniqueResult from throwing when more than one row matches; no
			// match yields null.
			order = (SalesOrder) session.createQuery("from SalesOrder where salesOrderId=" + id + "").setMaxResults(1)
					.uniqueResult();

			return order;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return order;
	}

	@Override
	public void saveSalesOrder(SalesOrder order) {

		Session session = initiateSession();
		try {
			// saveOrUpdate inserts an entity without an identifier and updates one that has it;
			// the write reaches the database in the flush done by destroySession, and any failure
			// leaves as a RuntimeException after the finally has run.
			session.saveOrUpdate(order);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			destroySession(session);
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Attachment> getAttachment(Long orderId) {

		List<Attachment> attachmentList = new ArrayList<Attachment>();
		Session session = initiateSession();
		try {
			// Attachments of an order are rows with referenceType 'SalesOrder' and referenceId
			// equal to the order id; this method takes those of type '2', while
			// getAttachmentSignature takes type '1'. On error the empty list is returned.
			attachmentList = session
					.createQuery("from Attachment where  referenceType='SalesOrder' and type='2' and   referenceId="
							+ orderId + "")
					.list();
			return attachmentList;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return attachmentList;

	}

	@Override
	public List<Attachment> getAttachmentSignature(Long orderId) {
		List<Attachment> attachmentList = new ArrayList<Attachment>();
		Session session = initiateSession();
		try {
			// Same lookup as getAttachment but for attachments of type '1'; returns the empty list
			// if the query throws.
			attachmentList = session
					.createQuery("from Attachment where  referenceType='SalesOrder' and type='1' and  referenceId="
							+ orderId + "")
					.list();
			return attachmentList;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return attachmentList;
	}

	/**
	 * Finds the client's orders created within a 24-hour window that starts at midnight in the
	 * caller's timezone, expressed in UTC for comparison with createDate. Without a date the
	 * window is today; with a non-blank MM/dd/yyyy date that parses, it is that day instead.
	 */
	@Override
	public List<SalesOrder> loadTodayAllSalesOrder(Long clientId, String timezone, Long clarifiId, String date) {

		Date todtdate = new Date();
		String timeZone = TimeZone.getDefault().getID();
		// The current instant goes through convertTimeZone from the JVM default zone ID to the
		// requested zone before its clock fields are zeroed, so the hours, minutes and seconds
		// cleared next are those of the converted value.
		todtdate = DateConversions.convertTimeZone(todtdate, timeZone, timezone);
		todtdate.setHours(00);
		todtdate.setMinutes(0);
		todtdate.setSeconds(0);
		String timeZoneOwner = "UTC";

		// The midnight value is converted from the caller's zone to UTC and the end is set 24
		// hours later; the query compares both bounds inclusively.
		Date currentDate = DateConversions.convertTimeZone(todtdate, timezone, timeZoneOwner);
		Date currentDate_plusone = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		c.add(Calendar.HOUR, 24);
		currentDate_plusone = c.getTime();
		List<SalesOrder> orderList = null;
		Session session = initiateSession();
		String clariSearch = "";
		Date toDate = null, fromDate = null;
		// A parsed date replaces both bounds, while a date that fails to parse keeps today's
		// window. Unlike today's value, the parsed date is not first converted from the JVM zone.
		if (date != null) {
			if (!date.trim().equals("")) {
				toDate = DateConversions.parseDateTimePicker(date, "MM/dd/yyyy");
				if (toDate != null) {
					toDate.setHours(00);
					toDate.setMinutes(0);
					toDate.setSeconds(0);
					fromDate = DateConversions.convertTimeZone(toDate, timezone, timeZoneOwner);
					currentDate = fromDate;
					c = Calendar.getInstance();
					c.setTime(fromDate);
					c.add(Calendar.HOUR, 24);
					currentDate_plusone = c.getTime();
				}

			}
		}

		// A positive clarifiId restricts the search to that one branch id; null or zero searches
		// all of the client's branches.
		if (clarifiId != null && clarifiId > 0) {
			clariSearch = " and location.branch.id=" + clarifiId + "";
		}

		try {
			orderList = session
					.createQuery(
							"from SalesOrder  where client_id=" + clientId + " and createDate >= :start_date and "
									+ "createDate<=:end_date " + "" + clariSearch + "")
					.setParameter("start_date", currentDate).setParameter("end_date", currentDate_plusone).list();

			// If the query throws, the method returns null rather than an empty list.
			return orderList;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	/**
	 * Joins the IDs into a comma-separated string for an IN clause; flag puts a comma before every
	 * ID but the first. Example: [4, 7, 9] gives "4,7,9", and an empty list gives "".
	 */
	public String getStaffIdList(List<Long> staffIds) {
		boolean flag = false;
		String ids = "";
		for (int k = 0; k < staffIds.size(); k++) {
			try {
				ids = ids + (flag ? "," + staffIds.get(k) : staffIds.get(k));
				flag = true;

			} catch (Exception e) {
				System.out.println("Exception in call report dao " + e);
			}
		}
		return ids;

	}

	/**
	 * Lists the client's active orders in branchIds that pass every filter supplied, ordered by
	 * the contact's first name. The ID arguments are unboxed, so none may be null; customerGroupId
	 * and branchId are skipped when zero, and partyId, stateId and cityId when not positive.
	 */
	@Override
	public List<SalesOrder> searchSalesOrderReport(List<Long> ownerIds1, Long branchId, Long clientId,
			Long customerGroupId, String dateRange, String timeZone, List<String> statuList, Long stateId, Long cityId,
			String branchIds, Long partyId) {

		List<SalesOrder> orderList = new ArrayList<SalesOrder>();
		Session session = initiateSession();

		Date toDate = null, fromDate = null;
		String toTimeZone = "UTC";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (dateRange != null && !dateRange.trim().equals("")) {
			// The range is split on "-"; since the dates use slashes, "MM/dd/yyyy - MM/dd/yyyy"
			// splits only at the separator, and each half is trimmed and parsed, a blank half
			// leaving its bound null.
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}
			// The start becomes midnight of the first day in timeZone, converted to UTC.
			if (fromDate != null) {
				fromDate.setHours(00);
				fromDate.setMinutes(0);
				fromDate.setSeconds(0);
				fromDate = DateConversions.convertTimeZone(fromDate, timeZone, toTimeZone);
			}
			// The end date is moved forward 24 hours before conversion, so the exclusive end bound
			// is midnight after the last day. Example: a range ending on day N keeps orders up to,
			// but not including, 00:00 of day N+1 in timeZone.
			if (toDate != null) {
				toDate.setHours(00);
				toDate.setMinutes(0);
				toDate.setSeconds(0);

				Calendar c = Calendar.getInstance();

				c.setTime(toDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();
				toDate = DateConversions.convertTimeZone(toDate, timeZone, toTimeZone);
			} else {
				// With no end date the window is one day long, counted from the start that was
				// already converted to UTC.
				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			}

		}
		try {
			// Every optional fragment ends with "AND" or "and", and " 1=1 AND " always sits just
			// before the contact fragment, so the joined text is valid HQL once the last uppercase
			// connective is cut off.
			StringBuffer queryStr2 = new StringBuffer(" select distinct(s) from SalesOrder s "
					+ " where (s.client_id=" + clientId + " and s.isActive='1' and " + "s.location.branch.id in ("
					+ branchIds + "))  AND ");
			String s1 = "";
			String s2 = "";
			String s3 = "";
			String s4 = "";
			String s5 = "";
			String stateIds = "";
			String cityIds = "";
			String party = "";
			String orderby = "";
			String closequery = " 1=1 AND ";
			List<String> statusValues = new ArrayList<String>();

			try {

				if (customerGroupId != 0) {
					s2 = " s.party.customerGroup.id='" + customerGroupId + "' AND ";

				}
				if (branchId != 0) {
					s1 = "  s.location.branch.id='" + branchId + "' AND ";

				}
				if (partyId > 0l) {
					party = "  s.party.id='" + partyId + "' AND ";

				}

				if (stateId > 0) {
					stateIds = "  s.location.branch.state.id in (" + stateId + ") and ";
				}
				if (cityId > 0) {
					cityIds = "  s.location.branch.city.id in (" + cityId + ") and ";
				}
				// The start condition is added whenever a range was given, and the end condition
				// only when an end instant exists; the parameters are bound further down under
				// matching tests.
				if (dateRange != null && !dateRange.trim().equals("")) {
					s3 = "s.createDate >=:start_date and ";
					if (toDate != null) {
						s3 = s3 + " s.createDate<:end_date AND ";
					}
				}
				// The contact condition is added only when at least one ID is positive, yet the
				// whole list, including any null or non-positive entries, is bound to it.
				boolean f = false;
				if (ownerIds1 != null && ownerIds1.size() > 0) {
					for (Long o : ownerIds1) {
						if (o != null && o > 0)
							f = true;
					}
					if (f)
						s4 = " s.partyContact.id in ( :partycontactlist ) AND ";
				}

				String newQuery = "";

				// all selected statuses are taken into account
				if (statuList != null) {
					statusValues.addAll(statuList);
				}

				// With statuses the tail begins with "AND", which takes the place of the
				// connective cut off below; without statuses the tail is only the ordering.
				orderby = (statusValues.isEmpty() ? "" : "AND s.orderStatus in (:statusList) ")
						+ "order by s.partyContact.firstName asc";

				newQuery = queryStr2.toString() + s2 + stateIds + cityIds + s1 + party + s3 + closequery + s4;
				// drop the trailing "AND" before appending the status filter
				String queryV = newQuery.substring(0, newQuery.lastIndexOf("AND"));
				String newQuery2 = queryV + orderby;
				Query query = session.createQuery(newQuery2);
				System.out.println("quert" + query);
				if (dateRange != null && !dateRange.trim().equals("")) {
					if (fromDate != null) {
						query.setParameter("start_date", fromDate);
					}
					if (toDate != null) {
						query.setParameter("end_date", toDate);
					}
				}
				if (f)
					query.setParameterList("partycontactlist", (ownerIds1));
				if (!statusValues.isEmpty())
					query.setParameterList("statusList", statusValues);
				// Any error while building or running the query is printed by the inner catch, and
				// the empty list created at the start is returned.
				orderList = query.list();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	@Override
	public List<SalesOrder> salesOrderListDashboard(Long clientId, String branchIds) {
		List<SalesOrder> orderList = new ArrayList<SalesOrder>();
		Session session = initiateSession();
		try {

			// Returns the ten orders with the highest salesOrderId in the client's branches, or
			// the empty list on error.
			orderList = session
					.createQuery("from SalesOrder where  client_id=" + clientId + "  and "
							+ "location.branch.id in (" + branchIds + ") order by salesOrderId desc")
					.setMaxResults(10).list();

			return orderList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	@Override
	public List lastWeakSalesOrderCount(long clientId, String timezone, String branchIds) {
		Session session = initiateSession();

		List<SalesOrder> list = new ArrayList<SalesOrder>();
		List<Integer> list2 = new ArrayList<Integer>();
		try {
			if (clientId > 0) {
				// Native MySQL query: DAYOFWEEK gives 1 for Sunday, so the range runs from this
				// week's Sunday to the next Sunday. Example: on a Wednesday DAYOFWEEK is 4, giving
				// curdate() minus 3 days through curdate() plus 4 days; BETWEEN includes both
				// ends.
				list = session.createSQLQuery("SELECT  DISTINCT(sales_order_id),s.* FROM sales_order s,"
						+ "locationdetails l where s.client_id=" + clientId + " and l.location_id="
						+ "s.fk_location_id  and l.fk_branch_id" + " in (" + branchIds + ") "
						+ "and s.created_date between "
						+ "adddate(curdate(), INTERVAL 1-DAYOFWEEK(curdate()) DAY) "
						+ "and adddate(curdate(), INTERVAL 8-DAYOFWEEK(curdate()) DAY);").addEntity(SalesOrder.class)
						.list();
				double totalOfDay1 = 0, totalOfDay2 = 0, totalOfDay3 = 0, totalOfDay4 = 0, totalOfDay5 = 0,
						totalOfDay6 = 0, totalOfDay7 = 0;

				for (SalesOrder salesOrder : list) {
					Calendar calendar = Calendar.getInstance();
					java.util.Date utcDate = salesOrder.getCreateDate();

					// Each creation time is converted from UTC to the caller's zone before its
					// weekday is read, so an order made near midnight UTC can be counted on the
					// neighbouring local day.
					utcDate = (java.util.Date) DateConversions.convertTimeZone(utcDate, "UTC", timezone);
					calendar.setTime(utcDate);
					int day = calendar.get(Calendar.DAY_OF_WEEK);
					// Calendar numbers the days from Sunday as 1 to Saturday as 7; the default
					// branch receives 7, the only value the six cases leave.
					switch (day) {
					case Calendar.SUNDAY:
						double amount = salesOrder.getTotal();
						totalOfDay1 = totalOfDay1 + amount;
						break;

					case Calendar.MONDAY:
						double amount2 = salesOrder.getTotal();
						totalOfDay2 = totalOfDay2 + amount2;
						break;

					case Calendar.TUESDAY:
						double amount3 = salesOrder.getTotal();
						totalOfDay3 = totalOfDay3 + amount3;
						break;

					case Calendar.WEDNESDAY:
						double amount4 = salesOrder.getTotal();
						totalOfDay4 = totalOfDay4 + amount4;
						break;

					case Calendar.THURSDAY:
						double amount5 = salesOrder.getTotal();
						totalOfDay5 = totalOfDay5 + amount5;
						break;

					case Calendar.FRIDAY:
						double amount6 = salesOrder.getTotal();
						totalOfDay6 = totalOfDay6 + amount6;
						break;

					default: // Saturday
						double amount7 = salesOrder.getTotal();
						totalOfDay7 = totalOfDay7 + amount7;
						break;

					}
				}
				// Math.round on a double returns a long, cast here to int; rounding happens after
				// each day's sum, so two orders of 10.4 on one day give round(20.8) = 21, not 20.
				list2.add((int) Math.round(totalOfDay1));
				list2.add((int) Math.round(totalOfDay2));
				list2.add((int) Math.round(totalOfDay3));
				list2.add((int) Math.round(totalOfDay4));
				list2.add((int) Math.round(totalOfDay5));
				list2.add((int) Math.round(totalOfDay6));
				list2.add((int) Math.round(totalOfDay7));
				return list2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {

			destroySession(session);
		}
		return list2;
	}

	/**
	 * Lists active orders in status 'Created' in the branches of ownerList, narrowed by product,
	 * contact, party and branch when those IDs are positive, ordered by contact first name. The
	 * IDs are unboxed, so none may be null; the method returns null if the query throws.
	 */
	@Override
	public List<SalesOrder> searchSalesOrderByProductReport(Long productId, String dateRange, Long clientId,
			String timeZone, String ownerList, Long customerName, Long flagGlobalSearchContact, Long branchId,
			Long partyId) {

		Date date = new Date();
		// dateRange is cut by position, so it must be "MM/dd/yyyy - MM/dd/yyyy": characters 0 to 9
		// hold the start and 13 to 22 the end, skipping the three-character " - ". A shorter
		// string throws StringIndexOutOfBoundsException here, before any session is opened.
		String fromTimeStamp23 = dateRange.substring(0, 10);
		String toTimeStamp23 = dateRange.substring(13, 23);
		String productIdstr = "";
		String userIdstr = "";
		String customerstr = "";
		String partystr = "";
		// These defaults last only when a date fails to parse: the start is today with cleared
		// clock fields, converted from timeZone to UTC and cleared again, and the end is the
		// current time converted the same way.
		date.setHours(00);
		date.setMinutes(0);
		date.setSeconds(0);
		Date currentDate = DateConversions.convertTimeZone(date, timeZone, "UTC");
		Date date1 = new Date();
		currentDate.setHours(00);
		currentDate.setMinutes(0);
		currentDate.setSeconds(0);
		Date currentDate_plusone = DateConversions.convertTimeZone(date1, timeZone, "UTC");

		List<SalesOrder> orderList = null;
		Session session = initiateSession();
		Date toDate = null, fromDate = null;
		String clarifierStr = "";
		if (fromTimeStamp23 != null) {
			if (!fromTimeStamp23.trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker(fromTimeStamp23, "MM/dd/yyyy");
				toDate = DateConversions.parseDateTimePicker(toTimeStamp23, "MM/dd/yyyy");

				// The start becomes midnight of the first day in timeZone, converted to UTC.
				if (fromDate != null) {

					fromDate.setHours(00);
					fromDate.setMinutes(0);
					fromDate.setSeconds(0);

					currentDate = DateConversions.convertTimeZone(fromDate, timeZone, "UTC");

				}
				// The end becomes midnight of the last day converted to UTC plus 24 hours,
				// compared inclusively, so orders at any local time on the last day are kept.
				if (toDate != null) {
					toDate.setHours(00);
					toDate.setMinutes(0);
					toDate.setSeconds(0);
					toDate = DateConversions.convertTimeZone(toDate, timeZone, "UTC");
					Calendar c = Calendar.getInstance();

					c.setTime(toDate);
					c.add(Calendar.HOUR, 24);
					currentDate_plusone = c.getTime();
				}
			}
		}
		// productId is matched through the joined detail rows so, and customerName is compared
		// with the contact id.
		if (productId > 0) {
			productIdstr = " and so.productDetails.id=" + productId + "";
		}
		if (customerName > 0) {
			customerstr = " and s.partyContact.id=" + customerName + "";
		}
		if (partyId > 0) {
			partystr = " and  s.party.id='" + partyId + "'  ";
		}
		if (branchId > 0) {
			clarifierStr = " and s.location.branch.id =" + branchId + "";
		}
		try {
			// The left join to salesOrderDetails yields one row per detail line; distinct(s) folds
			// those rows back to one order each.
			orderList = session
					.createQuery(
							"select distinct(s) from SalesOrder s left join s.salesOrderDetails so  where s.orderStatus='Created' and s.client_id="
									+ clientId + " and s.isActive='1' and "
									+ "s.location.branch.id in (" + ownerList + ") " + productIdstr + customerstr
									+ partystr + clarifierStr
									+ "   and s.createDate >= :start_date and "
									+ "s.createDate<=:end_date order by s.partyContact.firstName")
					.setParameter("start_date", currentDate).setParameter("end_date", currentDate_plusone).list();
			return orderList;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;

	}

	/**
	 * Summarises the client's active orders per creation day and product brand, giving the row
	 * count, summed detail totals and summed quantities as SalesOrderReport objects. The ID
	 * arguments are unboxed, so none may be null, and zero or a non-positive partyId leaves that
	 * filter out.
	 */
	@Override
	public List<SalesOrderReport> searchOrderSummaryReport(Long contactId, Long branchId, Long clientId,
			Long customerGroupId, String dateRange, String timeZone, Long stateId, Long cityId, String branchIds,
			Long partyId) {
		List<SalesOrderReport> orderList = new ArrayList<SalesOrderReport>();
		Session session = initiateSession();

		Date toDate = null, fromDate = null;
		String toTimeZone = "UTC";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Range parsing matches searchSalesOrderReport: the start is local midnight of the first
		// day converted to UTC, and the end is 24 hours after the last day's midnight, converted,
		// or one day after the start when no end is given.
		if (dateRange != null && !dateRange.trim().equals("")) {
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}

			if (fromDate != null) {
				fromDate.setHours(00);
				fromDate.setMinutes(0);
				fromDate.setSeconds(0);
				fromDate = DateConversions.convertTimeZone(fromDate, timeZone, toTimeZone);
			}
			if (toDate != null) {
				toDate.setHours(00);
				toDate.setMinutes(0);
				toDate.setSeconds(0);

				Calendar c = Calendar.getInstance();

				c.setTime(toDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();
				toDate = DateConversions.convertTimeZone(toDate, timeZone, toTimeZone);

			} else {

				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			}

		}
		try {
			// Grouping is on DATE(s.createDate), the day of the stored value rather than of the
			// local time, and on brand; the trailing connective is cut off as in
			// searchSalesOrderReport before GROUP BY is appended.
			StringBuffer queryStr2 = new StringBuffer(
					"select DISTINCT DATE(s.createDate),COUNT(s.salesOrderId),SUM(so.total),so.productDetails.brand,sum(so.quantity),sum(so.rate),sum(so.total)"
							+ " from SalesOrder s left join s.salesOrderDetails so  where  s.location.branch.id in ("
							+ branchIds + ") and (s.client_id=" + clientId + " and s.isActive='1')  AND ");
			String s1 = "";
			String s2 = "";
			String s3 = "";
			String s4 = "";
			String s5 = "";
			String stateIds = "";
			String cityIds = "";
			String party = "";
			String closequery = "1=1 AND ";
			try {

				if (customerGroupId != 0) {
					s2 = " s.party.customerGroup.id='" + customerGroupId + "' AND ";

				}
				if (branchId != 0) {
					s1 = " s.location.branch.id='" + branchId + "' AND ";

				}
				if (partyId > 0l) {
					party = "  s.party.id='" + partyId + "' AND ";

				}

				if (cityId != 0) {
					cityIds = " s.location.branch.city.id in (" + cityId + ") and ";
				}
				if (stateId != 0) {
					stateIds = " s.location.branch.state.id in (" + stateId + ") and ";
				}
				if (dateRange != null && !dateRange.trim().equals("")) {
					s3 = "s.createDate >=:start_date and ";
					if (toDate != null) {
						// Unlike searchSalesOrderReport, the end bound here is inclusive, so an
						// order stamped exactly at midnight after the last day is also counted.
						s3 = s3 + " s.createDate<=:end_date AND ";
					}
				}
				// contactId is compared with partyContact.id; zero leaves every contact in.
				if (contactId != 0) {
					s4 = " s.partyContact.id ='" + contactId + "' AND ";
				}
				String groupby = "GROUP BY DATE(s.createDate),so.productDetails.brand";

				String newQuery3 = queryStr2.toString() + s2 + stateIds + cityIds + s1 + party + s3 + closequery + s4;
				// drop the trailing "AND" before appending the grouping
				String queryV = newQuery3.substring(0, newQuery3.lastIndexOf("AND"));
				String newQuery2 = queryV + groupby;
				System.out.println("salesOrder Summary DaoImpl.\n" + queryV + groupby);
				Query query = session.createQuery(newQuery2);
				if (dateRange != null && !dateRange.trim().equals("")) {
					if (fromDate != null) {
						query.setParameter("start_date", fromDate);
					}
					if (toDate != null) {
						query.setParameter("end_date", toDate);
					}
				}

				// Row columns follow the select list: 0 the day, 1 the row count as a Long stored
				// as text, 2 and 6 the same sum of so.total, 3 the brand and 4 the summed
				// quantity.
				List labels = query.list();
				int i = 0;
				while (i < labels.size()) {
					Object[] row = (Object[]) labels.get(i);
					SalesOrderReport label = new SalesOrderReport();

					label.setCreateDate((Date) row[0]);

					label.setCustomerCount(String.valueOf((Long) row[1]));
					label.setOrderSummaryAmount((Double) row[2]);
					label.setProductBrand((String) row[3]);
					label.setQty((Double) row[4]);
					label.setTotal((Double) row[6]);
					orderList.add(label);
					i++;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;

	}

	@Override
	public List<SalesOrder> searchTargetReport(Long staffId, Long clientId, Long countryId, String dateRange,
			String timeZone, Long stateId, Long cityId) {

		List<SalesOrder> orderList = new ArrayList<SalesOrder>();
		Session session = initiateSession();

		Date toDate = null, fromDate = null;
		String toTimeZone = "UTC";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (dateRange != null && !dateRange.trim().equals("")) {
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}
			if (fromDate != null) {
				fromDate.setHours(00);
				fromDate.setMinutes(0);
				fromDate.setSeconds(0);
				fromDate = DateConversions.convertTimeZone(fromDate, timeZone, toTimeZone);
			}
			if (toDate != null) {
				toDate.setHours(00);
				toDate.setMinutes(0);
				toDate.setSeconds(0);

				Calendar c = Calendar.getInstance();

				c.setTime(toDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();
				toDate = DateConversions.convertTimeZone(toDate, timeZone, toTimeZone);
			} else {
				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			}

		}
		try {
			// The left join to the contact's branch list lets the state and city filters match any
			// of the contact's branches; COUNT and SUM run over the joined rows, one per branch
			// link of the order's contact.
			StringBuffer queryStr2 = new StringBuffer(
					"select DISTINCT DATE(s.createDate),COUNT(s.salesOrderId),SUM(s.total)"
							+ " from SalesOrder s left join s.partyContact.contactBranchArray br where (s.client_id="
							+ clientId + " and s.isActive='1')  AND ");
			String s1 = "";
			String s2 = "";
			String s3 = "";
			String s4 = "";
			String s5 = "";
			String stateIds = "";
			String cityIds = "";
			String closequery = "1=1 AND ";
			try {

				if (stateId != 0) {
					stateIds = " br.state.id in (" + stateId + ") and ";
				}

				if (cityId != 0) {
					cityIds = " br.city.id in (" + cityId + ") and ";
				}

				if (dateRange != null && !dateRange.trim().equals("")) {
					s3 = "s.createDate >=:start_date and ";
					if (toDate != null) {
						s3 = s3 + " s.createDate<=:end_date AND ";
					}
				}
				// staffId is matched against partyContact.id; zero leaves every contact in, and
				// like stateId and cityId it is unboxed, so it must not be null.
				if (staffId != 0) {
					s4 = " s.partyContact.id ='" + staffId + "' AND ";
				}
				String groupby = "GROUP BY DATE(s.createDate)";

				String newQuery3 = queryStr2.toString() + s1 + stateIds + cityIds + s3 + closequery + s4;
				// drop the trailing "AND" before appending the grouping
				String queryV = newQuery3.substring(0, newQuery3.lastIndexOf("AND"));
				String newQuery2 = queryV + groupby;
				Query query = session.createQuery(newQuery2);
				if (dateRange != null && !dateRange.trim().equals("")) {
					if (fromDate != null) {
						query.setParameter("start_date", fromDate);
					}
					if (toDate != null) {
						query.setParameter("end_date", toDate);
					}
				}

				// Column 0 is the day, column 1 the row count (a Long, stored as text) and column
				// 2 the summed total.
				List labels = query.list();
				int i = 0;
				while (i < labels.size()) {
					Object[] row = (Object[]) labels.get(i);
					SalesOrder label = new SalesOrder();

					label.setCreateDate((Date) row[0]);

					label.setCustomerCount(String.valueOf((Long) row[1]));
					label.setOrderSummaryAmount((Double) row[2]);

					orderList.add(label);
					i++;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	@Override
	public List<StateWiseReport> stateWiseReportSearch(Long stateId, String dateRange, String timeZone, Long clientId,
			String branchIds) {
		List<StateWiseReport> userCountLst = new ArrayList<StateWiseReport>();
		List<StateWiseReport> productEngCountLst = new ArrayList<StateWiseReport>();

		List<StateWiseReport> userCountLst2 = new ArrayList<StateWiseReport>();
		Session session = initiateSession();
		Date toDate = null, fromDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (dateRange != null && !dateRange.trim().equals("")) {
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}
			// The window runs from the first day to 24 hours after the last day, or after the
			// first day when no end is given; only the yyyy-MM-dd part is used below, so the end
			// is the day after the range. With no parsable start date both bounds stay null,
			// formatting them fails in the second query, and the method returns an empty list.
			if (fromDate != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(toDate != null ? toDate : fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			}

		}

		try {

			/**
			 * user Count List
			 **/
			SQLQuery sqlQuery2 = session.createSQLQuery(new StringBuffer("SELECT  st.state_name,"
					+"count(distinct(p.partycontact_id)) from partycontact p left join "
					+"staff_branches sb on(sb.contact_id=p.partycontact_id) left join branch b on (b.id=sb.branch_id)"
					+"left join state st on (b.fk_state_id=st.id)"
					+ "where p.client_id=" + clientId + " and p.is_active='1' and b.id in(" + branchIds + ") and p.PARTY_ID="+clientId+""
					+ " group by st.state_name").toString());

			// The staff count has no date filter: it counts distinct active contacts of the client
			// with PARTY_ID equal to clientId, linked to any of branchIds, grouped by the branch's
			// state, so a contact in branches of two states counts in both. Native SQL counts
			// arrive as BigInteger, hence intValue.
			List<Object[]> countArray2 = sqlQuery2.list();
			for (int l = 0; l < countArray2.size(); l++) {
				Object[] row = (Object[]) countArray2.get(l);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				c1.setUserCount(((BigInteger) row[1]).intValue());

				userCountLst.add(c1);
			}
			/**
			 * loginCount List
			 **/
			SQLQuery sqlQuery = session.createSQLQuery(new StringBuffer(
					"SELECT st.state_name, count(distinct(s.staffId)) FROM systemlocation_latlon s left join partycontact p on(p.partycontact_id=s.staffId)"
					+"left join staff_branches sb on(sb.contact_id=p.partycontact_id) left join branch b on (b.id=sb.branch_id)"
					+" left join state st on (b.fk_state_id=st.id)"
							+ " where  p.client_id=" + clientId + "" + " and p.is_active='1' and b.id in(" + branchIds
							+ ") and p.PARTY_ID="+clientId+""
							+ " and convert_tz(datetime,'+00:00','+05:30')>='" + dateFormat.format(fromDate)
							+ "' and convert_tz(datetime,'+00:00','+05:30') <'" + dateFormat.format(toDate) + "'"
							+ " group by st.state_name")
					.toString());

			// Logged-in counts come from systemlocation_latlon rows whose datetime, shifted by
			// convert_tz from +00:00 to +05:30, is on or after the start day and before the day
			// after the range.
			List<Object[]> countArray = sqlQuery.list();
			for (int k = 0; k < countArray.size(); k++) {
				Object[] row = (Object[]) countArray.get(k);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				c1.setLoginedUserCount(((BigInteger) row[1]).intValue());

				productEngCountLst.add(c1);
			}
			// Each staff row takes the logged-in count of the row with the same state name, and a
			// null state name matches a null one. States returned only by the period queries never
			// reach the result.
			for (StateWiseReport userCount2 : userCountLst) {

				for (StateWiseReport productCount : productEngCountLst) {
					if((userCount2.getStateName()!=null && productCount.getStateName()!=null)){
					if (productCount.getStateName().equals(userCount2.getStateName()))
						userCount2.setLoginedUserCount(productCount.getLoginedUserCount());}
					else if(productCount.getStateName()==null&&userCount2.getStateName()==null){
						userCount2.setLoginedUserCount(productCount.getLoginedUserCount());
					}
				}
			}
			/**
			 * order count and total List
			 **/
			String sqlQuery3 =new StringBuffer("select st.state_name,count(*),sum(so.total) "
					+" from sales_order so left join  partycontact p on(so.fk_partyContact_id=p.partycontact_id)"
					+" left join staff_branches sb on(sb.contact_id=p.partycontact_id)"
					+" left join branch b on (b.id=sb.branch_id)"
					+" left join state st on (b.fk_state_id=st.id)"
							+ " "
							+ "where  p.client_id=" + clientId + " and p.PARTY_ID="+clientId+"" + " and so.order_status='Created' and"
							+ " p.is_active='1' and b.id in(" + branchIds + ") "
							+ "and convert_tz(so.created_date,'+00:00','+05:30')>='"+dateFormat.format(fromDate)+"'"
							+ " and convert_tz(so.created_date,'+00:00','+05:30') <'"
							+ dateFormat.format(toDate)+"'"
							+ " group by st.state_name").toString();

			// Only orders in status 'Created' within the same shifted window are counted; count(*)
			// counts rows of the join, one per branch link of the order's contact.
			List<Object[]> countArray3 = session.createSQLQuery(sqlQuery3.toString()).list();
			for (int k = 0; k < countArray3.size(); k++) {
				Object[] row = (Object[]) countArray3.get(k);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				Integer allcall = (((BigInteger) row[1]).intValue());
				 Double totaAmt = (Double) row[2];
					
				// The staff row with the matching state receives both the order count and the
				// summed total; a state absent from the staff list is dropped.
				for (StateWiseReport userCount2 : userCountLst) {
					if(userCount2.getStateName()!=null && c1.getStateName()!=null){
					if (c1.getStateName().equals(userCount2.getStateName())){
						userCount2.setCalls(allcall);
						userCount2.setTotal(totaAmt);}
						}
					else if(c1.getStateName()==null&&userCount2.getStateName()==null){
						userCount2.setCalls(allcall);
						userCount2.setTotal(totaAmt);
					}
				}
			}

			// The merged staff list is copied into userCountLst2, the list returned; if anything
			// throws first, userCountLst2 is still empty.
			userCountLst2.addAll(userCountLst);
			return userCountLst2;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return userCountLst2;
	}
	
	@Override
	public List<StateWiseReport> cityWiseReportSearch(Long stateId, String dateRange, String timeZone, Long clientId,
			String branchIds) {
		List<StateWiseReport> userCountLst = new ArrayList<StateWiseReport>();

		List<StateWiseReport> userCountLst2 = new ArrayList<StateWiseReport>();
		Session session = initiateSession();
		Date toDate = null, fromDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (dateRange != null && !dateRange.trim().equals("")) {
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}
			if (fromDate != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(toDate != null ? toDate : fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			}

		}

		try {

			String stateIds="";
			// stateId is unboxed here, so it must not be null.
			if(stateId>0){
				stateIds=" and st.id in ("+stateId+")";
			}
			/**
			 * user Count List
			 **/
			SQLQuery sqlQuery2 = session
					.createSQLQuery(
							new StringBuffer("SELECT  st.state_name,c.city_name,b.branch_name,"
									+ "count(distinct(p.partycontact_id))"
									+ " from partycontact p left join " 
									+ "staff_branches sb on(sb.contact_id=p.partycontact_id) "
									+ "left join branch b on (b.id=sb.branch_id) " 
									+ "left join state st on (b.fk_state_id=st.id)"
									+" left join city c on (c.city_id=b.fk_city_id) "
									+ "where p.client_id="
									+ clientId + " and b.id in(" + branchIds + ")"+ " and p.is_active='1' and p.PARTY_ID="+clientId+" "
									+ stateIds
									+ " "
									+ " group by st.state_name,c.city_name").toString());

			List<Object[]> countArray2 = sqlQuery2.list();
			// Row columns are state name, city name, branch name and the distinct staff count as a
			// BigInteger.
			for (int l = 0; l < countArray2.size(); l++) {
				Object[] row = (Object[]) countArray2.get(l);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				c1.setCity((String) row[1]);
				c1.setDistributor((String) row[2]);
				c1.setUserCount(((BigInteger) row[3]).intValue());

				userCountLst.add(c1);
			}
			/**
			 * loginCount List
			 **/
			SQLQuery sqlQuery = session.createSQLQuery(new StringBuffer(
					"SELECT st.state_name,c.city_name"
							+ ",b.branch_name "
							+ ",count(distinct(s.staffId)) FROM "
							+ "systemlocation_latlon s left join partycontact p on(p.partycontact_id=s.staffId)"
							+ "left join staff_branches sb on(sb.contact_id=p.partycontact_id) left join branch b on (b.id=sb.branch_id)"
							+"left join state st on (b.fk_state_id=st.id)"
							+ " left join city c on (c.city_id=b.fk_city_id)"
							 + " "
							+ " where  p.client_id=" + clientId + " and b.id in(" + branchIds
							+") and  p.is_active='1' and  p.PARTY_ID="+clientId+" "
							+ stateIds+" and "
							+ " convert_tz(datetime,'+00:00','+05:30')>='" + dateFormat.format(fromDate)
							+ "' and convert_tz(datetime,'+00:00','+05:30') <'" + dateFormat.format(toDate) + "'"
							+ " group by st.state_name,c.city_name")
					.toString());

			List<Object[]> countArray = sqlQuery.list();
			for (int k = 0; k < countArray.size(); k++) {
				Object[] row = (Object[]) countArray.get(k);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				c1.setCity((String) row[1]);
				c1.setDistributor((String) row[2]);
				Integer loginCount=(((BigInteger) row[3]).intValue());
				// Rows match on equal state names and then on equal city names; if either city is
				// null the state match alone assigns the count, so several rows of one state may
				// assign in turn and the last one stays. Two null state names also match.
				for (StateWiseReport userCount2 : userCountLst) {
					if((userCount2.getStateName()!=null && c1.getStateName()!=null)){
					if (c1.getStateName().equals(userCount2.getStateName())){
						if((userCount2.getCity()!=null && c1.getCity()!=null)){
							if (c1.getCity().equals(userCount2.getCity())){
								userCount2.setLoginedUserCount(loginCount);}
						}
						else{ userCount2.setLoginedUserCount(loginCount);
						}
					}
					}
					else if(c1.getStateName()==null&&userCount2.getStateName()==null)
						userCount2.setLoginedUserCount(loginCount);
						
				}
			}
			/**
			 * order count and total List
			 **/
			SQLQuery sqlQuery3 = session.createSQLQuery(new StringBuffer(
					"select st.state_name,c.city_name,b.branch_name,count(*),sum(so.total) "
							+ " from sales_order so left join  partycontact p on(so.fk_partyContact_id=p.partycontact_id)"
							+ " left join staff_branches sb on(sb.contact_id=p.partycontact_id) left join branch b on (b.id=sb.branch_id)"
							+" left join state st on (b.fk_state_id=st.id)"
							+" left join city c on (c.city_id=b.fk_city_id)"
							+ " where  p.client_id=" + clientId + " and p.PARTY_ID="+clientId+"" + " and p.is_active='1' and b.id in(" + branchIds
							+ ") and so.order_status='Created' "
							+ stateIds+" and "
							+ "convert_tz(so.created_date,'+00:00','+05:30')>='"+dateFormat.format(fromDate)+"'"
							+ " and convert_tz(so.created_date,'+00:00','+05:30') <'"
							+ dateFormat.format(toDate)+"'"
							+ " group by st.state_name,c.city_name").toString());

			List<Object[]> countArray3 = sqlQuery3.list();
			for (int k = 0; k < countArray3.size(); k++) {
				Object[] row = (Object[]) countArray3.get(k);
				StateWiseReport c1 = new StateWiseReport();
				c1.setStateName((String) row[0]);
				c1.setCity((String) row[1]);
				c1.setDistributor((String) row[2]);
				Integer allcall = (((BigInteger) row[3]).intValue());
				 Double totaAmt = (Double) row[4];
					
				// Order counts and sums are merged with the same state-then-city rule, setting
				// calls and total together.
				for (StateWiseReport userCount2 : userCountLst) {
					if(userCount2.getStateName()!=null && c1.getStateName()!=null){
					if (c1.getStateName().equals(userCount2.getStateName())){
						if((userCount2.getCity()!=null && c1.getCity()!=null)){
							if (c1.getCity().equals(userCount2.getCity())){
								userCount2.setCalls(allcall);
								userCount2.setTotal(totaAmt);}
						}
						else{ 
							userCount2.setCalls(allcall);
							userCount2.setTotal(totaAmt);
								
						}
							
						
						 
						}
						}
					else if(c1.getStateName()==null&&userCount2.getStateName()==null){
						userCount2.setCalls(allcall);
						userCount2.setTotal(totaAmt);
					}
				}
			}

			userCountLst2.addAll(userCountLst);
			return userCountLst2;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return userCountLst2;
	}

	@Override
	public List<StaffLeave> loadAllUserLeaveDetails(Long stateId, Long contactId, String dateRange,
			Long cityId, String branchIds, Long clientId) {
		List<StaffLeave> slList = new ArrayList<StaffLeave>();
		Session session = initiateSession();
		Date toDate = null, fromDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (dateRange != null && !dateRange.trim().equals("")) {
			String splitDate[] = dateRange.split("-");
			for (int l = 0; l < splitDate.length; l++) {
				System.out.println("\n Splitdate is" + splitDate[l]);
			}
			if (!splitDate[0].trim().equals("")) {
				fromDate = DateConversions.parseDateTimePicker((splitDate[0].trim()), "MM/dd/yyyy");
			}
			if (splitDate.length > 1) {
				if (!splitDate[1].trim().equals(""))
					toDate = DateConversions.parseDateTimePicker((splitDate[1].trim()), "MM/dd/yyyy");

			}
			if (fromDate != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
			}
			// The end becomes midnight after the last day, compared inclusively; with no end date
			// the window is one day from the parsed start. No timezone conversion is applied
			// anywhere in this method, so the bounds stay in the JVM's zone.
			if (toDate != null) {
				toDate.setHours(00);
				toDate.setMinutes(0);
				toDate.setSeconds(0);
				Calendar c = Calendar.getInstance();

				c.setTime(toDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();

			} else {

				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
				c.add(Calendar.HOUR, 24);
				toDate = c.getTime();
			}

		}
		String stateCondition = "";
		String contactCondition = "";
		String cityCondition = "";
		if (stateId > 0) {
			stateCondition = " and br.state.id in (" + stateId + ") ";
		}

		if (cityId > 0) {
			cityCondition = " and br.city.id in (" + cityId + ") ";
		}

		if (contactId > 0) {
			contactCondition = " and a.partyContact.id in (" + contactId + ") ";
		}
	
		try {
			// The join over contactBranchArray filters on branch id, and distinct a keeps each
			// leave once even when its contact has several listed branches.
			slList=session.createQuery("select distinct a " + " from StaffLeave a "
							+ " left join a.partyContact.contactBranchArray br " + " where "+ " br.id in("+branchIds+") and a.partyContact.client_id="+clientId+" "
							+ " "+stateCondition+" " + " "+contactCondition+ " " +cityCondition+ " "
							+ " and a.createdDate>=:sdate and  a.createdDate<=:edate"
							+ " and a.partyContact.isActive='1'  order by a.partyContact.firstName ASC ")
					.setParameter("sdate", fromDate).setParameter("edate", toDate).list();

			return slList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return slList;
	}

	@Override
	public List<SalesOrder> searchSalesOrderTotal(String orderNumber, Integer maxResults, boolean active, Long clientId,
			String branchIds, Long contactType, String customerGroupIds, Long id) {
		List<SalesOrder> orderList = new ArrayList<SalesOrder>();
		Session session = initiateSession();
		String contactCondtn = "";
		// A contactType of 38 or 39 selects the same contact or customer-group condition as in
		// searchSalesOrder, and null order numbers again become an empty pattern.
		if (contactType != null) {
			if (contactType > 0l) {
				if (contactType == 38l) {
					contactCondtn = " and partyContact.id=" + id + " ";

				} else if (contactType == 39l) {
					if (customerGroupIds != null && !customerGroupIds.trim().equals("")) {
						contactCondtn = " and location.customerGroup.id in (" + customerGroupIds + ") ";

					}

				}
			}
		}
		if (orderNumber == null) {
			orderNumber = "";

		}

		try {

			orderList = session.createQuery("from SalesOrder where  client_id=" + clientId
					+ " and  (orderNumber like :orderNumber) and isActive='" + (active ? 1 : 0)
					+ "' and location.branch.id in (" + branchIds + ") " + contactCondtn + " order by salesOrderId desc")
					.setParameter("orderNumber", "%" + orderNumber.trim() + "%").list();

			return orderList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return orderList;
	}

	@Override
	public Attachment showcustomerSignatureImage(long orderId) {
		Session session = initiateSession();
		List<Attachment> attachmentList = null;
		try {
			// Returns the first attachment of type '1', the kind getAttachmentSignature lists, for
			// the order, or null when none exists or the query throws.
			return (Attachment) session
					.createQuery(
							"from Attachment where  referenceType='SalesOrder' and type='1' and  referenceId="
									+ orderId + "")
					.setMaxResults(1).uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public void saveSalesOrderDetails(SalesOrderDetails salesOrderDetails) {
		Session session = initiateSession();
		try {
			// Saves one detail line on its own session, apart from saveSalesOrder, so each call is
			// flushed and closed on its own; failures leave as RuntimeException.
			session.saveOrUpdate(salesOrderDetails);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			destroySession(session);
		}

	}

	@Override
	public SalesOrder loadOrderNo() {
		Session session = initiateSession();

		try {
			// Returns the order with the highest salesOrderId across all clients, or null when the
			// table is empty or the query fails.
			SalesOrder salesOrder = (SalesOrder) session.createQuery("From SalesOrder ORDER BY salesOrderId DESC ")
					.setMaxResults(1).uniqueResult();

			return salesOrder;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

}

/*
 * Data access for work orders, their service lines (WorkOrderDetail), staff schedules, canned
 * responses, comments and material use, plus native-SQL reports built on the same tables: staff
 * visits, night checks, unit visits, chemical use, timesheets and customer history. Every data
 * method opens its own Hibernate session through initiateSession and releases it in a finally
 * block through destroySession, so no session is shared between calls and returned entities are
 * detached. Write methods begin a transaction, load the rows they change by id, edit them and
 * commit. Read methods print the stack trace on failure and return null, an empty list, zero or a
 * placeholder object, so a null result can mean either no matching row or a failed query. Filters
 * are assembled by concatenating ids, comma-separated id lists and escaped literals into the query
 * text; dates and search text are bound as named parameters in HQL, and are formatted as
 * yyyy-MM-dd literals in the native reports.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.WorkOrderDAO;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.ChemicalConsumption;
import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.CustomerHistory;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.TimeSheet;
import com.brataro.fieldomobify.pojo.UnitwiseReport;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.WDTimeSheet;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implements WorkOrderDAO with HQL for entity queries and createSQLQuery for the report methods.
 * The SessionFactory and PartyDAO arrive through Spring autowiring or the two setters, and the
 * class keeps no per-request state of its own.
 */
public class WorkOrderDAOImpl implements WorkOrderDAO {
	/**
	 * Page size for the paged queries: page n starts at row (n-1)*20, so page 1 covers rows 0–19
	 * and page 3 covers rows 40–59. The field is public, static and not final, so reassigning it
	 * changes every method that reads it at once. The fixed-size list methods pass the literal 20
	 * and would not follow such a change.
	 */
	public static int PAGINATION_LIST_SIZE = 20;
	/**
	 * Source of every session this class opens. It must be set before the first query; otherwise
	 * openSession is called on null and throws a NullPointerException.
	 */
	@Autowired
	SessionFactory sessionFactory;
	/**
	 * Party collaborator injected next to the factory; setPartyDAO offers the same wiring by
	 * setter.
	 */
	@Autowired
	PartyDAO partyDAO;

	/**
	 * Setter for the factory. It replaces whatever the field holds, including an autowired value.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens a fresh session that is not bound to any current-session context. The caller owns it
	 * and must pass it to destroySession in a finally block. Two calls return two independent
	 * sessions with separate first-level caches, so an entity loaded in one is detached with
	 * respect to the other.
	 */
	private Session initiateSession() {
		Session session = sessionFactory.openSession();
		return session;
	}

	/**
	 * Flushes, then closes the given session; a null argument is ignored. The close sits in an
	 * inner finally, so the session is released even when the flush throws. That flush exception
	 * then escapes from the caller's own finally block.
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
	 * Prepares a value for use inside a single-quoted query literal by doubling every backslash
	 * and every single quote. For example, it's a\b becomes it''s a\\b. A null value throws a
	 * NullPointerException at the first replace.
	 */
	private String escapeLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Lists the client's approved, active estimates in the given branches that are still
	 * candidates for conversion. branchs is spliced unchanged into the IN list, so it is expected
	 * as comma-separated numeric ids such as 3,7. Returns null on any failure and a possibly empty
	 * list otherwise.
	 */
	@Override
	public List loadEstimateNumberAndName(Long clientId, String branchs ) {
		Session session = initiateSession();
		List estimateList = new ArrayList();
		try {
			// The subquery drops an estimate whose jobNumber appears on any work order at all,
			// regardless of that order's client or active flag.
			estimateList = session.createQuery("from Estimate where client_id=" + clientId + "   and location.location.branch.id in (" + branchs + ") and jobStatus='Approved'  and isActive=true and jobNumber not in(select jobNumber from WorkOrder)").list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return estimateList;
	}

	/**
	 * Inserts or updates a work order and, when it came from an estimate, flags that estimate as
	 * converted in the same commit. Returns true after the commit. Returns false when anything
	 * throws, and in that case nothing is committed because the commit is the last step inside the
	 * try.
	 */
	@Override
	public boolean saveWorkOrder(WorkOrder workOrder) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			System.out.println("before save");
			// An attached asset contract whose id is 0 is treated as absent and removed, so the
			// order is saved without a contract link.
			if(workOrder.getAssetContract()!=null && workOrder.getAssetContract().getId() ==0){
				workOrder.setAssetContract(null);
			}
			// Replaces the location object with the Sku loaded by its id in this session, so the
			// association points at an instance this session manages. If no Sku has that id,
			// uniqueResult gives null and the order is saved without a location.
			if(workOrder.getLocation()!=null && workOrder.getLocation().getId() !=null && workOrder.getLocation().getId() >0){
				Sku sku = (Sku) session.createQuery("From Sku s where s.id=" + workOrder.getLocation().getId() + "").uniqueResult();
				workOrder.setLocation(sku);
			}
			session.saveOrUpdate(workOrder);
			
			// The estimate is reloaded by id and marked converted. If no estimate has that id,
			// estimate is null, the setter throws, and the method returns false without
			// committing.
			if( workOrder != null && workOrder.getEstimate()!=null && workOrder.getEstimate().getId()>0){
				Estimate estimate=(Estimate) session.createQuery("From Estimate where id="  + workOrder.getEstimate().getId() +"").uniqueResult();
				estimate.setIsConvertedToWorkOrder(true);
				session.save(estimate);
			}
			System.out.println("after save");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	/**
	 * Follows the saveWorkOrder flow but forces jobStatus to Open and attaches the given service
	 * lines and canned responses. The order is saved once without the new lists and once with
	 * them, and both saves come before the single commit. The estimate is then flagged as
	 * converted in the same way as in saveWorkOrder.
	 */
	@Override
	public boolean saveRecurringWorkOrder(WorkOrder workOrder, List<WorkOrderDetail> workOrderDetails, List<CannedResponses> cannedResponses){
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			System.out.println("before save");
			if(workOrder.getAssetContract()!=null && workOrder.getAssetContract().getId() ==0){
				workOrder.setAssetContract(null);
			}
			if(workOrder.getLocation()!=null && workOrder.getLocation().getId() !=null && workOrder.getLocation().getId() >0){
				Sku sku = (Sku) session.createQuery("From Sku s where s.id=" + workOrder.getLocation().getId() + "").uniqueResult();
				workOrder.setLocation(sku);
			}
			workOrder.setJobStatus("Open");
			session.saveOrUpdate(workOrder);

			// The passed lists replace the order's collections wholesale; they are not appended to
			// any lines the order already held.
			workOrder.setWorkOrderDetailArray(workOrderDetails);
			workOrder.setCannedResponsesArray(cannedResponses);
			session.saveOrUpdate(workOrder);
			
			if( workOrder != null && workOrder.getEstimate()!=null && workOrder.getEstimate().getId()>0){
				Estimate estimate=(Estimate) session.createQuery("From Estimate where id="  + workOrder.getEstimate().getId() +"").uniqueResult();
				estimate.setIsConvertedToWorkOrder(true);
				session.save(estimate);
			}
			System.out.println("after save");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	
	/**
	 * Looks up one order by id and adds a client condition only when clientId is positive; id 15
	 * with client 3 gives where id=15 and client_id=3. An id of zero or less skips the query and
	 * returns null. Null is also returned when no row matches or the query fails.
	 */
	@Override
	public WorkOrder loadWorkOrderById(long id,Long clientId) {
		Session session = initiateSession();
		WorkOrder wOrder = null;
		try {
			String query="";
			if(clientId!=null && clientId > 0){
				query=" and client_id="+clientId;
			}
			if (id > 0) {
				wOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + id + query).uniqueResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return wOrder;
	}

	/**
	 * Overwrites the short description, scope, detail description and asset contract of an
	 * existing order, then commits. assetContractID is looked up as given, so an id with no row
	 * (such as 0) clears the order's contract. On failure the method returns whatever workOrder
	 * held: the blank placeholder if the first query threw, null if no order matched, or the
	 * loaded order with its uncommitted edits.
	 */
	@Override
	public WorkOrder saveWorkOrderSummary(long workOrderId, String shortDesc, String scopeOfWork, long assetContractID,String detailDesc) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		AssetContract assetcontract = new AssetContract();
		try {
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			assetcontract =(AssetContract) session.createQuery("From AssetContract where id=" + assetContractID + "").uniqueResult();
			workOrder.setShortDesc(shortDesc);
			workOrder.setScopeOfWork(scopeOfWork);
			workOrder.setDetailDesc(detailDesc);
			workOrder.setAssetContract(assetcontract);
			session.save(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return workOrder;
		} finally {
			destroySession(session);
		}
		return workOrder;
	}

	/**
	 * Appends a new service line to an order's detail collection and saves the order. No separate
	 * save is issued for the line, so it is written only through the order's collection mapping.
	 * After the commit it returns the same detail instance that was passed in. It returns null if
	 * the order is missing, because getWorkOrderDetailArray is called on null, or if the save
	 * fails.
	 */
	@Override
	public WorkOrderDetail saveWorkOrderDetails(WorkOrderDetail workOrderDetail, Long workOrderId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			WorkOrder workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			workOrder.getWorkOrderDetailArray().add(workOrderDetail);
			session.save(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return workOrderDetail;
	}

	/**
	 * Despite the name, loads a single order by id in its own session and transaction. The order
	 * is returned detached once that session closes. Returns null when no row matches and also
	 * when the query fails.
	 */
	public WorkOrder getWorkorderList(Long workOrderId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder woData = new WorkOrder();
		try {
			woData = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		System.out.println("list sucessfully");
		return woData;
	}

	/**
	 * Adds a feedback service line to an order. The order comes from getWorkorderList, which uses
	 * its own session, so here it is a detached object. merge copies its state, including the new
	 * line, onto this session's persistent copy before the commit. The value returned is the
	 * caller's own detail instance, not the merged copy, so it need not carry a generated id. Null
	 * is returned when the order does not exist or any step throws.
	 */
	@Override
	public WorkOrderDetail saveFeedbackWorkOrderDetails(WorkOrderDetail workOrderDetail, Long workOrderId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			WorkOrder workOrder = getWorkorderList(workOrderId);
			workOrder.getWorkOrderDetailArray().add(workOrderDetail);
			session.merge(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		System.out.println("saved sucessfully");
		return workOrderDetail;
	}

	/**
	 * Returns every schedule row in the table with no client, staff or date condition; null on
	 * failure.
	 */
	@Override
	public List<WorkOrderDetailSchedule> getAllWorkOrderDetailSheduleList() {
		Session session = initiateSession();
		List<WorkOrderDetailSchedule> woScheduleList = null;
		try {
			woScheduleList = session.createQuery("from WorkOrderDetailSchedule ").list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return woScheduleList;

	}

	/**
	 * Returns the active contacts of the party whose id equals clientId and whose client_id is
	 * that same value, because the single argument feeds both conditions. Null on failure.
	 */
	@Override
	public List<PartyContact> getStaffById(long clientId) {
		Session session = initiateSession();
		List<PartyContact> staffList = null;
		try {
			staffList = session.createQuery("from PartyContact where party.id=" + clientId + " and client_id=" + clientId + " and isActive=1").list();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return staffList;
	}

	/**
	 * Returns the client's active service lines that have a staff schedule starting within 24
	 * hours from midnight of selectedDate. Each result is one WorkOrderDetail(wd, w) per distinct
	 * line and order, ordered by schedule start ascending. Null on failure.
	 */
	@Override
	public List<WorkOrderDetail> getDataListByClientid(Long clientId,String curerntDate,Date selectedDate) {
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		int isActive = 1;
		// These deprecated setters change the caller's Date object in place, so after the call the
		// argument itself reads midnight in the JVM default zone.
		selectedDate.setHours(00);
		selectedDate.setMinutes(00);
		selectedDate.setSeconds(00);
		// The midnight value goes through DateConversions.convertTimeZone, from the JVM default
		// zone id to UTC, before it bounds the query.
		Date selDate = DateConversions.convertTimeZone(selectedDate, TimeZone.getDefault().getID(), "UTC");				
		Date currentDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selDate);
		// The upper bound is 24 hours after the converted start, and both bounds are inclusive (>=
		// and <=). A start exactly at that upper bound therefore falls inside this day's window
		// and inside the next day's window as well.
		calendar.add(Calendar.HOUR, 24);
		Date newDate = calendar.getTime();
		System.out.println(clientId+" "+" "+selDate+" "+" "+newDate);
		try {
			// The joins to details and schedules are left joins, but the where clause requires a
			// schedule start inside the window, so lines without such a schedule drop out.
			// distinct folds the repeated rows produced when one line has several schedules in the
			// window.
			scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
			+ "from  WorkOrder w "
			+ "left join w.workOrderDetailArray wd "
			+ "left join wd.staffSchedule ssd "
			+ "where w.client_id="+clientId+"and  w.isActive="+isActive+" and wd is not null and wd.service is not null "
			+ "and ssd.startDate>=:sdate and ssd.startDate<=:edate "
			+ "order by ssd.startDate asc ").setParameter("sdate", selDate).setParameter("edate", newDate).list();

		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}

	/**
	 * Loads one estimate by id; null when no row matches or on failure.
	 */
	@Override
	public Estimate loadEstimate(Long estimateId) {
		Session session = initiateSession();
		Estimate estimate = null;
		try {
			estimate=(Estimate) session.createQuery("From Estimate where id="  + estimateId +"").uniqueResult();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			destroySession(session);
		}
		return estimate;
	}

	/**
	 * The blank WorkOrderDetail created first is overwritten by the query result, so a missing row
	 * yields null rather than that placeholder.
	 */
	@Override
	public WorkOrderDetail loadWorkOrderDetailById(Long workOrderDetailId){
		Session session =initiateSession();
		WorkOrderDetail workOrderDetail =new WorkOrderDetail();
		try {
			workOrderDetail = (WorkOrderDetail) session.createQuery("From WorkOrderDetail where id=" + workOrderDetailId + "").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return workOrderDetail;
	}

	/**
	 * Updates price, amount, quantity and short description of the service line identified by
	 * workOrderDetail.getId(). The line is reloaded in this session first, so only these fields
	 * change and the rest keep their stored values. Returns true after the commit and false on any
	 * failure, including an unknown line id, which leaves detail null.
	 */
	@Override
	public boolean saveEditedService(Long workOrderId, WorkOrderDetail workOrderDetail, Double price, Double qty,List<Long> roleIds, String shortDesc) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		WorkOrderDetail detail = new WorkOrderDetail();
		try {
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			detail = (WorkOrderDetail) session.createQuery("From WorkOrderDetail where id=" + workOrderDetail.getId() + "").uniqueResult();
			// A null price leaves the stored price unchanged.
			if (price != null)
				detail.setPrice(price);
			// Amount is price times quantity when both are given; 250.0 and 4.0 give 1000.0.
			// Otherwise the amount is set to the price alone, which makes it null when the price
			// is null. The quantity is stored as passed, even when it is null.
			if (price != null && qty != null){
				detail.setAmount(price * qty);
			}else{
				detail.setAmount(price);
			}
			// The description is taken from the passed detail object.
			detail.setShortDesc(workOrderDetail.getShortDesc());
			detail.setQty(qty);
			session.update(detail);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	/**
	 * Writes the given detached line back as it is, using update. Every mapped field comes from
	 * the argument, so fields the caller left unset overwrite the stored values. Returns true
	 * after the commit and false if update or commit throws.
	 */
	@Override
	public boolean saveEditedMaterial(WorkOrderDetail workOrderDetail) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.update(workOrderDetail);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	/**
	 * Returns one page of the client's orders that have the given active flag and sit in the
	 * listed branches, newest id first. pageNo is 1-based: pageNo 3 skips (3-1)*20 = 40 rows and
	 * returns up to 20. A null pageNo throws while unboxing inside the try, so the method returns
	 * null, as it does for any other failure.
	 */
	@Override
	public List listAllWorkOrder(Long clientId,boolean isActive,String userBranches,Integer pageNo,boolean isSuperUser) {
		Session session = initiateSession();
		List workOrderList = null;
		try {
			workOrderList = session.createQuery("From WorkOrder where client_id=" + clientId + " and isActive=" + isActive + " and location.location.branch.id in ("+userBranches+") ORDER BY id DESC").setFirstResult((pageNo-1)*PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderList;
	}

	/**
	 * Applies a status keyword to one order. Archived and Active (exact case, compared after
	 * trimming) toggle isActive. Complete, in any case, marks the job complete and counts it once
	 * against its asset contract. Any other non-blank text becomes the job status. A null or blank
	 * keyword leaves the order unchanged but still saves it. Returns the order; for an unknown id
	 * it returns null from the catch.
	 */
	@Override
	public  Object changeStatus(long workOrderID, String activeStatus) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		try {
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderID + "").uniqueResult();
			if (activeStatus != null && !activeStatus.trim().equals("")) {
				if (activeStatus.trim().equals("Archived")) {
					workOrder.setIsActive(false);
				}else if(activeStatus.trim().equals("Active")) {
					workOrder.setIsActive(true);
				}else if(!workOrder.getJobStatus().equalsIgnoreCase("Complete") && 	activeStatus.trim().equalsIgnoreCase("Complete")){
					System.out.println("WorkOrderDAOImpl.changeStatus() in status.trim().equals(Completed)");
					// woCounted guards the contract counter. The first completion of an order
					// whose contract has a positive id adds one to completeWOCount (4 becomes 5)
					// and sets the flag. Reopening the order and completing it again therefore
					// adds nothing more.
					if(!workOrder.getWoCounted() && workOrder.getAssetContract()!=null && 	workOrder.getAssetContract().getId() > 0 ){
						workOrder.getAssetContract().setCompleteWOCount(workOrder.getAssetContract().getCompleteWOCount()+1);
						session.save(workOrder.getAssetContract());
						workOrder.setWoCounted(true);
						System.out.println("WorkOrderDAOImpl.changeStatus() in session.save(workOrder.getAssetContract());");
					}
					// The stored status is the argument as passed, untrimmed and in its original
					// case; ' complete' is stored with its leading space.
					workOrder.setJobStatus(activeStatus);
				}else {
					workOrder.setJobStatus(activeStatus);
				}
		    }
			session.save(workOrder);
			transaction.commit();
		  }catch (Exception e) {
			e.printStackTrace();
			return workOrder;
		  }finally {
			destroySession(session);
		  }
		return workOrder;
	}


	/**
	 * Searches one page of a client's orders. jobStatus must contain the given text, and the
	 * lowercased searchText must occur in the job number, work order number, job name or party
	 * name, each compared in lower case. An empty jobStatus or searchText becomes %% and matches
	 * any non-null value. Results are limited to the listed branches and, when createDate holds a
	 * range, to that startDate range. The query has no ORDER BY, so which rows land on a page is
	 * left to the database. Returns null on failure, including a null searchText.
	 */
	@Override
	public List searchWorkOrder(Long clientId,String jobStatus,String searchText, boolean isActive,String createDate,String defaultTimeZone,String userBranches,Integer pageNo,boolean isSuperUser){
		Session session = initiateSession();
		List workOrderList = new ArrayList();
		Date fullStdate=null,fullEndDate=null;
		// createDate is expected as two MM/dd/yyyy dates joined by a hyphen. If splitting on '-'
		// gives fewer than two parts, no date condition is applied. Each part is parsed, then
		// passed through convertTimeZone with defaultTimeZone before it is bound.
		if (createDate != null && !createDate.trim().equalsIgnoreCase("")){
			if(createDate.split("-").length>=2){
				Date sdate = DateConversions.convertStringtoDate(createDate.split("-")[0].trim(), "MM/dd/yyyy");
				Date endDate = DateConversions.convertStringtoDate(createDate.split("-")[1].trim(), "MM/dd/yyyy");
				fullStdate = DateConversions.convertTimeZone(sdate, defaultTimeZone);
				fullEndDate = DateConversions.convertTimeZone(endDate,defaultTimeZone);
			}
		}

		try {
			// Lowercasing the search text here pairs with lower(...) on each column in the query,
			// which makes the match case-insensitive.
			searchText = searchText.toLowerCase();

			int activeStatus = isActive ? 1 : 0;
			if (fullStdate != null && fullEndDate!=null) {
				// Both date bounds on startDate are inclusive, and paging uses the same 1-based
				// rule as listAllWorkOrder.
				workOrderList = session.createQuery("From WorkOrder where client_id='" + clientId + "'"	+ "and isActive=" + activeStatus + " and jobStatus like :jobStatus"
						+" and (lower(jobNumber) like :searchText or lower(workOrderNumber) like :searchText" + " or lower(jobName) like :searchText" + " or lower(party.partyName) like :searchText)" +
			       		"  and location.location.branch.id in ("+ userBranches+")" +
			       		" and startDate>=:sDateparameter and startDate<=:eDateparameter")
						.setParameter("jobStatus", "%" + jobStatus + "%").setParameter("searchText", "%" + searchText + "%")
						.setParameter("sDateparameter", fullStdate).setParameter("eDateparameter", fullEndDate)
						.setFirstResult((pageNo-1)*PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
			} else {
				workOrderList = session.createQuery("From WorkOrder where client_id='" + clientId + "'"	+ "and isActive=" + activeStatus + " and jobStatus like :jobStatus"
						+" and (lower(jobNumber) like :searchText or lower(workOrderNumber) like :searchText" + " or lower(jobName) like :searchText" + " or lower(party.partyName) like :searchText)"+
			       		"  and location.location.branch.id in ("+ userBranches+")")
						.setParameter("jobStatus", "%" + jobStatus + "%").setParameter("searchText", "%" + searchText + "%")
						.setFirstResult((pageNo-1)*PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return workOrderList;
	}

	/**
	 * Persists the filled invoice supplied by the caller as a new row in its own transaction.
	 * Returns true after the commit and false on failure.
	 */
	@Override
	public boolean copyToInvoice(Invoice invoice) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.save(invoice);
			transaction.commit();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			destroySession(session);
		}
		return true;
	}

	/**
	 * Removes one service line from an order's collection by id and saves the order; only the
	 * first entry with that id is removed before the loop stops. Ids are compared through
	 * longValue, so equal values match even when the Long instances differ. An unknown line id
	 * saves the order unchanged, while an unknown order id makes save(null) throw. Failures are
	 * only printed, since the method returns nothing.
	 */
	@Override
	public void removeWorkOrderDetails(Long workOrderId, Long workOrderDetailsId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		try {
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			if (workOrder != null && workOrder.getWorkOrderDetailArray() != null ) {
				for (int i = 0; workOrder.getWorkOrderDetailArray().size() > i; i++) {
					WorkOrderDetail workOrderDetail = (WorkOrderDetail) workOrder.getWorkOrderDetailArray().get(i);
					if (workOrderDetail.getId().longValue() == workOrderDetailsId.longValue()) {
						workOrder.getWorkOrderDetailArray().remove(workOrderDetail);
						break;
					}
				}
			}
			session.save(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	/**
	 * Removes the canned response with the given id from an order's list, saves the order and
	 * returns it; the second parameter holds that response's id. The comparison is by value
	 * because the other side is a primitive long. On failure the method returns whatever workOrder
	 * held, which is null for an unknown order id.
	 */
	@Override
	public WorkOrder removeCannedResponce(long workOrderId, long workOrderAttachArrayId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		try {
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
			if (workOrder != null && workOrder.getCannedResponsesArray() != null) {
				for (int i = 0; workOrder.getCannedResponsesArray().size() > i; i++) {
					CannedResponses cResponse = (CannedResponses) workOrder.getCannedResponsesArray().get(i);
					if (cResponse.getId() == workOrderAttachArrayId) {
						workOrder.getCannedResponsesArray().remove(cResponse);
						break;
					}
				}
			}
			session.save(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return workOrder;
		} finally {
			destroySession(session);
		}
		return workOrder;
	}


	/**
	 * Reports whether another order of the same client already uses the given work order number,
	 * comparing against the trimmed input. When wo has a positive id, that order itself is
	 * excluded, so re-saving an edited order with its own number gives false. Returns false for a
	 * null order or number, when nothing matches, and when the query fails.
	 */
	@Override
	public Boolean checkduplicateWorkOrderNumber(WorkOrder wo,Long clientId) {
		Session session = initiateSession();
		try{
			if (wo != null && wo.getWorkOrderNumber() != null) {
				String custAppendedQuery = "";
				if (wo.getId() != null && wo.getId() > 0) {
					custAppendedQuery = " and id!=" + wo.getId();
				}

				List woList = session.createQuery("From WorkOrder where workOrderNumber=:workOrderNumber and client_id='"+ clientId + "'"+ custAppendedQuery)
						.setParameter("workOrderNumber", wo.getWorkOrderNumber().trim()).list();
				if (woList != null && woList.size() > 0) {
					return true;
				}
			} 
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			destroySession(session);
		}
		return false;
	}

	/**
	 * Returns the active contacts who hold the given role and belong to at least one of the listed
	 * branches; userBranches is spliced into the IN list as comma-separated ids. The two left
	 * joins produce one row per role and branch pair, and distinct collapses them to one row per
	 * contact. Null on failure.
	 */
	@Override
	public List loadStaffByRole(long roleId, String userBranches) {
		Session session =initiateSession();
		System.out.println(" loadStaffByRole(long roleId, String branches)");
		List roleBasedStaff = new ArrayList();
		try{
			roleBasedStaff = session.createQuery("select distinct p from PartyContact p left join p.partyContactRoles s left join p.contactBranchArray b where s.id="+roleId+" and b.id in ("+userBranches+")  and p.isActive=1").list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return roleBasedStaff;
	}

	/**
	 * Creates or moves a staff schedule from the calendar. With updateTask false,
	 * selectedScheduleId is a service line id, and a new schedule for staffId is added to that
	 * line. With updateTask true, selectedScheduleId is a schedule id: that schedule gets the new
	 * staff and times, then every schedule of its line gets the same times and the list is reduced
	 * to one schedule per staff member. Failures are printed and swallowed, and in update mode the
	 * first commit may already be in place when a later step fails.
	 */
	@Override
	public void calenderScheduleTask(Long selectedScheduleId, Long staffId,Date startDate, Date endDate, String timeZone,boolean updateTask) {
		Session session = initiateSession();
		WorkOrderDetail workOrderDetail = new WorkOrderDetail();
		Transaction transaction=null;
		try{
			transaction=session.beginTransaction();
			if(updateTask==false){
				workOrderDetail = (WorkOrderDetail) session.createQuery("From WorkOrderDetail where id=" +selectedScheduleId+ "").uniqueResult();
				WorkOrderDetailSchedule workOrderDetailSchedule=new WorkOrderDetailSchedule();
				PartyContact contact=(PartyContact) session.createQuery("From PartyContact where id=" +staffId+ "").uniqueResult();
				workOrderDetailSchedule.setStaff(contact);
				Calendar dateTime = Calendar.getInstance();
				// The default start is today at 09:00 in timeZone. The current instant is passed
				// through convertTimeZone from UTC to timeZone, then the hour is set to 9 and the
				// minute to 0, while seconds and milliseconds keep the current clock's values.
				dateTime.setTime(DateConversions.convertTimeZone(new Date(), "UTC", timeZone));
				dateTime.set(Calendar.HOUR_OF_DAY, 9);
			    dateTime.set(Calendar.MINUTE, 00);
			    Date defaultStartTime = dateTime.getTime();
				workOrderDetailSchedule.setStartDate(startDate != null ? startDate :defaultStartTime);
				// The default end is two hours after the default start, so 09:00 gives 11:00. It
				// is used whenever endDate is null, whether or not a startDate was given.
				dateTime.add(Calendar.HOUR, 2);
				Date defaultEndTime=dateTime.getTime();
				workOrderDetailSchedule.setEndDate(endDate != null ? endDate : defaultEndTime);	
				// The contact is added to the line's staff list, and the new schedule, with its
				// status fixed to Open, is added to the line's schedule list; the line is then
				// saved with saveOrUpdate.
				workOrderDetail.getStaffList().add(contact);			
				workOrderDetailSchedule.setStatus("Open");
				workOrderDetail.getStaffSchedule().add(workOrderDetailSchedule);
				session.saveOrUpdate(workOrderDetail);
				transaction.commit();
			}else{
				WorkOrderDetailSchedule wodScheduleTask = (WorkOrderDetailSchedule) session.createQuery("From WorkOrderDetailSchedule where id="+selectedScheduleId+"").uniqueResult();
				PartyContact contact=(PartyContact) session.createQuery("From PartyContact where id=" +staffId+ "").uniqueResult();
				wodScheduleTask.setStaff(contact);
				// Given times pass through convertTimeZone with timeZone. A null start keeps the
				// schedule's existing start. A null end makes the end equal to the start that was
				// just set, because the fallback reads getStartDate.
				wodScheduleTask.setStartDate(startDate!=null ? DateConversions.convertTimeZone(startDate, timeZone ): wodScheduleTask.getStartDate());
				wodScheduleTask.setEndDate(endDate!=null ? DateConversions.convertTimeZone(endDate, timeZone ): wodScheduleTask.getStartDate());
				session.saveOrUpdate(wodScheduleTask);	
				// Finds the service line that owns the schedule through its schedule join. If no
				// line owns it, get(0) throws, and the method ends in its catch before any commit
				// in this branch.
				WorkOrderDetail wd=(WorkOrderDetail) session.createQuery("Select wd From WorkOrderDetail wd left join wd.staffSchedule s where s.id="+selectedScheduleId+"").list().get(0);
				System.err.println(wodScheduleTask);
				List<Long> partyContactIdArrayTmp = new ArrayList<>();
				List<WorkOrderDetailSchedule> updatedSchedule = new ArrayList<>();
				if(wd!=null) {
					// keep one schedule per staff member (and at most one without staff)
					for (WorkOrderDetailSchedule wds : wd.getStaffSchedule()) {
						// Every schedule of the line, not only the selected one, gets the same
						// start and end, so moving one slot moves all slots of that line.
						wds.setStartDate(startDate != null ? DateConversions.convertTimeZone(startDate, timeZone): wodScheduleTask.getStartDate());
						wds.setEndDate(endDate != null ? DateConversions.convertTimeZone(endDate, timeZone): wodScheduleTask.getStartDate());
						// partyContactIdArrayTmp records the staff ids already kept. A schedule
						// with a new staff id is saved and kept by this first test, and the second
						// test then sees that id and does nothing. A repeated staff id passes
						// neither test and is dropped. Only the first schedule with no staff is
						// kept, by the else-if. Schedules for A, A, B, none, none keep the first
						// A, B and the first none.
						if (wds.getStaff() != null && !partyContactIdArrayTmp.contains(wds.getStaff().getId())) {
							session.saveOrUpdate(wds);
							updatedSchedule.add(wds);
							partyContactIdArrayTmp.add(wds.getStaff().getId());
						}
						
						if (wds.getStaff() != null && !partyContactIdArrayTmp.contains(wds.getStaff().getId())) {
							partyContactIdArrayTmp.add(wds.getStaff().getId());
							updatedSchedule.add(wds);
						} else if (wds.getStaff() == null && !partyContactIdArrayTmp.contains(null)) {
							partyContactIdArrayTmp.add(null);
							updatedSchedule.add(wds);
						}
					}
					// The time changes are committed first. A second transaction then cuts the
					// line's schedule collection down to the kept entries, so a failure in that
					// second step leaves the new times committed and the dropped entries still
					// attached.
					transaction.commit();
					transaction=session.beginTransaction();
					// The collection object the loaded line already holds is cleared and refilled
					// rather than replaced by a new list.
					wd.getStaffSchedule().clear();
					wd.getStaffSchedule().addAll(updatedSchedule);
					session.saveOrUpdate(wd);
					transaction.commit();
				}
				else {
					transaction.commit();
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			destroySession(session);
		}
	}

	/**
	 * Stores the given line with saveOrUpdate: an object without an id is inserted, and otherwise
	 * the row is updated from the object's full state. Returns true after the commit and false on
	 * failure.
	 */
	@Override
	public boolean updateWorkOrderDetails(WorkOrderDetail workOrderDetail) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.saveOrUpdate(workOrderDetail);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}


	/**
	 * Stores the given order with saveOrUpdate. Unlike saveWorkOrder, it does not adjust the
	 * location or the asset contract and does not touch the estimate. Returns true after the
	 * commit and false on failure.
	 */
	@Override
	public boolean updateWorkOrder(WorkOrder workOrder) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.saveOrUpdate(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	/**
	 * Returns the comments whose referenceId equals the given id, which is the only query
	 * condition. Null on failure, a possibly empty list otherwise.
	 */
	@Override
	public List<Comments> listCommentsByWorkorderDetails(long workOrderComponentId,Long clientId) {
		Session session =initiateSession();
		List<Comments> commentList=new ArrayList<>();
		try{
			commentList =session.createQuery("from Comments where referenceId="+workOrderComponentId).list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return commentList;
	}

	/**
	 * Returns the material consumption rows whose workOrderDetail id matches the given service
	 * line; null on failure.
	 */
	@Override
	public List<WodServiceMaterialConsumption> listMaterialByWorkorderDetails(long workOrderComponentId,Long clientId) {
		Session session =initiateSession();		
		List<WodServiceMaterialConsumption> chemicalList=new ArrayList<>();
		try{
			chemicalList =session.createQuery("from WodServiceMaterialConsumption mc where mc.workOrderDetail.id="+ workOrderComponentId).list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return chemicalList;
	}

	/**
	 * Returns the time sheet rows whose workOrderDetail id matches the given service line; null on
	 * failure.
	 */
	@Override
	public List<WDTimeSheet> listTimeSheetByWorkorderDetails(long workOrderComponentId,Long clientId) {
		Session session =initiateSession();
		List<WDTimeSheet> timeSheetList=new ArrayList<>();
		try{
			timeSheetList =session.createQuery("from WDTimeSheet ts where ts.workOrderDetail.id="+workOrderComponentId).list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			destroySession(session);
		}
		return timeSheetList;
	}
	
	/**
	 * Adds a canned response to an order at most once. If the response exists and no entry with
	 * the same id is already in the order's list, it is appended, and the order is then saved. A
	 * non-positive id or an unknown response leaves the list as it was but still saves the order.
	 * The order lookup runs before the try, so an exception from that query reaches the caller
	 * instead of being printed.
	 */
	@Override
	public WorkOrder saveWorkOrderCannedResponse(long workOrderId, long cannedResponceId) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workOrder = new WorkOrder();
		workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + workOrderId + "").uniqueResult();
		try {
			if (cannedResponceId > 0) {
				CannedResponses cannedResponse = (CannedResponses) session.createQuery("From CannedResponses where id=" + cannedResponceId + "").uniqueResult();
				boolean isAlreadyAdded = false;
				if (cannedResponse != null) {

					// The loop keeps scanning after a match; the flag only records whether any id
					// matched, compared by value against the primitive argument.
					for (CannedResponses cr : workOrder.getCannedResponsesArray()) {
						if (cr.getId() == cannedResponceId) {
							isAlreadyAdded = true;
						}
					}

					if (!isAlreadyAdded) {
						workOrder.getCannedResponsesArray().add(cannedResponse);
					}
				}
			}

			session.save(workOrder);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return workOrder;
		} finally {
			destroySession(session);
		}
		return workOrder;
	}

	/**
	 * Expands one service line into occurrence copies with staggered schedules. It loads the line
	 * to repeat and the order named by sourceWorkOrder, then builds occurrence new lines that copy
	 * the template's price, amount, quantity, service, material, role and tax fields. Each copy
	 * gets one schedule per staff id, with dates shifted by the recurrence. The copies are added
	 * to the order, the template is taken out of the order's list, and the order is saved. On
	 * failure it returns whatever workOrder held, which is null if the failure came at or before
	 * the order lookup.
	 */
	@Override
	public WorkOrder createAndAssignStaffToRepeatedService(Long workOrderId, String tz, Long sourceWorkOrder,Long workOrderDetailId, List<Long> partyContactId, String status, Date startDate,Date endDate, String recurrence, Integer frequency, Integer occurrence) {
		Session session=initiateSession();
		Transaction transaction=session.beginTransaction();
		WorkOrder workOrder = null;
		WorkOrderDetail workOrderDetail = null;
		Calendar cal= Calendar.getInstance();
		try {
			workOrderDetail=(WorkOrderDetail)session.createQuery("From WorkOrderDetail where id=" +workOrderDetailId+"").uniqueResult();
			// The template line itself is flagged as recurring.
			workOrderDetail.setIsRecurring(true);
			workOrder = (WorkOrder) session.createQuery("From WorkOrder where id=" + sourceWorkOrder + "").uniqueResult();
			int wdCount = 0;
			// occurrence is unboxed and must be non-null. A value of 0 creates no copies, but the
			// removal loop below still runs.
			for(int count1 = 0; count1<occurrence; count1++) {
				WorkOrderDetail newWorkOrderDetail = new WorkOrderDetail();
					newWorkOrderDetail.setIsRecurring(true);
					newWorkOrderDetail.setAmount(workOrderDetail.getAmount());
					// Attachments are copied into the new line's own list. Comments, material
					// consumptions and time sheets are assigned by reference, so every copy holds
					// the template's objects for those fields.
					newWorkOrderDetail.getAttachmentList().addAll(workOrderDetail.getAttachmentList());
					newWorkOrderDetail.setComments(workOrderDetail.getComments());
					newWorkOrderDetail.setHideEstimate(workOrderDetail.getHideEstimate());
					newWorkOrderDetail.setMaterial(workOrderDetail.getMaterial());
					newWorkOrderDetail.setMaterialConsumptions(workOrderDetail.getMaterialConsumptions());
					newWorkOrderDetail.setPrice(workOrderDetail.getPrice());
					newWorkOrderDetail.setQty(workOrderDetail.getQty());
					newWorkOrderDetail.setRole(workOrderDetail.getRole());
					newWorkOrderDetail.setService(workOrderDetail.getService());
					newWorkOrderDetail.setShortDesc(workOrderDetail.getShortDesc());
					newWorkOrderDetail.setTax(workOrderDetail.getTax());
					newWorkOrderDetail.setTaxName(workOrderDetail.getTaxName());
					newWorkOrderDetail.setTaxPercentage(workOrderDetail.getTaxPercentage());
					newWorkOrderDetail.setWdTimeSheets(workOrderDetail.getWdTimeSheets());
					// Each copy takes the template's own workOrder reference, not the order loaded
					// from sourceWorkOrder.
					newWorkOrderDetail.setWorkOrder(workOrderDetail.getWorkOrder());
					// With no staff ids, the list is replaced by [-1] on the first pass so that
					// each copy still gets one schedule; its staff is whatever the lookup for id
					// -1 returns. From then on the list is non-empty and this test no longer
					// fires. The replacement is a new local list, so the caller's argument is not
					// altered.
					if(partyContactId==null || (partyContactId != null && partyContactId.size()==0)){
						partyContactId = new ArrayList<Long>();
						partyContactId.add(-1L);
					}
					if (partyContactId != null) {
						List<WorkOrderDetailSchedule> sheduleList = new ArrayList<>();
						for (Long tempContactId : partyContactId) {
							WorkOrderDetailSchedule wo = new WorkOrderDetailSchedule();
							// One PartyContact query runs per staff id per copy, so three staff
							// and four occurrences issue twelve lookups.
							wo.setStaff((PartyContact) session.createQuery("From PartyContact where id=" + tempContactId + "").uniqueResult());
							wo.setStatus(status);
							// Offsets grow with wdCount, the index of the copy. Daily adds
							// wdCount*frequency days, Weekly adds wdCount*frequency*7 days and
							// Monthly adds wdCount*frequency months, each applied to both
							// startDate and endDate before convertTimeZone with tz. Weekly with
							// frequency 2 and occurrence 3 puts the copies at +0, +14 and +28
							// days. Any other recurrence text (matched exactly and
							// case-sensitively) adds no schedule, and a null recurrence throws.
							if(recurrence.equals("Daily")){
								// The shared Calendar is reset with setTime before each add, so
								// the shifts do not build on each other.
								cal.setTime(startDate);
								cal.add(Calendar.DAY_OF_MONTH,wdCount*frequency);
								System.out.println("====================start date=============="+DateConversions.convertTimeZone(cal.getTime(),tz));
								wo.setStartDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								cal.setTime(endDate);
								cal.add(Calendar.DAY_OF_MONTH,wdCount*frequency);
								wo.setEndDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								sheduleList.add(wo);
							}
							else if(recurrence.equals("Weekly")){
								cal.setTime(startDate);
								cal.add(Calendar.DAY_OF_MONTH,wdCount*frequency*7);
								wo.setStartDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								cal.setTime(endDate);
								cal.add(Calendar.DAY_OF_MONTH,wdCount*frequency*7);
								wo.setEndDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								sheduleList.add(wo);
							}
							else if(recurrence.equals("Monthly")){
								cal.setTime(startDate);
								// Calendar month arithmetic keeps the day within the target month:
								// a start on the 31st plus one month lands on that month's last
								// day.
								cal.add(Calendar.MONTH,wdCount*frequency);
								wo.setStartDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								cal.setTime(endDate);
								cal.add(Calendar.MONTH,wdCount*frequency);
								wo.setEndDate(DateConversions.convertTimeZone(cal.getTime(),tz));
								sheduleList.add(wo);
							}
						}
						// wdCount advances once per copy, after all staff schedules of that copy
						// are built, so every staff member in one copy gets the same dates.
						wdCount++;
						newWorkOrderDetail.getStaffSchedule().addAll(sheduleList);
					}
					workOrder.getWorkOrderDetailArray().add(newWorkOrderDetail);
				}
			// Looks through the order's lines for the template's id, compares ids with ==, and
			// removes a matching entry by index.
			for(int count1 = 0; count1 < workOrder.getWorkOrderDetailArray().size(); count1++) {
				if(workOrderDetail.getId()==workOrder.getWorkOrderDetailArray().get(count1).getId()) {
					workOrder.getWorkOrderDetailArray().remove(count1);
				}
			}
			// The order is saved once after all changes, and the commit is the single point where
			// they are written.
			session.save(workOrder);
			transaction.commit();
		}catch (Exception e) {
			e.printStackTrace();
			return workOrder;
		}finally{
			destroySession(session);
		}
		return workOrder;
	}

	/**
	 * Loads an order from its id given as text plus its client id, both quoted as string literals.
	 * setMaxResults(1) caps the result at one row for uniqueResult. Null when nothing matches or
	 * on failure.
	 */
	@Override
	public WorkOrder loadWorkOrderbyClientId(Long clientId,String workorderId) {
		Session session = initiateSession();
		try {			
			return (WorkOrder) session.createQuery("from WorkOrder where id ='" +workorderId+ "' and client_id = '" + clientId + "'").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
	}

	/**
	 * Returns at most 20 distinct (line, order) pairs from the client's orders whose lines have a
	 * service, latest schedule start first. A null status or 'active' in any case selects active
	 * orders; any other value selects inactive ones. Lines without any schedule are included,
	 * because the schedule join is outer and carries no condition.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceByClientId(Long clientId, String status,String userBranches) {
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		int isActive=1;
		if(status!=null && !status.equalsIgnoreCase("active")){
			isActive=0;
		}
		try {
			scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w) "
					+ "from  WorkOrder w "
					+ "left join w.workOrderDetailArray wd "
					+ "left join wd.staffSchedule ssd "
					+ "where w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null and wd.service is not null order by ssd.startDate desc").setMaxResults(20).list();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}
	
	/**
	 * Uses the same selection as loadAllServiceByClientId, but startPage is a row offset passed
	 * straight to setFirstResult, not a page number: 0 returns rows 0–19 and 40 returns rows
	 * 40–59.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdServices(Long clientId, String status,String userBranches,Integer startPage) {
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		int isActive=1;
		if(status!=null && !status.equalsIgnoreCase("active")){
			isActive=0;
		}
		try {
			scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w) "
					+ "from  WorkOrder w "
					+ "left join w.workOrderDetailArray wd "
					+ "left join wd.staffSchedule ssd "
					+ "where w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null and wd.service is not null order by ssd.startDate desc").setFirstResult(startPage).setMaxResults(20).list();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}
	
	
	/**
	 * Counts the distinct service lines with a service in the client's active orders; isActive
	 * stays 1 for every status value. Returns null when the query fails.
	 */
	@Override
	public Long loadAllServiceByClientIdCount(Long clientId, String status,String userBranches) {
		Session session = initiateSession();
		Long scheduledList = 0L;
		int isActive=1;
		try {
			scheduledList =  (Long) session.createQuery("Select count(distinct wd) "
					+ "from  WorkOrder w "
					+ "left join w.workOrderDetailArray wd "
					+ "left join wd.staffSchedule ssd "
					+ "where w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null and wd.service is not null order by ssd.startDate desc").setMaxResults(1).uniqueResult();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}

	/**
	 * Works like loadAllServiceByClientId but keeps only lines flagged isFeedback = 1 and has no
	 * 20-row cap.
	 */
	@Override
	public List<WorkOrderDetail> loadAllFeedbackServiceByClientId(Long clientId, String status,String userBranches) {
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		int isActive=1;
		if(status!=null && !status.equalsIgnoreCase("active")){
			isActive=0;
		}
		try {
				scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w) "
					+ "from  WorkOrder w "
					+ "left join w.workOrderDetailArray wd "
					+ "left join wd.staffSchedule ssd "
					+ "where w.client_id="+clientId+" and wd.isFeedback = 1"+" and w.isActive="+isActive+" and wd is not null and wd.service is not null order by ssd.startDate desc").list();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}

	/**
	 * Returns (line, order) pairs filtered by an optional keyword, an optional party, an optional
	 * schedule status, the active flag and an optional schedule start window, latest start first.
	 * The keyword and status are escaped with escapeLiteral and spliced in as literals, while the
	 * date bounds are bound parameters. serachbox and status are both dereferenced before the
	 * session opens, so a null in either throws to the caller.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDate(Date fromdate, Date todate,String serachbox, Long clientId, String status,Long partyId,String activeStatus) {
		
		int isActive=1;
		if(activeStatus!=null && !activeStatus.equalsIgnoreCase("active")){
			isActive=0;
		}
		Date est=null;
		Date eet=null;	
		// With a from date, the window runs from fromdate to 24 hours after todate, inclusive;
		// when both are the same instant the two branches compute the same end, a one-day window.
		// A from date with a null todate reaches setTime(null) in the else branch and throws to
		// the caller.
		if(fromdate!=null){
			est=fromdate;
			if(fromdate.equals(todate)){
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromdate);
				c1.add(Calendar.HOUR, 24);
				eet=c1.getTime();
			}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(todate);
				c1.add(Calendar.HOUR, 24);
				eet=c1.getTime();
			}
		}
		String query="";
		String REF="";
		serachbox=escapeLiteral(serachbox);
		// REF closes the job-name pattern. With a positive partyId it only closes the quote,
		// because the party is then matched by id; otherwise it also appends a party-name
		// alternative using the same keyword.
		if(partyId!=null && partyId>0){
			REF="%'" ;
		}
		else{
			REF="%' or w.party.partyName like '%"+serachbox+"%'" ;
		}
		// For the keyword pump with no party, the fragment reads ( wd.service.name like '%pump%'
		// or w.jobName like '%pump%' or w.party.partyName like '%pump%' or
		// concat(ssd.staff.firstName,' ', ssd.staff.lastName) like '%pump%') and, ready to be
		// followed by the client condition. An empty keyword skips the whole group and leaves only
		// the optional party condition.
		if(!serachbox.equals("")){
			query="( wd.service.name like '%"+serachbox+"%' or w.jobName like '%"+serachbox+REF+" "
			+ "or concat(ssd.staff.firstName,' ', ssd.staff.lastName)  like '%"+serachbox+"%') and";
			if(partyId!=null && partyId>0){
				query+=" w.party.id="+partyId+" and";
			}
		}
		else if(partyId!=null && partyId>0){
			query=" w.party.id="+partyId+" and";
		}	
		String userandServiceStatus="";
		// 'all' turns off the schedule-status condition; any other value, including an empty
		// string, must equal ssd.status exactly.
		if(!status.equals("all")){
			userandServiceStatus="ssd.status="+"'"+escapeLiteral(status)+"' and";
		}
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		try {
			// Without a from date no time window is applied, so matching schedules of any date are
			// returned.
			if(fromdate!=null){
				scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
				+ "from  WorkOrder w "
				+ "left join w.workOrderDetailArray wd "
				+ "left join wd.staffSchedule ssd "
				+ "where "+userandServiceStatus+ " "+query+ " w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null "
				+ "and ssd.startDate >= :start_date and ssd.startDate<=:end_date"
				+" order by ssd.startDate desc").setParameter("start_date", est).setParameter("end_date", eet).list();
			}else{
				scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
				+ "from  WorkOrder w "
				+ "left join w.workOrderDetailArray wd "
				+ "left join wd.staffSchedule ssd "
				+ "where "+userandServiceStatus+ " "+query+ " w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null"
				+" order by ssd.startDate desc").list();
			}
			// A third query with the undated text is built only so the Query object can be printed
			// to standard output; list is never called on it.
			System.out.println(session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
			+ "from  WorkOrder w "
			+ "left join w.workOrderDetailArray wd "
			+ "left join wd.staffSchedule ssd "
			+ "where "+userandServiceStatus+ " "+query+ " w.client_id="+clientId+"and w.isActive="+isActive+" and wd is not null"
			+" order by ssd.startDate desc"));
			System.out.println();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}

	/**
	 * Applies the same filtering as loadAllServiceByClientIdAndKeyWordsAndSearchDate, with the
	 * same null and date handling, plus the condition wd.isFeedback=1.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(Date fromdate, Date todate,String serachbox, Long clientId, String status,Long partyId,String activeStatus) {
		int isActive=1;
		if(activeStatus!=null && !activeStatus.equalsIgnoreCase("active")){
			isActive=0;
		}
		Date est=null;
		Date eet=null;	
		if(fromdate!=null){
			est=fromdate;
			if(fromdate.equals(todate)){
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromdate);
				c1.add(Calendar.HOUR, 24);
				eet=c1.getTime();
			}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(todate);
				c1.add(Calendar.HOUR, 24);
				eet=c1.getTime();
			}
		}
		String query="";
		String REF="";
		serachbox=escapeLiteral(serachbox);
		if(partyId!=null && partyId>0){
			REF="%' " ;
		}
		else
		{
			REF="%' or w.party.partyName like '%"+serachbox+"%' " ;
		}
		if(!serachbox.equals("")){
			query="( wd.service.name like '%"+serachbox+"%' or w.jobName like '%"+serachbox+REF
			+ "or concat(ssd.staff.firstName,' ', ssd.staff.lastName)  like '%" + serachbox+"%') and";
			if(partyId!=null && partyId>0){
				query+=" w.party.id="+partyId+" and";
			}
		}
		else if(partyId!=null && partyId>0){
			query=" w.party.id="+partyId+" and";
		}	
		String userandServiceStatus="";
		if(!status.equals("all")){
			userandServiceStatus="ssd.status="+"'"+escapeLiteral(status)+"' and";
		}
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		try {
			if(fromdate!=null){
				scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
				+ "from  WorkOrder w "
				+ "left join w.workOrderDetailArray wd "
				+ "left join wd.staffSchedule ssd "
				+ "where "+userandServiceStatus+ " "+query+ " w.client_id="+clientId+""
				+ "and wd.isFeedback=1"+"and w.isActive="+isActive+" and wd is not null "
				+ "and ssd.startDate >= :start_date and ssd.startDate<=:end_date order by ssd.startDate desc").setParameter("start_date", est).setParameter("end_date", eet).list();
			}else{
				scheduledList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
				+ "from  WorkOrder w "
				+ "left join w.workOrderDetailArray wd "
				+ "left join wd.staffSchedule ssd "
				+ "where "+userandServiceStatus+ " "+query+ " w.client_id="+clientId+""
				+ "and wd.isFeedback=1"+"and w.isActive="+isActive+" and wd is not null order by ssd.startDate desc").list();
			}
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}

	/**
	 * Loads an order only if it belongs to clientId; setMaxResults(1) limits uniqueResult to one
	 * row. Null on no match or on failure.
	 */
	@Override
	public WorkOrder getWorkOrderbyWorkOrderId(long workorderid,Long clientId) {
		Session session = initiateSession();
		WorkOrder workOrder = null;
		try{
			workOrder=(WorkOrder) session.createQuery("from WorkOrder where id ="+workorderid+" and client_id ="+clientId+"")
					.setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}			
		return workOrder;
	}

	/**
	 * Finds the order whose detail collection contains the line with itemId, with the id quoted as
	 * a literal. distinct keeps one row per order. If two orders list the same line, uniqueResult
	 * throws and the method returns null.
	 */
	@Override
	public WorkOrder loadWorkOrderByDetails(Long itemId) {
		Session session = initiateSession();
		WorkOrder obj = null;
		try {
			obj = (WorkOrder) session.createQuery("select distinct(wo) from WorkOrder wo left join wo.workOrderDetailArray wod where wod.id='"+itemId+"'").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return obj;
	}

	/**
	 * Returns the line with detailId built through the WorkOrderDetail(wd, w) constructor, so the
	 * result carries its owning order with it. The query starts from WorkOrder, so a line attached
	 * to no order yields no row and null.
	 */
	@Override
	public WorkOrderDetail getWorkOrderDetailById(long detailId) {
		Session session = initiateSession();
		WorkOrderDetail obj = null;
		try {
			obj = (WorkOrderDetail) session.createQuery("Select new WorkOrderDetail(wd,w)"
					+ "from  WorkOrder w "
					+ "left join w.workOrderDetailArray wd "
					+ "where wd.id="+detailId+"").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return obj;
	}

	/**
	 * Returns the line entity itself, without the owning-order pairing that getWorkOrderDetailById
	 * adds.
	 */
	@Override
	public WorkOrderDetail getWorkOrderDetail(long detailId) {
		Session session = initiateSession();
		WorkOrderDetail workOrderDetail = null;
		try {
			workOrderDetail = (WorkOrderDetail) session.createQuery("Select wd "+ "from  WorkOrderDetail wd " + "where wd.id="+detailId+"").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return workOrderDetail;
	}

	/**
	 * Counts all of the client's orders, active and archived alike; null on failure.
	 */
	@Override
	public Long getWorkOrderCount(Long clientId) {	
		Session session=initiateSession();
		Long data=0l;
		try{
			data=(Long) session.createQuery("select count(w) from WorkOrder w where w.client_id = '"+clientId+"'").uniqueResult();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return data;
	}

	
	/**
	 * Finds the client's order by exact work order number, bound as a parameter and not trimmed.
	 * list is used instead of uniqueResult, so duplicate numbers return the first row the database
	 * gives instead of failing. Null when nothing matches or on failure.
	 */
	@Override
	public WorkOrder loadWorkOrderbyNumber(String workOrderNumber,Long clientId) {
		Session session = initiateSession();
		List<WorkOrder> order = new ArrayList<>();
		Long orderId=0l;
		try {
			order = session.createQuery("from WorkOrder where client_id = '" +clientId+ "' and workOrderNumber=:workOrderNumber")
					.setParameter("workOrderNumber", workOrderNumber).list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		if(order!=null && order.size()>0){
			return order.get(0);
		}
		return null;
	}

	/**
	 * Inserts or updates a comment in its own transaction; errors are only printed.
	 */
	@Override
	public void saveComment(Comments comments) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		Long orderId=0l;
		try {
			session.saveOrUpdate(comments);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			destroySession(session);
		}
	}


	/**
	 * Sets an order's create, start and end dates and overwrites its jobName with serviceDesc;
	 * serviceId is the order's id. An unknown id ends in a printed NullPointerException, and
	 * nothing is saved.
	 */
	@Override
	public void updateWorkOrderDates(Long serviceId, String serviceDesc,Date serviceDate, Date serviceStDate, Date serviceEdDate) {
		Session session = initiateSession();
		Transaction transaction =  session.beginTransaction();
		try {
			WorkOrder order = (WorkOrder) session.createQuery("from WorkOrder where id = '"+serviceId+"'").uniqueResult();
			order.setCreateDate(serviceDate);
			order.setStartDate(serviceStDate);
			order.setEndDate(serviceEdDate);
			order.setJobName(serviceDesc);
			session.saveOrUpdate(order);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			destroySession(session);
		}
	}

	/**
	 * Returns the raw content bytes of one attachment, read while the session is still open. Null
	 * when the attachment does not exist or on failure.
	 */
	@Override
	public byte[] getWorkorderDetailAttachment(int attachmentId) {
		Session session = initiateSession();
		try {
			Attachment att = (Attachment) session.createQuery("from Attachment where id = '"+attachmentId+"'").uniqueResult();
			if(att==null){
				return null;
			}
			return att.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			destroySession(session);
		}
	}

	/**
	 * Returns the comment, or null when none matches. If the query throws, the assignment never
	 * happens and the blank Comments created at the start is returned instead of null.
	 */
	@Override
	public Comments getCommentById(Long commentId) {
		Session session  =initiateSession();
		Comments comment =new Comments(); 
		try {
			comment=(Comments) session.createQuery("from Comments where id="+commentId+"").setMaxResults(1).uniqueResult();
			return comment;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return comment;
	}

	/**
	 * Picks the contract's active Open order with the lowest workOrderNumber. The number is text
	 * (it is trimmed and bound as a String elsewhere in this class), so the sort is by string
	 * comparison: WO-10 sorts before WO-9. Null when there is no such order, when contract is
	 * null, or on failure.
	 */
	@Override
	public WorkOrder loadNextOpenWorkOrderByContract(AssetContract contract) {
		Session session  = initiateSession();
		List<WorkOrder> workOrderList = null;
		WorkOrder workOrder= null;
		try {
			workOrderList = session.createQuery("from WorkOrder where  assetContract.id = '" +contract.getId()+ "'and isActive='1' and jobStatus='Open' order by workOrderNumber asc").list();
			if(workOrderList!=null && workOrderList.size()>0){
				workOrder = workOrderList.get(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return workOrder;
	}
	
	/**
	 * Returns (line, order) pairs from the client's active orders whose schedules start between
	 * sdate and edate inclusive, ordered by staff id. A positive groupId limits the result to that
	 * customer group. A positive staffId limits it to that staff member; otherwise a positive
	 * roleId limits it to all contacts holding that role. On failure, including a null groupId,
	 * staffId or roleId, the empty list created at the start is returned.
	 */
	@Override
	public List getAllWorkOrderBy(Long clientId, String userBranchIds, String staffIds, Date sdate, Date edate,Long groupId, Long staffId, Long roleId) {
		int isActive=1;
		Session session = initiateSession();
		List<WorkOrderDetail> detailList=new ArrayList<>();
		try {
		    String  groupQuery ="";
			String staffQuery="";
		    if(groupId >0){
		    	groupQuery="and w.party.customerGroup.id="+groupId;
		    }
		    if(staffId>0){
		    	staffQuery=" and ssd.staff.id in ("+staffId+")";
		    }else if(roleId>0){
		    	String staffIdString="";
		    	List<Long> staffIdList=new ArrayList<>();
		    	// The role's contacts are collected by a separate query with no client condition,
		    	// then turned into the IN list by Commons.covertListtoString.
		    	List<PartyContact> contactList=session.createQuery("select distinct(pc) from PartyContact pc left join pc.partyContactRoles r  where r.id in ("+roleId+")").list();
		    	for(PartyContact d:contactList){ 
					staffIdList.add(d.getId());
				}
		    	staffIdString=Commons.covertListtoString(staffIdList);
		    	staffQuery=" and ssd.staff.id in ("+staffIdString+")";
		    }

			detailList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w)"
			+ "from  WorkOrder w "
			+ "left join w.workOrderDetailArray wd "
			+ "left join wd.staffSchedule ssd "
			+ "where w.client_id="+clientId+groupQuery+staffQuery+" and w.isActive="+isActive+" and wd is not null "
			+ "and wd.service is not null and ssd.startDate>=:sdate and ssd.startDate<=:edate order by ssd.staff.id asc ")
			.setParameter("sdate", sdate).setParameter("edate", edate).list();
		} catch (Exception e) {			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return detailList;
	}

	/**
	 * Despite the parameter names, id is compared with client_id and staffId with the group's own
	 * id. The read runs inside a transaction that is committed. Null on failure.
	 */
	@Override
	public List<CustomerGroup> loadAllCustomerGroup(Long id,Long staffId) {	
		Session session = initiateSession();
		Transaction transaction=session.beginTransaction();
		List<CustomerGroup> cGList=new ArrayList<>();
		try {
			cGList=session.createQuery("From CustomerGroup where id="+staffId+" and client_id="+"'"+id+"'").list();
			transaction.commit();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			destroySession(session);
		}
		return cGList;
		}

	
	/**
	 * Lists the client's contracts created between firstDate and lastDate, grouped by the area of
	 * each contract site's location. A staffId of zero or more keeps only contracts whose customer
	 * belongs to the customer group with that id; a negative staffId removes that condition.
	 * Returns an empty list on failure.
	 */
	@Override
	public List<AssetContract> loadAssetContactById(Long clientId, String selectedMethod, String userBranches, Long staffId, Date firstDate, Date lastDate) {
		Session session = initiateSession();
		List<AssetContract> assetContract = new ArrayList<>();
		try {
			System.out.println("try start==");
			if(staffId>=0){
				assetContract = session.createQuery("select ac from AssetContract ac right join  ac.contractSite a "
				+ "where ac.client_id="+clientId+"and ac.customer.customerGroup.id="+staffId+"and ac.createDate>=:sdate and ac.createDate<=:edate group by a.location.areaObj.id")
				.setParameter("sdate", firstDate).setParameter("edate", lastDate).list();
			}else{
				assetContract = session.createQuery("select ac from AssetContract ac right join  ac.contractSite a "
				+ "where ac.client_id="+clientId+"and ac.createDate>=:sdate and ac.createDate<=:edate group by a.location.areaObj.id")
				.setParameter("sdate", firstDate).setParameter("edate", lastDate).list();
			}
			System.out.println("try end=====");
		} catch (Exception e) {
			System.out.println("exc=="+e);
			e.printStackTrace();
			return assetContract;
		} finally {
			destroySession(session);
		}
		return assetContract;
	}
	
	
	/**
	 * Setter for the party collaborator, used when it is not autowired.
	 */
	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO = partyDAO;
	}
	
	
	/**
	 * Returns (line, order) pairs whose schedule is Resolved and starts between strDate and
	 * endDate inclusive. Orders are active unless staffStatus is something other than 'active'
	 * (case-insensitive), in which case they are inactive. Positive staffId, groupId and zoneId
	 * add conditions on the schedule's staff, the party's customer group and the location's area.
	 * staffId and zoneId are unboxed before the try, so a null one throws to the caller; failures
	 * inside the query return null.
	 */
	@Override
	public List<WorkOrderDetail> searchWorkorderDetails(Long clientId, Long customerGroup,Long locationId, String staffStatus, Date strDate, Date endDate,Long staffId, Long groupId, Long storageId, Long zoneId) {
		Session session =initiateSession();
		int isActive=1;
		if(staffStatus!=null && !staffStatus.equalsIgnoreCase("active")){
			isActive=0;
		}
		String staffQuery="";
		String groupQuery="";
		String areaQuery="";
		if(staffId>0){
	    	staffQuery=" and ssd.staff.id="+staffId+" ";
	    }
	    if(groupId!=null && groupId>0){
	    	groupQuery=" and w.party.customerGroup.id="+groupId+" ";
	    }
	    if(zoneId >0){
			areaQuery=" and w.location.location.areaObj.id = "+zoneId+"";
		}
		List<WorkOrderDetail> detailList=new ArrayList<>();
		try{
			detailList =  session.createQuery("Select distinct new WorkOrderDetail(wd,w) "
			+ "from  WorkOrder w "
			+ "left join w.workOrderDetailArray wd "
			+ "left join wd.staffSchedule ssd "
			+ "where w.client_id="+clientId+staffQuery+groupQuery+areaQuery+" and w.isActive="+isActive
			+ " and wd is not null and wd.service is not null "
			+ "and ssd.startDate>=:start_date and ssd.startDate<=:end_date and ssd.status='Resolved'")
			.setParameter("start_date", strDate).setParameter("end_date", endDate).list();
		}catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return detailList;
	}
	
	/**
	 * Counts distinct orders for the same filter as the paged listAllWorkOrder, so callers can
	 * derive the page count: 45 orders give 3 pages of 20. Returns 0 on failure.
	 */
	@Override
	public long listAllCountOfWorkOrder(Long clientId, boolean isActive, String userBranches, Integer pageNo,boolean isSuperUser) {
		Session session = initiateSession();
		Long count = 0L;
		try {
			count = (Long) session.createQuery("select count(distinct w.id) From WorkOrder w where w.client_id=" + clientId + " and w.isActive=" + isActive + " and w.location.location.branch.id in (" + userBranches + ") ORDER BY w.id DESC").uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return count;
	}

	/**
	 * Returns the first 20 orders for this filter, newest id first; null on failure.
	 */
	@Override

	public List<WorkOrder> listAllWorkOrder(Long clientId, boolean isActive,
			String branches) {
		Session session = initiateSession();
		List workOrderList = null;
		try {
			workOrderList = session.createQuery("From WorkOrder where client_id=" +
					clientId + " and isActive=" +
					isActive + " and location.location.branch.id in (" + branches + ") ORDER BY id DESC").setMaxResults(20).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderList;
	
	}

	/**
	 * Uses the same filter, starting at row offset startPage (not a page number) and returning up
	 * to 20 orders.
	 */
	@Override
	public List<WorkOrder> listAllWorkOrderData(Long clientId, boolean isActive,
			String branches, Integer startPage) {
		Session session = initiateSession();
		List workOrderList = null;
		try {
			workOrderList = session.createQuery("From WorkOrder where client_id=" +
					clientId + " and isActive=" +
					isActive + " and location.location.branch.id in (" + branches + ") ORDER BY id DESC").setFirstResult(startPage).setMaxResults(20).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderList;
	}

	/**
	 * Returns the total for the same filter as listAllWorkOrderData; 0 on failure.
	 */
	@Override
	public Long listAllWorkOrderCount(Long clientId, boolean isActive,
			String branches) {
		Session session = initiateSession();
		Long workOrderList = 0L;
		try {
			workOrderList = (Long) session.createQuery("Select count(*) from WorkOrder where client_id=" +
					clientId + " and isActive=" +
					isActive + " and location.location.branch.id in (" + branches + ") ORDER BY id DESC").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderList;
	}

	/**
	 * Counts the orders matched by searchWorkOrder's filter without paging, so the two methods
	 * must keep identical conditions for page totals to line up. Returns 0 on failure, including a
	 * null searchText.
	 */
	@Override
	public long searchWorkOrderTotal(final Long clientId, String jobStatus, String searchText, final boolean isActive, String createDate, String defaultTimeZone,String userBranches, Integer pageNo,boolean isSuperUser) {
		Session session = initiateSession();
		Long workOrderTotal = 0L;
		Date fullStdate = null, fullEndDate = null;
		// createDate is parsed the same way as in searchWorkOrder: two MM/dd/yyyy parts around a
		// hyphen, each passed through convertTimeZone.
		if (createDate != null && !createDate.trim().equalsIgnoreCase("")) {
			if (createDate.split("-").length >= 2) {
				Date sdate = DateConversions.convertStringtoDate(createDate.split("-")[0].trim(), "MM/dd/yyyy");
				Date endDate = DateConversions.convertStringtoDate(createDate.split("-")[1].trim(), "MM/dd/yyyy");
				fullStdate = DateConversions.convertTimeZone(sdate, defaultTimeZone);
				fullEndDate = DateConversions.convertTimeZone(endDate, defaultTimeZone);
			}

		}

		try {
            searchText=searchText.toLowerCase();
			int activeStatus = isActive ? 1 : 0;
			if (fullStdate != null && fullEndDate != null) {
				workOrderTotal = (Long) session.createQuery("select count(distinct id) From WorkOrder where client_id='" + clientId + "'" +
												"and isActive=" + activeStatus +
												" and jobStatus like :jobStatus" +
											    " and (lower(jobNumber) like :searchText or lower(workOrderNumber) like :searchText"+
											    " or lower(jobName) like :searchText"+
											    " or lower(party.partyName) like :searchText)"+
											    "  and location.location.branch.id in (" + userBranches + ")" +
											    " and startDate>=:sDateparameter and startDate<=:eDateparameter")
						.setParameter("jobStatus", "%" + jobStatus + "%").setParameter("searchText", "%" + searchText + "%")
						.setParameter("sDateparameter", fullStdate).setParameter("eDateparameter", fullEndDate).uniqueResult();
			} else {
				workOrderTotal = (Long) session.createQuery("select count(distinct id) From WorkOrder where client_id='" + clientId + "'" +
						  				 "and isActive=" + activeStatus +
										 " and jobStatus like :jobStatus" +
										 " and (lower(jobNumber) like :searchText or lower(workOrderNumber) like :searchText"+
										 " or lower(jobName) like :searchText"+
										 " or lower(party.partyName) like :searchText)"+
						  	             "  and location.location.branch.id in (" + userBranches + ")")
						.setParameter("jobStatus", "%" + jobStatus + "%").setParameter("searchText", "%" + searchText + "%").uniqueResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderTotal;
	}
	
	/**
	 * Sets the actual quantity on one consumption row and commits. Returns the row; returns null
	 * when the id matches nothing (nothing is saved then) or when anything fails.
	 */
	@Override
	public WodServiceMaterialConsumption saveMaterialConsumption(Long materialConsumptionId, Double actualQty) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WodServiceMaterialConsumption wosmc;
		try {
			wosmc = (WodServiceMaterialConsumption) session.createQuery("from WodServiceMaterialConsumption  where id="+materialConsumptionId).uniqueResult();
			if(wosmc !=null){
				wosmc.setQuantity(actualQty); //Set Actual qty here...
				session.saveOrUpdate(wosmc);
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return wosmc;
	}
	
	/**
	 * Returns the client's active services whose name contains the trimmed search text; no lower()
	 * is applied, so case handling follows the database's LIKE comparison. Null on failure,
	 * including a null search string.
	 */
	@Override
	public List<Service> loadSevicesBySearch(Long clientId,String searchString) {
	    Session session = initiateSession();
	    List<Service> service=null;
	    try {
	        service=session.createQuery(" from Service   where name like :name and isActive=1 and client_id=" + clientId + "")
	        		.setParameter("name", "%" + searchString.trim() + "%").list();
	    }catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            destroySession(session);
        }
    return service;
	    
	}
	
	/**
	 * Returns the client's active materials whose name contains the trimmed search text; null on
	 * failure, including a null search string.
	 */
	@Override
	public List<Material> loadMaterialBySearch(Long clientId,String searchString) {
	    Session session = initiateSession();
	    List<Material> material=null;
	    try {
	        material=session.createQuery(" from  Material   where name like :name and isActive=1 and client_id=" + clientId + "")
	        		.setParameter("name", "%" + searchString.trim() + "%").list();
	    }catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            destroySession(session);
        }
    return material;
	    
	}
	
	/**
	 * Returns all active materials of the client; null on failure.
	 */
	@Override
	public List<Material> getMaterialList(Long clientId) {
	    Session session = initiateSession();
	    List<Material> material=null;
	    try {
	        material=session.createQuery(" from  Material   where isActive=1 and client_id=" + clientId + "").list();
	    }catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            destroySession(session);
        }
    return material;
	    
	}
	
	
	/**
	 * Builds a chemical usage report with native SQL. For Resolved schedules of the client within
	 * the date range, it sums consumed material quantity per party, staff, material and customer
	 * group, and maps each row to a ChemicalConsumption with a computed cost. Positive staffId,
	 * groupId, zoneId and supervisorId filter on the staff contact, the customer group, the
	 * material id and the party id. Any failure, including a missing range, is printed and returns
	 * the rows collected so far.
	 */
	@Override
	public List<ChemicalConsumption> getChemicalConsumption(Long clientId,Long fromDate,Long toDate,Long groupId,Long staffId,Long zoneId,Long supervisorId,String querymm,String zone,String supervisor){		
		Session session=initiateSession();
		List<ChemicalConsumption> chemicalConsumptionList=new ArrayList<>();
		try{
			Date fromDt=null;
			Date toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// querymm holds a start and an end in MM/dd/yyyy joined by a hyphen; each part is
			// parsed with parseDateTimePicker. Without an end, toDt stays null, the formatting
			// below throws, and the method returns an empty list.
			if(querymm!=null && !querymm.trim().equals("")){
				String[] date = querymm.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
			}
			System.out.println("stdate--------"+sdf1.format(fromDt));
			System.out.println("enddate-------"+sdf1.format(toDt));
			StringBuffer st=null;
			String staffQuery="";
			String groupQuery="";
			String materialQuery="";
			String partyQuery="";
			String materialNonCalculation="";
			if(staffId >0){
				staffQuery=" pc.partycontact_id = "+staffId+" and ";
			}
			if(groupId >0){
				groupQuery=" cg.id="+groupId+" and";
			}
			if(zoneId >0){
				materialQuery=" m.id="+zoneId+" and ";
			}
			if(supervisorId >0){
				partyQuery=" p.party_id="+supervisorId+"  and ";
			}
			// For client id 8 the query also requires role id 7 on the staff and reports the plain
			// quantity sum. For every other client there is no role condition, and the sum is
			// divided by 3.
			if(clientId==8L){
				st = new StringBuffer("SELECT  wos.fk_material,wos.name,sum(wos.quantity),m.billing_cost,concat(pc.first_name, ' ', pc.last_name) as staffName,cg.name as groupName,p.party_name,wods.start_date FROM work_order wo "
				+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
				+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
				+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
				+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
				+ " left join service s on (s.id=wod1.fk_service_id) "
				+ " left join party p on (wo.fk_party_id = p.party_id) "
				+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id) "
				+ " left join partyContactRoles pcr on (pc.partycontact_id=pcr.partycontact_id) "
				+ " left join role r on (pcr.id=r.id) "
				+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
				+ " left join wod_service_material_consumption wos on (wod1.Workorder_detail_id = wos.fk_work_order_detail ) "
				+ " left join material m on (wos.fk_material=m.id)"
				+ "  where  wo.client_id="+clientId+""
				+ " and r.id=7 and wods.status='Resolved' and  " + staffQuery + "" + groupQuery + "" + materialQuery + "" + partyQuery + ""
				+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "' and "
				+ " convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'"
				+ " and wos.id is not null "
				+ " group by p.party_name,concat(pc.first_name,wos.fk_material,cg.name) "
				+ " order by pc.first_name");
			}else{
				st = new StringBuffer("SELECT  wos.fk_material,wos.name,sum(wos.quantity)/3,m.billing_cost,concat(pc.first_name, ' ', pc.last_name) as staffName,cg.name as groupName,p.party_name,wods.start_date FROM work_order wo "
						+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
						+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
						+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
						+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
						+ " left join service s on (s.id=wod1.fk_service_id) "
						+ " left join party p on (wo.fk_party_id = p.party_id) "
						+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id) "
						+ " left join partyContactRoles pcr on (pc.partycontact_id=pcr.partycontact_id) "
						+ " left join role r on (pcr.id=r.id) "
						+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
						+ " left join wod_service_material_consumption wos on (wod1.Workorder_detail_id = wos.fk_work_order_detail ) "
						+ " left join material m on (wos.fk_material=m.id)"
						+ "  where  wo.client_id="+clientId+" and wods.status='Resolved' and  " + staffQuery + "" + groupQuery + "" + materialQuery + "" + partyQuery + ""
						+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "' and "
						+ " convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'"
						+ " and wos.id is not null "
						+ " group by p.party_name,concat(pc.first_name,wos.fk_material,cg.name) "
						+ " order by pc.first_name");
			}
			// In both queries the stored times are shifted from +00:00 to +05:30 with convert_tz.
			// The start must fall on or after the from day's midnight, and the end strictly before
			// the to day's midnight, so schedules ending on the to day itself are excluded.
			Query qry = session.createSQLQuery(st.toString());
			List<Object[]>  list= qry.list();
			// Column positions follow the SELECT list: 0 material id, 1 name, 2 summed quantity, 3
			// billing cost, 4 staff name, 5 group name, 6 party name, 7 schedule start. The casts
			// expect BigInteger, Double, String and Date from the driver, and a null quantity or
			// cost makes the product throw.
			for(int i=0;i<list.size();i++){
				Object[] obj=list.get(i);
				ChemicalConsumption chemicalConsumption=new ChemicalConsumption();
				chemicalConsumption.setCode((BigInteger)obj[0]);
				chemicalConsumption.setName((String)obj[1]);
				chemicalConsumption.setUsed_material((Double)obj[2]);
				chemicalConsumption.setPrice((Double)obj[3]);
				// Unit material cost is quantity times billing cost: 2.5 × 40.0 = 100.0.
				chemicalConsumption.setUnit_material_cost(chemicalConsumption.getUsed_material()*chemicalConsumption.getPrice());
				chemicalConsumption.setUsername((String)obj[4]);
				chemicalConsumption.setGroupName((String)obj[5]);				
				chemicalConsumption.setPartyName((String)obj[6]);
				chemicalConsumption.setPartyNameFlag((String)obj[6]);
				// The schedule start is formatted as a dd-MM-yyyy string, and the zone argument
				// becomes the header of every row.
				chemicalConsumption.setSheduleDate(DateConversions.parseDateTimePicker((Date)obj[7], "dd-MM-yyyy"));
				chemicalConsumption.setHeader(zone);
				chemicalConsumptionList.add(chemicalConsumption);
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return chemicalConsumptionList;
	}

	/**
	 * Counts joined schedule rows for the user visit report: rows of the client's orders in the
	 * date range, optionally limited to staff ids, state, city and one schedule status. count(*)
	 * counts joined rows, not distinct orders or schedules, so a party with several locations
	 * contributes each schedule once per location row. Returns 0 on failure.
	 */
	@Override
	public long getUserCount(Long clientId, Long statelId, Long cityId,String staffId,String dateRange, String clientTz, String statusType, Integer pageNo) {
		Long count = 0L;
		Session session = initiateSession();
		try {
			Date fromDt=null;
			Date toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// dateRange is split on hyphens. The end date is reset to 00:00:00 and moved 24 hours
			// ahead, so the exclusive upper bound becomes the start of the following day and a
			// range ending on day D includes schedules ending any time on D. With only a start
			// date, the end is the start plus 24 hours, giving a single-day report.
			if(dateRange!=null && !dateRange.trim().equals("")){
				String[] date = dateRange.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
				if(toDt!=null){
				toDt.setHours(00);
				toDt.setMinutes(00);
				toDt.setSeconds(00);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(toDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}
				
			}
			StringBuffer st = null;
			String staffIdQuery="";
			String statusQuery="";
			String stateQuery="";
			String cityQuery="";
			String clientQuery="";
			// '0' selects all staff. Otherwise every character other than a digit or comma is
			// stripped, so '12, 15' becomes 12,15 for the IN list. A null staffId reaches
			// replaceAll and throws, and the method returns 0.
			if (!"0".equals(staffId)) {
				staffIdQuery = " pc.partycontact_id in ("+staffId.replaceAll("[^0-9,]", "")+") and ";
			}
			// State, city and client conditions are added only for positive ids. Each fragment
			// ends in 'and', so the date conditions that are always present close the where
			// clause.
			if(statelId >0){
				stateQuery = "  st.id in ("+statelId+") and ";
			}
			if(cityId >0){
				cityQuery = "  ct.city_id in ("+cityId+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			if (!statusType.equals("all")) {
				statusQuery = " wods.status='" + escapeLiteral(statusType)+ "' and ";
			}
			 st = new StringBuffer(
					"select count(*)"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
					+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
					+ " left join service s on (s.id=wod1.fk_service_id)"
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join party p on (wo.fk_party_id = p.party_id)"
					+ " left join party_location pl on(pl.party_id=p.party_id)"
					+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
					+ " left join branch b on(b.id=ld.fk_branch_id)"
					+ " left join state st on(st.id=b.fk_state_id)"
					+ " left join city ct on(ct.city_id=b.fk_city_id)"
					+ " where "
					+ "" + stateQuery + " "
					+ "" + cityQuery + " "
					+ "" + staffIdQuery + " "
					+ "" + clientQuery + " "
					+ "" + statusQuery + " "
					+ "  convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "' and"
					+ " convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'");

			// The cast expects the native count as a BigInteger; a null result is treated as zero.
			BigInteger obj = (BigInteger) session.createSQLQuery(st.toString()).uniqueResult();
			if (obj != null) {
				count = obj.longValue();
			} else {
				count = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return count;
	}

	/**
	 * Produces the same count as getUserCount, with the same range handling, but limited to
	 * services with night_service='1'. It filters by an optional party id (supervisorId) instead
	 * of staff ids and schedule status.
	 */
	@Override
	public long getUserNightCheckCount(Long clientId, Long statelId, Long cityId, Long supervisorId, String dateRange,Integer pageNo) {
		Long count = 0L;
		Session session = initiateSession();
		try {
			Date fromDt=null;
			Date toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			if(dateRange!=null && !dateRange.trim().equals("")){
				String[] date = dateRange.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
				if(toDt!=null){
				toDt.setHours(00);
				toDt.setMinutes(00);
				toDt.setSeconds(00);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(toDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}
				
			}
			StringBuffer st = null;
			String supervisorQuery="";
			String cityQuery="";
			String stateQuery="";
			String clientQuery="";
			if(supervisorId >0){
				supervisorQuery = "p.party_id ='"+supervisorId+"' and";
			}
			if(statelId >0){
				stateQuery = "  st.id in ("+statelId+") and ";
			}
			if(cityId >0){
				cityQuery = "  ct.city_id in ("+cityId+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			 st = new StringBuffer(
					"select count(*)"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
					+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
					+ " left join service s on (s.id=wod1.fk_service_id)"
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join party p on (wo.fk_party_id = p.party_id)"
					+ " left join party_location pl on(pl.party_id=p.party_id)"
					+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
					+ " left join branch b on(b.id=ld.fk_branch_id)"
					+ " left join state st on(st.id=b.fk_state_id)"
					+ " left join city ct on(ct.city_id=b.fk_city_id)"
					+ " where "
					+ "" + stateQuery + " "
					+ "" + cityQuery + " "
					+ "" + supervisorQuery + " "
					+ "" + clientQuery + ""
					+ "s.night_service='1' and"
					+ "  convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "' and"
					+ " convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'");

			BigInteger obj = (BigInteger) session.createSQLQuery(st.toString()).uniqueResult();
			if (obj != null) {
				count = obj.longValue();
			} else {
				count = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return count;
	}
	
	/**
	 * Lists the schedule rows behind getUserCount (same joins, conditions and window) as
	 * UserReport entries. Only Open and Resolved rows produce entries: Open becomes NotVisited
	 * without a visit date, and Resolved becomes Visited with the staff id and the resolve time
	 * shifted to +05:30 as the visit date. A failure returns the entries built so far.
	 */
	@Override
	public List<UserReport> loadAllUserServiceByClientIdAndSearchDate(Long clientId, Long selectedState, Long selectedCity, String selectedStaff, String dateRange, String serviceStatus, String clientTimezone,Integer pageNo, int downLoad) {
		Session session = initiateSession();
		List<UserReport> userReport = new ArrayList<>();
		try {
			Date fromDt=null;
			Date toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			if(dateRange!=null && !dateRange.trim().equals("")){
				String[] date = dateRange.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
				if(toDt!=null){
				toDt.setHours(00);
				toDt.setMinutes(00);
				toDt.setSeconds(00);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(toDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}
				
			}
			StringBuffer st = null;
			String staffIdQuery="";
			String statusQuery="";
			String stateQuery="";
			String cityQuery="";
			String clientQuery="";
			if (!"0".equals(selectedStaff)) {
				staffIdQuery = " pc.partycontact_id in ("+selectedStaff.replaceAll("[^0-9,]", "")+") and ";
			}
			if(selectedState >0){
				stateQuery = "  st.id in ("+selectedState+") and ";
			}
			if(selectedCity >0){
				cityQuery = "  ct.city_id in ("+selectedCity+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			if (!serviceStatus.equals("all")) {
				statusQuery = " wods.status='" + escapeLiteral(serviceStatus)+ "' and ";
			}
			 st = new StringBuffer(
					"select wo.work_order_id, wo.work_order_number, wo.job_name, "
					+ " s.name, p.party_name, pc.first_name,pc.last_name,convert_tz(wods.start_date,'+00:00','+05:30'),"
					+ " convert_tz(wods.end_date,'+00:00','+05:30'),wods.status,convert_tz(wods.service_resolve_date,'+00:00','+05:30'),wods.fk_staff_id"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
					+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
					+ " left join service s on (s.id=wod1.fk_service_id)"
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join party p on (wo.fk_party_id = p.party_id)"
					+ " left join party_location pl on(pl.party_id=p.party_id)"
					+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
					+ " left join branch b on(b.id=ld.fk_branch_id)"
					+ " left join state st on(st.id=b.fk_state_id)"
					+ " left join city ct on(ct.city_id=b.fk_city_id)"
					+ " where "
					+ "" + stateQuery + " "
					+ "" + cityQuery + " "
					+ "" + staffIdQuery + " "
					+ "" + clientQuery + " "
					+ "" + statusQuery + " "
					+ "  convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "' and"
					+ " convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'");

			// downLoad 1 fetches one page of 20 raw rows, at offset (pageNo-1)*20; any other value
			// fetches all rows. Paging happens before the Open/Resolved check, so a page can hold
			// fewer than 20 entries.
			if(downLoad==1){
			List<Object[]> userServiceObject = session.createSQLQuery(st.toString()).setFirstResult((pageNo-1)*PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
			for(int i=0;i<userServiceObject.size();i++){
				Object[] obj=userServiceObject.get(i);
				UserReport userServiceDetail=new UserReport();
				UserReport userServiceDetail1=new UserReport();
				
				// Column positions: 0 order id, 1 order number, 3 service name, 4 party name, 5
				// and 6 staff first and last name, 9 status, 10 resolve time, 11 staff id. A null
				// status makes equals throw, which ends the loop in the catch.
				if(obj[9].equals("Open")){
				userServiceDetail.setId((BigInteger)obj[0]);
				userServiceDetail.setWorkOrderNumber((String)obj[1]);
				userServiceDetail.setServiceName((String)obj[3]);
				userServiceDetail.setUnitName((String)obj[4]);
				userServiceDetail.setUserFirstName((String)obj[5]);
				userServiceDetail.setUserLastName((String)obj[6]);
				userServiceDetail.setStatus("NotVisited");
				
				userReport.add(userServiceDetail);
				
				}else if(obj[9].equals("Resolved")){
				userServiceDetail1.setId((BigInteger)obj[0]);
				userServiceDetail1.setWorkOrderNumber((String)obj[1]);
				userServiceDetail1.setServiceName((String)obj[3]);
				userServiceDetail1.setUnitName((String)obj[4]);
				userServiceDetail1.setUserFirstName((String)obj[5]);
				userServiceDetail1.setUserLastName((String)obj[6]);
				userServiceDetail1.setVisitedDate((Date)obj[10]);
				userServiceDetail1.setStaffId((BigInteger)obj[11]);
				userServiceDetail1.setStatus("Visited");
				
				userReport.add(userServiceDetail1);
				}
			}
			}else{
			Query query=session.createSQLQuery(st.toString());
			List<Object[]> userServiceObject=query.list();
			for(int i=0;i<userServiceObject.size();i++){
				Object[] obj=userServiceObject.get(i);
				UserReport userServiceDetail=new UserReport();
				UserReport userServiceDetail1=new UserReport();
				
				if(obj[9].equals("Open")){
				userServiceDetail.setId((BigInteger)obj[0]);
				userServiceDetail.setWorkOrderNumber((String)obj[1]);
				userServiceDetail.setServiceName((String)obj[3]);
				userServiceDetail.setUnitName((String)obj[4]);
				userServiceDetail.setUserFirstName((String)obj[5]);
				userServiceDetail.setUserLastName((String)obj[6]);
				userServiceDetail.setStatus("NotVisited");
				
				userReport.add(userServiceDetail);
				
				}else if(obj[9].equals("Resolved")){
				userServiceDetail1.setId((BigInteger)obj[0]);
				userServiceDetail1.setWorkOrderNumber((String)obj[1]);
				userServiceDetail1.setServiceName((String)obj[3]);
				userServiceDetail1.setUnitName((String)obj[4]);
				userServiceDetail1.setUserFirstName((String)obj[5]);
				userServiceDetail1.setUserLastName((String)obj[6]);
				userServiceDetail1.setVisitedDate((Date)obj[10]);
				userServiceDetail1.setStaffId((BigInteger)obj[11]);
				userServiceDetail1.setStatus("Visited");
				
				userReport.add(userServiceDetail1);
				}
			}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
			return userReport;
		} finally {
			destroySession(session);
		}
		return userReport;
	}
	
/**
 * Lists services resolved during one day. dateRange is a single MM/dd/yyyy date, and rows whose
 * resolve time, shifted to +05:30, falls from that day's midnight up to (but not including) the
 * next day are returned as Visited entries. A blank dateRange leaves both dates null, the
 * formatting throws, and the result is an empty list.
 */
@Override
public List<UserReport> loadDailyServiceResolveReport(Long clientId, Long selectedState, Long selectedCity,String selectedStaff, String dateRange, String clientTimezone) {
		Session session = initiateSession();
		List<UserReport> userReport = new ArrayList<>();
		try {
			Date fromDt=null;
			Date toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			if(dateRange!=null && !dateRange.trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(dateRange.trim(), "MM/dd/yyyy");
				
				if(fromDt!=null){
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
				}
			}
			StringBuffer st = null;
			String staffIdQuery="";
			String stateQuery="";
			String cityQuery="";
			String clientQuery="";
			if (!"0".equals(selectedStaff)) {
				staffIdQuery = " pc.partycontact_id in ("+selectedStaff+") and ";
			}
			if(selectedState >0){
				stateQuery = "  st.id in ("+selectedState+") and ";
			}
			if(selectedCity >0){
				cityQuery = "  ct.city_id in ("+selectedCity+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			 st = new StringBuffer(
					"select wo.work_order_id, wo.work_order_number, wo.job_name, "
					+ " s.name, p.party_name, pc.first_name,pc.last_name,convert_tz(wods.start_date,'+00:00','+05:30'),"
					+ " convert_tz(wods.end_date,'+00:00','+05:30'),wods.status,convert_tz(wods.service_resolve_date,'+00:00','+05:30'),wods.fk_staff_id"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
					+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
					+ " left join service s on (s.id=wod1.fk_service_id)"
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join party p on (wo.fk_party_id = p.party_id)"
					+ " left join party_location pl on(pl.party_id=p.party_id)"
					+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
					+ " left join branch b on(b.id=ld.fk_branch_id)"
					+ " left join state st on(st.id=b.fk_state_id)"
					+ " left join city ct on(ct.city_id=b.fk_city_id)"
					+ " where "
					+ "" + stateQuery + " "
					+ "" + cityQuery + " "
					+ "" + staffIdQuery + " "
					+ "" + clientQuery + ""
					+ "  wods.status='Resolved' and"
					+ "  convert_tz(wods.service_resolve_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
					+ "and convert_tz(wods.service_resolve_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'");

			Query query=session.createSQLQuery(st.toString());
			List<Object[]> userServiceObject=query.list();
			for(int i=0;i<userServiceObject.size();i++){
				Object[] obj=userServiceObject.get(i);
				UserReport userServiceResolveDetail=new UserReport();
				
				
				if(obj[9].equals("Resolved")){
				userServiceResolveDetail.setId((BigInteger)obj[0]);
				userServiceResolveDetail.setWorkOrderNumber((String)obj[1]);
				userServiceResolveDetail.setServiceName((String)obj[3]);
				userServiceResolveDetail.setUnitName((String)obj[4]);
				userServiceResolveDetail.setUserFirstName((String)obj[5]);
				userServiceResolveDetail.setUserLastName((String)obj[6]);
				userServiceResolveDetail.setVisitedDate((Date)obj[10]);
				userServiceResolveDetail.setStaffId((BigInteger)obj[11]);
				userServiceResolveDetail.setStatus("Visited");
				
				userReport.add(userServiceResolveDetail);
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
			return userReport;
		} finally {
			destroySession(session);
		}
		return userReport;
	}
	
	
	/**
	 * Night-check version of the user report, with the same range handling. It has optional party
	 * (selectedSupervisor), state, city and client conditions and is restricted to
	 * night_service='1'. downLoad 1 pages by 20 rows as in
	 * loadAllUserServiceByClientIdAndSearchDate, and any other value returns all rows.
	 */
	@Override
	public List<UserReport> loadAllUserNightCheckService(Long clientId, Long selectedState, Long selectedCity, Long selectedSupervisor, String dateRange,Integer pageNo, int downLoad) {
	Session session = null;
	session = initiateSession();
	List<UserReport> userReport = new ArrayList<>();
	try {
		Date fromDt=null;
		Date toDt=null;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		if(dateRange!=null && !dateRange.trim().equals("")){
			String[] date = dateRange.split("-");
			for(int i=0; i<date.length; i++){
				System.out.println("\n Splitdate is" + date[i]);
			}
			if(!date[0].trim().equals("")){
			fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
			}
			if(date.length>1){
				if(!date[1].trim().equals("")){
					toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
				}
			}
			if(toDt!=null){
			toDt.setHours(00);
			toDt.setMinutes(00);
			toDt.setSeconds(00);
			Calendar c1 = Calendar.getInstance();
			c1.setTime(toDt);
			c1.add(Calendar.HOUR, 24);
			toDt=c1.getTime();
			}else{
			Calendar c1 = Calendar.getInstance();
			c1.setTime(fromDt);
			c1.add(Calendar.HOUR, 24);
			toDt=c1.getTime();
			}
			
		}

			StringBuffer st = null;
			String supervisorQuery="";
			String cityQuery="";
			String stateQuery="";
			String clientQuery="";
			if(selectedSupervisor >0){
				supervisorQuery = "p.party_id ='"+selectedSupervisor+"' and";
			}
			if(selectedState >0){
				stateQuery = "  st.id in ("+selectedState+") and ";
			}
			if(selectedCity >0){
				cityQuery = "  ct.city_id in ("+selectedCity+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			
			 st = new StringBuffer(
						"select wo.work_order_id, wo.work_order_number, wo.job_name, "
						+ " s.name, p.party_name, pc.first_name,pc.last_name,convert_tz(wods.start_date,'+00:00','+05:30'),"
						+ " convert_tz(wods.end_date,'+00:00','+05:30'),wods.status,s.night_service,convert_tz(wods.service_resolve_date,'+00:00','+05:30'),wods.fk_staff_id FROM work_order wo"
						+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
						+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
						+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
						+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
						+ " left join service s on (s.id=wod1.fk_service_id)"
						+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
						+ " left join party p on (wo.fk_party_id = p.party_id)"
						+ " left join party_location pl on(pl.party_id=p.party_id)"
						+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
						+ " left join branch b on(b.id=ld.fk_branch_id)"
						+ " left join state st on(st.id=b.fk_state_id)"
						+ " left join city ct on(ct.city_id=b.fk_city_id)"
						+ " where "
						+ "" + stateQuery + " "
						+ "" + cityQuery + " "
						+ "" + supervisorQuery + " "
						+ "" + clientQuery + ""
						+ "s.night_service='1' and"
						+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
						+ " and convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'");
			if(downLoad==1){
			List<Object[]> userServiceObject=session.createSQLQuery(st.toString()).setFirstResult((pageNo-1)*PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
			for(int i=0;i<userServiceObject.size();i++){
				Object[] obj=userServiceObject.get(i);
				UserReport userNightCheckDetail=new UserReport();
				UserReport userNightCheckDetail1=new UserReport();
				
				// Column 10 holds the night flag, so the resolve time and staff id sit at
				// positions 11 and 12. A row becomes an entry only when its status is Open or
				// Resolved and the flag, cast to Boolean, is true; a null flag throws on unboxing.
				if(obj[9].equals("Open") && (Boolean)obj[10]){
					userNightCheckDetail.setId((BigInteger)obj[0]);
					userNightCheckDetail.setWorkOrderNumber((String)obj[1]);
					userNightCheckDetail.setServiceName((String)obj[3]);
					userNightCheckDetail.setUnitName((String)obj[4]);
					userNightCheckDetail.setUserFirstName((String)obj[5]);
					userNightCheckDetail.setUserLastName((String)obj[6]);
					userNightCheckDetail.setStatus("NotVisited");
					
					userReport.add(userNightCheckDetail);
				
				}else if(obj[9].equals("Resolved") && (Boolean)obj[10]){
					userNightCheckDetail1.setId((BigInteger)obj[0]);
					userNightCheckDetail1.setWorkOrderNumber((String)obj[1]);
					userNightCheckDetail1.setServiceName((String)obj[3]);
					userNightCheckDetail1.setUnitName((String)obj[4]);
					userNightCheckDetail1.setUserFirstName((String)obj[5]);
					userNightCheckDetail1.setUserLastName((String)obj[6]);
					userNightCheckDetail1.setVisitedDate((Date)obj[11]);
					userNightCheckDetail1.setStaffId((BigInteger)obj[12]);
					userNightCheckDetail1.setStatus("Visited");
					
					userReport.add(userNightCheckDetail1);
				}
			}
			}else{
				Query query=session.createSQLQuery(st.toString());
				List<Object[]> userServiceObject=query.list();
				for(int i=0;i<userServiceObject.size();i++){
					Object[] obj=userServiceObject.get(i);
					UserReport userNightCheckDetail=new UserReport();
					UserReport userNightCheckDetail1=new UserReport();
					
					if(obj[9].equals("Open") && (Boolean)obj[10]){
					userNightCheckDetail.setId((BigInteger)obj[0]);
					userNightCheckDetail.setWorkOrderNumber((String)obj[1]);
					userNightCheckDetail.setServiceName((String)obj[3]);
					userNightCheckDetail.setUnitName((String)obj[4]);
					userNightCheckDetail.setUserFirstName((String)obj[5]);
					userNightCheckDetail.setUserLastName((String)obj[6]);
					userNightCheckDetail.setStatus("NotVisited");
					
					userReport.add(userNightCheckDetail);
					
					}else if(obj[9].equals("Resolved")  && (Boolean)obj[10]){
					userNightCheckDetail1.setId((BigInteger)obj[0]);
					userNightCheckDetail1.setWorkOrderNumber((String)obj[1]);
					userNightCheckDetail1.setServiceName((String)obj[3]);
					userNightCheckDetail1.setUnitName((String)obj[4]);
					userNightCheckDetail1.setUserFirstName((String)obj[5]);
					userNightCheckDetail1.setUserLastName((String)obj[6]);
					userNightCheckDetail1.setVisitedDate((Date)obj[11]);
					userNightCheckDetail1.setStaffId((BigInteger)obj[12]);
					userNightCheckDetail1.setStatus("Visited");
					
					userReport.add(userNightCheckDetail1);
					}
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
			return userReport;
		} finally {
			destroySession(session);
		}
		return userReport;
	}
	
	/**
	 * Summarises resolved visits per work order. The native query counts rows per order number,
	 * role name and night flag. The loop folds consecutive rows of the same order into one
	 * UnitwiseReport, with per-role totals for BM, FO, GM and TO and a night-check total. Rows are
	 * ordered by party name and then order number, which keeps the rows of one order next to each
	 * other. On failure the reports completed so far are returned.
	 */
	@Override
	public List<UnitwiseReport> loadAllUnitManagementReport(Long clientId, Long selectedState, Long selectedCity, Long selectedSupervisor, String dateRange) {
	List<UnitwiseReport> unitManagementReportList = new ArrayList<>();
	Session session = initiateSession();
	List<UnitwiseReport> unitManagementReport = new ArrayList<>();
	try {
		Date fromDt=null;
		Date toDt=null;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		if(dateRange!=null && !dateRange.trim().equals("")){
			String[] date = dateRange.split("-");
			for(int i=0; i<date.length; i++){
				System.out.println("\n Splitdate is" + date[i]);
			}
			if(!date[0].trim().equals("")){
			fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
			}
			if(date.length>1){
				if(!date[1].trim().equals("")){
					toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
				}
			}
			if(toDt!=null){
				toDt.setHours(00);
				toDt.setMinutes(00);
				toDt.setSeconds(00);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(toDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
			}else{
				Calendar c1 = Calendar.getInstance();
				c1.setTime(fromDt);
				c1.add(Calendar.HOUR, 24);
				toDt=c1.getTime();
			}
			
		}
			StringBuffer st = null;
			String supervisorQuery="";
			String cityQuery="";
			String stateQuery="";
			String clientQuery="";
			if(selectedSupervisor >0){
				supervisorQuery = "p.party_id ='"+selectedSupervisor+"' and";
			}
			if(selectedState >0){
				stateQuery = "  st.id in ("+selectedState+") and ";
			}
			if(selectedCity >0){
				cityQuery = "  ct.city_id in ("+selectedCity+") and ";
			}
			if(clientId >0){
				clientQuery = "  wo.client_id in ("+clientId+") and ";
			}
			
			 st = new StringBuffer(
						"select wo.work_order_id, wo.work_order_number, wo.job_name, "
						+ " s.name, p.party_name, pc.first_name,pc.last_name,wods.start_date,"
						+ " wods.end_date,wods.status,s.night_service,r.name as role,count(r.name) FROM work_order wo"
						+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
						+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
						+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
						+ " left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
						+ " left join service s on (s.id=wod1.fk_service_id)"
						+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
						+ " left join party p on (wo.fk_party_id = p.party_id)"
						+ " left join party_location pl on(pl.party_id=p.party_id)"
						+ " left join locationdetails ld on(ld.location_id=pl.location_id)"
						+ " left join branch b on(b.id=ld.fk_branch_id)"
						+ " left join state st on(st.id=b.fk_state_id)"
						+ " left join city ct on(ct.city_id=b.fk_city_id)"
						+ " left join partyContactRoles pcr on(pcr.PARTYCONTACT_ID=pc.partycontact_id)"
						+ " left join role r on(r.id=pcr.id)"
						+ " where "
						+ "" + stateQuery + " "
						+ "" + cityQuery + " "
						+ "" + supervisorQuery + " "
						+ "" + clientQuery + ""
						+ " wods.status='Resolved' and"
						+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
						+ " and convert_tz(wods.end_date,'+00:00','+05:30')<'" + sdf1.format(toDt) + "'"
						+ " group by wo.work_order_number,r.name,s.night_service "
						+ " order by p.party_name, wo.work_order_number ");
			
			Query query=session.createSQLQuery(st.toString());
			List<Object[]> unitWiseReportDetails=query.list();
			// unitManagementReport serves only as a history: each pass inserts the current report
			// at index 0, so get(0) is the report from the previous row when the next row is
			// examined.
			int countVal=0,firstData=0,index=0;
			BigInteger count=BigInteger.valueOf(0);
			BigInteger fo=BigInteger.valueOf(0);
			BigInteger bm=BigInteger.valueOf(0);
			BigInteger gm=BigInteger.valueOf(0);
			BigInteger to=BigInteger.valueOf(0);
			UnitwiseReport unitWiseVisit=new UnitwiseReport();
			for(int i=0;i<unitWiseReportDetails.size();i++){
				Object[] obj=unitWiseReportDetails.get(i);
				// firstData is zero only for the first row. After that, each row either adds to
				// the current report (same order id) or closes it and starts a new one.
				if(firstData!=0){
					UnitwiseReport wiseReport=unitManagementReport.get(0);
					// Same order: the row's count, obj[12], is added to the night total when the
					// night flag is true, and to the running total of its role. Roles other than
					// BM, FO, GM and TO affect only the night total.
					if(wiseReport.getId().equals((BigInteger)obj[0])){
						unitWiseVisit.setId((BigInteger)obj[0]);
						if((Boolean)obj[10]){
						count=count.add((BigInteger)obj[12]);
						}
						if(obj[11].equals("BM")){
							bm=bm.add((BigInteger)obj[12]);
							unitWiseVisit.setnBMVisit(bm);
						}else if(obj[11].equals("FO")){
							fo=fo.add((BigInteger)obj[12]);
							unitWiseVisit.setnFOVisit(fo);
						}else if(obj[11].equals("GM")){
							gm=gm.add((BigInteger)obj[12]);
							unitWiseVisit.setnGMVisit(gm);
						}else if(obj[11].equals("TO")){
							to=to.add((BigInteger)obj[12]);
							unitWiseVisit.setnTOVisit(to);
						}
						unitWiseVisit.setnNightCheck(count);
						unitWiseVisit.setUnitName((String)obj[4]);
						unitWiseVisit.setWorkOrderNumber((String)obj[1]);
					}else{
						unitManagementReportList.add(wiseReport);
						unitWiseVisit=new UnitwiseReport();
						unitWiseVisit.setId((BigInteger)obj[0]);
						count=BigInteger.valueOf(0);
						fo=BigInteger.valueOf(0);
						bm=BigInteger.valueOf(0);
						gm=BigInteger.valueOf(0);
						to=BigInteger.valueOf(0);
						if((Boolean)obj[10]){
							count=count.add((BigInteger)obj[12]);
						}
						if(obj[11].equals("BM")){
							bm=bm.add((BigInteger)obj[12]);
							unitWiseVisit.setnBMVisit(bm);
						}else if(obj[11].equals("FO")){
							fo=fo.add((BigInteger)obj[12]);
							unitWiseVisit.setnFOVisit(fo);
						}else if(obj[11].equals("GM")){
							gm=gm.add((BigInteger)obj[12]);
							unitWiseVisit.setnGMVisit(gm);
						}else if(obj[11].equals("TO")){
							to=to.add((BigInteger)obj[12]);
							unitWiseVisit.setnTOVisit(to);
						}
						unitWiseVisit.setnNightCheck(count);
						unitWiseVisit.setUnitName((String)obj[4]);
						unitWiseVisit.setWorkOrderNumber((String)obj[1]);
						index++;
					}
				}else{
					unitWiseVisit.setId((BigInteger)obj[0]);
					if((Boolean)obj[10]){
						count=count.add((BigInteger)obj[12]);
					}
					if(obj[11].equals("BM")){
						bm=bm.add((BigInteger)obj[12]);
						unitWiseVisit.setnBMVisit(bm);
					}else if(obj[11].equals("FO")){
						fo=fo.add((BigInteger)obj[12]);
						unitWiseVisit.setnFOVisit(fo);
					}else if(obj[11].equals("GM")){
						gm=gm.add((BigInteger)obj[12]);
						unitWiseVisit.setnGMVisit(gm);
					}else if(obj[11].equals("TO")){
						to=to.add((BigInteger)obj[12]);
						unitWiseVisit.setnTOVisit(to);
					}
					unitWiseVisit.setWorkOrderNumber((String)obj[1]);
					unitWiseVisit.setUnitName((String)obj[4]);
					// With no supervisor selected, the four role totals restart at zero after the
					// first row, while the first report keeps the values already set on it; the
					// night total is not reset here.
					if(selectedSupervisor==0){
					fo=BigInteger.valueOf(0);
					bm=BigInteger.valueOf(0);
					gm=BigInteger.valueOf(0);
					to=BigInteger.valueOf(0);
					}
					firstData++;
				}
				
				// The report being built when the last row is processed is appended here, so a
				// single-row result still yields one report. Rows (order 11, BM, day, 2), (11, FO,
				// night, 3) and (12, BM, night, 1) give order 11 with BM 2, FO 3 and night 3, and
				// order 12 with BM 1 and night 1.
				if(i>=unitWiseReportDetails.size()-1){
					unitManagementReportList.add(unitWiseVisit);
				}
				unitManagementReport.add(0,unitWiseVisit);
			}
	} catch (Exception e) {			
			e.printStackTrace();
			return unitManagementReportList;
		} finally {
			destroySession(session);
		}
		return unitManagementReportList;
	}

	/**
	 * Builds per-day time sheets from resolved schedules. One native query sums timesheet type 1
	 * hours as service time, and a second sums type 2 hours as travelling time; both group by
	 * party, staff, type and start day. Each travelling total is copied onto the type 1 entry with
	 * the same staff, customer group, day and party. Type 2 totals without such a partner are
	 * dropped, and on failure the result is empty.
	 */
	@Override
	public List<TimeSheet> loadTimeSheet(Long clientId, Long roleId, Long staffId, Long groupId, String dateRange,String clientTimezone, Long selectedSupervisor) {
		Session session = null;
		List<TimeSheet> timeSheet2Front = new ArrayList<>();
		List<TimeSheet> timeSheet2 = new ArrayList<>();
		
		List<TimeSheet> timeSheet1 = new ArrayList<>();
		Date fromDt=null;
		Date toDt=null;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try{
	           // The range is split and parsed as in the other reports, and the Calendar lines
	           // leave fromDt and toDt as parsed. Here the end condition is <= the to date's
	           // midnight, so schedules ending later on that day are excluded.
	           if(dateRange!=null && !dateRange.trim().equals("")){
				String[] date = dateRange.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
				if(fromDt!=null){
				Calendar startDateCalender=Calendar.getInstance();
				startDateCalender.setTime(fromDt);
				startDateCalender.setTime(toDt);
				}
	           }
			}catch(Exception exp){
				exp.printStackTrace();
			}
		
			try {
			session = initiateSession();
			StringBuffer st = null;
			String partyIdQuey = "";
			String staffIdQuey = "";
			String groupIdQuey = "";
			// Conditions for staff, customer group and supervisor party are appended only for
			// positive ids. These Long parameters are unboxed, so a null one throws and the method
			// returns an empty list.
			if(staffId >0){
			staffIdQuey = " and pc.partycontact_id=" +staffId+ "";
			}
			if(groupId >0){
			groupIdQuey = " and cg.id="+groupId+"";
			}
			if(selectedSupervisor >0){
			partyIdQuey = " and p.party_id = "+selectedSupervisor+"" ;
			}
			st = new StringBuffer(
					"SELECT concat(pc.first_name, ' ', pc.last_name) as staffName, convert_tz(wods.start_date,'+00:00','+05:30') as startDate, cg.name,sum(wot.total_hours),wot.timesheet_type , wods.status,p.party_name"
							+ " FROM work_order wo"
						    + " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
							+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
							+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
							+ "left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
							+ " left join service s on (s.id=wod1.fk_service_id) "
							+ " left join party p on (wo.fk_party_id = p.party_id) "
							+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
							+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
							+ " left join wod_timesheet wot on ( wod1.Workorder_detail_id = wot.fk_work_order_detail )"
							+ " where wo.client_id=" +clientId+ ""
							+ " and wods.status='Resolved' and "
							+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
							+ " and "
							+ " convert_tz(wods.end_date,'+00:00','+05:30')<='" + sdf1.format(toDt) + "'"
							+ " and timesheet_type='1' "
							+ ""+partyIdQuey+""
							+ ""+groupIdQuey+""
							+ ""+staffIdQuey+""
							+ " group by p.party_name,staffName,wot.timesheet_type,Date(wods.start_date) "
							+ "order by pc.first_name,startDate");
			
			Query query = session.createSQLQuery(st.toString());
			System.out.println("query" + st);
			List<Object[]> list = query.list();
			System.out.println("list : " + list);
			// Type 1 row columns: 0 staff name, 1 start shifted to +05:30, 2 customer group, 3
			// summed hours, 4 type, 6 party name. A null start leaves the date string unset.
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				TimeSheet timeSheetHours = new TimeSheet();

				timeSheetHours.setUser((String) obj[0]);
				if(obj[1]!=null){
				timeSheetHours.setServiceDateString(DateConversions.parseDateTimePicker((Date) obj[1], "dd-MM-yyyy"));
				}
				timeSheetHours.setCustomerGroup((String) obj[2]);
				timeSheetHours.setServiceTime((Double) obj[3]);
				timeSheetHours.setType((Integer) obj[4]);
				timeSheetHours.setPartyName((String) obj[6]);
				timeSheet1.add(timeSheetHours);
			}

			st = new StringBuffer(
					"SELECT concat(pc.first_name, ' ', pc.last_name) as staffName, convert_tz(wods.start_date,'+00:00','+05:30') as startDate, cg.name,sum(wot.total_hours),wot.timesheet_type , wods.status,p.party_name"
							+ " FROM work_order wo"
							+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
							+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
							+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
							+ "left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
							+ " left join service s on (s.id=wod1.fk_service_id) "
							+ " left join party p on (wo.fk_party_id = p.party_id) "
							+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
							+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
							+ " left join wod_timesheet wot on ( wod1.Workorder_detail_id = wot.fk_work_order_detail )"
							+ " where wo.client_id=" +clientId+ ""
							+ " and wods.status='Resolved' and "
							+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
							+ " and "
							+ " convert_tz(wods.end_date,'+00:00','+05:30')<='" + sdf1.format(toDt) + "'"
							+ " and timesheet_type='2' "
							+ ""+partyIdQuey+""
							+ ""+groupIdQuey+""
							+ ""+staffIdQuey+""
							+ " group by p.party_name,staffName,wot.timesheet_type,Date(wods.start_date) "
							+ "order by pc.first_name,startDate");
			Query query1 = session.createSQLQuery(st.toString());
			System.out.println("query" + st);
			List<Object[]> list1 = query1.list();
			System.out.println("list : " + list1);
			
			for (int j = 0; j < list1.size(); j++) {
				Object[] obj = list1.get(j);
				TimeSheet timeSheetTime = new TimeSheet();

				timeSheetTime.setUser((String) obj[0]);
				timeSheetTime.setServiceDateString(DateConversions.parseDateTimePicker((Date) obj[1], "dd-MM-yyyy"));
				timeSheetTime.setCustomerGroup((String) obj[2]);
				timeSheetTime.setTravlingTime((Double) obj[3]);
				timeSheetTime.setType((Integer) obj[4]);
				timeSheetTime.setPartyName((String) obj[6]);
				// A match needs non-null user and group on both sides, plus equal day strings and
				// party names, and every matching type 1 entry takes the travelling time. For the
				// same staff, group, day and party, 3.5 service hours and 0.75 travelling hours
				// end up in one entry.
				for(TimeSheet ts : timeSheet1){
					
					if(ts.getUser()!=null && timeSheetTime.getUser()!=null && ts.getCustomerGroup()!=null && timeSheetTime.getCustomerGroup()!=null &&  timeSheetTime.getUser().equals(ts.getUser()) && timeSheetTime.getCustomerGroup().equals(ts.getCustomerGroup())&& timeSheetTime.getServiceDateString().equals(ts.getServiceDateString()) && timeSheetTime.getPartyName().equals(ts.getPartyName())){
						ts.setTravlingTime(timeSheetTime.getTravlingTime());
					
					}					
				}				
			}	
			timeSheet2.addAll(timeSheet1);			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return timeSheet2;
		
	}	

	/**
	 * Builds a customer history report from resolved schedules of staff holding role id 7. A type
	 * 1 query supplies service hours, material name, quantity, unit price and contract value per
	 * party, staff and day. A type 2 query supplies travelling hours, which are copied onto type 1
	 * entries with the same staff and customer names. Each entry with both a unit price and a
	 * quantity then gets a chemical cost. groupId filters on the party id and staffId on the staff
	 * contact; the method returns null on failure.
	 */
	@Override
	public List<CustomerHistory> customerHistoryData(Long clientId, Long roleId, String dateRange, String clientTimezone, Long staffId, Long groupId, String selectedSupervisor) {
		Session session = null;
		List<CustomerHistory> timeSheet1 = new ArrayList<>();
		List<CustomerHistory> timeSheet2 = new ArrayList<>();
	    Date fromDt=null,toDt=null;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

			try{
			if(dateRange!=null && !dateRange.trim().equals("")){
				String[] date = dateRange.split("-");
				for(int i=0; i<date.length; i++){
					System.out.println("\n Splitdate is" + date[i]);
				}
				if(!date[0].trim().equals("")){
				fromDt = DateConversions.parseDateTimePicker(date[0].trim(), "MM/dd/yyyy");
				}
				if(date.length>1){
					if(!date[1].trim().equals("")){
						toDt = DateConversions.parseDateTimePicker(date[1].trim(), "MM/dd/yyyy");
					}
				}
				
				if(fromDt!=null){
				Calendar startDateCalender=Calendar.getInstance();
				startDateCalender.setTime(fromDt);
				startDateCalender.setTime(toDt);
				}
			}
			}catch(Exception exp){
				exp.printStackTrace();
			}
		
			try {
			session = initiateSession();
			StringBuffer st = null;
			String groupIdQuey = "";
			String staffIdQuey = "";
	        if(staffId >0){
				staffIdQuey = " and pc.partycontact_id = "+staffId+" ";
				}
			if(groupId >0){
				groupIdQuey = " and p.party_id="+groupId+" ";
			}
			st = new StringBuffer(
					"SELECT p.party_id,p.party_name,concat(pc.first_name, ' ', pc.last_name) as staffName, wods.start_date, cg.name as customerGroupName,"
					+ "sum(wot.total_hours),wot.timesheet_type ,wods.status,wos.fk_material,wos.name,sum(wos.quantity),m.billing_cost,ac.contractValue"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
					+ "left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
					+ " left join service s on (s.id=wod1.fk_service_id) "
					+ " left join party p on (wo.fk_party_id = p.party_id) "
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
					+ " left join wod_timesheet wot on ( wod1.Workorder_detail_id = wot.fk_work_order_detail ) "
					+ " left join wod_service_material_consumption wos on (wod1.Workorder_detail_id = wos.fk_work_order_detail ) "
					+ " left join material m on (wos.fk_material=m.id)"
					+ " left join partyContactRoles pcr on (pc.partycontact_id=pcr.partycontact_id) "
					+ " left join role r on (pcr.id=r.id)"
					+ " left join asset_contract ac on ( wo.fk_assetContract_id = ac.pk_contractId)"
					+ " where wo.client_id=" +clientId+ ""
					+ " and r.id=7 and wods.status='Resolved' "
					+ "" +staffIdQuey+""
					+ "" +groupIdQuey+""
					+ " and "
					+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
					+ " and "
					+ " convert_tz(wods.end_date,'+00:00','+05:30')<='" + sdf1.format(toDt) + "'"
					+ " and timesheet_type='1' "
					+ " group by p.party_name,staffName,wot.timesheet_type,Date(wods.start_date) order by p.party_name");
			Query query = session.createSQLQuery(st.toString());
			System.out.println("query" + st);
			List<Object[]> list = query.list();
			System.out.println("list : " + list);
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				CustomerHistory timeSheetCustomerHistory = new CustomerHistory();
				// Columns: 0 party id, 1 party name, 2 staff name, 5 summed hours, 6 type, 9
				// material name, 10 summed quantity, 11 billing cost, 12 contract value.
				timeSheetCustomerHistory.setId((BigInteger) obj[0]);
				timeSheetCustomerHistory.setCustomerName((String) obj[1]);
				timeSheetCustomerHistory.setUserName((String) obj[2]);
				timeSheetCustomerHistory.setServiceTime((Double) obj[5]);
				timeSheetCustomerHistory.setTimeSheetType((Integer) obj[6]);
				timeSheetCustomerHistory.setChemicalName((String) obj[9]);
				timeSheetCustomerHistory.setUsedMaterial((Double) obj[10]);
				timeSheetCustomerHistory.setChemicalUnitPrice((Double) obj[11]);
				timeSheetCustomerHistory.setContractValue((Double) obj[12]);
				timeSheet1.add(timeSheetCustomerHistory);
			}

			st = new StringBuffer(
					"SELECT p.party_id,p.party_name,concat(pc.first_name, ' ', pc.last_name) as staffName, wods.start_date, cg.name as customerGroupName,"
					+ "sum(wot.total_hours),wot.timesheet_type ,wods.status,wos.fk_material,wos.name,sum(wos.quantity),m.billing_cost,ac.contractValue"
					+ " FROM work_order wo"
					+ " left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id) "
					+ " left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id) "
					+ " left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id) "
					+ "left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id) "
					+ " left join service s on (s.id=wod1.fk_service_id) "
					+ " left join party p on (wo.fk_party_id = p.party_id) "
					+ " left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
					+ " left join customer_group cg on (p.fk_customer_group_id = cg.id ) "
					+ " left join wod_timesheet wot on ( wod1.Workorder_detail_id = wot.fk_work_order_detail ) "
					+ " left join wod_service_material_consumption wos on (wod1.Workorder_detail_id = wos.fk_work_order_detail ) "
					+ " left join material m on (wos.fk_material=m.id)"
					+ " left join partyContactRoles pcr on (pc.partycontact_id=pcr.partycontact_id) "
					+ " left join role r on (pcr.id=r.id)"
					+ " left join asset_contract ac on ( wo.fk_assetContract_id = ac.pk_contractId)"
					+ " where wo.client_id=" +clientId+ ""
					+ " and r.id=7 and wods.status='Resolved' "
					+ "" +staffIdQuey+""
					+ "" +groupIdQuey+""
					+ " and "
					+ " convert_tz(wods.start_date,'+00:00','+05:30')>='" + sdf1.format(fromDt) + "'"
					+ " and "
					+ " convert_tz(wods.end_date,'+00:00','+05:30')<='" + sdf1.format(toDt) + "'"
					+ " and timesheet_type='2' "
					+ " group by p.party_name,staffName,wot.timesheet_type,Date(wods.start_date) order by p.party_name");
			Query query1 = session.createSQLQuery(st.toString());
			List<Object[]> list1 = query1.list();
			for(int j=0;j<list1.size();j++){
				Object[] obj = list1.get(j);
				CustomerHistory timeSheetCustomerHistory = new CustomerHistory();
				timeSheetCustomerHistory.setId((BigInteger) obj[0]);
				timeSheetCustomerHistory.setCustomerName((String) obj[1]);
				timeSheetCustomerHistory.setUserName((String) obj[2]);
				timeSheetCustomerHistory.setTravalTime((Double) obj[5]);
				timeSheetCustomerHistory.setTimeSheetType((Integer) obj[6]);
				timeSheetCustomerHistory.setChemicalName((String) obj[9]);
				timeSheetCustomerHistory.setUsedMaterial((Double) obj[10]);
				timeSheetCustomerHistory.setChemicalUnitPrice((Double) obj[11]);
				timeSheetCustomerHistory.setContractValue((Double) obj[12]);
				// The match ignores the day. When one staff member and customer have several type
				// 1 entries, each ends up with the travelling hours of the last matching type 2
				// row processed.
				for(CustomerHistory custHistory: timeSheet1){
					if(custHistory.getUserName()!=null && timeSheetCustomerHistory.getUserName()!=null  && custHistory.getCustomerName()!=null && timeSheetCustomerHistory.getCustomerName()!=null && timeSheetCustomerHistory.getUserName().equals(custHistory.getUserName()) && timeSheetCustomerHistory.getCustomerName().equals(custHistory.getCustomerName())){
						custHistory.setTravalTime(timeSheetCustomerHistory.getTravalTime());					
						}					
					}	
		    }
				timeSheet2.addAll(timeSheet1);	
				for(CustomerHistory custHistory: timeSheet2){
				// Chemical cost is unit price times quantity: 60.0 × 1.5 = 90.0. Entries missing
				// either value get no cost.
				if(custHistory.getChemicalUnitPrice()!=null && custHistory.getUsedMaterial()!=null){
					custHistory.setChemicalCost(custHistory.getChemicalUnitPrice()*custHistory.getUsedMaterial());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		     return null;
		 } finally {
				destroySession(session);
			}
		return timeSheet2;
		
	}

	/**
	 * Returns the distinct service lines that have at least one schedule assigned to the given
	 * staff contact, across all dates and statuses; the inner join drops lines without schedules.
	 * Null on failure.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceDetail(Long clientId,
			Long userId) {
		Session session = initiateSession();
		List<WorkOrderDetail> scheduledList = null;
		boolean isActive=true; 
		try {
			scheduledList =  session.createQuery("select distinct wod from WorkOrderDetail wod join wod.staffSchedule s"
					+ " where s.staff.id = :userId").setParameter("userId", userId).list();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return scheduledList;
	}
	
}

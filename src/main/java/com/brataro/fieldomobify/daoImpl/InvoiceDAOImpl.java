/*
 * Hibernate DAO for invoices. It turns completed work orders into invoices, adds, edits and
 * removes invoice lines, records payments, searches and lists invoices, and builds per-weekday
 * figures for the current week. Every public method opens its own session through initiateSession
 * and closes it in a finally block through destroySession, so no session or entity state is shared
 * between calls. Writes run inside a transaction that is committed before the session is flushed
 * and closed. Each invoice keeps the running totals subTotal, taxAmount and totalAmount, where
 * totalAmount equals subTotal plus taxAmount. Whenever a line changes, its old amount and tax are
 * subtracted and the new ones added. Exceptions are printed and turned into a null, false, zero or
 * partial return value rather than rethrown.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.InvoiceDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.InvoiceDetailSchedule;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class for invoice dao implementation
 * 
 */
public class InvoiceDAOImpl implements InvoiceDAO {

	/**
	 * Factory for every session this DAO opens; it is injected by Spring or set through
	 * setSessionFactory.
	 */
	@Autowired
	SessionFactory sessionFactory;

    @Autowired
    PartyDAO partyDAO;

	/**
	 * Lets the factory be wired by hand, for example outside Spring autowiring.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Methode to get session
	 * 
	 */
	@SuppressWarnings("unused")
	private Session initiateSession() {
		// openSession returns a new session that is not bound to the thread, so the calling method
		// owns it and must pass it to destroySession.
		return sessionFactory.openSession();
	}

	/**
	 * Methode to destroy session
	 * 
	 */
	@SuppressWarnings("unused")
	private void destroySession(Session session) {
		// Flushing before closing pushes any pending changes to the database; the finally still
		// closes the session if the flush throws, and a null session is ignored.
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	@Override
	public List loadWorkOrderNumberAndName(Long clientId,String branchids) {
		// Returns whole WorkOrder entities, not projected numbers and names: completed, active
		// work orders of the client in the given branches that are not yet converted.
		// saveWorkOrderToInvoice sets the conversion flag, which removes an order from this list.
		// Any failure, including a non-numeric branch id, yields null.
		Session session = initiateSession();
		List<WorkOrder> workOrderList = new ArrayList<WorkOrder>();
		try {
			workOrderList = session
					.createQuery(
							"from WorkOrder where client_id="
									+ clientId
									+ "  "
									+ " and location.location.branch.id in (:branchids)"
									+ " and jobStatus='Complete' and isActive=1 and isConvertedToInvoice<>1")
					.setParameterList("branchids", parseIdList(branchids))
					.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return workOrderList;
	}

	@Override
	public boolean saveInvoice(Invoice invoice) {
		// Saves a new invoice in its own transaction; true means the commit succeeded.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.save(invoice);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public Invoice saveWorkOrderToInvoice(Long workorderId, Long clientId,
			String timeZone) {
		// Copies a work order into a new unpaid invoice and marks the order as converted, all in
		// one transaction. If no order has that id, nothing is saved and the fresh, empty Invoice
		// is returned rather than null. Any exception returns null.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		WorkOrder workorder = null;
		Invoice invoice = new Invoice();
		try {
			workorder = (WorkOrder) session.createQuery(
					"From WorkOrder where id=" + workorderId).uniqueResult();
			if (workorder != null) {
				System.out.println("--workorder present");
				// The invoice gets its own list instance holding the same canned-response objects,
				// so adding to it later does not alter the work order's list.
				invoice.setCannedResponsesArray(new ArrayList<CannedResponses>());				
				invoice.getCannedResponsesArray().addAll(workorder.getCannedResponsesArray());				
				invoice.setClient_id(workorder.getClient_id());
				// The creation time is the current moment passed through
				// DateConversions.convertTimeZone with the caller's zone.
				invoice.setCreateDate(DateConversions.convertTimeZone(new Date(),
						timeZone));
				invoice.setCreatedBy(workorder.getCreatedBy());
				invoice.setEndDate(workorder.getEndDate());
				invoice.setFormat(workorder.getFormat());

				// The work order number is reused as the invoice number unless this client already
				// has an invoice with that number, in which case a random suffix is added.
				invoice.setInvoiceNumber(getUniqueInvoiceNumber(workorder.getWorkOrderNumber(),clientId));

				if (workorder.getWorkOrderSchedule() != null) {
					invoice.setInvoiceSchedule(workorder.getWorkOrderSchedule());
				}
				invoice.setIsActive(workorder.getIsActive());
				invoice.setJobName(workorder.getJobName());
				invoice.setJobNumber(workorder.getJobNumber());
				invoice.setJobStatus(workorder.getJobStatus());
				invoice.setLocation(workorder.getLocation());
				invoice.setParty(workorder.getParty());
				invoice.setPartyContact(workorder.getPartyContact());
				invoice.setScopeOfWork(workorder.getScopeOfWork());
				invoice.setShortDesc(workorder.getShortDesc());
				invoice.setStartDate(workorder.getStartDate());
				invoice.setTax(workorder.getTax());
				invoice.setPaid(false);
				// Overrides the status copied a few lines earlier. A new invoice always starts
				// unpaid, with the three totals at zero, and the detail loop below accumulates
				// them.
				invoice.setJobStatus("Unpaid");
				invoice.setInvoiceSchedule(workorder.getWorkOrderSchedule());
				invoice.setSubTotal(0D);
				invoice.setTaxAmount(0D);
				invoice.setTotalAmount(0D);

				List workOrderDetailArray = workorder.getWorkOrderDetailArray();
				List<InvoiceDetail> invoiceDetailArray = new ArrayList<InvoiceDetail>();
				if (workOrderDetailArray != null) {
					// Each non-null work order line becomes one invoice line. Null entries are
					// skipped and add nothing to the totals.
					Iterator itW = workOrderDetailArray.iterator();
					while (itW.hasNext()) {
						WorkOrderDetail workOrderDetail = (WorkOrderDetail) itW.next();
						if (workOrderDetail != null) {
							List<InvoiceDetailSchedule> staffScheduleArray = new ArrayList<InvoiceDetailSchedule>();

							System.out.println("--workorder present 1.2");
							InvoiceDetail invoiceDetail = new InvoiceDetail();
							invoiceDetail.setAmount(workOrderDetail.getAmount());
							invoiceDetail.setHideEstimate(workOrderDetail.getHideEstimate());
							invoiceDetail.setMaterial(workOrderDetail.getMaterial());
							invoiceDetail.setPrice(workOrderDetail.getPrice());
							invoiceDetail.setQty(workOrderDetail.getQty());
							invoiceDetail.setRole(workOrderDetail.getRole());
							invoiceDetail.setService(workOrderDetail.getService());
							invoiceDetail.setShortDesc(workOrderDetail.getShortDesc());
							// As with the canned responses, the staff list is a new list holding
							// the same PartyContact objects.
							invoiceDetail.setStaffList(new ArrayList<PartyContact>());
							invoiceDetail.getStaffList().addAll(workOrderDetail.getStaffList());

							// Each staff schedule entry is copied field by field into an
							// InvoiceDetailSchedule. The copies are attached only when the line
							// has a service, so material lines end up with no schedule.
							for(WorkOrderDetailSchedule staffSchedule:workOrderDetail.getStaffSchedule()){
									InvoiceDetailSchedule invoiceSchedule = new InvoiceDetailSchedule();
									invoiceSchedule.setStaff(staffSchedule.getStaff());
									invoiceSchedule.setStartDate(staffSchedule.getStartDate());
									invoiceSchedule.setEndDate(staffSchedule.getEndDate());
									invoiceSchedule.setStatus(staffSchedule.getStatus());
									staffScheduleArray.add(invoiceSchedule);
							}
							if(workOrderDetail.getService()!=null)
							invoiceDetail.setStaffSchedule(staffScheduleArray);
							invoiceDetail.setTax(workOrderDetail.getTax());

							// Null tax, quantity and price become 0 before the sums below, so the
							// arithmetic never unboxes a null. Because of this, the tax branch
							// that follows always runs.
							if (invoiceDetail.getTax() == null) {
								invoiceDetail.setTax(0D);
							}
							if (invoiceDetail.getQty() == null) {
								invoiceDetail.setQty(0D);
							}
							if (invoiceDetail.getPrice() == null) {
								invoiceDetail.setPrice(0D);
							}
							// The line's tax amount is taken as stored on the work order line, not
							// recomputed. Only the percentage and name are looked up: the
							// service's tax when the service is taxable and has one, otherwise the
							// material's tax under the same test, otherwise a percentage of 0.
							if (invoiceDetail.getTax() != null) {
								invoice.setTaxAmount(invoice.getTaxAmount() + invoiceDetail.getTax());
								if (invoiceDetail.getService() != null
										&& invoiceDetail.getService().getTaxable() != null
										&& invoiceDetail.getService().getTaxable()
										&& invoiceDetail.getService().getTax() != null) {
									invoiceDetail.setTaxPercentage(invoiceDetail.getService().getTax().getTaxRate());
									invoiceDetail.setTaxName(invoiceDetail.getService().getTax().getName());
								} else if (invoiceDetail.getMaterial() != null
										&& invoiceDetail.getMaterial().getTaxable() != null
										&& invoiceDetail.getMaterial().getTaxable()
										&& invoiceDetail.getMaterial().getTax() != null) {
									invoiceDetail.setTaxPercentage(invoiceDetail.getMaterial().getTax().getTaxRate());
									invoiceDetail.setTaxName(invoiceDetail.getMaterial().getTax().getName());
								} else {
									invoiceDetail.setTaxPercentage(0D);
								}
							}
							if (invoiceDetail.getAmount() != null) {
								invoice.setSubTotal(invoice.getSubTotal() + invoiceDetail.getAmount());
							}
							// Example: a line with amount 200 and tax 36 adds 200 to subTotal, 36
							// to taxAmount and 236 to totalAmount, which keeps totalAmount equal
							// to subTotal plus taxAmount. A null amount counts as 0 here and is
							// left out of subTotal.
							invoice.setTotalAmount(invoice.getTotalAmount() + (invoiceDetail.getAmount() != null ? invoiceDetail.getAmount() : 0D) + invoiceDetail.getTax());
							invoiceDetailArray.add(invoiceDetail);
						}
					}
				}
				System.out.println("--workorder present 2");
				invoice.setInvoiceDetailArray(invoiceDetailArray);
				
				// mark the work order as converted to invoice
				workorder.setIsConvertedToInvoice(true);
				workorder.setJobStatus("Complete");
				for(WorkOrderDetail wd:workorder.getWorkOrderDetailArray()){
					System.out.println("WO== "+wd.getStaffList().size());
				}
				// The order is updated in the same transaction as the invoice insert, so the
				// conversion flag and the new invoice are committed together or not at all.
				session.saveOrUpdate(workorder);
				invoice.setWorkOrder(workorder);
				session.save(invoice);
				transaction.commit();
				System.out.println("--workorder present 3");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoice;
	}
	
	/**
	 * Turns a comma-separated id string into Longs for an IN parameter. Example: " 3, 7,,12 "
	 * becomes [3, 7, 12], with blank pieces dropped. Null gives an empty list, and a non-numeric
	 * piece throws NumberFormatException up to the calling method's catch.
	 */
	private List<Long> parseIdList(String ids) {
		List<Long> idList = new ArrayList<Long>();
		if (ids != null) {
			for (String id : ids.split(",")) {
				String trimmed = id.trim();
				if (!trimmed.isEmpty()) {
					idList.add(Long.valueOf(trimmed));
				}
			}
		}
		return idList;
	}

	// returns the given number, or it with a random suffix if already used by the client
	private String getUniqueInvoiceNumber(String invoiceNumber,Long clientId){
		// Uses its own session, separate from the caller's transaction, so an invoice saved but
		// not yet committed in the caller is not seen here. On any exception the number is
		// returned unchanged.
		Session session = initiateSession();
		try {
			Invoice isNumberExist = (Invoice) session
					.createQuery("From Invoice where invoiceNumber=:invoiceNumber and client_id="+clientId)
					.setParameter("invoiceNumber", invoiceNumber)
					.uniqueResult();
			if(isNumberExist != null){
					boolean isFound = true;
					boolean isSame = false;
					String invNumber = "";
					// Repeats until a suffixed number is unused for this client. Each try appends
					// a number from Commons.randInt(10000, 99999).
					while (isFound == true) {
						if(isSame){
							return invoiceNumber;
						}
						int Rand = Commons.randInt(10000, 99999);
						invNumber = invoiceNumber + Rand;
						// Keeps the result within 20 characters. Example: a 16-character number
						// plus 5 digits is 21 characters, so only its first 14 characters are kept
						// and the result is 19. The substring is only reached when the original
						// has at least 16 characters, so index 14 is always in range.
						if(invNumber.length()>20){
							invNumber = invoiceNumber.substring(0,14) + Rand;
						}
						Invoice findDuplicateInvNumber = (Invoice) session
				            .createQuery("FROM Invoice WHERE  invoiceNumber=:invoiceNumber" +" and client_id="+clientId)
				            .setParameter("invoiceNumber", invNumber)
				            .setMaxResults(1).uniqueResult();
						if(findDuplicateInvNumber == null){
							invoiceNumber = invNumber;
							isFound = false;
							isSame = false;
						}
					}	
		}
	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return invoiceNumber;		
	}

	@Override
	public Payment savePayment(Payment payment) {
		// Inserts the payment and returns the same object, now carrying its generated id, or null
		// if the save or commit fails.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.save(payment);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return payment;
	}

	@Override
	public Invoice loadInvoiceById(Long invoiceId, Long clientId) {
		// A null or non-positive clientId drops the client filter, so the invoice is found for any
		// client. No match returns null.
		Session session = initiateSession();
		Invoice invoice = null;
		try {
			String clientQuery = "";
			if(clientId != null && clientId>0){
				clientQuery = " and client_id="+clientId;
			}
			invoice = (Invoice) session.createQuery(
					"From Invoice where id=" + invoiceId+clientQuery).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoice;
	}

	// modular method to add new invoiceDetails row to an existing Invoice
	@Override
	public InvoiceDetail saveInvoiceDetails(InvoiceDetail invoiceDetail,
			Invoice invoice) {

		// Appends a line to an invoice already in the database. The invoice is loaded again in
		// this session, so only the id of the passed invoice is used. The line's tax percentage
		// and name are chosen with the same service-then-material rule as in
		// saveWorkOrderToInvoice, and the totals are raised by its amount and tax. The tax is
		// added to taxAmount only when it is non-null, and a null amount or tax counts as 0 in
		// totalAmount. The passed detail is returned, or null on failure.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {

			// retrive invoice and invoiceDetailArray from database to add
			// invoiceDetail
			Invoice invoiceFromDB = (Invoice) session.createQuery(
					"From Invoice where id=" + invoice.getId() + "")
					.uniqueResult();
			if (invoiceDetail.getTax() != null) {
				invoiceFromDB.setTaxAmount(invoiceFromDB.getTaxAmount() + invoiceDetail.getTax());
				if (invoiceDetail.getService() != null
						&& invoiceDetail.getService().getTaxable() != null
						&& invoiceDetail.getService().getTaxable()
						&& invoiceDetail.getService().getTax() != null) {
					invoiceDetail.setTaxPercentage(invoiceDetail.getService().getTax().getTaxRate());
					invoiceDetail.setTaxName(invoiceDetail.getService().getTax().getName());
				} else if (invoiceDetail.getMaterial() != null
						&& invoiceDetail.getMaterial().getTaxable() != null
						&& invoiceDetail.getMaterial().getTaxable()
						&& invoiceDetail.getMaterial().getTax() != null) {
					invoiceDetail.setTaxPercentage(invoiceDetail.getMaterial().getTax().getTaxRate());
					invoiceDetail.setTaxName(invoiceDetail.getMaterial().getTax().getName());
				} else {
					invoiceDetail.setTaxPercentage(0D);
				}
			}			
			// The line is stored only by adding it to the loaded invoice's collection and then
			// saving the invoice.
			invoiceFromDB.getInvoiceDetailArray().add(invoiceDetail);			
			 //Adding Amount to subtotal and total after adding new invoiceDetail
            if(invoiceDetail.getAmount()!=null){
            	invoiceFromDB.setSubTotal(invoiceFromDB.getSubTotal()+invoiceDetail.getAmount());
            }
			invoiceFromDB.setTotalAmount(invoiceFromDB.getTotalAmount() + (invoiceDetail.getAmount() != null ? invoiceDetail.getAmount() : 0D) + (invoiceDetail.getTax() != null ? invoiceDetail.getTax() : 0D));
			session.save(invoiceFromDB);		
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoiceDetail;
	}

	// modular method to add summary field values and to add canned responses to
	// invoice
	@Override
	public Invoice saveInvoiceSummary(long invoiceid, String shortDesc,
			String scopeOfWork, long cannedResponseId) {
		// Overwrites shortDesc and scopeOfWork, then attaches a canned response only when its id
		// is positive, it exists, and no response with that id is already on the invoice, which
		// keeps the list free of duplicates. On failure it returns the invoice as loaded and
		// partly modified, not null.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		Invoice invoice = new Invoice();
		try {
			invoice = (Invoice) session.createQuery(
					"From Invoice where id=" + invoiceid + "").uniqueResult();
			invoice.setShortDesc(shortDesc);
			invoice.setScopeOfWork(scopeOfWork);
			if (cannedResponseId > 0) {
				CannedResponses cannedResponses = (CannedResponses) session
						.createQuery(
								"From CannedResponses where id="
										+ cannedResponseId + "").uniqueResult();
				boolean isExisting = false;
				if (cannedResponses != null) {
					for (CannedResponses cannedResponsesFromList : invoice
							.getCannedResponsesArray()) {
						// Both sides are compared as long values here, so this is a numeric match
						// on the id.
						if (cannedResponsesFromList.getId() == cannedResponseId) {
							isExisting = true;
						}
					}
					if (isExisting == false) {
						invoice.getCannedResponsesArray().add(cannedResponses);
					}

				}

			}
			session.save(invoice);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
			return invoice;
		} finally {
			destroySession(session);
		}
		return invoice;
	}

	// modular method to retrive invoice details on invoiceDetailId
	@Override
	public InvoiceDetail loadInvoiceDetailById(Long invoiceDetailId) {
		// Returns null both when no line has this id and when the query fails.
		Session session = initiateSession();
		InvoiceDetail invoiceDetail = new InvoiceDetail();
		try {
			invoiceDetail = (InvoiceDetail) session.createQuery(
					"From InvoiceDetail where id=" + invoiceDetailId + "")
					.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoiceDetail;
	}

	// modular method to save edited service
	@Override
	public boolean saveEditedService(Long invoiceId,
			InvoiceDetail invoiceDetail, Double qty, Double price,List<Long> contactIds) {
		// Recalculates one service line from a new price and quantity and replaces its staff with
		// the contacts whose ids are given. The invoice totals are first reduced by the line's old
		// amount, old tax and their sum, then raised by the new values, which keeps totalAmount
		// equal to subTotal plus taxAmount.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();

		try {

			InvoiceDetail invoiceDetailFromDB = (InvoiceDetail) session
					.createQuery(
							"From InvoiceDetail where id="
									+ invoiceDetail.getId() + "")
					.uniqueResult();
			Invoice invoice = (Invoice) session.createQuery(
					"From Invoice where id=" + invoiceId + "").uniqueResult();
			// Remove total amount of particular service from current invoice accumulated total amount,tax and subtotal
			invoice.setSubTotal(invoice.getSubTotal() - invoiceDetailFromDB.getAmount());
			invoice.setTotalAmount(invoice.getTotalAmount() - (invoiceDetailFromDB.getAmount() + invoiceDetailFromDB.getTax()));
			invoice.setTaxAmount(invoice.getTaxAmount() - invoiceDetailFromDB.getTax());
			// Each contact id is loaded with its own query. A null contactIds leaves the line with
			// an empty staff list, not its old one.
			List<PartyContact> staffList = new ArrayList<PartyContact>();
			if(contactIds != null) {
				for(Long contId : contactIds) 
					staffList.add((PartyContact) session.createQuery("From PartyContact where id="+contId+"").uniqueResult());
			}
			
			if (price != null) {
				invoiceDetailFromDB.setPrice(price);
			}

			// Without both a price and a quantity the amount becomes 0. The quantity is still
			// stored as given, even when it is null.
			if (price != null && qty != null) { // calculating amount from given
												// price and qty
				invoiceDetailFromDB.setAmount(price * qty);
			} else {
				invoiceDetailFromDB.setAmount(0D);
			}
			// Tax is charged only when the service is marked taxable and has a tax with a positive
			// id and a positive rate. Example: price 25 and quantity 4 give amount 100; at rate 18
			// the tax is 100 * 18 / 100 = 18, so totalAmount rises by 118.
			if (invoiceDetailFromDB.getService().getTaxable() != null
					&& invoiceDetailFromDB.getService().getTaxable()
					&& invoiceDetailFromDB.getService().getTax() != null
					&& invoiceDetailFromDB.getService().getTax().getId() != null
					&& invoiceDetailFromDB.getService().getTax().getId() > 0 && invoiceDetailFromDB.getService().getTax().getTaxRate() != null && invoiceDetailFromDB.getService().getTax().getTaxRate()>0) {
				invoiceDetailFromDB.setTax(invoiceDetailFromDB.getAmount()
						* invoiceDetailFromDB.getService().getTax().getTaxRate()
						/ 100);
			} else {
				invoiceDetailFromDB.setTax(0D);
			}
			invoiceDetailFromDB.setShortDesc(invoiceDetail.getShortDesc());
			invoiceDetailFromDB.setQty(qty);
			invoiceDetailFromDB.setStaffList(staffList);
			// Add calculated tax to tax accumulation field of invoice
			invoice.setTaxAmount(invoice.getTaxAmount()
					+ invoiceDetailFromDB.getTax());

			if (invoiceDetailFromDB.getAmount() != null) {
				invoice.setSubTotal(invoice.getSubTotal()
						+ invoiceDetailFromDB.getAmount());
			}
			invoice.setTotalAmount(invoice.getTotalAmount()
					+ invoiceDetailFromDB.getAmount()
					+ invoiceDetailFromDB.getTax());
			
			// Both entities were loaded in this session, and the commit below writes the line and
			// the invoice totals together.
			session.update(invoiceDetailFromDB);
			session.update(invoice);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	// modular method to save edited material
	@Override
	public boolean saveEditedMaterial(Long invoiceId,
			InvoiceDetail invoiceDetail, Double qty, Double price) {
		// Works like saveEditedService for a material line, with two differences: staff is left
		// untouched, and tax needs only a material tax with a positive id and rate. The material's
		// taxable flag is not checked.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();

		try {

			InvoiceDetail invoiceDetailFromDB = (InvoiceDetail) session
					.createQuery(
							"From InvoiceDetail where id="
									+ invoiceDetail.getId() + "")
					.uniqueResult();
			// The old amount and tax of the line are removed from the invoice totals before the
			// new values are computed and added back below.
			Invoice invoice = (Invoice) session.createQuery(
					"From Invoice where id=" + invoiceId + "").uniqueResult();

			// Remove total amount of particular material from current invoice
			// accumulated total amount,tax and subtotal
			invoice.setSubTotal(invoice.getSubTotal()
					- invoiceDetailFromDB.getAmount());
			invoice.setTotalAmount(invoice.getTotalAmount()
					- (invoiceDetailFromDB.getAmount() + invoiceDetailFromDB
							.getTax()));
			invoice.setTaxAmount(invoice.getTaxAmount()
					- invoiceDetailFromDB.getTax());

			invoiceDetailFromDB.setQty(qty);

			if (price != null) {
				invoiceDetailFromDB.setPrice(price);
			}

			if (price != null && qty != null) { // calculating amount from given
												// price and qty
				invoiceDetailFromDB.setAmount(price * qty);
			} else {
				invoiceDetailFromDB.setAmount(0D);
			}
			invoiceDetailFromDB.setShortDesc(invoiceDetail.getShortDesc());
			// Example: amount 50 at a rate of 10 gives tax 50 * 10 / 100 = 5, so taxAmount rises
			// by 5 and totalAmount by 55.
			if (invoiceDetailFromDB.getMaterial().getTax() != null
					&& invoiceDetailFromDB.getMaterial().getTax().getId() != null
					&& invoiceDetailFromDB.getMaterial().getTax().getId() > 0 && invoiceDetailFromDB.getMaterial().getTax().getTaxRate() != null && invoiceDetailFromDB.getMaterial().getTax().getTaxRate()>0) {
				invoiceDetailFromDB.setTax(invoiceDetailFromDB.getAmount()
						* invoiceDetailFromDB.getMaterial().getTax()
								.getTaxRate() / 100);
			} else {
				invoiceDetailFromDB.setTax(0D);
			}

			// Add calculated tax to tax accumulation field of invoice
			invoice.setTaxAmount(invoice.getTaxAmount()
					+ invoiceDetailFromDB.getTax());
			if (invoiceDetailFromDB.getAmount() != null) {
				invoice.setSubTotal(invoice.getSubTotal()
						+ invoiceDetailFromDB.getAmount());
			}
			invoice.setTotalAmount(invoice.getTotalAmount()
					+ invoiceDetailFromDB.getAmount()
					+ invoiceDetailFromDB.getTax());
			session.update(invoiceDetailFromDB);

			session.update(invoice);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public List listAllInvoice(Long clientId,boolean isActive,String branchids) {
		// Lists the client's invoices in the given branches that match the active flag, newest id
		// first. Returns null if the query fails.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		List<Invoice> invoiceList = null;
		try {
			int activeint =isActive?1:0;
			invoiceList = session.createQuery("From Invoice where client_id=" + clientId+" and location.location.branch.id in (:branchids) and isActive="+activeint+" ORDER BY id DESC")
					.setParameterList("branchids", parseIdList(branchids)).list();
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return invoiceList;
		} finally {
			destroySession(session);
		}
		return invoiceList;
	}

	// modular method to remove invoice details
	@Override
	public void removeInvoiceDetails(long invoiceid, long invoiceDetailId) {
		// Finds the line by id in the invoice's list. It subtracts the line's amount from
		// subTotal, its tax from taxAmount, and both from totalAmount, then removes the line from
		// the collection and saves the invoice.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		Invoice invoicefromDb = new Invoice();
		try {
			invoicefromDb = (Invoice) session.createQuery(
					"From Invoice where id=" + invoiceid + "").uniqueResult();
			if (invoicefromDb != null
					&& invoicefromDb.getInvoiceDetailArray() != null) {
				for (int i = 0; invoicefromDb.getInvoiceDetailArray().size() > i; i++) {
					InvoiceDetail invoiceDetail = invoicefromDb
							.getInvoiceDetailArray().get(i);
					if (invoiceDetail.getId() == invoiceDetailId) {
						invoicefromDb.setSubTotal(invoicefromDb.getSubTotal()
								- invoiceDetail.getAmount());
						invoicefromDb.setTaxAmount(invoicefromDb
								.getTaxAmount() - invoiceDetail.getTax());
						invoicefromDb
								.setTotalAmount(invoicefromDb.getTotalAmount()
										- invoiceDetail.getAmount()
										- invoiceDetail.getTax());
						invoicefromDb.getInvoiceDetailArray().remove(invoiceDetail);
						System.out.println("Removing estimateDetails");
						// Stops at the first match. This also avoids going on with the index loop
						// after the list has shrunk.
						break;
					}
				}
			}
			session.save(invoicefromDb);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			destroySession(session);
		}
		return;
	}

	// Service to check duplication in invoice
	@Override
	public Boolean checkduplicateInvoiceNumber(Invoice invoice, Long clientId) {
		// Reports whether another invoice of the same client already uses the trimmed number. For
		// an invoice with a positive id that id is excluded, so an edited invoice does not match
		// itself. A null invoice, a null number or an error gives false.
		Session session = initiateSession();
		try {
			if (invoice != null && invoice.getInvoiceNumber() != null) {
				String idquery = "";
				if (invoice.getId() > 0) {
					idquery = " and id!=" + invoice.getId();
				}
				List<Invoice> invoiceList = session
						.createQuery(
								"From Invoice where invoiceNumber=:invoiceNumber"
										+ " and client_id='" + clientId
										+ "'" + idquery)
						.setParameter("invoiceNumber", invoice.getInvoiceNumber().trim())
						.list();
				if (invoiceList != null && invoiceList.size() > 0) {
					return true;
				}

			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return false;
	}

	// service to search invoice by jobnumber,invoice number,partyname,jobname
	@Override
	public List searchInvoice(Long clientId, String jobStatus,
			String searchText, boolean isActive,String branchids) {
		// Case-insensitive substring search over job number, invoice number, job name and party
		// name. The search text is lowercased and wrapped in %, so "ab" matches "xABy". A null
		// search text throws and the method returns null.
		Session session = initiateSession();
		List<Invoice> invoiceList = new ArrayList<Invoice>();
		try {
			searchText = searchText.toLowerCase();
			int isActiveInt = isActive?1:0;
			String jobstatusQuery = "";
			if(jobStatus != null && !jobStatus.equals("")){
				jobstatusQuery = " and jobStatus =:jobStatus ";
			}
			Query query = session
					.createQuery(
							"From Invoice where " 
							+"client_id='"
									+ clientId
									+ "'"
									+ jobstatusQuery
									+ " and isActive="
									+ isActiveInt
									+ "  and location.location.branch.id in (:branchids)"
									+ " and (lower(jobNumber) like :searchText or "
									+ "lower(invoiceNumber) like :searchText or "
									+ "lower(jobName) like :searchText or "
									+ "lower(party.partyName) like :searchText)");
			query.setParameter("searchText", "%" + searchText + "%");
			query.setParameterList("branchids", parseIdList(branchids));
			// The jobStatus parameter is bound only when its clause was added; Hibernate rejects a
			// named parameter that is not in the query.
			if(!jobstatusQuery.equals("")){
				query.setParameter("jobStatus", jobStatus);
			}
			invoiceList = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			destroySession(session);
		}
		return invoiceList;
	}
	
	@Override
	public void changeStatus(Long invoiceId, String action) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		Invoice invoice = null;
		try {
			// The loaded invoice belongs to this session, so the commit writes the changed field
			// without an explicit update. An unknown or null action commits nothing new.
			invoice = (Invoice)session.createQuery(
					"From Invoice where id=" + invoiceId + "").uniqueResult();
			if(action !=null){
				if(action.equalsIgnoreCase("archive")){
					invoice.setIsActive(false);
				}else if(action.equalsIgnoreCase("active")){
					invoice.setIsActive(true);
				}else if(action.equalsIgnoreCase("unpaid")){
					invoice.setJobStatus("Unpaid");
				}
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
	}

	@Override
	public List getPaymentList(Long invoiceId) {
		// Returns the invoice's non-refund payments. A null or non-positive id gives an empty
		// list, and a query failure gives null.
		Session session = initiateSession();
		List<Payment> payment = new ArrayList<Payment>();
		try {
			String isActiveQ = "";
			if(invoiceId != null && invoiceId >0){
				payment = session.createQuery("From Payment where invoice.id='"+invoiceId+"' and isRefund=0").list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return payment;
	}

	@Override
	public boolean saveOrUpdatePayment(Payment payment) {
		// Inserts a new payment or updates an existing one in a single transaction.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.saveOrUpdate(payment);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public double getInvoiceTotalAmountPaidByInvoiceId(long invoiceId) {
		// Sums amountTendered over every payment of the invoice, without the refund filter that
		// getPaymentList uses. With no payments SUM yields null, and unboxing it throws, so the
		// catch returns 0.
		Session session = initiateSession();
		double totalCost = 0;
		try {
			 totalCost = (Double) session
					.createQuery("select sum(amountTendered) from Payment where invoice.id="+invoiceId+"")
							.setMaxResults(1).uniqueResult();			
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			destroySession(session);
		}
		return totalCost;
	}

	@Override
	public boolean updateInvoice(Invoice invoice) {
		// Reattaches a detached invoice and writes all its fields in one transaction.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.update(invoice);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
		
	}

	@Override
	public List lastWeakInvoiceCount(long clientId, String timeZone) {
		// Counts the client's invoices created in the current Sunday-to-Saturday week. The result
		// is a seven-element list ordered Sunday to Saturday, empty for a non-positive clientId,
		// and null on failure.
		Session session = initiateSession();
		SQLQuery query;
		List<Invoice> invoices = new ArrayList<Invoice>();
		List<Integer> invoiceArray = new ArrayList<Integer>();
		try {
			if (clientId > 0) {
				// MySQL DAYOFWEEK runs from 1 for Sunday to 7 for Saturday. On a Wednesday (4) the
				// range is today minus 3 days to today plus 3 days, which is Sunday to Saturday.
				query = session
						.createSQLQuery("SELECT * FROM invoice where client_id="
								+ clientId
								+ " and date(created_date) between adddate(curdate(), INTERVAL 1-DAYOFWEEK(curdate()) DAY) and "
								+ "adddate(curdate(), INTERVAL 7-DAYOFWEEK(curdate()) DAY);")
						.addEntity(Invoice.class);
				invoices = query.list();

				int sunday = 0;
				int monday = 0;
				int tuesday = 0;
				int wednessday = 0;
				int thursday = 0;
				int friday = 0;
				int saturday = 0;

				for (Invoice invoice : invoices) {
					Calendar calendar = Calendar.getInstance();
					// Each creation time is converted from UTC to the caller's zone before its
					// weekday is taken. The default branch collects Saturday, the only day not
					// matched above.
					calendar.setTime(DateConversions.convertTimeZone(
							invoice.getCreateDate(), "UTC", timeZone));
					switch (calendar.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY: {
						sunday = sunday + 1;
						break;
					}
					case Calendar.MONDAY: {
						monday = monday + 1;
						break;
					}
					case Calendar.TUESDAY: {
						tuesday = tuesday + 1;
						break;
					}
					case Calendar.WEDNESDAY: {
						wednessday = wednessday + 1;
						break;
					}
					case Calendar.THURSDAY: {
						thursday = thursday + 1;
						break;
					}
					case Calendar.FRIDAY: {
						friday = friday + 1;
						break;
					}
					default:
						saturday = saturday + 1;
						break;
					}
				}
				invoiceArray.add(sunday);
				invoiceArray.add(monday);
				invoiceArray.add(tuesday);
				invoiceArray.add(wednessday);
				invoiceArray.add(thursday);
				invoiceArray.add(friday);
				invoiceArray.add(saturday);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoiceArray;
	}
	
	@Override
	public List lastWeakPaymentAmount(long clientId, String timeZone) {
		// Like lastWeakInvoiceCount, but it sums payment amounts per weekday. Refunds are left
		// out, and only payments on invoices whose status is Paid or Partial Payment are counted.
		Session session = initiateSession();
		SQLQuery query;
		List<Payment> payments = new ArrayList<Payment>();
		List<Integer> amountArray = new ArrayList<Integer>();
		try {
			if (clientId > 0) {
				query = session
						.createSQLQuery("SELECT * FROM payment p,invoice i where i.invoice_id=p.invoice_id "
								+ "and i.client_id="
								+ clientId
								+ " and p.is_refund=0 "
								+ "and date(p.created_date) between adddate(curdate(), INTERVAL 1-DAYOFWEEK(curdate()) DAY) "
								+ "and adddate(curdate(), INTERVAL 7-DAYOFWEEK(curdate()) DAY) "
								+ "and (i.job_status='Paid' or i.job_status='Partial Payment');")
						.addEntity(Payment.class);
				payments = query.list();

				double sunday = 0;
				double monday = 0;
				double tuesday = 0;
				double wednessday = 0;
				double thursday = 0;
				double friday = 0;
				double saturday = 0;

				for (Payment payment : payments) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(DateConversions.convertTimeZone(
							payment.getCreateDate(), "UTC", timeZone));
					switch (calendar.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY: {
						sunday = sunday + payment.getAmountTendered();
						break;
					}
					case Calendar.MONDAY: {
						monday = monday + payment.getAmountTendered();
						break;
					}
					case Calendar.TUESDAY: {
						tuesday = tuesday + payment.getAmountTendered();
						break;
					}
					case Calendar.WEDNESDAY: {
						wednessday = wednessday + payment.getAmountTendered();
						break;
					}
					case Calendar.THURSDAY: {
						thursday = thursday + payment.getAmountTendered();
						break;
					}
					case Calendar.FRIDAY: {
						friday = friday + payment.getAmountTendered();
						break;
					}
					default:
						saturday = saturday + payment.getAmountTendered();
						break;
					}
				}
				// Each daily sum is rounded to a whole number. Example: 12.5 + 30.25 = 42.75 is
				// stored as 43.
				amountArray.add((int) Math.round(sunday));
				amountArray.add((int) Math.round(monday));
				amountArray.add((int) Math.round(tuesday));
				amountArray.add((int) Math.round(wednessday));
				amountArray.add((int) Math.round(thursday));
				amountArray.add((int) Math.round(friday));
				amountArray.add((int) Math.round(saturday));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return amountArray;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<String> loadRecentSummary(Long clientId) {
		// Returns the five newest activity rows for the client. Because of ALIAS_TO_ENTITY_MAP
		// each element is a map from column name to value, not a String. On failure the empty list
		// is returned.
		Session session = initiateSession();
		List<String> recentSummaryList = new ArrayList<String>();
		try {
		    recentSummaryList = (List<String>) session
					.createSQLQuery("select * from recentactivitylog where client_id="
							+ clientId + " order by created_date desc limit 5")
					.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();
		} catch (Exception e) {
			e.printStackTrace();
			return recentSummaryList;
		} finally {
			destroySession(session);
		}
		return recentSummaryList;
	}

	
	@Override
	public Invoice getInvoiceDetailsbyInvoiceId(Long invoiceId, Long clientId) {
		// Unlike loadInvoiceById, this always filters by client and returns only an active
		// invoice. setMaxResults(1) keeps uniqueResult from failing if more than one row matches.
		Session session = initiateSession();
		Invoice invoice = null;
		try {
			 invoice=(Invoice) session.createQuery("From Invoice where id = " + invoiceId + " and client_id="
					+ clientId + " and isActive = 1 ").setMaxResults(1).uniqueResult();
			 System.out.println("Invoice Query Executed In DAO........");
		 } catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return invoice;
	}

    /**
     * Lets the party DAO be wired by hand instead of by autowiring.
     */
    public void setPartyDAO(PartyDAO partyDAO) {
        this.partyDAO = partyDAO;
    }

}

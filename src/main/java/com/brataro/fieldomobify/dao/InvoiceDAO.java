/*
 * Declares invoice persistence: invoices and detail lines, edits of service and material lines,
 * payments, status changes, search, work-order conversion and summary lookups. Most queries take a
 * client id. Several list methods return raw List, leaving element types to the caller.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.Payment;

import java.util.List;

public interface InvoiceDAO {

	Payment savePayment(Payment payment);

	public boolean saveInvoice(Invoice invoice);
	
	public Invoice loadInvoiceById(Long invoiceId , Long clientId);
	
	public InvoiceDetail saveInvoiceDetails(InvoiceDetail invoiceDetail , Invoice invoice);
	
	public Invoice saveInvoiceSummary(long invoiceID, String description, String termsAndCondition, long clientID);

	public InvoiceDetail loadInvoiceDetailById(Long invoiceDetailId);
	
	/**
	 * Service edits take a List<Long> of service ids, which saveEditedMaterial does not. Quantity
	 * and rate are Double wrappers, so null can be passed.
	 */
	public boolean saveEditedService(Long invoiceId,InvoiceDetail invoiceDetail,Double quantity,Double rate,List<Long> serviceId);

	public boolean saveEditedMaterial(Long invoiceId,InvoiceDetail invoiceDetail,Double quantity,Double rate);

	public List listAllInvoice(Long clientId , boolean bool , String invoiceNumber);

	/**
	 * Both ids are primitive longs. Null Long arguments throw NullPointerException on unboxing.
	 */
	public void removeInvoiceDetails(long invoiceId, long detailId);

	public List searchInvoice(Long clientId, String invoiceNumber, String BillTo, boolean bool, String AssignBy);

	public void changeStatus(Long invoiceId, String status);
	
	public List loadWorkOrderNumberAndName(Long clientId,String workOrder);

	/**
	 * Boolean wrapper result: a null return throws NullPointerException if unboxed in a condition.
	 */
	public Boolean checkduplicateInvoiceNumber(Invoice invoice , Long clientId);

	public List getPaymentList(Long clientId);

	public boolean saveOrUpdatePayment(Payment payment);

	/**
	 * Returns a primitive double, so this signature has no null result for "no payments".
	 */
	public double getInvoiceTotalAmountPaidByInvoiceId(long invoiceId);

	public boolean updateInvoice(Invoice invoice);

	/**
	 * Takes a single Long named addlistInvoice and a customer String, and returns an Invoice.
	 */
	public Invoice saveWorkOrderToInvoice(Long clientId, Long addlistInvoice, String selectedCustomer);

	/**
	 * Raw List, scoped by a primitive long id and a status String. lastWeakPaymentAmount takes the
	 * same arguments.
	 */
	public List lastWeakInvoiceCount(long invoiceId, String status);

	public List lastWeakPaymentAmount(long invoiceId, String status);
	
	public List<String> loadRecentSummary(Long clientId); 

	/**
	 * Despite the method name, the arguments are a party id and a contact id.
	 */
	public Invoice getInvoiceDetailsbyInvoiceId(Long partyId,Long contactId);

}

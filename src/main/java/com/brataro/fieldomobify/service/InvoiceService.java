/*
 * Declares invoice operations: building invoices from work orders, adding and editing service and
 * material lines, applying discounts, changing status, recording payments and producing dashboard
 * figures. Most calls are scoped by a client id.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.WorkOrder;

import java.util.HashMap;
import java.util.List;

public interface InvoiceService {

	public List<WorkOrder> loadWorkOrderNumberAndName(Long clientId, String customer);

	/**
	 * Takes a work order id and a report name and returns an Invoice for that work order.
	 */
	public Invoice loadSaveWorkOrder(Long clientId, Long workOrderId, String repotName);

	public HashMap<String, Object> loadAddQuickPayment(Long clientId);

	/**
	 * insertPayment hands back a Payment, while saveOrUpdatePayment only returns a boolean.
	 */
	public Payment insertPayment(Payment payment, Long clientId);

	public HashMap<String, Object> loadInvoiceById(Long clientId, Long invoiceId);

	public HashMap<String, Object> loadAddInvoice(Long clientId, String reportName, String customer);

	/**
	 * Passes the customer, area, location and state alongside the invoice, the same parameter
	 * shape as EstimateService.saveEstimate.
	 */
	public boolean saveInvoice(Invoice newCheckoutmodal, String invoiceNumber, String customerName, Long areaId,
			String locationName, Long stateId, String reportName);

	public Service listRole(long roleId);

	public void addInvoiceDetails(long invoiceId, InvoiceDetail invoicedetails);

	public Invoice saveInvoiceSummary(long invoiceId, String discountType, String discountAmount, long discountRate);

	public HashMap<String, Object> loadServiceInvoiceDetailById(Long clientId, Long invoiceDetail, String searchText,
			String reportName);

	public HashMap<String, Object> loadMaterialInvoiceDetailById(Long clientId, Long invoiceDetail);

	/**
	 * Service edits take a list of area ids; material edits through saveEditedMaterial do not.
	 */
	public void saveEditedService(Long invoiceId, InvoiceDetail invoiceDetail, Double quantity, Double totalTaxAmount,
			List<Long> area);

	public void saveEditedMaterial(Long invoiceId, InvoiceDetail invoiceDetail, Double quantity, Double totalTaxAmount);

	public List listAllInvoice(Long clientId, boolean active, String sortOrder);

	public void removeInvoiceDetails(long invoiceId, long detailId);

	/**
	 * Returns a boxed Boolean, so null is a possible result as well as true and false.
	 */
	public Boolean checkduplicateInvoiceNumber(Invoice invoice, Long clientId);

	public List searchInvoice(Long clientId, String searchType, String fromDate, boolean active, String partyName);

	public void changeStatus(Long invoiceId,String status);

	/**
	 * totalTaxAmount is supplied by the caller together with the region, not derived inside this
	 * signature.
	 */
	public boolean saveOrUpdatePayment(Payment payment, Long clientId, String region, Double totalTaxAmount);

	/**
	 * overPaid is passed as a String along with the payment.
	 */
	public boolean updateInvoiceStatus(Payment payment, String overPaid);

	public HashMap<String, Object> loadDashBoardReport(long clientId, String sortOrder);

	public List<String> loadRecentSummary(Long clientId);

	public Invoice getInvoiceDetailsbyInvoiceId(Long clientId, Long workOrderId);









}

/*
 * Declares invoice report reads for a client: invoice lists, a filtered search, payments per
 * invoice, and monthly totals selected by a currentMonth string.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Invoice;

import java.util.List;

public interface InvoiceReportService {

	/**
	 * Returns a raw List, so callers must cast each element.
	 */
	public List loadInvoiceList(Long clientId);

	public List<Invoice> searchByFilter(String fromDate, String toDate, String customer, String status, Long clientId, String invoiceNumber, String sortOrder);

	public List loadPaymentByInvoiceId(Long invoiceId);

	public List<Invoice> loadAllInvoiceReportByClientId(Long clientId, String currentMonth);
	
	public Double getPaidInvoiceTotalByClient(Long clientId, String currentMonth);
	public Double getInvoiceTotalAmountByClient(Long clientId, String currentMonth);
	
	
}

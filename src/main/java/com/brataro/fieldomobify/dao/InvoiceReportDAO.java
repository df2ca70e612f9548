/*
 * Declares invoice report queries: a full list, a filtered search, payments per invoice, and paid
 * and total amounts per client, each amount returned as a Double wrapper.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Invoice;

import java.util.Date;
import java.util.List;

public interface InvoiceReportDAO {

	public List<Invoice> findAllInvoiceDetails(); 
	
	/**
	 * inYear and inManuf are Dates, and the other filters are Strings alongside the client id.
	 */
	public List<Invoice> searchByFilter(String invoiceNumber, Date inYear, Date inManuf, String customer,String status, Long clientId, String keyword);

	public List loadPaymentByInvoiceId(Long invoiceId);

	public List<Invoice> loadAllInvoiceReportByClientId(Long clientId, String name);

	/**
	 * Double wrapper result: unboxing a null return throws NullPointerException.
	 */
	public Double getPaidInvoiceTotalByClient(Long clientId, String name);

	public Double getInvoiceTotalAmountByClient(Long clientId, String name);

}

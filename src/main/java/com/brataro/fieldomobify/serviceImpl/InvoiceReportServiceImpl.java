/*
 * Thin service layer for invoice reports. Nearly every method hands its arguments straight to
 * InvoiceReportDAO. searchByFilter turns the date-range text into start and end dates in the
 * caller's time zone before searching.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.InvoiceReportDAO;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.service.InvoiceReportService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class InvoiceReportServiceImpl implements InvoiceReportService {
	
	@Autowired
	InvoiceReportDAO invoiceReportDAO;

	public void setInvoiceReportDAO(InvoiceReportDAO invoiceReportDAO) {
		this.invoiceReportDAO = invoiceReportDAO;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public List loadInvoiceList(Long client_id) {
		// Every active invoice of the client, newest first: the report search with no filter.
		return invoiceReportDAO.searchByFilter("", null, null, "", "", client_id, null);
	}

	@Override	
	public List<Invoice> searchByFilter(String invoiceNumber, String dateRange,
			String customer, String status, Long client_id, String timeZone,String totalNet) {
		Date startDate = null;
		Date endDate = null;
		// An empty range leaves both dates null, and the search is then not limited by date.
		if(dateRange.length() != 0){
			// The range is read as fixed-width text "MM/dd/yyyy - MM/dd/yyyy": characters 0–9 hold
			// the start date, 10–12 the " - ", and 13–22 the end date.
			String startDateS = dateRange.substring(0,10)+ " 00:00:00";
			String endDateS = dateRange.substring(13,23)+ " 00:00:00";
			// The pattern stops at minutes, so the ":00" seconds are left unparsed and both dates
			// fall on midnight; a parse failure is printed and leaves the unset dates null.
			DateFormat df = new SimpleDateFormat("M/d/y HH:mm");
			try 
	        {
				startDate = DateConversions.convertTimeZone(df.parse(startDateS), timeZone);
				endDate = DateConversions.convertTimeZone(df.parse(endDateS), timeZone);
	        }
	        catch ( Exception ex )
	        {
	        	ex.printStackTrace();
	        }
		}
		List<Invoice> invoice =invoiceReportDAO.searchByFilter(invoiceNumber, startDate, endDate, customer, status, client_id,totalNet);
		
		return invoice;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List loadPaymentByInvoiceId(Long invoice_Id) {
		List invoicePaymentReport= invoiceReportDAO.loadPaymentByInvoiceId(invoice_Id);
		return invoicePaymentReport;
	}

	@Override
	public List<Invoice> loadAllInvoiceReportByClientId(Long client_id,String timeZone) {
		return invoiceReportDAO.loadAllInvoiceReportByClientId(client_id,timeZone);
	}

	@Override
	public Double getPaidInvoiceTotalByClient(Long client_id,String timeZone) {
		return invoiceReportDAO.getPaidInvoiceTotalByClient(client_id,timeZone);
	}

	@Override
	public Double getInvoiceTotalAmountByClient(Long client_id,String timeZone) {
		return invoiceReportDAO.getInvoiceTotalAmountByClient(client_id,timeZone);
	}	

}

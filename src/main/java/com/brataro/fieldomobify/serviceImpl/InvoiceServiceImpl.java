/*
 * Assembles invoice data for the views and prices, saves and settles invoices, delegating all
 * storage to the injected DAOs and returning string-keyed HashMap models for the screens. Loading
 * an invoice sorts its lines into service and material lists and sums the positive tendered
 * payments into paid and due amounts. New lines are priced from a material rate, a plain service
 * rate or a role rate, with tax taken as a percentage of the amount. Invoice status is then
 * derived from payments minus refunds against total minus discount. Entered dates are parsed as
 * MM/dd/yyyy, and DateConversions shifts times between UTC and the client's time zone.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.CannedResponseDAO;
import com.brataro.fieldomobify.dao.InvoiceDAO;
import com.brataro.fieldomobify.dao.MaterialDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.dao.WorkOrderDAO;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.InvoiceDetailSchedule;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.service.InvoiceService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds no per-request state: every method works only through its arguments and the DAO fields.
 * The DAOs are field-injected, and only invoiceDAO also has a setter, so code that builds this
 * object by hand must set the other fields directly.
 */
public class InvoiceServiceImpl implements InvoiceService{

	@Autowired
    InvoiceDAO invoiceDAO;
	@Autowired
	WorkOrderDAO workOrderDAO;
	@Autowired
	PartyDAO partyDAO;
	@Autowired
	MaterialDAO materialDAO;
	@Autowired
	ServiceDAO serviceDAO;
	@Autowired
	UserDAO userDAO;
	@Autowired
	CannedResponseDAO cannedResponseDAO;
	//~ bean Method  ====================================================================================================
	public void setInvoiceDAO(InvoiceDAO invoiceDAO) {
	        this.invoiceDAO = invoiceDAO;
	    }
	//~ methods ========================================================================================================

	@Override
	public List<WorkOrder> loadWorkOrderNumberAndName(Long clientId,
			String searchText) {
		// Both branches return exactly what the DAO gave, null included.
		List<WorkOrder> workOrderList=invoiceDAO.loadWorkOrderNumberAndName(clientId, searchText);
		if(workOrderList != null)
			return workOrderList;
		else
			return null;
	}

	@Override
	public Invoice loadSaveWorkOrder(Long workOrderId,Long clientId,String timeZone) {
		
		// The DAO does the whole conversion of the work order into an invoice, and the client time
		// zone is passed through to it.
		return invoiceDAO.saveWorkOrderToInvoice(workOrderId, clientId,timeZone);
		
	}
	
	@Override
	public HashMap<String, Object> loadAddQuickPayment(Long clientId) {
		
		HashMap<String, Object> quickPaymentMap=new HashMap<String, Object>();
		
		// Only parties of type "Customer" are listed, with a null time format, unlike
		// loadAddInvoice, which passes the client format.
		quickPaymentMap.put("customersList", partyDAO.loadAllByType(clientId, "Customer", null));
		
		return quickPaymentMap;
		
	}
	
	

	@Override
	public Payment insertPayment(Payment payment, Long clientId) {
		partyDAO.loadPartyById(clientId);
		
		return invoiceDAO.savePayment(payment); 
		
	}
	
	@Override
	public HashMap<String, Object> loadInvoiceById(Long invoiceId,Long clientId) {
		
		// If no invoice matches, the map comes back empty, so callers must check for the "invoice"
		// key before reading the amounts or line lists.
		HashMap<String, Object> invoiceLoadMap=new HashMap<String, Object>();
		
		Invoice invoiceLoaded=invoiceDAO.loadInvoiceById(invoiceId,clientId);
		
		if (invoiceLoaded != null) {

			invoiceLoadMap.put("invoice", invoiceLoaded);
			invoiceLoadMap.put("invoiceId", invoiceId);

                List<InvoiceDetail> materialInvoiceDetailList = new ArrayList<InvoiceDetail>();
                List<InvoiceDetail> serviceInvoiceDetailList = new ArrayList<InvoiceDetail>();

				// A line with both a service and a material of positive id lands in both lists,
				// and a line with neither lands in none.
				if (invoiceLoaded.getInvoiceDetailArray() != null
						&& invoiceLoaded.getInvoiceDetailArray().size() > 0)
					for (InvoiceDetail invoiceDetail : invoiceLoaded.getInvoiceDetailArray()) {
						
						if (invoiceDetail.getService() != null
								&& invoiceDetail.getService().getId() > 0) {
							serviceInvoiceDetailList.add(invoiceDetail);
						}
						
						if (invoiceDetail.getMaterial() != null
								&& invoiceDetail.getMaterial().getId() > 0) {
							materialInvoiceDetailList.add(invoiceDetail);
						}
					}

				// Only payments with a positive amountTendered count, and refunds are not
				// subtracted here. Example: total 100 with payments 30 and 50 gives paid 80 and
				// due 20. Payments of 120 would give due -20, which is clamped to 0 below.
				List<Payment> payments=invoiceDAO.getPaymentList(invoiceId);
				Double amountPaid=0d;
				Double amountDue=0d;
				for(Payment pay: payments){
					if(pay!=null && pay.getAmountTendered()!=null && pay.getAmountTendered()>0){
						amountPaid+=pay.getAmountTendered();
					}
				}
				// With no total amount the due stays 0 whatever has been paid.
				if(invoiceLoaded.getTotalAmount()!=null ){
					amountDue=invoiceLoaded.getTotalAmount()-amountPaid;
				}
				
				if(amountDue<0){
					amountDue=0.0;
				}
				invoiceLoadMap.put("amountPaid", amountPaid);
				invoiceLoadMap.put("amountDue", amountDue);
				invoiceLoadMap.put("materialInvoiceDetailList",
						materialInvoiceDetailList);
				invoiceLoadMap.put("serviceInvoiceDetailList",
						serviceInvoiceDetailList);

		 }

		return invoiceLoadMap;
		
	}


	@Override
	public HashMap<String, Object> loadAddInvoice(Long clientId,String timeZone,String timeFormat ) {
		// Builds the blank add-invoice form: choice lists for customers, prospects, materials,
		// active services and canned responses, empty line holders and a fresh job number.
		HashMap<String, Object> invoiceMap=new HashMap<String, Object>();
		
		invoiceMap.put("customersList", partyDAO.loadAllByType(clientId,"Customer",timeFormat));
		
		invoiceMap.put("workorder", new Invoice());
		
		invoiceMap.put("prospectsList",partyDAO.loadAllByType(clientId,"Prospect",timeFormat));
		invoiceMap.put("materialsList",materialDAO.loadAllMaterialsByClientId(clientId));
		invoiceMap.put("servicesList",serviceDAO.loadAllActiveServiceByClientId(clientId));
		invoiceMap.put("cannedResponseList",cannedResponseDAO.listActiveCannedResponse(clientId));
		
		invoiceMap.put("service_materialInvoiceDetail", new InvoiceDetail());
		
		invoiceMap.put("materialInvoiceDetailList", new ArrayList<InvoiceDetail>());
		invoiceMap.put("serviceInvoiceDetailList", new ArrayList<InvoiceDetail>());
		invoiceMap.put("editServiceMaterialInvoiceDetail", new InvoiceDetail());
		invoiceMap.put("generatedJobNumber",generateInvoiceJobNumber(timeZone));
		
		return invoiceMap;
	}
	/**
	 * Builds a 16-character job number: the current time is converted to UTC and then from UTC
	 * into the client zone, and then written as yyyyMMddHHmmss followed by two random digits. Each
	 * field below is zero-padded to two digits, so month 3 becomes 03, second 7 becomes 07 and a
	 * random 5 becomes 05.
	 */
	private String generateInvoiceJobNumber(String timeZone) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(DateConversions
				.convertTimeZone(DateConversions.convertTimeZone(new Date()), "UTC",timeZone));

		String woJobNumber = cal.get(Calendar.YEAR) + "";
		// Calendar.MONTH counts from zero, hence the +1 before padding.
		woJobNumber += ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1));
		woJobNumber += (cal.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + cal.get(Calendar.DAY_OF_MONTH) : cal.get(Calendar.DAY_OF_MONTH);
		woJobNumber += (cal.get(Calendar.HOUR_OF_DAY) < 10) ? "0" + cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR_OF_DAY);
		woJobNumber += (cal.get(Calendar.MINUTE) < 10) ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE);
		woJobNumber += (cal.get(Calendar.SECOND) < 10) ? "0" + cal.get(Calendar.SECOND) : cal.get(Calendar.SECOND);
		int randomNumber = randInt(0, 99);
		woJobNumber += (randomNumber < 10) ? "0" + randomNumber : randomNumber;

		return woJobNumber;
	}
	
	/**
	 * Returns a value in [min, max] with both ends included: nextInt(max - min + 1) yields
	 * 0..max-min, and adding min shifts that range. For (0, 99) this gives 0 to 99. A new Random
	 * is created on each call.
	 */
	public static int randInt(int min, int max) {
		int randomNum = new Random().nextInt((max - min) + 1) + min;
		return randomNum;
	}
	@Override
	public boolean saveInvoice(Invoice invoice, String createDate,
			String showingDates,Long clientId,String createdBy,Long customerId,String timeZone) {
		
		  	// showingDates must look like "MM/dd/yyyy - MM/dd/yyyy": characters 0-9 are the start,
		  	// a three-character separator follows, and characters 13-22 are the end. Anything
		  	// shorter than 23 characters throws StringIndexOutOfBoundsException here, before any
		  	// parsing.
		  	String dateStartInput = showingDates.substring(0,10);
		    String dateEndInput = showingDates.substring(13,23);
 
		    Date createDateFormate=null;
		    Date dateStart=null;
		    Date dateEnd=null;
		    DateFormat formatter ;
			formatter = new SimpleDateFormat("MM/dd/yyyy");
		
			// Parsing stops at the first value that fails; that date and any parsed after it stay
			// null and are passed on as null.
			try {
				createDateFormate= (Date)formatter.parse(createDate);
				 dateStart=(Date)formatter.parse(dateStartInput);
				 dateEnd=(Date)formatter.parse(dateEndInput);
				 
			}catch (Exception e) {
			
			}
		   
		invoice.setParty(partyDAO.loadPartyById(customerId));
		// This status is overwritten by "Unpaid" a few lines below, so the saved invoice always
		// starts as "Unpaid".
		invoice.setJobStatus("Scheduled");
		invoice.setCreateDate(DateConversions.convertTimeZone(createDateFormate, timeZone));
		invoice.setStartDate((DateConversions.convertTimeZone(dateStart, timeZone)));
		invoice.setEndDate((DateConversions.convertTimeZone(dateEnd, timeZone)));
		invoice.setClient_id(clientId);
		invoice.setCreatedBy(createdBy);
		invoice.setIsActive(true);
		invoice.setPaid(false);
		invoice.setJobStatus("Unpaid");
		// Totals start at zero; lines are added afterwards through addInvoiceDetails.
		invoice.setTotalAmount(0d);
		invoice.setTaxAmount(0d);
		invoice.setSubTotal(0d);
		return invoiceDAO.saveInvoice(invoice);
	}


	@Override
	public Service listRole(long id) {
		// loadByServiceId takes a Service, so a Service carrying only the id is built as the
		// lookup key.
		Service ser=new Service();
		ser.setId(id);
		Service service=serviceDAO.loadByServiceId(ser);
		return service;
		
	}
	
	@Override
	public void addInvoiceDetails(long invoiceId, InvoiceDetail detail) {
		
		// Does nothing unless invoiceId is positive and a detail is given. A material with
		// positive id takes precedence over a service, so a detail carrying both is priced as
		// material.
		if(invoiceId > 0 && detail!=null){
			if(detail.getMaterial()!=null && detail.getMaterial().getId()>0){
			
				// The stored material replaces the submitted one. Price is its billing rate,
				// amount is price × qty, and tax is amount × rate / 100. Example: rate 12.5 and
				// qty 4 give amount 50, and an 8 percent tax gives tax 4.
				Material material=materialDAO.loadByMaterialId(detail.getMaterial());
				if(material!=null){
					detail.setMaterial(material);
					if(material.getBillingRate()!=null)
						detail.setPrice(material.getBillingRate());
					else
						detail.setPrice(0.0);
					
					if(detail.getQty()>0)
						detail.setAmount(detail.getPrice()*detail.getQty());
					else
						detail.setAmount(0.0);
					
					if(detail.getMaterial().getTax()!=null && detail.getMaterial().getTax().getId()!=null && detail.getMaterial().getTax().getId()>0 && detail.getMaterial().getTax().getTaxRate()!=null && detail.getMaterial().getTax().getTaxRate() >0)
						detail.setTax(detail.getAmount()*detail.getMaterial().getTax().getTaxRate()/100);
					else
						detail.setTax(0.0);
					
					// The invoice is fetched by id alone (null client) so the line can be attached
					// to it.
					Invoice invoice=invoiceDAO.loadInvoiceById(invoiceId,null);
					
					invoiceDAO.saveInvoiceDetails(detail,invoice);
				}
			}
			
			
			else if(detail.getService()!=null && detail.getService().getId()>0){
				// Service lines need a quantity; with a null qty nothing is priced or saved.
				if(detail.getQty()!=null){
					Service service = serviceDAO.loadByServiceId(detail.getService());
					if(service!=null){
						detail.setService(service);
						// A submitted role id of zero or less counts as no role.
						if(detail.getRole()!=null && detail.getRole().getId()!=null && detail.getRole().getId()<=0)
						detail.setRole(null);
						//calculate role based billing
						if(service.getBillingType()!=null && service.getBillingType().equals("1")  && detail.getRole()!=null && detail.getRole().getId()!=null && detail.getRole().getId()>0){
		
							// On this path the detail's role id is used to look up a ServiceDetail
							// row; that row's role replaces the detail's role, and its billing
							// rate sets the price. Role billing applies only when the service
							// billingType is "1" and a positive role id is present.
							ServiceDetail serviceDetail=serviceDAO.loadServiceDetailById(detail.getRole().getId());
						if(serviceDetail.getRole()!=null)
							detail.setRole(serviceDetail.getRole()); //set role to detail
						
						if(serviceDetail.getBillingRate()!=null)
							detail.setPrice(serviceDetail.getBillingRate());
						else
							detail.setPrice(0.0);
						
						if(detail.getQty()>0)
							detail.setAmount(detail.getPrice()*detail.getQty());
						else
							detail.setAmount(0.0);
						
						// Unlike material tax, service tax also requires the service's taxable
						// flag to be true, besides a tax with positive id and positive rate.
						if(detail.getService().getTaxable()!=null && detail.getService().getTaxable() && detail.getService().getTax()!=null && detail.getService().getTax().getId()!=null && detail.getService().getTax().getId()>0 && detail.getService().getTax().getTaxRate()!=null && detail.getService().getTax().getTaxRate() >0)
							detail.setTax(detail.getAmount()*detail.getService().getTax().getTaxRate()/100);
						else
							detail.setTax(0.0);
						
						}
						else{
							//calculate normal billing
							detail.setRole(null);
						// Plain billing uses the service's own rate, and the role was cleared just
						// above so no stale role is saved.
						if(service.getBillingRate()!=null)
							detail.setPrice(service.getBillingRate());
						else
							detail.setPrice(0.0);
						
						if(detail.getQty()>0)
							detail.setAmount(detail.getPrice()*detail.getQty());
						else
							detail.setAmount(0.0);
						
						if(detail.getService().getTaxable()!=null && detail.getService().getTaxable() && detail.getService().getTax()!=null && detail.getService().getTax().getId()!=null && detail.getService().getTax().getId()>0 && detail.getService().getTax().getTaxRate()!=null && detail.getService().getTax().getTaxRate() >0)
							detail.setTax(detail.getAmount()*detail.getService().getTax().getTaxRate()/100);
						else
							detail.setTax(0.0);
					}
						// Both the role and the plain branch reach this save with the detail fully
						// priced.
						Invoice invoice = invoiceDAO.loadInvoiceById(invoiceId,null);
				
					invoiceDAO.saveInvoiceDetails(detail,invoice);
				
					}
				}
			}
		}	
	}
	
	@Override
	public Invoice saveInvoiceSummary(long invoiceId, String itemizationType,
			String notes, long clientId) {
		return invoiceDAO.saveInvoiceSummary(invoiceId, itemizationType, notes,clientId);
	}
	@Override
	public HashMap<String, Object> loadServiceInvoiceDetailById(Long invoiceDetailId,
			 Long clientId, String timeZone,String branch) {
		
		HashMap<String, Object> invoiceDetailMap=new HashMap<String, Object>();
		// The detail's assigned staff are kept only when checkBranches(branch) is true, and each
		// kept contact has its party set to null. The "staffList" key holds something else: copies
		// with id and names only of every staff member for the line's role in that branch, offered
		// as choices.
		InvoiceDetail invoiceDetail=invoiceDAO.loadInvoiceDetailById(invoiceDetailId);


		 List<PartyContact> staffArray = invoiceDetail.getStaffList();
		 List<PartyContact> staffArray_ =new ArrayList<PartyContact>();

			for (int i = 0; i < staffArray.size(); i++) {
				if (invoiceDetail.getStaffList().get(i).checkBranches(branch)) {
					invoiceDetail.getStaffList().get(i).setParty(null);
					staffArray_.add(invoiceDetail.getStaffList().get(i));
				}
			}

			invoiceDetail.setStaffList(staffArray_);
			
		List<PartyContact> staff2 = new ArrayList<PartyContact>();
		if(invoiceDetail.getRole() != null){
			List<PartyContact> staffMembers = workOrderDAO.loadStaffByRole(invoiceDetail.getRole().getId(),branch);
			for (PartyContact staffMember : staffMembers) {
				PartyContact partyContact = new PartyContact();
				partyContact.setId(staffMember.getId());
				partyContact.setFirstName(staffMember.getFirstName());
				partyContact.setLastName(staffMember.getLastName());

				staff2.add(partyContact);
			}}
		invoiceDetailMap.put("staffList", staff2);

		
		String iDStartDate = "";
		String iDEndDate = "";

		try {
			// Only the first schedule entry is converted from UTC to the client zone and
			// formatted. With an empty schedule, or if conversion or formatting throws, the
			// iDStartDate and iDEndDate keys are left out.
			if (invoiceDetail.getStaffSchedule().size() > 0) {

				 Date start =invoiceDetail.getStaffSchedule().get(0).getStartDate();
				 Date end =invoiceDetail.getStaffSchedule().get(0).getEndDate();
				 
				 invoiceDetail.getStaffSchedule().get(0).setStartDate(DateConversions.convertTimeZone(start,"UTC", timeZone));
				 invoiceDetail.getStaffSchedule().get(0).setEndDate(DateConversions.convertTimeZone(end,"UTC", timeZone));
				
				 iDStartDate = Commons.parseStringDateTimePicker(invoiceDetail.getStaffSchedule().get(0).getStartDate());
				iDEndDate = Commons.parseStringDateTimePicker(invoiceDetail.getStaffSchedule().get(0).getEndDate());
				invoiceDetailMap.put("iDStartDate",iDStartDate);
				invoiceDetailMap.put("iDEndDate",iDEndDate);
			

			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		invoiceDetailMap.put("invoiceDetail", invoiceDetail);
		
		
		// Picks the service detail whose role id equals the line's role id; Objects.equals lets
		// two null ids match, and if several rows match the last one wins.
		for(ServiceDetail serviceDetail : invoiceDetail.getService().getServiceDetailArray()){
			if(invoiceDetail.getRole()!=null && serviceDetail.getRole()!=null && Objects.equals(serviceDetail.getRole().getId(), invoiceDetail.getRole().getId()))
			invoiceDetailMap.put("serviceDetail", serviceDetail);
		}
		
		return invoiceDetailMap;
	}
	@Override
	public HashMap<String, Object> loadMaterialInvoiceDetailById(Long invoiceDetailId,
			Long clientId) {
		HashMap<String, Object> invoiceDetailMap=new HashMap<String, Object>();
		InvoiceDetail invoiceDetail=invoiceDAO.loadInvoiceDetailById(invoiceDetailId);
		
		invoiceDetailMap.put("invoiceDetail", invoiceDetail);
		// For material lines the line's own material is exposed as "materialDetail".
		invoiceDetailMap.put("materialDetail", invoiceDetail.getMaterial());
		return invoiceDetailMap;
	}
	@Override
	public void saveEditedService(Long invoiceId,
			
			InvoiceDetail editedServiceDetail,Double quantity,Double baseCharge,List<Long> staffArray) {

		// Quantity, base charge and staff ids go to the DAO unchanged, and any recalculation
		// happens there.
		invoiceDAO.saveEditedService(invoiceId,editedServiceDetail,quantity,baseCharge,staffArray );
	}
	
	@Override
	public void saveEditedMaterial(Long invoiceId,
			
			InvoiceDetail editedMaterialDetail,Double quantity,Double baseCharge) {

		// Same as saveEditedService but without staff.
		invoiceDAO.saveEditedMaterial(invoiceId,editedMaterialDetail,quantity,baseCharge);
	}
	@Override
	public List listAllInvoice(Long clientId, boolean invoiceStatus,
			String clientFormat) {
		// Sets paidAmount on each invoice to the sum of its positive tendered payments, which
		// takes one payment query per invoice. Refunds are not subtracted.
		List<Invoice> all_invoice=invoiceDAO.listAllInvoice(clientId,invoiceStatus,clientFormat); 
		if(all_invoice!=null){
			for(Invoice invoice : all_invoice){
				if(invoice!=null){
					List<Payment> payments=invoiceDAO.getPaymentList(invoice.getId());
					Double totalPaid=0d;
					Double amountDue=0d;
					for(Payment pay: payments){
						if(pay!=null && pay.getAmountTendered()!=null && pay.getAmountTendered()>0){
							totalPaid+=pay.getAmountTendered();
						}
					}
					invoice.setPaidAmount(totalPaid);
					
				}
			}
		}
		return all_invoice;
	
	}
	
	@Override
	public void removeInvoiceDetails(long invoiceId,long removeServiceMaterialId) {

		invoiceDAO.removeInvoiceDetails(invoiceId,removeServiceMaterialId);
	}
	
	@Override
	public Boolean checkduplicateInvoiceNumber(Invoice invoice, Long clientId) {

		return invoiceDAO.checkduplicateInvoiceNumber(invoice,clientId);
	}
	@Override
	public List searchInvoice(Long clientId, String fromDateString,
			String toDateString, boolean paidType, String clientFormat) {
		
		// Uses the same per-invoice paid total as listAllInvoice, applied to the search result.
		List<Invoice> all_invoice_search=invoiceDAO.searchInvoice(clientId,fromDateString,toDateString,paidType,clientFormat);
		if(all_invoice_search!=null && all_invoice_search.size()>0){
			for(Invoice invoice : all_invoice_search){
				if(invoice!=null){
					List<Payment> payments=invoiceDAO.getPaymentList(invoice.getId());
					Double totalPaid=0d;
					Double amountDue=0d;
					for(Payment pay: payments){
						if(pay!=null && pay.getAmountTendered()!=null && pay.getAmountTendered()>0){
							totalPaid+=pay.getAmountTendered();
						}
					}
					invoice.setPaidAmount(totalPaid);
					
				}
			}
		}
		return all_invoice_search;
	
	}
	@Override
	public void changeStatus( Long invoiceId, String jobStatus) {

		invoiceDAO.changeStatus(invoiceId,jobStatus);
	}
	@Override
	public boolean saveOrUpdatePayment(Payment payment, Long clientId,
			String jobStatusInvoice, Double refundAmount) {
		// Every payment saved here is stamped with the current converted time, source 2 and a
		// non-refund flag.
		payment.setCreateDate( DateConversions.convertTimeZone(new Date()) );
		payment.setClient_id(clientId);
		payment.setSource(2);
		payment.setIsRefund(false);
		
		// For "partial" (any case), amountDue becomes tendered minus (already paid +
		// refundAmount), and amountTendered is then replaced by refundAmount. Example: tendered
		// 100, paid 30 and refundAmount 20 give amountDue 50 and amountTendered 20. Any other
		// status sets amountDue to 0.
		if(jobStatusInvoice.equalsIgnoreCase("partial")){
			
		  double amountPaid= invoiceDAO.getInvoiceTotalAmountPaidByInvoiceId(payment.getInvoice().getId());
		  payment.setAmountDue(payment.getAmountTendered()-(amountPaid+refundAmount));
		  payment.setAmountTendered(refundAmount);

		}
		else{
			payment.setAmountDue(0d);
		}
		return invoiceDAO.saveOrUpdatePayment(payment);
	}
	@Override
	public boolean updateInvoiceStatus(Payment payment, String jobStatus) {
		// Status is computed from received = positive tendered minus positive refunded, across
		// every payment of the invoice. Received equal to 0 gives "Unpaid", below total minus
		// discount gives "Partial Payment", and otherwise "Paid". Example: total 200 and discount
		// 20 make the target 180, so received 150 is partial and 180 is paid.
		Invoice invoice=invoiceDAO.loadInvoiceById(payment.getInvoice().getId(), null);
		List<Payment> payments=invoiceDAO.getPaymentList(invoice.getId());
		Double totalPaid=0d;
		Double amountDue=0d;
		Double refunded_amount=0d;
		for(Payment pay: payments){
			if(pay!=null && pay.getAmountTendered()!=null && pay.getAmountTendered()>0){
				totalPaid+=pay.getAmountTendered();
			}
			if(pay!=null && pay.getRefunded_amount()!=null && pay.getRefunded_amount()>0){
				refunded_amount+=pay.getRefunded_amount();
			}
		}
		// A null discount is written as 0 on the invoice, so it is saved as 0 by the update below.
		if(invoice.getDiscount()==null){
			invoice.setDiscount(0d);
		}
		
		Double totalReceived=totalPaid-refunded_amount;
		
		if(totalReceived==0){
			invoice.setJobStatus("Unpaid");
		}
		else if(totalReceived<(invoice.getTotalAmount()-invoice.getDiscount()))
		{
			
			invoice.setJobStatus("Partial Payment");
		}
		else{
			invoice.setJobStatus("Paid");
			
		}
		return invoiceDAO.updateInvoice(invoice);
	}
	
	@Override
	public HashMap<String, Object> loadDashBoardReport(long clientId,
			String clientName) {
		String weeklyData = "";
		HashMap<String, Object> dashboardReport=new HashMap<String, Object>();
		// Joins the counts into a comma string where the entries at indexes 0-6 are followed by a
		// comma. An eight-value list becomes "a,b,c,d,e,f,g,h", while a seven-value list ends with
		// a trailing comma.
		List<Integer> weeklyInvoiceCount =invoiceDAO.lastWeakInvoiceCount(clientId,clientName); 
		
		
		int sum = 0;
		List<Integer> weekdata = new ArrayList<Integer>();
		for (int i = 0; i < weeklyInvoiceCount.size(); i++) {
			Integer weekdatas = weeklyInvoiceCount.get(i);
			weeklyData += weekdatas
					+ ((i < 7) ? ("" + ",") : (""));
		}
		dashboardReport.put("weeklyInvoiceReport", weeklyData);
		weekdata.clear();


		// Payment amounts are joined by the same comma rule as the counts.
		List<Integer> invoiceAmountReport =invoiceDAO.lastWeakPaymentAmount(clientId,clientName);
		String totalAmount="";
        for (int j = 0 ; j< invoiceAmountReport.size(); j++) {
		Integer weekAmount = invoiceAmountReport.get(j);
		totalAmount += weekAmount+((j < 7) ? ("" + ",") : (""));
		    }
		dashboardReport.put("weeklyPaymentReport", totalAmount);
		return dashboardReport;
	}
	
	@Override
	public List<String> loadRecentSummary(Long client_id) {
		// Delegates straight to the DAO.
		return invoiceDAO.loadRecentSummary(client_id);
	}
	@Override
	public Invoice getInvoiceDetailsbyInvoiceId(Long invoiceId,
			Long client_id) {
		
		// Unlike loadInvoiceById, returns the invoice alone with no split lists or payment totals.
		return invoiceDAO.getInvoiceDetailsbyInvoiceId(invoiceId,client_id);
	}

}

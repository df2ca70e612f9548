/*
 * Works out, prices and records subscription bills for client parties. checkBillStatus decides
 * whether a new CustomerPayment is due, using the party's user count, its create date, its first
 * user subscription and its latest payment. It hands pricing to insertCustomerPayment, which
 * charges a per-user rate above a free allowance when the client has a PaymentRange, and otherwise
 * uses a DAO amount looked up by user count. paymentGateWayResponse and adminPortalThroughPayment
 * mark the latest bill paid and may queue the next one-month bill, while increaseUserSubscription
 * raises the user count and reprices a bill that has not started yet. adminPortalBillableUserBill
 * and billableUserClientWise write BillableUser records for the previous calendar month, giving
 * mid-month changes half weight.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.BillingDao;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.dao.WorkOrderDAO;
import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PaymentRange;
import com.brataro.fieldomobify.pojo.UsersSubscription;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.SendEmailService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

public class BillingServiceImpl implements BillingService {
	@Autowired
	BillingDao billingDao;
	@Autowired
	UserDAO userDAO;
	@Autowired
	SendEmailService sendEmailService;
	@Autowired
	PartyDAO partyDAO;
	@Autowired
	WorkOrderDAO workOrderDAO;
	
	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}
	
	public void setSendEmailService(SendEmailService sendEmailService) {
		this.sendEmailService = sendEmailService;
	}
	
	public void setBillingDao(BillingDao billingDao) {
		this.billingDao = billingDao;
	}
	
	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO = partyDAO;
	}
	
	@Override
	public List<Estimate> loadEstimateNumberAndName(Long id) {
		// The approved estimates of all the client's branches that no work order was made from.
		StringBuilder branches = new StringBuilder("0");
		// The id list starts with "0", so the DAO still gets a well-formed comma-separated string
		// when the client has no branches; for example, branches 5 and 9 give "0,5,9".
		for (Branch branch : partyDAO.loadAllBranch(id)) {
			branches.append(",").append(branch.getId());
		}
		return workOrderDAO.loadEstimateNumberAndName(id, branches.toString());
	}

	/**
	 * Returns the bill the client must pay now, or null when none is due. The party is reloaded by
	 * id, so only the id of inParty is read. An unpaid latest bill is returned as it is. A paid
	 * one whose toDate passed at least a day ago yields a new bill starting at that toDate. With
	 * no payment history, a bill is created only for more than 3 users, and only once a day has
	 * passed since the first bill date.
	 */
	@Override
	public CustomerPayment checkBillStatus(Party inParty) {
		Party party=partyDAO.loadPartyById(inParty.getId());
		CustomerPayment customerPayment=billingDao.getRecentCustomerPayment(party.getId());
		Integer noOfUser=0;
		BillingDetails billingDetails = billingDao.getBillingDetailsById(party.getBillingDetails());
		if(billingDetails !=null && billingDetails.getNoOfUsers() !=null) {
			try {
				noOfUser=billingDetails.getNoOfUsers();
			}
			catch (Exception e) {
				noOfUser=0;
			}
		}
		else if(party.getBillingDetails() !=null){
			List<?> contacts=partyDAO.loadAllPartyContact(party.getId(), party.getId());
			if(contacts !=null && contacts.size()>3) {
				party.getBillingDetails().setNoOfUsers(contacts.size());
			}
			else {
				party.getBillingDetails().setNoOfUsers(3);
			}
			partyDAO.updateParty(party);
		}
		
		if(customerPayment==null){
			// With no earlier payment, 3 or fewer users means no bill is created and the method
			// falls through to return null.
			if(noOfUser>3) {
				
			// A missing create date is stamped with now and saved. That puts the first bill date a
			// month ahead, so dateDiff is negative and this call returns null.
			if(party.getCreateDate()==null) {
				party.setCreateDate(new Date());
				partyDAO.updateParty(party);
			}
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(party.getCreateDate());
			calendar.add(Calendar.MONTH, 1);
			
			Date firstBilldate=calendar.getTime();
			
			int monthsDiff=getMonthDiff(firstBilldate, new Date());
			int dateDiff=getDateDiff(firstBilldate, new Date());
			if(monthsDiff<=0) {
				monthsDiff=1;
			}
			// getDateDiff truncates to whole days, so billing starts only once the first bill date
			// is at least 24 hours in the past.
			if(dateDiff>0){
				// start billing from the month of the first user subscription
				
				UsersSubscription usersSubscription=billingDao.getFirstUsersSubscription(party.getId());
				
				if(usersSubscription !=null ) {
					// The first bill is pushed back to the month after the first user
					// subscription. For example, created Jan 10 with a first subscription on Apr 2
					// gives 3, so the bill starts May 10. A subscription made within a month of
					// creation resets this to 0, and the bill then starts one month after
					// creation.
					int monthsbeforeUserSubscription=getMonthDiff(party.getCreateDate(), usersSubscription.getCreateDate());
					Calendar calendar2=Calendar.getInstance();
					calendar2.setTime(party.getCreateDate());
					
					if(customerPayment==null){
						Calendar calendarTemp=Calendar.getInstance();
						calendarTemp.setTime(party.getCreateDate());
						calendarTemp.add(Calendar.MONTH, 1);
						Date tempDate=calendarTemp.getTime();
						if(usersSubscription.getCreateDate().before(tempDate)) {
							monthsbeforeUserSubscription=0;
						}
					}
					calendar2.add(Calendar.MONTH, monthsbeforeUserSubscription+1);
					firstBilldate=calendar2.getTime();
					System.out.println("firstBilldate :" +firstBilldate+" monthsbeforeUserSubscription:"+monthsbeforeUserSubscription+"client.getCreateDate(),usersSubscription.getCreateDate()"+party.getCreateDate()+","+usersSubscription.getCreateDate());
					// The months are recounted from the shifted start to the current month, with
					// at least 1, so the bill covers from that start to now.
					monthsDiff=getMonthDiff(firstBilldate, new Date());
					if(monthsDiff <=0) {
						monthsDiff=1;
					}
				}
				
				customerPayment=insertCustomerPayment(party, firstBilldate, noOfUser, monthsDiff,party.getId(),party.getDomainName());
				return customerPayment;
			}
			
		}
		}
		else {
			// Only the exact strings "No" and "Yes" are recognised. Any other value falls through
			// to return null.
			if (customerPayment.getPaymentDone().equals("No")){
				return customerPayment;
			}
			else if (customerPayment.getPaymentDone().equals("Yes")){
				// For example, toDate Mar 5 and today Jun 20 give 3 months, so the new bill runs
				// from Mar 5 to Jun 5. A zero difference becomes 1. A negative one means toDate is
				// still ahead, so dateDiff is not positive and no bill is made.
				int monthsDiff=getMonthDiff(customerPayment.getToDate(), new Date());
				if(monthsDiff==0) {
					monthsDiff=1;
				}
				int dateDiff=getDateDiff(customerPayment.getToDate(), new Date());
				if(dateDiff>0){
					Calendar calendar=Calendar.getInstance();
					calendar.setTime(customerPayment.getToDate());
					return insertCustomerPayment(party, calendar.getTime(),noOfUser, monthsDiff,party.getId(),party.getDomainName());
				}
			}
		} 
		return null;
	}

	/**
	 * Builds a bill that starts at firstBillDate and runs for noOfMonth months, prices it, saves
	 * it through addCustomerPayment and returns it. The client id comes from party. When the user
	 * count does not exceed the range's free users, the amount, paymentDone and userIncreased are
	 * left unset, but the record is still saved.
	 */
	@Override
	public CustomerPayment insertCustomerPayment(Party party, Date firstBillDate, Integer noOfUser, int noOfMonth, Long clientId,String domainName) {
		CustomerPayment customerPayment=new CustomerPayment();
		customerPayment.setClient_id(party.getId());
		
		customerPayment.setFromDate(firstBillDate);
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(firstBillDate);
		// Calendar.add clamps the day of the month, so Jan 31 plus one month gives the last day of
		// February.
		calendar.add(Calendar.MONTH, noOfMonth);
		customerPayment.setFromDate(firstBillDate);
		customerPayment.setToDate(calendar.getTime());	
		customerPayment.setNoOfUser(noOfUser.longValue());
		PaymentRange paymentRange = billingDao.getPaymentRangeByClient(party.getId());
		customerPayment.setNoOfMonths(Long.valueOf(noOfMonth));
		// A range counts only when its id is positive. For example, rate 10 over 2 months with 8
		// users and 3 free gives 10 × 2 × 5 = 100.
		if (paymentRange != null && paymentRange.getId() > 0) {
			
			Double rate = paymentRange.getRate();
			Integer userIncreased = noOfUser - paymentRange.getFreeUsers();
			if(userIncreased>0) {
				customerPayment.setAmount(rate * noOfMonth * userIncreased);
				customerPayment.setPaymentDone("No");
				customerPayment.setUserIncreased(Long.valueOf(userIncreased));
			}
		} 
		
		else {
			// Without a range, the DAO gives the amount for this user count and domain, which is
			// then multiplied by the months. Three users are treated as included, except for the
			// one domain name tested below, where every user counts as added.
			customerPayment.setAmount(billingDao.getAmountByNumberOfUser(noOfUser.longValue(), domainName) * noOfMonth);
			customerPayment.setPaymentDone("No");
			customerPayment.setUserIncreased(Long.valueOf(noOfUser-3));
			if(domainName.equalsIgnoreCase("pesto")) {
				customerPayment.setUserIncreased(Long.valueOf(noOfUser));
			}
		}
		billingDao.addCustomerPayment(customerPayment);
		return customerPayment ;
	}

	/**
	 * Counts calendar-month boundaries crossed and ignores the day: Jan 31 to Feb 1 gives 1, and
	 * Jan 1 to Jan 31 gives 0. The result is negative when dateFi falls in an earlier month. Both
	 * calendars use the default time zone.
	 */
	@Override
	public int getMonthDiff(Date dateIn, Date dateFi) {

		Calendar calendarIn = Calendar.getInstance();
		calendarIn.setTime(dateIn);

		Calendar calendarFi = Calendar.getInstance();
		calendarFi.setTime(dateFi);

		int monthDiff = (calendarFi.get(Calendar.YEAR) - calendarIn.get(Calendar.YEAR)) * 12
				+ calendarFi.get(Calendar.MONTH) - calendarIn.get(Calendar.MONTH);

		return monthDiff;
	}
	
	/**
	 * Counts whole 24-hour spans of elapsed milliseconds, truncated toward zero. So 23 hours gives
	 * 0, and a span that runs backwards by less than a day also gives 0.
	 */
	@Override
	public int getDateDiff(Date dateIn, Date dateFi) {
		int dateDiff=(int) ((dateFi.getTime()-dateIn.getTime())/(1000 * 60 * 60 * 24));
		return dateDiff;
	}

	@Override
	public List<CustomerPayment> loadAllCustomerPayment(Long id,String domainName) {
		return billingDao.loadAllCustomerPayment(id,domainName);
	}

	/**
	 * Acts only when noOfUser is greater than the party's stored count. It saves the new count,
	 * sends an internal mail, reprices the latest bill and records a UsersSubscription. Any
	 * exception is printed and swallowed, so the caller gets no failure signal, and any saves made
	 * before it stay in place.
	 */
	@Override
	public void increaseUserSubscription(Long id, String sub_key, Integer noOfUser, String checkoutKey) {
		try {
		CustomerPayment customerPayment=null;
		
		Party party=partyDAO.loadPartyById(id);
		if( party !=null && party.getBillingDetails().getNoOfUsers() !=null && party.getBillingDetails().getNoOfUsers() <noOfUser) {
				
				party.getBillingDetails().setNoOfUsers(noOfUser);
				partyDAO.updateParty(party);
				sendEmailService.sendInternalMailNumberOfUsers(checkoutKey, party, noOfUser);
			// check for pending payment
				customerPayment=billingDao.getRecentCustomerPayment(party.getId());
				// Only an unpaid bill whose fromDate is still in the future is repriced. It keeps
				// its month count and is saved again with the amount for the new user total.
				if(customerPayment !=null && customerPayment.getPaymentDone().equalsIgnoreCase("No") && customerPayment.getFromDate().after(new Date())) {
					// pending payment 
					PaymentRange paymentRange = billingDao.getPaymentRangeByClient(id);
					if (paymentRange != null && paymentRange.getId() > 0) {
						Double rate = paymentRange.getRate();
						Integer userIncreased = noOfUser - paymentRange.getFreeUsers();
						if(userIncreased>0) {
							customerPayment.setAmount(rate * customerPayment.getNoOfMonths() * userIncreased);
							customerPayment.setUserIncreased(Long.valueOf(userIncreased));
						}
					}
					 else {
						 customerPayment.setUserIncreased( Long.valueOf(noOfUser-3));
						 
						 if(party.getDomainName().equalsIgnoreCase("pesto")) {
							 customerPayment.setUserIncreased( Long.valueOf(noOfUser));
						 }
						customerPayment.setAmount(billingDao.getAmountByNumberOfUser(noOfUser, party.getDomainName()) * customerPayment.getNoOfMonths());
					}
					billingDao.addCustomerPayment(customerPayment);
				}
				// The subscription stores the billable users: noOfUser minus the range's free
				// users, or minus 3, or the full count for the tested domain. checkBillStatus
				// reads the first subscription to shift the first bill date.
				UsersSubscription usersSubscription=new UsersSubscription();
				usersSubscription.setCreateDate(new Date());
				usersSubscription.setClient_id(party.getId());
				PaymentRange paymentRange = billingDao.getPaymentRangeByClient(id);
				if (paymentRange != null && paymentRange.getId() > 0) {
					usersSubscription.setNoOfUser( noOfUser - paymentRange.getFreeUsers().longValue());
				}
				else {
					usersSubscription.setNoOfUser( noOfUser-3L);
				}
				
				if(party.getDomainName().equalsIgnoreCase("pesto")) {
					usersSubscription.setNoOfUser( noOfUser.longValue());
				}
				billingDao.saveUsersSubscription(usersSubscription);
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds checkout values from the latest bill. cost_per_user is the whole part of the amount
	 * divided by userIncreased using long division, so 100.9 over 3 gives 33. For the tested
	 * domain, the amount is added and no_of_user becomes the bill's full user count.
	 */
	@Override
	public HashMap<String,Object> loadCustomerPayment(Long id,String sub_key,String domainName) {
		HashMap<String,Object>  map=new HashMap<String, Object>();
		CustomerPayment customerPayment = billingDao.getRecentCustomerPayment(id);
		Party party=partyDAO.loadPartyById(id);
		
		Long userIncreased =customerPayment.getUserIncreased();
		Long perUserAmount = customerPayment.getAmount().longValue()/userIncreased;
		map.put("no_of_user", userIncreased);
		map.put("subscription_key", party.getAccountDetails().getSubScriptionKey());
		map.put("cost_per_user", perUserAmount);
		if(domainName.equalsIgnoreCase("pesto")) {
			map.put("amount", customerPayment.getAmount());
			map.put("no_of_user", customerPayment.getNoOfUser());
		}
		return map;
	}

	@Override
	public List<PaymentRange> loadPaymentRange(String domainName) {
		return billingDao.loadPaymentRanges(domainName);
	}

	/**
	 * Marks the latest bill paid using the gateway callback parameters. It returns true only when
	 * credit_card_processed is "Y", the order number and key are present, and the subscription key
	 * matches. Any exception, including a missing status parameter, is printed, and the method
	 * returns false.
	 */
	@Override
	public boolean paymentGateWayResponse(HttpServletRequest request,Long partyId,String domainName) {
			try {
				String status = request.getParameter("credit_card_processed");
				String order_number = request.getParameter("order_number");
				String invoice_id = request.getParameter("invoice_id");
				
				request.getParameter("domain");
				String subscription_key = request.getParameter("subscription_key");
				
				String checkoutKey = request.getParameter("key");
							
				if(status.equalsIgnoreCase("Y") && partyId !=null &&  order_number != null && checkoutKey !=null ) {
					
					CustomerPayment customerPayment=billingDao.getRecentCustomerPayment(partyId);
					
					Party party=partyDAO.loadPartyById(partyId);
						// The key is compared ignoring case. A mismatch leaves the bill unchanged
						// and returns false.
						if(party.getAccountDetails().getSubScriptionKey().equalsIgnoreCase(subscription_key)) {
							customerPayment.setPaymentDone("Yes");
							customerPayment.setPaymentDate(new Date());
							customerPayment.setOrderNumber(order_number);
							customerPayment.setInvoiceId(invoice_id);
							customerPayment.setCheckoutKey(checkoutKey);
							billingDao.addCustomerPayment(customerPayment);
							
							// create the next one-month bill when the paid period ends within a month
							
							Calendar calendar=Calendar.getInstance();
							calendar.setTime(customerPayment.getToDate());
							// The months from now to the end of the paid period decide the next
							// bill. At 1 or fewer, which includes periods that have already ended,
							// a one-month bill starting at toDate is created for the party's
							// current user count.
							int monthsDiff=getMonthDiff(new Date(), customerPayment.getToDate());	
							if(monthsDiff<=1) {
								insertCustomerPayment(party, calendar.getTime(), party.getBillingDetails().getNoOfUsers(), 1, null,party.getDomainName());
							}
							
							return true;
						}
						else {
							System.out.println("subcription key fail");
						}
					}
					else {
						System.out.println("payment not done due to payment not done");
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		return false;
	}

	@Override
	public BillingDetails getBillingDetailsById(BillingDetails billingDetails) {
		return billingDao.getBillingDetailsById(billingDetails);
	}

	@Override
	public PaymentRange getPaymentRangeByClient(Long clientId) {
		return billingDao.getPaymentRangeByClient(clientId);
	}

	@Override
	public List<CustomerPayment> loadLastTwoCustomerPayment(Long id, String string) {
		
		return billingDao.loadLastTwoCustomerPayment(id,string);
	}

	/**
	 * Settles the latest bill the same way as the gateway path, but without any parameter checks
	 * or gateway ids. Exceptions are not caught here and reach the caller.
	 */
	@Override
	public void adminPortalThroughPayment(long partyId) {
		CustomerPayment customerPayment=billingDao.getRecentCustomerPayment(partyId);
		Party party=partyDAO.loadPartyById(partyId);
				customerPayment.setPaymentDone("Yes");
				customerPayment.setPaymentDate(new Date());
				billingDao.addCustomerPayment(customerPayment);
				
				// create the next one-month bill when the paid period ends within a month
				
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(customerPayment.getToDate());
				int monthsDiff=getMonthDiff(new Date(), customerPayment.getToDate());	
				if(monthsDiff<=1) {
					insertCustomerPayment(party, calendar.getTime(), party.getBillingDetails().getNoOfUsers(), 1, partyId,party.getDomainName());
				}
	}
		
	@Override
	public List<BillableUser> loadLastTwoBillableUser(Long id, String domainName) {
		return billingDao.loadLastTwoBillableUser(id,domainName);
	}

	/**
	 * Writes one BillableUser for the party unless checkDuplicateBill finds one for the same
	 * range, in which case the map holds error=duplicate. On success the map is returned empty.
	 * Exceptions are printed and also give the empty map.
	 */
	@Override
	public HashMap<String, Object> adminPortalBillableUserBill(long partyId) {
		// bill the previous calendar month
		
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		try {
			Party party =partyDAO.loadPartyById(partyId);
			
		 Calendar cal=Calendar.getInstance();
	     
		  // Both dates keep the current time of day. Run on Mar 20 at 10:00, start is Feb 1 10:00
		  // and end is the last day of February at 10:00.
		  cal.add(cal.MONTH, -1);
		  cal.set(Calendar.DATE, 01);
		  Date start = cal.getTime();
		  System.out.println("start" + start); 
		    
		  cal.set(Calendar.DATE, cal.getActualMaximum(cal.DATE));
		  Date end = cal.getTime();
		  
		  Calendar midCal=Calendar.getInstance();
		  // The first half runs from start to the 15th and the second half from the 16th to end,
		  // each taken from a separate calendar set to last month.
		  midCal.add(cal.MONTH, -1);
		  midCal.set(Calendar.DATE, 15);
		  Date mid = midCal.getTime();
			  System.out.println("midadte"+mid);
		   
		   BillableUser billableUser = billingDao.checkDuplicateBill(partyId,start,end);
		   
		   if (billableUser != null) {
			   resultMap.put("error", "duplicate");
			   System.out.println("last bill already generated");
			return resultMap;
		}
		  
		   billableUser = new BillableUser();
		   billableUser.setFromDate(start);
		   SimpleDateFormat formatter = new SimpleDateFormat("MM");
		    String monthName = "";
		   SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
		    billableUser.setToDate(end);
		   // The month number is 1-based because Date.getMonth is 0-based. It is parsed with "MM"
		   // and formatted with "MMMM" in the default locale, so 2 becomes February.
		   monthName = sdf.format(formatter.parse(String.valueOf(start.getMonth()+1)));
		   billableUser.setBillMonth(monthName);
		   
		   billableUser.setBillableUser(userDAO.getCountofUserbyClientAndStatus(partyId, true));
		   
		   Long firstHalfMonthAddedUserCount = userDAO.getCountofUserbyfirstHalfMonthAddedUserotal(partyId,true,start,mid);
		   billableUser.setFirstHalfMonthAddedUser(firstHalfMonthAddedUserCount.toString());
		   Long firstHalfMonthArchiveUser = userDAO.getCountofUserbyfirstHalfMonthArchievedUserotal(partyId,false,start,mid);
		   billableUser.setFirstHalfMonthArchievedUser(firstHalfMonthArchiveUser.toString());
		   
		   Calendar midCal1=Calendar.getInstance();
		     midCal1.add(cal.MONTH, -1);
		     midCal1.set(Calendar.DATE, 16);
			  Date mid1 = midCal1.getTime();
			  System.out.println("midDateafter"+mid1);
		   Long secondHalfMonthAddedUserCount = userDAO.getCountofUserbyfirstHalfMonthAddedUserotal(partyId,true,mid1,billableUser.getToDate());
		   billableUser.setSecondHalfMonthAddedUser(secondHalfMonthAddedUserCount.toString());
		   
		   // users added in the second half and archived in the first half count as half
		   Long totalUser = billableUser.getBillableUser()+firstHalfMonthAddedUserCount;
		   
		   // Halves use long division. For example, a base of 20, 4 added in the first half, 5
		   // added in the second and 3 archived in the first gives 20 + 4 + 2 − 1 = 25.
		   if(secondHalfMonthAddedUserCount!= 0) {
			   totalUser = totalUser+(secondHalfMonthAddedUserCount/2);
		   }
		   
		   if(firstHalfMonthArchiveUser!=0) {
			   totalUser = totalUser-(firstHalfMonthArchiveUser/2);
		   }
		   billableUser.setTotalUser(totalUser);
		   billableUser.setParty(party);
		   
		   billingDao.addBillableUser(billableUser);
		   
		
	}catch(Exception e){
		e.printStackTrace();
	}
		return resultMap;
	}

	
		   /**
		    * Returns the page under getAllBillableUserList. For a non-null, non-zero page it also
		    * adds totalBillableUserCount, narrowed to int, and falls back to the page size when
		    * the DAO count is 0 or less.
		    */
		   @Override
		    public HashMap<String, Object> getAllBillableUser(Integer pageNumber, Long partyId) {
			   HashMap<String, Object> responseMap=new HashMap<>();
			   List<BillableUser> allBillableUserList =billingDao.getAllBillableUser(pageNumber,partyId);
			   
			   if(pageNumber !=null && pageNumber != 0 && allBillableUserList !=null) {
					long count=billingDao.getCountofBillableUser(partyId);
					if(count>0) {
						responseMap.put("totalBillableUserCount", (int)count);
					}
					else {
						responseMap.put("totalBillableUserCount", allBillableUserList.size());
					}
				}
				responseMap.put("getAllBillableUserList", allBillableUserList);
			   return responseMap;
		   }

		/**
		 * Repeats the previous-month calculation of adminPortalBillableUserBill for every party
		 * loaded with type "client". If checkDuplicateBillClient finds a bill for the range, the
		 * whole run stops with error=duplicate. An exception stops the loop, but parties already
		 * processed keep their saved rows.
		 */
		@Override
		public HashMap<String, Object> billableUserClientWise() {
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			try {
				List<Party> partys =partyDAO.loadAllByTypeCustomer("client"); 
				
			 Calendar cal=Calendar.getInstance();
		     
			  cal.add(cal.MONTH, -1);
			  cal.set(Calendar.DATE, 01);
			  Date start = cal.getTime();
			  System.out.println("start" + start); 
			    
			  cal.set(Calendar.DATE, cal.getActualMaximum(cal.DATE));
			  Date end = cal.getTime();
			   
				  BillableUser businessUser = billingDao.checkDuplicateBillClient(start,end);
			   
			   if (businessUser != null) {
				   resultMap.put("error", "duplicate");
				   System.out.println("last bill already for all");
				return resultMap;
			}
			  
			  Calendar midCal=Calendar.getInstance();
			  midCal.add(cal.MONTH, -1);
			  midCal.set(Calendar.DATE, 15);
			  Date mid = midCal.getTime();
				  System.out.println("midadte"+mid);
				  
			   for (Party party : partys) {
				   long id = party.getId();
				   
				   BillableUser billableUser = billingDao.checkDuplicateBill(id,start,end);
				   
				   // A party already billed for the range is skipped and error=singleDuplicate is
				   // set, while the other parties are still billed.
				   if (billableUser != null) {
					   resultMap.put("error", "singleDuplicate");
					   System.out.println("last bill already generated");
					
				}
				   else {
			   billableUser = new BillableUser();
			   billableUser.setFromDate(start);
			   SimpleDateFormat formatter = new SimpleDateFormat("MM");
			    String monthName = "";
			   SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
			    billableUser.setToDate(end);
			   monthName = sdf.format(formatter.parse(String.valueOf(start.getMonth()+1)));
			   billableUser.setBillMonth(monthName);
			   
			   billableUser.setBillableUser(userDAO.getCountofUserbyClientAndStatus(id, true));
			   
			   Long firstHalfMonthAddedUserCount = userDAO.getCountofUserbyfirstHalfMonthAddedUserotal(id,true,start,mid);
			   billableUser.setFirstHalfMonthAddedUser(firstHalfMonthAddedUserCount.toString());
			   Long firstHalfMonthArchiveUser = userDAO.getCountofUserbyfirstHalfMonthArchievedUserotal(id,false,start,mid);
			   billableUser.setFirstHalfMonthArchievedUser(firstHalfMonthArchiveUser.toString());
			   
			   Calendar midCal1=Calendar.getInstance();
			     midCal1.add(cal.MONTH, -1);
			     midCal1.set(Calendar.DATE, 16);
				  Date mid1 = midCal1.getTime();
				  System.out.println("midDateafter"+mid1);
			   Long secondHalfMonthAddedUserCount = userDAO.getCountofUserbyfirstHalfMonthAddedUserotal(id,true,mid1,billableUser.getToDate());
			   billableUser.setSecondHalfMonthAddedUser(secondHalfMonthAddedUserCount.toString());
			   
			   Long totalUser = billableUser.getBillableUser()+firstHalfMonthAddedUserCount;
			   
			   if(secondHalfMonthAddedUserCount!= 0) {
				   totalUser = totalUser+(secondHalfMonthAddedUserCount/2);
			   }
			   
			   if(firstHalfMonthArchiveUser!=0) {
				   totalUser = totalUser-(firstHalfMonthArchiveUser/2);
			   }
			   billableUser.setTotalUser(totalUser);
			   billableUser.setParty(party);
			   
			   billingDao.addBillableUser(billableUser);
				}
		}
	   
		} catch (Exception e) {
			e.printStackTrace();
		}
			 
			return resultMap;
		}
		    
	
}

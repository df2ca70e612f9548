/*
 * Declares billing operations: estimates by client, customer payments and their status, payment
 * ranges by currency, subscription extension, billable users, and handling a payment gateway reply
 * read directly from the HTTP request.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PaymentRange;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface BillingService {
	
	public List<Estimate> loadEstimateNumberAndName(Long clientId);
	/**
	 * amount is a primitive int while rangeId is a boxed Long, so the amount cannot be null but
	 * the range id can be.
	 */
	public CustomerPayment insertCustomerPayment(Party party, Date billingStartDate, Integer status, int amount, Long rangeId, String currency);
	/**
	 * getMonthDiff and getDateDiff both turn two dates into an int, leaving the unit and any
	 * rounding to the implementation.
	 */
	public int getMonthDiff(Date startDate, Date endDate);
	public int getDateDiff(Date createdOnDate, Date billingDate);
	public CustomerPayment checkBillStatus(Party party);
	public List<CustomerPayment> loadAllCustomerPayment(Long partyId, String currentDate);
	public HashMap<String, Object> loadCustomerPayment(Long clientId, String sortOrder, String searchType);
	public List<PaymentRange> loadPaymentRange(String currency);
	public void increaseUserSubscription(Long clientId, String transactionId, Integer months, String planCode);
	/**
	 * Takes the raw HttpServletRequest, so the implementation reads the gateway's reply fields
	 * itself; the boolean result reports the outcome.
	 */
	public boolean paymentGateWayResponse(HttpServletRequest request, Long partyId, String currency);
	public BillingDetails getBillingDetailsById(BillingDetails tempBillDetails);
	public PaymentRange getPaymentRangeByClient(Long clientId);
	public List<CustomerPayment> loadLastTwoCustomerPayment(Long clientId, String sortOrder);
	public void adminPortalThroughPayment(long partyId);
	public List<BillableUser> loadLastTwoBillableUser(Long clientId, String sortOrder);
	public HashMap<String, Object> adminPortalBillableUserBill(long partyId);
	public HashMap<String, Object> getAllBillableUser(Integer userType, Long clientId);
	/**
	 * Takes no arguments, so the caller cannot narrow its HashMap to a single client.
	 */
	public HashMap<String, Object> billableUserClientWise();
	
}

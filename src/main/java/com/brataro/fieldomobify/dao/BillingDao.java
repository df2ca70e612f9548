package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.BillableUser;
import com.brataro.fieldomobify.pojo.BillingDetails;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.PaymentRange;
import com.brataro.fieldomobify.pojo.UsersSubscription;

import java.util.Date;
import java.util.List;

/**
 * Declares billing persistence for customer payments, user subscriptions, payment ranges and
 * billable-user records. Lookups are scoped by client id and often by a currency string. Duplicate
 * checks take two Date bounds.
 */
public interface BillingDao {


	/**
	 * clientId is a primitive long, so a null Long argument throws NullPointerException on
	 * unboxing.
	 */
	CustomerPayment getRecentCustomerPayment(long clientId);

	UsersSubscription getFirstUsersSubscription(long clientId);

	/**
	 * numberOfUsers is a primitive long and the result is a Double wrapper, which may be null and
	 * would then throw if unboxed.
	 */
	Double getAmountByNumberOfUser(long numberOfUsers, String currency);

	void addCustomerPayment(CustomerPayment customerPayment);

	List<CustomerPayment> loadAllCustomerPayment(Long clientId, String currency);

	UsersSubscription saveUsersSubscription(UsersSubscription usersSubscription);

	List<PaymentRange> loadPaymentRanges(String currency);

	BillingDetails getBillingDetailsById(BillingDetails billingDetails);

	PaymentRange getPaymentRangeByClient(Long clientId);

	List<CustomerPayment> loadLastTwoCustomerPayment(Long clientId, String currency);

	List<UsersSubscription> listUsersSubscriptionBeforeDate(Date date, Long clientId);

	List<BillableUser> loadLastTwoBillableUser(Long clientId, String currency);

	BillableUser getRecentCustomerBillableUser(long clientId);

	void addBillableUser(BillableUser billableUser);

	/**
	 * Two Date bounds plus a client id. checkDuplicateBillClient takes the same bounds without a
	 * client.
	 */
	BillableUser checkDuplicateBill(long clientId,Date date1, Date date2);

	BillableUser lastMonthBill(long clientId);

	/**
	 * Raw List bounded by an Integer max, and paired with getCountofBillableUser for the same
	 * client.
	 */
	List getAllBillableUser(Integer max, Long clientId);

	long getCountofBillableUser(Long clientId);

	BillableUser checkDuplicateBillClient(Date date1, Date date2);

	

}

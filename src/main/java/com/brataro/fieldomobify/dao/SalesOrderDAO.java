/*
 * Declares sales order storage and lookup with detail lines, attachments and signature images,
 * plus report queries that filter orders by user, branch, customer, category, product, state, city
 * and status. searchSalesOrder and searchSalesOrderTotal take the same filters, except that only
 * searchSalesOrder takes docuSign. The Total variant still returns a List<SalesOrder> rather than
 * a number. Report methods return either SalesOrder rows or purpose-built rows such as
 * SalesOrderReport, StateWiseReport and StaffLeave.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;
import com.brataro.fieldomobify.pojo.SalesOrderReport;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.StateWiseReport;

import java.util.List;

public interface SalesOrderDAO {

	/**
	 * Takes no client id, unlike every other listing here.
	 */
	List<SalesOrder> loadAllSalesOrder();

	/**
	 * status is a boxed Integer, so null compiles, while archive is a primitive that must always
	 * be given.
	 */
	List<SalesOrder> searchSalesOrder(String orderNo, Integer status, boolean archive, Long customerId,
			String salesMan, Long branchId, String keyword, Long adminClientId, String docuSign);

	SalesOrder getSalesOrderById(Long salesOrderId);

	/**
	 * Returns void; saveSalesOrderDetails below likewise gives no result, so callers cannot see
	 * from the return whether a write happened.
	 */
	void saveSalesOrder(SalesOrder salesOrder);

	List<Attachment> getAttachment(Long salesOrderId);

	List<Attachment> getAttachmentSignature(Long salesOrderId);

	List<SalesOrder> loadTodayAllSalesOrder(Long adminClientId, String keyword, Long branchId, String apply);

	/**
	 * Accepts several user ids at once and both a product-name list and a single productId.
	 */
	List<SalesOrder> searchSalesOrderReport(List<Long> userId, Long branchId, Long customerId, Long adminClientId,
			String keyword, String city, List<String> categoryProductName, Long categoryId, Long productId, String state,
			Long statusId);

	List<SalesOrder> salesOrderListDashboard(Long adminClientId, String keyword);

	/**
	 * Returns a raw List and takes its date range as Strings.
	 */
	List lastWeakSalesOrderCount(long clientId, String fromDate, String toDate);

	List<SalesOrder> searchSalesOrderByProductReport(Long branchId, String keyword, Long adminClientId,
			String returnQuery, String city, Long customerId, Long categoryId, Long statusId, Long stateId);
	
	List<SalesOrderReport> searchOrderSummaryReport(Long branchId,Long adminClientId, Long customerId, Long categoryId, String keyword, String city, Long statusId, Long userId, String state, Long productId);

	/**
	 * The date range is one String interpreted with timeZone, unlike the separate from and to
	 * bounds used elsewhere.
	 */
	List<SalesOrder> searchTargetReport(Long staffId, Long clientId, Long countryId, String dateRange,
			String timeZone, Long stateId, Long cityId);

	List<StateWiseReport> stateWiseReportSearch(Long adminClientId, String keyword, String city, Long categoryId,
			String gender);

	List<StateWiseReport> cityWiseReportSearch(Long adminClientId, String keyword, String state, Long categoryId,
			String gender);

	List<StaffLeave> loadAllUserLeaveDetails(Long clientId, Long roleId, String city, Long stateId, String keyword,
			Long sno);

	List<SalesOrder> searchSalesOrderTotal(String orderNo, Integer status, boolean archive, Long customerId,
			String salesMan, Long branchId, String keyword, Long adminClientId);

	Attachment showcustomerSignatureImage(long attachmentId);

	void saveSalesOrderDetails(SalesOrderDetails salesOrderDetails);

	/**
	 * Takes no arguments and returns a whole SalesOrder.
	 */
	SalesOrder loadOrderNo();


}

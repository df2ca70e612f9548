/*
 * Declares the sales order contract for search, lookup, saving, image retrieval, dashboard data
 * and a set of filtered reports. Dates and ranges are passed as Strings throughout, and ids are
 * mostly boxed Longs that callers may leave null when filtering. Dashboard results come back as
 * String-keyed HashMaps, while reports return typed lists of SalesOrder, SalesOrderReport,
 * StateWiseReport or StaffLeave.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;
import com.brataro.fieldomobify.pojo.SalesOrderReport;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.StateWiseReport;

import java.util.HashMap;
import java.util.List;

public interface SalesOrderService {

	List<SalesOrder> loadAllSalesOrder();

	/**
	 * The page size is a Long here, whereas page sizes in the other service interfaces are
	 * Integers; active_status is a primitive boolean.
	 */
	List<SalesOrder> searchSalesOrder(String status, Integer jobStatus, boolean active_status, Long clientId, String selectedOption,
									  Long partyId, String key, Long pageSize, String type);

	SalesOrder getSalesOrderById(Long ticketId);

	void saveSalesOrder(SalesOrder ticket);

	/**
	 * Both image methods take a primitive order id and an address String and return raw Lists, so
	 * callers must cast the elements.
	 */
	List showServiceImages(long salesOrderId, String address);

	List showcustomerSignatureImages(long salesOrderId, String address);

	HashMap<String, Object> loadDashboardData(Long clientId, String fromDate, Long pageSize, String toDate, String status, String id);

	/**
	 * Users and open_tracker values are passed as lists; the other filters are single nullable ids
	 * and String dates.
	 */
	List<SalesOrder> searchSalesOrderReport(List<Long> selectedUsersId, Long clientId, Long partyId, Long category_id,
			String fromDate, String toDate, List<String> open_tracker, Long category_type,
			Long category_site, String key, Long selectedSubCat_id);

	List<SalesOrder> salesOrderListDashboard(Long clientId, String status);

	HashMap<String, Object> loadDashBoardReport(long clientId, String fromDate, String toDate);

	List<SalesOrder> searchSalesOrderByProductReport(Long updatedBy_id, String reportType, Long clientId, String fromDate,
			String toDate, Long category_type, Long partyId,
			Long plantId, Long createdby_id);

	List<SalesOrderReport> searchOrderSummaryReport(Long clientId, Long partyId, Long category_id, Long route,
			String fromDate, String toDate, Long category_type, Long category_site, String key,
			Long selectedSubCat_id);

	/**
	 * countryId is a primitive long and cannot be null, unlike the other ids in this signature.
	 */
	List<SalesOrder> searchTargetReport(Long staffId, Long clientId, long countryId, String dateRange,
			String timeZone, Long stateId, Long cityId);

	List<StateWiseReport> stateWiseReportSearch(Long clientId, String fromDate, String toDate, Long category_type, String key);

	List<StateWiseReport> cityWiseReportSearch(Long clientId, String fromDate, String toDate, Long category_type, String key);

	List<StaffLeave> loadAllUserLeaveDetails(Long clientId, Long userId, String fromDate, Long id, String toDate, Long category_id);

	/**
	 * Takes the same first eight parameters as searchSalesOrder, without the trailing type.
	 */
	List<SalesOrder> searchSalesOrderTotal(String status, Integer jobStatus, boolean active_status, Long clientId, String selectedOption,
								  Long partyId, String key, Long pageSize);

	/**
	 * Returns the signature image as a raw byte array for a primitive ticket id.
	 */
	byte[] getCustomerSignatureImage(long ticketId);

	/**
	 * The web save receives the client and user ids separately from the SalesOrder, unlike
	 * saveSalesOrder, which takes only the order.
	 */
	void saveSalesOrderWeb(SalesOrder salesOrder, Long clientId, Long userId);

	void saveSalesOrderDetails(SalesOrderDetails salesOrderDetails);
}

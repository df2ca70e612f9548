/*
 * Declares the operations around work orders: creating and numbering them, loading their detail
 * rows with comments, material use, time sheets and canned responses, scheduling and repeating
 * them, copying them to invoices, and the report queries built over the detail rows.
 * loadWorkOrderByDetails maps a detail id back to its order, and several methods change a single
 * WorkOrderDetail by id rather than the whole order. Listings come as page and count pairs with
 * matching filters, such as listAllWorkOrder with listAllCountOfWorkOrder and searchWorkOrder with
 * searchWorkOrderTotal, so a pager can show totals.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.ChemicalConsumption;
import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.TimeSheet;
import com.brataro.fieldomobify.pojo.UnitwiseReport;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.WDTimeSheet;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;

import java.util.Date;
import java.util.List;

public interface WorkOrderDAO {

	/**
	 * Returns a raw List, and the active flag is a String rather than a boolean.
	 */
	List loadEstimateNumberAndName(Long clientId, String active);

	boolean saveWorkOrder(WorkOrder workOrder);

	WorkOrder loadWorkOrderById(long workOrderId, Long clientId);

	/**
	 * Returns the updated WorkOrder, so callers can read it back without a second load.
	 */
	WorkOrder saveWorkOrderSummary(long workOrderId, String notes, String customerNotes, long clientId,
			String remindMe);

	WorkOrderDetail saveWorkOrderDetails(WorkOrderDetail workOrderDetail, Long clientId);

	Estimate loadEstimate(Long estimateId);

	WorkOrderDetail loadWorkOrderDetailById(Long serviceDetailId);

	/**
	 * qty and price are boxed Doubles and several tax ids may apply; startTime is a String.
	 */
	boolean saveEditedService(Long workOrderId, WorkOrderDetail workOrderDetail, Double qty, Double price,
			List<Long> taxId, String startTime);

	boolean saveEditedMaterial(WorkOrderDetail workOrderDetail);

	/**
	 * Returns a raw List; the typed overload below drops the paging and admin arguments.
	 */
	List listAllWorkOrder(Long clientId, boolean archived, String active, Integer pageNo, boolean userAdmin);

	/**
	 * Returns a plain Object, so the caller must know what type to expect.
	 */
	Object changeStatus(long workOrderId, String status);

	/**
	 * status is a boolean and the dates are Strings; searchWorkOrderTotal takes the same arguments
	 * to count the matches.
	 */
	List searchWorkOrder(Long clientId, String customerId, String keyword, boolean status, String workOrderNo,
			String fromDate, String toDate, Integer pageNo, boolean userAdmin);

	boolean copyToInvoice(Invoice invoice);

	void removeWorkOrderDetails(Long serviceId, Long workOrderDetailId);

	WorkOrder removeCannedResponce(long workOrderId, long cannedResponseId);

	/**
	 * Returns a boxed Boolean, unlike the primitive flags elsewhere.
	 */
	Boolean checkduplicateWorkOrderNumber(WorkOrder workOrder, Long clientId);

	List loadStaffByRole(long workOrderId, String recurrenceEndDate);

	/**
	 * Returns void; allDay flags the task as spanning whole days between startDate and endDate.
	 */
	void calenderScheduleTask(Long workOrderId, Long serviceId, Date startDate, Date endDate, String notes,
			boolean allDay);

	boolean updateWorkOrderDetails(WorkOrderDetail workOrderDetail);

	boolean updateWorkOrder(WorkOrder workOrder);

	List<Comments> listCommentsByWorkorderDetails(long workOrderId, Long clientId);

	List<WodServiceMaterialConsumption> listMaterialByWorkorderDetails(long workOrderId, Long clientId);

	List<WDTimeSheet> listTimeSheetByWorkorderDetails(long workOrderId, Long clientId);

	WorkOrder saveWorkOrderCannedResponse(long workOrderId, long cannedResponseId);

	WorkOrder loadWorkOrderbyClientId(Long clientId, String active);

	/**
	 * Takes both a single customerId and a customerIds list, and a date window; onTime and count
	 * are boxed Integers.
	 */
	WorkOrder createAndAssignStaffToRepeatedService(Long clientId, String repeatjob, Long customerId, Long workOrderId, List<Long> customerIds, String notes, Date fromDate,
			Date toDate, String activeStatus, Integer onTime, Integer count);

	/**
	 * Date bounds are Strings here; loadAllServiceByClientIdCount and
	 * loadAllServiceByClientIdServices take the same bounds, the latter with a page.
	 */
	List<WorkOrderDetail> loadAllServiceByClientId(Long clientId, String sDate, String eDate);

	/**
	 * Takes real Date bounds plus String status flags; the feedback variant below has the same
	 * parameters.
	 */
	List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDate(Date fromdate, Date todate,
			String keyword, Long clientId,String status, Long branchId, String userStatus);

	WorkOrder getWorkOrderbyWorkOrderId(long workOrderId, Long clientId);

	WorkOrder loadWorkOrderByDetails(Long workOrderDetailId);

	WorkOrderDetail getWorkOrderDetailById(long workOrderDetailId);

	Long getWorkOrderCount(Long clientId);

	WorkOrder loadWorkOrderbyNumber(String workOrderNo, Long clientId);

	void saveComment(Comments comment);

	void updateWorkOrderDates(Long serviceDetailId, String startTime, Date actualStartTime, Date endTime,
			Date actualEndTime);

	/**
	 * Receives the order, its detail rows and the canned responses together in one call.
	 */
	boolean saveRecurringWorkOrder(WorkOrder workOrder, List<WorkOrderDetail> workOrderDetails,
			List<CannedResponses> copyCannedResponse);

	/**
	 * Returns the attachment as raw bytes; detailsID is an int, while detail ids elsewhere are
	 * long.
	 */
	byte[] getWorkorderDetailAttachment(int detailsID);

	Comments getCommentById(Long commentId);

	WorkOrder loadNextOpenWorkOrderByContract(AssetContract assetContract);

	/**
	 * Mixes a String start with a Date end.
	 */
	List getDataListByClientid(Long clientId, String sDate, Date eDate);

	List<PartyContact> getStaffById(long staffId);

	List<WorkOrderDetailSchedule> getAllWorkOrderDetailSheduleList();

	List<WorkOrderDetail> searchWorkorderDetails(Long clientId, Long branchId, Long customerId, String keyWord, Date fromDate, Date toDate, Long technicianId, Long staffId, Long serviceId, Long groupId);

	WorkOrderDetail getWorkOrderDetail(long workOrderDetailId);

	List<CustomerGroup> loadAllCustomerGroup(Long clientId, Long adminClientId);

	List getAllWorkOrderBy(Long clientId, String status, String keyword, Date fdate, Date tdate, Long branchId,
			Long customerId, Long userId);

	List<AssetContract> loadAssetContactById(Long clientId, String activeStatus, String keyword, Long branchId,
			Date fdate, Date tdate);

	/**
	 * Counts with the same arguments as the paged listAllWorkOrder, including pageNo.
	 */
	long listAllCountOfWorkOrder(Long clientId, boolean archived, String active, Integer pageNo, boolean userAdmin);

	List<WorkOrder> listAllWorkOrder(Long clientId, boolean archived, String active);

	long searchWorkOrderTotal(Long clientId, String customerId, String keyword, boolean status, String workOrderNo,
			String fromDate, String toDate, Integer pageNo, boolean userAdmin);

	/**
	 * The service parameter is a Long id; the created consumption record is returned.
	 */
	WodServiceMaterialConsumption saveMaterialConsumption(Long service, Double qty);

	List<WorkOrderDetail> loadAllFeedbackServiceByClientId(Long clientId, String sDate, String eDate);

	List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(Date fromdate, Date todate,
			String keyword, Long clientId, String status, Long branchId, String userStatus);

	WorkOrderDetail saveFeedbackWorkOrderDetails(WorkOrderDetail workOrderDetail, Long clientId);

	/**
	 * Pairs with listAllWorkOrderData, which adds only pageNo.
	 */
	Long listAllWorkOrderCount(Long clientId, boolean archived, String active);

	List<WorkOrder> listAllWorkOrderData(Long clientId, boolean archived, String active, Integer pageNo);

	List<Service> loadSevicesBySearch(Long clientId, String keyword);

	List<Material> loadMaterialBySearch(Long clientId, String keyword);

	List<Material> getMaterialList(Long clientId);

	/**
	 * Dates are Strings; toBeReport is a further String filter.
	 */
	List<ChemicalConsumption> getChemicalConsumption(Long clientId, Long branchId, Long customerId, Long staffId,
			Long categoryId, Long id, Long serviceId, String fromDate, String toDate, String toBeReport);

	List<TimeSheet> loadTimeSheet(Long clientId, Long branchId, Long customerId, Long staffId, String fromDate,
			String toDate, Long id);

	List customerHistoryData(Long clientId, Long categoryId, String fromDate, String toDate,
			Long branchId, Long customerId, String customerAdded);

	/**
	 * Pairs with getUserCount over the same filters; the user int is passed here but not to the
	 * count.
	 */
	List<UserReport> loadAllUserServiceByClientIdAndSearchDate(Long clientId, Long branchId, Long customerId,
			String fromDate, String toDate, String gender, String keyword, Integer pageNo, int user);

	/**
	 * Pairs with getUserNightCheckCount, which takes the same filters without the user int.
	 */
	List<UserReport> loadAllUserNightCheckService(Long clientId, Long branchId, Long customerId, Long serviceId,
			String fromDate, Integer pageNo, int user);

	List<UnitwiseReport> loadAllUnitManagementReport(Long clientId, Long branchId, Long customerId, Long staffId,
			String recurrenceStartDate);

	List<UserReport> loadDailyServiceResolveReport(Long clientId, Long categoryId, Long branchId, String fromDate,
			String toDate, String string);

	long getUserCount(Long clientId, Long branchId, Long customerId, String fromDate, String toDate, String gender,
			String keyword, Integer pageNo);

	long getUserNightCheckCount(Long clientId, Long branchId, Long customerId, Long serviceId, String fromDate,
			Integer pageNo);

	List<WorkOrderDetail> loadAllServiceDetail(Long clientId, Long branchId);

	/**
	 * Returns a boxed Long, while the other counts here return a primitive long.
	 */
	Long loadAllServiceByClientIdCount(Long clientId, String sDate, String eDate);

	List<WorkOrderDetail> loadAllServiceByClientIdServices(Long clientId, String sDate, String eDate, Integer pageNo);

}

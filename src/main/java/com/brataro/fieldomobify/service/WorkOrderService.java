/*
 * Declares the operations offered for estimates, work orders, their service and material lines,
 * staff assignment, comments, attachments and reports; it defines no behaviour itself, so every
 * result depends on the implementing class. Many lookups return HashMap<String, Object> bundles or
 * raw List values, so callers must know the map keys and cast list elements themselves. Several
 * listing and search queries come in pairs, one returning rows and one returning a count with the
 * same filter parameters, so paging screens can call both with identical arguments. Dates mostly
 * travel as String, some as java.util.Date, and several methods also take a time-zone string.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.ChemicalConsumption;
import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.TimeSheet;
import com.brataro.fieldomobify.pojo.UnitwiseReport;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface WorkOrderService {

	List<Estimate> loadEstimateNumberAndName(Long clientId, String flag);

	HashMap<String, Object> loadAddEstimate(Long ID,String date, String time);

	boolean saveWorkOrder(WorkOrder workorder, String recurrence, String recurrenceLimit, Long assetContractAreaId,
			String status, Long roleId, String flag);

	HashMap<String, Object> loadAddWorkOrder(Long id);

	HashMap<String, Object> loadWorkOrderDetailById(Long id, String flag);

	/**
	 * id and clientId are primitive long, so a caller passing a null Long gets a
	 * NullPointerException from unboxing before the implementation runs.
	 */
	WorkOrder saveWorkOrderSummary(long id, String title, String notetxt, long clientId, String loginUserId);

	Service listRole(long id);

	void addWorkOrderDetails(long id, WorkOrderDetail wod);

	WorkOrder loadEstimate(Long estimateId, Long clientId);

	Service loadServiceById(Service service);

	HashMap<String, Object> editWorkOrderById(Long loginUserId, Long id);

	/**
	 * Returns a raw List, so the element type is unchecked at compile time;
	 * listAllCountOfWorkOrder takes the same five parameters, letting a caller request the total
	 * with the same arguments.
	 */
	List listAllWorkOrder(Long clientId, boolean aBoolean, String flag, Integer maxResults, boolean shortby);

	HashMap<String, Object> editServiceWorkOrderById(Long loginUserId, Long id, String date, String serviceCount);

	void saveEditedService(Long workOrderId, WorkOrderDetail wodetailinp, Double quantity, Double rate, List<Long> taskId, String serviceDuration);

	HashMap<String, Object> editMaterialWorkOrderById(Long loginUserId, Long id);

	void saveEditedMaterial(Long workOrderId, WorkOrderDetail wodetailinp, Double quantity, Double rate);

	/**
	 * The id is a primitive long here, so a null Long from the caller fails on unboxing rather
	 * than reaching the implementation.
	 */
	void changeStatus(long id, String status);

	WorkOrder loadWorkOrderById(Long id);

	/**
	 * searchWorkOrderTotal declares the identical parameter list but returns a long instead of
	 * rows, so both calls can share one set of filter values.
	 */
	List searchWorkOrder(Long clientId, String soughtWorkOrderNumber, String soughtStatus, boolean soughtRecurring,
			String fromDate, String toDate, String filter, Integer maxResults, boolean shortBy);

	void removeWorkOrderDetails(Long loginUserId, Long id);

	void removeCannedResponce(long woId, long id);

	/**
	 * Returns a boxed Boolean; using it directly in a condition unboxes it, which throws
	 * NullPointerException if an implementation yields null.
	 */
	Boolean checkduplicateWorkOrderNumber(WorkOrder w, Long clientId);

	/**
	 * Unlike the other work-order methods, the work-order id arrives as a String and the staff as
	 * a single Long, so converting the id is left to the implementation.
	 */
	void changeTaskSchedule(String workOrderId, String date, String time, String plot, Long staffIds, String duration);

	/**
	 * Takes both a single staffId and a staffIds list; createAndAssignStaffToRepeatedService
	 * shares the first eight parameters and replaces the schedule date with frequency, repeat
	 * count and interval.
	 */
	WorkOrder assignStaffToService(Long wo, String type, Long sclid, Long staffId, List<Long> staffIds, String checkedOp, Date startDate,
			Date endDate, Date scheduleDate);

	WorkOrder createAndAssignStaffToRepeatedService(Long wo, String type, Long sclid, Long staffId, List<Long> staffIds, String checkedOp, Date startDate,
			Date endDate, String frqncy, Integer repeatingCount, Integer interval);

	WorkOrder saveMaterial(Material englishName, String startDate, Long wcount, Long wo, Double quant);

	WorkOrder saveService(Service serviceName, String startDate, Long wcount, Long wo, Double quant);

	WorkOrder saveCannedResponse(Long wo, CannedResponses responseTempleteArea, Long stuffId);

	HashMap<String, Object> loadWorkorderDetails(long wo, Long clientId, String workOrderType);

	WorkOrder loadWorkOrderDetailsById(WorkOrder wo, Long woId);

	WorkOrder saveWorkOrderCannedResponse(long wo, long cid);

	WorkOrder loadWorkOrderbyClientId(Long clientId, String fromScreen);

	List showServiceImages(long id, String p);

	List<WorkOrderDetail> loadAllServiceByClientId(Long clientId, String fromDate, String endDate);

	List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDate(Long clientId, String filter, String startDate, String endDate, String typeId, Long staffType,
			String selectedType);

	WorkOrder getWorkOrderbyWorkOrderId(long id, Long clientId);

	WorkOrderDetail getWorkOrderDetailById(long id);

	void saveComment(long workOrderId, String comment, Long userId, String userName);

	void updateWorkOrderDates(String startDate, Long workOrderId, String endDate, String startTime, String endTime);

	void recurringWorkOrder(Long workOrder, String recurrenceType, String reccuringDate, Long noOfOccurenace, String timeZone);

	/**
	 * The attachment id is a primitive int, narrower than the long ids used elsewhere, and the
	 * content comes back as a raw byte array.
	 */
	byte[] getWorkorderDetailAttachment(int attachmentId);

	Comments getCommentById(Long commentId);

	List loadCostingData(long clientId, String fromDate, String toDate, String filter);

	WorkOrder loadNextOpenWorkOrderByContract(AssetContract ac);

	List loadServiceReport(long clientId, String fromDate, String toDate, String filter, String line);
	
	/**
	 * Mixes String start and end dates with a java.util.Date and a primitive long type, so a null
	 * dailyType cannot be passed.
	 */
	List dailyReportData(Long clientId,String startDate,String endDate,String shift,long dailyType,Date conDate);
	
	List paymentReportData(Long clientId,String startDate,String endDate,String filter,String usrStaffId,String area,String TimeZone);

	List getRoleById(Long role);

	List serviceCountCostingReport(Long clientId,Long areaId, String todate, String fromdate, Long serviceId, Long employeeId, Boolean round, Long contractId);

	List getCrewLeaderById(Long crewId);

	List areaWiseData(Long clientId, String region, String userStaffId, Long areaTemplateId, String serviceType, String timezone);

	List customerReportData(Long clientId, String uniqueCount, Long amountWithTax, Long areaWithTax, String contractIds, String status, String timeZone, Long stuffId);
	
	/**
	 * Counterpart of the five-argument listAllWorkOrder with the same parameters, including
	 * maxResults and shortby, returning a primitive long.
	 */
	long listAllCountOfWorkOrder(Long clientId, boolean compact, String flag, Integer maxResults, boolean shortby);

	/**
	 * Overload without maxResults and shortby that returns a typed List<WorkOrder>;
	 * listAllWorkOrderCount and listAllWorkOrderData take the same three leading parameters.
	 */
	List<WorkOrder> listAllWorkOrder(Long clientId, boolean compact, String flag);
	
	long searchWorkOrderTotal(Long clientId,String soughtWorkOrderNumber,String soughtStatus, boolean soughtRecurring,String fromDate,
			String toDate,String filter,Integer maxResults,boolean shortBy);

	WodServiceMaterialConsumption saveMaterialConsumption(Long materialConsId, Double quantity);

	void updateFeedbackService(Long id, Long feedbackId, Long estimateId, String date, String time1, Date startdate, Date endDate, List<Long> stuffId,
			String rating, Long clientId, String timeZone);

	List<WorkOrderDetail> loadAllFeedbackServiceByClientId(Long clientId, String fromDate, String endDate);
	
    List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(Long clientId, String filter, String startDate, String endDate, String status,
			  Long clientcomment, String timeZone) ;

	/**
	 * Returns a boxed Long, unlike listAllCountOfWorkOrder, which returns a primitive long.
	 */
	Long listAllWorkOrderCount(Long clientId, boolean compact, String flag);

	List<WorkOrder> listAllWorkOrderData(Long clientId, boolean compact, String flag, Integer maxResults);

	List<Service> loadSevicesBySearch(Long clientId, String filter);

	List<Material> loadMaterialBySearch(Long clientId, String filter);

	List<UserReport> loadAllUserServiceByClientIdAndSearchDate(Long clientId, Long contractId, Long staffId, String startDate, String endDate, String employeeId,
			String compact, Integer maxResults, int order);

	List<UserReport> loadAllUserNightCheckService(Long clientId, Long contractId, Long staffId, Long groupId, String startDate, Integer maxResults, int order);

	List<UnitwiseReport> loadAllUnitManagementReport(Long clientId, Long contractId, Long staffId, Long groupId, String timeZone);

	List<UserReport> loadDailyServiceResolveReport(Long clientId, Long contractId, Long staffId, String startDate, String endDate, String timeZone);

	List<Material> getMaterialList(Long clientId);

	List<ChemicalConsumption> getChemicalConsumption(Long clientId, Long contractId, Long materialId, Long staffId, Long int1, Long int2, Long int4, String startDate,
			String endDate, String timeZone);

	List getAllContractType(Long clientId);

	List<TimeSheet> timeSheetReport(Long clientId, Long contractId, String frmDate, String toDate, Long color, Long areaTemplateId, String timeZone, Long count);

	List getCrewLeaderId(Long clientId);

	List customerHistoryData(Long clientId, Long areaTemplateId, String todate, String fromdate, Long employeeId, Long contractId, String contracttype);
	
	/**
	 * Takes exactly the nine parameters of loadAllUserServiceByClientIdAndSearchDate but returns a
	 * HashMap bundle instead of a typed list.
	 */
	HashMap<String, Object> getUserwiseList(Long clientId, Long contractId, Long staffId, String startDate, String endDate, String employeeId, String compact,
			Integer maxResults, int order);

	/**
	 * Takes exactly the parameters of loadAllUserNightCheckService and returns a HashMap bundle
	 * instead of a typed list.
	 */
	HashMap<String, Object> getUserNightCheckList(Long clientId, Long contractId, Long staffId, Long groupId, String startDate, Integer maxResults, int order);

	/**
	 * Shares the client and date parameters of loadAllServiceByClientId;
	 * loadAllServiceByClientIdServices below adds maxResults for a limited page.
	 */
	Long loadAllServiceByClientIdCount(Long clientId, String fromDate, String endDate);

	List<WorkOrderDetail> loadAllServiceByClientIdServices(Long clientId, String fromDate, String endDate, Integer maxResults);
}

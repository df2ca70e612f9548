/*
 * Runs work orders for a field service client. It fills the maps behind the estimate and work
 * order screens, prices the material and service lines, and schedules staff on service lines,
 * turning their schedule statuses into the order's job status. It also copies work orders for
 * recurrence and feedback, and turns stored details, timesheets, material use and contracts into
 * report rows. Storage goes through WorkOrderDAO and the other injected DAOs; the class keeps no
 * state of its own between calls. Several reports first call loadWorkorderDetails or
 * loadWorkOrderDetailsById, which attach comments, material consumptions and timesheets to each
 * detail before any costing is done.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.AssetDao;
import com.brataro.fieldomobify.dao.CannedResponseDAO;
import com.brataro.fieldomobify.dao.DailyReportRow;
import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.dao.MaterialDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.RoleDAO;
import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.dao.WorkOrderDAO;
import com.brataro.fieldomobify.pojo.Area;
import com.brataro.fieldomobify.pojo.AreaWiseCosting;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.ChemicalConsumption;
import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.ContractService;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.CustomerHistory;
import com.brataro.fieldomobify.pojo.CustomerReportRating;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentData;
import com.brataro.fieldomobify.pojo.ReportComparator;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.pojo.TimeSheet;
import com.brataro.fieldomobify.pojo.UnitwiseReport;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.WDTimeSheet;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.scheduler.view.CostingReportCommonDetails;
import com.brataro.fieldomobify.scheduler.view.CostingReportRow;
import com.brataro.fieldomobify.scheduler.view.ServiceCountReportView;
import com.brataro.fieldomobify.scheduler.view.ServiceReportRow;
import com.brataro.fieldomobify.service.MaterialService;
import com.brataro.fieldomobify.service.WorkOrderService;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class WorkOrderServiceImpl implements WorkOrderService {

	@Autowired
	WorkOrderDAO workOrderDAO;
	@Autowired
	AssetServiceImpl assetServiceImpl;
	@Autowired
	PartyDAO partyDAO;
	@Autowired
	MaterialDAO materialDAO;
	@Autowired
	ServiceDAO serviceDAO;
	@Autowired
	CannedResponseDAO cannedResponseDAO;
	@Autowired
	UserDAO userDAO;
	@Autowired
	MasterSettingDAO masterSettingDAO;
	@Autowired
	AssetDao assetDAO;
	@Autowired
	RoleDAO roleDAO;
	@Autowired
	MaterialService materialService;
	private long staffids;

	/**
	 * Only some collaborators have accessors; the others can be set only through field injection.
	 * The setters replace the injected instance for every later call on this bean.
	 */
	public MaterialService getMaterialService() {
		return materialService;
	}

	public void setMaterialService(MaterialService materialService) {
		this.materialService = materialService;
	}
	public AssetServiceImpl getAssetServiceImpl() {
		return assetServiceImpl;
	}

	public void setAssetServiceImpl(AssetServiceImpl assetServiceImpl) {
		this.assetServiceImpl = assetServiceImpl;
	}

	public RoleDAO getRoleDAO() {
		return roleDAO;
	}

	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}

	public AssetDao getAssetDAO() {
		return assetDAO;
	}

	public void setAssetDAO(AssetDao assetDAO) {
		this.assetDAO = assetDAO;
	}

	public MasterSettingDAO getMasterSettingDAO() {
		return masterSettingDAO;
	}

	public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
		this.masterSettingDAO = masterSettingDAO;
	}

	public void setWorkOrderDAO(WorkOrderDAO workOrderDAO) {
		this.workOrderDAO = workOrderDAO;
	}

	@Override
	public List<Estimate> loadEstimateNumberAndName(Long clientId, String query) {
		// Both branches return exactly what the DAO produced, so a null from the DAO reaches the
		// caller as null and an empty list stays empty.
		List<Estimate> list = workOrderDAO.loadEstimateNumberAndName(clientId,
				query);
		if (list != null) {
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Builds every model entry the new estimate form reads: customer and prospect parties
	 * (userLogedZone goes to both party lookups), materials, active services, active canned
	 * responses, empty detail lists, a blank detail for the edit dialog, a work order that carries
	 * a proposed number, and a timestamp job number. Nothing is saved here.
	 */
	@Override
	public HashMap<String, Object> loadAddEstimate(Long clientId,
			String dateZone, String userLogedZone) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List customersList = partyDAO.loadAllByType(clientId,
				"Customer",userLogedZone);
		map.put("customersList", customersList);

		WorkOrder workOrder = new WorkOrder();
		// The proposed number is only placed on an unsaved WorkOrder. Two forms opened before
		// either is saved can therefore show the same number; checkduplicateWorkOrderNumber is the
		// separate check for that.
		String workOrderNumber = generateWorkOrderNumber(clientId);
		workOrder.setWorkOrderNumber(workOrderNumber);
		map.put("workorder", workOrder);

		List prospectsList = partyDAO.loadAllByType(clientId,
				"Prospect",userLogedZone);
		map.put("prospectsList", prospectsList);

		List<Material> materialsList = materialDAO
				.loadAllMaterialsByClientId(clientId);
		map.put("materialsList", materialsList);

		List<Service> servicesList = serviceDAO
				.loadAllActiveServiceByClientId(clientId);
		map.put("servicesList", servicesList);
		// The empty lists let the view read these keys without null checks before any line has
		// been added.
		map.put("materialWorkOrderDetailList", new ArrayList<WorkOrderDetail>());
		map.put("serviceWorkOrderDetailList", new ArrayList<WorkOrderDetail>());

		List<CannedResponses> cannedResponsesList = cannedResponseDAO
				.listActiveCannedResponse(clientId);
		map.put("cannedResponseList", cannedResponsesList);
		map.put("editServiceWorkOrderDetail", new WorkOrderDetail());
		String generatedJobNumber = generateWorkOrderJobNumber(dateZone);
		map.put("generatedJobNumber", generatedJobNumber);
		return map;
	}

	/**
	 * Proposes the next work order number from the client's current count, padded to at least four
	 * digits. With 41 orders the first try is "0042". Each try that is already taken moves to the
	 * next number. After six taken tries a random 0..1000 is appended, and after eleven the
	 * current epoch milliseconds are appended instead, so the loop ends once some candidate is
	 * free. leftPad never cuts the string, so a count of 12345 gives "12346".
	 */
	private String generateWorkOrderNumber(Long clientId) {
		Long number = workOrderDAO.getWorkOrderCount(clientId);
		number = number + 1;
		String num = StringUtils.leftPad("" + number, 4, '0');
		
		WorkOrder workOrder = workOrderDAO.loadWorkOrderbyNumber(num,clientId);
		
		boolean is= false;
		int count= 0;
		String random = "";
		// The loop runs only while the last candidate matches an existing work order of this
		// client; a free first candidate skips it entirely.
		while( ! is  && workOrder != null )
		{
			random=  "";
			if( count > 5)
			{
				random = ""+randInt(0,1000);
			}
			if( count > 10)
			{
				random = ""+ (new Date().getTime());
			}
			if( workOrder == null)
			break;
			 
			number = number + 1;
			count++;
			// The suffix is added after the number and before padding. Number 49 with suffix "512"
			// gives "49512", which is already longer than four, so no zeros are added.
			num = StringUtils.leftPad(number.toString()+random, 4, '0');
			// check whether the new number is taken as well
			workOrder = workOrderDAO.loadWorkOrderbyNumber(num,clientId);
		}

		return num;
	}
	
	/**
	 * Builds a 16-digit job number from the current time as yyyyMMddHHmmss followed by two random
	 * digits. Each part under ten is padded with a leading zero, so a time of 9:05:03 adds
	 * "090503", and a random 7 adds "07".
	 */
	private String generateWorkOrderJobNumber(String dateZone) {
		Calendar calendar = Calendar.getInstance();
		// The current time is first passed through the one-argument conversion and then shifted
		// from UTC into dateZone. The digits are therefore the wall-clock time in the caller's
		// zone, as DateConversions computes it.
		calendar.setTime(DateConversions.convertTimeZone(DateConversions.convertTimeZone(new Date()), "UTC",  dateZone));
		
		String date = ""+calendar.get(Calendar.YEAR);
		date+= ((calendar.get(Calendar.MONTH)+1 >= 10 )? (calendar.get(Calendar.MONTH)+1) : "0"+(calendar.get(Calendar.MONTH)+1));
		date+= ((calendar.get(Calendar.DAY_OF_MONTH) >= 10 )? (calendar.get(Calendar.DAY_OF_MONTH)) : "0"+(calendar.get(Calendar.DAY_OF_MONTH)));
		date+= ((calendar.get(Calendar.HOUR_OF_DAY) >= 10 )? (calendar.get(Calendar.HOUR_OF_DAY)) : "0"+(calendar.get(Calendar.HOUR_OF_DAY)));
		date+= ((calendar.get(Calendar.MINUTE) >= 10 )? (calendar.get(Calendar.MINUTE)) : "0"+(calendar.get(Calendar.MINUTE)));
		date+= ((calendar.get(Calendar.SECOND) >= 10 )? (calendar.get(Calendar.SECOND)) : "0"+(calendar.get(Calendar.SECOND)));
		int random = randInt(0,99);
		date+= ((random >= 10 )? (random) : "0"+(random));
		
		return date;
	}
	 /**
	  * Returns a value from min to max with both ends included: randInt(0,99) calls nextInt(100)
	  * and can return any of 100 values. If max is below min the bound is zero or negative, and
	  * Random.nextInt throws IllegalArgumentException.
	  */
	 public static int randInt(int min, int max) {

		    // NOTE: Usually this should be a field rather than a method
		    // variable so that it is not re-seeded every call.
		    Random rand = new Random();

		    // nextInt is normally exclusive of the top value,
		    // so add 1 to make it inclusive
		    int randomNum = rand.nextInt((max - min) + 1) + min;

		    return randomNum;
		}

	/**
	 * startDate here is the creation date, and endDates carries the schedule range as "MM/dd/yyyy
	 * - MM/dd/yyyy". Characters 0-9 are the start and characters 13-22 are the end, with the
	 * three-character separator between them. A string shorter than 23 characters throws
	 * StringIndexOutOfBoundsException before any parsing starts.
	 */
	@Override
	public boolean saveWorkOrder(WorkOrder workOrder, String startDate,
			String endDates, Long clientId, String userName, Long partyId,
			String dateZone) {

		String sDate = endDates.substring(0, 10);
		String eDate = endDates.substring(13, 23);
		Date createDate = null;
		Date startDates = null;
		Date endDate = null;

		// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
		// instead of failing. A value that cannot be parsed at all is left null by the empty
		// catch, and that null is passed on to convertTimeZone.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		try {
			createDate = formatter.parse(startDate);
			startDates = formatter.parse(sDate);
			endDate = formatter.parse(eDate);
		} catch (Exception e) {
		}

		// A new order always starts Open, active, not invoiced and with a zero total. Lines and
		// their amounts are added later through addWorkOrderDetails, which prices each line
		// separately.
		workOrder.setParty(partyDAO.loadPartyById(partyId));
		workOrder.setJobStatus("Open");
		workOrder
				.setCreateDate(DateConversions.convertTimeZone(createDate, dateZone));
		workOrder
				.setStartDate(DateConversions.convertTimeZone(startDates, dateZone));
		workOrder.setEndDate(DateConversions.convertTimeZone(endDate, dateZone));
		workOrder.setClient_id(clientId);
		workOrder.setCreatedBy(userName);
		workOrder.setIsActive(true);
		workOrder.setIsConvertedToInvoice(false);
		workOrder.setTotal(0d);

		return workOrderDAO.saveWorkOrder(workOrder);
	}

	/**
	 * Same lookups as loadAddEstimate, but the party lookups get no zone. No work order number is
	 * proposed and the job number is blank. The detail list keys use the estimate names
	 * (materialEstimateDetailList, serviceEstimateDetailList), not the work order ones.
	 */
	@Override
	public HashMap<String, Object> loadAddWorkOrder(Long clientId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List customersList = partyDAO.loadAllByType(clientId,
				"Customer",null);
		map.put("customersList", customersList);

		WorkOrder workorder = new WorkOrder();
		map.put("workorder", workorder);

		List prospectsList = partyDAO.loadAllByType(clientId,
				"Prospect",null);
		map.put("prospectsList", prospectsList);

		List<Material> materialsList = materialDAO
				.loadAllMaterialsByClientId(clientId);
		map.put("materialsList", materialsList);

		List<Service> servicesList = serviceDAO
				.loadAllActiveServiceByClientId(clientId);
		map.put("servicesList", servicesList);
		List<CannedResponses> cannedResponsesList = cannedResponseDAO
				.listActiveCannedResponse(clientId);
		map.put("cannedResponseList", cannedResponsesList);
		map.put("materialEstimateDetailList", new ArrayList<EstimateDetail>());
		map.put("serviceEstimateDetailList", new ArrayList<EstimateDetail>());
		map.put("editServiceWorkOrderDetail", new WorkOrderDetail());
		map.put("generatedJobNumber", "");
		return map;
	}

	/**
	 * id is parsed with Long.parseLong, so non-numeric text throws NumberFormatException. If no
	 * order is found for this client the map comes back empty, without even the workorder key. A
	 * line that has both a service and a material with positive ids goes into both lists; a line
	 * with neither goes into neither list.
	 */
	@Override
	public HashMap<String, Object> loadWorkOrderDetailById(Long clientId,
			String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		WorkOrder workOrder = workOrderDAO.loadWorkOrderById(
				Long.parseLong(id), clientId);

		if (workOrder != null) {
			map.put("workorder", workOrder);

			map.put("workOrderId", id);

			List<WorkOrderDetail> materialWorkOrderDetailList = new ArrayList<WorkOrderDetail>();
			List<WorkOrderDetail> serviceWorkOrderDetailList = new ArrayList<WorkOrderDetail>();
			if (workOrder.getWorkOrderDetailArray() != null
					&& workOrder.getWorkOrderDetailArray().size() > 0)
				for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
					if (detail.getService() != null
							&& detail.getService().getId() > 0)
						serviceWorkOrderDetailList.add(detail);
					if (detail.getMaterial() != null
							&& detail.getMaterial().getId() > 0)
						materialWorkOrderDetailList.add(detail);
				}

			map.put("materialWorkOrderDetailList", materialWorkOrderDetailList);
			map.put("serviceWorkOrderDetailList", serviceWorkOrderDetailList);
		}

		return map;
	}

	@Override
	public WorkOrder saveWorkOrderSummary(long workOrderId, String dateZone,
			String completeTime, long partyContactId, String summary) {
		return workOrderDAO.saveWorkOrderSummary(workOrderId, dateZone,
				completeTime, partyContactId, summary);
	}

	@Override
	public List listAllWorkOrder(Long clientId, boolean activeStatus,
			String headerUrl, Integer page, boolean pagination) {
		// Flattens staff from every schedule of every line into the order's staff list. Each
		// person is added once, based on PartyContact equality. The names are appended to whatever
		// list the loaded order already carries.
		List list = workOrderDAO.listAllWorkOrder(clientId, activeStatus,
				headerUrl, page, true);

		// adding all staffs to WorkOrder
		for (int i = 0; i < list.size(); i++) {
			WorkOrder workOrder = (WorkOrder) list.get(i);
			List<PartyContact> staffList = new ArrayList<PartyContact>();
			for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
				for (WorkOrderDetailSchedule schedule : detail
						.getStaffSchedule()) {
					if (schedule.getStaff() != null)
						if (!staffList.contains(schedule.getStaff()))
							staffList.add(schedule.getStaff());

				}
			}
			((WorkOrder) list.get(i)).getStaffList().addAll(staffList);
		}

		return list;
	}

	@Override
	public Service listRole(long serviceId) {
		Service service = new Service();
		service.setId(serviceId);
		return serviceDAO.loadByServiceId(service);
	}

	/**
	 * Prices one new line and attaches it to the order. For a material line, price is the
	 * material's billing rate (or 0), amount is price times qty when qty is above 0, and tax is
	 * amount times rate divided by 100. For example, rate 50 and qty 3 give amount 150; with an
	 * 18% tax, tax is 27. A material line gets tax whenever its tax has a positive id and a
	 * positive rate. Lines with neither a material nor a service, or a service line with a null
	 * qty, are silently not saved.
	 */
	@Override
	public void addWorkOrderDetails(long workOrderId,
			WorkOrderDetail workOrderDetail) {
		if (workOrderId > 0 && workOrderDetail != null) {
			if (workOrderDetail.getMaterial() != null
					&& workOrderDetail.getMaterial().getId() > 0) {
				Material material = materialDAO
						.loadByMaterialId(workOrderDetail.getMaterial());
				if (material != null) {
					workOrderDetail.setMaterial(material);
					// Calculate Price
					if (material.getBillingRate() != null)
						workOrderDetail.setPrice(material.getBillingRate());
					else
						workOrderDetail.setPrice(0d);

					// Calculate Amount
					if (workOrderDetail.getQty() != null && workOrderDetail.getQty() > 0)
						workOrderDetail.setAmount(workOrderDetail.getPrice()
								* workOrderDetail.getQty());
					else
						workOrderDetail.setAmount(0d);

					// Calculate Tax
					if (workOrderDetail.getMaterial().getTax() != null
							&& workOrderDetail.getMaterial().getTax().getId() != null
							&& workOrderDetail.getMaterial().getTax().getId() > 0
							&& workOrderDetail.getMaterial().getTax()
									.getTaxRate() != null
							&& workOrderDetail.getMaterial().getTax()
									.getTaxRate() > 0)
						workOrderDetail.setTax((workOrderDetail.getAmount() * workOrderDetail
								.getMaterial().getTax().getTaxRate()) / 100);
					else
						workOrderDetail.setTax(0d);

					// Save in work order
					WorkOrder workorder = workOrderDAO.loadWorkOrderById(
							workOrderId, null);
					// The order is reloaded without a client filter just to get its id. If no
					// order has workOrderId, workorder is null and this line throws
					// NullPointerException.
					workOrderDAO.saveWorkOrderDetails(workOrderDetail,
							workorder.getId());
				}

			} else if (workOrderDetail.getService() != null
					&& workOrderDetail.getService().getId() > 0
					&& workOrderDetail.getQty() != null) {

				// The service line is priced from the reloaded service, not from whatever the
				// caller put on the detail.
				Service service = serviceDAO.loadByServiceId(workOrderDetail
						.getService());
				if (service != null) {
					workOrderDetail.setService(service);

					// A role with an id of zero or less means "no role". saveService sends -1 on
					// purpose, so its lines always take the plain service rate below.
					if (workOrderDetail.getRole() != null
							&& workOrderDetail.getRole().getId() != null
							&& workOrderDetail.getRole().getId() <= 0)
						workOrderDetail.setRole(null);

					// Per-role pricing applies only when the service's billingType is "1" and a
					// positive role id remains. In that case the role id is used as the id of a
					// ServiceDetail row, and that row supplies both the real role and the billing
					// rate.
					if (service.getBillingType() != null
							&& service.getBillingType().equals("1")
							&& workOrderDetail.getRole() != null
							&& workOrderDetail.getRole().getId() != null
							&& workOrderDetail.getRole().getId() > 0) {

						// The ServiceDetail is used without a null check, so a role id that
						// matches no ServiceDetail row throws NullPointerException here.
						ServiceDetail serviceDetail = serviceDAO
								.loadServiceDetailById(workOrderDetail
										.getRole().getId());
						if (serviceDetail.getRole() != null)
							workOrderDetail.setRole(serviceDetail.getRole());
						if (serviceDetail.getBillingRate() != null)
							workOrderDetail.setPrice(serviceDetail
									.getBillingRate());
						else
							workOrderDetail.setPrice(0d);

						// Calculate Amount
						if (workOrderDetail.getQty() > 0)
							workOrderDetail.setAmount(workOrderDetail
									.getPrice() * workOrderDetail.getQty());
						else
							workOrderDetail.setAmount(0d);

						// Calculate Tax
						if (workOrderDetail.getService().getTaxable() != null
								&& workOrderDetail.getService().getTaxable()
								&& workOrderDetail.getService().getTax() != null
								&& workOrderDetail.getService().getTax()
										.getId() != null
								&& workOrderDetail.getService().getTax()
										.getId() > 0
								&& workOrderDetail.getService().getTax()
										.getTaxRate() != null
								&& workOrderDetail.getService().getTax()
										.getTaxRate() > 0)
							workOrderDetail.setTax((workOrderDetail
									.getAmount() * workOrderDetail.getService()
									.getTax().getTaxRate()) / 100);
						else
							workOrderDetail.setTax(0d);
					} else {
						// Any other billing type drops the role and uses the service's own billing
						// rate. The amount and the tax (applied only when the service is marked
						// taxable) are then worked out as in the per-role branch.
						workOrderDetail.setRole(null);
						// Calculate Price
						if (service.getBillingRate() != null)
							workOrderDetail.setPrice(service.getBillingRate());
						else
							workOrderDetail.setPrice(0d);

						// Calculate Amount
						if (workOrderDetail.getQty() > 0)
							workOrderDetail.setAmount(workOrderDetail
									.getPrice() * workOrderDetail.getQty());
						else
							workOrderDetail.setAmount(0d);

						// Calculate Tax
						if (workOrderDetail.getService().getTaxable() != null
								&& workOrderDetail.getService().getTaxable()
								&& workOrderDetail.getService().getTax() != null
								&& workOrderDetail.getService().getTax()
										.getId() != null
								&& workOrderDetail.getService().getTax()
										.getId() > 0
								&& workOrderDetail.getService().getTax()
										.getTaxRate() != null
								&& workOrderDetail.getService().getTax()
										.getTaxRate() > 0)
							workOrderDetail.setTax((workOrderDetail
									.getAmount() * workOrderDetail.getService()
									.getTax().getTaxRate()) / 100);
						else
							workOrderDetail.setTax(0d);
					}

					WorkOrder workorder = workOrderDAO.loadWorkOrderById(
							workOrderId, null);
					workOrderDAO.saveWorkOrderDetails(workOrderDetail,
							workorder.getId());
				}

			}
		}

	}

	/**
	 * Turns an estimate into a new, saved work order. The header fields are copied, the estimate
	 * number becomes the work order number, and the status is set to Open. Totals are rebuilt from
	 * the lines: with amounts 100 and 50 and taxes 18 and 0, subTotal is 150, taxAmount is 18 and
	 * total is 168. A null estimate from the DAO throws NullPointerException at the first getter.
	 */
	@Override
	public WorkOrder loadEstimate(Long estimateId, Long clientId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Estimate estimate = workOrderDAO.loadEstimate(estimateId);
		WorkOrder workOrder = new WorkOrder();
		workOrder.setEstimate(estimate);
		workOrder.setJobNumber(estimate.getJobNumber());
		workOrder.setWorkOrderNumber(estimate.getEstimateNumber());
		workOrder.setJobName(estimate.getJobName());
		workOrder.setParty(estimate.getParty());
		workOrder.setPartyContact(estimate.getPartyContact());
		workOrder.setLocation(estimate.getLocation());
		workOrder.setCreateDate(estimate.getCreateDate());
		workOrder.setStartDate(estimate.getStartDate());
		workOrder.setEndDate(estimate.getEndDate());
		workOrder.setClient_id(estimate.getClient_id());
		workOrder.setShortDesc(estimate.getShortDesc());
		workOrder.setScopeOfWork(estimate.getScopeOfWork());
		workOrder.setCreatedBy(estimate.getCreatedBy());
		workOrder.setIsActive(estimate.getIsActive());

		workOrder.setWorkOrderSchedule(estimate.getEstimateWorkSchedule());
		workOrder.setJobStatus("Open");
		workOrder.setIsConvertedToInvoice(false);

		workOrder.setSubTotal(0d);
		workOrder.setTaxAmount(0d);
		workOrder.setTotal(0d);
		workOrder.setCannedResponsesArray(estimate.getCannedResponsesArray());

		List<WorkOrderDetail> woDetailList = new ArrayList<WorkOrderDetail>();
		WorkOrderDetail woDetail;
		for (EstimateDetail estimatedDetail : estimate.getEstimateDetailArray()) {
			woDetail = new WorkOrderDetail();
			woDetail.setAmount(estimatedDetail.getAmount());
			woDetail.setPrice(estimatedDetail.getPrice());
			woDetail.setQty(estimatedDetail.getQty());
			woDetail.setShortDesc(estimatedDetail
					.getMaterialServiceDescription());
			woDetail.setMaterial(estimatedDetail.getMaterial());
			woDetail.setService(estimatedDetail.getService());
			woDetail.setTax(estimatedDetail.getTax());
			woDetail.setRole(estimatedDetail.getRole());

			// Tax, qty and price default to 0 so the sums below never unbox a null. The amount is
			// not defaulted; a null amount counts as 0 only when the total and subtotal are added
			// up.
			if (woDetail.getTax() == null)
				woDetail.setTax(0d);
			if (woDetail.getQty() == null)
				woDetail.setQty(0d);
			if (woDetail.getPrice() == null)
				woDetail.setPrice(0d);

			// After the defaulting above this check is always true. The tax name and percentage
			// come from the service when it is taxable and has a tax, otherwise from a taxable
			// material's tax, otherwise the percentage is 0 and the name is left unset.
			if (woDetail.getTax() != null) {
				workOrder.setTaxAmount(workOrder.getTaxAmount()
						+ woDetail.getTax());
				if (woDetail.getService() != null && woDetail.getService().getTaxable() != null && woDetail.getService().getTaxable() && woDetail.getService().getTax() != null) {
					woDetail.setTaxPercentage(woDetail.getService()
							.getTax().getTaxRate());
					woDetail.setTaxName(woDetail.getService().getTax()
							.getName());
				} else if (woDetail.getMaterial() != null && woDetail.getMaterial().getTaxable() != null && woDetail.getMaterial().getTaxable() && woDetail.getMaterial().getTax() != null) {
					woDetail.setTaxPercentage(woDetail.getMaterial()
							.getTax().getTaxRate());
					woDetail.setTaxName(woDetail.getMaterial().getTax()
							.getName());
				}else
					woDetail.setTaxPercentage(0d);
			}

			if (woDetail.getAmount() != null)
				workOrder.setSubTotal(workOrder.getSubTotal()
						+ woDetail.getAmount());

			workOrder.setTotal(workOrder.getTotal() + (woDetail.getAmount() != null ? woDetail.getAmount() : 0d)
					+ woDetail.getTax());
			woDetailList.add(woDetail);
		}

		workOrder.setWorkOrderDetailArray(woDetailList);
		// The order is saved before it is returned, so each call creates a new stored work order
		// even when the caller only displays the result.
		workOrderDAO.saveWorkOrder(workOrder);

		System.out.println("after loadEstimate ");
		return workOrder;
	}

	@Override
	public Service loadServiceById(Service service) {
		return serviceDAO.loadByServiceId(service);
	}

	/**
	 * Builds the edit dialog for one service line. It returns the line's assigned staff who pass
	 * checkBranches for userLogedZone, a slim list of staff that can be picked, the first
	 * schedule's dates in picker format, and the ServiceDetail that matches the line's role. The
	 * line must have a service, because the loop at the end reads its service detail rows.
	 */
	@Override
	public HashMap<String, Object> editServiceWorkOrderById(
			Long workOrderServiceId, Long clinetId, String dbTimeZone,
			String userLogedZone) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		WorkOrderDetail workOrderService = workOrderDAO
				.loadWorkOrderDetailById(workOrderServiceId);
		List<PartyContact> temp = new ArrayList<>();

		temp = workOrderService.getStaffList();
		List<PartyContact> tempList = new ArrayList<>();
		for (int i = 0; i < temp.size(); i++) {
			if (workOrderService.getStaffList().get(i)
					.checkBranches(userLogedZone)) {
				// The party is cleared on the loaded staff objects themselves, not on copies.
				// Anything that holds these instances afterwards sees no party.
				workOrderService.getStaffList().get(i).setParty(null);
				tempList.add(workOrderService.getStaffList().get(i));
			}
		}
		ArrayList<PartyContact> staffList = (ArrayList<PartyContact>) tempList;
		workOrderService.setStaffList(tempList);

		// placing partycontact object in another object
		List<PartyContact> list = new ArrayList<>();
		// Staff that can be picked come from the role lookup when the line has a role, otherwise
		// from all of the client's contacts. Each entry is rebuilt with only id, first name and
		// last name, so no other fields reach the view.
		if (workOrderService.getRole() != null) {

			System.out.println("In editServicerImpl");
			List<PartyContact> temp1 = workOrderDAO.loadStaffByRole(workOrderService.getRole().getId(),userLogedZone);
			for (PartyContact p : temp1) {
				PartyContact p2 = new PartyContact();
				p2.setId(p.getId());
				p2.setFirstName(p.getFirstName());
				p2.setLastName(p.getLastName());
				list.add(p2);
			}
		} else {
			List<PartyContact> temp1 = userDAO
					.loadPartyContactsByClientId(clinetId,userLogedZone);
			for (PartyContact p : temp1) {
				PartyContact p2 = new PartyContact();
				p2.setId(p.getId());
				p2.setFirstName(p.getFirstName());
				p2.setLastName(p.getLastName());
				list.add(p2);
			}
		}

		map.put("staffList", list);

		try {
			if (workOrderService.getStaffSchedule().size() > 0) {
				Date startDate = workOrderService.getStaffSchedule().get(0)
						.getStartDate();
				Date endDate = workOrderService.getStaffSchedule().get(0)
						.getEndDate();
				// Only the first schedule is used. Its dates are changed in place from UTC to
				// dbTimeZone, so the workOrderDetail placed in the map carries the converted
				// values as well. Any failure in this block is printed, and the map is then
				// returned without the date keys.
				workOrderService
						.getStaffSchedule()
						.get(0)
						.setStartDate(
								DateConversions.convertTimeZone(startDate,
										"UTC", dbTimeZone));
				workOrderService
						.getStaffSchedule()
						.get(0)
						.setEndDate(
								DateConversions.convertTimeZone(endDate, "UTC",
										dbTimeZone));
				String date = Commons.parseStringDateTimePicker(workOrderService.getStaffSchedule().get(0).getStartDate());
				String endTime = Commons.parseStringDateTimePicker(workOrderService.getStaffSchedule().get(0).getEndDate());
				map.put("woStartDate",date );
				map.put("woEndDate", endTime);
				System.out.println("i m here");
 				if(workOrderService
						.getStaffSchedule()
						.get(0).getServiceResolveDate()!= null)
				{
					Date resolveDateDb=DateConversions.convertTimeZone(workOrderService
							.getStaffSchedule()
							.get(0).getServiceResolveDate(), "UTC", dbTimeZone);
					System.out.println("resolveDateDb"+resolveDateDb);
					String resolveDateDbParse=Commons.parseStringDateTimePicker(resolveDateDb);
					System.out.println("resolveDateDbParse"+resolveDateDbParse);
					// The resolve time goes through the same UTC-to-dbTimeZone shift. An empty
					// string, not a missing key, marks a line that has not been resolved.
					map.put("resolveTime",resolveDateDbParse);
				}
				else
				{
					map.put("resolveTime","");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		map.put("workOrderDetail", workOrderService);
		// When several ServiceDetail rows share the line's role id, the last one in the list wins.
		// Without a role, no serviceDetail key is written.
		for (ServiceDetail serviceDetail : workOrderService.getService()
				.getServiceDetailArray()) {
			if (workOrderService.getRole() != null
					&& Objects.equals(serviceDetail.getRole().getId(), workOrderService
							.getRole().getId()))
				map.put("serviceDetail", serviceDetail);
		}
		return map;
	}

	@Override
	public void saveEditedService(Long workOrderId,
			WorkOrderDetail workOrderDetail, Double amout, Double qty,
			List<Long> staffIds, String staffNames) {
		workOrderDAO.saveEditedService(workOrderId, workOrderDetail, amout,
				qty, staffIds, staffNames);

	}

	@Override
	public HashMap<String, Object> editMaterialWorkOrderById(
			Long workOrderServiceId, Long clinetId) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		WorkOrderDetail workOrderService = workOrderDAO
				.loadWorkOrderDetailById(workOrderServiceId);
		map.put("workOrderDetail", workOrderService);
		map.put("materialDetail", workOrderService.getMaterial());

		return map;
	}

	/**
	 * Here amout is the unit price. Price is replaced only when one is given. Amount is amout
	 * times qty when both are present, otherwise amout alone, which can be null. Qty is always
	 * overwritten, even with null. For example, 12.5 and 4 give an amount of 50.
	 */
	@Override
	public void saveEditedMaterial(Long clinetId,
			WorkOrderDetail workOrderDetail, Double amout, Double qty) {

		WorkOrderDetail wod = workOrderDAO.loadWorkOrderDetailById(workOrderDetail.getId());
		if(amout != null)
			wod.setPrice(amout);
		
		if(amout != null && qty != null)
			wod.setAmount(amout*qty);
		else
			wod.setAmount(amout);
		wod.setShortDesc(workOrderDetail.getShortDesc());
		wod.setQty(qty);
		workOrderDAO.saveEditedMaterial(wod);
		
	}

	@Override
	public HashMap<String, Object> editWorkOrderById(Long workOrderId,
			Long clientId) {
		// String.valueOf on a null Long yields "null", and the parse inside
		// loadWorkOrderDetailById then throws NumberFormatException.
		return loadWorkOrderDetailById(clientId, String.valueOf(workOrderId));
	}

	@Override
	public void changeStatus(long workOrderId, String status) {
		workOrderDAO.changeStatus(workOrderId, status);

	}

	@Override
	public WorkOrder loadWorkOrderById(Long workOrderId) {
		WorkOrder workOrder = workOrderDAO.loadWorkOrderById(workOrderId, null);
		return workOrder;

	}

	@Override
	public List searchWorkOrder(Long clientId, String keyword, String serviceId,
			boolean activeStatus, String headerUrl, String userName,
			String createDate, Integer pageNo, boolean returnTotal) {
		// Same staff flattening as listAllWorkOrder: each loaded order gets the distinct staff
		// from all of its lines' schedules.
		List list = workOrderDAO.searchWorkOrder(clientId, keyword, serviceId,
				activeStatus, headerUrl, userName, createDate, pageNo,
				returnTotal);
		// adding all staffs to WorkOrder
		for (int i = 0; i < list.size(); i++) {
			WorkOrder workOrder = (WorkOrder) list.get(i);
			List<PartyContact> staffList = new ArrayList<PartyContact>();
			for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
				for (WorkOrderDetailSchedule schedule : detail
						.getStaffSchedule()) {
					if (schedule.getStaff() != null)
						if (!staffList.contains(schedule.getStaff()))
							staffList.add(schedule.getStaff());

				}
			}
			((WorkOrder) list.get(i)).getStaffList().addAll(staffList);
		}

		return list;
	}

	@Override
	public void removeWorkOrderDetails(Long workOrderId, Long workOrderDetailId) {
		workOrderDAO.removeWorkOrderDetails(workOrderId, workOrderDetailId);
	}

	@Override
	public void removeCannedResponce(long workOrderId, long cannedResponseId) {

		workOrderDAO.removeCannedResponce(workOrderId, cannedResponseId);
	}

	@Override
	public Boolean checkduplicateWorkOrderNumber(WorkOrder workOrder,
			Long clinetId) {
		return workOrderDAO.checkduplicateWorkOrderNumber(workOrder, clinetId);
	}

	/**
	 * Handles a drag in the calendar. userID is HTML that holds a hidden input, and getData takes
	 * out its value. A value such as "U17-..." gives staff id 17 and calls calenderScheduleTask
	 * with false; an "S" prefix calls it with true. Values with any other prefix do nothing.
	 */
	@Override
	public void changeTaskSchedule(String workOrderDetailId, String startDate,
			String endDate, String userID, Long page, String myTimezone) {
		System.out.println("" + workOrderDetailId + startDate + endDate
				+ userID + myTimezone);
		// getData throws ArrayIndexOutOfBoundsException when the hidden-input marker is missing,
		// so the null and length checks that follow only guard results that getData cannot
		// produce.
		String tempArray[] = getData(userID);
		if (tempArray != null && tempArray.length >= 2) {
			String stuffIDInfo = tempArray[1];
			if (stuffIDInfo.startsWith("U")) {
				String[] userDetails = stuffIDInfo.split("-");
				if (userDetails != null && userDetails.length > 0) {
					Long newStaffId = Commons.parseLong(userDetails[0].trim()
							.replace("U", ""));
					Long workoerkserviceId = Commons
							.parseLong(workOrderDetailId);
					Date start = null;
					Date end = null;
					try {
						// The text before "GMT" is parsed by the deprecated Date(String)
						// constructor, which reads a value without a zone in the JVM default zone.
						// myTimezone goes to the DAO separately. A parse failure is printed and
						// passes a null date to the DAO.
						start = new Date(startDate.split("GMT")[0].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						end = new Date(endDate.split("GMT")[0].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("" + newStaffId + workoerkserviceId
							+ start + end + myTimezone);
					workOrderDAO.calenderScheduleTask(newStaffId,
							workoerkserviceId, start, end, myTimezone, false);
				}
			} else if (stuffIDInfo.startsWith("S")) {
				String[] userDetails = tempArray[1].split("-");
				if (userDetails != null && userDetails.length > 0) {
					Long newStaffId = Commons.parseLong(userDetails[0].trim()
							.replace("S", ""));
					Long workoerkserviceId = Commons
							.parseLong(workOrderDetailId);
					Date start = null;
					Date end = null;
					try {
						start = new Date(startDate.split("GMT")[0].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						end = new Date(endDate.split("GMT")[0].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("" + newStaffId + workoerkserviceId
							+ start + end + myTimezone);
					workOrderDAO.calenderScheduleTask(newStaffId,
							workoerkserviceId, start, end, myTimezone, true);
				}
			}
		}
	}

	/**
	 * Replaces one service line's schedules with new ones and then works out the order's job
	 * status again. Each staff id gets its own schedule with the given status and the dates
	 * converted from dateTimeZone. A null staff list produces one schedule with no staff. In both
	 * cases an active order that is still Open moves to Scheduled. A null status throws
	 * NullPointerException at equalsIgnoreCase.
	 */
	@Override
	public WorkOrder assignStaffToService(Long userId,
			String dateTimeZone, Long workOrderId, Long workOrderDetailId,
			List<Long> staffIds, String status, Date startDate, Date endDate, Date resolveDate) {
		List<WorkOrderDetailSchedule> staffScheduleList = new ArrayList<WorkOrderDetailSchedule>();
		WorkOrderDetail workOrderDetail = workOrderDAO
				.loadWorkOrderDetailById(workOrderDetailId);

		// With no work order id, the order is found through the detail instead, and its id is
		// used below.
		final WorkOrder workOrders;
		if(workOrderId!= null )
		{
			workOrders=workOrderDAO.loadWorkOrderById(
					workOrderId, userId);
		}
		else
		{
			workOrders=workOrderDAO
					.loadWorkOrderByDetails(workOrderDetailId);
			workOrderId = workOrders.getId();
		}

		// save start and end date and time

		if (staffIds != null) {
			for (Long staffId : staffIds) {
				WorkOrderDetailSchedule staffSchedule = new WorkOrderDetailSchedule();
				staffSchedule.setStatus(status);
				// A Resolved schedule records when it was resolved: the given resolveDate shifted
				// from dateTimeZone, or now with resolveStatus "Web" when no date is given. Other
				// statuses leave both fields unset.
				if(status.equalsIgnoreCase("Resolved"))
				{
					if(resolveDate!= null)
					{
						staffSchedule.setServiceResolveDate(DateConversions.convertTimeZone(resolveDate, dateTimeZone));
					}
					else
					{
						staffSchedule.setServiceResolveDate(DateConversions.convertTimeZone(new Date()));
						staffSchedule.setResolveStatus("Web");
					}
					
				}
				staffSchedule.setStaff(partyDAO.loadPartyContactById(""
						+ staffId));
				staffSchedule.setStartDate(DateConversions.convertTimeZone(startDate, dateTimeZone));
				staffSchedule.setEndDate(DateConversions.convertTimeZone(endDate,dateTimeZone));
				staffScheduleList.add(staffSchedule);
			}
			if(workOrders.getJobStatus() != null &&  workOrders.getIsActive() != null && workOrders.getIsActive() && workOrders.getJobStatus().equalsIgnoreCase("Open"))
			workOrderDAO.changeStatus(workOrderId, "Scheduled");
		}
		else
		{
			WorkOrderDetailSchedule staffSchedule = new WorkOrderDetailSchedule();
			staffSchedule.setStatus(status);
			staffSchedule.setStartDate(DateConversions.convertTimeZone(startDate, dateTimeZone));
			staffSchedule.setEndDate(DateConversions.convertTimeZone(endDate,dateTimeZone));
			staffScheduleList.add(staffSchedule);
			if(workOrders.getJobStatus() != null && workOrders.getIsActive() != null && workOrders.getIsActive() && workOrders.getJobStatus().equalsIgnoreCase("Open"))
				workOrderDAO.changeStatus(workOrderId, "Scheduled");
	}
		WorkOrder workOrder = null;


		// The new list replaces all existing schedules of the line instead of adding to them, so
		// staff who are left out of staffIds are unassigned.
		workOrderDetail.setStaffSchedule(staffScheduleList);

		if (workOrderDAO.updateWorkOrderDetails(workOrderDetail)) {
			System.out.println("workorder details updated");
		}

		// The order is reloaded after the update, so the status count below sees the schedules
		// that were just stored, not the in-memory ones.
		workOrder = workOrderDAO.loadWorkOrderById(workOrderId, userId);
		// automatically set this status of staffSchedule
		HashMap<String, Integer> result = checkWorkOrderStatus(workOrder);
		// Complete is set only when every line's first schedule is Resolved; for example 3 lines
		// and 3 Resolved. Scheduled is set when some line has schedules and some first status is
		// Open. Open is set when no first status is Open and some line has no schedule; for
		// example 1 Resolved line and 1 unscheduled line. Any other mix leaves the status as
		// loaded.
		if (result.get("Resolved") != null
				&& result.get("Resolved") == workOrder.getWorkOrderDetailArray()
						.size()) {
			workOrder.setJobStatus("Complete");
			changeStatus(workOrder.getId(), "Complete");
		} else if (result.get("Scheduled") != null
				&& result.get("Scheduled") > 0
				&& result.get("Open") != null
				&& result.get("Open") > 0) {
			workOrder.setJobStatus("Scheduled");
			workOrderDAO.saveWorkOrder(workOrder);
		} else if (result.get("Open") == null
				&& result.get("NotScheduled") != null
				&& result.get("NotScheduled") > 0) {
			workOrder.setJobStatus("Open");
			workOrderDAO.saveWorkOrder(workOrder);
		}
		return workOrder;
	}

	/**
	 * Counts lines by their first schedule only. "Scheduled" counts every line that has at least
	 * one schedule, whatever its status; "Open" and "Resolved" count first statuses;
	 * "NotScheduled" counts lines without schedules. A key is present only once its count reaches
	 * 1, so callers must treat a missing key as zero. A first schedule with a null status throws
	 * NullPointerException.
	 */
	private HashMap<String, Integer> checkWorkOrderStatus(WorkOrder workOrder) {
		HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
		if (workOrder != null) {
			for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
				if(detail.getStaffSchedule()!= null && detail.getStaffSchedule().size() >0) {
					
					Integer count = resultMap.get("Scheduled");
					if (count == null)
						count = 1;
					else
						count++;

					resultMap.put("Scheduled", count);
					if (detail.getStaffSchedule().get(0).getStatus()
							.equalsIgnoreCase("Open")) {
						count = resultMap.get("Open");
						if (count == null)
							count = 1;
						else
							count++;

						resultMap.put("Open", count);
					}
					if (detail.getStaffSchedule().get(0).getStatus()
							.equalsIgnoreCase("Resolved")) {
						count = resultMap.get("Resolved");
						if (count == null)
							count = 1;
						else
							count++;

						resultMap.put("Resolved", count);
					}
				} else {
					Integer count = resultMap.get("NotScheduled");
					if (count == null)
						count = 1;
					else
						count++;

					resultMap.put("NotScheduled", count);
				}
			}

		}
		return resultMap;
	}

	/**
	 * Splits the text at the hidden-input marker and removes every "'>" from the second part.
	 * "Name<input type='hidden' value='U17-x'>" gives ["Name", "U17-x"]. If the marker appears
	 * twice, only the second element is cleaned.
	 */
	private String[] getData(String value) {

		int position = value
				.indexOf("<input type=\'hidden\' value=\'");
		String[] result = value.split("<input type=\'hidden\' value=\'");
		result[1] = result[1].replace("\'>", "");
		return result;
	}
	
	/**
	 * Marks the original line as having feedback and saves that flag first. It then stores a
	 * separate feedback line built from the same instance, with new staff schedules, the given
	 * description and a service looked up for feedback. The status is applied to every new
	 * schedule; no resolve date is set here.
	 */
	@Override
	public void updateFeedbackService(Long workOrderId, Long userId,
			Long workOrderDetailId, String status, String resolveTime, Date startDate, Date endDate,
			List<Long> staffArray, String shortDescription,Long serviceId, String dateTimeZone) {
		
		final WorkOrderDetail workOrderDetail= workOrderDAO.loadWorkOrderDetailById(workOrderDetailId);
		workOrderDetail.setFeedback_flag(true);
		workOrderDAO.updateWorkOrderDetails(workOrderDetail);
		WorkOrderDetail newWorkOrderDetail= new WorkOrderDetail();
		List<WorkOrderDetailSchedule> staffScheduleList = new ArrayList<WorkOrderDetailSchedule>();
	
		// save start and end date and time

		if (staffArray != null) {
			for (Long staffId : staffArray) {
				WorkOrderDetailSchedule staffSchedule = new WorkOrderDetailSchedule();
				staffSchedule.setStatus(status);
				staffSchedule.setStaff(partyDAO.loadPartyContactById(""
						+ staffId));
				staffSchedule.setStartDate(DateConversions.convertTimeZone(startDate, dateTimeZone));
				staffSchedule.setEndDate(DateConversions.convertTimeZone(endDate,dateTimeZone));
				staffScheduleList.add(staffSchedule);
			}
		}
		
		// loading service
		Service service = new Service();
		// When the lookup returns several services, the last one is used. An empty result leaves a
		// blank new Service on the feedback line.
		List<Service> servicearray=serviceDAO.loadAllServicesFeedbackForSave(userId,serviceId);
		for(final Service serviceObj :servicearray)
		{
			service = serviceObj;
		}
		
		// This is the same instance as the original, not a copy. Clearing its id after the flag
		// update makes the save below insert a new row. Each attachment's id is cleared the same
		// way.
		newWorkOrderDetail=workOrderDetail;
		newWorkOrderDetail.setId(null);
		
		if(newWorkOrderDetail.getAttachmentList() != null && newWorkOrderDetail.getAttachmentList().size() >0)
			for(final Attachment attachment : newWorkOrderDetail.getAttachmentList())
				attachment.setId(null);
		newWorkOrderDetail.setIsFeedback(true);
		newWorkOrderDetail.setShortDesc(shortDescription);
		
		newWorkOrderDetail.setService(service);

		newWorkOrderDetail.setStaffSchedule(staffScheduleList);
		// saving the feedback copy
		workOrderDAO.saveFeedbackWorkOrderDetails(newWorkOrderDetail,
				workOrderId);
		
	}

	@Override
	public WorkOrder createAndAssignStaffToRepeatedService(Long workOrderId,
			String status, Long userId, Long serviceId,
			List<Long> staffId, String timeZone, Date startDate, Date endDate, String dateTimeZone, Integer type, Integer value ) {
		return workOrderDAO.createAndAssignStaffToRepeatedService(workOrderId, status, userId, serviceId, staffId, timeZone, startDate, endDate, dateTimeZone, type, value);
		}

	/**
	 * "taxYes" (in any case) attaches the tax with taxId and marks the material taxable. Any other
	 * option marks it not taxable but keeps whatever tax it already had. The material is saved
	 * first so that addWorkOrderDetails can reload and price it. A null taxOption throws
	 * NullPointerException, and the method always returns null.
	 */
	@Override
	public WorkOrder saveMaterial(Material material, String taxOption,
			Long taxId, Long workOrderId, Double quantity) {
		
		if(taxOption.equalsIgnoreCase("taxYes")) {
			Tax tax = masterSettingDAO.getTaxById(taxId);
			material.setTaxable(true);
			material.setTax(tax);
		}else {
			material.setTaxable(false);
		}
		
		materialDAO.saveOrUpdateMaterial(material);
		WorkOrderDetail workOrderDetail = new WorkOrderDetail();
		workOrderDetail.setMaterial(material);
		workOrderDetail.setQty(quantity);
		addWorkOrderDetails(workOrderId, workOrderDetail);
		return null;
	}

	/**
	 * The same tax handling as saveMaterial, applied to a service. The role id of -1 makes
	 * addWorkOrderDetails drop the role and use the service's own rate. A null quantity skips the
	 * service branch there, so the service is saved but no line is added.
	 */
	@Override
	public WorkOrder saveService(Service service, String taxOption, Long taxId,
			Long workOrderId, Double quantity) {

		if(taxOption.equalsIgnoreCase("taxYes")) {
			Tax tax = masterSettingDAO.getTaxById(taxId);
			service.setTaxable(true);
			service.setTax(tax);
		}else {
			service.setTaxable(false);
		}
		
		serviceDAO.saveOrUpdateService(service);
		WorkOrderDetail workOrderDetail = new WorkOrderDetail();
		workOrderDetail.setService(service);
		workOrderDetail.setQty(quantity);
		workOrderDetail.setRole(new Role());
		workOrderDetail.getRole().setId(-1L);
		addWorkOrderDetails(workOrderId, workOrderDetail);
		return null;

	}

	@Override
	public WorkOrder saveCannedResponse(Long workOrderId,
			CannedResponses cannedResponces, Long userId) {
		// The response is appended to the loaded order's own list without a duplicate check, so
		// adding the same response twice stores it twice.
		List<CannedResponses> responcesList = new ArrayList<>();
		WorkOrder workorder = workOrderDAO
				.loadWorkOrderById(workOrderId, userId);
		responcesList = workorder.getCannedResponsesArray();
		responcesList.add(cannedResponces);
		workorder.setCannedResponsesArray(responcesList);
		if (workOrderDAO.updateWorkOrder(workorder)) {
			System.out.println("Work order save");
		}
		return workorder;
	}

	/**
	 * The keys "mconsumption" and "timeSheets" are read back by serviceCountCostingReport, which
	 * calls this for each detail with a null client and zone.
	 */
	@Override
	public HashMap<String, Object> loadWorkorderDetails(
			long workOrderDetailId, Long clientId, String timeZone) {
		List<Comments> comments = workOrderDAO.listCommentsByWorkorderDetails(
				workOrderDetailId, clientId);
		List<WodServiceMaterialConsumption> mConsumption = workOrderDAO
				.listMaterialByWorkorderDetails(workOrderDetailId, clientId);
		List<WDTimeSheet> timeSheets = workOrderDAO
				.listTimeSheetByWorkorderDetails(workOrderDetailId, clientId);
		HashMap<String, Object> map = new HashMap<>();
		map.put("comments", comments);
		map.put("mconsumption", mConsumption);
		map.put("timeSheets", timeSheets);
		map.put("workOrderDetailId", workOrderDetailId);
		return map;
	}

	/**
	 * Fills each line of the given order in place and returns the same instance. Each line costs
	 * three DAO queries.
	 */
	@Override
	public WorkOrder loadWorkOrderDetailsById(WorkOrder workOrder, Long clientId) {
		for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
			List<Comments> comments = workOrderDAO
					.listCommentsByWorkorderDetails(detail.getId(), clientId);
			List<WodServiceMaterialConsumption> mConsumption = workOrderDAO
					.listMaterialByWorkorderDetails((detail.getId()), clientId);
			List<WDTimeSheet> timeSheets = workOrderDAO
					.listTimeSheetByWorkorderDetails((detail.getId()), clientId);

			detail.setComments(comments);
			detail.setMaterialConsumptions((mConsumption));
			detail.setWdTimeSheets(timeSheets);
		}
		return workOrder;
	}

	@Override
	public WorkOrder saveWorkOrderCannedResponse(long workOrderId,
			long cannedResponseId) {
		return workOrderDAO.saveWorkOrderCannedResponse(workOrderId,
				cannedResponseId);
	}

	@Override
	public WorkOrder loadWorkOrderbyClientId(Long clientId, String id2) {
		return workOrderDAO.loadWorkOrderbyClientId(clientId, id2);
	}

	/**
	 * Returns one map per attachment of the line, holding its content as Base64 text and its
	 * creation date. The line must have a non-null attachment list.
	 */
	@Override
	public List showServiceImages(long workOrderDetailId, String contextPath) {
		WorkOrderDetail workOrderDetail = workOrderDAO
				.loadWorkOrderDetailById(workOrderDetailId);
		List<HashMap> list = new ArrayList<>();
		for (int i = 0; i < workOrderDetail.getAttachmentList().size(); i++) {
			HashMap<String, Object> serviceMap = new HashMap<>();
			serviceMap.put("imageService",
					Base64.encode(workOrderDetail.getAttachmentList()
							.get(i).getContent()));
			serviceMap.put("date", workOrderDetail.getAttachmentList().get(i)
					.getCreateDate());
			list.add(serviceMap);
		}
		return list;
	}

	@Override
	public List<WorkOrderDetail> loadAllServiceByClientId(Long clientId,
			String keyword, String dateZone) {
		return workOrderDAO.loadAllServiceByClientId(clientId, keyword,
				dateZone);
	}

	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdServices(Long clientId,
			String keyword, String dateZone, Integer page) {
		return workOrderDAO.loadAllServiceByClientIdServices(clientId, keyword,
				dateZone, page);
	}

	@Override
	public Long loadAllServiceByClientIdCount(Long clientId, String status,
			String dateZone) {
		return workOrderDAO.loadAllServiceByClientIdCount(clientId, null,
				dateZone);
	}

	@Override
	public List<WorkOrderDetail> loadAllFeedbackServiceByClientId(Long clientId,
			String keyword, String dateZone) {
		return workOrderDAO.loadAllFeedbackServiceByClientId(clientId, keyword,
				dateZone);
	}

	/**
	 * dateRange is "MM/dd/yyyy - MM/dd/yyyy", taken from characters 0-9 and 13-22. The pattern
	 * stops after the minutes and parse reads only the text it needs, so the added seconds are
	 * ignored and both bounds fall at midnight. Both bounds are then shifted from timeZone to UTC.
	 * An empty range leaves both bounds null; a parse failure is printed and leaves whatever was
	 * set so far.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDate(
			Long clientId, String dateRange, String keyword,
			String timeZone, String view, Long page,
			String userType) {
		Date startDate = null;
		Date endDate = null;
		if (dateRange.length() != 0) {
			String startDateNew = dateRange.substring(0, 10);
			startDateNew = startDateNew + " 00:00:00";
			String endDateNew = dateRange.substring(13, 23);
			endDateNew = endDateNew + " 00:00:00";
			SimpleDateFormat formatter = new SimpleDateFormat(
					"M/d/y HH:mm");
			try {
				startDate = formatter.parse(startDateNew);
				startDate = DateConversions
						.convertTimeZone(startDate, timeZone, "UTC");

				endDate = formatter.parse(endDateNew);
				endDate = DateConversions
						.convertTimeZone(endDate, timeZone, "UTC");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return workOrderDAO.loadAllServiceByClientIdAndKeyWordsAndSearchDate(
				startDate, endDate, keyword, clientId, view, page, userType);
	}

	@Override
	public List<WorkOrderDetail> loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(
			Long clientId, String dateRange, String keyword,
			String timeZone, String view, Long page,
			String userType) {
		Date startDate = null;
		Date endDate = null;
		// The same range parsing as the non-feedback search; only the DAO query differs.
		if (dateRange.length() != 0) {
			String startDateNew = dateRange.substring(0, 10);
			startDateNew = startDateNew + " 00:00:00";
			String endDateNew = dateRange.substring(13, 23);
			endDateNew = endDateNew + " 00:00:00";
			SimpleDateFormat formatter = new SimpleDateFormat(
					"M/d/y HH:mm");
			try {
				startDate = formatter.parse(startDateNew);
				startDate = DateConversions
						.convertTimeZone(startDate, timeZone, "UTC");

				endDate = formatter.parse(endDateNew);
				endDate = DateConversions
						.convertTimeZone(endDate, timeZone, "UTC");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return workOrderDAO
				.loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(
						startDate, endDate, keyword, clientId, view, page, userType);
	}


	@Override
	public WorkOrder getWorkOrderbyWorkOrderId(long id, Long id2) {
		return workOrderDAO.getWorkOrderbyWorkOrderId(id, id2);
	}

	@Override
	public WorkOrderDetail getWorkOrderDetailById(long id) {
		return workOrderDAO.getWorkOrderDetailById(id);
	}

	/**
	 * Blank text stores nothing. With a positive commentId the existing comment gets the new text
	 * (not trimmed) and a new timestamp, and keeps its type and reference. Otherwise a new comment
	 * is created with trimmed text, linked to workorderId under the reference type
	 * "workOrderDetails", with type as its name and comment type 2.
	 */
	@Override
	public void saveComment(long workorderId, String comment, Long commentId,
			String type) {
		if (comment != null && comment.trim().length() > 0) {
			Comments savedComment = new Comments();
			if (commentId != null && commentId > 0) {
				savedComment = workOrderDAO.getCommentById(commentId);
				savedComment.setDesciption(comment);
				savedComment
						.setCreatedate(DateConversions.convertTimeZone(new Date()));
			} else {
				savedComment.setDesciption(comment.trim());
				savedComment
						.setCreatedate(DateConversions.convertTimeZone(new Date()));
				savedComment.setReferenceId(workorderId);
				savedComment.setReferenceType("workOrderDetails");
				savedComment.setName(type);
				savedComment.setType(2); // remark
			}

			workOrderDAO.saveComment(savedComment);
		}
	}

	/**
	 * serviceDateRange is split on every "-". With "MM/dd/yyyy - MM/dd/yyyy" the two parts keep
	 * their surrounding spaces and are passed to convertStringtoDate as they are. Nothing is
	 * updated unless all three dates parse and number is not blank. Any exception ends the call
	 * silently.
	 */
	@Override
	public void updateWorkOrderDates(String timezone,Long id, String number, String serviceDate,
			String serviceDateRange) {
		try {
			String dateRange[]=  serviceDateRange.split("-");
			Date sDate=  DateConversions.convertStringtoDate(serviceDate,"MM/dd/yyyy");
			Date startDate=  DateConversions.convertStringtoDate(dateRange[0],"MM/dd/yyyy");
			Date endDate=  DateConversions.convertStringtoDate(dateRange[1],"MM/dd/yyyy");
			if(id != null && number != null && !number.trim().equals("") && sDate != null && startDate != null && endDate != null )
			{
			workOrderDAO.updateWorkOrderDates(id,number,DateConversions.convertTimeZone(sDate, timezone),DateConversions.convertTimeZone(startDate, timezone),DateConversions.convertTimeZone(endDate, timezone));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * startDate holds the frequency word ("Daily", "Weekly", "Monthly" or "Yearly"), interval is
	 * the step, and loop is the number of copies. The original becomes number-0001 with sequence
	 * 1. Copy i is shifted by i times the step: Weekly with interval 2 and loop 3 gives copies 14,
	 * 28 and 42 days later, numbered -0002 to -0004 with sequences 2 to 4.
	 */
	@Override
	public void recurringWorkOrder(Long id, String startDate,
			String interval, Long loop, String timezone) {
	WorkOrder mainWorkOrder = workOrderDAO.loadWorkOrderById(id,null);
	// The plain number is captured before the original is renamed, so the copies get number-0002
	// and not number-0001-0002.
	String basicNumber = mainWorkOrder.getWorkOrderNumber();
	mainWorkOrder.setWorkOrderNumber(basicNumber+"-"+StringUtils.leftPad(Integer.toString(1), 4, '0'));
	mainWorkOrder.setIsRecurring(true);
	mainWorkOrder.setSequenceNumber(1);

	workOrderDAO.updateWorkOrder(mainWorkOrder);
	// loop is a Long and is unboxed for the comparison, so a null loop throws NullPointerException
	// before any copy is made.
	for(int i=1;i<=loop;i++)
	{
		try {
			// The order is reloaded on each pass because makeIdsZero clears the ids and changes
			// the loaded instance. Each copy's shift is therefore measured from the stored
			// original dates, not from the previous copy.
			WorkOrder workOrder = workOrderDAO.loadWorkOrderById(id,null);
			String workOrderNumber = basicNumber;
			Calendar cal = Calendar.getInstance();
			 
			Date actualStartDate =workOrder.getStartDate();
			Date actualEndDate =workOrder.getEndDate();
			// A non-numeric interval throws here on every pass. Each pass's exception is printed
			// and the loop goes on, so no copies are saved.
			int loopValue = Integer.parseInt(interval);
			// A frequency word that matches none of the four branches leaves the dates unshifted,
			// so every copy has the original's dates.
			if( startDate.equals("Daily"))
			{
				cal.setTime(actualStartDate);
				cal.add(Calendar.DAY_OF_MONTH, i*loopValue);
				actualStartDate = cal.getTime();
				workOrder.setStartDate(actualStartDate);
				
				cal.setTime(actualEndDate);
				cal.add(Calendar.DAY_OF_MONTH, i*loopValue);
				actualEndDate = cal.getTime();
				workOrder.setEndDate(actualEndDate);
				
			}
			else if( startDate.equals("Weekly"))
			{
				cal.setTime(actualStartDate);
				cal.add(Calendar.DAY_OF_MONTH, i*loopValue*7);
				actualStartDate = cal.getTime();
				workOrder.setStartDate(actualStartDate);
				
				cal.setTime(actualEndDate);
				cal.add(Calendar.DAY_OF_MONTH, i*loopValue*7);
				actualEndDate = cal.getTime();
				workOrder.setEndDate(actualEndDate);
			}
			else if( startDate.equals("Monthly"))
			{
				cal.setTime(actualStartDate);
				cal.add(Calendar.MONTH, i*loopValue);
				actualStartDate = cal.getTime();
				workOrder.setStartDate(actualStartDate);
				
				cal.setTime(actualEndDate);
				cal.add(Calendar.MONTH, i*loopValue);
				actualEndDate = cal.getTime();
				workOrder.setEndDate(actualEndDate);
				
			}
			else if( startDate.equals("Yearly"))
			{
				cal.setTime(actualStartDate);
				cal.add(Calendar.YEAR, i*loopValue);
				actualStartDate = cal.getTime();
				workOrder.setStartDate(actualStartDate);
				
				cal.setTime(actualEndDate);
				cal.add(Calendar.YEAR, i*loopValue);
				actualEndDate = cal.getTime();
				workOrder.setEndDate(actualEndDate);
				
			}
			
			
			workOrder = makeIdsZero(workOrder,i,workOrderNumber );
			workOrder.setParentWorkOrder(mainWorkOrder);
			workOrder.setSequenceNumber(i+1);
			// Each copy is saved with its own detail and canned-response lists. A failure on one
			// copy does not stop the later copies.
			workOrderDAO.saveRecurringWorkOrder(workOrder,workOrder .getWorkOrderDetailArray(),workOrder.getCannedResponsesArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}

	/**
	 * Prepares a loaded order to be saved as a new row. It clears the order and schedule ids,
	 * renames it, rebuilds the detail list from copy-constructed lines, and puts the canned
	 * responses into a fresh list. That list holds the same response objects, not copies.
	 */
	private WorkOrder makeIdsZero(WorkOrder workOrder, int i,String basicNumber) {
		
		workOrder.setId(null);
		// The suffix is i+1 padded to four digits: basic number "0042" with i of 1 gives
		// "0042-0002".
		basicNumber += "-"+StringUtils.leftPad(Integer.toString(i+1), 4, '0');
		// Names longer than 25 characters are cut to their first 25. A 22-character base plus
		// "-0002" makes 27 characters, so the last two digits of the suffix are lost.
		workOrder.setWorkOrderNumber(basicNumber.length() > 25 ? basicNumber.substring(0, 25): basicNumber );
		if(workOrder.getWorkOrderSchedule()!=null)
		{
			workOrder.getWorkOrderSchedule().setId(null);;
		}
		if( workOrder.getWorkOrderDetailArray()!= null && workOrder.getWorkOrderDetailArray().size() >0)
		{
			List<WorkOrderDetail> workOrderDetailArray = workOrder.getWorkOrderDetailArray();
			workOrder.setWorkOrderDetailArray(null);
			workOrder.setWorkOrderDetailArray(new ArrayList<WorkOrderDetail>());
			for (WorkOrderDetail detail : workOrderDetailArray) {
				WorkOrderDetail copy= copy(detail);
				if(copy!=null)
					workOrder.getWorkOrderDetailArray().add(copy);
			}
			
		}
		
		
		
		
		if( workOrder.getCannedResponsesArray()!= null && workOrder.getCannedResponsesArray().size() >0)
		{
			List<CannedResponses> cannedResponsesArray = workOrder.getCannedResponsesArray();
			workOrder.setCannedResponsesArray(null);
			workOrder.setCannedResponsesArray(new ArrayList<CannedResponses>());
			workOrder.getCannedResponsesArray().addAll(cannedResponsesArray);
		}
		
		return workOrder;
	}
	/**
	 * A null line yields null, and makeIdsZero skips it instead of adding it to the copy.
	 */
	private WorkOrderDetail copy(WorkOrderDetail detail) {
		if(detail!= null)
		{
			return new WorkOrderDetail(detail);
		}
		return null;
	}

	@Override
	public byte[] getWorkorderDetailAttachment(int id) {
		return workOrderDAO.getWorkorderDetailAttachment(id);

	}

	@Override
	public Comments getCommentById(Long id) {
		return workOrderDAO.getCommentById(id);
	}

	/**
	 * Makes one payment row for each contract whose completed work order count equals an entry in
	 * its comma-separated payment frequency list. For "3,6,9" with 6 orders completed, the row
	 * shows treatment number 6. A bad entry or a missing part throws inside the try, and the rest
	 * of that contract is skipped.
	 */
	@Override
	public List paymentReportData(Long id, String dateRange, String timezone, String headerUrl,String headerText,String footerText,String name) {
		
		List<PaymentData>list = new ArrayList<PaymentData>();
		List<AssetContract> contractList = assetDAO.getAllReportContractByKeyword(id, headerText, footerText,name);
		// The print date is now, shifted from the JVM default zone into timezone and formatted
		// like "05 March 2024" (day, full month name, year).
		String currentDate=DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(new Date(), TimeZone.getDefault().getID(), timezone),"dd MMMMM yyyy");
		for (AssetContract assetContract : contractList ) {
			PaymentData data= new PaymentData();
			try {
				String[] paymentFrequency= assetContract.getPaymentTerms().getPaymentFrequencyrow().split(",");
				for (int i=0; i < paymentFrequency.length; i++) {
					// The same PaymentData object is filled on every match, so two equal entries
					// in the frequency list add one object to the list twice.
					if(assetContract !=null && Integer.parseInt(paymentFrequency[i]) ==  assetContract.getCompleteWOCount() )
					{
						if(assetContract.getContractPaymentValue() != null)
						data.setPaymentValue(assetContract.getContractPaymentValue());
						
						data.setPaymentFrequency(assetContract.getPaymentTerms().getName());
						data.setContractNo(assetContract.getContractId());
						data.setContractName(assetContract.getCustomer().getPartyName());
						if(assetContract.getFromDate() != null)
						{
							data.setContractDate(DateConversions.parseDateTimePicker(assetContract.getFromDate(),"dd-MM-yy"));
						}
						data.setSalesRep(assetContract.getCustomField3());
						data.setHeaderUrl(headerUrl);
						if(assetContract.getCompleteWOCount() != null)
						{
							data.setTreatmentNumber(assetContract.getCompleteWOCount());
						}
						data.setCurrentDate(currentDate);
						list.add(data);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}

	/**
	 * serviceDateRange is "dd/MM/yyyy - dd/MM/yyyy". A parse failure is ignored and leaves the
	 * bound null. The bounds are shifted from UTC into timeZone before the contract query. Each
	 * contract whose first site has an area is costed with allAreaWiseCostingData.
	 */
	@Override
	public List areaWiseData(Long userId, String headerText,String timeZone,Long id,String serviceDateRange,String headerDate) {

		List<AreaWiseCosting> list = new ArrayList<AreaWiseCosting>();
		Date startDate =null;
		Date endDate =null;
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
		String dateRange[] = serviceDateRange.split(" - ");
		if(serviceDateRange != null ){
		try {			
			 startDate = dateRange.length>0 ? formatDate.parse(dateRange[0]):null;
			 endDate = dateRange.length>1 ? formatDate.parse(dateRange[1]) : null ;	
			} catch (Exception e) {
			}
		}
		 Date date1=DateConversions.convertTimeZone(startDate,"UTC",timeZone);
		 Date date2 = DateConversions.convertTimeZone(endDate,"UTC",timeZone);
		// The shifted bounds go to the query, but the unshifted ones are passed to
		// allAreaWiseCostingData for the printed dates.
		List<AssetContract> contractList =workOrderDAO.loadAssetContactById(userId,headerText,timeZone,id,date1,date2);
		
		HashMap<Long, AreaWiseCosting> areamap= new HashMap<Long, AreaWiseCosting>();
	try {
		// The try surrounds the whole loop, so a contract with no site, customer group or assigned
		// staff ends the loop. Contracts after it are not reported.
		for (AssetContract assetContract : contractList) {
			if(assetContract.getContractSite().get(0).getLocation().getAreaObj() != null )
			{
				AreaWiseCosting costing = new AreaWiseCosting();
				Long areaId= assetContract.getContractSite().get(0).getLocation().getAreaObj().getId();
				String areaName=assetContract.getContractSite().get(0).getLocation().getAreaObj().getName();
				String groupName= assetContract.getCustomer().getCustomerGroup().getName();
				String headerDates= headerDate;
				String crewleaderName= assetContract.getAssignedTo().getFirstName();
				AreaWiseCosting data=allAreaWiseCostingData(assetContract.getId(),timeZone,areaName,groupName,headerDates,startDate,endDate,crewleaderName);
				// The map is keyed by area id, so when several contracts share an area the last
				// one costed replaces the others.
				areamap.put(areaId, data);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	List<Long> keys = new ArrayList<Long>();
	keys.addAll(areamap.keySet());
	// Each area in the map gives one row, in HashMap iteration order, so the row order is not
	// defined.
	for (Long area : areamap.keySet())
	{
		if(keys.contains(area))
		{
			list.add(areamap.get(area));
			keys.remove(area);
			if(keys.contains(area)) 
			{
				if(areamap.get(area) != null )
				{
					list.add(areamap.get(area));
				}
				keys.remove(area);
			}
		}
	}
		return list;
	}

	/**
	 * Sums the cost totals from the first row of each of the contract's work orders. Total cost is
	 * man-hour plus material plus travel cost, and profit is the contract value minus that. For
	 * example, 1200 plus 300 plus 150 gives 1650, and a value of 2000 gives a profit of 350. Every
	 * figure is formatted as text.
	 */
	public AreaWiseCosting allAreaWiseCostingData(long contractId,String timeZone,String area,String customerGorup,String headerDates,Date fromDate, Date toDate,String crewleaderName) {
		
		AreaWiseCosting costing = new AreaWiseCosting();
		double salesdata=0.0;
		Double totalCost = 0.0;
		Double totalProfit=0.0;
		
		Double manHourCost=0.0;
		Double materialCost=0.0;
		Double travellingCost=0.0;
		Double traval =0.0;
		Double services=0.0;
		List<CostingReportRow> rowList = assetServiceImpl.loadContractCostingData(contractId,timeZone,null,null);
		for (CostingReportRow row : rowList) {
			// Each work order's rows start at id 0 and share its totals; the contract value is
			// the same on each.
			if(row.getId() == 0)
			{
				manHourCost +=row.getCommonDetails().getTotalManHoursCost();
				materialCost +=row.getCommonDetails().getTotalMaterialCost();
				travellingCost +=row.getCommonDetails().getTotalTravelHoursCost();
				// The contract value is assigned, not added, because every work order of one
				// contract carries the same value.
				salesdata =row.getCommonDetails().getWorkOrder().getAssetContract().getContractValue();
				traval +=row.getCommonDetails().getTotalTravelHours();
				services +=row.getCommonDetails().getTotalManHours();
			}
		}
		totalCost=manHourCost+materialCost+travellingCost;
		totalProfit=salesdata-totalCost;
		// Groups of three digits and at most two decimals, rounded half-even: 1650 prints "1,650"
		// and 1234.567 prints "1,234.57".
		DecimalFormat formatter =new DecimalFormat("#,###,###,###.##");
		String salesDataNumber = formatter.format(salesdata);
		String totalCostString = formatter.format(totalCost);
		String totalProfitInString=formatter.format(totalProfit);
		String manHourCostInNumber = formatter.format(manHourCost);
		String materialCostInNumber = formatter.format(materialCost);
		String travellingCostInNumber =formatter.format(travellingCost);
		String trav = formatter.format(traval);
		String ser = formatter.format(services);
		
		
		costing.setService(customerGorup);
		costing.setManHourCost(manHourCostInNumber);
		costing.setMaterialCost(materialCostInNumber);
		costing.setTravellingCost(travellingCostInNumber);
		costing.setSalesData(salesDataNumber);
		costing.setCostingData(totalCostString);
		costing.setTotalProfit(totalProfitInString);
		costing.setArea(area);
		costing.setHeader(headerDates);
		costing.setServices(ser);
		
		costing.setTraval(trav);
		
		costing.setStartDate(DateConversions.parseDateTimePicker(fromDate,"dd-MMMM-yyyy"));
		costing.setEndDate(DateConversions.parseDateTimePicker(toDate,"dd-MMMM-yyyy"));
		costing.setCrewLeader(crewleaderName);
		return costing;
	}

	/**
	 * Makes one rating row for each scheduled detail in the range. It also averages the ratings
	 * over each run of consecutive rows that share the same first-scheduled staff member. The last
	 * row of each run gets the average and flag true. For example, ratings 4 and 5 for one person
	 * and then 3 for the next give 4.5 on the second row and 3 on the third.
	 */
	@Override
	public List customerReportData(Long clientId, String context, Long  typeId, Long groupId, String timeZone, String serviceDateRange, String headerDates,Long roleId) {
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
		List<CustomerReportRating> list = new ArrayList<CustomerReportRating>();
		Date startDate =null;
		Date endDate =null;
		// The range is "dd/MM/yyyy - dd/MM/yyyy". A parse failure leaves the bound null, and the
		// header text then shows whatever parseDateTimePicker makes of null.
		String dateRange[] = serviceDateRange.split(" - ");
		if(serviceDateRange != null){
		try {			
			 startDate = dateRange.length>0 ? formatDate.parse(dateRange[0]):null;
			 endDate = dateRange.length>1 ? formatDate.parse(dateRange[1]) : null ;	
			} catch (Exception e) { 
			}
		}
		String startDate1= DateConversions.parseDateTimePicker(startDate,"dd MMMMM yyyy");
		String endDate1= DateConversions.parseDateTimePicker(endDate,"dd MMMMM yyyy");
		String mergeStartAndEndDate=startDate1+" to "+endDate1;
		Date date1=DateConversions.convertTimeZone(startDate,"UTC",timeZone);
		Date date2 = DateConversions.convertTimeZone(endDate,"UTC",timeZone);
		
		double averageCount=0;
		double averageSum=0;
		Long staffId=0l;
		List<WorkOrderDetail> listOfWorkOrderDetail = workOrderDAO.getAllWorkOrderBy(clientId,context,timeZone,date1,date2,typeId,roleId,groupId);
		HashMap<Long,CustomerReportRating> map = new HashMap<Long, CustomerReportRating>();
		for (WorkOrderDetail workOrderDetail : listOfWorkOrderDetail) {
			CustomerReportRating list1 = new CustomerReportRating();
			try {
				if(workOrderDetail.getStaffSchedule() != null && workOrderDetail.getStaffSchedule().size() > 0)
				{
		
					if( workOrderDetail.getWorkOrder().getLocation() != null && workOrderDetail.getWorkOrder().getLocation().getLocation().getAreaObj() != null && workOrderDetail.getWorkOrder().getLocation().getLocation().getAreaObj().getName() != null )
					list1.setArea( workOrderDetail.getWorkOrder().getLocation().getLocation().getAreaObj().getName());
					
					list1.setCrewLeaderName(workOrderDetail.getStaffSchedule().get(0).getStaff().getFirstName());
					list1.setCustomerName(workOrderDetail.getWorkOrder().getParty().getPartyName());
					list1.setJobNumber(workOrderDetail.getWorkOrder().getJobNumber());
					list1.setRating(workOrderDetail.getCustomerRating());
					list1.setServiceName(workOrderDetail.getService().getName());
					String endDateNew = DateConversions.parseDateTimePicker(workOrderDetail.getStaffSchedule().get(0).getEndDate(),"dd-MM-yyyy");
					String startDateNew = DateConversions.parseDateTimePicker(workOrderDetail.getStaffSchedule().get(0).getStartDate(),"dd-MM-yyyy");
					list1.setEndDate(endDateNew);
					list1.setStartDate(startDateNew);
					list1.setHeader(headerDates);
					list1.setHeaderDate(mergeStartAndEndDate);
					// A staff id of 0 means no earlier run. When the staff member changes, the
					// finished run's average goes onto the previous row before this row is
					// counted, and the counters start again.
					if(workOrderDetail.getStaffSchedule().get(0).getStaff().getId() != staffId.longValue() && staffId.longValue()!=0l)
					{
						list.get(list.size()-1).setAverage(averageSum/averageCount);
						list.get(list.size()-1).setFlag(true);							
						averageCount=0;
						averageSum=0;
					}
					// A null rating throws here, inside the try, so that detail's row is left out.
					// The staff change above may already have closed the previous run.
					averageSum += workOrderDetail.getCustomerRating();
					averageCount++;
					staffId=workOrderDetail.getStaffSchedule().get(0).getStaff().getId();						
					list.add(list1);
						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Closes the last run, which no later staff change would close.
		if(staffId.longValue()!=0l)
		{
			list.get(list.size()-1).setAverage(averageSum/averageCount);
			list.get(list.size()-1).setFlag(true);
		}
	
	return list;
	}
	
	
	/**
	 * Makes daily rows for staff whose first role has id roleId, showing each detail scheduled to
	 * them. Each matching schedule entry adds one row, so a person listed twice on one detail gets
	 * two rows. The first row of each person carries flag true. One try surrounds everything, so a
	 * single failure ends the report with the rows collected so far.
	 */
	@Override
	public List dailyReportData(Long clientId, String context, String headerText, String timeZone,long roleId,Date headerDates) {

		List<DailyReportRow> list = new ArrayList<DailyReportRow>();
		final List<PartyContact> staffListMap = workOrderDAO.getStaffById(clientId);
		
		final List<WorkOrderDetail>listOfWorkOrderDetail=workOrderDAO.getDataListByClientid(clientId,context,headerDates);
		
		// The time printed on each row is now, shifted from the JVM default zone into timeZone.
		String dateTimeField= DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(new Date(),TimeZone.getDefault().getID(),timeZone),"dd MMMMM yyyy hh:mm a");
		try {
			
				for(PartyContact partyContact : staffListMap)
				{
					if(partyContact !=null && partyContact.getPartyContactRoles() != null && partyContact.getPartyContactRoles().size()>0 && partyContact.getPartyContactRoles().get(0).getId()==roleId)
					{
						
					String name =partyContact.getFirstName();
					long  id=partyContact.getId();
					int check=1;
					Date tempDate1 = null;
					Date tempdate2= null;
					boolean isHeaderComes =false;
					for (WorkOrderDetail workOrderDetail : listOfWorkOrderDetail) {
						DailyReportRow list1 = new DailyReportRow();
						if(workOrderDetail.getStaffSchedule() != null && workOrderDetail.getStaffSchedule().size() > 0)
						{
							
							// The times shown come from the detail's first schedule, shifted from
							// UTC to timeZone, even on rows made for other schedule entries of
							// that detail.
							tempDate1 = workOrderDetail.getStaffSchedule().get(0).getStartDate();
							tempdate2 = workOrderDetail.getStaffSchedule().get(0).getEndDate();

						}
						
						Date tempDate_11 = DateConversions.convertTimeZone(tempDate1,"UTC",timeZone);
						Date tempdate2_1 = DateConversions.convertTimeZone(tempdate2,"UTC",timeZone);							
						for (WorkOrderDetailSchedule workOrderDetailSchedule : workOrderDetail.getStaffSchedule()) {
							workOrderDetail.getId();
							workOrderDetailSchedule.getId();
							
								if(workOrderDetailSchedule.getStaff() != null &&  id ==workOrderDetailSchedule.getStaff().getId())
								{
								if(workOrderDetail.getStaffSchedule() != null  && workOrderDetail.getStaffSchedule().size() > 0)
								{
									if( check==1)
									{
										list1.setFlag(true);
										check++;
										System.out.println("header");
										isHeaderComes=true;
									} 
									
									else
									{
										list1.setFlag(false);
										check++;
									}
									list1.setCustomerName(workOrderDetail.getWorkOrder().getParty().getPartyName());
									list1.setServiceName(workOrderDetail.getService().getName());
									list1.setAssignStaff(workOrderDetail.getAssignedStaff());
									String startDateNew = DateConversions.parseDateTimePicker(tempDate_11,"dd-MM-yy");
									list1.setReportDate(startDateNew);
									String startDateNew1 = DateConversions.parseDateTimePicker(tempDate_11,"hh:mm a");
									list1.setReportTime(startDateNew1);
									
									String endDateNew1 = DateConversions.parseDateTimePicker(tempdate2_1,"hh:mm a");
									list1.setEndTime(endDateNew1);
									list1.setName(partyContact.getFirstName());
									System.out.println(partyContact.getFirstName());
									list1.setHeader(headerText);
									list1.setPickUpNo(partyContact.getCustomField1());
									list1.setDateTimeField(dateTimeField);
									list1.setDesignation(partyContact.getPartyContactRoles().get(0).getName());
									list1.setSite(workOrderDetail.getWorkOrder().getLocation().getName());
									list.add(list1);
								}
								
						}
					
			}
						if(isHeaderComes == true)
						{
							System.out.println("footer");
							 
						}							
						
					} 
				}
				
			}
		} catch (Exception e) {
					e.printStackTrace();
			
		} 
		
		return list;
	
	}

	@Override
	public List getRoleById(Long clientId) {
		
		
		
		return roleDAO.loadAllRoleByClientId(clientId);
	}

	@Override
	public List getCrewLeaderById(Long clientId) {
		
		return roleDAO.loadAllCrewLeaderByClientId(clientId);
	}

	/**
	 * Builds the rows of one service report. The staff signature is the first schedule staff
	 * member who has a signature image; its URL is the part of staffsignUrl before
	 * "/fieldomobifyImages" plus the image name. The customer signature is the last type-1
	 * attachment, served through getWorkorderDetailAttachment by its id. The background, names and
	 * signature URLs are copied onto every row at the end.
	 */
	@Override
	public List loadServiceReport(long workOrderDetailId,String timeZone,String staffsignUrl,String image,String baseurl) {
		WorkOrderDetail workdetail= getWorkOrderDetailById(workOrderDetailId);
		List<ServiceReportRow> list = new  ArrayList<ServiceReportRow>();
		ServiceReportRow row = new ServiceReportRow();
		// Both conversions change the loaded detail and its order in place, before any dates are
		// formatted.
		workdetail.getWorkOrder().convertCreateDatetoTimeZone(timeZone);
		workdetail.convertDateToTimeZone(timeZone);
		String customerSign= null;
		String customerName= null;
		String stName= null;
		String staffsign= null;
		String background =image;
		for(WorkOrderDetailSchedule workOrderDetailSchedule : workdetail.getStaffSchedule()){
			if(workOrderDetailSchedule.getStaff().getSignatureImageUrl() == null){
				continue;
			}
			String ImageName =workOrderDetailSchedule.getStaff().getSignatureImageUrl();
			stName= workOrderDetailSchedule.getStaff().getFirstName()+" "+workOrderDetailSchedule.getStaff().getLastName();
			staffsign= staffsignUrl.split("/fieldomobifyImages")[0]+ImageName;
			row.setStaffsignatureurl(staffsign);
			row.setStaffname(stName);
			break;
		}
		
		
		String image1 = image;
		row.setBackgroundimage(image1);
		List<Attachment> attachmentList = workdetail.getAttachmentList();
		if(attachmentList != null){
		for(Attachment cusomersign : attachmentList){
			if(cusomersign.getType()==1){
		 customerSign = baseurl+"getWorkorderDetailAttachment?id="+cusomersign.getId();
		customerName = cusomersign.getUser();
		row.setCustomersignatureurl(customerSign);
		row.setCustomername(cusomersign.getUser());}
		}}
	
		List<Comments> commentList = workOrderDAO.listCommentsByWorkorderDetails(workOrderDetailId, null);
		
		
		// With no comments the report still has one row, for the detail alone.
		if((commentList != null && commentList.size() == 0 ) || commentList == null )
			{
				
				ServiceReportRow row1 = new ServiceReportRow();
				row1.setWorkOrderDetail(workdetail);
				
				list.add(row1);
				
				try {
					row1.setStartDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getStartDate(),"dd-MM-yy hh:mm a"));
					row1.setEndDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getEndDate(),"dd-MM-yy hh:mm a"));
				
					row1.setWorkOrderDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getStartDate(),"dd-MM-yyyy"));
				}
				catch (Exception e) {
					
					
				}
			
		}
		else
		{
			Comments comment = null;
			Comments remark = null;
			Comments feedback = null;
			Comments SuperviserComment=null;
			
			int index =-1;
			int index1 =-1;
			int index2 =-1;
			int index3 =-1;
			int count =0;
				// One row is made per comment. Types 1 to 4 fill the comment, remark, feedback and
				// supervisor-comment slots; a comment of any other type only sets the row's
				// comment.
				for(Comments commentObject : commentList)
				{
					ServiceReportRow row1 = new ServiceReportRow();
					
					row1.setComment(commentObject);
					row1.setWorkOrderDetail(workdetail);
					
					
					try {
						row1.setStartDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getStartDate(),"dd-MM-yy hh:mm a"));
						row1.setEndDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getEndDate(),"dd-MM-yy hh:mm a"));
					
						row1.setWorkOrderDate(DateConversions.parseDateTimePicker(workdetail.getStaffSchedule().get(0).getStartDate(),"dd-MM-yyyy"));
					}
					catch (Exception e) {
						
						
					}
					
					if(commentObject.getType() != null &&  (commentObject.getType()==1))
					{
						index =count;
						// The display text is formatted before createdate is shifted from UTC to
						// timeZone, so the text shows the stored time while the object then holds
						// the shifted one.
						commentObject.setCommentDate(DateConversions.parseDateTimePicker(commentObject.getCreatedate(),"dd-MM-yyyy hh:mm a"));
						row1.setComment(commentObject);
						comment =commentObject;
						comment.setCreatedate(DateConversions.convertTimeZone(comment.getCreatedate(),"UTC",timeZone));
						
						count++;
					}
					if(commentObject.getType() != null &&  commentObject.getType()==2)
					{
						index1 = count;
						row1.setRemark(commentObject);
						remark = commentObject;
						count++;
					}
					if(commentObject.getType() != null && commentObject.getType()==3)
					{
						index2 =count;
						row1.setFeedback(commentObject);
						feedback = commentObject;
						count++;
					}
					if(commentObject.getType() != null && commentObject.getType()==4)

					{
						index3 =count;
						row1.setSuperviserComment(commentObject);
						SuperviserComment = commentObject;
						count++;
					}
					
					
					list.add(row1);
				
				}
				// The first row gets the last comment seen of each type, so the report header
				// shows one of each kind.
				list.get(0).setComment(comment);
				list.get(0).setRemark(remark);
				list.get(0).setFeedback(feedback);
				list.get(0).setSuperviserComment(SuperviserComment);
				
				
			}
		for(ServiceReportRow row1 : list){
			row1.setBackgroundimage(background);
			row1.setCustomername(customerName);
			row1.setStaffname(stName);
			row1.setCustomersignatureurl(customerSign);
			row1.setStaffsignatureurl(staffsign);
		}
		
		return list;
	}

	/**
	 * Flattens one work order into costing rows. For each line it adds: a service header and a
	 * service row; a material section with cost equal to billing cost times quantity; travel
	 * (timesheet type 2) and service (type 1) time sections with costs from each contact's
	 * getcalculatedCost. The totals are written to the one CostingReportCommonDetails shared by
	 * every row, and only when the order has lines. count gives each row an id in order.
	 */
	@Override
	public List loadCostingData(long workOrderId,String timeZone,String headerImage,String baseUrl) {
		
		WorkOrder workOrder =loadWorkOrderById(workOrderId);
		WorkOrder workOrder_detail = loadWorkOrderDetailsById(workOrder, null);
		
		CostingReportCommonDetails commondeatils= new CostingReportCommonDetails();
		commondeatils.setReportFooterUrl(baseUrl);
		commondeatils.setReportHeaderUrl(headerImage);
		commondeatils.setWorkOrder(workOrder_detail);
		commondeatils.setWorkorderCreateDate(DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(workOrder_detail.getCreateDate(),"UTC",timeZone),"dd/MM/yyyy"));
		commondeatils.setWorkorderStartDate(DateConversions.parseDateTimePicker(DateConversions.convertTimeZone( workOrder_detail.getStartDate(),"UTC",timeZone),"dd/MM/yyyy"));
		commondeatils.setWorkorderEndDate(DateConversions.parseDateTimePicker(DateConversions.convertTimeZone( workOrder_detail.getEndDate(),"UTC",timeZone),"dd/MM/yyyy"));
		
		 List<CostingReportRow> dataList = new ArrayList<CostingReportRow>();
		int count= 0;
		Double materialCost =0.0;
		Double manHourCost = 0.0;
		Double travelHourCost= 0.0;
		Double manHours = 0.0;
		Double travelHours= 0.0;
		
		List<PartyContact> staffList = new ArrayList<PartyContact>();
		List<CostingReportRow> manHoursList = new ArrayList<CostingReportRow>();
		List<CostingReportRow> TravelHourList = new ArrayList<CostingReportRow>();
		
		if(workOrder_detail != null   && workOrder_detail.getWorkOrderDetailArray() != null && workOrder_detail.getWorkOrderDetailArray().size() > 0 )
		{
			for (WorkOrderDetail workorderDetail : workOrder_detail.getWorkOrderDetailArray()) {
				try {
					if(workorderDetail.getService() != null)
					{
						// Header rows pass true for the first two flags and data rows pass false;
						// the last flag is true only on the service data row.
						dataList.add(new CostingReportRow(count++,"Service Name","Staff Assigned","Start On","Ends On","Status",true,true,commondeatils,false));
						
						String startDate ="";
						String endDate ="";
						String status=""; 
						if(workorderDetail.getStaffSchedule() != null && workorderDetail.getStaffSchedule().size() > 0 )
						{
							if(workorderDetail.getStaffSchedule().get(0).getStartDate() != null && workorderDetail.getStaffSchedule().get(0).getEndDate() != null )
							{
								startDate =DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(workorderDetail.getStaffSchedule().get(0).getStartDate(),"UTC",timeZone),"dd-MM-yy hh:mm a");
								endDate =DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(workorderDetail.getStaffSchedule().get(0).getEndDate(),"UTC",timeZone),"dd-MM-yy hh:mm a");
							}
							status =workorderDetail.getStaffSchedule().get(0).getStatus();
						}
						dataList.add(new CostingReportRow(count++,workorderDetail.getService().getName(),workorderDetail.getAssignedStaff(),startDate,endDate,status,false,false,commondeatils,true));
						
						
					}
					
					//adding materials
					if(workorderDetail.getMaterialConsumptions() != null)
					{
						if(workorderDetail.getMaterialConsumptions().size()>0)
							dataList.add(new CostingReportRow(count++,"Material Name","Consumed by staff","Date","Cost per unit","Quantity",true,true,commondeatils,false));
						int p=workorderDetail.getMaterialConsumptions().size();
						// A material with a null billing cost, or a consumption with a null
						// quantity, throws NullPointerException. The catch below then skips the
						// rest of that line.
						for (WodServiceMaterialConsumption consumption : workorderDetail.getMaterialConsumptions()) {
							CostingReportRow materialRow = new CostingReportRow(count++,consumption.getMaterial().getName(),consumption.getStaff() != null ?consumption.getStaff().getFirstName():"Not Available",DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(consumption.getCreatedDate(),"UTC",timeZone),"dd-MM-yy hh:mm a"),consumption.getMaterial().getBillingCost().toString(),consumption.getQuantity().toString(),false,false,commondeatils,false);
							Double costing = (consumption.getMaterial().getBillingCost()*consumption.getQuantity());
							materialRow.setRowcost(costing);
							
							materialCost += materialRow.getRowcost();
							dataList.add(
									materialRow
									);
							p++;
						}
						// The last row added is marked as the end of the section. If the
						// consumption list is empty this marks whatever row came before it.
						dataList.get(dataList.size()-1).setIslastline(true);
					}
							
					manHoursList = new ArrayList<CostingReportRow>();
					TravelHourList = new ArrayList<CostingReportRow>();
					if(workorderDetail.getWdTimeSheets() != null)
					{
						
						for (WDTimeSheet timeSheet : workorderDetail.getWdTimeSheets()) {
							CostingReportRow row = new CostingReportRow(count++,timeSheet.getTimesheet_type(),timeSheet.getPartyContact().getFirstName(),
									DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(timeSheet.getStartTime(),"UTC",timeZone),"dd-MM-yy hh:mm a"),DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(	timeSheet.getEndTime(),"UTC",timeZone),"dd-MM-yy hh:mm a"),timeSheet.getDisplayTime(),false,false,commondeatils,false);
									Double costingManTime = timeSheet.getPartyContact().getcalculatedCost(timeSheet.getType(), timeSheet.getTotalHours());
									row.setRowcost(costingManTime);
							// type 2 is travel time
							if(timeSheet.getType() == 2)
							{
								
								
								travelHourCost += row.getRowcost();
								travelHours += timeSheet.getTotalHours();
								row.setTimeType(timeSheet.getType());
								TravelHourList.add(row);
								
							}
							// type 1 is service time
							if(timeSheet.getType() == 1)
							{
								manHourCost += row.getRowcost();
								manHours += timeSheet.getTotalHours();
								row.setTimeType(timeSheet.getType());
								manHoursList.add(row);
								
								
							}
							
							// staffList spans all lines of the order, so someone timed on an
							// earlier line is not given copied rows on a later line.
							if(!staffList.contains(timeSheet.getPartyContact()))
							{
								staffList.add(timeSheet.getPartyContact());
							}
							
						}
				    //Adding rows of other staffs other than timesheet
						if(workorderDetail.getStaffSchedule() != null && workorderDetail.getWdTimeSheets().size() > 0 )
						for (WorkOrderDetailSchedule staffOther : workorderDetail.getStaffSchedule() ) {
							// A scheduled staff member with no timesheet of their own gets a copy
							// of each timesheet of the first timesheet's contact, costed at their
							// own rate. With A and B scheduled and timesheets only from A, B gets
							// one row per A timesheet, and the same hours are added to the totals
							// again.
							PartyContact oneStaff =staffOther.getStaff();
							PartyContact secondStaff =workorderDetail.getWdTimeSheets().get(0).getPartyContact();
							if(oneStaff != null && oneStaff.getId() != secondStaff.getId() && !staffList.contains(oneStaff))
							{
								
								for (WDTimeSheet timeSheet : workorderDetail.getWdTimeSheets()) {
									if(secondStaff != null && secondStaff.getId() == timeSheet.getPartyContact().getId() )
									{
										CostingReportRow row = new CostingReportRow(count++,timeSheet.getTimesheet_type(),oneStaff.getFirstName(),
												DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(timeSheet.getStartTime(),"UTC",timeZone),"dd-MM-yy hh:mm a"),DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(	timeSheet.getEndTime(),"UTC",timeZone),"dd-MM-yy hh:mm a"),timeSheet.getDisplayTime(),false,false,commondeatils,false);
										Double costingManTime = oneStaff.getcalculatedCost(timeSheet.getType(), timeSheet.getTotalHours());
									    row.setRowcost(costingManTime);
									    if(timeSheet.getType() == 2)
										{
											
											travelHourCost += row.getRowcost();
											travelHours += timeSheet.getTotalHours();
											row.setTimeType(timeSheet.getType());
											TravelHourList.add(row);
											
										}
										if(timeSheet.getType() == 1)
										{
											manHourCost += row.getRowcost();
											manHours += timeSheet.getTotalHours();
											row.setTimeType(timeSheet.getType());
											manHoursList.add(row);
											
											
										}
									}
								}
							}
						}
					
					}
				
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The travel and service sections are added after the try, each with its own
				// header and last-line mark, so they follow the line's material rows.
				if(TravelHourList != null  && TravelHourList.size() >0)
				{
					dataList.add(new CostingReportRow(count++,"Travel Time Details","Staff Name","Start time","End time","Time",true,true,commondeatils,false));
					dataList.addAll(TravelHourList);
					dataList.get(dataList.size()-1).setIslastline(true);
					
				}
				if(manHoursList != null && manHoursList.size() >0)
				{
					dataList.add(new CostingReportRow(count++,"Service Time Details","Staff Name","Start time","End time","Time",true,true,commondeatils,false));
					dataList.addAll(manHoursList);
					dataList.get(dataList.size()-1).setIslastline(true);
				}
				
			}
			// The totals are set once after all lines and are read through the common details that
			// every row shares.
			commondeatils.setTotalManHoursCost(manHourCost);
			commondeatils.setTotalMaterialCost(materialCost);
			commondeatils.setTotalTeavelHoursCost(travelHourCost);
			commondeatils.setTotalManHours(manHours);
			commondeatils.setTotalTravelHours(travelHours);
		}
		
		
		return dataList;
	}
	
	/**
	 * Turns each timesheet into a row costed at its own contact's rate. count is a boxed Integer,
	 * so the increments here change only the local copy and the caller's value stays as it was.
	 */
	private Collection<CostingReportRow> calculateStaffTimingCost(
			PartyContact staff,List<WDTimeSheet> list, Integer count) {
		
		List<CostingReportRow> manHoursList = new ArrayList<CostingReportRow>();
		for (WDTimeSheet timeSheet : list) {
			
			
			CostingReportRow row = new CostingReportRow(count++,timeSheet.getTimesheet_type(),timeSheet.getPartyContact().getFirstName(),
					Commons.parseStringDateTimeforMAP(timeSheet.getStartTime()),Commons.parseStringDateTimeforMAP(timeSheet.getEndTime()),timeSheet.getDisplayTime(),false,false,null,false);
					Double costingManTime = timeSheet.getPartyContact().getcalculatedCost(timeSheet.getType(), timeSheet.getTotalHours());
			row.setRowcost(costingManTime);
			manHoursList.add(row);
		}
		
		return manHoursList;
	}

	@Override
	public WorkOrder loadNextOpenWorkOrderByContract(
			AssetContract contractByServiceId) {
		return workOrderDAO.loadNextOpenWorkOrderByContract(contractByServiceId);
	}
	
	/**
	 * Groups the active details in the range by customer group (and by area when directLabCost is
	 * true), keeping contract and direct work separate, then merges each contract/direct pair into
	 * one row. Per-group counts, man count and costs are set, and the last row gets the formatted
	 * grand totals. A blank searchDate returns null and not an empty list.
	 */
	@Override
	public List serviceCountCostingReport(Long clientId,Long id,String searchDate,String timeZone,Long partyId,Long partyType,Boolean directLabCost,Long customerGroupId) {
		if(searchDate != null && !searchDate.trim().equalsIgnoreCase(""))
		{
			 // searchDate is "MM/dd/yyyy - MM/dd/yyyy" split on "-". The header dates are
			 // formatted from the parsed values before these are moved into timeZone for the
			 // query.
			 String startDate = searchDate.split("-")[0].trim();
			  String endDate = searchDate.split("-")[1].trim();
			  Date startDates = null;
			  Date endDates= null;
			  String headerDates = "";
			  SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			  try {
					startDates = formatter.parse(startDate);					
					String date1 = DateConversions.parseDateTimePicker(startDates,"dd-MMM-yy");
					startDates= DateConversions.convertTimeZone(startDates, timeZone);
					endDates = formatter.parse(endDate);
					headerDates= date1+" - "+  DateConversions.parseDateTimePicker(endDates,"dd-MMM-yy");
					endDates= DateConversions.convertTimeZone(endDates, timeZone);
				} catch (Exception e) {
					e.printStackTrace();
				}
				int count= 0;
				HashMap<String,Object > unitResultMap= new HashMap<String,Object>();
				HashMap<String,Object > resultMap= new HashMap<String,Object>();
				
				Boolean customerGroup = directLabCost;
				 List<WorkOrderDetail> workDetails= workOrderDAO.searchWorkorderDetails(clientId,null,null,"active",startDates,endDates,partyId, partyType,id,customerGroupId);
				
				 for (WorkOrderDetail detail : workDetails) {
					 // Each detail needs its material consumptions and timesheets loaded before it
					 // is costed, because the search does not fill them.
					 HashMap<String, Object> temp= loadWorkorderDetails(detail.getId(), null, null);
						detail.setMaterialConsumptions((List<WodServiceMaterialConsumption>)temp.get("mconsumption"));
						detail.setWdTimeSheets((List<WDTimeSheet>)temp.get("timeSheets"));
						boolean serviceIsContractType;
						if(detail.getWorkOrder().getAssetContract() != null && detail.getWorkOrder().getAssetContract().getId() > 0)
						{
							// A line counts as contract work when its order has a contract with a
							// positive id; otherwise it counts as direct work.
							serviceIsContractType = detail.getWorkOrder().getAssetContract() != null && detail.getWorkOrder().getAssetContract().getId() > 0;	
						}
						else
						{
							serviceIsContractType= false;
						}
						// customerArea is always true here, so every value in resultMap is a
						// ServiceCountReportView, which the cast below relies on. partyId is
						// passed on as the type that decides how getCostingForWorkorderDetail
						// counts staff.
						resultMap= putintoresult(resultMap, detail, serviceIsContractType,true,customerGroup,partyId);
			}
				 List<ServiceCountReportView> finalList= new ArrayList<ServiceCountReportView>();
				 List<String> keys= new ArrayList<String>();
					keys.addAll(resultMap.keySet());
					Long contractWOTotal = 0L;
					Long directWOTotal = 0L;
				// keys tracks which entries have not yet been used, so the second half of a merged
				// pair is skipped when the loop reaches it.
				for(String key : resultMap.keySet())
				 {
					if(keys.contains(key))
					{
						ServiceCountReportView mainresult= (ServiceCountReportView)resultMap.get(key);
						String newKey="";
						Boolean done= false;
						List<ServiceCountReportView> results= new ArrayList<ServiceCountReportView>();
						int manCount= 0;
						keys.remove(key);
						// Keys end in "--1" for contract work and "--0" for direct work. Group 5
						// with 3 contract lines and 2 direct lines has keys "5--1" and "5--0", and
						// these merge into one row with contract count 3 and direct count 2. With
						// areas, the keys look like "5-12--1".
						if(key.endsWith("--1"))
						{
							newKey = key.replace("--1", "--0");
							done =true;
							mainresult.setContrcatCount(mainresult.getSubresultList().size()*1L);
							mainresult.setDirectWOCount(0L);
							contractWOTotal = contractWOTotal + (mainresult.getSubresultList().size()*1L );
							directWOTotal = directWOTotal + 0L ;
							
							
						}
						else
						{
							newKey = key.replace("--0", "--1");
							
							mainresult.setDirectWOCount(mainresult.getSubresultList().size()*1L);
							mainresult.setContrcatCount(0L);
							directWOTotal = directWOTotal + (mainresult.getSubresultList().size()*1L);
							contractWOTotal  = contractWOTotal  + 0L;
							
						}
						
						// The partner's costs, hours and sub-results are added into this row, and
						// the partner's line count fills the count this row does not have yet.
						if(keys.contains(newKey))
						{	
							if(resultMap.get(newKey)!= null)
							{
								ServiceCountReportView temp= (ServiceCountReportView)resultMap.get(newKey);	
							mainresult.addMaterialCost(temp.getMaterialCost());
							mainresult.addSalesValue(temp.getSalesValue());
							mainresult.addServiceCost(temp.getServiceCost());
							mainresult.addTotalServiceHrs(temp.getTotalServiceHrs());
							mainresult.addTotalTravelHrs(temp.getTotalTravelHrs());
							mainresult.addTravelCost(temp.getTravelCost());
							mainresult.getSubresultList().addAll(temp.getSubresultList());
							
								if(done)
								{
									mainresult.setDirectWOCount(temp.getSubresultList().size()*1L);
									directWOTotal = directWOTotal + (temp.getSubresultList().size()*1L);
								}
								else
								{
									mainresult.setContrcatCount(temp.getSubresultList().size()*1L);
									contractWOTotal = contractWOTotal + (temp.getSubresultList().size()*1L);
								}
							}
							keys.remove(newKey);
						}
						// The group's man count is the sum of its sub-results, because addCosting
						// replaces the group's own value each time instead of adding to it.
						for (ServiceCountReportView temp : mainresult.getSubresultList()) {
							manCount += temp.getManCount();
						}
						mainresult.setManCount(manCount);
						// These are running totals up to this row; only the values written to the
						// last row after sorting are the grand totals.
						mainresult.setDirectWOCountTotal(directWOTotal);
						mainresult.setContrcatCountTotal(contractWOTotal);
						mainresult.setTotalSummryCount( directWOTotal+contractWOTotal );
						finalList.add(mainresult);
					}
				}	
				
				// sorting the results
				
				Collections.sort(finalList, new ReportComparator());
				// Grand totals are summed over all merged rows and written, formatted, to the last
				// row of the sorted list.
				Double totalMaterialCost = 0d;
				Double totalSaleCost = 0d;
				Double totalServiceCost = 0d;
				Double totalServiceHrs = 0d;
				Double totalTravelHrs = 	0d;
				Double travelingcost = 0d;
				Double directCost = 0d;
				Double profit = 0d;
				Long manCount = 0L;
				if(finalList!= null && finalList.size() > 0)
				{
				for (ServiceCountReportView servicesCount : finalList) {
					if(servicesCount!= null)
					{
						totalMaterialCost += servicesCount.getMaterialCost();
						totalSaleCost += servicesCount.getSalesValue();
						totalServiceCost += servicesCount.getServiceCost();
						totalServiceHrs+= servicesCount.getTotalServiceHrs();
						totalTravelHrs +=servicesCount.getTotalTravelHrs();
						travelingcost+= servicesCount.getTravelCost();
						directCost += servicesCount.getTotalDirectCost();
						profit += servicesCount.getProfitValue();
						manCount+= servicesCount.getManCount();
					}
				}
				}
				if(finalList!= null & finalList.size() >0)
				{
					
				  	finalList.get(finalList.size() -1).setDirectWOCountTotal(directWOTotal);
					finalList.get(finalList.size() -1).setContrcatCountTotal(contractWOTotal);
					finalList.get(finalList.size() -1).setTotalSummryCount(directWOTotal+contractWOTotal);	
					finalList.get(finalList.size() -1).setfMaterialCost(getCostingAmount(totalMaterialCost));
					finalList.get(finalList.size() -1).setfSalesValue(getCostingAmount(totalSaleCost));
					finalList.get(finalList.size() -1).setfServiceCost(getCostingAmount(totalServiceCost));
					finalList.get(finalList.size() -1).setfTotalServiceHrs(getCostingAmount(totalServiceHrs));
					finalList.get(finalList.size() -1).setfTotalTravelHrs(getCostingAmount(totalTravelHrs));
					finalList.get(finalList.size() -1).setfTravelCost(getCostingAmount(travelingcost));
					finalList.get(finalList.size() -1).setfDirectCost(getCostingAmount(directCost));
					finalList.get(finalList.size() -1).setfProfit(getCostingAmount(profit));
					finalList.get(finalList.size() -1).setFinalManCount(manCount);
				}
				
			 return finalList;
		}	
		
		
		return null;
		
		
	}

	/**
	 * Formats with groups of three. Whole numbers get no decimals and fractions get up to three,
	 * rounded half-even: 1500.0 gives "1,500", 1234.5 gives "1,234.5", 2.34567 gives "2.346". Null
	 * gives null.
	 */
	public String getCostingAmount(Double temp) {
		
		String result= null;
		try {
			
		if(temp != null)
		{
			DecimalFormat format= null;
			if(temp%1 != 0)
			{
				 format = new DecimalFormat("#,###,###,###.###");
			}
			else
			{
				 format = new DecimalFormat("#,###,###,###");
			}
			result= format.format(temp);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * With customerArea set, the key is the customer group id, or 0 when there is none, followed
	 * by "-" and the area id when directLabCost is true, and then "--1" or "--0". The matching
	 * view gains this line's costs. Otherwise the key is the service id followed by "1" or "0",
	 * and the value is a list of details. The two modes store different value types, so a map must
	 * be used with one mode only.
	 */
	private HashMap<String, Object> putintoresult(
			HashMap<String, Object> resultMap, WorkOrderDetail detail,
			Boolean contractFlag, Boolean customerArea, Boolean directLabCost, Long partyTypeId) {
		
		if(customerArea)
		{
			String customikey="";
			Long customerkey = 0L;
			Area area= new Area();
			area.setId(0L);
			if(detail.getWorkOrder().getParty().getCustomerGroup() != null &&  detail.getWorkOrder().getParty().getCustomerGroup().getId() != null && detail.getWorkOrder().getParty().getCustomerGroup().getId() > 0)
			{
				customerkey = detail.getWorkOrder().getParty().getCustomerGroup().getId();
				customikey= customerkey+"";
			}
			else
			{
				customerkey = 0L;
				customikey= customerkey+"";
			}
			
			if(directLabCost )
			{
				if(detail.getWorkOrder().getLocation() != null && detail.getWorkOrder().getLocation().getLocation() != null &&  detail.getWorkOrder().getLocation().getLocation().getAreaObj() != null)
				{
					area= detail.getWorkOrder().getLocation().getLocation().getAreaObj();
				}
				// Without a location area the area id stays 0, so all such lines of a group share
				// one key.
				customikey +="-"+ area.getId();
			}
			
			if(contractFlag)
				customikey+= "--1";
			else
				customikey+= "--0";
			System.out.println("key :="+customikey);
			ServiceCountReportView temp1 = (ServiceCountReportView)resultMap.get(customikey);
			if(temp1 != null)
			{
				
				temp1= addCosting(temp1, detail,partyTypeId);
			}
			else
			{
				temp1 = addCosting(null,detail,partyTypeId);
				temp1.setKey(customikey);
			}
			
			
			// The area is set on every call, so a view ends up with the area of the last line
			// added to it.
			temp1.setArea(area);
			
			
			resultMap.put(customikey, temp1);
				
		}
		else
		{
			
			List<WorkOrderDetail> temp =new ArrayList<WorkOrderDetail>();;
			String Key="";
		if(contractFlag )
		{
			Key=detail.getService().getId()+"1";
		}
		else
		{
			Key=detail.getService().getId()+"0";
		}
		List<WorkOrderDetail> temp1 = (List<WorkOrderDetail>)resultMap.get(Key);
		if(temp1 != null)
		{
			
			temp1.add(detail);
		}
		else
		{
			temp1= new ArrayList<WorkOrderDetail>();
			temp1.add(detail);
			
			
		}
		resultMap.put(Key, temp1);
		}
		
		return resultMap;
	}

	/**
	 * Adds one line's costs and hours to a group view and keeps that line's own breakdown as a
	 * sub-result. The man count is replaced, not added. A new view takes the line's service and
	 * customer group, or a group named "Group Not Defined".
	 */
	private ServiceCountReportView addCosting(ServiceCountReportView result, WorkOrderDetail detail,Long type) {
		
		if(result!= null)
		{
			 ServiceCountReportView temp=  getCostingForWorkorderDetail(detail,type);
			 result.addServiceCost(temp.getServiceCost());
			 result.addMaterialCost(temp.getMaterialCost());
			 result.addTravelCost(temp.getTravelCost());
			 result.addSalesValue(temp.getSalesValue());
			 result.setManCount(temp.getManCount());
			 result.addTotalTravelHrs(temp.getTotalTravelHrs());
			 result.addTotalServiceHrs(temp.getTotalServiceHrs());
			 result.getSubresultList().add(temp);
		}
		else
		{
			result= new ServiceCountReportView();
			result.setService(detail.getService());
			 if(detail.getWorkOrder().getParty().getCustomerGroup() != null )
				{
					result.setCustomerGroup(detail.getWorkOrder().getParty().getCustomerGroup());
				}
				else
				{
					result.setCustomerGroup(new CustomerGroup());
					result.getCustomerGroup().setName("Group Not Defined");
				}
			 
			 ServiceCountReportView temp=  getCostingForWorkorderDetail(detail,type);
			 result.addServiceCost(temp.getServiceCost());
			 result.addMaterialCost(temp.getMaterialCost());
			 result.addTravelCost(temp.getTravelCost());
			 result.addSalesValue(temp.getSalesValue());
			 result.addTotalTravelHrs(temp.getTotalTravelHrs());
			 result.setManCount(temp.getManCount());
			 result.addTotalServiceHrs(temp.getTotalServiceHrs());
			 result.getSubresultList().add(temp);
		}
		
		return result;
	}

	/**
	 * Costs one line. Travel (type 2) and service (type 1) timesheets are summed with each
	 * contact's getcalculatedCost, and material cost is billing cost times quantity. The sales
	 * value is the contract's service cost for a contract line, or the stored line price for a
	 * direct line. A null type throws NullPointerException when unboxed.
	 */
	private ServiceCountReportView getCostingForWorkorderDetail(WorkOrderDetail detail, Long type) {
		
		int manCount= 0;
		ServiceCountReportView result= new ServiceCountReportView();
		Double totalTravelHrs = 0d;
		Double travelCost= 0d;
		Double serviceCost= 0d;
		Double totalServiceHrs= 0d;
		Double materialCost = 0d;
		List<PartyContact> staffList = new ArrayList<PartyContact>();
		
		for (WDTimeSheet timesheet : detail.getWdTimeSheets()) {
			 Double temp= timesheet.getPartyContact().getcalculatedCost(timesheet.getType(), timesheet.getTotalHours());
			 // type 2 is travel time
			 if(timesheet.getType() == 2)
			 {
				 travelCost +=temp;
				 totalTravelHrs += timesheet.getTotalHours();
			 }
			 // type 1 is service time
			 if(timesheet.getType() == 1)
			 {
				 serviceCost +=temp;
				 totalServiceHrs += timesheet.getTotalHours();
			 }
			 if(!staffList.contains(timesheet.getPartyContact()))
				{
					staffList.add(timesheet.getPartyContact());
				}
		}if(type ==0L)
		{
			// For type 0, the man count is the number of comma-separated names in the assigned
			// staff text: "A, B, C" gives 3. For any other type it is 1.
			manCount= detail.getAssignedStaff().split(",").length;
		}
		else
		{
			manCount= 1;
		}
		result.setManCount(manCount);
		
		//adding staff for which timesheet is not there
		    if(type ==0L && detail.getStaffSchedule() != null && detail.getWdTimeSheets().size() > 0 )
			for (WorkOrderDetailSchedule staffOther : detail.getStaffSchedule() ) {
				// Only for type 0, a scheduled person who is not the first timesheet's contact,
				// and not timed on this line, is costed at their own rate for each of that
				// contact's timesheets, as in loadCostingData.
				PartyContact oneStaff =staffOther.getStaff();
				PartyContact secondStaff =detail.getWdTimeSheets().get(0).getPartyContact();
				if(oneStaff != null && oneStaff.getId() != secondStaff.getId() && !staffList.contains(oneStaff))
				{
					
					for (WDTimeSheet timeSheet : detail.getWdTimeSheets()) {
						if(secondStaff != null && secondStaff.getId() == timeSheet.getPartyContact().getId() )
						{
							Double costingManTime = oneStaff.getcalculatedCost(timeSheet.getType(), timeSheet.getTotalHours());
						    
								if(timeSheet.getType() == 2)
								{
									
									travelCost +=costingManTime;
								    totalTravelHrs += timeSheet.getTotalHours();
								}
								if(timeSheet.getType() == 1)
								{
									serviceCost +=costingManTime;
									totalServiceHrs += timeSheet.getTotalHours();
								}
						}
					}
				}
			}
		 
		
		int p =0;
		 if(detail.getMaterialConsumptions() != null)
		{
			 p=detail.getMaterialConsumptions().size();
			// Null consumptions or materials are skipped. A material with a null billing cost
			// still throws NullPointerException.
			for (WodServiceMaterialConsumption consumption : detail.getMaterialConsumptions()) {
				if(consumption ==null || consumption.getMaterial() == null)
					continue;
				Double costing = (consumption.getMaterial().getBillingCost()*consumption.getQuantity());
				materialCost+=costing;
				p++;
			}
		
		}
		result.setWorkorderID(detail.getWorkOrder().getId());
		result.setWorkordernumber(detail.getWorkOrder().getWorkOrderNumber());
		if(detail.getWorkOrder().getAssetContract()!= null  && detail.getWorkOrder().getAssetContract().getId() > 0)
		{
			result.setContractNumber(detail.getWorkOrder().getAssetContract().getContractId());
			result.setContractID(detail.getWorkOrder().getAssetContract().getId());
			// getting sales value
			if(detail.getWorkOrder().getAssetContract().getContractServicesList() != null && detail.getWorkOrder().getAssetContract().getContractServicesList().size() > 0)
			{
				// When several contract services match the line's service, the last one that has a
				// cost sets the sales value.
				for (ContractService cservice : detail.getWorkOrder().getAssetContract().getContractServicesList()) {
					if(cservice.getService() != null && detail.getService() != null && Objects.equals(cservice.getService().getId(), detail.getService().getId()))
					{
						if(cservice.getServicecost() != null)
						{
							result.setSalesValue(cservice.getServicecost());
						}
					}
				}
			}
		}
		else
		{
			if( detail.getPrice() != null)
			{
				// The price is read again from the stored line instead of from this instance, so
				// the sales value reflects the database even if the in-memory price differs.
				result.setSalesValue(workOrderDAO.getWorkOrderDetail(detail.getId()).getPrice());
			}
		}
		
		result.setTotalTravelHrs(totalTravelHrs);
		result.setTravelCost(travelCost);
		result.setTotalServiceHrs(totalServiceHrs);
		result.setServiceCost(serviceCost);
		result.setMaterialCost(materialCost);
		return result;
	}
	
	@Override
	public long listAllCountOfWorkOrder(Long clientId, boolean activeStatus,
			String headerUrl, Integer page, boolean pagination) {
		long totalCount =  workOrderDAO.listAllCountOfWorkOrder(clientId, activeStatus,
				headerUrl, page, true);
		return totalCount;
	}
	
	@Override
	public List<WorkOrder> listAllWorkOrder(Long clientId, boolean activeStatus,
			String headerUrl) {
		
		List<WorkOrder> list = workOrderDAO.listAllWorkOrder(clientId, activeStatus,
				headerUrl);

		// adding all staffs to WorkOrder
		for (int i = 0; i < list.size(); i++) {
			WorkOrder workOrder = (WorkOrder) list.get(i);
			List<PartyContact> staffList = new ArrayList<PartyContact>();
			// Same staff flattening as the paged listAllWorkOrder, applied to the unpaged result.
			for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
				for (WorkOrderDetailSchedule schedule : detail
						.getStaffSchedule()) {
					if (schedule.getStaff() != null)
						if (!staffList.contains(schedule.getStaff()))
							staffList.add(schedule.getStaff());

				}
			}
			((WorkOrder) list.get(i)).getStaffList().addAll(staffList);
		}

		return list;
	}
	
	@Override
	public List<WorkOrder> listAllWorkOrderData(Long clientId, boolean activeStatus,
			String headerUrl, Integer page) {
		
		List<WorkOrder> list = workOrderDAO.listAllWorkOrderData(clientId, activeStatus,
				headerUrl, page);

		// adding all staffs to WorkOrder
		for (int i = 0; i < list.size(); i++) {
			WorkOrder workOrder = (WorkOrder) list.get(i);
			List<PartyContact> staffList = new ArrayList<PartyContact>();
			// Same staff flattening, applied to the paged data query.
			for (WorkOrderDetail detail : workOrder.getWorkOrderDetailArray()) {
				for (WorkOrderDetailSchedule schedule : detail
						.getStaffSchedule()) {
					if (schedule.getStaff() != null)
						if (!staffList.contains(schedule.getStaff()))
							staffList.add(schedule.getStaff());

				}
			}
			((WorkOrder) list.get(i)).getStaffList().addAll(staffList);
		}

		return list;
	}
	@Override
	public Long listAllWorkOrderCount(Long clientId, boolean activeStatus, String keyWords) {
		return workOrderDAO.listAllWorkOrderCount(clientId, activeStatus, keyWords);
	}
	
	@Override
	public long searchWorkOrderTotal(Long clientId, String keyword,
			String serviceId, boolean activeStatus, String headerUrl,
			String userName, String createDate, Integer pageNo, boolean returnTotal) {
		return workOrderDAO.searchWorkOrderTotal(clientId, keyword, serviceId,
				activeStatus, headerUrl, userName, createDate, pageNo, true);
	}

	@Override
	public WodServiceMaterialConsumption saveMaterialConsumption(
			Long materialConsumptionId, Double qantity) {
		return workOrderDAO.saveMaterialConsumption(materialConsumptionId,
				qantity);
	}

	@Override
	public List<Service> loadSevicesBySearch(Long clientId, String searchText) {
		return workOrderDAO.loadSevicesBySearch(clientId, searchText);
	}

	@Override
	public List<Material> loadMaterialBySearch(Long clientId, String searchText) {
		return workOrderDAO.loadMaterialBySearch(clientId, searchText);
	}

	@Override
	public List<Material> getMaterialList(Long clientId) {
		return workOrderDAO.getMaterialList(clientId);
	}

	/**
	 * Builds chemical consumption rows. Each row's day total sums the unit material cost of all
	 * rows with the same schedule date and username. The party name is shown only when it differs
	 * from the previous row's party; otherwise the row shows "-". The last row gets grand totals.
	 * Any exception, including a null filter id, is printed and the rows built so far are
	 * returned.
	 */
	@Override
	public List<ChemicalConsumption> getChemicalConsumption(Long clientId,
			Long materialGroupId, Long groupId, Long customerId,
			Long materialId, Long userId, Long partyTypeId, String serviceDateStart, String headerText, String serviceDateEnd) // get the all list for report
	{
			int checkCount=0;
    	 	int checkCount1=0;
    	 	int checkCount2=0;
    	 	int checkCount3=0;
    	    List<ChemicalConsumption> returnList = new ArrayList<ChemicalConsumption>();
			try {
				
					Double chemicalPrice=0.0;
					Double materialcost=0.0;
					Double usedMaterial=0.0;
					Double matrialCount=0.0;
					   int count=0;
					   int outerCount=0;
					
					   
				 List<ChemicalConsumption> obj = workOrderDAO.getChemicalConsumption(clientId,materialGroupId,groupId,customerId,materialId,userId,partyTypeId, serviceDateStart, headerText, serviceDateEnd);
				 String subHeading=" ";
				 for(ChemicalConsumption row:obj)
				   {
					 matrialCount=0.0;
					 
						 // The inner scan is quadratic in the number of rows and does not depend
						 // on row order; only the display decisions below look at the previous
						 // row.
						 for(ChemicalConsumption row1:obj)
						 {
							 if(row.getSheduleDate().equals(row1.getSheduleDate())&&row.getUsername().equals(row1.getUsername()))
							 {
								 matrialCount=matrialCount+row1.getUnit_material_cost();
					         }
						 }
					 
					 
						 ChemicalConsumption obj1 = new ChemicalConsumption();
						 ChemicalConsumption tempObj = new ChemicalConsumption();
					 
					 if(count!=0)
					 {
						   
						 tempObj=returnList.get(outerCount-1);
						   if(!tempObj.getPartyNameFlag().equals(row.getPartyNameFlag()))
						   {
							   obj1.setPartyName(row.getPartyName());
						   } 	
						   else
						   {
							
							   obj1.setPartyName("-");
						   }
						   // The day total is shown only when the schedule date differs from the
						   // previous row's; rows (d1, 10), (d1, 5) then (d2, 7) show 15, "-" and
						   // 7. This check compares dates only, not usernames.
						   if(!tempObj.getSheduleDate().equals(row.getSheduleDate()))
						   {
							   obj1.setUnitColumnTotal(matrialCount);
							   obj1.setGrandTotalUnitColumnString(String.valueOf(matrialCount));
						   
						   }  	
						   else
						   {
							   obj1.setGrandTotalUnitColumnString("-");
						   }
						 
					}
					 else
					 {
						 obj1.setGrandTotalUnitColumnString(String.valueOf(matrialCount));
						 obj1.setUnitColumnTotal(matrialCount);
						 obj1.setPartyName(row.getPartyName());
						 
					 }
					 
					 obj1.setCode(row.getCode());
					 obj1.setName(row.getName());
					 obj1.setPrice(row.getPrice());
					 obj1.setPartyNameFlag(row.getPartyName());
					 obj1.setUsed_material(row.getUsed_material());
					 obj1.setUnit_material_cost(row.getUnit_material_cost());
					obj1.setMaterialprice(getCostingAmount(row.getPrice()));
					obj1.setMatrial(getCostingAmount(row.getUsed_material()));
					obj1.setCost(getCostingAmount(row.getUnit_material_cost()));
					obj1.setGroupName(row.getGroupName());
					obj1.setHeader(headerText);
					obj1.setUsername(row.getUsername());
					obj1.setSelectedDate(serviceDateStart);
					obj1.setSheduleDate(row.getSheduleDate());
					
					 // All four checks run on the first row, and each part is added once, so every
					 // row carries the same sub-heading naming the active filters.
					 if(groupId>0 && checkCount==0)
						   {
							   subHeading=subHeading+"(Customer Group Wise) ";
							   checkCount++;
						   }
					  if(materialId>0 && checkCount2==0)
					   {
						   subHeading=subHeading+"(Material Wise) ";
						   checkCount2++;
					   }
					  if(userId>0 && checkCount1==0)
					   {
						   subHeading=subHeading+"(User Wise) ";
						   checkCount1++;
					   }
					  if(serviceDateStart!=null && checkCount3==0)
					  {	 
						  subHeading=subHeading+"(Date Wise) ";
						  checkCount3++;
					   }
					  obj1.setSubHeading(subHeading);
					 
					 returnList.add(obj1);
					 outerCount++;
					  count++; 
					 					 
				   }
				 
				// ====================== for the grand total of the list ================================================  
				   if((obj!=null)&(obj.size()>0))
				   {	
					   matrialCount=0.0;
					 
					   // Rows showing "-" have no unit column total, so each date run is counted
					   // once: the example above gives a grand unit total of 15 plus 7, which is
					   // 22.
					   for( ChemicalConsumption totalMaterialCost: returnList)
					   {
							  usedMaterial=usedMaterial+ totalMaterialCost.getUsed_material();
							  chemicalPrice =chemicalPrice+totalMaterialCost.getPrice();
							 materialcost=materialcost+totalMaterialCost.getUnit_material_cost();
							 if(totalMaterialCost.getUnitColumnTotal() != null)
							 {
								 
								 matrialCount = matrialCount+totalMaterialCost.getUnitColumnTotal();
							 }
						 }
					   }
					   
					 
				   if((returnList!=null)&(returnList.size()>0))
				   {
					   ChemicalConsumption obj1 = new ChemicalConsumption();
					   returnList.get(returnList.size()-1).setTotalPrice(chemicalPrice);
					   returnList.get(returnList.size()-1).setTotalCost(materialcost);
					   returnList.get(returnList.size()-1).setTotalMaterialPrice(getCostingAmount(chemicalPrice));
					   returnList.get(returnList.size()-1).setTotalMaterialCost(getCostingAmount(materialcost));
					   returnList.get(returnList.size()-1).setTotalMaterial(getCostingAmount(usedMaterial));
					   returnList.get(returnList.size()-1).setGrandTotalUnitColumn(matrialCount);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		    
		return returnList;
	}

	@Override
	public List getAllContractType(Long clientId) {
		return assetDAO.getAllContractType(clientId);
	}

	@Override
	public List<TimeSheet> timeSheetReport(
			Long userId, Long role,
			String startDate, String endDates, Long staffId, Long customerGroupId,
			String startDate2,Long creW_Leader) //timesheet report
	{
		int count=0;
		int checkCount=0;
	    int checkCount1=0;
	    int checkCount2=0;
		List<TimeSheet> result = new ArrayList<TimeSheet>();
		List<TimeSheet> obj = workOrderDAO.loadTimeSheet(userId, role,staffId,customerGroupId,startDate,
				endDates,creW_Leader);
				
		int count1=0;
		int outerCount=0;
		String subHeading="";
		// Each row's day total sums travel and service time over all rows with the same date text
		// and user.
		for (TimeSheet row : obj) {
			double allTime1 = 0, travlingTime = 0, serviceTime = 0;
			for (TimeSheet row1 : obj) {
				
				if(row.getServiceDateString().equals(row1.getServiceDateString()) && row.getUser().equals(row1.getUser()))
				{
					travlingTime = travlingTime + row1.getTravlingTime();
					serviceTime = serviceTime + row1.getServiceTime();
					allTime1 = travlingTime + serviceTime;
				}
					
			}
			TimeSheet time = new TimeSheet();
			TimeSheet time1 = new TimeSheet();
			// count and count1 rise together, so the first row always shows its totals and every
			// later row is compared with the row added just before it.
			if(count!=0)
			{
				time=result.get(outerCount-1);
				
				
			
			// The day's total is shown only on a staff member's first row of a date. Their later
			// rows of the same date show "-".
			if(time.getServiceDateString().equals(row.getServiceDateString()) && time.getUser().equals(row.getUser()))
			{
				time1.setAllTimeString("-");
			}
			else
			{
				time1.setAllTime(allTime1);
				time1.setAllTimeString(hourConversion(allTime1));
			}
			
			}
			else
			{
				time1.setAllTime(allTime1);
				time1.setAllTimeString(hourConversion(allTime1));
			}
			
			time1.setCustomerGroup(row.getCustomerGroup());
			time1.setHeader(startDate2);
			time1.setTravlingTime(row.getTravlingTime());
			time1.setTravling(hourConversion(row.getTravlingTime()));
			time1.setServiceTime(row.getServiceTime());
			time1.setServiceDateString(row.getServiceDateString());
			time1.setService(hourConversion(row.getServiceTime()));
			time1.setPartyName(row.getPartyName());

			// more than 8 hours a day counts as overtime
			if(allTime1 > 8)
			{
			// time is still a new empty TimeSheet only when count1 is 0, and that case takes the
			// else branch, so the comparison never reads an empty row.
			if(count1!=0)
			{
				
				if(time.getServiceDateString().equals(row.getServiceDateString()) && time.getUser().equals(row.getUser()))
				{
					
					time1.setOtTimeString("-");
					
				}
				else
				{
					// The overtime shown is the day's total minus 8. For example, 10.5 hours shows
					// 2.5 hours, and a staff member's repeated date shows "-".
					time1.setOtTime(allTime1-8);
					time1.setOtTimeString(hourConversion(allTime1-8 ));
					
					
				}
			}
			else
			{
				time1.setOtTime(allTime1-8);
				time1.setOtTimeString(hourConversion(allTime1-8));
			}
			}
			else
			{
				time1.setOtTimeString("-");
			}
			
			
			
		
			time1.setUser(row.getUser());
			time1.setHeaderDate(startDate);
			
			// ****** check for the parameters ***********
			
			 if(customerGroupId>0 && checkCount==0)
			   {
				   subHeading=subHeading+"(Customer Group Wise) ";
				   checkCount++;
			   }
			
			  if(staffId>0 && checkCount1==0)
			   {
				   subHeading=subHeading+"(User Wise) ";
				   checkCount1++;
			   }
			  if(startDate!=null && checkCount2==0)
			  {	 
				  subHeading=subHeading+"(Date Wise) ";
				  checkCount2++;
			   }
			  time1.setSubHeading(subHeading);
			
			result.add(time1);
			count++;
			count1++;
			outerCount++;
		}

		double totalService=0.0;
		double totalTravling=0.0;
		double all=0;
		Double allTime=0.0;
		Integer count2=0;
		
		if((obj!=null)&(obj.size()>0))
		{
			int count3=0;
			// count1 equals the number of rows after the loop and count3 stays below it, so every
			// row is summed and count2 ends equal to the row count. Rows showing "-" carry no
			// all-time or overtime value, so each day's total is counted once.
			for(TimeSheet row3 : result)
			{
				if(count3!=count1)
				{
					count2++;
					if(row3.getTravlingTime()!=null)
					{
						totalTravling=totalTravling+row3.getTravlingTime();
					}
					if(row3.getServiceTime()!=null)
					{
						totalService=totalService+row3.getServiceTime();
					}
					if(row3.getOtTime()!=null)
					{
						all=all+row3.getOtTime();
					}
					if(row3.getAllTime()!=null)
					{
						allTime=allTime+row3.getAllTime();
					}
				}
			count3++;
			}
		}
		
		
		
       if((result!=null)&(result.size()>0))
		{
			
			
			// The grand totals go to the last row only, formatted with hourConversion.
			result.get(result.size()-1).setTotalService(hourConversion(totalService));
			result.get(result.size()-1).setTotalTravling(hourConversion(totalTravling));
			result.get(result.size()-1).setOtTotalTimeString(hourConversion(all));
			result.get(result.size()-1).setAllTotalTimeString(hourConversion(allTime));
			result.get(result.size()-1).setCount(count2);
		}
		return result;
	}

	/**
	 * Turns decimal hours into text. 2.5 hours is 150 minutes and prints "2Hrs , 30 Min". The hour
	 * part is split off only above 60 minutes, so exactly 1.0 prints "60 Min". Minutes are
	 * truncated: 1.999 prints "1Hrs , 59 Min". Null, zero and negative values give "".
	 */
	public String hourConversion(Double allTime1) {
		String str ="";
		
		if(allTime1!=null&&allTime1>0){
		Double allTime2=allTime1*60;
		int hour=0;
		
		if(allTime2>60){
		 hour= (allTime2.intValue())/60;
		 allTime2=allTime2-(hour*60);
		}
		if(hour>0)
		{
			
			str += hour +"Hrs , ";
		}
		str += allTime2.intValue()+" Min";
		}
		return str;
	}

	@Override
	public List getCrewLeaderId(Long clientId) {
		return roleDAO.getCrewLeaderId(clientId);
	}
		
	@Override
	public List customerHistoryData(Long clientId,Long partyTypeId,String serviceDateStart,String serviceDateEnd,Long typeId,Long assetId,String headerText) {
		// The pattern has several grouping separators but only the last interval of three is used,
		// so 1234567.891 prints "1,234,567.89".
		NumberFormat formatter = new DecimalFormat("##,##,##,###.##");
		List<CustomerHistory> result = new ArrayList<CustomerHistory>();
		List<CustomerHistory> data = workOrderDAO.customerHistoryData(clientId,partyTypeId,serviceDateStart,serviceDateEnd,typeId,assetId,headerText);
		System.out.println("history of cuctomer : "+data);
		for (CustomerHistory customerHistory : data) {
			CustomerHistory customerHistory1 = new CustomerHistory();
			customerHistory1.setId(customerHistory.getId());
			customerHistory1.setCustomerName(customerHistory.getCustomerName());
			customerHistory1.setChemicalName(customerHistory.getChemicalName());
			customerHistory1.setChemicalUnitPrice(customerHistory.getChemicalUnitPrice());
			if(customerHistory.getUsedMaterial() != null)
			{
				customerHistory1.setUsedMaterialString(formatter.format(customerHistory.getUsedMaterial()));
			}
			customerHistory1.setUsedMaterial(customerHistory.getUsedMaterial());
			if(customerHistory.getChemicalCost()!=null){
			customerHistory1.setChemicalCost(customerHistory.getChemicalCost());
			customerHistory1.setCostMaterialString(formatter.format(customerHistory.getChemicalCost()));
			}
			customerHistory1.setServiceStringTime(hourConversion(customerHistory.getServiceTime()));
			customerHistory1.setTravlStringTime(hourConversion(customerHistory.getTravalTime()));
			customerHistory1.setTravalTime(customerHistory.getTravalTime());
			customerHistory1.setServiceTime(customerHistory.getServiceTime());
			// A missing contract value becomes 0 instead of null.
			customerHistory1.setContractValue(customerHistory.getContractValue() ==null?0:customerHistory.getContractValue());
			customerHistory1.setFooter(headerText);
			customerHistory1.setHeaderDate(serviceDateStart);
			if(customerHistory.getId().toString() != null)
			{
				List<WorkOrderDetail> data1 = workOrderDAO.loadAllServiceDetail(clientId,customerHistory.getId().longValue());
				System.out.println("data : "+data1);
			}
			result.add(customerHistory1);
		}
		
		return result;
	}

	/**
	 * The total comes from a separate count query when it returns more than 0; otherwise it is the
	 * size of the page. If the list is null, no total key is written and userwiseList maps to
	 * null.
	 */
	@Override
	public HashMap<String, Object> getUserwiseList(Long clientId, Long groupId, Long assetId, String keywords,
			String timeZone, String startDate, String endDate, Integer page, int limit){
			
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		List<UserReport> userwiseList = loadAllUserServiceByClientIdAndSearchDate(clientId, groupId, assetId, keywords, timeZone, startDate, endDate, page, limit);
		
		
		if(userwiseList  != null ){
			long totalUserCount = workOrderDAO.getUserCount(clientId, groupId, assetId, keywords, timeZone, endDate, startDate, page) ;
		if(totalUserCount > 0 )
		{
			// The count is cast to int, so a total above Integer.MAX_VALUE would wrap around.
			map.put("totalUserCount", (int)totalUserCount);
		}		
		else
		map.put("totalUserCount",userwiseList.size());
		}
			map.put("userwiseList", userwiseList);
	
	return map;
}

	/**
	 * Same total rule as getUserwiseList, for the night-check rows.
	 */
	@Override
	public HashMap<String, Object> getUserNightCheckList(Long clientId, Long moduleId, Long groupId, Long assetId,
			String serviceDate, Integer page, int limit) {
		
HashMap<String, Object> map = new HashMap<String, Object>();
		
		List<UserReport> userNightCheckList = loadAllUserNightCheckService(clientId, moduleId, groupId, assetId, serviceDate, page, limit);
		
		
		if(userNightCheckList  != null ){
			long totalUserCount = workOrderDAO.getUserNightCheckCount(clientId, moduleId, groupId, assetId, serviceDate, page);
		if(totalUserCount > 0 )
		{
			 map.put("totalUserCount", (int)totalUserCount);
		}		
		else
		map.put("totalUserCount", userNightCheckList.size());
		}
			map.put("userNightCheckList", userNightCheckList);
	
	return map;
	}
	
	@Override
	public List<UserReport> loadAllUserServiceByClientIdAndSearchDate(Long clientId, Long groupId, Long assetId, String keywords,
			 String timeZone, String startDate, String endDate, Integer page, int limit) {
	
		return workOrderDAO.loadAllUserServiceByClientIdAndSearchDate(clientId, groupId, assetId, keywords, timeZone, startDate, endDate, page, limit);

	}
	
	@Override
	public List<UserReport> loadAllUserNightCheckService(Long clientId, Long moduleId, Long groupId, Long assetId,
			String serviceDate, Integer page, int limit) {
		return workOrderDAO.loadAllUserNightCheckService(clientId, moduleId, groupId, assetId, serviceDate, page, limit);
	}

	@Override
	public List<UnitwiseReport> loadAllUnitManagementReport(Long clientId, Long groupId, Long assetId, Long partyContactId,  String searchDate) {
		return workOrderDAO.loadAllUnitManagementReport(clientId, groupId, assetId, partyContactId,   searchDate);
	}


	@Override
	public List<UserReport> loadDailyServiceResolveReport(Long clientId, Long partyId, Long userId, String status,
			String timeZone, String searchDate) {
		return workOrderDAO.loadDailyServiceResolveReport(clientId, partyId, userId, status, timeZone, searchDate) ;
	}

}

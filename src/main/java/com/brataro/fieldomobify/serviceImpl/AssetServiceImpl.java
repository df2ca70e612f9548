/*
 * Handles assets, asset types, contracts, contract types, statuses and payment terms for a client,
 * mostly by passing each call straight to AssetDao. A few save methods first prepare the entity:
 * they parse MM/dd/yyyy date text, drop empty or null child rows and link each kept child back to
 * its parent. The list methods gather AssetDao and PartyDAO results into a HashMap keyed by names
 * the callers read, with a count next to each list. loadContractCostingData merges the costing
 * rows WorkOrderService returns for each completed work order of a contract and appends a summary
 * block with contract totals.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.SysoutCommon;
import com.brataro.fieldomobify.dao.AssetDao;
import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetAssignmentDetails;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.AssetParameters;
import com.brataro.fieldomobify.pojo.AssetStatus;
import com.brataro.fieldomobify.pojo.AssetType;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContractService;
import com.brataro.fieldomobify.pojo.ContractType;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Parameter;
import com.brataro.fieldomobify.pojo.ParameterValues;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.UploadAssetFiles;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.scheduler.view.CostingReportRow;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;
import com.brataro.fieldomobify.service.AssetService;
import com.brataro.fieldomobify.service.WorkOrderService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AssetServiceImpl  implements AssetService{

	/**
	 * Filled by Spring field injection; of the four collaborators only masterSettingDAO and
	 * workOrderService also have setters.
	 */
	@Autowired
	AssetDao assetDao;
	
	@Autowired
	PartyDAO partyDAO;
	
	@Autowired
	MasterSettingDAO masterSettingDAO;
	
	@Autowired
	WorkOrderService workOrderService;
	
	
	/**
	 * Prepares the asset in place and then saves it; any exception during preparation is printed
	 * and the final save still runs with whatever was set so far.
	 */
	@Override
	public boolean addAsset(Asset asset) {
		try{
			AssetStatus assetStatus = new AssetStatus();
			List<AssetParameters> assetParametersList = new ArrayList<AssetParameters>();
			List<AssetParameters> assetParametersL = new ArrayList<AssetParameters>();
			List<AssetParameters> assetParametersM = asset.getAssetParameterList();
			String date = asset.getInvoice_date_string().trim();
			Date datetoday = new Date();
			Date simpleDate= null;
			Date createDate= null;
			// One formatter reads the invoice date and stamps the creation date, so both are held
			// as day-level values.
			DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			String dt = formatter.format(datetoday);				
			try  {
				// An empty invoice date string leaves the invoice date null instead of failing the
				// parse.
				if(!date.equals(""))
					simpleDate = formatter.parse(date);
				 // Formatting today and parsing it back drops the time of day, so the creation
				 // date is midnight of today in the JVM's default time zone.
				 createDate = formatter.parse(dt);
				// These setters run only if both parses succeed; an unparseable invoice date jumps
				// to the catch and leaves both dates unset.
				asset.setInvoice_date(simpleDate );
				asset.setCreateDate(createDate);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			if(asset.getAssetParameterList() != null){
			for(AssetParameters parameters : assetParametersM ){
				if(parameters != null)
					{
					// Each kept parameter is given a back-reference to this asset before the asset
					// is saved.
					parameters.setAsset(asset);
					assetParametersList.add(parameters);
					}
			}
			}
			// The list is emptied and refilled in place, so the asset keeps the same list instance
			// but it now holds only the non-null parameters.
			assetParametersM.clear();
			assetParametersM.addAll(assetParametersList);
			asset.setAssetParameterList(assetParametersM);
		}catch(Exception e){
			e.printStackTrace();
		}
		return assetDao.saveAsset(asset);
	}

	/**
	 * Turns each parameter's description into its possible values before saving the type: a Select
	 * parameter with description Red,Green gets two values, Red and Green, while any other type
	 * gets one value holding the whole description text.
	 */
	@Override
	public boolean addAssetType(AssetType assetType) {
		try{
			List<Parameter> parameterList = new ArrayList<Parameter>();
			List<Parameter> parameterList2 = new ArrayList<Parameter>();
			List<Parameter> parameterlist1 = new ArrayList<Parameter>();
			
			Boolean valid = false;
			parameterlist1 = assetType.getParametersList();
			if(assetType.getParametersList()!=null){
				for(Parameter param : parameterlist1){	
				// Failures are caught per parameter, so one bad entry is printed and left out
				// while the remaining parameters are still processed.
				try{
					// Parameters whose label or type is the empty string are dropped; a null type
					// passes this check, then throws at the Select comparison and is dropped
					// through the catch.
					if(!"".equals(param.getLable()) && !"".equals(param.getType())){
					param.setAssetType(assetType);
					ParameterValues value = new ParameterValues();
					List<ParameterValues> valueList = new ArrayList<ParameterValues>();
					if(param.getType().equals("Select")){
					// each comma-separated entry becomes one selectable value
					String[] values = param.getDescription().split(",");
					for(int i = 0;i<values.length;i++){
						ParameterValues value1 =null;
							 value1 = new ParameterValues();;
							value1.setValue(values[i]);
							value1.setParameter(param);
							valueList.add(value1);}
					}else{
						value.setValue(param.getDescription());
						value.setParameter(param);
						valueList.add(value);
					}
						param.setPossibleValues(valueList);
					parameterList.add(param);
			}
				}catch(Exception e){
					e.printStackTrace();
				}
			}	
			}
			// An existing type gets a fresh list and a new type has its own list emptied; either
			// way only the kept parameters are added back.
			if(assetType.getId() != null){
				assetType.setParametersList(new ArrayList<Parameter>());
			}else{
				assetType.getParametersList().clear();
			}
			// If the type has no id and a null parameter list, the clear above throws. The catch prints the
			// error and the type is saved anyway.
			assetType.getParametersList().addAll(parameterList);
		}catch(Exception e){
			e.printStackTrace();
		}
		return assetDao.saveAssetType(assetType);
	}

	@Override
	public boolean addContractType(ContractType contractType) {
		return assetDao.saveContractType(contractType);
	}

	/**
	 * Returns matching assets, customers filtered by the same search text, a newly generated
	 * contract number and the asset count in one map.
	 */
	@Override
	public HashMap<String, Object> listAllAsset(Long clientId,String searchVal) {
		HashMap<String, Object> assetHashMap = new HashMap<String, Object>();
		List<Asset> assetList = assetDao.getAllAsset(clientId, searchVal);
		List customersList = partyDAO.loadAllByType(clientId, "Customer", searchVal);
		assetHashMap.put("generatedContractNumber", assetDao.generateContractNumber(clientId));
		assetHashMap.put("customersList", customersList);
		assetHashMap.put("totalAssetList",assetList.size());
		assetHashMap.put("assetList", assetList);
		return assetHashMap;
	}

	/**
	 * The entries are put only after every lookup has run, so an exception in any lookup is
	 * printed and the returned map may be empty.
	 */
	@Override
	public HashMap<String, Object> listAllAssetType(Long clientId) {
		HashMap<String, Object> assetTypeHashMap = new HashMap<String, Object>();
		try{
		List<AssetType> assetTypeList = assetDao.getAllAssettype(clientId);
		List customersList = partyDAO.loadAllByType(clientId, "Customer",null);
		List<PaymentTerms> paymentTerms = new ArrayList<PaymentTerms>(); 
		List<ContactStatus> contactStatusList =  partyDAO.loadAllContactStatus(clientId);
			assetTypeHashMap.put("customersList", customersList);
			assetTypeHashMap.put("totalAssetTypeList",assetTypeList.size());
			assetTypeHashMap.put("assetTypeList", assetTypeList);
			assetTypeHashMap.put("contactstatusList", contactStatusList);
		}catch(Exception e){
			e.printStackTrace();
		}
		return assetTypeHashMap;
	}

	/**
	 * Attaches the party loaded by clientId as customer, the selected services and sites, and the
	 * contract period, then saves the contract.
	 */
	@Override
	public boolean addContract(AssetContract assetContract, Long clientId, List<Long> serviceList, Long contractTypeId, List<Long> siteList) {
		assetContract.setCustomer(partyDAO.loadPartyById(clientId));
		// Services are added only when the contract id is zero or less, so for an existing
		// contract the service list argument is ignored; each service goes both into the
		// contract's service collection and into a new ContractService row that points back to the
		// contract.
		if(serviceList != null && assetContract.getId() <= 0){
		for(Long serviceId:serviceList){
			Service service = assetDao.loadAllServicesesById(serviceId, contractTypeId);
			assetContract.getContractServices().add(service);
			ContractService contractService = new ContractService();  
			contractService.setService(service);
			assetContract.getContractServicesList().add(contractService);
			contractService.setAssetContract(assetContract);
		}
		}
		// Sites are added for new and existing contracts alike, each loaded by its id together
		// with the contract type id.
		if(siteList != null){
		for(Long siteid :siteList){
			assetContract.getContractSite().add(assetDao.loadallsitesbyId(siteid, contractTypeId)); 	  
          }
		}
		// The period text is split on '-', with the start before it and the end after it; text
		// without a '-' gives an empty end string.
		String date = assetContract.getStart_end_date().split("-")[0].trim();
		String edate = assetContract.getStart_end_date().split("-").length >1 ? assetContract.getStart_end_date().split("-")[1].trim():"";
		Date simpleSDate=null;
		Date simpleEDate=null;
		DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		// Both dates are set only if both parse; an empty or malformed end date throws before
		// either setter, the error is printed and the contract is saved without new dates.
		try  {
			simpleSDate = formatter.parse(date);
			simpleEDate=formatter.parse(edate);
			assetContract.setToDate(simpleEDate);  
			assetContract.setFromDate(simpleSDate);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return assetDao.saveContract(assetContract);
	}

	/**
	 * Returns the matching contracts under contractList and a count under totalContractCount.
	 */
	@Override
	public HashMap<String, Object> listAllContract(Long clientId, String searchVal, Integer statusId, boolean isOrderByField) {
		HashMap<String, Object> contractHashMap = new HashMap<String, Object>();
		List<AssetContract>  assetContractsList = assetDao.getAllContract(clientId,searchVal,statusId,isOrderByField);
		
		SysoutCommon.printSysout(" contract size ==" + assetContractsList.size());
		if(assetContractsList != null ){
			// The count comes from a separate query with the same filters; when it returns zero or
			// less the number of loaded contracts is used instead, so a count of 0 with 3 loaded
			// contracts reports 3.
			long size = assetDao.getAllContractCount(clientId, searchVal, statusId, isOrderByField); 
			if(size > 0){	
				contractHashMap.put("totalContractCount", (int)size);
			}else{
				contractHashMap.put("totalContractCount",assetContractsList.size());
			}	
		}else{
		contractHashMap.put("totalContractCount",assetContractsList.size());
		}
		contractHashMap.put("contractList", assetContractsList);
		return contractHashMap;
	}

	/**
	 * Bundles the client's contract types and their count with the client's users and services.
	 */
	@Override
	public HashMap<String, Object> listAllContractType(Long clientId) {
		HashMap<String, Object> contractTypeHashMap = new HashMap<String, Object>();
		List<ContractType> contractTypeList  = assetDao.getAllContractType(clientId);
		List<PartyContact> listAllUsers  = assetDao.getlistAllUsers(clientId);
		List<Service> listAllService  = assetDao.getlistAllService(clientId);
		contractTypeHashMap.put("serviceList", listAllService);
		contractTypeHashMap.put("userList", listAllUsers);
		contractTypeHashMap.put("totalContractTypeCount",contractTypeList.size());
		contractTypeHashMap.put("contractTypeList", contractTypeList);
		return contractTypeHashMap;
	}

	@Override
	public Asset findAssetById(Long assetId, Long clientId) {
		return assetDao.findAssetById(assetId, clientId);
	}

	@Override
	public AssetType findAssetTypeById(Long assettypeId, Long clientId) {
		System.out.println("in Service Impl==");
		return assetDao.findAssetTypeById(assettypeId, clientId);
	}

	@Override
	public ContractType findContractTypeById(Long contracttypeId, Long clientId) {
		System.out.println("in Service Impl==");
		return assetDao.findContractTypeById(contracttypeId, clientId);
	}

	@Override
	public void saveAsset(Asset asset) {
		try{
			assetDao.saveAsset(asset);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void saveAssetType(AssetType assetType1) {
		assetDao.saveAssetType(assetType1);
	}

	@Override
	public List<AssetType> loadAllAssetType(Long clientId) {
		return assetDao.getAllAssettype(clientId);
	}
	@Override
	public List<ContactStatus> listAllContractStatus(Long clientId) {
		return assetDao.getAllStatus(clientId);
	}
	
	@Override
	public AssetContract getAssetContractByContractId(Long contractId, Long clientId) {
		return assetDao.getAssetContractByContractId(contractId, clientId);
	}
	@Override
	public List<PartyContact> listAllUsers(Long clientId) {
		return assetDao.getlistAllUsers(clientId);
	}
	@Override
	public List<Service> listAllService(Long clientId) {
		return assetDao.getlistAllService(clientId);
	}
	/**
	 * If a lookup throws, the error is printed and whatever was assigned before it is returned,
	 * which may be null or the client's empty list.
	 */
	@Override
	public List<PaymentTerms> loadPaymentTerms(Long clientId) {
		List<PaymentTerms> paymentTerms;
		paymentTerms = null;
		try{
			paymentTerms = assetDao.loadPaymentTerms(clientId);
				// fall back to the default terms stored under client 0
				if(paymentTerms == null ||(paymentTerms!=null && paymentTerms.size()==0) ){
					paymentTerms = assetDao.loadPaymentTerms(0l);
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		return paymentTerms;
	}

	@Override
	public List<Parameter> findparameterListForID(Long assetTypeId, Long clientId) {
		return assetDao.getFindparameterListForID(assetTypeId,clientId);
	}
				/**
				 * Turns the customer's contracts into drop-down items whose id is the contract's
				 * id and whose label is the string from getContractId.
				 */
				@Override
				public List loadAllPartyContract(Long clientId, long customerId) {
		List<AssetContract>  partyContactsList = assetDao.getAllassetbycontract(clientId,customerId);
		List dropDownList = new ArrayList();
		AssetContract assetContract = new AssetContract();
		for(AssetContract partyContact:partyContactsList)
		{
			PartyContactVM partyContactVM = new PartyContactVM();
			
			String name = partyContact.getContractId();
			partyContactVM.setId(partyContact.getId());
			partyContactVM.setName(name);
			dropDownList.add(partyContactVM);	
		}
		return dropDownList;
	}
		
		@Override
		public List<AssetContract> listAllContractByAsset(Long assetId,Long Clientid) {
			return assetDao.listAllContractByAsset(assetId,Clientid);
		}
		@Override
		public List<AssetType> loadAllAssetTypeList(Long clientId) {
			return assetDao.getAllAssettype(clientId);
		}

			@Override
			public boolean addContractStatus(ContactStatus contractStatus)
			{
				return assetDao.addContractStatus(contractStatus);
			}
			
			@Override
			public List<AssetStatus> listAllAssetStatus(Long statusId) {
				return assetDao.listAllAssetStatus(statusId);
			}
			
			@Override
			public boolean addAssetStatus(AssetStatus assetStatus)
			{
				return assetDao.addAssetStatus(assetStatus);
			}
			
			@Override
			public ContactStatus findContactStatusById(Long ContactId, Long Clientid)
			{
				return assetDao.getContactStatusId(ContactId,Clientid);
			}

		@Override
		public AssetStatus findAssetStatusById(Long assetStatusId, Long assetStatusId2) {
			return assetDao.getAssetStatusId(assetStatusId,assetStatusId2);
		}
		@Override
		public boolean addAssetAssignmentDetails(AssetAssignmentDetails assetAssignmentDetails) {
			return assetDao.saveAssetAssignmentDetails(assetAssignmentDetails);
		}
		@Override
		public List<AssetAssignmentDetails> AssetAssignmentDetailsById(Long assetId,Long Clientid) {
			return assetDao.listAssetAssignmentDetailsByAsset(assetId,Clientid);
		}
		
		@Override
		public List<AssetContract> loadAllAssetContract(Long clientId, long partyId) {
			return assetDao.getAllassetbycontract(clientId,partyId);
		}
		
		@Override
		public boolean addPaymentFrequency(PaymentTerms paymentTerms) {
			return assetDao.addPaymentFrequency(paymentTerms);
		}

		@Override
		public List<PaymentTerms> listAllPaymentFrequency(Long clientId) {
			return assetDao.listAllPaymentFrequency(clientId);
		}

		@Override
		public PaymentTerms findPaymentTermsById(Long paymentTermsId,Long Clientid)
		{
			return assetDao.getPaymentTerms(paymentTermsId,Clientid);
		}
		/**
		 * Builds the same map as listAllAssetType, except that asset types are filtered by
		 * keyword; customers and contact statuses stay unfiltered.
		 */
		@Override
		public HashMap<String, Object> listAllAssetTypeByKeyword(Long clientId,String keyword) {
			HashMap<String, Object> assetTypeHashMap = new HashMap<String, Object>();
			try{
			List<AssetType> assetTypeList = assetDao.getAllAssettypeByKeyword(clientId,keyword);
			List customersList = partyDAO.loadAllByType(clientId, "Customer",null);
			List<PaymentTerms> paymentTerms = new ArrayList<PaymentTerms>(); 
			List<ContactStatus> contactStatusList =  partyDAO.loadAllContactStatus(clientId);
				assetTypeHashMap.put("customersList", customersList);
				assetTypeHashMap.put("totalAssetTypeList",assetTypeList.size());
				assetTypeHashMap.put("assetTypeList", assetTypeList);
				assetTypeHashMap.put("contactstatusList", contactStatusList);
			}catch(Exception e){
				e.printStackTrace();
			}
			return assetTypeHashMap;
			
		}

		/**
		 * The date bounds reach the DAO as the caller's strings; nothing is parsed here.
		 */
		@Override
		public HashMap<String, Object> searchedlistAllContract(Long clientId,String fromdate,String todate,String fromenddate,String toenddate) {
			HashMap<String, Object> contractHashMap = new HashMap<String, Object>();
			List<AssetContract>  assetContractsList = assetDao.getAllContractByKeyword(clientId,fromdate,todate,fromenddate,toenddate);
			contractHashMap.put("totalContractCount",assetContractsList.size());
			contractHashMap.put("contractList", assetContractsList);
			return contractHashMap;
		}

	/**
	 * Adds a readable customer category label to the report map beside the contracts and their
	 * count.
	 */
	@Override
	public HashMap<String, Object> searchedlistAllContractForReport(Long clientId, String fromdate, String todate, String customerCategoryId) {
		HashMap<String, Object> hashmap    = new HashMap<String, Object>();
		List<AssetContract> assetContractsList = assetDao.getAllReportContractByKeyword(clientId,fromdate,todate,customerCategoryId);
		String categoryName=customerCategoryId;
		// Any id text containing -1, or blank text, is labelled All; otherwise the group's name is
		// looked up, and when no group is found the raw id text stays as the label.
		if(customerCategoryId.contains("-1") || customerCategoryId.trim().equals(""))
			categoryName = "All";
		else{
			CustomerGroup customerGroup = masterSettingDAO.fetchcustomerCategory(customerCategoryId);
			if(customerGroup!= null)
					categoryName  = customerGroup.getName();
			
		}
			hashmap.put("totalContractCount",assetContractsList.size());
			hashmap.put("contractList", assetContractsList);
			hashmap.put("customerCategory", categoryName);
			return hashmap;
	}
		/**
		 * Unlike listAllAsset, customers here are not filtered by the keyword and no contract
		 * number is generated.
		 */
		@Override
		public HashMap<String, Object> listAllAssetByKeyword(Long clientId,String keyword) {
			HashMap<String, Object> assetHashMap = new HashMap<String, Object>();
			List<Asset> assetList = assetDao.getAllAssetByKeyword(clientId,keyword);
			List customersList1 = partyDAO.loadAllByType(clientId, "Customer",null);
			assetHashMap.put("customersList", customersList1);
			assetHashMap.put("totalAssetList",assetList.size());
			assetHashMap.put("assetList", assetList);
			return assetHashMap;
		}
		
		@Override
		public List<WorkOrderDetail> loadAllServiceOfAsset(Long assetId, Long clientId) {
			return assetDao.loadAllServiceOfAsset(assetId,clientId);
		}

		@Override
		public ServiceCallReport getServiceCallReportByAssetIdAndServiceId(long assetId, long serviceId, Long clientId) {
			return assetDao.getServiceCallReportByAssetIdAndServiceId(assetId,serviceId,clientId);
		}

		@Override
		public List<WorkOrder> loadWorkOrderListByContrcat(long ContractId,String status){
			return assetDao.loadWorkOrderListByContrcat(ContractId,status);
		}

		/**
		 * Reports whether the client already has a contract with this number: true when the lookup
		 * finds one, false when it returns null.
		 */
		@Override
		public boolean getContractNumberByClientIdAndContractNumber(
				String contractNumber, Long clientId) {
			AssetContract  assetContract = assetDao.getContractNumberByClientIdAndContractNumber(contractNumber,clientId);
			if(assetContract==null)
			return false;
			else
				return true;
		}

		@Override
		public List<AssetParameters> getAssetParameters(Long assetId,Long clientId) {
			return assetDao.getAssetParameters(assetId,clientId);
		}
		
		@Override
		public UploadAssetFiles getUploadedFileById(Long uploadedFileId, Long clientId){
			return assetDao.getUploadedFileById(uploadedFileId,clientId);
		}
		

		@Override
		public List listAllContractGroupbyCustomer(Long clientId) {
			return assetDao.listAllContractGroupbyCustomer(clientId);
		}

		public MasterSettingDAO getMasterSettingDAO() {
			return masterSettingDAO;
		}

		public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
			this.masterSettingDAO = masterSettingDAO;
		}

		/**
		 * Builds the costing report for one contract from its completed work orders. Each order's
		 * rows from WorkOrderService are appended in turn, and the first row of each order
		 * supplies that order's cost totals. Afterwards a summary block is appended after the
		 * detail rows, the contract totals are stored on the first row's common details, and every
		 * row receives the lists of work order numbers and running values.
		 */
		@Override
		public List loadContractCostingData(long contractId, String startDateString, String endDateString,String resourceIdString) {
			List<WorkOrder> workOrders = loadWorkOrderListByContrcat(contractId,"Complete");
			List<CostingReportRow> costingInfo = new ArrayList<CostingReportRow>();
			List<CostingReportRow> contractSummary = new ArrayList<CostingReportRow>();
			 
			int index=0;
			CostingReportRow eachWorkorderRow = null;
			Double totalMaterialCost = 0d;
			Double totalTeavelHoursCost=0d;
			Double totalManHoursCost=0d;
			Double totalCost=0d;
			
			List<Double> woValueList=new ArrayList<Double>();
			List<String> woNumberList=new ArrayList<String>();
			
			for(WorkOrder workOrder:workOrders){
				// Work orders with a null or non-positive id, and those that return no costing
				// rows, are skipped and add nothing to any total.
				if(workOrder.getId() != null && workOrder.getId() > 0){
					List<CostingReportRow> eachWorkorderInfo=workOrderService.loadCostingData(workOrder.getId(), startDateString, endDateString, resourceIdString);
					if(eachWorkorderInfo !=null && eachWorkorderInfo.size() >0){
						costingInfo.addAll(eachWorkorderInfo);
						eachWorkorderRow = eachWorkorderInfo.get(0);
						woNumberList.add(eachWorkorderRow.getCommonDetails().getWorkOrder().getWorkOrderNumber());
						// running total before this work order is added
						woValueList.add(totalMaterialCost+totalTeavelHoursCost+totalManHoursCost);
						// For orders costing 10 and then 5, woValueList ends as 0 and 10, while
						// the three running totals together reach 15.
						totalMaterialCost +=eachWorkorderRow.getCommonDetails().getTotalMaterialCost();
						totalTeavelHoursCost +=eachWorkorderRow.getCommonDetails().getTotalTeavelHoursCost();
						totalManHoursCost+=eachWorkorderRow.getCommonDetails().getTotalManHoursCost();
						
						String indexString="";
						String theme="";
						String headerRow="";
						eachWorkorderRow.getCommonDetails();
						
						DecimalFormat df = new DecimalFormat("#0.00");
						// Each summary row shows the order's three costs and their sum with two
						// decimals, so costs of 1.5, 2 and 0.25 appear as 1.50, 2.00, 0.25 and a
						// total of 3.75.
						contractSummary.add(new CostingReportRow(1,workOrder.getWorkOrderNumber(),df.format(eachWorkorderRow.getCommonDetails().getTotalMaterialCost()),df.format(eachWorkorderRow.getCommonDetails().getTotalManHoursCost()),df.format(eachWorkorderRow.getCommonDetails().getTotalTeavelHoursCost()),df.format(eachWorkorderRow.getCommonDetails().getTotalMaterialCost()+eachWorkorderRow.getCommonDetails().getTotalManHoursCost()+eachWorkorderRow.getCommonDetails().getTotalTeavelHoursCost()),false,false,eachWorkorderRow.getCommonDetails(),false));
					}
				}				 
			}
			// totalCost starts at zero, so this is simply the sum of the three running totals.
			totalCost =totalCost+totalMaterialCost+totalTeavelHoursCost+totalManHoursCost;
			
			DecimalFormat df = new DecimalFormat("#0.00");
			// When no work order yields costing rows, the empty list is returned with no summary
			// block.
			if(costingInfo !=null && costingInfo.size() >0){
				CostingReportRow sampleR=costingInfo.get(0);
				contractSummary.add(new CostingReportRow(1,"Total",df.format(totalMaterialCost),df.format(totalManHoursCost),df.format(totalTeavelHoursCost),df.format(totalCost),false,false,sampleR.getCommonDetails(),true));
				// Inserting the header at index 0 after the Total row was appended gives the
				// order: header, one row per work order, Total.
				contractSummary.add(0, new CostingReportRow(1, "WO Number","Material Cost","Service Hours Cost","Travelling Cost","Total",true,true,sampleR.getCommonDetails(),false));
				costingInfo.addAll(contractSummary);
				
				// truncate the totals to two decimal places
				Double t1=totalMaterialCost*100;
				// For a material total of 12.349: times 100 is 1234.9, intValue gives 1234,
				// divided by 100 gives 12.34, so the value is cut rather than rounded.
				Double t2=(double)t1.intValue();
				t1=t2/100;
				Double t3=totalManHoursCost*100;
				Double t4=(double)t3.intValue();
				t3=t4/100;
				Double t5=totalTeavelHoursCost*100;
				Double t6=(double)t5.intValue();
				t5=t6/100;
				// The contract totals are written to the common details of the first costing row.
				sampleR.getCommonDetails().setTotalContractMaterialCost(Double.valueOf(df.format(t1)));
				sampleR.getCommonDetails().setTotalContractManHoursCost(Double.valueOf(df.format(t3)));
				sampleR.getCommonDetails().setTotalContractTravelHoursCost(Double.valueOf(df.format(t5)));
				// The same two list instances are set on every row, summary rows included, so all
				// rows see one shared list of work order numbers and one of values.
				for(CostingReportRow costingReportRow:costingInfo){
					costingReportRow.getCommonDetails().setWonumberList(woNumberList);
					costingReportRow.getCommonDetails().setWoValueList(woValueList);
				}
			}
			return costingInfo;
		}


		public WorkOrderService getWorkOrderService() {
			return workOrderService;
		}

		public void setWorkOrderService(WorkOrderService workOrderService) {
			this.workOrderService = workOrderService;
		}

		@Override
		public void addContractService(Long serviceId, Long serviceName, Double price, String itemType, Long clientId) {
			assetDao.addContractService(serviceId,serviceName,price,itemType,clientId);
		}


		@Override
		public Long removeContractService(Long contractId, String serviceId, Long clientId) {
			return assetDao.removeContractService(contractId,serviceId,clientId);
		}
}

/*
 * Declares asset and contract operations: assets, asset types and statuses, contract types and
 * statuses, payment terms, contracts and their services, plus lookups of work orders, service call
 * reports, parameters and uploaded files tied to an asset. Nearly every method takes a client id,
 * so callers scope each read and write to one client. Several list methods return a HashMap with
 * String keys instead of a typed list, so callers must know which keys the implementation puts in.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetAssignmentDetails;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.AssetParameters;
import com.brataro.fieldomobify.pojo.AssetStatus;
import com.brataro.fieldomobify.pojo.AssetType;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContractType;
import com.brataro.fieldomobify.pojo.Parameter;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.UploadAssetFiles;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;

import java.util.HashMap;
import java.util.List;

public interface AssetService {

	/**
	 * addAsset returns a boolean while saveAsset returns nothing, so only the add path reports an
	 * outcome to its caller.
	 */
	public boolean addAsset(Asset asset);

	public HashMap<String, Object> listAllAsset(Long clientId, String searchText);

	/**
	 * Unlike listAllAsset, this also takes a page number and an active flag alongside the search
	 * text.
	 */
	public HashMap<String, Object> listAllContract(Long clientId, String searchText, Integer page, boolean active);

	public Asset findAssetById(Long clientId, Long assetId);

	public void saveAsset(Asset asset);

	public HashMap<String, Object> listAllAssetType(Long clientId);

	public boolean addAssetType(AssetType assetType);

	public AssetType findAssetTypeById(Long clientId, Long assetTypeId);

	public void saveAssetType(AssetType assetType);

	public HashMap<String, Object> listAllContractType(Long clientId);

	public boolean addContractType(ContractType contractType);

	public List<AssetType> loadAllAssetType(Long clientId);

	public ContractType findContractTypeById(Long clientId, Long contractTypeId);

	public AssetContract getAssetContractByContractId(Long clientId, Long assetContractID);

	public List<PartyContact> listAllUsers(Long clientId);

	public List<Service> listAllService(Long clientId);

	/**
	 * One call links a contract to a contract type and a payment frequency, and to lists of asset
	 * ids and service ids, so a single contract can cover several assets and services.
	 */
	public boolean addContract(AssetContract contract, Long ContractTypeId, List<Long> assetId, Long paymentFrequencyId,
			List<Long> serviceId);

	public List<PaymentTerms> loadPaymentTerms(Long clientId);

	public List<Parameter> findparameterListForID(Long parameId, Long clientId);

	/**
	 * Returns a raw List, so the element type is not fixed by this signature and callers must cast
	 * each element.
	 */
	public List loadAllPartyContract(Long clientId, long id);

	public List<AssetContract> listAllContractByAsset(Long clientId, Long assetId);

	public List<AssetType> loadAllAssetTypeList(Long clientId);

	public List<ContactStatus> listAllContractStatus(Long clientId);

	public boolean addContractStatus(ContactStatus contactStatus);

	public boolean addAssetStatus(AssetStatus assetStatus);

	public ContactStatus findContactStatusById(Long clientId, Long contactStatusId);

	public AssetStatus findAssetStatusById(Long clientId, Long assetStatusId);

	public List<AssetStatus> listAllAssetStatus(Long clientId);

	public boolean addAssetAssignmentDetails(AssetAssignmentDetails assetAssDetails);

	public List<AssetAssignmentDetails> AssetAssignmentDetailsById(Long clientId, Long assetId);

	public List<AssetContract> loadAllAssetContract(Long clientId, long id);

	public boolean addPaymentFrequency(PaymentTerms paymentFrequency);

	public List<PaymentTerms> listAllPaymentFrequency(Long clientId);

	public PaymentTerms findPaymentTermsById(Long clientId, Long paymentFrequencyId);

	public HashMap<String, Object> listAllAssetTypeByKeyword(Long clientId, String keyword);

	/**
	 * The dates arrive as strings, so parsing them and choosing the accepted format fall to the
	 * implementation.
	 */
	public HashMap<String, Object> searchedlistAllContract(Long clientId, String searchText, String searchType,
			String fromDate, String toDate);

	public HashMap<String, Object> listAllAssetByKeyword(Long clientId, String keyword);

	public List<WorkOrderDetail> loadAllServiceOfAsset(Long clientId, Long assetId);

	/**
	 * The work order detail id and asset id are primitive longs but the client id is a boxed Long,
	 * so only the client id can be passed as null.
	 */
	public ServiceCallReport getServiceCallReportByAssetIdAndServiceId(long workOrderDetailId, long assetId,
			Long clientId);

	public List<WorkOrder> loadWorkOrderListByContrcat(long clientId, String contractNumber);

	/**
	 * Takes the contract number before the client id, the reverse of the usual order in this
	 * interface, and answers with a boolean.
	 */
	public boolean getContractNumberByClientIdAndContractNumber(String contractNumber, Long clientId);

	public List<AssetParameters> getAssetParameters(Long clientId, Long assetId);

	public UploadAssetFiles getUploadedFileById(Long clientId, Long assetId);

	public List listAllContractGroupbyCustomer(Long clientId);

	/**
	 * Same search inputs as searchedlistAllContract but with only a fromDate, so no end date is
	 * passed for the report search.
	 */
	public HashMap<String, Object> searchedlistAllContractForReport(Long clientId, String searchText, String searchType,
			String fromDate);

	public List loadContractCostingData(long clientId, String contractNumber, String fromDate, String toDate);

	/**
	 * Takes an asset id, a service id, an amount and a description, and returns nothing, so the
	 * caller gets no result back.
	 */
	public void addContractService(Long assetId, Long serviceId, Double amount, String description, Long clientId);

	/**
	 * serviceId is a String here although addContractService takes it as a Long, so callers must
	 * convert it before calling; the Long result's meaning is set by the implementation.
	 */
	public Long removeContractService(Long contractId, String serviceId, Long serviceTypeId);
}

/*
 * Declares the data-access contract for assets, asset contracts and the lookup tables around them:
 * asset types, contract types, contract and asset statuses, payment terms, services, parameters
 * and uploaded files. Nearly every method is scoped by a client id. Several list methods return
 * raw List, so their element types are not fixed by the signature. Contract services are added by
 * contract id but removed by contract number.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetAssignmentDetails;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.AssetParameters;
import com.brataro.fieldomobify.pojo.AssetStatus;
import com.brataro.fieldomobify.pojo.AssetType;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContractService;
import com.brataro.fieldomobify.pojo.ContractType;
import com.brataro.fieldomobify.pojo.Parameter;
import com.brataro.fieldomobify.pojo.ParameterValues;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.UploadAssetFiles;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;

import java.util.List;

public interface AssetDao {

	public boolean saveAsset(Asset assets);

	/**
	 * Overloaded with saveAssetType(AssetType), which returns boolean. A call with a bare null
	 * literal cannot be resolved between Long and AssetType and does not compile, so callers must
	 * pass a typed value.
	 */
	public AssetType saveAssetType(Long client_id);

	/**
	 * Raw List: the element type is not checked at compile time, so a wrong cast shows up only at
	 * runtime as ClassCastException.
	 */
	public List getAllAsset(Long clientId, String keyword);

	public boolean saveContract(AssetContract assetContract);

	public List getAllContract(Long clientId, String keyword, Integer status, boolean active);

	public Asset findAssetById(Long assetId, Long clientId);

	public List getAllAssettype(Long clientId);

	public boolean saveAssetType(AssetType assetName);

	public AssetType findAssetTypeById(Long assetTypeId, Long clientId);

	public List getAllContractType(Long client_id);

	public boolean saveContractType(ContractType assetName);

	public ContractType findContractTypeById(Long assetId, Long client_id);

	public AssetContract getAssetContractByContractId(Long contractId, Long clientId);

	public List<PartyContact> getlistAllUsers(Long clientId);
	
	public List getlistAllService(Long clientId);
	
	public Service loadAllServicesesById(Long serviceId, Long clientId);

	/**
	 * clientId is a primitive long here, unlike the Long used elsewhere, so a null Long argument
	 * throws NullPointerException on unboxing. listAllPaymentFrequency also returns
	 * List<PaymentTerms>, but it takes a Long.
	 */
	List<PaymentTerms> loadPaymentTerms(long clientId);

	public Sku loadallsitesbyId(Long clientId, Long selectedSite);

	List<Parameter> getFindparameterListForID(Long clientId, Long assetId);

	/**
	 * contractId is a Long but clientId is a primitive long, so only the contract id may be null
	 * at the call site.
	 */
	List<AssetContract> getAllassetbycontract(Long contractId, long clientId);
	
	public List<AssetContract> listAllContractByAsset(Long assetId, Long clientId);

	List<ContactStatus> getAllStatus(Long client_id);

	boolean addContractStatus(ContactStatus contactStatus);

	List<AssetStatus> listAllAssetStatus(Long client_id);

	boolean addAssetStatus(AssetStatus assetStatus);

	ContactStatus getContactStatusId(Long clientId, Long statusId);

	AssetStatus getAssetStatusId(Long clientId, Long statusId);
	
	public boolean saveAssetAssignmentDetails(AssetAssignmentDetails assignmentDetails);
	
	public List<AssetAssignmentDetails> listAssetAssignmentDetailsByAsset(Long assetId, Long clientId);

	boolean addPaymentFrequency(PaymentTerms paymentTerms);

	List<PaymentTerms> listAllPaymentFrequency(Long clientId);

	PaymentTerms getPaymentTerms(Long paymentTermsId, Long clientId);

	List getAllAssettypeByKeyword(Long client_id, String keyword);

	/**
	 * status, startDate and endDate are all passed as Strings. The expected date format is not
	 * fixed by the signature, so callers and the implementation must agree on it.
	 */
	List getAllContractByKeyword(Long clientId, String keyword, String status, String startDate, String endDate);

	/**
	 * Contracts matching a keyword, narrowed to asset type ids and a customer group ("-1" or blank
	 * for all).
	 */
	List getAllReportContractByKeyword(Long clientId, String keyword, String typeIds, String customerGroupId);
	
	public List getAllAssetByKeyword(Long clientId, String keyword);

	public List<WorkOrderDetail> loadAllServiceOfAsset(Long clientId, Long assetId);

	/**
	 * serviceId and assetId are primitive longs and clientId is a Long. Nulls can reach only the
	 * client id.
	 */
	public ServiceCallReport getServiceCallReportByAssetIdAndServiceId(long serviceId,long assetId,Long clientId);

	/**
	 * clientId is a primitive long and the work order is identified by a String number, not by an
	 * id.
	 */
	public List<WorkOrder> loadWorkOrderListByContrcat(long clientId,String workorderNo);

	public ParameterValues loadByParameterIdAndParameterValue(String value,Long parameterId);

	public AssetContract getContractNumberByClientIdAndContractNumber(String contractNumber, Long clientId);

	public List<AssetParameters> getAssetParameters(Long clientId, Long ParameterId);

	public UploadAssetFiles getUploadedFileById(Long clientId, Long fileId);
	public List listAllContractGroupbyCustomer(Long clientId);

	public List<AssetContract> getAssetContractDetailByClientId(Long clientId, String partyName);
	
	/**
	 * The tax is given both as a rate with a name and as a tax id, and a ContractService is
	 * returned. The Double taxRate may be null, unlike a primitive.
	 */
	public ContractService addContractService(Long clientId,Long cntrctId,Double taxRate,String taxName , Long taxId);
	
	/**
	 * The contract is identified by its String number here, while addContractService takes the
	 * numeric contract id.
	 */
	public Long removeContractService(Long clientId,String contractNumber,Long ServiceId);
	
	String generateContractNumber(Long clientId);
	
	/**
	 * Takes the same four filter arguments as getAllContract, so a count and its list can be asked
	 * for with matching filters. The count comes back as a primitive long.
	 */
	public long getAllContractCount(Long clientId, String keyword, Integer status, boolean active);
 

}

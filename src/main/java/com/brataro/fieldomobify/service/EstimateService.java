/*
 * Declares the estimate workflow: creating an estimate, adding, editing and removing detail lines,
 * applying a summary discount, changing status, searching, and attaching materials, services and
 * canned responses. Most mutators take the estimate id as a primitive long, so an estimate must
 * already have an id before lines are added to it. Several methods return an Estimate, so callers
 * get the estimate back after each change.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;

import java.util.HashMap;
import java.util.List;

public interface EstimateService {
	
	
	/**
	 * Takes a reportName and a customer string and returns a HashMap keyed by String, so callers
	 * read its entries by key.
	 */
	public HashMap<String, Object> loadAddEstimate(Long clientId, String reportName, String customer);
	public boolean saveEstimate(Estimate estimate, String estimateNumber, String customerName, Long areaId,
			String locationName, Long stateId, String reportName);
	public HashMap<String, Object> loadEstimateDetailById(Long estimateId, String reportName);
	public void addEstimateDetails(long estimateId, EstimateDetail estimateDetail);
	public HashMap<String, Object> viewEstimate(Long clientId, boolean draft, String searchText);
	/**
	 * discountAmount is a String while discountRate is a long, so a fractional rate cannot pass
	 * through this parameter.
	 */
	public Estimate saveEstimateSummary(long estimateId, String discountType, String discountAmount, long discountRate);
	/**
	 * Takes an estimate and one detail line and returns an Estimate.
	 */
	public Estimate calculateEstimate(Estimate estimate, EstimateDetail estimatedetails);
	public Service listRole(long roleId);
	public void changeStatus(long estimateId,String status);
	public void removeEstimateDetails(long detailId, long estimateId);
	public List searchEstimate(Long clientId, String searchType, String fromDate, boolean active, String partyName);
	public EstimateDetail loadEstimateDetailById(long estimateDetailid);
	/**
	 * subTotal and totalTaxAmount are passed as doubles but total as a String, so the caller fixes
	 * the total's format.
	 */
	public void updateEstimateDetail(EstimateDetail estimateDetails, double subTotal, double totalTaxAmount,
			String total);
	public long loadEstimateByDetails(EstimateDetail estimatedetails);
	public void removeCannedResponce(long estimateId, long cannedId);
	public Boolean checkEstimateNumberByClient(Estimate estimate, Long clientId);
	public void saveJobDetails(String jobId, String jobName, String customerId, String areaId, String areaName);
	public Estimate saveNewCannedResponse(Long estimateId, String cannedCode, String cannedName, Long cannedId, String clientCode);
	
	public List<CannedResponses> loadCannedResponseByClientId(Long clientId);	
	/**
	 * saveMaterial and saveService take the same type, id, estimate id and quantity, and the id
	 * parameter of saveService is also named materialId.
	 */
	public Estimate saveMaterial(Material material, String type,
			Long materialId, Long estimateId, Double quantity);
	public Estimate saveService(Service service, String type,
			Long materialId, Long estimateId, Double quantity);
	
	public Estimate getEstimateDetailbyClientId(Long estimateId, Long clientId);
}

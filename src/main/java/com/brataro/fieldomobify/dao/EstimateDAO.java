/*
 * Declares estimate persistence: saving headers and detail lines, summaries, status changes,
 * removal of details and canned responses, search, and a per-client number check.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;

import java.util.List;

public interface EstimateDAO {

	/*Save Estimate Related Details*/
	

	public boolean saveEstimate(Estimate estimate);
	
	public Estimate loadEstimateById(long estimateId , Long clientId);
	
	public EstimateDetail saveEstimateDetails(EstimateDetail estimateDetail , Estimate estimate);
	
	public Estimate saveEstimateSummary(long estimateId, String description, String termsAndCondition, long clientID);

	public List listAllEstimates(Long clientId , boolean bool , String estimateNumber);

	/**
	 * Returns a plain Object, so callers must cast the result, and the id parameter is named
	 * invoiceId.
	 */
	public Object changeStatus(long invoiceId, String status);

	public void removeEstimateDetails(long invoiceId, long detailId);

	public List searchEstimate(Long clientId, String keyword, String estimateNumber, boolean all, String all2);

	public EstimateDetail loadEstimateDetailById(long estimateDetailId);

	public Estimate loadEstimateByDetails(EstimateDetail estimateDetail);

	/**
	 * quantity and rate are primitive doubles, so they cannot be null.
	 */
	public void updateEstimateDetail(EstimateDetail estimateDetail, double quantity, double rate, String description);

	public Estimate removeCannedResponce(long estimateId, long cannedId);

	/**
	 * Returns a Boolean wrapper. If an implementation returns null, using the result directly in a
	 * condition throws NullPointerException.
	 */
	public Boolean checkEstimateNumberByClient(Estimate estimate, Long clientId);

	/**
	 * Takes every job field, the date included, as a String with no estimate or client id.
	 */
	public void saveJobDetails(String jobId, String jobName, String jobDescription, String jobStatus, String jobDate);

	public Estimate getEstimateDetailbyClientId(Long estimateId, Long clientId);

}

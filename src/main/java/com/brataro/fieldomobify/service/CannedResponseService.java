/*
 * Declares how canned responses are saved, fetched by id, and listed as current or archived for a
 * client.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.CannedResponses;

import java.util.List;

public interface CannedResponseService {
	
	/**
	 * The boolean result tells the caller whether the save succeeded.
	 */
	public  boolean saveCannedResponseDetails(CannedResponses Canneds);
	public List<CannedResponses> loadAllCannedbyClientId(Long clientId);
	public  CannedResponses showCannedResponseByCannedId(long cannedId);	
	public List<CannedResponses> loadAllArchivedCannedbyClientId(Long clientId);

}

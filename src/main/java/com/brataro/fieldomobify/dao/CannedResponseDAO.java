/*
 * Declares saving, per-client listing (all, active or archived) and single fetch of
 * CannedResponses.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.CannedResponses;

import java.util.List;

public interface CannedResponseDAO {

	public boolean saveCannedResponseDetails(CannedResponses cannedResponses);
	
	public List<CannedResponses> loadAllCannedbyClientId(Long clientId);

	/**
	 * Raw List, unlike the typed lists beside it, so elements need a cast.
	 */
	public List listActiveCannedResponse(Long clientId);

	public CannedResponses showCannedResponseByCannedId(long cannedId);

	public List<CannedResponses> loadAllArchivedCannedbyClientId(Long clientId);

}

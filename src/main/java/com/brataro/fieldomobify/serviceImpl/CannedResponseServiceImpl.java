/*
 * Passes canned-response saves and lookups unchanged to the injected CannedResponseDAO, with no
 * logic of its own. The DAO comes from Spring field injection or from setCannedResponseDAO.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.CannedResponseDAO;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.service.CannedResponseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class CannedResponseServiceImpl implements CannedResponseService
{
	@Autowired
	CannedResponseDAO cannedResponseDAO;
	
	public void setCannedResponseDAO(CannedResponseDAO cannedResponseDAO) {
		this.cannedResponseDAO = cannedResponseDAO;
	}

	/**
	 * The DAO's boolean is returned as it is, so its meaning is decided there.
	 */
	@Override
	public boolean saveCannedResponseDetails(CannedResponses cannedResponse) {
		return cannedResponseDAO.saveCannedResponseDetails(cannedResponse);
	}

	@Override
	public List<CannedResponses> loadAllCannedbyClientId(Long orgId) {
		return cannedResponseDAO.loadAllCannedbyClientId(orgId);
	}

	@Override
	public CannedResponses showCannedResponseByCannedId(long canned_id) {
		return cannedResponseDAO.showCannedResponseByCannedId(canned_id);
	}

	@Override
	public List<CannedResponses> loadAllArchivedCannedbyClientId(Long orgId) {
		return cannedResponseDAO.loadAllArchivedCannedbyClientId(orgId);
	}

}

/*
 * Delegates branch and territory lookups to TerritoryDAO and builds territories from chosen branch
 * ids. saveTerritory resolves each id to its Branch and appends it to the territory's existing
 * branch collection. It then saves the territory in one call and returns the DAO's result.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.TerritoryDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Territory;
import com.brataro.fieldomobify.service.TerritoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class TerritoryServiceImpl implements TerritoryService {

	@Autowired
	TerritoryDAO territoryDAO;


	public void setTerritoryDAO(TerritoryDAO territoryDAO) {
		this.territoryDAO = territoryDAO;
	}

	

	@Override
	public List<Branch> loadAllBranchesByClientId(Long clientId) {
		return territoryDAO.loadAllBranchesByClientId(clientId);
	}

	@Override
	public boolean saveTerritory(List<Long> list, Territory territory) {
		// Appends rather than replaces, so branches already on the territory stay; an empty id
		// list saves the territory unchanged.
		for(Long branchId :list)
		{
			Branch branch =territoryDAO.loadAllBranchesByBranchId(branchId);
			territory.getTerritoryBrancharray().add(branch);
		
		}
		boolean save =territoryDAO.saveOrUpdateTerritory(territory);
		
		
		return save;
	}

	@Override
	public List<Territory> loadAllTerritoriesByClientId(Long clientId) {
		System.out.println("territory service impl");
		return territoryDAO.loadAllTerritoriesByClientId(clientId);
	}

	
}

/*
 * Declares branch lookup per client or per id, and territory save and listing per client.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Territory;

import java.util.List;

public interface TerritoryDAO {

	List<Branch> loadAllBranchesByClientId(Long clientId);

	/**
	 * Returns a single Branch for the id despite the plural in its name.
	 */
	Branch loadAllBranchesByBranchId(Long branchId);

	boolean saveOrUpdateTerritory(Territory territory);

	List<Territory> loadAllTerritoriesByClientId(Long clientId);

}

/*
 * Declares territory management: listing a client's branches and territories, and saving a
 * territory together with a list of Long ids.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Territory;

import java.util.List;

public interface TerritoryService {

	List<Branch> loadAllBranchesByClientId(Long clientId);

	boolean saveTerritory(List<Long> list, Territory territory);

	List<Territory> loadAllTerritoriesByClientId(Long clientId);

}

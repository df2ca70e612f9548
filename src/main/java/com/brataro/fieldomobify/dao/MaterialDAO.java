/*
 * Declares material persistence: save or update, active and archived lists per client, and lookups
 * by code and client. It also includes a service lookup by code.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;

import java.util.List;

public interface MaterialDAO {

	public boolean saveOrUpdateMaterial(Material material);
	
	public List<Material> loadAllMaterialsByClientId(Long clientId);
	
	public List<Material> loadAllArchiveMaterialsByClientId(Long clientId);

	public Material getMaterialByCodeAndClientId(String materialCode, Long clientId);

	/**
	 * Takes a Material object as its key instead of an id.
	 */
	public Material loadByMaterialId(Material mMaterial);

	/**
	 * Returns a Service despite sitting in the material interface, and it is looked up by code and
	 * client id.
	 */
	public Service getServiceByCodeAndClientId(String serviceCode, Long clientId);

}

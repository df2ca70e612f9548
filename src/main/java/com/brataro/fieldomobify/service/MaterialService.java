/*
 * Declares catalog operations for materials and services: current and archived lists per client,
 * save or update, and checks of a code against a client id.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;

import java.util.List;

public interface MaterialService {
	
	  public List<Material> loadAllMaterialsByClientId(Long loggedInClientId);
	  public List<Material> loadAllArchiveMaterialsByClientId(Long loggedInClientId);
	  /**
	   * saveOrUpdateMaterial takes the user name with the material, and the boolean result reports
	   * the outcome.
	   */
	  public boolean saveOrUpdateMaterial(Material material, String userName);
	public boolean checkMaterialCodeByClientId(String materialId, Long clientId);
	/**
	 * saveOrUpdateService takes the code, name and description as separate strings in addition to
	 * the Service object.
	 */
	public boolean saveOrUpdateService(Service service, String serviceCode, String serviceName, String description);
	public List<Service> loadAllServicesByClientId(Long loggedInClientId);
	public List<Service> loadAllArchiveServicesByClientId(Long loggedInClientId);
	public boolean checkServiceCodeByClientId(String serviceId, Long clientId);
	 public List<Service> loadAllServicesFeedbackByClientId(Long loggedInClientId);
	

}

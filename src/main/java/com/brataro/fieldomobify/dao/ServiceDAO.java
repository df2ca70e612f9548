/*
 * Declares service storage and listing per client, split into all, active, archived and feedback
 * sets, plus detail lookup.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;

import java.util.List;

public interface ServiceDAO {

	boolean saveOrUpdateService(Service service);

	List<Service> loadAllServicesByClientId(Long clientId);

	/**
	 * Takes a Service object rather than an id.
	 */
	Service loadByServiceId(Service service);

	/**
	 * Returns a raw List, unlike the typed lists beside it.
	 */
	List loadAllActiveServiceByClientId(Long clientId);

	List<Service> loadAllArchiveServicesByClientId(Long clientId);

	ServiceDetail loadServiceDetailById(Long serDetailId);

	List<com.brataro.fieldomobify.pojo.Service> loadAllServicesFeedbackByClientId(Long clientId);

	List<com.brataro.fieldomobify.pojo.Service> loadAllServicesFeedbackForSave(Long clientId, Long serviceId);


}

/*
 * Answers area queries and saves by forwarding every call to AreaDAO and returning its result
 * unchanged, with no checks or conversions of its own.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.AreaDAO;
import com.brataro.fieldomobify.pojo.Area;
import com.brataro.fieldomobify.service.AreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AreaServiceImpl implements AreaService {
	
	@Autowired
	AreaDAO areaDAO;
	
	/**
	 * Lets the DAO be set explicitly when field injection does not run.
	 */
	public void setAreaDAO(AreaDAO areaDAO) {
		this.areaDAO = areaDAO;
	}
	@Override
	public List<Area> loadAllAreabyClientId(Long clientId) {
		return areaDAO.loadAllAreabyClientId(clientId);
	}
	@Override
	public boolean saveAreaDetails(Area area) {
		return areaDAO.saveAreaDetails(area);
	}
	@Override
	public List<Area> loadAllArchivedAreabyClientId(Long clientId) {
		return areaDAO.loadAllArchivedAreabyClientId(clientId);
	}
	@Override
	public Area showareaByareaId(long id) {
		return areaDAO.showareaByareaId(id);
	}
	
	
	

}

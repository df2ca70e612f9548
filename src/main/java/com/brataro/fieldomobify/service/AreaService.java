/*
 * Declares area operations for one client: listing current or archived areas, saving an area, and
 * fetching one by id.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Area;

import java.util.List;

public interface AreaService {
	
	public List<Area> loadAllAreabyClientId(Long clientId);
	
	public  boolean saveAreaDetails(Area area);
	
	public  Area showareaByareaId(long areaId);
	
	public List<Area> loadAllArchivedAreabyClientId(Long clientId);

}

/*
 * Declares per-client listing, saving and single fetch of Area records, with archived areas listed
 * separately.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Area;

import java.util.List;

public interface AreaDAO {

	public  List<Area> loadAllAreabyClientId(Long clientId);

	public boolean saveAreaDetails(Area areaDetails);

	public Area showareaByareaId(long masterAreaId);

	public List<Area> loadAllArchivedAreabyClientId(Long clientId);



  }

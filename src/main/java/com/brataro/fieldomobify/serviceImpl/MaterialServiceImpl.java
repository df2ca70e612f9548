/*
 * Prepares services and materials for saving and checks whether their codes are already used for a
 * client, with MaterialDAO and ServiceDAO doing the storage. saveOrUpdateService does the main
 * work: it sets the billing type, keeps the rate lines that have a role, computes a
 * lowest-to-highest price range and rejects duplicate roles. It then applies the tax flag and
 * saves the service. The list methods are plain DAO calls.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.dao.MaterialDAO;
import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;
import com.brataro.fieldomobify.service.MaterialService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class MaterialServiceImpl implements MaterialService {
	@Autowired
	MaterialDAO materialDAO;

	@Autowired
	MasterSettingDAO masterSettingDAO;

	@Autowired
	ServiceDAO serviceDAO;


	public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
		this.masterSettingDAO = masterSettingDAO;
	}

	/**
	 * @param materialDAO
	 *            the materialDAO to set
	 */
	public void setMaterialDAO(MaterialDAO materialDAO) {
		this.materialDAO = materialDAO;
	}

	public void setServiceDAO(ServiceDAO serviceDAO) {
		this.serviceDAO = serviceDAO;
	}


	@Override
	public boolean saveOrUpdateService(Service service, String isTaxService, String pricingMode, String currency) {
		double rate1 = 0;
		double rate2 = 0;
		double rate = 0;
		// billRate clears the detail lines and sets billing type 0. Any other mode sets type 1 and
		// prices the lines that have a role.
		if (pricingMode.equalsIgnoreCase("billRate")) {
			service.setBillingType("0");
			service.setServiceDetailArray(null);
		} else {
			service.setBillingType("1");
			List<ServiceDetail> list = new ArrayList<ServiceDetail>();
			List arrayList = new ArrayList();
			// Lines without a role are dropped. If none remain, the service keeps its original
			// detail array, because the replacement happens inside the loop below.
			for (ServiceDetail serviceDetail : service.getServiceDetailArray()) {
				if (serviceDetail.getRole() != null) {
					list.add(serviceDetail);
				}
			}
			for (ServiceDetail serviceDetail : list) {
				if (serviceDetail.getBillingPeriodValue() != null && serviceDetail.getBillingRate() != null) {
					// A flat line costs its billing rate; any other line costs period value times
					// rate, so 3 periods at 200 give 600.
					if (serviceDetail.getBillingPeriodType().equalsIgnoreCase("flat")) {
						rate = serviceDetail.getBillingRate();
					} else {
						rate = serviceDetail.getBillingPeriodValue() * serviceDetail.getBillingRate();
					}

					// A zero rate1 means no range yet, so the first non-zero rate sets both ends.
					// A zero rate leaves rate1 at zero, so the next rate starts the range again.
					if (rate1 == 0) {
						rate1 = rate;
						rate2 = rate;

					} else {

						if (rate < rate1) {
							rate1 = rate;
						}
						if (rate > rate2) {
							rate2 = rate;
						}
					}
					// A role id seen twice rejects the whole save and returns false before
					// anything is stored. Otherwise the total reads low, then " to ", then the
					// currency and high: rates 500 and 600 with currency Rs give "500.0 to
					// Rs600.0".
					if (arrayList.contains(serviceDetail.getRole().getId())) {
						System.out.println("object is present===========");
						return false;

					} else {
						System.out.println("object is not present===========");
						arrayList.add(serviceDetail.getRole().getId());
						String total = "" + rate1 + " to " + currency + "" + rate2;
						service.setTotal(total);

					}
				}
				service.setServiceDetailArray(list);
			}

		}

		// Only the exact string taxYes makes the item taxable; any other value also clears its
		// tax.
		if (isTaxService.equals("taxYes")) {
			service.setTaxable(true);
		} else {
			service.setTaxable(false);
			service.setTax(null);
		}
		return serviceDAO.saveOrUpdateService(service);

	}

	@Override
	public List<Material> loadAllMaterialsByClientId(Long clientId) {
		return materialDAO.loadAllMaterialsByClientId(clientId);
	}

	@Override
	public List<Material> loadAllArchiveMaterialsByClientId(Long clientId) {
		return materialDAO.loadAllArchiveMaterialsByClientId(clientId);
	}

	@Override
	public boolean saveOrUpdateMaterial(Material material,String isTaxMaterial) {
		if (isTaxMaterial.equals("taxYes")) {
			material.setTaxable(true);
		} else {
			material.setTaxable(false);
			material.setTax(null);
		}
		return materialDAO.saveOrUpdateMaterial(material);

	}

	@Override
	public boolean checkMaterialCodeByClientId(String code,Long clientId) {
		// Returns true when a material with this code already exists for the client.
		if(materialDAO.getMaterialByCodeAndClientId(code,clientId)==null)
			return false;
		else
			return true;
	}
	@Override
	public List<Service> loadAllServicesByClientId(Long clientId) {
		return serviceDAO.loadAllServicesByClientId(clientId);
	}

	@Override
	public List<Service> loadAllServicesFeedbackByClientId(Long clientId) {
			return serviceDAO.loadAllServicesFeedbackByClientId(clientId);
	}
	@Override
	public List<Service> loadAllArchiveServicesByClientId(Long clientId) {
		return serviceDAO.loadAllArchiveServicesByClientId(clientId);
	}
	
	@Override
	public boolean checkServiceCodeByClientId(String code,Long clientId) {
		// Service codes are checked through materialDAO, not serviceDAO.
		if(materialDAO.getServiceByCodeAndClientId(code,clientId)==null)
			return false;
		else
			return true;
	}



}

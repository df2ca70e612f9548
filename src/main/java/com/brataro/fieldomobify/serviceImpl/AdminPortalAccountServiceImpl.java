/*
 * Serves party, client-registration and app-publish queries and updates by passing each call
 * straight to AdminPortalAccountDAO and returning its result unchanged. The one exception is the
 * registration search by date, which first converts the supplied date with the caller's time zone
 * and UTC before querying. The class holds no state beyond the injected DAO references.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.AdminPortalAccountDAO;
import com.brataro.fieldomobify.dao.BillingDao;
import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.service.AdminPortalAccountService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AdminPortalAccountServiceImpl implements AdminPortalAccountService {
	/**
	 * Field injection fills these DAOs when the class runs as a Spring bean; the setters below let
	 * them be wired explicitly instead, and replacing one changes what every method delegates to.
	 */
	@Autowired
	AdminPortalAccountDAO adminPortalAccountDAO;
	@Autowired 
	BillingDao billingDao;

	public void setBillingDao(BillingDao billingDao) {
		this.billingDao = billingDao;
	}

	public void setAdminPortalAccountDAO(
			AdminPortalAccountDAO adminPortalAccountDAO) {
		this.adminPortalAccountDAO = adminPortalAccountDAO;
	}

	@Override
	public List<Party> loadAllPartybyClientType(Integer clientType) {
		return adminPortalAccountDAO.loadAllPartybyClientType(clientType);
	}

	@Override
	public List<Party> loadAllPartyByFilterSearch(String searchText,
			String searchType) {
		return adminPortalAccountDAO.loadAllPartyByFilterSearch(searchText,searchType);
	}

	@Override
	public List<PartyContact> getPartyContactsByClientId(Long clientId) {
		return adminPortalAccountDAO.getPartyContactsByClientId(clientId);
	}

	@Override
	public Long getAccountTotal() {
		return adminPortalAccountDAO.getAccountTotal();
	}

	@Override
	public void updateClient(Long clientId, Integer ctype) {
		adminPortalAccountDAO.updateClient(clientId,ctype);
		
	}
	
	@Override
	public void addPaymentRange(Long clientId, Long startingPoint,Double graceTime) {
		adminPortalAccountDAO.addPaymentRange(clientId,startingPoint,graceTime);
		
	}

	@Override
	public Long getClientRegistrationTotal() {
		return adminPortalAccountDAO.getClientRegistrationTotal();
	}

	@Override
	public List<Party> loadAllClientRegistration(Integer maxResult) {
		return adminPortalAccountDAO.loadAllClientRegistration(maxResult);
	}

	@Override
	public List<Party> loadAllClientRegistrationBySearch(Date date, String timZone) {
		// The date goes through DateConversions.convertTimeZone with the caller's zone and "UTC",
		// so the DAO is queried with the converted value rather than the caller's local one.
		date=DateConversions.convertTimeZone(date,timZone,"UTC");
		return adminPortalAccountDAO.loadAllClientRegistrationBySearch(date);
	}

	@Override
	public List<Party> loadAllClientRegTotalWithAllDetail(Integer maxResult) {
		return adminPortalAccountDAO.loadAllClientRegTotalWithAllDetail(maxResult);
	}

	@Override
	public boolean saveAdminPortalDetail(AppPublishDetails appPublishDetails) {
		// The DAO's boolean is returned as is, so the caller alone decides how to react to a
		// failed save.
		boolean result=adminPortalAccountDAO.saveAdminPortalDetails(appPublishDetails);
		return result;
	}

	@Override
	public List<AppPublishDetails> loadAllAdminPortalData() {
		List<AppPublishDetails> appPublishDetails=adminPortalAccountDAO.loadAllAdminPortalData();
		return appPublishDetails;
	}

	@Override
	public AppPublishDetails showAdminById(long id) {
		// The id is a primitive long, so a null Long from a caller fails on unboxing before
		// reaching the DAO.
		return adminPortalAccountDAO.showAdminById(id);
	}
	
}

/*
 * Declares the data-access operations for admin-portal work over Party, PartyContact and
 * AppPublishDetails records. Parties are looked up by client type, filter text, registration
 * month, date or year, and totals come back as Long. A separate group saves, lists and fetches
 * AppPublishDetails entries.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;

import java.util.Date;
import java.util.List;

public interface AdminPortalAccountDAO {

	public List<Party> loadAllPartybyClientType(Integer type);
	public List<Party> loadAllPartyByFilterSearch(String filterType, String keyword);
	public List<PartyContact> getPartyContactsByClientId(Long clientId);
	
	public Long getAccountTotal();
	public Party updateClient(Long clientId, Integer status);
	/**
	 * Declared without a return value, so a caller cannot learn from this signature whether the
	 * payment range was added.
	 */
	void addPaymentRange(Long clientId, Long paymentId, Double totalAmount);
	public Long getClientRegistrationTotal();
	public List<Party> loadAllClientRegistration(Integer month);
	public List<Party> loadAllClientRegistrationBySearch(Date date);
	public List<Party> loadAllClientRegTotalWithAllDetail(Integer year);
	public boolean saveAdminPortalDetails(AppPublishDetails appPlayStore);
	public List<AppPublishDetails> loadAllAdminPortalData();
	/**
	 * adminId is a primitive long, so passing a null Long unboxes and throws NullPointerException
	 * before the call is made.
	 */
	public AppPublishDetails showAdminById(long adminId);

}

package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.AppPublishDetails;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;

import java.util.Date;
import java.util.List;

/**
 * Contract for the admin portal's view of client accounts, registrations, payment ranges and
 * published app details. It declares signatures only, so null, empty and failure behaviour is left
 * to the implementing class.
 */
public interface AdminPortalAccountService {
	
	
	/*
	 * Load list of client by client type
	 * @param clientType
	 * @return List<Party>
	 */
	public List<Party> loadAllPartybyClientType(Integer clientType);
	/*
	 * Search party by search text and client type
	 * @param searchText, clientType
	 * @return List<Party>
	 */
	public List<Party> loadAllPartyByFilterSearch(String searchText, String clientType);
	/*
	 * Load contact list of client
	 * @param partyId
	 * @return List<PartyContact>
	 */
	public List<PartyContact> getPartyContactsByClientId(Long partyId);
	/*
	 * Get total count of client
	 * @return Total Count
	 */
	public Long getAccountTotal();
	/*
	 * @Description - Update client info
	 * @param partyId, value
	 * @return void
	 */
	public void updateClient(Long partyId, Integer value);
	/*
	 * @Description - Add payment range for clients
	 * @param clientId, rangeId, amount
	 * @return void
	 * */
	public void addPaymentRange(Long clientId, Long rangeId, Double amount);
	/*
	 * Get total new clients
	 * @return Total Count
	 */
	public Long getClientRegistrationTotal();
	/*
	 * Get list of client registrations
	 * @param type 
	 * @return List<Party>
	 */
	public List<Party> loadAllClientRegistration(Integer type);
	/*
	 * Search client registration list by date from and text
	 * @param fromDate, searchType
	 * @return List<Party>
	 */
	public List<Party> loadAllClientRegistrationBySearch(Date fromDate, String searchType);
	/*
	 * @Description - List of total client registration based on type
	 * @param type
	 * @return Total of client registration list according to type
	 */
	public List<Party> loadAllClientRegTotalWithAllDetail(Integer type);
	/*
	 * @Description - List of all client details
	 * @param: Nill;
	 * @return Details of all clients
	 */
	public Object loadAllAdminPortalData();
	/*
	 * @Description - Save app details
	 * @param requestData
	 * @return true if data inserted successfully, else false
	 */
	public boolean saveAdminPortalDetail(AppPublishDetails requestData);
	/*
	 * @Description - Get details of app by Id
	 * @param adminId
	 * @return AppPublishDetails
	 */
	public AppPublishDetails showAdminById(long adminId);
}

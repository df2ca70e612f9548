/*
 * Declares user management for party contacts, covering save and update with role, branch and
 * route assignments, listing by status, page, search, state or city, and admin and username
 * checks. It also covers profile and signature images and location history. Ids mix boxed Longs,
 * primitive longs and primitive ints, so callers must match each signature exactly and cannot pass
 * null where a primitive is declared.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserReport;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

public interface UserService {

	/**
	 * Has the same parameter list as saveOrUpdatePartyContactNew, with a role value plus a list of
	 * branch ids.
	 */
	boolean saveOrUpdatePartyContact(PartyContact partyContact, Integer roleValue,Long clientId, List<Long> branchValue);

	/**
	 * The clientId is a primitive long here, while most other client-scoped methods take a boxed
	 * Long.
	 */
	List<PartyContact> loadPartyContactsByClientId(long clientId, String status);

	boolean checkUserName(String userEmail, long party);

	/**
	 * User ids in this method and the two image lookups below are primitive ints, not Longs.
	 */
	PartyContact showUserbyUserId(int userId);

	List<PartyContact> loadArchivedPartyContactsByClientId(long clientId);

	boolean checkSecondAdminIsPresent(Long role_adminId);

	boolean checkUserAssingedTorole(Long role_adminId, Long clientId);

	boolean checkSecondAdminUserIsPresent(Long clientId);

	PartyContact getPartyContactbyClientId(Long clientId);

	Long getCountofUserbyClientId(Long clientId);

	void saveUserImage(PartyContact partyContact, MultipartFile imageUpload);

	String getPartyConatctImageByUserId(int userId);

	/**
	 * Takes a from/to Date range and a key, whereas the multiple-user variants below take a list
	 * of contact ids with only a from Date.
	 */
	List<SystemLocation_latlon> loadUserLocationByPartyContactIdAndDate(long contact_id, Date fromDate, Date toDate, String key);

	byte[] getPartyContactImageByteArray(int userId);

	List<SystemLocation_latlon> loadmultipleUserLocationByPartyContactIdAndDate(List<Long> partyContactIds,
																																																			Date fromDate, String key);

	void saveUserImageToFolder(PartyContact partyContact, MultipartFile imageUpload, HttpServletRequest request);

	List<SystemLocation_latlon> loadmaxmultipleUserLocationByPartyContactIdAndDate(List<Long> partyContactIds,
																																																							Date fromDate, String key);

	void saveUserSignatureImageToFolder(PartyContact partyContact,  MultipartFile imageUpload, HttpServletRequest request);

	/**
	 * Takes route ids and branch ids as separate lists, together with the client id.
	 */
	boolean saveOrUpdateRoute(PartyContact partyContact, List<Long> routeValue, List<Long> branchValue, Long clientId);

	/**
	 * The argument named user_second_name is typed as Long.
	 */
	void saveImportUser(Long partyContact_id, Integer id_role, Long user_second_name, PartyContact partyContact);

	List<PartyContact> loadPartyContactsByClientPageWise(Long clientId, String status, Integer pageSize);

	/**
	 * active_status is a primitive boolean, so a status must always be supplied.
	 */
	Long getCountofUserbyClientAndStatus(Long clientId, boolean active_status);

	/**
	 * Takes the same filters as getCountofUserbySearch plus a page size.
	 */
	List<PartyContact> loadPartyContactsBySearch(Long clientId, Long roleId, Long customerId, Long siteId,
																																										String searchKeyword, Integer pageSize, String type);

	List<PartyContact> loadPartyContactsByState(Long clientId, String state, String city);

	List<PartyContact> loadPartyContactsByStateAndCity(Long clientId, String state, String city, String type);

	List<Branch> loadAllAssignedBranchByStateAndCity(Long clientId, String state, String city, String type);

	/**
	 * Despite its name it returns a List of PartyContact rather than a number, and it has no page
	 * size.
	 */
	List<PartyContact> getCountofUserbySearch(Long clientId, Long roleId,Long customerId, Long siteId, String searchKeyword, String type);

	SystemLocation_latlon loadCustomerLastLocation(Long customerId, Long clientId);

	/**
	 * These three save methods each take the contact, a list of ids and the client id; the New
	 * variant also takes a role value.
	 */
	boolean saveOrUpdateBranch(PartyContact partyContact, List<Long> branchValue, Long clientId);
	boolean saveOrUpdateUserRoute(PartyContact partyContact, List<Long> routeValue, Long clientId);
	boolean saveOrUpdatePartyContactNew(PartyContact partyContact, Integer roleValue, Long clientId, List<Long> branchValue);

	List<UserReport> getUserDetailsForDashboard(Long clientID, String reportType);

	/**
	 * Takes a list of Long ids and the contact, and returns CustomerGroup routes.
	 */
	List<CustomerGroup> getRouteToBeSelectByBranch(List<Long> list, PartyContact partyContact);

	/**
	 * fromDate is a String here, unlike the Date parameters of the location queries above.
	 */
	List<PartyContact> loadPartyContactsByClientIdReports(Long clientId, String fromDate);

}

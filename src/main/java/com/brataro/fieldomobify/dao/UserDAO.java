/*
 * Declares operations over user accounts, which are held as PartyContact rows tied to a Role and
 * RolePermissions, plus the users' recorded SystemLocation_latlon points and counts used by
 * dashboards. Most methods take the client id, often named id, to scope the query. Paged listings
 * come with matching count methods. The search count returns a list, so callers take its size.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserReport;

import java.util.Date;
import java.util.List;

public interface UserDAO {

	boolean saveOrUpdatePartyContact(PartyContact partyContact);

	/**
	 * roleId is an Integer here, while role ids elsewhere are Long.
	 */
	Role getRolebyId(Integer roleId);

	List<PartyContact> loadPartyContactsByClientId(long id, String status);

	PartyContact getPartyContactByUserName(String userName, long id);

	/**
	 * userId is a primitive int, while other contact ids in this interface are long.
	 */
	PartyContact showUserbyUserId(int userId);

	List<PartyContact> loadArchivedPartyContactsByClientId(long id);

	List<RolePermissions> loadPermissions(String recurrenceEndDate);

	Long getAdminCountByClientId(Long clientId);

	Long getPartyContactCount(Long clientId, Long serviceId);

	Long getHowManyAdminUserCount(Long clientId);

	PartyContact getPartyContactbyClientId(Long clientId);

	/**
	 * Takes a from and to range for one user, whereas the two methods below take several users and
	 * a single date.
	 */
	List<SystemLocation_latlon> loadUserLocationByPartyContactIdAndDate(long partyContactId, Date fromDate,
			Date toDate);

	List<SystemLocation_latlon> loadMultipleUserLocationByPartyContactIdAndDate(List<Long> userIds, Date scheduledDate);

	List<SystemLocation_latlon> loadmaxMultipleUserLocationByPartyContactIdAndDate(List<Long> userIds,
			Date scheduledDate);

	List<PartyContact> loadPartyContactsByClientPageWise(Long id, String status, Integer pageNo);

	/**
	 * status is a boolean here, but a String in the list methods.
	 */
	Long getCountofUserbyClientAndStatus(Long id, boolean status);

	List<PartyContact> loadPartyContactsBySearch(Long id, Long branchId, Long roleId, Long customerId, String keyword, Integer pageNo, String Archived);

	List<PartyContact> loadPartyContactsByState(Long id, String keyword, String customerId);

	List<PartyContact> loadPartyContactsByStateAndCity(Long id, String keyword, String customerId, String activeBig);

	List<Branch> loadAllAssignedBranchByStateAndCity(Long clientId, String state, String city, String status);

	/**
	 * Returns the matching users rather than a number, so a count comes from the list's size.
	 */
	List<PartyContact> getCountofUserbySearch(Long id, Long branchId, Long roleId, Long customerId, String keyword,
			String userStatus);

	SystemLocation_latlon loadCustomerLastLocation(Long partyId, Long id);

	List<UserReport> getUserDetailsForDashboard(Long id, String keyword);

	List<PartyContact> loadPartyContactsByClientIdReports(Long id, String archived);

	/**
	 * The boolean and the half-month window narrow the count; the archived counterpart below has
	 * the same parameters.
	 */
	Long getCountofUserbyfirstHalfMonthAddedUserotal(long id, boolean b, Date firstHalfFromDate,
			Date getfirstHalfToDate);

	Long getCountofUserbyfirstHalfMonthArchievedUserotal(long id, boolean b, Date firstHalfFromDate,
			Date getfirstHalfToDate);

}

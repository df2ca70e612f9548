/*
 * Declares the contract for saving, updating, loading and searching parties, their contacts, sites
 * (Sku), inventory, branches, routes and categories (CustomerGroup), along with related lookups
 * such as states, card dates, payments, estimates, login and location history, contact-us messages
 * and IMEI records. Most methods take a Long clientId that scopes the call to one client. Several
 * list methods return a raw List, so callers must know the element type and cast it. Writes report
 * a boolean, return nothing, or hand back the stored object, as saveBranch, saveCategory and
 * saveLocation do.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CardMonth;
import com.brataro.fieldomobify.pojo.CardYear;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContactUs;
import com.brataro.fieldomobify.pojo.Customer;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.EmailSetting;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.ImeiDetails;
import com.brataro.fieldomobify.pojo.Inventory;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.LoginReport;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.SkuType;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.partyContactImage;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;

import java.util.Date;
import java.util.List;

public interface PartyDAO {

	boolean saveCustomer(Party party, Long clientId);

	boolean saveRoute(Long clientId, Long branchId, CustomerGroup customerGroup, Location location);

	CustomerGroup getroutebyId(Long customerId);

	boolean savePartyContact(PartyContact partyContact);

	SkuType loadSkuTypeByFirstId();

	boolean saveSku(Sku sku);

	boolean saveInventory(Inventory inventory);

	/**
	 * Takes a single type, while loadAllByTypes takes several; both return a raw List whose
	 * element type is fixed only by the implementation.
	 */
	List loadAllByType(Long clientId, String string, String status);

	List loadAllByTypes(Long clientId, List<String> string, String status);

	/**
	 * pageNo is a boxed Integer, so null compiles; bigCustomer and status narrow the list together
	 * with the client.
	 */
	List loadAllCustomerPartyContact(Long clientId, Integer pageNo, boolean bigCustomer, String status);

	/**
	 * activeCustomer is a boolean here, but searchCustomerPartyContactExport takes it as a String,
	 * so the two searches cannot share one argument value unchanged.
	 */
	List searchCustomerPartyContact(Long clientId, String name, String mobileNo, String address,
			boolean activeCustomer, Integer pageNo, boolean bigCustomer, String status);

	List<Branch> loadAllBranch(Long clientId);

	List<CustomerGroup> loadAllCustomerGroup(Long clientId);

	List<CustomerGroup> loadAllCustomerRoute(String string, Long clientId);

	/**
	 * Overloaded by the two-argument form, which also passes the client; loadPartyByPartyId is a
	 * third single-id lookup with the same shape.
	 */
	Party loadPartyById(Long partyId);

	boolean updateCustomer(Party party);

	PartyContact loadPartyContactByPartyId(Long partyId);

	/**
	 * Takes the id as a String, unlike loadPartyContactByPartyId's Long, so callers holding a
	 * numeric id must convert it first.
	 */
	PartyContact loadPartyContactById(String partyId);

	boolean updatePartyContact(PartyContact partyContact);

	Sku loadLatestSkuByParty(Long partyId);

	Sku loadSkuById(String skuId);

	boolean updateSku(Sku sku);

	Customer getCustomerByCustomerCodeAndClientId(String customerCode, Long clientId);

	List<State> loadAllState();

	List<Sku> loadAllSku(Long clientId, long customerId);

	List<PartyContact> loadAllPartyContact(Long clientId, long page);

	/**
	 * Returns void, so the caller gets no sign of whether any contact changed.
	 */
	void unCheckedPrimaryConatct(long partyContactId);

	List<Estimate> loadEstimateByParty(Long customerId, long clientId);

	PartyContact loadPartyByClientId(Long clientId);

	EmailSetting loadEmailSetting();

	boolean updateAccountSettingDetails(PartyContact partyContact);

	List<CardYear> loadAllCardYear();

	List<CardMonth> loadAllCardMonth();

	List<Payment> loadPaymentByParty(Long clientId, long partyId);

	State getStatebyId(Long stateId);

	List<String> loadJobsbyParty(long clientId);

	List<String> loadJobDetbyNo(String jobNo);

	Party loadPartyById(Long customerId, Long clientId);

	List<PartyContactVM> getAllPartyContactByClientId(Long clientId, String status);

	PartyContact getPartyContactbyClientId(Long clientId);

	Long getCountofUserbyClientId(Long clientId);

	/**
	 * Answers through a boolean only; the clientId is a primitive long, so it cannot be null.
	 */
	boolean chechDuplicateSite(String siteName, long clientId);

	/**
	 * The date bounds are Strings here, while getAllLoginList takes a Date, so the format is
	 * agreed between caller and implementation.
	 */
	List<SystemLocation_latlon> getUserLocationlistForDashBoard(Long clientId, String fromDate, String toDate,
			Long userId);

	/**
	 * All ids travel in one String, so their packing must match what the implementation parses.
	 */
	List<Sku> loadAllSiteBySiteIds(String siteIds);

	void updateParty(Party party);

	boolean saveUserImage(partyContactImage partyImage);

	partyContactImage getPartyContactImageByPartyContactId(long partyContactId);

	boolean updateUserImage(partyContactImage partyImage);

	List<PartyContactVM> getAllPartyContactByFiveMoonClientId(Long clientId, String status);

	List<ContactStatus> loadAllContactStatus(Long clientId);

	List loadCustomerByGroup(String value, Long clientId, String status);

	Party saveLocation(Location location);

	void savePartyContactFromexcel(PartyContact partyContact);

	Branch getBranchbyNameAndClient(String value, Long clientId);

	Branch saveBranch(Branch branch);

	CustomerGroup getCategorybyNameAndClient(String value, Long clientId);

	CustomerGroup saveCategory(CustomerGroup customerGroup);

	CustomerGroup addRouteByid(Long routeId);

	/**
	 * Returns a boolean rather than a Customer, so it can only test whether a name exists.
	 */
	boolean getCustomerByName(String value, Long clientId);

	List loadAllCustomersByBranch(Long branchId,Long clientId,String status);

	/**
	 * Sits beside loadAllBranch with the same signature; callers choose between them by name.
	 */
	List<Branch> loadAllBranches(Long clientId);

	List loadAllCustomerIds(Long clientId,List<String> customerIds, String status);

	List loadBranchesListByID(Long clientId, String status);

	CustomerGroup getRouteNamebyNameAndClient(String value, Long clientId, Branch branch);

	CustomerGroup showRouteById(long groupId);

	List<PartyContact> loadPartyContact(Long clientId, Long page);

	Party loadPartyByPartyId(Long id);

	List<PartyContact> getAllPartyContactByRole(Long clientId, String role);

	List<PartyContact> getUserlistById(Long clientId, Long branchId);

	List<CustomerGroup> loadAllRouteByBranch(Long clientId, Branch branch);

	List<Branch> loadAllAssignedBranchByState(Long clientId,String state,String status);

	List loadAllByTypeCustomer(String value);

	List<LoginReport> getAllLoginList(long clientId, Date fromDate, long userId);

	/**
	 * Has no page parameter, unlike searchCustomerPartyContact.
	 */
	List searchCustomerPartyContactExport(Long clientId, String name, String mobileNo, String address,
			String activeCustomer);

	List searchedCustomerLocations(Long clientId, String name, String mobileNo, String address, String string);

	List<ContactUs> getAllContactUsList(long clientId,Integer pageNo);

	/** Page 0 or null gives every message of the range. */
	List<ContactUs> getAllContactUsListByDateSearch(String fromDate, String toDate, long clientId, Integer pageNo);

	List<ImeiDetails> getAllImeiDetails(Integer pageNo);

	/**
	 * Returns a boxed Long, while getCountofsearchImeiDetails returns a primitive long.
	 */
	Long getCountofImeiDetails();

	/**
	 * Same single-type versus list split as loadAllByType and loadAllByTypes, with an added filter
	 * string.
	 */
	List loadAllPartyByType(Long clientId, String type,String status, String filter);

	List loadAllPartyByTypes(Long clientId, List<String> type, String status, String filter);

	List loadAllPartyByStateandCity(Long clientId, String state, String city, String type, String filter);

	Long getCountofContactUs(Long clientId);

	List loadAllAdminBranch(Long clientId);

	List searchAllImeiDetails(Integer pageNo, String imeiId, Long clientId);

	long getCountofsearchImeiDetails(String imeiId, Long clientId);

}

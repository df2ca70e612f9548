/*
 * Declares the party service contract for customers, their contacts, sites (typed as Sku), routes
 * and groups (typed as CustomerGroup), branches, states, locations and several dashboard and
 * search queries. It holds only method signatures, so callers depend on these parameter and return
 * types and not on any behaviour. Most methods are scoped by a client id. Saves and updates report
 * their outcome as a boolean, and dashboard and paged searches return a HashMap keyed by String.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CardMonth;
import com.brataro.fieldomobify.pojo.CardYear;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.EmailSetting;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.LoginReport;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.SkuType;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

public interface PartyService {
	/**
	 * The client id is passed separately from the Party, so the Party alone does not carry the
	 * scope for this call.
	 */
	boolean saveCustomer(Party party, Long ClientId);

	boolean saveRoute(Long routeId, Long clientId, CustomerGroup customerGroup, Location location);

	/**
	 * Contact fields come as separate strings alongside both a party id and a Party object;
	 * stateId is a boxed Integer, while optionsRadios is a primitive boolean and cannot be null.
	 */
	boolean savePartyContact(String firstName, String lastName, String email, String phone, String mobile, String fax, Long partyId, Party party, String street,
			String city, Integer stateId, boolean optionsRadios, String zip);

	Sku saveSku(String name, String code, Long partyId, Party party, Location location);

	List<Branch> loadAllBranch(Long clientId);

	HashMap<String, Object> customerDashboard(Long clientId, Integer status, String routeId);

	/**
	 * Unlike the export variant further down, this takes a paging size and a primitive boolean
	 * weekly-payment flag; the export variant takes that flag as a String and has no page size.
	 */
	HashMap<String, Object> searchCustomerPartyContact(Long clientId, String key, String status, String routeId, boolean show_weekly_payment_customers, Integer pageSize, String type);

	List<CustomerGroup> loadAllCustomerGroup(Long clientId);

	List<CustomerGroup> loadAllCustomerRoute(String status, Long clientId);

	/**
	 * Overloaded with the two-argument form below: a call with one Long binds here, and a call
	 * with two Longs binds to the client-scoped version.
	 */
	Party loadPartyById(Long partyId);

	boolean updateCustomer(Party party);

	PartyContact loadPartyContactByPartyId(Long partyId);

	/**
	 * No id parameter is declared, so the target contact must be identified by the
	 * implementation's own means; optionsRadios is a boxed Boolean here and may be passed as null,
	 * unlike in savePartyContact.
	 */
	boolean updatePartyContact(String firstName, String lastName, String email, String phone, String mobile, String fax,
			String street, String city, String zip, Integer stateId, Boolean optionsRadios, String status);

	Sku loadLatestSkuByParty(Long partyId);

	boolean updateSku(String site, String route);

	boolean checkCustomerCodeExsistByClientId(String code, Long clientId);

	List<State> loadAllState();

	/**
	 * The partyId is a primitive long, so passing a null Long at the call site throws
	 * NullPointerException during unboxing; loadAllPartyContact, loadEstimateByParty and
	 * loadPaymentByParty share this shape.
	 */
	List<Sku> loadAllSku(Long clientId, long partyId);

	List<PartyContact> loadAllPartyContact(Long clientId, long partyId);

	boolean saveSite(String name, Long clientId, String status, long partyId, Location location);

	PartyContact loadPartyContactById(String userId);

	List<Estimate> loadEstimateByParty(Long clientId, long partyId);

	PartyContact loadPartyByClientId(Long clientId);

	boolean updateAccountSettingDetails(PartyContact partyContact, MultipartFile file, HttpServletRequest request);

	EmailSetting loadEmailSetting();

	List<CardYear> loadAllCardYear();

	List<CardMonth> loadAllCardMonth();

	List<Payment> loadPaymentByParty(Long clientId, long partyId);

	State getStatebyId(Long state);

	List<String> loadJobsList(long clientId);

	List<String> loadJobDetbyNo(String jobNo);

	Party loadPartyById(Long clientId, Long partyId);

	List<PartyContactVM> getAllPartyContactByClientId(Long clientId, String type);

	boolean chechDuplicateSite(String siteName, long partyContactId);

	List<SystemLocation_latlon> getUserLocationlistForDashBoard(Long clientId, String task, String date);

	Sku getSkuById(String status);

	/**
	 * The ids siteId, clientId, partyId and partyContactId are all primitive longs, so none of
	 * them can be null.
	 */
	boolean updateSiteWithAddress(long siteId, String name, long clientId, String status, String index, String site, long partyId, String route, long partyContactId);

	void updateCustomerWithNewLocation(Party party);

	PartyContact getPartyContactbyClientId(Long clientId);

	void saveCustomerLogo(Party party, MultipartFile file, HttpServletRequest request);

	/**
	 * Returns a raw List, so callers get Object elements and must cast them; the other raw-List
	 * methods in this interface work the same way.
	 */
	List loadAllByType(Long clientId, String type, String status);

	List<PartyContactVM> getAllPartyContactByFiveMoonClientId(Long clientId, String type);

	List loadCustomerByGroup(String type, Long clientId, String status);

	Party saveLocation(Location location);

	void savePartyContactFromexcel(PartyContact partyContact);

	Branch getBranchbyNameAndClient(String branchName, Long clientId);

	Branch saveBranch(Branch branch);

	SkuType getSkutype();

	void saveImportPartycontact(PartyContact partyContact);

	CustomerGroup getCategorybyNameAndClient(String category, Long clientId);

	CustomerGroup saveCategory(CustomerGroup customerGroup);

	CustomerGroup addRouteByid(Long id);
	boolean getCustomerByName(String customerName, Long clientId);

	CustomerGroup getRouteNamebyNameAndClient(String name, Long id, Branch branch);

	Party loadPartyByPartyId(Long id_customer);

	List<PartyContact> getAllPartyContactByRole(Long id, String type);

	List<CustomerGroup> loadAllRouteByBranch(Long clientId, Branch branchId);

	List<Branch> loadAllAssignedBranchByClient(Long clientId, String cityLocation);

	List<Branch> loadAllAssignedBranchByState(Long clientId, String cityLocation, String locationState);

	List<Party> loadAllByTypeCustomer(String location);

	/**
	 * Both clientId and the last argument are primitive longs, and the date is a java.util.Date
	 * rather than a String as in most other date-taking methods here.
	 */
	List<LoginReport> getAllLoginList(long clientId, Date date, long l);

	List searchCustomerPartyContactExport(Long clientId, String key, String status, String routeId, String show_weekly_payment_customers);

	List searchedCustomerLocations(Long clientId, String selectedType, String key, String selectedOption, String routeId);

	/**
	 * Paged queries in this interface take an Integer page size and return their results in a
	 * String-keyed HashMap.
	 */
	HashMap<String, Object> getAllContactUsList(long clientId, Integer pageSize);

	List loadAllPartyByType(Long clientId, String type, String status, String searchkey);

	HashMap<String, Object> getAllContactUsListByDateSearch(String status, String routeId, long clientId, Integer pageSize);

	HashMap<String, Object> getAllImeiDetails(Integer pageSize);

	/**
	 * Count methods return a boxed Long.
	 */
	Long getCountofImeiDetails();

	List loadAllPartyByStateandCity(Long clientId, String state, String city, String searchKey, String type);

	Long getCountofContactUs(long clientId);

	List loadAllAdminBranch(Long clientId);

	HashMap<String, Object> searchAllImeiDetails(Integer pageSize, String type, Long clientId);



}

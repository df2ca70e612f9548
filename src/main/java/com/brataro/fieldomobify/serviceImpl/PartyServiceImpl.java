/*
 * Service layer for customers (parties), their contacts, their sites (Sku records, each paired
 * with an Inventory row), routes, contact-us entries and IMEI listings. Most methods pass straight
 * through to PartyDAO; the rest build or update entities, set default flags, and then persist
 * them. Dashboard and search methods run a page query and a count query, often the same DAO call
 * with a boolean flag, and pack both into a string-keyed HashMap for the view. The two image
 * uploads copy multipart bytes into a folder under the catalina.base system property, named by the
 * session's clientCode. The fields carry Spring's @Autowired, and four of them also have setters.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.AreaDAO;
import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.pojo.Area;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CardMonth;
import com.brataro.fieldomobify.pojo.CardYear;
import com.brataro.fieldomobify.pojo.Customer;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.CustomerLocationOnMap;
import com.brataro.fieldomobify.pojo.EmailSetting;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.Inventory;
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
import com.brataro.fieldomobify.service.PartyService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

public class PartyServiceImpl implements PartyService {
	@Autowired
	PartyDAO partyDAO;
	@Autowired
	BranchDao branchDao;
	@Autowired
	MasterSettingDAO masterSettingDAO;
	/**
	 * Second BranchDao field; updateSiteWithAddress reads the branch through this one, and
	 * setBranchDAO assigns this field rather than branchDao.
	 */
	@Autowired
	BranchDao branchDAO;
	@Autowired
	AreaDAO areaDAO;

	public void setAreaDAO(AreaDAO areaDAO) {
		this.areaDAO = areaDAO;
	}

	public void setBranchDAO(BranchDao branchDAO) {
		this.branchDAO = branchDAO;
	}

	public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
		this.masterSettingDAO = masterSettingDAO;
	}

	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO = partyDAO;
	}

	@Override
	public boolean saveCustomer(Party party, Long client_id) {
		party.setIsActive(true);
		party.setCreateDate(DateConversions.convertTimeZone(new Date()));
		return partyDAO.saveCustomer(party, client_id);
	}

	@Override
	public boolean saveRoute(Long branchId, Long client_id, CustomerGroup customerGroup, Location location) {
		List<CustomerGroup> branch = new ArrayList<CustomerGroup>();
		branch.add(partyDAO.getroutebyId(branchId));
		location.setCustomerGroup(customerGroup);
		return partyDAO.saveRoute(branchId, client_id, customerGroup, location);
	}

	@Override
	public boolean savePartyContact(String fname, String lname, String emailId, String homeNo, String mobileNo, String createdBy,
			Long client_id, Party party, String address, String city, Integer zipcode, boolean isPrimary, String siteIds) {
		List<Sku> list = partyDAO.loadAllSiteBySiteIds(siteIds);
		PartyContact partyContact = new PartyContact();
		partyContact.setParty(party);
		partyContact.setFirstName(fname);
		partyContact.setLastName(lname);
		partyContact.setClient_id(client_id);
		partyContact.setVerified("0");
		partyContact.setEmailId(emailId);
		partyContact.setAssignOrders("true");
		partyContact.setMobileNo(mobileNo);
		partyContact.setPhoneNo(homeNo);
		partyContact.setCreateDate(new Date());
		partyContact.setIsActive(true);
		partyContact.setCreatedBy(createdBy);
		partyContact.setIsPrimary(isPrimary);
		partyContact.setAddress(address);
		partyContact.setCity(city);
		partyContact.setZipcode(zipcode);
		partyContact.setContactSkuArray(list);
		// The primary flags of this party's contacts are cleared before the save, not after, so
		// the call cannot unset the contact being stored as primary.
		if (isPrimary) {
			partyDAO.unCheckedPrimaryConatct(party.getId());
		}
		return partyDAO.savePartyContact(partyContact);
	}

	@Override
	public Sku saveSku(String name, String createdBy, Long client_id, Party party, Location location) {
		Sku sku = new Sku();
		try {
			sku.setClient_id(client_id);
			sku.setName(name);
			sku.setLocation(location);
			SkuType skuType = partyDAO.loadSkuTypeByFirstId();
			sku.setSkuType(skuType);
			sku.setIsActive(true);
			sku.setCreatedBy(createdBy);
			sku.setCreateDate(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (partyDAO.saveSku(sku)) {
			Inventory inventory = new Inventory();
			inventory.setClient_id(client_id);
			inventory.setParty(party);
			inventory.setSku(sku);
			// Each pass overwrites the location, so the inventory ends up with the last element of
			// the party's location collection in its iteration order. An empty collection leaves
			// the location unset, and a null one throws.
			for (Location loc : party.getPartyLocationArray()) {
				inventory.setLocation(loc);
			}
			// Every new site starts with an inventory quantity of 1.0.
			inventory.setQty(Double.parseDouble("1"));
			if (partyDAO.saveInventory(inventory)) {
			}
		}
		return sku;
	}

	@Override
	public List<Branch> loadAllBranch(Long id) {
		return partyDAO.loadAllBranch(id);
	}

	@Override
	public HashMap<String, Object> customerDashboard(Long clientId, Integer checkPage, String keyword) {
		HashMap<String, Object> customerDashboard = new HashMap<String, Object>();
		List<String> customerType = new ArrayList<String>();

		customerType.add("Customer");
		customerType.add("Prospect");
		customerType.add("Archived");
		List<Party> party = partyDAO.loadAllByTypes(clientId, customerType, keyword);
		customerDashboard.put("allCustomer", party.size());

		customerType = new ArrayList<String>();
		customerType.add("Prospect");
		party = partyDAO.loadAllByTypes(clientId, customerType, keyword);
		customerDashboard.put("prospectCount", party.size());

		customerType = new ArrayList<String>();
		customerType.add("Archived");
		party = partyDAO.loadAllByTypes(clientId, customerType, keyword);
		customerDashboard.put("archivedCount", party.size());

		customerType = new ArrayList<String>();
		customerType.add("Customer");
		party = partyDAO.loadAllByTypes(clientId, customerType, keyword);
		customerDashboard.put("customerCount", party.size());

		List<CustomerGroup> customerGroupList = masterSettingDAO.loadAllCustomerGroup(clientId);
		customerDashboard.put("customerGroupList", customerGroupList);

		List<CustomerGroup> customerGroupCountList = masterSettingDAO.loadAllCustomerGroupCount(clientId);
		customerDashboard.put("customerGroupCountList", customerGroupCountList);

		// The false flag asks for one page of contact rows; the call at 195 repeats it with true
		// to get the total row count.
		List partyContactList = partyDAO.loadAllCustomerPartyContact(clientId, checkPage, false, keyword);
		customerDashboard.put("partyContactList", partyContactList);
		// The map already holds the DAO's value, possibly null, under partyContactList. The empty
		// list only makes the fallback totalCount 0.
		if (partyContactList == null) {
			partyContactList = new ArrayList<PartyContact>();
		}
		if (partyContactList != null) {

			List partyContactCountList = partyDAO.loadAllCustomerPartyContact(clientId, checkPage, true, keyword);
			if (partyContactCountList != null && partyContactCountList.size() > 0) {
				// the count query returns a single row holding the total under "count"
				HashMap<String, Object> object = (HashMap<String, Object>) partyContactCountList.get(0);
				// The count must arrive as a BigInteger; any other numeric type makes this cast
				// throw ClassCastException. A row {count=42} gives totalCount 42.
				customerDashboard.put("totalCount", ((BigInteger) (object.get("count"))).intValue());
			} else {
				customerDashboard.put("totalCount", partyContactList.size());
			}
		}
		return customerDashboard;
	}

	@Override
	public HashMap<String, Object> searchCustomerPartyContact(Long clientId, String firstName, String mobileNo, String homeNo,
			boolean isPrimary, Integer checkPage, String keyword) {
		List partyContactList = new ArrayList<PartyContact>();
		HashMap<String, Object> customerDashboard = new HashMap<String, Object>();
		partyContactList = partyDAO.searchCustomerPartyContact(clientId, firstName, mobileNo, homeNo, isPrimary, checkPage, false,
				keyword);

		List partyContactCountList = partyDAO.searchCustomerPartyContact(clientId, firstName, mobileNo, homeNo, isPrimary, checkPage,
				true, keyword);
		if (partyContactCountList != null && partyContactCountList.size() > 0) {
			// The first row is expected to be a HashMap with a BigInteger under "count"; a
			// different shape throws ClassCastException.
			customerDashboard.put("totalCount", ((BigInteger) ((HashMap) partyContactCountList.get(0)).get("count")).intValue());
		}

		List<CustomerGroup> customerGroupList = masterSettingDAO.loadAllCustomerGroup(clientId);

		List<String> name = new ArrayList<String>();
		name.add("Customer");
		name.add("Prospect");
		name.add("Archived");
		List<Party> party = partyDAO.loadAllByTypes(clientId, name, keyword);
		customerDashboard.put("allCustomer", party.size());

		customerDashboard.put("partyContactList", partyContactList);
		return customerDashboard;
	}

	@Override
	public List searchCustomerPartyContactExport(Long clientId, String firstName, String mobileNo, String homeNo, String keyword) {

		return partyDAO.searchCustomerPartyContactExport(clientId, firstName, mobileNo, homeNo, keyword);
	}

	@Override
	public List<CustomerGroup> loadAllCustomerGroup(Long clientId) {
		return partyDAO.loadAllCustomerGroup(clientId);
	}

	@Override
	public List<CustomerGroup> loadAllCustomerRoute(String id, Long id2) {
		return partyDAO.loadAllCustomerRoute(id, id2);
	}

	@Override
	public Party loadPartyById(Long id) {
		return partyDAO.loadPartyById(id);
	}

	@Override
	public Party loadPartyById(Long id, Long clientId) {
		return partyDAO.loadPartyById(id, clientId);
	}

	@Override
	public boolean updateCustomer(Party party) {
		// The location collection is reloaded from the stored party, so any locations the caller
		// set are discarded and the persisted ones are kept. If no party exists for the id, the
		// chained call throws NullPointerException.
		party.setPartyLocationArray(partyDAO.loadPartyById(Long.valueOf(party.getId())).getPartyLocationArray());
		party.setIsActive(true);
		return partyDAO.updateCustomer(party);
	}

	@Override
	public PartyContact loadPartyContactByPartyId(Long partyId) {
		return partyDAO.loadPartyContactByPartyId(partyId);
	}

	@Override
	public boolean updatePartyContact(String firstName, String lastName, String emailId, String homeNumber, String mobileNo,
			String id, String address, String city, String state, Integer zipcode, Boolean isPrimary, String siteIds) {

		// The contact must exist, because it is dereferenced without a check. isPrimary is a
		// Boolean, so a null value throws when unboxed in the condition.
		PartyContact partyContact = partyDAO.loadPartyContactById(id);
		// As in savePartyContact, the party's primary flags are cleared before this contact is
		// marked primary and updated.
		if (isPrimary) {
			Long partyId = partyContact.getParty().getId();
			partyDAO.unCheckedPrimaryConatct(partyId);
		}
		List<Sku> list = partyDAO.loadAllSiteBySiteIds(siteIds);
		partyContact.setFirstName(firstName);
		partyContact.setLastName(lastName);
		partyContact.setEmailId(emailId);
		partyContact.setMobileNo(mobileNo);
		partyContact.setPhoneNo(homeNumber);
		partyContact.setAddress(address);
		partyContact.setCity(city);
		partyContact.setState(state);
		partyContact.setZipcode(zipcode);
		partyContact.setIsPrimary(isPrimary);
		partyContact.setContactSkuArray(list);
		return partyDAO.updatePartyContact(partyContact);
	}

	@Override
	public Sku loadLatestSkuByParty(Long partyId) {
		return partyDAO.loadLatestSkuByParty(partyId);
	}

	@Override
	public boolean updateSku(String name, String skuId) {
		// Only the name changes; every other Sku field keeps its loaded value.
		Sku sku = partyDAO.loadSkuById(skuId);
		sku.setName(name);
		return partyDAO.updateSku(sku);
	}

	@Override
	public boolean checkCustomerCodeExsistByClientId(String customerCode, Long clientId) {
		// Reports whether a Customer with this code exists within the client, based purely on
		// whether the lookup returned null.
		Customer partyObj = partyDAO.getCustomerByCustomerCodeAndClientId(customerCode, clientId);
		if (partyObj == null) {
			return false;
		}
		return true;
	}

	@Override
	public List<State> loadAllState() {
		return partyDAO.loadAllState();
	}

	@Override
	public List<Sku> loadAllSku(Long clientId, long partyId) {
		return partyDAO.loadAllSku(clientId, partyId);
	}

	@Override
	public List<PartyContact> loadAllPartyContact(Long clientId, long partyId) {
		return partyDAO.loadAllPartyContact(clientId, partyId);
	}

	@Override
	public boolean saveSite(String name, Long clientId, String createdByname, long partyId,Location location) {
		Sku sku = new Sku();
		try {
			sku.setClient_id(clientId);
			sku.setName(name);
			sku.setLocation(location);
			SkuType skuType = partyDAO.loadSkuTypeByFirstId();
			sku.setSkuType(skuType);
			sku.setIsActive(true);
			sku.setCreatedBy(createdByname);
			sku.setCreateDate(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (partyDAO.saveSku(sku)) {
			Party party = partyDAO.loadPartyById(partyId);
			Inventory inventory = new Inventory();
			inventory.setClient_id(clientId);
			inventory.setParty(party);
			inventory.setSku(sku);
			// As in saveSku, the inventory keeps only the last location of the party's collection.
			for (Location loc : party.getPartyLocationArray()) {
				inventory.setLocation(loc);
			}
			inventory.setQty(Double.parseDouble("1"));
			if (partyDAO.saveInventory(inventory)) {
				return true;
			}
		}
		return true;
	}

	@Override
	public PartyContact loadPartyContactById(String primaryPartyContactId) {
		return partyDAO.loadPartyContactById(primaryPartyContactId);
	}

	@Override
	public List<Estimate> loadEstimateByParty(Long client_id, long partyId) {
		return partyDAO.loadEstimateByParty(client_id, partyId);
	}

	@Override
	public PartyContact loadPartyByClientId(Long clientId) {
		return partyDAO.loadPartyByClientId(clientId);
	}

	@Override
	public boolean updateAccountSettingDetails(PartyContact partyContact, MultipartFile imageName, HttpServletRequest request) {
		String clientCode = (String) request.getSession().getAttribute("clientCode");
		String realPath = System.getProperty("catalina.base") + "/webapps/fieldomobifyImages/" + clientCode + "/companyIcon";
		File uploadPath = new File(realPath);
		if (!uploadPath.exists()) {
			boolean result = uploadPath.mkdirs();
			if (result == true) {
				System.out.println("Directory is created!");
			} else {
				System.out.println("Failed to create directory!");
			}
		}
		// isEmpty guards the copy, so the buffer below is always sized to a positive length.
		if (!imageName.isEmpty()) {
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				String catalinaBase = System.getProperty("catalina.base");
				inputStream = imageName.getInputStream();

				// The file name combines the contact id and the current epoch milliseconds. For id
				// 7 at millisecond 123456 it is "7-123456.png", so each upload gets a new file
				// rather than overwriting an earlier one.
				String uuid = partyContact.getId() + "-" + new Date().getTime();

				outputStream = new FileOutputStream(catalinaBase + "/webapps/fieldomobifyImages/" + clientCode + "/companyIcon"
						+ "/" + uuid + ".png");
				// The party's imageUrl holds the web path of the file, starting at
				// /fieldomobifyImages, not the disk path under catalina.base.
				partyContact.getParty().setImageUrl("/fieldomobifyImages/" + clientCode + "/companyIcon" + "/" + uuid + ".png");
				int readBytes = 0;
				byte[] buffer = new byte[(int) imageName.getSize()];
				// read can return fewer bytes than requested, so the loop keeps writing whatever
				// arrives until end of stream (-1).
				while ((readBytes = inputStream.read(buffer, 0, (int) imageName.getSize())) != -1) {
					outputStream.write(buffer, 0, readBytes);
				}
			} catch (Exception e) {

			} finally {
				// The output stream is closed before the input. closeQuietly tolerates null, so
				// this also works when an exception was thrown before a stream was opened.
				closeQuietly(outputStream);
				closeQuietly(inputStream);
			}

		}
		// The flag is set whether or not an image was uploaded, and getAccountDetails must return
		// a non-null object.
		partyContact.getParty().getAccountDetails().setIsTermAndCondition(true);
		return partyDAO.updateAccountSettingDetails(partyContact);
	}

	@Override
	public EmailSetting loadEmailSetting() {
		return partyDAO.loadEmailSetting();
	}

	@Override
	public List<CardYear> loadAllCardYear() {
		return partyDAO.loadAllCardYear();
	}

	@Override
	public List<CardMonth> loadAllCardMonth() {
		return partyDAO.loadAllCardMonth();
	}

	@Override
	public List<Payment> loadPaymentByParty(Long clientId, long partyId) {
		return partyDAO.loadPaymentByParty(clientId, partyId);
	}

	@Override
	public State getStatebyId(Long stateId) {

		return partyDAO.getStatebyId(stateId);
	}

	@Override
	public List<String> loadJobsList(long id) {

		return partyDAO.loadJobsbyParty(id);
	}

	@Override
	public List<String> loadJobDetbyNo(String job_no) {
		return partyDAO.loadJobDetbyNo(job_no);
	}

	@Override
	public List<PartyContactVM> getAllPartyContactByClientId(Long clientId, String username) {

		return partyDAO.getAllPartyContactByClientId(clientId, username);
	}

	@Override
	public boolean chechDuplicateSite(String siteName, long clientId) {

		return partyDAO.chechDuplicateSite(siteName, clientId);
	}

	@Override
	public List<SystemLocation_latlon> getUserLocationlistForDashBoard(Long clientId, String yourDateStr, String yourDateStr2) {

		return partyDAO.getUserLocationlistForDashBoard(clientId, yourDateStr, yourDateStr2, 0L);
	}

	@Override
	public Sku getSkuById(String paymentsiteid) {
		return partyDAO.loadSkuById(paymentsiteid);
	}

	@Override
	public boolean updateSiteWithAddress(long siteId, String siteName, long customerId, String area,
			String latitude, String longitude, long branchID,String areaId,long routeId) {
		Sku sku = partyDAO.loadSkuById(siteId + "");
		try {
			sku.setName(siteName);
			sku.getLocation().setArea(area);
			sku.getLocation().setLatitudeInput(latitude);
			sku.getLocation().setLongitudeInput(longitude);
			
			Branch branch = branchDAO.showBranchById(branchID);
			sku.getLocation().setBranch(branch);
			if(!areaId.equals("0")){
				Long areaIDValue=Commons.parseLong(areaId);
				
				Area area2 = areaDAO.showareaByareaId(areaIDValue);
				System.out.println("in update area============================================="+area2);
				sku.getLocation().setAreaObj(area2);
			}
			if(routeId>0)// only when a route is selected
			{ 
				CustomerGroup route= partyDAO.addRouteByid(routeId);
				sku.getLocation().setCustomerGroup(route);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		partyDAO.saveLocation(sku.getLocation());
		return partyDAO.updateSku(sku);
	}

	@Override
	public void updateCustomerWithNewLocation(Party party) {

		party.setIsActive(true);
		// Unlike updateCustomer, the party's location collection is saved as passed, which lets a
		// caller store newly added locations.
		partyDAO.updateCustomer(party);

	}

	@Override
	public PartyContact getPartyContactbyClientId(Long clientId) {

		return partyDAO.getPartyContactbyClientId(clientId);
	}

	@Override
	public void saveCustomerLogo(Party party, MultipartFile imageName, HttpServletRequest request) {
		String clientCode = (String) request.getSession().getAttribute("clientCode");
		String realPath = System.getProperty("catalina.base") + "/webapps/fieldomobifyImages/" + clientCode + "/customer";
		File uploadPath = new File(realPath);
		if (!uploadPath.exists()) {
			boolean result = uploadPath.mkdirs();
			if (result == true) {
				System.out.println("Directory is created!");
			} else {
				System.out.println("Failed to create directory!");
			}
		}
		if (!imageName.isEmpty()) {
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				String catalinaBase = System.getProperty("catalina.base");
				File logoFile = new File(catalinaBase + "/webapps/fieldomobifyImages/" + clientCode + "/customer"
						+ "/" + party.getCode() + ".png");
				// If the resolved path falls outside the upload folder, for example a code
				// containing "../", the method returns before any stream is opened and writes
				// nothing.
				if (!isInsideFolder(uploadPath, logoFile)) {
					return;
				}
				inputStream = imageName.getInputStream();

				outputStream = new FileOutputStream(logoFile);

				int readBytes = 0;
				byte[] buffer = new byte[(int) imageName.getSize()];
				while ((readBytes = inputStream.read(buffer, 0, (int) imageName.getSize())) != -1) {
					outputStream.write(buffer, 0, readBytes);
				}
			} catch (Exception e) {

			} finally {
				closeQuietly(outputStream);
				closeQuietly(inputStream);
			}

		}
	}

	/**
	 * Closes a stream and swallows IOException after printing it, so one failing close does not
	 * stop the next close in a finally block.
	 */
	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before the check. The trailing
	 * separator stops a sibling folder from matching by prefix: with folder /a/customer, the file
	 * /a/customerX/f.png does not start with "/a/customer/" and is rejected. getCanonicalPath can
	 * throw IOException, which propagates to the caller.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	@Override
	public List loadAllByType(Long clientId, String branch, String keyword) {

		return partyDAO.loadAllByType(clientId, branch, keyword);
	}

	@Override
	public List loadAllByTypeCustomer(String keyword) {
		return partyDAO.loadAllByTypeCustomer(keyword);
	}

	@Override
	public List<LoginReport> getAllLoginList(long clientId, Date date, long userId) {
		return partyDAO.getAllLoginList(clientId, date, userId);
	}

	@Override
	public List<PartyContactVM> getAllPartyContactByFiveMoonClientId(Long clientId, String username) {
		return partyDAO.getAllPartyContactByFiveMoonClientId(clientId, username);
	}

	@Override
	public List loadCustomerByGroup(String groupName, Long clientId, String name) {
		return partyDAO.loadCustomerByGroup(groupName, clientId, name);
	}

	@Override
	public Party saveLocation(Location location) {
		return partyDAO.saveLocation(location);
	}

	@Override
	public void savePartyContactFromexcel(PartyContact partyContactDetails) {
		partyDAO.savePartyContactFromexcel(partyContactDetails);

	}

	@Override
	public Branch getBranchbyNameAndClient(String string, Long clientId) {

		return partyDAO.getBranchbyNameAndClient(string, clientId);
	}

	@Override
	public Branch saveBranch(Branch location) {
		return partyDAO.saveBranch(location);
	}

	@Override
	public SkuType getSkutype() {

		return partyDAO.loadSkuTypeByFirstId();
	}

	@Override
	public void saveImportPartycontact(PartyContact partyContact) {
		partyDAO.savePartyContact(partyContact);
	}

	@Override
	public CustomerGroup getCategorybyNameAndClient(String rootClassName, Long clientId) {

		return partyDAO.getCategorybyNameAndClient(rootClassName, clientId);
	}

	@Override
	public CustomerGroup saveCategory(CustomerGroup category) {
		return partyDAO.saveCategory(category);
	}

	// get route by id
	@Override
	public CustomerGroup addRouteByid(Long rootClassId) {

		return partyDAO.addRouteByid(rootClassId);
	}

	@Override
	public boolean getCustomerByName(String name, Long client_id) {

		return partyDAO.getCustomerByName(name, client_id);
	}

	@Override
	public CustomerGroup getRouteNamebyNameAndClient(String rootClassName, Long clientId, Branch branch) {

		return partyDAO.getRouteNamebyNameAndClient(rootClassName, clientId, branch);
	}

	@Override
	public List<PartyContact> getAllPartyContactByRole(Long clientId, String string) {

		return partyDAO.getAllPartyContactByRole(clientId, string);
	}

	@Override
	public Party loadPartyByPartyId(Long partyId) {

		return partyDAO.loadPartyByPartyId(partyId);
	}

	@Override
	public List<CustomerGroup> loadAllRouteByBranch(Long clientId, Branch branch1) {

		return partyDAO.loadAllRouteByBranch(clientId, branch1);
	}

	@Override
	public List<Branch> loadAllAssignedBranchByClient(Long clientId, String keyword) {
		return partyDAO.loadBranchesListByID(clientId, keyword);
	}

	@Override
	public List<Branch> loadAllAssignedBranchByState(Long clientId, String state, String cityId) {
		return partyDAO.loadAllAssignedBranchByState(clientId, state, cityId);
	}

	@Override
	public List searchedCustomerLocations(Long clientId, String data, String status, String city, String state) {
		List<CustomerLocationOnMap> found = new ArrayList<CustomerLocationOnMap>();
		List<CustomerLocationOnMap> result = new ArrayList<CustomerLocationOnMap>();

		try {
			List<CustomerLocationOnMap> allLocation = partyDAO.searchedCustomerLocations(clientId, data, status, city, state);

			// skip consecutive rows that belong to the same customer
			int index = 0;
			int i = 0;
			// index and i always advance together, so index == 0 is the first row and i - 1 is the
			// previous row.
			for (CustomerLocationOnMap partyName : allLocation) {
				if (index == 0) {
					found.add(partyName);
				} else if (!allLocation.get(i - 1).getId().equals(partyName.getId())) {
					found.add(partyName);
				}
				index++;
				i++;
			}
			// The method returns result, which stays empty unless the loop completes.
			result.addAll(found);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
			return result;
		}

	@Override
	public HashMap<String, Object> getAllContactUsList(long clientId, Integer page) {
		HashMap<String, Object> contactListPage = new HashMap<String, Object>();

		List sortedList = partyDAO.getAllContactUsList(clientId, page);
		if (sortedList != null) {
			long totalCount = partyDAO.getCountofContactUs(clientId);
			if (totalCount > 0) {
				contactListPage.put("totalContactUsCount", (int) totalCount);
			} else {
				contactListPage.put("totalContactUsCount", sortedList.size());
			}
		}
		contactListPage.put("contactList", sortedList);
		return contactListPage;
	}

	@Override
	public HashMap<String, Object> getAllContactUsListByDateSearch(String fromDate, String toDate, long clientId,
			Integer page) {
		HashMap<String, Object> contactListPage = new HashMap<String, Object>();

		List sortedList = partyDAO.getAllContactUsListByDateSearch(fromDate, toDate, clientId, page);
		if (sortedList != null) {
			// The total is the row count of the same date query run with page 0, not a dedicated
			// count query. A zero total falls back to the current page's size.
			long totalCount = partyDAO.getAllContactUsListByDateSearch(fromDate, toDate, clientId, 0).size();
			if (totalCount > 0) {
				contactListPage.put("totalContactUsCount", (int) totalCount);
			} else {
				contactListPage.put("totalContactUsCount", sortedList.size());
			}
		}
		contactListPage.put("contactList", sortedList);

		return contactListPage;
	}

	@Override
	public HashMap<String, Object> getAllImeiDetails(Integer page) {
		HashMap<String, Object> getAllImeiDetails = new HashMap<String, Object>();
		List list = partyDAO.getAllImeiDetails(page);
		if (page != null && page != 0) {
			if (list != null) {
				long totalCount = partyDAO.getCountofImeiDetails();
				if (totalCount > 0) {
					getAllImeiDetails.put("totalImeiDetailsCount", (int) totalCount);
				} else {
					getAllImeiDetails.put("totalImeiDetailsCount", list.size());
				}
			}
		}
		getAllImeiDetails.put("getAllImieDetailsList", list);
		return getAllImeiDetails;
	}

	@Override
	public Long getCountofImeiDetails() {
		return partyDAO.getCountofImeiDetails();
	}

	@Override
	public Long getCountofContactUs(long clientId) {
		return partyDAO.getCountofContactUs(clientId);
	}

	@Override
	public List loadAllPartyByType(Long clientId, String keyword, String role, String name) {

		return partyDAO.loadAllPartyByType(clientId, keyword, role, name);
	}

	@Override
	public List loadAllPartyByStateandCity(Long clientId, String state, String city, String codeRawQuery, String name) {

		return partyDAO.loadAllPartyByStateandCity(clientId, state, city, codeRawQuery, name);
	}

	@Override
	public List loadAllAdminBranch(Long clientId) {

		return partyDAO.loadAllAdminBranch(clientId);
	}

	@Override
	public HashMap<String, Object> searchAllImeiDetails(Integer page, String searchValue, Long clientId) {
		HashMap<String, Object> getAllImeiDetails = new HashMap<String, Object>();

		List list = partyDAO.searchAllImeiDetails(page, searchValue, clientId);
		if (page != null && page != 0) {
			if (list != null) {
				long totalCount = partyDAO.getCountofsearchImeiDetails(searchValue, clientId);
				if (totalCount > 0) {
					getAllImeiDetails.put("totalImeiDetailsCount", (int) totalCount);
				} else {
					getAllImeiDetails.put("totalImeiDetailsCount", list.size());
				}
			}
		}
		System.out.println("List Size in service impl =" + list.size());
		getAllImeiDetails.put("getAllImieDetailsList", list);
		return getAllImeiDetails;
	}

}

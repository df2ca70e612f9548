/*
 * Manages a client's users (PartyContact records) on top of UserDAO, PartyDAO and BranchDao. The
 * save methods resolve branch, route and role ids to entities, attach them to the contact and
 * finish with one userDAO.saveOrUpdatePartyContact call. Some of them append to the contact's
 * collections while others replace them. Profile images are kept either as bytes through PartyDAO
 * or as PNG files under the servlet container's base directory, with isInsideFolder checking the
 * file path. Location queries convert the requested date to UTC before querying and convert each
 * returned timestamp back.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.pojo.partyContactImage;
import com.brataro.fieldomobify.service.UserService;
import com.itextpdf.text.pdf.codec.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

public class UserServiceImpl implements UserService{
	@Autowired
	UserDAO userDAO;
	@Autowired
	PartyDAO partyDAO;
	@Autowired
	BranchDao branchDAO;

	public void setBranchDAO(BranchDao branchDAO) {
		this.branchDAO = branchDAO;
	}

	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO = partyDAO;
	}

	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}

	/**
	 * The email id is copied from the username. Branches are appended to the contact's current
	 * branch collection rather than replacing it, and the role list is replaced by the single role
	 * found for roleId.
	 */
	@Override
	public boolean saveOrUpdatePartyContact(PartyContact partyContact,
			Integer roleId, Long clientId,List<Long> branchIds) {
		partyContact.setEmailId(partyContact.getUsername());
		Branch branch = null;
		for (Long branchId : branchIds) {
			branch = branchDAO.showBranchById(branchId);
			partyContact.getContactBranchArray().add(branch);
		}
		Role role = userDAO.getRolebyId(roleId);
		List<Role> roles = new ArrayList<Role>();
		roles.add(role);
		partyContact.setPartyContactRoles(roles);
		return userDAO.saveOrUpdatePartyContact(partyContact);
	}
	
	

	

	

	@Override
	public List<PartyContact> loadPartyContactsByClientId(long client_id, String searchText) {
		
		return userDAO.loadPartyContactsByClientId(client_id, searchText);
	}

	/**
	 * Appends each route found for routeIds to the contact's route collection, then saves. Unlike
	 * saveOrUpdateUserRoute, routes the contact already holds are kept.
	 */
	@Override
	public boolean saveOrUpdateRoute(PartyContact partyContact,
			List<Long> routeIds, List<Long> branchIds, Long client_id) {
		CustomerGroup customerGroup=null;
		for(Long routeId:routeIds)
		{
			customerGroup=partyDAO.showRouteById(routeId);
			partyContact.getRouteBranchArray().add(customerGroup);
		}
		return userDAO.saveOrUpdatePartyContact(partyContact);
		
	}

	/**
	 * True means a contact with this username already exists for the client.
	 */
	@Override
	public boolean checkUserName(String username,long client_id) {
	        if(userDAO.getPartyContactByUserName(username,client_id)==null){
	            return false;
	        }
	        return true;
	}    

	@Override
	public PartyContact showUserbyUserId(int userId) {

		return userDAO.showUserbyUserId(userId);
	}

	@Override
	public List<PartyContact> loadArchivedPartyContactsByClientId(
			long client_id) {
		return userDAO.loadArchivedPartyContactsByClientId(client_id);
	}

	

	/**
	 * True once the client has two or more admins; a count of 1 gives false.
	 */
	@Override
	public boolean checkSecondAdminIsPresent(Long clientId) {
		Long count=userDAO.getAdminCountByClientId(clientId);
		if(count>=2){
			return true;
		}
		
		return false;
	}

	/**
	 * True when at least one contact of the client holds the role.
	 */
	@Override
	public boolean checkUserAssingedTorole(Long clientId,Long roleId) {
		PartyContact partyContact=null;
		Long count=userDAO.getPartyContactCount(roleId,clientId);
		if(count>=1){
			return true;
		}
		
		return false;
	}

	/**
	 * True when the client has at most one admin user: a count of 0 or 1 gives true, and 2 gives
	 * false.
	 */
	@Override
	public boolean checkSecondAdminUserIsPresent(Long clientId) {
		Long partyContactCount;
		Long count=0l;
		
		partyContactCount=userDAO.getHowManyAdminUserCount(clientId);
		System.out.println("partycontact count==================" +partyContactCount);
		if(partyContactCount<=1){
			return true;
		}
		
		return false;
	}

	

	@Override
	public PartyContact getPartyContactbyClientId(Long clientId) {
		return userDAO.getPartyContactbyClientId(clientId);
	}
	
	
	@Override
	public Long getCountofUserbyClientId(Long client_id) {
		return partyDAO.getCountofUserbyClientId(client_id);
	}

	/**
	 * Reads the upload into a byte array sized to the file. If the contact has no image record
	 * yet, one is created even when the upload is empty, and its bytes are left null. An existing
	 * record is only overwritten by a non-empty upload, so submitting no file keeps the old image.
	 */
	@Override
	public void saveUserImage(PartyContact user, MultipartFile uploadstaffLogo) {
		byte[] imageInByte = null;
		// get the inputstream of the uploaded multipartfile and convert it into
		// byte file
		if (uploadstaffLogo.getSize() > 0) {
			imageInByte = new byte[(int) uploadstaffLogo.getSize()];
			try {
				uploadstaffLogo.getContentType();
				uploadstaffLogo.getInputStream().read(imageInByte);
				uploadstaffLogo.getInputStream().close();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		partyContactImage contactImage = partyDAO
				.getPartyContactImageByPartyContactId(user.getId());
		if (contactImage == null) {
			partyContactImage newContactImage = new partyContactImage();
			newContactImage.setPartyContact(user);
			newContactImage.setStaffLogo(imageInByte);
			partyDAO.saveUserImage(newContactImage);
		} else if (uploadstaffLogo.getSize() > 0) {
			contactImage.setStaffLogo(imageInByte);
			partyDAO.updateUserImage(contactImage);
		}
	}

	/**
	 * Returns the stored image as a Base64 string, or an empty string when there is no record or
	 * the record holds no bytes.
	 */
	@Override
	public String getPartyConatctImageByUserId(int partyContactId) {
		byte[] bytesView = null;
		partyContactImage imagebyte = partyDAO
				.getPartyContactImageByPartyContactId(partyContactId);
		bytesView = null;
		String imageString = "";

		// check whether the image object and its bytes are present
		if (null !=imagebyte && null != imagebyte.getStaffLogo()) {
			bytesView = imagebyte.getStaffLogo();
			imageString = Base64.encodeBytes(bytesView);
		}

		return imageString;
	}

	/**
	 * Unlike the Base64 variant, this returns null when no record exists; otherwise it returns the
	 * record's bytes unchanged.
	 */
	@Override
	public byte[] getPartyContactImageByteArray(int partyContactId) {
		byte[] bytesView = null;
		partyContactImage imagebyte = partyDAO
				.getPartyContactImageByPartyContactId(partyContactId);

		// check whether the image object is present
		if (null !=imagebyte ) {
			bytesView = imagebyte.getStaffLogo();
			
		}

		return bytesView;	}

	/**
	 * Stores the upload as <username>.png in the users folder of the client whose code is in the
	 * session attribute "clientCode". The folder is created first if needed. Nothing is written
	 * for an empty upload or when the built path resolves outside that folder.
	 */
	@Override
	public void saveUserImageToFolder(PartyContact sessionUser,
			MultipartFile profileImage, HttpServletRequest request) {
		String clientCode = (String) request.getSession().getAttribute(
				"clientCode");
		// catalina.base is the Tomcat instance directory, so the images end up under its webapps
		// folder, beside the deployed applications.
		File dir = new File(System.getProperty("catalina.base")
				+ "/webapps/fieldomobifyImages/" + clientCode + "/users");
		if (!dir.exists()) {
            if (dir.mkdirs()) {
                    System.out.println("Directory is created!");
            } else {
                    System.out.println("Failed to create directory!");
            }
		}
		
		
		if (!profileImage.isEmpty()) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                    String folderUrl = System.getProperty("catalina.base");
                    File imageFile = new File(
                            folderUrl
                                    + "/webapps/fieldomobifyImages/" + clientCode + "/users/" + sessionUser.getUsername()
                                    + ".png");
                    // Returns before opening any stream when the username would place the file
                    // elsewhere, for example a username starting with "../".
                    if (!isInsideFolder(dir, imageFile)) {
                        return;
                    }
                    inputStream = profileImage.getInputStream();
                    outputStream = new FileOutputStream(imageFile);
                    int read = 0;
                    // The buffer is sized to the whole upload. The loop reads until the stream
                    // returns -1 and writes only as many bytes as each read returned.
                    int length = (int) profileImage.getSize();
                    byte[] bytes = new byte[length];

                    while ((read = inputStream.read(bytes, 0, length)) != -1) {
                            outputStream.write(bytes, 0, read);
                    }
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }

            } catch (Exception e) {
                   
            }

		}
		
	}

	/**
	 * pageName is used as a time zone id. The date is converted from that zone to UTC for the
	 * query, and each result's timestamp is converted from UTC back to it. Results are changed in
	 * place and collected into a new list in DAO order.
	 */
	@Override
	public List<SystemLocation_latlon> loadmultipleUserLocationByPartyContactIdAndDate(
			List<Long> partyContactIdList, Date date, String pageName) {
		List<SystemLocation_latlon> systemLocations=new ArrayList<>();
		List<SystemLocation_latlon> list=userDAO.loadMultipleUserLocationByPartyContactIdAndDate(partyContactIdList,DateConversions.convertTimeZone(date, pageName,"UTC"));
		for(SystemLocation_latlon systemLocation:list){
			Date date1=DateConversions.convertTimeZone(systemLocation.getDatetime(), "UTC", pageName);
			systemLocation.setDatetime(date1);
			systemLocations.add(systemLocation);
		}
		return systemLocations;
	
	}

	/**
	 * Same conversions as the method above, wrapped around the DAO's max-location query.
	 */
	@Override
	public List<SystemLocation_latlon> loadmaxmultipleUserLocationByPartyContactIdAndDate(
			List<Long> partyContactIdList, Date date, String pageName) {
		List<SystemLocation_latlon> systemLocations=new ArrayList<>();
		List<SystemLocation_latlon> list=userDAO.loadmaxMultipleUserLocationByPartyContactIdAndDate(partyContactIdList, DateConversions.convertTimeZone(date, pageName,"UTC"));
		for(SystemLocation_latlon systemLocation:list){
			Date date1=DateConversions.convertTimeZone(systemLocation.getDatetime(), "UTC", pageName);
			systemLocation.setDatetime(date1);
			systemLocations.add(systemLocation);
		}
		return systemLocations;
	}

	/**
	 * Both bounds are shifted from timezone to UTC before the range query, and each result's
	 * timestamp is shifted from UTC back to timezone.
	 */
	@Override
	public List<SystemLocation_latlon> loadUserLocationByPartyContactIdAndDate(
			long partyContactId, Date startDate, Date endDate, String timezone) {
		List<SystemLocation_latlon> systemLocations=new ArrayList<>();
		List<SystemLocation_latlon> list=userDAO.loadUserLocationByPartyContactIdAndDate(partyContactId, DateConversions.convertTimeZone(startDate, timezone,"UTC"),
				DateConversions.convertTimeZone(endDate, timezone,"UTC"));
		for(SystemLocation_latlon systemLocation:list){
			Date date1=DateConversions.convertTimeZone(systemLocation.getDatetime(), "UTC", timezone);
			systemLocation.setDatetime(date1);
			systemLocations.add(systemLocation);
		}
		return systemLocations;
	}

	/**
	 * Same steps as saveUserImageToFolder, but the file is named "signature" followed by the
	 * username and ".png", so both images sit side by side in the users folder.
	 */
	@Override
	public void saveUserSignatureImageToFolder(PartyContact mainPartyContact,
			MultipartFile customerSignatureImage, HttpServletRequest request) {
		String clientCode = (String) request.getSession().getAttribute(
				"clientCode");
		File dir = new File(System.getProperty("catalina.base")
				+ "/webapps/fieldomobifyImages/" + clientCode + "/users");
		if (!dir.exists()) {
            if (dir.mkdirs()) {
                    System.out.println("Directory is created!");
            } else {
                    System.out.println("Failed to create directory!");
            }
		}
		
		
		if (!customerSignatureImage.isEmpty()) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                    String folderUrl = System.getProperty("catalina.base");
                    File imageFile = new File(
                            folderUrl
                                    + "/webapps/fieldomobifyImages/" + clientCode + "/users/" + "signature"+mainPartyContact.getUsername()
                                    + ".png");
                    if (!isInsideFolder(dir, imageFile)) {
                        return;
                    }
                    inputStream = customerSignatureImage.getInputStream();
                    outputStream = new FileOutputStream(imageFile);
                    int read = 0;
                    int length = (int) customerSignatureImage.getSize();
                    byte[] bytes = new byte[length];

                    while ((read = inputStream.read(bytes, 0, length)) != -1) {
                            outputStream.write(bytes, 0, read);
                    }
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
            } catch (Exception e) {
             
            }

		}
		
	}

	/**
	 * Branch and route are optional: each is attached only when its id is non-null and greater
	 * than zero. The role is always looked up and set as the only role.
	 */
	@Override
	public void saveImportUser(Long branch_id, Integer roleId, Long routeId,
			PartyContact partyContact) {
		partyContact.setEmailId(partyContact.getUsername());
		if(branch_id!=null && branch_id>0){	
			partyContact.getContactBranchArray().add(branchDAO.showBranchById(branch_id));
		}
		Role role = userDAO.getRolebyId(roleId);
		List<Role> roles = new ArrayList<Role>();
		roles.add(role);
		partyContact.setPartyContactRoles(roles);
		if(routeId!=null && routeId>0){
		partyContact.getRouteBranchArray().add(partyDAO.showRouteById(routeId));
		}
		userDAO.saveOrUpdatePartyContact(partyContact);
		
	}

	@Override
	public List<PartyContact> loadPartyContactsByClientPageWise(Long client_id,
			String string, Integer pageNum) {
		return userDAO.loadPartyContactsByClientPageWise(client_id, string,pageNum);
	}

	@Override
	public Long getCountofUserbyClientAndStatus(Long client_id, boolean status) {
		return userDAO.getCountofUserbyClientAndStatus(client_id,status);
	}

	@Override
	public List<PartyContact> loadPartyContactsBySearch(Long state,Long city,Long area, Long client_id,String searchText, Integer pageNum,String sortOrder) {
		return userDAO.loadPartyContactsBySearch(state,city,area,client_id,searchText, pageNum, sortOrder);
	}

	@Override
	public List<PartyContact> loadPartyContactsByState(Long client_id, String state,String city) {
		return userDAO.loadPartyContactsByState(client_id,state,city);
	}

	@Override
	public List<PartyContact> loadPartyContactsByStateAndCity(Long client_id, String state ,String city,String sortOrder) {
		return userDAO.loadPartyContactsByStateAndCity(client_id, state ,city,sortOrder);
	}
	@Override
	public List<Branch> loadAllAssignedBranchByStateAndCity(Long client_id, String state,String city,String sortOrder) {
		return userDAO.loadAllAssignedBranchByStateAndCity(client_id,sortOrder,state,city);
	}

	@Override
	public List<PartyContact> getCountofUserbySearch(Long state,Long city,Long area, Long client_id,String searchText, String sortOrder) {
		return userDAO.getCountofUserbySearch(state,city,area,client_id,searchText, sortOrder);
	}

	@Override
	public SystemLocation_latlon loadCustomerLastLocation(Long partyContactId,
			Long clientId) {
		return userDAO.loadCustomerLastLocation(partyContactId,clientId);
	}

	/**
	 * Replaces the contact's branch collection with the branches for branchIds, so an empty list
	 * leaves the contact with no branches.
	 */
	@Override
	public boolean saveOrUpdateBranch(PartyContact partyContact,
			List<Long> branchIds, Long client_id) {
		Branch branch=null;
		List<Branch> branch_List=new ArrayList<Branch>();
		for(Long branch_id:branchIds)
		{
			branch = branchDAO.showBranchById(branch_id);
			branch_List.add(branch);
		}
		partyContact.setContactBranchArray(branch_List);
		return userDAO.saveOrUpdatePartyContact(partyContact);
		
	}

	/**
	 * Replaces the route collection entirely, in contrast to saveOrUpdateRoute, which appends.
	 */
	@Override
	public boolean saveOrUpdateUserRoute(PartyContact partyContact,
			List<Long> routeIds, Long client_id) {
		CustomerGroup customerGroup=null;
		List<CustomerGroup> customerRouteArray=new ArrayList<CustomerGroup>();
		for(Long routeId:routeIds)
		{
			customerGroup=partyDAO.showRouteById(routeId);
			customerRouteArray.add(customerGroup);
		}
		partyContact.setRouteBranchArray(customerRouteArray);
		return userDAO.saveOrUpdatePartyContact(partyContact);
		
	}

	/**
	 * Handles edits where the submitted contact lacks branch and route collections. The stored
	 * contact, loaded by id, must exist. Its branches and routes are copied over whenever it has
	 * any, and only the role is replaced.
	 */
	@Override
	public boolean saveOrUpdatePartyContactNew(PartyContact partyContact,
			Integer roleId, Long clientId, List<Long> branchIds) {
		
		partyContact.setEmailId(partyContact.getUsername());
		PartyContact partyContactExist=userDAO.showUserbyUserId((int) partyContact.getId());
		if(partyContactExist.getContactBranchArray().size()>0){
			partyContact.setContactBranchArray(partyContactExist.getContactBranchArray());
		}
		if(partyContactExist.getRouteBranchArray().size()>0){
			partyContact.setRouteBranchArray(partyContactExist.getRouteBranchArray());
		}
		Role role = userDAO.getRolebyId(roleId);
		List<Role> roles = new ArrayList<Role>();
		roles.add(role);
		partyContact.setPartyContactRoles(roles);
		return userDAO.saveOrUpdatePartyContact(partyContact);
	}

	/**
	 * Works out which routes would be left without a branch if the contact's branches became
	 * branchesToBeSelect. Branches the contact has now but that are absent from the selection
	 * count as removed, and every active route whose branch is one of those is returned. For
	 * example, current branches 1 and 2 with selection [2, 3] remove branch 1, so active routes on
	 * branch 1 are returned. Nothing is saved.
	 */
	@Override
	public List<CustomerGroup> getRouteToBeSelectByBranch(
			List<Long> branchesToBeSelect, PartyContact partyContact) {
		Branch branch=null;
		List<Branch> updateBranchArray=new ArrayList<Branch>();
		List<Branch> deletedBranch=new ArrayList<Branch>();
		List<Long> deletedBranchId =new ArrayList<Long>();
		List<CustomerGroup> deletedRoute=new ArrayList<CustomerGroup>();
		for(Long branch_id:branchesToBeSelect)
		{
			branch = branchDAO.showBranchById(branch_id);
			updateBranchArray.add(branch);
		}
		for(Branch oldBranch:partyContact.getContactBranchArray())
		{
			if(!branchesToBeSelect.contains(oldBranch.getId()))
			{
				deletedBranch.add(oldBranch);
				deletedBranchId.add(oldBranch.getId());
			}
		}
		System.out.println("delected branch"+deletedBranch);
		if(deletedBranch.size()>0)
		{
			for(CustomerGroup customerGroup: partyContact.getRouteBranchArray())
			{
				// Inactive routes, and routes without a branch or branch id, are never returned.
				if(customerGroup.getIsActive() && customerGroup.getBranch()!=null && customerGroup.getBranch().getId()!=null )
				{
					if(deletedBranchId.contains(customerGroup.getBranch().getId()))
					deletedRoute.add(customerGroup);
				}
			}
		}
		return  deletedRoute;
		
	}

	@Override
	public List<UserReport> getUserDetailsForDashboard(Long client_id,
			String date) {
		return userDAO.getUserDetailsForDashboard(client_id,date);
	}

	@Override
	public List<PartyContact> loadPartyContactsByClientIdReports(Long client_id,
			String string) {
		return userDAO.loadPartyContactsByClientIdReports(client_id, string);
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
	 * the folder path so that a sibling such as "users2" does not match "users". getCanonicalPath
	 * can throw IOException, which reaches the callers' catch blocks.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	

}

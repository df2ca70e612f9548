/*
 * Registers a new client. saveParty assigns an unused numeric site code and a SHA-256 subscription
 * key, then stores the party as inactive. savePartyContact then creates the Admin role, the
 * primary contact and the main branch under the party's id, and saveShift adds the first shift.
 * The validation helpers ask SignUpDAO whether dealer ids, device ids and site URLs are already
 * recorded. The later steps read party.getId() as the client id, so the party they receive must
 * already have its id.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.dao.SignUpDAO;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.ClientShift;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.service.SignUpService;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;

public class SignUpServiceImpl implements SignUpService {
	@Autowired
	SignUpDAO signUpDAO;
	@Autowired
	UserDAO userDAO;
	@Autowired
	BranchDao branchDAO;

	public void setBranchDAO(BranchDao branchDAO) {
		this.branchDAO = branchDAO;
	}

	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}

	public void setSignUpDAO(SignUpDAO signUpDAO) {
		this.signUpDAO = signUpDAO;
	}

	/**
	 * Returns true when the DAO finds no match, meaning the dealer id is still free.
	 */
	@Override
	public boolean validateDealer(String dealerId) {

		if (signUpDAO.getDealerId(dealerId) == null) {
			return true;
		}
		return false;
	}

	/**
	 * Same sense as validateDealer: true means no device with this id is recorded.
	 */
	@Override
	public boolean validateDevice(String deviceId) {

		if (signUpDAO.getDeviceId(deviceId) == null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean saveParty(Party party) {

		// Seeded with the current time. Codes are nextInt(20000) plus 10000, so they always fall
		// between 10000 and 29999.
		Random random = new Random(System.currentTimeMillis());
		
		
		// Draws again while validateSiteURL reports the code as taken; the chosen code then also
		// becomes the site URL.
		do {
			party.setCode(""+(10000+random.nextInt(20000)));
		} while (validateSiteURL(party.getCode()));
		party.getAccountDetails().setSiteUrl(party.getCode());
		// The current time in milliseconds is part of the hashed text, so two sign-ups with the
		// same name and site URL hash to different keys.
		String tobeSHA="&custName="+party.getPartyName()+"&siteurl="+party.getAccountDetails().getSiteUrl()+"Date="+new Date().getTime();
		StringBuffer sb = new StringBuffer();
		try

		{

		MessageDigest md = MessageDigest.getInstance("SHA-256");

		md.update(tobeSHA.getBytes());
		byte byteArray[] = md.digest();
		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			sb1.append(Integer.toString((byteArray[i] & 0xff) + 0x100, 16)
					.substring(1));
		}
		
		// Writes each digest byte as two lowercase hex digits, adding a leading zero where needed.
		// For example, byte 10 becomes "0a" and byte -1 becomes "ff", so the 32-byte SHA-256
		// digest yields a 64-character key.
		for (int i = 0; i < byteArray.length; i++) {
			String hex = Integer.toHexString(0xff & byteArray[i]);
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		party.getAccountDetails().setSubScriptionKey(sb.toString());
	
		} catch (Exception e) {

		// If hashing throws, the exception is only printed and the party is still saved, without a
		// subscription key.
		e.printStackTrace();

		}
		
		// New clients start inactive.
		party.setType("client");
		party.setIsActive(false);
		party.setCreateDate(DateConversions.convertTimeZone(new Date()));
		return signUpDAO.saveParty(party);
	}

	@Override
	public boolean savePartyContact(String firstName, String password, Party party, String lastName, String username) {
		
		// Builds the Admin role for the new client with isAdmin set and the permissions returned
		// by userDAO.loadPermissions. The role is saved before it is placed in the contact's role
		// list.
		List<Role> roles=new ArrayList<>();
		boolean isRoleSaved=false;
		Role role=new Role();
		role.setName("Admin");
		role.setCreateDate(new Date());
		role.setCreatedBy(lastName);
		role.setIsActive(true);
		role.setIsAdmin(true);
		role.setClient_id(party.getId());
		
		role.setRolePermissions(userDAO.loadPermissions(""));
		
		isRoleSaved=signUpDAO.saveOrUpdate(role);
		if(isRoleSaved){
			
		}
		
		roles.add(role);
		
		
		PartyContact partyContact = new PartyContact();
		// The lastName argument carries the full name. Its first whitespace-separated token
		// becomes the first name, and the remaining tokens, rejoined with single spaces, become
		// the last name. For example, "Ana Maria Lopez" gives "Ana" and "Maria Lopez", and a
		// single token leaves the last name empty.
		String splitName[] = lastName.split("\\s+");
		String LastNameNew = "";
		if (splitName.length >= 2) {
			LastNameNew = splitName[1];
			for (int i = 2; i < splitName.length; i++) {
				LastNameNew = LastNameNew.concat(" ").concat(splitName[i]);
			}
		}
		partyContact.setFirstName(splitName[0]);
		partyContact.setLastName(LastNameNew);
		// The firstName argument is stored as the username, and the username argument as the email
		// id.
		partyContact.setUsername(firstName);
		partyContact.setEmailId(username);
		partyContact.setPassword(password);
		partyContact.setCreateDate(DateConversions.convertTimeZone(new Date()));
		partyContact.setIsActive(true);
		partyContact.setIsPrimary(true);
		partyContact.setParty(party);
		partyContact.setPartyContactRoles(roles);
		partyContact.setClient_id(party.getId());
		
		
		
		// Each new client also gets one branch named "Main Branch", flagged as main. Its save
		// result does not affect the return value, which comes only from saving the contact.
		Branch branch=new Branch();
		branch.setClient_id(party.getId());
		branch.setMainBranch(1);
		branch.setName("Main Branch");
		branch.setCreatedBy(splitName[0]);
		branch.setIsActive(true);
		branchDAO.saveBranchDetails(branch);

		return signUpDAO.savePartyContact(partyContact);
	}

	/**
	 * Opposite sense to validateDealer: true means a party already uses this site URL, which is
	 * the condition saveParty's retry loop tests.
	 */
	@Override
	public boolean validateSiteURL(String siteURl) {
		if (signUpDAO.getSiteURl(siteURl) != null) {
			return true;
		}
		return false;
	}

	@Override
	public State getStatebyId(Long id) {

		return signUpDAO.getStatebyId(id);
	}

	/**
	 * The name argument is stored as the start time and the type argument as the end time, for
	 * shift number 1.
	 */
	@Override
	public void saveShift(Party party, String name, String type) {
		Long client_id=party.getId();
		
		ClientShift shift=new ClientShift();
		shift.setClientId(client_id);
		shift.setStartTime(name);
		shift.setEndTime(type);
		shift.setShiftNo(1);
		signUpDAO.saveShift(shift);
	}
}

/*
 * Declares account and login lookups for User, Party and PartyContact records. Records are found
 * by user name, email, password, company id, client code, site URL or subscription key. The
 * interface also covers customer payments, activity logging and last-login updates, plus a generic
 * query call.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.User;

import java.util.List;

public interface LoginDAO {
	
	List adminSignupReport();

	/**
	 * Takes a query String and an upsert flag and returns a raw List. Element types depend on the
	 * query, so callers must cast.
	 */
	public List executeSQLQuery(String query, boolean upsert);
	
	public User loadUserByAuthentication(String userName , String password);
	
	public void updateUser(User u);
	
	public CustomerPayment loadCustomerPaymentById(Long id);
	
	public void updateCustomerPayment(CustomerPayment customerPayment);

	public void saveUser(User user);

	public List listAllUser();

	public User getUserByUserName(String userName);

	public PartyContact findPartyContactByUserName(String email,String company);

	public Party getPartyByCompanyId(String companyId);

	public Party getPartyBySiteUrl(String siteUrl);

	public List<String> loadAllSiteUrlByEmail(String email);
	
	public PartyContact getPasswordforClient(String email, String password);

	/**
	 * Takes the same three strings as getPartyContactcount, which returns a primitive long count
	 * instead of the contact.
	 */
	public PartyContact getPartyContactByUserNamePassword(String email, String password, String companyId);

	/**
	 * Takes a subscription key and a QR code. getPartyClientBySubscritionKey takes the key alone.
	 */
	public Party getPartyBySubScriptionKey(String subscriptionKey, String qrCode);

	public long getPartyContactcount(String email, String password, String companyId);

	public PartyContact getPartyContactByUserNamePasswordAndClientCode(String email, String password, String clientCode);

	public List<PartyContact> getAllPartyNameList(String keyword, String email);

	public PartyContact getPartyContactbyPartyId(Long partyId);

	public Party getPartyClientBySubscritionKey(String subscriptionKey);

	public PartyContact getPartyContactbyEmailId(String email,String contactPatyName);

	/**
	 * Both logging methods take a PartyContact and an activity string and return a PartyContact.
	 * Callers receive that object back rather than void.
	 */
	public PartyContact saveActivityLog(PartyContact pc,String activity);

	PartyContact saveLogoutActivityLog(PartyContact pc, String activity);

	/**
	 * Receives and returns a PartyContact, so the caller gets an object back after the update.
	 */
	public PartyContact updatePartyContactLastLoginTime(PartyContact partyContact);


}

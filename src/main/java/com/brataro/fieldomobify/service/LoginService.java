/*
 * Declares login and account operations: looking up a contact by user name and client code,
 * checking passwords and subscription keys, recording login and logout activity, checking company
 * ids and site URLs, and building admin report lists with CSV export.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.User;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface LoginService {
	
	
	//For ReportMailing
	public List adminSignupReport();
	public List adminServiceCountReport(String sortOrder);
	public List lastPaymentStatusReportByClient(String sortOrder);
	public boolean updatePassword(String password, String email, String oldPassword, String webLink);
	public CustomerPayment customerPaymentDone(Long partyIdLong);
	public List clientActivityReport();
	/**
	 * Turns a report List into a File, with a String as the second argument.
	 */
	public File convertToCSV(List report, String string);
	

	public List saveUser(User user);
	
	public List listAllUser();

	/**
	 * The lookup is scoped by clientCode as well as by user name.
	 */
	public PartyContact findByUserName(String userName,String clientCode);
	
	/**
	 * saveActivityLog and saveLogoutActivityLog return a PartyContact that callers can keep.
	 */
	public PartyContact saveActivityLog(PartyContact pc, String locationDetails);
	public PartyContact saveLogoutActivityLog(PartyContact pc, String sessionId);
	public PartyContact updatePartyContactLastLoginTime(PartyContact pc);
	
	public  boolean checkCompanyId(String companyId);
	
	public Party checkSiteUrlPresent(String url);

	public List<String> loadAllSiteUrlByEmail(String email);
	
	public PartyContact getPasswordforClient(String userName, String clientCode);
	public PartyContact getPartyContactByUserNamePassword(String email, String password,String clientCode) ;
	/**
	 * Returns a Map keyed by String rather than a Party.
	 */
	public Map<String, Object> getPartyBySubScriptionKey(String subscriptionKey,String clientCode) ;
	/**
	 * Returns a primitive long count for the same email, password and client code that
	 * getPartyContactByUserNamePassword takes.
	 */
	public long getPartyContactcount(String email, String password,String clientCode) ;
	public PartyContact getPartyContactByUserNamePasswordAndClientCode(String userName,
			String userPassword, String clientCode);
	public List<PartyContact> getAllPartyNameList(String userType, String clientCode);
	
	public PartyContact getPartyContactbyPartyId(Long userId);
	public PartyContact getPartyContactbyEmailId(String userName, String clientCode);
}

/*
 * Declares sign-up steps: validating a dealer code, device id and site URL, saving the Party and
 * its first contact, looking up a state, and saving a shift with String start and end times.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.State;

public interface SignUpService {

	boolean validateDealer(String dealerCode);

	boolean validateDevice(String deviceId);

	boolean saveParty(Party party);

	/**
	 * Takes the already-built Party, so the party is passed in before its contact is saved.
	 */
	boolean savePartyContact(String firstName, String lastName, Party party, String status, String code);

	boolean validateSiteURL(String url);

	State getStatebyId(Long id);

	void saveShift(Party party, String startTime, String endTime);

}

/*
 * Declares the lookups and saves used during sign-up: dealer and device by id or name, account
 * details by client URL, state, party, contact, role and client shift.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.AccountDetails;
import com.brataro.fieldomobify.pojo.ClientShift;
import com.brataro.fieldomobify.pojo.Dealer;
import com.brataro.fieldomobify.pojo.Device;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.State;

public interface SignUpDAO {
	/**
	 * Dealer and device ids are Strings here, while getStatebyId takes a Long.
	 */
	Dealer getDealerId(String dealerId);
	Device getDeviceId(String deviceId);
	boolean saveParty(Party party);
	boolean savePartyContact(PartyContact partyContact);
	AccountDetails getSiteURl(String clientUrl);
	boolean saveOrUpdate(Role role);
	Dealer getDealerbyDealerName(String dealerName);
	Device getDevicebyDeviceName(String deviceName);
	State getStatebyId(Long stateId);
	boolean saveShift(ClientShift clientShift);
}

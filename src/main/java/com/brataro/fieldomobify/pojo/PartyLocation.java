package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps table "party_loaction", spelled as it stands.
 */
@Entity
@Table(name="party_loaction")
public class PartyLocation {
	
	@Column(name="PARTY_ID")
	Party party;
	
	@Column(name="LOCATION_ID")
	Location loaction;

	public PartyLocation() {
		super();
	}

	public PartyLocation(Party party, Location loaction) {
		super();
		this.party = party;
		this.loaction = loaction;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public Location getLoaction() {
		return loaction;
	}

	public void setLoaction(Location loaction) {
		this.loaction = loaction;
	}
	
	
	
}

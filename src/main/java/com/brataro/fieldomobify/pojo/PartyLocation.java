/*
 * PartyLocation is a JPA entity mapped to table party_loaction that links one Party to one
 * Location. The two @Id associations together form its composite key, joined on the PARTY_ID and
 * LOCATION_ID columns.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="party_loaction")
public class PartyLocation implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Id
	@ManyToOne
	@JoinColumn(name="PARTY_ID")
	Party party;
	
	@Id
	@ManyToOne
	@JoinColumn(name="LOCATION_ID")
	Location loaction;

	/**
	 * The no-arg constructor lets the persistence provider instantiate rows. The two-argument form
	 * sets both key parts at once.
	 */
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

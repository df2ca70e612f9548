/*
 * Stores a staff contact's image as a large binary column, linked one-to-one to its PartyContact.
 * All operations are cascaded to the contact, so saving or deleting the image does the same to the
 * contact.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "party_contact_image")
public class partyContactImage {

	@Id
    @GeneratedValue
    @Column(name = "id")
	private long id;
	
	
    @Lob
    @Column(name = "staff_logo")
	private byte[] staffLogo;
	
    
    @LazyCollection(LazyCollectionOption.FALSE)
	@OneToOne(cascade = CascadeType.ALL)
	private PartyContact partyContact;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the staffLogo
	 */
	public byte[] getStaffLogo() {
		return staffLogo;
	}

	/**
	 * @param staffLogo the staffLogo to set
	 */
	public void setStaffLogo(byte[] staffLogo) {
		this.staffLogo = staffLogo;
	}

	/**
	 * @return the partyContact
	 */
	public PartyContact getPartyContact() {
		return partyContact;
	}

	/**
	 * @param partyContact the partyContact to set
	 */
	public void setPartyContact(PartyContact partyContact) {
		this.partyContact = partyContact;
	}

	
	@Override
	public String toString() {
		// Shows only whether image bytes are present, keeping the byte array itself out of the
		// text.
		return "partyContactImage [id=" + id + ", staffLogo=" + (staffLogo!=null?"present":"notpresent") + ", partyContact=" + partyContact + "]";
	}
}

/*
 * Entity for table imei_details: one device record tied to a PartyContact, holding the IMEI, app
 * version, platform and push register id as text along with created and modified timestamps.
 * Nothing in this class fills the dates; callers set them.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Device registration of a staff member (partyContactId): IMEI, app version, platform and
 * push register id.
 */
@Entity
@Table(name = "imei_details")
public class ImeiDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Named like a column but holds the PartyContact; HQL uses
	 * id.partyContactId.party.partyName.
	 */
	@ManyToOne
	@JoinColumn(name = "partycontact_id")
	private PartyContact partyContactId;

	/**
	 * No unique constraint is declared for imei in this mapping.
	 */
	@Column(name = "imei")
	private String imei;

	@Column(name = "apk_version")
	private String apkVersion;

	@Column(name = "platform")
	private String platform;

	/**
	 * Kept as the text the app sends, and null until set.
	 */
	@Column(name = "register_id")
	private String registerId;

	@Column(name = "created_date")
	private Date createdDate;

	@Column(name = "modified_date")
	private Date modifiedDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public PartyContact getPartyContactId() {
		return partyContactId;
	}

	public void setPartyContactId(PartyContact partyContactId) {
		this.partyContactId = partyContactId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}

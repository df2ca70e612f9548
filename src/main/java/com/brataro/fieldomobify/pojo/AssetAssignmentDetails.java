/*
 * Records, as one Asset_Assignment_Details row, that an asset was given to a PartyContact, with
 * the asset status at that point, comments, creation date and client id. All three links are
 * many-to-one foreign keys held on this row, so many assignment rows can point at the same asset,
 * contact or status.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Asset_Assignment_Details")
public class AssetAssignmentDetails {
	/**
	 * Boxed Long, so the id stays null until the entity is persisted.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue
	private Long id;

	@Column(name = "comments")
	private String comments;

	@ManyToOne
	@JoinColumn(name = "assignedTo")
	private PartyContact assignedTo;
	
	@ManyToOne
	@JoinColumn(name = "asset_id")
	private Asset asset;
	

	@ManyToOne
	@JoinColumn(name = "assetStatus")
	private AssetStatus assetStatus;

	@Column(name = "createDate")
	private Date createDate;

	@Column(name = "client_id")
	private Long client_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public PartyContact getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(PartyContact assignedTo) {
		this.assignedTo = assignedTo;
	}

	public AssetStatus getAssetStatus() {
		return assetStatus;
	}

	public void setAssetStatus(AssetStatus assetStatus) {
		this.assetStatus = assetStatus;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	

	 	
	
	public Asset getAsset() {
		return asset;
	}

	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	@Override
	public String toString() {
		// Prints the full asset through Asset.toString and the contact and status through their
		// own toString methods, so the output grows with the linked objects.
		return "AssetAssignmentDetails [id=" + id + ", comments=" + comments
				+ ", assignedTo=" + assignedTo + ", asset=" + asset
				+ ", assetStatus=" + assetStatus + ", createDate=" + createDate
				+ ", client_id=" + client_id + "]";
	}

	
}

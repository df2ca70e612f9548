/*
 * Links an AssetType to a Service for one client and holds the AssetServiceParameter rows that
 * belong to that pairing.
 */
package com.brataro.fieldomobify.pojo;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "assetServiceDetails")
public class AssetServiceDetails {
	
	@Id
	@Column(name="id")
	@GeneratedValue
	private Long id;
	
	@Column(name = "client_id")
	private Long client_id;
	
	@ManyToOne
	@JoinColumn(name = "assetType")
	AssetType assetType;
	
	@ManyToOne
	@JoinColumn(name = "serviceType")
	Service serviceType;
	
	/**
	 * With no mappedBy or JoinColumn, JPA stores this unidirectional one-to-many in a separate
	 * join table; ALL cascades persist, merge and remove to the parameters, and the list is null
	 * on a new object until set.
	 */
	@OneToMany(cascade=CascadeType.ALL)
	private List<AssetServiceParameter> assetServiceParameterList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public AssetType getAssetType() {
		return assetType;
	}

	public void setAssetType(AssetType assetType) {
		this.assetType = assetType;
	}

	public Service getServiceType() {
		return serviceType;
	}

	public void setServiceType(Service serviceType) {
		this.serviceType = serviceType;
	}

	public List<AssetServiceParameter> getAssetServiceParameterList() {
		return assetServiceParameterList;
	}

	public void setAssetServiceParameterList(
			List<AssetServiceParameter> assetServiceParameterList) {
		this.assetServiceParameterList = assetServiceParameterList;
	}

	@Override
	public String toString() {
		// Prints only the label for assetServiceParameterList and never reads the list, so calling
		// it does not load that lazily fetched collection.
		return "AssetServiceDetails [id=" + id + ", client_id=" + client_id
				+ ", assetType=" + assetType + ", serviceType=" + serviceType
				+ ", assetServiceParameterList=" + " ]";
	}
	
	

	
}

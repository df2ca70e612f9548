/*
 * Maps a client's service call report template to table service_call_report, tying an asset type
 * and a service to a list of ServiceCallReportParameters. Parameters load with the report and are
 * saved and deleted along with it through the cascade. The link column lives on each parameter
 * row, not on this one.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.ArrayList;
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

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Service call report template of a client for an asset type and service, with its parameters.
 */
@Entity
@Table(name = "service_call_report")
public class ServiceCallReport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unsaved report has id 0 rather than null.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * The owning client, stored as a plain id column rather than a relation.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * The asset type, through fk_asset_type_id; the service below uses fk_service_id. Both may be
	 * null.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_asset_type_id")
	private AssetType assetType;

	@ManyToOne
	@JoinColumn(name = "fk_service_id")
	private Service service;

	/**
	 * Each parameter's serviceCallReport field owns the link, so it must point back here.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "serviceCallReport")
	private List<ServiceCallReportParameters> serviceCallReportParameters = new ArrayList<ServiceCallReportParameters>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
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

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public List<ServiceCallReportParameters> getServiceCallReportParameters() {
		return serviceCallReportParameters;
	}

	public void setServiceCallReportParameters(List<ServiceCallReportParameters> serviceCallReportParameters) {
		this.serviceCallReportParameters = serviceCallReportParameters;
	}

}

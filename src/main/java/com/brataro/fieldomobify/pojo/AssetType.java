/*
 * Persistent asset type of one client, mapped to id, name and client_id. Its parameters are loaded
 * eagerly and cascaded, so saving or deleting the type also saves or deletes them.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * A client's kind of asset and the parameters recorded for it.
 */
@Entity
@Table(name = "asset_type")
public class AssetType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on the first save; null before it.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Each parameter's assetType field owns the link. Null until set.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "assetType")
	private List<Parameter> parametersList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes the entity; a new parameter also
	 * needs its assetType set, or no link column is written for it.
	 */
	public List<Parameter> getParametersList() {
		return parametersList;
	}

	public void setParametersList(List<Parameter> parametersList) {
		this.parametersList = parametersList;
	}

}

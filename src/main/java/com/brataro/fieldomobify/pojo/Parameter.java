/*
 * Maps an asset type parameter: its lable and type columns, the asset type it belongs to, and the
 * list of its ParameterValues rows. The value rows load together with the parameter, and every
 * persist, merge or remove of the parameter cascades to them. The description string lives only in
 * memory and is never written to a column.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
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
import javax.persistence.Transient;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * A parameter defined on an asset type, with its possible values. The column is spelled "lable".
 */
@Entity
@Table(name = "parameter")
public class Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the provider assigns it at first persist.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "lable")
	private String lable;

	/**
	 * Free text; no list of allowed types is checked here.
	 */
	@Column(name = "type")
	private String type;

	/**
	 * Comma list of values from the form; split into possibleValues and not stored.
	 */
	@Transient
	private String description;

	/**
	 * Owning side of AssetType.parametersList.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_asset_type_id")
	private AssetType assetType;

	/**
	 * Each value's parameter field owns the link.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "parameter")
	private List<ParameterValues> possibleValues;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public AssetType getAssetType() {
		return assetType;
	}

	public void setAssetType(AssetType assetType) {
		this.assetType = assetType;
	}

	/**
	 * Null on a new instance, since the field has no initializer; once set, the returned list is
	 * the live one, so changes to it reach the database through the cascade on the next flush.
	 */
	public List<ParameterValues> getPossibleValues() {
		return possibleValues;
	}

	/**
	 * Replaces the list reference; for each link to be saved, every element's parameter field must
	 * also point to this Parameter, because mappedBy makes that side write the foreign key.
	 */
	public void setPossibleValues(List<ParameterValues> possibleValues) {
		this.possibleValues = possibleValues;
	}

}

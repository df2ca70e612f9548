/*
 * Holds one parameter entry for an Asset: a chosen ParameterValues row, a free-text value and an
 * optional UploadAssetFiles row. Its asset field owns the fk_asset_id link behind
 * Asset.assetParameterList, so it must be set for the entry to be tied to its asset.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "asset_parameters")
public class AssetParameters {

	
	/**
	 * Boxed Long, so the id is null until the entry is persisted.
	 */
	@Id
	@Column(name="id")
	@GeneratedValue
	private Long id;
	
	@ManyToOne  
    @JoinColumn(name = "fk_parameter_value")
	private ParameterValues parameterValue;
	
	@Column(name="text_value")
	private String textvalue;
	
	@ManyToOne 
	@JoinColumn(name = "fk_asset_id")
	 Asset asset;
	
	/**
	 * ALL cascades every operation, including remove, from this entry to the referenced
	 * UploadAssetFiles row, so deleting the entry also deletes that file row.
	 */
	@ManyToOne(cascade={CascadeType.ALL})
	@JoinColumn(name="fk_UploadAssetFiles_id")
	private UploadAssetFiles uploadAssetFiles ;

		
	public Asset getAsset() {
		return asset;
	}

	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	@Override
	public String toString() {
		return "AssetParameters [id=" + id + ", parameterValue="
				+ parameterValue + ", textvalue=" + textvalue + ", asset="
				+ asset + "]";
	}
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ParameterValues getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(ParameterValues parameterValue) {
		this.parameterValue = parameterValue;
	}

	public String getTextvalue() {
		return textvalue;
	}

	public void setTextvalue(String textvalue) {
		this.textvalue = textvalue;
	}

	

	public UploadAssetFiles getUploadAssetFiles() {
		return uploadAssetFiles;
	}

	public void setUploadAssetFiles(UploadAssetFiles uploadAssetFiles) {
		this.uploadAssetFiles = uploadAssetFiles;
	}
	
	
}

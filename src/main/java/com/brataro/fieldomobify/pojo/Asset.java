/*
 * Maps one row of the asset table to a JPA entity that holds an asset's code, name, supplier,
 * invoice and cost text, reading and dates, links to one AssetStatus and one AssetType, and owns
 * an eagerly loaded list of AssetParameters. The parameter list is the inverse side: each
 * AssetParameters row carries the foreign key through its own asset field, so the database link is
 * written from that side. invoice_date_string lives only in memory, next to the persisted
 * invoice_date.
 */
package com.brataro.fieldomobify.pojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "asset")
public class Asset 
{
	/**
	 * Primitive long, so a new, unsaved asset reports id 0 rather than null until the generated
	 * key is assigned.
	 */
	@Id
	@Column(name="pk_asset_id")
	@GeneratedValue
	private long id;
	
	@Column(name="asset_code")
	private String assetCode;
	
	@Column(name="asset_name")
	private String assetName;
	
	@Column(name="supplier")
	private String supplier;
	
	@Column(name="invoice_no")
	private String invoice_no;
	
	/**
	 * Cost and reading are kept as free text, so no numeric check or arithmetic happens in this
	 * class.
	 */
	@Column(name="cost")
	private String cost;
	
	@Column(name="reading")
	private String reading;
	
	@Column(name="createDate")
	private Date createDate;
	
	@Column(name="invoice_date")
	private Date invoice_date;
	
	@ManyToOne
	@JoinColumn(name = "fk_AssetStatus_id")
	 AssetStatus assetStatus;
	
	/**
	 * Marked transient, so it is never written to or read from the asset table and is null on
	 * every loaded entity until a caller sets it.
	 */
	@Transient
	private String invoice_date_string;
	
	
	@ManyToOne
	@JoinColumn(name = "fk_asstet_type_id")
	 AssetType assetType;
	
	/**
	 * mappedBy makes AssetParameters.asset the owner: adding an element here without setting its
	 * asset leaves fk_asset_id unset, while ALL cascades persist, merge and remove from the asset
	 * to its parameters.
	 */
	@OneToMany(cascade = CascadeType.ALL,mappedBy="asset",fetch=FetchType.EAGER)
	List<AssetParameters> assetParameterList= new ArrayList<AssetParameters>();
	
	 
	
	@Column(name="client_id")
	private Long client_id;
	
	
	public List<AssetParameters> getAssetParameterList() {
		return assetParameterList;
	}
	/**
	 * Replaces the list object itself; the elements are neither copied nor re-linked to this
	 * asset.
	 */
	public void setAssetParameterList(List<AssetParameters> assetParameterList) {
		this.assetParameterList = assetParameterList;
	}
	public long getId() {
		return id;
	}
	public Long getClient_id() {
		return client_id;
	}
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getAssetCode() {
		return assetCode;
	}
	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}
	public String getAssetName() {
		return assetName;
	}
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}
	
	public AssetType getAssetType() {
		return assetType;
	}
	public void setAssetType(AssetType assetType) {
		this.assetType = assetType;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getInvoice_no() {
		return invoice_no;
	}
	public void setInvoice_no(String invoice_no) {
		this.invoice_no = invoice_no;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getInvoice_date_string() {
		return invoice_date_string;
	}
	public void setInvoice_date_string(String invoice_date_string) {
		this.invoice_date_string = invoice_date_string;
	}
	
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getInvoice_date() {
		return invoice_date;
	}
	public void setInvoice_date(Date invoice_date) {
		this.invoice_date = invoice_date;
	}
		
	public AssetStatus getAssetStatus() {
		return assetStatus;
	}
	public void setAssetStatus(AssetStatus assetStatus) {
		this.assetStatus = assetStatus;
	}
	public String getReading() {
		return reading;
	}
	public void setReading(String reading) {
		this.reading = reading;
	}
	
	@Override
	public String toString() {
		// Leaves out assetParameterList, so AssetParameters.toString, which prints its asset, does
		// not loop back through the list.
		return "Asset [id=" + id + ", assetCode=" + assetCode + ", reading="
				+ reading + ", assetName=" + assetName + ", assetType="
				+ assetType + ", assetStatus=" + assetStatus + ", createDate="
				+ createDate + ", invoice_date=" + invoice_date
				+ ", invoice_date_string=" + invoice_date_string + ",cost="+cost+", supplier="+supplier+",invoice_no="+invoice_no+" ,client_id=" + client_id + "]";
	}

	
}

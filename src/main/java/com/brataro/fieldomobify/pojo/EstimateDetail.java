/*
 * Entity for table estimate_detail: foreign keys to Material, Service and Role, plus quantity,
 * price, amount and tax columns. The numbers are boxed, so unset values stay null, and the line
 * holds no reference back to its estimate.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One line of an estimate: a material, or a service with an optional role, priced with its tax.
 * Linked to its estimate through the estimate_has_estimate_detail join table.
 */
@Entity
@Table(name = "estimate_detail")
public class EstimateDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so the DAO's == comparisons of ids compare values.
	 */
	@Id
	@GeneratedValue
	@Column(name = "estimate_detail_id")
	private long id;

	/**
	 * material, service and role are each many-to-one with default eager loading, so a loaded line
	 * brings its referenced rows; any of them is null when its foreign key column is empty.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_material_id")
	private Material material;

	@ManyToOne
	@JoinColumn(name = "fk_service_id")
	private Service service;

	@ManyToOne
	@JoinColumn(name = "fk_role_id")
	private Role role;

	/**
	 * qty, price and amount are separate columns, and nothing here derives amount; a caller
	 * storing qty 2 at price 50.0 sets amount 100.0 itself.
	 */
	@Column(name = "qty")
	private Double qty;

	@Column(name = "price")
	private Double price;

	@Column(name = "amount")
	private Double amount;

	/**
	 * tax and taxPercentage are stored independently, and this class does not compute one from the
	 * other.
	 */
	@Column(name = "tax")
	private Double tax;

	@Column(name = "tax_percentage")
	private Double taxPercentage;

	/**
	 * The tax name is kept as text on each line, not as a link to a tax row.
	 */
	@Column(name = "tax_name")
	private String taxName;

	/**
	 * A single description column serves both materials and services; length 500 applies only to
	 * generated DDL.
	 */
	@Column(name = "material_service_description", length = 500)
	private String materialServiceDescription;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getTax() {
		return tax;
	}

	public void setTax(Double tax) {
		this.tax = tax;
	}

	public Double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(Double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public String getTaxName() {
		return taxName;
	}

	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}

	public String getMaterialServiceDescription() {
		return materialServiceDescription;
	}

	public void setMaterialServiceDescription(String materialServiceDescription) {
		this.materialServiceDescription = materialServiceDescription;
	}

}

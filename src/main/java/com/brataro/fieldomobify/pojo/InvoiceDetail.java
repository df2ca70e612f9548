/*
 * Entity for one invoice line: many-to-one links to Material, Service and Role, boxed quantity,
 * price, amount and tax columns, a hideEstimate flag and a short description. Two collections hang
 * off it: staffList, a many-to-many over invoice_detail_has_staff, and staffSchedule, a
 * one-to-many over invoice_detail_has_schedule. Both are loaded with the line rather than lazily,
 * so reading a line also queries its staff and schedules.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * One line of an invoice: a material, or a service with its role, staff and schedules.
 * Linked to its invoice through the invoice_has_invoice_detail join table.
 */
@Entity
@Table(name = "invoice_detail")
public class InvoiceDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so the DAO's == comparison of ids compares values.
	 */
	@Id
	@GeneratedValue
	@Column(name = "invoice_detail_id")
	private long id;

	/**
	 * material, service and role use default eager loading, and each is null when its foreign key
	 * is empty.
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
	 * qty, price and amount are stored separately, and nothing here derives amount; a caller
	 * storing qty 3 at price 20.0 sets amount 60.0 itself.
	 */
	@Column(name = "qty")
	private Double qty;

	@Column(name = "price")
	private Double price;

	@Column(name = "amount")
	private Double amount;

	/**
	 * Boxed Boolean, so a null hide_estimate must be checked before unboxing.
	 */
	@Column(name = "hide_estimate")
	private Boolean hideEstimate;

	/**
	 * tax, taxPercentage and taxName are independent columns, and nothing here derives tax from
	 * the rate.
	 */
	@Column(name = "tax")
	private Double tax;

	@Column(name = "tax_percentage")
	private Double taxPercentage;

	@Column(name = "tax_name")
	private String taxName;

	/**
	 * The 500 limit on short_desc applies only in generated DDL.
	 */
	@Column(name = "short_desc", length = 500)
	private String shortDesc;

	/**
	 * Only the links are written; the staff rows themselves are not cascaded.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "invoice_detail_has_staff", joinColumns = {
			@JoinColumn(name = "invoice_detail_id") }, inverseJoinColumns = { @JoinColumn(name = "partycontact_id") })
	private List<PartyContact> staffList = new ArrayList<PartyContact>();

	/**
	 * Saved and deleted with the detail.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "invoice_detail_has_schedule", joinColumns = {
			@JoinColumn(name = "invoice_detail_id") }, inverseJoinColumns = { @JoinColumn(name = "invoice_schedule_id") })
	private List<InvoiceDetailSchedule> staffSchedule = new ArrayList<InvoiceDetailSchedule>();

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

	public Boolean getHideEstimate() {
		return hideEstimate;
	}

	public void setHideEstimate(Boolean hideEstimate) {
		this.hideEstimate = hideEstimate;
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

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	/**
	 * Returns the live list, so adding or removing staff through it changes the join rows written
	 * on the next flush of a managed line.
	 */
	public List<PartyContact> getStaffList() {
		return staffList;
	}

	/**
	 * Replacing the list makes Hibernate rewrite this line's rows in invoice_detail_has_staff.
	 */
	public void setStaffList(List<PartyContact> staffList) {
		this.staffList = staffList;
	}

	/**
	 * Returns the live list; because all operations cascade, a schedule added here is persisted
	 * together with the line.
	 */
	public List<InvoiceDetailSchedule> getStaffSchedule() {
		return staffSchedule;
	}

	/**
	 * Schedules in the new list are saved with the line through the cascade, and those in the old
	 * list lose their join rows.
	 */
	public void setStaffSchedule(List<InvoiceDetailSchedule> staffSchedule) {
		this.staffSchedule = staffSchedule;
	}

}

/*
 * Maps one use of material on a work order detail to table wod_service_material_consumption. The
 * scheduler's costing loads these rows by work order detail id and adds the material's billing
 * cost times the quantity.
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
 * A quantity of material used on a work order detail, and by whom.
 */
@Entity
@Table(name = "wod_service_material_consumption")
public class WodServiceMaterialConsumption implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "fk_work_order_detail")
	private WorkOrderDetail workOrderDetail;

	/**
	 * The material, through fk_material; its billingCost prices the row. For example, a cost of
	 * 12.5 with a quantity of 4 adds 50. A row with no material or no cost adds nothing.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_material")
	private Material material;

	/**
	 * Material name as recorded; the chemical consumption reports read it.
	 */
	@Column(name = "name")
	private String name;

	/**
	 * A Double wrapper; a null quantity leaves the row out of the cost.
	 */
	@Column(name = "quantity")
	private Double quantity;

	/**
	 * The staff member who used the material, through fk_staff_id.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_staff_id")
	private PartyContact staff;

	@Column(name = "created_date")
	private Date createdDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}

	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public PartyContact getStaff() {
		return staff;
	}

	public void setStaff(PartyContact staff) {
		this.staff = staff;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

}

/*
 * A JPA entity for one line of a sales order. It links one ProductDetails row and its parent
 * SalesOrder, and carries quantity, rate and total. doCalculations sets rate and total from the
 * product's MRP and the quantity. The three numeric getters turn a null field into 0.0 and store
 * that value. Saving the line also saves its product and its order through the cascade settings.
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

import org.hibernate.annotations.Cascade;

@Entity
@Table(name="sales_order_details")
public class SalesOrderDetails {

	/**
	 * Starts at 0L rather than null. The provider fills it from its default generation strategy on
	 * insert.
	 */
	@Id
	@GeneratedValue
	@Column(name="sales_order_detail_id")
	private Long salesOrderDetailId =0L;
	
	/**
	 * Saving, persisting, merging or refreshing this line also does the same to the linked ProductDetails
	 * row; removing this line leaves the product in place.
	 */
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "fk_product_detail_id")
	private ProductDetails productDetails;
	
	/**
	 * Save, persist, merge and refresh reach the parent order too; removing one line leaves its SalesOrder.
	 */
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "fk_sales_order_id")
	private SalesOrder salesOrder;
	
	/**
	 * Defaults to 0.0. A null set later through setQuantity is turned back into 0.0 by getQuantity
	 * and by doCalculations.
	 */
	@Column(name="quantity")
	private Double quantity=0.0;
	
	@Column(name="rate")
	private Double rate=0.0;
	
	@Column(name="total")
	private Double total=0.0;

	public Long getSalesOrderDetailId() {
		return salesOrderDetailId;
	}

	public void setSalesOrderDetailId(Long salesOrderDetailId) {
		this.salesOrderDetailId = salesOrderDetailId;
	}

	public ProductDetails getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(ProductDetails productDetails) {
		this.productDetails = productDetails;
	}

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	/**
	 * Writes 0.0 back into the field, not just into the return value, so later reads and toString
	 * also see 0.0.
	 */
	public Double getQuantity() {
		if(quantity==null) {
			quantity=0.0;
		}
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getRate() {
		if(rate==null) {
			rate=0.0;

		}
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	public Double getTotal() {
		if(total==null) {
			total=0.0;
		}
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// Prints only the parent order's id, or null when no order is linked, while productDetails
		// is printed through its own toString.
		return "SalesOrderDetails [salesOrderDetailId=" + salesOrderDetailId + ", productDetails=" + productDetails
				+ ", salesOrder=" + (salesOrder != null ? salesOrder.getSalesOrderId() : null) + ", quantity=" + quantity + ", rate=" + rate + ", total="
				+ total + "]";
	}
	
	/**
	 * Overwrites any rate set through setRate. Example: quantity 3 and MRP 25.0 give rate 25.0 and
	 * total 75.0. A null quantity first becomes 0.0, which gives a total of 0.0.
	 */
	public void doCalculations() {
	if(quantity==null) {
		quantity=0.0;
	}
	// Without a product, or with an MRP of 0 or below, both rate and total are reset to 0.0
	// whatever the quantity is.
	if(productDetails!=null && productDetails.getMrp()>0.0) {
		total = productDetails.getMrp()*quantity;
		rate = productDetails.getMrp();
	}else {
		total=0.0;
		rate=0.0;
	}
	}
}

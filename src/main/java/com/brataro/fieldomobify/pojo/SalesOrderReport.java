package com.brataro.fieldomobify.pojo;

import java.util.Date;

/**
 * Report row, not an entity: sales per day and product brand, filled from an HQL aggregate.
 * customerCount holds the order count as text.
 */
public class SalesOrderReport {

	/**
	 * Together with productBrand this is the grouping key, so there is one row per day and brand.
	 */
	private Date createDate;

	private String productBrand;

	/**
	 * Text, not a number; parse it before adding counts across rows.
	 */
	private String customerCount;

	/**
	 * Boxed Doubles, so a missing aggregate comes through as null rather than 0.0.
	 */
	private Double qty;

	private Double total;

	private Double orderSummaryAmount;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	public String getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(String customerCount) {
		this.customerCount = customerCount;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getOrderSummaryAmount() {
		return orderSummaryAmount;
	}

	public void setOrderSummaryAmount(Double orderSummaryAmount) {
		this.orderSummaryAmount = orderSummaryAmount;
	}
}

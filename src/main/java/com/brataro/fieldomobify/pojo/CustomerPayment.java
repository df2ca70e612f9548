/*
 * Entity for table customer_payment: one billed period for a client, with its month count, user
 * counts, amount, payment status and the order, invoice and checkout identifiers tied to it. Every
 * field is a plain column with a getter and setter, and client_id is a primitive long rather than
 * a relation.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One bill of a client (client_id) for the period fromDate to toDate. paymentDone holds
 * "Yes" or "No"; the highest id is the most recent bill.
 */
@Entity
@Table(name = "customer_payment")
public class CustomerPayment implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Primitive long, so a row saved without setting it stores 0, and a null client_id column
	 * cannot be loaded into it.
	 */
	@Column(name = "client_id")
	private long client_id;

	/**
	 * The columns fromDate and toDate keep camel case, unlike the other snake_case columns, so
	 * native SQL has to use these exact names.
	 */
	@Column(name = "fromDate")
	private Date fromDate;

	@Column(name = "toDate")
	private Date toDate;

	/**
	 * noOfMonths, noOfUser and userIncreased are boxed, so unset values are null and need a check
	 * before any arithmetic.
	 */
	@Column(name = "no_of_months")
	private Long noOfMonths;

	@Column(name = "no_of_user")
	private Long noOfUser;

	@Column(name = "user_increased")
	private Long userIncreased;

	/**
	 * Boxed Double, so it is null when no amount was set.
	 */
	@Column(name = "amount")
	private Double amount;

	/**
	 * Stored as text, so checks compare strings; for example "Yes".equals(getPaymentDone()) is
	 * true for a paid bill and false for "No" or null.
	 */
	@Column(name = "payment_done")
	private String paymentDone;

	/**
	 * Kept apart from the period dates, and null until set.
	 */
	@Column(name = "payment_date")
	private Date paymentDate;

	/**
	 * orderNumber, invoiceId and checkoutKey declare no length, so generated DDL gives them the
	 * provider's default string length.
	 */
	@Column(name = "order_number")
	private String orderNumber;

	@Column(name = "invoice_id")
	private String invoiceId;

	@Column(name = "checkout_key")
	private String checkoutKey;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getClient_id() {
		return client_id;
	}

	public void setClient_id(long client_id) {
		this.client_id = client_id;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Long getNoOfMonths() {
		return noOfMonths;
	}

	public void setNoOfMonths(Long noOfMonths) {
		this.noOfMonths = noOfMonths;
	}

	public Long getNoOfUser() {
		return noOfUser;
	}

	public void setNoOfUser(Long noOfUser) {
		this.noOfUser = noOfUser;
	}

	public Long getUserIncreased() {
		return userIncreased;
	}

	public void setUserIncreased(Long userIncreased) {
		this.userIncreased = userIncreased;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getPaymentDone() {
		return paymentDone;
	}

	public void setPaymentDone(String paymentDone) {
		this.paymentDone = paymentDone;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getCheckoutKey() {
		return checkoutKey;
	}

	public void setCheckoutKey(String checkoutKey) {
		this.checkoutKey = checkoutKey;
	}
}

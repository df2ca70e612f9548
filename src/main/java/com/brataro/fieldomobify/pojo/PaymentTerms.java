/*
 * Maps a payment_terms row: a name, a comma-separated frequency string and the owning client id,
 * with plain accessors only. The frequency text is stored as one column and is not split or
 * validated here.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A client's payment frequency for contracts.
 */
@Entity
@Table(name = "payment_terms")
public class PaymentTerms implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	/**
	 * Comma list of completed treatment counts at which a payment is due, for example "3,6,9".
	 */
	@Column(name = "payment_frequency_row")
	private String paymentFrequencyrow;

	/**
	 * A plain column rather than an association, so no client row is loaded with the terms.
	 */
	@Column(name = "client_id")
	private Long client_id;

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

	/**
	 * Returns the raw text; a caller splitting "3,6,9" on commas gets three entries, and must also
	 * handle a null or empty value.
	 */
	public String getPaymentFrequencyrow() {
		return paymentFrequencyrow;
	}

	public void setPaymentFrequencyrow(String paymentFrequencyrow) {
		this.paymentFrequencyrow = paymentFrequencyrow;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

}

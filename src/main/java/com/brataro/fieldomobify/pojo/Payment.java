/*
 * JPA entity for the "payment" table: one payment linked to a party and an invoice. It holds card
 * details, money amounts, the tender channel and the transaction identifiers from a processor. The
 * four money amounts are stored as Double, and each has a Float setter overload that widens the
 * value and keeps null as null. The refunded amount is the one Float field. toString prints every
 * mapped field, but the card number is masked to its last four characters and a present CVV shows
 * only as asterisks.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "payment")
public class Payment {

	/**
	 * Returns the boxed value, so this is null when no refunded amount has been stored.
	 */
	public Float getRefunded_amount() {
		return refunded_amount;
	}

	/**
	 * The primitive overload autoboxes, so a value set through it is never null. A null argument
	 * resolves to the Float overload below.
	 */
	public void setRefunded_amount(float refunded_amount) {
		this.refunded_amount = refunded_amount;
	}

	/**
	 * The only way to clear the refunded amount back to null.
	 */
	public void setRefunded_amount(Float refunded_amount) {
		this.refunded_amount = refunded_amount;
	}

	/**
	 * The primitive long reads 0 until the provider assigns a generated key on insert.
	 */
	@Id
	@GeneratedValue
	@Column(name = "payment_id")
	private long id;

	@Column(name = "created_date")
	private Date createDate;

	/**
	 * Many payments may point at one party, joined through the party_id column.
	 */
	@ManyToOne
	@JoinColumn(name = "party_id")
	private Party party;

	@ManyToOne
	@JoinColumn(name = "invoice_id")
	private Invoice invoice;

	@Column(name = "card_holder_name", length = 50)
	private String cardHolderName;

	@Column(name = "card_number", length = 30)
	private String cardNumber;

	/**
	 * This value is never printed by toString, which shows "***" or null instead.
	 */
	@Column(name = "card_cvvNumber")
	private Integer cardCVVNumber;

	@Column(name = "expiration_date")
	private Date expirationDate;

	@Column(name = "amount_due")
	private Double amountDue;

	@Column(name = "amount_tendered")
	private Double amountTendered;

	@Column(name = "tip_amount")
	private Double tipAmount;

	@Column(name = "discount_amount")
	// amount in currency
	private Double discountAmount;

	@Column(name = "tender_type")
	// Channel like cash, invoice, credit card, mobile money, employee voucher
	// and so forth
	private String tenderType;

	@Column(name = "source")
	private Integer source;
	
	/**
	 * Plain column with no relationship mapping, read and written as a boxed Long.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Unlike most fields, these four are package-private, so classes in this package can read them
	 * without the accessors. Each column is capped at 25 characters.
	 */
	@Column(name = "auth_code", length = 25)
	String authCode;

	@Column(name = "transaction_id", length = 25)
	String transactionID;

	@Column(name = "transaction_timestamp", length = 25)
	String transactionTimestamp;

	@Column(name = "transaction_reference_number", length = 25)
	String transactionReferenceNumber;

	@Column(name = "note", length = 150)
	private String note;

	@Column(name = "is_refund")
	private Boolean isRefund;

	/**
	 * Kept as Float while the other amounts are Double, so its precision differs from theirs.
	 */
	@Column(name = "refunded_amount")
	private Float refunded_amount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public Integer getCardCVVNumber() {
		return cardCVVNumber;
	}

	public void setCardCVVNumber(Integer cardCVVNumber) {
		this.cardCVVNumber = cardCVVNumber;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(Double amountDue) {
		this.amountDue = amountDue;
	}

	/**
	 * Widening a float to a double keeps the binary value, not the decimal text: 0.1f becomes
	 * 0.10000000149011612. The null check avoids the NullPointerException that unboxing a null
	 * Float would throw.
	 */
	public void setAmountDue(Float amountDue) {
		this.amountDue = amountDue == null ? null : amountDue.doubleValue();
	}

	public Double getAmountTendered() {
		return amountTendered;
	}

	public void setAmountTendered(Double amountTendered) {
		this.amountTendered = amountTendered;
	}

	/**
	 * Same widening and null passthrough as setAmountDue(Float).
	 */
	public void setAmountTendered(Float amountTendered) {
		this.amountTendered = amountTendered == null ? null : amountTendered
				.doubleValue();
	}

	public Double getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(Double tipAmount) {
		this.tipAmount = tipAmount;
	}

	/**
	 * Same widening and null passthrough as setAmountDue(Float).
	 */
	public void setTipAmount(Float tipAmount) {
		this.tipAmount = tipAmount == null ? null : tipAmount.doubleValue();
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * Same widening and null passthrough as setAmountDue(Float).
	 */
	public void setDiscountAmount(Float discountAmount) {
		this.discountAmount = discountAmount == null ? null : discountAmount
				.doubleValue();
	}

	public String getTenderType() {
		return tenderType;
	}

	public void setTenderType(String tenderType) {
		this.tenderType = tenderType;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getTransactionTimestamp() {
		return transactionTimestamp;
	}

	public void setTransactionTimestamp(String transactionTimestamp) {
		this.transactionTimestamp = transactionTimestamp;
	}

	public String getTransactionReferenceNumber() {
		return transactionReferenceNumber;
	}

	public void setTransactionReferenceNumber(String transactionReferenceNumber) {
		this.transactionReferenceNumber = transactionReferenceNumber;
	}

	public Boolean getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(Boolean isRefund) {
		this.isRefund = isRefund;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public String toString() {
		// Party and invoice are printed through their own toString. The card number goes through
		// maskCardNumber, and the CVV is reduced to "***" or null, so neither appears in full in
		// the output.
		return "Payment [id=" + id + ", party=" + party + ", invoice="
				+ invoice + ", cardHolderName=" + cardHolderName
				+ ", cardNumber=" + maskCardNumber(cardNumber) + ", cardCVVNumber="
				+ (cardCVVNumber == null ? null : "***") + ", expirationDate=" + expirationDate
				+ ", amountDue=" + amountDue + ", amountTendered="
				+ amountTendered + ", tipAmount=" + tipAmount
				+ ", discountAmount=" + discountAmount + ", tenderType="
				+ tenderType + ", source=" + source + ", client_id="
				+ client_id + ", authCode=" + authCode + ", transactionID="
				+ transactionID + ", transactionTimestamp="
				+ transactionTimestamp + ", transactionReferenceNumber="
				+ transactionReferenceNumber + ", note=" + note
				+ ", isRefund=" + isRefund + ", refunded_amount="
				+ refunded_amount + "]";
	}

	/**
	 * Replaces every character except the last four with '*'. For example, a 16-character number
	 * becomes 12 asterisks followed by its final four characters. Input of four characters or
	 * fewer is returned whole, an empty string returns empty, and null returns null.
	 */
	private static String maskCardNumber(String number) {
		if (number == null) {
			return null;
		}
		// Capping at the length keeps substring in range for short input. For "123", visible is 3,
		// no asterisks are added and "123" is returned.
		int visible = Math.min(4, number.length());
		StringBuilder masked = new StringBuilder();
		// Appends one asterisk per hidden character: length minus visible.
		for (int i = 0; i < number.length() - visible; i++) {
			masked.append('*');
		}
		// The last visible characters are appended after the asterisks, so the result always has
		// the same length as the input.
		return masked.append(number.substring(number.length() - visible)).toString();
	}

}

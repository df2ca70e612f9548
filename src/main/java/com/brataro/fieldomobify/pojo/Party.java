/*
 * Party is a JPA entity for table party, holding identity, contact, payment-terms and card fields,
 * a customer group reference, and owned billing, account and location records cascaded with it.
 * Two transient fields carry display data that is never stored: systemName is set by a constructor
 * or setter, while partycodeName is rebuilt from code and partyName whenever its getter runs.
 * Several fields require non-empty values under bean validation before a save is accepted.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "party")
public class Party implements Serializable {
	
	/**
	 * Fixed serialization version, since the class implements Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Generated id. As a primitive long it is 0 on an unsaved party.
	 */
	@Id
	@GeneratedValue
	@Column(name = "party_id")
	private long id;

	
	@NotNull(message = "may not be empty")
	@NotEmpty 
	@Column(name="party_name", length = 300, nullable = false)
	private String partyName;
    
	@Column(name = "party_desc",  length = 1000)
	private String partyDesc;

	
	/**
	 * The type must be non-empty under bean validation. The column mapping itself declares no
	 * not-null constraint.
	 */
	@NotNull(message = "may not be empty")
	@NotEmpty 
	@Column(name = "type",  length = 50)
	private String type;

	@Column(name = "is_active")
	private Boolean isActive;
	
	/**
	 * The code is required non-empty. getPartycodeName only builds its label when this is
	 * non-null.
	 */
	@NotNull(message = "may not be empty")
	@NotEmpty
	@Column(name = "code")
	private String code;

	@Column(name = "notifications")
	private Boolean notifications;
	
	/**
	 * Primitive int, so an unset interval is stored as 0 rather than null.
	 */
	@Column(name = "notifications_interval")	
	private int notificationInterval;

	@Column(name = "payment_option", length = 200)	
	private String paymentOption;
	
	
	@Column(name = "log_to_pay")
	private Boolean logToPay;

	/**
	 * A primitive int can never be null, so this check always passes, and an unset value is stored
	 * as 0.
	 */
	@NotNull(message = "may not be empty")
	@Column(name = "terms_net")
	private int termsNet;

	@Column(name="phone_no")
	private String phoneNo;
	
	@Column(name="mobile_no")
	private String mobileNo;
	
	@Column(name="email_id")
	private String emailId;
	
	@Column(name="fax_no")
	private String faxNo;
	
	@ManyToOne
	@JoinColumn(name = "fk_customer_group_id")
	private CustomerGroup customerGroup;
	
	/**
	 * The field domainName is stored in the column named domian_name. Queries in SQL must use that
	 * column name.
	 */
	@Column(name="domian_name")
	private String domainName;
	@Column(name = "created_date")
	private Date createDate;
	
	@Column(name = "created_by")
	private String createdBy;
	
	@Column(name="card_name")
	private String cardName;
	
	@Column(name = "card_number")
	private String cardNumber;
	
	@Column(name = "recurring")
	private String recurring;
	
	@Column(name = "card_exp_date")
	private Date cardExpDate;
	
	@Column(name = "image_url")
	private String imageUrl;
	
	/**
	 * Cascade ALL ties billing details to the party: they are persisted, merged and removed
	 * together with it.
	 */
	@LazyCollection(value = LazyCollectionOption.FALSE)
	@OneToOne(cascade = {CascadeType.ALL})
	private BillingDetails billingDetails;
	/**
	 * Account details follow the same cascade as billing details and are removed when the party is
	 * removed.
	 */
	@LazyCollection(value = LazyCollectionOption.FALSE)
	@OneToOne(cascade = {CascadeType.ALL})
	private AccountDetails accountDetails;
	
	/**
	 * Locations are loaded eagerly and linked through the party_location join table. Cascade ALL
	 * means removing a party also removes its Location rows.
	 */
	@LazyCollection(value = LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL)
	@JoinTable(
	name = "party_location", 
	joinColumns = { @JoinColumn(name = "party_id") }, 
	inverseJoinColumns = { @JoinColumn(name = "location_id") }
	)
	private List<Location> partyLocationArray = new ArrayList<Location>();
	

	/**
	 * Transient and never stored. It is set only through the five-argument constructor or its
	 * setter, and it is null after a load.
	 */
	@Transient
	private String systemName;
	/**
	 * The public no-arg constructor is the one JPA uses to instantiate rows; it leaves every field
	 * at its default.
	 */
	public Party()
	{}
	
	@Transient
	private String partycodeName;

	/**
	 * Sets only id, name, description, locations and systemName. Because code stays null,
	 * getPartycodeName does not build a label for an object created this way.
	 */
	public Party(long id, String partyName, String partyDesc, List<Location> partyLocationArray,String systemName) {
		super();
		this.id = id;
		this.partyName = partyName;
		this.partyDesc = partyDesc;
		this.partyLocationArray = partyLocationArray;
		this.systemName = systemName;
	}


	/**
	 * The Long id is unboxed into a primitive long, so passing null throws a NullPointerException.
	 * Only id, code and name are set.
	 */
	public Party(Long l, String code, String partyName) {
		this.id = l;
		this.partyName = partyName;
		this.code = code;
	}


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyDesc() {
		return partyDesc;
	}

	public void setPartyDesc(String partyDesc) {
		this.partyDesc = partyDesc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getNotifications() {
		return notifications;
	}

	public void setNotifications(Boolean notifications) {
		this.notifications = notifications;
	}

	public Boolean getLogToPay() {
		return logToPay;
	}

	public void setLogToPay(Boolean logToPay) {
		this.logToPay = logToPay;
	}

	public int getTermsNet() {
		return termsNet;
	}

	public void setTermsNet(int termsNet) {
		this.termsNet = termsNet;
	}

	public CustomerGroup getCustomerGroup() {
		return customerGroup;
	}

	public void setCustomerGroup(CustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
	}

	public List<Location> getPartyLocationArray() {
		return partyLocationArray;
	}

	public void setPartyLocationArray(List<Location> partyLocationArray) {
		this.partyLocationArray = partyLocationArray;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public int getNotificationInterval() {
		return notificationInterval;
	}

	public void setNotificationInterval(int notificationInterval) {
		this.notificationInterval = notificationInterval;
	}

	public String getPaymentOption() {
		return paymentOption;
	}

	public void setPaymentOption(String paymentOption) {
		this.paymentOption = paymentOption;
	}

	
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getRecurring() {
		return recurring;
	}

	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	public Date getCardExpDate() {
		return cardExpDate;
	}

	public void setCardExpDate(Date cardExpDate) {
		this.cardExpDate = cardExpDate;
	}

	public BillingDetails getBillingDetails() {
		return billingDetails;
	}

	public void setBillingDetails(BillingDetails billingDetails) {
		this.billingDetails = billingDetails;
	}

	

	public AccountDetails getAccountDetails() {
		return accountDetails;
	}

	public void setAccountDetails(AccountDetails accountDetails) {
		this.accountDetails = accountDetails;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * The card number is masked: it prints "****" when set and null when absent. partycodeName is
	 * read from the field, so it shows a label only after getPartycodeName or its setter has run.
	 * Nested entities and the location list print through their own toString.
	 */
	@Override
	public String toString() {
		return "Party [id=" + id + ", partyName=" + partyName + ", partyDesc=" + partyDesc + ", type=" + type
				+ ", isActive=" + isActive + ", code=" + code + ", notifications=" + notifications
				+ ", notificationInterval=" + notificationInterval + ", paymentOption=" + paymentOption + ", logToPay="
				+ logToPay + ", termsNet=" + termsNet + ", phoneNo=" + phoneNo + ", mobileNo=" + mobileNo + ", emailId="
				+ emailId + ", faxNo=" + faxNo + ", customerGroup=" + customerGroup + ", domainName=" + domainName
				+ ", createDate=" + createDate + ", createdBy=" + createdBy + ", cardName=" + cardName + ", cardNumber="
				+ (cardNumber == null ? null : "****") + ", recurring=" + recurring + ", cardExpDate=" + cardExpDate + ", imageUrl=" + imageUrl
				+ ", billingDetails=" + billingDetails + ", accountDetails=" + accountDetails + ", partyLocationArray="
				+ partyLocationArray + ", systemName=" + systemName + ", partycodeName=" + partycodeName + "]";
	}

	/**
	 * Rebuilds and caches the label on each call whenever code is non-null, replacing any value
	 * set through the setter. StringUtils.rightPad pads code with spaces to 8 characters but never
	 * shortens it: code "AC12" and name "Acme" give "AC12     - Acme", and a 10-character code is
	 * kept whole. A null partyName becomes the text "null". When code is null, the last stored
	 * value, possibly null, is returned.
	 */
	public String getPartycodeName() {
		if(code !=null) {
		partycodeName=StringUtils.rightPad(code, 8) +" - "+ partyName;
		}
		return partycodeName;
	}

	public void setPartycodeName(String partycodeName) {
		this.partycodeName = partycodeName;
	}
	
	
	
	
}

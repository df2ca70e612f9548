/*
 * Maps one row of the account_details table, holding per-account settings: the site URL used to
 * find the account at sign-up, mobile permission flags, call and sales targets, merchant payment
 * fields, a logo, and labels for contract custom fields. Several getters replace a missing value
 * with a default and store it back into the field, so after the first read the object holds the
 * default and a later save writes it. The Boolean flags fall back to true, the targets to "0", and
 * the custom field labels to "Custom Field N". toString masks the transaction key and the merchant
 * password.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "account_details")
public class AccountDetails {

	/**
	 * The annotations sit on fields, so Hibernate reads and writes the fields directly and the
	 * getter defaults below are not applied when a row is loaded. The primitive id stays 0 on a
	 * new object until a generated key is assigned.
	 */
	@Id
	@GeneratedValue
	@Column(name = "account_details_id")
	private long id;

	/**
	 * The four flags start as true on a new object. A null read from the column becomes true only
	 * when its getter is called, not at load.
	 */
	@Column(name = "mobileAddCustomer")
	private Boolean mobileAddCustomer = true;
	
	@Column(name = "mobileUpdateCustomer")
	private Boolean mobileUpdateCustomer = true;
	
	@Column(name = "mobilelogoutCustomer")
	private Boolean mobilelogoutCustomer = true;
	
	@Column(name = "timeout")
	private Boolean timeout = true;
	
	/**
	 * The three target values are strings. Their getters turn null or blank text into "0", so a
	 * getter never hands back an empty target.
	 */
	@Column(name = "min_call_count")
	private String minCallCount;
	
	@Column(name = "target_amount")
	private String targetAmount;
	
	@Column(name = "active_call_target")
	private String activeCallTarget;

	@Column(name = "sub_scription_key")
	private String subScriptionKey;

	/**
	 * Column length is capped at 50. SignUpDAOImpl.getSiteURl finds an account by an exact match
	 * on this value.
	 */
	@Column(name = "site_url", length = 50)
	private String siteUrl;

	@Column(name = "contact_title", length = 20)
	private String contactTitle;

	/**
	 * Primitive, so a new object starts at 0.
	 */
	@Column(name = "Store_thresold")
	private long threshold;

	@ManyToOne()
	@JoinColumn(name = "fk_dealer_id")
	private Dealer dealer;

	@ManyToOne
	@JoinColumn(name = "fk_device_id")
	private Device device;

	@Column(name = "is_term_and_condition")
	private Boolean isTermAndCondition;

	@Column(name = "term_and_condition_msg")
	private String termAndConditionMsg;

	@Column(name = "estimate_workOrder_invoiceNumber_generation")
	private Integer estimateWorkOrderInvoiceNumbergeneration;

	@Column(name = "credit_card_Accepted")
	private Integer creditCardAccepted;

	@Column(name = "accepted_creditCard")
	private String acceptedCreditCard;

	@Column(name = "replay_toEmail")
	private String replayToEmail;
	
	@Column(name = "toHelp_Email")
	private String toHelpEmail;

	@Column(name = "transaction_Key")
	private String transactionKey;

	@Column(name = "merchant_account_id")
	private String merchantAccountID;

	@Column(name = "merchant_username")
	private String merchantUsername;

	/**
	 * toString prints "****" in place of this value and of transactionKey.
	 */
	@Column(name = "merchant_password")
	private String merchantPassword;

	@Column(name = "merchant_device_id")
	private String merchantDeviceID;
	
	@Column(name = "application_Theme")
	private String theme;
		
	@Column(name = "industry_type")
	private Integer industryType;
	
	/**
	 * Not mapped to any column. Its value comes only from getIndustryName or the setter, so it is
	 * lost when the row is reloaded.
	 */
	@Transient
	private String industryName;
	
	/**
	 * This is the same-package TimeZone entity, since java.util.TimeZone is not imported, joined
	 * through the timezone_id column.
	 */
	@ManyToOne
	@JoinColumn(name="timezone_id")
	private TimeZone timeZone;
	
	/**
	 * Large-object column holding raw bytes. toString prints only its label, not the bytes.
	 */
	@Lob
	@Column(name = "comapany_logo")
	private byte[] comapanyLogo;
	
	/**
	 * Boxed, with a default of 0. No getter fallback applies, so a null set by a caller or loaded
	 * from the row stays null.
	 */
	@Column(name="generate_contract_number_from")
	private Long generateContractNumberFrom = 0L;
	
	@Column(name = "contract_customefield1" )
	private String contractCustomefield1;
	
	@Column(name = "contract_customefield2" )
	private String contractCustomefield2;
	
	@Column(name = "contract_customefield3" )
	private String contractCustomefield3;
	
	@Column(name = "contract_customefield4" )
	private String contractCustomefield4;
	
	@Column(name = "contract_customefield5" )
	private String contractCustomefield5;
	public byte[] getComapanyLogo() {
		return comapanyLogo;
	}



	public void setComapanyLogo(byte[] comapanyLogo) {
		this.comapanyLogo = comapanyLogo;
	}



	public TimeZone getTimeZone() {
		return timeZone;
	}



	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}



	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSubScriptionKey() {
		return subScriptionKey;
	}

	public void setSubScriptionKey(String subScriptionKey) {
		this.subScriptionKey = subScriptionKey;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getContactTitle() {
		return contactTitle;
	}

	public void setContactTitle(String contactTitle) {
		this.contactTitle = contactTitle;
	}

	public long getThreshold() {
		return threshold;
	}

	public void setThreshold(long threshold) {
		this.threshold = threshold;
	}

	public Dealer getDealer() {
		return dealer;
	}

	public void setDealer(Dealer dealer) {
		this.dealer = dealer;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public Boolean getIsTermAndCondition() {
		return isTermAndCondition;
	}

	public void setIsTermAndCondition(Boolean isTermAndCondition) {
		this.isTermAndCondition = isTermAndCondition;
	}

	public String getTermAndConditionMsg() {
		return termAndConditionMsg;
	}

	public void setTermAndConditionMsg(String termAndConditionMsg) {
		this.termAndConditionMsg = termAndConditionMsg;
	}

	public Integer getEstimateWorkOrderInvoiceNumbergeneration() {
		return estimateWorkOrderInvoiceNumbergeneration;
	}

	public void setEstimateWorkOrderInvoiceNumbergeneration(
			Integer estimateWorkOrderInvoiceNumbergeneration) {
		this.estimateWorkOrderInvoiceNumbergeneration = estimateWorkOrderInvoiceNumbergeneration;
	}

	public Integer getCreditCardAccepted() {
		return creditCardAccepted;
	}

	public void setCreditCardAccepted(Integer creditCardAccepted) {
		this.creditCardAccepted = creditCardAccepted;
	}

	public String getAcceptedCreditCard() {
		return acceptedCreditCard;
	}

	public void setAcceptedCreditCard(String acceptedCreditCard) {
		this.acceptedCreditCard = acceptedCreditCard;
	}

	public String getReplayToEmail() {
		return replayToEmail;
	}

	public void setReplayToEmail(String replayToEmail) {
		this.replayToEmail = replayToEmail;
	}

	public String getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
	}

	public String getMerchantAccountID() {
		return merchantAccountID;
	}

	public void setMerchantAccountID(String merchantAccountID) {
		this.merchantAccountID = merchantAccountID;
	}

	public String getMerchantUsername() {
		return merchantUsername;
	}

	public void setMerchantUsername(String merchantUsername) {
		this.merchantUsername = merchantUsername;
	}

	public String getMerchantPassword() {
		return merchantPassword;
	}

	public void setMerchantPassword(String merchantPassword) {
		this.merchantPassword = merchantPassword;
	}

	public String getMerchantDeviceID() {
		return merchantDeviceID;
	}

	public void setMerchantDeviceID(String merchantDeviceID) {
		this.merchantDeviceID = merchantDeviceID;
	}
	

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
	
	public Integer getIndustryType() {
		return industryType;
	}

	public void setIndustryType(Integer industryType) {
		this.industryType = industryType;
	}
	
	

	// Type 1 (or no type) is "Service", type 2 is "Asset"; other types keep the current name.
	public String getIndustryName() {
		// The outer test passes only for a non-null type other than 1, so both null and 1 fall to
		// the else branch. The computed name is written into the transient field before it is
		// returned.
		if (this.industryType != null && (this.industryType == null || this.industryType != 1)) {
			if(this.industryType != null && this.industryType == 2) {
				this.industryName = "Asset";
			}
		} else {
			this.industryName = "Service";
		}
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	

	public String getContractCustomefield1() {
		// Only null gets the placeholder, and the placeholder is stored in the field. An empty
		// string is kept as is, unlike the blank check in getMinCallCount.
		if(this.contractCustomefield1==null){
			this.contractCustomefield1 ="Custom Field 1";
		}
		return contractCustomefield1;
	}



	public void setContractCustomefield1(String contractCustomefield1) {
		this.contractCustomefield1 = contractCustomefield1;
	}



	public String getContractCustomefield2() {
		// Same null-only fallback, giving "Custom Field 2".
		if(this.contractCustomefield2==null){
			this.contractCustomefield2 ="Custom Field 2";
		}
		return contractCustomefield2;
	}



	public void setContractCustomefield2(String contractCustomefield2) {
		this.contractCustomefield2 = contractCustomefield2;
	}



	public String getContractCustomefield3() {
		if(this.contractCustomefield3==null){
			this.contractCustomefield3 ="Custom Field 3";
		}
		return contractCustomefield3;
	}



	public void setContractCustomefield3(String contractCustomefield3) {
		this.contractCustomefield3 = contractCustomefield3;
	}



	public String getContractCustomefield4() {
		if(this.contractCustomefield4==null){
			this.contractCustomefield4 ="Custom Field 4";
		}
		return contractCustomefield4;
	}



	public void setContractCustomefield4(String contractCustomefield4) {
		this.contractCustomefield4 = contractCustomefield4;
	}



	/**
	 * Same null-only fallback, giving "Custom Field 5".
	 */
	public String getContractCustomefield5() {
		if(this.contractCustomefield5==null){
			this.contractCustomefield5 ="Custom Field 5";
		}
		return contractCustomefield5;
	}



	public void setContractCustomefield5(String contractCustomefield5) {
		this.contractCustomefield5 = contractCustomefield5;
	}



	public Boolean getMobileAddCustomer() {
		// A null, whether set by a caller or loaded from the row, becomes true again and stays in
		// the field.
		if(mobileAddCustomer==null){
			mobileAddCustomer=true;
		}
		return mobileAddCustomer;
	}



	public void setMobileAddCustomer(Boolean mobileAddCustomer) {
		this.mobileAddCustomer = mobileAddCustomer;
	}



	public Boolean getMobileUpdateCustomer() {
		if(mobileUpdateCustomer==null){
			mobileUpdateCustomer=true;
		}
		return mobileUpdateCustomer;
	}



	public void setMobileUpdateCustomer(Boolean mobileUpdateCustomer) {
		this.mobileUpdateCustomer = mobileUpdateCustomer;
	}



	public Boolean getMobilelogoutCustomer() {
		if(mobilelogoutCustomer==null){
			mobilelogoutCustomer = true;
		}
		return mobilelogoutCustomer;
	}



	public void setMobilelogoutCustomer(Boolean mobilelogoutCustomer) {
		this.mobilelogoutCustomer = mobilelogoutCustomer;
	}



	public Boolean getTimeout() {
		
		// Same null-to-true fallback as the other mobile flags.
		if(timeout==null){
			timeout = true;
			
		}
		return timeout;
	}



	public void setTimeout(Boolean timeout) {
		this.timeout = timeout;
		
	}



	public String getMinCallCount() {
		// trim() makes whitespace-only values count as blank: "  " becomes "0", while "12" is
		// returned unchanged. equalsIgnoreCase with "" acts as an emptiness test here.
		if(minCallCount==null || minCallCount.trim().equalsIgnoreCase("")){
			minCallCount="0";
		}
		return minCallCount;
	}



	public void setMinCallCount(String minCallCount) {
		this.minCallCount = minCallCount;
	}



	



	public String getTargetAmount() {
		if(targetAmount==null || targetAmount.trim().equalsIgnoreCase("")){
			targetAmount="0";
		}
		return targetAmount;
	}



	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}



	public String getActiveCallTarget() {
		if(activeCallTarget==null || activeCallTarget.trim().equalsIgnoreCase("")){
			activeCallTarget="0";
		}
		return activeCallTarget;
	}



	public void setActiveCallTarget(String activeCallTarget) {
		this.activeCallTarget = activeCallTarget;
	}



	@Override
	public String toString() {
		// Reads the fields directly, so the default-filling getters are not triggered and
		// industryName shows whatever was last computed or set. dealer, device and timeZone print
		// through their own toString. The mobile flags, targets, toHelpEmail, contract fields and
		// logo bytes are left out.
		return "AccountDetails [ id=" + id
				+ ", subScriptionKey=" + subScriptionKey + ", siteUrl="
				+ siteUrl + ", contactTitle=" + contactTitle + ", threshold="
				+ threshold + ", dealer=" + dealer + ", device=" + device
				+ ", isTermAndCondition=" + isTermAndCondition
				+ ", termAndConditionMsg=" + termAndConditionMsg
				+ ", estimateWorkOrderInvoiceNumbergeneration="
				+ estimateWorkOrderInvoiceNumbergeneration
				+ ", creditCardAccepted=" + creditCardAccepted
				+ ", acceptedCreditCard=" + acceptedCreditCard
				+ ", replayToEmail=" + replayToEmail + ", transactionKey="
				+ "****" + ", merchantAccountID=" + merchantAccountID
				+ ", merchantUsername=" + merchantUsername
				+ ", merchantPassword=" + "****"
				+ ", merchantDeviceID=" + merchantDeviceID + ", theme=" + theme
				+ ", industryType=" + industryType + ", industryName="
				+ industryName + ", timeZone=" + timeZone + ", comapanyLogo="
				 + "]";
	}



	/**
	 * May return null, because no fallback applies here, unlike the targets.
	 */
	public Long getGenerateContractNumberFrom() {
		return generateContractNumberFrom;
	}



	public void setGenerateContractNumberFrom(Long generateContractNumberFrom) {
		this.generateContractNumberFrom = generateContractNumberFrom;
	}



	public String getToHelpEmail() {
		return toHelpEmail;
	}



	public void setToHelpEmail(String toHelpEmail) {
		this.toHelpEmail = toHelpEmail;
	}

	

	
	
}

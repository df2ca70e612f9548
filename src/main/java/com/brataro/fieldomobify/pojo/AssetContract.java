/*
 * Maps an asset_contract row: a contract for a customer Party, optionally tied to an Asset, with
 * its value, titles, dates, payment terms, custom fields and status, plus two eagerly loaded
 * many-to-many lists (site Skus and Services) stored in join tables and a one-to-many list of
 * ContractService rows. Besides the persisted columns it holds transient display values computed
 * on request: getCurrencyAmount formats contractValue, getSiteString takes the first site name,
 * and the setters ending in 1 turn fromDate, toDate or createDate into dd/MM/yyyy strings through
 * DateConversions. None of the transient values are stored, so they must be rebuilt after each
 * load.
 */
package com.brataro.fieldomobify.pojo;

import com.brataro.fieldomobify.commons.DateConversions;

import java.io.Serializable;
import java.text.DecimalFormat;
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name="asset_contract")
public class AssetContract implements Serializable 
{
	/**
	 * Starts at 0 instead of null; getId unboxes it to a primitive long, so an unsaved contract
	 * reports 0.
	 */
	@Id
	@Column(name="pk_contractId")
	@GeneratedValue
	private Long id=(long) 0;
	
	
	@ManyToOne
	@JoinColumn(name = "fk_asset_id")
	private Asset asset;
	
	@Column(name="contract_id")
	private String contractId;
	
	@ManyToOne 
    @JoinColumn(name = "fk_customer_id")
	private Party customer;
	
	/**
	 * Free-text contract type, kept separately from the ContractType row held in type; nothing in
	 * this class keeps the two in step.
	 */
	@Column(name="contract_type")
	private String contractType;
	

	@ManyToOne 
	@JoinColumn(name = "fk_contract_type")
	private ContractType type;
	
	/**
	 * The length of 1000 sets the column size used when the schema is generated; longer text is
	 * not checked in this class.
	 */
	@Column(name="siteDetails", length = 1000)
	private String siteDetails;
	
	 /**
	  * Join table keyed by this contract's id and the Sku id. Cascades other than REMOVE also reach
	  * the shared Sku rows.
	  */
	 @LazyCollection(LazyCollectionOption.FALSE)
	 @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	 @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	 @JoinTable(
		      name="asset_contract_site", 
		      joinColumns=
		        @JoinColumn(name="pk_contractId"),
		      inverseJoinColumns=
		        @JoinColumn(name="site_id"))
	 private List<Sku> contractSite = new ArrayList<Sku>();

	
	@ManyToOne 
    @JoinColumn(name = "assignedTo")
	private PartyContact assignedTo;	
	
	@Column(name="programmeOfService", length = 1000)
	private String programmeOfService ;	
	
	@Column(name="specialConditions", length = 1000)
	private String specialConditions ;
		
	@Column(name="contractValue")
	private Double contractValue ;
	
	@Column(name="contractValueInWords")
	private String contractValueInWords ;
	
	@Column(name="contractTitle")
	private String contractTitle ;
	
	@Column(name="contractPaymentValue")
	private String contractPaymentValue ;
	
	/**
	 * Text columns kept apart from fromDate and toDate; nothing in this class derives one from the
	 * other.
	 */
	@Column(name="dummy_startDate" ,length = 200)
	private String dummyStartDate ;
	
	@Column(name="dummy_endDate" ,length = 200)
	private String dummyEndDate ;
	
	@ManyToOne 
	@JoinColumn(name = "fk_payment_terms")
	private PaymentTerms paymentTerms;
	
	@Column(name="paymentFrequency")
	private String paymentFrequency ;
	
	@Column(name="comments")
	private String comments ;
	
	@Column(name="paymentTermsText")
	private String paymentTermsText ;
	
	@Column(name="completed_workorder_count")
	private Integer completeWOCount =0;
	
	 /**
	  * Same pattern as contractSite: join table asset_contract_Services keyed by pk_contractId and
	  * service_id, loaded eagerly because LazyCollection is FALSE; no cascade removes Service rows
	  * when a contract is deleted, only its join rows.
	  */
	 @LazyCollection(LazyCollectionOption.FALSE)
	 @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	 @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	 @JoinTable(
		      name="asset_contract_Services", 
		      joinColumns=
		        @JoinColumn(name="pk_contractId"),
		      inverseJoinColumns=
		        @JoinColumn(name="service_id"))

	 private List<Service> contractServices = new ArrayList<Service>();
	 
	 /**
	  * Inverse side mapped by ContractService.assetContract, so each ContractService must point
	  * back at this contract for the link to be stored; ALL cascades persist, merge and remove to
	  * those rows.
	  */
	 @LazyCollection(LazyCollectionOption.FALSE)
	 @OneToMany(cascade = CascadeType.ALL,mappedBy="assetContract")
	 List<ContractService> contractServicesList= new ArrayList<ContractService>();
	 
	 
	 @Column(name="customField1")
	 private String customField1 ;
	 
	 @Column(name="customField2")
	 private String customField2 ;
	 
	 @Column(name="customField3")
	 private String customField3 ;
	 
	 @Column(name="customField4")
	 private String customField4 ;
	 
	 @Column(name="customField5")
	 private String customField5 ;
	
	 @Column(name="fromdate")
	private Date fromDate ;
	 
	 @Column(name="todate")
	private Date toDate ;
	 
	 @Column(name="create_date")
		private Date createDate ;
	 
	 
	 @ManyToOne 
	 @JoinColumn(name = "ContactStatus_id")
	 private ContactStatus conStatus;
	
	
	 
	/**
	 * The transient fields from here down are display and print helpers: they are never stored,
	 * hold their initial values after each load, and are filled by callers or by the computing
	 * methods below.
	 */
	@Transient
	 private Boolean lowerCustomerName=false;
	 
	 
	 @Transient
	private String currencyAmount = "";
	 
	@Transient
	private String start_end_date;
	

	@Transient
	private String startDateString;
	
	@Transient
	private String endDateString;
	
	@Transient
	private String siteString;
	
	@Transient
	private String imageurl;
	
	@Transient
	private String customerGroup;
	
	@Transient
	private String imageurl1;
	
	@Transient
	private Boolean printbackground=true;
	
	@Column(name="status")
	private String status ;
	
	@Column(name="client_id")
	private Long client_id ;

	
	 public void setPaymentTerms(PaymentTerms paymentTerms) {
		this.paymentTerms = paymentTerms;
	}
	public Boolean getLowerCustomerName() {
		return lowerCustomerName;
	}

	public void setLowerCustomerName(Boolean lowerCustomerName) {
		this.lowerCustomerName = lowerCustomerName;
	}

	/**
	 * Recomputes currencyAmount on every call when contractValue is set, choosing a pattern by
	 * whether the value has a fractional part: 1234567.5 gives "1,234,567.5" and 2500.0 gives
	 * "2,500".
	 */
	public String getCurrencyAmount()
	 {
		// With no value, returns whatever currencyAmount last held: the initial empty string, a
		// value passed to setCurrencyAmount, or an earlier formatted result.
		if(contractValue!=null)
		{
			DecimalFormat format=null;
		 if(contractValue%1!=0)
		 {
		  // Up to three decimal places with no trailing zeros; DecimalFormat rounds further digits
		  // half-even, so 10.12345 gives "10.123".
		  format = new DecimalFormat("#,###,###,###.###");
		 }
		 else
		 {
		  // Whole values such as 1000000.0 print without decimals as "1,000,000", with digits
		  // grouped by three.
		  format = new DecimalFormat("#,###,###,###");
		 }   
			 currencyAmount = format.format(contractValue);
		}
		 
		 return currencyAmount;
	 }

	 public void setCurrencyAmount(String currencyAmount) 
	 {
		 this.currencyAmount = currencyAmount;
	 }
	 
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
		
	 public Asset getAsset() {
			return asset;
		}

		public void setAsset(Asset asset) {
			this.asset = asset;
		}

		public String getContractId() {
		return contractId;
	}
	
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}
	
	public Party getCustomer() {
		return customer;
	}

	public void setCustomer(Party customer) {
		this.customer = customer;
	}

	public String getContractType() {
		return contractType;
	}
	public void setContractType(String contractType) {
		this.contractType = contractType;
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

	 
	 public String getStart_end_date() {
		return start_end_date;
	}

	public void setStart_end_date(String start_end_date) {
		this.start_end_date = start_end_date;
	}
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getSiteDetails() {
		return siteDetails;
	}
	public void setSiteDetails(String siteDetails) {
		this.siteDetails = siteDetails;
	}
	public PartyContact getAssignedTo() {
		return assignedTo;
	}
	
	public void setAssignedTo(PartyContact assignedTo) {
		this.assignedTo = assignedTo;
	}

	/**
	 * Three overloads share this name; a literal null argument does not compile because both
	 * Double and String match, so cast it to Double to clear the value.
	 */
	public void setContractValue(Double contractValue) {
		this.contractValue = contractValue;

	}
	
	/**
	 * Double.parseDouble trims surrounding whitespace and accepts forms like "1500.50" or "1e3",
	 * but a grouped value such as "1,500" or a null argument throws and is ignored.
	 */
	public void setContractValue(String value) {
		try {
			this.contractValue = Double.parseDouble(value);
		}catch (Exception e) {
			// an unparsable value leaves the contract value unchanged
		}

	}
	 

	public String getProgrammeOfService() {
		return programmeOfService;
	}
	public void setProgrammeOfService(String programmeOfService) {
		this.programmeOfService = programmeOfService;
	}
	public String getSpecialConditions() {
		return specialConditions;
	}
	public void setSpecialConditions(String specialConditions) {
		this.specialConditions = specialConditions;
	}
	/**
	 * Unboxes contractValue, so a contract whose value was never set throws NullPointerException
	 * here; getCurrencyAmount checks for null first.
	 */
	public double getContractValue() {
		return contractValue;
	}
	public void setContractValue(double value) {
		this.contractValue = value;
	}
	public String getContractValueInWords() {
		return contractValueInWords;
	}
	public void setContractValueInWords(String contractValueInWords) {
		this.contractValueInWords = contractValueInWords;
	}

	
	public PaymentTerms getPaymentTerms() {
		return paymentTerms;
	}
	

	public String getPaymentFrequency() {
		return paymentFrequency;
	}
	public void setPaymentFrequency(String paymentFrequency) {
		this.paymentFrequency = paymentFrequency;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<Service> getContractServices() {
		return contractServices;
	}

	public void setContractServices(List<Service> contractServices) {
		this.contractServices = contractServices;
	}

	public String getCustomField1() {
		return customField1;
	}
	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}
	
	public String getCustomField2() {
		return customField2;
	}
	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}
	
	public String getCustomField3() {
		return customField3;
	}
	
	public void setCustomField3(String customField3) {
		this.customField3 = customField3;
	}
	public String getCustomField4() {
		return customField4;
	}
	public void setCustomField4(String customField4) {
		this.customField4 = customField4;
	}
	
	public String getCustomField5() {
		return customField5;
	}
	public void setCustomField5(String customField5) {
		this.customField5 = customField5;
	}

	public List<Sku> getContractSite() {
		return contractSite;
	}

	public void setContractSite(List<Sku> contractSite) {
		this.contractSite = contractSite;
	}

	public String getPaymentTermsText()
	{
		return paymentTermsText;
	}

	
	public void setPaymentTermsText(String paymentTermsText) 
	{
		this.paymentTermsText = paymentTermsText;
	}

	public String getContractTitle() {
		return contractTitle;
	}

	public void setContractTitle(String contractTitle) {
		this.contractTitle = contractTitle;
	}

	public String getContractPaymentValue() {
		return contractPaymentValue;
	}

	public void setContractPaymentValue(String contractPaymentValue) {
		this.contractPaymentValue = contractPaymentValue;
	}
	
	public ContactStatus getConStatus() {
		return conStatus;
	}

	public void setConStatus(ContactStatus conStatus) {
		this.conStatus = conStatus;
	}
	

	public String getDummyStartDate() {
		return dummyStartDate;
	}

	public void setDummyStartDate(String dummyStartDate) {
		this.dummyStartDate = dummyStartDate;
	}

	public String getDummyEndDate() {
		return dummyEndDate;
	}

	public void setDummyEndDate(String dummyEndDate) {
		this.dummyEndDate = dummyEndDate;
	}
	
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public String toString() {
		// Covers the persisted fields and start_end_date but not contractServicesList or the other
		// transient fields; printing asset, customer, contractSite and contractServices calls
		// their own toString methods.
		return "AssetContract [id=" + id + ", asset=" + asset
				+ ", contractId=" + contractId + ", customer=" + customer
				+ ", contractType=" + contractType + ", type=" + type
				+ ", siteDetails=" + siteDetails + ", contractSite="
				+ contractSite + ", assignedTo=" + assignedTo
				+ ", programmeOfService=" + programmeOfService
				+ ", specialConditions=" + specialConditions
				+ ", contractValue=" + contractValue + ", contractValueInWords="
				+ contractValueInWords + ", contractTitle=" + contractTitle
				+ ", contractPaymentValue=" + contractPaymentValue
				+ ", dummyStartDate=" + dummyStartDate + ", dummyEndDate="
				+ dummyEndDate + ", paymentTerms=" + paymentTerms
				+ ", paymentFrequency=" + paymentFrequency + ", comments="
				+ comments + ", paymentTermsText=" + paymentTermsText
				+ ", contractServices=" + contractServices + ", customField1="
				+ customField1 + ", customField2=" + customField2
				+ ", customField3=" + customField3 + ", customField4="
				+ customField4 + ", customField5=" + customField5
				+ ", fromDate=" + fromDate + ", toDate=" + toDate
				+ ", createDate=" + createDate + ", conStatus=" + conStatus
				+ ", start_end_date=" + start_end_date + ", status=" + status
				+ ", client_id=" + client_id + "]";
	}
	public ContractType getType() {
		return type;
	}
	public void setType(ContractType type) {
		this.type = type;
	}

	/**
	 * Turns a null count, for example from a row whose column is empty, into 0 and stores it on
	 * the entity, so callers can add to the result without a null check.
	 */
	public Integer getCompleteWOCount() {
		if(completeWOCount==null)
		{
			completeWOCount = 0;
		}
		return completeWOCount;
	}
	public void setCompleteWOCount(Integer completeWOCount) {
		this.completeWOCount = completeWOCount;
	}
	public String getStartDateString() {
		return startDateString;
	}
	public void setStartDateString(String startDateString) {
		this.startDateString = startDateString;
	}
	/**
	 * Passes fromDate, the zone id "UTC" and the time argument to DateConversions.convertTimeZone,
	 * then formats the result with the pattern dd/MM/yyyy.
	 */
	public void setStartDateString1(String time) {
		this.startDateString = DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(fromDate, "UTC", time),"dd/MM/yyyy");
	}
	public String getEndDateString() {
		return endDateString;
	}
	public void setEndDateString(String endDateString) {
		this.endDateString = endDateString;
	}
	/**
	 * Same conversion as setStartDateString1, applied to toDate.
	 */
	public void setEndDateString1(String time) {
		 this.endDateString  = DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(toDate, "UTC", time) ,"dd/MM/yyyy");
	}
	/**
	 * Fills start_end_date from createDate, not from fromDate or toDate, using the same conversion
	 * and dd/MM/yyyy pattern.
	 */
	public void setStart_end_date1(String time) {
		 this.start_end_date = DateConversions.parseDateTimePicker(DateConversions.convertTimeZone(createDate, "UTC", time) ,"dd/MM/yyyy");
	}
	
	/**
	 * Refreshes siteString from the name of the first Sku in contractSite on each call; the catch
	 * covers an empty list, a null list or a null first element.
	 */
	public String getSiteString() {
		
		try {
			siteString = getContractSite().get(0).getName();
		}catch(Exception e) {
			// no site assigned: keep the previous value
		}
		return siteString;
	}
	public void setSiteString(String siteString) {
		this.siteString = siteString;
	}
	/**
	 * Returns the same field as getPrintbackground; JavaBeans introspection treats an is-prefixed
	 * getter as a property getter only for primitive boolean, so tools that read the property use
	 * getPrintbackground.
	 */
	public Boolean isPrintbackground() {
		return printbackground;
	}
	public void setPrintbackground(Boolean printbackground) {
		this.printbackground = printbackground;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getImageurl1() {
		return imageurl1;
	}
	public void setImageurl1(String imageurl1) {
		this.imageurl1 = imageurl1;
	}
	public String getCustomerGroup() {
		return customerGroup;
	}
	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
	}
	public Boolean getPrintbackground() {
		return printbackground;
	}
	/**
	 * Returns the live list, so changes made through it act directly on the entity's collection.
	 */
	public List<ContractService> getContractServicesList() {
		return contractServicesList;
	}
	public void setContractServicesList(List<ContractService> contractServicesList) {
		this.contractServicesList = contractServicesList;
	}

}

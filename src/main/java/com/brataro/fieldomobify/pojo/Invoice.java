/*
 * Invoice is a JPA/Hibernate entity for one row of table invoice: a job-linked billing record that
 * holds scalar job data, money columns and references to a party, contact, location, schedule,
 * work order and tax. Its line items and canned responses load eagerly through join tables. The
 * line items and the schedule are cascaded with the invoice, while the canned responses are
 * cascaded on save but not on remove. The class computes nothing: every amount, including the
 * transient paid amount, is read and written as given by callers.
 */
package com.brataro.fieldomobify.pojo;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * No constructor is declared, so the implicit public no-arg one is what the persistence provider
 * uses to build instances when rows are loaded.
 */
@Entity
@Table(name = "invoice")
public class Invoice {

	/**
	 * Generated id with the default strategy. Because the field is a primitive long, an unsaved
	 * invoice reports 0 rather than null.
	 */
	@Id
	@GeneratedValue
	@Column(name = "invoice_id")
	private long id;

	
	@NotNull(message = "may not be empty")
	@NotEmpty
	@Column(name = "job_number",nullable=false)
	private String jobNumber;
	
	/**
	 * Length 25 sizes the generated column. A longer value passes this class and only fails, or is
	 * cut, where the database enforces the size.
	 */
	@Column(name = "invoice_number", length = 25)
	private String invoiceNumber;

	@ManyToOne
	@JoinColumn(name = "fk_party_id")
	private Party party;

	@ManyToOne
	@JoinColumn(name = "fk_partyContact_id")
	private PartyContact partyContact;

	/**
	 * The location is typed as Sku and joined through fk_location_id. Any Sku row can be
	 * referenced here.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_location_id")
	private Sku location;

	/**
	 * Cascade ALL makes the schedule follow the invoice: persisting, merging or removing the
	 * invoice does the same to the schedule row referenced by fk_work_order_schedule_id.
	 */
	@OneToOne(cascade = {CascadeType.ALL})
	@JoinColumn(name = "fk_work_order_schedule_id")
	private EstimateWorkSchedule invoiceSchedule;

	@ManyToOne
	@JoinColumn(name = "fk_workorder_id")
	private WorkOrder workOrder;

	@Column(name = "job_name", length = 200)
	private String jobName;

	@Column(name = "created_date")
	private Date createDate;

	@Column(name = "start_date")
	private Date startDate;

	@Column(name = "end_date")
	private Date endDate;

	@Column(name = "job_status")
	private String jobStatus;

	@Column(name = "created_by")
	private String createdBy;

	@Column(name = "scope_of_work", length = 1000)
	private String scopeOfWork;

	@Column(name = "short_desc", length = 500)
	private String shortDesc;

	@Column(name = "format", length = 50)
	private String format;

	/**
	 * Boolean wrapper, so null (never set) is a third state distinct from true and false. Callers
	 * that unbox it must handle null.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * The three money columns are independent stored values. For example, setting subTotal 100.0
	 * and taxAmount 8.0 leaves totalAmount at whatever was last set; nothing here derives 108.0 or
	 * checks the sum.
	 */
	@Column(name = "sub_total")
	private Double subTotal;

	@Column(name = "tax_amount")
	private Double taxAmount;

	@Column(name = "total_amount")
	private Double totalAmount;

	/**
	 * Transient, so this value is neither stored nor loaded. It is null on every freshly loaded
	 * invoice until a caller sets it, and changes to it are lost when the entity is reloaded.
	 */
	@Transient
	private Double paidAmount;

	@ManyToOne
	@JoinColumn(name = "fk_tax_id")
	private Tax tax;

	/**
	 * Plain Long column for a client id, not an association, so no referential mapping or cascade
	 * applies to it.
	 */
	@Column(name = "client_id")
	private Long client_id;

	@Column(name = "paid")
	private Boolean paid;

	/**
	 * Discount and additionalCharge are stored as given. No code in this class applies them to
	 * subTotal or totalAmount.
	 */
	@Column(name = "discount")
	private Double discount;

	@Column(name = "additionalCharge")
	private Double additionalCharge;

	public Sku getLocation() {
		return location;
	}

	public void setLocation(Sku location) {
		this.location = location;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public EstimateWorkSchedule getInvoiceSchedule() {
		return invoiceSchedule;
	}

	public void setInvoiceSchedule(EstimateWorkSchedule invoiceSchedule) {
		this.invoiceSchedule = invoiceSchedule;
	}

	public WorkOrder getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(WorkOrder workOrder) {
		this.workOrder = workOrder;
	}

	/**
	 * Line items are loaded with the invoice (LazyCollectionOption.FALSE) and linked through
	 * invoice_has_invoice_detail. Cascade ALL means saving the invoice saves new details, and
	 * removing it removes its details as well as the join rows.
	 */
	@LazyCollection(value = LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "invoice_has_invoice_detail", joinColumns = { @JoinColumn(name = "invoice_id") }, inverseJoinColumns = { @JoinColumn(name = "invoice_detail_id") })
	private List<InvoiceDetail> invoiceDetailArray = new ArrayList<InvoiceDetail>();
	

	public List<InvoiceDetail> getInvoiceDetailArray() {
		return invoiceDetailArray;
	}

	/**
	 * Stores the caller's list reference as the mapped collection, so later changes to that list
	 * are changes to this invoice's line items.
	 */
	public void setInvoiceDetailArray(List<InvoiceDetail> invoiceDetailArray) {
		this.invoiceDetailArray = invoiceDetailArray;
	}
	

	public Double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public Double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(Double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getDiscount() {
		return discount;
	}

	public Boolean getPaid() {
		return paid;
	}

	public void setPaid(Boolean paid) {
		this.paid = paid;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Double getAdditionalCharge() {
		return additionalCharge;
	}

	public void setAdditionalCharge(Double additionalCharge) {
		this.additionalCharge = additionalCharge;
	}

	/**
	 * Eager, cascading every operation except remove on a many-to-many link. Removing an invoice
	 * removes only its join-table rows, not the canned responses it lists.
	 */
	@LazyCollection(value = LazyCollectionOption.FALSE)
	@ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinTable(name = "invoice_has_canned_responses", joinColumns = { @JoinColumn(name = "invoice_id") }, inverseJoinColumns = { @JoinColumn(name = "canned_responses_id") })
	private List<CannedResponses> cannedResponsesArray = new ArrayList<CannedResponses>();

	public List<CannedResponses> getCannedResponsesArray() {
		return cannedResponsesArray;
	}

	public void setCannedResponsesArray(List<CannedResponses> cannedResponsesArray) {
		this.cannedResponsesArray = cannedResponsesArray;
	}

	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public PartyContact getPartyContact() {
		return partyContact;
	}

	public void setPartyContact(PartyContact partyContact) {
		this.partyContact = partyContact;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getScopeOfWork() {
		return scopeOfWork;
	}

	public void setScopeOfWork(String scopeOfWork) {
		this.scopeOfWork = scopeOfWork;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Tax getTax() {
		return tax;
	}

	public void setTax(Tax tax) {
		this.tax = tax;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	/**
	 * Prints every field, then every getter value again, followed by the class, hashCode() and
	 * Object's default toString(). Each referenced entity and both eager lists are rendered
	 * through their own toString, so the output grows with the line items and canned responses.
	 */
	@Override
	public String toString() {
		return "Invoice [id=" + id + ", jobNumber=" + jobNumber + ", invoiceNumber=" + invoiceNumber + ", party="
				+ party + ", partyContact=" + partyContact + ", location=" + location + ", invoiceSchedule="
				+ invoiceSchedule + ", workOrder=" + workOrder + ", jobName=" + jobName + ", createDate=" + createDate
				+ ", startDate=" + startDate + ", endDate=" + endDate + ", jobStatus=" + jobStatus + ", createdBy="
				+ createdBy + ", scopeOfWork=" + scopeOfWork + ", shortDesc=" + shortDesc + ", format=" + format
				+ ", isActive=" + isActive + ", subTotal=" + subTotal + ", taxAmount=" + taxAmount + ", totalAmount="
				+ totalAmount + ", paidAmount=" + paidAmount + ", tax=" + tax + ", client_id=" + client_id + ", paid="
				+ paid + ", discount=" + discount + ", additionalCharge=" + additionalCharge + ", invoiceDetailArray="
				+ invoiceDetailArray + ", cannedResponsesArray=" + cannedResponsesArray + ", getLocation()="
				+ getLocation() + ", getInvoiceNumber()=" + getInvoiceNumber() + ", getInvoiceSchedule()="
				+ getInvoiceSchedule() + ", getWorkOrder()=" + getWorkOrder() + ", getInvoiceDetailArray()="
				+ getInvoiceDetailArray() + ", getSubTotal()=" + getSubTotal() + ", getTaxAmount()=" + getTaxAmount()
				+ ", getTotalAmount()=" + getTotalAmount() + ", getDiscount()=" + getDiscount() + ", getPaid()="
				+ getPaid() + ", getAdditionalCharge()=" + getAdditionalCharge() + ", getCannedResponsesArray()="
				+ getCannedResponsesArray() + ", getId()=" + getId() + ", getJobNumber()=" + getJobNumber()
				+ ", getParty()=" + getParty() + ", getPartyContact()=" + getPartyContact() + ", getJobName()="
				+ getJobName() + ", getCreateDate()=" + getCreateDate() + ", getStartDate()=" + getStartDate()
				+ ", getEndDate()=" + getEndDate() + ", getJobStatus()=" + getJobStatus() + ", getCreatedBy()="
				+ getCreatedBy() + ", getScopeOfWork()=" + getScopeOfWork() + ", getShortDesc()=" + getShortDesc()
				+ ", getFormat()=" + getFormat() + ", getIsActive()=" + getIsActive() + ", getTax()=" + getTax()
				+ ", getClient_id()=" + getClient_id() + ", getPaidAmount()=" + getPaidAmount() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

}

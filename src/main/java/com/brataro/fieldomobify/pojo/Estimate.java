/*
 * A JPA entity for the estimate table: one estimate, or job, with its customer links, dates,
 * status, text fields and money totals. It joins many-to-one to Party, PartyContact and a Sku held
 * in the location field. It owns one EstimateWorkSchedule through fk_estimate_schedule_id, with
 * every cascade. Detail lines and canned responses are kept through two separate link tables, and
 * both lists load eagerly. The detail list cascades every operation, so details are saved and
 * removed along with the estimate. The canned response list cascades everything except remove, so
 * responses outlive the estimate. The job number must be non-null and non-empty under Bean
 * Validation, and it is declared unique and not null at the column level. subTotal, taxAmount and
 * total are three separate stored Doubles: nothing in this class derives one from the others, so
 * whoever edits the details must update them. Both lists start empty rather than null, so a new
 * estimate can have lines added without a null check.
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
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "estimate")
public class Estimate {

	/**
	 * Primitive long generated by the provider; it stays 0 until the first persist.
	 */
	@Id
	@GeneratedValue
	@Column(name = "estimate_id")
	private long id;

	/**
	 * The annotations are checked only when Bean Validation runs. The column flags shape the
	 * generated schema, so a second estimate with the same job number is rejected by the database
	 * at insert.
	 */
	@NotNull(message = "may not be empty")
	@NotEmpty
	@Column(name = "job_number", nullable = false, unique = true)
	private String jobNumber;

	/**
	 * Limited to 25 characters in the mapped column; longer values fail at the database rather
	 * than here.
	 */
	@Column(name = "estimate_number", length = 25)
	private String estimateNumber;

	@ManyToOne
	@JoinColumn(name = "fk_party_id")
	private Party party;

	@ManyToOne
	@JoinColumn(name = "fk_partyContact_id")
	private PartyContact partyContact;

	/**
	 * Despite the field name, this is typed Sku and joins through fk_location_id; the getter and
	 * setter use the same type.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_location_id")
	private Sku location;

	/**
	 * With CascadeType.ALL, persisting, merging or removing the estimate does the same to its
	 * schedule. The foreign key sits on the estimate row, not on the schedule.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "fk_estimate_schedule_id")
	private EstimateWorkSchedule estimateWorkSchedule;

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
	 * Boxed Boolean, so it can be true, false or null when unset; callers that unbox it must
	 * handle null.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * Also a nullable Boolean. Nothing here sets it when a work order is created from this
	 * estimate.
	 */
	@Column(name = "is_converted_to_work_order")
	private Boolean isConvertedToWorkOrder;

	/**
	 * Money amounts are held as Double, so sums of them carry binary floating-point rounding.
	 */
	@Column(name = "sub_total")
	private Double subTotal;

	@Column(name = "tax_amount")
	private Double taxAmount;

	@Column(name = "total")
	private Double total;

	/**
	 * Plain column with no relation mapping; it is stored as whatever number the caller sets.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * LazyCollectionOption.FALSE loads the details with the estimate. The link table
	 * estimate_has_estimate_detail connects estimate_id to estimate_detail_id, and CascadeType.ALL
	 * saves and deletes details together with their estimate.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = { CascadeType.ALL })
	@JoinTable(name = "estimate_has_estimate_detail", joinColumns = {
			@JoinColumn(name = "estimate_id") }, inverseJoinColumns = { @JoinColumn(name = "estimate_detail_id") })
	private List<EstimateDetail> estimateDetailArray = new ArrayList<EstimateDetail>();

	/**
	 * Also eager, and a second eager List in the same query can hit Hibernate's multiple bag fetch
	 * limits. The cascade leaves out remove, so deleting an estimate keeps responses that other
	 * estimates share.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinTable(name = "estimate_has_canned_responses", joinColumns = {
			@JoinColumn(name = "estimate_id") }, inverseJoinColumns = { @JoinColumn(name = "canned_responses_id") })
	private List<CannedResponses> cannedResponsesArray = new ArrayList<CannedResponses>();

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

	public String getEstimateNumber() {
		return estimateNumber;
	}

	public void setEstimateNumber(String estimateNumber) {
		this.estimateNumber = estimateNumber;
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

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public EstimateWorkSchedule getEstimateWorkSchedule() {
		return estimateWorkSchedule;
	}

	public void setEstimateWorkSchedule(EstimateWorkSchedule estimateWorkSchedule) {
		this.estimateWorkSchedule = estimateWorkSchedule;
	}

	public Sku getLocation() {
		return location;
	}

	public void setLocation(Sku location) {
		this.location = location;
	}

	/**
	 * Ends with the EstimateDetailArray label but prints none of the list contents. subTotal,
	 * taxAmount, isConvertedToWorkOrder and cannedResponsesArray are left out too, while the
	 * nested party, contact, location and schedule call their own toString methods.
	 */
	@Override
	public String toString() {
		return "Estimate [id=" + id + ", jobNumber=" + jobNumber + ", estimateNumber=" + estimateNumber + ", party="
				+ party + ", partyContact=" + partyContact + ", location=" + location + ", estimateWorkSchedule="
				+ estimateWorkSchedule + ", jobName=" + jobName + ", createDate=" + createDate + ", startDate="
				+ startDate + ", endDate=" + endDate + ", jobStatus=" + jobStatus + ", createdBy=" + createdBy
				+ ", scopeOfWork=" + scopeOfWork + ", shortDesc=" + shortDesc + ", format=" + format + ", isActive="
				+ isActive + ", total=" + total + ", client_id=" + client_id + ", EstimateDetailArray="
				+ "]";
	}

	public List<EstimateDetail> getEstimateDetailArray() {
		return estimateDetailArray;
	}

	/**
	 * Stores the caller's list reference as given, so later changes the caller makes to that list
	 * show up in this estimate.
	 */
	public void setEstimateDetailArray(List<EstimateDetail> estimateDetailArray) {
		this.estimateDetailArray = estimateDetailArray;
	}

	public Double getSubTotal() {
		return subTotal;
	}

	public Double getTaxAmount() {
		return taxAmount;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public void setTaxAmount(Double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public List<CannedResponses> getCannedResponsesArray() {
		return cannedResponsesArray;
	}

	/**
	 * Same as the detail setter: the passed list is kept as the same reference, not copied.
	 */
	public void setCannedResponsesArray(List<CannedResponses> cannedResponsesArray) {
		this.cannedResponsesArray = cannedResponsesArray;
	}

	public Boolean getIsConvertedToWorkOrder() {
		return isConvertedToWorkOrder;
	}

	public void setIsConvertedToWorkOrder(Boolean isConvertedToWorkOrder) {
		this.isConvertedToWorkOrder = isConvertedToWorkOrder;
	}

}

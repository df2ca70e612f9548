/*
 * JPA entity that persists one work order row in table work_order, with its scalar columns,
 * many-to-one links to a customer party, contact, location, estimate, tax, asset contract and
 * parent work order, and a cascaded one-to-one schedule. Line items and canned responses are kept
 * through join tables and loaded eagerly with the row. Two transient fields, staffList and
 * workOrderDetail, carry data for callers without being stored. The id-taking constructors build
 * partial instances, and convertCreateDatetoTimeZone rewrites createDate in place from UTC into a
 * given zone.
 */
package com.brataro.fieldomobify.pojo;

import com.brataro.fieldomobify.commons.DateConversions;

import java.util.ArrayList;
import java.util.Collections;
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
 * Annotations sit on fields, so the provider reads and writes the fields directly and the getters
 * and setters do not take part in persistence.
 */
@Entity
@Table(name = "work_order")
public class WorkOrder {

	/**
	 * Null until the provider assigns a value on first persist; the generation strategy is the
	 * provider default.
	 */
	@Id @GeneratedValue	@Column(name="work_order_id") 
	private Long id;
	
	/**
	 * Required and non-empty when validated, yet not unique, so several work orders may share one
	 * job number.
	 */
	@NotNull(message="may not be empty") @NotEmpty @Column(name= "job_number", nullable = false, unique= false)
	private String jobNumber;
	
	@Column(name = "work_order_number", length = 30)
	private String workOrderNumber;

	@ManyToOne @JoinColumn(name="fk_party_id") 	
	private Party party;	
	
	@ManyToOne @JoinColumn(name="fk_partyContact_id") 
	private PartyContact partyContact;
	
	@ManyToOne @JoinColumn(name="fk_location_id") 
	private Sku location;
	
	/**
	 * Cascade ALL means persisting, merging or removing a work order does the same to its schedule
	 * row.
	 */
	@OneToOne( cascade = CascadeType.ALL)
	@JoinColumn(name = "fk_work_order_schedule_id") 
	private EstimateWorkSchedule workOrderSchedule;
	
	@ManyToOne @JoinColumn(name="fk_estimate_id") 
	private Estimate estimate;
	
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
	
	@Column(name = "detail_desc", length = 1000)
	private String detailDesc;
	
	@Column(name = "format" , length = 50)
	private String format;
	
	@Column(name = "is_active")
	private Boolean isActive;
	
	@Column(name ="total")
	private Double total;
	
	@Column(name ="sub_total")
	private Double subTotal;
	
	@Column(name ="tax_amount")
	private Double taxAmount;

	@ManyToOne @JoinColumn(name="fk_tax_id") 
	private Tax tax;
	
	@ManyToOne @JoinColumn(name="fk_assetContract_id") 
	private AssetContract assetContract;
	
	/**
	 * Plain numeric column, not a mapped relation, so nothing checks it against another table.
	 */
	@Column(name="client_id")
	private Long client_id;
	
	/**
	 * Loaded together with the work order, and every operation cascades. Details are linked
	 * through a join table rather than a key on the detail row, so removing one from the list
	 * deletes its join row.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade=CascadeType.ALL)
	@JoinTable(name="workorder_has_workOrder_detail",
            joinColumns = {@JoinColumn(name="work_order_id")},
            inverseJoinColumns ={@JoinColumn(name="Workorder_detail_id") })
	private List<WorkOrderDetail> workOrderDetailArray = new ArrayList<WorkOrderDetail>();
	
	/**
	 * Also eager, and cascaded for save, merge and refresh. Deleting a work order removes only the
	 * join rows; the linked CannedResponses rows may be shared and are kept.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany( cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinTable(name="workorder_has_canned_responses", 
		joinColumns = { @JoinColumn(name="work_order_id") }, 
		inverseJoinColumns ={ @JoinColumn(name="canned_responses_id") }  )
	private List<CannedResponses> cannedResponsesArray = new ArrayList<CannedResponses>();
	
	@Column(name="is_converted_to_invoice")
	private Boolean isConvertedToInvoice;
	
	@Column(name = "is_recurring")
	private Boolean isRecurring;
	
	@Column(name = "sequence_number")
	private Integer sequenceNumber;
	
	/**
	 * Self-reference: a work order may point at another work order through fk_workorder_id.
	 */
	@ManyToOne @JoinColumn(name = "fk_workorder_id")
	private WorkOrder parentWorkOrder;
	
	/**
	 * New instances start at false, but rows loaded with a null column leave it null, which
	 * getWoCounted handles.
	 */
	@Column(name = "work_order_counted_in_treatment") 
	private Boolean woCounted = false;
	
	/**
	 * Not persisted; it only holds contacts for the caller and is lost when the entity is
	 * reloaded.
	 */
	@Transient
	private List<PartyContact> staffList = new ArrayList<PartyContact>();
	
	/**
	 * Not persisted and package-private; only the constructors and setWorkOrderDetail fill it.
	 */
	@Transient
	WorkOrderDetail workOrderDetail;
	
	public WorkOrder() {
	}

	public Sku getLocation() {
		return location;
	}

	public void setLocation(Sku location) {
		this.location = location;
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

	public List<PartyContact> getStaffList() {
		return staffList;
	}

	/**
	 * Sorts the caller's own list in place by the natural order of PartyContact before keeping
	 * that same reference. A null or empty list is stored as given without sorting.
	 */
	public void setStaffList(List<PartyContact> staffList) {
		if(staffList!=null && staffList.size()>0) {
			Collections.sort(staffList);
		}	
		
		this.staffList = staffList;
	}

	public List<CannedResponses> getCannedResponsesArray() {
		return cannedResponsesArray;
	}

	public void setCannedResponsesArray(List<CannedResponses> cannedResponsesArray) {
		this.cannedResponsesArray = cannedResponsesArray;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Primitive overload so a long value can be passed directly; it is boxed into the Long field.
	 * A call with null binds to the Long version.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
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

	public EstimateWorkSchedule getWorkOrderSchedule() {
		return workOrderSchedule;
	}

	public void setWorkOrderSchedule(EstimateWorkSchedule workOrderSchedule) {
		this.workOrderSchedule = workOrderSchedule;
	}

	public Estimate getEstimate() {
		return estimate;
	}

	public void setEstimate(Estimate estimate) {
		this.estimate = estimate;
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

	public List<WorkOrderDetail> getWorkOrderDetailArray() {
		return workOrderDetailArray;
	}

	public void setWorkOrderDetailArray(List<WorkOrderDetail> workOrderDetailArray) {
		this.workOrderDetailArray = workOrderDetailArray;
	}

	public Boolean getIsConvertedToInvoice() {
		return isConvertedToInvoice;
	}

	public void setIsConvertedToInvoice(Boolean isConvertedToInvoice) {
		this.isConvertedToInvoice = isConvertedToInvoice;
	}
	
	public AssetContract getAssetContract() {
		return assetContract;
	}

	public void setAssetContract(AssetContract assetContract) {
		this.assetContract = assetContract;
	}

	public String getDetailDesc() {
		return detailDesc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}

	/**
	 * Includes only four fields, and it prints staffList and workOrderDetail through their own
	 * toString methods.
	 */
	@Override
	public String toString() {
		return "WorkOrder [id=" + id + ", isConvertedToInvoice=" + isConvertedToInvoice + ", staffList=" + staffList
				+ ", workOrderDetail=" + workOrderDetail + "]";
	}

	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}
	
	/**
	 * Builds a partial instance for read-only use: unlisted fields stay at their defaults, so both
	 * lists are empty, woCounted is false and every other reference is null. Saving such an
	 * instance would store those empty values.
	 */
	public WorkOrder(long id, String jobNumber, String workOrderNumber, String jobName, 
			WorkOrderDetail workOrderDetail, Party party) {
		super();
		this.id = id;
		this.jobNumber = jobNumber;
		this.workOrderNumber = workOrderNumber;
		this.jobName = jobName;
		this.workOrderDetail = workOrderDetail;
		this.party = party;
	}
	
	/**
	 * Same as the constructor before it, but also sets location.
	 */
	public WorkOrder(long id, String jobNumber, Sku location, String workOrderNumber, String jobName, 
			WorkOrderDetail workOrderDetail, Party party) {
		super();
		this.id = id;
		this.jobNumber = jobNumber;
		this.location = location;
		this.workOrderNumber = workOrderNumber;
		this.jobName = jobName;
		this.workOrderDetail = workOrderDetail;
		this.party = party;
	}
	
	

	/**
	 * Leaves party null, unlike the two constructors before it.
	 */
	public WorkOrder(long id, String jobNumber, String workOrderNumber, String jobName,
			WorkOrderDetail workOrderDetail) {
		super();
		this.id = id;
		this.jobNumber = jobNumber;
		this.workOrderNumber = workOrderNumber;
		this.jobName = jobName;
		this.workOrderDetail = workOrderDetail;
	}

	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	public Boolean getIsRecurring() {
		return isRecurring;
	}

	public void setIsRecurring(Boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public WorkOrder getParentWorkOrder() {
		return parentWorkOrder;
	}

	public void setParentWorkOrder(WorkOrder parentWorkOrder) {
		this.parentWorkOrder = parentWorkOrder;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Turns a null flag into false and writes that back into the field, so every later read of the
	 * field sees false too. For example, a row loaded with a null column reports false here.
	 */
	public Boolean getWoCounted() {
		if(woCounted == null) woCounted = false;
		return woCounted;
	}

	public void setWoCounted(Boolean woCounted) {
		this.woCounted = woCounted;
	}
	
	/**
	 * Passes the current createDate as a UTC time and stores the result in its place. A second
	 * call feeds the converted value back in as if it were still UTC.
	 */
	public void convertCreateDatetoTimeZone(String timeZone) {
		this.createDate = DateConversions.convertTimeZone(this.getCreateDate(), "UTC", timeZone);
	}

}

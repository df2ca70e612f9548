/*
 * Persists one line of a work order: a material, service or role with quantity, price, amount and
 * tax, plus eagerly loaded staff, schedule and attachment collections stored through join tables.
 * Callers fill several transient fields after loading: the parent work order, comments, material
 * consumptions and timesheets. The getters that read those fields recompute display values on
 * every call: material cost and its line-by-line breakdown, service and travel hours as text, and
 * assigned staff names. Some getters also write defaults back into persisted fields, so reading a
 * value can change what is later saved.
 */
package com.brataro.fieldomobify.pojo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "work_order_detail")
public class WorkOrderDetail {
	@Override
	public String toString() {
		// Reads fields directly rather than through getters, so derived values such as
		// materialcost, serviceManHours and assignedStaff show whatever was last computed or set,
		// possibly null.
		return "WorkOrderDetail [id=" + id + ", material=" + material + ", service=" + service + ", role=" + role
				+ ", qty=" + qty + ", price=" + price + ", amount=" + amount + ", hideEstimate=" + hideEstimate
				+ ", tax=" + tax + ", taxPercentage=" + taxPercentage + ", taxName=" + taxName + ", customerRating="
				+ customerRating + ", rating=" + rating + ", averageRating=" + averageRating + ", isFeedback="
				+ isFeedback + ", staffList=" + staffList + ", staffSchedule=" + staffSchedule + ", attachmentList="
				+ attachmentList + ", isRecurring=" + isRecurring + ", shortDesc=" + shortDesc + ", workOrder="
				+ workOrder + ", comments=" + comments + ", materialConsumptions=" + materialConsumptions
				+ ", wdTimeSheets=" + wdTimeSheets + ", materialcost=" + materialcost + ", serviceManHours="
				+ serviceManHours + ", travelManHours=" + travelManHours + ", materialconsumptionString="
				+ materialconsumptionString + ", assignedStaff=" + assignedStaff + "]";
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "Workorder_detail_id")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "fk_material_id")
	private Material material;

	@ManyToOne
	@JoinColumn(name = "fk_service_id")
	private Service service;

	@ManyToOne
	@JoinColumn(name = "fk_role_id")
	private Role role;

	@Column(name = "qty")
	private Double qty;

	@Column(name = "price")
	private Double price;

	@Column(name = "amount")
	private Double amount;

	@Column(name = "hide_estimate")
	private Boolean hideEstimate;

	@Column(name = "tax")
	private Double tax;

	@Column(name = "tax_percentage")
	private Double taxPercentage;

	@Column(name = "tax_name")
	private String taxName;

	@Column(name = "customer_rating")
	private Double customerRating;

	/**
	 * Not stored; getRating overwrites it from customerRating on each call, so a value given to
	 * setRating lasts only until the next read.
	 */
	@Transient
	private int rating = 0;

	@Transient
	private Double averageRating;

	/**
	 * Kept in its own column, separate from isFeedback below; the two flags are set independently
	 * of each other.
	 */
	@Column(name = "feedback_flag")
	private boolean feedback_flag = false;

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Double getTax() {
		return tax;
	}

	public void setTax(Double tax) {
		this.tax = tax;
	}

	public Double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(Double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public String getTaxName() {
		return taxName;
	}

	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}

	public boolean isFeedback_flag() {
		return feedback_flag;
	}

	public void setFeedback_flag(boolean feedback_flag) {
		this.feedback_flag = feedback_flag;
	}

	@Column(name = "is_feedback")
	private Boolean isFeedback = false;

	public Boolean getIsFeedback() {
		return isFeedback;
	}

	public void setIsFeedback(Boolean isFeedback) {
		this.isFeedback = isFeedback;
	}

	public Double getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(Double averageRating) {
		this.averageRating = averageRating;
	}

	public int getRating() {
		// getCustomerRating never returns null because it replaces null with 0.0, so this branch
		// always runs and the rating is the stored rating truncated: 4.7 becomes 4, and a missing
		// rating becomes 0.
		if (getCustomerRating() != null) {
			rating = getCustomerRating().intValue();
		}
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	/**
	 * Loaded together with the detail, and with CascadeType.ALL every persist, merge or remove of
	 * the detail is applied to the linked contacts as well.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "workOrderdetail_has_staff", joinColumns = {
			@JoinColumn(name = "work_order_id") }, inverseJoinColumns = { @JoinColumn(name = "partycontact_id") })
	private List<PartyContact> staffList = new ArrayList<>();
	
	/**
	 * Same eager loading and full cascade; getAssignedStaff and convertDateToTimeZone both walk
	 * this list.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "workorder_detail_has_schedule", joinColumns = {
			@JoinColumn(name = "work_order_id") }, inverseJoinColumns = { @JoinColumn(name = "wod_schedule_id") })
	private List<WorkOrderDetailSchedule> staffSchedule = new ArrayList<>();

	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany(cascade = CascadeType.ALL)
	@JoinTable(name = "workorder_detail_has_attachment", joinColumns = {
			@JoinColumn(name = "work_order_detail_id") }, inverseJoinColumns = { @JoinColumn(name = "attachment_id") })
	private List<Attachment> attachmentList = new ArrayList<>();

	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public List<PartyContact> getStaffList() {
		return staffList;
	}

	public void setStaffList(List<PartyContact> staffList) {
		this.staffList = staffList;
	}

	@Column(name = "isRecurring")
	private Boolean isRecurring;

	@Column(name = "short_desc",length=500)
	private String shortDesc;

	/**
	 * Not persisted; the two-argument constructor sets it, otherwise callers must supply it after
	 * loading.
	 */
	@Transient
	WorkOrder workOrder;
	@Transient
	List<Comments> comments = new ArrayList<Comments>();
	/**
	 * Input for getMaterialcost and getMaterialconsumptionString; it starts empty, and a null list
	 * is treated like an empty one.
	 */
	@Transient
	List<WodServiceMaterialConsumption> materialConsumptions = new ArrayList<>();

	/**
	 * Input for getServiceManHours and getTravelManHours, which split the entries by their type
	 * value.
	 */
	@Transient
	List<WDTimeSheet> wdTimeSheets = new ArrayList<>();

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getIsRecurring() {
		return isRecurring;
	}

	public void setIsRecurring(Boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getPrice() {
		// Replaces a missing price with 0.0 in the field itself, so after the first read the
		// entity holds 0.0 rather than null, and a later save would write that value.
		if (price == null) {
			price = 0.00;
		}
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Boolean getHideEstimate() {
		return hideEstimate;
	}

	public void setHideEstimate(Boolean hideEstimate) {
		this.hideEstimate = hideEstimate;
	}

	public List<WorkOrderDetailSchedule> getStaffSchedule() {
		return staffSchedule;
	}

	public void setStaffSchedule(List<WorkOrderDetailSchedule> staffSchedule) {
		this.staffSchedule = staffSchedule;
	}

	public WorkOrder getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(WorkOrder workOrder) {
		this.workOrder = workOrder;
	}

	public List<Comments> getComments() {
		return comments;
	}

	public void setComments(List<Comments> comments) {
		this.comments = comments;
	}

	public List<WodServiceMaterialConsumption> getMaterialConsumptions() {
		return materialConsumptions;
	}

	public void setMaterialConsumptions(List<WodServiceMaterialConsumption> materialConsumptions) {
		this.materialConsumptions = materialConsumptions;
	}

	public List<WDTimeSheet> getWdTimeSheets() {
		return wdTimeSheets;
	}

	public void setWdTimeSheets(List<WDTimeSheet> wdTimeSheets) {
		this.wdTimeSheets = wdTimeSheets;
	}

	/**
	 * Builds a lighter view of an existing detail tied to the given work order. staffSchedule and
	 * attachmentList are the same list objects as the source's, so a change made through either
	 * object shows in both. Pricing, material and tax fields stay null.
	 */
	public WorkOrderDetail(WorkOrderDetail workOrderDetail, WorkOrder workorder) {
		super();
		this.service = workOrderDetail.getService();
		this.staffSchedule = workOrderDetail.getStaffSchedule();
		this.workOrder = workorder;
		this.id = workOrderDetail.getId();
		this.customerRating = workOrderDetail.getCustomerRating();
		this.attachmentList = workOrderDetail.getAttachmentList();
	}

	public WorkOrderDetail() {
		super();
	}

	/**
	 * Copies the pricing, item and tax fields into a new detail. id stays null, so persisting it
	 * creates a new row, and the staff, schedule and attachment lists start empty instead of being
	 * shared.
	 */
	public WorkOrderDetail(WorkOrderDetail workorderDetail2) {
		this.amount = workorderDetail2.amount;
		this.hideEstimate = workorderDetail2.hideEstimate;
		this.isRecurring = false; // the copy itself is never marked recurring
		this.material = workorderDetail2.material;
		this.price = workorderDetail2.price;
		this.qty = workorderDetail2.qty;
		this.role = workorderDetail2.role;
		this.service = workorderDetail2.service;
		this.tax = workorderDetail2.tax;
		this.taxName = workorderDetail2.taxName;
		this.taxPercentage = workorderDetail2.taxPercentage;

	}

	String materialconsumptionString;

	public String getMaterialconsumptionString() {
		{
			// Both the text and materialcost are rebuilt from scratch on each call, so a value
			// passed to either setter is overwritten here.
			materialconsumptionString = "";
			materialcost = 0.00;
			if (materialConsumptions != null && materialConsumptions.size() > 0) {
				for (WodServiceMaterialConsumption consumptionMaterial : materialConsumptions) {
					if (consumptionMaterial != null && consumptionMaterial.getMaterial() != null) {
						// Skips an entry when its billing cost or quantity is missing or the
						// quantity is not positive. For a cost of 10 and a quantity of 3, 30 is
						// added to the total and one line ending in <br> is appended.
						if (consumptionMaterial.getMaterial().getBillingCost() != null
								&& consumptionMaterial.getQuantity() != null && consumptionMaterial.getQuantity() > 0) {
							materialcost += consumptionMaterial.getMaterial().getBillingCost()
									* consumptionMaterial.getQuantity();
							materialconsumptionString += consumptionMaterial.getMaterial().getName() + "Qty :"
									+ consumptionMaterial.getQuantity() + "Cost :"
									+ consumptionMaterial.getMaterial().getBillingCost() + " Amount :"
									+ consumptionMaterial.getMaterial().getBillingCost().doubleValue()
											* consumptionMaterial.getQuantity().doubleValue()
									+ "<br>";
						}
					}
				}
			}
			// Appends the total line only when at least one entry contributed, so an empty or
			// fully skipped list yields an empty string.
			if (materialcost > 0)
				materialconsumptionString += "Total Amount :" + materialcost;
		}
		return materialconsumptionString;
	}

	public void setMaterialconsumptionString(String materialconsumptionString) {
		this.materialconsumptionString = materialconsumptionString;
	}

	public Double getMaterialcost() {
		// Applies the same summing rule as getMaterialconsumptionString without building text; the
		// result is never null and is 0.0 when nothing counts.
		materialcost = 0.00;
		if (materialConsumptions != null && materialConsumptions.size() > 0) {
			for (WodServiceMaterialConsumption consumptionMaterial : materialConsumptions) {
				if (consumptionMaterial != null && consumptionMaterial.getMaterial() != null) {
					if (consumptionMaterial.getMaterial().getBillingCost() != null
							&& consumptionMaterial.getQuantity() != null && consumptionMaterial.getQuantity() > 0) {
						materialcost += consumptionMaterial.getMaterial().getBillingCost()
								* consumptionMaterial.getQuantity();
					}
				}
			}
		}
		return materialcost;
	}

	public void setMaterialcost(Double materialcost) {
		this.materialcost = materialcost;
	}

	@Transient
	private Double materialcost;
	@Transient
	private String serviceManHours;
	@Transient
	private String travelManHours;

	public String getServiceManHours() {
		{
			// Sums totalHours over timesheets whose type is 1, ignoring entries with non-positive
			// totals. Entries of 1.5 and 0.75 hours sum to 2.25, which is shown as 2Hrs , 15
			// minute.
			Double hour = 0.00;
			try {
				if (wdTimeSheets != null && wdTimeSheets.size() > 0) {
					for (WDTimeSheet consumptionManpower : wdTimeSheets) {
						if (consumptionManpower != null) {
							if (consumptionManpower != null && consumptionManpower.getType() != null
									&& consumptionManpower.getType() == 1) {
								if (consumptionManpower.getTotalHours() > 0) {
									hour += consumptionManpower.getTotalHours();
								}
							}
						}
					}
				}
				serviceManHours = getDisplayTime(hour);
				System.out.println("serviceManHours" + wdTimeSheets + "  " + serviceManHours + "  " + hour);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return serviceManHours;
	}

	public void setServiceManHours(String serviceManHours) {
		this.serviceManHours = serviceManHours;
	}

	public String getTravelManHours() {
		{
			// Mirror of getServiceManHours for timesheets of type 2, with the same exception
			// handling for travelManHours.
			Double hour = 0.00;
			try {
				if (wdTimeSheets != null && wdTimeSheets.size() > 0) {
					for (WDTimeSheet consumptionManpower : wdTimeSheets) {
						if (consumptionManpower != null) {
							if (consumptionManpower != null && consumptionManpower.getType() != null
									&& consumptionManpower.getType() == 2) {
								if (consumptionManpower.getTotalHours() > 0) {
									hour += consumptionManpower.getTotalHours();
								}
							}
						}
					}
				}
				travelManHours = getDisplayTime(hour);
				System.out.println("getTravelManHours" + wdTimeSheets + "  " + travelManHours + "  " + hour);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return travelManHours;
	}

	public void setTravelManHours(String travelManHours) {
		this.travelManHours = travelManHours;
	}

	/**
	 * Turns a decimal hour count into text. Null, zero or negative input gives an empty string.
	 * Otherwise the hours are multiplied by 60, whole hours are split off only when the minutes
	 * exceed 60, and leftover minutes are truncated. 0.5 gives 30 minute, 2.25 gives 135 minutes
	 * and then 2Hrs , 15 minute, and exactly 1.0 gives 60 minute.
	 */
	public String getDisplayTime(Double hour) {
		String minHour = "";
		if (hour != null && hour > 0) {
			Double min = hour * 60;
			Integer hrs = 0;
			if (min > 60) {
				hrs = min.intValue() / 60;
				min -= hrs * 60;
			}
			if (hrs > 0) {
				minHour += hrs + "Hrs , ";
			}
			minHour += min.intValue() + " minute";
		}
		return minHour;
	}

	@Transient
	String assignedStaff;

	public String getAssignedStaff() {
		// Joins the first names of scheduled staff with " , " between them, skipping entries with
		// no staff. When the schedule is null or empty the field is left untouched, so the last
		// set or computed value, or null, is returned.
		if (staffSchedule != null && staffSchedule.size() > 0) {
			String staff = "";
			for (WorkOrderDetailSchedule orderDetailSchedule : staffSchedule) {
				if (orderDetailSchedule.getStaff() != null) {
					staff += (staff.equals("") ? "" : " , ") + orderDetailSchedule.getStaff().getFirstName();
				}
			}
			assignedStaff = staff;
		}
		return assignedStaff;
	}

	public void setAssignedStaff(String assignedStaff) {
		this.assignedStaff = assignedStaff;
	}

	/**
	 * Each schedule entry rewrites its start and end dates from UTC into the given zone in place,
	 * so calling this twice on the same loaded object shifts the dates twice.
	 */
	public void convertDateToTimeZone(String timezone) {
		if (staffSchedule != null && staffSchedule.size() > 0) {
			String staff = "";
			for (WorkOrderDetailSchedule orderDetailSchedule : staffSchedule) {
				orderDetailSchedule.convertDateToTimezone(timezone);
			}
		}
	}

	public Double getCustomerRating() {
		// Writes 0.0 back into the field when no rating is stored, which is also why getRating
		// always takes its value from here.
		if (customerRating == null) {
			customerRating = 0.0;
		}
		return customerRating;
	}

	public void setCustomerRating(Double customerRating) {
		this.customerRating = customerRating;
	}

}

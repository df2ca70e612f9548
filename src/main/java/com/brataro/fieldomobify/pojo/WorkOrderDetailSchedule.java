/*
 * Persists one staffing slot for a work order line: start and end dates, the assigned contact, a
 * status, a resolve date and a resolve status. The parent work order and detail are transient
 * back-links set by the copying constructor or by setters, and are not stored with the slot.
 * convertDateToTimezone rewrites the dates from UTC into a caller's zone for display. compareTo
 * lets lists of slots be sorted by the first role of each assigned staff member.
 */
package com.brataro.fieldomobify.pojo;

import com.brataro.fieldomobify.commons.DateConversions;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "work_order_detail_schedule")
public class WorkOrderDetailSchedule implements Comparable<WorkOrderDetailSchedule> {

	@Id
	@Column(name = "wod_schedule_id")
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	@Column(name = "start_date")
	private Date startDate;

	@Column(name = "end_date")
	private Date endDate;

	@ManyToOne
	@JoinColumn(name = "fk_staff_id")
	private PartyContact staff;

	@Column(name = "status")
	private String status;

	public WorkOrderDetailSchedule() {
		super();

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public PartyContact getStaff() {
		return staff;
	}

	public void setStaff(PartyContact staff) {
		this.staff = staff;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Copies the stored fields of another slot, keeping its id, and attaches the given work order
	 * and detail as transient back-links.
	 */
	public WorkOrderDetailSchedule(WorkOrderDetailSchedule wodSchedule, WorkOrder workorder,
			WorkOrderDetail workorderDeatil2) {
		super();
		this.id = wodSchedule.getId();
		this.endDate = wodSchedule.getEndDate();
		this.startDate = wodSchedule.getStartDate();
		this.staff = wodSchedule.getStaff();
		this.status = wodSchedule.getStatus();
		this.workOrder = workorder;
		this.workOrderDetail = workorderDeatil2;
	}

	@Transient
	private WorkOrder workOrder;

	@Transient
	private WorkOrderDetail workOrderDetail;

	public WorkOrder getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(WorkOrder workOrder) {
		this.workOrder = workOrder;
	}

	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}

	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	@Column(name = "service_resolve_date")
	private Date serviceResolveDate;

	public Date getServiceResolveDate() {
		return serviceResolveDate;
	}

	public void setServiceResolveDate(Date serviceResolveDate) {
		this.serviceResolveDate = serviceResolveDate;
	}

	/**
	 * Orders slots by the id of the first entry in each staff member's contact roles, compared as
	 * int. Both sides need a staff member with a positive id and a non-empty role list. Otherwise,
	 * or on any exception, which is printed, the slots compare as equal and keep their relative
	 * order under a stable sort.
	 */
	@Override
	public int compareTo(WorkOrderDetailSchedule comparetime) {
		try {
			if (this.staff != null && this.staff.getId() > 0 && comparetime.staff != null
					&& comparetime.staff.getId() > 0) {
				if (this.staff.getPartyContactRoles() != null && comparetime.staff != null
						&& comparetime.staff.getPartyContactRoles() != null) {
					if (this.staff.getPartyContactRoles().size() > 0
							&& comparetime.staff.getPartyContactRoles().size() > 0) {
						Role partyContactRole = (Role) this.staff.getPartyContactRoles().get(0);
						Role compareTimeStartDate = (Role) comparetime.staff.getPartyContactRoles().get(0);
						if (partyContactRole != null && compareTimeStartDate != null) {
							return Integer.compare(partyContactRole.getId().intValue(),
									compareTimeStartDate.getId().intValue());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String toString() {
		return "WorkOrderDetailSchedule [id=" + id + ", startDate=" + startDate + ", endDate=" + endDate + ", staff="
				+ staff + ", status=" + status + ", serviceResolveDate=" + serviceResolveDate + ", resolveStatus="
				+ resolveStatus + ", workOrder=" + workOrder + ", workOrderDetail=" + workOrderDetail + "]";
	}

	/**
	 * Replaces both dates with their conversion from UTC to the given zone; repeating it converts
	 * again, so apply it once per loaded slot.
	 */
	public void convertDateToTimezone(String timezone) {
		this.startDate = DateConversions.convertTimeZone(this.startDate, "UTC", timezone);
		this.endDate = DateConversions.convertTimeZone(this.endDate, "UTC", timezone);
	}
	
	@Column(name = "resolve_status")
	private String resolveStatus;

	public String getResolveStatus() {
		return resolveStatus;
	}

	public void setResolveStatus(String resolveStatus) {
		this.resolveStatus = resolveStatus;
	}

}

package com.brataro.fieldomobify.scheduler.view;

import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;

/**
 * One scheduler event. Dates are "yyyy-MM-dd HH:mm" strings, section_id is the staff column ("0"
 * or "-1" when there is none), and text and tooltip are HTML. Fields are public, with setters
 * for the values filled in after construction.
 */
public class ScheduledTaskVM {

	public String start_date;
	public String end_date;
	public String text;
	public String section_id;
	public String serviceId;
	public String event_id;
	public String color;
	public String tooltip;
	public String assigndToStaff;
	public String wodID;
	public String type;
	public String refId;

	/**
	 * Only these five are set here; event_id, color, tooltip and the rest stay null until their
	 * setters run.
	 */
	public ScheduledTaskVM(String start_date, String end_date, String text, String section_id, String serviceId) {
		this.start_date = start_date;
		this.end_date = end_date;
		this.text = text;
		this.section_id = section_id;
		this.serviceId = serviceId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Builds the HTML tooltip from the work order (number, job name, customer) and, when given,
	 * the schedule (status and staff).
	 */
	public void setTooltip(WorkOrder workOrder, WorkOrderDetailSchedule schedule) {
		// If both arguments are null, the tooltip is the empty string, not null.
		StringBuilder sb = new StringBuilder();
		if (workOrder != null) {
			// Every value is escaped because the tooltip is HTML, and escape turns a null value
			// into nothing rather than "null".
			sb.append("<b>Work Order:</b> ").append(escape(workOrder.getWorkOrderNumber()));
			sb.append("<br><b>Job:</b> ").append(escape(workOrder.getJobName()));
			if (workOrder.getParty() != null) {
				sb.append("<br><b>Customer:</b> ").append(escape(workOrder.getParty().getPartyName()));
			}
		}
		// The status and staff lines begin with <br>, so without a work order the tooltip starts
		// with a line break.
		if (schedule != null) {
			sb.append("<br><b>Status:</b> ").append(escape(schedule.getStatus()));
			if (schedule.getStaff() != null) {
				sb.append("<br><b>Staff:</b> ").append(escape(schedule.getStaff().getFullName()));
			}
		}
		this.tooltip = sb.toString();
	}

	public void setAssigndToStaff(String assigndToStaff) {
		this.assigndToStaff = assigndToStaff;
	}

	public void setWodID(String wodID) {
		this.wodID = wodID;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		// & must be replaced first, or the &lt; and other entities made later would become
		// &amp;lt;. For example, a<b becomes a&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}

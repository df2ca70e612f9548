/*
 * A JPA entity that records one parameter answer for a work order detail. It points to a
 * ServiceCallReportParamterValues row and a WorkOrderDetail row, and holds a free-text value
 * stored in text_value. Neither many-to-one cascades, so both target rows must already be
 * persisted when this one is flushed.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "wod_service_call_report_parameters")
public class WodServiceCallReportParameters {
	
	@Id
	@Column(name = "id")
	@GeneratedValue
	private Long id;
	
	/**
	 * Links to the chosen parameter value through fk_parameter_value. It may be null, since the
	 * mapping sets no optional flag and no column constraint.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_parameter_value")
	private ServiceCallReportParamterValues parameterValue;
	
	/**
	 * Stored separately from parameterValue, and nothing here requires either one to be set.
	 */
	@Column(name = "text_value")
	private String textvalue;
	
	/**
	 * Package-private, so code in the same package can assign it without calling
	 * setWorkOrderDetail.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_work_order_detail")
	WorkOrderDetail workOrderDetail;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ServiceCallReportParamterValues getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(ServiceCallReportParamterValues parameterValue) {
		this.parameterValue = parameterValue;
	}

	public String getTextvalue() {
		return textvalue;
	}

	public void setTextvalue(String textvalue) {
		this.textvalue = textvalue;
	}

	public WorkOrderDetail getWorkOrderDetail() {
		return workOrderDetail;
	}

	public void setWorkOrderDetail(WorkOrderDetail workOrderDetail) {
		this.workOrderDetail = workOrderDetail;
	}

	

}

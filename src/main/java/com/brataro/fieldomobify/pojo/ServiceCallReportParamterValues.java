/*
 * Maps one selectable value of a service call report parameter to table
 * service_call_report_paramter_values. Each row points at its parameter through
 * fk_service_call_report_parameters_id.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One possible value of a service call report parameter.
 */
@Entity
@Table(name = "service_call_report_paramter_values")
public class ServiceCallReportParamterValues implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	/**
	 * The option text itself.
	 */
	@Column(name = "parameter_value")
	private String parameterValue;

	/**
	 * Owning side of ServiceCallReportParameters.callReportParamterValues.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_service_call_report_parameters_id")
	private ServiceCallReportParameters serviceCallReportParameters;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public ServiceCallReportParameters getServiceCallReportParameters() {
		return serviceCallReportParameters;
	}

	/**
	 * Setting this links the value to its parameter in the database. Adding the value to the
	 * parameter's list alone does not write that link.
	 */
	public void setServiceCallReportParameters(ServiceCallReportParameters serviceCallReportParameters) {
		this.serviceCallReportParameters = serviceCallReportParameters;
	}

}

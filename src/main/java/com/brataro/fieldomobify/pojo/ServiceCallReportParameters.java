/*
 * A JPA entity for one parameter of a service-call report, with a label, a type and a reading
 * flag. Each parameter points to its ServiceCallReport and holds a list of
 * ServiceCallReportParamterValues. That list is loaded together with the parameter on every fetch.
 * Every JPA operation cascades to it, so persisting, merging or removing a parameter does the same
 * to its values. The description is held only in memory.
 */
package com.brataro.fieldomobify.pojo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "service_call_report_paramters")
public class ServiceCallReportParameters {

	/**
	 * A primitive long, so an unsaved parameter reads 0 rather than null until the provider
	 * assigns an id.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * The label property is stored in the column named "lable".
	 */
	@Column(name = "lable")
	private String label;

	@Column(name = "type")
	private String type;

	/**
	 * Not persisted, so it is null on every parameter freshly loaded from the database.
	 */
	@Transient
	private String description;

	/**
	 * Can be null as well as true or false, because it is a Boolean wrapper.
	 */
	@Column(name = "is_reading")
	private Boolean is_reading;

	/**
	 * Removing a parameter does not remove its ServiceCallReport.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "fk_service_call_report_id")
	private ServiceCallReport serviceCallReport;
	
	/**
	 * mappedBy places the foreign key on each value's serviceCallReportParameters field. A value
	 * added here is linked in the database only when that field also points back to this
	 * parameter.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL,mappedBy="serviceCallReportParameters")
	List<ServiceCallReportParamterValues> callReportParamterValues=new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ServiceCallReport getServiceCallReport() {
		return serviceCallReport;
	}

	public void setServiceCallReport(ServiceCallReport serviceCallReport) {
		this.serviceCallReport = serviceCallReport;
	}

	public List<ServiceCallReportParamterValues> getCallReportParamterValues() {
		return callReportParamterValues;
	}

	public void setCallReportParamterValues(List<ServiceCallReportParamterValues> callReportParamterValues) {
		this.callReportParamterValues = callReportParamterValues;
	}

	public Boolean getIs_reading() {
		return is_reading;
	}

	public void setIs_reading(Boolean is_reading) {
		this.is_reading = is_reading;
	}
	
	
	
}

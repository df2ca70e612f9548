/*
 * Maps one parameter_values row: an id, a value string and the Parameter it belongs to, stored as
 * fk_parameter_id. Setting parameter is what records the link in the database.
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
 * One possible value of an asset type parameter.
 */
@Entity
@Table(name = "parameter_values")
public class ParameterValues implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "value")
	private String value;

	/**
	 * Owning side of Parameter.possibleValues.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_parameter_id")
	private Parameter parameter;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * Must point to the parameter whose possibleValues holds this row; if left null, the cascade
	 * saves the row with a null fk_parameter_id.
	 */
	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

}

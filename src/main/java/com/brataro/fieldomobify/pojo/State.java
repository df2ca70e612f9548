package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Master state row from table "state", with the name of its country.
 */
@Entity
@Table(name = "state")
public class State implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "state_name")
	private String stateName;

	/**
	 * Country as plain text, not a relation.
	 */
	@Column(name = "country_name")
	private String countryName;

	/**
	 * Not stored; the DAO fills it with the state's cities while its session is open.
	 */
	@Transient
	private List<City> cityList;

	public Long getId() {
		return id;
	}

	public String getStateName() {
		return stateName;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * Null unless the DAO filled it, because Hibernate does not load a transient field.
	 */
	public List<City> getCityList() {
		return cityList;
	}
}

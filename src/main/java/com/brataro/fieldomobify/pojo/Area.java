/*
 * Persistent area row of one client; its isActive flag decides whether AreaDAOImpl lists it as
 * active or as archived.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A named area (zone) a location can be placed in; reports group costs by it.
 */
@Entity
@Table(name = "area")
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null before the first save, so saveOrUpdate inserts the row; once the id is generated,
	 * saving again updates it.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "client_id")
	private Long client_id;

	/**
	 * A null flag matches neither the isActive = 1 query nor the isActive = 0 query, so such a row
	 * appears in neither list.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getClient_id() {
		return client_id;
	}

	public Boolean getIsActive() {
		return isActive;
	}
}

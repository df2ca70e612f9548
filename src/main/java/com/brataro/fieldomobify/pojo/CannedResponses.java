/*
 * JPA entity mapped to table canned_responses: a named text owned by one client through a plain
 * client_id column, with an active flag and a creation date, read and written through plain
 * getters and setters.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A reusable text a client can attach to estimates, work orders and invoices.
 */
@Entity
@Table(name = "canned_responses")
public class CannedResponses implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the persistence provider on insert; on a new instance the boxed id stays null
	 * until then.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	/**
	 * Length 1000 only shapes the column in generated DDL; nothing in Java checks the length of a
	 * description.
	 */
	@Column(name = "description", length = 1000)
	private String description;

	/**
	 * Boxed Boolean, so a row with a null is_active loads as null and unboxing it throws
	 * NullPointerException.
	 */
	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * The property is createDate while the column is created_date; HQL must use the property name.
	 */
	@Column(name = "created_date")
	private Date createDate;

	/**
	 * A plain Long, not a relation, so filtering by client compares this value with no join.
	 */
	@Column(name = "client_id")
	private Long client_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

}

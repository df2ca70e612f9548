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
 * Table "customer_group" holds two kinds of rows: customer groups (categories, isRoute false) and
 * routes (isRoute true), a route belonging to one branch. Archived rows have isActive false.
 */
@Entity
@Table(name = "customer_group")
public class CustomerGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Boxed, so a row saved without calling setIsRoute holds null and is neither a group nor a
	 * route.
	 */
	@Column(name = "is_route")
	private Boolean isRoute;

	@Column(name = "is_active")
	private Boolean isActive;

	@ManyToOne
	@JoinColumn(name = "fk_branch_id")
	private Branch branch;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsRoute(Boolean isRoute) {
		this.isRoute = isRoute;
	}

	/**
	 * Unboxed by callers, so a row with a null is_active throws NullPointerException there.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public Branch getBranch() {
		return branch;
	}

	public void setBranch(Branch branch) {
		this.branch = branch;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getClient_id() {
		return client_id;
	}

	public Boolean getIsRoute() {
		return isRoute;
	}
}

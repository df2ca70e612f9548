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
 * A client's branch (table "branch"), placed in a state and a city. Each client has one main
 * branch, marked with mainBranch 1; archived branches have isActive false.
 */
@Entity
@Table(name = "branch")
public class Branch implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "branch_name")
	private String name;

	/**
	 * The state is held both here and through city.state, and nothing in this class keeps the two
	 * in agreement.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_state_id")
	private State state;

	@ManyToOne
	@JoinColumn(name = "fk_city_id")
	private City city;

	/**
	 * This is a plain id column, not a relation, so no foreign key to the client is mapped.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Boxed, so a branch saved without calling setMainBranch stores null rather than 0.
	 */
	@Column(name = "main_branch")
	private Integer mainBranch;

	/**
	 * Column named isActive, as native SQL reads it (b.isActive).
	 */
	@Column(name = "isActive")
	private Boolean isActive;

	@Column(name = "created_by")
	private String createdBy;

	/**
	 * There is no setId, so the id comes only from the generator or from loading.
	 */
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	/**
	 * client_id, mainBranch, isActive and createdBy have setters only, so they are written through
	 * this class but never read back.
	 */
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setMainBranch(Integer mainBranch) {
		this.mainBranch = mainBranch;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

}

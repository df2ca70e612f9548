/*
 * JPA entity for a named city, tied to one State through the fk_state_id foreign key.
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
 * Master city row from table "city", belonging to one state.
 */
@Entity
@Table(name = "city")
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key column is city_id, not id, so native SQL must join on city_id.
	 */
	@Id
	@GeneratedValue
	@Column(name = "city_id")
	private Long id;

	@Column(name = "city_name")
	private String name;

	/**
	 * Many-to-one uses eager fetching by default, so loading a City also loads its State.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_state_id")
	private State state;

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

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}

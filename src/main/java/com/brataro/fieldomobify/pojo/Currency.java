/*
 * Entity for table currency that maps only its generated Long id, so a loaded row carries nothing
 * but its key.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Master currency row from table "currency", looked up by id.
 */
@Entity
@Table(name = "currency")
public class Currency implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so it is null on a new instance until an id is assigned.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}

/*
 * Lookup entity for table card_year that maps only a generated long id.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Lookup row for card expiry years.
 */
@Entity
@Table(name = "card_year")
public class CardYear implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so a new instance reads 0 until the provider assigns the key on insert.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}

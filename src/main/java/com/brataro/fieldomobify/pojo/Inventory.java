/*
 * Entity for table inventory: a quantity of one Sku held by a Party at a Location, owned by a
 * client through client_id. Party, Sku and Location are many-to-one foreign keys loaded eagerly by
 * default, and qty is a primitive double.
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
 * Links a party to a Sku (and the party's location) with a quantity, per client.
 */
@Entity
@Table(name = "inventory")
public class Inventory implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * A plain column, not a relation, so filtering by client compares this value directly.
	 */
	@Column(name = "client_id")
	private Long client_id;

	@ManyToOne
	@JoinColumn(name = "fk_party_id")
	private Party party;

	@ManyToOne
	@JoinColumn(name = "fk_sku_id")
	private Sku sku;

	/**
	 * Null when fk_location_id is empty.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_location_id")
	private Location location;

	/**
	 * Primitive double, so a new row starts at 0.0, and a null qty column cannot be loaded into
	 * it; adding 2.5 to a fresh instance gives 2.5.
	 */
	@Column(name = "qty")
	private double qty;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public Sku getSku() {
		return sku;
	}

	public void setSku(Sku sku) {
		this.sku = sku;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
}

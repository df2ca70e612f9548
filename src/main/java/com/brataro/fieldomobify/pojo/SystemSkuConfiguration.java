/*
 * A JPA entity that pairs two Sku rows, one stored under FK_SKU_SYSTEM_ID and one under
 * FK_SKU_Product_ID. Neither many-to-one has a cascade, so both Sku rows must already be persisted
 * when this row is flushed.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "system_sku_config")
public class SystemSkuConfiguration {

	/**
	 * AUTO leaves the choice of id generator to the persistence provider.
	 */
	@Id
	@Column(name = "PK_SYSTEMSKUID")
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "FK_SKU_SYSTEM_ID")
	private Sku skuSystem;

	@ManyToOne
	@JoinColumn(name = "FK_SKU_Product_ID")
	private Sku skuProduct;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Sku getSkuSystem() {
		return skuSystem;
	}

	public void setSkuSystem(Sku skuSystem) {
		this.skuSystem = skuSystem;
	}

	public Sku getSkuProduct() {
		return skuProduct;
	}

	public void setSkuProduct(Sku skuProduct) {
		this.skuProduct = skuProduct;
	}

	@Override
	public String toString() {
		// Embeds each Sku's own toString output.
		return "SystemSkuConfiguration [id=" + id + ", skuSystem=" + skuSystem + ", skuProduct=" + skuProduct + "]";
	}
}

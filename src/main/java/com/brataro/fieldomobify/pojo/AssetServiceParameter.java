package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A parameter entry of an AssetServiceDetails row. No caller reads anything but the row itself.
 */
@Entity
@Table(name = "asset_service_parameter")
public class AssetServiceParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the id is mapped. Other columns of asset_service_parameter are neither read nor written
	 * through this entity.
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

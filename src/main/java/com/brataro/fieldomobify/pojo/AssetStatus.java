/*
 * Maps an asset status row to its id and its owning client only, so nothing else is read or
 * written through this entity.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A client's asset status. Callers only look it up by id and client.
 */
@Entity
@Table(name = "asset_status")
public class AssetStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated on insert; null until then.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "client_id")
	private Long client_id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

}

package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * App publishing details entered in the admin portal, looked up by id.
 */
@Entity
@Table(name = "app_publish_details")
public class AppPublishDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a primitive long, so an unsaved instance has id 0 rather than null.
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

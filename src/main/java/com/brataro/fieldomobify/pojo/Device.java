/*
 * Entity for table device that maps a generated numeric id together with a separate text deviceId.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Device known by the String deviceId entered at sign-up; referenced from AccountDetails.
 */
@Entity
@Table(name = "device")
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id;

	/**
	 * Text held apart from the numeric key, so matching an entered device code compares this
	 * column, not id.
	 */
	@Column(name = "device_id")
	private String deviceId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}

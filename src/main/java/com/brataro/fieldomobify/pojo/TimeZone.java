package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Master time zone row from table "time_zone"; account details and party contacts point at it
 * through a timezone_id column.
 */
@Entity
@Table(name = "time_zone")
public class TimeZone implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the id is mapped. This class shares its simple name with java.util.TimeZone, so check
	 * the imports where both are used.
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

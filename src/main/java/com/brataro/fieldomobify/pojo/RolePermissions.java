package com.brataro.fieldomobify.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One permission a role can hold (table "role_permissions"). The rows are fixed master data:
 * holding ids 3, 6, 11, 14, 17, 20, 26, 29, 32 and 35 makes a role an admin, and id 37 is then
 * added.
 */
@Entity
@Table(name = "role_permissions")
public class RolePermissions implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Code gives meaning to particular ids (see the class comment), so rows must keep their ids; a
	 * regenerated id changes what a role can do.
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

/*
 * MasterPermission is a JPA entity for table masterPermission, mapping a generated id to a
 * permission name. Instances carry no relationships and no logic beyond plain accessors.
 */
package com.brataro.fieldomobify.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="masterPermission")
public class MasterPermission {

	/**
	 * Long wrapper with GenerationType.AUTO, so the id is null until the provider assigns one on
	 * persist.
	 */
	@Id
	@Column(name="master_permission_id")
	@GeneratedValue(strategy=GenerationType.AUTO)
	private Long masterPermissionId;
	
	@Column(name="permission_name")
	private String permissionName;

	public Long getMasterPermissionId() {
		return masterPermissionId;
	}

	public void setMasterPermissionId(Long masterPermissionId) {
		this.masterPermissionId = masterPermissionId;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}
	
	
}

/*
 * Maps a client role: its name, admin and active flags, client id, creation data, and the
 * permission rows it holds through role_has_permissions. The permission list is fetched with the
 * role, and saving the role writes only the join table rows, so every permission must already
 * exist. The list starts as an empty ArrayList, so a new role can take permissions through add
 * before it is saved.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * A client's staff role (table "role") with its permissions. Contacts hold roles through the
 * partyContactRoles join table.
 */
@Entity
@Table(name = "role")
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	/**
	 * Boxed, so null, false and true are separate states; nothing in this class derives it from
	 * the permissions held.
	 */
	@Column(name = "is_admin")
	private Boolean isAdmin;

	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * A plain column, not an association.
	 */
	@Column(name = "client_id")
	private Long client_id;

	/**
	 * Like isActive, client_id and createdBy, it has only a setter, so this class writes it but
	 * never reads it back.
	 */
	@Column(name = "created_date")
	private Date createDate;

	@Column(name = "created_by")
	private String createdBy;

	/**
	 * Loaded eagerly. The permissions are master rows, so nothing is cascaded to them.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "role_has_permissions", joinColumns = {
			@JoinColumn(name = "role_id") }, inverseJoinColumns = { @JoinColumn(name = "permission_id") })
	private List<RolePermissions> rolePermissions = new ArrayList<RolePermissions>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Unboxed by callers, so a null is_admin throws NullPointerException there.
	 */
	public Boolean getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Returns the live list, so adding or removing entries on a managed role changes the join
	 * table rows at the next flush.
	 */
	public List<RolePermissions> getRolePermissions() {
		return rolePermissions;
	}

	/**
	 * Replaces the empty default list; passing null makes later add calls on the list returned by
	 * getRolePermissions fail.
	 */
	public void setRolePermissions(List<RolePermissions> rolePermissions) {
		this.rolePermissions = rolePermissions;
	}

}

/*
 * Holds one stored file as bytes, together with who made it, when, and which record it belongs to.
 * The owner is named by the pair referenceType and referenceId rather than by a mapped relation.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A stored file (image or signature) of a record, found by referenceType and referenceId. Type 1
 * is a customer signature, 2 an image.
 */
@Entity
@Table(name = "attachment")
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	/**
	 * Maps the whole file as a large object; as a plain property it is fetched with the row.
	 */
	@Lob
	@Column(name = "content")
	private byte[] content;

	/**
	 * The Integer type allows null, which matches neither 1 nor 2.
	 */
	@Column(name = "type")
	private Integer type;

	/**
	 * Name of the person who signed or uploaded.
	 */
	@Column(name = "user_name")
	private String user;

	@Column(name = "created_date")
	private Date createDate;

	/**
	 * referenceId alone is ambiguous, since records of different reference types can share an id;
	 * lookups need both fields.
	 */
	@Column(name = "reference_id")
	private Long referenceId;

	@Column(name = "reference_type")
	private String referenceType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the stored array itself, so changing its bytes changes the entity's content.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(Long referenceId) {
		this.referenceId = referenceId;
	}

	public String getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

}

/*
 * Entity for table comments: a named note with a description, a creation date and an integer kind.
 * It points at its record through the referenceType and referenceId pair rather than a foreign
 * key, and it carries a transient commentDate string that exists only for display.
 */
package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A note on a record, found by referenceType and referenceId. Type 1 is a comment, 2 a remark,
 * 3 feedback and 4 a supervisor comment.
 */
@Entity
@Table(name = "comments")
public class Comments implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	@Column(name = "name")
	private String name;

	/**
	 * The field is spelled desciption, so getters, setters and HQL use that spelling while the
	 * column stays description; length 1000 affects generated DDL only.
	 */
	@Column(name = "description", length = 1000)
	private String desciption;

	@Column(name = "create_date")
	private Date createdate;

	/**
	 * No foreign key: referenceId only has meaning together with referenceType, so lookups have to
	 * filter on both.
	 */
	@Column(name = "reference_id")
	private Long referenceId;

	@Column(name = "reference_type")
	private String referenceType;

	/**
	 * Boxed Integer, so a row with a null type loads as null and matches none of the numeric
	 * kinds.
	 */
	@Column(name = "type")
	private Integer type;

	/**
	 * Formatted date for the service report; not stored.
	 */
	@Transient
	private String commentDate;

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

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Callers fill this before rendering; Hibernate neither reads nor writes it, so a freshly
	 * loaded instance holds null here.
	 */
	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

}

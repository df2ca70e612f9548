package com.brataro.fieldomobify.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One login or logout record of a party contact (table "recentactivitylog", which the invoice
 * dashboard's recent summary reads). The action is kept in column functionname, which the
 * activity report filters on.
 */
@Entity
@Table(name = "recentactivitylog")
public class ActivityLog implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id")
	private Long id;

	/**
	 * For example "LoginFunction" or "LogoutFunction".
	 */
	@Column(name = "functionname")
	private String action;

	@Column(name = "created_date")
	private Date createDate;

	/**
	 * The contact's full name at the time of the action.
	 */
	@Column(name = "user_name")
	private String user;

	@Column(name = "client_id")
	private Long client_id;

	/**
	 * A ManyToOne link is fetched eagerly by default, so loading a log row also loads its
	 * PartyContact.
	 */
	@ManyToOne
	@JoinColumn(name = "partycontact_id")
	private PartyContact partyContactid;

	/**
	 * The class has only setters, so Java code can fill a row but cannot read its fields back
	 * through this class.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public void setPartyContactid(PartyContact partyContactid) {
		this.partyContactid = partyContactid;
	}

}

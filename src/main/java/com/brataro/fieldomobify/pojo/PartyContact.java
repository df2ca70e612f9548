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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * A person of a party (table "partycontact"). For a customer this is one of its contacts; for a
 * client (when party id equals client_id) it is a staff user who logs in with username and
 * password and holds roles, branches and routes.
 */
@Entity
@Table(name = "partycontact")
public class PartyContact implements Serializable, Comparable<PartyContact> {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long: an unsaved contact has id 0, not null, so checks for a new row compare with
	 * 0 rather than null.
	 */
	@Id
	@GeneratedValue
	@Column(name = "partycontact_id")
	private long id;

	@ManyToOne
	@JoinColumn(name = "PARTY_ID")
	private Party party;

	@Column(name = "client_id")
	private Long client_id;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "last_name")
	private String lastName;

	@Column(name = "username")
	private String username;

	/**
	 * Stored and compared in plain text.
	 */
	@Column(name = "password")
	private String password;

	@Column(name = "email")
	private String emailId;

	@Column(name = "mobile_no")
	private String mobileNo;

	@Column(name = "phno")
	private String phoneNo;

	@Column(name = "address")
	private String address;

	@Column(name = "city")
	private String city;

	@Column(name = "state")
	private String state;

	/**
	 * Integer, so leading zeros of a zip code are lost; Location keeps its zipcode as text.
	 */
	@Column(name = "zipcode")
	private Integer zipcode;

	@Column(name = "image_url")
	private String imageUrl;

	/**
	 * File name of the staff member's signature image.
	 */
	@Column(name = "signature_image_url")
	private String signatureImageUrl;

	@Column(name = "custom_field1")
	private String customField1;

	/**
	 * "1" once verified, "0" before.
	 */
	@Column(name = "verified")
	private String verified;

	@Column(name = "assign_orders")
	private String assignOrders;

	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * At most one contact of a party is primary.
	 */
	@Column(name = "is_primary")
	private Boolean isPrimary;

	@Column(name = "created_date")
	private Date createDate;

	@Column(name = "created_by")
	private String createdBy;

	/**
	 * When the contact was archived.
	 */
	@Column(name = "archieved_datetime")
	private Date archievedDatetime;

	@Column(name = "login_time")
	private Date loginTime;

	@ManyToOne
	@JoinColumn(name = "timezone_id")
	private TimeZone timeZone;

	/**
	 * Cost of one hour of service time (time sheet type 1), used by getcalculatedCost.
	 */
	@Column(name = "service_hour_cost")
	private Double serviceHourCost;

	/**
	 * Cost of one hour of travel time (time sheet type 2), used by getcalculatedCost.
	 */
	@Column(name = "travel_hour_cost")
	private Double travelHourCost;

	/**
	 * Loaded eagerly; the roles are saved on their own, so nothing is cascaded. Code takes the
	 * first role as the contact's role.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "partyContactRoles", joinColumns = {
			@JoinColumn(name = "PARTYCONTACT_ID") }, inverseJoinColumns = { @JoinColumn(name = "id") })
	private List<Role> partyContactRoles = new ArrayList<Role>();

	/**
	 * Branches the staff member works for, loaded eagerly.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "staff_branches", joinColumns = {
			@JoinColumn(name = "contact_id") }, inverseJoinColumns = { @JoinColumn(name = "branch_id") })
	private List<Branch> contactBranchArray = new ArrayList<Branch>();

	/**
	 * Routes (customer group rows with isRoute set) assigned to the staff member, loaded eagerly.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "staff_routes", joinColumns = {
			@JoinColumn(name = "contact_id") }, inverseJoinColumns = { @JoinColumn(name = "route_id") })
	private List<CustomerGroup> routeBranchArray = new ArrayList<CustomerGroup>();

	/**
	 * Sites of a customer contact, loaded eagerly.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany
	@JoinTable(name = "contact_sites", joinColumns = {
			@JoinColumn(name = "contact_id") }, inverseJoinColumns = { @JoinColumn(name = "site_id") })
	private List<Sku> contactSkuArray = new ArrayList<Sku>();

	/**
	 * No-argument constructor required by JPA to build loaded rows.
	 */
	public PartyContact() {
	}

	/**
	 * Light copy used by "select new PartyContact(pc.id, pc.firstName, pc.lastName)" queries; all
	 * other fields stay unset.
	 */
	public PartyContact(long id, String firstName, String lastName) {
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * First and last name joined by a space; a null last name is left out.
	 */
	public String getFullName() {
		// An empty last name is left out too. Both null gives null; a null first name with a last
		// name gives the text "null" before it.
		if (lastName == null || lastName.isEmpty()) {
			return firstName;
		}
		return firstName + " " + lastName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZipcode(Integer zipcode) {
		this.zipcode = zipcode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSignatureImageUrl() {
		return signatureImageUrl;
	}

	public String getCustomField1() {
		return customField1;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public void setAssignOrders(String assignOrders) {
		this.assignOrders = assignOrders;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * The live mapped list; changing it changes the partyContactRoles join rows written on the
	 * next flush.
	 */
	public List<Role> getPartyContactRoles() {
		return partyContactRoles;
	}

	/**
	 * A null list is tolerated by compareTo, but callers reading getPartyContactRoles then get
	 * null back.
	 */
	public void setPartyContactRoles(List<Role> partyContactRoles) {
		this.partyContactRoles = partyContactRoles;
	}

	public List<Branch> getContactBranchArray() {
		return contactBranchArray;
	}

	public void setContactBranchArray(List<Branch> contactBranchArray) {
		this.contactBranchArray = contactBranchArray;
	}

	public List<CustomerGroup> getRouteBranchArray() {
		return routeBranchArray;
	}

	public void setRouteBranchArray(List<CustomerGroup> routeBranchArray) {
		this.routeBranchArray = routeBranchArray;
	}

	public void setContactSkuArray(List<Sku> contactSkuArray) {
		this.contactSkuArray = contactSkuArray;
	}

	/**
	 * True when one of this contact's branches has an id in the comma-separated list
	 * (the logged-in user's branches). A null list means no branch restriction and gives true.
	 */
	public boolean checkBranches(String branchIds) {
		// Only null lifts the restriction: an empty string splits to one empty id, matches no
		// branch, and gives false.
		if (branchIds == null) {
			return true;
		}
		List<String> ids = new ArrayList<String>();
		// Each part is trimmed, so "3, 7" yields "3" and "7" and matches branch 7; matching is on
		// the id's text, so "07" does not.
		for (String part : branchIds.split(",")) {
			ids.add(part.trim());
		}
		// A contact with no branches, or a null list, never matches.
		if (contactBranchArray != null) {
			for (Branch branch : contactBranchArray) {
				// Null branches and branches without an id are skipped rather than throwing.
				if (branch != null && branch.getId() != null && ids.contains(branch.getId().toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cost of the given hours at this contact's rate for the time sheet type: 2 is travel time,
	 * anything else service time. A missing rate or hours gives 0, never null.
	 */
	public Double getcalculatedCost(Integer type, Double hours) {
		// A null type counts as service time. Example: travel rate 40.0 and 1.5 hours give 60.0.
		Double rate = (type != null && type == 2) ? travelHourCost : serviceHourCost;
		// Returns 0, not null, so callers can add results without a null check.
		if (rate == null || hours == null) {
			return 0d;
		}
		return rate * hours;
	}

	/**
	 * Orders contacts by the id of their first role, like WorkOrderDetailSchedule orders its
	 * staff; contacts without a role come last.
	 */
	@Override
	public int compareTo(PartyContact other) {
		// Long.compare avoids casting a long difference to int, which gives wrong signs for large
		// values. Equal first role ids, or no role on both sides, compare as 0, and a stable sort
		// such as List.sort keeps those in their earlier order.
		return Long.compare(firstRoleId(this), firstRoleId(other));
	}

	/**
	 * Only the first role counts; later roles never change the order. A null contact is treated
	 * like one without roles.
	 */
	private static long firstRoleId(PartyContact contact) {
		if (contact == null || contact.partyContactRoles == null || contact.partyContactRoles.isEmpty()
				|| contact.partyContactRoles.get(0) == null || contact.partyContactRoles.get(0).getId() == null) {
			// Long.MAX_VALUE sorts a contact without a usable first role after every real role id.
			return Long.MAX_VALUE;
		}
		return contact.partyContactRoles.get(0).getId();
	}

}

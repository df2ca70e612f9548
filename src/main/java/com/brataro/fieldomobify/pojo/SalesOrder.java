/*
 * JPA entity for the "sales_order" table: an order header tied to a party, a location and a
 * contact, with its line items in salesOrderDetails. The line items are loaded eagerly and cascade
 * with the order. Many transient fields carry computed or display values for views and reports and
 * are never stored. Several getters change state as they read: getOrderStatus turns "Created" into
 * "Ordered", getTotal replaces null with 0.0, and getCurrencyAmount reformats the total into
 * currencyAmount.
 */
package com.brataro.fieldomobify.pojo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "sales_order")
public class SalesOrder {

	@Id
	@GeneratedValue
	@Column(name = "sales_order_id")
	private Long salesOrderId = 0l;

	/**
	 * New orders carry "00001" unless a caller sets a number.
	 */
	@Column(name = "order_number")
	private String orderNumber = "00001";

	@ManyToOne
	@JoinColumn(name = "fk_party_id")
	private Party party;

	@ManyToOne
	@JoinColumn(name = "fk_location_id")
	private Location location;

	@ManyToOne
	@JoinColumn(name = "fk_partyContact_id")
	private PartyContact partyContact;

	@Column(name = "order_title", length = 200)
	private String orderTitle;

	@Column(name = "created_date")
	private Date createDate;

	@Column(name = "order_status")
	private String orderStatus;

	@Column(name = "short_desc", length = 500)
	private String shortDesc;

	@Column(name = "detail_desc", length = 1000)
	private String detailDesc;

	@Column(name = "total")
	private Double total;

	@Column(name = "client_id")
	private Long client_id;

	@Column(name = "is_active")
	private Boolean isActive;

	/**
	 * LazyCollectionOption.FALSE loads the details together with the order. Cascade ALL carries
	 * persist, merge and remove through to each detail. Because of mappedBy, the link is stored
	 * from each SalesOrderDetails' salesOrder field, so adding a detail to this list without
	 * setting that field does not store the link.
	 */
	@LazyCollection(LazyCollectionOption.FALSE)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "salesOrder")
	List<SalesOrderDetails> salesOrderDetails = new ArrayList<SalesOrderDetails>();

	/**
	 * The transient fields below are not mapped to columns: they keep whatever the caller sets and
	 * are empty again after a reload.
	 */
	@Transient
	Double totalQty;

	@Transient
	Double totalRate;
	
	@Transient
	Double amount;
	
	
	
	/**
	 * An array kept separately from salesOrderDetails. Nothing in this class keeps the two in
	 * step.
	 */
	@Transient
	SalesOrderDetails[] lineDetails;

	@Transient
	String view;
	
	@Transient
	String latlonAdress;

	public Double getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(Double totalQty) {
		this.totalQty = totalQty;
	}

	public Double getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(Double totalRate) {
		this.totalRate = totalRate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
	@Transient
	String customerCount;
	
	@Transient
	Double orderSummaryAmount;
	
	@Transient
	String[] extraInfo;
	
	/**
	 * Starts as "" and stays "" when total is null and nothing has been set.
	 */
	@Transient
	private String currencyAmount = "";
	
	/**
	 * Starts as true for every new instance.
	 */
	@Transient
	private boolean heading = true;
	
	@Transient
	private String grandTotal;

	public String getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(String grandTotal) {
		this.grandTotal = grandTotal;
	}

	public boolean isHeading() {
		return heading;
	}

	public void setHeading(boolean heading) {
		this.heading = heading;
	}
	public String getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(String customerCount) {
		this.customerCount = customerCount;
	}

	public Double getOrderSummaryAmount() {
		return orderSummaryAmount;
	}

	public void setOrderSummaryAmount(Double orderSummaryAmount) {
		this.orderSummaryAmount = orderSummaryAmount;
	}

	public String getCurrencyAmount() {
		// With a total present, the stored value is recomputed and any value set earlier is
		// overwritten. The pattern groups thousands and keeps at most one fraction digit:
		// 1234567.89 becomes "1,234,567.9" and 1500.0 becomes "1,500". Separators come from the
		// default locale.
		if(total !=null){
			currencyAmount = new DecimalFormat("#,###,###,###.#").format(total);
		}
		return currencyAmount;
	}

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public String[] getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String[] extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public Long getSalesOrderId() {
		return salesOrderId;
	}

	public void setSalesOrderId(Long salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	public PartyContact getPartyContact() {
		return partyContact;
	}

	public void setPartyContact(PartyContact partyContact) {
		this.partyContact = partyContact;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Shows a stored "Created" status as "Ordered" and rewrites the field, so a later save stores
	 * "Ordered". A null status is returned as null.
	 */
	public String getOrderStatus() {
		// The match ignores case, so "CREATED" is also rewritten. Putting the constant first keeps
		// a null status from throwing.
		if("Created".equalsIgnoreCase(orderStatus)){
			orderStatus = "Ordered";
			return orderStatus;
		}
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getDetailDesc() {
		return detailDesc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}

	public Double getTotal() {
		// Writes 0.0 into the mapped field, so after this call the entity holds 0.0 rather than
		// null.
		if (total == null) {
			total = 0.0;
		}
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public List<SalesOrderDetails> getSalesOrderDetails() {
		// Returns the live list, so changes a caller makes go straight into this order's
		// collection.
		return salesOrderDetails;
	}

	public void setSalesOrderDetails(List<SalesOrderDetails> salesOrderDetails) {
		this.salesOrderDetails = salesOrderDetails;
	}

	public SalesOrderDetails[] getLineDetails() {
		return lineDetails;
	}

	public void setLineDetails(SalesOrderDetails[] lineDetails) {
		this.lineDetails = lineDetails;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public String toString() {
		// Calls toString on the party, location, contact and each detail. Arrays.toString prints
		// "null" for an unset array. currencyAmount is read raw, so it shows the last computed
		// text. totalQty, totalRate, amount, customerCount, orderSummaryAmount, grandTotal and
		// latlonAdress are left out.
		return "SalesOrder [salesOrderId=" + salesOrderId + ", orderNumber="
				+ orderNumber + ", party=" + party + ", location=" + location
				+ ", partyContact=" + partyContact + ", orderTitle="
				+ orderTitle + ", createDate=" + createDate + ", orderStatus="
				+ orderStatus + ", shortDesc=" + shortDesc + ", detailDesc="
				+ detailDesc + ", total=" + total + ", client_id=" + client_id
				+ ", isActive=" + isActive + ", salesOrderDetails="
				+ salesOrderDetails + ", lineDetails="
				+ Arrays.toString(lineDetails) + ", view=" + view
				+ ", extraInfo=" + Arrays.toString(extraInfo)
				+ ", currencyAmount=" + currencyAmount + ", heading=" + heading
				+ "]";
	}

	public String getLatlonAdress() {
		return latlonAdress;
	}

	public void setLatlonAdress(String latlonAdress) {
		this.latlonAdress = latlonAdress;
	}
	
}

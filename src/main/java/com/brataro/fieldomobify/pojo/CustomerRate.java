/*
 * A JPA entity for the customer_rate table that holds one rate sheet per row. Each row points
 * many-to-one to a Location through fk_locationId and to a Party through PARTY_ID. Every rate
 * figure (cover, prophylactic, container sizes, lcl, hcl, metric ton and the eight vessel grades)
 * is stored as a String. This class therefore does no number parsing, range checking or
 * arithmetic, and callers must convert the values themselves. Neither relation declares a cascade,
 * so a referenced Location or Party has to be persisted or managed before this row is saved. A new
 * instance holds id 0 until the provider generates a value, and createdate is only what the caller
 * set.
 */
package com.brataro.fieldomobify.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="customer_rate")
public class CustomerRate{
	
	/**
	 * Primitive long id generated by the provider; it is 0 on an instance that has not been
	 * persisted.
	 */
	@Id
	@Column(name="id")
	@GeneratedValue
	private long id;
	
	/**
	 * No cascade here, so saving or deleting a rate never saves or deletes the Location, and a
	 * transient Location makes the save fail.
	 */
	@ManyToOne
	@JoinColumn(name = "fk_locationId")
	private Location location;
	
	@Column(name="cover")
	private String cover;
	
	@Column(name="prophylactic")
	private String prophylactic;
	
	@Column(name="feet40")
	private String feet40;
	
	@Column(name="feet20")
	private String feet20;
	
	@Column(name="lcl")
	private String lcl;
	
	/**
	 * Plain java.util.Date field that the caller fills; nothing here stamps it at creation.
	 */
	@Column(name ="create_date")
	private Date createdate;
	
	@Column(name ="hcl")
	private String hcl; 
	
	@Column(name ="metric_ton")
	private String metricTon; 
	
	@Column(name ="vesselMbr22grm")
	private String vesselMbr22grm; 
	
	@Column(name ="vesselMbr32grm")
	private String vesselMbr32grm; 
	
	@Column(name ="vesselMbr48grm")
	private String vesselMbr48grm; 
	
	@Column(name ="vesselMbr100grm")
	private String vesselMbr100grm; 
	
	@Column(name ="vesselAlp12grm")
	private String vesselAlp12grm; 
	
	@Column(name ="vesselAlp9grm")
	private String vesselAlp9grm; 
	
	@Column(name ="vesselAlp15grm")
	private String vesselAlp15grm; 
	
	@Column(name ="vesselAlp18grm")
	private String vesselAlp18grm; 
	
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getProphylactic() {
		return prophylactic;
	}
	public void setProphylactic(String prophylactic) {
		this.prophylactic = prophylactic;
	}
	public String getFeet40() {
		return feet40;
	}
	public void setFeet40(String feet40) {
		this.feet40 = feet40;
	}
	public String getFeet20() {
		return feet20;
	}
	public void setFeet20(String feet20) {
		this.feet20 = feet20;
	}
	public String getLcl() {
		return lcl;
	}
	public void setLcl(String lcl) {
		this.lcl = lcl;
	}
	public String getHcl() {
		return hcl;
	}
	public void setHcl(String hcl) {
		this.hcl = hcl;
	}
	public String getMetricTon() {
		return metricTon;
	}
	public void setMetricTon(String metricTon) {
		this.metricTon = metricTon;
	}
	
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	/**
	 * Declared among the accessors rather than with the other fields, which does not change the
	 * mapping. Like location, it has no cascade.
	 */
	@ManyToOne
	@JoinColumn(name = "PARTY_ID")
	private Party party;

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	

	public String getVesselMbr22grm() {
		return vesselMbr22grm;
	}

	public void setVesselMbr22grm(String vesselMbr22grm) {
		this.vesselMbr22grm = vesselMbr22grm;
	}

	public String getVesselMbr32grm() {
		return vesselMbr32grm;
	}

	public void setVesselMbr32grm(String vesselMbr32grm) {
		this.vesselMbr32grm = vesselMbr32grm;
	}

	public String getVesselMbr48grm() {
		return vesselMbr48grm;
	}

	public void setVesselMbr48grm(String vesselMbr48grm) {
		this.vesselMbr48grm = vesselMbr48grm;
	}

	public String getVesselMbr100grm() {
		return vesselMbr100grm;
	}

	public void setVesselMbr100grm(String vesselMbr100grm) {
		this.vesselMbr100grm = vesselMbr100grm;
	}

	public String getVesselAlp12grm() {
		return vesselAlp12grm;
	}

	public void setVesselAlp12grm(String vesselAlp12grm) {
		this.vesselAlp12grm = vesselAlp12grm;
	}

	public String getVesselAlp9grm() {
		return vesselAlp9grm;
	}

	public void setVesselAlp9grm(String vesselAlp9grm) {
		this.vesselAlp9grm = vesselAlp9grm;
	}

	public String getVesselAlp15grm() {
		return vesselAlp15grm;
	}

	public void setVesselAlp15grm(String vesselAlp15grm) {
		this.vesselAlp15grm = vesselAlp15grm;
	}

	public String getVesselAlp18grm() {
		return vesselAlp18grm;
	}

	public void setVesselAlp18grm(String vesselAlp18grm) {
		this.vesselAlp18grm = vesselAlp18grm;
	}

	@Override
	public String toString() {
		// Concatenating location and party calls their own toString methods, so the output, and
		// any loading it triggers, depends on those classes.
		return "CustomerRate [id=" + id + ", location=" + location + ", cover=" + cover + ", prophylactic="
				+ prophylactic + ", feet40=" + feet40 + ", feet20=" + feet20 + ", lcl=" + lcl + ", createdate="
				+ createdate + ", hcl=" + hcl + ", metricTon=" + metricTon + ", vesselMbr22grm=" + vesselMbr22grm
				+ ", vesselMbr32grm=" + vesselMbr32grm + ", vesselMbr48grm=" + vesselMbr48grm + ", vesselMbr100grm="
				+ vesselMbr100grm + ", vesselAlp12grm=" + vesselAlp12grm + ", vesselAlp9grm=" + vesselAlp9grm
				+ ", vesselAlp15grm=" + vesselAlp15grm + ", vesselAlp18grm=" + vesselAlp18grm + ", party=" + party
				+ "]";
	}

	
			
	
}

package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

/**
 * Map marker row, not an entity: party id and name with the latitude, longitude and area
 * of one of its locations, filled from a native SQL row.
 */
public class CustomerLocationOnMap {

	/**
	 * This id is a BigInteger, unlike the Long ids of the entities, and is filled from the native
	 * row value.
	 */
	private BigInteger id;

	private String partyName;

	/**
	 * Latitude and longitude are text, so no numeric range or format is checked here.
	 */
	private String latitudeInput;

	private String longitudeInput;

	/**
	 * This field carries the location's area, as the class comment says.
	 */
	private String address;

	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getLatitudeInput() {
		return latitudeInput;
	}

	public void setLatitudeInput(String latitudeInput) {
		this.latitudeInput = latitudeInput;
	}

	public String getLongitudeInput() {
		return longitudeInput;
	}

	public void setLongitudeInput(String longitudeInput) {
		this.longitudeInput = longitudeInput;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}

package com.brataro.fieldomobify.scheduler.view;

/**
 * An id and display name for drop-down lists of staff or contracts, with an optional image URL.
 * Fields are public; the id and name also have setters.
 */
public class PartyContactVM {

	public Long id;
	public String name;
	/**
	 * Has no setter and may stay null; callers assign the field directly.
	 */
	public String imageUrl;

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}

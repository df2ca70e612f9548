/*
 * Declares master-data access: customer groups and routes, time zones, roles, taxes, states,
 * cities and currencies. It also holds monthly attendance queries. Client-scoped data takes a
 * client id, while cities, states, time zones and currencies are loaded without one. Archived
 * lists and Long counts with an archive flag sit beside the active lists.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.Currency;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.pojo.TimeZone;

import java.util.List;

public interface MasterSettingDAO {

	/*Load the City State Route Customer List */
	
	public List loadAllCustomerGroup(Long clientId);
	
	/**
	 * Returns a raw List under a Count name. Its element type is not fixed by the signature.
	 */
	public List loadAllCustomerGroupCount(Long clientId);

	public List<TimeZone> loadAllTimeZone();

	public List<Role> loadAllRoles(Long clientId);

	public List<Tax> loadAllTaxByClienId(Long clientId);

	public Tax getTaxById(Long masterTaxId);

	public boolean saveOrUpdateTax(Tax tax);

	public List<Tax> loadAllArchiveTaxesByClientId(Long clientId);


	public List<State> loadAllState();

	public List<State> loadAllStateByCity();

	/**
	 * The parameter is named cityId though the method returns a State.
	 */
	public State getStatebyId(Long cityId);

	public List<Currency> loadAllCurrency();

	/**
	 * masterCurrencyId is a primitive long, so a null Long throws NullPointerException on
	 * unboxing.
	 */
	public Currency getCurrencyById(long masterCurrencyId);

	public PartyContact getPartyCreatedDate(Long clientId);

	public List<CustomerGroup> loadAllCustomerGroupByClientId(Long clientId);

	public boolean savecustomerCategory(CustomerGroup customerGroup);

	/**
	 * Looks up by name alone, with no client id in the signature.
	 */
	public CustomerGroup fetchcustomerCategory(String customerCategoryName);

	public CustomerGroup showCustomerById(long masterCustomerId);

	public List<CustomerGroup> loadAllArchivedCustomerbyClientId(Long clientId);

	public List loadRouteByGroup(String groupName, Long clientId);

	public List<CustomerGroup> loadAllRouteByClientId(Long clientId);

	public List<CustomerGroup> loadAllRoute(Long clientId, Integer status);

	/**
	 * Takes no arguments and returns a single TimeZone.
	 */
	public TimeZone getIndiaTimeZoneId();

	public List<CustomerGroup> loadAllCustomerGroupByRoute(Long clientId);

	/**
	 * Overloaded with loadAllCity(Integer status). A call with a single null argument resolves to
	 * that overload.
	 */
	public List<City> loadAllCity();

	public boolean saveCityDetails(City cityDetails);

	public City showCityById(long masterCityId);

	public State loadStateWithCity(State state);

	public List<City> loadCityBySearch(Integer max, String searchKey);

	public Long getCountofCity();

	public List<City> loadAllCity(Integer status);

	public List<State> loadAllStateByStateWise(String statename);

	public List<State> loadAllStateByBranch(String branchname);

	/**
	 * isUpdate is a Boolean wrapper, so null can be passed, unlike the primitive flags elsewhere.
	 */
	public boolean savecustomerRoute(CustomerGroup customerGroup, Boolean isUpdate);

	public List<CustomerGroup> loadAllArchivedRoutebyClientId(Long clientId);

	public List<CustomerGroup> loadCustomerGroupBySearch(Long clientId,String searchkey);

	public List<CustomerGroup> loadCustomerRouteBySearch(Long clientId,String searchkey);

	/**
	 * Takes both a state name and a branch name as Strings.
	 */
	public List<City> loadAllCityByStateWise(String statename, String branchname);

	/**
	 * The archive flag is a primitive boolean, so every caller picks archived or active
	 * explicitly.
	 */
	public Long getCountofCustomerGroup(Long clientId, boolean isArchive);

	public List<CustomerGroup> loadCustomerGroup(Long clientId, Integer status);

	public Long getCountofCustomeRoute(Long clientId, boolean isArchive);

	/**
	 * month and year are primitive ints and the time zone is an id string.
	 * getCountAttendenceByMonth takes the same four values.
	 */
	public List<Attendance> getAttendenceByMonth(int month, int year,
			String timezoneId, Long partyId);
	
	public Long getCountAttendenceByMonth(int month, int year,
			String timezoneId, Long partyId);

	/**
	 * Same month, year and time zone as getAttendenceByMonth plus a state id, but it returns a raw
	 * List.
	 */
	public List getAttendenceByState(Long partyId, int month, int year,
			String timezoneId, Long stateId);

}

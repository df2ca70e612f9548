package com.brataro.fieldomobify.service;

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

/**
 * Master data: time zones, roles, taxes, states, cities, currencies, customer groups, routes and
 * attendance summaries. Most of it is scoped by client id or client code.
 */
public interface MasterSettingService {
	
	/*
	 * Load List of Time Zone
	 * @return List<TimeZone>
	 */
	public List<TimeZone> loadAllTimeZone();
	/*
	 * Load list of roles by client
	 * @param clientId
	 * @return List of Roles
	 */
	public List<Role> loadAllRoles(Long clientId);
	/*
	 * Load list of taxes by client
	 * @param clientId
	 * @return List of Taxes
	 */
	public List<Tax> loadAllTaxByClienId(Long clientId);
	/*
	 * Add/Edit tax details
	 * @param Tax
	 * @return boolean
	 */
    public boolean saveOrUpdateTax(Tax tax);   
	/**
	 * Archived taxes are listed apart from the active ones.
	 */
	public List<Tax> loadAllArchiveTaxesByClientId(Long clientId);
	/*
	 * Load State list
	 * @return List<State>
	 */
	public List<State> loadAllState();
	public List<State> loadAllStateByCity();
	public State  getStatebyId(Long stateId);
	/*
	 * Load Currency list
	 * @return List<Currency>
	 */
	public List<Currency> loadAllCurrency();
	
	public Currency getCurrencyById(long currntId);
	
	public PartyContact getPartyCreatedDate(Long partyId);
	/*
	 * Load Customer Group list
	 * @return List<CustomerGroup>
	 */
	public List<CustomerGroup> loadAllCustomerGroupByClientId(Long clientId);
	/*
	 * Add customer group details
	 * @return boolean
	 */
	public boolean savecustomerCategory(CustomerGroup customerGroup);
	public CustomerGroup showCustomerById(long customerCategoryId);
	public List<CustomerGroup> loadAllArchivedCustomerbyClientId(Long clientId);
	/**
	 * Routes are returned as CustomerGroup objects, the same type that customer groups use.
	 */
	public List<CustomerGroup> loadAllRouteById(String clientCode,Long partyId);
	public List<CustomerGroup> loadAllRouteByClientId(Long clientId);
	/**
	 * Despite the name, clientCode is a Long here, and status filters the routes.
	 */
	public List<CustomerGroup> loadAllRoute(Long clientCode, Integer status );
	public TimeZone getIndiaTimeZoneId();
	public List<CustomerGroup> loadAllCustomerGroupByRoute(Long routeId);
	public List<City> loadAllCity();
	/*
	 * Add/Update City details
	 * @param city
	 * @return boolean
	 */
	public boolean saveCityDetails(City city);
	public City showCityById(long cityId);
	public State loadStateWithCity(State state);
	public List<City> loadCityBySearch(Integer userId, String searchText);
	public Long getCountofCity();
	/**
	 * This overload filters cities by archive state, while loadAllCity() takes no filter.
	 */
	public List<City> loadAllCity(Integer isArchivedCity);
	public List<State> loadAllStateByStateWise(String clientCode);
	/**
	 * branchCodeList is one String holding several branch codes, and its format has to match what
	 * the implementation expects.
	 */
	public List<State> loadAllStateByBranch(String branchCodeList);
	/**
	 * The Boolean flag marks a save that comes from a customer import, as opposed to a manual
	 * entry.
	 */
	public boolean savecustomerRoute(CustomerGroup customerGroup, Boolean isAddCustomerImport);
	public Object loadAllArchivedRoutebyClientId(Long clientId);
	public List<CustomerGroup> loadCustomerGroupBySearch(Long clientId, String searchText);
	public List<CustomerGroup> loadCustomerRouteBySearch(Long clientId, String searchText);
	public List<City> loadAllCityByStateWise(String clientCode, String branchCodeList);
	public Long getCountofCustomerGroup(Long clientId, boolean isAllcustomer);
	public List<CustomerGroup> loadCustomerGroup(Long clientId, Integer userId);
	public Long getCountofCustomeRoute(Long clientId, boolean isAllcustomer);
	/**
	 * selectedYear and selectedMOnth are ints, so callers cannot pass null for them.
	 */
	public List<Attendance> getAttendenceByMonth(int selectedYear, int selectedMOnth, String branchCodeList, Long partyId);
	public Long getCountAttendenceByMonth(int selectedYear, int selectedMOnth, String branchCodeList, Long partyId);
	/*
	 * @Description - Load attendance list by state, year and month
	 * @param clientId, year, month, branchCodeList, monthDiff
	 * @return List
	 */
	public List getAttendenceByState(Long clientId, int year, int month, String branchCodeList, Long monthDiff);
	
}

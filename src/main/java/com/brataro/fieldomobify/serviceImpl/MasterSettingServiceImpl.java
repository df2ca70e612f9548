/*
 * Gives callers master settings data (time zones, roles, taxes, states, cities, currencies,
 * customer groups, routes and attendance) by passing each request straight to the injected
 * MasterSettingDAO. Only two methods change their input before delegating: saveOrUpdateTax stamps
 * a missing create date, and savecustomerRoute marks the group as a route. Customer groups and
 * routes share the CustomerGroup type; the route lists, searches, archives and counts are separate
 * DAO calls, told apart by their names or by an isRoute flag. Paged lists take a page number, and
 * separate count methods return Long totals.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.Currency;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.State;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.pojo.TimeZone;
import com.brataro.fieldomobify.service.MasterSettingService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class MasterSettingServiceImpl implements MasterSettingService {
	/**
	 * Injected by Spring or set through the setter below. Every method here delegates to it, and
	 * the class holds no other state.
	 */
	@Autowired
	MasterSettingDAO masterSettingDAO;

	/**
	 * @param masterSettingDAO
	 *            the masterSettingDAO to set
	 */
	public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
		this.masterSettingDAO = masterSettingDAO;
	}

	@Override
	public List<TimeZone> loadAllTimeZone() {
		return masterSettingDAO.loadAllTimeZone();
	}

	@Override
	public List<Role> loadAllRoles(Long clientId) {
		return masterSettingDAO.loadAllRoles(clientId);
	}

	@Override
	public List<Tax> loadAllTaxByClienId(Long clientID) {
		return masterSettingDAO.loadAllTaxByClienId(clientID);
	}

	@Override
	public boolean saveOrUpdateTax(Tax tax) {
		// The create date is set only when the tax does not already carry one, so an updated tax
		// keeps its first create date.
		if (tax.getCreateDate() == null) {
			tax.setCreateDate(new Date());
		}
		// The DAO's boolean result is returned unchanged, so a false from the DAO reaches the
		// caller as is.
		boolean saveOrUpdateTax = masterSettingDAO.saveOrUpdateTax(tax);
		return saveOrUpdateTax;
	}

	@Override
	public List<Tax> loadAllArchiveTaxesByClientId(Long clientId) {
		return masterSettingDAO.loadAllArchiveTaxesByClientId(clientId);
	}

	@Override
	public List<State> loadAllState() {
		return masterSettingDAO.loadAllState();
	}

	/**
	 * The column name is passed through unchecked; the DAO decides how it groups or filters the
	 * states.
	 */
	@Override
	public List<State> loadAllStateByStateWise(String columName) {
		return masterSettingDAO.loadAllStateByStateWise(columName);
	}

	@Override
	public List<State> loadAllStateByCity() {

		return masterSettingDAO.loadAllStateByCity();
	}

	@Override
	public State getStatebyId(Long id) {

		return masterSettingDAO.getStatebyId(id);
	}

	@Override
	public List<Currency> loadAllCurrency() {
		return masterSettingDAO.loadAllCurrency();
	}

	@Override
	public Currency getCurrencyById(long id) {
		return masterSettingDAO.getCurrencyById(id);
	}

	@Override
	public PartyContact getPartyCreatedDate(Long partyId) {
		return masterSettingDAO.getPartyCreatedDate(partyId);
	}

	@Override
	public List<CustomerGroup> loadAllCustomerGroupByClientId(Long clientId) {
		return masterSettingDAO.loadAllCustomerGroupByClientId(clientId);
	}

	@Override
	public List<CustomerGroup> loadAllCustomerGroupByRoute(Long clientId) {

		return masterSettingDAO.loadAllCustomerGroupByRoute(clientId);
	}

	@Override
	public boolean savecustomerCategory(CustomerGroup customerCategory) {

		return masterSettingDAO.savecustomerCategory(customerCategory);
	}

	@Override
	public CustomerGroup showCustomerById(long id) {
		return masterSettingDAO.showCustomerById(id);
	}

	@Override
	public List<CustomerGroup> loadAllArchivedCustomerbyClientId(Long clientId) {
		return masterSettingDAO.loadAllArchivedCustomerbyClientId(clientId);
	}

	/**
	 * Forwards to loadRouteByGroup, so the client id goes as a String and id is passed as the
	 * group argument. The raw, untyped List is returned.
	 */
	@Override
	public List loadAllRouteById(String clientId, Long id) {
		return masterSettingDAO.loadRouteByGroup(clientId, id);
	}

	@Override
	public List<CustomerGroup> loadAllRouteByClientId(Long clientId) {
		return masterSettingDAO.loadAllRouteByClientId(clientId);
	}

	/**
	 * pageNo picks the page of routes the DAO returns; the route count methods below are separate
	 * calls.
	 */
	@Override
	public List<CustomerGroup> loadAllRoute(Long clientId, Integer pageNo) {
		return masterSettingDAO.loadAllRoute(clientId, pageNo);
	}

	/**
	 * Fetches the India time-zone entry directly from the DAO instead of searching the list from
	 * loadAllTimeZone.
	 */
	@Override
	public TimeZone getIndiaTimeZoneId() {
		return masterSettingDAO.getIndiaTimeZoneId();

	}

	/**
	 * Loads all cities.
	 */
	@Override
	public List<City> loadAllCity() {
		return masterSettingDAO.loadAllCity();
	}

	@Override
	public boolean saveCityDetails(City cityDetail) {
		return masterSettingDAO.saveCityDetails(cityDetail);
	}

	@Override
	public City showCityById(long id) {
		return masterSettingDAO.showCityById(id);
	}

	@Override
	public State loadStateWithCity(State state) {
		return masterSettingDAO.loadStateWithCity(state);
	}

	@Override
	public Long getCountofCity() {
		return masterSettingDAO.getCountofCity();
	}

	@Override
	public List<City> loadAllCity(Integer pageNo) {
		return masterSettingDAO.loadAllCity(pageNo);
	}

	@Override
	public List<City> loadCityBySearch(Integer id, String searchText) {
		return masterSettingDAO.loadCityBySearch(id,searchText);
	}

	@Override
	public List<State> loadAllStateByBranch(String getColumnName) {
		return masterSettingDAO.loadAllStateByBranch(getColumnName);
	}
	@Override
	public boolean savecustomerRoute(CustomerGroup customerCategory, Boolean isRoute) {

		// The route flag on the entity is set to true whatever isRoute holds, while isRoute itself
		// is passed on unchanged to the DAO.
		customerCategory.setIsRoute(true);
		return masterSettingDAO.savecustomerRoute(customerCategory, isRoute);
	}

	@Override
	public List<CustomerGroup> loadAllArchivedRoutebyClientId(Long clientId) {
		return masterSettingDAO.loadAllArchivedRoutebyClientId(clientId);
	}

	@Override
	public List<City> loadAllCityByStateWise(String columnName, String columnValue) {
		return masterSettingDAO.loadAllCityByStateWise(columnName,columnValue);
	}

	@Override
	public List<CustomerGroup> loadCustomerGroupBySearch(Long clientId, String searchText) {
		return masterSettingDAO.loadCustomerGroupBySearch(clientId,searchText);
	}

	@Override
	public List<CustomerGroup> loadCustomerRouteBySearch(Long clientId, String searchText) {
		return masterSettingDAO.loadCustomerRouteBySearch(clientId,searchText);
	}

	@Override
	public Long getCountofCustomerGroup(Long clientId,boolean isRoute) {
		return masterSettingDAO.getCountofCustomerGroup(clientId,isRoute);
	}

	@Override
	public List<CustomerGroup> loadCustomerGroup(Long clientId, Integer pageNo) {
		return masterSettingDAO.loadCustomerGroup(clientId,pageNo);
	}

	@Override
	public Long getCountofCustomeRoute(Long clientId,boolean isRoute) {
		return masterSettingDAO.getCountofCustomeRoute(clientId,isRoute);
	}
	@Override
	public List<Attendance> getAttendenceByMonth(int month, int year,String remark,Long id) {
		return masterSettingDAO.getAttendenceByMonth(month,year,remark,id);
	}

	@Override
	public Long getCountAttendenceByMonth(int month, int year,String status,Long id) {
		return masterSettingDAO.getCountAttendenceByMonth(month,year,status,id);
	}

	@Override
	public List getAttendenceByState(Long stateId,int month, int year,String remark,Long clientId) {
		return masterSettingDAO.getAttendenceByState(stateId,month,year,remark,clientId);
	}
}

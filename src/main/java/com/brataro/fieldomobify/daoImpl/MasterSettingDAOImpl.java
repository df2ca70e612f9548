/*
 * Reads and writes master-setting records through Hibernate: customer groups and routes (both
 * stored as CustomerGroup, told apart by the isRoute flag), taxes, roles, states, cities,
 * currencies, time zones and staff attendance. Each data method opens its own session with
 * initiateSession, runs one or more HQL or native SQL queries, and hands the session to
 * destroySession in a finally block, so nothing is shared between calls except the injected
 * SessionFactory. Failures are printed and surface as null from reads or false from saves.
 * Comma-separated id strings go through toIdList into list parameters, and a staff id of "0" means
 * no staff filter. getAttendenceByState merges three queries into a per-day present, absent and
 * leave grid for each staff member.
 */
package com.brataro.fieldomobify.daoImpl;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

public class MasterSettingDAOImpl implements MasterSettingDAO {

	
	/**
	 * The only state the class holds; it is filled by autowiring or by setSessionFactory and must
	 * be set before any data method runs.
	 */
	@Autowired
	SessionFactory sessionFactory; 
	/**
	 * Opens a fresh session on every call rather than reusing a bound one, so each caller owns the
	 * session and must pass it to destroySession.
	 */
	private Session initiateSession(){
		
		Session session = sessionFactory.openSession();
		return session;
		
	}
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	/**
	 * Flushes before closing so that pending saveOrUpdate changes are written. A flush error is
	 * only printed, and the finally block closes the session even then. A null session is ignored.
	 */
	private void destroySession(Session session){
		if(session!=null){
			try{
				session.flush();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				session.close();
			}
		}
	}
	
	/**
	 * Turns a comma list into Long ids, removing single quotes and skipping blank tokens; for
	 * example "'3', 5,,7" becomes [3, 5, 7] and "" becomes an empty list. A token that is not a
	 * number throws NumberFormatException, and a null string throws NullPointerException; callers
	 * catch both inside their try blocks.
	 */
	private List<Long> toIdList(String ids){
		List<Long> idList = new ArrayList<Long>();
		for(String token : ids.split(",")){
			String value = token.replace("'", "").trim();
			if(!value.isEmpty()){
				idList.add(Long.valueOf(value));
			}
		}
		return idList;
	}
	
	/**
	 * Binds :staffIds only when staffId is not "0". Callers add the " in (:staffIds)" clause under
	 * the same test, so the query text and the binding must stay in step or Hibernate rejects the
	 * query for a missing or unknown parameter.
	 */
	private Query bindStaffIds(Query query, String staffId){
		if(!staffId.equals("0")){
			query.setParameterList("staffIds", toIdList(staffId));
		}
		return query;
	}
	
	@Override
	public List loadAllCustomerGroup(Long client_id) {
		Session session = initiateSession();
		List customerGroups = null;
		try {
			
			// Filters on the client_id property through Criteria; the result is every group of the
			// client, active or not and route or not.
			Criteria criteria = session.createCriteria(CustomerGroup.class);
			criteria.add(Restrictions.eq("client_id", client_id));
			customerGroups = criteria.list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}

	@Override
	public List<TimeZone> loadAllTimeZone() {
		Session session = initiateSession();
		List timezones = null;
		try {
			
			// Returns all time zones with no filter; null if the query fails.
			timezones = session.createQuery("from TimeZone ").list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return timezones;
	}

	@Override
	public List<Role> loadAllRoles(Long clientId) {
		Session session = initiateSession();
		List roles = null;
		try {
			
			// Only active roles of the client are returned; clientId is written straight into the
			// HQL text.
			roles = session.createQuery("from Role where client_id = "+clientId+" and isActive = 1").list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return roles;
	}

	@Override
	public List<Tax> loadAllTaxByClienId(Long client_id) {
		Session session = initiateSession();
		List tax = null;
		try {
			
			// Active taxes only; loadAllArchiveTaxesByClientId returns the isActive=0 ones.
			tax = session.createQuery("from Tax where client_id="+client_id+" and isActive=1").list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return tax;
	}

	@Override
	public Tax getTaxById(Long id) {
		Session session = initiateSession();
		Tax tax = null;
		try {
			
			// setMaxResults(1) keeps uniqueResult from throwing when several rows match; null
			// means no tax with that id or a failed query.
			tax = (Tax) session.createQuery("from Tax where id="+id+"").setMaxResults(1).uniqueResult();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return tax;
	}

	@Override
	public List loadAllCustomerGroupCount(Long Client_id) {
		Session session = initiateSession();
		List customerGroups = null;
		try {
			// Builds the quoted IN list "'Customer','Prospect','Archived'" for the native query
			// below.
			List<String> partyTypeList = new ArrayList<String>();
			partyTypeList.add("Customer");
			partyTypeList.add("Prospect");
			partyTypeList.add("Archived");
			String partyTypeString = "";
			for(int i=0;i<partyTypeList.size();i++){
				String partyType = partyTypeList.get(i);
				partyTypeString +="'"+partyType+"'";
				if(i!=partyTypeList.size()-1){
					partyTypeString += ",";
				}
			}
			// Counts parties per customer group for the three party types. Because p.type is
			// tested in the WHERE clause after the join, a group appears only if it has at least
			// one party of those types. Rows come back as maps keyed by the aliases count, id and
			// name through ALIAS_TO_ENTITY_MAP.
			Query query = session.createSQLQuery("SELECT count(party_id) as count ,cg.id as id,cg.name FROM party p right join customer_group cg "
						+ " on  p.fk_customer_group_id=cg.id "
						+ "where cg.client_id="+Client_id+" and p.type in ("+partyTypeString+" ) group by fk_customer_group_id");
			query.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);			
			customerGroups = query.list();
			
		
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}

	@Override
	public boolean saveOrUpdateTax(Tax tax) {
		Session session = initiateSession();
		// The transaction is started before the try block. Commit writes the change, and any
		// exception from saveOrUpdate or commit makes the method return false after the session is
		// closed.
		Transaction transaction = session.beginTransaction();
		try {
			
			session.saveOrUpdate(tax);
			transaction.commit();
		} catch (Exception e) {
			
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		
		return true;
	}

	@Override
	public List<Tax> loadAllArchiveTaxesByClientId(Long clientId) {
		Session session = initiateSession();
		List tax = null;
		try {
			
			tax = session.createQuery("from Tax where client_id="+clientId+" and isActive=0").list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return tax;
	}

	@Override
	public List<State> loadAllState() {
		Session session = initiateSession();
		List<State> states =null;
		try {
			
			// Loads only states whose countryName is one of the two listed, then runs one City
			// query per state and attaches the list while the session is still open. Any failure
			// returns null rather than a partly filled list.
			states = session.createQuery("from State WHERE countryName in ('India','United Arab Emirates')").list();
			
			for(State state:states){
				List cityList=session.createQuery("from City WHERE state.id ='"+state.getId()+"'").list();
				state.setCityList(cityList);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return states;
		
		
	}

	@Override
	public List<State> loadAllStateByStateWise(String branchIds) {
		Session session = initiateSession();
		List<State> states =null;
		try {
			// With branchIds null there is no filter and every state that has an active branch is
			// returned. The given ids are compared with b.state.id.
			String branchFilter="";
			if(branchIds!=null){
				branchFilter=" and b.state.id in (:branchIds)";
			}
			Query query = session.createQuery("select distinct b.state from Branch b WHERE  b.isActive =1  "+branchFilter+" order by b.state.stateName");
			// The list is bound only when the filter text was added above, for the same reason as
			// in bindStaffIds.
			if(branchIds!=null){
				query.setParameterList("branchIds", toIdList(branchIds));
			}
			states = query.list();
			
		
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return states;
		
		
	}
	@Override
	public List<State> loadAllStateByCity() {
		Session session = initiateSession();
		List<State> states =null;
		try {
			
			// Returns every state without attaching city lists.
			states = session.createQuery("from State  ").list();
		
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return states;
		
		
	}
	@Override
	public State getStatebyId(Long stateId) {
		Session session = initiateSession();
		State state =null;
		try {
			
			// null when no state has that id; setMaxResults(1) guards uniqueResult against
			// duplicate rows.
			state = (State) session.createQuery("from State where id ="+stateId+"").setMaxResults(1).uniqueResult();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return state;
	}

	@Override
	public List<Currency> loadAllCurrency() {
		Session session = initiateSession();
		List currencyList =null;
		try {

			currencyList = session.createQuery("from Currency").list();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return currencyList;
	}

	@Override
	public Currency getCurrencyById(long id) {
		Session session = initiateSession();
		Currency currency =null;
		try {

			currency =(Currency) session.createQuery("from Currency where id ="+id+"").setMaxResults(1).uniqueResult();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return currency;
	}

	@Override
	public PartyContact getPartyCreatedDate(Long partyId) {
		Session session = initiateSession();
		PartyContact partyContact =null;
		try {

			partyContact =(PartyContact) session.createQuery("from PartyContact pc where pc.client_id = '"+partyId+"' and pc.party ='"+partyId+"'").setMaxResults(1).uniqueResult();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return partyContact;
	}

	@Override
	public List<CustomerGroup> loadAllCustomerGroupByClientId(Long clientId) {
		Session session = initiateSession();
		List customerGroups = null;
		try {
			// Regular customer groups are rows with isRoute=0; routes are the isRoute=1 rows
			// queried by the next method.
			customerGroups = session.createQuery("from CustomerGroup where client_id = '"+clientId+"'  and isActive =1 and isRoute=0 ").list();
		} catch (Exception e) {
		
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}

	@Override
	public List<CustomerGroup> loadAllCustomerGroupByRoute(Long clientId) {
		Session session = initiateSession();
		List customerGroups = null;
		try {
			customerGroups = session.createQuery("from CustomerGroup where client_id = '"+clientId+"'  and isRoute=1 and isActive =1 order by name").list();
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}

	@Override
	public boolean savecustomerCategory(CustomerGroup customerCategory) {
		// Saves either kind of CustomerGroup, since the isRoute flag travels on the object itself.
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.saveOrUpdate(customerCategory);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public CustomerGroup fetchcustomerCategory(String Id) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try{
			// Any id that contains the text "-1" (so "-1" and also "-12") or is blank returns null
			// after committing the empty transaction. A number such as " 12 " is trimmed and
			// looked up. A null or non-numeric id throws inside the try block and also ends in
			// null.
			if(!Id.contains("-1") && !Id.trim().equals("")){
			return (CustomerGroup) session.createQuery("From CustomerGroup where id=:id").setParameter("id", Long.valueOf(Id.trim())).uniqueResult();
			}
			else{
				tx.commit();
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			destroySession(session);
		}
			return null;
	}

	@Override
	public CustomerGroup showCustomerById(long id) {
		Session session = initiateSession();
		CustomerGroup customerGroup = null;
		try {
			customerGroup = (CustomerGroup) session.createQuery("from CustomerGroup where id = "+id+"").setMaxResults(1).uniqueResult();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroup;
	}

	@Override
	public List<CustomerGroup> loadAllArchivedCustomerbyClientId(Long clientId) {
		Session session = initiateSession();
		List customerGroup = null;
		try {
			customerGroup = session.createQuery("from CustomerGroup where client_id = "+clientId+" and isRoute=0 and isActive =0").list();
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroup;
	}
	@Override
	public List loadRouteByGroup(String branchIds, Long clientId) {
		Session session = initiateSession();
		List customerGroups = null;
		List<CustomerGroup> customerGroupIds = new ArrayList<>();
		
		try {
			if(branchIds != null){
				customerGroups = session.createQuery("from CustomerGroup where client_id ="+clientId+" and isActive =1 and branch.id in (:branchIds) and isRoute=1 order by name").setParameterList("branchIds", toIdList(branchIds)).list();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}
	@Override
	public List<CustomerGroup> loadAllRouteByClientId(Long clientId) {
		Session session = initiateSession();
		List customerGroups = null;
		try {
			customerGroups = session.createQuery("from CustomerGroup where client_id = "+clientId+" and  isRoute=1 and isActive =1").list();
		} catch (Exception e) {
		
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroups;
	}

	@Override
	public TimeZone getIndiaTimeZoneId() {
		Session session = initiateSession();
		TimeZone timezone = null;
		try {
			
			// Looks up one fixed time zone row by id; null if that row is absent.
			timezone = (TimeZone) session.createQuery("from TimeZone where id=49").setMaxResults(1).uniqueResult();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return timezone;
	}

	@Override
	public List<City> loadAllCity() {
		Session session = initiateSession();
		List<City> city = null;
		try {
			
			city = session.createQuery("from City ").list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return city;
	}

	@Override
	public boolean saveCityDetails(City city) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			session.saveOrUpdate(city);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public City showCityById(long id) {
		Session session = initiateSession();
		City city = null;
		try {
			city = (City) session.createQuery("from City where id = "+id+"").setMaxResults(1).uniqueResult();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return city;
	}

	@Override
	public State loadStateWithCity(State state) {
		Session session = initiateSession();
		try {
			if(state != null){
				// Reloads the state by its id, then attaches its cities. If no state has that id,
				// state becomes null, the next line throws, and the catch returns null. A null
				// argument is returned unchanged.
				state =(State) session.createQuery("from State WHERE id="+state.getId()).uniqueResult();
					List cityList=session.createQuery("from City WHERE state.id ='"+state.getId()+"'").list();
					state.setCityList(cityList);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return state;
	}

	@Override
	public List<City> loadAllCity(Integer offset) {
		Session session = initiateSession();
		List<City> city = null;
		try {
			// Fixed pages of 20; offset is a row index, so offset 40 gives rows 41 to 60. No ORDER
			// BY is given, so page contents follow the database's row order.
			city = session.createQuery("from City ").setFirstResult(offset).setMaxResults(20).list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return city;
	}

	@Override
	public Long getCountofCity() {
		Session session = initiateSession();
		Long cityCount = null;
		try {
			// HQL count(*) yields a Long, which is why the cast holds.
			cityCount = (Long) session.createQuery("select count(*) from City ").setMaxResults(1).uniqueResult();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return cityCount;
	}

	@Override
	public List<City> loadCityBySearch(Integer offset, String name) {
		Session session = initiateSession();
		List<City> clientUsers = null;
		try {
			// Substring match on the trimmed name, paged like loadAllCity(offset). A null name
			// throws inside the try block, so the method returns null.
			clientUsers = session.createQuery(" from City c  where c.name like :name").setParameter("name", "%" + name.trim() + "%").setFirstResult(offset).setMaxResults(20).list();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return clientUsers;
	} 

	@Override
	public List<State> loadAllStateByBranch(String branchIds) {
		Session session = initiateSession();
		List<State> states =null;
		try {
			
			// A null branchIds throws inside the try block and yields null. Only states of active
			// branches whose own id is in the list are returned.
			states = session.createQuery("select distinct b.state from Branch b WHERE  b.isActive =1 and b.id in (:branchIds) ").setParameterList("branchIds", toIdList(branchIds)).list();
			System.out.println("====s==="+states.size());
			
		
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return states;
		
		
	}

	@Override
	public boolean savecustomerRoute(CustomerGroup customerCategory,Boolean route) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();
		try {
			// Stores the group exactly as given; the route argument does not affect what is
			// written.
			session.saveOrUpdate(customerCategory);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}

	@Override
	public List<CustomerGroup> loadAllArchivedRoutebyClientId(Long clientId) {
		Session session = initiateSession();
		List customerRoute = null;
		try {
			customerRoute = session.createQuery("from CustomerGroup where client_id = " + clientId + " and isActive =0 and isRoute =1").list();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerRoute;
	}

	@Override
	public List<CustomerGroup> loadCustomerRouteBySearch(Long clientId, String name) {
		Session session = initiateSession();
		List<CustomerGroup> customerRoute = null;
		try {
			// Substring match on active routes of the client; the next method runs the same search
			// over non-route groups.
			customerRoute = session.createQuery(" from CustomerGroup   where name like :name and isActive=1 and isRoute=1 and client_id="+clientId+" ").setParameter("name", "%" + name.trim() + "%").list();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerRoute;
	}

	@Override
	public List<CustomerGroup> loadCustomerGroupBySearch(Long clientId, String name) {
		Session session = initiateSession();
		List<CustomerGroup> customerRoute = null;
		try {
			customerRoute = session.createQuery(" from CustomerGroup   where name like :name and isActive=1 and isRoute=0 and client_id="+clientId+" ").setParameter("name", "%" + name.trim() + "%").list();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerRoute;
	}

	@Override
	public List<City> loadAllCityByStateWise(String stateIds, String branchIds) {
		Session session = initiateSession();
		List<City> city = null;
		try {
			
			// Returns distinct cities of active branches whose id is in branchIds and whose state
			// is in stateIds, ordered by city name. Both strings must be non-null.
			city = session.createQuery("select distinct b.city from Branch b WHERE  b.isActive =1 and b.id in (:branchIds) and b.state.id in (:stateIds) order by b.city.name").setParameterList("branchIds", toIdList(branchIds)).setParameterList("stateIds", toIdList(stateIds)).list();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return city;
	}

	@Override
	public List<CustomerGroup> loadCustomerGroup(Long clientId, Integer offset) {
		Session session = initiateSession();
		List<CustomerGroup> customerGroup = null;
		try {
			// Pages of 20 active non-route groups ordered by name; getCountofCustomerGroup gives
			// the matching total for paging.
			customerGroup = session.createQuery("from CustomerGroup where client_id = "+clientId+" and  isRoute=0 and isActive =1 order by name").setFirstResult(offset).setMaxResults(20).list();
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroup;
	}

	@Override
	public List<CustomerGroup> loadAllRoute(Long clientId, Integer offset) {
		Session session = initiateSession();
		List<CustomerGroup> customerGroup = null;
		try {
			customerGroup = session.createQuery("from CustomerGroup where client_id = "+clientId+" and  isRoute=1 and isActive =1 order by name").setFirstResult(offset).setMaxResults(20).list();
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroup;
	}

	@Override
	public Long getCountofCustomerGroup(Long clientId, boolean isRoute) {
		Session session = initiateSession();
		Long customerGroupCount = null;
		try {
			// Counts active non-route groups of the client, the total behind loadCustomerGroup's
			// pages.
			customerGroupCount = (Long) session.createQuery("select count(*) from CustomerGroup where client_id ="+clientId+"  and isActive=1 and isRoute=0 ").setMaxResults(1).uniqueResult();		
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroupCount;
	}

	@Override
	public Long getCountofCustomeRoute(Long clientId, boolean isRoute) {
		Session session = initiateSession();
		Long customerGroupCount = null;
		try {
			// Counts active routes of the client, the total behind loadAllRoute's pages.
			customerGroupCount = (Long) session.createQuery("select count(*) from CustomerGroup where client_id ="+clientId+"  and isActive=1 and isRoute=1 ").setMaxResults(1).uniqueResult();		
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return customerGroupCount;
	}

	@Override
	public List<Attendance> getAttendenceByMonth(int month, int year,String staffId,Long clientId) {
		List<Attendance> attendances = null;
		Session session = initiateSession();
		
		try {
			
			String staffAttendences="";
			// The staff clause is appended only when staffId is not "0", matching what
			// bindStaffIds binds.
			if(!staffId.equals("0")){
				staffAttendences=" and a.staff.id in (:staffIds) ";
			}
			System.out.println(month+"=="+year);
			// Pads the month to two digits so the LIKE pattern hits the yyyy-MM part of inTime;
			// month 3 gives "%Y-03%" and month 11 gives "%Y-11%". Grouping by staff and day keeps
			// one Attendance per staff member per day.
			if(month<=9){
				attendances = bindStaffIds(session.createQuery("select distinct a from Attendance a WHERE a.inTime LIKE '%"+year+"-"+0+month+"%' and a.staff.client_id="+clientId+staffAttendences+" group by a.staff.id,DATE(a.inTime) "), staffId).list();
			}else{
				attendances = bindStaffIds(session.createQuery("select distinct a from Attendance a WHERE a.inTime LIKE '%"+year+"-"+month+"%' and a.staff.client_id="+clientId+staffAttendences+" group by a.staff.id,DATE(a.inTime) "), staffId).list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return attendances;
	}

	@Override
	public Long getCountAttendenceByMonth(int month, int year, String staffId, Long clientId) {
		Long attendanceCount = null;
		Session session = initiateSession();
		
		try {
			
			String staffAttendences="";
			if(!staffId.equals("0")){
				staffAttendences=" and a.staff.id in (:staffIds) ";
			}
			// Month padding and the staff filter work as in getAttendenceByMonth; null is returned
			// on any failure.
			if(month<=9){
				// The query groups by staff and day: the count is the number of groups.
				attendanceCount =  (long) bindStaffIds(session.createQuery("select count(distinct a) from Attendance a WHERE a.inTime LIKE '%"+year+"-"+0+month+"%' and a.staff.client_id="+clientId+staffAttendences+" group by a.staff.id,DATE(a.inTime) "), staffId).list().size();
			}else{
				attendanceCount =  (long) bindStaffIds(session.createQuery("select count(distinct a) from Attendance a WHERE a.inTime LIKE '%"+year+"-"+month+"%' and a.staff.client_id="+clientId+staffAttendences+" group by a.staff.id,DATE(a.inTime) "), staffId).list().size();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return attendanceCount;
	}

	@Override
	public List getAttendenceByState(Long stateId, int month, int year, String staffId, Long clientId) {
		List<String> daysList = new ArrayList<>();
		Session session = initiateSession();
		List<Object[]> staffLeaves = new ArrayList<>();
		List<Object[]> staffs = new ArrayList<>();
		List<Object> attendances = new ArrayList<>();
		Map<String,String> attendanceStatus = new HashMap<>();
		Map<String,String> leaveStatus = new HashMap<>();
		try {
			
			// Two-digit month, for example "04", used in the LIKE patterns and in the leave dates
			// built below.
			String month1 = null;
			if(month <= 9){
				month1 = "0"+month;
			}else{
				month1 = String.valueOf(month);
			}
			String staffAttendences = "";
			if(!staffId.equals("0")){
				// Unlike the month queries, the staff filter here is on pc.partycontact_id in the
				// native SQL.
				staffAttendences=" and pc.partycontact_id in (:staffIds) ";
			}
			// Both branches run the same three queries, since month1 is already padded. Times are
			// shifted with convert_tz from '+00:00' to '+05:30' before dates are taken.
			if(month <= 9){
				// Leave rows whose from_date falls in the month. Columns: 0 staff id, 1 first
				// name, 2 last name, 3 state name, 4 from date, 5 to date, 6 from day of month, 7
				// to day of month.
				staffLeaves = bindStaffIds(session.createSQLQuery("SELECT pc.partycontact_id, pc.first_name,pc.last_name,st.state_name, DATE(STR_TO_DATE(convert_tz(sl.from_date,'+00:00','+05:30'), '%Y-%m-%d')), " +
													" DATE(STR_TO_DATE(convert_tz(sl.to_date,'+00:00','+05:30'), '%Y-%m-%d')), day(STR_TO_DATE(convert_tz(sl.from_date,'+00:00','+05:30'), '%Y-%m-%d')), " +
													"day(STR_TO_DATE(convert_tz(sl.to_date,'+00:00','+05:30'), '%Y-%m-%d')) FROM staff_leave  sl left join partycontact pc on (sl.partycontact_id =  pc.partycontact_id) " +
													"left join staff_branches sb on(sb.contact_id=pc.partycontact_id)  left join branch b on (b.id=sb.branch_id)  left join state st on (b.fk_state_id=st.id)  " +
													"where pc.client_id='"+clientId+"' and from_date like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+"  order by sl.id"), staffId).list();
				// One row per staff member, grouped by partycontact_id and ordered by name.
				// Columns: 0 id, 1 first name, 2 last name, 3 role, 4 state name, 5 a date; these
				// rows define the order of the output.
				staffs = bindStaffIds(session.createSQLQuery("select distinct pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name, DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d')) " +
												" from attendance a left join partycontact pc on (a.fk_party_contact_id =  pc.partycontact_id) left join staff_branches sb on(sb.contact_id=pc.partycontact_id)" +
												" left join branch b on (b.id=sb.branch_id) left join state st on (b.fk_state_id=st.id) left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID)" +
												" left join role  r on (r.id=pr.id)  where pc.client_id='"+clientId+"' and convert_tz(a.in_time,'+00:00','+05:30') like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+" group by pc.partycontact_id order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id "), staffId).list();
				
				// One row per check-in. Columns: 0 id, 1 first name, 2 last name, 3 role, 4 state
				// name, 5 date, 6 in time, 7 out time, 8 hours.
				attendances = bindStaffIds(session.createSQLQuery("select  pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name, DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d')), convert_tz(a.in_time,'+00:00','+05:30'), convert_tz(a.out_time,'+00:00','+05:30'),a.hours from attendance a left join partycontact pc on (a.fk_party_contact_id =  pc.partycontact_id) left join staff_branches sb on(sb.contact_id=pc.partycontact_id) left join branch b on (b.id=sb.branch_id) left join state st on (b.fk_state_id=st.id) left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) left join role  r on (r.id=pr.id)  where pc.client_id='"+clientId+"' and convert_tz(a.in_time,'+00:00','+05:30') like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+" group by convert_tz(a.in_time,'+00:00','+05:30'), convert_tz(a.out_time,'+00:00','+05:30'), partycontact_id,first_name,hours  order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id , DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d'))"), staffId).list();
			}else{
				staffLeaves = bindStaffIds(session.createSQLQuery("SELECT pc.partycontact_id, pc.first_name,pc.last_name,st.state_name, DATE(STR_TO_DATE(convert_tz(sl.from_date,'+00:00','+05:30'), '%Y-%m-%d')), " +
													" DATE(STR_TO_DATE(convert_tz(sl.to_date,'+00:00','+05:30'), '%Y-%m-%d')), day(STR_TO_DATE(convert_tz(sl.from_date,'+00:00','+05:30'), '%Y-%m-%d')), " +
													"day(STR_TO_DATE(convert_tz(sl.to_date,'+00:00','+05:30'), '%Y-%m-%d')) FROM staff_leave  sl left join partycontact pc on (sl.partycontact_id =  pc.partycontact_id) left join " +
													"staff_branches sb on(sb.contact_id=pc.partycontact_id)  left join branch b on (b.id=sb.branch_id)  left join state st on (b.fk_state_id=st.id)  where pc.client_id='"+clientId+"' and " +
													"from_date like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+"  order by sl.id"), staffId).list();
				
				staffs = bindStaffIds(session.createSQLQuery("select distinct pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name, DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d'))  from attendance a left join partycontact pc on (a.fk_party_contact_id =  pc.partycontact_id) left join staff_branches sb on(sb.contact_id=pc.partycontact_id) left join branch b on (b.id=sb.branch_id) left join state st on (b.fk_state_id=st.id) left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) left join role  r on (r.id=pr.id)  where pc.client_id='"+clientId+"' and convert_tz(a.in_time,'+00:00','+05:30') like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+" group by pc.partycontact_id order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id "), staffId).list();
				
				attendances = bindStaffIds(session.createSQLQuery("select  pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name, DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d')), convert_tz(a.in_time,'+00:00','+05:30'), convert_tz(a.out_time,'+00:00','+05:30'),a.hours from attendance a left join partycontact pc on (a.fk_party_contact_id =  pc.partycontact_id) left join staff_branches sb on(sb.contact_id=pc.partycontact_id) left join branch b on (b.id=sb.branch_id) left join state st on (b.fk_state_id=st.id) left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) left join role  r on (r.id=pr.id)  where pc.client_id='"+clientId+"' and convert_tz(a.in_time,'+00:00','+05:30') like '%"+year+"-"+month1+"%' and st.id='"+stateId+"' "+staffAttendences+" group by convert_tz(a.in_time,'+00:00','+05:30'), convert_tz(a.out_time,'+00:00','+05:30'), partycontact_id,first_name,hours  order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id , DATE(STR_TO_DATE(convert_tz(a.in_time,'+00:00','+05:30'), '%Y-%m-%d'))"), staffId).list();
			}
			
		Object partyContactId = null;
		Object firstName = null;
		Object lastName = null;
			System.out.println("Leave Count "+ staffLeaves.size());
			
			// leave keys: staffId~firstName~lastName~stateName~date
			if(staffLeaves != null && staffLeaves.size() > 0){
				for(int i=0;i<staffLeaves.size();i++){
					
					Object[] result = staffLeaves.get(i);
					if(result != null){
						// Number of extra leave days from the day-of-month columns; leave from day
						// 5 to day 7 gives 2.
						Integer diffDys = (Integer) result[7] - (Integer) result[6];
						
						// A single-day leave is keyed with the query's own date column, whose
						// string form is yyyy-MM-dd like the dates built for the grid.
						if(diffDys == 0){
							String key = result[0] + "~" + result[1] + "~" + result[2] + "~" + result[3] + "~" + result[4];
							leaveStatus.put(key, "L");
						}else{
							Integer startDay = (Integer) result[6];
							int k = 0;
							// Emits one key per day, inclusive; days 5 to 7 give keys ending
							// Y-MM-05, Y-MM-06 and Y-MM-07.
							while(k <= diffDys){
								String paDate = year+"-"+month1+"-"+(startDay <= 9 ? "0"+startDay : String.valueOf(startDay));
								
								String key = result[0] + "~" + result[1] + "~" + result[2] + "~" + result[3] + "~" + paDate;
								leaveStatus.put(key, "L");
								startDay++;
								k++;
							}
						}
					}
				}
			}
			String statusDate=null;
			
			if(attendances != null && attendances.size() > 0){
				
				for(int i=0;i<attendances.size();i++){
					
					String workDoneText="";
					Object[] attResult = (Object[]) attendances.get(i);
					
					// A row with an in time marks the day P, and one without marks it A. The key
					// holds id, names, role, state and date, the same fields the grid lookup uses.
					if(attResult[6]!=null){
						
						// statusDate keeps column 4, the state name, of the last present row; it
						// ends up in the header line.
						statusDate=String.valueOf(attResult[4]);
						
						String key = attResult[0] + "~" + attResult[1] + "~" + attResult[2] + "~" + attResult[3] + "~" + String.valueOf(attResult[4])+ "~" + String.valueOf(attResult[5]);
						String value= 	"P";
						
						// Hours text is appended only when hourConversion returns something; hours
						// of -2.5 give "P(2Hrs , 30.0 Min)".
						if(attResult[8]!=null){
							String timeValue=hourConversion(((Double) attResult[8]));
							if(timeValue!=""){
								value="P"+"("+timeValue+")"; 
							}
						}
						attendanceStatus.put(key, value);
						
					}else{
						attendanceStatus.put(String.valueOf(attResult[0]) + "~" + String.valueOf(attResult[1]) + "~" + String.valueOf(attResult[2]) + "~" + String.valueOf(attResult[3]) + "~" + String.valueOf(attResult[4]) + "~" + String.valueOf(attResult[5]), String.valueOf("A"));
					}
				}
			}
			
			
			Calendar calender = Calendar.getInstance();
			// Calendar months are zero-based, hence month - 1. Day 1 is set so getActualMaximum
			// reports the length of that month, for example 30 for April.
			calender.set(year, month - 1, 1);
			
			int days = calender.getActualMaximum(calender.DAY_OF_MONTH);
			
			
			if(staffs != null)
			{
				int size = staffs.size();
			
				Object[] result = null;
			
				String[] monthName = {"January", "February",
					   "March", "April", "May", "June", "July",
					   "August", "September", "October", "November",
					   "December"};
				// A month outside 1 to 12 throws here; the catch turns that into a null result.
				String monthNameValue=monthName[month-1];
				// Removing a list from itself empties it, and it is still empty at this point.
				daysList.removeAll(daysList);
				// Header line: days~month~year~statusDate~monthName, for example
				// "30~4~Y~<state>~April".
				daysList.add(days+"~"+month+"~"+year+"~"+statusDate+"~"+monthNameValue);
				if(staffs != null && staffs.size() > 0){
					for(int i=0;i<size;i++){
						
						 result = (Object[]) staffs.get(i);
						 // Each staff line starts "First Last~Role" and gets one status per day of
						 // the month appended.
						 String statusValue=result[1]+" "+result[2]+"~"+result[3];
						 for(int k=1; k<=days;k++){
								 String month2=null;
								 if(month<=9){
									 month2="0"+month;
								 }else{
									 month2=month+"";
								 }
								 String day = null;
								 if(k<=9){
									 day=year+"-"+month2+"-"+0+k;
							
								 }else{
									 day=year+"-"+month2+"-"+k;
								 }
								 String k1 = null;
                                 // The date is built as yyyy-MM-dd so the key matches the string
                                 // form of the attendance date column.
                                 String key = result[0] + "~" + result[1] + "~" + result[2] + "~" + result[3] + "~" + result[4]+"~"+day;
								 k1 = attendanceStatus.get(key);
								// A recorded P or P(...) is used as is. A missing or A day becomes
								// L when a leave key exists for that staff member and date,
								// otherwise A.
								if(k1 == null || "A".equalsIgnoreCase(k1)){
									// staff rows carry the role at index 3, so the state name sits at index 4
									String key1 = String.valueOf(result[0]) + "~" + String.valueOf(result[1]) + "~" + String.valueOf(result[2]) + "~" + String.valueOf(result[4]) + "~" + day;
									String k2 = leaveStatus.get(key1);
									if(k2 != null){
										statusValue = statusValue+ "~" + k2;
									}else{
										statusValue = statusValue+ "~" + "A";
									}
								}else{
									statusValue = statusValue + "~" + k1;
								}
							}
						// After the header, each staff member adds one line, such as "First
						// Last~Role~P~A~L~...", with exactly one status per day.
						daysList.add(statusValue);
						}
					}
				}
			}catch (Exception e) {
						e.printStackTrace();
						return null;
					} finally {
						destroySession(session);
					}
					return daysList;
				}

	/**
	 * Negates hours before testing it, so only negative inputs produce text. -2.5 gives 150
	 * minutes, then 2 hours and 30.0 left, so "2Hrs , 30.0 Min". Zero or positive values give "".
	 */
	public String hourConversion(Double hours) {
		String value="";
		hours=(-hours);
		if(hours!=null&&hours>0){
			Double min  = hours * 60.0;
			Integer hour=0;
			// The test is strictly greater, so exactly 60 minutes (input -1.0) gives "60.0 Min"
			// with no hour part.
			if(min>60){
				hour=min.intValue() / 60;
				min=min-(hour*60);
			}
			if(hour>0){
				value=hour+"Hrs , ";
			}
			value+=""+String.valueOf(min)+" Min";		
		}
		return value;
	}
	public static int daysBetween(Date d1, Date d2){
        // Whole days from the millisecond difference, with integer division truncating toward
        // zero: 36 hours gives 1, and d2 before d1 gives a negative count.
        return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }
	
}

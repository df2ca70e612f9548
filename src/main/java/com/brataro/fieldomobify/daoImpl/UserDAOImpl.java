/*
 * Reads and writes contact, role, branch, location and work-order report data through Hibernate
 * for a multi-client system; many contact queries require the contact's party id and client id to
 * both equal the client id passed in. Each query method opens its own session from the injected
 * SessionFactory, does its work with HQL, Criteria or native SQL, and closes the session in a
 * finally block through destroySession, so no session outlives a call. Comma-separated id strings
 * from callers are normalised by idList before they go into in(...) lists. Failures are mostly
 * printed and returned as null; the dashboard report method returns its partly built list instead.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.UserDAO;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.RolePermissions;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.pojo.UserReport;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

public class UserDAOImpl implements UserDAO{


	@Autowired SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		
		this.sessionFactory = sessionFactory;
	}
	
	/**
	 * Opens a new session owned by the caller rather than a shared current one, so each method
	 * must close it through destroySession.
	 */
	private Session initiateSession(){
		return sessionFactory.openSession();
	}
	/**
	 * Flushes pending changes before closing; the finally makes close run even when flush throws.
	 * A null session is ignored.
	 */
	private void destroySession(Session session){
		if(session!=null){
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	/**
	 * Normalises a comma-separated id string for an HQL in(...) list: each part is trimmed and
	 * parsed as a long, so "4, 7 ,9" becomes "4,7,9". A part that is not a number, including the
	 * single empty part of an empty string, throws NumberFormatException, which the calling
	 * methods catch and turn into null. Null input returns null.
	 */
	private static String idList(String ids){
		if(ids==null)
			return null;
		StringBuilder list = new StringBuilder();
		for(String part : ids.split(",")){
			if(list.length()>0)
				list.append(',');
			list.append(Long.parseLong(part.trim()));
		}
		return list.toString();
	}

	/**
	 * Saves a new contact or updates an existing one in its own transaction; returns true only
	 * after the commit succeeds and false when saving or committing throws.
	 */
	@Override
	public boolean saveOrUpdatePartyContact(PartyContact partyContact) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try{
			session.saveOrUpdate(partyContact);
			tx.commit();
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			destroySession(session);
		}
		return true;
	}

	/**
	 * Looks up a role by primary key; setMaxResults(1) keeps uniqueResult from failing on several
	 * rows, and no match or an error gives null.
	 */
	@Override
	public Role getRolebyId(Integer rolebyId) {
		Session session = initiateSession();
		Role role = null;
		try{
			role = (Role) session.createQuery("from Role where id="+rolebyId+"").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return role;
	}

	/**
	 * Returns active contacts whose party and client ids both equal clientId, sorted by first
	 * name. The branch join repeats a contact once per branch, which distinct(pc) collapses; a
	 * non-null branches string limits results to contacts in any of those branch ids.
	 */
	@Override
	public List<PartyContact> loadPartyContactsByClientId(long clientId, String branches) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		try{
			String branchesCond = "";
			if(branches!=null)
				branchesCond=" and b.id in ("+idList(branches)+") ";
			partyContactList = session.createQuery(" select distinct(pc) from PartyContact pc "
					+ "left join pc.contactBranchArray b where pc.party.id="+clientId+" and pc.client_id="+clientId+" and pc.isActive=1"+branchesCond+"order by pc.firstName").list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Finds the first contact with this exact username within one client; the username is bound as
	 * a parameter while the client id is written into the query text.
	 */
	@Override
	public PartyContact getPartyContactByUserName(String userName,long clientId) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try{
			partyContact = (PartyContact) session.createQuery("from PartyContact where username=:userName and client_id="+clientId+"").setParameter("userName", userName).setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContact;
	}

	@Override
	public PartyContact showUserbyUserId(int userId) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try{
			partyContact = (PartyContact) session.createQuery("from PartyContact where id ='"+userId+"'").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		
		return partyContact;
	}

	/**
	 * Archived contacts are those with isActive=0 for the same party and client id.
	 */
	@Override
	public List<PartyContact> loadArchivedPartyContactsByClientId(long clientId) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		try{
			partyContactList = session.createQuery("from PartyContact where party.id="+clientId+" and client_id="+clientId+" and isActive=0").list();
			System.out.println("Query executed for Archived");
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Returns the RolePermissions rows whose ids are in the fixed list written into the query.
	 */
	@Override
	public List<RolePermissions> loadPermissions(String permissionIDs) {
		Session session = initiateSession();
		List<RolePermissions> rolePermissionsList = null;
		try{
			
			  rolePermissionsList = session.createQuery("from RolePermissions where id in (3,6,11,14,17,20,26,29,32,35,37)").list(); 
			 
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return rolePermissionsList;
		
	}

	/**
	 * Counts active admin roles of a client; a count query always yields one row, so a client with
	 * none gives 0, and null means the query failed.
	 */
	@Override
	public Long getAdminCountByClientId(Long clientId) {
		Session session = initiateSession();
		Long count = null;
		try{
			count = (Long)session.createQuery("select count(r.id) from Role r where r.client_id="+clientId+" and r.isAdmin=1 and isActive=1").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return count;
	}

	/**
	 * Counts active contacts holding the role with the given id, joined through partyContactRoles.
	 */
	@Override
	public Long getPartyContactCount(Long id,Long clientId) {
		Session session = initiateSession();
		Long partyContactCount = null;
		try{
			partyContactCount = (Long)session.createQuery("select count(p.id) from PartyContact p right join p.partyContactRoles pr where pr.id="+id+" and p.isActive=1").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactCount;
	}

	/**
	 * Counts active contacts of a client that hold an admin role; the count is over joined rows,
	 * so a contact with two admin roles is counted twice.
	 */
	@Override
	public Long getHowManyAdminUserCount(Long clientId) {
		Session session = initiateSession();
		Long adminUserCount = null;
		try{
			adminUserCount = (Long)session.createQuery("select count(p.id) from PartyContact p left join p.partyContactRoles pr where pr.isAdmin=1 and p.isActive=1 and p.client_id="+clientId+"").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return adminUserCount;
	}

	/**
	 * Returns one active contact whose party and client ids both equal id, the first row found
	 * when several match.
	 */
	@Override
	public PartyContact getPartyContactbyClientId(Long id) {
		Session session = initiateSession();
		PartyContact partyContact = null;
		try{
			partyContact = (PartyContact) session.createQuery("from PartyContact where party.id="+id+" and client_id="+id+"and isActive=1").setMaxResults(1).uniqueResult();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContact;
	}
	
	/**
	 * Returns the staff member's location points from datefilter up to but excluding 24 hours
	 * after datefilter1, oldest first. With both dates at midnight of one day the window covers
	 * exactly that day. A failure returns null without printing the error.
	 */
	@Override
	public List<SystemLocation_latlon> loadUserLocationByPartyContactIdAndDate(
			long userId, Date datefilter,Date datefilter1) {
		Session session = initiateSession();
		List<SystemLocation_latlon> systemLocation_latlon = null;
		
		SystemLocation_latlon systemlant = null;
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(datefilter1);
		calendar1.add(Calendar.HOUR_OF_DAY, 24);// 24 hours later
		Date toDate = calendar1.getTime();
		
		try{
			Criteria criteria = session.createCriteria(SystemLocation_latlon.class);
			criteria.add(Restrictions.eq("staffId",userId));
			criteria.add(Restrictions.ge("datetime",datefilter));
			criteria.add(Restrictions.lt("datetime",toDate));
			criteria.addOrder(Order.asc("datetime"));
			systemLocation_latlon = criteria.list();	
			} catch (Exception e) {
				return systemLocation_latlon;
		} finally {
			destroySession(session);
		}
		return systemLocation_latlon;
	}

	/**
	 * Builds location points with name and image for several staff on one day from a native query,
	 * ordered newest first and then by first name.
	 */
	@Override
	public List<SystemLocation_latlon> loadMultipleUserLocationByPartyContactIdAndDate(
			List<Long> userId, Date datefilter1) {
		Session session = initiateSession();
		List<SystemLocation_latlon> systemLocation_latlon = new ArrayList<>();
		List<SystemLocation_latlon> systemLocation_latlon1 = new ArrayList<>();
		List<SystemLocation_latlon> systemLocationlist = new ArrayList<>();
		// Ids are joined as "3,8,12" for the in(...) list; an empty list gives an empty string.
		String userIdList=getStaffIdList(userId);
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(datefilter1);
		calendar1.add(Calendar.HOUR_OF_DAY, 24);// 24 hours later
		Date toDate = calendar1.getTime();
			  try{
				  // The day matched is the calendar date of datefilter1 plus 24 hours, compared as
				  // a text prefix of datetime, so a datefilter1 on day D at any time selects rows
				  // stamped on day D+1.
				  Query qry = session.createSQLQuery("SELECT s.id,p.image_url,p.first_name,p.last_name,s.lat,s.lon,s.datetime,pci.staff_logo,s.staffId FROM partycontact p right join (select * from (select * from systemlocation_latlon  order by id desc) as t ) as s on (p.partycontact_id=s.staffId) left join party_contact_image pci on pci.partyContact_partycontact_id = p.partycontact_id where  datetime LIKE '"+dateFormatter.format(toDate)+"%'  and p.partycontact_id in ("+userIdList+") order by datetime desc,first_name ");
				  // The alias-to-map transformer stays set on qry, so the following list() returns
				  // one HashMap per row keyed by column alias.
				  qry.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();
				  List<HashMap> rows = qry.list();
				  String firstname="";
				  
				  for (int i = 0; i < rows.size(); i++) {
					  HashMap map = rows.get(i);
					  SystemLocation_latlon systemlocation1= new SystemLocation_latlon();
					  // Numeric columns are read through toString so any numeric type the driver
					  // returns parses; a null first_name or last_name throws and ends the whole
					  // method with null.
					  systemlocation1.setStaffId(Long.parseLong(map.get("staffId").toString()));
					  systemlocation1.setLat(Double.parseDouble(map.get("lat").toString()));
					  systemlocation1.setLon(Double.parseDouble(map.get("lon").toString()));
					  systemlocation1.setFirstName(map.get("first_name").toString());
					  systemlocation1.setLastName(map.get("last_name").toString());
					  systemlocation1.setDatetime((Date) map.get("datetime"));
					  systemlocation1.setId(Long.parseLong(map.get("id").toString()));
					  byte[] staffLogo = (byte[]) map.get("staff_logo");
					  // image_url is optional; a missing value leaves userImage null.
					  if(map.get("image_url")!=null)
						  systemlocation1.setUserImage((map.get("image_url").toString()));
					  else
						  systemlocation1.setUserImage(null);
					  systemLocation_latlon.add(systemlocation1);
			    	 
				  }
				  
					
			  }catch(Exception exccc){
			    	exccc.printStackTrace();
					return null;			    	
			    }
				 finally{
					destroySession(session); 
			    }
			
				return systemLocation_latlon;			   
		} 
	
	 /**
	  * Joins the ids with commas, so [3, 8, 12] becomes "3,8,12"; count only marks whether a first
	  * id has already been written.
	  */
	 public String  getStaffIdList(List<Long> staffPartyId){
	    	
	    	
	    	String staffPartyIds="";
	    	int count = 0;
	    	for (int i = 0; i < staffPartyId.size(); i++) {
				try
				{
					staffPartyIds += count == 0? staffPartyId.get(i):(","+(staffPartyId.get(i)));
					count = 1;	
				}catch(Exception exc){
					System.out.println("Exception in ticket dao for getEngineerTicketCountList"+exc);					
				}				
			}
	    	return staffPartyIds;
	    	
	    }
	
	/**
	 * Returns one latest location per staff member for the day after datefilter1, by the same date
	 * rule as above. The subquery keeps, per staffId, the row with the highest id whose datetime
	 * matches that day, and the outer group by keeps one row per contact; only id, first name and
	 * datetime are copied into each result.
	 */
	@Override
	public List<SystemLocation_latlon> loadmaxMultipleUserLocationByPartyContactIdAndDate(
			List<Long> userId, Date datefilter1) {
		Session session = initiateSession();
		List<SystemLocation_latlon> systemLocation_latlon = new ArrayList<>();
		List<SystemLocation_latlon> systemLocation_latlon1 = new ArrayList<>();
		List<SystemLocation_latlon> systemlocationlist = new ArrayList<>();
		String userIdList=getStaffIdList(userId);
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(datefilter1);
		calendar1.add(Calendar.HOUR_OF_DAY, 24);// 24 hours later
		Date toDate = calendar1.getTime();
		
			  try{
				  Query qry = session.createSQLQuery("SELECT s.id,p.first_name,s.datetime FROM partycontact p right join (select * from (select * from systemlocation_latlon  order by id desc) as t ) as s on (p.partycontact_id=s.staffId) left join party_contact_image pci on pci.partyContact_partycontact_id = p.partycontact_id where  datetime LIKE '"+dateFormatter.format(toDate)+"%'  and p.partycontact_id in ("+userIdList+") and s.id in (select max(id) from systemlocation_latlon where datetime LIKE :day group by staffId) group by p.partycontact_id order by datetime desc,first_name ");
				  // The :day parameter gets the same pattern that is written into the outer LIKE,
				  // so both filters test the same date.
				  qry.setParameter("day", dateFormatter.format(toDate) + "%").setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP).list();
				  List<HashMap> rows = qry.list();
				  String firstname="";
				 
				  for (int i = 0; i < rows.size(); i++) {
					  HashMap map = rows.get(i);
					  SystemLocation_latlon systemlocation1= new SystemLocation_latlon();
					 
					  systemlocation1.setFirstName(map.get("first_name").toString());
					  systemlocation1.setDatetime((Date) map.get("datetime"));
					  systemlocation1.setId(Long.parseLong(map.get("id").toString()));
					  systemLocation_latlon.add(systemlocation1);
			    	 
				  }
				  
					
			  }catch(Exception exccc){
			    	exccc.printStackTrace();
					return null;			    	
			    }
				 finally{
					destroySession(session); 
			    }
			
				return systemLocation_latlon;
				
			   
		} 

	
	/**
	 * Same filter as loadPartyContactsByClientId, returned in pages of 20 starting at row
	 * firstResult; firstResult 40 gives the 41st to 60th contacts by first name.
	 */
	@Override
	public List<PartyContact> loadPartyContactsByClientPageWise(Long id, String branchIds,
			Integer firstResult) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		System.out.println(" loadPartyContactsByClientId(long roleId, String branches)");
		try{
			String branchesCond = "";
			if(branchIds!=null)
				branchesCond=" and b.id in ("+idList(branchIds)+")";
			partyContactList = session.createQuery(" select distinct(pc) from PartyContact pc "
					+ "left join pc.contactBranchArray b where pc.party.id="+id+" and pc.client_id="+id+" and pc.isActive=1"+branchesCond+"order by pc.firstName")
					.setFirstResult(firstResult).setMaxResults(20)
					.list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
		
	}

	/**
	 * Counts contacts of a client with isActive 1 when status is true and 0 when it is false.
	 */
	@Override
	public Long getCountofUserbyClientAndStatus(Long id, boolean status) {
		Session session = initiateSession();
		Long count = null;
		try{
			count = (Long)session.createQuery("select count(*) from "
					+ "PartyContact where client_id ="+id+""
							+ "  and isActive='"+(status ? 1 : 0)+"' and party_ID="+id).setMaxResults(1).uniqueResult();
			System.out.println("Query Executed for Count================"+count);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return count;
	}

	/**
	 * Searches active contacts of a client by a substring of first name or username, then pages by
	 * 20 from firstResult. Role, state and city filters apply only when their id is above 0, so 0
	 * means any. A null id filter or null searchText throws inside the try and yields null.
	 */
	@Override
	public List<PartyContact> loadPartyContactsBySearch(Long id, Long userRoleId,Long stateId,
			Long cityId, String branches, Integer firstResult, String searchText) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		try{
			String branchesCond = "";
			String roleCond = "";
			String stateCond = "";
			String cityCond = "";
			if(branches!=null)
				branchesCond=" and b.id in ("+idList(branches)+") ";
			if(userRoleId>0)
				roleCond = " and r.id in ("+userRoleId+") ";
			if(stateId>0)
				stateCond = " and b.state.id in ("+stateId+") ";
			if(cityId>0)
				cityCond = " and b.city.id in ("+cityId+") ";
			// searchText is trimmed and wrapped in %, so " ann " matches any first name or
			// username containing "ann".
			partyContactList = session.createQuery(" select distinct(pc) from PartyContact pc left join pc.contactBranchArray b "
					+ "left join pc.partyContactRoles r where pc.party.id="+id+" and pc.client_id="+id+" and "
					+ " (pc.firstName like :searchText or pc.username like :searchText ) and pc.isActive=1 "+branchesCond+""+roleCond+""
					+stateCond+" "+cityCond
					+" order by pc.firstName")
					.setParameter("searchText", "%"+searchText.trim()+"%")
					.setFirstResult(firstResult).setMaxResults(20)
					.list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Returns lightweight contacts built by the PartyContact(id, firstName, lastName) constructor
	 * for the given branches, optionally limited to branches in the listed states; group by pc.id
	 * keeps one row per contact across branch joins.
	 */
	@Override
	public List<PartyContact> loadPartyContactsByState(Long id,
			String stateId, String branches) {
		Session session=null;
		session = initiateSession();
		List<PartyContact> partyContactList = null;
		try {
			String stateClause = "";

			if (stateId != null) {
				stateClause = " and b.state.id in (" + idList(stateId) + ") ";
			}
			partyContactList = session
					.createQuery(
							" select new PartyContact(pc.id,pc.firstName,pc.lastName) from PartyContact pc left join pc.contactBranchArray b where pc.party.id="
									+ id
									+ "and b.id in("+idList(branches)+") and pc.client_id="
									+ id
									+ " and pc.isActive=1 "
									+ stateClause
									+ "  group by pc.id order by pc.firstName")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Works like loadPartyContactsByState, but the state and city lists are each skipped when
	 * passed as "0"; a null state or city string throws on equals and yields null.
	 */
	@Override
	public List<PartyContact> loadPartyContactsByStateAndCity(Long id,
			String stateid, String cityid, String branchId) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		try {
			String stateClause = "";
			String cityClause = "";

			if (!stateid.equals("0")) 
			{
				stateClause = " and b.state.id in (" + idList(stateid) + ") ";
			}
			if (!cityid.equals("0")) 
			{
				cityClause = " and b.city.id in (" + idList(cityid) + ") ";
			}

			partyContactList = session
					.createQuery(
							" select new PartyContact(pc.id,pc.firstName,pc.lastName) from PartyContact pc left join pc.contactBranchArray b "
									+ "where pc.party.id="+id+" and b.id in("+idList(branchId)+") and pc.client_id="+id+" and pc.isActive=1 "
									+ stateClause + " " + cityClause
									+ "  group by pc.id order by pc.firstName")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Returns active branches of a client limited to the given branch and city id lists, and to
	 * the state list unless it is "0".
	 */
	@Override
	public List<Branch> loadAllAssignedBranchByStateAndCity(Long id,
			String branch, String state, String city) {
		Session session = initiateSession();
		List<Branch> assignedBranchList = null;
		String stateClause="";
		String cityClause="";
		try{
			if(!state.equals("0")){
				stateClause= " and state.id in ("+idList(state)+") ";
			}
			assignedBranchList = session.createQuery("from Branch  where id in("+idList(branch)+") and city.id in("+idList(city)+") "+ stateClause+"  and isActive =1 and client_id = "+id).list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		finally{
			destroySession(session);
		}
		return assignedBranchList;
	}

	/**
	 * Runs the same query as loadPartyContactsBySearch without paging, returning every match so
	 * callers can count them.
	 */
	@Override
	public List<PartyContact> getCountofUserbySearch(Long id,
			Long searchUserRole, Long searchUserState, Long searchUserCity,
			String branches, String searchText) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		System.out.println(" loadPartyContactsByClientId(long roleId, String branches)");
		try{
			String branchesCond = "";
			if(branches!=null) branchesCond=" and b.id in ("+idList(branches)+")";
			String roleCond = "";
			if(searchUserRole>0) roleCond = " and r.id in ("+searchUserRole+")";
			String stateCond = "";
			if(searchUserState>0) stateCond = " and b.state.id in ("+searchUserState+") ";
			String cityCond = "";
			if(searchUserCity>0) cityCond = " and b.city.id in ("+searchUserCity+") ";
			partyContactList = session.createQuery(" select distinct(pc) from PartyContact pc left join pc.contactBranchArray b "
					+ "left join pc.partyContactRoles r where pc.party.id="+id+" and pc.client_id="+id+" and "
					+ " (pc.firstName like :searchText or pc.username like :searchText ) and pc.isActive=1 "+branchesCond+""+roleCond+""
					+stateCond+""+cityCond
					+" order by pc.firstName")
					.setParameter("searchText", "%"+searchText.trim()+"%")
					.list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Fetches the location recorded for a sales order reference. uniqueResult throws when more
	 * than one row matches, and the catch then returns null, as it also does for no match.
	 */
	@Override
	public SystemLocation_latlon loadCustomerLastLocation(Long id, Long refId) {
		Session session = initiateSession();
		SystemLocation_latlon systemLocation_latlon=null;
		try{
			systemLocation_latlon = (SystemLocation_latlon) session.createQuery("From SystemLocation_latlon s where referenceType='salesOrder' and referenceId="+refId+"").setMaxResults(20).uniqueResult();
		}catch(Exception e){
			return systemLocation_latlon;
		}finally{
			destroySession(session);
		}
		return systemLocation_latlon;
	}

	/**
	 * Builds a completion report per staff member from work-order schedules ending between the
	 * first day of the previous month and today, grouped by staff and status. For each member it
	 * keeps a running total of the per-status counts and, on each further row of that member,
	 * reports that row's count as a percentage of the total so far.
	 */
	@Override
	public List<UserReport> getUserDetailsForDashboard(Long id, String searchText) {

		Session session = initiateSession();
		List<UserReport> userReportList = new ArrayList<UserReport>();
		List<UserReport> userReportList1 = new ArrayList<UserReport>();
		String Searchtext ="";
		String clientCond = "";
		try {
			// The client filter applies only to a positive id; the search filter matches first or
			// last name.
			if (id > 0) clientCond = "  wo.client_id in ("+id+")  ";
			if (searchText != null) Searchtext ="  and (pc.first_name like :searchText or pc.last_name like :searchText) ";
			
				// DATE_SUB(CURDATE(), INTERVAL DAY(CURDATE())-1 DAY) steps back to day 1 of the
				// current month, so on day 20 it goes back 19 days, and the outer DATE_SUB goes
				// one month further, to day 1 of the previous month.
				Query qry = session.createSQLQuery("select wods.fk_staff_id, wods.end_date, pc.first_name,pc.last_name,"
						+ "wods.status as Status,count(wods.status) FROM work_order wo "
						+ "left join workorder_has_workOrder_detail wod on(wo.work_order_id=wod.work_order_id)"
						+ "left join work_order_detail wod1 on(wod1.Workorder_detail_id=wod.Workorder_detail_id)"
						+ "left join workorder_detail_has_schedule wds on (wds.work_order_id=wod1.Workorder_detail_id)"
						+ "left join work_order_detail_schedule wods on (wods.wod_schedule_id=wds.wod_schedule_id)"
						+ "left join partycontact pc on (wods.fk_staff_id=pc.partycontact_id)"
						+ "where "+clientCond+""+Searchtext+" and wods.end_date between DATE_SUB(DATE_SUB(CURDATE(),INTERVAL (DAY(CURDATE())-1) DAY), INTERVAL 1 MONTH) and CURDATE()  and wods.fk_staff_id IS NOT NULL "
						+"group by pc.partycontact_id,wods.status");
						if (searchText != null) qry.setParameter("searchText", "%"+searchText.trim()+"%");
						// Columns by index: 0 staff id, 2 first name, 3 last name, 5 row count for
						// that status; ids and counts are cast to BigInteger.
						@SuppressWarnings("unchecked")
						List<Object> rows = (List<Object>) qry.list();
						
							// count marks whether the first row has been seen; count1 is the
							// running total of status counts for the current staff member; red and
							// yellow are percentage thresholds.
							int count=0;
							BigInteger count1 = BigInteger.valueOf(0);
							Integer red = 100;
							Integer yellow = 95;
							for (int i = 0; i < rows.size(); i++) {
								UserReport userReport = new UserReport();
								UserReport userReport1 = new UserReport();
								Object[] list = (Object[]) rows.get(i);
								// userReportList.get(0) is always the report of the previous row,
								// because each iteration ends by inserting at index 0.
								if(count!=0){
									userReport = userReportList.get(0);
									// Same staff as the previous row: add this row's count to the
									// total and report this row's share. With counts 1 then 3 for
									// one member, the total is 4 and 3*100/4 = 75, which is below
									// 95 and lands in the red percentage; exactly 100 is green and
									// 95 to 99 yellow.
									if(userReport.getStaffId().equals((BigInteger) list[0])){
										BigInteger a = (BigInteger) list[5];
											count1=count1.add(a);
											BigInteger total = (BigInteger) list[5];
											BigInteger bi = BigInteger.valueOf(100);
										BigInteger   as =total.multiply(bi);
										BigInteger ratio=as.divide(count1);
										userReport1.setStaffId((BigInteger)list[0]);
										userReport1.setUserFirstName((String)list[2]);
										userReport1.setUserLastName((String)list[3]);
										Integer s = ratio.intValue();
										 if (s==red) userReport1.setGreenPercentage(ratio);
										 else if(s>=yellow&&s<=red)userReport1.setYellowPercentage(ratio);
										 else userReport1.setRedPercentage(ratio);
										 userReportList1.add(userReport1);
									}else if(i<rows.size()-1){
										if(!((Object[]) rows.get(i+1))[0].equals(list[0])){	
											BigInteger ratio= BigInteger.valueOf(0);
											userReport1.setStaffId((BigInteger)list[0]);
											userReport1.setUserFirstName((String)list[2]);
											userReport1.setUserLastName((String)list[3]);
											userReport1.setRedPercentage(ratio);
											userReportList1.add(userReport1);
											 userReport.setStaffId((BigInteger) list[0]);
										}else{
											BigInteger a=count1;
											a=BigInteger.ZERO;
											userReport.setStaffId((BigInteger) list[0]);
											BigInteger b = (BigInteger) list[5];
											a=a.add(b);
											count1=a;
										}
									}
								}else{
									// First row: the total starts with its count, its staff id is
									// recorded, and count is set so later rows take the comparison
									// branch.
									BigInteger a = (BigInteger) list[5];
									      count1=count1.add(a);
									      userReport.setStaffId((BigInteger) list[0]);
									      if(count!=0){
									    	  BigInteger b = (BigInteger) list[5];
										      count1=BigInteger.ZERO;
									    	  }
									  count=count+1;
								}
								userReportList.add(0,userReport);
						}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns the entries built so far rather than null.
			return userReportList1;
		} finally {
			destroySession(session);
		}
		return userReportList1;
	
		}

	/**
	 * Returns lightweight contacts for reports; b.isActive=1 on the joined branch also drops
	 * contacts with no branch, since the left join then gives a null isActive.
	 */
	@Override
	public List<PartyContact> loadPartyContactsByClientIdReports(Long id,
			String branches) {
		Session session = initiateSession();
		List<PartyContact> partyContactList = null;
		try{
			String branchesCond = "";
			if(branches!=null)
				branchesCond=" and b.id in ("+idList(branches)+") ";
			partyContactList = session.createQuery(" select new PartyContact(pc.id,pc.firstName,pc.lastName) from PartyContact pc "
					+ "left join pc.contactBranchArray b where pc.party.id="
					+ id
					+ " and pc.client_id="
					+ id
					+ " and b.isActive=1 and pc.isActive=1"+branchesCond
					+ " group by pc.id order by pc.firstName").list();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return partyContactList;
	}

	/**
	 * Counts a client's contacts with the given active status whose createDate falls from the
	 * start of fromDate's day through the start of the day after toDate, both bounds inclusive.
	 * The passed Date objects are changed in place: hours, minutes and seconds are zeroed,
	 * milliseconds are kept. fromDate on day 1 and toDate on day 15 give day 1 00:00:00 to day 16
	 * 00:00:00, each passed through DateConversions.convertTimeZone with "UTC".
	 */
	@Override
	public Long getCountofUserbyfirstHalfMonthAddedUserotal(long id, boolean status, Date fromDate, Date toDate) {
		Session session = initiateSession();
		System.out.println(" user fromDate"+fromDate);System.out.println(" user toDate"+toDate);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		if(fromDate!=null){
			fromDate.setHours(0);
			fromDate.setMinutes(0);
			fromDate.setSeconds(0);
			fromDate=DateConversions.convertTimeZone(fromDate, "UTC");
		}
		if(toDate!=null){
			toDate.setHours(0);
			toDate.setMinutes(0);
			toDate.setSeconds(0);
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(toDate);
			calendar1.add(Calendar.HOUR, 24);// 24 hours later
			toDate = calendar1.getTime();
			toDate=DateConversions.convertTimeZone(toDate, "UTC");
		}
		else{
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(fromDate);
			calendar1.add(Calendar.HOUR, 24);// 24 hours later
			toDate = calendar1.getTime();
		}
		
		Long count = null;
		try{
			count = (Long)session.createQuery("select count(*) from "
					+ "PartyContact where client_id ="+id+""
							+ "  and isActive='"+(status ? 1 : 0)+"' and "
									+ " "
									+ " createDate >= :start_date and createDate<=:end_date and party_ID="+id).setParameter("start_date",fromDate).setParameter("end_date",toDate).setMaxResults(1).uniqueResult();
			
			System.out.println("Query Executed for getCountofUserbyfirstHalfMonthAddedUserotal================"+count);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return count;
	}

	/**
	 * Applies the same date range rules as the added-user count to archievedDatetime instead of
	 * createDate.
	 */
	@Override
	public Long getCountofUserbyfirstHalfMonthArchievedUserotal(long id, boolean status, Date fromDate, Date toDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		if(fromDate!=null){
			fromDate.setHours(0);
			fromDate.setMinutes(0);
			fromDate.setSeconds(0);
			fromDate=DateConversions.convertTimeZone(fromDate, "UTC");
		}
		if(toDate!=null){
			toDate.setHours(0);
			toDate.setMinutes(0);
			toDate.setSeconds(0);
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(toDate);
			calendar1.add(Calendar.HOUR, 24);// 24 hours later
			toDate = calendar1.getTime();
			toDate=DateConversions.convertTimeZone(toDate, "UTC");
		}
		else{
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(fromDate);
			calendar1.add(Calendar.HOUR, 24);// 24 hours later
			toDate = calendar1.getTime();
		}
		// The session is opened only after the date handling, so a failure there leaves no session
		// to close.
		Session session = initiateSession();
		Long count = null;
		try{
			count = (Long)session.createQuery("select count(*) from "
					+ "PartyContact where client_id ="+id+""
							+ "  and isActive='"+(status ? 1 : 0)+"' and "
									+ " "
									+ " archievedDatetime >= :start_date and archievedDatetime<=:end_date and party_ID="+id).setParameter("start_date",fromDate).setParameter("end_date",toDate).setMaxResults(1).uniqueResult();
			System.out.println("Query Executed for getCountofUserbyfirstHalfMonthArchievedUserotal================"+count);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			destroySession(session);
		}
		return count;
	}

}

/*
 * Reads attendance, staff and location-tracking data through Hibernate for reports. Each query
 * method opens its own session and turns a picker range of two MM/dd/yyyy dates joined by a hyphen
 * into a time window. It then adds optional state, city, staff and branch filters to an HQL or
 * native SQL string and runs it, taking one page of PAGINATION_LIST_SIZE rows when asked. The
 * methods come in list and count pairs that build the same window and filters, so a page and its
 * total describe the same rows. On any error a method prints the stack trace and returns null,
 * zero or whatever it had built so far; the session is closed in every case.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.AttendanceDAO;
import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.UserLocationCountReport;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AttendanceDAOImpl implements AttendanceDAO {

	/**
	 * Set by Spring injection or through setSessionFactory; every query method opens a fresh
	 * session from it, so it must be set before any query runs.
	 */
	@Autowired
	SessionFactory sessionFactory;
	/**
	 * Page size for every paged query and for the row numbering in getUserLocationCount. It is
	 * static and not final, so changing it shifts the page offsets of every instance at once.
	 */
	public static int PAGINATION_LIST_SIZE = 25;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens a new session rather than joining a current one, so each caller owns it and must hand
	 * it to destroySession in a finally block.
	 */
	private Session initiateSession() {
		return sessionFactory.openSession();
	}

	/**
	 * Flushes before closing, and the inner finally still closes the session if the flush throws.
	 * A null session is ignored, so callers need no check of their own.
	 */
	private void destroySession(Session session) {
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	// Keeps only digits, commas and whitespace of an id list that is placed into a query
	private String sanitizeIdList(String ids) {
		if (ids == null) {
			return null;
		}
		// For example "12, 7;3" becomes "12, 73", because the semicolon is dropped and the digits
		// on either side join up.
		return ids.replaceAll("[^0-9,\\s]", "");
	}

	/**
	 * Returns the attendance records of a client's active staff whose inTime falls in the range,
	 * limited to staff linked to one of branchIds and narrowed by optional state, city and staff
	 * filters, ordered by first name. When mode is true only the page pageNo is returned,
	 * otherwise every match. It returns null if the range yields no bounds or if the query fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Attendance> loadAllRecordsByStaff(Long clientid, String staffId, String dateRange, String Timezone, Long stateId, Integer pageNo, boolean mode,Long cityId,String branchIds) {
		Session session = initiateSession();
		List<Attendance> list = null;
		
		
	    // A picker value splits on the hyphen into two parts, each trimmed before parsing. The
	    // first part is the first day and the second is the last day, so at least two parts are
	    // needed.
	    String[] splitDate=dateRange.split("-");

	   for(int i=0;i<splitDate.length;i++){
		   System.out.println("Splitdate is"+splitDate[i]);
		}    
		Date sstartDate = null;
		Date StartDate = null;
		 
		Date EndDate = null;

		if (dateRange != null && !dateRange.trim().equals("")) {
			
			
			// The names stand as they are: sstartDate holds the first day, and StartDate holds the
			// last day, which is later turned into EndDate.
			sstartDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
			StartDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");

			if (sstartDate != null) {
				// Each day is set to midnight in the caller's Timezone and then converted to UTC,
				// so that both query bounds are in UTC.
				sstartDate.setHours(0);
				sstartDate.setMinutes(0);
				sstartDate.setSeconds(0);
				sstartDate=DateConversions.convertTimeZone(sstartDate, Timezone,"UTC");
			}
			
			if (StartDate != null) {
				StartDate.setHours(0);
				StartDate.setMinutes(0);
				StartDate.setSeconds(0);
				StartDate=DateConversions.convertTimeZone(StartDate, Timezone,"UTC");
				
				// the range ends 24 hours after the start of its last day
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(StartDate);
				calendar.add(Calendar.HOUR, 24);
				EndDate = calendar.getTime();
			}
			
		}
		 
		   String state="";
		 String staff="";
		 String city="";
		   // Each filter is an HQL fragment that stays empty when unused. A state or city id of 0
		   // or less adds no filter, and a staffId of "0" means all staff; any other value is a
		   // comma-separated id list matched against a.staff.id.
		   if(stateId > 0L)
		   {
			   // br is the alias of the staff member's joined branch, so the state and city
			   // filters test the branch rather than the attendance record.
			   state=" and br.state.id in ("+stateId+") ";
		 
		   }
		  if(cityId > 0L)
		   {
			   city=" and br.city.id in ("+cityId+") ";
		   
		   }
		   if(! staffId.equals("0"))
		   {
			  staff=" and a.staff.id in ("+sanitizeIdList(staffId)+") ";
		   
		   }
					
		try {
			
			// The query runs only when both bounds were built; otherwise list stays null and null
			// is returned.
			if (sstartDate != null && EndDate != null) {
				

				// Page offsets start at zero: page 3 skips (3 - 1) * 25 = 50 rows and returns rows
				// 51 to 75. This assumes pageNo is at least 1.
				if (mode) {
					// distinct is needed because the join to branches can return the same
					// attendance row once for each matching branch.
					list = session.createQuery("select distinct a from Attendance a left join a.staff.contactBranchArray br where  br.id in("+sanitizeIdList(branchIds)+") and a.staff.client_id=" + clientid + "  "+state+" "+staff+" "+city+" "
							+ "and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1' order by a.staff.firstName ASC ").setParameter("sdate", sstartDate).setParameter("edate", EndDate).setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
				} else {
					
					list = session.createQuery("select distinct a from Attendance a left join a.staff.contactBranchArray br where  br.id in("+sanitizeIdList(branchIds)+") and a.staff.client_id=" + clientid + "  "+state+" "+staff+" "+city+" "
							+ " and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1' order by a.staff.firstName ASC ")
							.setParameter("sdate", sstartDate).setParameter("edate", EndDate).list();
				}
			}
		} catch (Exception e) {
			// The finally block still closes the session after this early return.
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}

		return list;
	}

	/**
	 * Returns one count chosen by reportType. "1" counts distinct attendance records in the range
	 * within the given branches. "2" counts active staff of the client in those branches with no
	 * attendance in the range. "3" counts such staff with no attendance at all. Any other type
	 * returns 0, and on failure the value held at that point is returned, which is 0 unless a
	 * query had already finished.
	 */
	@Override
	public long loadAllAttendanceCount(Long clientId, String staffId, String dateRange, String Timezone, Long stateId, Integer pageNo, String reportType,Long cityId,String branchIds) {
		Session session = initiateSession();
		Long list = 0l;
		
	    String[] splitDate=dateRange.split("-");

	   for(int i=0;i<splitDate.length;i++){
		   System.out.println("Splitdate is"+splitDate[i]);
		}    
		Date sstartDate = null;
		Date StartDate = null;
		 
		Date EndDate = null;
		
		if (dateRange != null && !dateRange.trim().equals("")) {
			
			
			sstartDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
			
			StartDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");
		
			
			if (sstartDate != null) {
				sstartDate.setHours(0);
				sstartDate.setMinutes(0);
				sstartDate.setSeconds(0);
				sstartDate=DateConversions.convertTimeZone(sstartDate, Timezone, "UTC");
			}
			
			if (StartDate != null) {
				StartDate.setHours(0);
				StartDate.setMinutes(0);
				StartDate.setSeconds(0);
				StartDate=DateConversions.convertTimeZone(StartDate, Timezone,"UTC");
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(StartDate);
				calendar.add(Calendar.HOUR, 24);
				EndDate = calendar.getTime();
			}
			
		}
		String state="";
		 String staff="";
		 String city="";
		 
		 // Report type "1" queries Attendance, so its filters use the a and br aliases. The other
		 // types query PartyContact, so the same filters are written against p and its branch
		 // alias b.
		 if(reportType.equals("1")){
		  if(stateId > 0L)
		   {
			   state=" and br.state.id in ("+stateId+") ";
		 
		   }
		   if(cityId > 0L)
		   {
			   city=" and br.city.id in ("+cityId+") ";
		   
		   }
		   if(! staffId.equals("0"))
		   {
			  staff=" and a.staff.id in ("+sanitizeIdList(staffId)+") ";
		   
		   }
		 }else{
			 if(stateId > 0L)
			   {
				   state=" and b.state.id in ("+stateId+") ";
			 
			   }
			    if(cityId > 0L)
			   {
				   city=" and b.city.id in ("+cityId+") ";
			   
			   }
			   if(! staffId.equals("0"))
			   {
				  staff=" and p.id in ("+sanitizeIdList(staffId)+") ";
			   
			   }
		 }
		try {
			
			// Types "1" and "2" need both bounds. Type "3" sits outside this check because it uses
			// no dates.
			if (sstartDate != null && EndDate != null) {
				if(reportType.equals("1")){
		        
					list = (Long) session.createQuery("select count(distinct a.attendanceId) as count from Attendance a left join a.staff.contactBranchArray br where br.id in("+sanitizeIdList(branchIds)+") and a.staff.client_id=" + clientId + "  "+state+" "+staff+" "+city+" "
							+ " and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1' order by a.staff.id ASC ").setParameter("sdate", sstartDate).setParameter("edate", EndDate).uniqueResult();
				}
				if (reportType.equals("2")) {

					// The subquery removes every staff member with attendance in the window. The
					// state, city, staff and branch filters apply only to the outer PartyContact
					// p, and p.party.id is also matched against clientId.
					list = (Long)session.createQuery("select count(distinct p.id) as count FROM PartyContact p left join p.contactBranchArray b where p.isActive='1'  "+state+" "+staff+"  "+city+"  and p.client_id=" + clientId + " and b.id in("+sanitizeIdList(branchIds)+")  and p.party.id="+clientId+" and p.id not in (select a.staff.id from Attendance a left join a.staff.contactBranchArray br where a.staff.client_id=" + clientId + "    and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1')").setParameter("sdate", sstartDate).setParameter("edate", EndDate).uniqueResult();
	
				}
			}
			if (reportType.equals("3")) {
				
				
				// Same as type "2" but without the time window, so only staff who have never
				// recorded attendance are counted.
				list = (Long)session.createQuery("select count(distinct p.id) as count " +
						" FROM PartyContact p " +
						"   left join p.contactBranchArray b where p.isActive='1' "+state+" "+staff+"  "+city+"  and p.client_id=" + clientId + " and b.id in("+sanitizeIdList(branchIds)+") " +
						" and p.party.id="+clientId+" and p.id not in (select a.staff.id from Attendance a left join a.staff.contactBranchArray br " +
						"where a.staff.client_id=" + clientId + "    and a.staff.isActive='1')").uniqueResult();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return list;
	}
	
	
	/**
	 * Counts attendance records in the range like reportType "1" of loadAllAttendanceCount but
	 * without the branch restriction, so staff in any branch are counted; pageNo is not used. On
	 * failure the result is 0.
	 */
	@Override
	public long loadDetailAllAttendanceCount(Long clientId, String staffId, String dateRange, String Timezone, Long stateId, Integer pageNo,Long cityId) {
		Session session = initiateSession();
		Long list = 0l;
		
	    String[] splitDate=dateRange.split("-");

	   for(int i=0;i<splitDate.length;i++){
		   System.out.println("Splitdate is"+splitDate[i]);
		}    
		Date sstartDate = null;
		Date StartDate = null;
		 
		Date EndDate = null;
		
		if (dateRange != null && !dateRange.trim().equals("")) {
			
			
			sstartDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
			
			StartDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");
		
			
			if (sstartDate != null) {
				sstartDate.setHours(0);
				sstartDate.setMinutes(0);
				sstartDate.setSeconds(0);
				
				sstartDate=DateConversions.convertTimeZone(sstartDate, Timezone, "UTC");
			}
			
			if (StartDate != null) {
				StartDate.setHours(0);
				StartDate.setMinutes(0);
				StartDate.setSeconds(0);
				
				StartDate=DateConversions.convertTimeZone(StartDate, Timezone, "UTC");
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(StartDate);
				calendar.add(Calendar.HOUR, 24);
				EndDate = calendar.getTime();
			}
			
		}
		String state="";
		 String staff="";
		 String city="";
		
		  if(stateId > 0L)
		   {
			   state=" and br.state.id in ("+stateId+") ";
		 
		   }
		   if(cityId > 0L)
		   {
			   city=" and br.city.id in ("+cityId+") ";
		   
		   }
		   if(! staffId.equals("0"))
		   {
			  // The staff filter uses the a.staff alias here because this query runs on
			  // Attendance.
			  staff=" and a.staff.id in ("+sanitizeIdList(staffId)+") ";
		   
		   }
		
		try {
		        
					list = (Long) session.createQuery("select count(distinct a.attendanceId) as count from Attendance a left join a.staff.contactBranchArray br where a.staff.client_id=" + clientId + "  "+state+" "+staff+" "+city+"  "
							+ " and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1' order by a.staff.id ASC ").setParameter("sdate", sstartDate).setParameter("edate", EndDate).uniqueResult();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return list;
	}

	/**
	 * Returns the PartyContact rows behind the "2" and "3" counts of loadAllAttendanceCount,
	 * ordered by first name: active staff with no attendance in the range for "2", and with none
	 * ever for "3". mode true returns only page pageNo. Any other reportType leaves the result
	 * null, and a failed query also returns null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List loadAllRecordsByStaffNotAttendended(Long clientid, String staffId, String dateRange, String timezone, Long stateId, Integer pageNo, boolean mode, String reportType,Long cityId,String branchIds) {
		Session session = initiateSession();
		List list = null;
		String[] splitDate=dateRange.split("-");

		   for(int i=0;i<splitDate.length;i++){
			   System.out.println("Splitdate is"+splitDate[i]);
			}    
			Date sstartDate = null;
			Date StartDate = null;
			 
			Date EndDate = null;
		if (dateRange != null && !dateRange.trim().equals("")) {
			
			
			
			sstartDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
			
			StartDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");
		

			if (sstartDate != null) {
				sstartDate.setHours(0);
				sstartDate.setMinutes(0);
				sstartDate.setSeconds(0);
				sstartDate=DateConversions.convertTimeZone(sstartDate, timezone, "UTC");
			}
			
			if (StartDate != null) {
				StartDate.setHours(0);
				StartDate.setMinutes(0);
				StartDate.setSeconds(0);
				StartDate=DateConversions.convertTimeZone(StartDate, timezone, "UTC");
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(StartDate);
				calendar.add(Calendar.HOUR, 24);
				EndDate = calendar.getTime();
			}
			
		}
		
		System.out.println("reportType=="+reportType);
		
			
			String state="";
			 String staff="";
			 String city="";
			  if(stateId > 0L)
			   {
				   // These filters test the PartyContact alias p and its branch alias b, matching
				   // the outer query of both report types.
				   state=" and b.state.id in ("+stateId+") ";
			 
			   }
			   if(cityId > 0L)
			   {
				   city=" and b.city.id in ("+cityId+") ";
			   
			   }
			   if(! staffId.equals("0"))
			   {
				  staff=" and p.id in ("+sanitizeIdList(staffId)+") ";
			   
			   }
		try {
			if (mode) {

				if (reportType.equals("2")) {
					
			        // The subquery keeps only staff with attendance between sdate and edate; the
			        // outer query removes those ids and keeps the rest, paged as in
			        // loadAllRecordsByStaff.
			        list = session.createQuery("select distinct p FROM PartyContact p "

									+

									"  left join p.contactBranchArray b where p.isActive='1'  "
									+ ""+state+" "+staff+" "+city+"" +

									" and p.client_id=" + clientid + " and b.id in("+sanitizeIdList(branchIds)+")  " +
									"and p.party.id="+clientid+" and p.id not" +
									" in (select a.staff.id from Attendance a" +
									" left join a.staff.contactBranchArray br where" +
									" a.staff.client_id=" + clientid + 
									"   and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1') order by p.firstName")
							.setParameter("sdate", sstartDate).setParameter("edate", EndDate)
							.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE)
							.setMaxResults(PAGINATION_LIST_SIZE).list();

				}

				// This type binds no parameters, so the date window built above does not affect
				// its result.
				if (reportType.equals("3")) {

					list =session.createQuery("select distinct p FROM PartyContact p "
							+

							"  left join p.contactBranchArray b where p.isActive='1' " +
							""+state+" "+staff+" "+city+" and p.client_id=" + clientid + " and b.id in("+sanitizeIdList(branchIds)+") and p.party.id="+clientid+" " +
							"and p.id not in (select a.staff.id from Attendance a left join " +
							"a.staff.contactBranchArray br where a.staff.client_id=" + clientid +
							"   and a.staff.isActive='1') order by p.firstName")
							
							.setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE)
							.setMaxResults(PAGINATION_LIST_SIZE).list();

				}
			} else {

             // Without mode, both report types return every match with no offset or limit.
             if (reportType.equals("2")) {
					
			       list = session.createQuery("select distinct p FROM PartyContact p "

									+

									"  left join p.contactBranchArray b where p.isActive='1'  "
									+ ""+state+" "+staff+" "+city+"" +

									" and p.client_id=" + clientid + " and b.id in("+sanitizeIdList(branchIds)+")  " +
									"and p.party.id="+clientid+" and p.id not" +
									" in (select a.staff.id from Attendance a" +
									" left join a.staff.contactBranchArray br where" +
									" a.staff.client_id=" + clientid + 
									"   and a.inTime>=:sdate and a.inTime<=:edate and a.staff.isActive='1') order by p.firstName")
							.setParameter("sdate", sstartDate)
							.setParameter("edate", EndDate).list();

				}
				if (reportType.equals("3")) {

				
					list =session.createQuery(" select distinct p FROM PartyContact p " +
							
							"  left join p.contactBranchArray b where p.isActive='1' " +
							""+state+" "+staff+" "+city+" and p.client_id=" + clientid + " and b.id in("+sanitizeIdList(branchIds)+") and p.party.id="+clientid+" " +
							"and p.id not in (select a.staff.id from Attendance a left join " +
							"a.staff.contactBranchArray br where a.staff.client_id=" + clientid +
							"  and a.staff.isActive='1') order by p.firstName").list();
				

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			destroySession(session);
		}

		return list;
	}
	
	/**
	 * Counts location rows from systemlocation_latlon per contact in the window, using native SQL
	 * joined to contact, branch, state and role. Each result row becomes a UserLocationCountReport
	 * carrying a running row number. The result covers one contact when partyContactId is set and
	 * every contact of the client otherwise. It never returns null: on failure it returns the rows
	 * mapped so far.
	 */
	@Override
	public List<UserLocationCountReport> getUserLocationCount(Long clientId, String dateRange, String Timezone, Integer pageNo,Integer partyContactId,Integer stateId) {
		
		List<UserLocationCountReport> userLocationCountReport = new ArrayList<UserLocationCountReport>();
		List<?> list3 = new ArrayList();
		
		Session session = initiateSession();
		
		try {
			
			Date startDate = null;
			Date endDate = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			if (dateRange != null && !dateRange.trim().equals("")) {

                // Unlike the attendance methods, blank parts and a single date are accepted: a
                // missing last day makes the window just the first day.
                String[] splitDate=dateRange.split("-");
					
					if(!splitDate[0].trim().equals(""))
					startDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
					if(splitDate.length > 1)
					if(!splitDate[1].trim().equals(""))
					endDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");
					if (startDate != null) {				
						Calendar cal = Calendar.getInstance();
						cal.setTime(startDate);
					}
					if (endDate!=null) {
						// The last day is set to midnight and moved 24 hours ahead, and the query
						// then compares with "<". For a last day E the window thus ends at the
						// midnight that starts E + 1, which covers all of E.
						endDate.setHours(0);
						endDate.setMinutes(0);
						endDate.setSeconds(0);
						Calendar cal = Calendar.getInstance();
						cal.setTime(endDate);
						cal.add(Calendar.HOUR, 24);
						endDate = cal.getTime();
					}
					else
					{
						// without an end date the range covers the start day only
						Calendar cal = Calendar.getInstance();
						cal.setTime(startDate);
						cal.add(Calendar.HOUR, 24);
						endDate = cal.getTime();	
					}
				
			}

			// This uses the two-argument conversion with Timezone, where the attendance methods
			// convert to UTC explicitly. The start date is not reset to midnight here, so it keeps
			// whatever time the parser gave it.
			startDate = DateConversions.convertTimeZone(startDate, Timezone);
			endDate = DateConversions.convertTimeZone(endDate, Timezone);
			
			System.out.println("Client _id "+clientId+"  PageNo "+pageNo+" start date "+startDate+" end date "+endDate+" partyContactId "+partyContactId+" stateID = "+stateId);
			
			String state="";
				 
				
				  // A null or 0 stateId adds no filter; otherwise the joined state must match the
				  // id exactly.
				  if(stateId != null && stateId != 0)
				   {
					   state=" and st.id ="+stateId+"";
				 
				   }
				
			
			// A non-zero partyContactId limits the query to that contact; null or 0 takes every
			// contact of the client.
			if (partyContactId != null && partyContactId != 0) {
				
				System.out.println("In List Else ");
				
				// Both bounds are written as yyyy-MM-dd HH:mm:ss literals. The grouping is by
				// state name, contact and branch name, so a contact in two branches yields two
				// rows with separate counts.
				String queryString = "select  pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name,count(staffId) as location_count "
						+ "from systemlocation_latlon sl "
						+ "left join partycontact pc on (sl.staffId =  pc.partycontact_id)"
						+ "left join staff_branches sb on(sb.contact_id=pc.partycontact_id)"
						+ "left join branch b on (b.id=sb.branch_id) "
						+ "left join state st on (b.fk_state_id=st.id) "
						+ "left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) "
						+ "left join role  r on (r.id=pr.id) " 
						+ "where pc.client_id='"+clientId+"' and sl.datetime >= '"+formatter.format(startDate)+"' and sl.datetime < '"+formatter.format(endDate)+"' and pc.partycontact_id='"+partyContactId+"' "
						+state+" group by st.state_name,pc.partycontact_id,b.branch_name order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id";
						
				        // A page number of null or 0 returns every row.
				        if (pageNo != null && pageNo != 0) {
				        	 // The offset matches the numbering below: page 2 skips 25 rows, and
				        	 // its first row is numbered 26.
				        	 list3 = session.createSQLQuery(queryString).setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
				         } else {
				        	 list3 = session.createSQLQuery(queryString).list(); 
				         }
			} else 
			{
				
				String queryString = "select Distinct pc.partycontact_id, pc.first_name,pc.last_name,r.name,st.state_name, count(staffId) as location_count "
						+ "from systemlocation_latlon sl "
						+ "left join partycontact pc on (sl.staffId =  pc.partycontact_id) "
						+ "left join staff_branches sb on(sb.contact_id=pc.partycontact_id) "
						+ "left join branch b on (b.id=sb.branch_id) "
						+ "left join state st on (b.fk_state_id=st.id) "
						+ "left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) "
						+ "left join role  r on (r.id=pr.id) " 
						+ "where pc.client_id='"+clientId+"' and sl.datetime >= '"+formatter.format(startDate)+"' and sl.datetime < '"+formatter.format(endDate)+"'"
						+state+" group by st.state_name,pc.partycontact_id,b.branch_name order by pc.first_name, pc.last_name,st.state_name,pc.partycontact_id";
				
		        if (pageNo != null && pageNo != 0) {
		        	 list3 = session.createSQLQuery(queryString).setFirstResult((pageNo - 1) * PAGINATION_LIST_SIZE).setMaxResults(PAGINATION_LIST_SIZE).list();
		         } else {
		        	 list3 = session.createSQLQuery(queryString).list(); 
		         }

			}
			int m=0;
			// Sets the number of the first row. Page p starts at (p - 1) * 25 + 1, for example 51 on
			// page 3; without a page number the rows are numbered from 1.
			if(pageNo==null || pageNo<=1){m=1;}else{m=(pageNo-1)*PAGINATION_LIST_SIZE+1;}
			for (int i = 0; i < list3.size(); i++) {
				
				// Each row is an Object[] in select order: id, first name, last name, role name,
				// state name and count. The casts expect the id and the count to come back as
				// BigInteger.
				Object[] obj = (Object[]) list3.get(i);
				
				 UserLocationCountReport userLoccuntCount = new UserLocationCountReport();
					
				 userLoccuntCount.setCount(m++);
			     userLoccuntCount.setPartycontactId((BigInteger) obj[0]);
				 userLoccuntCount.setFirst_name((String) obj[1]);
				 userLoccuntCount.setLast_name((String) obj[2]);
				 userLoccuntCount.setRoleName((String) obj[3]);
				 userLoccuntCount.setStateName((String) obj[4]);
				 userLoccuntCount.setLocation_count((BigInteger) obj[5]);
				
				 userLocationCountReport.add(userLoccuntCount);
		 }
		
		}
		catch (Exception e) 
		{
			// Because userLocationCountReport was created up front, a failure returns an empty or
			// partly filled list rather than null.
			e.printStackTrace();
		} 
		finally 
		{
			destroySession(session);
		}
		
		return userLocationCountReport;
	}

	/**
	 * Counts the distinct staffId values with location rows in the window, with the same date
	 * handling, state filter and contact filter as getUserLocationCount. pageNo does not affect
	 * the result.
	 */
	@Override
	public long getTotalLocationCount(Long clientId, String dateRange, String Timezone, Integer pageNo,Integer partyContactId, Integer stateId) 
	{
		Session session = initiateSession();
		Long total = 0l;
		try 
		{
				Date startDate = null;
				Date endDate = null;
				
				BigInteger count = BigInteger.valueOf(0);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (dateRange != null && !dateRange.trim().equals("")) {

	                String[] splitDate=dateRange.split("-");
						
						if(!splitDate[0].trim().equals(""))
						startDate = DateConversions.parseDateTimePicker(splitDate[0].trim(), "MM/dd/yyyy");
						if(splitDate.length > 1)
						if(!splitDate[1].trim().equals(""))
						endDate = DateConversions.parseDateTimePicker(splitDate[1].trim(), "MM/dd/yyyy");
						if (startDate != null) {				
							Calendar cal = Calendar.getInstance();
							cal.setTime(startDate);
						}
						if (endDate!=null) {
							endDate.setHours(0);
							endDate.setMinutes(0);
							endDate.setSeconds(0);
							Calendar cal = Calendar.getInstance();
							cal.setTime(endDate);
							cal.add(Calendar.HOUR, 24);
							endDate = cal.getTime();
						}
						else
						{
							Calendar cal = Calendar.getInstance();
							cal.setTime(startDate);
							cal.add(Calendar.HOUR, 24);
							endDate = cal.getTime();
							
						}
					
				}
				startDate = DateConversions.convertTimeZone(startDate, Timezone);
				endDate = DateConversions.convertTimeZone(endDate, Timezone);
				
				String state="";
				
							       // The same state filter as getUserLocationCount, so the list
							       // and this count use matching conditions.
							       if(stateId != null && stateId != 0)
							   		{
							   			state=" and st.id ="+stateId+"";
										
							   		}
							   
							
							if (partyContactId != null && partyContactId != 0) {
								
								System.out.println("In count Else ");
							
								String queryString = "select count(Distinct staffId) as location_count "
										+ "from systemlocation_latlon sl "
										+ "left join partycontact pc on (sl.staffId =  pc.partycontact_id) "
										+ "left join staff_branches sb on(sb.contact_id=pc.partycontact_id) "
										+ "left join branch b on (b.id=sb.branch_id) "
										+ "left join state st on (b.fk_state_id=st.id) "
										+ "left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) "
										+ "left join role  r on (r.id=pr.id) " 
										+ "where pc.client_id='"+clientId+"' and sl.datetime >= '"+formatter.format(startDate)+"' and sl.datetime < '"+formatter.format(endDate)+"' and pc.partycontact_id='"+partyContactId+"'"
										+state;
								
								// The single count value comes back through uniqueResult and is
								// cast to BigInteger, like the location_count column in the list
								// query.
								count =(BigInteger) session.createSQLQuery(queryString).uniqueResult();
								
							} 
							else 
							{
								
								String queryString = "select  count(Distinct staffId) as location_count "
										+ "from systemlocation_latlon sl "
										+ "left join partycontact pc on (sl.staffId =  pc.partycontact_id) "
										+ "left join staff_branches sb on(sb.contact_id=pc.partycontact_id) "
										+ "left join branch b on (b.id=sb.branch_id) "
										+ "left join state st on (b.fk_state_id=st.id) "
										+ "left join partyContactRoles pr on (pc.partycontact_id=pr.PARTYCONTACT_ID) "
										+ "left join role  r on (r.id=pr.id) "
										+ "where pc.client_id='"+clientId+"' and sl.datetime >= '"+formatter.format(startDate)+"' and sl.datetime < '"+formatter.format(endDate)+"'"
										+state;
								
								
								count =(BigInteger) session.createSQLQuery(queryString).uniqueResult();

							}
							// A null result is treated as zero, so the method always returns a
							// number.
							if(count!=null)
							{
								total=count.longValue();
							}
							else
							{
								total=0l;
							}
			
		} catch (Exception e) 
		{
			// total is assigned only after a query succeeds, so any failure before that point
			// returns 0.
			e.printStackTrace();
		} finally 
		{
			destroySession(session);
		}
		return total;
	}
	
}

/*
 * Serves login, user and client-account operations and builds admin reports, mostly by forwarding
 * to the injected LoginDAO. The report methods build native SQL or entity query text and run it
 * through executeSQLQuery. convertToCSV re-runs the report named by a report type, turns each
 * row's columns into comma-separated lines and passes them to writeCSVFile, which writes them into
 * a log folder under the working directory. Password change, payment confirmation and user
 * creation check or change an entity before calling the DAO's update or save.
 * getPartyBySubScriptionKey also uses SendEmailService to mail an inactive client's contact.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.LoginDAO;
import com.brataro.fieldomobify.pojo.CustomerPayment;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.User;
import com.brataro.fieldomobify.service.LoginService;
import com.brataro.fieldomobify.service.SendEmailService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class LoginServiceImpl implements LoginService {

	/**
	 * Injected by Spring or set through the setter below; nearly every method reaches the database
	 * through it.
	 */
	@Autowired
	LoginDAO loginDAO;

	/**
	 * Used only by getPartyBySubScriptionKey, to mail the contact of a client whose party is
	 * inactive.
	 */
	@Autowired
	SendEmailService sendEmailService;

	/**
	 * @param loginDAO
	 *            the loginDAO to set
	 */
	public void setLoginDAO(LoginDAO loginDAO) {
		this.loginDAO = loginDAO;
	}

	@Override
	public List adminSignupReport() {
		System.out.println("Inside adminSignupReport");
		return loginDAO.adminSignupReport();
	}

	@Override
	public List adminServiceCountReport(String reportType) {
		System.out.println("Inside adminServiceCountReport");

		List lists = null;
		String ticketType = null;
		String TICKET_LASTACTIONDATE = "";
		String TICKET_LASTACTIONDATE1 = "";
		// The two known types add a ticket_master_type filter to both subqueries. Any other report
		// type leaves both filter strings empty, so counts and last dates then cover tickets of
		// every type.
		if (reportType.equalsIgnoreCase("serviceCountReport")) {
			ticketType = "Service";
			TICKET_LASTACTIONDATE = " and td.ticket_master_type='Service' ";
			TICKET_LASTACTIONDATE1 = " and td1.ticket_master_type='Service' ";
		} else if (reportType.equalsIgnoreCase("opportunityCountReport")) {
			ticketType = "Presales";
			TICKET_LASTACTIONDATE = " and td.ticket_master_type='Presales' ";
			TICKET_LASTACTIONDATE1 = " and td1.ticket_master_type='Presales' ";
		}
		StringBuilder query = new StringBuilder();
		query.append("select p.party_name,pc.email,pc.first_name as firstname,pc.phno,pc.client_id, ");
		// This correlated subquery counts each party's tickets that match the type filter; the
		// next one takes their latest TICKET_LASTACTIONDATE, which convertToCSV later formats as
		// dd/MM/yyyy.
		query.append("(select count(td.ticket_id) from ticketdetails td where  (td.client_id=p.party_id)  "
				+ TICKET_LASTACTIONDATE + "\torder by td.TICKET_LASTACTIONDATE desc) as ticketcount ,\t");
		query.append("(select max(td1.TICKET_LASTACTIONDATE) from ticketdetails td1 "
				+ "\twhere  (td1.client_id=p.party_id)   " + TICKET_LASTACTIONDATE1
				+ " group by td1.client_id desc)\tas lasttransactiondate,p.PARTY_ID ");
		// Left joins keep parties that have no customer, vendor or contact row. The where clause
		// then keeps only client, non-vendor parties whose contact holds the admin role.
		query.append(
				"from party p left join customerdetails cd " + "\ton (p.party_id=cd.party_id) left join vendordetails v "
						+ "\ton (p.party_id=v.partyid_PARTY_ID) left join partycontact pc "
						+ "\ton (pc.party_id=p.party_id) left join partyContactRoles pr "
						+ "\ton (pr.PARTYCONTACT_ID=pc.PARTYCONTACT_ID) left join role r "
						+ "\ton (r.id=pr.id) where   p.type='client'" + "\tand v.partyid_PARTY_ID is null and r.name='admin' GROUP BY p.party_id order by p.party_name ");

		// false is passed for this native SQL text. convertToCSV reads each returned row as a
		// HashMap keyed by the selected column aliases, such as party_name and ticketcount.
		lists = loginDAO.executeSQLQuery(query.toString(), false);

		return lists;
	}

	@Override
	public List lastPaymentStatusReportByClient(String reportType) {
		System.out.println("Inside lastPaymentStatusReportByClient");
		List lists = null;
		StringBuilder query = new StringBuilder();
		String ticketType = "";
		query.append(
				"select p.party_name,pc.email,pc.first_name as firstname,pc.phno,pc.client_id,cp.fromDate,cp.toDate,cp.amount,cp.payment_done,cp.payment_date,cp.id ");
		// Joins parties to their contacts and payments. It then keeps only the payment row with
		// the highest id per client and the contact with the lowest partycontact_id per client_id.
		query.append("from party p left join customerdetails cd " + "on (p.party_id=cd.party_id) left join partycontact pc "
				+ "on (pc.party_id=p.party_id) left join customer_payment cp "
				+ "on (cp.client_id=p.PARTY_ID) where cp.id in (SELECT max(id) FROM customer_payment group by client_id) and pc.PARTYCONTACT_ID in (SELECT min(partycontact_id) FROM partycontact group by client_id)");

		lists = loginDAO.executeSQLQuery(query.toString(), false);

		return lists;
	}

	@Override
	public boolean updatePassword(String username, String currentPassword, String password, String confirmPassword) {
		// Authenticates with the current password first. The new password is stored only when a
		// user with a positive id is found and password equals confirmPassword; otherwise false is
		// returned and nothing is written.
		User user = loginDAO.loadUserByAuthentication(username, currentPassword);

		if (user != null && user.getId() > 0) {
			if (password.equals(confirmPassword)) {
				user.setPassword(password);
				loginDAO.updateUser(user);
				return true;
			}
			return false;
		} else
			return false;
	}

	@Override
	public CustomerPayment customerPaymentDone(Long id) {
		// Marks the payment as paid at the current time and persists it; the returned object is
		// the same instance that was updated.
		CustomerPayment customerPayment = loginDAO.loadCustomerPaymentById(id);
		customerPayment.setPaymentDone("Yes");
		customerPayment.setPaymentDate(new Date());
		loginDAO.updateCustomerPayment(customerPayment);
		return customerPayment;
	}

	@Override
	public List clientActivityReport() {
		System.out.println("Inside clientActivityReport");
		List lists = null;
		StringBuilder query = new StringBuilder();
		// The query names the ActivityLog entity instead of a table and is sent with the flag set
		// to true, unlike the native SQL reports above, which pass false.
		query.append("from ActivityLog where functionname in('LoginFunction','LogoutFunction')");

		lists = loginDAO.executeSQLQuery(query.toString(), true);

		return lists;
	}
	@Override
	public File convertToCSV(List activityList, String reportType) {
		// A null report type returns null without writing any file.
		if (reportType != null) {
			List<String> csvHeaders = new ArrayList<String>();
			List<String> csvData = new ArrayList<String>();
			String headerKeys = "";
			String reportName = "";
			// Each branch re-runs its own report, replacing the activityList argument. It fills
			// csvHeaders with the row-map keys to read, in column order, and adds a display header
			// line that becomes the first CSV line.
			if (reportType.equalsIgnoreCase("signUpReport")) {
				activityList = this.adminSignupReport();
				reportName = "Sign Up Report";
				csvHeaders.add("party_name");
				csvHeaders.add("firstname");
				csvHeaders.add("email");
				csvHeaders.add("phno");
				csvHeaders.add("no_of_user");
				csvHeaders.add("created_date");
				csvHeaders.add("verified");

				headerKeys = "Party Name,First Name,Email Id,Phone No,No. Of Subscribed User,Signup Date,Verified";
				csvData.add(headerKeys);
			} else if (reportType.equalsIgnoreCase("serviceCountReport")
					|| reportType.equalsIgnoreCase("opportunityCountReport")) {
				csvHeaders.add("party_name");
				csvHeaders.add("firstname");
				csvHeaders.add("email");
				csvHeaders.add("phno");
				csvHeaders.add("ticketcount");
				csvHeaders.add("lasttransactiondate");

				activityList = this.adminServiceCountReport(reportType);

				if (reportType.equalsIgnoreCase("serviceCountReport")) {
					reportName = "Service Count ";
				} else {
					reportName = "Opportunity Count ";
				}

				String headerKeys2 = "Party Name,First Name,Email Id,Phone No,";
				if (reportType.equalsIgnoreCase("serviceCountReport"))
					headerKeys2 += "Service Count,Last Action Date ";
				else
					headerKeys2 += "Opportunity Count,Last Action Date";

				csvData.add(headerKeys2);
			} else if (reportType.equalsIgnoreCase("lastPaymentStatusReport")) {
				activityList = this.lastPaymentStatusReportByClient(reportType);
				reportName = "Last Payment Status Report";
				csvHeaders.add("party_name");
				csvHeaders.add("firstname");
				csvHeaders.add("email");
				csvHeaders.add("phno");
				csvHeaders.add("fromDate");
				csvHeaders.add("toDate");
				csvHeaders.add("amount");
				csvHeaders.add("payment_done");
				csvHeaders.add("payment_date");

				headerKeys = "Party Name,First Name,Email Id,Phone No.,From Date,To Date,Amount,Payment Done,Payment Date";
				csvData.add(headerKeys);
			} else if(reportType.equalsIgnoreCase("clientLoginActivityReport")) {
				activityList=this.clientActivityReport();
				reportName = "Client Login Activity Report";
			}

			if (activityList != null && activityList.size() > 0) {
				String valueEntry = "";
				Iterator iterator = activityList.iterator();
				while (iterator.hasNext()) {
					// login activity rows are entities, not column maps, so they are not exported
					if(reportType.equalsIgnoreCase("clientLoginActivityReport")) {
						break;
					}
					// Rows of the other reports are column maps, read by the csvHeaders keys. A
					// key missing from the map reads as null and leaves an empty field.
					HashMap<String, Object> objectHashMap = (HashMap<String, Object>) iterator.next();
					valueEntry = "";
					for (String header : csvHeaders) {
						Object o = objectHashMap.get(header);

						if (header.equalsIgnoreCase("verified") && o != null) {
							// Only a value whose text is exactly 1 counts as Verified; 0 or any
							// other text becomes Not Verified, and null stays empty.
							o = o.toString().equals("1") ? "Verified" : "Not Verified";
						}
						// Any header containing date, such as created_date, fromDate or
						// lasttransactiondate, is formatted as two-digit day, two-digit month and
						// four-digit year, separated by slashes.
						if (header.toLowerCase().contains("date") && o != null) {
							o = new SimpleDateFormat("dd/MM/yyyy").format(o);
						}

						// A null field still adds a comma, so the columns stay aligned: the values
						// null, A, B give ",A,B", which is three fields with the first one empty.
						if (valueEntry.equals("") && o != null) {
							valueEntry += "" + o;
						} else if (o != null) {
							valueEntry += "," + o;
						} else {
							valueEntry += ",";
						}
					}
					csvData.add(valueEntry);

				}
			}
			// The header line is written even when the report returned no rows, so an empty report
			// gives a file with only its header.
			File file = writeCSVFile(csvData);
			return file;
		}
		return null;
	}

	public File writeCSVFile(List<String> csvData) {
		// Files go into a log folder under the JVM working directory, which is created if it is
		// absent.
		String path = System.getProperty("user.dir");
		Date date = new Date();
		String folder = path + "/" + "log" + "/";
		try {
			System.out.println(folder);
			File fileDir = new File(folder);
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
			// The file name is the day of the month from Date.getDate, 1 to 31. Exports on the
			// same day number therefore share one file, and FileWriter truncates that file before
			// each write.
			File file = new File(folder + date.getDate() + ".csv");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			for (String groupData : csvData) {
				bufferedWriter.write(groupData + "\n");
			}
			// Closing flushes the buffered lines. On an IOException the stack trace is printed and
			// null is returned instead of a file.
			bufferedWriter.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List saveUser(User user) {
		List responseList = new ArrayList();
		// Checks run only for a non-blank username, and both messages can be collected together. A
		// null user or a blank username gets no messages and goes straight to saveUser.
		if (user != null && user.getUserName() != null && !user.getUserName().trim().equals("")) {
			if (loginDAO.getUserByUserName(user.getUserName().trim()) != null) {
				responseList.add("Username is already present !!");
			}
			if (user.getPassword() == null || user.getPassword().trim().equals("")) {
				responseList.add("Please enter Password !!");
			}
		}
		System.out.println(responseList);
		// A returned message list means nothing was saved; a null return means the user was handed
		// to loginDAO.saveUser.
		if (responseList.size() > 0) {
			return responseList;
		}
		loginDAO.saveUser(user);
		return null;
	}

	@Override
	public List listAllUser() {
		return loginDAO.listAllUser();
	}

	@Override
	public PartyContact findByUserName(String username, String option) {
		return loginDAO.findPartyContactByUserName(username, option);
	}

	@Override
	public boolean checkCompanyId(String company) {
		// Returns true when the DAO finds a party for the company id, and false when it returns
		// null.
		if (loginDAO.getPartyByCompanyId(company) == null)
			return false;
		else
			return true;
	}

	@Override
	public Party checkSiteUrlPresent(String siteUrl) {
		return loginDAO.getPartyBySiteUrl(siteUrl);

	}

	@Override
	public List<String> loadAllSiteUrlByEmail(String email) {
		return loginDAO.loadAllSiteUrlByEmail(email);
	}

	@Override
	public PartyContact getPasswordforClient(String userName, String encryptPassword) {
		return loginDAO.getPasswordforClient(userName, encryptPassword);
	}

	@Override
	public PartyContact getPartyContactByUserNamePassword(String userName, String encryptPassword, String clientId) {
		return loginDAO.getPartyContactByUserNamePassword(userName, encryptPassword, clientId);
	}

	@Override
	public Map<String, Object> getPartyBySubScriptionKey(String subscriptionKey, String siteUrl) {
		// Inactivity is judged on the party found by the subscription key alone. For such a party,
		// the contact looked up by party id is mailed and stored under the key contact.
		Party party = getPartyClientBySubscritionKey(subscriptionKey);
		Map<String, Object> map = new HashMap<String, Object>();
		if (party != null && !party.getIsActive()) {
			PartyContact contact = getPartyContactbyPartyId(party.getId());
			sendEmailService.sendConfirmEmailToClient(siteUrl, contact);
			map.put("contact", contact);
		}
		// The party key is always filled, from a second lookup that also takes siteUrl and is
		// separate from the party tested above.
		map.put("party", loginDAO.getPartyBySubScriptionKey(subscriptionKey, siteUrl));
		return map;
	}

	private Party getPartyClientBySubscritionKey(String subscriptionKey) {
		return loginDAO.getPartyClientBySubscritionKey(subscriptionKey);
	}

	@Override
	public long getPartyContactcount(String partyName, String firstName, String offsetName) {
		return loginDAO.getPartyContactcount(partyName, firstName, offsetName);
	}

	@Override
	public PartyContact getPartyContactByUserNamePasswordAndClientCode(String userName, String encryptPassword,
			String siteUrl) {
		return loginDAO.getPartyContactByUserNamePasswordAndClientCode(userName, encryptPassword, siteUrl);
	}

	@Override
	public List<PartyContact> getAllPartyNameList(String searchStr, String searchColumn) {
		return loginDAO.getAllPartyNameList(searchStr, searchColumn);
	}

	@Override
	public PartyContact getPartyContactbyPartyId(Long partyId) {
		return loginDAO.getPartyContactbyPartyId(partyId);
	}

	@Override
	public PartyContact getPartyContactbyEmailId(String id, String siteUrl) {
		return loginDAO.getPartyContactbyEmailId(id, siteUrl);
	}

	@Override
	public PartyContact saveActivityLog(PartyContact partyContact, String functionname) {
		return loginDAO.saveActivityLog(partyContact, functionname);
	}

	@Override
	public PartyContact saveLogoutActivityLog(PartyContact partyContact, String functionname) {
		return loginDAO.saveLogoutActivityLog(partyContact, functionname);
	}

	@Override
	public PartyContact updatePartyContactLastLoginTime(PartyContact partyContact) {
		return loginDAO.updatePartyContactLastLoginTime(partyContact);
	}
	
}

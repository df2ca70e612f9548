/*
 * Static helpers used across the program. The role and user checks read the Authentication held in
 * the current thread's Spring SecurityContext. Month/year text is split on "/" and fed to the
 * calendar arithmetic, and each date helper formats or parses with a fixed pattern. Two properties
 * files are cached in static fields, and openSqlConnection reads the database one, so the path
 * given on the first successful load fixes their contents for the rest of the JVM's life.
 */
package com.brataro.fieldomobify.commons;

import com.brataro.fieldomobify.exception.UinvoiceException;
import com.brataro.fieldomobify.pojo.Branch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;

import org.springframework.context.ApplicationContext;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.ContextLoader;

public class Commons {
	
	/**
	 * One buffer is shared by every caller in the JVM; each StringBuffer method is synchronized,
	 * but a series of calls on it is not atomic.
	 */
	public static StringBuffer lastViewPageUrl = new StringBuffer("so");
	
	public static String OS = (System.getProperty("os.name")).toLowerCase();
	
	/**
	 * Filled by loadDatabseProperties and read by openSqlConnection. It stays null while the file
	 * can't be opened, so each later call retries, and once it is set it is never reloaded.
	 */
	static	 Properties fileProperties = null;
	static	 Properties applicationProperties = null;
	
	/**
	 * Method to check whether current session user is having the requesting role
	 * Takes requested role as parameter and returns a boolean
	 * @param role
	 * @return
	 */
	public static boolean hasRole(String role){
		
		boolean hasRole = false;
		// Needs an Authentication in the current thread's SecurityContext; with none,
		// getAuthentication returns null and this throws NullPointerException, and the same holds
		// for hasAnyRole and getUsername.
		Collection<GrantedAuthority> grantedAuthorities = (Collection)SecurityContextHolder.getContext().getAuthentication().getAuthorities();
		
		if(grantedAuthorities == null)
			throw new UinvoiceException("Champ Error 1001", "No roles are assigned to the User");
			
		if(grantedAuthorities != null || role != null)
		{
			for(GrantedAuthority authority : grantedAuthorities)
			{
				// The match is exact and case-sensitive, so ROLE_A does not match role_a, and a
				// null role never matches; an empty authority collection gives false.
				if(authority.getAuthority().toString().equals(role))
				{
					hasRole = true;
					break;
				}
			}
		}
		
		return hasRole;
	}
	
	/**
	 * Method to check whether current session user is having any of one role required.
	 * Takes requested role as parameter and returns a boolean
	 * @param role
	 * return true or false
	 */
	public static boolean hasAnyRole(List<String> roles){
		
		boolean hasRole = false;
		Collection<GrantedAuthority> grantedAuthorities = (Collection)SecurityContextHolder.getContext().getAuthentication().getAuthorities();
		
		if(grantedAuthorities == null)
			throw new UinvoiceException("Champ Error 1001", "No roles are assigned to the User");
		
		// A null or empty roles list gives false. The break leaves only the inner loop, so the
		// remaining roles are still checked, but hasRole only ever goes from false to true: roles
		// [A, B] with authority A gives true.
		if(grantedAuthorities != null && roles != null)
		{
			for(String role : roles)
			{
				for(GrantedAuthority authority : grantedAuthorities)
				{
					if(authority.getAuthority().toString().equals(role))
					{
						hasRole = true;
						break;
					}
				}
			}
		}
		
		return hasRole;
	}
	
	public static String getUsername()
	{
		return SecurityContextHolder.getContext().getAuthentication().getName().toString();
	}
	
	/**
	 * The text before the first "/" is the month, with no range check, so "13/5" gives 13; text
	 * without "/" throws UinvoiceException, and a non-numeric part throws NumberFormatException.
	 */
	public static int decodeGetMonth(String monthYear)
	{
		//initializing getMonth
		Integer getMonth = null;
		//Check whether month and year in URL is having separated with "/"
		if(monthYear.contains("/")) {
			getMonth = Integer.valueOf(Integer.parseInt(monthYear.split("/")[0]));
		}
		else {
			throw new UinvoiceException("Champ Error 1002", "Error with the predesided month/year format.");
		}
		
		return getMonth;
	}
	/**
	 * The text after the first "/" is the year: "13/5" gives 5 and "1/2/3" gives 2, while "5/"
	 * splits to one element and throws ArrayIndexOutOfBoundsException.
	 */
	public static int decodeGetYear(String monthYear)
	{
		//initializing getYear
		Integer getYear = null;
		
		//Check whether month and year in URL is having separated with "/"
		if(monthYear.contains("/")) {
			getYear = Integer.valueOf(Integer.parseInt(monthYear.split("/")[1]));
		}
		else {
			throw new UinvoiceException("Champ Error 1002", "Error with the predesided month/year format.");
		}
		
		return getYear;
	}
	
	/**
	 * Months are 1-based: (2, 2000) gives 29 and (2, 1900) gives 28, and any month outside 1 to 12
	 * falls through to 31.
	 */
	public static int getDaysInMonth(int month, int year)
	{
		switch(month)
		{
		case 1: case 3: case 5: case 7: case 8: case 10: case 12:
			
			return 31;
			
		case 4: case 6: case 9: case 11:
			
			return 30;
			
		case 2:
			
			if(checkLeapYear(year))
			{
				return 29;
			}
			else
			{
				return 28;
			}
		}
		
		
		return 31;
	}
	
	public static boolean checkLeapYear(int year)
	{
		boolean leap = false;
		// A year divisible by 4 is leap unless it is a century not divisible by 400, so 1900 is
		// not leap and 2000 is.
		leap = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
		return leap;	
	}
	
	public static ApplicationContext getContext() {
		// The program's root context, which web.xml's ContextLoaderListener started.
		ApplicationContext ctx = ContextLoader.getCurrentWebApplicationContext();
		return ctx;
	}
	
	/**
	 * Each date helper builds a fresh SimpleDateFormat, so concurrent callers never share one,
	 * since that class isn't thread-safe; the default time zone applies, and a null date throws.
	 */
	public static String champDateFormatter(Date dateString){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = null;
		date = sdf.format(dateString);
		return date;
		}
	
	/**
	 * Only month and year are read, so the result is the first of that month at midnight in the
	 * default zone; null or unparseable text prints the trace and gives null.
	 */
	public static Date StringToDateFormatter(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.ENGLISH);
		try {
			return sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return null;

	}

	/**
	 * Method to get today's date using system date
	 * @return
	 */
	public static Date champCurrentDate(){
		// Formatting to yyyy-MM-dd and parsing it back drops the time of day, which leaves today
		// at midnight in the default zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String strDate = df.format(date); 
		try {
			date = df.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return date;
	}
	
	public static Date getCurrentTimestamp(){
		return new Timestamp(System.currentTimeMillis());
	}
	
	public static String getCurrentWorkingDirectory(){
		
	 return	System.getProperty("user.dir");
	}
	
	/**
	 * The bound passed to nextInt is max - min + 1, so randInt(5, 5) always returns 5, and min
	 * greater than max makes the bound zero or less, so nextInt throws IllegalArgumentException.
	 */
	public static int    randInt(int min, int max) {

	    // NOTE: Usually this should be a field rather than a method
	    // variable so that it is not re-seeded every call.
	    Random rand = new Random();

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}
	
	
	public static String DateFormatter(Date dateString){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = null;
		date = sdf.format(dateString);
		return date;
		}
	
	/**
	 * A string that doesn't fit the pattern prints the trace and gives null, but an invalid
	 * pattern throws IllegalArgumentException from the constructor, outside the try.
	 */
	public static Date formatDate(String dateString,String formaterString){
		DateFormat formatter; 
		Date date=null;
		formatter = new SimpleDateFormat(formaterString);
	try{
		System.out.println("date 11111111111::"+dateString);
		return formatter.parse(dateString);
	}catch(ParseException ex){
		ex.printStackTrace();
	}
	
	return date;
	}
	public static Date parseDate(String dateString)
	{
		
		Date date = null;
		try
		{
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString);
		}
		
		catch(Exception e)
		{
			System.out.println(e);
		}
				
		return date;
	}
	
	/**
	 * Null or unparseable text falls back to 0, so "12x" gives 0.
	 */
	public static Long parseLong(String longValString)
	{
		Long retValue = Long.parseLong("0");
		try{
			 retValue = Long.parseLong(longValString);
		}catch(Exception e){
			System.out.println("Error in e"+e);
		}
		return retValue;
	}
	
	/**
	 * The path is joined with no separator, so it must end with one. A missing file leaves
	 * fileProperties null, while an IOException during load leaves a partly filled object that is
	 * never reloaded.
	 */
	public static void loadDatabseProperties(String path){
		System.out.println("fileProperties loaded "+(fileProperties != null)+" path +"+path);
		try {
			
			 if(fileProperties == null) {
				 File file = new File(path+"WEB-INF//config//database.properties");
				 FileInputStream fileInput = new FileInputStream(file);
				 fileProperties = new Properties();
				 fileProperties.load(fileInput);
			 }
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	
/**
 * Gives null while the file can't be found, and after that the cached object, whatever path later
 * calls pass.
 */
public static Properties getAppProperty(String path){
		
		System.out.println("fileProperties"+fileProperties+" path +"+path);
		try {
			
			 if(applicationProperties == null) {
				 File file = new File(path+"WEB-INF//config//application.properties");
				 FileInputStream fileInput = new FileInputStream(file);
				 applicationProperties = new Properties();
				 applicationProperties.load(fileInput);
			 }
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return applicationProperties;
	}

/**
 * Opens a new JDBC connection from the cached database properties, and the caller owns it and must
 * close it. A driver or connection failure gives null, but if the file never loaded, the
 * getProperty calls throw NullPointerException before the try.
 */
public static Connection openSqlConnection(String path) {
	System.out.println("static Connection opeString pathnSqlConnection()");
	loadDatabseProperties(path);
	Connection connObj = null;
	String connection ,username,password,driverClassName;
	
	 connection = fileProperties.getProperty("jdbc.url");
	 username = fileProperties.getProperty("database.username");
	 password = fileProperties.getProperty("database.password");
	 driverClassName  = fileProperties.getProperty("jdbc.driverClassName");
	try {
		Class.forName(driverClassName);
		 connObj = DriverManager.getConnection(connection,username,password);
	} catch (Exception e) {
		System.out.println(e);
		connObj =null;
	}
	return connObj;
}

/**
 * The hh and a parts make this a 12-hour pattern with an AM/PM marker, so 07:30 PM parses as
 * 19:30, and the month abbreviation follows the default locale; parseStringDateTimePicker writes
 * the same pattern.
 */
public static Date parseDateTimePicker(String strDate) {
	
	Date date = null;
	try
	{
		date = new SimpleDateFormat("yyyy MMM dd hh:mm a").parse(strDate);
		
	}
	
	catch(Exception e)
	{
		System.out.println(e);
	}
	return date;
}

public static String parseStringDateTimePicker(Date strDate) {
	String dateAsString = null;
	try
	{
		dateAsString = new SimpleDateFormat("yyyy MMM dd hh:mm a").format(strDate);
		
	}
	
	catch(Exception e)
	{
		System.out.println(e);
	}	
	return dateAsString;
}

public static String parseStringDateTimeforMAP(Date strDate) {
	String dateAsString = null;
	try
	{
		dateAsString = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(strDate);
		
	}
	
	catch(Exception e)
	{
		System.out.println(e);
	}	
	return dateAsString;
}

public static String parseCreatedEstimateDate(Date strDate) {
	String dateAsString = null;
	try
	{
		dateAsString = new SimpleDateFormat("yyyy MMM dd").format(strDate);
		
	}
	
	catch(Exception e)
	{
		System.out.println(e);
	}	
	return dateAsString;
}


/**
 * Splits on commas and keeps each part Long.parseLong accepts: "1, 2,x,3" gives [1, 3], since " 2"
 * keeps its leading space and x isn't a number. Null or empty text gives an empty list.
 */
public static List<Long> convertStringToList(String listString){
	
	List<Long> list = new ArrayList<Long>();	
	if(listString != null && listString.length() > 0){
		for (int i = 0; i < listString.split(",").length; i++) {
			try {
				list.add(Long.parseLong(listString.split(",")[i]));
			} catch (Exception e) {
				// entries that are not numbers are skipped
			}
		}
	}
	System.out.println(list);
	return list;
}



/**
 * Reverses convertStringToList for plain input: [1, 2] gives "1,2", and a null or empty list gives
 * "".
 */
public static String covertListtoString(List<Long> longList){
	String returnString ="";
	if(longList!= null && longList.size() >0){
		for(Long kv : longList){
		// indexOf finds the first equal value, so only a last element that appears once skips the
		// comma; a repeated last value gets one, which the trim below removes: [5,7,5] gives "5,7,5".
		if(longList.indexOf(kv) == longList.size()-1){
			returnString = returnString+kv;
		}else{
			returnString = returnString+kv+",";
		}
		}
	}
		  if(returnString.endsWith(",")){
			  returnString = returnString.substring(0, returnString.length()-1);
		  }
		return returnString;
}

/**
 * Clears state and city on each non-null Branch in place and returns the same list, so the
 * caller's objects change too; a null or empty list comes back as is.
 */
public static List jsonbranchList(List<Branch> branchObj){
	
	if(branchObj != null && branchObj.size() >0){
		for (int i = 0; i < branchObj.size(); i++) {
			if(branchObj.get(i) != null && branchObj.get(i) != null){
				if(branchObj.get(i).getState() != null)
					branchObj.get(i).setState(null);
				if(branchObj.get(i).getCity() != null)
					branchObj.get(i).setCity(null);
			}
		}
	}
	return branchObj;
}


}

/*
 * Calls the static helpers of Commons, DomainServer and DateConversions with fixed inputs, and
 * compares the results with dates parsed by the local date helper. That helper and the helpers
 * under test both work in the JVM's default zone and locale. assertFails requires the exact
 * exception class. Only datesAndSettings and the DomainServer test read the config under ROOT or
 * open a database connection. rolesOfTheSignedInUser sets the Spring Security context itself and
 * clears it in a finally block, so no authentication outlives it.
 */
package com.brataro.fieldomobify.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.exception.UinvoiceException;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.City;
import com.brataro.fieldomobify.pojo.State;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Job 54: Commons (month/year decoding, days in month, dates, id lists, the WEB-INF/config
 * properties and openSqlConnection, roles of the signed-in user), DomainServer and
 * DateConversions, with their rules and error paths.
 */
public class CommonsTest extends ContextTestBase {

	/**
	 * One minute in milliseconds. 330 minutes is the 5:30 offset of India time.
	 */
	private static final long MINUTE = 60000L;

	/**
	 * The running context, compared below with what Commons.getContext returns.
	 */
	@Autowired
	WebApplicationContext context;

	/**
	 * Parses in the default zone and locale, as the helpers under test are expected to.
	 */
	private static Date date(String pattern, String value) throws Exception {
		return new SimpleDateFormat(pattern).parse(value);
	}

	/**
	 * fail() throws AssertionError, which the catch also takes. Its class then differs from the
	 * expected one, so a call that throws nothing still fails. Subclasses of the expected class
	 * also fail the check.
	 */
	private static void assertFails(Class<? extends Throwable> expected, Runnable call) {
		try {
			call.run();
			fail("expected " + expected.getSimpleName());
		} catch (Throwable e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void datesAndSettings() throws Exception {
		// Month before the slash, year after: "3/2024" gives 3 and 2024.
		assertEquals(3, Commons.decodeGetMonth("3/2024"));
		assertEquals(2024, Commons.decodeGetYear("3/2024"));
		// 2024 is a leap year, so February has 29 days.
		assertEquals(29, Commons.getDaysInMonth(2, 2024));
		// "MM-yyyy" text gives midnight on the first of that month.
		assertEquals(date("yyyy-MM-dd", "2024-03-01"), Commons.StringToDateFormatter("03-2024"));
		// The entry "x" is skipped, not raised: "1,x,3" gives [1, 3].
		assertEquals(Arrays.asList(1L, 3L), Commons.convertStringToList("1,x,3"));
		// Order and duplicates are kept in the joined text.
		assertEquals("5,7,5", Commons.covertListtoString(Arrays.asList(5L, 7L, 5L)));

		assertEquals("http://localhost:8080/fieldomobify", Commons.getAppProperty(ROOT).getProperty("domainServer"));
		assertEquals("http://localhost:8080/fieldomobify", DomainServer.getDomainName(ROOT));
		// try-with-resources closes the result set and then the connection. SELECT DATABASE()
		// names the schema the connection opened.
		try (Connection connection = Commons.openSqlConnection(ROOT);
				ResultSet rs = connection.createStatement().executeQuery("SELECT DATABASE()")) {
			assertTrue(rs.next());
			assertEquals("fieldomobify", rs.getString(1));
		}
		// the context that web.xml's listener starts, as ContextLoader keeps it
		new ContextLoader(context).initWebApplicationContext(new MockServletContext());
		assertSame(context, Commons.getContext());

		Date utc = date("yyyy-MM-dd HH:mm", "2024-03-05 10:00");
		// 10:00 UTC is 15:30 in Asia/Kolkata, 330 minutes later.
		assertEquals(utc.getTime() + 330 * MINUTE, DateConversions.convertTimeZone(utc, "UTC", "Asia/Kolkata").getTime());
	}

	@Test
	public void monthYearDecodingErrors() {
		// Text with no slash, and empty text, both raise UinvoiceException from either decoder.
		for (String bad : new String[] { "032024", "" }) {
			assertFails(UinvoiceException.class, () -> Commons.decodeGetMonth(bad));
			assertFails(UinvoiceException.class, () -> Commons.decodeGetYear(bad));
		}
		// A non-numeric month raises NumberFormatException, not UinvoiceException.
		assertFails(NumberFormatException.class, () -> Commons.decodeGetMonth("March/2024"));
		// "3/" has nothing after the slash, so reading the year fails on the split.
		assertFails(ArrayIndexOutOfBoundsException.class, () -> Commons.decodeGetYear("3/"));
		// The month decoder reads only the first part, so "12/" still gives 12.
		assertEquals(12, Commons.decodeGetMonth("12/"));
	}

	@Test
	public void daysInMonthAndLeapYears() {
		// Days of each month in 2023, a common year.
		int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		for (int month = 1; month <= 12; month++) {
			assertEquals("month " + month, days[month - 1], Commons.getDaysInMonth(month, 2023));
		}
		// 2000 is divisible by 400, so it is a leap year. 1900 and 2100 are divisible by 100 and
		// not by 400, so they are not.
		assertEquals(29, Commons.getDaysInMonth(2, 2000));
		assertEquals(28, Commons.getDaysInMonth(2, 1900));
		// Month 13 is outside 1–12 and gives 31.
		assertEquals(31, Commons.getDaysInMonth(13, 2024));
		assertFalse(Commons.checkLeapYear(2100));
	}

	@Test
	public void dateParsingAndFormatting() throws Exception {
		Date when = date("yyyy-MM-dd HH:mm", "2024-03-05 14:30");
		// The formats, in order: "yyyy-MM-dd", "yyyy-MM-dd HH:mm", the picker's "yyyy MMM dd hh:mm
		// a", and the map's "dd-MM-yyyy hh:mm a".
		assertEquals("2024-03-05", Commons.champDateFormatter(when));
		assertEquals("2024-03-05 14:30", Commons.DateFormatter(when));
		assertEquals(when, Commons.parseDate("2024-03-05 14:30"));
		assertEquals(when, Commons.formatDate("05/03/2024 14:30", "dd/MM/yyyy HH:mm"));
		assertEquals("2024 Mar 05 02:30 PM", Commons.parseStringDateTimePicker(when));
		assertEquals(when, Commons.parseDateTimePicker("2024 Mar 05 02:30 PM"));
		assertEquals("05-03-2024 02:30 PM", Commons.parseStringDateTimeforMAP(when));
		assertEquals("2024 Mar 05", Commons.parseCreatedEstimateDate(when));
		// Today is formatted and parsed back to midnight, to compare with champCurrentDate.
		assertEquals(date("yyyy-MM-dd", Commons.champDateFormatter(new Date())), Commons.champCurrentDate());

		// Text that does not fit a pattern gives null, not an exception. A 24-hour time without
		// AM/PM does not fit the picker.
		assertNull(Commons.StringToDateFormatter("March 2024"));
		assertNull(Commons.formatDate("2024-03-05", "dd/MM/yyyy HH:mm"));
		assertNull(Commons.parseDate("2024-03-05"));
		assertNull(Commons.parseDateTimePicker("2024 Mar 05 14:30"));
		assertNull(Commons.parseStringDateTimePicker(null));
		assertEquals(Long.valueOf(12), Commons.parseLong("12"));
		// Text that is not a number, and null, both give 0.
		assertEquals(Long.valueOf(0), Commons.parseLong("12a"));
		assertEquals(Long.valueOf(0), Commons.parseLong(null));
		// With equal bounds, the only possible value is 7.
		assertEquals(7, Commons.randInt(7, 7));
	}

	@Test
	public void idLists() {
		// Null and empty text both give an empty list. A trailing comma adds nothing.
		assertEquals(Collections.emptyList(), Commons.convertStringToList(null));
		assertEquals(Collections.emptyList(), Commons.convertStringToList(""));
		assertEquals(Arrays.asList(4L), Commons.convertStringToList("4,"));
		assertEquals("", Commons.covertListtoString(null));
		assertEquals("", Commons.covertListtoString(new ArrayList<Long>()));
		assertEquals("9", Commons.covertListtoString(Arrays.asList(9L)));
		// Joining a parsed list gives back the same text, duplicates and order included.
		assertEquals("7,5,7,5", Commons.covertListtoString(Commons.convertStringToList("7,5,7,5")));

		Branch branch = new Branch();
		branch.setState(new State());
		branch.setCity(new City());
		// The null entry must be passed over without error.
		List<Branch> branches = Arrays.asList(branch, null);
		// The same branches come back, with the state and city of each cleared to null.
		assertEquals(branches, Commons.jsonbranchList(branches));
		assertNull(branch.getState());
		assertNull(branch.getCity());
	}

	@Test
	public void rolesOfTheSignedInUser() {
		try {
			// A signed-in user holding ROLE_ADMIN and ROLE_STAFF.
			SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("admin-" + RUN,
					"x", AuthorityUtils.createAuthorityList("ROLE_ADMIN", "ROLE_STAFF")));
			assertEquals("admin-" + RUN, Commons.getUsername());
			assertTrue(Commons.hasRole("ROLE_STAFF"));
			assertFalse(Commons.hasRole("ROLE_CUSTOMER"));
			// A null role, or a null list of roles, gives false.
			assertFalse(Commons.hasRole(null));
			assertTrue(Commons.hasAnyRole(Arrays.asList("ROLE_CUSTOMER", "ROLE_ADMIN")));
			assertFalse(Commons.hasAnyRole(Arrays.asList("ROLE_CUSTOMER")));
			assertFalse(Commons.hasAnyRole(null));

			// A token built with no authorities: no role matches.
			SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("u", "x", null));
			assertFalse(Commons.hasRole("ROLE_ADMIN"));

			SecurityContextHolder.clearContext();
			// With no authentication at all, both calls raise NullPointerException.
			assertFails(NullPointerException.class, () -> Commons.hasRole("ROLE_ADMIN"));
			assertFails(NullPointerException.class, () -> Commons.getUsername());
		} finally {
			// Clearing in finally keeps the user out of other tests, even when an assertion fails.
			SecurityContextHolder.clearContext();
		}
	}

	@Test
	public void domainServerKeepsEarlierKeys() {
		assertEquals("http://localhost:8080/fieldomobify", DomainServer.getDomainNamePesto(ROOT));
		// A root with no config still gives the same domainServer value.
		assertEquals("http://localhost:8080/fieldomobify",
				DomainServer.getPropertiesFile("/no/such/root").getProperty("domainServer"));
	}

	@Test
	public void timeZoneConversionsAndDatePickers() throws Exception {
		Date when = date("yyyy-MM-dd HH:mm", "2024-03-05 10:00");
		// A null date gives null.
		assertNull(DateConversions.convertTimeZone(null, "UTC", "IST"));
		// An offset "+05:30" and the short id "IST" convert the same as Asia/Kolkata.
		assertEquals(DateConversions.convertTimeZone(when, "UTC", "Asia/Kolkata"),
				DateConversions.convertTimeZone(when, "UTC", "+05:30"));
		assertEquals(DateConversions.convertTimeZone(when, "UTC", "Asia/Kolkata"),
				DateConversions.convertTimeZone(when, "UTC", "IST"));
		// The two-argument form shifts by the negated offset of the named zone. IST gives 330
		// minutes earlier, and -04:00 gives four hours later.
		assertEquals(when.getTime() - 330 * MINUTE, DateConversions.convertTimeZone(when, "IST").getTime());
		assertEquals(when.getTime() + 4 * 60 * MINUTE, DateConversions.convertTimeZone(when, "-04:00").getTime());
		// On 5 March 2024, New York is still on standard time, UTC-5, so 10:00 UTC is 05:00 there.
		assertEquals(when.getTime() - 5 * 60 * MINUTE, DateConversions.convertTimeZone(when, "UTC", "America/New_York").getTime());
		// The one-argument form uses the default zone's id.
		assertEquals(DateConversions.convertTimeZone(when, java.util.TimeZone.getDefault().getID()),
				DateConversions.convertTimeZone(when));

		assertEquals(date("MM/dd/yyyy", "03/25/2024"), DateConversions.parseDateTimePicker("03/25/2024 ", "MM/dd/yyyy"));
		assertNull(DateConversions.parseDateTimePicker(" ", "MM/dd/yyyy"));
		assertNull(DateConversions.convertStringtoDate("2024-03-25", "MM/dd/yyyy"));
		assertEquals("25-03-2024", DateConversions.parseDate(date("MM/dd/yyyy", "03/25/2024"), "dd-MM-yyyy"));
		assertNull(DateConversions.parseDateTimePicker((Date) null, "dd-MM-yyyy"));
	}
}

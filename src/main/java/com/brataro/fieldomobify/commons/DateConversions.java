package com.brataro.fieldomobify.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static date helpers. A time zone conversion moves the wall-clock value of a date from one zone
 * to another (for example a value stored as UTC to the caller's zone), by the difference between
 * the two zone offsets at that instant. Zones are given as ids ("UTC", "Asia/Kolkata", "IST") or
 * as offsets ("+05:30", "-04:00"). A null date is returned as null.
 */
public class DateConversions {

	/**
	 * Converts from the server's default zone to UTC.
	 */
	public static Date convertTimeZone(Date date) {
		// The default zone id is read on every call, so a change to the JVM default takes effect
		// at once.
		return convertTimeZone(date, TimeZone.getDefault().getID(), "UTC");
	}

	/**
	 * Converts from the given zone to UTC.
	 */
	public static Date convertTimeZone(Date date, String fromTimeZone) {
		return convertTimeZone(date, fromTimeZone, "UTC");
	}

	/**
	 * Converts from fromTimeZone to toTimeZone.
	 */
	public static Date convertTimeZone(Date date, String fromTimeZone, String toTimeZone) {
		if (date == null) {
			return null;
		}
		long time = date.getTime();
		// Both offsets are taken at the same instant, so daylight saving applies as of that moment
		// in each zone.
		int fromOffset = toTimeZone(fromTimeZone).getOffset(time);
		int toOffset = toTimeZone(toTimeZone).getOffset(time);
		// For example, from "UTC" to "+05:30" fromOffset is 0 and toOffset is 19,800,000 ms, so
		// the result is 5.5 hours later.
		return new Date(time - fromOffset + toOffset);
	}

	/**
	 * Formats the date with the given pattern; null gives null.
	 */
	public static String parseDateTimePicker(Date date, String format) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat is made on every call because instances must not be shared
		// between threads.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Parses a date picker value (for example "03/25/2024" with "MM/dd/yyyy"); an empty or
	 * unparsable value gives null.
	 */
	public static Date parseDateTimePicker(String date, String format) {
		return convertStringtoDate(date, format);
	}

	/**
	 * Parses the string with the given pattern; an empty or unparsable value gives null.
	 */
	public static Date convertStringtoDate(String date, String format) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		try {
			// Parsing starts at the beginning of the trimmed text and may stop before its end, so
			// trailing characters can be ignored.
			return new SimpleDateFormat(format).parse(date.trim());
		} catch (ParseException e) {
			// The failure is only printed. Callers get null, just as for blank input.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Formats the date with the given pattern; null gives null.
	 */
	public static String parseDate(Date date, String format) {
		return parseDateTimePicker(date, format);
	}

	private static TimeZone toTimeZone(String zone) {
		// A null or blank zone falls back to the server's default zone.
		if (zone == null || zone.trim().isEmpty()) {
			return TimeZone.getDefault();
		}
		String id = zone.trim();
		if (id.startsWith("+") || id.startsWith("-")) {
			// "+05:30" becomes "GMT+05:30", the custom id form that TimeZone accepts. An id it
			// cannot understand yields GMT.
			id = "GMT" + id;
		}
		return TimeZone.getTimeZone(id);
	}
}

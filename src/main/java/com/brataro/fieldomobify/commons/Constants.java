/*
 * Static settings shared program-wide: a test flag, a domain, a time-zone ID and two fixed host
 * lists.
 */
package com.brataro.fieldomobify.commons;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Constants {
	
	public static Boolean testmode = false;
	
	/**
	 * Evaluated once when the class loads, so assigning testmode later leaves DOMAIN_NAME
	 * unchanged.
	 */
	public static String DOMAIN_NAME = (testmode) ? "http://portal.workforce.example" : "http://portal.workforce.example";
	
	public static String timeZone = "IST"; 

	/**
	 * Both lists are unmodifiable, so add or remove throws UnsupportedOperationException.
	 */
	public static final List<String> pesto = Collections.unmodifiableList(Arrays.asList("qa.tenant-one.example",
			"live.tenant-one.example"));

	public static final List<String> fieldo = Collections.unmodifiableList(Arrays.asList("dev.host-one.example",
			"test.host-one.example", "203.0.113.10", "next.host-two.example", "203.0.113.20",
			"stage.vendor-site.example", "203.0.113.30", "portal.workforce.example", "main.host-two.example",
			"localhost"));
	
	
}

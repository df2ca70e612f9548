/*
 * Codes matching the literals Commons passes to UinvoiceException.
 */
package com.brataro.fieldomobify.commons;

public class ErrorCodes {

	public static final String errCode1001 = "Champ Error 1001";
	public static final String errCode1002 = "Champ Error 1002";

}

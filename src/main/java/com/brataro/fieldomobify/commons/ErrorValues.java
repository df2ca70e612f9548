/*
 * Messages paired by field name with ErrorCodes, matching the texts Commons throws.
 */
package com.brataro.fieldomobify.commons;

public class ErrorValues {

	public static final String errCode1001 = "No roles are assigned to the User";
	public static final String errCode1002 = "Error with the predesided month/year format.";

}

package com.brataro.fieldomobify.commons;

/**
 * Writes a debug line to standard output.
 */
public class SysoutCommon {

	/**
	 * No level or timestamp is added, and a null message prints as "null".
	 */
	public static void printSysout(String message) {
		System.out.println(message);
	}
}

/*
 * Stand-in for com.itextpdf.text.pdf.codec.Base64 from iText 5, which is AGPL-licensed and is not
 * to be used in this project. Only the one method the application calls is provided, and it
 * encodes with java.util.Base64 (standard alphabet, padded, no line breaks).
 */
package com.itextpdf.text.pdf.codec;

public class Base64 {

	private Base64() {
	}

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}

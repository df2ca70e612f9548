package com.brataro.fieldomobify.exception;

/**
 * Unchecked application error carrying an error code (for example "Champ Error 1001") and a
 * message.
 */
public class UinvoiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	/**
	 * The code is kept apart from the message, so getMessage() does not include it.
	 */
	public UinvoiceException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}

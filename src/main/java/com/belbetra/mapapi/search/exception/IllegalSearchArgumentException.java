/*
 * Checked exception carrying a message, so callers must catch or declare it.
 */
package com.belbetra.mapapi.search.exception;

/** 检索参数不合法 */
public class IllegalSearchArgumentException extends Exception {

	public IllegalSearchArgumentException(String message) {
		super(message);
	}
}

package com.belbetra.ols.tools.base;

/**
 * Envelope of the open-platform answers: {"errorcode":{"code":0,"desc":"ok"}, ...}.
 */
public class ProtBase {
	public ErrorCode errorcode;

	/**
	 * The answer's error object; null when the answer had none.
	 */
	public ErrorCode getErrorcode() {
		return errorcode;
	}

	/**
	 * Runs after parsing; cacheKey is the request key (may be empty).
	 */
	public void protParse(String cacheKey) {
	}

	public static class ErrorCode {
		public int code;
		public String desc;
	}
}

package com.belbetra.ols.tools.model;

/**
 * Result code and message handed to a listener.
 */
public class CldErrCode {
	public int errCode;
	public String errMsg;
}

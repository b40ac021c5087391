package com.belbetra.ols.tools.base.bean;

/**
 * A request built for the server (url, body) and the result code of its handling.
 */
public class CldKReturn {
	public int errCode;
	public String errMsg;
	public String url;
	public String jsonPost;
	public String cachKey;
}

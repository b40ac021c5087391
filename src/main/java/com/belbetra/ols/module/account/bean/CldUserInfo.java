package com.belbetra.ols.module.account.bean;

/**
 * Signed-in user's details.
 */
public class CldUserInfo {
	public String userName;
	public String mobile;
	/** 1 when the mobile number is bound. */
	public int mobileBind;
}

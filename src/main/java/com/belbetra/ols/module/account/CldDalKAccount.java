/*
 * Keeps the signed-in account for the online layer. Login name, password, password type, kuid,
 * session and VIN are written to and read from CldSetting under fixed keys. Reads default to an
 * empty string or 0 when nothing is stored, and setters turn a null string into an empty one. The
 * user details live only in memory, in a CldUserInfo held by this singleton. setCldKAKey stores
 * into CldDalDevice, where ProtLogin reads the key back.
 */
package com.belbetra.ols.module.account;

import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.setting.CldSetting;

/**
 * The stored account: login name, password, kuid, session and user details. Values other than the
 * user details are kept in CldSetting.
 */
public class CldDalKAccount {

	/**
	 * Setting keys; renaming one makes values already stored under the old name unreachable.
	 */
	private static final String KEY_LOGINNAME = "ols_ka_loginname";
	private static final String KEY_LOGINPWD = "ols_ka_loginpwd";
	private static final String KEY_PWDTYPE = "ols_ka_pwdtype";
	private static final String KEY_KUID = "ols_ka_kuid";
	private static final String KEY_SESSION = "ols_ka_session";
	private static final String KEY_VIN = "ols_ka_vin";

	private static CldDalKAccount mInstance;

	/**
	 * cleanUserInfo replaces this object rather than clearing it, so a caller still holding the
	 * old reference keeps the old details.
	 */
	private CldUserInfo mUserInfo = new CldUserInfo();

	public static synchronized CldDalKAccount getInstance() {
		if (mInstance == null) {
			mInstance = new CldDalKAccount();
		}
		return mInstance;
	}

	private CldDalKAccount() {
	}

	/**
	 * Clears kuid, session and user details; login name and password stay.
	 */
	public void uninit() {
		// 0 is also the getKuid default, so after uninit kuid reads the same as before any login.
		setKuid(0);
		setSession("");
		cleanUserInfo();
	}

	public synchronized void cleanUserInfo() {
		mUserInfo = new CldUserInfo();
	}

	/**
	 * Synchronized with cleanUserInfo, so a reader gets either the old object or the new one.
	 */
	public synchronized CldUserInfo getCldUserInfo() {
		return mUserInfo;
	}

	/**
	 * Reads the in-memory details, so this is null until something sets userName.
	 */
	public String getUsername() {
		return getCldUserInfo().userName;
	}

	public void setLoginname(String loginname) {
		CldSetting.put(KEY_LOGINNAME, loginname == null ? "" : loginname);
	}

	public String getLoginname() {
		return CldSetting.getString(KEY_LOGINNAME, "");
	}

	public void setLoginPwd(String pwd) {
		CldSetting.put(KEY_LOGINPWD, pwd == null ? "" : pwd);
	}

	public String getLoginPwd() {
		return CldSetting.getString(KEY_LOGINPWD, "");
	}

	public void setPwdtype(int pwdtype) {
		CldSetting.put(KEY_PWDTYPE, pwdtype);
	}

	public int getPwdtype() {
		return CldSetting.getInt(KEY_PWDTYPE, 0);
	}

	public void setKuid(long kuid) {
		CldSetting.put(KEY_KUID, kuid);
	}

	public long getKuid() {
		return CldSetting.getLong(KEY_KUID, 0);
	}

	public void setSession(String session) {
		CldSetting.put(KEY_SESSION, session == null ? "" : session);
	}

	public String getSession() {
		return CldSetting.getString(KEY_SESSION, "");
	}

	public void setVin(String vin) {
		CldSetting.put(KEY_VIN, vin == null ? "" : vin);
	}

	/**
	 * The device's open-domain KA key, which encrypts the account's request fields.
	 */
	public void setCldKAKey(String key) {
		// Stored in the device singleton, where ProtLogin.protAes reads it to decrypt loginname.
		CldDalDevice.getInstance().setOpenDomainKAKey(key);
	}
}

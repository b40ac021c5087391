package com.belbetra.ols.env.decoup;

import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.model.ICldResultListener;

/**
 * Lets modules read the account state without depending on the account module, which registers
 * itself through {@link #initKA(ICldDecoupKAccountListener)}.
 */
public class CldKDecoupAPI {

	private static CldKDecoupAPI mInstance;

	private ICldDecoupKAccountListener mKAListener;

	public static synchronized CldKDecoupAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKDecoupAPI();
		}
		return mInstance;
	}

	private CldKDecoupAPI() {
	}

	public void initKA(ICldDecoupKAccountListener listener) {
		mKAListener = listener;
	}

	/**
	 * kuid of the signed-in user, 0 when none.
	 */
	public long getKuid() {
		return mKAListener == null ? 0 : mKAListener.getKuid();
	}

	/**
	 * Session of the signed-in user, "" when none.
	 */
	public String getSession() {
		return mKAListener == null ? "" : mKAListener.getSession();
	}

	public void onLoginSuccess() {
		CldLog.d("ols", "login success, kuid:" + getKuid());
	}

	public void onLoginOut() {
		CldLog.d("ols", "login out");
	}

	/**
	 * Login state: 0 none, 1 logging in, 2 logged in.
	 */
	public enum CldLoginStatus {
		LOGIN_NONE, LOGIN_DOING, LOGIN_DONE;

		public static CldLoginStatus value(int status) {
			switch (status) {
			case 1:
				return LOGIN_DOING;
			case 2:
				return LOGIN_DONE;
			default:
				return LOGIN_NONE;
			}
		}
	}

	/**
	 * Answer of getUserInfoByKuids.
	 */
	public interface ICldKGetUIsListener {
	}

	/**
	 * Account callbacks registered by the account module.
	 */
	public interface ICldDecoupKAccountListener {
		boolean isLogined();

		String getUsername();

		long getKuid();

		String getSession();

		String getLoginname();

		void sessionRelogin();

		void sessionInvalid(int errCode, int businesscode);

		String parseSession(CldKReturn res);

		String getBindMobile();

		void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener listener);

		CldLoginStatus getLoginStatus();

		void updateTeamInfo(byte[] photo, String carNum, String carType, ICldResultListener callBack);
	}
}

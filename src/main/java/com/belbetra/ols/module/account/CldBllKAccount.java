/*
 * Runs the account business logic: two login variants, a login-status flag and session extraction,
 * plus queries for device location, device track and boarding points. A login clears the cached
 * kuid and session and checks the duid and the network. It sets status 1, builds the request with
 * `CldSapKAccount`, posts it with `CldHttpClient` and parses the reply into `ProtLogin`. Code 0
 * stores the user data in `CldDalKAccount` and sets status 2; 910 resyncs server time; other codes
 * reset the status and stored data. Public request methods synchronize on the singleton, while
 * `loginStatus` is guarded by a separate lock.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.google.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.parse.ProtAboardPointInfo;
import com.belbetra.ols.module.account.parse.ProtDeviceLocationByTimeInfo;
import com.belbetra.ols.module.account.parse.ProtDeviceLocationInfo;
import com.belbetra.ols.module.account.parse.ProtLogin;
import com.belbetra.ols.tools.URLAnalysis;
import com.belbetra.ols.tools.base.CldPubFuction;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;

/**
 * 用户账号系统
 * 
 */

public class CldBllKAccount {
	/**
	 * Lazily created in `getInstance` without locking.
	 */
	private static CldBllKAccount cldKAccount;

	/**
	 * Guards only `loginStatus`. Because it is separate from the instance monitor held by the
	 * synchronized request methods, `getLoginStatus` does not wait for a login that is blocked on
	 * the network.
	 */
	private Object lock = new Object();
	// 获取登录状态 0未登录,1登录中,2已经登陆
	private int loginStatus;

	/**
	 * Set once by `setCldKAccountListener` and never replaced afterwards.
	 */
	private CldKAccountAPI.ICldKAccountListener listener; // 账户系统监听器

	// 自动登录监听器
	public interface IAutoLoginListener {
		/**
		 * Receives a login state value together with the error result that produced it.
		 */
		void onLoginStateChange(int loginState, CldKReturn errRes);
	}

	public static CldBllKAccount getInstance() {
		if (cldKAccount == null) {
			cldKAccount = new CldBllKAccount();
		}
		return cldKAccount;
	}

	private CldBllKAccount() {
		// 默认为未登录
		setLoginStatus(0);
	}

	/**
	 * Resets status to 0 and clears stored account data before notifying the decoupling layer of
	 * logout.
	 */
	public void uninit() {
		setLoginStatus(0);
		CldDalKAccount.getInstance().uninit();
		onLoginOut();
	}

	/**
	 * 设置账户系统监听器
	 *
	 */
	public int setCldKAccountListener(CldKAccountAPI.ICldKAccountListener listener) {
		// Only the first listener is kept: it returns 0 when stored and -1 when one is already
		// set. Passing null while none is set also returns 0, and the field stays null.
		int rst = -1;
		if (this.listener == null) {
			this.listener = listener;
			rst = 0;
		}
		return rst;
	}

	// ////////////////////////////////////////////////////////////////////
	// 登陆注销类

	/**
	 * 用户登录,如果成功会保存本地账号信息
	 * 
	 * @param loginName
	 *            用户账号
	 * @param loginPwd
	 *            密码
	 * @param pwdtype
	 *            密码类型
	 * @return 登录结果错误码，回报内容
	 */
	public synchronized CldKReturn login(String loginName, String loginPwd,
			int pwdtype) {
		// 清除缓存的信息
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		// 返回报文
		CldKReturn errRes = new CldKReturn();
		// A zero duid fails with 10100 before any network call or status change.
		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}

		// When offline it returns 10001, and `loginStatus` is left as it was.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			return errRes;
		}

		// Status 1 marks a request in flight until the reply decides between 2 and 0.
		setLoginStatus(1);

		// The server time fetched here is sent as the login timestamp.
		long timestamp = CldKDeviceAPI.getSvrTime();
		errRes = CldSapKAccount.login(loginName, loginPwd, CldOlsEnv
				.getInstance().getBussinessid(), pwdtype, timestamp,
				CldPubFuction.getLocalIpAddress(), duid);
		String strRtn = CldHttpClient.post(errRes.url, errRes.jsonPost);
		// 解析返回的协议
		ProtLogin protLogin = CldSapParser.parseJson(strRtn, ProtLogin.class,
				errRes);
		// If parsing fails, `protLogin` is null and `errRes` keeps what `parseJson` wrote;
		// `loginStatus` then stays at 1.
		if (protLogin != null) {
			// This first `protParse` uses an empty string. After a successful login it is called
			// again with the stored user info object.
			protLogin.protParse("");

			errRes.errCode = protLogin.getErrorcode().code;
			errRes.errMsg = protLogin.getErrorcode().desc;

			CldLog.d("ols", errRes.errCode + "_login");
			CldLog.d("ols", errRes.errMsg + "_login");

			// Runs for every reply code; only 402 acts, clearing the stored key and requesting a
			// new one.
			kaKeyFix(protLogin.getErrorcode().code);

			// Code 910 only triggers a server-time resync and leaves status at 1, so a retry can
			// use the corrected time.
			if (protLogin != null && protLogin.getErrorcode().code == 0) {
				protLogin.protAes();
				// Old user info is cleared before the new name, password, kuid and session are
				// written, so data from a previous account does not survive.
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				// 设置用户相关数据
				CldDalKAccount.getInstance().setLoginname(
						protLogin.loginname);
				CldDalKAccount.getInstance().setLoginPwd(loginPwd);
				CldDalKAccount.getInstance().setPwdtype(pwdtype);
				CldDalKAccount.getInstance().setKuid(protLogin.kuid);
				CldDalKAccount.getInstance().setSession(
						protLogin.session);
				// 设置用户登录相关信息
				protLogin.protParse(CldDalKAccount.getInstance().getCldUserInfo());	
				// 操作成功后 引擎相关的处理
				onLoginSuccess();
			}
			else if (protLogin.getErrorcode().code == 910) {
				// 重新同步服务器时间
				CldBllKDevice.getInstance().initSvrTime();
			} else {
				// Any other code resets status to 0, clears stored account data and blanks the
				// saved password.
				setLoginStatus(0);
				CldDalKAccount.getInstance().uninit();
				CldDalKAccount.getInstance().setLoginPwd("");
			}
		}

		return errRes;
	}

	/**
	 * 用户登录
	 * 
	 * @param mobile
	 *            手机号
	 * @param vin
	 * @return 登录结果错误码，回报内容
	 */
	public synchronized CldKReturn loginYQ(String mobile, String vin) {
		// 清除缓存的信息
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		// 返回报文
		CldKReturn errRes = new CldKReturn();
		// Same duid and network checks as `login`, with the same codes 10100 and 10001.
		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}

		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			return errRes;
		}

		setLoginStatus(1);

		// The server time is fetched but not passed on; `loginByYQ` takes only the mobile number,
		// vin and business id.
		CldKDeviceAPI.getSvrTime();
		errRes = CldSapKAccount
				.loginByYQ(mobile, vin, CldOlsEnv.getInstance().getBussinessid());
		String strRtn = CldHttpClient.post(errRes.url, errRes.jsonPost);
		// 解析返回的协议
		ProtLogin protLogin = CldSapParser.parseJson(strRtn, ProtLogin.class,
				errRes);
		if (protLogin != null) {
			protLogin.protParse("");

			errRes.errCode = protLogin.getErrorcode().code;
			errRes.errMsg = protLogin.getErrorcode().desc;

			CldLog.d("ols", errRes.errCode + "_login");
			CldLog.d("ols", errRes.errMsg + "_login");

			kaKeyFix(protLogin.getErrorcode().code);

			// On success the vin is stored instead of a password and password type; the rest
			// matches `login`.
			if (protLogin != null && protLogin.getErrorcode().code == 0) {
				protLogin.protAes();
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				// 设置用户相关数据
				CldDalKAccount.getInstance().setLoginname(
						protLogin.loginname);
				CldDalKAccount.getInstance().setVin(vin);
				CldDalKAccount.getInstance().setKuid(protLogin.kuid);
				CldDalKAccount.getInstance().setSession(
						protLogin.session);
				// 设置用户登录相关信息
				protLogin.protParse(CldDalKAccount.getInstance().getCldUserInfo());	
				// 操作成功后 引擎相关的处理
				onLoginSuccess();
			}
			else if (protLogin.getErrorcode().code == 910) {
				// 重新同步服务器时间
				CldBllKDevice.getInstance().initSvrTime();
			} else {
				// Same reset as `login` for codes other than 0 and 910.
				setLoginStatus(0);
				CldDalKAccount.getInstance().uninit();
				CldDalKAccount.getInstance().setLoginPwd("");
			}
		}

		return errRes;
	}
	
	// 根据错误码进行错误重试判断等操作
	public void errCodeFix(CldKReturn res) {
		// Same 402 handling as `kaKeyFix`, but it reads the code from a `CldKReturn`; all other
		// codes do nothing.
		switch (res.errCode) {
			case 402:
				// 清除本地保存的key
				CldDalKAccount.getInstance().setCldKAKey("");
				// 获取key
				CldBllKDevice.getInstance().initKey(null);
				break;
			default:
				break;
		}
	}

	/**
	 * 解析账户系统的session
	 */
	public String parseSession(CldKReturn res) {
		// Order of lookup: a null `res` gives the stored session. A non-empty `jsonPost` is parsed
		// with Gson, and a failed parse gives "". Otherwise a non-empty url gives its `session`
		// query parameter. If both are empty, the stored session is used. For example, a
		// `jsonPost` of {"session":"abc"} returns "abc", whatever the url holds.
		ProtSession pSession = null;
		// 记录数据
		String session = "";
		// 进行判断
		if (res == null) {
			session = CldDalKAccount.getInstance().getSession();
		} else {
			if (!TextUtils.isEmpty(res.jsonPost)
					|| !TextUtils.isEmpty(res.url)) {
				if (!TextUtils.isEmpty(res.jsonPost)) {
					// 解析登录的id
					try {
						Gson gson = new Gson();
						pSession = gson.fromJson(res.jsonPost,
								ProtSession.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (pSession != null) {
						session = pSession.session;
						CldLog.d("ols_kaccount", "post:" + session);
					} else {
						CldLog.e("ols_kaccount", "pSession is null!");
					}
				} else if (!TextUtils.isEmpty(res.url)) {
					URLAnalysis analysis = new URLAnalysis(res.url);
					session = analysis.getParam("session");
					CldLog.d("ols_kaccount", "get:" + session);
				}
			} else {
				session = CldDalKAccount.getInstance().getSession();
			}
		}
		return session;
	}

	// 根据错误码重置本地key
	public void kaKeyFix(int errCode) {
		switch (errCode) {
			case 402:
				// 清除本地保存的key
				CldDalKAccount.getInstance().setCldKAKey("");
				// 获取key
				CldBllKDevice.getInstance().initKey(null);
				break;
			default:
				break;
		}
	}

	/**
	 * Gson target for `parseSession`; only the `session` field is read from the posted JSON.
	 */
	public static class ProtSession {
		public String session;
	}

	// ////////登陆状态获取

	/**
	 * 获取登录状态
	 */
	public int getLoginStatus() {
		// Returns 0 (not logged in), 1 (logging in) or 2 (logged in), read under `lock`.
		int status = 0;
		synchronized (lock) {
			status = loginStatus;
		}
		return status;
	}

	/**
	 * 设置登录状态
	 */
	public void setLoginStatus(int loginStatus) {
		synchronized (lock) {
			this.loginStatus = loginStatus;
		}
	}

	/**
	 * Passes a successful login on to `CldKDecoupAPI`.
	 */
	private void onLoginSuccess() {
		CldKDecoupAPI.getInstance().onLoginSuccess();
	}

	private void onLoginOut() {
		CldKDecoupAPI.getInstance().onLoginOut();
	}
	
	/**
	 * 获取设备位置
	 * @param deviceIds 设备ID
	 * @param listener 回调
	 */
	public synchronized ProtDeviceLocationInfo getDeviceLocation(int[] deviceIds,final CldKAccountAPI.ICldKDeviceLocationListener listener) {
		// When offline it returns a freshly constructed, unfilled object. When the reply cannot be
		// parsed it returns null. Callers must handle both cases; any server error is carried in
		// the returned object's error code.
		CldKReturn res = new CldKReturn();
		ProtDeviceLocationInfo prot = new ProtDeviceLocationInfo();
		if (!CldPhoneNet.isNetConnected()) {
			return prot;
		}
		res = CldSapKAccount.getDeviceLocation(deviceIds);
		String strRtn = CldHttpClient.post(res.url, res.jsonPost);
		prot = CldSapParser.parseJson(strRtn, ProtDeviceLocationInfo.class,res);
		if (prot == null) {
			return prot;
		}
		prot.protParse("");
		if(prot.getErrorcode()!=null){
			res.errCode = prot.getErrorcode().code;
			res.errMsg = prot.getErrorcode().desc;

			CldLog.d("ols", prot.getErrorcode().code + "_getDeviceLocation");
			CldLog.d("ols", prot.getErrorcode().desc + "_getDeviceLocation");
		}
		
		return prot;
	}
	
	/**
	 * 根据时间获取设备轨迹
	 * @param deviceIds 设备ID
	 * @param fromTime 开始时间
	 * @param toTime 结束时间
	 * @param listener 回调
	 */
	public synchronized ProtDeviceLocationByTimeInfo getDeviceLocationByTime(int[] deviceIds,int fromTime,int toTime,final CldKAccountAPI.ICldKDeviceLocationByTimeListener listener) {
		// `fromTime` and `toTime` are passed unchanged to the request builder. The offline,
		// null-on-parse-failure and error-code behaviour match `getDeviceLocation`.
		CldKReturn res = new CldKReturn();
		ProtDeviceLocationByTimeInfo prot = new ProtDeviceLocationByTimeInfo();
		if (!CldPhoneNet.isNetConnected()) {
			return prot;
		}
		res = CldSapKAccount.getDeviceLocationByTime(deviceIds,fromTime,toTime);
		String strRtn = CldHttpClient.post(res.url, res.jsonPost);
		prot = CldSapParser.parseJson(strRtn, ProtDeviceLocationByTimeInfo.class,res);
		if (prot == null) {
			return prot;
		}
		prot.protParse("");
		if(prot.getErrorcode()!=null){
			res.errCode = prot.getErrorcode().code;
			res.errMsg = prot.getErrorcode().desc;

			CldLog.d("ols", prot.getErrorcode().code + "_getDeviceLocationByTime");
			CldLog.d("ols", prot.getErrorcode().desc + "_getDeviceLocationByTime");
		}
		
		return prot;
	}
	
	/**
	 * 获取上下车点位
	 * @param lat 纬度
	 * @param lon 经度
	 * @param listener 回调
	 */
	public synchronized ProtAboardPointInfo getAboardPoints(int lat,int lon,final CldKAccountAPI.ICldKAboardPointsListener listener) {
		// `lat` and `lon` go to the request builder with a fixed third argument of 0. The return
		// rules match the other query methods.
		CldKReturn res = new CldKReturn();
		ProtAboardPointInfo prot = new ProtAboardPointInfo();
		if (!CldPhoneNet.isNetConnected()) {
			return prot;
		}
		res = CldSapKAccount.getAboardPoints(lat, lon,0);
		String strRtn = CldHttpClient.post(res.url, res.jsonPost);
		prot = CldSapParser.parseJson(strRtn, ProtAboardPointInfo.class,res);
		if (prot == null) {
			return prot;
		}
		prot.protParse("");
		if(prot.getErrorcode()!=null){
			res.errCode = prot.getErrorcode().code;
			res.errMsg = prot.getErrorcode().desc;

			CldLog.d("ols", prot.getErrorcode().code + "_ProtAboardPointInfo");
			CldLog.d("ols", prot.getErrorcode().desc + "_ProtAboardPointInfo");
		}
		
		return prot;
	}

}

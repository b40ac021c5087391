/*
 * Exposes account operations to callers through a lazily created singleton. Login and location or
 * boarding-point queries are submitted to CldOlsThreadPool, do their work in CldBllKAccount, and
 * report back through the listener interfaces declared at the end. The getters read stored account
 * values from CldDalKAccount. init registers an adapter with CldKDecoupAPI so other modules can
 * ask this class for login state, session and identity. The login listener is kept in a field
 * shared by both login methods, while each query method takes its own listener per call.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.bean.AboardPointInfo;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.module.account.bean.DeviceLocationByTimeInfo;
import com.belbetra.ols.module.account.bean.DeviceLocationInfo;
import com.belbetra.ols.module.account.parse.ProtAboardPointInfo;
import com.belbetra.ols.module.account.parse.ProtDeviceLocationByTimeInfo;
import com.belbetra.ols.module.account.parse.ProtDeviceLocationInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

public class CldKAccountAPI {
	
	private static CldKAccountAPI cldKAccountAPI;
	/**
	 * Read on the pool thread when a login task finishes, so a listener set after that point
	 * misses the result, and a null field means the result is silently dropped.
	 */
	private ICldKAccountListener listener;
	
	private CldKAccountAPI(){}
	
	public static CldKAccountAPI getInstance() {
		if(cldKAccountAPI == null) {
			cldKAccountAPI = new CldKAccountAPI();
		}
		return cldKAccountAPI;
	}
	
	/**
	 * 设置账号登录回调接口
	 * @param listener
	 * @return 0：成功 其他：失败
	 */
	public int setCldKAccountListener(final ICldKAccountListener listener) {
		int result;
		// A null listener returns -1 and keeps whatever listener was registered before, both here
		// and in CldBllKAccount; a non-null one is stored in both places and returns 0.
		if(listener != null) {
			this.listener = listener;
			CldBllKAccount.getInstance().setCldKAccountListener(listener);
			result = 0;
		} else {
			CldLog.e("ols", "ICldKAccountListener is null!!!");
			result = -1;
		}
		return result;
	}
	
	/**
	 * 需要上层对接一下信息
	 */
	public void init() {
		// Registers an adapter through which CldKDecoupAPI asks for login state, identity and
		// session; its getters forward to this facade, CldDalKAccount or CldBllKAccount.
		CldKDecoupAPI.getInstance().initKA(new CldKDecoupAPI.ICldDecoupKAccountListener() {
			
			@Override
			public boolean isLogined() {
				return CldKAccountAPI.getInstance().isLogined();
			}

			@Override
			public String getUsername() {
				return CldDalKAccount.getInstance().getUsername();
			}

			@Override
			public long getKuid() {
				return CldDalKAccount.getInstance().getKuid();
			}
			
			@Override
			public String getSession() {
				return CldDalKAccount.getInstance().getSession();
			}

			@Override
			public String getLoginname() {
				return CldDalKAccount.getInstance().getLoginname();
			}
			
			@Override
			public void sessionRelogin() {
				
			}

			@Override
			public void sessionInvalid(int errCode, int businesscode) {
				
			}

			@Override
			public String parseSession(CldKReturn res) {
				return CldBllKAccount.getInstance().parseSession(res);
			}

			@Override
			public String getBindMobile() {
				return CldKAccountAPI.getInstance().getBindMobile();
			}

			@Override
			public void getUserInfoByKuids(long[] kuids,
					CldKDecoupAPI.ICldKGetUIsListener listener) {
				
			}

			@Override
			public CldKDecoupAPI.CldLoginStatus getLoginStatus() {
				return CldKAccountAPI.getInstance().getLoginStatus();
			}

			@Override
			public void updateTeamInfo(byte[] photo, String carNum,
					String carType, ICldResultListener callBack) {
				
			}
		});
		
	}
	
	
	/**
	 * 反初始化
	 */
	public void uninit(){
		CldBllKAccount.getInstance().uninit();
	}
	
	/**
	 * 登录
	 * @param loginName 登录账号
	 * @param password 登录密码
	 */
	public void login(final String loginName, final String password){
		// Work runs on the thread pool, so login returns at once and onLoginResult is called later
		// from a pool thread.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldKReturn errRes; 
				// Null or empty name or password builds a 401 result locally, and CldBllKAccount
				// is not called.
				if(TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
					errRes = new CldKReturn();
					errRes.errCode = 401;
					errRes.errMsg = "参数不合法";
				} else {
					// A stored pwdtype of 0 is sent as 1; any other stored value, for example 2,
					// is passed through unchanged.
					int pwdType =  CldDalKAccount.getInstance().getPwdtype();
					if(pwdType == 0) {
						pwdType = 1;//输入密码
					} 
					errRes = CldBllKAccount.getInstance().login(loginName, password, pwdType);
				}
				if(listener != null) {
					// On errCode 0 the message returned by the back end is replaced with a fixed
					// success text before the listener sees it.
					if(errRes.errCode == 0) {
						errRes.errMsg = "登录成功";
					}
					listener.onLoginResult(errRes.errCode, errRes.errMsg);
				}
			}
		});
	}
	
	/**
	 * 登录
	 * @param mobile 手机号主键
	 * @param vin 车辆识别码主键
	 */
	public void loginYQ(final String mobile, final String vin){
		// Same flow as login, but authenticates with mobile and vin through
		// CldBllKAccount.loginYQ, with no password-type lookup.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldKReturn errRes;
				if(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vin)) {
					errRes = new CldKReturn();
					errRes.errCode = 401;
					errRes.errMsg = "参数不合法";
				} else {
					errRes = CldBllKAccount.getInstance().loginYQ(mobile, vin);
				}
				if(listener != null) {
					if(errRes.errCode == 0) {
						errRes.errMsg = "登录成功";
					}
					listener.onLoginResult(errRes.errCode, errRes.errMsg);
				}
			}
		});
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public long getKuid(){
		return CldDalKAccount.getInstance().getKuid();
	}
	
	/**
	 * 获取用户session
	 * @return
	 */
	public String getSession() {
		return CldDalKAccount.getInstance().getSession();
	}
	
	public long getDuid() {
		return CldKDeviceAPI.getDuid();
	}
	
	/**
	 * 获取登录密码
	 * @return
	 */
	public String getLoginPwd() {
		return CldDalKAccount.getInstance().getLoginPwd();
	}
	
	/**
	 * 获取登录名
	 * @return
	 */
	public String getLoginName(){
		return CldDalKAccount.getInstance().getLoginname();
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName(){
		return CldDalKAccount.getInstance().getCldUserInfo().userName;
	}
	
	/**
	 * 获取用户是否登陆
	 */
	public boolean isLogined(){
		// Only a status of 2 from CldBllKAccount counts as logged in; getLoginStatus maps the same
		// int to a CldLoginStatus.
		return CldBllKAccount.getInstance().getLoginStatus() == 2;
	}
	
	/**
	 * 删除用户ID
	 */
	public void cleanKuid(){
		// Resets the stored user id to 0; the clean methods below store an empty string for
		// session, password and login name.
		CldDalKAccount.getInstance().setKuid(0L);
	}
	
	public void cleanSession(){
		CldDalKAccount.getInstance().setSession("");
	}
	
	public void cleanPassword(){
		CldDalKAccount.getInstance().setLoginPwd("");
	}
	
	public void cleanLoginName(){
		CldDalKAccount.getInstance().setLoginname("");
	}
	
	/**
	 * 返回手机号(未登录返回空)
	 */
	public String getBindMobile(){
		String mobile = "";
		// Returns "" unless logged in and mobileBind is 1; for example, a logged-in user with
		// mobileBind 0 still gets "".
		if(isLogined()) {
			CldUserInfo cldUserInfo = CldDalKAccount.getInstance().getCldUserInfo();
			if(cldUserInfo.mobileBind == 1) {
				mobile = cldUserInfo.mobile;
			}
		}
		return mobile;
	}
	
	/**
	 * 获取当前登录状态
	 * @return
	 */
	public CldKDecoupAPI.CldLoginStatus getLoginStatus() {
		return CldKDecoupAPI.CldLoginStatus.value(CldBllKAccount.getInstance().getLoginStatus());
	}
	
	/**
	 * 用户信息详情
	 * @return
	 */
	public CldUserInfo getUserInfoDetail(){
		return CldDalKAccount.getInstance().getCldUserInfo();
	}
	
	/**
	 * 获取最新的位置信息
	 * @param deviceIds 设备号集合
	 * @param listener
	 */
	public void getDeviceLocation(final int[] deviceIds, final ICldKDeviceLocationListener listener){
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// The listener also goes into CldBllKAccount. Here a null response reports -1 with
				// null data; otherwise the response's error code is reported, or 0 when it has no
				// errorcode object.
				ProtDeviceLocationInfo response = CldBllKAccount.getInstance().getDeviceLocation(deviceIds, listener);
				if(listener != null) {
					if(response != null) {
						listener.onGetLocation(response.getErrorcode() != null ? response.getErrorcode().code : 0, response.data);
					}else {
						listener.onGetLocation(-1, null);
					}
				}
			}
		});
	}
	
	/**
	 * 获取一段时间的定位数据
	 * @param deviceIds 设备号集合
	 * @param fromTime 开始时间
	 * @param toTime 结束时间
	 * @param listener
	 */
	public void getDeviceLocationByTime(final int[] deviceIds, final int fromTime, final int toTime, final ICldKDeviceLocationByTimeListener listener){
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Same reporting rule as getDeviceLocation: -1 and null for a missing response,
				// else the error code, or 0 when none is attached.
				ProtDeviceLocationByTimeInfo response = CldBllKAccount.getInstance().getDeviceLocationByTime(deviceIds, fromTime, toTime, listener);
				if(listener != null) {
					if(response != null) {
						listener.onGetLocation(response.getErrorcode() != null ? response.getErrorcode().code : 0, response.data);
					}else {
						listener.onGetLocation(-1, null);
					}
				}
			}
		});
	}
	
	/**
	 * 获取推荐上车点
	 * @param lat 纬度
	 * @param lon 经度
	 * @param listener
	 */
	public void getAboardPoints(final int lat, final int lon, final ICldKAboardPointsListener listener){
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Same reporting rule, passing suggest_data as the boarding-point list.
				ProtAboardPointInfo response = CldBllKAccount.getInstance().getAboardPoints(lat, lon, listener);
				if(listener != null) {
					if(response != null) {
						listener.onGetAboardPoints(response.getErrorcode() != null ? response.getErrorcode().code : 0, response.suggest_data);
					}else {
						listener.onGetAboardPoints(-1, null);
					}
				}
			}
		});
	}
	
	/**
	 * Callback for both login and loginYQ, invoked on a pool thread.
	 */
	public interface ICldKAccountListener {
		/**
		 * 登录回调
		 * @param errCode
		 * @param errMsg
		 */
		void onLoginResult(int errCode, String errMsg); 
	}
	
	public interface ICldKDeviceLocationListener {
		/**
		 * 获取设备定位
		 * @param errCode 错误码
		 * @param location 定位数据
		 */
		void onGetLocation(int errCode, List<DeviceLocationInfo> location);  
	}
	
	public interface ICldKDeviceLocationByTimeListener {
		/**
		 * 获取设备定位
		 * @param errCode 错误码
		 * @param locationLists 定位数据的集合
		 */
		void onGetLocation(int errCode, List<DeviceLocationByTimeInfo> locationLists);
	}
	
	public interface ICldKAboardPointsListener {
		/**
		 * 获取推荐上车点
		 * @param errCode 错误码
		 * @param aboardPoints 上车点结果
		 */
		void onGetAboardPoints(int errCode, List<AboardPointInfo> aboardPoints);
	}
}

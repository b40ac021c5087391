package com.belbetra.ols.env.device;

import com.android.volley.VolleyError;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.parse.ProtDevice;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;

/**
 * Device registration, KA keys and server time with the KA server.
 */
public class CldBllKDevice {

	private static CldBllKDevice mInstance;

	private CldOlsEnv.ICldOlsBaseInitListener mInitListener;

	public static synchronized CldBllKDevice getInstance() {
		if (mInstance == null) {
			mInstance = new CldBllKDevice();
		}
		return mInstance;
	}

	private CldBllKDevice() {
	}

	/**
	 * The listener told of a new duid when initKey gets none.
	 */
	public void setInitListener(CldOlsEnv.ICldOlsBaseInitListener listener) {
		mInitListener = listener;
	}

	/**
	 * Resynchronises the server clock offset.
	 */
	public void initSvrTime() {
		request(CldSapKDevice.getSvrTime(CldDalDevice.getInstance().getDuid()), null);
	}

	/**
	 * Registers the device: duid, KA keys and server time; listener (or the init listener) is told
	 * once the duid exists.
	 */
	public void initKey(CldOlsEnv.ICldOlsBaseInitListener listener) {
		request(CldSapKDevice.registDevice(System.currentTimeMillis() / 1000),
				listener != null ? listener : mInitListener);
	}

	private void request(final CldKReturn request, final CldOlsEnv.ICldOlsBaseInitListener listener) {
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.get(request.url, ProtDevice.class, new ICldResponse<ProtDevice>() {

			@Override
			public void onResponse(ProtDevice response) {
				CldSapParser.parseAnswer(response, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (errRes.errCode != 0) {
					return;
				}
				CldDalDevice dal = CldDalDevice.getInstance();
				dal.setSvrTimeOffset(response.svrtime - System.currentTimeMillis() / 1000);
				if (response.duid != 0) {
					dal.setDuid(response.duid);
					dal.setOpenDomainKAKey(response.kakey);
					CldSapKDevice.key = response.key;
					CldLog.d("ols", "duid:" + response.duid);
					if (listener != null) {
						listener.onInitDuid();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				CldOlsErrManager.handleErr(request, errRes);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}
}

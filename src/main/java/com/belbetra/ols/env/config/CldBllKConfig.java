package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.bean.CldDomainConfig;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the online config: the default domain table, then the server's config.
 */
public class CldBllKConfig {

	/** JVM system property holding a base URL (ending in '/') that serves every domain. */
	public static final String PROP_SERVER = "belbetra.ols.server";

	/** Number of entries of the domain table. */
	public static final int DOMAIN_COUNT = 35;

	private static CldBllKConfig mInstance;

	private CldOlsEnv.ICldOlsBaseInitListener mInitListener;

	public static synchronized CldBllKConfig getInstance() {
		if (mInstance == null) {
			mInstance = new CldBllKConfig();
		}
		return mInstance;
	}

	private CldBllKConfig() {
	}

	/**
	 * The listener told of a loaded config when updateCofig gets none.
	 */
	public void setInitListener(CldOlsEnv.ICldOlsBaseInitListener listener) {
		mInitListener = listener;
	}

	/**
	 * Fills the domain table with the defaults, or with the server of {@link #PROP_SERVER} when set.
	 */
	public void initDefConfig() {
		String server = System.getProperty(PROP_SERVER);
		CldDomainConfig domains = CldDalKConfig.getInstance().getDomainConfig();
		for (int i = 0; i < DOMAIN_COUNT; i++) {
			domains.setDomain(i, TextUtils.isEmpty(server) ? "http://svc" + i + ".navsvc.example/" : server);
		}
	}

	/**
	 * Fetches the config from the server, loads it and tells listener (or the init listener).
	 */
	public void updateCofig(CldOlsEnv.ICldOlsBaseInitListener listener) {
		final CldOlsEnv.ICldOlsBaseInitListener l = listener != null ? listener : mInitListener;
		CldOlsEnv env = CldOlsEnv.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", 1);
		map.put("appid", env.getAppid());
		map.put("apptype", env.getApptype());
		map.put("bussinessid", env.getBussinessid());
		map.put("prover", env.getProver());
		map.put("cid", env.getCid());
		map.put("vertype", env.getVersionType());
		map.put("duid", CldKDeviceAPI.getDuid());
		String server = System.getProperty(PROP_SERVER);
		final CldKReturn request = CldOlsNetUtils.getGetParms(map,
				(TextUtils.isEmpty(server) ? CldDalKConfig.getNaviSvrKConfig() : server) + "kconfig/getconfig", null);
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.get(request.url, ProtGetConfig.class, new ICldResponse<ProtGetConfig>() {

			@Override
			public void onResponse(ProtGetConfig response) {
				CldSapParser.parseObject(response, ProtGetConfig.class, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (response != null) {
					CldDalKConfig.getInstance().loadConfig(response);
					if (l != null) {
						l.onUpdateConfig();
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

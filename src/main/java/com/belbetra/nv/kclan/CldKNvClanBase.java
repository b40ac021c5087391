package com.belbetra.nv.kclan;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the K-clan services (K-family, road events) for navigation.
 */
public class CldKNvClanBase {

	/**
	 * Told the result of the K-clan init.
	 */
	public interface ICldKNvClanBaseListener {
		void onInitResult(int errCode);
	}

	private static CldKNvClanBase mInstance;

	private ICldKNvClanBaseListener mListener;

	public static synchronized CldKNvClanBase getInstance() {
		if (mInstance == null) {
			mInstance = new CldKNvClanBase();
		}
		return mInstance;
	}

	private CldKNvClanBase() {
	}

	public void init(ICldKNvClanBaseListener listener) {
		mListener = listener;
		if (mListener != null) {
			mListener.onInitResult(0);
		}
	}

	/**
	 * url asking for the signed-in user's items in the map view's world rectangle; null without
	 * server address or map view.
	 */
	static String viewUrl(String addr, String path) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (addr == null || sysEnv == null) {
			return null;
		}
		HPDefine.HPLRect rect = new HPDefine.HPLRect();
		sysEnv.getMapView().getWorldClip(rect);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("session", CldKDecoupAPI.getInstance().getSession());
		map.put("duid", CldKDeviceAPI.getDuid());
		map.put("left", rect.left);
		map.put("top", rect.top);
		map.put("right", rect.right);
		map.put("bottom", rect.bottom);
		return CldOlsNetUtils.getGetParms(map, addr + path, null).url;
	}
}

/*
 * Runs the signed-in user's cloud favorites and recent-destination queries on the calling thread.
 * Each public method fills a map with its own paging fields and hands it to request. request sends
 * nothing without a kuid or a network connection; otherwise it adds the shared identity and
 * session fields, posts to the open platform and parses the answer into the given Prot class.
 * CldKFavoriteAPI runs these methods as pool tasks.
 */
package com.belbetra.ols.module.favorite;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.favorite.parse.ProtDestination;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.ProtBase;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Favorites and destinations requests of the signed-in user.
 */
public class CldBllKFavorite {

	private static CldBllKFavorite mInstance;

	/**
	 * Receives the favorites answer, or null when there is none.
	 */
	public interface IOlsFavoriteListener {
		void onGetFavorites(ProtFavorite protFavorite);
	}

	public interface IOlsDestinationListener {
		void onGetCludDestinations(ProtDestination protDestination);
	}

	public static synchronized CldBllKFavorite getInstance() {
		if (mInstance == null) {
			mInstance = new CldBllKFavorite();
		}
		return mInstance;
	}

	private CldBllKFavorite() {
	}

	/**
	 * All groups and page pageIndex (from 1) of the places; null when nobody is signed in or no answer.
	 */
	public ProtFavorite getFavorites(int pageSize, int pageIndex) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pagesize", pageSize);
		map.put("pageindex", pageIndex);
		return request("kcloud/getfavorites", map, ProtFavorite.class);
	}

	/**
	 * The newest destinations of types ("3", "6" or "3,6"); null when nobody is signed in or no answer.
	 */
	public ProtDestination getCldDestinations(int pageSize, String types) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pagesize", pageSize);
		map.put("types", types);
		return request("kcloud/getdestinations", map, ProtDestination.class);
	}

	/**
	 * Shared by both queries; cls picks the answer type the JSON is parsed into.
	 */
	private static <T extends ProtBase> T request(String path, Map<String, Object> map, Class<T> cls) {
		CldKDecoupAPI account = CldKDecoupAPI.getInstance();
		// Returns null before building anything when kuid is 0 or the network is down, so callers
		// see the same null as for an unparsable answer.
		if (account.getKuid() == 0 || !CldPhoneNet.isNetConnected()) {
			return null;
		}
		map.put("apiver", 1);
		map.put("appid", CldOlsEnv.getInstance().getAppid());
		map.put("rscharset", 1);
		map.put("rsformat", 1);
		// ak and the kuid/session pair identify the app and the signed-in user to the open
		// platform.
		map.put("ak", CldOlsEnv.getInstance().getKey());
		map.put("kuid", account.getKuid());
		map.put("session", account.getSession());
		// Third argument null; both the url and the jsonPost of the result are used below.
		CldKReturn res = CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform() + path, null);
		// Posts jsonPost to the url; parse failures are recorded in res.
		T prot = CldSapParser.parseJson(CldHttpClient.post(res.url, res.jsonPost), cls, res);
		if (prot != null) {
			// protParse runs only on a parsed answer, with an empty cache key.
			prot.protParse("");
		}
		return prot;
	}
}

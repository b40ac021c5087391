/*
 * Keeps the K-family members inside the current map view, refetched from the position server once
 * a minute on the main looper. The address is CldKNvTmc's position address, so without it, or
 * without an engine environment, viewUrl gives null and a run fetches nothing. Each answer
 * replaces the list under the instance lock and then tells the listener; readers get a copy.
 */
package com.belbetra.nv.kclan;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * K-family members in the map view, from the K-clan position server.
 */
public class CldKNvUser {

	/**
	 * Told when the members in view changed.
	 */
	public interface ICldKNvUserListener {
		void onUpdate();
	}

	static class ProtViewKU extends ProtBase {
		List<CldKFellow> data;
	}

	private static final long REFRESH_MS = 60000;

	private static CldKNvUser mInstance;

	private ICldKNvUserListener mListener;
	private final List<CldKFellow> mViewFellows = new ArrayList<CldKFellow>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reschedules after every run, even one that fetched nothing, so the cycle keeps going once
	 * started.
	 */
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			tryToGetViewKU();
			mHandler.postDelayed(this, REFRESH_MS);
		}
	};

	public static synchronized CldKNvUser getInstance() {
		if (mInstance == null) {
			mInstance = new CldKNvUser();
		}
		return mInstance;
	}

	private CldKNvUser() {
	}

	public void setKNvUserListener(ICldKNvUserListener listener) {
		mListener = listener;
	}

	/**
	 * Starts the periodic refresh from the server.
	 */
	public void startTask() {
		// Removing first means a second startTask restarts the cycle instead of running two.
		mHandler.removeCallbacks(mRefresh);
		mRefresh.run();
	}

	/**
	 * Fetches the members in the current map view; the listener hears of the answer.
	 */
	public void tryToGetViewKU() {
		String url = CldKNvClanBase.viewUrl(CldKNvTmc.getInstance().getPosAddr(), "kclan/fellows");
		if (url == null) {
			return;
		}
		CldHttpClient.get(url, ProtViewKU.class, new ICldResponse<ProtViewKU>() {
			@Override
			public void onResponse(ProtViewKU prot) {
				synchronized (CldKNvUser.this) {
					// Cleared on every answer, so an error code or missing data empties the list
					// rather than keeping old members.
					mViewFellows.clear();
					if (prot.getErrorcode() != null && prot.getErrorcode().code == 0 && prot.data != null) {
						mViewFellows.addAll(prot.data);
					}
				}
				if (mListener != null) {
					mListener.onUpdate();
				}
			}

			// A network error leaves the old list and tells no one.
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	public synchronized List<CldKFellow> getViewKFellow() {
		// A copy, so callers can iterate while an answer replaces the list.
		return new ArrayList<CldKFellow>(mViewFellows);
	}

	/**
	 * Speed in km/h from m/s.
	 */
	public float getKspeed(float speed) {
		// E.g. 10 m/s gives 36 km/h.
		return speed * 3.6f;
	}
}

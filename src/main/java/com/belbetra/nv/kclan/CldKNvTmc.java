package com.belbetra.nv.kclan;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.ols.tools.base.ProtBase;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Road condition events for navigation, from the K-clan TMC server.
 */
public class CldKNvTmc {

	/**
	 * Told when the events changed.
	 */
	public interface ICldKNvTmcListener {
		void onUpdate();
	}

	static class ProtEvents extends ProtBase {
		List<CldEventInfo> data;
	}

	private static final long REFRESH_MS = 60000;
	/** An event is hit by a click at most this many pixels from it (either axis). */
	private static final int CLICK_RADIUS = 30;

	private static CldKNvTmc mInstance;

	private ICldKNvTmcListener mListener;
	private String mPosAddr;
	private String mTmcAddr;
	private final List<CldEventInfo> mEvents = new ArrayList<CldEventInfo>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			update(true);
			mHandler.postDelayed(this, REFRESH_MS);
		}
	};

	public static synchronized CldKNvTmc getInstance() {
		if (mInstance == null) {
			mInstance = new CldKNvTmc();
		}
		return mInstance;
	}

	private CldKNvTmc() {
	}

	public void init() {
	}

	/**
	 * Addresses of the K-clan (unused), position and TMC servers.
	 */
	public synchronized void setSvrAddr(String kcAddr, String posAddr, String tmcAddr) {
		mPosAddr = posAddr;
		mTmcAddr = tmcAddr;
	}

	synchronized String getPosAddr() {
		return mPosAddr;
	}

	public void setKNvTmcListener(ICldKNvTmcListener listener) {
		mListener = listener;
	}

	/**
	 * Starts the periodic refresh from the server.
	 */
	public void startTask() {
		mHandler.removeCallbacks(mRefresh);
		mRefresh.run();
	}

	/**
	 * Redraws from the events held.
	 */
	public void localUpdate() {
		if (mListener != null) {
			mListener.onUpdate();
		}
	}

	/**
	 * Refreshes the events in the map view from the server, then redraws.
	 */
	public void update(boolean force) {
		String url;
		synchronized (this) {
			url = CldKNvClanBase.viewUrl(mTmcAddr, "kclan/events");
		}
		if (url == null) {
			return;
		}
		CldHttpClient.get(url, ProtEvents.class, new ICldResponse<ProtEvents>() {
			@Override
			public void onResponse(ProtEvents prot) {
				synchronized (CldKNvTmc.this) {
					mEvents.clear();
					if (prot.getErrorcode() != null && prot.getErrorcode().code == 0 && prot.data != null) {
						mEvents.addAll(prot.data);
					}
				}
				localUpdate();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * Events within CLICK_RADIUS pixels of screen point (x, y).
	 */
	public synchronized List<CldEventInfo> getClickAreaRC(float x, float y) {
		List<CldEventInfo> hit = new ArrayList<CldEventInfo>();
		HPDefine.HPWPoint a = CldCoordUtil.screen2World((int) (x - CLICK_RADIUS), (int) (y - CLICK_RADIUS));
		HPDefine.HPWPoint b = CldCoordUtil.screen2World((int) (x + CLICK_RADIUS), (int) (y + CLICK_RADIUS));
		if (a == null || b == null) {
			return hit;
		}
		for (CldEventInfo event : mEvents) {
			if (event.x >= Math.min(a.x, b.x) && event.x <= Math.max(a.x, b.x) && event.y >= Math.min(a.y, b.y)
					&& event.y <= Math.max(a.y, b.y)) {
				hit.add(event);
			}
		}
		return hit;
	}
}

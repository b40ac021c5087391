package com.belbetra.nv.kclan;

import com.belbetra.kclan.ktmc.CldEventInfo;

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

	private static CldKNvTmc mInstance;

	private ICldKNvTmcListener mListener;
	private String mKcAddr;
	private String mPosAddr;
	private String mTmcAddr;
	private final List<CldEventInfo> mEvents = new ArrayList<CldEventInfo>();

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
	 * Addresses of the K-clan, position and TMC servers.
	 */
	public synchronized void setSvrAddr(String kcAddr, String posAddr, String tmcAddr) {
		mKcAddr = kcAddr;
		mPosAddr = posAddr;
		mTmcAddr = tmcAddr;
	}

	public void setKNvTmcListener(ICldKNvTmcListener listener) {
		mListener = listener;
	}

	/**
	 * Starts the periodic refresh from the server.
	 */
	public void startTask() {
		// The server refresh comes with the K-clan service work.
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
	 * Refreshes the events from the server.
	 */
	public void update(boolean force) {
		// The server refresh comes with the K-clan service work.
	}

	/**
	 * Events at screen point (x, y).
	 */
	public synchronized List<CldEventInfo> getClickAreaRC(float x, float y) {
		return new ArrayList<CldEventInfo>();
	}
}

package com.belbetra.nv.kclan;

import com.belbetra.ols.module.position.bean.CldKFellow;

import java.util.ArrayList;
import java.util.List;

/**
 * K-family members in the map view, from the K-clan server.
 */
public class CldKNvUser {

	/**
	 * Told when the members in view changed.
	 */
	public interface ICldKNvUserListener {
		void onUpdate();
	}

	private static CldKNvUser mInstance;

	private ICldKNvUserListener mListener;
	private final List<CldKFellow> mViewFellows = new ArrayList<CldKFellow>();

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
		// The server refresh comes with the K-clan service work.
	}

	/**
	 * Fetches the members in the current map view.
	 */
	public void tryToGetViewKU() {
		// The server request comes with the K-clan service work.
	}

	public synchronized List<CldKFellow> getViewKFellow() {
		return new ArrayList<CldKFellow>(mViewFellows);
	}

	/**
	 * Speed in km/h from m/s.
	 */
	public float getKspeed(float speed) {
		return speed * 3.6f;
	}
}

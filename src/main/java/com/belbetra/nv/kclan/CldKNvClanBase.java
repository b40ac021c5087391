package com.belbetra.nv.kclan;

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
}

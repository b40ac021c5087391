// Stand-in for the native navigation engine's environment: a container that lazily creates one
// instance of each engine API and keeps the objects the app hands to it.
package hmi.packages;

import hmi.facades.HWDrawableLauncher;
import hmi.facades.HWPicresAPI;
import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapView;

/**
 * Engine API getters create their object on the first call, under this object's lock, and return
 * that same object afterwards; the global vars and the map view receive this environment. The
 * picture-resource API and the drawable launcher are only held as set, are null until then, and
 * are returned as Object. setDrawingMode does nothing, and initMapBuffer keeps width and height
 * but drops bits.
 */
public class HPSysEnv {
	private HPGlobalVars mGlobalVars;
	private HPMapView mMapView;
	private HPAddressBookAPI mAddrBookAPI;
	private HPCommonAPI mCommonAPI;
	private HPEmuAPI mEmuAPI;
	private HPGLAPI mGLAPI;
	private HPGraphicAPI mGraphicAPI;
	private HPGuidanceAPI mGuidanceAPI;
	private HPMathAPI mMathAPI;
	private HPOSEXAPI mOSEXAPI;
	private HPPOISearchAPI mPOISearchAPI;
	private HPRoutePlanAPI mRoutePlanAPI;
	private HPVoiceAPI mVoiceAPI;
	private HPLocAPI mLocAPI;
	private HPHistoryPositionAPI mHistoryPositionAPI;
	private HWPicresAPI mPicresAPI;
	private HWDrawableLauncher mDrawableLauncher;
	private int mBufferWidth;
	private int mBufferHeight;

	public synchronized HPGlobalVars getGlobalVars() {
		if (mGlobalVars == null) {
			mGlobalVars = new HPGlobalVars(this);
		}
		return mGlobalVars;
	}

	public synchronized HPMapView getMapView() {
		if (mMapView == null) {
			mMapView = new HPMapView(this);
		}
		return mMapView;
	}

	public synchronized HPAddressBookAPI getAddrBookAPI() {
		if (mAddrBookAPI == null) {
			mAddrBookAPI = new HPAddressBookAPI();
		}
		return mAddrBookAPI;
	}

	public synchronized HPCommonAPI getCommonAPI() {
		if (mCommonAPI == null) {
			mCommonAPI = new HPCommonAPI();
		}
		return mCommonAPI;
	}

	public synchronized HPEmuAPI getEmuAPI() {
		if (mEmuAPI == null) {
			mEmuAPI = new HPEmuAPI();
		}
		return mEmuAPI;
	}

	public synchronized HPGLAPI getGLAPI() {
		if (mGLAPI == null) {
			mGLAPI = new HPGLAPI();
		}
		return mGLAPI;
	}

	public synchronized HPGraphicAPI getGraphicAPI() {
		if (mGraphicAPI == null) {
			mGraphicAPI = new HPGraphicAPI();
		}
		return mGraphicAPI;
	}

	public synchronized HPGuidanceAPI getGuidanceAPI() {
		if (mGuidanceAPI == null) {
			mGuidanceAPI = new HPGuidanceAPI();
		}
		return mGuidanceAPI;
	}

	public synchronized HPMathAPI getMathAPI() {
		if (mMathAPI == null) {
			mMathAPI = new HPMathAPI();
		}
		return mMathAPI;
	}

	public synchronized HPOSEXAPI getOSEXAPI() {
		if (mOSEXAPI == null) {
			mOSEXAPI = new HPOSEXAPI();
		}
		return mOSEXAPI;
	}

	public synchronized HPPOISearchAPI getPOISearchAPI() {
		if (mPOISearchAPI == null) {
			mPOISearchAPI = new HPPOISearchAPI();
		}
		return mPOISearchAPI;
	}

	public synchronized HPRoutePlanAPI getRoutePlanAPI() {
		if (mRoutePlanAPI == null) {
			mRoutePlanAPI = new HPRoutePlanAPI();
		}
		return mRoutePlanAPI;
	}

	public synchronized HPVoiceAPI getVoiceAPI() {
		if (mVoiceAPI == null) {
			mVoiceAPI = new HPVoiceAPI();
		}
		return mVoiceAPI;
	}

	public synchronized HPLocAPI getLocAPI() {
		if (mLocAPI == null) {
			mLocAPI = new HPLocAPI();
		}
		return mLocAPI;
	}

	public synchronized HPHistoryPositionAPI getHistoryPositionAPI() {
		if (mHistoryPositionAPI == null) {
			mHistoryPositionAPI = new HPHistoryPositionAPI();
		}
		return mHistoryPositionAPI;
	}

	public Object getPicresAPI() {
		return mPicresAPI;
	}

	public void setPicresAPI(HWPicresAPI picresAPI) {
		mPicresAPI = picresAPI;
	}

	public Object getDrawableLauncher() {
		return mDrawableLauncher;
	}

	public void setDrawableLauncher(HWDrawableLauncher launcher) {
		mDrawableLauncher = launcher;
	}

	public void setDrawingMode(int mode) {
	}

	/** Size of the map frame buffer; the map view projects onto it. */
	public void initMapBuffer(int width, int height, int bits) {
		mBufferWidth = width;
		mBufferHeight = height;
	}

	public int getBufferWidth() {
		return mBufferWidth;
	}

	public int getBufferHeight() {
		return mBufferHeight;
	}
}

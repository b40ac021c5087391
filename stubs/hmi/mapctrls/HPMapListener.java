// Stand-in for the native navigation engine's map listener: a holder of the map drawing callbacks.
package hmi.mapctrls;

public class HPMapListener {
	private HPOnBeforeUpdateInterface mOnBeforeUpdate;
	private HPOnMasterAfterUpdateInterface mOnMasterAfterUpdate;
	private HPOnSlaveAfterUpdateInterface mOnSlaveAfterUpdate;
	private HPOnNotifyInterface mOnNotify;
	private HPOnDrawAlongRoutePinExInterface mDrawAlongRoutePinEx;
	private HPOnDrawCameraInterface mDrawCamera;
	private HPOnDrawSafetyInterface mDrawSafety;
	private HPOnDrawBirdViewSkyInterface mOnDrawSky;

	public interface HPOnBeforeUpdateInterface {
		int OnBeforeUpdate(Object in_ptScreen, int hVSN);
	}

	public interface HPOnMasterAfterUpdateInterface {
		int OnMasterAfterUpdate(Object in_ptScreen, int hVSN);
	}

	public interface HPOnSlaveAfterUpdateInterface {
		int OnSlaveAfterUpdate(Object in_ptScreen, int hVSN);
	}

	public interface HPOnNotifyInterface {
		int OnNotify(int type, Object param);
	}

	public interface HPOnDrawAlongRoutePinExInterface {
		boolean OnDrawAlongRoutePinEx(Object pPinExInfo, Object pPinExDetail, Object pPoint, short hVsn);
	}

	public interface HPOnDrawCameraInterface {
		boolean OnDrawCamera(Object camera, Object screenPoint, Object screenPointBroadcast, byte isCustomCamra,
				byte isPlaying, short hVsn);
	}

	public interface HPOnDrawSafetyInterface {
		boolean OnDrawSafety(Object safety, Object screenPoint, byte isPlaying, short hVsn);
	}

	public interface HPOnDrawBirdViewSkyInterface {
		boolean OnDrawBirdViewSky(Object pIRect, Object pScreenSet, Object pInflectionPoint, int hVsn);
	}

	public void setOnBeforeUpdate(HPOnBeforeUpdateInterface listener) {
		mOnBeforeUpdate = listener;
	}

	public void setOnMasterAfterUpdate(HPOnMasterAfterUpdateInterface listener) {
		mOnMasterAfterUpdate = listener;
	}

	public void setOnSlaveAfterUpdate(HPOnSlaveAfterUpdateInterface listener) {
		mOnSlaveAfterUpdate = listener;
	}

	public void setOnNotify(HPOnNotifyInterface listener) {
		mOnNotify = listener;
	}

	public void setDrawAlongRoutePinEx(HPOnDrawAlongRoutePinExInterface listener) {
		mDrawAlongRoutePinEx = listener;
	}

	public void setDrawCamera(HPOnDrawCameraInterface listener) {
		mDrawCamera = listener;
	}

	public void setDrawSafety(HPOnDrawSafetyInterface listener) {
		mDrawSafety = listener;
	}

	public void setOnDrawSky(HPOnDrawBirdViewSkyInterface listener) {
		mOnDrawSky = listener;
	}
}

// Stand-in for the native navigation engine's map listener: the map drawing callbacks. The map view
// draws no map, so only the one after a master view update (the overlays) is kept and called.
package hmi.mapctrls;

public class HPMapListener {
	private HPOnMasterAfterUpdateInterface mOnMasterAfterUpdate;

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
	}

	public void setOnMasterAfterUpdate(HPOnMasterAfterUpdateInterface listener) {
		mOnMasterAfterUpdate = listener;
	}

	HPOnMasterAfterUpdateInterface getOnMasterAfterUpdate() {
		return mOnMasterAfterUpdate;
	}

	public void setOnSlaveAfterUpdate(HPOnSlaveAfterUpdateInterface listener) {
	}

	public void setOnNotify(HPOnNotifyInterface listener) {
	}

	public void setDrawAlongRoutePinEx(HPOnDrawAlongRoutePinExInterface listener) {
	}

	public void setDrawCamera(HPOnDrawCameraInterface listener) {
	}

	public void setDrawSafety(HPOnDrawSafetyInterface listener) {
	}

	public void setOnDrawSky(HPOnDrawBirdViewSkyInterface listener) {
	}
}

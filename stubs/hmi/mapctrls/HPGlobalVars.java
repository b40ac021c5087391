// Stand-in for the native navigation engine's map globals: the map view, its control, events,
// listeners and the screen/world projection.
package hmi.mapctrls;

import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPSysEnv;

public class HPGlobalVars {
	private final HPSysEnv mSysEnv;
	private final HPMapEvent mMapEvent = new HPMapEvent();
	private final HPMapProjection mMapProjection = new HPMapProjection();
	private HPMapControl mMapControl;
	private HPMapViewUpdateInterface mMapViewUpdateListener;
	private HPMapListener mMapListener;

	public interface HPMapViewUpdateInterface {
		void OnUpdate(boolean isUpdateMap);
	}

	public class HPMapProjection {
		public int winToWorld(HPPoint point, HPWPoint out) {
			return getMapView().winToWorld(point, out);
		}

		public int worldToWin(HPWPoint point, HPPoint out) {
			return getMapView().worldToWin(point, out);
		}
	}

	public HPGlobalVars(HPSysEnv sysEnv) {
		mSysEnv = sysEnv;
	}

	public HPMapView getMapView() {
		return mSysEnv.getMapView();
	}

	public synchronized HPMapControl getMapControl() {
		if (mMapControl == null) {
			mMapControl = new HPMapControl(getMapView());
		}
		return mMapControl;
	}

	public HPMapEvent getMapEvent() {
		return mMapEvent;
	}

	public HPMapProjection getMapProjection() {
		return mMapProjection;
	}

	/** The map view calls its callback after each master view update. */
	public void setMapListener(HPMapListener listener) {
		mMapListener = listener;
	}

	HPMapListener getMapListener() {
		return mMapListener;
	}

	public HPMapViewUpdateInterface getMapViewUpdateListener() {
		return mMapViewUpdateListener;
	}

	public void setMapViewUpdateListener(HPMapViewUpdateInterface listener) {
		mMapViewUpdateListener = listener;
	}
}

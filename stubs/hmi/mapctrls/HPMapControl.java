// Stand-in for the native navigation engine's map control: zoom steps and world polylines handed
// back in screen coordinates.
package hmi.mapctrls;

import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;

public class HPMapControl {
	private final HPMapView mMapView;

	public interface HPDrawWorldPolylineInterface {
		int OnDrawWorldPolyline(Object pParams, Object ptsPoints, int hVSN);
	}

	public HPMapControl(HPMapView mapView) {
		mMapView = mapView;
	}

	public int drawWorldPolyline(HPWPoint[] points, int num, HPDrawWorldPolylineInterface listener,
			Object params, int hVSN) {
		HPLPoint[] screen = new HPLPoint[num];
		HPPoint p = new HPPoint();
		for (int i = 0; i < num; i++) {
			mMapView.worldToWin(points[i], p);
			screen[i] = new HPLPoint();
			screen[i].x = p.x;
			screen[i].y = p.y;
		}
		return listener == null ? 0 : listener.OnDrawWorldPolyline(params, screen, hVSN);
	}

	public int smoothZoomIn(int steps, int frames) {
		mMapView.setScaleIndex(mMapView.getScaleIndex() - steps);
		return 0;
	}

	public int smoothZoomOut(int steps, int frames) {
		mMapView.setScaleIndex(mMapView.getScaleIndex() + steps);
		return 0;
	}
}

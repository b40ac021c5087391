// Stand-in for the native navigation engine's map view: it keeps the map state (centre per cursor
// mode, cursor and view mode, scale, rotation, settings) and projects between screen pixels and
// world units (1/3,600,000 degree); an update applies the queued map tasks, then the map listener
// draws its overlays. No map is rendered.
package hmi.mapctrls;

import hmi.maptasks.HPMapSetCenterTask;
import hmi.maptasks.HPMapStepLessScaleTask;
import hmi.maptasks.HPMapTask;
import hmi.maptasks.HPMapTaskQueue;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPStructs;
import hmi.packages.HPSysEnv;

public class HPMapView {
	/** 1: pan points are deltas (see the gesture code). */
	public static int mMapViewType = 0;

	/** Metres shown by 100 pixels, per scale index. */
	private static final int[] DEFAULT_SCALE_TABLE = { 10, 25, 50, 100, 200, 500, 1000, 2000, 3000, 5000,
			10000, 20000, 50000, 100000, 200000, 500000, 1000000 };
	private static final double UNITS_PER_METRE = 3600000.0 / 111319.49;

	private final HPSysEnv mSysEnv;
	private final HPMapAPI.HPMapSysSettings mSysSettings = new HPMapAPI.HPMapSysSettings();
	private final HPMapAPI.HPMapBeforeInit mBeforeInit = new HPMapAPI.HPMapBeforeInit();
	private final HPMapAPI.HPMapUserSettings mUserSettings = new HPMapAPI.HPMapUserSettings();
	private final HPMapAPI.HPMapDisCtrl mDisCtrl = new HPMapAPI.HPMapDisCtrl();
	private final HPWPoint[] mCenters = { new HPWPoint(), new HPWPoint() };
	private final HPMapWarper mMapWarper = new HPMapWarper();
	private int mScaleValue;

	public class HPMapWarper {
		public void destroyThread() {
		}
	}

	public HPMapView(HPSysEnv sysEnv) {
		mSysEnv = sysEnv;
		mDisCtrl.lpMapScaleTable = DEFAULT_SCALE_TABLE.clone();
		mUserSettings.b5ScaleIndex = 6;
		mScaleValue = DEFAULT_SCALE_TABLE[6];
	}

	public HPMapWarper getMapWarper() {
		return mMapWarper;
	}

	private int[] scaleTable() {
		return mDisCtrl.lpMapScaleTable != null && mDisCtrl.lpMapScaleTable.length > 0
				? mDisCtrl.lpMapScaleTable : DEFAULT_SCALE_TABLE;
	}

	private HPWPoint center(int mode) {
		if (mode != 0 && mode != 1) {
			mode = mUserSettings.eCursorMode == 1 ? 1 : 0;
		}
		return mCenters[mode];
	}

	public synchronized int getSysSettings(HPMapAPI.HPMapSysSettings settings, HPMapAPI.HPMapBeforeInit init) {
		HPStructs.copy(mSysSettings, settings);
		HPStructs.copy(mBeforeInit, init);
		return 0;
	}

	public synchronized int setSysSettings(HPMapAPI.HPMapSysSettings settings, HPMapAPI.HPMapBeforeInit init) {
		HPStructs.copy(settings, mSysSettings);
		HPStructs.copy(init, mBeforeInit);
		return 0;
	}

	public synchronized int getUserSettings(HPMapAPI.HPMapUserSettings settings) {
		HPWPoint c = center(mUserSettings.eCursorMode);
		mUserSettings.getWpCurrentCenter().x = c.x;
		mUserSettings.getWpCurrentCenter().y = c.y;
		HPStructs.copy(mUserSettings, settings);
		return 0;
	}

	public synchronized int setUserSettings(HPMapAPI.HPMapUserSettings settings) {
		int oldIndex = mUserSettings.b5ScaleIndex;
		HPStructs.copy(settings, mUserSettings);
		HPWPoint c = center(mUserSettings.eCursorMode);
		c.x = mUserSettings.getWpCurrentCenter().x;
		c.y = mUserSettings.getWpCurrentCenter().y;
		if (oldIndex != mUserSettings.b5ScaleIndex) {
			setScaleIndex(mUserSettings.b5ScaleIndex);
		}
		return 0;
	}

	public synchronized int getDisCtrl(HPMapAPI.HPMapDisCtrl disCtrl) {
		HPStructs.copy(mDisCtrl, disCtrl);
		return 0;
	}

	public synchronized int setDisCtrl(HPMapAPI.HPMapDisCtrl disCtrl) {
		HPStructs.copy(disCtrl, mDisCtrl);
		setScaleIndex(mUserSettings.b5ScaleIndex);
		return 0;
	}

	public synchronized int getCenter(int mode, HPWPoint out) {
		HPWPoint c = center(mode);
		out.x = c.x;
		out.y = c.y;
		return 0;
	}

	public synchronized int setCenter(int mode, HPWPoint point) {
		HPWPoint c = center(mode);
		c.x = point.x;
		c.y = point.y;
		return 0;
	}

	public synchronized int getCursorMode() {
		return mUserSettings.eCursorMode;
	}

	/** Browsing (1) starts from the car-following view. */
	public synchronized int setCursorMode(int mode) {
		if (mode == 1 && mUserSettings.eCursorMode == 0) {
			setCenter(1, mCenters[0]);
		}
		mUserSettings.eCursorMode = mode;
		return 0;
	}

	public synchronized int getViewMode() {
		return mUserSettings.eViewMode;
	}

	public synchronized int setViewMode(int mode) {
		mUserSettings.eViewMode = (short) mode;
		return 0;
	}

	public synchronized int getRotationAngle() {
		return mUserSettings.b9Direction;
	}

	public synchronized int getScaleIndex() {
		return mUserSettings.b5ScaleIndex;
	}

	synchronized void setScaleIndex(int index) {
		int[] table = scaleTable();
		index = Math.max(0, Math.min(index, table.length - 1));
		mUserSettings.b5ScaleIndex = index;
		mScaleValue = table[index];
	}

	/** index -1 gives the current (possibly stepless) scale value. */
	public synchronized int getScaleValue(int index) {
		int[] table = scaleTable();
		if (index < 0 || index >= table.length) {
			return mScaleValue;
		}
		return table[index];
	}

	/** Sets the scale index whose value is nearest to scaleValue and returns it. */
	public synchronized int fitScaleIndex(int scaleValue) {
		int[] table = scaleTable();
		int best = 0;
		for (int i = 1; i < table.length; i++) {
			if (Math.abs(table[i] - scaleValue) < Math.abs(table[best] - scaleValue)) {
				best = i;
			}
		}
		setScaleIndex(best);
		return best;
	}

	public synchronized int getMapUnitsPerVSNPixel(int hVSN, HPLongResult horizontal, HPLongResult vertical) {
		horizontal.setData((int) Math.max(1, Math.round(unitsPerPixelX())));
		vertical.setData((int) Math.max(1, Math.round(unitsPerPixelY())));
		return 0;
	}

	public synchronized int getWorldClip(HPLRect rect) {
		HPPoint p = new HPPoint();
		HPWPoint w = new HPWPoint();
		winToWorld(p, w);
		rect.left = w.x;
		rect.top = w.y;
		p.setXY(width(), height());
		winToWorld(p, w);
		rect.right = w.x;
		rect.bottom = w.y;
		return 0;
	}

	public synchronized int getCarIconInfo(boolean b1, boolean b2, HPMapAPI.HPMapCarIconInfo info) {
		worldToWin(mCenters[0], info.getCarPoint());
		return 0;
	}

	/** Sets rotation and scale for the pictures drawn next. */
	public void sameMapToDraw(int rotation, int lookAngle, float scaleX, float scaleY, int hVSN) {
		mSysEnv.getGraphicAPI().setDrawTransform(rotation, scaleX, scaleY);
	}

	/** One map update: applies the queued map tasks, then the overlays go on the master view (handle 0). */
	public int update() {
		applyMapTasks();
		HPMapListener listener = mSysEnv.getGlobalVars().getMapListener();
		if (listener != null && listener.getOnMasterAfterUpdate() != null) {
			listener.getOnMasterAfterUpdate().OnMasterAfterUpdate(null, 0);
		}
		return 0;
	}

	private synchronized int applyMapTasks() {
		for (int i = 0; i < HPMapTaskQueue.getTaskCount(); i++) {
			HPMapTask.HPMapTaskInterface task = HPMapTaskQueue.getMapTask(i);
			if (task instanceof HPMapSetCenterTask) {
				HPMapSetCenterTask t = (HPMapSetCenterTask) task;
				HPWPoint c = new HPWPoint();
				winToWorld(t.winPoint, c);
				if (t.worldPoint != null) {
					// the anchor goes under winPoint
					HPWPoint cur = center(-1);
					c.x = cur.x + t.worldPoint.x - c.x;
					c.y = cur.y + t.worldPoint.y - c.y;
				}
				setCenter(t.cursorMode, c);
			} else if (task instanceof HPMapStepLessScaleTask) {
				HPMapStepLessScaleTask t = (HPMapStepLessScaleTask) task;
				mScaleValue = Math.max(1, t.mBeginScale);
				if (t.bChangeDiction) {
					mUserSettings.b9Direction = ((mUserSettings.b9Direction + t.mBeginDirection) % 360 + 360) % 360;
				}
			}
		}
		HPMapTaskQueue.clearMapTask();
		return 0;
	}

	private int width() {
		return mSysEnv.getBufferWidth() > 0 ? mSysEnv.getBufferWidth() : 720;
	}

	private int height() {
		return mSysEnv.getBufferHeight() > 0 ? mSysEnv.getBufferHeight() : 1280;
	}

	private double unitsPerPixelY() {
		return mScaleValue / 100.0 * UNITS_PER_METRE;
	}

	private double unitsPerPixelX() {
		double lat = Math.toRadians(center(-1).y / 3600000.0);
		return unitsPerPixelY() / Math.max(0.01, Math.cos(lat));
	}

	synchronized int winToWorld(HPPoint point, HPWPoint out) {
		HPWPoint c = center(-1);
		out.x = c.x + Math.round((point.x - width() / 2.0) * unitsPerPixelX());
		out.y = c.y - Math.round((point.y - height() / 2.0) * unitsPerPixelY());
		return 0;
	}

	synchronized int worldToWin(HPWPoint point, HPPoint out) {
		HPWPoint c = center(-1);
		out.setXY((float) (width() / 2.0 + (point.x - c.x) / unitsPerPixelX()),
				(float) (height() / 2.0 - (point.y - c.y) / unitsPerPixelY()));
		return 0;
	}
}

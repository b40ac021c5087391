// Stand-in for the native navigation engine's map API: map settings structs and the map-view
// switch (there is one map view, whatever it is told).
package hmi.mapctrls;

import hmi.packages.HPDefine;

public class HPMapAPI {

	public static void setContainMapView(boolean contain) {
	}

	public static class HPMapBeforeInit {
		public int uiHDPI;
		public int uiVDPI;
		public float fScaling;
		public int lJuncViewScale;
		public Object lpNotDisMapLabelPoi;
		public int iMaxOfNotDisMapLabelPoi;
		public int sugArrowSpaceDis;
		public int slaveSugArrowSpaceDis;
		public int ucNormalTextSizeOffsetIn3D;
		public int ucFarTextSizeOffsetIn3D;
		public int b2DisplayPOIPicSize;
		public int eDisplayMetroPolygon;
		public boolean blUnselectedRouteTmc;
		public int eMapBGMode;
		public int eLabelingType;
	}

	public static class HPMapSysSettings {
		public int b5HWScaleIndex;
		public boolean blHighWayScale;
		public boolean blFullScreenJV;
		public boolean blResetCenter;
		public boolean blZoomNormalJV;
		public boolean blSyncScale;
		public String uiDefaultName;
		private final HPDefine.HPWPoint mDefaultPos = new HPDefine.HPWPoint();

		public HPDefine.HPWPoint getDefaultPos() {
			return mDefaultPos;
		}
	}

	public static class HPMapUserSettings {
		public int eJVASMode;
		public int eCursorMode;
		public short eViewMode;
		public short eRenderMode;
		public int b5StartHourOfDay;
		public int b6StartMinuteOfDay;
		public int b5EndHourOfDay;
		public int b6EndMinuteOfDay;
		public boolean blDisplayJV;
		public int b5ScaleIndex;
		public int b5ScaleIndexOf3D;
		public int b9Direction;
		public boolean blDynamicRoadName;
		public short eDisplayRouteMode;
		private final HPDefine.HPWPoint mWpCurrentCenter = new HPDefine.HPWPoint();

		public HPDefine.HPWPoint getWpCurrentCenter() {
			return mWpCurrentCenter;
		}
	}

	public static class HPMapDisCtrl {
		public int[] lpMapScaleTable;
		public int[] lpMapScaleTableBirdview;
		public int ucNumOfSacleTableBirdView;
		public boolean blDisableARoad;
		public boolean blUse2DRender;
		public boolean blNewLookDownAngle;
		public float[] pfZLevelHeight;
		public int ucMaxRoadNameLenIn3D;
		public int ucShadowAlpha;
		public int lTilePngMinScaleValue;
		public int eIconScalesSwitch;
		public float fIconWidthScales;
		public float fIconHeightScales;
		public int eDisplayMetroMode;
		public int floorHeightCM;
		public int lBuildingMaxScaleValue;
		public boolean blDepthBuffer;
	}

	/** Car position in screen pixels and heading in degrees. */
	public static class HPMapCarIconInfo {
		public int iCarDir;
		private final HPDefine.HPPoint mCarPoint = new HPDefine.HPPoint();

		public HPDefine.HPPoint getCarPoint() {
			return mCarPoint;
		}
	}

	public static class HPMapScreenSettings {
	}
}

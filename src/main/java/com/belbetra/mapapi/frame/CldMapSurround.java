/*
 * Draws the overlays around the map: the car icon, a location-accuracy circle, a heading image,
 * camera, safety and narrow-road signs, start, destination and pass markers with shadows, a line
 * toward the destination, and a scale bar for an Android view. Most drawing methods follow one
 * pattern: get the car screen point or project a world point, call sameMapToDraw to set rotation
 * and scale for the next draw, draw a PNG, then call sameMapToDraw again to restore the defaults.
 * All state is static and shared. Setters hold display flags, cameraIconScal is latched on first
 * use, and scaleRatioValue caches pixels per metre for each zoom level. drawScale does nothing
 * until setUpdateHandler has supplied a handler.
 */
package com.belbetra.mapapi.frame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import com.belbetra.mapapi.view.ScaleView;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.navisdk.utils.CldGuideUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPMathAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;

public class CldMapSurround {
	
    /**
     * Pass markers currently registered with CldCustomMarkManager; drawRouteSymbol unregisters and
     * rebuilds them on every call, and the list stays null until the first planned-route draw
     * reaches it.
     */
    private static ArrayList<MapMarker> passMarkerList=null;   
    /**
     * Receives message 1000 from drawScale; while it is null, drawScale does nothing.
     */
    private static Handler updateHandler;
    private static boolean isEnableDrawSpecielMark = true;//for destination and start,and pass
    /**
     * A value below 1e-6 means not yet set: drawRouteCamra, drawRouteSafety and drawSafeNaRoad
     * latch it to baseScal the first time, and it then keeps that value until a caller assigns it.
     */
    public static float cameraIconScal = 0.0f;//电子眼图标比例
    /**
     * Master switch checked by drawLocCircle, drawCarCircle and drawCarIcon; showPrecisionCircle
     * also gates drawLocCircle, and showDirectionPic also gates drawCarCircle.
     */
    private static boolean isShowLocationIcon = true;
    private static boolean showPrecisionCircle=false;
    private static boolean showDirectionPic=false;
    /**
     * Accuracy in metres, written by callers; drawLocCircle caps it in place, so 900 is stored
     * back as 600, and the default -1 falls under the 10 m threshold, so no circle is drawn.
     */
    public static int locAccuracy=-1; // 定位精度
    
    /**
     * Computed lazily once as 1/sqrt(1 - eccentricity²); with eccentricity 0.4 this is
     * 1/sqrt(0.84), about 1.091.
     */
    private static float crown=0f;                     // 旋转圆环曲率
    private static float eccentricity=0.4f;            // 定位圆环椭圆离心率    
    /**
     * 0 selects the built-in PNG chosen by view angle; any other id is loaded into carDrawable,
     * and setLocationIcon clears that cache.
     */
    private static int carResourceId = 0;              // 车标icon
    private static BitmapDrawable carDrawable;
    private static boolean displayLine = false;

	public static void setUpdateHandler(Handler handler) {
		updateHandler = handler;
	}

	public static boolean isEnableDrawSpecielMark() {
		return isEnableDrawSpecielMark;
	}

	public static void setEnableDrawSpecielMark(boolean isEnableDrawSpecielMark) {
		CldMapSurround.isEnableDrawSpecielMark = isEnableDrawSpecielMark;
	}
	
	public static void setLocationIconEnable(boolean bShow){
	    isShowLocationIcon = bShow;
	}
	
	public static void setShowPrecisionCircle(boolean bShow){
	    showPrecisionCircle = bShow;
	}
	
	public static void setShowDirectionPic(boolean bShow){
	    showDirectionPic = bShow;
	}

	/**
	 * 设置车标
	 * 
	 * @param drawableId
	 */
	public static void setLocationIcon(int drawableId) {
		carResourceId = drawableId;
		// the next draw loads the new icon; 0 goes back to the PNG of the angle view
		carDrawable = null;
	}
	
	/**
	 * 绘定位精度泡
	 * 
	 * @param sysEnv
	 * @param hVSN
	 */
	public static void drawLocCircle(HPSysEnv sysEnv, int hVSN) {
	    // Both the location icon and the precision circle must be enabled.
	    if(!isShowLocationIcon || !showPrecisionCircle) return;
        
        HPMapView mapView = sysEnv.getMapView();
        HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
        // Car info is only queried once the map view or GL is initialised; otherwise carIconInfo
        // stays as constructed, and the position check below decides. Only a point with both x and
        // y at or below 0 is skipped.
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            mapView.getCarIconInfo(true, false, carIconInfo);
        }
        if (carIconInfo.getCarPoint().x <= 0 && carIconInfo.getCarPoint().y <= 0) {
            return;
        }
		int imageID = 1492000;
		float scal = 1.0f;
		int scaleIdx = CldMapApi.getZoomLevel();
		locAccuracy = (locAccuracy >600 ? 600 : locAccuracy);
		// Radius in pixels is metres of accuracy times pixels per metre at the current zoom. For
		// example, 100 m at 0.5 px/m gives 50 px, so scal = 50/320 = 0.15625. With accuracy 0,
		// scal stays 1.0.
		float raduis = calCarIconRadius(locAccuracy,scaleIdx);
		if (locAccuracy!=0){
			scal = raduis/320.0f;
		}

		int lookAngle = -1;
		int rotationAngle = carIconInfo.iCarDir;
		{
			if (CldMapApi.getMapAngleView() == 3 || CldMapApi.getMapAngleView() == 2  ) {
				lookAngle = -1;
			}
		}

		// 导航状态下叠加方向icon
        if ((CldMapApi.getMapAngleView() == 1 || CldMapApi.getMapAngleView() == 2)
                 && CldGuideRecord.getInStance().isNaviStatu()) {
            float scalt = CldBaseGlobalvas.getInstance().baseScal;
            // (90 - dir + 360) % 360 turns the car direction into the draw rotation: dir 30 gives
            // 60, and dir 120 gives 330. The following sameMapToDraw(0, 0, 1, 1) restores the
            // defaults so later draws are not rotated.
            mapView.sameMapToDraw((90 - rotationAngle + 360) % 360, lookAngle,scalt,scalt, hVSN);
            // 方向icon
            CldMapApi.drawPng(sysEnv, 1561000, carIconInfo.getCarPoint().x, carIconInfo.getCarPoint().y, 32, hVSN, 0f, 0f);
            mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
        }
		
		// Below 10 m, including the default -1, no circle is drawn, though the navigation
		// direction image above has already been drawn.
		if (locAccuracy < 10)
			return;
		
		
		 if (Math.abs(crown) <= 1e-6) {
             crown = (float) (1 / Math.sqrt(1 - eccentricity * eccentricity));
		 }
		
		// The accuracy circle is drawn without rotation, scaled only by the accuracy-derived
		// factor.
		mapView.sameMapToDraw(0, lookAngle, scal, scal, hVSN);
		CldMapApi.drawPng(sysEnv, imageID, carIconInfo.getCarPoint().x, carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
		mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
	}
	
	
	public static void drawCarCircle(HPSysEnv sysEnv, int hVSN) {
	    if(!showDirectionPic) return;
	    HPMapView mapView = sysEnv.getMapView();
	    int nView = CldMapApi.getMapAngleView();
	    // Draws only when the view angle is not 0 or 3 and the location icon is enabled, in
	    // addition to showDirectionPic.
	    if(nView == 3 || nView == 0 || !isShowLocationIcon)	return;
	    HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            mapView.getCarIconInfo(true, false, carIconInfo);
        }
        if (carIconInfo.getCarPoint().x <= 0 && carIconInfo.getCarPoint().y <= 0) {
            return;
        }
        int imageID = 1489000;
        float scal = CldBaseGlobalvas.getInstance().baseScal;
           
        int lookAngle = -1;
        if (CldMapApi.getMapAngleView() == 3 || CldMapApi.getMapAngleView() == 2  ) {
            lookAngle = -1;
        }
        if (Math.abs(crown) <= 1e-6) {
             crown = (float) (1 / Math.sqrt(1 - eccentricity * eccentricity));
        }
		// In views 1 and 2 the image is counter-rotated against the map: a map rotation of 90
		// gives (720 - 90) % 360 = 270. Other views draw it unrotated.
		mapView.sameMapToDraw(CldMapApi.getMapAngleView() == 1 || CldMapApi.getMapAngleView() == 2 ? (720 - mapView.getRotationAngle())%360 : 0, lookAngle, scal, scal, hVSN);
		CldMapApi.drawPng(sysEnv, imageID, carIconInfo.getCarPoint().x, carIconInfo.getCarPoint().y, 32, hVSN, 0, 0);
		mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
	  
	}
	
	
	public static void drawCarIcon(HPSysEnv sysEnv, int hVSN){
	    if(!isShowLocationIcon) return;
	    int imageID = 0;
        HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
        HPMapView pMapView = sysEnv.getMapView();
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            pMapView.getCarIconInfo(true, false, carIconInfo);
        }
        if (carIconInfo.getCarPoint().x <= 0 && carIconInfo.getCarPoint().y <= 0) {
            return;
        }
        float scal = CldBaseGlobalvas.getInstance().baseScal;
        // The image defaults to 1490000, and views 2 and 3 switch to 1562000. In any of views 0 to
        // 3, navigation overrides both with 1493000; other view values keep the default.
        imageID = 1490000;
        CldLocator.isLocationValid();
        switch (CldMapApi.getMapAngleView()) {
        case 0:
        case 1:
            imageID = CldGuideRecord.getInStance().isNaviStatu() ? 1493000 : imageID;
            break;
        case 2:
        case 3:
            imageID = 1562000;
            imageID = CldGuideRecord.getInStance().isNaviStatu() ? 1493000 : imageID;
            break;
        default:
            break;
        }
        // Only cursor modes 0 and 1 draw the car; any other mode draws nothing.
        switch (pMapView.getCursorMode()) {
        case 0:
        case 1:
            int lookAngle = -1;
            if (CldMapApi.getMapAngleView() == 3 || CldMapApi.getMapAngleView() == 2) {
                lookAngle = -1;
            }
            if (Math.abs(crown) <= 1e-6) {
                crown = (float) (1 / Math.sqrt(1 - eccentricity * eccentricity));
            }
            // Same direction-to-rotation mapping as drawLocCircle, scaled by baseScal.
            pMapView.sameMapToDraw((90 - carIconInfo.iCarDir + 360) % 360, lookAngle, scal, scal, hVSN);
            
            // A custom resource is decoded only while no drawable is cached.
            if (carResourceId != 0 && CldMapSurround.carDrawable == null) {
                CldMapSurround.carDrawable = (BitmapDrawable) CldNvBaseEnv.getAppContext().getResources()
                        .getDrawable(carResourceId);
            }
            // When a custom icon is set, it is drawn as a bitmap in place of the built-in PNG.
            if (CldMapSurround.carDrawable != null) {
                CldMapSurround.carDrawable = (BitmapDrawable) CldNvBaseEnv.getAppContext().getResources()
                        .getDrawable(carResourceId);
                CldMapApi.drawBitmap(CldNvBaseEnv.getHpSysEnv(), CldMapSurround.carDrawable.getBitmap(), carIconInfo.getCarPoint().x,
                        carIconInfo.getCarPoint().y, 32, hVSN);
            } else {
                CldMapApi.drawPng(sysEnv, imageID, carIconInfo.getCarPoint().x, carIconInfo.getCarPoint().y, 32, hVSN, 0f, 0f);
            }
            // Restores the default rotation and scale for whatever is drawn next.
            pMapView.sameMapToDraw(0, 0, 1, 1, hVSN);
            break;
        default:
            break;
        }
	}
	
	public static void drawRouteCamra(HPCommonAPI.HPCamera hpCamera, HPDefine.HPPoint screenPoint, int hVSN) {
		float scale = CldBaseGlobalvas.getInstance().baseScal;
		// The latch runs before the navigation check, so cameraIconScal is fixed even if nothing
		// is drawn.
		if(CldMapSurround.cameraIconScal < 1e-6)
			CldMapSurround.cameraIconScal = scale;
		
        // Camera signs appear only during real or emulated navigation.
        if (!CldGuideRecord.getInStance().isNaviStatu() && !CldGuideRecord.getInStance().isNaviEmulate()){
        	return;
        }
                
        // 0 means the camera has no image, and nothing is drawn.
        int imagId = CldGuideUtil.getCameraImageID(hpCamera);
        
        if (imagId != 0) {
            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();            
            HPMapView pMapView = sysEnv.getMapView(); 
            pMapView.sameMapToDraw(-2, -2, CldMapSurround.cameraIconScal, CldMapSurround.cameraIconScal, hVSN);
           
            int x = screenPoint.x;
            int y = screenPoint.y;
          
            // The background image goes first and the sign image 100*imagId is drawn on top,
            // raised by 37*scale pixels; with scale 1.5 that is (int)55.5 = 55.
            CldMapApi.drawPng(sysEnv, 835000, x, y, 512, hVSN, 0f, 0f);
            CldMapApi.drawPng(sysEnv, 100*imagId, x, y -(int)(37f*scale), 512, hVSN, 0f, 0f);
                  
            // Closes the draw state opened above, passing -1 for both scales.
            pMapView.sameMapToDraw(0, 0, -1, -1, hVSN);
        }  
    }
	
	public static void drawRouteSafety(HPCommonAPI.HPSafety hpSafety, HPDefine.HPPoint screenPoint, int hVSN) {
		float scale = CldBaseGlobalvas.getInstance().baseScal;
		// Same latch as drawRouteCamra.
		if(CldMapSurround.cameraIconScal < 1e-6)
			CldMapSurround.cameraIconScal = CldBaseGlobalvas.getInstance().baseScal;

        if (!CldGuideRecord.getInStance().isNaviStatu() && !CldGuideRecord.getInStance().isNaviEmulate()){
        	return;
        }
                
        // Mirrors drawRouteCamra, but the sign image sits 47*scale pixels above the background.
        int imagId = CldGuideUtil.getSafetyImageID(hpSafety);
        if (imagId != 0) {
            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();            
            HPMapView pMapView = sysEnv.getMapView(); 
            pMapView.sameMapToDraw(-2, -2, CldMapSurround.cameraIconScal, CldMapSurround.cameraIconScal, hVSN);
           
            int x = screenPoint.x;
            int y = screenPoint.y;
          
            CldMapApi.drawPng(sysEnv, 835000, x, y, 512, hVSN, 0f, 0f);
            CldMapApi.drawPng(sysEnv, 100*imagId, x, y -(int)(47f*scale), 512, hVSN, 0f, 0f);
                  
            pMapView.sameMapToDraw(0, 0, -1, -1, hVSN);
        }  
    }
	
	/* 根据定位精度计算定位icon的半径：像素 */
	private static float calCarIconRadius(int locAccuracy,int scalIndex) {
		// Makes sure the ratio for the current zoom level is cached; calScalLen measures
		// CldMapApi.getZoomLevel(), not scalIndex, and the shown caller passes that same level.
		calScalLen();
		return (float)(getScaleRatioValue(scalIndex)*locAccuracy);
	}
	
	/**
	 * One pixels-per-metre entry per zoom index 0 to 16, matching the 17 entries of getScaleValue
	 * and getScaleText; 0 means not yet measured, and a measured entry is kept. An index outside 0
	 * to 16 throws ArrayIndexOutOfBoundsException.
	 */
	private static double[] scaleRatioValue = {0,0,0,0,  0,0,0,0,  0,0,0,0,  0,0,0,0,  0};
	/**
	 * Measures pixels per metre at the map centre: it takes screen points 200 px left and right of
	 * the centre, converts them to world points, and divides their 400 px span by the distance in
	 * metres. If 400 px spans 800 m, the entry becomes 0.5. The return value is always 0; the
	 * result is the cached entry. If a projection returns null, the entry stays 0 and is retried
	 * on the next call.
	 */
	public static int calScalLen(){
		int index = CldMapApi.getZoomLevel();
		if(Math.abs(getScaleRatioValue(index)) < 1e-5){
			HPDefine.HPWPoint mapCenter = CldMapApi.getMapCenter();
			HPDefine.HPPoint pointA = CldCoordUtil.world2Screen(mapCenter.x, mapCenter.y);
			if(pointA != null){                                                             
				HPDefine.HPWPoint w1 = CldCoordUtil.screen2World(pointA.x - 200, pointA.y);
				HPDefine.HPPoint pointB = new HPDefine.HPPoint();
				pointB.setXY(pointA.x + 200,pointA.y);
				HPDefine.HPWPoint w2 = CldCoordUtil.screen2World(pointB.x, pointB.y);
				if(w1 != null && w2 !=null ){
					HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
					HPMathAPI mathAPI = sysEnv.getMathAPI();
					float distance = (float) mathAPI.getLengthByMeter((int) w1.x, (int) w1.y, (int) w2.x, (int) w2.y);
					scaleRatioValue[index] = 400.0d / distance;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Paints the scale bar onto the ScaleView canvas: a bar whose pixel length equals the current
	 * zoom level's metre value, with end ticks, a white outline and the label centred above.
	 */
	public static class ScalDrawner implements ScaleView.DrawInterface  {
	    
		/**
		 * Fallback used while the current zoom level has no measured ratio.
		 */
		private double lastScalelength = 0d;//记录上一次scaleLength值
		
		@Override
		public boolean onDraw(View v, Canvas canvas) {
			int scaleIdx = CldMapApi.getZoomLevel();
			CldMapSurround.calScalLen();
			double scalRatioValue = CldMapSurround.getScaleRatioValue(scaleIdx);
			// Bar length in pixels = metres for the level × pixels per metre; for example index 3
			// (100 m) at 0.5 px/m gives 50 px.
			double scaleLength = CldMapSurround.getScaleValue(scaleIdx) * scalRatioValue;
			// An unmeasured level reuses the last good length; before any measurement this is 0,
			// so the bar collapses to its ticks.
			if(Math.abs(scaleLength) < 1e-5){
				scaleLength = lastScalelength;
			}else{
				lastScalelength = scaleLength;
			}
			// Centres the bar horizontally; the width is halved with integer division, so a width
			// of 301 gives 150 before subtracting half the length.
			double matrixRect_left   = ((double) (v.getWidth() / 2)) - (scaleLength / 2.0);
	        int marginBottom = 4;
	        
	        // The white rectangles are grown by offset on each side so the black ones drawn later
	        // leave a 2 px white outline.
	        int offset = 2;
			Paint paint = new Paint();	             
	        paint.setColor(Color.WHITE);
	        paint.setStrokeWidth(3);               
            
            RectF vrect = new RectF();
            vrect.left = (float) matrixRect_left-offset;
            vrect.right  = (float) matrixRect_left+2+offset;
            // The vertical ticks span roughly the lower third of the view, from two thirds of the
            // height plus 5 px down to the bottom margin.
            vrect.top = ((float) v.getHeight())*2.0f/3.0f - marginBottom-offset+5;
            vrect.bottom = (float) v.getHeight()-marginBottom + offset;
            canvas.drawRect(vrect, paint);
            
            RectF vrect_right = new RectF();
            vrect_right.left = (float) (matrixRect_left + scaleLength -2)-offset;
            vrect_right.right  = (float) (matrixRect_left + scaleLength)+offset;
            vrect_right.top = (float) ((((float)v.getHeight())*2.0f)/3.0f) - marginBottom-offset+5;
            vrect_right.bottom = (float) v.getHeight()-marginBottom+offset;
            canvas.drawRect(vrect_right, paint);
            
            RectF hrect = new RectF();
            hrect.left = (float) (matrixRect_left+2-offset);
            hrect.right  = (float) (matrixRect_left + scaleLength-2+offset);
            hrect.top = (float) v.getHeight() -2 - marginBottom-offset;
            hrect.bottom = (float) v.getHeight()-marginBottom + offset;
            canvas.drawRect(hrect, paint);
            
            // The black pass repeats the same three rectangles without the offset, on top of the
            // white ones.
            paint.setColor(Color.BLACK);
            //画刻度线
            RectF vrect0 = new RectF();
            vrect0.left = (float) matrixRect_left;
            vrect0.right  = (float) matrixRect_left+2;
            vrect0.top = ((float) v.getHeight())*2.0f/3.0f - marginBottom+5;
            vrect0.bottom = (float) v.getHeight()-marginBottom;
            canvas.drawRect(vrect0, paint);
           
            RectF vrect_right0 = new RectF();
            vrect_right0.left = (float) (matrixRect_left + scaleLength - 2);
            vrect_right0.right  = (float) (matrixRect_left + scaleLength);
            vrect_right0.top = (float) ((((float)v.getHeight())*2.0f)/3.0f) - marginBottom+5;
            vrect_right0.bottom = (float) v.getHeight()-marginBottom;
            canvas.drawRect(vrect_right0, paint);
            
            RectF hrect0 = new RectF();
            hrect0.left = (float) (matrixRect_left+2);
            hrect0.right  = (float) (matrixRect_left + scaleLength-2);
            hrect0.top = (float) v.getHeight() -2 - marginBottom;
            hrect0.bottom = (float) v.getHeight()-marginBottom;
            canvas.drawRect(hrect0, paint);
                                 
            // The text box starts 10 px above the view, so the centred label sits slightly higher
            // than the true vertical centre.
            Rect targetRect = new Rect(0, -10, v.getWidth(), v.getHeight()); 
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setStrokeWidth(3);
            paint1.setTextSize(25);
            String scaleText = CldMapSurround.getScaleText(scaleIdx);
            // Painting with a transparent colour leaves the canvas visually unchanged.
            paint1.setColor(Color.TRANSPARENT);
            canvas.drawRect(targetRect, paint1);
            paint1.setColor(Color.BLACK);
            Paint.FontMetricsInt fontMetrics = paint1.getFontMetricsInt();
            // Centres the font's bottom-to-top span inside targetRect: top + (height - (bottom -
            // top)) / 2 - top, where fontMetrics.top is negative.
            int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            paint1.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(scaleText, targetRect.centerX(), baseline, paint1);
			return true;
		}
	}
	
	public static void drawScale(){
		if(CldMapSurround.updateHandler != null){
			// The handler decides what message 1000 triggers; sending it lets the redraw happen on
			// the handler's thread.
			CldMapSurround.updateHandler.sendEmptyMessage(1000);
		}
	}

	
	public static double getScaleRatioValue(int index) {
		return scaleRatioValue[index];
	}

	/**
	 * Metres shown by the bar at each zoom index, paired by index with getScaleText; index 6 gives
	 * 1000 and "1km".
	 */
	public static int getScaleValue(int index){
		int[] scaleValue =new int[]{
			10,25,50,100,
			200,500,1000,2000,
			3000,5000,10000,20000,
			50000,100000,200000,500000, 1000000
			};
		return scaleValue[index];
	}
	
	public static String getScaleText(int index){
		String[] scaleStr=new String[]{
		"10m", "25m", "50m", "100m", 
		"200m", "500m", "1km", "2km",
		"3km", "5km", "10km", "20km",
		"50km", "100km", "200km", "500km", "1000km" 
		};
		return scaleStr[index];
	}
	
    
    /**
     * Start and destination markers are created once and reused; drawRouteSymbol re-registers them
     * if needed and refreshes their position on every call.
     */
    private static MapMarker startMarker;          
    private static MapMarker destinationMarker;
    private static MapMarker usrSetDestMarker;
    private static MapMarker passMarker;
    private static HPRoutePlanAPI.HPRPPosition start;
	
	public static void setStart(HPRoutePlanAPI.HPRPPosition start) {
		CldMapSurround.start = start;
	}

	/**
	 * Without a planned route, all route markers are unregistered. Otherwise the start and
	 * destination markers are kept registered and shadowed, and the pass markers are rebuilt from
	 * scratch on every call.
	 */
	public static void drawRouteSymbol(HPSysEnv sysEnv, int hVSN) {
        if (!CldRoute.isPlannedRoute()){
        	CldCustomMarkManager.getInstatnce().remove(startMarker); 
        	CldCustomMarkManager.getInstatnce().remove(destinationMarker);        
        	CldCustomMarkManager.getInstatnce().removeMapMarker(passMarkerList);
        	return;
        }
        if (CldRoute.getStart() != null){
        	if (startMarker == null) {
        		startMarker = new MapMarker(); 
        		MarkImageDesc markDesc = new MarkImageDesc();
        		markDesc.setImageData(new Integer(1066000));// 起点
        		startMarker.setImageDesc(markDesc);
        		startMarker.setAlignType(512);
        		startMarker.setPosition(CldRoute.getStart().getPoint());
        	}
        	
			if (!CldCustomMarkManager.getInstatnce().contains(startMarker)) {
				CldCustomMarkManager.getInstatnce().addOverlay(startMarker);
				
			} 
			HPDefine.HPWPoint startPos = CldRoute.getStart().getPoint();
			startMarker.setPosition(startPos);
			drawMarkShadow(sysEnv, hVSN, 1065000, startPos); // 绘标记阴影
		}
        if (CldRoute.getDestination() != null){
			if (destinationMarker == null) {
				destinationMarker = new MapMarker();
				MarkImageDesc markDesc=new MarkImageDesc();               
				markDesc.setImageData(new Integer(1070000));// 终点                 
				destinationMarker.setImageDesc(markDesc);                 
				destinationMarker.setAlignType(512);
				destinationMarker.setPosition(CldRoute.getDestination().getPoint());
			} 
			if (!CldCustomMarkManager.getInstatnce().contains(destinationMarker)) {
				CldCustomMarkManager.getInstatnce().addOverlay(destinationMarker);
				
			} 
			HPDefine.HPWPoint destPos = CldRoute.getDestination().getPoint();
			destinationMarker.setPosition(destPos);
			drawMarkShadow(sysEnv, hVSN, 1065000, destPos); // 绘标记阴影
        }
        // The previous pass markers are unregistered before the list is cleared, so none of them
        // stays registered with the manager.
        CldCustomMarkManager.getInstatnce().removeMapMarker(passMarkerList);
        if (passMarkerList == null) {
        	passMarkerList = new ArrayList<MapMarker>();
        }
        passMarkerList.clear();
        
        for (int i = 0; i < CldRoute.getNumOfPass(); i++) {
            // An invalid pass point gets no marker, but the current list is still handed to the
            // manager.
            if (!CldRouteUtis.checkRPPoint(CldRoute.getPass(i))) {
                CldCustomMarkManager.getInstatnce().addMapMarker(passMarkerList);
                continue;
            }
            //在仿或者实时导航中时隐藏已过途经点标记
            if ( CldGuide.overPassIndex >= i+1 && (CldGuide.isInNaviStatus() || CldGuide.isInNaviEmuStatus()) ){
            	continue;
            }
            //途经点
            MapMarker passMarkerTmp = new MapMarker();
            MarkImageDesc markDesc=new MarkImageDesc();
            markDesc.setImageData(new Integer(1067000));// 途经                 
            passMarkerTmp.setAlignType(512);
            passMarkerTmp.setImageDesc(markDesc);
            passMarkerList.add(passMarkerTmp);
            HPDefine.HPWPoint passPos = CldRoute.getPass(i).getPoint();
            passMarkerTmp.setPosition(passPos);
            drawMarkShadow(sysEnv, hVSN, 1065000, passPos); // 绘标记阴影
            // The list is handed to the manager after each marker is added.
            CldCustomMarkManager.getInstatnce().addMapMarker(passMarkerList);
        }
    }

	/**
	 * Draws a shadow image under a marker at a world point, but only when its projection exists
	 * and both screen coordinates are above 0. Views 2 and 3 pass -2, -2 as angles, and other
	 * views pass 0, -1.
	 */
	private static void drawMarkShadow(HPSysEnv sysEnv, int hVSN, int imageId, HPDefine.HPWPoint pos) {
		HPMapView mapView = sysEnv.getMapView();
		float scalt = CldBaseGlobalvas.getInstance().baseScal;
		HPDefine.HPPoint p = CldCoordUtil.world2Screen(pos.x,pos.y);
		if (p != null && p.x > 0 && p.y > 0) {			
			if( CldMapApi.getMapAngleView() == 3 || CldMapApi.getMapAngleView() == 2  ){
				mapView.sameMapToDraw(-2, -2, scalt, scalt, hVSN);
			}else{
				mapView.sameMapToDraw(0, -1, scalt, scalt, hVSN);
			}
			CldMapApi.drawPng(sysEnv, imageId, p.x, p.y, 512, hVSN, 0, 0);
			mapView.sameMapToDraw(0, 0, 1, 1, hVSN);
		}
	}


    public static void drawToDestLine(HPSysEnv sysEnv,int hVSN){
    	// The first branch is a test-build line between two map centres, 1 dp wide, with a
    	// distance label; the second, during navigation outside whole-route view, draws a 2 dp
    	// line from the map centre to the destination.
    	if (displayLine && CldNaviUtil.isTestVerson() && CldRoute.isPlannedRoute()){
	    	final HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI(); 		    	
	    	HPDefine.HPWPoint start = CldMapApi.getNMapCenter();
	    	HPDefine.HPWPoint dest = CldMapApi.getBMapCenter();
	    	HPDefine.HPWPoint[] pt = new HPDefine.HPWPoint[2]; 
	    	pt[0] = new HPDefine.HPWPoint();
	    	pt[0].x = start.x; 
	    	pt[0].y = start.y;
	    	pt[1] = new HPDefine.HPWPoint();
	    	pt[1].x = dest.x;
	    	pt[1].y = dest.y;
	    	
	    	HPMapControl mapCtrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();		    	
	        // drawWorldPolyline converts the world points and calls back with screen points; the
	        // callback draws only when exactly two come back.
	        mapCtrl.drawWorldPolyline(pt, 2, new HPMapControl.HPDrawWorldPolylineInterface() {				
				@Override
				public int OnDrawWorldPolyline(Object pParams, Object ptsPoints, int hVSN) {
					HPDefine.HPLPoint[] lPoints = (HPDefine.HPLPoint[])ptsPoints;
					if(lPoints.length == 2){
						pGrAPI.drawLine(lPoints[0], lPoints[1], 0xFF0000FF, 0, CldModeUtils.dip2px(1.0f), 0, hVSN);
					}
					return 0;
				}
			}, null, hVSN);
	        
	        
	        HPMathAPI hpMathAPI = new HPMathAPI();
	        double distance = hpMathAPI.getLengthByMeter((int)dest.x, (int)dest.y, (int)start.x, (int)start.y);
	        String strDistance = CldDataFromat.formateDis((int)distance);
	        HPDefine.HPIRect iRect = new HPDefine.HPIRect();	    	
	        float xScale = CldNaviSdkUtils.getDisplayScale();
	        float yScale = CldNaviSdkUtils.getDisplayScale();
	        // Both factors come from the same call, so f is the display scale; the label's text
	        // size is 28*f, for example 42 at 1.5.
	        float f = xScale > yScale ? yScale : xScale;
	        HPDefine.HPPoint pos = CldCoordUtil.world2Screen(dest.x, dest.y);
	        if(pos != null){
	        	iRect.left = pos.x;
	        	iRect.top = pos.y;
	        	// The label box is 150 × 30 px, starting at the destination's screen point.
	        	iRect.right = (short) (pos.x + 150);
	        	iRect.bottom = (short)(pos.y + 30);
				pGrAPI.drawTextW(hVSN, strDistance, iRect, 524428, 0, (int)(28f*f), 0);
	        }	    			        
    	}else if (!CldMapApi.isWholeRoute() && (CldGuideRecord.getInStance().isNaviStatu() || CldGuideRecord.getInStance().isNaviEmulate()) && CldRoute.isPlannedRoute()){
	    	final HPGraphicAPI pGrAPI = sysEnv.getGraphicAPI(); 		    	
	    	HPDefine.HPWPoint start = CldMapApi.getNMapCenter();
	    	// Relies on a planned route having a destination; a null destination here would throw.
	    	HPDefine.HPWPoint dest = CldRoute.getDestination().getPoint();
	    	HPDefine.HPWPoint[] pt = new HPDefine.HPWPoint[2]; 
	    	pt[0] = new HPDefine.HPWPoint();
	    	pt[0].x = start.x; 
	    	pt[0].y = start.y;
	    	pt[1] = new HPDefine.HPWPoint();
	    	pt[1].x = dest.x;
	    	pt[1].y = dest.y;
	    	
	    	HPMapControl mapCtrl = CldNvBaseEnv.getHpSysEnv().getGlobalVars().getMapControl();		    	
	        mapCtrl.drawWorldPolyline(pt, 2, new HPMapControl.HPDrawWorldPolylineInterface() {				
				@Override
				public int OnDrawWorldPolyline(Object pParams, Object ptsPoints, int hVSN) {
					HPDefine.HPLPoint[] lPoints = (HPDefine.HPLPoint[])ptsPoints;
					if(lPoints.length == 2){
						pGrAPI.drawLine(lPoints[0], lPoints[1], 0xFF0000FF, 0, CldModeUtils.dip2px(2.0f), 0, hVSN);
					}
					return 0;
				}
			}, null, hVSN);
	        
    	}
    }
    
    /**
     * 绘制危险狭窄道路信息
     * @param sysEnv
     * @param hVSN
     */
    public static void drawSafeNaRoad(HPSysEnv sysEnv, int hVSN){
		HPGuidanceAPI guideApi  = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		HPGuidanceAPI.HPCurrentNarrowInfo mInfo = new HPGuidanceAPI.HPCurrentNarrowInfo();
		// Only a return code of 0 with lShowNarrowPic non-zero means there is a narrow road with a
		// notice to draw.
		int errorCode = guideApi.getCurNarrowInfo(mInfo);
		//有狭窄道路且有告示，则画告示
		if (errorCode == 0 && mInfo.lShowNarrowPic != 0){
			HPGuidanceAPI.HPNarrowRoadInfo mNarInfo = new HPGuidanceAPI.HPNarrowRoadInfo();
			// lLimitIndex picks which narrow-road item supplies the world point of the notice.
			guideApi.getNarrowItem(mInfo.lLimitIndex, mNarInfo);
			HPDefine.HPWPoint mHPWPoint = mNarInfo.wpoint;
			HPDefine.HPPoint mHPPoint = CldCoordUtil.world2Screen(mHPWPoint.x, mHPWPoint.y);
			 if (CldMapSurround.cameraIconScal < 1e-6)
				 CldMapSurround.cameraIconScal = CldBaseGlobalvas.getInstance().baseScal;
			
			// The narrow-road icon is drawn only in real or simulated navigation, after
			// cameraIconScal has been latched, and only where its point has a screen point.
			if (mHPPoint != null && (CldGuide.isInNaviEmuStatus() || CldGuide.isInNaviStatus())) {
				HPMapView pMapView = sysEnv.getMapView();
				pMapView.sameMapToDraw(-2, -2, CldMapSurround.cameraIconScal, CldMapSurround.cameraIconScal, hVSN);
				int x = mHPPoint.x;
				int y = mHPPoint.y;
				// This drawPng overload receives cameraIconScal directly, besides the scale set by
				// sameMapToDraw.
				CldMapApi.drawPng(sysEnv, 835000, mHPPoint.x, mHPPoint.y, 512, hVSN, CldMapSurround.cameraIconScal);
				int imgId = 798000;
				
				// The notice image sits 37*cameraIconScal pixels above the background, as for
				// camera signs.
				CldMapApi.drawPng(sysEnv, imgId, x, y-(int)(37f*CldMapSurround.cameraIconScal), 512, hVSN, CldMapSurround.cameraIconScal);
				
				pMapView.sameMapToDraw(0, 0, 1, 1, hVSN);
			}			
		}
    }
    
    /**
     * Unregisters the same markers as drawRouteSymbol does without a route; the marker objects are
     * kept, so the next draw with a route re-registers them.
     */
    public static void clearRouteMarker(){
    	CldCustomMarkManager.getInstatnce().remove(startMarker);
    	CldCustomMarkManager.getInstatnce().remove(destinationMarker);
    	CldCustomMarkManager.getInstatnce().removeMapMarker(passMarkerList);
    }
}

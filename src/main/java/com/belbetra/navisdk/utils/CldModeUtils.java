/*
 * Holds static helpers used around starting and running navigation: building the spoken
 * start-of-route text from guidance info, switching map display and building rendering for
 * navigation versus browsing, playing voice prompts, animating map moves, updating zoom buttons,
 * and choosing the day or night render mode. Map changes follow one pattern: read the current
 * settings struct from the map view, change a few fields, then write the whole struct back so the
 * other fields keep their values. The only shared static state is a lazily created Handler, the
 * saved map cursor mode, and two timestamps that throttle day/night checks.
 */
package com.belbetra.navisdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.log.CldLog;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapMoveAnimation;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.setting.CldMapSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;

import java.util.Date;
import java.util.List;

/**
 *实车/模拟导航业务类型
 */
public class CldModeUtils {
    /**
     * Created lazily by getHandler unless injected through setHandler; getUndefineHandler reads it
     * without creating it.
     */
    private static Handler mHandler;
    /** 保存进入导航之前的地图光标显示信息 */
    private static int mBackMapCusorMode = CldMapApi.getMapCursorMode();
    public interface ISmoothMoveMapListener {
        public void onMoveEnd(HPDefine.HPWPoint point);
    }

    public class MAPBUILD_SHOWMODE {
        public final static int MOD_GONE = 1;// 导航时隐藏物体模型
        public final static int MOD_VISIBLE = 2;// 显示物体模型
        public final static int MOD_INVISIBLE = 3; // 物体高度为0
    }

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so the first caller
     * decides which thread posted work runs on; a first call from a thread without a Looper
     * throws.
     */
    public static Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    public static void setHandler(Handler handler) {
        CldModeUtils.mHandler = handler;
    }

    /**
     * Unlike getHandler, this returns null when no handler has been created or set yet.
     */
    public static Handler getUndefineHandler() {
        return mHandler;
    }

    /**
     * Time of the last day/night check in checkDayNight, used for its 10-second throttle.
     */
    private static long mLoastCheckMs = 0;
    /**
     * Time the render mode last switched during a non-forced check; zero or less means no switch
     * is recorded, and a positive value blocks checks for 30 minutes.
     */
    private static long mLoastChangeMs = 0;

    /**
     * Builds the spoken text for a real navigation start. Freight and waybill routes get a
     * restriction summary built from the limit manager's count, the avoided count from the truck
     * utility, and whether the route starts on a restricted road. Other routes get the total
     * distance plus the estimated time when one is available.
     */
    public static String getNvStartText(HPGuidanceAPI.HPGDInfo gdInfo) {
        String time = getTimeStr(gdInfo);
        boolean isHy = (CldRoute.routeType == RouteType.FREIGHT || CldRoute
                .routeType == RouteType.WAYBILL) ? true : false;
        String nvVoiceText = "";
        if (isHy) {
            int mLimitNum = CldLimitManager.getInstance().getLimitNum();
            int avoidLimitNum = CldTruckUtil.getAvoidLimitNum();
            boolean startHasLimit = false;
            // The route counts as starting on a restricted road only when the first limit entry's
            // road index is 0; a null or empty list means it does not.
            List<CldLimitInfoBean> limitInfos = CldLimitManager.getInstance()
                    .getCldLimitInfo();
            if (limitInfos != null && limitInfos.size() > 0) {
                if (limitInfos.get(0).reflectRdIndex == 0) {
                    startHasLimit = true;
                }
            }
            // Example: 3 remaining limits, 2 avoided and a route starting on a restricted stretch
            // give the longest text, which mentions both counts plus the warning about driving on
            // a restricted road.
            if (mLimitNum > 0) {
                if (startHasLimit) {
                    if (avoidLimitNum > 0) {
                        nvVoiceText = "[W]导航开始,全程" + getDisStr(gdInfo)
                                + ",已为您回避了" + avoidLimitNum
                                + "个限行,还有" + mLimitNum
                                + "个限行需注意，请留意限行提醒。正行驶在限行路段上，注意避免违章[W]";
                        // Only this longest variant is length-checked; when it exceeds
                        // MAX_TTS_TEXT_LENGTH characters it is rebuilt without the [W] markers and
                        // with the distance in whole kilometers.
                        if (nvVoiceText.length() > MAX_TTS_TEXT_LENGTH) {
                            nvVoiceText = "导航开始,全程" + getDisStr(gdInfo, false)
                                    + ",已为您回避了" + avoidLimitNum
                                    + "个限行,还有" + mLimitNum
                                    + "个限行需注意，请留意限行提醒。正行驶在限行路段上，注意避免违章";
                        }
                    } else {
                        nvVoiceText = "[W]导航开始,全程" + getDisStr(gdInfo) + ",有" + mLimitNum
                                + "个限行需注意，请留意限行提醒。正行驶在限行路段上，注意避免违章[W]";
                    }
                } else {
                    if (avoidLimitNum > 0) {
                        nvVoiceText = "[W]导航开始,全程" + getDisStr(gdInfo)
                                + ",已为您回避了" + avoidLimitNum
                                + "个限行,还有" + mLimitNum
                                + "个限行需注意，请留意限行提醒[W]";
                    } else {
                        nvVoiceText = "[W]导航开始,全程" + getDisStr(gdInfo) + ",有" + mLimitNum
                                + "个限行需注意，请留意限行提醒[W]";
                    }
                }
            } else {
                // With no remaining limits the text only says restrictions were avoided, whatever
                // the avoided count is.
                nvVoiceText = "[W]导航开始,全程" + getDisStr(gdInfo)
                        + ",已为您回避限行[W]";
            }

        } else {
            // getTimeStr may return an empty string, in which case the duration clause is dropped.
            if (TextUtils.isEmpty(time)) {
                nvVoiceText = "导航现在开始,全程" + getDisStr(gdInfo);
            } else {
                nvVoiceText = "导航现在开始,全程" + getDisStr(gdInfo)+",大约需要" + time + "。";
            }
        }
        return nvVoiceText;
    }

    private static String getTimeStr(HPGuidanceAPI.HPGDInfo gdInfo) {
        return CldDataFromat.formateTimeStr(gdInfo.lTotalTime);
    }
    
    /**
     * Character limit checked against the long freight start text in getNvStartText.
     */
    private static int MAX_TTS_TEXT_LENGTH = 66;

    /**
     * Passing true delegates to the default formatter; false passes 0 to m2Km instead of 1 so the
     * kilometer figure carries no decimal.
     */
    private static String getDisStr(HPGuidanceAPI.HPGDInfo gdInfo, boolean keepTheDecimalPoint) {
        String des = "";
        if (keepTheDecimalPoint) {
            des = getDisStr(gdInfo);
        } else {
            int lDis = gdInfo.lTotalDistance;
            float dis = CldDataFromat.m2Km(lDis, 0);
            des = CldDataFromat.formateDigit(dis) + "公里";
            // Distances under 100 meters are spoken in meters instead, e.g. lTotalDistance 85
            // gives "85米".
            if (lDis < 100) {
                des = lDis + "米";
            }
        }
        return des;

    }
    
    private static String getDisStr(HPGuidanceAPI.HPGDInfo gdInfo) {
        int lDis = gdInfo.lTotalDistance;
        float dis = CldDataFromat.m2Km(lDis, 1);
        String temp = CldDataFromat.formateDigit(dis) + "公里";
        if (lDis < 100) {
            temp = lDis + "米";
        }
        return temp;
    }

    /**
     * 切换地图显示效果
     */
    public static void switchMapShowCtrl(boolean isInNavi) {
        // The display control and system settings are read first so that writing them back changes
        // only the fields assigned below.
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
        pMapView.getDisCtrl(disCtrl);
        HPMapAPI.HPMapSysSettings sysSettings = new HPMapAPI.HPMapSysSettings();
        HPMapAPI.HPMapBeforeInit mapBeforeInit = new HPMapAPI.HPMapBeforeInit();
        pMapView.getSysSettings(sysSettings, mapBeforeInit);

        // A failed symbol switch is logged and ignored, so the metro settings and building mode
        // are still applied.
        try {
            CldMapApi.switchMapSymbol(0);
        } catch (CldMapApi.MapSymbolChangeException e1) {
            e1.printStackTrace();
        }

        //地铁图
        disCtrl.eDisplayMetroMode = 1;
        //地铁切换到矢量图
        mapBeforeInit.eDisplayMetroPolygon = 1;
        pMapView.setDisCtrl(disCtrl);
        pMapView.setSysSettings(sysSettings, mapBeforeInit);
        // Building visibility is applied last because setBuildShowMode reads the display control
        // again and writes it back itself.
        updateBuildShow(isInNavi);
    }

    /**
     * Navigation hides buildings; otherwise the map view angle decides, with angles 0 and 1
     * getting zero-height buildings and any other angle full buildings.
     */
    public static int updateBuildShow(boolean isInNavi) {
        if (isInNavi) {
            return setBuildShowMode(MAPBUILD_SHOWMODE.MOD_GONE);
        } else {
            final int viewPro = CldMapApi.getMapAngleView();
            if (viewPro == 0
                    || viewPro == 1) {
                return setBuildShowMode(MAPBUILD_SHOWMODE.MOD_INVISIBLE);
            } else {
                return setBuildShowMode(MAPBUILD_SHOWMODE.MOD_VISIBLE);
            }
        }
    }

    /**
     * Applies one MAPBUILD_SHOWMODE value to the display control and, for the visible and
     * invisible modes, to the GL no-display layer list. Returns 0 for MOD_GONE, the GL call's
     * result for the other two, and -1 for an unknown mode, which writes the display control back
     * unchanged.
     */
    @SuppressWarnings("static-access")
    public static int setBuildShowMode(int mode) {
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
        pMapView.getDisCtrl(disCtrl);
        CldLog.i("setBuildShowMode:" + mode);
        int ret = -1;
        switch (mode) {
        case MAPBUILD_SHOWMODE.MOD_GONE:
            disCtrl.lBuildingMaxScaleValue = 1;
            ret = 0;
            break;
        case MAPBUILD_SHOWMODE.MOD_VISIBLE: {
            disCtrl.lBuildingMaxScaleValue = 4777;
            disCtrl.floorHeightCM = 300;
            HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
            HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();

            HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = glctrl
                    .getNoDisLayer();

            // An empty no-display layer list with a count of 0.
            noDisLayerId.numOfLayerId = 0;
            ret = glApi.setContrlParam(glctrl, 1L);
            break;
        }
        // 设置物体高度为0
        case MAPBUILD_SHOWMODE.MOD_INVISIBLE: {
            disCtrl.lBuildingMaxScaleValue = 4777;
            disCtrl.floorHeightCM = 0;
            HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
            HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
            HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = glctrl
                    .getNoDisLayer();
            int[] layId = noDisLayerId.getLayerId();
            // The count is set to 1 to match the single id written into the list.
            layId[0] = 11;
            noDisLayerId.numOfLayerId = 1;
            
            ret = glApi.setContrlParam(glctrl, 1L);
            CldLog.i("setBuildShowMode：ret=", "" + ret);
            break;
        }
        }
        // Written back for every mode, after the GL parameters where those are set.
        pMapView.setDisCtrl(disCtrl);
        return ret;
    }

    /**
     * 设置导航时路径显示。
     * 
     * @param isShowRoute
     *            true，显示路径
     */
    public static void setNaviClearRoute(boolean isShowRoute) {
        // Read-modify-write of the user settings so only the route display flag changes.
        HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        HPMapAPI.HPMapUserSettings userSetting = new HPMapAPI.HPMapUserSettings();
        mapView.getUserSettings(userSetting);
        userSetting.eDisplayRouteMode = (short) (isShowRoute ? 1 : 0);
        mapView.setUserSettings(userSetting);
    }

    /**
     * 模拟导航开始语音
     */
    public static String getEmuNvStartText(HPGuidanceAPI.HPGDInfo gdInfo) {
        // Simulated navigation uses the default one-decimal distance and never includes time or
        // restriction details.
        return "模拟导航开始,全程" + getDisStr(gdInfo);
    }

    /**
     * Plays free text through the voice API as a single user-text item at the given level.
     */
    public static void PlayVoice(String voiceText, int iLevel) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        HPVoiceAPI.HPVoiceId voiceids[] = new HPVoiceAPI.HPVoiceId[1];
        for (int i = 0; i < voiceids.length; i++) {
            voiceids[i] = new HPVoiceAPI.HPVoiceId();
            voiceids[i].blUText = true;
            voiceids[i].setText(voiceText);
        }
        // The count argument of 1 matches the single-element array built above.
        voiceApi.play(voiceids, 1, iLevel);
    }

    public static void playWarningVoice() {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        // 构建语音数组
        HPVoiceAPI.HPVoiceId voiceids[] = new HPVoiceAPI.HPVoiceId[1];
        for (int i = 0; i < voiceids.length; i++) {
            voiceids[i] = new HPVoiceAPI.HPVoiceId();
            voiceids[i].blUText = false;// false代表使用定义好的文本
            voiceids[i].setText("");
            // Uses a predefined prompt chosen by numeric id instead of free text, so the text is
            // left empty.
            voiceids[i].lID = 2;// 数字ID
        }
        
        // Unlike PlayVoice, the level here is fixed at -1.
        voiceApi.play(voiceids, 1, -1);
    }

    /**
     * 平滑移动地图
     * 
     * @param context
     *            上下文
     * @param wPtStart
     *            移动地图起始点
     * @param wPtEnd
     *            移动地图终点
     * @param isEnableDrawMapMark
     *            是否绘制地图
     * @param moveMapListener
     *            移动地图结束回调
     * @return context不是Activity时返回false，否则返回true
     */
    public static boolean smoothMoveMap(final Context context,
            final HPDefine.HPWPoint wPtStart, final HPDefine.HPWPoint wPtEnd,
            final boolean isEnableDrawMapMark,
            final ISmoothMoveMapListener moveMapListener) {
        // A null context skips the animation but still returns true; a non-Activity context
        // returns false without animating. The animation is built and started on the UI thread, so
        // this method returns before the move ends and completion is reported only through
        // moveMapListener.
        if (context != null) {
            if (!(context instanceof Activity))
                return false;
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CldMapMoveAnimation m = new CldMapMoveAnimation(wPtStart,
                            wPtEnd);
                    // 500 ms with an accelerating interpolator, so the map starts slowly and
                    // speeds up toward wPtEnd.
                    m.mDuration = 500;
                    m.mInterpolator = new AccelerateInterpolator();
                    m.mListener = new CldMapAnimation.ICldMapAnimationListener() {

                        @Override
                        public void onAnimationStart(CldMapAnimation animation) {
                            // The title switch is 0 for the duration of the move and set to 3 in
                            // onAnimationEnd, before the listener is notified.
                            CldMapApi.setTitleSwitch(0);
                        }

                        @Override
                        public void onAnimationRepeat(CldMapAnimation animation) {

                        }

                        @Override
                        public void onAnimationEnd(CldMapAnimation animation) {
                            CldMapApi.setTitleSwitch(3);
                            if (moveMapListener != null) {
                                moveMapListener.onMoveEnd(wPtEnd);
                            }
                        }
                    };
                    m.start(0);
                }
            });
        }
        return true;
    }
    


    /**
     * 功能描述：判断当前是否为竖屏
     * @return 竖屏返回true 横屏返回false
     */
    public static boolean isPortraitScreen() {
        Configuration configuration = CldNvBaseEnv.getAppContext()
                .getResources().getConfiguration();
        int ornindex = configuration.orientation;
        if (ornindex == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }
    
    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(float dipValue) {
        // Rounds to nearest by adding 0.5 before truncation; with a scale of 1.5, 3 dp gives
        // (int)(4.5 + 0.5) = 5 px. The scale comes from getDisplayScale, not the raw density.
        final float scale = CldNaviSdkUtils.getDisplayScale();
        return (int) (dipValue * scale + 0.5f);
    }
    
    /**
     * 功能描述：更新地图缩放按钮状态
     * @param
     *      zoomIn: 地图放大按钮
     *      zoomOut: 地图缩小按钮
     * @return 无
     */
    public static void updateZoomBtnStatus(Button zoomIn, Button zoomOut, ImageView img_zoomin, ImageView img_zoomout) {
        // Any missing view makes the whole update a no-op.
        if (zoomIn == null || zoomOut == null || img_zoomin == null || img_zoomout == null) {
            return;
        }
        // The maximum-scale check comes first, so if both limits were reported only zoom-in is
        // disabled.
        if (CldMapApi.isMaxScal()) {
            zoomIn.setEnabled(false);
            img_zoomin.setEnabled(false);
            zoomOut.setEnabled(true);
            img_zoomout.setEnabled(true);
        } else if (CldMapApi.isMinScal()) {
            zoomIn.setEnabled(true);
            img_zoomin.setEnabled(true);
            zoomOut.setEnabled(false);
            img_zoomout.setEnabled(false);
        } else {
            zoomIn.setEnabled(true);
            img_zoomin.setEnabled(true);
            zoomOut.setEnabled(true);
            img_zoomout.setEnabled(true);
        }
    }
    
    
    /**
     * Chooses the day or night render mode from getMapDisplayMode under two throttles: no check
     * within 30 minutes (1800000 ms) of a recorded switch, and none within 10 seconds of the
     * previous check unless forced.
     */
    @SuppressLint("SimpleDateFormat")
    public static void checkDayNight(boolean bForseUpdate) {
        long curMs = System.currentTimeMillis();
        // A forced call is also held back here while a switch recorded within the last 30 minutes
        // is in effect.
        if (mLoastChangeMs <= 0 || (curMs - mLoastChangeMs) >= 1800000) {
            if (bForseUpdate || (curMs - mLoastCheckMs) > 10 * 1000) {
                mLoastCheckMs = curMs;
                int ret = CldModeUtils.getMapDisplayMode();
                // -1 means no position or usable time, so nothing changes; results other than 1 or
                // 2 are also left unapplied.
                if (ret != -1) {
                    int lastMode = CldMapSetting.getMapRenderMode();
                    if (1 == ret) {
                        CldMapSetting.setMapRenderMode(1);
                    } else if (2 == ret) {
                        CldMapSetting.setMapRenderMode(2);
                    }
                    // A switch is recorded only when the previous mode was 1 or 2 and the mode now
                    // differs; the do-while(false) is a block that break leaves early. Example:
                    // lastMode 1 and result 2 at time t set mLoastChangeMs to t, so checks pause
                    // until t plus 30 minutes.
                    if (!bForseUpdate) {
                        do {
                            if (!(1 == lastMode || 2 == lastMode)) {
                                break;
                            }
                            int curMode = CldMapSetting.getMapRenderMode();
                            if (curMode != lastMode) {
                                mLoastChangeMs = curMs;
                                break;
                            }
                        } while (false);
                    } else {
                        // A forced check clears the recorded switch so the 30-minute block does
                        // not apply to later calls.
                        mLoastChangeMs = 0;
                    }
                }
            }
        }
    }

    /**
     * 获取白天或夜晚
     * 
     * @return -1:无效
     */
    public static int getMapDisplayMode() {
        // Returns -1 without a location. With a valid GPS fix and GPS info the GPS time is used,
        // or -1 results if that time is null; otherwise the device clock is used. Coordinates are
        // truncated to int.
        int ret = -1;
        final HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        if (loc != null) {
            int x = (int) loc.x;
            int y = (int) loc.y;
            final CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
            if (CldLocator.isGpsValid() && gpsInfo != null) {
                HPDefine.HPSysTime t = gpsInfo.time;
                if (t != null) {
                    ret = CldAppUtilJni.getMapDisplayMode(t.Year, t.Month, t.DayOfWeek, t.Day, t.Hour, t.Minute, t.Second, x, y);
                }
            } else {
                Date t = new Date();
                // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1;
                // day of week is passed as 0 on this path.
                ret = CldAppUtilJni.getMapDisplayMode(t.getYear() + 1900, t.getMonth() + 1, 0, t.getDate(), t.getHours(), t.getMinutes(), t.getSeconds(), x, y);
            }
        }
        return ret;
    }

    /**
     * 获取显示动画
     * 
     * @param AnimationListener
     *            animlistener
     * @return Animation
     */
    public static Animation getShowAnimation(Animation.AnimationListener animlistener) {
        // Slides the view from one full own height above its place (Y delta -1.0 relative to
        // itself) down into place over 400 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1.0F, Animation.RELATIVE_TO_SELF, 0F);
        mShowAction.setDuration(400);
        mShowAction.setAnimationListener(animlistener);
        return mShowAction;
    }

    /**
     * 获取退出动画
     * 
     * @param AnimationListener
     *            animlistener
     * @return Animation
     */
    public static Animation getHiddenAnimation(Animation.AnimationListener animlistener) {
        // Reverse of getShowAnimation: moves from its place up by its own height over 400 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        mHiddenAction.setDuration(400);
        mHiddenAction.setAnimationListener(animlistener);
        return mHiddenAction;
    }

    /**
     * The saved cursor mode starts as the value read from CldMapApi when this class is initialized
     * and changes only through this setter.
     */
    public static void setBackMapCusorMode(int mBackMapCusorMode) {
        CldModeUtils.mBackMapCusorMode = mBackMapCusorMode;
    }

    public static int getBackMapCusorMode() {
        return mBackMapCusorMode;
    }
}

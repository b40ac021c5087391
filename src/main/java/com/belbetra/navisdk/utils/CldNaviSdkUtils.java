/*
 * Supplies cached SDK-wide values and drawable helpers: the API key from the application's
 * manifest meta-data, a display scale and density dpi derived from the app context, and drawable
 * lookup through the system environment's drawable launcher, which getBackGroundListDrawable
 * combines into a per-state button background. Cached values treat 0, null or empty as not yet
 * loaded.
 */
package com.belbetra.navisdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.facades.HWDrawableLauncher;

public class CldNaviSdkUtils {
    private static float displayScale;
    private static int densityDpi = 0;


    private static String apiKeyValue = null;

    /**
     * Reads the key from manifest meta-data on first use and caches it; while the cache is null or
     * empty it is read again on every call. If the package is not found the error is logged and
     * the current cached value is returned.
     */
    public static String getAuthValue(Context context) {
        if (TextUtils.isEmpty(apiKeyValue)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                apiKeyValue = appInfo.metaData.getString("com.belbetra.lbsapi.API_KEY");
                CldLog.d("Tag", "api_key loaded");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apiKeyValue;
    }

    /**
     * Half of the system density, cached after the first non-zero result; a density of 3.0 gives
     * 1.5. CldModeUtils.dip2px multiplies by this factor.
     */
    public static float getDisplayScale() {
        if (displayScale == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            displayScale = (float)(CldSdkCxt.getAppContext().getResources()
                    .getDisplayMetrics().density/2.0);
            CldLog.d("displayScale:", ""+displayScale);
        }
        return displayScale;
    }
    
    public static int getDensityDpi() {
        if(densityDpi == 0) {
            Context ctx = CldSdkCxt.getAppContext();
            if(ctx != null) {
                WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                Display display = null;
                if(wm != null) {
                    display = wm.getDefaultDisplay();
                }
                
                if(display != null) {
                    display.getMetrics(dm);
                }
                // Stays 0 when no display metrics could be read, which leads to the 160 default
                // below, and that default is then cached.
                densityDpi = dm.densityDpi;
            }
        }
        
        // 如果上面获取失败，则给一个默认值
        if(densityDpi == 0) {
            densityDpi = 160;
        }
        
        return densityDpi;
    }    
	
	/**
	 * 根据ID获取一个DRAWABLE，没有做缓存
	 * @param ResID DRAWABLE的ID
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawableByID(int ResID) {
	    // Returns null when there is no drawable launcher; each call looks the drawable up again.
	    HWDrawableLauncher drawableLauncher = (HWDrawableLauncher)(CldNvBaseEnv.getHpSysEnv()).getDrawableLauncher();
        if(drawableLauncher == null){
            return null;
        }
        return (Drawable)drawableLauncher.SearchBitmapOffset(ResID);
	}
	
	/**
	 * 获取一个Button的特定状态（正常/按下/获得焦点/失效）的StateListDrawable
	 * 请注意不要大循环调用
	 * @param normal 正常状态的ID
	 * @param focus 获得焦点的DRAWABLE的ID
	 * @param click 按下状态的DRAWABLE的ID
	 * @param disable 失效状态的DRAWABLE的ID
	 */
    public static StateListDrawable getBackGroundListDrawable(int normal,int focus,int click,int disable){
		Drawable normald = CldNaviSdkUtils.getDrawableByID(normal);
		Drawable focusd = CldNaviSdkUtils.getDrawableByID(focus);
		Drawable clickd = CldNaviSdkUtils.getDrawableByID(click);
		Drawable disabled = CldNaviSdkUtils.getDrawableByID(disable);
		// The disabled drawable is optional, but a missing normal, focus or click drawable makes
		// the method return null.
		if (normald == null || focusd == null || clickd == null) {
            return null;
        }
	    StateListDrawable sd = new StateListDrawable();
	    // StateListDrawable uses the first matching state set, so a view that is both focused and
	    // pressed shows the focus drawable.
	    sd.addState(new int[]{android.R.attr.state_focused}, focusd);
	    sd.addState(new int[]{android.R.attr.state_pressed}, clickd);
	    if(disabled != null){
	    	sd.addState(new int[]{-android.R.attr.state_enabled}, disabled);
	    }
	    // Added last with no state, so it matches every view not caught by the earlier states,
	    // including a disabled one when there is no disabled drawable.
	    sd.addState(new int[]{}, normald);
		return sd;
	}
}

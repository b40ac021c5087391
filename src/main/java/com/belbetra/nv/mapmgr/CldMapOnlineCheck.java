/*
 * Starts background checks of the online map data once per process: a delayed one-shot online map
 * version check, and a periodic task that checks the two online buffer files. While both files
 * exist and the network is up, the periodic task retries the version check on every fifth tick
 * until an online version is known. If either file is missing, it deletes both, marks the engine's
 * network as invalid and messages the handler set by setHandler. All state is static and shared by
 * both tasks.
 */
package com.belbetra.nv.mapmgr;

import android.os.Handler;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.utils.CldTask;

import hmi.packages.HPKintrAPI;

import java.util.TimerTask;

public class CldMapOnlineCheck {
	
	/**
	 * Guards start so that repeated calls do not schedule a second pair of tasks.
	 */
	private static boolean mbStart = false;
	private static Handler mHandler = null;
	/**
	 * Counts only ticks where both buffer files exist; ticks with missing files leave it
	 * unchanged.
	 */
	private static long mTimerCount = 0;
	private static boolean mbSymbolOlu = true;

	public static void start() {
		if (!mbStart) {
			mbStart = true;
			CldTask.schedule(new TimerTask() {
				public void run() {
					CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener());
				}
			}, 1000);
			CldTask.schedule(checkOnlineBuffer(), 10000, 6000);
		}
	}
	
	public static void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * 是否更新在线地图画面的符号（如路口放大图）
	 * @param enable
	 */
	public static void enableSymbolUpdate(boolean enable) {
		mbSymbolOlu = enable;
	}
	
	/**
	 * 判断是否更新在线地图画面的符号（如路口放大图）
	 */
	public static boolean isSymbolUpdateEnable() {
		return mbSymbolOlu;
	}
	
	
	protected static TimerTask checkOnlineBuffer() {
		return new TimerTask() {
			@Override
			public void run() {
				CldMapSetting.saveParams();
				String cacheCDT = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDT";
				String cacheCDX = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDX";
				if (CldFile.isExist(cacheCDT) && CldFile.isExist(cacheCDX)) {
					mTimerCount++;
					if (CldPhoneNet.isNetConnected()) {
						String olver = CldKCommonAPI.getInstance().getMapVerInfo().getOnlinever();
						if (TextUtils.isEmpty(olver)) {
							// Gives a retry on counts 5, 10, 15 and so on, which is every fifth
							// tick that found both files.
							if ((mTimerCount % 5) == 0) {
								CldLog.d("try to checkOnlineMapVersion!");
								CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener());
							}
						}
					}

				} else {
					// Both files are deleted even when only one is missing, so the pair is never
					// left half present.
					CldFile.delete(cacheCDT);
					CldFile.delete(cacheCDX);

					HPKintrAPI.setInvalidNetWork(1 /* TRUE */);
					if (mHandler != null) {
						// notify that the online buffer files are missing
						mHandler.sendEmptyMessage(1085);
					}
				}
			}
		};
	}
}

package com.belbetra.nv.map;

import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.mapctrls.HPMapListener;
import hmi.packages.HPSysEnv;

/**
 * Called by the engine after it drew the master map view; the SDK's overlays go on top.
 */
public class MapUpdateAfterListener implements HPMapListener.HPOnMasterAfterUpdateInterface {

	@Override
	public int OnMasterAfterUpdate(Object in_ptScreen, int hVSN) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		CldMapSurround.drawRouteSymbol(sysEnv, hVSN);
		CldMapSurround.drawToDestLine(sysEnv, hVSN);
		CldMapSurround.drawSafeNaRoad(sysEnv, hVSN);
		CldMapSurround.drawLocCircle(sysEnv, hVSN);
		CldMapSurround.drawCarCircle(sysEnv, hVSN);
		CldMapSurround.drawCarIcon(sysEnv, hVSN);
		CldMapSurround.drawScale();
		return 0;
	}
}

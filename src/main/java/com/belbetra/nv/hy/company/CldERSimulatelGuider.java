/*
 * Simulated-drive guider that adds enterprise voice warnings on top of the base simulated guidance
 * and never triggers a replan. On waybill routes, each refresh subtracts the remaining distance
 * from the total to get the distance driven. It then speaks the first warning from
 * CldLimitManager's shared list that lies 10 to 500 m ahead, unless that warning equals the one
 * spoken last.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.guider.CldSimulatelGuider;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.sound.CldVoiceApi;

import hmi.packages.HPGuidanceAPI;

import java.util.List;

public class CldERSimulatelGuider extends CldSimulatelGuider {

	/**
	 * The last warning spoken by this instance; this guider keeps its own copy, separate from the
	 * real-position guider's.
	 */
	protected CldEnterpriseWarning lastPlayCldEnterpriseWarning;

	@Override
	public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
		HPGuidanceAPI.HPGDInfo gdInfo = super.requestNewGuideInfomation();
		if(CldRoute.routeType == RouteType.WAYBILL){ //运单线路的情况下才进行判断是否播报语音
			CldEnterpriseWarning needPlayCldEnterpriseWarning = null;
			// 寻找当前导航前面离他最近的一条 运单warning
			int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
			// The list is filled by CldCompanyLimitManager's listener; for example, a warning 3300
			// m from the start with 3000 m driven is 300 m ahead and gets announced.
			List<CldEnterpriseWarning> enterpriseAlongRouteWarnings = CldLimitManager.getInstance().getEnterpriseAlongRouteWarning();
			if (enterpriseAlongRouteWarnings != null && !enterpriseAlongRouteWarnings.isEmpty()) {
				for (CldEnterpriseWarning warning : enterpriseAlongRouteWarnings) {
					if (warning !=null) { //必须在我们前进里程距离的前面。
						int disToCar = warning.distance - goLen;
						if (disToCar >= 10 && disToCar < 500) { // 只播报距车10米到500米之间的提示
							needPlayCldEnterpriseWarning = warning;
							break;
						}
					}
				}
			} 
			if (needPlayCldEnterpriseWarning != null && !needPlayCldEnterpriseWarning.equals(lastPlayCldEnterpriseWarning)) {
				int disToCar = needPlayCldEnterpriseWarning.distance - goLen;
				String warnningPlay = "前方" + disToCar + "米" + needPlayCldEnterpriseWarning.voiceContent; // 例如：前方500米，高度限制4.5米
				CldVoiceApi.PlayVoice(warnningPlay, 4);
				CldLog.i("GD",warnningPlay);
				lastPlayCldEnterpriseWarning = needPlayCldEnterpriseWarning;
			}
		}

		return gdInfo;
	}

}

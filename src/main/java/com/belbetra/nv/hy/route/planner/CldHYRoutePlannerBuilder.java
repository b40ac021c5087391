/*
 * Chooses which route planner to build for a request. Walk mode is checked first, then the
 * presence of an enterprise parameter, which selects the waybill planner, and then planNetMode,
 * which picks offline or online planning. In every non-walk branch the truck variant is chosen
 * when truckSetting is non-null. JV visibility is switched off for walking and on otherwise,
 * before the planner is created.
 */
package com.belbetra.nv.hy.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.hy.company.CldRouteWayBillPlanner;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOfflinePlanner;
import com.belbetra.nv.hy.route.planner.impl.CldRouteHyOnlinePlanner;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.BaseCldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlannerBuilder;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteWalkPlanner;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldNvSetting;

public class CldHYRoutePlannerBuilder extends CldRoutePlannerBuilder {

	@Override
	public BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		CldRoutePlanner routePlanner = null;
		if(routePlanParam == null) {
			// A null parameter fails immediately, before any setting is changed.
			throw new IllegalArgumentException("createRoutePlanner error,routePlanParam is null");
		}
		// Because walk mode is tested first, a walk request with an enterprise parameter still
		// gets the walk planner.
		if(routePlanParam.planMode == RoutePlanMode.MOD_WALK){
			//步行导航
			CldNvSetting.setJVVisible(false);
			routePlanner = new CldRouteWalkPlanner(routePlanParam);
		}else if(routePlanParam.enterpriseParam != null){
			CldNvSetting.setJVVisible(true);
			routePlanner = new CldRouteWayBillPlanner(routePlanParam);
		}else {
			CldNvSetting.setJVVisible(true);
			// Mode 0 is offline and mode 1 is online; mode 2 is offline when
			// CldRouteUtis.isCanOffLineCalc allows it. Mode 3 and any other value go offline only
			// without a network connection; for example, mode 3 with no network and a truck
			// setting gives CldRouteHyOfflinePlanner.
			switch (routePlanParam.planNetMode) {
				case 0:
					if(routePlanParam.truckSetting == null) {
						routePlanner = new CldRouteOfflinePlanner(routePlanParam);
					}else {
						routePlanner = new CldRouteHyOfflinePlanner(routePlanParam); 
					}
					break;
				case 1:
					
					if(routePlanParam.truckSetting == null) {
						routePlanner = new CldRouteOnlinePlanner(routePlanParam);
					}else {
						routePlanner = new CldRouteHyOnlinePlanner(routePlanParam);
					}
					break;
				case 2:
					boolean isOffLine = CldRouteUtis.isCanOffLineCalc(routePlanParam);
					if(isOffLine){
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOfflinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOfflinePlanner(routePlanParam); 
						}
					}else {
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOnlinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOnlinePlanner(routePlanParam);
						}
					}
					break;
				case 3: 
					if(!CldPhoneNet.isNetConnected())
					{
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOfflinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOfflinePlanner(routePlanParam);
						}
					}else {
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOnlinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOnlinePlanner(routePlanParam);
						}
					}
					break;
				// Unknown modes behave exactly like mode 3.
				default:
					if(!CldPhoneNet.isNetConnected())
					{
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOfflinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOfflinePlanner(routePlanParam);
						}
					}else {
						if(routePlanParam.truckSetting == null) {
							routePlanner = new CldRouteOnlinePlanner(routePlanParam);
						}else {
							routePlanner = new CldRouteHyOnlinePlanner(routePlanParam);
						}
					}
					
					break;
			}
		}
		// Every branch assigns a planner, so a non-null parameter always yields a non-null result.
		return routePlanner;
	}

}

/*
 * Plans a truck route. Start, pass and destination nodes are converted into a RoutePlanParam, and
 * truck fields from HYRoutePlanParm are added. CldRoute.planRoute is then started with a listener.
 * That listener clears any existing route when planning starts, and on success records the plan
 * type and preference and shows the whole route. On every outcome it dismisses CldProgress and
 * forwards the result to the caller's RoutePlanListener. A single lazily created instance is
 * shared through getInstance and getHYInstance.
 */
package com.belbetra.navisdk.hy.routeplan;

import android.content.Context;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;

import java.util.List;

public class CldHYRoutePlaner extends CldRoutePlaner {
    private static CldHYRoutePlaner routePlaner;

    public static CldRoutePlaner getInstance() {
        // Returns the same single instance as getHYInstance, typed as the base planner.
        return getHYInstance();
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static CldHYRoutePlaner getHYInstance() {
        if (routePlaner == null) {
            synchronized (CldHYRoutePlaner.class) {
                if (routePlaner == null) {
                    routePlaner = new CldHYRoutePlaner();
                }
            }
        }
        return routePlaner;
    }

    /**
     * Convenience overload that plans with netPlanType 0x1.
     */
    public void hyRoutePlan(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNode, RoutePlanNode destinationNode, int planPreference, final HYRoutePlanParm hyParm, final RoutePlanListener routePlanListener) {
        hyRoutePlan(context, startNode, passNode, destinationNode, planPreference, hyParm, routePlanListener, 0x1);
    }

    public void hyRoutePlan(Context context, RoutePlanNode startNode, List<RoutePlanNode> passNode, RoutePlanNode destinationNode, int planPreference, final HYRoutePlanParm hyParm,
                            final RoutePlanListener routePlanListener, int netPlanType) {
        final RoutePlanParam param = CldRoutePreUtil.planParamsConvert(startNode, passNode, destinationNode, planPreference, false, true, netPlanType);
        // A null conversion result counts as failure: the progress is dismissed and the listener
        // gets code -1 with a no-network message, and planRoute is never called.
        if (param == null) {
            CldProgress.cancelProgress();
            if (routePlanListener != null) {
                routePlanListener.onRoutePlanFaied(-1, "无网络、不能离线规划，路径规划失败");
            }
            return;
        }
        //设置货车参数
        HYRoutePlanParm hyRpParm = hyParm;
        // A null hyParm is replaced by default-constructed parameters, so the truck fields below
        // are always filled.
        if (hyParm == null) {
            hyRpParm = new HYRoutePlanParm();
        }
        // weightFlag 3 sets only truckWeightFlag and 2 sets only truckWeightPalyFlag, and any
        // other value leaves both false. For example, weightFlag 2 gives false and true.
        param.truckWeightFlag = hyRpParm.weightFlag == 3;
        param.truckWeightPalyFlag = hyRpParm.weightFlag == 2;
        param.truckSetting = CldTruckUtil.newTrucksetting(hyRpParm);
        // The parameters are stored in CldTruckUtil before planning starts, so they are already in
        // place when any callback runs.
        CldTruckUtil.setHYRoutePlanParm(hyRpParm);

        CldRoute.planRoute(param, new IRoutePlanListener() {
            @Override
            public void onRoutePlanSucess() {
                // The stored plan type is always 0x1, even when netPlanType was different. The
                // preference is saved only on success.
                CldRouteUtil.setRoutePlanType(0x1);
                CldRoutePreUtil.setPlanPreference(planPreference);
                CldProgress.cancelProgress();
                // Any whole-route view that is already shown is cancelled first, so showWholeRoute
                // is then applied to the newly planned route.
                if (CldMapApi.isWholeRoute()) {
                    CldMapApi.cancelWholeRoute();
                }
                CldMapApi.showWholeRoute();
                if (routePlanListener != null) {
                    routePlanListener.onRoutePlanSuccessed();
                }
                CldMapController.getInstatnce().updateMap(true);
            }

            @Override
            public void onRoutePlanStart() {
                // When planning begins, a route that was planned earlier is taken off the
                // whole-route view and cleared, so the old route does not stay on screen during
                // the new plan.
                if (CldRoute.isPlannedRoute()) {
                    CldMapApi.cancelWholeRoute();
                    CldRoute.clearRoute();
                }
            }

            @Override
            public void onRoutePlanFail(int errCode) {
                CldProgress.cancelProgress();
                if (routePlanListener != null) {
                    // The numeric code is turned into text by CldRouteUtil.formateError and passed
                    // along with it. Each callback tolerates a null caller listener.
                    String errorDes = CldRouteUtil.formateError(errCode);
                    routePlanListener.onRoutePlanFaied(errCode, errorDes);
                }
            }

            @Override
            public void onRoutePlanCancle() {
                CldProgress.cancelProgress();
                if (routePlanListener != null) {
                    routePlanListener.onRoutePlanCanceled();
                }
            }
        });

    }

}

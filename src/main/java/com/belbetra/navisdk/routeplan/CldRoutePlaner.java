/*
 * Wraps the navigation engine's route planning for SDK callers. Every routePlan overload funnels
 * into the seven-argument one, which converts the nodes into engine parameters, starts planning,
 * and relays engine callbacks to a RoutePlanListener while dismissing the progress display and
 * managing the whole-route map view. The remaining methods read whatever route the engine
 * currently holds: route count, selection, distance and time, traffic lights and shape points. A
 * share URL is built from its start, pass points, destination, mode and map version. getInstance
 * lazily creates the single instance, which holds no other state.
 */
package com.belbetra.navisdk.routeplan;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 路径规划处理类
 * 
 */
public class CldRoutePlaner {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static CldRoutePlaner routePlaner;

	/**
	 * The outer null check skips locking once the instance exists; the inner check stops two
	 * threads that both saw null from each creating one.
	 */
	public static CldRoutePlaner getInstance() {
		if (routePlaner == null) {
			synchronized (CldRoutePlaner.class) {
				if (routePlaner == null) {
					routePlaner = new CldRoutePlaner();
				}
			}
		}
		return routePlaner;
	}

	/**
	 * 路径规划，使用默认算路方式
	 * 
	 * @param context
	 * @param destinationNode
	 *            终点
	 * @param planPreference
	 *            规划策略
	 * 
	 * @param routePlanListener
	 *            路径规划结果的监听器。
	 */
	public void routePlan(android.content.Context context,
			RoutePlanNode destinationNode, int planPreference,
			final RoutePlanListener routePlanListener) {
		// Passes null start and pass nodes and net type 1, the same default net type used by the
		// other default overload.
		routePlan(context, null, null, destinationNode, planPreference,
				routePlanListener, 1);
	}
	
	/**
	 * 路径规划，选择不同算路方式
	 * 
	 * @param context
	 * @param destinationNode
	 *            终点
	 * @param planPreference
	 *            规划策略
	 * 
	 * @param routePlanListener
	 *            路径规划结果的监听器。
	 * @param planNetType
	 *            路径规划方式
	 */
	public void routePlan(android.content.Context context,
			RoutePlanNode destinationNode, int planPreference,
			final RoutePlanListener routePlanListener, int planNetType) {
		routePlan(context, null, null, destinationNode, planPreference,
				routePlanListener, planNetType);
	}

	/**
	 * 路径规划，使用默认算路方式
	 * 
	 * @param context
	 * @param startNode
	 *            起点
	 * @param passNode
	 *            途经点
	 * @param destinationNode
	 *            终点
	 * @param planPreference
	 *            规划策略
	 * @param routePlanListener
	 *            路径规划结果的监听器
	 */
	public void routePlan(android.content.Context context,
			RoutePlanNode startNode, List<RoutePlanNode> passNode,
			RoutePlanNode destinationNode, int planPreference,
			final RoutePlanListener routePlanListener) {
		routePlan(context, startNode, passNode, destinationNode, planPreference,
				routePlanListener, 1);
	}
	
	/**
	 * 路径规划，选择不同算路方式
	 * 
	 * @param context
	 * @param startNode
	 *            起点
	 * @param passNode
	 *            途经点
	 * @param destinationNode
	 *            终点
	 * @param planPreference
	 *            规划策略
	 * @param routePlanListener
	 *            路径规划结果的监听器
	 * @param planNetType
	 *            路径规划方式
	 */
	public void routePlan(android.content.Context context,
			RoutePlanNode startNode, List<RoutePlanNode> passNode,
			RoutePlanNode destinationNode, int planPreference,
			final RoutePlanListener routePlanListener, int planNetType) {

		// A null result means the nodes could not become engine parameters; the failure text
		// reported below speaks of no network and no offline planning.
		RoutePlanParam routePlanParam = CldRoutePreUtil.planParamsConvert(startNode, passNode,
				destinationNode, planPreference, false, false,planNetType);

		// The failure is reported synchronously with error -1, and the engine is never asked to
		// plan.
		if (routePlanParam == null) {
			CldProgress.cancelProgress();
			if (routePlanListener != null) {
				routePlanListener.onRoutePlanFaied(-1, "无网络、不能离线规划，路径规划失败");
			}
			return;
		}
		// Each terminal callback (success, fail, cancel) dismisses the progress display before it
		// notifies the listener, which may be null.
		CldRoute.planRoute(routePlanParam, new IRoutePlanListener() {
			@Override
			public void onRoutePlanSucess() {
				CldRouteUtil.setRoutePlanType(0);
				CldProgress.cancelProgress();
				// 再次判断一次
				if (CldMapApi.isWholeRoute()) {
					CldMapApi.cancelWholeRoute();
				}
				// 显示全览地图
				CldMapApi.showWholeRoute();
				// The listener is told of success only after the overview is shown, and the map is
				// refreshed after the listener returns.
				if (routePlanListener != null) {
					routePlanListener.onRoutePlanSuccessed();
				}
				// 刷新地图
				CldMapController.getInstatnce().updateMap(true);
			}

			@Override
			public void onRoutePlanStart() {
				// Starting a new plan first drops any existing route and its overview.
				if (CldRoute.isPlannedRoute()) {
					CldMapApi.cancelWholeRoute();
					CldRoute.clearRoute();
				}
			}

			@Override
			public void onRoutePlanFail(int errorID) {
				CldProgress.cancelProgress();
				if (routePlanListener != null) {
					// The engine error code is turned into message text for the listener.
					String failInfo = CldRouteUtil.formateError(errorID);
					routePlanListener.onRoutePlanFaied(errorID, failInfo);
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

	/**
	 * 是否有已规划好的路径
	 * 
	 * @return
	 */
	public boolean hasPlannedRoute() {
		// Also true while planning is still in progress, so getNumOfMulRoute and getRouteShareUrl
		// treat an in-progress plan as an existing route.
		return CldRoute.isPlannedRoute() || CldRoute.isPlanningRoute();
	}

	/**
	 * 清除路径规划数据
	 */
	public void clearRoute() {
		// Clears the engine route and its markers, then redraws so the line disappears at once.
		CldRoute.clearRoute();
		CldMapSurround.clearRouteMarker();
		CldMapController.getInstatnce().updateMap(true);
	}

	/**
	 * 设置选取的路径
	 * 
	 * @param index
	 */
	public void setSelectRouteByIndex(int index) {
		// Indices are 1-based, in the range 1 to getNumOfMulRoute(); with 3 routes, 0 and 4 are
		// ignored silently.
		if (index > getNumOfMulRoute() || index < 1) {
			return;
		}

		CldRoute.highlightMulRoute(index);
	}

	/**
	 * 获取当前选择的路径规划的路径索引
	 * 
	 * @return
	 */
	public int getSelectedRouteIndex() {
		return CldRoute.getHighLightMulRouteIndex();
	}

	/**
	 * 获取路径规划线路数
	 * 
	 * @return
	 */
	public int getNumOfMulRoute() {
		int numOfMulRoute = CldRoute.getNumOfMulRoute();

		// A non-positive engine count is replaced: 1 if a route is planned or planning, otherwise
		// 0. Engine 0 with a planned route gives 1.
		if (numOfMulRoute <= 0) {
			if (hasPlannedRoute()) {
				numOfMulRoute = 1;
			} else {
				numOfMulRoute = 0;
			}
		}

		return numOfMulRoute;
	}

	/**
	 * 获取主要道路名
	 * 
	 * @param index
	 * @param num
	 * @return 如途径：中关村道路
	 */
	public String getRouteMainRoadName(int index, int num) {
		return CldRoute.getRouteMainRoadSimpleDescEx(index, num);
	}

	/**
	 * 获取路径的距离和时间
	 * 
	 * @param index
	 * @return long[0]:距离 long[1]:时间
	 */
	public long[] getRouteDistanceAndTime(final int index) {
		// Holders the engine call fills as out-parameters.
		final HPDefine.HPLongResult out_totalDistance = new HPDefine.HPLongResult();
		final HPDefine.HPLongResult out_totalTime = new HPDefine.HPLongResult();

		CldRoute.getMulRouteDisAndTime(index, out_totalDistance, out_totalTime);

		long[] routeDisAndTime = new long[2];
		routeDisAndTime[0] = out_totalDistance.getData();
		routeDisAndTime[1] = out_totalTime.getData();

		return routeDisAndTime;
	}
	
	/**
	 * 获取路线中红绿灯的数量
	 * 
	 * @param index
	 * @return
	 */
	public int getTrafficLightCount(int index) {
		// Takes a zero-based index and adds one before querying, so index 0 reads route 1.
		return CldRoute.getMulTrafficLightCount(index + 1);
	}

	/**
	 * 获取路线分享URL
	 * 
	 * @return
	 */
	public String getRouteShareUrl() {
		// The empty string is returned on every early exit.
		String url = "";

		if (!hasPlannedRoute()) {
			return url;
		}

		try {
			// 获取起点和终点
			HPRoutePlanAPI.HPRPPosition startNode = CldRoute.getStart();
			HPRoutePlanAPI.HPRPPosition endNode = CldRoute.getDestination();

			// A start point with a zero x or y is treated as unset and yields an empty URL; the
			// destination check below does the same.
			if (null == startNode || startNode.getPoint() == null
					|| startNode.getPoint().x == 0 || startNode.getPoint().y == 0) {
				return url;
			}

			if (null == endNode || endNode.getPoint() == null
					|| endNode.getPoint().x == 0 || endNode.getPoint().y == 0) {
				return url;
			}

			// 终点名称
			String desName = URLEncoder.encode(
					endNode.uiName, "utf-8");

			// 获取起点
			String sCor = CldCoordUtil.cldToKCode(startNode.getPoint());
			// 获取终点
			String eCor = CldCoordUtil.cldToKCode(endNode.getPoint());

			String moder = "" + CldRoute.getRoutePlanMode();
			// 地图版本号
			String mapvar = CldMapLoader.getAutoMapver();

			// Pass points are each prefixed with ";" and the first character is then dropped, so
			// two passes A and B give "A;B"; with no passes p stays empty.
			String p = "";
			// 途经点
			int pass_count = CldRoute.getNumOfPass();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < pass_count; i++) {
				HPRoutePlanAPI.HPRPPosition node = CldRoute.getPass(i);
				if (node != null) {
					stringBuffer.append(";");
					stringBuffer.append(CldCoordUtil.cldToKCode(node.getPoint()));
				}
			}
			if (!TextUtils.isEmpty(stringBuffer)) {
				p = stringBuffer.toString().substring(1);
			}

			// Start and destination codes have spaces removed; n carries the UTF-8 encoded
			// destination name, p the pass list, c the plan mode and ver the map version.
			url = "http://www.routeshare.example/share/?f=d"
					+ "&saddr=" + sCor.replaceAll(" ", "") + "&daddr=" + eCor.replaceAll(" ", "")
					+ "&type=kcode" + "&n=" + desName + "&p=" + p + "&c="
					+ moder + "&a=&ac=&fc=" + "&ver=" + mapvar + "&hl=zh-cn";
			CldLog.p("ShareRouteUrl---" + url);
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 encoding fails, the URL is still empty and is returned as such.
			e.printStackTrace();
			return url;
		}
		return url;
	}
	
	/**
	 * 获取路线分段坐标点数组（最大距离10000）
	 * 
	 * @return
	 */
	public ArrayList<LatLng> getRouteShapes() {
		// Same as getRouteShapes(10000).
		return CldGuide.getRouteShapes(40, 10000);
	}
	

	/**
	 * 获取路线分段坐标点数组
	 * @param maxDis 最大距离
	 * @return
	 */
	public ArrayList<LatLng> getRouteShapes(int maxDis) {
		// Forwards maxDis together with the fixed first argument 40.
		return CldGuide.getRouteShapes(40, maxDis);
	}

	/**
	 * 路径规划回调接口
	 */
	public interface RoutePlanListener {
		/**
		 * 路径规划成功
		 */
		public void onRoutePlanSuccessed();

		/**
		 * 路径规划取消
		 */
		public void onRoutePlanCanceled();

		/**
		 * 路径规划失败
		 * @param errorId 错误码
		 * @param info 错误信息
		 */
		public void onRoutePlanFaied(int errorId, String info);
	}

}

/*
 * Holds one route-planning request: start and destination, pass and avoid points, strategy mode,
 * network mode, option bits, a recovery flag, truck restrictions, enterprise parameters and an
 * error-info slot the planner fills on failure. clone() builds a new request whose start,
 * destination, truck setting and enterprise parameters are fresh objects, while the pass list,
 * avoid list and error info are the same objects as in the source.
 */
package com.belbetra.nv.route.entity;

import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanOption;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import java.util.ArrayList;

/**
 * 
 * 底图HMI算路参数实体类
 * 
 */
public class RoutePlanParam {
	// 规划线路的起点终点
	public HPRPPosition start = new HPRPPosition();
	public HPRPPosition destination = new HPRPPosition();
	// 途经点集合
	public ArrayList<HPRPPosition> passLst = new ArrayList<HPRPPosition>();
	// 避开点集合
	public ArrayList<HPRPPosition> avoidLst = new ArrayList<HPRPPosition>();

	// 规划选项: 策略类型
	public int planMode = RoutePlanMode.MOD_RECOMMEND;
	// 规划选项: 规划网络
	public int planNetMode =3;
	// 是否恢复上次的路线
	public boolean isRecoverLastRoute = false;
	// 规划选项，取值见 RoutePlanOption
	public int planOption = RoutePlanOption.OP_SINGLE;
	// 错误信息
	public HPRPErrorInfo errInfo = new HPRPErrorInfo();
	// hmi算路车辆参数设置
	public HPOSALDefine.HPTruckSetting truckSetting = null;
	// 是否打开车辆限重功能
	public boolean truckWeightFlag = false;
	// 是否需要在地图界面显示车辆限重信息
	public boolean truckWeightPalyFlag = false;
	// 私有算法参数
	public EnterpriseRoutePlanParam enterpriseParam = null;

	/**
	 * Object.clone is never called, so no Cloneable check applies; every field is set by hand on a
	 * freshly constructed instance.
	 */
	@Override
	public RoutePlanParam clone() {
		RoutePlanParam rp = new RoutePlanParam();

		rp.start.uiName = start.uiName;
		rp.start.setPoint(start.getPoint());

		rp.destination.uiName = destination.uiName;
		rp.destination.setPoint(destination.getPoint());

		// 途经点与避开点集合为共享引用
		rp.passLst = passLst;
		rp.avoidLst = avoidLst;

		rp.planMode = planMode;
		rp.planNetMode = planNetMode;
		rp.isRecoverLastRoute = isRecoverLastRoute;
		rp.planOption = planOption;

		// Shared like the lists, so error details the planner writes through the copy also show up
		// in the source.
		rp.errInfo = errInfo;
		
		// The new truck setting gets exactly the six fields below; any others keep their defaults.
		if (truckSetting != null) {
			rp.truckSetting = new HPOSALDefine.HPTruckSetting();
			rp.truckSetting.iAxleLoad = truckSetting.iAxleLoad;
			rp.truckSetting.iWeight = truckSetting.iWeight;
			rp.truckSetting.iWidth = truckSetting.iWidth;
			rp.truckSetting.iHeight = truckSetting.iHeight;
			rp.truckSetting.ulVehicleType = truckSetting.ulVehicleType;
			rp.truckSetting.uiLicenseNumberType = truckSetting.uiLicenseNumberType;
		} else {
			rp.truckSetting = null;
		}
		
		// With no source enterprise parameters the copy keeps its default null; otherwise only
		// corpid and taskid are carried over.
		if (enterpriseParam != null) {
			EnterpriseRoutePlanParam enterpriseParamNew = new EnterpriseRoutePlanParam();
			enterpriseParamNew.corpid = enterpriseParam.corpid;
			enterpriseParamNew.taskid = enterpriseParam.taskid;
			rp.enterpriseParam = enterpriseParamNew;
		}
		
		rp.truckWeightFlag = truckWeightFlag;
		rp.truckWeightPalyFlag = truckWeightPalyFlag;
		return rp;
	}
}

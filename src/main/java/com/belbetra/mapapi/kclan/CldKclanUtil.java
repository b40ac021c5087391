/*
 * Manages the map layer of K fellows and the road-condition (RC) event features. Switches stored
 * in CldKclanSetting decide whether updates run. A static Handler delays background refreshes by 3
 * seconds and merges repeated requests. updateKUserToHotSpots turns the current fellow list into
 * CldKUMarker overlays under one hotspot group key. The map scale index controls what happens:
 * fellows are drawn only at index 10 or below, and taps are handled only at 7 or below. Tap
 * handlers turn clicked events and markers into CldSpot entries for CldSpotManager, and helper
 * methods pick icon IDs and build event text.
 */
package com.belbetra.mapapi.kclan;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.hotspots.CldSpot;
import com.belbetra.mapapi.hotspots.CldSpotManager;
import com.belbetra.mapapi.listener.CldKNvClanBaseListener;
import com.belbetra.mapapi.listener.CldKNvTmcListener;
import com.belbetra.mapapi.listener.CldKNvUserListener;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.njits.CldSzCarPark;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.kclan.CldKNvClanBase;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.kclan.CldKNvUser;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.CldKUMarker;
import com.belbetra.nv.map.overlay.impl.CldParkMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;

import hmi.facades.HWPicresAPI;
import hmi.packages.HPDefine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * k家人相关工具
 */
public class CldKclanUtil {

	/**
	 * Key of the one hotspot group that holds every fellow marker; it is used to add, replace and
	 * remove that group in CldHotSpotManager.
	 */
	private static final String KEYKFELLOW = "CldKUser";

	/**
	 * Fixed scale passed to setScal on every fellow marker. It is separate from the zoom-dependent
	 * value from getKFellowScale that goes into the marker constructor.
	 */
	private static final float KFELLOWSCALE = 1.0f;
	public static boolean isClickKFellow = false;
	/**
	 * Last scale index handled by showOrHideKClan. It starts at -1, so the first call acts unless
	 * the map reports -1.
	 */
	private static int lastScaleIndex = -1;
	
	private static final int MSG_ID_TRY_UPDATE_KFELLOW = 101;
	private static final int MSG_ID_TRY_UPDATE_RC = 102;
	private static final int MSG_ID_UPDATE_KCLAN_SWITCH = 103;
	
	/**
	 * Created with no Looper argument, so it runs on the Looper of the thread that first loads
	 * this class. Its delayed messages start the actual remote fetches.
	 */
	private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_TRY_UPDATE_KFELLOW:
			    CldKNvUser.getInstance().tryToGetViewKU();
				break;
			case MSG_ID_TRY_UPDATE_RC:
			    CldKNvTmc.getInstance().update(true);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 初始化数据更新
	 */
	public static void initKclan(){
		// Both listeners are attached before startTask is called on the TMC and user modules.
		CldKNvClanBase.getInstance().init(new CldKNvClanBaseListener());
	    CldKNvTmc.getInstance().setKNvTmcListener(new CldKNvTmcListener());
	    CldKNvUser.getInstance().setKNvUserListener(new CldKNvUserListener());
	    CldKNvTmc.getInstance().startTask();
	    CldKNvUser.getInstance().startTask();
	}
	
	/**
	 * 去初始化
	 */
	public static void uninit(){
		// Clears the settings state, drops the fellow layer and redraws, then asks TMC for a local
		// refresh.
		CldKclanSetting.uninit();
		removeKFellow();
		CldKNvTmc.getInstance().localUpdate();
	}
	
	/**
	 * 发出消息到后台，更新RC和K家人
	 */
	public static void tryToUpdateKClanEvent() {
		tryToUpdateKUser();
		tryToUpdateKtmc();
	}
	
	/**
	 * 发出消息到后台，跟新K家人
	 */
	public static void tryToUpdateKUser(){
		// Redraws at once from cached data, then replaces any pending fetch message. Calls made
		// less than 3 s apart therefore end in a single fetch, 3 s after the last call.
		if(CldKclanSetting.isViewKFellowOpen()){
			localUpdate();
			mHandler.removeMessages(MSG_ID_TRY_UPDATE_KFELLOW);
			mHandler.sendEmptyMessageDelayed(MSG_ID_TRY_UPDATE_KFELLOW, 3000);
		}
	}
	
	/**
	 * 跟新RC事件
	 */
	public static void tryToUpdateKtmc(){
		// Same debounce as tryToUpdateKUser: a local TMC refresh now, and one remote update 3 s
		// after the last request.
		if(CldKclanSetting.isViewRcEventOpen()){
			CldKNvTmc.getInstance().localUpdate();
			mHandler.removeMessages(MSG_ID_TRY_UPDATE_RC);
			mHandler.sendEmptyMessageDelayed(MSG_ID_TRY_UPDATE_RC, 3000);
		}

	}
	
	/**
	 * 打开或关闭距离我最近的K家人功能
	 * @param open
	 */
	public static void setKFellowSwitch(boolean open){
		CldKclanSetting.setViewKFellowOpen(open);
		
		// Turning the switch off removes the layer whatever the network state. Turning it on
		// redraws from cached data first, and fetches only when the phone is online.
		if(!open){
			removeKFellow();
		} else {
			updateKUserToHotSpots();
		}

		if(CldPhoneNet.isNetConnected() && open){
			tryToUpdateKUser();
		}
	}
	
	/**
	 * 打开或关闭RC
	 * @param open
	 */
	public static void setRcEventSwitch(boolean open){
		CldKclanSetting.setViewRcEventOpen(open);
		// Turning RC off only stores the setting; nothing here clears RC events already shown.
		if(CldPhoneNet.isNetConnected() && open)
		    tryToUpdateKtmc();
	}
	
	public static boolean isKFellowOpen(){
		return CldKclanSetting.isViewKFellowOpen();
	}
	
	public static boolean isRcEventOpen(){
		return CldKclanSetting.isViewRcEventOpen();
	}
	
	/**
	 * 将K家人数据添加到地图图层
	 */
	public static void updateKUserToHotSpots() {
		// Does nothing unless the switch is on and the scale index is 10 or below.
		if(CldKclanSetting.isViewKFellowOpen()){
			if (isShowKFellow()) {
				ArrayList<Overlay> hotKFellowList = new ArrayList<Overlay>();
				List<CldKFellow> kFellowList = CldKNvUser.getInstance()
						.getViewKFellow();
				if (kFellowList != null) {
					for (int i = 0; i < kFellowList.size(); i++) {
						CldKFellow cldKFellow = kFellowList.get(i);
						if (cldKFellow != null) {
							HPDefine.HPWPoint geoPt = new HPDefine.HPWPoint();
							geoPt.x = cldKFellow.getX();
							geoPt.y = cldKFellow.getY();
							int idIndexKFellow = CldKclanUtil
									.getMapKFellowIcon(cldKFellow);
							// Zoom is read again for each fellow. Zoom 0 to 7 sets the marker's
							// indoor flag to 1; any other zoom leaves it 0.
							int zoomLevel = CldMapApi.getZoomLevel();
							int isIndoorMap = 0;
							if (zoomLevel >= 0 && zoomLevel <= 7) {
								isIndoorMap = 1;
							}
							MarkImageDesc markImageDesc = new MarkImageDesc();
							// Image data is the icon ID times 100, e.g. icon 56101 gives 5610100.
							markImageDesc
									.setImageData(new Integer(
											idIndexKFellow * 100));
							CldKUMarker marker = new CldKUMarker(
									geoPt,
									(int) cldKFellow.getSpeed(),
									markImageDesc,
									isIndoorMap,
									new Integer(5609000),
									CldKclanUtil.getKFellowScale(), cldKFellow,
									Color.BLACK);
							marker.setScal(KFELLOWSCALE);
							// Uses the same value 10 that is passed when the hotspot group is
							// created.
							marker.setzIndex(10);
							hotKFellowList.add(marker);
						}
					}
				} else {
					CldLog.d("KUser", "null");
				}

				// The first call creates the group and later calls replace it, so the key never
				// holds two groups. An empty list still replaces old markers, which clears them
				// when the fellow list is null or empty.
				if (!CldHotSpotManager.getInstatnce().isContainsHotspots(
						KEYKFELLOW)) {
					CldHotSpotManager.getInstatnce().addHotSpotGroup(KEYKFELLOW,
							10, hotKFellowList);
				} else {
					CldHotSpotManager.getInstatnce().replaceHotSpotGroup(
							KEYKFELLOW, hotKFellowList);
				}
				CldMapController.getInstatnce().updateMap(true);
			}
		}
	}
	
	/** 
	 * 移除K家人图层
	 */
	public static void removeKFellow(){
		// Redraws the map at once so the removed markers disappear.
		CldHotSpotManager.getInstatnce().removeHotSpotGroup(KEYKFELLOW);
		CldMapController.getInstatnce().updateMap(true);
	}
	
	public static void showOrHideKClan(){
		int scaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
				.getScaleIndex();
		// Acts only when the scale index changes. Above 10 it removes the layer; at 10 or below it
		// rebuilds it. This threshold matches isShowKFellow.
		if(lastScaleIndex != scaleIndex){
			lastScaleIndex = scaleIndex;
			if(scaleIndex > 10){
				CldKclanUtil.removeKFellow();
			} else {
				CldKclanUtil.updateKUserToHotSpots();
			}
		}
	}
	
	/**
	 * 比例尺索引不大于10时显示K家人
	 * @return
	 */
	private static boolean isShowKFellow() {
		 boolean bShow = false;
		// Same threshold of 10 as showOrHideKClan, so drawing and hiding agree.
		if(CldNvBaseEnv.getHpSysEnv().getMapView()
				.getScaleIndex() <= 10){
	        bShow = true;
	    } 
		
		return bShow;
	}
	
	/** 
	 * 本地位置更新
	 */
	public static void localUpdate(){
		updateKUserToHotSpots();
	}
	
	/**
	 * 获取当前点击点的rc事件列表
	 * 
	 * @param x
	 * @param y
	 * @return 点击到的rc事件数
	 */
	public static int notifyClickRC(float x, float y) {
		int nCount = 0;
		// Above scale index 7, taps on RC events are ignored and 0 is returned.
		if(CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() > 7){
			return nCount;
		}
		List<CldSpot> vClickSpot = new LinkedList<CldSpot>();
		List<CldEventInfo> listAreaRc = CldKNvTmc.getInstance()
				.getClickAreaRC(x, y);
		if (listAreaRc != null) {
			for (int i = 0; i < listAreaRc.size(); i++) {
				CldSpot spot = new CldSpot();
				CldEventInfo eventInfo = listAreaRc.get(i);
				// Source 0 always gives REPORT, whatever the Type. For other sources, Type 0 is a
				// point event and Type 1 a line event. Any other Type leaves the type a new
				// CldSpot starts with.
				if (eventInfo.Source == 0) {
					spot.setType(CldSpot.HotSpotType.REPORT);
				} else {
					
					switch (eventInfo.Type) {
					case 0:
						spot.setType(CldSpot.HotSpotType.POINTRC);
						break;
					case 1:
						spot.setType(CldSpot.HotSpotType.LINERC);
						break;
					}
				}
				spot.setData(eventInfo);
				vClickSpot.add(spot);
			}
		}
		// The list goes to CldSpotManager only when it is not empty. The returned count includes
		// spots whose type was not set.
		if (vClickSpot.size() > 0) {
			CldSpotManager.addListToHotSpots(vClickSpot);
		}
		nCount = vClickSpot.size();
		return nCount;
	}

	/**
	 * 点击K家人或停车场图标后到弹泡处理
	 * @param overlays
	 */
	public static void notifyClickKFellow(ArrayList<Overlay> overlays) {
		
		// Same scale limit as notifyClickRC: above index 7 a tap on a marker does nothing.
		if(CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() > 7)
			return;
		
		List<CldSpot> hotSpots = new ArrayList<CldSpot>();
		if (overlays != null) {
			for (int i = 0; i < overlays.size(); i++) {
				Overlay o = overlays.get(i);
				// Only fellow and park markers become spots; other overlays are skipped. Their
				// data objects are cast to CldKFellow and CldSzCarPark.
				if (o instanceof CldKUMarker) {
					CldKFellow kUser = (CldKFellow) ((CldKUMarker) o).getKuData();
					CldSpot spot = new CldSpot();
					spot.setType(CldSpot.HotSpotType.KFELLOW);
					spot.setData(kUser);
					hotSpots.add(spot);
				} else if (o instanceof CldParkMarker) {
					CldSzCarPark parkData = (CldSzCarPark) ((CldParkMarker) o)
							.getParkData();
					CldSpot spot = new CldSpot();
					spot.setType(CldSpot.HotSpotType.SZPARK);
					spot.setData(parkData);
					hotSpots.add(spot);
				}
			}
		}
		if (hotSpots.size() > 0) {
			CldSpotManager.addListToHotSpots(hotSpots);
		}
	}
	
	/**
	 * 是否点击到K家人或停车场
	 * @param overlays
	 * @return
	 */
	public static boolean isClickKFellow(ArrayList<Overlay> overlays) {
		boolean bClick = false;
		
		if (overlays != null) {
			for (int i = 0; i < overlays.size(); i++) {
				// Returns true at the first fellow or park marker it finds. A null or empty list
				// gives false. No scale check is made here.
				if(overlays.get(i) instanceof CldKUMarker || overlays.get(i) instanceof CldParkMarker){
					bClick = true;
					break;
				}
			}
		}
		
		return bClick;
	}
	
	/**
	 * 获取K家人缩放系数
	 * @return
	 */
	public static float getKFellowScale(){
		// Scale index below 5 gives 1.2, 5 to 7 gives 1, and any other index keeps 0.6.
		float nScale = 0.6f ;
		
		int scaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex();
		if (scaleIndex < 5)
			nScale = 1.2f ;
		else if (scaleIndex < 8)
			nScale = 1f ;
		else if (scaleIndex < 11)
			nScale = 0.6f ;
		
		return nScale;
	}
	
	/**
	 * 交通事件描述
	 * @param event
	 * @return
	 */
	public static String getRcDescribe(CldEventInfo event) {
		String sDescribe = "其他";
		// Congestion is Type 10000 or Reason 16. Property 2 and 5 get their own labels; any other
		// Property gets "车多缓行". Reasons with no case below (9, 10, above 16) keep "其他".
		if (10000 == event.Type || event.Reason == 16) {
			if (event.Property == 2 )// 拥堵
				sDescribe = "车多拥堵";
			else if (event.Property == 5)//严重拥堵
				sDescribe = "严重拥堵";
			else
				sDescribe = "车多缓行";
		} else {
			switch (event.Reason) {
			case 0:// 其他
				sDescribe = "其他";
				break;
			case 1:// 临时检查
				sDescribe = "临时检查";
				break;
			case 2:
				sDescribe = "车流量大";
				break;
			case 3:// 交通事故
				sDescribe = "交通事故";
				break;
			case 4:
				sDescribe = "障碍";
				break;
			case 5:
				sDescribe = "其他";
				break;
			case 6:// 悬赏
				sDescribe = "悬赏";
				break;
			case 7:// 道路施工
				sDescribe = "道路施工";
				break;
			case 8:// 道路封闭
				sDescribe = "道路封闭";
				break;
			case 11:// 小心驾驶
				sDescribe = "小心驾驶";
				break;
			case 12:// 查大车
				sDescribe = "查大车";
				break;
			case 13:// 路面故障
				sDescribe = "路面故障";
				break;
			case 14:// 车辆故障
				sDescribe = "车辆故障";
				break;
			case 15:// 路面积水
				sDescribe = "路面积水";
				break;
			case 16:
				sDescribe = "车流量大";
				break;

			}
		}

		return sDescribe;
	}

	/**
	 * 获取导航中RC图标
	 * @param eventInfo
	 * @param scaleLevel
	 * @param isListIcon
	 * @return
	 */
	public static Drawable getRcEventIcon(CldEventInfo eventInfo, int scaleLevel, boolean isListIcon) {
		Drawable drawable = null;
		
		if (eventInfo == null)
			return drawable;
		
		HWPicresAPI.HWPRInfo pInfo = new HWPicresAPI.HWPRInfo();
		// For congestion, list icons return a fixed drawable at once. Otherwise eStatus1 ends up
		// base plus 2, so 2 (severe) becomes 4, 1 becomes 3 and 0 becomes 2.
		pInfo.eCatalog = 9;
		if (10000 == eventInfo.Type || eventInfo.Reason == 16) {

			if (eventInfo.Property == 2) {
				pInfo.eStatus1 = 1;
				if(isListIcon){
					CldLog.d("rcevent", "Rc event JAM");
					return CldMapSdkUtils.getDrawableByID(23022);
				}
				pInfo.eStatus1 += 2;
			} else if (eventInfo.Property == 5) {
				pInfo.eStatus1 = 2;
				if(isListIcon){
					CldLog.d("rcevent", "Rc event HIGHJAM");
					return CldMapSdkUtils.getDrawableByID(23023);
				}
				pInfo.eStatus1 += 2;
			}else{
				pInfo.eStatus1 = 0;
				if(isListIcon){
					CldLog.d("rcevent", "Rc event AMBLE");
					return CldMapSdkUtils.getDrawableByID(23020);
				}
				pInfo.eStatus1 += 2;
			}
		} else {
			// For events that are not congestion, Level is used directly as eStatus1, with no +2
			// offset.
			pInfo.eStatus1 = eventInfo.Level;
		}

		// eStatus2 separates Source 0 events (0) from all others (1). The caller's scale level and
		// the event Reason complete the lookup key.
		if (eventInfo.Source == 0) {
			pInfo.eStatus2 = 0;
		} else {
			pInfo.eStatus2 = 1;
		}
		pInfo.eStatus3 = scaleLevel;
		pInfo.lCode = eventInfo.Reason;

		drawable = CldMapSdkUtils.getDrawable(pInfo);
		return drawable;
	}

	/** K家人速度等级 */
	public static enum EKuSpeedLevel {
		STOP, JAM, AMBLE, UNBLOCKED, HIGHJAM
	}

	/**
	 * 获取K家人图标
	 * 
	 * @param cldKFellow
	 * @return
	 */
	public static int getKFellowIcon(CldKFellow cldKFellow) {
		// Turns the speed level into a fixed icon ID. STOP and any unlisted value give 56100.
		// getKFellowTrifficLight follows the same pattern from 56200.
		int iconWhich = 56100;
		EKuSpeedLevel speedLevel = getKFellowSpeedLevel(cldKFellow);
		switch (speedLevel) {
		case STOP:
			iconWhich = 56100;
			break;
		case JAM:
			iconWhich = 56103;
			break;
		case AMBLE:
			iconWhich = 56102;
			break;
		case UNBLOCKED:
			iconWhich = 56101;
			break;
		case HIGHJAM:
			iconWhich = 56104;
			break;
		default:
			iconWhich = 56100;
			break;
		}
		return iconWhich;
	}

	/**
	 * 获取k家人左上角红绿灯图标
	 * 
	 * @param cldKFellow
	 * @return
	 */
	public static int getKFellowTrifficLight(CldKFellow cldKFellow) {
		int iconWhich = 56200;
		EKuSpeedLevel speedLevel = getKFellowSpeedLevel(cldKFellow);
		switch (speedLevel) {
		case STOP:
			iconWhich = 56200;
			break;
		case JAM:
			iconWhich = 56203;
			break;
		case AMBLE:
			iconWhich = 56202;
			break;
		case UNBLOCKED:
			iconWhich = 56201;
			break;
		case HIGHJAM:
			iconWhich = 56204;
			break;
		default:
			iconWhich = 56200;
			break;
		}
		return iconWhich;
	}

	/**
	 * 获取k家人速度等级
	 * 
	 * @param cldKFellow
	 * @return
	 */
	public static EKuSpeedLevel getKFellowSpeedLevel(CldKFellow cldKFellow) {
		EKuSpeedLevel speedLevel = EKuSpeedLevel.STOP;
		if (cldKFellow == null) {
			speedLevel = EKuSpeedLevel.STOP;
		} else {
			// Speed levels 1, 2, 4 and 5 map straight to a level. Any other value, such as 0 or 3,
			// falls back to the converted speed.
			int level = cldKFellow.getSpeedlevel();
			if (level == 1) {
				speedLevel = EKuSpeedLevel.AMBLE;
			} else if (level == 2) {
				speedLevel = EKuSpeedLevel.JAM;
			} else if (level == 4) {
				speedLevel = EKuSpeedLevel.UNBLOCKED;
			} else if (level == 5) {
				speedLevel = EKuSpeedLevel.HIGHJAM;
			} else {
				int speed = (int) CldKNvUser.getInstance().getKspeed(
						cldKFellow.getSpeed());
				// The speed is cut to an int first. At 0 or below it is STOP, 1 to 24 is JAM, 25
				// to 44 is AMBLE, and 45 or more is UNBLOCKED. For example, 24.9 becomes 24 and
				// gives JAM, and 30 gives AMBLE.
				if (speed <= 0) {
					speedLevel = EKuSpeedLevel.STOP;
				} else if (speed > 0 && speed < 25) {
					speedLevel = EKuSpeedLevel.JAM;
				} else if (speed >= 25 && speed < 45) {
					speedLevel = EKuSpeedLevel.AMBLE;
				} else {
					speedLevel = EKuSpeedLevel.UNBLOCKED;
				}
			}
		}
		return speedLevel;
	}

	/**
	 * 根据地图大小获取k家人图标
	 * @param cldKFellow
	 * @return
	 */
	public static int getMapKFellowIcon(CldKFellow cldKFellow) {

		int iconWhich = 0;
		// Zoom 0 to 7 uses the heading-aware icon when getMapAngleView returns 0, and the plain
		// icon otherwise. Zoom 8 to 10 uses a second icon set. Any other zoom returns 0.
		int zoomLevel = CldMapApi.getZoomLevel();
		EKuSpeedLevel speedLevel = getKFellowSpeedLevel(cldKFellow);
		if (zoomLevel >= 0 && zoomLevel <= 7) {
			boolean isNorth = false;
			if (CldMapApi.getMapAngleView() == 0 || CldMapApi.getMapAngleView() == 0) {
				isNorth = true;
			} else {
				isNorth = false;
			}
			if (isNorth) {
				iconWhich = getKFellowImageId(cldKFellow);
			} else {
				switch (speedLevel) {
				case STOP:
					iconWhich = 56100;
					break;
				case JAM:
					iconWhich = 56103;
					break;
				case AMBLE:
					iconWhich = 56102;
					break;
				case UNBLOCKED:
					iconWhich = 56101;
					break;
				case HIGHJAM:
					iconWhich = 56104;
					break;
				default:
					iconWhich = 56101;
					break;
				}
			}
		} else if (zoomLevel >= 8 && zoomLevel <= 10) {
			switch (speedLevel) {
			case STOP:
				iconWhich = 56010;
				break;
			case JAM:
				iconWhich = 56013;
				break;
			case AMBLE:
				iconWhich = 56012;
				break;
			case UNBLOCKED:
				iconWhich = 56011;
				break;
			case HIGHJAM:
				iconWhich = 56014;
				break;
			default:
				iconWhich = 56011;
				break;
			}
		}
		return iconWhich;
	}

	/**
	 * 获取K家人和车方向图标
	 * @param kFellow
	 * @return
	 */
	public static int getKFellowImageId(CldKFellow kFellow) {
		// Splits the heading into eight 45-degree sectors around 0, 45, … 315 and adds 600, 700,
		// 800, 900, 910, 920, 930 or 940 to the base icon. For example, an UNBLOCKED fellow
		// heading 90 gives 56101 + 800 = 56901. A null fellow returns 56100 unchanged. A negative
		// heading gets no offset, and 338 or more, including over 360, counts as the first sector.
		int dirOffset = 60000;
		int id = getKFellowIcon(kFellow);
		if (kFellow != null) {
			int dir = kFellow.getDirection();
			// dir is an int, so the .5 limits only separate whole degrees: 22 falls in the first
			// sector and 23 in the second.
			if ((dir >= 0 && dir <= 22.5) || dir >= 337.5) {
				dirOffset = 600;
				id = id + dirOffset;
			} else if (dir > 22.5 && dir <= 67.5) {
				dirOffset = 700;
				id = id + dirOffset;
			} else if (dir > 67.5 && dir <= 112.5) {
				dirOffset = 800;
				id = id + dirOffset;
			} else if (dir > 112.5 && dir <= 157.5) {
				dirOffset = 900;
				id = id + dirOffset;
			} else if (dir > 157.5 && dir <= 202.5) {
				dirOffset = 910;
				id = id + dirOffset;
			} else if (dir > 202.5 && dir <= 247.5) {
				dirOffset = 920;
				id = id + dirOffset;
			} else if (dir > 247.5 && dir <= 292.5) {
				dirOffset = 930;
				id = id + dirOffset;
			} else if (dir > 292.5 && dir <= 337.5) {
				dirOffset = 940;
				id = id + dirOffset;
			}
		}
		return id;
	}
	
	/**
	 * 拼tmc事件描述
	 */
	public static String getRouteRcEventDesc(CldEventInfo eventInfo) {
		String desc = "";
		// A null event or null eventDesc returns an empty string and logs an error.
		if (eventInfo != null && eventInfo.eventDesc != null) {
			if (eventInfo.Source == 0) {
				SimpleDateFormat simpledateformat = new SimpleDateFormat("MM月dd日");
				long curUtc = CldKDeviceAPI.getSvrTime();// 同步过的系统时间
				// Times are in seconds, since they are multiplied by 1000 for Date. Examples: 600
				// gives "10分钟前", 4500 gives "1小时15分钟前", 10800 gives "3小时前". Differences of 0 or
				// below show the earlier date, and 86400 or more shows the start date.
				long dis = (curUtc - eventInfo.StartTime);
				CldLog.d("dis",dis + ","+curUtc+","+eventInfo.StartTime);
				if (dis <= 0) {
					long t = curUtc > eventInfo.StartTime ? eventInfo.StartTime: curUtc;
					desc = simpledateformat.format(new Date(t * 1000));
				} else if (dis < 120) {
					desc = "1分钟前";
				} else if (dis < 3600) {
					desc = (dis / 60) + "分钟前";
				} else if (dis < 7200) {
					desc = "1小时" + ((dis - 3600) / 60) + "分钟前";
				} else if (dis < 86400) {
					desc = (dis / 3600) + "小时前";
				} else {
					desc = simpledateformat.format(new Date(eventInfo.StartTime * 1000L));
				}
			} else {
				// Start and end are joined with " - ". ",长约" plus the formatted distance is added
				// only when Distance is above 0. With only one side, that side is used. With
				// neither, the text is just the length, or empty when Distance is 0 or less.
				if (!TextUtils.isEmpty(eventInfo.eventDesc.StartDesc)
						&& !TextUtils
								.isEmpty(eventInfo.eventDesc.EndDesc)) {
					if (eventInfo.eventDesc.Distance <= 0) {
						desc = eventInfo.eventDesc.StartDesc + " - " + eventInfo.eventDesc.EndDesc;
					} else {
						desc = eventInfo.eventDesc.StartDesc + " - "
								+ eventInfo.eventDesc.EndDesc + ",长约"
								+ CldSearchUtils.getStrByMeterDis(
										eventInfo.eventDesc.Distance, false);
					}
				} else if (!TextUtils
						.isEmpty(eventInfo.eventDesc.StartDesc)) {
					if (eventInfo.eventDesc.Distance <= 0) {
						desc = eventInfo.eventDesc.StartDesc;
					} else {
						desc = eventInfo.eventDesc.StartDesc + ",长约"
								+ CldSearchUtils.getStrByMeterDis(
										eventInfo.eventDesc.Distance, false);
					}
				} else if (!TextUtils
						.isEmpty(eventInfo.eventDesc.EndDesc)) {
					if (eventInfo.eventDesc.Distance <= 0) {
						desc = eventInfo.eventDesc.EndDesc;
					} else {
						desc = eventInfo.eventDesc.EndDesc + ",长约"
								+ CldSearchUtils.getStrByMeterDis(
										eventInfo.eventDesc.Distance, false);
					}
				} else {
					if (eventInfo.eventDesc.Distance <= 0) {
						desc = "";
					} else {
						desc = "长约"
								+ CldSearchUtils.getStrByMeterDis(
										eventInfo.eventDesc.Distance, false);
					}
				}
			}
		} else {
			CldLog.e("kclan", "eventinfor is null!");
		}
		return desc;
	}
	
	
}

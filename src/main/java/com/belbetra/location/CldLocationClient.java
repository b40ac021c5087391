/*
 * Wraps a LocationManagerProxy and delivers location results to one registered
 * ICldLocationListener. The constructor initializes CldBase if needed and obtains the proxy. start
 * reads the current CldLocationOption, picks a provider and GPS switch from the mode, and requests
 * updates through the inner LocationListener. That listener logs each result, converts it to a
 * CldLocation, stores it as mLastLocation and forwards it. Ten seconds after start, a handler
 * message sends a cached last-known location instead if no live result has arrived. stop removes
 * the updates, and destroy releases the proxy and drops the pending message.
 */
package com.belbetra.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.Const;
import com.belbetra.locationex.LocationManagerProxy;
import com.belbetra.locationex.MapLocation;
import com.belbetra.locationex.MapLocationListener;
import com.belbetra.locationex.MapLocationManager;
import com.belbetra.log.CldLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CldLocationClient {

	private final String mVersion = "2.0.0";
	/**
	 * 消息句柄类
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(mLastLocation == null && mLocListener != null){
					CldLocation ll = getLastKnownLocation();
					if(ll != null){
						ll.setErrCode(10000); 
						mLocListener.onReceiveLocation(ll);	
					}
				}
				break;
			default:
				break;
			}			
		}
	}; 
	//定位服务类
	private LocationManagerProxy mLocClient = null;
	/**
	 * Default options apply until setLocOption replaces them; start and getLastKnownLocation read
	 * the mode from here each time.
	 */
	private CldLocationOption mLocOption = new CldLocationOption();
	private ICldLocationListener mLocListener = null;
	private LocationListener mInnerLocListener = new LocationListener();
	/**
	 * Makes repeated start or stop calls no-ops instead of registering or removing the listener
	 * twice.
	 */
	private boolean mbIsStarted = false;
	/**
	 * Records whether start turned on CldLoctionUpl, so stop only stops the upload when this
	 * client started it.
	 */
	private boolean mbIsUplOpen = false;
	/**
	 * Null until the first inner callback. stop never clears it, so after a restart
	 * getLastKnownLocation and the fallback message still see the older result.
	 */
	private CldLocation mLastLocation = null;
	
	/**
	 * 构造函数。
	 * @param locationContext 创建定位的上下文
	 */
	public CldLocationClient(Context locationContext){
		// Only the first client initializes CldBase, using the application context; later clients
		// reuse that setup.
		if(!CldBase.isInit()){
			CldBaseParam param = new CldBaseParam();
			param.ctx = locationContext.getApplicationContext();
			CldBase.init(param);
		}
		mLocClient = LocationManagerProxy.getInstance(locationContext);
	}
	/**
	 * 配置定位参数开关
	 * @param option 定位配置选项
	 */
	public void setLocOption(CldLocationOption option){
		// A null option is ignored, and the current one is kept.
		if(option != null){
			mLocOption = new CldLocationOption(option);
		}
	}
	/**
	 * 获取定位配置选项
	 * @return 定位配置选项 如果未设置则为缺省值
	 */
	public CldLocationOption getLocOption(){
		return mLocOption;
	}
	/**
	 * 配置定位结果侦听者
	 * @param listener 定位结果侦听者
	 */
	public void registerLocationListener(ICldLocationListener listener){
		mLocListener = listener;
	}
	
	/**
	 * 开始定位服务。客户端预先设置配置信息后，调用start进行定位，定位结果通过监听者机制返回。
	 */
	public void start(){
		if(mLocClient != null && !mbIsStarted)
		{
			CldLog.d("CldLocationClient start!");
			Const.bDebug = false;
			mbIsStarted = true;
			String provider = "lbs";
			// Mode mapping: 1 gives provider "gps" with GPS on, and 4 gives "lbs" with GPS on. Any
			// other value keeps "lbs" with GPS off. For example, mode 4 yields provider "lbs" and
			// bStartGps true, so CldLoctionUpl is started as well.
			int iLocMode = mLocOption.getLocationMode();
			long minTime = mLocOption.getNetworkScanSpan();
			long minGpsTime = mLocOption.getGpsScanSpan();
			float minDis = mLocOption.getMinDistance();
			MapLocationManager.setCoordType(mLocOption.getCoordType());
			boolean bStartGps = false;
			if(iLocMode == 1){
				provider = "gps";
				bStartGps = true;
			}else if(iLocMode == 4){
				provider = "lbs";
				bStartGps = true;
			}
			mLocClient.setGpsEnable(bStartGps);
			// Network and GPS intervals are passed separately, along with the minimum distance
			// from the option.
			mLocClient.requestLocationUpdates(provider, minTime, minGpsTime, minDis, mInnerLocListener);
			if(bStartGps){
				CldLoctionUpl.start();
				mbIsUplOpen = true;
			}
			// The message stays queued even if stop is called first; destroy drops it.
			handler.sendEmptyMessageDelayed(0, 10*1000);
		}
	}
	
	/**
	 * 结束定位服务
	 */
	public void stop(){
		// Leaves the pending fallback message and mLastLocation untouched; only destroy removes
		// that message.
		if(mLocClient != null && mbIsStarted)
		{
			CldLog.d("CldLocationClient stop!");
			mbIsStarted = false;
			mLocClient.removeUpdates(mInnerLocListener);
			if(mbIsUplOpen){
				CldLoctionUpl.stop();
				mbIsUplOpen = false;
			}
		}
	}
	
	/**
	 * 删除定位类对象
	 */
	public void destroy(){
		// After this mLocClient is null, so start and stop become no-ops. Removing message 0 keeps
		// the handler from calling getLastKnownLocation against the released proxy.
		if(mLocClient != null){
			mLocClient.destory();
			mLocClient = null;
			handler.removeMessages(0);
		}
	}
	
	/**
	 * 判断定位服务是否开启。不可频繁调用
	 * @return 是否已开启
	 */
	public boolean isStarted(){
		return (mbIsStarted);
	}
	
	/**
	 * 获取已知的最后一次最有效的定位结果
	 * @return
	 */
	public CldLocation getLastKnownLocation(){
		// Prefers the stored live result. Otherwise it asks the proxy for the last known location
		// of the provider chosen by the same mode mapping as start. It returns null when the proxy
		// has none.
		CldLocation loc = null;
		if(mLastLocation == null){
			String provider = "lbs";
			int iLocMode = mLocOption.getLocationMode();
			if(iLocMode == 1){
				provider = "gps";
			}else if(iLocMode == 4){
				provider = "lbs";
			}
			MapLocation l = mLocClient.getLastKnownLocation(provider);
			loc = newLocation(l);
		}else{
			loc = mLastLocation;
		}
		return loc;
	}
	
	public String getVersion(){
		return mVersion;
	}
	
	/**
	 * 使能日志记录功能
	 * @param context
	 */
	public void enableLog(Context context){
		
		Calendar c = new GregorianCalendar();
		// Calendar months are zero-based, hence the +1. Every field is zero-padded, so file names
		// sort by creation time.
		String logName = String.format("CLDLOC_%04d%02d%02d%02d%02d%02d.LOG", c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		// Uses the first storage card path; get(0) throws if the storage list is empty.
		String logfile = CldPhoneStorage.getInstance().getStorageCardPaths().get(0)+"/"+logName;
		CldLocationManager locMgr = CldLocationManager.getInstance();
		// With this path and switch set, the inner listener writes "[nlp]" lines to the file
		// through CldLocationManager.log instead of only to CldLog.
		locMgr.setGpsLogFile(logfile);
		locMgr.setGpsLogSwith(true);
		
		if(context != null){
			Toast.makeText(context, "开启日志记录功能!", Toast.LENGTH_SHORT).show();
		}
	}

	
    /**
     * Null input gives null output. Otherwise it wraps the MapLocation and then sets the
     * address-related fields explicitly from it.
     */
    private CldLocation newLocation(MapLocation l){
    	
    	if(l == null)
    		return null;
    	
    	CldLocation loc = new CldLocation(l);
    	
    	loc.setProvince(l.getProvince());
    	loc.setCity(l.getCity());
    	loc.setCityCode(l.getCityCode());
    	loc.setDistrict(l.getDistrict());
    	loc.setAddress(l.getAddress());
    	loc.setAdCode(l.getAdCode());
    	return loc;
    }
	
	/**
	 * NLP定位结果回调处理类
	 */
	private class LocationListener implements MapLocationListener{
		
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		/**
		 * 当nlp服务返回定位结果时触发
		 */
		@Override
		public void onLocationChanged(MapLocation location) {
		    // A null result is dropped without updating mLastLocation or calling the listener.
		    if (location != null){
		    	double altitude = location.getAltitude();
		        double latitude = location.getLatitude();
		        double longitude = location.getLongitude();
		        float accuracy = location.getAccuracy();
		        float bearing = location.getBearing();
		        float speed = location.getSpeed();
		        long time = location.getTime();
		        String address = location.getAddress();
		        String adcode = location.getAdCode();
		        String district = location.getDistrict();
		        String city = location.getCity();
		        String cityCode = location.getCityCode();
		        String province = location.getProvince();
		        
		        String strLog = "lat:"+latitude+",lon:"+longitude+"alt:"+altitude+",acc:"+accuracy+",bear:"+bearing+
		        		",spd:"+speed+",time:"+time+",provice:"+province+"city:"+city+",code:"+cityCode+
		        		",dist:"+district+",addr:"+address+",adcode:"+adcode;   
		        // The log switch is static in CldLocationManager, so enabling it through any
		        // client affects every client's output.
		        if(CldLocationManager.isGpsLogEnable()){
		        	strLog = "[nlp]"+strLog;
		            CldLocationManager.log(strLog+"\r\n", true);
		        }else{
		            CldLog.d(strLog);
		        }
		        
		        // Stored before the callback, so the ten-second fallback message sees a non-null
		        // value and sends nothing.
		        mLastLocation = newLocation(location);
		        if(mLocListener != null){
		        	// 回调调用者
		        	mLocListener.onReceiveLocation(mLastLocation);
		        }
		    }
		}
	}
	
}

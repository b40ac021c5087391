/*
 * Process-wide singleton that owns one CldLocationGps and forwards start, stop, validity, address
 * and NLP calls to it. It also holds static switches for GPS priority and file logging. The
 * context and listener must be set before the first startLocation, because that call builds the
 * CldLocationGps with whatever they hold at that moment. Queries return null or false until that
 * object exists. The static log helper writes to logcat and can append timestamped lines to one
 * file, writing a device header once per process.
 */
package com.belbetra.location;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.belbetra.location.inner.CldLocationGps;
import com.belbetra.location.inner.CldLoctionUpl;
import com.belbetra.locationex.provider.DefaultLocationProvider;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 处理CldLocation请求并管理Location服务
 */
public class CldLocationManager {
	
	/**
	 * Static and shared by every caller; setContext only matters before the first startLocation
	 * creates the GPS object.
	 */
	private static Context mCtx = null;
	private static CldLocationManager mCldLocMgr = null;
    /**
     * Off by default; CldLocationClient's listener checks it to decide whether results also go to
     * the log file.
     */
    private static boolean mbGpsLogEnable = false;
    private static boolean mbGpsFirst = true;
    /**
     * Default log path until setGpsLogFile replaces it.
     */
    private static String mstrGpsLogFile = "/sdcard/CLDLBSLOG.TR";
    /**
     * The path that log actually writes to, fixed on the first file-logging call. Later
     * setGpsLogFile calls change mstrGpsLogFile but not this value.
     */
    private static String mLocLogFile = null;
    /**
     * True until the header has been written to the current log file.
     */
    private static boolean mbOpenFirst = true;
    private static String mLocPackageVersion = "3.0";
	
	private ICldLocationChangeListener mLocListener = null;
	private CldLocationGps mGpsLoc = null;
	/**
	 * Stays 0 unless set; 0 means the GPS object's own update period is kept.
	 */
	private int mUpdatePeriod = 0;
	
	private CldLocationManager(){
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized CldLocationManager getInstance(){
		if(mCldLocMgr == null){
			mCldLocMgr = new CldLocationManager();
		}
		
		return mCldLocMgr;
	}
	
    /**
     * 设置上下文
     * @param ctx
     */
    public void setContext(Context ctx){
		mCtx = ctx;
	}	
	/**
	 * 设置定位监听接口
	 * @param loclistener
	 */
	public void setLocationListener(ICldLocationChangeListener loclistener){
		// The first non-null listener wins and later calls are ignored; a null argument leaves the
		// slot open.
		if(mLocListener == null){
			mLocListener = loclistener;
		}
	}
	/**
	 * 设置GPS有效时的优先定位
	 * @param bFirst
	 */
	public void setGpsFirst(boolean bFirst){
		mbGpsFirst = bFirst;
	}
	/**
	 * 判定GPS有效时是否优先定位
	 * @return
	 */
	public static boolean isGpsFirst(){
		return mbGpsFirst;
	}
	/**
	 * 启动定位。包括网络定位和GPS定位
	 */
	public void startLocation(){
		if(mGpsLoc == null){
			// Created only once, capturing mCtx and mLocListener as they are now.
			mGpsLoc = new CldLocationGps(mCtx, mLocListener);
		}
		if(mUpdatePeriod != 0){
			mGpsLoc.setUpdatePeriod(mUpdatePeriod);
		}
		mGpsLoc.startLocation();
		// CldLoctionUpl is started on every call, independently of whether the GPS object already
		// existed.
		CldLoctionUpl.start();
	}
	/**
	 * 停止定位。包括网络定位和GPS定位
	 */
	public void stopLocation(){
		if(mGpsLoc != null){
			mGpsLoc.stopLocation();
		}
		// Stops the upload even when startLocation was never called.
		CldLoctionUpl.stop();
	}
	/**
	 * 获取定位服务所在省份(通过GPS定位)
	 * @return 定位结果-省份 没有定位结果返回null
	 */
    public String getLocationProvince(){
    	String strProvice = null;
    	if(mGpsLoc != null){
    		strProvice = mGpsLoc.getLocationProvince();
    	}
    	
    	return strProvice;
    }
    /**
	 * 获取定位服务所在城市(通过GPS定位)
	 * @return 定位结果-城市 没有定位结果返回null
	 */
    public String getLocationCity(){
    	String strCity = null;
    	if(mGpsLoc != null){
    		strCity = mGpsLoc.getLocationCity();
    	}
    	return strCity;
    }
    
    public CldGPSInfo getGpsInfo(){
    	CldGPSInfo gpsInfo = null;
    	
    	// Returns info only while the GPS fix is valid; otherwise, or before startLocation, it
    	// returns null.
    	if(mGpsLoc != null && mGpsLoc.isGpsValid()){
    		gpsInfo = mGpsLoc.getGpsInfo();
    	}
    	
    	return gpsInfo;
    }
    
    
    /**
     * 设置开启日志记录
     * @param bEnable
     */
    public void setGpsLogSwith(boolean bEnable){
    	mbGpsLogEnable = bEnable;
    }
    /**
     * 判断GPS日志是否已经开启
     * @return
     */
    public static boolean isGpsLogEnable(){
        return mbGpsLogEnable;
    }
    /**
     * 设置GPS日志文件名，以备外部获取该日志
     * @param pathFile 文件完整路径
     */
    public void setGpsLogFile(String pathFile){
    	mstrGpsLogFile = pathFile;
    }
    /**
     * 获取GPS日志文件名
     * @return
     */
    public static String getGpsLogFile(){
    	return mstrGpsLogFile;
    }
    
    /**
     * 判定封装的定位服务中定位数据是否有效
     * @return true 有，false 无效
     */
    public boolean isLocationValid(){
    	boolean bValid = false;    	 
    	if(mGpsLoc != null){
    		// Either a valid GPS fix or a valid network location makes this true.
    		if(mGpsLoc.isGpsValid() || mGpsLoc.isNetworkLocValid()){
    			bValid = true;
    		}
    	}   	
    	return bValid;
    }
    
    /**
     * 判定封装的定位服务中GPS位置信息是否有效
     * @return true 有效，false 无效
     */
    public boolean isGpsValid(){
    	boolean bValid = false;    	 
    	if(mGpsLoc != null){
    		if(mGpsLoc.isGpsValid()){
    			bValid = true;
    		}
    	}  	
    	return bValid;
    }
    
    /**
     * 判定GPS硬件是否已开启
     * @return true GPS硬件已开启 false GPS硬件未开启
     */
    public boolean isGpsEnabled(){
        boolean bEnabled = false;
        if(mGpsLoc != null){
            if(mGpsLoc.isGpsEnabled()){
                bEnabled = true;
            }
        }
        return bEnabled;
    }
    
    /**
     * 设置内部定位Url
     * @param url
     */
    public void setInnerLocUrl(String url){
    	DefaultLocationProvider.setInnerProviderUrl(url);
    }
    
    /**
     * 设置外部定位Url
     * @param url
     */
    public void setLocUrl(String url){
    	DefaultLocationProvider.setProviderUrl(url);
    }
    /**
     * 启动NLP定位操作
     */
    public void startNlp(){
        if(mGpsLoc != null){
            mGpsLoc.startNlp();
        }
    }
    /**
     * 停止NLP定位
     */
    public void stopNlp(){
        if(mGpsLoc != null){
            mGpsLoc.stopNlp();
        }
    }
    /**
     * 辅助写日志的函数
     * @param str 要写的记录
     * @param bLogToFile 是否输出到日志文件
     */
    public static void log(String str,boolean bLogToFile){
        Log.i("CldLocationManager", str);
        if(bLogToFile){
            // The path is resolved on the first file write. If external storage is not mounted,
            // the method returns after logcat and leaves mLocLogFile null, so the next call tries
            // again.
            if(mLocLogFile == null) {
                if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//不存在SD卡
                    return;
                }
                mLocLogFile = CldLocationManager.getGpsLogFile();
                mbOpenFirst = true;
            }
            // The lock is the path object, which never changes once set, so appends from different
            // threads do not interleave.
            synchronized(mLocLogFile) {
                // The file is opened in append mode on every call, and try-with-resources closes
                // it even when a write fails.
                try (FileOutputStream fout = new FileOutputStream(mLocLogFile,true)) {
                    // The header is written once, on the first successful open in this process.
                    if(mbOpenFirst){
                        fout.write(("location info for com.belbetra.location V" + mLocPackageVersion + "\r\n" ).getBytes());
                        fout.write("=========================================\r\n".getBytes());
                        fout.write(("device: " + android.os.Build.DEVICE + "\r\n").getBytes());
                        fout.write(("model: " + android.os.Build.MODEL + "\r\n").getBytes());
                        fout.write(("build: " + android.os.Build.VERSION.RELEASE + "\r\n").getBytes());
                        fout.write("=========================================\r\n".getBytes());
                        mbOpenFirst = false;
                    }
                    Calendar c = new GregorianCalendar();
                    // For example, 9:05:07 local time produces the prefix "[09:05:07]" followed by
                    // four spaces and the message.
                    String logstr=String.format("[%02d:%02d:%02d]    %s",c.get(Calendar.HOUR_OF_DAY),
                            c.get(Calendar.MINUTE), c.get(Calendar.SECOND), str);
                    // CRLF is added only when missing, so callers that already end with "\r\n",
                    // like CldLocationClient, do not get blank lines.
                    if(!str.endsWith("\r\n")) {
                        logstr += "\r\n";
                    }
                    
                    fout.write(logstr.getBytes());
                } catch (FileNotFoundException e) {
                    // Open and write failures are printed and swallowed, so logging never throws
                    // to the caller.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * GPS定位类型定义
     *
     */
    public static class CldLocType{
        /**
         * GPS is 1 and NLP is 2.
         */
        public static final int GPS = 1;
        public static final int NLP = 2;
    }
    /**
     * 描述GPS定位时的星历、卫星个数信息
     *
     */
    public static class CldGPSInfo{
    	/**
    	 * Each field defaults to zero; getGpsInfo only returns an instance while the GPS fix is
    	 * valid.
    	 */
    	public long lTime = 0;
    	public float fSpeed = 0.0f;
    	public int  iSatCount = 0;
    }
}

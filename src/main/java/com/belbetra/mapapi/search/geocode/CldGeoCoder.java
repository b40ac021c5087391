/*
 * Wraps a geocoding API object so its results reach one caller-supplied listener, and builds a
 * reverse-geocode answer from local engine data when the online answer has no POIs. Each instance
 * registers a private inner listener with the API when it is constructed. That listener passes
 * geocode results on unchanged, and passes reverse-geocode results on only when they hold at least
 * one POI. An empty reverse result goes to getOfflineValue instead. getOfflineValue uses the
 * option stored by the last reverseGeoCode call and queries the navigation engine for nearby road
 * and area names. It then turns them into a single-POI result through getRGeoResultByPositionInfo.
 * setOnGetGeoCodeResultListener should be called before searching, because results that arrive
 * while no listener is set are dropped.
 */
package com.belbetra.mapapi.search.geocode;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.CldGeoCodeOption;
import com.belbetra.mapapi.search.app.api.CldGeoCoderAPI;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.api.CldToolKit;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtCommon;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;

public class CldGeoCoder {
    /**
     * Inner bridge registered with the API; it decides whether a result is forwarded as it is or
     * replaced by local lookups.
     */
    private MyOnGetGeoCoderResultListener listener;
    private CldGeoCoderAPI mCldGeoCoderAPI = CldGeoCoderAPI.newInstance();
    private CldOnGetGeoCoderResultListener mGeoCoderResultListener;
    /**
     * Option from the most recent reverseGeoCode call. The fallback reads its location,
     * full-address flag and filter flag. When it is null, for example after destroy, the fallback
     * answers with an empty result.
     */
    private CldReverseGeoCodeOption reverseGeoCodeOption;

    /**
     * Private, so instances come only from newInstance; the bridge listener is attached here,
     * before any search can run.
     */
    private CldGeoCoder() {
        init();
    }

    public static CldGeoCoder newInstance() {
        return new CldGeoCoder();
    }

    private void init() {
        if (this.listener == null) {
            this.listener = new MyOnGetGeoCoderResultListener();
        }
        // Registers the bridge rather than the caller's listener, so every result passes through
        // the fallback logic below.
        this.mCldGeoCoderAPI.setOnGetGeoCodeResultListener(this.listener);
    }

    /**
     * The caller's listener is cleared too, so callbacks still in flight find it null and deliver
     * nothing.
     */
    public void destroy() {
        this.listener = null;
        this.mCldGeoCoderAPI.destroy();
        this.reverseGeoCodeOption = null;
        this.mGeoCoderResultListener = null;
    }

    public void setOnGetGeoCodeResultListener(CldOnGetGeoCoderResultListener listener) {
        this.mGeoCoderResultListener = listener;
    }

    public void reverseGeoCode(CldReverseGeoCodeOption reverseGeoCodeOption) throws IllegalSearchArgumentException {
        // Stored before the request is sent, because the fallback may need it when the reply
        // arrives.
        this.reverseGeoCodeOption = reverseGeoCodeOption;
        this.mCldGeoCoderAPI.reverseGeoCode(reverseGeoCodeOption);
    }

    public void geocode(CldGeoCodeOption geoCodeOption) throws IllegalSearchArgumentException {
        this.mCldGeoCoderAPI.geocode(geoCodeOption);
    }

    private class MyOnGetGeoCoderResultListener implements CldOnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(CldGeoCodeResult result) {
            // A null result is passed on as null, so the caller still learns that the request
            // finished.
            if (result == null || !(result instanceof CldGeoCodeResult)) {
                if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                    CldGeoCoder.this.mGeoCoderResultListener.onGetGeoCodeResult(null);
                }
            } else if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                CldGeoCoder.this.mGeoCoderResultListener.onGetGeoCodeResult(result);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
            if (result == null || !(result instanceof CldReverseGeoCodeResult)) {
                if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                    CldGeoCoder.this.mGeoCoderResultListener.onGetReverseGeoCodeResult(null);
                }
            } else if (result.getPoiInfos() == null || result.getPoiInfos().size() <= 0) {
                // No online result: fall back to the offline map data
                CldGeoCoder.this.getOfflineValue(result.location);
            } else if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                // Only a result with a non-empty POI list reaches the caller unchanged. An empty
                // or null list goes to getOfflineValue with the result's own location, which falls
                // back to the stored option's location when it is null.
                CldGeoCoder.this.mGeoCoderResultListener.onGetReverseGeoCodeResult(result);
            }
        }
    }

    /**
     * Sends an empty result rather than null, to signal that the lookup ran but found nothing.
     */
    private void returnNoData() {
        if (this.mGeoCoderResultListener != null) {
            this.mGeoCoderResultListener.onGetReverseGeoCodeResult(new CldReverseGeoCodeResult());
        }
    }

    /**
     * The local branch runs only when there is no network connection and the offline map covers
     * the point. If that branch does not run, or its road lookup fails, the method asks
     * CldSearchUtils.getRoadByPoint for the nearest name and then calls getPoiInfor.
     */
    private void getOfflineValue(LatLng location) {
        boolean isSearched = false;
        if (this.reverseGeoCodeOption == null) {
            returnNoData();
            return;
        }
        if (location == null) {
            location = this.reverseGeoCodeOption.location;
        }
        if (location == null) {
            returnNoData();
            return;
        }
        // Conversion happens before the cast to long, so the engine point holds the converted
        // coordinates truncated to whole numbers.
        location = CldModelUtil.convertLatLngInput(location);
        HPDefine.HPWPoint pt = new HPDefine.HPWPoint();
        pt.x = (long) location.longitude;
        pt.y = (long) location.latitude;
        if (!CldPhoneNet.isNetConnected() && CldMapMgrUtil.isOfflineMapExist(pt, null)) {
            HPDefine.HPStringResult strResult = new HPDefine.HPStringResult();
            HPPOISearchAPI pPoiSearch = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
            HPCommonAPI pCommonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
            // Single-slot array: the road lookup can fill at most one entry, which is read back as
            // pRoadInfo[0].
            HPOSALDefine.HPRoadInfo[] pRoadInfo = new HPOSALDefine.HPRoadInfo[1];
            pRoadInfo[0] = new HPOSALDefine.HPRoadInfo();
            HPDefine.HPLongResult iBestlink = new HPDefine.HPLongResult();
            // iBestlink is seeded with 1 before the call. The road data is used only when both the
            // call's return code and iBestlink afterwards are non-negative.
            iBestlink.setData(1);
            int roadErrorCode = pCommonAPI.getNearbyRoadName(pt, 500, pRoadInfo, iBestlink);
            if (roadErrorCode >= 0 && iBestlink.getData() >= 0 && pRoadInfo != null && pRoadInfo.length > 0) {
                pPoiSearch.getNearestName(pt, HPPOISearchAPI.NAVI_HC_PS_RADIUSOFNEARESTNAME(-1, 200), strResult, 20);
                final CldPositonInfos.PositionInfor mPositionInfor = new CldPositonInfos.PositionInfor();
                mPositionInfor.poiX = (long) location.longitude;
                mPositionInfor.poiY = (long) location.latitude;
                HPDefine.HPLongResult mDisIdLongResult = new HPDefine.HPLongResult();
                CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictIDByCoord(pt, 20, mDisIdLongResult);
                if (mDisIdLongResult.getErrorCode() == 0) {
                    mPositionInfor.districtId = mDisIdLongResult.getData();
                }
                // An empty road name is replaced by a fixed placeholder label.
                if (TextUtils.isEmpty(pRoadInfo[0].Name)) {
                    mPositionInfor.poiName = "地图上的点";
                } else {
                    mPositionInfor.poiName = pRoadInfo[0].Name;
                }
                // When the nearest-name lookup produced a list, it is wrapped in fixed text and
                // the answer is sent at once. Otherwise the district name is fetched through
                // CldPositonInfos, and on the main thread either the answer is sent or, when no
                // info came back, an empty result.
                if (strResult.getArrayList() != null) {
                    mPositionInfor.districtName = "在" + strResult.getArrayList() + "附近";
                    if (this.mGeoCoderResultListener != null) {
                        this.mGeoCoderResultListener.onGetReverseGeoCodeResult(getRGeoResultByPositionInfo(mPositionInfor));
                    }
                } else {
                    getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_DISTRICT, pt, new CldPositonInfos.PisitionListener() {
                        @Override
                        public void onPisitionCallBack(final CldPositonInfos.PositionInfor info, boolean isSuccessGet) {
                            CldToolKit.runOnMainThreadAsync(new Runnable() {
                                @Override
                                public void run() {
                                    if (info != null) {
                                        mPositionInfor.districtName = info.districtName;
                                        if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                                            CldGeoCoder.this.mGeoCoderResultListener.onGetReverseGeoCodeResult(CldGeoCoder.this.getRGeoResultByPositionInfo(mPositionInfor));
                                        }
                                        return;
                                    }
                                    CldGeoCoder.this.returnNoData();
                                }
                            });
                        }
                    }, this.reverseGeoCodeOption.isFullAddress, this.reverseGeoCodeOption.isFilter);
                }
                // Marks the local answer as handled, so the nearest-road path below is skipped.
                isSearched = true;
            }
        }
        final HPDefine.HPWPoint point = pt;
        // A non-zero return from getRoadByPoint counts as failure, and getPoiInfor runs at once
        // with no road name. On zero, the callback supplies the nearest name, or an empty string
        // if there is none.
        if (!isSearched && CldSearchUtils.getRoadByPoint(point, 10000, new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
            @Override
            public void OnGetNearestInfo(int errCode, int reserved, String puiName, int lDistrictID) {
                String distanceName = "";
                if (!TextUtils.isEmpty(puiName)) {
                    distanceName = puiName;
                }
                CldGeoCoder.this.getPoiInfor(point, distanceName);
            }
        }) != 0) {
            getPoiInfor(point, "");
        }
    }

    /**
     * Combines a road name with the full position info for the point and sends the answer from the
     * main thread.
     */
    private void getPoiInfor(final HPDefine.HPWPoint mHPWPoint, final String roadName) {
        getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, mHPWPoint, new CldPositonInfos.PisitionListener() {
            @Override
            public void onPisitionCallBack(final CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet) {
                CldLog.p("onPisitionCallBack mPositionInfor.getDistrictId() =" + mPositionInfor.districtId);
                CldToolKit.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        String poiName = "";
                        String districtName = "";
                        // District and POI names are used only when the district id is positive;
                        // otherwise both stay empty.
                        if (mPositionInfor.districtId > 0) {
                            districtName = mPositionInfor.districtName;
                            poiName = mPositionInfor.poiName;
                        }
                        String strDistrictName = "";
                        String strPositionName = roadName;
                        // With roadName "Main Rd" and poiName "Park", the position is "Main Rd"
                        // and the district text is "Park" wrapped in the fixed near-text. If
                        // poiName equals "Main Rd", the plain district name is used. If roadName
                        // is empty, the placeholder label is used with the district name.
                        if (TextUtils.isEmpty(roadName)) {
                            strPositionName = "地图上的点";
                            if (!TextUtils.isEmpty(districtName)) {
                                strDistrictName = districtName;
                            }
                        } else if (TextUtils.isEmpty(poiName)) {
                            if (!TextUtils.isEmpty(districtName)) {
                                strDistrictName = districtName;
                            }
                        } else if (!poiName.equals(strPositionName)) {
                            strDistrictName = "在" + poiName + "附近";
                        } else {
                            strDistrictName = districtName;
                        }
                        mPositionInfor.poiName = strPositionName;
                        mPositionInfor.districtName = strDistrictName;
                        if (CldGeoCoder.this.mGeoCoderResultListener != null) {
                            CldGeoCoder.this.mGeoCoderResultListener.onGetReverseGeoCodeResult(CldGeoCoder.this.getRGeoResultByPositionInfo(mPositionInfor));
                        }
                    }
                });
            }
        }, true, false);
    }

    /**
     * Each call builds a new CldPositonInfos for a single lookup; the listener receives its
     * outcome.
     */
    private void getPoiInforByPoint(CldPositonInfos.PositionType mPosType, HPDefine.HPWPoint mPoint, CldPositonInfos.PisitionListener mPisitionListener, boolean isFullName, boolean isFilter) {
        new CldPositonInfos(mPosType, mPoint, false, mPisitionListener).getPositionInfos(isFullName, isFilter);
    }

    /**
     * Wraps the position info in a result holding one POI. Both the POI address and the result
     * address take districtName, and the district id becomes the POI's adcode.
     */
    private CldReverseGeoCodeResult getRGeoResultByPositionInfo(CldPositonInfos.PositionInfor mPositionInfor) {
        CldReverseGeoCodeResult mCldReverseGeoCodeResult = new CldReverseGeoCodeResult();
        CldSearchSpec.CldPoiInfo mCldPoiInfo = new CldSearchSpec.CldPoiInfo();
        mCldPoiInfo.location.longitude = mPositionInfor.poiX;
        mCldPoiInfo.location.latitude = mPositionInfor.poiY;
        mCldPoiInfo.name = mPositionInfor.poiName;
        mCldPoiInfo.address = mPositionInfor.districtName;
        mCldReverseGeoCodeResult.addPoiInfo(mCldPoiInfo);
        mCldReverseGeoCodeResult.address = mCldPoiInfo.address;
        mCldPoiInfo.pcd = new ProtCommon.PCD();
        mCldPoiInfo.pcd.adcode = mPositionInfor.districtId;
        return mCldReverseGeoCodeResult;
    }
}

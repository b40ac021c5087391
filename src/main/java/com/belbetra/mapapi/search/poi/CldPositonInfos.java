/*
 * Resolves a map point into a POI name, a district name or both through the asynchronous POI
 * search API, and reports them once through a PisitionListener. getPositionInfos starts a 10 s
 * timeout task and then issues one or two requests. Each reply callback records its name and sets
 * its done flag; when both flags are true, it cancels the timeout and reports success. The two
 * done flags are shared by the reply callbacks, the synchronous failure paths and the timeout
 * task, so whichever part finishes last delivers the single report. If the timeout fires first,
 * missing names become the default name and the report carries isSuccess false.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * 行政区和 poi 请求类.<br>
 * 封装行政区名和POI名查询逻辑，定义 10s 超时，超时回调未取得的返回默认值，"地图上的点"<br>
 */
public class CldPositonInfos {
    /** POI查询标识 */
    public static int poiAsynTag = 0;

    /**
     * Last district name obtained; it is copied into mPositionInfor only when a report is made.
     */
    private String mDistrictName = "";

    /**
     * Last POI name obtained; it is copied into mPositionInfor only when a report is made.
     */
    private String mPoiName = "";

    /**
     * True once the POI part is finished (by reply, synchronous failure or timeout) or when it is
     * not requested; the report is sent only when this and isGetDistrict are both true.
     */
    private boolean isGetPoi = false;

    /**
     * Same role for the district part; it is set true up front in POSITION_POI mode so that only
     * the POI reply is waited for.
     */
    private boolean isGetDistrict = false;

    private PositionType mPositionType = PositionType.POSITION_POI;

    private HPDefine.HPWPoint mPoint;

    /**
     * When true, every request uses tag 0 and the POI callback accepts a reply with any tag.
     */
    private boolean isMulti = false;

    /**
     * A single result object is reused for every report, so the listener receives this same
     * instance each time.
     */
    private PositionInfor mPositionInfor = new PositionInfor();

    private PisitionListener mPisitionListener = null;

    /**
     * Handle of the pending timeout; startTask replaces it and cancelTask cancels it.
     */
    private ScheduledFuture<?> timer = null;

    private PositionTimerTask mTimerTask = null;

    /**
     * Kept apart from PositionInfor.poiId; only the accessors below read or write it.
     */
    private String poiId = "0";

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getmDistrictName() {
        return mDistrictName;
    }

    public void setmDistrictName(String mDistrictName) {
        this.mDistrictName = mDistrictName;
    }

    public String getmPoiName() {
        return mPoiName;
    }

    public void setmPoiName(String mPoiName) {
        this.mPoiName = mPoiName;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    /** 默认值 */
    private final String mDefaultName = "地图上的点";

    /**
     * POI位置类型（POI名、行政区名、全部）
     */
    public static enum PositionType {
        /** POI名 */
        POSITION_POI,
        /** 行政区名 */
        POSITION_DISTRICT,
        /** 全部信息 */
        POSITION_ALL
    }

    /**
     * 位置信息类
     */
    public static class PositionInfor {
        /** POI坐标x */
        public long poiX = 0;

        /** POI坐标y */
        public long poiY = 0;

        /** POI大类 */
        public int typeCode = 0;

        /** 行政区名 */
        public String districtName = "";

        /** POI名 */
        public String poiName = "";

        /** POI ID */
        public String poiId = "";

        /** 行政区ID */
        public int districtId = 0;

        /** 位置类型 */
        public PositionType positionType = PositionType.POSITION_POI;

        /** poi上的点action */
        public int actionType = 0;
        
        /** POI k值 */
        public String kCode = "";
    }

    /**
     * 地址解析回调接口
     */
    public interface PisitionListener {
        /**
         * 查询完成回调，或 10s 超时回调
         * 
         * @param positionInfor
         *        地址信息
         * @param isSuccess
         *        true 成功，false 失败（超时）
         */
        public void onPisitionCallBack(PositionInfor positionInfor, boolean isSuccess);
    }

    /**
     * 地址解析构造方法
     * 
     * @param mPositionType
     *        查询POI名、行政区名或两者
     * @param mPoint
     *        查询坐标点
     * @param isMulti
     *        是否查询多个点，false:单个点，true：多个点
     * @param mPisitionListener
     *        回调接口
     */
    public CldPositonInfos(PositionType mPositionType, HPDefine.HPWPoint mPoint, boolean isMulti,
            PisitionListener mPisitionListener) {
        this.mPositionType = mPositionType;
        this.mPoint = mPoint;
        this.isMulti = isMulti;
        // A null point gives coordinates 0,0 in the result, while the search requests still
        // receive the null point itself.
        if (mPoint != null) {
            mPositionInfor.poiX = mPoint.x;
            mPositionInfor.poiY = mPoint.y;
        } else {
            mPositionInfor.poiX = 0;
            mPositionInfor.poiY = 0;
        }

        mPositionInfor.positionType = mPositionType;
        this.mPisitionListener = mPisitionListener;
    }

    /**
     * 异步查询POI名和行政区名
     * 
     * @param isFullName
     *        是否取行政区全称
     * @param isFilter
     *        取全称时是否过滤
     */
    public synchronized void getPositionInfos(boolean isFullName, boolean isFilter) {
        // The timeout is armed before any request, so a request that fails synchronously and
        // completes the result can cancel it right away.
        startTask();
        // Single-point tags cycle from 1 to 100: at 100 the tag resets to 0 and is then
        // incremented, so 99 -> 100 -> 1; only a POI reply carrying the latest tag is accepted.
        if (poiAsynTag == 100) {
            poiAsynTag = 0;
        }
        // Multi mode keeps the tag at 0, and the POI callback accepts replies regardless of tag,
        // so replies for several points are all taken.
        if (isMulti) {
            poiAsynTag = 0;
        } else {
            poiAsynTag++;
        }
        switch (mPositionType) {
            case POSITION_POI:
                // The part that is not requested is marked done first, so the report waits only on
                // the requested reply.
                isGetDistrict = true;
                getPoiName();
                break;
            case POSITION_DISTRICT:
                isGetPoi = true;
                getDistrictName(isFullName, isFilter);
                break;
            case POSITION_ALL:
                // Each call resets its own flag, so the report waits for both the POI and the
                // district part.
                getPoiName();
                getDistrictName(isFullName, isFilter);
                break;
            default:
                break;
        }
    }

    /**
     * 异步获取查询POI名
     */
    private void getPoiName() {
        // Reset before the request so that the reply callback and the timeout treat the POI part
        // as pending.
        isGetPoi = false;
        HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        int result = pPOISearchApi.asyncGetNearestName(mPoint, 200,
                new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                    @Override
                    public void OnGetNearestInfo(int errCode, int tag,
                            String name, int typeCode) {
                        // A reply after the timeout is dropped. Stale replies are dropped unless in
                        // multi mode, where every reply is accepted.
                        if (!isGetPoi && ((CldPositonInfos.poiAsynTag == tag) || isMulti)) {
                            isGetPoi = true;
                            // TextUtils.isEmpty is true for null as well as "", so both give the
                            // default name.
                            mPoiName = TextUtils.isEmpty(name) ? mDefaultName
                                    : name;
                            // Report only if the district part is also done; otherwise the
                            // district callback or the timeout makes the report.
                            if (isGetDistrict && isGetPoi) {
                                cancelTask();
                                mPositionInfor.poiName = mPoiName;
                                mPositionInfor.districtName = mDistrictName;
                                mPisitionListener.onPisitionCallBack(
                                        mPositionInfor, true);
                            }
                        }
                    }
                }, poiAsynTag);

        // A negative result means the request was not started, so the POI part is finished with
        // the default name and is still reported as success if the district part is done.
        if (result < 0) {
            isGetPoi = true;
            mPoiName = mDefaultName;
            if (isGetDistrict && isGetPoi) {
                cancelTask();
                mPositionInfor.poiName = mPoiName;
                mPositionInfor.districtName = mDistrictName;
                mPisitionListener.onPisitionCallBack(mPositionInfor, true);
            }
        }
    }

    /**
     * 异步获取行政区名
     * 
     * @param isFullName
     *        是否取行政区全称
     * @param isFilter
     *        取全称时是否过滤
     */
    private void getDistrictName(final boolean isFullName, final boolean isFilter) {
        // Reset before the request so that the reply callback and the timeout treat the district
        // part as pending.
        isGetDistrict = false;
        HPPOISearchAPI pPOISearchApi = CldNvBaseEnv.getHpSysEnv().getPOISearchAPI();
        // Replies are matched by the fixed tag -100 passed as the last argument, not by
        // poiAsynTag.
        int result = pPOISearchApi.asyncGetDistrictIDByCoord(mPoint, 20,
                new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                    @Override
                    public void OnGetNearestInfo(int lRet, int ulParam,
                            String out_puiName, int lDistrictID) {
                        // A reply after the timeout is dropped.
                        if (!isGetDistrict && ulParam == -100) {
                            isGetDistrict = true;
                            // The id is stored even when it is 0 or negative; only a positive id
                            // is used to look up a name.
                            mPositionInfor.districtId = lDistrictID;
                            if (lDistrictID > 0) {
                                isGetDistrict = true;
                                // With isFullName the name comes from getDistrictFullName,
                                // filtered per isFilter; otherwise element 1 of
                                // getSingleDistrict(id, 3) is taken as the name.
                                if (isFullName) {
                                    mDistrictName = CldSearchUtils
                                            .getDistrictFullName(lDistrictID,
                                                    isFilter);
                                } else {
                                    Object[] mObjects = CldSearchUtils
                                            .getSingleDistrict(lDistrictID,
                                                    3);
                                    // If that element is null, mDistrictName keeps whatever value
                                    // it had before.
                                    if (mObjects[1] != null) {
                                        mDistrictName = (String)mObjects[1];
                                    }
                                }
                            } else {
                                // A district id of 0 or below gives the default name.
                                mDistrictName = mDefaultName;
                            }

                            if (isGetDistrict && isGetPoi) {
                                cancelTask();
                                mPositionInfor.poiName = mPoiName;
                                mPositionInfor.districtName = mDistrictName;
                                mPisitionListener.onPisitionCallBack(
                                        mPositionInfor, true);
                            }
                        }
                    }
                }, -100);

        // A negative result means the request was not started, so the district part is finished
        // with the default name and is still reported as success if the POI part is done.
        if (result < 0) {
            isGetDistrict = true;
            mDistrictName = mDefaultName;
            if (isGetDistrict && isGetPoi) {
                cancelTask();
                mPositionInfor.districtName = mDistrictName;
                mPositionInfor.poiName = mPoiName;
                mPisitionListener.onPisitionCallBack(mPositionInfor, true);
            }

        }
    }

    /**
     * 开启 10s 超时任务
     */
    public void startTask() {
        // Any earlier timeout is cancelled first, so at most one is pending per instance.
        cancelTask();
        mTimerTask = new PositionTimerTask();
        // Runs PositionTimerTask after 10000 ms.
        timer = CldTask.schedule(mTimerTask, 10000);
    }

    /**
     * 取消超时任务
     */
    public void cancelTask() {
        // Does nothing before the first startTask; cancel(true) also interrupts the task if it is
        // running.
        if (timer != null) {
            timer.cancel(true);
        }
    }

    /**
     * 10s 超时任务，未取得的名称以默认值回调
     *
     */
    class PositionTimerTask extends TimerTask {

        @Override
        public void run() {
            // Both parts finished in time and the report was already made, so the timer is only
            // cancelled.
            if (isGetPoi && isGetDistrict) {
                cancelTask();
            } else {
                // Missing names are filled with the default and obtained ones are kept. The
                // listener is told isSuccess false, and both parts count as done, so a reply that
                // comes later is not reported again.
                if (!isGetDistrict && !isGetPoi) {
                    mPositionInfor.districtName = mDefaultName;
                    mPositionInfor.poiName = mDefaultName;
                } else if (!isGetDistrict) {
                    // Example: POI reply "X" received but no district reply gives poiName X,
                    // districtName the default name and isSuccess false.
                    mPositionInfor.districtName = mDefaultName;
                    mPositionInfor.poiName = mPoiName;
                } else if (!isGetPoi) {
                    mPositionInfor.poiName = mDefaultName;
                    mPositionInfor.districtName = mDistrictName;
                }
                isGetPoi = true;
                isGetDistrict = true;
                mPisitionListener.onPisitionCallBack(mPositionInfor, false);
            }
        }
    }

    @Override
    public String toString() {
        // PositionInfor has no toString of its own, so it appears here as the default Object
        // string.
        return "CldPositonInfos [districtName=" + mDistrictName + ", poiName="
                + mPoiName + ", isGetPoi=" + isGetPoi + ", isGetDistrict="
                + isGetDistrict + ", mPositionType=" + mPositionType
                + ", mPoint=" + mPoint + ", isMulti=" + isMulti
                + ", mPositionInfor=" + mPositionInfor + ", mPisitionListener="
                + mPisitionListener + ", timer=" + timer + ", mTimerTask="
                + mTimerTask + "]";
    }

}

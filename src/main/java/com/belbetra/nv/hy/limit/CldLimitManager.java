/*
 * Builds the current route's restriction list from the guidance engine and keeps one district
 * restriction record fetched online. reNew hands dealHpLimitData to a single worker thread. That
 * method reads restriction indexes along the route and turns each into a CldLimitInfoBean, with
 * codes and descriptions filled by convertRestrainFlag2LimitType. It ties each bean to a
 * route-detail item, then swaps the result into cldLimitInfo, notifies limitChangeListener and
 * rebuilds mLimitInfoBeans, all under syncLock. downLoadDistrictLimit asks CldKCommonAPI for a
 * district's data and stores the answer for getDistrictLimitInfo under the same lock. The
 * multi-route helpers select a route, read it, then restore the cached plan and highlight.
 */
package com.belbetra.nv.hy.limit;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton reached through getInstance; the private constructor starts with both lists empty and
 * no district record.
 */
public class CldLimitManager {
    /** 最多256个限行，超过的就暂时不处理 */
    public static final int MAX_LIMIT_NUM = 256;
    /**
     * Created by getInstance on its first call.
     */
    private static CldLimitManager instance;
    /**
     * Guards three things: the swap of cldLimitInfo together with the listener call and the
     * mLimitInfoBeans rebuild, and every read or write of districtLimitInfoBean.
     */
    public static Object syncLock = new Object();
    public static String TAG = "limit";
    /**
     * Last district passed to downLoadDistrictLimit; compared there to skip a repeated request,
     * and in the callback to drop answers for an earlier district.
     */
    private static int mLastDistrictid = 0;
    /**
     * Prefixes that open each piece of the engine's restriction text. "$1" and "$3" pieces are
     * time-style text split on "<", while "$2" and "$4" pieces keep only what follows the prefix.
     */
    private final String LMT_TYPE_Time = "$1";
    private final String LMT_TYPE_Vehicle = "$2";
    private final String LMT_TYPE_TimeTurn = "$3";
    private final String LMT_TYPE_NoTimeTurn = "$4";
    /**
     * Time of the last accepted refresh in dealHpLimitData; calls within 500 ms of it do nothing.
     */
    private long mLastRefreshLimitTime;
    /**
     * Raw per-restriction beans for the current route, replaced as a whole on each accepted
     * refresh.
     */
    private CopyOnWriteArrayList<CldLimitInfoBean> cldLimitInfo;
    /**
     * Display copies of cldLimitInfo built by createLimitBean, with "||" in descriptions turned
     * into ",".
     */
    private CopyOnWriteArrayList<LimitInfoBean> mLimitInfoBeans;
    /**
     * Null until a district answer arrives, and reset to null each time a new district is
     * requested.
     */
    private CldDistrictLimitInfoBean districtLimitInfoBean;
    /**
     * A single worker thread, so refreshes queued by reNew run one at a time, in the order they
     * were submitted.
     */
    private ExecutorService ThreadPool = Executors.newSingleThreadExecutor();
    // 沿途行企业预警
    public List<CldEnterpriseWarning> enterpriseAlongRouteWarning = new CopyOnWriteArrayList<CldEnterpriseWarning>();
    /**
     * Called with cldLimitInfo after each accepted refresh, on the thread running dealHpLimitData,
     * while syncLock is held.
     */
    public ICldLimitListener limitChangeListener;

    public void setLimitListener(ICldLimitListener limitListener) {
        limitChangeListener = limitListener;
    }

    public List<CldEnterpriseWarning> getEnterpriseAlongRouteWarning() {
        return enterpriseAlongRouteWarning;
    }

    private CldLimitManager() {
        mLastRefreshLimitTime = 0;
        cldLimitInfo = new CopyOnWriteArrayList<CldLimitInfoBean>();
        mLimitInfoBeans = new CopyOnWriteArrayList<LimitInfoBean>();
        districtLimitInfoBean = null;
    }

    /***
     * 返回限行列表
     */
    public List<CldLimitInfoBean> getCldLimitInfo() {
        return cldLimitInfo;
    }

    /***
     * 返回封装后的限行列表
     */
    public List<LimitInfoBean> getmLimitInfoBeans() {
        return mLimitInfoBeans;
    }

    /**
     * Empties both route lists; the district record is left as it is.
     */
    public void clearCldLimitInfo() {
        if (cldLimitInfo != null) {
            cldLimitInfo.clear();
            mLimitInfoBeans.clear();
        }
    }

    /**
     * Picks one main code from a bit set by testing bits in a fixed priority order; the first set
     * bit wins, and -1 means none of the tested bits is set. For example, 0x180 has both 0x100 and
     * 0x80 and returns 2, while 0x82 returns 0 because 0x80 is tested before 0x2.
     */
    public static int getLimitMainType(int type) {
        if ((type & 0x100) == 0x100) {
            return 2;
        } else if ((type & 0x80) == 0x80) {
            return 0;
        } else if ((type & 0x8) == 0x8) {
            return 7;
        } else if ((type & 0x10) == 0x10) {
            return 4;
        } else if ((type & 0x40) == 0x40) {
            return 3;
        } else if ((type & 0x10000000) == 0x10000000) {
            return 8;
        } else if ((type & 0x4) == 0x4) {
            return 10;
        } else if ((type & 0x20000000) == 0x20000000) {
            return 11;
        } else if ((type & 0x2) == 0x2) {
            return 1;
        } else if ((type & 0x200) == 0x200) {
            return 9;
        } else if ((type & 0x20) == 0x20) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * Same mapping applied to an engine record's RestrictFlag.
     */
    public static int getLimitMainType(HPRoutePlanAPI.HPRPSuggestRestrictInfo limit) {
        return getLimitMainType(limit.RestrictFlag);
    }

    /***
     * 根据限行标志填充限行类型及描述
     */
    private int convertRestrainFalg2LimitType(int limitIdx, CldLimitInfoBean hmiLimitInfoBean,
                                              int restrainFalg) {
        // The engine's text for this restriction index is fetched first, because engine-origin
        // descriptions are taken from it.
        HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPDefine.HPString retText = new HPDefine.HPString();
        guideApi.getRestrictText(limitIdx, retText);
        String limitText = retText.getData();
        // The checks below add at most nine codes: six single bits, one of 10 or 11, one for code
        // 1 and one for code 5. So ten slots never overflow, and unused slots keep -1.
        int[] limitCode = new int[10];
        String[] limitDesc = new String[10];
        for (int i = 0; i < 10; i++) {
            limitCode[i] = -1;
        }
        int limitCodeCount = 0;

        // Unlike getLimitMainType, every set bit adds a code, in the same priority order, so the
        // strongest code comes first. For 0x180 the array starts 2, 0 and numOfLimitDetail becomes
        // 2.
        if ((restrainFalg & 0x100) == 0x100) {
            limitCode[limitCodeCount] = 2;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x80) == 0x80) {
            limitCode[limitCodeCount] = 0;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x8) == 0x8) {
            limitCode[limitCodeCount] = 7;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x10) == 0x10) {
            limitCode[limitCodeCount] = 4;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x40) == 0x40) {
            limitCode[limitCodeCount] = 3;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x10000000) == 0x10000000) {
            limitCode[limitCodeCount] = 8;
            limitCodeCount++;
        }

        // 0x4 and 0x20000000 exclude each other here: when both are set, only 10 is added.
        if ((restrainFalg & 0x4) == 0x4) {
            limitCode[limitCodeCount] = 10;
            limitCodeCount++;
        } else if ((restrainFalg & 0x20000000) == 0x20000000) {
            limitCode[limitCodeCount] = 11;
            limitCodeCount++;
        }

        // Both 0x2 and 0x200 map to code 1, which is added only once even when both bits are set.
        if ((restrainFalg & 0x2) == 0x2 ||
                (restrainFalg & 0x200) == 0x200) {
            limitCode[limitCodeCount] = 1;
            limitCodeCount++;
        }

        if ((restrainFalg & 0x20) == 0x20) {
            limitCode[limitCodeCount] = 5;
            limitCodeCount++;
        }

        hmiLimitInfoBean.numOfLimitDetail = limitCodeCount;
        hmiLimitInfoBean.limitType = limitCode;
        // Engine-origin restrictions get one description per code slot, at the same index as in
        // limitCode. Codes 0, 2, 1 and 9 use fixed text. Codes 5, 7 and 11 take the matching piece
        // of the engine text and fall back to "限行" when it is missing or empty.
        if (hmiLimitInfoBean.origin == CldLimitOrigin.CLDENGIN) {

            Map<String, String> otherlimitDesc = covertLimitText2Desc(limitText);
            for (int i = 0; i < limitCode.length; i++) {
                int mLimitType = limitCode[i];
                if (mLimitType == -1) {
                    continue;
                }
                switch (mLimitType) {
                    case 0:
                    case 2:
                        limitDesc[i] = "车辆过大，无法通过";
                        break;
                    case 1:
                    case 9:
                        limitDesc[i] = "车辆受交规限制";
                        break;
                    case 5:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get(LMT_TYPE_Time)) ? "限行" : otherlimitDesc.get(LMT_TYPE_Time);
                        break;
                    case 7:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get(LMT_TYPE_Vehicle)) ? "限行" : otherlimitDesc.get(LMT_TYPE_Vehicle);
                        break;
                    case 11:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get(LMT_TYPE_NoTimeTurn)) ? "限行" : otherlimitDesc.get(LMT_TYPE_NoTimeTurn);
                        break;
                    default:
                        limitDesc[i] = "限行";
                        break;
                }
            }
        } else if (hmiLimitInfoBean.origin == CldLimitOrigin.ENTERPRISE) {
            // Enterprise restrictions get a single description: the raw engine text, or "限行" when
            // there is none. Any other origin keeps ten null descriptions.
            limitDesc = new String[1];
            if (limitText == null)
                limitText = "限行";
            limitDesc[0] = limitText;
        }
        hmiLimitInfoBean.limitDesc = limitDesc;
        return -1;
    }

    /***
     * 格式化限行描述
     */
    private String formateLimitDesc(String limitDesc) {
        // Text shorter than a two-character prefix becomes "限行". A "$1" or "$3" piece keeps what
        // follows the prefix and joins time and event with "||": "$1abc<def" gives "abc||def",
        // "$1abc" gives "abc", and text after a second "<" is dropped. Other pieces lose only the
        // prefix, so "$2xyz" gives "xyz".
        if (TextUtils.isEmpty(limitDesc) || limitDesc.length() < LMT_TYPE_Vehicle.length()) {
            return "限行";
        }
        if (limitDesc.startsWith(LMT_TYPE_Time) || limitDesc.startsWith(LMT_TYPE_TimeTurn)) {
            String[] timeAndEvent = limitDesc.split("<");
            if (timeAndEvent.length == 1) {
                return timeAndEvent[0].substring(LMT_TYPE_Time.length(), timeAndEvent[0].length());
            } else {
                String time = timeAndEvent[0].substring(LMT_TYPE_Time.length(), timeAndEvent[0].length());
                String event = timeAndEvent[1];
                return time + "||" + event;
            }
        } else {
            //其他限行方式只显示描述
            return limitDesc.substring(LMT_TYPE_Vehicle.length(), limitDesc.length());
        }
    }


    //将限行文本根据不同的限行类型放到对应的Map里
    private Map<String, String> covertLimitText2Desc(String limitText) {
        // Splits the engine text on "<<" and files each piece under its prefix key through
        // addToMap; text without "<<" is one piece. Null or empty text yields an empty map, so
        // every lookup in the caller falls back to "限行".
        Map<String, String> mLimitText = new HashMap<>();
        if (TextUtils.isEmpty(limitText))
            return mLimitText;
        if (limitText.contains("<<")) {
            String[] desc = limitText.split("<<");
            if (desc != null && desc.length > 0) {
                for (int i = 0; i < desc.length; i++) {
                    addToMap(mLimitText, desc[i]);
                }
                return mLimitText;
            }
        } else {
            addToMap(mLimitText, limitText);
        }
        return mLimitText;
    }

    private Map<String, String> addToMap(Map<String, String> mLimitText, String limitDesc) {
        // All "$1" and "$3" pieces collect under the "$1" key, joined by ";". "$2" and "$4" keep
        // only the last piece seen, and pieces with any other prefix are dropped. For
        // "$1a<<$3b<<$2c" the map becomes {"$1"="a;b", "$2"="c"}.
        String mForamtText = formateLimitDesc(limitDesc);
        if (limitDesc.startsWith(LMT_TYPE_Time) || limitDesc.startsWith(LMT_TYPE_TimeTurn)) {
            String mOrigal = mLimitText.get(LMT_TYPE_Time);
            if (TextUtils.isEmpty(mOrigal)) {
                mLimitText.put(LMT_TYPE_Time, mForamtText);
            } else {
                mLimitText.put(LMT_TYPE_Time, mOrigal + ";" + mForamtText);
            }
        } else if (limitDesc.startsWith(LMT_TYPE_Vehicle)) {
            mLimitText.put(LMT_TYPE_Vehicle, mForamtText);
        } else if (limitDesc.startsWith(LMT_TYPE_NoTimeTurn)) {
            mLimitText.put(LMT_TYPE_NoTimeTurn, mForamtText);
        }
        return mLimitText;
    }

    /**
     * 卡车提示点个数 0-N
     */
    public int getTruckCheckNum() {
        // Passes 1 to getRestrictCountByType, the same call getNumOfLimitAndTruckCheck uses for
        // its truck count.
        HPGuidanceAPI tGuideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        return tGuideApi.getRestrictCountByType(1);
    }

    /**
     * getLimitNum:  int  限行点个数 0-n
     */
    public int getLimitNum() {
        HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        return guideApi.getRestrictCount();
    }

    /**
     * 获取指定路线的限行点个数和卡车提示点个数
     * mulIndex: <input> 路线序号
     * numOfLimit: <output> 限行点个数
     * numOfTruck: <output> 卡车提示点个数
     */
    public int getNumOfLimitAndTruckCheck(int mulIndex, HPDefine.HPIntResult numOfLimit, HPDefine.HPIntResult numOfTruck) {
        // When no multi-route is selected and mulIndex is not -1, the route at mulIndex is
        // selected only for the count; the cached plan and highlight are restored afterwards. With
        // -1 the current guidance route is counted as is. The method always returns 0, and the
        // counts come back through the two holders.
        boolean isSelect = CldRoute.isMulRouteSelected();
        if (!isSelect && mulIndex != -1)
            CldRoute.selectMulRoute(mulIndex);
        HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        int limitCount = guideApi.getRestrictCount();
        int numOfCheck = guideApi.getRestrictCountByType(1);
        numOfLimit.setData(limitCount);
        numOfTruck.setData(numOfCheck);
        if (!isSelect && mulIndex != -1) {
            CldRoute.mulRouteCachePlanSync();
            if (CldRoute.isOnlineRoute()) {
                CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
            }
        }
        return 0;
    }

    /**
     * Returns 0 at once; the lists are updated later, when the worker runs the refresh.
     */
    public int reNew() {
        ThreadPool.submit(new dealHpLimitDataRunnable());
        return 0;
    }

    private class dealHpLimitDataRunnable implements Runnable {
        @Override
        public void run() {
            dealHpLimitData();
        }

    }

    /**
     * dealHpLimitData: 刷新路线限行数据
     */
    public int dealHpLimitData() {
        // Holds the result of the last engine call, which is what the method returns; it stays 0
        // when the refresh is skipped or the route has no restrictions.
        int errorCode = 0;
        long time = System.currentTimeMillis();
        // A call within 500 ms of the last accepted one changes nothing; dealHpLimitData(int)
        // resets the time to force a read.
        if (time - mLastRefreshLimitTime >= 500) {
            mLastRefreshLimitTime = time;
            HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo;
            Vector<CldLimitInfoBean> cldLimitInfoTemp = new Vector<CldLimitInfoBean>();
            HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
            int numOfLimit = guideApi.getRestrictCount();
            if (numOfLimit > 0) {
                // Restrictions beyond the first 256 are not processed.
                if (numOfLimit > MAX_LIMIT_NUM) {
                    numOfLimit = MAX_LIMIT_NUM;
                }
                HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
                HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
                CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
                HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
                HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
                CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
                // goLen is the distance already driven: route length minus remaining distance.
                // With a length of 10000 and 7000 remaining, goLen is 3000, so a restriction 5000
                // from the start gets disToCar 2000.
                int goLen = disResult.getData() - out_lpRemDistance.getData();
                int[] limitIndexs = new int[numOfLimit];
                HPDefine.HPLongResult limitNum = new HPDefine.HPLongResult();
                // limitNum is set to MAX_LIMIT_NUM before the call, then read back as the number
                // of indexes the engine wrote for the range from 0 to the route length.
                limitNum.setData(MAX_LIMIT_NUM);

                errorCode = guideApi.getRestrictByDistRange(0, disResult.getData(), limitIndexs, limitNum);
                if (limitNum.getData() > 0) {
                    for (int i = 0; i < limitNum.getData(); ++i) {
                        hpLimitInfo = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
                        errorCode = guideApi.getRestrictInfo(limitIndexs[i], hpLimitInfo);
                        CldLimitInfoBean hmiLimitInfoBean;
                        if (hpLimitInfo != null) {
                            hmiLimitInfoBean = new CldLimitInfoBean();
                            // Custom records are treated as enterprise restrictions and all others
                            // as engine ones; this origin later decides how descriptions are
                            // filled.
                            hmiLimitInfoBean.origin = hpLimitInfo.Custom ? CldLimitOrigin.ENTERPRISE : CldLimitOrigin.CLDENGIN;
                            hmiLimitInfoBean.disToStart = hpLimitInfo.Distance;
                            hmiLimitInfoBean.disToCar = hpLimitInfo.Distance - goLen;
                            hmiLimitInfoBean.mHPWPoint = CldRoute.getRestructPos(hpLimitInfo);
                            //默认是影响
                            hmiLimitInfoBean.impact = true;
                            ArrayList<HPRoutePlanAPI.HPRoadUID> uidLst = new ArrayList<HPRoutePlanAPI.HPRoadUID>();
                            // Engine records turn their CellID and LinkID into up to ten road
                            // uids, keeping only those CldRouteUtis.isUseableRoadUid accepts.
                            if (!hpLimitInfo.Custom) {
                                short maxUidLen = 10;
                                HPRoutePlanAPI.HPRoadUID ptRoadUIDs[] = new HPRoutePlanAPI.HPRoadUID[maxUidLen];
                                for (int j = 0; j < maxUidLen; j++)
                                    ptRoadUIDs[j] = new HPRoutePlanAPI.HPRoadUID();
                                CldRoute.getRoadUidByLinkId(hpLimitInfo.CellID, hpLimitInfo.LinkID, maxUidLen, ptRoadUIDs);
                                for (HPRoutePlanAPI.HPRoadUID uid : ptRoadUIDs) {
                                    if (CldRouteUtis.isUseableRoadUid(uid)) {
                                        uidLst.add(uid);
                                    }
                                }
                            } else {
                                // Enterprise records get one built uid, with LinkIndex in the high
                                // 16 bits and SegIndex in the low 16; LinkIndex 3 with SegIndex 5
                                // gives 0x00030005. They also carry the current
                                // CldWayBillRoute.enterpriseId in a Bundle.
                                int uid = ((hpLimitInfo.LinkIndex << 16) & 0xFFFF0000) | (hpLimitInfo.SegIndex & 0x0000FFFF);
                                HPRoutePlanAPI.HPRoadUID roadUid = new HPRoutePlanAPI.HPRoadUID();
                                roadUid.CellID = hpLimitInfo.CellID;
                                roadUid.UID = uid;
                                uidLst.add(roadUid);
                                Bundle b = new Bundle();
                                b.putString("enterpriseId", CldWayBillRoute.enterpriseId);
                                hmiLimitInfoBean.data = b;
                            }
                            hmiLimitInfoBean.uids = uidLst;
                            convertRestrainFalg2LimitType(limitIndexs[i], hmiLimitInfoBean, hpLimitInfo.RestrictFlag);
                            cldLimitInfoTemp.add(hmiLimitInfoBean);
                        }
                    }
                }

                //填写跟RouteDetail的映射关系
                //把在驾车指引各路段范围内的限行点对应到该路段，都不在的对应到终点
                int rdItemNum = CldGuide.getNumOfRouteDetailItem();
                // Item i spans from its lLength up to the next item's lLength, and the list is
                // walked in order. A restriction inside that span gets index i and the item's
                // name, or "岔路口" when the name is empty. The first restriction outside the span
                // stops the inner loop, and mCurIndex records where the next item resumes. With
                // item lengths 0, 1200 and 3000, a restriction at 1500 gets index 1.
                int mCurIndex = 0;
                HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(0);
                for (int i = 0; i < rdItemNum - 1; ++i) {
                    HPGuidanceAPI.HPGDRDInfo rdInfoNext = CldGuide.getRouteDetailItem(i + 1);
                    for (int j = mCurIndex; j < cldLimitInfoTemp.size(); ++j) {
                        CldLimitInfoBean limitInfo = cldLimitInfoTemp.get(j);
                        if (-1 != limitInfo.reflectRdIndex) {
                            continue;
                        }
                        if ((limitInfo.disToStart >= rdInfo.lLength) && (rdInfoNext.lLength > limitInfo.disToStart)) {
                            limitInfo.reflectRdIndex = i;
                            limitInfo.roadName = TextUtils.isEmpty(rdInfo.uiName) ? "岔路口" : rdInfo.uiName;
                        } else {
                            mCurIndex = j;
                            break;
                        }
                    }
                    rdInfo = rdInfoNext;
                }
                // Anything still unplaced goes to the last item and takes the destination name; in
                // the example above, a restriction at 3500 gets index 2. With one or no
                // route-detail items, restrictions keep -1 and no road name.
                for (int j = 0; j < cldLimitInfoTemp.size(); ++j) {
                    CldLimitInfoBean limitInfo = cldLimitInfoTemp.get(j);
                    if (-1 == limitInfo.reflectRdIndex && rdItemNum > 1) {
                        limitInfo.reflectRdIndex = (rdItemNum > 1) ? (rdItemNum - 1) : 0;
                        String destName = CldRoute.getDestination().uiName;
                        if (destName == null) {
                            destName = "岔路口";
                        }
                        limitInfo.roadName = destName;
                    }
                }
            }


            // Swap, listener call and display rebuild form one step for code that also holds
            // syncLock. The listener runs before createLimitBean, so during the callback
            // mLimitInfoBeans still holds the previous round.
            synchronized (syncLock) {
                cldLimitInfo.clear();
                cldLimitInfo.addAll(cldLimitInfoTemp);
                if (limitChangeListener != null) {
                    limitChangeListener.onLimitChange(cldLimitInfo);
                }
                createLimitBean(cldLimitInfoTemp);
            }
            CldLog.i("rp", "dealHpLimitData" + " limitcount =" + cldLimitInfoTemp.size()
                    + " numOfLimit =" + numOfLimit);
        }
        return errorCode;
    }

    public CldLimitInfoBean restrictToLimitBean(int mIndex, HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo) {
        // Builds one bean outside the refresh, taking distance driven from the guidance info (0
        // when none is available). Unlike dealHpLimitData, it leaves impact untouched. It places
        // the bean by a plain scan of route-detail items, using the same span rule and destination
        // fallback.
        HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);
        int goLen = 0;
        if (gdInfo != null) {
            goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
        }
        CldLimitInfoBean hmiLimitInfoBean = new CldLimitInfoBean();
        hmiLimitInfoBean.origin = hpLimitInfo.Custom ? CldLimitOrigin.ENTERPRISE : CldLimitOrigin.CLDENGIN;
        hmiLimitInfoBean.disToStart = hpLimitInfo.Distance;
        hmiLimitInfoBean.disToCar = hpLimitInfo.Distance - goLen;
        hmiLimitInfoBean.mHPWPoint = CldRoute.getRestructPos(hpLimitInfo);
        ArrayList<HPRoutePlanAPI.HPRoadUID> uidLst = new ArrayList<HPRoutePlanAPI.HPRoadUID>();
        if (!hpLimitInfo.Custom) {
            short maxUidLen = 10;
            HPRoutePlanAPI.HPRoadUID ptRoadUIDs[] = new HPRoutePlanAPI.HPRoadUID[maxUidLen];
            for (int j = 0; j < maxUidLen; j++)
                ptRoadUIDs[j] = new HPRoutePlanAPI.HPRoadUID();
            CldRoute.getRoadUidByLinkId(hpLimitInfo.CellID, hpLimitInfo.LinkID, maxUidLen, ptRoadUIDs);
            for (HPRoutePlanAPI.HPRoadUID uid : ptRoadUIDs) {
                if (CldRouteUtis.isUseableRoadUid(uid)) {
                    uidLst.add(uid);
                }
            }
        } else {
            int uid = ((hpLimitInfo.LinkIndex << 16) & 0xFFFF0000) | (hpLimitInfo.SegIndex & 0x0000FFFF);
            HPRoutePlanAPI.HPRoadUID roadUid = new HPRoutePlanAPI.HPRoadUID();
            roadUid.CellID = hpLimitInfo.CellID;
            roadUid.UID = uid;
            uidLst.add(roadUid);
            Bundle b = new Bundle();
            b.putString("enterpriseId", CldWayBillRoute.enterpriseId);
            hmiLimitInfoBean.data = b;
        }
        hmiLimitInfoBean.uids = uidLst;
        convertRestrainFalg2LimitType(mIndex, hmiLimitInfoBean, hpLimitInfo.RestrictFlag);

        int rdItemNum = CldGuide.getNumOfRouteDetailItem();
        if (-1 == hmiLimitInfoBean.reflectRdIndex) {
            for (int i = 0; i < rdItemNum - 1; ++i) {
                HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(i);
                HPGuidanceAPI.HPGDRDInfo rdInfoNext = CldGuide.getRouteDetailItem(i + 1);
                if ((hmiLimitInfoBean.disToStart >= rdInfo.lLength) && (rdInfoNext.lLength > hmiLimitInfoBean.disToStart)) {
                    hmiLimitInfoBean.reflectRdIndex = i;
                    hmiLimitInfoBean.roadName = TextUtils.isEmpty(rdInfo.uiName) ? "岔路口" : rdInfo.uiName;
                    break;
                }
            }
            if (-1 == hmiLimitInfoBean.reflectRdIndex && rdItemNum > 1) {
                hmiLimitInfoBean.reflectRdIndex = (rdItemNum > 1) ? (rdItemNum - 1) : 0;
                String destName = CldRoute.getDestination().uiName;
                if (destName == null) {
                    destName = "岔路口";
                }
                hmiLimitInfoBean.roadName = destName;
            }
            return hmiLimitInfoBean;
        } else {
            return hmiLimitInfoBean;
        }
    }

    public void getLimitCoordByIndex(int index, HPDefine.HPWPoint in_out_pWpoint, HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo) {
        // Reads the link just before LinkIndex within SegIndex, or link 0 when LinkIndex is 0 or
        // less, and writes that link's end node into in_out_pWpoint. LinkIndex 4 reads link 3.
        short segIdx = hpLimitInfo.SegIndex;
        short linkIdx = hpLimitInfo.LinkIndex;
        HPRoutePlanAPI mRpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        HPRoutePlanAPI.HPRPLink ptRpLink = new HPRoutePlanAPI.HPRPLink();
        if (linkIdx > 0) {
            mRpApi.getLinkByIndex(segIdx, (short) (linkIdx - 1), ptRpLink);
        } else {
            mRpApi.getLinkByIndex(segIdx, linkIdx, ptRpLink);
        }
        in_out_pWpoint.x = ptRpLink.ToNodeX;
        in_out_pWpoint.y = ptRpLink.ToNodeY;
    }

    /***
     * 刷新多路线限行信息
     * @param routeIndex 路线序号
     */
    public int dealHpLimitData(int routeIndex) {
        // Same select, read and restore pattern as getNumOfLimitAndTruckCheck, so the refresh
        // reads routeIndex's restrictions. It runs on the caller's thread, not on the worker used
        // by reNew.
        boolean isSelectMulRouteTemp = CldRoute. isMulRouteSelected() ;
        if (!isSelectMulRouteTemp) {
            CldRoute.selectMulRoute(routeIndex);
        }
        // Another route's limits are read at once, whatever the 500 ms refresh interval.
        mLastRefreshLimitTime = 0;
        dealHpLimitData() ;
        if (!isSelectMulRouteTemp) {
            CldRoute.mulRouteCachePlanSync();
            if (CldRoute.isOnlineRoute()) {
                CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
            }
        }
        return 0;
    }

    /***
     * 获取区域限行信息
     * @param districtid 申请区域id
     * @return 0  申请成功
     * -1  区域id非0且与上次申请的相同
     */
    public int downLoadDistrictLimit(int districtid) {
        // District 0 is always requested again; any other id equal to the last one returns -1
        // without a request. A new request clears the stored record at once, so
        // getDistrictLimitInfo returns null until the answer arrives.
        if (districtid == 0 || mLastDistrictid != districtid) {
            mLastDistrictid = districtid;
            synchronized (syncLock) {
                districtLimitInfoBean = null;
            }
        } else {
            return -1;
        }
        CldLog.i(TAG, "downLoadDistrictLimit");
        CldLog.i(TAG, "districtid：" + districtid);
        // The request is asynchronous, and the method returns 0 before the callback runs.
        CldKCommonAPI.getInstance().getDistLimitInfo(districtid, new CldKCommonAPI.ICldKGetDistLimitListener() {
            @Override
            public void onGetLimitInfo(int errCode, CldLimitInfo limit) {
                // Runs on whatever thread the callback uses, hence the lock around the write. An
                // answer for a district asked before the current one is not stored.
                if (errCode == 0) {
                    if (limit != null && districtid == mLastDistrictid) {
                        synchronized (syncLock) {
                            CldLog.i(TAG, limit.getLimitinfo());
                            districtLimitInfoBean = new CldDistrictLimitInfoBean();
                            districtLimitInfoBean.disLimitInfo = limit.getLimitinfo();
                            districtLimitInfoBean.disTrictId = limit.getDistrictid();
                        }
                    } else {
                        CldLog.i(TAG, "该城市无区域限行信息" + districtid);
                    }
                } else {
                    CldLog.i(TAG, "区域限行信息errCode:" + errCode);
                }
            }
        });
        return 0;
    }


    /**
     * Creates the instance on its first call and returns that same object afterwards.
     */
    public static CldLimitManager getInstance() {
        if (instance == null) {
            instance = new CldLimitManager();
        }
        return instance;
    }

    public CldDistrictLimitInfoBean getDistrictLimitInfo() {
        // Read under syncLock, matching the writes in downLoadDistrictLimit and its callback.
        synchronized (syncLock) {
            return districtLimitInfoBean;
        }
    }


    /**
     * 该方法当前不做任何处理
     */
    public static void setFillterLimit(boolean isFillter) {
    }

    /**
     * 获取是否需要过滤设置过滤顺行
     * @return true需要过滤，false不过滤
     */
    public static boolean isFillterLimit(){
        // Reads the setting "isRestictFillter", which is true when it was never stored.
        return CldSetting.getBoolean("isRestictFillter", true);
    }

    public static void logToFile(String log, String fileName) {
        //限行算法日志
        if (CldNaviUtil.isTestVerson()) {
            if (!fileName.contains(".")) {
                fileName += ".log";
            }
            if (!TextUtils.isEmpty(log)) {
                CldLog.i("clp", log);
                try {
                    CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + File.separator + fileName, log);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /***
     * 根据算路返回的限行内容封装为固定格式的限行数据
     */
    private void createLimitBean(Vector<CldLimitInfoBean> inCldLimitInfo) {
        // Called from dealHpLimitData while syncLock is held; the new list is built first and then
        // copied into mLimitInfoBeans after clearing it.
        Vector<LimitInfoBean> limitInfoBeanList = new Vector<>();
        for (int i = 0; i < inCldLimitInfo.size(); i++) {
            LimitInfoBean bean = new LimitInfoBean();
            CldLimitInfoBean cldLimitInfo = inCldLimitInfo.get(i);
            bean.disToCar = cldLimitInfo.disToCar;
            bean.limitType = cldLimitInfo.limitType;
            bean.numOfLimitType = cldLimitInfo.numOfLimitDetail;
            bean.roadName = cldLimitInfo.roadName;
            // The description array is shared with the source bean, so the "||" to "," replacement
            // below also changes it in cldLimitInfo; "abc||def" becomes "abc,def".
            bean.limitDesc = cldLimitInfo.limitDesc;
            for (int j = 0; j < bean.limitDesc.length; j++) {
                //描述中的时间与事件用||分隔
                if (bean.limitDesc[j] != null) {
                    bean.limitDesc[j] = bean.limitDesc[j].replace("||", ",");
                }
            }
            limitInfoBeanList.add(bean);
        }
        mLimitInfoBeans.clear();
        mLimitInfoBeans.addAll(limitInfoBeanList);
    }


}

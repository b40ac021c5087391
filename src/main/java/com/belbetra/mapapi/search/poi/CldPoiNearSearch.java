/*
 * Runs nearby POI searches either through an online search API or through the offline engine, and
 * hands every outcome to a single registered listener. searchNearby takes the mode from the
 * option's pattern. In the online-to-offline pattern, the first page also decides the mode from
 * network state and whether an offline map exists at the location. Online results come back
 * through MyListener. Offline results are announced by engine message 1034, which leads to
 * searchFinish and then HMISearchRunnable, which reads one page window from the engine.
 * searchResult, totalCount, pageNum and the current search type are shared across these paths, and
 * mResultLock guards changes to searchResult; the engine listener registered at construction is
 * removed only by destroy.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchAPI;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.mapapi.search.app.api.CldToolKit;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

public class CldPoiNearSearch {

    private HPSysEnv            sysEnv        = null;
    private HPPOISearchAPI      pPOISearchApi = null;
    /**
     * Set by searchFinish from the engine total on the offline path, or from the result count on
     * the online path; HMISearchRunnable never reads past it.
     */
    private int                                     totalCount           = 0;
    /**
     * Keyword of the current search, emptied by clearData; the offline path uses it as the text
     * query when the keyword maps to no single category id.
     */
    private String                                  key                  = "";
    /**
     * Records which path the first page took, so that later pages in the online-to-offline pattern
     * keep using the same path.
     */
    private SearchType                              mCurrentSearchType   = SearchType.ONLINE;
    private CldSearchResult                         searchResult         = null;
    private CldOnPoiSearchResultListener            poiSearchListner     = null;
    /**
     * Copied from the option on each search and incremented when a page brings back results;
     * searchFinish uses it to choose the window of items to read.
     */
    private int                                     pageNum              = 0;
    private SearchPattern                           mSearchPattern       = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    private MyListener                              myListener;
    private CldEngineMsgListener                    mEngineMsgListener   = null;
    private CldPoiNearSearchOption                  mPoiNearbySearchOption = new CldPoiNearSearchOption();
    /**
     * True when the option carries a non-empty lstOfKv; it stops the automatic offline fallback
     * when an online search fails.
     */
    private boolean                                 selectedFilterMenu      = false;//是否筛选过
    /**
     * The online search API; its results reach myListener, which init installs.
     */
    private CldPoiNearSearchAPI mCldPoiNearSearchAPI = CldPoiNearSearchAPI.newInstance();
    /** Held while searchResult is cleared, filled or replaced. */
    private final Object mResultLock = new Object();

    /**
     * 获取搜索结果
     *
     * @return
     */
    public CldSearchResult getSearchResult() {
        return searchResult;
    }

    /**
     * 获取附近搜索参数配置
     *
     * @return
     */
    public CldPoiNearSearchOption getNearSearchOption() {
        return mPoiNearbySearchOption;
    }

    /**
     * 获取当前搜索的类型
     *
     * @return
     */
    public SearchType getCurrentSearchType (){
        return mCurrentSearchType;
    }

    /**
     * 获取周边搜索回调监听
     *
     * @return
     */
    public CldOnPoiSearchResultListener getPoiSearchListner() {
        return poiSearchListner;
    }

    /**
     * 设置周边搜索返回数据回调接口
     *
     * @param poiSearchListner
     */
    public void setOnPoiSearchListner(
            CldOnPoiSearchResultListener poiSearchListner) {
        this.poiSearchListner = poiSearchListner;
    }

    /**
     * 创建周边搜索实例
     *
     * @return
     */
    public static CldPoiNearSearch newInstance() {
        return new CldPoiNearSearch();
    }


    private CldPoiNearSearch() {
        init();
    }


    /**
     * 获取结果总数
     *
     * @return
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 获取当前page数
     *
     * @return
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 设置结果总数
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * The sysEnv null check means the engine listener and the online callback are set up only
     * while sysEnv is unset, which in practice means once per instance.
     */
    private void init() {
        if (searchResult == null) {
            searchResult = new CldSearchResult();
        }
        if (sysEnv == null) {
            sysEnv = CldNvBaseEnv.getHpSysEnv();
            this.pPOISearchApi = sysEnv.getPOISearchAPI();
            mEngineMsgListener = new CldEngineMsgListener();
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);
            myListener = new MyListener();
            mCldPoiNearSearchAPI.setPoiSearchListner(myListener);
        }
    }

    /**
     * After this, searchResult and the option are null, and the methods that read them cannot
     * run. The instance must not be searched with again.
     */
    public void destroy() {
        this.sysEnv = null;
        this.pPOISearchApi = null;
        // Without this, the engine keeps a reference to this instance's listener and would keep
        // delivering message 1034 to it.
        CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
        mEngineMsgListener = null;
        myListener = null;
        mCldPoiNearSearchAPI.destroy();
        mPoiNearbySearchOption = null;
        searchResult = null;
    }

    // 清除相关变量数据 始终为第0页

    private void clearData() {
        totalCount = 0;
        key = "";
        pageNum = 0;
    }
    /**
     * 周边搜索入口
     *
     * @param option
     */

    public void searchNearby(CldPoiNearSearchOption option) {

        // A null option is reported to the listener as code -1 with an empty result, and no search
        // is started.
        if (option == null) {
            returnNoData();
            return;
        }
        // The stored option is read later by searchOffline, searchFinish and MyListener, so
        // calling again before a result arrives changes what those callbacks read.
        mPoiNearbySearchOption = option;
        mSearchPattern = option.searchPattern;
        if (mPoiNearbySearchOption.lstOfKv != null&&mPoiNearbySearchOption.lstOfKv.size()>0) {
            selectedFilterMenu = true;
        }else{
            selectedFilterMenu = false;
        }
        pageNum=option.pageNum;
        // Page 0 starts a new search and resets the total, key and page counter; later pages keep
        // the total from the earlier search.
        if (pageNum==0){
            clearData();
        }
        // Set after clearData, because clearData empties the key.
        key = option.keyword;
        CldLog.p("pageNum =" + pageNum);
        switch (mSearchPattern) {
            case SEARCH_ONLINE:
                mCurrentSearchType = SearchType.ONLINE;
                mCldPoiNearSearchAPI.searchNearby(option);
                break;
            case SEARCH_OFFLINE:
                mCurrentSearchType = SearchType.OFFLINE;
                searchOffline();
                break;
            case SEARCH_ONLINE_TO_OFFLINE:
                // Only the first page chooses between online and offline.
                if (pageNum == 0) {// 第一页
                    //在线
                    if (CldPhoneNet.isNetConnected()) {
                        mCurrentSearchType = SearchType.ONLINE;
                        mCldPoiNearSearchAPI.searchNearby(option);
                    } else {
                        // The coordinates are cast to long, which drops any fraction; without a
                        // location, the point keeps its default field values for the offline map
                        // check.
                        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
                        if (mPoiNearbySearchOption != null && mPoiNearbySearchOption.location != null) {
                            mHPWPoint.x = (long) mPoiNearbySearchOption.location.longitude;
                            mHPWPoint.y = (long) mPoiNearbySearchOption.location.latitude;
                        }
                        //没网，离线存在城市搜索才显示离线搜索
                        if (CldMapMgrUtil.isOfflineMapExist(mHPWPoint, null)) {
                            mCurrentSearchType = SearchType.OFFLINE;
                            searchOffline();
                        } else {
                            //在线
                            mCurrentSearchType = SearchType.ONLINE;
                            mCldPoiNearSearchAPI.searchNearby(option);
                        }
                    }
                } else {                     //上划加载
                    //首页为离线搜索时继续离线搜索
                    if (mCurrentSearchType == SearchType.OFFLINE) {
                        searchOffline();
                    }else{
                        mCldPoiNearSearchAPI.searchNearby(option);
                    }
                }
                break;
        }
    }

    /**
     * 周边离线搜索
     */

    private synchronized void searchOffline() {
        // Used whenever the option's radius is -1.
        final int defaultRadius = 10000;
        // Runs on a CldTask and returns at once; the results are read later in searchFinish, when
        // the engine posts message 1034.
        CldTask.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mResultLock) {
                    // Clears the shared search id, which the online path otherwise sets from each
                    // response.
                    CldSearchUtils.searchId = "0";
                    mCurrentSearchType = SearchType.OFFLINE;
                    // Re-read here because this method can also be reached from the online failure
                    // fallback, after pageNum may have changed.
                    pageNum = mPoiNearbySearchOption.pageNum;
                    searchResult.clear();
                    HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
                    // Without a location the point stays at its default values, as in searchNearby.
                    if (mPoiNearbySearchOption.location != null) {
                        mHPWPoint.x = (long) mPoiNearbySearchOption.location.longitude;
                        mHPWPoint.y = (long) mPoiNearbySearchOption.location.latitude;
                    }
                    pPOISearchApi.cleanResult(6);
                    pPOISearchApi.switchOnline(0);
                    // These two keywords go to searchNearbyDS with empty text instead of a
                    // category or keyword search.
                    if ("配货站".equals(mPoiNearbySearchOption.keyword)||"配货".equals(mPoiNearbySearchOption.keyword)) {
                        pPOISearchApi.searchNearbyDS("", 0,
                                mHPWPoint, mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius : defaultRadius);
                    } else {
                        String keyWords = mPoiNearbySearchOption.keyword.trim();
                        // Four spellings are normalized to one keyword before the category lookup.
                        if ("港口".equals(keyWords)||"码头".equals(keyWords)||"港口 码头".equals(keyWords)||"港口码头".equals(keyWords)){
                            keyWords="港口、码头";
                        }
                        List<HPDefine.HPLongResult> lstParam = CldSearchUtils.getCategoryIdList(keyWords);
                        // When the keyword maps to more than one category, all ids are passed to
                        // directSearchNearby together.
                        if (lstParam.size()>1){
                            pPOISearchApi.directSearchNearby(lstParam.toArray(new HPDefine.HPLongResult[lstParam.size()]), lstParam.toArray().length, "", 0, mHPWPoint, mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius : defaultRadius);
                        }else {
                            HPPOISearchAPI.HPPSTypeInfo typeInfo = null;
                            String key_ = CldPoiNearSearch.this.key;
                            // When the keyword maps to exactly one positive category id, the
                            // search runs by type with an empty key. Otherwise it runs by text
                            // using the field key, not the trimmed keyword.
                            if (lstParam.size()==1&&lstParam.get(0)!=null&&lstParam.get(0).getData()>0) {
                                typeInfo = new HPPOISearchAPI.HPPSTypeInfo();
                                typeInfo.ID = lstParam.get(0).getData();
                                key_="";
                            }
                            pPOISearchApi.searchNearby(typeInfo, key_, 0,
                                    mHPWPoint, mPoiNearbySearchOption.radius != -1 ? mPoiNearbySearchOption.radius : defaultRadius);
                        }
                    }
                }
            }

        });
    }

    /**
     * 获取搜索数据
     *
     * @param start 起始索引
     * @param end   结束索引
     */

    public synchronized void getLoadData(int start, int end) {
        // The runnable is run directly, so the engine items are read on the calling thread, while
        // the caller holds this object's monitor.
        HMISearchRunnable searchRunnable = new HMISearchRunnable(start, end);
        if (searchRunnable != null) {
            searchRunnable.run();
        }
    }

    protected class HMISearchRunnable implements Runnable {

        private int start;
        private int end;

        public HMISearchRunnable(int start, int end) {
            super();
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            synchronized (mResultLock) {
                searchResult.clear();
                CldLog.p("HMISearchRunnable  start" + start);
                CldLog.p("HMISearchRunnable  end" + end);
                int count = 0;
                // count is the smaller of end and totalCount. For example, with a total of 25,
                // start 20 and end 30, items 20 to 24 are read.
                if (totalCount >= end) {
                    count = end;
                } else {
                    count = totalCount;
                }
                for (int i = start; i < count; i++) {
                    HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
                    HPPOISearchAPI.HPPOIDescription poiDescription = new HPPOISearchAPI.HPPOIDescription();
                    pPOISearchApi.getNARItem(i, 1, poi, poiDescription);
                    // Items with an empty name are skipped, so pois can hold fewer entries than
                    // the window requested.
                    if (!TextUtils.isEmpty(poi.Name)) {
                        searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(poi, sysEnv, poiDescription, false, mPoiNearbySearchOption.location));
                    }
                }
                if (mPoiNearbySearchOption != null) {
                    searchResult.setCurrentPageNum(mPoiNearbySearchOption.pageNum);
                    searchResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
                }
                // The page counter advances only when something was found, so an empty page leaves
                // pageNum unchanged for the next request.
                if (searchResult.pois.size() > 0 ||
                        (searchResult.busLineResult != null && searchResult.busLineResult.buslines != null&&searchResult.busLineResult.buslines.size()>0)) {
                    pageNum++;
                }
                searchResult.totalCount = totalCount;
                searchResult.count = searchResult.pois.size();
                // The listener is called later on the main thread with the same searchResult
                // object that the next offline run clears and refills.
                CldToolKit.runOnMainThreadAsync(new Runnable() {

                    @Override
                    public void run() {
                        if (poiSearchListner != null) {
                            poiSearchListner.onGetPoiSearchResult(0, searchResult);
                        }
                    }
                });
                CldLog.p("HMISearchRunnable  搜索结束");
            }
        }

    }

    /**
     * 在线搜索回调监听
     */
    private class MyListener implements CldOnPoiSearchResultListener {
        /**
         * On success the incoming object replaces searchResult. Only that assignment runs under
         * mResultLock; the rest of the method works on the field without the lock.
         */
        public void onGetPoiSearchResult(int errCode, CldSearchResult poiResult) {
            if (errCode == 0 && poiResult != null) {
                if (poiResult instanceof CldSearchResult) {
                    synchronized (mResultLock) {
                        searchResult = poiResult;
                    }
                    // On the online path, the total is the count of the returned result.
                    totalCount = searchResult.count;
                    CldSearchUtils.searchId = searchResult.search_id;
                    // As on the offline path, the page counter advances only when the response
                    // holds results.
                    if (searchResult.count > 0) {
                        pageNum++;
                    }
                    //为周边搜索计算距离
                    if (searchResult.resultType == ProtSearch.SearchResultType.RESULT_SEARCH && searchResult.pois != null && searchResult.pois.size() > 0 && mPoiNearbySearchOption != null && mPoiNearbySearchOption.location != null) {
                        for (CldSearchSpec.CldPoiInfo poiInfo : searchResult.pois) {
                            if (poiInfo != null && poiInfo.subPois != null && poiInfo.subPois.pois != null) {
                                for (CldSearchSpec.CldPoiInfo subPoiInfo : poiInfo.subPois.pois) {
                                    if (subPoiInfo != null && subPoiInfo.location != null) {
                                        subPoiInfo.distance = (int) CldSearchUtils.getDistances((int) subPoiInfo.location.longitude, (int) subPoiInfo.location.latitude, (int) mPoiNearbySearchOption.location.longitude, (int) mPoiNearbySearchOption.location.latitude);
                                    }
                                }
                            }
                        }
                    }
                    if (poiSearchListner != null) {
                        poiSearchListner.onGetPoiSearchResult(errCode, searchResult);
                    }
                } else {
                    if (poiSearchListner != null) {
                        poiSearchListner.onGetPoiSearchResult(-1, null);
                    }
                }
            } else if (mPoiNearbySearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE && pageNum == 0&&!selectedFilterMenu) {
                //在线搜索失败时自动进入离线搜索
                HPDefine.HPWPoint hPWPoint = null;
                if (mPoiNearbySearchOption.location != null) {
                    hPWPoint = new HPDefine.HPWPoint();
                    hPWPoint.x = (long) (mPoiNearbySearchOption.location.longitude);
                    hPWPoint.y = (long) (mPoiNearbySearchOption.location.latitude);
                }
                //判断当前中心点有离线城市图的时候才进行离线搜索
                if (hPWPoint != null &&
                        CldMapMgrUtil.isOfflineMapExist(hPWPoint, null)) {
                    searchOffline();
                } else {
                    returnNoData();
                }
            } else {
                returnNoData();
            }

        }

    }

    /**
     * 周边搜索返回结果
     */
    private class CldEngineMsgListener implements ICldEngineMsgListener {

        @Override
        public boolean isNeedHandle(int msgId) {
            // Only engine message 1034 reaches onMessageReceive.
            return 1034 == msgId;
        }

        @Override
        public void onMessageReceive(int msgId, int total, int download) {
            switch (msgId) {
                case 1034:
                    CldLog.p("周边搜索返回结果  total:" + total + ", download:"
                            + download);
                    searchFinish(total, download);
                    break;

                default:
                    break;
            }

        }

    }


    /**
     * 搜索下载完毕
     *
     * @param total
     * @param download
     */
    public synchronized void searchFinish(int total, int download) {
        synchronized (mResultLock) {
            setTotalCount(total);
            CldLog.p("周边搜索搜索结果已下载的总数  downLoadNum" + download);
            // end is computed only for logging; the window loaded below depends on pageNum and
            // pageCapacity.
            int end = download - 1;
            CldLog.p("周边搜索搜索结果已下载的总数  end" + end);
            // Read from the stored option, so this fails if destroy has already cleared it.
            int pageCapacity = mPoiNearbySearchOption.pageCapacity;
            if (total > 0) {
                // Loads one page window from the downloaded results. The field pageNum picks the
                // page. With page 2 and capacity 10, items 20 to 29 are requested.
                getLoadData(this.pageNum * pageCapacity, (this.pageNum + 1) * pageCapacity);
            } else {
                // A total of zero is reported as code 0 with an emptied result. It is delivered on
                // the main thread, and the call waits for it.
                CldToolKit.runOnMainThreadSync(new Runnable() {
                    @Override
                    public void run() {
                        searchResult.clear();
                        if (poiSearchListner != null) {
                            poiSearchListner.onGetPoiSearchResult(0, searchResult);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike an empty offline total, which reports code 0, this reports code -1 with a new empty
     * result. It is delivered on the main thread, and the call waits for it.
     */
    private void returnNoData() {
        CldToolKit.runOnMainThreadSync(new Runnable() {

            @Override
            public void run() {
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(-1, new CldSearchResult());
                }
            }
        });
    }


}

/*
 * Runs paged online POI searches along a list of points on a new thread and hands each page to a
 * subclass through setPoiData. searchJourney records the option, keyword and page number, and
 * searchOnline builds the request from them. The result callback updates totalCount and pageNum,
 * and isHaveMore reads these to decide whether another page exists. Asking for page 0 resets the
 * counters first, so a new search starts from an empty total. destroy clears the option, and
 * replies that arrive after it are dropped.
 */
package com.belbetra.mapapi.search.journey;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldJourneySearchOption;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsJourneySearch {
    /**
     * Total hit count from the last successful reply; a failed reply leaves it unchanged.
     */
    private int totalCount = 0;
    /**
     * Zero-based page index; the request starts at pageNum times pageCapacity.
     */
    private int pageNum = 0;
    private JourneySearchOption mPoijourneySearchOption = new JourneySearchOption();
    private String key = "";

    public JourneySearchOption getPoijourneySearchOption() {
        return mPoijourneySearchOption;
    }

    private void clearData() {
        totalCount = 0;
        key = "";
        pageNum = 0;
    }

    public void searchJourney(JourneySearchOption option) {
        init();
        mPoijourneySearchOption = option;
        pageNum = option.pageNum;
        // Page 0 means a new search, so the previous total and keyword are cleared before the new
        // keyword is stored.
        if (pageNum == 0) {
            clearData();
        }
        key = option.keyword;
        searchOnline();
    }

    private void init() {}

    /**
     * With pageCapacity 10 and totalCount 25, pageNum 2 gives 20 < 25, so true; pageNum 3 gives
     * 30, so false. Before any successful reply the total is 0, and the answer is false.
     */
    public boolean isHaveMore() {

        int pageCapacity = mPoijourneySearchOption.pageCapacity;

        if (totalCount <= 0 || pageNum * pageCapacity >= totalCount) {
            return false;
        }
        return true;
    }

    private void searchOnline() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                pageNum = mPoijourneySearchOption.pageNum;
                List<ProtCommon.GeoPoint> lstP = new ArrayList<ProtCommon.GeoPoint>();
                // Each LatLng becomes a protocol point, in list order.
                int count = mPoijourneySearchOption.getLatLngs().size();
                for (int i = 0; i < count; i++) {
                    LatLng latLng = mPoijourneySearchOption.getLatLngs().get(i);
                    lstP.add(CldModelUtil.convertLatlng2Shape(latLng));
                }
                int pageCapacity = mPoijourneySearchOption.pageCapacity;

                CldKSearchAPI.CldOlsSearchParam mCldOlsSearchParam = new CldKSearchAPI.CldOlsSearchParam();
                mCldOlsSearchParam.keyword = key;
                mCldOlsSearchParam.lstOfPoint = lstP;
                mCldOlsSearchParam.range = mPoijourneySearchOption.radius;
                // For example, pageNum 2 with capacity 20 asks for at most 20 items starting at
                // offset 40.
                mCldOlsSearchParam.start = pageNum * pageCapacity;
                mCldOlsSearchParam.count = pageCapacity;

                // Defaults for plain options; a CldJourneySearchOption overrides category list,
                // source, sort type and detail level.
                mCldOlsSearchParam.detailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
                mCldOlsSearchParam.sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
                mCldOlsSearchParam.searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
                if (mPoijourneySearchOption instanceof CldJourneySearchOption) {
                    CldJourneySearchOption mCldJourneySearchOption = (CldJourneySearchOption) mPoijourneySearchOption;
                    mCldOlsSearchParam.lstOfCategory = mCldJourneySearchOption.lstOfCatgory;
                    mCldOlsSearchParam.searchFrom = mCldJourneySearchOption.searchFrom;
                    mCldOlsSearchParam.sortType = mCldJourneySearchOption.sortType;
                    mCldOlsSearchParam.detailLevel = mCldJourneySearchOption.detailLevel;
                }

                CldKSearchAPI.searchJourney(mCldOlsSearchParam, new CldKSearchAPI.ICldSearchResultListener() {
                    @Override
                    public void onResult(final int errCode, final ProtSearch.SearchResult result) {

                        // The option is null after destroy, so late replies are ignored.
                        if (mPoijourneySearchOption != null) {
                            pageNum = mPoijourneySearchOption.pageNum;
                            // A failed first page is reported as no result at once. A failure on a
                            // later page also ends in setNoResult, and totalCount keeps the
                            // earlier value.
                            if (pageNum == 0 && errCode != 0) {
                                setNoResult(-1);
                                return;
                            }
                            if (errCode == 0) {
                                totalCount = result.count;

                            }
                            if (errCode == 0) {
                                PoiResult mPoiResult = new PoiResult();
                                mPoiResult.setCurrentPageCapacity(mPoijourneySearchOption.pageCapacity);
                                mPoiResult.setCurrentPageNum(pageNum);
                                mPoiResult.totalCount = totalCount;
                                mPoiResult.setPoiInfos(CldModelUtil.convertPois2Infos(result.pois));
                                setPoiData(errCode, mPoiResult);
                            } else {
                                setNoResult(errCode);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends an empty page carrying the current capacity and page number; setPoiData receives -1.
     */
    private void setNoResult(int errCode) {
        PoiResult mPoiResult = new PoiResult();
        mPoiResult.setCurrentPageCapacity(mPoijourneySearchOption.pageCapacity);
        mPoiResult.setCurrentPageNum(pageNum);
        setPoiData(-1, mPoiResult);
    }

    protected abstract void setPoiData(int errCode, AbsPoiResult poiResult);

    /**
     * Resets the counters and drops the option; a reply still in flight is then ignored by the
     * null check in onResult.
     */
    protected void destroy() {
        totalCount = 0;
        pageNum = 0;
        mPoijourneySearchOption = null;
        key = "";
    }

}

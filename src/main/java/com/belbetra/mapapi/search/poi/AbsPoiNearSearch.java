/*
 * Runs nearby point-of-interest searches against the online search service on a background thread
 * and passes each outcome to a subclass. A caller invokes searchNearby with an option. It copies
 * the page number, keyword and an optional offset window into fields, resets the counters on page
 * zero, and starts searchOnline unless the subclass reports offline mode. The worker builds a
 * CldOlsSearchParam from the option and sends it through CldKSearchAPI.searchNearby. The listener
 * turns the response into a PoiResult for setPoiData. totalCount and pageNum are shared by the
 * calls and the callback, and they drive isHaveMore; destroy clears the fields.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.parse.ProtCommon.KVPair;
import com.belbetra.ols.module.search.parse.ProtSearch.DetailLevel;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchFrom;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;

/**
 * Subclasses receive every online result or failure through setPoiData and can block the online
 * request by returning true from isOfflineSearch.
 */
public abstract class AbsPoiNearSearch {

    /**
     * Total matches from the last successful response; while it is zero, isHaveMore returns false.
     */
    private int                   totalCount         = 0;

    private String                key                = "";

    private SearchResult          sRBuilder          = null;

    /**
     * Zero-based page index taken from the option; page zero clears the counters before the
     * request.
     */
    private int                   pageNum            = 0;

    protected PoiNearSearchOption mPoiNearbySearchOption = new PoiNearSearchOption();

    private DetailLevel           mDetailLevel       = DetailLevel.DETAIL_REGULAR;
    
    /**
     * True when the last CldPoiNearSearchOption carried a KVPair whose key is "range"; it is
     * recomputed only for that option type.
     */
    protected boolean             mIsRange           = false;
    
    /**
     * Set only by the three-argument searchNearby; the explicit window is used only when start is
     * at least zero and count is positive.
     */
    private boolean              isOffsetEnable     = false;
    
	private int                   start     		 = 0;
	
	private int                   count     		 = 0;

    /** Held by each search thread while it builds and sends its request. */
    private final Object          mSearchLock        = new Object();

    public AbsPoiNearSearch() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    
    /**
     * Page-based variant: turns off the offset window, so the request window comes from pageNum
     * and pageCapacity.
     */
    public void searchNearby(PoiNearSearchOption mPoiNearbySearchOption) {
        init();
        // 用于搜索的参数
        this.mPoiNearbySearchOption = mPoiNearbySearchOption;
        pageNum = mPoiNearbySearchOption.pageNum;
        isOffsetEnable = false;
        // clearData also blanks key, but the next step sets it again from the option.
        if (pageNum == 0) {
            clearData();
        }
        this.key = mPoiNearbySearchOption.keyword;
        // In offline mode nothing is sent and setPoiData is not called from here.
        if (!this.isOfflineSearch()) {
            searchOnline();
        }

    }
    
    /**
     * Offset variant: start and count are stored, but a negative start or a count of zero falls
     * back to the page-based window.
     */
    public void searchNearby(PoiNearSearchOption mPoiNearbySearchOption, int start , int count) {
    	init();
    	// 用于搜索的参数
    	this.mPoiNearbySearchOption = mPoiNearbySearchOption;
    	this.pageNum = mPoiNearbySearchOption.pageNum;
    	this.isOffsetEnable = true;
    	this.start = start;
    	this.count = count;
    	if (this.pageNum == 0) {
    		clearData();
    	}
    	this.key = mPoiNearbySearchOption.keyword;
    	if (!this.isOfflineSearch()) {
    		searchOnline();
    	}
    	
    }

    private void clearData() {
        totalCount = 0;
        key = "";
        pageNum = 0;
    }

    private void init() {
        // sRBuilder exists before the first search; each search thread replaces it.
        if (sRBuilder == null) {
            // 拿到地图Api搜索对象的builder
            sRBuilder = new SearchResult();
        }
    }

    // 是否有更多
    public boolean isHaveMore() {
        // Example: pageNum 2 and pageCapacity 10 give 20, which is below a totalCount of 25, so it
        // returns true; with a totalCount of 20 it returns false.
        boolean isHave = false;
        int pageCapacity = mPoiNearbySearchOption.pageCapacity;
        if (totalCount > 0) {
            if ((pageNum) * pageCapacity < totalCount) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Returns as soon as the thread starts; the result arrives later through setPoiData.
     */
    private synchronized void searchOnline() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchLock) {
                	sRBuilder = new SearchResult();
                	pageNum = mPoiNearbySearchOption.pageNum;
                	int pageCapacity = mPoiNearbySearchOption.pageCapacity;
                	/* 发起原生服务器的搜索 */
                	CldOlsSearchParam param = new CldOlsSearchParam();
                	param.keyword = key;
                	param.center = CldModelUtil.convertLatlng2Shape(mPoiNearbySearchOption.location);
                	param.range = mPoiNearbySearchOption.radius;
                	// Example: start 40 and count 20 request items from 40 onward; otherwise
                	// pageNum 3 with capacity 10 gives start 30 and count 10.
                	if (isOffsetEnable && start >= 0 && count > 0) {
						param.start = start;
						param.count = count;
					} else {
						param.start = pageNum * pageCapacity;
						param.count = pageCapacity;
					}
                	param.detailLevel = mDetailLevel;
                	param.sortType = mPoiNearbySearchOption.sortType;
                	param.searchFrom = SearchFrom.FROM_UNKNOWN;
                	param.noJump = true;
                    // The extended option adds key-value filters, a menu and categories, and it
                    // overrides the searchFrom and sortType set above.
                    if (mPoiNearbySearchOption instanceof CldPoiNearSearchOption) {
                        CldPoiNearSearchOption cldOption = (CldPoiNearSearchOption) mPoiNearbySearchOption;
                        param.seltectItem = cldOption.lstOfKv;
                        param.menu = cldOption.menu;
                        param.searchFrom = cldOption.searchFrom;
                        param.sortType = cldOption.sortType;
                        param.lstOfCategory = cldOption.lstOfCatgory;
                        // Reset before the scan so that the flag reflects only this option's
                        // pairs.
                        mIsRange = false;
                        if (cldOption.lstOfKv != null && cldOption.lstOfKv.size() > 0) {
                        	for (KVPair kvPair : cldOption.lstOfKv) {
                        		if (kvPair != null && "range".equals(kvPair.key)) {
                        			mIsRange = true;
                        		}
                        	}
                        }
						param.seltectItem = cldOption.lstOfKv;
						param.menu = cldOption.menu;
                    }
                	CldKSearchAPI.searchNearby(param, new ICldSearchResultListener() {
						@Override
						public void onResult(int errCode, SearchResult result) {
							// destroy may have cleared the option before the response arrives; the
							// result is then dropped.
							if (mPoiNearbySearchOption == null) {
                                return;
                            }
							pageNum = mPoiNearbySearchOption.pageNum;
                            // Any non-zero errCode ends in setNoResult with the server's error
                            // description, or with an empty message when the result or its error
                            // code is absent.
                            if (pageNum == 0 && errCode != 0) {
                    			setNoResult(errCode, result == null || result.getErrorcode() == null ? "" : result.getErrorcode().desc);
                            } else if (errCode == 0) {
								sRBuilder = result;
								
								// totalCount changes only on success, so after a failure
								// isHaveMore still uses the previous total.
								totalCount = sRBuilder.count;
								PoiResult mPoiResult = new PoiResult();
								mPoiResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
								mPoiResult.setCurrentPageNum(pageNum);
								mPoiResult.setPoiInfos(CldModelUtil.convertPois2Infos(sRBuilder.pois));
								mPoiResult.totalCount = totalCount;
								setPoiData(errCode, mPoiResult);
							} else {
								setNoResult(errCode, result == null || result.getErrorcode() == null ? "" : result.getErrorcode().desc);
							}
						}
					});
				}
			}
		}).start();
	}

    /**
     * Builds a result that holds only the page data and the message; a message of "ok" becomes an
     * empty string.
     */
    private void setNoResult(int errCode, String errorMsg) {
    	PoiResult mPoiResult = new PoiResult();
		mPoiResult.setCurrentPageCapacity(mPoiNearbySearchOption.pageCapacity);
		mPoiResult.setCurrentPageNum(pageNum);
		mPoiResult.errorMsg = "ok".equals(errorMsg) ? "" : errorMsg;
		setPoiData(errCode, mPoiResult);
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Overrides the server total, which changes what isHaveMore returns.
     */
    public void setTotalCount(int numberOfResults) {
        totalCount = numberOfResults;
    }
    
    
    /**
     * Clears the option too, so a pending callback returns without calling setPoiData, and the
     * next searchNearby call must supply a new option.
     */
    protected void destroy() {
        totalCount = 0;
        key = "";
        sRBuilder = null;
        pageNum = 0;
        mPoiNearbySearchOption = null;
        mDetailLevel = DetailLevel.DETAIL_REGULAR;
        mIsRange = false;
        isOffsetEnable = false;
    	start = 0;
    	count = 0;
    }


    /**
     * 设置搜索结果
     * 
     * @param errCode
     * @param poiResult
     */
    protected abstract void setPoiData(int errCode, AbsPoiResult poiResult);

    /**
     * 是否为离线搜索
     */
    protected abstract boolean isOfflineSearch();
}

/*
 * Runs POI keyword searches online through a CldPoiSearchAPI instance or offline against on-device
 * map data through HPPOISearchAPI, and hands every result to one registered
 * CldOnPoiSearchResultListener. Each public search method stores its option, fills in a map-center
 * location when it is missing, converts it to a common CldPoiSearchOption and calls doSearch,
 * which picks online or offline from the option's search pattern. Online replies come back through
 * MyListener, which updates totalCount and pageNum, computes distances, and in online-first mode
 * falls back to offline search when the first page fails. Offline keyword search runs on a CldTask
 * worker, and a Kcode keyword is instead resolved to a road and nearby place around its point;
 * offline, Kcode and no-data results are posted with runOnMainThreadSync. Paging state (pageNum,
 * totalCount, start, count) lives in fields shared by all these paths, so one search's reply
 * changes what the next call and isHaveMore see.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiBoundSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.api.CldPoiRecommandOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchAPI;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.app.api.CldSearchOfflinePlugins;
import com.belbetra.mapapi.search.app.api.CldToolKit;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchGeo;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.utils.CldNumber;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * poi检索
 */
public class CldPoiSearch {

    /** 指定城市性检索 */
    private static final int TYPE_CITY = 1;
    /** 指定城市的ROI区域内检索 */
    private static final int TYPE_CITY_SMART = 2;
    /** 指定范围内检索 */
    private static final int TYPE_BOUND = 3;
    /** 只输入文本不传空间信息和城市信息 */
    private static final int TYPE_JUSTPOI = 4;
    
    /** 引擎消息监听 */
    private CldEngineMsgListener mEngineMsgListener = null;
    /** 地图模块中的poi检索对象 */
    private HPPOISearchAPI poISearchApi = null;
    /** 搜索结果 */
    private CldSearchResult searchResult = null;
    /** poiinfo检索关键字 */
    private String keyWords = "";
    /** poi检索结果监听 */
    private CldOnPoiSearchResultListener poiSearchListner = null;
    /** poi详情数据检索结果监听 */
    private CldOnPoiDetailSearchResultListener poiDetailSearchListner = null;
    /** poi检索条件 */
    private CldPoiSearchOption mPoiSearchOption = null;
    /** ROI检索条件 */
    private CldPoiSmartSearchOption mSmartSearchOption = null;
    /** 城市检索条件 */
    private CldPoiCitySearchOption mCitySearchOption = null;
    /** Bound检索条件 */
    private CldPoiBoundSearchOption mBoundSearchOption = null;
    /** 当前搜索页码 */
    private int pageNum = 0;
    /** 搜索总数目 */
    private int totalCount = 0;
    /** 当前的检索类型 */
    private SearchType mCurrentSearchType = SearchType.ONLINE;
    /** 支持的检索模式 */
    private SearchPattern mSearchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    /** ND层环境管理类 */
    private HPSysEnv sysEnv = null;
    /** 检索回包监听 */
    private MyListener listener;
    /** 检索回包监听 */
    private MyDetailListener listenerDetail;
    /** 是否为用户poi检索（配货站），默认为false */
    private boolean isUserPoiSearch = false;
    /** 查询Kcode对应道路名称 */
    private String roadName = "";
    /** 是否获取到了poi信息 */
    private boolean isGetPoiInfo = false;

    /**
     * Offset passed to the paged online API. resetOffsetValue sets it to -1, and search uses the
     * paged overloads only when start >= 0 and count > 0.
     */
    private int start = 0;
    /**
     * Page size for the paged online API; 0 or -1 makes search use the unpaged overloads.
     */
    private int count = 0;

    /**
     * True when the last doSearch option carried a non-empty lstOfKv. MyListener then reports no
     * data instead of falling back to offline search.
     */
    private boolean selectedFilterMenu = false;
    
    /**
     * Online search API. init registers MyListener and MyDetailListener on it, so its replies
     * reach this class first and are then forwarded to the public listeners.
     */
    private CldPoiSearchAPI cldPoiSearchAPI = CldPoiSearchAPI.newInstance();

    /**
     * Construction does all engine wiring through init, so every instance registers its own engine
     * listener until destroy removes it.
     */
    public CldPoiSearch() {

        init();
        
    }

    /**
     * Each call builds a separate instance with its own listener registration and paging state;
     * pair it with destroy.
     */
    public static CldPoiSearch newInstance() {
        return new CldPoiSearch();
    }

    /**
     * 初始化操作
     */
    private void init() {
        // sysEnv doubles as the initialized flag. The setup below runs only while it is null, and
        // destroy sets it back to null.
        if (sysEnv == null) {
            sysEnv = CldNvBaseEnv.getHpSysEnv();

            poISearchApi = sysEnv.getPOISearchAPI();

            mEngineMsgListener = new CldEngineMsgListener();
            // Registered here and removed in destroy; the listener only logs message 1033.
            CldEngine.getInstance().registEngineListener(mEngineMsgListener);

            listener = new MyListener();
            listenerDetail = new MyDetailListener();

            // The internal listeners are registered rather than the public ones, so the public
            // setters can be called before or after construction and still receive forwarded
            // results.
            cldPoiSearchAPI.setOnPoiSearchListner(listener);
            cldPoiSearchAPI.setOnPoiDetailSearchListner(listenerDetail);
        }
    }

    /**
     * 获取搜索结果
     * 
     * @return
     */
    public CldSearchResult getSearchResult() {
        // Lazily creates an empty result so callers get an object even before the first search or
        // after destroy has cleared the field.
        if (searchResult == null) {
            searchResult = new CldSearchResult();
        }
        return searchResult;
    }

    /**
     * 设置poi检索结果监听
     */
    public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
        // This listener receives online, offline, Kcode and no-data results; every path except the
        // online reply posts through runOnMainThreadSync.
        this.poiSearchListner = poiSearchListner;
    }

    /**
     * 设置Poi详情检索结果监听
     * 
     * @param poiSearchListner
     */
    public void setOnPoiDetailSearchListner(CldOnPoiDetailSearchResultListener poiSearchListner) {
        // Only MyDetailListener calls this listener, passing -1 and null for any failed detail
        // reply.
        this.poiDetailSearchListner = poiSearchListner;
    }

    /**
     * 获取搜索类型
     * 
     * @return
     * @see
     */
    public SearchType getCurrentSearchType() {
        // doSearch sets ONLINE before an online search, and searchOffline and getKcodeByOffline
        // set OFFLINE. In online-first mode, later pages repeat whichever source this records.
        return mCurrentSearchType;
    }

    /**
     * Returns the converted option built by the last search call, not the option object the caller
     * passed in.
     */
    public CldPoiSearchOption getPoiSearchOption() {
        return mPoiSearchOption;
    }

    public CldPoiSmartSearchOption getPoiSmartSearchOption() {
        return mSmartSearchOption;
    }

    public CldPoiCitySearchOption getPoiCitySearchOption() {
        return mCitySearchOption;
    }

    /**
     * Returns the option stored by searchInBound, or null before any bound search or after
     * destroy.
     */
    public CldPoiBoundSearchOption getPoiAreaSearchOption() {
        return mBoundSearchOption;
    }

    /**
     * 获取页码
     * 
     * @return
     */
    public int getPageNum() {
        // Taken from the option when a search starts and raised by one when a reply has results.
        // After a successful first page it is 1.
        return pageNum;
    }

    /**
     * 获得搜索总数量
     */
    public int getTotalCount() {
        // Set from the online reply's totalCount or from the offline engine's hit count.
        return totalCount;
    }

    /**
     * 销毁poi检索 :<br>
     * 移除引擎监听，置空各种listener或其它对象
     * 
     */
    public void destroy() {
        // Undoes init by removing the engine listener it registered and destroying the online API,
        // then drops references so the instance keeps no options, results or keyword.
        CldEngine.getInstance().removeEngineListener(mEngineMsgListener);
        cldPoiSearchAPI.destroy();
        listener = null;
        listenerDetail = null;
        mEngineMsgListener = null;
        poISearchApi = null;
        sysEnv = null;
        searchResult = null;
        mPoiSearchOption = null;
        mSmartSearchOption = null;
        mCitySearchOption = null;
        mBoundSearchOption = null;
        keyWords = "";
    }

    /**
     * 纯poi检索<br>
     * 纯文本搜索内部接口
     * 
     * @param option
     * @see
     */
    public void searchJustPOI(CldPoiCitySearchOption option) {
        // Sets start and count to -1 so search takes the unpaged online calls.
        resetOffsetValue();
        if (option != null) {
            // Text-only searches force isHorizontal on the caller's option before conversion, so
            // the converted option copies it.
            option.isHorizontal = true;
        }
        mCitySearchOption = option;
        // option must be non-null from here on. Its location is filled in place with the map
        // center when missing or when either coordinate is zero.
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        // 转换检索条件
        mPoiSearchOption = changeCityOptin2PoiOption(option);

        // TYPE_JUSTPOI later makes the same online city call as searchInCity; only the forced
        // isHorizontal flag distinguishes it.
        doSearch(mPoiSearchOption, TYPE_JUSTPOI);
    }
    
    /**
     * 纯poi检索<br>
     * 纯文本搜索内部接口
     * 
     * @param option
     * @see
     */
    public void searchJustPOI(CldPoiCitySearchOption option, int start, int count) {
        // The paged overloads keep start and count in fields. For example, start 20 and count 10
        // lead to cldPoiSearchAPI.searchInCity(option, 20, 10), and these values stay until an
        // unpaged overload resets them.
        this.start = start;
        this.count = count;
        if (option != null) {
            option.isHorizontal = true;
        }
        mCitySearchOption = option;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        // 转换检索条件
        mPoiSearchOption = changeCityOptin2PoiOption(option);

        doSearch(mPoiSearchOption, TYPE_JUSTPOI);
    }

    /**
     * 在指定城市中进行检索，不进行ROI检索
     * 
     * @param option
     * @see
     */
    public void searchInCity(CldPoiCitySearchOption option) {
        // Plain city search with paging offsets cleared; option must be non-null.
        resetOffsetValue();
        mCitySearchOption = option;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        // 转换检索条件
        mPoiSearchOption = changeCityOptin2PoiOption(option);

        doSearch(mPoiSearchOption, TYPE_CITY);
    }
    
    /**
     * 在指定城市中进行检索，不进行ROI检索
     * 
     * @param option
     * @see
     */
    public void searchInCity(CldPoiCitySearchOption option, int start, int count) {
        this.start = start;
        this.count = count;
        // The city option is stored because search reads mCitySearchOption, not the converted
        // option, for city and text-only types.
        mCitySearchOption = option;
        mCitySearchOption.location = setCenterValue(mCitySearchOption.location);
        // 转换检索条件
        mPoiSearchOption = changeCityOptin2PoiOption(option);

        doSearch(mPoiSearchOption, TYPE_CITY);
    }

    /**
     * 在指定城市的ROI区域内检索<br>
     * searchInCityByBound内部接口
     * 
     * @param option
     * @see
     */
    public void searchInCityByBound(CldPoiSmartSearchOption option) {
        // ROI search inside a city; the smart option is stored because search sends
        // mSmartSearchOption to searchInBound.
        resetOffsetValue();
        mSmartSearchOption = option;
        mSmartSearchOption.location = setCenterValue(mSmartSearchOption.location);

        // 转换检索条件
        mPoiSearchOption = changeCityBoundOptin2PoiOption(option);
        doSearch(mPoiSearchOption, TYPE_CITY_SMART);
    }
    
    /**
     * 在指定城市的ROI区域内检索<br>
     * searchInCityByBound内部接口
     * 
     * @param option
     * @see
     */
    public void searchInCityByBound(CldPoiSmartSearchOption option, int start, int count) {
        this.start = start;
        this.count = count;
        mSmartSearchOption = option;
        mSmartSearchOption.location = setCenterValue(mSmartSearchOption.location);

        // 转换检索条件
        mPoiSearchOption = changeCityBoundOptin2PoiOption(option);
        doSearch(mPoiSearchOption, TYPE_CITY_SMART);
    }

    /**
     * 在指定范围进行检索
     * 
     * @param option
     * @see
     */
    public void searchInBound(CldPoiBoundSearchOption option) {
        // Bound search with offsets cleared; option must be non-null because its location is
        // filled before isOptionEnable runs.
        resetOffsetValue();
        mBoundSearchOption = option;
        mBoundSearchOption.location = setCenterValue(mBoundSearchOption.location);

        // 转换检索条件
        mPoiSearchOption = changeBoundOptin2PoiOption(option);
        // The bound search is sent only when both corners of the bounds are set; a rejected search
        // reports no data. mPoiSearchOption is replaced even when the search is rejected.
        if (isOptionEnable(option)) {
            doSearch(mPoiSearchOption, TYPE_BOUND);
        } else {
            CldLog.e("searchInBound option error");
            returnNoData();
        }
        
    }
    
    /**
     * 在指定范围进行检索
     * 
     * @param option
     * @see
     */
    public void searchInBound(CldPoiBoundSearchOption option, int start, int count) {
        // Same as the unpaged bound search, but start and count are kept for the paged online
        // call.
        this.start = start;
        this.count = count;
        mBoundSearchOption = option;
        mBoundSearchOption.location = setCenterValue(mBoundSearchOption.location);

        // 转换检索条件
        mPoiSearchOption = changeBoundOptin2PoiOption(option);
        if (isOptionEnable(option)) {
            doSearch(mPoiSearchOption, TYPE_BOUND);
        } else {
            CldLog.e("searchInBound option error");
            returnNoData();
        }
    }
    
    /**
     * True only when the option, its bounds and both corners are non-null; the corner coordinates
     * themselves are not checked.
     */
    private boolean isOptionEnable(CldPoiBoundSearchOption option) {
        if ((option != null) && (option.latLngBounds != null) 
                && (option.latLngBounds.northeast != null) && (option.latLngBounds.southwest != null)) {
            return true;
        }
        return false;
    }

    /**
     * 检索POI详情
     * 
     * @param option
     */
    public void searchPOIDetail(CldPoiDetailOption option) {
        // Sent straight to the online API. The reply arrives in MyDetailListener, which forwards
        // it to poiDetailSearchListner.
        cldPoiSearchAPI.searchPOIDetail(option);
    }

    /** 进行poi检索 */
    private void doSearch(CldPoiSearchOption option, int type) {
        // The converted option becomes the shared state read by the offline path and by
        // MyListener's fallback and distance code.
        mPoiSearchOption = option;
        // changeBoundOptin2PoiOption does not copy searchPattern, so bound searches use whatever
        // default CldPoiSearchOption has.
        mSearchPattern = mPoiSearchOption.searchPattern;
        // 根据分类查询，用到了filtersMenu
        if (option.lstOfKv != null && option.lstOfKv.size() > 0) {
            // A non-empty lstOfKv marks a filter-menu search, which stops MyListener from falling
            // back to offline search.
            selectedFilterMenu = true;
        } else {
            selectedFilterMenu = false;
        }

        // pageNum 0 means a first page here, and the online-first branch below decides afresh only
        // in that case.
        pageNum = mPoiSearchOption.pageNum;
        if (searchResult == null) {
            searchResult = new CldSearchResult();
        }

        keyWords = mPoiSearchOption.keyword;

        // SEARCH_ONLINE never falls back because MyListener checks for SEARCH_ONLINE_TO_OFFLINE;
        // SEARCH_OFFLINE skips the network entirely.
        switch (mSearchPattern) {
        case SEARCH_ONLINE:// 在线搜索
            mCurrentSearchType = SearchType.ONLINE;
            search(type);
            break;
        case SEARCH_OFFLINE:// 离线搜索
            // searchOffline sets mCurrentSearchType itself.
            searchOffline();
            break;
        case SEARCH_ONLINE_TO_OFFLINE:// 在线优先：在线搜索无结果则离线搜索
            // On a first page without network, a city or text-only search with a numeric city goes
            // straight offline when that district's offline map exists. For example, city "1234"
            // parses to 1234 and is checked with isOfflineMapExist; a non-numeric city keeps the
            // online attempt.
            if (pageNum == 0) {
            	boolean searchOnline = true;
				if (!CldPhoneNet.isNetConnected()) {
					// Only city and text-only types can skip the online attempt here, because only
					// they store mCitySearchOption; bound and ROI searches try online first even
					// without network.
					if ((type == TYPE_CITY || type == TYPE_JUSTPOI)
							&& mCitySearchOption != null
							&& SearchUtils.isNumeric(mCitySearchOption.city)) {
						int districtId = CldNumber.parseInt(
								mCitySearchOption.city, 10000);
						HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
						longResult.setData(districtId);
						if (CldMapMgrUtil.isOfflineMapExist(null, longResult)) {
							searchOnline = false;
							searchOffline();
						}
					}
				}
				if (searchOnline) {
					// 在线优先
					mCurrentSearchType = SearchType.ONLINE;
					search(type);
				}                
                break;
            }

            // Pages after the first repeat the source recorded in mCurrentSearchType, so a list
            // that switched to offline keeps paging offline.
            if (mCurrentSearchType == SearchType.OFFLINE) {
                searchOffline();
            } else {
                search(type);
            }
            break;
        default:
            break;
        }
    }

    /** 进行在线搜索 */
    private void search(int type) {
        // Each branch reloads pageNum from its type-specific option, which setPageNum keeps in
        // step with the converted option.
        if (type == TYPE_CITY) {
            pageNum = mCitySearchOption.pageNum;
            // A count of 0, or the -1 values set by resetOffsetValue, select the unpaged call.
            if (start >= 0 && count > 0) {
                cldPoiSearchAPI.searchInCity(mCitySearchOption, start, count);
            } else {
                cldPoiSearchAPI.searchInCity(mCitySearchOption);
            }
        } else if (type == TYPE_CITY_SMART) {
            pageNum = mSmartSearchOption.pageNum;
            // The bound API can throw IllegalSearchArgumentException; it is caught and reported to
            // the listener as no data with code -1.
            try {
                if (start >= 0 && count > 0) {
                    cldPoiSearchAPI.searchInBound(mSmartSearchOption, start, count);
                } else {
                    cldPoiSearchAPI.searchInBound(mSmartSearchOption);
                }
            } catch (IllegalSearchArgumentException e) {
                e.printStackTrace();
                returnNoData();
            }
        } else if (type == TYPE_BOUND) {
            pageNum = mBoundSearchOption.pageNum;
            try {
                if (start >= 0 && count > 0) {
                    cldPoiSearchAPI.searchInBound(mBoundSearchOption, start, count);
                } else {
                    cldPoiSearchAPI.searchInBound(mBoundSearchOption);
                }
            } catch (IllegalSearchArgumentException e) {
                e.printStackTrace();
                returnNoData();
            }
        } else if (type == TYPE_JUSTPOI) {
            pageNum = mCitySearchOption.pageNum;
            if (start >= 0 && count > 0) {
                cldPoiSearchAPI.searchInCity(mCitySearchOption, start, count);
            } else {
                cldPoiSearchAPI.searchInCity(mCitySearchOption);
            }
        }
    }

    /** 离线采用NOI 方式查询kcode点数据 */
    private void getKcodeByOffline() {
        // Does nothing when the keyword is not a Kcode, so no result is delivered in that case.
        if (CldSearchUtils.isKcode(keyWords)) {
            roadName = "";
            // Spaces are stripped before conversion; for example "AB CD " becomes "ABCD".
            HPDefine.HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
            mCurrentSearchType = SearchType.OFFLINE;
            // isGetPoiInfo lets getPoiinfor run only once, whether it is triggered by the road
            // callback or by a nonzero return below.
            isGetPoiInfo = false;
            
            // Looks up the nearest road name around the point within 200; the callback stores it
            // in roadName before the place lookup starts.
            int result = CldSearchUtils.getRoadByPoint(mHPWPoint, 200,
                    new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
                        @Override
                        public void OnGetNearestInfo(int error, int resv, String out_puiName, int lDistID) {
                            // An empty name leaves roadName as an empty string, so setKcodeData
                            // uses the placeholder name.
                            if (!TextUtils.isEmpty(out_puiName)) {
                                roadName = out_puiName;
                            }
                            if (!isGetPoiInfo) {
                                isGetPoiInfo = true;
                                getPoiinfor();
                            }
                        }
                    });
            // A nonzero return also proceeds to the place lookup with whatever roadName holds, and
            // the flag stops a later callback from running it twice.
            if (result != 0) {
                if (!isGetPoiInfo) {
                    isGetPoiInfo = true;
                    getPoiinfor();
                }                
            }
        }
    }

    /** 获取半径范围内的某些poi信息 */
    private void getPoiinfor() {
        // Recomputes the point from keyWords in the same way as getKcodeByOffline, so both use the
        // same coordinates.
        final HPDefine.HPWPoint mHPWPoint = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));

        CldPositonInfos cldPostionInfo = new CldPositonInfos(CldPositonInfos.PositionType.POSITION_ALL, mHPWPoint,
                false, new CldPositonInfos.PisitionListener() {
                    @Override
                    public void onPisitionCallBack(CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet) {
                        // Position data is used only on success with a district id above zero;
                        // otherwise empty strings lead to placeholder text.
                        if (isSuccessGet && mPositionInfor.districtId > 0) {
                            setKcodeData(mPositionInfor.districtName, mPositionInfor.poiName, mHPWPoint);
                        } else {
                            setKcodeData("", "", mHPWPoint);
                        }
                    }
                });

        cldPostionInfo.getPositionInfos(true, false);
    }

    /** 设置kcode地址 */
    private void setKcodeData(String address, String poiName, HPDefine.HPWPoint mHPWPoint) {
        // Picks the name and address. With road "X Rd" and place "Y", the name is "X Rd" and the
        // address is "在Y附近". With no road and no district, both are "地图上的点". With a road but no
        // place, the district name is used as the address when present.
        String currentName = "";
        String currentAddress = "";
        if (TextUtils.isEmpty(roadName)) {
            currentName = "地图上的点";
            if (!TextUtils.isEmpty(address)) {
                currentAddress = address;
            } else {
                currentAddress = "地图上的点";
            }
        } else {
            currentName = roadName;
            if (TextUtils.isEmpty(poiName)) {
                if (!TextUtils.isEmpty(address)) {
                    currentAddress = address;
                } else {
                    currentAddress = "地图上的点";
                }
            } else {
                currentAddress = "在" + poiName + "附近";
            }
        }
        CldSearchSpec.CldPoiInfo poiInfo = new CldSearchSpec.CldPoiInfo();
        poiInfo.location.longitude = mHPWPoint.x;
        poiInfo.location.latitude = mHPWPoint.y;
        poiInfo.name = currentName;
        poiInfo.address = currentAddress;
        // Kcode results get uid "0".
        poiInfo.uid = String.valueOf(0);
        // The distance comes from the two-argument getDistances and is truncated to int.
        float distance = CldSearchUtils.getDistances((int) mHPWPoint.x, (int) mHPWPoint.y);
        poiInfo.distance = ((int) distance);

        // The point is shaped as a reverse-geocode result holding one POI and a pcd with adcode 0,
        // and resultType is RESULT_RGEO so listeners treat it that way.
        CldSearchGeo.CldRGeoItem rgeoItem = new CldSearchGeo.CldRGeoItem();

        rgeoItem.pois.add(poiInfo);
        ProtCommon.PCD pcd = new ProtCommon.PCD();
        pcd.adcode = 0;
        rgeoItem.pcd = pcd;

        rgeoItem.xy.longitude = mHPWPoint.x;
        rgeoItem.xy.latitude = mHPWPoint.y;

        // A new result object replaces the field instead of clearing the old one, so a result the
        // listener already holds is left unchanged.
        searchResult = new CldSearchResult();
        searchResult.rgeo = rgeoItem;
        searchResult.resultType = ProtSearch.SearchResultType.RESULT_RGEO;

        // Delivered with code 0 even when the position lookup failed and the text is placeholder
        // only.
        CldToolKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(0, searchResult);
                }
            }
        });

    }

    /** 进行离线搜索离线数据 */
    private void searchOffline() {
        // Marked OFFLINE before any work so that later pages in online-first mode come back here.
        mCurrentSearchType = SearchType.OFFLINE;
        
        // Kcode keywords skip the engine keyword search and go through the road and position
        // lookup.
        if (SearchUtils.isKcode(keyWords)) {
            getKcodeByOffline();
            return;
        } else {
            CldLog.p("离线搜索");
            if (searchResult == null) {
                searchResult = new CldSearchResult();
            }
            // The engine search runs on a CldTask worker. Locking on searchResult serializes
            // offline runs that share this result object.
            CldTask.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (searchResult) {
                        // Falls back to a default option when none is stored, so the page number
                        // and city reads below have an object.
                        if (mPoiSearchOption == null) {
                            mPoiSearchOption = new CldPoiSearchOption();
                        }
                        pageNum = mPoiSearchOption.pageNum;
                        // Clears earlier pois so each delivery holds only the page read in this
                        // run.
                        searchResult.clear();

                        // 根据城市名称查询城市id
                        int districtId = 0;
                        // A numeric city string is parsed directly, with 10000 as the parse
                        // default; any other name is trimmed and looked up with
                        // getCityIdByCityName.
                        if (!TextUtils.isEmpty(mPoiSearchOption.city)) {
                            if (SearchUtils.isNumeric(mPoiSearchOption.city)) {
                                districtId = CldNumber.parseInt(mPoiSearchOption.city, 10000);
                            } else {
                                mPoiSearchOption.city = mPoiSearchOption.city.trim();
                                districtId = CldSearchOfflinePlugins.getCityIdByCityName(mPoiSearchOption.city);
                            }
                        }
                        // 如果city为空根据地图中心点获取
                        if (districtId <= 0) {
                            // An unresolved city falls back to the bounds midpoint or the map
                            // center. The id is written back as a string, so later pages parse it
                            // directly; for example, id 5 becomes city "5".
                            districtId = getCityIdInBound(getMapCenter());
                            mPoiSearchOption.city = districtId + "";
                        }                        
                        CldLog.i("searchOffline districtId:" + districtId);
                        boolean isOfflineMapExist = false;
						// District id 0 or below never counts as having an offline map.
						if (districtId > 0) {
							HPDefine.HPLongResult longResult = new HPDefine.HPLongResult();
							longResult.setData(districtId);
							isOfflineMapExist = CldMapMgrUtil
									.isOfflineMapExist(null, longResult);
						}
                        // 首页在有离线地图时检索，翻页时只重新检索配货站
                        if (pageNum == 0) {
                            // The engine search is rerun only on the first page. Other keywords on
                            // later pages read the next slice of the engine's existing results in
                            // getOfflineResultOnCitySearch.
                            if (isOfflineMapExist) {
                                searchOfflineInCity(districtId);
                            }
                        } else {
                            // Freight keywords rerun on every page because
                            // getOfflineResultOnCitySearch closes the user POI file after reading
                            // each page.
                            if ("配货站".equals(keyWords) || "配货".equals(keyWords)) {
                                if (districtId > 0) {
                                    searchOfflineInCity(districtId);
                                }
                            }
                        }
                        // Without an offline map for the district, an empty result is reported:
                        // code 0 when the district file exists, -1 otherwise.
                        if (isOfflineMapExist) {
                            getOfflineResultOnCitySearch();
                        } else {
                        	CldToolKit.runOnMainThreadSync(new Runnable() {
                                @Override
                                public void run() {
                                    searchResult.clear();
                                    if (poiSearchListner != null) {
                                    	if (CldMapMgrUtil.isDistrictFileExist()) {
                                    		poiSearchListner.onGetPoiSearchResult(0, searchResult);
										}else {
											poiSearchListner.onGetPoiSearchResult(-1, searchResult);
										}
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /** 获取地图中心点 */
    private HPDefine.HPWPoint getMapCenter() {
        // Reads the live map view center on each call; the result is passed to getCityIdInBound as
        // the fallback point.
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMapView mMapView = mSysEnv.getMapView();
        HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
        mMapView.getCenter(2, mHPWPoint);
        return mHPWPoint;
    }

    /** 在指定城市中进行离线检索 */
    private void searchOfflineInCity(int districtId) {
        // The current map center is the reference point passed to every engine search below.
        HPDefine.HPWPoint wPoint = CldMapApi.getNMapCenter();

        // Earlier engine results are cleared before settings change, so totalCount and getItem
        // refer only to this search.
        poISearchApi.cleanResult(1);
        poISearchApi.switchOnline(0);
        // Settings are read, changed and written back so that fields not touched here keep their
        // values; the child limit is set to 50.
        HPPOISearchAPI.HPPSSysSettings in_pSysSettings = new HPPOISearchAPI.HPPSSysSettings();
        poISearchApi.getSysSettings(in_pSysSettings);
        in_pSysSettings.lMaxNumOfChildren = 50;
        in_pSysSettings.eCompatibility = 3;
        poISearchApi.setSysSettings(in_pSysSettings);

        // Freight keywords search the user POI file "freight.cld" for the district instead of the
        // map data; getOfflineResultOnCitySearch closes it after reading records.
        if ("配货站".equals(keyWords) || "配货".equals(keyWords)) {
            isUserPoiSearch = true;

            poISearchApi.openUserPOI("freight.cld");
            totalCount = poISearchApi.searchUserPOI("",
                    1, 1, new int[] { districtId },
                    0, null);
        } else {
            isUserPoiSearch = false;
            // The trimmed keyword is stored back into the field, so later pages and the freight
            // checks see the trimmed form.
            keyWords = keyWords.trim();

            // The four port and dock spellings are rewritten to one keyword before searching.
            if ("港口".equals(keyWords) || "码头".equals(keyWords) || "港口 码头".equals(keyWords)
                    || "港口码头".equals(keyWords)) {
                keyWords = "港口、码头";
            }

            // 只跟着城市id、关键字进行搜索
            if ("货运".equals(keyWords)) {
                // "货运" is searched as a plain keyword without any category lookup.
                totalCount = poISearchApi.search(keyWords, 0, wPoint, districtId, null, 0);
            } else {
                // Categories mapped from the keyword are searched first. For example, ids [a, b]
                // give search("", ..., [a, b], 2), and if that returns 0 or less the keyword
                // itself is searched.
                List<HPDefine.HPLongResult> categoryIdList = CldSearchUtils.getCategoryIdList(keyWords.trim());
                if (categoryIdList.size() < 1) {
                    totalCount = poISearchApi.search(keyWords, 0, wPoint, districtId, null, 0);
                } else {
                    HPDefine.HPLongArrayResult in_lpTypeCodeArray = new HPDefine.HPLongArrayResult();
                    int[] arrayList = new int[categoryIdList.size()];
                    for (int i = 0; i < arrayList.length; i++) {
                        arrayList[i] = categoryIdList.get(i).getData();
                    }
                    in_lpTypeCodeArray.setArrayList(arrayList);
                    if (arrayList.length > 0) {
                        totalCount = poISearchApi.search("", 0, wPoint, districtId, arrayList, arrayList.length);
                        if (totalCount <= 0) {
                            totalCount = poISearchApi.search(keyWords, 0, wPoint, districtId, null, 0);
                        }
                    } else {
                        totalCount = poISearchApi.search(keyWords, 0, wPoint, districtId, null, 0);
                    }
                }
            }
        }
    }

    /**
     * 获取离线查询的结果
     */
    private void getOfflineResultOnCitySearch() {
        // One poi and one description object are reused for every record read in the loop.
        HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
        HPPOISearchAPI.HPPOIDescription description = new HPPOISearchAPI.HPPOIDescription();
        CldLog.p("离线搜索数据 ");
        // Page bounds come from the converted option's pageCapacity and the shared pageNum.
        int pageCapacity = mPoiSearchOption.pageCapacity;
        poISearchApi.sort(4);
        // Reads only the current page's slice. With totalCount 23 and capacity 10, page 2 reads
        // indexes 20 to 22 because end becomes 23, and page 3 reads nothing because 23 is not
        // above 30.
        if (totalCount > (pageNum * pageCapacity)) {
            int end = 0;
            if (totalCount >= ((pageNum + 1) * pageCapacity)) {
                end = (pageNum + 1) * pageCapacity;
            } else {
                end = totalCount;
            }

            for (int i = (pageNum * pageCapacity); i < end; i++) {
                int ret;
                if (isUserPoiSearch) {
                    ret = poISearchApi.getUserPOIRecord(i, poi);
                } else {
                    ret = poISearchApi.getItem(i, poi, description);
                }
                // A record with a nonzero return is skipped, so a page can hold fewer POIs than
                // its index range.
                if (ret == 0) {
                    searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(poi, sysEnv, description, isUserPoiSearch));
                }
            }
        }
        // The user POI file is closed after every read, including plain keyword searches.
        poISearchApi.closeUserPOI();
        // count and totalCount both hold the engine's total hits, not the size of this page.
        searchResult.count = totalCount;
        searchResult.totalCount = totalCount;
        searchResult.pageCapacity = pageCapacity;
        // The page number is stored before the increment below, so the result reports the page
        // just read.
        searchResult.pageNum = pageNum;
        CldToolKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                if (poiSearchListner != null) {
                    CldLog.p("sRBuilder.getCount() = " + searchResult.count);
                    CldLog.p("sRBuilder.getPoisCount() = " + searchResult.pois.size());
                    // pageNum advances only when this page produced POIs, matching how MyListener
                    // advances it for online replies.
                    if (searchResult.pois.size() > 0)
                    	pageNum = pageNum + 1;
                    searchResult.resultType = ProtSearch.SearchResultType.RESULT_SEARCH;
                    poiSearchListner.onGetPoiSearchResult(0, searchResult);
                }
            }
        });

    }

    /**
     * 根据外接矩形获取所在的城市id 如果外接矩形没有，取中心点
     */
    private int getCityIdInBound(HPDefine.HPWPoint center) {
        // The point is chosen in order: bounds midpoint, then the given center, then the option
        // location; 0 is returned when none of them is usable.
        int cityid = 0;
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        int x = 0;
        int y = 0;
        if (mPoiSearchOption.latLngBounds != null && mPoiSearchOption.latLngBounds.northeast != null
                && mPoiSearchOption.latLngBounds.southwest != null) {
            x = (int) ((mPoiSearchOption.latLngBounds.northeast.longitude + mPoiSearchOption.latLngBounds.southwest.longitude) / 2);
            y = (int) ((mPoiSearchOption.latLngBounds.northeast.latitude + mPoiSearchOption.latLngBounds.southwest.latitude) / 2);
        }

        // The midpoint is truncated to int, and a zero on either axis counts as unset. For
        // example, northeast longitude 120 and southwest longitude 118 give 119.
        if (x != 0 && y != 0) {
            point.x = x;
            point.y = y;
        } else {
            // searchOffline always passes a non-null map center, so the option-location branch
            // only applies to a null center.
            if (center != null) {
                point.x = center.x;
                point.y = center.y;
            } else {
            	if (mPoiSearchOption.location == null || (mPoiSearchOption.location.latitude == 0.0)
						|| (mPoiSearchOption.location.longitude == 0.0)) {
					return cityid;
				}
                point.x = (long) mPoiSearchOption.location.longitude;
                point.y = (long) mPoiSearchOption.location.latitude;
            }
        }
        HPDefine.HPLongResult result = new HPDefine.HPLongResult();
        poISearchApi.getDistrictIDByCoord(point, 20, result);
        // The district id found at the point is turned into a city id only when the lookup returns
        // error code 0; otherwise 0 is returned.
        if (result.getErrorCode() == 0) {
            int districtId = result.getData();
            cityid = (int) CldSearchUtils.getCityId(sysEnv, districtId);
        }
        return cityid;
    }

    /**
     * 判断是否还有更多数据 需要在成功获取到笔数后调用
     * @return
     * @see
     */
    public boolean isHaveMore() {
        // Needs a stored mPoiSearchOption and relies on pageNum having been advanced after a
        // success. With totalCount 23 and capacity 10, pageNum 1 gives 10 < 23, so there is more;
        // pageNum 3 gives 30 < 23, so there is not.
        boolean isHave = false;
        int pageCapacity = mPoiSearchOption.pageCapacity;
        if (totalCount > 0) {
            if (pageNum * pageCapacity < totalCount) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * 关键字推荐
     * 
     * @param option
     *            推荐检索条件
     * @param mOnPoiRecommendResultListener
     *            推荐结果监听
     */
    public void searchRecommend(CldPoiRecommandOption option, OnPoiSearchResultListener mOnPoiRecommendResultListener) {
        // Coordinates are truncated to int for the protocol point.
        ProtCommon.GeoPoint mCldShapeCoords = new ProtCommon.GeoPoint();
        mCldShapeCoords.x = (int) option.location.longitude;
        mCldShapeCoords.y = (int) option.location.latitude;

        CldKSearchAPI.CldOlsSearchParam param = new CldKSearchAPI.CldOlsSearchParam();
        param.keyword = option.keyword;
        param.center = mCldShapeCoords;
        // The start offset is pageNum times pageCapacity; for example, page 2 with capacity 20
        // starts at 40.
        param.start = option.pageNum * option.pageCapacity;
        param.count = option.pageCapacity;
        param.searchFrom = option.searchFrom;
    }

    /**
     * 设置当前页码
     * @param pageNum
     * @see
     */
    public void setPageNum(int pageNum) {
        // Writes the page into every stored option, skipping null ones, so whichever option the
        // next search reads agrees on the page.
        if (mPoiSearchOption != null) {
            mPoiSearchOption.pageNum = pageNum;
        }
        if (mSmartSearchOption != null) {
            mSmartSearchOption.pageNum = pageNum;
        }
        if (mCitySearchOption != null) {
            mCitySearchOption.pageNum = pageNum;
        }
        if (mBoundSearchOption != null) {
            mBoundSearchOption.pageNum = pageNum;
        }
    }

    /** 在线无数据返回 */
    private void returnNoData() {
        // Always reports -1 with a fresh empty result, leaving the shared searchResult untouched.
        CldToolKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                if (poiSearchListner != null) {
                    poiSearchListner.onGetPoiSearchResult(-1, new CldSearchResult());
                }
            }
        });
    }

    /**
     * 城市检索option 转换为poi option
     */
    private CldPoiSearchOption changeCityOptin2PoiOption(CldPoiCitySearchOption option) {
        // A null option yields a default option and leaves keyWords and pageNum unchanged;
        // otherwise both fields are overwritten as side effects.
        CldPoiSearchOption poiSearchOption = new CldPoiSearchOption();
        if (option != null) {
            poiSearchOption.city = option.city;
            poiSearchOption.pageCapacity = option.pageCapacity;
            poiSearchOption.pageNum = option.pageNum;
            poiSearchOption.keyword = option.keyword;
            poiSearchOption.searchFrom = option.searchFrom;
            poiSearchOption.lstOfCatgory = option.lstOfCatgory;
            poiSearchOption.isRoutEnd = option.isRoutEnd;
            poiSearchOption.lstOfKv = option.lstOfKv;
            poiSearchOption.menu = option.menu;
            poiSearchOption.noJump = option.noJump;
            poiSearchOption.isAutoExpand = option.isAutoExpand;
            poiSearchOption.isHorizontal = option.isHorizontal;
            poiSearchOption.searchPattern = option.searchPattern;
            // setCenterValue fills the caller's LatLng in place, so the converted option shares
            // the same location object with the original.
            poiSearchOption.location = setCenterValue(option.location);
            this.keyWords = option.keyword;
            this.pageNum = option.pageNum;
        }
        return poiSearchOption;
    }

    /**
     * roi检索option 转换为poi option
     */
    private CldPoiSearchOption changeCityBoundOptin2PoiOption(CldPoiSmartSearchOption option) {
        // city is cleared to an empty string; isHorizontal, menu, noJump and isAutoExpand are not
        // copied for ROI searches.
        CldPoiSearchOption poiSearchOption = new CldPoiSearchOption();
        if (option != null) {
            poiSearchOption.pageCapacity = option.pageCapacity;
            poiSearchOption.pageNum = option.pageNum;
            poiSearchOption.keyword = option.keyword;
            poiSearchOption.city = "";
            poiSearchOption.latLngBounds = option.latLngBounds;// 区域设置
            poiSearchOption.lstOfKv = option.lstOfKv;
            poiSearchOption.lstOfCatgory = option.lstOfCatgory;
            poiSearchOption.isRoutEnd = option.isRoutEnd;
            poiSearchOption.location = setCenterValue(option.location);
            poiSearchOption.searchFrom = option.searchFrom;
            poiSearchOption.searchPattern = option.searchPattern;
        }
        return poiSearchOption;
    }

    /**
     * 区域检索option 转换为poi option
     */
    private CldPoiSearchOption changeBoundOptin2PoiOption(CldPoiBoundSearchOption option) {
        // lstOfKv, isRoutEnd and searchPattern are not copied, so bound searches never set
        // selectedFilterMenu and keep the default pattern.
        CldPoiSearchOption poiSearchOption = new CldPoiSearchOption();
        if (option != null) {
            poiSearchOption.pageCapacity = option.pageCapacity;
            poiSearchOption.pageNum = option.pageNum;
            poiSearchOption.keyword = option.keyword;
            poiSearchOption.city = "";
            poiSearchOption.latLngBounds = option.latLngBounds;
            poiSearchOption.lstOfCatgory = option.lstOfCatgory;
            poiSearchOption.location = setCenterValue(option.location);
            poiSearchOption.searchFrom = option.searchFrom;
        }
        return poiSearchOption;
    }

    /**
     * 封装中心点参数
     */
    private LatLng setCenterValue(LatLng center) {
        // A null center is replaced by a new LatLng. A zero on either axis replaces both
        // coordinates with the map center; for example, latitude 0 with longitude 116 becomes the
        // map center.
        if (center == null) {
            center = new LatLng();
        }
        if ((center.latitude == 0.0) || (center.longitude == 0.0)) {
            HPDefine.HPWPoint centP = CldMapApi.getNMapCenter();
            center.longitude = centP.x;
            center.latitude = centP.y;
        }
        return center;
    }
    
    /**
     * -1 in both fields means no paging; search then takes the unpaged online calls.
     */
    private void resetOffsetValue() {
        start = -1;
        count = -1;
    }

    /**
     * Engine listener that accepts only message 1033 and just logs its total and download counts.
     */
    private class CldEngineMsgListener implements ICldEngineMsgListener {
        @Override
        public boolean isNeedHandle(int msgId) {
            return (1033 == msgId);
        }

        @Override
        public void onMessageReceive(int msgId, int total, int download) {
            switch (msgId) {
            case 1033:
                CldLog.p("关键字搜索返回结果  total:" + total + ", download:" + download);
                    break;
                default:
                    break;
                }
        }
    }

    /**
     * poi详情查询接口
     */
    private class MyDetailListener implements CldOnPoiDetailSearchResultListener {
        @Override
        public void onGetPoiDetailResult(int errorCode, CldPoiDetailResult poiDetailResult) {
            // Any nonzero code or null result is forwarded as -1 with null, so the public listener
            // never receives a partial detail.
            if (errorCode == 0 && poiDetailResult != null && poiDetailResult instanceof CldPoiDetailResult) {
                if (poiDetailSearchListner != null) {
                    poiDetailSearchListner.onGetPoiDetailResult(errorCode, poiDetailResult);
                }
            } else {
                if (poiDetailSearchListner != null) {
                    poiDetailSearchListner.onGetPoiDetailResult(-1, null);
                }
            }
        }
    }

    /**
     * poi结果循环监听
     */
    private class MyListener implements CldOnPoiSearchResultListener {

        @Override
        public void onGetPoiSearchResult(int errorCode, CldSearchResult poiResult) {

            // Successful replies update paging state and distances before being forwarded;
            // failures take the fallback branch below.
            if (errorCode == 0 && poiResult != null) {

                if (poiResult instanceof CldSearchResult) {

                    CldSearchResult searchResult = poiResult;

                    // totalCount comes from the reply, and pageNum advances only when the reply's
                    // count is positive, which isHaveMore relies on.
                    totalCount = searchResult.totalCount;
                    if (searchResult.count > 0) {
                        pageNum = pageNum + 1;
                    }

                    // For reverse-geocode replies, distances are measured from the option
                    // location, converted by convertLatLngInput, when both coordinates are
                    // positive; otherwise the two-argument getDistances is used.
                    if (searchResult.resultType == ProtSearch.SearchResultType.RESULT_RGEO) {
                        int x = 0;
                        int y = 0;
                        if (mPoiSearchOption != null && mPoiSearchOption.location != null
                                && mPoiSearchOption.location.longitude > 0 && mPoiSearchOption.location.latitude > 0) {

                            LatLng latLng = CldModelUtil.convertLatLngInput(mPoiSearchOption.location);
                            x = (int) latLng.longitude;
                            y = (int) latLng.latitude;
                        }

                        if (searchResult.rgeo != null && searchResult.rgeo.pois != null) {
                            for (CldSearchSpec.CldPoiInfo poiInfo : searchResult.rgeo.pois) {
                            	if (x>0 && y>0) {
                            		poiInfo.distance = (int) CldSearchUtils.getDistances(poiInfo.getX(), poiInfo.getY(), x, y);
								}else {
									poiInfo.distance = (int) CldSearchUtils.getDistances(poiInfo.getX(), poiInfo.getY());
								}                                
                            }
                        }
                    } else if (searchResult.resultType == ProtSearch.SearchResultType.RESULT_SEARCH && searchResult.pois != null
                            && searchResult.pois.size() > 0 && mPoiSearchOption != null
                            && mPoiSearchOption.latLngBounds != null && mPoiSearchOption.latLngBounds.northeast != null
                            && mPoiSearchOption.latLngBounds.southwest != null) {
                        // 计算子节点距离搜索中心点距离
                        LatLng latLng = new LatLng();
                        // Keyword replies with full bounds measure each sub-POI's distance from
                        // the bounds midpoint; top-level POIs keep their own distances.
                        latLng.latitude = (mPoiSearchOption.latLngBounds.northeast.latitude + mPoiSearchOption.latLngBounds.southwest.latitude) / 2;
                        latLng.longitude = (mPoiSearchOption.latLngBounds.northeast.longitude + mPoiSearchOption.latLngBounds.southwest.longitude) / 2;
                        for (CldSearchSpec.CldPoiInfo poiInfo : searchResult.pois) {
                            if (poiInfo != null && poiInfo.subPois != null && poiInfo.subPois.pois != null) {
                                for (CldSearchSpec.CldPoiInfo subPoiInfo : poiInfo.subPois.pois) {
                                    if (subPoiInfo != null && subPoiInfo.location != null) {
                                        subPoiInfo.distance = (int) CldSearchUtils.getDistances(
                                                (int) subPoiInfo.location.longitude, (int) subPoiInfo.location.latitude,
                                                (int) latLng.longitude, (int) latLng.latitude);
                                    }
                                }
                            }
                        }
                    }

                    // The stored result becomes the reply's object, so getSearchResult returns
                    // what the listener received.
                    CldPoiSearch.this.searchResult = searchResult;
                    if (poiSearchListner != null) {
                        poiSearchListner.onGetPoiSearchResult(errorCode, searchResult);
                    }
                } else {
                    if (poiSearchListner != null) {
                        poiSearchListner.onGetPoiSearchResult(-1, null);
                    }
                }
            } else {
                // 在线无结果时，在线优先模式下首页且未使用筛选菜单则转离线搜索
                if ((mPoiSearchOption.searchPattern == SearchPattern.SEARCH_ONLINE_TO_OFFLINE) && pageNum == 0
                        && !selectedFilterMenu) {
                    // The fallback reads mPoiSearchOption, which doSearch has set. A failed first
                    // page in online-first mode without filter menus goes offline, and Kcode
                    // keywords take the road lookup directly.
                    if (SearchUtils.isKcode(keyWords)) {
                        getKcodeByOffline();
                    } else {
                        searchOffline();
                    }
                } else {
                    // Pages after the first, filter-menu searches and other patterns report -1
                    // with an empty result.
                    returnNoData();
                }
            }
        }
    }
}

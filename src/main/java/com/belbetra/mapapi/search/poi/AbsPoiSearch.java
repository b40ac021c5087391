/*
 * Runs POI searches, either by city or by a lat/lng rectangle, and turns the search service's
 * replies into PoiResult objects for the subclass. Each public search method stores its option,
 * converts it to a CldPoiSearchOption and calls doSearch. doSearch either sends a K-code lookup or
 * builds a CldOlsSearchParam and calls the matching CldKSearchAPI method. Replies arrive through
 * listener callbacks, which pass into onGetResult or setKCodeResult and end in the abstract
 * setPoiData. The fields pageNum, keyWords, searchResult and the offset settings are shared,
 * mutable state: every new search overwrites them, and late callbacks read whatever values are
 * current.
 */
package com.belbetra.mapapi.search.poi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.PCD;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoLevel;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoNode;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoItem;
import com.belbetra.ols.module.search.parse.ProtSearch.DetailLevel;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResultType;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * [公共的poi搜索类] 
 */
public abstract class AbsPoiSearch {
	/** 搜索结果 */
	private SearchResult searchResult = null;
	/** 搜索关键字 */
	private String keyWords;
	/** 提交的搜索参数 */
	protected CldPoiSearchOption mPoiSearchOption = null;
	/** 按城市搜索的请求对象 */
	private PoiCitySearchOption mCitySearchOption = null;
	/** 按矩形搜索的请求对象 */
	private PoiBoundSearchOption mBoundSearchOption = null;
	
	/** 从0开始的页码 */
	private int pageNum = 0;
	/** 总记录数 */
	private int totalCount = 0;
	/** 详细程度 */
	private DetailLevel mDetailLevel = DetailLevel.DETAIL_REGULAR;
	/**
	 * Created once, on the first online search, and reused for every later one until destroy
	 * clears it.
	 */
	private ICldSearchResultListener listener;
	/** 是否启用offset */
	private boolean isOffsetEnable = false;
	/** 起始记录数 */
	private int start = 0;
	/** 每页记录数 */
	private int count = 0;
	/** 是否正在进行范围搜索 */
	protected boolean mIsRange = false;
	
	/** 按城市搜索*/
	private static final int TYPE_CITY = 1;
	/** 按城市下的矩形搜索*/
	private static final int TYPE_CITY_SMART = 2;
	/** 按矩形搜索*/
	private static final int TYPE_BOUND  = 3;
	
	/**
	 * 获取按城市搜索的请求对象
	 * 
	 * @return
	 */
	public PoiCitySearchOption getPoiCitySearchOption() {
		// Returns the last option given to searchInCity, even after later searches of another
		// kind.
		return mCitySearchOption;
	}
	
	/**
	 * 获取按矩形搜索的请求对象
	 * 
	 * @return
	 */
	public PoiBoundSearchOption getPoiBoundSearchOption() {
		return mBoundSearchOption;
	}
	
	/**
	 * [功能简述]获取查询的页码数
	 * 
	 * @return 返回页码，0代表第一页
	 */
	public int getPageNum() {
		// Refreshed from the option on each search and on each reply; a failed K-code lookup sets
		// it back to 0.
		return pageNum;
	}
	
	/**
	 * [功能简述]获取搜索的poi结果总数
	 * 
	 * @return 返回poi结果总数
	 */
	public int getTotalCount() {
		return totalCount;
	}
	
	/**
	 * A value set here lasts only until the next successful reply, or until a page-0 search calls
	 * init.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * 初始化
	 * 
	 * @return 无
	 */
	private void init(){
		// Called only for page-0 searches, so later pages keep the total count from the first
		// page.
		totalCount = 0;
		pageNum = 0;
		keyWords = "";
	}
	
	/**
	 * 按城市名搜索
	 * 
	 * @param option 请求对象
	 */
	public void searchInCity(PoiCitySearchOption option){
		// Turns off the explicit offset so that getParamFromOption pages by pageNum and
		// pageCapacity.
		isOffsetEnable = false;
		
		mCitySearchOption = option;
		doSearch(CldModelUtil.convertCityOptin2PoiOption(option),TYPE_CITY);
	}
	
	/**
	 * 按城市名搜索(支持起始位置和记录数)
	 * 
	 * @param option 请求对象
	 * @param start 起始记录数
	 * @param count 记录数
	 */
	public void searchInCity(PoiCitySearchOption option, int start, int count){
		// These values are used only when start >= 0 and count > 0; otherwise getParamFromOption
		// falls back to page-based paging.
		isOffsetEnable = true;
		this.start = start;
		this.count = count;
		
		mCitySearchOption = option;
		doSearch(CldModelUtil.convertCityOptin2PoiOption(option),TYPE_CITY);
	}
	
	/**
	 * 按坐标范围搜索
	 * 
	 * @param option 请求对象
	 */
	public void searchInBound(PoiBoundSearchOption option) throws IllegalSearchArgumentException{
		isOffsetEnable = false;
		
		mBoundSearchOption = option;
		int type = TYPE_BOUND;
		// A CldPoiSmartSearchOption picks the city-within-bounds API instead of the plain bounds
		// API.
		if (option instanceof CldPoiSmartSearchOption) {
			// 按城市下的矩形搜索
			type = TYPE_CITY_SMART;
		}
		
		// The check runs after mBoundSearchOption and the offset fields are set, so those keep the
		// rejected values when the exception is thrown.
		if (!isOptionEnable(option)) {
			throw new IllegalSearchArgumentException("Illegal option,lstOfLatLng is not available");
		}
		
		doSearch(CldModelUtil.convertBoundOptin2PoiOption(option),type);
	}
	
	/**
	 * 按坐标范围搜索
	 * 
	 * @param option 请求对象
	 * @param start 起始记录数
	 * @param count 记录数
	 */
	public void searchInBound(PoiBoundSearchOption option, int start, int count) throws IllegalSearchArgumentException{
		isOffsetEnable = true;
		this.start = start;
		this.count = count;
		
		mBoundSearchOption = option;
		int type = TYPE_BOUND;
		if (option instanceof CldPoiSmartSearchOption) {
			// 按城市下的矩形搜索
			type = TYPE_CITY_SMART;
		}
		
		if (!isOptionEnable(option)) {
			throw new IllegalSearchArgumentException("Illegal option,lstOfLatLng is not available");
		}
		
		doSearch(CldModelUtil.convertBoundOptin2PoiOption(option),type);
	}
	
	/**
	 * lstOfLatLng是否可用
	 * @param option
	 * @return
	 */
	private boolean isOptionEnable(PoiBoundSearchOption option) {
		// All four parts must be non-null; for example, bounds whose northeast corner is null give
		// false, and the caller throws.
		return option != null && option.latLngBounds != null && option.latLngBounds.northeast != null && option.latLngBounds.southwest != null;
	}
	
	/**
	 * 
	 * [功能简述] 公共搜索方法
	 * 
	 * @param option 搜索参数
	 * @param type 搜索类型（TYPE_CITY、TYPE_CITY_SMART、TYPE_BOUND）
	 * 
	 * @return 无
	 */
	private void doSearch(CldPoiSearchOption option,final int type) {
		// The converted option becomes the shared state that getParamFromOption, onGetResult and
		// setNoResult read later.
		mPoiSearchOption = option;
		pageNum = mPoiSearchOption.pageNum;
		// Page 0 marks a new query, so the count and keyword from the last query are cleared;
		// pages 1 and up keep the total count.
		if(pageNum == 0){
			init();
		}
		// searchOnline synchronizes on this object, and the K-code callback checks that it is
		// non-null, so an instance must exist before either runs.
		if(searchResult == null){
			searchResult = new SearchResult();
		}
		
		keyWords = mPoiSearchOption.keyword;
		//如果是Kcode则执行Kcode查询
		if (SearchUtils.isKcode(keyWords)) {	//Kcode查询
			searchByKcode();
		}else if (!isOfflineSearch())	{		//在线查询
			searchOnline(type);
		}
	}
	
	/**
	 * 
	 * [功能简述] 根据Kcode请求数据
	 * 
	 * @param 无
	 * 
	 * @return 无
	 */
	private void searchByKcode(){
		// A fresh instance makes searchResult non-null, which the callback below relies on.
		searchResult = new SearchResult();
		if(CldPhoneNet.isNetConnected()){		//网络在线
			CldOlsSearchParam param = new CldOlsSearchParam();
			// Strips every space, not only the ends: " AB CD " becomes "ABCD".
			param.keyword = keyWords.trim().replaceAll(" ", "");
			param.detailLevel = DetailLevel.DETAIL_REGULAR;
			CldKSearchAPI.searchByKCode(param, new ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, SearchResult result) {
					// A reply is dropped if destroy has cleared searchResult, or if a later search
					// replaced keyWords with a value that is not a K-code.
					if (searchResult != null && SearchUtils.isKcode(keyWords)) {
						if(errCode == 0){
							// 返回搜索成功
							searchResult = result;
							setKCodeResult(result);
						}else{
							// Failures are reported as page 0, whatever page was asked for.
							pageNum = 0;
							setNoResult(errCode, result != null ? result.getErrorcode().desc : "");
						}
					}
				}
			});
			
		}else{
			// With no network, the failure is reported at once with code -1 and an empty message;
			// no request is made.
			pageNum = 0;
			setNoResult(-1, "");
		}
	}
	
	/**
	 * 
	 * [根据关键字和区域请求数据] 
	 * 
	 * @return
	 */
	private void searchOnline(final int searchType){
		// The lock is taken on the object held before the next line replaces it.
		synchronized (searchResult) {
			searchResult = new SearchResult();
			// The param takes its keyword from keyWords, which doSearch has just set.
			CldOlsSearchParam param = getParamFromOption();
			if (listener == null) {
				listener = new ICldSearchResultListener() {
					
					@Override
					public void onResult(int errCode, SearchResult result) {
						onGetResult(errCode, result);
					}
				};
			}
			
			// The type comes only from the three TYPE constants; any other value would send no
			// request.
			if(searchType == TYPE_CITY){
				// 搜索城市
				CldKSearchAPI.searchInCity(param,listener);
			}else if (searchType == TYPE_BOUND) {
				// 检索范围
				CldKSearchAPI.searchInBounds(param,listener);
			}else if(searchType == TYPE_CITY_SMART){
				// 搜索城市范围
				CldKSearchAPI.searchInCityByBounds(param,listener);
			}
			
		}
	}
	
	/**
	 * 获取SearchParam对象
	 * @return
	 */
	private CldOlsSearchParam getParamFromOption() {
		// Supplies a default option so that the reads below never dereference null.
		if (mPoiSearchOption == null) {
			mPoiSearchOption = new CldPoiSearchOption();
		}
		
		pageNum = mPoiSearchOption.pageNum;
		int pageCapacity = mPoiSearchOption.pageCapacity;
		CldOlsSearchParam param = new CldOlsSearchParam();
		if (mPoiSearchOption.latLngBounds != null) {
			param.ldPoint = CldModelUtil.convertLatlng2Shape(mPoiSearchOption.latLngBounds.southwest);
			param.ruPoint = CldModelUtil.convertLatlng2Shape(mPoiSearchOption.latLngBounds.northeast);
		}
		param.keyword = keyWords;
		param.city = mPoiSearchOption.city;
		// With the offset enabled, start=20 and count=10 are sent as they are. Otherwise pageNum 2
		// with pageCapacity 10 gives start 20 and count 10. An enabled offset with count 0 also
		// falls back to paging.
		if (isOffsetEnable && start >= 0 && count > 0) {
			param.start = start;
			param.count = count;
		} else {
			param.start = pageNum * pageCapacity;
			param.count = pageCapacity;
		}
		param.detailLevel = mDetailLevel;
		param.sortType = mPoiSearchOption.sortType;
		param.isRoutingEnd = false;
		param.isHorizontal = mPoiSearchOption.isHorizontal;
		param.noJump = mPoiSearchOption.noJump;
		param.lstOfCategory = mPoiSearchOption.lstOfCatgory;
		param.searchFrom = mPoiSearchOption.searchFrom;
		param.isRoutingEnd = mPoiSearchOption.isRoutEnd;
		param.lstOfPoint = CldModelUtil.convertLatLon2Points(mPoiSearchOption.lstOfLatLng);
		return param;
	}
	
	/**
	 * 
	 * [OLS返回的数据的处理] 
	 * 
	 * @param errCode 返回结果的错误信息
	 * @param result 返回的搜索结果
	 * 
	 * @return 无
	 */
	private void onGetResult(int errCode, SearchResult result) {
		// After destroy, the option is null, so late replies are ignored here.
		if (mPoiSearchOption == null) {
			return;
		}
		searchResult = result;
		pageNum = mPoiSearchOption.pageNum;
		// A failure on the first page is reported here. A failure on a later page skips the
		// success blocks and reaches the same setNoResult call further down.
		if(pageNum == 0 && errCode != 0){
			//首页查询失败
			setNoResult(errCode, result != null ? result.getErrorcode().desc : "");
		}else{
			if(errCode == 0){
				// The total count changes only on success, so a failed later page keeps the
				// earlier total.
				totalCount = result.count;
				// For routing results, each endpoint's POI list is cut down to its preferred
				// entries when it has any. For example, [A(preferred), B, C(preferred)] becomes
				// [A, C], while a list with no preferred entry stays as it is.
				if(result.type == SearchResultType.RESULT_ROUTING && 
						result.route != null && 
						result.route.origin != null){	//置顶线路数据
					if (result.route.origin.pois != null) {
						boolean originPrise = false;	//默认起点没有置顶线路
						int originCount = result.route.origin.pois.size();
						List<PoiSpec> lstOfPoi = new ArrayList<PoiSpec>();
						if (originCount > 0) {
							for (int i = 0; i < originCount; i++) {
								if(result.route.origin.pois.get(i).preferred){	//[起点]线路置顶
									lstOfPoi.add(result.route.origin.pois.get(i));
									originPrise = true;		//起点有置顶线路
								}
							}
						}
						if(originPrise){	//起点有置顶线路
							// A new list is assigned here rather than the existing one being
							// cleared.
							result.route.origin.pois = new ArrayList<PoiSpec>();
							for (int i = 0; i < lstOfPoi.size(); i++) {
								result.route.origin.pois.add(lstOfPoi.get(i));
							}
						}
					}
					if (result.route.destination != null && result.route.destination.pois != null) {
						boolean destPrise = false;	//默认终点没有置顶线路
						int destCount = result.route.destination.pois.size();
						List<PoiSpec> lstOfPoiDest = new ArrayList<PoiSpec>();
						if (destCount > 0) {
							for (int i = 0; i < destCount; i++) {
								if(result.route.destination.pois.get(i).preferred){	//[终点]线路置顶
									lstOfPoiDest.add(result.route.destination.pois.get(i));
									destPrise = true;		//终点有置顶线路
								}
							}
						}
						if(destPrise){	//终点有置顶线路
							result.route.destination.pois = new ArrayList<PoiSpec>();
							for (int i = 0; i < lstOfPoiDest.size(); i++) {
								result.route.destination.pois.add(lstOfPoiDest.get(i));
							}
						}
					}
				}
				// A successful reverse-geocode reply goes to setKCodeResult and returns, so it
				// never reaches setOnlineSearchResultValues.
				if(result.type == SearchResultType.RESULT_RGEO){
					setKCodeResult(result);
					return;
				}
			}
			if(errCode == 0){
				//poi查询成功
				setOnlineSearchResultValues(result);
			}else{
				setNoResult(errCode, result != null ? result.getErrorcode().desc : "");
			}
		}
	}
	
	/**
	 * 
	 * [根据参数设置没有获取到数据]
	 * 
	 * @param errCode 查询的错误编码
	 * @param errorMsg 返回text消息
	 * 
	 * @return 无
	 */
	private void setNoResult(int errCode, String errorMsg) {
		// Builds an empty page result for the current page; mPoiSearchOption must be non-null
		// here.
		PoiResult poiResult = new PoiResult();
		poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
		poiResult.setCurrentPageNum(pageNum);
		// A service message of "ok" is passed on as an empty string.
		poiResult.errorMsg = "ok".equals(errorMsg)?"":errorMsg;
		setPoiData(errCode, poiResult);
	}
	
	/**
	 * 
	 * [根据路线数据解析路线数据,是否有置顶线路]
	 * 
	 * @param result 路线数据
	 * 
	 * @return 无
	 */
	private SearchResult filterPreferredLines(SearchResult result){
		// Same preferred-only rule as in onGetResult, but it clears and refills each existing list
		// in place and returns the same object it was given.
		if(result != null && result.route != null){
			if (result.route.origin != null) {
				if(result.route.origin.pois != null){
					boolean originPrise = false;	//默认起点没有置顶线路
					int originCount = result.route.origin.pois.size();
					List<PoiSpec> lstOfPoi = new ArrayList<PoiSpec>();
					if (originCount > 0) {
						for (int i = 0; i < originCount; i++) {
							if(result.route.origin.pois.get(i).preferred){	//[起点]线路置顶
								lstOfPoi.add(result.route.origin.pois.get(i));
								originPrise = true;		//起点有置顶线路
							}
						}
					}
					if(originPrise){	//起点有置顶线路
						result.route.origin.pois.clear();
						result.route.origin.pois.addAll(lstOfPoi);
					}
				}
			}
			if (result.route.destination != null) {
				if(result.route.destination.pois != null){
					boolean destPrise = false;	//默认终点没有置顶线路
					int destCount = result.route.destination.pois.size();
					List<PoiSpec> lstOfPoiDest = new ArrayList<PoiSpec>();
					if (destCount > 0) {
						for (int i = 0; i < destCount; i++) {
							if(result.route.destination.pois.get(i).preferred){	//[终点]线路置顶
								lstOfPoiDest.add(result.route.destination.pois.get(i));
								destPrise = true;		//终点有置顶线路
							}
						}
					}
					if(destPrise){	//终点有置顶线路
						result.route.destination.pois.clear();
						result.route.destination.pois.addAll(lstOfPoiDest);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * [根据参数设置解析过的数据] 
	 * 
	 * @param result 返回的搜索结果
	 * 
	 * @return 无
	 */
	private void setOnlineSearchResultValues(SearchResult result){
		// Only RESULT_SEARCH fills in POI infos. Routing, location and other types are forwarded
		// with just the total and the type set.
		PoiResult poiResult = new PoiResult();
		poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
		poiResult.setCurrentPageNum(pageNum);
		AbsPoiResult absPoiResult = poiResult;
		// A null result or a null type is reported as code -1, with a total of 0 and type
		// RESULT_SEARCH.
		if(result != null && result.type != null){
			absPoiResult.setTotalPoiNum(result.count);
			absPoiResult.resultType = result.type;
			if(result.type == SearchResultType.RESULT_SEARCH){	//POI数据
				poiResult.setPoiInfos(CldModelUtil.convertPois2Infos(result.pois));
				setPoiData(0, absPoiResult);
			}else if(result.type == SearchResultType.RESULT_RGEO){	//经纬度检索
				setKCodeResult(result);
			}else if(result.type == SearchResultType.RESULT_ROUTING){	//路线检索
				setPoiData(0, absPoiResult);
			}else if(result.type == SearchResultType.RESULT_LOCATION){		//位置检索
				setPoiData(0, absPoiResult);
			}else{
				//others
				setPoiData(0, absPoiResult);
			}
		}else{
			//查询异常
			absPoiResult.setTotalPoiNum(0);
			absPoiResult.resultType = SearchResultType.RESULT_SEARCH;
			setPoiData(-1, absPoiResult);
		}
	}
	
	/**
	 * 
	 * [根据参数设置Kcode数据] 
	 * 
	 * @param result 返回的数据对象
	 * 
	 * @return 无
	 */
	private void setKCodeResult(SearchResult result) {
		// Builds one synthetic PoiSpec from reverse-geocode data, with the name "地图上的点" and the id
		// "0" used when nothing better is found. It then reports that spec as a one-item RGEO
		// page.
		if (result != null) {
			ProtCommon.GeoPoint mPoint = new ProtCommon.GeoPoint();
			String poiName = "地图上的点";
			String address = "";
			String poiId = "0";
			
			PCD pcdBuilder = null;
			RGeoItem mRGeoItem = result.rgeo;
			if (mRGeoItem != null) {
				// This address holds only if the branches below don't replace the name.
				poiName = result.rgeo.address;
				if(mPoint.x == 0 || mPoint.y == 0){
					mPoint.x = mRGeoItem.xy.x;
					mPoint.y = mRGeoItem.xy.y;
				}
				pcdBuilder = mRGeoItem.pcd;
				int size = 0;
				if (mRGeoItem.pois != null) {
					size = mRGeoItem.pois.size();
				}

				// Joins province, city and district with no separator and skips null parts: "P",
				// "C" and null give "PC".
				String pcd = "";
				if (mRGeoItem.pcd != null) {
					StringBuilder sb = new StringBuilder();
					if (mRGeoItem.pcd.province != null) {
						sb.append(mRGeoItem.pcd.province);
					}
					if (mRGeoItem.pcd.city != null) {
						sb.append(mRGeoItem.pcd.city);
					}
					if (mRGeoItem.pcd.district != null) {
						sb.append(mRGeoItem.pcd.district);
					}
					pcd = sb.toString();
				}
				
				ProtCommon.GeoPoint geoBuilder = new ProtCommon.GeoPoint();
				if (mRGeoItem.location != null && mRGeoItem.location.size() > 0) {
					GeoNode location = null;
					GeoNode locationRoad = null;
					GeoNode locationNumber = null;
					int locationCount = mRGeoItem.location.size();
					// Keeps the last GEO_NUMBER node and the last GEO_ROAD node. After the loop,
					// location holds the last list element.
					for (int j = 0; j < locationCount; j++) {
						location = mRGeoItem.location.get(j);
						if(location.level == GeoLevel.GEO_NUMBER){ 		//门牌
							locationNumber = location;
						}
						if(location.level == GeoLevel.GEO_ROAD){ 		//路
							locationRoad = location;
						}
					}
					// Falls back to the first node only when the last element is null.
					if (location == null) {
						location = mRGeoItem.location.get(0);
					}
					// The road name is followed by the house number: road "R" and number "12" give
					// "R12".
					String name = "";
					if(locationRoad != null  && locationRoad.level == GeoLevel.GEO_ROAD){
						name += locationRoad.name;
					}
					if(locationNumber != null  && locationNumber.level == GeoLevel.GEO_NUMBER){
						name += locationNumber.name;
					}
					if (location != null) {
						// When POIs are nearby, the name becomes pcd plus the road name, and the
						// address says it is near the first POI. Otherwise the name falls back to
						// the node's own name and the address becomes pcd.
						if (size > 0) {
							//附近有Poi
							PoiSpec mPoiSpec = mRGeoItem.pois.get(0);
							geoBuilder.x = mPoint.x;
							geoBuilder.y = mPoint.y;
							poiName = pcd + name;
							address = "在" + mPoiSpec.name + "附近";
						} else {
							//附近无Poi
							if (TextUtils.isEmpty(name)) {
								name = location.name;
							}
							poiName = name;
							address = pcd;
						}
					}
				} else {
					// With no location nodes, the default name is kept and the address is only the
					// province/city/district text.
					poiName = "地图上的点";
					address = pcd;
				}
			}
			
			PoiSpec mPoiSpec = new PoiSpec();
			mPoiSpec.xy = new GeoPoint();
			mPoiSpec.xy.x = mPoint.x;
			mPoiSpec.xy.y = mPoint.y;
			mPoiSpec.name = poiName;
			mPoiSpec.address = address;
			mPoiSpec.id = poiId;
			// pcd is set only when the reply had one; otherwise the spec keeps whatever PoiSpec
			// holds by default.
			if(pcdBuilder != null){
				mPoiSpec.pcd = pcdBuilder;
			}
			
			RGeoItem rgBuilder = new RGeoItem();
			rgBuilder.pois = new ArrayList<PoiSpec>();
			rgBuilder.pois.add(mPoiSpec);
			rgBuilder.pcd = pcdBuilder;
			rgBuilder.xy = new GeoPoint();
			// These scaled values are replaced two lines below; only the division by 3600000
			// remains, so 116 * 3600000 becomes 116.
			rgBuilder.xy.x = (int) (mPoiSpec.xy.x * 3.6);
			rgBuilder.xy.y = (int) (mPoiSpec.xy.y * 3.6);
			rgBuilder.xy.x = mPoiSpec.xy.x / 3600000;
			rgBuilder.xy.y = mPoiSpec.xy.y / 3600000;
			
			// Both callers have already set searchResult to the reply, so this replaces the
			// reply's rgeo with the synthetic item.
			searchResult.rgeo = rgBuilder;
			PoiResult poiResult = new PoiResult();
			poiResult.setCurrentPageCapacity(mPoiSearchOption.pageCapacity);
			poiResult.setCurrentPageNum(pageNum);
			poiResult.addPoiInfo(CldModelUtil.convertPoi2Info(mPoiSpec));
			poiResult.resultType = SearchResultType.RESULT_RGEO;
			setPoiData(0, poiResult);
		}
	}
	
	/**
	 * 
	 * [向业务层传值POI详情] 
	 * 
	 * @param option 查询参数
	 * 
	 * @return 无
	 */
	public void searchPOIDetail(final PoiDetailOption option) {
		// A null option or an empty poiId reports "no detail" at once, without any request.
		if(option == null || TextUtils.isEmpty(option.poiId)){
			setNoPoiDetailData();
		}else{
			CldOlsSearchParam param = new CldOlsSearchParam();
			param.keyword = "" + option.poiId;
			// Only a CldPoiDetailOption sets searchFrom and the verbose detail level; a plain
			// PoiDetailOption leaves both at the param's defaults.
			if (option instanceof CldPoiDetailOption) {
				CldPoiDetailOption detailOption = (CldPoiDetailOption) option;
				param.searchFrom = detailOption.searchFrom;
				param.detailLevel = DetailLevel.DETAIL_VERBOSE;
			}
			
			CldKSearchAPI.searchPoiDetail(param, new ICldSearchResultListener() {
				
				@Override
				public void onResult(int errCode, SearchResult result) {
					parsePoiDetailData(errCode, result);
				}
			});
		}
	}
	
	/**
	 * Puts every field back to its starting value. Late online replies then stop at the
	 * null-option check, and late K-code replies stop at the null-searchResult check. The next
	 * online search creates a new listener.
	 */
	protected void destroy(){
		searchResult = null;
		keyWords = "";
		mPoiSearchOption = null;
		mCitySearchOption = null;
		mBoundSearchOption = null;
		listener = null;
		pageNum = 0;
		totalCount = 0;
		mDetailLevel = DetailLevel.DETAIL_REGULAR;
		isOffsetEnable = false;
		start = 0;
		count = 0;
		mIsRange = false;
	}
	
	/**poi是否离线数据查询：true为离线数据，false为在线数据*/
	protected abstract boolean isOfflineSearch();
	
	/**返回获取poi数据的业务层方法*/
	protected abstract void setPoiData(int errCode, AbsPoiResult poiResult);
	
	/**返回获取poi详情的业务层方法*/
	protected abstract void parsePoiDetailData(int errCode, SearchResult result);
	
	/**无poi详情的业务层方法*/
	protected abstract void setNoPoiDetailData();
	
}

/*
 * Runs keyword POI searches on offline map data through the engine's POI search API and delivers
 * each result to a listener on the main thread. search() keeps the option, bounds, listener and
 * fallback error in fields, then takes one of two paths. A K-code keyword becomes a coordinate
 * and, through a nearest-road lookup and a position lookup, one reverse-geocode result. Other
 * keywords go to a background task that resolves a district id, checks its offline map, runs
 * searchOfflineInCity and reads a page with getOfflineResultOnCitySearch. Those steps share
 * totalCount, isUserPoiSearch, pageNum and searchResult, so the engine search must precede the
 * page read.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.search.CldBeanUtil;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SearchUtils;
import com.belbetra.mapapi.search.app.model.CldSearchGeo;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.poi.CldPositonInfos;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

public class CldOfflinePoiSearch {
	private static CldOfflinePoiSearch mOfflinePoiSearch = null;
	private CldPoiCitySearchOption mPoiSearchOption;
	private static  CldEngineMsgListener mEngineMsgListener = null;
	
	private String keyWords = "";
	private int pageNum = 0;
	private HPPOISearchAPI poISearchApi = null;
	private HPSysEnv sysEnv = null;
	private LatLngBounds latLngBounds;
	private int totalCount = 0;
	/**
	 * True when the last engine search used the freight user POI file; it makes the page read use
	 * getUserPOIRecord instead of getItem.
	 */
	private boolean isUserPoiSearch = false;
	private CldSearchResult searchResult = null;
	private CldOnPoiSearchResultListener poiSearchListner = null;
	private int errorCode = 0;
	private String errorMsg = "";
	private String roadName;
	
	private CldOfflinePoiSearch() {
		sysEnv = CldNvBaseEnv.getHpSysEnv();
		poISearchApi = sysEnv.getPOISearchAPI();
		mEngineMsgListener = new CldEngineMsgListener();
		CldEngine.getInstance().registEngineListener(mEngineMsgListener);
	}
	
	private class CldEngineMsgListener implements ICldEngineMsgListener {

		@Override
		public boolean isNeedHandle(int msgID) {
			// Only message 1033 is claimed; onMessageReceive just logs its two counts and does not
			// feed the search flow.
			if (1033 == msgID) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onMessageReceive(int msgID, int total, int download) {
			switch (msgID) {
			case 1033:
				// 关键字搜索返回结果
				CldLog.p("关键字搜索返回结果  total:" + total + ", download:"
						+ download);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Lazily creates the single shared instance on the first call; later calls return the same
	 * object, with its fields left over from earlier searches.
	 */
	public static CldOfflinePoiSearch getInstance() {
		if (null == mOfflinePoiSearch) {
			mOfflinePoiSearch = new CldOfflinePoiSearch();
		}
		return mOfflinePoiSearch;
	}
	
	public void search(final CldPoiCitySearchOption option, LatLngBounds latLngBounds, CldOnPoiSearchResultListener listener, int errorCode, String errorMsg) {
		// A null option returns without calling the listener. Otherwise the reused result is
		// cleared and the fields that the later steps read are set.
		if (option != null) {
			if (null == searchResult) {
				searchResult = new CldSearchResult();
			}
			searchResult.clear();
			this.latLngBounds = latLngBounds;
			this.poiSearchListner = listener;
			keyWords = option.keyword;
			mPoiSearchOption = option;
			this.errorCode = errorCode;
			this.errorMsg = errorMsg;
			
			// K-code keywords are handled on the calling thread. Every other keyword is searched
			// on a CldTask background task, which reads the option and keyword from the fields
			// when it runs.
			if (SearchUtils.isKcode(keyWords)) {
				getKcodeByOffline();
			} else {
				CldTask.execute(new Runnable() {
					
					@Override
					public void run() {
						if (mPoiSearchOption ==null)  
							mPoiSearchOption = new CldPoiCitySearchOption();
						// 页码
						pageNum = mPoiSearchOption.pageNum;
						// A numeric city string is taken as the district id, e.g. "123" gives 123.
						// A name is trimmed and resolved by the offline plugin. A blank city or a
						// failed parse leaves 0.
						int districtId = 0;
						if (!TextUtils.isEmpty(mPoiSearchOption.city)) {
							if (SearchUtils.isNumeric(mPoiSearchOption.city)) {
								try {
									districtId = Integer.parseInt(mPoiSearchOption.city);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								mPoiSearchOption.city = mPoiSearchOption.city.trim();
								districtId = CldSearchOfflinePlugins.getCityIdByCityName(mPoiSearchOption.city);
							}
						} 
						
						CldLog.i("searchOffline districtId:" + districtId);
						
						// 看数据包是否存在
						boolean existMap = false;
						// A district id of 0 or below skips the map check, so existMap stays false
						// and the listener gets the fallback error below.
						if (districtId > 0) {
							HPDefine.HPLongResult mapId = new HPDefine.HPLongResult();
							mapId.setData(districtId);
							existMap = CldMapMgrUtil.isOfflineMapExist(null, mapId);
						}
						// On page 0 the engine search runs only if the map exists. Later pages
						// read results left by the earlier search. The freight keywords are the
						// exception: they search again, also only if the map exists, because
						// reading a page always closes the user POI file.
						if (pageNum == 0) {
							if (existMap)
								searchOfflineInCity(districtId);// 指定城市，进行离线搜索
						} else {
							if ("配货站".equals(keyWords) || "配货".equals(keyWords)) {
								if (existMap) {
									searchOfflineInCity(districtId);// 指定城市，进行离线搜索
								}
							}
						}
						
						// 组织搜索结果
						if (existMap) {
							getOfflineResultOnCitySearch();
						} else {
							// Without an offline map the listener receives a fresh empty result
							// carrying the errorCode and errorMsg passed to search(), not the
							// cleared shared result.
							CldToolKit.runOnMainThreadSync(new Runnable() {

								@Override
								public void run() {
									if (null != poiSearchListner) {
										CldSearchResult searchResult = new CldSearchResult();
										searchResult.errorMsg = CldOfflinePoiSearch.this.errorMsg;
										poiSearchListner.onGetPoiSearchResult(CldOfflinePoiSearch.this.errorCode, searchResult);
									}
								}
							});
						}
					}
				});
			}
		}
	}
	
	/**
	 * Strips spaces from the K-code, converts it to a point and requests the nearest road within
	 * 200 of it. The callback keeps a non-empty road name and continues with getPoiinfor. A
	 * non-zero return from the request also leads to getPoiinfor, with roadName left empty.
	 */
	private void getKcodeByOffline() {
		if (CldSearchUtils.isKcode(keyWords)) {
			roadName = "";
			final HPDefine.HPWPoint mHPWPoint  = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
			// 根据坐标点获取地址
			int result = CldSearchUtils.getRoadByPoint(mHPWPoint, 200,
					new HPPOISearchAPI.HPPSGetNearestInfoInterface() {

						@Override
						public void OnGetNearestInfo(int errCode, int tag, String out_puiName,int lDistrictID) {
							if (!TextUtils.isEmpty(out_puiName)) {
								roadName = out_puiName;
							}
							getPoiinfor();
						}
					});
			if (result != 0) {
				getPoiinfor();
			}
			
		} 
	}
	
	/**
	 * Converts the K-code again and looks up position info for that point. A successful lookup
	 * with a positive district id passes its district and POI names to setKcodeData; any other
	 * outcome passes empty strings.
	 */
	private void getPoiinfor() {
		final HPDefine.HPWPoint mHPWPoint  = CldCoordUtil.kcodeToCLD(keyWords.trim().replaceAll(" ", ""));
		CldPositonInfos mCldPositonInfos = new CldPositonInfos(CldPositonInfos.PositionType.POSITION_ALL,mHPWPoint, false, new CldPositonInfos.PisitionListener() {  
            @Override
            public void onPisitionCallBack(CldPositonInfos.PositionInfor mPositionInfor, boolean isSuccessGet) {
                if (isSuccessGet && mPositionInfor.districtId > 0) {
                    // 经度x，纬度y
                    // 回调返回
                	setKcodeData(mPositionInfor.districtName, mPositionInfor.poiName, mHPWPoint);
                    
                } else {
                	setKcodeData("", "", mHPWPoint);
                }
            }
        });
        mCldPositonInfos.getPositionInfos(true, false);
	}
	
	/**
	 * Builds one reverse-geocode result for the K-code point. For example, roadName "R" with
	 * poiName "P" gives the name "R" and the address "在P附近". An empty roadName gives the name
	 * "地图上的点" and the address if one is present, otherwise "地图上的点" again.
	 */
	private void setKcodeData(String address, String poiName, HPDefine.HPWPoint wPoint) {
	   	 	final String currentName, currentAddress;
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
       	    poiInfo.location.longitude = wPoint.x;
       	    poiInfo.location.latitude =wPoint.y;
       	    poiInfo.name = currentName;
       	    poiInfo.address = currentAddress;
       	    poiInfo.uid = String.valueOf(0);
            poiInfo.distance = (int) CldSearchUtils.getDistances((int) wPoint.x,
                    (int) wPoint.y);
            
       	    CldSearchGeo.CldRGeoItem rgeoItem = new CldSearchGeo.CldRGeoItem();
       	    rgeoItem.pois.add(poiInfo);
       	    
       	    // 地理信息
       	    ProtCommon.PCD pcd = new ProtCommon.PCD();
       	    pcd.adcode = 0;
       	    rgeoItem.pcd = pcd;
       	    // 地理坐标
       	    rgeoItem.xy.longitude = wPoint.x;
       	    rgeoItem.xy.latitude = wPoint.y;
       	 
       	    // A new result object replaces the shared one, and this path always reports error code
       	    // 0 to the listener.
       	    searchResult = new CldSearchResult();
       	    searchResult.rgeo = rgeoItem;
			searchResult.resultType = ProtSearch.SearchResultType.RESULT_RGEO;
       	    
			CldToolKit.runOnMainThreadSync(new Runnable() {
				@Override
				public void run() {
					if (null != poiSearchListner) {
						poiSearchListner.onGetPoiSearchResult(0,
								searchResult);
					}
				}
			});
	}
	
	private HPDefine.HPWPoint getMapCenter() {
		HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
		HPMapView mHPMapView = mSysEnv.getMapView();
		
		HPDefine.HPWPoint centerWPoint = new HPDefine.HPWPoint();
		mHPMapView.getCenter(2, centerWPoint);
		return centerWPoint;
	}
	
	private int getCityIdInBound(HPDefine.HPWPoint centerPoint) {
		int districtId = 0;
		
		HPDefine.HPWPoint mHPWPoint = new HPDefine.HPWPoint();
		int lon = 0;
		int lat = 0;
		if (null != latLngBounds && null != latLngBounds.northeast && null != latLngBounds.southwest) {
			lon = (int) ((latLngBounds.northeast.longitude + latLngBounds.southwest.longitude) / 2.0);
			lat = (int) ((latLngBounds.northeast.latitude + latLngBounds.southwest.latitude) / 2.0);
		}
		if (lon != 0 && lat != 0) {
			mHPWPoint.x = lon;
			mHPWPoint.y = lat;
		} else {
			if (null == centerPoint) {
				
				if (mPoiSearchOption.location != null
						&& mPoiSearchOption.location.latitude != 0
						&& mPoiSearchOption.location.longitude != 0) {
					mHPWPoint.x = (long) mPoiSearchOption.location.longitude;
					mHPWPoint.y = (long) mPoiSearchOption.location.latitude;
				} else {
					return districtId;
				}
			} else {
				mHPWPoint.x = centerPoint.x;
				mHPWPoint.y = centerPoint.y;
			}
		}
		 HPDefine.HPLongResult mapLongResult = new HPDefine.HPLongResult();
		 poISearchApi.getDistrictIDByCoord(mHPWPoint, 20, mapLongResult);
		 if (0 == mapLongResult.getErrorCode()) {
			 districtId =  mapLongResult.getData();
			 districtId = (int) CldSearchUtils.getCityId(sysEnv, districtId);
		 }
		 
		return districtId;
	}
	
	/**
	 * 指定城市，进行离线搜索
	 * @param districtId
	 */
	private void searchOfflineInCity(int districtId) {
		// Clears the engine's earlier offline results and switches online search off before
		// configuring. The map centre read here is passed as the reference point to each keyword
		// and category search.
		HPDefine.HPWPoint centerPoint = CldMapApi.getNMapCenter();
	
		// 清除之前的离线搜索结果
		poISearchApi.cleanResult(1);
		// 关闭在线
		poISearchApi.switchOnline(0);
		
		HPPOISearchAPI.HPPSSysSettings pSysSettings = new HPPOISearchAPI.HPPSSysSettings();
		poISearchApi.getSysSettings(pSysSettings);
		// The settings are read first, so only these two values change: 50 and 3 are written back
		// and the other settings keep their values.
		final int keyword_maxnumresult = 50;
		pSysSettings.lMaxNumOfChildren = keyword_maxnumresult;
		final int keyword_betternum = 3;
		pSysSettings.eCompatibility = keyword_betternum;
		poISearchApi.setSysSettings(pSysSettings);
		
		// The two freight keywords search the user POI file "freight.cld" within the district
		// instead of the map data, and set isUserPoiSearch so the page read uses user records.
		if ("配货站".equals(keyWords) || "配货".equals(keyWords)) {
			isUserPoiSearch = true;
			poISearchApi.openUserPOI("freight.cld");
			totalCount = poISearchApi.searchUserPOI("", 1, 1, new int[]{districtId}, 0, null);
		} else {
			isUserPoiSearch = false;
			keyWords = keyWords.trim();
			// Four spellings of port and wharf are normalised to the single keyword "港口、码头" before
			// searching.
			if ("港口".equals(keyWords) || "码头".equals(keyWords) || "港口 码头".equals(keyWords) || "港口码头".equals(keyWords)) {
				keyWords = "港口、码头";
			}
			if ("货运".equals(keyWords)) {
				totalCount = poISearchApi.search(keyWords,
						0,
						centerPoint,
						districtId,
						null,
						0);
			} else {
				// Other keywords are first mapped to category ids. With at least one id, the
				// engine searches by those codes with an empty keyword, and a count of 0 or less
				// falls back to a plain keyword search. A keyword with no categories goes straight
				// to the keyword search.
				List<HPDefine.HPLongResult> categoryIdList = CldSearchUtils.getCategoryIdList(keyWords.trim());
				if(categoryIdList.size() >= 1) {
					HPDefine.HPLongArrayResult typeCodeArray = new HPDefine.HPLongArrayResult();
			        // 设置数据
			        int[] arrayList = new int[categoryIdList.size()];
			        for (int i = 0; i < arrayList.length; i++) {
			            arrayList[i] = categoryIdList.get(i).getData();
			        }
			        typeCodeArray.setArrayList(arrayList);
			        
		      	    if (arrayList.length > 0) {
		      	    	totalCount = poISearchApi.search("",
								0,
								centerPoint,
								districtId,
								arrayList,
								arrayList.length);
						
						if (totalCount <= 0) {
							// 使用用户输入的关键词进行搜索
							totalCount = poISearchApi.search(keyWords,
									0,
									centerPoint,
									districtId,
									null,
									0);
						}
		      	    } else {
		      	    	// 使用用户输入的关键词进行搜索
						totalCount = poISearchApi.search(keyWords,
								0,
								centerPoint,
								districtId,
								null,
								0);
		      	    }
				} else {
					// 使用用户输入的关键词进行搜索
					totalCount = poISearchApi.search(keyWords,
							0,
							centerPoint,
							districtId,
							null,
							0);
				}
			}
		
		}
	}

	/**
	 * Reads page pageNum, pageCapacity items long, from the engine's sorted results. For example,
	 * totalCount 25 with capacity 10 reads items 10 to 19 for page 1 and items 20 to 24 for page
	 * 2. Page 3 reads none, yet its result still reports 25.
	 */
	private void getOfflineResultOnCitySearch() {
		HPPOISearchAPI.HPPOI poi = new HPPOISearchAPI.HPPOI();
		HPPOISearchAPI.HPPOIDescription poiDescription = new HPPOISearchAPI.HPPOIDescription();
		CldLog.p("离线搜索数据 ");

		int pageCapacity = mPoiSearchOption.pageCapacity;
		poISearchApi.sort(4);
		if (totalCount > pageNum * pageCapacity) {
			int end = 0;
			if (totalCount >= (pageNum + 1) * pageCapacity) {
				end = (pageNum + 1) * pageCapacity;
			} else {
				end = totalCount;
			}
			for (int i = pageNum * pageCapacity; i < end; i++) {
				// 获取一定数量的信息
				int ret = 0;
				if (isUserPoiSearch) {
					ret = poISearchApi.getUserPOIRecord(i, poi);
				} else {
					// A read that returns non-zero is skipped, so a page can hold fewer POIs than
					// its index range.
					ret = poISearchApi.getItem(i, poi, poiDescription);
				}
				if (0 == ret) {
					searchResult.pois.add(CldBeanUtil.convertHppoi2PoiInfo(poi, sysEnv, poiDescription, isUserPoiSearch));
				}
			}
		} 
		// 完成后关闭用户POI
		poISearchApi.closeUserPOI();
		
		// Both count and totalCount hold the engine total, not the number of POIs on this page.
		searchResult.count = totalCount;
		searchResult.totalCount = totalCount;
		searchResult.pageCapacity = pageCapacity;
		searchResult.pageNum = pageNum;
		CldToolKit.runOnMainThreadSync(new Runnable() {
			@Override
			public void run() {
				if (null != poiSearchListner) {
					CldLog.p("sRBuilder.getCount() = " + searchResult.count);
					CldLog.p("sRBuilder.getPoisCount() = " + searchResult.pois.size());
					// pageNum advances only after a page with POIs is delivered; the next
					// non-K-code search() sets it again from its option.
					if (searchResult.pois.size() > 0) {
						pageNum ++;
					}
					searchResult.resultType = ProtSearch.SearchResultType.RESULT_SEARCH;				
					poiSearchListner.onGetPoiSearchResult(0,
							searchResult);
				}
			}
		});	
	}
}

/*
 * Runs three lookups through CldKSearchAPI: a point to an address, an address to locations, and a
 * city name to a district outline. Each public method checks its option, fills a request parameter
 * and sends it with a listener. When the answer arrives, the listener turns the protocol result
 * into a result model and passes it to one of three abstract hooks that a subclass implements. The
 * three listener fields are the only shared state. After destroy() clears them, the next geocode()
 * or district() call builds its listener again.
 */
package com.belbetra.mapapi.search.geocode;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtSpec;

import java.util.ArrayList;
import java.util.List;

abstract public class AbsGeoCoder {

	/**
	 * The geocode and district listeners are built on the first call and reused by later calls
	 * until destroy() clears them; reverseGeoCode() builds a new one for each request.
	 */
	private CldKSearchAPI.ICldRGeoCodeListener rgeoCodeListener;
	private CldKSearchAPI.ICldGeoCodeListener geoCodeListener;
	private CldKSearchAPI.ICldGeoCodeListener districtCodeListener;

	/**
	 * 逆地理编码
	 * 
	 * @param option
	 * @throws IllegalSearchArgumentException
	 */
	public void reverseGeoCode(ReverseGeoCodeOption option) throws IllegalSearchArgumentException {
		// A zero in either coordinate counts as no point and is rejected before any request is
		// built, so a real point on the equator or the prime meridian is refused as well.
		if (option.location.longitude == 0 || option.location.latitude == 0) {
			throw new IllegalSearchArgumentException("Point is null,please input a point to seach.");
		}
		// The coordinates are copied into a separate LatLng, so the result reports the point as it
		// was at call time, even if option.location changes afterwards.
		final LatLng requestLocation = new LatLng();
		requestLocation.latitude = option.location.latitude;
		requestLocation.longitude = option.location.longitude;
		CldKSearchAPI.CldOlsRGeoParam rGeoParam = new CldKSearchAPI.CldOlsRGeoParam();
		rGeoParam.point = CldModelUtil.convertLatlng2Shape(option.location);
		// A listener is built for each request, so its answer reports the point of that request.
		rgeoCodeListener = new CldKSearchAPI.ICldRGeoCodeListener() {

			@Override
			public void onResult(int errcode, ProtGeo.RGeoResult rGeoResult) {
				// Nothing sets this to true, so the fallback at the end runs whenever the code
				// above has not already delivered a result and returned.
				boolean isData = false;
				if (errcode == 0) {
					ReverseGeoCodeResult result = new ReverseGeoCodeResult();
					result.errorCode = errcode;
					// The server's description is kept only when it is not "ok". Otherwise, or
					// when there is no error code, the message is empty.
					result.errorMsg = (rGeoResult != null && rGeoResult.getErrorcode()!=null&& (!"ok".equals(rGeoResult.getErrorcode().desc)))
							? rGeoResult.getErrorcode().desc : "";
					int rgeoSize = (rGeoResult != null && rGeoResult.results != null) ? rGeoResult.results.size() : 0;
					if (rgeoSize > 0) {
						// Both branches below end by delivering a result and returning, so in
						// practice the first item decides the answer.
						for (int i = 0; i < rgeoSize; i++) {
							ProtGeo.RGeoItem mRGeoItem = rGeoResult.results.get(i);
							int poisSize = mRGeoItem.pois != null ? mRGeoItem.pois.size() : 0;
							// Province, city and district are joined with no separator, so "A",
							// "B" and "C" give "ABC". Missing parts are skipped, and adCode is
							// copied as given.
							String address = "";
							if (mRGeoItem.pcd != null) {
								if (mRGeoItem.pcd.province != null) {
									address += mRGeoItem.pcd.province;
									result.addressDetail.province = mRGeoItem.pcd.province;
								}
								if (mRGeoItem.pcd.city != null) {
									address += mRGeoItem.pcd.city;
									result.addressDetail.city = mRGeoItem.pcd.city;
								}
								if (mRGeoItem.pcd.district != null) {
									address += mRGeoItem.pcd.district;
									result.addressDetail.district = mRGeoItem.pcd.district;
								}
								result.addressDetail.adCode = mRGeoItem.pcd.adcode;
							}
							String bCircle = "";
							if (mRGeoItem.location != null && mRGeoItem.location.size() > 0) {
								ProtGeo.GeoNode mGeoNode = null;
								ProtGeo.GeoNode roadNode = null;
								ProtGeo.GeoNode numbeNode = null;
								int geoSize = mRGeoItem.location.size();
								// The scan keeps the last node of each level. A later GEO_NUMBER
								// or GEO_ROAD overwrites the street number or street, and the last
								// GEO_AREA name becomes the business circle.
								for (int j = 0; j < geoSize; j++) {
									mGeoNode = mRGeoItem.location.get(j);
									//门牌号
									if (mGeoNode.level == ProtGeo.GeoLevel.GEO_NUMBER) {
										numbeNode = mGeoNode;
										result.addressDetail.streetNumber=numbeNode.name;
									} 
									//主路
									if(mGeoNode.level == ProtGeo.GeoLevel.GEO_ROAD){
										roadNode = mGeoNode;
										result.addressDetail.street=roadNode.name;
									}
									if (mGeoNode.level == ProtGeo.GeoLevel.GEO_AREA) {
										bCircle = mGeoNode.name;
									}
								}
								// After the loop, mGeoNode holds the last node of the list, and
								// its name is the fallback main name below.
								if (mGeoNode == null) {
									mGeoNode = mRGeoItem.location.get(0);
								}
								//主路+门牌号
								String mainName="";
								if(roadNode!=null && roadNode.level == ProtGeo.GeoLevel.GEO_ROAD){
									mainName+=roadNode.name;
								}
								if(numbeNode!=null && numbeNode.level == ProtGeo.GeoLevel.GEO_NUMBER){
									mainName+=numbeNode.name;
								}
								if (mGeoNode != null) {
									if(TextUtils.isEmpty(mainName)){
										mainName=mGeoNode.name;
									}
									String poiName = "";
									String poiAddress = "";
									ProtSpec.PoiSpec poiInfo;
									// With POIs, the first POI is edited in place. Its name
									// becomes the region plus main name, such as "ABCR12", and its
									// address becomes "在<old name>附近", meaning near its former
									// name.
									if (poisSize > 0) {
										poiInfo = mRGeoItem.pois.get(0);
										poiName = address + mainName;
										poiAddress = "在" + poiInfo.name
												+ "附近";
										poiInfo.name = poiName;
										poiInfo.address = poiAddress;
									} else {

										// Without POIs, a placeholder POI with id "0" is made at
										// the item's own xy and added, so the converted list is
										// not empty.
										poiName = mainName;
										poiAddress = address;
										poiInfo = new ProtSpec.PoiSpec();
										poiInfo.address = poiAddress;
										poiInfo.name = poiName;
										poiInfo.xy = new ProtCommon.GeoPoint();
										poiInfo.xy.x = mRGeoItem.xy.x;
										poiInfo.xy.y = mRGeoItem.xy.y;
										poiInfo.id = "0";
										if (mRGeoItem.pois == null) {
											mRGeoItem.pois = new ArrayList<ProtSpec.PoiSpec>();
										}
										mRGeoItem.pois.add(poiInfo);
									}
								
									result.address = poiName;
									result.location = requestLocation;
									result.businessCircle = bCircle;
									// The POI list is converted after these edits, so the returned
									// infos carry the rewritten name and address.
									result.setPoiInfos(CldModelUtil.convertPois2Infos(mRGeoItem.pois));
									onGetReverseGeoCodeResult(result);
									return;
								}
							} else {
								// With no location nodes, the name is the fixed label for a point
								// on the map, and the region string serves as both the POI address
								// and the result address.
								String poiName = "地图上的点";
								String poiAddress = address;
								ProtSpec.PoiSpec poiInfo;
								if (poisSize > 0) {
									poiInfo = mRGeoItem.pois.get(0);
									poiInfo.name = poiName;
									poiInfo.address = poiAddress;
								} else {
									poiInfo = new ProtSpec.PoiSpec();
									poiInfo.address = poiAddress;
									poiInfo.name = poiName;
									poiInfo.xy = new ProtCommon.GeoPoint();
									poiInfo.xy.x = mRGeoItem.xy.x;
									poiInfo.xy.y = mRGeoItem.xy.y;
									poiInfo.id = "0";
									if (mRGeoItem.pois == null) {
										mRGeoItem.pois = new ArrayList<ProtSpec.PoiSpec>();
									}
									mRGeoItem.pois.add(poiInfo);
								}
								
								result.address = poiAddress;
								result.location = requestLocation;
								result.businessCircle = bCircle;
								result.setPoiInfos(CldModelUtil.convertPois2Infos(mRGeoItem.pois));
								onGetReverseGeoCodeResult(result);
								return;
							}
						}
					}
				}
				if (!isData) {
					// Reached for a nonzero errcode or a null or empty result list. It reports the
					// fixed label and the request point and sets no POIs.
					ReverseGeoCodeResult result = new ReverseGeoCodeResult();
					result.errorCode = errcode;
					result.errorMsg = (rGeoResult != null && rGeoResult.getErrorcode()!=null && (!"ok".equals(rGeoResult.getErrorcode().desc)))
							? rGeoResult.getErrorcode().desc : "";
					result.address = "地图上的点";
					// The coordinates are copied field by field here, while the branches above
					// assign requestLocation itself.
					result.location.longitude=requestLocation.longitude;
					result.location.latitude=requestLocation.latitude;
					onGetReverseGeoCodeResult(result);
				}

			}
		};
		// The listener is stored in the field before the request is sent, and the next call
		// replaces it with a new one.
		CldKSearchAPI.reverseGeoCode(rGeoParam, rgeoCodeListener);
	}

	/**
	 * 正地理编码
	 * 
	 * @param option
	 * @throws IllegalSearchArgumentException
	 */
	public void geocode(GeoCodeOption option) throws IllegalSearchArgumentException {
		if (option == null || TextUtils.isEmpty(option.address)) {
			throw new IllegalSearchArgumentException("geo address is null");
		}
		CldKSearchAPI.CldOlsGeoParam geoParam = new CldKSearchAPI.CldOlsGeoParam();
		geoParam.address = option.address;
		geoParam.city = option.city;
		// restricted is true here along with the caller's city, while district() sends false and
		// no city.
		geoParam.restricted = true;
		// Built once and then reused, which works because it reads no per-request state.
		if (geoCodeListener == null) {
			geoCodeListener = new CldKSearchAPI.ICldGeoCodeListener() {

				@Override
				public void onGetCodeResult(int errCode, ProtGeo.GeoResult geoResult) {
					GeoCodeResult codeResult = new GeoCodeResult();
					codeResult.errorCode = errCode;
					codeResult.errorMsg = (geoResult != null && geoResult.getErrorcode()!=null && (!"ok".equals(geoResult
							.getErrorcode().desc))) ? geoResult.getErrorcode().desc
							: "";
					if (geoResult != null) {
						List<ProtGeo.GeoItem> geoItems = geoResult.results;
						if (geoItems != null) {
							int size = geoItems.size();
							// Null items are skipped and the rest are converted in server order. A
							// null or empty list still yields a result carrying the error code.
							for (int i = 0; i < size; i++) {
								ProtGeo.GeoItem geoItem = geoItems.get(i);
								if(geoItem!=null){
									codeResult.addGeoInfo(CldModelUtil.convertGeoItem2Info(geoItem));
								}
							}
						}
					}
					// Delivered even when geoResult is null, so every answer reaches the hook.
					onGetGeoCodeResult(codeResult);
				}

			};
		}
		CldKSearchAPI.geoCode(geoParam, geoCodeListener);
	}

	public void district(DistrictOption option) throws IllegalSearchArgumentException {
		if (option == null || TextUtils.isEmpty(option.city)) {
			throw new IllegalSearchArgumentException("district city is null");
		}
		CldKSearchAPI.CldOlsGeoParam geoParam = new CldKSearchAPI.CldOlsGeoParam();
		// The city name is sent as the address to search.
		geoParam.address = option.city;
		geoParam.restricted = false;
		if (districtCodeListener == null) {
			districtCodeListener = new CldKSearchAPI.ICldGeoCodeListener() {

				@Override
				public void onGetCodeResult(int errCode, ProtGeo.GeoResult geoResult) {
					DistrictResult codeResult = new DistrictResult();
					// errorMsg keeps its default when geoResult is null or the description is
					// "ok".
					if (geoResult != null) {
						if (geoResult.getErrorcode() != null 
								&& !"ok".equals(geoResult.getErrorcode().desc)) {
							codeResult.errorMsg = geoResult.getErrorcode().desc;
						}
						List<ProtGeo.GeoItem> geoItems = geoResult.results;
						if (geoItems != null) {
							int size = geoItems.size();
							if (size > 0) {
								// Only the first item is read, and any others are ignored.
								ProtGeo.GeoItem geoItem = geoItems.get(0);
								if (geoItem != null) {
									if (geoItem.p != null) {
										// Both values are scaled by 3.6 and then passed through
										// CldModelUtil.coordinate. For example, y = 10000 becomes
										// 36000.0 before conversion, and center is replaced by the
										// returned object.
										codeResult.center.latitude = geoItem.p.y * 3.6;
										codeResult.center.longitude = geoItem.p.x * 3.6;
										codeResult.center = CldModelUtil.coordinate(codeResult.center);
									}
									if (geoItem.pcd != null) {
										codeResult.addressComponent.adCode = geoItem.pcd.adcode;
										codeResult.addressComponent.province = geoItem.pcd.province;
										codeResult.addressComponent.city = geoItem.pcd.city;
										codeResult.addressComponent.district = geoItem.pcd.district;
									}
									if (geoItem.shapes != null) {
										codeResult.setShapes(CldModelUtil.convertGeoShapes2CldGeoShapes(geoItem.shapes));
									}
								}
							}
						}
					}
					// The error code is passed on its own because this listener sets only errorMsg
					// on the result.
					onGetDistrictResult(errCode, codeResult);
				}

			};
		}
		CldKSearchAPI.geoCode(geoParam, districtCodeListener);
	}

	/**
	 * Receives every reverse geocode answer, including the fallback one with the fixed label.
	 */
	protected abstract void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result);

	protected abstract void onGetGeoCodeResult(AbsGeoCodeResult result);

	/**
	 * Gets the raw error code beside the result, which holds no error code of its own.
	 */
	protected abstract void onGetDistrictResult(int errCode, DistrictResult codeResult);
	/**
	 * 销毁
	 */
	protected void destroy(){
		// Clearing these makes the next geocode() and district() calls build new listeners, while
		// reverseGeoCode() builds one per call anyway.
		geoCodeListener=null;
		rgeoCodeListener=null;
		districtCodeListener=null;
	}
}

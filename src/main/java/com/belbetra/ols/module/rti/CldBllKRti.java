/*
 * Wraps the real-time traffic and scenic-map HTTP calls in one singleton, and each public method
 * reports its result only through a listener callback. Every call first checks that the network is
 * connected. It then asks CldSapKRti for a request URL (and for one call, a POST body) and sends
 * it with CldHttpClient. Each method turns the server reply, a null reply or a Volley error into a
 * CldErrCode plus a data bean or null. Some methods chain others: getValidRtiByCityID calls
 * getSupportDistList and then getCitySpicImg, which in turn calls getSpicAreaListByCity and then
 * getSpicAreaImg. The class holds no state between calls except the log tag.
 */
package com.belbetra.ols.module.rti;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetRtiByNameListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaImgListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaInfoListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicAreaListListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldGetSpicDistListListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldTmcImgListener;
import com.belbetra.ols.module.rti.CldKRtiAPI.ICldTmcInfoListener;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.parse.ProtGetDistList;
import com.belbetra.ols.module.rti.parse.ProtGetRtiByName;
import com.belbetra.ols.module.rti.parse.ProtGetRtiDescAndLocation;
import com.belbetra.ols.module.rti.parse.ProtGetRtiPicAndDesc;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaInfo;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaList;
import com.belbetra.ols.module.rti.parse.ProtGetTmcInfo;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

/**
 * Holds no per-call fields, so one shared instance serves every caller; each method builds its own
 * errRes and code objects, and the callbacks capture those.
 */
public class CldBllKRti {
	/**
	 * Log tag used by every CldLog.d line below, each followed by a suffix naming the method that
	 * logged it.
	 */
	private static final String TAG ="ols_rti";

	/**
	 * Private so that getInstance is the only way to reach the instance.
	 */
	private CldBllKRti() {
	}

	/**
	 * Returns the holder's instance, which the JVM creates the first time InnerInstance is
	 * initialised; class-initialisation rules make that creation happen exactly once, even with
	 * concurrent first calls.
	 */
	public static CldBllKRti getInstance() {
		return InnerInstance.instance;
	}

	private static class InnerInstance {
		public static CldBllKRti instance = new CldBllKRti();
	}

	/**
	 * 获取城市景图
	 * 
	 * @param cityId
	 * @param listener
	 */
	public void getCitySpicImg(final int cityId,final ICldGetSpicAreaImgListener listener) {	
		// Type 1 asks for the city's area list; only its first entry with areaType 0 is used, and
		// the image is then fetched for that area.
		getSpicAreaListByCity(cityId, 1 , new ICldGetSpicAreaListListener() {
			@Override
			public void onGetSpicAreaList(CldErrCode errCode,
					List<CldSpicAreaBean> lstOfData) {				
				// Any failure from the list call goes to the caller unchanged, with a null
				// picture.
				if(errCode.errCode == 0){
					if(lstOfData!=null && lstOfData.size()>0){
						// -1 means no match was found. For a list [{areaType 1, areaId 5},
						// {areaType 0, areaId 8}] the loop stops at the second entry and spicId
						// becomes 8; null entries are skipped.
						int spicId = -1;
						// 取第一个区域类型为0的区域
						for (int i = 0; i < lstOfData.size(); i++) {
							if(lstOfData.get(i)!=null && lstOfData.get(i).areaType == 0){
								spicId = lstOfData.get(i).areaId;
								break;
							}
						}
						// A negative areaId on a matching entry is treated the same as no match
						// and ends with 25001.
						if(spicId>=0){
							// picMode 0 is fixed here, and the result from getSpicAreaImg is
							// forwarded as it is.
							getSpicAreaImg(spicId, cityId , 0, new ICldGetSpicAreaImgListener() {
								@Override
								public void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean pic) {
									if(listener != null){
										listener.onGetSpicAreaImg(errCode, pic);
									}
								}
							});
						}else{
							// Overwrites the errCode object received from the list callback,
							// rather than a new one, before handing it to the caller.
							errCode.errCode = 25001;
							errCode.errMsg = "不支持的城市";
							if(listener != null){
								listener.onGetSpicAreaImg(errCode,null);
							}
						}
					}else{
						errCode.errCode = 25001;
						errCode.errMsg = "不支持的城市";
						if(listener != null){
							listener.onGetSpicAreaImg(errCode,null);
						}
					}
				}else{
					if(listener != null){
						listener.onGetSpicAreaImg(errCode,null);
					}
				}
			}
		});
	}
	
	
	/**
	 * 根据路名检索实时路况热力图
	 * @param roadName
	 * @param city
	 * @param listener
	 */
	public void searchRoadTmcByKeyword(final String roadName,
			final String city, final ICldTmcInfoListener listener) {
		// errRes gathers what the parser and the error manager report, while code is the object
		// the listener receives; both stay alive in the callbacks below.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		
		// With no connection, the listener gets 10001 and coordinates -1, -1 at once, and no
		// request is sent.
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetTmcInfo(code, -1, -1, null);
			}
		}else{
			// Only roadName is checked, so a null or empty city still produces a request.
			if(TextUtils.isEmpty(roadName)){
				code.errCode=10100;
				code.errMsg = "参数不合法";
				if(listener != null){
					listener.onGetTmcInfo(code, -1, -1, null);
				}
				return;
			}
			final CldKReturn request = CldSapKRti.searchRoadTmcByKeyword(roadName, city);
			CldHttpClient.get(request.url, ProtGetTmcInfo.class,
					new ICldResponse<ProtGetTmcInfo>() {

						@Override
						public void onResponse(ProtGetTmcInfo response) {
							// parseObject fills errRes for the log and for
							// CldOlsErrManager.handleErr, but the listener's outcome is decided
							// from response.errorCode alone.
							CldSapParser.parseObject(
									response, ProtGetTmcInfo.class, errRes);
							CldLog.d(TAG,errRes.errCode+"_searchRoadTmcByKeyword");
							CldLog.d(TAG,errRes.errMsg+"_searchRoadTmcByKeyword");
							CldOlsErrManager.handleErr(request, errRes);
							if (response != null){
								// On errorCode 0 the listener gets the server's x, y and tmc_data;
								// every failure branch sends -1, -1 and null instead.
								if(response.errorCode == 0){
									code.errCode = 0;
									code.errMsg = "success!";
									if(listener != null){
										listener.onGetTmcInfo(code, response.x, response.y, response.tmc_data);
									}
								}else{
									code.errCode = response.errorCode;
									code.errMsg = response.errorMessage;
									if(listener != null){
										listener.onGetTmcInfo(code, -1, -1, null);
									}
								}
							} else {
								// A null parsed response is reported as 10004.
								code.errCode = 10004;
								code.errMsg = "小凯开小差了,请稍后重试";
								if(listener != null){
									listener.onGetTmcInfo(code, -1, -1, null);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							// handlerException turns the Volley error into a code and message in
							// errRes, and these are copied into code for the listener.
							CldOlsErrManager.handlerException(
									error, errRes);
							code.errCode = errRes.errCode;
							code.errMsg = errRes.errMsg;
							if(listener != null){
								listener.onGetTmcInfo(code, -1, -1, null);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {
						}

					});
		}
	}
	
	/**
	 * Fetches a traffic image for a set of cells with a POST. The tag is passed back to the
	 * listener unchanged on every path, so the caller can match replies to its requests.
	 */
	public void getRoadTmcImg(List<CldCellUidBean> roadTmcRect,int type,
			final String tag,final ICldTmcImgListener listener) {
		final CldErrCode code = new CldErrCode();
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetTmcImg(code, null, tag);
			}
		}else{
			// Rejects a null or empty cell list and any type below -1, so -1 is accepted but -2
			// gets 10100.
			if(roadTmcRect==null || roadTmcRect.size()<=0 || type<-1){
				code.errCode=10100;
				code.errMsg = "参数不合法";
				if(listener != null){
					listener.onGetTmcImg(code, null, tag);
				}
				return;
			}
			final CldKReturn request = CldSapKRti.getRoadTmcImg(roadTmcRect,type);
			// Sends the JSON built by CldSapKRti.getRoadTmcImg as raw bytes, and the reply comes
			// back as a byte array rather than a parsed object.
			CldHttpClient.post(request.url,
					request.jsonPost.getBytes(), false, false,true, new ICldResponse<byte[]>() {

						@Override
						public void onResponse(byte[] response) {
							// covertTmcPic extracts the image and records its status in errRes.
							// The listener receives pic together with that code, whether or not
							// the code is 0.
							byte[] pic = CldSapKRtiParse.covertTmcPic(response, errRes);
							code.errCode = errRes.errCode;
							// The message is always blank on this path; only the numeric code
							// comes from the conversion.
							code.errMsg = "";
							if(listener != null){
								listener.onGetTmcImg(code, pic, tag);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldOlsErrManager.handlerException(
									error, errRes);
							code.errCode = errRes.errCode;
							code.errMsg = errRes.errMsg;
							if(listener != null){
								listener.onGetTmcImg(code, null, tag);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {
						}

					});
		}
	}
	
	/**
	 * 根据地点的名称检索实时路况热力图
	 * @param keyword
	 * @param city
	 * @param listener
	 */
	public void searchPoiTmcByKeyword(String keyword,
			String city, final ICldTmcInfoListener listener) {
		// Works exactly like searchRoadTmcByKeyword, except that the request comes from
		// CldSapKRti.searchPoiTmcByKeyword and the text is a place name.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetTmcInfo(code, -1, -1, null);
			}
		}else{
			// Only keyword is checked; city is passed to the request builder as it is.
			if(TextUtils.isEmpty(keyword)){
				code.errCode=10100;
				code.errMsg = "参数不合法";
				if(listener != null){
					listener.onGetTmcInfo(code, -1, -1, null);
				}
				return;
			}
			final CldKReturn request = CldSapKRti.searchPoiTmcByKeyword(keyword, city);
			CldHttpClient.get(request.url, ProtGetTmcInfo.class,
					new ICldResponse<ProtGetTmcInfo>() {

						@Override
						public void onResponse(ProtGetTmcInfo response) {
							CldSapParser.parseObject(
									response, ProtGetTmcInfo.class, errRes);
							CldLog.d(TAG,errRes.errCode+"_searchPoiTmcByKeyword");
							CldLog.d(TAG,errRes.errMsg+"_searchPoiTmcByKeyword");
							CldOlsErrManager.handleErr(request, errRes);
							if (response != null){
								if(response.errorCode == 0){
									code.errCode = 0;
									code.errMsg = "success!";
									if(listener != null){
										listener.onGetTmcInfo(code, response.x, response.y, response.tmc_data);
									}
								}else{
									code.errCode = response.errorCode;
									code.errMsg = response.errorMessage;
									if(listener != null){
										listener.onGetTmcInfo(code, -1, -1, null);
									}
								}
							} else {
								code.errCode = 10004;
								code.errMsg = "小凯开小差了,请稍后重试";
								if(listener != null){
									listener.onGetTmcInfo(code, -1, -1, null);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldOlsErrManager.handlerException(
									error, errRes);
							code.errCode = errRes.errCode;
							code.errMsg = errRes.errMsg;
							if(listener != null){
								listener.onGetTmcInfo(code, -1, -1, null);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {
						}

					});
		}
	}
	
	/**
	 * Fetches a traffic image around a point with a GET and returns the raw image bytes through
	 * the same conversion as getRoadTmcImg.
	 */
	public void getPoiTmcImg(int x,int y,int type,
			final String tag,final ICldTmcImgListener listener) {
		final CldErrCode code = new CldErrCode();
		final CldKReturn errRes = new CldKReturn();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetTmcImg(code, null, tag);
			}
		}else{
			// Both coordinates must be strictly positive and type at least -1; for example x = 0
			// or type = -2 gives 10100 with no request.
			if(x<=0 || y<=0 || type<-1){
				code.errCode=10100;
				code.errMsg = "参数不合法";
				if(listener != null){
					listener.onGetTmcImg(code, null, tag);
				}
				return;
			}
			final CldKReturn request = CldSapKRti.getPoiTmcImg(x, y, type);
			CldHttpClient.get(request.url, false, new ICldResponse<byte[]>() {

				@Override
				public void onResponse(byte[] response) {
					// Same conversion and result rules as the road image: pic is forwarded along
					// with the parser's code, and the message is blank.
					byte[] pic = CldSapKRtiParse.covertTmcPic(response, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = "";
					if(listener != null){
						listener.onGetTmcImg(code, pic, tag);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(
							error, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetTmcImg(code, null, tag);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {
				}
				
			});
		}
	}

	/**
	 * 获取支持的行政区划列表
	 * 
	 * @param type
	 * @param listener
	 */
	public void getSupportDistList(int type,final ICldGetSpicDistListListener listener) {	
		// The type is passed to the request builder without any check; getValidRtiByCityID calls
		// this with type 2.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetDistList(code, null);
			}
		}else{
			final CldKReturn request = CldSapKRti.getSupportDistList(type);
			CldHttpClient.get(request.url, ProtGetDistList.class,  true,new ICldResponse<ProtGetDistList>() {
				@Override
				public void onResponse(ProtGetDistList response) {
					CldSapParser.parseObject(
							response, ProtGetDistList.class, errRes);
					CldLog.d(TAG,errRes.errCode+"_getSupportDistList");
					CldLog.d(TAG,errRes.errMsg+"_getSupportDistList");
					CldOlsErrManager.handleErr(request, errRes);
					if (response != null){
						if(response.errorCode == 0){
							// Even when the server returns errorCode 0, an empty or missing data
							// list is reported as 10005 with a null list.
							if(response.data!=null && response.data.size()>0){
								code.errCode = 0;
								code.errMsg = "success!";
								if(listener != null){
									// protParse builds the CldSpicDistBean list that the caller
									// receives.
									listener.onGetDistList(code, response.protParse());
								}
							}else{
								code.errCode = 10005;
								code.errMsg = "数据异常!";
								if(listener != null){
									listener.onGetDistList(code, null);
								}
							}				
						}else{
							code.errCode = response.errorCode;
							code.errMsg = response.errorMessage;
							if(listener != null){
								listener.onGetDistList(code, null);
							}
						}
					} else {
						code.errCode = 10004;
						code.errMsg = "小凯开小差了,请稍后重试";
						if(listener != null){
							listener.onGetDistList(code, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(
							error, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetDistList(code, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {

				}
			});
		}
	}

	/**
	 * 根据城市ID获取实景地图支持的区域列表
	 * 
	 * @param cityId
	 * @param type
	 * @param listener
	 */
	public void getSpicAreaListByCity(int cityId,int type,final ICldGetSpicAreaListListener listener) {	
		// The same reply handling as getSupportDistList, but the list is parsed into area beans
		// for the given city.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetSpicAreaList(code, null);
			}
		}else{
			final CldKReturn request = CldSapKRti.getSpicAreaListByCity(cityId,type);
			
			CldHttpClient.get(request.url, ProtGetSpicAreaList.class,  true,new ICldResponse<ProtGetSpicAreaList>() {
				@Override
				public void onResponse(ProtGetSpicAreaList response) {
					CldSapParser.parseObject(
							response, ProtGetSpicAreaList.class, errRes);
					CldLog.d(TAG,errRes.errCode+"_getSpicAreaListByCity");
					CldLog.d(TAG,errRes.errMsg+"_getSpicAreaListByCity");
					CldOlsErrManager.handleErr(request, errRes);
					if (response != null){
						if(response.errorCode == 0){
							if(response.data!=null && response.data.size()>0){
								code.errCode = 0;
								code.errMsg = "success!";
								if(listener != null){
									// cityId is handed to protParse, so the beans are built with
									// the city that was requested.
									listener.onGetSpicAreaList(code, response.protParse(cityId));
								}
							}else{
								code.errCode = 10005;
								code.errMsg = "数据异常!";
								if(listener != null){
									listener.onGetSpicAreaList(code, null);
								}
							}							
						}else{
							code.errCode = response.errorCode;
							code.errMsg = response.errorMessage;
							if(listener != null){
								listener.onGetSpicAreaList(code, null);
							}
						}
					} else {
						code.errCode = 10004;
						code.errMsg = "小凯开小差了,请稍后重试";
						if(listener != null){
							listener.onGetSpicAreaList(code, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(
							error, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetSpicAreaList(code, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {

				}
			});
		}
	}

	/***
	 * 获取区域景图
	 * 
	 * @param areaId
	 *            区域ID
	 * @param cityId
	 *            区域所在城市ID
	 * @param picMode
	 * @param listener
	 */
	public void getSpicAreaImg(int areaId, int cityId , int picMode,final ICldGetSpicAreaImgListener listener) {	
		// Downloads a raw area image and converts it into a CldSpicAreaPicBean.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetSpicAreaImg(code, null);
			}
		}else{
			final CldKReturn request = CldSapKRti.getSpicAreaImg(areaId,cityId , picMode);			
			// getBytes returns the raw body, and no JSON parsing is done on this path.
			CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {			
				@Override
				public void onResponse(byte[] response) {
					// Stores the request URL in errRes before conversion, so covertSpicAreaPic
					// receives it along with the bytes.
					errRes.url = request.url;
					CldSpicAreaPicBean res = CldSapKRtiParse.covertSpicAreaPic(response, errRes);
					code.errCode = errRes.errCode;
					// Unlike the traffic image calls, the message also comes from the conversion,
					// and the bean is forwarded with whatever code it set.
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetSpicAreaImg(code, res);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(
							error, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetSpicAreaImg(code, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {

				}
			});
		}
	}

	/**
	 * 根据区域ID或城市ID获取实景地图区域信息
	 * 
	 * @param areaId
	 *            区域ID
	 * @param cityId
	 *            区域所在城市ID
	 * @param listener
	 */
	public void getSpicAreaInfo(int areaId, int cityId,final ICldGetSpicAreaInfoListener listener) {	
		// Looks up area info by area or city id, and hands the server's data list to the caller
		// without conversion.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetSpicAreaInfo(code, null);
			}
		}else{
			final CldKReturn request = CldSapKRti.getSpicAreaInfo(areaId,cityId);
			
			CldHttpClient.get(request.url, ProtGetSpicAreaInfo.class ,  false,new ICldResponse<ProtGetSpicAreaInfo>() {
				@Override
				public void onResponse(ProtGetSpicAreaInfo response) {
					CldSapParser.parseObject(
							response, ProtGetSpicAreaInfo.class, errRes);
					CldLog.d(TAG,errRes.errCode+"_getSpicAreaInfo");
					CldLog.d(TAG,errRes.errMsg+"_getSpicAreaInfo");
					CldOlsErrManager.handleErr(request, errRes);
					if (response != null){
						if(response.errorCode == 0){
							if(response.data!=null && response.data!=null && response.data.size()>0){
								code.errCode = 0;
								code.errMsg = "success!";
								if(listener != null){
									// The listener receives response.data itself, not a copy or a
									// parsed form.
									listener.onGetSpicAreaInfo(code, response.data);
								}
							}else{
								code.errCode = 10005;
								code.errMsg = "数据异常!";
								if(listener != null){
									listener.onGetSpicAreaInfo(code, null);
								}
							}							
						}else{
							code.errCode = response.errorCode;
							code.errMsg = response.errorMessage;
							// A server errorCode of 107 reaches the caller as 25002, while the
							// server's message is kept.
							if(code.errCode == 107){
								code.errCode = 25002;
							}
							if(listener != null){
								listener.onGetSpicAreaInfo(code, null);
							}
						}
					} else {
						code.errCode = 10004;
						code.errMsg = "小凯开小差了,请稍后重试";
						if(listener != null){
							listener.onGetSpicAreaInfo(code, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(
							error, errRes);
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					if(listener != null){
						listener.onGetSpicAreaInfo(code, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {

				}
			});
		}
	}
	
	/**
	 * 根据关键字和中心点坐标检索依托点
	 */
	public void getRtiByName(String name,int cenx,int ceny,int mode,final ICldGetRtiByNameListener listener){
		// Mode selects both the transport and the parser: 1 and 2 download binary data, 0 parses a
		// JSON reply. Any other mode sends nothing and never calls the listener.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetRtiByName(code, null);
			}
		}else{
			// The URL is built once, with mode included, before the branch chooses how to send it.
			final CldKReturn request = CldSapKRti.getRtiByName(name, cenx, ceny, mode);
			
			if(mode==1){
				CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {			
					@Override
					public void onResponse(byte[] response) {
						errRes.url = request.url;
						// covertUmsaData extracts the payload and sets errRes. When it returns
						// null, prot stays unfilled and the listener gets null.
						byte[] busData = CldSapKRtiParse.covertUmsaData(response, errRes);
						ProtGetRtiPicAndDesc prot = new ProtGetRtiPicAndDesc();
						// Parsing starts at offset 0 of the extracted payload.
						if(busData!=null)
							prot.setData(busData, 0);
						code.errCode = errRes.errCode;
						code.errMsg = "";
						CldLog.d(TAG,errRes.errCode+"_getRtiByName mode1 ");
						CldLog.d(TAG,errRes.errMsg+"_getRtiByName mode1 ");
						// A result bean is built only when the conversion reported 0 and returned
						// data; otherwise the conversion's code goes out with null.
						if(code.errCode==0 && busData!=null){
							if(listener != null){
								CldRtiAnswerBean answerBean = new CldRtiAnswerBean();
								answerBean.desc = prot.descList;
								answerBean.tmcImgData = prot.imgDataList;
								listener.onGetRtiByName(code,answerBean);
							}
						}else{
							if(listener != null){
								listener.onGetRtiByName(code, null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(
								error, errRes);
						code.errCode = errRes.errCode;
						code.errMsg = errRes.errMsg;
						if(listener != null){
							listener.onGetRtiByName(code, null);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}
				});
			}else if(mode==0){
				// Mode 0 uses the same JSON handling as the other parsed calls in this class.
				CldHttpClient.get(request.url, ProtGetRtiByName.class, false,new ICldResponse<ProtGetRtiByName>() {
					@Override
					public void onResponse(ProtGetRtiByName response) {
						CldSapParser.parseObject(
								response, ProtGetRtiByName.class, errRes);
						CldLog.d(TAG,errRes.errCode+"_getRtiByName");
						CldLog.d(TAG,errRes.errMsg+"_getRtiByName");
						CldOlsErrManager.handleErr(request, errRes);
						if (response != null){
							if(response.errorCode == 0){
								code.errCode = 0;
								code.errMsg = "success!";
								if(listener != null){
									CldRtiAnswerBean answerBean = new CldRtiAnswerBean();
									// Only desc is filled in this mode; the image and location
									// fields of the bean stay unset.
									answerBean.desc = response.data;
									listener.onGetRtiByName(code,answerBean);
								}
							}else{
								code.errCode = response.errorCode;
								code.errMsg = response.errorMessage;
								if(listener != null){
									listener.onGetRtiByName(code, null);
								}
							}												
						} else {
							code.errCode = 10004;
							code.errMsg = "小凯开小差了,请稍后重试";
							if(listener != null){
								listener.onGetRtiByName(code, null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(
								error, errRes);
						code.errCode = errRes.errCode;
						code.errMsg = errRes.errMsg;
						if(listener != null){
							listener.onGetRtiByName(code, null);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}
				});
			}else if(mode==2){
				// Mode 2 handles the binary reply the same way as mode 1, but parses it with
				// ProtGetRtiDescAndLocation.
				CldHttpClient.getBytes(request.url, new ICldResponse<byte[]>() {			
					@Override
					public void onResponse(byte[] response) {
						errRes.url = request.url;
						byte[] busData = CldSapKRtiParse.covertUmsaData(response, errRes);
						ProtGetRtiDescAndLocation prot = new ProtGetRtiDescAndLocation();
						if(busData!=null)
							prot.setData(busData, 0);
						code.errCode = errRes.errCode;
						code.errMsg = "";
						CldLog.d(TAG,errRes.errCode+"_getRtiByName mode1 ");
						CldLog.d(TAG,errRes.errMsg+"_getRtiByName mode1 ");
						if(code.errCode==0 && busData!=null){
							if(listener != null){
								CldRtiAnswerBean answerBean = new CldRtiAnswerBean();
								answerBean.desc = prot.descList;
								// Beyond desc and images, this mode also fills the sizes, segments
								// and x, y fields of the answer bean.
								answerBean.midxLen = prot.midxLen;
								answerBean.midyLen = prot.midyLen;
								answerBean.segments=prot.segments;
								answerBean.tmcImgData = prot.imgDataList;
								answerBean.x=prot.x;
								answerBean.y=prot.y;
								listener.onGetRtiByName(code,answerBean);
							}
						}else{
							if(listener != null){
								listener.onGetRtiByName(code, null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(
								error, errRes);
						code.errCode = errRes.errCode;
						code.errMsg = errRes.errMsg;
						if(listener != null){
							listener.onGetRtiByName(code, null);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}
				});
			}
		}
	}
	
	/**
	 * Runs the four-argument version in mode 1 and checks the network itself first, so an offline
	 * call gets 10001 without reaching it.
	 */
	public void getRtiByName(String name,int cenx,int ceny,final ICldGetRtiByNameListener listener){
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetRtiByName(code, null);
			}
		}else{
			getRtiByName(name, cenx, ceny,1, new ICldGetRtiByNameListener(){
				@Override
				public void onGetRtiByName(CldErrCode errCode,
						CldRtiAnswerBean answerBean) {
					// A success code with a null bean, or any non-zero code, reaches the caller as
					// a null answer carrying the inner code.
					if(errCode.errCode == 0 && answerBean!=null){
						if(listener != null){
							listener.onGetRtiByName(errCode, answerBean);
						}
					}else{
						if(listener != null){
							listener.onGetRtiByName(errCode, null);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 从城市ID列表中取第一个支持的城市，获取其城市景图
	 * 
	 * @param citys
	 * @param listener
	 */
	public void getValidRtiByCityID(final int[] citys,final ICldGetSpicAreaImgListener listener) {
		// Picks the first id in citys, in the caller's order, that appears in the supported list
		// fetched with type 2, and loads that city's image through getCitySpicImg. For citys {3,
		// 7, 9} and supported ids {9, 7}, matched becomes {7, 9} and city 7 is used.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if(!CldPhoneNet.isNetConnected()){
			code.errCode = 10001;
			code.errMsg = "网络不给力，请检查网络连接";
			if(listener != null){
				listener.onGetSpicAreaImg(code, null);
			}
		}else{
			// Type 2 requests the list that the caller's city ids are matched against.
			getSupportDistList(2, new ICldGetSpicDistListListener(){
				@Override
				public void onGetDistList(CldErrCode code, List<CldSpicDistBean> lstOfData) {

				// This callback's parameter code hides the outer code variable, so the writes
				// below change the object that came from getSupportDistList.
				if(code.errCode==0){
					if(lstOfData!=null && lstOfData.size()>0){
						// Sized to citys.length, which is the largest possible number of matches.
						int []matched = new int[citys.length];
						int index=0;
						for (int i = 0; i < citys.length; i++) {
							for (int j = 0; j < lstOfData.size(); j++) {
								// The break stops after the first hit, so each entry of citys is
								// added at most once even when the list has repeated ids; a city
								// id repeated in citys is added once for each occurrence.
								if(citys[i] == lstOfData.get(j).distId){
									matched[index++] = citys[i];
									break;
								}
							}
						}
						// index counts matches and is at most citys.length, so matched never
						// overflows. An empty citys array, or one with no supported id, ends here
						// with 25001.
						if(index>0){
							// validCity holds the matches trimmed to index entries, and only its
							// first entry is used.
							int[] validCity = new int[index];
							System.arraycopy(matched, 0, validCity, 0, index);
							// The result of getCitySpicImg, success or failure, goes to the caller
							// unchanged.
							getCitySpicImg(validCity[0], new ICldGetSpicAreaImgListener() {
								@Override
								public void onGetSpicAreaImg(CldErrCode code,CldSpicAreaPicBean pic) {
									listener.onGetSpicAreaImg(code, pic);
								}
							});
						}else{
							// No requested city appears in the supported list, so the caller gets
							// 25001 with a blank message.
							code.errCode = 25001;
							code.errMsg = "";
							listener.onGetSpicAreaImg(code,null);
						}	
					}else{
						// The server returned success but an empty or null list, so the caller
						// gets 10005.
						code.errCode = 10005;
						code.errMsg = "";
						listener.onGetSpicAreaImg(code,null);
					}
				}else{
					// A failed list call is also reported as 10005, which replaces the code the
					// list call returned.
					code.errCode = 10005;
					code.errMsg = "";
					listener.onGetSpicAreaImg(code,null);
				}
				}
			});
		}
	}
	

}

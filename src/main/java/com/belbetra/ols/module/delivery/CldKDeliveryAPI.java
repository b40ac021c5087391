/*
 * Talks to the freight service of the HY group server. requestCorpRoutePlan builds the request and
 * posts it on the calling thread, then maps the parsed answer into a CldDeliCorpRoutePlanResult.
 * getRouteCorpLimitData sends a GET through CldHttpClient and returns at once, reporting through a
 * listener. Both paths pass their errors to CldOlsErrManager.handleErr together with the request
 * before the caller sees a result, and both reduce the answer to an errCode where 0 is success.
 * The nested Prot classes are the answer shapes the parser fills.
 */
package com.belbetra.ols.module.delivery;

import com.android.volley.VolleyError;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldCorpRouteInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimitRouteParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpRoutePlanResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.ProtBase;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货运服务接口
 */
public class CldKDeliveryAPI {

	private static CldKDeliveryAPI mInstance;

	private CldKDeliveryAPI() {
	}

	public static synchronized CldKDeliveryAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKDeliveryAPI();
		}
		return mInstance;
	}

	/**
	 * 请求企业运单路线, synchronous.
	 * 
	 * @param type 请求类型
	 * @param corpid 企业id
	 * @param taskid 运单id
	 * @param routeid 正在导航的企业路线id, 无则0
	 * @param naviid 正在导航的企业导航id, 无则0
	 * @param flag 标志
	 * @param knglrd 引擎生成的算路参数串
	 * @return 结果, null 失败
	 */
	public CldDeliCorpRoutePlanResult requestCorpRoutePlan(int type, String corpid, String taskid,
			long routeid, long naviid, int flag, String knglrd) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("routeid", routeid);
		map.put("naviid", naviid);
		map.put("flag", flag);
		map.put("knglrd", knglrd);
		CldKReturn request = CldOlsNetUtils.getGetParms(map,
				CldDalKConfig.getNaviSvrHyGroup() + "kdelivery/getcorproute", null);
		CldKReturn errRes = new CldKReturn();
		// Blocks until the answer arrives; parse failures are recorded in errRes, not in request.
		ProtCorpRoute response = CldSapParser.parseJson(CldHttpClient.post(request.url, null), ProtCorpRoute.class,
				errRes);
		// Runs before the null check, so a failed parse is still reported.
		CldOlsErrManager.handleErr(request, errRes);
		// null only when parsing gave no object; a server error still returns a result carrying
		// its errCode.
		if (response == null) {
			return null;
		}
		CldDeliCorpRoutePlanResult result = new CldDeliCorpRoutePlanResult();
		// An answer without an error object counts as success (0).
		result.errCode = response.getErrorcode() != null ? response.getErrorcode().code : 0;
		// On a server error only errCode is set; rpData and routeInfo stay null.
		if (result.errCode == 0) {
			result.isRoute = response.isroute;
			// The route package arrives as text and is handed on as its UTF-8 bytes; a missing
			// rpdata gives null.
			result.rpData = response.rpdata == null ? null : response.rpdata.getBytes(StandardCharsets.UTF_8);
			result.routeInfo = new CldCorpRouteInfo();
			result.routeInfo.routeid = response.routeid;
			result.routeInfo.naviid = response.naviid;
		}
		return result;
	}

	/**
	 * 获取路线上的企业限行与沿途预警, asynchronous.
	 */
	public void getRouteCorpLimitData(CldDeliCorpLimitRouteParm parm, final ICldDeliGetCorpLimitListener listener) {
		// parm must not be null; its fields are sent as they are, with uid as one "|"-separated
		// string.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("corpid", parm.curTaskCorpId);
		map.put("req", parm.req);
		map.put("uid", parm.uid);
		map.put("tht", parm.tht);
		map.put("tad", parm.tad);
		map.put("twh", parm.twh);
		map.put("twt", parm.twt);
		map.put("tvt", parm.tvt);
		final CldKReturn request = CldOlsNetUtils.getGetParms(map,
				CldDalKConfig.getNaviSvrHyGroup() + "kdelivery/getcorplimit", null);
		final CldKReturn errRes = new CldKReturn();
		// Returns at once; the result reaches the listener from the callbacks below.
		CldHttpClient.get(request.url, ProtCorpLimit.class, new ICldResponse<ProtCorpLimit>() {

			@Override
			public void onResponse(ProtCorpLimit response) {
				// Fills errRes from the answer's error object; errCode 0 means success.
				CldSapParser.parseAnswer(response, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					if (errRes.errCode == 0) {
						// On success the lists and totals go to the listener straight from the
						// answer.
						listener.onGetCorpLimitResult(0, response.limits, response.limittotal, response.warnings,
								response.warningtotal);
					} else {
						// On a server error the listener gets the code, null lists and zero
						// totals.
						listener.onGetCorpLimitResult(errRes.errCode, null, 0, null, 0);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Turns the transport error into an errCode in errRes before it is reported.
				CldOlsErrManager.handlerException(error, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					listener.onGetCorpLimitResult(errRes.errCode, null, 0, null, 0);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 企业限行回调
	 */
	public interface ICldDeliGetCorpLimitListener {

		/**
		 * errCode 0 comes with the lists and totals; any other code comes with null lists and zero
		 * totals.
		 */
		void onGetCorpLimitResult(int errCode, List<CldDeliCorpLimit> limitList, int limitTotal,
				List<CldDeliCorpWarning> warningList, int warningTotal);
	}

	/** Answer of the company route request: the route package as text. */
	static class ProtCorpRoute extends ProtBase {
		/**
		 * Copied to isRoute; 1 marks a company route.
		 */
		int isroute;
		long routeid;
		long naviid;
		/**
		 * Text form of the route package, turned into bytes for rpData.
		 */
		String rpdata;
	}

	/** Answer of the company restriction request. */
	static class ProtCorpLimit extends ProtBase {
		/**
		 * The totals come from the server separately from the list sizes.
		 */
		List<CldDeliCorpLimit> limits;
		int limittotal;
		List<CldDeliCorpWarning> warnings;
		int warningtotal;
	}
}

package com.belbetra.ols.module.delivery;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimitRouteParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpRoutePlanResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning;

import java.util.List;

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
		// server request: not implemented yet
		return null;
	}

	/**
	 * 获取路线上的企业限行与沿途预警, asynchronous.
	 */
	public void getRouteCorpLimitData(CldDeliCorpLimitRouteParm parm, ICldDeliGetCorpLimitListener listener) {
		// server request: not implemented yet
	}

	/**
	 * 企业限行回调
	 */
	public interface ICldDeliGetCorpLimitListener {

		void onGetCorpLimitResult(int errCode, List<CldDeliCorpLimit> limitList, int limitTotal,
				List<CldDeliCorpWarning> warningList, int warningTotal);
	}
}

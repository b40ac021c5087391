package com.belbetra.nv.hy.company;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning;

/**
 * 企业沿途预警点
 */
public class CldEnterpriseWarning extends CldDeliCorpWarning {
	// 距路线起点距离(米)
	public int distance;
}

package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.tools.base.ProtBase;

/**
 * Answer of the district restriction request; data is absent when the district has none.
 */
public class ProtDistLimit extends ProtBase {
	public CldLimitInfo data;
}

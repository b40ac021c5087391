/*
 * Callbacks for a changed restriction list and added custom restrictions.
 */
package com.belbetra.nv.hy.limit;

import java.util.List;

/**
 * 限行变化回调
 */
public interface ICldLimitListener {

	void onLimitChange(List<CldLimitInfoBean> limitInfo);

	void onAddCustomRestrict(int num);
}

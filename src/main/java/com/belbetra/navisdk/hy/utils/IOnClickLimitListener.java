/*
 * Callback that receives the index and bean of a tapped restriction marker.
 */
package com.belbetra.navisdk.hy.utils;

import com.belbetra.nv.hy.limit.LimitInfoBean;

public interface IOnClickLimitListener {
	/**
	 * 限行点被点击时回调
	 */
    void onClick( int index,LimitInfoBean bean);
}

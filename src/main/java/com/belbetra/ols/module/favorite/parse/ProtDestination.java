/*
 * Answer of the recent-destinations request: the listed destinations plus totalnum, which the
 * server sends separately from the list.
 */
package com.belbetra.ols.module.favorite.parse;

import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.List;

/**
 * Recent destinations answer.
 */
public class ProtDestination extends ProtBase {
	public List<CldOlsDestinationInfo> data;
	public int totalnum;
}

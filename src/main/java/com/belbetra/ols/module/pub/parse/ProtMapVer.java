package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.ols.tools.base.ProtBase;

/**
 * Answer of the map-version request: the versions of map data and symbols.
 */
public class ProtMapVer extends ProtBase {
	public CldVersionInfo data;
}

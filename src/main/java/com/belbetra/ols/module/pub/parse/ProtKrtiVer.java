package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.tools.base.ProtBase;

/**
 * Answer of the traffic-data version request.
 */
public class ProtKrtiVer extends ProtBase {
	public String ver;
}

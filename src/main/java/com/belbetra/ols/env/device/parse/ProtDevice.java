package com.belbetra.ols.env.device.parse;

import com.belbetra.ols.tools.base.ProtBase;

/**
 * Answer of the KA server's device requests: duid, signing key, open-platform AES key, server time (s).
 */
public class ProtDevice extends ProtBase {
	public long duid;
	public String key;
	public String kakey;
	public long svrtime;
}

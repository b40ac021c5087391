package com.belbetra.ols.env.base.bean;

/**
 * Versions handed to CldOlsBase.updateBaseEnv.
 */
public class CldOlsUpdateParam {
	public String appver;
	public String mapver;
}

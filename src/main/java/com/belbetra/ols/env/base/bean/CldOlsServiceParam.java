/*
 * Plain holder of the test flag and app path for service init.
 */
package com.belbetra.ols.env.base.bean;

/**
 * Parameters of CldOlsBase.initService.
 */
public class CldOlsServiceParam {
	public boolean isTestVer;
	public String appPath;
}

package com.belbetra.nv.frame;

/**
 * Base of the SDK's modules: init/unInit, params and data loading.
 */
public abstract class CldBaseModel {
	public boolean bInit = false;

	public abstract int init(Object param);

	public abstract int unInit();

	public abstract Object getParams();

	public abstract int setParams(Object params);

	public abstract int loadData();

	public abstract int loadDefaultData();
}

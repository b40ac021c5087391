package com.belbetra.ols.module.rti.bean;

/**
 * A road cell of a traffic image request.
 */
public class CldCellUidBean {
	public long cellId;
	public long uid;
}

package com.belbetra.ols.module.account.bean;

/**
 * A suggested boarding point (world units of 1/3,600,000 degree).
 */
public class AboardPointInfo {
	public String name;
	public long x;
	public long y;
}

package com.belbetra.ols.module.favorite.bean;

/**
 * A recent destination of the server; x, y in world units (1/3,600,000 degree), time in seconds.
 */
public class CldOlsDestinationInfo {
	public long id;
	public int type;
	public String name;
	public String addr;
	public long x;
	public long y;
	public long time;
}

package com.belbetra.mapapi.map.offline;

/**
 * Download state of one city's offline map.
 */
public class MKOLUpateElement {
	public String cityID;
	public String cityName;
	public int status;
	/** Bytes. */
	public long size;
	public long downSize;
}

package com.belbetra.mapapi.map.offline;

import java.util.List;

/**
 * A city (or province with its cities) of the offline map list.
 */
public class MKOLSearchRecord {
	public String cityID;
	public String cityName;
	/** Bytes. */
	public long size;
	public List<MKOLSearchRecord> childCities;
}

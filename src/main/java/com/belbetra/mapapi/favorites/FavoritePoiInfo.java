package com.belbetra.mapapi.favorites;

import com.belbetra.mapapi.model.LatLng;

/**
 * A place of the cloud favorites; location in degrees.
 */
public class FavoritePoiInfo {
	public long id;
	public String name;
	public String displayName;
	public String address;
	public LatLng location;
}

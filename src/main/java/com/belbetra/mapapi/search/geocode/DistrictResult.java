/*
 * Holds a district query result: error text, centre point, address parts and outline shapes. Every
 * field but shapes starts non-null. Shapes stays null until setShapes stores the given list, which
 * is not copied.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchGeo;

import java.util.List;

/** 行政区查询结果 */
public class DistrictResult {
	public String errorMsg = "";
	/** 中心点（引擎单位） */
	public LatLng center = new LatLng();
	public ReverseGeoCodeResult.AddressComponent addressComponent = new ReverseGeoCodeResult.AddressComponent();
	public List<CldSearchGeo.CldGeoShape> shapes;

	public void setShapes(List<CldSearchGeo.CldGeoShape> shapes) {
		this.shapes = shapes;
	}
}

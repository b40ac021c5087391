/*
 * Holds a reverse geocoding result: error fields, an address, a business circle, a position,
 * address parts and nearby POIs. The POI list is protected so subclasses can add to it directly.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** 逆地址解析结果 */
public class ReverseGeoCodeResult extends AbsReverseGeoCodeResult {
	public int errorCode;
	public String errorMsg = "";
	public String address;
	/** 商圈 */
	public String businessCircle;
	public LatLng location = new LatLng();
	public AddressComponent addressDetail = new AddressComponent();
	protected List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();

	public List<PoiInfo> getPoiInfos() {
		return poiInfos;
	}

	public void setPoiInfos(List<PoiInfo> poiInfos) {
		// A null argument is replaced by a new empty list, so getPoiInfos returns non-null after
		// this call. A non-null list is stored as given, not copied.
		this.poiInfos = poiInfos != null ? poiInfos : new ArrayList<PoiInfo>();
	}

	/** 地址组成 */
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
		public int adCode;
	}
}

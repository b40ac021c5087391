/*
 * Adds province, city, city code, district, address and ad code strings to an Android Location;
 * each starts null and changes only through its setter.
 */
package com.belbetra.locationex;

import android.location.Location;

/**
 * A fix with the address it lies in.
 */
public class MapLocation extends Location {

	private String mProvince;
	private String mCity;
	private String mCityCode;
	private String mDistrict;
	private String mAddress;
	private String mAdCode;

	public MapLocation(String provider) {
		super(provider);
	}

	/**
	 * Copies only the Location fields of l; when l is itself a MapLocation, its address fields are
	 * not copied and stay null.
	 */
	public MapLocation(Location l) {
		super(l);
	}

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public void setCityCode(String cityCode) {
		mCityCode = cityCode;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public void setDistrict(String district) {
		mDistrict = district;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getAdCode() {
		return mAdCode;
	}

	public void setAdCode(String adCode) {
		mAdCode = adCode;
	}
}

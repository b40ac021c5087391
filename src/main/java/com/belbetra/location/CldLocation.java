package com.belbetra.location;

import com.belbetra.locationex.MapLocation;

/**
 * A fix of {@link CldLocationClient} with its address. errCode 10000 marks a last known fix given
 * when no new one came in time.
 */
public class CldLocation extends android.location.Location {

	private int mErrCode;
	private String mProvince;
	private String mCity;
	private String mCityCode;
	private String mDistrict;
	private String mAddress;
	private String mAdCode;

	public CldLocation(MapLocation l) {
		super(l);
	}

	public int getErrCode() {
		return mErrCode;
	}

	public void setErrCode(int errCode) {
		mErrCode = errCode;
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

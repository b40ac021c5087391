/*
 * Receives geocoding and reverse-geocoding results from AbsGeoCoder and passes them to one
 * listener as Cld result types. A plain result is copied field by field into a new Cld result.
 * Results reach the listener only while one is set, and destroy clears it before the base cleanup
 * runs.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.geocode.AbsGeoCodeResult;
import com.belbetra.mapapi.search.geocode.AbsGeoCoder;
import com.belbetra.mapapi.search.geocode.AbsReverseGeoCodeResult;
import com.belbetra.mapapi.search.geocode.DistrictResult;
import com.belbetra.mapapi.search.geocode.GeoCodeResult;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Online geocoding whose results go, as Cld* results, to a single listener.
 */
public class CldGeoCoderAPI extends AbsGeoCoder {

	private CldOnGetGeoCoderResultListener mListener = null;

	/**
	 * Instances come only from newInstance.
	 */
	private CldGeoCoderAPI() {
	}

	public static CldGeoCoderAPI newInstance() {
		return new CldGeoCoderAPI();
	}

	public void setOnGetGeoCodeResultListener(CldOnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result) {
		// Without a listener, the result is dropped unconverted.
		if (mListener == null) {
			return;
		}
		CldReverseGeoCodeResult cldResult = null;
		// A Cld result is passed through as is, and a plain one is copied. Any other type,
		// including null, reaches the listener as null.
		if (result instanceof CldReverseGeoCodeResult) {
			cldResult = (CldReverseGeoCodeResult) result;
		} else if (result instanceof ReverseGeoCodeResult) {
			ReverseGeoCodeResult src = (ReverseGeoCodeResult) result;
			cldResult = new CldReverseGeoCodeResult();
			cldResult.errorCode = src.errorCode;
			cldResult.errorMsg = src.errorMsg;
			cldResult.address = src.address;
			cldResult.businessCircle = src.businessCircle;
			// The coordinates are copied into the Cld result's own location object. A null source
			// location leaves it at its defaults.
			if (src.location != null) {
				cldResult.location.latitude = src.location.latitude;
				cldResult.location.longitude = src.location.longitude;
			}
			cldResult.addressDetail = src.addressDetail;
			cldResult.setPoiInfos(src.getPoiInfos());
		}
		mListener.onGetReverseGeoCodeResult(cldResult);
	}

	@Override
	protected void onGetGeoCodeResult(AbsGeoCodeResult result) {
		if (mListener == null) {
			return;
		}
		CldGeoCodeResult cldResult = null;
		if (result instanceof CldGeoCodeResult) {
			cldResult = (CldGeoCodeResult) result;
		} else if (result instanceof GeoCodeResult) {
			GeoCodeResult src = (GeoCodeResult) result;
			cldResult = new CldGeoCodeResult();
			cldResult.errorCode = src.errorCode;
			cldResult.errorMsg = src.errorMsg;
			// The source's geoInfos are appended to the new result's list, so the two lists hold
			// the same elements.
			cldResult.geoInfos.addAll(src.geoInfos);
		}
		mListener.onGetGeoCodeResult(cldResult);
	}

	@Override
	protected void onGetDistrictResult(int errCode, DistrictResult codeResult) {
		// The listener has no district callback.
	}

	@Override
	public void destroy() {
		// The listener is cleared first, so results delivered after destroy are dropped.
		mListener = null;
		super.destroy();
	}
}

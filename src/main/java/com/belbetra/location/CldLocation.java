package com.belbetra.location;

import com.belbetra.locationex.MapLocation;

/**
 * A fix of {@link CldLocationClient} with its address. errCode 10000 marks a last known fix given
 * when no new one came in time.
 */
public class CldLocation extends MapLocation {

	private int mErrCode;

	public CldLocation(MapLocation l) {
		super(l);
	}

	public int getErrCode() {
		return mErrCode;
	}

	public void setErrCode(int errCode) {
		mErrCode = errCode;
	}
}

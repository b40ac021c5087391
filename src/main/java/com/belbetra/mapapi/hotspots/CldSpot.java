package com.belbetra.mapapi.hotspots;

/**
 * A clicked item of the map (road event, K-family member, car park) and its data.
 */
public class CldSpot {

	public enum HotSpotType {
		REPORT, POINTRC, LINERC, KFELLOW, SZPARK
	}

	private HotSpotType mType;
	private Object mData;

	public HotSpotType getType() {
		return mType;
	}

	public void setType(HotSpotType type) {
		mType = type;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object data) {
		mData = data;
	}
}

package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

/**
 * Marker of a K-family member: icon, speed label on a background picture.
 */
public class CldKUMarker extends Overlay {
	private int mSpeed;
	private MarkImageDesc mImageDesc;
	private int mIsIndoorMap;
	private Integer mBgImage;
	private float mTextScal;
	private Object mKuData;
	private int mTextColor;

	public CldKUMarker(HPDefine.HPWPoint position, int speed, MarkImageDesc imageDesc, int isIndoorMap,
			Integer bgImage, float textScal, Object kuData, int textColor) {
		mPosition = position;
		mSpeed = speed;
		mImageDesc = imageDesc;
		mIsIndoorMap = isIndoorMap;
		mBgImage = bgImage;
		mTextScal = textScal;
		mKuData = kuData;
		mTextColor = textColor;
	}

	public void setScal(float scal) {
		mScal = scal;
	}

	public void setzIndex(int zIndex) {
		mzIndex = zIndex;
	}

	public Object getKuData() {
		return mKuData;
	}
}

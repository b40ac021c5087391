package com.belbetra.nv.map.overlay.impl;

/**
 * Image of a marker: an engine picture id (Integer) or a Drawable.
 */
public class MarkImageDesc {
	private Object mImageData;

	public MarkImageDesc setImageData(Object imageData) {
		mImageData = imageData;
		return this;
	}
}

package com.belbetra.nv.map.overlay.impl;

/**
 * Image of a marker: an engine picture id (Integer) or a Drawable. Nothing draws it (see
 * {@link com.belbetra.nv.map.overlay.Overlay}), so it is not kept.
 */
public class MarkImageDesc {

	public MarkImageDesc setImageData(Object imageData) {
		return this;
	}
}

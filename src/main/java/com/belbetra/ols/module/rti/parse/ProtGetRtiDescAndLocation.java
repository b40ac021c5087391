/*
 * Fills its fields from a binary answer by passing the bytes from offset onward to
 * RtiBusData.parse. When parse yields null, every field keeps its previous value.
 */
package com.belbetra.ols.module.rti.parse;

import java.util.List;

/**
 * Real-time traffic descriptions, images, position and segments, decoded from the binary answer.
 */
public class ProtGetRtiDescAndLocation {
	public List<String> descList;
	public List<byte[]> imgDataList;
	public int x;
	public int y;
	public int midxLen;
	public int midyLen;
	public int[] segments;

	public void setData(byte[] data, int offset) {
		RtiBusData bus = RtiBusData.parse(data, offset);
		if (bus != null) {
			descList = bus.desc;
			// getImages turns the Base64 strings into byte arrays, one per entry.
			imgDataList = bus.getImages();
			x = bus.x;
			y = bus.y;
			midxLen = bus.midxLen;
			midyLen = bus.midyLen;
			segments = bus.segments;
		}
	}
}

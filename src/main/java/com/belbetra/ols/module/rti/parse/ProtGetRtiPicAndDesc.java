package com.belbetra.ols.module.rti.parse;

import java.util.List;

/**
 * Real-time traffic descriptions with images, decoded from the binary answer.
 */
public class ProtGetRtiPicAndDesc {
	public List<String> descList;
	public List<byte[]> imgDataList;

	public void setData(byte[] data, int offset) {
		RtiBusData bus = RtiBusData.parse(data, offset);
		if (bus != null) {
			descList = bus.desc;
			imgDataList = bus.getImages();
		}
	}
}

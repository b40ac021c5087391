/*
 * parse decodes the bytes from offset to the end as UTF-8 JSON and lets Gson fill this class.
 * getImages then turns the Base64 image strings into byte arrays. Any failure in parse gives null
 * instead of an exception.
 */
package com.belbetra.ols.module.rti.parse;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Business data of the binary real-time traffic answers: UTF-8 JSON
 * {"desc":[..],"img":[base64,..],"x":..,"y":..,"midxLen":..,"midyLen":..,"segments":[..]}.
 */
class RtiBusData {
	List<String> desc;
	List<String> img;
	int x;
	int y;
	int midxLen;
	int midyLen;
	int[] segments;

	static RtiBusData parse(byte[] data, int offset) {
		// Out-of-range input returns null before any decoding. For example, offset equal to
		// data.length is rejected, so an empty tail never reaches Gson.
		if (data == null || offset < 0 || offset >= data.length) {
			return null;
		}
		try {
			String json = new String(data, offset, data.length - offset, Charset.forName("UTF-8"));
			return new Gson().fromJson(json, RtiBusData.class);
		} catch (Exception e) {
			return null;
		}
	}

	List<byte[]> getImages() {
		List<byte[]> list = new ArrayList<byte[]>();
		if (img != null) {
			for (String s : img) {
				// A null entry becomes an empty array rather than being skipped, so position i of
				// the result always matches position i of img.
				list.add(s == null ? new byte[0] : Base64.decode(s, Base64.DEFAULT));
			}
		}
		return list;
	}
}

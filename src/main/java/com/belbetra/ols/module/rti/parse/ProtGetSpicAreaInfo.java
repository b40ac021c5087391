/*
 * Holds the scenic-area details answer: an error code and message, plus a list of area records,
 * each with an area id, a city id and a name.
 */
package com.belbetra.ols.module.rti.parse;

import java.util.List;

/**
 * Scenic area details answer.
 */
public class ProtGetSpicAreaInfo {
	public int errorCode;
	public String errorMessage;
	public List<ProtSpicAreaInfo> data;

	public static class ProtSpicAreaInfo {
		public int areaId;
		public int cityId;
		public String name;
	}
}

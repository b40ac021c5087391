package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenic areas of a city answer.
 */
public class ProtGetSpicAreaList {
	public int errorCode;
	public String errorMessage;
	public List<CldSpicAreaBean> data;

	/**
	 * The areas, each marked with cityId.
	 */
	public List<CldSpicAreaBean> protParse(int cityId) {
		List<CldSpicAreaBean> list = new ArrayList<CldSpicAreaBean>();
		if (data != null) {
			for (CldSpicAreaBean a : data) {
				if (a != null) {
					a.cityId = cityId;
					list.add(a);
				}
			}
		}
		return list;
	}
}

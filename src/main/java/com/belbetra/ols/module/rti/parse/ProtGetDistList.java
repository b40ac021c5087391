/*
 * Holds the supported-district answer in Gson-shaped fields. protParse copies data into a new
 * list, drops null entries, and returns an empty list rather than null when data is absent.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldSpicDistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported districts answer.
 */
public class ProtGetDistList {
	public int errorCode;
	public String errorMessage;
	public List<CldSpicDistBean> data;

	public List<CldSpicDistBean> protParse() {
		List<CldSpicDistBean> list = new ArrayList<CldSpicDistBean>();
		if (data != null) {
			for (CldSpicDistBean d : data) {
				if (d != null) {
					list.add(d);
				}
			}
		}
		return list;
	}
}

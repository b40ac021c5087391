package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * Decodes the binary answers of the real-time traffic server. A JSON object with a non-zero
 * "errorCode" is an error report {"errorCode":..,"errorMessage":..}; anything else is the data itself.
 */
public class CldSapKRtiParse {

	private static class ErrAnswer {
		int errorCode;
		String errorMessage;
	}

	/**
	 * Sets errRes from the answer; true when it holds data.
	 */
	private static boolean check(byte[] data, CldKReturn errRes) {
		if (data == null || data.length == 0) {
			errRes.errCode = 10004;
			errRes.errMsg = "小凯开小差了,请稍后重试";
			return false;
		}
		if (data[0] == '{') {
			try {
				ErrAnswer err = new Gson().fromJson(new String(data, Charset.forName("UTF-8")), ErrAnswer.class);
				if (err != null && err.errorCode != 0) {
					errRes.errCode = err.errorCode;
					errRes.errMsg = err.errorMessage;
					return false;
				}
			} catch (Exception e) {
				// not JSON: data
			}
		}
		errRes.errCode = 0;
		errRes.errMsg = "";
		return true;
	}

	public static byte[] covertTmcPic(byte[] data, CldKReturn errRes) {
		return check(data, errRes) ? data : null;
	}

	public static CldSpicAreaPicBean covertSpicAreaPic(byte[] data, CldKReturn errRes) {
		if (!check(data, errRes)) {
			return null;
		}
		CldSpicAreaPicBean bean = new CldSpicAreaPicBean();
		bean.url = errRes.url;
		bean.data = data;
		return bean;
	}

	public static byte[] covertUmsaData(byte[] data, CldKReturn errRes) {
		return check(data, errRes) ? data : null;
	}
}

package com.belbetra.ols.tools.base;

import android.text.TextUtils;

import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON helpers of the online modules.
 */
public class CldSapParser {

	private static final Gson mGson = new Gson();

	public static String objectToJson(Object obj) {
		if (obj == null) {
			return null;
		}
		return mGson.toJson(obj);
	}

	/**
	 * Parses json into cls. Empty or unparsable input gives null, with errCode 10004 in errRes.
	 */
	public static <T> T parseJson(String json, Class<T> cls, CldKReturn errRes) {
		T result = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				result = mGson.fromJson(json, cls);
			} catch (Exception e) {
				result = null;
			}
		}
		return parseObject(result, cls, errRes);
	}

	/**
	 * Sets errRes from an answer: 10004 for none, else the code of its error object when that is not 0.
	 */
	public static void parseAnswer(ProtBase answer, CldKReturn errRes) {
		parseObject(answer, ProtBase.class, errRes);
		if (answer != null && answer.getErrorcode() != null && answer.getErrorcode().code != 0) {
			errRes.errCode = answer.getErrorcode().code;
			errRes.errMsg = answer.getErrorcode().desc;
		}
	}

	/**
	 * Puts value under key unless it is null or empty.
	 */
	public static void putStringToMap(Map<String, Object> map, String key, String value) {
		if (map != null && !TextUtils.isEmpty(value)) {
			map.put(key, value);
		}
	}

	/**
	 * Sets errRes from an already parsed object: 10004 for null, 0 otherwise.
	 */
	public static <T> T parseObject(T obj, Class<T> cls, CldKReturn errRes) {
		if (errRes != null) {
			if (obj == null) {
				errRes.errCode = 10004;
				errRes.errMsg = "小凯开小差了,请稍后重试";
			} else {
				errRes.errCode = 0;
				errRes.errMsg = "";
			}
		}
		return obj;
	}
}

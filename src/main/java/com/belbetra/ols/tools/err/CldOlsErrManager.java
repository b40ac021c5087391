package com.belbetra.ols.tools.err;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.base.bean.CldKReturn;

/**
 * Turns request failures into the online modules' error codes.
 */
public class CldOlsErrManager {

	/**
	 * Logs a request whose handling ended with a non-zero code in errRes.
	 */
	public static void handleErr(CldKReturn request, CldKReturn errRes) {
		if (errRes == null || errRes.errCode == 0) {
			return;
		}
		CldLog.e("ols_err", errRes.errCode + " " + errRes.errMsg + " @" + (request != null ? request.url : null));
	}

	/**
	 * 10001 no connection, 10002 time-out, 10003 server error, 10004 unparsable answer.
	 */
	public static void handlerException(VolleyError error, CldKReturn errRes) {
		if (errRes == null) {
			return;
		}
		if (error instanceof TimeoutError) {
			errRes.errCode = 10002;
			errRes.errMsg = "网络超时，请稍后重试";
		} else if (error instanceof NetworkError) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络不给力，请检查网络连接";
		} else if (error instanceof ParseError) {
			errRes.errCode = 10004;
			errRes.errMsg = "小凯开小差了,请稍后重试";
		} else if (error instanceof ServerError) {
			errRes.errCode = 10003;
			errRes.errMsg = "服务器异常，请稍后重试";
		} else {
			errRes.errCode = 10003;
			errRes.errMsg = "网络请求失败";
		}
	}
}

/*
 * Groups the listener interfaces that deliver the answers of the real-time traffic and scenic-area
 * requests. Each callback carries a CldErrCode alongside the decoded result, so a listener can
 * read the code before it uses the data.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaInfo;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

/**
 * Callbacks of the real-time traffic and scenic-area requests ({@link CldBllKRti}).
 */
public class CldKRtiAPI {

	public interface ICldGetRtiByNameListener {
		void onGetRtiByName(CldErrCode errCode, CldRtiAnswerBean answer);
	}

	public interface ICldGetSpicAreaImgListener {
		void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean pic);
	}

	public interface ICldGetSpicAreaInfoListener {
		/**
		 * Elements are the nested ProtGetSpicAreaInfo.ProtSpicAreaInfo records, not a bean type
		 * from the bean package.
		 */
		void onGetSpicAreaInfo(CldErrCode errCode, List<ProtGetSpicAreaInfo.ProtSpicAreaInfo> lstOfData);
	}

	public interface ICldGetSpicAreaListListener {
		void onGetSpicAreaList(CldErrCode errCode, List<CldSpicAreaBean> lstOfData);
	}

	public interface ICldGetSpicDistListListener {
		void onGetDistList(CldErrCode errCode, List<CldSpicDistBean> lstOfData);
	}

	public interface ICldTmcImgListener {
		/**
		 * The image arrives as raw bytes, together with a caller-side tag string.
		 */
		void onGetTmcImg(CldErrCode errCode, byte[] pic, String tag);
	}

	public interface ICldTmcInfoListener {
		/**
		 * x, y and tmcData have the same shape as the x, y and tmc_data fields of ProtGetTmcInfo.
		 */
		void onGetTmcInfo(CldErrCode errCode, int x, int y, String tmcData);
	}
}

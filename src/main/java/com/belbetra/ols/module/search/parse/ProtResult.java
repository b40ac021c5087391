package com.belbetra.ols.module.search.parse;

import com.belbetra.ols.tools.base.ProtBase;

/**
 * Base of the search replies. After protParse the error code is never null: a reply without one
 * counts as success.
 */
public class ProtResult extends ProtBase {

	public ProtResult() {
	}

	public ProtResult(int code, String desc) {
		errorcode = new ErrorCode();
		errorcode.code = code;
		errorcode.desc = desc;
	}

	@Override
	public void protParse(String cacheKey) {
		super.protParse(cacheKey);
		if (errorcode == null) {
			errorcode = new ErrorCode();
		}
		if (errorcode.desc == null) {
			errorcode.desc = "";
		}
	}
}

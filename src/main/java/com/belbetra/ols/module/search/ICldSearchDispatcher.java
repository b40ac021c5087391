package com.belbetra.ols.module.search;

import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.tools.base.bean.CldKReturn;

/**
 * Sends the search requests. dealParam sees each request before it is serialised and sets its url.
 */
public interface ICldSearchDispatcher {

	void dealParam(CldKReturn parm, Object src);

	<T> void httpRequest(CldKReturn parm, Class<T> cls, boolean shouldCache, ICldResponse<T> listener);
}

package com.belbetra.base;

import android.content.Context;

/**
 * Parameters of {@link CldBase#init(CldBaseParam)}.
 */
public class CldBaseParam {
	public Context ctx;
}

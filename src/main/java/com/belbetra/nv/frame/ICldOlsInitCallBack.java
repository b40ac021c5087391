/*
 * Declares a single no-argument callback, onInitDuid, for implementers.
 */
package com.belbetra.nv.frame;

public interface ICldOlsInitCallBack {
	void onInitDuid();
}

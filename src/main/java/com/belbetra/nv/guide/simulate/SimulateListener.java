package com.belbetra.nv.guide.simulate;

public interface SimulateListener {
	/** The emulator moved on: the guidance should be refreshed. */
	void onNeedRenewGuide();
}

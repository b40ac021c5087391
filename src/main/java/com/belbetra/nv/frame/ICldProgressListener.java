package com.belbetra.nv.frame;

/**
 * Progress of the engine start.
 */
public interface ICldProgressListener {
	void onStart();

	void updateProgress(int curStep, int totalStep);

	void onSuccess();

	void onFailure(int errCode, String errMsg);
}

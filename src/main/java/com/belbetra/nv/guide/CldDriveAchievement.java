/*
 * Holds the drive's over-speed and yawing counts in one lazily created, process-wide instance.
 * Setters replace a count rather than add to it.
 */
package com.belbetra.nv.guide;

/**
 * Counters of the current drive.
 */
public class CldDriveAchievement {
	private static CldDriveAchievement mInstance;
	private int mNumOfOverSpeed = 0;
	private int mNumOfYaWing = 0;

	public static synchronized CldDriveAchievement getInstance() {
		if (mInstance == null) {
			mInstance = new CldDriveAchievement();
		}
		return mInstance;
	}

	public int getNumOfOverSpeed() {
		return mNumOfOverSpeed;
	}

	public void setNumOfOverSpeed(int num) {
		mNumOfOverSpeed = num;
	}

	public int getNumOfYaWing() {
		return mNumOfYaWing;
	}

	public void setNumOfYaWing(int num) {
		mNumOfYaWing = num;
	}
}

package com.belbetra.kclan.ktmc;

/**
 * A position of a roaming traffic update, in world units (1/3,600,000 degree).
 */
public class CldRoamParamPosition {
	public long x;
	public long y;
}

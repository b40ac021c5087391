package com.belbetra.ols.module.position.bean;

/**
 * A K-family member on the map: position in world units (1/3,600,000 degree), speed in m/s,
 * direction in degrees, speed level 1 amble, 2 jam, 4 unblocked, 5 heavy jam (0 unknown).
 */
public class CldKFellow {
	private long x;
	private long y;
	private float speed;
	private int speedlevel;
	private int direction;

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSpeedlevel() {
		return speedlevel;
	}

	public int getDirection() {
		return direction;
	}
}

package com.belbetra.njits;

/**
 * A car park of the city parking service; position in world units (1/3,600,000 degree).
 */
public class CldSzCarPark {
	public String name;
	public long x;
	public long y;
	public int total;
	public int free;
}

package com.belbetra.ols.module.rti.bean;

/**
 * A scenic area of a city; areaType 0 is the city picture.
 */
public class CldSpicAreaBean {
	public int areaId;
	public int areaType;
	public int cityId;
	public String name;
}

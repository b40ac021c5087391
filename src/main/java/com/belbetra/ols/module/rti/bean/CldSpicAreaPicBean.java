package com.belbetra.ols.module.rti.bean;

/**
 * Picture of a scenic area.
 */
public class CldSpicAreaPicBean {
	public String url;
	public byte[] data;
}

package com.belbetra.ols.module.rti.bean;

/**
 * A district with scenic pictures.
 */
public class CldSpicDistBean {
	public int distId;
	public String name;
}

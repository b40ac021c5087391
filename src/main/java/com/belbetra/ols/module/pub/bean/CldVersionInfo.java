/*
 * Online map version entry parsed from the map-version answer. The fields have no setters, and an
 * object made with the constructor, such as getMapVerInfo's default, returns null from every
 * getter.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 在线地图版本信息
 */
public class CldVersionInfo {

	// 地图版本
	private String ver;
	// 在线地图版本
	private String onlinever;
	private String patchMap;
	private String patchSp;
	// 符号版本及md5
	private String symbolVer;
	/**
	 * Digest that goes with symbolVer.
	 */
	private String symbolMd5;
	private String isbn;
	private String check;
	private String product;
	private String publish;

	public String getVer() {
		return ver;
	}

	public String getOnlinever() {
		return onlinever;
	}

	public String getPatchMap() {
		return patchMap;
	}

	public String getPatchSp() {
		return patchSp;
	}

	public String getSymbolVer() {
		return symbolVer;
	}

	public String getSymbolMd5() {
		return symbolMd5;
	}

	public String getIsbn() {
		return isbn;
	}

	public String getCheck() {
		return check;
	}

	public String getProduct() {
		return product;
	}

	public String getPublish() {
		return publish;
	}
}

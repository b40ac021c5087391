/*
 * Numeric class types 1 to 7, one for each class of config item.
 */
package com.belbetra.ols.env.config;

/**
 * Class types of the config items.
 */
public class CldConfigVal {
	public static final int CONFIG_DOMAIN = 1;
	public static final int CONFIG_WEBURL = 2;
	public static final int CONFIG_BLUETOOTH = 3;
	public static final int CONFIG_THIRDOPEN = 4;
	public static final int CONFIG_UPPOS = 5;
	public static final int CONFIG_KCLOUND = 6;
	public static final int CONFIG_FUNCTIONS = 7;
}

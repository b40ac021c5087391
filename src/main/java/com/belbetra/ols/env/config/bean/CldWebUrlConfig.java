package com.belbetra.ols.env.config.bean;

/**
 * Values of one config class, key to value.
 */
public class CldWebUrlConfig extends CldConfigData {
}

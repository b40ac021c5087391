/*
 * Holds the traffic-info answer: error code and message, a point x/y and the traffic text.
 */
package com.belbetra.ols.module.rti.parse;

/**
 * Traffic info answer.
 */
public class ProtGetTmcInfo {
	public int errorCode;
	public String errorMessage;
	public int x;
	public int y;
	public String tmc_data;
}

package com.belbetra.ols.module.rti.parse;

import java.util.List;

/**
 * Real-time traffic by name answer (text only).
 */
public class ProtGetRtiByName {
	public int errorCode;
	public String errorMessage;
	public List<String> data;
}

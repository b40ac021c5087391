package com.belbetra.ols.module.rti.bean;

import java.util.List;

/**
 * Answer of a real-time traffic query by name. Position fields are filled in mode 2 only.
 */
public class CldRtiAnswerBean {
	public List<String> desc;
	public List<byte[]> tmcImgData;
	public int x;
	public int y;
	public int midxLen;
	public int midyLen;
	public int[] segments;
}

// Stand-in for the native type-code/symbol library: reports the version of the local symbol
// package; none is installed here.
package com.belbetra.typecode;

public class CldTypeCode {

	/** 本地symbol版本，无则为空 */
	public static String getSymbolVersion() {
		return "";
	}
}

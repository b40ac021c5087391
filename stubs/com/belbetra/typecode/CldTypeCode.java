// Stand-in for the native type-code/symbol library: reports the version of the local symbol
// package, the first line of symbol.ndz in the engine's data dir.
package com.belbetra.typecode;

import hmi.packages.HPAppEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CldTypeCode {

	/** 本地symbol版本，无则为空 */
	public static String getSymbolVersion() {
		String dir = HPAppEnv.getSysEnv().getOSEXAPI().getExecutePath();
		if (dir == null) {
			return "";
		}
		try (BufferedReader r = new BufferedReader(new FileReader(new File(dir, "symbol.ndz")))) {
			String line = r.readLine();
			return line == null ? "" : line.trim();
		} catch (IOException e) {
			return "";
		}
	}
}

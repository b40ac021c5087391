/*
 * Parses an ini file once, in the constructor, into a map of sections to key/value maps, then
 * answers lookups from that map as strings or as numbers. A missing file or a read error leaves
 * whatever was read so far, and lookups then fall back to their defaults.
 */
package com.belbetra.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an ini file: "[section]" lines and "key=value" lines; ';' and '#' start comments.
 */
public class CldIniFile {

	private final Map<String, Map<String, String>> mSections = new HashMap<String, Map<String, String>>();

	public CldIniFile(String path) {
		this(new File(path));
	}

	public CldIniFile(File file) {
		load(file);
	}

	private void load(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Drops a leading byte order mark so the first line can still be a section header.
				if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
					line = line.substring(1).trim();
				}
				if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					String name = line.substring(1, line.length() - 1).trim();
					// A repeated section header continues the same map, and a repeated key keeps
					// the last value.
					section = mSections.get(name);
					if (section == null) {
						section = new HashMap<String, String>();
						mSections.put(name, section);
					}
				} else if (section != null) {
					int eq = line.indexOf('=');
					// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; a line
					// that starts with '=' is skipped.
					if (eq > 0) {
						section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private String find(String section, String key) {
		Map<String, String> s = mSections.get(section);
		return s == null ? null : s.get(key);
	}

	/**
	 * The value as a String, or def when the section or key is missing.
	 */
	public Object getValue(String section, String key, Object def) {
		String v = find(section, key);
		return v == null ? def : v;
	}

	/**
	 * The value parsed as a number in the given radix, or def when missing or not a number.
	 */
	public long getKey(String section, String key, long def, int radix) {
		String v = find(section, key);
		if (v == null) {
			return def;
		}
		try {
			// Example: "0x1F" with radix 16 becomes "1F" and parses to 31.
			if (radix == 16 && (v.startsWith("0x") || v.startsWith("0X"))) {
				v = v.substring(2);
			}
			return Long.parseLong(v, radix);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}

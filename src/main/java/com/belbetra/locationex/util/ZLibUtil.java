/*
 * Compresses and inflates byte arrays in the zlib format using java.util.zip. Both directions pump
 * 1 KB chunks into a growable buffer and end the native Deflater or Inflater when done.
 */
package com.belbetra.locationex.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib compression.
 */
public class ZLibUtil {

	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		// Because finish() was called, deflate keeps producing output until all input and the
		// stream trailer are written.
		while (!deflater.finished()) {
			int n = deflater.deflate(buf);
			out.write(buf, 0, n);
		}
		deflater.end();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// A zero-byte inflate that still wants input or a dictionary means the data ended
				// early or needs a preset dictionary. Without this check the loop would never end.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("truncated zlib data");
				}
				out.write(buf, 0, n);
			}
		} finally {
			// end() runs even when an exception is thrown, which frees the native memory.
			inflater.end();
		}
		return out.toByteArray();
	}
}

// Stand-in for the native navigation engine's picture-resource API: it records the resource
// files it is given, and numbers a picture key (catalog, states, code) by its fields.
package hmi.facades;

import java.util.ArrayList;
import java.util.List;

public class HWPicresAPI {
	private final List<String> mResourceFiles = new ArrayList<String>();

	public static class HWResourceMapping {
		public int iPrivateIndex;
		public int iCommonIndex;
	}

	/** Picture resource key. */
	public static class HWPRInfo {
		public int eCatalog;
		public int eStatus1;
		public int eStatus2;
		public int eStatus3;
		public int lCode;
	}

	public synchronized int initResource(int width, int height, String path, int flags) {
		mResourceFiles.add(path);
		return 0;
	}

	public synchronized int addResourceFile(String path) {
		mResourceFiles.add(path);
		return 0;
	}

	public synchronized boolean hasResources() {
		return !mResourceFiles.isEmpty();
	}

	/** Id of the picture a key names: its fields as decimal digits (catalog, states, 3-digit code). */
	public int getPicID(HWPRInfo info) {
		return (((info.eCatalog * 10 + info.eStatus1) * 10 + info.eStatus2) * 100 + info.eStatus3) * 1000 + info.lCode;
	}

	public int initSymbol(String path) {
		return 0;
	}

	public int setResourceMappings(HWResourceMapping[] mappings, int num) {
		return 0;
	}
}

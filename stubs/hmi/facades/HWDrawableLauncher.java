// Stand-in for the native navigation engine's drawable loader over the picture resources; no
// engine pictures are available.
package hmi.facades;

public class HWDrawableLauncher {
	private final HWPicresAPI mPicresAPI;

	public HWDrawableLauncher(HWPicresAPI picresAPI) {
		mPicresAPI = picresAPI;
	}

	public Object SearchBitmapOffset(int id) {
		return null;
	}
}

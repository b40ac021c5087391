// Stand-in for the native navigation engine's drawable loader over the picture resources. There is
// no engine art: once picture resources are loaded, a picture id gives a plain 32x32 square whose
// colour follows the id.
package hmi.facades;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class HWDrawableLauncher {
	private final HWPicresAPI mPicresAPI;

	public HWDrawableLauncher(HWPicresAPI picresAPI) {
		mPicresAPI = picresAPI;
	}

	public Object SearchBitmapOffset(int id) {
		if (id <= 0 || !mPicresAPI.hasResources()) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | (int) (id * 2654435761L >>> 8) & 0xFFFFFF);
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}
}

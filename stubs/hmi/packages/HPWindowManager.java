// Stand-in for the navigation engine's window-manager wrapper.
package hmi.packages;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Returns the default display of the context's window service.
 */
public class HPWindowManager {
	private final WindowManager mWindowManager;

	public HPWindowManager(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public Display getDefaultDisplay() {
		return mWindowManager.getDefaultDisplay();
	}
}

// Stand-in for the native navigation engine's graphics API. Nothing is rendered: each draw call is
// kept as one line of text in the frame's list (what, where, turn and scale).
package hmi.packages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HPGraphicAPI {
	private final List<String> mDrawn = new ArrayList<String>();
	private int mRotation;
	private float mScale = 1;

	public interface HPCopyScreenToTargetInterface {
		int OnCopyScreenToTarget(int hVSN, int iBitCount, byte[] in_pSrc, HPDefine.HPIRect in_pIRtSRect,
				int iSrcWidth, int iSrcHeight, HPDefine.HPIRect in_pIRtDect);
	}

	public interface HPScaleJpegToRgb565Interface {
		void OnScaleJpegToRgb565(Object in_pJpegData, int lJpegBytes, Object out_pRgb565Data, int lDestW,
				int lDestH, Object out_lpWidth, Object out_lpHeight, boolean blDayToNight);
	}

	public interface HPScaleRgb565Interface {
		void OnScaleRgb565(Object in_pSrcRgb565Data, int lSrcW, int lSrcH, Object out_pDestRgb565Data,
				int lDestW, int lDestH, int lRgbFilterColor, boolean blDayToNight);
	}

	/** Screen copies and image scaling of the renderer; nothing is rendered, so none is called. */
	public static class HPGraphicListener {

		public void setOnCopyScreenToTargetListener(HPCopyScreenToTargetInterface listener) {
		}

		public void setOnScaleJpegToRgb565Listener(HPScaleJpegToRgb565Interface listener) {
		}

		public void setOnScaleRgb565Listener(HPScaleRgb565Interface listener) {
		}
	}

	public void setGraphicListener(HPGraphicListener listener) {
	}

	public synchronized void setDrawTransform(int rotation, float scaleX, float scaleY) {
		mRotation = rotation;
		mScale = scaleX;
	}

	/** A picture of the engine's packs; a scale of 0 takes the transform's. */
	public synchronized int drawPicture(int hVSN, int imageId, int x, int y, int alignType, float scaleX,
			float scaleY) {
		mDrawn.add(String.format(Locale.US, "pic %d %d,%d r%d s%.2f", imageId, x, y, mRotation,
				scaleX > 0 ? scaleX : mScale));
		return 0;
	}

	public synchronized int drawPixels(int hVSN, int width, int height, int[] pixels, int x, int y, int alignType) {
		mDrawn.add(String.format(Locale.US, "bmp %dx%d %d,%d r%d", width, height, x, y, mRotation));
		return 0;
	}

	public synchronized int drawLine(HPDefine.HPLPoint from, HPDefine.HPLPoint to, int color, int style, int width,
			int p1, int hVSN) {
		mDrawn.add("line " + from.x + "," + from.y + " " + to.x + "," + to.y + " w" + width);
		return 0;
	}

	public synchronized int drawTextW(int hVSN, String text, HPDefine.HPIRect rect, int color, int align,
			int size, int p1) {
		mDrawn.add("text " + text + " " + rect.left + "," + rect.top);
		return 0;
	}

	/** The draw calls since the last call, oldest first. */
	public synchronized List<String> takeDrawn() {
		List<String> drawn = new ArrayList<String>(mDrawn);
		mDrawn.clear();
		return drawn;
	}
}

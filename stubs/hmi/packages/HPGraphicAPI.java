// Stand-in for the native navigation engine's graphics API. Nothing is rendered.
package hmi.packages;

public class HPGraphicAPI {
	private HPGraphicListener mGraphicListener;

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

	public static class HPGraphicListener {
		private HPCopyScreenToTargetInterface mOnCopyScreenToTarget;
		private HPScaleJpegToRgb565Interface mOnScaleJpegToRgb565;
		private HPScaleRgb565Interface mOnScaleRgb565;

		public void setOnCopyScreenToTargetListener(HPCopyScreenToTargetInterface listener) {
			mOnCopyScreenToTarget = listener;
		}

		public void setOnScaleJpegToRgb565Listener(HPScaleJpegToRgb565Interface listener) {
			mOnScaleJpegToRgb565 = listener;
		}

		public void setOnScaleRgb565Listener(HPScaleRgb565Interface listener) {
			mOnScaleRgb565 = listener;
		}
	}

	public void setGraphicListener(HPGraphicListener listener) {
		mGraphicListener = listener;
	}

	public int drawLine(HPDefine.HPLPoint from, HPDefine.HPLPoint to, int color, int width, int style,
			int p1, int hVSN) {
		return 0;
	}

	public int drawTextW(int font, String text, HPDefine.HPIRect rect, int color, int align, int p1,
			int hVSN) {
		return 0;
	}
}

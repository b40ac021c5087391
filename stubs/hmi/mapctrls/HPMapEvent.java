// Stand-in for the native navigation engine's map events: a holder of the map-event listeners.
package hmi.mapctrls;

import hmi.packages.HPDefine.HPPoint;

public class HPMapEvent {
	HPOnCursorChangedInterface mOnCursorChanged;
	HPOnJumpInterface mOnJump;
	HPOnPanningStartInterface mOnPanningStart;
	HPOnPanningStopInterface mOnPanningStop;
	HPOnScaleChangedInterface mOnScaleChanged;
	HPOnViewModeChangedInterface mOnViewModeChanged;

	public interface HPOnCursorChangedInterface {
		boolean OnCursorChanged();
	}

	public interface HPOnJumpInterface {
		boolean OnJump(HPPoint point);
	}

	public interface HPOnPanningStartInterface {
		boolean OnPanningStart();
	}

	public interface HPOnPanningStopInterface {
		void OnPanningStop();
	}

	public interface HPOnScaleChangedInterface {
		boolean OnScaleChanged();
	}

	public interface HPOnViewModeChangedInterface {
		boolean OnViewModeChanged();
	}

	public HPOnCursorChangedInterface getOnCursorChangedListener() {
		return mOnCursorChanged;
	}

	public HPOnJumpInterface getOnJumpListener() {
		return mOnJump;
	}

	public HPOnPanningStartInterface getOnPanningStartListener() {
		return mOnPanningStart;
	}

	public HPOnPanningStopInterface getOnPanningStopListener() {
		return mOnPanningStop;
	}

	public HPOnScaleChangedInterface getOnScaleChangedListener() {
		return mOnScaleChanged;
	}

	public HPOnViewModeChangedInterface getOnViewModeChangedListener() {
		return mOnViewModeChanged;
	}
}

// Stand-in for the native navigation engine's map events: the map-event listeners. Nothing sets
// one, so each getter gives null.
package hmi.mapctrls;

import hmi.packages.HPDefine.HPPoint;

public class HPMapEvent {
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
		return null;
	}

	public HPOnJumpInterface getOnJumpListener() {
		return null;
	}

	public HPOnPanningStartInterface getOnPanningStartListener() {
		return null;
	}

	public HPOnPanningStopInterface getOnPanningStopListener() {
		return null;
	}

	public HPOnScaleChangedInterface getOnScaleChangedListener() {
		return null;
	}

	public HPOnViewModeChangedInterface getOnViewModeChangedListener() {
		return null;
	}
}

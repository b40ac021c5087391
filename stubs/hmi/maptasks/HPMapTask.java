// Stand-in for the native navigation engine's map task type: work queued for the next map update.
package hmi.maptasks;

public class HPMapTask {

	public interface HPMapTaskInterface {
		/** 1 = set centre, 2 = stepless scale. */
		int getMapTaskType();
	}
}

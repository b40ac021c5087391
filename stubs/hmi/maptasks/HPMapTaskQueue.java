// Stand-in for the native navigation engine's map task queue: tasks waiting for the next map
// update.
package hmi.maptasks;

import java.util.ArrayList;
import java.util.List;

public class HPMapTaskQueue {
	private static final List<HPMapTask.HPMapTaskInterface> sTasks = new ArrayList<HPMapTask.HPMapTaskInterface>();

	public static synchronized void addMapTask(HPMapTask.HPMapTaskInterface task) {
		sTasks.add(task);
	}

	public static synchronized void clearMapTask() {
		sTasks.clear();
	}

	public static synchronized int getTaskCount() {
		return sTasks.size();
	}

	public static synchronized HPMapTask.HPMapTaskInterface getMapTask(int index) {
		return index >= 0 && index < sTasks.size() ? sTasks.get(index) : null;
	}
}

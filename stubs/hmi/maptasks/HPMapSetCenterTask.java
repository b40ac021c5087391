// Stand-in for the native navigation engine's set-centre map task: put worldPoint (or the map
// centre) under winPoint.
package hmi.maptasks;

import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;

public class HPMapSetCenterTask implements HPMapTask.HPMapTaskInterface {
	public HPPoint winPoint;
	public HPWPoint worldPoint;
	public HPPoint screenWinCenter;
	public int cursorMode;

	@Override
	public int getMapTaskType() {
		return 1;
	}
}

// Stand-in for the native navigation engine's stepless-scale map task: scale relative to a begin
// scale, optionally turning the map.
package hmi.maptasks;

public class HPMapStepLessScaleTask implements HPMapTask.HPMapTaskInterface {
	public int mBeginScale;
	public float mScale;
	public boolean bChangeDiction;
	public int mBeginDirection;

	@Override
	public int getMapTaskType() {
		return 2;
	}
}

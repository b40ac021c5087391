// Stand-in for the native navigation engine's location API: position fixes move the car and feed
// the guidance.
package hmi.packages;

public class HPLocAPI {

	public static class HPLocRefreshResult {
		public boolean blNeedToReplan;
		public int eDisturbedType;
	}

	public int saveCurrentPosition() {
		return 0;
	}

	/**
	 * A position fix: the car (the car-following map centre) moves there and guidance matches it
	 * onto the selected route; more than 50 m off the route asks for a new plan.
	 */
	public int updatePosition(HPDefine.HPWPoint fix, HPLocRefreshResult result) {
		HPSysEnv sysEnv = HPAppEnv.getSysEnv();
		sysEnv.getMapView().setCenter(0, fix);
		result.blNeedToReplan = sysEnv.getGuidanceAPI().locate(fix.x, fix.y) > 50;
		result.eDisturbedType = 0;
		return 0;
	}
}

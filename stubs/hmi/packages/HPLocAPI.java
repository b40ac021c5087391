// Stand-in for the native navigation engine's location API.
package hmi.packages;

public class HPLocAPI {

	public static class HPLocRefreshResult {
		public boolean blNeedToReplan;
		public int eDisturbedType;
	}

	public int saveCurrentPosition() {
		return 0;
	}
}

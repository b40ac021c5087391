// Stand-in for the native navigation engine's GL renderer switches.
package hmi.packages;

public class HPGLRenderer {
	private static boolean sGLRenderer;
	private static boolean sUpdateEnable = true;

	public static void setMapGLRenderer(boolean enable) {
		sGLRenderer = enable;
	}

	public static void setMapUpdateEnable(boolean enable) {
		sUpdateEnable = enable;
	}
}

// Stand-in for the native navigation engine's GL renderer switches; nothing is rendered, so they
// change nothing.
package hmi.packages;

public class HPGLRenderer {

	public static void setMapGLRenderer(boolean enable) {
	}

	public static void setMapUpdateEnable(boolean enable) {
	}
}

// Stand-in for the native navigation engine's application environment: the one HPSysEnv of the
// process.
package hmi.packages;

public class HPAppEnv {
	private static HPSysEnv sSysEnv;

	public static synchronized HPSysEnv getSysEnv() {
		if (sSysEnv == null) {
			sSysEnv = new HPSysEnv();
		}
		return sSysEnv;
	}
}

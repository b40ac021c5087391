// Stand-in for the native navigation engine's entry point; the init-task callbacks of appInit are
// filled in later.
package hmi.mapctrls;

import hmi.packages.HPInitAPI;
import hmi.packages.HPSysEnv;

public class HPMainEntry {

	public int appInit(Object context, HPSysEnv sysEnv, int flags, HPInitAPI.HPOnInitProgressInterface progress,
			HPInitAPI.HPOnInitTaskInterface task) {
		return 0;
	}
}

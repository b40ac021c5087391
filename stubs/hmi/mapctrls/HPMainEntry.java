// Stand-in for the native navigation engine's entry point: appInit asks the app which init round
// it is (task 18) and calls back that round's init tasks with the structs they fill.
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPInitAPI;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.io.IOException;

public class HPMainEntry {
	/** Round 1: resources, init params, engine callbacks; round 2: data, map, guidance, online. */
	private static final int[] ROUND_1 = { 17, 4, 5 };
	private static final int[] ROUND_2 = { 10, 11, 12, 13, 15, 14 };
	private static final int TASK_ASK_ROUND = 18;

	public int appInit(Object context, HPSysEnv sysEnv, int flags, HPInitAPI.HPOnInitProgressInterface progress,
			HPInitAPI.HPOnInitTaskInterface task) {
		HPDefine.HPIntResult round = new HPDefine.HPIntResult();
		task.OnInitTask(TASK_ASK_ROUND, sysEnv, round);
		int[] tasks = round.getData() == 1 ? ROUND_1 : ROUND_2;
		if (round.getData() == 1) {
			sysEnv.getOSEXAPI().removeAllPacks();
		}
		for (int i = 0; i < tasks.length; i++) {
			Object data = taskData(tasks[i]);
			int ret = task.OnInitTask(tasks[i], sysEnv, data);
			if (ret != 0) {
				return ret;
			}
			if (data instanceof HPInitAPI.HPFilePath) {
				sysEnv.getVoiceAPI().setWaveTempDir(((HPInitAPI.HPFilePath) data).sWaveTemp);
			}
			if (progress != null) {
				progress.OnInitProgress((i + 1) * 100 / tasks.length, sysEnv, null);
			}
		}
		return round.getData() == 1 ? 0 : openOnlineBuffer(sysEnv.getOSEXAPI().getExecutePath());
	}

	/** The online data buffer files the engine keeps in its execute path. */
	private static int openOnlineBuffer(String dir) {
		try {
			new File(dir).mkdirs();
			new File(dir, "NaviDBuf.CDT").createNewFile();
			new File(dir, "NaviDBuf.CDX").createNewFile();
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	private static Object taskData(int eTask) {
		switch (eTask) {
		case 17:
			return new HPDefine.HPStringResult();
		case 4:
			return new HPInitAPI.HPInitParams();
		case 10:
			return new HPInitAPI.HPFilePath();
		case 11:
			return new HPDefine.HPLong();
		default:
			return null;
		}
	}
}

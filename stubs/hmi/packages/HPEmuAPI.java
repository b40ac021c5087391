// Stand-in for the native navigation engine's route simulator (emulator): speed levels and
// settings are kept; driving along the route is filled in later.
package hmi.packages;

public class HPEmuAPI {
	private final HPEmuSysSettings mSysSettings = new HPEmuSysSettings();
	private final HPEmuUserSettings mUserSettings = new HPEmuUserSettings();
	private int mLevel;
	private boolean mStarted;
	private boolean mPaused;

	public static class HPEmuSysSettings {
		public short iMaxLevel;
		public short iStartedLevel;
		private short[] mSpeedArray;
		private short[] mSleepTimeArray;
		private short[] mStepArray;

		public void setSpeedArray(short[] speeds) {
			mSpeedArray = speeds;
		}

		public void setSleepTimeArray(short[] sleepTimes) {
			mSleepTimeArray = sleepTimes;
		}

		public void setStepArray(short[] steps) {
			mStepArray = steps;
		}
	}

	public static class HPEmuUserSettings {
		public boolean blLoop;
	}

	public synchronized int getSysSettings(HPEmuSysSettings settings) {
		HPStructs.copy(mSysSettings, settings);
		return 0;
	}

	public synchronized int setSysSettings(HPEmuSysSettings settings) {
		HPStructs.copy(settings, mSysSettings);
		mLevel = clamp(mSysSettings.iStartedLevel);
		return 0;
	}

	public synchronized int getUserSettings(HPEmuUserSettings settings) {
		HPStructs.copy(mUserSettings, settings);
		return 0;
	}

	public synchronized int setUserSettings(HPEmuUserSettings settings) {
		HPStructs.copy(settings, mUserSettings);
		return 0;
	}

	public synchronized int getLevel(HPDefine.HPIntResult maxLevel, HPDefine.HPIntResult curLevel) {
		maxLevel.setData(mSysSettings.iMaxLevel);
		curLevel.setData(mLevel);
		return 0;
	}

	public synchronized int increaseLevel() {
		mLevel = clamp(mLevel + 1);
		return 0;
	}

	public synchronized int decreaseLevel() {
		mLevel = clamp(mLevel - 1);
		return 0;
	}

	private int clamp(int level) {
		return Math.max(0, Math.min(level, mSysSettings.iMaxLevel - 1));
	}

	public synchronized int start() {
		mStarted = true;
		mPaused = false;
		return 0;
	}

	public synchronized int stop() {
		mStarted = false;
		mPaused = false;
		return 0;
	}

	public synchronized int pause(boolean pause) {
		mPaused = pause;
		return 0;
	}

	public void continueWith() {
	}
}

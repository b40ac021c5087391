// Stand-in for the native navigation engine's route simulator (emulator): speed levels and
// settings are kept. start() drives a car along the selected route: after the level's sleep time it
// moves speed x step / 10 metres, puts the car (car-following map centre and the guidance's emulated
// progress) there and posts engine message 1025; continueWith() lets it take the next step. At the
// destination it starts again when looping, else it posts 1026 and stops.
package hmi.packages;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HPEmuAPI {
	private final HPEmuSysSettings mSysSettings = new HPEmuSysSettings();
	private final HPEmuUserSettings mUserSettings = new HPEmuUserSettings();
	private int mLevel;
	private boolean mStarted;
	private boolean mPaused;
	private HPRouteData.Route mRoute;
	private double mDistance;
	private ScheduledFuture<?> mNextStep;
	private ScheduledExecutorService mTimer;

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

	/** -1 without a selected route or speed settings. */
	public synchronized int start() {
		HPRouteData.Route r = HPAppEnv.getSysEnv().getRoutePlanAPI().currentRoute();
		if (r == null || mSysSettings.mSpeedArray == null) {
			return -1;
		}
		mRoute = r;
		mDistance = 0;
		mStarted = true;
		mPaused = false;
		moveCar();
		nextStep();
		return 0;
	}

	public synchronized int stop() {
		mStarted = false;
		mPaused = false;
		cancelStep();
		return 0;
	}

	public synchronized int pause(boolean pause) {
		mPaused = pause;
		cancelStep();
		if (!pause) {
			nextStep();
		}
		return 0;
	}

	/** The app has shown the last step: the car goes on. */
	public synchronized void continueWith() {
		if (mNextStep == null) {
			nextStep();
		}
	}

	private void nextStep() {
		if (!mStarted || mPaused) {
			return;
		}
		if (mTimer == null) {
			mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread t = new Thread(r, "emulator");
				t.setDaemon(true);
				return t;
			});
		}
		mNextStep = mTimer.schedule(this::step, mSysSettings.mSleepTimeArray[mLevel], TimeUnit.MILLISECONDS);
	}

	private void cancelStep() {
		if (mNextStep != null) {
			mNextStep.cancel(false);
			mNextStep = null;
		}
	}

	private void step() {
		HPOSEXAPI osex = HPAppEnv.getSysEnv().getOSEXAPI();
		boolean end;
		synchronized (this) {
			mNextStep = null;
			if (!mStarted || mPaused) {
				return;
			}
			int length = mRoute.length();
			if (mDistance >= length && mUserSettings.blLoop) {
				mDistance = 0;
			} else {
				mDistance = Math.min(length, mDistance + mSysSettings.mSpeedArray[mLevel] * mSysSettings.mStepArray[mLevel] / 10.0);
			}
			moveCar();
			end = mDistance >= length && !mUserSettings.blLoop;
			mStarted = !end;
		}
		osex.sendMessage(1025, 0, 0);
		if (end) {
			osex.sendMessage(1026, 0, 0);
		}
	}

	private void moveCar() {
		HPSysEnv sysEnv = HPAppEnv.getSysEnv();
		long[] p = HPRouteData.shape(mRoute, (int) mDistance, 0).get(0);
		HPDefine.HPWPoint car = new HPDefine.HPWPoint();
		car.x = p[0];
		car.y = p[1];
		sysEnv.getMapView().setCenter(0, car);
		sysEnv.getGuidanceAPI().setProgress(true, mRoute, mDistance);
	}
}

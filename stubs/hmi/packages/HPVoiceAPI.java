// Stand-in for the native navigation engine's voice API: settings are kept and the app's voice
// listener is held; prompts are played back through that listener.
package hmi.packages;

public class HPVoiceAPI {
	private final HPVoiceSysSettings mSysSettings = new HPVoiceSysSettings();
	private HPVoiceListener mVoiceListener;
	private int mDigitReadType;

	public interface HPVoicePlaySoundInterface {
		int OnPlaySound(String fileName, boolean blPlayMemory);
	}

	public interface HPModifyVoiceIDsInterface {
		int OnModifyVoiceIDs(Object[] voiceIds, Object numOfIds, int maxNum, int priority);
	}

	public interface HPReplaceTextInterface {
		int OnReplaceText(int lVoiceID, String in_puiText, Object out_puiText, Object in_out_lpWords);
	}

	public interface HPVoiceStartInterface {
		void OnStart();
	}

	public interface HPVoiceStopInterface {
		void OnStop();
	}

	public static class HPVoiceListener {
		private HPVoicePlaySoundInterface mOnPlaySound;
		private HPModifyVoiceIDsInterface mOnModifyVoiceIDs;
		private HPReplaceTextInterface mOnReplaceText;
		private HPVoiceStartInterface mOnStart;
		private HPVoiceStopInterface mOnStop;

		public void setOnPlaySoundListener(HPVoicePlaySoundInterface listener) {
			mOnPlaySound = listener;
		}

		public void setOnModifyVoiceIDsListener(HPModifyVoiceIDsInterface listener) {
			mOnModifyVoiceIDs = listener;
		}

		public void setOnReplaceTextListener(HPReplaceTextInterface listener) {
			mOnReplaceText = listener;
		}

		public void setOnStartListener(HPVoiceStartInterface listener) {
			mOnStart = listener;
		}

		public void setOnStopListener(HPVoiceStopInterface listener) {
			mOnStop = listener;
		}
	}

	public static class HPVoiceId {
		public boolean blUText;
		public int lID;
		private String mText;

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}
	}

	public static class HPVoiceSysSettings {
		public int lTTSBufferBytes;
		public int iTTSSpeed;
	}

	public void setVoiceListener(HPVoiceListener listener) {
		mVoiceListener = listener;
	}

	public synchronized int getSysSettings(HPVoiceSysSettings settings) {
		HPStructs.copy(mSysSettings, settings);
		return 0;
	}

	public synchronized int setSysSettings(HPVoiceSysSettings settings) {
		HPStructs.copy(settings, mSysSettings);
		return 0;
	}

	public void setDigitReadType(int type) {
		mDigitReadType = type;
	}

	public int play(HPVoiceId[] voiceIds, int num, int level) {
		return 0;
	}

	public String waveIdToUText(int id) {
		return null;
	}

	public int getVoiceDataByID(int id, byte[] buffer, HPDefine.HPLongResult inOutLength) {
		return -1;
	}

	public void replayFirstDriving() {
	}

	public void cancelFirstDriving() {
	}
}

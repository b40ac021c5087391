// Stand-in for the native navigation engine's voice API: settings are kept and the app's voice
// listener is held. play() runs the listener's callbacks with the texts and hands each prompt on as
// a WAV file (16 kHz mono, a tone per character; ids 0..8 are short tones); sound clips by id are
// 16 kHz stereo tones. The first prompt of a route is kept for replayFirstDriving.
package hmi.packages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class HPVoiceAPI {
	private static final int RATE = 16000;
	private final HPVoiceSysSettings mSysSettings = new HPVoiceSysSettings();
	private HPVoiceListener mVoiceListener;
	private String mWaveTempDir;
	private int mWaveCount;
	private Object mFirstRoute;
	private HPVoiceId[] mFirstDriving;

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
	}

	/** Where prompt files are written (init task 10). */
	public void setWaveTempDir(String dir) {
		mWaveTempDir = dir;
	}

	/**
	 * Start, the ids for the app to change (a count set to 0 leaves nothing for the engine to say),
	 * then per id its text for replacement and its sound, then stop.
	 */
	public int play(HPVoiceId[] voiceIds, int num, int level) {
		HPVoiceListener l = mVoiceListener;
		if (l == null) {
			return -1;
		}
		keepFirstDriving(voiceIds, num);
		if (l.mOnStart != null) {
			l.mOnStart.OnStart();
		}
		HPDefine.HPLong count = new HPDefine.HPLong();
		count.setData(num);
		if (l.mOnModifyVoiceIDs != null) {
			l.mOnModifyVoiceIDs.OnModifyVoiceIDs(voiceIds, count, voiceIds.length, level);
		}
		for (int i = 0; i < count.getData() && i < voiceIds.length; i++) {
			HPVoiceId id = voiceIds[i];
			String text = id.blUText ? id.getText() : waveIdToUText(id.lID);
			if (text != null && l.mOnReplaceText != null) {
				l.mOnReplaceText.OnReplaceText(id.lID, text, new HPDefine.HPString(), null);
			}
			String file = writeWave(text != null ? speech(text) : tone(id.lID, 1));
			if (file != null && l.mOnPlaySound != null) {
				l.mOnPlaySound.OnPlaySound(file, false);
			}
		}
		if (l.mOnStop != null) {
			l.mOnStop.OnStop();
		}
		return 0;
	}

	/** Built-in prompts: 162/163 over speed, 324 a new city; ids 0..8 are tones without text. */
	public String waveIdToUText(int id) {
		switch (id) {
		case 162:
			return "您已超速";
		case 163:
			return "您已超速，请减速慢行";
		case 324:
			return "您已进入新的城市";
		default:
			return null;
		}
	}

	/** The clip of an id as a WAV (44-byte header); inOutLength: buffer size in, bytes out. */
	public int getVoiceDataByID(int id, byte[] buffer, HPDefine.HPLongResult inOutLength) {
		byte[] wav = tone(id, 2);
		if (wav.length > inOutLength.getData() || wav.length > buffer.length) {
			return -1;
		}
		System.arraycopy(wav, 0, buffer, 0, wav.length);
		inOutLength.setData(wav.length);
		return 0;
	}

	public void replayFirstDriving() {
		HPVoiceId[] ids = mFirstDriving;
		if (ids != null) {
			play(ids, ids.length, 0);
		}
	}

	public void cancelFirstDriving() {
		mFirstDriving = null;
	}

	private synchronized void keepFirstDriving(HPVoiceId[] voiceIds, int num) {
		Object route = HPAppEnv.getSysEnv().getRoutePlanAPI().currentRoute();
		if (route != null && route != mFirstRoute) {
			mFirstRoute = route;
			mFirstDriving = Arrays.copyOf(voiceIds, Math.min(num, voiceIds.length));
		}
	}

	/** 100 ms per character, the pitch following the character. */
	private static byte[] speech(String text) {
		byte[] pcm = new byte[text.length() * RATE / 10 * 2];
		for (int i = 0; i < text.length(); i++) {
			sine(pcm, i * RATE / 10, RATE / 10, 1, 300 + text.charAt(i) % 500);
		}
		return wave(pcm, 1);
	}

	/** 200 ms at a pitch given by the id. */
	private static byte[] tone(int id, int channels) {
		byte[] pcm = new byte[RATE / 5 * 2 * channels];
		sine(pcm, 0, RATE / 5, channels, 400 + 50 * Math.abs(id % 20));
		return wave(pcm, channels);
	}

	private static void sine(byte[] pcm, int from, int frames, int channels, int hz) {
		for (int f = 0; f < frames; f++) {
			short v = (short) (8000 * Math.sin(2 * Math.PI * hz * f / RATE));
			for (int c = 0; c < channels; c++) {
				int at = ((from + f) * channels + c) * 2;
				pcm[at] = (byte) v;
				pcm[at + 1] = (byte) (v >> 8);
			}
		}
	}

	private static byte[] wave(byte[] pcm, int channels) {
		byte[] wav = new byte[44 + pcm.length];
		int[][] fields = { { 4, 36 + pcm.length }, { 16, 16 }, { 24, RATE }, { 28, RATE * channels * 2 }, { 40, pcm.length } };
		System.arraycopy("RIFF....WAVEfmt ".getBytes(), 0, wav, 0, 16);
		System.arraycopy("data".getBytes(), 0, wav, 36, 4);
		for (int[] f : fields) {
			for (int b = 0; b < 4; b++) {
				wav[f[0] + b] = (byte) (f[1] >> (8 * b));
			}
		}
		wav[20] = 1;
		wav[22] = (byte) channels;
		wav[32] = (byte) (channels * 2);
		wav[34] = 16;
		System.arraycopy(pcm, 0, wav, 44, pcm.length);
		return wav;
	}

	private String writeWave(byte[] wav) {
		String dir = mWaveTempDir != null ? mWaveTempDir : System.getProperty("java.io.tmpdir");
		File file;
		synchronized (this) {
			file = new File(dir, "wave" + (mWaveCount++ % 8) + ".wav");
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(wav);
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}
}

/*
 * Wraps the HPVoiceAPI obtained from CldNvBaseEnv for three jobs: queueing text prompts, mixing a
 * stored wave clip into a separate 16 kHz stereo AudioTrack, and passing engine sound requests to
 * a shared HWMediaPlayer. Text prompts go to HPVoiceAPI.play on the caller's thread. Mixing work
 * goes to a single-thread executor, and each task holds the write lock of criticalSection while it
 * fetches and writes the clip. Because unInit takes the same lock, it cannot release the track or
 * drop the buffer in the middle of a write. The track, buffer and master player are created
 * lazily.
 */
package com.belbetra.nv.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.setting.CldNvSetting;

import hmi.facades.HWMediaPlayer;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CldVoiceApi {
	/** 语音播报模块接口,定义外部服务入口*/
	public static IVoiceListener voiceListener;
	/** 缓存要播放数据的缓冲区*/
	private static byte[] waveDataBuffer = null;
	private static AudioTrack branchAudioTrack;
	/**
	 * A single worker runs mixing tasks one at a time in submission order, so a second clip waits
	 * until the first has been written.
	 */
	private static ExecutorService voicePlayThreadPool = Executors.newSingleThreadExecutor();
	
	public static HWMediaPlayer mediaPlayerMaster = new HWMediaPlayer();
	private static ReentrantReadWriteLock criticalSection = new ReentrantReadWriteLock(false);
	public static boolean isPlayingVoice = false;
	
	/**
	 * Builds a one-entry HPVoiceId list from the text and passes it to play with count 1; iLevel
	 * is passed through unchanged.
	 */
	public static void PlayVoice(String voiceText,int iLevel)
	{
    	HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
    	HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
    	
    	HPVoiceAPI.HPVoiceId[] voiceids = new HPVoiceAPI.HPVoiceId[1];
    	voiceids[0] = new HPVoiceAPI.HPVoiceId();
    	voiceids[0].blUText = true;
    	voiceids[0].setText(voiceText);
    	voiceApi.play(voiceids, 1, iLevel);
	}
	
	/**
	 * iNum sets both the list length and the count given to play, so voiceTextArr needs at least
	 * iNum entries or the loop throws ArrayIndexOutOfBoundsException; with iNum 0 an empty list is
	 * sent.
	 */
	public static void PlayVoice(String[] voiceTextArr,int iNum,int iLevel)
	{
    	HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
    	HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
    	
    	HPVoiceAPI.HPVoiceId[] voiceids = new HPVoiceAPI.HPVoiceId[iNum];
    	for(int i=0;i<voiceids.length;i++){
    		voiceids[i] = new HPVoiceAPI.HPVoiceId();
    		voiceids[i].blUText = true;
    		voiceids[i].setText(voiceTextArr[i]);
    	}
    	voiceApi.play(voiceids, iNum, iLevel);
	}
	
	
	/**
	 * Does nothing when CldNvSetting.isPlayVoice is false; otherwise it returns as soon as the
	 * work is queued, and exceptions in setup or playback are only printed.
	 */
	public static void  playVoiceMixing(final int wavId){
		if(CldNvSetting.isPlayVoice()){
			try {
				if(voicePlayThreadPool == null) {
					voicePlayThreadPool = Executors.newSingleThreadExecutor();
				}
				
				if(branchAudioTrack == null){
					// Twice the platform minimum for 16 kHz, two channels and 16-bit samples,
					// which is 4 bytes per frame.
					int bufsize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT)*2;
					branchAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
					branchAudioTrack.setStereoVolume(1,1);
				}
				
				if(waveDataBuffer == null) {
					waveDataBuffer = new byte[512*1024];
				}
				
				if(waveDataBuffer != null){
					voicePlayThreadPool.submit(new Runnable() {
						@Override
						public void run() {
							try {
								criticalSection.writeLock().lock();
								HPDefine.HPLongResult ret = new HPDefine.HPLongResult();
								// ret goes in holding the buffer length and is read back after the
								// call as the number of bytes to play.
								ret.setData(waveDataBuffer.length);
								HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
								HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
								int result = voiceApi.getVoiceDataByID(wavId, waveDataBuffer, ret);
								if(result == 0 && ret.getData() > 0){
									// 跳过44字节的wav文件头
									branchAudioTrack.stop();
									branchAudioTrack.play();
									// Example: ret 32044 writes 32000 bytes from offset 44, which
									// is 0.5 s at 64000 bytes per second.
									branchAudioTrack.write(waveDataBuffer, 44, ret.getData()-44);
									branchAudioTrack.stop();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}finally{
								criticalSection.writeLock().unlock();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * After this, playVoiceMixing rebuilds the track and buffer, and OnPlaySound the master player.
	 */
	public static void unInit(){
		// Waits for a running mixing task, which holds the lock while it uses the track and buffer.
		criticalSection.writeLock().lock();
		try {
			if(branchAudioTrack != null){
				branchAudioTrack.stop();
				branchAudioTrack.release();
				branchAudioTrack = null;
			}
			if(mediaPlayerMaster != null){
				mediaPlayerMaster.release();
				mediaPlayerMaster = null;
			}
			if(waveDataBuffer != null){
				waveDataBuffer = null;
			}
		} finally {
			criticalSection.writeLock().unlock();
		}
	}
	
	public static class HMIVoicePlaySoundListener implements HPVoiceAPI.HPVoicePlaySoundInterface{

		@Override
		public int OnPlaySound(String fileName, boolean bMixing) {
			// Only non-mixing sounds go to the master player (built again after unInit), and only
			// while voice is on. Always returns 0.
			if(mediaPlayerMaster == null) mediaPlayerMaster = new HWMediaPlayer();
			if(mediaPlayerMaster != null && CldNvSetting.isPlayVoice() && !bMixing){
				mediaPlayerMaster.setPlayMemoryBuf(true);
				mediaPlayerMaster.play(fileName, bMixing);
			}
			return 0;
		}
		
	}
	
	public static void replayFirstDriving(){
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
		voiceApi.replayFirstDriving();
	}
	public static void cancelFirstDriving(){
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
		voiceApi.cancelFirstDriving();
	}

	public abstract static class IVoiceListener{
		/**
		* name:开始播放扩展列表传入的语音内容回调接口
		*/
		public abstract int onStart();
		
		/**
		* name:语音扩展列表传入的语音内容替换回调接口
		*/
		public abstract int onTextReplace(int TextType, String inText, HPDefine.HPString outText);
		
		/**
		* name:语音内容播放结束回调接口
		*/
		public abstract int OnStop();
		
		/**
		* name:语音扩展列表传入的语音内容Id回调接口
		*/
		public abstract boolean OnModifyVoiceIDs(String voiceID);
	}
}

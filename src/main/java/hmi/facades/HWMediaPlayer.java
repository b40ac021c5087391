/*
 * Plays audio files through two independent channels, a master and a slave. Each channel is backed
 * by an Android MediaPlayer and, when needed, by a 16 kHz mono 16-bit AudioTrack. play() chooses
 * the path: on devices matched by deviceNeedsMemoryBuf(), or once bPlayMemoryBuf is set, it hands
 * the file name to a per-side worker thread that reads the WAV file into a byte buffer and streams
 * its PCM data to the track; otherwise it resets and restarts the MediaPlayer. play, setVolume,
 * stop, pause and resume share the mPlayFileSyn lock, while play and each worker also coordinate
 * through the track object's monitor and the has-task and interrupt flags. release() frees both
 * players and tracks and ends the worker threads, so it comes last.
 */
package hmi.facades;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 媒体播放器
 */
public class HWMediaPlayer {
	private static final float MAX_VOLUME = 1.0f;
	/**
	 * Lock shared by play, setVolume, stop, pause and resume. Being a string literal it is
	 * interned, so every HWMediaPlayer instance in the process synchronizes on the same object.
	 */
	private String mPlayFileSyn = "Play File Synchronized";
	/**
	 * These values match what play() returns: 0 on success, and 1 when the player is null,
	 * playback is switched off or an exception occurs.
	 */
	public static final int eMediaPlayStatus_Succeed = 0; 
	public static final int eMediaPlayStatus_Failed = 1;
	private MediaPlayer mMasterMediaPlayer = null;
	private MediaPlayer mSlaveMediaPlayer = null;
	/**
	 * 524288 bytes per side. A WAV file goes in with a single read, so at most this many bytes,
	 * header included, are played.
	 */
	private final int mVoiceBufferSize = 1024*512;
	/**
	 * Starts ON. setMediaPlayState(MEDIAPALY_STATE_OFF) makes every later play() return 1 without
	 * touching the players.
	 */
	private int mMediaPlayState = MEDIAPALY_STATE_ON;
	private final static int MEDIAPALY_STATE_OFF = 0;
	private final static int MEDIAPALY_STATE_ON = 1;
	/**
	 * Receives begin and finish events from the MediaPlayer path only; the AudioTrack workers
	 * never call it.
	 */
	private HWOnPlaySoundListenerInterface mOnPlaySoundListener = null;
	/**
	 * Each instance has its own two buffers. Each worker thread fills only its own buffer.
	 */
	private byte[] mMasterVoiceBuffer = null;
    private byte[] mSlaveVoiceBuffer = null;
	
	/**
	 * Created lazily by play() on the memory-buffer path. Each track object is also the monitor on
	 * which play() and that side's worker exchange the file name and task flags.
	 */
	private AudioTrack mMasterAudioTrack = null;
	private AudioTrack mSlaveAudioTrack = null;
	/**
	 * Volatile so a worker sees release() clear it; a worker keeps looping only while this field
	 * still refers to its own thread.
	 */
	private volatile Thread mMasterAudioTrackThread = null;
	private volatile Thread mSlaveAudioTrackThread = null;
	
	/**
	 * The file the worker plays next. play() writes it and the worker reads it while holding the
	 * track's monitor.
	 */
	private String mMasterVoiceFileName = null;
	private String mSlaveVoiceFileName = null;

	/**
	 * True while a side has a file to play, and the worker waits on its track while it is false.
	 * play() sets the chosen side's flag and clears the other side's.
	 */
	private boolean bMasterhasTask = false;
	private boolean bSlavehasTask = false;
	
	/**
	 * Forces the AudioTrack path in play(). It is set by setPlayMemoryBuf() or by the error
	 * listener after repeated unknown MediaPlayer errors.
	 */
	private boolean bPlayMemoryBuf = false;
	/**
	 * Counts MEDIA_ERROR_UNKNOWN reports from both players together and is never reset here.
	 */
	private int iErrorCounter = 0;
	/**
	 * Set by pause() for each MediaPlayer it paused, which reports not playing until resume().
	 */
	private boolean bMasterPaused = false;
	private boolean bSlavePaused = false;

	/**
	 * Returns 0 after a full sleep, and 1 when millisecond is zero or negative (no sleep) or when
	 * the sleep is interrupted. The caught interrupt is printed and the thread's interrupt status
	 * is not set again.
	 */
	protected int sleepThread(long millisecond) {
		int res = 1;
		try {
			if (millisecond > 0) {
				Thread.sleep(millisecond);
				res = 0;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
		return res;
	}

	/**
	 * Copies oldPath to newPath in 1444-byte reads, printing the running byte total after each
	 * one. A missing source does nothing, and any I/O error is printed rather than thrown, so the
	 * method reports no outcome.
	 */
	public void copyFile(String oldPath,String newPath) {
		// 拷贝文件
        try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { //文件存在时
				// try-with-resources closes both streams even when a read or write fails. newPath
				// is only opened once the source is known to exist.
				try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1444];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; //字节数 文件大小
						System.out.println(bytesum);
						fs.write(buffer, 0, byteread);
					}
				}
			}
		}
		catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
	}

    /* =================================
     * Function(功能描述): 获取音量     
     * Int(输入参数): 无
     * Int(输出参数): 固定返回0
     * ================================= 
     */
	public int getVolume() {
		return 0;
	}

  /* =================================
   * Function(功能描述): 设置音量     
   * Int(输入参数): 
   * 				leftVolum
   * 			    rightVolum
   * ================================= 
   */
	public void setVolume(float leftVolum, float rightVolum) {
		// Applies the same pair to both MediaPlayers and to whichever AudioTracks exist. Both
		// players are used without a null check.
		synchronized (mPlayFileSyn ) {
			mMasterMediaPlayer.setVolume(leftVolum, rightVolum);
			mSlaveMediaPlayer.setVolume(leftVolum, rightVolum);
			if(mMasterAudioTrack != null){
				mMasterAudioTrack.setStereoVolume(leftVolum, rightVolum);
			}
			if(mSlaveAudioTrack != null){
				mSlaveAudioTrack.setStereoVolume(leftVolum, rightVolum);
			}
		}
	}

  /* =================================
   * Function(功能描述): 获取音频播放状态    
   * Int(输入参数): 无
   * Int(输出参数): 当前播放状态
   * ================================= 
   */
	public int getMediaPlayState() {
		return mMediaPlayState;
	}

   /* =================================
    * Function(功能描述): 设置音频播放状态   
    * Int(输入参数): mediaPlayState
    * 				 		MEDIAPALY_STATE_ON(播放)
    * 				 		MEDIAPALY_STATE_OFF(停止)
    * ================================= 
    */
	public void setMediaPlayState(int mediaPlayState) {
		// No range check is made; any value other than MEDIAPALY_STATE_OFF (0) leaves play()
		// enabled.
		mMediaPlayState = mediaPlayState;
	}
	
	/**
	 * Defaults to the music stream. The stream type reaches only the MediaPlayers, because the
	 * AudioTracks are created on STREAM_MUSIC in play().
	 */
	public HWMediaPlayer() {
		init(AudioManager.STREAM_MUSIC);
	}
	public HWMediaPlayer(int StreamType) {
		init(StreamType);
	}
	

	
	/**
	 * Set by play() when a new file arrives while that side's track is playing. The worker then
	 * stops writing the current file, clears the flag and starts over with the new file name.
	 */
	private boolean bMasterInterruptTask = false;
	private boolean bSlaveInterruptTask = false;
	
	private OnMyErrorListener myErrorListener = new OnMyErrorListener();

	/**
	 * Switches later plays to the AudioTrack path on the third unknown error: with the counter at
	 * 0 or 1 bPlayMemoryBuf is set false, and at 2 it is set true. The first two errors therefore
	 * also undo an earlier setPlayMemoryBuf(true). Returning false leaves the error unhandled, so
	 * MediaPlayer then calls the completion listener.
	 */
	private class OnMyErrorListener implements
			MediaPlayer.OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// 多次出错后改为通过AudioTrack播放内存缓冲
			if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
				if(iErrorCounter>1){
					bPlayMemoryBuf = true;
				}
				else{
					bPlayMemoryBuf = false;
				}
				iErrorCounter++;
			}
			return false;
		}
		
	}


	public MediaPlayer getMasterMediaPlayer() {
		return mMasterMediaPlayer;
	}

	/**
	 * Stores the given player as is. The prepared and completion listeners that init() installs
	 * are not added, and the previous player is not released.
	 */
	public void setMasterMediaPlayer(MediaPlayer mMsterMediaPlayer) {
		this.mMasterMediaPlayer = mMsterMediaPlayer;
	}

	public MediaPlayer getSlaveMediaPlayer() {
		return mSlaveMediaPlayer;
	}

	public void setSlaveMediaPlayer(MediaPlayer mSlaveMediaPlayer) {
		this.mSlaveMediaPlayer = mSlaveMediaPlayer;
	}

  /* =================================
   * Function(功能描述): 初始化     
   * Int(输入参数): StreamType
   * 				AudioManager.STREAM_ALARM
   * 				AudioManager.STREAM_DTMF
   * 				AudioManager.STREAM_MUSIC
   * 				AudioManager.STREAM_NOTIFICATION
   * 				AudioManager.STREAM_RING
   * 				AudioManager.STREAM_SYSTEM
   * 				AudioManager.STREAM_VOICE_CALL
   * ================================= 
   */
	public void init(int StreamType) {
		// One listener of each kind serves both players, so a callback can tell master from slave
		// only through its mp argument.
		HWOnPreparedListener mOnPreparedListener = new HWOnPreparedListener();
		HWOnCompletionListener mOnCompletionListener = new HWOnCompletionListener();
		// 初始主播放实例
		mMasterMediaPlayer = new MediaPlayer();
		// 设置播放类型
		mMasterMediaPlayer.setAudioStreamType(StreamType);
		// 设置播放音量
		mMasterMediaPlayer.setVolume(1.0f, 1.0f);
		// 设置播放时候的监听
		mMasterMediaPlayer.setOnPreparedListener(mOnPreparedListener);
		// 设置播放完成后的回调函数
		mMasterMediaPlayer.setOnCompletionListener(mOnCompletionListener);

		// 初始副播放实例
		mSlaveMediaPlayer = new MediaPlayer();
		// 设置播放类型
		mSlaveMediaPlayer.setAudioStreamType(StreamType);
		// 设置播放音量
		mSlaveMediaPlayer.setVolume(1.0f, 1.0f);
		// 设置播放时候的监听
		mSlaveMediaPlayer.setOnPreparedListener(mOnPreparedListener);
		// 设置播放完成后的回调函数
		mSlaveMediaPlayer.setOnCompletionListener(mOnCompletionListener);
	}


	/**
	 * Frees both players and both tracks, then ends both workers. After this, play() returns 1
	 * because the chosen player is null.
	 */
	public void release() {
		if (mMasterMediaPlayer != null) {
			mMasterMediaPlayer.release();
			mMasterMediaPlayer = null;
		}
		if (mSlaveMediaPlayer != null) {
			mSlaveMediaPlayer.release();
			mSlaveMediaPlayer = null;
		}
		if(mMasterAudioTrack != null){
			mMasterAudioTrack.release();
			mMasterAudioTrack = null;
		}
		if(mSlaveAudioTrack != null){
			mSlaveAudioTrack.release();
			mSlaveAudioTrack = null;
		}
		// A worker runs while it is its side's thread. The interrupt wakes a waiting one.
		if(mMasterAudioTrackThread != null){
			Thread thread = mMasterAudioTrackThread;
			mMasterAudioTrackThread = null;
			thread.interrupt();
		}
		if(mSlaveAudioTrackThread != null){
			Thread thread = mSlaveAudioTrackThread;
			mSlaveAudioTrackThread = null;
			thread.interrupt();
		}
	}

	/**
	 * Takes effect on the next play(). A worker that has already started keeps running either way.
	 */
	public void setPlayMemoryBuf(boolean memoryBuf){
		bPlayMemoryBuf = memoryBuf;
	}
	
	public boolean isPlayMemoryBuf(){
		return  bPlayMemoryBuf;
	}

	/**
	 * && binds tighter than ||, so this is true for API 22 when the release string contains "5.1",
	 * and for any API 24 device.
	 */
	private boolean deviceNeedsMemoryBuf(){
		if(Build.VERSION.SDK_INT == 22 && Build.VERSION.RELEASE.contains("5.1") || Build.VERSION.SDK_INT == 24
				){
			return true;
		}else{
			return  false;
		}
	}

  /* =================================
   * Function(功能描述): 播放wav文件     
   * String(输入参数): fname wav文件名
   * Boolean(输入参数): useSlavePlay 是否使用副播放实例
   * Int(输出参数):    0 成功 1 错误
   * ================================= 
   */
	public int play(String fname, boolean useSlavePlay){
		// The player is checked even when the AudioTrack path will be used, so play() returns 1
		// after release() or while playback is switched off, whatever the path.
		MediaPlayer mediaPlayer = useSlavePlay? mSlaveMediaPlayer : mMasterMediaPlayer;
		boolean useMasterPlay = !useSlavePlay;
		if (mediaPlayer == null || getMediaPlayState() == MEDIAPALY_STATE_OFF  ){
			return 1;
		}

		synchronized (mPlayFileSyn) {
			try {
				if(deviceNeedsMemoryBuf() || bPlayMemoryBuf){
					// Only this branch sets iPcmMinBufferSize, the chunk size that both workers
					// write, to twice the platform minimum for 16 kHz mono 16-bit PCM. The slave
					// track is sized with the same computed value.
					if (mMasterAudioTrack == null) {
						int pcmlen = AudioTrack.getMinBufferSize(16000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						iPcmMinBufferSize = pcmlen * 2;
						// 实例AudioTrack
						mMasterAudioTrack = new AudioTrack(
								AudioManager.STREAM_MUSIC,
								16000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								iPcmMinBufferSize, AudioTrack.MODE_STREAM);
					}
					if (mSlaveAudioTrack == null) {
						int pcmlen = AudioTrack.getMinBufferSize(16000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT) * 2;
						// 实例AudioTrack
						mSlaveAudioTrack = new AudioTrack(
								AudioManager.STREAM_MUSIC,
								16000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								pcmlen, AudioTrack.MODE_STREAM);
					}

					// Both buffers are allocated on first use and reused for every later file.
					if (mMasterVoiceBuffer == null)
						mMasterVoiceBuffer = new byte[mVoiceBufferSize];
					if (mSlaveVoiceBuffer == null)
						mSlaveVoiceBuffer = new byte[mVoiceBufferSize];
					// Holding the track's monitor means the worker cannot be between its has-task
					// check and wait(), so notifyAll reaches it. If the track is already playing,
					// raising the interrupt flag makes the worker drop the current file and read
					// the file name again.
					if(useMasterPlay){
						synchronized (mMasterAudioTrack) {
							bMasterhasTask = true;
							bSlavehasTask = false;
							mMasterVoiceFileName = fname;
							if(mMasterAudioTrack != null && mMasterAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
								bMasterInterruptTask = true;
							}
							mMasterAudioTrack.notifyAll();
						}
					}else{
						synchronized (mSlaveAudioTrack) {
							bMasterhasTask = false;
							bSlavehasTask = true;
							mSlaveVoiceFileName = fname;
							if(mSlaveAudioTrack != null && mSlaveAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
								bSlaveInterruptTask = true;
							}
							mSlaveAudioTrack.notifyAll();
						}
					}

					// Each side gets one worker thread, created on the first request for that
					// side and ended by release(). Later calls only update the file name and
					// notify the monitor.
					if(mMasterAudioTrackThread == null && bMasterhasTask){
						mMasterAudioTrackThread = new Thread(new Runnable() {
							@Override
							public void run() {
								// The loop exits once release() clears the field.
								while(mMasterAudioTrackThread == Thread.currentThread()){
									try {
										// The flag is checked again inside the monitor before
										// waiting, so a notify from play() is not missed. An
										// interrupt from release() throws out of wait() into the
										// catch below.
										while(!bMasterhasTask){
											synchronized (mMasterAudioTrack) {
												mMasterAudioTrack.notifyAll();
												if(!bMasterhasTask)
													mMasterAudioTrack.wait();
											}
										}
										if(bMasterhasTask && mMasterAudioTrack != null && mMasterAudioTrack.getPlayState()!=AudioTrack.PLAYSTATE_PLAYING)
										{
											mMasterAudioTrack.play();
											// Each pass plays the file named at that moment. The
											// track is not stopped between passes.
											while(true){
												File voicefile = null;
												synchronized (mMasterAudioTrack) {
													voicefile = new File(mMasterVoiceFileName);
												}
												// new File never yields null, so only the exists()
												// check can end playback here, when the named file
												// is missing.
												if (voicefile == null ||
														voicefile.exists() == false) {
													break;
												}
												int len;
												try (FileInputStream fis = new FileInputStream(
														voicefile)) {
													// A single read fills at most the buffer, and len is
													// -1 for an empty file.
													len = fis.read(mMasterVoiceBuffer);
												}
                                                // wav头中偏移40处为数据长度(小端)
                                                int bufferlen = mMasterVoiceBuffer[40] & 0xFF;
                                                bufferlen |= (mMasterVoiceBuffer[41] & 0xFF) << 8;
                                                bufferlen |= (mMasterVoiceBuffer[42] & 0xFF) << 16;
                                                bufferlen |= (mMasterVoiceBuffer[43] & 0xFF) << 24;

                                                // Example: header bytes 0x10 0x27 0x00 0x00 give
                                                // 0x2710 = 10000, but if only 8044 bytes were read
                                                // then 10000 > 8000, so bufferlen becomes 8000. A
                                                // read under 44 bytes or an empty file leaves
                                                // bufferlen negative, and the write loop then does
                                                // nothing.
                                                if (bufferlen <= 0 || bufferlen > len - 44) {
                                                    bufferlen = len - 44;
                                                }

                                                int offsetPosition = 0;
												// Data goes out in chunks of iPcmMinBufferSize. The
												// last short chunk is zero-padded to a full chunk, or
												// to the buffer's end.
												// With bufferlen 10000 and chunk 4096, it writes at
												// 0 and 4096, then pads 10000 to 12288 and writes
												// from 8192.
												while (false == bMasterInterruptTask && bufferlen > 0) {
                                                    // Zero-filling starts right after the real data, so
                                                    // no samples are overwritten. end is capped at the
                                                    // buffer length for data near the 512 KiB limit.
                                                    if ((offsetPosition + iPcmMinBufferSize) > bufferlen) {
                                                        int end = Math.min(44 + offsetPosition + iPcmMinBufferSize, mMasterVoiceBuffer.length);
                                                        Arrays.fill(mMasterVoiceBuffer, 44 + bufferlen, end, (byte)0);
                                                        mMasterAudioTrack.write(mMasterVoiceBuffer, 44 + offsetPosition, end - 44 - offsetPosition);
                                                        break;
                                                    } else {
                                                        mMasterAudioTrack.write(mMasterVoiceBuffer, 44 + offsetPosition, iPcmMinBufferSize);
                                                        offsetPosition += iPcmMinBufferSize;
                                                    }
                                                    // offsetPosition == bufferlen catches data that is
                                                    // an exact multiple of the chunk size, which then
                                                    // needs no padded write.
                                                    if (bMasterInterruptTask || offsetPosition == bufferlen) {
                                                        break;
                                                    }
												}
												// Without an interrupt the file is done. With one,
												// the flag is cleared and the loop reads again the
												// file name that play() has just set.
												if(!bMasterInterruptTask)
													break;
												bMasterInterruptTask = false;
											}
											// A request that came in since the last check raised the
											// interrupt flag while the track was playing and stays.
											synchronized (mMasterAudioTrack) {
												mMasterAudioTrack.stop();
												bMasterhasTask = bMasterInterruptTask;
												bMasterInterruptTask = false;
											}
										}
									 } catch (Exception e) {
										e.printStackTrace();
										if(mMasterAudioTrack != null
												&& mMasterAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
											mMasterAudioTrack.stop();
										}
										bMasterhasTask = false;
										bMasterInterruptTask = false;
									}
								}
							}
						});
						mMasterAudioTrackThread.start();
					}
					// The slave worker repeats the master worker on the slave track, buffer, flags
					// and file name. It differs only in the optional wait for the master track
					// before stopping.
					if(mSlaveAudioTrackThread == null && bSlavehasTask){
						mSlaveAudioTrackThread = new Thread(new Runnable() {
							@Override
							public void run() {
								while(mSlaveAudioTrackThread == Thread.currentThread()){
									try {
										while(!bSlavehasTask){
											synchronized (mSlaveAudioTrack) {
												mSlaveAudioTrack.notifyAll();
												if(!bSlavehasTask)
													mSlaveAudioTrack.wait();
											}
										}
										if(bSlavehasTask && mSlaveAudioTrack != null && mSlaveAudioTrack.getPlayState()!=AudioTrack.PLAYSTATE_PLAYING)
										{
											mSlaveAudioTrack.play();
											while(true){
												File voicefile = null;
												synchronized (mSlaveAudioTrack) {
													voicefile = new File(mSlaveVoiceFileName);
												}
												if (voicefile == null ||
														voicefile.exists() == false) {
													break;
												}
												int len;
												try (FileInputStream fis = new FileInputStream(
														voicefile)) {
													len = fis.read(mSlaveVoiceBuffer);
												}
                                                // wav头中偏移40处为数据长度(小端)
                                                int bufferlen = mSlaveVoiceBuffer[40] & 0xFF;
                                                bufferlen |= (mSlaveVoiceBuffer[41] & 0xFF) << 8;
                                                bufferlen |= (mSlaveVoiceBuffer[42] & 0xFF) << 16;
                                                bufferlen |= (mSlaveVoiceBuffer[43] & 0xFF) << 24;

                                                if (bufferlen <= 0 || bufferlen > len - 44) {
                                                    bufferlen = len - 44;
                                                }

                                                int offsetPosition = 0;
												// Same chunking and zero padding as the master
												// worker, applied to the slave buffer.
												while (false == bSlaveInterruptTask && bufferlen > 0) {
                                                    if ((offsetPosition + iPcmMinBufferSize) > bufferlen) {
                                                        int end = Math.min(44 + offsetPosition + iPcmMinBufferSize, mSlaveVoiceBuffer.length);
                                                        Arrays.fill(mSlaveVoiceBuffer, 44 + bufferlen, end, (byte)0);
                                                        mSlaveAudioTrack.write(mSlaveVoiceBuffer, 44 + offsetPosition, end - 44 - offsetPosition);
                                                        break;
                                                    } else {
                                                        mSlaveAudioTrack.write(mSlaveVoiceBuffer, 44 + offsetPosition, iPcmMinBufferSize);
                                                        offsetPosition += iPcmMinBufferSize;
                                                    }
                                                    if (bSlaveInterruptTask || offsetPosition == bufferlen) {
                                                        break;
                                                    }
												}
												if(!bSlaveInterruptTask)
													break;
												bSlaveInterruptTask = false;
											}
											// With delay-stop on, the slave track stays in the
											// playing state until the master track leaves it,
											// polling every 5 ms, so isPalying() reports true for
											// that whole span.
											if(bSlaveAudioDelayStop){
												while (mMasterAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
													Thread.sleep(5);
												}
											}
											// A request that came in since the last check raised the
											// interrupt flag while the track was playing and stays.
											synchronized (mSlaveAudioTrack) {
												mSlaveAudioTrack.stop();
												bSlavehasTask = bSlaveInterruptTask;
												bSlaveInterruptTask = false;
											}
										}
									 } catch (Exception e) {
										e.printStackTrace();
										if(mSlaveAudioTrack != null
												&& mSlaveAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
											mSlaveAudioTrack.stop();
										}
										bSlavehasTask = false;
										bSlaveInterruptTask = false;
									}
								}
							}
						});
						mSlaveAudioTrackThread.start();
					}
				}else{
					//防止播放器回收后的播放
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						sleepThread(50);
					}
					mediaPlayer.reset();
					// A new sound clears this side's pause mark, so resume() will not restart the
					// player.
					if(useSlavePlay) bSlavePaused = false; else bMasterPaused = false;
					mediaPlayer.setDataSource(fname);
					//多次使用reset()中间不用stop()
					//多次使用stop()中间需要reset()
					//否则出现异常:IllegalStateException

					mediaPlayer.setOnErrorListener(myErrorListener);

					// prepare() blocks, while the shared lock is held, until the file is ready,
					// and then start() begins playback. Any exception in this block makes play()
					// return 1.
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
			}

			catch (Exception e1) {
				e1.printStackTrace();
				return 1;
			}
		}
		return 0;
	}

  /* =================================
   * Function(功能描述): 停止音乐     
   * Int(输入参数): 无
   * Int(输出参数): 0 成功
   * ================================= 
   */
	public int stop() {
		synchronized (mPlayFileSyn) {
			// The master player is only stopped, while the slave is reset both before and after
			// its stop. Clearing both pause marks keeps resume() from restarting either player.
			if (mMasterMediaPlayer.isPlaying()) {
				mMasterMediaPlayer.stop();
			}
			mSlaveMediaPlayer.reset();
			if (mSlaveMediaPlayer.isPlaying()) {
				mSlaveMediaPlayer.stop();
			}
			mSlaveMediaPlayer.reset();
			bMasterPaused = bSlavePaused = false;
			// Only tracks in the playing state are stopped; a paused track stays paused.
			if(mMasterAudioTrack != null
					&& mMasterAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
				mMasterAudioTrack.stop();
			}
			if(mSlaveAudioTrack != null
					&& mSlaveAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
				mSlaveAudioTrack.stop();
			}
			return 0;
		}
	}

  /* =================================
   * Function(功能描述): 暂停音乐     
   * Int(输入参数): 无
   * Int(输出参数): 0 成功
   * ================================= 
   */
	public int pause() {
		// Only players that are actually playing get a pause mark, so resume() restarts exactly
		// those.
		synchronized (mPlayFileSyn) {
			if (mMasterMediaPlayer.isPlaying()) {
				mMasterMediaPlayer.pause();
				bMasterPaused = true;
			}
			if (mSlaveMediaPlayer.isPlaying()) {
				mSlaveMediaPlayer.pause();
				bSlavePaused = true;
			}
			if(mMasterAudioTrack != null
					&& mMasterAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
				mMasterAudioTrack.pause();
			}
			if(mSlaveAudioTrack != null
					&& mSlaveAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
				mSlaveAudioTrack.pause();
			}

			return 0;
		}
	}

  /* =================================
   * Function(功能描述): 继续播放     
   * Int(输入参数): 无
   * Int(输出参数): 0 成功
   * ================================= 
   */
	public int resume() {
		synchronized (mPlayFileSyn) {
			if (bMasterPaused) {
				bMasterPaused = false;
				mMasterMediaPlayer.start();
			}
			if (bSlavePaused) {
				bSlavePaused = false;
				mSlaveMediaPlayer.start();
			}
			// Tracks need no mark, because their own PLAYSTATE_PAUSED state tells resume() which
			// ones to restart.
			if(mMasterAudioTrack != null
					&& mMasterAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PAUSED){
				mMasterAudioTrack.play();
			}
			if(mSlaveAudioTrack != null
					&& mSlaveAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PAUSED){
				mSlaveAudioTrack.play();
			}
			return 0;
		}
	}

  /* =================================
   * Function(功能描述):	检测音乐是否在播放     
   * Int(输入参数): 无
   * Boolean(输出参数): true 播放
   *          			false 不播放
   * ================================= 
   */
	public boolean isPalying() {
		// True if either player or either track is playing. A paused player or track counts as not
		// playing.
		boolean playing = false;
		if(mMasterMediaPlayer != null){
			playing = mMasterMediaPlayer.isPlaying();
		}
		if(!playing && mSlaveMediaPlayer != null){
			playing = mSlaveMediaPlayer.isPlaying();
		}
		if(mMasterAudioTrack != null
				&& mMasterAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
			playing = true;
		}
		if(!playing
				&& mSlaveAudioTrack != null
				&& mSlaveAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING){
			playing = true;
		}
		return playing;
	}

	/**
	 * Forwards a player's prepared event to the listener as the sound beginning.
	 */
	private class HWOnPreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mOnPlaySoundListener != null)
				mOnPlaySoundListener.OnPlaySoundBegin();
		}
	}

	/**
	 * Forwards a player's completion to the listener as the sound finishing, including the
	 * completion that follows an error the error listener leaves unhandled.
	 */
	private class HWOnCompletionListener implements
			MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mOnPlaySoundListener != null)
				mOnPlaySoundListener.OnPlaySoundFinish();
		}
	}
	/**
	 * Implemented by callers that want begin and finish notices for sounds played through the
	 * MediaPlayers.
	 */
	public interface HWOnPlaySoundListenerInterface {
		public abstract void OnPlaySoundBegin();

		public abstract void OnPlaySoundFinish();
	}
	public HWOnPlaySoundListenerInterface getOnPlaySoundListener() {
		return mOnPlaySoundListener;
	}



	public void setOnPlaySoundListener(
			HWOnPlaySoundListenerInterface mOnPlaySoundListener) {
		this.mOnPlaySoundListener = mOnPlaySoundListener;
	}

	public boolean isSlaveAudioDelayStop() {
		return bSlaveAudioDelayStop;
	}

	/**
	 * The slave worker reads this when a file ends, so a change applies from the next stop of the
	 * slave track.
	 */
	public void setSlaveAudioDelayStop(boolean bSlaveAudioDelayStop) {
		this.bSlaveAudioDelayStop = bSlaveAudioDelayStop;
	}

	private boolean bSlaveAudioDelayStop = false;
	/**
	 * Chunk size in bytes for both workers. It stays 0 until play() first creates the master
	 * track.
	 */
	private int iPcmMinBufferSize = 0;
}

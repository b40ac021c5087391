/*
 * Keeps engine message listeners and passes each message, on the main thread, to those whose
 * isNeedHandle accepts its id.
 */
package com.belbetra.nv.frame;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands engine messages to the registered listeners on the main thread.
 */
public class CldEngineNotifier {
	/**
	 * The copy-on-write list lets listeners be added or removed from any thread, even during
	 * delivery. Each loop then walks a snapshot.
	 */
	private final CopyOnWriteArrayList<ICldEngineMsgListener> mListeners = new CopyOnWriteArrayList<ICldEngineMsgListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void registListener(ICldEngineMsgListener listener) {
		// Null and already-registered listeners are ignored.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(ICldEngineMsgListener listener) {
		mListeners.remove(listener);
	}

	public void messageNotify(final int msgId, final int p1, final int p2) {
		// The call returns at once from any thread, and delivery happens later on the main looper.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ICldEngineMsgListener l : mListeners) {
					if (l.isNeedHandle(msgId)) {
						l.onMessageReceive(msgId, p1, p2);
					}
				}
			}
		});
	}
}

/*
 * Runs a timed animation on the main looper. start waits the given delay, records the start time
 * and tells the listener, then step applies the interpolated fraction every frame until the
 * duration has elapsed. It finishes with onAnimationEnd. Subclasses supply applyTransformation.
 */
package com.belbetra.nv.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A map animation on the main thread: each frame applies the interpolated fraction.
 */
public abstract class CldMapAnimation {
	/**
	 * 16 ms per frame gives about 60 frames a second.
	 */
	private static final long FRAME_MS = 16;

	public long mDuration = 300;
	public Interpolator mInterpolator;
	public ICldMapAnimationListener mListener;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mStartTime;

	public interface ICldMapAnimationListener {
		void onAnimationStart(CldMapAnimation animation);

		void onAnimationRepeat(CldMapAnimation animation);

		void onAnimationEnd(CldMapAnimation animation);
	}

	/** Applies the animation at fraction 0..1. */
	protected abstract void applyTransformation(float fraction);

	/** Starts after delayMs. */
	public void start(long delayMs) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mStartTime = SystemClock.uptimeMillis();
				if (mListener != null) {
					mListener.onAnimationStart(CldMapAnimation.this);
				}
				step();
			}
		}, delayMs);
	}

	private void step() {
		long elapsed = SystemClock.uptimeMillis() - mStartTime;
		// For example, a duration of 300 with 150 elapsed gives 0.5. A duration of zero or less
		// jumps straight to 1, which avoids dividing by zero, and min makes the last frame exactly
		// 1.
		float t = mDuration <= 0 ? 1f : Math.min(1f, (float) elapsed / mDuration);
		applyTransformation(mInterpolator != null ? mInterpolator.getInterpolation(t) : t);
		if (t < 1f) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					step();
				}
			}, FRAME_MS);
		} else if (mListener != null) {
			mListener.onAnimationEnd(this);
		}
	}
}

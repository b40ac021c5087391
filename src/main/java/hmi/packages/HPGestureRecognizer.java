/*
 * Turns raw Android touch events into map gestures and carries out the map's default response to
 * each. HPCustomGestureDetector runs on the thread that delivers touches: it sorts each touch
 * sequence into pan, pinch, two-finger drag, tap, double tap, two-finger tap, long press or fling,
 * and offers each one first to the registered listener, whose true return skips the default. Many
 * defaults post a message to EventHandler, which runs on a separate looper thread started by the
 * constructor and drives the map through HPMapTaskQueue, zoom calls and redraw requests. Both
 * threads share the down world point, the pinch snapshot fields, the movement flag and the
 * detector's mode, which the fling loop polls so that it stops when a new touch begins.
 */
package hmi.packages;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapAPI.HPMapBeforeInit;
import hmi.mapctrls.HPMapAPI.HPMapSysSettings;
import hmi.mapctrls.HPMapAPI.HPMapUserSettings;
import hmi.mapctrls.HPMapEvent;
import hmi.mapctrls.HPMapView;
import hmi.maptasks.HPMapSetCenterTask;
import hmi.maptasks.HPMapStepLessScaleTask;
import hmi.maptasks.HPMapTask;
import hmi.maptasks.HPMapTaskQueue;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPoint;
import hmi.packages.HPDefine.HPWPoint;

public class HPGestureRecognizer {

	/**
	 * Callbacks the detector offers each recognized gesture before its default handling; returning
	 * true from any of them suppresses that default, false lets it run.
	 */
	public interface HPOnGestureRecognizeInterface {
		boolean onSingleFingerDown(HPVector2D position);

		boolean onSingleFingerSingleTap(HPVector2D position);

		boolean onMultiFingersSingleTap(HPVector2D point1, HPVector2D point2);

		boolean onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current);

		boolean onLongPress(HPVector2D pressPoint);

		boolean onPanEvent(HPVector2D downPoint, HPVector2D movePoint);

		boolean onMultiFingerDrag(HPVector2D point1, HPVector2D point2);
		
		boolean onPinchEventBegin(HPVector2D point1, HPVector2D point2);

		/**
		 * degrees and both scales are measured from the pinch baseline; setting ifReset above zero
		 * makes the detector rebase the pinch on the current fingers and rerun its default begin
		 * snapshot.
		 */
		boolean onPinchEvent(float degrees, float scaleX, float scaleY,
				HPVector2D centerPoint,HPLongResult ifReset);

		boolean onPinchEventEnd();

		/**
		 * Receives the lift-off velocity in pixels per second, not a position.
		 */
		boolean onFlingEvent(HPVector2D position);

	}
	
	/**
	 * Adapter in which every callback returns false, so a subclass overrides only the gestures it
	 * wants and the default map behavior runs for the rest.
	 */
	public static class HPOnGestureRecognizeListener implements HPOnGestureRecognizeInterface {

		@Override
		public boolean onSingleFingerDown(HPVector2D position) {
			return false;
		}

		@Override
		public boolean onSingleFingerSingleTap(HPVector2D position) {
			return false;
		}

		@Override
		public boolean onMultiFingersSingleTap(HPVector2D point1, HPVector2D point2) {
			return false;
		}

		@Override
		public boolean onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current) {
			return false;
		}

		@Override
		public boolean onLongPress(HPVector2D pressPoint) {
			return false;
		}

		@Override
		public boolean onPanEvent(HPVector2D downPoint, HPVector2D movePoint) {
			return false;
		}
		
		@Override
		public boolean onMultiFingerDrag(HPVector2D point1, HPVector2D point2) {
			return false;
		}

		@Override
		public boolean onPinchEventBegin(HPVector2D point1, HPVector2D point2) {
			return false;
		}
		
		@Override
		public boolean onPinchEvent(float degrees, float scaleX, float scaleY,
				HPVector2D centerPoint,HPLongResult ifReset) {
			return false;
		}

		@Override
		public boolean onPinchEventEnd() {
			return false;
		}

		@Override
		public boolean onFlingEvent(HPVector2D position) {
			return false;
		}

	}
	
	/**
	 * Message codes: ONLONGPRESS goes to the detector's own handler, the others to EventHandler on
	 * the event thread.
	 */
	private static final int ONLONGPRESS = 4;
	private static final int ONPANEVENT = 5;
	private static final int ONPINCHEVENT = 7;
	private static final int ONFLINGEVENT = 9;
	private static final int ONZOOMEVENT = 10;

	/**
	 * Static, so one switch is shared by every recognizer in the process.
	 */
	private static boolean mGestureEnabled = true;

	public static boolean getGestureEnabled() {
		return mGestureEnabled;
	}

	public static void setGestureEnabled(boolean enabled){
		mGestureEnabled = enabled;
	}
	
	public HPCustomGestureDetector getCustomGestureDetector(){
		return mCustomGestureDetector;
	}
	
	private HPGlobalVars mMapGvp = null;
	private HPCustomGestureDetector mCustomGestureDetector;
	/**
	 * World point under the finger at the last single-finger down, written on the touch thread and
	 * read by EventHandler to anchor pans.
	 */
	private HPWPoint mDownWorldPoint;
	
	/**
	 * Each recognizer starts its own event thread, whose handler acts on that recognizer's map
	 * vars, down point and detector.
	 */
	private Thread mEventThread = null;
	private EventRunable mEventRunable = null;
	
	/**
	 * Pointer 0 and 1 positions at the pinch baseline; rebased when the gesture is classified,
	 * when the listener asks for a reset and as a two-finger drag is consumed.
	 */
	private HPVector2D mDownPoint1 = new HPVector2D();
	private HPVector2D mDownPoint2 = new HPVector2D();
	/**
	 * Times of the second-finger down and of the latest pinch move; their difference is the 500 ms
	 * window that onMutiFingerDrag checks.
	 */
	private long mMultiDownTime;
	private long mMultiMoveTime;
	
	/**
	 * Map direction and scale value captured at pinch begin; the event thread divides that scale
	 * value by the gesture scale.
	 */
	private int mBeginDirection = 0;
	private int mScaleValue;	
	/**
	 * Scale and angle of the last pinch update that produced a map task, used to drop updates
	 * under 0.05 of scale or under the rotation threshold.
	 */
	private float mLastScale = 0;
	private float mLastDegrees = 0;
	/**
	 * Degrees a pinch must turn before the map rotates at all; after the first rotation each step
	 * needs only one degree.
	 */
	private float mBeginRotateDegree = 10f;
	private boolean bFirstTimeToRotate = true;
	
	/**
	 * True once a pan has passed the slop and the panning-start listener allowed it; cleared on a
	 * veto and whenever panning stop is sent.
	 */
	private boolean movingFlag = false;
	
	/**
	 * Acts on the map vars of the app env, whose map view the detector reads too.
	 */
	public HPGestureRecognizer(Context context) {
		this(HPAppEnv.getSysEnv().getGlobalVars());
	}
	
	public HPGestureRecognizer(HPGlobalVars gvp) {
		mMapGvp = gvp;
		// The detector reads the map view's DPI while it is built, so the app env's map view must
		// exist before a recognizer is created.
		mCustomGestureDetector = new HPCustomGestureDetector();
		mDownWorldPoint = new HPWPoint();
		// EventRunable and EventHandler are inner classes, so the handler stays bound to the map
		// vars and detector of this instance.
		if(mEventThread == null){
			// The handler is created inside run on the new thread, so getHandler has a value only
			// once that thread has started.
			mEventRunable = new EventRunable();
			mEventThread = new Thread(mEventRunable);
            mEventThread.start();
		}
	}

	/**
	 * Asks the map view's update listener to redraw; does nothing when no listener is set.
	 */
	private void updateMap(boolean isUpdateMap){
		if (mMapGvp!= null && mMapGvp.getMapViewUpdateListener()!= null){
			mMapGvp.getMapViewUpdateListener().OnUpdate(isUpdateMap);
		}
	}
	
	/**
	 * changeMapCursorMode, changeMapViewMode and changeMapScale notify the matching map-event
	 * listener and return its result, or false without one; callers here ignore the result.
	 */
	private boolean changeMapCursorMode(){
		HPMapEvent mapEvent = mMapGvp.getMapEvent();
		if(mapEvent!= null && mapEvent.getOnCursorChangedListener()!= null){
			return mapEvent.getOnCursorChangedListener().OnCursorChanged();
		}
		return false;
	}
	
	private boolean changeMapViewMode(){
		HPMapEvent mapEvent = mMapGvp.getMapEvent();
		if(mapEvent!= null && mapEvent.getOnViewModeChangedListener()!= null){
			return mapEvent.getOnViewModeChangedListener().OnViewModeChanged();
		}
		return false;
	}
	
	private boolean changeMapScale(){
		HPMapEvent mapEvent = mMapGvp.getMapEvent();
		if(mapEvent!= null && mapEvent.getOnScaleChangedListener()!= null){
			return mapEvent.getOnScaleChangedListener().OnScaleChanged();
		}
		return false;
	}
	
	/**
	 * Returns true only for two-finger moves that reach a pinch or drag update; every other event
	 * returns false.
	 */
	public boolean onTouchEvent(MotionEvent event){
		return mCustomGestureDetector.onTouchEvent(event);
	}
	
	private HPOnGestureRecognizeListener mOnGestureRecognizeListener;
	
	public HPOnGestureRecognizeListener getOnGestureRecognizeListener() {
		return mOnGestureRecognizeListener;
	}

	/**
	 * Takes the adapter class, so listeners extend HPOnGestureRecognizeListener; null leaves every
	 * gesture to the defaults.
	 */
	public void setOnGestureRecognizeListener(
			HPOnGestureRecognizeListener myOnGestureRecognizeListener) {
		mOnGestureRecognizeListener = myOnGestureRecognizeListener;
	}

	public void setBeginRotateDegree(float degree){
		mBeginRotateDegree = degree;
	}
	
	public float getBeginRotateDegree(){
		return mBeginRotateDegree;
	}
	
	/**
	 * Touch state machine: modeAction becomes pan at the first finger, pinch at a second finger,
	 * and none once a gesture is consumed or ends.
	 */
	public class HPCustomGestureDetector {
		/**
		 * Time limits in milliseconds, compared against MotionEvent event times.
		 */
		public long MUTI_FINGER_TAPUP_TIME = 180;
		public long SINGLE_FINGER_TAPUP_TIME = 150;
		public long SINGLE_FINGER_LONGPRESS_TIME = 500;
		public long DOUBLE_TAP_INTERVAL_TIME = 300;

		/**
		 * Pixels a finger may stray from the down point and still count as a tap; the constructor
		 * raises it on denser screens.
		 */
		private int TOUCH_SLOP = 8;			//触摸滑动最大偏移	

		private static final int ACTION_NONE = 0;
		private static final int ACTION_PAN = 1;	 //单指移动
		private static final int ACTION_PINCH = 2;	 //多指缩放

		private int modeAction;

		private long downTimeMillis = 0;
		private long tapUpTimeMillis = 0;
		
		private float oldRotation = 0;
		private float oldDist = 1f;

		private HPVector2D firstPoint = null;
		private boolean multiFingerSingleTapUp = false;

		/**
		 * Obtained on the first event and fed every event; fling and pinch-end velocities are read
		 * from it.
		 */
		private VelocityTracker mVelocityTracker;
        private float mLastMotionX;
        private float mLastMotionY;
		/**
		 * Copy of the last ACTION_DOWN, kept so the long press knows where it happened.
		 */
		private MotionEvent mCurrentDownEvent;
		private int mMinimumFlingVelocity;
		private int mMaximumFlingVelocity;

		/**
		 * Built with no looper argument, so long-press messages run on the looper of the thread
		 * that created the detector.
		 */
		private final Handler mHandler;
		
		private class GestureHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ONLONGPRESS:
					boolean handled = false;
					HPVector2D position = new HPVector2D(
							mCurrentDownEvent.getX(),
							mCurrentDownEvent.getY());
					// Drops pan updates still queued on the event thread; setting modeAction to
					// none makes the coming ACTION_UP skip tap, fling and pan-stop handling.
					mEventRunable.getHandler().removeMessages(ONPANEVENT);
					if(mOnGestureRecognizeListener != null){
						modeAction = ACTION_NONE;
						handled |= mOnGestureRecognizeListener.onLongPress(position);
					}
					if(!handled){
						modeAction = ACTION_NONE;
						onLongPress(position);
					}
					break;

				default:
					throw new RuntimeException("Unknown message " + msg); //never
				}
			}
		}
		
		public HPCustomGestureDetector(){
			firstPoint = new HPVector2D();
			mid = new PointF();
			mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
			mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
			mHandler = new GestureHandler();
			HPMapSysSettings	out_pSysSettings = new HPMapSysSettings();
			HPMapBeforeInit		out_initparam = new HPMapBeforeInit();
			HPAppEnv.getSysEnv().getMapView().getSysSettings(out_pSysSettings, out_initparam);
			// Example: 320 DPI gives a slop of 12 pixels, 400 gives 16, and 160 keeps 8.
			if ( out_initparam.uiHDPI > 320)
			{
				TOUCH_SLOP = 16;
			}else if( out_initparam.uiHDPI>= 240)
			{
				TOUCH_SLOP = 12;
			}
		}

		public int GetModeAction()
		{
			return modeAction;
		}
		public void SetModeAction(int action)
		{
			modeAction = action;
		}

		public boolean onTouchEvent(MotionEvent event){
			float y = event.getY();
			float x = event.getX();
			boolean handled = false;
			// Masking drops the pointer index bits so POINTER_DOWN and POINTER_UP match for
			// whichever pointer changed.
			int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			
			switch (actionCode) {
			case MotionEvent.ACTION_DOWN:
				modeAction = ACTION_PAN;
				{
					downTimeMillis = event.getEventTime();
					firstPoint.set(event.getX(), event.getY());
					mCurrentDownEvent = MotionEvent.obtain(event);
					mLastMotionX = x;
					mLastMotionY = y;
					
					// A long press still pending from an earlier touch is dropped before this one
					// is scheduled at down time plus 500 ms.
					mHandler.removeMessages(ONLONGPRESS);
					mHandler.sendEmptyMessageAtTime(
							ONLONGPRESS, 
							mCurrentDownEvent.getDownTime()
									+ SINGLE_FINGER_LONGPRESS_TIME);

					HPVector2D position = new HPVector2D(
							event.getX(),
							event.getY());
					if(mOnGestureRecognizeListener != null){
						handled |= mOnGestureRecognizeListener.onSingleFingerDown(position);
					}
					if(!handled){
						onSingleFingerDown(position);
					}
					break;
				}
			case MotionEvent.ACTION_UP:
				if(modeAction == ACTION_PAN){
					if( Math.abs(event.getX()-firstPoint.x)<TOUCH_SLOP && Math.abs(event.getY()-firstPoint.y)<TOUCH_SLOP){
						// downTimeMillis is moved forward by each move past the slop, so the 150
						// ms tap window counts from the last such move, not only from the down.
						if(event.getEventTime() - downTimeMillis < SINGLE_FINGER_TAPUP_TIME){
							// Gap from the previous single tap's lift to this down; a lift at 1000
							// and a down at 1200 give 200, within 300, so this is a double tap.
							long interval = downTimeMillis - tapUpTimeMillis;
							if(interval > 0 && interval <= DOUBLE_TAP_INTERVAL_TIME){
								// Clearing the lift time keeps a third quick tap from pairing with
								// the second one.
								tapUpTimeMillis = 0;
								HPVector2D position = new HPVector2D(
										event.getX(),
										event.getY());
								
								modeAction = ACTION_NONE;
								if(mOnGestureRecognizeListener != null){
									handled |= mOnGestureRecognizeListener.onSingleFingerDoubleTap(
											firstPoint,
											position);
								}
								if(!handled){
									onSingleFingerDoubleTap(
											firstPoint,
											position);
								}
							}
							else{
								tapUpTimeMillis = event.getEventTime();
								HPVector2D position = new HPVector2D(
										event.getX(),
										event.getY());
								if(mOnGestureRecognizeListener != null){
									handled |= mOnGestureRecognizeListener.onSingleFingerSingleTap(position);
								}
								if(!handled) {
									onSingleFingerSingleTap(position);
								}
							}
						}
						else{
							// A press held in place past the tap window ends as a stopped pan.
							movingFlag = false;
							HPMapEvent mMapEvent = mMapGvp.getMapEvent();
							if(mMapEvent!= null){
								if(mMapEvent.getOnPanningStopListener() != null){
									mMapEvent.getOnPanningStopListener().OnPanningStop();
								}
							}
						}
					}
					else{
				        // Velocity in pixels per second, capped at the system maximum; a fling
				        // needs either axis above the system minimum.
				        final VelocityTracker velocityTracker = mVelocityTracker;
				        velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
				        float mVelocityY  = velocityTracker.getYVelocity();
				        float mVelocityX  = velocityTracker.getXVelocity();
				        if ((Math.abs(mVelocityY) > mMinimumFlingVelocity)
				                || (Math.abs(mVelocityX) > mMinimumFlingVelocity)) {					
							HPVector2D velocity = new HPVector2D(mVelocityX, mVelocityY);
							if(mOnGestureRecognizeListener != null){
								handled |= mOnGestureRecognizeListener.onFlingEvent(velocity);
							}
							if(!handled) {
								onFlingEvent(velocity);
							}
				        }
				        else{
							movingFlag = false;
							HPMapEvent mMapEvent = mMapGvp.getMapEvent();
							if(mMapEvent!= null){
								if(mMapEvent.getOnPanningStopListener() != null){
									mMapEvent.getOnPanningStopListener().OnPanningStop();
								}
							}
				        }
					}
				}
				// Set by an early POINTER_UP; if the last lift is also within 180 ms of the first
				// down, the touch is a two-finger tap reported with the first down point and the
				// last lift point.
				if(multiFingerSingleTapUp){
					multiFingerSingleTapUp = false;
					if(event.getEventTime() - downTimeMillis < MUTI_FINGER_TAPUP_TIME){
						HPVector2D current = new HPVector2D(
								event.getX(), 
								event.getY());
						if(mOnGestureRecognizeListener != null){
							handled |= mOnGestureRecognizeListener.onMultiFingersSingleTap(firstPoint,current);
						}
						if(!handled) {
							onMultiFingersSingleTap(firstPoint,current);
						}
					}
				}
				// Leaves the detector idle; the event thread's fling loop keeps running only while
				// the mode stays none.
				modeAction = ACTION_NONE;

				mHandler.removeMessages(ONLONGPRESS);
				break;
			case MotionEvent.ACTION_CANCEL:
				{
					modeAction = ACTION_NONE;
					mHandler.removeMessages(ONLONGPRESS);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Measured from the first finger's down, so a second finger lifted within 180 ms
				// of it marks a candidate two-finger tap.
				if ((event.getEventTime() - downTimeMillis) < MUTI_FINGER_TAPUP_TIME) {
					multiFingerSingleTapUp = true;
				}
				else {
					multiFingerSingleTapUp = false;
				}
				// The end-of-pinch message goes out only for a real pinch, not for a quick tap,
				// fingers that never moved, or a two-finger drag.
				if (modeAction == ACTION_PINCH && !multiFingerSingleTapUp && isPinchBegin && !isPinchDrag){
					// Final spacing over baseline spacing; above 1 zooms in on the event thread
					// and otherwise out.
					float newDist = HPGestureCommon.getSpacing(event);
					float multiply = newDist / oldDist;
					
			        final VelocityTracker velocityTracker = mVelocityTracker;
			        velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
			        float mVelocityX  = velocityTracker.getXVelocity();
			        float mVelocityY  = velocityTracker.getYVelocity();
			        
					onPinchEventFling(multiply, multiply, mVelocityX, mVelocityY);
				}
				// Any lifted finger ends the two-finger gesture; the remaining finger does nothing
				// until another down or pointer down.
				isPinchDrag = false;
				isPinchBegin = false;
				modeAction = ACTION_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (modeAction == ACTION_PAN) {
					// Offsets from the down point decide the slop; once exceeded, the long press
					// is cancelled and downTimeMillis moves to this event.
					float lDx = Math.abs(event.getX()-firstPoint.x);
					float lDy = Math.abs(event.getY()-firstPoint.y);
					if (lDx >= TOUCH_SLOP || lDy >= TOUCH_SLOP)
					{	
						mHandler.removeMessages(ONLONGPRESS);
						downTimeMillis = event.getEventTime();
					}
					// Step since the last reported position; moves under 2 pixels are not reported
					// and keep adding up because the last position is left unchanged.
					float mDx = mLastMotionX - x;
					float mDy = mLastMotionY - y;
					if (Math.abs(mDx) >= 2 || Math.abs(mDy) >= 2)
					{
						HPVector2D position = new HPVector2D(
								event.getX(),
								event.getY());
						
						// For map view type 1 the pan carries this step, last minus current,
						// instead of the absolute finger position.
						if(HPMapView.mMapViewType == 1){
							position.set(mDx,mDy);
						}
						
						// A pan starts only past the slop; a panning-start listener that returns
						// true vetoes it for this event, and later moves ask again.
						if(!movingFlag){
							if(lDx >= TOUCH_SLOP || lDy >= TOUCH_SLOP){
								movingFlag = true;
								HPMapEvent mMapEvent = mMapGvp.getMapEvent();
								if(mMapEvent!= null){
									if(mMapEvent.getOnPanningStartListener() != null){
										if(mMapEvent.getOnPanningStartListener().OnPanningStart()){
											movingFlag = false;
											break;
										}
									}
								}
							}
							else{
								break;
							}
						}
						
						if(mOnGestureRecognizeListener != null){
							handled |= mOnGestureRecognizeListener.onPanEvent(
									firstPoint,
									position);
						}
						
						if(!handled) {
							onPanEvent(
									firstPoint,
									position);
						}
						mLastMotionX = x;
						mLastMotionY = y;
					}
				}
				else if(modeAction == ACTION_PINCH){
					// Pointer indices 0 and 1 are read below, so a pinch left with one pointer is
					// abandoned.
					if (event.getPointerCount() < 2) {
						modeAction = ACTION_NONE;
						break;
					}
					// Rotation and scale relative to the baselines taken at POINTER_DOWN; scaleX
					// is passed for both axes.
					float rotation = HPGestureCommon.getDegrees(event) - oldRotation;
					float newDist = HPGestureCommon.getSpacing(event);
					float scaleX = newDist / oldDist;
					
					// mid is the midpoint taken at the pointer down and is not refreshed while
					// moving.
					HPVector2D centerPoint = new HPVector2D(mid.x,mid.y);
					
					mMultiMoveTime = event.getEventTime();
					
					// The first move of at least 5 pixels by either finger classifies the gesture
					// and only rebases; updates start with the next move.
					if(!isPinchBegin){
						float dX1 = event.getX(0) - mDownPoint1.x;
						float dY1 = event.getY(0) - mDownPoint1.y;
						float dX2 = event.getX(1) - mDownPoint2.x;
						float dY2 = event.getY(1) - mDownPoint2.y;
						if(Math.abs(dX1)<5 && Math.abs(dY1)<5
								&& Math.abs(dX2)<5 && Math.abs(dY2)<5){
							break;
						}
						isPinchBegin = true;
						// Drag when spacing stays within 20 percent, rotation stays under 18, each
						// finger moves at least 1.2 times as far vertically as horizontally, both
						// the same way; steps of (2, 10) and (3, 12) at scale 1.0 are a drag.
						if(rotation < 18 && scaleX > 0.8 && scaleX < 1.2
								&& Math.abs(dY1)>=1.2*Math.abs(dX1)
								&& Math.abs(dY2)>=1.2*Math.abs(dX2)
								&& dY1*dY2 > 0){
							isPinchDrag = true;
							mDownPoint1.set(event.getX(0),event.getY(0));
							mDownPoint2.set(event.getX(1),event.getY(1));
							
							break;
						}
						else{
							isPinchDrag = false;
							mDownPoint1.set(event.getX(0),event.getY(0));
							mDownPoint2.set(event.getX(1),event.getY(1));
							
							if(mOnGestureRecognizeListener != null){
								handled |= mOnGestureRecognizeListener.onPinchEventBegin(mDownPoint1,mDownPoint2);
							}
							if(!handled) {
								onPinchEventBegin(mDownPoint1,mDownPoint2);
							}
							break;
						}
					}					
					if(!isPinchDrag){
						if(mOnGestureRecognizeListener != null){
							HPLongResult bBeReset = new HPLongResult();
							bBeReset.setData(0);
							handled |= mOnGestureRecognizeListener.onPinchEvent(rotation, scaleX, scaleX, centerPoint, bBeReset);
							// The default begin snapshot reruns on a reset even when the listener
							// handles the update.
							if(bBeReset.getData() > 0){
								mDownPoint1.set(event.getX(0),event.getY(0));
								mDownPoint2.set(event.getX(1),event.getY(1));
								// Rotation and scale count from here, this event's too.
								oldRotation += rotation;
								oldDist = newDist;
								rotation = 0;
								scaleX = 1;
								onPinchEventBegin(mDownPoint1,mDownPoint2);
							}
						}
						if(!handled) {
							onPinchEvent(rotation, scaleX, scaleX, centerPoint);
						}
					}
					else{
						// Drag offsets count from the rebased down points, which onMutiFingerDrag
						// moves forward as it consumes them.
						if(mOnGestureRecognizeListener != null){
							handled |= mOnGestureRecognizeListener.onMultiFingerDrag(
									new HPVector2D(event.getX(0)-mDownPoint1.x,event.getY(0)-mDownPoint1.y),
									new HPVector2D(event.getX(1)-mDownPoint2.x,event.getY(1)-mDownPoint2.y)
								);
						}
						if(!handled) {
							onMutiFingerDrag(
									new HPVector2D(event.getX(0)-mDownPoint1.x,event.getY(0)-mDownPoint1.y),
									new HPVector2D(event.getX(1)-mDownPoint2.x,event.getY(1)-mDownPoint2.y)
							);
						}
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				{
					// A single-finger pan in progress is closed before the pinch takes over.
					if (modeAction == ACTION_PAN && movingFlag)
					{
						movingFlag = false;
						HPMapEvent mMapEvent = mMapGvp.getMapEvent();
						if(mMapEvent!= null){
							if(mMapEvent.getOnPanningStopListener() != null){
								mMapEvent.getOnPanningStopListener().OnPanningStop();
							}
						}
					}
					isPinchDrag = false;
					isPinchBegin = false;
					modeAction = ACTION_PINCH;
					
					mHandler.removeMessages(ONLONGPRESS);
					
					// Pinch baselines: positions, time, angle, spacing and midpoint of the first
					// two pointers.
					mDownPoint1.set(event.getX(0), event.getY(0));
					mDownPoint2.set(event.getX(1), event.getY(1));

					mMultiDownTime = event.getEventTime();
					oldRotation = HPGestureCommon.getDegrees(event);
					oldDist = HPGestureCommon.getSpacing(event);
					HPGestureCommon.getMidPoint(mid, event);
				}			
				break;
			}
			return false;
		}

		private boolean isPinchDrag = false;
		private boolean isPinchBegin = false;
		PointF mid = null;
		
		/**
		 * Stores the world point under the finger, which ONPANEVENT pairs with the moving finger's
		 * window point, and zeroes the event handler's screen center so its next message
		 * recomputes it.
		 */
		public void onSingleFingerDown(HPVector2D position){
			HPPoint	winPoint = new HPPoint();
			winPoint.setXY(position.x, position.y);
			mMapGvp.getMapProjection().winToWorld(winPoint, mDownWorldPoint);
			if(mEventRunable != null){
				mEventRunable.getHandler().setScreenCenterPoint(0, 0);
			}
		}
		/**
		 * Acts only in cursor mode 1: the jump listener may consume the tap, otherwise the map
		 * centers on the tapped point and redraws.
		 */
		private void onSingleFingerSingleTap(HPVector2D position){
			HPPoint jumppoint = new HPPoint();
			jumppoint.setXY(position.x, position.y);
			if (mMapGvp.getMapView().getCursorMode() == 1)
			{
				HPMapEvent mEvent = mMapGvp.getMapEvent();
				if (mEvent == null || mEvent.getOnJumpListener() == null || !mEvent.getOnJumpListener().OnJump(jumppoint)){
					HPWPoint	worldPoint = new HPWPoint();
					HPPoint winPoint = new HPPoint();
					winPoint.setXY(position.x, position.y);
					mMapGvp.getMapProjection().winToWorld(winPoint, worldPoint);
					mMapGvp.getMapView().setCenter(1, worldPoint);
					updateMap(true);
				}
			}
		}

		/**
		 * Posts only the move point; the event handler supplies the down world point itself.
		 */
		private void onPanEvent(
				HPVector2D downPoint,
				HPVector2D movePoint){
			if(mEventRunable != null){
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONPANEVENT, 0, 0,movePoint);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
				
		/**
		 * Captures the direction and scale value that later pinch updates on the event thread work
		 * from.
		 */
		private void onPinchEventBegin(HPVector2D point1, HPVector2D point2){
			HPMapUserSettings	userSetting = new HPMapUserSettings();
			mMapGvp.getMapView().getUserSettings(userSetting);
			mBeginDirection = userSetting.b9Direction;
			mScaleValue = mMapGvp.getMapView().getScaleValue(-1);
		}

		/**
		 * Posts with arg1 0, a live update; centerPoint is not sent.
		 */
		private void onPinchEvent(float degrees, float scaleX, float scaleY, HPVector2D centerPoint){
			if(mEventRunable != null){
				Bundle bundle = new Bundle();
				bundle.putFloat("degrees", degrees);
				bundle.putFloat("scaleX", scaleX);
				bundle.putFloat("scaleY", scaleY);
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONPINCHEVENT, 0, 0,bundle);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
		
		private void onPinchEventEnd(){
			
			mScaleValue = mMapGvp.getMapView().getScaleValue(-1);
			mMapGvp.getMapView().fitScaleIndex(mScaleValue);
			
			mScaleValue = 0;
			mLastDegrees = 0;
			bFirstTimeToRotate = true;
			mLastScale = 0;
			mBeginDirection = 0;
			mMultiMoveTime = mMultiDownTime = 0;
			
			mDownPoint1.set(0, 0);
			mDownPoint2.set(0, 0);
			
			HPMapTaskQueue.clearMapTask();
			updateMap(true);
			changeMapScale();
		}

		/**
		 * arg1 1 marks the pinch end, which the event thread turns into one zoom step in or out.
		 */
		private void onPinchEventFling(float scaleX, float scaleY, float velocityX, float velocityY){
			if(mEventRunable != null){
				Bundle bundle = new Bundle();
				bundle.putFloat("scaleX", scaleX);
				bundle.putFloat("scaleY", scaleY);
				bundle.putFloat("velocityX", velocityX);
				bundle.putFloat("velocityY", velocityY);
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONPINCHEVENT, 1, 0,bundle);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
		
		/**
		 * A two-finger tap zooms out one step, a double tap zooms in, told apart by arg1 0 and 1.
		 */
		public void onMultiFingersSingleTap(HPVector2D point1, HPVector2D point2){
			if(mEventRunable != null){
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONZOOMEVENT, 0, 0,null);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
		
		public void onSingleFingerDoubleTap(HPVector2D prevous, HPVector2D current){
			if(mEventRunable != null){
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONZOOMEVENT, 1, 0,null);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
		
		/**
		 * In cursor mode 0 the long press switches to mode 1 centered on the pressed point and
		 * notifies; in mode 1 it acts like a single tap.
		 */
		public void onLongPress(HPVector2D pressPoint){
			HPPoint jumppoint = new HPPoint();
			jumppoint.setXY(pressPoint.x, pressPoint.y);
			if(mMapGvp.getMapView().getCursorMode() == 0){
				HPWPoint	worldPoint;
				mMapGvp.getMapView().setCursorMode(1);
				worldPoint = new HPWPoint();
				mMapGvp.getMapProjection().winToWorld(jumppoint, worldPoint);
				mMapGvp.getMapView().setCenter(1, worldPoint);
				changeMapCursorMode();
			}
			else if(mMapGvp.getMapView().getCursorMode() == 1){
				HPMapEvent mEvent = mMapGvp.getMapEvent();
				if (mEvent == null || mEvent.getOnJumpListener() == null || !mEvent.getOnJumpListener().OnJump(jumppoint)){
					HPWPoint	worldPoint = new HPWPoint();
					mMapGvp.getMapProjection().winToWorld(jumppoint, worldPoint);
					mMapGvp.getMapView().setCenter(1, worldPoint);
					updateMap(true);
				}
			}
		}
		
		/**
		 * Skipped for map view type 1; the idle mode set here is what the event thread's fling
		 * loop checks to keep going.
		 */
		public void onFlingEvent(HPVector2D position){
			if(mEventRunable != null && HPMapView.mMapViewType != 1){
				modeAction = ACTION_NONE;
				Message msg = mEventRunable.getHandler().obtainMessage(
						ONFLINGEVENT, 0, 0,position);
				mEventRunable.getHandler().sendMessage(msg);
			}
		}
		
		/**
		 * Both fingers over 150 pixels lower within 500 ms switch view mode 0 to 2; both over 200
		 * higher switch 2 to 0. A down at 0 ms and both fingers 160 lower at 300 ms switch to 2.
		 * Each switch, and any move after 500 ms, rebases points and time.
		 */
		public void onMutiFingerDrag(HPVector2D screenPoint1, HPVector2D screenPoint2){
			if(screenPoint1.y > 150 && screenPoint2.y > 150
					&& mMultiMoveTime - mMultiDownTime < 500){
				if(mMapGvp.getMapView().getViewMode() == 0){
					mMapGvp.getMapView().setViewMode(2);
					updateMap(true);
					mDownPoint1.set(mDownPoint1.x+screenPoint1.x, mDownPoint1.y+screenPoint1.y);
					mDownPoint2.set(mDownPoint2.x+screenPoint2.x, mDownPoint2.y+screenPoint2.y);
					mMultiDownTime = mMultiMoveTime;
					changeMapViewMode();
				}
			}
			else if(screenPoint1.y < -200 && screenPoint2.y < -200
					&& mMultiMoveTime - mMultiDownTime < 500){
				if(mMapGvp.getMapView().getViewMode() == 2){
					mMapGvp.getMapView().setViewMode(0);
					updateMap(true);
					mDownPoint1.set(mDownPoint1.x+screenPoint1.x, mDownPoint1.y+screenPoint1.y);
					mDownPoint2.set(mDownPoint2.x+screenPoint2.x, mDownPoint2.y+screenPoint2.y);
					mMultiDownTime = mMultiMoveTime;
					changeMapViewMode();
				}
			}
			else if(mMultiMoveTime - mMultiDownTime > 500){
				mDownPoint1.set(mDownPoint1.x+screenPoint1.x, mDownPoint1.y+screenPoint1.y);
				mDownPoint2.set(mDownPoint2.x+screenPoint2.x, mDownPoint2.y+screenPoint2.y);
				mMultiDownTime = mMultiMoveTime;
			}
		}
		
	}
	
	/**
	 * Runs on the event thread and turns posted gestures into map tasks, zoom calls and redraws;
	 * mScreenCenterPoint is the map center projected to the window, zeroed from the touch thread
	 * to force a refresh.
	 */
	public class EventHandler extends Handler {
		private HPPoint			mScreenCenterPoint;
		
    	public EventHandler() {
			HPWPoint	worldpoint = new HPWPoint();
			mScreenCenterPoint = new HPPoint();
			mMapGvp.getMapView().getCenter(2, worldpoint);
			mMapGvp.getMapProjection().worldToWin(worldpoint, mScreenCenterPoint);
    	}
    	public void setScreenCenterPoint(int x,int y)
    	{
    		mScreenCenterPoint.setXY(x, y);
    	}
        @Override
        public void handleMessage(Message msg) {
        	// A zero or negative coordinate marks the center as stale, so it is recomputed before
        	// any message uses it.
        	if (mScreenCenterPoint.x<=0 || mScreenCenterPoint.y<=0)
        	{
        		HPWPoint	worldpoint = new HPWPoint();
				mMapGvp.getMapView().getCenter(2, worldpoint);
				mMapGvp.getMapProjection().worldToWin(worldpoint, mScreenCenterPoint);
        	}
            switch(msg.what)
            {      	
            case ONFLINGEVENT:
            	// Velocity in pixels per second from the touch thread; only cursor mode 1
            	// animates.
            	HPVector2D velocity = (HPVector2D)msg.obj;						
				if(velocity != null && 
						mMapGvp.getMapView().getCursorMode() == 1){
					long mTimeout = 40;
					long mDistance, mAddDistance;
					int mUpTime = 200;
	                HPPoint screenPoint = new HPPoint();
	                double mDx;
	                double mDy;
	                // Step distance by speed: over 10000 gives 300, over 5000 gives 200, else 150;
	                // each step shrinks it by 200 times that over the speed. Speed 6000 gives 200
	                // shrinking by 6 until under 12, then by 3 to zero or below.
	                float mRealDistance = (float) Math.sqrt(velocity.x * velocity.x + velocity.y * velocity.y);
	                if(mRealDistance>10000){
	                	mDistance = 300;
	                }
	                else if(mRealDistance>5000){
	                	mDistance = 200;
	                }
	                else{
	                	mDistance = 150;
	                }
	                mAddDistance = (long) (mUpTime * mDistance / mRealDistance);
	                mDx = velocity.x / mRealDistance;
	                mDy = velocity.y / mRealDistance;
	                long	ulBgTime = 0;
	                // Speeds under 1000 do not animate; the speed is fixed in the loop, so it ends
	                // only when the distance runs out or a new touch moves the detector out of
	                // idle.
	                while (mRealDistance>=1000)
	                {
		                if(mCustomGestureDetector.GetModeAction() == HPCustomGestureDetector.ACTION_NONE && mDistance > 0){
		                	ulBgTime = System.currentTimeMillis();
							// Each frame aims the center at a point opposite the velocity
							// direction from the screen center, a shrinking distance away.
							screenPoint.x = (short) (mScreenCenterPoint.x - mDistance * mDx);
							screenPoint.y = (short) (mScreenCenterPoint.y - mDistance * mDy);
				            if (mDistance >= 2 * mAddDistance) {
				                mDistance -= mAddDistance;
				            } else {
				                mDistance -= 3;
				            }
							HPMapSetCenterTask	setcentertask = new HPMapSetCenterTask();
							setcentertask.winPoint = screenPoint;
							setcentertask.cursorMode = 1;
							// Clearing first keeps only the newest frame queued, so a slow map
							// skips stale frames instead of collecting them.
							HPMapTaskQueue.clearMapTask();
							HPMapTaskQueue.addMapTask(setcentertask);
							updateMap(true);
				            
		                    ulBgTime = System.currentTimeMillis() - ulBgTime;
		                    // Frames are padded to at least 40 ms.
		                    if (ulBgTime < mTimeout) {
		                        try {
		                            Thread.sleep(mTimeout - ulBgTime);
		                        } catch (Exception e) {}
		                    }
		                }else{
							HPMapTaskQueue.clearMapTask();
		                	break;
		                }
	                }
	                
					// Panning stop is sent after the loop whether it ran out or was interrupted.
					movingFlag = false;
					HPMapEvent mMapEvent = mMapGvp.getMapEvent();
					if(mMapEvent!= null){
						if(mMapEvent.getOnPanningStopListener() != null){
							mMapEvent.getOnPanningStopListener().OnPanningStop();
						}
					}
				}
            	break;
			case ONPANEVENT:
				HPVector2D movePoint = (HPVector2D)msg.obj;
    			// Cursor mode 1: the world point under the finger at down is paired with the
    			// finger's current window point and the current screen center.
    			if(movePoint != null && mMapGvp.getMapView().getCursorMode() == 1){
					HPMapSetCenterTask	setcentertask = new HPMapSetCenterTask();
					HPPoint				screenPoint = new HPPoint();
					HPWPoint 			worldPoint = new HPWPoint();
					
					screenPoint.setXY(movePoint.x, movePoint.y);
					
					worldPoint.x = mDownWorldPoint.x;
					worldPoint.y = mDownWorldPoint.y;

					// For view type 1 the move is a step, so steps still pending in queued
					// set-center tasks are added in before the queue is cleared, keeping them from
					// being lost.
					if(HPMapView.mMapViewType == 1){
						try {
							for (int i = 0; i < HPMapTaskQueue.getTaskCount(); i++) {
								HPMapTask.HPMapTaskInterface mMapTask = HPMapTaskQueue.getMapTask(i);
								if (mMapTask != null
										&& mMapTask.getMapTaskType() == 1) {
									HPMapSetCenterTask mCenterTask = (HPMapSetCenterTask) mMapTask;
									screenPoint.setXY(screenPoint.x
											+ mCenterTask.winPoint.x, screenPoint.y
											+ mCenterTask.winPoint.y);
								}
							}
						} catch (Exception e) {}
					}
					
					setcentertask.winPoint = screenPoint;
					setcentertask.worldPoint = worldPoint;
					setcentertask.screenWinCenter = mScreenCenterPoint;
					setcentertask.cursorMode = 1;
					HPMapTaskQueue.clearMapTask();
					HPMapTaskQueue.addMapTask(setcentertask);
					
					updateMap(true);
				}
				else{
					// Other cursor modes: a finger 10 pixels away from where the down world point
					// now shows switches cursor mode 0 to 1, keeps the center and forces the
					// screen center to be recomputed.
					HPPoint lPoint = new HPPoint();
					mMapGvp.getMapProjection().worldToWin(mDownWorldPoint, lPoint);
					if(movePoint != null && (Math.abs(movePoint.x-lPoint.x)>=10 || Math.abs(movePoint.y-lPoint.y)>=10)
						&& mMapGvp.getMapView().getCursorMode() == 0){
						mMapGvp.getMapView().setCursorMode(1);
						
						HPWPoint wPoint = new HPWPoint();
						mMapGvp.getMapView().getCenter(0, wPoint);
						mMapGvp.getMapView().setCenter(1, wPoint);
						mScreenCenterPoint.setXY(0,0);
						
						changeMapCursorMode();
					}
				}
				break;
			case ONPINCHEVENT:				
				// arg1 0 is a live update, 1 the pinch end.
				if (msg.arg1 == 0)
				{
					Bundle bundle = (Bundle)msg.obj;

					if(bundle != null){
						float degrees = bundle.getFloat("degrees");
						float scaleX = bundle.getFloat("scaleX");
						float scaleY = bundle.getFloat("scaleY");							
	                    // Example: a scale value of 1000 at pinch begin and fingers spread to 2x
	                    // give a begin scale of 500; a task is sent only when the scale moved over
	                    // 0.05 since the last one.
	                    float  scale = Math.max(scaleX, scaleY);						
	                    // View mode 0 scales only; degrees are ignored.
	                    if (mMapGvp.getMapView().getViewMode() == 0){
							int	lValue = 0;
							lValue = (int)(mScaleValue / scale);
							if((Math.abs(mLastScale-scale) > 0.05)){
								mLastScale = scale;								
								HPMapStepLessScaleTask mStepLessScaleTask = new HPMapStepLessScaleTask();
								mStepLessScaleTask.bChangeDiction = false;
								mStepLessScaleTask.mBeginScale = lValue;
								mStepLessScaleTask.mScale = scale;
								
								HPMapTaskQueue.clearMapTask();
								HPMapTaskQueue.addMapTask(mStepLessScaleTask);
								
								updateMap(true);
								changeMapScale();
							}
	                    }
	                    else
	                    {
						    int	lValue = 0;

						    lValue = (int)(mScaleValue / scale);
						    float increaseDegree = 1f;
						    // Turn since the last task; the first rotation needs
						    // mBeginRotateDegree of it, later ones one degree. With 10, a turn to
						    // 4 only scales, a turn to 12 clears the first-time flag and changes
						    // direction. A scale task while unrotated records a positive angle,
						    // which the threshold then counts from.
						    float realDegree = Math.abs(mLastDegrees - degrees);
						    
						    if (bFirstTimeToRotate){
						    	increaseDegree = mBeginRotateDegree;//第一转动的时候要求多大角度才转。
						    }
						    if(bFirstTimeToRotate && degrees != 0 && realDegree >= mBeginRotateDegree)
						    {//3D时，转地图时，要够起始角度才会真正转
						    	bFirstTimeToRotate = false;
						    }

						    if((degrees != 0 && realDegree >= increaseDegree) || (Math.abs(mLastScale-scale) > 0.05))
						    {
								HPMapStepLessScaleTask mStepLessScaleTask = new HPMapStepLessScaleTask();
								//当第一次转角相加为为0时，要考虑是否刚好已经转到起始角度了。
								if(bFirstTimeToRotate && mLastDegrees == 0 && degrees>0){
									mLastDegrees = degrees;
								}
								else if(!bFirstTimeToRotate){
									mLastDegrees = degrees;								
								}
								HPMapUserSettings	userSetting = new HPMapUserSettings();
								// directionChange turns the begin direction plus
								// the gesture angle into a change from the current direction. A
								// begin of 90, a gesture of 15 and a current 100 give 5.
								int directionChange = (int)(mBeginDirection+degrees);
								mMapGvp.getMapView().getUserSettings(userSetting);
								directionChange -= userSetting.b9Direction;
								mLastScale = scale;
								mStepLessScaleTask.mBeginScale = lValue;
								mStepLessScaleTask.mScale = scale;
								// Direction is applied only once the first rotation threshold has
								// been passed.
								mStepLessScaleTask.bChangeDiction = !bFirstTimeToRotate;
								mStepLessScaleTask.mBeginDirection = directionChange;
								HPMapTaskQueue.clearMapTask();
								HPMapTaskQueue.addMapTask(mStepLessScaleTask);

								updateMap(true);
								changeMapScale();
						    }								    
	                    }
					}
				}
				else if (msg.arg1==1)
				{
					Bundle bundle = (Bundle)msg.obj;
					
					boolean bHandled = false;
					
					if(bundle != null){
						float scaleX = bundle.getFloat("scaleX");
						// One zoom step in if the fingers ended wider than they started, otherwise
						// one step out.
						if(scaleX > 1){
							mMapGvp.getMapControl().smoothZoomIn(1, 10);
						}
						else{
							mMapGvp.getMapControl().smoothZoomOut(1, 10);
						}
						if(mOnGestureRecognizeListener != null){
							bHandled |= mOnGestureRecognizeListener.onPinchEventEnd();
						}					
						// Unless the listener takes the end, the pinch state is cleared so the
						// next pinch starts from fresh snapshots.
						if(!bHandled){
							mScaleValue = 0;
							mLastDegrees = 0;
							bFirstTimeToRotate = true;
							mLastScale = 0;
							mBeginDirection = 0;
							mMultiMoveTime = mMultiDownTime = 0;
							
							mDownPoint1.set(0, 0);
							mDownPoint2.set(0, 0);
							
							HPMapTaskQueue.clearMapTask();
							updateMap(true);
							changeMapScale();
						}
					}
				}
				break;
			case ONZOOMEVENT:
				// arg1 0 comes from a two-finger tap, 1 from a double tap.
				if(msg.arg1 == 0){
					mMapGvp.getMapControl().smoothZoomOut(1, 0);
				}
				else if(msg.arg1 == 1){
					mMapGvp.getMapControl().smoothZoomIn(1, 0);
				}
				changeMapScale();
				break;
            }
        }
    }
    
    /**
     * Hosts the event thread: prepare binds a looper to it, the handler created next attaches to
     * that looper, and loop then dispatches posted messages on this thread.
     */
    public class EventRunable implements Runnable {  
        public EventHandler handler;  
        /**
         * Null until run has created the handler on the event thread.
         */
        EventHandler getHandler(){
            return handler;  
        }  
      
        @Override  
        public void run() {  
            Looper.prepare();  
            handler = new EventHandler();  
            Looper.loop();  
        }
    }
}

// Stand-in for the navigation engine's gesture maths: spacing, angle and midpoint of the first two
// pointers of a touch event.
package hmi.packages;

import android.graphics.PointF;
import android.view.MotionEvent;

public class HPGestureCommon {

	public static float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float getDegrees(MotionEvent event) {
		double dx = event.getX(0) - event.getX(1);
		double dy = event.getY(0) - event.getY(1);
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	public static void getMidPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}
}

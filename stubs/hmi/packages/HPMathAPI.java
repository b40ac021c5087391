// Stand-in for the native navigation engine's maths API: great-circle distance between world
// points (units 1/3,600,000 degree).
package hmi.packages;

public class HPMathAPI {

	public double getLengthByMeter(int x1, int y1, int x2, int y2) {
		return HPRouteData.distance(x1, y1, x2, y2);
	}
}

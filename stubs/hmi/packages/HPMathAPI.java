// Stand-in for the native navigation engine's maths API: great-circle distance between world
// points (units 1/3,600,000 degree).
package hmi.packages;

public class HPMathAPI {
	private static final double EARTH_RADIUS = 6371008.8;
	private static final double UNITS_PER_DEGREE = 3600000.0;

	public double getLengthByMeter(int x1, int y1, int x2, int y2) {
		double lat1 = Math.toRadians(y1 / UNITS_PER_DEGREE);
		double lat2 = Math.toRadians(y2 / UNITS_PER_DEGREE);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((x2 - (double) x1) / UNITS_PER_DEGREE);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}

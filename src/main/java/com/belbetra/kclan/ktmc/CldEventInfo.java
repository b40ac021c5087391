package com.belbetra.kclan.ktmc;

/**
 * A road condition event. Source 0 is a user report; Type 0 point, 1 line; StartTime in UTC seconds;
 * x, y where it is, in world units (1/3,600,000 degree).
 */
public class CldEventInfo {
	public int Source;
	public int Type;
	public int Reason;
	public int Property;
	public int Level;
	public long StartTime;
	public long x;
	public long y;
	public CldEventDesc eventDesc = new CldEventDesc();

	/**
	 * Where the event starts and ends, and its length in metres.
	 */
	public static class CldEventDesc {
		public String StartDesc;
		public String EndDesc;
		public int Distance;
	}
}

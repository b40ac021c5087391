// Stand-in for the native navigation engine's common data types (out-parameter holders, points,
// rectangles). World points are in 1/3,600,000 degree; screen points in pixels.
package hmi.packages;

public class HPDefine {

	public static class HPLong {
		private long mData;

		public long getData() {
			return mData;
		}

		public void setData(long data) {
			mData = data;
		}
	}

	public static class HPLongResult {
		private int mData;
		int mErrorCode;

		public int getData() {
			return mData;
		}

		public void setData(int data) {
			mData = data;
		}

		public int getErrorCode() {
			return mErrorCode;
		}
	}

	public static class HPIntResult {
		private int mData;

		public int getData() {
			return mData;
		}

		public void setData(int data) {
			mData = data;
		}
	}

	public static class HPLongArrayResult {
		int[] mArrayList;

		public void setArrayList(int[] arrayList) {
			mArrayList = arrayList;
		}
	}

	public static class HPStringResult {
		private String mArrayList;

		public void setArrayList(String arrayList) {
			mArrayList = arrayList;
		}

		public String getArrayList() {
			return mArrayList;
		}
	}

	public static class HPString {
		String mData;

		public String getData() {
			return mData;
		}
	}

	/** Screen point in pixels. */
	public static class HPPoint {
		public short x;
		public short y;

		public void setXY(float x, float y) {
			this.x = (short) x;
			this.y = (short) y;
		}
	}

	/** World point: x = longitude, y = latitude, in 1/3,600,000 degree. */
	public static class HPWPoint {
		public long x;
		public long y;
	}

	public static class HPLPoint {
		public long x;
		public long y;
	}

	public static class HPIRect {
		public short left;
		public short top;
		public short right;
		public short bottom;
	}

	public static class HPLRect {
		public long left;
		public long top;
		public long right;
		public long bottom;
	}

	/** Memory block handed out by HPOSEXAPI.malloc. */
	public static class HPPointer {
		byte[] mBuffer;
	}

	public static class HPSysTime {
		public int Year;
		public int Month;
		public int DayOfWeek;
		public int Day;
		public int Hour;
		public int Minute;
		public int Second;
	}
}

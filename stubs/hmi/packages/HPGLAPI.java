// Stand-in for the native navigation engine's GL control API; it keeps the parameters it is given.
package hmi.packages;

public class HPGLAPI {
	private final HPGLControlParams mControlParams = new HPGLControlParams();
	private final HPGlSugRouteOverPassJVParams mOverPassParams = new HPGlSugRouteOverPassJVParams();

	public static class HPGLControlParams {
		private final HPOSALDefine.CNV_GL_NODISLAYERID mNoDisLayer = new HPOSALDefine.CNV_GL_NODISLAYERID();
		private int mSugWidthRate;
		private HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR mBPColor;

		public HPOSALDefine.CNV_GL_NODISLAYERID getNoDisLayer() {
			return mNoDisLayer;
		}

		public void setSugWidthRate(int rate) {
			mSugWidthRate = rate;
		}

		public void settBPColor(HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR color) {
			mBPColor = color;
		}
	}

	public static class HPGlSugRouteOverPassJVParams {
		public String sDataVersion;
		private short[] mLookDownAngle;

		public void setLookDownAngle(short[] angle) {
			mLookDownAngle = angle;
		}
	}

	public synchronized int setContrlParam(HPGLControlParams params, long mask) {
		HPStructs.copy(params, mControlParams);
		return 0;
	}

	public synchronized int getSugRouteOverpassJVParams(HPGlSugRouteOverPassJVParams params) {
		HPStructs.copy(mOverPassParams, params);
		return 0;
	}

	public synchronized int setSugRouteOverpassJVParams(HPGlSugRouteOverPassJVParams params) {
		HPStructs.copy(params, mOverPassParams);
		return 0;
	}
}

// Stand-in for the native navigation engine's GL control API; it keeps the parameters it is given,
// each part only when its mask bit is set.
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

		public HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR gettBPColor() {
			return mBPColor;
		}

		public int getSugWidthRate() {
			return mSugWidthRate;
		}
	}

	public static class HPGlSugRouteOverPassJVParams {
		public String sDataVersion;
		private short[] mLookDownAngle;

		public void setLookDownAngle(short[] angle) {
			mLookDownAngle = angle;
		}
	}

	/** Mask bits: 0x1 the layers not drawn, 0x800000 the building colours, any other the route width. */
	public synchronized int setContrlParam(HPGLControlParams params, long mask) {
		if ((mask & 0x1) != 0) {
			HPStructs.copy(params.mNoDisLayer, mControlParams.mNoDisLayer);
		}
		if ((mask & 0x800000) != 0) {
			mControlParams.mBPColor = params.mBPColor;
		}
		if ((mask & ~0x800001L) != 0) {
			mControlParams.mSugWidthRate = params.mSugWidthRate;
		}
		return 0;
	}

	public synchronized int getContrlParam(HPGLControlParams params) {
		HPStructs.copy(mControlParams, params);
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

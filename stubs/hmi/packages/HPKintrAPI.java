// Stand-in for the native navigation engine's online client (kintr): it takes the ids, token,
// domains and flags it is given (nothing reads them back) and reports transfers to the statistics
// listener while it is initialised.
package hmi.packages;

public class HPKintrAPI {
	private static boolean sInited;
	private static HPKintrStatistListener sStatistListener;

	public interface HPKintrStatistListener {
		void onStatistRecall(int eType, int ulDownloadSize, int ulElapsedTime);
	}

	public static class HPKINTRROUTESRCHTYPE {
		public static final int enumRouteSrchType_Normal = 0;
		public static final int enumRouteSrchType_ToGuest = 1;
	}

	public static int init(long kuid, long duid, int appType) {
		return init(kuid, duid, appType, false);
	}

	public static synchronized int init(long kuid, long duid, int appType, boolean flag) {
		sInited = true;
		return 0;
	}

	public static synchronized void uninit() {
		sInited = false;
	}

	public static void setAuthentToken(String token) {
	}

	public static void setDomain(String navi, String tmc) {
	}

	public static void setDomain(String navi, String tmc, String open) {
	}

	public static void setInvalidNetWork(int invalid) {
	}

	public static void setStatistListener(HPKintrStatistListener listener) {
		sStatistListener = listener;
	}

	/** The online client reports each finished transfer (bytes, elapsed ms) to the statistics listener. */
	public static void onTransferDone(int eType, int bytes, int elapsedMs) {
		HPKintrStatistListener listener = sStatistListener;
		if (sInited && listener != null) {
			listener.onStatistRecall(eType, bytes, elapsedMs);
		}
	}

	public static int setRouteSrchType(int type) {
		return 0;
	}

	public static int setUserInfo(int type, long id) {
		return 0;
	}
}

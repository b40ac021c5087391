// Stand-in for the native kclan client environment (JNI): it takes the callback, tokens, protocol
// configuration, session and log file it is given; nothing reads them back.
package com.belbetra.kclan.env;

public class CldKclanEnv {
	private static CldKclanEnv sInstance;

	public static synchronized CldKclanEnv getInstanc() {
		if (sInstance == null) {
			sInstance = new CldKclanEnv();
		}
		return sInstance;
	}

	public void setCallBack(ICldKclanCallBack callBack) {
	}

	public void initBaseEnv() {
	}

	public void SetAuthentToken(String token) {
	}

	public void initProtocol(CldProtocolCfg cfg) {
	}

	public void setSession(CldSession session) {
	}

	public void setLogFile(String path, int maxSize) {
	}
}

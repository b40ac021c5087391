// Stand-in for the native kclan client environment (JNI): it keeps the callback, tokens, protocol
// configuration, session and log file it is given.
package com.belbetra.kclan.env;

public class CldKclanEnv {
	private static CldKclanEnv sInstance;
	private ICldKclanCallBack mCallBack;
	private boolean mBaseEnvInited;
	private String mAuthentToken;
	private CldProtocolCfg mProtocolCfg;
	private CldSession mSession;
	private String mLogFile;
	private int mLogFileSize;

	public static synchronized CldKclanEnv getInstanc() {
		if (sInstance == null) {
			sInstance = new CldKclanEnv();
		}
		return sInstance;
	}

	public void setCallBack(ICldKclanCallBack callBack) {
		mCallBack = callBack;
	}

	public void initBaseEnv() {
		mBaseEnvInited = true;
	}

	public void SetAuthentToken(String token) {
		mAuthentToken = token;
	}

	public void initProtocol(CldProtocolCfg cfg) {
		mProtocolCfg = cfg;
	}

	public void setSession(CldSession session) {
		mSession = session;
	}

	public void setLogFile(String path, int maxSize) {
		mLogFile = path;
		mLogFileSize = maxSize;
	}
}

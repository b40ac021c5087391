// Stand-in for the native navigation engine's OS extension: data packs, manifest, engine-to-app
// messages, memory blocks and image helpers.
package hmi.packages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HPOSEXAPI {
	private final List<String> mPacks = new ArrayList<String>();
	private String mExecutePath;
	private HPOSEXMessageInterface mMessager;

	/** Engine-to-app messages (ids from 1024 up). */
	public interface HPOSEXMessageInterface {
		int onTransferMessage(Object hWnd, int msgId, int param1, int param2);
	}

	public synchronized int addPack(String path) {
		mPacks.add(path);
		return 0;
	}

	/** The packs added since the engine started, in order. */
	public synchronized List<String> getPacks() {
		return new ArrayList<String>(mPacks);
	}

	/** The engine starts with no pack. */
	public synchronized void removeAllPacks() {
		mPacks.clear();
	}

	/** The loaded base pack's version (nvdd_p-1m_NVM2507.ndz gives NVM1000250700001); without one, 2506. */
	public synchronized int getManifestGetInfo(HPOSALDefine.HPManifestInfo info) {
		String ver = "NVM2506";
		for (String pack : mPacks) {
			String name = new File(pack).getName();
			if (name.startsWith("nvdd_p-1m_")) {
				ver = name.substring(10, 17);
			}
		}
		info.strMapVersion2 = ver.substring(0, 3) + "1000" + ver.substring(3) + "00001";
		info.strISBN = "ISBN 000-0-00000-000-0";
		info.strCheckVersion = "0001";
		info.strProduction = "NV";
		info.strPublish = "NV";
		return 0;
	}

	public void setExecutePath(String path) {
		mExecutePath = path;
	}

	public String getExecutePath() {
		return mExecutePath;
	}

	public void setFileApi(int fileApi) {
	}

	public void setFontPath(String path) {
	}

	public void setMagicCode(String code) {
	}

	public void setFreetypeMapTable(int[] table) {
	}

	/** Messages go to messager; nothing is sent synchronously. */
	public void setMsgApi(HPOSEXMessageInterface messager, HPOSEXMessageInterface syncMessager) {
		mMessager = messager;
	}

	/** Posts an engine message to the app, as the engine's modules do (ids from 1024 up). */
	public int sendMessage(int msgId, int param1, int param2) {
		HPOSEXMessageInterface messager = mMessager;
		return messager == null ? -1 : messager.onTransferMessage(null, msgId, param1, param2);
	}

	public HPDefine.HPPointer malloc(int size) {
		HPDefine.HPPointer p = new HPDefine.HPPointer();
		p.mBuffer = new byte[size];
		return p;
	}

	public int free(HPDefine.HPPointer p) {
		if (p != null) {
			p.mBuffer = null;
		}
		return 0;
	}

	public int scaleJPEGJV(byte[] jpeg, int jpegBytes, byte[] rgb565, int destW, int destH,
			HPDefine.HPIntResult outWidth, HPDefine.HPIntResult outHeight, int p1, int p2, int p3,
			int p4, int p5, int p6, int p7, int p8) {
		return -1;
	}

	public int day2NightJV(byte[] rgb565, int width, int height, int p1, int p2, int p3, int p4,
			int p5, int p6) {
		return -1;
	}

	public int scaleRGB565JV(byte[] src, int srcW, int srcH, byte[] dest, int destW, int destH,
			int filterColor) {
		return -1;
	}
}

// Stand-in for the vendor's app center: answers the app's upgrade request with the newest version of
// data/appcenter.json kept for the custom and plan codes sent, when it is newer than the version code sent.
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppCenterService implements StubServer.Service {

	static final class Release {
		int customcode, plancode, vercode;
		String vername, url, desc;
		long size;
	}

	private static final Gson GSON = new Gson();

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		if (!request.path.equals("/appcenter/getupgrade")) {
			return null;
		}
		int customCode = Integer.parseInt(request.param("customcode"));
		int planCode = Integer.parseInt(request.param("plancode"));
		int verCode = Integer.parseInt(request.param("vercode"));
		Release newest = null;
		for (Release r : GSON.fromJson(StubServer.data("appcenter.json"), Release[].class)) {
			if (r.customcode == customCode && r.plancode == planCode && r.vercode > verCode
					&& (newest == null || r.vercode > newest.vercode)) {
				newest = r;
			}
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		if (newest != null) {
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("vercode", newest.vercode);
			data.put("vername", newest.vername);
			data.put("url", request.base + newest.url);
			data.put("size", newest.size);
			data.put("desc", newest.desc);
			reply.put("data", data);
		}
		return StubServer.json(reply);
	}
}

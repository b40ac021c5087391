// Stand-in for the vendor's config service (kconfig): answers the SDK's config request with the
// domain table, every entry pointing back at this server, and the other config items of data/config.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConfigService implements StubServer.Service {

	private static final int CONFIG_DOMAIN = 1;
	private static final int DOMAIN_COUNT = 35;

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		if (!request.path.equals("/kconfig/getconfig")) {
			return null;
		}
		Map<String, String> domains = new LinkedHashMap<String, String>();
		for (int i = 0; i < DOMAIN_COUNT; i++) {
			domains.put(String.valueOf(i), request.base);
		}
		Map<String, Object> domainItem = new LinkedHashMap<String, Object>();
		domainItem.put("classtype", CONFIG_DOMAIN);
		domainItem.put("data", domains);
		List<Object> items = new ArrayList<Object>();
		items.add(domainItem);
		items.addAll(new Gson().<List<Object>>fromJson(StubServer.data("config.json"),
				new TypeToken<List<Object>>() {
				}.getType()));
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("item", items);
		return StubServer.json(reply);
	}
}

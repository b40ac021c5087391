// Stand-in for the vendor's public service of district truck restrictions: the text data/distlimit.txt
// holds for the district asked; no data for a district it does not hold.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class LimitService implements StubServer.Service {

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		if (!request.path.equals("/kpub/getdistlimit")) {
			return null;
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		String district = request.param("districtid");
		for (String line : StubServer.data("distlimit.txt").split("\n")) {
			String[] f = line.split("\\|", 2);
			if (!line.startsWith("#") && f.length == 2 && f[0].equals(district)) {
				Map<String, Object> data = new LinkedHashMap<String, Object>();
				data.put("districtid", Integer.parseInt(district));
				data.put("limitinfo", f[1].trim());
				reply.put("data", data);
			}
		}
		return StubServer.json(reply);
	}
}

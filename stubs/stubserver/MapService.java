// Stand-in for the vendor's map data service: the current map and symbol versions (data/mapver.json)
// and the traffic data version; under /data/<version>/ the offline map list MDMAPLST.CLD (made from
// data/maplist.txt), the district packs it names and the files of data/maps/ (symbol pack).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MapService implements StubServer.Service {

	private static final Pattern PACK = Pattern.compile("nvdd_p(-?\\d+)m_(\\w{7})\\.ndz");

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		Map<String, Object> ver = new Gson().fromJson(StubServer.data("mapver.json"),
				new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType());
		Map<String, Object> reply = StubServer.reply(0, "ok");
		if (request.path.equals("/kpub/getmapver")) {
			Map<String, Object> data = new LinkedHashMap<String, Object>(ver);
			data.remove("krtiver");
			data.put("symbolMd5", StubServer.md5(symbol(symbolDir((String) ver.get("symbolVer")))));
			reply.put("data", data);
			return StubServer.json(reply);
		}
		if (request.path.equals("/kpub/getkrtiver")) {
			reply.put("ver", ver.get("krtiver"));
			return StubServer.json(reply);
		}
		String[] p = request.path.split("/");
		if (p.length != 4 || !p[1].equals("data")) {
			return null;
		}
		String mapVer = (String) ver.get("ver");
		String shortVer = mapVer.substring(0, 3) + mapVer.substring(7, 11);
		if (p[2].equalsIgnoreCase(shortVer)) {
			if (p[3].equals("MDMAPLST.CLD")) {
				return mapList(request.base + "data/", mapVer, shortVer);
			}
			Matcher m = PACK.matcher(p[3]);
			if (m.matches() && m.group(2).equals(shortVer)) {
				return pack(p[3], m.group(1).equals("-1") ? "0" : m.group(1));
			}
		}
		if (p[2].equals(symbolDir((String) ver.get("symbolVer"))) && p[3].equals("symbol.ndz")) {
			return symbol(p[2]);
		}
		return null;
	}

	/** "S2507,000" (version, flag) is kept under maps/S2507/. */
	private static String symbolDir(String symbolVer) {
		String v = symbolVer.replace(",", "");
		return v.substring(0, v.length() - 3);
	}

	private static byte[] symbol(String dir) throws IOException {
		return StubServer.data("maps/" + dir + "/symbol.ndz").getBytes(StandardCharsets.UTF_8);
	}

	/** "MAPLST|version|pack root|count", then "no|parent|name|file:size" per district. */
	private static byte[] mapList(String root, String mapVer, String shortVer) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String[] d : StubServer.rows("maplist.txt")) {
			String no = d[0].equals("0") ? "-1" : d[0];
			long size = Long.parseLong(d[3]) * 1024;
			lines.add(d[0] + "|" + d[1] + "|" + d[2] + "|"
					+ (size > 0 ? "nvdd_p" + no + "m_" + shortVer + ".ndz:" + size : ""));
		}
		StringBuilder sb = new StringBuilder("MAPLST|" + mapVer + "|" + root + "|" + lines.size() + "\n");
		for (String line : lines) {
			sb.append(line).append('\n');
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The district's pack: its name repeated to the size of the list. */
	private static byte[] pack(String name, String no) throws IOException {
		for (String[] d : StubServer.rows("maplist.txt")) {
			long size = Long.parseLong(d[3]) * 1024;
			if (d[0].equals(no) && size > 0) {
				byte[] line = (name + "\n").getBytes(StandardCharsets.UTF_8);
				byte[] data = new byte[(int) size];
				for (int i = 0; i < data.length; i++) {
					data[i] = line[i % line.length];
				}
				return data;
			}
		}
		return null;
	}
}

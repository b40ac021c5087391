// Stand-in for the vendor's search servers (search, geo, rgeo, suggest, hotquery): answers from the POI
// and district tables of the engine stand-in (hmi/packages/pois.txt, districts.txt) and data/buslines.txt.
// Requests are "param=<json>&ak=<key>", the JSON not form-encoded; points on the wire are micro-degrees.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SearchService implements StubServer.Service {

	/** A K code numbers cells of 36 engine units (1/100000 degree) from 70 E, 0 N: 9 of these characters. */
	private static final String KCODE_CHARS = "0123456789abcdefghijkmnpqrstuvwxyz";
	private static final Pattern ROAD_NUMBER = Pattern.compile("(.+?)(\\d+号)?");

	/** A POI or bus line: x, y in micro-degrees. */
	private static final class Place {
		String id, name, category, area, address;
		int district, x, y;
	}

	private static final class District {
		int id, parent;
		String name;
		int[] box; // west, south, east, north in micro-degrees; null above the leaves
	}

	private static final Map<Integer, District> DISTRICTS = new LinkedHashMap<Integer, District>();
	private static final List<Place> POIS = new ArrayList<Place>();
	private static final List<Place> LINES = new ArrayList<Place>();
	static {
		try {
			for (String[] d : StubServer.rows("/hmi/packages/districts.txt")) {
				District dist = new District();
				dist.id = Integer.parseInt(d[0]);
				dist.parent = Integer.parseInt(d[1]);
				dist.name = d[2];
				if (!d[3].isEmpty()) {
					dist.box = new int[4];
					String[] b = d[3].split(",");
					for (int i = 0; i < 4; i++) {
						dist.box[i] = micro(b[i]);
					}
				}
				DISTRICTS.put(dist.id, dist);
			}
			for (String[] p : StubServer.rows("/hmi/packages/pois.txt")) {
				Place poi = place(p[0], p[1], Integer.parseInt(p[3]), p[6]);
				poi.category = p[2];
				poi.area = p[4];
				poi.address = p[5];
				POIS.add(poi);
			}
			for (String[] l : StubServer.rows("buslines.txt")) {
				Place line = place(l[0], l[1], Integer.parseInt(l[2]), l[5]);
				line.address = l[3] + "-" + l[4];
				LINES.add(line);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		String body = request.bodyText();
		int ak = body.lastIndexOf("&ak=");
		if (!body.startsWith("param=") || ak < 0) {
			return StubServer.json(StubServer.reply(100, "bad request"));
		}
		JsonObject q = JsonParser.parseString(body.substring("param=".length(), ak)).getAsJsonObject();
		switch (request.path) {
		case "/search":
			return StubServer.json(search(q));
		case "/geo":
			return StubServer.json(geo(q));
		case "/rgeo":
			return StubServer.json(rgeo(q));
		case "/suggest":
			return StubServer.json(suggest(q));
		case "/hotquery":
			return StubServer.json(hotQuery(q));
		default:
			return null;
		}
	}

	private Map<String, Object> search(JsonObject q) {
		String db = str(q, "db");
		String type = str(q, "query_type");
		String keyword = str(q, "keyword");
		int[] center = point(q.get("center"));
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("type", "RESULT_SEARCH");
		if ("ID_QUERY".equals(type)) {
			for (Place p : "busline".equals(db) ? LINES : POIS) {
				if (p.id.equals(keyword)) {
					reply.put("count", 1);
					reply.put("pois", Arrays.asList(spec(p, null)));
					return reply;
				}
			}
			return StubServer.reply(404, "no poi " + keyword);
		}
		int[] kcode = kcode(keyword);
		if ("poi".equals(db) && "BASIC_QUERY".equals(type) && kcode != null) {
			reply.put("type", "RESULT_RGEO");
			reply.put("count", 1);
			reply.put("rgeo", rgeoItem(kcode[0], kcode[1], 10));
			return reply;
		}
		Set<String> categories = str(q, "category").isEmpty() ? null
				: new LinkedHashSet<String>(Arrays.asList(str(q, "category").split("\\|")));
		List<int[]> shape = shape(q.get("shape"));
		int range = num(q, "range");
		final Map<Place, Double> order = new LinkedHashMap<Place, Double>();
		for (Place p : "bus".equals(db) ? LINES : POIS) {
			if (!keyword.isEmpty() && !p.name.contains(keyword) && !keyword.equals(p.category)
					|| categories != null && !categories.contains(p.category)
					|| !inArea(p, str(q, "city"), q.get("bounds"))) {
				continue;
			}
			double rank = order.size();
			if ("POLYGON_QUERY".equals(type)) {
				if (!inPolygon(p, shape)) {
					continue;
				}
			} else if ("AROUND_QUERY".equals(type)) {
				rank = center == null ? Double.MAX_VALUE : metres(p.x, p.y, center[0], center[1]);
				if (rank > (range > 0 ? range : 3000)) {
					continue;
				}
			} else if ("LINE_BUFFER_QUERY".equals(type)) {
				double[] onLine = alongLine(p, shape);
				if (onLine[0] > (range > 0 ? range : 500)) {
					continue;
				}
				rank = onLine[1];
			}
			order.put(p, rank);
		}
		List<Place> hits = new ArrayList<Place>(order.keySet());
		hits.sort(Comparator.comparingDouble(order::get));
		reply.put("count", hits.size());
		reply.put("pois", page(hits, num(q, "start"), num(q, "count"), center));
		if ("poi".equals(db) && !bool(q, "no_filter_menu") && !hits.isEmpty()) {
			reply.put("filter_menu", categoryMenu(hits));
		}
		return reply;
	}

	/** Menu of the categories found: one leaf a category, its params the pair that selects it. */
	private static Map<String, Object> categoryMenu(List<Place> hits) {
		List<Object> items = new ArrayList<Object>();
		for (String category : categoriesOf(hits)) {
			Map<String, Object> pair = new LinkedHashMap<String, Object>();
			pair.put("key", "category");
			pair.put("value", category);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("params", Arrays.asList(pair));
			items.add(item);
		}
		Map<String, Object> categoryMenu = new LinkedHashMap<String, Object>();
		categoryMenu.put("sub_menus", items);
		Map<String, Object> menu = new LinkedHashMap<String, Object>();
		menu.put("sub_menus", Arrays.asList(categoryMenu));
		return menu;
	}

	private Map<String, Object> geo(JsonObject q) {
		String address = str(q, "address");
		String city = str(q, "city");
		List<Object> results = new ArrayList<Object>();
		if (!bool(q, "restricted")) {
			District found = null;
			for (District d : DISTRICTS.values()) {
				if (!address.isEmpty() && d.name.startsWith(address) && (found == null || depth(d) > depth(found))) {
					found = d;
				}
			}
			if (found != null) {
				results.add(districtItem(found));
			}
		} else {
			for (Place p : POIS) {
				if ((address.contains(p.name) || p.name.contains(address) || address.endsWith(p.address))
						&& inArea(p, city, null)) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("p", xy(p.x, p.y));
					item.put("pcd", pcd(p.district));
					results.add(item);
				}
			}
			District found = null;
			for (District d : DISTRICTS.values()) {
				if (results.isEmpty() && address.contains(d.name) && (city.isEmpty() || inCity(d.id, city))
						&& (found == null || depth(d) > depth(found))) {
					found = d;
				}
			}
			if (found != null) {
				Map<String, Object> item = districtItem(found);
				item.remove("shapes");
				results.add(item);
			}
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("results", results);
		return reply;
	}

	/** A district: centre of its box, pcd, and the box of each district below it as a shape. */
	private static Map<String, Object> districtItem(District d) {
		int[] all = null;
		List<Object> shapes = new ArrayList<Object>();
		for (District leaf : DISTRICTS.values()) {
			if (leaf.box != null && inCity(leaf.id, String.valueOf(d.id))) {
				int[] b = leaf.box;
				all = all == null ? b.clone()
						: new int[] { Math.min(all[0], b[0]), Math.min(all[1], b[1]), Math.max(all[2], b[2]),
								Math.max(all[3], b[3]) };
				Map<String, Object> shape = new LinkedHashMap<String, Object>();
				shape.put("base", xy(b[0], b[1]));
				shape.put("x_diff", new int[] { b[2] - b[0], 0, b[0] - b[2] });
				shape.put("y_diff", new int[] { 0, b[3] - b[1], 0 });
				shapes.add(shape);
			}
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		if (all != null) {
			item.put("p", xy((all[0] + all[2]) / 2, (all[1] + all[3]) / 2));
		}
		item.put("pcd", pcd(d.id));
		item.put("shapes", shapes);
		return item;
	}

	private Map<String, Object> rgeo(JsonObject q) {
		JsonArray points = q.has("p") ? q.getAsJsonArray("p") : new JsonArray();
		int[] p = points.size() > 0 ? point(points.get(0)) : null;
		List<Object> results = new ArrayList<Object>();
		if (p != null && leafAt(p[0], p[1]) != null) {
			results.add(rgeoItem(p[0], p[1], num(q, "pn")));
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("results", results);
		return reply;
	}

	/** Address of a point: its district, the road and number of the nearest POI within 2 km, and up to pn POIs. */
	private static Map<String, Object> rgeoItem(int x, int y, int pn) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("xy", xy(x, y));
		District d = leafAt(x, y);
		String address = "";
		if (d != null) {
			Map<String, Object> pcd = pcd(d.id);
			item.put("pcd", pcd);
			// a municipality's city bears the province's name
			address = pcd.get("province").equals(pcd.get("city")) ? "" + pcd.get("city") + pcd.get("district")
					: "" + pcd.get("province") + pcd.get("city") + pcd.get("district");
		}
		List<Place> near = nearest(x, y, 2000);
		if (!near.isEmpty()) {
			Place n = near.get(0);
			Matcher m = ROAD_NUMBER.matcher(n.address);
			m.matches();
			List<Object> nodes = new ArrayList<Object>();
			nodes.add(node("GEO_ROAD", m.group(1)));
			address += m.group(1);
			if (m.group(2) != null) {
				nodes.add(node("GEO_NUMBER", m.group(2)));
				address += m.group(2);
			}
			nodes.add(node("GEO_AREA", n.area));
			item.put("location", nodes);
		}
		item.put("address", address);
		item.put("pois", page(near, 0, pn, new int[] { x, y }));
		return item;
	}

	private Map<String, Object> suggest(JsonObject q) {
		String keyword = str(q, "keyword");
		int[] center = point(q.get("center"));
		List<Place> hits = new ArrayList<Place>();
		for (Place p : "bus".equals(str(q, "db")) ? LINES : POIS) {
			if (!keyword.isEmpty() && p.name.contains(keyword) && inArea(p, str(q, "city"), q.get("bounds"))) {
				hits.add(p);
			}
		}
		if (center != null) {
			hits.sort(Comparator.comparingDouble(p -> metres(p.x, p.y, center[0], center[1])));
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("pois", page(hits, 0, 10, center));
		return reply;
	}

	/** Categories (or names) of the POIs within 10 km of p, nearest first. */
	private Map<String, Object> hotQuery(JsonObject q) {
		int[] p = point(q.get("p"));
		List<Place> near = p == null ? new ArrayList<Place>() : nearest(p[0], p[1], 10000);
		List<String> words = new ArrayList<String>();
		if (bool(q, "is_category")) {
			words.addAll(categoriesOf(near));
		} else {
			for (Place n : near) {
				words.add(n.name);
			}
		}
		int count = num(q, "count") > 0 ? num(q, "count") : 10;
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("words", words.subList(0, Math.min(count, words.size())));
		return reply;
	}

	private static Set<String> categoriesOf(List<Place> places) {
		Set<String> categories = new LinkedHashSet<String>();
		for (Place p : places) {
			categories.add(p.category);
		}
		return categories;
	}

	private static List<Place> nearest(int x, int y, double within) {
		List<Place> near = new ArrayList<Place>();
		for (Place p : POIS) {
			if (metres(p.x, p.y, x, y) <= within) {
				near.add(p);
			}
		}
		near.sort(Comparator.comparingDouble(p -> metres(p.x, p.y, x, y)));
		return near;
	}

	/** Places [start, start + count) as PoiSpecs; count 0 means 10. */
	private static List<Object> page(List<Place> places, int start, int count, int[] center) {
		List<Object> page = new ArrayList<Object>();
		int end = Math.min(places.size(), start + (count > 0 ? count : 10));
		for (int i = Math.max(0, start); i < end; i++) {
			page.add(spec(places.get(i), center));
		}
		return page;
	}

	private static Map<String, Object> spec(Place p, int[] center) {
		Map<String, Object> spec = new LinkedHashMap<String, Object>();
		spec.put("id", p.id);
		spec.put("name", p.name);
		spec.put("address", p.address);
		spec.put("xy", xy(p.x, p.y));
		spec.put("pcd", pcd(p.district));
		if (center != null) {
			spec.put("distance", (int) Math.round(metres(p.x, p.y, center[0], center[1])));
		}
		return spec;
	}

	/** Province, city and district of a district id (the levels it has). */
	private static Map<String, Object> pcd(int id) {
		List<String> names = new ArrayList<String>();
		for (District d = DISTRICTS.get(id); d != null; d = DISTRICTS.get(d.parent)) {
			names.add(0, d.name);
		}
		Map<String, Object> pcd = new LinkedHashMap<String, Object>();
		pcd.put("province", names.size() > 0 ? names.get(0) : "");
		pcd.put("city", names.size() > 1 ? names.get(1) : "");
		pcd.put("district", names.size() > 2 ? names.get(2) : "");
		pcd.put("adcode", id);
		return pcd;
	}

	private static boolean inArea(Place p, String city, JsonElement bounds) {
		if (!city.isEmpty() && !inCity(p.district, city)) {
			return false;
		}
		if (bounds != null && bounds.isJsonArray() && bounds.getAsJsonArray().size() == 2) {
			int[] sw = point(bounds.getAsJsonArray().get(0));
			int[] ne = point(bounds.getAsJsonArray().get(1));
			return p.x >= sw[0] && p.y >= sw[1] && p.x <= ne[0] && p.y <= ne[1];
		}
		return true;
	}

	/** Whether the district or one above it has the id or the name (a name may leave out its 市/区). */
	private static boolean inCity(int id, String city) {
		for (District d = DISTRICTS.get(id); d != null; d = DISTRICTS.get(d.parent)) {
			if (city.equals(String.valueOf(d.id)) || d.name.startsWith(city)) {
				return true;
			}
		}
		return false;
	}

	private static int depth(District d) {
		int depth = 0;
		for (District up = d; up != null; up = DISTRICTS.get(up.parent)) {
			depth++;
		}
		return depth;
	}

	private static District leafAt(int x, int y) {
		for (District d : DISTRICTS.values()) {
			if (d.box != null && x >= d.box[0] && y >= d.box[1] && x < d.box[2] && y < d.box[3]) {
				return d;
			}
		}
		return null;
	}

	/** The points of a shape: its base, then each offset added to the point before. */
	private static List<int[]> shape(JsonElement e) {
		List<int[]> points = new ArrayList<int[]>();
		if (e == null || !e.isJsonObject()) {
			return points;
		}
		JsonObject s = e.getAsJsonObject();
		int[] p = point(s.get("base"));
		points.add(p);
		JsonArray dx = s.getAsJsonArray("x_diff");
		JsonArray dy = s.getAsJsonArray("y_diff");
		for (int i = 0; dx != null && dy != null && i < Math.min(dx.size(), dy.size()); i++) {
			p = new int[] { p[0] + dx.get(i).getAsInt(), p[1] + dy.get(i).getAsInt() };
			points.add(p);
		}
		return points;
	}

	private static boolean inPolygon(Place p, List<int[]> polygon) {
		boolean in = false;
		for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
			int[] a = polygon.get(i);
			int[] b = polygon.get(j);
			if ((a[1] > p.y) != (b[1] > p.y)
					&& p.x < (double) (b[0] - a[0]) * (p.y - a[1]) / (b[1] - a[1]) + a[0]) {
				in = !in;
			}
		}
		return in;
	}

	/** Metres from the polyline, and how far along it (metres) the nearest point lies. */
	private static double[] alongLine(Place p, List<int[]> line) {
		double kx = 0.111320 * Math.cos(Math.toRadians(p.y / 1e6));
		double ky = 0.110574;
		double[] best = { Double.MAX_VALUE, 0 };
		double along = 0;
		for (int i = 0; i < line.size(); i++) {
			int[] a = line.get(i);
			int[] b = i + 1 < line.size() ? line.get(i + 1) : a;
			double abx = (b[0] - a[0]) * kx, aby = (b[1] - a[1]) * ky;
			double apx = (p.x - a[0]) * kx, apy = (p.y - a[1]) * ky;
			double len2 = abx * abx + aby * aby;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (apx * abx + apy * aby) / len2));
			double d = Math.hypot(apx - t * abx, apy - t * aby);
			if (d < best[0]) {
				best = new double[] { d, along + t * Math.sqrt(len2) };
			}
			along += Math.sqrt(len2);
		}
		return best;
	}

	/** Great-circle metres between two points in micro-degrees. */
	private static double metres(int x1, int y1, int x2, int y2) {
		double lat1 = Math.toRadians(y1 / 1e6), lat2 = Math.toRadians(y2 / 1e6);
		double dLat = lat2 - lat1, dLon = Math.toRadians((x2 - x1) / 1e6);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/** The centre of a K code's cell in micro-degrees, or null when the text is no K code. */
	private static int[] kcode(String text) {
		if (text.length() != 9) {
			return null;
		}
		long index = 0;
		for (char c : text.toLowerCase().toCharArray()) {
			int digit = KCODE_CHARS.indexOf(c);
			if (digit < 0) {
				return null;
			}
			index = index * KCODE_CHARS.length() + digit;
		}
		long x = 70L * 3600000 + index / 6000000 * 36 + 18;
		long y = index % 6000000 * 36 + 18;
		return index / 6000000 >= 7000000 ? null : new int[] { (int) Math.round(x / 3.6), (int) Math.round(y / 3.6) };
	}

	private static Map<String, Object> node(String level, String name) {
		Map<String, Object> node = new LinkedHashMap<String, Object>();
		node.put("level", level);
		node.put("name", name);
		return node;
	}

	private static Map<String, Object> xy(int x, int y) {
		Map<String, Object> xy = new LinkedHashMap<String, Object>();
		xy.put("x", x);
		xy.put("y", y);
		return xy;
	}

	private static int[] point(JsonElement e) {
		if (e == null || !e.isJsonObject()) {
			return null;
		}
		JsonObject o = e.getAsJsonObject();
		return new int[] { num(o, "x"), num(o, "y") };
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static boolean bool(JsonObject o, String key) {
		return o.has(key) && o.get(key).getAsBoolean();
	}

	private static Place place(String id, String name, int district, String lonLat) {
		Place p = new Place();
		p.id = id;
		p.name = name;
		p.district = district;
		p.x = micro(lonLat.split(",")[0]);
		p.y = micro(lonLat.split(",")[1]);
		return p;
	}

	private static int micro(String degrees) {
		return (int) Math.round(Double.parseDouble(degrees) * 1e6);
	}
}

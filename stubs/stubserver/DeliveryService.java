// Stand-in for the vendor's delivery (company waybill) service: the company route of a task from
// data/delivery.txt (start, the company's road, pass points, destination as the engine's route request
// gives them), handed out as a route package of links of at most 1 km with road ids; and the company's
// restrictions and warnings lying on the roads whose ids are sent.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class DeliveryService implements StubServer.Service {
	/** World units per degree. */
	private static final double UNITS = 3600000.0;
	private static final double METRES_PER_UNIT = Math.PI / 180 * 6371000.0 / UNITS;
	/** A restriction or warning lies on a road within this many metres. */
	private static final double ON_LINK = 30;
	/** Roads handed out in route packages: id to {fx, fy, tx, ty, cell id}. */
	private static final Map<Integer, long[]> LINKS = new ConcurrentHashMap<Integer, long[]>();
	private static final AtomicLong NAVI_IDS = new AtomicLong();
	private static final Map<String, Integer> LIMIT_FLAGS = Map.of("height", 0x80, "width", 0x100, "weight", 0x2,
			"axle", 0x200);

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		switch (request.path) {
		case "/kdelivery/getcorproute":
			return StubServer.json(route(request));
		case "/kdelivery/getcorplimit":
			return StubServer.json(limits(request));
		default:
			return null;
		}
	}

	/** The data lines of a kind for a company, split at '|'. */
	private static List<String[]> rows(String kind, String corpid) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] f : StubServer.rows("delivery.txt")) {
			if (f.length > 2 && f[0].equals(kind) && f[1].equals(corpid)) {
				rows.add(f);
			}
		}
		return rows;
	}

	/** "x,y" in world units, or in degrees. */
	private static long[] point(String text, boolean degrees) {
		String[] p = text.split(",");
		double scale = degrees ? UNITS : 1;
		return new long[] { Math.round(Double.parseDouble(p[0]) * scale), Math.round(Double.parseDouble(p[1]) * scale) };
	}

	/** {metres from p to the road a-b, fraction of the road where it is nearest}. */
	private static double[] toLink(long ax, long ay, long bx, long by, long[] p) {
		double cos = Math.cos(Math.toRadians(ay / UNITS));
		double dx = (bx - ax) * cos;
		double dy = by - ay;
		double px = (p[0] - ax) * cos;
		double py = p[1] - ay;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
		return new double[] { Math.hypot(px - t * dx, py - t * dy) * METRES_PER_UNIT, t };
	}

	private Map<String, Object> route(StubServer.Request request) throws Exception {
		String[] task = null;
		for (String[] f : rows("task", request.param("corpid"))) {
			task = f[2].equals(request.param("taskid")) ? f : task;
		}
		Map<String, String> rq = StubServer.query(request.param("knglrd"));
		if (task == null || !rq.containsKey("s") || !rq.containsKey("d")) {
			return StubServer.reply(1002, "no such waybill");
		}
		// legs: start, the company's road and the pass points, then the destination; each pass point ends a segment
		List<long[]> corners = new ArrayList<long[]>();
		List<Boolean> ends = new ArrayList<Boolean>();
		corners.add(point(rq.get("s"), false));
		for (String via : task[4].split(";")) {
			corners.add(point(via, true));
			ends.add(false);
		}
		for (String pass : rq.getOrDefault("p", "").split(";")) {
			if (!pass.isEmpty()) {
				corners.add(point(pass, false));
				ends.add(true);
			}
		}
		corners.add(point(rq.get("d"), false));
		ends.add(true);
		long naviid = Long.parseLong(request.param("naviid"));
		naviid = naviid != 0 ? naviid : NAVI_IDS.incrementAndGet();
		StringBuilder pkg = new StringBuilder("CLDRP " + task[3] + " " + naviid + "\nS\n");
		for (int i = 0; i + 1 < corners.size(); i++) {
			long[] a = corners.get(i);
			long[] b = corners.get(i + 1);
			// metres from a to b: its distance to the road of length 0 at a
			int n = Math.max(1, (int) Math.ceil(toLink(a[0], a[1], a[0], a[1], b)[0] / 1000));
			for (int k = 0; k < n; k++) {
				long fx = a[0] + (b[0] - a[0]) * k / n;
				long fy = a[1] + (b[1] - a[1]) * k / n;
				long tx = a[0] + (b[0] - a[0]) * (k + 1) / n;
				long ty = a[1] + (b[1] - a[1]) * (k + 1) / n;
				int uid = (Objects.hash(fx, fy, tx, ty) & 0x7fffffff) | 1;
				long cell = fx / 36000 * 10000 + fy / 36000;
				LINKS.put(uid, new long[] { fx, fy, tx, ty, cell });
				pkg.append(fx).append(',').append(fy).append(',').append(tx).append(',').append(ty).append(',')
						.append(uid).append(',').append(cell).append('\n');
			}
			if (ends.get(i) && i + 2 < corners.size()) {
				pkg.append("S\n");
			}
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("isroute", 1);
		reply.put("routeid", Long.parseLong(task[3]));
		reply.put("naviid", naviid);
		reply.put("rpdata", pkg.toString());
		return reply;
	}

	private Map<String, Object> limits(StubServer.Request request) throws Exception {
		String corpid = request.param("corpid");
		List<String[]> limitRows = rows("limit", corpid);
		List<String[]> warnRows = rows("warn", corpid);
		List<Map<String, Object>> limits = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> warnings = new ArrayList<Map<String, Object>>();
		for (String id : request.param("uid").split("\\|")) {
			long[] l = id.isEmpty() ? null : LINKS.get(Integer.parseInt(id));
			for (int i = 0; l != null && i < limitRows.size(); i++) {
				String[] f = limitRows.get(i);
				long[] p = point(f[3], true);
				if (toLink(l[0], l[1], l[2], l[3], p)[0] <= ON_LINK) {
					limitRows.remove(i--);
					double limit = Double.parseDouble(f[4]) * 10;
					Map<String, Object> m = place(Integer.parseInt(id), l, p, f[5], f[6]);
					m.put("limitHeight", f[2].equals("height") ? limit : 0);
					m.put("limitWidth", f[2].equals("width") ? limit : 0);
					m.put("limitWeight", f[2].equals("weight") || f[2].equals("axle") ? limit : 0);
					m.put("limitLong", 0);
					m.put("limitType", LIMIT_FLAGS.get(f[2]));
					m.put("prohibitType", 0);
					limits.add(m);
				}
			}
			for (int i = 0; l != null && i < warnRows.size(); i++) {
				String[] f = warnRows.get(i);
				long[] p = point(f[2], true);
				if (toLink(l[0], l[1], l[2], l[3], p)[0] <= ON_LINK) {
					warnRows.remove(i--);
					Map<String, Object> m = place(Integer.parseInt(id), l, p, f[3], f[4]);
					m.put("corpid", corpid);
					warnings.add(m);
				}
			}
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("limits", limits);
		reply.put("limittotal", limits.size());
		reply.put("warnings", warnings);
		reply.put("warningtotal", warnings.size());
		return reply;
	}

	private static Map<String, Object> place(int uid, long[] link, long[] p, String road, String voice) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("cellid", link[4]);
		m.put("uid", uid);
		m.put("roadName", road);
		m.put("voiceContent", voice);
		m.put("x", p[0]);
		m.put("y", p[1]);
		return m;
	}
}

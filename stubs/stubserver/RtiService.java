// Stand-in for the vendor's real-time traffic server (RTI): traffic status and images of the roads and
// places of data/rti.json found by name, cell or point, and the real-scene (spic) catalogue and images.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RtiService implements StubServer.Service {

	private static final double UNITS = 3600000.0;
	private static final String[] STATUS = {"", "畅通", "缓行", "拥堵"};
	private static final double POI_RANGE_M = 3000;

	/** A road or place: its cells (roads), per-cell traffic status 1..3, image and points in degrees. */
	private static final class Feature {
		String name;
		String city;
		long[] cells;
		String tmc;
		String img;
		double[][] points;

		double bound(int axis, boolean max) {
			double v = points[0][axis];
			for (double[] p : points) {
				v = max ? Math.max(v, p[axis]) : Math.min(v, p[axis]);
			}
			return v;
		}

		/** Centre (axis 0 x, 1 y) in world units. */
		int centre(int axis) {
			return (int) Math.round((bound(axis, false) + bound(axis, true)) / 2 * UNITS);
		}

		int halfLen(int axis) {
			return (int) Math.round((bound(axis, true) - bound(axis, false)) / 2 * UNITS);
		}

		/** Metres from the centre to the world point (x, y). */
		double distance(long x, long y) {
			double lat = centre(1) / UNITS;
			double dx = (x - centre(0)) / UNITS * Math.cos(Math.toRadians(lat));
			double dy = (y - centre(1)) / UNITS;
			return Math.hypot(dx, dy) * 111320;
		}

		String desc() {
			StringBuilder sb = new StringBuilder(name).append(' ');
			String[] codes = tmc.split(",");
			for (int i = 0; i < codes.length; i++) {
				sb.append(i > 0 ? "," : "").append(STATUS[Integer.parseInt(codes[i].trim())]);
			}
			return sb.toString();
		}
	}

	private static final class Dist {
		int distId;
		String name;
		int[] types;
	}

	private static final class Area {
		int areaId;
		int cityId;
		int areaType;
		String name;
		String img;
	}

	private static final class Data {
		List<Feature> roads;
		List<Feature> places;
		List<Dist> dists;
		List<Area> areas;
	}

	private static final class RoadImgRequest {
		List<Map<String, Double>> cells;
	}

	private Data mData;

	private synchronized Data data() throws Exception {
		if (mData == null) {
			mData = new Gson().fromJson(StubServer.data("rti.json"), Data.class);
		}
		return mData;
	}

	@Override
	public byte[] answer(StubServer.Request req) throws Exception {
		Data d = data();
		switch (req.path) {
		case "/tmc/road":
			return tmcInfo(find(d.roads, req.param("road"), req.param("city")));
		case "/tmc/poi":
			return tmcInfo(find(d.places, req.param("keyword"), req.param("city")));
		case "/tmc/roadimg":
			return roadImg(d, new Gson().fromJson(req.bodyText(), RoadImgRequest.class));
		case "/tmc/poiimg":
			return poiImg(d, num(req, "x"), num(req, "y"));
		case "/spic/distlist":
			return distList(d, (int) num(req, "type"));
		case "/spic/arealist":
			return areas(d, 0, (int) num(req, "cityid"), false);
		case "/spic/areainfo":
			return areas(d, (int) num(req, "areaid"), (int) num(req, "cityid"), true);
		case "/spic/areaimg":
			return areaImg(d, (int) num(req, "areaid"), (int) num(req, "cityid"));
		case "/rti/byname":
			return byName(d, req.param("name"), num(req, "x"), num(req, "y"), (int) num(req, "mode"));
		default:
			return null;
		}
	}

	private static long num(StubServer.Request req, String name) {
		String v = req.param(name);
		return v.isEmpty() ? 0 : Long.parseLong(v);
	}

	/** Features whose name holds keyword, of the city when one is given. */
	private static List<Feature> find(List<Feature> list, String keyword, String city) {
		List<Feature> found = new ArrayList<Feature>();
		for (Feature f : list) {
			if (!keyword.isEmpty() && f.name.contains(keyword) && (city.isEmpty() || f.city.contains(city))) {
				found.add(f);
			}
		}
		return found;
	}

	private static byte[] tmcInfo(List<Feature> found) {
		if (found.isEmpty()) {
			return error(104, "没有找到相关道路或地点");
		}
		Feature f = found.get(0);
		Map<String, Object> reply = ok();
		reply.put("x", f.centre(0));
		reply.put("y", f.centre(1));
		reply.put("tmc_data", f.tmc);
		return StubServer.json(reply);
	}

	/** The image of the road holding the first cell asked for. */
	private static byte[] roadImg(Data d, RoadImgRequest req) throws Exception {
		if (req != null && req.cells != null && !req.cells.isEmpty() && req.cells.get(0).get("cellId") != null) {
			long cell = req.cells.get(0).get("cellId").longValue();
			for (Feature f : d.roads) {
				for (long c : f.cells) {
					if (c == cell) {
						return image(f.img);
					}
				}
			}
		}
		return error(104, "没有找到相关道路");
	}

	/** The image of the nearest place within range of (x, y). */
	private static byte[] poiImg(Data d, long x, long y) throws Exception {
		Feature best = null;
		for (Feature f : d.places) {
			if (f.distance(x, y) <= POI_RANGE_M && (best == null || f.distance(x, y) < best.distance(x, y))) {
				best = f;
			}
		}
		return best == null ? error(104, "附近没有路况") : image(best.img);
	}

	private static byte[] distList(Data d, int type) {
		List<Object> list = new ArrayList<Object>();
		for (Dist dist : d.dists) {
			for (int t : dist.types) {
				if (t == type) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("distId", dist.distId);
					m.put("name", dist.name);
					list.add(m);
				}
			}
		}
		Map<String, Object> reply = ok();
		reply.put("data", list);
		return StubServer.json(reply);
	}

	/** Areas by id (areaId > 0) or of the city; info asks for one that exists (else 107). */
	private static byte[] areas(Data d, int areaId, int cityId, boolean info) {
		List<Object> list = new ArrayList<Object>();
		for (Area a : d.areas) {
			if (areaId > 0 ? a.areaId == areaId : a.cityId == cityId) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("areaId", a.areaId);
				m.put("cityId", a.cityId);
				m.put("areaType", a.areaType);
				m.put("name", a.name);
				list.add(m);
			}
		}
		if (info && list.isEmpty()) {
			return error(107, "区域不存在");
		}
		Map<String, Object> reply = ok();
		reply.put("data", list);
		return StubServer.json(reply);
	}

	private static byte[] areaImg(Data d, int areaId, int cityId) throws Exception {
		for (Area a : d.areas) {
			if (a.areaId == areaId && a.cityId == cityId) {
				return image(a.img);
			}
		}
		return error(107, "区域不存在");
	}

	/** Roads and places whose name holds name, nearest to (x, y) first: mode 0 text, 1 with images, 2 with position. */
	private static byte[] byName(Data d, String name, final long x, final long y, int mode) throws Exception {
		List<Feature> found = find(d.roads, name, "");
		found.addAll(find(d.places, name, ""));
		if (found.isEmpty()) {
			return error(104, "没有找到相关道路或地点");
		}
		found.sort(Comparator.comparingDouble(f -> f.distance(x, y)));
		List<String> desc = new ArrayList<String>();
		List<String> img = new ArrayList<String>();
		for (Feature f : found) {
			desc.add(f.desc());
			if (mode != 0) {
				img.add(Base64.getEncoder().encodeToString(image(f.img)));
			}
		}
		Map<String, Object> reply = mode == 0 ? ok() : new LinkedHashMap<String, Object>();
		reply.put(mode == 0 ? "data" : "desc", desc);
		if (mode != 0) {
			reply.put("img", img);
		}
		if (mode == 2) {
			Feature f = found.get(0);
			reply.put("x", f.centre(0));
			reply.put("y", f.centre(1));
			reply.put("midxLen", f.halfLen(0));
			reply.put("midyLen", f.halfLen(1));
			reply.put("segments", f.cells == null ? new long[0] : f.cells);
		}
		return StubServer.json(reply);
	}

	private static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("errorCode", 0);
		reply.put("errorMessage", "");
		return reply;
	}

	private static byte[] error(int code, String msg) {
		Map<String, Object> reply = ok();
		reply.put("errorCode", code);
		reply.put("errorMessage", msg);
		return StubServer.json(reply);
	}

	private static byte[] image(String name) throws Exception {
		return StubServer.bytes("rti/" + name);
	}
}

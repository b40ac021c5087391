// Stand-in helper of the native navigation engine's route planner: routes as straight legs through
// start, pass points and destination, cut into links of at most 1 km with road ids, names, lengths
// and times; and the planner state (points, avoided roads, routes) that backups and copies keep.
package hmi.packages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class HPRouteData {
	static final double UNITS_PER_DEGREE = 3600000.0;
	private static final double METRES_PER_DEGREE = Math.PI / 180 * 6371000.0;
	private static final int MAX_LINK_LENGTH = 1000;
	private static final int LINKS_PER_ROAD = 5;
	/** Sideways offset of the detour around an avoided link, in metres. */
	private static final int DETOUR = 500;
	/** Speeds in m/s. */
	private static final double SPEED_HIGHWAY = 100 / 3.6;
	private static final double SPEED_ROAD = 50 / 3.6;
	private static final double SPEED_WALK = 5 / 3.6;
	static final int MODE_RECOMMEND = 0x01;
	static final int MODE_MIN_TIME = 0x02;
	static final int MODE_LESS_HIGHWAY = 0x10;
	static final int MODE_WALK = 0x20;
	/** Plan errors: no start, no destination, start and destination at one place, canceled. */
	static final int ERR_NO_START = 1;
	static final int ERR_NO_DEST = 2;
	static final int ERR_SAME_PLACE = 3;
	static final int ERR_CANCELED = 123;

	private HPRouteData() {
	}

	static class Pt implements Serializable {
		final long x;
		final long y;
		final String name;

		Pt(long x, long y, String name) {
			this.x = x;
			this.y = y;
			this.name = name;
		}

		boolean valid() {
			return x > 0 && y > 0;
		}
	}

	static class Link implements Serializable {
		long fx, fy, tx, ty;
		int length;
		int time;
		boolean highway;
		String road;
		int roadIndex;
		int uid;
		int cellId;
	}

	/** A route detail item: one road from a detail point; the last item is the destination. */
	static class Item {
		String name;
		boolean highway;
		int start;
		final List<Link> links = new ArrayList<Link>();
	}

	static class Route implements Serializable {
		int mode;
		final List<List<Link>> segs = new ArrayList<List<Link>>();
		/** Truck restrictions on the route in distance order, truck checkpoints, restrictions led round. */
		final List<HPRestrictData.Hit> restricts = new ArrayList<HPRestrictData.Hit>();
		final List<HPRestrictData.Hit> checks = new ArrayList<HPRestrictData.Hit>();
		int avoidedRestricts;
		private transient List<Item> mItems;

		List<Link> links() {
			List<Link> all = new ArrayList<Link>();
			for (List<Link> seg : segs) {
				all.addAll(seg);
			}
			return all;
		}

		int length() {
			int sum = 0;
			for (Link l : links()) {
				sum += l.length;
			}
			return sum;
		}

		int time() {
			int sum = 0;
			for (Link l : links()) {
				sum += l.time;
			}
			return sum;
		}

		synchronized List<Item> items(String destName) {
			if (mItems == null) {
				mItems = new ArrayList<Item>();
				int dis = 0;
				for (List<Link> seg : segs) {
					Item item = null;
					for (Link l : seg) {
						if (item == null || l.roadIndex != item.links.get(0).roadIndex) {
							item = new Item();
							item.name = l.road;
							item.highway = l.highway;
							item.start = dis;
							mItems.add(item);
						}
						item.links.add(l);
						dis += l.length;
					}
				}
				Item dest = new Item();
				dest.name = destName;
				dest.start = dis;
				mItems.add(dest);
			}
			return mItems;
		}
	}

	/** What the planner holds; copied whole by backup/recover and by route copies. */
	static class State implements Serializable {
		Pt start;
		Pt dest;
		final List<Pt> pass = new ArrayList<Pt>();
		final List<Pt> avoid = new ArrayList<Pt>();
		/** Avoided roads as {UID, CellID}. */
		final List<int[]> avoidedUids = new ArrayList<int[]>();
		final List<Route> routes = new ArrayList<Route>();
		int selected;
		int online;
		int mode = MODE_RECOMMEND;
		int option;

		Route route(int index) {
			return index >= 1 && index <= routes.size() ? routes.get(index - 1) : null;
		}

		Route current() {
			return route(selected);
		}

		boolean isAvoided(int uid, int cellId) {
			for (int[] u : avoidedUids) {
				if (u[0] == uid && u[1] == cellId) {
					return true;
				}
			}
			return false;
		}
	}

	static byte[] toBytes(State state) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(state);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static State fromBytes(byte[] data, int length) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, 0, length));
			return (State) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	static State copy(State state) {
		byte[] data = toBytes(state);
		return fromBytes(data, data.length);
	}

	/** 0, or the reason the points cannot be planned. */
	static int check(State s) {
		if (s.start == null || !s.start.valid()) {
			return ERR_NO_START;
		}
		if (s.dest == null || !s.dest.valid()) {
			return ERR_NO_DEST;
		}
		if (s.pass.isEmpty() && distance(s.start.x, s.start.y, s.dest.x, s.dest.y) < 10) {
			return ERR_SAME_PLACE;
		}
		return 0;
	}

	/**
	 * Route 1 in the given mode; with alternatives two more, bent to either side, in other modes. A
	 * truck (null for a car) meets the restrictions on its way.
	 */
	static List<Route> plan(State s, int mode, boolean alternatives, HPOSALDefine.HPTruckSetting truck) {
		List<Pt> points = new ArrayList<Pt>();
		points.add(s.start);
		points.addAll(s.pass);
		points.add(s.dest);
		List<Route> routes = new ArrayList<Route>();
		routes.add(build(points, mode, 0, s, truck));
		if (alternatives && mode != MODE_WALK) {
			double[] bends = { 0.1, -0.15 };
			int[] modes = { MODE_RECOMMEND, MODE_MIN_TIME, MODE_LESS_HIGHWAY };
			for (int m : modes) {
				if (m != mode && routes.size() <= bends.length) {
					routes.add(build(points, m, bends[routes.size() - 1], s, truck));
				}
			}
		}
		return routes;
	}

	private static Route build(List<Pt> points, int mode, double bend, State s, HPOSALDefine.HPTruckSetting truck) {
		Route r = new Route();
		r.mode = mode;
		for (int i = 0; i + 1 < points.size(); i++) {
			Pt a = points.get(i);
			Pt b = points.get(i + 1);
			List<long[]> corners = new ArrayList<long[]>();
			corners.add(new long[] { a.x, a.y });
			if (bend != 0) {
				corners.add(offset(a.x, a.y, b.x, b.y, (a.x + b.x) / 2, (a.y + b.y) / 2,
						bend * distance(a.x, a.y, b.x, b.y)));
			}
			corners.add(new long[] { b.x, b.y });
			List<Link> seg = new ArrayList<Link>();
			for (int c = 0; c + 1 < corners.size(); c++) {
				long[] p = corners.get(c);
				long[] q = corners.get(c + 1);
				int n = Math.max(1, (int) Math.ceil(distance(p[0], p[1], q[0], q[1]) / MAX_LINK_LENGTH));
				for (int k = 0; k < n; k++) {
					Link l = link(p[0] + (q[0] - p[0]) * k / n, p[1] + (q[1] - p[1]) * k / n,
							p[0] + (q[0] - p[0]) * (k + 1) / n, p[1] + (q[1] - p[1]) * (k + 1) / n, mode);
					l.roadIndex = seg.size() / LINKS_PER_ROAD;
					seg.add(l);
				}
			}
			nameRoads(seg, mode);
			r.segs.add(seg);
		}
		List<HPRestrictData.Hit> hits = HPRestrictData.find(r, truck);
		detour(r, s, mode, HPRestrictData.toAvoid(hits, truck));
		HPRestrictData.place(r, hits, truck);
		return r;
	}

	/**
	 * A route through given links, per segment {fx, fy, tx, ty, uid, cellId}, named as planned ones;
	 * a truck (null for a car) meets the restrictions on it.
	 */
	static Route fromLinks(List<List<long[]>> segs, int mode, HPOSALDefine.HPTruckSetting truck) {
		Route r = new Route();
		r.mode = mode;
		for (List<long[]> links : segs) {
			List<Link> seg = new ArrayList<Link>();
			for (long[] a : links) {
				Link l = link(a[0], a[1], a[2], a[3], mode);
				l.uid = (int) a[4];
				l.cellId = (int) a[5];
				l.roadIndex = seg.size() / LINKS_PER_ROAD;
				seg.add(l);
			}
			nameRoads(seg, mode);
			r.segs.add(seg);
		}
		HPRestrictData.place(r, HPRestrictData.find(r, truck), truck);
		return r;
	}

	private static Link link(long fx, long fy, long tx, long ty, int mode) {
		Link l = new Link();
		l.fx = fx;
		l.fy = fy;
		l.tx = tx;
		l.ty = ty;
		l.length = (int) Math.round(distance(fx, fy, tx, ty));
		l.uid = (Objects.hash(fx, fy, tx, ty) & 0x7fffffff) | 1;
		l.cellId = (int) (fx / 36000) * 10000 + (int) (fy / 36000);
		return l;
	}

	/** Each road of 5 links gets a name and type from where it starts; highways only by car. */
	private static void nameRoads(List<Link> seg, int mode) {
		String road = null;
		boolean highway = false;
		for (int i = 0; i < seg.size(); i++) {
			Link l = seg.get(i);
			if (i % LINKS_PER_ROAD == 0) {
				int key = Objects.hash(l.fx, l.fy) & 0x7fffffff;
				highway = key % 3 == 0 && mode != MODE_LESS_HIGHWAY && mode != MODE_WALK;
				road = highway ? "G" + (key % 90 + 10) + "高速" : (key % 90 + 10) + "号路";
			}
			setRoad(l, road, highway, mode);
		}
	}

	private static void setRoad(Link l, String road, boolean highway, int mode) {
		l.road = road;
		l.highway = highway;
		double speed = mode == MODE_WALK ? SPEED_WALK : (highway ? SPEED_HIGHWAY : SPEED_ROAD);
		l.time = (int) Math.round(l.length / speed);
	}

	/**
	 * Avoided links, and the blocked ones, are left out for two through a point beside them; not the
	 * first or last link.
	 */
	private static void detour(Route r, State s, int mode, List<Link> blocked) {
		for (int i = 0; i < r.segs.size(); i++) {
			List<Link> seg = r.segs.get(i);
			for (int k = seg.size() - 1; k >= 0; k--) {
				Link l = seg.get(k);
				boolean end = (i == 0 && k == 0) || (i == r.segs.size() - 1 && k == seg.size() - 1);
				if (end || !s.isAvoided(l.uid, l.cellId) && !blocked.contains(l)) {
					continue;
				}
				long[] p = offset(l.fx, l.fy, l.tx, l.ty, (l.fx + l.tx) / 2, (l.fy + l.ty) / 2, DETOUR);
				Link l1 = link(l.fx, l.fy, p[0], p[1], mode);
				Link l2 = link(p[0], p[1], l.tx, l.ty, mode);
				for (Link d : new Link[] { l1, l2 }) {
					d.roadIndex = l.roadIndex;
					setRoad(d, l.road, l.highway, mode);
				}
				seg.remove(k);
				seg.add(k, l2);
				seg.add(k, l1);
			}
		}
	}

	/** The point at (mx, my) moved sideways from the line a-b by the given metres (left > 0). */
	private static long[] offset(long ax, long ay, long bx, long by, long mx, long my, double metres) {
		double cos = Math.cos(Math.toRadians(my / UNITS_PER_DEGREE));
		double dx = (bx - ax) * cos;
		double dy = by - ay;
		double len = Math.hypot(dx, dy);
		if (len == 0) {
			return new long[] { mx, my };
		}
		double units = metres / METRES_PER_DEGREE * UNITS_PER_DEGREE;
		return new long[] { mx + Math.round(-dy / len * units / cos), my + Math.round(dx / len * units) };
	}

	/** Great-circle distance in metres. */
	static double distance(long x1, long y1, long x2, long y2) {
		double la1 = Math.toRadians(y1 / UNITS_PER_DEGREE);
		double la2 = Math.toRadians(y2 / UNITS_PER_DEGREE);
		double dLa = la2 - la1;
		double dLo = Math.toRadians((x2 - x1) / UNITS_PER_DEGREE);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * METRES_PER_DEGREE * 180 / Math.PI * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** {metres from the point to the link, fraction of the link where it is nearest}. */
	static double[] toLink(Link l, long x, long y) {
		double cos = Math.cos(Math.toRadians(y / UNITS_PER_DEGREE));
		double dx = (l.tx - l.fx) * cos;
		double dy = l.ty - l.fy;
		double px = (x - l.fx) * cos;
		double py = y - l.fy;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
		double ex = px - t * dx;
		double ey = py - t * dy;
		return new double[] { Math.hypot(ex, ey) / UNITS_PER_DEGREE * METRES_PER_DEGREE, t };
	}

	/** {index of the nearest link, metres to it, metres along the route to the nearest point}. */
	static double[] nearest(Route r, long x, long y) {
		double[] best = { -1, Double.MAX_VALUE, 0 };
		int dis = 0;
		List<Link> links = r.links();
		for (int i = 0; i < links.size(); i++) {
			Link l = links.get(i);
			double[] d = toLink(l, x, y);
			if (d[0] < best[1]) {
				best = new double[] { i, d[0], dis + d[1] * l.length };
			}
			dis += l.length;
		}
		return best;
	}

	/** Points along the route from off to off + len metres: both ends and the nodes between. */
	static List<long[]> shape(Route r, int off, int len) {
		List<long[]> points = new ArrayList<long[]>();
		int end = Math.min(off + Math.max(0, len), r.length());
		int dis = 0;
		for (Link l : r.links()) {
			int next = dis + l.length;
			if (next >= off && dis <= end && l.length > 0) {
				if (points.isEmpty()) {
					points.add(along(l, (off - dis) / (double) l.length));
				}
				if (next < end) {
					points.add(new long[] { l.tx, l.ty });
				} else {
					if (end > off) {
						points.add(along(l, (end - dis) / (double) l.length));
					}
					break;
				}
			}
			dis = next;
		}
		return points;
	}

	private static long[] along(Link l, double t) {
		t = Math.max(0, Math.min(1, t));
		return new long[] { l.fx + Math.round((l.tx - l.fx) * t), l.fy + Math.round((l.ty - l.fy) * t) };
	}
}

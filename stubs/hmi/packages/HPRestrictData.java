// Stand-in helper of the native navigation engine's truck restrictions: the restrictions and truck
// checkpoints of its small data (restricts.txt beside this class) that lie on a planned route; a truck
// that obeys them (licence type 8) is led round those it is too big or too heavy for.
package hmi.packages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPRouteData.Link;
import hmi.packages.HPRouteData.Route;

final class HPRestrictData {
	/** A restriction lies on the nearest link within this many metres. */
	private static final double ON_LINK = 30;
	private static final int LICENSE_OBEY = 8;
	/** Restriction flags; 0 marks a truck checkpoint. */
	static final int FLAG_WEIGHT = 0x2;
	static final int FLAG_TIME = 0x20;
	static final int FLAG_HEIGHT = 0x80;
	static final int FLAG_WIDTH = 0x100;
	static final int FLAG_AXLE = 0x200;
	private static List<Restrict> sRestricts;

	private HPRestrictData() {
	}

	static class Restrict implements Serializable {
		int flag;
		long x;
		long y;
		/** In the truck setting's units: 0.1 m for height and width, the weight index for weights. */
		int limit;
		String text;
		/** A company restriction given to guidance. */
		boolean custom;
	}

	/** A restriction on a link of a route, and where it is once the route is final. */
	static class Hit implements Serializable {
		final Restrict restrict;
		final Link link;
		short seg;
		short index;
		int distance;

		Hit(Restrict restrict, Link link) {
			this.restrict = restrict;
			this.link = link;
		}
	}

	private static synchronized List<Restrict> restricts() {
		if (sRestricts == null) {
			sRestricts = new ArrayList<Restrict>();
			for (String[] f : HPPOISearchAPI.lines(HPRestrictData.class.getResourceAsStream("restricts.txt"))) {
				String[] pos = f[1].split(",");
				double limit = Double.parseDouble(f[2]);
				Restrict r = new Restrict();
				r.x = Math.round(Double.parseDouble(pos[0]) * HPRouteData.UNITS_PER_DEGREE);
				r.y = Math.round(Double.parseDouble(pos[1]) * HPRouteData.UNITS_PER_DEGREE);
				r.text = f[3].isEmpty() ? null : f[3];
				switch (f[0]) {
				case "height":
				case "width":
					r.flag = f[0].equals("height") ? FLAG_HEIGHT : FLAG_WIDTH;
					r.limit = (int) Math.round(limit * 10);
					break;
				case "weight":
				case "axle":
					r.flag = f[0].equals("weight") ? FLAG_WEIGHT : FLAG_AXLE;
					r.limit = (int) Math.round(limit < 10 ? limit * 10 : 90 + limit);
					break;
				case "time":
					r.flag = FLAG_TIME;
					break;
				default:
					r.flag = 0;
					break;
				}
				sRestricts.add(r);
			}
		}
		return sRestricts;
	}

	/** The restrictions on the links of a truck's route; none for a car. */
	static List<Hit> find(Route route, HPTruckSetting truck) {
		List<Hit> hits = new ArrayList<Hit>();
		if (truck == null) {
			return hits;
		}
		List<Link> links = route.links();
		for (Restrict r : restricts()) {
			Link best = null;
			double bestDis = ON_LINK;
			for (Link l : links) {
				double d = HPRouteData.toLink(l, r.x, r.y)[0];
				if (d <= bestDis) {
					best = l;
					bestDis = d;
				}
			}
			if (best != null) {
				hits.add(new Hit(r, best));
			}
		}
		return hits;
	}

	/** The company restrictions on the roads of a route (matched by road id), placed on it. */
	static List<Hit> custom(Route route, List<HPGuidanceAPI.HPCustomRestrict> customs) {
		List<Hit> hits = new ArrayList<Hit>();
		Map<Link, int[]> where = where(route);
		for (Link l : route.links()) {
			for (HPGuidanceAPI.HPCustomRestrict c : customs) {
				if (c.UID == l.uid && c.CellID == l.cellId) {
					Restrict r = new Restrict();
					r.flag = c.LimitType;
					r.x = c.X;
					r.y = c.Y;
					r.text = c.pwszVoiceText;
					r.custom = true;
					Hit h = new Hit(r, l);
					locate(h, where);
					hits.add(h);
				}
			}
		}
		return hits;
	}

	/** Where each link lies on the route: {segment, index in it, metres from the start}. */
	private static Map<Link, int[]> where(Route route) {
		Map<Link, int[]> where = new IdentityHashMap<Link, int[]>();
		int dis = 0;
		for (int s = 0; s < route.segs.size(); s++) {
			List<Link> seg = route.segs.get(s);
			for (int k = 0; k < seg.size(); k++) {
				where.put(seg.get(k), new int[] { s, k, dis });
				dis += seg.get(k).length;
			}
		}
		return where;
	}

	/** Places the hit where its link lies; false when the link is not on the route. */
	private static boolean locate(Hit h, Map<Link, int[]> where) {
		int[] w = where.get(h.link);
		if (w == null) {
			return false;
		}
		h.seg = (short) w[0];
		h.index = (short) w[1];
		h.distance = w[2] + (int) Math.round(HPRouteData.toLink(h.link, h.restrict.x, h.restrict.y)[1] * h.link.length);
		return true;
	}

	private static boolean exceeds(Restrict r, HPTruckSetting truck) {
		switch (r.flag) {
		case FLAG_HEIGHT:
			return truck.iHeight > r.limit;
		case FLAG_WIDTH:
			return truck.iWidth > r.limit;
		case FLAG_WEIGHT:
			return truck.iWeight > r.limit;
		case FLAG_AXLE:
			return truck.iAxleLoad > r.limit;
		default:
			return false;
		}
	}

	/** The links a truck that obeys the restrictions must leave. */
	static List<Link> toAvoid(List<Hit> hits, HPTruckSetting truck) {
		List<Link> links = new ArrayList<Link>();
		for (Hit h : hits) {
			if (truck.uiLicenseNumberType == LICENSE_OBEY && exceeds(h.restrict, truck)) {
				links.add(h.link);
			}
		}
		return links;
	}

	/**
	 * Puts on the final route, in distance order, the restrictions still on it that bind the truck
	 * (time restrictions bind every truck) and the checkpoints; counts those it was led round.
	 */
	static void place(Route route, List<Hit> hits, HPTruckSetting truck) {
		Map<Link, int[]> where = where(route);
		for (Hit h : hits) {
			if (!locate(h, where)) {
				route.avoidedRestricts += exceeds(h.restrict, truck) ? 1 : 0;
			} else if (h.restrict.flag == 0) {
				route.checks.add(h);
			} else if (h.restrict.flag == FLAG_TIME || exceeds(h.restrict, truck)) {
				route.restricts.add(h);
			}
		}
		route.restricts.sort(Comparator.comparingInt(h -> h.distance));
	}
}

// Stand-in for the vendor's K-clan servers: the signed-in account's K-family members and the road events
// inside the asked world rectangle (left, top, right, bottom), answered from data/kclan.json.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class KclanService implements StubServer.Service {

	private static final Gson GSON = new Gson();

	static final class Fellow {
		long owner;
		String name;
		long x, y;
		float speed;
		int speedlevel, direction;
	}

	static final class Event {
		int Source, Type, Reason, Property, Level;
		long StartTime, x, y;
		Map<String, Object> eventDesc;
	}

	static final class Data {
		List<Fellow> fellows;
		List<Event> events;
	}

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		Data data = GSON.fromJson(StubServer.data("kclan.json"), Data.class);
		List<Object> found = new ArrayList<Object>();
		switch (request.path) {
		case "/kclan/fellows":
			long kuid = AccountService.kuidOf(request);
			if (kuid == 0) {
				return StubServer.json(StubServer.reply(1001, "会话无效,请重新登录"));
			}
			for (Fellow f : data.fellows) {
				if (f.owner == kuid && inside(request, f.x, f.y)) {
					found.add(f);
				}
			}
			break;
		case "/kclan/events":
			for (Event e : data.events) {
				if (inside(request, e.x, e.y)) {
					found.add(e);
				}
			}
			break;
		default:
			return null;
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("data", found);
		return StubServer.json(reply);
	}

	private static boolean inside(StubServer.Request request, long x, long y) {
		long left = Long.parseLong(request.param("left"));
		long right = Long.parseLong(request.param("right"));
		long top = Long.parseLong(request.param("top"));
		long bottom = Long.parseLong(request.param("bottom"));
		return x >= Math.min(left, right) && x <= Math.max(left, right) && y >= Math.min(top, bottom)
				&& y <= Math.max(top, bottom);
	}
}

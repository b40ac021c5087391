// Stand-in for the vendor's cloud favorites service: the signed-in account's favorite groups with a page
// of its places, and its recent destinations of the asked source types, answered from data/favorites.json.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FavoriteService implements StubServer.Service {

	private static final Gson GSON = new Gson();

	static final class Group {
		long id;
		String name;
	}

	static final class Place {
		long id;
		String name, addr;
		long x, y;
		List<Long> groupid;
	}

	static final class Destination {
		long id;
		int type;
		String name, addr;
		long x, y, time;
	}

	static final class Account {
		long kuid;
		List<Group> groups = new ArrayList<Group>();
		List<Place> places = new ArrayList<Place>();
		List<Destination> destinations = new ArrayList<Destination>();
	}

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		long kuid = AccountService.kuidOf(request);
		if (kuid == 0) {
			return StubServer.json(StubServer.reply(1001, "会话无效,请重新登录"));
		}
		Account account = new Account();
		for (Account a : GSON.fromJson(StubServer.data("favorites.json"), Account[].class)) {
			if (a.kuid == kuid) {
				account = a;
			}
		}
		switch (request.path) {
		case "/kcloud/getfavorites":
			return favorites(request, account);
		case "/kcloud/getdestinations":
			return destinations(request, account);
		default:
			return null;
		}
	}

	/** All groups and the asked page (from 1) of the places. */
	private static byte[] favorites(StubServer.Request request, Account account) {
		int size = Integer.parseInt(request.param("pagesize"));
		int from = Math.max(0, Integer.parseInt(request.param("pageindex")) - 1) * size;
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("groupdata", account.groups);
		reply.put("totalgroupnum", account.groups.size());
		reply.put("data", account.places.subList(Math.min(from, account.places.size()),
				Math.min(from + size, account.places.size())));
		return StubServer.json(reply);
	}

	/** The newest destinations of the asked types ("3", "6", "3,6"), at most pagesize. */
	private static byte[] destinations(StubServer.Request request, Account account) {
		List<String> types = Arrays.asList(request.param("types").split(","));
		List<Destination> found = new ArrayList<Destination>();
		for (Destination d : account.destinations) {
			if (types.contains(String.valueOf(d.type))) {
				found.add(d);
			}
		}
		found.sort(Comparator.comparingLong((Destination d) -> d.time).reversed());
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("totalnum", found.size());
		reply.put("data", found.subList(0, Math.min(found.size(), Integer.parseInt(request.param("pagesize")))));
		return StubServer.json(reply);
	}
}

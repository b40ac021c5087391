// Stand-in for the vendor's open platform: account sign-in (name + password, mobile + VIN), latest
// device positions, device tracks and suggested boarding points, answered from data/account.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Every call rereads account.json and picks a handler by path, returning null for other paths.
 * Name sign-in decrypts the fields with the key DeviceService derives from the sent duid, and
 * rejects timestamps more than 300 seconds from server time. Mobile sign-in tries each issued key
 * in turn. A successful sign-in stores a random session for the account's kuid in a static map,
 * and kuidOf checks that session against the kuid sent. Positions, tracks and boarding points are
 * answered from the file's fixes and points; boarding points must lie within 1000 m and come
 * nearest first.
 */
final class AccountService implements StubServer.Service {

	/** Largest difference of a request's timestamp from the server time, in seconds. */
	private static final long MAX_SKEW = 300;
	/** Boarding points are suggested within this distance, in metres. */
	private static final double ABOARD_RADIUS = 1000;
	private static final double METRES_PER_DEGREE = 111320;
	private static final double UNITS_PER_DEGREE = 3600000;

	private static final Gson GSON = new Gson();

	/** Sessions issued at sign-in, to their account's kuid. */
	private static final Map<String, Long> SESSIONS = new ConcurrentHashMap<String, Long>();

	static final class Account {
		String loginname, password, username, mobile, vin;
		long kuid;
		int mobilebind;
	}

	static final class Fix {
		long duid, x, y, time;
	}

	static final class Point {
		String name;
		long x, y;
	}

	static final class Data {
		List<Account> accounts;
		List<Fix> fixes;
		List<Point> aboard;
	}

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		Data data = GSON.fromJson(StubServer.data("account.json"), Data.class);
		switch (request.path) {
		case "/account/loginuser":
			return login(request, data);
		case "/account/loginbyyq":
			return loginByVin(request, data);
		case "/cldkp/latestposreq":
			return latest(request, data);
		case "/cldkp/batchpostrackreq":
			return tracks(request, data);
		case "/navi/getsuggestaboard":
			return aboard(request, data);
		default:
			return null;
		}
	}

	private static byte[] login(StubServer.Request request, Data data) throws Exception {
		String key = DeviceService.kaKey(Long.parseLong("0" + request.param("duid")));
		String name = decrypt(key, request.param("loginname"));
		String pwd = decrypt(key, request.param("loginpwd"));
		if (name == null || pwd == null || decrypt(key, request.param("ip")) == null) {
			return error(402, "密钥无效");
		}
		long ts = Long.parseLong("0" + request.param("timestamp"));
		if (Math.abs(ts - System.currentTimeMillis() / 1000) > MAX_SKEW) {
			return error(910, "时间不同步");
		}
		for (Account a : data.accounts) {
			if (a.loginname.equals(name) && a.password.equals(pwd)) {
				return signedIn(a, key);
			}
		}
		return error(201, "用户名或密码错误");
	}

	/** The request names no device: every key issued is tried on its fields. */
	private static byte[] loginByVin(StubServer.Request request, Data data) throws Exception {
		boolean readable = false;
		for (String key : DeviceService.kaKeys()) {
			String mobile = decrypt(key, request.param("mobile"));
			String vin = decrypt(key, request.param("vin"));
			if (mobile == null || vin == null) {
				continue;
			}
			readable = true;
			for (Account a : data.accounts) {
				if (mobile.equals(a.mobile) && vin.equals(a.vin)) {
					return signedIn(a, key);
				}
			}
		}
		return readable ? error(202, "手机号或车辆识别码错误") : error(402, "密钥无效");
	}

	private static byte[] signedIn(Account a, String key) throws Exception {
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("loginname", encrypt(key, a.loginname));
		reply.put("kuid", a.kuid);
		String session = UUID.randomUUID().toString().replace("-", "");
		SESSIONS.put(session, a.kuid);
		reply.put("session", session);
		reply.put("username", a.username);
		reply.put("mobile", a.mobile);
		reply.put("mobilebind", a.mobilebind);
		return StubServer.json(reply);
	}

	/** The kuid of the request's session when it names that account, else 0. */
	static long kuidOf(StubServer.Request request) {
		Long kuid = SESSIONS.get(request.param("session"));
		return kuid != null && String.valueOf(kuid).equals(request.param("kuid")) ? kuid : 0;
	}

	/** The newest fix of each device asked for. */
	private static byte[] latest(StubServer.Request request, Data data) {
		List<Fix> found = new ArrayList<Fix>();
		for (JsonElement duid : bufData(request).getAsJsonArray("duid")) {
			Fix newest = null;
			for (Fix f : data.fixes) {
				if (f.duid == duid.getAsLong() && (newest == null || f.time > newest.time)) {
					newest = f;
				}
			}
			if (newest != null) {
				found.add(newest);
			}
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("data", found);
		return StubServer.json(reply);
	}

	/** Per query, the device's fixes from start to end, oldest first. */
	private static byte[] tracks(StubServer.Request request, Data data) {
		List<Object> found = new ArrayList<Object>();
		for (JsonElement e : bufData(request).getAsJsonArray("data")) {
			JsonObject q = e.getAsJsonObject();
			long duid = q.get("duid").getAsLong();
			List<Fix> track = new ArrayList<Fix>();
			for (Fix f : data.fixes) {
				if (f.duid == duid && f.time >= q.get("start").getAsLong() && f.time <= q.get("end").getAsLong()) {
					track.add(f);
				}
			}
			track.sort(Comparator.comparingLong(f -> f.time));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("duid", duid);
			item.put("data", track);
			found.add(item);
		}
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("data", found);
		return StubServer.json(reply);
	}

	/** Boarding points near x (longitude), y (latitude), nearest first. */
	private static byte[] aboard(StubServer.Request request, Data data) {
		JsonObject params = JsonParser.parseString(request.param("params")).getAsJsonObject();
		final long x = params.get("x").getAsLong();
		final long y = params.get("y").getAsLong();
		List<Point> near = new ArrayList<Point>();
		for (Point p : data.aboard) {
			if (metres(p, x, y) <= ABOARD_RADIUS) {
				near.add(p);
			}
		}
		near.sort(Comparator.comparingDouble(p -> metres(p, x, y)));
		Map<String, Object> reply = StubServer.reply(0, "ok");
		reply.put("suggest_data", near);
		return StubServer.json(reply);
	}

	private static double metres(Point p, long x, long y) {
		double cos = Math.cos(Math.toRadians(y / UNITS_PER_DEGREE));
		double dx = (p.x - x) / UNITS_PER_DEGREE * METRES_PER_DEGREE * cos;
		double dy = (p.y - y) / UNITS_PER_DEGREE * METRES_PER_DEGREE;
		return Math.sqrt(dx * dx + dy * dy);
	}

	private static JsonObject bufData(StubServer.Request request) {
		return JsonParser.parseString(request.param("obj")).getAsJsonObject().getAsJsonObject("buf_data");
	}

	private static byte[] error(int code, String desc) {
		return StubServer.json(StubServer.reply(code, desc));
	}

	/** AES as {@link StubServer#aes}, Base64 text. */
	private static String encrypt(String key, String plain) throws Exception {
		return Base64.getEncoder().encodeToString(
				StubServer.aes(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** null when key or text is missing or the text does not decrypt with key. */
	private static String decrypt(String key, String text) {
		if (key == null || text.isEmpty()) {
			return null;
		}
		try {
			return new String(StubServer.aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text)),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}

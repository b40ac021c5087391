// Stand-in for the vendor's device-registration service (KA server): gives each device a duid, a
// signing key and the AES key of the open platform's encrypted fields, and tells the server time.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DeviceService implements StubServer.Service {

	private static final Map<String, Long> DUIDS = new HashMap<String, Long>();
	private static final Map<Long, String> KA_KEYS = new HashMap<Long, String>();

	/** The open-platform AES key issued to duid, or null. */
	public static synchronized String kaKey(long duid) {
		return KA_KEYS.get(duid);
	}

	/** Every open-platform AES key now issued. */
	public static synchronized List<String> kaKeys() {
		return new ArrayList<String>(KA_KEYS.values());
	}

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		Map<String, Object> reply = StubServer.reply(0, "ok");
		if (request.path.equals("/kaccount_reg_device.php")) {
			// the guid must be MD5(imsi + imei + timestamp), empty ids replaced as the SDK does
			String imsi = request.param("imsi").isEmpty() ? "SIMCARDID" : request.param("imsi");
			String imei = request.param("imei").isEmpty() ? "IMEI" : request.param("imei");
			byte[] ids = (imsi + imei + request.param("timestamp")).getBytes(StandardCharsets.UTF_8);
			if (!StubServer.md5(ids).equals(request.param("guid"))) {
				return StubServer.json(StubServer.reply(101, "guid mismatch"));
			}
			synchronized (DeviceService.class) {
				String device = request.param("devicecode");
				Long duid = DUIDS.get(device);
				if (duid == null) {
					duid = 100001L + DUIDS.size();
					DUIDS.put(device, duid);
				}
				// a device keeps the key issued at its first registration
				String kaKey = KA_KEYS.get(duid);
				if (kaKey == null) {
					kaKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
					KA_KEYS.put(duid, kaKey);
				}
				reply.put("duid", duid);
				reply.put("key", UUID.randomUUID().toString().replace("-", ""));
				reply.put("kakey", kaKey);
			}
		} else if (!request.path.equals("/kaccount_get_svrtime.php")) {
			return null;
		}
		reply.put("svrtime", System.currentTimeMillis() / 1000);
		return StubServer.json(reply);
	}
}

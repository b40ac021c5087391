// Stand-in for the vendor's network-location service ("loc"): decodes the request as the SDK's SecretUtil
// encodes it (hex of AES/ECB/PKCS5 over zlib) with the KA key issued to the duid of the query, answers the
// GPS point it holds or else its serving cell's position (data/loc.txt), with the district that position
// lies in, encoded the same way.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

final class LocService implements StubServer.Service {

	@Override
	public byte[] answer(StubServer.Request request) throws Exception {
		if (!request.path.equals("/loc")) {
			return null;
		}
		String key = request.param("duid").isEmpty() ? null : DeviceService.kaKey(Long.parseLong(request.param("duid")));
		if (key == null) {
			return StubServer.json(StubServer.reply(402, "unknown device"));
		}
		byte[] plain = inflate(StubServer.aes(Cipher.DECRYPT_MODE, key, hex(request.bodyText().trim())));
		JsonObject req = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject hi = req.getAsJsonObject("hi");
		JsonObject cell = req.getAsJsonObject("di").getAsJsonObject("cell");
		double[] pos = null;
		if ("1".equals(hi.get("gps").getAsString())) {
			pos = new double[] { Double.parseDouble(hi.get("glng").getAsString()),
					Double.parseDouble(hi.get("glat").getAsString()),
					Double.parseDouble(hi.get("precision").getAsString()) };
		} else if (cell.has("cellid")) {
			String id = cell.get("mcc").getAsInt() + "|" + cell.get("mnc").getAsInt() + "|" + cell.get("lac").getAsInt()
					+ "|" + cell.get("cellid").getAsLong() + "|";
			for (String line : StubServer.data("loc.txt").split("\n")) {
				if (line.startsWith("cell|" + id)) {
					String[] f = line.trim().split("\\|");
					pos = new double[] { Double.parseDouble(f[5]), Double.parseDouble(f[6]), Double.parseDouble(f[7]) };
				}
			}
		}
		Map<String, Object> reply = pos == null ? StubServer.reply(404, "no position") : StubServer.reply(0, "ok");
		if (pos != null) {
			reply.put("lng", pos[0]);
			reply.put("lat", pos[1]);
			reply.put("accuracy", pos[2]);
			for (String line : StubServer.data("loc.txt").split("\n")) {
				String[] f = line.trim().split("\\|");
				if (!f[0].equals("district")) {
					continue;
				}
				String[] box = f[6].split(",");
				if (pos[0] >= Double.parseDouble(box[0]) && pos[1] >= Double.parseDouble(box[1])
						&& pos[0] <= Double.parseDouble(box[2]) && pos[1] <= Double.parseDouble(box[3])) {
					reply.put("adcode", f[1]);
					reply.put("province", f[2]);
					reply.put("city", f[3]);
					reply.put("citycode", f[4]);
					reply.put("district", f[5]);
					reply.put("address", f[2] + f[3] + f[5]);
					break;
				}
			}
		}
		byte[] out = StubServer.aes(Cipher.ENCRYPT_MODE, key, deflate(StubServer.json(reply)));
		StringBuilder sb = new StringBuilder();
		for (byte b : out) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		d.end();
		return out.toByteArray();
	}

	private static byte[] inflate(byte[] data) throws Exception {
		Inflater in = new Inflater();
		in.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!in.finished()) {
			int n = in.inflate(buf);
			if (n == 0 && in.needsInput()) {
				throw new IllegalArgumentException("truncated request");
			}
			out.write(buf, 0, n);
		}
		in.end();
		return out.toByteArray();
	}
}

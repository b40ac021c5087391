/*
 * Fetches a network position from a configured location server, either once or on a repeating
 * schedule. The constructor fixes the period and the callback. start launches request, which runs
 * the blocking locate on the shared thread pool and hands the result back to the main looper.
 * There, a round check drops answers from before the last stop, and the next request is scheduled.
 * locate builds the JSON with buildRequest, encrypts it, posts it with the device id in the query
 * and turns the decrypted JSON answer into a MapLocation.
 */
package com.belbetra.locationex.provider;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.locationex.MapLocation;
import com.belbetra.locationex.util.SecretUtil;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Network location from the location server. The request (serving cell, GPS point, identity) goes
 * as hex(AES(zlib(JSON))) by {@link SecretUtil} with the device's KA key, the duid in the query; the
 * answer (position and address) comes back the same way.
 */
public class DefaultLocationProvider {

	public interface Callback {
		void onLocation(MapLocation location);
	}

	/**
	 * One Gson instance serves the static locate and buildRequest, which may run on several pool
	 * threads at once.
	 */
	private static final Gson mGson = new Gson();
	/**
	 * Both URLs are static, so every provider instance and every locate call uses the same
	 * servers.
	 */
	private static String mInnerProviderUrl;
	private static String mProviderUrl;

	private final Context mCtx;
	private final long mPeriod;
	private final Callback mCallback;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile so that a fix set from any thread is seen by the next request, which takes a
	 * snapshot of it before handing work to the pool.
	 */
	private volatile Location mGpsLoc;
	private boolean mbRunning;
	/**
	 * Counts stops. Each request chain carries the round it began in, so an older chain's results
	 * and reschedules are ignored even while its pool task is still running.
	 */
	private int mRound;

	/**
	 * The SDK's own location server (set from the online config).
	 */
	public static void setInnerProviderUrl(String url) {
		mInnerProviderUrl = url;
	}

	/**
	 * A location server given by the app; it wins over the inner one.
	 */
	public static void setProviderUrl(String url) {
		mProviderUrl = url;
	}

	public static String getProviderUrl() {
		// The app URL comes first. The result is null only when neither URL was set, and locate
		// then returns null.
		return mProviderUrl != null ? mProviderUrl : mInnerProviderUrl;
	}

	/**
	 * Asks the server now and then every period ms (once when period < 1000); answers reach the
	 * callback on the main looper.
	 */
	public DefaultLocationProvider(Context ctx, long period, Callback callback) {
		mCtx = ctx;
		mPeriod = period;
		mCallback = callback;
	}

	/**
	 * The GPS fix the next requests carry (null: none).
	 */
	public void setGpsLocation(Location gps) {
		mGpsLoc = gps;
	}

	public void start() {
		// A second start while running does nothing, so each instance has at most one active
		// chain.
		if (!mbRunning) {
			mbRunning = true;
			request(mRound);
		}
	}

	public void stop() {
		mbRunning = false;
		// Bumping the round invalidates an answer already in flight on the pool. Clearing the
		// handler cancels a pending delayed request and any posted result that has not run yet.
		mRound++;
		mHandler.removeCallbacksAndMessages(null);
	}

	private void request(final int round) {
		// The fix is read here on the calling thread, so the pool task uses the fix that was
		// current at submit time.
		final Location gps = mGpsLoc;
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				final MapLocation loc = locate(mCtx, gps);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Example: round 0 is in flight, stop makes mRound 1, and start begins
						// round 1. When the round 0 answer arrives it fails this check and is
						// discarded.
						if (!mbRunning || round != mRound) {
							return;
						}
						// A failed lookup is not reported to the callback, but it still schedules
						// the next request.
						if (loc != null) {
							mCallback.onLocation(loc);
						}
						// A period below 1000 ms means one shot. With 5000, the next request
						// starts 5 s after the previous answer is handled, so the real interval
						// also includes the request time.
						if (mPeriod >= 1000) {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									request(round);
								}
							}, mPeriod);
						}
					}
				});
			}
		});
	}

	/**
	 * One blocking request; null without server, duid or key, or when the server finds no position.
	 */
	public static MapLocation locate(Context ctx, Location gps) {
		String url = getProviderUrl();
		long duid = CldKDeviceAPI.getDuid();
		String key = CldDalDevice.getInstance().getOpenDomainKAKey();
		// Nothing is sent unless there is a server, a nonzero duid and a non-empty KA key.
		if (url == null || duid == 0 || TextUtils.isEmpty(key)) {
			return null;
		}
		SecretUtil secret = new SecretUtil(key);
		// The JSON goes to UTF-8 bytes and then through SecretUtil.encrypt. A null from encrypt
		// ends the lookup.
		byte[] req = secret.encrypt(buildRequest(ctx, gps).getBytes(StandardCharsets.UTF_8));
		if (req == null) {
			return null;
		}
		// The ciphertext is sent as hex in the body. The reply is trimmed of whitespace, then
		// hex-decoded and decrypted with the same key. A null reply or a failed decryption ends
		// the lookup.
		String reply = CldHttpClient.post(url + "?duid=" + duid, secret.bytes2hex(req));
		byte[] plain = reply == null ? null : secret.decrypt(secret.hex2bytes(reply.trim()));
		if (plain == null) {
			return null;
		}
		Answer a;
		try {
			// Gson throws a runtime exception on malformed JSON, and that is treated as no
			// position.
			a = mGson.fromJson(new String(plain, StandardCharsets.UTF_8), Answer.class);
		} catch (RuntimeException e) {
			return null;
		}
		// Only an errorcode object with code 0 counts as a position. A missing errorcode fails the
		// check too.
		if (a == null || a.errorcode == null || a.errorcode.code != 0) {
			return null;
		}
		MapLocation loc = new MapLocation("lbs");
		loc.setLatitude(a.lat);
		loc.setLongitude(a.lng);
		loc.setAccuracy(a.accuracy);
		// Both clocks are stamped at receipt, because the answer carries no time.
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		loc.setProvince(a.province);
		loc.setCity(a.city);
		loc.setCityCode(a.citycode);
		loc.setDistrict(a.district);
		loc.setAddress(a.address);
		loc.setAdCode(a.adcode);
		return loc;
	}

	/**
	 * The request JSON combines the first registered LTE or GSM cell, the optional GPS fix and the
	 * device identity. LinkedHashMap keeps the keys in insertion order in the output.
	 */
	@SuppressWarnings("deprecation")
	private static String buildRequest(Context ctx, Location gps) {
		Map<String, Object> cell = new LinkedHashMap<String, Object>();
		String nettype = "";
		List<CellInfo> cells = null;
		// getAllCellInfo can throw SecurityException without the needed permission. That case,
		// like a missing service or a null list, leaves the cell map and nettype empty.
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			cells = tm == null ? null : tm.getAllCellInfo();
		} catch (SecurityException e) {
			cells = null;
		}
		if (cells != null) {
			// Only the first registered cell of a supported type is used: other types hit continue
			// and a match reaches break. With no match, cell is sent as an empty object.
			for (CellInfo ci : cells) {
				if (!ci.isRegistered()) {
					continue;
				}
				if (ci instanceof CellInfoLte) {
					CellIdentityLte id = ((CellInfoLte) ci).getCellIdentity();
					putCell(cell, id.getCi(), id.getTac(), id.getMcc(), id.getMnc(),
							((CellInfoLte) ci).getCellSignalStrength().getDbm());
					nettype = "LTE";
				} else if (ci instanceof CellInfoGsm) {
					CellIdentityGsm id = ((CellInfoGsm) ci).getCellIdentity();
					putCell(cell, id.getCid(), id.getLac(), id.getMcc(), id.getMnc(),
							((CellInfoGsm) ci).getCellSignalStrength().getDbm());
					nettype = "GSM";
				} else {
					continue;
				}
				break;
			}
		}
		Map<String, Object> mmac = new LinkedHashMap<String, Object>();
		mmac.put("signal", 0);
		Map<String, Object> di = new LinkedHashMap<String, Object>();
		di.put("cell", cell);
		di.put("inftype", "1");
		di.put("macs", new ArrayList<Object>());
		di.put("mmac", mmac);
		di.put("nbs", new ArrayList<Object>());
		di.put("nettype", nettype);
		di.put("phnum", CldPhoneManager.getPhoneNumber());

		String ak = CldOlsEnv.getInstance().getKey();
		Map<String, Object> hi = new LinkedHashMap<String, Object>();
		hi.put("cdma", 0);
		hi.put("clientid", ak + "," + ctx.getPackageName());
		// Without a GPS fix, the coordinates, the flag and the precision are all sent as the
		// string "0". With a fix they are sent as decimal strings.
		hi.put("glat", gps == null ? "0" : String.valueOf(gps.getLatitude()));
		hi.put("glng", gps == null ? "0" : String.valueOf(gps.getLongitude()));
		hi.put("gps", gps == null ? "0" : "1");
		hi.put("imei", CldPhoneManager.getImei());
		hi.put("imsi", CldPhoneManager.getImsi());
		hi.put("license", ak);
		hi.put("mac", CldPhoneNet.getMacAddress());
		// The network coordinates are always sent as "0.0".
		hi.put("nlat", "0.0");
		hi.put("nlng", "0.0");
		hi.put("precision", gps == null ? "0" : String.valueOf(gps.getAccuracy()));
		hi.put("src", "yun_droid_mapsdk");

		Map<String, Object> req = new LinkedHashMap<String, Object>();
		req.put("di", di);
		req.put("hi", hi);
		req.put("ver", "1.0");
		return mGson.toJson(req);
	}

	/**
	 * LTE (ci, tac) and GSM (cid, lac) share these keys. The cell's own lat and lng are always
	 * 0.0.
	 */
	private static void putCell(Map<String, Object> cell, int cellid, int lac, int mcc, int mnc, int signal) {
		cell.put("cellid", cellid);
		cell.put("lac", lac);
		cell.put("lat", 0.0);
		cell.put("lng", 0.0);
		cell.put("mcc", mcc);
		cell.put("mnc", mnc);
		cell.put("signal", signal);
	}

	/**
	 * Gson fills fields by name. Absent numbers stay 0 and absent strings stay null, so a code-0
	 * reply with no coordinates yields a fix at 0,0.
	 */
	private static class Answer {
		ErrorCode errorcode;
		double lat;
		double lng;
		float accuracy;
		String province;
		String city;
		String citycode;
		String district;
		String address;
		String adcode;
	}

	private static class ErrorCode {
		int code;
	}
}

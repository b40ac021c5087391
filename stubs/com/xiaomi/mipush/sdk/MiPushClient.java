// Stand-in for Xiaomi's push client (a hosted service, not on Maven Central): registration and aliases
// are kept in the app's preferences instead of with the push service; no message is delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
	}

	/** Registers the app: its registration id is made from the app id, key and package. */
	public static void registerPush(Context context, String appId, String appKey) {
		String regId = Integer.toHexString((appId + "/" + appKey + "/" + context.getPackageName()).hashCode());
		prefs(context).edit().putString("regid", regId).apply();
	}

	/** The registration id, null before registerPush. */
	public static String getRegId(Context context) {
		return prefs(context).getString("regid", null);
	}

	public static void setAlias(Context context, String alias, String category) {
		Set<String> aliases = new HashSet<String>(prefs(context).getStringSet("alias", new HashSet<String>()));
		aliases.add(alias);
		prefs(context).edit().putStringSet("alias", aliases).apply();
	}

	public static List<String> getAllAlias(Context context) {
		return new ArrayList<String>(prefs(context).getStringSet("alias", new HashSet<String>()));
	}
}

/*
 * Answers network questions from the context stored by CldBase and from JVM system properties. It
 * reports whether a network, or Wi-Fi, is connected, the active network type, the HTTP proxy, and
 * the Wi-Fi and Bluetooth adapter addresses. Before CldBase.init the network reads as absent and
 * the Wi-Fi address reads "".
 */
package com.belbetra.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belbetra.base.CldBase;

/**
 * Network state and adapter addresses.
 */
public class CldPhoneNet {

	@SuppressWarnings("deprecation")
	private static NetworkInfo getActiveNetwork() {
		Context ctx = CldBase.getAppContext();
		if (ctx == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetConnected() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	@SuppressWarnings("deprecation")
	public static boolean isWifiConnected() {
		NetworkInfo info = getActiveNetwork();
		// Being connected is not enough; the active network must also be of the Wi-Fi type.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Type of the active network (ConnectivityManager.TYPE_*), -1 when there is none.
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkType() {
		NetworkInfo info = getActiveNetwork();
		return info == null ? -1 : info.getType();
	}

	/**
	 * "host:port" of the HTTP proxy, or "" when none is set.
	 */
	public static String getProxy() {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return "";
		}
		String port = System.getProperty("http.proxyPort");
		// A host without a port gives the host alone; host "proxy" with port "8080" gives
		// "proxy:8080".
		return (port == null || port.length() == 0) ? host : host + ":" + port;
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress() {
		try {
			Context ctx = CldBase.getAppContext();
			if (ctx == null) {
				return "";
			}
			WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
			String mac = wi == null ? null : wi.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getBluetoothAddress() {
		try {
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			String addr = ba == null ? null : ba.getAddress();
			return addr == null ? "" : addr;
		} catch (Exception e) {
			return "";
		}
	}
}

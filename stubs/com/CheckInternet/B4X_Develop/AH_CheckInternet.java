// Stand-in for the third-party B4A library com.CheckInternet.B4X_Develop.AH_CheckInternet, written from this app's call sites.
package com.CheckInternet.B4X_Develop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class AH_CheckInternet {

	/** True when the device has a connected network. */
	public boolean Check_NetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * This device's address on its Wi-Fi network, as Android reports it; the loopback address when it has
	 * none (the host machine's own interfaces are not the device's).
	 */
	public static String Get_IPAddress(boolean UseIPv4) {
		WifiManager wifi = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		if (ip == 0)
			return UseIPv4 ? "127.0.0.1" : "::1";
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
	}
}

// Stand-in for the third-party B4A library com.CheckInternet.B4X_Develop.AH_CheckInternet, written from this app's call sites.
package com.CheckInternet.B4X_Develop;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.BA;

public class AH_CheckInternet {

	/** True when the device has a connected network. */
	public boolean Check_NetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * This device's address on its first active non-loopback interface (an IPv4 one when UseIPv4),
	 * or the loopback address when there is none.
	 */
	public static String Get_IPAddress(boolean UseIPv4) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (!UseIPv4 || a instanceof Inet4Address) {
						String ip = a.getHostAddress();
						int zone = ip.indexOf('%');
						return zone < 0 ? ip : ip.substring(0, zone);
					}
			}
		} catch (SocketException ignored) {
		}
		return UseIPv4 ? "127.0.0.1" : "::1";
	}
}

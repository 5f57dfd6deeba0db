// Stand-in for the B4A runtime's anywheresoftware.b4a.phone.Phone (with PhoneWakeState), written from this app's call sites.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public static String getModel() {
		return Build.MODEL;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** A Settings.Secure value, e.g. "android_id". */
	public String GetSettings(String name) {
		return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock partialLock;

		/** Keeps the CPU running while the screen is off. */
		public static void PartialLock(BA ba) {
			if (partialLock == null) {
				PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
				partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			}
			if (!partialLock.isHeld())
				partialLock.acquire();
		}
	}
}

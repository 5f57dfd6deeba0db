// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ServiceHelper (service boilerplate support), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
	private final Service service;
	public int AutomaticForegroundMode;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	/**
	 * The "starter service first" rule: when the app has a starter module, no other module runs
	 * its create/start events (and no activity its layout) before the starter has been created.
	 * The work that has to wait is queued and run by the starter at the end of its onCreate.
	 */
	public static class StarterHelper {
		private static boolean starterCreated, starterRequested;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		private static final HashSet<BA> delayedCreate = new HashSet<BA>();

		private static Class<?> starterClass() {
			try {
				return Class.forName(BA.packageName + ".starter");
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		/** True when there is no starter module or it has been created; else starts it. */
		private static boolean starterReady(Context ctx) {
			if (starterCreated)
				return true;
			Class<?> starter = starterClass();
			if (starter == null)
				return true;
			if (!starterRequested)
				ctx.startService(new Intent(ctx, starter));
			starterRequested = true;
			return false;
		}

		/** Called by a module's BroadcastReceiver: starts the service with the receiver's intent. */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean keepAwake, Class<?> unused) {
			context.startService(intent);
		}

		/** True when the activity can go on with its layout now, else it runs later. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (starterReady(activity))
				return true;
			waiting.add(waitForLayout);
			return false;
		}

		/** True when the service may raise service_create now. */
		public static boolean startFromServiceCreate(BA processBA, boolean unused) {
			if (starterReady(processBA.context))
				return true;
			delayedCreate.add(processBA);
			return false;
		}

		/** Runs handleStart now and returns true, or returns false so that the caller queues create and start. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			boolean createDelayed = delayedCreate.remove(processBA);
			if (!starterReady(processBA.context) || createDelayed)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			if (starterCreated)
				r.run();
			else
				waiting.add(r);
		}

		public static void removeWaitForLayout() {
		}

		/** Called at the end of the starter's onCreate: runs the queued work. */
		public static boolean runWaitForLayouts() {
			starterCreated = true;
			ArrayList<Runnable> rs = new ArrayList<Runnable>(waiting);
			waiting.clear();
			for (Runnable r : rs)
				BA.handler.post(r);
			return true;
		}

		/** The intent a service was started with (the receiver's original intent when there is one). */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
			else
				iw.setObject(intent);
			return iw;
		}
	}
}

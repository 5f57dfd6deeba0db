// Stand-in for the B4A runtime's anywheresoftware.b4a.BA (module context, sub lookup, events, resumable subs), written from this app's call sites.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One BA per module: the process BA of an activity or service (subs are its public static
 * methods), the activity BA (shares the process BA's subs and state) and the BA of a class
 * instance (subs are instance methods of eventsTarget).
 */
public class BA {
	public static Application applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Locale cul = Locale.US;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** Package of the app's modules, as the boilerplate passes it. */
	public static String packageName;

	public Context context;
	public Activity activity;
	public BA processBA;
	public Service service;
	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	/** The class instance whose subs this BA calls, or null for an activity or service module. */
	public Object eventsTarget;
	/** The activity's root layout (activity BA only). */
	public BALayout vg;
	private final String className;
	private BA parentBA;
	private boolean paused;
	private Exception lastException;
	private final ArrayList<Wait> waits = new ArrayList<Wait>();

	private static class Wait {
		String event;
		BA ba;
		ResumableSub rs;
		Object filter;
	}

	/** Process BA (vg and processBA null) or activity BA of an activity or service module. */
	public BA(Context context, BALayout vg, BA processBA, String appPackage, String className) {
		this.context = context;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (applicationContext == null && context != null)
			applicationContext = (Application) context.getApplicationContext();
		if (packageName == null)
			packageName = appPackage;
		if (context != null)
			anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	/** BA of a class instance created by the module that owns parent. */
	public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
		this.parentBA = parent;
		this.context = parent.context;
		this.activity = parent.activity;
		this.service = parent.service;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.eventsTarget = classInstance;
		this.htSubs = htSubs;
		this.className = className;
	}

	/** The BA whose subs receive this BA's events: the class BA itself or the module's process BA. */
	private BA owner() {
		return eventsTarget == null && processBA != null ? processBA : this;
	}

	private BA root() {
		return processBA != null ? processBA : this;
	}

	/** The activity-level BA of this BA's module or class instance (the process BA for services). */
	public BA getActivityBA() {
		if (eventsTarget != null)
			return parentBA.getActivityBA();
		if (processBA != null)
			return this;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a != null ? a : this;
	}

	/** Maps each sub (method named _name) to its lower-case name without the underscore. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().startsWith("_") && !htSubs.containsKey(key(m))) {
					m.setAccessible(true);
					htSubs.put(key(m), m);
				}
			}
		}
		if (context instanceof Service && htSubs.containsKey("application_error"))
			setUncaughtExceptionHandler();
	}

	/**
	 * A service with an Application_Error sub (the starter) gets every uncaught exception first: the
	 * sub is called on the crashing thread with the exception and its stack trace, and when it
	 * returns true the exception goes on to the handler that was there before.
	 */
	private void setUncaughtExceptionHandler() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final Method sub = htSubs.get("application_error");
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				boolean goOn = true;
				try {
					anywheresoftware.b4a.objects.B4AException error = new anywheresoftware.b4a.objects.B4AException();
					error.setObject(e instanceof Exception ? (Exception) e : new RuntimeException(e));
					java.io.StringWriter trace = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(trace));
					goOn = Boolean.TRUE.equals(sub.invoke(null, error, trace.toString()));
				} catch (Exception subError) {
					LogError("Application_Error failed: " + subError);
				}
				if (goOn && previous != null)
					previous.uncaughtException(t, e);
			}
		});
	}

	private static String key(Method m) {
		return m.getName().substring(1).toLowerCase(cul);
	}

	public boolean subExists(String sub) {
		HashMap<String, Method> subs = owner().htSubs;
		return subs != null && subs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Resumes a resumable sub waiting for the event, else calls the sub named after it. Events
	 * raised off the main thread are posted to it; events for a paused module are dropped unless
	 * allowDuringPause.
	 */
	public Object raiseEvent2(final Object sender, final boolean allowDuringPause, final String event,
			final boolean throwErrorIfMissing, final Object... params) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
				}
			});
			return null;
		}
		String ev = event.toLowerCase(cul);
		BA owner = owner();
		if (owner.root().paused && !allowDuringPause) {
			LogInfo("ignoring event: " + ev);
			return null;
		}
		Wait w = owner.takeWait(ev, sender, params);
		Object prev = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (w != null) {
				resumeSub(w.ba, w.rs, params);
				return null;
			}
			return owner.callSubLocal(ev, sender, params, throwErrorIfMissing);
		} finally {
			senderHolder.set(prev);
		}
	}

	private Object callSubLocal(String ev, Object sender, Object[] params, boolean throwErrorIfMissing) {
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(ev);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + ev + " was not found in " + className);
				return null;
			}
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (Exception e) {
			throw asRuntime(e);
		}
	}

	private static RuntimeException asRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	/** Posts the event on the main looper. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	/**
	 * Posts the event on the main looper; while the module is paused (e.g. during a permission
	 * dialog) the event is retried until it resumes, for at most 5 seconds.
	 */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			int tries;
			public void run() {
				if (owner().root().paused && tries++ < 100) {
					handler.postDelayed(this, 50);
					return;
				}
				raiseEvent2(sender, false, event, throwErrorIfMissing, params);
			}
		});
	}

	/** Registers rs to be resumed by the next event named event raised through this BA's module. */
	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		BA owner = owner();
		Wait w = new Wait();
		w.event = event.toLowerCase(cul);
		w.ba = this;
		w.rs = rs;
		w.filter = senderFilter;
		synchronized (owner.waits) {
			// a new wait for the same event and filter replaces the old one
			for (int i = 0; i < owner.waits.size(); i++) {
				Wait o = owner.waits.get(i);
				if (o.event.equals(w.event) && o.filter == senderFilter) {
					owner.waits.set(i, w);
					return;
				}
			}
			owner.waits.add(w);
		}
	}

	private Wait takeWait(String ev, Object sender, Object[] params) {
		synchronized (waits) {
			for (int i = 0; i < waits.size(); i++) {
				Wait w = waits.get(i);
				if (w.event.equals(ev) && (w.filter == null || w.filter == sender
						|| (params != null && params.length > 0 && w.filter == params[0])))
					return waits.remove(i);
			}
		}
		return null;
	}

	/**
	 * Resumes rs; when it throws inside a Try block (catchState != 0) the exception is stored for
	 * LastException and rs resumes at its Catch state.
	 */
	public static void resumeSub(BA ba, ResumableSub rs, Object[] result) {
		while (true) {
			try {
				rs.resume(ba, result);
				return;
			} catch (Exception e) {
				if (rs.catchState == 0)
					throw asRuntime(e);
				rs.state = rs.catchState;
				ba.setLastException(e);
			}
		}
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		root().paused = value;
	}

	/** True when the module is not running in the foreground (or the service is destroyed). */
	public boolean isActivityPaused() {
		return owner().root().paused;
	}

	public void setLastException(Exception e) {
		while (e instanceof InvocationTargetException && e.getCause() instanceof Exception)
			e = (Exception) e.getCause();
		root().lastException = e;
	}

	public Exception getLastException() {
		return root().lastException;
	}

	/**
	 * The body is empty in this stub, so no activity result reaches its caller. The B4A runtime
	 * passes the result to the callback registered through startActivityForResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void Log(String message) {
		Log.i("B4A", String.valueOf(message));
	}

	public static void LogInfo(String message) {
		Log.i("B4A", String.valueOf(message));
	}

	public static void LogError(String message) {
		Log.e("B4A", String.valueOf(message));
	}

	// ---- conversions used by the generated code ----

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	/** Integral values without ".0", others without exponent. */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(Number value) {
		if (value instanceof Double || value instanceof Float)
			return NumberToString(value.doubleValue());
		return Long.toString(value.longValue());
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	/** Index of the first case equal to value (numbers compared by value), -1 when none. */
	public static int switchObjectToInt(Object value, Object... cases) {
		for (int i = 0; i < cases.length; i++) {
			Object c = cases[i];
			if (value instanceof Number && c instanceof Number) {
				if (((Number) value).doubleValue() == ((Number) c).doubleValue())
					return i;
			} else if (value == null ? c == null : value.equals(c)) {
				return i;
			}
		}
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> cls, Object o) {
		Number n = o instanceof Number ? (Number) o : Double.valueOf(ObjectToNumber(o));
		if (cls == byte.class || cls == Byte.class)
			return (T) Byte.valueOf(n.byteValue());
		if (cls == short.class || cls == Short.class)
			return (T) Short.valueOf(n.shortValue());
		if (cls == int.class || cls == Integer.class)
			return (T) Integer.valueOf(n.intValue());
		if (cls == long.class || cls == Long.class)
			return (T) Long.valueOf(n.longValue());
		if (cls == float.class || cls == Float.class)
			return (T) Float.valueOf(n.floatValue());
		return (T) Double.valueOf(n.doubleValue());
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** Text of a B4A Type instance: its public fields as [name=value, ...]. */
	public static String TypeToString(Object o, boolean unused) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName().startsWith("_") ? f.getName().substring(1) : f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}

	// ---- nested types used by the generated code ----

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		public static final Object SubNotFound = new Object();

		public Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		public Object Get(int index);

		public int getSize();
	}

	/** State shared by the BAs of one module; activityBA is the current activity's BA. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	@Retention(RetentionPolicy.CLASS)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.CLASS)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.CLASS)
	public @interface Version {
		float value();
	}
}

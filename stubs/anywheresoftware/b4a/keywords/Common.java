// Stand-in for the B4A runtime's anywheresoftware.b4a.keywords.Common (the language keywords), written from this app's call sites.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Every member is static: the modules reach them through a Common field that is never assigned.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final String QUOTE = "\"";
	/** Display density, set when the first BA is built. */
	public static float Density = 1f;

	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final DateTime DateTime = null;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final Regex Regex = null;
	public static final Bit Bit = null;
	public static final Gravity Gravity = null;
	public static final KeyCodes KeyCodes = null;
	public static final DialogResponse DialogResponse = null;
	public static final Application Application = null;
	public static final Typeface Typeface = null;

	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static class Bit {
		public static int And(int a, int b) {
			return a & b;
		}

		public static int Or(int a, int b) {
			return a | b;
		}

		public static int Xor(int a, int b) {
			return a ^ b;
		}

		public static int ShiftRight(int a, int n) {
			return a >> n;
		}

		public static int UnsignedShiftRight(int a, int n) {
			return a >>> n;
		}
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int FILL = android.view.Gravity.FILL;
		public static final int LEFT = android.view.Gravity.LEFT;
		public static final int RIGHT = android.view.Gravity.RIGHT;
		public static final int TOP = android.view.Gravity.TOP;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
	}

	/** The values msgbox_result and dialog_result deliver. */
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	public static class Application {
		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}

		/** The versionName of the app's manifest. */
		public static String getVersionName() {
			try {
				return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				return "";
			}
		}
	}

	public static class Typeface {
		public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
		public static final android.graphics.Typeface MONOSPACE = android.graphics.Typeface.MONOSPACE;
		private static android.graphics.Typeface fontAwesome;

		/** The FontAwesome font shipped in the app's assets. */
		public static android.graphics.Typeface getFONTAWESOME() {
			if (fontAwesome == null) {
				try {
					for (String name : BA.applicationContext.getAssets().list("")) {
						if (name.toLowerCase(Locale.US).contains("fontawesome"))
							fontAwesome = android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
					}
				} catch (java.io.IOException e) {
					BA.LogError(e.toString());
				}
				if (fontAwesome == null)
					fontAwesome = DEFAULT;
			}
			return fontAwesome;
		}
	}

	/** A custom view that a designer layout creates. */
	public interface DesignerCustomView {
		void _initialize(BA ba, Object tag, String eventName);

		void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
	}

	// ---- resumable subs and events ----

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resumeSub(ba, rs, null);
			}
		}, Math.max(0, milliseconds));
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	/** The BA whose subs a CallSub target (module class, class instance or BA) runs. */
	private static BA targetBA(Object target) {
		if (target instanceof BA)
			return (BA) target;
		if (target instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) target).ba;
		if (target instanceof Class) {
			try {
				return (BA) ((Class<?>) target).getField("processBA").get(null);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	private static Object callSub(BA ba, Object target, String sub, Object... args) {
		BA t = targetBA(target);
		Object sender = ba == null ? null : ba.eventsTarget;
		if (t != null)
			return t.raiseEvent2(sender, false, sub, false, args);
		if (target instanceof Class && Service.class.isAssignableFrom((Class<?>) target))
			return callStatic((Class<?>) target, sub, args);
		return null;
	}

	/** Calls the static sub of a service module that has not been created. */
	private static Object callStatic(Class<?> cls, String sub, Object[] args) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().equalsIgnoreCase("_" + sub)) {
				try {
					m.setAccessible(true);
					return m.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return callSub(ba, target, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg1) {
		return callSub(ba, target, sub, arg1);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		return callSub(ba, target, sub, arg1, arg2);
	}

	/**
	 * Calls the sub later on the main looper. A module that is not running (or a paused
	 * activity) is started first and the call waits for it, for at most 5 seconds.
	 */
	private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			int tries;
			public void run() {
				BA t = targetBA(target);
				if ((t == null || t.isActivityPaused()) && target instanceof Class && tries++ < 100) {
					if (tries == 1) {
						if (Service.class.isAssignableFrom((Class<?>) target))
							StartService(ba, target);
						else if (Activity.class.isAssignableFrom((Class<?>) target))
							StartActivity(ba, target);
					}
					BA.handler.postDelayed(this, 50);
					return;
				}
				callSub(ba, target, sub, args);
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callSubDelayed(ba, target, sub);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg1) {
		callSubDelayed(ba, target, sub, arg1);
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, target, sub, arg1, arg2);
	}

	/** True when the module (class, or class instance) is not running in the foreground. */
	public static boolean IsPaused(BA ba, Object target) {
		BA t = targetBA(target);
		return t == null || t.isActivityPaused();
	}

	// ---- activities and services ----

	private static Context contextOf(BA ba) {
		Activity a = ba == null ? null : ba.getActivityBA().activity;
		return a != null ? a : BA.applicationContext;
	}

	private static Intent intentOf(Context ctx, Object target) {
		if (target instanceof Intent)
			return (Intent) target;
		if (target instanceof Class)
			return new Intent(ctx, (Class<?>) target);
		throw new IllegalArgumentException("not a module or intent: " + target);
	}

	public static void StartActivity(BA ba, Object activity) {
		Context ctx = contextOf(ba);
		Intent in = intentOf(ctx, activity);
		if (!(ctx instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(in);
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(intentOf(BA.applicationContext, service));
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(intentOf(BA.applicationContext, service));
	}

	/** Starts the service at the given ticks through the AlarmManager. */
	public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
		Context ctx = BA.applicationContext;
		Intent in = intentOf(ctx, service);
		PendingIntent pi = PendingIntent.getService(ctx, in.getComponent().getClassName().hashCode(), in,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		int type = duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
		try {
			am.setExact(type, time, pi);
		} catch (SecurityException e) {
			// exact alarms need SCHEDULE_EXACT_ALARM from API 31
			am.set(type, time, pi);
		}
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** Pending main-looper messages cannot be run from inside it: nothing to do. */
	public static void DoEvents() {
	}

	// ---- dialogs ----

	private static Activity activityOf(BA ba) {
		Activity a = ba.getActivityBA().activity;
		if (a == null)
			BA.LogError("no activity to show a dialog");
		return a;
	}

	/** Non-modal: the code after the call runs at once. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		// In B4A this keyword blocks the calling code until the user closes the dialog. In this
		// stub the caller goes on at once while the dialog is still showing.
		Activity a = activityOf(ba);
		if (a == null)
			return;
		AlertDialog d = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setPositiveButton("OK", null).create();
		Msgbox.track(d);
		d.show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Raises msgbox_result with the DialogResponse of the button pressed (CANCEL when cancelled). */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, BitmapWrapper icon, final BA ba, boolean cancelable) {
		Activity a = activityOf(ba);
		if (a == null)
			return;
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent(null, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null && icon.getObject() != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL);
			}
		});
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Activity a = activityOf(ba);
		if (a == null)
			return;
		progressDialog = new ProgressDialog(a);
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		Msgbox.track(progressDialog);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			BA.handler.post(new Runnable() {
				public void run() {
					ToastMessageShow(message, longDuration);
				}
			});
			return;
		}
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", String.valueOf(message));
	}

	// ---- bitmaps and sizes ----

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		BitmapWrapper bw = new BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}

	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
		return LoadBitmap(dir, fileName).Resize(width, height, keepAspectRatio);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	private static int activitySize(BA ba, boolean width) {
		BA a = ba.getActivityBA();
		if (a.vg != null && a.vg.getWidth() > 0)
			return width ? a.vg.getWidth() : a.vg.getHeight();
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	/** Percent of the activity width, in pixels. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * activitySize(ba, true));
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * activitySize(ba, false));
	}

	// ---- values ----

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		return text != null && text.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static String NumberToString(int value) {
		return BA.NumberToString(value);
	}

	public static String NumberToString(long value) {
		return BA.NumberToString(value);
	}

	public static String NumberToString(double value) {
		return BA.NumberToString(value);
	}

	public static String ObjectToString(Object value) {
		return BA.ObjectToString(value);
	}

	/** Always '.' as decimal separator and no grouping, whatever the device locale. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		// B4A's NumberFormat groups digits, so (1234.5, 0, 2) gives "1,234.5" there. This stub
		// passes false for grouping, so the same call gives "1234.5" here.
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, false);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setGroupingUsed(groupingUsed);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		return f.format(number);
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	/** Rounds half up on the decimal value as written. */
	public static double Round2(double number, int digits) {
		if (Double.isNaN(number) || Double.isInfinite(number))
			return number;
		return BigDecimal.valueOf(number).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}

	public static double Abs(double number) {
		return Math.abs(number);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double ATan2D(double y, double x) {
		return Math.toDegrees(Math.atan2(y, x));
	}

	/** A random int from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}
}

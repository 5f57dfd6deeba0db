/*
 * Keeps the device's local SQLite database and a REST server in step while this Android service
 * runs. Three B4A timers drive the work: Lv1 pushes unsent sales and stock movements, Lv2 asks
 * which reference tables changed and pulls them, the price list and the users, and Lv3 checks the
 * licence date. Each long job is a BA.ResumableSub whose resume method walks numbered states,
 * parks on WaitFor or Sleep and is re-entered with the event result, while the public static
 * underscore methods only create and start those objects. All jobs share processBA, _webpath, the
 * main_2 session fields (company, device serial, user, PIN) and main_2._ssql. A finished job
 * raises an ..._completed event, and the ticks wait on those events, so tables, price list and
 * users are handled one after another, never in parallel within one tick.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import android.content.BroadcastReceiver;
import android.content.Context;
import anywheresoftware.b4a.objects.streams.File;

public class syncservice extends Service {
	public static boolean _hasmailamm;
	public static boolean _mailinit;
	/**
	 * Drives the push of pending sales and stock movements; _service_create sets a 30 s interval
	 * and leaves it disabled until _service_start.
	 */
	public static Timer _timersync_lv1;
	/**
	 * Drives the pull of changed tables, price list and users; 50 s interval, enabled by
	 * _service_start.
	 */
	public static Timer _timersync_lv2;
	/**
	 * Drives the licence-date check; enabled right in _service_create with 20 s, after which its
	 * own tick stretches the interval to 30 minutes.
	 */
	public static Timer _timersync_lv3;
	/**
	 * Base URL of the REST API, fixed once in _process_globals from main._indirizzoserver on port
	 * 8443; every request path in the jobs is appended to it.
	 */
	public static String _webpath = "";
	/**
	 * The live instance: onCreate sets it and onDestroy clears it. Expressions such as
	 * mostCurrent._main or mostCurrent._utils read an instance field through it, so code using
	 * them needs the service to be alive.
	 */
	static syncservice mostCurrent;
	/**
	 * Process-wide B4A context, created by the first onCreate and reused by later instances; every
	 * timer, job, WaitFor and event raise in this class passes it.
	 */
	public static BA processBA;
	/**
	 * Per-instance helper wrapping this Service for B4A, used for the start intent and foreground
	 * handling.
	 */
	private ServiceHelper _service;
	public Common __c = null;
	public dateutils _dateutils = null;
	/**
	 * These module references stay null in the shown code; members such as _ssql, _company_id and
	 * _logged_user_id are static on main_2 (they are also read as main_2._ssql), so
	 * mostCurrent._main._ssql works while _main is null.
	 */
	public main_2 _main = null;
	public settings _settings = null;
	public utils _utils = null;
	public s_ftpauto _s_ftpauto = null;
	public print_old _print_old = null;
	public dbutils _dbutils = null;
	public apiutils _apiutils = null;
	public asaservice _asaservice = null;
	public autostart _autostart = null;
	public ecrutils _ecrutils = null;
	public httppost _httppost = null;
	public httputils2service _httputils2service = null;
	public incomingcall _incomingcall = null;
	public ingenicoservice _ingenicoservice = null;
	public mail _mail = null;
	public printspooler _printspooler = null;
	public richiestelog _richiestelog = null;
	public selforderservice _selforderservice = null;
	public starter _starter = null;

	/**
	 * Returns the class object, which B4A uses as this module's identity: the jobs pass it as HTTP
	 * job target, licenceform owner and CallSubDelayed target.
	 */
	public static Class<?> getObject() {
		return syncservice.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any event is raised so handlers reached below can use mostCurrent.
		mostCurrent = this;
		// Only the first instance in the process builds processBA and loads the subs; a service
		// recreated later in the same process skips this block and reuses them.
		if (syncservice.processBA == null) {
			if (BA.isShellModeRuntimeCheck(syncservice.processBA = new BA(this, null, null,
					"com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.syncservice"))) {
				syncservice.processBA.raiseEvent2(null, true, "SHELL", false);
			}
			// the process globals are initialized once through the main module
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
						.invoke(null, null);
			} catch (Exception e) {
				// A failure of the globals initialization is rethrown unchecked, so onCreate fails
				// instead of running with uninitialized timers and URL.
				throw new RuntimeException(e);
			}
			// Fills processBA.htSubs with this class's methods by lower-case name; handleStart and
			// the timer ticks are found through that table.
			syncservice.processBA.loadHtSubs(getClass());
			ServiceHelper.init();
		}
		// A new helper is made for every instance, unlike processBA, since it wraps this
		// particular Service object.
		_service = new ServiceHelper(this);
		syncservice.processBA.service = this;
		if (BA.isShellModeRuntimeCheck(syncservice.processBA)) {
			BA processBA = syncservice.processBA;
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.syncservice", processBA,
					_service, Common.Density);
		}
		// When the starter helper is not ready, service_create is not raised here; the runnable
		// queued in onStartCommand raises it before handling the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(syncservice.processBA, false)) {
			syncservice.processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (syncservice) Create ***");
			syncservice.processBA.raiseEvent(null, "service_create");
		}
		// Lets registered hooks observe creation after the service_create event.
		syncservice.processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Legacy entry point forwarded to onStartCommand with zero flags and start id, which the
		// code there only hands to the hook.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The starter helper either runs handleStart now through this Runnable or returns false,
		// in which case creation and start are deferred until the layout is available.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				syncservice.this.handleStart(intent);
			}
		})) {
			// the starter service is not ready yet: create and start once the layout is available
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					// In the deferred path this runnable does the work onCreate skipped: unpause,
					// raise service_create, then the start, then remove itself from the wait list.
					syncservice.processBA.setActivityPaused(false);
					BA.LogInfo("** Service (syncservice) Create **");
					syncservice.processBA.raiseEvent(null, "service_create");
					syncservice.this.handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		// The hook sees the original intent, flags and id, whichever start path was taken.
		processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
		// 2 is Service.START_NOT_STICKY: Android does not recreate the service on its own after
		// killing it, so a new start command is needed to restart the timers.
		return 2;
	}

	@Override
	public void onTaskRemoved(Intent intent) {
		super.onTaskRemoved(intent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (syncservice) Start **");
		// service_start is looked up in htSubs; a missing sub means the start is only logged.
		Method method = processBA.htSubs.get("service_start");
		if (method != null) {
			// _service_start takes an IntentWrapper, so the wrapper branch is the one that runs
			// for this class; the helper builds the wrapper from the raw intent.
			if (method.getParameterTypes().length > 0) {
				IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", wrapper);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (syncservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		// processBA itself survives for the process; only its link to this instance is cleared, so
		// a later onCreate reuses it.
		processBA.service = null;
		// After this, code that reads mostCurrent._main or mostCurrent._utils cannot run until a
		// new instance is created.
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	/**
	 * The static entry points below each build a resumable sub with a null parent and start it;
	 * the call returns at the sub's first WaitFor or Sleep, and the outcome arrives later as a
	 * ..._completed event on the given callback.
	 */
	public static void _checkcanoniattivi(Object param) throws Exception {
		new ResumableSub_checkCanoniAttivi(null, param).resume(processBA, null);
	}

	public static void _checklicenzemoduliattivi(Object param) throws Exception {
		new ResumableSub_checkLicenzeModuliAttivi(null, param).resume(processBA, null);
	}

	// boolean value as a quoted SQL literal ('1' / '0')
	public static String _field_getboolean(Object value) throws Exception {
		// Turns a flag into a quoted SQL literal: true gives '1', false gives '0'.
		boolean flag;
		try {
			flag = BA.ObjectToBoolean(value);
		} catch (Exception e) {
			// A value ObjectToBoolean cannot convert is not thrown to the caller; it is stored as
			// the last exception and written as '0'.
			processBA.setLastException(e);
			return "'0'";
		}
		if (flag) {
			return "'1'";
		}
		return "'0'";
	}

	// date value as a quoted SQL literal in the given format; empty or unparsable values become 1900-01-01
	public static String _field_getdate(String value, String dateFormat) throws Exception {
		// Changes DateTime's process-wide formats: on every normal return the time format is
		// HH:mm:ss and the date format is dateFormat, and other DateTime users in the process see
		// that afterwards.
		DateTime.setTimeFormat("HH:mm:ss");
		// An empty value is not an error; it takes the fixed fallback date, formatted with
		// dateFormat and quoted.
		if (value.equals("")) {
			DateTime.setDateFormat("yyyy-MM-dd");
			long ticks = DateTime.DateTimeParse("1900-01-01", "00:00:00");
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		}
		// A JSON date of the form /Date(ms)/: for /Date(86400000)/ both markers are stripped,
		// leaving 86400000, which is used as ticks and formatted with dateFormat. The text between
		// the markers must parse as a number, and this branch sits before the try, so a parse
		// failure leaves the method.
		if (value.contains("/Date(")) {
			// Going through double then casting to long drops any fractional part of the
			// milliseconds.
			long ticks = (long) Double.parseDouble(value.replace("/Date(", "").replace(")/", ""));
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		}
		try {
			// Only the first ten characters are read as yyyy-MM-dd, so a trailing time part is
			// ignored; a value shorter than ten characters makes substring throw and the catch
			// below supplies the fallback.
			String datePart = value.substring(0, 10);
			DateTime.setDateFormat("yyyy-MM-dd");
			long ticks = DateTime.DateTimeParse(datePart, "00:00:00");
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		} catch (Exception e) {
			// Any failure here, short text or a date not in yyyy-MM-dd order, is recorded and
			// answered with the fallback date instead of an exception.
			processBA.setLastException(e);
			DateTime.setDateFormat("yyyy-MM-dd");
			long ticks = DateTime.DateTimeParse("1900-01-01", "00:00:00");
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		}
	}

	// string value as a quoted SQL literal, or NULL
	public static String _field_getstring(Object value) throws Exception {
		String result;
		// Used for TEXT columns in the generated SQL; a null value becomes the unquoted keyword
		// NULL so the column is stored as SQL NULL.
		if (value == null) {
			result = "NULL";
		} else {
			// Every non-null value goes through utils._controllastringaquery before the quotes are
			// added; the call is reached through mostCurrent, so it needs the service instance
			// alive.
			result = "'" + BA.ObjectToString(mostCurrent._utils._controllastringaquery(processBA, BA.ObjectToString(value))) + "'";
		}
		return result;
	}

	public static void _getpintecnico(Object param) throws Exception {
		new ResumableSub_getPinTecnico(null, param).resume(processBA, null);
	}

	public static void _importa_listino(Object param, boolean flag) throws Exception {
		new ResumableSub_Importa_Listino(null, param, flag).resume(processBA, null);
	}

	public static void _inviamagazzinomov(Object param, long id) throws Exception {
		new ResumableSub_InviaMagazzinoMov(null, param, id).resume(processBA, null);
	}

	public static void _inviavendita(Object param, long id) throws Exception {
		new ResumableSub_InviaVendita(null, param, id).resume(processBA, null);
	}

	/**
	 * Creates the three timers without event or interval; _service_create initializes them, so it
	 * has to run before any of them is enabled.
	 */
	public static String _process_globals() throws Exception {
		_timersync_lv1 = new Timer();
		_timersync_lv2 = new Timer();
		_timersync_lv3 = new Timer();
		// The URL is fixed at this moment; a later change of main._indirizzoserver does not reach
		// _webpath until this method runs again.
		_webpath = "https://"+main._indirizzoserver+":8443/api";
		_hasmailamm = false;
		_mailinit = false;
		return "";
	}

	public static String _service_create() throws Exception {
		mostCurrent._service.AutomaticForegroundMode = 3;
		// The event prefix TimerSync_Lv1 routes ticks to _timersync_lv1_tick; 30000 ms is 30 s.
		_timersync_lv1.Initialize(processBA, "TimerSync_Lv1", 30000L);
		_timersync_lv1.setEnabled(false);
		// Ticks go to _timersync_lv2_tick every 50000 ms, 50 s.
		_timersync_lv2.Initialize(processBA, "TimerSync_Lv2", 50000L);
		_timersync_lv2.setEnabled(false);
		// Lv3 is the one timer enabled at creation; its first tick comes after 20 s, and that tick
		// resets the interval to 30 minutes.
		_timersync_lv3.Initialize(processBA, "TimerSync_Lv3", 20000L);
		_timersync_lv3.setEnabled(true);
		return "";
	}

	public static String _service_start(IntentWrapper wrapper) throws Exception {
		// Every start command turns all three timers on, including a timer a tick switched off
		// while its job runs.
		_timersync_lv1.setEnabled(true);
		_timersync_lv2.setEnabled(true);
		_timersync_lv3.setEnabled(true);
		return "";
	}

	/**
	 * Starts the retail fiscal-parameter import; the outcome comes back as
	 * Sicronizza_Retail_Param_completed with a Boolean on the passed callback.
	 */
	public static void _sicronizza_retail_param(Object param) throws Exception {
		new ResumableSub_Sicronizza_Retail_Param(null, param).resume(processBA, null);
	}

	/**
	 * Parameters in order: main table name, extra-table descriptors, whether the table has an
	 * _Immagini table, extra free-form table, its key column, foreign-key column copied into the
	 * main row, and whether anything is to be downloaded. With the last flag false, only
	 * SincronizzaTabella_completed is raised.
	 */
	public static void _sincronizza_tabella(String table, Map[] maps, boolean flag1, String text1, String text2, String text3,
			boolean flag2) throws Exception {
		new ResumableSub_Sincronizza_Tabella(null, table, maps, flag1, text1, text2, text3, flag2).resume(processBA, null);
	}

	/**
	 * Raises Sincronizza_Utenti_completed on this module when done; the Lv2 tick waits on that
	 * event.
	 */
	public static void _sincronizza_utenti() throws Exception {
		new ResumableSub_Sincronizza_Utenti(null).resume(processBA, null);
	}

	/**
	 * Timer tick handlers: each tick starts a fresh state machine, and each machine turns its own
	 * timer off while it works, so runs of the same level do not overlap.
	 */
	public static void _timersync_lv1_tick() throws Exception {
		new ResumableSub_TimerSync_Lv1_Tick(null).resume(processBA, null);
	}

	public static void _timersync_lv2_tick() throws Exception {
		new ResumableSub_TimerSync_Lv2_Tick(null).resume(processBA, null);
	}

	public static void _timersync_lv3_tick() throws Exception {
		new ResumableSub_TimerSync_Lv3_Tick(null).resume(processBA, null);
	}

	/**
	 * Empty subs named after the events the resumable subs wait on; WaitFor in those subs receives
	 * the events, and these bodies add nothing.
	 */
	public static void _checkexpirationdate_completed(boolean success) throws Exception {}

	public static void _importa_listino_completed(boolean success) throws Exception {}

	public static void _inviamagazzinomov_completed(boolean success) throws Exception {}

	public static void _inviavendita_completed(boolean success) throws Exception {}

	/**
	 * HTTP job completion is consumed by the WaitFor("jobdone", ..., job) calls in the jobs below;
	 * this body does nothing.
	 */
	public static void _jobdone(httpjob job) throws Exception {}

	public static String _service_destroy() throws Exception {
		return "";
	}

	public static void _sincronizza_utenti_completed() throws Exception {}

	public static void _sincronizzatabella_completed() throws Exception {}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound; it is used only through start commands.
		return null;
	}

	/**
	 * Lv3 tick: stretches its own interval, asks licenceform whether the licence date is still
	 * valid and, when it is not, asks Main to show the expiry message and stops checking.
	 */
	public static class ResumableSub_TimerSync_Lv3_Tick extends BA.ResumableSub {

		public ResumableSub_TimerSync_Lv3_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.syncservice parent;
		licenceform _lm = null;
		boolean _licdatevalid = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    // The resumable pattern used by every job here: state selects the next step, break loops back
    // to the switch, return hands control back to the message loop at a WaitFor or Sleep, and B4A
    // calls resume again with the event arguments in result. State -1 ends the sub.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
// The timer is switched off first so no second check starts while this one waits; the new
// 30*60*1000 = 1,800,000 ms interval takes effect when the timer is enabled again in state 10.
this.state = 1;
 // TimerSync_Lv3.Enabled = False 'disabilito timer (anche se lo è già)
mostCurrent._timersync_lv3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 // TimerSync_Lv3.Interval = 30 * 60 * 1000  'reimposto l'intervallo di sinc
mostCurrent._timersync_lv3.setInterval((long) (30*60*1000));
 if (true) break;

case 1:
//try
this.state = 10;
// Opens the Try: from here an exception moves execution to state 9 instead of leaving resume.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
 // Dim lm As LicenceForm
_lm = new licenceform();
 // lm.Initialize(Me,"LM",Null)
_lm._initialize(processBA,parent.getObject(),(anywheresoftware.b4a.objects.ActivityWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout)(anywheresoftware.b4a.keywords.Common.Null)),"LM");
 // lm.CheckExpirationDate
_lm._checkexpirationdate();
 // Wait For (lm.CheckExpirationDate) CheckExpirationDate_Completed
anywheresoftware.b4a.keywords.Common.WaitFor("checkexpirationdate_completed", processBA, this, null);
// Execution resumes in state 11 when CheckExpirationDate_Completed is raised, with its Boolean in
// result[0].
this.state = 11;
return;
case 11:
this.state = 4;
// A result that is not a Boolean makes this cast throw, and catch state 9 logs it.
_licdatevalid = (Boolean) result[0];
 // If LicDateValid = False Then
if (true) break;

case 4:
//if
this.state = 7;
// A valid licence skips state 6 and goes through 7 to 10, where the timer is turned back on.
if (anywheresoftware.b4a.keywords.Common.Not(_licdatevalid)) { 
this.state = 6;
}if (true) break;

case 6:
// Main.ExpiredMessage is queued rather than called, so it runs after this sub returns; returning
// here skips state 10, and the Lv3 timer stays off until something re-enables it, such as
// _service_start.
this.state = 7;
 // CallSubDelayed(Main,"ExpiredMessage")
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"ExpiredMessage");
 // Return 'esco
if (true) return ;

case 7:
this.state = 10;
 if (true) break;

case 9:
// After the exception is logged, execution still reaches state 10, so a failed check re-enables
// the timer and retries after 30 minutes.
this.state = 10;
this.catchState = 0;
 // logs the last exception
anywheresoftware.b4a.keywords.Common.LogImpl("264225296",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 10:
// Final state on the normal and the catch path: the sub ends and the timer is turned on.
this.state = -1;
this.catchState = 0;
 // TimerSync_Lv3.Enabled = True 'riabilito timer
mostCurrent._timersync_lv3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no Try is open, so the exception leaves resume; otherwise
            // execution jumps to the catch state and LastException records the error for the log
            // call there.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}
	
	// Periodic sync: asks the server which tables changed, then synchronises them one after another.
	public static class ResumableSub_TimerSync_Lv2_Tick extends BA.ResumableSub {

public ResumableSub_TimerSync_Lv2_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.syncservice parent;
		/**
		 * Flags read from the server answer; reset to false at the start of every run.
		 */
		boolean _updtlistino = false;
		boolean _updtutenti = false;
		boolean _updtfidelity = false;
		boolean _updtprenotazioni = false;
		/**
		 * Lower-cased names of the tables the server reports as changed; the per-table checks
		 * below compare against this list.
		 */
		anywheresoftware.b4a.objects.collections.List _updttabelle = null;
		com.ZenvoNor.CameriereV4.httpjob _get = null;
		com.ZenvoNor.CameriereV4.licenceform _lm = null;
		boolean _getsuccess = false;
		String _json = "";
		anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
		anywheresoftware.b4a.objects.collections.Map _jmap = null;
		anywheresoftware.b4a.objects.collections.List _tmpupstt = null;
		int _t = 0;
		String _strtab = "";
		boolean _dasincronizzare = false;
		anywheresoftware.b4a.objects.collections.Map[] _map_usc = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_iva = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_rep = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_stp = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_unm = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_var = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_sov = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_cat = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_soc = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_ing = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_tpp = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_per = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_naz = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_pag = null;
		boolean _succlistino = false;
		/**
		 * Loop counter bounds kept as fields so the for loop over the table names survives across
		 * resume calls.
		 */
		int step38;
		int limit38;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						//C
						state = 1;
						if (true) break;

					case 1:
						//if
						state = 6;
						// A user id of "0" ends the run before the timer is touched, so the timer
						// keeps ticking and the next tick checks again.
						if (main_2._logged_user_id.equals("0")) { 
							this.state = 3;
						}if (true) break;

					case 3:
						//C
						this.state = 6;
						return;

					case 6:
						//C
						this.state = 7;
						// Off for the whole run, which can span many HTTP round trips; state 37
						// turns it back on.
						_timersync_lv2.setEnabled(false);
						if (true) break;

					case 7:
						//if
						this.state = 37;
						// Without an open database the whole run is skipped and execution goes
						// straight to state 37.
						if (main_2._ssql.IsInitialized()) { 
							this.state = 9;
						}if (true) break;

					case 9:
						//C
						this.state = 10;
						if (true) break;

					case 10:
						//Try
						this.state = 36;
						this.catchState = 35;
						this.state = 12;
						if (true) break;

					case 12:
						//C
						this.state = 13;
						this.catchState = 35;
						// Reset on every run so flags from an earlier answer never carry over when
						// this request fails.
						_updtlistino = false;
						_updtutenti = false;
						_updtfidelity = false;
						_updtprenotazioni = false;
						_updttabelle = new anywheresoftware.b4a.objects.collections.List();
						_updttabelle.Initialize();
						if (true) break;

					case 13:
						//if
						this.state = 33;
						// When _servizio1 is false no request is made and the run ends with every
						// table, price list and user step skipped.
						if (main_2._servizio1) { 
							this.state = 15;
						}if (true) break;

					case 15:
						//C
						this.state = 16;
						_get = new com.ZenvoNor.CameriereV4.httpjob();
						_get._initialize(processBA,"",syncservice.getObject());
						// Asks which tables changed for this company and device; 30 s timeout.
						_get._download(_webpath+"/Tabelle/DaAggiornare/"+BA.NumberToString(main_2._company_id)+"?IDDisp="+BA.NumberToString(main_2._disp_seriale_id));
						_get._getrequest().setTimeout((int) (30*1000));
						// Credentials travel in headers: user id, PIN, device serial and company,
						// plus the serial number and licence code read through a licenceform
						// created with no activity; spaces are stripped from the licence code.
						_get._getrequest().SetHeader("User",main_2._logged_user_id);
						_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
						_get._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
						_get._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
						_lm = new com.ZenvoNor.CameriereV4.licenceform();
						_lm._initialize(processBA,syncservice.getObject(),(anywheresoftware.b4a.objects.ActivityWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout)(anywheresoftware.b4a.keywords.Common.Null))),"LicenseForm");
						_get._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
						_get._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
						// Passing _get as sender makes the sub resume in state 38 only for this
						// job's JobDone, not for another job finishing at the same time.
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _get);
						this.state = 38;
						return;
					case 38:
						//C
						this.state = 16;
						_get = (com.ZenvoNor.CameriereV4.httpjob) result[0];
						_getsuccess = _get._success;
						if (true) break;

					case 16:
						//if
						this.state = 25;
						// Success parses the answer; failure jumps through state 24 past all
						// table, price-list and user work.
						if (_getsuccess) { 
							this.state = 18;
						}else {
							this.state = 24;
						}if (true) break;

					case 18:
						//C
						this.state = 19;
						// Expected answer: an object with Boolean flags Listino, Utenti, Fidelity
						// and Prenotazioni and a Tabelle list of table names, for example
						// {"Listino": true, "Utenti": false, "Tabelle": ["TAB_IVA"]}.
						_json = _get._getstring();
						_jparser = new anywheresoftware.b4a.objects.collections.JSONParser();
						_jmap = new anywheresoftware.b4a.objects.collections.Map();
						_jparser.Initialize(_json);
						_jmap = _jparser.NextObject();
						_tmpupstt = new anywheresoftware.b4a.objects.collections.List();
						_updtlistino = BA.ObjectToBoolean(_jmap.Get((Object)("Listino")));
						_updtutenti = BA.ObjectToBoolean(_jmap.Get((Object)("Utenti")));
						_updtfidelity = BA.ObjectToBoolean(_jmap.Get((Object)("Fidelity")));
						_updtprenotazioni = BA.ObjectToBoolean(_jmap.Get((Object)("Prenotazioni")));
						// A missing Tabelle entry yields an uninitialized list, and getSize then
						// throws into catch state 35, skipping the rest of the run.
						_tmpupstt = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _jmap.Get((Object)("Tabelle")));
						if (true) break;

					case 19:
						//for
						this.state = 22;
						this.step38 = 1;
						// For an empty Tabelle list the limit is -1, so the loop body never runs
						// and no table is marked changed.
						this.limit38 = (int) (_tmpupstt.getSize()-1);
						_t = (int) (0) ;
						this.state = 39;
						if (true) break;

					case 39:
						//C
						this.state = 22;
						// Standard loop test shared by all loops here: with step 1 the body runs
						// while _t <= limit; states 39, 21 and 40 are test, body and increment.
						if ((step38 > 0 && _t <= limit38) || (step38 < 0 && _t >= limit38)) this.state = 21;
						if (true) break;

					case 40:
						//C
						this.state = 39;
						_t = _t + step38 ;
						if (true) break;

					case 21:
						//C
						this.state = 40;
						_strtab = "";
						_strtab = BA.ObjectToString(_tmpupstt.Get(_t));
						// Stored lower-cased so the server's spelling does not matter: TAB_IVA and
						// tab_iva both match "Tab_IVA".toLowerCase().
						_updttabelle.Add((Object)(_strtab.toLowerCase()));
						if (true) break;

					case 22:
						//C
						this.state = 25;
						// Released once the answer has been read; execution then continues to the
						// table steps in state 25.
						_get._release();
						if (true) break;

					case 24:
						//C
						this.state = 33;
						// Failed request: the job is released and execution jumps to state 33, so
						// nothing is synchronized on this tick.
						_get._release();
						if (true) break;

					case 25:
						//C
						this.state = 26;
						// From here every table in the fixed order below gets one
						// Sincronizza_Tabella call followed by a WaitFor, so the tables are
						// processed strictly one after another.
						_dasincronizzare = false;
						// Each descriptor array lists the dependent tables whose rows hang off the
						// main table; Sincronizza_Tabella reads their NomeTabellaAggiuntiva
						// (table) and NomeCampoChiave (column holding the parent ID).
						_map_usc = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_usc.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_usc[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_usc[(int) (0)].Initialize();
						_map_usc[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_UscitePortate_Gestione"));
						_map_usc[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_usc[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						// IndexOf returns -1 when absent; only then does the table stay unchanged.
						if (_updttabelle.IndexOf((Object)("Tab_UscitePortate".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// The call is made even when _dasincronizzare is false:
						// Sincronizza_Tabella then only raises its completion event, so the
						// WaitFor below receives an event for unchanged tables too.
						_sincronizza_tabella("Tab_UscitePortate",_map_usc,false,"","","",_dasincronizzare);
						// No sender filter here, and the event name is matched without case
						// against SincronizzaTabella_completed; it works because only one table
						// sync is pending at a time.
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 41;
						return;
					case 41:
						//C
						this.state = 26;
						_map_iva = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_iva.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_iva[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_iva[(int) (0)].Initialize();
						_map_iva[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Iva_Gestione"));
						_map_iva[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_iva[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						// Reset before each check so a true from the previous table does not leak
						// into this one.
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_IVA".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_IVA",_map_iva,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 42;
						return;
					case 42:
						//C
						this.state = 26;
						_map_rep = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_rep.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_rep[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_rep[(int) (0)].Initialize();
						_map_rep[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_RepartiReg_Gestione"));
						_map_rep[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_RepartiReg".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_RepartiReg",_map_rep,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 43;
						return;
					case 43:
						//C
						this.state = 26;
						// Two dependent tables, both keyed by IDTab, are refreshed for printers.
						_map_stp = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_stp.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_stp[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_stp[(int) (0)].Initialize();
						_map_stp[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Stampanti_Gestione"));
						_map_stp[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_stp[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_stp[(int) (1)].Initialize();
						_map_stp[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Stampanti_Sale"));
						_map_stp[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_stp[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Stampanti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Stampanti",_map_stp,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 44;
						return;
					case 44:
						//C
						this.state = 26;
						_map_unm = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_unm.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_unm[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_unm[(int) (0)].Initialize();
						_map_unm[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_UnitaMisura_Gestione"));
						_map_unm[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_unm[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_UnitaMisura".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_UnitaMisura",_map_unm,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 45;
						return;
					case 45:
						//C
						this.state = 26;
						_map_var = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_var.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_var[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_var[(int) (0)].Initialize();
						_map_var[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiVariazioni_Gestione"));
						_map_var[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_var[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiVariazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// Passes Gestione_Variazioni as the extra free-form table, cleared and
						// refilled by ID_TipoVariazione for every imported variation type.
						_sincronizza_tabella("Tab_TipiVariazioni",_map_var,false,"Gestione_Variazioni","ID_TipoVariazione","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 46;
						return;
					case 46:
						//C
						this.state = 26;
						_map_sov = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_sov.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_sov[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_sov[(int) (0)].Initialize();
						_map_sov[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SoglieVariazioni_Gestione"));
						_map_sov[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_sov[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SoglieVariazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_SoglieVariazioni",_map_sov,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 47;
						return;
					case 47:
						//C
						this.state = 26;
						_map_cat = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_cat.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_cat[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_cat[(int) (0)].Initialize();
						_map_cat[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Gestione"));
						_map_cat[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_cat[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_cat[(int) (1)].Initialize();
						_map_cat[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Variazioni"));
						_map_cat[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_cat[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Categorie".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Categorie",_map_cat,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 48;
						return;
					case 48:
						//C
						this.state = 26;
						// The same two dependent tables as Tab_Categorie, but their rows are
						// cleared by IDSottoCat; the FK argument copies an FK field into the
						// Tab_SottoCategorie row when the server row has one.
						_map_soc = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_soc.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_soc[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_soc[(int) (0)].Initialize();
						_map_soc[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Gestione"));
						_map_soc[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDSottoCat"));
						_map_soc[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_soc[(int) (1)].Initialize();
						_map_soc[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Variazioni"));
						_map_soc[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDSottoCat"));
						_map_soc[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SottoCategorie".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_SottoCategorie",_map_soc,false,"","","FK",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 49;
						return;
					case 49:
						//C
						this.state = 26;
						// Six dependent tables of Tab_Ingredienti, all keyed by IDTab.
						_map_ing = new anywheresoftware.b4a.objects.collections.Map[(int) (6)];
						{
							int d0 = _map_ing.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_ing[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_ing[(int) (0)].Initialize();
						_map_ing[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Allergeni"));
						_map_ing[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (1)].Initialize();
						_map_ing[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Cat"));
						_map_ing[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (2)].Initialize();
						_map_ing[(int) (2)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Consumi"));
						_map_ing[(int) (2)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (2)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (3)].Initialize();
						_map_ing[(int) (3)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Depositi"));
						_map_ing[(int) (3)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (3)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (4)].Initialize();
						_map_ing[(int) (4)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Gestione"));
						_map_ing[(int) (4)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (4)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (5)].Initialize();
						_map_ing[(int) (5)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Magazzino"));
						_map_ing[(int) (5)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (5)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Ingredienti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Ingredienti",_map_ing,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 50;
						return;
					case 50:
						//C
						this.state = 26;
						_map_tpp = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_tpp.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_tpp[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_tpp[(int) (0)].Initialize();
						_map_tpp[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPersonalizzazioni_Gestione"));
						_map_tpp[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_tpp[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiPersonalizzazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_TipiPersonalizzazioni",_map_tpp,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 51;
						return;
					case 51:
						//C
						this.state = 26;
						_map_per = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_per.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_per[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_per[(int) (0)].Initialize();
						_map_per[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Gestione_Personalizzazioni"));
						_map_per[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("ID_Pers"));
						_map_per[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_per[(int) (1)].Initialize();
						_map_per[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPersonalizzazioni_Gestione"));
						_map_per[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_per[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_PersProdotti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// Personalization rows carry an IDTipo column copied into the main row,
						// and two dependent tables keyed by ID_Pers and IDTab.
						_sincronizza_tabella("Tab_PersProdotti",_map_per,false,"","","IDTipo",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 52;
						return;
					case 52:
						//C
						this.state = 26;
						// A zero-length array means no dependent table is cleared or refilled for
						// Tab_Nazioni; only the main table and its descriptions are synchronized.
						_map_naz = new anywheresoftware.b4a.objects.collections.Map[(int) (0)];
						{
							int d0 = _map_naz.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_naz[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Nazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Nazioni",_map_naz,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 53;
						return;
					case 53:
						//C
						this.state = 26;
						// _map_var is replaced with a new array here, so the variation descriptor
						// built earlier is no longer referenced.
						_map_var = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_var.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_var[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_var[(int) (0)].Initialize();
						_map_var[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiMultiGusto_Gestione"));
						_map_var[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_var[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiMultiGusto".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// The free-form table Tab_TipiMultiGusto_Prodotti is cleared and refilled
						// by IDTab for each imported type.
						_sincronizza_tabella("Tab_TipiMultiGusto",_map_var,false,"Tab_TipiMultiGusto_Prodotti","IDTab","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 54;
						return;
					case 54:
						//C
						this.state = 26;
						_map_pag = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_pag.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_pag[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_pag[(int) (0)].Initialize();
						_map_pag[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPagamento_Gestione"));
						_map_pag[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_pag[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_pag[(int) (1)].Initialize();
						_map_pag[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPagamento_Rate"));
						_map_pag[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_pag[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiPagamento".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_TipiPagamento",_map_pag,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 55;
						return;
					case 55:
						//C
						this.state = 26;
						// _map_rep is reused for shipping costs with its own two dependent tables.
						_map_rep = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_rep.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_rep[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_rep[(int) (0)].Initialize();
						_map_rep[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SpeseTrasporto_Gestione"));
						_map_rep[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_rep[(int) (1)].Initialize();
						_map_rep[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SpeseTrasporto_Soglie"));
						_map_rep[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SpeseTrasporto".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_SpeseTrasporto",_map_rep,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 56;
						return;
					case 56:
						//C
						this.state = 26;
						if (true) break;

					case 26:
						//if
						this.state = 29;
						// The price list is imported after all tables, since its rows reference
						// categories, VAT and printers refreshed above.
						if (_updtlistino) { 
							this.state = 28;
						}if (true) break;

					case 28:
						//C
						this.state = 29;
						// false asks Importa_Listino for the device-filtered list and makes it
						// confirm each imported product to the server.
						_importa_listino(getObject(),false);
						anywheresoftware.b4a.keywords.Common.WaitFor("importa_listino_completed", processBA, this, null);
						this.state = 57;
						return;
					case 57:
						//C
						this.state = 29;
						// The Boolean outcome of the import is stored; the rest of the run goes on
						// either way.
						_succlistino = (Boolean) result[0];
						if (true) break;

					case 29:
						//if
						this.state = 32;
						// Users are refreshed last, only when the server flags them.
						if (_updtutenti) { 
							this.state = 31;
						}if (true) break;

					case 31:
						//C
						this.state = 32;
						_sincronizza_utenti();
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizza_utenti_completed", processBA, this, null);
						this.state = 58;
						return;
					case 58:
						//C
						this.state = 32;
						if (true) break;

					case 32:
						//C
						this.state = 33;
						if (true) break;

					case 33:
						//C
						this.state = 36;
						if (true) break;

					case 35:
						//C
						this.state = 36;
						this.catchState = 0;
						// Any exception inside the Try lands here with its message logged;
						// execution then runs on to state 37, so the timer still comes back on.
						Common.LogImpl("263963510", anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(), Colors.Red);
						if (true) break;

					case 36:
						//C
						this.state = 37;
						this.catchState = 0;
						if (true) break;

					case 37:
						//C
						this.state = -1;
						// The timer is re-enabled on every path that got past state 6, including
						// failures.
						_timersync_lv2.setEnabled(true);
						if (true) break;

					default:
							break;

				}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					processBA.setLastException(e);
				}
			}
		} 
	}

	/**
	 * Lv1 tick: sends every unsent sale and then every untransferred stock movement of the current
	 * company, one request at a time, waiting for each result before the next.
	 */
	public static class ResumableSub_TimerSync_Lv1_Tick extends BA.ResumableSub {
		public ResumableSub_TimerSync_Lv1_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.syncservice parent;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _tcursor = null;
		int _i = 0;
		/**
		 * Document number of the sale being sent; InviaVendita looks it up again by this value.
		 */
		long _numdoc = 0L;
		boolean _success = false;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _mcursor = null;
		int _a = 0;
		int limit7;
		int step7;
		int limit23;
		int step23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			try {
				switch (state) {
					case -1:
						return;

					case 0:
this.state = 1;
if (true) break;

case 1:
// nothing to send while no user is logged in
this.state = 6;
// The field is read through mostCurrent._main, so this tick needs the service instance alive.
if ((parent.mostCurrent._main._logged_user_id /*String*/ .equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
// the timer stays off while the pending rows are being sent
this.state = 7;
parent._timersync_lv1.setEnabled(false);
if (true) break;

case 7:
this.state = 30;
// With the database closed the run goes to state 30 and only re-enables the timer.
if ((parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized())) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 29;
this.catchState = 28;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 28;
_tcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Takes a snapshot of all unsent sale heads; a sale saved while this loop runs is picked up on a
// later tick.
_tcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Vendite_Testa WHERE Inviata = '0' "));
if (true) break;

case 13:
this.state = 22;
this.step7 = 1;
// An empty cursor gives limit -1 and the loop goes directly to the stock movements in state 22.
this.limit7 = (int) (_tcursor.getRowCount()-1);
_i = (int) (0);
this.state = 31;
if (true) break;

case 15:
this.state = 16;
_tcursor.setPosition(_i);
_numdoc = (long) (0);
_numdoc = _tcursor.GetLong("NumDoc");
// InviaVendita sets Inviata='1' only when the server accepts the sale or already has it, so a
// failed sale stays at '0' and is retried on the next tick.
parent._inviavendita(parent.getObject(),_numdoc);
// The sub resumes in state 33 when InviaVendita_completed arrives on this module, with the Boolean
// outcome in result[0].
Common.WaitFor("inviavendita_completed", processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 16;
_success = (Boolean) result[0];
Common.LogImpl("263897644","",0);
if (true) break;

case 16:
// short pause between sends, longer when there are many rows
this.state = 21;
// Example with the thresholds: 12 pending rows pause 100 ms after each send, 45 rows pause 200 ms
// each, about 9 s of pauses in total.
if ((_tcursor.getRowCount()<30)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
Common.Sleep(processBA,this,100);
this.state = 34;
return;
case 34:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
Common.Sleep(processBA,this,200);
this.state = 35;
return;
case 35:
this.state = 21;
 if (true) break;

case 21:
this.state = 32;
if (true) break;

case 22:
this.state = 23;
// The sale cursor is closed before the movement cursor opens; an exception before this line leaves
// it for catch state 28.
_tcursor.Close();
_mcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Movements are filtered by the current company as well as by Trasferito='0', unlike the sales
// query.
_mcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Mov_Magazzino WHERE Trasferito = '0' AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id /*int*/ )+" "));
if (true) break;

case 23:
this.state = 26;
this.step23 = 1;
this.limit23 = (int) (_mcursor.getRowCount()-1);
_a = (int) (0);
this.state = 36;
if (true) break;

case 25:
this.state = 37;
_mcursor.setPosition(_a);
// InviaMagazzinoMov reloads the row by this ID and sets Trasferito='1' only on success, so failed
// movements are retried on later ticks.
parent._inviamagazzinomov(parent.getObject(),_mcursor.GetLong("ID"));
Common.WaitFor("inviamagazzinomov_completed", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 37;
_success = (Boolean) result[0];
Common.LogImpl("263897692","",0);
if (true) break;

case 37:
this.state = 36;
// Same loop pattern as the sales loop: states 36, 25, 38 and 37 are test, body, resume point and
// increment.
_a = ((int)(0 + _a + this.step23));
if (true) break;

case 26:
this.state = 29;
_mcursor.Close();
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
// A failure in either loop is logged here and the remaining rows wait for the next tick.
Common.LogImpl("263897704",Common.LastException(processBA).getMessage(),Colors.Red);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
 if (true) break;

case 30:
this.state = -1;
// Every path that got past state 6 ends here, re-enabling the timer.
parent._timersync_lv1.setEnabled(true);
if (true) break;

case 31:
this.state = 22;
// Loop test for the sales; the movement loop uses states 36 and 37 the same way.
if (this.step7 > 0 && _i <= this.limit7 || this.step7 < 0 && _i >= this.limit7) this.state = 15;
if (true) break;

case 32:
this.state = 31;
_i = ((int)(0 + _i + this.step7));
if (true) break;

case 36:
this.state = 26;
if (this.step23 > 0 && _a <= this.limit23 || this.step23 < 0 && _a >= this.limit23) this.state = 25;
if (true) break;
}
			} catch (Exception e) {
				if (this.catchState == 0)
					throw e;
				this.state = this.catchState;
				processBA.setLastException(e);
			}
}
}
}
	
// Downloads one table (with its descriptions, images and extra tables) from the server,
// writes it into the local database and then confirms every imported row back to the server.
public static class ResumableSub_Sincronizza_Tabella extends BA.ResumableSub {
/**
 * parent is null at every call site shown; the sub works only on statics and the arguments below.
 */
public ResumableSub_Sincronizza_Tabella(com.ZenvoNor.CameriereV4.syncservice parent,String _nometabella,Map[] _maptabaggiuntive,boolean _haimmagini,String _tabellajolly,String _chiavejolly,String _nomecampofk,boolean _elementidascaricare) {
this.parent = parent;
this._nometabella = _nometabella;
this._maptabaggiuntive = _maptabaggiuntive;
this._haimmagini = _haimmagini;
this._tabellajolly = _tabellajolly;
this._chiavejolly = _chiavejolly;
this._nomecampofk = _nomecampofk;
this._elementidascaricare = _elementidascaricare;
}
com.ZenvoNor.CameriereV4.syncservice parent;
String _nometabella;
Map[] _maptabaggiuntive;
boolean _haimmagini;
String _tabellajolly;
String _chiavejolly;
String _nomecampofk;
boolean _elementidascaricare;
int limit135;
int limit140;
int limit144;
int limit189;
int limit21;
int limit40;
int limit54;
int limit66;
int limit74;
int limit77;
int limit82;
int limit99;
int step135;
int step140;
int step144;
int step189;
int step21;
int step40;
int step54;
int step66;
int step74;
int step77;
int step82;
int step99;
SQL.CursorWrapper _scursor = null;
/**
 * IDs of the main-table rows written in this run; they drive the clearing of dependent rows and
 * the confirmation PUTs at the end.
 */
List _listok = null;
httpjob _get = null;
String _sjson = "";
JSONParser _json_p = null;
Map _mapnew = null;
String _nonqry = "";
List _listtb = null;
int _i = 0;
Map _mapele = null;
String _strfk = "";
String _fldfk = "";
List _listdsc = null;
SQL.CursorWrapper _checkcursor = null;
List _listimg = null;
int _t = 0;
String _nometabaggiuntiva = "";
String _nomecampochiave = "";
List _listacampi = null;
List _listta = null;
String _qry = "";
String _stringacampi = "";
String _stringavalori = "";
Map _maplow = null;
int _v = 0;
String _keyat = "";
int _c = 0;
String[] _cmplist = null;
String _aggelemento = "";
String _tabellaconferm = "";
httpjob _put = null;

/**
 * Renders a value for a numeric SQL slot: 42 gives 42, "3.5" gives 3.5, "1e3" gives 1e3 and a
 * Boolean gives true or false unquoted, while "AB12" is not numeric text and goes through
 * _field_getstring to become a quoted literal.
 */
private static String _sqlnumber(Object o) throws Exception {
String s = BA.ObjectToString(o);
// A null value or the text "null" is returned as the string form ObjectToString gives, so it
// reaches the SQL as the keyword null.
if (o == null || o instanceof Number || o instanceof Boolean || s.equals("null") || s.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
return s;
}
return syncservice._field_getstring(o);
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
// Created empty here; the cursor used later is _checkcursor.
_scursor = new SQL.CursorWrapper();
if (true) break;

case 1:
this.state = 166;
// With nothing to download the sub goes straight to state 166, which only raises the completion
// event.
if (_elementidascaricare) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_listok = new List();
_listok.Initialize();
_get = new httpjob();
_get._initialize(processBA,"",syncservice.getObject());
// Asks the server for the pending rows of one table for this company and device.
_get._download(_webpath+"/Tabelle/"+BA.NumberToString(main_2._company_id)+"?IDDisp="+BA.NumberToString(main_2._disp_seriale_id)+"&Tabella="+_nometabella);
// 35 s timeout.
_get._getrequest().setTimeout((int) (35000));
_get._getrequest().SetHeader("User",main_2._logged_user_id);
_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
// Resumes in state 167 for this job only.
Common.WaitFor("jobdone", processBA, this, _get);
this.state = 167;
return;
case 167:
this.state = 4;
_get = (httpjob) result[0];
if (true) break;

case 4:
this.state = 157;
// A failed download skips to state 157: the job is released and, with _listok empty, no
// confirmation is sent.
if (_get._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_sjson = _get._getstring();
_json_p = new JSONParser();
_mapnew = new Map();
_nonqry = "";
_json_p.Initialize(_sjson);
_mapnew = _json_p.NextObject();
_listtb = new List();
// The answer is an object keyed by table names: the main rows sit under the table's own name, with
// siblings such as <table>_Descrizioni and the dependent tables.
_listtb.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella))));
if (true) break;

case 7:
this.state = 18;
this.step21 = 1;
this.limit21 = (int) (_listtb.getSize()-1);
_i = (int) (0) ;
this.state = 168;
if (true) break;

case 168:
this.state = 18;
if ((this.step21 > 0 && _i <= this.limit21) || (this.step21 < 0 && _i >= this.limit21)) this.state = 9;
if (true) break;

case 169:
this.state = 168;
_i = ((int)(0 + _i + this.step21)) ;
if (true) break;

case 9:
this.state = 10;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listtb.Get(_i)));
// Delete-then-insert by ID makes the server row replace the local one, or adds it when it was
// missing.
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+" WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID"))));
_strfk = "";
_fldfk = "";
if (true) break;

case 10:
this.state = 13;
// Optional foreign key: with _nomecampofk "FK" and a row {"FK": 7}, _fldfk becomes ", FK" and
// _strfk ",7", adding one column and value; when the row has no such key both stay empty.
if (_mapele.ContainsKey((Object)(_nomecampofk))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_strfk = ","+_sqlnumber(_mapele.Get((Object)(_nomecampofk)));
_fldfk = ", "+_nomecampofk;
 if (true) break;

case 13:
this.state = 14;
// Only the five common columns (plus the optional foreign key) are written to the main table; text
// goes through _field_getstring, Obsoleto through _field_getboolean.
_nonqry = "INSERT INTO "+_nometabella+" (ID, IDAzienda, Codice"+_fldfk+", Alias, Obsoleto ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDAzienda")))+","+syncservice._field_getstring(_mapele.Get((Object)("Codice")))+_strfk+","+syncservice._field_getstring(_mapele.Get((Object)("Alias")))+","+syncservice._field_getboolean(_mapele.Get((Object)("Obsoleto")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
// The row's descriptions are cleared here, before the description loop, so rows the server dropped
// do not survive.
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+"_Descrizioni WHERE IDTab = "+_sqlnumber(_mapele.Get((Object)("ID"))));
if (true) break;

case 14:
this.state = 17;
if (_haimmagini) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+"_Immagini WHERE IDTab = "+_sqlnumber(_mapele.Get((Object)("ID"))));
 if (true) break;

case 17:
this.state = 169;
// The server's ID is recorded, not a local one, since the main rows keep the server ID.
_listok.Add(_mapele.Get((Object)("ID")));
 if (true) break;

case 18:
this.state = 19;
_listdsc = new List();
// The answer has to carry a <table>_Descrizioni list; description rows arrive with their own IDs
// and reference the parent through IDTab.
_listdsc.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella+"_Descrizioni"))));
if (true) break;

case 19:
this.state = 26;
this.step40 = 1;
this.limit40 = (int) (_listdsc.getSize()-1);
_i = (int) (0) ;
this.state = 170;
if (true) break;

case 170:
this.state = 26;
if ((this.step40 > 0 && _i <= this.limit40) || (this.step40 < 0 && _i >= this.limit40)) this.state = 21;
if (true) break;

case 171:
this.state = 170;
_i = ((int)(0 + _i + this.step40)) ;
if (true) break;

case 21:
this.state = 22;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listdsc.Get(_i)));
_checkcursor = new SQL.CursorWrapper();
// Looked up by description ID: the IDTab-based delete above removes only this parent's rows, so
// another parent's description can still hold the same ID.
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabella+"_Descrizioni WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID")))));
if (true) break;

case 22:
this.state = 25;
if (_checkcursor.getRowCount()>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
// the ID is already taken locally: a new one is assigned
_mapele.Put((Object)("ID"),utils._ottieninuovoid(processBA,_nometabella+"_Descrizioni","ID"));
 if (true) break;

case 25:
this.state = 171;
_checkcursor.Close();
// Descriptions go in with the ID possibly reassigned above, but IDTab keeps the server value, so
// they still point at the right main row.
_nonqry = "INSERT INTO "+_nometabella+"_Descrizioni (ID, IDTab, IDLingua, Descrizione, Note ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDTab")))+","+_sqlnumber(_mapele.Get((Object)("IDLingua")))+","+syncservice._field_getstring(_mapele.Get((Object)("Descrizione")))+","+syncservice._field_getstring(_mapele.Get((Object)("Note")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
 if (true) break;

case 26:
this.state = 37;
if (_haimmagini) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_listimg = new List();
// Same pattern as the descriptions: the <table>_Immagini list is read, an ID already in use
// locally is replaced, and the row is inserted.
_listimg.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella+"_Immagini"))));
if (true) break;

case 29:
this.state = 36;
this.step54 = 1;
this.limit54 = (int) (_listimg.getSize()-1);
_i = (int) (0) ;
this.state = 172;
if (true) break;

case 172:
this.state = 36;
if ((this.step54 > 0 && _i <= this.limit54) || (this.step54 < 0 && _i >= this.limit54)) this.state = 31;
if (true) break;

case 173:
this.state = 172;
_i = ((int)(0 + _i + this.step54)) ;
if (true) break;

case 31:
this.state = 32;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listimg.Get(_i)));
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabella+"_Immagini WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID")))));
if (true) break;

case 32:
this.state = 35;
if (_checkcursor.getRowCount()>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_mapele.Put((Object)("ID"),utils._ottieninuovoid(processBA,_nometabella+"_Immagini","ID"));
 if (true) break;

case 35:
this.state = 173;
_checkcursor.Close();
_nonqry = "INSERT INTO "+_nometabella+"_Immagini (ID, IDTab, Riga, Descrizione, Percorso ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDTab")))+","+_sqlnumber(_mapele.Get((Object)("Riga")))+","+syncservice._field_getstring(_mapele.Get((Object)("Descrizione")))+","+syncservice._field_getstring(_mapele.Get((Object)("Percorso")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 96;
this.step66 = 1;
// A zero-length descriptor array makes the limit -1, and execution goes straight to the free-form
// table in state 96.
this.limit66 = (int) (_maptabaggiuntive.length-1);
_t = (int) (0) ;
this.state = 174;
if (true) break;

case 174:
this.state = 96;
if ((this.step66 > 0 && _t <= this.limit66) || (this.step66 < 0 && _t >= this.limit66)) this.state = 39;
if (true) break;

case 175:
this.state = 174;
_t = ((int)(0 + _t + this.step66)) ;
if (true) break;

case 39:
this.state = 40;
// Only these two descriptor keys are read; the Sincronizza entry is not consulted here.
_nometabaggiuntiva = BA.ObjectToString(_maptabaggiuntive[_t].Get((Object)("NomeTabellaAggiuntiva")));
_nomecampochiave = BA.ObjectToString(_maptabaggiuntive[_t].Get((Object)("NomeCampoChiave")));
_listacampi = new List();
// The column list comes from the local table: each entry is a String[2] holding the column name
// and its type, LONG or TEXT, as used below.
_listacampi = apiutils._ottienilistacampi(processBA,_nometabaggiuntiva);
if (true) break;

case 40:
this.state = 95;
// A dependent table missing from the local database is skipped entirely.
if (apiutils._tabellaesistente(processBA,_nometabaggiuntiva)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_listta = new List();
// The server answer may not include this table; an uninitialized list then skips it in state 43.
_listta.setObject((java.util.List)(_mapnew.Get((Object)(_nometabaggiuntiva))));
if (true) break;

case 43:
this.state = 94;
// The per-parent clearing runs only when the answer carries rows for this table.
if (_listta.IsInitialized()) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
this.step74 = 1;
this.limit74 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 176;
if (true) break;

case 176:
this.state = 49;
if ((this.step74 > 0 && _i <= this.limit74) || (this.step74 < 0 && _i >= this.limit74)) this.state = 48;
if (true) break;

case 177:
this.state = 176;
_i = ((int)(0 + _i + this.step74)) ;
if (true) break;

case 48:
this.state = 177;
// Removes every dependent row of each imported parent through the key column: with key IDSottoCat
// and _listok [3, 9] this runs DELETE ... WHERE IDSottoCat = 3 and then = 9.
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabaggiuntiva+" WHERE "+_nomecampochiave+" = "+_sqlnumber(_listok.Get(_i)));
 if (true) break;

case 49:
this.state = 93;
this.step77 = 1;
this.limit77 = (int) (_listta.getSize()-1);
_i = (int) (0) ;
this.state = 178;
if (true) break;

case 178:
this.state = 93;
if ((this.step77 > 0 && _i <= this.limit77) || (this.step77 < 0 && _i >= this.limit77)) this.state = 51;
if (true) break;

case 179:
this.state = 178;
_i = ((int)(0 + _i + this.step77)) ;
if (true) break;

case 51:
this.state = 52;
_qry = "";
_stringacampi = "";
_stringavalori = "";
_mapele = new Map();
_maplow = new Map();
_mapele.setObject((java.util.Map)(_listta.Get(_i)));
// _maplow is a copy of the server row with lower-case keys, so the local column names can be
// matched whatever case the server used.
_maplow.Initialize();
if (true) break;

case 52:
this.state = 55;
this.step82 = 1;
this.limit82 = (int) (_mapele.getSize()-1);
_v = (int) (0) ;
this.state = 180;
if (true) break;

case 180:
this.state = 55;
if ((this.step82 > 0 && _v <= this.limit82) || (this.step82 < 0 && _v >= this.limit82)) this.state = 54;
if (true) break;

case 181:
this.state = 180;
_v = ((int)(0 + _v + this.step82)) ;
if (true) break;

case 54:
this.state = 181;
// copy of the row with lower-case keys
_keyat = "";
_keyat = BA.ObjectToString(_mapele.GetKeyAt(_v));
_maplow.Put((Object)(_keyat.toLowerCase()),_mapele.GetValueAt(_v));
 if (true) break;

case 55:
this.state = 68;
this.catchState = 67;
this.state = 57;
if (true) break;

case 57:
this.state = 58;
this.catchState = 67;
// Logs the incoming row ID before the collision check.
Common.LogImpl("264159907", BA.ObjectToString(_maplow.Get((Object)("id"))), 0);
if (true) break;

case 58:
this.state = 65;
// A row without an id key keeps going without the collision check.
if (_maplow.Get((Object)("id")) != null) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
_checkcursor = new SQL.CursorWrapper();
// When the ID already exists locally the row gets a fresh ID from utils._ottieninuovoid, so the
// insert below does not collide.
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabaggiuntiva+" WHERE ID = "+_sqlnumber(_maplow.Get((Object)("id")))));
if (true) break;

case 61:
this.state = 64;
if (_checkcursor.getRowCount()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
_maplow.Put((Object)("id"),utils._ottieninuovoid(processBA,_nometabaggiuntiva,"ID"));
 if (true) break;

case 64:
this.state = 65;
_checkcursor.Close();
 if (true) break;

case 65:
this.state = 68;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
// A failed lookup is logged and the row is still inserted with its original ID.
Common.LogImpl("264159916", BA.ObjectToString(Common.LastException(processBA)), 0);
if (true) break;

case 68:
this.state = 87;
this.catchState = 0;
this.step99 = 1;
// The INSERT is built from the local column list, not from the server row: server keys without a
// local column are ignored, and a local column missing from the row gives NULL for TEXT and the
// unquoted null text for LONG.
this.limit99 = (int) (_listacampi.getSize()-1);
_c = (int) (0) ;
this.state = 182;
if (true) break;

case 182:
this.state = 87;
if ((this.step99 > 0 && _c <= this.limit99) || (this.step99 < 0 && _c >= this.limit99)) this.state = 70;
if (true) break;

case 183:
this.state = 182;
_c = ((int)(0 + _c + this.step99)) ;
if (true) break;

case 70:
this.state = 71;
_cmplist = new String[2];
Arrays.fill(_cmplist,"");
// Each entry is the [name, type] pair from _ottienilistacampi.
_cmplist = (String[])(_listacampi.Get(_c));
if (true) break;

case 71:
this.state = 74;
// A comma goes before every column and value except the first, keeping both lists aligned.
if (_c!=0) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_stringacampi = _stringacampi+",";
_stringavalori = _stringavalori+",";
 if (true) break;

case 74:
this.state = 75;
_stringacampi = _stringacampi+_cmplist[(int) (0)];
_aggelemento = "";
if (true) break;

case 75:
this.state = 86;
// LONG values go through _sqlnumber; TEXT values are checked for a Boolean first.
if ((_cmplist[(int) (1)]).equals("LONG")) { 
this.state = 77;
}else if((_cmplist[(int) (1)]).equals("TEXT")) { 
this.state = 79;
}if (true) break;

case 77:
this.state = 86;
// The column name is lower-cased to match the keys of _maplow.
_aggelemento = _sqlnumber(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 79:
this.state = 80;
if (true) break;

case 80:
this.state = 85;
// A Boolean in a TEXT column is stored as '1' or '0', like the other flags synchronized here.
if (_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())) instanceof Boolean) { 
this.state = 82;
}else {
this.state = 84;
}if (true) break;

case 82:
this.state = 85;
_aggelemento = syncservice._field_getboolean(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 84:
this.state = 85;
// Any other TEXT value is quoted through _field_getstring, and a missing value becomes NULL.
_aggelemento = syncservice._field_getstring(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 183;
_stringavalori = _stringavalori+_aggelemento;
 if (true) break;

case 87:
this.state = 92;
this.catchState = 91;
this.state = 89;
if (true) break;

case 89:
this.state = 92;
this.catchState = 91;
// Example with columns [IDTab LONG, Nome TEXT] and row {"idtab": 5, "nome": "A"}: INSERT INTO t
// (IDTab,Nome) VALUES (5,'A'), with the text first passed through _controllastringaquery.
_qry = "INSERT INTO "+_nometabaggiuntiva+" ("+_stringacampi+") VALUES ("+_stringavalori+") ";
main_2._ssql.ExecNonQuery(_qry);
 if (true) break;

case 91:
this.state = 92;
this.catchState = 0;
// A failed insert logs the message and the query, then the loop moves to the next row; the rows
// already inserted stay.
Common.LogImpl("264159953", Common.LastException(processBA).getMessage()+BA.ObjectToString(Common.Chr(10))+_qry, Colors.Red);
if (true) break;

case 92:
this.state = 179;
this.catchState = 0;
 if (true) break;

case 93:
this.state = 94;
 if (true) break;

case 94:
this.state = 95;
 if (true) break;

case 95:
this.state = 175;
 if (true) break;

case 96:
this.state = 156;
// Only Tab_TipiVariazioni and Tab_TipiMultiGusto pass a free-form table in the Lv2 tick; for the
// others this block is skipped.
if ((_tabellajolly).equals("") == false) { 
this.state = 98;
}if (true) break;

case 98:
this.state = 99;
_listacampi = new List();
// Column list of the free-form table, in the same [name, type] form as the dependent tables.
_listacampi = apiutils._ottienilistacampi(processBA,_tabellajolly);
if (true) break;

case 99:
this.state = 155;
if (apiutils._tabellaesistente(processBA,_tabellajolly)) { 
this.state = 101;
}if (true) break;

case 101:
this.state = 102;
_listta = new List();
// Rows of the free-form table sit under its own name in the answer.
_listta.setObject((java.util.List)(_mapnew.Get((Object)(_tabellajolly))));
if (true) break;

case 102:
this.state = 154;
if (_listta.IsInitialized()) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
if (true) break;

case 105:
this.state = 108;
this.step135 = 1;
this.limit135 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 184;
if (true) break;

case 184:
this.state = 108;
if ((this.step135 > 0 && _i <= this.limit135) || (this.step135 < 0 && _i >= this.limit135)) this.state = 107;
if (true) break;

case 185:
this.state = 184;
_i = ((int)(0 + _i + this.step135)) ;
if (true) break;

case 107:
this.state = 185;
// Clears the rows of every imported parent through the given key, for example DELETE FROM
// Gestione_Variazioni WHERE ID_TipoVariazione = 4.
_qry = "DELETE FROM "+_tabellajolly+" WHERE "+_chiavejolly+" = "+_sqlnumber(_listok.Get(_i));
main_2._ssql.ExecNonQuery(_qry);
Common.LogImpl("264159977", "Elimino da tabella jolly: "+_qry, Colors.Cyan);
 if (true) break;

case 108:
this.state = 153;
this.step140 = 1;
this.limit140 = (int) (_listta.getSize()-1);
_i = (int) (0) ;
this.state = 186;
if (true) break;

case 186:
this.state = 153;
if ((this.step140 > 0 && _i <= this.limit140) || (this.step140 < 0 && _i >= this.limit140)) this.state = 110;
if (true) break;

case 187:
this.state = 186;
_i = ((int)(0 + _i + this.step140)) ;
if (true) break;

case 110:
this.state = 111;
_qry = "";
_stringacampi = "";
_stringavalori = "";
_mapele = new Map();
// Unlike the dependent tables, no lower-case copy is made here, so the server's keys must spell
// the local column names exactly.
_mapele.setObject((java.util.Map)(_listta.Get(_i)));
if (true) break;

case 111:
this.state = 143;
this.step144 = 1;
this.limit144 = (int) (_listacampi.getSize()-1);
_c = (int) (0) ;
this.state = 188;
if (true) break;

case 188:
this.state = 143;
if ((this.step144 > 0 && _c <= this.limit144) || (this.step144 < 0 && _c >= this.limit144)) this.state = 113;
if (true) break;

case 189:
this.state = 188;
_c = ((int)(0 + _c + this.step144)) ;
if (true) break;

case 113:
this.state = 114;
_cmplist = new String[2];
Arrays.fill(_cmplist,"");
_cmplist = (String[])(_listacampi.Get(_c));
if (true) break;

case 114:
this.state = 117;
if (_c!=0) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
_stringacampi = _stringacampi+",";
_stringavalori = _stringavalori+",";
 if (true) break;

case 117:
this.state = 118;
_stringacampi = _stringacampi+_cmplist[(int) (0)];
_aggelemento = "";
if (true) break;

case 118:
this.state = 129;
if ((_cmplist[(int) (1)]).equals("LONG")) { 
this.state = 120;
}else if((_cmplist[(int) (1)]).equals("TEXT")) { 
this.state = 122;
}if (true) break;

case 120:
this.state = 129;
// LONG values of the free-form table are read with the column name as written locally.
_aggelemento = _sqlnumber(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 122:
this.state = 123;
if (true) break;

case 123:
this.state = 128;
if (_mapele.Get((Object)(_cmplist[(int) (0)])) instanceof Boolean) { 
this.state = 125;
}else {
this.state = 127;
}if (true) break;

case 125:
this.state = 128;
_aggelemento = syncservice._field_getboolean(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 127:
this.state = 128;
_aggelemento = syncservice._field_getstring(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 128:
this.state = 129;
 if (true) break;

case 129:
this.state = 142;
this.catchState = 141;
this.state = 131;
if (true) break;

case 131:
this.state = 132;
this.catchState = 141;
if (true) break;

case 132:
this.state = 139;
// Only the column named id (any case) triggers the collision check.
if ((_cmplist[(int) (0)].toLowerCase()).equals("id")) { 
this.state = 134;
}if (true) break;

case 134:
this.state = 135;
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_tabellajolly+" WHERE ID = "+_sqlnumber(_mapele.Get((Object)(_cmplist[(int) (0)])))));
if (true) break;

case 135:
this.state = 138;
if (_checkcursor.getRowCount()>0) { 
this.state = 137;
}if (true) break;

case 137:
this.state = 138;
// The replacement ID overwrites the value already built for this column before it is appended.
_aggelemento = BA.NumberToString(utils._ottieninuovoid(processBA,_tabellajolly,"ID"));
 if (true) break;

case 138:
this.state = 139;
_checkcursor.Close();
 if (true) break;

case 139:
this.state = 142;
 if (true) break;

case 141:
this.state = 142;
this.catchState = 0;
Common.LogImpl("264160018", BA.ObjectToString(Common.LastException(processBA)), 0);
 if (true) break;

case 142:
this.state = 189;
this.catchState = 0;
// Appended after the Try, so the value goes in whether or not the ID check succeeded.
_stringavalori = _stringavalori+_aggelemento;
 if (true) break;

case 143:
this.state = 152;
this.catchState = 147;
this.state = 145;
if (true) break;

case 145:
this.state = 152;
this.catchState = 147;
// A failed insert is logged by catch state 147 and the loop continues with the next row.
_qry = "INSERT INTO "+_tabellajolly+" ("+_stringacampi+") VALUES ("+_stringavalori+") ";
main_2._ssql.ExecNonQuery(_qry);
 if (true) break;

case 147:
this.state = 148;
this.catchState = 0;
Common.LogImpl("264160033", BA.ObjectToString(Common.LastException(processBA)), 0);
if (true) break;

case 148:
this.state = 151;
if ((_tabellajolly).equals("Gestione_Variazioni")) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
 if (true) break;

case 151:
this.state = 152;
 if (true) break;

case 152:
this.state = 187;
this.catchState = 0;
 if (true) break;

case 153:
this.state = 154;
 if (true) break;

case 154:
this.state = 155;
 if (true) break;

case 155:
this.state = 156;
 if (true) break;

case 156:
this.state = 157;
 if (true) break;

case 157:
this.state = 158;
// Reached after a successful import and after a failed download; the job is released once either
// way.
_get._release();
if (true) break;

case 158:
this.state = 165;
this.step189 = 1;
// One confirmation per imported main-table ID, sent one after another.
this.limit189 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 165;
if ((this.step189 > 0 && _i <= this.limit189) || (this.step189 < 0 && _i >= this.limit189)) this.state = 160;
if (true) break;

case 191:
this.state = 190;
_i = ((int)(0 + _i + this.step189)) ;
if (true) break;

case 160:
this.state = 161;
// confirms the imported row to the server
_tabellaconferm = "";
// Example body: { "IDAzienda": 1, "IDDisp": 5, "IDTab": 42, "NomeTabella": "Tab_IVA" }.
_tabellaconferm = "{ \"IDAzienda\": "+BA.NumberToString(main_2._company_id)+", \"IDDisp\": "+BA.NumberToString(main_2._disp_seriale_id)+", \"IDTab\": "+BA.ObjectToString(_listok.Get(_i))+", \"NomeTabella\": \""+_nometabella+"\" }";
_put = new httpjob();
_put._initialize(processBA,"Put",syncservice.getObject());
// _download prepares a GET, then InitializePut2 replaces the request with a PUT of the JSON body
// to the same URL; the timeout and headers are set on that new request.
_put._download(_webpath+"/Tabelle/");
_put._getrequest().InitializePut2(_webpath+"/Tabelle/",_tabellaconferm.getBytes("UTF8"));
_put._getrequest().setTimeout((int) (25000));
_put._getrequest().SetHeader("User",main_2._logged_user_id);
_put._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_put._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _put);
this.state = 192;
return;
case 192:
this.state = 161;
_put = (httpjob) result[0];
if (true) break;

case 161:
this.state = 164;
// A failed confirmation is not retried here; only successes are logged.
if (_put._success) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
Common.LogImpl("264160068", _nometabella+" confermo "+BA.ObjectToString(_listok.Get(_i)), Colors.LightGray);
 if (true) break;

case 164:
this.state = 191;
// Each PUT job is released before the next one is created.
_put._release();
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
this.state = -1;
// Raised on every path through the sub, including when nothing was downloaded, which is what the
// Lv2 tick's WaitFor relies on.
Common.CallSubDelayed(processBA,syncservice.getObject(),"SincronizzaTabella_completed");
 if (true) break;

default:
 if (true) break;
                }
            }
        } catch (Exception e) {
            // Outside the few Try blocks catchState is 0, so an exception from the main-row,
            // description or image loops leaves resume and the completion event is not raised.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
// Downloads the users (Archivio_Utenti) from the server, writes each one into the local table with
// the columns the table has, confirms every imported user back to the server and raises
// Sincronizza_Utenti_completed.
public static class ResumableSub_Sincronizza_Utenti extends BA.ResumableSub {
public ResumableSub_Sincronizza_Utenti(com.ZenvoNor.CameriereV4.syncservice parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.syncservice parent;
/**
 * IDs of the users written locally; each one is confirmed to the server after the import.
 */
List _listok = null;
httpjob _get = null;
String _sjson = "";
JSONParser _json_p = null;
Map _mapnew = null;
List _listut = null;
List _listacampi = null;
int _i = 0;
Map _mapele = null;
Map _maplow = null;
String _stringacampi = "";
String _stringavalori = "";
List _valori = null;
String[] _cmplist = null;
Object _valore = null;
String _tabellaconferm = "";
httpjob _put = null;
int limit30;
int step30;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_listok = new List();
_listok.Initialize();
_get = new httpjob();
_get._initialize(processBA,"",syncservice.getObject());
// Users of this company, filtered for this device; 35 s timeout, credentials in headers.
_get._download(_webpath+"/Utenti/"+BA.NumberToString(main_2._company_id)+"?IDDisp="+BA.NumberToString(main_2._disp_seriale_id));
_get._getrequest().setTimeout((int) (35000));
_get._getrequest().SetHeader("User",main_2._logged_user_id);
_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
// Resumes in state 9 when this job is done.
Common.WaitFor("jobdone", processBA, this, _get);
this.state = 9;
return;
case 9:
this.state = 1;
_get = (httpjob) result[0];
if (true) break;

case 1:
// a failed download or a bad answer skips to the end, so the caller always gets the event
this.state = 3;
this.catchState = 8;
if (_get._success) { 
this.state = 2;
}if (true) break;

case 2:
this.state = 3;
this.catchState = 8;
// The whole import runs in plain Java loops inside one state, since no step waits.
_sjson = _get._getstring();
_json_p = new JSONParser();
_json_p.Initialize(_sjson);
_mapnew = _json_p.NextObject();
_listut = new List();
// The answer holds the users under the key Archivio_Utenti.
_listut.setObject((java.util.List)(_mapnew.Get((Object)("Archivio_Utenti"))));
// only the columns the local table has are written, matched by name without case
_listacampi = apiutils._ottienilistacampi(processBA,"Archivio_Utenti");
{
final int step20 = 1;
// An empty list gives limit -1 and no user is written.
final int limit20 = (int) (_listut.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listut.Get(_i)));
_maplow = new Map();
_maplow.Initialize();
{
final int step24 = 1;
final int limit24 = (int) (_mapele.getSize()-1);
for (int _v = 0;_v <= limit24 ;_v = _v + step24 ) {
// Lower-cases every key of the server row so columns match whatever case the server used.
_maplow.Put((Object)(BA.ObjectToString(_mapele.GetKeyAt(_v)).toLowerCase()),_mapele.GetValueAt(_v));
 }
};
_stringacampi = "";
_stringavalori = "";
_valori = new List();
_valori.Initialize();
{
final int step27 = 1;
final int limit27 = (int) (_listacampi.getSize()-1);
for (int _c = 0;_c <= limit27 ;_c = _c + step27 ) {
_cmplist = (String[])(_listacampi.Get(_c));
// Only local columns that the row actually carries are written. Example: columns [ID, Nome,
// Attivo] and row {"Id": 5, "NOME": "x", "Attivo": true, "Extra": 1} give "ID,Nome,Attivo",
// "?,?,?" and values [5, "x", "1"]; Extra is ignored.
if (_maplow.ContainsKey((Object)(_cmplist[(int) (0)].toLowerCase()))) { 
_valore = _maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase()));
// Booleans are stored as '1' / '0' like the other synchronised flags
if (_valore instanceof Boolean) { 
_valore = (Object)((BA.ObjectToBoolean(_valore)) ? ("1") : ("0"));
 };
// The comma depends on how many values were added, not on the loop index, since columns missing
// from the row are skipped.
if (_valori.getSize()!=0) { 
_stringacampi = _stringacampi+",";
_stringavalori = _stringavalori+",";
 };
_stringacampi = _stringacampi+_cmplist[(int) (0)];
// Values go in as bound parameters, so no quoting is done for users.
_stringavalori = _stringavalori+"?";
_valori.Add(_valore);
 };
 }
};
// Deletes by the row's id key; the insert then recreates the user with the server values.
main_2._ssql.ExecNonQuery2("DELETE FROM Archivio_Utenti WHERE ID = ?",Common.ArrayToList(new Object[]{_maplow.Get((Object)("id"))}));
main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_Utenti ("+_stringacampi+") VALUES ("+_stringavalori+")",_valori);
// Recorded only after both statements ran, so a failing user is not confirmed.
_listok.Add(_maplow.Get((Object)("id")));
 }
};
 if (true) break;

case 8:
this.state = 3;
this.catchState = 0;
// Users handled before the failure are already in _listok and still get confirmed in the loop
// below.
Common.LogImpl("264225291", BA.ObjectToString(Common.LastException(processBA)), Colors.Red);
if (true) break;

case 3:
this.state = 4;
this.catchState = 0;
// The GET job is released on the success, failure and catch paths alike before the confirmation
// loop.
_get._release();
this.step30 = 1;
this.limit30 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
if (true) break;

case 4:
this.state = 7;
// States 4, 5, 10 and 6 form the confirmation loop: test, send, resume and increment.
if ((this.step30 > 0 && _i <= this.limit30) || (this.step30 < 0 && _i >= this.limit30)) this.state = 5;
if (true) break;

case 5:
// confirms the imported user to the server
this.state = 6;
_tabellaconferm = "";
// Example body: { "IDAzienda": 1, "IDDisp": 5, "IDTab": 12, "NomeTabella": "Archivio_Utenti" }.
_tabellaconferm = "{ \"IDAzienda\": "+BA.NumberToString(main_2._company_id)+", \"IDDisp\": "+BA.NumberToString(main_2._disp_seriale_id)+", \"IDTab\": "+BA.ObjectToString(_listok.Get(_i))+", \"NomeTabella\": \"Archivio_Utenti\" }";
_put = new httpjob();
_put._initialize(processBA,"Put",syncservice.getObject());
_put._download(_webpath+"/Tabelle/");
_put._getrequest().InitializePut2(_webpath+"/Tabelle/",_tabellaconferm.getBytes("UTF8"));
_put._getrequest().setTimeout((int) (25000));
_put._getrequest().SetHeader("User",main_2._logged_user_id);
_put._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_put._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _put);
this.state = 10;
return;
case 10:
this.state = 6;
_put = (httpjob) result[0];
if (true) break;

case 6:
this.state = 4;
// A failed confirmation is not retried; only successes are logged.
if (_put._success) { 
Common.LogImpl("264225312", "Archivio_Utenti confermo "+BA.ObjectToString(_listok.Get(_i)), Colors.LightGray);
 };
_put._release();
// The index moves on whatever the PUT result.
_i = ((int)(0 + _i + this.step30)) ;
if (true) break;

case 7:
this.state = -1;
// Raised on every path that reaches the end, so the Lv2 tick's WaitFor resumes.
Common.CallSubDelayed(processBA,syncservice.getObject(),"Sincronizza_Utenti_completed");
if (true) break;

default:
 if (true) break;
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Downloads the retail fiscal parameters of this company and device, writes the first returned row
 * into Tab_Retail_Param by update or insert, shows a toast with the outcome and reports it to the
 * callback.
 */
public static class ResumableSub_Sicronizza_Retail_Param extends BA.ResumableSub {
public ResumableSub_Sicronizza_Retail_Param(com.ZenvoNor.CameriereV4.syncservice parent,Object callback) {
this.parent = parent;
this._callback = callback;
}
com.ZenvoNor.CameriereV4.syncservice parent;
Object _callback;
String _qry = "";
SQL.CursorWrapper _ccursor = null;
String _alias = "";
String _pin = "";
/**
 * Outcome passed to the callback; it stays false unless the SQL statement succeeds.
 */
boolean _esitopositivo = false;
httpjob _job = null;
licenceform _lm = null;
String _sjson = "";
JSONParser _json_p = null;
Map _mapelements = null;
Map _mapele = null;
String _nonqry = "";
List _listretail = null;
SQL.CursorWrapper _rcursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_qry = "";
_ccursor = new SQL.CursorWrapper();
_alias = "";
_pin = "";
if (true) break;

case 1:
// the technician account authenticates with the first stored ASPXPO credential
this.state = 10;
if ((main_2._logged_user_alias).equals("Tecnico")) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// Finds, for this company, users paired with a stored credential row (Ini 'ASPXPO'), ordered by
// user ID so the lowest ID is used.
_qry = "SELECT \t Archivio_Utenti.ID as ID,Tab_Parametri.Descrizione AS PIN FROM   \tArchivio_Utenti INNER JOIN Tab_Parametri ON Archivio_Utenti.ID = Tab_Parametri.Riga WHERE  \tTab_Parametri.Ini = 'ASPXPO' AND Tab_Parametri.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ORDER BY Archivio_Utenti.ID";
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_qry));
if (true) break;

case 4:
this.state = 7;
// With no such row, alias and PIN stay empty strings and are sent that way.
if (_ccursor.getRowCount()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The user ID goes into the User header and the stored description into the PIN header.
_ccursor.setPosition((int) (0));
_alias = _ccursor.GetString("ID");
_pin = _ccursor.GetString("PIN");
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
// Any other account authenticates with its own session id and PIN.
_alias = main_2._logged_user_id;
_pin = main_2._logged_user_pin;
 if (true) break;

case 10:
this.state = 11;
_esitopositivo = Common.False;
_job = new httpjob();
_job._initialize(processBA,"",syncservice.getObject());
// Fetches the parameters of this company and device; 15 s timeout.
_job._download(_webpath+"/Parametri/GetParametriRT/"+BA.NumberToString(main_2._company_id)+"?idDisp="+BA.NumberToString(main_2._disp_seriale_id));
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
_job._getrequest().SetHeader("User",_alias);
_job._getrequest().SetHeader("PIN",_pin);
_job._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
// The licenceform supplies the serial number and licence code headers, as in the other licensed
// requests.
_lm = new licenceform();
_lm._initialize(processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),"LicenseForm");
_job._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
_job._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 33;
return;
case 33:
this.state = 11;
_job = (httpjob) result[0];
 if (true) break;

case 11:
this.state = 32;
// A failed request goes straight to state 32, reporting false to the callback with no toast.
if (_job._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_sjson = _job._getstring();
_json_p = new JSONParser();
_mapelements = new Map();
_mapele = new Map();
_nonqry = "";
_json_p.Initialize(_sjson);
_mapelements = _json_p.NextObject();
_listretail = new List();
// The rows are expected under Tab_Retail_Param.
_listretail = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_mapelements.Get((Object)("Tab_Retail_Param"))));
if (true) break;

case 14:
this.state = 31;
// Only when the list has rows is anything written; an empty list shows the not-configured toast.
if (_listretail.getSize()>0) { 
this.state = 16;
}else {
this.state = 30;
}if (true) break;

case 16:
// only the first returned row is imported
this.state = 17;
_mapele = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listretail.Get((int) (0))));
Common.LogImpl("264815169",_sjson,0);
_qry = "";
_rcursor = new SQL.CursorWrapper();
// Looks for this company's and device's existing parameter row.
_rcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM Tab_Retail_Param WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND IDDispSeriale = "+BA.NumberToString(main_2._disp_seriale_id)));
if (true) break;

case 17:
// an existing row for this company and device is updated, otherwise one is inserted
this.state = 22;
if (_rcursor.getRowCount()!=0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
// Numeric columns are written with ObjectToString and no quotes, text through _field_getstring and
// the two flags through _field_getboolean; the WHERE uses the local company and device, and ID is
// overwritten with the server's value.
_qry = "UPDATE Tab_Retail_Param SET ID = "+BA.ObjectToString(_mapele.Get((Object)("ID")))+" , Prog_Cassa = "+_field_getstring(_mapele.Get((Object)("Prog_Cassa")))+" , DepositoNegozio = "+_field_getstring(_mapele.Get((Object)("DepositoNegozio")))+" , IDIntFiscale = "+BA.ObjectToString(_mapele.Get((Object)("IDIntFiscale")))+" , Seriale = "+_field_getstring(_mapele.Get((Object)("Seriale")))+" , Metodo = "+_field_getstring(_mapele.Get((Object)("Metodo")))+" , SaturnoSpool = "+_field_getstring(_mapele.Get((Object)("SaturnoSpool")))+" , Registratore = "+_field_getstring(_mapele.Get((Object)("Registratore")))+" , progressivo_scontrini = "+_field_getstring(_mapele.Get((Object)("progressivo_scontrini")))+" , ritardo_cassa = "+_field_getstring(_mapele.Get((Object)("ritardo_cassa")))+" , RchSpool = "+_field_getstring(_mapele.Get((Object)("RchSpool")))+" , Rch_EXE = "+_field_getstring(_mapele.Get((Object)("Rch_EXE")))+" , RitardoSecondiScontrino = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiScontrino")))+" , RitardoSecondiChiusuraFiscale = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiChiusuraFiscale")))+" , RitardoSecondiFlussoGiorno = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiFlussoGiorno")))+" , Registratore_Modello = "+_field_getstring(_mapele.Get((Object)("Registratore_Modello")))+" , NrPLU = "+BA.ObjectToString(_mapele.Get((Object)("NrPLU")))+" , Epson_EXE = "+_field_getstring(_mapele.Get((Object)("Epson_EXE")))+" , EpsonSpool = "+_field_getstring(_mapele.Get((Object)("EpsonSpool")))+" , Saturno_EXE = "+_field_getstring(_mapele.Get((Object)("Saturno_EXE")))+" , Flag_RCHXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_RCHXONXOFF")))+" , Flag_EPSONXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_EPSONXONXOFF")))+" , ScadenzaRevisioneFiscale = "+_field_getstring(_mapele.Get((Object)("ScadenzaRevisioneFiscale")))+" , Olivetti_EXE = "+_field_getstring(_mapele.Get((Object)("Olivetti_EXE")))+" , OlivettiSpool = "+_field_getstring(_mapele.Get((Object)("OlivettiSpool")))+" , Flag_OLIVETTIXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_OLIVETTIXONXOFF")))+" , Flag_Totale_SuTavoli = "+_field_getstring(_mapele.Get((Object)("Flag_Totale_SuTavoli")))+" , Flag_FDiff_StpMatrice = "+_field_getstring(_mapele.Get((Object)("Flag_FDiff_StpMatrice")))+" , Flag_RicordaParamFatture = "+_field_getstring(_mapele.Get((Object)("Flag_RicordaParamFatture")))+" , Flag_EPSON_INT = "+_field_getstring(_mapele.Get((Object)("Flag_EPSON_INT")))+" , IndirizzoIP = "+_field_getstring(_mapele.Get((Object)("IndirizzoIP")))+" , IDPuntoVendita = "+BA.ObjectToString(_mapele.Get((Object)("IDPuntoVendita")))+" , ChiusuraConRiep = "+_field_getboolean(_mapele.Get((Object)("ChiusuraConRiep")))+" , LogScontrini = "+_field_getboolean(_mapele.Get((Object)("LogScontrini")))+" , Matricola = "+_field_getstring(_mapele.Get((Object)("Matricola")))+" , Epson_NrStpFpMate = "+BA.ObjectToString(_mapele.Get((Object)("Epson_NrStpFpMate")))+" WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND IDDispSeriale = "+BA.NumberToString(main_2._disp_seriale_id);
 if (true) break;

case 21:
this.state = 22;
// The insert takes IDAzienda and IDDispSeriale from the server row, while the update keeps the
// local ones.
_qry = "INSERT INTO Tab_Retail_Param ( ID, IDAzienda, Prog_Cassa, DepositoNegozio, IDIntFiscale, IDDispSeriale, Seriale, Metodo, SaturnoSpool, Registratore, progressivo_scontrini, ritardo_cassa, RchSpool, Rch_EXE, RitardoSecondiScontrino, RitardoSecondiChiusuraFiscale, RitardoSecondiFlussoGiorno, Registratore_Modello, NrPLU, Epson_EXE, EpsonSpool, Saturno_EXE, Flag_RCHXONXOFF, Flag_EPSONXONXOFF, ScadenzaRevisioneFiscale, Olivetti_EXE, OlivettiSpool, Flag_OLIVETTIXONXOFF, Flag_Totale_SuTavoli, Flag_FDiff_StpMatrice, Flag_RicordaParamFatture, Flag_EPSON_INT, IndirizzoIP, IDPuntoVendita, ChiusuraConRiep, LogScontrini, Matricola, Epson_NrStpFpMate) VALUES ( "+BA.ObjectToString(_mapele.Get((Object)("ID")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDAzienda")))+" , "+_field_getstring(_mapele.Get((Object)("Prog_Cassa")))+" , "+_field_getstring(_mapele.Get((Object)("DepositoNegozio")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDIntFiscale")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDDispSeriale")))+" , "+_field_getstring(_mapele.Get((Object)("Seriale")))+" , "+_field_getstring(_mapele.Get((Object)("Metodo")))+" , "+_field_getstring(_mapele.Get((Object)("SaturnoSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Registratore")))+" , "+_field_getstring(_mapele.Get((Object)("progressivo_scontrini")))+" , "+_field_getstring(_mapele.Get((Object)("ritardo_cassa")))+" , "+_field_getstring(_mapele.Get((Object)("RchSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Rch_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiScontrino")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiChiusuraFiscale")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiFlussoGiorno")))+" , "+_field_getstring(_mapele.Get((Object)("Registratore_Modello")))+" , "+BA.ObjectToString(_mapele.Get((Object)("NrPLU")))+" , "+_field_getstring(_mapele.Get((Object)("Epson_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("EpsonSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Saturno_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_RCHXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_EPSONXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("ScadenzaRevisioneFiscale")))+" , "+_field_getstring(_mapele.Get((Object)("Olivetti_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("OlivettiSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_OLIVETTIXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_Totale_SuTavoli")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_FDiff_StpMatrice")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_RicordaParamFatture")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_EPSON_INT")))+" , "+_field_getstring(_mapele.Get((Object)("IndirizzoIP")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDPuntoVendita")))+" , "+_field_getboolean(_mapele.Get((Object)("ChiusuraConRiep")))+" , "+_field_getboolean(_mapele.Get((Object)("LogScontrini")))+" , "+_field_getstring(_mapele.Get((Object)("Matricola")))+" , "+BA.ObjectToString(_mapele.Get((Object)("Epson_NrStpFpMate")))+" )";
 if (true) break;

case 22:
this.state = 23;
// The final statement is logged before it runs.
Common.LogImpl("264815294",_qry,0);
if (true) break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
this.state = 28;
this.catchState = 27;
// Success of the statement alone decides the outcome and the toast.
main_2._ssql.ExecNonQuery(_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Importazione completata."),Common.False);
_esitopositivo = Common.True;
 if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
// On failure the statement text is written to the log in main_2._targetdir.
dbutils._scrivilog(processBA,main_2._targetdir,_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore in fase di importazione."),Common.False);
_esitopositivo = Common.False;
 if (true) break;

case 28:
this.state = 31;
this.catchState = 0;
 if (true) break;

case 30:
this.state = 31;
// In this branch _qry is still the empty string set in state 13, so an empty entry is logged.
dbutils._scrivilog(processBA,main_2._targetdir,_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun RT configurato."),Common.False);
_esitopositivo = Common.False;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = -1;
// The callback receives the Boolean as Sicronizza_Retail_Param_completed, queued for after this
// sub returns.
Common.CallSubDelayed2(processBA,_callback,"Sicronizza_Retail_Param_completed",_esitopositivo);
 if (true) break;
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

	    /**
	     * Sends one sale, read from the local tables by document number, to the server and reports
	     * the outcome.
	     */
	    public static class ResumableSub_InviaVendita extends BA.ResumableSub {
	       public ResumableSub_InviaVendita(com.ZenvoNor.CameriereV4.syncservice parent,Object callback, 
                       long _numdoc) {
	           this.parent = parent;
	           this._callback = callback;
	           this._numdoc = _numdoc;
	           }
	       com.ZenvoNor.CameriereV4.syncservice parent;
	       Object _callback;
	       long _numdoc;
	       
	       /**
	        * Bounds of the lines, fixed-menu lines and payments loops, kept as fields across
	        * resume calls.
	        */
	       int limit125;
	       int limit52;
	       int limit90;
	       int step125;
	       int step52;
	       int step90;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _tcursor = null;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _dcursor = null;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _pcursor = null;
	       anywheresoftware.b4a.objects.collections.Map _mapvendita = null;
	       anywheresoftware.b4a.objects.collections.Map _maptesta = null;
	       anywheresoftware.b4a.objects.collections.List _listdet = null;
	       int _d = 0;
	       anywheresoftware.b4a.objects.collections.Map _mapdet = null;
	       anywheresoftware.b4a.objects.collections.List _listmenuf = null;
	       anywheresoftware.b4a.objects.collections.Map _mapmenuf = null;
	       anywheresoftware.b4a.objects.collections.List _listpagamenti = null;
	       int _p = 0;
	       anywheresoftware.b4a.objects.collections.Map _mappag = null;
	       anywheresoftware.b4a.objects.collections.Map _mapnote = null;
	       anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
	       boolean _esitopositivo = false;
	       com.ZenvoNor.CameriereV4.httpjob _job = null;
	       String _payload = "";

	// Builds the sale document as JSON from the local tables, posts it to the server
	// and reports the outcome to the callback through InviaVendita_completed.
	@Override
	public void resume(BA ba, Object[] result) throws Exception{

    // This resume has no try/catch, so a failing query or cursor read leaves resume instead of
    // reaching the completion state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_esitopositivo = anywheresoftware.b4a.keywords.Common.False;
_payload = BA.ObjectToString("");
_tcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mapvendita = new anywheresoftware.b4a.objects.collections.Map();
_mapvendita.Initialize();
// Loads the sale head by document number.
_tcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Testa WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 1:
//if
this.state = 34;
// An unknown document number goes straight to state 34: the cursor is closed and false is reported
// without any request.
if (_tcursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tcursor.setPosition((int) (0));
_maptesta = new anywheresoftware.b4a.objects.collections.Map();
_maptesta.Initialize();
// The JSON keys are the server's names, which differ in places from the local columns, for example
// IdAzienda from ID_Azienda and NCassa from nCassa.
_maptesta.Put((Object)("IdAzienda"),(Object)(_tcursor.GetLong("ID_Azienda")));
_maptesta.Put((Object)("NumDoc"),(Object)(_numdoc));
_maptesta.Put((Object)("Logotipo"),(Object)(_tcursor.GetString("Logotipo")));
_maptesta.Put((Object)("Progressivo"),(Object)(_tcursor.GetLong("Progressivo")));
_maptesta.Put((Object)("Anno"),(Object)(_tcursor.GetString("Anno")));
_maptesta.Put((Object)("DataDoc"),(Object)(_tcursor.GetString("DataDoc")));
_maptesta.Put((Object)("NCassa"),(Object)(_tcursor.GetInt("nCassa")));
_maptesta.Put((Object)("NChiusura"),(Object)(_tcursor.GetLong("nChiusura")));
_maptesta.Put((Object)("IDIntFiscale"),(Object)(_tcursor.GetLong("IDIntFiscale")));
_maptesta.Put((Object)("OraDoc"),(Object)(_tcursor.GetString("OraDoc")));
_maptesta.Put((Object)("TotaleV"),(Object)(_tcursor.GetDouble("TotaleV")));
_maptesta.Put((Object)("RestoC"),(Object)(_tcursor.GetDouble("RestoC")));
_maptesta.Put((Object)("ValoreSconto"),(Object)(_tcursor.GetDouble("ValoreSconto")));
_maptesta.Put((Object)("IdCliente"),(Object)(_tcursor.GetLong("IDCliente")));
_maptesta.Put((Object)("DeviceCliente"),(Object)(_tcursor.GetString("DeviceCliente")));
_maptesta.Put((Object)("Evaso"),(Object)(_tcursor.GetInt("Evaso")));
_maptesta.Put((Object)("IDOrdine"),(Object)(_tcursor.GetLong("IDOrdine")));
_maptesta.Put((Object)("Asporto"),(Object)(_tcursor.GetInt("Asporto")));
_maptesta.Put((Object)("Domicilio"),(Object)(_tcursor.GetInt("Domicilio")));
_maptesta.Put((Object)("InPreparazione"),(Object)(_tcursor.GetInt("InPreparazione")));
_maptesta.Put((Object)("NumCoperti"),(Object)(_tcursor.GetInt("NumCoperti")));
_maptesta.Put((Object)("Servizio"),(Object)(_tcursor.GetString("Servizio")));
_maptesta.Put((Object)("BuonoPasto"),(Object)(_tcursor.GetString("BuonoPasto")));
_maptesta.Put((Object)("NoteExtra"),(Object)(_tcursor.GetString("NoteExtra")));
_maptesta.Put((Object)("IDUtente"),(Object)(_tcursor.GetLong("IDUtente")));
_maptesta.Put((Object)("TipoPagamento"),(Object)(_tcursor.GetString("TipoPagamento")));
_maptesta.Put((Object)("IDIva"),(Object)(_tcursor.GetLong("IDIva")));
_maptesta.Put((Object)("InviatoGYB"),(Object)(_tcursor.GetInt("InviatoGYB")));
_maptesta.Put((Object)("InviatoSDI"),(Object)(_tcursor.GetInt("InviatoSDI")));
_maptesta.Put((Object)("InviatoAruba"),(Object)(_tcursor.GetInt("InviatoAruba")));
_maptesta.Put((Object)("NomeFileXML"),(Object)(_tcursor.GetString("NomeFileXML")));
_maptesta.Put((Object)("RecoverCode"),(Object)(_tcursor.GetString("RecoverCode")));
// IDDoc is always sent as 0 from this device.
_maptesta.Put((Object)("IDDoc"),(Object)(0));
_maptesta.Put((Object)("IDTavolo"),(Object)(_tcursor.GetLong("IDTavolo")));
_maptesta.Put((Object)("UnitaVendita"),(Object)(_tcursor.GetString("UnitaVendita")));
// The raw Java map is stored so the JSON generator sees nested maps and lists.
_mapvendita.Put((Object)("V_Testa"),(Object)(_maptesta.getObject()));
_listdet = new anywheresoftware.b4a.objects.collections.List();
_listdet.Initialize();
// Sale lines of the same document, sent as the V_Righe list.
_dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Det WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 4:
//for
this.state = 7;
step52 = 1;
// A sale without lines gives limit -1 and an empty V_Righe list.
limit52 = (int) (_dcursor.getRowCount()-1);
_d = (int) (0) ;
this.state = 35;
if (true) break;

case 6:
this.state = 36;
_dcursor.setPosition(_d);
_mapdet = new anywheresoftware.b4a.objects.collections.Map();
_mapdet.Initialize();
_mapdet.Put((Object)("id"),(Object)(_dcursor.GetLong("ID")));
_mapdet.Put((Object)("NumDoc"),(Object)(_numdoc));
_mapdet.Put((Object)("IdAzienda"),(Object)(_dcursor.GetLong("Id_Azienda")));
_mapdet.Put((Object)("Logotipo"),(Object)(_dcursor.GetString("Logotipo")));
_mapdet.Put((Object)("Progressivo"),(Object)(_dcursor.GetLong("Progressivo")));
_mapdet.Put((Object)("Anno"),(Object)(_dcursor.GetString("Anno")));
_mapdet.Put((Object)("DataDoc"),(Object)(_dcursor.GetString("DataDoc")));
_mapdet.Put((Object)("NCassa"),(Object)(_dcursor.GetLong("nCassa")));
_mapdet.Put((Object)("NChiusura"),(Object)(_dcursor.GetLong("nChiusura")));
// Lines always carry IDIntFiscale 0, while the head sends the stored value.
_mapdet.Put((Object)("IDIntFiscale"),(Object)(0));
_mapdet.Put((Object)("TipoRiga"),(Object)(_dcursor.GetString("TipoRiga")));
_mapdet.Put((Object)("IDProdotto"),(Object)(_dcursor.GetLong("IDProdotto")));
_mapdet.Put((Object)("Descrizione"),(Object)(_dcursor.GetString("Descrizione")));
_mapdet.Put((Object)("Qta"),(Object)(_dcursor.GetDouble("Qta")));
_mapdet.Put((Object)("Prezzo"),(Object)(_dcursor.GetDouble("Prezzo")));
_mapdet.Put((Object)("Totale"),(Object)(_dcursor.GetDouble("Totale")));
_mapdet.Put((Object)("TotaleVar"),(Object)(_dcursor.GetDouble("TotaleVar")));
_mapdet.Put((Object)("DetVarIng"),(Object)(_dcursor.GetString("DetVarIng")));
_mapdet.Put((Object)("DetPers"),(Object)(_dcursor.GetString("DetPers")));
_mapdet.Put((Object)("Variazioni"),(Object)(_dcursor.GetString("Variazioni")));
_mapdet.Put((Object)("DescrizioneRicCliente"),(Object)(_dcursor.GetString("DescrizioneRicCliente")));
_mapdet.Put((Object)("IDIva"),(Object)(_dcursor.GetLong("IDIva")));
_mapdet.Put((Object)("IDReparto"),(Object)(_dcursor.GetLong("IDReparto")));
_mapdet.Put((Object)("Rif_FatDiff"),(Object)(_dcursor.GetLong("Rif_FatDiff")));
_mapdet.Put((Object)("ScontoV"),(Object)(_dcursor.GetDouble("ScontoV")));
_mapdet.Put((Object)("ScontoP"),(Object)(_dcursor.GetDouble("ScontoP")));
_mapdet.Put((Object)("TotaleNetto"),(Object)(_dcursor.GetDouble("TotaleNetto")));
_listdet.Add((Object)(_mapdet.getObject()));
 if (true) break;

case 7:
this.state = 8;
// The same cursor variable is reused for the fixed-menu lines once the line cursor is closed.
_dcursor.Close();
_mapvendita.Put((Object)("V_Righe"),(Object)(_listdet.getObject()));
_listmenuf = new anywheresoftware.b4a.objects.collections.List();
_listmenuf.Initialize();
// Fixed-menu lines go in V_Righe_MF; they carry the line fields without the discount and net-total
// columns.
_dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_det_MenuFissi WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 8:
//for
this.state = 11;
step90 = 1;
limit90 = (int) (_dcursor.getRowCount()-1);
_d = (int) (0) ;
this.state = 37;
if (true) break;

case 10:
this.state = 38;
_dcursor.setPosition(_d);
_mapmenuf = new anywheresoftware.b4a.objects.collections.Map();
_mapmenuf.Initialize();
_mapmenuf.Put((Object)("id"),(Object)(_dcursor.GetLong("ID")));
_mapmenuf.Put((Object)("NumDoc"),(Object)(_numdoc));
_mapmenuf.Put((Object)("IdAzienda"),(Object)(_dcursor.GetLong("Id_Azienda")));
_mapmenuf.Put((Object)("Logotipo"),(Object)(_dcursor.GetString("Logotipo")));
_mapmenuf.Put((Object)("Progressivo"),(Object)(_dcursor.GetLong("Progressivo")));
_mapmenuf.Put((Object)("Anno"),(Object)(_dcursor.GetString("Anno")));
_mapmenuf.Put((Object)("DataDoc"),(Object)(_dcursor.GetString("DataDoc")));
_mapmenuf.Put((Object)("NCassa"),(Object)(_dcursor.GetLong("nCassa")));
_mapmenuf.Put((Object)("NChiusura"),(Object)(_dcursor.GetLong("nChiusura")));
_mapmenuf.Put((Object)("IDIntFiscale"),(Object)(0));
_mapmenuf.Put((Object)("TipoRiga"),(Object)(_dcursor.GetString("TipoRiga")));
_mapmenuf.Put((Object)("IDProdotto"),(Object)(_dcursor.GetLong("IDProdotto")));
_mapmenuf.Put((Object)("Descrizione"),(Object)(_dcursor.GetString("Descrizione")));
_mapmenuf.Put((Object)("Qta"),(Object)(_dcursor.GetDouble("Qta")));
_mapmenuf.Put((Object)("Prezzo"),(Object)(_dcursor.GetDouble("Prezzo")));
_mapmenuf.Put((Object)("Totale"),(Object)(_dcursor.GetDouble("Totale")));
_mapmenuf.Put((Object)("TotaleVar"),(Object)(_dcursor.GetDouble("TotaleVar")));
_mapmenuf.Put((Object)("DetVarIng"),(Object)(_dcursor.GetString("DetVarIng")));
_mapmenuf.Put((Object)("DetPers"),(Object)(_dcursor.GetString("DetPers")));
_mapmenuf.Put((Object)("Variazioni"),(Object)(_dcursor.GetString("Variazioni")));
_mapmenuf.Put((Object)("DescrizioneRicCliente"),(Object)(_dcursor.GetString("DescrizioneRicCliente")));
_mapmenuf.Put((Object)("IDIva"),(Object)(_dcursor.GetLong("IDIva")));
_mapmenuf.Put((Object)("IDReparto"),(Object)(_dcursor.GetLong("IDReparto")));
_mapmenuf.Put((Object)("Rif_FatDiff"),(Object)(_dcursor.GetLong("Rif_FatDiff")));
_listmenuf.Add((Object)(_mapmenuf.getObject()));
 if (true) break;

case 11:
this.state = 12;
_dcursor.Close();
_mapvendita.Put((Object)("V_Righe_MF"),(Object)(_listmenuf.getObject()));
_listpagamenti = new anywheresoftware.b4a.objects.collections.List();
_listpagamenti.Initialize();
// Payments of the document go in V_Pag.
_pcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Pagamenti WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 12:
//for
this.state = 15;
step125 = 1;
limit125 = (int) (_pcursor.getRowCount()-1);
_p = (int) (0) ;
this.state = 39;
if (true) break;

case 14:
this.state = 40;
_pcursor.setPosition(_p);
_mappag = new anywheresoftware.b4a.objects.collections.Map();
_mappag.Initialize();
_mappag.Put((Object)("id"),(Object)(_pcursor.GetLong("ID")));
_numdoc = _numdoc;
_mappag.Put((Object)("IdAzienda"),(Object)(_pcursor.GetLong("Id_Azienda")));
_mappag.Put((Object)("Logotipo"),(Object)(_pcursor.GetString("Logotipo")));
_mappag.Put((Object)("Progressivo"),(Object)(_pcursor.GetLong("Progressivo")));
_mappag.Put((Object)("Anno"),(Object)(_pcursor.GetString("Anno")));
_mappag.Put((Object)("DataDoc"),(Object)(_pcursor.GetString("DataDoc")));
_mappag.Put((Object)("NCassa"),(Object)(_pcursor.GetLong("nCassa")));
_mappag.Put((Object)("NChiusura"),(Object)(_pcursor.GetLong("nChiusura")));
_mappag.Put((Object)("Valore"),(Object)(_pcursor.GetDouble("Valore")));
_mappag.Put((Object)("TipoPagamento"),(Object)(_pcursor.GetString("TipoPagamento")));
_mappag.Put((Object)("IDPagamento"),(Object)(_pcursor.GetLong("IDPagamento")));
_mappag.Put((Object)("Descrizione"),(Object)(_pcursor.GetString("Descrizione")));
_mappag.Put((Object)("Riscosso"),(Object)(_pcursor.GetInt("Riscosso")));
_listpagamenti.Add((Object)(_mappag.getObject()));
 if (true) break;

case 15:
this.state = 16;
_pcursor.Close();
_mapvendita.Put((Object)("V_Pag"),(Object)(_listpagamenti.getObject()));
 if (true) break;

case 16:
//if
this.state = 23;
// Delivery notes are added only when both the standalone and the site module flags are on.
if (mostCurrent._main._modulostandalone /*boolean*/  && mostCurrent._main._modcantieri /*boolean*/ ) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_pcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_NoteConsegna WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 19:
//if
this.state = 22;
if (_pcursor.getRowCount()!=0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Only the first delivery-note row is sent, as a single object under V_NoteConsegna.
_pcursor.setPosition((int) (0));
_mapnote = new anywheresoftware.b4a.objects.collections.Map();
_mapnote.Initialize();
_mapnote.Put((Object)("id"),(Object)(_pcursor.GetLong("ID")));
_numdoc = _numdoc;
_mapnote.Put((Object)("IdAzienda"),(Object)(_pcursor.GetLong("Id_Azienda")));
_mapnote.Put((Object)("Logotipo"),(Object)(_pcursor.GetString("Logotipo")));
_mapnote.Put((Object)("Progressivo"),(Object)(_pcursor.GetLong("Progressivo")));
_mapnote.Put((Object)("Anno"),(Object)(_pcursor.GetString("Anno")));
_mapnote.Put((Object)("DataDoc"),(Object)(_pcursor.GetString("DataDoc")));
_mapnote.Put((Object)("NCassa"),(Object)(_pcursor.GetLong("nCassa")));
_mapnote.Put((Object)("NChiusura"),(Object)(_pcursor.GetLong("nChiusura")));
_mapnote.Put((Object)("Riferimento"),(Object)(_pcursor.GetString("Riferimento")));
_mapnote.Put((Object)("Indirizzo"),(Object)(_pcursor.GetString("Indirizzo")));
_mapnote.Put((Object)("Cellulare"),(Object)(_pcursor.GetString("Cellulare")));
_mapnote.Put((Object)("Telefono"),(Object)(_pcursor.GetString("Telefono")));
_mapnote.Put((Object)("IdIntFiscale"),(Object)(_pcursor.GetInt("IdIntFiscale")));
_mapvendita.Put((Object)("V_NoteConsegna"),(Object)(_mapnote.getObject()));
 if (true) break;

case 22:
this.state = 23;
;
_pcursor.Close();
 if (true) break;

case 23:
this.state = 24;
;
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongen.Initialize(_mapvendita);
// Indentation 1 keeps the payload readable in the log and the debug file.
_payload = _jsongen.ToPrettyString((int) (1));
anywheresoftware.b4a.keywords.Common.LogImpl("264291063",_payload,-3355444);
_job = new com.ZenvoNor.CameriereV4.httpjob();
_job._initialize(processBA,"",syncservice.getObject());
// POST of the whole sale as JSON; 15 s timeout with company, user, PIN and device serial headers.
_job._poststring(_webpath+"/Vendite/",_payload);
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(mostCurrent._main._company_id /*long*/ ));
_job._getrequest().SetHeader("User",mostCurrent._main._logged_user_id /*String*/ );
_job._getrequest().SetHeader("PIN",mostCurrent._main._logged_user_pin /*String*/ );
_job._getrequest().SetHeader("SerialID",BA.NumberToString(mostCurrent._main._disp_seriale_id /*long*/ ));
// The file is overwritten on every send, so it holds the payload of the last sale attempted.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PayloadJSONvendita.txt",_payload);
// resumes in state 41 when the job raises JobDone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 41;
return;
case 41:
this.state = 24;
_job = (com.ZenvoNor.CameriereV4.httpjob) result[0];
;
if (true) break;

case 24:
//if
this.state = 33;
// Success marks the sale as sent locally; the Lv1 tick then no longer selects it.
if (_job._success /*boolean*/ ) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 33;
_esitopositivo = anywheresoftware.b4a.keywords.Common.True;
// Every head row with this document number is marked.
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_Testa SET Inviata = '1' WHERE NumDoc = "+BA.NumberToString(_numdoc));
 if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("264291083","Errore Invio",anywheresoftware.b4a.keywords.Common.Colors.Red);
// The job's error message and httputils2service's last error are logged together.
anywheresoftware.b4a.keywords.Common.LogImpl("264291084",_job._errormessage /*String*/ +mostCurrent._httputils2service._lasterrormessage /*String*/ ,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 29:
//if
this.state = 32;
// the server already has this sale: mark it as sent anyway
if ((mostCurrent._httputils2service._lasterrormessage /*String*/ ).equals("-1 vendita già presente")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_Testa SET Inviata = '1' WHERE NumDoc = "+BA.NumberToString(_numdoc));
 if (true) break;

case 32:
this.state = 33;
;
 if (true) break;

case 33:
this.state = 34;
;
// Released on both paths before reporting.
_job._release();
 if (true) break;

case 34:
this.state = -1;
;
// The head cursor stays open until here, also on the not-found path.
_tcursor.Close();
// The Boolean goes to the callback as InviaVendita_completed; the Lv1 tick resumes with it in
// result[0].
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"InviaVendita_completed",(Object)(_esitopositivo));
if (true) return ;

case 35:
//for
this.state = 7;
// Loop test for the lines; states 37/38 and 39/40 do the same for fixed-menu lines and payments.
if ((step52 > 0 && _d <= limit52) || (step52 < 0 && _d >= limit52)) this.state = 6;
if (true) break;
case 36:
this.state = 35;
_d = ((int)(0 + _d + step52)) ;
if (true) break;

case 37:
//for
this.state = 11;
if ((step90 > 0 && _d <= limit90) || (step90 < 0 && _d >= limit90)) this.state = 10;
if (true) break;
case 38:
this.state = 37;
_d = ((int)(0 + _d + step90)) ;
if (true) break;

case 39:
//for
this.state = 15;
if ((step125 > 0 && _p <= limit125) || (step125 < 0 && _p >= limit125)) this.state = 14;
if (true) break;
case 40:
this.state = 39;
_p = ((int)(0 + _p + step125)) ;
if (true) break;

            }
        }
    }

}

/**
 * Sends one stock movement, read by ID, to the server and marks it transferred on success.
 */
public static class ResumableSub_InviaMagazzinoMov extends BA.ResumableSub {
	public ResumableSub_InviaMagazzinoMov(syncservice parent,Object _callback,long _idmov) {
		this.parent = parent;
		this._callback = _callback;
		this._idmov = _idmov;
	}
	syncservice parent;
	Object _callback;
	long _idmov;
	/**
	 * Outcome passed to the callback; true only after the server accepted the movement.
	 */
	boolean _esitopositivo = false;
	String _payload = "";
	SQL.CursorWrapper _tcursor = null;
	Map _mapvendita = null;
	Map _maptesta = null;
	JSONParser.JSONGenerator _jsongen = null;
	httpjob _job = null;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
return;

case 0:
//load the stock movement row
this.state = 1;
_esitopositivo = anywheresoftware.b4a.keywords.Common.False;
_payload = "";
_tcursor = new SQL.CursorWrapper();
_mapvendita = new Map();
_mapvendita.Initialize();
_tcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery("SELECT * FROM Mov_Magazzino WHERE ID = "+BA.NumberToString(_idmov)));
if (true) break;

case 1:
//nothing to send when the row is missing
this.state = 10;
if (_tcursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
//build the JSON payload and post it
this.state = 4;
_tcursor.setPosition((int) (0));
_maptesta = new Map();
_maptesta.Initialize();
_maptesta.Put((Object)("IDAzienda"),(Object)(_tcursor.GetLong("IDAzienda")));
// Data and DataDocumento go through apiutils._post_getdate with different format strings,
// dd/MM/yyyy here and yyyy/MM/dd below.
_maptesta.Put((Object)("Data"),(Object)(parent.mostCurrent._apiutils._post_getdate(processBA,_tcursor.GetString("Data"),"dd/MM/yyyy")));
_maptesta.Put((Object)("Ora"),(Object)(parent.mostCurrent._apiutils._post_gettime(processBA,_tcursor.GetString("Ora"),"HH:mm:ss")));
_maptesta.Put((Object)("IDDocumento"),(Object)(_tcursor.GetLong("IDDocumento")));
_maptesta.Put((Object)("TipoDoc"),(Object)(_tcursor.GetString("TipoDoc")));
_maptesta.Put((Object)("ProgressivoDoc"),(Object)(_tcursor.GetLong("ProgressivoDoc")));
_maptesta.Put((Object)("DataDocumento"),(Object)(parent.mostCurrent._apiutils._post_getdate(processBA,_tcursor.GetString("DataDocumento"),"yyyy/MM/dd")));
_maptesta.Put((Object)("nCassaDoc"),(Object)(_tcursor.GetInt("nCassaDoc")));
_maptesta.Put((Object)("nChiusuraDoc"),(Object)(_tcursor.GetInt("nChiusuraDoc")));
_maptesta.Put((Object)("IDCausale"),(Object)(_tcursor.GetLong("IDCausale")));
_maptesta.Put((Object)("IDEntita"),(Object)(_tcursor.GetLong("IDEntita")));
_maptesta.Put((Object)("DeviceEntita"),(Object)(_tcursor.GetString("DeviceEntita")));
_maptesta.Put((Object)("RigaDocumento"),(Object)(_tcursor.GetInt("RigaDocumento")));
_maptesta.Put((Object)("Operazione"),(Object)(_tcursor.GetString("Operazione")));
_maptesta.Put((Object)("IDProdottoUniv"),(Object)(_tcursor.GetLong("IDProdottoUniv")));
_maptesta.Put((Object)("TipoProdotto"),(Object)(_tcursor.GetString("TipoProdotto")));
_maptesta.Put((Object)("IDProdotto"),(Object)(_tcursor.GetLong("IDProdotto")));
_maptesta.Put((Object)("CodProdotto"),(Object)(_tcursor.GetString("CodProdotto")));
_maptesta.Put((Object)("Descrizione"),(Object)(_tcursor.GetString("Descrizione")));
_maptesta.Put((Object)("Segno"),(Object)(_tcursor.GetString("Segno")));
_maptesta.Put((Object)("Qta"),(Object)(_tcursor.GetDouble("Qta")));
_maptesta.Put((Object)("QtaMov"),(Object)(_tcursor.GetDouble("QtaMov")));
_maptesta.Put((Object)("IDUm"),(Object)(_tcursor.GetLong("IDUm")));
_maptesta.Put((Object)("Annullato"),(Object)(_tcursor.GetInt("Annullato")));
// The payload already says Trasferito 1, while the local row changes only after a successful
// response.
_maptesta.Put((Object)("Trasferito"),(Object)(1));
// The movement is wrapped under the key Mov_mag.
_mapvendita.Put((Object)("Mov_mag"),_maptesta.getObject());
_jsongen = new JSONParser.JSONGenerator();
_jsongen.Initialize(_mapvendita);
_payload = _jsongen.ToPrettyString((int) (1));
anywheresoftware.b4a.keywords.Common.LogImpl("264356416",_payload,anywheresoftware.b4a.keywords.Common.Colors.Gray);
_job = new httpjob();
_job._initialize(processBA,"",syncservice.getObject());
// POST of the movement as JSON; 15 s timeout with company, user, PIN and device serial headers.
_job._poststring(_webpath+"/MovMagazzino/",_payload);
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(parent.mostCurrent._main._company_id));
_job._getrequest().SetHeader("User",parent.mostCurrent._main._logged_user_id);
_job._getrequest().SetHeader("PIN",parent.mostCurrent._main._logged_user_pin);
_job._getrequest().SetHeader("SerialID",BA.NumberToString(parent.mostCurrent._main._disp_seriale_id));
// Resumes in state 11, which stores the job and moves to the result check in state 4.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;

case 4:
//if
this.state = 9;
if (_job._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//mark the row as transferred
this.state = 9;
_esitopositivo = anywheresoftware.b4a.keywords.Common.True;
// The server's response body is logged on success.
anywheresoftware.b4a.keywords.Common.LogImpl("264356432",_job._getstring(),0);
// Marked by ID, so the Lv1 tick no longer selects it.
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE Mov_Magazzino SET Trasferito = '1' WHERE ID = "+BA.NumberToString(_idmov));
if (true) break;

case 8:
//C
this.state = 9;
// Failure is only logged; the row keeps Trasferito '0' and is retried by a later tick.
anywheresoftware.b4a.keywords.Common.LogImpl("264356435","Errore Invio",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 9:
//C
this.state = 10;
// Released on both paths before reporting.
_job._release();
if (true) break;

case 10:
//report the outcome to the caller
this.state = -1;
_tcursor.Close();
// The Boolean reaches the callback as InviaMagazzinoMov_completed; a missing row reports false
// without any request.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"InviaMagazzinoMov_completed",(Object)(_esitopositivo));
if (true) break;

case 11:
//C
this.state = 4;
_job = (httpjob) result[0];
if (true) break;
            }
        }
    }
}

    /**
     * Imports the price list with its descriptions, images, ingredients and price queue, either
     * replacing everything or updating only the products the server has pending for this device,
     * then reports a Boolean through Importa_Listino_completed.
     */
    public static class ResumableSub_Importa_Listino extends BA.ResumableSub {
	public ResumableSub_Importa_Listino(syncservice parent,Object _mcallback,boolean _importatutto) {
		this.parent = parent;
		this._mcallback = _mcallback;
		this._importatutto = _importatutto;
	}
	syncservice parent;

        /**
         * IDs of the products written in this run; used for the confirmation PUTs after a partial
         * import.
         */
        List _listok = null;

        httpjob _get = null;

        licenceform _getlm = null;

        String _sjson = "";

        JSONParser _json_p = null;

        Map _mapnew = null;

        String _nonqry = "";

        List _dlstdati = null;

        int _i = 0;

        Map _mapele = null;

        List _dlstdesc = null;

        SQL.CursorWrapper _checkcursor = null;

        List _dlstimmg = null;

        List _dlstingr = null;

        List _dlstprzz = null;

        String _extsrg = "";

        String _tabellaconferm = "";

        httpjob _put = null;

        Object _mcallback;

        /**
         * true downloads the full list and wipes the local tables first; false downloads the
         * device's pending products and confirms each one.
         */
        boolean _importatutto;

        /**
         * Bounds of the six loops, kept as fields across the Sleep and WaitFor returns.
         */
        int limitOk;

        int stepOk;

        int limitListino;

        int stepListino;

        int limitDescrizioni;

        int stepDescrizioni;

        int limitImmagini;

        int stepImmagini;

        int limitIngredienti;

        int stepIngredienti;

        int limitPrezzi;

        int stepPrezzi;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;

                            // The job object is created before the URL is chosen in state 3 or 5.
                            _listok = new List();
                            _listok.Initialize();

                            _get = new httpjob();
                            _get._initialize(processBA, "", syncservice.getObject());
                            if (true) break;

                        case 1:
                            state = 6;
                            // The full list has no IDDisp filter; the partial list asks only for
                            // this device.
                            if (_importatutto) {
                                state = 3;
                            } else {
                                state = 5;
                            }
                            if (true) break;

                        case 3:
                            state = 6;
                            _get._download(_webpath + "/Listino/" + BA.NumberToString(mostCurrent._main._company_id));
                            if (true) break;

                        case 5:
                            state = 6;
                            _get._download(_webpath + "/Listino/" + BA.NumberToString(mostCurrent._main._company_id) + "?IDDisp=" + BA.NumberToString(mostCurrent._main._disp_seriale_id));
                            if (true) break;

                        case 6:
                            state = 7;
                            // 100 s timeout, longer than the other requests, since the answer may
                            // hold the whole price list.
                            _get._getrequest().setTimeout((int) (100000));
                            _get._getrequest().SetHeader("User", mostCurrent._main._logged_user_id);
                            _get._getrequest().SetHeader("PIN", mostCurrent._main._logged_user_pin);
                            _getlm = new licenceform();
                            _getlm._initialize(processBA, syncservice.getObject(), (ActivityWrapper) (AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) (Common.Null))), BA.ObjectToString(_getlm));
                            _get._getrequest().SetHeader("LicenseCode", _getlm._readlocallicence().replace(" ", ""));
                            _get._getrequest().SetHeader("SerialNr", _getlm._leggiserialnumber());
                            // Resumes in state 78 for this job, which then falls through into
                            // state 7.
                            Common.WaitFor("jobdone", processBA, this, _get);
                            state = 78;
                            return;
                        case 78:
                            state = 7;
                            _get = (httpjob) result[0];
                            ;
                        case 7:
                            state = 65;
                            // Success goes to parsing; failure goes to state 64, which reports
                            // false immediately.
                            if (_get._success) {
                                state = 9;
                            } else {
                                state = 64;
                            }
                            if (true) break;

                        case 9:
                            state = 10;
                            _sjson = _get._getstring();
                            _json_p = new JSONParser();
                            _mapnew = new Map();
                            _nonqry = "";
                            if (true) break;

                        case 10:
                            state = 62;
                            // Parsing and all inserts run inside this Try; any exception goes to
                            // state 61.
                            catchState = 61;
                            state = 12;
                            if (true) break;

                        case 12:
                            state = 13;
                            catchState = 61;
                            _json_p.Initialize(_sjson);
                            _mapnew = _json_p.NextObject();
                            _dlstdati = new List();
                            // Products sit under Listino in the answer.
                            _dlstdati = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino")))));
                            if (true) break;

                        case 13:
                            state = 16;
                            // A full import empties Listino before inserting, so products missing
                            // from the answer disappear.
                            if (_importatutto) {
                                state = 15;
                            }
                            if (true) break;

                        case 15:
                            state = 16;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino ");
                            if (true) break;

                        case 16:
                            state = 19;
                            this.stepListino = 1;
                            // An empty product list gives limit -1 and execution goes on to the
                            // descriptions.
                            this.limitListino = _dlstdati.getSize() - 1;
                            _i = 0 ;
                            state = 79;
                            if (true) break;

                        case 18:
                            state = 80;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstdati.Get(_i))));
                            // Delete-then-insert by ID_Prodotto makes the server row replace the
                            // local one; numbers are written unquoted, text through
                            // _field_getstring and flags through _field_getboolean.
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino WHERE ID_Prodotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            _nonqry = "INSERT INTO Listino (ID_Prodotto,Prodotto,IDAzienda,ID_Categoria,Alias,Categoria,OrdinaCategoria,Prezzo,DifferenzaAsporto,BarCode,ID_Stampante,Ritiro_a_Parte,Blocco,OpzStampaSingola,PercorsoImg,IDIva,VenditaLibera,Colore,Obsoleto,Preferiti,Note,AccettaVariazioni,AccettaPersonalizzazioni,IDSottoCategoria,Asporto,PresenteSuWeb,UsaComeCoperto,IDMultiGusto,EscludiDaStampe,EscludiDaContoPrz0,IDUnMisura,EanTipo2,Flag_Menu,DifferenzaDomicilio,EsclusiSuDesktop,PrezzoMax,Menu_AYCE,IDIntFiscale, PresenteSuKIOSK, IDCentroDiCosto, RichiedePersonalizzazione ) VALUES ( " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + "," + _field_getstring(_mapele.Get((Object) ("Prodotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDAzienda"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Categoria"))) + "," + _field_getstring(_mapele.Get((Object) ("Alias"))) + "," + _field_getstring(_mapele.Get((Object) ("Categoria"))) + "," + _field_getstring(_mapele.Get((Object) ("OrdinaCategoria"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Prezzo"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("DifferenzaAsporto"))) + "," + _field_getstring(_mapele.Get((Object) ("BarCode"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Stampante"))) + "," + _field_getstring(_mapele.Get((Object) ("Ritiro_a_Parte"))) + "," + _field_getstring(_mapele.Get((Object) ("Blocco"))) + "," + _field_getstring(_mapele.Get((Object) ("OpzStampaSingola"))) + "," + _field_getstring(_mapele.Get((Object) ("PercorsoImg"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDIva"))) + "," + _field_getboolean(_mapele.Get((Object) ("VenditaLibera"))) + "," + _field_getstring(_mapele.Get((Object) ("Colore"))) + "," + _field_getboolean(_mapele.Get((Object) ("Obsoleto"))) + "," + _field_getboolean(_mapele.Get((Object) ("Preferiti"))) + "," + _field_getstring(_mapele.Get((Object) ("Note"))) + "," + _field_getboolean(_mapele.Get((Object) ("AccettaVariazioni"))) + "," + _field_getboolean(_mapele.Get((Object) ("AccettaPersonalizzazioni"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDSottoCategoria"))) + "," + _field_getboolean(_mapele.Get((Object) ("Asporto"))) + "," + _field_getboolean(_mapele.Get((Object) ("PresenteSuWeb"))) + "," + _field_getboolean(_mapele.Get((Object) ("UsaComeCoperto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDMultiGusto"))) + "," + _field_getboolean(_mapele.Get((Object) ("EscludiDaStampe"))) + "," + _field_getboolean(_mapele.Get((Object) ("EscludiDaContoPrz0"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDUnMisura"))) + "," + _field_getstring(_mapele.Get((Object) ("EanTipo2"))) + "," + _field_getboolean(_mapele.Get((Object) ("Flag_Menu"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("DifferenzaDomicilio"))) + "," + _field_getboolean(_mapele.Get((Object) ("EsclusiSuDesktop"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("PrezzoMax"))) + "," + _field_getboolean(_mapele.Get((Object) ("Menu_AYCE"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDIntFiscale"))) + ", " + _field_getboolean(_mapele.Get((Object) ("PresenteSuKIOSK"))) + ", " + BA.ObjectToString(_mapele.Get((Object) ("IDCentroDiCosto"))) + ", " + _field_getboolean(_mapele.Get((Object) ("RichiedePersonalizzazione"))) + " ) ";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            // Descriptions, images, ingredients and queued prices of the product
                            // are cleared, so the lists below refill them without leftovers.
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni WHERE IDTab = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini WHERE IDTab = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti WHERE ID_Prodotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda WHERE IDProdotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            Common.LogImpl("264094356", "Importo Listino prodotto " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            // Recorded for the confirmation loop at the end.
                            _listok.Add(_mapele.Get((Object) ("ID_Prodotto")));
                            // Sleep(0) returns to the message loop after each product, letting
                            // queued events run, and resumes in state 81 which moves on to the
                            // next product.
                            Common.Sleep(processBA, this, 0);
                            state = 81;
                            return;
                        case 81:
                            state = 80;
                            if (true) break;

                        case 64:
                            state = 65;
                            _get._release();
                            // CallSubNew2 raises Importa_Listino_completed right away with false,
                            // unlike the CallSubDelayed used by the other subs, and the sub ends
                            // here.
                            Common.CallSubNew2(processBA, _mcallback, "Importa_Listino_completed", false);
                            if (true) return;
                            if (true) break;

                        case 65:
                            state = 66;
                            // Reached after the import and after the catch branch; the download
                            // job is released either way.
                            _get._release();
                            if (true) break;

                        case 66:
                            state = 77;
                            // Confirmations are sent only for a partial import.
                            if (!_importatutto) {
                                state = 68;
                            }
                            if (true) break;

                        case 68:
                            state = 69;
                            if (true) break;

                        case 69:
                            state = 76;
                            this.stepOk = 1;
                            this.limitOk = _listok.getSize() - 1;
                            _i = 0 ;
                            state = 94;
                            if (true) break;

                        case 71:
                            state = 72;
                            _tabellaconferm = "";
                            // Body naming the company, device and one product ID.
                            _tabellaconferm = "{ \"IDAzienda\": " + BA.NumberToString(mostCurrent._main._company_id) + ", \"IDDisp\": " + BA.NumberToString(mostCurrent._main._disp_seriale_id) + ", \"IDProdotto\": " + BA.ObjectToString(_listok.Get(_i)) + ", }";
                            _put = new httpjob();
                            _put._initialize(processBA, "Put", syncservice.getObject());
                            _put._download(_webpath + "/Listino/");
                            // As in the other confirmations, InitializePut2 replaces the GET
                            // prepared by _download with a PUT carrying the body.
                            _put._getrequest().InitializePut2(_webpath + "/Listino/", _tabellaconferm.getBytes("UTF8"));
                            _put._getrequest().setTimeout((int) (25000));
                            _put._getrequest().SetHeader("User", mostCurrent._main._logged_user_id);
                            _put._getrequest().SetHeader("PIN", mostCurrent._main._logged_user_pin);
                            _put._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", processBA, this, _put);
                            state = 96;
                            return;
                        case 96:
                            state = 72;
                            _put = (httpjob) result[0];
                            ;
                        case 72:
                            state = 75;
                            // Only successful confirmations are logged; failures are not retried.
                            if (_put._success) {
                                state = 74;
                            }
                            if (true) break;

                        case 74:
                            state = 75;
                            final String msg = ("Listino confermo " + BA.ObjectToString(_listok.Get(_i)));
                            Common.LogImpl("264094766", msg, Colors.LightGray);

                            if (true) break;

                        case 75:
                            state = 95;
                            _put._release();
                            if (true) break;
                        case 95:
                            state = 94;
                            // continue goes straight back to the loop test in state 94.
                            _i = _i + 0 + stepOk;
                            ;
                            if (true) continue;

                        case 76:
                            state = 77;
                            if (true) break;

                        case 77:
                            state = -1;
                            // Reports true at the end of any import that got a response, including
                            // one that stopped in the catch branch; only a failed download reports
                            // false.
                            Common.CallSubNew2(processBA, _mcallback, "Importa_Listino_completed", true);
                            if (true) break;

                        case 59:
                            state = 62;
                            if (true) break;

                        case 61:
                            state = 62;
                            catchState = 0;
                            // The exception message is written to Errore_SincListino_download.txt
                            // in the default external folder, overwriting the previous one.
                            _extsrg = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
                            anywheresoftware.b4a.keywords.Common.File.WriteString(_extsrg, "Errore_SincListino_download.txt", anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
                            if (true) break;

                        case 62:
                            state = 65;
                            catchState = 0;
                            if (true) break;
                        case 79:
                            state = 19;
                            // Loop test for the products; states 82/83, 85/86, 88/89, 91/92 and
                            // 94/95 are the tests and increments of the other loops.
                            if ((stepListino > 0 && _i <= limitListino) || (stepListino < 0 && _i >= limitListino)) {
                                state = 18;
                            }
                            if (true) break;
                        case 80:
                            state = 79;
                            _i = _i + 0 + stepListino;

                            if (true) continue;
                        case 19:
                            state = 20;
                            _dlstdesc = new List();
                            // Descriptions are read from Listino_Descrizioni in the answer.
                            _dlstdesc = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Descrizioni")))));
                            if (true) break;

                        case 20:
                            state = 23;
                            if (_importatutto) {
                                state = 22;
                            }
                            if (true) break;

                        case 22:
                            state = 23;
                            // A full import empties the descriptions table first.
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni ");
                            if (true) break;

                        case 23:
                            state = 30;
                            this.stepDescrizioni = 1;
                            this.limitDescrizioni = _dlstdesc.getSize() - 1;
                            _i = 0 ;
                            state = 82;
                            if (true) break;

                        case 25:
                            state = 26;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstdesc.Get(_i))));
                            _checkcursor = new SQL.CursorWrapper();
                            // An ID already used locally gets a fresh one from
                            // utils._ottieninuovoid; IDTab keeps pointing at the product.
                            _checkcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (mostCurrent._main._ssql.ExecQuery("SELECT * FROM Listino_Descrizioni WHERE ID = " + BA.ObjectToString(_mapele.Get((Object) ("ID")))))));
                            if (true) break;

                        case 26:
                            state = 29;
                            if (_checkcursor.getRowCount() > 0) {
                                state = 28;
                            }
                            if (true) break;

                        case 28:
                            state = 29;
                            // the ID is already taken locally: assign a new one
                            _mapele.Put((Object) ("ID"), (Object) (mostCurrent._utils._ottieninuovoid(processBA, "Listino_Descrizioni", "ID")));
                            if (true) break;

                        case 29:
                            state = 83;
                            _checkcursor.Close();
                            // Inserted with the possibly reassigned ID; each row is followed by
                            // Sleep(0) like the products.
                            _nonqry = "INSERT INTO Listino_Descrizioni (ID, IDTab, IDLingua, Descrizione, Note) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDLingua"))) + "," + _field_getstring(_mapele.Get((Object) ("Descrizione"))) + "," + _field_getstring(_mapele.Get((Object) ("Note"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094404", "Importo Listino_Descrizioni prodotto " + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 84;
                            return;
                        case 84:
                            state = 83;
                            if (true) break;
                        case 30:
                            state = 31;
                            _dlstimmg = new List();
                            // Images follow the same clear, check-ID and insert pattern.
                            _dlstimmg = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Immagini")))));
                            if (true) break;

                        case 31:
                            state = 34;
                            if (_importatutto) {
                                state = 33;
                            }
                            if (true) break;

                        case 33:
                            state = 34;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini ");
                            if (true) break;

                        case 34:
                            state = 41;
                            this.stepImmagini = 1;
                            this.limitImmagini = _dlstimmg.getSize() - 1;
                            _i = 0 ;
                            state = 85;
                            if (true) break;

                        case 36:
                            state = 37;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstimmg.Get(_i))));
                            _checkcursor = new SQL.CursorWrapper();
                            _checkcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (mostCurrent._main._ssql.ExecQuery("SELECT * FROM Listino_Immagini WHERE ID = " + BA.ObjectToString(_mapele.Get((Object) ("ID")))))));
                            if (true) break;

                        case 37:
                            state = 40;
                            if (_checkcursor.getRowCount() > 0) {
                                state = 39;
                            }
                            if (true) break;

                        case 39:
                            state = 40;
                            _mapele.Put((Object) ("ID"), (Object) (mostCurrent._utils._ottieninuovoid(processBA, "Listino_Immagini", "ID")));
                            if (true) break;

                        case 40:
                            state = 86;
                            _checkcursor.Close();
                            _nonqry = "INSERT INTO Listino_Immagini (ID, IDTab, Riga, Descrizione, Percorso) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Riga"))) + "," + _field_getstring(_mapele.Get((Object) ("Descrizione"))) + "," + _field_getstring(_mapele.Get((Object) ("Percorso"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.Sleep(processBA, this, 0);
                            state = 87;
                            return;
                        case 87:
                            state = 86;
                            if (true) break;
                        case 41:
                            state = 42;
                            _dlstingr = new List();
                            // Ingredient rows have no ID column, so they are inserted without a
                            // collision check.
                            _dlstingr = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Ingredienti")))));
                            if (true) break;

                        case 42:
                            state = 45;
                            if (_importatutto) {
                                state = 44;
                            }
                            if (true) break;

                        case 44:
                            state = 45;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti ");
                            if (true) break;

                        case 45:
                            state = 48;
                            this.stepIngredienti = 1;
                            this.limitIngredienti = _dlstingr.getSize() - 1;
                            _i = 0 ;
                            state = 88;
                            if (true) break;

                        case 47:
                            state = 89;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstingr.Get(_i))));
                            // All four ingredient values are written unquoted.
                            _nonqry = "INSERT INTO Listino_Ingredienti (ID_Prodotto, Riga, ID_Ingrediente, Consumo) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Riga"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Ingrediente"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Consumo"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094483", "Importo Listino_Ingredienti prodotto " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 90;
                            return;
                        case 90:
                            state = 89;
                            if (true) break;
                        case 48:
                            state = 49;
                            _dlstprzz = new List();
                            // The price queue list may be absent from the answer.
                            _dlstprzz = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("ListiniPrezzi_Coda")))));
                            if (true) break;

                        case 49:
                            state = 59;
                            // Unlike the other lists, a missing price queue is skipped instead of
                            // failing the import.
                            if (_dlstprzz.IsInitialized()) {
                                state = 51;
                            }
                            if (true) break;

                        case 51:
                            state = 52;
                            if (true) break;

                        case 52:
                            state = 55;
                            if (_importatutto) {
                                state = 54;
                            }
                            if (true) break;

                        case 54:
                            state = 55;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda ");
                            if (true) break;

                        case 55:
                            state = 58;
                            this.stepPrezzi = 1;
                            this.limitPrezzi = _dlstprzz.getSize() - 1;
                            _i = 0 ;
                            state = 91;
                            if (true) break;

                        case 57:
                            state = 92;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstprzz.Get(_i))));
                            // The NonGestito flag goes through _field_getboolean; the other values
                            // are written unquoted.
                            _nonqry = "INSERT INTO ListiniPrezzi_Coda (ID, IDTab, IDProdotto, Prezzo, NonGestito) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDProdotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Prezzo"))) + "," + _field_getboolean(_mapele.Get((Object) ("NonGestito"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094520", "Importo ListiniPrezzi_Coda prodotto " + BA.ObjectToString(_mapele.Get((Object) ("IDProdotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 93;
                            return;
                        case 93:
                            state = 92;
                            if (true) break;
                        case 58:
                            state = 59;
                            if (true) break;
                        // Increment of the description loop, followed by the test in state 82.
                        case 83:
                            state = 82;
                            _i = _i + 0 + stepDescrizioni;
                            ;
                            if (true) continue;
                        case 82:
                            state = 30;
                            if ((stepDescrizioni > 0 && _i <= limitDescrizioni) || (stepDescrizioni < 0 && _i >= limitDescrizioni)) {
                                state = 25;
                            }
                            if (true) break;
                        case 85:
                            state = 41;
                            if ((stepImmagini > 0 && _i <= limitImmagini) || (stepImmagini < 0 && _i >= limitImmagini)) {
                                state = 36;
                            }
                            if (true) break;
                        case 86:
                            state = 85;
                            _i = _i + 0 + stepImmagini;
                            ;
                            if (true) continue;
                        case 89:
                            state = 88;
                            _i = _i + 0 + stepIngredienti;
                            ;
                            if (true) continue;
                        case 88:
                            state = 48;
                            if ((stepIngredienti > 0 && _i <= limitIngredienti) || (stepIngredienti < 0 && _i >= limitIngredienti)) {
                                state = 47;
                            }
                            if (true) break;
                        case 92:
                            state = 91;
                            _i = _i + 0 + stepPrezzi;
                            ;
                            if (true) continue;
                        case 91:
                            state = 58;
                            if ((stepPrezzi > 0 && _i <= limitPrezzi) || (stepPrezzi < 0 && _i >= limitPrezzi)) {
                                state = 57;
                            }
                            if (true) break;
                        case 94:
                            state = 76;
                            if ((stepOk > 0 && _i <= limitOk) || (stepOk < 0 && _i >= limitOk)) {
                                state = 71;
                            }
                            if (true) break;
                        default:
                            // An unknown state loops again without changing state.
                            continue;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
	/**
	 * Broadcast receiver that starts this service through the starter helper.
	 */
	public static class syncservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (syncservice) OnReceive **");
			// The explicit intent targets this service class.
			Intent in = new Intent(context, syncservice.class);
			// The received intent is attached as the extra b4a_internal_intent, from where the
			// start handling can recover it.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The starter helper decides how to start the service from the receiver.
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

}
/**
 * Asks the server for the technician PIN and, when the answer says OK, stores it in technical.txt
 * in the internal folder, then calls the callback's getPinTecnico_completed.
 */
public static class ResumableSub_getPinTecnico extends BA.ResumableSub {
Object _callback;
public ResumableSub_getPinTecnico (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Map _mymap = null;
httpjob _j = null;
licenceform _lm = null;
String _esito = "";
String _pin = "";
String _fileintern = "";
JSONParser _jsonp = null;
String _json = "";
boolean _rsuccess = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(syncservice.processBA,"",syncservice.getObject());
// GET of the technician PIN; 20 s timeout with the session, device, company and licence headers.
_j._download(syncservice._webpath+"/Parametri/PinTecnico");
_j._getrequest().setTimeout(20000);
_j._getrequest().SetHeader("User",main_2._logged_user_id);
_j._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_j._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
_j._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
_lm = new licenceform();
_lm._initialize(syncservice.processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),"LicenseForm");
_j._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
_j._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
// Reset before waiting; state 15 sets it from the job.
_rsuccess = false;
// resumes in state 15 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _j);
this.state = 15;
return;

case 15:
this.state = 1;
_j = (httpjob) result[0];
// Holds the job's success flag; the branch in state 1 reads the job directly.
this._rsuccess = _j._success;
break;

case 1:
this.state = 14;
// A failed request goes to state 14 with nothing written.
if (_j._success) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
// Parsing runs in a Try; state 12 swallows any exception without logging.
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
_json = "";
_jsonp = new JSONParser();
_json = _j._getstring();
_mymap = new Map();
_jsonp.Initialize(_json);
_mymap = _jsonp.NextObject();
// esito carries the outcome and descrizione the PIN.
_esito = BA.ObjectToString(_mymap.Get("esito"));
_pin = BA.ObjectToString(_mymap.Get("descrizione"));
break;

case 7:
this.state = 10;
// Only the exact text OK leads to the file being written.
if ((_esito).equals("OK")) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_fileintern = "";
_fileintern = File.getDirInternal();
// The file is overwritten with the PIN text.
File.WriteString(_fileintern,"technical.txt",_pin);
break;

case 10:
this.state = 13;
break;

case 12:
this.state = 13;
// Errors here are dropped silently, and execution still reaches the callback in state 14.
this.catchState = 0;
break;

case 13:
this.state = 14;
this.catchState = 0;
break;

case 14:
this.state = -1;
_j._release();
// CallSubNew calls getPinTecnico_completed right away, with no argument, on every path.
Common.CallSubNew(syncservice.processBA,_callback,"getPinTecnico_completed");
break;

default:
break;
        }
    }
    catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        syncservice.processBA.setLastException(e);
    }
    }
}
}
/**
 * Replaces the local Archivio_Moduli table with the licensed modules the server returns for this
 * company, then raises checkLicenzeModuliAttivi_completed on the callback.
 */
public static class ResumableSub_checkLicenzeModuliAttivi extends BA.ResumableSub {
public ResumableSub_checkLicenzeModuliAttivi (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Object _callback;
httpjob _get = null;
Map _map = null;
boolean _turnooper = false;
licenceform _getlm = null;
List _resmap = null;
int _i = 0;
String _res = "";
JSONParser _jparser = null;
int step23;
int limit23;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // This resume has no try/catch, so a parse or SQL error leaves resume before the callback
    // state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
syncservice._webpath = syncservice._webpath;
_get = new httpjob();
_get._initialize(syncservice.processBA,"",syncservice.getObject());
// GET of the company's modules; 7.5 s timeout.
_get._download(syncservice._webpath+"/Licenses/GetModuli/"+BA.NumberToString(main_2._company_id));
_get._getrequest().setTimeout(7500);
_get._getrequest().SetHeader("User",main_2._logged_user_id);
_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_getlm = new licenceform();
_getlm._initialize(syncservice.processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),BA.ObjectToString(_getlm));
// Licence code without spaces and the device serial number, both read by licenceform, go in
// headers.
_get._getrequest().SetHeader("LicenseCode",_getlm._readlocallicence().replace(" ",""));
_get._getrequest().SetHeader("SerialNr",_getlm._leggiserialnumber());
// resumes in state 11 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _get);
this.state = 11;
return;

case 11:
this.state = 1;
_get = (httpjob) result[0];
break;

case 1:
this.state = 10;
if (_get._success) {
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
_jparser = new JSONParser();
_resmap = new List();
_res = "";
_res = _get._getstring();
_jparser.Initialize(_res);
// The answer is a top-level JSON array of module objects.
_resmap = _jparser.NextArray();
Common.LogImpl("264618520",BA.ObjectToString(_resmap),0);
_turnooper = false;
// Deleting before inserting makes the table hold exactly what the server returned: an empty array
// leaves it empty.
main_2._ssql.ExecNonQuery("DELETE FROM Archivio_Moduli ");
break;

case 4:
this.state = 7;
this.step23 = 1;
this.limit23 = _resmap.getSize()-1;
_i = 0;
this.state = 12;
break;

case 12:
this.state = 7;
// Loop test; states 12, 6 and 13 are test, insert and increment.
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 6;
break;

case 6:
this.state = 13;
_map = new Map();
_map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _resmap.Get(_i));
// Bound parameters: tipo, codice, scadenza and versione as strings, idDispositivo passed as the
// raw value from the JSON.
main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_Moduli (tipo,codice,scadenza,idDispositivo,versione) VALUES (?, ?, ?, ?, ? )",
        Common.ArrayToList(new Object[]{BA.ObjectToString(_map.Get("tipo")),
        BA.ObjectToString(_map.Get("codice")),
        BA.ObjectToString(_map.Get("scadenza")),
        _map.Get("idDispositivo"),
        BA.ObjectToString(_map.Get("versione"))}));
Common.LogImpl("264618533",BA.ObjectToString(_map),0);
break;

case 13:
this.state = 12;
_i = _i + 0 + this.step23;
break;

case 7:
this.state = 10;
Common.LogImpl("264618546","Moduli aggiornati",Colors.Magenta);
break;

case 9:
this.state = 10;
// On a failed request the table is left as it was.
Common.LogImpl("264618548","Moduli non aggiornati",Colors.Magenta);
break;

case 10:
this.state = -1;
// Queued, so the callback runs after this sub returns.
Common.CallSubDelayed(syncservice.processBA,_callback,"checkLicenzeModuliAttivi_completed");
break;

default:
break;
        }
    }
}
}
/**
 * Reads the stored subscription code, asks the server which services it covers and writes three
 * Boolean lines to cloudServices.txt in the internal folder, then raises
 * checkCanoniAttivi_completed.
 */
public static class ResumableSub_checkCanoniAttivi extends BA.ResumableSub {
public ResumableSub_checkCanoniAttivi (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Object _callback;
String _codicecanone = "";
SQL.CursorWrapper _ccursor = null;
httpjob _get = null;
JSONParser _jparser = null;
Map _resmap = null;
String _res = "";
boolean _aggsoftw = false;
boolean _serv1 = false;
boolean _serv2 = false;
List _serv = null;
int _i = 0;
String _internaldir = "";
int step33;
int limit33;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
syncservice._webpath = syncservice._webpath;
_codicecanone = "";
_ccursor = new SQL.CursorWrapper();
// The code comes from the module rows of type 'C' that checkLicenzeModuliAttivi stores, so that
// sub running first gives this one the current code.
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT codice FROM Archivio_Moduli WHERE tipo = 'C' "));
break;

case 1:
this.state = 4;
// With no such row the code stays empty and the request goes to /GetServizi/ with nothing after
// it.
if (_ccursor.getRowCount()!=0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_ccursor.setPosition(0);
_codicecanone = _ccursor.GetString("codice");
break;

case 4:
this.state = 5;
_ccursor.Close();
_get = new httpjob();
_get._initialize(syncservice.processBA,"",syncservice.getObject());
// The code is the only identification; no user, PIN or licence headers are sent.
_get._download(syncservice._webpath+"/Licenses/GetServizi/"+_codicecanone);
// 7.5 s timeout.
_get._getrequest().setTimeout(7500);
// resumes in state 33 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _get);
this.state = 33;
return;

case 33:
this.state = 5;
_get = (httpjob) result[0];
break;

case 5:
this.state = 32;
if (_get._success) {
this.state = 7;
}else {
this.state = 31;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 29;
// Parsing and the file write run in a Try; errors go to state 28.
this.catchState = 28;
this.state = 10;
break;

case 10:
this.state = 11;
this.catchState = 28;
_jparser = new JSONParser();
_resmap = new Map();
_res = "";
_res = _get._getstring();
_jparser.Initialize(_res);
_resmap = _jparser.NextObject();
_aggsoftw = false;
_serv1 = false;
_serv2 = false;
_serv = new List();
break;

case 11:
this.state = 16;
// Only the exact text S turns updates on; a missing Aggiornamenti key throws into the catch and
// the file is not written.
if ((_resmap.Get("Aggiornamenti")).equals("S")) {
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
_aggsoftw = true;
break;

case 15:
this.state = 16;
_aggsoftw = false;
break;

case 16:
this.state = 17;
// Servizi is a list of service codes.
_serv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _resmap.Get("Servizi"));
break;

case 17:
this.state = 26;
this.step33 = 1;
this.limit33 = _serv.getSize()-1;
_i = 0;
this.state = 34;
break;

case 34:
this.state = 26;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 19;
break;

case 19:
this.state = 20;
Common.LogImpl("264684085",BA.ObjectToString(_serv.Get(_i)),0);
break;

case 20:
this.state = 25;
// API_1 and API_2 each set their own flag; other codes are only logged.
if ((_serv.Get(_i)).equals("API_1")) {
this.state = 22;
}else if((_serv.Get(_i)).equals("API_2")) {
this.state = 24;
}
break;

case 22:
this.state = 25;
_serv1 = true;
break;

case 24:
this.state = 25;
_serv2 = true;
break;

case 25:
this.state = 35;
break;

case 35:
this.state = 34;
_i = _i + 0 + this.step33;
break;

case 26:
this.state = 29;
_internaldir = "";
_internaldir = File.getDirInternal();
// Three lines in order updates, API_1, API_2: an answer with Aggiornamenti "S" and Servizi
// ["API_2"] writes true, false, true.
File.WriteList(_internaldir,"cloudServices.txt",Common.ArrayToList(new String[]{BA.ObjectToString(_aggsoftw),BA.ObjectToString(_serv1),BA.ObjectToString(_serv2)}));
Common.LogImpl("264684099","Canone aggiornato",Colors.Magenta);
break;

case 28:
this.state = 29;
this.catchState = 0;
// A parsing failure is logged and leaves the previous file in place.
Common.LogImpl("264684101","Canone non aggiornato "+BA.ObjectToString(Common.LastException(syncservice.processBA)),Colors.Magenta);
break;

case 29:
this.state = 32;
this.catchState = 0;
break;

case 31:
this.state = 32;
Common.LogImpl("264684104","Canone non aggiornato",Colors.Magenta);
break;

case 32:
this.state = -1;
// Queued on every path, after the success, catch and failed-request branches.
Common.CallSubDelayed(syncservice.processBA,_callback,"checkCanoniAttivi_completed");
break;

default:
break;
        }
    }
    catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        syncservice.processBA.setLastException(e);
    }
    }
}
}
}

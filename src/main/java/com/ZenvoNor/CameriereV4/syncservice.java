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

public class syncservice extends Service {
	public static boolean _hasmailamm;
	public static boolean _mailinit;
	public static Timer _timersync_lv1;
	public static Timer _timersync_lv2;
	public static Timer _timersync_lv3;
	public static String _webpath = "";
	static syncservice mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public Common __c = null;
	public dateutils _dateutils = null;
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

	public static Class<?> getObject() {
		return syncservice.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is static and outlives service restarts, so the BA, the process globals and
		// the sub table are set up once per process; later creates only bind the new service
		// instance.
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
				// A failure here aborts service creation; otherwise the process globals, including
				// the three timers, would stay null.
				throw new RuntimeException(e);
			}
			syncservice.processBA.loadHtSubs(getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		// This must be set before any event below is raised, because handlers reach the service
		// through processBA.
		syncservice.processBA.service = this;
		if (BA.isShellModeRuntimeCheck(syncservice.processBA)) {
			BA processBA = syncservice.processBA;
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.syncservice", processBA,
					_service, Common.Density);
		}
		if (ServiceHelper.StarterHelper.startFromServiceCreate(syncservice.processBA, false)) {
			syncservice.processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (syncservice) Create ***");
			syncservice.processBA.raiseEvent(null, "service_create");
		}
		syncservice.processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// StarterHelper runs handleStart now if the starter service is ready. Otherwise it returns
		// false and the start is queued below, where service_create is raised first because
		// onCreate did not raise it.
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
					syncservice.processBA.setActivityPaused(false);
					BA.LogInfo("** Service (syncservice) Create **");
					syncservice.processBA.raiseEvent(null, "service_create");
					syncservice.this.handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
		// The value 2 is Service.START_NOT_STICKY: after the process is killed, the system does
		// not recreate the service unless new start intents are pending.
		return 2;
	}

	@Override
	public void onTaskRemoved(Intent intent) {
		super.onTaskRemoved(intent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (syncservice) Start **");
		Method method = processBA.htSubs.get("service_start");
		if (method != null) {
			// service_start may be declared with or without the intent parameter; the wrapper is
			// built only when the handler takes one.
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
		// service_destroy runs before service and mostCurrent are cleared, so its handler can
		// still use them.
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	public static void _checkcanoniattivi(Object param) throws Exception {
		// Like the other ResumableSub wrappers, this returns at the first Wait For inside the sub,
		// not when the work is done.
		new ResumableSub_checkCanoniAttivi(null, param).resume(processBA, null);
	}

	public static void _checklicenzemoduliattivi(Object param) throws Exception {
		new ResumableSub_checkLicenzeModuliAttivi(null, param).resume(processBA, null);
	}

	// boolean value as a quoted SQL literal ('1' / '0')
	public static String _field_getboolean(Object value) throws Exception {
		boolean flag;
		try {
			// Values that cannot be converted give '0' and are recorded as the last exception.
			flag = BA.ObjectToBoolean(value);
		} catch (Exception e) {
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
		// DateTime formats are process-wide, so every later caller sees TimeFormat HH:mm:ss and
		// DateFormat set to dateFormat. value must not be null.
		DateTime.setTimeFormat("HH:mm:ss");
		if (value.equals("")) {
			DateTime.setDateFormat("yyyy-MM-dd");
			long ticks = DateTime.DateTimeParse("1900-01-01", "00:00:00");
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		}
		if (value.contains("/Date(")) {
			// This handles JSON dates like "/Date(1234567890000)/", whose digits are epoch
			// milliseconds (1234567890000 here). Any other text, such as an offset suffix, makes
			// parseDouble throw outside the try, and the exception reaches the caller.
			long ticks = (long) Double.parseDouble(value.replace("/Date(", "").replace(")/", ""));
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		}
		try {
			// Only the leading yyyy-MM-dd part of a timestamp is kept. Strings shorter than 10
			// characters, or not in that form, fall back to the 1900-01-01 default.
			String datePart = value.substring(0, 10);
			DateTime.setDateFormat("yyyy-MM-dd");
			long ticks = DateTime.DateTimeParse(datePart, "00:00:00");
			DateTime.setDateFormat(dateFormat);
			return "'" + DateTime.Date(ticks) + "'";
		} catch (Exception e) {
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
		// Only null gives an unquoted NULL; an empty string gives ''. Non-null text passes through
		// _controllastringaquery before quoting.
		if (value == null) {
			result = "NULL";
		} else {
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

	public static String _process_globals() throws Exception {
		_timersync_lv1 = new Timer();
		_timersync_lv2 = new Timer();
		_timersync_lv3 = new Timer();
		_webpath = "https://203.0.113.10:8443/api";
		_hasmailamm = false;
		_mailinit = false;
		return "";
	}

	public static String _service_create() throws Exception {
		mostCurrent._service.AutomaticForegroundMode = 3;
		// The intervals are 30 s, 50 s and 20 s. Only Lv3 runs after create; Lv1 and Lv2 start
		// with service_start.
		_timersync_lv1.Initialize(processBA, "TimerSync_Lv1", 30000L);
		_timersync_lv1.setEnabled(false);
		_timersync_lv2.Initialize(processBA, "TimerSync_Lv2", 50000L);
		_timersync_lv2.setEnabled(false);
		_timersync_lv3.Initialize(processBA, "TimerSync_Lv3", 20000L);
		_timersync_lv3.setEnabled(true);
		return "";
	}

	public static String _service_start(IntentWrapper wrapper) throws Exception {
		_timersync_lv1.setEnabled(true);
		_timersync_lv2.setEnabled(true);
		_timersync_lv3.setEnabled(true);
		return "";
	}

	public static void _sicronizza_retail_param(Object param) throws Exception {
		new ResumableSub_Sicronizza_Retail_Param(null, param).resume(processBA, null);
	}

	public static void _sincronizza_tabella(String table, Map[] maps, boolean flag1, String text1, String text2, String text3,
			boolean flag2) throws Exception {
		new ResumableSub_Sincronizza_Tabella(null, table, maps, flag1, text1, text2, text3, flag2).resume(processBA, null);
	}

	public static void _sincronizza_utenti() throws Exception {
		new ResumableSub_Sincronizza_Utenti(null).resume(processBA, null);
	}

	public static void _timersync_lv1_tick() throws Exception {
		new ResumableSub_TimerSync_Lv1_Tick(null).resume(processBA, null);
	}

	public static void _timersync_lv2_tick() throws Exception {
		new ResumableSub_TimerSync_Lv2_Tick(null).resume(processBA, null);
	}

	public static void _timersync_lv3_tick() throws Exception {
		new ResumableSub_TimerSync_Lv3_Tick(null).resume(processBA, null);
	}

	public static void _checkexpirationdate_completed(boolean success) throws Exception {}

	public static void _importa_listino_completed(boolean success) throws Exception {}

	public static void _inviamagazzinomov_completed(boolean success) throws Exception {}

	public static void _inviavendita_completed(boolean success) throws Exception {}

	public static void _jobdone(httpjob job) throws Exception {}

	public static String _service_destroy() throws Exception {
		return "";
	}

	public static void _sincronizza_utenti_completed() throws Exception {}

	public static void _sincronizzatabella_completed() throws Exception {}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static class ResumableSub_TimerSync_Lv3_Tick extends BA.ResumableSub {

		public ResumableSub_TimerSync_Lv3_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.syncservice parent;
		licenceform _lm = null;
		boolean _licdatevalid = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each break re-enters the switch at the new state. A return at a Wait For
    // suspends the sub until resume is called again with the event result.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
// The timer stays disabled for the whole tick, so it cannot fire again while waiting for the
// licence check. The interval becomes 30*60*1000 = 1,800,000 ms (30 minutes), replacing the
// initial 20 s.
this.state = 1;
 // TimerSync_Lv3.Enabled = False 'disabilito timer (anche se lo è già)
mostCurrent._timersync_lv3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 // TimerSync_Lv3.Interval = 30 * 60 * 1000  'reimposto l'intervallo di sinc
mostCurrent._timersync_lv3.setInterval((long) (30*60*1000));
 if (true) break;

case 1:
//try
this.state = 10;
// While catchState is 9, an exception in any state jumps to case 9 instead of propagating;
// catchState 0 rethrows.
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
this.state = 11;
return;
case 11:
this.state = 4;
// result[0] is the Boolean delivered with CheckExpirationDate_Completed.
_licdatevalid = (Boolean) result[0];
 // If LicDateValid = False Then
if (true) break;

case 4:
//if
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(_licdatevalid)) { 
this.state = 6;
}if (true) break;

case 6:
// An expired licence returns without reaching case 10, so the timer stays disabled.
this.state = 7;
 // CallSubDelayed(Main,"ExpiredMessage")
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"ExpiredMessage");
 // Return 'esco
if (true) return ;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
 // logs the last exception
anywheresoftware.b4a.keywords.Common.LogImpl("264225296",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

// This state is reached both after a normal check and after a logged exception, so the timer is
// re-enabled in both cases.
case 10:
this.state = -1;
this.catchState = 0;
 // TimerSync_Lv3.Enabled = True 'riabilito timer
mostCurrent._timersync_lv3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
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
public static class ResumableSub_TimerSync_Lv2_Tick extends BA.ResumableSub {

public ResumableSub_TimerSync_Lv2_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
this.parent = parent;
}
int limit38;
int step38;
com.ZenvoNor.CameriereV4.syncservice parent;
boolean _updtlistino = false;
boolean _updtutenti = false;
boolean _updtfidelity = false;
boolean _updtprenotazioni = false;
anywheresoftware.b4a.objects.collections.List _updttabelle = null;
httpjob _get = null;
com.ZenvoNor.CameriereV4.licenceform _lm = null;
boolean _getsuccess = false;
String _json = "";
anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
anywheresoftware.b4a.objects.collections.Map _jmap = null;
anywheresoftware.b4a.objects.collections.List _tmpupstt = null;
int _t = 0;
String _strtab = "";
 anywheresoftware.b4a.objects.collections.Map[] _map_usc = null ;
 anywheresoftware.b4a.objects.collections.Map[] _map_iva = null ;
 anywheresoftware.b4a.objects.collections.Map[] _map_rep = null ;
 anywheresoftware.b4a.objects.collections.Map[] _map_stp = null ;
 anywheresoftware.b4a.objects.collections.Map[] _map_unm = null ;
 anywheresoftware.b4a.objects.collections.Map[] _map_var = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_sov = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_cat = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_soc = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_ing = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_tpp = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_per = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_naz = null ;
anywheresoftware.b4a.objects.collections.Map[] _map_pag = null ;
boolean _dasincronizzare = false;
boolean _succlistino = false;
}
}

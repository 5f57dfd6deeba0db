/*
 * Polls a server for requests to send the device's log files, and sends them when one is pending.
 * The broadcast receiver and the Android lifecycle methods start the service and forward its
 * create, start and destroy events to the BA runtime. These events reach the subs at the end of
 * the file. The service_create sub sets a 10-minute timer but leaves it disabled, and
 * service_start enables it. Each timer tick launches a resumable sub that waits first for the HTTP
 * reply and then for the log upload to finish.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class richiestelog extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	public static class richiestelog_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (richiestelog) OnReceive **");
			// The incoming intent is passed on as the "b4a_internal_intent" extra, so the
			// service's start handling can still read the original broadcast.
			android.content.Intent in = new android.content.Intent(context, richiestelog.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    static richiestelog mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return richiestelog.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first creation in a process builds the runtime, sets up
        // the process globals and loads the sub table that handleStart looks up.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.richiestelog");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are set up through the main module by reflection; any failure is
                // rethrown unchecked and stops service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.richiestelog", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper does not allow it here, service_create is raised later by the
        // runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (richiestelog) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not run the start right away, a runnable is queued that raises
    	// service_create and then service_start, in that order, so the timer is set up before it
    	// is enabled.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (richiestelog) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service by itself after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (richiestelog) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start sub is called with the wrapped intent only when it declares a parameter;
    		// otherwise it is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (richiestelog) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // The service is set to null, and the runtime marked paused, after service_destroy has run
        // so that the sub still sees a live service.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * This timer is shared by the service subs below and created once in _process_globals.
 */
public static anywheresoftware.b4a.objects.Timer _timerrichiestelog = null;
public static String _webpath = "";
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;
public com.ZenvoNor.CameriereV4.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CameriereV4.syncservice _syncservice = null;
public com.ZenvoNor.CameriereV4.print_old _print_old = null;
public com.ZenvoNor.CameriereV4.dbutils _dbutils = null;
public com.ZenvoNor.CameriereV4.apiutils _apiutils = null;
public com.ZenvoNor.CameriereV4.asaservice _asaservice = null;
public com.ZenvoNor.CameriereV4.autostart _autostart = null;
public com.ZenvoNor.CameriereV4.ecrutils _ecrutils = null;
public com.ZenvoNor.CameriereV4.httppost _httppost = null;
public com.ZenvoNor.CameriereV4.httputils2service _httputils2service = null;
public com.ZenvoNor.CameriereV4.incomingcall _incomingcall = null;
public com.ZenvoNor.CameriereV4.ingenicoservice _ingenicoservice = null;
public com.ZenvoNor.CameriereV4.mail _mail = null;
public com.ZenvoNor.CameriereV4.printspooler _printspooler = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
public com.ZenvoNor.CameriereV4.starter _starter = null;
public static void  _importarichiestainviolog(Object _callback) throws Exception{
ResumableSub_ImportaRichiestaInvioLog rsub = new ResumableSub_ImportaRichiestaInvioLog(null,_callback);
// resume runs synchronously only until the first WaitFor, so this call returns while the HTTP
// request is still pending.
rsub.resume(processBA, null);
}
public static class ResumableSub_ImportaRichiestaInvioLog extends BA.ResumableSub {
public ResumableSub_ImportaRichiestaInvioLog(com.ZenvoNor.CameriereV4.richiestelog parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
com.ZenvoNor.CameriereV4.richiestelog parent;
Object _callback;
String _nomefilelog1 = "";
String _nomefilelog2 = "";
com.ZenvoNor.CameriereV4.httpjob _get = null;
com.ZenvoNor.CameriereV4.licenceform _getlm = null;
String _sjson = "";
com.ZenvoNor.CameriereV4.logutils _loginvio = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A state machine: each case sets the next state and breaks to loop again, or returns to wait
    // for an event that calls resume with the event's arguments in result.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_nomefilelog1 = "";
_nomefilelog2 = "";
_get = new com.ZenvoNor.CameriereV4.httpjob();
_get._initialize(processBA,"",richiestelog.getObject());
// The query goes to webpath plus "/Parametri/GetRichiesteLog/", the company id and the device
// serial id, so each device is asked about separately.
_get._download(_webpath+"/Parametri/GetRichiesteLog/"+BA.NumberToString(mostCurrent._main._company_id)+"?idDisp="+BA.NumberToString(mostCurrent._main._disp_seriale_id));
// The request times out after 5000 ms, and a timeout yields an unsuccessful job.
_get._getrequest().setTimeout((int) (5000));
_get._getrequest().SetHeader("User",mostCurrent._main._logged_user_id);
_get._getrequest().SetHeader("PIN",mostCurrent._main._logged_user_pin);
_get._getrequest().SetHeader("SerialID",BA.NumberToString(mostCurrent._main._disp_seriale_id));
_get._getrequest().SetHeader("Company",BA.NumberToString(mostCurrent._main._company_id));
_getlm = new com.ZenvoNor.CameriereV4.licenceform();
_getlm._initialize(processBA,richiestelog.getObject(),(anywheresoftware.b4a.objects.ActivityWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (BALayout)(anywheresoftware.b4a.keywords.Common.Null))),BA.ObjectToString(_getlm));
// Spaces are stripped from the locally read licence code before it is sent as a header.
_get._getrequest().SetHeader("LicenseCode",_getlm._readlocallicence().replace(" ",""));
_get._getrequest().SetHeader("SerialNr",_getlm._leggiserialnumber());
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _get);
this.state = 15;
return;
case 15:
// resumed by JobDone
this.state = 1;
// The completed job comes back as the first event argument and replaces the local reference.
_get = (com.ZenvoNor.CameriereV4.httpjob) result[0];
;
if (true) break;

case 1:
// An unsuccessful job goes straight to state 14 and ends the sub, so nothing is sent and no error
// is logged.
this.state = 14;
if (_get._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sjson = _get._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("298304023",_sjson,anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 4:
this.state = 7;
// A reply of "N" or an empty body means no log request is pending.
if (_sjson.equals("N") || _sjson.equals("")) { 
this.state = 6;
}if (true) break;

case 6:
// nothing requested by the server
this.state = 7;
// Returning here ends this run without reaching state -1; the next timer tick starts a new sub.
if (true) return ;
 if (true) break;

case 7:
this.state = 8;
;
_loginvio = new com.ZenvoNor.CameriereV4.logutils();
_loginvio._initialize(processBA,richiestelog.getObject());
_loginvio._inviofilelog();
// The sub stays suspended until the log upload raises inviofilelog_completed with its success
// flag.
anywheresoftware.b4a.keywords.Common.WaitFor("inviofilelog_completed", processBA, this, null);
this.state = 16;
return;
case 16:
// resumed by Inviofilelog_completed
this.state = 8;
_success = (Boolean) result[0];
;
if (true) break;

case 8:
this.state = 13;
if (_success) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
 if (true) break;

case 12:
this.state = 13;
// On a failed upload only the runtime's last exception is logged; there is no retry before the
// next tick.
anywheresoftware.b4a.keywords.Common.LogImpl("298304039",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * The handler bodies are empty; each event's result reaches the suspended resumable sub through
 * the WaitFor calls.
 */
public static void  _inviofilelog_completed(boolean _success) throws Exception{
}
public static void  _jobdone(com.ZenvoNor.CameriereV4.httpjob _job) throws Exception{
}
public static String  _process_globals() throws Exception{
_timerrichiestelog = new anywheresoftware.b4a.objects.Timer();
// The API base is built from the main module's server host, on port 8443 under /api, once per
// process.
_webpath = "https://"+main._indirizzoserver+":8443/api";
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 3;
// The interval is 60000 ms times 10, which is 600000 ms or 10 minutes. The timer starts disabled,
// so the first tick comes 10 minutes after service_start enables it.
_timerrichiestelog.Initialize(processBA,"TimerRichiesteLog",(long) (60000*10));
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timerrichiestelog_tick() throws Exception{
// The timer is disabled while the tick runs so that the tick cannot fire again during it. It is
// re-enabled at the end even if the import threw.
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// only once the local database is open
if (mostCurrent._main._ssql.IsInitialized()) { 
try {
_importarichiestainviolog(richiestelog.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("298172938",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
// Because the import returns at its first wait, the timer is re-enabled before the server replies.
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}

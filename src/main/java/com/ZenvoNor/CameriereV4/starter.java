/*
 * Android service that starts the app's process runtime and handles its start requests. onCreate
 * builds the static processBA once per process, runs initializeProcessGlobals on the package's
 * main class by reflection, loads the sub table and raises service_create. onStartCommand hands
 * each start to StarterHelper, which either runs handleStart at once or queues it until layouts
 * are ready. The nested receiver forwards any broadcast to this service, and _application_error
 * saves an error and its stack trace to a file in an Error_Logs folder, keeping that folder small.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

public class starter extends android.app.Service{
	/**
	 * Wraps the received intent inside a new intent aimed at this service, under the
	 * "b4a_internal_intent" extra, so the original broadcast reaches the start handling; a null
	 * intent starts the service with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
        public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                (context, in, true, BA.class);
		}

    }
    /**
     * The latest instance; _service_start reaches its ServiceHelper through this static field.
     */
    static starter mostCurrent;
    /**
     * Static, so it outlives any one service instance: a service recreated in the same process
     * reuses it and skips the set-up block.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return starter.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.starter");
		    if (BA.isShellModeRuntimeCheck(processBA)) {
	            processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any failure becomes a RuntimeException, so onCreate stops there and the service
                // is not created.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// When runWaitForLayouts returns false, the instance stops itself right after create.
		if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
	
	@Override
	public void onStart(Intent intent, int startId) {
		// The older start entry point is forwarded with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If StarterHelper does not accept the start now, the runnable below is queued instead: it
    	// raises service_create, runs the start and then clears the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
    			handleStart(intent);
    		}
    	})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the system kills the service, it is not recreated until another start request
		// arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// service_start is raised only if a handler exists; when that handler declares a
    	// parameter, the intent is first wrapped by handleStartIntent.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        // Only logs; no event is raised and processBA is kept for a later create.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
/**
 * Writes the error text and stack trace to a new file and always returns True; a failure while
 * doing so is logged rather than thrown.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
String _path = "";
List _dir_list = null;
int _i = 0;
long _ticks = 0L;
try {
_path = new RuntimePermissions().GetSafeDirDefaultExternal("Error_Logs");
_dir_list = new List();
_dir_list = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
// Keep only the most recent error logs
if (_dir_list.getSize()>9) { 
// The ascending sort puts the oldest names first, since the names carry the date and time in
// year-to-second order. The loop deletes indexes 0 through size-9 and leaves 8 files: with 12
// files it deletes indexes 0 to 3.
_dir_list.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step7 = 1;
final int limit7 = (int) (_dir_list.getSize()-9);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,BA.ObjectToString(_dir_list.Get(_i)))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_path,BA.ObjectToString(_dir_list.Get(_i)));
 };
 }
};
 };
// These formats are set on the shared DateTime object and stay in effect after this call; the
// hyphens keep colons out of the time in the file name.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH-mm-ss");
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// The file is named Errore_<date>_<time>.txt and holds the error text followed by the stack trace.
anywheresoftware.b4a.keywords.Common.File.WriteList(_path,"Errore_"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_ticks)+".txt",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.ObjectToString(_error),_stacktrace}));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("2101842972",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops the automatic foreground mode of the current instance's ServiceHelper each time the
// service starts.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}

/*
 * Runs an Android service that, once started, waits about half a second and then opens the main
 * activity. It can be started directly or through the nested broadcast receiver. The first
 * onCreate in a process builds the shared processBA, runs main's process globals and loads the
 * table of event handlers. After that, each lifecycle callback raises named events through
 * processBA. Those events reach the static underscore methods by name: create initializes the
 * timer, start enables it, and the tmrStart tick turns it off and launches the activity.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

public class autostart extends Service{
    public Common __c = null;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no service instance is
     * alive; the tick handler reads it.
     */
    static autostart mostCurrent;
    /**
     * Created only by the first onCreate in the process and kept afterwards; later service
     * instances reuse it and just rebind processBA.service to themselves.
     */
    public static BA processBA;
    private ServiceHelper _service;
    /**
     * Created in _process_globals, given a 500 ms interval in _service_create, and enabled again
     * on every start.
     */
    public static Timer _tmrstart = null;

    public static Class<?> getObject() {
        return autostart.class;
    }

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup (main's globals, the handler table, ServiceHelper.init) runs once per
        // process, even if the service is destroyed and created again.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.autostart");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Reflection loads the package's main class and runs its initializeProcessGlobals;
                // any failure is rethrown unchecked, which aborts service creation.
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
                cls.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
        	processBA.raiseEvent2(null, true, "CREATE", true, ("com.ZenvoNor.CameriereV4.autostart"), processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper allows it, service_create is raised here; otherwise the deferred
		// runnable in onStartCommand raises it before handling the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (autostart) Create ***");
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
		// If the helper does not run the start runnable now, a queued runnable raises
		// service_create and then handles the start, so create still comes before start for this
		// instance.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (autostart) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not recreate the service after killing it, so it runs
		// again only when something starts it again.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(android.content.Intent intent) {
    	    BA.LogInfo("** Service (autostart) Start **");
    	    // The intent is wrapped and passed only when the service_start handler declares a
    	    // parameter; _service_start takes one, so the wrapped intent branch is used.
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
        BA.LogInfo("** Service (autostart) Destroy **");
        // service_destroy is raised before the service reference is cleared and the process is
        // marked paused.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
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
public com.ZenvoNor.CameriereV4.ecrutils _ecrutils = null;
public com.ZenvoNor.CameriereV4.httppost _httppost = null;
public com.ZenvoNor.CameriereV4.httputils2service _httputils2service = null;
public com.ZenvoNor.CameriereV4.incomingcall _incomingcall = null;
public com.ZenvoNor.CameriereV4.ingenicoservice _ingenicoservice = null;
public com.ZenvoNor.CameriereV4.mail _mail = null;
public com.ZenvoNor.CameriereV4.printspooler _printspooler = null;
public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
public com.ZenvoNor.CameriereV4.starter _starter = null;
public static String  _process_globals() throws Exception{
_tmrstart = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
// With the 500 ms interval, the first tick comes about half a second after a start enables the
// timer.
_tmrstart.Initialize(processBA,"tmrStart",(long) (500));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_tmrstart.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tmrstart_tick() throws Exception{
// Disabling the timer first makes it fire once; each new start re-enables it for exactly one more
// launch.
_tmrstart.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("275431940","Auto Start is enabled",0);
// Opens the main activity once the timer fires
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}

/**
 * Forwards every broadcast to the service and attaches the received intent under
 * b4a_internal_intent, so the start handler can unwrap it.
 */
public static class autostart_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (autostart) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, autostart.class);
        if (intent != null)
             in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
}

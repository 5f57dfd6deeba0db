/*
 * Wires an Android service into the framework's event model. Its lifecycle callbacks raise
 * service_create, service_start and service_destroy on the subs at the end, all of which do
 * nothing. processBA is shared by every creation of the service in the process, while _service and
 * mostCurrent follow the live instance. Creation must come before start: when the starter helper
 * delays creation, onStartCommand queues both events together so the order still holds.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Service declared by the app with nothing to do yet: its events are empty.
 */
public class incomingcall extends Service{
    public Common __c = null;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    static incomingcall mostCurrent;
    public static BA processBA;
    /**
     * Rebuilt on every creation. handleStart uses it to wrap the starting intent.
     */
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return incomingcall.class;
    }

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it is built only once per process. Later creations of the
        // service reuse it and only rebind the service and its helper.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.incomingcall");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals of every module are set up through main's
                // initializeProcessGlobals, called by reflection. Any failure is rethrown
                // unchecked, so the service cannot be created half-initialized.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            // Runs only together with the first BA of the process.
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Points the shared BA at the current instance. onDestroy sets it back to null.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
        	processBA.raiseEvent2(null, true, "CREATE", true, ("com.ZenvoNor.CameriereV4.incomingcall"), processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When creation cannot run yet, service_create is not raised here. The runnable queued in
		// onStartCommand raises it just before handleStart, so create always precedes start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (incomingcall) Create ***");
                processBA.raiseEvent(null, "service_create");
        }
        // The hook runs after service_create, whether that event was raised here or deferred to
        // the first start.
        processBA.runHook("oncreate", this, null);
        
    }

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback forwards with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When the helper does not handle the start itself, the deferred create and start are
		// queued to run together once its layout wait ends.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (incomingcall) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        // The hook runs on every start command, even when the start itself was deferred.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the system does not recreate this service on
		// its own.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		// Only the superclass handling runs. No event is raised when the task is removed.
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(android.content.Intent intent) {
    	    BA.LogInfo("** Service (incomingcall) Start **");
    	    // The sub is looked up in the table loaded in onCreate. With no service_start sub,
    	    // nothing is raised.
    	    java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	    if (startEvent != null) {
    	    	// service_start may be declared with or without an intent parameter. The intent is
    	    	// wrapped only when the sub takes one.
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
        BA.LogInfo("** Service (incomingcall) Destroy **");
        // service_destroy is raised while processBA.service still points to this instance, and
        // only then is the reference cleared.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
/**
 * This sub takes an intent, so handleStart wraps the starting intent before raising the event.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}

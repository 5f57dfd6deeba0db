/*
 * Runs a background service that sends a payment amount through the ingenico17 object and relays
 * the outcome back to whichever module asked for it. InviaPagamento starts a resumable sub that
 * initializes the shared _paymentingenico with connection values read from main, sends the amount,
 * then pauses on a Wait For until IngenicoPagamentoCompletato is raised. StatoPOS17_event and
 * InvioPagamento_completed raise that event with a success flag and a message, which resumes the
 * sub and forwards both values to the callback's RiceviRispService. Any message code other than
 * "E" goes straight to main instead, and a one-shot 3-second timer can start main again after a
 * result arrives while it is paused.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class ingenicoservice extends Service {
	/**
	 * Turns each broadcast this receiver gets into a start request for the service, carrying the
	 * original intent, when there is one, under the b4a_internal_intent extra.
	 */
	public static class ingenicoservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (ingenicoservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, ingenicoservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every mostCurrent._main or mostCurrent._service
     * read below dereferences it, so those paths need a live service or they throw a
     * NullPointerException.
     */
    static ingenicoservice mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept while the process lives, so a
	 * recreated service reuses it; all events, timers and delayed calls in this class go through
	 * it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * State machine behind InviaPagamento: state 0 sends the payment and parks on a Wait For,
     * state 1 runs when the completion event arrives with its arguments in result, and state -1
     * ends the sub.
     */
    public static class ResumableSub_InviaPagamento extends BA.ResumableSub {
       public ResumableSub_InviaPagamento(com.ZenvoNor.CameriereV4.ingenicoservice parent,Object _callback,double _valore) {
           this.parent = parent;
           this._callback = _callback;
this._valore = _valore;
       }
       com.ZenvoNor.CameriereV4.ingenicoservice parent;
       Object _callback;
double _valore;
/**
 * Hold the event's message and success flag from the resume until they are forwarded to the
 * callback.
 */
String _stats = "";
boolean _success = false;

       @Override
       public void resume(BA ba, Object[] result) throws Exception{
           
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = -1;
 //BA.debugLineNum = 30;BA.debugLine="Private Sub InviaPagamento (Callback As Object, v";
_paymentingenico._initialize(processBA,ingenicoservice.getObject(),mostCurrent._main._ipingenico,BA.NumberToString(mostCurrent._main._portaingenico),mostCurrent._main._tmlingenico);
 //BA.debugLineNum = 33;BA.debugLine="paymentingenico.InvioPagamento(valore)";
_paymentingenico._inviopagamento(_valore);
 //BA.debugLineNum = 34;BA.debugLine="Log(\"***passato per inviapagamento ingenicoservice";
anywheresoftware.b4a.keywords.Common.LogImpl("286638596","***passato per inviapagamento ingenicoservice***",0);
 //BA.debugLineNum = 35;BA.debugLine="Wait for IngenicoPagamentoCompletato(success As B";
anywheresoftware.b4a.keywords.Common.WaitFor("ingenicopagamentocompletato", processBA, this, null);
// Returning with state 1 leaves this object registered with WaitFor, so the next
// IngenicoPagamentoCompletato event calls resume again with result holding the success flag and
// message, entering case 1.
this.state = 1;
return;
case 1:
this.state = -1;
// These casts assume the event carries a Boolean and a String, which is what the CallSubDelayed3
// calls in StatoPOS17_event and InvioPagamento_completed pass.
_success = (Boolean) result[0];
_stats = (String) result[1];
 //BA.debugLineNum = 37;BA.debugLine="Log(\"***passato per IngenicoPagamentoCompletato i";
anywheresoftware.b4a.keywords.Common.LogImpl("286638598","***passato per IngenicoPagamentoCompletato ingenicoservice success = "+BA.ObjectToString(_success),0);
 //BA.debugLineNum = 38;BA.debugLine="CallSubDelayed3(Callback,\"RiceviRispService\", suc";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_callback,"RiceviRispService",(Object)(_success),(Object)(_stats));
 // Breaking out of the switch loops back to while with state -1, where case -1 returns and the sub
 // finishes for good.
 if (true) break;

            }
        }
    }
    }
/**
 * Each call builds a fresh resumable sub and runs it only up to its Wait For, so this returns
 * before the outcome is known; the answer arrives later at Callback's RiceviRispService. The
 * parent passed is null because no step reads it, and all calls share the one static
 * _paymentingenico, which every call initializes again.
 */
public static void  _inviapagamento(Object _callback,double _valore) throws Exception{
ResumableSub_InviaPagamento rsub = new ResumableSub_InviaPagamento(null,_callback,_valore);
rsub.resume(processBA, null);
}
    
	/**
	 * Gives the class used as this service's identity in its own CallSubDelayed3 targets and in
	 * the _paymentingenico._initialize call.
	 */
	public static Class<?> getObject() {
		return ingenicoservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only while processBA is null, so a service recreated in the same
        // process keeps the existing BA and its loaded sub table.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.ingenicoservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Main's initializeProcessGlobals is found by reflection from the package name;
                // any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Maps this class's sub names to methods; handleStart looks up service_start in this
            // table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.ingenicoservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Raises service_create here only when the starter helper allows it; otherwise
        // onStartCommand raises it later inside the deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (ingenicoservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the old start callback with flags and start id both zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, its runnable handles the intent now; otherwise the work
    	// is deferred through addWaitForLayout, and that runnable raises service_create before
    	// handleStart so the timer is initialized before Service_Start runs.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (ingenicoservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to restart the service with a null intent after it
		// has been killed.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (ingenicoservice) Start **");
    	// Service_start gets a wrapped intent only if the mapped method declares a parameter; with
    	// no mapped sub nothing is raised.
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
        BA.LogInfo("** Service (ingenicoservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clearing these references after service_destroy means later delayed calls that reach
        // this class find no live service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main _main = null;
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
public com.ZenvoNor.CameriereV4.mail _mail = null;
public com.ZenvoNor.CameriereV4.printspooler _printspooler = null;
public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
public com.ZenvoNor.CameriereV4.starter _starter = null;
/**
 * One shared instance per process, created in _process_globals and reinitialized by every
 * InviaPagamento call; StatoPOS17_event also uses it to turn a result code into message text.
 */
public static com.ZenvoNor.CameriereV4.ingenico17 _paymentingenico = null;
/**
 * One-shot timer that starts main; it is armed only from StatoPOS17_event and disarmed by its own
 * tick.
 */
public static anywheresoftware.b4a.objects.Timer _timeractivity = null;
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 14;BA.debugLine="Private paymentingenico As ingenico17";
_paymentingenico = new com.ZenvoNor.CameriereV4.ingenico17();
 //BA.debugLineNum = 15;BA.debugLine="Private timeractivity As Timer";
_timeractivity = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 16;BA.debugLine="End Sub";
return "";
}
/**
 * The timer is created disabled with a 3000 ms interval and event prefix timerActivity, so its
 * ticks reach _timeractivity_tick once something enables it.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 18;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 19;BA.debugLine="timeractivity.Initialize(\"TimerActivity\",3000)";
_timeractivity.Initialize(processBA,"timerActivity",(long) (3000));
 //BA.debugLineNum = 20;BA.debugLine="timeractivity.Enabled = False";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
/**
 * Ends the automatic foreground state as soon as the service is started.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 25;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 27;BA.debugLine="Service.StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLineNum = 28;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 135;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 137;BA.debugLine="End Sub";
return "";
}
/**
 * Message code "E" carries the payment outcome: result "00" raises IngenicoPagamentoCompletato
 * with true and an empty message, any other result with false and the text from _ingenico_error.
 * Other codes go to main's RiceviRispService_Stato. Example: ("E", "05") yields false plus the
 * error text for "05". In both "E" branches, when main's protocol field equals the compared value
 * and main is paused, the timer is switched off then on, restarting its 3-second countdown. Both
 * arguments must be non-null, since equals is called on each and transactionresult goes to
 * _ingenico_error first.
 */
public static String  _statopos17_event(String _messcode,String _transactionresult) throws Exception{
// Computed on every call, but read only when an "E" result is not "00".
String _stato = "";
 //BA.debugLineNum = 70;BA.debugLine="Sub StatoPOS17_event(messcode As String, transactio";
 //BA.debugLineNum = 73;BA.debugLine="Dim stato As String = paymentingenico.ingenico_err";
_stato = _paymentingenico._ingenico_error(_transactionresult);
 //BA.debugLineNum = 75;BA.debugLine="Log(\"***passato per order statopos17_event messco";
anywheresoftware.b4a.keywords.Common.LogImpl("286704131","***passato per order statopos17_event messcode = "+_messcode+" transactionresult = "+_transactionresult,0);
 //BA.debugLineNum = 76;BA.debugLine="If messcode = \"E\" Then 'pagamento (esito o primo s";
if ((_messcode).equals("E")) { 
 //BA.debugLineNum = 77;BA.debugLine="If transactionresult = \"00\" Then";
if ((_transactionresult).equals("00")) { 
 //BA.debugLineNum = 78;BA.debugLine="Log(\"***passato per order statopos17_event call";
anywheresoftware.b4a.keywords.Common.LogImpl("286704136","***passato per order statopos17_event call sub IngenicoPagamentoCompletato",0);
 //BA.debugLineNum = 79;BA.debugLine="If Main.tipoprotocollopaga = \"RCH PAY\" Then";
if ((mostCurrent._main._tipoprotocollopaga).equals("RCH PAY")) { 
 //BA.debugLineNum = 80;BA.debugLine="If IsPaused(Main) Then";
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())) { 
 //BA.debugLineNum = 81;BA.debugLine="timeractivity.Enabled = False";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 82;BA.debugLine="timeractivity.Enabled = True";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 83;BA.debugLine="Log(\"Passato per startactivity1\",Colors.Yellow";
anywheresoftware.b4a.keywords.Common.LogImpl("286704140","Passato per startactivity1",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
 };
 //BA.debugLineNum = 86;BA.debugLine="CallSubDelayed3(Me,     \"IngenicoPagamentoCompleta";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,getObject(),"IngenicoPagamentoCompletato",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 }else if(_transactionresult.equals("00") == false) { 
 //BA.debugLineNum = 89;BA.debugLine="Log(\"***passato per order statopos17_event call";
anywheresoftware.b4a.keywords.Common.LogImpl("286704144","***passato per order statopos17_event call sub IngenicoPagamentoCompletato success false***",0);
 //BA.debugLineNum = 90;BA.debugLine="If Main.tipoprotocollopaga = \"RCH PAY\" Then";
if ((mostCurrent._main._tipoprotocollopaga).equals("RCH PAY")) { 
 //BA.debugLineNum = 91;BA.debugLine="If IsPaused(Main) Then";
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())) { 
 //BA.debugLineNum = 92;BA.debugLine="timeractivity.Enabled = False";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 93;BA.debugLine="timeractivity.Enabled = True";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 94;BA.debugLine="Log(\"Passato per startactivity2\",Colors.Yellow";
anywheresoftware.b4a.keywords.Common.LogImpl("286704148","Passato per startactivity2",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
 };
 //BA.debugLineNum = 97;BA.debugLine="CallSubDelayed3(Me,\"IngenicoPagamentoCompletato";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,getObject(),"IngenicoPagamentoCompletato",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_stato));
 };
 }else {
 //BA.debugLineNum = 102;BA.debugLine="CallSubDelayed2(Main, \"RiceviRispService_Stato\",";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"RiceviRispService_Stato",(Object)(_messcode));
 };
 //BA.debugLineNum = 105;BA.debugLine="End Sub";
return "";
}
/**
 * Forwards a bare status code to main's RiceviRispService_Stato, the same path StatoPOS17_event
 * uses for codes other than "E".
 */
public static String  _statopos17_status(String _messcode) throws Exception{
 //BA.debugLineNum = 108;BA.debugLine="Sub StatoPOS17_Status(messcode As String)";
 //BA.debugLineNum = 109;BA.debugLine="CallSubDelayed2(Main, \"RiceviRispService_Stato\",";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"RiceviRispService_Stato",(Object)(_messcode));
 //BA.debugLineNum = 110;BA.debugLine="End Sub";
return "";
}
/**
 * ingenico17 could not send the payment (a POS setting missing, or no stream to the terminal): the Wait For in
 * InviaPagamento gets the refusal.
 */
public static String  _inviopagamento_completed(boolean _success) throws Exception{
// The fixed message is sent whatever _success holds.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,getObject(),"IngenicoPagamentoCompletato",(Object)(_success),(Object)("Impossibile collegarsi al POS"));
return "";
}
/**
 * Has no body: the success flag and message reach the caller through the Wait For in
 * InviaPagamento, which resumes with this event's two arguments.
 */
public static void  _ingenicopagamentocompletato(boolean _success,String _errore) throws Exception{
}
/**
 * Fires once per arming, because the timer disables itself first. Example: a result arrives at t=0
 * while main is paused, StatoPOS17_event restarts the timer and queues the completion event, and
 * at about t=3 s this tick starts main.
 */
public static String  _timeractivity_tick() throws Exception{
 //BA.debugLineNum = 127;BA.debugLine="Sub timerActivity_Tick";
 //BA.debugLineNum = 128;BA.debugLine="timeractivity.Enabled = False";
_timeractivity.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 129;BA.debugLine="Log(\"passato per timeractivity tick\",Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("286835202","passato per timeractivity tick",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 130;BA.debugLine="StartActivity(main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 //BA.debugLineNum = 132;BA.debugLine="End Sub";
return "";
}
}

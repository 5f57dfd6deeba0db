/*
 * Runs an Android background service that every 30 seconds polls a remote endpoint for
 * self-service orders and mirrors them into the local database held by main. Each download is a
 * resumable sub: it POSTs a SQL text to index.aspx on main._serveraspx, suspends on jobdone, wraps
 * the returned JSON array under the table name, and hands it to dbutils._importjsontabordini.
 * _scaricotestataonline replaces the local Accettato = '2' headers, renumbers them in this
 * terminal's ID block and stores the server ID as ID_Ordine_Web. _importa_tabelleordine later uses
 * that column to map a web order to its local ID, pulls the order's five detail tables and its
 * customer row, and marks the order Accettato = '1'. All static subs reach other modules through
 * mostCurrent, so they need a live service instance, and they report completion by calling into
 * main or into a caller-supplied object.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

import com.CheckInternet.B4X_Develop.AH_CheckInternet;

/**
 * Holds both the Android lifecycle glue and the service's static subs; processBA is created once
 * per process and shared by every instance, while mostCurrent points at the running instance.
 */
public class selforderservice extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; every static sub below dereferences it to reach
     * _main, _dbutils and _httppost.
     */
    static selforderservice mostCurrent;

    public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class itself, which serves as the event target for each httpjob and as the
     * module handle passed to CallSub.
     */
    public static Class<?> getObject() {
        return selforderservice.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only on the first creation in the process: builds processBA, runs main's
        // initializeProcessGlobals through reflection and indexes this class's subs; later
        // recreations reuse all of these.
        if (processBA == null) {processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.selforderservice"); if (BA.isShellModeRuntimeCheck(processBA)) { processBA.raiseEvent2(null, true, "SHELL", false); }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // A missing or failing initializeProcessGlobals aborts service creation.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.selforderservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            
        }
        // When the starter helper allows it, service_create is raised here; otherwise
        // onStartCommand queues it behind the layout wait, so in either case it fires before the
        // first service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (selforderservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy entry point; flags and startId are passed as 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper cannot run handleStart now, the queued runnable raises
    	// service_create and then handleStart once layout is ready, then clears the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (selforderservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not restart the service by itself after killing it; the service runs again
		// only on a new start request.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (selforderservice) Start **");
    	// Looks up the handler in the sub table filled by loadHtSubs; if it is absent, nothing is
    	// raised. _service_start takes one parameter, so the intent is wrapped and passed to it.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (selforderservice) Destroy **");
		// service_destroy runs while mostCurrent and processBA.service are still set; both are
		// cleared only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; callers can only start the service.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so the same timer survives service recreation; _service_create initializes it only once.
 */
public static Timer _timer_notificaordini = null;
public static String _id_ordine_importazione = "";
public static int _progressivotabelleordini = 0;
/**
 * Read only by the delete in DettagliOrdiniWeb; in this file it is only reset to 0 by
 * _process_globals.
 */
public static int _ordiniclouddet_idord = 0;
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
public com.ZenvoNor.CameriereV4.starter _starter = null;
/**
 * Starts the resumable sub with no parent; the first resume runs until the HTTP request is sent
 * and then returns, so the caller continues without waiting.
 */
public static void _dettagliordiniweb(Object _callback,long _idord,long _idord_web) throws Exception{
ResumableSub_DettagliOrdiniWeb rsub = new ResumableSub_DettagliOrdiniWeb(null,_callback,_idord,_idord_web);
rsub.resume(processBA, null);
}
/**
 * State machine: state selects the next block, and WaitFor records resume target 14 and returns.
 * The framework then calls resume again with the finished job in result[0], and state -1 means
 * done.
 */
public static class ResumableSub_DettagliOrdiniWeb extends BA.ResumableSub {
public ResumableSub_DettagliOrdiniWeb(com.ZenvoNor.CameriereV4.selforderservice parent,Object _callback,long _idord,long _idord_web) {
this.parent = parent;
this._callback = _callback;
this._idord = _idord;
this._idord_web = _idord_web;
}
com.ZenvoNor.CameriereV4.selforderservice parent;
Object _callback;
long _idord;
long _idord_web;
boolean _okreq = false;
String _qry = "";
httpjob _job = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _res = "";
anywheresoftware.b4a.objects.collections.Map _mapl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_okreq = anywheresoftware.b4a.keywords.Common.True;
// Selects the server rows for _idord_web but relabels their ID_Ordine as _idord, so the imported
// rows attach to the local order. Example: with _idord 30013 and _idord_web 812, the rows of
// server order 812 are stored under 30013.
_qry = "SELECT "+BA.NumberToString(_idord)+" As ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idord_web)+"";
_job = new httpjob();
_job._initialize(processBA,"detns",selforderservice.getObject());
_job._poststring("http://"+mostCurrent._main._serveraspx+"/index.aspx",_qry);
_job._getrequest().setTimeout((int) (1000));
// Suspends until this job raises jobdone; resume continues at case 14 with the job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 14;
return;
case 14:
this.state = 1;
_job = (httpjob) result[0];
_success = _job._success;
if (true) break;

case 1:
this.state = 13;
// A failed request goes to case 12, which sets _okreq to false and shows a toast.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 12;
}if (true) break;

case 3:
this.state = 4;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_res = _job._getstring();
if (true) break;

case 4:
this.state = 7;
// An empty array means there is nothing to import; control goes straight to the callback with
// _okreq still true and no local rows touched.
if (_res.equals("[]")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 13;
if (true) break;

case 7:
this.state = 10;
// A blank or whitespace-only body is treated as a download failure.
if (_res.trim().equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 13;
_okreq = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impossibile scaricare dal cloud"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 10:
this.state = 13;
// wrap the JSON array in an object keyed by the table name for the importer
_res = "{  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"Ordine_Det"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+": "+_res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" }";
_json.Initialize(_res);
_mapl = new anywheresoftware.b4a.objects.collections.Map();
_mapl = _json.NextObject();
// The delete targets the static _ordiniclouddet_idord, not the _idord argument, and it runs before
// the import.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE ID_Ordine = "+BA.NumberToString(selforderservice._ordiniclouddet_idord)+"");
mostCurrent._dbutils._importjsontabordini(processBA,"Ordine_Det",_mapl,mostCurrent._main._ssql,anywheresoftware.b4a.keywords.Common.False);
// Asks main to rebuild its detail view once the import is done.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"CreaDettaglioPerOrdineCloud");
if (true) break;

case 12:
this.state = 13;
_okreq = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impossibile collegarsi al cloud"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 13:
this.state = -1;
// Reached on success, on an empty array and on failure alike; the caller receives the outcome
// through its Importa_TabelleOrdine_completed sub.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_callback,"Importa_TabelleOrdine_completed",(Object)(_okreq));
if (true) break;

default:
if (true) break;

    }
}
}
}

/**
 * Entry point that takes the server order ID as text; the result is delivered later through
 * _callback.
 */
public static void _importa_tabelleordine(Object _callback,String _id_ord) throws Exception{
ResumableSub_Importa_TabelleOrdine rsub = new ResumableSub_Importa_TabelleOrdine(null,_callback,_id_ord);
rsub.resume(processBA, null);
}
/**
 * Uses the same resume pattern as ResumableSub_DettagliOrdiniWeb, with resume targets 63 and 64
 * for its two WaitFor points and with cases 61 and 62 as the loop head and increment.
 */
public static class ResumableSub_Importa_TabelleOrdine extends BA.ResumableSub {
public ResumableSub_Importa_TabelleOrdine(com.ZenvoNor.CameriereV4.selforderservice parent,Object _callback,String _id_ord) {
this.parent = parent;
this._callback = _callback;
this._id_ord = _id_ord;
}
com.ZenvoNor.CameriereV4.selforderservice parent;
Object _callback;
String _id_ord;
String _table = "";
String _server = "";
String _qry = "";
String _id_ord_locale = "";
long _id_cliente = 0L;
String _devicecliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _tcursor = null;
boolean _okreq = false;
int step40;
int limit40;
int _i = 0;
httpjob _job = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _res = "";
anywheresoftware.b4a.objects.collections.Map _mapl = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mcursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_table = "";
_server = "http://"+mostCurrent._main._serveraspx+"/index.aspx";
_qry = "";
_id_ord_locale = "";
_id_cliente = 0L;
_devicecliente = "";
_tcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Finds the local header whose ID_Ordine_Web was filled from this server ID by
// _scaricotestataonline; the ID is bound as a parameter.
_tcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID_Ordine,IDCliente,DeviceCliente FROM Ordine_Testa WHERE ID_Ordine_Web = ?", new String[]{_id_ord}));
if (true) break;

case 1:
this.state = 6;
if (_tcursor.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// If several local headers share the same web ID, only the first matching row is used.
_tcursor.setPosition((int) (0));
_id_ord_locale = _tcursor.GetString("ID_Ordine");
_id_cliente = _tcursor.GetLong("IDCliente");
_devicecliente = _tcursor.GetString("DeviceCliente");
if (true) break;

case 5:
this.state = 6;
// With no local header, the server ID is reused as the local ID, and the customer lookup runs with
// ID 0 and an empty device.
_id_ord_locale = _id_ord;
_id_cliente = (long) (0);
_devicecliente = "";
if (true) break;

case 6:
this.state = 7;
_tcursor.Close();
// Starts true; any failed or empty download below turns it false, but the remaining tables are
// still processed.
_okreq = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 7:
// download the five order detail tables
this.state = 39;
// Loops from 0 to 4 inclusive with step 1: case 61 tests the bound, case 9 runs the body, case 62
// increments, and the exit leads to case 39. Example: _i takes 0, 1, 2, 3, 4, so there are five
// passes with one table each.
step40 = 1;
limit40 = (int) (4);
_i = (int) (0) ;
this.state = 61;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Exactly one of the _i tests matches on each pass; the matching branch sets _table, clears the
// local rows for the local ID and builds the query.
if (_i==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_table = "Ordine_Det";
// Local rows are removed first, so the import starts from an empty set for this order in this
// table.
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
// The local ID is injected as a constant ID_Ordine, so server rows of _id_ord land under
// _id_ord_locale.
_qry = "SELECT "+_id_ord_locale+" As ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione FROM "+_table+" WHERE ID_Ordine = "+_id_ord+"";
if (true) break;

case 13:
this.state = 16;
if (_i==1) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_table = "Ordine_Personalizzazioni";
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
_qry = "SELECT "+_id_ord_locale+" As ID_Ordine, Riga_Ordine, ID_Pers FROM "+_table+" WHERE ID_Ordine = "+_id_ord+"";
if (true) break;

case 16:
this.state = 19;
if (_i==2) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_table = "Ordine_RigheLibere";
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
// IDIntFiscale comes back as a constant 0 in every row instead of the server's value.
_qry = "SELECT "+_id_ord_locale+" As ID_Ordine, Riga_Ordine, Descrizione, Prezzo, 0 AS  IDIntFiscale, IDStampante FROM "+_table+" WHERE ID_Ordine = "+_id_ord+"";
if (true) break;

case 19:
this.state = 22;
if (_i==3) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_table = "Ordine_RigheMultiple";
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
_qry = "SELECT "+_id_ord_locale+" As ID_Ordine, Riga_Ordine, Riga_Prodotto, ID_Prodotto FROM "+_table+" WHERE ID_Ordine = "+_id_ord+"";
if (true) break;

case 22:
this.state = 25;
if (_i==4) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_table = "Ordine_Variazioni";
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
_qry = "SELECT  "+_id_ord_locale+" As \tID_Ordine, Riga_Ordine, Riga_Variazione, ID_Tipo_Variazione, ID_Ingrediente, SottoRiga_Ordine FROM "+_table+" WHERE ID_Ordine = "+_id_ord+"";
if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("2100728940",_table,anywheresoftware.b4a.keywords.Common.Colors.Green);
_job = new httpjob();
// All five tables use the job name C1#; case 38 releases the job on every pass.
_job._initialize(processBA,"C1#",selforderservice.getObject());
_job._poststring(_server,_qry);
_job._getrequest().setTimeout((int) (1000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 63;
return;
case 63:
this.state = 26;
_job = (httpjob) result[0];
_success = _job._success;
if (true) break;

case 26:
this.state = 38;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 28;
}else {
this.state = 37;
}if (true) break;

case 28:
this.state = 29;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_res = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("2100728953",_res,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
if (true) break;

case 29:
this.state = 32;
// Imports only when the body is neither an empty array nor an empty string; the comparison is
// exact, with no trim.
if (_res.equals("[]")==anywheresoftware.b4a.keywords.Common.False && _res.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
// Wraps the array under the current table name. Example: with _table Ordine_Personalizzazioni, the
// body [{...}] becomes {  "Ordine_Personalizzazioni": [{...}] followed by a newline and }.
_res = "{  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_table+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+": "+_res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" }";
_json.Initialize(_res);
_mapl = new anywheresoftware.b4a.objects.collections.Map();
_mapl = _json.NextObject();
// DoEvents before and after the import lets pending messages be processed around the import.
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._dbutils._importjsontabordini(processBA,_table,_mapl,mostCurrent._main._ssql,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
if (true) break;

case 32:
this.state = 35;
// An empty body counts as a failure, while an empty array leaves _okreq unchanged.
if (_res.equals("")) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_okreq = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 35:
this.state = 38;
if (true) break;

case 37:
this.state = 38;
_okreq = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 38:
this.state = 62;
// Runs after both success and failure, so each pass frees its job before the next job is created.
_job._release();
if (true) break;

case 39:
// download the customer record linked to the order
this.state = 40;
_table = "Anagrafica_EntitaContabili";
// The customer row is keyed by ID, Device and company together; the same three values filter the
// server query.
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM "+_table+" WHERE ID = ? AND Device = ? AND IDAzienda = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_cliente),(Object)(_devicecliente),(Object)(mostCurrent._main._company_id)}));
// The device text has its single quotes doubled before it goes into the SQL literal.
_qry = "SELECT  "+BA.NumberToString(_id_cliente)+" As ID, IDAzienda, Codice, Alias, RagioneSociale, IDTipoSocietà, Cognome, Nome, Indirizzo, Citta, Cap, Provincia, IDNazione, IDZona, IDSottozona, IDLingua, PartitaIva, CodiceFiscale, Telefono, Cellulare, Fax, Email, IscrizioneREA, Note, DataNascita, Sesso, PercorsoImg, PIN, PUK, Obsoleto, Layout_OrdiniMobile, InterfacciaWeb, Modificato, Device, IntestatarioFiscale, DataModifica, IdIva, Destinazione, PuntoVendita, IntFiscDefault, GYBLocationId, PEC, CUU, GYBUserCode, GYBUserId, Cittadinanza, LuogoNascita, EmettitoreBP, Vettore, IdUtenteECommerce FROM "+_table+" WHERE  ID = "+BA.NumberToString(_id_cliente)+" AND Device = '"+(_devicecliente == null ? "" : _devicecliente.replace("'", "''"))+"' AND IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id)+"";
_job = new httpjob();
_job._initialize(processBA,"C1#Anag",selforderservice.getObject());
_job._poststring(_server,_qry);
_job._getrequest().setTimeout((int) (1000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 64;
return;
case 64:
this.state = 40;
_job = (httpjob) result[0];
_success = _job._success;
if (true) break;

case 40:
this.state = 52;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 42;
}else {
this.state = 51;
}if (true) break;

case 42:
this.state = 43;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_res = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("2100729052",_res,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
if (true) break;

case 43:
this.state = 46;
if (_res.equals("[]")==anywheresoftware.b4a.keywords.Common.False && _res.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
_res = "{  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_table+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+": "+_res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" }";
_json.Initialize(_res);
_mapl = new anywheresoftware.b4a.objects.collections.Map();
_mapl = _json.NextObject();
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._dbutils._importjsontabordini(processBA,_table,_mapl,mostCurrent._main._ssql,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
if (true) break;

case 46:
this.state = 49;
if (_res.equals("")) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_okreq = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 49:
this.state = 52;
if (true) break;

case 51:
this.state = 52;
_okreq = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 52:
this.state = 53;
_job._release();
if (true) break;

case 53:
this.state = 60;
// Acceptance is written only when every download succeeded; otherwise the order keeps its current
// Accettato value and the caller gets false.
if (_okreq==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 55;
}if (true) break;

case 55:
// mark the order as accepted locally and on the server
this.state = 56;
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Ordine_Testa SET Accettato = '1' WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id_ord_locale)}));
// The server update is limited to this company and to orders with IDPVRitiro 0 or this point of
// sale, the same filter used when the headers were downloaded.
mostCurrent._httppost._eseguinonquery_server(processBA,BA.NumberToString(3),"UPDATE Ordine_Testa SET Accettato = 1 WHERE ID_Azienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND (IDPVRitiro = 0 OR IDPVRitiro = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+") AND ID_Ordine = "+_id_ord+"");
_mcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Count(*) returns one row, so main receives the remaining Accettato = '2' count even when it is
// 0.
_mcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Count(*) AS nOrd FROM Ordine_Testa WHERE Accettato = '2' "));
if (true) break;

case 56:
this.state = 59;
if (_mcursor.getRowCount()>0) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
_mcursor.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"aggiornaNotifOrdini",(Object)(_mcursor.GetInt("nOrd")));
if (true) break;

case 59:
this.state = 60;
_mcursor.Close();
if (true) break;

case 60:
this.state = -1;
// The callback fires with _okreq whether or not the acceptance step ran.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_callback,"Importa_TabelleOrdine_completed",(Object)(_okreq));
if (true) break;

case 61:
this.state = 39;
// The loop test is written for either step sign; with step 1 it continues while _i <= 4.
if ((step40 > 0 && _i <= limit40) || (step40 < 0 && _i >= limit40)) this.state = 9;
if (true) break;

case 62:
this.state = 61;
_i = ((int)(0 + _i + step40)) ;
if (true) break;

default:
if (true) break;

    }
}
}
}

/**
 * Empty body; the resumable subs wait on jobdone with their own job as sender and read the result
 * there.
 */
public static void _jobdone(httpjob _job) throws Exception{
}
/**
 * Called at process start; the timer is only constructed here, and _service_create initializes it.
 */
public static String  _process_globals() throws Exception{
_timer_notificaordini = new anywheresoftware.b4a.objects.Timer();
_id_ordine_importazione = "";
_progressivotabelleordini = 0;
_ordiniclouddet_idord = 0;
return "";
}
/**
 * Started by the timer tick; it takes no caller callback and reports only through main's
 * CreaListaOrdiniCloud.
 */
public static void _scaricotestataonline() throws Exception{
ResumableSub_ScaricoTestataOnline rsub = new ResumableSub_ScaricoTestataOnline(null);
rsub.resume(processBA, null);
}
/**
 * Builds a filter from main's three acceptance flags, downloads the matching Accettato = '2'
 * headers and replaces the local ones. Resume target 70 follows the WaitFor; cases 71/72 and 73/74
 * are the loop heads and increments.
 */
public static class ResumableSub_ScaricoTestataOnline extends BA.ResumableSub {
public ResumableSub_ScaricoTestataOnline(com.ZenvoNor.CameriereV4.selforderservice parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.selforderservice parent;
String _selfordasporto = "";
String _selforddomicilio = "";
String _selfordtavolo = "";
String _strtot = "";
String _qry = "";
httpjob _job = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _res = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ordcursor = null;
int step6;
int limit6;
int _b = 0;
anywheresoftware.b4a.objects.collections.Map _mapl = null;
long _newid = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _icursor = null;
anywheresoftware.b4a.objects.collections.List _listteste = null;
int step27;
int limit27;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _maptestata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_selfordasporto = "";
_selforddomicilio = "";
_selfordtavolo = "";
if (true) break;

case 1:
this.state = 6;
// Each enabled order kind adds one parenthesized condition, and a disabled kind adds an empty
// string.
if (mostCurrent._main._so_accettaordasporto) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_selfordasporto = " (ID_Tavolo = 0 And Domicilio = 0 And IDConto = 0) ";
if (true) break;

case 5:
this.state = 6;
_selfordasporto = "";
if (true) break;

case 6:
this.state = 11;
if (mostCurrent._main._so_accettaorddomicilio) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_selforddomicilio = " (ID_Tavolo = 0 And Domicilio = 1 And IDConto = 0) ";
if (true) break;

case 10:
this.state = 11;
_selforddomicilio = "";
if (true) break;

case 11:
this.state = 16;
if (mostCurrent._main._so_accettaordtavolo) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
_selfordtavolo = " (ID_Tavolo <> 0 And Domicilio = 0 And IDConto = 0) ";
if (true) break;

case 15:
this.state = 16;
_selfordtavolo = "";
if (true) break;

case 16:
// combine the accepted order kinds into one OR filter
this.state = 17;
// Non-empty parts are joined with OR in the order asporto, domicilio, tavolo, and empty parts are
// skipped. Example: with only domicilio and tavolo enabled, _strtot becomes the domicilio part OR
// the tavolo part, and case 37 then wraps it as AND ( ... ).
_strtot = _selfordasporto;
if (true) break;

case 17:
this.state = 26;
if (_selfordasporto.equals("")==false) { 
this.state = 19;
}else {
this.state = 25;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 23;
if (_selforddomicilio.equals("")==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_strtot = _strtot+" OR "+_selforddomicilio;
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
_strtot = _selforddomicilio;
if (true) break;

case 26:
this.state = 35;
if (_strtot.equals("")==false) { 
this.state = 28;
}else {
this.state = 34;
}if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 32;
if (_selfordtavolo.equals("")==false) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
_strtot = _strtot+" OR "+_selfordtavolo;
if (true) break;

case 32:
this.state = 35;
if (true) break;

case 34:
this.state = 35;
_strtot = _selfordtavolo;
if (true) break;

case 35:
this.state = 38;
// With every kind disabled the filter stays empty, so the query is not narrowed by order kind.
if (_strtot.equals("")==false) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_strtot = " AND ("+_strtot+")";
if (true) break;

case 38:
this.state = 39;
// The server's ID_Ordine comes back as ID_Ordine_Web, and the local ID is assigned later. Only
// Accettato '2' rows of this company with IDPVRitiro 0 or this point of sale are requested.
_qry = "SELECT      ID_Azienda, ID_Tavolo, Coperti, CopertiPagati, DataOrdine, OraOrdine, DataConsegna, OraConsegna, PersonaRif, Tipo_Operatore, ID_Operatore, Evaso, Pagato, Accettato, Note, Domicilio, IDCliente, DeviceCliente, ID_Ordine AS ID_Ordine_Web, StampaPreconto, IDConto, IDPVRitiro FROM Ordine_Testa WHERE "+"\t\t\tID_Azienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND Accettato = '2' "+_strtot+"AND (IDPVRitiro = 0 OR IDPVRitiro = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+")";
_job = new httpjob();
_job._initialize(processBA,"testans",selforderservice.getObject());
_job._poststring("http://"+mostCurrent._main._serveraspx+"/index.aspx",_qry);
_job._getrequest().setTimeout((int) (1000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 70;
return;
case 70:
this.state = 39;
_job = (httpjob) result[0];
_success = _job._success;
if (true) break;

case 39:
this.state = 69;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 41;
}else {
this.state = 68;
}if (true) break;

case 41:
this.state = 42;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_res = _job._getstring();
// The job is released right after its body is read; the failure path releases it in case 68.
_job._release();
anywheresoftware.b4a.keywords.Common.LogImpl("2100794459","res"+_res,0);
if (true) break;

case 42:
this.state = 49;
if (_res.equals("[]")) { 
this.state = 44;
}if (true) break;

case 44:
// no pending orders online: drop the local ones still waiting
this.state = 45;
_ordcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only local Accettato '2' headers with Tipo_Operatore 'C', and their Ordine_Det rows, are removed
// here.
_ordcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine FROM Ordine_Testa WHERE Ordine_Testa.Accettato = '2' AND Tipo_Operatore = 'C' "));
if (true) break;

case 45:
this.state = 48;
this.step6 = 1;
// The limit is the row count minus 1, so with no rows the loop body never runs. Example: 3 rows
// give _b = 0, 1, 2.
this.limit6 = (int) (_ordcursor.getRowCount()-1);
_b = (int) (0) ;
this.state = 71;
if (true) break;

case 47:
this.state = 72;
_ordcursor.setPosition(_b);
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE ID_Ordine = "+_ordcursor.GetString("ID_Ordine"));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Testa WHERE ID_Ordine = "+_ordcursor.GetString("ID_Ordine"));
if (true) break;

case 48:
this.state = 49;
_ordcursor.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"CreaListaOrdiniCloud");
// Ends the sub after the list refresh, so the import steps below do not run.
if (true) return ;
if (true) break;

case 49:
this.state = 52;
// A blank body is reported as a download failure, and the sub ends with no local changes.
if (_res.trim().equals("")) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impossibile scaricare dal cloud"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
if (true) break;

case 52:
this.state = 53;
_res = "{  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"Ordine_Testa"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+": "+_res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" }";
_json.Initialize(_res);
_mapl = new anywheresoftware.b4a.objects.collections.Map();
_mapl = _json.NextObject();
// All local Accettato '2' headers and their Ordine_Det rows are cleared before the import,
// whatever their Tipo_Operatore, so the downloaded set replaces them.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE ID_Ordine In (SELECT Ordine_Det.ID_Ordine FROM Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine WHERE Ordine_Testa.Accettato = '2' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Testa WHERE Accettato = '2' ");
_newid = (long) (0);
_icursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Subtracting the remainder mod 10000 and dividing by 10000 gives the block number. Example: 30012
// gives 3, so with _progressivoterm 3 the query takes the highest ID from 30000 to 39999.
_icursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT MAX(ID_Ordine) AS ID FROM Ordine_Testa WHERE ROUND((ID_Ordine - (ID_Ordine % 10000))/10000) = "+BA.NumberToString(mostCurrent._main._progressivoterm)));
if (true) break;

case 53:
this.state = 62;
if (_icursor.getRowCount()!=0) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_icursor.setPosition((int) (0));
if (true) break;

case 56:
this.state = 61;
// MAX over no rows yields one row with a null ID, and that selects the first-ID branch.
if (_icursor.GetString("ID")== null) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
// first order in this terminal's ID range
this.state = 61;
_newid = (long) (mostCurrent._main._progressivoterm)*mostCurrent._main._npassoordini+1;
if (true) break;

case 60:
this.state = 61;
// The ID text is parsed as a double, and the result is cast to long after adding 1. Example: a max
// of 30012 gives 30013.
_newid = (long) (Double.parseDouble(_icursor.GetString("ID"))+1);
if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 63;
_icursor.Close();
_listteste = new anywheresoftware.b4a.objects.collections.List();
// Takes the array from the wrapped map; writing into each header map below changes _mapl's
// content, which is then imported.
_listteste = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _mapl.Get((Object)("Ordine_Testa")));
if (true) break;

case 63:
// give each downloaded header a local order ID
this.state = 66;
this.step27 = 1;
this.limit27 = (int) (_listteste.getSize()-1);
_i = (int) (0) ;
this.state = 73;
if (true) break;

case 65:
this.state = 74;
_maptestata = new anywheresoftware.b4a.objects.collections.Map();
_maptestata = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _listteste.Get(_i));
// Assigns consecutive IDs in list order. Example: a start of 30013 and three headers give 30013,
// 30014 and 30015.
_maptestata.Put((Object)("ID_Ordine"),(Object)(_newid));
_newid = (long) (_newid+1);
if (true) break;

case 66:
this.state = 69;
anywheresoftware.b4a.keywords.Common.DoEvents();
// Imports all headers at once after each one has its ID, and main then refreshes its order list.
mostCurrent._dbutils._importjsontabordini(processBA,"Ordine_Testa",_mapl,mostCurrent._main._ssql,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"CreaListaOrdiniCloud");
if (true) break;

case 68:
this.state = 69;
_job._release();
// A connection failure leaves the local headers untouched.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impossibile collegarsi al cloud"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 69:
this.state = -1;
if (true) break;

case 71:
this.state = 48;
if ((step6 > 0 && _b <= limit6) || (step6 < 0 && _b >= limit6)) this.state = 47;
if (true) break;

case 72:
this.state = 71;
_b = ((int)(0 + _b + step6)) ;
if (true) break;

case 73:
this.state = 66;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 65;
if (true) break;

case 74:
this.state = 73;
_i = ((int)(0 + _i + step27)) ;
if (true) break;

default:
if (true) break;

    }
}
}
}

public static String  _service_create() throws Exception{
// The static timer persists across service recreation, so it is initialized and enabled only once;
// it ticks every 30000 ms and raises Timer_NotificaOrdini.
if (_timer_notificaordini.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_timer_notificaordini.Initialize(processBA,"Timer_NotificaOrdini",(long) (30*1000));
_timer_notificaordini.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode on every start of the service.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _timer_notificaordini_tick() throws Exception{
// Without a network connection the tick is skipped, and the server is not contacted.
if (new AH_CheckInternet().Check_NetworkConnection()==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
// Points httppost's _activeactivity at this service before any download.
mostCurrent._httppost._activeactivity = selforderservice.getObject();
// Headers are downloaded only while main is in the foreground; while main is paused the tick does
// nothing more.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
_scaricotestataonline();
 };
return "";
}

/**
 * Turns a broadcast into a service start; the original intent travels as the b4a_internal_intent
 * extra, and a null intent starts the service without that extra.
 */
public static class selforderservice_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (selforderservice) OnReceive **");
		Intent in = new Intent(context, selforderservice.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

}
}

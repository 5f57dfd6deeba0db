/*
 * Android background service that keeps this terminal's SQLite order data in step with a cash
 * server. It exchanges order, message, reservation, receipt and lock files either as files on an
 * SMB share or as '#'-tagged strings over a socket manager. Service_Create sets up ServiceTimer
 * and Service_Start enables it. Each tick runs ResumableSub_ServiceTimer_Tick, which resends stale
 * orders, sends the files waiting in RX_L, fetches remote files into TX_L in SMB mode, imports
 * TX_L through _importa_ordine_serv and rebuilds the order lock state. Socket traffic arrives in
 * _skt_newstring and _skt_jsonaccepted, and SMB results come back through the _smb1s_, _smb2s_ and
 * _smbl_ completion handlers. All these paths share the static fields: progress counters, the
 * _orderrefresh, _viewrefresh and _refreshall refresh flags, and the sockets that the lock, unlock
 * and bill exchanges drive as resumable subs.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.sql.SQL;
import com.CheckInternet.B4X_Develop.AH_CheckInternet;
import android.os.IBinder;
import anywheresoftware.b4a.keywords.Regex;

/**
 * The event subs below are static and make their runtime calls through processBA. The ones that
 * reach other modules do so through mostCurrent, so they need a live instance between onCreate and
 * onDestroy.
 */
public class s_ftpauto extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy. While it is null, any expression of the form
	 * mostCurrent._main or mostCurrent._dbutils throws NullPointerException, and so does every
	 * static sub that uses one.
	 */
	static s_ftpauto mostCurrent;

	/**
	 * Built once per process by the first onCreate and reused by later instances, because onCreate
	 * only creates it when it is null. Every raiseEvent, Wait For, CallSubDelayed and SQL callback
	 * context in this class goes through it.
	 */
	public static BA processBA;

	/**
	 * Per-instance helper created in onCreate. Service_Create sets its AutomaticForegroundMode,
	 * and handleStart passes it to handleStartIntent when wrapping the start intent.
	 */
	private ServiceHelper _service;

	/**
	 * Returns the class token used when this service addresses its own delayed events, such as
	 * BloccaOrdine, StrBill_NewData, StrLockOrdine_NewData and ProcessaOrdini_Serv_SMB2_completed.
	 * It is also handed to the socket manager as its event target.
	 */
	public static Class<?> getObject() {
		return s_ftpauto.class;
	}

	/**
	 * Only the first creation in a process builds processBA: it raises the shell-mode event if
	 * needed, runs main's initializeProcessGlobals through reflection and loads this class's sub
	 * table. A reflection failure becomes a RuntimeException and the service does not start. Later
	 * creations reuse the existing BA and only attach the new instance and its helper.
	 * service_create is raised here only when StarterHelper allows it; otherwise onStartCommand
	 * raises it just before the first start.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;

		if (processBA == null) {
			processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.s_ftpauto");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// The class is looked up by the package name plus '.main'. invoke(null, null)
				// calls it as a static method with no arguments.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Fills processBA.htSubs with this class's subs. handleStart later looks
			// 'service_start' up there to find out whether the sub takes an Intent.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.s_ftpauto", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);		}
        // When startFromServiceCreate returns false, service_create is not raised here. The
        // runnable queued in onStartCommand raises it instead, right before handleStart, so
        // Service_Create's timer and SMB setup still comes first.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("*** Service (s_ftpauto) Create ***");
                    processBA.raiseEvent(null, "service_create");
                }
        // Hooks run after the create event, so a hook sees the service already attached to
        // processBA.
        processBA.runHook("oncreate", this, null);
	}

		/**
		 * Older entry point. It forwards to onStartCommand with flags and startId of 0, values
		 * that onStartCommand only passes on to the 'onstartcommand' hook.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    /**
     * When StarterHelper.onStartCommand returns true, it has been handed the runnable that calls
     * handleStart, and the if body is empty. When it returns false, a runnable is queued through
     * addWaitForLayout. That runnable raises service_create, then the start, then removes its own
     * wait entry, in this order so that Service_Start enables a timer that Service_Create has
     * already initialized. START_NOT_STICKY tells Android not to recreate the service after
     * killing it unless start intents are pending.
     */
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The deferred path raises both events itself, because the create event was skipped in
			// onCreate.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (s_ftpauto) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // The hook receives the original intent, flags and startId even when the start itself was
        // deferred.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    /**
     * Only calls the superclass, so removing the app's task does not stop ServiceTimer from here.
     */
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up 'service_start' among the loaded subs. If the sub declares a parameter, as
     * _service_start does, it receives the intent wrapped by handleStartIntent; otherwise it is
     * raised with no arguments. Without such a sub nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (s_ftpauto) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * Raises service_destroy first, which disables ServiceTimer, and then detaches the instance
	 * and marks the BA paused. processBA itself is kept so that the next onCreate reuses it.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (s_ftpauto) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}



public Common __c = null;
/**
 * SMB property map passed to _smb1s.Initialize2. Service_Create stores the jcifs response and
 * socket timeouts in it, each 100 ms below the polling interval: a 2500 ms interval gives 2400 ms
 * for both.
 */
public static Map _smbp = null;
/**
 * SMB client for order, mail, receipt and correction files, with the event prefix 'SMB1S'. It is
 * reinitialized with _smbp before each batch, and its results arrive in the _smb1s_ handlers or in
 * the Wait For calls of the SMB2 sub.
 */
public static SMB _smb1s = null;
/**
 * SMB client used only to upload the terminal's FTP_LOG file after a cash closing. Its result
 * arrives in _smb2s_uploadcompleted.
 */
public static SMB _smb2s = null;
/**
 * SMB client for the table lock files in the share's FTP/Lock folder, with the event prefix
 * 'SMBL'. It is reinitialized before most uses.
 */
public static SMB _smbl = null;
/**
 * Text-to-speech engine initialized in Service_Create. _speaker_ready switches it to Italian, and
 * _leggi_messaggio reads incoming messages aloud with it.
 */
public static TTS _speaker = null;
/**
 * Collects the previous table id of each order that a socket import finds moved to another table
 * or attached to a bill.
 */
public static List _tavspostatirefresh = null;
/**
 * _newmail_id, _newmail_idmit and _newmail_tipomit hold the message id, sender id and sender type
 * of the last message _leggi_messaggio found addressed to this terminal.
 */
public static int _newmail_id = 0;
public static int _newmail_idmit = 0;
public static String _newmail_tipomit = "";
/**
 * Reassembly buffer for a price-list export that arrives in parts: slot seq-1 holds part seq, and
 * _listinocount counts the filled slots. It is emptied once every part has arrived.
 */
public static String[] _listino = null;
/**
 * Socket for one bill exchange, connected by ResumableSub_InviaContoServer. _strbill is its
 * prefix-mode stream, and both are closed when the exchange ends.
 */
public static SocketWrapper _sktbill = null;
public static int _listinocount = 0;
/**
 * Socket for unlock requests. It is initialized once, reconnected by each _lock_skt_sbloccaordine
 * call, and closed with _strunlockordine at the end of the unlock sub.
 */
public static SocketWrapper _sktunlockordine = null;
public static AsyncStreams _strbill = null;
public static AsyncStreams _strunlockordine = null;
public dateutils _dateutils = null;
public main_2 _main = null;
public settings _settings = null;
public utils _utils = null;
public syncservice _syncservice = null;
public print_old _print_old = null;
/**
 * Socket client used in the SKT and SKW modes. Outgoing files are sent with _sendstring, and the
 * handlers named skt_newstring, skt_jsonaccepted and skt_terminated match the 'SKT' event prefix
 * it is initialized with in Service_Create.
 */
public static clientsocketmanager _skt = null;
/**
 * Progress counters. ProcessaOrdini_Serv zeroes the send and update counters at the start of each
 * run, the list handler sets how many orders are to be fetched, and the upload and download
 * handlers count completions.
 */
public static int _numeroordiniservdaaggiornare = 0;
public static int _numeroordiniservdainviare = 0;
public static int _numeroordiniservdaleggere = 0;
public static int _numeroordiniservinviati = 0;
public static int _numeroordiniservaggiornati = 0;
public static NotificationWrapper _mynotif = null;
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
 * Raised together with every append to _orderrefresh; both tell the screens which orders to
 * reload.
 */
public static boolean _viewrefresh = false;
/**
 * Reset to false by _process_globals; the import routines here track their run with
 * main_2._importordiniincorso instead.
 */
public static boolean _importordiniservincorso = false;
/**
 * Wake state object; Service_Create takes a partial wake lock through the static PhoneWakeState
 * call.
 */
public static Phone.PhoneWakeState _speremoben = null;
public static boolean _attivaservizio = false;
/**
 * Set when a change needs every view rebuilt: a table moved or unassigned, imported messages or
 * reservations, a cash closing, bill data or a full reorder request.
 */
public static boolean _refreshall = false;
/**
 * List of local order ids to refresh. It grows by one slot per append through _redimarray and can
 * hold the same id more than once, for example when one import matches several refresh conditions.
 */
public static int[] _orderrefresh = null;
/**
 * _checkservice stores the last SMB or socket result in _servicesuccess and counts consecutive
 * failures in _serviceerrors.
 */
public static int _serviceerrors = 0;
public static boolean _servicesuccess = false;
public static boolean _riaperturaactorder = false;
/**
 * Queue of local order ids whose locks are to be released. _elabora_lock takes one id from the
 * front on each call and shrinks the array.
 */
public static int[] _sbloccaordinen = null;
/**
 * Order id for the pending unlock request. The unlock sub reads it when the socket connects, so a
 * second call to _lock_skt_sbloccaordine before that replaces it.
 */
public static long _idordineunlock = 0L;
/**
 * Object that receives InviaContoServer_completed when the current bill exchange ends; replaced at
 * the start of every exchange.
 */
public static Object _strbillcallback = null;
/**
 * Timeout timer for the bill exchange, initialized once with main's timeoutconti. Its tick feeds a
 * 'KO' reply into the waiting bill sub.
 */
public static Timer _sktbillmonitor = null;
public static int _numeroordiniservletti = 0;
public static int _numeroscontriniservdainviare = 0;
public static int _numeroscontriniservinviati = 0;
/**
 * Polling timer whose ticks start ResumableSub_ServiceTimer_Tick. Its interval is main's
 * tempomsriceviftp, or 2500 ms when that is 0.
 */
public static Timer _servicetimer = null;

/**
 * Starts ResumableSub_BloccaOrdine for a web order id and returns at its first Wait For. parent is
 * passed as null because the sub reads only static fields through it. _skt_newstring also reaches
 * this sub through CallSubDelayed2 under the name BloccaOrdine.
 */
public static void _bloccaordine(long _idord) throws Exception{
new ResumableSub_BloccaOrdine(null,_idord).resume(processBA, null);
}
/**
 * Records the outcome of a network step. Success resets _serviceerrors to 0 and failure adds 1:
 * three failed callbacks in a row leave 3, and the next successful one brings it back to 0. The
 * SMB handlers, the SMB2 sub and the timer tick's socket check all report here.
 */
public static String  _checkservice(boolean _b) throws Exception{
_servicesuccess = _b;
if (_servicesuccess==Common.False) { 
_serviceerrors = (int) (_serviceerrors+1);
 }else {
_serviceerrors = (int) (0);
 };
return "";
}
/**
 * Writes a marker file for an order whose lock must be released and then opens the unlock socket.
 * The marker lets _processafileslock send the request again on later SKT passes until the server
 * confirms it.
 */
public static String  _creafilesblocco(long _ordineid) throws Exception{
long _useriddispositivo = 0L;
String _appogg = "";
_useriddispositivo = 0L;
// A non-empty logged user id must parse as a number; otherwise Double.parseDouble throws before
// any file is written.
if ((mostCurrent._main._logged_user_id /*String*/ ).equals("") == false) { 
_useriddispositivo = (long)(Double.parseDouble(mostCurrent._main._logged_user_id /*String*/ ));
 };
// Order 0 returns at once, so no marker file is written and no socket is opened.
if (_ordineid==0) { 
if (true) return "";
 };
BA.NumberToString(_ordineid);
BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ );
BA.NumberToString(_useriddispositivo);
DateTime.getNow();
// Sets the global date and time formats
DateTime.setDateFormat("yyyyMMdd");
DateTime.setTimeFormat("HHmmss.SSS");
_appogg = "";
// Order 1234 on terminal 3 gives 'Unlock_1234_3.TXT'. The file holds only the order id, which
// _processafileslock reads back from its first line.
_appogg = "Unlock_"+BA.NumberToString(_ordineid)+"_"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ )+".TXT";
// The file is written only when it is missing, so repeated calls for one order keep a single
// marker.
if (File.Exists(mostCurrent._main._targetdir /*String*/ +"/SKT_UNLOCK",_appogg)==Common.False) { 
File.WriteString(mostCurrent._main._targetdir /*String*/ +"/SKT_UNLOCK",_appogg,BA.NumberToString(_ordineid));
 };
// The socket is opened even when the marker already existed; the unlock sub deletes the marker
// only after an 'OK' reply.
_lock_skt_sbloccaordine(_ordineid);
return "";
}
/**
 * Brings the Locked flags in Ordine_Testa in line with the lock files in the Lock folder, after
 * first releasing one queued order. Each file names an order and the user who holds it. Every
 * order is cleared first and only the orders with a valid file are marked again. Errors after the
 * queue step are logged in yellow and not thrown.
 */
public static String  _elabora_lock() throws Exception{
List _s = null;
List _righe = null;
String[] _idn = null;
String[] _useridn = null;
int _i = 0;
// Unlocks the first queued order and removes it from the queue
if (_sbloccaordinen.length>0) { 
// Queue example: [7, 9, 12] releases order 7, the shift gives [9, 12, 12], and _redimarray then
// shrinks it by one slot.
_sblocca_ordine(_sbloccaordinen[(int) (0)]);
{
final int step3 = 1;
final int limit3 = (int) (_sbloccaordinen.length-1);
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_sbloccaordinen[(int) (_i-1)] = _sbloccaordinen[_i];
 }
};
_sbloccaordinen = mostCurrent._utils._redimarray(processBA,_sbloccaordinen.length-1,_sbloccaordinen);
 };
try { 
_s = new List();
// Without the Lock folder the method returns before the reset below, so the Locked flags keep
// their previous values.
if (File.IsDirectory(mostCurrent._main._targetdir /*String*/ ,"Lock")==Common.False) { 
Common.LogImpl("258916888","NON RICONOSCE LA CARTELLA Lock "+mostCurrent._main._targetdir /*String*/ ,Colors.Blue);
if (true) return "";
 };
_s = File.ListFiles(mostCurrent._main._targetdir /*String*/ +"/Lock");
// Each lock file holds the order id and the id of the user that locked it
_idn = new String[_s.getSize()];
// Slots start as empty strings. A file whose lines fail to read leaves "" in its slot, and the
// final loop logs that slot instead of using it.
Arrays.fill(_idn,"");
_useridn = new String[_s.getSize()];
Arrays.fill(_useridn,"");
{
final int step11 = 1;
final int limit11 = (int) (_s.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_righe = new List();
_righe = File.ReadList(mostCurrent._main._targetdir /*String*/ +"/Lock",BA.ObjectToString(_s.Get(_i)));
// A file with fewer than two lines is logged as damaged and deleted. Its slot is then removed by
// moving the later slots down one place and shrinking both arrays by one.
if (_righe.getSize()>=2) { 
 try { 
_idn[_i] = BA.ObjectToString(_righe.Get((int) (0)));
_useridn[_i] = BA.ObjectToString(_righe.Get((int) (1)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("258916908",Common.LastException(processBA).getMessage(),0);
 };
 }else {
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir /*String*/ ,"LOCK: ho trovato un file lock rovinato "+BA.ObjectToString(_s.Get(_i)));
File.Delete(mostCurrent._main._targetdir /*String*/ +"/Lock",BA.ObjectToString(_s.Get(_i)));
{
final int step27 = 1;
final int limit27 = (int) (_idn.length-2);
for (int _j = _i ; (step27 > 0 && _j <= limit27) || (step27 < 0 && _j >= limit27); _j = ((int)(0 + _j + step27)) ) {
_idn[_j] = _idn[(int) (_j+1)];
_useridn[_j] = _useridn[(int) (_j+1)];
 }
};
_idn = mostCurrent._utils._redimarraystring(processBA,_idn.length-1,_idn);
_useridn = mostCurrent._utils._redimarraystring(processBA,_useridn.length-1,_useridn);
 };
 }
};
// Every order is unlocked before the loop marks the orders that still have a valid file, so a lock
// removed on the server disappears here on the next pass.
mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Locked = 'N', LockedBy = 0 ");
{
final int step39 = 1;
final int limit39 = (int) (_idn.length-1);
for (_i = (int) (0) ; (step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39); _i = ((int)(0 + _i + step39)) ) {
// Drops leading characters until the value reads as a number
while (!Common.IsNumber(_idn[_i]) && _idn[_i].length()>1) {
// For example, 'x123' becomes '123'. A value that never reads as a number is cut down to its last
// character and stops there, such as 'abc' to 'c', and is then logged in the else branch.
_idn[_i] = _idn[_i].substring((int) (1));
 }
;
while (!Common.IsNumber(_useridn[_i]) && _useridn[_i].length()>1) {
_useridn[_i] = _useridn[_i].substring((int) (1));
 }
;
// Both values must be numeric and the order id above 0. Id 0 is skipped without a log line.
if (Common.IsNumber(_idn[_i]) && Common.IsNumber(_useridn[_i])) { 
if ((double)(Double.parseDouble(_idn[_i]))>0) { 
// Order 501 locked by user 7 gives SET Locked = 'S', LockedBy = 7 WHERE ID_Ordine_Web = 501; the
// user value goes in as the text read from the file.
mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Locked = 'S', LockedBy = "+_useridn[_i]+" WHERE ID_Ordine_Web = "+_idn[_i]);
 };
 }else {
Common.LogImpl("258916958","Elabora_Lock qry ordine "+_idn[_i],Colors.RGB((int) (255),(int) (50),(int) (0)));
 };
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("258916963",BA.ObjectToString(Common.LastException(processBA)),Colors.Yellow);
 };
return "";
}
/**
 * Background service whose shown work is the full cleanup of order data, old transfer files and
 * numbered files in the default external folder.
 */
// Empties the order and message tables, deletes old files from the TX_L, RX_L and target folders,
// trims the date-named files in the default external folder and then reindexes the database.
public static String  _eliminatutto(String _loceserciziodatare) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
String _datacut = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursore = null;
String _dadevefare = "";
int _progress = 0;
String _parzialedate = "";
String _filezzz = "";
anywheresoftware.b4a.objects.collections.List _lista2 = null;
anywheresoftware.b4a.objects.collections.List _nonnumeric = null;
anywheresoftware.b4a.objects.collections.List _lista_nn_copy = null;
anywheresoftware.b4a.objects.collections.List _lista_sv = null;
int _quanteversioni = 0;
int _cont = 0;
_lista = new anywheresoftware.b4a.objects.collections.List();
_datacut = "";
_cursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dadevefare = "";
_progress = 0;
_parzialedate = "";
_quanteversioni = 0;
_cont = 0;
// These setters change the DateTime formats for the whole process, so any later Date or Time call
// anywhere gives yyyyMMdd and HHmm until another routine sets them again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// All order tables and stock rows are emptied before any folder check, so they are gone even when
// a missing folder ends the cleanup early.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Listino_Depositi] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Testa] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Pagamenti] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Utenti] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] ");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Reservation days are compared as numbers after removing '/', so a yyyy/MM/dd value becomes
// yyyyMMdd and is set against today's yyyyMMdd; only days before today are deleted.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Archivio_Prenotazioni] WHERE CAST(REPLACE(Giorno,'/','') AS Numeric) < "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_cursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// For each order table, the union returns its highest Id_ordine and row count under a two-letter
// title. The rows are joined into one line that is logged when logging is on, as a check of what
// the deletes left behind.
_cursore.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("Select 'OT' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Testa "+							" union Select 'OD' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_DET " +							" union Select 'OV' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Variazioni "+							" union Select 'OP' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Personalizzazioni " +							" union Select 'OL' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_RigheLibere "+							" union Select 'OM' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_RigheMultiple ")));
_dadevefare = "";
{
final int step82 = 1;
final int limit82 = (int) (_cursore.getRowCount()-1);
_progress = (int) (0) ;
for (;_progress <= limit82 ;_progress = _progress + step82 ) {
_cursore.setPosition(_progress);
_dadevefare = _dadevefare+_cursore.GetString("Titolo")+" | "+BA.NumberToString(_cursore.GetLong("Ultimo"))+" | "+BA.NumberToString(_cursore.GetLong("NOrdini"))+" - - - ";
 }
};
if ((_dadevefare).equals("") == false) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Check Ordini : "+_dadevefare);
 };
 };
// VACUUM rebuilds the database file to return the space freed by the deletes. SQLite refuses it
// inside an open transaction, and no transaction is open at this point.
mostCurrent._main._ssql.ExecNonQuery("VACUUM");
_parzialedate = "";
// The cut-off is the first 15 characters of the closing file name, yyyyMMdd_HHmmss. Transfer file
// names start with the same fixed-width stamp, so comparing them as strings orders them in time.
_parzialedate = mostCurrent._dbutils._left(processBA,_loceserciziodatare,(long) (15));
// A missing TX_L ends the cleanup here: RX_L, the target folder, the external folder and the
// message tables are left alone, and no REINDEX runs.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"TX_L")==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258523769","NON RICONOSCE LA CARTELLA TX_L "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/TX_L");
_datacut = "";
{
final int step128 = 1;
final int limit128 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit128 ;_cont = _cont + step128 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
_datacut = mostCurrent._dbutils._left(processBA,BA.ObjectToString(_lista.Get(_cont)),(long) (15));
// An empty argument deletes every file in TX_L. Otherwise only files whose 15-character stamp
// sorts before the cut-off are deleted, and newer files stay for import.
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_filezzz);
 };
 }
};
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"RX_L")==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258523796","NON RICONOSCE LA CARTELLA RX_L "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
// RX_L, the outgoing queue, follows the same rule, so requests stamped after the closing are still
// sent.
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/RX_L");
{
final int step142 = 1;
final int limit142 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit142 ;_cont = _cont + step142 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_filezzz);
 };
 }
};
// In the target folder itself, only names with 'Ordine' or 'ContoScontrino' right after the stamp
// and its separator are considered; other files are kept.
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir);
_datacut = "";
{
final int step151 = 1;
final int limit151 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit151 ;_cont = _cont + step151 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
// The length tests keep substring in range: 22 covers 'Ordine' at positions 16 to 21, and 30
// covers 'ContoScontrino' at 16 to 29.
if (_filezzz.length()>=22) { 
if ((_filezzz.substring((int) (16),(int) (22))).equals("Ordine")) { 
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 };
 };
if (_filezzz.length()>=30) { 
if ((_filezzz.substring((int) (16),(int) (30))).equals("ContoScontrino")) { 
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 };
 };
 }
};
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_nonnumeric = new anywheresoftware.b4a.objects.collections.List();
_nonnumeric.Initialize();
// Names longer than 8 characters whose first 8 characters form a number, such as a yyyyMMdd stamp,
// count as dated files. Every other name goes into _nonnumeric and is never deleted here.
_lista2 = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
{
final int step177 = 1;
final int limit177 = (int) (_lista2.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit177 ;_cont = _cont + step177 ) {
String _parzialefile = BA.ObjectToString(_lista2.Get(_cont));
if (_parzialefile.length()>8) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_parzialefile.substring((int) (0),(int) (8)))==anywheresoftware.b4a.keywords.Common.False) { 
_nonnumeric.Add(_lista2.Get(_cont));
 };
 }else {
_nonnumeric.Add(_lista2.Get(_cont));
 };
 }
};
_lista_nn_copy = new anywheresoftware.b4a.objects.collections.List();
_lista_sv = new anywheresoftware.b4a.objects.collections.List();
_lista_nn_copy.Initialize();
_lista_sv.Initialize();
_lista_nn_copy.AddAll(_nonnumeric);
_lista_sv.AddAll(_lista2);
// Keep only the date-named files in Lista_Sv
{
final int step189 = 1;
final int limit189 = (int) (_lista_nn_copy.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit189 ;_cont = _cont + step189 ) {
// Every name is found, because _nonnumeric was built from the same listing, so RemoveAt never
// receives -1.
int _indicetrovato = _lista_sv.IndexOf(_lista_nn_copy.Get(_cont));
_lista_sv.RemoveAt(_indicetrovato);
 }
};
// An ascending sort puts the oldest yyyyMMdd names first, so the deletes below start from the
// oldest end.
_lista_sv.Sort(anywheresoftware.b4a.keywords.Common.True);
_quanteversioni = (int) (10);
// Deletion starts only when more than 10 dated files exist, and the loop then runs from index 0 up
// to the size minus 10.
if (_lista_sv.getSize()>10) { 
{
final int step199 = 1;
final int limit199 = (int) (_lista_sv.getSize()-_quanteversioni);
_cont = (int) (0) ;
for (;_cont <= limit199 ;_cont = _cont + step199 ) {
// A null entry is skipped, and files already gone are not deleted twice thanks to the Exists
// check.
if (_lista_sv.Get(_cont)== null) { 
if (true) continue;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_lista_sv.Get(_cont)))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_lista_sv.Get(_cont)));
 };
 }
};
 };
// Messages and their recipients are dropped with the closing, which is why the cleanup ends with a
// REINDEX of the whole database.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_Messaggi");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_Messaggi_Destinatari");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Lancio Reindex fine EliminaTutto");
 };
mostCurrent._main._ssql.ExecNonQuery("REINDEX");
return "";
}

    /**
     * Imports the files waiting in TX_L, oldest first by their yyyyMMdd_HHmmss prefix. The word
     * after the stamp picks the handling: orders, mail, reservations, cash closing, deleted rows
     * and resend requests; anything else is deleted. Each caller shown passes an empty string.
     * main_2._importordiniincorso is set at the start and cleared at the end, on each early return
     * of an already imported file and before a failed transaction's exception is rethrown.
     */
    public static String _importa_ordine_serv(String _ordine) throws Exception {
        String _xfile = _ordine;
        JSONParser _parser = new JSONParser();
        List _file_list_ord = new List();
        main_2._importordiniincorso = true;
        boolean _importasingolo;
        int _numfile;
        if (!_ordine.equals("")) {
            _numfile = 0;
            _importasingolo = true;
        } else {
            if (!File.IsDirectory(main_2._targetdir, "TX_L")) {
                Common.LogImpl("258327087", "NON RICONOSCE LA CARTELLA TX_L " + main_2._targetdir, Colors.Blue);
                return "";
            }
            _file_list_ord = File.ListFiles(main_2._targetdir + "/TX_L");
            // Sorting ascending processes files in stamp order, so a newer version of an order
            // overwrites an older one.
            _file_list_ord.Sort(true);
            _numfile = _file_list_ord.getSize();
            // These counters let other modules show import progress: _numeroordinidaleggere is the
            // total and _numeroordiniletti rises by one per file.
            main_2._numeroordinidaleggere = _numfile;
            if (main_2._numeroordinidaleggere < 0) {
                main_2._numeroordinidaleggere = 0;
            }
            main_2._numeroordiniletti = 0;
            _importasingolo = false;
        }
        if (_numfile > 0) {
            int _maxfile = _numfile - 1;
            String _idordweb = "";
            String _numordine = "";
            int _i = 0;
            boolean _filerovinato = false;
            long _riga = 0L;
            while (_i <= _maxfile) {
                if (_ordine.equals("")) {
                    _xfile = BA.ObjectToString(_file_list_ord.Get(_i));
                    main_2._numeroordiniletti++;
                }
                if (main_2._abilitalogftp.equals("S")) {
                    dbutils._scrivilog(processBA, main_2._targetdir, "File Da Analizzare:" + _xfile);
                }
                // Names shorter than 16 characters cannot hold a stamp and a type, so they are
                // skipped and left in TX_L.
                if (_xfile.length() >= 16) {
                    if (main_2._abilitalogftp.equals("S")) {
                        dbutils._scrivilog(processBA, main_2._targetdir,
                                "Importa_Ordine Singolo=" + BA.ObjectToString(_importasingolo) + " " + _xfile);
                    }
                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                        // the file type follows the timestamp at the start of the file name
                        if (_xfile.substring(16, 22).equals("Ordine")) {
                            // A name already in Archivio_FileImportati with Tipo 'O' was imported
                            // before. The local copy is deleted, with one retry, and the copy on
                            // the share's FTP/TX folder is deleted. The method then returns at
                            // once, so later files in the listing wait for the next pass.
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                // The remote delete reports through _smb1s_deletecompleted; its
                                // outcome does not change this return.
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            // The first 15 characters with '_' removed give a yyyyMMddHHmmss
                            // number, compared with ultimachiusura in the same form. Files stamped
                            // at or before the last cash closing go to the else branch and are
                            // deleted unread.
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                // A JSON parse failure leaves an empty map and marks the file
                                // damaged, which leads to a resend request instead of an import.
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327216", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    // The table the order had before this import, found through
                                    // the web id in Ordine_Testa[0].ID_Ordine of the file. It
                                    // stays 0 for a new order or when the lookup throws, which is
                                    // only logged.
                                    long _idtavoloprec = 0L;
                                    try {
                                        List _l1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                                (java.util.List) _map1.Get("Ordine_Testa"));
                                        Map _testa = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                                (java.util.Map) _l1.Get(0));
                                        SQL.CursorWrapper _cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                main_2._ssql.ExecQuery2("SELECT ID_Tavolo FROM Ordine_Testa WHERE ID_Ordine_Web = ?",
                                                        new String[]{BA.ObjectToString(_testa.Get("ID_Ordine"))}));
                                        if (_cur2.getRowCount() != 0) {
                                            _cur2.setPosition(0);
                                            _idtavoloprec = _cur2.GetLong("ID_Tavolo");
                                        } else {
                                            _idtavoloprec = 0L;
                                        }
                                        _cur2.Close();
                                    } catch (Exception e) {
                                        processBA.setLastException(e);
                                        Common.LogImpl("258327240", Common.LastException(processBA).getMessage(), 0);
                                    }
                                    long _nido;
                                    String _istxt;
                                    // Header and details are imported in one transaction. On any
                                    // exception it ends without TransactionSuccessful, so SQLite
                                    // rolls it back, and the exception reaches the caller after
                                    // the busy flag is cleared.
                                    main_2._ssql.BeginTransaction();
                                    try {
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    // Imported with parent id 0, the header's import returns the
                                    // local ID_Ordine, which every later detail import, delete and
                                    // query for this file uses.
                                    _nido = dbutils._importjsonordine(processBA, "Ordine_Testa", _map1, main_2._ssql, 0L,
                                            main_2._company_id, main_2._gestionepiudispositivi);
                                    // When the main screen is active and shows this same order, it
                                    // is told that the order changed under it, and the event is
                                    // logged.
                                    if (!Common.IsPaused(processBA, main_2.getObject())) {
                                        if (_nido == BA.ObjectToLongNumber(Common.CallSubNew(processBA,
                                                main_2.getObject(), "OttieniIDOrdine"))) {
                                            Common.CallSubNew(processBA, main_2.getObject(),
                                                    "MostraMessaggio_OrdineModificato");
                                            if (main_2._abilitalogftp.equals("S")) {
                                                dbutils._scrivilog(processBA, main_2._targetdir,
                                                        "SMBs Importato l'ordine " + BA.NumberToString(_nido) + " file "
                                                        + _xfile + " con la maschera aperta sullo stesso ordine. ");
                                            }
                                        }
                                    }
                                    // Outgoing files in RX_L for this order are deleted because
                                    // the cash desk's version just replaced it: local order 345
                                    // removes any name containing '_Ordine_345'.
                                    List _file_list_rx = File.ListFiles(main_2._targetdir + "/RX_L");
                                    int _maxrx = _file_list_rx.getSize() - 1;
                                    for (int _j = 0; _j <= _maxrx; _j++) {
                                        String _filerx = BA.ObjectToString(_file_list_rx.Get(_j));
                                        if (_filerx.contains("_Ordine_" + BA.NumberToString(_nido))) {
                                            if (File.Delete(main_2._targetdir + "/RX_L", _filerx)) {
                                                if (main_2._abilitalogftp.equals("S")) {
                                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                                            "SMBs Elimino File " + _filerx
                                                            + " perch\u00e9 appena scaricato ordine aggiornato "
                                                            + BA.NumberToString(_nido));
                                                }
                                            } else {
                                                if (main_2._abilitalogftp.equals("S")) {
                                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                                            "SMBs Impossibile eliminare File " + _filerx
                                                            + " da scaricato ordine aggiornato " + BA.NumberToString(_nido));
                                                }
                                            }
                                        }
                                    }
                                    // Details are rebuilt only for orders not marked Pagato 'S'; a
                                    // paid order's details are removed after the commit below.
                                    _istxt = "SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "
                                            + BA.NumberToString(_nido) + ")";
                                    SQL.CursorWrapper _cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    int _c = _cur2.getRowCount();
                                    _cur2.Close();
                                    if (_c == 0) {
                                        // With importasolotestata 'S', only the header comes from
                                        // the file, and the local rows are marked transferred with
                                        // the 1900-01-01 sentinel time.
                                        if (!main_2._importasolotestata.equals("S")) {
                                            _svuota_dettagli((int) _nido);
                                            dbutils._importjsonordine(processBA, "Ordine_Det", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            // Print times that arrived as the text 'null' get the
                                            // 1900-01-01T00:00:00 sentinel, the value used
                                            // throughout for 'no time'.
                                            _istxt = "UPDATE [Ordine_Det] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido) + " AND Stampato_Ora = 'null' ";
                                            main_2._ssql.ExecNonQuery(_istxt);
                                            _istxt = "UPDATE [Ordine_RigheMultiple] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido) + " AND Stampato_Ora = 'null' ";
                                            main_2._ssql.ExecNonQuery(_istxt);
                                            // Product rows ('L') without a description take it
                                            // from the price list, first in the waiter's language
                                            // from linguacam and otherwise in language 0.
                                            main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det]  SET Descrizione = (SELECT (CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN DescIT.Descrizione  ELSE Listino_Descrizioni.Descrizione END) as Prodotto FROM Listino LEFT JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab AND (Listino_Descrizioni.IDLingua = "
                                                    + BA.NumberToString(main_2._linguacam)
                                                    + " OR Listino_Descrizioni.IDLingua IS NULL) LEFT JOIN Listino_Descrizioni as DescIT ON Listino.ID_Prodotto = DescIT.IDTab And  (DescIT.IDLingua = 0) WHERE Listino.ID_Prodotto = Ordine_Det.ID_Prodotto LIMIT 1) WHERE (ID_Ordine = "
                                                    + BA.NumberToString(_nido)
                                                    + ") AND (TipoRiga = 'L') AND (Descrizione = '')");
                                            dbutils._importjsonordine(processBA, "Ordine_Personalizzazioni", _map1, main_2._ssql,
                                                    _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                            dbutils._importjsonordine(processBA, "Ordine_Variazioni", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            dbutils._importjsonordine(processBA, "Ordine_RigheMultiple", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            // An error importing RigheLibere is recorded and
                                            // ignored, so the transaction can still commit without
                                            // those rows.
                                            try {
                                                dbutils._importjsonordine(processBA, "Ordine_RigheLibere", _map1, main_2._ssql,
                                                        _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                            } catch (Exception e) {
                                                processBA.setLastException(e);
                                            }
                                        } else {
                                            _istxt = "UPDATE [Ordine_Det] SET Trasferito = '1',Trasferito_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido);
                                            main_2._ssql.ExecNonQuery(_istxt);
                                        }
                                    }
                                    main_2._ssql.TransactionSuccessful();
                                    } catch (Exception e) {
                                        main_2._ssql.EndTransaction();
                                        main_2._importordiniincorso = false;
                                        throw e;
                                    }
                                    main_2._ssql.EndTransaction();
                                    // The order is appended for refresh: [12] becomes [12, 345]
                                    // when local order 345 is imported.
                                    int[] _nuovo = utils._redimarray(processBA, _orderrefresh.length + 1, _orderrefresh);
                                    _orderrefresh = _nuovo;
                                    _nuovo[_nuovo.length - 1] = (int) _nido;
                                    _viewrefresh = true;
                                    _istxt = "SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "
                                            + BA.NumberToString(_nido) + ")";
                                    SQL.CursorWrapper _cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    int _pagati = _cur3.getRowCount();
                                    String _infoordine;
                                    if (_pagati > 0) {
                                        _cur3.setPosition(0);
                                        _infoordine = _cur3.GetString("DataOrdine") + " - " + _cur3.GetString("OraOrdine")
                                                + " - (" + _cur3.GetString("ID_Ordine_Web") + ")";
                                    } else {
                                        _infoordine = "";
                                    }
                                    _cur3.Close();
                                    // A paid order keeps only its header: every detail table for
                                    // it is emptied after the commit.
                                    if (_pagati > 0) {
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple]  WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Elimino Dettaglio Ordine Pagato:" + BA.NumberToString(_nido) + " "
                                                    + _infoordine);
                                        }
                                    }
                                    _istxt = "SELECT * FROM Ordine_Det WHERE  ID_Ordine = " + BA.NumberToString(_nido)
                                            + " AND Riga = 0";
                                    SQL.CursorWrapper _cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    // A missing row 0 is added back as 'RIGA ZERO', quantity 0.1,
                                    // flagged sent, printed, paid and transferred with sentinel
                                    // times. This happens for example right after the paid-order
                                    // deletes above.
                                    if (_cur4.getRowCount() == 0) {
                                        String _insert = "INSERT INTO [Ordine_Det] (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate,Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna,Prezzo,Descrizione,NoteRiga,DescrizioneRicCliente,ScontoP,ScontoV, Acconto, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("
                                                + BA.NumberToString(_nido) + ", " + BA.NumberToString(0) + ", "
                                                + BA.NumberToString(0) + ", 0.1, " + BA.NumberToString(0.1)
                                                + ", '1', '1900-01-01T00:00:00', '1', '1900-01-01T00:00:00', '0', '1900-01-01T00:00:00', 'S', 'N', '', 'L', '1', '1900-01-01T00:00:00', "
                                                + BA.NumberToString(0) + "," + BA.NumberToString(0.1)
                                                + ",'RIGA ZERO','','',0.1,0.1,0, '0', '1900-01-01T00:00:00','0', '1900-01-01T00:00:00')";
                                        main_2._ssql.ExecNonQuery(_insert);
                                    }
                                    _cur4.Close();
                                    _istxt = "SELECT ID_Tavolo FROM Ordine_Testa WHERE ID_Ordine = "
                                            + BA.NumberToString(_nido);
                                    SQL.CursorWrapper _cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    if (_cur5.getRowCount() != 0) {
                                        _cur5.setPosition(0);
                                        // the table changed or is unassigned: every view must be refreshed
                                        if (_cur5.GetInt("ID_Tavolo") <= 0
                                                || _idtavoloprec != 0L && _idtavoloprec != _cur5.GetLong("ID_Tavolo").longValue()) {
                                            _refreshall = true;
                                        }
                                    }
                                    _cur5.Close();
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Archivio il file  " + _xfile + " come gia' importato");
                                    }
                                    // Recording the name makes later copies of the same file count
                                    // as already imported; a failed insert is only logged.
                                    try {
                                        List _args = new List();
                                        _args.Initialize();
                                        _args.Add(_xfile);
                                        main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                                _args);
                                    } catch (Exception e) {
                                        processBA.setLastException(e);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                        }
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    // Damaged file: a request named
                                    // yyyyMMdd_HHmmss_MiRimandiOrdi_<name>.TXT is written into
                                    // RX_L, holding the file name and the terminal number
                                    // separated by a tab. The send routines pick it up because
                                    // 'MiRimandiOrdi' starts at position 16.
                                    long _now = DateTime.getNow();
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    File.WriteString(main_2._targetdir + "/RX_L", _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                // The processed file leaves TX_L whether it was imported or
                                // damaged. A second delete runs if it still exists, and an
                                // exception here is logged rather than thrown.
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                // Files stamped before the last closing are deleted without being
                                // read.
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 20).toUpperCase().equals("MAIL")) {
                            // Mail files get the same duplicate, age and damage handling as
                            // orders, and the type test ignores case. The message and its
                            // recipients are imported in one transaction, and _leggi_messaggio may
                            // then read the message aloud.
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327681", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    main_2._ssql.BeginTransaction();
                                    try {
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    // The message import returns the new message id, which ties
                                    // the recipient rows to it.
                                    int _nido = (int) dbutils._importjsonordine(processBA, "Archivio_Messaggi", _map1, main_2._ssql,
                                            0, main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    dbutils._importjsonordine(processBA, "Archivio_Messaggi_Destinatari", _map1, main_2._ssql,
                                            _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    main_2._ssql.TransactionSuccessful();
                                    } catch (Exception e) {
                                        main_2._ssql.EndTransaction();
                                        main_2._importordiniincorso = false;
                                        throw e;
                                    }
                                    main_2._ssql.EndTransaction();
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    long _now = DateTime.getNow();
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    // For mail, the resend request is written in targetdir itself,
                                    // not in RX_L.
                                    File.WriteString(main_2._targetdir, _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                // _leggi_messaggio takes its ids from the file name and returns
                                // quietly when no recipient row for this terminal exists, which is
                                // the case for a damaged file.
                                _leggi_messaggio(_xfile);
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Archivio il file  " + _xfile + " come gia' importato");
                                }
                                try {
                                    List _args = new List();
                                    _args.Initialize();
                                    _args.Add(_xfile);
                                    main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                            _args);
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                    }
                                }
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 20).equals("Pren")) {
                            // Reservation files: one Archivio_Prenotazioni import per file and a
                            // full refresh, with otherwise the same handling as mail and no
                            // speech.
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327866", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    main_2._ssql.BeginTransaction();
                                    try {
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    dbutils._importjsonordine(processBA, "Archivio_Prenotazioni", _map1, main_2._ssql, 0,
                                            main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    main_2._ssql.TransactionSuccessful();
                                    } catch (Exception e) {
                                        main_2._ssql.EndTransaction();
                                        main_2._importordiniincorso = false;
                                        throw e;
                                    }
                                    main_2._ssql.EndTransaction();
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    long _now = DateTime.getNow();
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    File.WriteString(main_2._targetdir, _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Archivio il file  " + _xfile + " come gia' importato");
                                }
                                try {
                                    List _args = new List();
                                    _args.Initialize();
                                    _args.Add(_xfile);
                                    main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                            _args);
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                    }
                                }
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("ChiusuraCassa")) {
                            // A cash closing clears order data and old files through
                            // _eliminatutto, with this file's stamp as the cut-off. The stamp
                            // becomes the new ultimachiusura: 'yyyyMMdd_HHmmss' turns into
                            // 'yyyyMMddHHmmss', stored under key '1' of ultima_chiusura.ini.
                            _eliminatutto(_xfile);
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Chiusura cassa ricevuta.");
                            }
                            main_2._ultimachiusura = _xfile.substring(0, 15).replace("_", "");
                            _writeini(BA.NumberToString(1), main_2._ultimachiusura, main_2._targetdir, "ultima_chiusura.ini");
                            // Emptying the three file archives forgets which names were imported,
                            // generated or sent; files stamped before the closing are rejected by
                            // the age test anyway.
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileImportati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir,
                                        "Svuoto l'archivio dei file importati.");
                            }
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileGenerati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Svuoto l'archivio dei file generati.");
                            }
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileInviati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Svuoto l'archivio dei file inviati.");
                            }
                            // With logging on, the terminal's FTP_LOG file is uploaded to the
                            // share's FTP/Log folder under a name with ddMMyyyy_HHmmss.
                            // _smb2s_uploadcompleted deletes the local copy, and nomessageboxlog
                            // keeps its extra log line out.
                            if (main_2._abilitalogftp.equals("S")) {
                                main_2._nomessageboxlog = true;
                                String _filelog = "FTP_LOG" + BA.NumberToString(main_2._progressivoterm) + ".TXT";
                                long _now = DateTime.getNow();
                                DateTime.setDateFormat("ddMMyyyy");
                                DateTime.setTimeFormat("HHmmss");
                                String _data = DateTime.Date(_now);
                                String _ora = DateTime.Time(_now);
                                String _filelogremoto = "FTP_LOG" + BA.NumberToString(main_2._progressivoterm) + "_" + _data + "_"
                                        + _ora + ".TXT";
                                _smb2s.UploadFile(processBA, main_2._targetdir, _filelog,
                                        "smb://" + main_2._percorsoftp + "/FTP/Log/", _filelogremoto);
                            }
                            // The closing emptied the order tables, so every view has to be
                            // rebuilt.
                            _refreshall = true;
                            if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("RigaEliminata")) {
                            // line 0: web order id, line 1: order shown in the log, line 2: row number
                            List _righe = File.ReadList(main_2._targetdir, "/TX_L/" + _xfile);
                            // Lines after the third are read but ignored; a file with fewer lines
                            // leaves the later values at their defaults.
                            int _maxrighe = _righe.getSize() - 1;
                            for (int _k = 0; _k <= _maxrighe; _k++) {
                                if (_k == 0) {
                                    _idordweb = BA.ObjectToString(_righe.Get(_k));
                                }
                                if (_k == 1) {
                                    _numordine = BA.ObjectToString(_righe.Get(_k));
                                }
                                if (_k == 2) {
                                    _riga = BA.ObjectToLongNumber(_righe.Get(_k));
                                }
                            }
                            // An empty web id or row 0 deletes nothing and only logs. In both
                            // cases the file is removed by the Exists check after this block.
                            if (!_idordweb.equals("") && _riga != 0L) {
                                List _argsweb = new List();
                                _argsweb.Initialize();
                                _argsweb.Add(_idordweb);
                                // The web id is bound as a parameter and turned into the local
                                // order by a subselect, while the row number is added as the
                                // digits of the long.
                                String _istxt = "DELETE FROM [Ordine_Det] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND riga = " + BA.NumberToString(_riga);
                                main_2._ssql.ExecNonQuery2(_istxt, _argsweb);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "Riga Eliminata: " + _istxt);
                                }
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Personalizzazioni] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE FROM [Ordine_RigheMultiple] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Variazioni] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_RigheLibere] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Segnaposti] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale TX_L:" + _xfile);
                                    }
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "EliminaRiga Vuoto Ordine:" + _numordine + " Riga: " + BA.NumberToString(_riga) + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("RichiedoOrdin")) {
                            String _idordine = "";
                            boolean _elaborato;
                            try {
                                String _contenuto = File.ReadString(main_2._targetdir + "/TX_L", _xfile);
                                // The content is a generated file name such as
                                // yyyyMMdd_HHmmss_Ordine_00345.JSON. The 23-character prefix is
                                // skipped and the text up to '.JSON' is the order id, '00345',
                                // later parsed as 345.
                                _idordine = _contenuto.substring(23, _contenuto.indexOf(".JSON"));
                                SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileGenerati WHERE Descrizione = ? AND Tipo = 'O' ",
                                                new String[]{_contenuto.trim()}));
                                // The order JSON is regenerated only if this terminal recorded
                                // generating that file. Any exception, such as content without
                                // '.JSON', marks the request unprocessed and leaves the file in
                                // TX_L for the next pass.
                                if (_cur.getRowCount() != 0) {
                                    utils._preparajson(processBA, (long) Double.parseDouble(_idordine), "");
                                }
                                _cur.Close();
                                _elaborato = true;
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                _elaborato = false;
                            }
                            if (_elaborato) {
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    }
                                    if (!File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir, "Eliminato file " + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Non riesco ad eliminare " + _xfile);
                                        }
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ho ricreato l'ordine " + _idordine + " perch\u00e9 richiesto dalla cassa");
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Impossibile elaborare il contenuto del file " + _xfile);
                                }
                            }
                        } else {
                            // Files of any other type are discarded, with one retry if the first
                            // delete leaves them in place.
                            if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        }
                    }
                }
                // Resetting _xfile to the argument makes the next iteration read the next name
                // from the listing.
                _i++;
                _xfile = _ordine;
            }
            if (main_2._abilitalogftp.equals("S")) {
                dbutils._scrivilog(processBA, main_2._targetdir,
                        "Fine importazione,file letti " + BA.NumberToString(_numfile) + " : Success "
                        + BA.ObjectToString(Common.Not(_filerovinato)));
            }
        } else {
            main_2._numeroordiniletti = 0;
            main_2._numeroordinidaleggere = 0;
        }
        main_2._importordiniincorso = false;
        return "";
    }
/**
 * Starts the bill exchange as a resumable sub and returns at its first Wait For. The caller learns
 * the outcome through InviaContoServer_completed, which carries true only after an 'OK' reply from
 * the server.
 */
public static void  _inviacontoserver(Object[] _ricevuta) throws Exception{
ResumableSub_InviaContoServer rsub = new ResumableSub_InviaContoServer(null,_ricevuta);
rsub.resume(processBA, null);
}
/**
 * Reads aloud a message that has just been imported, when it is addressed to this terminal and
 * speech is enabled. The ids come from the file name alone, and the text comes from
 * Archivio_Messaggi. It also records the message's ids in the _newmail_ fields.
 */
public static String  _leggi_messaggio(String _direttorylocale) throws Exception{
SQL.CursorWrapper _cr = null;
String _sappendi = "";
int _messaggioid = 0;
String _tipomit = "";
String _tailpath = "";
int _idmittente = 0;
String _prepend = "";
_cr = new SQL.CursorWrapper();
// The file name carries the message id, the sender type and the sender id
_tailpath = _direttorylocale.substring((int) (21),_direttorylocale.length());
_messaggioid = (int)(Double.parseDouble(_tailpath.substring((int) (0),_tailpath.indexOf("_"))));
_tailpath = _tailpath.substring(_tailpath.indexOf("_"),_tailpath.length());
_tipomit = _tailpath.substring((int) (1),(int) (2)).substring((int) (0),(int) (1));
_tailpath = _tailpath.substring((int) (2),_tailpath.length());
_idmittente = (int)(Double.parseDouble(_tailpath.substring((int) (1),_tailpath.indexOf(".json"))));
_cr = new SQL.CursorWrapper();
_cr.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Messaggi_Destinatari WHERE IDMittente = "+BA.NumberToString(_idmittente)+" AND TipoMittente = ? AND IDMessaggio = "+BA.NumberToString(_messaggioid)+" AND TipoDestinatario = 'A' AND IDDestinatario = "+BA.NumberToString(mostCurrent._main._progressivoterm),new String[]{_tipomit})));
// Only messages addressed to this terminal as recipient type 'A', with an id equal to
// progressivoterm, go on; others return before any field changes.
if (_cr.getRowCount()==0) { 
_cr.Close();
if (true) return "";
 }else {
_cr.Close();
 };
// Sender type 'D' is announced as the cash desk, and any other type as a waiter with the sender's
// number.
if ((_tipomit).equals("D")) { 
_prepend = "messaggio dalla cassa ";
 }else {
_prepend = "messaggio da cameriere "+BA.NumberToString(_idmittente);
 };
_newmail_id = _messaggioid;
_newmail_tipomit = _tipomit;
_newmail_idmit = _idmittente;
_cr = new SQL.CursorWrapper();
_cr.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Messaggi WHERE ID = "+BA.NumberToString(_messaggioid)+" AND TipoMittente = ? AND IDMittente = "+BA.NumberToString(_idmittente),new String[]{_tipomit})));
_cr.setPosition((int) (0));
_sappendi = _prepend+". "+_cr.GetString("Messaggio");
_cr.Close();
// Speak with False does not clear the queue, so the message plays after any speech already in
// progress.
if (mostCurrent._mail._talking) { 
_speaker.Speak(_sappendi,anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Stores the id for the connected handler and opens the unlock socket to percorsoftp on port 65499
 * with a 5000 ms timeout. The request itself is written by ResumableSub_SktUnlockOrdine_Connected
 * once _sktunlockordine_connected fires. The socket is initialized only the first time, with the
 * event prefix 'SktUnlockOrdine'.
 */
public static String  _lock_skt_sbloccaordine(long _idordine) throws Exception{
_idordineunlock = _idordine;
if (_sktunlockordine.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sktunlockordine.Initialize("SktUnlockOrdine");};
_sktunlockordine.Connect(processBA,mostCurrent._main._percorsoftp,(int) (65499),(int) (5000));
return "";
}
/**
 * Builds one JSON file for an order from its header and detail tables, writes it in targetdir and
 * copies it into RX_L. The tables are joined by trimming braces from each pretty-printed piece.
 */
public static String  _preparajson_serv_obsoleto(long _idordine) throws Exception{
anywheresoftware.b4a.objects.collections.List _dbc = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _s = "";
String _sottovoci = "";
long _adesso = 0L;
int _cifre = 0;
String _numero = "";
String _d = "";
String _query = "";
_dbc = new anywheresoftware.b4a.objects.collections.List();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Testa",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Testa WHERE Id_Ordine = "+BA.NumberToString(_idordine),(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Testa"));
_sottovoci = _jg.ToPrettyString((int) (4));
// The header JSON loses its closing '}', so the detail tables can be added inside the same object.
_s = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Det",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Det WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Det"));
_sottovoci = _jg.ToPrettyString((int) (4));
// Each middle table drops both its opening '{' and its closing '}' and is joined with a comma.
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Personalizzazioni",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Personalizzazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Personalizzazioni"));
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Variazioni",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Variazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Variazioni"));
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_RigheMultiple",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_RigheMultiple WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_RigheMultiple"));
// The last table keeps its closing '}', which closes the combined object.
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_s = _s+","+_sottovoci;
_adesso = DateTime.getNow();
DateTime.setDateFormat("yyyyMMdd");
DateTime.setTimeFormat("HHmmss");
// The order number is padded to the terminal number's length plus 4 digits
_cifre = BA.NumberToString(mostCurrent._main._progressivoterm).length()+4;
// Terminal 3 gives 5 digits, so order 42 becomes '0000042' cut to the rightmost 5, '00042'.
// Terminal 12 gives 6 digits, '000042'. The name is then yyyyMMdd_HHmmss_Ordine_00042.JSON.
_numero = mostCurrent._dbutils._right(processBA,"00000"+BA.NumberToString(_idordine),_cifre);
_d = DateTime.Date(_adesso)+"_"+DateTime.Time(_adesso)+"_Ordine_"+_numero+".JSON";
// Rows never printed, with Stampato '0', are marked '2' in both Stampato and Inviato. The timer
// pass looks for unpaid orders that still have Inviato '2' rows and sends them again after a
// minute.
_query = "UPDATE [Ordine_Det] SET Stampato = '2',Inviato= '2' WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+") AND Stampato = '0' ";
mostCurrent._main._ssql.ExecNonQuery(_query);
_query = "UPDATE [Ordine_RigheMultiple] SET Stampato = '2',Inviato= '2' WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+") AND Stampato = '0' ";
mostCurrent._main._ssql.ExecNonQuery(_query);
// The file is written in targetdir and copied into RX_L, the outgoing queue scanned by the send
// routines.
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_d,_s);
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._targetdir,_d,mostCurrent._main._targetdir+"/RX_L",_d);
return "";
}
/**
 * Resets every shared static to its starting value and creates fresh wrapper objects. Sockets,
 * timers and SMB clients made here still need Initialize before use, which happens in
 * Service_Create or where they are used.
 */
public static String  _process_globals() throws Exception{
_riaperturaactorder = anywheresoftware.b4a.keywords.Common.False;
_attivaservizio = anywheresoftware.b4a.keywords.Common.False;
_viewrefresh = anywheresoftware.b4a.keywords.Common.False;
_orderrefresh = new int[(int) (0)];
_tavspostatirefresh = new anywheresoftware.b4a.objects.collections.List();
_refreshall = anywheresoftware.b4a.keywords.Common.False;
_numeroordiniservdaaggiornare = (int) (0);
_numeroordiniservaggiornati = (int) (0);
_numeroordiniservdaleggere = (int) (0);
_numeroordiniservletti = (int) (0);
_importordiniservincorso = anywheresoftware.b4a.keywords.Common.False;
_numeroordiniservdainviare = (int) (0);
_numeroordiniservinviati = (int) (0);
_numeroscontriniservdainviare = (int) (0);
_numeroscontriniservinviati = (int) (0);
_smb1s = new anywheresoftware.b4a.objects.SMB();
_smb2s = new anywheresoftware.b4a.objects.SMB();
_smbl = new anywheresoftware.b4a.objects.SMB();
_skt = new com.ZenvoNor.CameriereV4.clientsocketmanager();
_servicesuccess = anywheresoftware.b4a.keywords.Common.False;
_serviceerrors = (int) (0);
_mynotif = new anywheresoftware.b4a.objects.NotificationWrapper();
_speaker = new anywheresoftware.b4a.obejcts.TTS();
_newmail_id = (int) (0);
_newmail_tipomit = "";
_newmail_idmit = (int) (0);
_servicetimer = new anywheresoftware.b4a.objects.Timer();
_smbp = new anywheresoftware.b4a.objects.collections.Map();
_sbloccaordinen = new int[(int) (0)];
_listino = new String[(int) (0)];
java.util.Arrays.fill(_listino,"");
_listinocount = (int) (0);
_sktunlockordine = new anywheresoftware.b4a.objects.SocketWrapper();
_strunlockordine = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_idordineunlock = (long) (0);
_speremoben = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sktbillmonitor = new anywheresoftware.b4a.objects.Timer();
_sktbill = new anywheresoftware.b4a.objects.SocketWrapper();
_strbill = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_strbillcallback = new Object();
return "";
}
/**
 * SKT-mode unlock retry. It drops the unlock markers that belong to other terminals and then sends
 * one unlock request, for the order in the first marker of the listing.
 */
public static String  _processafileslock() throws Exception{
anywheresoftware.b4a.objects.collections.List _listalocal = null;
int _itemp = 0;
String _cdsend = "";
anywheresoftware.b4a.objects.collections.List _datasend = null;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"SKT_UNLOCK")) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258982405","NON RICONOSCE LA CARTELLA SKT_UNLOCK "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_listalocal = new anywheresoftware.b4a.objects.collections.List();
_listalocal = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/SKT_UNLOCK");
// Delete the unlock files that belong to other terminals
{
final int step4 = 1;
final int limit4 = (int) (_listalocal.getSize()-1);
_itemp = (int) (0) ;
for (;_itemp <= limit4 ;_itemp = _itemp + step4 ) {
_cdsend = "";
// The terminal number is the third '_' field: 'Unlock_1234_3.TXT' splits into 'Unlock', '1234' and
// '3.TXT', giving '3'. A name with fewer than three fields makes the index throw.
_cdsend = anywheresoftware.b4a.keywords.Common.Regex.Split("_",BA.ObjectToString(_listalocal.Get(_itemp)))[(int) (2)].replace(".TXT","");
if ((_cdsend).equals(BA.NumberToString(mostCurrent._main._progressivoterm)) == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/SKT_UNLOCK",BA.ObjectToString(_listalocal.Get(_itemp)));
 };
 }
};
// Only the first name of the listing taken before the deletes is read; its first line is the order
// id to unlock, so at most one request goes out per call.
if (_listalocal.IsInitialized() && _listalocal.getSize()>0) { 
_datasend = new anywheresoftware.b4a.objects.collections.List();
_datasend.Initialize();
_datasend = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._targetdir+"/SKT_UNLOCK",BA.ObjectToString(_listalocal.Get((int) (0))));
if (_datasend.IsInitialized()) { 
_lock_skt_sbloccaordine(BA.ObjectToLongNumber(_datasend.Get((int) (0))));
 };
 };
return "";
}
/**
 * Sends the files waiting in RX_L, then fetches and imports the incoming ones. Each file type is
 * picked by a fixed word at a fixed position in the name, and these tests are not exclusive. In
 * SMB mode files are uploaded to the share; in SKT and SKW modes they are sent as
 * '#TYPE#name#content' strings. Local copies are removed later, by _smb1s_uploadcompleted in SMB
 * mode or by _skt_jsonaccepted once the server answers '#OK#name'.
 */
public static String  _processaordini_serv() throws Exception{
String _nomefile = "";
List _lista = null;
String _data = "";
String _ora = "";
int _b = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_nomefile = "";
_lista = new List();
_data = "";
_ora = "";
_b = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._main._servizioinesecuzione /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir /*String*/ ,"RX_L")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("258064910","NON RICONOSCE LA CARTELLA RX_L "+mostCurrent._main._targetdir /*String*/ ,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir /*String*/ +"/RX_L");
if (_lista== null) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"ListFileJ NULL su ProcessaOrdini_Serv");
if (true) return "";
 };
// Progress counters start from zero on every run, so they describe only this pass.
_numeroordiniservdainviare = (int) (0);
_numeroordiniservinviati = (int) (0);
_numeroscontriniservdainviare = (int) (0);
_numeroscontriniservinviati = (int) (0);
_numeroordiniservdaaggiornare = (int) (0);
_numeroordiniservaggiornati = (int) (0);
// The SMB client is reinitialized with the timeout properties before the first upload of this run.
_smb1s.Initialize2("SMB1S",_smbp);
if (_lista.IsInitialized()) { 
{
final int step48 = 1;
final int limit48 = (int) (_lista.getSize()-1);
for (_b = 0; (step48 > 0 && _b <= limit48) || (step48 < 0 && _b >= limit48); _b = ((int)(0 + _b + step48))) {
 // SKW handles only the first file per run, SKT at most the first three
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")) && _b > 0) { 
if (true) break;
 };
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) && _b > 2) { 
if (true) break;
 };
_nomefile = ""+BA.ObjectToString(_lista.Get(_b));
if (_nomefile.length()>=22) { 
if ((_nomefile.substring((int) (16),(int) (22))).equals("Ordine")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Ord: "+_nomefile);
// These setters change the process-wide DateTime formats; they give the dd/MM/yyyy and HH:mm:ss
// values stored in the attempts table.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_data = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_ora = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // Track the send attempts of this file
_c.setObject((android.database.Cursor)(mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2("SELECT * FROM Archivio_FileInviati WHERE NomeFile = ?",new String[]{_nomefile})));
// One row per file name counts send attempts. The first sighting inserts Tentativi 1 with both
// times, and later sightings add 1 and update the last time. This bookkeeping runs only when
// logging is on.
if (_c.getRowCount()>0) { 
mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("UPDATE Archivio_FileInviati SET Tentativi = Tentativi + 1, OraUltimoTentativo = ? WHERE NomeFile = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ora,_nomefile}));
 }else {
mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO Archivio_FileInviati(Data,NomeFile,OraPrimoTentativo,Tentativi,OraUltimoTentativo) VALUES (?,?,?,1,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_data,_nomefile,_ora,_ora}));
 };
_c.Close();
 };
// SMB mode uploads to the share's FTP/RX folder. Socket modes send the file's content inline after
// the tag and name, and also log that content.
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("258064994",mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile),0);
_skt._sendstring /*String*/ ("#ORDINE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=20) { 
// Mail files count toward the orders to send and use the same two transports as orders.
if ((_nomefile.substring((int) (16),(int) (20))).equals("Mail")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Messaggio: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#MAIL#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=25) { 
if ((_nomefile.substring((int) (16),(int) (25))).equals("Scontrino")) { 
_numeroscontriniservdainviare = (int) (_numeroscontriniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio FTP4S Invio Scontrino: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"/Scontrini/"+_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#SCONTRINO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=33) { 
// Resend requests written by the import routines travel like orders; the share receives them in
// FTP/RX.
if ((_nomefile.substring((int) (16),(int) (29))).equals("MiRimandiOrdi")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Inizio Ritrasmissione: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#MIRIMANDIORDI#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=18) { 
// Realignment requests have no SMB branch: socket modes send only the tag and the file name,
// without content.
if ((_nomefile.substring((int) (0),(int) (14))).equals("RIALLINEAMENTO")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Inizio Ritrasmissione: "+_nomefile);
 };
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB"))==false && (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT") || mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW"))) { 
_skt._sendstring /*String*/ ("#RIALLINEAMENTO#"+_nomefile);
 };
 };
 };
if (_nomefile.length()>=9) { 
if ((_nomefile.substring((int) (0),(int) (9))).equals("RETTIFICA")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#RETTIFICA#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// The name itself contains the '#RETTIFICAVAR#' tag, so the message is the name followed directly
// by the file's content.
if (_nomefile.contains("#RETTIFICAVAR#")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica var: "+_nomefile);
 };
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB"))==false) { 
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW"))) { 
_skt._sendstring /*String*/ (_nomefile+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// A file named exactly '#LISTINO#' plus this terminal's number asks for the price list; only the
// tag and the number are sent.
if (_nomefile.equals("#LISTINO#"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ ))) { 
_skt._sendstring /*String*/ ("#LISTINO#"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ ));
 };
if (_nomefile.length()>=13) { 
if ((_nomefile.substring((int) (0),(int) (13))).equals("ELIMINAORDINE")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#ELIMINAORDINE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=5) { 
// Lock files go to the share's FTP/Lock folder through _smbl, whose upload handler deletes them.
// Socket modes just delete them locally.
if ((_nomefile.substring((int) (0),(int) (4))).equals("Lock")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 blocco tavolo: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smbl.Initialize("SMBL");
_smbl.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Lock/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile);
 };
 };
 };
if (_nomefile.length()>=8) { 
if ((_nomefile.substring((int) (0),(int) (7))).equals("Cliente")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 invio Cliente: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#CLIENTE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=13) { 
if ((_nomefile.substring((int) (0),(int) (12))).equals("InvioComando")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 invio Comando: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#INVIOCOMANDO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=30) { 
// Bill receipts go to the share's FTP/Scontrini folder and count toward the orders to send.
if ((_nomefile.substring((int) (16),(int) (30))).equals("ContoScontrino")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Scontrino: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Scontrini/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#CONTO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// The '#TAVOLI#' file sends its content right after the tag, with no name field.
if (_nomefile.equals("#TAVOLI#")) { 
_skt._sendstring /*String*/ ("#TAVOLI#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 }
};
 };
 // Over SMB, look for the files coming back from the server
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Cerco Ordini di ritorno");
 };
_smb1s.Initialize2("SMB1S",_smbp);
// With several devices, each terminal lists its own subfolder of FTP/TX. The listing finishes
// later through _smb1s_listcompleted, which starts the downloads.
if (mostCurrent._main._gestionepiudispositivi /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
_smb1s.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/TX/","*.*");
 }else {
_smb1s.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/TX/"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ )+"/","*.*");
 };
// The lock listing finishes in _smbl_listcompleted, which mirrors the share's lock files into the
// local Lock folder.
_smbl.Initialize("SMBL");
_smbl.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Lock/","*.*");
 };
try {
// The import runs every time, even if a send above failed; its exceptions are logged in yellow
// rather than thrown.
_importa_ordine_serv("");
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
anywheresoftware.b4a.keywords.Common.LogImpl("258065317",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"PROCESSO GLI ORDINI IN LOCALE");
 };
return "";
}

/**
 * Starts the SMB variant as a resumable sub and returns at its first Wait For. The sub signals its
 * end by raising ProcessaOrdini_Serv_SMB2_completed, which the timer pass waits for.
 */
public static void  _processaordini_serv_smb2() throws Exception{
ResumableSub_ProcessaOrdini_Serv_SMB2 rsub = new ResumableSub_ProcessaOrdini_Serv_SMB2(null);
rsub.resume(processBA, null);
}
/**
 * Prepares everything the timer pass needs: wake lock, timer, speech, the socket manager in SKT or
 * SKW mode, and the SMB timeouts. It must run before Service_Start, which only enables the timer.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="Service.AutomaticForegroundMode=3";
mostCurrent._service.AutomaticForegroundMode = 3;
 //BA.debugLine="Phone.PhoneWakeState.PartialLock";
anywheresoftware.b4a.phone.Phone.PhoneWakeState.PartialLock(processBA);
 //BA.debugLine="If tempomsriceviftp = 0 Then";
if (mostCurrent._main._tempomsriceviftp==0) { 
 //BA.debugLine="tempomsriceviftp = 2500";
mostCurrent._main._tempomsriceviftp = (long) (2500);
 };
 //BA.debugLine="If ServiceTimer.IsInitialized=False Then";
if (_servicetimer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="ServiceTimer.Initialize(\"ServiceTimer\",tempomsr";
_servicetimer.Initialize(processBA,"ServiceTimer",mostCurrent._main._tempomsriceviftp);
 };
 //BA.debugLine="speaker.Initialize(\"SPEAKER\")";
_speaker.Initialize(processBA,"SPEAKER");
 //BA.debugLine="If modulostandalone = False And ((ftp_or_smb =";
if (mostCurrent._main._modulostandalone==anywheresoftware.b4a.keywords.Common.False && ((mostCurrent._main._ftp_or_smb.equals("SKT")) || (mostCurrent._main._ftp_or_smb.equals("SKW")))) { 
 //BA.debugLine="skt.initialize(processBA,getobject,\"SKT\",to_zip";
_skt._initialize(processBA,getObject(),"SKT",mostCurrent._main._to_zip);
 //BA.debugLine="skt.start(percorsoftp,progressivoterm+65500)";
_skt._start(mostCurrent._main._percorsoftp,(int) (mostCurrent._main._progressivoterm+65500));
 };
 //BA.debugLine="smbp.Initialize";
_smbp.Initialize();
 //BA.debugLine="smbp.Put(\"jcifs.smb.client.responseTimeout\", temp";
_smbp.Put((Object)("jcifs.smb.client.responseTimeout"),(Object)(mostCurrent._main._tempomsriceviftp-100));
 //BA.debugLine="smbp.Put(\"jcifs.smb.client.soTimeout\", tempomsrice";
_smbp.Put((Object)("jcifs.smb.client.soTimeout"),(Object)(mostCurrent._main._tempomsriceviftp-100));
 //BA.debugLine="smb2s.Initialize(\"SMB2S\")";
_smb2s.Initialize("SMB2S");
 //BA.debugLine="tavspostatirefresh.Initialize";
_tavspostatirefresh.Initialize();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops the polling timer; onDestroy raises this before clearing the instance references.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="ServiceTimer.Enabled = False";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Enabling the timer is the only start work. A second start while the timer already runs changes
 * nothing.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="ServiceTimer.Enabled = True";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Each tick starts a new polling pass as a resumable sub. The pass turns the timer off at its
 * first step and on again when it ends, so the next tick comes only after the current pass is
 * finished.
 */
public static void  _servicetimer_tick() throws Exception{
ResumableSub_ServiceTimer_Tick rsub = new ResumableSub_ServiceTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the lock file of an order from the share's FTP/Lock folder. The local id is turned into
 * the web id first: local order 12 with web id 501 deletes 'Lock_501.txt'. Without a header row,
 * the local id itself is used. The result arrives in _smbl_deletecompleted.
 */
public static String  _sblocca_ordine(int _ordtest) throws Exception{
int _id_ordine_web = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
 //BA.debugLine="Dim id_ordine_web As Int = ordtest";
_id_ordine_web = _ordtest;
 //BA.debugLine="Dim c As Cursor";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLine="c = ssql.ExecQuery(\"SELECT ID_Ordine_Web FROM Ord";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_ordtest)));
 //BA.debugLine="If c.RowCount > 0 Then";
if (_c.getRowCount()>0) { 
 //BA.debugLine="c.Position = 0";
_c.setPosition((int) (0));
 //BA.debugLine="id_ordine_web = c.GetInt(\"ID_Ordine_Web\")";
_id_ordine_web = _c.GetInt("ID_Ordine_Web");
 };
 //BA.debugLine="c.Close";
_c.Close();
 //BA.debugLine="smbl.Initialize(\"SMBL\")";
_smbl.Initialize("SMBL");
 //BA.debugLine="smbl.DeleteFile(processBA,\"smb://\" & percorsoftp &";
_smbl.DeleteFile(processBA,"smb://"+mostCurrent._main._percorsoftp+"/FTP/Lock/","Lock_"+BA.NumberToString(_id_ordine_web)+".txt");
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Resolves both paths to canonical form and checks that the target lies strictly below the base.
 * With base RX_L, 'a.json' passes, '../b' fails, and an empty name fails because the base itself
 * lacks the trailing separator. Canonicalization errors are thrown as IOException.
 */
private static boolean _isinsidedir(String _dir, String _name) throws java.io.IOException{
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_name).getCanonicalFile();
return _target.getPath().startsWith(_base.getPath()+java.io.File.separator);
}
/**
 * Deletes the acknowledged file from RX_L, trying up to three times; an order's rows are marked
 * Trasferito. A log line is written only when a delete succeeded and the name contains RIALLINEAMENTO.
 */
public static String  _skt_jsonaccepted(String _j) throws Exception{
String _nn = "";
boolean _ok = false;
 //BA.debugLine="Sub skt_jsonaccepted(j As String)";
 //BA.debugLine="Dim nn As String = j.Replace(\"#OK#\",\"\")";
_nn = _j.replace("#OK#","");
 //BA.debugLine="Dim ok As Boolean";
_ok = false;
// Names that resolve outside RX_L, such as ones containing '../', are ignored without a log line.
if (!_isinsidedir(mostCurrent._main._targetdir+"/RX_L",_nn)) { 
return "";
 };
 //BA.debugLine="ok = File.Delete(targetdir&\"/RX_L\", nn)";
_ok = anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_nn);
 //BA.debugLine="If ok = False Then";
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="ok = File.Delete(targetdir&\"/RX_L\", nn)";
_ok = anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_nn);
 //BA.debugLine="If ok = False Then";
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="ok = File.Delete(targetdir&\"/RX_L\", nn)";
_ok = anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_nn);
 };
 };
// an order the desk acknowledged is transferred, as _smb1s_uploadcompleted marks it
if (_nn.length()>=22 && _nn.substring((int) (16),(int) (22)).toUpperCase().equals("ORDINE")) { 
// The id is the upper-cased name from index 23 up to '.JSON', '00345' in the example. The rows are
// marked even when all three deletes failed, since this test sits outside the check of the delete
// result.
mostCurrent._main._ssql.ExecNonQuery2("UPDATE [Ordine_Det] SET Trasferito = '1' WHERE ID_Ordine = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.Regex.Split("\\.JSON",_nn.toUpperCase().substring((int) (23)))[(int) (0)]}));};
 //BA.debugLine="If ok Then";
if (_ok) { 
 //BA.debugLine="If nn.Contains(\"RIALLINEAMENTO\") Then";
if (_nn.contains("RIALLINEAMENTO")) { 
 //BA.debugLine="dbutils.scrivilog(processBA,targetdir,\"RICHIES";
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"RICHIESTO RIALLINEAMENTO ORDINI ALLA CASSA");
 };
 };
 //BA.debugLine="End Sub";
return "";
}

/**
 * Handles one string from the socket manager. Each tag is tested on its own with contains, so one
 * message can trigger several blocks, and most blocks answer with an '#OK#...' string. Blocks from
 * #CHIUSURA# on test _testo, which equals the message unless a #STANZE# block replaced it with its
 * JSON. An exception not caught inside a block reaches the caller and skips the blocks after it.
 */
public static String  _skt_newstring(String _message) throws Exception{
// working copy of the message: from #STANZE# on, the later commands read this one
String _testo = _message;
if (_message.contains("#DISP_PROD#")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147435",_message,0);
// fields: 2 = product id, 3 = stock, 4 = availability, 5 = availability type, 6 = committed
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
// Example '9#DISP_PROD#88#10#8#1#2': product 88, stock 10, availability 8, availability type 1 and
// committed quantity 2. The reply is '#OK#9#DISP_PROD#88#'.
if (_messaggio.length>=6) { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Listino_Depositi WHERE IDTab = ?", new String[]{_messaggio[(int) (2)]}));
// Product 0 updates nothing, but the reply is still sent.
if ((_messaggio[(int) (2)]).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147445","AGGIORNO ESISTENZA "+_messaggio[(int) (3)]+" DISPONIBILITA "+_messaggio[(int) (4)]+" PRODOTTO "+_messaggio[(int) (2)]+" Impegnato "+_messaggio[(int) (6)],anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_cur1.getRowCount()!=0) { 
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Listino_Depositi SET "+"Esistenza = ?, Disponibilita = ?, TipoDisponibilita = ?, Impegnato = ?, IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+", DevDeposito = 'BO' WHERE IDTab = ?",_argomenti(_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)],_messaggio[(int) (2)]));
 }else {
// A new stock row takes its ID from _ottieninuovoid and records this point of sale with 'BO' as
// its warehouse.
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Listino_Depositi (ID, IDTab, IDDeposito, DevDeposito, Esistenza, "+"Disponibilita, TipoDisponibilita,Impegnato) "+"VALUES ("+BA.NumberToString(mostCurrent._utils._ottieninuovoid(processBA,"Listino_Depositi","ID"))+",?, "+BA.NumberToString(mostCurrent._main._idpuntovendita)+", 'BO', ?, ?, ?,? )",_argomenti(_messaggio[(int) (2)],_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)]));
 };
 };
// The product grid on the main screen is refreshed only while that screen is active.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaDisponib_GrigliaProdotti");};
 };
String _messaggio_di_ritorno = _messaggio[(int) (0)]+"#DISP_PROD#"+_messaggio[(int) (2)]+"#";
_skt._sendstring("#OK#"+_messaggio_di_ritorno);
 };
// Same field layout as #DISP_PROD#, for ingredients. The stock row is filtered on this point of
// sale and 'BO', and it is created first when missing so the UPDATE has a row to change.
if (_message.contains("#DISP_INGR#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=6) { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Tab_Ingredienti_Depositi WHERE IDTab = ? AND IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" AND DevDeposito = 'BO'", new String[]{_messaggio[(int) (2)]}));
anywheresoftware.b4a.keywords.Common.LogImpl("257147473","AGGIORNO ESISTENZA "+_messaggio[(int) (3)]+" DISPONIBILITA "+_messaggio[(int) (4)]+" INGREDIENTE "+_messaggio[(int) (2)]+" Impegnato "+_messaggio[(int) (6)],anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_cur1.getRowCount()==0) { 
// the ingredient has no warehouse row yet
mostCurrent._utils._inizializza_tab_ingredienti_depositi(processBA,(long) (Double.parseDouble(_messaggio[(int) (2)])),(long) (0),"","");
 };
_cur1.Close();
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Tab_Ingredienti_Depositi SET "+"Esistenza = ?, Disponibilita = ?, TipoDisponibilita = ?, Impegnato = ? WHERE IDTab = ? AND IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" AND DevDeposito = 'BO'",_argomenti(_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)],_messaggio[(int) (2)]));
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaDisponib_GrigliaProdotti");};
 };
String _messaggio_di_ritorno = _messaggio[(int) (0)]+"#DISP_INGR#"+_messaggio[(int) (2)]+"#";
_skt._sendstring("#OK#"+_messaggio_di_ritorno);
 };
if (_message.contains("#STATO_DETTAGLI_ORDINE#")) { 
// Example '9#STATO_DETTAGLI_ORDINE#501#{json}': dropping the first character and the tag leaves
// '501#{json}'. The reply '#OK#<terminal>#STATO_DETTAGLI_ORDINE#501#' goes out before the JSON is
// read.
String _stato = _message.substring((int) (1)).replace("#STATO_DETTAGLI_ORDINE#","");
String _messaggio_di_ritorno = "#STATO_DETTAGLI_ORDINE#"+BA.NumberToString((long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("#",_stato)[(int) (0)])))+"#";
anywheresoftware.b4a.keywords.Common.LogImpl("257147498",_messaggio_di_ritorno,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (75),(int) (0)));
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+_messaggio_di_ritorno);
// _stato keeps what follows the first '#', the JSON whose Ordine_StatoDettagli list holds one
// entry per row.
_stato = _stato.substring(_stato.indexOf("#")+1);
JSONParser _json = new JSONParser();
_json.Initialize(_stato);
Map _map1 = _json.NextObject();
List _lista = (List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map1.Get((Object)("Ordine_StatoDettagli"))));
final int limit412 = (int) (_lista.getSize()-1);
for (int _g = 0; _g <= limit412; _g++) {
Map _map2 = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_lista.Get(_g)));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_Ordine_Web = ?", new String[]{BA.ObjectToString(_map2.Get((Object)("ID_Ordine")))}));
// Entries whose web order does not exist locally are skipped.
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
long _idordine = _cur1.GetLong("ID_Ordine");
String _query;
String _tabella;
List _parametri = _argomenti(BA.ObjectToString(_map2.Get((Object)("Evaso"))),BA.ObjectToString(_map2.Get((Object)("Evaso_Ora"))),BA.ObjectToString(_map2.Get((Object)("InPreparazione"))),BA.ObjectToString(_map2.Get((Object)("InPreparazione_Ora"))),BA.ObjectToString(_map2.Get((Object)("ProssimaPrep"))),BA.ObjectToString(_map2.Get((Object)("ProssimaPrep_Ora"))));
// sub-row 0 is the order line itself, otherwise a row of a multiple product
if ((_map2.Get((Object)("SottoRiga"))).equals((Object)(0))) { 
_query = "ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = ? ";
_tabella = "Ordine_Det";
_parametri.Add(_map2.Get((Object)("Riga")));
 }else {
_query = "ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = ? AND Riga_Prodotto = ? ";
_tabella = "Ordine_RigheMultiple";
_parametri.Add(_map2.Get((Object)("Riga")));
_parametri.Add(_map2.Get((Object)("SottoRiga")));
 };
// The six state values come first, followed by the row keys that fill the placeholders of the
// WHERE clause.
mostCurrent._main._ssql.ExecNonQuery2("UPDATE "+_tabella+" SET Evaso = ?, "+"Evaso_Ora = ?, "+"InPreparazione = ?, "+"InPreparazione_Ora = ?, "+"ProssimaPrep = ?, "+"ProssimaPrep_Ora = ? "+"WHERE "+_query,_parametri);
 };
_cur1.Close();
 }
 };
if (_message.contains("#LISTINO_SINGOLO#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
// The reply is prepared before the import and sent whether the article imports or fails, and a
// failure is only logged.
if (_messaggio.length>=4) { 
String _messaggio_di_ritorno = "#OK##LISTINO_SINGOLO#"+_messaggio[(int) (2)]+"#";
try { 
String _articolo = _message.replace("#LISTINO_SINGOLO#","");
_articolo = _articolo.substring(_articolo.indexOf("#")+1);
JSONParser _json = new JSONParser();
_json.Initialize(_articolo);
Map _map1 = _json.NextObject();
mostCurrent._apiutils._importaarticolo(processBA,_map1);
 } 
       catch (Exception e547) {
			processBA.setLastException(e547);
anywheresoftware.b4a.keywords.Common.LogImpl("257147569",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_skt._sendstring(_messaggio_di_ritorno);
 };
 };
if (_message.contains("#DATI_CONTO#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
// Field 4 holds the JSON of one Tab_Conti object, whose row is updated by ID or inserted. Fields 0
// to 3 are echoed back and a full refresh is requested.
String _dati_conto = _messaggio[(int) (4)];
JSONParser _json = new JSONParser();
_json.Initialize(_dati_conto);
Map _map1 = _json.NextObject();
Map _tabconto = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_map1.Get((Object)("Tab_Conti"))));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Tab_Conti WHERE ID = ?", new String[]{BA.ObjectToString(_tabconto.Get((Object)("ID")))}));
if (_cur1.getRowCount()!=0) { 
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Tab_Conti SET NomeConto = ?, "+"ColoreObj = ?, "+"IDCliente = ?, "+"PosObj_X = ?, "+"PosObj_Y = ?, "+"DimObj_X = ?, "+"DimObj_Y = ?, "+"IDConto_Locale = ?, "+"DeviceCliente = ?, "+"IDCamera = ?, "+"ID_Tavolo_Collegato = ? "+"WHERE ID = ?",_argomenti(BA.ObjectToString(_tabconto.Get((Object)("NomeConto"))),BA.ObjectToString(_tabconto.Get((Object)("ColoreObj"))),_tabconto.Get((Object)("IDCliente")),_tabconto.Get((Object)("PosObj_X")),_tabconto.Get((Object)("PosObj_Y")),_tabconto.Get((Object)("DimObj_X")),_tabconto.Get((Object)("DimObj_Y")),_tabconto.Get((Object)("IDConto_Locale")),BA.ObjectToString(_tabconto.Get((Object)("DeviceCliente"))),_tabconto.Get((Object)("IDCamera")),_tabconto.Get((Object)("ID_Tavolo_Collegato")),_tabconto.Get((Object)("ID"))));
 }else {
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Tab_Conti (ID,IDAzienda,IDStanza,NomeConto,ColoreObj,IDCliente,PosObj_X,PosObj_Y,DimObj_X,DimObj_Y,IDConto_Locale,DeviceCliente,IDCamera,ID_Tavolo_Collegato"+") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",_argomenti(_tabconto.Get((Object)("ID")),_tabconto.Get((Object)("IDAzienda")),_tabconto.Get((Object)("IDStanza")),BA.ObjectToString(_tabconto.Get((Object)("NomeConto"))),BA.ObjectToString(_tabconto.Get((Object)("ColoreObj"))),_tabconto.Get((Object)("IDCliente")),_tabconto.Get((Object)("PosObj_X")),_tabconto.Get((Object)("PosObj_Y")),_tabconto.Get((Object)("DimObj_X")),_tabconto.Get((Object)("DimObj_Y")),_tabconto.Get((Object)("IDConto_Locale")),BA.ObjectToString(_tabconto.Get((Object)("DeviceCliente"))),_tabconto.Get((Object)("IDCamera")),_tabconto.Get((Object)("ID_Tavolo_Collegato"))));
 };
_cur1.Close();
String _messaggio_di_ritorno = "#OK#"+_messaggio[(int) (0)]+"#"+_messaggio[(int) (1)]+"#"+_messaggio[(int) (2)]+"#"+_messaggio[(int) (3)]+"#";
_skt._sendstring(_messaggio_di_ritorno);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_message.contains("#OBSOLETO#")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147633","OBSOLETO",0);
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=4) { 
// '9#OBSOLETO#<flag>#88' writes the flag into Listino.Obsoleto for product 88. The reply echoes
// the whole message after '#OK#'.
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Listino SET Obsoleto = ? "+"WHERE ID_Prodotto = ?",_argomenti(_messaggio[(int) (2)],_messaggio[(int) (3)]));
 };
_skt._sendstring("#OK#"+_message);
 };
if (_message.contains("#EXPORT#")) { 
// format: #EXPORT#<number of parts>#<part number>#<part>
String _parte = _message.substring(_message.indexOf("#EXPORT#")+8);
// Example '#EXPORT#3#2#<text>': three parts in total, and this is part 2, stored in slot 1.
int _numlistino = (int) (Double.parseDouble(_parte.substring((int) (0),_parte.indexOf("#"))));
_parte = _parte.substring(_parte.indexOf("#")+1);
int _seqlistino = (int) (Double.parseDouble(_parte.substring((int) (0),_parte.indexOf("#"))));
_parte = _parte.substring(_parte.indexOf("#")+1);
// The buffer is sized from the first part that arrives; later parts are assumed to have the same
// total.
if (_listino.length==0) { 
_listino = mostCurrent._utils._redimarraystring(processBA,_numlistino,_listino);};
// A filled slot means a repeated part: it is not counted again, but it is still acknowledged
// below.
if ((_listino[(int) (_seqlistino-1)]).equals("")) { 
_listinocount = (int) (_listinocount+1);
_listino[(int) (_seqlistino-1)] = _parte;
// Progress goes to the settings screen when this is not the first import, and to the main screen
// otherwise.
if (mostCurrent._main._primoimporto==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",_listino.length,(int) (_listinocount+1));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaProgressBar",_listino.length,(int) (_listinocount+1));
 };
 };
// all parts received: join them and import the tables
if (_listinocount==_listino.length) { 
String _listinofull = "";
final int limit696 = (int) (_listino.length-1);
// Parts are joined in part order, whatever order they arrived in, with a 15 ms pause per part
// through _sleep2.
for (int _i = 0; _i <= limit696; _i++) {
_listinofull = _listinofull+_listino[_i];
mostCurrent._utils._sleep2(processBA,(long) (15));
if (_i==_listino.length-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147703",_listino[_i],0);};
 }
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
// The buffer and counter are cleared before Importa_Tabelle is called, so a new export can start
// filling at once.
_listinocount = (int) (0);
_listino = new String[(int) (0)];
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._main._primoimporto==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"Importa_Tabelle",anywheresoftware.b4a.keywords.Common.False,(Object)(_listinofull));}
else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"Importa_Tabelle",anywheresoftware.b4a.keywords.Common.False,(Object)(_listinofull));};
 };
// Every part is acknowledged with its total and its number: '#OK#<terminal>#EXPORT#3#2#'.
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#EXPORT#"+BA.NumberToString(_numlistino)+"#"+BA.NumberToString(_seqlistino)+"#");
 };
if (_message.contains("#STANZE#")) { 
try { 
// '9#STANZE#{json}' is cut from its first '#' and the tag is removed, leaving the JSON in _testo
// for the rest of this call.
_testo = _message.substring(_message.indexOf("#"));
_testo = _testo.replace("#STANZE#","");
// The reply is sent before the import, so a failed import still counts as delivered; the error is
// written to Error_LetturaStanze.txt in the default external folder.
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#STANZE#");
JSONParser _jsonutenti = new JSONParser();
_jsonutenti.Initialize(_testo);
Map _map1 = _jsonutenti.NextObject();
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
// Progress steps 0 to 3 of 3 reach the settings screen only while it is active.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (0));};
mostCurrent._dbutils._importjson(processBA,"Tab_Stanze",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (1));};
mostCurrent._dbutils._importjson(processBA,"Tab_Conti",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (2));};
mostCurrent._dbutils._importjson(processBA,"Tab_Tavoli",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (3));};
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._settings.getObject()),"MostraMessageBox","Importazione terminata correttamente");};
if (_map1.Get((Object)("Tab_Conti_Codici"))!= null) { 
mostCurrent._dbutils._importjson(processBA,"Tab_Conti_Codici",_map1,mostCurrent._main._ssql);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("257147793","LEGGO #STANZE#",0);
 } 
       catch (Exception e759) {
			processBA.setLastException(e759);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Error_LetturaStanze.txt",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
if (_testo.contains("#CHIUSURA#")) { 
// Example '9#CHIUSURA#yyyyMMdd_HHmmss_ChiusuraCassa.txt': removing the tag gives '9' followed by
// the name, and substring(1) leaves the name, which serves as the cleanup cut-off.
String[] _parametri = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_testo);
String _chiusura = _testo.replace("#CHIUSURA#","");
_eliminatutto(_chiusura.substring((int) (1),_chiusura.length()));
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#CHIUSURA#");
// Field 2 is the closing file name. Removing '_ChiusuraCassa.txt' and then '_' gives
// yyyyMMddHHmmss, the form the age checks compare against.
String _ultimachiusura = _parametri[(int) (2)].replace("_ChiusuraCassa.txt","").replace("_","");
mostCurrent._main._ultimachiusura = _ultimachiusura;
_writeini(BA.NumberToString(1),mostCurrent._main._ultimachiusura,mostCurrent._main._targetdir,"ultima_chiusura.ini");
// As with a closing file, the three file archives are emptied and a full refresh is requested.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileImportati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file importati.");};
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileGenerati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file generati.");};
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileInviati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file inviati.");};
if (anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_testo)==anywheresoftware.b4a.keywords.Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_testo);};
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Eliminato Locale TX_L:"+_testo);};
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._targetdir+"/TX_L",_testo)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_testo);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Ritento File Eliminato Locale TX_L:"+_testo);};
 };
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_testo.contains("#MAIL#")) { 
JSONParser _jsonutenti = new JSONParser();
String _dati_mail = _testo.replace("#MAIL#","");
// After the tag is removed, the text before the first remaining '#' is the message's file name,
// and the rest is its JSON.
String _mail = _dati_mail.substring((int) (_dati_mail.indexOf("#")+1),_dati_mail.length());
String _idmail = _dati_mail.substring((int) (0),_dati_mail.indexOf("#"));
// the first 15 characters of the id are its timestamp
double _tsmsg = Double.parseDouble(_idmail.substring((int) (0),(int) (15)).replace("_",""));
// Messages stamped at or before the last closing are skipped but still acknowledged at the end of
// the block.
if (_tsmsg>Double.parseDouble(mostCurrent._main._ultimachiusura)) { 
_jsonutenti.Initialize(_mail);
Map _map1;
boolean _leggijson;
try { 
_map1 = _jsonutenti.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e861) {
			processBA.setLastException(e861);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257147903",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.BeginTransaction();
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
int _idmessaggio = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Messaggi",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
_refreshall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Messaggi_Destinatari",_map1,mostCurrent._main._ssql,_idmessaggio,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._ssql.TransactionSuccessful();
mostCurrent._main._ssql.EndTransaction();
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_idmail);};
long _adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
// A damaged message produces a MiRimandiOrdi request in targetdir carrying the message's name and
// the terminal number.
String _nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)+"_MiRimandiOrdi_"+_idmail+".TXT";
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_nomefile,_idmail+"\t"+BA.NumberToString(mostCurrent._main._progressivoterm));
 };
_leggi_messaggio(_idmail);
try { 
_map1.Clear();
 } 
       catch (Exception e887) {
			processBA.setLastException(e887);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Errore Cancellazione Map1.Clear:"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());};
 };
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Archivio il file  "+_idmail+" come gia' importato");};
try { 
// The message name is recorded as imported with Tipo 'O'; a failed insert is only logged.
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",_argomenti(_idmail));
 } 
       catch (Exception e895) {
			processBA.setLastException(e895);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
_skt._sendstring("#OK#"+_idmail);
 };
if (_testo.contains("#PRENOTAZIONE#")) { 
JSONParser _jsonutenti = new JSONParser();
String _idmell = _testo.substring((int) (0),_testo.lastIndexOf("#")+1);
// Example '9#PRENOTAZIONE#77#<stamp>#{json}': reservation 77, its stamp and its JSON. _idmell
// keeps everything up to the last '#', which becomes the archived name and the reply.
String[] _parametri = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_testo);
String _idprenotazione = _parametri[(int) (2)];
String _prenotazione = _parametri[(int) (3)];
String _mail = _parametri[(int) (4)];
// The reservation stamp is compared directly with ultimachiusura, so reservations from before the
// last closing are ignored.
double _tsmsg = Double.parseDouble(_prenotazione.replace("#",""));
if (_tsmsg>Double.parseDouble(mostCurrent._main._ultimachiusura)) { 
_jsonutenti.Initialize(_mail);
Map _map1;
boolean _leggijson;
try { 
_map1 = _jsonutenti.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e916) {
			processBA.setLastException(e916);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257148034",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.BeginTransaction();
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
int _idmessaggio = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Prenotazioni",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Prenotazioni WHERE  ((Pagato = '1' OR ID_Tavolo = 0) AND ID_Prenotazione = ?)", new String[]{_idprenotazione}));
int _importcustomer = _cur1.getRowCount();
_cur1.Close();
// paid or table-less reservations are removed instead of importing the customer
if (_importcustomer==0) { 
mostCurrent._dbutils._importjsonordine(processBA,"Anagrafica_EntitaContabili",_map1,mostCurrent._main._ssql,_idmessaggio,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
 }else {
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM [Archivio_Prenotazioni] WHERE ID_Prenotazione = ? AND ID_Azienda = "+BA.NumberToString(mostCurrent._main._company_id),_argomenti(_idprenotazione));
 };
mostCurrent._main._ssql.TransactionSuccessful();
mostCurrent._main._ssql.EndTransaction();
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_idmell);};
long _adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
// A damaged reservation produces a MiRimandiPren request in targetdir that holds only a tab and
// the terminal number.
String _nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)+"_MiRimandiPren_"+_idmell+".TXT";
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_nomefile,"\t"+BA.NumberToString(mostCurrent._main._progressivoterm));
 };
try { 
_map1.Clear();
 } 
       catch (Exception e965) {
			processBA.setLastException(e965);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Errore Cancellazione Map1.Clear:"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());};
 };
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Archivio il file  "+_idmell+" come gia' importato");};
try { 
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",_argomenti(_idmell));
 } 
       catch (Exception e973) {
			processBA.setLastException(e973);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
_refreshall = anywheresoftware.b4a.keywords.Common.True;
_skt._sendstring("#OK#"+_idmell);
 };
if (_testo.contains("#RICHIEDO#")) { 
// After the tag is removed, the text before the first '#' names the request, which is used for
// logging and the reply, and the rest is the requested file.
String _richiesta = _testo.replace("#RICHIEDO#","");
String _messaggio_richiesto = _richiesta.substring((int)(_richiesta.indexOf("#")+1),_richiesta.length());
String _messaggio_incoming_descrizione = _richiesta.substring((int) (0),_richiesta.indexOf("#"));
try { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileGenerati WHERE Descrizione = ? AND Tipo = 'O' ", new String[]{_messaggio_richiesto.trim()}));
// The order JSON is regenerated only when this terminal recorded generating the requested file.
// Errors are logged, and the reply goes out in either case.
if (_cur1.getRowCount()!=0) { 
mostCurrent._utils._preparajson(processBA,(long) (Double.parseDouble(_messaggio_richiesto)),"");
 };
_cur1.Close();
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Ho ricreato l'ordine "+_messaggio_richiesto+" perch\u00e9 richiesto dalla cassa");
 } 
       catch (Exception e988) {
			processBA.setLastException(e988);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Impossibile elaborare il contenuto del file "+_messaggio_incoming_descrizione);
 };
_skt._sendstring("#OK#"+_messaggio_incoming_descrizione);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_testo.contains("#ELIMINARIGA#")) { 
// Example '9#ELIMINARIGA#501#3': cutting at the first '#' and removing the tag leaves '501#3',
// which means web order 501, row 3.
_testo = _testo.substring(_testo.indexOf("#")).replace("#ELIMINARIGA#","");
int _idordineweb = (int) (Double.parseDouble(_testo.substring((int) (0),_testo.indexOf("#"))));
int _riga = (int) (Double.parseDouble(_testo.substring((int)(_testo.indexOf("#")+1))));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_Ordine_Web = "+BA.NumberToString(_idordineweb)));
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
int _idordine = _cur1.GetInt("ID_Ordine");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheLibere WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Segnaposti WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
 };
// The reply repeats the web id and row, even when the order is unknown locally and nothing was
// deleted.
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#ELIMINARIGA#"+BA.NumberToString(_idordineweb)+"#"+BA.NumberToString(_riga));
_cur1.Close();
 };
if (_testo.contains("#ORDINE#")) { 
String _dati_ordine = _testo.substring(_testo.indexOf("#")).replace("#ORDINE#","");
// With '9#ORDINE#501#...', removing the tag leaves '501#...', so the web order id is 501.
String _idordineweb = _dati_ordine.substring((int) (0),_dati_ordine.indexOf("#"));
// This setter changes the process-wide date format while the log line uses the time format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HH:mm:ssSSS");
anywheresoftware.b4a.keywords.Common.LogImpl("257148212","INIZIO IMPORT ORDINE "+_idordineweb+" Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
// file id: the message up to and including its fourth '#'
String _idfai = _testo.substring((int) (0),_testo.indexOf("#",_testo.indexOf("#",_testo.indexOf("#",_testo.indexOf("#")+1)+1)+1)+1);
// The table and bill the order had before this import; both stay 0 for a new order.
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID_Tavolo,IDConto FROM Ordine_Testa WHERE ID_Ordine_Web = ?", new String[]{_idordineweb}));
long _idtavolo_precedente;
long _idconto;
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
_idtavolo_precedente = _cur1.GetLong("ID_Tavolo");
_idconto = _cur1.GetLong("IDConto");
 }else {
_idtavolo_precedente = (long) (0);
_idconto = (long) (0);
 };
_cur1.Close();
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ?", new String[]{_idfai}));
// _sync is true only when this file id is not yet in the archive. An already imported order is
// only acknowledged, so the sender stops repeating it.
boolean _sync = _cur1.getRowCount()==0;
_cur1.Close();
if (_sync==anywheresoftware.b4a.keywords.Common.False) { 
_skt._sendstring("#OK#"+_idfai);
 };
// only files not imported yet
if (_sync) { 
String _json_ordine = _testo.substring((int) (1)).replace("#ORDINE#","");
// The order JSON starts after the web id, its '#' and the next 15 characters.
_json_ordine = _json_ordine.substring(_json_ordine.indexOf("#")+16);
JSONParser _json = new JSONParser();
_json.Initialize(_json_ordine);
Map _map1;
boolean _leggijson;
try { 
_map1 = _json.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e1209) {
			processBA.setLastException(e1209);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257148289",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
// An unreadable order is acknowledged as well, so it is not sent again.
if (_leggijson) { 
_skt._sendstring("#OK#"+_idfai);
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
int _idordine = (int) (0);
// Everything up to TransactionSuccessful runs in one transaction, so the header and all detail
// tables change together or not at all.
mostCurrent._main._ssql.BeginTransaction();
try { 
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("257148303","INIZIO IMPORT ORDINE TESTA Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
_idordine = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Testa",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "+BA.NumberToString(_idordine)+")"));
boolean _dettaglipagati = _cur1.getRowCount()!=0;
_cur1.Close();
// the details of a paid order are left as they are
if (anywheresoftware.b4a.keywords.Common.Not(_dettaglipagati)) { 
if ((mostCurrent._main._importasolotestata).equals("S") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257148321","SVUOTO DETTAGLI "+BA.NumberToString(_idordine),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// rows not yet transferred, read before the details are emptied and reimported
SQL.CursorWrapper _cur_det = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND "+"Trasferito = '0'"));
SQL.CursorWrapper _cur_pers = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Personalizzazioni.* FROM Ordine_Personalizzazioni "+"INNER JOIN Ordine_Det ON Ordine_Personalizzazioni.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Personalizzazioni.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_var = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Variazioni.* FROM Ordine_Variazioni "+"INNER JOIN Ordine_Det ON Ordine_Variazioni.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Variazioni.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_libere = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_RigheLibere.* FROM Ordine_RigheLibere "+"INNER JOIN Ordine_Det ON Ordine_RigheLibere.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_RigheLibere.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_multiple = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_RigheMultiple.* FROM Ordine_RigheMultiple "+"INNER JOIN Ordine_Det ON Ordine_RigheMultiple.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Utenti.* FROM Ordine_Utenti "+"INNER JOIN Ordine_Det ON Ordine_Utenti.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Utenti.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'");
mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Segnaposti.* FROM Ordine_Segnaposti "+"INNER JOIN Ordine_Det ON Ordine_Segnaposti.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Segnaposti.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("257148334",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_det.getRowCount())+" DETTAGLI "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148335",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_pers.getRowCount())+" PERS "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148336",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_var.getRowCount())+" VAR "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148337",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_libere.getRowCount())+" LIBERE "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148338",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_multiple.getRowCount())+" MULTIPLE "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
// The details are cleared only after the cursors above have been read, since they capture the
// local rows with Trasferito '0'.
_svuota_dettagli(_idordine);
anywheresoftware.b4a.keywords.Common.LogImpl("257148344","INIZIO IMPORT ORDINE DET Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("257148345","REIMPORTO DETTAGLI",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._dbutils._importjsonordinedet(processBA,"Ordine_Det",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
anywheresoftware.b4a.keywords.Common.LogImpl("257148351","FINE REIMPORTO DETTAGLI",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" AND Stampato_Ora = 'null' ");
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" AND Stampato_Ora = 'null' ");
// product rows without a description take it from the price list in the waiter's language, else in Italian
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det]  SET Descrizione = (SELECT "+"(CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN DescIT.Descrizione "+" ELSE Listino_Descrizioni.Descrizione END) as Prodotto"+" FROM Listino LEFT JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab"+" AND (Listino_Descrizioni.IDLingua = "+BA.NumberToString(mostCurrent._main._linguacam)+" OR Listino_Descrizioni.IDLingua IS NULL)"+" LEFT JOIN Listino_Descrizioni as DescIT ON Listino.ID_Prodotto = DescIT.IDTab And  (DescIT.IDLingua = 0)"+" WHERE Listino.ID_Prodotto = Ordine_Det.ID_Prodotto LIMIT 1)"+" WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+")"+" "+"AND (TipoRiga = 'L') AND (Descrizione = '')");
anywheresoftware.b4a.keywords.Common.LogImpl("257148372","FINE IMPORT ORDINE DET Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Personalizzazioni",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Variazioni",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_RigheMultiple",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_RigheLibere",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Pagamenti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordineutenti(processBA,"Ordine_Utenti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
if (_map1.ContainsKey((Object)("Ordine_Segnaposti"))) { 
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Segnaposti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
 };
mostCurrent._dbutils._importjsonordine(processBA,"Anagrafica_EntitaContabili",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
// The cursors captured before the clear are passed, with the local order id, to
// _importcursorordinedet after the desk's rows are in place.
mostCurrent._dbutils._importcursorordinedet(processBA,_cur_det,_cur_pers,_cur_var,_cur_libere,_cur_multiple,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
 }else {
// In header-only mode the local rows stay as they are and are marked transferred with the sentinel
// time.
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1',Trasferito_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine));
 };
 };
mostCurrent._main._ssql.TransactionSuccessful();
 } 
       catch (Exception e1541) {
			// On failure the transaction ends without TransactionSuccessful, so SQLite rolls it
			// back, and the method returns without '#OK#', leaving the order unacknowledged.
			processBA.setLastException(e1541);
anywheresoftware.b4a.keywords.Common.LogImpl("257148428",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
mostCurrent._main._ssql.EndTransaction();
return "";
 };
mostCurrent._main._ssql.EndTransaction();
// The acknowledgement goes out only after a successful commit.
_skt._sendstring("#OK#"+_idfai);
// Terminals with the inviomate or base module that are not standalone drop the details of paid
// orders and then make sure row 0 exists.
if (mostCurrent._main._moduloinviomate || mostCurrent._main._modulobase) { 
if (mostCurrent._main._modulostandalone==anywheresoftware.b4a.keywords.Common.False) { 
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "+BA.NumberToString(_idordine)+")"));
boolean _dettaglipagati = _cur1.getRowCount()>0;
_cur1.Close();
if (_dettaglipagati) { 
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple]  WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Pagamenti] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Elimino Dettaglio Ordine Pagato:"+BA.NumberToString(_idordine));};
 };
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Det WHERE  ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = 0"));
// every order keeps a placeholder row 0
if (_cur1.getRowCount()==0) { 
mostCurrent._main._ssql.ExecNonQuery("INSERT INTO [Ordine_Det] (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate,Inviato, Inviato_Ora,"+" Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga,"+" Trasferito, Trasferito_Ora, OrdineConsegna,"+"Prezzo,Descrizione,NoteRiga,DescrizioneRicCliente,ScontoP,ScontoV, Acconto, ProssimaPrep, ProssimaPrep_Ora,"+" StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("+BA.NumberToString(_idordine)+", "+BA.NumberToString(0)+", "+BA.NumberToString(0)+", 0.1, "+BA.NumberToString(0.1)+""+", '1', '1900-01-01T00:00:00', '1', '1900-01-01T00:00:00', '0', '1900-01-01T00:00:00',"+" 'S', 'N', '', 'L', '1', '1900-01-01T00:00:00', "+BA.NumberToString(0)+","+BA.NumberToString(0.1)+",'RIGA ZERO','','',0.1,0.1,"+" 0, '0', '1900-01-01T00:00:00','0', '1900-01-01T00:00:00')");
 };
_cur1.Close();
 };
 };
// Rows that came from the desk, with Trasferito not '0', are marked transferred, printed and sent.
// With preparazordini on, only rows whose OrdineConsegna is 0 or less are marked, and multiple
// rows follow the marking of their parent row.
if (mostCurrent._main._preparazordini==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1', Stampato = '1', Inviato = '1' WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Trasferito <> '0'");
 }else {
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1', Stampato = '1', Inviato = '1' WHERE OrdineConsegna <= 0 AND ID_Ordine = "+BA.NumberToString(_idordine)+" AND Trasferito <> '0'");
 };
if (mostCurrent._main._preparazordini==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato = '1', Inviato = '1' WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine IN (SELECT od.Riga FROM Ordine_Det AS od WHERE od.ID_Ordine = "+BA.NumberToString(_idordine)+""+" AND od.Trasferito <> '0' )");
 }else {
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato = '1', Inviato = '1' "+"WHERE OrdineConsegna <= 0 "+"AND ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Riga_Ordine IN (SELECT od.Riga FROM Ordine_Det AS od WHERE od.ID_Ordine = "+BA.NumberToString(_idordine)+""+" "+"AND od.Trasferito <> '0' )");
 };
// the order open on screen was changed: lock it and reload the bills
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
// When the main screen shows this order with its bills panel open, the order is locked again by
// its web id and the bills are reloaded, both through delayed calls.
long _idordineorigine = BA.ObjectToLongNumber(anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"OttieniIDOrdine"));
if (_idordine==_idordineorigine) { 
if (BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"PanelContiVisible"))) { 
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordineorigine)));
long _web_idordine;
if (_cur1.getRowCount()>0) { 
_cur1.setPosition((int) (0));
_web_idordine = (long) (_cur1.GetInt("ID_Ordine_Web"));
 }else {
_web_idordine = 0L;
 };
_cur1.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"BloccaOrdine",(Object)(_web_idordine));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"RicaricaConti");
 };
 };
 };
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio,IDConto FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
long _idtavolo;
int _domicilio;
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
_idtavolo = _cur1.GetLong("ID_Tavolo");
_domicilio = _cur1.GetInt("Domicilio");
_idconto = _cur1.GetInt("IDConto");
 }else {
_idtavolo = (long) (0);
_domicilio = (int) (0);
 };
_cur1.Close();
// the order moved to another table or belongs to a bill
if ((_idtavolo_precedente!=0) && (_idtavolo_precedente!=_idtavolo) || _idconto>0) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
_tavspostatirefresh.Add((Object)(_idtavolo_precedente));
 };
// orders on temporary tables opened by the register are refreshed and removed
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' "));
if (_cur1.getRowCount()!=0) { 
final int limit1862 = (int) (_cur1.getRowCount()-1);
for (int _g = 0; _g <= limit1862; _g++) {
_cur1.setPosition(_g);
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = (int) (Double.parseDouble(_cur1.GetString("ID_Ordine")));
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 }
// Child rows are deleted before the headers, because each DELETE finds its order ids through a
// subselect on Ordine_Testa.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Det WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Personalizzazioni WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheMultiple WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Variazioni WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheLibere WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Segnaposti WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' ");
 };
_cur1.Close();
// In the sagra mode the main screen confirms the order's arrival while it is active.
if (mostCurrent._main._modsagraiol) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"ConfermaOrdineRisposta",(Object)(_idordine));};
 };
// Orders on a table join the refresh list unless a full refresh is already pending.
if (_idtavolo!=0) { 
if (_refreshall==anywheresoftware.b4a.keywords.Common.False) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_idtavolo==0) { 
// take-away (0) or delivery (1) order: reload the list being shown
if (_domicilio==0) { 
if ((mostCurrent._main._tipoordine).equals("ASPORTO")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"Carica_ListaAspDom",(Object)(0));};
 }else if(_domicilio==1) { 
if ((mostCurrent._main._tipoordine).equals("DOMICILIO")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"Carica_ListaAspDom",(Object)(1));};
 };
 };
// An order attached to a bill is added again, so it can appear in the list twice.
if (_idconto!=0 && anywheresoftware.b4a.keywords.Common.Not(_refreshall)) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
try { 
// The order is recorded with Tipo 'S' unless an earlier record already exists.
SQL.CursorWrapper _curnuovo = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ?", new String[]{_idfai}));
if (_curnuovo.getRowCount()==0) { 
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'S')",_argomenti(_idfai));
 };
_curnuovo.Close();
 } 
       catch (Exception e1896) {
			processBA.setLastException(e1896);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
 };
// The count runs for every #ORDINE# message, including acknowledged duplicates and unreadable
// ones.
if (mostCurrent._main._selforder) { 
// count the self-orders waiting for acceptance among the accepted kinds
String _qasporto = mostCurrent._main._so_accettaordasporto ? " (ID_Tavolo = 0 And Domicilio = 0 And IDConto = 0) " : "";
String _qdomicilio = mostCurrent._main._so_accettaorddomicilio ? " (ID_Tavolo = 0 And Domicilio = 1 And IDConto = 0) " : "";
String _qtavolo = mostCurrent._main._so_accettaordtavolo ? " (ID_Tavolo <> 0 And Domicilio = 0 And IDConto = 0) " : "";
// Accepting take-away and table orders but not delivery gives ' AND ( take-away OR table )'.
// Accepting only delivery gives ' AND ( delivery )'.
if ((_qasporto).equals("") == false) { 
if ((_qdomicilio).equals("") == false) { 
_qasporto = _qasporto+" OR "+_qdomicilio;};
 }else {
_qasporto = _qdomicilio;
 };
if ((_qasporto).equals("") == false) { 
if ((_qtavolo).equals("") == false) { 
_qtavolo = _qasporto+" OR "+_qtavolo;}
else {
_qtavolo = _qasporto;};
 };
// With no kind accepted, the filter is empty and every pending 'C' order is counted.
String _filtro = (_qtavolo).equals("") == false ? " AND ("+_qtavolo+")" : _qtavolo;
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Count(*) AS nOrd FROM Ordine_Testa WHERE Accettato = '2' AND Tipo_Operatore = 'C' "+_filtro));
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
// The main screen is notified of the pending count even while paused; only the cloud list rebuild
// waits for it to be active.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"aggiornaNotifOrdini",(Object)(_cur1.GetInt("nOrd")));
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"CreaListaOrdiniCloud");};
 };
_cur1.Close();
 };
 };
return "";
}

/**
 * Packs the values, in order, into an initialized List for the '?' placeholders of ExecNonQuery2.
 * The returned List can still grow, as the #STATO_DETTAGLI_ORDINE# block does when it adds the row
 * keys.
 */
private static List _argomenti(Object... _valori) {
List _lista = new List();
_lista.Initialize();
for (Object _valore : _valori) {
_lista.Add(_valore);
}
return _lista;
}

/*
 * Service that handles the SMB download, delete and listing callbacks and the
 * billing monitor tick.
 */
public static String  _sktbillmonitor_tick() throws Exception{
    // Runs when a bill exchange outlasts timeoutconti. It clears the busy flag, stops itself and
    // raises StrBill_NewData with 'KO', which the waiting bill sub reads as a failed reply.
    s_ftpauto.mostCurrent._main._sktinvioincorso = false;
    s_ftpauto._sktbillmonitor.setEnabled(false);
    Common.CallSubDelayed2(s_ftpauto.processBA, getObject(), "StrBill_NewData", "KO".getBytes("UTF8"));
    return "";
}
/**
 * The unlock socket connected or failed. The resumable sub reads _success and _idordineunlock and
 * sends the request.
 */
public static void  _sktunlockordine_connected(boolean _success) throws Exception{
    new ResumableSub_SktUnlockOrdine_Connected(null, _success).resume(s_ftpauto.processBA, null);
}
/**
 * Reports the result to _checkservice and logs it. On failure the last exception's message is
 * logged too.
 */
public static String  _smb1s_deletecompleted(String _targetdir,String _filename,boolean _success) throws Exception{
    _checkservice(_success);
    if (_success) { 
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1S Eliminato File: "+_filename);
        }
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1S Eliminazione Fallita: "+_filename);
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
        }
    };
    return "";
}
/**
 * Counts each finished download. A successful one deletes the remote copy, so the next listing
 * does not fetch it again, and both outcomes clear scaricoincorso.
 */
public static String  _smb1s_downloadcompleted(String _targetdir,String _filename,boolean _success) throws Exception{
    _checkservice(_success);
    s_ftpauto._numeroordiniservaggiornati = (int) (s_ftpauto._numeroordiniservaggiornati +1);
    if (_success) { 
        // Remove the order from the share once it has been downloaded
        s_ftpauto._smb1s.DeleteFile(s_ftpauto.processBA, _targetdir, _filename);
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"Servizio SMB1S Errore non Riuscito:"+_filename);
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
        }
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
    };
    return "";
}
/**
 * A failed listing clears the download state and, with logging on, records the configured and
 * current Wi-Fi names and the device IP. A successful one requests every listed file into TX_L.
 */
public static String  _smb1s_listcompleted(String _targetdir,boolean _success,SMB.SmbFileWrapper[] _smbfiles) throws Exception{
    _checkservice(_success);
    int i = 0;
    if (!_success) { 
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
        s_ftpauto._numeroordiniservdaaggiornare = 0;
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1 Errore Lista Ordini ");
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
            AH_CheckInternet checkInternet = new AH_CheckInternet();
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,
                    "A.P. CONFIGURATO: "+s_ftpauto.mostCurrent._main._networkssid+"; A.P. ATTUALE: "+s_ftpauto.mostCurrent._utils._returnssid(s_ftpauto.processBA)
                    +"; IP DISP: "+checkInternet.Get_IPAddress(true));
        }
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SMB1 Trovati : "+BA.NumberToString(_smbfiles.length)+" Ordini da scaricare");
        }
        if ((s_ftpauto._numeroordiniservdaaggiornare = _smbfiles.length) < 0) {
            s_ftpauto._numeroordiniservdaaggiornare = 0;
        }
        // Completions counted by _smb1s_downloadcompleted start from zero for this listing.
        s_ftpauto._numeroordiniservaggiornati = 0;
        s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
        // Request every listed order into the local TX_L folder
        int last = _smbfiles.length - 1;
        for (; i <= last; i++) {
            if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
                s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SMB1 Richiedo ordine: "+_smbfiles[i].getName());
            }
            // Downloads are started without waiting for each other, so the files land in TX_L
            // later and are imported by a later import pass.
            s_ftpauto._smb1s.DownloadFile(s_ftpauto.processBA, _targetdir, _smbfiles[i].getName(), s_ftpauto.mostCurrent._main._targetdir+"/TX_L", _smbfiles[i].getName());
        }
    };
    return "";
}
 
    /**
     * Handles the end of an SMB1S upload by the type found in the upper-cased remote name. A
     * successful upload deletes the local RX_L copy, and an order also marks its rows transferred.
     * Failures are logged with the network state. All the type tests below sit under the length-22
     * test.
     */
    public static String _smb1s_uploadcompleted(String _servername,String _remotefilename,boolean _success) throws Exception{
String[] _noservizisql = null;
String[] _servizisql = null;
String _remotefilenameupper = "";
long _ordid = 0L;
long _now = 0L;
double _nowiso = 0;
_noservizisql = new String[(int) (0)];
Arrays.fill(_noservizisql,"");
_servizisql = new String[(int) (0)];
Arrays.fill(_servizisql,"");
_numeroordiniservinviati = (int) (_numeroordiniservinviati+1);
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"NumeroOrdiniServInviati = "+BA.NumberToString(_numeroordiniservinviati));
 };
// upper-case copy for matching and logging; the local file is deleted by its original name
_remotefilenameupper = _remotefilename.toUpperCase();
if (_remotefilenameupper.length()>=22) { 
if (_remotefilenameupper.substring((int) (16),(int) (22)).toUpperCase().equals("ORDINE")) { 
// 'yyyyMMdd_HHmmss_ORDINE_00345.JSON' splits on 'ORDINE_' into a last part of '00345.JSON', then
// on '.JSON' into '00345', parsed as 345.
String[] _remotefilenamesplit = Common.Regex.Split("ORDINE_",_remotefilenameupper);
_remotefilenamesplit = Common.Regex.Split(".JSON",_remotefilenamesplit[(int) (_remotefilenamesplit.length-1)]);
_ordid = (long) (Double.parseDouble(_remotefilenamesplit[(int) (0)]));
// On success the local file is deleted, with one retry, and every row of the order is marked
// Trasferito '1'. In header-only mode the rows and multiple rows are also marked sent with the
// sentinel time.
if (_success) { 
if (Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename)) { 
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Ordine Inviato 1o "+BA.NumberToString(_ordid)+" "+_remotefilenameupper);
 };
 }else {
// second attempt when the first delete fails
if (Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename)) { 
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Ordine Inviato 2o "+BA.NumberToString(_ordid)+" "+_remotefilenameupper);
 };
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Ordine Inviato eliminazione in locale fallita "+BA.NumberToString(_ordid)+" "+_remotefilenameupper);
 };
 };
 };
String _query = "UPDATE [Ordine_Det] SET Trasferito = '1' WHERE (ID_Ordine = "+BA.NumberToString(_ordid)+")";
mostCurrent._main._ssql.ExecNonQuery(_query);
if (mostCurrent._main._importasolotestata.equals("S")) { 
_query = "UPDATE [Ordine_Det] SET Inviato = '1',Inviato_Ora = '1900-01-01T00:00:00' WHERE (ID_Ordine = "+BA.NumberToString(_ordid)+")";
mostCurrent._main._ssql.ExecNonQuery(_query);
_query = "UPDATE [Ordine_RigheMultiple] SET Inviato = '1',Inviato_Ora = '1900-01-01T00:00:00' WHERE (ID_Ordine = "+BA.NumberToString(_ordid)+")";
mostCurrent._main._ssql.ExecNonQuery(_query);
 };
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S File Inviato "+BA.NumberToString(_ordid));
 };
_now = Common.DateTime.getNow();
// timestamp as yyyyMMddHHmmss
_nowiso = Double.parseDouble(mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetYear(_now)),(int) (4),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetDayOfMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetHour(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMinute(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetSecond(_now)),(int) (2),"0"));
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore File NON Inviato "+BA.NumberToString(_ordid));
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
new AH_CheckInternet();
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"A.P. CONFIGURATO: "+mostCurrent._main._networkssid+"; A.P. ATTUALE: "+mostCurrent._utils._returnssid(processBA)+"; IP DISP: "+AH_CheckInternet.Get_IPAddress(true));
 };
 };
 }else if(_remotefilenameupper.substring((int) (16),(int) (30)).toUpperCase().equals("CONTOSCONTRINO")) { 
if (_success) { 
Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename);
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S CONTO Inviato - Elimino File  "+_remotefilenameupper);
 };
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore CONTO NON Inviato "+_remotefilenameupper);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
 };
 };
 }else if(_remotefilenameupper.substring((int) (16),(int) (20)).toUpperCase().equals("MAIL")) { 
if (_success) { 
Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename);
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Messaggio Inviato "+_remotefilenameupper);
 };
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Messaggio Inviato "+_remotefilenameupper);
 };
_now = Common.DateTime.getNow();
_nowiso = Double.parseDouble(mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetYear(_now)),(int) (4),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetDayOfMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetHour(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMinute(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetSecond(_now)),(int) (2),"0"));
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore Messaggio NON Inviato "+_remotefilenameupper);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
 };
 };
 }else {
if (_remotefilenameupper.substring((int) (0),(int) (9)).equals("RETTIFICA") || _remotefilenameupper.substring((int) (16),(int) (29)).equals("MIRIMANDIORDI")) { 
if (_success) { 
Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename);
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Rettifica Inviata "+_remotefilenameupper);
 };
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Rettifica Inviata "+_remotefilenameupper);
 };
_now = Common.DateTime.getNow();
_nowiso = Double.parseDouble(mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetYear(_now)),(int) (4),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetDayOfMonth(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetHour(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetMinute(_now)),(int) (2),"0")+mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(Common.DateTime.GetSecond(_now)),(int) (2),"0"));
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore Rettifica NON Inviata "+_remotefilenameupper);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
 };
 };
 };
 };
 };
// Customer files are checked separately from the chain above; a name of 11 or more characters
// starting with 'CLIENTE' is deleted after a successful upload.
if (_remotefilenameupper.length()>=11) { 
if (_remotefilenameupper.substring((int) (0),(int) (7)).equals("CLIENTE")) { 
if (_success) { 
Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_remotefilename);
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Cliente Qrcode Inviata "+_remotefilenameupper);
 };
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Cliente Qrcode Inviata "+_remotefilenameupper);
 };
 }else {
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore Cliente Qrcode NON Inviata "+_remotefilenameupper);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
 };
 };
 };
 };
return "";
}

/**
 * Ends the log upload started by a cash closing. On success the local FTP_LOG file for this
 * terminal is deleted; on failure the error is logged.
 */
public static String  _smb2s_uploadcompleted(String _result,String _serverpath,boolean _success) throws Exception{
String _filelog = "";
if (_success) { 
_filelog = "FTP_LOG"+BA.NumberToString(mostCurrent._main._progressivoterm)+".TXT";
Common.LogImpl("257999368",_filelog,0);
// retry the delete only if the file is still there
if (Common.File.Delete(mostCurrent._main._targetdir,_filelog)==Common.False) { 
if (Common.File.Exists(mostCurrent._main._targetdir,_filelog)) { 
Common.File.Delete(mostCurrent._main._targetdir,_filelog);};};
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB2S File Log inviato con Successo");};
if (mostCurrent._main._nomessageboxlog==Common.False) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio File Log inviato con Successo");};
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB2S Invio Log FALLITO!");};
if (mostCurrent._main._nomessageboxlog==Common.False) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB2 "+Common.LastException(processBA).getMessage());};
 };
// The flag is always reset, so only the upload that set it loses the extra log line.
mostCurrent._main._nomessageboxlog = Common.False;
return "";
}
public static void  _processaordini_serv_smb2_completed() throws Exception{
}
public static String  _skt_terminated() throws Exception{
return "";
}
/**
 * Mirrors the share's lock folder: every listed file is requested into the local Lock folder, and
 * local files not in the listing are deleted. The downloads finish later, so this pass compares
 * names only.
 */
public static String  _smbl_listcompleted(String _path,boolean _success,anywheresoftware.b4a.objects.SMB.SmbFileWrapper[] _files) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lstfilelocktmp = null;
int _j = 0;
boolean _tr = false;
if (_success) { 
_smbl.Initialize("SMBL");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"SCARICO LOCK: "+BA.NumberToString(_files.length)+" ordini bloccati");};
{
final int step5 = 1;
final int limit5 = (int) (_files.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_smbl.DownloadFile(processBA,_path,_files[_i].getName(),mostCurrent._main._targetdir+"/Lock",_files[_i].getName());
 }
};
_lstfilelocktmp = new anywheresoftware.b4a.objects.collections.List();
if (Common.File.IsDirectory(mostCurrent._main._targetdir,"Lock")==Common.False) { 
Common.LogImpl("257540627","NON RICONOSCE LA CARTELLA Lock "+mostCurrent._main._targetdir,Colors.Blue);
return "";
 };
_lstfilelocktmp = Common.File.ListFiles(mostCurrent._main._targetdir+"/Lock");
// delete the local lock files that are no longer listed on the server
{
final int step12 = 1;
final int limit12 = (int) (_lstfilelocktmp.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_tr = false;
{
final int step13 = 1;
final int limit13 = (int) (_files.length-1);
_j = (int) (0) ;
for (;_j <= limit13 ;_j = _j + step13 ) {
if ((_lstfilelocktmp.Get(_i)).equals((Object)(_files[_j].getName()))) { 
_tr = Common.True;
 };
 }
};
if (_tr==Common.False) { 
// A local lock whose name matches no remote entry belongs to an order unlocked elsewhere.
Common.File.Delete(mostCurrent._main._targetdir+"/Lock",BA.ObjectToString(_lstfilelocktmp.Get(_i)));
 };
 }
};
 };
return "";
}
/**
 * Reports the lock download result; failures are logged with the server path.
 */
public static String  _smbl_downloadcompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
_checkservice(_success);
if (_success==Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Lock non scaricato:"+_smbserverpath);};
 };
return "";
}
/**
 * After a failed lock delete, the SMBL client is reinitialized so the next call starts from a
 * fresh client.
 */
public static String  _smbl_deletecompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
_checkservice(_success);
if (_success==Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SMBL eliminazione file lock: "+_smbserverpath);};
_smbl.Initialize("SMBL");
 };
return "";
}
/**
 * A successful lock upload deletes the local copy from RX_L; files whose name does not start with
 * 'LOCK' are ignored here.
 */
public static String  _smbl_uploadcompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
if ((_smbserverpath.toUpperCase().substring((int) (0),(int) (4))).equals("LOCK")) { 
if (_success) { 
Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_smbserverpath);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Elimino Lock Inviato "+_smbserverpath.toUpperCase());};
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore Lock NON Inviato "+_smbserverpath.toUpperCase());};
 };
 };
return "";
}
/**
 * Once the engine reports ready, Italian from Italy becomes the speech language; a failed init
 * leaves the default.
 */
public static String  _speaker_ready(boolean _success) throws Exception{
if (_success) { 
_speaker.SetLanguage("it","IT");
 };
return "";
}
/**
 * Empties the seven detail tables of one local order: rows, customizations, multiple rows,
 * variations, free rows, payments and place settings. The header and Ordine_Utenti are kept, which
 * lets an import replace the details while the order id stays the same.
 */
public static String  _svuota_dettagli(int _id_ordine) throws Exception{
String _sql = "";
_sql = "DELETE FROM [Ordine_Det] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_Personalizzazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_RigheMultiple]  WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_Variazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_RigheLibere] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_Pagamenti] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
_sql = "DELETE FROM [Ordine_Segnaposti] WHERE     (ID_Ordine = "+BA.NumberToString(_id_ordine)+")";
mostCurrent._main._ssql.ExecNonQuery(_sql);
return "";
}
/**
 * The lock exchange's 6000 ms timer expired. The timer that raised the event is stopped, so it
 * fires once.
 */
public static String  _tmr_timeoutstreamlock_tick() throws Exception{
Timer _tmr = null;
_tmr = (Timer)(Common.Sender(processBA));
_tmr.setEnabled(Common.False);
// a timed-out lock stream is reported as "DROPPED"
Common.CallSubDelayed2(processBA,s_ftpauto.getObject(),"StrLockOrdine_NewData","DROPPED".getBytes("UTF8"));
return "";
}
/**
 * Writes one key into a map file and keeps the other keys. A missing file is first created empty
 * so that ReadMap succeeds. For example, key '1' of ultima_chiusura.ini holds the last closing
 * stamp.
 */
public static String  _writeini(String _key,String _value,String _dir,String _filename) throws Exception{
Map _map = new Map();
_map.Initialize();
// create an empty map file when it does not exist yet
if (Common.File.Exists(_dir,_filename)==Common.False) { 
Common.File.WriteMap(_dir,_filename,_map);
 };
Map _mapini = Common.File.ReadMap(_dir,_filename);
_mapini.Put((Object)(_key),(Object)(_value));
Common.File.WriteMap(_dir,_filename,_mapini);
return "";
}
/**
 * Does nothing and returns an empty string.
 */
public static String  _importatabbarcodemultiplicam() throws Exception{
return "";
}
public static String  _inviofilelog_completed(boolean _success) throws Exception{
return "";
}
/**
 * Empty body. The bill sub receives this event through its Wait For on 'sktbill_connected'.
 */
public static void  _sktbill_connected(boolean _successful) throws Exception{
}
/**
 * Empty body. ResumableSub_BloccaOrdine receives this event through its Wait For.
 */
public static void  _sktlockordine_connected(boolean _successful) throws Exception{
}
/**
 * Empty body. The bill sub's Wait For on 'strbill_newdata' takes the reply, including the 'KO'
 * raised by the monitor.
 */
public static String  _strbill_newdata(byte[] _buffer) throws Exception{
return "";
}
/**
 * Empty body. ResumableSub_BloccaOrdine waits on this event for the lock reply or the 'DROPPED'
 * timeout.
 */
public static void  _strlockordine_newdata(byte[] _buffer) throws Exception{
}
/**
 * Empty body. The unlock sub waits on this event for the server's reply.
 */
public static void  _strunlockordine_newdata(byte[] _buffer) throws Exception{
}
/**
 * Binding is not supported: null makes bindService fail, so the service only runs through start
 * intents.
 */
@Override
public IBinder onBind(Intent intent) {
return null;
}
/**
 * Sends one unlock request over the connected unlock socket and reads the reply. On an 'rLOCK'
 * 'OK' answer it deletes the order's marker file. The stream and socket are closed at state 42 on
 * the normal paths.
 */
public static class ResumableSub_SktUnlockOrdine_Connected extends BA.ResumableSub {
public ResumableSub_SktUnlockOrdine_Connected(s_ftpauto parent,boolean _successful) {
this.parent = parent;
this._successful = _successful;
}
s_ftpauto parent;
boolean _successful;
long _user = 0L;
String _send = "";
String _nomefilelet = "";
byte[] _buffer = null;
String _text = "";
String[] _resp = null;

/**
 * Each return hands control back to the runtime, and state tells the next resume where to
 * continue. Exceptions in states with a catchState jump there; others are rethrown.
 */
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
Common.LogImpl("259179009","",0);
break;

case 1:
this.state = 42;
// A failed connection goes straight to state 42, which closes the stream and the socket.
if (_successful && Common.IsNumber(BA.NumberToString(s_ftpauto._idordineunlock))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// A stored id of 0 ends the sub here without sending anything.
if (s_ftpauto._idordineunlock==0L) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
return;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
break;

case 12:
this.state = 15;
this.catchState = 14;
// Prefix mode adds a length header to each message, so one Write reaches the other side as one
// complete message when the server uses the same framing.
s_ftpauto._strunlockordine.InitializePrefix(s_ftpauto.processBA,s_ftpauto._sktunlockordine.getInputStream(),Common.True,s_ftpauto._sktunlockordine.getOutputStream(),"StrUnlockOrdine");
break;

// A stream setup failure is logged, and the sub ends without sending.
case 14:
this.state = 15;
this.catchState = 0;
Common.LogImpl("259179025",BA.ObjectToString(Common.LastException(s_ftpauto.processBA)),0);
return;

case 15:
this.state = 16;
this.catchState = 0;
_user = 0L;
break;

case 16:
this.state = 21;
if ((s_ftpauto.mostCurrent._main._logged_user_id).equals("")) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
_user = 0L;
break;

case 20:
this.state = 21;
_user = (long)(Double.parseDouble(s_ftpauto.mostCurrent._main._logged_user_id));
break;

case 21:
this.state = 22;
// send the unlock request and wait for the server reply
_send = "";
// Order 1234 on terminal 3 with user 7 sends '#LOCK#N#1234#3#P#7'. The user is 0 when nobody is
// logged in.
_send = "#LOCK#N#"+BA.NumberToString(s_ftpauto._idordineunlock)+"#"+BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm)+"#P#"+BA.NumberToString(_user);
_nomefilelet = "Unlock_"+BA.NumberToString(s_ftpauto._idordineunlock)+"_"+BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm)+".TXT";
s_ftpauto._strunlockordine.Write(_send.getBytes("UTF8"));
// The sub suspends until the server's reply arrives, which resumes it at state 43.
Common.WaitFor("strunlockordine_newdata", s_ftpauto.processBA, this, s_ftpauto._strunlockordine);
this.state = 43;
return;

case 22:
this.state = 41;
// A reply such as 'x#rLOCK#OK' unlocks the order: field 1 must be 'rLOCK' and field 2 'OK'. Any
// other reply leaves the marker file, so a later SKT pass sends the request again.
if (_resp.length>1) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 40;
if ((_resp[(int) (1)]).equals("rLOCK")) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 39;
if ((_resp[(int) (2)]).equals("OK")) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
Common.LogImpl("259179052","Sbloccato ordine "+BA.NumberToString(s_ftpauto._idordineunlock),0);
break;

case 31:
this.state = 38;
// The marker is deleted only after the server confirms, so _processafileslock stops resending this
// order.
if (Common.File.Exists(s_ftpauto.mostCurrent._main._targetdir+"/SKT_UNLOCK",_nomefilelet)) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
Common.File.Delete(s_ftpauto.mostCurrent._main._targetdir+"/SKT_UNLOCK",_nomefilelet);
Common.LogImpl("259179057","Eliminato file  "+_nomefilelet,0);
break;

case 34:
this.state = 37;
if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"Sbloccato file SKT_UNLOCK:"+_nomefilelet);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 42;
break;

case 42:
this.state = -1;
// Both the stream and the socket are closed at the end, and _lock_skt_sbloccaordine reconnects the
// same socket object next time.
s_ftpauto._strunlockordine.Close();
s_ftpauto._sktunlockordine.Close();
break;

case 43:
this.state = 22;
// The reply bytes are decoded as UTF-8 and split on '#' for the checks at states 22 to 28.
_buffer = (byte[]) result[0];
_text = "";
_text = Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_resp = new String[(int) (0)];
Arrays.fill(_resp,"");
_resp = Regex.Split("#",_text);
break;

default:
break;
            }
        }
    } 
       catch (Exception e) {
			// With no catch state active, the exception leaves the sub; otherwise the sub resumes
			// at the catch state with the exception recorded.
			if (catchState == 0) throw e;
			this.state = catchState;
			s_ftpauto.processBA.setLastException(e);}
    }
}
}
	
/**
 * One polling pass: an optional subnet check in SMB mode, a resend of orders stuck in the sent
 * state, then sending, fetching and importing files, and finally the lock refresh for the active
 * transport. The loop counters live in fields because the state machine leaves resume between
 * steps.
 */
public static class ResumableSub_ServiceTimer_Tick extends BA.ResumableSub {
public ResumableSub_ServiceTimer_Tick(s_ftpauto parent) {
this.parent = parent;
}
s_ftpauto parent;
boolean _bloccaservizio = false;
AH_CheckInternet _ipwifi = null;
String _phoneipclass = "";
String _serveripclass = "";
String _phoneip = "";
long _now = 0L;
long _oracheck = 0L;
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _kcursor = null;
int _k = 0;
int step38;
int limit38;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ncursor = null;
long _orainvio = 0L;
anywheresoftware.b4a.objects.collections.List _olist = null;
boolean _trovato = false;
int _z = 0;
int step54;
int limit54;
String _mystr = "";
long _oraagg = 0L;

/**
 * The pass ends at state 83, which turns the timer back on; the early exits at states 21 and 41
 * turn it on themselves.
 */
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer stays off while the tick runs so ticks cannot overlap. It is switched back on at case
// 21, case 41 or case 83.
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bloccaservizio = false;
_ipwifi = new AH_CheckInternet();
_phoneipclass = "";
_serveripclass = "";
if (true) break;

case 1:
this.state = 23;
// The subnet check runs only in SMB mode; socket modes go straight to the main work.
if ((parent.mostCurrent._main._ftp_or_smb).equals("SMB")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_phoneip = _ipwifi.Get_IPAddress(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 4:
this.state = 7;
if (_phoneip.contains(".")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The subnet is everything before the last dot: 'a.b.c.d' gives 'a.b.c'. Addresses without a dot
// leave an empty string.
_phoneipclass = _phoneip.substring((int) (0),_phoneip.lastIndexOf("."));
if (true) break;

case 7:
this.state = 10;
if (parent.mostCurrent._main._percorsoftp.contains(".")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_serveripclass = parent.mostCurrent._main._percorsoftp.substring((int) (0),parent.mostCurrent._main._percorsoftp.lastIndexOf("."));
if (true) break;

case 10:
// the service runs only when the phone is on the same subnet as the server
this.state = 15;
// The pass runs when a network connection exists and both prefixes match. Two empty prefixes also
// count as a match.
if (_ipwifi.Check_NetworkConnection() && (_phoneipclass).equals(_serveripclass)) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_bloccaservizio = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 14:
this.state = 15;
_bloccaservizio = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 15:
this.state = 22;
// A blocked pass logs, turns the timer back on and returns, skipping all other work for this tick.
if (_bloccaservizio == anywheresoftware.b4a.keywords.Common.True) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._dbutils._scrivilog(processBA,parent.mostCurrent._main._targetdir,"SMB Servizio bloccato ");
if (true) break;

case 21:
this.state = 22;
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 83;
// When the app has been marked closed, the pass exits the application instead of working.
if (parent.mostCurrent._main._programmachiuso==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}else {
this.state = 82;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 29;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._dbutils._scrivilog(processBA,parent.mostCurrent._main._targetdir,"Servizio Partenza ProcessaOrdini_Serv");
if (true) break;

case 29:
this.state = 30;
_now = anywheresoftware.b4a.keywords.DateTime.getNow();
_oracheck = (long) (0);
// current time as HHmmss
_oracheck = (long)(Double.parseDouble(parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetSecond(_now)),(int) (2),"0")));
_qry = "";
_kcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The CASE yields 0, which selects the order, when the grouped subquery finds rows other than row
// 0 with Inviato '2'. Orders paid with 'S' or 'D' are excluded.
_qry = "SELECT ID_Ordine FROM Ordine_Testa WHERE Pagato NOT IN ('S', 'D') AND (CASE WHEN (SELECT Inviato FROM Ordine_Det WHERE Ordine_det.ID_Ordine = Ordine_Testa.ID_Ordine AND Riga <> 0 AND Inviato = '2' GROUP BY Inviato) = 2 THEN 0 ELSE 1 END) = 0 ";
_kcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery(_qry));
if (true) break;

case 30:
this.state = 66;
step38 = 1;
limit38 = (int) (_kcursor.getRowCount()-1);
_k = (int) (0) ;
this.state = 84;
if (true) break;

case 32:
this.state = 33;
_kcursor.setPosition(_k);
_ncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// SQL positions start at 1, so SUBSTR from 24 skips the 23-character prefix, and the length minus
// 28 also drops '.JSON'. For 'yyyyMMdd_HHmmss_Ordine_00345.JSON', a 33-character name, this gives
// '00345'.
_qry = "SELECT Descrizione, Ora FROM Archivio_FileGenerati WHERE SUBSTR(Descrizione,24,length(Descrizione)-28) = '"+_kcursor.GetString("ID_Ordine")+"' AND Ora <> 0 ORDER BY Ora DESC ";
_ncursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery(_qry));
if (true) break;

case 33:
this.state = 65;
if (_ncursor.getRowCount()!=0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_ncursor.setPosition((int) (0));
// Ora is stored as yyyyMMddHHmmss, so characters 8 to 13 are the HHmmss of the last send.
_orainvio = (long)(Double.parseDouble(_ncursor.GetString("Ora").substring((int) (8),(int) (14))));
if (true) break;

case 36:
// resend the order when the last send is more than a minute old
this.state = 64;
// The two times go through _ottienisecondidaorario. A negative difference leads to state 63, which
// does nothing for this order.
if (parent.mostCurrent._utils._ottienisecondidaorario(processBA,BA.NumberToString(_oracheck))-parent.mostCurrent._utils._ottienisecondidaorario(processBA,BA.NumberToString(_orainvio))>60) { 
this.state = 38;
}else if(parent.mostCurrent._utils._ottienisecondidaorario(processBA,BA.NumberToString(_oracheck))-parent.mostCurrent._utils._ottienisecondidaorario(processBA,BA.NumberToString(_orainvio))<0) { 
this.state = 63;
}if (true) break;

case 38:
this.state = 39;
_olist = new anywheresoftware.b4a.objects.collections.List();
_trovato = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 39:
this.state = 42;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(parent.mostCurrent._main._targetdir,"RX_L")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("257016412","NON RICONOSCE LA CARTELLA RX_L "+parent.mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
_ncursor.Close();
_kcursor.Close();
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return;

case 42:
this.state = 43;
_olist = anywheresoftware.b4a.keywords.Common.File.ListFiles(parent.mostCurrent._main._targetdir+"/RX_L");
if (true) break;

case 43:
this.state = 54;
step54 = 1;
limit54 = (int) (_olist.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 45:
this.state = 46;
_mystr = BA.ObjectToString(_olist.Get(_z));
if (true) break;

case 46:
this.state = 53;
// An order whose file is already waiting in RX_L is not regenerated; the pass stops scanning files
// at the first match.
if (_mystr.contains("_Ordine_"+_kcursor.GetString("ID_Ordine"))) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_trovato = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 49:
this.state = 52;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
parent.mostCurrent._dbutils._scrivilog(processBA,parent.mostCurrent._main._targetdir,"Non eseguito reinvio forzato ordine, file già presente per l'invio ordine "+_kcursor.GetString("ID_Ordine"));
if (true) break;

case 52:
this.state = 53;
// leave the file loop
this.state = 54;
if (true) break;

case 53:
this.state = 87;
if (true) break;

case 54:
this.state = 61;
if (_trovato==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
// The order JSON is built again with the previous file name passed along. The new Ora below
// restarts the one-minute wait.
parent.mostCurrent._utils._preparajson(processBA,(long)(Double.parseDouble(_kcursor.GetString("ID_Ordine"))),_ncursor.GetString("Descrizione"));
_oraagg = (long) (0);
// current date and time as yyyyMMddHHmmss
_oraagg = (long)(Double.parseDouble(parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(_now)),(int) (4),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetSecond(_now)),(int) (2),"0")));
// Ora is written as yyyyMMddHHmmss from the time the pass started, with every part padded: month 5
// becomes '05'.
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE Archivio_FileGenerati SET Ora = "+BA.NumberToString(_oraagg)+" WHERE Descrizione = '"+_ncursor.GetString("Descrizione")+"'");
if (true) break;

case 57:
this.state = 60;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
parent.mostCurrent._dbutils._scrivilog(processBA,parent.mostCurrent._main._targetdir,"Reinvio forzato ordine "+_kcursor.GetString("ID_Ordine"));
if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 64;
if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 65;
if (true) break;

case 65:
this.state = 85;
_ncursor.Close();
if (true) break;

case 66:
this.state = 67;
_kcursor.Close();
if (true) break;

case 67:
this.state = 72;
// SMB mode runs the resumable variant and waits for its completion event. The other modes run the
// synchronous ProcessaOrdini_Serv.
if ((parent.mostCurrent._main._ftp_or_smb).equals("SMB")) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

case 69:
this.state = 72;
_processaordini_serv_smb2();
anywheresoftware.b4a.keywords.Common.WaitFor("processaordini_serv_smb2_completed", processBA, this, null);
this.state = 88;
return;
case 88:
this.state = 72;
if (true) break;

case 71:
this.state = 72;
_processaordini_serv();
if (true) break;

case 72:
this.state = 77;
// SMB and SKW rebuild the Locked flags from the Lock folder, while SKT only resends pending unlock
// requests.
if ((parent.mostCurrent._main._ftp_or_smb).equals("SMB") || (parent.mostCurrent._main._ftp_or_smb).equals("SKW")) { 
this.state = 74;
}else if ((parent.mostCurrent._main._ftp_or_smb).equals("SKT")) { 
this.state = 76;
}if (true) break;

case 74:
this.state = 77;
_elabora_lock();
if (true) break;

case 76:
this.state = 77;
_processafileslock();
if (true) break;

case 77:
this.state = 80;
// In socket modes the socket manager's connected flag counts as this pass's success or failure.
if ((parent.mostCurrent._main._ftp_or_smb).equals("SKT") || (parent.mostCurrent._main._ftp_or_smb).equals("SKW")) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_checkservice(_skt._connected);
if (true) break;

case 80:
this.state = 83;
if (true) break;

case 82:
this.state = 83;
// The timer is still turned back on at state 83 after ExitApplication is called.
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 83:
this.state = -1;
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 84:
this.state = 66;
// These two states drive the loop over pending orders: the test here and the increment at state
// 85.
if ((step38 > 0 && _k <= limit38) || (step38 < 0 && _k >= limit38)) this.state = 32;
if (true) break;

case 85:
this.state = 84;
_k = ((int)(0 + _k + step38)) ;
if (true) break;

case 86:
this.state = 54;
if ((step54 > 0 && _z <= limit54) || (step54 < 0 && _z >= limit54)) this.state = 45;
if (true) break;

case 87:
this.state = 86;
_z = ((int)(0 + _z + step54)) ;
if (true) break;
}
}
}
}

/**
 * Holds the locals of the SMB2 order processing sub. Each stepNN/limitNN pair keeps the bounds of
 * one loop across suspensions.
 */
// Uploads the local files in RX_L, downloads the pending orders and the table locks
// from the SMB share, then imports the orders locally.
public static class ResumableSub_ProcessaOrdini_Serv_SMB2 extends BA.ResumableSub {
/**
 * parent is passed as null by _processaordini_serv_smb2; the body reaches everything through
 * static s_ftpauto members and does not use it.
 */
public ResumableSub_ProcessaOrdini_Serv_SMB2(s_ftpauto parent) {
this.parent = parent;
}
s_ftpauto parent;
int limit12;
int limit137;
int limit139;
int limit148;
int limit96;
int step12;
int step137;
int step139;
int step148;
int step96;
String _nomefilej = "";
List _listfilej = null;
int _i = 0;
boolean _ok = false;
String _url = "";
boolean _success = false;
SMB.SmbFileWrapper[] _entries = null;
AH_CheckInternet _ipwifi = null;
String _remotefile = "";
List _localfiles = null;
boolean _filetrovato = false;
int _j = 0;

/**
 * Each WaitFor state stores its event results in fields at states 184 and 187 to 196 before the
 * flow continues. Exceptions inside a try region jump to its catchState, and others are rethrown.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Marks the service as running for the other modules; this sub does not reset the flag.
s_ftpauto.mostCurrent._main._servizioinesecuzione = true;
_nomefilej = "";
_listfilej = new List();
_i = 0;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Listing RX_L is the only step inside this try region; its catch at state 5 ends the sub early.
_listfilej = File.ListFiles(s_ftpauto.mostCurrent._main._targetdir + "/RX_L");
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("258130444", Common.LastException(s_ftpauto.processBA).getMessage(), Colors.Yellow);
// This path returns before the final state, so it raises ProcessaOrdini_Serv_SMB2_completed itself
// when RX_L cannot be listed.
Common.CallSubDelayed(s_ftpauto.processBA, s_ftpauto.getObject(), "ProcessaOrdini_Serv_SMB2_completed");
if (true) return;

case 6:
this.state = 7;
this.catchState = 0;
// The SMB client is reinitialized with the timeout properties before the uploads start.
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 7:
// upload loop over the local files
this.state = 82;
this.step12 = 1;
limit12 = _listfilej.getSize() - 1;
_i = 0;
this.state = 182;
if (true) break;

case 9:
this.state = 10;
_ok = false;
_nomefilej = BA.ObjectToString(_listfilej.Get(_i));
if (true) break;

case 10:
this.state = 21;
// Uploads start without waiting for each other. Their results arrive in _smb1s_uploadcompleted and
// _smbl_uploadcompleted, which delete the local files.
if (_nomefilej.length() >= 22) {
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 20;
// Orders count toward the orders to send and always go to the share's FTP/RX folder here, whatever
// transport is set.
if (_nomefilej.substring(16, 22).equals("Ordine")) {
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 16:
this.state = 19;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Ord: " + _nomefilej);
if (true) break;

case 19:
this.state = 20;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 32;
if (_nomefilej.length() >= 20) {
this.state = 23;
}
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 31;
if (_nomefilej.substring(16, 20).equals("Mail")) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 27;
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 27:
this.state = 30;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 29;
}
if (true) break;

case 29:
this.state = 30;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Messaggio: " + _nomefilej);
if (true) break;

case 30:
this.state = 31;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 48;
if (_nomefilej.length() >= 30) {
this.state = 34;
}
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 47;
if (_nomefilej.substring(16, 30).equals("ContoScontrino")) {
this.state = 37;
}
if (true) break;

case 37:
this.state = 38;
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 38:
this.state = 41;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 40;
}
if (true) break;

case 40:
this.state = 41;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Scontrino: " + _nomefilej);
if (true) break;

case 41:
this.state = 46;
if (s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SMB")) {
this.state = 43;
} else if (s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SKT") || s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SKW")) {
this.state = 45;
}
if (true) break;

case 43:
this.state = 46;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Scontrini/", _nomefilej);
if (true) break;

case 45:
this.state = 46;
// socket mode: the receipt content is sent inline
_ok = s_ftpauto._skt._sendstring("#CONTO#" + _nomefilej + "#" + utils._contenuto_file(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej));
if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 59;
if (_nomefilej.length() >= 33) {
this.state = 50;
}
if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
this.state = 58;
// Resend requests are uploaded like orders so the share can send the files again.
if (_nomefilej.substring(16, 29).equals("MiRimandiOrdi")) {
this.state = 53;
}
if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 57;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 56;
}
if (true) break;

case 56:
this.state = 57;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Inizio Ritrasmissione: " + _nomefilej);
if (true) break;

case 57:
this.state = 58;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 70;
if (_nomefilej.length() >= 9) {
this.state = 61;
}
if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 69;
if (_nomefilej.substring(0, 9).equals("RETTIFICA")) {
this.state = 64;
}
if (true) break;

case 64:
this.state = 65;
if (true) break;

case 65:
this.state = 68;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 67;
}
if (true) break;

case 67:
this.state = 68;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Invio rettifica: " + _nomefilej);
if (true) break;

case 68:
this.state = 69;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 81;
if (_nomefilej.length() >= 5) {
this.state = 72;
}
if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 80;
// Lock files go to FTP/Lock through the SMBL client, which is reinitialized for each file.
if (_nomefilej.substring(0, 4).equals("Lock")) {
this.state = 75;
}
if (true) break;

case 75:
this.state = 76;
if (true) break;

case 76:
this.state = 79;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 78;
}
if (true) break;

case 78:
this.state = 79;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 blocco tavolo: " + _nomefilej);
if (true) break;

case 79:
this.state = 80;
s_ftpauto._smbl.Initialize("SMBL");
s_ftpauto._smbl.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Lock/", _nomefilej);
if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 183;
if (true) break;

case 82:
this.state = 85;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 84;
}
if (true) break;

case 84:
this.state = 85;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Cerco Ordini di ritorno");
if (true) break;

case 85:
this.state = 86;
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 86:
this.state = 91;
if (!s_ftpauto.mostCurrent._main._gestionepiudispositivi) {
this.state = 88;
} else {
this.state = 90;
}
if (true) break;

case 88:
this.state = 91;
s_ftpauto._smb1s.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/TX/", "*.*");
if (true) break;

case 90:
this.state = 91;
// with several devices each terminal has its own subfolder
s_ftpauto._smb1s.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/TX/" + BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm) + "/", "*.*");
if (true) break;

case 91:
this.state = 92;
// The sub suspends until the listing arrives. State 184 stores the folder, the success flag and
// the entries, and reports the result to _checkservice.
Common.WaitFor("smb1s_listcompleted", s_ftpauto.processBA, this, null);
this.state = 184;
return;

case 92:
this.state = 137;
// A failed listing skips the downloads, logs the network state and goes on to the lock listing.
if (!_success) {
this.state = 94;
} else {
this.state = 100;
}
if (true) break;

case 94:
this.state = 95;
s_ftpauto.mostCurrent._main._scaricoincorso = false;
if (true) break;

case 95:
this.state = 98;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 97;
}
if (true) break;

case 97:
this.state = 98;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1 Errore Lista Ordini ");
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
_ipwifi = new AH_CheckInternet();
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "A.P. CONFIGURATO: " + s_ftpauto.mostCurrent._main._networkssid + "; A.P. ATTUALE: " + utils._returnssid(s_ftpauto.processBA) + "; IP DISP: " + AH_CheckInternet.Get_IPAddress(true));
if (true) break;

case 98:
this.state = 137;
if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 104;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 103;
}
if (true) break;

case 103:
this.state = 104;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Trovati : " + BA.NumberToString(_entries.length) + " Ordini da scaricare");
if (true) break;

case 104:
this.state = 105;
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 105:
// download loop over the remote orders
this.state = 136;
this.step96 = 1;
limit96 = _entries.length - 1;
_i = 0;
this.state = 185;
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 111;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 110;
}
if (true) break;

case 110:
this.state = 111;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Richiedo ordine: " + _entries[_i].getName());
if (true) break;

case 111:
this.state = 112;
// Each download is awaited before the next starts, so orders arrive in TX_L one at a time and in
// listing order.
s_ftpauto._smb1s.DownloadFile(s_ftpauto.processBA, _url, _entries[_i].getName(), s_ftpauto.mostCurrent._main._targetdir + "/TX_L", _entries[_i].getName());
Common.WaitFor("smb1s_downloadcompleted", s_ftpauto.processBA, this, null);
this.state = 187;
return;

case 112:
this.state = 135;
if (_success) {
this.state = 114;
} else {
this.state = 130;
}
if (true) break;

case 114:
this.state = 115;
s_ftpauto.mostCurrent._main._scaricoincorso = false;
// After a successful download the remote copy is deleted, and the sub waits for that too.
// _remotefile comes from the download's result.
s_ftpauto._smb1s.DeleteFile(s_ftpauto.processBA, _url, _remotefile);
Common.WaitFor("smb1s_deletecompleted", s_ftpauto.processBA, this, null);
this.state = 188;
return;

case 115:
this.state = 128;
if (_success) {
this.state = 117;
} else {
this.state = 123;
}
if (true) break;

case 117:
this.state = 118;
if (true) break;

case 118:
this.state = 121;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 120;
}
if (true) break;

case 120:
this.state = 121;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1S Eliminato File: " + _remotefile);
if (true) break;

case 121:
this.state = 128;
if (true) break;

case 123:
this.state = 124;
if (true) break;

case 124:
this.state = 127;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 126;
}
if (true) break;

case 126:
this.state = 127;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1S Eliminazione Fallita: " + _remotefile);
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
if (true) break;

case 127:
this.state = 128;
if (true) break;

case 128:
this.state = 135;
if (true) break;

case 130:
this.state = 131;
if (true) break;

case 131:
this.state = 134;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 133;
}
if (true) break;

case 133:
this.state = 134;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Errore non Riuscito:" + _remotefile);
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
if (true) break;

case 134:
this.state = 135;
s_ftpauto.mostCurrent._main._scaricoincorso = false;
if (true) break;

case 135:
this.state = 186;
if (true) break;

case 136:
this.state = 137;
if (true) break;

case 137:
this.state = 138;
s_ftpauto._smbl.Initialize("SMBL");
// The lock folder is listed whether or not the order listing worked.
s_ftpauto._smbl.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Lock/", "*.*");
Common.WaitFor("smbl_listcompleted", s_ftpauto.processBA, this, null);
this.state = 189;
return;

case 138:
this.state = 173;
if (_success) {
this.state = 140;
}
if (true) break;

case 140:
this.state = 141;
s_ftpauto._smbl.Initialize("SMBL");
if (true) break;

case 141:
this.state = 144;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 143;
}
if (true) break;

case 143:
this.state = 144;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SCARICO LOCK: " + BA.NumberToString(_entries.length) + " ordini bloccati");
if (true) break;

case 144:
this.state = 145;
_localfiles = new List();
// The Lock folder is listed before the loop deletes any files, so local locks missing from the
// share are removed first and the current ones are downloaded afterwards.
_localfiles = File.ListFiles(s_ftpauto.mostCurrent._main._targetdir + "/Lock");
if (true) break;

case 145:
// local locks no longer present on the share are deleted
this.state = 159;
this.step137 = 1;
limit137 = _localfiles.getSize() - 1;
_i = 0;
this.state = 190;
if (true) break;

case 147:
this.state = 148;
_filetrovato = false;
if (true) break;

case 148:
this.state = 155;
this.step139 = 1;
limit139 = _entries.length - 1;
_j = 0;
this.state = 192;
if (true) break;

case 150:
this.state = 151;
if (true) break;

case 151:
this.state = 154;
// Local names are compared with each remote entry; one match is enough to keep the file.
if (_localfiles.Get(_i).equals(_entries[_j].getName())) {
this.state = 153;
}
if (true) break;

case 153:
this.state = 154;
_filetrovato = true;
if (true) break;

case 154:
this.state = 193;
if (true) break;

case 155:
this.state = 158;
if (!_filetrovato) {
this.state = 157;
}
if (true) break;

case 157:
this.state = 158;
File.Delete(s_ftpauto.mostCurrent._main._targetdir + "/Lock", BA.ObjectToString(_localfiles.Get(_i)));
if (true) break;

case 158:
this.state = 191;
if (true) break;

case 159:
// download loop over the remote locks
this.state = 172;
this.step148 = 1;
limit148 = _entries.length - 1;
_i = 0;
this.state = 194;
if (true) break;

case 161:
this.state = 162;
// Lock downloads are awaited one at a time; a failure is only logged.
s_ftpauto._smbl.DownloadFile(s_ftpauto.processBA, _url, _entries[_i].getName(), s_ftpauto.mostCurrent._main._targetdir + "/Lock", _entries[_i].getName());
Common.WaitFor("smbl_downloadcompleted", s_ftpauto.processBA, this, null);
this.state = 196;
return;

case 162:
this.state = 171;
if (_success) {
this.state = 164;
} else {
this.state = 166;
}
if (true) break;

case 164:
this.state = 171;
if (true) break;

case 166:
this.state = 167;
if (true) break;

case 167:
this.state = 170;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 169;
}
if (true) break;

case 169:
this.state = 170;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Lock non scaricato:" + _remotefile);
if (true) break;

case 170:
this.state = 171;
if (true) break;

case 171:
this.state = 195;
if (true) break;

case 172:
this.state = 173;
if (true) break;

case 173:
this.state = 178;
this.catchState = 177;
this.state = 175;
if (true) break;

case 175:
this.state = 178;
this.catchState = 177;
// TX_L is imported after all downloads have finished, so this pass already includes the orders it
// fetched; import errors are logged in yellow.
s_ftpauto._importa_ordine_serv("");
if (true) break;

case 177:
this.state = 178;
this.catchState = 0;
Common.LogImpl("258130718", Common.LastException(s_ftpauto.processBA).getMessage(), Colors.Yellow);
if (true) break;

case 178:
this.state = 181;
this.catchState = 0;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 180;
}
if (true) break;

case 180:
this.state = 181;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "PROCESSO GLI ORDINI IN LOCALE");
if (true) break;

case 181:
this.state = -1;
// Raising the completion event resumes the timer pass that waits for it at state 88.
Common.CallSubDelayed(s_ftpauto.processBA, s_ftpauto.getObject(), "ProcessaOrdini_Serv_SMB2_completed");
if (true) break;

case 182:
this.state = 82;
if (this.step12 > 0 && _i <= limit12 || this.step12 < 0 && _i >= limit12) {
this.state = 9;
}
if (true) break;

case 183:
this.state = 182;
_i = _i + 0 + this.step12;
if (true) break;

case 184:
this.state = 92;
// The listing event carries the folder URL, the success flag and the entries, in that order.
_url = (String) result[0];
_success = (Boolean) result[1];
_entries = (SMB.SmbFileWrapper[]) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 185:
this.state = 136;
if (this.step96 > 0 && _i <= limit96 || this.step96 < 0 && _i >= limit96) {
this.state = 107;
}
if (true) break;

case 186:
this.state = 185;
_i = _i + 0 + this.step96;
if (true) break;

// The download event carries the folder URL, the file name and the success flag.
case 187:
this.state = 112;
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 188:
this.state = 115;
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 189:
this.state = 138;
_url = (String) result[0];
_success = (Boolean) result[1];
_entries = (SMB.SmbFileWrapper[]) result[2];
if (true) break;

case 190:
this.state = 159;
if (this.step137 > 0 && _i <= limit137 || this.step137 < 0 && _i >= limit137) {
this.state = 147;
}
if (true) break;

case 191:
this.state = 190;
_i = _i + 0 + this.step137;
if (true) break;

case 192:
this.state = 155;
if (this.step139 > 0 && _j <= limit139 || this.step139 < 0 && _j >= limit139) {
this.state = 150;
}
if (true) break;

case 193:
this.state = 192;
_j = _j + 0 + this.step139;
if (true) break;

case 194:
this.state = 172;
if (this.step148 > 0 && _i <= limit148 || this.step148 < 0 && _i >= limit148) {
this.state = 161;
}
if (true) break;

case 195:
this.state = 194;
_i = _i + 0 + this.step148;
if (true) break;

case 196:
this.state = 162;
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

default:
if (true) break;
        }
    } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        s_ftpauto.processBA.setLastException(e);
    }
    }
}
}

// Service that sends bills to the cash server and locks orders over sockets.
public static class ResumableSub_InviaContoServer extends BA.ResumableSub {
/**
 * parent is passed as null; the body reaches only static members through it. _params is unpacked
 * at state 0.
 */
public ResumableSub_InviaContoServer(com.ZenvoNor.CameriereV4.s_ftpauto parent,Object[] _params) {
this.parent = parent;
this._params = _params;
}
com.ZenvoNor.CameriereV4.s_ftpauto parent;
Object[] _params;
Object _callback = null;
String _strconto = "";
boolean _impostapagato = false;
long _id_ord = 0L;
boolean _reqsucc = false;
boolean _successful = false;
byte[] _buffer = null;
String _text = "";

// State machine resumed after each Wait For: sends the bill and waits for the server's reply.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Sends one bill over a fresh connection to the server and waits for the reply. A connection
    // failure or a 'KO' from the monitor ends at state 34, which closes the socket, clears the
    // busy flag and notifies the caller with false.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// parameters: callback, bill text, set-as-paid flag, order id
_callback = _params[0];
_strconto = BA.ObjectToString(_params[1]);
_impostapagato = BA.ObjectToBoolean(_params[2]);
_id_ord = BA.ObjectToLongNumber(_params[3]);
_reqsucc = anywheresoftware.b4a.keywords.Common.False;
// The busy flag stays set until state 34 or the monitor tick clears it.
parent.mostCurrent._main._sktinvioincorso = anywheresoftware.b4a.keywords.Common.True;
parent._strbillcallback = _callback;
if (true) break;

case 1:
//if
this.state = 4;
// The monitor timer is created once with timeoutconti as its interval and kept disabled until a
// bill is being sent.
if (anywheresoftware.b4a.keywords.Common.Not(parent._sktbillmonitor.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._sktbillmonitor.Initialize(parent.processBA,"SktBillMonitor",parent.mostCurrent._main._timeoutconti);
parent._sktbillmonitor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = 5;
// The monitor starts before the connect, so the timeout covers both connecting and waiting for the
// reply. The server is reached on port 28100 with timeoutconti as the connect timeout.
parent._sktbillmonitor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._sktbill.Initialize("SktBill");
parent._sktbill.Connect(parent.processBA,parent.mostCurrent._main._percorsoftp,(int) (28100),parent.mostCurrent._main._timeoutconti);
anywheresoftware.b4a.keywords.Common.WaitFor("sktbill_connected", parent.processBA, this, parent._sktbill);
this.state = 35;
return;
case 35:
this.state = 5;
_successful = (Boolean) result[0];
if (true) break;

case 5:
//if
this.state = 34;
if (_successful) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
//do while
this.state = 33;
// This while works as an if: it breaks at once. A connected socket runs state 10 once, and no path
// leads back to state 8.
while (parent._sktbill.getConnected()) {
this.state = 10;
if (true) break;
}
if (true) break;

case 10:
this.state = 11;
// The bill text is written as UTF-8 over a prefix-mode stream, and the sub waits for the reply on
// 'strbill_newdata'.
parent._strbill.InitializePrefix(parent.processBA,(java.io.InputStream)(parent._sktbill.getInputStream()),anywheresoftware.b4a.keywords.Common.True,(java.io.OutputStream)(parent._sktbill.getOutputStream()),"StrBill");
parent._strbill.Write(_strconto.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.WaitFor("strbill_newdata", parent.processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 11;
_buffer = (byte[]) result[0];
_text = "";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("259310114","RISPOSTA StrBill_NewData: "+_text,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (true) break;

case 11:
//if
this.state = 32;
// Only the exact reply 'OK' counts as success; 'KO' from the monitor or any other text fails.
if ((_text).equals("OK")) { 
this.state = 13;
}else {
this.state = 25;
}if (true) break;

case 13:
this.state = 14;
_reqsucc = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 14:
//if
this.state = 19;
if (parent.mostCurrent._main._abilitalogftp.equals("S")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
parent.mostCurrent._dbutils._scrivilog(parent.processBA,parent.mostCurrent._main._targetdir,"Invio scontrino alla cassa ordine n. "+BA.NumberToString(_id_ord));
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//if
this.state = 23;
if (_impostapagato==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// With the paid flag set, the header and every row are marked paid with QtaPagate equal to Qta,
// and the order JSON is generated again to carry the new state.
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Pagato = 'S' WHERE ID_Ordine = "+BA.NumberToString(_id_ord));
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Pagato = 'S', QtaPagate = Qta WHERE ID_Ordine = "+BA.NumberToString(_id_ord));
parent.mostCurrent._utils._preparajson(parent.processBA,_id_ord,"");
 if (true) break;

case 23:
this.state = 32;
 if (true) break;

case 25:
this.state = 26;
_reqsucc = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 26:
//if
this.state = 31;
if (parent.mostCurrent._main._abilitalogftp.equals("S")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent.mostCurrent._dbutils._scrivilog(parent.processBA,parent.mostCurrent._main._targetdir,"Invio scontrino IN ERRORE ordine n. "+BA.NumberToString(_id_ord));
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
// Only the stream is closed here; the socket is closed at state 34, which every path reaches.
parent._strbill.Close();
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = -1;
parent._sktbill.Close();
parent.mostCurrent._main._sktinvioincorso = anywheresoftware.b4a.keywords.Common.False;
parent._sktbillmonitor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The callback receives the result through a delayed call, so it runs after this sub has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,parent._strbillcallback,"InviaContoServer_completed",(Object)(_reqsucc));
 if (true) break;
            }
        }
    }
}
/**
 * Asks the server to lock an order for this terminal and reads the reply. It uses its own socket
 * and stream for each call, and a 6000 ms timer turns a missing reply into 'DROPPED'.
 */
public static class ResumableSub_BloccaOrdine extends BA.ResumableSub {
public ResumableSub_BloccaOrdine(com.ZenvoNor.CameriereV4.s_ftpauto parent,long _idord) {
this.parent = parent;
this._idord = _idord;
}
com.ZenvoNor.CameriereV4.s_ftpauto parent;
long _idord;
boolean _bloccato = false;
anywheresoftware.b4a.objects.SocketWrapper _sktlockordine = null;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _strlockordine = null;
boolean _successful = false;
String _send = "";
anywheresoftware.b4a.objects.Timer _tmr_timeoutstreamlock = null;
byte[] _buffer = null;
String _text = "";
String[] _resp = null;

// State machine resumed after each Wait For: sends a lock request for the order and reads the reply.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each suspension returns to the runtime, and state picks up where the sub left off; this
    // class defines no catch states.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bloccato = anywheresoftware.b4a.keywords.Common.False;
_sktlockordine = new anywheresoftware.b4a.objects.SocketWrapper();
_strlockordine = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_sktlockordine.Initialize("SktLockOrdine");
// The server is reached on port 65499 with a 5000 ms timeout, and the result resumes the sub at
// state 33.
_sktlockordine.Connect(parent.processBA,parent.mostCurrent._main._percorsoftp,(int) (65499),(int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("sktlockordine_connected", parent.processBA, this, _sktlockordine);
this.state = 33;
return;
case 33:
this.state = 1;
_successful = (Boolean) result[0];
if (true) break;

case 1:
//if
this.state = 32;
if (_successful) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//do while
this.state = 31;
// This while also works as an if: a connected socket runs state 6 once.
while (_sktlockordine.IsInitialized() && _sktlockordine.getConnected()) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 7;
_strlockordine.InitializePrefix(parent.processBA,(java.io.InputStream)(_sktlockordine.getInputStream()),anywheresoftware.b4a.keywords.Common.True,(java.io.OutputStream)(_sktlockordine.getOutputStream()),"StrLockOrdine");
_send = "";
// Web order 501 on terminal 3 with user 7 sends '#LOCK#S#501#3#P#7'; the user id goes in as the
// raw logged text.
_send = "#LOCK#S"+"#"+BA.NumberToString(_idord)+"#"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"#P"+"#"+parent.mostCurrent._main._logged_user_id;
_tmr_timeoutstreamlock = new anywheresoftware.b4a.objects.Timer();
// The timer's tick raises StrLockOrdine_NewData with 'DROPPED', which resumes this Wait For when
// the server stays silent.
_tmr_timeoutstreamlock.Initialize(parent.processBA,"Tmr_TimeoutStreamLock",(long) (6000));
_tmr_timeoutstreamlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_strlockordine.Write(_send.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.WaitFor("strlockordine_newdata", parent.processBA, this, null);
this.state = 34;
return;
case 34:
this.state = 7;
_buffer = (byte[]) result[0];
// The reply arrived, so the timeout timer is stopped before the text is examined.
_tmr_timeoutstreamlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_text = "";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("258720298",_text,0);
if (true) break;

case 7:
//if
this.state = 30;
// A timeout and an 'rLOCK' 'KO' reply both set _bloccato.
if ((_text).equals("DROPPED")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 30;
_bloccato = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 11:
this.state = 12;
_resp = new String[(int) (0)];
java.util.Arrays.fill(_resp,"");
_resp = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_text);
if (true) break;

case 12:
//if
this.state = 29;
if (_resp.length>1) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
//if
this.state = 28;
if ((_resp[(int) (1)]).equals("rLOCK")) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
//if
this.state = 27;
// Field 2 'KO' means the lock was refused; the branches on field 3 being '-1' perform no action.
if ((_resp[(int) (2)]).equals("KO")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_bloccato = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 21:
//if
this.state = 26;
if ((_resp[(int) (3)]).equals("-1")) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = -1;
// Both the stream and the socket are closed at the end, whatever the reply was.
_strlockordine.Close();
_sktlockordine.Close();
 if (true) break;
            }
        }
    }
}

/**
 * Receiver that starts this service when a broadcast arrives.
 */
public static class s_ftpauto_BR extends android.content.BroadcastReceiver {

    /**
     * The received intent travels as the 'b4a_internal_intent' extra of the start intent, so
     * Service_Start's wrapped intent can reach it; a null intent adds no extra.
     */
    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (s_ftpauto) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, s_ftpauto.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
}

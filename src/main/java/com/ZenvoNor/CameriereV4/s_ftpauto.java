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

public class s_ftpauto extends Service {

	static s_ftpauto mostCurrent;

	public static BA processBA;

	private ServiceHelper _service;

	public static Class<?> getObject() {
		return s_ftpauto.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;

		// Process-wide setup runs once; later service instances reuse the same processBA and only
		// attach a fresh ServiceHelper.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.s_ftpauto");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// The main module's process globals must exist before any sub here runs; a failure
				// aborts creation as a RuntimeException.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.s_ftpauto", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);		}
        // When the starter is not ready, service_create is held back and raised later by the
        // wait-for-layout runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("*** Service (s_ftpauto) Create ***");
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
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The starter was not ready, so create and start are raised together once it is, and
			// the wait is cleared afterwards.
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
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; a new start intent is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (s_ftpauto) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the service_start sub declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (s_ftpauto) Destroy **");
		// service_destroy is raised while processBA.service and mostCurrent still point here, so
		// the handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}



public Common __c = null;
public static Map _smbp = null;
public static SMB _smb1s = null;
public static SMB _smb2s = null;
public static SMB _smbl = null;
public static TTS _speaker = null;
public static List _tavspostatirefresh = null;
public static int _newmail_id = 0;
public static int _newmail_idmit = 0;
public static String _newmail_tipomit = "";
public static String[] _listino = null;
public static SocketWrapper _sktbill = null;
public static int _listinocount = 0;
public static SocketWrapper _sktunlockordine = null;
public static AsyncStreams _strbill = null;
public static AsyncStreams _strunlockordine = null;
public dateutils _dateutils = null;
public main_2 _main = null;
public settings _settings = null;
public utils _utils = null;
public syncservice _syncservice = null;
public print_old _print_old = null;
public static clientsocketmanager _skt = null;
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
public static boolean _viewrefresh = false;
public static boolean _importordiniservincorso = false;
public static Phone.PhoneWakeState _speremoben = null;
public static boolean _attivaservizio = false;
public static boolean _refreshall = false;
public static int[] _orderrefresh = null;
public static int _serviceerrors = 0;
public static boolean _servicesuccess = false;
public static boolean _riaperturaactorder = false;
public static int[] _sbloccaordinen = null;
public static long _idordineunlock = 0L;
public static Object _strbillcallback = null;
public static Timer _sktbillmonitor = null;
public static int _numeroordiniservletti = 0;
public static int _numeroscontriniservdainviare = 0;
public static int _numeroscontriniservinviati = 0;
public static Timer _servicetimer = null;

public static void _bloccaordine(long _idord) throws Exception{
// Runs as a resumable sub: this call returns at its first wait, not when the lock finishes.
new ResumableSub_BloccaOrdine(null,_idord).resume(processBA, null);
}
/**
 * Counts consecutive failures; any success resets the counter to zero.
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
public static String  _creafilesblocco(long _ordineid) throws Exception{
long _useriddispositivo = 0L;
String _appogg = "";
_useriddispositivo = 0L;
// An empty logged user id leaves the device user id at 0; a value such as "12.0" is parsed and
// truncated to 12.
if ((mostCurrent._main._logged_user_id /*String*/ ).equals("") == false) { 
_useriddispositivo = (long)(Double.parseDouble(mostCurrent._main._logged_user_id /*String*/ ));
 };
// Order id 0 writes no file and sends no unlock.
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
// For order 42 on terminal 3 the name is "Unlock_42_3.TXT", and the file holds just "42".
_appogg = "Unlock_"+BA.NumberToString(_ordineid)+"_"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ )+".TXT";
// An existing file for the same order and terminal is left unchanged, but the unlock is still
// sent.
if (File.Exists(mostCurrent._main._targetdir /*String*/ +"/SKT_UNLOCK",_appogg)==Common.False) { 
File.WriteString(mostCurrent._main._targetdir /*String*/ +"/SKT_UNLOCK",_appogg,BA.NumberToString(_ordineid));
 };
_lock_skt_sbloccaordine(_ordineid);
return "";
}
public static String  _elabora_lock() throws Exception{
List _s = null;
List _righe = null;
String[] _idn = null;
String[] _useridn = null;
int _i = 0;
// Unlocks the first queued order and removes it from the queue
if (_sbloccaordinen.length>0) { 
_sblocca_ordine(_sbloccaordinen[(int) (0)]);
{
final int step3 = 1;
// Shifts the remaining ids left by one so the queue keeps its arrival order; the array is then
// shrunk by one.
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
// Without the Lock folder the method returns before clearing any lock in the database.
if (File.IsDirectory(mostCurrent._main._targetdir /*String*/ ,"Lock")==Common.False) { 
Common.LogImpl("258916888","NON RICONOSCE LA CARTELLA Lock "+mostCurrent._main._targetdir /*String*/ ,Colors.Blue);
if (true) return "";
 };
_s = File.ListFiles(mostCurrent._main._targetdir /*String*/ +"/Lock");
// Each lock file holds the order id and the id of the user that locked it
_idn = new String[_s.getSize()];
Arrays.fill(_idn,"");
_useridn = new String[_s.getSize()];
Arrays.fill(_useridn,"");
{
final int step11 = 1;
final int limit11 = (int) (_s.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_righe = new List();
_righe = File.ReadList(mostCurrent._main._targetdir /*String*/ +"/Lock",BA.ObjectToString(_s.Get(_i)));
// A file with fewer than two lines is treated as damaged: it is deleted and its slot is removed
// from both arrays.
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
// Moves later entries one place left so both arrays stay aligned index by index.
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
// Every order is unlocked first, so after this pass only orders with a readable lock file stay
// locked.
mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Locked = 'N', LockedBy = 0 ");
{
final int step39 = 1;
final int limit39 = (int) (_idn.length-1);
for (_i = (int) (0) ; (step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39); _i = ((int)(0 + _i + step39)) ) {
// Drops leading characters until the value reads as a number
while (!Common.IsNumber(_idn[_i]) && _idn[_i].length()>1) {
_idn[_i] = _idn[_i].substring((int) (1));
 }
;
// The user id is trimmed the same way; a single leftover character is kept even if it is not
// numeric.
while (!Common.IsNumber(_useridn[_i]) && _useridn[_i].length()>1) {
_useridn[_i] = _useridn[_i].substring((int) (1));
 }
;
if (Common.IsNumber(_idn[_i]) && Common.IsNumber(_useridn[_i])) { 
// An order id of 0 or less sets no lock.
if ((double)(Double.parseDouble(_idn[_i]))>0) { 
mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Locked = 'S', LockedBy = "+_useridn[_i]+" WHERE ID_Ordine_Web = "+_idn[_i]);
 };
 }else {
// Entries that are still not numeric after trimming are logged, and their order stays unlocked.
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
}

/*
 * Drains a spool folder of print jobs as an Android service. Creating the service picks external
 * storage when it is writable, otherwise internal storage, makes sure its PRINT subfolder exists
 * and sets up a 500 ms timer. Starting the service enables that timer and destroying it disables
 * it. Once the database held by main_2 is initialized, each timer tick runs a resumable pass that
 * turns the timer off, walks the folder's files from last to first, looks up the target printer
 * and sends text or PDF jobs to it over a Bluetooth serial link or a TCP socket on port 9100. A
 * text job whose printer cannot be found or reached stays in the folder for a later pass.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

/**
 * Besides the Android lifecycle callbacks, the class holds the service's event subs as static
 * methods that processBA finds by name, and the tick job as a nested resumable class.
 */
public class printspooler extends Service {
	/**
	 * Points at the running instance from onCreate until onDestroy sets it back to null.
	 */
	static printspooler mostCurrent;
	/**
	 * Static, so it is created by the first onCreate in the process and reused afterwards; it is
	 * the context passed to the timer, streams, connections and WaitFor calls.
	 */
	public static BA processBA;

	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Static so it outlives a single service instance; _service_create initializes it only once,
	 * and _service_start and _service_destroy switch it on and off.
	 */
	public static Timer _printspoolertimer;
	/**
	 * Root storage directory picked in _service_create; job files live in its PRINT subfolder,
	 * while rendered PDF pages are read from main_2._targetdir plus "/PrintSupport", not from
	 * here.
	 */
	public static String _targetdir = "";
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
	public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
	public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
	public com.ZenvoNor.CameriereV4.starter _starter = null;
	private anywheresoftware.b4a.objects.ServiceHelper _service;
     public static Class<?> getObject() {
		return printspooler.class;
	}
	/**
	 * Sets up the shared BA on the first creation only: it runs main's initializeProcessGlobals by
	 * reflection, rethrowing any failure as a RuntimeException so creation stops there, then loads
	 * this class's subs into the table that handleStart searches. Each creation then gets a fresh
	 * ServiceHelper and raises service_create only when the starter helper allows it; otherwise
	 * onStartCommand raises it later.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this; 
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.printspooler");
			
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
			
        }
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.printspooler", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (printspooler) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
    }
		/**
		 * Legacy start callback, routed through onStartCommand with zero flags and start id.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    /**
     * When the starter helper can handle the start now, it runs handleStart through the first
     * Runnable. Otherwise the second Runnable waits for the layout and raises service_create
     * before handleStart, so on that path _service_create runs ahead of _service_start and the
     * timer is initialized before it is enabled. START_NOT_STICKY asks Android not to recreate the
     * service by itself after the process is killed.
     */
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (printspooler) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if a sub of that name was loaded; an IntentWrapper built from the
     * starting intent is passed only when that sub declares a parameter, so the sub may be written
     * with or without one.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (printspooler) Start **");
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

	
	/**
	 * The destroy sub, which stops the timer, is raised first, while processBA.service still
	 * refers to this instance; only then are the references cleared and the BA marked paused.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (printspooler) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	/**
	 * Returns null, so the service cannot be bound and is only started.
	 */
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Called for the tick event of the timer initialized with the PrintSpooler prefix. Each tick
 * starts a new resumable pass with no parent instance, since everything it reads is static or held
 * in the pass's own fields.
 */
public static void  _printspooler_tick() throws Exception{
ResumableSub_PrintSpooler_Tick rsub = new ResumableSub_PrintSpooler_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Resets the shared values; the new Timer is not initialized yet, so _service_create still has to
 * call Initialize on it.
 */
public static String  _process_globals() throws Exception{
_targetdir = "";
_printspoolertimer = new Timer();
return "";
}
/**
 * Falls back to internal storage when external storage is not writable. The PRINT folder is
 * created if absent, and the timer is initialized only the first time, with a 500 ms interval, and
 * stays disabled until _service_start.
 */
public static String  _service_create() throws Exception{
if (Common.File.getExternalWritable()) {
_targetdir = Common.File.getDirDefaultExternal();
} else {
_targetdir = Common.File.getDirInternal();
}
if (!Common.File.IsDirectory(_targetdir,"PRINT")) {
Common.File.MakeDir(_targetdir,"PRINT");
}
if (!_printspoolertimer.IsInitialized()) {
_printspoolertimer.Initialize(processBA,"PrintSpooler",500L);
}
return "";
}
/**
 * Only stops further ticks; it does nothing to a pass that is already suspended at a WaitFor.
 */
public static String  _service_destroy() throws Exception{
_printspoolertimer.setEnabled(false);
return "";
}
/**
 * Ignores the starting intent; each start only switches the timer on.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_printspoolertimer.setEnabled(true);
return "";
}
/**
 * These event subs are empty. The pass gets the connection result from result[0] after its WaitFor
 * on the same event name, and the bitmap completion event only wakes it up.
 */
public static void  _escposserial_connected(boolean _success) throws Exception{
}
public static String  _escpossocket_connected(boolean _successful) throws Exception{
return "";
}
public static String  _escposstream_newdata(byte[] _buffer) throws Exception{
return "";
}
public static void  _getbytesforbitmap5_complete() throws Exception{
}
/**
 * One timer pass kept as a state machine. resume runs cases until one returns, and before a
 * WaitFor returns it stores the state to continue from when the awaited event fires. Every working
 * value is a field for that reason, so it survives between those calls.
 */
public static class ResumableSub_PrintSpooler_Tick extends BA.ResumableSub {
public ResumableSub_PrintSpooler_Tick(com.ZenvoNor.CameriereV4.printspooler parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printspooler parent;
/**
 * Bounds and increments of the pass's loops, one pair per loop: 13 walks the file list, 30 the
 * offline list, 64 and 201 the paired devices, 220 and 257 the PDF pages.
 */
int limit13;
int limit201;
int limit220;
int limit257;
int limit30;
int limit64;
int step13;
int step201;
int step220;
int step257;
int step30;
int step64;
anywheresoftware.b4a.objects.collections.List _doclist = null;
/**
 * Rebuilt empty at state 10 on every pass; a text job whose alias equals one of its entries is
 * skipped.
 */
String[] _stampantioffline = null;
int _i = 0;
String _docname = "";
anywheresoftware.b4a.objects.collections.List _docbody = null;
String _docbody2 = "";
String _stpname = "";
boolean _stpoffline = false;
int _k = 0;
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ipcursor = null;
String _stpip = "";
long _stpid = 0L;
String _stpdesc = "";
anywheresoftware.b4a.objects.Serial _escposserial = null;
String _macaddr = "";
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _l = null;
boolean _success = false;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _escposstream = null;
boolean _checknumord = false;
String _idord = "";
String _stringadaeliminare = "";
String _stringadomicilio = "";
String _stringamemo = "";
com.ZenvoNor.CameriereV4.barcode _mybarcode = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mybitmap = null;
anywheresoftware.b4a.objects.SocketWrapper _escpossocket = null;
boolean _successful = false;
String _mystr = "";
anywheresoftware.b4a.phone.Phone _thisphone = null;
com.ZenvoNor.CameriereV4.makepdf _mpdf = null;
int _pagecount = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pic = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _picredim = null;
String _rendername = "";
int _scalex = 0;

/**
 * Each case sets the next state first and then breaks to loop again, or returns. State -1 ends the
 * pass, and result carries the awaited event's arguments when resume is called after a WaitFor.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Without an initialized database in main_2 the pass ends before the timer is stopped, so the next
// tick simply tries again.
if (main_2._ssql.IsInitialized() == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
// The timer is stopped for the whole pass, so a job suspended at a WaitFor cannot be picked up
// again by an overlapping tick. Only state 202, or state 9 when the folder is missing, turns it back on.
_printspoolertimer.setEnabled(false);
_doclist = new anywheresoftware.b4a.objects.collections.List();
if (true) break;

case 7:
this.state = 10;
// If PRINT is missing, the pass logs that, turns the timer back on and ends without recreating the
// folder.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_targetdir,"PRINT")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("295682569","NON RICONOSCE LA CARTELLA PRINT " + _targetdir,-16776961);
_printspoolertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
_doclist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_targetdir+"/PRINT");
_stampantioffline = new String[(int) (0)];
if (true) break;

case 11:
this.state = 14;
if (_doclist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
if (true) return ;
 if (true) break;

case 14:
// the spool folder is scanned from the last file back to the first
this.state = 202;
step13 = -1;
limit13 = (int) (0);
// i runs from size-1 down to 0 in steps of -1, driven by states 203 and 204. With 3 files it
// visits indices 2, 1 and 0; with an empty folder i starts at -1, so state 203 goes straight to
// 202.
_i = (int) (_doclist.getSize()-1) ;
this.state = 203;
if (true) break;

case 16:
this.state = 17;
_docname = "";
if (true) break;

case 17:
this.state = 22;
if (_doclist.getSize()<=_i) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
this.state = 204;
if (true) break;

case 22:
this.state = 23;
// A jump to state 204 only advances the index, so unless a Delete came first, the current file
// stays on disk for the next pass.
_docname = BA.ObjectToString(_doclist.Get(_i));
if (true) break;

case 23:
this.state = 201;
// A file removed since the listing fails this check and is passed over.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_targetdir+"/PRINT",_docname)==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 29;
// Matching uses contains rather than an ending check, so ".txt" or ".pdf" anywhere in the name
// counts; a file with neither is deleted at once.
if ((_docname.contains(".txt")==anywheresoftware.b4a.keywords.Common.False && _docname.contains(".pdf")==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.File.Delete(_targetdir+"/PRINT",_docname);
this.state = 204;
 if (true) break;

case 29:
this.state = 200;
// A name containing both extensions takes the text branch, because .txt is tested first.
if (_docname.contains(".txt")) { 
this.state = 31;
}else if(_docname.contains(".pdf")) { 
this.state = 133;
}if (true) break;

case 31:
this.state = 32;
_docbody = new anywheresoftware.b4a.objects.collections.List();
_docbody2 = "";
// The whole text, tags included, is read into _docbody2, which is what gets cleaned and sent.
_docbody = anywheresoftware.b4a.keywords.Common.File.ReadList(_targetdir+"/PRINT",_docname);
_docbody2 = anywheresoftware.b4a.keywords.Common.File.ReadString(_targetdir+"/PRINT",_docname);
// For a name of 18 characters followed by KITCHEN1.txt, _stpname becomes KITCHEN1; fewer than 18
// characters before .txt make substring throw.
_stpname = "";
// the printer alias follows the first 18 characters of the file name
_stpname = _docname.substring((int) (18),_docname.lastIndexOf(".txt"));
_stpoffline = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 32:
this.state = 39;
step30 = 1;
// Any match sets the flag and leaves the loop early by jumping to state 39; with the array empty,
// limit30 is -1 and the body is never entered.
limit30 = (int) (_stampantioffline.length-1);
_k = (int) (0) ;
this.state = 205;
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 38;
if ((_stampantioffline[_k]).equals(_stpname)) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_stpoffline = anywheresoftware.b4a.keywords.Common.True;
this.state = 39;
if (true) break;

case 38:
this.state = 206;
if (true) break;

case 39:
this.state = 44;
if (_stpoffline) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
this.state = 204;
if (true) break;

case 44:
this.state = 45;
_qry = "";
_ipcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stpip = "";
_stpid = (long) (0);
_stpdesc = "";
// The alias is bound as a query parameter. The inner join keeps only printers that have a row in
// Tab_Stampanti_Gestione, and the description join is a left join, so a printer without a
// description can still match.
_qry = "SELECT\t\tTab_Stampanti.ID AS ID, Tab_Stampanti_Gestione.IndirizzoIP AS IP, Tab_Stampanti_Descrizioni.Descrizione AS NomeSTP"+" FROM\t\t(Tab_Stampanti INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab) LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab"+" WHERE\t\tTab_Stampanti.Alias = ? ";
_ipcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_qry, new String[]{_stpname}));
if (true) break;

case 45:
this.state = 50;
// Only the first row is read, and the cursor is closed on both paths before moving on.
if (_ipcursor.getRowCount()!=0) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_ipcursor.setPosition((int) (0));
_stpip = _ipcursor.GetString("IP");
_stpdesc = _ipcursor.GetString("NomeSTP");
_stpid = _ipcursor.GetLong("ID");
_ipcursor.Close();
 if (true) break;

case 49:
this.state = 50;
// An alias not found in the database skips the job and leaves its file for a later pass.
_ipcursor.Close();
this.state = 204;
 if (true) break;

case 50:
// the built-in printer and the selected Bluetooth printer go over serial, all others over the network
if ("InnerPrinter".equals(_stpdesc) || (_stpid==main_2._idstampante && main_2._stpdabluetooth)) {
this.state = 52;
}else 
{
this.state = 95;
}
if (true) break;

case 52:
this.state = 53;
_escposserial = new anywheresoftware.b4a.objects.Serial();
if (true) break;

case 53:
this.state = 56;
if (_escposserial.IsInitialized()==Common.False) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_escposserial.Initialize("EscPosSerial");
 if (true) break;

case 56:
this.state = 57;
_macaddr = "";
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_paireddevices = _escposserial.GetPairedDevices();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 57:
this.state = 64;
step64 = 1;
limit64 = (int) (_paireddevices.getSize()-1);
_k = (int) (0) ;
this.state = 207;
if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 63;
// Paired devices map names to addresses, so the printer's description must equal a paired device's
// name. The loop does not stop at a match, so if two devices share that name, the later one's
// address wins.
if ((_paireddevices.GetKeyAt(_k)).equals(_stpdesc)) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
_macaddr = BA.ObjectToString(_paireddevices.GetValueAt(_k));
 if (true) break;

case 63:
this.state = 208;
if (true) break;

case 64:
this.state = 65;
Common.LogImpl("295682665","",0);
if (true) break;

case 65:
this.state = 93;
// With no paired device of that name nothing is sent and the file is kept.
if (_macaddr.equals("") == false) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
_escposserial.Connect(processBA,_macaddr);
// The pass suspends here; when escposserial_connected fires, state 209 copies its boolean into
// _success and continues at state 68.
anywheresoftware.b4a.keywords.Common.WaitFor("escposserial_connected", processBA, this, null);
this.state = 209;
return;

case 68:
this.state = 92;
// A failed connection falls through with no disconnect and no delete, so the job is retried on a
// later pass.
if (_success==Common.True) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
if (true) break;

case 71:
this.state = 91;
if (_escposserial.IsInitialized()==Common.True) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_escposstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_checknumord = Common.False;
_idord = "";
_stringadaeliminare = "";
_stringadomicilio = "";
_stringamemo = "";
if (true) break;

case 74:
this.state = 77;
// Tag blocks are cut out of the body before sending, taking the text between the first and last
// occurrence of a tag. For "AB<numOrd>42<numOrd>CD", indexOf is 2 and lastIndexOf is 12, so _idord
// is substring(10, 12) = "42", and substring(2, 20) is removed, leaving "ABCD". A tag that appears
// only once puts the begin index past the end index, and substring throws.
if (_docbody2.contains("<strDom>")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_stringadomicilio = _docbody2.substring((int) (_docbody2.indexOf("<strDom>")+"<strDom>".length()),_docbody2.lastIndexOf("<strDom>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<strDom>"),(int) (_docbody2.lastIndexOf("<strDom>")+"<strDom>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
 if (true) break;

case 77:
this.state = 80;
if (_docbody2.contains("<idMemo>")) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_stringamemo = _docbody2.substring((int) (_docbody2.indexOf("<idMemo>")+"<idMemo>".length()),_docbody2.lastIndexOf("<idMemo>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<idMemo>"),(int) (_docbody2.lastIndexOf("<idMemo>")+"<idMemo>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
 if (true) break;

case 80:
this.state = 83;
if (_docbody2.contains("<numOrd>")) { 
this.state = 82;
}if (true) break;

case 82:
this.state = 83;
_idord = _docbody2.substring((int) (_docbody2.indexOf("<numOrd>")+"<numOrd>".length()),_docbody2.lastIndexOf("<numOrd>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<numOrd>"),(int) (_docbody2.lastIndexOf("<numOrd>")+"<numOrd>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
_checknumord = Common.True;
 if (true) break;

case 83:
this.state = 84;
// The stream wraps the serial link's own input and output streams, and the cleaned body is written
// as UTF-8 bytes.
_escposstream.Initialize(processBA,_escposserial.getInputStream(),_escposserial.getOutputStream(),"EscPosStream");
_escposstream.Write(_docbody2.getBytes("UTF8"));
utils._sleep2(processBA,100L);
if (true) break;

case 84:
this.state = 87;
if (_stringadomicilio.trim().equals("") == false) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
 if (true) break;

case 87:
this.state = 90;
if (_stringamemo.trim().equals("") == false) { 
this.state = 89;
}if (true) break;

case 89:
this.state = 90;
_mybarcode = new com.ZenvoNor.CameriereV4.barcode();
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mybarcode._initialize(processBA);
// The memo text is drawn as a Code 128 bitmap and passed with 150, the same stream and _idord.
_mybitmap = _mybarcode._drawcode128(_stringamemo);
_mybarcode._getbytesforbitmap3(_mybitmap,(int) (150),_escposstream,_idord);
 if (true) break;

case 90:
this.state = 91;
// The job file is deleted only after the body and any barcode have been written to the stream.
// After this, state 91 disconnects the serial link on every path that got past the connection
// check.
Common.File.Delete(_targetdir+"/PRINT",_docname);
_escposstream.Close();
 if (true) break;

case 91:
this.state = 92;
_escposserial.Disconnect();
utils._sleep2(processBA,50L);
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 131;
 if (true) break;

case 95:
this.state = 96;
_escpossocket = new anywheresoftware.b4a.objects.SocketWrapper();
if (true) break;

case 96:
this.state = 99;
if (_escpossocket.IsInitialized()==Common.False) { 
this.state = 98;
}if (true) break;

case 98:
this.state = 99;
_escpossocket.Initialize("EscPosSocket");
 if (true) break;

case 99:
this.state = 100;
// Raw jobs go to port 9100 at the IP read from the database, with a 3000 ms connect timeout; state
// 210 then stores the event's boolean in _successful.
_escpossocket.Connect(processBA,_stpip,(int) (9100),(int) (3000));
anywheresoftware.b4a.keywords.Common.WaitFor("escpossocket_connected", processBA, this, null);
this.state = 210;
return;

case 100:
this.state = 130;
if (_successful==Common.True) { 
this.state = 102;
}else {
this.state = 129;
}if (true) break;

case 102:
this.state = 103;
if (true) break;

case 103:
this.state = 127;
if (_escpossocket.IsInitialized()==Common.True) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
if (true) break;

case 106:
this.state = 126;
// If the socket does not report itself connected, nothing is sent and the file is kept, but state
// 126 still closes the socket.
if (_escpossocket.getConnected()==Common.True) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
_escposstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_checknumord = Common.False;
_idord = "";
_stringadaeliminare = "";
_stringadomicilio = "";
_stringamemo = "";
if (true) break;

case 109:
this.state = 112;
if (_docbody2.contains("<strDom>")) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
_stringadomicilio = _docbody2.substring((int) (_docbody2.indexOf("<strDom>")+"<strDom>".length()),_docbody2.lastIndexOf("<strDom>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<strDom>"),(int) (_docbody2.lastIndexOf("<strDom>")+"<strDom>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
 if (true) break;

case 112:
this.state = 115;
if (_docbody2.contains("<idMemo>")) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
_stringamemo = _docbody2.substring((int) (_docbody2.indexOf("<idMemo>")+"<idMemo>".length()),_docbody2.lastIndexOf("<idMemo>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<idMemo>"),(int) (_docbody2.lastIndexOf("<idMemo>")+"<idMemo>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
 if (true) break;

case 115:
this.state = 118;
if (_docbody2.contains("<numOrd>")) { 
this.state = 117;
}if (true) break;

case 117:
this.state = 118;
_idord = _docbody2.substring((int) (_docbody2.indexOf("<numOrd>")+"<numOrd>".length()),_docbody2.lastIndexOf("<numOrd>"));
_stringadaeliminare = _docbody2.substring(_docbody2.indexOf("<numOrd>"),(int) (_docbody2.lastIndexOf("<numOrd>")+"<numOrd>".length()));
_docbody2 = _docbody2.replace(_stringadaeliminare,"");
_checknumord = Common.True;
 if (true) break;

case 118:
this.state = 119;
_escposstream.Initialize(processBA,_escpossocket.getInputStream(),_escpossocket.getOutputStream(),"EscPosStream");
_escposstream.Write(_docbody2.getBytes("UTF8"));
utils._sleep2(processBA,100L);
if (true) break;

case 119:
this.state = 122;
if (_stringadomicilio.trim().equals("") == false) { 
this.state = 121;
}if (true) break;

case 121:
this.state = 122;
 if (true) break;

case 122:
this.state = 125;
if (_stringamemo.trim().equals("") == false) { 
this.state = 124;
}if (true) break;

case 124:
this.state = 125;
_mybarcode = new com.ZenvoNor.CameriereV4.barcode();
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mybarcode._initialize(processBA);
// Unlike the serial path, this encodes "AT" followed by the memo passed through
// utils._riempistringasx with 6 and "0", uses 100 instead of 150, and passes that same text where
// the serial path passes _idord.
_mystr = "AT"+utils._riempistringasx(processBA,_stringamemo,(int) (6),"0");
_mybitmap = _mybarcode._drawcode128(_mystr);
_mybarcode._getbytesforbitmap3(_mybitmap,(int) (100),_escposstream,_mystr);
 if (true) break;

case 125:
this.state = 126;
Common.File.Delete(_targetdir+"/PRINT",_docname);
_escposstream.Close();
 if (true) break;

case 126:
this.state = 127;
_escpossocket.Close();
utils._sleep2(processBA,50L);
 if (true) break;

case 127:
this.state = 130;
 if (true) break;

case 129:
this.state = 130;
// A failed connection closes the socket and moves on to the next file, leaving this one in place.
_escpossocket.Close();
utils._sleep2(processBA,50L);
this.state = 204;
 if (true) break;

case 130:
this.state = 131;
 if (true) break;

case 131:
this.state = 200;
 if (true) break;

case 133:
this.state = 134;
_thisphone = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 134:
this.state = 199;
// PDF jobs print only on SDK 21 or newer; on older systems state 198 deletes the file without
// printing it.
if (_thisphone.getSdkVersion()>=21) { 
this.state = 136;
}else {
this.state = 198;
}if (true) break;

case 136:
this.state = 137;
_qry = "";
_ipcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stpip = "";
_stpid = (long) (0);
_stpdesc = "";
// PDF jobs ignore the file name and target the printer whose ID is main_2._idstampante, which is
// written into the query as a number.
_qry = "SELECT\t\tTab_Stampanti.ID AS ID, Tab_Stampanti_Gestione.IndirizzoIP AS IP, Tab_Stampanti_Descrizioni.Descrizione AS NomeSTP"+" FROM\t\t(Tab_Stampanti INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab) LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab"+" WHERE\t\tTab_Stampanti.ID = "+BA.NumberToString(main_2._idstampante)+" ";
_ipcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery(_qry));
if (true) break;

case 137:
this.state = 142;
if (_ipcursor.getRowCount()!=0) { 
this.state = 139;
}else {
this.state = 141;
}if (true) break;

case 139:
this.state = 142;
_ipcursor.setPosition((int) (0));
_stpip = _ipcursor.GetString("IP");
_stpdesc = _ipcursor.GetString("NomeSTP");
_stpid = _ipcursor.GetLong("ID");
_ipcursor.Close();
 if (true) break;

case 141:
this.state = 142;
_ipcursor.Close();
this.state = 204;
 if (true) break;

case 142:
// Same routing rule as for text jobs, applied to this printer's description and ID.
if ("InnerPrinter".equals(_stpdesc) || (_stpid==main_2._idstampante && main_2._stpdabluetooth)) {
this.state = 144;
}else 
{
this.state = 173;
}
if (true) break;

case 144:
this.state = 145;
_escposserial = new anywheresoftware.b4a.objects.Serial();
if (true) break;

case 145:
this.state = 148;
if (_escposserial.IsInitialized()==Common.False) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_escposserial.Initialize("EscPosSerial");
 if (true) break;

case 148:
this.state = 149;
_macaddr = "";
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_paireddevices = _escposserial.GetPairedDevices();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 149:
this.state = 156;
step201 = 1;
limit201 = (int) (_paireddevices.getSize()-1);
_k = (int) (0) ;
this.state = 211;
if (true) break;

case 151:
this.state = 152;
if (true) break;

case 152:
this.state = 155;
if ((_paireddevices.GetKeyAt(_k)).equals(_stpdesc)) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
_macaddr = BA.ObjectToString(_paireddevices.GetValueAt(_k));
 if (true) break;

case 155:
this.state = 212;
if (true) break;

case 156:
this.state = 171;
if (_macaddr.equals("") == false) { 
this.state = 158;
}if (true) break;

case 158:
this.state = 159;
_escposserial.Connect(processBA,_macaddr);
anywheresoftware.b4a.keywords.Common.WaitFor("escposserial_connected", processBA, this, null);
this.state = 213;
return;

case 159:
this.state = 170;
if (_success==Common.True) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
if (true) break;

case 162:
this.state = 169;
if (_escposserial.IsInitialized()==Common.True) { 
this.state = 164;
}if (true) break;

case 164:
this.state = 165;
_escposstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_escposstream.Initialize(processBA,_escposserial.getInputStream(),_escposserial.getOutputStream(),"EscPosStream");
_mybarcode = new com.ZenvoNor.CameriereV4.barcode();
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mybarcode._initialize(processBA);
_mpdf = new com.ZenvoNor.CameriereV4.makepdf();
_pagecount = (int) (0);
_mpdf._initialize(processBA);
// The returned page count bounds the page loop; with 0 pages limit220 is -1, the body is skipped
// and the file is deleted straight away.
_pagecount = _mpdf._convertipdfimg(_targetdir+"/PRINT",_docname);
 if (true) break;

case 165:
this.state = 168;
step220 = 1;
limit220 = (int) (_pagecount-1);
_k = (int) (0) ;
this.state = 214;
if (true) break;

case 167:
this.state = 215;
_pic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_picredim = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rendername = "";
// Page k is loaded as JPG_APG plus k plus .png from the PrintSupport folder under
// main_2._targetdir, so JPG_APG0.png is the first page.
_rendername = "JPG_APG"+BA.NumberToString(_k)+".png";
_pic.Initialize(main_2._targetdir+"/PrintSupport",_rendername);
_scalex = (int) (500);
// Each page is scaled to 500 pixels wide with its aspect ratio kept: a 1000 by 1414 page becomes
// 500 by 707, since 500*1414/1000 = 707.
_picredim = _pic.Resize(_scalex,(float) ((_scalex*_pic.getHeight())/(double)_pic.getWidth()),anywheresoftware.b4a.keywords.Common.True);
_mybarcode._getbytesforbitmap5(_picredim,(int) (0),_escposstream,_stpdesc);
// The pass suspends after each page and moves on only when getbytesforbitmap5_complete is raised,
// so pages go out one at a time and in order; state 216 then leads to 215, which advances k.
anywheresoftware.b4a.keywords.Common.WaitFor("getbytesforbitmap5_complete", processBA, this, null);
this.state = 216;
return;

case 168:
this.state = 169;
Common.File.Delete(_targetdir+"/PRINT",_docname);
_escposstream.Close();
 if (true) break;

case 169:
this.state = 170;
_escposserial.Disconnect();
utils._sleep2(processBA,50L);
 if (true) break;

case 170:
this.state = 171;
 if (true) break;

case 171:
this.state = 196;
 if (true) break;

case 173:
this.state = 174;
_escpossocket = new anywheresoftware.b4a.objects.SocketWrapper();
if (true) break;

case 174:
this.state = 177;
if (_escpossocket.IsInitialized()==Common.False) { 
this.state = 176;
}if (true) break;

case 176:
this.state = 177;
_escpossocket.Initialize("EscPosSocket");
 if (true) break;

case 177:
this.state = 178;
// The network PDF path connects to main_2._ipstampante rather than the IP read above, again on
// port 9100 with a 3000 ms timeout.
_escpossocket.Connect(processBA,main_2._ipstampante,(int) (9100),(int) (3000));
anywheresoftware.b4a.keywords.Common.WaitFor("escpossocket_connected", processBA, this, null);
this.state = 217;
return;

case 178:
this.state = 195;
if (_successful==Common.True) { 
this.state = 180;
}else {
this.state = 194;
}if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
this.state = 192;
if (_escpossocket.IsInitialized()==Common.True) { 
this.state = 183;
}if (true) break;

case 183:
this.state = 184;
if (true) break;

case 184:
this.state = 191;
if (_escpossocket.getConnected()==Common.True) { 
this.state = 186;
}if (true) break;

case 186:
this.state = 187;
_escposstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_escposstream.Initialize(processBA,_escpossocket.getInputStream(),_escpossocket.getOutputStream(),"EscPosStream");
_mybarcode = new com.ZenvoNor.CameriereV4.barcode();
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mybarcode._initialize(processBA);
_mpdf = new com.ZenvoNor.CameriereV4.makepdf();
_pagecount = (int) (0);
_mpdf._initialize(processBA);
_pagecount = _mpdf._convertipdfimg(_targetdir+"/PRINT",_docname);
 if (true) break;

case 187:
this.state = 190;
step257 = 1;
limit257 = (int) (_pagecount-1);
_k = (int) (0) ;
this.state = 218;
if (true) break;

case 189:
this.state = 219;
_pic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_picredim = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rendername = "";
_rendername = "JPG_APG"+BA.NumberToString(_k)+".png";
_pic.Initialize(main_2._targetdir+"/PrintSupport",_rendername);
_scalex = (int) (500);
_picredim = _pic.Resize(_scalex,(float) ((_scalex*_pic.getHeight())/(double)_pic.getWidth()),anywheresoftware.b4a.keywords.Common.True);
_mybarcode._getbytesforbitmap5(_picredim,(int) (0),_escposstream,_stpdesc);
anywheresoftware.b4a.keywords.Common.WaitFor("getbytesforbitmap5_complete", processBA, this, null);
this.state = 220;
return;

case 190:
this.state = 191;
Common.File.Delete(_targetdir+"/PRINT",_docname);
_escposstream.Close();
 if (true) break;

case 191:
this.state = 192;
_escpossocket.Close();
utils._sleep2(processBA,50L);
 if (true) break;

case 192:
this.state = 195;
 if (true) break;

case 194:
this.state = 195;
_escpossocket.Close();
utils._sleep2(processBA,50L);
this.state = 204;
 if (true) break;

case 195:
this.state = 196;
 if (true) break;

case 196:
this.state = 199;
 if (true) break;

case 198:
this.state = 199;
// Removing the unprinted PDF keeps it from being picked up again on every tick.
Common.File.Delete(_targetdir+"/PRINT",_docname);
 if (true) break;

case 199:
this.state = 200;
 if (true) break;

case 200:
this.state = 201;
 if (true) break;

case 201:
this.state = 204;
 if (true) break;

case 202:
this.state = -1;
// Reached only when the folder loop runs to the end. Here the timer is re-enabled
// after a pass.
_printspoolertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 203:
this.state = 202;
// Shared loop test for the file list: with step -1 the body runs while i is at least 0, and
// otherwise the pass goes to state 202.
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 16;
if (true) break;

case 204:
this.state = 203;
_i = ((int)(0 + _i + step13)) ;
if (true) break;

case 205:
this.state = 39;
if ((step30 > 0 && _k <= limit30) || (step30 < 0 && _k >= limit30)) this.state = 34;
if (true) break;

case 206:
this.state = 205;
_k = ((int)(0 + _k + step30)) ;
if (true) break;

case 207:
this.state = 64;
// Runs k from 0 to getSize()-1 over the paired devices; with none paired, limit64 is -1, the
// search is skipped and _macaddr stays empty.
if ((step64 > 0 && _k <= limit64) || (step64 < 0 && _k >= limit64)) this.state = 59;
if (true) break;

case 208:
this.state = 207;
_k = ((int)(0 + _k + step64)) ;
if (true) break;

case 209:
this.state = 68;
// result[0] is the first argument of the awaited connection event, its success flag.
_success = (Boolean) result[0];
if (true) break;

case 210:
this.state = 100;
_successful = (Boolean) result[0];
if (true) break;

case 211:
this.state = 156;
if ((step201 > 0 && _k <= limit201) || (step201 < 0 && _k >= limit201)) this.state = 151;
if (true) break;

case 212:
this.state = 211;
_k = ((int)(0 + _k + step201)) ;
if (true) break;

case 213:
this.state = 159;
_success = (Boolean) result[0];
if (true) break;

case 214:
this.state = 168;
if ((step220 > 0 && _k <= limit220) || (step220 < 0 && _k >= limit220)) this.state = 167;
if (true) break;

case 215:
this.state = 214;
_k = ((int)(0 + _k + step220)) ;
if (true) break;

case 216:
this.state = 215;
if (true) break;

case 217:
this.state = 178;
_successful = (Boolean) result[0];
if (true) break;

case 218:
this.state = 190;
if ((step257 > 0 && _k <= limit257) || (step257 < 0 && _k >= limit257)) this.state = 189;
if (true) break;

case 219:
this.state = 218;
_k = ((int)(0 + _k + step257)) ;
if (true) break;

case 220:
this.state = 219;
if (true) break;
}
}
}
}
/**
 * Turns any received broadcast into a start of this service; the received intent, when not null,
 * is attached as the b4a_internal_intent extra of the start intent.
 */
public static class printspooler_BR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (printspooler) OnReceive **");
		Intent in = new Intent(context, printspooler.class);
		if (intent != null) {
			in.putExtra("b4a_internal_intent", intent);
		}
		ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
	}
}
}

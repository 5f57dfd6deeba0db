/*
 * Keeps a TCP connection to one host and port alive and passes received text to a caller-supplied
 * module as events named from a prefix. _initialize stores the module and prefix and sets up the
 * timers, so it must be called before _start. _start stores the address, enables a 3-second
 * monitor that reconnects through _refresh whenever the socket is down, and a 5-second keepalive
 * sender. Each packet in _connstream_newdata restarts the receive timeout. If the timeout fires
 * outside a send, the socket and stream are closed and replaced so the next monitor tick
 * reconnects. The compression format depends on main's _ftp_or_smb being "SKT" or "SKW".
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clientsocketmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA once and shares the reflected handler table across instances
     * through the static htSubs; then runs _class_globals to create a fresh socket, stream and
     * timers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.clientsocketmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", clientsocketmanager.class).invoke(this, new Object[]{null});
        } else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SocketWrapper _connsocket = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _connstream = null;
public anywheresoftware.b4a.objects.Timer _monitor = null;
public anywheresoftware.b4a.objects.Timer _timeout = null;
public String _ip = "";
public int _port = 0;
/**
 * Target of CallSubNew; with a prefix of "Srv", events go to Srv_NewString, Srv_JSONAccepted and
 * Srv_Terminated.
 */
public Object _module = null;
public String _eventname = "";
/**
 * Set true before each connect attempt and false once the socket is up; _monitor_tick derives
 * _connected as its negation, so _connected reflects the previous tick's state.
 */
public boolean _connecting = false;
public boolean _connected = false;
public boolean _is_zip = false;
/**
 * True only while _sendstring runs, making _timeout_tick return without closing anything
 * mid-write.
 */
public boolean _locktimeout = false;
public anywheresoftware.b4a.objects.Timer _keepalive = null;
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
public com.ZenvoNor.CameriereV4.starter _starter = null;
public String  _class_globals() throws Exception{
_connsocket = new anywheresoftware.b4a.objects.SocketWrapper();
_connstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_monitor = new anywheresoftware.b4a.objects.Timer();
_timeout = new anywheresoftware.b4a.objects.Timer();
_ip = "";
_port = 0;
_module = new Object();
_eventname = "";
_connecting = false;
_connected = false;
_is_zip = false;
_locktimeout = false;
_keepalive = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * On failure both objects are closed so the next monitor tick retries. On success, a failed stream
 * setup is only recorded, and _refresh retries it while the socket stays connected.
 */
public String  _connsocket_connected(boolean _success) throws Exception{
_utils._scrivilogsocket(getActivityBA(),"["+anywheresoftware.b4a.keywords.Common.NumberToString(_port)+"] Instaurato nuova connessione con server "+anywheresoftware.b4a.keywords.Common.ObjectToString(_success));
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
if (_connstream == null) { 
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_connstream.IsInitialized())) { 
_connstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
try { 
// Prefix mode frames each write with a length header, so NewData receives whole messages rather
// than arbitrary chunks.
_connstream.InitializePrefix(ba,_connsocket.getInputStream(),anywheresoftware.b4a.keywords.Common.True,_connsocket.getOutputStream(),"ConnStream");
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
 };
 };
// The receive timeout is armed only once the connection succeeds.
_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_connecting = anywheresoftware.b4a.keywords.Common.False;
 }else {
_connstream.Close();
_connsocket.Close();
 };
return "";
}
public String  _connstream_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.randomaccessfile.CompressedStreams _cs = null;
String _data = "";
byte[] _datastring = null;
_cs = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_data = "";
// Decompression uses zlib for "SKT" and gzip for "SKW". For any other mode _datastring stays
// zero-length, so _data becomes "" and is then passed on as an empty _NewString.
if (_is_zip==anywheresoftware.b4a.keywords.Common.True) { 
_datastring = new byte[(int) (0)];
;
try { 
if ((_main._ftp_or_smb).equals("SKT")) { 
_datastring = _cs.DecompressBytes(_buffer,"zlib");
 }else if((_main._ftp_or_smb).equals("SKW")) { 
_datastring = _cs.DecompressBytes(_buffer,"gzip");
 };
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_datastring,(int) (0),_datastring.length,"UTF8");
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
// Not decompressible: treat the buffer as plain text
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
 };
 }else {
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
 };
// Restart the timeout on every received packet
_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Any payload containing "#OK#" anywhere counts as accepted, only an exact "#KEEPALIVE#" is
// dropped, and everything else goes to _NewString.
if (_data.contains("#OK#")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_module,_eventname+"_JSONAccepted",_data);
 }else if((_data).equals("#KEEPALIVE#")) { 
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_module,_eventname+"_NewString",_data);
 };
return "";
}
public String  _connstream_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_module,_eventname+"_Terminated");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _mod,String _neventname,boolean _neszip) throws Exception{
innerInitialize(_ba);
_module = _mod;
_eventname = _neventname;
_connsocket.Initialize("ConnSocket");
_monitor.Initialize(ba,"Monitor",(long) (3000));
// These two company ids get a 10-second receive timeout; all others get 20 seconds.
if (_main._company_id==2381 || _main._company_id==2527) { 
_timeout.Initialize(ba,"TimeOut",(long) (10000));
 }else {
_timeout.Initialize(ba,"TimeOut",(long) (20000));
 };
_is_zip = _neszip;
_keepalive.Initialize(ba,"KeepAlive",(long) (5000));
return "";
}
public String  _keepalive_tick() throws Exception{
_sendstring("#KEEPALIVE#");
_utils._scrivilogsocket(getActivityBA(),"["+anywheresoftware.b4a.keywords.Common.NumberToString(_port)+"] Invio keepalive");
return "";
}
/**
 * Concatenates two arrays: 3 bytes and 6 bytes give 9 bytes, with the second array starting at
 * index 3.
 */
public Object  _merge(byte[] _buffer1,byte[] _buffer2) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _arraybufferbyte = null;
byte[] _array = null;
_arraybufferbyte = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_array = new byte[(int) (_buffer1.length+_buffer2.length)];
;
_arraybufferbyte.ArrayCopy(_buffer1,(int) (0),_array,(int) (0),_buffer1.length);
_arraybufferbyte.ArrayCopy(_buffer2,(int) (0),_array,_buffer1.length,_buffer2.length);
return (Object)(_array);
}
public String  _monitor_tick() throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.Not(_connecting);
_refresh();
return "";
}
public String  _refresh() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_connsocket.IsInitialized())) { 
_connsocket.Initialize("ConnSocket");
 };
// When the socket is down, an asynchronous connect with a 1000 ms limit starts and its result
// arrives in _connsocket_connected. When it is up, only the stream is ensured.
if (_connsocket.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_connecting = anywheresoftware.b4a.keywords.Common.True;
_connsocket.Connect(ba,_ip,_port,(int) (1000));
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_connstream.IsInitialized())) { 
try { 
_connstream.InitializePrefix(ba,_connsocket.getInputStream(),anywheresoftware.b4a.keywords.Common.True,_connsocket.getOutputStream(),"ConnStream");
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
 };
 };
_connecting = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public boolean  _sendstring(String _data) throws Exception{
anywheresoftware.b4a.randomaccessfile.CompressedStreams _cs = null;
boolean _success = false;
byte[] _b = null;
byte[] _m = null;
// Keeps the timeout from closing the socket while writing
_locktimeout = anywheresoftware.b4a.keywords.Common.True;
// Nothing is written unless the socket is initialized and connected and the stream is initialized;
// in that case it returns False and releases the lock first.
if (anywheresoftware.b4a.keywords.Common.Not(_connsocket.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_connsocket.getConnected()) || anywheresoftware.b4a.keywords.Common.Not(_connstream.IsInitialized())) { 
_locktimeout = anywheresoftware.b4a.keywords.Common.False;
return anywheresoftware.b4a.keywords.Common.False;
 };
_success = false;
// For a mode other than "SKT" or "SKW" nothing is written and _success stays False.
if ((_main._ftp_or_smb).equals("SKT")) { 
if (_is_zip==anywheresoftware.b4a.keywords.Common.True) { 
_cs = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_b = _cs.CompressBytes(_data.getBytes("UTF8"),"zlib");
_success = _connstream.Write(_b);
 }else {
_success = _connstream.Write(_data.getBytes("UTF8"));
 };
 }else if((_main._ftp_or_smb).equals("SKW")) { 
if (_is_zip==anywheresoftware.b4a.keywords.Common.True) { 
_cs = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
// SKW framing prefixes the character count plus 4 and a "#": "ABC" becomes "7#ABC", which is
// gzip-compressed before the trailer is appended.
_b = _cs.CompressBytes((BA.NumberToString(_data.length()+4)+"#"+_data).getBytes("UTF8"),"gzip");
// The "@FINE@" marker terminates the compressed packet
_m = (byte[])(_merge(_b,"@FINE@".getBytes("UTF8")));
_success = _connstream.Write(_m);
 }else {
_success = _connstream.Write(_data.getBytes("UTF8"));
 };
 };
_locktimeout = anywheresoftware.b4a.keywords.Common.False;
return _success;
}
public String  _start(String _nip,int _nport) throws Exception{
_ip = _nip;
_port = _nport;
_monitor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Calling the tick directly starts the first connect now instead of three seconds later.
_monitor_tick();
_keepalive.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _stop() throws Exception{
_connstream.Close();
_connsocket.Close();
_monitor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _timeout_tick() throws Exception{
if (_locktimeout==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";
 };
// Once off, the timeout is armed again only by a successful connect or a received packet.
_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("263111173","Passato per Timeout_Tick",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if ((_main._abilitalogftp).equals("S")) { 
_dbutils._scrivilog(getActivityBA(),_main._targetdir,"Passato per Timeout_Tick");};
_connstream.Close();
_connsocket.Close();
// Fresh, uninitialized objects so the monitor reconnects from scratch
_connsocket = new anywheresoftware.b4a.objects.SocketWrapper();
_connstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_utils._scrivilogsocket(getActivityBA(),"["+anywheresoftware.b4a.keywords.Common.NumberToString(_port)+"] Andato in timeout");
return "";
}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender and reports the sub as not found, leaving dispatch to the handler
		// table loaded in innerInitialize.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}

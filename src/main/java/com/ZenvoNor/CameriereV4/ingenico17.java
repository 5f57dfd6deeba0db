/*
 * Talks to a POS terminal over a TCP socket, sending framed text commands for a payment, a daily
 * close, a cancel and a refund, and turning the terminal's replies into events queued on a
 * caller-supplied callback object. _initialize stores the address, port and terminal code that
 * every command uses. InvioPagamento, DailyClose and CancellaTransazione are resumable subs: each
 * opens the socket, waits for its Connected event, wraps it in an AsyncStreams named ConnStream,
 * and writes a frame built as STX, text, ETX and a check byte. Replies arrive later through
 * _connstream_newdata, which updates the shared flags _transazioneincorso, _success2 and
 * _transazioneannullata. The remaining methods are string helpers for padding, date splitting,
 * control-character sequences and an error-code lookup.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance holds the state of one terminal connection, and the fields below are shared by
 * every command and by the reply handler.
 */
public class ingenico17 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Sub lookup table shared by all instances; the first innerInitialize fills it while it is still
 * null, and later calls reuse it.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _convert = null;
public String _portadispositivo = "";
/**
 * Target of every CallSubDelayed in this class: InvioPagamento_completed, DailyClose_completed,
 * statoPos17_status and statoPos17_event.
 */
public Object _callback = null;
/**
 * Stream wrapper around the socket. Its event prefix ConnStream routes incoming bytes to
 * _connstream_newdata, and each command closes it and re-initializes it after a fresh connect.
 */
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _ingenicostream = null;
public anywheresoftware.b4a.objects.SocketWrapper _ingenicosocket = null;
public anywheresoftware.b4a.objects.collections.Map _mapesitotransazione = null;
/**
 * Amount of the last payment sent, in currency units; InvioPagamento converts it to cents before
 * framing.
 */
public double _totaleinviotransazione = 0;
public boolean _successotransazione = false;
/**
 * One-byte arrays holding 0x02 and 0x03. They are set in _class_globals and again in
 * _annullatransazione, and every frame starts and ends with them.
 */
public byte[] _arrstxstring = null;
public byte[] _arretxstring = null;
public String _ipdispositivo = "";
public String _codicetml = "";
/**
 * Set true once a payment frame is written, and cleared by _connstream_newdata. _success2 and
 * _transazioneannullata record whether the last reply was an accepted or a cancelled result.
 */
public boolean _transazioneincorso = false;
public boolean _success2 = false;
public boolean _transazioneannullata = false;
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
/**
 * Creates the BA context only on the first call, so later calls keep the same context.
 * _class_globals then runs on every call, through reflection in shell mode or as a raised event
 * otherwise, and resets all fields.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.ingenico17");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.ingenico17.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Resets every field to a fresh default. _initialize relies on this having created
 * _mapesitotransazione before it calls Initialize on it.
 */
public String _class_globals() throws Exception{
_convert = new ByteConverter();
_portadispositivo = "";
_callback = new Object();
_ingenicostream = new AsyncStreams();
_ingenicosocket = new SocketWrapper();
_mapesitotransazione = new Map();
_totaleinviotransazione = 0;
_successotransazione = false;
_convert = new ByteConverter();
_arrstxstring = _convert.HexToBytes("02");
_arretxstring = _convert.HexToBytes("03");
_ipdispositivo = "";
_codicetml = "";
_transazioneincorso = false;
_success2 = false;
_transazioneannullata = false;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and then returns SubNotFound, whatever sub name is asked for.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String _initialize(anywheresoftware.b4a.BA ba,Object _ewscallback,String _ipfc,String _portfc,String _codicefc) throws Exception{
// Must run before any command, because it resets all fields through innerInitialize and then
// stores the callback target and connection parameters. The port stays a string and is parsed with
// Double.parseDouble at each connect, so "9100" becomes 9100 and a non-numeric value throws there.
innerInitialize(ba);
_callback = _ewscallback;
_ipdispositivo = _ipfc;
_portadispositivo = _portfc;
_codicetml = _codicefc;
_mapesitotransazione.Initialize();
return "";
}
public void  _inviopagamento(double _totalepag) throws Exception{
// The state machine starts at once on the caller's thread and returns at its first wait or return.
// The payment outcome is never returned here; it arrives later as events on _callback.
ResumableSub_InvioPagamento rsub = new ResumableSub_InvioPagamento(this,_totalepag);
rsub.resume(ba, null);
}
/**
 * Each case is one step. state names the next step, and catchState names the step an exception
 * jumps to, with 0 meaning rethrow. Locals are kept as fields so they survive the return at
 * WaitFor, after which resume is called again with the Connected result in result[0].
 */
public static class ResumableSub_InvioPagamento extends BA.ResumableSub {
public ResumableSub_InvioPagamento(com.ZenvoNor.CameriereV4.ingenico17 parent,double _totalepag) {
this.parent = parent;
this._totalepag = _totalepag;
}
com.ZenvoNor.CameriereV4.ingenico17 parent;
double _totalepag;
boolean _success = false;
boolean _successful = false;
int _tot = 0;
String _totaleformattato = "";
byte[] _okarrbytes = null;
String _mess = "";
String _tmpstring = "";
byte _lcr = (byte)0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
state = 1;
parent._totaleinviotransazione = _totalepag;
_success = parent.__c.False;
break;

case 1:
state = 4;
// Any stream and socket left from an earlier command are closed before a new socket is
// initialized, so each payment starts on a fresh connection.
if (parent._ingenicostream.IsInitialized()) { 
state = 3;
}
break;

case 3:
state = 4;
parent._ingenicostream.Close();
break;

case 4:
state = 7;
if (parent._ingenicosocket.IsInitialized()) { 
state = 6;
}
break;

case 6:
state = 7;
parent._ingenicosocket.Close();
break;

case 7:
state = 8;
// The event prefix ingenicoSocket matches the ingenicosocket_connected name that the WaitFor calls
// listen for.
parent._ingenicosocket.Initialize("ingenicoSocket");
break;

case 8:
state = 15;
// A missing address, port or code skips the connect. The main activity is brought to the front if
// it is paused, InvioPagamento_completed is queued with false, and the sub ends.
if (parent._ipdispositivo.equals("") || parent._portadispositivo.equals("") || parent._codicetml.equals("")) { 
state = 10;
}
break;

case 10:
state = 11;
break;

case 11:
state = 14;
if (parent.__c.IsPaused(ba,parent._main.getObject())) { 
state = 13;
}
break;

case 13:
state = 14;
parent.__c.StartActivity(ba,(Object)(parent._main.getObject()));
break;

case 14:
state = 15;
parent.__c.CallSubDelayed2(ba,parent._callback,"InvioPagamento_completed",(Object)(parent.__c.False));
return;

case 15:
state = 16;
// Connects with a 15000 ms timeout. The sub returns here and resumes in state 32 when the socket
// raises its Connected event, whose boolean becomes _successful.
parent._ingenicosocket.Connect(ba,parent._ipdispositivo,(int)(Double.parseDouble(parent._portadispositivo)),(int) (15000));
parent.__c.LogImpl("284869141","CONNETTO...",0);
parent.__c.WaitFor("ingenicosocket_connected", ba, this, null);
this.state = 32;
return;
case 32:
this.state = 16;
_successful = (Boolean) result[0];
break;

case 16:
this.state = 31;
if (_successful) { 
this.state = 18;
}else {
this.state = 30;
}
break;

case 18:
this.state = 19;
parent.__c.LogImpl("284869144","CONNESSO",0);
break;

case 19:
// Opens the protected region. An exception while wrapping the socket in the stream jumps to state
// 23, which shows a toast, closes both objects, and reports false to the callback.
this.state = 28;
this.catchState = 23;
this.state = 21;
break;

case 21:
this.state = 28;
this.catchState = 23;
parent._ingenicostream.Initialize(ba,parent._ingenicosocket.getInputStream(),parent._ingenicosocket.getOutputStream(),"ConnStream");
break;

case 23:
this.state = 24;
this.catchState = 0;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile collegarsi al POS"),parent.__c.True);
parent._ingenicostream.Close();
parent._ingenicosocket.Close();
break;

case 24:
this.state = 27;
if (parent.__c.IsPaused(ba,parent._main.getObject())) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
parent.__c.StartActivity(ba,(Object)(parent._main.getObject()));
break;

case 27:
this.state = 28;
parent.__c.CallSubDelayed2(ba,parent._callback,"InvioPagamento_completed",(Object)(parent.__c.False));
return;

case 28:
this.state = 31;
// Leaves the protected region, so from here on exceptions propagate to the caller.
this.catchState = 0;
// amount in cents, left-padded with zeros to 8 digits
_tot = (int) Math.round(parent._totaleinviotransazione*100);
// Math.round guards against products such as 12.34*100, which gives 1233.9999999999998 as a
// double. An amount of 12.5 gives 1250 and then "00001250".
_totaleformattato = parent._utils._riempistringasx(parent.getActivityBA(),BA.NumberToString(_tot),(int) (8),"0");
_okarrbytes = new byte[(int) (0)];
_mess = "";
// With a code of C and an amount of 12.50, the message is C0PC0000000001250: the code, 0P, the
// code again, five zeros and the eight-digit amount.
_mess = parent._codicetml+"0P"+parent._codicetml+"00000"+_totaleformattato;
// utils._riempistringa is given a target length of 128 more than the current length, with 0 as the
// filler, and eight more zeros are appended after its result.
_mess = parent._utils._riempistringa(parent.getActivityBA(),_mess,(int) (128+_mess.length()),"0")+"00000000";
_okarrbytes = new byte[(int) (0)];
_tmpstring = "";
// frame: STX + message + ETX, followed by the LRC byte
_tmpstring = parent.__c.BytesToString(parent._arrstxstring,(int) (0),parent._arrstxstring.length,"UTF-8")+_mess+parent.__c.BytesToString(parent._arretxstring,(int) (0),parent._arretxstring.length,"UTF-8");
_okarrbytes = _tmpstring.getBytes("UTF-8");
// The check byte is computed over the whole frame, STX and ETX included, and is then XORed with
// 0x7f before being appended.
_lcr = parent._calcolalrc(_okarrbytes);
_lcr = (byte) (parent.__c.Bit.Xor(_lcr,0x7f));
// The frame grows by one zero byte, which the next line overwrites with the check byte; a 40-byte
// frame becomes 41 bytes with the check byte at index 40.
_okarrbytes = parent._redimarray_byte(_okarrbytes.length+1,_okarrbytes);
_okarrbytes[_okarrbytes.length-1] = _lcr;
parent.__c.LogImpl("284869177","INVIO PAGAMENTO "+parent.__c.BytesToString(_okarrbytes,(int) (0),_okarrbytes.length,"UTF-8"),0);
parent._ingenicostream.Write(_okarrbytes);
// No completion event is queued on this path. The caller learns the outcome from statoPos17_event
// when the terminal replies, and _transazioneincorso stays true until then.
parent._transazioneincorso = parent.__c.True;
_success = parent.__c.True;
break;

// On a failed connect a toast is shown and InvioPagamento_completed is queued with false.
case 30:
this.state = 31;
parent.__c.LogImpl("284869185","IMPOSSIBILE CONNETTERSI",0);
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile collegarsi al POS"),parent.__c.True);
_success = _successful;
parent.__c.CallSubDelayed2(ba,parent._callback,"InvioPagamento_completed",(Object)(parent.__c.False));
break;

case 31:
this.state = -1;
break;

default:
break;
}
}catch (Exception e0) {
// With catchState 0 the exception leaves resume. Otherwise it is stored with setLastException and
// the loop continues at the handler state.
if (catchState == 0) throw e0;
else {state = catchState;ba.setLastException(e0);}
}
}
}
}
/**
 * Returns a new array of the requested length, copying the overlap and zero-filling the rest, so
 * it can both grow and shrink; a negative length gives an empty array. For example, {1,2,3} to
 * length 5 gives {1,2,3,0,0}, and to length 2 gives {1,2}.
 */
public byte[] _redimarray_byte(int _nuovalen,byte[] _arr) throws Exception{
byte[] _newarr = null;
int _i = 0;
if (_nuovalen<0) { 
_nuovalen = (int) (0);};
_newarr = new byte[_nuovalen];
{
final int step3 = 1;
final int limit3 = (int) (_newarr.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
try { 
if (_i<_arr.length) { 
_newarr[_i] = _arr[_i];}
else {
_newarr[_i] = (byte) (0);};
 } 
       catch (Exception e) {
			ba.setLastException(e); }
 }
};
return _newarr;
}
/**
 * XORs the arrays element by element over the first array's length, so the second array must be at
 * least as long. {0x0F,0x01} with {0xFF,0x01} gives {0xF0,0x00}.
 */
public byte[] _arrayxor(byte[] _firstarr,byte[] _sarr) throws Exception{
byte[] _arr = null;
int _i = 0;
_arr = new byte[_firstarr.length];
{
final int step2 = 1;
final int limit2 = (int) (_arr.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_arr[_i] = (byte) (__c.Bit.Xor(_firstarr[_i],_sarr[_i]));
 }
};
return _arr;
}
// LRC: XOR of all bytes of the array
public byte _calcolalrc(byte[] _arr) throws Exception{
byte _r = 0;
int _i = 0;
// Starts from the first byte and folds in bytes 1 through the last, so the array needs at least
// one element. {0x02,0x41,0x03} gives 0x02^0x41 = 0x43, then 0x43^0x03 = 0x40.
_r = _arr[(int) (0)];
{
final int step2 = 1;
final int limit2 = (int) (_arr.length-2);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_r = (byte) (__c.Bit.Xor(_r,_arr[(int) (_i+1)]));
 }
};
return _r;
}
/**
 * Handles each chunk delivered by the ConnStream stream, decoded as UTF-8. Nothing is buffered
 * between calls, so each chunk is parsed on its own.
 */
public String _connstream_newdata(byte[] _data) throws Exception{
String _instr = "";
String _tipotransazione_returncode = "";
String _returncode = "";
String _successtrans = "";
String _tmlanswer = "";
String _operid = "";
_instr = __c.BytesToString(_data,(int) (0),_data.length,"UTF-8");
__c.LogImpl("284606978",_instr,__c.Colors.Green);
// Inputs of three or more characters are checked first. A frame wrapped in 0x01 and 0x04 is
// forwarded without those markers as statoPos17_status, and handling ends there. A 0x06 0x03
// prefix sends its third character as statoPos17_event with 00 and then falls through to the
// checks below.
if (_instr.length()>2) { 
// status message framed by 0x01 ... 0x04
if ((_instr.substring((int) (0),(int) (1))).equals(BA.ObjectToString(__c.Chr((int) (0X01)))) && (_instr.substring((int) (_instr.length()-1),_instr.length())).equals(BA.ObjectToString(__c.Chr((int) (0X04))))) { 
__c.CallSubDelayed2(ba,_callback,"statoPos17_status",(Object)(_instr.replace(BA.ObjectToString(__c.Chr((int) (0X01))),"").replace(BA.ObjectToString(__c.Chr((int) (0X04))),"")));
return "";
 }else if((_instr.substring((int) (0),(int) (1))).equals(BA.ObjectToString(__c.Chr((int) (0X06)))) && (_instr.substring((int) (1),(int) (2))).equals(BA.ObjectToString(__c.Chr((int) (0X03))))) { 
_successtrans = _instr.substring((int) (2),(int) (3));
__c.CallSubDelayed3(ba,_callback,"statoPos17_event",(Object)(_successtrans),(Object)("00"));
 };
 };
// Replies containing the terminal code are read at fixed offsets, so they must be at least 37
// characters long. An empty _codicetml matches any input.
if (_instr.contains(_codicetml)) { 
// Characters 0 to 8 go to _tmlanswer, 10 is the type, 11 and 12 are the return code, and 13 to 36,
// trimmed, go to _operid; character 9 is skipped.
_tmlanswer = _instr.substring((int) (0),(int) (9));
_tipotransazione_returncode = _instr.substring((int) (10),(int) (11));
_returncode = _instr.substring((int) (11),(int) (13));
_operid = _instr.substring((int) (13),(int) (37)).trim();
// switchObjectToInt gives 0 only for type E, and any other type just shows a short toast. Under E,
// return code 00 marks success and 01 marks a cancellation, each forwarded as statoPos17_event;
// other codes change nothing.
switch (BA.switchObjectToInt(_tipotransazione_returncode,"E")) {
case 0: {
if ((_returncode).equals("00")) { 
_success2 = __c.True;
_transazioneannullata = __c.False;
// _transazioneincorso is left true while main._contiallaromana or main._contiseparati is set, and
// cleared only when both are false.
if (__c.Not(_main._contiallaromana) && __c.Not(_main._contiseparati)) { 
_transazioneincorso = __c.False;
 };
__c.LogImpl("284607024","***passato per ingenico17 newdata***",0);
__c.CallSubDelayed3(ba,_callback,"statoPos17_event",(Object)(_tipotransazione_returncode),(Object)(_returncode));
 }else if((_returncode).equals("01")) { 
_success2 = __c.False;
if (__c.Not(_main._contiallaromana) && __c.Not(_main._contiseparati)) { 
_transazioneincorso = __c.False;
 };
_transazioneannullata = __c.True;
__c.CallSubDelayed3(ba,_callback,"statoPos17_event",(Object)(_tipotransazione_returncode),(Object)(_returncode));
 };
 break; }
default: {
__c.ToastMessageShow(BA.ObjectToCharSequence("Operazione conclusa"),__c.False);
 break; }
}
;
 }else if(_instr.contains("i")) { 
_success2 = __c.False;
_transazioneincorso = __c.False;
_transazioneannullata = __c.True;
__c.CallSubDelayed3(ba,_callback,"statoPos17_event",(Object)("i"),(Object)("Errore"));
 };
return "";
}
/**
 * Left empty; the Connected result is consumed by the WaitFor calls in the resumable subs.
 */
public void _ingenicosocket_connected(boolean _successful) throws Exception{
}
public void  _dailyclose() throws Exception{
// Like InvioPagamento, this runs up to the connect wait and returns, and the outcome arrives as
// DailyClose_completed on _callback.
ResumableSub_DailyClose rsub = new ResumableSub_DailyClose(this);
rsub.resume(ba, null);
}
/**
 * Unlike the payment sub, it checks only the port, keeps a socket that is already initialized, and
 * in its final state 23 closes both stream and socket before reporting _success.
 */
public static class ResumableSub_DailyClose extends BA.ResumableSub {
public ResumableSub_DailyClose(com.ZenvoNor.CameriereV4.ingenico17 parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.ingenico17 parent;
boolean _success = false;
boolean _successful = false;
byte[] _okarrbytes = null;
String _tmpstring = "";
byte _lcr = (byte)0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
state = 1;
_success = parent.__c.False;
break;

case 1:
state = 4;
// Only an uninitialized socket is set up here; an initialized one is reused as is.
if (parent.__c.Not(parent._ingenicosocket.IsInitialized())) { 
state = 3;
}
break;

case 3:
state = 4;
parent._ingenicosocket.Initialize("ingenicoSocket");
break;

case 4:
state = 5;
// no port set: the close is reported as not done
if (parent._portadispositivo.equals("")) { 
parent.__c.CallSubDelayed2(ba,parent._callback,"DailyClose_completed",(Object)(parent.__c.False));
return;
}
parent._ingenicosocket.Connect(ba,parent._ipdispositivo,(int)(Double.parseDouble(parent._portadispositivo)),(int) (15000));
parent.__c.LogImpl("284279304","CONNETTO DAILY CLOSSE...",0);
// Resumes in state 24 with the Connected flag in result[0].
parent.__c.WaitFor("ingenicosocket_connected", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 5;
_successful = (Boolean) result[0];
break;

case 5:
this.state = 23;
if (_successful) { 
this.state = 7;
}else {
this.state = 22;
}
break;

case 7:
this.state = 8;
parent.__c.LogImpl("284279309","CONNESSO DAILY CLOSSE",0);
break;

case 8:
this.state = 20;
// The socket is checked again after connecting; if it is not initialized, the sub goes on to state
// 23 without sending anything.
if (parent._ingenicosocket.IsInitialized()) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
parent.__c.LogImpl("284279311","DAILY CLOSSE SOCKET INIZIALIZZATO",0);
break;

case 11:
this.state = 14;
if (parent._ingenicostream.IsInitialized()) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
parent._ingenicostream.Close();
break;

case 14:
this.state = 19;
// Errors while wrapping the socket jump to state 18, which closes both objects and reports false
// directly, without passing through state 23.
this.catchState = 18;
this.state = 16;
break;

case 16:
this.state = 19;
this.catchState = 18;
parent._ingenicostream.Initialize(ba,parent._ingenicosocket.getInputStream(),parent._ingenicosocket.getOutputStream(),"ConnStream");
break;

case 18:
this.state = 19;
this.catchState = 0;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile collegarsi al POS"),parent.__c.True);
parent._ingenicostream.Close();
parent._ingenicosocket.Close();
parent.__c.CallSubDelayed2(ba,parent._callback,"DailyClose_completed",(Object)(parent.__c.False));
return;

case 19:
this.state = 20;
this.catchState = 0;
parent._convert = new ByteConverter();
_okarrbytes = new byte[(int) (0)];
_tmpstring = "";
// daily close command: STX + message + ETX, followed by the LRC byte
_tmpstring = parent.__c.BytesToString(parent._arrstxstring,(int) (0),parent._arrstxstring.length,"UTF-8")+parent._codicetml+"0C"+parent._codicetml+"00000000"+parent.__c.BytesToString(parent._arretxstring,(int) (0),parent._arretxstring.length,"UTF-8");
_okarrbytes = _tmpstring.getBytes("UTF-8");
_lcr = parent._calcolalrc(_okarrbytes);
_lcr = (byte) (parent.__c.Bit.Xor(_lcr,0x7f));
_okarrbytes = parent._redimarray_byte(_okarrbytes.length+1,_okarrbytes);
_okarrbytes[_okarrbytes.length-1] = _lcr;
parent._ingenicostream.Write(_okarrbytes);
// Pauses 3000 ms before the final state closes the connection, then resumes in state 25, which
// sets _success.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (3000));
this.state = 25;
return;
case 25:
this.state = 20;
_success = parent.__c.True;
break;

case 20:
this.state = 23;
break;

case 22:
this.state = 23;
parent.__c.LogImpl("284279360","IMPOSSIBILE CONNETTERSI",0);
_success = _successful;
break;

case 23:
this.state = -1;
parent._ingenicostream.Close();
parent._ingenicosocket.Close();
// Reports true when the frame was written and false when the connect failed.
parent.__c.CallSubDelayed2(ba,parent._callback,"DailyClose_completed",(Object)(_success));
break;

default:
break;
            }
        }catch (Exception e0) {
if (catchState == 0) throw e0;
else {state = catchState;ba.setLastException(e0);}
}
    }
}
}
public void  _cancellatransazione() throws Exception{
// Returns at the connect wait, or at once when the first cancel attempt succeeds or a parameter is
// missing.
ResumableSub_CancellaTransazione rsub = new ResumableSub_CancellaTransazione(this);
rsub.resume(ba, null);
}
/**
 * First tries to send the cancel on the current connection, and reconnects and sends again only if
 * that fails. Failures are reported through InvioPagamento_completed with a text message instead
 * of a boolean.
 */
public static class ResumableSub_CancellaTransazione extends BA.ResumableSub {
public ResumableSub_CancellaTransazione(com.ZenvoNor.CameriereV4.ingenico17 parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.ingenico17 parent;
boolean _succ = false;
boolean _success = false;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
state = 1;
parent.__c.LogImpl("284410369","tentativo di cancellazione",0);
break;

case 1:
state = 4;
// A missing address, port or code ends the sub with no event queued.
if (parent._ipdispositivo.equals("") || parent._portadispositivo.equals("") || parent._codicetml.equals("")) { 
state = 3;
}
break;

case 3:
state = 4;
return;

case 4:
state = 5;
// _annullatransazione returns true only if an open, connected socket and stream let it write; true
// ends the sub at state 33.
_succ = parent._annullatransazione();
break;

case 5:
state = 33;
if (parent.__c.Not(_succ)) { 
state = 7;
}
break;

case 7:
state = 8;
_success = parent.__c.False;
break;

case 8:
state = 13;
// Also handles a null socket, as left by _closesocket, by building a new SocketWrapper before
// initializing it.
if (parent._ingenicosocket==null || parent.__c.Not(parent._ingenicosocket.IsInitialized())) { 
state = 10;
}else if(true) {
state = 12;
}
break;

case 10:
state = 13;
parent._ingenicosocket= new anywheresoftware.b4a.objects.SocketWrapper();
parent._ingenicosocket.Initialize("ingenicoSocket");
break;

case 12:
state = 13;
break;

case 13:
state = 14;
parent._ingenicosocket.Connect(ba,parent._ipdispositivo,(int)(Double.parseDouble(parent._portadispositivo)),(int) (15000));
parent.__c.LogImpl("284410385","CONNETTO PER ANNULLO...",0);
parent.__c.WaitFor("ingenicosocket_connected", ba, this, null);
this.state = 34;
return;
case 34:
this.state = 14;
_successful = (Boolean) result[0];
break;

case 14:
this.state = 32;
if (_successful) { 
this.state = 16;
}else {
this.state = 31;
}
break;

case 16:
this.state = 17;
parent.__c.LogImpl("284410388","CONNESSO PER ANNULLO",0);
break;

case 17:
this.state = 29;
if (parent._ingenicosocket.IsInitialized()) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
if (parent._ingenicostream!=null && parent._ingenicostream.IsInitialized()) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
parent._ingenicostream.Close();
break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
break;

case 25:
this.state = 28;
this.catchState = 27;
// A fresh AsyncStreams object replaces the old one before it is wrapped around the new socket.
parent._ingenicostream= new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
parent._ingenicostream.Initialize(ba,parent._ingenicosocket.getInputStream(),parent._ingenicosocket.getOutputStream(),"ConnStream");
break;

case 27:
this.state = 28;
this.catchState = 0;
parent._ingenicostream.Close();
parent._ingenicosocket.Close();
parent.__c.CallSubDelayed2(ba,parent._callback,"InvioPagamento_completed",(Object)("Impossibile collegarsi al POS"));
return;

case 28:
this.state = 29;
this.catchState = 0;
parent.__c.LogImpl("284410407","cancellazione eseguita",0);
// Sends the cancel frame on the new connection; its return value is not checked, and _success is
// set to true after it.
parent._annullatransazione();
_success = parent.__c.True;
break;

case 29:
this.state = 32;
break;

case 31:
this.state = 32;
parent.__c.LogImpl("284410414","IMPOSSIBILE CONNETTERSI",0);
_success = _successful;
parent.__c.CallSubDelayed2(ba,parent._callback,"InvioPagamento_completed",(Object)("Impossibile connettersi"));
break;

case 32:
this.state = 33;
break;

case 33:
this.state = -1;
break;

default:
break;
            }
        }catch (Exception e0) {
if (catchState == 0) throw e0;
else {state = catchState;ba.setLastException(e0);}
}
    }
}
}
/**
 * Writes only over a connection that is already open and never connects itself. It returns true
 * once Write has been called, and false if the socket is missing or not connected, or if an
 * exception was caught and recorded.
 */
public boolean _rimborsotransazione() throws Exception{
byte[] _okarrbytes = null;
String _tmpstring = "";
byte _lcr = (byte)0;
boolean _success = false;
_success = __c.False;
try { 
if (_ingenicosocket!=null && _ingenicosocket.IsInitialized() && _ingenicosocket.getConnected() && _ingenicostream.IsInitialized()) { 
_convert = new ByteConverter();
// refund command: STX + message + ETX, followed by the LRC byte
_tmpstring = __c.BytesToString(_arrstxstring,(int) (0),_arrstxstring.length,"UTF-8")+_codicetml+"0S"+_codicetml+"00000000"+__c.BytesToString(_arretxstring,(int) (0),_arretxstring.length,"UTF-8");
_okarrbytes = _tmpstring.getBytes("UTF-8");
_lcr = _calcolalrc(_okarrbytes);
_lcr = (byte) (__c.Bit.Xor(_lcr,0x7f));
_okarrbytes = _redimarray_byte(_okarrbytes.length+1,_okarrbytes);
_okarrbytes[_okarrbytes.length-1] = _lcr;
_ingenicostream.Write(_okarrbytes);
_success = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); };
return _success;
}
/**
 * Follows the same preconditions and return rule as _rimborsotransazione, and also rebuilds
 * _convert and both marker arrays before framing.
 */
public boolean _annullatransazione() throws Exception{
byte[] _okarrbytes = null;
String _tmpstring = "";
byte _lcr = (byte)0;
boolean _success = false;
_success = __c.False;
try { 
if (_ingenicosocket!=null && _ingenicosocket.IsInitialized() && _ingenicosocket.getConnected() && _ingenicostream.IsInitialized()) { 
_convert = new ByteConverter();
_arrstxstring = _convert.HexToBytes("02");
_arretxstring = _convert.HexToBytes("03");
// cancel command: STX + message + ETX, followed by the LRC byte
_tmpstring = __c.BytesToString(_arrstxstring,(int) (0),_arrstxstring.length,"UTF-8")+_codicetml+"0X1"+_codicetml+__c.BytesToString(_arretxstring,(int) (0),_arretxstring.length,"UTF-8");
_okarrbytes = _tmpstring.getBytes("UTF-8");
_lcr = _calcolalrc(_okarrbytes);
_lcr = (byte) (__c.Bit.Xor(_lcr,0x7f));
_okarrbytes = _redimarray_byte(_okarrbytes.length+1,_okarrbytes);
_okarrbytes[_okarrbytes.length-1] = _lcr;
_ingenicostream.Write(_okarrbytes);
_success = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); };
return _success;
}
/**
 * Appends _reiptxt until the length reaches _maxlen, so a multi-character filler can overshoot:
 * "12", 5, "ab" gives "12abab". A string already at or past _maxlen comes back unchanged.
 */
public String _riempistringa(String _instring,int _maxlen,String _reiptxt) throws Exception{
if (_instring== null) { 
return BA.ObjectToString(_instring.equals(""));
 };
while (_instring.length()<_maxlen) {
_instring = _instring+_reiptxt;
 }
;
return _instring;
}
/**
 * Builds a filler of _maxlen minus the input length and puts it in front: "7", 3, "0" gives "007".
 * An input longer than _maxlen gets no filler.
 */
public String _riempistringasx(String _instring,int _maxlen,String _reiptxt) throws Exception{
if (_instring== null) { 
return BA.ObjectToString(_instring.equals(""));
 };
return _riempistringa("",(int) (_maxlen-_instring.length()),_reiptxt)+_instring;
}
/**
 * Splits a string of at least 12 characters by position. The first six go two by two into year,
 * month and day, and the next six into hour, minute and second. Input AABBCCDDEEFF returns
 * {"AA/BB/CC", "DD:EE"}.
 */
public String[] _formattadata(String _date) throws Exception{
String[] _parts = null;
String _d = "";
String _m = "";
String _y = "";
String _h = "";
String _min = "";
String _sec = "";
_parts = new String[(int) (0)];
_d = _date.substring((int) (0),(int) (6));
_h = _date.substring((int) (6));
_y = _d.substring((int) (0),(int) (2));
_m = _d.substring((int) (2),(int) (4));
_d = _d.substring((int) (4),(int) (6));
_min = _h.substring((int) (2),(int) (4));
_sec = _h.substring((int) (4),(int) (6));
_h = _h.substring((int) (0),(int) (2));
_parts = new String[]{_y+"/"+_m+"/"+_d,_h+":"+_min};
return _parts;
}
/**
 * This getter and the other int-argument getters below return two fixed characters followed by Chr
 * of the argument, so the argument must be a valid character code. For example,
 * _get_impostagrassetto(1) gives Chr(0x1b), Chr(0x45), Chr(1).
 */
public String _get_impostalunghezzapagina(int _h) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x64)))+BA.ObjectToString(__c.Chr(_h));
}
public String _get_cambiadimensionefont(int _h) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x21)))+BA.ObjectToString(__c.Chr(_h));
}
public String _get_impostagrassetto(int _b) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x45)))+BA.ObjectToString(__c.Chr(_b));
}
/**
 * End with character 1 for true and 0 for false, after the two fixed prefix characters;
 * _get_setreverse follows the same rule.
 */
public String _get_sfondonero(boolean _b) throws Exception{
if (_b==__c.True) { 
return BA.ObjectToString(__c.Chr((int) (29)))+BA.ObjectToString(__c.Chr((int) (66)))+BA.ObjectToString(__c.Chr((int) (1)));
 }else {
return BA.ObjectToString(__c.Chr((int) (29)))+BA.ObjectToString(__c.Chr((int) (66)))+BA.ObjectToString(__c.Chr((int) (0)));
 }
}
public String _get_impostafont2(int _f) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x26)))+BA.ObjectToString(__c.Chr(_f));
}
public String _get_setreverse(boolean _b) throws Exception{
if (_b==__c.True) { 
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x7b)))+BA.ObjectToString(__c.Chr((int) (1)));
 }else {
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x7b)))+BA.ObjectToString(__c.Chr((int) (0)));
 }
}
public String _get_impostafont(int _f) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x4d)))+BA.ObjectToString(__c.Chr(_f));
}
public String _get_impostaallineamento(int _a) throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x61)))+BA.ObjectToString(__c.Chr(_a));
}
/**
 * Four fixed characters, with no argument.
 */
public String _get_beep() throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (0x42)))+BA.ObjectToString(__c.Chr((int) (0x02)))+BA.ObjectToString(__c.Chr((int) (1)));
}
public String _get_tagliapagina() throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1d)))+BA.ObjectToString(__c.Chr((int) (0x56)))+BA.ObjectToString(__c.Chr((int) (0x30)));
}
public String _get_indenta(String _text) throws Exception{
return "";
}
public String _get_rotazione(int _b) throws Exception{
return BA.ObjectToString(__c.Chr((int) (27)))+BA.ObjectToString(__c.Chr((int) (86)))+BA.ObjectToString(__c.Chr(_b));
}
public String _get_apricassetto() throws Exception{
return "";
}
/**
 * Null becomes an empty string, and the text is trimmed and ends with a line feed, so "  ciao "
 * gives "ciao" followed by a line feed.
 */
public String _get_scrivitesto(String _text) throws Exception{
return (_text == null ? "" : _text).trim()+BA.ObjectToString(__c.Chr((int) (0x0a)));
}
public String _get_scrivitesto_senzainvio(String _text) throws Exception{
return (_text == null ? "" : _text).trim();
}
/**
 * Returns the argument unchanged, null included.
 */
public String _get_scrivitesto_senzatrim(String _text) throws Exception{
return _text;
}
public String _get_stampabarcode(String _barcodedata) throws Exception{
return "";
}
/**
 * Returns the character count as text, so "0042" gives "4".
 */
public String _getlunghstr(String _number) throws Exception{
return BA.NumberToString(_number.length());
}
/**
 * Closes each object that is initialized and sets its field to null, which CancellaTransazione
 * detects and replaces. Any exception is recorded, and a line is written with dbutils._scrivilog
 * into main_2._targetdir.
 */
public String _closesocket() throws Exception{
try { 
if (_ingenicostream.IsInitialized()) { 
_ingenicostream.Close();
_ingenicostream= null;
 };
if (_ingenicosocket.IsInitialized()) { 
_ingenicosocket.Close();
_ingenicosocket= null;
 };
__c.LogImpl("284344843","LANCIO CHIUSURA STREAM",0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
dbutils._scrivilog(getActivityBA(),main_2._targetdir,"ERRORE RUNTIME INGENICO STREAM O INGENICO SOCKET A NULL"); };
return "";
}
/**
 * Maps a two-digit return code to an Italian description by exact string match, so 1 does not
 * match 01. Codes not listed, such as 19 or 46, give an empty string.
 */
public String _ingenico_error(String _ecrcode) throws Exception{
if ((_ecrcode).equals("01")) { 
return "Transazione annullata";
 }else if((_ecrcode).equals("02")) { 
return "Errore interno (ex. Errori sui driver)";
 }else if((_ecrcode).equals("03")) { 
return "Lev 2Emv error";
 }else if((_ecrcode).equals("04")) { 
return "Transazione rifiutata dalla banca o da chi fornisce il servizio";
 }else if((_ecrcode).equals("05")) { 
return "Operazione non permessa. Prova a inviare un chiusura contabile";
 }else if((_ecrcode).equals("06")) { 
return "Applicazione Emv su carta non gestita dal terminale ";
 }else if((_ecrcode).equals("07")) { 
return "Future not configured by Gt";
 }else if((_ecrcode).equals("08")) { 
return "Errore driver durante la lettura della carta magnetica";
 }else if((_ecrcode).equals("09")) { 
return "Carta magnetica non letta";
 }else if((_ecrcode).equals("10")) { 
return "Mappatura dei dati errata sulla carta magnatica";
 }else if((_ecrcode).equals("11")) { 
return "Carta magnetica con dati sulla traccia 2 o 3, ma  bancomat o carta di credito non abilitate dalla banca o da chi fornisce il servizio ";
 }else if((_ecrcode).equals("12")) { 
return "Carta magnetica con dati sulla traccia  3, ma  bancomat o carta di credito non abilitate dalla banca o da chi fornisce il servizio ";
 }else if((_ecrcode).equals("13")) { 
return "Carta scaduta";
 }else if((_ecrcode).equals("14")) { 
return "Applicazione non gestita";
 }else if((_ecrcode).equals("15")) { 
return "Chip dell' applicazione bloccato";
 }else if((_ecrcode).equals("16")) { 
return "Chip dell' applicazione bloccato";
 }else if((_ecrcode).equals("17")) { 
return "Dati acquirente mancanti o sbagliati";
 }else if((_ecrcode).equals("18")) { 
return "Log delle transazioni Preauth pieno, \u00e8 necessario una chiusura contabile";
 }else if((_ecrcode).equals("20")) { 
return "Terminale non configurato";
 }else if((_ecrcode).equals("21")) { 
return "Terminale non abilitato dal Ecr";
 }else if((_ecrcode).equals("22")) { 
return "Manomesso";
 }else if((_ecrcode).equals("31")) { 
return "Connesione non possibile. Controllare connesione sul POS";
 }else if((_ecrcode).equals("32")) { 
return "Problema durante lo scambio dei dati con la banca o da chi fornisce il servizio ";
 }else if((_ecrcode).equals("33")) { 
return "Tentativi di insermento pin terminati";
 }else if((_ecrcode).equals("34")) { 
return "Operazioni di servizio non eseguite";
 }else if((_ecrcode).equals("35")) { 
return "Il totale di annullo non \u00e8 uguale al totale della transazione";
 }else if((_ecrcode).equals("36")) { 
return "Totale della transazione \u00e8 zero";
 }else if((_ecrcode).equals("37")) { 
return "Ricevuto messaggio AAAA o BBBB";
 }else if((_ecrcode).equals("38")) { 
return "Transazione rifiutata dalla carta";
 }else if((_ecrcode).equals("39")) { 
return "Transazione rifiutata con annullamento esplicito";
 }else if((_ecrcode).equals("40")) { 
return "Scaduto tempo di ritiro carta";
 }else if((_ecrcode).equals("41")) { 
return "Errore driver per carte magnetiche";
 }else if((_ecrcode).equals("42")) { 
return "Carta letta ma traccia 2 e 3 sono vuote";
 }else if((_ecrcode).equals("43")) { 
return "Log non trovato";
 }else if((_ecrcode).equals("44")) { 
return "Log non inviato";
 }else if((_ecrcode).equals("45")) { 
return "ID terminale errato";
 }else if((_ecrcode).equals("47")) { 
return "Lettore non riconosciuto";
 }else if((_ecrcode).equals("48")) { 
return "Transazione cancellata causa timeout";
 }else if((_ecrcode).equals("49")) { 
return "Traccia 2 riconosciuta, ma la carta di credito non abilitata dalla banca o da chi fornisce il servizio ";
 }else if((_ecrcode).equals("50")) { 
return "Traccia 3 riconosciuta, ma pago bancomat non abilitato dalla banca o da chi fornisce il servizio";
 }else if((_ecrcode).equals("51")) { 
return "Traccia 3 riconosciuta, ma non conforme";
 }else if((_ecrcode).equals("52")) { 
return "TAG sbagliato dall'host";
 }else if((_ecrcode).equals("53")) { 
return "Transazione rifiutata con annullamento implicito";
 }else if((_ecrcode).equals("54")) { 
return "Errore nessuna carta";
 }else if((_ecrcode).equals("55")) { 
return "Errore carta inserita";
 }else if((_ecrcode).equals("60")) { 
return "Errore carta";
 }else if((_ecrcode).equals("61")) { 
return "Carta rimossa";
 }else if((_ecrcode).equals("62")) { 
return "Carta non valida";
 }else if((_ecrcode).equals("63")) { 
return "Annullamento implicito";
 }else if((_ecrcode).equals("64")) { 
return "Carta non valida";
 }else if((_ecrcode).equals("65")) { 
return "ID terminale errato";
 }else if((_ecrcode).equals("66")) { 
return "Comando non risconosciuto";
 }else if((_ecrcode).equals("67")) { 
return "Errore del protocollo";
 }else if((_ecrcode).equals("70")) { 
return "OP \u2013 Log pieno";
 }else if((_ecrcode).equals("71")) { 
return "OP \u2013 AntiPassBack";
 }else if((_ecrcode).equals("72")) { 
return "OP \u2013 Card \u00e8 nella black-list";
 }else if((_ecrcode).equals("73")) { 
return "OP \u2013 Carta rifiutata offline";
 }else if((_ecrcode).equals("74")) { 
return "OP \u2013 Errore ID Transazione";
 }else if((_ecrcode).equals("75")) { 
return "OP \u2013 Carta scaduta";
 }else if((_ecrcode).equals("88")) { 
return "Preaut log pieno";
 }else if((_ecrcode).equals("90")) { 
return "Il dispositivo non \u00e8 attivo";
 }else if((_ecrcode).equals("91")) { 
return "Tipo di operazione errato";
 }else if((_ecrcode).equals("99")) { 
return "Errore generico";
 }else {
return "";
 }
}
}

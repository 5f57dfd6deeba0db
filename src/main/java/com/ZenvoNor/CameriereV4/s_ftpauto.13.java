package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;

// Service that sends bills to the cash server and locks orders over sockets.
public class s_ftpauto extends android.app.Service {

    public static anywheresoftware.b4a.objects.SocketWrapper _sktbill = null;
    public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _strbill = null;
    public static anywheresoftware.b4a.objects.Timer _sktbillmonitor = null;
    public com.ZenvoNor.CameriereV4.main_2 _main = null;
    public com.ZenvoNor.CameriereV4.utils _utils = null;
    public com.ZenvoNor.CameriereV4.dbutils _dbutils = null;
    public static Object _strbillcallback = null;
    static s_ftpauto mostCurrent;
    public static BA processBA;

public static class ResumableSub_InviaContoServer extends BA.ResumableSub {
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
// Set before connecting and cleared only in state 34, which every path reaches, so it stays true
// for the whole send, including a failed connect.
parent.mostCurrent._main._sktinvioincorso = anywheresoftware.b4a.keywords.Common.True;
// Kept in a static field, so the completion event goes to the callback of the most recent call.
parent._strbillcallback = _callback;
if (true) break;

case 1:
//if
this.state = 4;
// The monitor timer is created once, with _timeoutconti as its interval, and left disabled until a
// send starts; state 34 disables it again.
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
parent._sktbillmonitor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._sktbill.Initialize("SktBill");
// Port 28100 for bills; _timeoutconti is also the connect timeout in milliseconds.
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
// The body runs at most once: after the exchange, state 32 leads to 33 and out without checking
// the connection again.
while (parent._sktbill.getConnected()) {
this.state = 10;
if (true) break;
}
if (true) break;

case 10:
this.state = 11;
// Prefix mode frames each message with a big-endian length header, so the server must use the same
// framing.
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
// Only the exact reply "OK" counts as success; any other text, including an empty reply, takes the
// error branch.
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
// The order is marked paid only when the server replied "OK" and the caller asked for it.
if (_impostapagato==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Testa SET Pagato = 'S' WHERE ID_Ordine = "+BA.NumberToString(_id_ord));
// Marks header and lines paid together and sets QtaPagate to Qta, so every line counts as fully
// paid.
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
parent._strbill.Close();
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

// Reached on every path: connect failure, lost connection, or a finished exchange. _reqsucc is
// false unless "OK" arrived.
case 34:
this.state = -1;
parent._sktbill.Close();
parent.mostCurrent._main._sktinvioincorso = anywheresoftware.b4a.keywords.Common.False;
parent._sktbillmonitor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Raised as InviaContoServer_completed with the success flag, after this sub has finished its
// cleanup.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,parent._strbillcallback,"InviaContoServer_completed",(Object)(_reqsucc));
 if (true) break;
            }
        }
    }
}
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
// Port 65499 for order locks, with a fixed 5000 ms connect timeout.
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
// Like the bill send, the exchange runs once at most and then falls through to state 32.
while (_sktlockordine.IsInitialized() && _sktlockordine.getConnected()) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 7;
_strlockordine.InitializePrefix(parent.processBA,(java.io.InputStream)(_sktlockordine.getInputStream()),anywheresoftware.b4a.keywords.Common.True,(java.io.OutputStream)(_sktlockordine.getOutputStream()),"StrLockOrdine");
_send = "";
// For order 42, terminal 3 and user 7 this gives "#LOCK#S#42#3#P#7".
_send = "#LOCK#S"+"#"+BA.NumberToString(_idord)+"#"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"#P"+"#"+parent.mostCurrent._main._logged_user_id;
_tmr_timeoutstreamlock = new anywheresoftware.b4a.objects.Timer();
// A 6000 ms timer runs while waiting for the reply and is disabled as soon as data arrives.
_tmr_timeoutstreamlock.Initialize(parent.processBA,"Tmr_TimeoutStreamLock",(long) (6000));
_tmr_timeoutstreamlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_strlockordine.Write(_send.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.WaitFor("strlockordine_newdata", parent.processBA, this, null);
this.state = 34;
return;
case 34:
this.state = 7;
_buffer = (byte[]) result[0];
_tmr_timeoutstreamlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_text = "";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("258720298",_text,0);
if (true) break;

case 7:
//if
this.state = 30;
// A "DROPPED" reply also counts as the order being locked.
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
// A reply that starts with "#" splits with an empty first element, so "#rLOCK#KO#-1" gives "",
// "rLOCK", "KO", "-1" and the keyword sits at index 1.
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
// "KO" means the lock was refused, so the order is treated as locked.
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
// Runs on every path, so the stream and socket are closed whether or not the connect succeeded.
_strlockordine.Close();
_sktlockordine.Close();
 if (true) break;
            }
        }
    }
}

public static class s_ftpauto_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (s_ftpauto) OnReceive **");
        // Starts this service and passes the received intent along under "b4a_internal_intent".
        android.content.Intent in = new android.content.Intent(context, s_ftpauto.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
}

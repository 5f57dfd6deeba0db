package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Asks a server whether the products in a list are available, writes the returned stock figures
 * into the local tables and reports once to callback through CheckImpegnato_Completed(success,
 * map), where map holds "tipo" and "stato".
 */
public class disputils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled only by the first one, so the sub lookup runs once per
     * class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, so calling Initialize again keeps the same BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.disputils"); 
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it goes through the
        // event system.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", disputils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public anywheresoftware.b4a.objects.Timer _tmr_timeout = null;
public boolean _timeout = false;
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
 * Returns at once; the outcome always arrives later through CheckImpegnato_Completed on callback.
 */
public void  _checkimpegnati(anywheresoftware.b4a.objects.collections.List _listaprod) throws Exception{
ResumableSub_CheckImpegnati rsub = new ResumableSub_CheckImpegnati(this,_listaprod);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckImpegnati extends BA.ResumableSub {
public ResumableSub_CheckImpegnati(com.ZenvoNor.CameriereV4.disputils parent,anywheresoftware.b4a.objects.collections.List _listaprod) {
this.parent = parent;
this._listaprod = _listaprod;
}
com.ZenvoNor.CameriereV4.disputils parent;
anywheresoftware.b4a.objects.collections.List _listaprod;
int limit;
int step;
anywheresoftware.b4a.objects.collections.Map _mmap = null;
anywheresoftware.b4a.objects.collections.List _lstimpingred = null;
String _tipo = "";
double _stato = 0;
double _impegnato = 0;
boolean _success = false;
String _jsonreq = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
long _procid = 0L;
anywheresoftware.b4a.objects.SocketWrapper _istsktdisp = null;
boolean _successful = false;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _iststrdisp = null;
String _send = "";
byte[] _buffer = null;
String _text = "";
String[] _resp = null;
String _jsonres = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp = null;
anywheresoftware.b4a.objects.collections.List _listres = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapres = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 62;BA.debugLine="Dim mMap As Map";
_mmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 63;BA.debugLine="mMap.Initialize";
_mmap.Initialize();
 //BA.debugLineNum = 64;BA.debugLine="If ListaProd.Size = 0 Then";
if (true) break;

case 1:
//if
this.state = 4;
// An empty list opens no socket and reports success True with tipo "" and stato 0.
if (_listaprod.getSize()==0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 65;BA.debugLine="mMap.Put(\"tipo\", \"\")";
_mmap.Put((Object)("tipo"),(Object)(""));
 //BA.debugLineNum = 66;BA.debugLine="mMap.Put(\"stato\", 0)";
_mmap.Put((Object)("stato"),(Object)(0.0));
 //BA.debugLineNum = 67;BA.debugLine="CallSubDelayed3(callback, \"CheckImpegnato_Comple";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._callback,"CheckImpegnato_Completed",anywheresoftware.b4a.keywords.Common.True,(Object)(_mmap));
 //BA.debugLineNum = 68;BA.debugLine="Return";
if (true) return ;
 if (true) break;

case 4:
//C
this.state = 5;
 //BA.debugLineNum = 72;BA.debugLine="Dim lstImpIngred As List";
_lstimpingred = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 73;BA.debugLine="lstImpIngred.Initialize";
_lstimpingred.Initialize();
 //BA.debugLineNum = 75;BA.debugLine="Dim tipo As String = \"P\"";
_tipo = "P";
 //BA.debugLineNum = 76;BA.debugLine="Dim stato As Double = -404"; //404 Not Found";
_stato = -404;
 //BA.debugLineNum = 77;BA.debugLine="Dim impegnato As Double = 0";
_impegnato = 0;
 //BA.debugLineNum = 78;BA.debugLine="Dim success As Boolean = False";
_success = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 79;BA.debugLine="Dim jsonreq As String = \"\"";
_jsonreq = "";
 //BA.debugLineNum = 80;BA.debugLine="Dim jsong As JSONGenerator:  jsong.Initialize2(L";
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 80;BA.debugLine="Dim jsong As JSONGenerator:  jsong.Initialize2(L";
_jsong.Initialize2(_listaprod);
 //BA.debugLineNum = 81;BA.debugLine="jsonreq = jsong.ToString";
_jsonreq = _jsong.ToString();
 //BA.debugLineNum = 83;BA.debugLine="Dim ProcID As Long = Rnd(1, 100000)'StartingExpr";
_procid = (long) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (100000)));
 //BA.debugLineNum = 85;BA.debugLine="IstSktDisp.Initialize(\"istSktDisp\")";
_istsktdisp = new anywheresoftware.b4a.objects.SocketWrapper();
// The event prefix "istSktDisp" must match the lower-case name passed to WaitFor below, or the
// wait never resumes.
_istsktdisp.Initialize("istSktDisp");
 //BA.debugLineNum = 87;BA.debugLine="IstSktDisp.Connect(main.PercorsoFtp, 28099, 5000";
_istsktdisp.Connect(ba,parent._main._percorsoftp,(int) (28099),(int) (5000));
 //BA.debugLineNum = 89;BA.debugLine="tMr_Timeout.Enabled = True";
parent._timeout = anywheresoftware.b4a.keywords.Common.False;
parent._tmr_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 92;BA.debugLine="ProgressDialogShow2(GetActivityBA, \"Controllo di";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.getActivityBA(),BA.ObjectToCharSequence("Controllo disponibilità"),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 94;BA.debugLine="Wait For IstSktDisp_Connected (Successful As Boo";
anywheresoftware.b4a.keywords.Common.WaitFor("istsktdisp_connected", ba, this, (Object)(_istsktdisp));
this.state = 41;
return;
case 41:
//C
this.state = 5;
// result[0] is the Successful flag of the Connected event.
_successful = (Boolean) result[0];
;
 //BA.debugLineNum = 96;BA.debugLine="If Successful Then";
if (true) break;

case 5:
//if
this.state = 40;
// A failed connect goes straight to the shared exit, which reports success False with tipo "P" and
// stato -404.
if (_successful) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
 //BA.debugLineNum = 98;BA.debugLine="If IstSktDisp.Connected = True Then";
if (true) break;

case 8:
//if
this.state = 39;
if (_istsktdisp.getConnected()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 10;
}if (true) break;

case 10:
//C
this.state = 11;
 //BA.debugLineNum = 102;BA.debugLine="IstStrDisp.InitializePrefix(IstSktDisp.InputStre";
_iststrdisp = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
 //BA.debugLineNum = 102;BA.debugLine="IstStrDisp.InitializePrefix(IstSktDisp.InputStre";
_iststrdisp.InitializePrefix(ba,_istsktdisp.getInputStream(),anywheresoftware.b4a.keywords.Common.True,_istsktdisp.getOutputStream(),"istStrDisp");
 //BA.debugLineNum = 103;BA.debugLine="Dim send As String = \"\"";
_send = "";
 //BA.debugLineNum = 104;BA.debugLine="send = \"#RICHDISPONLIST#\" & jsonreq";
_send = "#RICHDISPONLIST#"+_jsonreq;
 //BA.debugLineNum = 105;BA.debugLine="IstStrDisp.Write(send.GetBytes(\"UTF8\"))";
_iststrdisp.Write(_send.getBytes("UTF8"));
 //BA.debugLineNum = 108;BA.debugLine="Wait For IstStrDisp_NewData (Buffer() As Byte)";
anywheresoftware.b4a.keywords.Common.WaitFor("iststrdisp_newdata", ba, this, null);
this.state = 42;
return;
case 42:
//C
this.state = 11;
_buffer = (byte[]) result[0];
;
 //BA.debugLineNum = 110;BA.debugLine="If timeout = True Then";
if (true) break;

case 11:
//if
this.state = 14;
// If the timer has already fired, tmr_timeout_tick has already reported to callback, so this
// return keeps the callback from firing twice.
if (parent._timeout==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
 //BA.debugLineNum = 112;BA.debugLine="LogColor(\"DispUtils: la richiesta è già scadut";
anywheresoftware.b4a.keywords.Common.LogImpl("262652466","DispUtils: la richiesta è già scaduta per timeout",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 113;BA.debugLine="Return";
if (true) return ;
 if (true) break;

case 14:
//C
this.state = 15;
 //BA.debugLineNum = 116;BA.debugLine="Dim text As String = \"\"";
_text = "";
 //BA.debugLineNum = 117;BA.debugLine="text = BytesToString(buffer, 0, buffer.Length,\"";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
 //BA.debugLineNum = 118;BA.debugLine="Dim resp() As String:  resp = Regex.Split(\"#\", t";
_resp = new String[(int) (0)];
java.util.Arrays.fill(_resp,"");
 //BA.debugLineNum = 118;BA.debugLine="Dim resp() As String:  resp = Regex.Split(\"#\", t";
_resp = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_text);
 if (true) break;

case 15:
//if
this.state = 38;
if (_resp.length>1) { 
this.state = 17;
}if (true) break;

case 17:
//C
this.state = 18;
 //BA.debugLineNum = 120;BA.debugLine="If resp(1) = \"rDISP\" Then";
if (true) break;

case 18:
//if
this.state = 37;
if ((_resp[(int) (1)]).equals("rDISP")) { 
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 21;
 //BA.debugLineNum = 121;BA.debugLine="If resp(2) = \"OK\" Then";
if (true) break;

case 21:
//if
this.state = 36;
if ((_resp[(int) (2)]).equals("OK")) { 
this.state = 23;
}else if((_resp[(int) (2)]).equals("NO")) { 
this.state = 35;
}if (true) break;

case 23:
//C
this.state = 24;
 //BA.debugLineNum = 123;BA.debugLine="Dim jsonres As String = text.Replace(\"#rDISP#OK";
_jsonres = _text.replace("#rDISP#OK#","");
 //BA.debugLineNum = 124;BA.debugLine="Dim jsonp As JSONParser:  jsonp.Initialize(json";
_jsonp = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 125;BA.debugLine="Dim listres As List = jsonp.NextArray";
_listres = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 124;BA.debugLine="Dim jsonp As JSONParser:  jsonp.Initialize(json";
_jsonp.Initialize(_jsonres);
 //BA.debugLineNum = 125;BA.debugLine="Dim listres As List = jsonp.NextArray";
_listres = _jsonp.NextArray();
 //BA.debugLineNum = 127;BA.debugLine="For i = 0 To listres.Size - 1";
if (true) break;

case 24:
//for
this.state = 33;
this.step = 1;
// An empty result array gives limit -1, so the loop body is skipped and the request still counts
// as a success.
this.limit = (int) (_listres.getSize()-1);
_i = (int) (0) ;
this.state = 43;
if (true) break;

case 26:
//C
this.state = 27;
 //BA.debugLineNum = 129;BA.debugLine="Dim mapres As Map";
_mapres = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 130;BA.debugLine="mapres = listres.Get(i)";
_mapres = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _listres.Get(_i));
 if (true) break;

case 27:
//if
this.state = 32;
// "I" rows update Tab_Ingredienti_Depositi and "P" rows update Listino_Depositi. Rows with any
// other Tipo are ignored.
if ((_mapres.Get((Object)("Tipo"))).equals((Object)("I"))) { 
this.state = 29;
}else if((_mapres.Get((Object)("Tipo"))).equals((Object)("P"))) { 
this.state = 31;
}if (true) break;

case 29:
//C
this.state = 32;
 //BA.debugLineNum = 132;BA.debugLine="main.ssql.ExecNonQuery($\"UPDATE Tab_Ingredient";
parent._main._ssql.ExecNonQuery2(("UPDATE Tab_Ingredienti_Depositi"+" SET Impegnato = ?, Disponibilita = ?, Esistenza = ?"+" WHERE IDTab = ?"+" AND IDDeposito = "+BA.NumberToString(parent._main._idpuntovendita)+""+" AND DevDeposito = 'BO'"),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_mapres.Get((Object)("Impegnato")),_mapres.Get((Object)("Disponibilita")),_mapres.Get((Object)("Esistenza")),_mapres.Get((Object)("ID"))}));
 if (true) break;

case 31:
//C
this.state = 32;
 //BA.debugLineNum = 134;BA.debugLine="main.ssql.ExecNonQuery($\"UPDATE Listino_Deposi";
parent._main._ssql.ExecNonQuery2(("UPDATE Listino_Depositi"+" SET Impegnato = ?, Disponibilita = ?, Esistenza = ?"+" WHERE IDTab = ?"+" AND IDDeposito = "+BA.NumberToString(parent._main._idpuntovendita)+""+" AND DevDeposito = 'BO'"),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_mapres.Get((Object)("Impegnato")),_mapres.Get((Object)("Disponibilita")),_mapres.Get((Object)("Esistenza")),_mapres.Get((Object)("ID"))}));
 if (true) break;

case 32:
//C
this.state = 44;
;
 if (true) break;
;
 //BA.debugLineNum = 138;BA.debugLine="Next";

case 33:
//C
this.state = 36;
;
 //BA.debugLineNum = 141;BA.debugLine="stato = 0";
_stato = 0;
 //BA.debugLineNum = 142;BA.debugLine="success = True";
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 35:
//C
this.state = 36;
 //BA.debugLineNum = 144;BA.debugLine="stato = -100";
_stato = -100;
 //BA.debugLineNum = 145;BA.debugLine="success = False";
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 36:
//C
this.state = 37;
;
 if (true) break;

case 37:
//C
this.state = 38;
;
 if (true) break;

case 38:
//C
this.state = 39;
 //BA.debugLineNum = 151;BA.debugLine="IstStrDisp.Close";
_iststrdisp.Close();
 if (true) break;

case 39:
//C
this.state = 40;
;
 if (true) break;

// Shared exit for every path that reaches it: it hides the dialog, closes the socket, stops the
// timer and reports once with the final success and stato.
case 40:
//C
this.state = -1;
;
 //BA.debugLineNum = 156;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 157;BA.debugLine="IstSktDisp.Close";
_istsktdisp.Close();
 //BA.debugLineNum = 158;BA.debugLine="tMr_Timeout.Enabled = False";
parent._tmr_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 159;BA.debugLine="mMap.Put(\"tipo\", tipo)";
_mmap.Put((Object)("tipo"),(Object)(_tipo));
 //BA.debugLineNum = 160;BA.debugLine="mMap.Put(\"stato\", stato)";
_mmap.Put((Object)("stato"),(Object)(_stato));
 //BA.debugLineNum = 161;BA.debugLine="CallSubDelayed3(callback, \"CheckImpegnato_Comple";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._callback,"CheckImpegnato_Completed",_success,(Object)(_mmap));
 //BA.debugLineNum = 162;BA.debugLine="Return";
if (true) return ;
 if (true) break;
;
 //BA.debugLineNum = 164;BA.debugLine="End Sub";

case 43:
//for
this.state = 33;
// The loop runs while i <= limit, since step is always 1 here.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 26;
if (true) break;

case 44:
//C
this.state = 43;
// Moves to the next index and goes back to the loop test in state 43.
_i = ((int)(0 + _i + step)) ;
if (true) break;
}
}
}
}

public String  _class_globals() throws Exception{
 //BA.debugLineNum = 10;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 11;BA.debugLine="Public callback As Object '<< callback must have t";
_callback = new Object();
 //BA.debugLineNum = 12;BA.debugLine="Private tMr_Timeout As Timer";
_tmr_timeout = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 13;BA.debugLine="Private timeout As Boolean = False";
_timeout = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 20;BA.debugLine="End Sub";
return "";
}
/**
 * Must run before CheckImpegnati. The timer is only created here and is enabled only once a
 * request starts.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cb) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 22;BA.debugLine="Public Sub Initialize (cb As Object)";
 //BA.debugLineNum = 23;BA.debugLine="callback = cb";
_callback = _cb;
 //BA.debugLineNum = 26;BA.debugLine="tMr_Timeout.Initialize(\"Tmr_Timeout\", 6000)";
_tmr_timeout.Initialize(ba,"Tmr_Timeout",(long) (6000));
 //BA.debugLineNum = 28;BA.debugLine="End Sub";
return "";
}
/**
 * Fires 6000 ms after a request starts if the exchange has not finished. It reports failure with
 * tipo "P" and stato -404, the same values as a missing reply, and sets timeout so the pending
 * request returns without a second report.
 */
public String  _tmr_timeout_tick() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mapres = null;
 //BA.debugLineNum = 30;BA.debugLine="Sub tMr_Timeout_Tick";
 //BA.debugLineNum = 31;BA.debugLine="tMr_Timeout.Enabled = False";
_tmr_timeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 32;BA.debugLine="timeout = True";
_timeout = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 33;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 34;BA.debugLine="LogColor(\"DispUtils: richiesta scaduta per times";
anywheresoftware.b4a.keywords.Common.LogImpl("262717956","DispUtils: richiesta scaduta per timeout",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLineNum = 35;BA.debugLine="Dim mapres As Map:  mapres.Initialize";
_mapres = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 35;BA.debugLine="Dim mapres As Map:  mapres.Initialize";
_mapres.Initialize();
 //BA.debugLineNum = 36;BA.debugLine="mapres.Put(\"tipo\", \"P\")";
_mapres.Put((Object)("tipo"),(Object)("P"));
 //BA.debugLineNum = 37;BA.debugLine="mapres.Put(\"stato\", -404)";
_mapres.Put((Object)("stato"),(Object)(-404));
 //BA.debugLineNum = 38;BA.debugLine="CallSubDelayed3(callback, \"CheckImpegnato_Comple";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_callback,"CheckImpegnato_Completed",anywheresoftware.b4a.keywords.Common.False,(Object)(_mapres));
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}

public void  _istsktdisp_connected (boolean _successful) throws Exception{
}
public void  _iststrdisp_newdata (byte[] _buffer) throws Exception{
}
/**
 * Always reports SubNotFound; it only records the sender before the lookup goes elsewhere.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

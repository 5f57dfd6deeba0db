package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.ServiceHelper;

public class s_ftpauto extends Service {
	static s_ftpauto mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public main_2 _main = null;
    public dbutils _dbutils = null;
	public static SMB _smb2s = null;
public static anywheresoftware.b4a.obejcts.TTS _speaker = null;
public static clientsocketmanager _skt = null;
public static SMB _smbl = null;
public static anywheresoftware.b4a.objects.collections.Map _smbp = null;
public static anywheresoftware.b4a.objects.collections.List _tavspostatirefresh = null;
public static anywheresoftware.b4a.objects.Timer _servicetimer = null;

public static void  _processaordini_serv_smb2() throws Exception{
ResumableSub_ProcessaOrdini_Serv_SMB2 rsub = new ResumableSub_ProcessaOrdini_Serv_SMB2(null);
rsub.resume(processBA, null);
}
/**
 * A zero interval defaults to 2500 ms. Both SMB timeouts are 100 ms shorter than the interval,
 * e.g. 2500 gives 2400. The socket is started with progressivoterm+65500, e.g. 3 gives 65503. The
 * timer is only initialised once, so a repeated create keeps the existing one.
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
 * Only stops the timer; the wake lock and the socket are left as they are.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="ServiceTimer.Enabled = False";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Each start re-enables the timer, which ticks every tempomsriceviftp ms.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="ServiceTimer.Enabled = True";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Each tick starts a new resumable sub with no parent.
 */
public static void  _servicetimer_tick() throws Exception{
ResumableSub_ServiceTimer_Tick rsub = new ResumableSub_ServiceTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * If Ordine_Testa has no row for ordtest, ordtest itself is used as the lock number. For example,
 * 12 with no row removes Lock_12.txt.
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
 * True only when name resolves to a path strictly below dir. Both paths are canonicalised first,
 * so ".." segments and links cannot reach a sibling folder. A name that resolves to dir itself is
 * rejected because of the trailing separator. This can throw IOException when canonicalising
 * fails.
 */
private static boolean _isinsidedir(String _dir, String _name) throws java.io.IOException{
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_name).getCanonicalFile();
return _target.getPath().startsWith(_base.getPath()+java.io.File.separator);
}
/**
 * Deletes the acknowledged file from RX_L, trying up to three times. A log line is written only
 * when a delete succeeded and the name contains RIALLINEAMENTO.
 */
public static String  _skt_jsonaccepted(String _j) throws Exception{
String _nn = "";
boolean _ok = false;
 //BA.debugLine="Sub skt_jsonaccepted(j As String)";
 //BA.debugLine="Dim nn As String = j.Replace(\"#OK#\",\"\")";
_nn = _j.replace("#OK#","");
 //BA.debugLine="Dim ok As Boolean";
_ok = false;
// nn is the received text with every "#OK#" removed, so a name leaving RX_L is dropped before any
// delete is tried.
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
}

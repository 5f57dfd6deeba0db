package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import java.util.Arrays;

public class s_ftpauto extends Service {
	 static s_ftpauto mostCurrent;
	public static BA processBA;
	public static long _idordineunlock;
	public static SocketWrapper _sktunlockordine;
	public static SMB _smbl;
	public static TTS _speaker = null;
	public static AsyncStreams _strunlockordine;
	public main_2 _main = null;
	public dbutils _dbutils = null;
public static String  _smb2s_uploadcompleted(String _result,String _serverpath,boolean _success) throws Exception{
String _filelog = "";
if (_success) { 
// For terminal 3 the file is FTP_LOG3.TXT in the target directory.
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
// Reset after every completion, so message suppression covers a single upload.
mostCurrent._main._nomessageboxlog = Common.False;
return "";
}
public static void  _processaordini_serv_smb2_completed() throws Exception{
}
public static String  _skt_terminated() throws Exception{
return "";
}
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
// Each download is only started here; results arrive in _smbl_downloadcompleted.
_smbl.DownloadFile(processBA,_path,_files[_i].getName(),mostCurrent._main._targetdir+"/Lock",_files[_i].getName());
 }
};
_lstfilelocktmp = new anywheresoftware.b4a.objects.collections.List();
// Without a local Lock folder the stale-file cleanup is skipped.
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
// Names must match exactly, including letter case.
if ((_lstfilelocktmp.Get(_i)).equals((Object)(_files[_j].getName()))) { 
_tr = Common.True;
 };
 }
};
if (_tr==Common.False) { 
Common.File.Delete(mostCurrent._main._targetdir+"/Lock",BA.ObjectToString(_lstfilelocktmp.Get(_i)));
 };
 }
};
 };
return "";
}
public static String  _smbl_downloadcompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
_checkservice(_success);
if (_success==Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Lock non scaricato:"+_smbserverpath);};
 };
return "";
}
public static String  _smbl_deletecompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
_checkservice(_success);
if (_success==Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SMBL eliminazione file lock: "+_smbserverpath);};
_smbl.Initialize("SMBL");
 };
return "";
}
public static String  _smbl_uploadcompleted(String _result,String _smbserverpath,boolean _success) throws Exception{
// Only paths whose first four characters read LOCK in any case are handled; the path needs at
// least four characters for the substring.
if ((_smbserverpath.toUpperCase().substring((int) (0),(int) (4))).equals("LOCK")) { 
if (_success) { 
// The local copy in RX_L is removed only after a successful upload; on failure it stays.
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
public static String  _speaker_ready(boolean _success) throws Exception{
if (_success) { 
// Italian is set only when the engine reports it initialised successfully.
_speaker.SetLanguage("it","IT");
 };
return "";
}
public static String  _svuota_dettagli(int _id_ordine) throws Exception{
// Clears the seven detail tables of one order; the order header row is not touched and each delete
// runs as its own statement.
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
public static String  _tmr_timeoutstreamlock_tick() throws Exception{
Timer _tmr = null;
// The sender is the timer that fired; disabling it makes the timeout fire once.
_tmr = (Timer)(Common.Sender(processBA));
_tmr.setEnabled(Common.False);
// a timed-out lock stream is reported as "DROPPED"
Common.CallSubDelayed2(processBA,s_ftpauto.getObject(),"StrLockOrdine_NewData","DROPPED".getBytes("UTF8"));
return "";
}
/**
 * Rewrites the whole file on every call; an existing key is overwritten.
 */
public static String  _writeini(String _key,String _value,String _dir,String _filename) throws Exception{
Map _map = new Map();
_map.Initialize();
// create an empty map file when it does not exist yet
if (Common.File.Exists(_dir,_filename)==Common.False) { 
Common.File.WriteMap(_dir,_filename,_map);
 };
// The map is read back even when it was just created, so both cases share one path.
Map _mapini = Common.File.ReadMap(_dir,_filename);
_mapini.Put((Object)(_key),(Object)(_value));
Common.File.WriteMap(_dir,_filename,_mapini);
return "";
}
public static String  _importatabbarcodemultiplicam() throws Exception{
return "";
}
public static String  _inviofilelog_completed(boolean _success) throws Exception{
return "";
}
public static void  _sktbill_connected(boolean _successful) throws Exception{
}
public static void  _sktlockordine_connected(boolean _successful) throws Exception{
}
public static String  _strbill_newdata(byte[] _buffer) throws Exception{
return "";
}
public static void  _strlockordine_newdata(byte[] _buffer) throws Exception{
}
public static void  _strunlockordine_newdata(byte[] _buffer) throws Exception{
}
@Override
public IBinder onBind(Intent intent) {
return null;
}
/**
 * Runs after the unlock socket connects: sends one unlock request for _idordineunlock, waits for
 * the reply and closes the stream and socket.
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
if (_successful && Common.IsNumber(BA.NumberToString(s_ftpauto._idordineunlock))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// An order id of zero ends the routine without sending a request.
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
// Prefix mode frames every message with a length header, so the server must use the same framing;
// any failure while opening the streams jumps to state 14.
s_ftpauto._strunlockordine.InitializePrefix(s_ftpauto.processBA,s_ftpauto._sktunlockordine.getInputStream(),Common.True,s_ftpauto._sktunlockordine.getOutputStream(),"StrUnlockOrdine");
break;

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
// Parsed through Double, so the id must be numeric or empty; a non-numeric value throws here,
// outside any catch state.
_user = (long)(Double.parseDouble(s_ftpauto.mostCurrent._main._logged_user_id));
break;

case 21:
this.state = 22;
// send the unlock request and wait for the server reply
_send = "";
// For order 57, terminal 3 and no logged-in user this sends "#LOCK#N#57#3#P#0".
_send = "#LOCK#N#"+BA.NumberToString(s_ftpauto._idordineunlock)+"#"+BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm)+"#P#"+BA.NumberToString(_user);
// Matching local marker name, for example "Unlock_57_3.TXT" in the SKT_UNLOCK folder; it is
// deleted only after an OK reply.
_nomefilelet = "Unlock_"+BA.NumberToString(s_ftpauto._idordineunlock)+"_"+BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm)+".TXT";
s_ftpauto._strunlockordine.Write(_send.getBytes("UTF8"));
// Suspends here; the reply bytes come back as result[0] when execution resumes in state 43.
Common.WaitFor("strunlockordine_newdata", s_ftpauto.processBA, this, s_ftpauto._strunlockordine);
this.state = 43;
return;

case 22:
this.state = 41;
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
// Reached on every path that does not return earlier, including an unsuccessful connection.
this.state = -1;
s_ftpauto._strunlockordine.Close();
s_ftpauto._sktunlockordine.Close();
break;

case 43:
this.state = 22;
_buffer = (byte[]) result[0];
_text = "";
_text = Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_resp = new String[(int) (0)];
Arrays.fill(_resp,"");
// A reply starting with "#" splits with an empty first element, so "#rLOCK#OK" gives "", "rLOCK",
// "OK".
_resp = Regex.Split("#",_text);
break;

default:
break;
            }
        }
    } 
       catch (Exception e) {
			// Outside a guarded block the exception propagates; inside one it is recorded for
			// LastException and execution jumps to the catch state.
			if (catchState == 0) throw e;
			this.state = catchState;
			s_ftpauto.processBA.setLastException(e);}
    }
}
}
}

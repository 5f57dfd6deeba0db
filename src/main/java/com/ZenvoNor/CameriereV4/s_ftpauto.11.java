package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SMB;

import com.CheckInternet.B4X_Develop.AH_CheckInternet;

public class s_ftpauto extends Service {
    static s_ftpauto mostCurrent;
    public static BA processBA;
	public static clientsocketmanager _skt = null;
	public static anywheresoftware.b4a.objects.Timer _servicetimer = null;
	
	public main_2 _main = null;
	public utils _utils = null;
	public dbutils _dbutils = null;
	
/**
 * Local state of one timer tick. Each case advances state, and "break" returns to the switch, so
 * the body can suspend at WaitFor and resume at the stored state.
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

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer stays off while the tick runs so ticks cannot overlap. It is switched back on at case
// 21 or case 83.
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bloccaservizio = false;
_ipwifi = new AH_CheckInternet();
_phoneipclass = "";
_serveripclass = "";
if (true) break;

case 1:
this.state = 23;
// The subnet check runs only in SMB mode. Other modes leave the service unblocked.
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
// Blocked tick: the timer is re-armed and the tick ends without processing orders.
return;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 83;
// When the program is flagged closed, the app exits instead (case 82). The timer is still
// re-enabled at case 83.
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
// The subquery yields a row only when a detail row with Riga <> 0 has Inviato '2'. So only unpaid
// orders (Pagato not 'S' or 'D') with such a row are kept.
_qry = "SELECT ID_Ordine FROM Ordine_Testa WHERE Pagato NOT IN ('S', 'D') AND (CASE WHEN (SELECT Inviato FROM Ordine_Det WHERE Ordine_det.ID_Ordine = Ordine_Testa.ID_Ordine AND Riga <> 0 AND Inviato = '2' GROUP BY Inviato) = 2 THEN 0 ELSE 1 END) = 0 ";
_kcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery(_qry));
if (true) break;

case 30:
this.state = 66;
step38 = 1;
// An empty cursor gives limit -1, so the loop body never runs.
limit38 = (int) (_kcursor.getRowCount()-1);
_k = (int) (0) ;
this.state = 84;
if (true) break;

case 32:
this.state = 33;
_kcursor.setPosition(_k);
_ncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// SUBSTR drops the first 23 and the last 5 characters of Descrizione and compares the rest with
// the order ID. Descending Ora puts the latest send at row 0.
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
// Ora holds yyyyMMddHHmmss, so characters 8 to 13 are the HHmmss part, comparable with _oracheck.
_orainvio = (long)(Double.parseDouble(_ncursor.GetString("Ora").substring((int) (8),(int) (14))));
if (true) break;

case 36:
// resend the order when the last send is more than a minute old
this.state = 64;
// Only time of day is compared. A difference of 0 to 60 seconds does nothing. A negative one, as
// for a send before midnight, goes to case 63 and is skipped too.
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
// A file in RX_L already naming this order means a send is pending, so no forced resend is made.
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
// The JSON is rebuilt from the archived file name, and Ora is then updated. The next tick
// therefore waits another 60 seconds before resending.
parent.mostCurrent._utils._preparajson(processBA,(long)(Double.parseDouble(_kcursor.GetString("ID_Ordine"))),_ncursor.GetString("Descrizione"));
_oraagg = (long) (0);
// current date and time as yyyyMMddHHmmss
_oraagg = (long)(Double.parseDouble(parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(_now)),(int) (4),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(_now)),(int) (2),"0")+parent.mostCurrent._utils._riempistringasx(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetSecond(_now)),(int) (2),"0")));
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
if ((parent.mostCurrent._main._ftp_or_smb).equals("SMB")) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

case 69:
this.state = 72;
_processaordini_serv_smb2();
// Suspends here until the SMB2 sub raises its completed event. Resumption enters case 88, and the
// timer stays off meanwhile.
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
// SMB and SKW use _elabora_lock, SKT uses _processafileslock. Any other mode runs neither.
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
// Only the socket modes check the connection through _checkservice.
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
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 83:
this.state = -1;
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 84:
this.state = 66;
// This is the loop test for _k. Case 85 steps _k and returns here. When the test fails, state 66
// closes _kcursor.
if ((step38 > 0 && _k <= limit38) || (step38 < 0 && _k >= limit38)) this.state = 32;
if (true) break;

case 85:
this.state = 84;
_k = ((int)(0 + _k + step38)) ;
if (true) break;

case 86:
this.state = 54;
// This is the loop test for the file list. Case 87 steps _z, and case 52 jumps straight to 54.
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
public static class ResumableSub_ProcessaOrdini_Serv_SMB2 extends BA.ResumableSub {
public ResumableSub_ProcessaOrdini_Serv_SMB2(s_ftpauto parent) {
this.parent = parent;
}
s_ftpauto parent;
String _nomefilej = "";
anywheresoftware.b4a.objects.collections.List _listfilej = null;
int _i = 0;
int step12;
int limit12;
boolean _ok = false;
String _url = "";
boolean _success = false;
SMB.SmbFileWrapper[] _entries = null;
AH_CheckInternet _ipwifi = null;
String _remotefile = "";
anywheresoftware.b4a.objects.collections.List _localfiles = null;
boolean _filetrovato = false;
int _j = 0;
int step96;
int limit96;
int step137;
int limit137;
int step139;
int limit139;
int step148;
int limit148;
}
}

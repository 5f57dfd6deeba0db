package com.ZenvoNor.CameriereV4;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.CheckInternet.B4X_Develop.AH_CheckInternet;
import java.util.Arrays;

public class s_ftpauto extends Service{
    static s_ftpauto mostCurrent;
public static BA processBA;
public static int _numeroordiniservinviati = 0;

public main_2 _main = null;
public utils _utils = null;
public dbutils _dbutils = null;
 
    /**
     * Runs when an SMB upload finishes. It picks the file kind from the upper-cased name and, on
     * success, deletes the local copy from RX_L. It always returns an empty string.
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
// Counts every completion callback, whether it succeeded or failed and whatever the file kind. The
// count lives in a static field for the life of the process.
_numeroordiniservinviati = (int) (_numeroordiniservinviati+1);
// Logging happens only when the flag is exactly "S", and that test is case-sensitive.
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"NumeroOrdiniServInviati = "+BA.NumberToString(_numeroordiniservinviati));
 };
// upper-case copy for matching and logging; the local file is deleted by its original name
_remotefilenameupper = _remotefilename.toUpperCase();
// The kind tag starts at character 16. Only the ORDINE test is covered by this length check, and
// the branches after it are tried in order.
if (_remotefilenameupper.length()>=22) { 
if (_remotefilenameupper.substring((int) (16),(int) (22)).toUpperCase().equals("ORDINE")) { 
String[] _remotefilenamesplit = Common.Regex.Split("ORDINE_",_remotefilenameupper);
_remotefilenamesplit = Common.Regex.Split(".JSON",_remotefilenamesplit[(int) (_remotefilenamesplit.length-1)]);
// Order id is the text between the last "ORDINE_" and the first ".JSON" that follows it. For
// example, a name ending "ORDINE_123.JSON" gives "123", which becomes 123. Both splits take
// regular expressions, and a non-numeric id throws NumberFormatException.
_ordid = (long) (Double.parseDouble(_remotefilenamesplit[(int) (0)]));
if (_success) { 
// Only the order branch checks the delete result and retries once. The other kinds ignore it.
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
// Runs on every successful order upload, even when both local deletes failed, so the database
// records the transfer whatever the file state.
String _query = "UPDATE [Ordine_Det] SET Trasferito = '1' WHERE (ID_Ordine = "+BA.NumberToString(_ordid)+")";
mostCurrent._main._ssql.ExecNonQuery(_query);
// With "S", details and multi-row lines are also marked sent, using the fixed placeholder time
// '1900-01-01T00:00:00' instead of a real send time.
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
// On failure the order id is already parsed, so the log can name it. No database row is touched.
if (mostCurrent._main._abilitalogftp.equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Servizio SMB1S Errore File NON Inviato "+BA.NumberToString(_ordid));
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(processBA).getMessage());
new AH_CheckInternet();
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"A.P. CONFIGURATO: "+mostCurrent._main._networkssid+"; A.P. ATTUALE: "+mostCurrent._utils._returnssid(processBA)+"; IP DISP: "+AH_CheckInternet.Get_IPAddress(true));
 };
 };
 }else if(_remotefilenameupper.substring((int) (16),(int) (30)).toUpperCase().equals("CONTOSCONTRINO")) { 
// A failed contract upload leaves the local file in place.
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
// RETTIFICA is matched at the start of the name, while MIRIMANDIORDI is matched at character 16
// like the other tags.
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
// This check runs after the first block and separately from it. Any name of 11 or more characters
// whose first seven are CLIENTE takes this path.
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

}

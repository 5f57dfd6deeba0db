package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class s_ftpauto
    extends Service
{
	static s_ftpauto mostCurrent;
	public static BA processBA;
	
public main_2 _main = null;
public utils _utils = null;
public dbutils _dbutils = null;
public static SMB _smb1s = null;
public static SMB _smbl = null;
public static int _numeroordiniservdainviare = 0;
public static int _numeroordiniservdaaggiornare = 0;
public static int _numeroordiniservinviati = 0;
public static int _numeroordiniservaggiornati = 0;
public static int _numeroscontriniservdainviare = 0;
public static int _numeroscontriniservinviati = 0;
public static Map _smbp = null;
public static clientsocketmanager _skt = null;
/**
 * Sends every pending file in targetdir/RX_L, choosing the route by filename pattern and by
 * main._ftp_or_smb ("SMB" uploads, "SKT"/"SKW" socket strings). Over SMB it then lists the
 * server's return folders and imports orders. The return value is always "".
 */
public static String  _processaordini_serv() throws Exception{
String _nomefile = "";
List _lista = null;
String _data = "";
String _ora = "";
int _b = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_nomefile = "";
_lista = new List();
_data = "";
_ora = "";
_b = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// This method only ever sets the flag to true and never clears it.
mostCurrent._main._servizioinesecuzione /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
// Both early returns happen before the counters are reset, so they keep the values from the
// previous run.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir /*String*/ ,"RX_L")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("258064910","NON RICONOSCE LA CARTELLA RX_L "+mostCurrent._main._targetdir /*String*/ ,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir /*String*/ +"/RX_L");
if (_lista== null) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"ListFileJ NULL su ProcessaOrdini_Serv");
if (true) return "";
 };
// The counters restart from zero on each run that gets past the directory checks. Mail and
// ContoScontrino files also count as orders.
_numeroordiniservdainviare = (int) (0);
_numeroordiniservinviati = (int) (0);
_numeroscontriniservdainviare = (int) (0);
_numeroscontriniservinviati = (int) (0);
_numeroordiniservdaaggiornare = (int) (0);
_numeroordiniservaggiornati = (int) (0);
// Initialized on every run whatever the transport, so later uploads use the current _smbp
// settings.
_smb1s.Initialize2("SMB1S",_smbp);
if (_lista.IsInitialized()) { 
{
final int step48 = 1;
final int limit48 = (int) (_lista.getSize()-1);
// With an empty list the loop body never runs, and only the SMB return listing and the import
// follow.
for (_b = 0; (step48 > 0 && _b <= limit48) || (step48 < 0 && _b >= limit48); _b = ((int)(0 + _b + step48))) {
 // SKW handles only the first file per run, SKT at most the first three
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")) && _b > 0) { 
if (true) break;
 };
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) && _b > 2) { 
if (true) break;
 };
_nomefile = ""+BA.ObjectToString(_lista.Get(_b));
// Each length check keeps substring from throwing on short names. Here characters 16 to 21 must
// read "Ordine", so a name needs at least 22 characters.
if (_nomefile.length()>=22) { 
// The pattern checks are independent ifs rather than else-ifs, so a name that matches several
// patterns is handled once for each match.
if ((_nomefile.substring((int) (16),(int) (22))).equals("Ordine")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
// Attempt tracking in Archivio_FileInviati only happens when FTP logging is "S".
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Ord: "+_nomefile);
// DateTime formats are process-wide in B4A, so these settings also change how other code formats
// dates and times.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_data = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_ora = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // Track the send attempts of this file
_c.setObject((android.database.Cursor)(mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2("SELECT * FROM Archivio_FileInviati WHERE NomeFile = ?",new String[]{_nomefile})));
// The first attempt inserts a row with Tentativi 1 and equal first and last times. Each later run
// that still finds the file adds 1 and refreshes OraUltimoTentativo.
if (_c.getRowCount()>0) { 
mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("UPDATE Archivio_FileInviati SET Tentativi = Tentativi + 1, OraUltimoTentativo = ? WHERE NomeFile = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ora,_nomefile}));
 }else {
mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO Archivio_FileInviati(Data,NomeFile,OraPrimoTentativo,Tentativi,OraUltimoTentativo) VALUES (?,?,?,1,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_data,_nomefile,_ora,_ora}));
 };
_c.Close();
 };
// Any other transport value still counts the file but sends nothing.
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
// The content is read twice, once for this log line and once for the send.
anywheresoftware.b4a.keywords.Common.LogImpl("258064994",mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile),0);
// Socket frame layout: "#TYPE#" + filename + "#" + file content.
_skt._sendstring /*String*/ ("#ORDINE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=20) { 
if ((_nomefile.substring((int) (16),(int) (20))).equals("Mail")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Messaggio: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#MAIL#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=25) { 
if ((_nomefile.substring((int) (16),(int) (25))).equals("Scontrino")) { 
_numeroscontriniservdainviare = (int) (_numeroscontriniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio FTP4S Invio Scontrino: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
// This call's arguments differ in shape from the other uploads.
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"/Scontrini/"+_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#SCONTRINO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// Only names of 33 or more characters qualify, although the marker occupies characters 16 to 28.
if (_nomefile.length()>=33) { 
if ((_nomefile.substring((int) (16),(int) (29))).equals("MiRimandiOrdi")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Inizio Ritrasmissione: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#MIRIMANDIORDI#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=18) { 
// The check needs at least 18 characters, although the prefix is 14 characters long.
if ((_nomefile.substring((int) (0),(int) (14))).equals("RIALLINEAMENTO")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Inizio Ritrasmissione: "+_nomefile);
 };
// This condition is just SKT or SKW. Only the name is sent, with no content, and over SMB nothing
// is sent.
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB"))==false && (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT") || mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW"))) { 
_skt._sendstring /*String*/ ("#RIALLINEAMENTO#"+_nomefile);
 };
 };
 };
if (_nomefile.length()>=9) { 
if ((_nomefile.substring((int) (0),(int) (9))).equals("RETTIFICA")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#RETTIFICA#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// The name already carries its own markers, so the content is appended with no extra separator.
// Nothing is sent over SMB.
if (_nomefile.contains("#RETTIFICAVAR#")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica var: "+_nomefile);
 };
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB"))==false) { 
if ((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW"))) { 
_skt._sendstring /*String*/ (_nomefile+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// Sent through _skt whatever the transport mode. The name must equal the marker plus this
// terminal's number, e.g. "#LISTINO#3".
if (_nomefile.equals("#LISTINO#"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ ))) { 
_skt._sendstring /*String*/ ("#LISTINO#"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ ));
 };
if (_nomefile.length()>=13) { 
if ((_nomefile.substring((int) (0),(int) (13))).equals("ELIMINAORDINE")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 Invio rettifica: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#ELIMINAORDINE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// The check needs at least 5 characters, although the prefix is 4 long.
if (_nomefile.length()>=5) { 
if ((_nomefile.substring((int) (0),(int) (4))).equals("Lock")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 blocco tavolo: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
// Lock files go through a separate SMB object with the "SMBL" event prefix and a Lock folder. Over
// a socket the file is deleted locally instead of being sent.
_smbl.Initialize("SMBL");
_smbl.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Lock/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile);
 };
 };
 };
if (_nomefile.length()>=8) { 
// The check needs at least 8 characters for a 7-character prefix.
if ((_nomefile.substring((int) (0),(int) (7))).equals("Cliente")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 invio Cliente: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#CLIENTE#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=13) { 
// The check needs at least 13 characters for a 12-character prefix.
if ((_nomefile.substring((int) (0),(int) (12))).equals("InvioComando")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"SMB1 invio Comando: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/RX/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#INVIOCOMANDO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
if (_nomefile.length()>=30) { 
if ((_nomefile.substring((int) (16),(int) (30))).equals("ContoScontrino")) { 
_numeroordiniservdainviare = (int) (_numeroordiniservdainviare+1);
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Inizio Invio Scontrino: "+_nomefile);
 };
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
// Goes to FTP/Scontrini rather than FTP/RX, and is framed as #CONTO# over a socket.
_smb1s.UploadFile(processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Scontrini/",_nomefile);
 }else if(((mostCurrent._main._ftp_or_smb /*String*/ .equals("SKT")) || (mostCurrent._main._ftp_or_smb /*String*/ .equals("SKW")))) { 
_skt._sendstring /*String*/ ("#CONTO#"+_nomefile+"#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 };
 };
// Like #LISTINO#, this is sent through _skt with no transport check.
if (_nomefile.equals("#TAVOLI#")) { 
_skt._sendstring /*String*/ ("#TAVOLI#"+mostCurrent._utils._contenuto_file /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ +"/RX_L",_nomefile));
 };
 }
};
 };
 // Over SMB, look for the files coming back from the server
if (mostCurrent._main._ftp_or_smb /*String*/ .equals("SMB")) { 
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"Servizio SMB1S Cerco Ordini di ritorno");
 };
// Results of both listings arrive asynchronously through the SMB1S and SMBL events, not here.
_smb1s.Initialize2("SMB1S",_smbp);
if (mostCurrent._main._gestionepiudispositivi /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
_smb1s.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/TX/","*.*");
 }else {
// With multiple devices each terminal reads its own subfolder, e.g. progressivoterm 3 reads
// FTP/TX/3/.
_smb1s.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/TX/"+BA.NumberToString(mostCurrent._main._progressivoterm /*int*/ )+"/","*.*");
 };
_smbl.Initialize("SMBL");
_smbl.ListFiles(processBA,"smb://"+mostCurrent._main._percorsoftp /*String*/ +"/FTP/Lock/","*.*");
 };
// Import errors are logged and swallowed, so the closing log line still runs and the caller never
// sees them.
try {
_importa_ordine_serv("");
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
anywheresoftware.b4a.keywords.Common.LogImpl("258065317",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
if (mostCurrent._main._abilitalogftp /*String*/ .equals("S")) { 
mostCurrent._dbutils._scrivilog /*String*/ (processBA,mostCurrent._main._targetdir /*String*/ ,"PROCESSO GLI ORDINI IN LOCALE");
 };
return "";
}
}

package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

/**
 * Background service that shares order, message and unlock state with the other modules through
 * process globals.
 */
public class s_ftpauto extends  android.app.Service{
    static s_ftpauto mostCurrent;
	public static BA processBA;

public static boolean _riaperturaactorder = false;
public static int _numeroscontriniservdainviare = 0;
public static boolean _attivaservizio = false;
public static boolean _viewrefresh = false;
public static int[] _orderrefresh = null;
public static anywheresoftware.b4a.objects.collections.List _tavspostatirefresh = null;
public static boolean _refreshall = false;
public main_2 _main = null;
public static int _numeroordiniservdaaggiornare = 0;
public static int _numeroordiniservaggiornati = 0;
public static int _numeroordiniservdaleggere = 0;
public static int _numeroordiniservletti = 0;
public static boolean _importordiniservincorso = false;
public static int _numeroordiniservdainviare = 0;
public static int _numeroordiniservinviati = 0;
public static int _numeroscontriniservinviati = 0;
public dbutils _dbutils = null;
public static anywheresoftware.b4a.objects.SMB _smb1s = null;
public static anywheresoftware.b4a.objects.SMB _smb2s = null;
public static anywheresoftware.b4a.objects.SMB _smbl = null;
public static clientsocketmanager _skt = null;
public static boolean _servicesuccess = false;
public static int _serviceerrors = 0;
public static anywheresoftware.b4a.objects.NotificationWrapper _mynotif = null;
public static anywheresoftware.b4a.obejcts.TTS _speaker = null;
public static int _newmail_id = 0;
public static String _newmail_tipomit = "";
public static int _newmail_idmit = 0;
public static anywheresoftware.b4a.objects.Timer _servicetimer = null;
public static anywheresoftware.b4a.objects.collections.Map _smbp = null;
public static int[] _sbloccaordinen = null;
public static String[] _listino = null;
public static int _listinocount = 0;
public static anywheresoftware.b4a.objects.SocketWrapper _sktunlockordine = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _strunlockordine = null;
public static long _idordineunlock = 0L;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _speremoben = null;
public static anywheresoftware.b4a.objects.Timer _sktbillmonitor = null;
public static anywheresoftware.b4a.objects.SocketWrapper _sktbill = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _strbill = null;
public static Object _strbillcallback = null;
public static void  _inviacontoserver(Object[] _ricevuta) throws Exception{
// The resumable sub runs until its first wait and then returns here, so the bill may still be in
// flight when this method ends.
ResumableSub_InviaContoServer rsub = new ResumableSub_InviaContoServer(null,_ricevuta);
rsub.resume(processBA, null);
}
/**
 * Reads an incoming message file name, checks that the message is meant for this terminal, and
 * optionally speaks its text. It always returns "".
 */
public static String  _leggi_messaggio(String _direttorylocale) throws Exception{
SQL.CursorWrapper _cr = null;
String _sappendi = "";
int _messaggioid = 0;
String _tipomit = "";
String _tailpath = "";
int _idmittente = 0;
String _prepend = "";
_cr = new SQL.CursorWrapper();
// The file name carries the message id, the sender type and the sender id
_tailpath = _direttorylocale.substring((int) (21),_direttorylocale.length());
_messaggioid = (int)(Double.parseDouble(_tailpath.substring((int) (0),_tailpath.indexOf("_"))));
_tailpath = _tailpath.substring(_tailpath.indexOf("_"),_tailpath.length());
_tipomit = _tailpath.substring((int) (1),(int) (2)).substring((int) (0),(int) (1));
_tailpath = _tailpath.substring((int) (2),_tailpath.length());
_idmittente = (int)(Double.parseDouble(_tailpath.substring((int) (1),_tailpath.indexOf(".json"))));
_cr = new SQL.CursorWrapper();
_cr.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Messaggi_Destinatari WHERE IDMittente = "+BA.NumberToString(_idmittente)+" AND TipoMittente = ? AND IDMessaggio = "+BA.NumberToString(_messaggioid)+" AND TipoDestinatario = 'A' AND IDDestinatario = "+BA.NumberToString(mostCurrent._main._progressivoterm),new String[]{_tipomit})));
// Only a message addressed to this terminal (TipoDestinatario 'A') is read and announced. Anything
// else returns at once without touching the _newmail fields.
if (_cr.getRowCount()==0) { 
_cr.Close();
if (true) return "";
 }else {
_cr.Close();
 };
if ((_tipomit).equals("D")) { 
_prepend = "messaggio dalla cassa ";
 }else {
_prepend = "messaggio da cameriere "+BA.NumberToString(_idmittente);
 };
// These are set only for a message that passed the recipient check.
_newmail_id = _messaggioid;
_newmail_tipomit = _tipomit;
_newmail_idmit = _idmittente;
_cr = new SQL.CursorWrapper();
_cr.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Messaggi WHERE ID = "+BA.NumberToString(_messaggioid)+" AND TipoMittente = ? AND IDMittente = "+BA.NumberToString(_idmittente),new String[]{_tipomit})));
// This assumes the message row exists; an empty result fails on GetString.
_cr.setPosition((int) (0));
_sappendi = _prepend+". "+_cr.GetString("Messaggio");
_cr.Close();
// The text is built either way but spoken only while the talking flag is on.
if (mostCurrent._mail._talking) { 
_speaker.Speak(_sappendi,anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _lock_skt_sbloccaordine(long _idordine) throws Exception{
// The id is kept in a process global because Connect is asynchronous and returns before the
// connection exists.
_idordineunlock = _idordine;
// Initialize runs only once, so the event prefix "SktUnlockOrdine" stays bound across calls.
if (_sktunlockordine.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sktunlockordine.Initialize("SktUnlockOrdine");};
// The connection attempt times out after 5000 ms.
_sktunlockordine.Connect(processBA,mostCurrent._main._percorsoftp,(int) (65499),(int) (5000));
return "";
}
/**
 * Writes one order and its detail tables as a single JSON file named by date, time and padded
 * order number.
 */
public static String  _preparajson_serv_obsoleto(long _idordine) throws Exception{
anywheresoftware.b4a.objects.collections.List _dbc = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _s = "";
String _sottovoci = "";
long _adesso = 0L;
int _cifre = 0;
String _numero = "";
String _d = "";
String _query = "";
_dbc = new anywheresoftware.b4a.objects.collections.List();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Testa",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Testa WHERE Id_Ordine = "+BA.NumberToString(_idordine),(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Testa"));
_sottovoci = _jg.ToPrettyString((int) (4));
// The head JSON loses its last character and each child table's JSON loses its first and last one.
// Only the final table keeps its closing character, so the five results join into a single object.
// Each generated string must start with an opening brace and end with a closing one.
_s = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Det",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Det WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Det"));
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Personalizzazioni",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Personalizzazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Personalizzazioni"));
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_Variazioni",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_Variazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_Variazioni"));
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_sottovoci = _sottovoci.substring((int) (0),(int) (_sottovoci.length()-1));
_s = _s+","+_sottovoci;
_dbc.Initialize();
_dbc = mostCurrent._dbutils._readtablestructure(processBA,"Ordine_RigheMultiple",mostCurrent._main._ssql);
_jg.Initialize(mostCurrent._dbutils._executejson_db(processBA,mostCurrent._main._ssql,"SELECT * FROM Ordine_RigheMultiple WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" ORDER BY Riga_Ordine",(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0),_dbc,"Ordine_RigheMultiple"));
// This is the last block, so only the leading character is stripped; its trailing one closes the
// whole document.
_sottovoci = _jg.ToPrettyString((int) (4));
_sottovoci = _sottovoci.substring((int) (1));
_s = _s+","+_sottovoci;
_adesso = DateTime.getNow();
// These formats are process-wide, so every later DateTime.Date and DateTime.Time call in the app
// uses them too.
DateTime.setDateFormat("yyyyMMdd");
DateTime.setTimeFormat("HHmmss");
// The order number is padded to the terminal number's length plus 4 digits
_cifre = BA.NumberToString(mostCurrent._main._progressivoterm).length()+4;
_numero = mostCurrent._dbutils._right(processBA,"00000"+BA.NumberToString(_idordine),_cifre);
_d = DateTime.Date(_adesso)+"_"+DateTime.Time(_adesso)+"_Ordine_"+_numero+".JSON";
// Rows still at Stampato '0' are marked '2' before the file is written. If the write or copy
// throws, the rows stay marked.
_query = "UPDATE [Ordine_Det] SET Stampato = '2',Inviato= '2' WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+") AND Stampato = '0' ";
mostCurrent._main._ssql.ExecNonQuery(_query);
_query = "UPDATE [Ordine_RigheMultiple] SET Stampato = '2',Inviato= '2' WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+") AND Stampato = '0' ";
mostCurrent._main._ssql.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_d,_s);
// The same file is left in the target folder and also copied into its RX_L subfolder.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._targetdir,_d,mostCurrent._main._targetdir+"/RX_L",_d);
return "";
}
/**
 * Every process global is reset to zero, false or an empty instance here, before any other method
 * uses it.
 */
public static String  _process_globals() throws Exception{
_riaperturaactorder = anywheresoftware.b4a.keywords.Common.False;
_attivaservizio = anywheresoftware.b4a.keywords.Common.False;
_viewrefresh = anywheresoftware.b4a.keywords.Common.False;
_orderrefresh = new int[(int) (0)];
_tavspostatirefresh = new anywheresoftware.b4a.objects.collections.List();
_refreshall = anywheresoftware.b4a.keywords.Common.False;
_numeroordiniservdaaggiornare = (int) (0);
_numeroordiniservaggiornati = (int) (0);
_numeroordiniservdaleggere = (int) (0);
_numeroordiniservletti = (int) (0);
_importordiniservincorso = anywheresoftware.b4a.keywords.Common.False;
_numeroordiniservdainviare = (int) (0);
_numeroordiniservinviati = (int) (0);
_numeroscontriniservdainviare = (int) (0);
_numeroscontriniservinviati = (int) (0);
_smb1s = new anywheresoftware.b4a.objects.SMB();
_smb2s = new anywheresoftware.b4a.objects.SMB();
_smbl = new anywheresoftware.b4a.objects.SMB();
_skt = new com.ZenvoNor.CameriereV4.clientsocketmanager();
_servicesuccess = anywheresoftware.b4a.keywords.Common.False;
_serviceerrors = (int) (0);
_mynotif = new anywheresoftware.b4a.objects.NotificationWrapper();
_speaker = new anywheresoftware.b4a.obejcts.TTS();
_newmail_id = (int) (0);
_newmail_tipomit = "";
_newmail_idmit = (int) (0);
_servicetimer = new anywheresoftware.b4a.objects.Timer();
_smbp = new anywheresoftware.b4a.objects.collections.Map();
_sbloccaordinen = new int[(int) (0)];
_listino = new String[(int) (0)];
java.util.Arrays.fill(_listino,"");
_listinocount = (int) (0);
_sktunlockordine = new anywheresoftware.b4a.objects.SocketWrapper();
_strunlockordine = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_idordineunlock = (long) (0);
_speremoben = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sktbillmonitor = new anywheresoftware.b4a.objects.Timer();
_sktbill = new anywheresoftware.b4a.objects.SocketWrapper();
_strbill = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_strbillcallback = new Object();
return "";
}
/**
 * Removes other terminals' unlock files, then requests an unlock for the order named in the first
 * listed file.
 */
public static String  _processafileslock() throws Exception{
anywheresoftware.b4a.objects.collections.List _listalocal = null;
int _itemp = 0;
String _cdsend = "";
anywheresoftware.b4a.objects.collections.List _datasend = null;
// Without the SKT_UNLOCK folder, nothing is listed and nothing is sent.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"SKT_UNLOCK")) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258982405","NON RICONOSCE LA CARTELLA SKT_UNLOCK "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_listalocal = new anywheresoftware.b4a.objects.collections.List();
_listalocal = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/SKT_UNLOCK");
// Delete the unlock files that belong to other terminals
{
final int step4 = 1;
final int limit4 = (int) (_listalocal.getSize()-1);
_itemp = (int) (0) ;
for (;_itemp <= limit4 ;_itemp = _itemp + step4 ) {
_cdsend = "";
// File names must split on "_" into at least three parts, and the third part, minus an uppercase
// ".TXT", must be the terminal number. Names with fewer parts throw here.
_cdsend = anywheresoftware.b4a.keywords.Common.Regex.Split("_",BA.ObjectToString(_listalocal.Get(_itemp)))[(int) (2)].replace(".TXT","");
if ((_cdsend).equals(BA.NumberToString(mostCurrent._main._progressivoterm)) == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/SKT_UNLOCK",BA.ObjectToString(_listalocal.Get(_itemp)));
 };
 }
};
if (_listalocal.IsInitialized() && _listalocal.getSize()>0) { 
_datasend = new anywheresoftware.b4a.objects.collections.List();
_datasend.Initialize();
// Only the first line of the first listed file is read as the order id, so at most one unlock is
// started per call.
_datasend = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._targetdir+"/SKT_UNLOCK",BA.ObjectToString(_listalocal.Get((int) (0))));
if (_datasend.IsInitialized()) { 
_lock_skt_sbloccaordine(BA.ObjectToLongNumber(_datasend.Get((int) (0))));
 };
 };
return "";
}
}

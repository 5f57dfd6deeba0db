package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class s_ftpauto extends Service {
	static s_ftpauto mostCurrent;
	public static BA processBA;
	public main_2 _main = null;
	public settings _settings = null;
	public static String  _listino[];
	public static int _orderrefresh[];
	public static List _tavspostatirefresh;
	public static int _listinocount;
	public static clientsocketmanager _skt;
	public static boolean _viewrefresh;
	public static boolean _refreshall;
	public utils _utils = null;
	public dbutils _dbutils = null;
	public apiutils _apiutils = null;

public static String  _skt_newstring(String _message) throws Exception{
// working copy of the message: from #STANZE# on, the later commands read this one
String _testo = _message;
if (_message.contains("#DISP_PROD#")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147435",_message,0);
// fields: 2 = product id, 3 = stock, 4 = availability, 5 = availability type, 6 = committed
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=6) { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Listino_Depositi WHERE IDTab = ?", new String[]{_messaggio[(int) (2)]}));
if ((_messaggio[(int) (2)]).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147445","AGGIORNO ESISTENZA "+_messaggio[(int) (3)]+" DISPONIBILITA "+_messaggio[(int) (4)]+" PRODOTTO "+_messaggio[(int) (2)]+" Impegnato "+_messaggio[(int) (6)],anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_cur1.getRowCount()!=0) { 
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Listino_Depositi SET "+"Esistenza = ?, Disponibilita = ?, TipoDisponibilita = ?, Impegnato = ?, IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+", DevDeposito = 'BO' WHERE IDTab = ?",_argomenti(_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)],_messaggio[(int) (2)]));
 }else {
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Listino_Depositi (ID, IDTab, IDDeposito, DevDeposito, Esistenza, "+"Disponibilita, TipoDisponibilita,Impegnato) "+"VALUES ("+BA.NumberToString(mostCurrent._utils._ottieninuovoid(processBA,"Listino_Depositi","ID"))+",?, "+BA.NumberToString(mostCurrent._main._idpuntovendita)+", 'BO', ?, ?, ?,? )",_argomenti(_messaggio[(int) (2)],_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)]));
 };
 };
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaDisponib_GrigliaProdotti");};
 };
String _messaggio_di_ritorno = _messaggio[(int) (0)]+"#DISP_PROD#"+_messaggio[(int) (2)]+"#";
_skt._sendstring("#OK#"+_messaggio_di_ritorno);
 };
if (_message.contains("#DISP_INGR#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=6) { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Tab_Ingredienti_Depositi WHERE IDTab = ? AND IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" AND DevDeposito = 'BO'", new String[]{_messaggio[(int) (2)]}));
anywheresoftware.b4a.keywords.Common.LogImpl("257147473","AGGIORNO ESISTENZA "+_messaggio[(int) (3)]+" DISPONIBILITA "+_messaggio[(int) (4)]+" INGREDIENTE "+_messaggio[(int) (2)]+" Impegnato "+_messaggio[(int) (6)],anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_cur1.getRowCount()==0) { 
// the ingredient has no warehouse row yet
mostCurrent._utils._inizializza_tab_ingredienti_depositi(processBA,(long) (Double.parseDouble(_messaggio[(int) (2)])),(long) (0),"","");
 };
_cur1.Close();
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Tab_Ingredienti_Depositi SET "+"Esistenza = ?, Disponibilita = ?, TipoDisponibilita = ?, Impegnato = ? WHERE IDTab = ? AND IDDeposito = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" AND DevDeposito = 'BO'",_argomenti(_messaggio[(int) (3)],_messaggio[(int) (4)],_messaggio[(int) (5)],_messaggio[(int) (6)],_messaggio[(int) (2)]));
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaDisponib_GrigliaProdotti");};
 };
String _messaggio_di_ritorno = _messaggio[(int) (0)]+"#DISP_INGR#"+_messaggio[(int) (2)]+"#";
_skt._sendstring("#OK#"+_messaggio_di_ritorno);
 };
if (_message.contains("#STATO_DETTAGLI_ORDINE#")) { 
String _stato = _message.substring((int) (1)).replace("#STATO_DETTAGLI_ORDINE#","");
String _messaggio_di_ritorno = "#STATO_DETTAGLI_ORDINE#"+BA.NumberToString((long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("#",_stato)[(int) (0)])))+"#";
anywheresoftware.b4a.keywords.Common.LogImpl("257147498",_messaggio_di_ritorno,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (75),(int) (0)));
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+_messaggio_di_ritorno);
_stato = _stato.substring(_stato.indexOf("#")+1);
JSONParser _json = new JSONParser();
_json.Initialize(_stato);
Map _map1 = _json.NextObject();
List _lista = (List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_map1.Get((Object)("Ordine_StatoDettagli"))));
final int limit412 = (int) (_lista.getSize()-1);
for (int _g = 0; _g <= limit412; _g++) {
Map _map2 = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_lista.Get(_g)));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_Ordine_Web = ?", new String[]{BA.ObjectToString(_map2.Get((Object)("ID_Ordine")))}));
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
long _idordine = _cur1.GetLong("ID_Ordine");
String _query;
String _tabella;
List _parametri = _argomenti(BA.ObjectToString(_map2.Get((Object)("Evaso"))),BA.ObjectToString(_map2.Get((Object)("Evaso_Ora"))),BA.ObjectToString(_map2.Get((Object)("InPreparazione"))),BA.ObjectToString(_map2.Get((Object)("InPreparazione_Ora"))),BA.ObjectToString(_map2.Get((Object)("ProssimaPrep"))),BA.ObjectToString(_map2.Get((Object)("ProssimaPrep_Ora"))));
// sub-row 0 is the order line itself, otherwise a row of a multiple product
if ((_map2.Get((Object)("SottoRiga"))).equals((Object)(0))) { 
_query = "ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = ? ";
_tabella = "Ordine_Det";
_parametri.Add(_map2.Get((Object)("Riga")));
 }else {
_query = "ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = ? AND Riga_Prodotto = ? ";
_tabella = "Ordine_RigheMultiple";
_parametri.Add(_map2.Get((Object)("Riga")));
_parametri.Add(_map2.Get((Object)("SottoRiga")));
 };
mostCurrent._main._ssql.ExecNonQuery2("UPDATE "+_tabella+" SET Evaso = ?, "+"Evaso_Ora = ?, "+"InPreparazione = ?, "+"InPreparazione_Ora = ?, "+"ProssimaPrep = ?, "+"ProssimaPrep_Ora = ? "+"WHERE "+_query,_parametri);
 };
_cur1.Close();
 }
 };
if (_message.contains("#LISTINO_SINGOLO#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=4) { 
String _messaggio_di_ritorno = "#OK##LISTINO_SINGOLO#"+_messaggio[(int) (2)]+"#";
try { 
String _articolo = _message.replace("#LISTINO_SINGOLO#","");
_articolo = _articolo.substring(_articolo.indexOf("#")+1);
JSONParser _json = new JSONParser();
_json.Initialize(_articolo);
Map _map1 = _json.NextObject();
mostCurrent._apiutils._importaarticolo(processBA,_map1);
 } 
       catch (Exception e547) {
			processBA.setLastException(e547);
anywheresoftware.b4a.keywords.Common.LogImpl("257147569",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_skt._sendstring(_messaggio_di_ritorno);
 };
 };
if (_message.contains("#DATI_CONTO#")) { 
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
String _dati_conto = _messaggio[(int) (4)];
JSONParser _json = new JSONParser();
_json.Initialize(_dati_conto);
Map _map1 = _json.NextObject();
Map _tabconto = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_map1.Get((Object)("Tab_Conti"))));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Tab_Conti WHERE ID = ?", new String[]{BA.ObjectToString(_tabconto.Get((Object)("ID")))}));
if (_cur1.getRowCount()!=0) { 
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Tab_Conti SET NomeConto = ?, "+"ColoreObj = ?, "+"IDCliente = ?, "+"PosObj_X = ?, "+"PosObj_Y = ?, "+"DimObj_X = ?, "+"DimObj_Y = ?, "+"IDConto_Locale = ?, "+"DeviceCliente = ?, "+"IDCamera = ?, "+"ID_Tavolo_Collegato = ? "+"WHERE ID = ?",_argomenti(BA.ObjectToString(_tabconto.Get((Object)("NomeConto"))),BA.ObjectToString(_tabconto.Get((Object)("ColoreObj"))),_tabconto.Get((Object)("IDCliente")),_tabconto.Get((Object)("PosObj_X")),_tabconto.Get((Object)("PosObj_Y")),_tabconto.Get((Object)("DimObj_X")),_tabconto.Get((Object)("DimObj_Y")),_tabconto.Get((Object)("IDConto_Locale")),BA.ObjectToString(_tabconto.Get((Object)("DeviceCliente"))),_tabconto.Get((Object)("IDCamera")),_tabconto.Get((Object)("ID_Tavolo_Collegato")),_tabconto.Get((Object)("ID"))));
 }else {
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Tab_Conti (ID,IDAzienda,IDStanza,NomeConto,ColoreObj,IDCliente,PosObj_X,PosObj_Y,DimObj_X,DimObj_Y,IDConto_Locale,DeviceCliente,IDCamera,ID_Tavolo_Collegato"+") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",_argomenti(_tabconto.Get((Object)("ID")),_tabconto.Get((Object)("IDAzienda")),_tabconto.Get((Object)("IDStanza")),BA.ObjectToString(_tabconto.Get((Object)("NomeConto"))),BA.ObjectToString(_tabconto.Get((Object)("ColoreObj"))),_tabconto.Get((Object)("IDCliente")),_tabconto.Get((Object)("PosObj_X")),_tabconto.Get((Object)("PosObj_Y")),_tabconto.Get((Object)("DimObj_X")),_tabconto.Get((Object)("DimObj_Y")),_tabconto.Get((Object)("IDConto_Locale")),BA.ObjectToString(_tabconto.Get((Object)("DeviceCliente"))),_tabconto.Get((Object)("IDCamera")),_tabconto.Get((Object)("ID_Tavolo_Collegato"))));
 };
_cur1.Close();
String _messaggio_di_ritorno = "#OK#"+_messaggio[(int) (0)]+"#"+_messaggio[(int) (1)]+"#"+_messaggio[(int) (2)]+"#"+_messaggio[(int) (3)]+"#";
_skt._sendstring(_messaggio_di_ritorno);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_message.contains("#OBSOLETO#")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147633","OBSOLETO",0);
String[] _messaggio = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_message);
if (_messaggio.length>=4) { 
mostCurrent._main._ssql.ExecNonQuery2("UPDATE Listino SET Obsoleto = ? "+"WHERE ID_Prodotto = ?",_argomenti(_messaggio[(int) (2)],_messaggio[(int) (3)]));
 };
_skt._sendstring("#OK#"+_message);
 };
if (_message.contains("#EXPORT#")) { 
// format: #EXPORT#<number of parts>#<part number>#<part>
String _parte = _message.substring(_message.indexOf("#EXPORT#")+8);
int _numlistino = (int) (Double.parseDouble(_parte.substring((int) (0),_parte.indexOf("#"))));
_parte = _parte.substring(_parte.indexOf("#")+1);
int _seqlistino = (int) (Double.parseDouble(_parte.substring((int) (0),_parte.indexOf("#"))));
_parte = _parte.substring(_parte.indexOf("#")+1);
if (_listino.length==0) { 
_listino = mostCurrent._utils._redimarraystring(processBA,_numlistino,_listino);};
if ((_listino[(int) (_seqlistino-1)]).equals("")) { 
_listinocount = (int) (_listinocount+1);
_listino[(int) (_seqlistino-1)] = _parte;
if (mostCurrent._main._primoimporto==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",_listino.length,(int) (_listinocount+1));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"AggiornaProgressBar",_listino.length,(int) (_listinocount+1));
 };
 };
// all parts received: join them and import the tables
if (_listinocount==_listino.length) { 
String _listinofull = "";
final int limit696 = (int) (_listino.length-1);
for (int _i = 0; _i <= limit696; _i++) {
_listinofull = _listinofull+_listino[_i];
mostCurrent._utils._sleep2(processBA,(long) (15));
if (_i==_listino.length-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257147703",_listino[_i],0);};
 }
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
_listinocount = (int) (0);
_listino = new String[(int) (0)];
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._main._primoimporto==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"Importa_Tabelle",anywheresoftware.b4a.keywords.Common.False,(Object)(_listinofull));}
else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"Importa_Tabelle",anywheresoftware.b4a.keywords.Common.False,(Object)(_listinofull));};
 };
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#EXPORT#"+BA.NumberToString(_numlistino)+"#"+BA.NumberToString(_seqlistino)+"#");
 };
if (_message.contains("#STANZE#")) { 
try { 
_testo = _message.substring(_message.indexOf("#"));
_testo = _testo.replace("#STANZE#","");
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#STANZE#");
JSONParser _jsonutenti = new JSONParser();
_jsonutenti.Initialize(_testo);
Map _map1 = _jsonutenti.NextObject();
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (0));};
mostCurrent._dbutils._importjson(processBA,"Tab_Stanze",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (1));};
mostCurrent._dbutils._importjson(processBA,"Tab_Conti",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (2));};
mostCurrent._dbutils._importjson(processBA,"Tab_Tavoli",_map1,mostCurrent._main._ssql);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(int) (3),(int) (3));};
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._settings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._settings.getObject()),"MostraMessageBox","Importazione terminata correttamente");};
if (_map1.Get((Object)("Tab_Conti_Codici"))!= null) { 
mostCurrent._dbutils._importjson(processBA,"Tab_Conti_Codici",_map1,mostCurrent._main._ssql);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("257147793","LEGGO #STANZE#",0);
 } 
       catch (Exception e759) {
			processBA.setLastException(e759);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Error_LetturaStanze.txt",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
if (_testo.contains("#CHIUSURA#")) { 
String[] _parametri = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_testo);
String _chiusura = _testo.replace("#CHIUSURA#","");
_eliminatutto(_chiusura.substring((int) (1),_chiusura.length()));
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#CHIUSURA#");
String _ultimachiusura = _parametri[(int) (2)].replace("_ChiusuraCassa.txt","").replace("_","");
mostCurrent._main._ultimachiusura = _ultimachiusura;
_writeini(BA.NumberToString(1),mostCurrent._main._ultimachiusura,mostCurrent._main._targetdir,"ultima_chiusura.ini");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileImportati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file importati.");};
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileGenerati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file generati.");};
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_FileInviati");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Svuoto l'archivio dei file inviati.");};
if (anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_testo)==anywheresoftware.b4a.keywords.Common.False) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_testo);};
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Eliminato Locale TX_L:"+_testo);};
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._targetdir+"/TX_L",_testo)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_testo);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Ritento File Eliminato Locale TX_L:"+_testo);};
 };
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_testo.contains("#MAIL#")) { 
JSONParser _jsonutenti = new JSONParser();
String _dati_mail = _testo.replace("#MAIL#","");
String _mail = _dati_mail.substring((int) (_dati_mail.indexOf("#")+1),_dati_mail.length());
String _idmail = _dati_mail.substring((int) (0),_dati_mail.indexOf("#"));
// the first 15 characters of the id are its timestamp
double _tsmsg = Double.parseDouble(_idmail.substring((int) (0),(int) (15)).replace("_",""));
if (_tsmsg>Double.parseDouble(mostCurrent._main._ultimachiusura)) { 
_jsonutenti.Initialize(_mail);
Map _map1;
boolean _leggijson;
try { 
_map1 = _jsonutenti.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e861) {
			processBA.setLastException(e861);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257147903",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.BeginTransaction();
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
int _idmessaggio = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Messaggi",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
_refreshall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Messaggi_Destinatari",_map1,mostCurrent._main._ssql,_idmessaggio,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._ssql.TransactionSuccessful();
mostCurrent._main._ssql.EndTransaction();
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_idmail);};
long _adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
String _nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)+"_MiRimandiOrdi_"+_idmail+".TXT";
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_nomefile,_idmail+"\t"+BA.NumberToString(mostCurrent._main._progressivoterm));
 };
_leggi_messaggio(_idmail);
try { 
_map1.Clear();
 } 
       catch (Exception e887) {
			processBA.setLastException(e887);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Errore Cancellazione Map1.Clear:"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());};
 };
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Archivio il file  "+_idmail+" come gia' importato");};
try { 
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",_argomenti(_idmail));
 } 
       catch (Exception e895) {
			processBA.setLastException(e895);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
_skt._sendstring("#OK#"+_idmail);
 };
if (_testo.contains("#PRENOTAZIONE#")) { 
JSONParser _jsonutenti = new JSONParser();
String _idmell = _testo.substring((int) (0),_testo.lastIndexOf("#")+1);
String[] _parametri = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_testo);
String _idprenotazione = _parametri[(int) (2)];
String _prenotazione = _parametri[(int) (3)];
String _mail = _parametri[(int) (4)];
double _tsmsg = Double.parseDouble(_prenotazione.replace("#",""));
if (_tsmsg>Double.parseDouble(mostCurrent._main._ultimachiusura)) { 
_jsonutenti.Initialize(_mail);
Map _map1;
boolean _leggijson;
try { 
_map1 = _jsonutenti.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e916) {
			processBA.setLastException(e916);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257148034",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.BeginTransaction();
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
int _idmessaggio = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Archivio_Prenotazioni",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_Prenotazioni WHERE  ((Pagato = '1' OR ID_Tavolo = 0) AND ID_Prenotazione = ?)", new String[]{_idprenotazione}));
int _importcustomer = _cur1.getRowCount();
_cur1.Close();
// paid or table-less reservations are removed instead of importing the customer
if (_importcustomer==0) { 
mostCurrent._dbutils._importjsonordine(processBA,"Anagrafica_EntitaContabili",_map1,mostCurrent._main._ssql,_idmessaggio,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
 }else {
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM [Archivio_Prenotazioni] WHERE ID_Prenotazione = ? AND ID_Azienda = "+BA.NumberToString(mostCurrent._main._company_id),_argomenti(_idprenotazione));
 };
mostCurrent._main._ssql.TransactionSuccessful();
mostCurrent._main._ssql.EndTransaction();
 }else {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"File Rovinato:"+_idmell);};
long _adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
String _nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)+"_MiRimandiPren_"+_idmell+".TXT";
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_nomefile,"\t"+BA.NumberToString(mostCurrent._main._progressivoterm));
 };
try { 
_map1.Clear();
 } 
       catch (Exception e965) {
			processBA.setLastException(e965);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Errore Cancellazione Map1.Clear:"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());};
 };
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Archivio il file  "+_idmell+" come gia' importato");};
try { 
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",_argomenti(_idmell));
 } 
       catch (Exception e973) {
			processBA.setLastException(e973);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
_refreshall = anywheresoftware.b4a.keywords.Common.True;
_skt._sendstring("#OK#"+_idmell);
 };
if (_testo.contains("#RICHIEDO#")) { 
String _richiesta = _testo.replace("#RICHIEDO#","");
String _messaggio_richiesto = _richiesta.substring((int)(_richiesta.indexOf("#")+1),_richiesta.length());
String _messaggio_incoming_descrizione = _richiesta.substring((int) (0),_richiesta.indexOf("#"));
try { 
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileGenerati WHERE Descrizione = ? AND Tipo = 'O' ", new String[]{_messaggio_richiesto.trim()}));
if (_cur1.getRowCount()!=0) { 
mostCurrent._utils._preparajson(processBA,(long) (Double.parseDouble(_messaggio_richiesto)),"");
 };
_cur1.Close();
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Ho ricreato l'ordine "+_messaggio_richiesto+" perch\u00e9 richiesto dalla cassa");
 } 
       catch (Exception e988) {
			processBA.setLastException(e988);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Impossibile elaborare il contenuto del file "+_messaggio_incoming_descrizione);
 };
_skt._sendstring("#OK#"+_messaggio_incoming_descrizione);
_refreshall = anywheresoftware.b4a.keywords.Common.True;
 };
if (_testo.contains("#ELIMINARIGA#")) { 
_testo = _testo.substring(_testo.indexOf("#")).replace("#ELIMINARIGA#","");
int _idordineweb = (int) (Double.parseDouble(_testo.substring((int) (0),_testo.indexOf("#"))));
int _riga = (int) (Double.parseDouble(_testo.substring((int)(_testo.indexOf("#")+1))));
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_Ordine_Web = "+BA.NumberToString(_idordineweb)));
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
int _idordine = _cur1.GetInt("ID_Ordine");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheLibere WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Segnaposti WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga));
 };
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#ELIMINARIGA#"+BA.NumberToString(_idordineweb)+"#"+BA.NumberToString(_riga));
_cur1.Close();
 };
if (_testo.contains("#ORDINE#")) { 
String _dati_ordine = _testo.substring(_testo.indexOf("#")).replace("#ORDINE#","");
String _idordineweb = _dati_ordine.substring((int) (0),_dati_ordine.indexOf("#"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HH:mm:ssSSS");
anywheresoftware.b4a.keywords.Common.LogImpl("257148212","INIZIO IMPORT ORDINE "+_idordineweb+" Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
// file id: the message up to and including its fourth '#'
String _idfai = _testo.substring((int) (0),_testo.indexOf("#",_testo.indexOf("#",_testo.indexOf("#",_testo.indexOf("#")+1)+1)+1)+1);
SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID_Tavolo,IDConto FROM Ordine_Testa WHERE ID_Ordine_Web = ?", new String[]{_idordineweb}));
long _idtavolo_precedente;
long _idconto;
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
_idtavolo_precedente = _cur1.GetLong("ID_Tavolo");
_idconto = _cur1.GetLong("IDConto");
 }else {
_idtavolo_precedente = (long) (0);
_idconto = (long) (0);
 };
_cur1.Close();
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ?", new String[]{_idfai}));
boolean _sync = _cur1.getRowCount()==0;
_cur1.Close();
_skt._sendstring("#OK#"+_idfai);
// only files not imported yet
if (_sync) { 
String _json_ordine = _testo.substring((int) (1)).replace("#ORDINE#","");
_json_ordine = _json_ordine.substring(_json_ordine.indexOf("#")+16);
JSONParser _json = new JSONParser();
_json.Initialize(_json_ordine);
Map _map1;
boolean _leggijson;
try { 
_map1 = _json.NextObject();
_leggijson = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e1209) {
			processBA.setLastException(e1209);
_map1 = new Map();
_map1.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("257148289",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_leggijson = anywheresoftware.b4a.keywords.Common.True;
 };
if (_leggijson==anywheresoftware.b4a.keywords.Common.False) { 
int _idordine = (int) (0);
mostCurrent._main._ssql.BeginTransaction();
try { 
mostCurrent._main._ordinedaesportarearrivatodacassa = (long) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("257148303","INIZIO IMPORT ORDINE TESTA Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
_idordine = (int) (mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Testa",_map1,mostCurrent._main._ssql,0,mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi));
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "+BA.NumberToString(_idordine)+")"));
boolean _dettaglipagati = _cur1.getRowCount()!=0;
_cur1.Close();
// the details of a paid order are left as they are
if (anywheresoftware.b4a.keywords.Common.Not(_dettaglipagati)) { 
if ((mostCurrent._main._importasolotestata).equals("S") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("257148321","SVUOTO DETTAGLI "+BA.NumberToString(_idordine),anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// rows not yet transferred, read before the details are emptied and reimported
SQL.CursorWrapper _cur_det = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND "+"Trasferito = '0'"));
SQL.CursorWrapper _cur_pers = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Personalizzazioni.* FROM Ordine_Personalizzazioni "+"INNER JOIN Ordine_Det ON Ordine_Personalizzazioni.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Personalizzazioni.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_var = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Variazioni.* FROM Ordine_Variazioni "+"INNER JOIN Ordine_Det ON Ordine_Variazioni.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Variazioni.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_libere = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_RigheLibere.* FROM Ordine_RigheLibere "+"INNER JOIN Ordine_Det ON Ordine_RigheLibere.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_RigheLibere.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
SQL.CursorWrapper _cur_multiple = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Ordine_RigheMultiple.* FROM Ordine_RigheMultiple "+"INNER JOIN Ordine_Det ON Ordine_RigheMultiple.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'"));
mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Utenti.* FROM Ordine_Utenti "+"INNER JOIN Ordine_Det ON Ordine_Utenti.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Utenti.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'");
mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Segnaposti.* FROM Ordine_Segnaposti "+"INNER JOIN Ordine_Det ON Ordine_Segnaposti.ID_Ordine = Ordine_Det.ID_Ordine "+"AND Ordine_Segnaposti.Riga_Ordine = Ordine_Det.Riga "+"WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Ordine_Det.Trasferito = '0'");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("257148334",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_det.getRowCount())+" DETTAGLI "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148335",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_pers.getRowCount())+" PERS "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148336",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_var.getRowCount())+" VAR "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148337",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_libere.getRowCount())+" LIBERE "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
anywheresoftware.b4a.keywords.Common.LogImpl("257148338",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [CAM] TROVATI "+BA.NumberToString(_cur_multiple.getRowCount())+" MULTIPLE "+"TRASFERITI 0 ZERO ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
_svuota_dettagli(_idordine);
anywheresoftware.b4a.keywords.Common.LogImpl("257148344","INIZIO IMPORT ORDINE DET Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("257148345","REIMPORTO DETTAGLI",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._dbutils._importjsonordinedet(processBA,"Ordine_Det",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
anywheresoftware.b4a.keywords.Common.LogImpl("257148351","FINE REIMPORTO DETTAGLI",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" AND Stampato_Ora = 'null' ");
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine)+" AND Stampato_Ora = 'null' ");
// product rows without a description take it from the price list in the waiter's language, else in Italian
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det]  SET Descrizione = (SELECT "+"(CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN DescIT.Descrizione "+" ELSE Listino_Descrizioni.Descrizione END) as Prodotto"+" FROM Listino LEFT JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab"+" AND (Listino_Descrizioni.IDLingua = "+BA.NumberToString(mostCurrent._main._linguacam)+" OR Listino_Descrizioni.IDLingua IS NULL)"+" LEFT JOIN Listino_Descrizioni as DescIT ON Listino.ID_Prodotto = DescIT.IDTab And  (DescIT.IDLingua = 0)"+" WHERE Listino.ID_Prodotto = Ordine_Det.ID_Prodotto LIMIT 1)"+" WHERE (ID_Ordine = "+BA.NumberToString(_idordine)+")"+" "+"AND (TipoRiga = 'L') AND (Descrizione = '')");
anywheresoftware.b4a.keywords.Common.LogImpl("257148372","FINE IMPORT ORDINE DET Tempo : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Personalizzazioni",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Variazioni",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_RigheMultiple",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_RigheLibere",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Pagamenti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importjsonordineutenti(processBA,"Ordine_Utenti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
if (_map1.ContainsKey((Object)("Ordine_Segnaposti"))) { 
mostCurrent._dbutils._importjsonordine(processBA,"Ordine_Segnaposti",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
 };
mostCurrent._dbutils._importjsonordine(processBA,"Anagrafica_EntitaContabili",_map1,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id,mostCurrent._main._gestionepiudispositivi);
mostCurrent._dbutils._importcursorordinedet(processBA,_cur_det,_cur_pers,_cur_var,_cur_libere,_cur_multiple,mostCurrent._main._ssql,(long) (_idordine),mostCurrent._main._company_id);
 }else {
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1',Trasferito_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "+BA.NumberToString(_idordine));
 };
 };
mostCurrent._main._ssql.TransactionSuccessful();
 } 
       catch (Exception e1541) {
			processBA.setLastException(e1541);
anywheresoftware.b4a.keywords.Common.LogImpl("257148428",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
mostCurrent._main._ssql.EndTransaction();
if (mostCurrent._main._moduloinviomate || mostCurrent._main._modulobase) { 
if (mostCurrent._main._modulostandalone==anywheresoftware.b4a.keywords.Common.False) { 
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "+BA.NumberToString(_idordine)+")"));
boolean _dettaglipagati = _cur1.getRowCount()>0;
_cur1.Close();
if (_dettaglipagati) { 
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple]  WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Pagamenti] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] WHERE     (ID_Ordine = "+BA.NumberToString(_idordine)+")");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Elimino Dettaglio Ordine Pagato:"+BA.NumberToString(_idordine));};
 };
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT * FROM Ordine_Det WHERE  ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = 0"));
// every order keeps a placeholder row 0
if (_cur1.getRowCount()==0) { 
mostCurrent._main._ssql.ExecNonQuery("INSERT INTO [Ordine_Det] (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate,Inviato, Inviato_Ora,"+" Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga,"+" Trasferito, Trasferito_Ora, OrdineConsegna,"+"Prezzo,Descrizione,NoteRiga,DescrizioneRicCliente,ScontoP,ScontoV, Acconto, ProssimaPrep, ProssimaPrep_Ora,"+" StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("+BA.NumberToString(_idordine)+", "+BA.NumberToString(0)+", "+BA.NumberToString(0)+", 0.1, "+BA.NumberToString(0.1)+""+", '1', '1900-01-01T00:00:00', '1', '1900-01-01T00:00:00', '0', '1900-01-01T00:00:00',"+" 'S', 'N', '', 'L', '1', '1900-01-01T00:00:00', "+BA.NumberToString(0)+","+BA.NumberToString(0.1)+",'RIGA ZERO','','',0.1,0.1,"+" 0, '0', '1900-01-01T00:00:00','0', '1900-01-01T00:00:00')");
 };
_cur1.Close();
 };
 };
if (mostCurrent._main._preparazordini==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1', Stampato = '1', Inviato = '1' WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Trasferito <> '0'");
 }else {
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Trasferito = '1', Stampato = '1', Inviato = '1' WHERE OrdineConsegna <= 0 AND ID_Ordine = "+BA.NumberToString(_idordine)+" AND Trasferito <> '0'");
 };
if (mostCurrent._main._preparazordini==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato = '1', Inviato = '1' WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine IN (SELECT od.Riga FROM Ordine_Det AS od WHERE od.ID_Ordine = "+BA.NumberToString(_idordine)+""+" AND od.Trasferito <> '0' )");
 }else {
mostCurrent._main._ssql.ExecNonQuery("UPDATE [Ordine_RigheMultiple] SET Stampato = '1', Inviato = '1' "+"WHERE OrdineConsegna <= 0 "+"AND ID_Ordine = "+BA.NumberToString(_idordine)+" "+"AND Riga_Ordine IN (SELECT od.Riga FROM Ordine_Det AS od WHERE od.ID_Ordine = "+BA.NumberToString(_idordine)+""+" "+"AND od.Trasferito <> '0' )");
 };
// the order open on screen was changed: lock it and reload the bills
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
long _idordineorigine = BA.ObjectToLongNumber(anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"OttieniIDOrdine"));
if (_idordine==_idordineorigine) { 
if (BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"PanelContiVisible"))) { 
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordineorigine)));
long _web_idordine;
if (_cur1.getRowCount()>0) { 
_cur1.setPosition((int) (0));
_web_idordine = (long) (_cur1.GetInt("ID_Ordine_Web"));
 }else {
_web_idordine = 0L;
 };
_cur1.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"BloccaOrdine",(Object)(_web_idordine));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"RicaricaConti");
 };
 };
 };
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio,IDConto FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
long _idtavolo;
int _domicilio;
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
_idtavolo = _cur1.GetLong("ID_Tavolo");
_domicilio = _cur1.GetInt("Domicilio");
_idconto = _cur1.GetInt("IDConto");
 }else {
_idtavolo = (long) (0);
_domicilio = (int) (0);
 };
_cur1.Close();
// the order moved to another table or belongs to a bill
if ((_idtavolo_precedente!=0) && (_idtavolo_precedente!=_idtavolo) || _idconto>0) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
_tavspostatirefresh.Add((Object)(_idtavolo_precedente));
 };
// orders on temporary tables opened by the register are refreshed and removed
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' "));
if (_cur1.getRowCount()!=0) { 
final int limit1862 = (int) (_cur1.getRowCount()-1);
for (int _g = 0; _g <= limit1862; _g++) {
_cur1.setPosition(_g);
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = (int) (Double.parseDouble(_cur1.GetString("ID_Ordine")));
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 }
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Det WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Personalizzazioni WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheMultiple WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Variazioni WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheLibere WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Segnaposti WHERE ID_Ordine IN (SELECT ID_Ordine FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' )");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Testa WHERE ID_tavolo < 0 AND Tipo_Operatore = 'T' ");
 };
_cur1.Close();
if (mostCurrent._main._modsagraiol) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"ConfermaOrdineRisposta",(Object)(_idordine));};
 };
if (_idtavolo!=0) { 
if (_refreshall==anywheresoftware.b4a.keywords.Common.False) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_idtavolo==0) { 
// take-away (0) or delivery (1) order: reload the list being shown
if (_domicilio==0) { 
if ((mostCurrent._main._tipoordine).equals("ASPORTO")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"Carica_ListaAspDom",(Object)(0));};
 }else if(_domicilio==1) { 
if ((mostCurrent._main._tipoordine).equals("DOMICILIO")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"Carica_ListaAspDom",(Object)(1));};
 };
 };
if (_idconto!=0 && anywheresoftware.b4a.keywords.Common.Not(_refreshall)) { 
_orderrefresh = mostCurrent._utils._redimarray(processBA,(int) (_orderrefresh.length+1),_orderrefresh);
_orderrefresh[(int) (_orderrefresh.length-1)] = _idordine;
_viewrefresh = anywheresoftware.b4a.keywords.Common.True;
 };
try { 
SQL.CursorWrapper _curnuovo = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ?", new String[]{_idfai}));
if (_curnuovo.getRowCount()==0) { 
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'S')",_argomenti(_idfai));
 };
_curnuovo.Close();
 } 
       catch (Exception e1896) {
			processBA.setLastException(e1896);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");};
 };
 };
 };
if (mostCurrent._main._selforder) { 
// count the self-orders waiting for acceptance among the accepted kinds
String _qasporto = mostCurrent._main._so_accettaordasporto ? " (ID_Tavolo = 0 And Domicilio = 0 And IDConto = 0) " : "";
String _qdomicilio = mostCurrent._main._so_accettaorddomicilio ? " (ID_Tavolo = 0 And Domicilio = 1 And IDConto = 0) " : "";
String _qtavolo = mostCurrent._main._so_accettaordtavolo ? " (ID_Tavolo <> 0 And Domicilio = 0 And IDConto = 0) " : "";
if ((_qasporto).equals("") == false) { 
if ((_qdomicilio).equals("") == false) { 
_qasporto = _qasporto+" OR "+_qdomicilio;};
 }else {
_qasporto = _qdomicilio;
 };
if ((_qasporto).equals("") == false) { 
if ((_qtavolo).equals("") == false) { 
_qtavolo = _qasporto+" OR "+_qtavolo;}
else {
_qtavolo = _qasporto;};
 };
String _filtro = (_qtavolo).equals("") == false ? " AND ("+_qtavolo+")" : _qtavolo;
_cur1 = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT Count(*) AS nOrd FROM Ordine_Testa WHERE Accettato = '2' AND Tipo_Operatore = 'C' "+_filtro));
if (_cur1.getRowCount()!=0) { 
_cur1.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"aggiornaNotifOrdini",(Object)(_cur1.GetInt("nOrd")));
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"CreaListaOrdiniCloud");};
 };
_cur1.Close();
 };
 };
return "";
}

private static List _argomenti(Object... _valori) {
List _lista = new List();
_lista.Initialize();
for (Object _valore : _valori) {
_lista.Add(_valore);
}
return _lista;
}
}

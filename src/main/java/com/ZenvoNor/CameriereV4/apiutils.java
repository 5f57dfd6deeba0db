/*
 * Turns values from maps into SQL literals or date strings, and writes product records into the
 * local SQLite database through the main module's _ssql handle. ImportaArticolo drives the main
 * work. It replaces one product's rows in Listino and its dependent tables, building each INSERT
 * by concatenating Field_GetString, Field_GetBoolean and raw ObjectToString values. Post_GetDate
 * and Post_GetTime rewrite date or time text given in a caller's pattern into
 * yyyy-MM-dd'T'HH:mm:ss form. OttieniListaCampi and TabellaEsistente read the schema. The date
 * helpers all change the process-wide DateTime.DateFormat and TimeFormat, so any code that formats
 * dates afterwards sees whatever pattern the last helper left set.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class apiutils {
/**
 * Single static instance. The static methods use it to reach the _main and _utils fields below,
 * and once to call Field_GetString through an instance reference, which Java still binds to the
 * static method.
 */
private static apiutils mostCurrent = new apiutils();

public Common __c = null;
public dateutils _dateutils = null;
/**
 * Holds the _ssql database handle on which every query and statement in this class runs.
 */
public main_2 _main = null;
public settings _settings = null;
/**
 * Provides _controllastringaquery, which Field_GetString applies to every non-null value before
 * quoting it.
 */
public utils _utils = null;
public s_ftpauto _s_ftpauto = null;
public syncservice _syncservice = null;
public print_old _print_old = null;
public dbutils _dbutils = null;
public asaservice _asaservice = null;
public autostart _autostart = null;
public ecrutils _ecrutils = null;
public httppost _httppost = null;
public httputils2service _httputils2service = null;
public incomingcall _incomingcall = null;
public ingenicoservice _ingenicoservice = null;
public mail _mail = null;
public printspooler _printspooler = null;
public richiestelog _richiestelog = null;
public selforderservice _selforderservice = null;
public starter _starter = null;
/**
 * Formats a value as a SQL string literal for the concatenated INSERTs. null becomes the bare
 * keyword NULL, so the column receives a real SQL null. Anything else is converted to text, passed
 * through utils._controllastringaquery and wrapped in single quotes. The final empty-string return
 * is never reached, because both branches return.
 */
public static String _field_getstring(anywheresoftware.b4a.BA ba,Object _fld) throws Exception{
 //BA.debugLineNum = 495;BA.debugLine="Sub Field_GetString(fld As Object) As String";
 //BA.debugLineNum = 496;BA.debugLine="If fld = Null Then";
if (_fld== null) { 
 //BA.debugLineNum = 497;BA.debugLine="Return \"NULL\"";
if (true) return "NULL";
 }else {
 //BA.debugLineNum = 499;BA.debugLine="Return \"'\" & utils._ControllaStringaquery(fld) &";
if (true) return "'"+BA.ObjectToString(mostCurrent._utils._controllastringaquery(ba,BA.ObjectToString(_fld)))+"'";
 };
 //BA.debugLineNum = 501;BA.debugLine="End Sub";
return "";
}
/**
 * Returns a quoted date literal in the caller's pattern and handles three inputs: an empty string,
 * a /Date(ms)/ value, or text whose first ten characters are yyyy-MM-dd. Empty and unparsable
 * input both fall back to 1900-01-01, so the result is always a quoted date and never SQL NULL.
 * TimeFormat is set to HH:mm:ss first because DateTimeParse reads its time argument with it. Every
 * normal return leaves DateFormat set to format.
 */
public static String  _field_getdate(anywheresoftware.b4a.BA ba,String _val,String _format) throws Exception{
 //BA.debugLineNum = 503;BA.debugLine="Sub Field_GetDate(val As String, format As String";
 //BA.debugLineNum = 504;BA.debugLine="DateTime.TimeFormat = \"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLineNum = 505;BA.debugLine="If val = \"\" Then					  ' Qualora la stringa sia";
if ((_val).equals("")) { 
 //BA.debugLineNum = 506;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 507;BA.debugLine="Return \"'\" & DateTime.Date(DateTime.DateTimeParse";
long _ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse("1900-01-01","00:00:00");
// the date is parsed as yyyy-MM-dd and written out in the requested format
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
// For empty input, 1900-01-01 is parsed with the yyyy-MM-dd pattern set just above. DateFormat is
// then switched to format before Date renders the value, so with format dd/MM/yyyy the result is
// '01/01/1900'.
if (true) return "'"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+"'";
 }else if((_val).contains("/Date(")) { 
 //BA.debugLineNum = 510;BA.debugLine="val = val.Replace(\"/Date(\", \"\").Replace(\")/\", \"";
_val = _val.replace("/Date(","").replace(")/","");
 //BA.debugLineNum = 511;BA.debugLine="Return \"'\" & DateTime.Date(val) & \"'\"";
long _ticks = (long)(Double.parseDouble(_val));
// The markers are stripped and the remainder is read as milliseconds since the epoch, so
// /Date(1500)/ gives 1500. parseDouble accepts a fractional part, which the cast to long
// truncates. A remainder that is not a number throws NumberFormatException here, outside the try,
// so it reaches the caller rather than the 1900 fallback.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
if (true) return "'"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+"'";
 }else {
 //BA.debugLineNum = 514;BA.debugLine="Try";
try { //BA.debugLineNum = 515;BA.debugLine="Return \"'\" & DateTime.Date(DateTime.DateTimeP";
// Only the first ten characters are kept, so any time or T suffix after yyyy-MM-dd is dropped and
// the parsed time is midnight. Input shorter than ten characters throws here, and input that does
// not parse as yyyy-MM-dd throws in DateTimeParse; both land in the catch.
String _day = _val.substring((int) (0),(int) (10));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
long _ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_day,"00:00:00");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
if (true) return "'"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+"'";
 } 
       catch (Exception e9) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e9);
 //BA.debugLineNum = 517;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 518;BA.debugLine="Return \"'\" & DateTime.Date(DateTime.DateTimeParse";
long _ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse("1900-01-01","00:00:00");
// On failure the exception is recorded as the last exception, and the same 1900-01-01 value used
// for empty input is returned in the caller's format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
if (true) return "'"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+"'";
 };
 }
;
 //BA.debugLineNum = 521;BA.debugLine="End Sub";
return "";
}
/**
 * Renders a flag as the quoted literal '1' or '0'. null gives '0'. The strings "1" and "0" and the
 * boxed Integers 1 and 0 are quoted as they are. Any other object, such as a Boolean or a Long 1L
 * (which does not equal Integer 1), goes to BA.ObjectToBoolean. A conversion failure also gives
 * '0', so the result is never SQL NULL.
 */
public static String  _field_getboolean(anywheresoftware.b4a.BA ba,Object _val) throws Exception{
 //BA.debugLineNum = 523;BA.debugLine="Sub Field_GetBoolean(val As Object) As String";
 //BA.debugLineNum = 524;BA.debugLine="If val = Null Then Return \"'0'\"";
if (_val== null) { 
if (true) return "'0'";};
 //BA.debugLineNum = 525;BA.debugLine="If val.Equals(\"1\") Or val.Equals(\"0\") Then";
if (_val.equals((Object)("1")) || _val.equals((Object)("0"))) { 
 //BA.debugLineNum = 526;BA.debugLine="Return \"'\" & val & \"'\"";
if (true) return "'"+BA.ObjectToString(_val)+"'";
 }else if(_val.equals((Object)(1)) || _val.equals((Object)(0))) { 
 //BA.debugLineNum = 528;BA.debugLine="Return \"'\" & val & \"'\"";
if (true) return "'"+BA.ObjectToString(_val)+"'";
 }else {
 //BA.debugLineNum = 530;BA.debugLine="Try";
try { //BA.debugLineNum = 531;BA.debugLine="If Boolean(val) Then Return \"'1'\" Else Return \"";
if (BA.ObjectToBoolean(_val)) { 
if (true) return "'1'";}
else {
if (true) return "'0'";};
 } 
       catch (Exception e11) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e11);
 //BA.debugLineNum = 533;BA.debugLine="Return \"'0'\"";
if (true) return "'0'";
 };
 };
 //BA.debugLineNum = 536;BA.debugLine="End Sub";
return "";
}
/**
 * Replaces one product, described by the map dati, in the local database, and always returns an
 * empty string. dati carries the product id in ID_Prodotto, an optional ID_Prodotto_Locale, and
 * lists of row maps under Listino, Listino_Descrizioni, Listino_Immagini, Listino_Ingredienti,
 * ListiniPrezzi_Coda and Archivio_BarcodeMultipli. Each table is cleared for the product and then
 * refilled from its list, one ExecNonQuery per row. The method opens no transaction itself, so a
 * statement that throws ends the method and leaves the earlier statements applied.
 */
public static String  _importaarticolo(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.collections.Map _dati) throws Exception{
anywheresoftware.b4a.objects.collections.List _listino = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _cp = null;
anywheresoftware.b4a.objects.collections.List _listinodesc = null;
anywheresoftware.b4a.objects.collections.List _listinoimg = null;
anywheresoftware.b4a.objects.collections.List _listinoingr = null;
anywheresoftware.b4a.objects.collections.List _coda = null;
anywheresoftware.b4a.objects.collections.List _listabarcode = null;
long _idtab = 0L;
long _idprodottulocale = 0L;
String _sql = "";
anywheresoftware.b4a.objects.collections.Map _cmap = null;
 //BA.debugLineNum = 2;BA.debugLine="Sub ImportaArticolo(dati As Map)";
 //BA.debugLineNum = 4;BA.debugLine="Dim Listino As List = dati.Get(\"Listino\")";
_listino = new anywheresoftware.b4a.objects.collections.List();
_listino = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("Listino"))));
 //BA.debugLineNum = 5;BA.debugLine="Dim i As Int, cp As Map";
_i = 0;
_cp = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 6;BA.debugLine="Dim ListinoDesc As List, ListinoImg As List, List";
_listinodesc = new anywheresoftware.b4a.objects.collections.List();
_listinoimg = new anywheresoftware.b4a.objects.collections.List();
_listinoingr = new anywheresoftware.b4a.objects.collections.List();
_coda = new anywheresoftware.b4a.objects.collections.List();
// Next, idTab is taken from ID_Prodotto. When ID_Prodotto_Locale is a number greater than zero,
// the product's rows under that local id are deleted from Listino and its dependent tables.
// References to it in Tab_TipiMultiGusto_Prodotti, Vendite_det, Vendite_det_MenuFissi, Ordine_Det
// and ListiniPrezzi_Coda are rewritten to idTab. For example, local id 7 with ID_Prodotto 120
// turns every IDProdotto 7 in Vendite_det into 120. A non-numeric, zero or negative value skips
// this block entirely.
_listabarcode = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 7;BA.debugLine="Dim idTab As Long = dati.Get(\"ID_Prodotto\")";
_idtab = BA.ObjectToLongNumber(_dati.Get((Object)("ID_Prodotto")));
 //BA.debugLineNum = 8;BA.debugLine="Dim idProdottuLocale As Long";
_idprodottulocale = 0L;
 //BA.debugLineNum = 11;BA.debugLine="If IsNumber(dati.Get(\"ID_Prodotto_Locale\")) And d";
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_dati.Get((Object)("ID_Prodotto_Locale")))) && BA.ObjectToNumber(_dati.Get((Object)("ID_Prodotto_Locale")))>0) { 
 //BA.debugLineNum = 12;BA.debugLine="idProdottuLocale = dati.Get(\"ID_Prodotto_Locale\")";
_idprodottulocale = BA.ObjectToLongNumber(_dati.Get((Object)("ID_Prodotto_Locale")));
 //BA.debugLineNum = 14;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino WHE";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino WHERE ID_Prodotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 15;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Desc";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni WHERE IDTab = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 16;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Imma";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini WHERE IDTab = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 17;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Ingre";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti WHERE ID_Prodotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 18;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM ListiniPrezz";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 19;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Archivio_Bar";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_BarcodeMultipli WHERE IDListino = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 20;BA.debugLine="main.ssql.ExecNonQuery(\"UPDATE Tab_TipiMultiGust";
mostCurrent._main._ssql.ExecNonQuery("UPDATE Tab_TipiMultiGusto_Prodotti SET IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab)+" WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 22;BA.debugLine="main.ssql.ExecNonQuery(\"UPDATE Vendite_det SET I";
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_det SET IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab)+" WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 23;BA.debugLine="main.ssql.ExecNonQuery(\"UPDATE Vendite_det_MenuF";
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_det_MenuFissi SET IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab)+" WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 24;BA.debugLine="main.ssql.ExecNonQuery(\"UPDATE Ordine_Det SET ID";
mostCurrent._main._ssql.ExecNonQuery("UPDATE Ordine_Det SET ID_Prodotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab)+" WHERE ID_Prodotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 //BA.debugLineNum = 25;BA.debugLine="main.ssql.ExecNonQuery(\"UPDATE ListiniPrezzi_Cod";
mostCurrent._main._ssql.ExecNonQuery("UPDATE ListiniPrezzi_Coda SET IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab)+" WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idprodottulocale));
 };
 //BA.debugLineNum = 31;BA.debugLine="For i = 0 To Listino.Size - 1";
{
final int step63 = 1;
// The bound is computed once as Size - 1, so an empty list gives -1 and the body never runs. Every
// loop below has the same shape.
final int limit63 = (int) (_listino.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit63 ;_i = _i + step63 ) {
 //BA.debugLineNum = 32;BA.debugLine="cp = Listino.Get(i)";
_cp = new anywheresoftware.b4a.objects.collections.Map();
// Each element must be a java.util.Map, or the cast throws. The Listino row for the element's own
// ID_Prodotto is deleted and then reinserted, so when an id repeats in the list only its last row
// remains. The column list and the VALUES list must stay in the same order. Text columns go
// through Field_GetString, flag columns through Field_GetBoolean, and ids and prices are
// concatenated unquoted, as ObjectToString renders them.
_cp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listino.Get(_i)));
 //BA.debugLineNum = 36;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino WHE";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino WHERE ID_Prodotto = "+BA.ObjectToString(_cp.Get((Object)("ID_Prodotto"))));
 //BA.debugLineNum = 37;BA.debugLine="Dim sql As String = _";
_sql = ("INSERT INTO Listino ("+"ID_Prodotto,Prodotto,IDAzienda,ID_Categoria,Alias,Categoria,OrdinaCategoria,Prezzo,DifferenzaAsporto,BarCode,ID_Stampante,Ritiro_a_Parte,Blocco,OpzStampaSingola,PercorsoImg,IDIva,VenditaLibera,Colore,Obsoleto,Preferiti,Note,AccettaVariazioni,AccettaPersonalizzazioni,IDSottoCategoria,Asporto,PresenteSuWeb,UsaComeCoperto,IDMultiGusto,EscludiDaStampe,EscludiDaContoPrz0,IDUnMisura,EanTipo2,Flag_Menu,DifferenzaDomicilio,EsclusiSuDesktop,PrezzoMax,Menu_AYCE,IDIntFiscale, "+"PresenteSuKIOSK, IDCentroDiCosto"+" ) "+"VALUES ( "+BA.ObjectToString(_cp.Get((Object)("ID_Prodotto")))+","+mostCurrent._field_getstring(ba,_cp.Get((Object)("Prodotto")))+","+BA.ObjectToString(_cp.Get((Object)("IDAzienda")))+","+BA.ObjectToString(_cp.Get((Object)("ID_Categoria")))+","+_field_getstring(ba,_cp.Get((Object)("Alias")))+","+_field_getstring(ba,_cp.Get((Object)("Categoria")))+","+_field_getstring(ba,_cp.Get((Object)("OrdinaCategoria")))+","+BA.ObjectToString(_cp.Get((Object)("Prezzo")))+","+BA.ObjectToString(_cp.Get((Object)("DifferenzaAsporto")))+","+_field_getstring(ba,_cp.Get((Object)("BarCode")))+","+BA.ObjectToString(_cp.Get((Object)("ID_Stampante")))+","+_field_getstring(ba,_cp.Get((Object)("Ritiro_a_Parte")))+","+_field_getstring(ba,_cp.Get((Object)("Blocco")))+","+_field_getstring(ba,_cp.Get((Object)("OpzStampaSingola")))+","+_field_getstring(ba,_cp.Get((Object)("PercorsoImg")))+","+BA.ObjectToString(_cp.Get((Object)("IDIva")))+","+_field_getboolean(ba,_cp.Get((Object)("VenditaLibera")))+","+_field_getstring(ba,_cp.Get((Object)("Colore")))+","+_field_getboolean(ba,_cp.Get((Object)("Obsoleto")))+","+_field_getboolean(ba,_cp.Get((Object)("Preferiti")))+","+_field_getstring(ba,_cp.Get((Object)("Note")))+","+_field_getboolean(ba,_cp.Get((Object)("AccettaVariazioni")))+","+_field_getboolean(ba,_cp.Get((Object)("AccettaPersonalizzazioni")))+","+BA.ObjectToString(_cp.Get((Object)("IDSottoCategoria")))+","+_field_getboolean(ba,_cp.Get((Object)("Asporto")))+","+_field_getboolean(ba,_cp.Get((Object)("PresenteSuWeb")))+","+_field_getboolean(ba,_cp.Get((Object)("UsaComeCoperto")))+","+BA.ObjectToString(_cp.Get((Object)("IDMultiGusto")))+","+_field_getboolean(ba,_cp.Get((Object)("EscludiDaStampe")))+","+_field_getboolean(ba,_cp.Get((Object)("EscludiDaContoPrz0")))+","+BA.ObjectToString(_cp.Get((Object)("IDUnMisura")))+","+_field_getstring(ba,_cp.Get((Object)("EanTipo2")))+","+_field_getboolean(ba,_cp.Get((Object)("Flag_Menu")))+","+BA.ObjectToString(_cp.Get((Object)("DifferenzaDomicilio")))+","+_field_getboolean(ba,_cp.Get((Object)("EsclusiSuDesktop")))+","+BA.ObjectToString(_cp.Get((Object)("PrezzoMax")))+","+_field_getboolean(ba,_cp.Get((Object)("Menu_AYCE")))+","+BA.ObjectToString(_cp.Get((Object)("IDIntFiscale")))+", "+_field_getboolean(ba,_cp.Get((Object)("PresenteSuKIOSK")))+", "+BA.ObjectToString(_cp.Get((Object)("IDCentroDiCosto")))+" ) ");
 //BA.debugLineNum = 48;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 //BA.debugLineNum = 52;BA.debugLine="ListinoDesc = dati.Get(\"Listino_Descrizioni\")";
_listinodesc = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("Listino_Descrizioni"))));
 //BA.debugLineNum = 53;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Descr";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni WHERE IDTab = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab));
 //BA.debugLineNum = 54;BA.debugLine="For i = 0 To ListinoDesc.Size - 1";
{
// Listino_Descrizioni was cleared by IDTab = idTab just above. The rows inserted here take ID and
// IDTab from each row map, not from idTab.
final int step77 = 1;
final int limit77 = (int) (_listinodesc.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit77 ;_i = _i + step77 ) {
 //BA.debugLineNum = 55;BA.debugLine="cp = ListinoDesc.Get(i)";
_cp = new anywheresoftware.b4a.objects.collections.Map();
_cp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listinodesc.Get(_i)));
 //BA.debugLineNum = 56;BA.debugLine="sql = \"INSERT INTO Listino_Descrizioni (ID, IDTa";
_sql = "INSERT INTO Listino_Descrizioni (ID, IDTab, IDLingua, Descrizione, Note) VALUES ("+BA.ObjectToString(_cp.Get((Object)("ID")))+","+BA.ObjectToString(_cp.Get((Object)("IDTab")))+","+BA.ObjectToString(_cp.Get((Object)("IDLingua")))+","+mostCurrent._field_getstring(ba,_cp.Get((Object)("Descrizione")))+","+mostCurrent._field_getstring(ba,_cp.Get((Object)("Note")))+")";
 //BA.debugLineNum = 57;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 //BA.debugLineNum = 61;BA.debugLine="ListinoImg = dati.Get(\"Listino_Immagini\")";
_listinoimg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("Listino_Immagini"))));
 //BA.debugLineNum = 62;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Immag";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini WHERE IDTab = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab));
 //BA.debugLineNum = 63;BA.debugLine="For i = 0 To ListinoImg.Size - 1";
{
// Images follow the same pattern: rows are cleared by idTab, then inserted with the ID, IDTab and
// Riga carried in each map, and with Descrizione and Percorso quoted through Field_GetString.
final int step85 = 1;
final int limit85 = (int) (_listinoimg.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit85 ;_i = _i + step85 ) {
 //BA.debugLineNum = 64;BA.debugLine="cp = ListinoImg.Get(i)";
_cp = new anywheresoftware.b4a.objects.collections.Map();
_cp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listinoimg.Get(_i)));
 //BA.debugLineNum = 65;BA.debugLine="sql = \"INSERT INTO Listino_Immagini (ID, IDTab,";
_sql = "INSERT INTO Listino_Immagini (ID, IDTab, Riga, Descrizione, Percorso) VALUES ("+BA.ObjectToString(_cp.Get((Object)("ID")))+","+BA.ObjectToString(_cp.Get((Object)("IDTab")))+","+BA.ObjectToString(_cp.Get((Object)("Riga")))+","+mostCurrent._field_getstring(ba,_cp.Get((Object)("Descrizione")))+","+_field_getstring(ba,_cp.Get((Object)("Percorso")))+")";
 //BA.debugLineNum = 66;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 //BA.debugLineNum = 110;BA.debugLine="ListinoIngr = dati.Get(\"Listino_Ingredienti\")";
_listinoingr = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("Listino_Ingredienti"))));
 //BA.debugLineNum = 111;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Listino_Ingre";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti WHERE ID_Prodotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab));
 //BA.debugLineNum = 112;BA.debugLine="For i = 0 To ListinoIngr.Size - 1";
{
// Ingredient rows hold only numeric values, so all four are concatenated without quotes. The
// preceding delete keys on ID_Prodotto = idTab.
final int step93 = 1;
final int limit93 = (int) (_listinoingr.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit93 ;_i = _i + step93 ) {
 //BA.debugLineNum = 113;BA.debugLine="cp = ListinoIngr.Get(i)";
_cp = new anywheresoftware.b4a.objects.collections.Map();
_cp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listinoingr.Get(_i)));
 //BA.debugLineNum = 114;BA.debugLine="sql = \"INSERT INTO Listino_Ingredienti (ID_Prod";
_sql = "INSERT INTO Listino_Ingredienti (ID_Prodotto, Riga, ID_Ingrediente, Consumo) VALUES ("+BA.ObjectToString(_cp.Get((Object)("ID_Prodotto")))+","+BA.ObjectToString(_cp.Get((Object)("Riga")))+","+BA.ObjectToString(_cp.Get((Object)("ID_Ingrediente")))+","+BA.ObjectToString(_cp.Get((Object)("Consumo")))+")";
 //BA.debugLineNum = 115;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 //BA.debugLineNum = 118;BA.debugLine="Coda = dati.Get(\"ListiniPrezzi_Coda\")";
_coda = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("ListiniPrezzi_Coda"))));
 //BA.debugLineNum = 119;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM ListiniPrezzi";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda WHERE IDProdotto = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab));
 //BA.debugLineNum = 121;BA.debugLine="If Coda.IsInitialized Then";
if (_coda.IsInitialized()) { 
 //BA.debugLineNum = 122;BA.debugLine="For i = 0 To Coda.Size - 1";
{
// The ListiniPrezzi_Coda rows for idTab are deleted before the IsInitialized check. An absent list
// therefore still empties the product's price queue; only the inserts depend on the list being
// present.
final int step100 = 1;
final int limit100 = (int) (_coda.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit100 ;_i = _i + step100 ) {
 //BA.debugLineNum = 123;BA.debugLine="cp = Coda.Get(i)";
_cp = new anywheresoftware.b4a.objects.collections.Map();
// NonGestito goes through Field_GetBoolean, so a null or unconvertible flag is stored as '0'.
_cp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_coda.Get(_i)));
 //BA.debugLineNum = 124;BA.debugLine="sql = \"INSERT INTO ListiniPrezzi_Coda (ID, IDTa";
_sql = "INSERT INTO ListiniPrezzi_Coda (ID, IDTab, IDProdotto, Prezzo, NonGestito) VALUES ("+BA.ObjectToString(_cp.Get((Object)("ID")))+","+BA.ObjectToString(_cp.Get((Object)("IDTab")))+","+BA.ObjectToString(_cp.Get((Object)("IDProdotto")))+","+BA.ObjectToString(_cp.Get((Object)("Prezzo")))+","+_field_getboolean(ba,_cp.Get((Object)("NonGestito")))+")";
 //BA.debugLineNum = 125;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 };
 //BA.debugLineNum = 130;BA.debugLine="ListaBarcode = dati.Get(\"Archivio_BarcodeMultipli";
_listabarcode = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_dati.Get((Object)("Archivio_BarcodeMultipli"))));
 //BA.debugLineNum = 131;BA.debugLine="main.ssql.ExecNonQuery(\"DELETE FROM Archivio_Barc";
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_BarcodeMultipli WHERE IDListino = "+anywheresoftware.b4a.keywords.Common.NumberToString(_idtab));
 //BA.debugLineNum = 133;BA.debugLine="If ListaBarcode.IsInitialized Then";
if (_listabarcode.IsInitialized()) { 
 //BA.debugLineNum = 134;BA.debugLine="For i = 0 To ListaBarcode.Size - 1";
{
// As with the price queue, barcodes for idTab are already deleted at this point. If the list is
// absent, the product is left with no rows in Archivio_BarcodeMultipli.
final int step115 = 1;
final int limit115 = (int) (_listabarcode.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit115 ;_i = _i + step115 ) {
 //BA.debugLineNum = 135;BA.debugLine="Dim cMap As Map";
_cmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 136;BA.debugLine="cMap = ListaBarcode.Get(i)";
_cmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listabarcode.Get(_i)));
 //BA.debugLineNum = 137;BA.debugLine="sql = \"INSERT INTO Archivio_BarcodeMultipli (ID";
_sql = "INSERT INTO Archivio_BarcodeMultipli (IDListino, Barcode, TipoProd) VALUES ("+BA.ObjectToString(_cmap.Get((Object)("IDListino")))+","+_field_getstring(ba,_cmap.Get((Object)("Barcode")))+","+_field_getstring(ba,_cmap.Get((Object)("TipoProd")))+")";
 //BA.debugLineNum = 138;BA.debugLine="main.ssql.ExecNonQuery(sql)";
mostCurrent._main._ssql.ExecNonQuery(_sql);
 }
};
 };
 //BA.debugLineNum = 142;BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLineNum = 143;BA.debugLine="End Sub";
return "";
}
/**
 * Rewrites a date in the caller's pattern as yyyy-MM-dd followed by a literal T00:00:00. null and
 * empty input both give 1900-01-01T00:00:00. A /Date(ms)/ value is rendered from its milliseconds,
 * and anything else is parsed with format. Input that fails to parse is returned unchanged, with
 * DateFormat left at format. Every successful path leaves DateFormat at yyyy-MM-dd.
 */
public static String  _post_getdate(anywheresoftware.b4a.BA ba,String _val,String _format) throws Exception{
long _ad = 0L;
 //BA.debugLineNum = 418;BA.debugLine="Sub Post_GetDate(val As String, format As String)";
 //BA.debugLineNum = 419;BA.debugLine="If val = Null Then Return \"1900-01-01T00:00:00\"";
if (_val== null) { 
if (true) return "1900-01-01T00:00:00";};
 //BA.debugLineNum = 420;BA.debugLine="If val = \"\" Then";
if ((_val).equals("")) { 
 //BA.debugLineNum = 421;BA.debugLine="Return \"1900-01-01T00:00:00\"";
if (true) return "1900-01-01T00:00:00";
 }else if((_val).contains("/Date(")) { 
 //BA.debugLineNum = 424;BA.debugLine="val = val.Replace(\"/Date(\", \"\").Replace(\")/\", \"";
_val = _val.replace("/Date(","").replace(")/","");
// Only the date of the millisecond value is rendered; its time of day is discarded and T00:00:00
// is appended instead. A non-numeric remainder throws NumberFormatException, which is outside the
// try.
_ad = (long)(Double.parseDouble(_val));
 //BA.debugLineNum = 425;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 426;BA.debugLine="Return DateTime.Date(val) & \"T00:00:00\"";
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(_ad)+"T00:00:00";
 }else {
 //BA.debugLineNum = 429;BA.debugLine="Try";
try { //BA.debugLineNum = 430;BA.debugLine="DateTime.DateFormat = format";
// TimeFormat must also be set, because DateTimeParse reads its second argument, 00:00:00, with it.
// For example, with format dd/MM/yyyy a value in that pattern is parsed, then re-rendered as
// yyyy-MM-dd with T00:00:00 appended.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_format);
 //BA.debugLineNum = 431;BA.debugLine="DateTime.TimeFormat = \"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLineNum = 432;BA.debugLine="Dim ad As Long = DateTime.DateTimeParse(val, \"0";
_ad = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_val,"00:00:00");
 //BA.debugLineNum = 433;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 434;BA.debugLine="Return DateTime.Date(ad) & \"T00:00:00\"";
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(_ad)+"T00:00:00";
 } 
       catch (Exception e16) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e16);
 //BA.debugLineNum = 436;BA.debugLine="Return val";
if (true) return _val;
 };
 };
 //BA.debugLineNum = 440;BA.debugLine="End Sub";
return "";
}
/**
 * Rewrites a time in the caller's pattern as 1900-01-01T followed by HH:mm:ss, pinning the date to
 * the same day used for empty input. For example, 10:30 with format HH:mm becomes
 * 1900-01-01T10:30:00. Empty input yields 1900-01-01T00:00:00. Unparsable input is returned
 * unchanged, and in that case TimeFormat stays at format instead of being reset to HH:mm:ss.
 */
public static String  _post_gettime(anywheresoftware.b4a.BA ba,String _val,String _format) throws Exception{
long _ad = 0L;
 //BA.debugLineNum = 442;BA.debugLine="Sub Post_GetTime(val As String, format As String)";
 //BA.debugLineNum = 443;BA.debugLine="If val = \"\" Then Return \"1900-01-01T00:00:00\"";
if ((_val).equals("")) { 
if (true) return "1900-01-01T00:00:00";};
 //BA.debugLineNum = 444;BA.debugLine="Try";
try { //BA.debugLineNum = 445;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\"";
// The fixed day string is parsed with yyyy-MM-dd, so only the time argument depends on the
// caller's format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 446;BA.debugLine="DateTime.TimeFormat = format";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_format);
 //BA.debugLineNum = 447;BA.debugLine="Dim ad As Long = DateTime.DateTimeParse(\"1900-0";
_ad = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse("1900-01-01",_val);
 //BA.debugLineNum = 448;BA.debugLine="DateTime.TimeFormat = \"HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
 //BA.debugLineNum = 449;BA.debugLine="Return \"1900-01-01T\" & DateTime.Time(ad)";
if (true) return "1900-01-01T"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_ad);
 } 
       catch (Exception e9) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e9);
 //BA.debugLineNum = 451;BA.debugLine="Return val";
if (true) return _val;
 };
 //BA.debugLineNum = 453;BA.debugLine="End Sub";
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _ottienilistacampi(anywheresoftware.b4a.BA ba,String _tabella) throws Exception{
anywheresoftware.b4a.objects.collections.List _listacampi = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
String[] _cd = null;
String _type = "";
 //BA.debugLineNum = 467;BA.debugLine="Sub OttieniListaCampi(Tabella As String) As List";
 //BA.debugLineNum = 468;BA.debugLine="Dim ListaCampi As List";
_listacampi = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 469;BA.debugLine="Dim cr As Cursor";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 470;BA.debugLine="ListaCampi.Initialize";
_listacampi.Initialize();
 //BA.debugLineNum = 471;BA.debugLine="cr = main.ssql.ExecQuery(\"PRAGMA table_info(\" & T";
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("PRAGMA table_info("+_tabella+")"));
 //BA.debugLineNum = 472;BA.debugLine="For i = 0 To cr.RowCount - 1";
{
final int step3 = 1;
final int limit3 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
 //BA.debugLineNum = 473;BA.debugLine="cr.Position = i";
_cr.setPosition(_i);
 //BA.debugLineNum = 475;BA.debugLine="Dim cd(2) As String";
_cd = new String[(int) (2)];
// A fresh array is made for every row because the list stores the reference itself. Reusing one
// array would make every entry show the last column.
java.util.Arrays.fill(_cd,"");
 //BA.debugLineNum = 476;BA.debugLine="cd(0) = cr.GetString(\"name\")";
_cd[(int) (0)] = _cr.GetString("name");
 //BA.debugLineNum = 477;BA.debugLine="Dim type As String = cr.GetString(\"type\")";
_type = _cr.GetString("type");
 //BA.debugLineNum = 478;BA.debugLine="If type.ToUpperCase = \"NUMERIC\" Then cd(1) = \"L";
if ((_type).toUpperCase().equals("NUMERIC")) { 
// Only an exact match, ignoring case, on NUMERIC, INT or INTEGER yields LONG. For example, integer
// maps to LONG, while BIGINT, REAL, VARCHAR(20) or an empty declared type all fall to TEXT.
_cd[(int) (1)] = "LONG";}
else if((_type).toUpperCase().equals("TEXT")) { 
_cd[(int) (1)] = "TEXT";}
else if((_type).toUpperCase().equals("INT")) { 
_cd[(int) (1)] = "LONG";}
else if((_type).toUpperCase().equals("INTEGER")) { 
_cd[(int) (1)] = "LONG";}
else {
_cd[(int) (1)] = "TEXT";};
 //BA.debugLineNum = 479;BA.debugLine="ListaCampi.Add(cd)";
_listacampi.Add((Object)(_cd));
 }
};
 //BA.debugLineNum = 481;BA.debugLine="cr.Close";
_cr.Close();
 //BA.debugLineNum = 482;BA.debugLine="Return ListaCampi";
if (true) return _listacampi;
 //BA.debugLineNum = 483;BA.debugLine="End Sub";
return null;
}
/**
 * Declares nothing and returns an empty string.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 3;BA.debugLine="End Sub";
return "";
}
/**
 * Reports whether sqlite_master lists a table whose name matches NomeTabella under LIKE. LIKE
 * ignores case for ASCII letters and treats % and _ as wildcards, so listino finds Listino, and an
 * _ in the argument matches any single character in that position. The flag is held as an Object
 * and converted with ObjectToBoolean on return, after the cursor is closed.
 */
public static boolean  _tabellaesistente(anywheresoftware.b4a.BA ba,String _nometabella) throws Exception{
Object _res = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
 //BA.debugLineNum = 459;BA.debugLine="Sub TabellaEsistente(NomeTabella As String) As Boo";
 //BA.debugLineNum = 460;BA.debugLine="Dim res As Object = False";
_res = (Object)(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 461;BA.debugLine="Dim cr As Cursor";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 462;BA.debugLine="cr = main.ssql.ExecQuery2(\"SELECT name FROM sqlit";
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name like ?",new String[]{_nometabella}));
 //BA.debugLineNum = 463;BA.debugLine="If cr.RowCount = 0 Then Else res = True";
if (_cr.getRowCount()==0) { 
}else {
// Any matching row sets the result, even when the pattern matches several tables.
_res = (Object)(anywheresoftware.b4a.keywords.Common.True);};
 //BA.debugLineNum = 464;BA.debugLine="cr.Close";
_cr.Close();
 //BA.debugLineNum = 465;BA.debugLine="Return res";
if (true) return BA.ObjectToBoolean(_res);
 //BA.debugLineNum = 466;BA.debugLine="End Sub";
return false;
}
/**
 * Every member is static, so asking this module for an instance object always throws.
 */
public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");}
}

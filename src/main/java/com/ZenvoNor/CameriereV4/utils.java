/*
 * Works as a static code module over the app's SQLite database held in main_2._ssql. The private
 * helpers _query, _valore, _numero and _hacampo bind every value as a parameter and turn missing
 * rows into null or 0, and the public subs build on them. Row values feed the order totals, which
 * _totalerighe splits into fiscal and non-fiscal parts by the product's category type, while VAT
 * and department lookups fall back from row to product to company settings. The export subs write
 * JSON and XML files into main_2._targetdir or its subfolders and update the tables that record
 * what was produced.
 */
package com.ZenvoNor.CameriereV4;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Shared helpers: ticket text (prices, padding, word wrap), order and row totals read from the
 * open-order tables, VAT and fiscal department lookups, the order JSON export for the cash desk,
 * the e-invoice XML and the stock unload of a sale. Subs that print_old, s_ftpauto and
 * compilaanagrafica already hold are handed on to them.
 */
public class utils {
private static utils mostCurrent = new utils();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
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

public static String  _process_globals() throws Exception{
return "";
}

// ---- database helpers: every value goes in as a parameter ----

private static SQL.CursorWrapper _query(String _sql,Object... _args) throws Exception{
// ExecQuery2 takes string parameters, so each argument is converted with String.valueOf; for
// example, the long 12 is bound as the text 12.
String[] _s = new String[_args.length];
for (int _i = 0;_i < _args.length;_i++) _s[_i] = String.valueOf(_args[_i]);
SQL.CursorWrapper _c = new SQL.CursorWrapper();
_c.setObject(main_2._ssql.ExecQuery2(_sql,_s));
return _c;
}
/** First column of the first row, or null when the query returns no row. */
private static String _valore(String _sql,Object... _args) throws Exception{
SQL.CursorWrapper _c = _query(_sql,_args);
String _v = null;
// Only the first column of the first row is read, and the cursor is closed before returning, so
// callers get plain text. Queries that can match several rows order them to choose which one wins.
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_v = _c.GetString2((int) (0));
 };
_c.Close();
return _v;
}
private static double _numero(String _v) {
// Null, an empty result and text that is not a number all count as 0, so lookups that find nothing
// give 0 instead of throwing.
return (_v == null || !Common.IsNumber(_v)) ? 0 : Double.parseDouble(_v);
}

// ---- text helpers, most handed on to print_old ----

public static String  _formattaprezzo(BA _ba,String _prezzo) throws Exception{
return print_old._formattaprezzo(_ba,_prezzo);
}
public static String  _riempistringa(BA _ba,String _s,int _n,String _c) throws Exception{
return print_old._riempistringa(_ba,_s,_n,_c);
}
public static String  _riempistringasx(BA _ba,String _s,int _n,String _c) throws Exception{
return print_old._riempistringasx(_ba,_s,_n,_c);
}
public static String  _sleep2(BA _ba,long _durata) throws Exception{
return print_old._sleep2(_ba,_durata);
}
public static String  _controllastringascontrino(BA _ba,String _testo) throws Exception{
return print_old._controllastringascontrino(_ba,_testo);
}
public static String  _controllastringaquery(BA _ba,String _testo) throws Exception{
return new compilaanagrafica()._controllastringaquery(_testo);
}
public static String  _writeini(BA _ba,String _key,String _value,String _dir,String _filename) throws Exception{
return s_ftpauto._writeini(_key,_value,_dir,_filename);
}
/** Escapes text for XML element content; with _apici also the quotes (attribute-safe). */
public static String  _controllastringaxml(BA _ba,String _testo,boolean _apici) throws Exception{
// Null gives an empty string, so a missing value becomes an empty element.
if (_testo == null) return "";
// & is replaced first, so the entities added by the later replacements are not escaped twice; for
// example, a<b&c becomes a&lt;b&amp;c.
_testo = _testo.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
if (_apici) _testo = _testo.replace("\"","&quot;").replace("'","&apos;");
return _testo;
}
/** Word-wraps the text into lines of at most _larghezza characters; longer words are cut. */
public static String[]  _ottienimultirigasmart(BA _ba,String _testo,int _larghezza) throws Exception{
ArrayList<String> _righe = new ArrayList<String>();
String _riga = "";
// A width below 1 is treated as 1, so cutting long words always makes progress.
int _w = Math.max(1,_larghezza);
// The text is trimmed and split on runs of whitespace, so line breaks and repeated spaces are not
// kept. Null or blank text yields a single empty word, which is skipped, so the result is an empty
// array.
for (String _parola : (_testo == null ? "" : _testo.trim()).split("\\s+")) {
// A word longer than the width first flushes the line being built and is then cut into full-width
// pieces. The remainder joins the normal flow; for example, abcdefghij at width 4 gives abcd and
// efgh, and ij starts the next line.
while (_parola.length()>_w) { 
if (_riga.length()>0) { _righe.add(_riga); _riga = ""; };
_righe.add(_parola.substring(0,_w));
_parola = _parola.substring(_w);
 };
if (_parola.length()==0) continue;
// A word joins the current line only if the line, one space and the word all fit; for example, at
// width 8 hello and world give two lines, because hello world needs 11.
if (_riga.length()==0) _riga = _parola;
else if (_riga.length()+1+_parola.length()<=_w) _riga = _riga+" "+_parola;
else { _righe.add(_riga); _riga = _parola; };
}
if (_riga.length()>0) _righe.add(_riga);
return _righe.toArray(new String[0]);
}
public static String  _cambiaformatodata(BA _ba,String _data,String _da,String _a) throws Exception{
try {
// Both patterns use the Italian locale, so month and day names are parsed and written in Italian.
// On failure the input is returned unchanged and the exception is stored on the process BA.
return new SimpleDateFormat(_a,Locale.ITALY).format(new SimpleDateFormat(_da,Locale.ITALY).parse(_data));
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return _data;
 }
}
/** The day after the given date, as yyyyMMdd. */
public static String  _aggiungigiornoadata(BA _ba,int _anno,int _mese,int _giorno) throws Exception{
// The month argument is 1-based while Calendar's is 0-based, hence _mese-1. Adding a day rolls
// over month and year ends, so day 31 of month 12 gives 0101 of the next year.
Calendar _cal = new GregorianCalendar(_anno,_mese-1,_giorno);
_cal.add(Calendar.DAY_OF_MONTH,1);
return new SimpleDateFormat("yyyyMMdd",Locale.ITALY).format(_cal.getTime());
}
/** Seconds since midnight of an HHmmss time; shorter digit strings are taken as missing leading zeros. */
public static long  _ottienisecondidaorario(BA _ba,String _orario) throws Exception{
// The padded input is cut to its last six characters. For example, 123045 gives 12*3600 + 30*60 +
// 45 = 45045 seconds; non-digit characters make parseLong throw.
String _o = _riempistringasx(_ba,_orario.trim(),(int) (6),"0");
_o = _o.substring(_o.length()-6);
return Long.parseLong(_o.substring(0,2))*3600+Long.parseLong(_o.substring(2,4))*60+Long.parseLong(_o.substring(4,6));
}
public static boolean  _isvalidip(BA _ba,String _ip) throws Exception{
// Each of the four octets must be 0 to 255 without a leading zero, so an octet written as 01 or
// 256 fails. Surrounding spaces are trimmed, and null gives false.
String _ottetto = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
return _ip != null && _ip.trim().matches(_ottetto+"(\\."+_ottetto+"){3}");
}
/** Rounds to _decimali places, halves away from zero, on the decimal value (2.675 -> 2.68). */
public static double  _round5up(BA _ba,double _valore,int _decimali) throws Exception{
// valueOf goes through the double's shortest decimal text, so 2.675 is rounded as written; the
// exact binary value lies just below 2.675 and would round down. HALF_UP turns -2.675 into -2.68.
return java.math.BigDecimal.valueOf(_valore).setScale(_decimali,java.math.RoundingMode.HALF_UP).doubleValue();
}
/** A word of the interface in the language _idlingua (Tab_Traduzioni); the word itself when none. */
public static String  _traduciparole(BA _ba,String _parola,long _idlingua) throws Exception{
// Language 0, or a database without Tab_Traduzioni, skips the query and returns the word as given.
if (_idlingua==0 || !apiutils._tabellaesistente(_ba,"Tab_Traduzioni")) return _parola;
String _t = _valore("SELECT Traduzione FROM Tab_Traduzioni WHERE Parola = ? AND IDLingua = ?",_parola,_idlingua);
return (_t == null || _t.length()==0) ? _parola : _t;
}
/** Description of an element of _tabella in the language _idlingua, else in the first language found. */
public static String  _getdescelemento(BA _ba,long _id,String _tabella,long _idlingua) throws Exception{
// The CASE puts rows of the requested language first and the rest in IDLingua order, so the first
// row read is the best match. Without an IDLingua column, whichever row comes first is used.
String _d = _hacampo(_tabella+"_Descrizioni","IDLingua") ? _valore("SELECT Descrizione FROM "+_tabella+"_Descrizioni WHERE IDTab = ? ORDER BY CASE WHEN IDLingua = ? THEN 0 ELSE 1 END, IDLingua",_id,_idlingua) : _valore("SELECT Descrizione FROM "+_tabella+"_Descrizioni WHERE IDTab = ?",_id);
return _d == null ? "" : _d;
}

// ---- arrays ----

public static int[]  _redimarray(BA _ba,int _n,int[] _a) throws Exception{
// Arrays.copyOf keeps the first _n items: it cuts when _n is smaller and pads new slots with 0.
return Arrays.copyOf(_a,_n);
}
public static int[]  _redimarray_integer(BA _ba,int _n,int[] _a) throws Exception{
return Arrays.copyOf(_a,_n);
}
public static long[]  _redimarray_long(BA _ba,int _n,long[] _a) throws Exception{
return Arrays.copyOf(_a,_n);
}
public static double[]  _redimarray_double(BA _ba,int _n,double[] _a) throws Exception{
return Arrays.copyOf(_a,_n);
}
public static String[]  _redimarraystring(BA _ba,int _n,String[] _a) throws Exception{
String[] _r = Arrays.copyOf(_a,_n);
// New slots get an empty string rather than null, so callers can concatenate or compare them at
// once.
for (int _i = _a.length;_i < _n;_i++) _r[_i] = "";
return _r;
}
public static main_2._pagamento[]  _redimarray_pagamento(BA _ba,int _n,main_2._pagamento[] _a) throws Exception{
main_2._pagamento[] _r = Arrays.copyOf(_a,_n);
// Each new payment slot gets a fresh, initialized object, while the existing slots keep their
// objects.
for (int _i = _a.length;_i < _n;_i++) { 
_r[_i] = new main_2._pagamento();
_r[_i].Initialize();
 }
return _r;
}

// ---- files, views, device ----

public static String  _contenuto_file(BA _ba,String _dir,String _nomefile) throws Exception{
return Common.File.ReadString(_dir,_nomefile);
}
public static String  _copyfiles(BA _ba,String _origine,String _destinazione) throws Exception{
java.io.File _dst = new java.io.File(_destinazione);
// The destination folder is created if missing. A missing or unreadable source gives a null
// listing, and nothing is copied.
_dst.mkdirs();
java.io.File[] _files = new java.io.File(_origine).listFiles();
if (_files != null) for (java.io.File _f : _files) { 
// Only plain files at the top level are copied; subfolders are skipped, and files already in the
// destination are overwritten.
if (_f.isFile()) java.nio.file.Files.copy(_f.toPath(),new java.io.File(_dst,_f.getName()).toPath(),java.nio.file.StandardCopyOption.REPLACE_EXISTING);
 }
return "";
}
/** Appends a line to the day's socket log in the target folder, when FTP logging is on. */
public static String  _scrivilogsocket(BA _ba,String _riga) throws Exception{
if (!"S".equals(main_2._abilitalogftp)) return "";
java.util.Date _now = new java.util.Date();
// One file per day and terminal: the name joins the date, _SOCKET_LOG and main_2._progressivoterm.
// The stream is opened for append, so each call adds one tab-separated line of date, time and text
// ending in CR LF.
String _nome = new SimpleDateFormat("yyyyMMdd",Locale.ITALY).format(_now)+"_SOCKET_LOG"+BA.NumberToString(main_2._progressivoterm)+".TXT";
java.io.Writer _w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(new java.io.File(main_2._targetdir,_nome),true),"UTF8");
_w.write(new SimpleDateFormat("dd/MM/yyyy\tHH:mm:ss",Locale.ITALY).format(_now)+"\t"+_riga+"\r\n");
_w.close();
return "";
}
public static String  _returnssid(BA _ba) throws Exception{
WifiManager _wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
// A missing Wi-Fi service or connection info gives an empty name, and the double quotes that the
// platform puts around a readable network name are removed.
String _ssid = (_wm == null || _wm.getConnectionInfo() == null) ? null : _wm.getConnectionInfo().getSSID();
return _ssid == null ? "" : _ssid.replace("\"","");
}
private static InputMethodManager _imm() {
return (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
}
public static String  _apritastiera(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
View _v = (View) _view.getObject();
_v.requestFocus();
_imm().showSoftInput(_v,InputMethodManager.SHOW_IMPLICIT);
return "";
}
public static String  _chiuditastiera(BA _ba) throws Exception{
android.app.Activity _act = _ba.getActivityBA().activity;
// The activity of the BA is tried first, then the BA's context if it is an activity; if neither
// exists, nothing happens.
if (_act == null && _ba.context instanceof android.app.Activity) _act = (android.app.Activity) _ba.context;
if (_act == null) return "";
// Without a focused view the decor view is used, since hiding needs only a window token, not a
// particular field.
View _v = _act.getCurrentFocus() != null ? _act.getCurrentFocus() : _act.getWindow().getDecorView();
_imm().hideSoftInputFromWindow(_v.getWindowToken(),0);
return "";
}
public static String  _view_remove_padding(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _l,int _t,int _r,int _b) throws Exception{
((View) _view.getObject()).setPadding(_l,_t,_r,_b);
return "";
}
public static String  _view_removescrollbar(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
View _v = (View) _view.getObject();
_v.setVerticalScrollBarEnabled(Common.False);
_v.setHorizontalScrollBarEnabled(Common.False);
return "";
}

// ---- ids ----

/** A free id for a new row of _tabella: the highest _campo plus one. */
public static long  _ottieninuovoid(BA _ba,String _tabella,String _campo) throws Exception{
// Takes the table's highest value plus one, or 1 for an empty table thanks to IFNULL; for example,
// ids 3, 7 and 5 give 8.
return (long) _numero(_valore("SELECT IFNULL(MAX("+_campo+"),0) + 1 FROM "+_tabella));
}
/** Callers insert the result as the new id, so it is a free id like _ottieninuovoid. */
public static long  _getmaxid(BA _ba,String _tabella,String _campo) throws Exception{
return _ottieninuovoid(_ba,_tabella,_campo);
}
public static String  _inizializza_tab_ingredienti_depositi(BA _ba,long _idingrediente,long _iddeposito,String _devdeposito,String _tipodisponibilita) throws Exception{
// A deposit of 0 means main's shop deposit _idpuntovendita, and an empty DevDeposito becomes BO.
// Esistenza, Disponibilita and Impegnato start at 0, and the new ID comes from _ottieninuovoid.
main_2._ssql.ExecNonQuery2("INSERT INTO Tab_Ingredienti_Depositi (ID, IDTab, IDDeposito, DevDeposito, Esistenza, Disponibilita, TipoDisponibilita, Impegnato) VALUES (?, ?, ?, ?, 0, 0, ?, 0)",Common.ArrayToList(new Object[]{_ottieninuovoid(_ba,"Tab_Ingredienti_Depositi","ID"),_idingrediente,(_iddeposito==0 ? main_2._idpuntovendita : _iddeposito),(_devdeposito.length()==0 ? "BO" : _devdeposito),_tipodisponibilita}));
return "";
}

// ---- categories, VAT and fiscal departments ----

/** True when the table has the column (the synced tables get their extra columns from the server). */
private static boolean _hacampo(String _tabella,String _campo) throws Exception{
return _numero(_valore("SELECT COUNT(*) FROM pragma_table_info(?) WHERE name = ? COLLATE NOCASE",_tabella,_campo))>0;
}
private static String _campocategoria(String _campo,long _idprodotto) throws Exception{
// Null means the column is missing or the product has no Listino row matching a category and
// subcategory pair; a NULL stored in the column gives an empty string instead.
if (!_hacampo("Tab_Categorie_Gestione",_campo)) return null;
return _valore("SELECT IFNULL(Tab_Categorie_Gestione."+_campo+",'') FROM Listino INNER JOIN Tab_Categorie_Gestione ON Tab_Categorie_Gestione.IDTab = Listino.ID_Categoria AND Tab_Categorie_Gestione.IDSottoCat = Listino.IDSottoCategoria WHERE Listino.ID_Prodotto = ?",_idprodotto);
}
/** False only when the product's category is of a non-fiscal type (Tab_Categorie_Gestione.Tipo T, E, G or C), as printreceipt's filter of non-fiscal categories. */
public static boolean  _controllafiscalitacategoria(BA _ba,long _idprodotto) throws Exception{
String _tipo = _campocategoria("Tipo",_idprodotto);
// A null or empty type counts as fiscal, since only the four listed codes return false.
return !("T".equals(_tipo) || "E".equals(_tipo) || "G".equals(_tipo) || "C".equals(_tipo));
}
/** Type code of the product's category (Tab_Categorie_Gestione.Tipo); "C" shows the unit price. */
public static String  _ottienitipocategoria(BA _ba,long _idprodotto) throws Exception{
String _t = _campocategoria("Tipo",_idprodotto);
return _t == null ? "" : _t;
}
/** VAT id of a row: the product's Listino.IDIva; free and transport rows use Flag_Azienda.IDIvaRigheLibere. */
public static int  _calcola_idiva_rigaordine(BA _ba,int _idprodotto,String _tiporiga,int _idordine,int _riga) throws Exception{
double _iva = 0;
// Transport rows (TipoRiga T) and rows without a product skip the Listino lookup. A product with
// IDIva 0, or with no Listino row, also falls back to the company's free-row VAT id.
if (_idprodotto!=0 && !"T".equals(_tiporiga)) _iva = _numero(_valore("SELECT IFNULL(IDIva,0) FROM Listino WHERE ID_Prodotto = ?",_idprodotto));
if (_iva==0) _iva = _numero(_valore("SELECT IFNULL(IDIvaRigheLibere,0) FROM Flag_Azienda WHERE IDAzienda = ?",main_2._company_id));
return (int) _iva;
}
/** Department (Tab_RepartiReg_Gestione.IDTab) of a row: a free row's own IDReparto, else the department of the row's VAT id; 0 when none. */
public static long  _calcolaidrepartoprodotto(BA _ba,int _riga,String _idordine) throws Exception{
SQL.CursorWrapper _c = _query("SELECT IFNULL(Ordine_Det.ID_Prodotto,0) AS IDP, IFNULL(Ordine_Det.TipoRiga,'') AS TR, IFNULL(Ordine_RigheLibere.IDReparto,0) AS IDR FROM Ordine_Det LEFT JOIN Ordine_RigheLibere ON Ordine_RigheLibere.ID_Ordine = Ordine_Det.ID_Ordine AND Ordine_RigheLibere.Riga_Ordine = Ordine_Det.Riga WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ?",_idordine,_riga);
// When no such row exists, the result is department 0.
if (_c.getRowCount()==0) { _c.Close(); return 0; };
_c.setPosition((int) (0));
long _idrep = _c.GetLong("IDR");
int _idprod = (int) (long) _c.GetLong("IDP");
String _tiporiga = _c.GetString("TR");
_c.Close();
// A free row with its own IDReparto wins over any VAT lookup.
if (_idrep!=0) return _idrep;
int _iva = _calcola_idiva_rigaordine(_ba,_idprod,_tiporiga,(int) _numero(_idordine),_riga);
if (!_hacampo("Tab_RepartiReg_Gestione","IDIva")) return 0;
// When several departments share the VAT id, the one with the lowest NrReparto is used; if none
// matches, _numero turns the null result into 0.
return (long) _numero(_valore("SELECT IDTab FROM Tab_RepartiReg_Gestione WHERE IDIva = ? ORDER BY NrReparto LIMIT 1",_iva));
}
/** Fiscal department number of the row for the printer commands; department 1 when none is set. */
public static int  _calcolarepartoprodotto(BA _ba,long _idprodotto,int _riga,String _idordine) throws Exception{
// A stored NrReparto that is not a number gives 0 through _numero.
String _nr = _valore("SELECT NrReparto FROM Tab_RepartiReg_Gestione WHERE IDTab = ?",_calcolaidrepartoprodotto(_ba,_riga,_idordine));
return _nr == null ? 1 : (int) _numero(_nr);
}

// ---- order and row values ----

public static double  _calcolaprezzomultiprodotto(BA _ba,int _idordine,int _riga) throws Exception{
return print_old._calcolaprezzomultiprodotto(_ba,_idordine,_riga);
}
/** Value of the row's customisations and variations; _modo is 0 at every present call. */
public static double  _calcolavalorevariazioni(BA _ba,String _idordine,String _riga,int _modo) throws Exception{
return print_old._calcolavalorevariazioni(_ba,_idordine,_riga);
}
/** Unit value of a row: the multi-product price, or the row price plus its variations. Discounts are not taken off. */
public static double  _calcolatotalerigaordine(BA _ba,int _idordine,int _riga) throws Exception{
SQL.CursorWrapper _c = _query("SELECT IFNULL(Ordine_Det.Prezzo,0) AS PRZ, IFNULL(Listino.IDMultiGusto,0) AS IDMG, (SELECT COUNT(*) FROM Ordine_RigheMultiple WHERE Ordine_RigheMultiple.ID_Ordine = Ordine_Det.ID_Ordine AND Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga) AS NMULTI FROM Ordine_Det LEFT JOIN Listino ON Listino.ID_Prodotto = Ordine_Det.ID_Prodotto WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ?",_idordine,_riga);
if (_c.getRowCount()==0) { _c.Close(); return 0; };
_c.setPosition((int) (0));
double _prezzo = _c.GetDouble("PRZ");
// A row is priced as a multi-product only when it has sub-rows in Ordine_RigheMultiple and its
// product has an IDMultiGusto; otherwise the price plus variations is used.
boolean _multi = _c.GetInt("NMULTI")>0 && _c.GetLong("IDMG")!=0;
_c.Close();
if (_multi) return _calcolaprezzomultiprodotto(_ba,_idordine,_riga);
return _prezzo+_calcolavalorevariazioni(_ba,BA.NumberToString(_idordine),BA.NumberToString(_riga),(int) (0));
}
/** Still unpaid amount of the order's fiscal (or non-fiscal) rows: quantity left times row value, less the row discount. */
private static double _totalerighe(BA _ba,String _idordine,boolean _fiscale) throws Exception{
// Row 0 is excluded, and QTA is the quantity still unpaid, so partly paid rows count only their
// remainder.
SQL.CursorWrapper _c = _query("SELECT Riga AS RIG, IFNULL(ID_Prodotto,0) AS IDP, IFNULL(Qta,0) - IFNULL(QtaPagate,0) AS QTA, IFNULL(ScontoV,0) AS SV FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0",_idordine);
double _tot = 0;
for (int _i = 0;_i < _c.getRowCount();_i++) { 
_c.setPosition(_i);
long _idp = _c.GetLong("IDP");
// Rows with nothing left to pay are skipped. Rows without a product count as fiscal, so they go
// into the fiscal total only.
if (_c.GetDouble("QTA")<=0 || (_idp==0 || _controllafiscalitacategoria(_ba,_idp))!=_fiscale) continue;
// For example, 3 ordered, 1 paid, a row value of 4.50 and a ScontoV of 1.00 add 2*4.50 - 1.00 =
// 8.00; the discount is subtracted once for the row, not per unit.
_tot = _tot+_c.GetDouble("QTA")*_calcolatotalerigaordine(_ba,(int) _numero(_idordine),_c.GetInt("RIG"))-_c.GetDouble("SV");
 }
_c.Close();
return _tot;
}
private static double _coperti(String _idordine) throws Exception{
// Unpaid covers times main_2._prezzocoperto; for example, 4 covers with 1 paid at 2.00 each give
// 6.00.
return _numero(_valore("SELECT IFNULL(Coperti,0) - IFNULL(CopertiPagati,0) FROM Ordine_Testa WHERE ID_Ordine = ?",_idordine))*main_2._prezzocoperto;
}
/** Fiscal total still to be paid: fiscal rows plus unpaid covers, less the order discount main._sconto_e. */
public static double  _calcolatotaleordine_fiscale(BA _ba,String _idordine) throws Exception{
double _tot = _totalerighe(_ba,_idordine,Common.True)+_coperti(_idordine);
// The order discount is taken only from a positive total, so a total of 0 or less is left
// unchanged.
if (_tot>0) _tot = _tot-main_2._sconto_e;
return Common.Round2(_tot,(int) (2));
}
public static double  _calcolatotaleordine_nonfiscale(BA _ba,int _idordine) throws Exception{
// Non-fiscal rows only; neither covers nor the order discount are applied here.
return Common.Round2(_totalerighe(_ba,BA.NumberToString(_idordine),Common.False),(int) (2));
}
/** Order total still to be paid as text; _concoperti adds the unpaid covers. */
public static String  _calcolatotaleordineid(BA _ba,String _idordine,boolean _concoperti) throws Exception{
// Fiscal and non-fiscal rows are summed, and the discount follows the same rule as in the fiscal
// total.
double _tot = _totalerighe(_ba,_idordine,Common.True)+_totalerighe(_ba,_idordine,Common.False);
if (_concoperti) _tot = _tot+_coperti(_idordine);
if (_tot>0) _tot = _tot-main_2._sconto_e;
return BA.NumberToString(Common.Round2(_tot,(int) (2)));
}
/** Variations of a row as "type ingredient" items, for Vendite_det.DetVarIng. */
public static String  _preparastringavar(BA _ba,String _idordine,String _riga) throws Exception{
// Type and ingredient descriptions are read in language 0 and joined by a space, with TRIM
// dropping that space when one of them is missing; items follow Riga_Variazione order.
return _elenco("SELECT TRIM(IFNULL(Tab_TipiVariazioni_Descrizioni.Descrizione,'') || ' ' || IFNULL(Tab_Ingredienti_Descrizioni.Descrizione,'')) FROM Ordine_Variazioni LEFT JOIN Tab_TipiVariazioni_Descrizioni ON Tab_TipiVariazioni_Descrizioni.IDTab = Ordine_Variazioni.ID_Tipo_Variazione AND Tab_TipiVariazioni_Descrizioni.IDLingua = 0 LEFT JOIN Tab_Ingredienti_Descrizioni ON Tab_Ingredienti_Descrizioni.IDTab = Ordine_Variazioni.ID_Ingrediente AND Tab_Ingredienti_Descrizioni.IDLingua = 0 WHERE Ordine_Variazioni.ID_Ordine = ? AND Ordine_Variazioni.Riga_Ordine = ? ORDER BY Ordine_Variazioni.Riga_Variazione",_idordine,_riga);
}
/** Customisations of a row, for Vendite_det.DetPers. */
public static String  _preparastringaper(BA _ba,String _idordine,String _riga) throws Exception{
// Descriptions are read in language 0; a customisation without a description gives an empty item.
return _elenco("SELECT IFNULL(Tab_PersProdotti_Descrizioni.Descrizione,'') FROM Ordine_Personalizzazioni LEFT JOIN Tab_PersProdotti_Descrizioni ON Tab_PersProdotti_Descrizioni.IDTab = Ordine_Personalizzazioni.ID_Pers AND Tab_PersProdotti_Descrizioni.IDLingua = 0 WHERE Ordine_Personalizzazioni.ID_Ordine = ? AND Ordine_Personalizzazioni.Riga_Ordine = ?",_idordine,_riga);
}
private static String _elenco(String _sql,Object... _args) throws Exception{
SQL.CursorWrapper _c = _query(_sql,_args);
StringBuilder _sb = new StringBuilder();
for (int _i = 0;_i < _c.getRowCount();_i++) { 
_c.setPosition(_i);
// Items are separated by a comma and a space, so rows A, B and C give A, B, C; no rows give an
// empty string.
_sb.append(_sb.length()>0 ? ", " : "").append(_c.GetString2((int) (0)));
 }
_c.Close();
return _sb.toString();
}

// ---- cash desk export ----

/**
 * Writes the order (Ordine_Testa and its detail tables, one JSON array per table) as
 * yyyyMMdd_HHmmss_Ordine_<id>.JSON into the target folder and its RX_L folder, for the cash desk.
 * A new file is listed in Archivio_FileGenerati (Tipo 'O'); a resend passes the listed name.
 * Rows still at Stampato '0' are marked sent ('2').
 */
public static String  _preparajson(BA _ba,long _idordine,String _nomefile) throws Exception{
Map _root = new Map();
_root.Initialize();
// Each table becomes a key of the root object holding that table's rows for this order.
for (String _t : new String[]{"Ordine_Testa","Ordine_Det","Ordine_Personalizzazioni","Ordine_Variazioni","Ordine_RigheMultiple","Ordine_RigheLibere","Ordine_Utenti","Ordine_NoteConsegna"}) { 
List _tipi = dbutils._readtablestructure(_ba,_t,main_2._ssql);
// A table whose structure comes back empty is left out of the JSON.
if (_tipi.getSize()==0) continue;
Map _m = dbutils._executejson_db(_ba,main_2._ssql,"SELECT * FROM "+_t+" WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idordine)},(int) (0),_tipi,_t);
_root.Put((Object)(_t),_m.Get((Object)(_t)));
 }
JSONParser.JSONGenerator _jg = new JSONParser.JSONGenerator();
_jg.Initialize(_root);
java.util.Date _now = new java.util.Date();
// Only a new export gets a generated name and an archive row; Ora stores the same moment as a
// yyyyMMddHHmmss number.
if (_nomefile == null || _nomefile.length()==0) { 
_nomefile = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ITALY).format(_now)+"_Ordine_"+BA.NumberToString(_idordine)+".JSON";
main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileGenerati (Descrizione, Tipo, Ora) VALUES (?, 'O', ?)",Common.ArrayToList(new Object[]{_nomefile,Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY).format(_now))}));
 };
// Rows of both tables still at Stampato 0 get 2 in Stampato and Inviato; rows already at any other
// value keep it.
main_2._ssql.ExecNonQuery2("UPDATE Ordine_Det SET Stampato = '2', Inviato = '2' WHERE ID_Ordine = ? AND Stampato = '0'",Common.ArrayToList(new Object[]{_idordine}));
main_2._ssql.ExecNonQuery2("UPDATE Ordine_RigheMultiple SET Stampato = '2', Inviato = '2' WHERE ID_Ordine = ? AND Stampato = '0'",Common.ArrayToList(new Object[]{_idordine}));
// Written pretty-printed with an indent of 4, then copied under the same name into RX_L, which is
// created first if missing.
Common.File.WriteString(main_2._targetdir,_nomefile,_jg.ToPrettyString((int) (4)));
if (!Common.File.IsDirectory(main_2._targetdir,"RX_L")) Common.File.MakeDir(main_2._targetdir,"RX_L");
Common.File.Copy(main_2._targetdir,_nomefile,main_2._targetdir+"/RX_L",_nomefile);
return "";
}
/**
 * Writes a separate-bill payment for the cash desk into RX_L as
 * yyyyMMdd_HHmmss_ContoScontrino_<order id>.JSON: {"Testa": {the 17 header values},
 * "Righe": [{IDProd, Descrizione, Riga, Qta, ScontoE, ScontoP}], "Extra": [..] when given}.
 */
public static String  _preparajsoncontiseparati(BA _ba,Object[] _testa,Object[] _righe,Object[] _extra) throws Exception{
String[] _campi = new String[]{"ID_Ordine","Coperti","Tipo","IDCliente","DeviceCliente","IDPagamento","Totale","StampaSuCassa","IDUtente","ScontoP","ScontoE","ScontoPerc","Campo12","Campo13","IDConto","PrenNumb","NomeStanza"};
Map _t = new Map();
_t.Initialize();
// Header values are paired with the names by position: extra values are dropped, and a shorter
// array leaves the last names out.
for (int _i = 0;_i < Math.min(_campi.length,_testa.length);_i++) _t.Put((Object)(_campi[_i]),_testa[_i]);
List _l = new List();
_l.Initialize();
for (Object _o : _righe) { 
// Each row object is cast to main_2._scontrrighe, and six of its fields are copied into a map.
main_2._scontrrighe _r = (main_2._scontrrighe) _o;
Map _m = new Map();
_m.Initialize();
_m.Put((Object)("IDProd"),(Object)(_r.IDProd));
_m.Put((Object)("Descrizione"),(Object)(_r.Descrizione));
_m.Put((Object)("Riga"),(Object)(_r.Riga));
_m.Put((Object)("Qta"),(Object)(_r.Qta));
_m.Put((Object)("ScontoE"),(Object)(_r.scontoE));
_m.Put((Object)("ScontoP"),(Object)(_r.scontoP));
_l.Add(_m.getObject());
 }
Map _root = new Map();
_root.Initialize();
_root.Put((Object)("Testa"),_t.getObject());
_root.Put((Object)("Righe"),_l.getObject());
// Extra is written only when an array is given, as the list of its values.
if (_extra != null) _root.Put((Object)("Extra"),Common.ArrayToList(_extra).getObject());
JSONParser.JSONGenerator _jg = new JSONParser.JSONGenerator();
_jg.Initialize(_root);
// The order id in the name is the first header value, so ID_Ordine 57 gives a name ending in
// _ContoScontrino_57.JSON; the file is written only into RX_L.
String _nome = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ITALY).format(new java.util.Date())+"_ContoScontrino_"+BA.ObjectToString(_testa[0])+".JSON";
if (!Common.File.IsDirectory(main_2._targetdir,"RX_L")) Common.File.MakeDir(main_2._targetdir,"RX_L");
Common.File.WriteString(main_2._targetdir+"/RX_L",_nome,_jg.ToPrettyString((int) (4)));
return "";
}

// ---- standalone mode: stock and e-invoice ----

/** Unloads the products of sale NumDoc: one Mov_Magazzino row each (sent later by syncservice) and lower shop stock. */
public static String  _scaricavendita(BA _ba,int _numdoc) throws Exception{
// Only rows with a product are read, joined to this company's sale header and to Listino for code
// and unit. A product missing from Listino gets an empty code and unit 0.
SQL.CursorWrapper _c = _query("SELECT IFNULL(Vendite_det.IDProdotto,0) AS IDP, IFNULL(Vendite_det.Descrizione,'') AS DES, IFNULL(Vendite_det.Qta,0) AS QTA, IFNULL(Vendite_testa.Logotipo,'') AS LOG, IFNULL(Vendite_testa.Progressivo,0) AS PRG, IFNULL(Vendite_testa.DataDoc,'') AS DD, IFNULL(Vendite_testa.nCassa,0) AS NC, IFNULL(Vendite_testa.nChiusura,0) AS NCH, IFNULL(Vendite_testa.IDCliente,0) AS IDC, IFNULL(Vendite_testa.DeviceCliente,'') AS DEV, IFNULL(Listino.Alias,'') AS COD, IFNULL(Listino.IDUnMisura,0) AS UM FROM Vendite_testa INNER JOIN Vendite_det ON Vendite_det.NumDoc = Vendite_testa.NumDoc LEFT JOIN Listino ON Listino.ID_Prodotto = Vendite_det.IDProdotto WHERE Vendite_testa.NumDoc = ? AND Vendite_testa.ID_Azienda = ? AND Vendite_det.IDProdotto <> 0 ORDER BY Vendite_det.ID",_numdoc,main_2._company_id);
java.util.Date _now = new java.util.Date();
// Data and Ora record the moment of unloading, while DataDocumento keeps the sale's own date.
String _data = new SimpleDateFormat("dd/MM/yyyy",Locale.ITALY).format(_now);
String _ora = new SimpleDateFormat("HH:mm:ss",Locale.ITALY).format(_now);
for (int _i = 0;_i < _c.getRowCount();_i++) { 
_c.setPosition(_i);
double _qta = _c.GetDouble("QTA");
long _idp = _c.GetLong("IDP");
// Each insert takes its ID from _ottieninuovoid, which sees the previous insert, so a sale of
// three rows takes three consecutive ids. RigaDocumento is the 1-based position among the product
// rows, and Qta and QtaMov both get the sold quantity with sign -.
main_2._ssql.ExecNonQuery2("INSERT INTO Mov_Magazzino (ID, IDAzienda, Data, Ora, IDDocumento, TipoDoc, ProgressivoDoc, DataDocumento, nCassaDoc, nChiusuraDoc, IDCausale, IDEntita, DeviceEntita, RigaDocumento, Operazione, IDProdottoUniv, TipoProdotto, IDProdotto, CodProdotto, Descrizione, Segno, Qta, QtaMov, IDUm, Annullato, Trasferito) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, 'S', ?, 'P', ?, ?, ?, '-', ?, ?, ?, 0, '0')",
Common.ArrayToList(new Object[]{_ottieninuovoid(_ba,"Mov_Magazzino","ID"),main_2._company_id,_data,_ora,_numdoc,_c.GetString("LOG"),_c.GetLong("PRG"),_c.GetString("DD"),_c.GetLong("NC"),_c.GetLong("NCH"),_c.GetLong("IDC"),_c.GetString("DEV"),_i+1,_idp,_idp,_c.GetString("COD"),_c.GetString("DES"),_qta,_qta,_c.GetLong("UM")}));
// Esistenza and Disponibilita both drop by the quantity in the shop's deposit; a product with no
// Listino_Depositi row there is left unchanged.
main_2._ssql.ExecNonQuery2("UPDATE Listino_Depositi SET Esistenza = IFNULL(Esistenza,0) - ?, Disponibilita = IFNULL(Disponibilita,0) - ? WHERE IDTab = ? AND IDDeposito = ?",Common.ArrayToList(new Object[]{_qta,_qta,_idp,main_2._idpuntovendita}));
 }
_c.Close();
return "";
}
private static String _x(String _tag,String _valore) throws Exception{
// The value is escaped, quotes included, before it is wrapped in the tag; for example, tag Nome
// with A&B gives <Nome>A&amp;B</Nome>.
return "<"+_tag+">"+_controllastringaxml(null,_valore,Common.True)+"</"+_tag+">";
}
private static String _importo(double _v) {
// Locale.US keeps a dot as the decimal separator whatever the device locale, so 5 gives 5.00.
return String.format(Locale.US,"%.2f",_v);
}
/**
 * Writes the electronic invoice (FatturaPA 1.2, FPR12) of the sale Logotipo/Progressivo/Anno into
 * the target folder's FattureXML folder, stores its name in Vendite_testa.NomeFileXML and raises
 * CreaXMLFatturaElettronica_completed(success) on _callback. Line prices include VAT and are split
 * into net amount and tax per rate (Tab_IVA_Gestione.Aliquota).
 */
public static String  _creaxmlfatturaelettronica(BA _ba,Object _callback,String _logotipo,int _progressivo,int _anno,int _idazienda,int _idcassa,int _idcliente,String _devicecliente,String _datadoc) throws Exception{
boolean _ok = Common.False;
try {
SQL.CursorWrapper _az = _query("SELECT IFNULL(Nome1,'') AS NOME, IFNULL(Partita_iva,'') AS PIVA, IFNULL(Indirizzo,'') AS IND, IFNULL(CAP,'') AS CAP, IFNULL(Citta,'') AS CIT, IFNULL(Provincia,'') AS PRV FROM Fis_azienda WHERE IDAzienda = ?",_idazienda);
SQL.CursorWrapper _cl = _query("SELECT IFNULL(Anagrafica_EntitaContabili.RagioneSociale,'') AS RS, IFNULL(Anagrafica_EntitaContabili.Nome,'') AS NOME, IFNULL(Anagrafica_EntitaContabili.Cognome,'') AS COGN, IFNULL(Anagrafica_EntitaContabili.PartitaIva,'') AS PIVA, IFNULL(Anagrafica_EntitaContabili.CodiceFiscale,'') AS CF, IFNULL(Anagrafica_EntitaContabili.Indirizzo,'') AS IND, IFNULL(Anagrafica_EntitaContabili.Cap,'') AS CAP, IFNULL(Anagrafica_EntitaContabili.Citta,'') AS CIT, IFNULL(Anagrafica_EntitaContabili.Provincia,'') AS PRV, IFNULL(Anagrafica_EntitaContabili.CUU,'') AS CUU, IFNULL(Anagrafica_EntitaContabili.PEC,'') AS PEC, IFNULL(Tab_Nazioni.Codice,'IT') AS NAZ FROM Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Tab_Nazioni.ID = Anagrafica_EntitaContabili.IDNazione WHERE Anagrafica_EntitaContabili.ID = ? AND Anagrafica_EntitaContabili.Device = ?",_idcliente,_devicecliente);
// Both the seller and the customer rows must exist; otherwise this exception makes the callback
// report false.
if (_az.getRowCount()==0 || _cl.getRowCount()==0) throw new Exception("FatturaPA: cedente o cessionario mancante");
_az.setPosition((int) (0));
_cl.setPosition((int) (0));
String _piva = _az.GetString("PIVA");
// An empty customer country code is treated as IT, and this also decides whether Provincia is
// written.
String _nazione = _cl.GetString("NAZ").length()==0 ? "IT" : _cl.GetString("NAZ");
StringBuilder _xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<p:FatturaElettronica versione=\"FPR12\" xmlns:p=\"http://ivaservizi.agenziaentrate.gov.it/docs/xsd/fatture/v1.2\">\n<FatturaElettronicaHeader>\n");
// ProgressivoInvio is the sale number padded to five characters with 0. An empty customer code
// becomes seven zeros, and the PEC element is added only when one is stored.
_xml.append("<DatiTrasmissione><IdTrasmittente>"+_x("IdPaese","IT")+_x("IdCodice",_piva)+"</IdTrasmittente>"+_x("ProgressivoInvio",_riempistringasx(_ba,BA.NumberToString(_progressivo),(int) (5),"0"))+_x("FormatoTrasmissione","FPR12")+_x("CodiceDestinatario",_cl.GetString("CUU").length()==0 ? "0000000" : _cl.GetString("CUU")));
if (_cl.GetString("PEC").length()>0) _xml.append(_x("PECDestinatario",_cl.GetString("PEC")));
_xml.append("</DatiTrasmissione>\n<CedentePrestatore><DatiAnagrafici><IdFiscaleIVA>"+_x("IdPaese","IT")+_x("IdCodice",_piva)+"</IdFiscaleIVA><Anagrafica>"+_x("Denominazione",_az.GetString("NOME"))+"</Anagrafica>"+_x("RegimeFiscale","RF01")+"</DatiAnagrafici>");
_xml.append("<Sede>"+_x("Indirizzo",_az.GetString("IND"))+_x("CAP",_az.GetString("CAP"))+_x("Comune",_az.GetString("CIT"))+_x("Provincia",_az.GetString("PRV"))+_x("Nazione","IT")+"</Sede></CedentePrestatore>\n<CessionarioCommittente><DatiAnagrafici>");
if (_cl.GetString("PIVA").length()>0) _xml.append("<IdFiscaleIVA>"+_x("IdPaese",_nazione)+_x("IdCodice",_cl.GetString("PIVA"))+"</IdFiscaleIVA>");
if (_cl.GetString("CF").length()>0) _xml.append(_x("CodiceFiscale",_cl.GetString("CF")));
// A customer with a company name gets Denominazione; otherwise Nome and Cognome are written.
_xml.append("<Anagrafica>"+(_cl.GetString("RS").length()>0 ? _x("Denominazione",_cl.GetString("RS")) : _x("Nome",_cl.GetString("NOME"))+_x("Cognome",_cl.GetString("COGN")))+"</Anagrafica></DatiAnagrafici>");
_xml.append("<Sede>"+_x("Indirizzo",_cl.GetString("IND"))+_x("CAP",_cl.GetString("CAP"))+_x("Comune",_cl.GetString("CIT"))+(_nazione.equals("IT") ? _x("Provincia",_cl.GetString("PRV")) : "")+_x("Nazione",_nazione)+"</Sede></CessionarioCommittente>\n</FatturaElettronicaHeader>\n");
_az.Close();
_cl.Close();
// Lines are matched by Logotipo, Progressivo, Anno, company and till, in ID order; a VAT id
// missing from Tab_IVA_Gestione counts as rate 0.
SQL.CursorWrapper _r = _query("SELECT IFNULL(Vendite_det.Descrizione,'') AS DES, IFNULL(Vendite_det.Qta,0) AS QTA, IFNULL(Vendite_det.Totale,0) AS TOT, IFNULL(Tab_IVA_Gestione.Aliquota,0) AS ALQ FROM Vendite_det LEFT JOIN Tab_IVA_Gestione ON Tab_IVA_Gestione.IDTab = Vendite_det.IDIva WHERE Vendite_det.Logotipo = ? AND Vendite_det.Progressivo = ? AND Vendite_det.Anno = ? AND Vendite_det.Id_Azienda = ? AND Vendite_det.nCassa = ? ORDER BY Vendite_det.ID",_logotipo,_progressivo,_anno,_idazienda,_idcassa);
StringBuilder _linee = new StringBuilder();
java.util.TreeMap<Double,Double> _imponibili = new java.util.TreeMap<Double,Double>();
int _n = 0;
for (int _i = 0;_i < _r.getRowCount();_i++) { 
_r.setPosition(_i);
double _qta = _r.GetDouble("QTA");
// Rows with quantity 0 are skipped, which also keeps the division below from using 0.
if (_qta==0) continue;
double _aliq = _r.GetDouble("ALQ");
// Totale is taken as VAT included, so the net unit price is Totale / Qta / (1 + rate/100) rounded
// to 2 places; for example, 12.20 for 2 at 22 gives 5.00 each and 10.00 for the line.
double _unitario = Common.Round2(_r.GetDouble("TOT")/_qta/(1+_aliq/100),(int) (2));
double _totriga = Common.Round2(_unitario*_qta,(int) (2));
// Net line amounts are summed per rate, and the TreeMap keeps the summaries in ascending rate
// order.
_imponibili.put(_aliq,(_imponibili.containsKey(_aliq) ? _imponibili.get(_aliq) : 0)+_totriga);
_n = _n+1;
_linee.append("<DettaglioLinee>"+_x("NumeroLinea",BA.NumberToString(_n))+_x("Descrizione",_r.GetString("DES"))+_x("Quantita",_importo(_qta))+_x("PrezzoUnitario",_importo(_unitario))+_x("PrezzoTotale",_importo(_totriga))+_x("AliquotaIVA",_importo(_aliq))+(_aliq==0 ? _x("Natura","N4") : "")+"</DettaglioLinee>\n");
 }
_r.Close();
double _totdoc = 0;
for (java.util.Map.Entry<Double,Double> _e : _imponibili.entrySet()) { 
// Tax is computed once per rate on the summed net amount, so 10.00 at 22 gives 2.20; the document
// total adds net and tax over all rates, here 12.20.
double _imposta = Common.Round2(_e.getValue()*_e.getKey()/100,(int) (2));
_totdoc = _totdoc+_e.getValue()+_imposta;
// A summary at rate 0 carries Natura N4 and no EsigibilitaIVA; every other rate carries
// EsigibilitaIVA I.
_linee.append("<DatiRiepilogo>"+_x("AliquotaIVA",_importo(_e.getKey()))+(_e.getKey()==0 ? _x("Natura","N4") : "")+_x("ImponibileImporto",_importo(_e.getValue()))+_x("Imposta",_importo(_imposta))+(_e.getKey()==0 ? "" : _x("EsigibilitaIVA","I"))+"</DatiRiepilogo>\n");
 }
// Data only swaps slashes for hyphens and keeps the field order of _datadoc; Numero joins the
// number and the Logotipo, for example 15/A.
_xml.append("<FatturaElettronicaBody>\n<DatiGenerali><DatiGeneraliDocumento>"+_x("TipoDocumento","TD01")+_x("Divisa","EUR")+_x("Data",_datadoc.replace("/","-"))+_x("Numero",BA.NumberToString(_progressivo)+"/"+_logotipo)+_x("ImportoTotaleDocumento",_importo(_totdoc))+"</DatiGeneraliDocumento></DatiGenerali>\n");
_xml.append("<DatiBeniServizi>\n"+_linee+"</DatiBeniServizi>\n</FatturaElettronicaBody>\n</p:FatturaElettronica>\n");
// The name joins IT, the seller's VAT number and the sale number in upper-case base 36, padded to
// five characters with 0; for example, 1000 gives RS and so 000RS.
String _nome = "IT"+_piva+"_"+_riempistringasx(_ba,Integer.toString(_progressivo,36).toUpperCase(),(int) (5),"0")+".xml";
if (!Common.File.IsDirectory(main_2._targetdir,"FattureXML")) Common.File.MakeDir(main_2._targetdir,"FattureXML");
Common.File.WriteString(main_2._targetdir+"/FattureXML",_nome,_xml.toString());
// The file name is stored on the sale header matched by the same five keys used for the lines.
main_2._ssql.ExecNonQuery2("UPDATE Vendite_testa SET NomeFileXML = ? WHERE Logotipo = ? AND Progressivo = ? AND Anno = ? AND ID_Azienda = ? AND nCassa = ?",Common.ArrayToList(new Object[]{_nome,_logotipo,_progressivo,_anno,_idazienda,_idcassa}));
_ok = Common.True;
 } catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("2fatturapa",BA.ObjectToString(e.getMessage()),0);
 }
// Reached after both success and failure. CallSubDelayed2 runs the callback later from the message
// queue, with true only when the file was written and its name stored.
Common.CallSubDelayed2(_ba,_callback,"CreaXMLFatturaElettronica_completed",(Object)(_ok));
return "";
}
}

/*
 * Turns order, sales and account data from the shared database into printer-ready text and queues
 * each job by writing a .txt file into the PRINT folder under printspooler._targetdir, named by a
 * millisecond timestamp and a printer alias. _initialize must run first: it binds the instance to
 * a printer id and sets _aliasprinter, _descprinter and _protocollo, which most _get_* helpers
 * read to choose ESCPOS bytes, Casio sequences or nothing at all. The _genera* and _stampa*
 * methods build a ticket by concatenating header, row and footer fragments from those helpers and
 * from the utils module, then write the file and return an empty string. Many of them also set the
 * process-wide DateTime date and time formats, so callers should not rely on those formats
 * afterwards.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.keywords.Regex;
import java.util.Arrays;

/**
 * B4A class shell: the printer state lives in public fields, and BA.SubDelegator lets the runtime
 * ask this object for subs by name through callSub. One instance serves one printer at a time,
 * because the protocol and alias set by _initialize, _generarettifica or _generarettificatavolo
 * are read by every later job on the same object.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table of reflected subs shared by all instances of the class; the first innerInitialize
     * fills it through loadHtSubs and later instances reuse it, so the reflection scan happens
     * once per process.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA wrapper only on the first call for this object, then runs class_globals,
     * which resets the printer fields. In shell mode the reset is done by calling _class_globals
     * through reflection instead of raising the event, but the effect is the same.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.print");
            // The first instance pays for the reflection scan and stores the result in the static
            // table; every later BA object is built with the cached table passed in the
            // constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in _class_globals, which clears the protocol, alias, description and
        // user id, so any value the caller wants must be set after this call, as _initialize does
        // by reading the printer row.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.print.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _stampasu = "";
/**
 * Printer id given to _initialize. _generacomanda uses it to keep only rows routed to this printer
 * and to read its description; _stampaescpos uses it to look the alias up again;
 * _generacomandacompleta reads it only for the description.
 */
public long _idprinter = 0L;
/**
 * Printer protocol, set to "ESCPOS" or "ESCCASIO" by _initialize, _generarettifica and
 * _generarettificatavolo. The _get_* helpers return an empty string for any other value, except
 * _get_apricassetto, which sends its drawer sequence to every non-Casio protocol. Several
 * generators also compare it with "IMINPRINT" to skip barcodes or whole files.
 */
public String _protocollo = "";
/**
 * Printer alias; it ends every spool file name except in _generafatturadifferita and
 * _stampaescpos, and _generacomandacompleta compares it with each row's AliasSTP to tell this
 * printer's rows from the rows of other printers.
 */
public String _aliasprinter = "";
/**
 * Printer description read by _initialize. The value "InnerPrinter" switches V-R200 and V-R7000
 * devices to the Casio protocol and changes a few layouts, such as the extra breaks in the hotel
 * fields of _generapreconti.
 */
public String _descprinter = "";
/**
 * Operator whose alias is printed at the bottom of pre-bills and stubs. _generamatrice fills it
 * from the order only while it is still 0, so a value set by the caller wins and the value then
 * stays on the instance for later jobs.
 */
public long _utenteinstampa_id = 0L;
/**
 * Module references kept by the generated class layout; they stay null in the shown code, which
 * reaches main_2, utils and printspooler through their static members instead.
 */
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
// Builds the ESC | ... C font size command sequence for Casio printers; unknown sizes give ""
public String  _cambiadimfontcasio(int _imposta) throws Exception{
String _comandocasio = "";
_comandocasio = "";
// Only multiples of 8 from 0 to 56 have a sequence here. Any other size, including the 2, 14, 20
// and 60 that the ticket builders pass through _get_cambiadimensionefont, leaves the result empty,
// so on Casio printers those calls emit no size command at all.
if (_imposta==0) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(49)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==8) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==16) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(51)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==24) { 
// Sizes 24, 40 and 56 chain two four-byte sequences: first the one used alone for size 8, then the
// one used alone for 16, 32 or 48 respectively, so for example size 56 is the size-8 sequence
// followed by the size-48 sequence.
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
_comandocasio = _comandocasio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(51)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==32) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(50)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==40) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
_comandocasio = _comandocasio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(50)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==48) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(52)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }else 
{ if (_imposta==56) { 
_comandocasio = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
_comandocasio = _comandocasio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(52)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(67)));
 }
}}}}}}}
;
return _comandocasio;
}
/**
 * Resets the per-printer state to defaults. It runs from innerInitialize on every _initialize,
 * before the printer row is read, so protocol and alias are empty until that read succeeds or the
 * ESCPOS default is set.
 */
public String  _class_globals() throws Exception{
_stampasu = "";
_idprinter = 0L;
_protocollo = "";
_aliasprinter = "";
_descprinter = "";
_utenteinstampa_id = 0L;
return "";
}
// Replaces accented and special characters with plain ASCII for receipt printing
public String  _controllastringascontrino(String _testo) throws Exception{
// Null is treated as empty text, so the result is never null and callers can concatenate it
// directly.
if (_testo == null) _testo = "";
_testo = _testo.replace("’","'");
_testo = _testo.replace("‘","'");
// Acute and grave vowels become the plain vowel followed by an apostrophe, so "caffè" becomes
// "caffe'", while circumflex, ring, tilde and diaeresis forms simply lose the mark without an
// apostrophe.
_testo = _testo.replace("á","a'");
_testo = _testo.replace("à","a'");
_testo = _testo.replace("â","a");
_testo = _testo.replace("å","a");
_testo = _testo.replace("ã","a");
_testo = _testo.replace("ä","a");
_testo = _testo.replace("æ","a");
_testo = _testo.replace("Á","A'");
_testo = _testo.replace("À","A'");
_testo = _testo.replace("Æ","A");
_testo = _testo.replace("é","e'");
_testo = _testo.replace("è","e'");
_testo = _testo.replace("ê","e");
_testo = _testo.replace("ë","e");
_testo = _testo.replace("È","E'");
_testo = _testo.replace("É","E'");
_testo = _testo.replace("Ë","E");
// Both the euro sign and the ampersand turn into the letter "E", so "Pane & vino" prints as "Pane
// E vino".
_testo = _testo.replace("€","E");
_testo = _testo.replace("&","E");
_testo = _testo.replace("ì","i'");
_testo = _testo.replace("í","i'");
_testo = _testo.replace("î","i");
_testo = _testo.replace("ï","i");
_testo = _testo.replace("Í","I'");
_testo = _testo.replace("Ì","I'");
_testo = _testo.replace("Î","I");
_testo = _testo.replace("Ï","I");
_testo = _testo.replace("ò","o'");
_testo = _testo.replace("ó","o'");
_testo = _testo.replace("ô","o");
_testo = _testo.replace("ø","o");
_testo = _testo.replace("õ","o");
_testo = _testo.replace("ö","o");
_testo = _testo.replace("Ó","O'");
_testo = _testo.replace("Ò","O'");
_testo = _testo.replace("Ô","O");
_testo = _testo.replace("Õ","O");
_testo = _testo.replace("Ø","O");
_testo = _testo.replace("Ö","O");
_testo = _testo.replace("ù","u'");
_testo = _testo.replace("ú","u'");
_testo = _testo.replace("û","u");
_testo = _testo.replace("ü","u");
_testo = _testo.replace("Ú","U'");
_testo = _testo.replace("Ù","U'");
_testo = _testo.replace("Û","U");
_testo = _testo.replace("Ü","U");
_testo = _testo.replace("ç","c");
_testo = _testo.replace("Ç","C");
_testo = _testo.replace("ñ","n");
_testo = _testo.replace("Ñ","N");
_testo = _testo.replace("ÿ","y");
// "ß" expands to two characters, so the result can be longer than the input; callers that wrap
// text to a fixed width before cleaning it, as the ticket builders do, may get pieces one
// character longer than the wrap width.
_testo = _testo.replace("ß","ss");
// Carriage returns become spaces while line feeds are removed, so "a\r\nb" turns into "a b" and a
// cleaned string never starts a new printed line by itself.
_testo = _testo.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))," ");
_testo = _testo.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))),"");
// Pipes, asterisks and degree signs are removed without replacement, so "**Menu|A**" becomes
// "MenuA".
_testo = _testo.replace("|","");
_testo = _testo.replace("*","");
_testo = _testo.replace("°","");
return _testo;
}
/**
 * Prints the day-closing slip for the Archivio_Chiusure row with the given id: a centred title,
 * the till number, the closing date and time, then a feed and a cut. When the id is not found the
 * date and time print empty and the till shows 0, but the slip is still written.
 */
public String  _generaavvenutachiusura(long _idchiusura) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _stampatesto = "";
String _dataform = "";
String _dataformatstring = "";
int _cassa = 0;
String _nomefile = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stampatesto = "";
// Title centred at size 56; the size then drops to 8 for the detail lines below.
_stampatesto = _stampatesto+_get_impostaallineamento((int)(49));
_stampatesto = _stampatesto+_get_cambiadimensionefont((int)(56));
_stampatesto = _stampatesto+_get_scrivitesto("CHIUSURA GIORNO");
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), com.ZenvoNor.CameriereV4.main_2._ssql.ExecQuery("SELECT DataChiusura, OraChiusura, nCassa FROM Archivio_Chiusure WHERE ID = "+BA.NumberToString(_idchiusura)));
_dataform = "";
_dataformatstring = "";
_cassa = (int)(0);
// The closing row is read only when present; the defaults set just above are kept otherwise.
if (_cur.getRowCount()!=0) { 
_cur.setPosition((int)(0));
_dataform = _cur.GetString("DataChiusura");
_dataformatstring = _cur.GetString("OraChiusura");
_cassa = _cur.GetInt("nCassa");
 }else {
_dataform = "";
_dataformatstring = "";
 };
_cur.Close();
_stampatesto = _stampatesto+_get_cambiadimensionefont((int)(8));
_stampatesto = _stampatesto+_get_scrivitesto("CASSA n. "+BA.NumberToString(_cassa));
_stampatesto = _stampatesto+_get_scrivitesto("Data: "+_dataform+" ora: "+_dataformatstring);
// _get_scrivitesto trims its argument, so the lone carriage return shrinks to an empty string and
// only the appended line feed reaches the printer, giving a blank line.
_stampatesto = _stampatesto+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13))));
// Passes 10 to _get_impostalunghezzapagina before the cut: ESCPOS sends it as one raw byte, Casio
// as the decimal text "10" inside its sequence, and any other protocol sends nothing.
_stampatesto = _stampatesto+_get_impostalunghezzapagina((int)(10));
_stampatesto = _stampatesto+_get_tagliapagina();
// The spool file name is built from a timestamp, so the date format is set before formatting
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
anywheresoftware.b4a.keywords.Common.File.WriteString(_printspooler._targetdir+"/PRINT",_nomefile,_stampatesto);
return "";
}
	
	/**
	 * Builds the kitchen ticket for the unprinted rows of one order and spools it for this
	 * printer. Rows come from four UNIONed queries, are merged by
	 * _ottienilistaprodotticomandaragruppati and are printed in delivery-course (OC) sections. On
	 * each course change the previous section may get a piece total and a "deliver with" list, and
	 * when the printer cuts on course change (TCU) the ticket is closed and a new header starts.
	 * _disablestampante drops the printer and course filters, _aggiungicoda goes into the final
	 * tail, and rows listed in _righegratuite are not merged into earlier lines.
	 */
	public String  _generacomanda(String _idordine, String _riferimento, String _aggiungicoda, int _ordineconsegna, boolean _disablestampante, boolean _gonemad, List _righegratuite) throws Exception{
// Order head: operator, web order id and table number. The id arrives as text and is concatenated
// into the SQL; with no head row the operator and web id default to 0 and the table label to
// empty.
SQL.CursorWrapper _crsordine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Operatore AS ID_Operatore, Ordine_Testa.ID_Ordine_Web AS ID_Ordine_Web, Tab_Tavoli.Numero_Tavolo AS Numero_Tavolo  FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+_idordine));
long _webid;
long _opid;
String _desctavolo;
if (_crsordine.getRowCount()!=0) { 
_crsordine.setPosition(0);
_opid = _crsordine.GetLong("ID_Operatore");
_webid = _crsordine.GetLong("ID_Ordine_Web");
// Numero_Tavolo comes from a LEFT JOIN, so it is null for orders without a table and the label
// stays empty; with a table it becomes " TAVOLO n", printed near the end for companies 2385 and
// 2381.
if (_crsordine.GetString("Numero_Tavolo")!= null) { 
_desctavolo = " TAVOLO "+_crsordine.GetString("Numero_Tavolo");
 }else {
_desctavolo = "";
 };
 }else {
_desctavolo = "";
_opid = 0L;
_webid = 0L;
 };
_crsordine.Close();
// Description of this printer for the current company; the local _descprinter declared below hides
// the field of the same name for the rest of the method, so the tails and the barcode test use
// this query's value.
SQL.CursorWrapper _crsprinter = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS DESC FROM Tab_Stampanti INNER JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab  WHERE  Tab_Stampanti.IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND Tab_Stampanti.ID = "+BA.NumberToString(_idprinter)+" "));
String _descprinter;
if (_crsprinter.getRowCount()!=0) { 
_crsprinter.setPosition(0);
_descprinter = _crsprinter.GetString("DESC");
 }else {
_descprinter = "";
 };
_crsprinter.Close();
// Company flags. A Flag_azienda row for main_2._company_id is required, because the cursor is
// positioned on row 0 without checking the row count.
SQL.CursorWrapper _crsflag = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)));
_crsflag.setPosition(0);
// Both flags are kept as text because the receivers compare strings: _get_stampacoda prints the
// operator line only when its first argument equals "1", and _get_stampatestata_tav uses
// room-style table names only for "1".
String _nrsala = BA.NumberToString(_crsflag.GetInt("StampaNrSala"));
String _nroperatore = BA.NumberToString(_crsflag.GetInt("StampaOperatore"));
_crsflag.Close();
String _consegnadopo;
String _consegnadopo2;
// The course filter applies only in order-preparation mode and only while the printer filter is
// active: a positive _ordineconsegna keeps just that course, while zero or a negative value keeps
// every course at or below 0. The Ordine_RigheMultiple variant is used by the menu query.
if (main_2._preparazordini && !_disablestampante) { 
if (_ordineconsegna<=0) { 
_consegnadopo = " AND Ordine_Det.OrdineConsegna <= 0 ";
_consegnadopo2 = " AND Ordine_RigheMultiple.OrdineConsegna <= 0 ";
 }else {
_consegnadopo = " AND Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+" ";
_consegnadopo2 = " AND Ordine_RigheMultiple.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+" ";
 };
 }else {
_consegnadopo = "";
_consegnadopo2 = "";
 };
// With _disablestampante the queries return rows for every printer; otherwise only rows routed to
// _idprinter remain. The price-list query filters on Listino_Stampanti, the other three on
// Tab_Stampanti, hence two strings.
String _discardprinterid;
String _discardprinterid2;
if (_disablestampante) { 
_discardprinterid = "";
_discardprinterid2 = "";
 }else {
_discardprinterid = "AND Listino_Stampanti.IDStampante = "+BA.NumberToString(_idprinter)+" ";
_discardprinterid2 = "AND Tab_Stampanti.ID = "+BA.NumberToString(_idprinter)+" ";
 };
// Price-list rows routed through Listino_Stampanti with layout 'STD', excluding type 'T', rows
// already printed (Stampato other than '0') and rows with Acconto 2. The constant TipoMenu 0 and
// SottoRiga 0 columns keep the column list identical to the other branches, which a UNION
// requires.
String _sql = " SELECT Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_Det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Listino_Stampanti.IDStampante As IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop, Tab_stampanti_Gestione.MargineBottom AS MargineBottom, Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione, Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa,  Tab_Categorie_Gestione.IDTab AS IDCategoria, Tab_Categorie_Gestione.IDSottoCat AS IDSottoCategoria, Tab_Categorie_Gestione.Ordinamento AS OrdinamentoCategoria, 0 as TipoMenu, 0 as SottoRiga FROM Ordine_Det INNER JOIN Listino_Stampanti ON Ordine_Det.ID_Prodotto = Listino_Stampanti.IDTab AND Ordine_Det.TipoRiga <> 'T' INNER JOIN Tab_Stampanti_Gestione ON Listino_Stampanti.IDStampante = Tab_Stampanti_Gestione.IDTab INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto AND Ordine_Det.TipoRiga <> 'T' LEFT JOIN Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_Det.Stampato = '0' AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) "+_discardprinterid+"AND Listino_Stampanti.Layout = 'STD' "+_consegnadopo;
Common.LogImpl("260752047","Query stampagg: "+_sql,0);
// Catalogue rows routed by Listino.ID_Stampante, skipping products flagged EscludiDaStampe. Its
// ORDER BY ends the whole compound query built below, so course, category order, category,
// subcategory and row number order the combined result.
String _sql2 = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID As IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop,Tab_stampanti_Gestione.MargineBottom AS MargineBottom,Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa , Tab_Categorie_Gestione.IDTab AS IDCategoria, Tab_Categorie_Gestione.IDSottoCat AS IDSottoCategoria, Tab_Categorie_Gestione.Ordinamento AS OrdinamentoCategoria, 0 as TipoMenu, 0 As SottoRiga FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto AND Ordine_Det.TipoRiga <> 'T' INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab LEFT JOIN Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" AND (Ordine_Det.Stampato = '0') "+_consegnadopo+"AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) AND (Listino.EscludiDaStampe = 0) ORDER BY Ordine_Det.OrdineConsegna, OrdinamentoCategoria, IDCategoria, IDSottoCategoria, Ordine_Det.Riga ";
Common.LogImpl("260752063","Query comande 1: "+_sql2,0);
// Menu sub-items from Ordine_RigheMultiple whose multi-flavour type has form 'M' or 'A' and is not
// grouped in the ticket. Descriptions are taken in language main_2._linguacam, TipoMenu is 1,
// category order is 99999 so they sort after ordered categories, and SottoRiga carries the
// sub-item number, so each sub-item becomes its own line.
String _sqlmenu = "SELECT     Ordine_Det.Riga AS RIGA, Listino_Descrizioni.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_RigheMultiple.OrdineConsegna AS OC, Ordine_Det.TipoRiga As TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita As TCU, Ordine_det.NoteRiga As NOTE, Ordine_RigheMultiple.ID_Prodotto As IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID As IDStp, Tab_Stampanti_Gestione.StampaIngrProd As StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 As MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni As ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo As BeepAttivo, Tab_stampanti_Gestione.StampaTotali As StampaTotali, Tab_stampanti_Gestione.MargineTop As MargineTop,Tab_stampanti_Gestione.MargineBottom As MargineBottom,Tab_stampanti_Gestione.MargineLeft As MargineLeft, Tab_stampanti_Gestione.SiglaEvasione As SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa As IDLinguaStampa, 0 As IDCategoria, 0 As IDSottoCategoria, 99999 As OrdinamentoCategoria, 1 as TipoMenu, Ordine_RigheMultiple.Riga_Prodotto AS SottoRiga FROM         Ordine_Det INNER JOIN Ordine_RigheMultiple ON Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheMultiple.Riga_Ordine INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab AND Listino_Descrizioni.IDLingua = "+BA.NumberToString(main_2._linguacam)+" INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab INNER JOIN Listino As LstMenu ON Ordine_Det.ID_Prodotto = LstMenu.ID_Prodotto INNER JOIN Tab_TipiMultiGusto_Gestione ON LstMenu.IDMultiGusto = Tab_TipiMultiGusto_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" And (Ordine_RigheMultiple.Stampato = '0') "+_consegnadopo2+"AND (Tab_TipiMultiGusto_Gestione.Forma = 'M' OR Tab_TipiMultiGusto_Gestione.Forma = 'A') AND (Tab_TipiMultiGusto_Gestione.RaggruppaInComanda = '0' ) AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) ";
Common.LogImpl("260752083","Query menu: "+_sqlmenu,0);
// Free rows, which can name up to five printers, joined to any of them and UNIONed with the three
// queries above. Every branch returns the same columns in the same order, and UNION also drops
// rows that come back identical from two branches.
String _sql3 = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon as ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat as ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID as IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop,Tab_stampanti_Gestione.MargineBottom AS MargineBottom,Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa,  0 AS IDCategoria, 0 AS IDSottoCategoria, 99999 AS OrdinamentoCategoria, 0 as TipoMenu, 0 As SottoRiga FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante2 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante3 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante4 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante5 = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" AND (Ordine_Det.Stampato = '0') "+_consegnadopo+"AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL)  UNION "+_sql+" UNION "+_sqlmenu+" UNION "+_sql2;
Common.LogImpl("260752102","Query comande 3: "+_sql3,0);
SQL.CursorWrapper _crscomande = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sql3));
// No unprinted row for this printer: the cursor is closed and no file is written.
if (_crscomande.getRowCount()==0) { 
_crscomande.Close();
return "";
 };
// Rows become a List of Maps keyed by column alias; when _disablestampante is set they are also
// de-duplicated by row and sub-row. The cursor is closed right after, so everything below reads
// the maps only.
List _comandaraggruppata = _ottienilistaprodotticomandaragruppati(_crscomande,_disablestampante,_righegratuite);
_crscomande.Close();
// Ticket start: initial font and centre alignment, then left alignment for the body.
String _testo = ""+_get_impostafont(60);
_testo = _testo+_get_impostaallineamento(49);
Common.LogImpl("260752133","Ho creato l'INTESTAZIONE"+_idordine,Colors.Magenta);
_testo = _testo+_get_impostaallineamento(48);
Map _rmap = new Map();
// The list is never empty here, because the cursor had rows and the first row is always added as a
// new line, so _ultimariga is at least 0.
int _ultimariga = _comandaraggruppata.getSize()-1;
// Holds the previous row's course as text; it starts at "0", and the _i==0 test below forces the
// header for the first row anyway.
String _nrconsogg = "0";
// _beep records whether the ticket ends with a beep; _qtatotale sums the pieces of the current
// section for the "Pz:" total.
int _beep = 0;
int _qtatotale = 0;
for (int _i = 0; _i <= _ultimariga; _i++) {
_rmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _comandaraggruppata.Get(_i));
// The beep is decided by the first row only; BeepAttivo of later rows is ignored even if they
// belong to another printer.
if (_i==0 && _rmap.Get("BeepAttivo").equals(1)) { 
_beep = 1;
 };
// new delivery course (or first row): close the previous section and print the section header
if (!_nrconsogg.equals(BA.ObjectToString(_rmap.Get("OC"))) || _i==0) { 
// TCU is converted to text and compared with "1", while the other flags are compared with the
// integer 1. Object.equals is type-sensitive, so changing how those flags are returned silently
// turns their checks off.
if (_rmap.Get("StampaTotali").equals(1) && BA.ObjectToString(_rmap.Get("TCU")).equals("1") && _i>0) { 
// Closes the previous section with its piece count, only when the new row's printer both prints
// totals and cuts on course change; the counter then restarts at 0.
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(24);
_testo = _testo+_get_scrivitesto_senzatrim("Pz:  ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString(_qtatotale));
_qtatotale = 0;
 };
// "Deliver with" list for the course that just ended, using the new row's printer flags: shown
// when that printer wants it after course 0 or when the previous course was above 0. _nrconsogg
// still holds the previous course here, so moving from course 2 to course 3 lists the other
// printers' items of course 2.
if (_i!=0 && (_rmap.Get("MostraConsDopoU0").equals(1) || Double.parseDouble(_nrconsogg)>0.0)) { 
if (_rmap.Get("ConsConProd").equals(1)) { 
// "PRO" lists product names and "CAT" distinct category names; when both flags are set, the
// product list wins.
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) Double.parseDouble(_nrconsogg),"PRO");
 }else if(_rmap.Get("ConsConCat").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) Double.parseDouble(_nrconsogg),"CAT");
 };
 };
// A new ticket part starts at the first row and at every course change whose row cuts on course
// change (TCU 1); otherwise only the course label below is printed and the rows continue on the
// same paper.
if (BA.ObjectToString(_rmap.Get("TCU")).equals("1") || _i==0) { 
if (_i!=0) { 
// Footer of the part being closed: time, date and the operator tail, which also cuts the paper
// unless the sagra layout applies in _get_stampacoda.
long _timestamp = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
if (main_2._company_id!=2381L && main_2._company_id!=2382L) { 
_testo = _testo+_get_cambiadimensionefont(2);
 }else {
_testo = _testo+_get_cambiadimensionefont(32);
 };
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_timestamp));
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(DateTime.Date(_timestamp));
_testo = _testo+_get_stampacoda(_nroperatore,"",_opid,_descprinter);
 };
_testo = _testo+_get_impostafont(60);
_testo = _testo+_get_impostaallineamento(49);
// Header chosen from the order head: table -1 gives the counter header ("AL BANCO"), table 0
// without account the takeaway or delivery header, table 0 with an account the account header, and
// any other table the table header. A missing head falls back to the counter header.
SQL.CursorWrapper _crs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "+_idordine));
if (_crs.getRowCount()!=0) { 
_crs.setPosition(0);
int _idtavolo = _crs.GetInt("ID_Tavolo");
_crs.GetInt("Domicilio");
long _idconto = _crs.GetLong("IDConto");
if (_idtavolo==-1) { 
_testo = _testo+_get_stampatestata_cas(_idordine);
 }else if(_idtavolo==0 && _idconto==0L) { 
_testo = _testo+_get_stampatestata_asp_dom(_idordine);
 }else if(_idtavolo==0 && _idconto!=0L) { 
_testo = _testo+_get_stampatestata_cnt(_idordine);
 }else {
_testo = _testo+_get_stampatestata_tav(_idordine,_nrsala);
 };
 }else {
_testo = _testo+_get_stampatestata_cas(_idordine);
 };
_crs.Close();
 };
// For companies 2385 and 2381, web orders with id 10000 or more print a "DISP." number made of the
// id without its last four digits: 123456 gives (123456 - 3456) / 10000 = 12.
if ((main_2._company_id==2385L || main_2._company_id==2381L) && _webid>=10000L) { 
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto_senzainvio("DISP. ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString((int) Common.Round((double) (_webid-_webid%10000L)/10000.0)));
 };
// The caller's reference prints only with the first row of the job, enlarged to size 56 for
// companies 2385 and 2381 and to 16 for the others.
if (!_riferimento.trim().equals("") && _i==0) { 
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto("RIF.");
if (main_2._company_id!=2385L && main_2._company_id!=2381L) { 
_testo = _testo+_get_cambiadimensionefont(16);
 }else {
_testo = _testo+_get_cambiadimensionefont(56);
 };
_testo = _testo+_get_scrivitesto(_riferimento.trim());
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
// Course label from the company's 'Uscite' parameters, matched by Riga against the course number
// read from the map.
SQL.CursorWrapper _crsuscita = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Descrizione FROM Tab_Parametri WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND Ini = 'Uscite' AND Riga = "+BA.ObjectToString(_rmap.Get("OC"))));
String _descuscita;
if (_crsuscita.getRowCount()>0) { 
_crsuscita.setPosition(0);
_descuscita = _crsuscita.GetString("Descrizione");
 }else {
if (_rmap.Get("OC").equals("-1")) { 
_descuscita = "*** URGENTE ***";
 }else {
_descuscita = "*** P "+BA.ObjectToString(_rmap.Get("OC"))+" ***";
 };
 };
_crsuscita.Close();
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(_descuscita);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
// Remember this row's course so that the next row can detect a course change.
_nrconsogg = BA.ObjectToString(_rmap.Get("OC"));
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("  ");
// MargineLeft from the printer settings becomes a leading padding string built by
// utils._riempistringa, placed before the quantity; a margin of 0 adds nothing.
int _margine = (int) BA.ObjectToNumber(_rmap.Get("MargineLeft"));
String _rientro = utils._riempistringa(getActivityBA(),"",_margine," ");
// whole quantities are printed without decimals
if (BA.ObjectToNumber(_rmap.Get("Quant"))%1.0==0.0) { 
// For example a stored 2.0 prints as "2 ", while 1.5 takes the else branch and prints as its text
// form.
_testo = _testo+_get_scrivitesto_senzatrim(_rientro+BA.NumberToString(Common.Round(BA.ObjectToNumber(_rmap.Get("Quant"))))+" ");
 }else {
_testo = _testo+_get_scrivitesto_senzatrim(_rientro+BA.ObjectToString(_rmap.Get("Quant"))+" ");
 };
// The product name is wrapped at 19 characters by utils._ottienimultirigasmart; continuation
// pieces get two leading spaces, and each piece is cleaned by _controllastringascontrino only
// after wrapping.
String[] _tmpstrings = utils._ottienimultirigasmart(getActivityBA(),BA.ObjectToString(_rmap.Get("Prod")),19);
for (int _k = 0; _k <= _tmpstrings.length-1; _k++) {
if (_k>0) { 
_testo = _testo+_get_scrivitesto_senzatrim("  ");
 };
_testo = _testo+_get_scrivitesto(_controllastringascontrino(_tmpstrings[_k]));
}
// The quantity is added after merging, so a merged line counts its combined quantity; the int cast
// truncates the running sum, so 1 piece plus 0.5 gives 1.
_qtatotale = (int) (_qtatotale+BA.ObjectToNumber(_rmap.Get("Quant")));
// Ingredients are listed only when the row's printer has StampaIngrProd set; descriptions come in
// language 0.
if (_rmap.Get("StampaIngrProd").equals(1)) { 
String _sqlingr = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "+BA.ObjectToString(_rmap.Get("IDProd"))+") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
SQL.CursorWrapper _crsingr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlingr));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(32);
int _ingrultimariga = _crsingr.getRowCount()-1;
String _allingr = "";
for (int _j = 0; _j <= _ingrultimariga; _j++) {
_crsingr.setPosition(_j);
// Company 1131 gets one ingredient per line with a dash; the others collect a comma-separated
// string that is wrapped at 24 characters after the loop and then printed line by line.
if (main_2._company_id==1131L) { 
_testo = _testo+_get_scrivitesto_senzatrim("   -"+_crsingr.GetString("Descrizione"));
_testo = _testo+_get_scrivitesto("");
 }else if(_j!=_crsingr.getRowCount()-1) { 
_allingr = _allingr+_get_scrivitesto_senzatrim(_crsingr.GetString("Descrizione")+", ");
 }else {
_allingr = _allingr+_get_scrivitesto(_crsingr.GetString("Descrizione"));
 };
}
_crsingr.Close();
if (main_2._company_id!=1131L) { 
String[] _righeingr = utils._ottienimultirigasmart(getActivityBA(),_allingr,24);
for (int _k = 0; _k <= _righeingr.length-1; _k++) {
_testo = _testo+_get_scrivitesto(_righeingr[_k]);
}
 };
 };
String _noteriga = BA.ObjectToString(_rmap.Get("NOTE"));
// With ContrastoVariazioni, the contrast mode of _get_sfondonero is switched on for customizations
// and variations, switched off before each menu sub-item, on again for that sub-item's variations,
// and off at the end of the row.
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(true);
 };
// Customizations of this row, each printed as ">>alias<<" with a small marker size and a larger
// text size.
String _sqlpers = "SELECT Tab_PersProdotti_Descrizioni.Descrizione As ALIAS FROM (Ordine_Personalizzazioni INNER JOIN Tab_PersProdotti ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti.ID) INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab  WHERE Ordine_Personalizzazioni.ID_Ordine = "+_idordine+" AND Ordine_Personalizzazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"));
SQL.CursorWrapper _crspers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlpers));
_crspers.getRowCount();
int _persultimariga = _crspers.getRowCount()-1;
for (int _j = 0; _j <= _persultimariga; _j++) {
_crspers.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("    ");
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto_senzainvio(">>");
_testo = _testo+_get_cambiadimensionefont(40);
_testo = _testo+_get_scrivitesto_senzainvio(_crspers.GetString("ALIAS"));
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto("<<");
}
// Variations of the row itself (sub-row 0), each printed as variation type followed by ingredient.
String _sqlvar = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "+_idordine+" AND Ordine_Variazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))+" AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
SQL.CursorWrapper _crsvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlvar));
_crsvar.getRowCount();
int _varultimariga = _crsvar.getRowCount()-1;
for (int _j = 0; _j <= _varultimariga; _j++) {
_crsvar.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(32);
_testo = _testo+_get_indenta("     ");
_testo = _testo+_get_scrivitesto(_crsvar.GetString("ALIAS")+" "+_crsvar.GetString("INGR"));
}
// Menu sub-items of this row; each one prints its name, its ingredients when the printer asks for
// them, and the variations recorded with its own sub-row number.
SQL.CursorWrapper _crsmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("Select Listino.ID_Prodotto AS IDProd, Listino.Prodotto As PROD, Ordine_RigheMultiple.Riga_Prodotto As SRIGA FROM (Ordine_RigheMultiple INNER JOIN Ordine_Det ON (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine) AND (Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga)) INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_RigheMultiple.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))));
int _multiultimariga = _crsmulti.getRowCount()-1;
for (int _k = 0; _k <= _multiultimariga; _k++) {
_crsmulti.setPosition(_k);
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(false);
 };
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_scrivitesto("   -"+_crsmulti.GetString("PROD"));
if (_rmap.Get("StampaIngrProd").equals(1)) { 
String _sqlingrmulti = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "+BA.NumberToString(_crsmulti.GetLong("IDProd"))+") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
SQL.CursorWrapper _crsingrmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlingrmulti));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(32);
int _ingrmultiultimariga = _crsingrmulti.getRowCount()-1;
String _allingr = "";
for (int _j = 0; _j <= _ingrmultiultimariga; _j++) {
_crsingrmulti.setPosition(_j);
if (main_2._company_id==1131L) { 
_testo = _testo+_get_scrivitesto_senzatrim("   -"+_crsingrmulti.GetString("Descrizione"));
_testo = _testo+_get_scrivitesto("");
 }else if(_j!=_crsingrmulti.getRowCount()-1) { 
_allingr = _allingr+_get_scrivitesto_senzatrim(_crsingrmulti.GetString("Descrizione")+", ");
 }else {
_allingr = _allingr+_get_scrivitesto(_crsingrmulti.GetString("Descrizione"));
 };
}
_crsingrmulti.Close();
if (main_2._company_id!=1131L) { 
String[] _righeingr = utils._ottienimultirigasmart(getActivityBA(),_allingr,24);
for (int _j = 0; _j <= _righeingr.length-1; _j++) {
_testo = _testo+_get_scrivitesto(_righeingr[_j]);
}
 };
 };
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(true);
 };
String _sqlvarmulti = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "+_idordine+" AND Ordine_Variazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))+" AND Ordine_Variazioni.SottoRiga_Ordine = "+BA.NumberToString(_crsmulti.GetInt("SRIGA"));
_crsvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlvarmulti));
int _varmultiultimariga = _crsvar.getRowCount()-1;
for (int _j = 0; _j <= _varmultiultimariga; _j++) {
_crsvar.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(32);
_testo = _testo+_get_scrivitesto("     "+BA.ObjectToString(Common.Chr(62))+_crsvar.GetString("ALIAS")+" "+_crsvar.GetString("INGR"));
}
}
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(false);
 };
// Notes print after the variations with a small "Note:" caption, followed by two blank lines.
if (_noteriga!= null && !_noteriga.equals("")) { 
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("    ");
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto_senzainvio("Note:");
_testo = _testo+_get_indenta(" ");
_testo = _testo+_get_cambiadimensionefont(40);
_testo = _testo+_get_scrivitesto_senzainvio(_noteriga);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
if (_crspers.IsInitialized()) { 
_crspers.Close();};
if (_crsvar.IsInitialized()) { 
_crsvar.Close();};
// Every row ends with size reset to 0 and a blank line.
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
}
Common.LogImpl("260752558","Ho inserito le RIGHE"+_idordine,Colors.Magenta);
// The closing piece total and "deliver with" list use the last row's flags and course, because
// _rmap still holds the last map after the loop.
if (_rmap.Get("StampaTotali").equals(1)) { 
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(24);
_testo = _testo+_get_scrivitesto_senzatrim("Pz:  ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString(_qtatotale));
 };
if (_rmap.Get("MostraConsDopoU0").equals(1) || BA.ObjectToNumber(_rmap.Get("OC"))>0.0) { 
if (_rmap.Get("ConsConProd").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) BA.ObjectToNumber(_rmap.Get("OC")),"PRO");
 }else if(_rmap.Get("ConsConCat").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) BA.ObjectToNumber(_rmap.Get("OC")),"CAT");
 };
 };
// Companies 2385 and 2381 end the ticket with the order number and, when known, the table label
// read at the start.
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto_senzatrim("Ord. "+_idordine);
if (!_desctavolo.equals("")) { 
_testo = _testo+_get_scrivitesto_senzatrim(" ");
_testo = _testo+_get_scrivitesto(_desctavolo);
 };
 };
// order number tag, skipped for the built-in printer of company 2386
if ((main_2._modsagraiol || main_2._company_id==2197L) && Common.Not(_descprinter.equals("InnerPrinter") && main_2._company_id==2386L)) {
// A barcode object is created and initialized here, while the order number itself is emitted as
// text between two <numOrd> markers rather than as printer bytes.
barcode _br = new barcode();
_br._initialize(ba);
String _numeroordine;
// This repeats the outer test, so the first branch is the one taken: the terminal progressive
// followed by the order id left-padded to 4 with zeros, so terminal 3 and order 42 give "30042".
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_numeroordine = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,4,"0");
 }else {
_numeroordine = _idordine;
 };
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_impostafont(48);
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_impostaallineamento(0);
_testo = _testo+"<numOrd>"+_numeroordine+"<numOrd>";
 };
// Final footer: time, date and a tail that carries the operator line, the caller's _aggiungicoda
// text and the cut rule of _get_stampacoda.
long _timestamp = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
if (main_2._company_id!=2381L && main_2._company_id!=2382L) { 
_testo = _testo+_get_cambiadimensionefont(0);
 }else {
_testo = _testo+_get_cambiadimensionefont(32);
 };
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_timestamp));
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(DateTime.Date(_timestamp));
// _aggiungicoda is printed centred as an extra line in the tail when it is not blank.
_testo = _testo+_get_stampacoda(_nroperatore,_aggiungicoda,_opid,_descprinter);
// The beep sequence is appended after the tail, so it follows the cut.
if (_beep!=0) { 
_testo = _testo+_get_beep();
 };
Common.LogImpl("260752667","Ho inserito la CODA",Colors.Magenta);
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _nomefile = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_testo);
return "";
}

/**
 * Full ticket variant: prints the unprinted rows of the order for all printers on this printer's
 * ticket, this printer's rows at size 56 and the others at 32. Returns "" without writing when the
 * order has no unprinted row or none belongs to this printer, matched by alias. Course-0 rows of
 * other printers are handled through _riga_valida, _vecoc and _scritta_consegna so that the
 * course-0 label prints at most once.
 */
public String  _generacomandacompleta(String _id_ordine,String _riferimento,String _codicecoda,int _ordineconsegnae) throws Exception{
// Order header: operator, web order id and table number
SQL.CursorWrapper _cursore_testa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Operatore AS ID_Operatore, Ordine_Testa.ID_Ordine_Web AS ID_Ordine_Web, Tab_Tavoli.Numero_Tavolo AS Numero_Tavolo  FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "
        + _id_ordine));
long _id_ord_web;
long _id_operatore_serv;
String _numero_tavolo;
if (_cursore_testa.getRowCount() != 0) {
 _cursore_testa.setPosition(0);
 _id_operatore_serv = _cursore_testa.GetLong("ID_Operatore");
 _id_ord_web = _cursore_testa.GetLong("ID_Ordine_Web");
 if (_cursore_testa.GetString("Numero_Tavolo") != null) {
 _numero_tavolo = " TAVOLO " + _cursore_testa.GetString("Numero_Tavolo");
 } else {
 _numero_tavolo = "";
 }
} else {
 _numero_tavolo = "";
 _id_operatore_serv = 0L;
 _id_ord_web = 0L;
}
_cursore_testa.Close();
// Printer description
SQL.CursorWrapper _cd1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS DESC FROM Tab_Stampanti INNER JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab   WHERE  Tab_Stampanti.IDAzienda = "
        + BA.NumberToString(main_2._company_id) + " AND Tab_Stampanti.ID = " + BA.NumberToString(_idprinter)
        + " "));
String _descrstampante;
if (_cd1.getRowCount() != 0) {
 _cd1.setPosition(0);
 _descrstampante = _cd1.GetString("DESC");
} else {
 _descrstampante = "";
}
_cd1.Close();
// Company flags as text, as in _generacomanda; the Flag_azienda row is required because row 0 is
// read without a count check.
SQL.CursorWrapper _cursore_flag_azienda = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "
        + BA.NumberToString(main_2._company_id)));
_cursore_flag_azienda.setPosition(0);
String _nr_sala_valore = BA.NumberToString(_cursore_flag_azienda.GetInt("StampaNrSala"));
String _stampaoperatore = BA.NumberToString(_cursore_flag_azienda.GetInt("StampaOperatore"));
_cursore_flag_azienda.Close();
String _filtro_ordineconsegnae;
// The course filter applies only in preparation mode, and there is no printer filter here, so rows
// of every printer come back.
if (main_2._preparazordini) {
 if (_ordineconsegnae <= 0) {
 _filtro_ordineconsegnae = " AND Ordine_Det.OrdineConsegna <= 0 ";
 } else {
 _filtro_ordineconsegnae = " AND Ordine_Det.OrdineConsegna = " + BA.NumberToString(_ordineconsegnae) + " ";
 }
} else {
 _filtro_ordineconsegnae = "";
}
// Catalogue rows with printer alias, category and price; the ORDER BY at its end closes the UNION
// built below, so course, row and category order the combined result.
String _queryrighe = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti.ID As IDStp,Tab_Stampanti.Alias as AliasSTP, Listino.ID_Categoria , Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Ordine_Det.Prezzo AS Prezzo, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "
        + _id_ordine + " AND (Ordine_Det.Stampato = '0') " + _filtro_ordineconsegnae
        + "ORDER BY Ordine_Det.OrdineConsegna, Ordine_Det.Riga , Listino.ID_Categoria ";
// Free rows (own printer) united with the catalogue rows
String _query_prv = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon as ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat as ConsConCat, Tab_Stampanti.ID as IDStp,Tab_Stampanti.Alias as AliasSTP, '0' as ID_Categoria, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Ordine_Det.Prezzo AS Prezzo, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "
        + _id_ordine + "  AND (Ordine_Det.Stampato = '0') " + _filtro_ordineconsegnae + " UNION " + _queryrighe;
SQL.CursorWrapper _cursore_righe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery(_query_prv));
if (_cursore_righe.getRowCount() == 0) {
 _cursore_righe.Close();
 return "";
}
// Logs the number of rows found, in green.
Common.LogImpl("260620905", BA.NumberToString(_cursore_righe.getRowCount()), -16711936);
int _limite = _cursore_righe.getRowCount() - 1;
int _n = 0;
int _vecoc = 0;
// Count the rows that belong to this printer
for (int _i = 0; _i <= _limite; _i++) {
 _cursore_righe.setPosition(_i);
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 _n++;
 }
 // _vecoc becomes 1 when the full-ticket option is on and this printer owns at least one course-0
 // row.
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) && main_2._stampacmdcompleta
         && _cursore_righe.GetString("OC").equals("0")) {
 _vecoc = 1;
 }
}
// Rows exist but none belongs to this printer: nothing is printed.
if (_n == 0) {
 _cursore_righe.Close();
 return "";
}
String _cmd = "" + _get_impostafont(60);
_cmd = _cmd + _get_impostaallineamento(49);
Common.LogImpl("260620972", "Ho creato l'INTESTAZIONE" + _id_ordine, -65281);
_cmd = _cmd + _get_impostaallineamento(48);
_limite = _cursore_righe.getRowCount() - 1;
SQL.CursorWrapper _cpers = null;
// _ocprec starts at "0" and the _i==0 test forces the first header; _tot_pezzi sums only this
// printer's quantities.
String _ocprec = "0";
int _tot_pezzi = 0;
// _scritta_consegna turns 1 once a course-0 label has been printed, so later course-0 sections get
// an empty label instead of a repeated one.
int _scritta_consegna = 0;
int _beepattivo = 0;
for (int _i = 0; _i <= _limite; _i++) {
 _cursore_righe.setPosition(_i);
 if (_i == 0 && _cursore_righe.GetInt("BeepAttivo") == 1) {
 _beepattivo = 1;
 }
 // A row of another printer with delivery order 0 is not valid here
 boolean _riga_valida = !(!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) && _cursore_righe.GetString("OC").equals("0"));
 if (!_ocprec.equals(_cursore_righe.GetString("OC")) || _i == 0) {
 // Closes the previous section with its piece total only when the current row's printer prints
 // totals and cuts on course change.
 if (_cursore_righe.GetInt("StampaTotali") == 1 && _cursore_righe.GetString("TCU").equals("1") && _i > 0) {
 _cmd = _cmd + _get_impostaallineamento(50);
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(24);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Pz:  ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString(_tot_pezzi));
 _tot_pezzi = 0;
 }
 // A new ticket part starts at the first row or on a course change whose row cuts on course change
 // (TCU "1").
 if (_cursore_righe.GetString("TCU").equals("1") || _i == 0) {
 if (_i != 0) {
 // Close the previous slip before cutting
 long _instant = DateTime.getNow();
 DateTime.setDateFormat("dd/MM/yyyy");
 DateTime.setTimeFormat("HH:mm");
 _cmd = _cmd + _get_cambiadimensionefont(2);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)) + DateTime.Time(_instant));
 _cmd = _cmd + _get_stampacoda(_stampaoperatore, "", _id_operatore_serv, _descrstampante);
 }
 _cmd = _cmd + _get_impostafont(60);
 _cmd = _cmd + _get_impostaallineamento(49);
 // Header: a line with today's date and time, then the header chosen from table and account
 // exactly as in _generacomanda.
 SQL.CursorWrapper _cursore_ord_testa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "
         + _id_ordine));
 if (_cursore_ord_testa.getRowCount() != 0) {
 _cursore_ord_testa.setPosition(0);
 int _id_tavolo = _cursore_ord_testa.GetInt("ID_Tavolo");
 long _idconto = _cursore_ord_testa.GetLong("IDConto");
 long _instant = DateTime.getNow();
 DateTime.setDateFormat("dd/MM/yyyy");
 DateTime.setTimeFormat("HH:mm");
 _cmd = _cmd + _get_cambiadimensionefont(2);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)) + DateTime.Date(_instant) + "   " + DateTime.Time(_instant));
 if (_id_tavolo == -1) {
 _cmd = _cmd + _get_stampatestata_cas(_id_ordine);
 } else if (_id_tavolo == 0 && _idconto == 0L) {
 _cmd = _cmd + _get_stampatestata_asp_dom(_id_ordine);
 } else if (_id_tavolo == 0 && _idconto != 0L) {
 _cmd = _cmd + _get_stampatestata_cnt(_id_ordine);
 } else {
 _cmd = _cmd + _get_stampatestata_tav(_id_ordine, _nr_sala_valore);
 }
 } else {
 _cmd = _cmd + _get_stampatestata_cas(_id_ordine);
 }
 _cursore_ord_testa.Close();
 }
 // Same "DISP." number as in _generacomanda: web id 250007 gives (250007 - 7) / 10000 = 25.
 if ((main_2._company_id == 2385L || main_2._company_id == 2381L) && _id_ord_web >= 10000L) {
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto_senzainvio("DISP. ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 double _disp = _id_ord_web - _id_ord_web % 10000L;
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString((int) Common.Round(_disp / 10000.0)));
 }
 if (!_riferimento.trim().equals("") && _i == 0) {
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto("RIF.");
 if (main_2._company_id != 2385L && main_2._company_id != 2381L) {
 _cmd = _cmd + _get_cambiadimensionefont(16);
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(56);
 }
 _cmd = _cmd + _get_scrivitesto(_riferimento.trim());
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 // Course label lookup in the company's 'Uscite' parameters; the course is read with GetInt here.
 String _queryparametri = "SELECT Descrizione FROM Tab_Parametri WHERE IDAzienda = "
         + BA.NumberToString(main_2._company_id) + " AND Ini = 'Uscite' AND Riga = "
         + BA.NumberToString(_cursore_righe.GetInt("OC"));
 SQL.CursorWrapper _cp1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryparametri));
 String _labeluscita;
 if (_cp1.getRowCount() > 0) {
 _cp1.setPosition(0);
 // A course-0 row of another printer skips the rest of the loop body, unless this printer also has
 // course-0 rows and no course-0 label exists yet, in which case it prints the label once. A
 // skipped row also leaves _ocprec unchanged, so the next row sees the course change again.
 if (!_riga_valida && (main_2._stampacmdcompleta && _cursore_righe.GetString("OC").equals("0"))) {
 if (_vecoc != 1 || _scritta_consegna != 0 || !_cursore_righe.GetString("OC").equals("0")) {
 continue;
 }
 _labeluscita = _cp1.GetString("Descrizione");
 _scritta_consegna = 1;
 } else if (!_cp1.GetString("Descrizione").equals("0") || _scritta_consegna != 0) {
 if (_cp1.GetString("Descrizione").equals("0") && _scritta_consegna == 1) {
 _labeluscita = "";
 } else {
 _labeluscita = _cp1.GetString("Descrizione");
 }
 } else {
 _labeluscita = _cp1.GetString("Descrizione");
 _scritta_consegna = 1;
 }
 } else if (!_cursore_righe.GetString("OC").equals("-1")) {
 if (!_riga_valida && (main_2._stampacmdcompleta && _cursore_righe.GetString("OC").equals("0"))) {
 if (_vecoc != 1 || _scritta_consegna != 0) {
 continue;
 }
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 _scritta_consegna = 1;
 } else if (_cursore_righe.GetString("OC").equals("0") && _scritta_consegna == 0) {
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 _scritta_consegna = 1;
 } else if (_cursore_righe.GetString("OC").equals("0") && _scritta_consegna == 1) {
 _labeluscita = "";
 } else {
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 }
 } else {
 _labeluscita = "*** URGENTE ***";
 }
 _cp1.Close();
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(_labeluscita);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 // Remember the course so the next row can detect a change.
 _ocprec = _cursore_righe.GetString("OC");
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("  ");
 // A row is printed when it belongs to this printer, is not in course 0, or its printer shows
 // items after course 0; only this printer's quantities add to the piece total.
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) || !_cursore_righe.GetString("OC").equals("0")
         || _cursore_righe.GetInt("MostraConsDopoU0") != 0) {
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 _tot_pezzi += _cursore_righe.GetInt("Quant");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto_senzatrim(_cursore_righe.GetString("Quant") + " ");
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_scrivitesto_senzatrim(_cursore_righe.GetString("Quant") + " ");
 }
 String[] _righe_prod;
 // Company 2428 wraps names at 12 characters to leave room for the price, which follows the first
 // piece padded to 12 and right-aligned in 6.
 if (main_2._company_id != 2428L) {
 _righe_prod = utils._ottienimultirigasmart(getActivityBA(), _cursore_righe.GetString("Prod"), 19);
 } else {
 _righe_prod = utils._ottienimultirigasmart(getActivityBA(), _cursore_righe.GetString("Prod"), 12);
 }
 int _limite_r = _righe_prod.length - 1;
 for (int _r = 0; _r <= _limite_r; _r++) {
 if (_r > 0) {
 _cmd = _cmd + _get_scrivitesto_senzatrim("  ");
 }
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 _cmd = _cmd + _get_cambiadimensionefont(56);
 if (main_2._company_id == 2428L && _r <= 0) {
 // First line also carries the price
 _cmd = _cmd + _get_scrivitesto_senzatrim(utils._riempistringa(getActivityBA(),
         _controllastringascontrino(_righe_prod[_r]), 12, " "));
 _cmd = _cmd + _get_scrivitesto(utils._riempistringasx(getActivityBA(),
         utils._formattaprezzo(getActivityBA(),
         BA.NumberToString(Common.Round2(_cursore_righe.GetDouble("Prezzo").doubleValue(), 2))), 6,
         " "));
 } else {
 _cmd = _cmd + _get_scrivitesto(_controllastringascontrino(_righe_prod[_r]));
 }
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_scrivitesto(_controllastringascontrino(_righe_prod[_r]));
 }
 }
 SQL.CursorWrapper _cvar;
 // Unless main_2._versionecanone is "BASE", rows get ingredients, customizations, variations,
 // sub-items and notes; the BASE version prints only fixed variants.
 if (!main_2._versionecanone.equals("BASE")) {
 if (_cursore_righe.GetInt("StampaIngrProd") == 1) {
 String _queryvaningr = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "
         + BA.NumberToString(_cursore_righe.GetLong("IDProd"))
         + ") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
 SQL.CursorWrapper _ci = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvaningr));
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(32);
 int _limite_ci = _ci.getRowCount() - 1;
 String _ingredienti = "";
 for (int _k = 0; _k <= _limite_ci; _k++) {
 _ci.setPosition(_k);
 if (main_2._company_id == 1131L) {
 _cmd = _cmd + _get_scrivitesto_senzatrim("   -" + _ci.GetString("Descrizione"));
 _cmd = _cmd + _get_scrivitesto("");
 } else if (_k != _ci.getRowCount() - 1) {
 _ingredienti = _ingredienti + _get_scrivitesto_senzatrim(_ci.GetString("Descrizione") + ", ");
 } else {
 _ingredienti = _ingredienti + _get_scrivitesto(_ci.GetString("Descrizione"));
 }
 }
 _ci.Close();
 if (main_2._company_id != 1131L) {
 String[] _righe_ingr = utils._ottienimultirigasmart(getActivityBA(), _ingredienti, 24);
 int _limite_ingr = _righe_ingr.length - 1;
 for (int _k = 0; _k <= _limite_ingr; _k++) {
 _cmd = _cmd + _get_scrivitesto(_righe_ingr[_k]);
 }
 }
 }
 String _note = _cursore_righe.GetString("NOTE");
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(true);
 }
 String _querypers = "SELECT Tab_PersProdotti_Descrizioni.Descrizione As ALIAS FROM (Ordine_Personalizzazioni INNER JOIN Tab_PersProdotti ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti.ID) INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab  WHERE Ordine_Personalizzazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Personalizzazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA");
 _cpers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_querypers));
 int _limite_pers = _cpers.getRowCount() - 1;
 // Customizations, variations and sub-items print only for this printer's rows: the loops stop on
 // their first pass for rows of other printers.
 for (int _k = 0; _k <= _limite_pers; _k++) {
 _cpers.setPosition(_k);
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("    ");
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto_senzainvio(">>");
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_scrivitesto_senzainvio(_cpers.GetString("ALIAS"));
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto("<<");
 }
 String _queryvar = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA")
         + " AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvar));
 int _limite_var = _cvar.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_var && _aliasprinter.equals(_cursore_righe.GetString("AliasSTP")); _k++) {
 _cvar.setPosition(_k);
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_indenta("     ");
 _cmd = _cmd + _get_scrivitesto(_cvar.GetString("ALIAS") + " " + _cvar.GetString("INGR"));
 }
 SQL.CursorWrapper _cmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery("Select Listino.Prodotto As PROD, Ordine_RigheMultiple.Riga_Prodotto As SRIGA FROM (Ordine_RigheMultiple INNER JOIN Ordine_Det ON (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine) AND (Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga)) INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "
         + _id_ordine + " AND Ordine_RigheMultiple.Riga_Ordine = " + _cursore_righe.GetString("RIGA")));
 int _limite_multi = _cmulti.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_multi; _k++) {
 _cmulti.setPosition(_k);
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(false);
 }
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_scrivitesto("   -" + _cmulti.GetString("PROD"));
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(true);
 }
 String _queryvarmult = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab   WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = "
         + BA.NumberToString(_cursore_righe.GetInt("RIGA"))
         + " AND Ordine_Variazioni.SottoRiga_Ordine = "
         + BA.NumberToString(_cmulti.GetInt("SRIGA"));
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvarmult));
 int _limite_varmult = _cvar.getRowCount() - 1;
 for (int _j = 0; _j <= _limite_varmult; _j++) {
 _cvar.setPosition(_j);
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 // Sub-item variations use size 14, which has no Casio sequence, so Casio printers keep the
 // previous size for them.
 _cmd = _cmd + _get_cambiadimensionefont(14);
 _cmd = _cmd + _get_scrivitesto("     " + BA.ObjectToString(Common.Chr(62))
         + _cvar.GetString("ALIAS") + " " + _cvar.GetString("INGR"));
 }
 }
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(false);
 }
 if (_note != null && !_note.equals("")) {
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("    ");
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto_senzainvio("Note:");
 _cmd = _cmd + _get_indenta(" ");
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_scrivitesto_senzainvio(_note);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 } else {
 // BASE version: fixed variants only
 String _queryvarfisse = "SELECT Tab_VariantiFisse.ID As IDVarFiss, Tab_VariantiFisse_Gestione.Segno as Segno FROM (Ordine_Variazioni INNER JOIN Tab_VariantiFisse ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_VariantiFisse.ID ) INNER JOIN Tab_VariantiFisse_Gestione ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_VariantiFisse_Gestione.IDTab WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA")
         + " AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvarfisse));
 int _limite_cf = _cvar.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_cf; _k++) {
 _cvar.setPosition(_k);
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_indenta("     ");
 _cmd = _cmd + _get_scrivitesto(_cvar.GetString("Segno") + " "
         + utils._getdescelemento(getActivityBA(), _cvar.GetLong("IDVarFiss"),
         "Tab_VariantiFisse", main_2._linguacam));
 }
 _cvar.Close();
 }
 // _cpers is assigned only in the non-BASE branch, hence the null check; _cvar is assigned in both
 // branches.
 if (_cpers != null && _cpers.IsInitialized()) {
 _cpers.Close();
 }
 if (_cvar.IsInitialized()) {
 _cvar.Close();
 }
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
}
// The final piece total uses the flags of the row the cursor was last positioned on.
if (_cursore_righe.GetInt("StampaTotali") == 1) {
 _cmd = _cmd + _get_impostaallineamento(50);
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(24);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Pz:  ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString(_tot_pezzi));
}
_cursore_righe.Close();
if (main_2._company_id == 2385L || main_2._company_id == 2381L) {
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Ord. " + _id_ordine);
 if (!_numero_tavolo.equals("")) {
 _cmd = _cmd + _get_scrivitesto_senzatrim(" ");
 _cmd = _cmd + _get_scrivitesto(_numero_tavolo);
 }
}
// Order number barcode
if ((main_2._modsagraiol || main_2._company_id == 2197L)
        && Common.Not(_descrstampante.equals("InnerPrinter") && main_2._company_id == 2386L)) {
 barcode _baronord = new barcode();
 _baronord._initialize(ba);
 // Inside this block the test is the negation of the outer one, so the progressive form is chosen:
 // terminal progressive plus order id padded to 4 with zeros.
 String _numord = !main_2._modsagraiol && main_2._company_id != 2197L ? _id_ordine
         : BA.NumberToString(main_2._progressivoterm) + _riempistringasx(_id_ordine, 4, "0");
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_impostafont(48);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_impostaallineamento(0);
 _cmd = _cmd + "<numOrd>" + _numord + "<numOrd>";
}
// Tail: operator line when StampaOperatore is "1", the caller's _codicecoda, then the cut rule of
// _get_stampacoda; the beep, when enabled, follows it.
_cmd = _cmd + _get_stampacoda(_stampaoperatore, _codicecoda, _id_operatore_serv, _descrstampante);
if (_beepattivo != 0) {
 _cmd = _cmd + _get_beep();
}
Common.LogImpl("260621591", "Ho inserito la CODA", -65281);
// Spool file named by timestamp and printer alias
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _nomefile = DateTime.Date(DateTime.getNow()) + "_" + _aliasprinter + ".txt";
File.WriteString(printspooler._targetdir + "/PRINT", _nomefile, _cmd);
return "";
}
/**
 * Prints an invoice for an existing sale found by company, progressive, logotipo and year: issuer
 * header, recipient from Anagrafica_EntitaContabili, lines with discounts and references to
 * deferred invoices, VAT summary and totals, then feed, cut and, on ESCPOS, the drawer opening.
 * Returns "" without writing when the sale header or the recipient is missing.
 */
public String _generafattura(boolean _isfattura,String _logotipo,int _progressivo,int _anno,int _company_id,int _iddestinatario,String _devicecode) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ct1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ct2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ct21 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ct8 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ct23 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c_r = null;
String _sql = "";
String _pagina = "";
String _datadoc = "";
String _orario = "";
String _s = "";
double _sconto_riga = 0;
String _netto = "";
int _nl = 0;
String _line = "";
int _i = 0;
double _aliqiva = 0;
double _imponibile = 0;
double _iva = 0;
double _imonibile = 0;
double _imposta = 0;
double _totimposta = 0;
double _percsconto = 0;
double _tprodotti = 0;
double _sconto_netto = 0;
long _last_fatt_difftocstart = 0;
String _sstr = "";
String[] _rs_ragsoc = null;
String[] _rs_indirizzo = null;
String[] _rs_descrproddet = null;
_ct1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ct2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ct21 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ct8 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ct23 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// recipient of the invoice
_sql = "SELECT     Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.CodiceFiscale, Anagrafica_EntitaContabili.PartitaIva, Anagrafica_EntitaContabili.GYBSincronizzato, Anagrafica_EntitaContabili.PEC, Anagrafica_EntitaContabili.CUU, Anagrafica_EntitaContabili.GYBUserCode, Anagrafica_EntitaContabili.GYBUserId, Tab_Nazioni.Codice AS Nazione FROM       Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Anagrafica_EntitaContabili.IDNazione = Tab_Nazioni.ID WHERE     Anagrafica_EntitaContabili.ID = "+BA.NumberToString(_iddestinatario)+" AND Anagrafica_EntitaContabili.Device = ? AND Anagrafica_EntitaContabili.IDAzienda = "+BA.NumberToString(_company_id)+" ";
// The recipient is matched by id, company and device; the device code is bound as a query
// parameter, while the numeric ids are concatenated into the text.
_ct23 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_devicecode)}))));
// document header
_sql = "SELECT * FROM Vendite_Testa WHERE ID_Azienda = "+BA.NumberToString(_company_id)+" AND Progressivo = "+BA.NumberToString(_progressivo)+" AND Logotipo = ? AND Anno = "+BA.NumberToString(_anno);
// Sale header; the logotipo is bound as a parameter.
_ct8 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
// No sale header: the cursor is closed and nothing is printed.
if (_ct8.getRowCount()==0) { 
_ct8.Close();
if (true) return "";
 };
_ct8.setPosition((int) (0));
// document lines: fixed menus first, plain sale lines otherwise
_sql = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det_MenuFissi.IDProdotto AS IDProd, Vendite_det_MenuFissi.Descrizione AS Desc, Vendite_det_MenuFissi.Qta AS Qta, Vendite_det_MenuFissi.Totale AS Totale, Vendite_det_MenuFissi.Rif_FatDiff AS Rif_FatDiff, Vendite_det_MenuFissi.Prezzo AS Prezzo, Vendite_det_MenuFissi.ScontoV AS ScontoV, Vendite_det_MenuFissi.ScontoP AS ScontoP, Vendite_det_MenuFissi.TotaleNetto AS TotaleNetto FROM         Vendite_det_MenuFissi LEFT JOIN Tab_IVA_Gestione ON Vendite_det_MenuFissi.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det_MenuFissi.Logotipo = ? AND Vendite_det_MenuFissi.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det_MenuFissi.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det_MenuFissi.Anno = '"+BA.NumberToString(_anno)+"' ";
// Lines come from Vendite_det_MenuFissi when that table has any for this document, otherwise from
// Vendite_det.
_ct1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
if (_ct1.getRowCount()==0) { 
_sql = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det.IDProdotto AS IDProd, Vendite_det.Descrizione AS Desc, Vendite_det.Qta AS Qta, Vendite_det.Totale AS Totale, Vendite_det.Rif_FatDiff AS Rif_FatDiff, Vendite_det.Prezzo AS Prezzo, Vendite_det.ScontoV AS ScontoV, Vendite_det.ScontoP AS ScontoP, Vendite_det.TotaleNetto AS TotaleNetto FROM         Vendite_det LEFT JOIN Tab_IVA_Gestione ON Vendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det.Anno = '"+BA.NumberToString(_anno)+"' ";
_ct1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
 };
// totals grouped by VAT rate
_sql = "SELECT\t\tVendite_det.Logotipo AS Logotipo, Vendite_det.Progressivo AS Progressivo, Tab_IVA_Gestione.Aliquota AS ValoreIva, SUM(Vendite_det.Totale) As Totale FROM     \tVendite_det INNER JOIN Tab_IVA_Gestione ON \tVendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det.Anno = "+BA.NumberToString(_anno)+" GROUP BY \tVendite_det.Logotipo, Vendite_det.Progressivo,Tab_IVA_Gestione.Aliquota ";
// VAT totals are always taken from Vendite_det grouped by rate; the INNER JOIN leaves out lines
// whose VAT id has no rate.
_ct2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
// Missing recipient: the open cursors are closed before returning; _ct21 is still an unopened
// wrapper at this point, hence the IsInitialized check.
if (_ct23.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("260555334","GYBServie GYB_InviaFattura: Impossibile estrarre il destinatario",0);
_ct8.Close();
_ct2.Close();
_ct1.Close();
_ct23.Close();
if (_ct21.IsInitialized()) _ct21.Close();
if (true) return "";
 };
_ct23.setPosition((int) (0));
_pagina = ""+_get_cambiadimensionefont((int) (40));
// Separator of 24 underscores at size 40, followed by an extra line feed.
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_pagina = _pagina+_get_scrivitesto(""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_ct21 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// point of sale issuing the invoice
_ct21 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND PuntoVendita = '1' AND Anagrafica_EntitaContabili.ID = "+BA.NumberToString(main_2._idpuntovendita)))));
if (_ct21.getRowCount()==0) { 
 }else {
_ct21.setPosition((int) (0));
// Names are upper-cased and the right single quote (char 8217) replaced by an apostrophe before
// wrapping: the company name at 22 characters, the address at 32.
_rs_ragsoc = utils._ottienimultirigasmart(getActivityBA(),_ct21.GetString("RagioneSociale").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39))),(int) (22));
_rs_indirizzo = utils._ottienimultirigasmart(getActivityBA(),_ct21.GetString("Indirizzo").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39))),(int) (32));
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (56));
{
final int step172 = 1;
final int limit172 = (int) (_rs_ragsoc.length-1);
_i = (int) (0) ;
for (;_i <= limit172 ;_i = _i + step172 ) {
_pagina = _pagina+_get_scrivitesto(_rs_ragsoc[_i]);
 }
};
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
{
final int step183 = 1;
final int limit183 = (int) (_rs_indirizzo.length-1);
_i = (int) (0) ;
for (;_i <= limit183 ;_i = _i + step183 ) {
_pagina = _pagina+_get_scrivitesto(_rs_indirizzo[_i]);
 }
};
_pagina = _pagina+_get_scrivitesto(_ct21.GetString("Citta").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39)))+", "+_ct21.GetString("Cap").toUpperCase()+", "+_ct21.GetString("Provincia").toUpperCase());
// The issuer is identified by VAT number when present and by tax code otherwise; the recipient
// follows the same rule below.
if ((_ct21.GetString("PartitaIva")==null || _ct21.GetString("PartitaIva").equals(""))) { 
_pagina = _pagina+_get_scrivitesto("COD.F: "+_ct21.GetString("CodiceFiscale").toUpperCase());
 }else {
_pagina = _pagina+_get_scrivitesto("P.IVA: "+_ct21.GetString("PartitaIva").toUpperCase());
 };
 };
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_"));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_scrivitesto("DESTINATARIO");
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_pagina = _pagina+_get_scrivitesto("");
// The recipient's name is wrapped at 23 characters, one more than the issuer's.
_rs_ragsoc = utils._ottienimultirigasmart(getActivityBA(),_ct23.GetString("RagioneSociale").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39))),(int) (23));
_rs_indirizzo = utils._ottienimultirigasmart(getActivityBA(),_ct23.GetString("Indirizzo").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39))),(int) (32));
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (56));
{
final int step222 = 1;
final int limit222 = (int) (_rs_ragsoc.length-1);
_i = (int) (0) ;
for (;_i <= limit222 ;_i = _i + step222 ) {
_pagina = _pagina+_get_scrivitesto(_rs_ragsoc[_i]);
 }
};
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (0));
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
{
final int step249 = 1;
final int limit249 = (int) (_rs_indirizzo.length-1);
_i = (int) (0) ;
for (;_i <= limit249 ;_i = _i + step249 ) {
_pagina = _pagina+_get_scrivitesto(_rs_indirizzo[_i]);
 }
};
_pagina = _pagina+_get_scrivitesto(_ct23.GetString("Citta").toUpperCase().replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39)))+", "+_ct23.GetString("Cap").toUpperCase()+", "+_ct23.GetString("Provincia").toUpperCase());
if ((_ct23.GetString("PartitaIva")==null || _ct23.GetString("PartitaIva").equals(""))) { 
_pagina = _pagina+_get_scrivitesto("COD.F: "+_ct23.GetString("CodiceFiscale").toUpperCase());
 }else {
_pagina = _pagina+_get_scrivitesto("P.IVA: "+_ct23.GetString("PartitaIva").toUpperCase());
 };
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_"));
_pagina = _pagina+_get_cambiadimensionefont((int) (48));
_pagina = _pagina+_get_scrivitesto("");
// Invoice number: the logotipo followed by the progressive padded to 8 with zeros by
// utils._riempistringasx.
_pagina = _pagina+_get_scrivitesto("FATTURA N.  "+_logotipo+utils._riempistringasx(getActivityBA(),BA.NumberToString(_progressivo),(int) (8),"0"));
// yyyy-MM-dd shown as dd-MM-yyyy
_datadoc = BA.ObjectToString((_ct8.GetString("DataDoc").length()==10 ? (Object)(_ct8.GetString("DataDoc").substring((int) (8),(int) (10))+"-"+_ct8.GetString("DataDoc").substring((int) (5),(int) (7))+"-"+_ct8.GetString("DataDoc").substring((int) (0),(int) (4))) : (Object)(_ct8.GetString("DataDoc"))));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("hh:mm");
_s = _ct8.GetString("OraDoc");
// The time is cut to its first five characters when longer, so a stored time with seconds prints
// as hours and minutes.
_orario = BA.ObjectToString((_s.length()>5 ? (Object)(_s.substring((int) (0),(int) (5))) : (Object)(_s)));
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (0));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_scrivitesto("DATA  "+_datadoc+"\tORA  "+_orario);
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto_senzatrim("\t\t\t\t");
_pagina = _pagina+_get_scrivitesto("EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
// _last_fatt_difftocstart remembers the last deferred-invoice reference printed, so consecutive
// lines with the same Rif_FatDiff print it once; starting at 0 means lines with reference 0 print
// no reference.
_last_fatt_difftocstart = (long) (0);
// invoice lines
{
final int step297 = 1;
final int limit297 = (int) (_ct1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit297 ;_i = _i + step297 ) {
_ct1.setPosition(_i);
// reference to the previous deferred invoice, printed once per group
if (_last_fatt_difftocstart!=_ct1.GetLong("Rif_FatDiff").longValue()) { 
_c_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The referenced document is found by NumDoc; its progressive, date and total print as a "Rif.
// s.f." line, and nothing is printed when it is not found.
_sql = "SELECT Progressivo, DataDoc, TotaleV FROM Vendite_Testa WHERE NumDoc = "+BA.NumberToString(_ct1.GetLong("Rif_FatDiff"));
_c_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_sql))));
if (_c_r.getRowCount()==0) { 
 }else {
_c_r.setPosition((int) (0));
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto_senzatrim("Rif. s.f. "+BA.NumberToString(_c_r.GetLong("Progressivo"))+" del "+_c_r.GetString("DataDoc")+"\t\t");
_netto = utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c_r.GetDouble("TotaleV"),(int) (2)))),(int) (7)," ");
_pagina = _pagina+_get_scrivitesto(_netto);
 };
_c_r.Close();
_last_fatt_difftocstart = _ct1.GetLong("Rif_FatDiff");
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_line = _ct1.GetString("Desc").replace((char) (8217),anywheresoftware.b4a.keywords.Common.Chr((int) (39)));
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
// Quantity right-aligned in 4 characters, then a tab and the description wrapped at 28 characters;
// every wrapped piece is followed by a tab.
_pagina = _pagina+_get_scrivitesto_senzainvio(utils._riempistringasx(getActivityBA(),BA.NumberToString(_ct1.GetInt("Qta")),(int) (4)," "));
_pagina = _pagina+_get_scrivitesto_senzainvio("\t");
_rs_descrproddet = utils._ottienimultirigasmart(getActivityBA(),_line,(int) (28));
{
final int step341 = 1;
final int limit341 = (int) (_rs_descrproddet.length-1);
_nl = (int) (0) ;
for (;_nl <= limit341 ;_nl = _nl + step341 ) {
_pagina = _pagina+_get_scrivitesto(_rs_descrproddet[_nl]);
_pagina = _pagina+_get_scrivitesto_senzainvio("\t");
 }
};
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto_senzatrim("\t\t\t\t");
// Line total right-aligned in 7 characters after four tabs at right alignment.
_netto = utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ct1.GetDouble("Totale"),(int) (2)))),(int) (7)," ");
_pagina = _pagina+_get_scrivitesto(_netto);
// A line discount prints only when its value is non-zero; the percentage is added when ScontoP is
// set, whole values without decimals, so 10.0 gives "10%" and 7.5 goes through
// utils._formattaprezzo.
_sconto_riga = anywheresoftware.b4a.keywords.Common.Round2(_ct1.GetDouble("ScontoV"),(int) (2));
_percsconto = _ct1.GetDouble("ScontoP");
if (_sconto_riga!=0) { 
_sstr = "";
if (_percsconto!=0) { 
if ((_percsconto%1)==0) { 
_sstr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_percsconto))+"%";}
else {
_sstr = utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_percsconto,(int) (2))))+"%";};
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_scrivitesto_senzatrim("     SCONTO "+_sstr)+_get_scrivitesto("");
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_scrivitesto_senzatrim("\t\t\t\t");
_netto = utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString((double) (0- _sconto_riga))),(int) (7)," ");
_pagina = _pagina+_get_scrivitesto(_netto);
 };
// _tprodotti sums the gross line totals; it is later compared with the document total to decide
// whether the gross and discount lines appear.
_tprodotti = _tprodotti+_ct1.GetDouble("Totale");
 }
};
_pagina = _pagina+_get_scrivitesto("");
// document discount as a percentage of the gross total
_percsconto = (_ct8.GetDouble("ValoreSconto")*100)/(_ct8.GetDouble("TotaleV")+_ct8.GetDouble("ValoreSconto"));
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto("\tALIQ.\t   IMPONIBILE\t\tIVA"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_imonibile = 0;
_totimposta = 0;
// VAT summary
{
final int step384 = 1;
final int limit384 = (int) (_ct2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit384 ;_i = _i + step384 ) {
_ct2.setPosition(_i);
_aliqiva = _ct2.GetDouble("ValoreIva");
// Each rate's total is reduced by the document discount percentage, then split: taxable = gross *
// 100 / (100 + rate), tax = gross - taxable, both rounded to cents. Gross 110 at 10% with no
// discount gives 100.00 and 10.00.
_iva = _ct2.GetDouble("Totale")-((_ct2.GetDouble("Totale")*_percsconto)/100);
_imponibile = (_iva*100)/(100+_aliqiva);
_imponibile = anywheresoftware.b4a.keywords.Common.Round2(_imponibile,(int) (2));
_imposta = anywheresoftware.b4a.keywords.Common.Round2(_iva-_imponibile,(int) (2));
_line = "\t"+utils._formattaprezzo(getActivityBA(),BA.NumberToString(_aliqiva))+"\t   "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_imponibile,(int) (2)))),(int) (5)," ")+"\t   "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(_imposta)),(int) (8)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
// Running totals of taxable amount and tax for the "TOT." line.
_imonibile = _imonibile+_imponibile;
_totimposta = _totimposta+_imposta;
 }
};
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto("");
_sconto_netto = _ct8.GetDouble("ValoreSconto");
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_line = "\tTOT.\t   "+utils._formattaprezzo(getActivityBA(),BA.NumberToString(_imonibile))+"\t    "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(_totimposta)),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto(_line);
_pagina = _pagina+_get_cambiadimensionefont((int) (40));
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
// Gross total and discount lines appear only when the document has a discount and the line totals,
// rounded to cents, differ from the document total.
if ((_sconto_netto!=0 && anywheresoftware.b4a.keywords.Common.Round2(_tprodotti,(int) (2))!=anywheresoftware.b4a.keywords.Common.Round2(_ct8.GetDouble("TotaleV"),(int) (2)))) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_line = "\tTOTALE LORDO\t\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_ct8.GetDouble("TotaleV")+_sconto_netto),(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
_line = "\tSCONTO EURO\t\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_sconto_netto,(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (56));
// Grand total at size 56, the document's TotaleV rounded to cents.
_line = "TOTALE EURO\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ct8.GetDouble("TotaleV"),(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
_ct8.GetString("RecoverCode");
_pagina = _pagina+_get_impostalunghezzapagina((int) (7));
_pagina = _pagina+_get_tagliapagina();
// The drawer opening is added only for ESCPOS printers.
if ((_protocollo).equals("ESCPOS")) { 
_pagina = _pagina+_get_apricassetto();
 };
// the page goes to the print spooler folder as a timestamped file
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_pagina);
_ct23.Close();
return "";
}

/**
 * Prints a deferred invoice for one customer from every open 'FAT_D' sale (Evaso 0) whose DataDoc,
 * with slashes removed, lies between _datada and _dataa as integers. It lists lines, a table per
 * VAT rate and the total, then feeds, cuts and opens the drawer. It reads main._ssql and
 * main._testo_codamessaggio rather than main_2, and names the file after _pdf_filename instead of
 * the printer alias.
 */
public String _generafatturadifferita(String _stampante,String _datada,String _dataa,String _idcli,String _device,String _pdf_filename) throws Exception{
            String _xx = "";
            SQL.CursorWrapper _c = null;
            SQL.CursorWrapper _cp = null;
            String _ragionesociale = "";
            String _identificativo = "";
            String _indirizzo = "";
            String _citta = "";
            int _p = 0;
            String _stamp = "";
            double _totalechiocciolone = 0;
            double _totprodotto = 0;
            int[] _idiva = null;
            double[] _ivaalq = null;
            int _idivaa = 0;
            boolean _jmp = false;
            int _i = 0;
            int _x = 0;
            int _v = 0;
            double _n1 = 0.0;
            double _n2 = 0.0;
            long _ora = 0L;
            String _filename = "";
// dati anagrafici del cliente
_xx = "SELECT \t Anagrafica_EntitaContabili.RagioneSociale AS RagioneSociale, Anagrafica_EntitaContabili.PartitaIva AS PartitaIva, Anagrafica_EntitaContabili.CodiceFiscale AS CodiceFiscale, Anagrafica_EntitaContabili.Indirizzo AS Indirizzo, Anagrafica_EntitaContabili.Citta AS Citta, Anagrafica_EntitaContabili.Provincia AS Provincia FROM \t\tVendite_testa INNER JOIN Anagrafica_EntitaContabili ON Vendite_testa.IDCliente = Anagrafica_EntitaContabili.ID And Vendite_testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE  \tVendite_testa.Logotipo = 'FAT_D' AND Vendite_testa.Evaso = 0 AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) >= ? AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) <= ? AND Vendite_testa.IDCliente = ? AND Vendite_testa.DeviceCliente = ? ";
// Dates are compared as integers after removing "/", so both bounds must use the same digit order
// as the stored DataDoc; all four values are bound as parameters.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery2(_xx, new String[]{_datada,_dataa,_idcli,_device}));
// At least one matching sale is required: row 0 is read without a count check.
_c.setPosition((int) (0));
_ragionesociale = _c.GetString("RagioneSociale");
// The VAT number is preferred; a blank one falls back to the tax code.
if ((_c.GetString("PartitaIva").trim()).equals("") == false) { 
_identificativo = "P.IVA: "+_c.GetString("PartitaIva");
 }else {
_identificativo = "COD.F: "+_c.GetString("CodiceFiscale");
 };
_indirizzo = _c.GetString("Indirizzo");
_citta = _c.GetString("Citta")+" "+_c.GetString("Provincia");
_c.Close();
// numero della fattura
_xx = "SELECT MAX(CAST(Progressivo  as decimal)) As 'Pro'  FROM Tab_progressivi WHERE TipoDoc = (SELECT  Logotipo_Fat FROM Flag_Azienda) ";
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery(_xx));
_c.setPosition((int) (0));
if ((_c.GetString("Pro")== null)) { 
_p = (int) (1);
 }else {
// Progressivo is cast to decimal in SQL, so the text is parsed as a double and truncated to an
// int.
_p = (int)(Double.parseDouble(_c.GetString("Pro")));
 };
_c.Close();
_stamp = "";
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_cambiadimensionefont((int) (8));
_stamp = _stamp+_get_scrivitesto("FATTURA n "+utils._riempistringasx(getActivityBA(),BA.NumberToString(_p),(int) (6),"0"));
_stamp = _stamp+_get_scrivitesto(_riempistringa("",(int) (48),"_")+BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_scrivitesto(_ragionesociale);
_stamp = _stamp+_get_scrivitesto(_identificativo);
_stamp = _stamp+_get_scrivitesto(_indirizzo);
_stamp = _stamp+_get_scrivitesto(_citta+BA.ObjectToString(Common.Chr((int) (10))));
// righe delle vendite da fatturare
_xx = "SELECT \tVendite_det.Descrizione As PROD, Vendite_det.Qta As QUANT , Vendite_det.Totale As PREZ,  1 As Rig, Vendite_det.IDIva as IDIva FROM \t\t(Vendite_testa \tINNER JOIN Anagrafica_EntitaContabili ON Vendite_testa.IDCliente = Anagrafica_EntitaContabili.ID And Vendite_testa.DeviceCliente = Anagrafica_EntitaContabili.Device) INNER JOIN Vendite_det ON Vendite_testa.Logotipo = Vendite_det.Logotipo AND Vendite_testa.Progressivo = Vendite_det.Progressivo AND Vendite_testa.nCassa = Vendite_det.nCassa AND Vendite_testa.Progressivo = Vendite_det.Progressivo AND Vendite_testa.ID_Azienda = Vendite_det.Id_Azienda AND Vendite_testa.Anno = Vendite_det.Anno WHERE  \tVendite_testa.Logotipo = 'FAT_D' AND Vendite_testa.Evaso = 0 AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) >= ? AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) <= ? AND Vendite_testa.IDCliente = ? AND Vendite_testa.DeviceCliente = ?";
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery2(_xx, new String[]{_datada,_dataa,_idcli,_device}));
_stamp = _stamp+_get_cambiadimensionefont((int) (0));
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
// _idiva and _ivaalq are parallel arrays holding each VAT rate and the gross total accumulated for
// it; both start empty and grow by one slot per new rate.
_idiva = new int[(int) (0)];
_ivaalq = new double[(int) (0)];
_totalechiocciolone = 0;
{
final int step91 = 1;
final int limit91 = (int) (_c.getRowCount()-1);
for (_i = (int) (0); (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i = ((int)(0 + _i + step91))  ) {
_c.setPosition(_i);
_stamp = _stamp+_get_impostaallineamento((int) (48));
// Product names are cleaned with utils._controllastringascontrino here, not the local method of
// the same name.
_stamp = _stamp+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_c.GetString("PROD")));
_stamp = _stamp+_get_impostaallineamento((int) (50));
// Line amounts show two decimals with the decimal point replaced by a comma.
_stamp = _stamp+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_c.GetDouble("PREZ"),(int) (0),(int) (2))).replace(".",","));
_totprodotto = _c.GetDouble("PREZ");
_totalechiocciolone = _totalechiocciolone+_totprodotto;
// aliquota IVA della riga, 10 se non trovata
_xx = "SELECT   Aliquota AS IVA FROM \t Tab_IVA_Gestione WHERE IDTab = "+_c.GetString("IDIva");
_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery(_xx));
if (_cp.getRowCount()==0) { 
_idivaa = (int) (10);
 }else {
_cp.setPosition((int) (0));
_idivaa = _cp.GetInt("IVA");
 };
// somma il totale della riga all'aliquota già presente, altrimenti la aggiunge
_jmp = false;
{
final int step153 = 1;
final int limit153 = (int) (_idiva.length-1);
for (_x = (int) (0); (step153 > 0 && _x <= limit153) || (step153 < 0 && _x >= limit153); _x = ((int)(0 + _x + step153))  ) {
// The scan does not stop at a match, but rates are unique in the array, so at most one slot is
// updated.
if (_idiva[_x]==_idivaa) { 
_ivaalq[_x] = _ivaalq[_x]+_totprodotto;
_jmp = true;
 };
 }
};
if (_jmp==false) { 
// New rate: both arrays are replaced by ones one slot longer from utils._redimarray_*, and the new
// last slot takes the rate and the line total.
_idiva = utils._redimarray_integer(getActivityBA(),_idiva.length+1,_idiva);
_ivaalq = utils._redimarray_double(getActivityBA(),_ivaalq.length+1,_ivaalq);
_idiva[_idiva.length-1] = _idivaa;
_ivaalq[_ivaalq.length-1] = _totprodotto;
 };
 }
};
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_scrivitesto("     ALIQUITA   IMPONIBILE        LORDO");
{
final int step168 = 1;
final int limit168 = (int) (_idiva.length-1);
for (_v = (int) (0); (step168 > 0 && _v <= limit168) || (step168 < 0 && _v >= limit168); _v = ((int)(0 + _v + step168))  ) {
// imponibile = lordo * 100 / (100 + aliquota)
_n1 = _ivaalq[_v]*100.0;
// For example gross 22.00 at rate 10 gives 2200 / 110 = 20.00 taxable in the middle column.
_n2 = _idiva[_v]+100;
// Each column is right-aligned in 13 characters with the local _riempistringasx, and decimal
// points become commas.
_stamp = _stamp+_get_scrivitesto(_riempistringasx(BA.NumberToString(_idiva[_v]),(int) (13)," ")
        +_riempistringasx(utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_n1/_n2,(int) (2)))),(int) (13)," ").replace(".",",")
        +_riempistringasx(utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_ivaalq[_v],(int) (2)))),(int) (13)," ").replace(".",","));
 }
};
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_cambiadimensionefont((int) (8));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
// The total is the sum of the line amounts, printed with two decimals and a decimal comma.
_stamp = _stamp+_get_scrivitesto("TOTALE EURO                            "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totalechiocciolone,(int) (0),(int) (2))).replace(".",","));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_cambiadimensionefont((int) (14));
// Optional tail message from main._testo_codamessaggio, printed centred between blank lines.
if ((main._testo_codamessaggio.trim()).equals("") == false) { 
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_scrivitesto(main._testo_codamessaggio);
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_ora = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stamp = _stamp+_get_cambiadimensionefont((int) (2));
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_ora));
_stamp = _stamp+_get_scrivitesto(DateTime.Date(_ora));
_stamp = _stamp+_get_impostalunghezzapagina((int) (5));
_stamp = _stamp+_get_tagliapagina();
_stamp = _stamp+_get_apricassetto();
// file di stampa per lo spooler
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_filename = DateTime.Date(DateTime.getNow())+"_"+_pdf_filename+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_filename,_stamp);
return "";
}
//Sub Class
public String _generamatrice(String _id_ordine) throws Exception{
String _stringa_testa = "";
int _n_ordine = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curgendoc = null;
String[] _righeragionesociale = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curordini = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curprodotti = null;
int _i = 0;
double _decimali = 0;
double _totaledadetrarre = 0;
double _sconto_v = 0;
double _sconto_p = 0;
String _sconto_pstr = "";
double _totale = 0;
int _stampenonuscite = 0;
double _quant = 0;
double _prezzo = 0;
double _totalecoperti = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curalias = null;
long _stringadata = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curdomicilio = null;
boolean _domiciliofulldoc = false;
String _telefono = "";
String[] _righeindirizzo = null;
String[] _righecitta = null;
String _indi = "";
String _citta = "";
String _testo = "";
String _nomefile = "";
// Initial font and centre alignment.
_stringa_testa = _stringa_testa+_get_impostafont((int)(49))+_get_impostaallineamento((int)((49)));
 // Intestazione del punto vendita
if (main_2._stampaintsupreconto==anywheresoftware.b4a.keywords.Common.True) { 
_curgendoc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curgendoc.setObject(main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_curgendoc.getRowCount()!=0) { 
_curgendoc.setPosition((int)(0));
if (_curgendoc.GetString("RagioneSociale")!= null) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(24));
// Company name cleaned, then wrapped at 30 characters; address parts follow at size 0, cap, city
// and province on one line.
_righeragionesociale = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_curgendoc.GetString("RagioneSociale")),(int)(30));
for (String _rien : _righeragionesociale) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_rien);
 }
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
if (_curgendoc.GetString("Indirizzo")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_curgendoc.GetString("Indirizzo")));
 };
if (_curgendoc.GetString("Cap")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curgendoc.GetString("Cap"));
 };
if (_curgendoc.GetString("Citta")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(utils._controllastringascontrino(getActivityBA()," "+_curgendoc.GetString("Citta")+" "));
 };
if (_curgendoc.GetString("Provincia")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),"("+_curgendoc.GetString("Provincia")+")"));
 };
if (_curgendoc.GetString("PartitaIva")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("P.IVA "+_curgendoc.GetString("PartitaIva"));
 };
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
_curgendoc.Close();
 };
// Order number prefix: the point-of-sale id normally, the terminal progressive when
// main_2._modsagraiol is set or the company is 2197.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_n_ordine = main_2._idpuntovendita;
 }else {
_n_ordine = main_2._progressivoterm;
 };
_curordini = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curordini.setObject(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif, Tab_Conti.NomeConto AS CNT, Ordine_Testa.IDConto, Ordine_Testa.ID_Operatore, Ordine_Testa.OraConsegna FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+_id_ordine));
if (_curordini.getRowCount()>0) { 
_curordini.setPosition((int)(0));
// The operator defaults to the order's operator only while the field is still 0; the value then
// stays on the instance for later jobs.
if (_utenteinstampa_id==0) { 
_utenteinstampa_id = (long)(Double.parseDouble(_curordini.GetString("ID_Operatore")));
 };
// Header by order kind: a table (name present and id not 0), then an account, then neither; the
// neither case prints a takeaway or delivery banner only for companies 2385 and 2381.
if (_curordini.GetString("TAV")!= null && _curordini.GetLong("ID_Tavolo")!=0L) { 
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
// For example point of sale 2, order 35, table 7 gives "Ordine 20035  -  Tav. 7".
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0")+"  -  Tav. "+_curordini.GetString("TAV"));
 }else {
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
 }else {
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
 };
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Tav. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curordini.GetString("TAV")+"            ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Cop. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(48));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(anywheresoftware.b4a.keywords.Common.NumberToString(_curordini.GetInt("Coperti")));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
 }else 
if (_curordini.GetString("CNT")!= null && _curordini.GetLong("IDConto")!=0L) { 
// In the sagra configuration the account prints large with covers; otherwise an order line names
// the account.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Conto ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curordini.GetString("CNT")+"          ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Cop. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(48));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(anywheresoftware.b4a.keywords.Common.NumberToString(_curordini.GetInt("Coperti")));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 }else {
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0")+"  -  Conto "+_curordini.GetString("CNT"));
 };
 }else if(_curordini.GetLong("ID_Tavolo")==0L && _curordini.GetLong("IDConto")==0L) { 
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
if (_curordini.GetInt("Domicilio")==0) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("- ASPORTO -");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 }else if(_curordini.GetInt("Domicilio")==1) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("- DOMICILIO -");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
_stringa_testa = _stringa_testa+_get_scrivitesto("Consegna: "+_curordini.GetString("OraConsegna"));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
 };
// Companies 2385 and 2381 also print the reference person, when set, in large type.
if ((main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) && _curordini.GetString("PersonaRif")!= null && _curordini.GetString("PersonaRif").equals("") == false) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("    Rif. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto(_curordini.GetString("PersonaRif"));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
 };
 };
_curordini.Close();
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
// Title: "COPIA CLIENTE" in the sagra configuration, otherwise the configured stub title when not
// blank.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto("COPIA CLIENTE");
 }else {
if (main_2._titolostampamatrice.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampamatrice));
 };
 };
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+_id_ordine);
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0"));
 };
// Casio printers get size 0 before size 8, since size 8 alone chains with the previous size there.
if (_protocollo.equals("ESCCASIO")) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(8));
if (main_2._company_id==(long)(46)) { 
// Company 46 gets the "- LICENZA DI PROVA -" banner between carriage returns.
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+"- LICENZA DI PROVA -"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13))));
 };
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("NON FISCALE");
 };
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto("EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 // Righe prodotto da pagare; quelle a stampa singola sono stampate a parte
{
final int step229 = 1;
final int limit229 = (int) (main_2._a_paga_riga.length-1);
for (_i = (int) (0) ; (step229 > 0 && _i <= limit229) || (step229 < 0 && _i >= limit229); _i = ((int)(0 + _i + step229)) ) {
_curprodotti = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// One query per paid row number; the row must exist, since row 0 is read without a count check.
_curprodotti.setObject(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola, Listino.IDUnMisura, Ordine_Det.ID_Prodotto, Ordine_Det.ScontoV, Ordine_Det.ScontoP FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+_id_ordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i])));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_curprodotti.setPosition((int)(0));
// Single-print rows are skipped here and only set the flag that runs _generamatricisingole at the
// end.
if (_curprodotti.GetInt("StampaSingola")==1) { 
_curprodotti.Close();
_stampenonuscite = (int)(1);
 }else {
_decimali = 0;
// Quantity decimals come from the unit of measure; without one, or when the unit is not found, the
// quantity is rounded to whole units.
if (_curprodotti.GetLong("IDUnMisura")>0) { 
_curgendoc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curgendoc.setObject(main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_curprodotti.GetLong("IDUnMisura"))));
if (_curgendoc.getRowCount()!=0) { 
_curgendoc.setPosition((int)(0));
_decimali = _curgendoc.GetInt("Decimali");
 };
_curgendoc.Close();
 };
// Rows with a non-zero variations value get a "+Variaz." suffix.
if (utils._calcolavalorevariazioni(getActivityBA(),_id_ordine,BA.NumberToString(main_2._a_paga_riga[_i]),(int)(0))!=0) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._a_paga_qnta[_i],(int) (_decimali)))+"x "+_controllastringascontrino(_curprodotti.GetString("PROD"))+"+Variaz.");
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._a_paga_qnta[_i],(int) (_decimali)))+"x "+_controllastringascontrino(_curprodotti.GetString("PROD")));
 };
// The line value is the paid quantity times utils._calcolatotalerigaordine for the row; for
// products of category type "C" the unit value is also printed in brackets before the amount.
_totaledadetrarre = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_id_ordine)),_curprodotti.GetInt("Rig"));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
if (utils._ottienitipocategoria(getActivityBA(),_curprodotti.GetLong("ID_Prodotto")).equals("C")) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("("+BA.NumberToString(_totaledadetrarre)+")    "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(main_2._a_paga_qnta[_i]*_totaledadetrarre,(int) (0),(int) (2))));
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(main_2._a_paga_qnta[_i]*_totaledadetrarre,(int) (0),(int) (2))));
 };
// A non-zero line discount prints as "SCONTO" with its percentage when set, and its value as a
// negative amount.
_sconto_v = anywheresoftware.b4a.keywords.Common.Round2(_curprodotti.GetDouble("ScontoV"),(int) (2));
_sconto_p = _curprodotti.GetDouble("ScontoP");
if (_sconto_v!=0) { 
_sconto_pstr = "";
if (_sconto_p!=0) { 
if (_sconto_p%1==0) { 
_sconto_pstr = anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_sconto_p))+"%";
 }else {
_sconto_pstr = utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_sconto_p,(int) (2))))+"%";
 };
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto("SCONTO "+_sconto_pstr);
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_sconto_v)));
 };
// Net amount added to the total, for example 2 x 4.50 - 1.00 = 8.00.
_totaledadetrarre = main_2._a_paga_qnta[_i]*_totaledadetrarre-_sconto_v;
_totale = _totale+_totaledadetrarre;
_curprodotti.Close();
 };
 }
};
// A non-numeric cover count is reset to "0" in the shared main_2 field, so later jobs see the
// reset as well.
if (anywheresoftware.b4a.keywords.Common.IsNumber(main_2._numcoperti)==anywheresoftware.b4a.keywords.Common.False) { 
main_2._numcoperti = BA.NumberToString(0);};
// A cover charge line appears only when covers are above 0 and cover management is "F": covers
// times main_2._prezzocoperto, so 3 x 2.00 = 6.00.
if ((double)(Double.parseDouble(main_2._numcoperti))>0 && main_2._gestionecoperti.equals("F")) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_quant = (double)(Double.parseDouble(main_2._numcoperti));
_prezzo = main_2._prezzocoperto;
_totalecoperti = _quant*_prezzo;
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_totalecoperti,(int) (0),(int) (2))));
_totale = _totale+_totalecoperti;
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
// A global discount prints the gross total, then the discount, and is subtracted: 50.00 - 5.00 =
// 45.00.
if (main_2._sconto_e>0) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"TOTALE LORDO                       "+anywheresoftware.b4a.keywords.Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto("SCONTO -"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(24));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("NON FISCALE");
 };
if (main_2._testo_codamessaggio.trim().equals("") == false) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto(main_2._testo_codamessaggio);
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 };
_curalias = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Operator alias of _utenteinstampa_id; nothing prints when the id has no user row.
_curalias.setObject(main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_utenteinstampa_id)));
if (_curalias.getRowCount()!=0) { 
_curalias.setPosition((int)(0));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto("Operatore "+_curalias.GetString("Alias"));
 };
_curalias.Close();
_stringadata = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+anywheresoftware.b4a.keywords.Common.DateTime.Time(_stringadata));
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.DateTime.Date(_stringadata));
// Outside the sagra configuration the point-of-sale id is kept; inside it, a calling-number block
// "progressive/order" and a till and order line follow a dashed rule.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_n_ordine = main_2._idpuntovendita;
 }else {
_n_ordine = main_2._progressivoterm;
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"IL TUO NUMERO DI CHIAMATA E'");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+"/"+_id_ordine);
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"CASSA: "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+"    ORDINE: "+_id_ordine);
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 // Dati del destinatario per le consegne a domicilio
_curdomicilio = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Customer of the order for the delivery block; the INNER JOIN returns nothing for orders without
// a customer.
_curdomicilio.setObject(main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.Telefono, Anagrafica_EntitaContabili.Cellulare FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+_id_ordine));
_domiciliofulldoc = anywheresoftware.b4a.keywords.Common.False;
if (_curdomicilio.getRowCount()!=0) { 
_curdomicilio.setPosition((int)(0));
_domiciliofulldoc = false;
// The delivery block prints only for orders with no table and Domicilio 1.
if (_curdomicilio.GetLong("ID_Tavolo")==0L && _curdomicilio.GetInt("Domicilio")==1) { 
_domiciliofulldoc = anywheresoftware.b4a.keywords.Common.True;};
if (_domiciliofulldoc==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(8));
_stringa_testa = _stringa_testa+_get_scrivitesto("DESTINATARIO");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(32));
if (_curdomicilio.GetString("RagioneSociale").trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(_curdomicilio.GetString("RagioneSociale"));
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(_curdomicilio.GetString("Nome")+" "+_curdomicilio.GetString("Cognome"));
 };
_telefono = "";
if (_curdomicilio.GetString("Telefono")!= null) { 
_telefono = _curdomicilio.GetString("Telefono");
 };
// The landline is preferred; the mobile number is used when the landline is empty or null.
if ((_telefono).equals("") && _curdomicilio.GetString("Cellulare")!= null) { 
_telefono = _curdomicilio.GetString("Cellulare");
 };
if (_telefono.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("Tel. "+_telefono);
 };
_indi = _curdomicilio.GetString("Indirizzo");
_citta = _curdomicilio.GetString("Citta")+" "+_curdomicilio.GetString("Cap")+" ("+_curdomicilio.GetString("Provincia")+")";
// Address wrapped at 24 characters at size 32, city line wrapped at 48 at size 0.
_righeindirizzo = utils._ottienimultirigasmart(getActivityBA(),_indi,(int)(24));
_righecitta = utils._ottienimultirigasmart(getActivityBA(),_citta,(int)(48));
for (String _lnindi : _righeindirizzo) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_lnindi);
 }
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
for (String _rc : _righecitta) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_rc);
 }
if (_protocollo.equals("ESCPOS")) { 
 // Link alla mappa dell'indirizzo, racchiuso tra i marcatori <strDom>
_testo = "http://maps.google.com/maps?q="+_curdomicilio.GetString("Indirizzo").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Citta").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Cap").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Provincia").replace(" ","+");
_stringa_testa = _stringa_testa+"<strDom>"+_testo+"<strDom>";
 };
 };
 };
_curdomicilio.Close();
// Non-delivery stubs feed 7 and cut; delivery stubs feed 2 and do not cut.
if (_domiciliofulldoc==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_impostalunghezzapagina((int)(7));
_stringa_testa = _stringa_testa+_get_tagliapagina();
 }else {
_stringa_testa = _stringa_testa+_get_impostalunghezzapagina((int)(2));
 };
// The drawer opening is added only for ESCPOS printers.
if (_protocollo.equals("ESCPOS")) {
_stringa_testa = _stringa_testa+_get_apricassetto();};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringa_testa);
// Single-print rows are printed after this file is written, as a separate file.
if (_stampenonuscite!=0) { 
_generamatricisingole(_id_ordine);};
return "";
}

/**
 * Prints one stub per unit for each paid row whose product has OpzStampaSingola 1, each showing
 * "1x product" at the unit price plus variations. All stubs are concatenated into one text, each
 * ending with feed, cut and drawer opening, and written as a single file after the loop; when no
 * row qualifies, an empty file is written.
 */
public String  _generamatricisingole(String _idordine) throws Exception{
int _i = 0;
String _testouscita = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _nuovopr = null;
int _j = 0;
int _dove = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tavolo = null;
double _valorevariaz = 0;
long _nowis = 0L;
{
final int step1 = 1;
final int limit1 = (int) (main_2._a_paga_riga.length-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1))  ) {
_nuovopr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Paid row lookup by row number; row 0 is read without a count check.
_nuovopr.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = " +_idordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i]))));
_nuovopr.setPosition((int) (0));
// solo le righe con stampa singola producono matrici
if (_nuovopr.GetInt("StampaSingola")!=1) { 
_nuovopr.Close();
continue;
 };
// una matrice per ogni unità ordinata
{
final int step24 = 1;
// The paid quantity is truncated for the count: 2.5 gives limit (int)1.5 = 1, so stubs for j = 0
// and 1, two in total.
final int limit24 = (int) (main_2._a_paga_qnta[_i]-1.0);
_j = (int) (0) ;
for (;(step24 > 0 && _j <= limit24) || (step24 < 0 && _j >= limit24) ;_j = ((int)(0 + _j + step24))  ) {
_testouscita = _testouscita+_get_impostafont((int) (49));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
if (main_2._titolostampamatrice.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_testouscita = _testouscita+_get_cambiadimensionefont((int) (60));
_testouscita = _testouscita+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampamatrice));
 };
// Number prefix: terminal progressive in the sagra configuration or company 2197, point-of-sale id
// otherwise.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True || main_2._company_id==2197L) { 
_dove = main_2._progressivoterm;
 }else {
_dove = main_2._idpuntovendita;
 };
_tavolo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Size 20 is set only outside the sagra configuration.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=2197L) { 
_testouscita = _testouscita+_get_cambiadimensionefont((int) (20));
 };
// Table of the order, when it has one, appended to the order line.
_tavolo.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = " +_idordine)));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
_testouscita = _testouscita+_get_scrivitesto("Ordine "+BA.NumberToString(_dove)+_riempistringasx(_idordine,(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
_testouscita = _testouscita+_get_scrivitesto("Ordine "+BA.NumberToString(_dove)+_riempistringasx(_idordine,(int) (4),"0"));
 };
_tavolo.Close();
_testouscita = _testouscita+_get_cambiadimensionefont((int) (14));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_testouscita = _testouscita+_get_scrivitesto("NON FISCALE");};
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto("EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (48));
// valore delle variazioni aggiunto al prezzo della riga
_valorevariaz = utils._calcolavalorevariazioni(getActivityBA(),_idordine,BA.NumberToString(main_2._a_paga_riga[_i]),(int) (0));
if (_valorevariaz!=0) { 
_testouscita = _testouscita+_get_scrivitesto("1x "+_controllastringascontrino(_nuovopr.GetString("PROD"))+"+Variaz.");
 }else {
_testouscita = _testouscita+_get_scrivitesto("1x "+_controllastringascontrino(_nuovopr.GetString("PROD")));
 };
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
// Printed price is the row's unit price plus the variations value, for example 5.00 + 0.50 = 5.50,
// repeated as the stub total.
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_nuovopr.GetDouble("PREZ")+_valorevariaz,(int) (0),(int) (2))));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (24));
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_nuovopr.GetDouble("PREZ")+_valorevariaz,(int) (0),(int) (2))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (14));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_testouscita = _testouscita+_get_scrivitesto("NON FISCALE");};
if (main_2._testo_codamessaggio.trim().equals("") == false) { 
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_scrivitesto(main_2._testo_codamessaggio);
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 };
_nowis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (2));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowis));
_testouscita = _testouscita+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowis));
// numero di chiamata stampato solo in modalità sagra
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True || main_2._company_id==2197L) { 
_dove = main_2._progressivoterm;
_testouscita = _testouscita+_get_impostaallineamento((int) (48));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (16));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.NumberToString(_dove)+"/"+_idordine);
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_dove)+"    ORDINE: "+_idordine);
 };
// Every stub ends with feed 5, cut and drawer opening, regardless of the protocol check used
// elsewhere.
_testouscita = _testouscita+_get_impostalunghezzapagina((int) (5));
_testouscita = _testouscita+_get_tagliapagina();
_testouscita = _testouscita+_get_apricassetto();
 }
};
_nuovopr.Close();
 }
};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir +"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_testouscita);
return "";
}
/**
 * Prints a credit memo ("ABBUONO") for change left to the customer: point-of-sale name, amount, a
 * memo code in the printer's format, the caller's two lines, then feed and cut. ESCPOS gets the
 * number between <idMemo> markers; Casio gets an inline sequence; other protocols get no code.
 */
public String  _generamemo(long _numeromemo,double _importo,String _riga1,String _riga2) throws Exception{
String _testouscita = "";
SQL.CursorWrapper _r = null;
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (56));
_r = new SQL.CursorWrapper();
// Point-of-sale name; nothing prints when the row is missing.
_r.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT RagioneSociale FROM Anagrafica_EntitaContabili WHERE IDAzienda = " +BA.NumberToString(main_2._company_id)+" AND ID = "+BA.NumberToString(main_2._idpuntovendita)+" AND PuntoVendita = 1 ")));
if (_r.getRowCount()!=0) { 
_r.setPosition((int) (0));
_testouscita = _testouscita+_get_scrivitesto(_r.GetString("RagioneSociale"));
 };
_r.Close();
_testouscita = _testouscita+_get_scrivitesto("ABBUONO");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (8));
_testouscita = _testouscita+_get_scrivitesto_senzatrim("Resto a credito del cliente EURO ");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (16));
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_importo,(int) (2)))));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// codice del memo nel formato del protocollo della stampante
if (_protocollo.equals("ESCPOS")) { 
_testouscita = _testouscita+"<idMemo>"+BA.NumberToString(_numeromemo)+"<idMemo>";
 }else if(_protocollo.equals("ESCCASIO")) { 
// The Casio sequence carries the memo number twice, each time padded to 12 with zeros by
// utils._riempistringasx; the other parts are fixed.
_testouscita = _testouscita+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+"33"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (82)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (115)))+"108"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (104)))+"800"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (119)))+"400"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (97)))+"-2"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (116)))+"-11"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (100)))+utils._riempistringasx(getActivityBA(),BA.NumberToString(_numeromemo),(int) (12),"0")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (101)))+utils._riempistringasx(getActivityBA(),BA.NumberToString(_numeromemo),(int) (12),"0");
 };
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
// _riga2 prints before _riga1, both centred at size 0.
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_riga2);
_testouscita = _testouscita+_get_scrivitesto(_riga1);
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_testouscita = _testouscita+_get_impostalunghezzapagina((int) (10));
_testouscita = _testouscita+_get_tagliapagina();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir +"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_testouscita);
return "";
}
/**
 * Builds the pre-bill receipt of the given order and writes it as a text file
 * into the print spooler folder.
 */
public String  _generapreconti(String _idordine) throws Exception{
String _acontenuto = "";
int _t = 0;
_acontenuto = ""+_get_impostafont((int) (49));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
// Point-of-sale header, printed only when main_2._stampaintsupreconto is set and the row exists.
if (main_2._stampaintsupreconto) { 
SQL.CursorWrapper _cntest1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cntest1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)+"")));
if (_cntest1.getRowCount()==0) { 
}else {
_cntest1.setPosition((int) (0));
if (_cntest1.GetString("RagioneSociale")!= null) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (24));
String[] _rag = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_cntest1.GetString("RagioneSociale")),(int) (30));
{
final int step21 = 1;
final int limit21 = (int) (_rag.length-1);
_t = (int) (0) ;
for (;_t <= limit21 ;_t = _t + step21 ) {
_acontenuto = _acontenuto+_get_scrivitesto(_rag[_t]);
 }
};
 };
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
if (_cntest1.GetString("Indirizzo")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_cntest1.GetString("Indirizzo")));
 };
if (_cntest1.GetString("Cap")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(_cntest1.GetString("Cap"));
 };
if (_cntest1.GetString("Citta")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(utils._controllastringascontrino(getActivityBA()," "+_cntest1.GetString("Citta")+" "));
 };
if (_cntest1.GetString("Provincia")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),"("+_cntest1.GetString("Provincia")+")"));
 };
if (_cntest1.GetString("PartitaIva")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto("P.IVA "+_cntest1.GetString("PartitaIva"));
 };
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_cntest1.Close();
 };
// A rule of 21 dashes at size 20, then the configured pre-bill title when not blank.
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
if ((main_2._titolostampapreconto.trim()).equals("") == false) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (60));
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampapreconto));
 };
SQL.CursorWrapper _cnttav1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Account name: the order's own account (Ord 1) comes before the account linked to its table (Ord
// 2) through ORDER BY Ord, and only the first row is used.
_cnttav1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT 1 AS Ord, Tab_Conti.NomeConto AS NomeConto FROM Ordine_Testa INNER JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+_idordine+" UNION SELECT 2 AS Ord, Tab_Conti.NomeConto AS NomeConto FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo INNER JOIN Tab_Conti ON Tab_Tavoli.ID_Tavolo = Tab_Conti.ID_Tavolo_Collegato WHERE Ordine_Testa.ID_Ordine = "+_idordine+" ORDER BY Ord"+"")));
if (_cnttav1.getRowCount()==0) { 
}else {
_cnttav1.setPosition((int) (0));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (32));
if (main_2._hasasa || main_2._deschotelpercnt) { 
_acontenuto = _acontenuto+_get_scrivitesto("CAMERA "+_cnttav1.GetString("NomeConto"));
 }else {
_acontenuto = _acontenuto+_get_scrivitesto("CONTO "+_cnttav1.GetString("NomeConto"));
 };
 };
_cnttav1.Close();
SQL.CursorWrapper _cnttava = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (14));
_cnttava = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+_idordine+"")));
if (_cnttava.getRowCount()>0) { 
_cnttava.setPosition((int) (0));
// The order id is padded with zeros to 7 minus its own length, so "42" becomes "00042" while
// "1234" stays as is because 3 is shorter than the id.
_acontenuto = _acontenuto+_get_scrivitesto("Ordine "+BA.NumberToString(main_2._idpuntovendita)+_riempistringasx(_idordine,(int) (7-_idordine.length()),"0")+"  -  Tav. "+_cnttava.GetString("TAV"));
 }else {
_acontenuto = _acontenuto+_get_scrivitesto("Ordine "+BA.NumberToString(main_2._idpuntovendita)+_riempistringasx(_idordine,(int) (7-_idordine.length()),"0"));
 };
_cnttava.Close();
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (14));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
int _x = 0;
double _totaleordine = 0;
{
final int step59 = 1;
final int limit59 = (int) (main_2._a_paga_riga.length-1);
_x = (int) (0) ;
for (;_x <= limit59 ;_x = _x + step59 ) {
SQL.CursorWrapper _cntpgr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig ,Ordine_Det.ScontoV AS ScontoV, Ordine_Det.ScontoP AS ScontoP FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) WHERE Ordine_Testa.ID_Ordine = "+_idordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_x]))));
// Row numbers that no longer exist in the order are skipped.
if (_cntpgr.getRowCount()==0) { 
}else {
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_cntpgr.setPosition((int) (0));
if (utils._calcolavalorevariazioni(getActivityBA(),_idordine,BA.NumberToString(main_2._a_paga_riga[_x]),(int) (0))!=0) { 
_acontenuto = _acontenuto+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_x])+"x "+_controllastringascontrino(_cntpgr.GetString("PROD"))+"+Variaz.");
 }else {
_acontenuto = _acontenuto+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_x])+"x "+_controllastringascontrino(_cntpgr.GetString("PROD")));
 };
// Line value from utils._calcolatotalerigaordine times the paid quantity.
double _atotale = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_idordine)),_cntpgr.GetInt("Rig"));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat((main_2._a_paga_qnta[_x]*_atotale),(int) (0),(int) (2))));
double _scontoval = Common.Round2(_cntpgr.GetDouble("ScontoV"),(int) (2));
double _scontoperc = _cntpgr.GetDouble("ScontoP");
if (_scontoval!=0) { 
String _descsc = "";
if (_scontoperc!=0) { 
if (_scontoperc%1==0) { 
_descsc = BA.NumberToString(Common.Round(_scontoperc))+"%";
 }else {
_descsc = utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_scontoperc,(int) (2))))+"%";
 };
 };
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto("SCONTO "+_descsc);
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_scontoval)));
 };
// Running total: quantity times line value minus line discount.
_totaleordine = _totaleordine+main_2._a_paga_qnta[_x]*_atotale-_scontoval;
 };
_cntpgr.Close();
 }
};
// Cover count handling as in _generamatrice, including the reset of a non-numeric value in the
// shared field.
if (Common.IsNumber(main_2._numcoperti)==false) { 
main_2._numcoperti = BA.NumberToString(0);
 };
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat((double)(Double.parseDouble(main_2._numcoperti))*main_2._prezzocoperto,(int) (0),(int) (2))));
_totaleordine = _totaleordine+((double)(Double.parseDouble(main_2._numcoperti))*main_2._prezzocoperto);
 };
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
// A global discount prints gross and discount and is subtracted from the total.
if (main_2._sconto_e>0) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_totaleordine,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totaleordine = _totaleordine-main_2._sconto_e;
 };
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (24));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_scrivitesto("TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totaleordine,(int) (0),(int) (2))));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
if ((main_2._testo_codamessaggio.trim()).equals("") == false) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(main_2._testo_codamessaggio);
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
String _alias = "";
SQL.CursorWrapper _sql1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_utenteinstampa_id)+"")));
if (_sql1.getRowCount()!=0) { 
_sql1.setPosition((int) (0));
_alias = _sql1.GetString("Alias");
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto("Operatore "+_alias);
 };
_sql1.Close();
long _now = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_acontenuto = _acontenuto+_get_scrivitesto(DateTime.Date(_now));
int _numeroid = 0;
// The calling-number block appears in the sagra configuration or for company 2197; otherwise the
// point-of-sale id is kept.
if (main_2._modsagraiol || main_2._company_id==2197) { 
_numeroid = main_2._progressivoterm;
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+BA.NumberToString(_numeroid)+"/"+_idordine);
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_numeroid)+"    ORDINE: "+_idordine);
 }else {
_numeroid = main_2._idpuntovendita;
 };
// blank fields for the guest: name, surname, room and signature
if (main_2._infocamerareport) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (40));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ _ _ _ ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("Nome: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("_______________");
// On the InnerPrinter each pair of fields is split over two lines by an extra line break.
if (_descprinter.equals("InnerPrinter")) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(" Cognome: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("________________");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("Camera: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("________");
if (_descprinter.equals("InnerPrinter")) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(" Firma:");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto("_________________________");
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
 };
// barcode used to mark the order as fulfilled
if (main_2._evasioneordini) { 
String _barcodeevasione = "";
_barcodeevasione = "X|"+_idordine;
// IMINPRINT printers get no fulfilment code; Casio gets "X|id" between <numOrd> and </numOrd>,
// ESCPOS a CODE128 barcode plus a readable caption, other protocols nothing.
if (_protocollo.equals("IMINPRINT") == false) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_impostafont((int) (48));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (0));
if ((_protocollo).equals("ESCCASIO")) { 
_acontenuto = _acontenuto+"<numOrd>"+_barcodeevasione+"</numOrd>";
 }else if((_protocollo).equals("ESCPOS")) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_stampabarcodeescpos(_barcodeevasione);
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto("BARCODE EVASIONE "+_barcodeevasione);
 };
 };
 };
_acontenuto = _acontenuto+_get_impostalunghezzapagina((int) (5));
_acontenuto = _acontenuto+_get_tagliapagina();
// The drawer opening is added only for ESCPOS printers.
if ((_protocollo).equals("ESCPOS")) { 
_acontenuto = _acontenuto+_get_apricassetto();
 };
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt",_acontenuto);
return "";
}

// Builds the hotel pre-bill with the customer signature line and queues it for the printer spooler.
public String  _generaprecontihotel(String _ordineid,long _ids,long _cliidcont,String _devicecontrino) throws Exception{
SQL.CursorWrapper _clientHotel = null;
SQL.CursorWrapper _campiRagSoc = null;
SQL.CursorWrapper _datiSoggiorno = null;
SQL.CursorWrapper _datiConto = null;
SQL.CursorWrapper _datiTavolo = null;
SQL.CursorWrapper _datiOperatore = null;
String _risultato = "";
SQL.CursorWrapper _righeVendite = null;
double _totaleRiga = 0;
double _scontoriga = 0;
String _scontxt = "";
double _pagato = 0;
double _tmpscon = 0;
double _variedell = 0;
long _adesso = 0L;
String _var_file = "";

// main._doppcopyreprtfirma 0 disables the hotel slip; the value 2 writes it twice at the end.
if (main._doppcopyreprtfirma==0) { 
return "";};
_clientHotel = new SQL.CursorWrapper();
// Customer and device stored on the order, read through main._ssql.
_clientHotel.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT IDCliente, DeviceCliente FROM Ordine_Testa WHERE ID_Ordine = ?",new String[] {_ordineid})));
if (_clientHotel.getRowCount()!=0) { 
_clientHotel.setPosition((int) (0));
// Customer and device fall back to the ones stored on the order
if (_cliidcont==0L) { 
_cliidcont = _clientHotel.GetLong("IDCliente");
};
if (_devicecontrino== null || (_devicecontrino).equals("")) { 
_devicecontrino = _clientHotel.GetString("DeviceCliente");
};
};
_clientHotel.Close();
_risultato = ""+_get_impostafont((int) (49));
_risultato = _risultato+_get_impostaallineamento((int) (49));
// Point-of-sale header when main._stampaintsupreconto is set, followed by two blank lines.
if (main._stampaintsupreconto) { 
// Header with the point of sale's company data
_campiRagSoc = new SQL.CursorWrapper();
_campiRagSoc.setObject((android.database.Cursor)(main._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main._idpuntovendita))));
if (_campiRagSoc.getRowCount()!=0) { 
_campiRagSoc.setPosition((int) (0));
if (_campiRagSoc.GetString("RagioneSociale")!= null) { 
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto(_campiRagSoc.GetString("RagioneSociale"));
};
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
if (_campiRagSoc.GetString("Indirizzo")!= null) { 
_risultato = _risultato+_get_scrivitesto(_campiRagSoc.GetString("Indirizzo"));
};
if (_campiRagSoc.GetString("Cap")!= null) { 
_risultato = _risultato+_get_scrivitesto_senzatrim(_campiRagSoc.GetString("Cap"));
};
if (_campiRagSoc.GetString("Citta")!= null) { 
_risultato = _risultato+_get_scrivitesto_senzatrim(" "+_campiRagSoc.GetString("Citta")+" ");
};
if (_campiRagSoc.GetString("Provincia")!= null) { 
_risultato = _risultato+_get_scrivitesto("("+_campiRagSoc.GetString("Provincia")+")");
};
if (_campiRagSoc.GetString("PartitaIva")!= null) { 
_risultato = _risultato+_get_scrivitesto("P.IVA "+_campiRagSoc.GetString("PartitaIva"));
};
_risultato = _risultato+_get_scrivitesto("")+_get_scrivitesto("");
};
_campiRagSoc.Close();
};
// Hotel guest and stay data
_datiSoggiorno = new SQL.CursorWrapper();
// SUBSTR with start 0 and length 11 keeps the first 10 characters of the stored dates, which are
// then converted from yyyy-MM-dd to dd/MM/yyyy.
_datiSoggiorno.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Tab_Conti_Ospiti.PrenNumb, SUBSTR(Tab_Conti_Ospiti.DataArrivo,0,11) AS DataArrivo, SUBSTR(Tab_Conti_Ospiti.DataPartenza,0,11) AS DataPartenza, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Nome FROM Tab_Conti_Ospiti INNER JOIN Anagrafica_EntitaContabili ON Tab_Conti_Ospiti.ID_Cliente = Anagrafica_EntitaContabili.ID AND Tab_Conti_Ospiti.Device_Cliente = Anagrafica_EntitaContabili.Device WHERE Tab_Conti_Ospiti.ID_Conto = "+BA.NumberToString(_ids)+" AND Tab_Conti_Ospiti.ID_Cliente = "+BA.NumberToString(_cliidcont)+" AND Tab_Conti_Ospiti.Device_Cliente = ? ",new String[] {String.valueOf(_devicecontrino)})));
// The guest block prints only when the account has a guest record for this customer and device.
if (_datiSoggiorno.getRowCount()!=0) { 
_datiSoggiorno.setPosition((int) (0));
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
_risultato = _risultato+_get_scrivitesto("Cliente Hotel:    "+BA.NumberToString(_cliidcont));
_risultato = _risultato+_get_scrivitesto("Prenotazione:     "+BA.NumberToString(_datiSoggiorno.GetLong("PrenNumb")));
_risultato = _risultato+_get_scrivitesto(_datiSoggiorno.GetString("Cognome")+" "+_datiSoggiorno.GetString("Nome"));
_risultato = _risultato+_get_scrivitesto("Dal: "+utils._cambiaformatodata(getActivityBA(),_datiSoggiorno.GetString("DataArrivo"),"yyyy-MM-dd","dd/MM/yyyy")+" Al: "+utils._cambiaformatodata(getActivityBA(),_datiSoggiorno.GetString("DataPartenza"),"yyyy-MM-dd","dd/MM/yyyy"));
_risultato = _risultato+_get_scrivitesto("");
};
_datiSoggiorno.Close();
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (20));
_risultato = _risultato+_get_scrivitesto(_riempistringa("",(int) (25),"-"));
_datiConto = new SQL.CursorWrapper();
_datiConto.setObject((android.database.Cursor)(main._ssql.ExecQuery("SELECT Tab_Conti.NomeConto AS NomeConto FROM Tab_Conti WHERE Tab_Conti.ID = "+BA.NumberToString(_ids)+" ")));
if (_datiConto.getRowCount()!=0) { 
_datiConto.setPosition((int) (0));
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
// "CONTO" wording unless main._hasasa or main._deschotelpercnt is set, in which case the charge
// goes to "CAMERA".
if (Common.Not(main._hasasa) && Common.Not(main._deschotelpercnt)) { 
_risultato = _risultato+_get_scrivitesto("ADDEBITO NEL CONTO "+_datiConto.GetString("NomeConto"));
}else {
_risultato = _risultato+_get_scrivitesto("ADDEBITO IN CAMERA "+_datiConto.GetString("NomeConto"));
};
};
_datiConto.Close();
_risultato = _risultato+_get_cambiadimensionefont((int) (14));
_datiTavolo = new SQL.CursorWrapper();
_datiTavolo.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = ?",new String[] {_ordineid})));
if (_datiTavolo.getRowCount()>0) { 
_datiTavolo.setPosition((int) (0));
// Order number padded as in _generapreconti: zeros up to 7 minus the id length.
_risultato = _risultato+_get_scrivitesto("Ordine "+BA.NumberToString(main._idpuntovendita)+_riempistringasx(_ordineid,(int) (7-_ordineid.length()),"0")+"  -  Tav. "+_datiTavolo.GetString("TAV"));
}else {
_risultato = _risultato+_get_scrivitesto("Ordine "+BA.NumberToString(main._idpuntovendita)+_riempistringasx(_ordineid,(int) (7-_ordineid.length()),"0"));
};
_datiTavolo.Close();
_datiOperatore = new SQL.CursorWrapper();
// Operator of the order; a null alias prints nothing.
_datiOperatore.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Archivio_Utenti.Alias FROM Ordine_Testa INNER JOIN Archivio_Utenti ON Ordine_Testa.ID_Operatore = Archivio_Utenti.ID WHERE Ordine_Testa.ID_Ordine = ?",new String[] {_ordineid})));
if (_datiOperatore.getRowCount()!=0) { 
_datiOperatore.setPosition((int) (0));
if (_datiOperatore.GetString("Alias")!= null) { 
_risultato = _risultato+_get_scrivitesto("Utente "+_datiOperatore.GetString("Alias"));
};
};
_datiOperatore.Close();
_risultato = _risultato+_get_cambiadimensionefont((int) (20));
_risultato = _risultato+_get_scrivitesto(_riempistringa("",(int) (25),"-"));
_risultato = _risultato+_get_cambiadimensionefont((int) (14));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
// One block per order line being charged
for (int _k = 0; _k <= main._a_paga_riga.length-1; _k++) {
_righeVendite = new SQL.CursorWrapper();
_righeVendite.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV AS ScontoV, Ordine_Det.ScontoP AS ScontoP  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) WHERE Ordine_Testa.ID_Ordine = ? AND Ordine_det.Riga = "+BA.NumberToString(main._a_paga_riga[_k]),new String[] {_ordineid})));
if (_righeVendite.getRowCount()!=0) { 
_risultato = _risultato+_get_impostaallineamento((int) (48));
_righeVendite.setPosition((int) (0));
_variedell = utils._calcolavalorevariazioni(getActivityBA(),_ordineid,BA.NumberToString(main._a_paga_riga[_k]),(int) (0));
if (_variedell!=0) { 
_risultato = _risultato+_get_scrivitesto(BA.NumberToString(main._a_paga_qnta[_k])+"x "+_controllastringascontrino(_righeVendite.GetString("PROD"))+"+Variaz.");
}else {
_risultato = _risultato+_get_scrivitesto(BA.NumberToString(main._a_paga_qnta[_k])+"x "+_controllastringascontrino(_righeVendite.GetString("PROD")));
};
_totaleRiga = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_ordineid)),_righeVendite.GetInt("Rig"));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(main._a_paga_qnta[_k]*_totaleRiga,(int) (0),(int) (2))));
_scontoriga = Common.Round2(_righeVendite.GetDouble("ScontoV"),(int) (2));
_tmpscon = _righeVendite.GetDouble("ScontoP");
if (_scontoriga!=0) { 
if (_tmpscon!=0) { 
// Whole percentages are printed without decimals
if (_tmpscon%1==0) { 
_scontxt = BA.NumberToString(Common.Round(_tmpscon))+"%";
}else {
_scontxt = utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_tmpscon,(int) (2))))+"%";
};
}else {
_scontxt = "";
};
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_scrivitesto("SCONTO "+_scontxt);
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_scontoriga)));
};
// Running total: quantity times line value minus line discount.
_pagato = _pagato+main._a_paga_qnta[_k]*_totaleRiga-_scontoriga;
};
_righeVendite.Close();
};
if (!Common.IsNumber(main._numcoperti)) { 
main._numcoperti = BA.NumberToString(0);};
if (Double.parseDouble(main._numcoperti)>0 && main._gestionecoperti.equals("F")) { 
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_scrivitesto(main._numcoperti+"x COPERTI");
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(main._numcoperti)*main._prezzocoperto,(int) (0),(int) (2))));
_pagato = _pagato+Double.parseDouble(main._numcoperti)*main._prezzocoperto;
};
_risultato = _risultato+_get_impostaallineamento((int) (50));
// A global discount prints the gross total, and when percentage mode is on also the percentage
// next to the amount; only main._sconto_e is subtracted.
if (main._sconto_e>0) { 
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr((int) (10)))+utils._traduciparole(getActivityBA(),"TOTALE",(long) (0))+" LORDO                       "+Common.NumberFormat(_pagato,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
if (main._sconto_p>0 && main._mod_scontoperc) { 
_risultato = _risultato+_get_scrivitesto("SCONTO "+BA.NumberToString(Common.Round2(main._sconto_p,(int) (2)))+"% SCONTO -"+BA.NumberToString(Common.Round2(main._sconto_e,(int) (2))));
}else {
_risultato = _risultato+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main._sconto_e,(int) (2))));
};
_pagato = _pagato-main._sconto_e;
};
_risultato = _risultato+_get_cambiadimensionefont((int) (8));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"---------------------");
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto("TOTALE EURO  "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_pagato,(int) (0),(int) (2))));
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
// The slip states that the amount was not collected; below the time and date comes a line for the
// customer's signature.
_risultato = _risultato+_get_scrivitesto("CORRISPETTIVO NON RISCOSSO");
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
if (!main._testo_codamessaggio.trim().equals("")) { 
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_scrivitesto(main._testo_codamessaggio);
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
};
_adesso = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_adesso));
_risultato = _risultato+_get_scrivitesto(DateTime.Date(_adesso));
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_scrivitesto("Firma cliente:");
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_cambiadimensionefont((int) (8));
_risultato = _risultato+_get_scrivitesto("_________________________");
_risultato = _risultato+_get_impostalunghezzapagina((int) (5));
_risultato = _risultato+_get_tagliapagina();
if (_protocollo.equals("ESCPOS")) { 
_risultato = _risultato+_get_apricassetto();};
// Spool file name is a millisecond timestamp plus the printer alias
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_var_file = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
// IMINPRINT printers get no file; with main._doppcopyreprtfirma 2 a second file with a freshly
// computed name is written.
if (!_protocollo.equals("IMINPRINT")) { 
File.WriteString(printspooler._targetdir+"/PRINT",_var_file,_risultato);
if (main._doppcopyreprtfirma==2) { 
_var_file = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_var_file,_risultato);
};
};
return "";
}

/**
 * Prints a quantity correction for one order row on the printer of the product's price-list entry
 * or, when the product has none, of the free row _altrorigaordine. It sets _aliasprinter and
 * _protocollo on the instance, so later jobs on this object use that printer. Without a printer no
 * file is written.
 */
public String  _generarettifica(long _idordine,long _idprodotto,String _labeltesto,String _etichettaqtaoriginaria,String _etichettaqtaattuale,long _idoperatore,long _altrorigaordine) throws Exception{
SQL.CursorWrapper _rsmio = null;
String _spoolfilename = "";
String _spooltext = "";
// Printer assigned to the product in the price list
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE     Listino.ID_Prodotto = "+BA.NumberToString(_idprodotto)));
if (_rsmio.getRowCount()==0) { 
// Free rows carry their own printer
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_altrorigaordine)));
 };
if (_rsmio.getRowCount()!=0) { 
_rsmio.setPosition((int) (0));
// The file name is built here from the printer's alias, before any text exists.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_spoolfilename = DateTime.Date(DateTime.getNow())+"_"+_rsmio.GetString("Nome")+".txt";
_aliasprinter = _rsmio.GetString("Nome");
// Built-in printer of the V-R200 / V-R7000 devices uses the Casio protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && "InnerPrinter".equals(_rsmio.GetString("Desc"))) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
 }else {
// No printer: ESCPOS defaults and an empty file name, which suppresses the write at the end.
_protocollo = "ESCPOS";
_spoolfilename = "";
 };
_rsmio.Close();
// Flag_azienda row required: row 0 is read without a count check.
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)));
_rsmio.setPosition((int) (0));
String _sstampanrsala = BA.NumberToString(_rsmio.GetInt("StampaNrSala"));
_rsmio.Close();
_spooltext = ""+_get_impostafont(56);
_spooltext = _spooltext+_get_impostaallineamento(49);
// Header depends on the kind of order
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
if (_rsmio.getRowCount()!=0) { 
_rsmio.setPosition((int) (0));
int _id_tavolo = _rsmio.GetInt("ID_Tavolo");
_rsmio.GetInt("Domicilio");
long _idconto = _rsmio.GetLong("IDConto");
if (_id_tavolo==-1) { 
_spooltext = _spooltext+_get_stampatestata_cas(BA.NumberToString(_idordine));
 }else if(_id_tavolo==0 && _idconto==0) { 
_spooltext = _spooltext+_get_stampatestata_asp_dom(BA.NumberToString(_idordine));
 }else if(_id_tavolo==0 && _idconto!=0) { 
_spooltext = _spooltext+_get_stampatestata_cnt(BA.NumberToString(_idordine));
 }else {
_spooltext = _spooltext+_get_stampatestata_tav(BA.NumberToString(_idordine),_sstampanrsala);
 };
 }else {
_spooltext = _spooltext+_get_stampatestata_cas(BA.NumberToString(_idordine));
 };
_rsmio.Close();
_spooltext = _spooltext+_get_scrivitesto("");
_spooltext = _spooltext+_get_scrivitesto("");
_spooltext = _spooltext+_get_impostafont(49);
_spooltext = _spooltext+_get_impostaallineamento(49);
// Operator
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_idoperatore)));
if (_rsmio.getRowCount()!=0) { 
_rsmio.setPosition((int) (0));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
_spooltext = _spooltext+_get_scrivitesto("UTENTE "+_rsmio.GetString("Alias"));
 };
_rsmio.Close();
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_scrivitesto("RETTIFICA COMANDA");
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
// Quantities are printed without decimals when they are whole numbers
String _qtavecchia = "";
// Quantities arrive as text; whole values print without decimals, others rounded to 5 decimals, so
// "3.0" becomes "3" and "0.333333" becomes 0.33333.
double _valorevecchio = Double.parseDouble(_etichettaqtaoriginaria);
if (_valorevecchio%1==0) { 
_qtavecchia = BA.NumberToString(Common.Round(_valorevecchio));
 }else {
_qtavecchia = BA.NumberToString(Common.Round2(_valorevecchio,(int) (5)));
 };
String _qtanuova = "";
double _valorenuovo = Double.parseDouble(_etichettaqtaattuale);
if (_valorenuovo%1==0) { 
_qtanuova = BA.NumberToString(Common.Round(_valorenuovo));
 }else {
_qtanuova = BA.NumberToString(Common.Round2(_valorenuovo,(int) (5)));
 };
String _delta = "";
// The difference is taken from the formatted values, so it shares their rounding; 3 and 5 give 2.
double _valoredelta = Common.Abs(Double.parseDouble(_qtavecchia)-Double.parseDouble(_qtanuova));
if (_valoredelta%1==0) { 
_delta = BA.NumberToString(Common.Round(_valoredelta));
 }else {
_delta = BA.NumberToString(Common.Round2(_valoredelta,(int) (5)));
 };
// A new quantity of zero or below reports the row as cancelled with the old quantity; otherwise
// the label gets "[+n]" or "[-n]", so 3 to 5 gives "[+2]" and equal quantities give "[-0]".
if (Double.parseDouble(_qtanuova)<=0) { 
// The row is cancelled
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto(_labeltesto);
_spooltext = _spooltext+_get_scrivitesto("STORNATI "+_qtavecchia);
 }else {
String _qta = "";
if (Double.parseDouble(_qtanuova)-Double.parseDouble(_qtavecchia)>0) { 
_qta = " [+"+_delta+"]";
 }else {
_qta = " [-"+_delta+"]";
 };
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto(_labeltesto+_qta);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
_spooltext = _spooltext+_get_scrivitesto("");
 };
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
// Tail without operator line or extra text; whether it cuts follows the sagra rule of
// _get_stampacoda.
_spooltext = _spooltext+_get_stampacoda("","",_idoperatore,"");
if ((_spoolfilename).equals("") == false) { 
File.WriteString(printspooler._targetdir+"/PRINT",_spoolfilename,_spooltext);
 };
return "";
}
/**
 * Prints a table-change ticket on every printer involved in the order: for each printer found
 * through price-list or free rows it lists that printer's rows, the old table _idtavolo with its
 * room, and the new table from the order head, writing one file per printer. Like
 * _generarettifica, it leaves _aliasprinter and _protocollo set to the last printer processed.
 */
public String  _generarettificatavolo(long _idordine,long _idtavolo) throws Exception{
SQL.CursorWrapper _rsmio = null;
// All printers involved in the order
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Listino  ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab AND Tab_Stampanti_Descrizioni.idLingua = 0 WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+"  UNION SELECT     Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc  FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine And Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine  INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab AND Tab_Stampanti_Descrizioni.idLingua = 0 WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" GROUP BY Tab_Stampanti.Alias, Tab_Stampanti.ID,Tab_Stampanti_Descrizioni.Descrizione "));
final int limit10 = _rsmio.getRowCount()-1;
for (int _i = 0 ; _i <= limit10; _i++) {
_rsmio.setPosition(_i);
_aliasprinter = _rsmio.GetString("Nome");
// Built-in printer of the V-R200 / V-R7000 devices uses the Casio protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && "InnerPrinter".equals(_rsmio.GetString("Desc"))) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
String _spooltext = ""+_get_impostafont(49);
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_scrivitesto("RETTIFICA TAVOLO");
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (24));
_spooltext = _spooltext+_get_scrivitesto("ORDINE "+BA.NumberToString(_idordine));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
// Order rows sent to this printer
SQL.CursorWrapper _rsrighe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Ordine_Det.Qta AS Qta, Ordine_Det.Descrizione AS Descrizione FROM         Ordine_Det INNER JOIN Listino  ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Tab_Stampanti.ID = '"+BA.NumberToString(_rsmio.GetLong("ID"))+"'  UNION SELECT     Ordine_Det.Qta AS Qta, Ordine_Det.Descrizione AS Descrizione FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine And Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine  INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Tab_Stampanti.ID = '"+BA.NumberToString(_rsmio.GetLong("ID"))+"' "));
final int limit35 = _rsrighe.getRowCount()-1;
for (int _j = 0 ; _j <= limit35; _j++) {
_rsrighe.setPosition(_j);
_spooltext = _spooltext+_get_scrivitesto(BA.NumberToString(_rsrighe.GetDouble("Qta"))+" x "+_rsrighe.GetString("Descrizione"));
 };
_rsrighe.Close();
// Old table
SQL.CursorWrapper _rstavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo, Tab_Stanze.Desc_Stanza FROM Tab_Tavoli INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE Tab_Tavoli.ID_Tavolo = "+BA.NumberToString(_idtavolo)));
if (_rstavolo.getRowCount()!=0) { 
_rstavolo.setPosition((int) (0));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto("CAMBIO TAVOLO "+_rstavolo.GetString("Numero_Tavolo"));
_spooltext = _spooltext+_get_scrivitesto("SALA "+_rstavolo.GetString("Desc_Stanza"));
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_rstavolo.Close();
// New table
SQL.CursorWrapper _rstesta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Tavolo, Tab_Tavoli.Numero_Tavolo, Tab_Stanze.Desc_Stanza, Ordine_Testa.ID_Operatore FROM Ordine_Testa   INNER JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
long _id_operatore;
if (_rstesta.getRowCount()!=0) { 
_rstesta.setPosition((int) (0));
_id_operatore = _rstesta.GetLong("ID_Operatore");
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_scrivitesto("NUOVO TAVOLO "+_rstesta.GetString("Numero_Tavolo"));
_spooltext = _spooltext+_get_scrivitesto("SALA "+_rstesta.GetString("Desc_Stanza"));
}else {
_id_operatore = 0L;
 };
_rstesta.Close();
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_stampacoda("","",_id_operatore,"");
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _spoolfilename = DateTime.Date(DateTime.getNow())+"_"+_rsmio.GetString("Nome")+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_spoolfilename,_spooltext);
 };
_rsmio.Close();
return "";
}

/**
 * Prints a closing summary of sales after a start moment (_dal and _oradal) and, when both _al and
 * _oraal are given and not the text "null", before an end moment. Sections: document counts and
 * totals by type, discounts, VAT rates, payments and sales units. Dates and times are compared as
 * numbers after removing "/" and ":" from DataDoc and OraDoc.
 */
public String  _generariepilogo(String _dal,String _oradal,String _al,String _oraal,String _printdate,String _printtime) throws Exception{
String _s = "";
String _su = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _flt = "";
double _ttot = 0;
int _m = 0;
String _ttt = "";
String _sc = "";
String _fatt = "";
String[] _fltargs = new String[0];
_s = "";
// Logotipo "M" followed by the receipt logotipo, listed as "Prove" in _stamparieputenti;
// discounts, VAT, payments and units leave those documents out.
_su = "'M' || (SELECT Flag_Azienda.Logotipo_Scontrino FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_flt = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM-yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_s = _s+_get_cambiadimensionefont((int) (24));
_s = _s+_get_impostaallineamento((int) (48));
_s = _s+_get_scrivitesto_senzainvio("CHIUSURA GIORNALIERA ");
_s = _s+_get_cambiadimensionefont((int) (8));
_flt = "";
// Upper bound of the period, only when both date and time are given
if (anywheresoftware.b4a.keywords.Common.Not(_al==null || _oraal==null) && _al.equals("null") == false && _oraal.equals("null") == false) { 
_flt = "AND (( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  < ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) < ?))) ";
// The three upper-bound values come after the three lower-bound ones, which _periodargs places
// first, matching the placeholder order.
_fltargs = new String[]{_al,_al,_oraal};
 };
// Printed date and time: the caller's values when given, otherwise now in dd-MM-yyyy HH:mm.
if (_printdate!= null && _printtime!= null && _printdate.equals("null") == false && _printtime.equals("null") == false) { 
_s = _s+_get_scrivitesto_senzatrim(" "+_printdate+" "+_printtime);
 }else {
_s = _s+_get_scrivitesto_senzatrim(" "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
_s = _s+_get_scrivitesto(" ");
_s = _s+_get_scrivitesto(" ");
_s = _s+_get_scrivitesto("----- Documenti -----------------------------");
_s = _s+_get_cambiadimensionefont((int) (00));
_ttot = 0;
{
final int step17 = 1;
final int limit17 = (int) (2);
_m = (int) (0) ;
// m = 0 counts receipts, 1 invoices (both logotipi from Flag_Azienda), 2 deferred invoices
// 'FAT_D'.
for (;_m <= limit17 ;_m = _m + step17 ) {
_ttt = "";
if (_m==0) { 
_ttt = "(SELECT Flag_Azienda.Logotipo_Scontrino FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";};
if (_m==1) { 
_ttt = "(SELECT Flag_Azienda.Logotipo_Fat FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";};
if (_m==2) { 
_ttt = "'FAT_D'";};
// The lower bound is strict: a document counts when its date is later, or on the same date with a
// later time.
_sc = "SELECT     SUM(Vendite_testa.TotaleV) AS Totale, COUNT(*) AS Vendite FROM         Vendite_testa WHERE\tVendite_testa.Logotipo = "+_ttt+" AND Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt;
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// Types without documents print nothing and add nothing to the total.
if (_c.GetInt("Vendite")!=0) { 
_ttot = _ttot+_c.GetDouble("Totale");
if (_m==0) { 
_s = _s+_get_scrivitesto("Totale scontrini    "+BA.NumberToString(_c.GetInt("Vendite")));}
else if(_m==1) { 
_s = _s+_get_scrivitesto("Totale fatture      "+BA.NumberToString(_c.GetInt("Vendite")));}
else if(_m==2) { 
_s = _s+_get_scrivitesto("Totale non riscossi "+BA.NumberToString(_c.GetInt("Vendite")));}
else {
_s = _s+_get_scrivitesto("Altro               "+BA.NumberToString(_c.GetInt("Vendite")));};
_s = _s+_get_scrivitesto_senzatrim("               EURO "+utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("Totale"),(int) (2)))));
_s = _s+_get_scrivitesto("");
 };
 };
_c.Close();
 }
};
_s = _s+_get_cambiadimensionefont((int) (8));
_s = _s+_get_scrivitesto("---------------------------------------------");
_s = _s+_get_cambiadimensionefont((int) (24));
_s = _s+_get_scrivitesto("TOTALE EURO "+utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ttot,(int) (2)))));
_s = _s+_get_cambiadimensionefont((int) (8));
// Discounts only on receipts with a non-zero ValoreSconto; the line prints the raw sum.
_sc = "SELECT     COUNT(*) AS nSconti, SUM(Vendite_testa.ValoreSconto) AS Sconto FROM         Vendite_testa WHERE\tVendite_testa.Logotipo = (SELECT Flag_Azienda.Logotipo_Scontrino FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+") AND Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND Vendite_testa.Logotipo <> "+_su+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt+"";
_sc = _sc+"AND Vendite_testa.ValoreSconto <> 0 ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
if (_c.GetInt("nSconti")!=0) { 
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("----- Sconti --------------------------------");
_s = _s+_get_cambiadimensionefont((int) (00));
_s = _s+_get_scrivitesto(BA.NumberToString(_c.GetInt("nSconti"))+" sconti. Totale sconti EURO "+BA.NumberToString(_c.GetDouble("Sconto")));
 };
 };
_c.Close();
_s = _s+_get_cambiadimensionefont((int) (8));
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("----- Aliquote IVA --------------------------");
_s = _s+_get_scrivitesto("ALIQUITA     IMPONIBILE    LORDO");
_s = _s+_get_cambiadimensionefont((int) (00));
_sc = "SELECT     SUM(Vendite_det.Totale) AS Totale, Tab_IVA_Gestione.Aliquota AS Aliquota FROM         Vendite_det INNER JOIN Vendite_testa ON Vendite_det.Id_Azienda = Vendite_testa.ID_Azienda AND Vendite_det.Logotipo = Vendite_testa.Logotipo AND Vendite_det.Progressivo = Vendite_testa.Progressivo AND Vendite_det.Anno = Vendite_testa.Anno AND Vendite_det.nCassa = Vendite_testa.nCassa INNER JOIN Tab_IVA_Gestione ON Vendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND Vendite_testa.Logotipo <> "+_su+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? And CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt+"GROUP BY Tab_IVA_Gestione.Aliquota";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
{
final int step64 = 1;
final int limit64 = (int) (_c.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit64 ;_m = _m + step64 ) {
_c.setPosition(_m);
// Taxable amount obtained from the gross total and the VAT rate
_s = _s+_get_scrivitesto(_riempistringa(BA.NumberToString(_c.GetDouble("Aliquota"))+" %",(int) (13)," ")+_riempistringa(utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("Totale")*100/(100+_c.GetDouble("Aliquota")),(int) (2)))),(int) (14)," ")+_riempistringa(utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("Totale"),(int) (2)))),(int) (13)," "));
 }
};
_c.Close();
_s = _s+_get_cambiadimensionefont((int) (8));
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("----- Pagamenti -----------------------------");
_s = _s+_get_cambiadimensionefont((int) (00));
// Payments grouped by payment id, each with its description and total.
_sc = "SELECT     Vendite_Pagamenti.Descrizione AS Pagamento, SUM(Vendite_Pagamenti.Valore) AS Totale  FROM         Vendite_Pagamenti INNER JOIN Vendite_testa ON Vendite_Pagamenti.Id_Azienda = Vendite_testa.ID_Azienda AND Vendite_Pagamenti.Logotipo = Vendite_testa.Logotipo AND Vendite_Pagamenti.Progressivo = Vendite_testa.Progressivo AND Vendite_Pagamenti.Anno = Vendite_testa.Anno AND Vendite_Pagamenti.nCassa = Vendite_testa.nCassa WHERE Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND Vendite_testa.Logotipo <> "+_su+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? And CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt+"GROUP BY Vendite_Pagamenti.IDPagamento";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
{
final int step88 = 1;
final int limit88 = (int) (_c.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit88 ;_m = _m + step88 ) {
_c.setPosition(_m);
_s = _s+_get_scrivitesto(utils._riempistringa(getActivityBA(),"Totale "+_c.GetString("Pagamento"),(int) (30)," ")+" EURO "+utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("Totale"),(int) (2)))));
 }
};
_c.Close();
_s = _s+_get_cambiadimensionefont((int) (8));
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("----- Unita' di vendita ---------------------");
_s = _s+_get_cambiadimensionefont((int) (00));
// Sales units mapped to names (counter, takeaway, delivery, accounts, tables) and sorted by total,
// largest first.
_sc = "SELECT (CASE WHEN UnitaVendita = 'B' THEN 'Banco' WHEN UnitaVendita = 'A' THEN 'Asporto' WHEN UnitaVendita = 'D' THEN 'Domicilio' WHEN UnitaVendita = 'C' THEN 'Conti' WHEN UnitaVendita = 'T' THEN 'Tavoli' END)  as 'Unita', SUM(TotaleV) AS 'Totale' FROM     Vendite_testa WHERE Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND Vendite_testa.Logotipo <> "+_su+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? And CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt+"GROUP BY UnitaVendita ORDER BY Totale DESC ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
{
final int step108 = 1;
final int limit108 = (int) (_c.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit108 ;_m = _m + step108 ) {
_c.setPosition(_m);
_s = _s+_get_scrivitesto(utils._riempistringa(getActivityBA(),"Totale "+_c.GetString("Unita"),(int) (30)," ")+" EURO "+utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.GetDouble("Totale"),(int) (2)))));
 }
};
_c.Close();
_s = _s+_get_scrivitesto("");
_s = _s+_get_scrivitesto("");
_s = _s+_get_impostalunghezzapagina((int) (5));
_s = _s+_get_tagliapagina();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_fatt = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",_fatt,_s);
return "";
}
/**
 * Builds the bind array in placeholder order: start date twice, for the > and = tests, then the
 * start time, then any upper-bound values; ("20", "1200", {}) gives {"20", "20", "1200"}.
 */
private String[] _periodargs(String _dal,String _oradal,String[] _extra) {
String[] _args = new String[3+_extra.length];
_args[0] = _dal;
_args[1] = _dal;
_args[2] = _oradal;
System.arraycopy(_extra,0,_args,3,_extra.length);
return _args;
}
/**
 * Drawer command: T2, T2lite and T2mini models get their own five-byte sequence whatever the
 * protocol; otherwise Casio gets nothing and every other protocol, including an unknown one, gets
 * the five-byte sequence starting with ESC.
 */
public String  _get_apricassetto() throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
_phone1 = new anywheresoftware.b4a.phone.Phone();
// T2 devices use their own drawer-opening sequence
return (_phone1.getModel().equals("T2") || _phone1.getModel().equals("T2lite") || _phone1.getModel().equals("T2mini")) ? BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(16))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(20))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0)) : ((_protocollo.equals("ESCCASIO"))?"":BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(112))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(48))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(55))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(121)));
}
/**
 * Fixed four-byte beep sequence, sent whatever the protocol.
 */
public String  _get_beep() throws Exception{
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(66))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(1));
}
/**
 * ESCPOS: three bytes ending with _grado as a raw byte, so every value passes through; Casio:
 * looked up in _cambiadimfontcasio, which knows only some sizes; any other protocol: an empty
 * string.
 */
public String  _get_cambiadimensionefont(int _grado) throws Exception{
return (_protocollo.equals("ESCPOS"))?BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(33))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_grado)):((_protocollo.equals("ESCCASIO"))?_cambiadimfontcasio((int) (_grado)):"");
}
/**
 * Lists what else is to be delivered with a course: unsent rows (Inviato 0) of the same order and
 * course that go to other printers, as product names for "PRO" or distinct categories for "CAT",
 * under a "Da consegnare con:" caption. Returns an empty string when nothing matches or _cat is
 * neither value.
 */
public String  _get_daconsegnarecon(String _id_ordine,long _idstampante,int _ordineconsegna,String _cat) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _m = 0;
String _ordini = "";
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m = 0;
_ordini = "";
if (_cat.equals("PRO")) { 
// The order id is bound as a parameter; the printer id and course are numbers concatenated into
// the text.
_sql = "SELECT     Ordine_Det.Descrizione AS Prodotto FROM         (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) WHERE (Ordine_Det.ID_Ordine = ?) And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sql,new String[]{_id_ordine}));
if (_c.getRowCount()>0) { 
_ordini = _ordini+_get_impostaallineamento((int) (48));
_ordini = _ordini+_get_cambiadimensionefont((int) (8));
_ordini = _ordini+_get_scrivitesto("");
_ordini = _ordini+_get_scrivitesto("Da consegnare con: ");
_ordini = _ordini+_get_cambiadimensionefont((int) (00));
{
final int step12 = 1;
final int limit12 = (int) (_c.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit12 ;_m = _m + step12 ) {
_c.setPosition(_m);
_ordini = _ordini+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_c.GetString("Prodotto")));
 }
};
 };
_c.Close();
 }else if(_cat.equals("CAT")) { 
_sql = "SELECT    Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione FROM     (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) INNER JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab WHERE (Ordine_Det.ID_Ordine = ?) And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") GROUP BY Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sql,new String[]{_id_ordine}));
if (_c.getRowCount()>0) { 
_ordini = _ordini+_get_impostaallineamento((int) (48));
_ordini = _ordini+_get_cambiadimensionefont((int) (8));
_ordini = _ordini+_get_scrivitesto("");
_ordini = _ordini+_get_scrivitesto("Da consegnare con: ");
_ordini = _ordini+_get_cambiadimensionefont((int) (00));
{
final int step28 = 1;
final int limit28 = (int) (_c.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit28 ;_m = _m + step28 ) {
_c.setPosition(_m);
_ordini = _ordini+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_c.GetString("Descrizione")));
 }
};
 };
_c.Close();
 };
return _ordini;
}

	/**
	 * Returns the alignment command for 48, 49 or 50. Casio maps those three values to its own
	 * sequences and returns an empty string for any other value, as does an unknown protocol;
	 * ESCPOS passes the value through as a raw byte, including the 0 some tickets send.
	 */
	public String _get_impostaallineamento(int _posizione)throws Exception{
String _s = "";
_s = "";
// ESC a n: justification (48 left, 49 centre, 50 right)
if ((_protocollo).equals("ESCPOS")) { 
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (97)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_posizione));
 }else 
{ 
if ((_protocollo).equals("ESCCASIO")) { 
switch (BA.switchObjectToInt(_posizione,(int) (48),(int) (49),(int) (50))) {
case 0:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (108)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
case 1:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (99)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
case 2:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (114)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
}
;
 };
 };
return _s;
}
/**
 * ESCPOS sends _font as a raw byte; Casio ignores _font and returns the same sequence for every
 * value; other protocols get an empty string.
 */
public String _get_impostafont(int _font)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (77)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_font));
 }else if((_protocollo).equals("ESCCASIO")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.NumberToString(2)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (102)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (84)));
 }else {
return "";
 }
}
/**
 * Casio: 0 gives the sequence that _cambiadimfontcasio uses for size 0, any other value the one it
 * uses for size 8; ESCPOS passes the value as a raw byte.
 */
public String _get_impostagrassetto(int _doublestrike)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (69)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_doublestrike));
 }else if((_protocollo).equals("ESCCASIO")) { 
if (_doublestrike==0) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (49)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (67)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (67)));
 }
 }else {
return "";
 }
}
/**
 * ESCPOS sends the count as one raw byte, Casio as decimal digits inside its sequence, so 7
 * becomes the text "7"; other protocols get an empty string.
 */
public String _get_impostalunghezzapagina(int _lunghezza)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (100)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_lunghezza));
 }else if((_protocollo).equals("ESCCASIO")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.NumberToString(_lunghezza)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (108)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (70)));
 }else {
return "";
 }
}
/**
 * Three bytes with _rotazione as a raw byte; no protocol check.
 */
public String _get_rotazione(int _rotazione)throws Exception{
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (86)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_rotazione));
}
/**
 * Trims both ends and appends a line feed; a null argument throws. Leading spaces meant as
 * indentation are lost here, which is why padded pieces go through _get_scrivitesto_senzatrim.
 */
public String _get_scrivitesto(String _testo)throws Exception{
return _testo.trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
}
/**
 * Trims but adds no line feed, so the next write continues on the same printed line.
 */
public String _get_scrivitesto_senzainvio(String _testo)throws Exception{
return _testo.trim();
}
/**
 * Three bytes ending in 1 to switch on and 0 to switch off; no protocol check.
 */
public String _get_setreverse(boolean _attiva)throws Exception{
if (_attiva==anywheresoftware.b4a.keywords.Common.True) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 }
}
/**
 * Three bytes ending in 1 for true and 0 for false; sent whatever the protocol, so Casio printers
 * receive them too.
 */
public String _get_sfondonero(boolean _infinito)throws Exception{
if (_infinito==anywheresoftware.b4a.keywords.Common.True) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 }
}
/**
 * ESCPOS only; other protocols get an empty string.
 */
public String _get_stampabarcodeescpos(String _code)throws Exception{
String _barcode = "";
_barcode = "";
if ((_protocollo).equals("ESCPOS")) { 
_barcode = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
// GS k 73: CODE128, length includes the "{B" code set prefix
_barcode = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (107)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (73)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_code.length()+2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+_code;
// For example the code "X|42" has 4 characters, so the length byte is 6 to include the two prefix
// characters.
return _barcode;
 };
return "";
}
/**
 * Builds the ticket tail: when _negativo is "1", an operator line with the alias of _iduser,
 * falling back to main_2._logged_user_id when the user is missing or the alias blank; then
 * _idtavolo as a centred line when not blank; then the feed. With main_2._modsagraiol or company
 * 2197, except the InnerPrinter of company 2386, it feeds 1 line and does not cut; otherwise it
 * feeds 7 and cuts.
 */
public String _get_stampacoda(String _negativo,String _idtavolo,long _iduser,String _tipodevice)throws Exception{
String _res = "";
String _tavolo = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _q = null;
_res = "";
_tavolo = "";
if ((_negativo).equals("1")) { 
_tavolo = "";
_q = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_q = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_iduser)));
if (_q.getRowCount()!=0) { 
_q.setPosition((int) (0));
_tavolo = BA.ObjectToString((_q.GetString("Alias")==null)?(Object)(""):(Object)(_q.GetString("Alias"))).trim();
if ((_tavolo).equals("")) { 
_tavolo = main_2._logged_user_id;};
 }else {
_tavolo = main_2._logged_user_id;
 };
_q.Close();
_res = _res+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_res = _res+_get_impostaallineamento((int) (49));
_res = _res+_get_cambiadimensionefont((int) (8));
_res = _res+_get_scrivitesto("Utente "+_tavolo);
 };
if ((_idtavolo.trim()).equals("") == false) { 
_res = _res+_get_cambiadimensionefont((int) (0));
_res = _res+_get_impostaallineamento((int) (49));
_res = _res+_get_scrivitesto(_idtavolo);
 };
if ((main_2._modsagraiol || main_2._company_id==2197L) && anywheresoftware.b4a.keywords.Common.Not(_tipodevice.equals("InnerPrinter") && main_2._company_id==2386L)) { 
_res = _res+_get_impostalunghezzapagina((int) (1));
 }else {
_res = _res+_get_impostalunghezzapagina((int) (7));
 };
if (anywheresoftware.b4a.keywords.Common.Not((main_2._modsagraiol || main_2._company_id==2197L) && anywheresoftware.b4a.keywords.Common.Not(_tipodevice.equals("InnerPrinter") && main_2._company_id==2386L))) { 
_res = _res+_get_tagliapagina();
 };
return _res;
}
/**
 * Header for takeaway (Domicilio 0) and delivery (1) orders: banner with delivery time and date,
 * order number, customer name, address, city, phone and the order notes. The order head must
 * exist, since row 0 is read without a count check.
 */
public String _get_stampatestata_asp_dom(String _idordine)throws Exception{
String _num = "";
String _testa = "";
String _rag = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_testa = "";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Ordine_Testa.OraConsegna As ORA, Ordine_Testa.DataConsegna As DATA, Ordine_Testa.Note As NOTE, Ordine_Testa.PersonaRif As RIF, Ordine_Testa.Domicilio As DOM, Anagrafica_EntitaContabili.RagioneSociale As RAG_SOC, Anagrafica_EntitaContabili.Cognome As COGN, Anagrafica_EntitaContabili.Nome As NOME, Anagrafica_EntitaContabili.Indirizzo As INDIR, Anagrafica_EntitaContabili.Citta As CITTA, Anagrafica_EntitaContabili.Cap As CAP, Anagrafica_EntitaContabili.Telefono As TELEF FROM Ordine_Testa LEFT JOIN Anagrafica_EntitaContabili  "+ " ON Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = ?", new String[]{_idordine}));
_testa = _testa+_get_cambiadimensionefont((int) (16));
_cr.setPosition((int) (0));
// Companies 2385 and 2381 print the banner at size 56 and drop back to 16 for the delivery line.
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (56));
 };
if (_cr.GetInt("DOM")==0) { 
_testa = _testa+_get_scrivitesto(" - ASPORTO - ");
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (16));
 };
_testa = _testa+_get_scrivitesto("CONSEGNA ORE "+_cr.GetString("ORA")+" DEL "+_cr.GetString("DATA"));
 };
if (_cr.GetInt("DOM")==1) { 
_testa = _testa+_get_scrivitesto(" - DOMICILIO - ");
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (16));
 };
_testa = _testa+_get_scrivitesto("CONSEGNA ORE "+_cr.GetString("ORA")+" DEL "+_cr.GetString("DATA"));
 };
_num = "";
// Order number: terminal progressive plus id padded to 4 in the sagra configuration, plain id
// otherwise.
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto("Ordine "+_num+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_impostaallineamento((int) (49));
_testa = _testa+_get_cambiadimensionefont((int) (32));
_rag = "";
// A null company name counts as empty, and then surname and name are joined instead.
_rag = BA.ObjectToString((_cr.GetString("RAG_SOC")==null)?(Object)(""):(Object)(_cr.GetString("RAG_SOC")));
if ((_rag).equals("")) { 
_rag = _cr.GetString("COGN")+" "+_cr.GetString("NOME");
 };
if ((_rag).equals("") == false) { 
_testa = _testa+_get_scrivitesto(_rag);
_testa = _testa+_get_scrivitesto(_cr.GetString("INDIR"));
_testa = _testa+_get_scrivitesto(_cr.GetString("CITTA")+" "+_cr.GetString("CAP"));
_testa = _testa+_get_scrivitesto("Tel. "+_cr.GetString("TELEF"));
 };
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (16));
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_cr.Close();
return _testa;
}
/**
 * Counter header: a fixed-width row of captions and a row with "AL BANCO" and the order number,
 * then the order notes when not blank.
 */
public String _get_stampatestata_cas(String _idordine)throws Exception{
String _num = "";
String _testa = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_num = "";
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = "";
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
// Columns padded to 6, 16, 10 and 10 characters with the local _riempistringa so the captions sit
// above their values.
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("ORDINE",(int) (16)," ")+_riempistringa("",(int) (10)," ")+_riempistringa("ORDINE",(int) (10)," "));
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("AL BANCO",(int) (16)," ")+_riempistringa("",(int) (10)," ")+_riempistringa(_num,(int) (10)," "));
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Note As NOTE FROM Ordine_Testa WHERE ID_Ordine = ?", new String[]{_idordine}));
_cr.setPosition((int) (0));
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
return _testa;
}
/**
 * Account header: caption row, account name at size 56 padded to 9, covers and order number, the
 * linked table when there is one, then the notes. Only a line feed is returned when the order is
 * not found.
 */
public String _get_stampatestata_cnt(String _idordine)throws Exception{
String _num = "";
String _testa = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_num = "";
_testa = "";
_testa = _testa+_get_impostaallineamento((int) (49));
_testa = _testa+_get_cambiadimensionefont((int) (0));
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT    Ordine_Testa.Coperti AS COP, Tab_Conti.NomeConto AS CONTO, Ordine_Testa.Note AS NOTE, Tab_Tavoli.Numero_Tavolo AS NUMTAV FROM    Ordine_Testa LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID LEFT JOIN Tab_Tavoli ON Tab_Conti.ID_Tavolo_Collegato = Tab_Tavoli.ID_Tavolo WHERE   Ordine_Testa.ID_Ordine = ?", new String[]{_idordine}));
if (_cr.getRowCount()!=0) { 
_cr.setPosition((int) (0));
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
// Caption row chosen by main_2._hasasa or main_2._deschotelpercnt; the two variants pad the first
// caption to 18 and 17 characters.
if (main_2._hasasa || main_2._deschotelpercnt) { 
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("CONTO",(int) (18)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
 }else {
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("CAMERA",(int) (17)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
 };
_testa = _testa+_get_cambiadimensionefont((int) (56));
_testa = _testa+_riempistringa(_cr.GetString("CONTO"),(int) (9)," ");
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto_senzatrim(_riempistringa(_cr.GetString("COP"),(int) (12)," "));
_testa = _testa+_get_scrivitesto_senzatrim(_riempistringa(_num,(int) (10)," "));
if (_cr.GetString("NUMTAV")!= null) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
_testa = _testa+_get_scrivitesto("TAVOLO");
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto(_cr.GetString("NUMTAV"));
 };
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
 };
_cr.Close();
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
return _testa;
}

// Builds printable receipt text from order data and database cursors, handles printer setup,
// pads strings, and provides a short wait.
    public String _get_stampatestata_tav(String _id_ordine, String _tipodinominazionetavoli) 
            throws Exception{
// Table header: table label, covers and order number in fixed-width columns, the linked account as
// "CAMERA" or "CONTO", then the notes. When the order is not found only alignment, size and a
// final line feed are returned.
String _testostampa = "";
SQL.CursorWrapper _cc = null;
String _rem = "";
String _progressivo = "";
_testostampa = "";
_testostampa = _testostampa+_get_impostaallineamento((int) (49));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_cc = new SQL.CursorWrapper();
_cc.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT    Tab_Tavoli.Numero_Tavolo AS TAV, Ordine_Testa.Coperti AS COP, Tab_Stanze.Desc_Stanza AS STANZA, Ordine_Testa.Note AS NOTE, Tab_Conti.NomeConto FROM    Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo LEFT JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza LEFT JOIN Tab_Conti ON Tab_Tavoli.ID_Tavolo = Tab_Conti.ID_Tavolo_Collegato WHERE   Ordine_Testa.ID_Ordine = "+_id_ordine)));
if (_cc.getRowCount()!=0) { 
_cc.setPosition((int) (0));
_rem = "";
if ((_cc.GetString("STANZA")!= null)) { 
// with naming type 1 the table is shown as room (max 5 chars) + "." + table number
if ((_tipodinominazionetavoli).equals(BA.NumberToString(1))) { 
// For example room "Terrazza" and table "12" with naming type 1 give "Terra.12"; a room of five
// characters or fewer is used whole.
_rem = BA.ObjectToString((_cc.GetString("STANZA").trim().length()>5)?((_cc.GetString("STANZA").trim().substring((int) (0),(int) (5))+"."+_cc.GetString("TAV").trim())):((_cc.GetString("STANZA").trim()+"."+_cc.GetString("TAV").trim())));
 }else {
_rem = _cc.GetString("TAV");
 };
 }else {
// No room, because the table is missing or has none: the label is "non.disp.".
_rem = "non.disp.";
 };
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_progressivo = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_id_ordine,(int) (4),"0");
 }else {
_progressivo = _id_ordine;
 };
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_testostampa = _testostampa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("TAVOLO",(int) (18)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (56));
// The label is padded to 9 and not followed by a line break, so covers and order number continue
// on the same printed line.
_testostampa = _testostampa+_riempistringa(_rem,(int) (9)," ");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto_senzatrim(_riempistringa(_cc.GetString("COP"),(int) (12)," "));
_testostampa = _testostampa+_get_scrivitesto_senzatrim(_riempistringa(_progressivo,(int) (10)," "));
if ((_cc.GetString("NomeConto")!= null)) { 
if (main_2._hasasa || main_2._deschotelpercnt) { 
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_testostampa = _testostampa+_get_scrivitesto("CAMERA");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NomeConto"));
 }else {
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_testostampa = _testostampa+_get_scrivitesto("CONTO");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NomeConto"));
 };
 };
if (!_cc.GetString("NOTE").trim().equals("")) { 
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NOTE"));
 };
 };
_cc.Close();
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
return _testostampa;
}
// paper cut command for the active protocol
public String _get_tagliapagina() throws Exception{
if (_protocollo.equals("ESCPOS")) { 
return BA.ObjectToString(Common.Chr((int) (29)))+"V"+BA.ObjectToString(Common.Chr((int) (48)));
 }else 
{
if (_protocollo.equals("ESCCASIO")) { 
return BA.ObjectToString(Common.Chr((int) (27)))+"|"+BA.ObjectToString(Common.Chr((int) (80)));
 }else {
return "";
 }
}
}
/**
 * Binds the instance to printer _id: innerInitialize first, which resets the fields, then alias
 * and description from Tab_Stampanti. The Casio protocol is chosen only for the InnerPrinter of
 * V-R200 and V-R7000 devices; every other case, including an unknown id, gets ESCPOS. It must run
 * before any generator.
 */
public String _initialize(BA ba,long _id) throws Exception{
innerInitialize(ba);
SQL.CursorWrapper _c1 = null;
_idprinter = _id;
_c1 = new SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS Desc, Tab_Stampanti.Alias AS Alias FROM Tab_Stampanti LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE Tab_Stampanti.ID = "+BA.NumberToString(_id))));
if (_c1.getRowCount()!=0) { 
_c1.setPosition((int) (0));
_aliasprinter = _c1.GetString("Alias");
_descprinter = _c1.GetString("Desc");
// the built-in printer of these device models uses the ESCCASIO protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && _c1.GetString("Desc").equals("InnerPrinter")) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
 }else {
_protocollo = "ESCPOS";
 };
_c1.Close();
return "";
}
/**
 * Turns the ticket cursor into a List of Maps, one per printed line. With _raggruppautenti each
 * (row, sub-row) pair is taken once, dropping UNION duplicates reported by more than one query. A
 * plain "L" row with no menu sub-items and not listed in _listate_anticipate can be merged into an
 * earlier "L" line of the same product whose note, variations and customizations cover its own;
 * the quantities are then summed. Every other row becomes a new map with the cursor columns
 * copied.
 */
public List  _ottienilistaprodotticomandaragruppati(SQL.CursorWrapper _cc1,boolean _raggruppautenti,List _listate_anticipate) throws Exception{
List _lista = null;
int _i = 0;
List _listanti = null;
int _j = 0;
int _k = 0;
Map _riga = null;
Map _m = null;
SQL.CursorWrapper _cz = null;
boolean _giaelaborata = false;
boolean _haz = false;
boolean _uguale = false;
boolean _astrusae = false;
int _start_ab = 0;
String _nota_riga = "";
boolean _haz_riga = false;
boolean _variazioniuguali = false;
boolean _personalizzazioniuguali = false;
boolean _trovato = false;
String _val_nota_cc1 = "";
String _val_tiporiga_cc1 = "";
SQL.CursorWrapper _cs = null;
SQL.CursorWrapper[] _css = null;
int _i3 = 0;
int _i4 = 0;
_lista = new List();
_lista.Initialize();
_listanti = new List();
_listanti.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_cc1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_cc1.setPosition(_i);
// when grouping, each row/sub-row pair is handled only once
if (_raggruppautenti) { 
_giaelaborata = false;
{
final int step11 = 1;
final int limit11 = (int) (_listanti.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit11 ;_j = _j + step11 ) {
_riga = new Map();
_riga.setObject((Map.MyMap)(_listanti.Get(_j)));
// For example a menu row 5 reported with sub-rows 0 and 2 yields two entries, while a second (5,
// 0) from another query is skipped.
if (((int) BA.ObjectToNumber(_riga.Get((Object)("riga")))==_cc1.GetInt("RIGA")) && ((int) BA.ObjectToNumber(_riga.Get((Object)("sottoriga")))==_cc1.GetInt("SottoRiga"))) { 
_giaelaborata = true;
break;
 };
 }
};
if (_giaelaborata) {
continue;
 };
_m = new Map();
_m.Initialize();
_m.Put((Object)("riga"),(Object)(_cc1.GetInt("RIGA")));
_m.Put((Object)("sottoriga"),(Object)(_cc1.GetInt("SottoRiga")));
_listanti.Add(_m.getObject());
 };
// _haz tells whether a main row has menu sub-items; sub-row entries are treated as having none.
if (_cc1.GetInt("SottoRiga")==0) { 
_cz = new SQL.CursorWrapper();
_cz.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA")))));
_haz = _cz.getRowCount()!=0;
_cz.Close();
 }else {
_haz = false;
 };
_astrusae = false;
// An uninitialized list is ignored; its entries must be Integer row numbers to match, since
// IndexOf compares with equals against the Integer from GetInt.
if (_listate_anticipate.IsInitialized()) { 
if (_listate_anticipate.IndexOf((Object)(_cc1.GetInt("RIGA")))!=-1) { 
_astrusae = true;
 };
 };
_val_nota_cc1 = _cc1.GetString("NOTE");
_val_tiporiga_cc1 = _cc1.GetString("TipoRiga");
// variations and customizations of the current row
_css = new SQL.CursorWrapper[(int) (2)];
{
int d0 = _css.length;
for (int i0 = 0;i0 < d0;i0++) {
_css[i0] = new SQL.CursorWrapper();
}
}
;
// Variations are matched on row and sub-row, customizations on row only.
_css[(int) (0)].setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA"))+" AND SottoRiga_Ordine = "+BA.NumberToString(_cc1.GetInt("SottoRiga")))));
_css[(int) (1)].setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA"))+" ")));
_uguale = false;
// Only plain "L" rows without sub-items and not in the caller's list look for a line to merge
// into.
if (!_haz && !_astrusae && (_val_tiporiga_cc1).equals("L")) { 
// look for an equal product line already in the list to add the quantity to
{
final int step51 = 1;
final int limit51 = (int) (_lista.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit51 ;_k = _k + step51 ) {
_riga = new Map();
_riga.setObject((Map.MyMap)(_lista.Get(_k)));
// A different type or product moves on to the next earlier line.
if (!_riga.Get((Object)("TipoRiga")).equals((Object)("L")) || BA.ObjectToLongNumber(_riga.Get((Object)("IDProd")))!=_cc1.GetLong("IDProd").longValue()) { 
_uguale = false;
 }else {
_start_ab = (int) (BA.ObjectToNumber(_riga.Get((Object)("SottoRiga"))));
_nota_riga = BA.ObjectToString(_riga.Get((Object)("NOTE")));
if (_start_ab==0) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA"))))));
_haz_riga = _cs.getRowCount()!=0;
_cs.Close();
 }else {
_haz_riga = false;
 };
// Sub-row lines qualify without comparing notes; main-row lines need no sub-items of their own and
// a note equal to the current row's.
if (_start_ab!=0 || !_haz_riga && _val_nota_cc1.equals(_nota_riga)) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA")))+" AND SottoRiga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("SottoRiga"))))));
// every variation of the current row must also be on the listed row
_variazioniuguali = true;
{
final int step78 = 1;
final int limit78 = (int) (_css[(int) (0)].getRowCount()-1);
_i3 = (int) (0) ;
for (;_i3 <= limit78 ;_i3 = _i3 + step78 ) {
_css[(int) (0)].setPosition(_i3);
_trovato = false;
for (_i4 = 0;_i4 <= _cs.getRowCount()-1;_i4++) {
_cs.setPosition(_i4);
if ((_css[(int) (0)].GetLong("ID_Tipo_Variazione").longValue()==_cs.GetLong("ID_Tipo_Variazione").longValue()) && (_css[(int) (0)].GetLong("ID_Ingrediente").longValue()==_cs.GetLong("ID_Ingrediente").longValue())) { 
_trovato = true;
break;
 };
 }
if (!_trovato) { 
_variazioniuguali = false;
break;
 };
 }
};
_cs.Close();
// Customizations are compared only against main-row lines; a sub-row line is treated as matching.
if (_start_ab==0) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA")))+" ")));
// every customization of the current row must also be on the listed row
_personalizzazioniuguali = true;
{
final int step66 = 1;
final int limit66 = (int) (_css[(int) (1)].getRowCount()-1);
_i3 = (int) (0) ;
for (;_i3 <= limit66 ;_i3 = _i3 + step66 ) {
_css[(int) (1)].setPosition(_i3);
_trovato = false;
for (_i4 = 0;_i4 <= _cs.getRowCount()-1;_i4++) {
_cs.setPosition(_i4);
if (_css[(int) (1)].GetLong("ID_Pers").longValue()==_cs.GetLong("ID_Pers").longValue()) {
_trovato = true;
break;
 };
 }
if (!_trovato) { 
_personalizzazioniuguali = false;
break;
 };
 }
};
_cs.Close();
 }else {
_personalizzazioniuguali = true;
 };
// Merge: the earlier line's quantity grows, 2 + 1 giving 3, and the current row is not added.
if (_personalizzazioniuguali && _variazioniuguali) { 
_riga.Put((Object)("Quant"),(Object)(BA.ObjectToNumber(_riga.Get((Object)("Quant")))+_cc1.GetDouble("Quant")));
_uguale = true;
break;
 };
 }else {
_uguale = false;
 };
 };
 }
};
 };
_css[(int) (0)].Close();
_css[(int) (1)].Close();
if (!_uguale) { 
// New line: keys are the cursor aliases, and each value keeps the type of its getter, Integer for
// OC, TCU and the flags, Long for ids, Double for Quant, which the ticket builders rely on when
// comparing with Integer 1.
_m = new Map();
_m.Initialize();
_m.Put((Object)("RIGA"),(Object)(_cc1.GetInt("RIGA")));
_m.Put((Object)("Prod"),(Object)(_cc1.GetString("Prod")));
_m.Put((Object)("Quant"),(Object)(_cc1.GetDouble("Quant")));
_m.Put((Object)("ID_Ordine"),(Object)(_cc1.GetLong("ID_Ordine")));
_m.Put((Object)("OC"),(Object)(_cc1.GetInt("OC")));
_m.Put((Object)("TipoRiga"),(Object)(_cc1.GetString("TipoRiga")));
_m.Put((Object)("TCU"),(Object)(_cc1.GetInt("TCU")));
_m.Put((Object)("NOTE"),(Object)(_cc1.GetString("NOTE")));
_m.Put((Object)("IDProd"),(Object)(_cc1.GetLong("IDProd")));
_m.Put((Object)("ConsConProd"),(Object)(_cc1.GetInt("ConsConProd")));
_m.Put((Object)("ConsConCat"),(Object)(_cc1.GetInt("ConsConCat")));
_m.Put((Object)("MostraCatUscitePrec"),(Object)(_cc1.GetInt("MostraCatUscitePrec")));
_m.Put((Object)("MostraCatUsciteSucc"),(Object)(_cc1.GetInt("MostraCatUsciteSucc")));
_m.Put((Object)("MostraProdUscitePrec"),(Object)(_cc1.GetInt("MostraProdUscitePrec")));
_m.Put((Object)("MostraProdUsciteSucc"),(Object)(_cc1.GetInt("MostraProdUsciteSucc")));
_m.Put((Object)("IDStp"),(Object)(_cc1.GetLong("IDStp")));
_m.Put((Object)("StampaIngrProd"),(Object)(_cc1.GetInt("StampaIngrProd")));
_m.Put((Object)("MostraConsDopoU0"),(Object)(_cc1.GetInt("MostraConsDopoU0")));
_m.Put((Object)("ContrastoVariazioni"),(Object)(_cc1.GetInt("ContrastoVariazioni")));
_m.Put((Object)("BeepAttivo"),(Object)(_cc1.GetInt("BeepAttivo")));
_m.Put((Object)("StampaTotali"),(Object)(_cc1.GetInt("StampaTotali")));
_m.Put((Object)("MargineTop"),(Object)(_cc1.GetInt("MargineTop")));
_m.Put((Object)("MargineBottom"),(Object)(_cc1.GetInt("MargineBottom")));
_m.Put((Object)("MargineLeft"),(Object)(_cc1.GetInt("MargineLeft")));
_m.Put((Object)("SiglaEvasione"),(Object)(_cc1.GetString("SiglaEvasione")));
_m.Put((Object)("IDLinguaStampa"),(Object)(_cc1.GetLong("IDLinguaStampa")));
_m.Put((Object)("IDCategoria"),(Object)(_cc1.GetLong("IDCategoria")));
_m.Put((Object)("IDSottoCategoria"),(Object)(_cc1.GetLong("IDSottoCategoria")));
_m.Put((Object)("OrdinamentoCategoria"),(Object)(_cc1.GetInt("OrdinamentoCategoria")));
_m.Put((Object)("TipoMenu"),(Object)(_cc1.GetInt("TipoMenu")));
_m.Put((Object)("SottoRiga"),(Object)(_cc1.GetInt("SottoRiga")));
_lista.Add(_m.getObject());
 };
 }
};
// Logs the whole list, in blue.
Common.LogImpl("260686560",BA.ObjectToString(_lista),Colors.Blue);
return _lista;
}
/**
 * Right-pads by appending _carattere until the length reaches _lunghezza; a longer string or a
 * zero or negative length returns the input unchanged. A multi-character _carattere can overshoot:
 * "ab" to 5 with "xy" gives "abxyxy". _carattere must not be empty when padding is needed, or the
 * loop does not end.
 */
public String _riempistringa(String _orig_,int _lunghezza,String _carattere) throws Exception{
String _temp = "";
_temp = _orig_;
while (_temp.length()<_lunghezza) {
_temp = _temp+_carattere;
 }
;
return _temp;
}
/**
 * Left-pads: builds the padding with _riempistringa from an empty string up to _lunghezza minus
 * the input length, then prepends it, so ("42", 4, "0") gives "0042" and an input of 4 or more
 * characters gets none.
 */
public String _riempistringasx(String _orig_,int _lunghezza,String _carattere) throws Exception{
String _n = "";
_n = _riempistringa("",(int) (_lunghezza-_orig_.length()),_carattere);
return _n+_orig_;
}
/**
 * Blocks the calling thread for up to _millimax milliseconds, checking the clock in a loop and
 * calling DoEvents so queued events are processed meanwhile.
 */
public String _sleep2(long _millimax) throws Exception{
long _istante = 0L;
// the wait is capped at one second
if (_millimax>1000) { 
_millimax = (long) (1000);};
_istante = DateTime.getNow();
// busy wait that keeps processing events
while (DateTime.getNow()<=_istante+_millimax) {
Common.DoEvents();
 }
;
return "";
}

/**
 * Prints the open items of an account grouped by the day each row was sent: company header,
 * customer, account or room name, then for each date its rows with the quantity still to pay and a
 * daily total, and the grand total. Nothing is printed for account id "0".
 */
public String  _stampacontoperdata(String _idconto) throws Exception{
if (_idconto.equals(BA.NumberToString(0)) == false) { 
String _qry = "SELECT * FROM Tab_Conti WHERE ID = ?";
// Account name; an unknown id prints an empty name.
SQL.CursorWrapper _rscontoperdata = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_qry,new String[]{_idconto}));
String _nomeconto;
if (_rscontoperdata.getRowCount()>0) { 
_rscontoperdata.setPosition(0);
_nomeconto = _rscontoperdata.GetString("NomeConto");
}else {
_nomeconto = "";
};
_rscontoperdata.Close();
String _stringaricevuta = ""+_get_impostafont(49);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
// company header of the point of sale
SQL.CursorWrapper _rsdatiazienda = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_rsdatiazienda.getRowCount()!=0) { 
_rsdatiazienda.setPosition(0);
if (_rsdatiazienda.GetString("RagioneSociale")!= null) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(56);
// Company name wrapped at 20 characters at size 56.
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),_rsdatiazienda.GetString("RagioneSociale"),20);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_maxrighe[_c]);
}
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
_rsdatiazienda.Close();
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Stampa riepilogativa conto : ");
// customer data of the account
SQL.CursorWrapper _rsclienti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.IDConto = ?",new String[]{_idconto}));
// Customer of the first order on the account; the block prints only when the company name is not
// null.
if (_rsclienti.getRowCount()!=0) { 
_rsclienti.setPosition(0);
if (_rsclienti.GetString("RagioneSociale")!= null) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Sig.");
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
if (_rsclienti.GetString("RagioneSociale")== null || _rsclienti.GetString("RagioneSociale").equals("")) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Cognome")+" "+_rsclienti.GetString("Nome"));
}else {
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),_rsclienti.GetString("RagioneSociale"),36);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_maxrighe[_c]);
}
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Citta")+" "+_rsclienti.GetString("Provincia"));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Indirizzo"));
};
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
// Number prefix: point-of-sale id normally, terminal progressive in the sagra configuration or
// company 2197.
int _numeroprogressivo = (!main_2._modsagraiol && main_2._company_id!=2197L) ? main_2._idpuntovendita : main_2._progressivoterm;
SQL.CursorWrapper _rsordine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.IDConto = ?",new String[]{_idconto}));
if (_rsordine.getRowCount()>0) { 
_rsordine.setPosition(0);
if (_rsordine.GetString("TAV")!= null && _rsordine.GetLong("ID_Tavolo")!=0L) { 
if (!main_2._modsagraiol && main_2._company_id!=2197L) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
// The order line uses the account id padded to 4 with zeros.
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Ordine "+BA.NumberToString(_numeroprogressivo)+_riempistringasx(_idconto,4,"0"));
};
}else {
_rsordine.GetLong("ID_Tavolo");
};
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(32);
if (!main_2._hasasa && !main_2._deschotelpercnt) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Conto : "+_nomeconto);
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Camera : "+_nomeconto);
};
};
_rsordine.Close();
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
if (_protocollo.equals("ESCCASIO")) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
};
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
if (main_2._company_id==46L) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr(13))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr(10))+BA.ObjectToString(Common.Chr(13)));
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
// Only rows with a positive unpaid quantity (Qta - QtaPagate) and Pagato other than 'S'; the MIN
// of variation rows adds a column while the GROUP BY keeps one line per order row, ordered by send
// time and row.
String _qry2 = "SELECT  Ordine_Testa.ID_Ordine as ID_Ordine, Ordine_Det.Inviato_Ora as DataComanda, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione as Prodotto, Ordine_Det.Qta - Ordine_Det.QtaPagate as Qta, Ordine_Det.Riga, MIN(Ordine_Variazioni.Riga_Variazione) AS Variazione FROM   Ordine_Testa INNER JOIN  Ordine_Det ON Ordine_Testa.ID_Ordine = Ordine_Det.ID_Ordine INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT OUTER JOIN Ordine_Variazioni ON Ordine_Det.ID_Ordine = Ordine_Variazioni.ID_Ordine AND Ordine_Det.Riga = Ordine_Variazioni.Riga_Ordine WHERE  (Ordine_Testa.IDConto = ?) And (Ordine_Det.Qta - Ordine_Det.QtaPagate > 0) AND Ordine_Det.Pagato <> 'S' GROUP BY Ordine_Testa.ID_Ordine, Ordine_Det.Inviato_Ora, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, Ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga ORDER BY Ordine_Det.Inviato_Ora, Ordine_Det.Riga ";
SQL.CursorWrapper _rsesterno = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_qry2,new String[]{_idconto}));
// date of the group being printed
String[] _dateiva = new String[1];
// One-element array used as a mutable holder of the current date; it starts empty so the first row
// opens a group.
Arrays.fill(_dateiva,"");
double _totale = 0;
double _totaleeuro = 0;
for (int _i = 0; _i <= _rsesterno.getRowCount()-1; _i++) {
_rsesterno.setPosition(_i);
String _datacomanda;
// A failed read of the send time is recorded on ba and treated as an empty date.
try {
_datacomanda = _rsesterno.GetString("DataComanda");
} 
catch (Exception e) {
ba.setLastException(e);
_datacomanda = "";
};
// The date part is the text before "T" in the send time; it is later formatted from yyyy-MM-dd to
// dd/MM/yyyy.
String[] _partidata = Regex.Split("T",_datacomanda);
// a new date starts: close the previous group and print the new header
if (_partidata[0].equals(_dateiva[0]) == false) { 
// On a date change the previous day's total prints first, except for the first group, then a
// dashed rule and the new date.
if (_dateiva[0].equals("") == false) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Totale del "+utils._cambiaformatodata(getActivityBA(),_dateiva[0],"yyyy-MM-dd","dd/MM/yyyy")+":  "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_totale,2))),18," "));
_totale = 0;
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._riempistringa(getActivityBA()," ",43,"-"));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._cambiaformatodata(getActivityBA(),_partidata[0],"yyyy-MM-dd","dd/MM/yyyy"));
_dateiva[0] = _partidata[0];
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
// Variation value and line value come from utils for this order row.
double _valorevariazioni = utils._calcolavalorevariazioni(getActivityBA(),_rsesterno.GetString("ID_Ordine"),_rsesterno.GetString("Riga"),0);
double _totaleriga = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_rsesterno.GetString("ID_Ordine"))),_rsesterno.GetInt("Riga"));
// at least one variation on the row
if (_valorevariazioni!=0) { 
// With variations, "+Variaz." is appended and names wrap at 20, otherwise at 28; the first piece
// carries the quantity right-aligned in 3 and the amount padded to 34 minus the piece length.
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_rsesterno.GetString("Prodotto"))+"+Variaz.",20);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
if (_c==0) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),_rsesterno.GetString("Qta"),3," ")+"x    "+_controllastringascontrino(_maxrighe[_c])+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga,0,2)),34-_maxrighe[_c].length()," "));
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA()," ",8," ")+_controllastringascontrino(_maxrighe[_c]));
};
// A line feed follows every piece except the first of a multi-piece name, and follows the single
// piece when the name fits on one.
if (_c!=0 || _maxrighe.length==1) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
}
}else {
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_rsesterno.GetString("Prodotto")),28);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
if (_c==0) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),_rsesterno.GetString("Qta"),3," ")+"x    "+_controllastringascontrino(_maxrighe[_c]+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga,0,2)),34-_maxrighe[_c].length()," ")));
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA()," ",8," ")+_controllastringascontrino(_maxrighe[_c]));
};
if (_c!=0 || _maxrighe.length==1) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
}
};
// _totale is the daily total, reset at each new date; _totaleeuro is the grand total.
_totale = _totale+Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga;
_totaleeuro = _totaleeuro+Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga;
}
// The last day's total prints only when it is positive.
if (_totale>0) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Totale del "+utils._cambiaformatodata(getActivityBA(),_dateiva[0],"yyyy-MM-dd","dd/MM/yyyy")+":  "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_totale,2))),18," "));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._riempistringa(getActivityBA()," ",43,"-"));
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(50);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(24);
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totaleeuro,0,2)))+BA.ObjectToString(Common.Chr(10)));
_stringaricevuta = _stringaricevuta+_get_impostalunghezzapagina(7);
_stringaricevuta = _stringaricevuta+_get_tagliapagina();
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt",_stringaricevuta);
};
return "";
}
/**
 * Prints a generic table: title, then one "column title + value" line per column for each record,
 * records separated by a rule of 30 underscores, and writes it under this printer's alias looked
 * up again from Tab_Stampanti, empty when not found. _datari is indexed [record][column], and
 * _colonne must not exceed the length of _titolocolonne or of any record.
 */
public String  _stampaescpos(String[][] _datari,int _colonne,String _titolo,int[] _width1,String[] _titolocolonne) throws Exception{
String _strintro = ""+_get_impostaallineamento(48);
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto("");
_strintro = _strintro+_get_cambiadimensionefont(56);
_strintro = _strintro+_get_scrivitesto(_titolo);
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto(_riempistringa("",30,"_")+BA.ObjectToString(Common.Chr(10)));
int _j = 0;
int _rigadacontrollare = 0;
// Walks every record and column in order: _j is the column, and each return to column 0 after the
// first moves to the next record. With 2 records of 3 columns, indexes 0 to 2 print record 0, then
// a rule, then indexes 3 to 5 print record 1.
for (int _index = 0; _index <= (_datari.length*_colonne)-1; _index++) {
for (int _k = 0; _k <= 0; _k++) {
int _resto = _j%_colonne;
// a new record starts: print the separator line
if (_resto==0 && _index!=0) { 
_rigadacontrollare = _rigadacontrollare+1;
_strintro = _strintro+_get_scrivitesto(_riempistringa("",30,"_")+BA.ObjectToString(Common.Chr(10)));
};
if (_resto==0) { 
_j = 0;
};
// Column title padded to 18 characters, followed by the value.
String _riga = utils._riempistringa(getActivityBA(),_titolocolonne[_j],18," ")+_datari[_rigadacontrollare][_j];
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto(_riga);
_j = _j+1;
}
}
_strintro = _strintro+_get_impostalunghezzapagina(7);
_strintro = _strintro+_get_tagliapagina();
SQL.CursorWrapper _rsptr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT     Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(_idprinter)+"' AND IDAzienda = "+BA.NumberToString(main_2._company_id)));
String _aliasp;
if (_rsptr.getRowCount()!=0) { 
_rsptr.setPosition(0);
_aliasp = _rsptr.GetString("Alias");
}else {
_aliasp = "";
};
_rsptr.Close();
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasp+".txt",_strintro);
return "";
}

    /**
     * Prints a takings summary per operator, one operator when _idutente is set and every operator
     * of the company otherwise, over a period from _datada to _dataa bounded by the opening and
     * closing times in Flag_Azienda. For each operator: paid documents by type with payment
     * breakdown, room charges from the event log, reversals and cancellations when _annullati is
     * "1", and general totals with payments. Ends with feed, cut and drawer opening.
     */
    public String _stamparieputenti(String _datada, String _dataa, long _idutente, String _annullati) throws Exception {
        DateTime.setDateFormat("dd/MM/yyyy");
        String _tdatada;
        String _tdataa;
        String _datasuccessiva;
        String _orada;
        String _oraa;
        int _rip;
        // cerca l'orario di apertura e di chiusura del locale
        try {
            _tdatada = _datada.replace("/", "");
            _tdataa = _dataa.replace("/", "");
            SQL.CursorWrapper _ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT OraApertura, OraChiusura FROM Flag_Azienda"));
            String _oraapertura = "";
            String _orachiusura = "";
            String _minutiapertura = "";
            String _minutichiusura = "";
            if (_ccursor.getRowCount() > 0) {
                _ccursor.setPosition(0);
                try {
                    // Hours and minutes come from fixed positions of the stored times; a read
                    // failure is recorded and leaves them empty.
                    _oraapertura = _ccursor.GetString("OraApertura").substring(0, 2);
                    _orachiusura = _ccursor.GetString("OraChiusura").substring(0, 2);
                    _minutiapertura = _ccursor.GetString("OraApertura").substring(3, 5);
                    _minutichiusura = _ccursor.GetString("OraChiusura").substring(3, 5);
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.DoEvents();
                }
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_oraapertura))) {
                _oraapertura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_orachiusura))) {
                _orachiusura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_minutiapertura))) {
                _minutiapertura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_minutichiusura))) {
                _minutichiusura = "00";
            }
            // Times become HHmmss numbers, so 18:30 becomes "183000".
            _orada = _oraapertura + _minutiapertura + "00";
            _oraa = _orachiusura + _minutichiusura + "00";
            // se il locale chiude dopo la mezzanotte il periodo si estende al giorno successivo
            if ((_oraapertura + _minutiapertura).equals(_orachiusura + _minutichiusura)) {
                String[] _datab = Regex.Split("/", _dataa);
                _datasuccessiva = utils._aggiungigiornoadata(getActivityBA(), (int) Double.parseDouble(_datab[0]),
                        (int) Double.parseDouble(_datab[1]), (int) Double.parseDouble(_datab[2]));
                _rip = 1;
            } else if (Double.parseDouble(_oraapertura + _minutiapertura) > Double.parseDouble(_orachiusura + _minutichiusura)) {
                String[] _datab = Regex.Split("/", _dataa);
                _datasuccessiva = utils._aggiungigiornoadata(getActivityBA(), (int) Double.parseDouble(_datab[0]),
                        (int) Double.parseDouble(_datab[1]), (int) Double.parseDouble(_datab[2]));
                _rip = 1;
            } else {
                _datasuccessiva = "";
                _rip = 0;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Orari di apertura e chiusura non settati. Impostarli su tecnico."),
                    BA.ObjectToCharSequence(""), getActivityBA());
            return "";
        }
        // valori del periodo per le query, nell'ordine dei segnaposto
        String[] _argsperiodo;
        // With _rip 1 the queries take five values: start date, opening time, end date, next day
        // and closing time; otherwise four.
        if (_rip == 1) {
            _argsperiodo = new String[] {_tdatada, _orada, _tdataa, _datasuccessiva, _oraa};
        } else {
            _argsperiodo = new String[] {_tdatada, _orada, _tdataa, _oraa};
        }
        // Display dates are rebuilt from fixed positions, year first, so the inputs must be 10
        // characters with separators at positions 4 and 7.
        String _vdatada = _datada.substring(8, 10) + "/" + _datada.substring(5, 7) + "/" + _datada.substring(0, 4);
        String _vdataa = _dataa.substring(8, 10) + "/" + _dataa.substring(5, 7) + "/" + _dataa.substring(0, 4);
        String _stringa = "";
        _stringa = _stringa + _get_impostafont(49);
        _stringa = _stringa + _get_impostaallineamento(49);
        SQL.CursorWrapper _ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "
                + BA.NumberToString(main_2._idpuntovendita)));
        if (_ccursor.getRowCount() != 0) {
            _ccursor.setPosition(0);
            if (_ccursor.GetString("RagioneSociale") != null) {
                _stringa = _stringa + _get_cambiadimensionefont(24);
                _stringa = _stringa + _get_scrivitesto(_ccursor.GetString("RagioneSociale"));
            }
            _stringa = _stringa + _get_cambiadimensionefont(0);
            if (_ccursor.GetString("Indirizzo") != null) {
                _stringa = _stringa + _get_scrivitesto(_ccursor.GetString("Indirizzo"));
            }
            if (_ccursor.GetString("Cap") != null) {
                _stringa = _stringa + _get_scrivitesto_senzatrim(_ccursor.GetString("Cap"));
            }
            if (_ccursor.GetString("Citta") != null) {
                _stringa = _stringa + _get_scrivitesto_senzatrim(" " + _ccursor.GetString("Citta") + " ");
            }
            if (_ccursor.GetString("Provincia") != null) {
                _stringa = _stringa + _get_scrivitesto("(" + _ccursor.GetString("Provincia") + ")");
            }
            if (_ccursor.GetString("PartitaIva") != null) {
                _stringa = _stringa + _get_scrivitesto("P.IVA " + _ccursor.GetString("PartitaIva"));
            }
            _stringa = _stringa + _get_scrivitesto("");
        }
        _ccursor.Close();
        _stringa = _stringa + _get_cambiadimensionefont(20);
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 21, "-"));
        _stringa = _stringa + _get_cambiadimensionefont(24);
        _stringa = _stringa + _get_impostaallineamento(49);
        _stringa = _stringa + _get_scrivitesto(" RIEPILOGO INCASSI ");
        _stringa = _stringa + _get_cambiadimensionefont(24);
        _stringa = _stringa + _get_scrivitesto(" DAL : " + _vdatada + " AL : " + _vdataa + " ");
        _stringa = _stringa + _get_cambiadimensionefont(20);
        _stringa = _stringa + _get_scrivitesto("");
        SQL.CursorWrapper _ccursorutenti;
        if (_idutente != 0L) {
            // c'e' un utente selezionato
            _ccursorutenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT count(*) as nOper,ID FROM Archivio_Utenti WHERE IDAzienda = "
                    + BA.NumberToString(main_2._company_id) + " AND ID = " + BA.NumberToString(_idutente)));
        } else {
            _ccursorutenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT ID FROM Archivio_Utenti WHERE IDAzienda = "
                    + BA.NumberToString(main_2._company_id)));
        }
        String _nomeoperatore = "";
        String _filtroutenti = "";
        // cicla sugli utenti
        for (int _index = 0; _index <= _ccursorutenti.getRowCount() - 1; _index++) {
            _ccursorutenti.setPosition(_index);
            long _utente;
            // A selected operator uses _idutente directly; its COUNT query returns one row even
            // for an unknown id, so the loop runs once.
            if (_idutente != 0L) {
                _utente = _idutente;
            } else {
                _utente = _ccursorutenti.GetLong("ID");
            }
            _stringa = _stringa + _get_impostaallineamento(49);
            SQL.CursorWrapper _ccursoru = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT Alias,Descrizione FROM Archivio_Utenti WHERE ID = "
                    + BA.NumberToString(_utente)));
            if (_ccursoru.getRowCount() != 0) {
                _ccursoru.setPosition(0);
                _stringa = _stringa + _get_impostaallineamento(49);
                _stringa = _stringa + _get_cambiadimensionefont(56);
                // The description is preferred over the alias when it is not empty.
                if (!_ccursoru.GetString("Descrizione").equals("")) {
                    _stringa = _stringa + _get_scrivitesto("OPERATORE " + _ccursoru.GetString("Descrizione"));
                    _nomeoperatore = _ccursoru.GetString("Descrizione");
                } else {
                    _stringa = _stringa + _get_scrivitesto("OPERATORE " + _ccursoru.GetString("Alias"));
                    _nomeoperatore = _ccursoru.GetString("Alias");
                }
            } else {
                _nomeoperatore = "";
            }
            _ccursoru.Close();
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 21, "-"));
            _stringa = _stringa + _get_cambiadimensionefont(24);
            _stringa = _stringa + _get_scrivitesto("- INCASSI VENDITE -");
            // Per-operator filter added to every sales query below.
            _filtroutenti = "AND (Vendite_testa.IDUtente = " + BA.NumberToString(_utente) + ") ";
            String _andaa_sql;
            // Overnight form: documents on or after the start date and opening time and up to the
            // end date, or on the next day up to closing time; the same-day form requires date and
            // time each within range. Deferred invoices count only while Evaso is 0.
            if (_rip == 1) {
                _andaa_sql = "SELECT  COUNT(*)as NDoc, Logotipo, SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM   Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t((CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                        + ")) GROUP BY Logotipo " + " ";
            } else {
                _andaa_sql = "SELECT    COUNT(*)as NDoc,Logotipo, SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM    Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                        + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                        + ") GROUP BY Logotipo " + " ";
            }
            Common.LogImpl("262390512", _andaa_sql, 0);
            SQL.CursorWrapper _ccursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andaa_sql, _argsperiodo));
            if (_ccursor1.getRowCount() > 0) {
                // controlla presenza di dati
                _ccursor1.setPosition(0);
                // A null total means the operator has no documents, and the paid-documents section
                // is skipped.
                if (_ccursor1.GetString("Totale_Giornata") != null) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto("");
                    _stringa = _stringa + _get_cambiadimensionefont(8);
                    _stringa = _stringa + _get_scrivitesto("- DOC VENDITE PAGATI -");
                    _stringa = _stringa + _get_scrivitesto("");
                    // cicla sui tipi di documento
                    for (int _indice = 0; _indice <= _ccursor1.getRowCount() - 1; _indice++) {
                        _ccursor1.setPosition(_indice);
                        SQL.CursorWrapper _clogotipi = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery("SELECT Logotipo_Scontrino, Logotipo_RF, Logotipo_Fat, LogoTipo_ScontrinoParco FROM Flag_Azienda WHERE IDAzienda = "
                                + BA.NumberToString(main_2._company_id)));
                        _clogotipi.setPosition(0);
                        String _logoscontrino = _clogotipi.GetString("Logotipo_Scontrino");
                        _clogotipi.GetString("Logotipo_RF");
                        String _logofattura = _clogotipi.GetString("Logotipo_Fat");
                        _clogotipi.GetString("LogoTipo_ScontrinoParco");
                        // Documents with logotipo "M" plus the receipt logotipo are listed as
                        // "Prove".
                        String _logoprove = "M" + _logoscontrino;
                        _stringa = _stringa + _get_cambiadimensionefont(0);
                        _stringa = _stringa + _get_impostaallineamento(48);
                        // The count comes first and the amount is right-aligned to a width reduced
                        // by the count's length so lines stay even: 3 receipts pad "EUR ..." to
                        // 29.
                        if (_ccursor1.GetString("Logotipo").equals(_logoscontrino)) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Scontrino "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    30 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals(_logofattura)) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Fatture "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    32 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals("FAT_D")) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Fatture differite "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    23 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals(_logoprove)) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Prove "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    34 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals("CNF")) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Documenti non fiscali "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    18 - _ccursor1.GetString("NDoc").length(), " "));
                        }
                        String _andab_sql;
                        String[] _argslogotipo;
                        if (_rip == 1) {
                            _andab_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") AND (Vendite_testa.Logotipo =  ?"
                                    + ") " + _filtroutenti
                                    + " AND\t((CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ")) GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                            // Bind order: logotipo first, then the period values.
                            _argslogotipo = new String[] {_ccursor1.GetString("Logotipo"), _tdatada, _orada, _tdataa, _datasuccessiva, _oraa};
                        } else {
                            _andab_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") AND (Vendite_testa.Logotipo =  ?"
                                    + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                                    + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                            _argslogotipo = new String[] {_ccursor1.GetString("Logotipo"), _tdatada, _orada, _tdataa, _oraa};
                        }
                        SQL.CursorWrapper _ccursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery2(_andab_sql, _argslogotipo));
                        // cicla sui tipi di pagamento
                        for (int _indice1 = 0; _indice1 <= _ccursor2.getRowCount() - 1; _indice1++) {
                            _ccursor2.setPosition(_indice1);
                            if (_ccursor2.GetString("Totale_Pagamento") != null) {
                                String _strdescrizione = " -" + _ccursor2.GetString("DESC");
                                _ccursor2.GetString("Totale_Pagamento");
                                // The description gets ten leading spaces, and the amount is
                                // padded to 26 minus the description length.
                                _stringa = _stringa + _get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),
                                        " -" + _ccursor2.GetString("DESC"), _strdescrizione.length() + 10, " ") + " "
                                        + utils._riempistringasx(getActivityBA(),
                                        "EUR " + _ccursor2.GetString("Totale_Pagamento"), 26 - _strdescrizione.length(), " ")
                                        + BA.ObjectToString(Common.Chr(10)));
                            }
                        }
                        _ccursor2.Close();
                    }
                }
            }
            _ccursor1.Close();
            String _filtrolog = "AND (Log_eventi.Utente = " + BA.NumberToString(_utente) + ") ";
            String _andalog_sql;
            if (_rip == 1) {
                // Log dates stored as day, month, year text are rebuilt as yyyyMMdd with SUBSTR,
                // and times lose their dots before the numeric comparison.
                _andalog_sql = "SELECT Descrizione   FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND Programma = 'TABLET_ADDEBITO_CAMERA' AND TipoOperazione = 'T' " + _filtrolog
                        + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                        + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                        + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                        + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                        + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
            } else {
                _andalog_sql = "SELECT Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND Programma = 'TABLET_ADDEBITO_CAMERA' AND TipoOperazione = 'T' " + _filtrolog
                        + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                        + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                        + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                        + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
            }
            Common.LogImpl("262390621", _andalog_sql, 0);
            SQL.CursorWrapper _ccursorlog = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andalog_sql, _argsperiodo));
            double _totaleaddebiti = 0.0;
            // somma gli importi che seguono "EURO" nella descrizione dell'addebito
            for (int _indice1 = 0; _indice1 <= _ccursorlog.getRowCount() - 1; _indice1++) {
                _ccursorlog.setPosition(_indice1);
                String _addebito = _ccursorlog.GetString("Descrizione");
                // The amount is the text after "EURO" in the description, so "... EURO 12.50" adds
                // 12.50; that text must parse as a number.
                _totaleaddebiti += Double.parseDouble(_addebito.substring(_addebito.indexOf("EURO") + 4, _addebito.length()));
            }
            // Room charges print only when their sum is positive, with the number of charges and
            // the sum.
            if (_totaleaddebiti > 0.0) {
                _stringa = _stringa + _get_cambiadimensionefont(8);
                _stringa = _stringa + _get_scrivitesto("- DOC VENDITE NON PAGATI -");
                _stringa = _stringa + _get_scrivitesto("");
                String _straddebiti = BA.NumberToString(_ccursorlog.getRowCount());
                _stringa = _stringa + _get_cambiadimensionefont(0);
                _stringa = _stringa + _get_scrivitesto(_straddebiti + " Addebiti "
                        + utils._riempistringasx(getActivityBA(), "EUR " + BA.NumberToString(_totaleaddebiti), 30 - _straddebiti.length(), " "));
            }
            _ccursorlog.Close();
            // sono richiesti storni e cancellazioni
            if (_annullati.equals(BA.NumberToString(1))) {
                String _andalogstorni_sql;
                if (_rip == 1) {
                    _andalogstorni_sql = "SELECT Descrizione   FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_DET' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                } else {
                    _andalogstorni_sql = "SELECT Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_DET' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                            + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                }
                SQL.CursorWrapper _ccursorlogstorni = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main_2._ssql.ExecQuery2(_andalogstorni_sql, _argsperiodo));
                if (_ccursorlogstorni.getRowCount() > 0) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("- STORNI -");
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                }
                for (int _indice1 = 0; _indice1 <= _ccursorlogstorni.getRowCount() - 1; _indice1++) {
                    _ccursorlogstorni.setPosition(_indice1);
                    _stringa = _stringa + _get_cambiadimensionefont(0);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto(utils._controllastringascontrino(getActivityBA(),
                            _ccursorlogstorni.GetString("Descrizione")));
                }
                _ccursorlogstorni.Close();
                String _andalogcancellazioni_sql;
                if (_rip == 1) {
                    _andalogcancellazioni_sql = "SELECT  Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_TESTA' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                } else {
                    _andalogcancellazioni_sql = "SELECT  Descrizione FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_TESTA' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                            + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                }
                SQL.CursorWrapper _ccursorlogdel = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main_2._ssql.ExecQuery2(_andalogcancellazioni_sql, _argsperiodo));
                if (_ccursorlogdel.getRowCount() > 0) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_impostaallineamento(49);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("- CANCELLAZIONI -");
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                }
                for (int _indice1 = 0; _indice1 <= _ccursorlogdel.getRowCount() - 1; _indice1++) {
                    _ccursorlogdel.setPosition(_indice1);
                    _stringa = _stringa + _get_cambiadimensionefont(0);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    // Cancellations caused by emptying or merging orders are left out of the list.
                    if (!_ccursorlogdel.GetString("Descrizione").contains("PERCH\u00c8 SVUOTATI")
                            && !_ccursorlogdel.GetString("Descrizione").contains("UNITO ORDINE")) {
                        _stringa = _stringa + _get_scrivitesto(utils._controllastringascontrino(getActivityBA(),
                                _ccursorlogdel.GetString("Descrizione")));
                    }
                }
                _ccursorlogdel.Close();
            }
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
            _stringa = _stringa + _get_scrivitesto("- RIEPILOGO GENERALE -");
            String _andatot_sql;
            if (_rip == 1) {
                _andatot_sql = "SELECT   SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM   Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t((CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?" + ")) " + " ";
            } else {
                _andatot_sql = "SELECT     SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM    Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                        + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?" + ") " + " ";
            }
            SQL.CursorWrapper _ccursortot = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andatot_sql, _argsperiodo));
            if (_ccursortot.getRowCount() > 0) {
                _ccursortot.setPosition(0);
                if (_ccursortot.GetString("Totale_Giornata") != null) {
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("");
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_cambiadimensionefont(8);
                    _stringa = _stringa + _get_scrivitesto("- IMPONIBILI COMPLESSIVI -");
                    _stringa = _stringa + _get_scrivitesto("");
                    // The total query has no GROUP BY and returns one row, so this loop prints
                    // once.
                    for (int _indice = 0; _indice <= _ccursortot.getRowCount() - 1; _indice++) {
                        _ccursortot.setPosition(_indice);
                        _stringa = _stringa + _get_cambiadimensionefont(0);
                        _stringa = _stringa + _get_scrivitesto("Tot. Pagati " + utils._riempistringasx(getActivityBA(),
                                "EUR " + _ccursortot.GetString("Totale_Giornata"), 29, " "));
                        String _andatotf_sql;
                        if (_rip == 1) {
                            // Payments of every document type for the operator, without the
                            // per-type logotipo filter used above.
                            _andatotf_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") " + _filtroutenti
                                    + " AND\t((CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ")) GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                        } else {
                            _andatotf_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                                    + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                        }
                        SQL.CursorWrapper _ccursortotpag = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery2(_andatotf_sql, _argsperiodo));
                        for (int _indice1 = 0; _indice1 <= _ccursortotpag.getRowCount() - 1; _indice1++) {
                            _ccursortotpag.setPosition(_indice1);
                            if (_ccursortotpag.GetString("Totale_Pagamento") != null) {
                                _stringa = _stringa + _get_cambiadimensionefont(0);
                                String _strdescrizione = " -" + _ccursortotpag.GetString("DESC");
                                _ccursortotpag.GetString("Totale_Pagamento");
                                _stringa = _stringa + _get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),
                                        " -" + _ccursortotpag.GetString("DESC"), _strdescrizione.length() + 10, " ") + " "
                                        + utils._riempistringasx(getActivityBA(),
                                        "EUR " + _ccursortotpag.GetString("Totale_Pagamento"), 26 - _strdescrizione.length(), " ")
                                        + BA.ObjectToString(Common.Chr(10)));
                            }
                        }
                        _ccursortotpag.Close();
                    }
                }
            }
            _ccursortot.Close();
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        }
        _ccursorutenti.Close();
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        // Closing line names the selected operator or says all operators.
        if (_idutente != 0L) {
            // riepilogo del singolo operatore
            _stringa = _stringa + _get_scrivitesto("FINE STAMPA OPERATORE : " + _nomeoperatore);
        } else {
            _stringa = _stringa + _get_scrivitesto("FINE STAMPA OPERATORI");
        }
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        _stringa = _stringa + _get_impostalunghezzapagina(5);
        _stringa = _stringa + _get_tagliapagina();
        _stringa = _stringa + _get_apricassetto();
        DateTime.setDateFormat("yyyyMMddHHmmssSSS");
        String _nomefile = DateTime.Date(DateTime.getNow()) + "_" + _aliasprinter + ".txt";
        File.WriteString(printspooler._targetdir + "/PRINT", _nomefile, _stringa);
        return "";
    }

    /**
     * Stores the sender for the runtime and reports every sub name as not found, so nothing is
     * dispatched through this delegate.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Returns an empty string for any input, so the indentation calls in the ticket builders add
     * nothing to the text.
     */
    public String _get_indenta(String _s) throws Exception {
        return "";
    }

    /**
     * Returns the text unchanged, with no trim and no line feed, so leading spaces survive and the
     * next write continues on the same line.
     */
    public String _get_scrivitesto_senzatrim(String _s) throws Exception {
        return _s;
    }
}

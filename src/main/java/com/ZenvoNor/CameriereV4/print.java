package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA wrapper is built only on the first call. htSubs is static, so the sub table is loaded
     * from the class once and then shared by every later instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.print");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called through reflection; otherwise it is raised as the
        // "class_globals" event. Either way the fields are reset on every initialize.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.print.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _stampasu = "";
public long _idprinter = 0L;
public String _protocollo = "";
public String _aliasprinter = "";
public String _descprinter = "";
public long _utenteinstampa_id = 0L;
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
 * Resets the printer fields to empty or zero and always returns "".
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
if (_testo == null) _testo = "";
_testo = _testo.replace("’","'");
_testo = _testo.replace("‘","'");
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
// Both "€" and "&" collapse to "E", so the original symbol cannot be recovered from the printed
// text.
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
_testo = _testo.replace("ß","ss");
// CR must be replaced before LF is removed. A CRLF pair then becomes one space, while a lone LF
// joins the surrounding words with no space.
_testo = _testo.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))," ");
_testo = _testo.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))),"");
_testo = _testo.replace("|","");
_testo = _testo.replace("*","");
_testo = _testo.replace("°","");
return _testo;
}
/**
 * Always returns "". The receipt is delivered only as a file in the spool directory.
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
// The argument values here and below are passed through unchanged to the layout helpers.
_stampatesto = _stampatesto+_get_impostaallineamento((int)(49));
_stampatesto = _stampatesto+_get_cambiadimensionefont((int)(56));
_stampatesto = _stampatesto+_get_scrivitesto("CHIUSURA GIORNO");
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), com.ZenvoNor.CameriereV4.main_2._ssql.ExecQuery("SELECT DataChiusura, OraChiusura, nCassa FROM Archivio_Chiusure WHERE ID = "+BA.NumberToString(_idchiusura)));
_dataform = "";
_dataformatstring = "";
_cassa = (int)(0);
// If no closure has this ID, the receipt still prints, with empty date and time and "CASSA n. 0".
if (_cur.getRowCount()!=0) { 
_cur.setPosition((int)(0));
_dataform = _cur.GetString("DataChiusura");
_dataformatstring = _cur.GetString("OraChiusura");
_cassa = _cur.GetInt("nCassa");
 }else {
_dataform = "";
_dataformatstring = "";
 };
// The cursor is closed before the rest of the text is built, so it is released even when no row
// was found.
_cur.Close();
_stampatesto = _stampatesto+_get_cambiadimensionefont((int)(8));
_stampatesto = _stampatesto+_get_scrivitesto("CASSA n. "+BA.NumberToString(_cassa));
_stampatesto = _stampatesto+_get_scrivitesto("Data: "+_dataform+" ora: "+_dataformatstring);
_stampatesto = _stampatesto+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13))));
_stampatesto = _stampatesto+_get_impostalunghezzapagina((int)(10));
_stampatesto = _stampatesto+_get_tagliapagina();
// The spool file name is built from a timestamp, so the date format is set before formatting
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name has millisecond resolution plus the alias. Two receipts for the same alias in the same
// millisecond get the same name, and the second write replaces the first.
_nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
// The file goes into the PRINT subfolder of the spooler's target directory.
anywheresoftware.b4a.keywords.Common.File.WriteString(_printspooler._targetdir+"/PRINT",_nomefile,_stampatesto);
return "";
}
}

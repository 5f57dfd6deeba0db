/*
 * Shows an overlay form for entering or editing a customer record, optionally prefilled from a
 * scanned QR code, and saves it to the Anagrafica_EntitaContabili table. _initialize creates every
 * view and nests them: activity, then _panelshadowed, which holds _panelfatture and
 * _panelscannerbarcode, which holds _pnlbarcode, which holds the scanner view. _refresh styles the
 * views, reloads the country spinner and calls _disponilayout("") to show a blank form.
 * _btn_qrcode_click opens the scanner through _disponilettore, and a result comes back through
 * _scannerbarcode_scanresult into _disponilayout, which parses the JSON and fills the fields.
 * _btn_conferma_click validates, then inserts or updates the row and, when _activityid is
 * "CALENDAR", hands the customer heading back to _context. So _initialize must run before
 * _refresh, because _refresh works on views that _initialize initializes and adds.
 */
package com.ZenvoNor.CameriereV4;

import android.widget.EditText;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Extends the runtime's class base and implements SubDelegator so that events and subs can be
 * routed to this instance by name.
 */
public class compilaanagrafica extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance to initialize fills it from
     * its own class through loadHtSubs, and later instances pass the filled map to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call, while ba is still null, but runs class_globals on
     * every call. Each call therefore replaces every view field with a fresh, uninitialized
     * wrapper, so the Initialize calls in _initialize must follow it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.compilaanagrafica");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // When the runtime check reports shell mode, class_globals is called through reflection;
        // otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", compilaanagrafica.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Keyword helper that supplies the constants and conversions used throughout, such as True/False,
  * Colors, DipToCurrent and PerXToCurrent.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Object that receives the SETTxt_Cliente call after a save; it is only used when _activityid is
 * "CALENDAR".
 */
public Object _context = null;
/**
 * Activity that _initialize adds _panelshadowed to, so the whole form lives inside this activity's
 * view tree.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _activitybase = null;
/**
 * Caller tag set by _initialize; the only value the code tests for is "CALENDAR", in
 * _btn_conferma_click.
 */
public String _activityid = "";
/**
 * Panel holding the form's labels, input fields and buttons; a child of _panelshadowed, so hiding
 * the backdrop hides it as well.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panelfatture = null;
/**
 * Full-screen translucent backdrop behind the form and the scanner panel; it is the one view added
 * directly to the activity.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panelshadowed = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_qrcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ragsociale = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_ragsociale = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_cognome = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_cognome = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_nome = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_nome = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_indirizzo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_indirizzo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_citta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_citta = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_provincia = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_provincia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_cap = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_cap = null;
/**
 * A spinner despite its txt prefix; _btn_conferma_click looks up its selected item text in
 * Tab_Nazioni_Descrizioni to get IDNazione.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _txt_nazione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_nazione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_pec = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_pec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_cuu = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_cuu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_telefono = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_telefono = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_mail = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_mail = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_piva = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_piva = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_codfisc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_codfisc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_conferma = null;
/**
 * Replaced by a new instance whenever the scanner is opened, started or stopped; each new instance
 * is initialized with the "ScannerBarcode" event prefix and added to _pnlbarcode, so this field
 * always refers to the latest one.
 */
public telvavio.telvaVio _scannerbarcode = null;
/**
 * Full-screen panel holding _pnlbarcode, the found-text field and the three scan buttons; its Tag
 * holds the scan type passed to _disponilettore.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panelscannerbarcode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_scantrovato = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_stopscan = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_startscan = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_chiudiscan = null;
/**
 * Fixed-size container for the scanner view; each scanner instance is added to fill its whole
 * width and height.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlbarcode = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module references; the code reads _main._ssql for every query, plus _company_id,
 * _progressivoterm and _linguacam from _main, and uses _utils for zero padding and word
 * translation.
 */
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
/**
 * Returns without acting; _disponilettore checks the camera permission state itself with Check
 * right after requesting it.
 */
public String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
/**
 * Hiding the backdrop also hides _panelfatture, its child; the fields are then cleared and nothing
 * is written to the database.
 */
public String  _btn_annulla_click() throws Exception{
_panelshadowed.setVisible(__c.False);
_svuotamaschera();
return "";
}
/**
 * Only the scanner panel is hidden, so the backdrop and the form beneath it stay as they were; the
 * found-text field is cleared for the next scan.
 */
public String  _btn_chiudiscan_click() throws Exception{
_txt_scantrovato.setText(BA.ObjectToCharSequence(""));
_scannerbarcode.stopScanner();
_panelscannerbarcode.setVisible(__c.False);
_scannerbarcode.setVisible(__c.False);
return "";
}
/**
 * Validates the form, then writes the customer: it updates the first row that matches the lookup
 * key or inserts a new one, closes the form and reports the heading to the caller. Any failed
 * check shows a toast and returns before the database is touched.
 */
public String  _btn_conferma_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs2 = null;
long _maxid = 0L;
String _device = "";
String _idnazione = "";
int _numtab = 0;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs = null;
long _id = 0L;
String _codice = "";
String _query = "";
String _intestazione = "";
// Passes when at least one of company name, first name or surname is filled, so a first name alone
// is accepted.
if (_txt_ragsociale.getText().equalsIgnoreCase("") && _txt_nome.getText().equalsIgnoreCase("") && _txt_cognome.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mancano Nome e Cognome o la Ragione sociale del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_txt_piva.getText().equalsIgnoreCase("") && _txt_codfisc.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mancano P.IVA o Codice Fiscale del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_txt_citta.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manca la città del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_txt_cap.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manca il CAP del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_txt_indirizzo.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manca l' indirizzo del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_txt_provincia.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manca la provincia del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// The spinner's selected item text must not be empty; this is the value later matched against
// Tab_Nazioni_Descrizioni.
if (_txt_nazione.getSelectedItem().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manca la nazione del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Passes when either of the two fields is filled; the other may stay empty.
if (_txt_pec.getText().equalsIgnoreCase("") && _txt_cuu.getText().equalsIgnoreCase("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mancano la PEC o il CUU del cliente"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_crs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Picks the lookup key: a non-empty company name is matched on RagioneSociale; otherwise the
// concatenation Cognome || ' ' || Nome is matched, for example surname A and name B compare
// against 'A B'. Both queries are limited to the current company.
if (_txt_ragsociale.getText().equalsIgnoreCase("")==__c.False) { 
_crs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT ID, Device, Codice, RagioneSociale, Cognome, Nome, Cap, Provincia, Email, Telefono, PartitaIva, CodiceFiscale, Indirizzo, Citta, GYBLocationId, PEC, CUU, IDNazione FROM Anagrafica_EntitaContabili WHERE RagioneSociale = '"+_controllastringaquery(_txt_ragsociale.getText())+"' AND IDAzienda = "+BA.NumberToString(_main._company_id))));
 }else { 
_crs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT ID, Device, Codice, RagioneSociale, Cognome, Nome, Cap, Provincia, Email, Telefono, PartitaIva, CodiceFiscale, Indirizzo, Citta, GYBLocationId, PEC, CUU, IDNazione FROM Anagrafica_EntitaContabili WHERE (Cognome || ' ' || Nome) = '"+_controllastringaquery(_txt_cognome.getText())+" "+_controllastringaquery(_txt_nome.getText())+"' AND IDAzienda = "+BA.NumberToString(_main._company_id))));
 };
// No match means a new record; Codice and ID are both computed only over this company's rows whose
// Device is "CM" followed by the terminal's progressive number.
if (_crs.getRowCount()==0) { 
_crs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The two subselects always produce exactly one row; when this terminal has no rows yet, both
// maxima are NULL, and GetInt reads SQLite NULL as 0.
_crs2.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT  \t (SELECT max(cast(Codice as integer)) As maxCod FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(_main._company_id)+" AND Device = 'CM"+BA.NumberToString(_main._progressivoterm)+"' ) AS maxCod, (Select Max(ID) As maxID FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(_main._company_id)+" AND Device = 'CM"+BA.NumberToString(_main._progressivoterm)+"') AS maxID")));
// Position 0 must be set before reading the single aggregate row.
_crs2.setPosition((int) (0));
// new code: highest code of this terminal + 1, left-padded with zeros to 6 digits
if (_crs2.GetInt("maxCod")==0) { 
// A zero maximum means no numeric code exists yet for this terminal, so numbering starts at
// 000001.
_codice = "000001";
 }else {
// Parses the stored maximum, adds 1 and pads the result, for example maxCod 41 gives 42, which
// becomes 000042.
_codice = _utils._riempistringasx(ba,BA.NumberToString(Double.parseDouble(_crs2.GetString("maxCod"))+1),(int) (6),"0");
 };
// ID is scoped by the same company and Device filter, so each terminal numbers its own rows from 1
// upward; for example maxID 7 gives 8, and a NULL maximum gives 1. The UPDATE branch therefore
// matches on ID, Device and IDAzienda together.
_maxid = _crs2.GetInt("maxID");
_maxid = (long) (_maxid+1);
_device = "CM"+BA.NumberToString(_main._progressivoterm);
// Reuses the cursor for a parameterised lookup of the selected country description.
_crs2.setObject((android.database.Cursor)(_main._ssql.ExecQuery2("SELECT IDTab FROM Tab_Nazioni_Descrizioni WHERE Descrizione = ? ORDER BY Descrizione ",new String[]{_txt_nazione.getSelectedItem()})));
// The loop visits every matching row and overwrites _idnazione each time, so the last row's IDTab
// is kept; with no match it stays "" and is written as an empty string.
_numtab = (int) (_crs2.getRowCount()-1);
_i = 0;
{
final int step33 = 1;
final int limit33 = _numtab;
_i = (int) (0) ;
for (;(step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33) ;_i = ((int)(0 + _i + step33))  ) {
_crs2.setPosition(_i);
_idnazione = BA.NumberToString(_crs2.GetLong("IDTab"));
 }
};
_crs2.Close();
// Columns the form does not edit get fixed values: 'N' for Modificato, and 0 or an empty string
// for the rest. Every user-typed value passes through _controllastringaquery, so a straight quote
// in the input is written as a typographic one and does not end the SQL literal.
_query = "INSERT INTO Anagrafica_EntitaContabili(ID, IDAzienda, Codice, RagioneSociale, Cognome, Nome, Cap, Provincia, Email, Telefono, PartitaIva, CodiceFiscale, Indirizzo, Citta, Device, Modificato,Alias, IDTipoSocietà, IDNazione, IDZona, IDSottozona, IDLingua, Cellulare, Fax, IscrizioneREA, Note, DataNascita, Sesso, PercorsoImg, PIN, PUK, Obsoleto,Layout_OrdiniMobile, InterfacciaWeb, DataModifica, IdIva, IntestatarioFiscale, Destinazione, PuntoVendita, IntFiscDefault,PEC,CUU ) VALUES ("+BA.NumberToString(_maxid)+","+BA.NumberToString(_main._company_id)+",'"+_codice+"' , '"+_controllastringaquery(_txt_ragsociale.getText())+"' , '"+_controllastringaquery(_txt_cognome.getText())+"' , '"+_controllastringaquery(_txt_nome.getText())+"' , '"+_controllastringaquery(_txt_cap.getText())+"' , '"+_controllastringaquery(_txt_provincia.getText())+"' , '"+_controllastringaquery(_txt_mail.getText())+"' , '"+_controllastringaquery(_txt_telefono.getText())+"' , '"+_controllastringaquery(_txt_piva.getText())+"' , '"+_controllastringaquery(_txt_codfisc.getText())+"' , '"+_controllastringaquery(_txt_indirizzo.getText())+"' , '"+_controllastringaquery(_txt_citta.getText())+"','"+_device+"', 'N','',0,'"+_idnazione+"',0,0,0,'','','','','','','','','',0,'','','',0,0,0,0,0,'"+_controllastringaquery(_txt_pec.getText())+"','"+_controllastringaquery(_txt_cuu.getText())+"')";
_main._ssql.ExecNonQuery(_query);
 }else {
// Takes the first matching row; its ID and Device locate the row to update, and its Codice is
// written back unchanged. IDNazione is not part of this UPDATE.
_crs.setPosition((int) (0));
_id = _crs.GetLong("ID");
_device = _crs.GetString("Device");
_codice = _crs.GetString("Codice");
_query = "UPDATE [Anagrafica_EntitaContabili] SET Cap = '"+_controllastringaquery(_txt_cap.getText())+"' , RagioneSociale = '"+_controllastringaquery(_txt_ragsociale.getText())+"' , Nome = '"+_controllastringaquery(_txt_nome.getText())+"' , Cognome = '"+_controllastringaquery(_txt_cognome.getText())+"' , Codice = '"+_codice+"' , CUU = '"+_controllastringaquery(_txt_cuu.getText())+"' , PEC = '"+_controllastringaquery(_txt_pec.getText())+"' , CodiceFiscale = '"+_controllastringaquery(_txt_codfisc.getText())+"' , PartitaIva = '"+_controllastringaquery(_txt_piva.getText())+"' , Provincia = '"+_controllastringaquery(_txt_provincia.getText())+"' , Indirizzo = '"+_controllastringaquery(_txt_indirizzo.getText())+"' , Email = '"+_controllastringaquery(_txt_mail.getText())+"' , Telefono = '"+_controllastringaquery(_txt_telefono.getText())+"' , Citta = '"+_controllastringaquery(_txt_citta.getText())+"'  WHERE ID = "+BA.NumberToString(_id)+"  AND Device = '"+_device+"'  AND IDAzienda = "+BA.NumberToString(_main._company_id);
_main._ssql.ExecNonQuery(_query);
 };
// Both panels are hidden explicitly before the toast, so a later _disponilayout must set them
// visible again.
_panelshadowed.setVisible(__c.False);
_panelfatture.setVisible(__c.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Salvataggio effettuato correttamente"),anywheresoftware.b4a.keywords.Common.False);
// Heading is the company name when present, otherwise surname, a space and name; for example an
// empty company name with surname A and name B gives "A B". The raw field text is used here, not
// the quote-replaced form.
_intestazione = BA.ObjectToString((_txt_ragsociale.getText().equals("")?(Object)(_txt_cognome.getText()+" "+_txt_nome.getText()):(Object)(_txt_ragsociale.getText())));
// Calls the SETTxt_Cliente sub on _context with the heading, through CallSubNew2; no other
// _activityid value triggers a callback.
if (_activityid.equals("CALENDAR")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_context,"SETTxt_Cliente",(Object)(_intestazione));
 };
// Clearing runs after the heading has been read, because _svuotamaschera empties the fields it is
// built from.
_svuotamaschera();
return "";
}
/**
 * Opens the scanner panel and tags it with "QRCODE".
 */
public String  _btn_qrcode_click() throws Exception{
_disponilettore("QRCODE");
return "";
}
/**
 * Removes the current scanner view, builds a new instance filling _pnlbarcode and starts it. The
 * "ScannerBarcode" prefix routes its events to the _scannerbarcode_* subs of this class.
 */
public String  _btn_startscan_click() throws Exception{
_scannerbarcode.stopScanner();
_scannerbarcode.RemoveView();
_scannerbarcode = new telvavio.telvaVio();
_scannerbarcode.Initialize(ba,"ScannerBarcode");
_pnlbarcode.AddView((android.view.View)(_scannerbarcode.getObject()),(int) (0),(int) (0),_pnlbarcode.getWidth(),_pnlbarcode.getHeight());
_scannerbarcode.startScanner();
_scannerbarcode.setVisible(__c.True);
return "";
}
/**
 * Same rebuild as the start button, but it ends with stopScanner, so a fresh, stopped scanner view
 * is left visible in _pnlbarcode.
 */
public String  _btn_stopscan_click() throws Exception{
_scannerbarcode.stopScanner();
_scannerbarcode.RemoveView();
_scannerbarcode = new telvavio.telvaVio();
_scannerbarcode.Initialize(ba,"ScannerBarcode");
_pnlbarcode.AddView((android.view.View)(_scannerbarcode.getObject()),(int) (0),(int) (0),_pnlbarcode.getWidth(),_pnlbarcode.getHeight());
_scannerbarcode.stopScanner();
_scannerbarcode.setVisible(__c.True);
return "";
}
/**
 * Gives every field a new wrapper with no native view behind it; nothing may use these views
 * before _initialize has called Initialize on each.
 */
public String  _class_globals() throws Exception{
_context = new Object();
_activitybase = new anywheresoftware.b4a.objects.ActivityWrapper();
_activityid = "";
_panelfatture = new anywheresoftware.b4a.objects.PanelWrapper();
_panelshadowed = new anywheresoftware.b4a.objects.PanelWrapper();
_btn_qrcode = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_ragsociale = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_ragsociale = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_cognome = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_cognome = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_nome = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_nome = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_indirizzo = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_indirizzo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_citta = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_citta = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_provincia = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_provincia = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_cap = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_cap = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_nazione = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lbl_nazione = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_pec = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_pec = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_cuu = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_cuu = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_telefono = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_telefono = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_mail = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_mail = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_piva = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_piva = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_codfisc = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_codfisc = new anywheresoftware.b4a.objects.EditTextWrapper();
_btn_annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_conferma = new anywheresoftware.b4a.objects.ButtonWrapper();
_scannerbarcode = new telvavio.telvaVio();
_panelscannerbarcode = new anywheresoftware.b4a.objects.PanelWrapper();
_txt_scantrovato = new anywheresoftware.b4a.objects.EditTextWrapper();
_btn_stopscan = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_startscan = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_chiudiscan = new anywheresoftware.b4a.objects.ButtonWrapper();
_pnlbarcode = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
// swaps straight quotes for typographic ones so the text can go inside SQL string literals
public String  _controllastringaquery(String _texto) throws Exception{
// A null input gives "", so the callers' SQL string concatenation never receives null.
String _strout = "";
if (_texto== null) { 
_strout = "";
 }else {
// Replaces each straight single quote with ’ and each double quote (QUOTE) with ”; for example
// l'isola becomes l’isola.
_strout = _texto.replace("'","’").replace(__c.QUOTE,"”");
 };
if (true) return _strout;
return "";
}
/**
 * Applies the shared text-field style: black 16-size text, centered both ways, single line, with
 * 10dip of left padding and 1dip elsewhere. The field's current text is logged first.
 */
public String  _disegnaview_edittext(anywheresoftware.b4a.objects.EditTextWrapper _txt) throws Exception{
__c.LogImpl("277660161","STILE EDTTXT "+_txt.getText(),0);
_txt.setTextColor(__c.Colors.RGB((int) (0),(int) (0),(int) (0)));
_txt.setTextSize((float) (16));
_txt.setPadding(new int[]{__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1))});
_txt.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_txt.setSingleLine(__c.True);
return "";
}
/**
 * Styles a caption label with the given text color and size; _refresh passes black and 12 for
 * every label. The text sits at the top center, so it stays above the area where the text field
 * overlaps the label.
 */
public String  _disegnaview_label(anywheresoftware.b4a.objects.LabelWrapper _etichetta,int _tcolor,int _dimensione) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
__c.LogImpl("277594625","STILE LABEL "+_etichetta.getText(),0);
_etichetta.setColor(__c.Colors.Transparent);
_etichetta.setTextColor(_tcolor);
_etichetta.setTextSize((float) (_dimensione));
_etichetta.setTypeface(__c.Typeface.DEFAULT);
_etichetta.setPadding(new int[]{__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1))});
_etichetta.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.TOP));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Rounded rectangle with a white fill, corner radius 15 and a 1dip black border; it is set after
// the transparent color, so this drawable is what the label shows.
_cd.Initialize2(__c.Colors.White,(int) (15),__c.DipToCurrent((int) (1)),__c.Colors.Black);
_etichetta.setBackground(_cd.getObject());
return "";
}
/**
 * Black text at size 14 on a white dropdown; the 1dip padding set here is later overridden by
 * _refresh for _txt_nazione.
 */
public String  _disegnaview_spinner(anywheresoftware.b4a.objects.SpinnerWrapper _spin) throws Exception{
__c.LogImpl("277725697","STILE LABEL SPINNER",0);
_spin.setColor(__c.Colors.Transparent);
_spin.setTextColor(__c.Colors.Black);
_spin.setTextSize((float) (14));
_spin.setPadding(new int[]{__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1))});
_spin.setDropdownBackgroundColor(__c.Colors.White);
_spin.setDropdownTextColor(__c.Colors.Black);
return "";
}
/**
 * Lays out and shows the form. The argument is either the JSON text read from a QR code or "" for
 * a blank form, and each row is placed by advancing the running top offset _h. Telephone and email
 * are never filled here, so whatever text they hold is kept.
 */
public String  _disponilayout(String _qrcode) throws Exception{
anywheresoftware.b4a.objects.collections.Map _anagrafica = null;
anywheresoftware.b4a.objects.collections.Map _domfisc = null;
anywheresoftware.b4a.objects.collections.Map _sdi = null;
anywheresoftware.b4a.objects.collections.Map _dati = null;
anywheresoftware.b4a.objects.collections.JSONParser _jSonParser = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs = null;
int _numtab = 0;
int _i = 0;
double _baseline = 0;
double _h = 0;
_anagrafica = new anywheresoftware.b4a.objects.collections.Map();
_domfisc = new anywheresoftware.b4a.objects.collections.Map();
_sdi = new anywheresoftware.b4a.objects.collections.Map();
// The JSON must be an object with an "anag" map that contains "domFisc", plus a top-level "SDI"
// map. A missing map leaves its wrapper uninitialized, which the check below turns into an
// exception; a parse error ends in the same catch.
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
try {
_dati = new anywheresoftware.b4a.objects.collections.Map();
_jSonParser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jSonParser.Initialize(_qrcode);
_dati = _jSonParser.NextObject();
_anagrafica.Initialize();
_anagrafica.setObject((java.util.Map)(_dati.Get((Object)("anag"))));
_domfisc.Initialize();
_domfisc.setObject((java.util.Map)(_anagrafica.Get((Object)("domFisc"))));
_sdi.Initialize();
_sdi.setObject((java.util.Map)(_dati.Get((Object)("SDI"))));
if (_domfisc.IsInitialized()==__c.False || _sdi.IsInitialized()==__c.False) { 
throw new Exception("QR incompleto");
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.Msgbox(BA.ObjectToCharSequence("Impossibile caricare l'anagrafica qrCode del cliente"),BA.ObjectToCharSequence("Gestionale"),ba);
// Emptying _qrcode sends every later branch down the blank-form path, so a bad code falls back to
// an empty form after the message.
_qrcode = "";
 };
 };
_panelshadowed.setVisible(__c.True);
_panelshadowed.BringToFront();
_h = 0;
// Row height is (90% of screen height − 40dip) / 10; for example a 2000px-tall screen at density 1
// gives (1800 − 40) / 10 = 176px. Rows are spaced by this height plus 10dip.
_baseline = (__c.PerYToCurrent((float) (90),ba)-__c.DipToCurrent((int) (40)))/(double)10;
_h = __c.DipToCurrent((int) (10));
// The backdrop always covers the whole screen, whichever form width is chosen below.
_panelshadowed.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
// A QR-filled form is 94% wide starting at 3%, and a blank form is 96% wide starting at 2%; both
// start at 5% from the top and are 90% tall.
_panelfatture.SetLayout(__c.PerXToCurrent((float) (3),ba),__c.PerYToCurrent((float) (5),ba),__c.PerXToCurrent((float) (94),ba),__c.PerYToCurrent((float) (90),ba));
 }else {
_panelfatture.SetLayout(__c.PerXToCurrent((float) (2),ba),__c.PerYToCurrent((float) (5),ba),__c.PerXToCurrent((float) (96),ba),__c.PerYToCurrent((float) (90),ba));
 };
_panelfatture.setVisible(__c.True);
_panelfatture.BringToFront();
// Cancel and Confirm split the panel width into two halves, with small dip offsets between them.
_btn_annulla.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (2))),(int) (_baseline));
_btn_conferma.SetLayout((int) (_btn_annulla.getLeft()+_btn_annulla.getWidth()+__c.DipToCurrent((int) (2))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (7))),(int) (_baseline));
// The button row advances _h by a fixed 40dip plus 10dip, not by _baseline.
_h = _h+__c.DipToCurrent((int) (40))+__c.DipToCurrent((int) (10));
// Each label covers its whole row, and its field is inset a further 4dip on each side; the field
// is added after the label, so it draws on top.
_lbl_ragsociale.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (8)),(int) (_baseline));
// The 50x50dip QR button sits at the right end of the company-name row, 60dip in from the label's
// right edge and 5dip down.
_btn_qrcode.SetLayout((int) (_lbl_ragsociale.getLeft()+_lbl_ragsociale.getWidth()-__c.DipToCurrent((int) (60))),(int) (_h+__c.DipToCurrent((int) (5))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_txt_ragsociale.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (16)),(int) (_baseline));
_txt_ragsociale.BringToFront();
_h = _h+_baseline+__c.DipToCurrent((int) (10));
// The QR "denom" value fills the company name; the blank form empties the field and re-enables it.
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_ragsociale.setText(BA.ObjectToCharSequence(_anagrafica.Get((Object)("denom"))));
 }else {
_txt_ragsociale.setEnabled(__c.True);
_txt_ragsociale.setText(BA.ObjectToCharSequence(""));
 };
// The surname and name row is laid out only on the blank form. With a QR code these views are
// hidden and _h does not advance, so the next row moves up into that space.
if (_qrcode.equalsIgnoreCase("")) { 
_lbl_cognome.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_cognome.setVisible(__c.True);
_lbl_nome.SetLayout((int) (_panelfatture.getWidth()/(double)2+__c.DipToCurrent((int) (4))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_nome.setVisible(__c.True);
_txt_cognome.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_cognome.setVisible(__c.True);
_txt_nome.SetLayout((int) (_panelfatture.getWidth()/(double)2+__c.DipToCurrent((int) (8))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_nome.setVisible(__c.True);
_h = _h+_baseline+__c.DipToCurrent((int) (10));
 }else {
_txt_nome.setVisible(__c.False);
_txt_cognome.setVisible(__c.False);
_lbl_nome.setVisible(__c.False);
_lbl_cognome.setVisible(__c.False);
 };
_lbl_indirizzo.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (8)),(int) (_baseline));
_txt_indirizzo.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (16)),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_indirizzo.setText(BA.ObjectToCharSequence(_domfisc.Get((Object)("ind"))));
 }else {
_txt_indirizzo.setText(BA.ObjectToCharSequence(""));
 };
_lbl_citta.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (8)),(int) (_baseline));
_txt_citta.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),_panelfatture.getWidth()-__c.DipToCurrent((int) (16)),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_citta.setText(BA.ObjectToCharSequence(_domfisc.Get((Object)("com"))));
 }else {
_txt_citta.setText(BA.ObjectToCharSequence(""));
 };
// Province, postcode field and country share the row in three columns, each a third of the panel
// width minus dip margins.
_lbl_provincia.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_cap.SetLayout((int) (_lbl_provincia.getLeft()+_lbl_provincia.getWidth()+__c.DipToCurrent((int) (8))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_nazione.SetLayout((int) (_lbl_cap.getLeft()+_lbl_cap.getWidth()+__c.DipToCurrent((int) (8))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (8))),(int) (_baseline));
_txt_provincia.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_cap.SetLayout((int) (_txt_provincia.getLeft()+_txt_provincia.getWidth()+__c.DipToCurrent((int) (16))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_nazione.SetLayout((int) (_txt_cap.getLeft()+_txt_cap.getWidth()+__c.DipToCurrent((int) (12))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (16))),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
// Province and postcode come from "domFisc"; the country code in "naz" is matched against either
// Tab_Nazioni.Codice or Alias to find its description.
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_provincia.setText(BA.ObjectToCharSequence(_domfisc.Get((Object)("prov"))));
_txt_cap.setText(BA.ObjectToCharSequence(_domfisc.Get((Object)("cap"))));
_crs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crs.setObject((android.database.Cursor)(_main._ssql.ExecQuery2("SELECT Descrizione FROM Tab_Nazioni INNER JOIN Tab_Nazioni_Descrizioni ON Tab_Nazioni.ID = Tab_Nazioni_Descrizioni.IDTab WHERE Tab_Nazioni.Codice = ? OR  Tab_Nazioni.Alias = ? ORDER BY Descrizione ",new String[]{BA.ObjectToString(_domfisc.Get((Object)("naz"))),BA.ObjectToString(_domfisc.Get((Object)("naz")))})));
_numtab = (int) (_crs.getRowCount()-1);
_i = 0;
{
final int step175 = 1;
final int limit175 = _numtab;
_i = (int) (0) ;
// For every matching description that differs from the current selection, the spinner moves to it,
// so with several matches the last differing one stays selected. With no match, the selection is
// left unchanged.
for (;(step175 > 0 && _i <= limit175) || (step175 < 0 && _i >= limit175) ;_i = ((int)(0 + _i + step175))  ) {
_crs.setPosition(_i);
if ((_txt_nazione.getSelectedItem()).equals(_crs.GetString("Descrizione")) == false) { 
_txt_nazione.setSelectedIndex(_txt_nazione.IndexOf(_crs.GetString("Descrizione")));
 };
 }
};
_crs.Close();
}else {
// The blank form preselects the spinner entry whose text is "Italy".
_txt_nazione.setSelectedIndex(_txt_nazione.IndexOf("Italy"));
 };
// The VAT field is narrower than the tax-code field; for example a 1000px panel at density 1 puts
// the VAT field at 8..460 and the tax-code field at 472..992.
_lbl_piva.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (42))),(int) (_baseline));
_lbl_codfisc.SetLayout((int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (32))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2+__c.DipToCurrent((int) (28))),(int) (_baseline));
_txt_piva.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (48))),(int) (_baseline));
_txt_codfisc.SetLayout((int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (28))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2+__c.DipToCurrent((int) (20))),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_piva.setText(BA.ObjectToCharSequence(_anagrafica.Get((Object)("piva"))));
_txt_codfisc.setText(BA.ObjectToCharSequence(_anagrafica.Get((Object)("cf"))));
 }else {
_txt_piva.setText(BA.ObjectToCharSequence(""));
_txt_codfisc.setText(BA.ObjectToCharSequence(""));
 };
// The CUU column takes a third of the width and PEC the remaining two thirds.
_lbl_cuu.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_pec.SetLayout((int) (_lbl_cuu.getLeft()+_lbl_cuu.getWidth()+__c.DipToCurrent((int) (4))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3*2-__c.DipToCurrent((int) (4))),(int) (_baseline));
_txt_cuu.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),(int) (_panelfatture.getWidth()/(double)3-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_pec.SetLayout((int) (_txt_cuu.getLeft()+_txt_cuu.getWidth()+__c.DipToCurrent((int) (12))),(int) (_h),(int) (_panelfatture.getWidth()/(double)3*2-__c.DipToCurrent((int) (12))),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
// Both values come from the top-level "SDI" map, not from "anag".
if (_qrcode.equalsIgnoreCase("")==__c.False) { 
_txt_cuu.setText(BA.ObjectToCharSequence(_sdi.Get((Object)("cod"))));
_txt_pec.setText(BA.ObjectToCharSequence(_sdi.Get((Object)("pec"))));
 }else {
_txt_cuu.setText(BA.ObjectToCharSequence(""));
_txt_pec.setText(BA.ObjectToCharSequence(""));
 };
// Telephone and email split the row into halves; this is the last row placed.
_lbl_telefono.SetLayout(__c.DipToCurrent((int) (4)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (8))),(int) (_baseline));
_lbl_mail.SetLayout((int) (_lbl_telefono.getLeft()+_lbl_telefono.getWidth()+__c.DipToCurrent((int) (4))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (4))),(int) (_baseline));
_txt_telefono.SetLayout(__c.DipToCurrent((int) (8)),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (16))),(int) (_baseline));
_txt_mail.SetLayout((int) (_txt_telefono.getLeft()+_txt_telefono.getWidth()+__c.DipToCurrent((int) (12))),(int) (_h),(int) (_panelfatture.getWidth()/(double)2-__c.DipToCurrent((int) (12))),(int) (_baseline));
_h = _h+_baseline+__c.DipToCurrent((int) (10));
return "";
}
/**
 * Shows the scanner panel over the form, styles its controls, rebuilds the scanner view and stacks
 * the found-text field and buttons below _pnlbarcode. It then requests the camera permission. If
 * the permission is not granted at the moment of the check, the method logs and returns with the
 * panel open but the scanner not started. Any exception is only logged.
 */
public String  _disponilettore(String _tposcan) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bgd = null;
anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
try {
_panelscannerbarcode.setVisible(__c.True);
_panelscannerbarcode.BringToFront();
_panelscannerbarcode.setTag((Object)(_tposcan));
// Dark overlay with alpha 210 over the form beneath.
_panelscannerbarcode.setColor(__c.Colors.ARGB((int) (210),(int) (10),(int) (6),(int) (6)));
_scannerbarcode.setVisible(__c.True);
_txt_scantrovato.setText(BA.ObjectToCharSequence(""));
_txt_scantrovato.setTextSize((float) (16));
_txt_scantrovato.setTextColor(__c.Colors.Black);
_txt_scantrovato.setColor(__c.Colors.White);
_bgd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// One ColorDrawable object becomes the background of all three scan buttons: white fill, radius
// 15, 2px black border.
_bgd.Initialize2(__c.Colors.White,(int) (15),(int) (2),__c.Colors.Black);
_btn_stopscan.setBackground((android.graphics.drawable.Drawable)(_bgd.getObject()));
_btn_stopscan.setText(BA.ObjectToCharSequence("STOP SCAN"));
_btn_stopscan.setTextColor(__c.Colors.Red);
_btn_stopscan.setTypeface(__c.Typeface.DEFAULT_BOLD);
_btn_startscan.setBackground((android.graphics.drawable.Drawable)(_bgd.getObject()));
_btn_startscan.setText(BA.ObjectToCharSequence("START SCAN"));
_btn_startscan.setTextColor(__c.Colors.Red);
_btn_startscan.setTypeface(__c.Typeface.DEFAULT_BOLD);
_btn_chiudiscan.setBackground((android.graphics.drawable.Drawable)(_bgd.getObject()));
_btn_chiudiscan.setText(BA.ObjectToCharSequence("CHIUDI SCAN"));
_btn_chiudiscan.setTextColor(__c.Colors.Red);
_btn_chiudiscan.setTypeface(__c.Typeface.DEFAULT_BOLD);
_txt_scantrovato.setVisible(__c.True);
_btn_stopscan.setVisible(__c.True);
_btn_startscan.setVisible(__c.True);
_btn_chiudiscan.setVisible(__c.True);
// Removes the current scanner view from its parent before a new instance is added, so only the new
// view takes its place in _pnlbarcode.
_scannerbarcode.RemoveView();
_scannerbarcode = new telvavio.telvaVio();
_scannerbarcode.Initialize(ba,"ScannerBarcode");
_pnlbarcode.AddView((android.view.View)(_scannerbarcode.getObject()),(int) (0),(int) (0),_pnlbarcode.getWidth(),_pnlbarcode.getHeight());
// The found-text field sits 10dip below _pnlbarcode, is 50dip tall and has the same width.
_txt_scantrovato.SetLayout(_pnlbarcode.getLeft(),(int) (_pnlbarcode.getTop()+_pnlbarcode.getHeight()+__c.DipToCurrent((int) (10))),_pnlbarcode.getWidth(),__c.DipToCurrent((int) (50)));
// Stop and start sit side by side under the text field, each half the panel width minus 5dip and
// 70dip tall.
_btn_stopscan.SetLayout(_pnlbarcode.getLeft(),(int) (_txt_scantrovato.getTop()+_txt_scantrovato.getHeight()+__c.DipToCurrent((int) (10))),(int) (_pnlbarcode.getWidth()/(double)2-__c.DipToCurrent((int) (5))),(int) (__c.DipToCurrent((int) (70))));
_btn_startscan.SetLayout((int) (_btn_stopscan.getLeft()+_btn_stopscan.getWidth()+__c.DipToCurrent((int) (5))),(int) (_txt_scantrovato.getTop()+_txt_scantrovato.getHeight()+__c.DipToCurrent((int) (10))),(int) (_pnlbarcode.getWidth()/(double)2-__c.DipToCurrent((int) (5))),(int) (__c.DipToCurrent((int) (70))));
// Close is centered one row lower, starting a quarter of the width in; for example an 800px
// _pnlbarcode at density 1 gives left + 200 and a width of 385.
_btn_chiudiscan.SetLayout((int) (_pnlbarcode.getLeft()+_pnlbarcode.getWidth()/(double)4),(int) (_btn_startscan.getTop()+_btn_startscan.getHeight()+__c.DipToCurrent((int) (10))),(int) (_pnlbarcode.getWidth()/(double)4*2-__c.DipToCurrent((int) (15))),(int) (__c.DipToCurrent((int) (70))));
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
// CheckAndRequest may show the system request; Check then reads the state at that moment, before
// any reply to the request has been handled.
_permissions.CheckAndRequest(ba,"android.permission.CAMERA");
if (__c.Not(_permissions.Check("android.permission.CAMERA"))) { 
__c.LogImpl("276873790","NO",0);
if (true) return "";
 };
// Stopping first means an already running scanner is restarted rather than started twice.
_scannerbarcode.stopScanner();
_scannerbarcode.startScanner();
 } 
       catch (Exception e101) {
			ba.setLastException(e101);
__c.LogImpl("276873796",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Wraps this instance in a JavaObject and calls inline_EditText_ChangeUnderlineColor by name,
 * passing the native EditText and the color.
 */
public String  _edittext_changeunderlinecolor(anywheresoftware.b4a.objects.EditTextWrapper _obj,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((Object)(this));
_jo.RunMethod("inline_EditText_ChangeUnderlineColor",new Object[]{(Object)(_obj.getObject()),(Object)(_color)});
return "";
}
/**
 * Sets up the component once per host activity. innerInitialize resets all fields, then the
 * caller's context, activity and tag are stored and each view is initialized with its event
 * prefix; for example "Btn_Conferma" routes clicks to _btn_conferma_click, and the labels get ""
 * so they raise no events. Views are added at size zero and take real bounds later from
 * _disponilayout and _disponilettore.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _pcontext,anywheresoftware.b4a.objects.ActivityWrapper _pactivity,String _pactivityid) throws Exception{
innerInitialize(_ba);
_context = _pcontext;
_activitybase = _pactivity;
_activityid = _pactivityid;
_panelfatture.Initialize(ba,"PanelFatture");
_panelshadowed.Initialize(ba,"PanelShadowed");
_lbl_ragsociale.Initialize(ba,"");
_txt_ragsociale.Initialize(ba,"Txt_RagSociale");
_lbl_cognome.Initialize(ba,"");
_txt_cognome.Initialize(ba,"Txt_Cognome");
_lbl_nome.Initialize(ba,"");
_txt_nome.Initialize(ba,"Txt_Nome");
_lbl_indirizzo.Initialize(ba,"");
_txt_indirizzo.Initialize(ba,"Txt_Indirizzo");
_lbl_citta.Initialize(ba,"");
_txt_citta.Initialize(ba,"Txt_Citta");
_lbl_provincia.Initialize(ba,"");
_txt_provincia.Initialize(ba,"Txt_Provincia");
_lbl_cap.Initialize(ba,"");
_txt_cap.Initialize(ba,"Txt_CAP");
_lbl_nazione.Initialize(ba,"");
_txt_nazione.Initialize(ba,"Txt_Nazione");
_lbl_pec.Initialize(ba,"");
_txt_pec.Initialize(ba,"Txt_PEC");
_lbl_cuu.Initialize(ba,"");
_txt_cuu.Initialize(ba,"Txt_CUU");
_lbl_telefono.Initialize(ba,"");
_txt_telefono.Initialize(ba,"Txt_Telefono");
_lbl_mail.Initialize(ba,"");
_txt_mail.Initialize(ba,"Txt_Mail");
_lbl_piva.Initialize(ba,"");
_txt_piva.Initialize(ba,"Txt_PIva");
_lbl_codfisc.Initialize(ba,"");
_txt_codfisc.Initialize(ba,"Txt_CodFisc");
_btn_qrcode.Initialize(ba,"Btn_QrCode");
_btn_annulla.Initialize(ba,"Btn_Annulla");
_btn_conferma.Initialize(ba,"Btn_Conferma");
_panelscannerbarcode.Initialize(ba,"PanelScannerBarcode");
_scannerbarcode.Initialize(ba,"ScannerBarcode");
_txt_scantrovato.Initialize(ba,"Txt_ScanTrovato");
_btn_stopscan.Initialize(ba,"Btn_StopScan");
_btn_startscan.Initialize(ba,"Btn_StartScan");
_btn_chiudiscan.Initialize(ba,"Btn_ChiudiScan");
_pnlbarcode.Initialize(ba,"PnlBarCode");
// Only the backdrop joins the activity; the form panel and the scanner panel are its children, so
// its visibility controls both.
_activitybase.AddView((android.view.View)(_panelshadowed.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelshadowed.AddView((android.view.View)(_panelfatture.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelshadowed.AddView((android.view.View)(_panelscannerbarcode.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_ragsociale.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_ragsociale.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_cognome.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_cognome.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_nome.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_nome.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_indirizzo.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_indirizzo.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_citta.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_citta.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_provincia.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_provincia.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_cap.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_cap.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_nazione.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_nazione.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_pec.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_pec.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_cuu.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_cuu.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_telefono.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_telefono.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_mail.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_mail.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_piva.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_piva.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_lbl_codfisc.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_txt_codfisc.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_btn_qrcode.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_btn_annulla.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelfatture.AddView((android.view.View)(_btn_conferma.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// The scanner-panel children are initialized here again before being added to
// _panelscannerbarcode.
_scannerbarcode.Initialize(ba,"ScannerBarcode");
_txt_scantrovato.Initialize(ba,"Txt_ScanTrovato");
_btn_stopscan.Initialize(ba,"Btn_StopScan");
_btn_startscan.Initialize(ba,"Btn_StartScan");
_btn_chiudiscan.Initialize(ba,"Btn_ChiudiScan");
_pnlbarcode.Initialize(ba,"PnlBarCode");
_panelscannerbarcode.AddView((android.view.View)(_pnlbarcode.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelscannerbarcode.AddView((android.view.View)(_txt_scantrovato.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelscannerbarcode.AddView((android.view.View)(_btn_stopscan.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelscannerbarcode.AddView((android.view.View)(_btn_startscan.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_panelscannerbarcode.AddView((android.view.View)(_btn_chiudiscan.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_pnlbarcode.AddView((android.view.View)(_scannerbarcode.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_scannerbarcode.Initialize(ba,"ScannerBarcode");
// The scanner panel fills the screen, and _pnlbarcode is horizontally centered, 80% of the width
// wide and 50% of the width tall, with its top 40% of the width above mid-height. For example a
// 1000x2000 screen gives left 100, top 600 and a size of 800x500.
_panelscannerbarcode.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_pnlbarcode.SetLayout(__c.PerXToCurrent((float) (10),ba),(int) (__c.PerYToCurrent((float) (50),ba)-__c.PerXToCurrent((float) (40),ba)),__c.PerXToCurrent((float) (80),ba),__c.PerXToCurrent((float) (50),ba));
// Added after _pnlbarcode has its size, so the scanner view takes the real width and height
// instead of zero.
_pnlbarcode.AddView((android.view.View)(_scannerbarcode.getObject()),(int) (0),(int) (0),_pnlbarcode.getWidth(),_pnlbarcode.getHeight());
// The scanner panel starts hidden until _disponilettore shows it; HUD on and sound off apply to
// this scanner instance.
_panelscannerbarcode.setVisible(__c.False);
_scannerbarcode.setHudVisible(__c.True);
_scannerbarcode.setPlaySound(__c.False);
return "";
}
/**
 * Applies styles, captions, hints and backgrounds, reloads the country list from the database,
 * sets the translated button captions and the QR icon from the asset "qrcode.png". It ends with
 * _disponilayout(""), so each call also shows a blank form over the activity.
 */
public String  _refresh() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs = null;
int _nt = 0;
int _i = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cda = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdf = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bgd = null;
_disegnaview_label(_lbl_ragsociale,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_cognome,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_nome,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_indirizzo,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_citta,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_provincia,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_cap,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_nazione,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_pec,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_cuu,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_telefono,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_mail,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_piva,__c.Colors.Black,(int) (12));
_disegnaview_label(_lbl_codfisc,__c.Colors.Black,(int) (12));
_lbl_ragsociale.setText(BA.ObjectToCharSequence("RAGIONE SOCIALE"));
_lbl_cognome.setText(BA.ObjectToCharSequence("COGNOME"));
_lbl_nome.setText(BA.ObjectToCharSequence("NOME"));
_lbl_indirizzo.setText(BA.ObjectToCharSequence("INDIRIZZO"));
_lbl_citta.setText(BA.ObjectToCharSequence("CITTÁ"));
_lbl_provincia.setText(BA.ObjectToCharSequence("PROVINCIA"));
_lbl_cap.setText(BA.ObjectToCharSequence("CAP"));
_lbl_nazione.setText(BA.ObjectToCharSequence("NAZIONE"));
_lbl_pec.setText(BA.ObjectToCharSequence("PEC"));
_lbl_cuu.setText(BA.ObjectToCharSequence("CUU"));
_lbl_telefono.setText(BA.ObjectToCharSequence("TELEFONO"));
_lbl_mail.setText(BA.ObjectToCharSequence("EMAIL"));
_lbl_piva.setText(BA.ObjectToCharSequence("PARTITA IVA"));
_lbl_codfisc.setText(BA.ObjectToCharSequence("CODICE FISCALE"));
_disegnaview_edittext(_txt_ragsociale);
_disegnaview_edittext(_txt_cognome);
_disegnaview_edittext(_txt_nome);
_disegnaview_edittext(_txt_indirizzo);
_disegnaview_edittext(_txt_citta);
_disegnaview_edittext(_txt_provincia);
_disegnaview_edittext(_txt_cap);
_disegnaview_edittext(_txt_pec);
_disegnaview_edittext(_txt_cuu);
_disegnaview_edittext(_txt_telefono);
_disegnaview_edittext(_txt_mail);
_disegnaview_edittext(_txt_piva);
_disegnaview_edittext(_txt_codfisc);
_disegnaview_spinner(_txt_nazione);
// Set after _disegnaview_spinner so this 35dip left padding replaces the 1dip it applied.
_txt_nazione.setPadding(new int[]{__c.DipToCurrent((int) (35)),(int) (0),(int) (0),(int) (0)});
_txt_ragsociale.setHint("Ricerca cliente");
_txt_cognome.setHint("Cognome");
_txt_nome.setHint("Nome");
_txt_indirizzo.setHint("Indirizzo");
_txt_citta.setHint("Citta");
_txt_cap.setHint("CAP");
_txt_provincia.setHint("Provincia");
_txt_telefono.setHint("Telefono");
_txt_mail.setHint("Mail");
_txt_piva.setHint("Partita Iva");
_txt_codfisc.setHint("Codice Fiscale");
_txt_pec.setHint("PEC");
_txt_cuu.setHint("Codice Destinatario");
// The backdrop and the form panel use the same translucent gray; the form also gets a rounded
// black 2px border.
_panelshadowed.setColor(__c.Colors.ARGB((int) (200),(int) (200),(int) (200),(int) (200)));
_cda = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cda.Initialize2(__c.Colors.ARGB((int) (200),(int) (200),(int) (200),(int) (200)),(int) (15),(int) (2),__c.Colors.Black);
_panelfatture.setBackground((android.graphics.drawable.Drawable)(_cda.getObject()));
_cdf = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdf.Initialize2(__c.Colors.Black,(int) (15),__c.DipToCurrent((int) (1)),__c.Colors.Black);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(__c.Colors.Black,(int) (15),__c.DipToCurrent((int) (1)),__c.Colors.Black);
_btn_annulla.setBackground((android.graphics.drawable.Drawable)(_cdf.getObject()));
_btn_conferma.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_bgd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Clearing first means repeated refreshes do not duplicate countries in the spinner.
_txt_nazione.Clear();
_crs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT Descrizione FROM Tab_Nazioni_Descrizioni ORDER BY Descrizione ")));
// The loop runs from 0 to row count − 1; an empty table gives a limit of −1, so no entries are
// added.
_nt = (int) (_crs.getRowCount()-1);
_i = 0;
{
final int step286 = 1;
final int limit286 = _nt;
_i = (int) (0) ;
for (;(step286 > 0 && _i <= limit286) || (step286 < 0 && _i >= limit286) ;_i = ((int)(0 + _i + step286))  ) {
_crs.setPosition(_i);
_txt_nazione.Add(_crs.GetString("Descrizione"));
 }
};
_crs.Close();
// Captions are translated through _utils using the language code in _main._linguacam.
_btn_annulla.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"ANNULLA",_main._linguacam)));
_btn_annulla.setTextColor(__c.Colors.Red);
_btn_annulla.setTextSize((float) (20));
_btn_conferma.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"CONFERMA",_main._linguacam)));
_btn_conferma.setTextColor(__c.Colors.White);
_btn_conferma.setTextSize((float) (20));
_btn_qrcode.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"qrcode.png").getObject()));
_disponilayout("");
return "";
}
/**
 * The scanner's error, started and stopped events are only logged.
 */
public String  _scannerbarcode_scan_error() throws Exception{
__c.LogImpl("277398017","Scan Error ScannerBarcode",0);
return "";
}
public String  _scannerbarcode_scanner_started() throws Exception{
__c.LogImpl("277332481","Scanner Started ScannerBarcode",0);
return "";
}
public String  _scannerbarcode_scanner_stopped() throws Exception{
__c.LogImpl("277463553","Scanner stopped ScannerBarcode",0);
return "";
}
/**
 * Reads the scanned text and stops and hides the scanner. DoEvents lets the queued UI messages run
 * before the backdrop and scanner panel are hidden. _disponilayout then makes the backdrop and
 * form visible again with the fields filled from the result.
 */
public String  _scannerbarcode_scanresult() throws Exception{
String _result = "";
__c.LogImpl("277201410","B4A scantext = "+_scannerbarcode.getScanResult(),0);
_result = _scannerbarcode.getScanResult();
_scannerbarcode.stopScanner();
_scannerbarcode.setVisible(__c.False);
__c.DoEvents();
_panelshadowed.setVisible(__c.False);
_panelshadowed.SendToBack();
_panelscannerbarcode.setVisible(__c.False);
_disponilayout(_result);
return "";
}
/**
 * Empties every form field except the found-scan text field and reselects "Italy" in the country
 * spinner; the surname and name fields are cleared even if they are hidden.
 */
public String  _svuotamaschera() throws Exception{
_txt_ragsociale.setText(BA.ObjectToCharSequence(""));
_txt_cognome.setText(BA.ObjectToCharSequence(""));
_txt_nome.setText(BA.ObjectToCharSequence(""));
_txt_cap.setText(BA.ObjectToCharSequence(""));
_txt_provincia.setText(BA.ObjectToCharSequence(""));
_txt_mail.setText(BA.ObjectToCharSequence(""));
_txt_telefono.setText(BA.ObjectToCharSequence(""));
_txt_piva.setText(BA.ObjectToCharSequence(""));
_txt_codfisc.setText(BA.ObjectToCharSequence(""));
_txt_indirizzo.setText(BA.ObjectToCharSequence(""));
_txt_citta.setText(BA.ObjectToCharSequence(""));
_txt_cuu.setText(BA.ObjectToCharSequence(""));
_txt_pec.setText(BA.ObjectToCharSequence(""));
_txt_nazione.setSelectedIndex(_txt_nazione.IndexOf("Italy"));
return "";
}
/**
 * Records the sender and answers SubNotFound for every sub name, so no sub is dispatched through
 * this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Tints the EditText's background drawable with the given color using SRC_ATOP, which recolors the
 * drawn underline.
 */
public void  inline_EditText_ChangeUnderlineColor(EditText ActView,java.lang.Integer Color) {
ActView.getBackground().setColorFilter(Color, android.graphics.PorterDuff.Mode.SRC_ATOP);
}

/**
 * Gives the dropdown of an AutoCompleteTextView a plain white background.
 */
public void  inline_AutoCompleteEditText_ChangeDropDownColor(android.widget.AutoCompleteTextView v) {
v.setDropDownBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE));
}
/**
 * Clicks on the scanner panel and on the backdrop reach these handlers and have no effect.
 */
public String  _panelscannerbarcode_click() throws Exception{
return "";
}
public String  _panelshadowed_click() throws Exception{
return "";
}
}

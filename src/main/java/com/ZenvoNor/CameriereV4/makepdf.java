/*
 * Builds an invoice PDF from sale records and prints PDFs on a network receipt printer.
 * GeneraFattura reads the invoice header, its detail lines, per-rate VAT totals, the issuer and
 * the recipient from the shared SQL database. It draws them on one tall PDF page, saves it under
 * Archivio_Fatture and can copy it twice into PRINT. convertipdfimg turns each page of an existing
 * PDF into a numbered PNG in PrintSupport, and stampapdf sends those images to the printer one by
 * one. _initialize must run first, because it creates the BA context and, through class_globals,
 * the PDF reader that convertipdfimg uses.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance carries its own BA context, set in innerInitialize, and every method below relies
 * on it for logging, exceptions and resumable subs.
 */
public class makepdf extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance fills it by reflection and later instances pass
     * it into their BA so the lookup is done once.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Builds the BA context only on the first call for this instance, then always runs
	 * class_globals, so calling it again resets the reader and canvas.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.makepdf");
            // Reads the cached table from the new BA, so the static map holds the same reflection
            // data for every later instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called directly by reflection with a null argument;
        // otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", makepdf.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Holds the keyword helpers, but the code here calls Common statically instead of through this
  * field.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _pdfcanvas = null;
/**
 * Shared by every convertipdfimg call on this instance; each call initialises it again with the
 * new file before counting pages.
 */
public uk.co.hadlay.RenderPDF.RenderPDF _pdfreader = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Only _main._targetdir is read through this field. It is a static member, so Java reads it even
 * while the reference is null.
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
 * Runs on every initialisation and replaces the canvas and PDF reader with fresh, uninitialised
 * wrappers.
 */
public String  _class_globals() throws Exception{
_pdfcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_pdfreader = new uk.co.hadlay.RenderPDF.RenderPDF();
return "";
}
// Renders every page of the PDF to PNG files in PrintSupport and returns the page count
public int  _convertipdfimg(String _activedir,String _filename) throws Exception{
int _pagecount = 0;
int _i = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _sd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpout = null;
// Creates the PrintSupport folder before rendering so File.OpenOutput in the loop has a directory
// to write into.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._targetdir,"PrintSupport")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_main._targetdir,"PrintSupport");};
try {
// A missing or unreadable file throws here and takes the first catch, so the render loop never
// runs with a bad reader.
_pdfreader.Initialize(_activedir,_filename);
_pagecount = _pdfreader.GetPageCount();
} 
       catch (Exception e24) {
// The early return keeps the count at 0, so a caller such as stampapdf sends no pages.
_pagecount = (int) (0);
			ba.setLastException(e24);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("Impossibile stampare"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("289849898",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
return _pagecount;
 };
try {
{
// Pages are numbered from 0 to _pagecount-1. With a count of 0 the limit is -1 and the loop body
// is skipped.
final int step37 = 1;
final int limit37 = (int) (_pagecount-1);
for (_i = (int) (0) ; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37))) {
// Print rendering and a density of 100 are set again before every page, then the density is logged
// for checking.
_pdfreader.SetRenderForPrint(anywheresoftware.b4a.keywords.Common.True);
_pdfreader.SetDensity((int) (100));
anywheresoftware.b4a.keywords.Common.LogImpl("289849882","Bitmap Density: "+BA.NumberToString(_pdfreader.GetDensity()),0);
_sd = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bmpout = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// File names are JPG_APG followed by the page index, so page 2 becomes JPG_APG2.png. Append is
// False, so files left by an earlier, longer PDF are overwritten only up to the new page count.
_sd = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_main._targetdir+"/PrintSupport","JPG_APG"+BA.NumberToString(_i)+".png",anywheresoftware.b4a.keywords.Common.False);
// RenderPage returns an Android Bitmap for page _i, which the wrapper takes over without copying
// it to a new canvas.
_bmpout.Initialize3((android.graphics.Bitmap)(_pdfreader.RenderPage(_i)));
// PNG is lossless, so the quality value of 100 does not change the output on Android.
_bmpout.WriteToStream((java.io.OutputStream)(_sd.getObject()),(int) (100),anywheresoftware.b4a.BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
// Each page's stream is closed before the next page opens a new file.
_sd.Close();
 }
};
_pdfreader.Close();
} 
       catch (Exception e25) {
			// A failure partway through leaves the PNGs already written in PrintSupport and still
			// returns the page count read earlier.
			ba.setLastException(e25);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.BA.ObjectToCharSequence("Impossibile stampare"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("289849898",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return _pagecount;
}
/**
 * Starts the invoice job and returns when the state machine first stops, either at the end or at
 * the half-second pause before the second print copy.
 */
public void  _generafattura(boolean _stampa,String _fatt_logotipo,int _fatt_progressivo,int _fatt_anno,int _fatt_idazienda,int _fatt_idcliente,String _fatt_devicecliente) throws Exception{
ResumableSub_GeneraFattura rsub = new ResumableSub_GeneraFattura(this,_stampa,_fatt_logotipo,_fatt_progressivo,_fatt_anno,_fatt_idazienda,_fatt_idcliente,_fatt_devicecliente);
// The first resume runs from state 0. When _stampa is true, the rest of the job finishes later,
// after the caller has already returned.
rsub.resume(ba, null);
}
/**
 * Keeps every local of the invoice job as a field, so the values survive when resume returns at
 * Sleep and is called again.
 */
public static class ResumableSub_GeneraFattura extends BA.ResumableSub {
public ResumableSub_GeneraFattura(com.ZenvoNor.CameriereV4.makepdf parent,boolean _stampa,String _fatt_logotipo,int _fatt_progressivo,int _fatt_anno,int _fatt_idazienda,int _fatt_idcliente,String _fatt_devicecliente) {
this.parent = parent;
this._stampa = _stampa;
this._fatt_logotipo = _fatt_logotipo;
this._fatt_progressivo = _fatt_progressivo;
this._fatt_anno = _fatt_anno;
this._fatt_idazienda = _fatt_idazienda;
this._fatt_idcliente = _fatt_idcliente;
this._fatt_devicecliente = _fatt_devicecliente;
}
/**
 * Used only to reach the owning instance. Shared data such as the database and target folder is
 * read statically from main_2.
 */
makepdf parent;
boolean _stampa;
String _fatt_logotipo;
int _fatt_progressivo;
int _fatt_anno;
int _fatt_idazienda;
int _fatt_idcliente;
String _fatt_devicecliente;
/**
 * All cursors are created together in state 0. _rifcursor is opened again for each change of
 * referenced invoice in the detail loop.
 */
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _tescursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ivacursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _detcursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _clicursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rifcursor = null;
double _valoresconto = 0;
String _recovercode = "";
double _percsconto = 0;
double _totalenettofattura = 0;
String _docpdf = "";
String _ora = "";
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _doctypefaceregular = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _doctypefacebold = null;
anywheresoftware.b4a.objects.Accessibility.Accessibility2 _access = null;
int _doctextsizebig = 0;
int _doctextsize = 0;
int _doctextsizesmall = 0;
boolean _issunmi = false;
anywheresoftware.b4a.phone.Phone _thisdevice = null;
com.rootsoft.pdfwriter.PaperSize _papersize = null;
String _unmpdf = "";
anywheresoftware.b4a.objects.PdfDocumentWrapper _pdfwriter1 = null;
int _rowh = 0;
int _rowunmh = 0;
long _docheight = 0L;
String _nfatt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ecursor = null;
String[] _arrayemett = null;
String[] _arrayindirizemett = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _emerecr = null;
int _i = 0;
String[] _arraycliente = null;
String[] _arrayindirizcli = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _clirecr = null;
String _strsezionale = "";
String _data = "";
long _rif_fatdiff = 0L;
double _totaledettagli = 0;
String _descitem = "";
String[] _arrayprod = null;
int _p = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _ivarecr = null;
double _sumnet = 0;
double _sumvat = 0;
double _vat_amount = 0;
double _net_amount = 0;
double _gross_amount = 0;
double _iva_per = 0;
String _fattfilename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
/**
 * Each stepN/limitN pair holds the bounds of one For loop, so a loop can resume at the right index
 * after leaving resume.
 */
int step92;
int limit92;
int step96;
int limit96;
int step120;
int limit120;
int step124;
int limit124;
int step159;
int limit159;
int step181;
int limit181;
int step202;
int limit202;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks back into this loop. Only a return leaves the method:
// state -1, an early exit, or the Sleep in state 107.
while (true) {
switch (state) {
case -1:
return;

// State 0 resets the cursors and loads the invoice header by company, progressivo, year and the
// bound logotipo parameter.
case 0:
this.state = 1;
_qry = "";
_tescursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ivacursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_detcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_clicursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rifcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "SELECT * FROM Vendite_Testa WHERE ID_Azienda = "+BA.NumberToString(_fatt_idazienda)+" AND Progressivo = "+BA.NumberToString(_fatt_progressivo)+" AND Logotipo = ? AND Anno = "+BA.NumberToString(_fatt_anno);
// Only the logotipo is bound as a "?" parameter. The numeric keys are written into the SQL text as
// strings.
_tescursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery2(_qry,new String[] {String.valueOf(_fatt_logotipo)})));
if (true) break;

case 1:
this.state = 4;
// With no header row the job jumps to state 3, which closes the header cursor and stops. No other
// query has been run yet.
if (_tescursor.getRowCount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tescursor.Close();
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
// All later header reads use this first row, so a duplicate header match is ignored.
_tescursor.setPosition((int) (0));
// VAT totals grouped by rate
_qry = "SELECT\t\tVendite_det.Logotipo AS Logotipo, Vendite_det.Progressivo AS Progressivo, Tab_IVA_Gestione.Aliquota AS ValoreIva, SUM(Vendite_det.Totale) As Totale FROM     \tVendite_det INNER JOIN Tab_IVA_Gestione ON \tVendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_fatt_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_fatt_idazienda)+" AND Vendite_det.Anno = "+BA.NumberToString(_fatt_anno)+" GROUP BY \tVendite_det.Logotipo, Vendite_det.Progressivo,Tab_IVA_Gestione.Aliquota ";
// Each row holds one VAT rate and the summed Totale of the sale lines at that rate, which feeds
// the VAT block in state 95.
_ivacursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery2(_qry,new String[] {String.valueOf(_fatt_logotipo)})));
// Fixed-menu lines are read first. State 5 switches to plain Vendite_det only when this returns no
// rows.
_qry = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det_MenuFissi.IDProdotto AS IDProd, Vendite_det_MenuFissi.Descrizione AS Desc, Vendite_det_MenuFissi.Qta AS Qta, Vendite_det_MenuFissi.Totale AS Totale, Vendite_det_MenuFissi.Rif_FatDiff AS Rif_FatDiff, Vendite_det_MenuFissi.Prezzo AS Prezzo FROM         Vendite_det_MenuFissi LEFT JOIN Tab_IVA_Gestione ON Vendite_det_MenuFissi.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det_MenuFissi.Logotipo = ? AND Vendite_det_MenuFissi.Progressivo = '"+BA.NumberToString(_fatt_progressivo)+"' AND Vendite_det_MenuFissi.Id_Azienda = "+BA.NumberToString(_fatt_idazienda)+" AND Vendite_det_MenuFissi.Anno = '"+BA.NumberToString(_fatt_anno)+"' ";
_detcursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery2(_qry,new String[] {String.valueOf(_fatt_logotipo)})));
if (true) break;

case 5:
this.state = 8;
if (_detcursor.getRowCount()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// No fixed-menu rows: fall back to the plain sale lines
_qry = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det.IDProdotto AS IDProd, Vendite_det.Descrizione AS Desc, Vendite_det.Qta AS Qta, Vendite_det.Totale AS Totale, Vendite_det.Rif_FatDiff AS Rif_FatDiff, Vendite_det.Prezzo AS Prezzo FROM         Vendite_det LEFT JOIN Tab_IVA_Gestione ON Vendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_fatt_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_fatt_idazienda)+" AND Vendite_det.Anno = '"+BA.NumberToString(_fatt_anno)+"' ";
_detcursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery2(_qry,new String[] {String.valueOf(_fatt_logotipo)})));
 if (true) break;

case 8:
this.state = 9;
// Looks up the recipient by client ID, company and the bound device value, and also joins the
// country code.
_qry = "SELECT     Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.CodiceFiscale, Anagrafica_EntitaContabili.PartitaIva, Anagrafica_EntitaContabili.GYBSincronizzato, Anagrafica_EntitaContabili.PEC, Anagrafica_EntitaContabili.CUU, Anagrafica_EntitaContabili.GYBUserCode, Anagrafica_EntitaContabili.GYBUserId, Tab_Nazioni.Codice AS Nazione FROM       Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Anagrafica_EntitaContabili.IDNazione = Tab_Nazioni.ID WHERE     Anagrafica_EntitaContabili.ID = "+BA.NumberToString(_fatt_idcliente)+" AND Anagrafica_EntitaContabili.Device = ? AND Anagrafica_EntitaContabili.IDAzienda = "+BA.NumberToString(_fatt_idazienda)+" ";
_clicursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery2(_qry,new String[] {String.valueOf(_fatt_devicecliente)})));
if (true) break;

case 9:
this.state = 12;
// Jumps to state 11 when there is no recipient, so nothing is drawn and no file is written.
if (_clicursor.getRowCount()==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("289784395","GYBServie GYB_InviaFattura: Impossibile estrarre il destinatario",0);
// Without a recipient nothing is drawn or saved. All four open cursors are closed before leaving.
_tescursor.Close();
_ivacursor.Close();
_detcursor.Close();
_clicursor.Close();
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
// Recipient fields are read from the first row only.
_clicursor.setPosition((int) (0));
_valoresconto = 0;
_recovercode = "";
_percsconto = 0;
// Discount as a percentage of the pre-discount total: with ValoreSconto 10 and TotaleV 90,
// 10*100/(90+10) gives 10. If both are 0, the double division gives NaN and does not throw.
_percsconto = (_tescursor.GetDouble("ValoreSconto")*100)/(_tescursor.GetDouble("TotaleV")+_tescursor.GetDouble("ValoreSconto"));
_totalenettofattura = 0;
_totalenettofattura = _tescursor.GetDouble("TotaleV");
// TotaleV is rounded to two decimals, so 12.345 becomes 12.35 or 12.34 depending on its binary
// value.
_totalenettofattura = anywheresoftware.b4a.keywords.Common.Round2(_totalenettofattura,(int) (2));
_recovercode = _tescursor.GetString("RecoverCode");
_valoresconto = _tescursor.GetDouble("ValoreSconto");
_docpdf = "";
// Sets the shared DateTime time format, which affects later formatting elsewhere in the app.
anywheresoftware.b4a.keywords.DateTime.setTimeFormat("hh:mm");
_ora = _tescursor.GetString("OraDoc");
if (true) break;

case 13:
this.state = 16;
// Keeps only hours and minutes: a time stored as "hh:mm:ss" (8 characters) is cut to its first
// five. Shorter values are left as they are.
if (_ora.length()>5) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_ora = _ora.substring((int) (0),(int) (5));
 if (true) break;

case 16:
this.state = 17;
_doctypefaceregular = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_doctypefacebold = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
// The regular face is monospace so the padded quantity and amount columns line up; the bold face
// is set but no draw call here uses it.
_doctypefaceregular.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE));
_doctypefacebold.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT));
_access = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
anywheresoftware.b4a.keywords.Common.LogImpl("289784448","SCALA DISPOSITIVO\t-------------------------> "+BA.NumberToString(_access.GetUserFontScale()),0);
_doctextsizebig = (int) (0);
_doctextsize = (int) (0);
_doctextsizesmall = (int) (0);
_issunmi = anywheresoftware.b4a.keywords.Common.False;
_thisdevice = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 17:
this.state = 22;
// An exact, case-sensitive match on four model names selects the smaller text sizes in state 25.
if ((anywheresoftware.b4a.phone.Phone.getModel().equals("T2")) || (anywheresoftware.b4a.phone.Phone.getModel().equals("T2lite")) || (anywheresoftware.b4a.phone.Phone.getModel().equals("T2mini")) || (anywheresoftware.b4a.phone.Phone.getModel().equals("M2"))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_issunmi = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
if (_issunmi) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
// Text sizes are divided by the user font scale to keep the layout fixed
_doctextsizebig = (int) (31/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
_doctextsize = (int) (23/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
_doctextsizesmall = (int) (20/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
 if (true) break;

case 27:
this.state = 28;
// At a font scale of 1.0 the sizes stay 60, 50 and 40. At 1.3 they become 46, 38 and 30.
_doctextsizebig = (int) (60/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
_doctextsize = (int) (50/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
_doctextsizesmall = (int) (40/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale());
 if (true) break;

case 28:
this.state = 29;
_papersize = new com.rootsoft.pdfwriter.PaperSize();
// Page width
_unmpdf = BA.NumberToString(908);
_pdfwriter1 = new anywheresoftware.b4a.objects.PdfDocumentWrapper();
_pdfwriter1.Initialize();
// _rowh is the running y position of the next text baseline, starting at 50. _rowunmh is the row
// step of 55 used everywhere below.
_rowh = (int) (50);
_rowunmh = (int) (55);
_docheight = (long) (2000);
if (true) break;

case 29:
this.state = 34;
// A non-zero discount reserves 200 more units for the gross total and discount rows that state 99
// may draw.
if (_valoresconto!=0) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
_docheight = (long) (_docheight+200);
if (true) break;

case 34:
this.state = 35;
// Each reference header printed in states 76-80 adds 1.5 rows, which is 82.5 units, and the sum is
// truncated to long.
long _rifprev = 0;
int _detlines = 0;
// A pre-pass over the detail rows runs before StartPage, because the page height is fixed once the
// page starts.
for (int _k = 0; _k < _detcursor.getRowCount(); _k++) {
_detcursor.setPosition(_k);
// Uses the same change test as state 74, but reserves space only for non-zero references, even if
// the lookup later finds no row to draw.
if (_detcursor.GetLong("Rif_FatDiff") != _rifprev) {
_rifprev = _detcursor.GetLong("Rif_FatDiff");
if (_rifprev != 0) _docheight = (long) (_docheight+(1.5*_rowunmh));
}
// The same split with 23 as in state 81 gives the row count. Math.max keeps at least one row for
// an empty description, because the price row is drawn anyway.
_detlines = _detlines+Math.max(1, utils._ottienimultirigasmart(ba,_detcursor.GetString("Desc").replace("\u2019","'"),(int) (23)).length);
}
// Each wrapped description line adds 55 on top of that. The issuer and recipient blocks and the
// totals all have to fit inside the fixed base of 2000.
_pdfwriter1.StartPage((int)(Double.parseDouble(_unmpdf)),(int) (_docheight+(_detlines*_rowunmh)));
// Fills the page with white before any text is drawn.
_pdfwriter1.getCanvas().DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_nfatt = BA.NumberToString(_fatt_progressivo);
_ecursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Issuer: the company's point of sale
_ecursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita))));
if (true) break;

case 35:
this.state = 51;
// With no issuer row the whole issuer block, including its frame, is skipped and drawing starts at
// DESTINATARIO.
if (_ecursor.getRowCount()!=0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_ecursor.setPosition((int) (0));
// The name and address are split by utils._ottienimultirigasmart with 22 and 32, and each returned
// piece is drawn on its own row. Right single quotes become apostrophes first.
_arrayemett = utils._ottienimultirigasmart(ba,_ecursor.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (22));
_arrayindirizemett = utils._ottienimultirigasmart(ba,_ecursor.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_emerecr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The frame starts as a thin rectangle at the current row. Its right and bottom edges are set in
// state 50, once the height of the block is known.
_emerecr.Initialize((int) (5),_rowh,(int) (10),_rowh);
_rowh = (int) (_rowh+_rowunmh);
if (true) break;

case 38:
this.state = 41;
this.step92 = 1;
// An empty array gives a limit of -1, so state 109 goes straight to state 41 and draws nothing.
this.limit92 = (int) (_arrayemett.length-1);
_i = (int) (0) ;
this.state = 109;
if (true) break;

case 40:
this.state = 110;
_pdfwriter1.getCanvas().DrawText(ba,_arrayemett[_i],(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizebig),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 41:
this.state = 44;
this.step96 = 1;
this.limit96 = (int) (_arrayindirizemett.length-1);
_i = (int) (0) ;
this.state = 111;
if (true) break;

case 43:
this.state = 112;
_pdfwriter1.getCanvas().DrawText(ba,_arrayindirizemett[_i],(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 44:
this.state = 45;
// City, postal code and province share one row, separated by commas.
_pdfwriter1.getCanvas().DrawText(ba,_ecursor.GetString("Citta").toUpperCase().replace("\u2019","'")+", "+_ecursor.GetString("Cap").toUpperCase()+", "+_ecursor.GetString("Provincia").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
if (true) break;

case 45:
this.state = 50;
// The VAT number is printed when it is present and non-empty. Otherwise the fiscal code is
// printed.
if (_ecursor.GetString("PartitaIva")!= null && _ecursor.GetString("PartitaIva").equals("")==false) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_pdfwriter1.getCanvas().DrawText(ba,"P.IVA: "+_ecursor.GetString("PartitaIva").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 49:
this.state = 50;
_pdfwriter1.getCanvas().DrawText(ba,"COD.F: "+_ecursor.GetString("CodiceFiscale").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 50:
this.state = 51;
_rowh = (int) (_rowh+_rowunmh);
// The frame is stretched to the full page width and down to the row after the tax line, then drawn
// as a light-gray outline of 5 dip, not filled.
_emerecr.setRight((int)(Double.parseDouble(_unmpdf)));
_emerecr.setBottom(_rowh);
_pdfwriter1.getCanvas().DrawRect(_emerecr.getObject(),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.False,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// Two empty rows separate the issuer frame from the recipient heading.
_rowh = (int) (_rowh+_rowunmh*2);
if (true) break;

case 51:
this.state = 52;
_arraycliente = utils._ottienimultirigasmart(ba,_clicursor.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (32));
_arrayindirizcli = utils._ottienimultirigasmart(ba,_clicursor.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_pdfwriter1.getCanvas().DrawText(ba,"DESTINATARIO",(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizebig),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
// Half a row is 27.5, and the int cast truncates: from 325 the next y is 352.
_rowh = (int) (_rowh+_rowunmh/(double)2);
_clirecr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The recipient frame begins just below the heading and is closed in state 64, the same way as the
// issuer frame.
_clirecr.Initialize((int) (5),_rowh,(int) (10),_rowh);
_rowh = (int) (_rowh+_rowunmh);
if (true) break;

case 52:
this.state = 55;
this.step120 = 1;
this.limit120 = (int) (_arraycliente.length-1);
_i = (int) (0) ;
this.state = 113;
if (true) break;

case 54:
this.state = 114;
_pdfwriter1.getCanvas().DrawText(ba,_arraycliente[_i],(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 55:
this.state = 58;
this.step124 = 1;
this.limit124 = (int) (_arrayindirizcli.length-1);
_i = (int) (0) ;
this.state = 115;
if (true) break;

case 57:
this.state = 116;
_pdfwriter1.getCanvas().DrawText(ba,_arrayindirizcli[_i],(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 58:
this.state = 59;
_pdfwriter1.getCanvas().DrawText(ba,_clicursor.GetString("Citta").toUpperCase().replace("\u2019","'")+", "+_clicursor.GetString("Cap").toUpperCase()+", "+_clicursor.GetString("Provincia").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
if (true) break;

case 59:
this.state = 64;
if (_clicursor.GetString("PartitaIva")!= null && _clicursor.GetString("PartitaIva").equals("")==false) { 
this.state = 61;
}else {
this.state = 63;
}if (true) break;

case 61:
this.state = 64;
_pdfwriter1.getCanvas().DrawText(ba,"P.IVA: "+_clicursor.GetString("PartitaIva").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 63:
this.state = 64;
_pdfwriter1.getCanvas().DrawText(ba,"COD.F: "+_clicursor.GetString("CodiceFiscale").toUpperCase(),(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 64:
this.state = 65;
_rowh = (int) (_rowh+_rowunmh);
_clirecr.setRight((int)(Double.parseDouble(_unmpdf)));
_clirecr.setBottom(_rowh);
_pdfwriter1.getCanvas().DrawRect(_clirecr.getObject(),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.False,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_rowh = (int) (_rowh+_rowunmh*2);
_strsezionale = "";
// The number line joins "FATT. N. ", the logotipo, the progressivo formatted by
// utils._riempistringasx with 8 and "0", and an always-empty section suffix.
_pdfwriter1.getCanvas().DrawText(ba,"FATT. N. "+_fatt_logotipo+utils._riempistringasx(ba,_nfatt,(int) (8),"0")+_strsezionale,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizebig),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
_data = "";
if (true) break;

case 65:
this.state = 70;
// Only a 10-character DataDoc is rearranged. Any other length is printed as stored.
if (_tescursor.GetString("DataDoc").length()==10) { 
this.state = 67;
}else {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
// yyyy-MM-dd -> dd-MM-yyyy
_data = _tescursor.GetString("DataDoc").substring((int) (8),(int) (10))+"-"+_tescursor.GetString("DataDoc").substring((int) (5),(int) (7))+"-"+_tescursor.GetString("DataDoc").substring((int) (0),(int) (4));
 if (true) break;

case 69:
this.state = 70;
_data = _tescursor.GetString("DataDoc");
 if (true) break;

case 70:
this.state = 71;
_docpdf = "DATA  "+_data;
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_docpdf = "ORA\t"+_ora;
// Date and time share one row: the date at x 20 and the time at x 600.
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (600),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh*2);
// Column header over the amounts at x 700, the column used by the detail prices.
_docpdf = "   EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13));
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
// Starts at 0, so the first detail row with a non-zero Rif_FatDiff triggers a reference header,
// while leading rows with 0 do not look one up.
_rif_fatdiff = (long) (0);
_totaledettagli = 0;
if (true) break;

case 71:
this.state = 92;
this.step159 = 1;
// With no detail rows the limit is -1 and drawing goes straight to the VAT block in state 92.
this.limit159 = (int) (_detcursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 117;
if (true) break;

case 73:
this.state = 74;
_detcursor.setPosition(_i);
if (true) break;

case 74:
this.state = 81;
// A reference header is drawn only when Rif_FatDiff changes between consecutive rows, so rows must
// arrive grouped by reference for one header per group.
if (_rif_fatdiff!=_detcursor.GetLong("Rif_FatDiff")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
// Header line for the referenced deferred invoice
_rifcursor.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Progressivo, DataDoc, TotaleV FROM Vendite_Testa WHERE NumDoc = "+BA.NumberToString(_detcursor.GetLong("Rif_FatDiff")))));
if (true) break;

case 77:
this.state = 80;
// When nothing matches, no header is drawn and no row is used, but the current reference is still
// recorded in state 80.
if (_rifcursor.getRowCount()!=0) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
_rifcursor.setPosition((int) (0));
// The header starts half a row lower to set it apart from the previous item, then takes a full
// row.
_rowh = (int) (_rowh+_rowunmh/(double)2);
_docpdf = "Rif. s.f. "+BA.NumberToString(_rifcursor.GetLong("Progressivo"))+" del "+_rifcursor.GetString("DataDoc");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
// The referenced invoice's total is rounded, formatted and passed through utils._riempistringasx
// with 7 and a space, so it lines up with the item prices at x 700.
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_rifcursor.GetDouble("TotaleV"),(int) (2)))),(int) (7)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 80:
this.state = 81;
_rifcursor.Close();
// Recording the reference here stops the next row of the same group from repeating the header.
_rif_fatdiff = _detcursor.GetLong("Rif_FatDiff");
 if (true) break;

case 81:
this.state = 82;
_descitem = _detcursor.GetString("Desc").replace("\u2019","'");
// The quantity is read as an int, passed through utils._riempistringasx with 4 and a space, and
// drawn at x 20 on the first description row.
_docpdf = utils._riempistringasx(ba,BA.NumberToString(_detcursor.GetInt("Qta")),(int) (4)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
// The description is split with 23, the same value the height pre-pass used, so the reserved rows
// match the drawn rows.
_arrayprod = utils._ottienimultirigasmart(ba,_descitem,(int) (23));
if (true) break;

case 82:
this.state = 91;
this.step181 = 1;
// _p walks the description pieces. An empty array skips to state 91, which draws the price on the
// quantity's row.
this.limit181 = (int) (_arrayprod.length-1);
_p = (int) (0) ;
this.state = 119;
if (true) break;

case 84:
this.state = 85;
_pdfwriter1.getCanvas().DrawText(ba,_arrayprod[_p],(float) (150),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 85:
this.state = 90;
// The last description line shares its row with the price
if (_arrayprod.length>0 && _p<_arrayprod.length-1) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_rowh = (int) (_rowh+_rowunmh);
 if (true) break;

case 90:
this.state = 120;
if (true) break;

case 91:
this.state = 118;
// Each price is rounded to two decimals for display, while the running sum in _totaledettagli adds
// the unrounded Totale.
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_detcursor.GetDouble("Totale"),(int) (2)))),(int) (7)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
_totaledettagli = _totaledettagli+_detcursor.GetDouble("Totale");
 if (true) break;

case 92:
this.state = 93;
// A blank row, then the VAT frame's top edge, then the header row with ALIQ., IMPONIBILE and IVA
// columns.
_rowh = (int) (_rowh+_rowunmh);
_ivarecr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_ivarecr.Initialize((int) (5),_rowh,(int) (10),_rowh);
_rowh = (int) (_rowh+_rowunmh);
_docpdf = "ALIQ.";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_docpdf = "IMPONIBILE";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (250),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_docpdf = "   IVA";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Gray,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
// The totals restart for each invoice and add up the rounded per-rate amounts, not the unrounded
// ones.
_sumnet = 0;
_sumvat = 0;
if (true) break;

case 93:
this.state = 96;
this.step202 = 1;
// One row is drawn per VAT rate from the grouped query. An empty result draws only the headers and
// zero totals.
this.limit202 = (int) (_ivacursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 121;
if (true) break;

case 95:
this.state = 122;
_ivacursor.setPosition(_i);
_vat_amount = 0;
_net_amount = 0;
_gross_amount = 0;
_iva_per = 0;
_iva_per = _ivacursor.GetDouble("ValoreIva");
_gross_amount = _ivacursor.GetDouble("Totale");
// Split the VAT-inclusive total into net amount and VAT
_net_amount = (_gross_amount*100)/(_iva_per+100);
_net_amount = anywheresoftware.b4a.keywords.Common.Round2(_net_amount,(int) (2));
// The VAT is taken from the rounded net, so net plus VAT always equals the gross rounded to two
// decimals.
_vat_amount = anywheresoftware.b4a.keywords.Common.Round2(_gross_amount-_net_amount,(int) (2));
// The rate itself is formatted as a price, so a rate of 22 is shown in the same style as an
// amount.
_docpdf = utils._formattaprezzo(ba,BA.NumberToString(_iva_per));
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_docpdf = utils._formattaprezzo(ba,BA.NumberToString(_net_amount));
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (250),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(_vat_amount)),(int) (8)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizesmall),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
_sumnet = _sumnet+_net_amount;
_sumvat = _sumvat+_vat_amount;
 if (true) break;

case 96:
this.state = 97;
// A light-gray separator is drawn half a row above the current baseline, between the last rate row
// and the TOT. row.
_pdfwriter1.getCanvas().DrawLine((float) (5),(float) (_rowh-_rowunmh/(double)2),(float)(Double.parseDouble(_unmpdf)),(float) (_rowh-_rowunmh/(double)2),anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_rowh = (int) (_rowh+_rowunmh);
_docpdf = "TOT.";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_docpdf = utils._formattaprezzo(ba,BA.NumberToString(_sumnet));
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (250),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(_sumvat)),(int) (7)," ");
// The VAT sum sits at x 680 instead of 700 because it uses the larger text size.
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (680),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
// The VAT frame closes one row below the TOT. row and spans the full page width.
_ivarecr.setRight((int)(Double.parseDouble(_unmpdf)));
_ivarecr.setBottom(_rowh);
_pdfwriter1.getCanvas().DrawRect(_ivarecr.getObject(),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.False,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_rowh = (int) (_rowh+_rowunmh);
if (true) break;

case 97:
this.state = 100;
// Example: with lines totalling 100, TotaleV 90 and ValoreSconto 10, the sums differ, so gross
// 100.00 and discount 10.00 are printed. If the lines already add up to TotaleV, these rows are
// skipped.
if (_valoresconto!=0 && anywheresoftware.b4a.keywords.Common.Round2(_totaledettagli,(int) (2))!=anywheresoftware.b4a.keywords.Common.Round2(_tescursor.GetDouble("TotaleV"),(int) (2))) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
_rowh = (int) (_rowh+_rowunmh);
_docpdf = "TOTALE LORDO";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
// The gross shown is TotaleV plus the discount, not the sum of the detail lines.
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_tescursor.GetDouble("TotaleV")+_valoresconto,(int) (2)))),(int) (7)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
_docpdf = "SCONTO EURO";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_valoresconto,(int) (2)))),(int) (7)," ");
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (700),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsize),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
 if (true) break;

case 100:
this.state = 101;
_rowh = (int) (_rowh+_rowunmh);
_docpdf = "TOTALE EURO";
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (20),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizebig),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
// Logs the same formatted total that is drawn below, in green.
anywheresoftware.b4a.keywords.Common.LogImpl("289784798",utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_tescursor.GetDouble("TotaleV"),(int) (2)))),anywheresoftware.b4a.keywords.Common.Colors.Green);
_docpdf = utils._riempistringasx(ba,utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_tescursor.GetDouble("TotaleV"),(int) (2)))),(int) (7)," ");
// The final total uses the big text size at x 650, so it stays inside the 908-unit width.
_pdfwriter1.getCanvas().DrawText(ba,_docpdf,(float) (650),(float) (_rowh),(android.graphics.Typeface)(_doctypefaceregular.getObject()),(float) (_doctextsizebig),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_rowh = (int) (_rowh+_rowunmh);
_pdfwriter1.getCanvas().DrawLine((float) (5),(float) (_rowh-_rowunmh/(double)2),(float)(Double.parseDouble(_unmpdf)),(float) (_rowh-_rowunmh/(double)2),anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The page must be finished before WriteToStream in state 104. Nothing can be drawn after this.
_pdfwriter1.FinishPage();
if (true) break;

case 101:
this.state = 104;
// Creates the archive folder on first use so OpenOutput below has a directory.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(main_2._targetdir,"Archivio_Fatture"))) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
anywheresoftware.b4a.keywords.Common.File.MakeDir(main_2._targetdir,"Archivio_Fatture");
 if (true) break;

case 104:
this.state = 105;
_fattfilename = "";
// Example: logotipo "A" and progressivo 15 give a name made of Documento_A, the output of
// utils._riempistringasx for "15" with 8 and "0", and .pdf. Running again for the same invoice
// replaces the file.
_fattfilename = "Documento_"+_fatt_logotipo+utils._riempistringasx(ba,BA.NumberToString(_fatt_progressivo),(int) (8),"0")+".pdf";
// Writing an empty string first creates or empties the file before the PDF stream opens it.
anywheresoftware.b4a.keywords.Common.File.WriteString(main_2._targetdir+"/Archivio_Fatture",_fattfilename,"");
_os = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(main_2._targetdir+"/Archivio_Fatture",_fattfilename,anywheresoftware.b4a.keywords.Common.False);
// The document is written in full and its stream closed before the document itself is closed.
_pdfwriter1.WriteToStream((java.io.OutputStream)(_os.getObject()));
_os.Close();
_pdfwriter1.Close();
if (true) break;

case 105:
this.state = 108;
// Without printing, the job goes straight to state 108, closes the cursors and ends within the
// first resume call.
if (_stampa) { 
this.state = 107;
}if (true) break;

case 107:
this.state = 108;
// Two copies are placed in the PRINT folder, half a second apart
anywheresoftware.b4a.keywords.Common.File.Copy(main_2._targetdir+"/Archivio_Fatture",_fattfilename,main_2._targetdir+"/PRINT",_fattfilename);
// Sleep saves state 123 and returns from resume. The caller of _generafattura continues, and the
// job resumes after about 500 ms.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 123;
return;

case 108:
// State -1 makes the next loop pass return. The four main cursors are closed here on both the
// print and the no-print path.
this.state = -1;
_tescursor.Close();
_ivacursor.Close();
_detcursor.Close();
_clicursor.Close();
if (true) break;

// States 109 to 122 form the For loops: an odd case tests the bound and enters the body or leaves,
// and the even case after the body steps the index and tests again.
case 109:
this.state = 41;
if ((this.step92 > 0 && _i <= this.limit92) || (this.step92 < 0 && _i >= this.limit92)) this.state = 40;
if (true) break;

case 110:
this.state = 109;
_i = ((int)(0 + _i + this.step92));
if (true) break;

case 111:
this.state = 44;
if ((this.step96 > 0 && _i <= this.limit96) || (this.step96 < 0 && _i >= this.limit96)) this.state = 43;
if (true) break;

case 112:
this.state = 111;
_i = ((int)(0 + _i + this.step96));
if (true) break;

case 113:
this.state = 55;
if ((this.step120 > 0 && _i <= this.limit120) || (this.step120 < 0 && _i >= this.limit120)) this.state = 54;
if (true) break;

case 114:
this.state = 113;
_i = ((int)(0 + _i + this.step120));
if (true) break;

case 115:
this.state = 58;
if ((this.step124 > 0 && _i <= this.limit124) || (this.step124 < 0 && _i >= this.limit124)) this.state = 57;
if (true) break;

case 116:
this.state = 115;
_i = ((int)(0 + _i + this.step124));
if (true) break;

// Leaving the detail loop continues with the VAT block. Each row runs states 73 to 91, with the
// description loop nested inside.
case 117:
this.state = 92;
if ((this.step159 > 0 && _i <= this.limit159) || (this.step159 < 0 && _i >= this.limit159)) this.state = 73;
if (true) break;

case 118:
this.state = 117;
_i = ((int)(0 + _i + this.step159));
if (true) break;

// When every description piece is drawn, state 91 draws the price on the last row used.
case 119:
this.state = 91;
if ((this.step181 > 0 && _p <= this.limit181) || (this.step181 < 0 && _p >= this.limit181)) this.state = 84;
if (true) break;

case 120:
this.state = 119;
_p = ((int)(0 + _p + this.step181));
if (true) break;

case 121:
this.state = 96;
if ((this.step202 > 0 && _i <= this.limit202) || (this.step202 < 0 && _i >= this.limit202)) this.state = 95;
if (true) break;

case 122:
this.state = 121;
_i = ((int)(0 + _i + this.step202));
if (true) break;

// Runs after the pause and makes the second copy, then state 108 closes the cursors.
case 123:
this.state = 108;
anywheresoftware.b4a.keywords.Common.File.Copy(main_2._targetdir+"/Archivio_Fatture",_fattfilename,main_2._targetdir+"/PRINT",_fattfilename+"_copy");
 if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Must be called before any other method, because it sets ba and creates the PDF reader.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Reads a whole file into memory by copying its input stream into a growable byte buffer. The
 * initial size of 100 grows as needed.
 */
public byte[]  _readfile_asbyte(String _path,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (100));
// Any failure to open or read the file is thrown to the caller. This method catches nothing.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,_filename).getObject()),(java.io.OutputStream)(_out.getObject()));
if (true) return _out.ToBytesArray();
return null;
}
/**
 * Returns true after every rendered page was sent, the paper cut and the connection closed, and
 * false if any step threw.
 */
public boolean  _stampapdf(String _activedir,String _filename,String _ipprinter,String _printer) throws Exception{
int _pagecount = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
int _i = 0;
cn.com.zj.zjwfprinter.PrintDemo _pt48 = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._targetdir,"PrintSupport")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_main._targetdir,"PrintSupport");};
// Renders the PDF to PNGs first. A count of 0, such as from an unreadable file, still connects to
// the printer, cuts and returns true.
_pagecount = _convertipdfimg(_activedir,_filename);
try {
_pt48 = new cn.com.zj.zjwfprinter.PrintDemo();
_pt48.initialize(ba);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The second connection argument is parsed from _printer as a double and cast to int, so "9100.0"
// gives 9100. A non-numeric value throws and returns false.
_pt48.connectPT(_ipprinter,(int)(Double.parseDouble(_printer)));
{
final int step12 = 1;
final int limit12 = (int) (_pagecount-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12))) {
// Reloads each page from the files convertipdfimg just wrote, so the names must follow the same
// JPG_APG pattern.
_bmp.Initialize(_main._targetdir+"/PrintSupport","JPG_APG"+BA.NumberToString(_i)+".png");
// Each bitmap is converted by POSPrintBMP with 500 and 0 and sent as one print job, in page order.
_pt48.Print_BMP(cn.com.zj.zjwfprinter.PrintDemo.POSPrintBMP(_bmp.getObject(),(int) (500),(int) (0)));
 }
};
// The cut and close run only after every page, and they are skipped when any page fails.
_pt48.cut();
_pt48.wifiPTclose();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e110) {
			ba.setLastException(e110);
anywheresoftware.b4a.keywords.Common.LogImpl("289915440",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
// The last error message, with line feeds removed, overwrites ERR_Print.txt in the target folder,
// so only the latest failure is kept.
anywheresoftware.b4a.keywords.Common.File.WriteString(_main._targetdir,"ERR_Print.txt",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage().replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10)),""));
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

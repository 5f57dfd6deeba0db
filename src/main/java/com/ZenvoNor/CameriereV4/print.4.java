package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Page builder for the receipt printer. _protocollo decides whether the ESCPOS-only step at the
 * end of the page runs, and _aliasprinter becomes part of the spooler file name.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _protocollo = "";
public String _aliasprinter = "";
/**
 * Builds the whole invoice as one command string and writes it to the print spooler folder. It
 * returns "" on every path, so callers learn nothing from the result. It also returns early, with
 * no file written, when the header or the recipient is missing.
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
// The recipient must match the id, the device code and the company at once. This cursor is only
// checked further down, after the header and line queries have run.
_ct23 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_devicecode)}))));
// document header
_sql = "SELECT * FROM Vendite_Testa WHERE ID_Azienda = "+BA.NumberToString(_company_id)+" AND Progressivo = "+BA.NumberToString(_progressivo)+" AND Logotipo = ? AND Anno = "+BA.NumberToString(_anno);
_ct8 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
// With no document header there is nothing to print. The method stops here, before the line and
// VAT queries are opened.
if (_ct8.getRowCount()==0) { 
_ct8.Close();
if (true) return "";
 };
_ct8.setPosition((int) (0));
// document lines: fixed menus first, plain sale lines otherwise
_sql = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det_MenuFissi.IDProdotto AS IDProd, Vendite_det_MenuFissi.Descrizione AS Desc, Vendite_det_MenuFissi.Qta AS Qta, Vendite_det_MenuFissi.Totale AS Totale, Vendite_det_MenuFissi.Rif_FatDiff AS Rif_FatDiff, Vendite_det_MenuFissi.Prezzo AS Prezzo Vendite_det.ScontoV AS ScontoV, Vendite_det.ScontoP AS ScontoP, Vendite_det.TotaleNetto AS TotaleNetto FROM         Vendite_det_MenuFissi LEFT JOIN Tab_IVA_Gestione ON Vendite_det_MenuFissi.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det_MenuFissi.Logotipo = ? AND Vendite_det_MenuFissi.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det_MenuFissi.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det_MenuFissi.Anno = '"+BA.NumberToString(_anno)+"' ";
_ct1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
// Fixed-menu lines take precedence. Plain sale lines are read only when the document has no
// fixed-menu line at all.
if (_ct1.getRowCount()==0) { 
_sql = "SELECT     Tab_IVA_Gestione.Aliquota AS ValoreIva, Vendite_det.IDProdotto AS IDProd, Vendite_det.Descrizione AS Desc, Vendite_det.Qta AS Qta, Vendite_det.Totale AS Totale, Vendite_det.Rif_FatDiff AS Rif_FatDiff, Vendite_det.Prezzo AS Prezzo Vendite_det.ScontoV AS ScontoV, Vendite_det.ScontoP AS ScontoP, Vendite_det.TotaleNetto AS TotaleNetto FROM         Vendite_det LEFT JOIN Tab_IVA_Gestione ON Vendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det.Anno = '"+BA.NumberToString(_anno)+"' ";
_ct1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
 };
// totals grouped by VAT rate
_sql = "SELECT\t\tVendite_det.Logotipo AS Logotipo, Vendite_det.Progressivo AS Progressivo, Tab_IVA_Gestione.Aliquota AS ValoreIva, SUM(Vendite_det.Totale) As Totale FROM     \tVendite_det INNER JOIN Tab_IVA_Gestione ON \tVendite_det.IDIva = Tab_IVA_Gestione.IDTab WHERE     \tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '"+BA.NumberToString(_progressivo)+"' AND Vendite_det.Id_Azienda = "+BA.NumberToString(_company_id)+" AND Vendite_det.Anno = "+BA.NumberToString(_anno)+" GROUP BY \tVendite_det.Logotipo, Vendite_det.Progressivo,Tab_IVA_Gestione.Aliquota ";
_ct2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery2(_sql, new String[] {String.valueOf(_logotipo)}))));
// A missing recipient aborts the page. Every cursor opened so far is closed first.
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
_pagina = _pagina+_get_scrivitesto(_riempistringa("",(int) (24),"_")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_pagina = _pagina+_get_scrivitesto(""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_ct21 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// point of sale issuing the invoice
_ct21 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND PuntoVendita = '1' AND Anagrafica_EntitaContabili.ID = "+BA.NumberToString(main_2._idpuntovendita)))));
// If no point-of-sale row exists, the issuer block is skipped and the page goes on with the
// recipient section.
if (_ct21.getRowCount()==0) { 
 }else {
_ct21.setPosition((int) (0));
// Typographic apostrophes (U+2019) become plain ones before upper-casing and wrapping. The name
// wraps at 22 characters and the address at 32.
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
// The fiscal code is printed only when the VAT number is null or empty. Otherwise only the VAT
// number appears.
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
// The recipient name wraps at 23 characters, one more than the issuer name above.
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
// The progressive number is padded to 8 characters with "0" and follows the logotipo directly. For
// example, 42 prints as "00000042".
_pagina = _pagina+_get_scrivitesto("FATTURA N.  "+_logotipo+utils._riempistringasx(getActivityBA(),BA.NumberToString(_progressivo),(int) (8),"0"));
// yyyy-MM-dd shown as dd-MM-yyyy
_datadoc = BA.ObjectToString((_ct8.GetString("DataDoc").length()==10 ? (Object)(_ct8.GetString("DataDoc").substring((int) (8),(int) (10))+"-"+_ct8.GetString("DataDoc").substring((int) (5),(int) (7))+"-"+_ct8.GetString("DataDoc").substring((int) (0),(int) (4))) : (Object)(_ct8.GetString("DataDoc"))));
// This sets the shared DateTime time format. The time printed below is cut from the stored string
// and is not formatted with it.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("hh:mm");
_s = _ct8.GetString("OraDoc");
// Keeps at most the first five characters, so "HH:mm:ss" prints as "HH:mm".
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
// Starts at 0 so that lines whose Rif_FatDiff is 0 print no reference header before them.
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
_sql = "SELECT Progressivo, DataDoc, TotaleV FROM Vendite_Testa WHERE NumDoc = "+BA.NumberToString(_ct1.GetLong("Rif_FatDiff"));
_c_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_sql))));
// If the referenced document is not found, nothing is printed. The value is still remembered
// below, so the following lines with the same reference do not query again.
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
_pagina = _pagina+_get_scrivitesto_senzainvio(utils._riempistringasx(getActivityBA(),BA.NumberToString(_ct1.GetInt("Qta")),(int) (4)," "));
_pagina = _pagina+_get_scrivitesto_senzainvio("\t");
// The description wraps at 28 characters. Each piece is followed by a tab so continuation lines
// start in the description column after the quantity.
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
_netto = utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ct1.GetDouble("Totale"),(int) (2)))),(int) (7)," ");
_pagina = _pagina+_get_scrivitesto(_netto);
_sconto_riga = anywheresoftware.b4a.keywords.Common.Round2(_ct1.GetDouble("ScontoV"),(int) (2));
_percsconto = _ct1.GetDouble("ScontoP");
// The discount block appears only when ScontoV is non-zero after rounding to cents. The amount is
// printed negated.
if (_sconto_riga!=0) { 
_sstr = "";
if (_percsconto!=0) { 
// A whole percentage prints without decimals, e.g. 10.0 prints as "10%". Any other value is
// rounded to 2 places and formatted as a price.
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
// This is the sum of unrounded line totals. It is used only for the comparison that decides
// whether the gross and discount lines are shown.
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
// Group totals include VAT. The discount share is taken off first, then the net is split from the
// tax. For example, Totale 122 at 22% with a 10% discount gives 109.8 gross, 90.00 taxable and
// 19.80 VAT.
_iva = _ct2.GetDouble("Totale")-((_ct2.GetDouble("Totale")*_percsconto)/100);
_imponibile = (_iva*100)/(100+_aliqiva);
_imponibile = anywheresoftware.b4a.keywords.Common.Round2(_imponibile,(int) (2));
// The tax is the remainder after rounding the taxable amount. Each row therefore adds back to its
// rounded gross.
_imposta = anywheresoftware.b4a.keywords.Common.Round2(_iva-_imponibile,(int) (2));
_line = "\t"+utils._formattaprezzo(getActivityBA(),BA.NumberToString(_aliqiva))+"\t   "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_imponibile,(int) (2)))),(int) (5)," ")+"\t   "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(_imposta)),(int) (8)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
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
// Gross and discount lines are shown only when there is a document discount and the line totals,
// rounded to cents, differ from TotaleV. When they are equal, the discount is already inside the
// line totals.
if ((_sconto_netto!=0 && anywheresoftware.b4a.keywords.Common.Round2(_tprodotti,(int) (2))!=anywheresoftware.b4a.keywords.Common.Round2(_ct8.GetDouble("TotaleV"),(int) (2)))) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
// Gross is rebuilt as TotaleV plus the discount, e.g. 90 + 10 prints 100.00.
_line = "\tTOTALE LORDO\t\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_ct8.GetDouble("TotaleV")+_sconto_netto),(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
_line = "\tSCONTO EURO\t\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_sconto_netto,(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (56));
_line = "TOTALE EURO\t\t"+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ct8.GetDouble("TotaleV"),(int) (2)))),(int) (7)," ")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_pagina = _pagina+_get_scrivitesto_senzainvio(_line);
_ct8.GetString("RecoverCode");
_pagina = _pagina+_get_impostalunghezzapagina((int) (7));
_pagina = _pagina+_get_tagliapagina();
// The comparison is exact and case-sensitive, so any other protocol value skips this step.
if ((_protocollo).equals("ESCPOS")) { 
_pagina = _pagina+_get_apricassetto();
 };
// the page goes to the print spooler folder as a timestamped file
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// Written under printspooler._targetdir in the PRINT folder as "<timestamp>_<alias>.txt". File
// names therefore sort in creation order.
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_pagina);
_ct23.Close();
return "";
}
}

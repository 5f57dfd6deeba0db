package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public long _id_ordine = 0L;

public String  _generariepilogocantieri(String _nomestampante,String _reparti,List _ordini) throws Exception{
String _pagina = "";
long _adesso = 0L;
int _i = 0;
String _ordineda = "";
SQL.CursorWrapper _entitacont = null;
String _nominativo = "";
SQL.CursorWrapper _notecons = null;
SQL.CursorWrapper _articoli = null;
String _rigaprec = "";
int _k = 0;
double _decimali = 0;
SQL.CursorWrapper _unmisura = null;
String _vettcat = "";
String _nomefile = "";
_pagina = "" + _get_cambiadimensionefont((int) (56));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_adesso = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_pagina = _pagina+_get_scrivitesto(DateTime.Date(_adesso));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_scrivitesto("Terminale "+BA.NumberToString(main_2._progressivoterm));
_pagina = _pagina+_get_scrivitesto(main_2._logged_user_alias);
// the category header is only printed when it changes, also across orders
_rigaprec = "";
{
final int step83 = 1;
final int limit83 = (int) (_ordini.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit83 ;_i = _i + step83 ) {
_ordineda = BA.ObjectToString(_ordini.Get(_i));
// Each list element must be a numeric order ID. It is concatenated into the SQL here and parsed as
// a number further down, where non-numeric text throws.
_entitacont = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+_ordineda));
// The join matches both customer ID and device. An order without a matching customer row gets no
// separator or name header, but its items are still printed.
if (_entitacont.getRowCount()>0) { 
_entitacont.setPosition((int) (0));
if (_i!=0) { 
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (24));
// company name, or surname and name when the company name is missing
if (_entitacont.GetString("RagioneSociale")!= null && (_entitacont.GetString("RagioneSociale")).equals("") == false) { 
_nominativo = _entitacont.GetString("RagioneSociale");
 }else {
_nominativo = "";
 };
// The name is built only when both surname and name are non-null. Otherwise the line prints as
// just " - ".
if (_nominativo.equals("") && _entitacont.GetString("Cognome")!= null && _entitacont.GetString("Nome")!= null) { 
_nominativo = _entitacont.GetString("Cognome")+" "+_entitacont.GetString("Nome");
 };
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,_nominativo+" - "));
_notecons = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM Ordine_NoteConsegna WHERE ID_Ordine = "+_ordineda));
if (_notecons.getRowCount()>0) { 
_notecons.setPosition((int) (0));
_pagina = _pagina+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int)(10))))+utils._controllastringascontrino(ba,_notecons.GetString("Riferimento")));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,_notecons.GetString("Indirizzo")));
 };
_notecons.Close();
 };
_entitacont.Close();
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_pagina = _pagina+_get_cambiadimensionefont((int) (14));
_pagina = _pagina+_get_impostaallineamento((int) (50));
_articoli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto, Ordine_Det.DescrizioneRicCliente AS DescCli, Ordine_Det.NoteRiga AS Note  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+_ordineda+" AND Ordine_det.Riga <> 0 "));
{
final int step119 = 1;
// With no rows the limit is -1, so the loop body never runs.
final int limit119 = (int)(_articoli.getRowCount()-1);
_k = (int) (0) ;
for (;_k <= limit119 ;_k = _k + step119 ) {
_pagina = _pagina+_get_impostaallineamento((int) (48));
_articoli.setPosition(_k);
if (_articoli.GetInt("Rig")!=0) { 
// decimals of the unit of measure, used to round the quantity
if (_articoli.GetLong("IDUnMisura")>0L) { 
_unmisura = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_articoli.GetLong("IDUnMisura"))));
if (_unmisura.getRowCount()!=0) { 
_unmisura.setPosition((int) (0));
// Example: with Decimali 2, a quantity of 0.3333 prints as 0.33. With no unit of measure or no
// matching row, it rounds to a whole number.
_decimali = _unmisura.GetInt("Decimali");
 }else {
_decimali = 0;
 };
_unmisura.Close();
 }else {
_decimali = 0;
 };
_vettcat = _ottienicategoriaperstampacantieri((long) Double.parseDouble(_ordineda),_articoli.GetInt("Rig"));
// An empty category still updates the previous-category value. So in A, empty, A, the header for A
// is printed twice.
if (_rigaprec.equals(_vettcat)==Common.False) { 
if (_vettcat.equals("")==Common.False) { 
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba,_vettcat));
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_impostaallineamento((int) (48));
// The category header uses the larger mode; it is reset here so item lines print in the normal
// mode.
_pagina = _pagina+_get_cambiadimensionefont((int) (0));
 };
_rigaprec = _vettcat;
 };
// A nonzero value of the item's variations marks the line with "+Variaz.".
if (utils._calcolavalorevariazioni(ba,_ordineda,BA.NumberToString(_articoli.GetInt("Rig")),0)!=0) { 
_pagina = _pagina+_get_scrivitesto("   "+BA.NumberToString(Common.Round2(_articoli.GetDouble("QUANT").doubleValue(),(int) _decimali))+"x "+utils._controllastringascontrino(ba,_articoli.GetString("PROD"))+"+Variaz.");
 }else {
_pagina = _pagina+_get_scrivitesto("   "+BA.NumberToString(Common.Round2(_articoli.GetDouble("QUANT").doubleValue(),(int) _decimali))+"x "+utils._controllastringascontrino(ba,_articoli.GetString("PROD")));
 };
if (_articoli.GetString("Note")!= null && (_articoli.GetString("Note")).equals("") == false) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,"Note")+": "+utils._controllastringascontrino(ba,_articoli.GetString("Note")));
 };
if (_articoli.GetString("DescCli")!= null && (_articoli.GetString("DescCli")).equals("") == false) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._param_descriccliente_titolo)+": "+utils._controllastringascontrino(ba,_articoli.GetString("DescCli")));
 };
 }
 }
};
_articoli.Close();
 }
};
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (3),"*")+" FINE RIEPILOGO "+utils._riempistringa(ba,"",(int) (3),"*"));
_pagina = _pagina+_get_cambiadimensionefont((int) (14));
_pagina = _pagina+_get_impostalunghezzapagina((int) (5));
_nomestampante.equals("InnerPrinter");
// DateTime formats are process-wide. This format, and the ones set at the top, stay in force for
// every later DateTime.Date call in the app.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a millisecond timestamp plus the printer name. Two pages for the same printer
// created in the same millisecond get the same name, and the second write replaces the first.
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_nomestampante+".txt";
// The page goes to the PRINT folder under the spooler directory. The method always returns "".
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_pagina);
return "";
}
public String  _get_apricassetto() throws Exception{
Phone _p = null;
boolean _ris = false;
String _copia = "";
_p = new Phone();
_ris = Common.False;
// T2 models use a different cash drawer command
if ((_p.getModel()).equals("T2") || (_p.getModel()).equals("T2lite") || (_p.getModel()).equals("T2mini")) { 
_ris = Common.True;};
_copia = "";
if (_ris) { 
_copia = BA.ObjectToString(Common.Chr(((int)(16))))+BA.ObjectToString(Common.Chr(((int)(20))))+BA.ObjectToString(Common.Chr(((int)(0))))+BA.ObjectToString(Common.Chr(((int)(0))))+BA.ObjectToString(Common.Chr(((int)(0))));
 }else {
// ESC p drawer pulse: the pin byte is followed by the on and off pulse times.
_copia = BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(112))))+BA.ObjectToString(Common.Chr(((int)(48))))+BA.ObjectToString(Common.Chr(((int)(55))))+BA.ObjectToString(Common.Chr(((int)(121))));
 };
return _copia;
}
public String  _get_beep() throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(66))))+BA.ObjectToString(Common.Chr(((int)(2))))+BA.ObjectToString(Common.Chr(((int)(1))));
}
public String  _get_cambiadimensionefont(int _idx) throws Exception{
// ESC !: the print mode value is sent as one raw byte.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(33))))+BA.ObjectToString(Common.Chr(_idx));
}
/**
 * This reads the _id_ordine field, which must be set before calling. It lists unsent rows of the
 * same delivery group that go to a printer other than _idstampante. Any _tipo other than "PRO" or
 * "CAT" returns "".
 */
public String  _get_daconsegnarecon(long _idstampante,int _ordineconsegna,String _tipo) throws Exception{
SQL.CursorWrapper _rsprod = null;
String _query = "";
int _n = 0;
String _ris = "";
_n = (int) (0);
_ris = "";
if (_tipo.equals("PRO")) { 
_query = "SELECT     Ordine_Det.Descrizione AS Prodotto FROM         (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+") And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") ";
_rsprod = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_query));
if (_rsprod.getRowCount()>0) { 
_ris = "" + _get_impostaallineamento((int) (48));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("");
_ris = _ris+_get_scrivitesto("Da consegnare con: ");
_ris = _ris+_get_cambiadimensionefont((int) (0));
{
final int step12 = 1;
final int limit12 = (int) (_rsprod.getRowCount()-1);
for (;_n <= limit12 ;_n = _n + step12 ) {
_rsprod.setPosition(_n);
_ris = _ris+_get_scrivitesto(utils._controllastringascontrino(ba,_rsprod.GetString("Prodotto")));
 }
};
 };
_rsprod.Close();
 }else 
{ 
if (_tipo.equals("CAT")) { 
// The GROUP BY makes each category appear once, however many items it has.
_query = "SELECT    Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione FROM     (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) INNER JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+") And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") GROUP BY Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione ";
_rsprod = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_query));
if (_rsprod.getRowCount()>0) { 
_ris = "" + _get_impostaallineamento((int) (48));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("");
_ris = _ris+_get_scrivitesto("Da consegnare con: ");
_ris = _ris+_get_cambiadimensionefont((int) (0));
{
final int step20 = 1;
final int limit20 = (int) (_rsprod.getRowCount()-1);
for (;_n <= limit20 ;_n = _n + step20 ) {
_rsprod.setPosition(_n);
_ris = _ris+_get_scrivitesto(utils._controllastringascontrino(ba,_rsprod.GetString("Descrizione")));
 }
};
 };
_rsprod.Close();
 }}
;
return _ris;
}
public String  _get_impostaallineamento(int _inx) throws Exception{
// ESC a: 48 is left, 49 is centre, 50 is right. Callers in this class pass only these values.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(97))))+BA.ObjectToString(Common.Chr(_inx));
}
public String  _get_impostafont(int _idx) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(77))))+BA.ObjectToString(Common.Chr(_idx));
}
public String  _get_impostagrassetto(int _idx) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(69))))+BA.ObjectToString(Common.Chr(_idx));
}
public String  _get_impostalunghezzapagina(int _n) throws Exception{
// ESC d: feeds _n lines.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(100))))+BA.ObjectToString(Common.Chr(_n));
}
public String  _get_rotazione(int _idxRot) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(86))))+BA.ObjectToString(Common.Chr(_idxRot));
}
public String  _get_scrivitesto(String _testo) throws Exception{
String _ris = "";
// trim() also strips newlines and tabs, so text passed here never starts or ends with a line
// break; only the single trailing line feed is added. Passing "" prints one empty line.
_ris = _testo.trim()+BA.ObjectToString(Common.Chr(((int)(10))));
return _ris;
}
/**
 * Same trimming as _get_scrivitesto, but no line feed is added, so the next text continues on the
 * same line.
 */
public String  _get_scrivitesto_senzainvio(String _testo) throws Exception{
String _ris = "";
_ris = _testo.trim();
return _ris;
}
public String  _get_stampabarcodeescpos(String _data) throws Exception{
String _nl = "";
String _cplen = "";
String _stype = "";
_nl = BA.ObjectToString(Common.Chr(((int)(29))));
_cplen = BA.ObjectToString(Common.Chr(((int)(4))));
// GS k 73 (CODE128), data length including the code set selector, then code set B
_stype = BA.ObjectToString(Common.Chr(((int)(0x1d))))+BA.ObjectToString(Common.Chr(((int)(0x6b))))+BA.ObjectToString(Common.Chr(((int)(73))))+BA.ObjectToString(Common.Chr((int) (_data.length()+2)))+BA.ObjectToString(Common.Chr(((int)(123))))+BA.ObjectToString(Common.Chr(((int)(66))));
return _stype+_data;
}
public String  _get_stampacoda(String _nomeutente,String _msgcoda) throws Exception{
String _ris = "";
SQL.CursorWrapper _rsuser = null;
_ris = "";
// "1" means print the operator. The logged alias comes first, then the user's Nome, then the
// Codice.
if (_nomeutente.equals("1")) { 
_nomeutente = main_2._logged_user_alias.trim();
if (_nomeutente.equals("")) { 
_rsuser = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Nome, Codice FROM Archivio_Utenti WHERE ID = "+main_2._logged_user_id));
// This assumes the logged user ID has a row in Archivio_Utenti. Position 0 is read without
// checking the row count.
_rsuser.setPosition((int) (0));
_nomeutente = _rsuser.GetString("Nome").trim();
if (_nomeutente.equals("")) { 
_nomeutente = _rsuser.GetString("Codice").trim();};
 };
// After trimming, this adds only a single empty line.
_ris = _ris+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int)(10)))));
_ris = _ris+_get_impostaallineamento((int) (49));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("Utente "+_nomeutente);
 };
if (Common.Not(_msgcoda.trim().equals(""))) { 
_ris = _ris+_get_cambiadimensionefont((int) (0));
_ris = _ris+_get_impostaallineamento((int) (49));
_ris = _ris+_get_scrivitesto(_msgcoda);
 };
// The feed is written before the cut command, so the cut always comes last in the returned string.
_ris = _ris+_get_impostalunghezzapagina((int) (5));
_ris = _ris+_get_tagliapagina();
return _ris;
}
}

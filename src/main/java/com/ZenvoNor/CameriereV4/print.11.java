package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Builds printer command strings and the daily closing report. _protocollo picks the command set:
 * "ESCPOS", "ESCCASIO", or any other value for plain text.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _protocollo = "";
public String _aliasprinter = "";

/**
 * Builds the daily closing report and writes it to a file under printspooler._targetdir/PRINT. It
 * always returns "". The period starts after _dal/_oradal. It ends before _al/_oraal only when
 * both are set, and the text "null" counts as unset.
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
_su = "'M' || (SELECT Flag_Azienda.Logotipo_Scontrino FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_flt = "";
// The DateTime formats are shared across the app. Line 155 leaves them changed, so they are set
// again at the start of every call.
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
// If no upper bound is given, _flt stays empty and _fltargs has no elements, so each query binds
// only the three lower-bound values.
_fltargs = new String[]{_al,_al,_oraal};
 };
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
// m=0 counts receipts, m=1 counts invoices and m=2 counts documents with logotipo 'FAT_D'. The
// labels below follow this same order.
for (;_m <= limit17 ;_m = _m + step17 ) {
_ttt = "";
if (_m==0) { 
_ttt = "(SELECT Flag_Azienda.Logotipo_Scontrino FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";};
if (_m==1) { 
_ttt = "(SELECT Flag_Azienda.Logotipo_Fat FROM Flag_Azienda WHERE Flag_Azienda.IDAzienda = "+BA.NumberToString(main_2._company_id)+")";};
if (_m==2) { 
_ttt = "'FAT_D'";};
// Stored dates and times are compared with '/' and ':' removed, so _dal, _al and the times must be
// passed without separators. For example, "12:30" is stored as 1230, so the time must be passed as
// "1230". Both bounds are strict, so a document exactly at a boundary is left out.
_sc = "SELECT     SUM(Vendite_testa.TotaleV) AS Totale, COUNT(*) AS Vendite FROM         Vendite_testa WHERE\tVendite_testa.Logotipo = "+_ttt+" AND Vendite_testa.ID_Azienda = "+BA.NumberToString(main_2._company_id)+" AND ( CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  > ? OR  (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)  = ? AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) > ?)) "+_flt;
// _periodargs puts the lower-bound values first, because the lower-bound placeholders come before
// _flt in every query.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_sc,_periodargs(_dal,_oradal,_fltargs)));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// A type with no documents is skipped. This also keeps a SUM of no rows out of the total.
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
// The discount total is printed as returned, without Round2 or price formatting.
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
// Rows are grouped by payment id, and each group shows that payment's description.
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
// Sale-unit codes other than B, A, D, C and T get no label.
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
// This file-name format lasts until the next call resets it at line 26.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is the current time to the millisecond plus the printer alias. Two reports for the same
// alias in the same millisecond would share a file name.
_fatt = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",_fatt,_s);
return "";
}
/**
 * Returns the lower-bound arguments (date, date, time) followed by _extra. This order matches the
 * placeholders in the queries above. _extra must not be null; an empty array gives three
 * arguments.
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
 * T2, T2lite and T2mini models get their own drawer sequence whatever the protocol. Otherwise,
 * ESCCASIO gets no drawer command and every other protocol gets the sequence on the last line.
 */
public String  _get_apricassetto() throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
_phone1 = new anywheresoftware.b4a.phone.Phone();
// T2 devices use their own drawer-opening sequence
return (_phone1.getModel().equals("T2") || _phone1.getModel().equals("T2lite") || _phone1.getModel().equals("T2mini")) ? BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(16))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(20))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0)) : ((_protocollo.equals("ESCCASIO"))?"":BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(112))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(48))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(55))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(121)));
}
public String  _get_beep() throws Exception{
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(66))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(2))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(1));
}
/**
 * With ESCPOS, _grado is sent as the single byte after ESC '!', so it must fit in one character.
 * ESCCASIO uses _cambiadimfontcasio. Any other protocol gets no size change.
 */
public String  _get_cambiadimensionefont(int _grado) throws Exception{
return (_protocollo.equals("ESCPOS"))?BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(27))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(33))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_grado)):((_protocollo.equals("ESCCASIO"))?_cambiadimfontcasio((int) (_grado)):"");
}
/**
 * Lists the unsent items of order _id_ordine that are in the same delivery step (_ordineconsegna)
 * but go to printers other than _idstampante. "PRO" lists product descriptions and "CAT" lists
 * each category once. Any other _cat, or no matching rows, returns "".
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
// _idstampante and _ordineconsegna are numbers written into the SQL text. Only the order id is
// bound as a parameter.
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
// Descriptions go through controllastringascontrino before printing.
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
}

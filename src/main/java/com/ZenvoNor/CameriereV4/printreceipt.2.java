package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds receipts for a cash register by writing text commands to _xonxoffstream, in a Ditron and
 * an Epson dialect that differ in discount prefix and payment codes. Every public print method
 * raises StampaScontrino_completed, even when it sent nothing.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public long _id_ordine = 0L;
public int _numcoperti = 0;
/**
 * Read in step with _o_qnta: index i holds an order row number and that row's quantity, so both
 * arrays must be the same length.
 */
public int[] _o_riga = null;
public double[] _o_qnta = null;
public int _ritardocassa = 0;
public AsyncStreams _xonxoffstream = null;
/**
 * An empty array closes the fiscal receipt with a bare "1T".
 */
public com.ZenvoNor.CameriereV4.main_2._pagamento[] _ordine_pagamenti = null;
public String  _ditron_stampascontrino() throws Exception{
int _i = 0;
String _mycomandostampascontrinorigheriganonvuote = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
int _itotaleriga = 0;
double _valorevariazioni = 0;
int _vimporto = 0;
double _vtotscontrino = 0;
double _vtotaleordine = 0;
int _i2 = 0;
// With no stream or no order the whole body is skipped, but line 125 still raises the completion
// event.
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("K".getBytes("UTF8"));
// Log of the receipt, kept alongside the writes with each command after a line feed, and saved at
// the end to ULTIMO_SCONTRINO.txt.
_mycomandostampascontrinorigheriganonvuote = BA.ObjectToString(Common.Chr(10))+"K";
_curdett = new SQL.CursorWrapper();
utils._sleep2(ba,_ritardocassa);
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
// A row number with no detail record prints nothing.
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// products of a non-fiscal category are left off the fiscal receipt
if (_curdett.GetInt("ID")!=0 && !utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_valorevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
// Line total in cents, rounded before the int cast so 12.50 gives 1250 rather than a truncated
// 1249.
_itotaleriga = (int) (Common.Round(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"))*100));
// Rows totalling zero are left off, and no pause follows them.
if (_itotaleriga==0) { 
continue;};
// Positive total, for example "Pizza"2*1250H3R (quantity * cents, H, department, R). A negative
// total gets "0M" between the description and the quantity.
if (_itotaleriga>0) { 
if (_valorevariazioni!=0) { 
// " +Variaz." is added only when the row's variations have a non-zero value.
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 }else {
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
 }
};
// The cover charge is sent only when both the count and the price are non-zero. For example, 3
// covers at 2.00 give "Coperti"3*200H<dept>R.
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_vimporto = (int) (Common.Round(main_2._prezzocoperto*100));
_currentriga = "\"Coperti\""+BA.NumberToString(_numcoperti)+"*"+BA.NumberToString(_vimporto)+"H"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"R";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
if (main_2._sconto_e>0) { 
// Discount in cents with an "=" prefix, for example 5.00 giving =500H4M. The Epson version omits
// the "=".
_currentriga = "="+BA.NumberToString((int) Common.Round2(main_2._sconto_e*100,(int) (0)))+"H4M";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
_vtotscontrino = 0;
// With no payments _vtotscontrino stays 0, so the check at 118 also sends the whole fiscal total
// as "…H1T".
if (_ordine_pagamenti.length==0) { 
_xonxoffstream.Write("1T".getBytes("UTF8"));
 }else {
{
final int step = 1;
final int limit = (int) (_ordine_pagamenti.length-1);
_i2 = (int) (0) ;
for (;_i2 <= limit ;_i2 = _i2 + step ) {
// This is added before the code is matched, so a payment with an unlisted code counts toward the
// total but sends no line.
_vtotscontrino = _vtotscontrino+_ordine_pagamenti[_i2].ValorePagamento;
_vimporto = (int) (Common.Round(_ordine_pagamenti[_i2].ValorePagamento*100));
// Ditron mapping: C→1T, P→2T, CA→3T, T/AT→4T, A→5T.
if ((_ordine_pagamenti[_i2].CodicePagamento).equals("C")) { 
_currentriga = BA.NumberToString(_vimporto)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("P")) { 
_currentriga = BA.NumberToString(_vimporto)+"H2T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("CA")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("A")) { 
_currentriga = BA.NumberToString(_vimporto)+"H5T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("T") || (_ordine_pagamenti[_i2].CodicePagamento).equals("AT")) { 
_currentriga = BA.NumberToString(_vimporto)+"H4T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
 }
};
 };
utils._sleep2(ba,_ritardocassa);
// any amount not covered by the payments is closed as cash
_vtotaleordine = _calcolatotaleordineselezionatofiscale();
// Remainder to cash, for example a total of 20.00 with 12.50 paid sends 750H1T.
if (_vtotscontrino<_vtotaleordine) { 
_currentriga = BA.NumberToString(Common.Round2(_vtotaleordine-_vtotscontrino,(int) (2))*100)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
// Overwrites the previous file. The non-fiscal receipt writes no log.
File.WriteString(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt",_mycomandostampascontrinorigheriganonvuote);
 };
// Delayed call, so the event runs after this sub returns.
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * Prints the products of non-fiscal categories as a text document framed by "j" and "J", one
 * quoted line ending in "@" per row.
 */
public String  _ditron_stampascontrinononfiscale() throws Exception{
int _i = 0;
String _mydescrizioneriga = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
double _ttot = 0;
double _vval = 0;
double _vprezzocarta = 0;
String _vprezzo = "";
double _vquant = 0;
String _vquantita = "";
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("j".getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_curdett = new SQL.CursorWrapper();
// The column widths below add up to 35 (3+2+23+7, and the label plus padding on each total line).
// Change them together.
_currentriga = "\""+utils._riempistringasx(ba,"EURO",(int) (42)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig, Tab_Categorie_Descrizioni.Descrizione AS Cat FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab AND Tab_Categorie_Descrizioni.IDLingua = 0 WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// only products of a non-fiscal category go on this receipt
if (_curdett.GetInt("ID")==0 || utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_vval = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
_vprezzocarta = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"));
_vprezzo = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_vprezzocarta,(int) (2))));
_vquant = _o_qnta[_i];
// Running gross total as row total times quantity, the same product the fiscal lines send.
_ttot = _ttot+(_vprezzocarta*_vquant);
// A whole quantity prints without decimals (2.0 → "2"), otherwise it is rounded to 2 places (1.5 →
// "1.5").
if (_vquant%1==0) { 
_vquantita = BA.NumberToString(Common.Round(_vquant));
 }else {
_vquantita = BA.NumberToString(Common.Round2(_vquant,(int) (2)));
 };
_mydescrizioneriga = _curdett.GetString("Prod");
if (_vval!=0) { 
_currentriga = "\""+utils._riempistringasx(ba,_vquantita,(int) (3)," ")+"x "+utils._riempistringa(ba,utils._controllastringascontrino(ba,_mydescrizioneriga)+" +Variaz.",(int) (23)," ")+utils._riempistringasx(ba,_vprezzo,(int) (7)," ")+"\"@";
 }else {
_currentriga = "\""+utils._riempistringasx(ba,_vquantita,(int) (3)," ")+"x "+utils._riempistringa(ba,utils._controllastringascontrino(ba,_mydescrizioneriga),(int) (23)," ")+utils._riempistringasx(ba,_vprezzo,(int) (7)," ")+"\"@";
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
utils._sleep2(ba,_ritardocassa);
 }
};
// With a discount, the gross total and the discount are printed first, then subtracted from _ttot.
if (main_2._sconto_e>0) { 
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_vprezzo = BA.NumberToString(Common.Round2(_ttot,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"TOT. LORDO "+utils._riempistringasx(ba,_vprezzo,(int) (24)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_vprezzo = BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"VALORE SCONTO "+utils._riempistringasx(ba,_vprezzo,(int) (21)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_ttot = _ttot-main_2._sconto_e;
 };
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_vprezzo = BA.NumberToString(Common.Round2(_ttot,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"TOT. EURO "+utils._riempistringasx(ba,_vprezzo,(int) (25)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
// Sent last, after the opening "j" at line 141.
_currentriga = "J";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * Runs as a resumable sub, so this returns before the work finishes.
 */
public void  _elabora_gestionenonfiscale() throws Exception{
ResumableSub_Elabora_GestioneNonFiscale rsub = new ResumableSub_Elabora_GestioneNonFiscale(this);
rsub.resume(ba, null);
}
public String  _epson_stampascontrino() throws Exception{
int _i = 0;
String _mycomandostampascontrinorigheriganonvuote = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
int _itotaleriga = 0;
double _valorevariazioni = 0;
int _vimporto = 0;
double _vtotscontrino = 0;
double _vtotaleordine = 0;
int _i2 = 0;
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("K".getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = BA.ObjectToString(Common.Chr(10))+"K";
_curdett = new SQL.CursorWrapper();
utils._sleep2(ba,_ritardocassa);
// The extra header lines are sent only for this company id.
if (main_2._company_id==46) { 
_currentriga = "\"\"@39F";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_currentriga = "\"           ----- FAC SIMILE -----\"@39F";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// products of a non-fiscal category are left off the fiscal receipt
if (_curdett.GetInt("ID")!=0 && !utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_valorevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
_itotaleriga = (int) (Common.Round(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"))*100));
if (_itotaleriga==0) { 
continue;};
if (_itotaleriga>0) { 
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 }else {
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
// The wrapper is reused by the next row's query.
_curdett.Close();
utils._sleep2(ba,_ritardocassa);
 }
};
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_vimporto = (int) (Common.Round(main_2._prezzocoperto*100));
_currentriga = "\"Coperti\""+BA.NumberToString(_numcoperti)+"*"+BA.NumberToString(_vimporto)+"H"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"R";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
if (main_2._sconto_e>0) { 
// Same as Ditron but without the "=" prefix.
_currentriga = BA.NumberToString((int) Common.Round2(main_2._sconto_e*100,(int) (0)))+"H4M";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
_vtotscontrino = 0;
if (_ordine_pagamenti.length==0) { 
_xonxoffstream.Write("1T".getBytes("UTF8"));
 }else {
{
final int step = 1;
final int limit = (int) (_ordine_pagamenti.length-1);
_i2 = (int) (0) ;
for (;_i2 <= limit ;_i2 = _i2 + step ) {
_vtotscontrino = _vtotscontrino+_ordine_pagamenti[_i2].ValorePagamento;
_vimporto = (int) (Common.Round(_ordine_pagamenti[_i2].ValorePagamento*100));
// Epson mapping differs from Ditron: C→1T, P and CA→3T, A→2T, T/AT→5T.
if ((_ordine_pagamenti[_i2].CodicePagamento).equals("C")) { 
_currentriga = BA.NumberToString(_vimporto)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("P")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("CA")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("A")) { 
_currentriga = BA.NumberToString(_vimporto)+"H2T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("T") || (_ordine_pagamenti[_i2].CodicePagamento).equals("AT")) { 
_currentriga = BA.NumberToString(_vimporto)+"H5T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
 }
};
 };
utils._sleep2(ba,_ritardocassa);
// any amount not covered by the payments is closed as cash
_vtotaleordine = _calcolatotaleordineselezionatofiscale();
if (_vtotscontrino<_vtotaleordine) { 
_currentriga = BA.NumberToString(Common.Round2(_vtotaleordine-_vtotscontrino,(int) (2))*100)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
File.WriteString(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt",_mycomandostampascontrinorigheriganonvuote);
 };
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
}

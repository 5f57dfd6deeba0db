package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds the receipt text for one order and drops it as a .txt file in the spooler's PRINT folder.
 * _id_ordine, _o_riga, _o_qnta and _numcoperti must be set before calling _generamatrice.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    
	public long _id_ordine = 0L;
	public int _numcoperti = 0;
	/**
	 * Parallel to _o_qnta: entry i of each describes the same order line, so both arrays must have
	 * the same length.
	 */
	public int[] _o_riga = null;
	public double[] _o_qnta = null;

/**
 * Always returns "". If an order line is missing from the database, a message is shown and nothing
 * is written, including any single-print receipts.
 */
public String _generamatrice(String _ordinequery) throws Exception{
String _stringastampa = "";
_stringastampa = ""+_get_impostafont((int) (49));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (49));
// Header with the point of sale's company data
if (main_2._stampaintsupreconto) { 
SQL.CursorWrapper _anagrafica = new SQL.CursorWrapper();
// The header is printed only when this flag is set. Without a matching company row, no header is
// printed at all.
_anagrafica = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)))));
if (_anagrafica.getRowCount()!=0) { 
_anagrafica.setPosition((int) (0));
if (_anagrafica.GetString("RagioneSociale")!= null) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
// The company name is split into lines of at most 30 characters at the larger font. The font is
// reset below even when the name is null.
String[] _dastampav = utils._ottienimultirigasmart(ba,utils._controllastringascontrino(ba,_anagrafica.GetString("RagioneSociale")),(int) (30));
{
final int step6 = 1;
final int limit6 = (int) (_dastampav.length-1);
int _ib = (int) (0) ;
for (;_ib <= limit6 ;_ib = _ib + step6 ) {
_stringastampa = _stringastampa+_get_scrivitesto(_dastampav[_ib]);
 }
};
 };
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
if (_anagrafica.GetString("Indirizzo")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,_anagrafica.GetString("Indirizzo")));
 };
if (_anagrafica.GetString("Cap")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(_anagrafica.GetString("Cap"));
 };
if (_anagrafica.GetString("Citta")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba," "+_anagrafica.GetString("Citta")+" "));
 };
if (_anagrafica.GetString("Provincia")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,"("+_anagrafica.GetString("Provincia")+")"));
 };
if (_anagrafica.GetString("PartitaIva")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto("P.IVA "+_anagrafica.GetString("PartitaIva"));
 };
_stringastampa = _stringastampa+_get_scrivitesto("");
 };
_anagrafica.Close();
 };
// Order numbers are this prefix followed by the order id, left-padded with zeros to 4 digits. With
// prefix 2 and id 37 it prints "Ordine 20037".
int _rcpid;
if (main_2._modsagraiol) { 
_rcpid = main_2._progressivoterm;}
else {
_rcpid = main_2._idpuntovendita;};
SQL.CursorWrapper _ordweb = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine)))));
String _ordwebid;
if (_ordweb.getRowCount()>0) { 
_ordweb.setPosition((int) (0));
// "" and "0" both mean there is no web order, so the local number is used.
_ordwebid = BA.NumberToString(_ordweb.GetInt("ID_Ordine_Web"));
 }else {
_ordwebid = "";
 };
// This is an inner join, so an order without a matching table prints no table line.
SQL.CursorWrapper _tavolo = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)))));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
// This branch prints a single line with the order and table. The other branch prints the table
// number and covers in separate font sizes.
if (Common.Not(main_2._modsagraiol) && main_2._company_id!=2197L) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
if ((_ordwebid).equals("") == false && (_ordwebid).equals("0") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+_ordwebid+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+BA.NumberToString(_rcpid)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 };
 }else {
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim("Tav. ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(_tavolo.GetString("TAV")+"            ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim("Cop. ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto("");
_stringastampa = _stringastampa+_get_scrivitesto("");
 };
 };
_tavolo.Close();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
if (main_2._modsagraiol) { 
_stringastampa = _stringastampa+_get_scrivitesto("COPIA CLIENTE");}
else 
{ if (main_2._titolostampamatrice.trim().equals("")==Common.False) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampamatrice));
 }}
;
if ((_ordwebid).equals("") == false && (_ordwebid).equals("0") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+_ordwebid);
 }else {
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+BA.NumberToString(_rcpid)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0"));
 };
String _query = "";
SQL.CursorWrapper _selordinecursor = new SQL.CursorWrapper();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
if (main_2._company_id==46L) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr(((int) (10))))+BA.ObjectToString(Common.Chr(((int) (13))))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr(((int) (10))))+BA.ObjectToString(Common.Chr(((int) (13)))));
 };
if (main_2._stampanfsumat) { 
_stringastampa = _stringastampa+_get_scrivitesto("NON FISCALE");};
_query = "SELECT PersonaRif FROM Ordine_Testa WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine);
Common.LogImpl("294175432","",0);
SQL.CursorWrapper _personarif = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_query))));
if (_personarif.getRowCount()>0) { 
_personarif.setPosition((int) (0));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
// The reference is printed only if it is non-null and not all spaces.
if (_personarif.GetString("PersonaRif") != null && (_personarif.GetString("PersonaRif")).equals("") == false && (_personarif.GetString("PersonaRif").trim()).equals("") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Rif: "+utils._controllastringascontrino(ba,_personarif.GetString("PersonaRif")));
 };
 };
_personarif.Close();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr(((int) (10)))));
double _sommatotale = 0;
int _singlestamp = 0;
{
final int step62 = 1;
// The loop runs once per order line. An empty array skips it, and only cover charges and the order
// discount reach the total.
final int limit62 = (int) (_o_riga.length-1);
int _ib = (int) (0) ;
for (;_ib <= limit62 ;_ib = _ib + step62 ) {
_query = "SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, "+
"Listino.ID_Prodotto AS ID_Prodotto "+
" FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_ib]);
Common.LogImpl("294175454",_query,0);
_selordinecursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_query))));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
if (_selordinecursor.getRowCount()>0) { 
_selordinecursor.setPosition((int) (0));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Attenzione,ordine eliminato dalla cassa perchè visto come già pagato.Impossibile stamparlo. Ordine "+BA.NumberToString(_id_ordine)+" , riga = "+BA.NumberToString(_o_riga[_ib])),BA.ObjectToCharSequence("ZenvoNor"),ba);
_selordinecursor.Close();
// Returning here leaves no file behind, even though text was already built.
return "";
 };
// Products printed on their own receipt are handled by _generamatricisingole
if (_selordinecursor.GetInt("StampaSingola")==1) { 
_selordinecursor.Close();
// These lines add nothing to _sommatotale. The flag makes _generamatricisingole run only after
// this file is written.
_singlestamp = (int) (1);
 }else {
double _nvarianti = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_ib]),(int) (0));
int _dectmp = 0;
// Without a unit of measure or a matching unit row, _dectmp stays 0. The printed quantity is then
// rounded to a whole number, while the totals below still use the unrounded _o_qnta.
if (_selordinecursor.GetLong("IDUnMisura")>0) { 
SQL.CursorWrapper _cuns = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_selordinecursor.GetLong("IDUnMisura"))))));
if (_cuns.getRowCount()!=0) { 
_cuns.setPosition((int) (0));
_dectmp = _cuns.GetInt("Decimali");
 };
_cuns.Close();
 };
if (_nvarianti==0) { 
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_ib],_dectmp))+"x "+utils._controllastringascontrino(ba,_selordinecursor.GetString("PROD")));
 }else {
String _variazioni = "";
String _ivr = "";
_ivr = "Select '0' as O, Tab_TipiVariazioni_Descrizioni.Descrizione AS TVP, Tab_Ingredienti_Descrizioni.Descrizione as Desc, Ordine_Variazioni.ID_Ordine, Ordine_Variazioni.Riga_Ordine"+
" FROM (Ordine_Variazioni INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab) INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab"+
" WHERE Ordine_Variazioni.ID_Ordine="+BA.NumberToString(_id_ordine)+" And Ordine_Variazioni.Riga_Ordine="+BA.NumberToString(_o_riga[_ib])+
" UNION "+
"Select  '1' as O, '' AS TVP, Tab_PersProdotti_Descrizioni.Descrizione as Desc, Ordine_Personalizzazioni.ID_Ordine, Ordine_Personalizzazioni.Riga_ordine FROM Ordine_Personalizzazioni"+
" INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab WHERE Ordine_Personalizzazioni.ID_Ordine="+BA.NumberToString(_id_ordine)+" And Ordine_Personalizzazioni.Riga_Ordine="+BA.NumberToString(_o_riga[_ib])+" ";
SQL.CursorWrapper _cursoretemp = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_ivr))));
{
final int step85 = 1;
final int limit85 = (int) (_cursoretemp.getRowCount()-1);
int _varianteind = (int) (0) ;
for (;_varianteind <= limit85 ;_varianteind = _varianteind + step85 ) {
_cursoretemp.setPosition(_varianteind);
// Types longer than 4 characters are cut to their first 3. A 4-character type is kept whole.
if (_cursoretemp.GetString("TVP").length()>4) { 
_variazioni = _variazioni+_cursoretemp.GetString("TVP").substring((int) (0),(int) (3))+" "+_cursoretemp.GetString("Desc")+",";
 }else {
_variazioni = _variazioni+_cursoretemp.GetString("TVP")+" "+_cursoretemp.GetString("Desc")+",";
 };
// Line break after every third variation
if (_varianteind%3==0 && _varianteind!=0) { 
// Indexes 3, 6, 9 trigger the break. The first line therefore holds four entries and later lines
// three. Every entry, including the last, ends with a comma.
_variazioni = _variazioni+BA.ObjectToString(Common.Chr(((int) (10))));
 };
 }
};
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_ib],_dectmp))+"x "+utils._controllastringascontrino(ba,_selordinecursor.GetString("PROD"))+BA.ObjectToString(Common.Chr(((int) (10))))+_variazioni+BA.ObjectToString(Common.Chr(((int) (10)))));
 };
// This value is per unit and is multiplied by the quantity below.
double _totaleprodotto = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_selordinecursor.GetInt("Rig"));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
// For category "C", the per-unit amount is shown in parentheses before the line amount.
if ((utils._ottienitipocategoria(ba,_selordinecursor.GetLong("ID_Prodotto"))).equals("C")) { 
_stringastampa = _stringastampa+_get_scrivitesto("("+BA.NumberToString(_totaleprodotto)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_ib]*_totaleprodotto,(int) (0),(int) (2))));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_ib]*_totaleprodotto,(int) (0),(int) (2))));
 };
double _varsc = Common.Round2(_selordinecursor.GetDouble("ScontoV"),(int) (2));
double _varst = _selordinecursor.GetDouble("ScontoP");
// The discount line appears only for a nonzero value discount. The percentage is added to its
// label only when ScontoP is nonzero, so ScontoP 10 prints "SCONTO 10%".
if (_varsc!=0) { 
String _varstt = "";
if (_varst!=0) { 
// Whole percentages are printed without decimals
if (_varst%1==0) { 
_varstt = BA.NumberToString(Common.Round(_varst))+"%";
 }else {
_varstt = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_varst,(int) (2))))+"%";
 };
 };
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto("SCONTO "+_varstt);
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0.0-_varsc)));
 };
// Example: 2 x 4.50 with a 1.00 value discount adds 8.00.
_sommatotale = _sommatotale+_o_qnta[_ib]*_totaleprodotto-_varsc;
 };
 }
};
_selordinecursor.Close();
// The cover charge uses _numcoperti, not the Coperti column read for the header. Example: 3 covers
// at 2.00 add 6.00.
if (_numcoperti>0 && (main_2._gestionecoperti).equals("F")) { 
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(_numcoperti)+"x COPERTI");
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_numcoperti*main_2._prezzocoperto,(int) (0),(int) (2))));
_sommatotale = _sommatotale+_numcoperti*main_2._prezzocoperto;
 };
_get_impostaallineamento((int) (50));
// The order discount is taken after cover charges. A gross total of 20.00 with a discount of 2
// prints TOTALE EURO 18.00.
if (main_2._sconto_e>0) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(((int) (10))))+"TOTALE LORDO                       "+Common.NumberFormat(_sommatotale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr(((int) (10)))));
_stringastampa = _stringastampa+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_sommatotale = _sommatotale-main_2._sconto_e;
 };
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(((int) (10))))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_sommatotale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr(((int) (10)))));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (49));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
if (main_2._stampanfsumat) { 
_stringastampa = _stringastampa+_get_scrivitesto("NON FISCALE");};
long _now = DateTime.getNow();
// DateTime formats are global to the app. They are changed again below for the file name and left
// that way on return.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int) (10))))+DateTime.Time(_now));
_stringastampa = _stringastampa+_get_scrivitesto(DateTime.Date(_now));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int) (10)))));
// The customer must match on both IDCliente and DeviceCliente. Otherwise no recipient block is
// printed and the page is cut.
SQL.CursorWrapper _indirizzocliente = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)))));
boolean _dastamparesoldest;
if (_indirizzocliente.getRowCount()!=0) { 
_indirizzocliente.setPosition((int) (0));
// Home delivery order without a table
if (_indirizzocliente.GetLong("ID_Tavolo")==0 && _indirizzocliente.GetInt("Domicilio")==1) { 
_dastamparesoldest = Common.True;}
else {
_dastamparesoldest = Common.False;};
if (_dastamparesoldest) { 
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_scrivitesto("DESTINATARIO");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (8));
if ((_indirizzocliente.GetString("RagioneSociale").trim()).equals("")==Common.False) { 
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("RagioneSociale"));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Nome")+" "+_indirizzocliente.GetString("Cognome"));
 };
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Indirizzo"));
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Citta")+" "+_indirizzocliente.GetString("Cap")+" ("+_indirizzocliente.GetString("Provincia")+")");
// Map link of the delivery address, enclosed in <strDom> markers
String _mapsurl = "http://maps.google.com/maps?q="+_indirizzocliente.GetString("Indirizzo").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Citta").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Cap").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Provincia").replace(" ","+");
_stringastampa = _stringastampa+"<strDom>"+_mapsurl+"<strDom>";
 };
 }else {
_dastamparesoldest = false;
 };
_indirizzocliente.Close();
// Delivery receipts get no page length or cut command. The drawer command below is added in every
// case.
if (Common.Not(_dastamparesoldest)) { 
_stringastampa = _stringastampa+_get_impostalunghezzapagina((int) (7));
_stringastampa = _stringastampa+_get_tagliapagina();
 };
_stringastampa = _stringastampa+_get_apricassetto();
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a timestamp to the millisecond, then "_", then _ordinequery, then ".txt".
String _nome = DateTime.Date(DateTime.getNow())+"_"+_ordinequery+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nome,_stringastampa);
if (_singlestamp!=0) { 
_generamatricisingole(_ordinequery);
 };
return "";
}
}

package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds a "non riscosso" receipt as one string of printer commands and writes it as a text file
 * into the print spooler's PRINT folder. _id_ordine must be set before _generanonriscosso is
 * called, because every order query filters on it.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public long _id_ordine = 0L;
/**
 * Read with the same index _s as main_2._a_paga_riga. It must have at least that many entries, or
 * the row loop throws ArrayIndexOutOfBoundsException.
 */
public double[] _o_qnta = null;

/**
 * Always returns "". When no matching client is found, no file is written. Otherwise exactly one
 * spool file is written per call.
 */
public String  _generanonriscosso(int _idcliente,String _deviceclient,String _suffisso) throws Exception{
SQL.CursorWrapper _ordine = new SQL.CursorWrapper();
SQL.CursorWrapper _riga = new SQL.CursorWrapper();
SQL.CursorWrapper _datipuntovendita = new SQL.CursorWrapper();
SQL.CursorWrapper _v4settings = new SQL.CursorWrapper();
SQL.CursorWrapper _cliente = null;
String _testo = "";
// The client must match on ID, on the device and on the current company. Only _deviceclient is
// bound as a parameter.
String _query_cliente = "SELECT     Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.CodiceFiscale, Anagrafica_EntitaContabili.PartitaIva, Anagrafica_EntitaContabili.GYBSincronizzato, Anagrafica_EntitaContabili.PEC, Anagrafica_EntitaContabili.CUU, Anagrafica_EntitaContabili.GYBUserCode, Anagrafica_EntitaContabili.GYBUserId, Tab_Nazioni.Codice AS Nazione FROM       Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Anagrafica_EntitaContabili.IDNazione = Tab_Nazioni.ID WHERE     Anagrafica_EntitaContabili.ID = "+BA.NumberToString(_idcliente)+" AND Anagrafica_EntitaContabili.Device = ? AND Anagrafica_EntitaContabili.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ";
_cliente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery2(_query_cliente,new String[]{_deviceclient}));
// With no matching client, every cursor is closed and the method returns before any text or file
// is produced.
if (_cliente.getRowCount()==0) { 
Common.LogImpl("295223832","GYBServie GYB_InviaFattura: Impossibile estrarre il destinatario",0);
_ordine.Close();
_riga.Close();
_datipuntovendita.Close();
_cliente.Close();
_v4settings.Close();
return "";
};
// If several rows match, only the first is used.
_cliente.setPosition((int) (0));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (8));
// Separator of 24 underscores followed by a newline.
_testo = _testo+_get_scrivitesto(utils._riempistringa(ba,"",(int) (24),"_")+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto(""+BA.ObjectToString(Common.Chr((int) (10))));
// Intestazione con i dati del punto vendita
SQL.CursorWrapper _cnt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND PuntoVendita = '1' AND Anagrafica_EntitaContabili.ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_cnt.getRowCount()!=0) { 
_cnt.setPosition((int) (0));
// Names and addresses are uppercased, U+2019 is replaced by a plain apostrophe, and the text is
// wrapped to lines of at most 32 characters.
String[] _il_nome_lines = utils._ottienimultirigasmart(ba,_cnt.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (32));
String[] _ilpindirizzo_lines = utils._ottienimultirigasmart(ba,_cnt.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (16));
for (int _itx = 0 ; _itx <= _il_nome_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_il_nome_lines[_itx]);
}
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (40));
_testo = _testo+_get_cambiadimensionefont((int) (8));
for (int _itx = 0 ; _itx <= _ilpindirizzo_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_ilpindirizzo_lines[_itx]);
}
_testo = _testo+_get_scrivitesto(_cnt.GetString("Citta").toUpperCase().replace("\u2019","'")+", "+_cnt.GetString("Cap").toUpperCase()+", "+_cnt.GetString("Provincia").toUpperCase());
// The VAT number is printed when present and non-empty; otherwise the tax code is printed.
if (_cnt.GetString("PartitaIva")!= null && _cnt.GetString("PartitaIva").equals("") == false) { 
_testo = _testo+_get_scrivitesto("P.IVA: "+_cnt.GetString("PartitaIva").toUpperCase());
 }else {
_testo = _testo+_get_scrivitesto("COD.F: "+_cnt.GetString("CodiceFiscale").toUpperCase());
 };
 };
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto(utils._riempistringa(ba,"",(int) (24),"_"));
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("CLIENTE");
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto("");
// Dati del cliente
String[] _il_nome_lines = utils._ottienimultirigasmart(ba,_cliente.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (32));
utils._ottienimultirigasmart(ba,_cliente.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (16));
for (int _itx = 0 ; _itx <= _il_nome_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_il_nome_lines[_itx]);
}
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_cambiadimensionefont((int) (8));
if (_cliente.GetString("PartitaIva")!= null && _cliente.GetString("PartitaIva").equals("") == false) { 
_testo = _testo+_get_scrivitesto("P.IVA: "+_cliente.GetString("PartitaIva").toUpperCase());
 }else {
_testo = _testo+_get_scrivitesto("COD.F: "+_cliente.GetString("CodiceFiscale").toUpperCase());
 };
// Sagra mode and company 2197 number orders by the terminal progressive. All others use the store
// ID. The same value heads "Ordine X-nnnn" and the call number "X/id".
int _puntovendita = 0;
if (main_2._modsagraiol || main_2._company_id==2197) { 
_puntovendita = main_2._progressivoterm;
 }else {
_puntovendita = main_2._idpuntovendita;
 };
_testo = _testo+_get_scrivitesto("");
// The table/account header is printed only when this option is on. A table wins over an account,
// and the takeaway/delivery branch runs only when both IDs are 0.
if (main_2._stmpordsuscontrino) { 
SQL.CursorWrapper _tavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif, Tab_Conti.NomeConto AS CNT, Ordine_Testa.IDConto, Ordine_Testa.ID_Operatore, Ordine_Testa.OraConsegna FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
// A null TAV means the LEFT JOIN found no table row. In that case the ID alone is not enough to
// print a table.
if (_tavolo.GetString("TAV")!= null && _tavolo.GetLong("ID_Tavolo").longValue()!=0) { 
if (main_2._modsagraiol==false && main_2._company_id!=2197) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
// The order ID is padded to 4 characters with "0" by utils._riempistringa.
_testo = _testo+_get_scrivitesto("Ordine "+BA.NumberToString(_puntovendita)+"-"+utils._riempistringa(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testo = _testo+_get_cambiadimensionefont((int) (16));
 }else {
_testo = _testo+_get_cambiadimensionefont((int) (0));
 };
_testo = _testo+_get_scrivitesto_senzatrim("Tav. ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim(_tavolo.GetString("TAV")+"            ");
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Cop. ");
_testo = _testo+_get_cambiadimensionefont((int) (48));
_testo = _testo+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("");
 };
 }else if(_tavolo.GetString("CNT")!= null && _tavolo.GetLong("IDConto").longValue()!=0) { 
if (main_2._modsagraiol==false) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto("Ordine "+BA.NumberToString(_puntovendita)+"-"+utils._riempistringa(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Conto "+_tavolo.GetString("CNT"));
 }else {
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Conto ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim(_tavolo.GetString("CNT")+"          ");
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Cop. ");
_testo = _testo+_get_cambiadimensionefont((int) (48));
_testo = _testo+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("");
};
 }else if(_tavolo.GetLong("ID_Tavolo").longValue()==0 && _tavolo.GetLong("IDConto").longValue()==0) { 
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testo = _testo+_get_cambiadimensionefont((int) (56));
// Domicilio 0 prints ASPORTO and 1 prints DOMICILIO. Any other value prints neither, but the
// delivery time is still printed.
if (_tavolo.GetInt("Domicilio")==0) { 
_testo = _testo+_get_scrivitesto("- ASPORTO -");
_testo = _testo+_get_scrivitesto("");
 }else if(_tavolo.GetInt("Domicilio")==1) { 
_testo = _testo+_get_scrivitesto("- DOMICILIO -");
_testo = _testo+_get_scrivitesto("");
 };
_testo = _testo+_get_scrivitesto("Consegna: "+_tavolo.GetString("OraConsegna"));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
 };
 };
// The reference person is printed only for these companies and only when the field is non-empty.
// It is reached only if the order header row exists.
if ((main_2._company_id==2385 || main_2._company_id==2381) && _tavolo.GetString("PersonaRif")!= null && _tavolo.GetString("PersonaRif").equals("")==false) { 
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim("    Rif. ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto(_tavolo.GetString("PersonaRif"));
_testo = _testo+_get_impostaallineamento((int) (49));
 };
 };
_tavolo.Close();
_testo = _testo+_get_scrivitesto("");
 };
_testo = _testo+_get_impostaallineamento((int) (49));
if (main_2._modsagraiol) { 
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto("COPIA CLIENTE");
 }else if(main_2._titolostampamatrice.trim().equals("")==false) { 
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto(utils._controllastringascontrino(ba,"NON RISCOSSO"));
 };
_testo = _testo+_get_cambiadimensionefont((int) (8));
if (main_2._company_id==46) { 
_testo = _testo+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr((int) (13)))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (13))));
 };
if (main_2._stampanfsumat) { 
_testo = _testo+_get_scrivitesto("NON FISCALE");
 };
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
 };
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
double _totale = 0;
// Righe dell'ordine da pagare
for (int _s = 0 ; _s <= main_2._a_paga_riga.length-1; _s++) {
_riga = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_s])));
_testo = _testo+_get_impostaallineamento((int) (48));
// Each listed row number must exist in Ordine_Det for this order. Position 0 is read without
// checking the row count.
_riga.setPosition((int) (0));
if (_riga.GetLong("IDUnMisura")>0) { 
SQL.CursorWrapper _um = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_riga.GetLong("IDUnMisura"))));
if (_um.getRowCount()!=0) { 
_um.setPosition((int) (0));
_um.GetInt("Decimali");
 };
_um.Close();
 };
String _pp = "";
if (utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(main_2._a_paga_riga[_s]),(int) (0))!=0) { 
_pp = BA.NumberToString(main_2._a_paga_qnta[_s])+"x "+_controllastringascontrino(_riga.GetString("PROD"))+"+Variaz.";
 }else {
_pp = BA.NumberToString(main_2._a_paga_qnta[_s])+"x "+_controllastringascontrino(_riga.GetString("PROD"));
 };
_testo = _testo+_get_scrivitesto(_pp);
// The amount comes from utils._calcolatotalerigaordine for the row, not from the PREZ column.
double _prezzo = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_riga.GetInt("Rig"));
_testo = _testo+_get_impostaallineamento((int) (50));
if ((utils._ottienitipocategoria(ba,_riga.GetLong("ID_Prodotto"))).equals("C")) {
_testo = _testo+_get_scrivitesto("("+BA.NumberToString(_prezzo)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_s]*_prezzo,(int) (0),(int) (2))));
 }else {
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_s]*_prezzo,(int) (0),(int) (2))));
 };
// The value discount is rounded to 2 decimals, so 1.005 becomes 1.01 or 1.00 depending on Round2.
// The SCONTO line is printed only when this value is non-zero.
double _sconto_valore = Common.Round2(_riga.GetDouble("ScontoV"),(int) (2));
double _sconto_perc = _riga.GetDouble("ScontoP");
if (_sconto_valore!=0) { 
String _perc_txt = "";
if (_sconto_perc!=0) { 
// A whole percentage such as 10.0 prints as "10%". A fractional one such as 12.345 is rounded to
// 12.35 and then formatted.
if (_sconto_perc%1==0) { 
_perc_txt = BA.NumberToString(Common.Round(_sconto_perc))+"%";
 }else {
_perc_txt = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_sconto_perc,(int) (2))))+"%";
 };
 };
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_scrivitesto("SCONTO "+_perc_txt);
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0-_sconto_valore)));
 };
// The total uses the row quantity times the price, minus the row's value discount. For example,
// qty 2, price 4.50 and ScontoV 1.00 add 8.00.
_totale = _totale+(main_2._a_paga_qnta[_s]*_prezzo)-_sconto_valore;
_riga.Close();
 }
// A non-numeric cover count is reset to "0" in the shared main_2 state, so the parseDouble calls
// below cannot throw.
if (Common.Not(Common.IsNumber(main_2._numcoperti))) { 
main_2._numcoperti = BA.NumberToString(0);};
// Covers are charged only when the count is above 0 and the covers mode is "F". For example, 3
// covers at 2.00 print 6.00 and add 6.00 to the total.
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto,(int) (0),(int) (2))));
_totale = _totale+(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto);
 };
_testo = _testo+_get_impostaallineamento((int) (50));
// An order-level discount first prints the gross total, then subtracts _sconto_e. For example,
// 50.00 gross with 5.00 discount ends at 45.00.
if (main_2._sconto_e>0) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_testo = _testo+_get_cambiadimensionefont((int) (24));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (0));
if (main_2._stampanfsumat) { 
_testo = _testo+_get_scrivitesto("NON FISCALE");
 };
if ((main_2._testo_codamessaggio.trim()).equals("") == false) { 
_testo = _testo+_get_impostaallineamento((int) (49))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))))+_get_scrivitesto(main_2._testo_codamessaggio)+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
SQL.CursorWrapper _opstampaal = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+main_2._logged_user_id));
if (_opstampaal.getRowCount()!=0) { 
_opstampaal.setPosition((int) (0));
_testo = _testo+_get_impostaallineamento((int) (48))+_get_cambiadimensionefont((int) (0))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))))+_get_scrivitesto("Operatore "+_opstampaal.GetString("Alias"));
 };
_opstampaal.Close();
// DateTime formats in B4A are process-wide. These settings stay in effect after the method, until
// the filename format below replaces the date format.
long _now = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_testo = _testo+_get_cambiadimensionefont((int) (0))+_get_impostaallineamento((int) (50))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_testo = _testo+_get_scrivitesto(DateTime.Date(_now));
// Call number block, e.g. terminal 3 and order 42 print "3/42" and "CASSA: 3    ORDINE: 42".
if (main_2._modsagraiol || main_2._company_id==2197) { 
_puntovendita = main_2._progressivoterm;
// Numero di chiamata
_testo = _testo+_get_impostaallineamento((int) (48))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------")+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+BA.NumberToString(_puntovendita)+"/"+BA.NumberToString(_id_ordine));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_puntovendita)+"    ORDINE: "+BA.NumberToString(_id_ordine));
 }else {
_puntovendita = main_2._idpuntovendita;
 };
_testo = _testo+_get_impostaallineamento((int) (48))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
boolean _domiciliostampa = false;
// The INNER JOIN on client ID and device yields no row when the order has no matching client. In
// that case no recipient block is printed.
SQL.CursorWrapper _checkdomicilio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.Telefono, Anagrafica_EntitaContabili.Cellulare FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_checkdomicilio.getRowCount()!=0) { 
_checkdomicilio.setPosition((int) (0));
// The recipient block is printed only for orders without a table that are marked Domicilio = 1.
if (_checkdomicilio.GetLong("ID_Tavolo").longValue()==0 && _checkdomicilio.GetInt("Domicilio")==1) { 
_domiciliostampa = true;
 };
 };
// Destinatario della consegna a domicilio
if (_domiciliostampa) { 
_testo = _testo+_get_impostaallineamento((int) (48))+_get_cambiadimensionefont((int) (8))+_get_scrivitesto("DESTINATARIO")+_get_cambiadimensionefont((int) (32));
if ((_checkdomicilio.GetString("RagioneSociale").trim()).equals("") == false) { 
_testo = _testo+_get_scrivitesto(_checkdomicilio.GetString("RagioneSociale"));
 }else {
_testo = _testo+_get_scrivitesto(_checkdomicilio.GetString("Nome")+" "+_checkdomicilio.GetString("Cognome"));
 };
String _tel = "";
// A null landline is treated as empty. The mobile is used only when the landline is empty and the
// mobile is not null.
if (_checkdomicilio.GetString("Telefono")!= null) { 
_tel = _checkdomicilio.GetString("Telefono");
 };
if (_tel.equals("") && _checkdomicilio.GetString("Cellulare")!= null) { 
_tel = _checkdomicilio.GetString("Cellulare");
 };
if ((_tel).equals("") == false) { 
_testo = _testo+_get_scrivitesto("Tel. "+_tel);};
String _indirizzo = _checkdomicilio.GetString("Indirizzo");
String _citta = _checkdomicilio.GetString("Citta")+" "+_checkdomicilio.GetString("Cap")+" ("+_checkdomicilio.GetString("Provincia")+")";
// _arrragionesociale holds the street address wrapped at 24 characters for the larger font.
// _arrindirizzo holds "Citta Cap (Provincia)" wrapped at 48 characters.
String[] _arrragionesociale = utils._ottienimultirigasmart(ba,_indirizzo,(int) (24));
String[] _arrindirizzo = utils._ottienimultirigasmart(ba,_citta,(int) (48));
for (int _itx = 0 ; _itx <= _arrragionesociale.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_arrragionesociale[_itx]);
}
_testo = _testo+_get_cambiadimensionefont((int) (0));
for (int _itx = 0 ; _itx <= _arrindirizzo.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_arrindirizzo[_itx]);
}
 };
_checkdomicilio.Close();
// Delivery receipts get page length 2 and no cut. All others get page length 7 followed by a cut.
if (_domiciliostampa) { 
_testo = _testo+_get_impostalunghezzapagina((int) (2));
 }else {
_testo = _testo+_get_impostalunghezzapagina((int) (7));
_testo = _testo+_get_tagliapagina();
 };
// Il testo viene scritto come file nella cartella dello spooler di stampa
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _filename = DateTime.Date(DateTime.getNow())+"_"+_suffisso+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_filename,_testo);
_cliente.Close();
return "";
}
}

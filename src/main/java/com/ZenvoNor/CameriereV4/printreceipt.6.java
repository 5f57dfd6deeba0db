package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Builds the pre-bill text for order _id_ordine and writes it as a file for the print spooler.
 * _o_riga and _o_qnta are parallel arrays: _o_qnta[i] is the quantity printed and charged for
 * order row _o_riga[i]. Both must hold at least as many entries as _o_riga, since the loop bound
 * comes from _o_riga alone.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public long _id_ordine = 0L;
public int _numcoperti = 0;
public int[] _o_riga = null;
public double[] _o_qnta = null;

/**
 * _coda goes into the file name and decides the paper cut and drawer opening. tipostampa only
 * switches the guest-field layout for "InnerPrinter". The return value is always empty.
 */
public String _generapreconti(String _coda,String tipostampa) throws Exception{
String _rag_soc = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
String[] _righe = null;
String _r = "";
int _i = 0;
String _front = "";
double _prz_riga = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _u = null;
double _prz_tot = 0;
double _scontov = 0;
double _scontop = 0;
String _perc = "";
String _qtan = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rrc = null;
String _query = "";
long _unid = 0L;
int _dec = 0;
String _codiceevasioneordine = "";
long _now = 0L;
String _form = "";
_front = "";
_front = _front+_get_impostafont((int) (49));
_front = _front+_get_impostaallineamento((int) (49));
// Header with the data of the point of sale
if (main_2._stampaintsupreconto) { 
_rag_soc = "SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita);
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_rag_soc)));
// Only the first matching row is used for the header.
if (_curs.getRowCount()!=0) { 
_curs.setPosition((int) (0));
if (_curs.GetString("RagioneSociale")!= null) { 
_front = _front+_get_cambiadimensionefont((int) (24));
_righe = utils._ottienimultirigasmart(ba,utils._controllastringascontrino(ba,_curs.GetString("RagioneSociale")),(int) (30));
{
final int step58 = 1;
// An empty split gives a limit of -1, so no name line is printed.
final int limit58 = (int) (_righe.length-1);
_i = (int) (0) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
_front = _front+_get_scrivitesto(_righe[_i]);
 }
};
 };
// This reset sits outside the name check, so the address lines use size 0 even without a name.
_front = _front+_get_cambiadimensionefont((int) (0));
if (_curs.GetString("Indirizzo")!= null) { 
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,_curs.GetString("Indirizzo")));
 };
if (_curs.GetString("Cap")!= null) { 
_front = _front+_get_scrivitesto_senzatrim(_curs.GetString("Cap"));
 };
if (_curs.GetString("Citta")!= null) { 
_front = _front+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba," "+_curs.GetString("Citta")+" "));
 };
if (_curs.GetString("Provincia")!= null) { 
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,"("+_curs.GetString("Provincia")+")"));
 };
if (_curs.GetString("PartitaIva")!= null) { 
_front = _front+_get_scrivitesto("P.IVA "+_curs.GetString("PartitaIva"));
 };
_front = _front+_get_scrivitesto("");
 };
_curs.Close();
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_front = _front+_get_cambiadimensionefont((int) (16));
if ((main_2._titolostampapreconto).trim().equals("") == false) { 
// Titles longer than 16 characters use size 24 instead of 56.
if (main_2._titolostampapreconto.length()>16) { 
_front = _front+_get_cambiadimensionefont((int) (24));
 }else {
_front = _front+_get_cambiadimensionefont((int) (56));
 };
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampapreconto));
 };
_r = BA.NumberToString(_id_ordine);
_rrc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_front = _front+_get_cambiadimensionefont((int) (0));
_rrc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine))));
if (_rrc.getRowCount()>0) { 
_rrc.setPosition((int) (0));
// In standalone with cantieri, the delivery-note reference replaces the order and table line. With
// no note row, neither is printed.
if (main_2._modulostandalone && main_2._modcantieri) { 
_query = "SELECT * FROM Ordine_NoteConsegna WHERE ID_Ordine = "+BA.NumberToString(_id_ordine);
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_query)));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_front = _front+_get_scrivitesto("Rif: "+utils._controllastringascontrino(ba,_c2.GetString("Riferimento")));
 };
_c2.Close();
 }else {
// The pad count is 7 minus the digit count, e.g. 5 for order 42, aiming at a seven-digit number.
_front = _front+_get_scrivitesto("Ordine "+utils._riempistringasx(ba,_r,(int) (7-_r.length()),"0")+"  -  Tav. "+_rrc.GetString("TAV"));
 };
 }else {
_front = _front+_get_scrivitesto("Ordine "+utils._riempistringasx(ba,_r,(int) (7-_r.length()),"0"));
 };
_rrc.Close();
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_u = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostaallineamento((int) (50));
// Prices are hidden only when both the standalone and the cantieri modules are on. This same test
// guards the euro header, every row amount and both totals.
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_front = _front+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
 };
_prz_tot = 0;
{
final int step171 = 1;
final int limit171 = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit171 ;_i = _i + step171 ) {
_qtan = "SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_qtan)));
_front = _front+_get_impostaallineamento((int) (48));
// An order row that the query does not find prints nothing and adds nothing to the total.
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// Rows numbered 0 are skipped
if (_c.GetInt("Rig")==0) { 
_c.Close();
// The cursor is closed here because continue skips the close at the end of the loop.
continue;};
// Decimals used to show the quantity, taken from the unit of measure
_dec = 0;
_unid = _c.GetLong("IDUnMisura");
// Only a positive unit id is looked up. Otherwise, or if the unit has no row, the quantity is
// rounded to 0 decimals.
if (_unid>0) { 
_u = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_u = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_unid))));
if (_u.getRowCount()!=0) { 
_u.setPosition((int) (0));
_dec = _u.GetInt("Decimali");
 };
_u.Close();
 };
if (utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_i]),(int) (0))!=0) { 
_front = _front+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_i],(int) (_dec)))+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD"))+"+Variaz.");
 }else {
_front = _front+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_i],(int) (_dec)))+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD")));
 };
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_prz_riga = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_c.GetInt("Rig"));
_front = _front+_get_impostaallineamento((int) (50));
if ((utils._ottienitipocategoria(ba,_c.GetLong("ID_Prodotto"))).equals("C")) { 
_front = _front+_get_scrivitesto("("+BA.NumberToString(_prz_riga)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_i]*_prz_riga,(int) (0),(int) (2))));
 }else {
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_i]*_prz_riga,(int) (0),(int) (2))));
 };
// Only ScontoV is subtracted; ScontoP only labels it. A row with ScontoP set but ScontoV zero
// prints no discount line.
_scontov = Common.Round2(_c.GetDouble("ScontoV"),(int) (2));
_scontop = _c.GetDouble("ScontoP");
if (_scontov!=0) { 
if (_scontop!=0) { 
// Whole percentages print without decimals, so 10.0 becomes "10%".
if (_scontop%1==0) { 
_perc = BA.NumberToString(Common.Round(_scontop))+"%";
 }else {
_perc = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_scontop,(int) (2))))+"%";
 };
 }else {
_perc = "";
 };
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_scrivitesto("SCONTO "+_perc);
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0.0-_scontov)));
 };
// The total only grows while prices are shown. Example: 2 × 3.50 with ScontoV 1.00 adds 6.00.
_prz_tot = _prz_tot+(_o_qnta[_i]*_prz_riga)-_scontov;
 };
 };
_c.Close();
 }
};
// Covers are charged only with management mode "F". For example, 3 covers at 2.00 add 6.00.
if (_numcoperti>0 && (main_2._gestionecoperti).equals("F")) { 
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_scrivitesto(BA.NumberToString(_numcoperti)+"x COPERTI");
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((double) _numcoperti*main_2._prezzocoperto,(int) (0),(int) (2))));
_prz_tot = _prz_tot+((double) _numcoperti*main_2._prezzocoperto);
 };
// The whole-order discount is applied after covers and rows. Gross is printed first, then the
// discount is subtracted.
if ((main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) && main_2._sconto_e>0) { 
_front = _front+_get_cambiadimensionefont((int) (16));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_prz_tot,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_prz_tot = _prz_tot-main_2._sconto_e;
 };
_front = _front+_get_cambiadimensionefont((int) (24));
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_front = _front+_get_scrivitesto("TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_prz_tot,(int) (0),(int) (2))));
 };
_front = _front+_get_impostaallineamento((int) (49));
_front = _front+_get_cambiadimensionefont((int) (24));
// Fields for the guest to fill in: name, surname, room and signature
if (main_2._infocamerareport) { 
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_cambiadimensionefont((int) (40));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ _ _ _ ");
 }else {
_front = _front+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ ");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_front = _front+_get_scrivitesto_senzainvio("Nome: ");
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("_______________");
 }else {
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("___________________________");
 };
if (tipostampa.equals("InnerPrinter")==Common.True) { 
_front = _front+_get_scrivitesto("");
_front = _front+_get_scrivitesto("");
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzatrim(" Cognome: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("________________");
 }else {
_front = _front+_get_scrivitesto_senzatrim("Cognome: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("_______________________");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzainvio("Camera: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("________");
 }else {
_front = _front+_get_scrivitesto_senzainvio("Camera: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("______________");
 };
if (tipostampa.equals("InnerPrinter")==Common.True) { 
_front = _front+_get_scrivitesto("");
_front = _front+_get_scrivitesto("");
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzatrim(" Firma:");
 }else {
_front = _front+_get_scrivitesto_senzatrim("Firma:");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto("_________________________");
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_impostaallineamento((int) (48));
 };
// Barcode used to mark the order as dispatched
if (main_2._evasioneordini) { 
// The barcode holds "X|" followed by the order id, e.g. "X|1234". The same text is printed below
// it.
_codiceevasioneordine = "X|"+BA.NumberToString(_id_ordine);
_front = _front+_get_scrivitesto("");
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostafont((int) (48));
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_impostaallineamento((int) (0));
_front = _front+_get_impostaallineamento((int) (49));
_front = _front+_get_stampabarcodeescpos(_codiceevasioneordine);
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_scrivitesto("BARCODE EVASIONE "+_codiceevasioneordine);
 };
_now = DateTime.getNow();
// DateTime formats are shared across the app, so code formatting dates after this call sees the
// formats set here. That includes the file-name format set below.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_front = _front+_get_scrivitesto(DateTime.Date(_now));
_front = _front+_get_impostalunghezzapagina((int) (5));
// Cut and drawer commands are left out when the queue is InnerPrinter.
if (_coda.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_tagliapagina();
_front = _front+_get_apricassetto();
 };
// The receipt is queued as a file for the print spooler
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a millisecond timestamp, "_", the queue and ".txt". Two receipts for the same queue
// in the same millisecond get the same name.
_form = DateTime.Date(DateTime.getNow())+"_"+_coda+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_form,_front);
return "";
}
}

package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * Builds printer command strings for order tickets and writes each result as a text file under
 * printspooler._targetdir + "/PRINT".
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public long _id_ordine = 0L;
public long _cid_cliente = 0L;
public String _cdevice_cliente = "";
public int[] _o_riga = null;
public double[] _o_qnta = null;
/**
 * Builds one ticket for each row in _o_riga that is flagged for single printing, and writes all of
 * them to one file. It always returns "".
 */
public String  _generamatricisingole(String _device) throws Exception{
SQL.CursorWrapper _c = null;
SQL.CursorWrapper _ctavolo = null;
int _j = 0;
String _stringaprint = "";
double _variazioni = 0;
int _ordnum = 0;
double _totale = 0;
long _datetimereport = 0L;
String _nomefile = "";
{
final int step5 = 1;
// _o_qnta is read with the same index as _o_riga, so it must be at least as long. If _o_riga is
// empty the loop is skipped and an empty file is still written.
final int limit5 = (int) (_o_riga.length-1);
_j = (int) (0) ;
for ( ;_j <= limit5 ;_j = _j + step5 ) {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = " +BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_j])));
// This assumes the order row exists. An empty result would make the reads below throw.
_c.setPosition((int) (0));
// only rows flagged for single printing produce a ticket
if (_c.GetInt("StampaSingola")!=1) { 
_c.Close();
 }else {
_stringaprint = _stringaprint+_get_impostafont((int) (49));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (60));
if ((main_2._titolostampamatrice.trim()).equals("") == false) { 
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (60));
_stringaprint = _stringaprint+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampamatrice));
 };
// the order number prefix depends on the operating mode
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
_ordnum = main_2._progressivoterm;}
else {
_ordnum = main_2._idpuntovendita;};
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
 }else {
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));};
_ctavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_ctavolo.getRowCount()>0) { 
_ctavolo.setPosition((int) (0));
_stringaprint = _stringaprint+_get_scrivitesto("Ordine "+BA.NumberToString(_ordnum)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_ctavolo.GetString("TAV"));
 }else {
_stringaprint = _stringaprint+_get_scrivitesto("Ordine "+BA.NumberToString(_ordnum)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0"));
 };
_ctavolo.Close();
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
if (main_2._stampanfsumat==Common.True) { 
_stringaprint = _stringaprint+_get_scrivitesto("NON FISCALE");};
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_variazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_j]),(int) (0));
if (_variazioni!=0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(_o_qnta[_j])+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD"))+"+Variaz.");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(_o_qnta[_j])+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD")));
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_j]*(_c.GetDouble("PREZ")+_variazioni),(int) (0),(int) (2))));
// The total is assigned, not accumulated, so each ticket totals only its own row. For example, 2 x
// (4.00 + 0.50 of variations) gives 9.00.
_totale = _o_qnta[_j]*(_c.GetDouble("PREZ")+_variazioni)+0.0;
_c.Close();
_get_impostaallineamento((int) (50));
if (main_2._sconto_e>0) { 
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE LORDO                       "+Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
if (main_2._stampanfsumat) { 
_stringaprint = _stringaprint+_get_scrivitesto("NON FISCALE");};
_datetimereport = DateTime.getNow();
// DateTime formats are global, so they must be set before Time and Date are called below.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (0));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_datetimereport))+_get_scrivitesto(DateTime.Date(_datetimereport));
// in this mode the ticket also carries the call number
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
_ordnum = main_2._progressivoterm;
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"\t-----------------------------------------------")+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)))+_get_impostaallineamento((int) (49))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"IL TUO NUMERO DI CHIAMATA E'")+_get_cambiadimensionefont((int) (16))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+BA.NumberToString(_ordnum)+"/"+BA.NumberToString(_id_ordine))+_get_cambiadimensionefont((int) (0))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"CASSA: "+BA.NumberToString(_ordnum)+"    ORDINE: "+BA.NumberToString(_id_ordine));
 };
// Each ticket ends with feed, cut and drawer opening. Several flagged rows therefore give separate
// cut tickets in the same file.
_stringaprint = _stringaprint+_get_impostalunghezzapagina((int) (5));
_stringaprint = _stringaprint+_get_tagliapagina();
_stringaprint = _stringaprint+_get_apricassetto();
 };
 }
};
// The file name needs this format. It stays in effect after the method returns, so later callers
// must set their own format.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a timestamp to the millisecond, then "_", the device and ".txt". Two writes for the
// same device in the same millisecond get the same name.
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_device+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringaprint);
return "";
}
/**
 * Builds an unpaid memo or receipt for the rows in main_2._a_paga_riga and the client in
 * _cid_cliente/_cdevice_cliente. The file is named after the printer alias. _memorifer true prints
 * "MEMO NON RISCOSSO", false prints "CORR. NON RISCOSSO".
 */
public String  _generamemononriscosso(boolean _memorifer) throws Exception{
SQL.CursorWrapper _c = null;
String _stringaprint = "";
double _variazioni = 0;
String _partivat = "";
int _i = 0;
int _k = 0;
String _codfisc = "";
String[] _arr = null;
String[] _arr_2 = null;
long _datanow = 0L;
double _totale = 0;
double _totaleprezzoperquantita = 0;
double _scontov = 0;
double _scontop = 0;
String _descsconto = "";
String _aliasstampante = "";
SQL.CursorWrapper _c1 = null;
String _nomefile = "";
DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_datanow = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("Data : "+DateTime.Date(_datanow)+"    Ora : "+DateTime.Time(_datanow));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
if ((_memorifer==Common.True)) { 
_stringaprint = _stringaprint+_get_scrivitesto("MEMO NON RISCOSSO");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto("CORR. NON RISCOSSO");
 };
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
// Empty arrays stand for no client found, so both name loops below print nothing in that case.
_arr = new String[(int) (0)];
Arrays.fill(_arr,"");
_arr_2 = new String[(int) (0)];
Arrays.fill(_arr_2,"");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT RagioneSociale, Nome, Cognome, PartitaIva, CodiceFiscale FROM Anagrafica_EntitaContabili WHERE ID = "+BA.NumberToString(_cid_cliente)+" AND Device = ?", new String[]{BA.ObjectToString(_cdevice_cliente)}));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// company name and person name split into printable lines
_arr = utils._ottienimultirigasmart(ba,_c.GetString("RagioneSociale"),(int) (26));
_arr_2 = utils._ottienimultirigasmart(ba,_c.GetString("Cognome")+" "+_c.GetString("Nome"),(int) (36));
// A null column leaves "", which the trim checks below treat as missing.
if (_c.GetString("PartitaIva")!= null) { 
_partivat = _c.GetString("PartitaIva");};
if (_c.GetString("CodiceFiscale")!= null) { 
_codfisc = _c.GetString("CodiceFiscale");};
 };
_c.Close();
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("RIF. CLIENTE : ");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
{
final int step44 = 1;
final int limit44 = (int) (_arr.length-1);
_k = (int) (0) ;
for ( ;_k <= limit44 ;_k = _k + step44 ) {
_stringaprint = _stringaprint+_get_scrivitesto(_arr[_k]);
 }
};
// without a company name the person name is printed
if (_arr.length==0) { 
{
final int step46 = 1;
final int limit46 = (int) (_arr_2.length-1);
_k = (int) (0) ;
for ( ;_k <= limit46 ;_k = _k + step46 ) {
_stringaprint = _stringaprint+_get_scrivitesto(_arr_2[_k]);
 }
};
 };
// Only one identifier is printed, and the VAT number takes precedence over the fiscal code.
if (((_partivat.trim()).equals("") == false)) { 
_stringaprint = _stringaprint+_get_scrivitesto("P. IVA: "+_partivat);
 }else {
if (((_codfisc.trim()).equals("") == false)) { 
_stringaprint = _stringaprint+_get_scrivitesto("Cod. Fisc.: "+_codfisc);}
;
 };
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
{
final int step56 = 1;
// _a_paga_qnta is read with the same index, so it must be at least as long as _a_paga_riga.
final int limit56 = (int) (main_2._a_paga_riga.length-1);
_i = (int) (0) ;
for ( ;_i <= limit56 ;_i = _i + step56 ) {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola, Ordine_Det.DescrizioneRicCliente AS DescCli,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i])));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (8));
_c.setPosition((int) (0));
_variazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(main_2._a_paga_riga[_i]),(int) (0));
if (_variazioni!=0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_i])+"x "+_controllastringascontrino(_c.GetString("PROD"))+"+Variaz.");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_i])+"x "+_controllastringascontrino(_c.GetString("PROD")));
 };
if (_c.GetString("DescCli")!= null && (_c.GetString("DescCli").equals("") == false)) { 
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._param_descriccliente_titolo)+": "+utils._controllastringascontrino(ba,_c.GetString("DescCli")));
 };
// This is a per-unit row amount. It is multiplied by the paid quantity, not by the stored QUANT.
_totaleprezzoperquantita = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_c.GetInt("Rig"));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
// category "C" also shows the unit price
if ((utils._ottienitipocategoria(ba,_c.GetLong("ID_Prodotto"))).equals("C")) { 
// For example, a unit amount of 2.5 and a quantity of 3 print "(2.5)" followed by the 7.50 amount.
_stringaprint = _stringaprint+_get_scrivitesto("("+BA.NumberToString(_totaleprezzoperquantita)+")    "+utils._formattaprezzo(ba,Common.NumberFormat((main_2._a_paga_qnta[_i]*_totaleprezzoperquantita),(int) (0),(int) (2))));
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((main_2._a_paga_qnta[_i]*_totaleprezzoperquantita),(int) (0),(int) (2))));
 };
// A discount line appears only for a nonzero ScontoV. When ScontoP is zero, the label is just
// "SCONTO ".
_scontov = Common.Round2(_c.GetDouble("ScontoV"),(int) (2));
_scontop = _c.GetDouble("ScontoP");
if (_scontov!=0) { 
_descsconto = "";
if (_scontop!=0) { 
// whole percentages are printed without decimals
if (_scontop%1==0) { 
_descsconto = BA.NumberToString(Common.Round(_scontop))+"%";
 }else {
_descsconto = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_scontop,(int) (2))))+"%";
 };
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO "+_descsconto);
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString((0-_scontov))));
 };
// This is the running total: quantity x row amount minus the rounded value discount. For example,
// 3 x 2.50 - 1.00 = 6.50.
_totale = _totale+(main_2._a_paga_qnta[_i]*_totaleprezzoperquantita)-_scontov;
_c.Close();
 }
};
// _numcoperti is a string, and Double.parseDouble throws on an empty or non-numeric value, so it
// must hold a number whenever this runs. The cover charge applies only when _gestionecoperti is
// "F".
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto),(int) (0),(int) (2))));
_totale = _totale+(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto);
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
// The order discount is taken once from the summed total, after the rows and the cover charge.
if (main_2._sconto_e>0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"TOTALE LORDO                       "+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totale,(int) (2))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO -"+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2)))));
_totale = _totale-main_2._sconto_e;
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"------------");
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totale,(int) (2)))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"------------");
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(13)));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(13)));
_stringaprint = _stringaprint+_get_impostalunghezzapagina((int) (2));
_stringaprint = _stringaprint+_get_tagliapagina();
// This format is set here for the file name below and stays in effect after the method returns.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT     Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(main_2._idstampante)+"' AND IDAzienda = "+BA.NumberToString(main_2._company_id)));
// Without a matching printer the alias is empty, and the file name ends in "_.txt".
if (_c1.getRowCount()==0) { 
_aliasstampante = "";
 }else {
_c1.setPosition((int) (0));
_aliasstampante = _c1.GetString("Alias");
 };
_c1.Close();
// the file name carries the printer alias
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_aliasstampante+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringaprint);
return "";
}
}

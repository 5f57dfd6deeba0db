package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * The public fields steer the output. _protocollo picks barcode and drawer handling, and
 * _aliasprinter names the spooled file. _descprinter adds breaks for "InnerPrinter", and
 * _utenteinstampa_id selects the operator line.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _protocollo = "";
public String _aliasprinter = "";
public String _descprinter = "";
public long _utenteinstampa_id = 0;
/**
 * Builds the pre-bill receipt of the given order and writes it as a text file
 * into the print spooler folder.
 */
public String  _generapreconti(String _idordine) throws Exception{
String _acontenuto = "";
int _t = 0;
_acontenuto = ""+_get_impostafont((int) (49));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
if (main_2._stampaintsupreconto) { 
SQL.CursorWrapper _cntest1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cntest1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)+"")));
// With no matching entity row, the header is left out entirely and the receipt starts at the
// separator.
if (_cntest1.getRowCount()==0) { 
}else {
_cntest1.setPosition((int) (0));
if (_cntest1.GetString("RagioneSociale")!= null) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (24));
// The business name is split into lines of at most 30 characters.
String[] _rag = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_cntest1.GetString("RagioneSociale")),(int) (30));
{
final int step21 = 1;
final int limit21 = (int) (_rag.length-1);
_t = (int) (0) ;
for (;_t <= limit21 ;_t = _t + step21 ) {
_acontenuto = _acontenuto+_get_scrivitesto(_rag[_t]);
 }
};
 };
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
if (_cntest1.GetString("Indirizzo")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_cntest1.GetString("Indirizzo")));
 };
if (_cntest1.GetString("Cap")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(_cntest1.GetString("Cap"));
 };
if (_cntest1.GetString("Citta")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(utils._controllastringascontrino(getActivityBA()," "+_cntest1.GetString("Citta")+" "));
 };
if (_cntest1.GetString("Provincia")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),"("+_cntest1.GetString("Provincia")+")"));
 };
if (_cntest1.GetString("PartitaIva")!= null) { 
_acontenuto = _acontenuto+_get_scrivitesto("P.IVA "+_cntest1.GetString("PartitaIva"));
 };
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_cntest1.Close();
 };
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
if ((main_2._titolostampapreconto.trim()).equals("") == false) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (60));
_acontenuto = _acontenuto+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampapreconto));
 };
SQL.CursorWrapper _cnttav1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows tagged Ord 1 are the account tied to the order. Rows tagged Ord 2 are accounts linked to
// its table. Sorting by Ord means only the first row is read, so the order's own account wins.
_cnttav1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT 1 AS Ord, Tab_Conti.NomeConto AS NomeConto FROM Ordine_Testa INNER JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+_idordine+" UNION SELECT 2 AS Ord, Tab_Conti.NomeConto AS NomeConto FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo INNER JOIN Tab_Conti ON Tab_Tavoli.ID_Tavolo = Tab_Conti.ID_Tavolo_Collegato WHERE Ordine_Testa.ID_Ordine = "+_idordine+" ORDER BY Ord"+"")));
if (_cnttav1.getRowCount()==0) { 
}else {
_cnttav1.setPosition((int) (0));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (32));
if (main_2._hasasa || main_2._deschotelpercnt) { 
_acontenuto = _acontenuto+_get_scrivitesto("CAMERA "+_cnttav1.GetString("NomeConto"));
 }else {
_acontenuto = _acontenuto+_get_scrivitesto("CONTO "+_cnttav1.GetString("NomeConto"));
 };
 };
_cnttav1.Close();
SQL.CursorWrapper _cnttava = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (14));
_cnttava = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+_idordine+"")));
if (_cnttava.getRowCount()>0) { 
_cnttava.setPosition((int) (0));
// The count passed is 7 minus the id's length. For id "123" that count is 4. Ids of 7 or more
// characters give zero or a negative count.
_acontenuto = _acontenuto+_get_scrivitesto("Ordine "+BA.NumberToString(main_2._idpuntovendita)+_riempistringasx(_idordine,(int) (7-_idordine.length()),"0")+"  -  Tav. "+_cnttava.GetString("TAV"));
 }else {
_acontenuto = _acontenuto+_get_scrivitesto("Ordine "+BA.NumberToString(main_2._idpuntovendita)+_riempistringasx(_idordine,(int) (7-_idordine.length()),"0"));
 };
_cnttava.Close();
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (14));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
int _x = 0;
double _totaleordine = 0;
{
final int step59 = 1;
final int limit59 = (int) (main_2._a_paga_riga.length-1);
_x = (int) (0) ;
for (;_x <= limit59 ;_x = _x + step59 ) {
// One query runs per entry of _a_paga_riga. _a_paga_qnta is read with the same index, so it must
// be at least as long. The printed quantity comes from _a_paga_qnta, not from Ordine_Det.Qta. Rows
// with no match are skipped silently.
SQL.CursorWrapper _cntpgr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig ,Ordine_Det.ScontoV AS ScontoV, Ordine_Det.ScontoP AS ScontoP FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) WHERE Ordine_Testa.ID_Ordine = "+_idordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_x]))));
if (_cntpgr.getRowCount()==0) { 
}else {
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_cntpgr.setPosition((int) (0));
// "+Variaz." is appended when the row's variations add up to a nonzero value.
if (utils._calcolavalorevariazioni(getActivityBA(),_idordine,BA.NumberToString(main_2._a_paga_riga[_x]),(int) (0))!=0) { 
_acontenuto = _acontenuto+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_x])+"x "+_controllastringascontrino(_cntpgr.GetString("PROD"))+"+Variaz.");
 }else {
_acontenuto = _acontenuto+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_x])+"x "+_controllastringascontrino(_cntpgr.GetString("PROD")));
 };
// _idordine must be numeric text. It is parsed here, and a non-numeric value throws. It is also
// joined unquoted into every query above.
double _atotale = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_idordine)),_cntpgr.GetInt("Rig"));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat((main_2._a_paga_qnta[_x]*_atotale),(int) (0),(int) (2))));
// ScontoV is rounded before it is both printed and subtracted, so the printed discount matches the
// total.
double _scontoval = Common.Round2(_cntpgr.GetDouble("ScontoV"),(int) (2));
double _scontoperc = _cntpgr.GetDouble("ScontoP");
if (_scontoval!=0) { 
String _descsc = "";
// The percentage is shown only when nonzero. A whole value like 10.0 prints as "10%". Otherwise it
// is rounded to two decimals.
if (_scontoperc!=0) { 
if (_scontoperc%1==0) { 
_descsc = BA.NumberToString(Common.Round(_scontoperc))+"%";
 }else {
_descsc = utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_scontoperc,(int) (2))))+"%";
 };
 };
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto("SCONTO "+_descsc);
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_scontoval)));
 };
// The line discount is taken once per row, not per unit. For example, quantity 2 at 5.00 with
// ScontoV 1.00 adds 9.00.
_totaleordine = _totaleordine+main_2._a_paga_qnta[_x]*_atotale-_scontoval;
 };
_cntpgr.Close();
 }
};
// Replacing a non-numeric value with "0" keeps the parseDouble calls below from throwing. Covers
// are charged only when _gestionecoperti is "F".
if (Common.IsNumber(main_2._numcoperti)==false) { 
main_2._numcoperti = BA.NumberToString(0);
 };
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat((double)(Double.parseDouble(main_2._numcoperti))*main_2._prezzocoperto,(int) (0),(int) (2))));
_totaleordine = _totaleordine+((double)(Double.parseDouble(main_2._numcoperti))*main_2._prezzocoperto);
 };
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
// The global discount applies only when positive. It is subtracted after covers, so it also
// reduces the cover charge.
if (main_2._sconto_e>0) { 
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
_acontenuto = _acontenuto+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_totaleordine,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totaleordine = _totaleordine-main_2._sconto_e;
 };
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (24));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_scrivitesto("TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totaleordine,(int) (0),(int) (2))));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (20));
_acontenuto = _acontenuto+_get_scrivitesto(_riempistringa("",(int) (21),"-"));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
if ((main_2._testo_codamessaggio.trim()).equals("") == false) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(main_2._testo_codamessaggio);
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
String _alias = "";
SQL.CursorWrapper _sql1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The operator line appears only when the user id is found in Archivio_Utenti.
_sql1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_utenteinstampa_id)+"")));
if (_sql1.getRowCount()!=0) { 
_sql1.setPosition((int) (0));
_alias = _sql1.GetString("Alias");
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto("Operatore "+_alias);
 };
_sql1.Close();
long _now = DateTime.getNow();
// DateTime formats are process-wide. They must be set before Time and Date are called below, and
// they stay changed after this method.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (50));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_acontenuto = _acontenuto+_get_scrivitesto(DateTime.Date(_now));
int _numeroid = 0;
// In this mode the call number prints as progressive and order id, for example 3/125.
if (main_2._modsagraiol || main_2._company_id==2197) { 
_numeroid = main_2._progressivoterm;
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (16));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+BA.NumberToString(_numeroid)+"/"+_idordine);
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_numeroid)+"    ORDINE: "+_idordine);
 }else {
_numeroid = main_2._idpuntovendita;
 };
// blank fields for the guest: name, surname, room and signature
if (main_2._infocamerareport) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (40));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ _ _ _ ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("Nome: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("_______________");
// "InnerPrinter" gets a line break between the two fields, which other printers keep on one line.
if (_descprinter.equals("InnerPrinter")) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(" Cognome: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("________________");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("Camera: ");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto_senzainvio("________");
if (_descprinter.equals("InnerPrinter")) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
 };
_acontenuto = _acontenuto+_get_scrivitesto_senzatrim(" Firma:");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (8));
_acontenuto = _acontenuto+_get_scrivitesto("_________________________");
_acontenuto = _acontenuto+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
 };
// barcode used to mark the order as fulfilled
if (main_2._evasioneordini) { 
String _barcodeevasione = "";
// The evasion code is "X|" plus the order id, for example "X|125".
_barcodeevasione = "X|"+_idordine;
// IMINPRINT gets no barcode. ESCCASIO wraps the code in a numOrd tag. ESCPOS prints the barcode
// plus its text, and other protocols get only the font and alignment resets.
if (_protocollo.equals("IMINPRINT") == false) { 
_acontenuto = _acontenuto+_get_scrivitesto("");
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_impostafont((int) (48));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (48));
_acontenuto = _acontenuto+_get_impostaallineamento((int) (0));
if ((_protocollo).equals("ESCCASIO")) { 
_acontenuto = _acontenuto+"<numOrd>"+_barcodeevasione+"</numOrd>";
 }else if((_protocollo).equals("ESCPOS")) { 
_acontenuto = _acontenuto+_get_impostaallineamento((int) (49));
_acontenuto = _acontenuto+_get_stampabarcodeescpos(_barcodeevasione);
_acontenuto = _acontenuto+_get_cambiadimensionefont((int) (0));
_acontenuto = _acontenuto+_get_scrivitesto("BARCODE EVASIONE "+_barcodeevasione);
 };
 };
 };
_acontenuto = _acontenuto+_get_impostalunghezzapagina((int) (5));
_acontenuto = _acontenuto+_get_tagliapagina();
// The cash drawer is opened only for ESCPOS.
if ((_protocollo).equals("ESCPOS")) { 
_acontenuto = _acontenuto+_get_apricassetto();
 };
// The timestamp format down to milliseconds orders spooled files by creation time. Two receipts
// for the same alias in the same millisecond get the same file name.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The file is written only after the whole content is built, so the spooler never sees a partial
// receipt.
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt",_acontenuto);
// The result is always empty; the receipt exists only as the spooled file.
return "";
}
}

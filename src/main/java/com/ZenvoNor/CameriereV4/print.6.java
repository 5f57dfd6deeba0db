package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

//Sub Class
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Compared with "ESCPOS" and "ESCCASIO" below; those two values change the font reset, the map
 * link and the cash drawer.
 */
public String _protocollo = "";
/**
 * Becomes the suffix of the spool file name, after the timestamp.
 */
public String _aliasprinter = "";
/**
 * 0 means "take the operator from the order". Once set, it is never reset here, so a reused
 * instance keeps the first operator.
 */
public long _utenteinstampa_id = 0L;
/**
 * Builds the whole pre-bill for one order as a single printer command string and writes it as a
 * .txt file under printspooler._targetdir + "/PRINT". It always returns "". _id_ordine is
 * concatenated into every query and parsed with Double.parseDouble, so it must be a numeric id.
 */
public String _generamatrice(String _id_ordine) throws Exception{
String _stringa_testa = "";
int _n_ordine = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curgendoc = null;
String[] _righeragionesociale = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curordini = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curprodotti = null;
int _i = 0;
double _decimali = 0;
double _totaledadetrarre = 0;
double _sconto_v = 0;
double _sconto_p = 0;
String _sconto_pstr = "";
double _totale = 0;
int _stampenonuscite = 0;
double _quant = 0;
double _prezzo = 0;
double _totalecoperti = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curalias = null;
long _stringadata = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curdomicilio = null;
boolean _domiciliofulldoc = false;
String _telefono = "";
String[] _righeindirizzo = null;
String[] _righecitta = null;
String _indi = "";
String _citta = "";
String _testo = "";
String _nomefile = "";
// Every header block below starts from this font and alignment.
_stringa_testa = _stringa_testa+_get_impostafont((int)(49))+_get_impostaallineamento((int)((49)));
 // Intestazione del punto vendita
if (main_2._stampaintsupreconto==anywheresoftware.b4a.keywords.Common.True) { 
_curgendoc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curgendoc.setObject(main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_curgendoc.getRowCount()!=0) { 
_curgendoc.setPosition((int)(0));
if (_curgendoc.GetString("RagioneSociale")!= null) { 
// The business name is printed in a larger size and wrapped at 30 characters. The size is reset
// straight after, so the address lines come out at normal size.
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(24));
_righeragionesociale = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_curgendoc.GetString("RagioneSociale")),(int)(30));
for (String _rien : _righeragionesociale) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_rien);
 }
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
if (_curgendoc.GetString("Indirizzo")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_curgendoc.GetString("Indirizzo")));
 };
if (_curgendoc.GetString("Cap")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curgendoc.GetString("Cap"));
 };
if (_curgendoc.GetString("Citta")!= null) { 
// The city is padded with a space on each side so it does not run into the Cap and Provincia
// written around it.
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(utils._controllastringascontrino(getActivityBA()," "+_curgendoc.GetString("Citta")+" "));
 };
if (_curgendoc.GetString("Provincia")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),"("+_curgendoc.GetString("Provincia")+")"));
 };
if (_curgendoc.GetString("PartitaIva")!= null) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("P.IVA "+_curgendoc.GetString("PartitaIva"));
 };
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
_curgendoc.Close();
 };
// Chooses the order-number prefix. Outside modsagraiol mode, and for every company except 2197,
// the store id is used; otherwise the terminal progressive is used. The same choice is repeated
// before the call-number block.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_n_ordine = main_2._idpuntovendita;
 }else {
_n_ordine = main_2._progressivoterm;
 };
_curordini = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curordini.setObject(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif, Tab_Conti.NomeConto AS CNT, Ordine_Testa.IDConto, Ordine_Testa.ID_Operatore, Ordine_Testa.OraConsegna FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+_id_ordine));
if (_curordini.getRowCount()>0) { 
_curordini.setPosition((int)(0));
// ID_Operatore goes through Double.parseDouble, so a null or non-numeric value throws here.
if (_utenteinstampa_id==0) { 
_utenteinstampa_id = (long)(Double.parseDouble(_curordini.GetString("ID_Operatore")));
 };
// The branches are tried in order: table, then account, then takeaway or delivery. A nonzero
// ID_Tavolo whose table number is null matches none of them and prints no header.
if (_curordini.GetString("TAV")!= null && _curordini.GetLong("ID_Tavolo")!=0L) { 
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
// The padded order id follows the prefix with no separator, so prefix 3 and order 27 print as "3"
// directly followed by the padded "27".
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0")+"  -  Tav. "+_curordini.GetString("TAV"));
 }else {
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
 }else {
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
 };
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Tav. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curordini.GetString("TAV")+"            ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Cop. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(48));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(anywheresoftware.b4a.keywords.Common.NumberToString(_curordini.GetInt("Coperti")));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
 }else 
if (_curordini.GetString("CNT")!= null && _curordini.GetLong("IDConto")!=0L) { 
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Conto ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(_curordini.GetString("CNT")+"          ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("Cop. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(48));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(anywheresoftware.b4a.keywords.Common.NumberToString(_curordini.GetInt("Coperti")));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 }else {
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0")+"  -  Conto "+_curordini.GetString("CNT"));
 };
 }else if(_curordini.GetLong("ID_Tavolo")==0L && _curordini.GetLong("IDConto")==0L) { 
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
if (_curordini.GetInt("Domicilio")==0) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("- ASPORTO -");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 }else if(_curordini.GetInt("Domicilio")==1) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("- DOMICILIO -");
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
_stringa_testa = _stringa_testa+_get_scrivitesto("Consegna: "+_curordini.GetString("OraConsegna"));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto("");
 };
 };
// The reference person is printed only for those same two companies, and only when it is
// non-empty. The alignment is restored afterwards.
if ((main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) && _curordini.GetString("PersonaRif")!= null && _curordini.GetString("PersonaRif").equals("") == false) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim("    Rif. ");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto(_curordini.GetString("PersonaRif"));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
 };
 };
_curordini.Close();
// Reset again here because the branches above can leave a different alignment active.
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto("COPIA CLIENTE");
 }else {
// A blank custom title prints nothing. In modsagraiol mode the title is always "COPIA CLIENTE".
if (main_2._titolostampamatrice.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(56));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampamatrice));
 };
 };
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+_id_ordine);
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto("Ordine "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+_riempistringasx(_id_ordine,(int)(4),"0"));
 };
// ESCCASIO gets one extra font reset before the small size is set.
if (_protocollo.equals("ESCCASIO")) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(8));
if (main_2._company_id==(long)(46)) { 
_stringa_testa = _stringa_testa+_get_scrivitesto_senzatrim(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))+"- LICENZA DI PROVA -"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13))));
 };
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("NON FISCALE");
 };
if (main_2._company_id==(long)(2385) || main_2._company_id==(long)(2381)) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto("EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 // Righe prodotto da pagare; quelle a stampa singola sono stampate a parte
{
final int step229 = 1;
// _a_paga_riga and _a_paga_qnta are read with the same index, so they must be the same length and
// line up row for row. An empty array prints no rows and leaves the total at 0.
final int limit229 = (int) (main_2._a_paga_riga.length-1);
for (_i = (int) (0) ; (step229 > 0 && _i <= limit229) || (step229 < 0 && _i >= limit229); _i = ((int)(0 + _i + step229)) ) {
_curprodotti = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curprodotti.setObject(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola, Listino.IDUnMisura FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+_id_ordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i])));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
// The cursor is positioned without checking the row count, so every row number in _a_paga_riga
// must exist for this order.
_curprodotti.setPosition((int)(0));
// Single-print rows are left out of this document and out of the total. The flag makes them print
// separately once this file is written.
if (_curprodotti.GetInt("StampaSingola")==1) { 
_curprodotti.Close();
_stampenonuscite = (int)(1);
 }else {
// Reset for every row so one row's unit decimals never carry into the next. With 0 decimals a
// quantity of 2.0 prints as "2x".
_decimali = 0;
if (_curprodotti.GetLong("IDUnMisura")>0) { 
_curgendoc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curgendoc.setObject(main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_curprodotti.GetLong("IDUnMisura"))));
if (_curgendoc.getRowCount()!=0) { 
_curgendoc.setPosition((int)(0));
_decimali = _curgendoc.GetInt("Decimali");
 };
_curgendoc.Close();
 };
if (utils._calcolavalorevariazioni(getActivityBA(),_id_ordine,BA.NumberToString(main_2._a_paga_riga[_i]),(int)(0))!=0) { 
// The printed quantity comes from _a_paga_qnta, not from the order's Qta column. This lets a
// partial payment print only the quantity being paid.
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._a_paga_qnta[_i],(int) (_decimali)))+"x "+_controllastringascontrino(_curprodotti.GetString("PROD"))+"+Variaz.");
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._a_paga_qnta[_i],(int) (_decimali)))+"x "+_controllastringascontrino(_curprodotti.GetString("PROD")));
 };
// This value is multiplied by the paid quantity before printing. For example, 2 x 3.50 prints 7 (0
// to 2 decimals, then formattaprezzo).
_totaledadetrarre = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_id_ordine)),_curprodotti.GetInt("Rig"));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
// Category "C" rows also show the per-unit value in parentheses before the line amount.
if (utils._ottienitipocategoria(getActivityBA(),_curprodotti.GetLong("ID_Prodotto")).equals("C")) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("("+BA.NumberToString(_totaledadetrarre)+")    "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(main_2._a_paga_qnta[_i]*_totaledadetrarre,(int) (0),(int) (2))));
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(main_2._a_paga_qnta[_i]*_totaledadetrarre,(int) (0),(int) (2))));
 };
_sconto_v = anywheresoftware.b4a.keywords.Common.Round2(_curprodotti.GetDouble("ScontoV"),(int) (2));
_sconto_p = _curprodotti.GetDouble("ScontoP");
if (_sconto_v!=0) { 
_sconto_pstr = "";
if (_sconto_p!=0) { 
// A percentage with no fractional part prints as a whole number (10.0 gives "10%"). Any other
// percentage is rounded to two decimals first.
if (_sconto_p%1==0) { 
_sconto_pstr = anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_sconto_p))+"%";
 }else {
_sconto_pstr = utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_sconto_p,(int) (2))))+"%";
 };
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto("SCONTO "+_sconto_pstr);
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_sconto_v)));
 };
_totaledadetrarre = main_2._a_paga_qnta[_i]*_totaledadetrarre-_sconto_v;
_totale = _totale+_totaledadetrarre;
_curprodotti.Close();
 };
 }
};
// This writes "0" back into the shared main_2 field, so the Double.parseDouble calls below cannot
// fail on a non-numeric cover count.
if (anywheresoftware.b4a.keywords.Common.IsNumber(main_2._numcoperti)==anywheresoftware.b4a.keywords.Common.False) { 
main_2._numcoperti = BA.NumberToString(0);};
// Covers are charged only in "F" mode with a positive count. For example, 3 covers at 2.00 add
// 6.00 to the total.
if ((double)(Double.parseDouble(main_2._numcoperti))>0 && main_2._gestionecoperti.equals("F")) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_quant = (double)(Double.parseDouble(main_2._numcoperti));
_prezzo = main_2._prezzocoperto;
_totalecoperti = _quant*_prezzo;
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_totalecoperti,(int) (0),(int) (2))));
_totale = _totale+_totalecoperti;
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
// The order-level discount is applied after the covers. The gross line appears only when there is
// a discount: gross 50.00 with discount 5 prints a total of 45.
if (main_2._sconto_e>0) { 
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"TOTALE LORDO                       "+anywheresoftware.b4a.keywords.Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto("SCONTO -"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(24));
_stringa_testa = _stringa_testa+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("NON FISCALE");
 };
// The closing message is printed only when it is not blank.
if (main_2._testo_codamessaggio.trim().equals("") == false) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto(main_2._testo_codamessaggio);
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 };
_curalias = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// No line is printed unless a user row matches _utenteinstampa_id.
_curalias.setObject(main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_utenteinstampa_id)));
if (_curalias.getRowCount()!=0) { 
_curalias.setPosition((int)(0));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto("Operatore "+_curalias.GetString("Alias"));
 };
_curalias.Close();
// The time is read once so the time and date lines agree. These formats are global to DateTime and
// are changed again before the file name is built.
_stringadata = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((50)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+anywheresoftware.b4a.keywords.Common.DateTime.Time(_stringadata));
_stringa_testa = _stringa_testa+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.DateTime.Date(_stringadata));
// Same prefix choice as the header. Only the modsagraiol or 2197 path prints the call number as
// "prefix/id" plus the CASSA/ORDINE line.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=(long)(2197)) { 
_n_ordine = main_2._idpuntovendita;
 }else {
_n_ordine = main_2._progressivoterm;
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"\t-----------------------------------------------");
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((49)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"IL TUO NUMERO DI CHIAMATA E'");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(16));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+"/"+_id_ordine);
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10)))+"CASSA: "+anywheresoftware.b4a.keywords.Common.NumberToString(_n_ordine)+"    ORDINE: "+_id_ordine);
 };
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(10))));
 // Dati del destinatario per le consegne a domicilio
_curdomicilio = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The customer must match on both IDCliente and DeviceCliente. An order without that match gets no
// recipient block, and it is then treated as a non-delivery for the page ending.
_curdomicilio.setObject(main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.Telefono, Anagrafica_EntitaContabili.Cellulare FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+_id_ordine));
_domiciliofulldoc = anywheresoftware.b4a.keywords.Common.False;
if (_curdomicilio.getRowCount()!=0) { 
_curdomicilio.setPosition((int)(0));
_domiciliofulldoc = false;
// The recipient block is printed only for a delivery (Domicilio 1) that has no table.
if (_curdomicilio.GetLong("ID_Tavolo")==0L && _curdomicilio.GetInt("Domicilio")==1) { 
_domiciliofulldoc = anywheresoftware.b4a.keywords.Common.True;};
if (_domiciliofulldoc==anywheresoftware.b4a.keywords.Common.True) { 
_stringa_testa = _stringa_testa+_get_impostaallineamento((int)((48)));
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(8));
_stringa_testa = _stringa_testa+_get_scrivitesto("DESTINATARIO");
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(32));
// The business name takes priority. Otherwise "Nome Cognome" is printed.
if (_curdomicilio.GetString("RagioneSociale").trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_scrivitesto(_curdomicilio.GetString("RagioneSociale"));
 }else {
_stringa_testa = _stringa_testa+_get_scrivitesto(_curdomicilio.GetString("Nome")+" "+_curdomicilio.GetString("Cognome"));
 };
// The landline takes priority. The mobile is used only when Telefono is null or empty, and no Tel.
// line is printed when both are missing.
_telefono = "";
if (_curdomicilio.GetString("Telefono")!= null) { 
_telefono = _curdomicilio.GetString("Telefono");
 };
if ((_telefono).equals("") && _curdomicilio.GetString("Cellulare")!= null) { 
_telefono = _curdomicilio.GetString("Cellulare");
 };
if (_telefono.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_scrivitesto("Tel. "+_telefono);
 };
_indi = _curdomicilio.GetString("Indirizzo");
_citta = _curdomicilio.GetString("Citta")+" "+_curdomicilio.GetString("Cap")+" ("+_curdomicilio.GetString("Provincia")+")";
// The address is wrapped at 24 characters while the larger font is active. The city line is
// wrapped at 48 characters after the font is reset to 0.
_righeindirizzo = utils._ottienimultirigasmart(getActivityBA(),_indi,(int)(24));
_righecitta = utils._ottienimultirigasmart(getActivityBA(),_citta,(int)(48));
for (String _lnindi : _righeindirizzo) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_lnindi);
 }
_stringa_testa = _stringa_testa+_get_cambiadimensionefont((int)(0));
for (String _rc : _righecitta) {
_stringa_testa = _stringa_testa+_get_scrivitesto(_rc);
 }
if (_protocollo.equals("ESCPOS")) { 
 // Link alla mappa dell'indirizzo, racchiuso tra i marcatori <strDom>
_testo = "http://maps.google.com/maps?q="+_curdomicilio.GetString("Indirizzo").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Citta").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Cap").replace(" ","+");
_testo = _testo+",+"+_curdomicilio.GetString("Provincia").replace(" ","+");
_stringa_testa = _stringa_testa+"<strDom>"+_testo+"<strDom>";
 };
 };
 };
_curdomicilio.Close();
// A non-delivery slip gets a page length of 7 and a cut. A delivery slip gets a length of 2 and no
// cut here.
if (_domiciliofulldoc==anywheresoftware.b4a.keywords.Common.False) { 
_stringa_testa = _stringa_testa+_get_impostalunghezzapagina((int)(7));
_stringa_testa = _stringa_testa+_get_tagliapagina();
 }else {
_stringa_testa = _stringa_testa+_get_impostalunghezzapagina((int)(2));
 };
// The cash drawer command is sent only for ESCPOS, and it comes after the page ending.
if (_protocollo.equals("ESCPOS")) {
_stringa_testa = _stringa_testa+_get_apricassetto();};
// The name is a 17-digit timestamp down to the millisecond, then the alias. Two prints for the
// same alias in the same millisecond get the same name.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_nomefile = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt";
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringa_testa);
// The single-print rows skipped above are generated only after this file is written, so their
// files get later names.
if (_stampenonuscite!=0) { 
_generamatricisingole(_id_ordine);};
return "";
}
}

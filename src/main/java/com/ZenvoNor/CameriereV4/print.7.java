package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds printer text from the order tables and writes it as a file in the spooler's PRINT
 * directory.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _protocollo = "";
public String _aliasprinter = "";

/**
 * Prints one ticket per ordered unit of each listed row whose StampaSingola is 1. All tickets go
 * into a single file.
 */
public String  _generamatricisingole(String _idordine) throws Exception{
int _i = 0;
String _testouscita = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _nuovopr = null;
int _j = 0;
int _dove = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tavolo = null;
double _valorevariaz = 0;
long _nowis = 0L;
{
final int step1 = 1;
// a_paga_riga and a_paga_qnta are read with the same index, so they must be the same length. An
// empty array produces no tickets, and the file is still written with empty text.
final int limit1 = (int) (main_2._a_paga_riga.length-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1))  ) {
_nuovopr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_nuovopr.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = " +_idordine+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i]))));
// Every listed row number must exist in this order, because the first row is read without checking
// the row count.
_nuovopr.setPosition((int) (0));
// solo le righe con stampa singola producono matrici
if (_nuovopr.GetInt("StampaSingola")!=1) { 
// This closes the cursor here because continue skips the close below.
_nuovopr.Close();
continue;
 };
// una matrice per ogni unità ordinata
{
final int step24 = 1;
// The quantity is cast to int after subtracting 1, so it gives one ticket per whole unit. For
// example, 3 gives three tickets, 2.5 gives two, and 0 or less gives none.
final int limit24 = (int) (main_2._a_paga_qnta[_i]-1.0);
_j = (int) (0) ;
for (;(step24 > 0 && _j <= limit24) || (step24 < 0 && _j >= limit24) ;_j = ((int)(0 + _j + step24))  ) {
_testouscita = _testouscita+_get_impostafont((int) (49));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
if (main_2._titolostampamatrice.trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_testouscita = _testouscita+_get_cambiadimensionefont((int) (60));
_testouscita = _testouscita+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),main_2._titolostampamatrice));
 };
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True || main_2._company_id==2197L) { 
_dove = main_2._progressivoterm;
 }else {
_dove = main_2._idpuntovendita;
 };
_tavolo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// This is the negation of the condition above, so the smaller font is set only when the ticket
// number uses idpuntovendita.
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.False && main_2._company_id!=2197L) { 
_testouscita = _testouscita+_get_cambiadimensionefont((int) (20));
 };
_tavolo.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = " +_idordine)));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
_testouscita = _testouscita+_get_scrivitesto("Ordine "+BA.NumberToString(_dove)+_riempistringasx(_idordine,(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
_testouscita = _testouscita+_get_scrivitesto("Ordine "+BA.NumberToString(_dove)+_riempistringasx(_idordine,(int) (4),"0"));
 };
_tavolo.Close();
_testouscita = _testouscita+_get_cambiadimensionefont((int) (14));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_testouscita = _testouscita+_get_scrivitesto("NON FISCALE");};
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto("EURO"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (48));
// valore delle variazioni aggiunto al prezzo della riga
_valorevariaz = utils._calcolavalorevariazioni(getActivityBA(),_idordine,BA.NumberToString(main_2._a_paga_riga[_i]),(int) (0));
if (_valorevariaz!=0) { 
_testouscita = _testouscita+_get_scrivitesto("1x "+_controllastringascontrino(_nuovopr.GetString("PROD"))+"+Variaz.");
 }else {
_testouscita = _testouscita+_get_scrivitesto("1x "+_controllastringascontrino(_nuovopr.GetString("PROD")));
 };
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
// The ticket shows Prezzo plus variations for one unit, not multiplied by quantity. For example,
// 4.50 plus 0.50 prints 5 as both line price and total.
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_nuovopr.GetDouble("PREZ")+_valorevariaz,(int) (0),(int) (2))));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (24));
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),anywheresoftware.b4a.keywords.Common.NumberFormat(_nuovopr.GetDouble("PREZ")+_valorevariaz,(int) (0),(int) (2))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (14));
if (main_2._stampanfsumat==anywheresoftware.b4a.keywords.Common.True) { 
_testouscita = _testouscita+_get_scrivitesto("NON FISCALE");};
if (main_2._testo_codamessaggio.trim().equals("") == false) { 
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_scrivitesto(main_2._testo_codamessaggio);
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 };
_nowis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (2));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+anywheresoftware.b4a.keywords.Common.DateTime.Time(_nowis));
_testouscita = _testouscita+_get_scrivitesto(anywheresoftware.b4a.keywords.Common.DateTime.Date(_nowis));
// numero di chiamata stampato solo in modalità sagra
if (main_2._modsagraiol==anywheresoftware.b4a.keywords.Common.True || main_2._company_id==2197L) { 
_dove = main_2._progressivoterm;
_testouscita = _testouscita+_get_impostaallineamento((int) (48));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (16));
// The call number is written as dove, a slash, then the order id.
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.NumberToString(_dove)+"/"+_idordine);
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_dove)+"    ORDINE: "+_idordine);
 };
// Page length, cut and drawer commands repeat for every ticket, so the drawer command is sent once
// per unit.
_testouscita = _testouscita+_get_impostalunghezzapagina((int) (5));
_testouscita = _testouscita+_get_tagliapagina();
_testouscita = _testouscita+_get_apricassetto();
 }
};
_nuovopr.Close();
 }
};
// DateTime's date format is global, so it is switched to the file-name pattern only after every
// ticket date has been read. It stays set to this pattern when the method returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The file name is the time to the millisecond plus the printer alias. Two files written in the
// same millisecond for the same alias get the same name.
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir +"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_testouscita);
return "";
}
/**
 * Builds an ABBUONO slip for a customer credit and writes it to the spooler like the tickets.
 */
public String  _generamemo(long _numeromemo,double _importo,String _riga1,String _riga2) throws Exception{
String _testouscita = "";
SQL.CursorWrapper _r = null;
_testouscita = _testouscita+_get_impostaallineamento((int) (49));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (56));
_r = new SQL.CursorWrapper();
_r.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT RagioneSociale FROM Anagrafica_EntitaContabili WHERE IDAzienda = " +BA.NumberToString(main_2._company_id)+" AND ID = "+BA.NumberToString(main_2._idpuntovendita)+" AND PuntoVendita = 1 ")));
// The business name line is printed only when the point-of-sale record exists.
if (_r.getRowCount()!=0) { 
_r.setPosition((int) (0));
_testouscita = _testouscita+_get_scrivitesto(_r.GetString("RagioneSociale"));
 };
_r.Close();
_testouscita = _testouscita+_get_scrivitesto("ABBUONO");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_cambiadimensionefont((int) (8));
// The untrimmed form keeps the trailing space before the amount.
_testouscita = _testouscita+_get_scrivitesto_senzatrim("Resto a credito del cliente EURO ");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (16));
// The amount is rounded to two decimals before formatting.
_testouscita = _testouscita+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_importo,(int) (2)))));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// codice del memo nel formato del protocollo della stampante
if (_protocollo.equals("ESCPOS")) { 
_testouscita = _testouscita+"<idMemo>"+BA.NumberToString(_numeromemo)+"<idMemo>";
 }else if(_protocollo.equals("ESCCASIO")) { 
_testouscita = _testouscita+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+"33"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (82)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (115)))+"108"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (104)))+"800"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (119)))+"400"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (97)))+"-2"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (116)))+"-11"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (100)))+utils._riempistringasx(getActivityBA(),BA.NumberToString(_numeromemo),(int) (12),"0")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (101)))+utils._riempistringasx(getActivityBA(),BA.NumberToString(_numeromemo),(int) (12),"0");
 };
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_testouscita = _testouscita+_get_cambiadimensionefont((int) (0));
_testouscita = _testouscita+_get_impostaallineamento((int) (50));
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
// riga2 is printed before riga1.
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_riga2);
_testouscita = _testouscita+_get_scrivitesto(_riga1);
_testouscita = _testouscita+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_testouscita = _testouscita+_get_impostalunghezzapagina((int) (10));
_testouscita = _testouscita+_get_tagliapagina();
// This sets the file-name pattern before the name is built. It stays set after return.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
anywheresoftware.b4a.keywords.Common.File.WriteString(printspooler._targetdir +"/PRINT",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+_aliasprinter+".txt",_testouscita);
return "";
}
}

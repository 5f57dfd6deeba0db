package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public long _idprinter = 0L;
public String _aliasprinter = "";

/**
 * Builds the command text for this printer's unprinted rows of an order and writes it to the PRINT
 * spool folder. It always returns "", including when nothing is printed.
 */
public String  _generacomandacompleta(String _id_ordine,String _riferimento,String _codicecoda,int _ordineconsegnae) throws Exception{
// Order header: operator, web order id and table number
SQL.CursorWrapper _cursore_testa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Operatore AS ID_Operatore, Ordine_Testa.ID_Ordine_Web AS ID_Ordine_Web, Tab_Tavoli.Numero_Tavolo AS Numero_Tavolo  FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "
        + _id_ordine));
long _id_ord_web;
long _id_operatore_serv;
String _numero_tavolo;
// With no header row, operator and web id stay 0, so the DISP block is skipped.
if (_cursore_testa.getRowCount() != 0) {
 _cursore_testa.setPosition(0);
 _id_operatore_serv = _cursore_testa.GetLong("ID_Operatore");
 _id_ord_web = _cursore_testa.GetLong("ID_Ordine_Web");
 // The LEFT JOIN yields a null table number for orders without a table. An empty string then
 // suppresses it at the end.
 if (_cursore_testa.GetString("Numero_Tavolo") != null) {
 _numero_tavolo = " TAVOLO " + _cursore_testa.GetString("Numero_Tavolo");
 } else {
 _numero_tavolo = "";
 }
} else {
 _numero_tavolo = "";
 _id_operatore_serv = 0L;
 _id_ord_web = 0L;
}
_cursore_testa.Close();
// Printer description
SQL.CursorWrapper _cd1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS DESC FROM Tab_Stampanti INNER JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab   WHERE  Tab_Stampanti.IDAzienda = "
        + BA.NumberToString(main_2._company_id) + " AND Tab_Stampanti.ID = " + BA.NumberToString(_idprinter)
        + " "));
String _descrstampante;
// An empty description when the printer is not found for this company.
if (_cd1.getRowCount() != 0) {
 _cd1.setPosition(0);
 _descrstampante = _cd1.GetString("DESC");
} else {
 _descrstampante = "";
}
_cd1.Close();
SQL.CursorWrapper _cursore_flag_azienda = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "
        + BA.NumberToString(main_2._company_id)));
// Needs a Flag_azienda row for the company. The read has no row-count check.
_cursore_flag_azienda.setPosition(0);
String _nr_sala_valore = BA.NumberToString(_cursore_flag_azienda.GetInt("StampaNrSala"));
String _stampaoperatore = BA.NumberToString(_cursore_flag_azienda.GetInt("StampaOperatore"));
_cursore_flag_azienda.Close();
String _filtro_ordineconsegnae;
if (main_2._preparazordini) {
 // A zero or negative delivery order selects every row with OC <= 0, so the -1 and 0 groups print
 // together.
 if (_ordineconsegnae <= 0) {
 _filtro_ordineconsegnae = " AND Ordine_Det.OrdineConsegna <= 0 ";
 } else {
 _filtro_ordineconsegnae = " AND Ordine_Det.OrdineConsegna = " + BA.NumberToString(_ordineconsegnae) + " ";
 }
} else {
 _filtro_ordineconsegnae = "";
}
String _queryrighe = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti.ID As IDStp,Tab_Stampanti.Alias as AliasSTP, Listino.ID_Categoria , Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Ordine_Det.Prezzo AS Prezzo, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "
        + _id_ordine + " AND (Ordine_Det.Stampato = '0') " + _filtro_ordineconsegnae
        + "ORDER BY Ordine_Det.OrdineConsegna, Ordine_Det.Riga , Listino.ID_Categoria ";
// Free rows (own printer) united with the catalogue rows
String _query_prv = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon as ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat as ConsConCat, Tab_Stampanti.ID as IDStp,Tab_Stampanti.Alias as AliasSTP, '0' as ID_Categoria, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Ordine_Det.Prezzo AS Prezzo, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "
        + _id_ordine + "  AND (Ordine_Det.Stampato = '0') " + _filtro_ordineconsegnae + " UNION " + _queryrighe;
SQL.CursorWrapper _cursore_righe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        main_2._ssql.ExecQuery(_query_prv));
if (_cursore_righe.getRowCount() == 0) {
 _cursore_righe.Close();
 return "";
}
Common.LogImpl("260620905", BA.NumberToString(_cursore_righe.getRowCount()), -16711936);
int _limite = _cursore_righe.getRowCount() - 1;
int _n = 0;
int _vecoc = 0;
// Count the rows that belong to this printer
for (int _i = 0; _i <= _limite; _i++) {
 _cursore_righe.setPosition(_i);
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 _n++;
 }
 // _vecoc records that this printer has delivery-order-0 rows in complete-command mode. It later
 // allows one OC 0 label on another printer's rows.
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) && main_2._stampacmdcompleta
         && _cursore_righe.GetString("OC").equals("0")) {
 _vecoc = 1;
 }
}
// No slip is produced unless at least one row belongs to this printer, even if other printers'
// rows exist.
if (_n == 0) {
 _cursore_righe.Close();
 return "";
}
String _cmd = "" + _get_impostafont(60);
_cmd = _cmd + _get_impostaallineamento(49);
Common.LogImpl("260620972", "Ho creato l'INTESTAZIONE" + _id_ordine, -65281);
_cmd = _cmd + _get_impostaallineamento(48);
_limite = _cursore_righe.getRowCount() - 1;
SQL.CursorWrapper _cpers = null;
String _ocprec = "0";
int _tot_pezzi = 0;
int _scritta_consegna = 0;
int _beepattivo = 0;
for (int _i = 0; _i <= _limite; _i++) {
 _cursore_righe.setPosition(_i);
 // Only the first row decides whether the beep is added.
 if (_i == 0 && _cursore_righe.GetInt("BeepAttivo") == 1) {
 _beepattivo = 1;
 }
 // A row of another printer with delivery order 0 is not valid here
 boolean _riga_valida = !(!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) && _cursore_righe.GetString("OC").equals("0"));
 // Opens a delivery group on the first row and whenever OC changes. Rows come sorted by
 // OrdineConsegna, so each group gets one label.
 if (!_ocprec.equals(_cursore_righe.GetString("OC")) || _i == 0) {
 // Flushes the piece total of the group just ended, only before a cut and never on the first row,
 // then resets it for the next slip.
 if (_cursore_righe.GetInt("StampaTotali") == 1 && _cursore_righe.GetString("TCU").equals("1") && _i > 0) {
 _cmd = _cmd + _get_impostaallineamento(50);
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(24);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Pz:  ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString(_tot_pezzi));
 _tot_pezzi = 0;
 }
 // TCU "1" on the row that opens a new group cuts the slip. The previous slip is closed with the
 // time and a tail whose queue code is empty, then a fresh header follows. Without it only the
 // group label is added.
 if (_cursore_righe.GetString("TCU").equals("1") || _i == 0) {
 if (_i != 0) {
 // Close the previous slip before cutting
 long _instant = DateTime.getNow();
 // Set before DateTime.Time so the time prints as HH:mm.
 DateTime.setDateFormat("dd/MM/yyyy");
 DateTime.setTimeFormat("HH:mm");
 _cmd = _cmd + _get_cambiadimensionefont(2);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)) + DateTime.Time(_instant));
 _cmd = _cmd + _get_stampacoda(_stampaoperatore, "", _id_operatore_serv, _descrstampante);
 }
 _cmd = _cmd + _get_impostafont(60);
 _cmd = _cmd + _get_impostaallineamento(49);
 SQL.CursorWrapper _cursore_ord_testa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "
         + _id_ordine));
 if (_cursore_ord_testa.getRowCount() != 0) {
 _cursore_ord_testa.setPosition(0);
 int _id_tavolo = _cursore_ord_testa.GetInt("ID_Tavolo");
 long _idconto = _cursore_ord_testa.GetLong("IDConto");
 long _instant = DateTime.getNow();
 DateTime.setDateFormat("dd/MM/yyyy");
 DateTime.setTimeFormat("HH:mm");
 _cmd = _cmd + _get_cambiadimensionefont(2);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)) + DateTime.Date(_instant) + "   " + DateTime.Time(_instant));
 // ID_Tavolo -1 picks _get_stampatestata_cas. 0 without an account picks
 // _get_stampatestata_asp_dom, 0 with an account picks _get_stampatestata_cnt, and any other value
 // picks the table header with the room number.
 if (_id_tavolo == -1) {
 _cmd = _cmd + _get_stampatestata_cas(_id_ordine);
 } else if (_id_tavolo == 0 && _idconto == 0L) {
 _cmd = _cmd + _get_stampatestata_asp_dom(_id_ordine);
 } else if (_id_tavolo == 0 && _idconto != 0L) {
 _cmd = _cmd + _get_stampatestata_cnt(_id_ordine);
 } else {
 _cmd = _cmd + _get_stampatestata_tav(_id_ordine, _nr_sala_valore);
 }
 } else {
 // An order with no header row falls back to the same header as ID_Tavolo -1.
 _cmd = _cmd + _get_stampatestata_cas(_id_ordine);
 }
 _cursore_ord_testa.Close();
 }
 if ((main_2._company_id == 2385L || main_2._company_id == 2381L) && _id_ord_web >= 10000L) {
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto_senzainvio("DISP. ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 // Keeps only the leading digits of the web order id, e.g. 23456 becomes 20000, and 20000 / 10000
 // prints "DISP. 2". The division is exact because _disp is a multiple of 10000.
 double _disp = _id_ord_web - _id_ord_web % 10000L;
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString((int) Common.Round(_disp / 10000.0)));
 }
 // The reference is printed on the first slip only, not after a cut.
 if (!_riferimento.trim().equals("") && _i == 0) {
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto("RIF.");
 if (main_2._company_id != 2385L && main_2._company_id != 2381L) {
 _cmd = _cmd + _get_cambiadimensionefont(16);
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(56);
 }
 _cmd = _cmd + _get_scrivitesto(_riferimento.trim());
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 // The group label comes from the Tab_Parametri row for Uscite whose Riga equals the delivery
 // order.
 String _queryparametri = "SELECT Descrizione FROM Tab_Parametri WHERE IDAzienda = "
         + BA.NumberToString(main_2._company_id) + " AND Ini = 'Uscite' AND Riga = "
         + BA.NumberToString(_cursore_righe.GetInt("OC"));
 SQL.CursorWrapper _cp1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryparametri));
 String _labeluscita;
 if (_cp1.getRowCount() > 0) {
 _cp1.setPosition(0);
 // A row of another printer with delivery order 0 gets the label only once, and only if this
 // printer also has delivery-order-0 rows (_vecoc). Otherwise continue drops the whole row,
 // product included, and leaves _ocprec unchanged, so the next row enters the header block again.
 if (!_riga_valida && (main_2._stampacmdcompleta && _cursore_righe.GetString("OC").equals("0"))) {
 if (_vecoc != 1 || _scritta_consegna != 0 || !_cursore_righe.GetString("OC").equals("0")) {
 continue;
 }
 _labeluscita = _cp1.GetString("Descrizione");
 _scritta_consegna = 1;
 } else if (!_cp1.GetString("Descrizione").equals("0") || _scritta_consegna != 0) {
 // A "0" description after the first delivery label prints an empty label line.
 if (_cp1.GetString("Descrizione").equals("0") && _scritta_consegna == 1) {
 _labeluscita = "";
 } else {
 _labeluscita = _cp1.GetString("Descrizione");
 }
 } else {
 _labeluscita = _cp1.GetString("Descrizione");
 _scritta_consegna = 1;
 }
 } else if (!_cursore_righe.GetString("OC").equals("-1")) {
 if (!_riga_valida && (main_2._stampacmdcompleta && _cursore_righe.GetString("OC").equals("0"))) {
 if (_vecoc != 1 || _scritta_consegna != 0) {
 continue;
 }
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 _scritta_consegna = 1;
 } else if (_cursore_righe.GetString("OC").equals("0") && _scritta_consegna == 0) {
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 _scritta_consegna = 1;
 } else if (_cursore_righe.GetString("OC").equals("0") && _scritta_consegna == 1) {
 _labeluscita = "";
 } else {
 _labeluscita = "*** P " + _cursore_righe.GetString("OC") + " ***";
 }
 } else {
 _labeluscita = "*** URGENTE ***";
 }
 _cp1.Close();
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(_labeluscita);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 // Updated only for rows that reach here, since continue skips it.
 _ocprec = _cursore_righe.GetString("OC");
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("  ");
 // Own rows always print. Another printer's rows print in the smaller font 32 when OC is not 0, or
 // when MostraConsDopoU0 is set.
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP")) || !_cursore_righe.GetString("OC").equals("0")
         || _cursore_righe.GetInt("MostraConsDopoU0") != 0) {
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 // Only this printer's rows add to the piece total.
 _tot_pezzi += _cursore_righe.GetInt("Quant");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto_senzatrim(_cursore_righe.GetString("Quant") + " ");
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_scrivitesto_senzatrim(_cursore_righe.GetString("Quant") + " ");
 }
 String[] _righe_prod;
 // Wraps the product name at 19 characters, or at 12 for company 2428 to leave a 6-character price
 // column on the first line.
 if (main_2._company_id != 2428L) {
 _righe_prod = utils._ottienimultirigasmart(getActivityBA(), _cursore_righe.GetString("Prod"), 19);
 } else {
 _righe_prod = utils._ottienimultirigasmart(getActivityBA(), _cursore_righe.GetString("Prod"), 12);
 }
 int _limite_r = _righe_prod.length - 1;
 for (int _r = 0; _r <= _limite_r; _r++) {
 if (_r > 0) {
 // Continuation lines of a wrapped name are indented two spaces.
 _cmd = _cmd + _get_scrivitesto_senzatrim("  ");
 }
 if (_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 _cmd = _cmd + _get_cambiadimensionefont(56);
 // The price goes only on the first wrapped line, rounded to 2 decimals and padded to 6.
 if (main_2._company_id == 2428L && _r <= 0) {
 // First line also carries the price
 _cmd = _cmd + _get_scrivitesto_senzatrim(utils._riempistringa(getActivityBA(),
         _controllastringascontrino(_righe_prod[_r]), 12, " "));
 _cmd = _cmd + _get_scrivitesto(utils._riempistringasx(getActivityBA(),
         utils._formattaprezzo(getActivityBA(),
         BA.NumberToString(Common.Round2(_cursore_righe.GetDouble("Prezzo").doubleValue(), 2))), 6,
         " "));
 } else {
 _cmd = _cmd + _get_scrivitesto(_controllastringascontrino(_righe_prod[_r]));
 }
 } else {
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_scrivitesto(_controllastringascontrino(_righe_prod[_r]));
 }
 }
 SQL.CursorWrapper _cvar;
 // Only non-BASE versions print ingredients, personalisations, variations, sub-products and notes.
 // BASE prints fixed variants only.
 if (!main_2._versionecanone.equals("BASE")) {
 if (_cursore_righe.GetInt("StampaIngrProd") == 1) {
 String _queryvaningr = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "
         + BA.NumberToString(_cursore_righe.GetLong("IDProd"))
         + ") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
 SQL.CursorWrapper _ci = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvaningr));
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(32);
 int _limite_ci = _ci.getRowCount() - 1;
 String _ingredienti = "";
 for (int _k = 0; _k <= _limite_ci; _k++) {
 _ci.setPosition(_k);
 // Company 1131 prints one ingredient per line. Others are joined with ", " and rewrapped at 24
 // characters.
 if (main_2._company_id == 1131L) {
 _cmd = _cmd + _get_scrivitesto_senzatrim("   -" + _ci.GetString("Descrizione"));
 _cmd = _cmd + _get_scrivitesto("");
 } else if (_k != _ci.getRowCount() - 1) {
 _ingredienti = _ingredienti + _get_scrivitesto_senzatrim(_ci.GetString("Descrizione") + ", ");
 } else {
 _ingredienti = _ingredienti + _get_scrivitesto(_ci.GetString("Descrizione"));
 }
 }
 _ci.Close();
 if (main_2._company_id != 1131L) {
 String[] _righe_ingr = utils._ottienimultirigasmart(getActivityBA(), _ingredienti, 24);
 int _limite_ingr = _righe_ingr.length - 1;
 for (int _k = 0; _k <= _limite_ingr; _k++) {
 _cmd = _cmd + _get_scrivitesto(_righe_ingr[_k]);
 }
 }
 }
 String _note = _cursore_righe.GetString("NOTE");
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(true);
 }
 String _querypers = "SELECT Tab_PersProdotti_Descrizioni.Descrizione As ALIAS FROM (Ordine_Personalizzazioni INNER JOIN Tab_PersProdotti ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti.ID) INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab  WHERE Ordine_Personalizzazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Personalizzazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA");
 _cpers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_querypers));
 int _limite_pers = _cpers.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_pers; _k++) {
 _cpers.setPosition(_k);
 // Personalisations, variations and sub-products print only for this printer's rows. The queries
 // still run for other rows.
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("    ");
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto_senzainvio(">>");
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_scrivitesto_senzainvio(_cpers.GetString("ALIAS"));
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto("<<");
 }
 String _queryvar = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA")
         + " AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvar));
 int _limite_var = _cvar.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_var && _aliasprinter.equals(_cursore_righe.GetString("AliasSTP")); _k++) {
 _cvar.setPosition(_k);
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_indenta("     ");
 _cmd = _cmd + _get_scrivitesto(_cvar.GetString("ALIAS") + " " + _cvar.GetString("INGR"));
 }
 SQL.CursorWrapper _cmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery("Select Listino.Prodotto As PROD, Ordine_RigheMultiple.Riga_Prodotto As SRIGA FROM (Ordine_RigheMultiple INNER JOIN Ordine_Det ON (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine) AND (Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga)) INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "
         + _id_ordine + " AND Ordine_RigheMultiple.Riga_Ordine = " + _cursore_righe.GetString("RIGA")));
 int _limite_multi = _cmulti.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_multi; _k++) {
 _cmulti.setPosition(_k);
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 // The product name of a multiple row is printed without the black background, then the background
 // is restored for its variations.
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(false);
 }
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_scrivitesto("   -" + _cmulti.GetString("PROD"));
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(true);
 }
 // Variations of a sub-product match its SRIGA. Top-level variations use SottoRiga_Ordine 0.
 String _queryvarmult = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab   WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = "
         + BA.NumberToString(_cursore_righe.GetInt("RIGA"))
         + " AND Ordine_Variazioni.SottoRiga_Ordine = "
         + BA.NumberToString(_cmulti.GetInt("SRIGA"));
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvarmult));
 int _limite_varmult = _cvar.getRowCount() - 1;
 for (int _j = 0; _j <= _limite_varmult; _j++) {
 _cvar.setPosition(_j);
 if (!_aliasprinter.equals(_cursore_righe.GetString("AliasSTP"))) {
 break;
 }
 _cmd = _cmd + _get_cambiadimensionefont(14);
 _cmd = _cmd + _get_scrivitesto("     " + BA.ObjectToString(Common.Chr(62))
         + _cvar.GetString("ALIAS") + " " + _cvar.GetString("INGR"));
 }
 }
 // Black background ends before the notes.
 if (_cursore_righe.GetInt("ContrastoVariazioni") == 1) {
 _cmd = _cmd + _get_sfondonero(false);
 }
 if (_note != null && !_note.equals("")) {
 _cmd = _cmd + _get_cambiadimensionefont(48);
 _cmd = _cmd + _get_indenta("    ");
 _cmd = _cmd + _get_cambiadimensionefont(8);
 _cmd = _cmd + _get_scrivitesto_senzainvio("Note:");
 _cmd = _cmd + _get_indenta(" ");
 _cmd = _cmd + _get_cambiadimensionefont(40);
 _cmd = _cmd + _get_scrivitesto_senzainvio(_note);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
 } else {
 // BASE version: fixed variants only
 String _queryvarfisse = "SELECT Tab_VariantiFisse.ID As IDVarFiss, Tab_VariantiFisse_Gestione.Segno as Segno FROM (Ordine_Variazioni INNER JOIN Tab_VariantiFisse ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_VariantiFisse.ID ) INNER JOIN Tab_VariantiFisse_Gestione ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_VariantiFisse_Gestione.IDTab WHERE Ordine_Variazioni.ID_Ordine = "
         + _id_ordine + " AND Ordine_Variazioni.Riga_Ordine = " + _cursore_righe.GetString("RIGA")
         + " AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
 _cvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         main_2._ssql.ExecQuery(_queryvarfisse));
 int _limite_cf = _cvar.getRowCount() - 1;
 for (int _k = 0; _k <= _limite_cf; _k++) {
 _cvar.setPosition(_k);
 _cmd = _cmd + _get_cambiadimensionefont(32);
 _cmd = _cmd + _get_indenta("     ");
 _cmd = _cmd + _get_scrivitesto(_cvar.GetString("Segno") + " "
         + utils._getdescelemento(getActivityBA(), _cvar.GetLong("IDVarFiss"),
         "Tab_VariantiFisse", main_2._linguacam));
 }
 _cvar.Close();
 }
 // _cpers is still null when only the BASE branch has run so far.
 if (_cpers != null && _cpers.IsInitialized()) {
 _cpers.Close();
 }
 if (_cvar.IsInitialized()) {
 _cvar.Close();
 }
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 }
}
// After the loop the cursor stands on the last row, so that row's StampaTotali decides whether the
// final piece total is printed.
if (_cursore_righe.GetInt("StampaTotali") == 1) {
 _cmd = _cmd + _get_impostaallineamento(50);
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(24);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Pz:  ");
 _cmd = _cmd + _get_cambiadimensionefont(56);
 _cmd = _cmd + _get_scrivitesto(BA.NumberToString(_tot_pezzi));
}
_cursore_righe.Close();
if (main_2._company_id == 2385L || main_2._company_id == 2381L) {
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_scrivitesto_senzatrim("Ord. " + _id_ordine);
 if (!_numero_tavolo.equals("")) {
 _cmd = _cmd + _get_scrivitesto_senzatrim(" ");
 _cmd = _cmd + _get_scrivitesto(_numero_tavolo);
 }
}
// Order number barcode
if ((main_2._modsagraiol || main_2._company_id == 2197L)
        && Common.Not(_descrstampante.equals("InnerPrinter") && main_2._company_id == 2386L)) {
 barcode _baronord = new barcode();
 _baronord._initialize(ba);
 // Inside this block the number is _progressivoterm followed by _id_ordine passed through
 // _riempistringasx(…, 4, "0").
 String _numord = !main_2._modsagraiol && main_2._company_id != 2197L ? _id_ordine
         : BA.NumberToString(main_2._progressivoterm) + _riempistringasx(_id_ordine, 4, "0");
 _cmd = _cmd + _get_scrivitesto("");
 _cmd = _cmd + _get_cambiadimensionefont(0);
 _cmd = _cmd + _get_impostafont(48);
 _cmd = _cmd + _get_impostaallineamento(48);
 _cmd = _cmd + _get_impostaallineamento(0);
 _cmd = _cmd + "<numOrd>" + _numord + "<numOrd>";
}
// The final tail carries _codicecoda. Tails at cuts pass an empty code.
_cmd = _cmd + _get_stampacoda(_stampaoperatore, _codicecoda, _id_operatore_serv, _descrstampante);
if (_beepattivo != 0) {
 _cmd = _cmd + _get_beep();
}
Common.LogImpl("260621591", "Ho inserito la CODA", -65281);
// Spool file named by timestamp and printer alias
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _nomefile = DateTime.Date(DateTime.getNow()) + "_" + _aliasprinter + ".txt";
File.WriteString(printspooler._targetdir + "/PRINT", _nomefile, _cmd);
return "";
}
}

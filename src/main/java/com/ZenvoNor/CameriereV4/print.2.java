package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Each instance stands for one printer. _idprinter filters the order rows and _aliasprinter names
 * the output file.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public long _idprinter = 0L;
	public String _aliasprinter = "";
	
	/**
	 * Builds the comanda text for the order's unprinted rows sent to printer _idprinter and writes
	 * it as a spooler file. Header, course labels, rows with personalizations, variations and
	 * sub-products, then totals and tail.
	 */
	public String  _generacomanda(String _idordine, String _riferimento, String _aggiungicoda, int _ordineconsegna, boolean _disablestampante, boolean _gonemad, List _righegratuite) throws Exception{
SQL.CursorWrapper _crsordine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Operatore AS ID_Operatore, Ordine_Testa.ID_Ordine_Web AS ID_Ordine_Web, Tab_Tavoli.Numero_Tavolo AS Numero_Tavolo  FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+_idordine));
long _webid;
long _opid;
String _desctavolo;
// If the order head is missing, the operator and web ids fall back to 0 and the table text is
// empty.
if (_crsordine.getRowCount()!=0) { 
_crsordine.setPosition(0);
_opid = _crsordine.GetLong("ID_Operatore");
_webid = _crsordine.GetLong("ID_Ordine_Web");
// Numero_Tavolo is null when the order has no table, because of the LEFT JOIN.
if (_crsordine.GetString("Numero_Tavolo")!= null) { 
_desctavolo = " TAVOLO "+_crsordine.GetString("Numero_Tavolo");
 }else {
_desctavolo = "";
 };
 }else {
_desctavolo = "";
_opid = 0L;
_webid = 0L;
 };
_crsordine.Close();
// The printer description is empty when the printer has no description row. It is passed to the
// tail and checked against "InnerPrinter" below.
SQL.CursorWrapper _crsprinter = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS DESC FROM Tab_Stampanti INNER JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab  WHERE  Tab_Stampanti.IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND Tab_Stampanti.ID = "+BA.NumberToString(_idprinter)+" "));
String _descprinter;
if (_crsprinter.getRowCount()!=0) { 
_crsprinter.setPosition(0);
_descprinter = _crsprinter.GetString("DESC");
 }else {
_descprinter = "";
 };
_crsprinter.Close();
SQL.CursorWrapper _crsflag = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)));
_crsflag.setPosition(0);
String _nrsala = BA.NumberToString(_crsflag.GetInt("StampaNrSala"));
String _nroperatore = BA.NumberToString(_crsflag.GetInt("StampaOperatore"));
_crsflag.Close();
String _consegnadopo;
String _consegnadopo2;
// The course filter applies only in preparation mode with the printer filter active. A course of 0
// or less selects every row whose OrdineConsegna is at most 0. A positive course selects exactly
// that course.
if (main_2._preparazordini && !_disablestampante) { 
if (_ordineconsegna<=0) { 
_consegnadopo = " AND Ordine_Det.OrdineConsegna <= 0 ";
_consegnadopo2 = " AND Ordine_RigheMultiple.OrdineConsegna <= 0 ";
 }else {
_consegnadopo = " AND Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+" ";
_consegnadopo2 = " AND Ordine_RigheMultiple.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+" ";
 };
 }else {
_consegnadopo = "";
_consegnadopo2 = "";
 };
String _discardprinterid;
String _discardprinterid2;
// With the printer disabled, the printer clauses are empty, so rows for every printer of the order
// are included.
if (_disablestampante) { 
_discardprinterid = "";
_discardprinterid2 = "";
 }else {
_discardprinterid = "AND Listino_Stampanti.IDStampante = "+BA.NumberToString(_idprinter)+" ";
_discardprinterid2 = "AND Tab_Stampanti.ID = "+BA.NumberToString(_idprinter)+" ";
 };
// This branch covers rows routed through Listino_Stampanti with layout 'STD'. Like every branch,
// it keeps only unprinted rows (Stampato '0'), skips TipoRiga 'T' and skips Acconto 2.
String _sql = " SELECT Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_Det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Listino_Stampanti.IDStampante As IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop, Tab_stampanti_Gestione.MargineBottom AS MargineBottom, Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione, Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa,  Tab_Categorie_Gestione.IDTab AS IDCategoria, Tab_Categorie_Gestione.IDSottoCat AS IDSottoCategoria, Tab_Categorie_Gestione.Ordinamento AS OrdinamentoCategoria, 0 as TipoMenu, 0 as SottoRiga FROM Ordine_Det INNER JOIN Listino_Stampanti ON Ordine_Det.ID_Prodotto = Listino_Stampanti.IDTab AND Ordine_Det.TipoRiga <> 'T' INNER JOIN Tab_Stampanti_Gestione ON Listino_Stampanti.IDStampante = Tab_Stampanti_Gestione.IDTab INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto AND Ordine_Det.TipoRiga <> 'T' LEFT JOIN Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_Det.Stampato = '0' AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) "+_discardprinterid+"AND Listino_Stampanti.Layout = 'STD' "+_consegnadopo;
Common.LogImpl("260752047","Query stampagg: "+_sql,0);
// This branch routes rows through the product's own printer (Listino.ID_Stampante) and skips
// products with EscludiDaStampe set. Its ORDER BY ends up at the very end of the combined query
// built below, so keep _sql2 as the last UNION member.
String _sql2 = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID As IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop,Tab_stampanti_Gestione.MargineBottom AS MargineBottom,Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa , Tab_Categorie_Gestione.IDTab AS IDCategoria, Tab_Categorie_Gestione.IDSottoCat AS IDSottoCategoria, Tab_Categorie_Gestione.Ordinamento AS OrdinamentoCategoria, 0 as TipoMenu, 0 As SottoRiga FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto AND Ordine_Det.TipoRiga <> 'T' INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab LEFT JOIN Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" AND (Ordine_Det.Stampato = '0') "+_consegnadopo+"AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) AND (Listino.EscludiDaStampe = 0) ORDER BY Ordine_Det.OrdineConsegna, OrdinamentoCategoria, IDCategoria, IDSottoCategoria, Ordine_Det.Riga ";
Common.LogImpl("260752063","Query comande 1: "+_sql2,0);
// These are menu sub-products from Ordine_RigheMultiple of menus with Forma 'M' or 'A' that are
// not grouped on the comanda. Their name comes from Listino_Descrizioni in language
// main_2._linguacam, they sort with category order 99999, TipoMenu is 1, and SottoRiga carries
// Riga_Prodotto.
String _sqlmenu = "SELECT     Ordine_Det.Riga AS RIGA, Listino_Descrizioni.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_RigheMultiple.OrdineConsegna AS OC, Ordine_Det.TipoRiga As TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita As TCU, Ordine_det.NoteRiga As NOTE, Ordine_RigheMultiple.ID_Prodotto As IDProd, Tab_Stampanti_Gestione.MostraDaConsCon As ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat As ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID As IDStp, Tab_Stampanti_Gestione.StampaIngrProd As StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 As MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni As ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo As BeepAttivo, Tab_stampanti_Gestione.StampaTotali As StampaTotali, Tab_stampanti_Gestione.MargineTop As MargineTop,Tab_stampanti_Gestione.MargineBottom As MargineBottom,Tab_stampanti_Gestione.MargineLeft As MargineLeft, Tab_stampanti_Gestione.SiglaEvasione As SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa As IDLinguaStampa, 0 As IDCategoria, 0 As IDSottoCategoria, 99999 As OrdinamentoCategoria, 1 as TipoMenu, Ordine_RigheMultiple.Riga_Prodotto AS SottoRiga FROM         Ordine_Det INNER JOIN Ordine_RigheMultiple ON Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheMultiple.Riga_Ordine INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab AND Listino_Descrizioni.IDLingua = "+BA.NumberToString(main_2._linguacam)+" INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab INNER JOIN Listino As LstMenu ON Ordine_Det.ID_Prodotto = LstMenu.ID_Prodotto INNER JOIN Tab_TipiMultiGusto_Gestione ON LstMenu.IDMultiGusto = Tab_TipiMultiGusto_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" And (Ordine_RigheMultiple.Stampato = '0') "+_consegnadopo2+"AND (Tab_TipiMultiGusto_Gestione.Forma = 'M' OR Tab_TipiMultiGusto_Gestione.Forma = 'A') AND (Tab_TipiMultiGusto_Gestione.RaggruppaInComanda = '0' ) AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL) ";
Common.LogImpl("260752083","Query menu: "+_sqlmenu,0);
// All four SELECTs joined by UNION must return the same columns in the same order, because each
// grouped row is later read by these aliases (OC, TCU, Quant and so on). UNION also drops rows
// that are identical across the branches.
String _sql3 = "SELECT     Ordine_Det.Riga AS RIGA, Ordine_Det.Descrizione AS Prod, Ordine_Det.Qta AS Quant, Ordine_Det.ID_Ordine AS ID_Ordine, Ordine_Det.OrdineConsegna AS OC, Ordine_Det.TipoRiga AS TipoRiga, Tab_Stampanti_Gestione.TagliaCambioUscita AS TCU, Ordine_det.NoteRiga as NOTE, Ordine_Det.ID_Prodotto AS IDProd, Tab_Stampanti_Gestione.MostraDaConsCon as ConsConProd, Tab_Stampanti_Gestione.MostraDaConsConCat as ConsConCat, Tab_Stampanti_Gestione.MostraCatUscitePrec As MostraCatUscitePrec, Tab_Stampanti_Gestione.MostraCatUsciteSucc As MostraCatUsciteSucc, Tab_Stampanti_Gestione.MostraProdUscitePrec As MostraProdUscitePrec, Tab_Stampanti_Gestione.MostraProdUsciteSucc As MostraProdUsciteSucc, Tab_Stampanti.ID as IDStp, Tab_Stampanti_Gestione.StampaIngrProd AS StampaIngrProd, Tab_Stampanti_Gestione.MostraConsDopoU0 AS MostraConsDopoU0, Tab_Stampanti_Gestione.ContrastoVariazioni AS ContrastoVariazioni, Tab_Stampanti_Gestione.BeepAttivo AS BeepAttivo, Tab_stampanti_Gestione.StampaTotali AS StampaTotali, Tab_stampanti_Gestione.MargineTop AS MargineTop,Tab_stampanti_Gestione.MargineBottom AS MargineBottom,Tab_stampanti_Gestione.MargineLeft AS MargineLeft, Tab_stampanti_Gestione.SiglaEvasione AS SiglaEvasione,Tab_Stampanti_Gestione.IDLinguaStampa as IDLinguaStampa,  0 AS IDCategoria, 0 AS IDSottoCategoria, 99999 AS OrdinamentoCategoria, 0 as TipoMenu, 0 As SottoRiga FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante2 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante3 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante4 = Tab_Stampanti.ID OR Ordine_RigheLibere.IDStampante5 = Tab_Stampanti.ID INNER JOIN Tab_Stampanti_Gestione ON Tab_Stampanti.ID = Tab_Stampanti_Gestione.IDTab WHERE     Ordine_Det.ID_Ordine = "+_idordine+" "+_discardprinterid2+" AND (Ordine_Det.Stampato = '0') "+_consegnadopo+"AND (Ordine_Det.Acconto <> 2 OR Ordine_Det.Acconto IS NULL)  UNION "+_sql+" UNION "+_sqlmenu+" UNION "+_sql2;
Common.LogImpl("260752102","Query comande 3: "+_sql3,0);
SQL.CursorWrapper _crscomande = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sql3));
if (_crscomande.getRowCount()==0) { 
_crscomande.Close();
return "";
 };
// Each element of the grouped list is a map keyed by the query aliases. _righegratuite is handed
// over unchanged.
List _comandaraggruppata = _ottienilistaprodotticomandaragruppati(_crscomande,_disablestampante,_righegratuite);
_crscomande.Close();
String _testo = ""+_get_impostafont(60);
_testo = _testo+_get_impostaallineamento(49);
Common.LogImpl("260752133","Ho creato l'INTESTAZIONE"+_idordine,Colors.Magenta);
_testo = _testo+_get_impostaallineamento(48);
Map _rmap = new Map();
int _ultimariga = _comandaraggruppata.getSize()-1;
String _nrconsogg = "0";
int _beep = 0;
int _qtatotale = 0;
for (int _i = 0; _i <= _ultimariga; _i++) {
_rmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _comandaraggruppata.Get(_i));
// Whether the ticket beeps is decided by the first grouped row only. The beep is appended once, at
// the end.
if (_i==0 && _rmap.Get("BeepAttivo").equals(1)) { 
_beep = 1;
 };
// new delivery course (or first row): close the previous section and print the section header
if (!_nrconsogg.equals(BA.ObjectToString(_rmap.Get("OC"))) || _i==0) { 
// TCU is compared with the string "1", while the other flags are compared with the integer 1.
// Object.equals is type-sensitive, so changing how either column is returned silently turns these
// checks off.
if (_rmap.Get("StampaTotali").equals(1) && _rmap.Get("TCU").equals("1") && _i>0) { 
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(24);
_testo = _testo+_get_scrivitesto_senzatrim("Pz:  ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString(_qtatotale));
_qtatotale = 0;
 };
// This prints the "deliver with" block for the course just closed. The course number comes from
// _nrconsogg, which still holds the previous group, but the flags are read from the current row.
if (_i!=0 && (_rmap.Get("MostraConsDopoU0").equals(1) || Double.parseDouble(_nrconsogg)>0.0)) { 
if (_rmap.Get("ConsConProd").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) Double.parseDouble(_nrconsogg),"PRO");
 }else if(_rmap.Get("ConsConCat").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) Double.parseDouble(_nrconsogg),"CAT");
 };
 };
// With TCU set, every course change ends the current ticket with time, date and tail, then starts
// a new one with a full header. Without it, only the course label is printed between groups. Row 0
// always gets the header.
if (BA.ObjectToString(_rmap.Get("TCU")).equals("1") || _i==0) { 
if (_i!=0) { 
long _timestamp = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
if (main_2._company_id!=2381L && main_2._company_id!=2382L) { 
_testo = _testo+_get_cambiadimensionefont(2);
 }else {
_testo = _testo+_get_cambiadimensionefont(32);
 };
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_timestamp));
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(DateTime.Date(_timestamp));
_testo = _testo+_get_stampacoda(_nroperatore,"",_opid,_descprinter);
 };
_testo = _testo+_get_impostafont(60);
_testo = _testo+_get_impostaallineamento(49);
// Header type depends on the order head. Table -1 gives the counter header. Table 0 without an
// account gives the takeaway/delivery header. Table 0 with an account gives the account header.
// Any other table gives the table header. A missing head falls back to the counter header.
SQL.CursorWrapper _crs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "+_idordine));
if (_crs.getRowCount()!=0) { 
_crs.setPosition(0);
int _idtavolo = _crs.GetInt("ID_Tavolo");
_crs.GetInt("Domicilio");
long _idconto = _crs.GetLong("IDConto");
if (_idtavolo==-1) { 
_testo = _testo+_get_stampatestata_cas(_idordine);
 }else if(_idtavolo==0 && _idconto==0L) { 
_testo = _testo+_get_stampatestata_asp_dom(_idordine);
 }else if(_idtavolo==0 && _idconto!=0L) { 
_testo = _testo+_get_stampatestata_cnt(_idordine);
 }else {
_testo = _testo+_get_stampatestata_tav(_idordine,_nrsala);
 };
 }else {
_testo = _testo+_get_stampatestata_cas(_idordine);
 };
_crs.Close();
 };
// The dispenser number is the web id divided by 10000. For example, 23456 gives (23456 - 3456) /
// 10000 = 2. Ids below 10000 print nothing here.
if ((main_2._company_id==2385L || main_2._company_id==2381L) && _webid>=10000L) { 
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto_senzainvio("DISP. ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString((int) Common.Round((double) (_webid-_webid%10000L)/10000.0)));
 };
// The reference is printed only in the first section, not when a later course restarts the ticket.
if (!_riferimento.trim().equals("") && _i==0) { 
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto("RIF.");
if (main_2._company_id!=2385L && main_2._company_id!=2381L) { 
_testo = _testo+_get_cambiadimensionefont(16);
 }else {
_testo = _testo+_get_cambiadimensionefont(56);
 };
_testo = _testo+_get_scrivitesto(_riferimento.trim());
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
// The course label comes from Tab_Parametri 'Uscite' at row OC. Without a match, OC "-1" prints as
// urgent and any other value as "*** P n ***".
SQL.CursorWrapper _crsuscita = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Descrizione FROM Tab_Parametri WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND Ini = 'Uscite' AND Riga = "+BA.ObjectToString(_rmap.Get("OC"))));
String _descuscita;
if (_crsuscita.getRowCount()>0) { 
_crsuscita.setPosition(0);
_descuscita = _crsuscita.GetString("Descrizione");
 }else {
if (_rmap.Get("OC").equals("-1")) { 
_descuscita = "*** URGENTE ***";
 }else {
_descuscita = "*** P "+BA.ObjectToString(_rmap.Get("OC"))+" ***";
 };
 };
_crsuscita.Close();
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(_descuscita);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
// The current course is recorded only after the header step, so the next row is compared against
// it.
_nrconsogg = BA.ObjectToString(_rmap.Get("OC"));
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("  ");
// MargineLeft is a count of spaces placed before the quantity.
int _margine = (int) BA.ObjectToNumber(_rmap.Get("MargineLeft"));
String _rientro = utils._riempistringa(getActivityBA(),"",_margine," ");
// whole quantities are printed without decimals
if (BA.ObjectToNumber(_rmap.Get("Quant"))%1.0==0.0) { 
_testo = _testo+_get_scrivitesto_senzatrim(_rientro+BA.NumberToString(Common.Round(BA.ObjectToNumber(_rmap.Get("Quant"))))+" ");
 }else {
_testo = _testo+_get_scrivitesto_senzatrim(_rientro+BA.ObjectToString(_rmap.Get("Quant"))+" ");
 };
// Product names wrap at 19 characters, and continuation lines are indented by two spaces.
String[] _tmpstrings = utils._ottienimultirigasmart(getActivityBA(),BA.ObjectToString(_rmap.Get("Prod")),19);
for (int _k = 0; _k <= _tmpstrings.length-1; _k++) {
if (_k>0) { 
_testo = _testo+_get_scrivitesto_senzatrim("  ");
 };
_testo = _testo+_get_scrivitesto(_controllastringascontrino(_tmpstrings[_k]));
}
// The running total is cast to int after each addition, so fractions are dropped row by row. For
// example, 1.5 then 2 gives 1, then 3.
_qtatotale = (int) (_qtatotale+BA.ObjectToNumber(_rmap.Get("Quant")));
if (_rmap.Get("StampaIngrProd").equals(1)) { 
// Ingredients are read in language 0, in Listino_Ingredienti.Riga order.
String _sqlingr = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "+BA.ObjectToString(_rmap.Get("IDProd"))+") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
SQL.CursorWrapper _crsingr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlingr));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(32);
int _ingrultimariga = _crsingr.getRowCount()-1;
String _allingr = "";
for (int _j = 0; _j <= _ingrultimariga; _j++) {
_crsingr.setPosition(_j);
// Company 1131 gets one dashed ingredient per line. The others get a comma-joined list wrapped at
// 24 characters.
if (main_2._company_id==1131L) { 
_testo = _testo+_get_scrivitesto_senzatrim("   -"+_crsingr.GetString("Descrizione"));
_testo = _testo+_get_scrivitesto("");
 }else if(_j!=_crsingr.getRowCount()-1) { 
_allingr = _allingr+_get_scrivitesto_senzatrim(_crsingr.GetString("Descrizione")+", ");
 }else {
_allingr = _allingr+_get_scrivitesto(_crsingr.GetString("Descrizione"));
 };
}
_crsingr.Close();
if (main_2._company_id!=1131L) { 
String[] _righeingr = utils._ottienimultirigasmart(getActivityBA(),_allingr,24);
for (int _k = 0; _k <= _righeingr.length-1; _k++) {
_testo = _testo+_get_scrivitesto(_righeingr[_k]);
}
 };
 };
String _noteriga = BA.ObjectToString(_rmap.Get("NOTE"));
// ContrastoVariazioni turns on inverted printing for personalizations and variations. It is
// switched off before each sub-product name, back on for that sub-product's variations, and off
// again after the row.
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(true);
 };
String _sqlpers = "SELECT Tab_PersProdotti_Descrizioni.Descrizione As ALIAS FROM (Ordine_Personalizzazioni INNER JOIN Tab_PersProdotti ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti.ID) INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab  WHERE Ordine_Personalizzazioni.ID_Ordine = "+_idordine+" AND Ordine_Personalizzazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"));
SQL.CursorWrapper _crspers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlpers));
_crspers.getRowCount();
int _persultimariga = _crspers.getRowCount()-1;
for (int _j = 0; _j <= _persultimariga; _j++) {
_crspers.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("    ");
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto_senzainvio(">>");
_testo = _testo+_get_cambiadimensionefont(40);
_testo = _testo+_get_scrivitesto_senzainvio(_crspers.GetString("ALIAS"));
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto("<<");
}
// Variations with SottoRiga_Ordine 0 belong to the main row. Sub-product variations are matched by
// SRIGA further down.
String _sqlvar = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab  ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "+_idordine+" AND Ordine_Variazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))+" AND Ordine_Variazioni.SottoRiga_Ordine = 0 ";
SQL.CursorWrapper _crsvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlvar));
_crsvar.getRowCount();
int _varultimariga = _crsvar.getRowCount()-1;
for (int _j = 0; _j <= _varultimariga; _j++) {
_crsvar.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(32);
_testo = _testo+_get_indenta("     ");
_testo = _testo+_get_scrivitesto(_crsvar.GetString("ALIAS")+" "+_crsvar.GetString("INGR"));
}
// Every sub-product of the row is listed here, with no filter on printer, Stampato or course.
SQL.CursorWrapper _crsmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("Select Listino.ID_Prodotto AS IDProd, Listino.Prodotto As PROD, Ordine_RigheMultiple.Riga_Prodotto As SRIGA FROM (Ordine_RigheMultiple INNER JOIN Ordine_Det ON (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine) AND (Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga)) INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_RigheMultiple.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))));
int _multiultimariga = _crsmulti.getRowCount()-1;
for (int _k = 0; _k <= _multiultimariga; _k++) {
_crsmulti.setPosition(_k);
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(false);
 };
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_scrivitesto("   -"+_crsmulti.GetString("PROD"));
if (_rmap.Get("StampaIngrProd").equals(1)) { 
String _sqlingrmulti = "SELECT   Tab_Ingredienti_Descrizioni.Descrizione FROM         Listino_Ingredienti LEFT OUTER JOIN  Tab_Ingredienti_Descrizioni ON Listino_Ingredienti.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab WHERE (Listino_Ingredienti.ID_Prodotto = "+BA.NumberToString(_crsmulti.GetLong("IDProd"))+") And (Tab_Ingredienti_Descrizioni.IDLingua = 0) ORDER BY Listino_Ingredienti.Riga ";
SQL.CursorWrapper _crsingrmulti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlingrmulti));
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(32);
int _ingrmultiultimariga = _crsingrmulti.getRowCount()-1;
String _allingr = "";
for (int _j = 0; _j <= _ingrmultiultimariga; _j++) {
_crsingrmulti.setPosition(_j);
if (main_2._company_id==1131L) { 
_testo = _testo+_get_scrivitesto_senzatrim("   -"+_crsingrmulti.GetString("Descrizione"));
_testo = _testo+_get_scrivitesto("");
 }else if(_j!=_crsingrmulti.getRowCount()-1) { 
_allingr = _allingr+_get_scrivitesto_senzatrim(_crsingrmulti.GetString("Descrizione")+", ");
 }else {
_allingr = _allingr+_get_scrivitesto(_crsingrmulti.GetString("Descrizione"));
 };
}
_crsingrmulti.Close();
if (main_2._company_id!=1131L) { 
String[] _righeingr = utils._ottienimultirigasmart(getActivityBA(),_allingr,24);
for (int _j = 0; _j <= _righeingr.length-1; _j++) {
_testo = _testo+_get_scrivitesto(_righeingr[_j]);
}
 };
 };
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(true);
 };
// Variations of this sub-product are matched by its Riga_Prodotto (SRIGA).
String _sqlvarmulti = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, Tab_Ingredienti_Descrizioni.Descrizione As INGR FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab ) INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab  WHERE Ordine_Variazioni.ID_Ordine = "+_idordine+" AND Ordine_Variazioni.Riga_Ordine = "+BA.ObjectToString(_rmap.Get("RIGA"))+" AND Ordine_Variazioni.SottoRiga_Ordine = "+BA.NumberToString(_crsmulti.GetInt("SRIGA"));
_crsvar = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_sqlvarmulti));
int _varmultiultimariga = _crsvar.getRowCount()-1;
for (int _j = 0; _j <= _varmultiultimariga; _j++) {
_crsvar.setPosition(_j);
_testo = _testo+_get_cambiadimensionefont(32);
_testo = _testo+_get_scrivitesto("     "+BA.ObjectToString(Common.Chr(62))+_crsvar.GetString("ALIAS")+" "+_crsvar.GetString("INGR"));
}
}
if (_rmap.Get("ContrastoVariazioni").equals(1)) { 
_testo = _testo+_get_sfondonero(false);
 };
// The note block is printed only for a non-null, non-empty note.
if (_noteriga!= null && !_noteriga.equals("")) { 
_testo = _testo+_get_cambiadimensionefont(48);
_testo = _testo+_get_indenta("    ");
_testo = _testo+_get_cambiadimensionefont(8);
_testo = _testo+_get_scrivitesto_senzainvio("Note:");
_testo = _testo+_get_indenta(" ");
_testo = _testo+_get_cambiadimensionefont(40);
_testo = _testo+_get_scrivitesto_senzainvio(_noteriga);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
// The cursors are closed only if they were opened.
if (_crspers.IsInitialized()) { 
_crspers.Close();};
if (_crsvar.IsInitialized()) { 
_crsvar.Close();};
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
}
Common.LogImpl("260752558","Ho inserito le RIGHE"+_idordine,Colors.Magenta);
// After the loop, _rmap holds the last grouped row, so the final total and the "deliver with"
// block use that row's flags and course. Here the total does not depend on TCU, unlike the
// mid-ticket total above.
if (_rmap.Get("StampaTotali").equals(1)) { 
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(24);
_testo = _testo+_get_scrivitesto_senzatrim("Pz:  ");
_testo = _testo+_get_cambiadimensionefont(56);
_testo = _testo+_get_scrivitesto(BA.NumberToString(_qtatotale));
 };
if (_rmap.Get("MostraConsDopoU0").equals(1) || BA.ObjectToNumber(_rmap.Get("OC"))>0.0) { 
if (_rmap.Get("ConsConProd").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) BA.ObjectToNumber(_rmap.Get("OC")),"PRO");
 }else if(_rmap.Get("ConsConCat").equals(1)) { 
_testo = _testo+_get_daconsegnarecon(_idordine,BA.ObjectToLongNumber(_rmap.Get("IDStp")),(int) BA.ObjectToNumber(_rmap.Get("OC")),"CAT");
 };
 };
// Companies 2385 and 2381 also print the order id and the table text at the foot.
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto_senzatrim("Ord. "+_idordine);
if (!_desctavolo.equals("")) { 
_testo = _testo+_get_scrivitesto_senzatrim(" ");
_testo = _testo+_get_scrivitesto(_desctavolo);
 };
 };
// order number tag, skipped for the built-in printer of company 2386
if ((main_2._modsagraiol || main_2._company_id==2197L) && Common.Not(_descprinter.equals("InnerPrinter") && main_2._company_id==2386L)) {
barcode _br = new barcode();
_br._initialize(ba);
String _numeroordine;
if (main_2._modsagraiol || main_2._company_id==2197L) { 
// The printed order number is the terminal progressive followed by the order id filled to 4
// characters with "0".
_numeroordine = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,4,"0");
 }else {
_numeroordine = _idordine;
 };
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_impostafont(48);
_testo = _testo+_get_impostaallineamento(48);
_testo = _testo+_get_impostaallineamento(0);
_testo = _testo+"<numOrd>"+_numeroordine+"<numOrd>";
 };
// The final tail gets _aggiungicoda. Mid-ticket tails above pass "" instead.
long _timestamp = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
if (main_2._company_id!=2381L && main_2._company_id!=2382L) { 
_testo = _testo+_get_cambiadimensionefont(0);
 }else {
_testo = _testo+_get_cambiadimensionefont(32);
 };
_testo = _testo+_get_impostaallineamento(50);
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_timestamp));
_testo = _testo+_get_cambiadimensionefont(0);
_testo = _testo+_get_scrivitesto(DateTime.Date(_timestamp));
_testo = _testo+_get_stampacoda(_nroperatore,_aggiungicoda,_opid,_descprinter);
if (_beep!=0) { 
_testo = _testo+_get_beep();
 };
Common.LogImpl("260752667","Ho inserito la CODA",Colors.Magenta);
// The file name is a 17-digit millisecond timestamp plus "_" and the printer alias. Two jobs with
// the same alias in the same millisecond get the same name. This format stays set after the method
// returns, which is why the time and date sections set their own formats before use.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _nomefile = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
// The job goes to the PRINT folder under the spooler directory. The method returns "" both here
// and when there are no rows.
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_testo);
return "";
}
}

package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

// Builds printable receipt text from order data and database cursors, handles printer setup,
// pads strings, and provides a short wait.
// Members used here but declared elsewhere in the class:
//   private void innerInitialize(BA ba) throws Exception
//   public String _get_cambiadimensionefont(int i) throws Exception
//   public String _get_impostaallineamento(int i) throws Exception
//   public String _get_scrivitesto(String s) throws Exception
//   public String _get_scrivitesto_senzatrim(String s) throws Exception
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public long _idprinter = 0L;
    public String _protocollo = "";
    public String _aliasprinter = "";
    public String _descprinter = "";

    public String _get_stampatestata_tav(String _id_ordine, String _tipodinominazionetavoli) 
            throws Exception{
String _testostampa = "";
SQL.CursorWrapper _cc = null;
String _rem = "";
String _progressivo = "";
_testostampa = "";
_testostampa = _testostampa+_get_impostaallineamento((int) (49));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_cc = new SQL.CursorWrapper();
_cc.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT    Tab_Tavoli.Numero_Tavolo AS TAV, Ordine_Testa.Coperti AS COP, Tab_Stanze.Desc_Stanza AS STANZA, Ordine_Testa.Note AS NOTE, Tab_Conti.NomeConto FROM    Ordine_Testa LEFT JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo LEFT JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza LEFT JOIN Tab_Conti ON Tab_Tavoli.ID_Tavolo = Tab_Conti.ID_Tavolo_Collegato WHERE   Ordine_Testa.ID_Ordine = "+_id_ordine)));
if (_cc.getRowCount()!=0) { 
_cc.setPosition((int) (0));
_rem = "";
if ((_cc.GetString("STANZA")!= null)) { 
// with naming type 1 the table is shown as room (max 5 chars) + "." + table number
if ((_tipodinominazionetavoli).equals(BA.NumberToString(1))) { 
// The room is trimmed and cut to its first 5 characters before the dot, so room "Terrazza" and
// table "12" give "Terra.12".
_rem = BA.ObjectToString((_cc.GetString("STANZA").trim().length()>5)?((_cc.GetString("STANZA").trim().substring((int) (0),(int) (5))+"."+_cc.GetString("TAV").trim())):((_cc.GetString("STANZA").trim()+"."+_cc.GetString("TAV").trim())));
 }else {
// With any other naming type, the raw table number is used without trimming.
_rem = _cc.GetString("TAV");
 };
 }else {
// This placeholder is used when the table has no room joined.
_rem = "non.disp.";
 };
if (main_2._modsagraiol || main_2._company_id==2197L) { 
// The order id is left-padded with zeros to 4 digits and placed after the terminal progressive, so
// terminal 3 and order 42 give "30042". Ids longer than 4 digits are not cut.
_progressivo = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_id_ordine,(int) (4),"0");
 }else {
_progressivo = _id_ordine;
 };
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
// The header columns are 6, 18, 12 and 10 characters wide. The values below are padded to 9, 12
// and 10.
_testostampa = _testostampa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("TAVOLO",(int) (18)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (56));
_testostampa = _testostampa+_riempistringa(_rem,(int) (9)," ");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto_senzatrim(_riempistringa(_cc.GetString("COP"),(int) (12)," "));
_testostampa = _testostampa+_get_scrivitesto_senzatrim(_riempistringa(_progressivo,(int) (10)," "));
if ((_cc.GetString("NomeConto")!= null)) { 
if (main_2._hasasa || main_2._deschotelpercnt) { 
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_testostampa = _testostampa+_get_scrivitesto("CAMERA");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NomeConto"));
 }else {
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_impostaallineamento((int) (48));
_testostampa = _testostampa+_get_cambiadimensionefont((int) (0));
_testostampa = _testostampa+_get_scrivitesto("CONTO");
_testostampa = _testostampa+_get_cambiadimensionefont((int) (16));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NomeConto"));
 };
 };
// Notes print after two blank lines, and only when they are not blank.
if (!_cc.GetString("NOTE").trim().equals("")) { 
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testostampa = _testostampa+_get_scrivitesto(_cc.GetString("NOTE"));
 };
 };
// The cursor is closed and a final line feed is added even when the order is not found. In that
// case the result holds only the first alignment and font codes plus the line feed.
_cc.Close();
_testostampa = _testostampa+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
return _testostampa;
}
// paper cut command for the active protocol
public String _get_tagliapagina() throws Exception{
if (_protocollo.equals("ESCPOS")) { 
return BA.ObjectToString(Common.Chr((int) (29)))+"V"+BA.ObjectToString(Common.Chr((int) (48)));
 }else 
{
if (_protocollo.equals("ESCCASIO")) { 
return BA.ObjectToString(Common.Chr((int) (27)))+"|"+BA.ObjectToString(Common.Chr((int) (80)));
 }else {
// Any other protocol, including the empty value before _initialize runs, gets no cut command.
return "";
 }
}
}
public String _initialize(BA ba,long _id) throws Exception{
innerInitialize(ba);
SQL.CursorWrapper _c1 = null;
_idprinter = _id;
_c1 = new SQL.CursorWrapper();
// The LEFT JOIN lets a printer without a description still return its alias.
_c1.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Stampanti_Descrizioni.Descrizione AS Desc, Tab_Stampanti.Alias AS Alias FROM Tab_Stampanti LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE Tab_Stampanti.ID = "+BA.NumberToString(_id))));
if (_c1.getRowCount()!=0) { 
_c1.setPosition((int) (0));
_aliasprinter = _c1.GetString("Alias");
_descprinter = _c1.GetString("Desc");
// the built-in printer of these device models uses the ESCCASIO protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && _c1.GetString("Desc").equals("InnerPrinter")) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
 }else {
// A printer id with no row falls back to ESCPOS, and the alias and description stay empty.
_protocollo = "ESCPOS";
 };
_c1.Close();
return "";
}
/**
 * Returns one map per printed line. When a plain "L" line has no multiple sub-rows and no
 * early-listed row, its quantity is added to an equal "L" line already in the list instead of
 * adding a new line.
 */
public List  _ottienilistaprodotticomandaragruppati(SQL.CursorWrapper _cc1,boolean _raggruppautenti,List _listate_anticipate) throws Exception{
List _lista = null;
int _i = 0;
List _listanti = null;
int _j = 0;
int _k = 0;
Map _riga = null;
Map _m = null;
SQL.CursorWrapper _cz = null;
boolean _giaelaborata = false;
boolean _haz = false;
boolean _uguale = false;
boolean _astrusae = false;
int _start_ab = 0;
String _nota_riga = "";
boolean _haz_riga = false;
boolean _variazioniuguali = false;
boolean _personalizzazioniuguali = false;
boolean _trovato = false;
String _val_nota_cc1 = "";
String _val_tiporiga_cc1 = "";
SQL.CursorWrapper _cs = null;
SQL.CursorWrapper[] _css = null;
int _i3 = 0;
int _i4 = 0;
_lista = new List();
_lista.Initialize();
_listanti = new List();
_listanti.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_cc1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_cc1.setPosition(_i);
// when grouping, each row/sub-row pair is handled only once
if (_raggruppautenti) { 
_giaelaborata = false;
{
final int step11 = 1;
final int limit11 = (int) (_listanti.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit11 ;_j = _j + step11 ) {
_riga = new Map();
_riga.setObject((Map.MyMap)(_listanti.Get(_j)));
if (((int) BA.ObjectToNumber(_riga.Get((Object)("riga")))==_cc1.GetInt("RIGA")) && ((int) BA.ObjectToNumber(_riga.Get((Object)("sottoriga")))==_cc1.GetInt("SottoRiga"))) { 
_giaelaborata = true;
break;
 };
 }
};
if (_giaelaborata) {
continue;
 };
_m = new Map();
_m.Initialize();
_m.Put((Object)("riga"),(Object)(_cc1.GetInt("RIGA")));
_m.Put((Object)("sottoriga"),(Object)(_cc1.GetInt("SottoRiga")));
// Records this row/sub-row pair so later cursor rows with the same pair are skipped. The first
// occurrence wins.
_listanti.Add(_m.getObject());
 };
if (_cc1.GetInt("SottoRiga")==0) { 
_cz = new SQL.CursorWrapper();
_cz.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA")))));
_haz = _cz.getRowCount()!=0;
_cz.Close();
 }else {
_haz = false;
 };
_astrusae = false;
// An uninitialized list means no row counts as listed early. The lookup compares against the Int
// value of RIGA.
if (_listate_anticipate.IsInitialized()) { 
if (_listate_anticipate.IndexOf((Object)(_cc1.GetInt("RIGA")))!=-1) { 
_astrusae = true;
 };
 };
_val_nota_cc1 = _cc1.GetString("NOTE");
_val_tiporiga_cc1 = _cc1.GetString("TipoRiga");
// variations and customizations of the current row
_css = new SQL.CursorWrapper[(int) (2)];
{
int d0 = _css.length;
for (int i0 = 0;i0 < d0;i0++) {
_css[i0] = new SQL.CursorWrapper();
}
}
;
_css[(int) (0)].setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA"))+" AND SottoRiga_Ordine = "+BA.NumberToString(_cc1.GetInt("SottoRiga")))));
// Customizations are matched by order and row only, with no sub-row filter.
_css[(int) (1)].setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.NumberToString(_cc1.GetLong("ID_Ordine"))+" AND Riga_Ordine = "+BA.NumberToString(_cc1.GetInt("RIGA"))+" ")));
_uguale = false;
if (!_haz && !_astrusae && (_val_tiporiga_cc1).equals("L")) { 
// look for an equal product line already in the list to add the quantity to
{
final int step51 = 1;
final int limit51 = (int) (_lista.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit51 ;_k = _k + step51 ) {
_riga = new Map();
_riga.setObject((Map.MyMap)(_lista.Get(_k)));
// A non-"L" line or a different product is not a candidate, and the scan moves on.
if (!_riga.Get((Object)("TipoRiga")).equals((Object)("L")) || BA.ObjectToLongNumber(_riga.Get((Object)("IDProd")))!=_cc1.GetLong("IDProd").longValue()) { 
_uguale = false;
 }else {
_start_ab = (int) (BA.ObjectToNumber(_riga.Get((Object)("SottoRiga"))));
_nota_riga = BA.ObjectToString(_riga.Get((Object)("NOTE")));
if (_start_ab==0) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA"))))));
_haz_riga = _cs.getRowCount()!=0;
_cs.Close();
 }else {
_haz_riga = false;
 };
// The && binds tighter than ||, so a listed sub-row (SottoRiga not 0) skips the note check, and a
// listed main row must have no multiple sub-rows and the same note.
if (_start_ab!=0 || !_haz_riga && _val_nota_cc1.equals(_nota_riga)) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA")))+" AND SottoRiga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("SottoRiga"))))));
// every variation of the current row must also be on the listed row
_variazioniuguali = true;
{
final int step78 = 1;
final int limit78 = (int) (_css[(int) (0)].getRowCount()-1);
_i3 = (int) (0) ;
for (;_i3 <= limit78 ;_i3 = _i3 + step78 ) {
_css[(int) (0)].setPosition(_i3);
_trovato = false;
for (_i4 = 0;_i4 <= _cs.getRowCount()-1;_i4++) {
_cs.setPosition(_i4);
if ((_css[(int) (0)].GetLong("ID_Tipo_Variazione").longValue()==_cs.GetLong("ID_Tipo_Variazione").longValue()) && (_css[(int) (0)].GetLong("ID_Ingrediente").longValue()==_cs.GetLong("ID_Ingrediente").longValue())) { 
_trovato = true;
break;
 };
 }
if (!_trovato) { 
_variazioniuguali = false;
break;
 };
 }
};
_cs.Close();
if (_start_ab==0) { 
_cs = new SQL.CursorWrapper();
_cs.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT * FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.ObjectToString(_riga.Get((Object)("ID_Ordine")))+" AND Riga_Ordine = "+BA.ObjectToString(_riga.Get((Object)("RIGA")))+" ")));
// every customization of the current row must also be on the listed row
_personalizzazioniuguali = true;
{
final int step66 = 1;
final int limit66 = (int) (_css[(int) (1)].getRowCount()-1);
_i3 = (int) (0) ;
for (;_i3 <= limit66 ;_i3 = _i3 + step66 ) {
_css[(int) (1)].setPosition(_i3);
_trovato = false;
for (_i4 = 0;_i4 <= _cs.getRowCount()-1;_i4++) {
_cs.setPosition(_i4);
if (_css[(int) (1)].GetLong("ID_Pers").longValue()==_cs.GetLong("ID_Pers").longValue()) {
_trovato = true;
break;
 };
 }
if (!_trovato) { 
_personalizzazioniuguali = false;
break;
 };
 }
};
_cs.Close();
 }else {
// A listed sub-row has no customizations of its own to compare, so they count as equal.
_personalizzazioniuguali = true;
 };
if (_personalizzazioniuguali && _variazioniuguali) { 
// Quantities are summed into the listed map, so 2 + 1 becomes 3. The current cursor row is not
// added separately.
_riga.Put((Object)("Quant"),(Object)(BA.ObjectToNumber(_riga.Get((Object)("Quant")))+_cc1.GetDouble("Quant")));
_uguale = true;
// Only the first matching listed line takes the quantity.
break;
 };
 }else {
_uguale = false;
 };
 };
 }
};
 };
// Both cursors are closed on every iteration, whether or not a merge was tried.
_css[(int) (0)].Close();
_css[(int) (1)].Close();
// The new line copies every layout and printer field from the cursor, so later printing can read
// them from the map.
if (!_uguale) { 
_m = new Map();
_m.Initialize();
_m.Put((Object)("RIGA"),(Object)(_cc1.GetInt("RIGA")));
_m.Put((Object)("Prod"),(Object)(_cc1.GetString("Prod")));
_m.Put((Object)("Quant"),(Object)(_cc1.GetDouble("Quant")));
_m.Put((Object)("ID_Ordine"),(Object)(_cc1.GetLong("ID_Ordine")));
_m.Put((Object)("OC"),(Object)(_cc1.GetInt("OC")));
_m.Put((Object)("TipoRiga"),(Object)(_cc1.GetString("TipoRiga")));
_m.Put((Object)("TCU"),(Object)(_cc1.GetInt("TCU")));
_m.Put((Object)("NOTE"),(Object)(_cc1.GetString("NOTE")));
_m.Put((Object)("IDProd"),(Object)(_cc1.GetLong("IDProd")));
_m.Put((Object)("ConsConProd"),(Object)(_cc1.GetInt("ConsConProd")));
_m.Put((Object)("ConsConCat"),(Object)(_cc1.GetInt("ConsConCat")));
_m.Put((Object)("MostraCatUscitePrec"),(Object)(_cc1.GetInt("MostraCatUscitePrec")));
_m.Put((Object)("MostraCatUsciteSucc"),(Object)(_cc1.GetInt("MostraCatUsciteSucc")));
_m.Put((Object)("MostraProdUscitePrec"),(Object)(_cc1.GetInt("MostraProdUscitePrec")));
_m.Put((Object)("MostraProdUsciteSucc"),(Object)(_cc1.GetInt("MostraProdUsciteSucc")));
_m.Put((Object)("IDStp"),(Object)(_cc1.GetLong("IDStp")));
_m.Put((Object)("StampaIngrProd"),(Object)(_cc1.GetInt("StampaIngrProd")));
_m.Put((Object)("MostraConsDopoU0"),(Object)(_cc1.GetInt("MostraConsDopoU0")));
_m.Put((Object)("ContrastoVariazioni"),(Object)(_cc1.GetInt("ContrastoVariazioni")));
_m.Put((Object)("BeepAttivo"),(Object)(_cc1.GetInt("BeepAttivo")));
_m.Put((Object)("StampaTotali"),(Object)(_cc1.GetInt("StampaTotali")));
_m.Put((Object)("MargineTop"),(Object)(_cc1.GetInt("MargineTop")));
_m.Put((Object)("MargineBottom"),(Object)(_cc1.GetInt("MargineBottom")));
_m.Put((Object)("MargineLeft"),(Object)(_cc1.GetInt("MargineLeft")));
_m.Put((Object)("SiglaEvasione"),(Object)(_cc1.GetString("SiglaEvasione")));
_m.Put((Object)("IDLinguaStampa"),(Object)(_cc1.GetLong("IDLinguaStampa")));
_m.Put((Object)("IDCategoria"),(Object)(_cc1.GetLong("IDCategoria")));
_m.Put((Object)("IDSottoCategoria"),(Object)(_cc1.GetLong("IDSottoCategoria")));
_m.Put((Object)("OrdinamentoCategoria"),(Object)(_cc1.GetInt("OrdinamentoCategoria")));
_m.Put((Object)("TipoMenu"),(Object)(_cc1.GetInt("TipoMenu")));
_m.Put((Object)("SottoRiga"),(Object)(_cc1.GetInt("SottoRiga")));
_lista.Add(_m.getObject());
 };
 }
};
// The merged list is logged before it is returned.
Common.LogImpl("260686560",BA.ObjectToString(_lista),Colors.Blue);
return _lista;
}
public String _riempistringa(String _orig_,int _lunghezza,String _carattere) throws Exception{
String _temp = "";
_temp = _orig_;
// Strings are never cut. With a multi-character filler the result can overshoot, so ("ab", 5,
// "xy") gives "abxyxy".
while (_temp.length()<_lunghezza) {
_temp = _temp+_carattere;
 }
;
return _temp;
}
public String _riempistringasx(String _orig_,int _lunghezza,String _carattere) throws Exception{
String _n = "";
// A negative length leaves the padding empty, so a string already longer than the width comes back
// unchanged.
_n = _riempistringa("",(int) (_lunghezza-_orig_.length()),_carattere);
return _n+_orig_;
}
public String _sleep2(long _millimax) throws Exception{
long _istante = 0L;
// the wait is capped at one second
if (_millimax>1000) { 
// sleep2(5000) waits about 1000 ms. The <= check waits at least the requested time, while a zero
// or negative value returns after roughly one pass.
_millimax = (long) (1000);};
_istante = DateTime.getNow();
// busy wait that keeps processing events
while (DateTime.getNow()<=_istante+_millimax) {
// Events keep being processed, but the calling thread is held for the whole wait.
Common.DoEvents();
 }
;
return "";
}
}

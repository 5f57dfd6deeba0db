package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Builds printer command strings for the protocol held in _protocollo. Each protocol-dependent
 * getter returns "" for any value other than "ESCPOS" or "ESCCASIO".
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Must hold "ESCPOS" or "ESCCASIO" before the getters are used; with the empty default most of
 * them return "".
 */
public String _protocollo = "";

	public String _get_impostaallineamento(int _posizione)throws Exception{
String _s = "";
_s = "";
// ESC a n: justification (48 left, 49 centre, 50 right)
if ((_protocollo).equals("ESCPOS")) { 
// The position byte is sent unchecked; callers here pass 48, 49 or 50.
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (97)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_posizione));
 }else 
{ 
if ((_protocollo).equals("ESCCASIO")) { 
// Only 48, 49 and 50 are mapped. Any other position leaves _s empty, so no command is produced.
switch (BA.switchObjectToInt(_posizione,(int) (48),(int) (49),(int) (50))) {
case 0:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (108)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
case 1:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (99)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
case 2:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (114)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65)));
}
;
 };
 };
return _s;
}
public String _get_impostafont(int _font)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (77)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_font));
 }else if((_protocollo).equals("ESCCASIO")) { 
// Only the ESCPOS branch uses _font; ESCCASIO always sends the fixed bytes ESC | 2 f T.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.NumberToString(2)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (102)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (84)));
 }else {
return "";
 }
}
public String _get_impostagrassetto(int _doublestrike)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (69)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_doublestrike));
 }else if((_protocollo).equals("ESCCASIO")) { 
// ESCCASIO takes no numeric parameter here: zero sends ESC | 1 C and any other value sends ESC | b
// C.
if (_doublestrike==0) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (49)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (67)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (98)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (67)));
 }
 }else {
return "";
 }
}
public String _get_impostalunghezzapagina(int _lunghezza)throws Exception{
if ((_protocollo).equals("ESCPOS")) { 
// ESC d n prints the buffer and feeds n lines. n goes out as one raw byte, so it must fit 0..255.
// ESCCASIO writes n as decimal digits instead, so 7 gives ESC | 7 l F.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (100)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_lunghezza));
 }else if((_protocollo).equals("ESCCASIO")) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (124)))+BA.NumberToString(_lunghezza)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (108)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (70)));
 }else {
return "";
 }
}
public String _get_rotazione(int _rotazione)throws Exception{
// ESC V n, the ESC/POS 90-degree rotation, is sent whatever _protocollo holds.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (86)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_rotazione));
}
public String _get_scrivitesto(String _testo)throws Exception{
// trim drops leading and trailing spaces and control characters, so text aligned with spaces loses
// that padding. Exactly one LF is appended.
return _testo.trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
}
public String _get_scrivitesto_senzainvio(String _testo)throws Exception{
return _testo.trim();
}
public String _get_setreverse(boolean _attiva)throws Exception{
if (_attiva==anywheresoftware.b4a.keywords.Common.True) { 
// ESC { n, the ESC/POS upside-down mode, is sent whatever _protocollo holds.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 }
}
public String _get_sfondonero(boolean _infinito)throws Exception{
if (_infinito==anywheresoftware.b4a.keywords.Common.True) { 
// GS B n, the ESC/POS white-on-black mode, is sent whatever _protocollo holds.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 }
}
public String _get_stampabarcodeescpos(String _code)throws Exception{
String _barcode = "";
_barcode = "";
if ((_protocollo).equals("ESCPOS")) { 
_barcode = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
// GS k 73: CODE128, length includes the "{B" code set prefix
_barcode = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (107)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (73)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_code.length()+2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (123)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (66)))+_code;
return _barcode;
 };
return "";
}
public String _get_stampacoda(String _negativo,String _idtavolo,long _iduser,String _tipodevice)throws Exception{
String _res = "";
String _tavolo = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _q = null;
_res = "";
_tavolo = "";
// Only the flag "1" prints the user line. Alias is looked up by id, and main_2._logged_user_id is
// used instead when there is no row or the alias is blank.
if ((_negativo).equals("1")) { 
_tavolo = "";
_q = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_q = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_iduser)));
if (_q.getRowCount()!=0) { 
_q.setPosition((int) (0));
_tavolo = BA.ObjectToString((_q.GetString("Alias")==null)?(Object)(""):(Object)(_q.GetString("Alias"))).trim();
if ((_tavolo).equals("")) { 
_tavolo = main_2._logged_user_id;};
 }else {
_tavolo = main_2._logged_user_id;
 };
_q.Close();
_res = _res+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_res = _res+_get_impostaallineamento((int) (49));
_res = _res+_get_cambiadimensionefont((int) (8));
_res = _res+_get_scrivitesto("Utente "+_tavolo);
 };
if ((_idtavolo.trim()).equals("") == false) { 
_res = _res+_get_cambiadimensionefont((int) (0));
_res = _res+_get_impostaallineamento((int) (49));
_res = _res+_get_scrivitesto(_idtavolo);
 };
// Lines 127 and 132 test the same condition, once negated, so exactly one path runs. With
// _modsagraiol or company_id 2197, unless the device is "InnerPrinter" on company_id 2386, the
// slip feeds one line and is not cut. Otherwise it feeds seven lines and then cuts.
if ((main_2._modsagraiol || main_2._company_id==2197L) && anywheresoftware.b4a.keywords.Common.Not(_tipodevice.equals("InnerPrinter") && main_2._company_id==2386L)) { 
_res = _res+_get_impostalunghezzapagina((int) (1));
 }else {
_res = _res+_get_impostalunghezzapagina((int) (7));
 };
if (anywheresoftware.b4a.keywords.Common.Not((main_2._modsagraiol || main_2._company_id==2197L) && anywheresoftware.b4a.keywords.Common.Not(_tipodevice.equals("InnerPrinter") && main_2._company_id==2386L))) { 
_res = _res+_get_tagliapagina();
 };
return _res;
}
public String _get_stampatestata_asp_dom(String _idordine)throws Exception{
String _num = "";
String _testa = "";
String _rag = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_testa = "";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Ordine_Testa.OraConsegna As ORA, Ordine_Testa.DataConsegna As DATA, Ordine_Testa.Note As NOTE, Ordine_Testa.PersonaRif As RIF, Ordine_Testa.Domicilio As DOM, Anagrafica_EntitaContabili.RagioneSociale As RAG_SOC, Anagrafica_EntitaContabili.Cognome As COGN, Anagrafica_EntitaContabili.Nome As NOME, Anagrafica_EntitaContabili.Indirizzo As INDIR, Anagrafica_EntitaContabili.Citta As CITTA, Anagrafica_EntitaContabili.Cap As CAP, Anagrafica_EntitaContabili.Telefono As TELEF FROM Ordine_Testa LEFT JOIN Anagrafica_EntitaContabili  "+ " ON Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = ?", new String[]{_idordine}));
_testa = _testa+_get_cambiadimensionefont((int) (16));
// _idordine must match an Ordine_Testa row, because row 0 is read without checking the count. The
// LEFT JOIN keeps the order even without a matching customer, and then the customer columns are
// null.
_cr.setPosition((int) (0));
// For company_id 2385 and 2381 the heading uses size 56, then drops back to 16 before the time
// line.
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (56));
 };
// DOM 0 prints the ASPORTO heading and 1 the DOMICILIO heading. Any other value prints neither
// heading and no delivery time.
if (_cr.GetInt("DOM")==0) { 
_testa = _testa+_get_scrivitesto(" - ASPORTO - ");
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (16));
 };
_testa = _testa+_get_scrivitesto("CONSEGNA ORE "+_cr.GetString("ORA")+" DEL "+_cr.GetString("DATA"));
 };
if (_cr.GetInt("DOM")==1) { 
_testa = _testa+_get_scrivitesto(" - DOMICILIO - ");
if (main_2._company_id==2385L || main_2._company_id==2381L) { 
_testa = _testa+_get_cambiadimensionefont((int) (16));
 };
_testa = _testa+_get_scrivitesto("CONSEGNA ORE "+_cr.GetString("ORA")+" DEL "+_cr.GetString("DATA"));
 };
_num = "";
// For _modsagraiol or company_id 2197 the printed number is main_2._progressivoterm followed by
// _riempistringasx(_idordine, 4, "0"). Otherwise it is the id as given.
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto("Ordine "+_num+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
// _get_scrivitesto trims its argument, so passing Chr(10) yields exactly one line feed, which
// prints one blank line.
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_impostaallineamento((int) (49));
_testa = _testa+_get_cambiadimensionefont((int) (32));
_rag = "";
// A null RAG_SOC becomes "", so the name falls back to COGN and NOME.
_rag = BA.ObjectToString((_cr.GetString("RAG_SOC")==null)?(Object)(""):(Object)(_cr.GetString("RAG_SOC")));
if ((_rag).equals("")) { 
_rag = _cr.GetString("COGN")+" "+_cr.GetString("NOME");
 };
if ((_rag).equals("") == false) { 
_testa = _testa+_get_scrivitesto(_rag);
_testa = _testa+_get_scrivitesto(_cr.GetString("INDIR"));
_testa = _testa+_get_scrivitesto(_cr.GetString("CITTA")+" "+_cr.GetString("CAP"));
_testa = _testa+_get_scrivitesto("Tel. "+_cr.GetString("TELEF"));
 };
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (16));
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_cr.Close();
return _testa;
}
public String _get_stampatestata_cas(String _idordine)throws Exception{
String _num = "";
String _testa = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_num = "";
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = "";
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("ORDINE",(int) (16)," ")+_riempistringa("",(int) (10)," ")+_riempistringa("ORDINE",(int) (10)," "));
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("AL BANCO",(int) (16)," ")+_riempistringa("",(int) (10)," ")+_riempistringa(_num,(int) (10)," "));
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Note As NOTE FROM Ordine_Testa WHERE ID_Ordine = ?", new String[]{_idordine}));
_cr.setPosition((int) (0));
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
return _testa;
}
public String _get_stampatestata_cnt(String _idordine)throws Exception{
String _num = "";
String _testa = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_num = "";
_testa = "";
_testa = _testa+_get_impostaallineamento((int) (49));
_testa = _testa+_get_cambiadimensionefont((int) (0));
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT    Ordine_Testa.Coperti AS COP, Tab_Conti.NomeConto AS CONTO, Ordine_Testa.Note AS NOTE, Tab_Tavoli.Numero_Tavolo AS NUMTAV FROM    Ordine_Testa LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID LEFT JOIN Tab_Tavoli ON Tab_Conti.ID_Tavolo_Collegato = Tab_Tavoli.ID_Tavolo WHERE   Ordine_Testa.ID_Ordine = ?", new String[]{_idordine}));
// With no matching row, only the alignment, the font calls and the final line feed are produced.
if (_cr.getRowCount()!=0) { 
_cr.setPosition((int) (0));
if (main_2._modsagraiol || main_2._company_id==2197L) { 
_num = BA.NumberToString(main_2._progressivoterm)+_riempistringasx(_idordine,(int) (4),"0");
 }else {
_num = _idordine;
 };
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
// The first header column reads CONTO for _hasasa or _deschotelpercnt, and CAMERA otherwise.
if (main_2._hasasa || main_2._deschotelpercnt) { 
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("CONTO",(int) (18)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
 }else {
_testa = _testa+_get_scrivitesto(_riempistringa("",(int) (6)," ")+_riempistringa("CAMERA",(int) (17)," ")+_riempistringa("COPERTI",(int) (12)," ")+_riempistringa("ORDINE",(int) (10)," "));
 };
_testa = _testa+_get_cambiadimensionefont((int) (56));
// The account name is padded to 9 and written with no line feed, so the COPERTI value follows it
// directly.
_testa = _testa+_riempistringa(_cr.GetString("CONTO"),(int) (9)," ");
_testa = _testa+_get_cambiadimensionefont((int) (16));
// The padded values go through _get_scrivitesto_senzatrim because the trim in _get_scrivitesto
// would strip trailing padding spaces.
_testa = _testa+_get_scrivitesto_senzatrim(_riempistringa(_cr.GetString("COP"),(int) (12)," "));
_testa = _testa+_get_scrivitesto_senzatrim(_riempistringa(_num,(int) (10)," "));
// The table block appears only when the account links to a table; through the LEFT JOINs NUMTAV is
// null otherwise.
if (_cr.GetString("NUMTAV")!= null) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_impostaallineamento((int) (48));
_testa = _testa+_get_cambiadimensionefont((int) (0));
_testa = _testa+_get_scrivitesto("TAVOLO");
_testa = _testa+_get_cambiadimensionefont((int) (16));
_testa = _testa+_get_scrivitesto(_cr.GetString("NUMTAV"));
 };
// Two blank lines set the notes apart. NOTE must not be null, since it is trimmed before the
// check.
if ((_cr.GetString("NOTE").trim()).equals("") == false) { 
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_testa = _testa+_get_scrivitesto(_cr.GetString("NOTE"));
 };
 };
_cr.Close();
_testa = _testa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
return _testa;
}
}

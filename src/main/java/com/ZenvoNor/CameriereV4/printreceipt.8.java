package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _eventname = "";
public long _id_ordine = 0L;
public int _numcoperti = 0;
public long _cid_cliente = 0L;
public String _cdevice_cliente = "";
public int[] _o_riga = null;
public double[] _o_qnta = null;
public Object _context = null;
public int _ritardocassa = 0;
public AsyncStreams _xonxoffstream = null;
public main_2._pagamento[] _ordine_pagamenti = null;

public String _get_stampatestata_asp_dom () throws Exception{
SQL.CursorWrapper _cu = null;
String _stampa = "";
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Testa.OraConsegna As ORA, Ordine_Testa.DataConsegna As DATA, Ordine_Testa.Note As NOTE, Ordine_Testa.PersonaRif As RIF, Ordine_Testa.Domicilio As DOM, Anagrafica_EntitaContabili.RagioneSociale As RAG_SOC, Anagrafica_EntitaContabili.Cognome As COGN, Anagrafica_EntitaContabili.Nome As NOME, Anagrafica_EntitaContabili.Indirizzo As INDIR, Anagrafica_EntitaContabili.Citta As CITTA, Anagrafica_EntitaContabili.Cap As CAP, Anagrafica_EntitaContabili.Telefono As TELEF FROM Ordine_Testa LEFT JOIN Anagrafica_EntitaContabili   ON Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine))));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
// This assumes Ordine_Testa holds a row for _id_ordine; the row count is not checked.
_cu.setPosition((int) (0));
// Only DOM values 0 and 1 print a delivery line. Any other value prints neither heading.
if (_cu.GetInt("DOM")==0) { 
_stampa = _stampa+_get_scrivitesto(" - ASPORTO - ");
_stampa = _stampa+_get_scrivitesto("CONSEGNA ORE "+_cu.GetString("ORA")+" DEL "+_cu.GetString("DATA"));
 };
if (_cu.GetInt("DOM")==1) { 
_stampa = _stampa+_get_scrivitesto(" - DOMICILIO - ");
_stampa = _stampa+_get_scrivitesto("CONSEGNA ORE "+_cu.GetString("ORA")+" DEL "+_cu.GetString("DATA"));
 };
String _ordine = "";
// The order label is main_2._progressivoterm followed by the order id, passed through
// utils._riempistringasx with width 4 and fill "0".
_ordine = BA.NumberToString(main_2._progressivoterm)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0");
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto("Ordine "+_ordine+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_impostaallineamento((int) (49));
_stampa = _stampa+_get_cambiadimensionefont((int) (1));
// customer block only when the order is linked to a customer record
if (_cu.GetString("RAG_SOC")!= null) { 
_stampa = _stampa+_get_scrivitesto(_cu.GetString("RAG_SOC"));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("INDIR"));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("CITTA")+" "+_cu.GetString("CAP"));
_stampa = _stampa+_get_scrivitesto("Tel. "+_cu.GetString("TELEF"));
 };
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_cu.Close();
return _stampa;
}
public String _get_stampatestata_cas () throws Exception{
String _stampa = "";
SQL.CursorWrapper _cu = null;
String _ordine = "";
_ordine = BA.NumberToString(_id_ordine);
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (0));
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"ORDINE",(int) (16)," ")+utils._riempistringa(ba,"",(int) (16)," ")+utils._riempistringa(ba,"ORDINE",(int) (10)," "));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"AL BANCO",(int) (16)," ")+utils._riempistringa(ba,"",(int) (16)," ")+utils._riempistringa(ba,_ordine,(int) (10)," "));
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Note As NOTE FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine)+"")));
_cu.setPosition((int) (0));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
_cu.Close();
return _stampa;
}
public String _get_stampatestata_tav(String _progressivoord) throws Exception{
String _stampa = "";
SQL.CursorWrapper _cu = null;
String _tav = "";
String _ordine = "";
_stampa = _stampa+_get_impostaallineamento((int) (49));
_stampa = _stampa+_get_cambiadimensionefont((int) (6));
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT        Tab_Tavoli.Numero_Tavolo AS TAV, Ordine_Testa.Coperti AS COP, Tab_Stanze.Desc_Stanza AS STANZA, Ordine_Testa.Note AS NOTE FROM            Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+"")));
// If the order has no table or room row, only the alignment and font codes written above are
// returned.
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
_tav = "";
// "1": table label prefixed with the room name (at most 5 characters)
if ((_progressivoord).equals("1")) { 
// For example, room "Giardino" with table "7" gives "Giard.7".
if ((_cu.GetString("STANZA")).trim().length()>5) { 
_tav = (_cu.GetString("STANZA")).trim().substring((int) (0),(int) (5))+"."+(_cu.GetString("TAV")).trim();
 }else {
_tav = (_cu.GetString("STANZA")).trim()+"."+(_cu.GetString("TAV")).trim();
 };
 }else {
_tav = _cu.GetString("TAV");
 };
_ordine = BA.NumberToString(_id_ordine);
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (0));
// The column widths here (6+28, 12, 10) are the ones the value row below pads to.
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"TAVOLO",(int) (28)," ")+utils._riempistringa(ba,"COPERTI",(int) (12)," ")+utils._riempistringa(ba,"ORDINE",(int) (10)," "));
_stampa = _stampa+_get_cambiadimensionefont((int) (56));
// The table label is appended directly rather than through _get_scrivitesto, so it shares its line
// with the covers and order columns that follow.
_stampa = _stampa+utils._riempistringa(ba,_tav,(int) (14)," ");
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto_senzatrim(utils._riempistringa(ba,_cu.GetString("COP"),(int) (12)," "));
_stampa = _stampa+_get_scrivitesto_senzatrim(utils._riempistringa(ba,_ordine,(int) (10)," "));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
 };
_cu.Close();
return _stampa;
}
public String _get_tagliapagina() throws Exception{
// ESC/POS paper cut command: GS V 0
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (86)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48)));
}
public String _initialize(BA ba,Object _printer_context,String _eventname1,long _id_ordine1,int _numcoperti1,long _cid_cliente1,String _cdevice_cliente1,long _idpagamento,double _importopagamento) throws Exception{
innerInitialize(ba);
_eventname = _eventname1;
_id_ordine = _id_ordine1;
_numcoperti = _numcoperti1;
_cid_cliente = _cid_cliente1;
_cdevice_cliente = _cdevice_cliente1;
_context = _printer_context;
// Initialization always ends with either exactly one payment entry or an empty list.
_inseriscipagamentoreceipt(_idpagamento,_importopagamento);
return "";
}
public String _inseriscipagamentoreceipt(long _idpagamento,double _importopagamento) throws Exception{
SQL.CursorWrapper _cu = null;
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT     Tab_TipiPagamento.ID, Tab_TipiPagamento_Descrizioni.Descrizione, Tab_TipiPagamento_Gestione.TipoPagamento FROM       Tab_TipiPagamento \t INNER JOIN Tab_TipiPagamento_Descrizioni ON Tab_TipiPagamento.ID = Tab_TipiPagamento_Descrizioni.IDTab INNER JOIN Tab_TipiPagamento_Gestione ON Tab_TipiPagamento.ID = Tab_TipiPagamento_Gestione.IDTab WHERE     \tTab_TipiPagamento.ID = "+BA.NumberToString(_idpagamento))));
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
_cu.GetString("TipoPagamento");
// append one payment entry to the order's payment list
_ordine_pagamenti = utils._redimarray_pagamento(ba,_ordine_pagamenti.length+1,_ordine_pagamenti);
_ordine_pagamenti[_ordine_pagamenti.length-1].CodicePagamento = _cu.GetString("TipoPagamento");
_ordine_pagamenti[_ordine_pagamenti.length-1].Descrizione = _cu.GetString("Descrizione");
_ordine_pagamenti[_ordine_pagamenti.length-1].Eseguito = anywheresoftware.b4a.keywords.Common.True;
_ordine_pagamenti[_ordine_pagamenti.length-1].IDPagamento = _cu.GetLong("ID");
// The amount is stored rounded to 2 decimals. Every entry added here is marked as already
// executed.
_ordine_pagamenti[_ordine_pagamenti.length-1].ValorePagamento = anywheresoftware.b4a.keywords.Common.Round2(_importopagamento,(int) (2));
 }else {
// An unknown payment id replaces the whole list with an empty one, so any earlier entries are
// dropped.
_ordine_pagamenti = new main_2._pagamento[(int) (0)];
 };
_cu.Close();
return "";
}
public String _micrelec_stampascontrino() throws Exception{
String _riga = "";
int _i = 0;
int _j = 0;
SQL.CursorWrapper _cu = null;
double _esistevariazioni = 0;
double _totrigaordine = 0;
String _descrizione = "";
double _totalepagato = 0;
double _totaleordine = 0;
String _testopagamenti = "";
String _idpagamento = "";
// sends the receipt lines to the Micrelec cash register over the XON/XOFF stream
if (_xonxoffstream.IsInitialized() && _id_ordine!=0L) { 
_xonxoffstream.Write("+/".getBytes("UTF8"));
_cu = new SQL.CursorWrapper();
{
final int step97 = 1;
final int limit97 = (int) (_o_riga.length-1);
// _o_riga and _o_qnta are read with the same index, so _o_qnta must be at least as long as
// _o_riga. The quantity sent is the one in _o_qnta, not the Quant column.
for (_i = (int) (0) ; (step97 > 0 && _i <= limit97) || (step97 < 0 && _i >= limit97); _i = ((int)(0 + _i + step97)) ) {
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]))));
// A line number with no matching Ordine_Det row is skipped, and the register wait is skipped with
// it.
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
// products whose category is not fiscal are left off the receipt
if (_cu.GetInt("ID")!=0 && anywheresoftware.b4a.keywords.Common.Not(utils._controllafiscalitacategoria(ba,_cu.GetInt("ID")))) { 
continue;
 };
_esistevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_cu.GetString("Rig"),(int) (0));
_descrizione = utils._controllastringascontrino(ba,_cu.GetString("Prod"));
// The description field is capped at 30 characters.
if (_descrizione.length()>30) { 
_descrizione = _descrizione.substring((int) (0),(int) (30));};
_totrigaordine = anywheresoftware.b4a.keywords.Common.Round2(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_cu.GetInt("Rig")),(int) (2));
// A nonzero variation value fills the field after the description with "+Variaz."; otherwise that
// field is left empty.
if (_esistevariazioni!=0) { 
_riga = "3/S/"+_descrizione+"/ +Variaz./"+BA.NumberToString(_o_qnta[_i])+"/"+BA.NumberToString(_totrigaordine)+"/"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_cu.GetInt("ID"),_cu.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"//";
 }else {
_riga = "3/S/"+_descrizione+"//"+BA.NumberToString(_o_qnta[_i])+"/"+BA.NumberToString(_totrigaordine)+"/"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_cu.GetInt("ID"),_cu.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"//";
 };
_xonxoffstream.Write(_riga.getBytes("UTF8"));
// The register gets a pause of _ritardocassa after every line it is sent.
utils._sleep2(ba,_ritardocassa);
 };
_cu.Close();
 }
};
// The cover line needs both a positive cover count and a nonzero cover price.
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_riga = "3/S/Coperti//"+BA.NumberToString(_numcoperti)+"/"+BA.NumberToString(main_2._prezzocoperto)+"/"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"//";
_xonxoffstream.Write(_riga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
// The discount is sent rounded to 2 decimals and only when it is greater than zero.
if (main_2._sconto_e>0) { 
_riga = "4/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._sconto_e,(int) (2)))+"///0/1/1/";
_xonxoffstream.Write(_riga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
_totalepagato = 0;
// With no payment entries a zero amount of type 1 is written, and because _totalepagato stays 0
// the remainder step below then also writes the full order total as type 5.
if (_ordine_pagamenti.length==0) { 
_idpagamento = "1";
_idpagamento = "5/"+_idpagamento+"/0.00////";
_xonxoffstream.Write(_idpagamento.getBytes("UTF8"));
 }else {
{
final int step143 = 1;
final int limit143 = (int) (_ordine_pagamenti.length-1);
for (_j = (int) (0) ; (step143 > 0 && _j <= limit143) || (step143 < 0 && _j >= limit143); _j = ((int)(0 + _j + step143)) ) {
_totalepagato = _totalepagato+_ordine_pagamenti[_j].ValorePagamento;
// Codes map to register types: C to 1, P to 4, CA to 5, A to 6, and T or AT to 3. Any other code
// writes nothing but still counts toward _totalepagato and still waits.
if (_ordine_pagamenti[_j].CodicePagamento.equals("C")) { 
_testopagamenti = "5/1/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("P")) { 
_testopagamenti = "5/4/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("CA")) { 
_testopagamenti = "5/5/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("A")) { 
_testopagamenti = "5/6/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("T") || _ordine_pagamenti[_j].CodicePagamento.equals("AT")) { 
_testopagamenti = "5/3/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 };
utils._sleep2(ba,_ritardocassa);
 }
};
 };
// any unpaid remainder is registered as payment type 5
_totaleordine = _calcolatotaleordineselezionatofiscale();
if (_totalepagato<_totaleordine) {
_idpagamento = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_totaleordine-_totalepagato,(int) (2)));
_idpagamento = "5/5/"+_idpagamento+"////";
_xonxoffstream.Write(_idpagamento.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
 };
// Raised in every case, including when nothing was written, and delayed so that it runs only after
// this method has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * This runs as a resumable sub, so the call can return before the status check has finished.
 */
public void _olivetti_controllostato(AsyncStreams _stream) throws Exception{
new ResumableSub_Olivetti_ControlloStato(this,_stream).resume(ba, null);
}
/**
 * This runs as a resumable sub, so the call can return before printing has finished.
 */
public void _olivetti_stampascontrinogestionale() throws Exception{
new ResumableSub_Olivetti_StampaScontrinoGestionale(this).resume(ba, null);
}
}

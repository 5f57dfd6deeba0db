package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * Prints an order's fiscal receipt on an Olivetti fiscal printer. It builds a list of printer
 * instructions from the order rows, cover charge, discount and payments, then sends them one at a
 * time over the XON/XOFF stream.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c;
public long _id_ordine;
public int _numcoperti;
public int[] _o_riga;
public double[] _o_qnta;
public AsyncStreams _xonxoffstream;
public SocketWrapper _xonxoffsocket;
public main_2._pagamento[] _ordine_pagamenti;
public main_2 _main;
public utils _utils;
public ecrutils _ecrutils;

/**
 * Coroutine state for Olivetti_StampaScontrinoGestionale. Every path that gets past the order
 * check ends by raising Olivetti_StampaCompletata once, with True only when every instruction was
 * acknowledged.
 */
public static class ResumableSub_Olivetti_StampaScontrinoGestionale extends BA.ResumableSub {
printreceipt parent;
String _xml = "";
String _cmd_sales = "";
String _cmd_payment = "";
String[] _ela_array = null;
int rigaLimit;
int rigaStep;
double _totalesel = 0;
SQL.CursorWrapper _ocursor = null;
String _qry = "";
int _i = 0;
boolean _prodottofiscale = false;
double _vv = 0;
String _prz = "";
int _ndec = 0;
String _qta = "";
String _desc = "";
SQL.CursorWrapper _repcursor = null;
String _dep = "";
String _descriga = "";
String _detline = "";
String _cprz = "";
String _per = "";
String _eur = "";
String _despagdoc = "";
double _totalepag = 0;
long _idpagela = 0L;
String _valpag = "";
String _despag = "";
String _totdiff = "";
boolean _procedi = false;
byte[] _bufferchiusura = null;
String _text = "";
String _sbstrcode = "";
int pagLimit;
int pagStep;
int elaLimit;
int elaStep;
int _e = 0;
byte[] _bufferriga = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_xml = "";
_cmd_sales = "";
_cmd_payment = "";
 if (true) break;

case 1:
//if
this.state = 99;
if (parent._id_ordine!=Double.parseDouble("")) { 
this.state = 3;
;}if (true) break;

case 3:
//C
this.state = 4;
 if (true) break;

case 4:
//C
this.state = 98;
// From here on any exception jumps to state 97, which reports False instead of propagating.
this.catchState = 97;
this.state = 6;
if (true) break;
case 6:
//C
this.state = 7;
this.catchState = 97;
_ela_array = new String[(int) (0)];
Arrays.fill(_ela_array,"");
_ela_array = new String[(int) (0)];
// opening instruction of the fiscal receipt
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1020")+parent._ecrutils._ela_value(ba,"1"));
 if (true) break;

case 7:
//if
this.state = 10;
// Only for this company id, two "#112" text lines are added before the sale lines.
if (parent._main._company_id==46L) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,"#112"+parent._ecrutils._ela_value(ba," ")+"!0!2!1");
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,"#112"+parent._ecrutils._ela_value(ba,"           ----- FAC SIMILE -----")+"!0!2!1");
 if (true) break;

case 10:
//C
this.state = 11;
_totalesel = parent._calcolatotaleordineselezionatofiscale();
_ocursor = new SQL.CursorWrapper();
_qry = "";
if (true) break;

case 11:
//for
this.state = 39;
this.rigaStep = 1;
// _o_riga and _o_qnta are read by the same index. An empty row list skips straight to the cover
// charge.
this.rigaLimit = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 100;
if (true) break;

case 100:
//C
this.state = 39;
if (this.rigaStep > 0 && _i <= this.rigaLimit || this.rigaStep < 0 && _i >= this.rigaLimit) this.state = 13;
if (true) break;

case 101:
//C
this.state = 100;
_i = _i + this.rigaStep;
if (true) break;

case 13:
//C
this.state = 14;
_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione As Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig, Tab_UnitaMisura_Gestione.Decimali As Dec, Ordine_Det.TipoRiga As TipoRiga FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT JOIN Tab_UnitaMisura_Gestione ON Listino.IDUnMisura = Tab_UnitaMisura_Gestione.IDTab WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" And Ordine_Det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery(_qry));
 if (true) break;

case 14:
//if
this.state = 38;
// A row number with no matching order detail adds nothing to the receipt.
if (_ocursor.getRowCount()!=0) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
_ocursor.setPosition((int) (0));
_prodottofiscale = parent.__c.True;
 if (true) break;

case 17:
//if
this.state = 20;
// ID is 0 when the LEFT JOIN finds no product. Such a row stays fiscal; only products that are
// found get the category check.
if (_ocursor.GetInt("ID")!=0) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
 if (true) break;

case 20:
//if
this.state = 25;
if (_prodottofiscale==parent.__c.False) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 25;
// non-fiscal product: skip to the next row
this.state = 101;
 if (true) break;

case 25:
//C
this.state = 26;
_vv = 0;
_prz = "";
_vv = parent._utils._calcolavalorevariazioni(ba,BA.NumberToString(parent._id_ordine),_ocursor.GetString("Rig"),(int) (0));
_prz = BA.NumberToString(parent.__c.Round2(Double.parseDouble(parent._utils._formattaprezzo(ba,BA.NumberToString(parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),parent._o_riga[_i]))).replace(".",",")),(int) (2)));
_ndec = (int) (0);
_ndec = _ocursor.GetInt("Dec");
// Quantity is rounded to the unit's decimals and uses a decimal comma, e.g. 2.345 with Dec 1 gives
// "2,3".
_qta = BA.NumberToString(parent.__c.Round2(parent._o_qnta[_i],_ndec));
_qta = _qta.replace(".",",");
_desc = parent._controllastringascontrino(_ocursor.GetString("Prod"));
_repcursor = new SQL.CursorWrapper();
_repcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT NrReparto FROM Tab_RepartiReg_Gestione WHERE IDTab = "+BA.NumberToString(parent._utils._calcolaidrepartoprodotto(ba,_ocursor.GetInt("Rig"),BA.NumberToString(parent._id_ordine)))));
_dep = "";
 if (true) break;

case 26:
//if
this.state = 31;
// When the product's department has no register row, department "2" is used.
if (_repcursor.getRowCount()!=0) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
//C
this.state = 31;
_repcursor.setPosition((int) (0));
_dep = BA.NumberToString(_repcursor.GetInt("NrReparto"));
 if (true) break;

case 30:
//C
this.state = 31;
_dep = "2";
 if (true) break;

case 31:
//C
this.state = 32;
;
_repcursor.Close();
_descriga = _qta+" X "+_desc;
if (true) break;

case 32:
//if
this.state = 37;
if (_descriga.length()>22) { 
this.state = 34;
;}if (true) break;

case 34:
//C
this.state = 37;
_descriga = _descriga.substring((int) (0),(int) (22));
 if (true) break;

case 37:
//C
this.state = 38;
_detline = "";
_detline = parent._ecrutils._ela_value(ba,"1021")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,_dep)+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,_desc)+parent._ecrutils._ela_value(ba,_prz)+parent._ecrutils._ela_value(ba,_qta);
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,_detline);
 if (true) break;

case 38:
//C
this.state = 101;
;
 if (true) break;

case 39:
//if
this.state = 42;
// The cover line is sent only when there are covers and the cover price is non-zero.
if (parent._numcoperti>0 && parent._main._prezzocoperto!=0) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
_cprz = parent._utils._formattaprezzo(ba,BA.NumberToString(parent._main._prezzocoperto)).replace(".",",");
_detline = "";
_detline = parent._ecrutils._ela_value(ba,"1021")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,BA.NumberToString(parent._main._ditta_valorerepartocoperto))+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"Coperti")+parent._ecrutils._ela_value(ba,_cprz)+parent._ecrutils._ela_value(ba,BA.NumberToString(parent._numcoperti));
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,_detline);
 if (true) break;

case 42:
//C
this.state = 43;
;
_per = "";
_eur = "";
// Abs makes both discount values positive before formatting.
_per = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent.__c.Abs(parent._main._sconto_p),(int) (2)))).replace(".",",");
_eur = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent.__c.Abs(parent._main._sconto_e),(int) (2)))).replace(".",",");
 if (true) break;

case 43:
//if
this.state = 46;
// Only a euro discount above zero is sent.
if (parent._main._sconto_e>0) { 
this.state = 45;
}if (true) break;

case 45:
//C
this.state = 46;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1028"));
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1025")+parent._ecrutils._ela_value(ba,"2")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"Sconto ")+parent._ecrutils._ela_value(ba,_eur));
 if (true) break;

case 46:
//C
this.state = 47;
;
_totalesel = parent._calcolatotaleordineselezionatofiscale();
_despagdoc = "";
_despagdoc = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(_totalesel,(int) (2)))).replace(".",",");
_totalepag = 0;
_idpagela = 0L;
if (true) break;

case 47:
//for
this.state = 62;
this.pagStep = 1;
this.pagLimit = (int) (parent._ordine_pagamenti.length-1);
_i = (int) (0) ;
this.state = 102;
if (true) break;

case 102:
//C
this.state = 62;
if (this.pagStep > 0 && _i <= this.pagLimit || this.pagStep < 0 && _i >= this.pagLimit) this.state = 49;
if (true) break;

case 103:
//C
this.state = 102;
_i = _i + this.pagStep;
if (true) break;

case 49:
//C
this.state = 50;
// Running total of all payments, compared with the order total after the loop.
_totalepag = _totalepag+parent._ordine_pagamenti[_i].ValorePagamento;
_valpag = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent._ordine_pagamenti[_i].ValorePagamento,(int) (2)))).replace(".",",");
_despag = parent._ordine_pagamenti[_i].Descrizione;
 if (true) break;

case 50:
//if
this.state = 61;
// "T"/"AT" map to payment id 6, "C" to 1, and "CA"/"P" to 4. Any other code keeps the id from the
// previous payment, or 0 for the first one, because _idpagela is not reset per payment.
if (parent._ordine_pagamenti[_i].CodicePagamento.equals("T") || parent._ordine_pagamenti[_i].CodicePagamento.equals("AT")) { 
this.state = 60;
}else {
this.state = 52;
}if (true) break;

case 52:
//C
this.state = 53;
 if (true) break;

case 53:
//if
this.state = 58;
if (parent._ordine_pagamenti[_i].CodicePagamento.equals("C")) { 
this.state = 55;
}else if(parent._ordine_pagamenti[_i].CodicePagamento.equals("CA") || parent._ordine_pagamenti[_i].CodicePagamento.equals("P")) { 
this.state = 57;
}if (true) break;

case 55:
//C
this.state = 58;
_idpagela = (long) (1);
 if (true) break;

case 57:
//C
this.state = 58;
_idpagela = (long) (4);
 if (true) break;

case 58:
//C
this.state = 61;
;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,_despag))+parent._ecrutils._ela_value(ba,_valpag));
 if (true) break;

case 60:
//C
this.state = 61;
_idpagela = (long) (6);
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,_despag))+parent._ecrutils._ela_value(ba,_valpag));
 if (true) break;

case 61:
//C
this.state = 103;
;
 if (true) break;

case 62:
//if
this.state = 65;
if (parent.__c.Round2(_totalepag,(int) (2))<parent.__c.Round2(_totalesel,(int) (2))) { 
this.state = 64;
}if (true) break;

case 64:
//C
this.state = 65;
// the unpaid remainder is charged as cash
_idpagela = (long) (1);
_totdiff = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(_totalesel-_totalepag,(int) (2)))).replace(".",",");
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,"CONTANTI"))+parent._ecrutils._ela_value(ba,_totdiff));
 if (true) break;

case 65:
//C
this.state = 66;
;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1029")+parent._ecrutils._ela_value(ba,"1"));
// Printer status must be confirmed before anything is sent. A False result ends the print.
parent._olivetti_controllostato(parent._xonxoffstream);
parent.__c.WaitFor("olivetti_statocontrollato", ba, this, null);
this.state = 104;
return;
case 104:
//C
this.state = 66;
_procedi = (Boolean) result[0];
;
if (true) break;

case 66:
//if
this.state = 69;
if (_procedi==parent.__c.False) { 
this.state = 68;
}if (true) break;

case 68:
//C
this.state = 69;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 69:
//if
this.state = 72;
// A dropped socket aborts before any instruction is written.
if (parent._xonxoffsocket.getConnected()==parent.__c.False) { 
this.state = 71;
}if (true) break;

case 71:
//C
this.state = 72;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 72:
//C
this.state = 73;
// The reply to this command must be non-blank. After the echoed command is removed and its first
// character dropped, it must be numeric, otherwise the print is reported as failed.
parent._xonxoffstream.Write(parent._ecrutils._ela_bytes(ba,"$1302"+parent.__c.QUOTE+"10"+parent.__c.QUOTE+"40"));
parent.__c.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 105;
return;
case 105:
//C
this.state = 73;
_bufferchiusura = (byte[]) result[0];
;
_text = parent.__c.BytesToString(_bufferchiusura,(int) (0),_bufferchiusura.length,"UTF8");
 if (true) break;

case 73:
//if
this.state = 78;
if (_text.trim().equals("")) { 
this.state = 75;
}if (true) break;

case 75:
//C
this.state = 78;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 78:
//C
this.state = 79;
_text = _text.replace("$1302 "+parent.__c.QUOTE+"10"+parent.__c.QUOTE+"40","").trim().substring((int) (1));
 if (true) break;

case 79:
//if
this.state = 82;
if (parent.__c.Not(parent.__c.IsNumber(_text))) { 
this.state = 81;
}if (true) break;

case 81:
//C
this.state = 82;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 82:
//C
this.state = 83;
_text = "";
_sbstrcode = "";
 if (true) break;

case 83:
//for
this.state = 95;
this.elaStep = 1;
// Instructions go out in the order they were added. The first one refused stops the receipt with
// False, and later ones are never sent.
this.elaLimit = (int) (_ela_array.length-1);
_e = (int) (0) ;
this.state = 106;
if (true) break;

case 106:
//C
this.state = 95;
if (this.elaStep > 0 && _e <= this.elaLimit || this.elaStep < 0 && _e >= this.elaLimit) this.state = 85;
if (true) break;

case 107:
//C
this.state = 106;
_e = _e + this.elaStep;
if (true) break;

case 85:
//C
this.state = 86;
// 10 ms pause before each instruction is written.
parent.__c.Sleep(ba,this,(int) (10));
this.state = 108;
return;
case 108:
//C
this.state = 86;
;
parent.__c.LogImpl("294372238",_ela_array[_e],0);
// each instruction is sent alone and the printer's reply is awaited
parent._xonxoffstream.Write(parent._ecrutils._ela_bytes(ba,_ela_array[_e]));
parent.__c.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 109;
return;
case 109:
//C
this.state = 86;
_bufferriga = (byte[]) result[0];
;
_text = parent.__c.BytesToString(_bufferriga,(int) (0),_bufferriga.length,"UTF8");
 if (true) break;

case 86:
//if
this.state = 91;
// The reply is checked against the instruction's leading code: 4 characters for "#" instructions
// (e.g. "#112"), 5 for the others.
if (_ela_array[_e].substring((int) (0),(int) (1)).equals("#")) { 
this.state = 88;
}else {
this.state = 90;
}if (true) break;

case 88:
//C
this.state = 91;
_sbstrcode = _ela_array[_e].substring((int) (0),(int) (4));
 if (true) break;

case 90:
//C
this.state = 91;
_sbstrcode = _ela_array[_e].substring((int) (0),(int) (5));
 if (true) break;

case 91:
//if
this.state = 94;
if (parent._ecrutils._olivetti_elaboracodice(ba,_text,_sbstrcode)==parent.__c.False) { 
this.state = 93;
}if (true) break;

case 93:
//C
this.state = 94;
parent.__c.LogImpl("294372256","Errore risposta misuratore "+_text,parent.__c.Colors.Yellow);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 94:
//C
this.state = 107;
;
 if (true) break;

case 95:
//C
this.state = 98;
// All instructions were acknowledged. This is the only path that reports True.
parent.__c.LogImpl("294372263","FINE FOR ",parent.__c.Colors.Green);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.True);
if (true) return ;

case 97:
//C
this.state = 98;
this.catchState = 0;
// LastException holds the exception stored by the catch handler below.
parent.__c.LogImpl("294372271","CATCH "+parent.__c.LastException(ba).getMessage(),parent.__c.Colors.Red);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 98:
//C
this.state = 99;
this.catchState = 0;
;
 if (true) break;

case 99:
//C
this.state = -1;
;
parent.__c.LogImpl("294372278","FINE SUB ",0);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;
}
        } catch (Exception e) {
            // With no catch target the exception leaves the sub. Otherwise execution resumes at
            // the catch state with the exception saved for LastException.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
}

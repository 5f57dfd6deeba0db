package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Receipt printing: Olivetti controller status check and
 * non-fiscal receipt processing.
 */
public class printreceipt  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
public anywheresoftware.b4a.keywords.Common __c = null;
public long _id_ordine = 0L;
public int[] _o_riga = null;
public double[] _o_qnta = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.ecrutils _ecrutils = null;
public static class ResumableSub_Olivetti_ControlloStato extends BA.ResumableSub {
public ResumableSub_Olivetti_ControlloStato(com.ZenvoNor.CameriereV4.printreceipt parent,anywheresoftware.b4a.randomaccessfile.AsyncStreams _elastreamcheck) {
this.parent = parent;
this._elastreamcheck = _elastreamcheck;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _elastreamcheck;
boolean _procedi = false;
byte[] _buffer = null;
String _text = "";
String _code = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("294437378","ELA:\tLANCIO CONTROLLO STATO",0);
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1300"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_buffer = (byte[]) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("294437383","ELA:\tLANCIATO COMANDO CONTROLLO STATO",0);
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
_code = "";
_procedi = anywheresoftware.b4a.keywords.Common.True;
// the status code follows the first code in the reply
_code = _text.substring((int)(parent._ecrutils._olivetti_estraiprimocodice(ba,_text).length()+2));
_code = parent._ecrutils._olivetti_estraiprimocodice(ba,_code);
if (true) break;

case 1:
//if
this.state = 12;
if (_code.equals(BA.NumberToString(5)) || _code.equals(BA.NumberToString(42)) || _code.equals(BA.NumberToString(45))) { 
this.state = 3;
}
else if (_code.equals(BA.NumberToString(48))) { 
this.state = 5;
}
else if (_code.equals(BA.NumberToString(40))) { 
this.state = 7;
}
if (true) break;

case 3:
this.state = 12;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1324"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 14;
return;
case 14:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1323"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 12;
_buffer = (byte[]) result[0];
if (true) break;

case 5:
this.state = 12;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1349"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 16;
return;
case 16:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1324"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1353!1"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 12;
_buffer = (byte[]) result[0];
if (true) break;

case 7:
this.state = 8;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1302\"10\"40"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 8;
_buffer = (byte[]) result[0];
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
_text = _text.replace("\u0002$1302 \"10\"40","");
_text = _text.substring((int)(1));
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1334"));
anywheresoftware.b4a.keywords.Common.WaitFor("pntrcptstream_newdata", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 8;
_buffer = (byte[]) result[0];
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
if (true) break;

case 8:
//if
this.state = 11;
if (parent._ecrutils._olivetti_elaboracodice(ba,_text,"$1334")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 10;
}
if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"Olivetti_StatoControllato",anywheresoftware.b4a.keywords.Common.False);
return;
case 11:
this.state = 12;
;
if (true) break;

case 12:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"Olivetti_StatoControllato",_procedi);
if (true) break;

            }
        }
    }
}
public static class ResumableSub_Elabora_GestioneNonFiscale extends BA.ResumableSub {
public ResumableSub_Elabora_GestioneNonFiscale(com.ZenvoNor.CameriereV4.printreceipt parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
String _qry = "";
String _filtrocatnonfisc = "";
double _prezzo = 0;
double _qta = 0;
double _totnonfiscale = 0;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_qry = "";
_prezzo = 0;
_qta = 0;
_totnonfiscale = 0;
_filtrocatnonfisc = "AND (Tab_Categorie_Gestione.Tipo = 'T' OR Tab_Categorie_Gestione.Tipo = 'E' OR Tab_Categorie_Gestione.Tipo = 'G' OR Tab_Categorie_Gestione.Tipo = 'C') ";
if (true) break;

case 1:
//for
this.state = 8;
step5 = 1;
limit5 = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 3:
this.state = 4;
_qry = "SELECT   Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione AS Prodotto, Ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga, Ordine_det.Prezzo, Listino.IDMultiGusto FROM     Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN  Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+") AND (Ordine_Det.Riga = '"+BA.NumberToString(parent._o_riga[_i])+"') "+_filtrocatnonfisc+"GROUP BY  Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga, Ordine_det.Prezzo, Listino.IDMultiGusto ";
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery(_qry)));
if (true) break;

case 4:
//if
this.state = 7;
if (_ccursor.getRowCount()!=0) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_ccursor.setPosition((int) (0));
_qta = parent._o_qnta[_i];
parent._aggiungiriga(_ccursor.GetInt("Riga"),_qta);
if (true) break;

case 7:
this.state = 10;
_ccursor.Close();
if (true) break;

case 8:
this.state = -1;
parent._stampascontrinononfiscaleinterno();
anywheresoftware.b4a.keywords.Common.WaitFor("stampanonfiscale_completed", ba, this, null);
this.state = 11;
return;
case 11:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent,"Elabora_GestioneNonFiscale_completed");
if (true) break;

case 9:
this.state = 8;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step5)) ;
if (true) break;
            }
        }
    }
}
}

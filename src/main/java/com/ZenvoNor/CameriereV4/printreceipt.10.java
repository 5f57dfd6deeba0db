package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Holds one order's receipt data; _o_riga and _o_qnta are parallel arrays read with the same
 * index, so they must have the same length.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public long _id_ordine = 0L;
    public int[] _o_riga = null;
    public double[] _o_qnta = null;
    public String _ipmisuratore = "";
    public main_2 _main = null;
    public utils _utils = null;

// Builds a non-fiscal receipt from the non-fiscal order lines, posts it as XML to the
// printer's service.cgi and reports the outcome through StampaRTPrintF_completed.
public static class ResumableSub_StampaRTPrintFNonFiscale extends BA.ResumableSub {
    public ResumableSub_StampaRTPrintFNonFiscale(printreceipt parent) {
        this.parent = parent;
    }
    printreceipt parent;
    String _scontrino = "";
    double _totalesco = 0;
    SQL.CursorWrapper _ocursor = null;
    String _qry = "";
    int _i = 0;
    boolean _prodottofiscale = false;
    double _prz = 0;
    String _descpro = "";
    String _strdesc = "";
    String _strprz = "";
    httpjob _j = null;
    boolean _succreq = false;
    String _xml = "";
    xml2map _xmlp = null;
    Map _mymap = null;
    Map _items = null;
    Map _mapreq = null;
    String _errorcode = "";
    String _str = "";
    int step13;
    int limit13;

    @Override
    public void resume(final BA ba, Object[] result) throws Exception {
        while (true) {
            try {
switch (state) {
    case -1:
return;
case 0:
this.state = 1;
_scontrino = "";
_scontrino = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+"<Service>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=o";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=\"/("+parent._utils._riempistringasx(ba,"EURO ",(int)(48)," ")+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_totalesco = 0;
_ocursor = new SQL.CursorWrapper();
_qry = "";
if (true) break;

case 1:
// loop over the selected order lines
this.state = 21;
this.step13 = 1;
// An empty _o_riga skips the loop, so the receipt holds only the header and a zero total.
this.limit13 = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 38;
if (true) break;

case 3:
this.state = 4;
// Each pass fetches only the detail row whose Riga matches the current line number.
_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_qry));
if (true) break;

case 4:
// lines without a row are skipped
this.state = 20;
if (_ocursor.getRowCount()!=0) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
_ocursor.setPosition((int) (0));
// Lines start as fiscal. A line whose product has no Listino match reads ID as 0, stays fiscal and
// is left off this receipt.
_prodottofiscale = true;
if (true) break;

case 7:
this.state = 10;
if (_ocursor.GetInt("ID")!=0) { 
this.state = 9;
 }else {
this.state = 10;
}if (true) break;

case 9:
this.state = 10;
_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
 if (true) break;

case 10:
// fiscal products do not belong on the non-fiscal receipt
this.state = 15;
if (_prodottofiscale) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 39;
 if (true) break;

case 15:
this.state = 16;
// Rig is parsed as a double and truncated to int before the line total is computed.
_prz = parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),(int) (Double.parseDouble(_ocursor.GetString("Rig"))));
_descpro = "";
_descpro = parent._utils._controllastringascontrino(ba,_ocursor.GetString("Prod"));
if (true) break;

case 16:
this.state = 19;
// Thirty characters leave room for the quantity prefix inside the 40-column description field.
if (_descpro.length()>30) { 
this.state = 18;
;}
if (true) break;

case 18:
this.state = 19;
_descpro = _descpro.substring((int) (0),(int) (30));
 if (true) break;

case 19:
this.state = 20;
// The running total is price times the selected quantity, while the printed price stays the
// unmultiplied _prz.
_totalesco = _totalesco+(_prz*parent._o_qnta[_i]);
_strdesc = "";
_strprz = "";
_strdesc = BA.NumberToString(parent._o_qnta[_i])+"x "+_descpro;
// Together with the 8-column price this fills 48 columns, the same width as the "EURO " header.
_strdesc = parent._utils._riempistringa(ba,_strdesc,(int) (40)," ");
_strprz = parent._utils._riempistringasx(ba,parent._utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_prz,(int) (2)))),(int) (8)," ");
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=\"/("+_strdesc+_strprz+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
if (true) break;

case 20:
this.state = 39;
 if (true) break;

case 21:
this.state = 22;
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
// The 10-character "TOT. EURO " plus 38 padded columns also gives the 48-column width.
_scontrino = _scontrino+"=\"/(TOT. EURO "+parent._utils._riempistringasx(ba,parent._utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totalesco,(int) (2)))),(int) (38)," ")+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=o";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+"</Service>"+BA.ObjectToString(Common.Chr(((int)(10))));
_j = new httpjob();
_j._initialize(ba,"SendPrintF",parent);
Common.LogImpl("294961758",_scontrino,0);
// The printer gets 5000 ms to answer before the job counts as failed.
_j._getrequest().setTimeout((int) (5000));
_j._poststring("http://"+parent._ipmisuratore+"/service.cgi",_scontrino);
_j._getrequest().SetContentType("application/xml");
// Suspends here and resumes in state 40 with the finished job.
Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 40;
return;
case 40:
this.state = 22;
_j = (httpjob) result[0];
// Success is assumed here and cleared later on a failed request or a non-zero errorCode.
_succreq = true;
 if (true) break;

case 22:
this.state = 37;
if (_j._success) { 
this.state = 24;
}else {
this.state = 36;
}if (true) break;

case 24:
this.state = 25;
_xml = "";
_xmlp = new xml2map();
_xml = _j._getstring();
Common.LogImpl("294961768",_xml,0);
_mymap = new Map();
_mymap.Initialize();
_xmlp._initialize(ba);
if (true) break;

case 25:
this.state = 30;
// Only the XML parse is guarded; on a parse error the empty map from state 24 is used.
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
_mymap = _xmlp._parse(_xml);
 if (true) break;

case 29:
// the response could not be parsed
this.state = 30;
this.catchState = 0;
Common.LogImpl("294961777",BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
_items = new Map();
_items = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_mymap.Get((Object)("Service"))));
_mapreq = new Map();
_mapreq = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_items.Get((Object)("Request"))));
_errorcode = BA.ObjectToString(_mapreq.Get((Object)("errorCode")));
if (true) break;

case 31:
this.state = 34;
// Any errorCode other than "0" shows the printer's message and marks the print as failed.
if ((_errorcode.equals("0")) == false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_str = parent._printf_codiceerrore(_errorcode);
Common.Msgbox(BA.ObjectToCharSequence(_str),BA.ObjectToCharSequence("ZenvoNor"),ba);
_succreq = false;
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
_succreq = false;
 if (true) break;

case 37:
this.state = -1;
// This is the single exit, so the completion callback fires once on every path.
Common.CallSubDelayed2(ba,parent,"StampaRTPrintF_completed",(Object)(_succreq));
 if (true) break;

case 38:
this.state = 21;
int step13 = this.step13;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 3;
if (true) break;

case 39:
this.state = 38;
_i = ((int)(0 + _i + this.step13)) ;
if (true) break;
default:
break;
}
} 
       catch (Exception e) {
			// Exceptions outside the guarded parse are rethrown to the caller.
			if (catchState == 0) {
				throw e;
			}
			state = catchState;
			ba.setLastException(e); }
		}
	}
}
}

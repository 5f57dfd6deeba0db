package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	public long _id_ordine = 0L;
	public int _numcoperti = 0;
	public int[] _o_riga = null;
	public double[] _o_qnta = null;
	public String _ipmisuratore = "";
	public main_2._pagamento[] _ordine_pagamenti = null;
	public main_2 _main = null;
	public utils _utils = null;

/**
 * State machine behind StampaRTPrintF. Each resume call runs states until a wait or the end, and
 * the next call continues from the saved state with the awaited result.
 */
public static class ResumableSub_StampaRTPrintF extends BA.ResumableSub {
    
	int limitI;
	int limitP;
	int limitH;
	int stepI;
	int stepP;
	int stepH;
	String _scontrino ="";
	double _totalesel = 0;
	SQL.CursorWrapper _ocursor = null;
	String _qry ="";
	int _i = 0;
	boolean _prodottofiscale = false;
	int _prz = 0;
	String _descpro ="";
	int _reparto = 0;
	String[] _siglapag = null;
	String[] _pagamento = null;
	double[] _valorepag = null;
	double _totalepag = 0;
	int _p = 0;
	int _epsnpagval = 0;
	int _totdiffpag = 0;
	int _h = 0;
	httpjob _j = null;
	boolean _succreq = false;
	String _xml ="";
	xml2map _xmlp = null;
	anywheresoftware.b4a.objects.collections.Map _mymap = null;
	anywheresoftware.b4a.objects.collections.Map _items = null;
	anywheresoftware.b4a.objects.collections.Map _mapreq = null;
	String _errorcode ="";
	String _str ="";
	printreceipt parent;
	
	public ResumableSub_StampaRTPrintF(printreceipt parent) {
		this.parent = parent;
	}
	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        // Runs one state per pass. Each case sets the next state before doing its work, so a break
        // moves on and a return suspends or finishes.
        while (true) {
		try {
            switch (state) {
                case -1:
                    return;
				case 0:
					this.state = 1;
					_scontrino = "";
					_scontrino = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+BA.ObjectToString(Common.Chr((int) (10)));
					_scontrino = _scontrino+"<Service>"+BA.ObjectToString(Common.Chr((int) (10)));
					// The fiscal total of the whole order. It is the reference for the cash
					// remainder and for the single payment line when the order has no payments.
					_totalesel = parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine));
					_ocursor = new SQL.CursorWrapper();
					_qry = "";
					break;
					
				case 1:
					// loop over the order rows
					this.state = 21;
					this.stepI = (int) (1);
					// The loop runs from 0 to length-1, so an empty _o_riga emits no item lines.
					// _o_qnta is read with the same index and must be at least as long.
					this.limitI = (int) (parent._o_riga.length-1);
					_i = (int) (0) ;
					this.state = 84;
					break;
				case 3:
					this.state = 4;
					// Reads one order row at a time, matched by order id and row number.
					_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
					_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery(_qry));
					break;
					
				case 4:
					this.state = 20;
					// A row number with no matching detail row is skipped without emitting a
					// command.
					if (_ocursor.getRowCount()!=0) { 
						this.state = 6;
					}
					break;
				case 6:
					this.state = 7;
					_ocursor.setPosition((int) (0));
					// A row counts as fiscal by default. Only a nonzero product ID has its
					// category checked.
					_prodottofiscale = Common.True;
					break;
				case 7:
					this.state = 10;
					if (_ocursor.GetInt("ID")!=0) { 
						this.state = 9;
					}
					break;
				case 9:
					this.state = 10;
					_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
					break;
				case 10:
					this.state = 15;
					if (_prodottofiscale==Common.False) { 
						this.state = 12;
					}
					break;
				case 12:
					// non-fiscal product: skip to the next row
					this.state = 85;
					break;
				case 15:
					this.state = 16;
					// The row total from utils is converted to integer cents, for example 7.50
					// becomes 750.
					_prz = (int) (Common.Round(parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),(int) (Double.parseDouble(_ocursor.GetString("Rig"))))*100));
					_descpro = "";
					_descpro = parent._controllastringascontrino(_ocursor.GetString("Prod"));
					break;
				case 16:
					this.state = 19;
					// Descriptions longer than 30 characters are cut to their first 30.
					if (_descpro.length()>30) { 
						this.state = 18;
					}
					break;
				case 18:
					this.state = 19;
					_descpro = _descpro.substring((int) (0),(int) (30));
					break;
				case 19:
					this.state = 20;
					_reparto = parent._utils._calcolarepartoprodotto(ba,_ocursor.GetInt("ID"),_ocursor.GetInt("Rig"),BA.NumberToString(parent._id_ordine));
					// Each command sits on its own line, between a tab-prefixed cmd tag and a
					// newline.
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=R"+BA.NumberToString(_reparto)+"/$"+BA.NumberToString(Common.Round(_prz))+"/*"+BA.NumberToString(parent._o_qnta[_i])+"/("+_descpro+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 20:
					this.state = 85;
					break;

case 21:
					this.state = 24;
					// A cover line is added only when there are covers and the cover price is
					// nonzero. For example, 2.00 for 3 covers gives $200 with *3.
					if (parent._numcoperti>0 && parent._main._prezzocoperto!=0) { 
						this.state = 23;
					}
					break;

case 23:
					this.state = 24;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=R"+BA.NumberToString(parent._main._ditta_valorerepartocoperto)+"/$"+BA.NumberToString(Common.Round(parent._main._prezzocoperto*100))+"/*"+BA.NumberToString(parent._numcoperti)+"/(COPERTI)";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 24:
					this.state = 27;
					// A positive discount prints a subtotal first, then the discount in cents, for
					// example 1.50 gives =V-/$150.
					if (parent._main._sconto_e>0) { 
						this.state = 26;
					}
					break;

case 26:
					// subtotal followed by the discount
					this.state = 27;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=S";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=V-/$"+BA.NumberToString(Common.Round(parent._main._sconto_e*100));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 27:
					this.state = 32;
					// With no payments, the arrays still get one element, so index 0 exists for
					// the cash fallback.
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 29;
					}else {
						this.state = 31;
					}
					break;

case 29:
					this.state = 32;
					_siglapag = new String[parent._ordine_pagamenti.length];
					java.util.Arrays.fill(_siglapag,"");
					_pagamento = new String[parent._ordine_pagamenti.length];
					java.util.Arrays.fill(_pagamento,"");
					_valorepag = new double[parent._ordine_pagamenti.length];
					break;

case 31:
					// at least one element
					this.state = 32;
					_siglapag = new String[(int) (1)];
					java.util.Arrays.fill(_siglapag,"");
					_pagamento = new String[(int) (1)];
					java.util.Arrays.fill(_pagamento,"");
					_valorepag = new double[(int) (1)];
					break;

case 32:
					this.state = 33;
					_totalepag = 0;
					break;

case 33:
					this.state = 54;
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 35;
					}else {
						this.state = 53;
					}
					break;

case 35:
					this.state = 36;
					break;

case 36:
					// loop over the payments
					this.state = 51;
					this.stepP = (int) (1);
					this.limitP = (int) (parent._ordine_pagamenti.length-1);
					_p = (int) (0) ;
					this.state = 86;
					break;

case 38:
					this.state = 39;
					_totalepag = _totalepag+parent._ordine_pagamenti[_p].ValorePagamento;
					_epsnpagval = (int) (parent._ordine_pagamenti[_p].ValorePagamento*100);
					// The amount is stored already rounded to cents. The payment line prints it as
					// is.
					_valorepag[_p] = Common.Round(parent._ordine_pagamenti[_p].ValorePagamento*100);
					break;

case 39:
					this.state = 50;
					// Codes not listed here leave the prefix and the name empty for that payment.
					if (parent._ordine_pagamenti[_p].CodicePagamento.equals("C") || parent._ordine_pagamenti[_p].CodicePagamento.equals("AC")) { 
						this.state = 41;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("P")) {
						this.state = 43;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("CA")) {
						this.state = 45;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("A")) {
						this.state = 47;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("T") || parent._ordine_pagamenti[_p].CodicePagamento.equals("AT")) {
						this.state = 49;
					}
					break;

case 41:
					this.state = 50;
					_siglapag[_p] = "=T1/$";
					_pagamento[_p] = "CONTANTI";
					break;

case 43:
					this.state = 50;
					_siglapag[_p] = "=T4/$";
					_pagamento[_p] = "BANCOMAT";
					break;

case 45:
					this.state = 50;
					_siglapag[_p] = "=T4/$";
					_pagamento[_p] = "CARTE";
					break;

case 47:
					this.state = 50;
					_siglapag[_p] = "=T3/$";
					_pagamento[_p] = "ASSEGNI";
					break;

case 49:
					this.state = 50;
					_siglapag[_p] = "=T5/$";
					_pagamento[_p] = "TICKET";
					break;

case 50:
					this.state = 87;
					break;
				case 87:
					this.state = 86;
					_p = ((int)(0 + _p + this.stepP));
					break;

case 51:
					this.state = 54;
					break;

case 53:
					this.state = 54;
					_siglapag[(int) (0)] = "=T1/$";
					_pagamento[(int) (0)] = "CONTANTI";
					break;

case 54:
					this.state = 55;
					Common.LogImpl("294568694","",0);
					break;

case 55:
					this.state = 58;
					// Both totals are rounded to 2 decimals so floating-point noise does not
					// trigger a remainder line. No remainder is added when nothing was paid.
					if (_totalepag!=0 && (Common.Round2(_totalepag,(int) (2))<(Common.Round2(_totalesel,(int) (2))))) { 
						this.state = 57;
					}
					break;

case 57:
					// the remaining amount is paid in cash
					this.state = 58;
					_totdiffpag = (int) (0);
					// Example: a total of 25.00 with 20.00 paid gives 500. The line uses the first
					// payment's prefix and comes before the payment lines.
					_totdiffpag = (int) (Common.Round(100*(_totalesel-_totalepag)));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[(int) (0)]+BA.NumberToString(_totdiffpag)+"(CONTANTI)";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;

case 58:
					this.state = 67;
					// Without payments, one cash line covers the whole fiscal total, in cents.
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 60;
					}else {
						this.state = 66;
					}
					break;

case 60:
					this.state = 61;
					break;

case 61:
					this.state = 64;
					this.stepH = (int) (1);
					this.limitH = (int) (parent._ordine_pagamenti.length-1);
					_h = (int) (0) ;
					this.state = 88;
					break;

case 63:
					this.state = 89;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[_h]+BA.NumberToString(Common.Round(_valorepag[_h]))+"("+_pagamento[_h]+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;

case 64:
					this.state = 67;
					break;

case 66:
					this.state = 67;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[(int) (0)]+BA.NumberToString(Common.Round(_totalesel*100))+"("+_pagamento[(int) (0)]+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 67:
					// close the receipt and send it to the fiscal printer
					this.state = 68;
					// =c closes the receipt. It must be the last command before the closing
					// Service tag.
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>=c</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					Common.LogImpl("294568744",_scontrino,0);
					_scontrino = _scontrino+"</Service>"+BA.ObjectToString(Common.Chr((int) (10)));
					_j = new httpjob();
					_j._initialize(ba,"SendPrintF",parent);
					Common.LogImpl("294568751",_scontrino,0);
					// The request times out after 5000 ms. A timeout ends up in the failure path
					// through _success.
					_j._getrequest().setTimeout((int) (5000));
					_j._poststring("http://"+parent._ipmisuratore+"/service.cgi",_scontrino);
					_j._getrequest().SetContentType("application/xml");
					// Suspends until jobdone fires for this job. Execution resumes in state 90
					// with the job in result[0].
					Common.WaitFor("jobdone", ba, this, (Object)(_j));
					this.state = 90;
					return;
				case 90:
					this.state = 68;
					_j = (httpjob) result[0];
					// The result is assumed successful until the transport or the printer reports
					// an error.
					_succreq = Common.True;
					break;

case 68:
					this.state = 83;
					if (_j._success) { 
						this.state = 70;
					}else {
						this.state = 82;
					}
					break;

case 70:
					this.state = 71;
					_xml = "";
					_xmlp = new xml2map();
					_xml = _j._getstring();
					Common.LogImpl("294568761",_xml,0);
					_mymap = new anywheresoftware.b4a.objects.collections.Map();
					_mymap.Initialize();
					_xmlp._initialize(ba);
					break;

case 71:
					this.state = 76;
					// Parsing runs with catchState 75, so a parse exception is logged instead of
					// propagating.
					this.catchState = 75;
					this.state = 73;
					break;

case 73:
					this.state = 76;
					this.catchState = 75;
					_mymap = _xmlp._parse(_xml);
					break;

case 75:
					this.state = 76;
					this.catchState = 0;
					Common.LogImpl("294568770",BA.ObjectToString(Common.LastException(ba)),0);
					break;

case 76:
					this.state = 77;
					this.catchState = 0;
					_items = new anywheresoftware.b4a.objects.collections.Map();
					_items = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("Service"))));
					_mapreq = new anywheresoftware.b4a.objects.collections.Map();
					_mapreq = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get((Object)("Request"))));
					_errorcode = BA.ObjectToString(_mapreq.Get((Object)("errorCode")));
					break;

case 77:
					this.state = 80;
					// Any errorCode other than "0" is shown to the user as text and marks the
					// print as failed.
					if ((_errorcode.equals("0")) == false) { 
						this.state = 79;
					}
					break;

case 79:
					this.state = 80;
					_str = parent._printf_codiceerrore(_errorcode);
					Common.Msgbox(BA.ObjectToCharSequence(_str),BA.ObjectToCharSequence("GenialMate"),ba);
					_succreq = Common.False;
					break;

case 80:
					this.state = 83;
					break;

case 82:
					this.state = 83;
					_succreq = Common.False;
					break;

case 83:
					this.state = -1;
					// The outcome reaches the caller only through StampaRTPrintF_completed, with
					// true or false. State -1 ends the machine.
					Common.CallSubDelayed2(ba,parent,"StampaRTPrintF_completed",(Object)(_succreq));
					break;

case 84:
					this.state = 21;
					if (this.stepI>0 && _i <= limitI || this.stepI<0 && _i >= limitI) this.state = 3;
					break;
				case 85:
					this.state = 84;
					_i = ((int)(0 + _i + this.stepI));
					break;
				case 86:
					this.state = 51;
					if (this.stepP>0 && _p <= limitP || this.stepP<0 && _p >= limitP) this.state = 38;
					break;
				case 88:
					this.state = 64;
					if (this.stepH>0 && _h <= limitH || this.stepH<0 && _h >= limitH) this.state = 63;
					break;
				case 89:
					this.state = 88;
					_h = ((int)(0 + _h + this.stepH));
					break;
            }
        }
        catch (Exception e) {
			// With no handler active, the exception propagates. Otherwise control jumps to the
			// handler state, and the exception stays available through LastException.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);}
        }
    }
}
}

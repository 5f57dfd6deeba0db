package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public long _id_ordine = 0L;
public Object _context = null;
public int _portamisuratore = 0;
public String _ipmisuratore = "";
public String _tipomisuratore = "";
public int _ritardocassa = 0;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _xonxoffstream = null;
public anywheresoftware.b4a.objects.SocketWrapper _xonxoffsocket = null;
/**
 * Replaced during printing by the scaled shares. After a mixed sale it holds the last split, not
 * the amounts the caller set.
 */
public com.ZenvoNor.CameriereV4.main_2._pagamento[] _ordine_pagamenti = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;

/**
 * Prints the receipt on the configured fiscal printer, splits the payments between the
 * fiscal and the non-fiscal part of the order and stores the sale locally.
 * Raises EventName_completed with the outcome when it reaches the end.
 */
public static class ResumableSub_StampaScontrino extends BA.ResumableSub {
public ResumableSub_StampaScontrino(com.ZenvoNor.CameriereV4.printreceipt parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
int limit115;
int limit39;
int step115;
int step39;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mfcursor = null;
double _totale = 0;
boolean _venditanonfiscale = false;
double _totalefiscale = 0;
boolean _presenzanonfiscale = false;
double _totalenonfiscale = 0;
com.ZenvoNor.CameriereV4.main_2._pagamento[] _appoggio_pagamenti = null;
boolean _esitoscontrino = false;
int _u = 0;
boolean _successful = false;
boolean _completed = false;
boolean _rchsuccess = false;
String _lt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ltcursor = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _acursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
				return;

			case 0:
this.state = 1;
// printer settings of this device
_mfcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mfcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT IndirizzoIP, Seriale, Registratore, ritardo_cassa, ChiusuraConRiep FROM Tab_Retail_Param WHERE IDDispSeriale = "+BA.NumberToString(parent._main._disp_seriale_id)+""));
if (true) break;

case 1:
this.state = 4;
if (_mfcursor.getRowCount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// This return ends the sub without raising EventName_completed, so the caller gets no outcome when
// the device has no printer settings.
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
;
_mfcursor.setPosition((int) (0));
// Seriale is stored as text and parsed through a double, so "9100" and "9100.0" both give port
// 9100. A non-numeric value throws here.
parent._portamisuratore = (int) (Double.parseDouble(_mfcursor.GetString("Seriale")));
parent._ipmisuratore = _mfcursor.GetString("IndirizzoIP");
parent._tipomisuratore = _mfcursor.GetString("Registratore");
parent._ritardocassa = _mfcursor.GetInt("ritardo_cassa");
_mfcursor.Close();
// Closes the previous connection and replaces both objects, so every receipt opens a new socket.
// The new socket is uninitialized, so it is initialized before connecting.
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
parent._xonxoffstream = (anywheresoftware.b4a.randomaccessfile.AsyncStreams) (parent.__c.Null);
parent._xonxoffsocket = (anywheresoftware.b4a.objects.SocketWrapper) (parent.__c.Null);
parent._xonxoffstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
parent._xonxoffsocket = new anywheresoftware.b4a.objects.SocketWrapper();
if (true) break;

case 5:
this.state = 8;
if (parent._utils._isvalidip(ba,parent._ipmisuratore)==parent.__c.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("L'indirizzo IP del misuratore che è stato inserito non è valido"),BA.ObjectToCharSequence("PuntoCassa"),ba);
// This returns without raising EventName_completed.
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
;
// The selected order's total arrives as a string and is rounded to 2 decimals before being used as
// the divisor for the payment shares.
_totale = (double)(Double.parseDouble(parent._calcolatotaleordineselezionato()));
_totale = parent.__c.Round2(_totale,(int) (2));
_venditanonfiscale = parent.__c.False;
_totalefiscale = parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine));
if (true) break;

case 9:
this.state = 12;
// Exact comparison: only a fiscal total of precisely 0 marks the sale as non-fiscal.
if (_totalefiscale==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_venditanonfiscale = parent.__c.True;
 if (true) break;

case 12:
this.state = 13;
;
_presenzanonfiscale = parent.__c.False;
_totalenonfiscale = parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine));
if (true) break;

case 13:
this.state = 16;
if (_totalenonfiscale>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_presenzanonfiscale = parent.__c.True;
 if (true) break;

case 16:
this.state = 17;
;
_appoggio_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[(int) (0)];
{
int d0 = _appoggio_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
_appoggio_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
// Holds the caller's original payments. The splits below write into a fresh array each time, so
// the non-fiscal split still reads the unscaled amounts.
_appoggio_pagamenti = parent._ordine_pagamenti;
_esitoscontrino = parent.__c.False;
if (true) break;

case 17:
this.state = 75;
// An order with no fiscal total skips the fiscal printer entirely and goes straight to the
// non-fiscal part.
if (_venditanonfiscale==parent.__c.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 27;
// Payments are only split when the order also has a non-fiscal part. Otherwise they go to the
// printer unchanged.
if (_presenzanonfiscale==parent.__c.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// the fiscal receipt only carries its share of each payment
parent._ordine_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[_appoggio_pagamenti.length];
{
int d0 = parent._ordine_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
parent._ordine_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
if (true) break;

case 23:
this.state = 26;
step39 = 1;
limit39 = (int) (parent._ordine_pagamenti.length-1);
_u = (int) (0) ;
this.state = 102;
if (true) break;

case 102:
this.state = 26;
if ((step39 > 0 && _u <= limit39) || (step39 < 0 && _u >= limit39)) this.state = 25;
if (true) break;

case 103:
this.state = 102;
_u = ((int)(0 + _u + step39)) ;
if (true) break;

case 25:
this.state = 103;
// Each payment is scaled by its fiscal share and rounded on its own. With a total of 30, a fiscal
// total of 20 and one payment of 30, the share is 20.00. With three payments of 10, each share
// becomes 6.67, so they sum to 20.01.
parent._ordine_pagamenti[_u].ValorePagamento = parent.__c.Round2((_totalefiscale*_appoggio_pagamenti[_u].ValorePagamento/(double)_totale),(int) (2));
parent._ordine_pagamenti[_u].CodicePagamento = _appoggio_pagamenti[_u].CodicePagamento;
parent._ordine_pagamenti[_u].Descrizione = _appoggio_pagamenti[_u].Descrizione;
parent._ordine_pagamenti[_u].Eseguito = _appoggio_pagamenti[_u].Eseguito;
parent._ordine_pagamenti[_u].IDPagamento = _appoggio_pagamenti[_u].IDPagamento;
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 69;
// The PRINTF model is handled without the XON/XOFF socket.
if (parent._tipomisuratore.equals("PRINTF")==false) { 
this.state = 29;
}else {
this.state = 64;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 33;
if (parent.__c.Not(parent._xonxoffsocket.IsInitialized())) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
parent._xonxoffsocket.Initialize("XonXoffSocket");
 if (true) break;

case 33:
this.state = 34;
;
// Connection timeout of 750 ms. The wait resumes with the success flag in result[0].
parent._xonxoffsocket.Connect(ba,parent._ipmisuratore,parent._portamisuratore,(int) (750));
parent.__c.WaitFor("xonxoffsocket_connected", ba, this, null);
this.state = 104;
return;
case 104:
this.state = 34;
_successful = (Boolean) result[0];
;
parent.__c.LogImpl("291947082","",0);
 if (true) break;

case 34:
this.state = 62;
if (_successful) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 46;
if (parent._xonxoffsocket.IsInitialized()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
// While catchState is 44, an exception thrown in the next step is caught by resume and continues
// at state 44 instead of propagating.
this.catchState = 44;
this.state = 42;
if (true) break;

case 42:
this.state = 45;
this.catchState = 44;
parent._xonxoffstream.Initialize(ba,parent._xonxoffsocket.getInputStream(),parent._xonxoffsocket.getOutputStream(),"XonXoffStream");
 if (true) break;

case 44:
this.state = 45;
this.catchState = 0;
_esitoscontrino = parent.__c.False;
// The catch block jumps here if the stream cannot be set up. It returns without raising
// EventName_completed.
if (true) return ;
 if (true) break;

case 45:
this.state = 46;
this.catchState = 0;
;
 if (true) break;

case 46:
this.state = 61;
// An unlisted model prints nothing but still closes the connection and continues as if printing
// had happened.
if (parent._tipomisuratore.equals("EPSON")) { 
this.state = 48;
}else if (parent._tipomisuratore.equals("DITRON")||parent._tipomisuratore.equals("EDIT")||parent._tipomisuratore.equals("CUSTOM")) { 
this.state = 50;
}else if (parent._tipomisuratore.equals("3I")) { 
this.state = 52;
}else if (parent._tipomisuratore.equals("MICRE")) { 
this.state = 54;
}else if (parent._tipomisuratore.equals("OLI")) { 
this.state = 56;
}if (true) break;

case 48:
this.state = 61;
parent._epson_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 105;
return;
case 105:
this.state = 61;
;
 if (true) break;

case 50:
this.state = 61;
parent._ditron_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 106;
return;
case 106:
this.state = 61;
;
 if (true) break;

case 52:
this.state = 61;
parent._trei_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 61;
;
 if (true) break;

case 54:
this.state = 61;
parent._micrelec_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 108;
return;
case 108:
this.state = 61;
;
 if (true) break;

case 56:
this.state = 57;
parent._olivetti_stampascontrinogestionale();
// Only the Olivetti path reports whether printing completed. The other models' completion events
// are not checked.
parent.__c.WaitFor("olivetti_stampacompletata", ba, this, null);
this.state = 109;
return;
case 109:
this.state = 57;
_completed = (Boolean) result[0];
;
 if (true) break;

case 57:
this.state = 60;
if (_completed==parent.__c.False) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile stampare lo scontrino"),parent.__c.False);
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
_esitoscontrino = parent.__c.False;
// This returns without raising EventName_completed, after closing the connection.
if (true) return ;
 if (true) break;

case 60:
this.state = 61;
;
 if (true) break;

case 61:
this.state = 62;
;
// Closing here means the next receipt must reconnect.
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
 if (true) break;

case 62:
this.state = 69;
;
 if (true) break;

case 64:
this.state = 65;
parent._stampartprintf();
parent.__c.WaitFor("stampartprintf_completed", ba, this, null);
this.state = 110;
return;
case 110:
this.state = 65;
_rchsuccess = (Boolean) result[0];
;
if (true) break;

case 65:
this.state = 68;
if (_rchsuccess==parent.__c.False) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile stampare lo scontrino"),parent.__c.False);
_esitoscontrino = parent.__c.False;
// This returns without raising EventName_completed.
if (true) return ;
 if (true) break;

case 68:
this.state = 69;
;
 if (true) break;

case 69:
this.state = 74;
if (_successful) { 
this.state = 71;
}else {
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
_lt = "";
_ltcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads the receipt logo setting and passes it, along with the fiscal interface id, when saving
// the sale.
_ltcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Logotipo_Scontrino FROM Flag_Azienda WHERE IDAzienda = "+BA.NumberToString(parent._main._company_id)+""));
_ltcursor.setPosition((int) (0));
_lt = _ltcursor.GetString("Logotipo_Scontrino");
parent._salvavenditeinlocale(_lt,parent._main._int_fisc_id);
_ltcursor.Close();
parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 74;
_success = (Boolean) result[0];
;
_esitoscontrino = parent.__c.True;
 if (true) break;

case 73:
this.state = 74;
_esitoscontrino = parent.__c.False;
 if (true) break;

case 74:
this.state = 75;
;
if (true) break;

case 75:
this.state = 101;
// The non-fiscal total is read again from the order rather than reusing the value computed above.
if (parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine))>0) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 100;
if (_successful) { 
this.state = 80;
}else {
this.state = 99;
}if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 88;
// A fully non-fiscal sale keeps the payments unchanged, because the whole amount belongs to this
// document.
if (_venditanonfiscale==parent.__c.False) { 
this.state = 83;
}if (true) break;

case 83:
this.state = 84;
// the non-fiscal document only carries its share of each payment
parent._ordine_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[_appoggio_pagamenti.length];
{
int d0 = parent._ordine_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
parent._ordine_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
if (true) break;

case 84:
this.state = 87;
step115 = 1;
limit115 = (int) (parent._ordine_pagamenti.length-1);
_u = (int) (0) ;
this.state = 112;
if (true) break;

case 112:
this.state = 87;
if ((step115 > 0 && _u <= limit115) || (step115 < 0 && _u >= limit115)) this.state = 86;
if (true) break;

case 113:
this.state = 112;
_u = ((int)(0 + _u + step115)) ;
if (true) break;

case 86:
this.state = 113;
// Same scaling for the non-fiscal part. With a total of 30, a non-fiscal total of 10 and a payment
// of 30, the share is 10.00.
parent._ordine_pagamenti[_u].ValorePagamento = parent.__c.Round2((_totalenonfiscale*_appoggio_pagamenti[_u].ValorePagamento/(double)_totale),(int) (2));
parent._ordine_pagamenti[_u].CodicePagamento = _appoggio_pagamenti[_u].CodicePagamento;
parent._ordine_pagamenti[_u].Descrizione = _appoggio_pagamenti[_u].Descrizione;
parent._ordine_pagamenti[_u].Eseguito = _appoggio_pagamenti[_u].Eseguito;
parent._ordine_pagamenti[_u].IDPagamento = _appoggio_pagamenti[_u].IDPagamento;
 if (true) break;

case 87:
this.state = 88;
;
 if (true) break;

case 88:
this.state = 97;
// FISC and TERM select how the non-fiscal document is produced. Any other value skips straight to
// saving the sale.
if (parent._main._stpprodmonop.equals("FISC")) { 
this.state = 90;
}else if (parent._main._stpprodmonop.equals("TERM")) { 
this.state = 92;
}if (true) break;

case 90:
this.state = 97;
parent._elabora_gestionenonfiscale();
parent.__c.WaitFor("elabora_gestionenonfiscale_completed", ba, this, null);
this.state = 114;
return;
case 114:
this.state = 97;
;
 if (true) break;

case 92:
this.state = 93;
_acursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_acursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT     ID, Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(parent._main._idstampante)+"' AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+""));
if (true) break;

case 93:
this.state = 96;
// The non-fiscal serial is only generated when the configured printer exists for this company.
if (_acursor.getRowCount()!=0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
_acursor.setPosition((int) (0));
parent._generamatricenonfiscale(_acursor.GetString("Alias"));
 if (true) break;

case 96:
this.state = 97;
;
_acursor.Close();
 if (true) break;

case 97:
this.state = 100;
;
// Non-fiscal sales are saved with the "CNF" tag and a fiscal interface id of 0.
parent._salvavenditeinlocale("CNF",(int) (0));
parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 115;
return;
case 115:
this.state = 100;
_completed = (Boolean) result[0];
;
// When both parts are processed, this non-fiscal outcome overwrites the fiscal one.
_esitoscontrino = parent.__c.True;
 if (true) break;

case 99:
this.state = 100;
_esitoscontrino = parent.__c.False;
 if (true) break;

case 100:
this.state = 101;
;
 if (true) break;

case 101:
this.state = -1;
;
// Delivered to the context as EventName_completed with the final outcome. Only this path raises
// the event.
parent.__c.CallSubDelayed2(ba,parent._context,parent._eventname+"_completed",(Object)(_esitoscontrino));
if (true) return ;
}
}
catch (Exception e) {
	// A catchState of 0 means no try block is active, so the exception leaves the sub.
	if (catchState == 0)
		throw e;
	else {
		state = catchState;
		ba.setLastException(e);}
}
}
}
}
}

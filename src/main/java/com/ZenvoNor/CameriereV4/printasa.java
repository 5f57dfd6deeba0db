/*
 * Prints or queues a pre-bill (preconto) for one order, as a B4A class whose StampaPreconto sub
 * runs as a resumable state machine over the main module's SQLite connection. The sub gathers the
 * order rows, either by querying Ordine_Det joined with Ordine_Testa or by taking rows handed in
 * by the caller. It then resolves the guest or client linked to the account and writes that client
 * back onto Ordine_Testa. It builds a 17-slot header array and passes header and rows to
 * utils._preparajsoncontiseparati. When a printer id is set, it also prints through printreceipt
 * and suspends until the printrc_completed event resumes it.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class printasa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialise fills it via
     * loadHtSubs, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is created only once per instance; class_globals still runs on every call, so
     * re-initialising resets the globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.printasa");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell (debug) mode the globals sub is invoked by reflection, otherwise it is raised
        // as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", printasa.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Module references read as parent._main and parent._utils by the resumable sub; they are null as
  * declared here.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper  _callback = null;
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;
public com.ZenvoNor.CameriereV4.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CameriereV4.syncservice _syncservice = null;
public com.ZenvoNor.CameriereV4.print_old _print_old = null;
public com.ZenvoNor.CameriereV4.dbutils _dbutils = null;
public com.ZenvoNor.CameriereV4.apiutils _apiutils = null;
public com.ZenvoNor.CameriereV4.asaservice _asaservice = null;
public com.ZenvoNor.CameriereV4.autostart _autostart = null;
public com.ZenvoNor.CameriereV4.ecrutils _ecrutils = null;
public com.ZenvoNor.CameriereV4.httppost _httppost = null;
public com.ZenvoNor.CameriereV4.httputils2service _httputils2service = null;
public com.ZenvoNor.CameriereV4.incomingcall _incomingcall = null;
public com.ZenvoNor.CameriereV4.ingenicoservice _ingenicoservice = null;
public com.ZenvoNor.CameriereV4.mail _mail = null;
public com.ZenvoNor.CameriereV4.printspooler _printspooler = null;
public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
public com.ZenvoNor.CameriereV4.starter _starter = null;
/**
 * Gives _callback a fresh wrapper each time initialisation runs.
 */
public String  _class_globals() throws Exception{
_callback = new anywheresoftware.b4a.objects.ActivityWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns to the caller as soon as the state machine reaches its first wait or ends; the remaining
 * work continues later on the same BA.
 */
public void  _stampapreconto(final String _idordine,final long _idpagamento,final double _valoretotale,final long _idconto,final boolean _contisep,final Object _scontrighe,final Object[] _tags) throws Exception{
ResumableSub_StampaPreconto rsub = new ResumableSub_StampaPreconto(this,_idordine,_idpagamento,_valoretotale,_idconto,_contisep,_scontrighe,_tags);
rsub.resume(ba, null);
}
/**
 * Parameters and locals live as fields so their values survive the suspension at the
 * printrc_completed wait.
 */
public static class ResumableSub_StampaPreconto extends BA.ResumableSub {
public ResumableSub_StampaPreconto(com.ZenvoNor.CameriereV4.printasa parent,String _idordine,long _idpagamento,double _valoretotale,long _idconto,boolean _contisep,Object _scontrighe,Object[] _tags) {
this.parent = parent;
this._idordine = _idordine;
this._idpagamento = _idpagamento;
this._valoretotale = _valoretotale;
this._idconto = _idconto;
this._contisep = _contisep;
this._scontrighe = _scontrighe;
this._tags = _tags;
}
com.ZenvoNor.CameriereV4.printasa parent;
String _idordine;
long _idpagamento;
double _valoretotale;
long _idconto;
boolean _contisep;
Object _scontrighe;
Object[] _tags;
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursorbut1 = null;
String _ordineweb = "";
long _v_data = 0L;
String _dataaggu = "";
String _oraaggu = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _wcursor = null;
long _nr = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rigcursors = null;
com.ZenvoNor.CameriereV4.main_2._scontrrighe[] _sconrighe = null;
int _coperti = 0;
int _i = 0;
Object _sconrighe2 = null;
String _prennumb = "";
String _nomestanza = "";
long _idcliente = 0L;
String _device = "";
String _strcliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ancursors = null;
Object[] _scontrtesta = null;
com.ZenvoNor.CameriereV4.printreceipt _printrc = null;
Object[] _objrighe = null;
com.ZenvoNor.CameriereV4.main_2._scontrrighe _righe = null;
/**
 * Step and limit fields carry the two for-loops across state transitions.
 */
int step25;
int limit25;
int step112;
int limit112;

// State machine of the resumable sub: each case is one step, "state" holds the next one.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops until state -1 returns, or until the WaitFor step returns early to suspend.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_qry = "";
_ccursorbut1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ordineweb = "";
_v_data = 0L;
_dataaggu = "";
_oraaggu = "";
_wcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// This lookup runs even for an empty order id; its row is only positioned when the id is
// non-empty.
_wcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery2("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = ?", new String[]{_idordine})));
if (true) break;

case 1:
this.state = 4;
if ((_idordine).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_wcursor.setPosition((int) (0));
if (true) break;

case 4:
this.state = 71;
// An empty order id jumps straight to state 71 and ends the sub, so nothing is queried, sent or
// printed.
if ((_idordine).equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_nr = 0L;
_qry = "SELECT ID_Ordine_Web FROM Ordine_Testa WHERE Id_Ordine = ?";
_ccursorbut1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery2(_qry, new String[]{_idordine})));
if (true) break;

case 7:
this.state = 10;
if (_ccursorbut1.getRowCount()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_ccursorbut1.setPosition((int) (0));
_ordineweb = _ccursorbut1.GetString("ID_Ordine_Web");
 if (true) break;

case 10:
this.state = 19;
// When _contisep is false the rows come from the database; otherwise the caller's _scontrighe is
// used unchanged.
if (_contisep==parent.__c.False) { 
this.state = 12;
}else {
this.state = 18;
}if (true) break;

case 12:
this.state = 13;
// Quantity and covers are remaining amounts (ordered minus paid); the company id is concatenated
// as a number while the order id is bound as a parameter.
_qry = "SELECT Ordine_Det.Riga as Riga,Ordine_Det.ID_Prodotto as ID_Prodotto,Ordine_Det.Qta - Ordine_Det.QtaPagate as Qta,Ordine_Det.Descrizione as Descrizione,Ordine_Testa.Coperti - Ordine_Testa.CopertiPagati as Coperti,Ordine_Det.ScontoV AS ScontoV,Ordine_Det.ScontoP AS ScontoP  FROM  Ordine_Testa INNER JOIN  Ordine_Det ON   Ordine_Testa.ID_Ordine  =  Ordine_Det.ID_Ordine  WHERE    Ordine_Testa.ID_Ordine  = ? AND Ordine_Testa.ID_Azienda = "+BA.NumberToString(parent._main._company_id);
_rigcursors = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rigcursors = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery2(_qry, new String[]{_idordine})));
// One row object per result row; with zero rows the array is empty and the loop below does
// nothing.
_sconrighe = new com.ZenvoNor.CameriereV4.main_2._scontrrighe[_rigcursors.getRowCount()];
{
int d0 = _sconrighe.length;
for (int i0 = 0;i0 < d0;i0++) {
_sconrighe[i0] = new com.ZenvoNor.CameriereV4.main_2._scontrrighe();
}
}
;
_coperti = (int) (0);
if (true) break;

case 13:
this.state = 16;
step25 = 1;
// For 3 rows the limit is 2, so _i takes 0, 1 and 2; for 0 rows the limit is -1 and the body never
// runs.
limit25 = (int) (_rigcursors.getRowCount()-1);
_i = (int) (0) ;
this.state = 72;
if (true) break;

case 72:
this.state = 16;
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 15;
if (true) break;

case 73:
this.state = 72;
_i = ((int)(0 + _i + step25)) ;
if (true) break;

case 15:
this.state = 73;
_rigcursors.setPosition(_i);
// Coperti is a header column repeated on every joined row, so each pass writes the same value;
// when the caller supplies rows, _coperti stays 0.
_coperti = (int) (_rigcursors.GetInt("Coperti"));
_sconrighe[_i].IDProd = _rigcursors.GetString("ID_Prodotto");
_sconrighe[_i].Descrizione = _rigcursors.GetString("Descrizione");
_sconrighe[_i].Riga = _rigcursors.GetString("Riga");
_sconrighe[_i].Qta = _rigcursors.GetString("Qta");
// ScontoV and ScontoP must be numeric text, since Double.parseDouble throws on null or non-numeric
// input.
_sconrighe[_i].scontoE = (double)(Double.parseDouble(_rigcursors.GetString("ScontoV")));
_sconrighe[_i].scontoP = (double)(Double.parseDouble(_rigcursors.GetString("ScontoP")));
if (true) break;

case 16:
this.state = 19;
_rigcursors.Close();
 if (true) break;

case 18:
this.state = 19;
_sconrighe2 = _scontrighe;
 if (true) break;

case 19:
this.state = 20;
_prennumb = "";
_nomestanza = "";
_idcliente = (long) (0);
_device = "";
_strcliente = "";
if (true) break;

case 20:
this.state = 51;
// Two ways to find the client: with _hasasa true from the account's guest table, otherwise from
// the client already linked to the order.
if (parent._main._hasasa==parent.__c.True) { 
this.state = 22;
}else {
this.state = 46;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 40;
// A non-null _tags must hold at least three entries, because indexes 1 and 2 are read.
if (_tags!= null) { 
this.state = 25;
}else {
this.state = 39;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 37;
if (_tags[(int) (1)]!= null && _tags[(int) (2)]!= null) { 
this.state = 28;
}else {
this.state = 36;
}if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 34;
// The client filter is added only when tags[1] is not equal to the boxed Integer 0 and tags[2] is
// present; every other case queries the whole account.
if (_tags[(int) (1)].equals((Object)(0))==parent.__c.False && _tags[(int) (2)]!= null) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
_strcliente = " AND Tab_Conti_Ospiti.ID_Cliente = ? AND Tab_Conti_Ospiti.Device_Cliente = ? ";
 if (true) break;

case 33:
this.state = 34;
_strcliente = "";
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
_strcliente = "";
 if (true) break;

case 37:
this.state = 40;
 if (true) break;

case 39:
this.state = 40;
_strcliente = "";
 if (true) break;

case 40:
this.state = 41;
// The account id is concatenated; the two placeholders in _strcliente are filled from tags[1] and
// tags[2] below.
_qry = "SELECT Tab_Conti_Ospiti.ID_Cliente AS ID_Cliente, Tab_Conti_Ospiti.Device_Cliente AS Device_Cliente, Tab_Conti_Ospiti.PrenNumb AS PrenNumb, Tab_Conti.NomeConto AS NomeConto FROM Tab_Conti_Ospiti LEFT JOIN Tab_Conti ON Tab_Conti_Ospiti.ID_Conto = Tab_Conti.ID WHERE Tab_Conti_Ospiti.ID_Conto = "+BA.NumberToString(_idconto)+_strcliente;
_ancursors = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The parameter array must match the placeholders: empty when no client filter was added, two
// strings when it was.
_ancursors = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery2(_qry, _strcliente.equals("") ? new String[0] : new String[]{BA.ObjectToString(_tags[(int) (1)]), BA.ObjectToString(_tags[(int) (2)])})));
if (true) break;

case 41:
this.state = 44;
if (_ancursors.getRowCount()>0) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// Only the first guest row is used when several match.
_ancursors.setPosition((int) (0));
_idcliente = (long) (_ancursors.GetLong("ID_Cliente"));
_device = _ancursors.GetString("Device_Cliente");
_prennumb = BA.NumberToString(_ancursors.GetLong("PrenNumb"));
_nomestanza = _ancursors.GetString("NomeConto");
// Stores the found client on the order so the query in state 46 can locate it through IDCliente
// and DeviceCliente.
parent._main._ssql.ExecNonQuery2("UPDATE [Ordine_Testa] SET IDCliente = "+BA.NumberToString(_idcliente)+", DeviceCliente = ? WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_device), _idordine}));
 if (true) break;

case 44:
this.state = 51;
_ancursors.Close();
 if (true) break;

case 46:
this.state = 47;
// Finds the accounting entity already linked to the order; with no linked client the result is
// empty and id and device stay 0 and "".
_qry = "Select Anagrafica_EntitaContabili.* FROM Anagrafica_EntitaContabili INNER JOIN Ordine_Testa ON Anagrafica_EntitaContabili.ID = Ordine_Testa.IDCliente AND Anagrafica_EntitaContabili.Device = Ordine_Testa.DeviceCliente WHERE Ordine_Testa.ID_Ordine = ?";
_ancursors = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ancursors = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery2(_qry, new String[]{_idordine})));
if (true) break;

case 47:
this.state = 50;
if (_ancursors.getRowCount()>0) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_ancursors.setPosition((int) (0));
_idcliente = (long) (_ancursors.GetLong("ID"));
_device = _ancursors.GetString("Device");
// Writes the found ID and Device back onto the order row.
parent._main._ssql.ExecNonQuery2("UPDATE [Ordine_Testa] SET IDCliente = "+BA.NumberToString(_idcliente)+", DeviceCliente = ? WHERE ID_Ordine = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_device), _idordine}));
 if (true) break;

case 50:
this.state = 51;
_ancursors.Close();
 if (true) break;

case 51:
this.state = 52;
// Receipt header passed to the JSON builder and the printer
_scontrtesta = new Object[(int) (17)];
{
int d0 = _scontrtesta.length;
for (int i0 = 0;i0 < d0;i0++) {
_scontrtesta[i0] = new Object();
}
}
;
// Slots 0 to 6 hold order id, covers, the fixed "PRE" marker, client id, device, payment id and
// total.
_scontrtesta[(int) (0)] = (Object)(_idordine);
_scontrtesta[(int) (1)] = (Object)(_coperti);
_scontrtesta[(int) (2)] = (Object)("PRE");
_scontrtesta[(int) (3)] = (Object)(_idcliente);
_scontrtesta[(int) (4)] = (Object)(_device);
_scontrtesta[(int) (5)] = (Object)(_idpagamento);
_scontrtesta[(int) (6)] = (Object)(_valoretotale);
if (true) break;

case 52:
this.state = 57;
// Slot 7 is "1" when no printer id is configured and "0" otherwise; the local print in state 65
// runs only in the latter case.
if (parent._main._idstampante==0) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 57;
_scontrtesta[(int) (7)] = (Object)("1");
 if (true) break;

case 56:
this.state = 57;
_scontrtesta[(int) (7)] = (Object)("0");
 if (true) break;

case 57:
this.state = 58;
// Slots 8 to 16 take user and discount settings from the main module, two fixed "1" values, the
// account id, the booking number and the account name.
_scontrtesta[(int) (8)] = (Object)(parent._main._logged_user_id);
_scontrtesta[(int) (9)] = (Object)(parent._main._sconto_p);
_scontrtesta[(int) (10)] = (Object)(parent._main._sconto_e);
_scontrtesta[(int) (11)] = (Object)(parent._main._mod_scontoperc);
_scontrtesta[(int) (12)] = (Object)("1");
_scontrtesta[(int) (13)] = (Object)("1");
_scontrtesta[(int) (14)] = (Object)(_idconto);
_scontrtesta[(int) (15)] = (Object)(_prennumb);
_scontrtesta[(int) (16)] = (Object)(_nomestanza);
if (true) break;

case 58:
this.state = 63;
if (_contisep==parent.__c.False) { 
this.state = 60;
}else {
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
// Both branches send the same header; only the row array differs, and the third argument is always
// Null.
parent._utils._preparajsoncontiseparati(ba,_scontrtesta,(Object[])(_sconrighe),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 62:
this.state = 63;
parent._utils._preparajsoncontiseparati(ba,_scontrtesta,(Object[])(_sconrighe2),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 63:
this.state = 70;
if (parent._main._idstampante!=0) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 66;
_printrc = new com.ZenvoNor.CameriereV4.printreceipt();
// The order id must parse as a number; for example "125" becomes 125L.
_printrc._initialize(ba,parent,"PrintRc",(long) (Double.parseDouble(_idordine)),_coperti,(long) (0),"",_idpagamento,_valoretotale);
// With separate accounts the rows come from the caller, otherwise from the query above
_objrighe = (Object[])(_contisep ? _sconrighe2 : _sconrighe);
_righe = new com.ZenvoNor.CameriereV4.main_2._scontrrighe();
if (true) break;

case 66:
this.state = 69;
step112 = 1;
// Walks every row of whichever array was chosen above, in index order.
limit112 = (int) (_objrighe.length-1);
_i = (int) (0) ;
this.state = 74;
if (true) break;

case 74:
this.state = 69;
if ((step112 > 0 && _i <= limit112) || (step112 < 0 && _i >= limit112)) this.state = 68;
if (true) break;

case 75:
this.state = 74;
_i = ((int)(0 + _i + step112)) ;
if (true) break;

case 68:
this.state = 75;
_righe = (com.ZenvoNor.CameriereV4.main_2._scontrrighe)(_objrighe[_i]);
// Riga is parsed to an int and Qta to a double; for example "4" and "1.5" add row 4 with quantity
// 1.5.
_printrc._aggiungiriga((int) (Double.parseDouble(_righe.Riga)),(double) (Double.parseDouble(_righe.Qta)));
if (true) break;

case 69:
this.state = 70;
_printrc._stampapreconto();
// Suspends on the name printrc_completed, matching the "PrintRc" event name given to printreceipt;
// state 76 is set before returning so the resume continues to states 70, 71 and then ends.
parent.__c.WaitFor("printrc_completed", ba, this, null);
this.state = 76;
return;
case 76:
this.state = 70;
 if (true) break;

case 70:
this.state = 71;
 if (true) break;

case 71:
this.state = -1;
 if (true) break;
        }
    }
}
}

   /**
    * Records the sender and returns SubNotFound for every sub name.
    */
   @Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Left empty; the completion is consumed by the WaitFor in StampaPreconto.
 */
public void  _printrc_completed() throws Exception{
}
}

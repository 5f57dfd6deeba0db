/*
 * Pulls in-house room reservations from a SOAP web service over HTTP, parses the XML reply into
 * nested maps and mirrors it into local SQL tables: one Tab_Conti account per occupied room, guest
 * records in Anagrafica_EntitaContabili, and guest-to-account links in Tab_Conti_Ospiti.
 * _initialize must run first: it binds the BA context, stores the caller object that receives
 * every completion callback, and fills in the service path template. OttieniPrenotazioni refreshes
 * every room and OttieniCameraSingola refreshes one room by number. Both are resumable state
 * machines that wait for the HTTP job, then call ImportaOspitiStanza once per reservation and wait
 * for its ImportaOspitiStanza_completed event before going on. The shared flag
 * _ottieniprenotazioniincorso stops a second full refresh from starting while one is running.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Each instance is bound to its own BA context. Subs and events are found through the reflected
 * method table in htSubs, not through callSub.
 */
public class asautils extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances. It is filled by reflection the first time any
     * instance initialises, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Records the sender and then returns SubNotFound for every name, which leaves the runtime to
     * dispatch through the reflected htSubs table.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
    /**
     * Creates the BA wrapper only while ba is still null, so a repeated call keeps the existing
     * context. The class globals are still rerun, which resets every field that _class_globals
     * assigns.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.asautils");
            // On the first instance, htSubs is still null when the BA is built. It is loaded here
            // and then cached in the static field for later instances.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In both branches _class_globals ends up running. In shell mode it is called by
        // reflection, and otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.asautils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * URL template. _initialize replaces the #IPADDR# and #ALSAZ# placeholders and may switch the
 * scheme to https.
 */
public String _servicepath = "";
/**
 * Busy flag for the full refresh. OttieniPrenotazioni sets it before its try block and clears it
 * in its final step, whether the run succeeded or failed. A call that finds it set only posts
 * OttieniPrenotazioni_completed and returns.
 */
public boolean _ottieniprenotazioniincorso = false;
/**
 * Account name (NomeConto) of the account whose guest links the full refresh must keep. It starts
 * empty, and an empty name only protects an account if a row actually has that name.
 */
public String _filtroattivo = "";
/**
 * Object that receives the *_completed, AggiungiRigaSingola and Aggiorna_Elenco calls.
 * _class_globals gives it a placeholder, and _initialize replaces it with the caller's object.
 */
public Object _callback = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Supplies the SQL connection _ssql, _company_id, _idstanzaasa (the container the room accounts
 * belong to) and the service credentials and flags read by every routine here.
 */
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
/**
 * Provides the ID generators and the string check applied to free-text guest fields before they
 * are put into SQL text.
 */
public com.ZenvoNor.CameriereV4.utils _utils = null;
public com.ZenvoNor.CameriereV4.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CameriereV4.syncservice _syncservice = null;
public com.ZenvoNor.CameriereV4.print_old _print_old = null;
public com.ZenvoNor.CameriereV4.dbutils _dbutils = null;
public com.ZenvoNor.CameriereV4.apiutils _apiutils = null;
/**
 * The HTTP requests here take their base URL from this module's _servicepath.
 */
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
 * Default values, run from innerInitialize. _initialize overwrites _callback and expands the
 * placeholders afterwards, so the order of those two steps matters.
 */
public String  _class_globals() throws Exception{
_servicepath = "http://#IPADDR#/#ALSAZ#/ws/hotel";
_ottieniprenotazioniincorso = __c.False;
_filtroattivo = "";
_callback = new Object();
return "";
}
/**
 * Imports the room guests of one reservation into account _idstanza. The body runs synchronously
 * up to the first Sleep, then returns to the caller. The caller must then WaitFor
 * importaospitistanza_completed on this instance to know when all guests are stored. _globarr,
 * _globdep and _prenguest are used only when the reservation lists no room guests.
 */
public void  _importaospitistanza(anywheresoftware.b4a.objects.collections.Map _mapimport,long _idstanza,long _resnumb,String _globarr,String _globdep,anywheresoftware.b4a.objects.collections.Map _prenguest,boolean _aggiornarigheview) throws Exception{
ResumableSub_ImportaOspitiStanza rsub = new ResumableSub_ImportaOspitiStanza(this,_mapimport,_idstanza,_resnumb,_globarr,_globdep,_prenguest,_aggiornarigheview);
rsub.resume(ba, null);
}
/**
 * State machine for ImportaOspitiStanza. Each case sets the next state and breaks back into the
 * while loop. A return inside a case suspends the routine until the runtime calls resume again.
 */
public static class ResumableSub_ImportaOspitiStanza extends BA.ResumableSub {
public ResumableSub_ImportaOspitiStanza(com.ZenvoNor.CameriereV4.asautils parent,anywheresoftware.b4a.objects.collections.Map _mapimport,long _idstanza,long _resnumb,String _globarr,String _globdep,anywheresoftware.b4a.objects.collections.Map _prenguest,boolean _aggiornarigheview) {
this.parent = parent;
this._mapimport = _mapimport;
this._idstanza = _idstanza;
this._resnumb = _resnumb;
this._globarr = _globarr;
this._globdep = _globdep;
this._prenguest = _prenguest;
this._aggiornarigheview = _aggiornarigheview;
}
com.ZenvoNor.CameriereV4.asautils parent;
anywheresoftware.b4a.objects.collections.Map _mapimport;
long _idstanza;
long _resnumb;
String _globarr;
String _globdep;
anywheresoftware.b4a.objects.collections.Map _prenguest;
boolean _aggiornarigheview;
/**
 * Normalised list of room-guest maps. It ends up with at least one element, so the loop always
 * runs and reaches its Sleep.
 */
anywheresoftware.b4a.objects.collections.List _listguest = null;
anywheresoftware.b4a.objects.collections.Map _tempmap = null;
int _g = 0;
/**
 * Bounds of the loop over _listguest. The step is fixed at 1 and the upper limit is size minus
 * one, computed once before the first pass.
 */
int step23;
int limit23;
anywheresoftware.b4a.objects.collections.Map _mapguest = null;
/**
 * True when the nested guest map has no id of its own. That switches both the ID source and the
 * device tag used as part of the record key.
 */
boolean _sottoospite = false;
long _idospitepren = 0L;
String _fammemb = "";
/**
 * Becomes "1" for the head of the room (familyMember "0") and "0" for everyone else. It is written
 * to PersonaDiRiferimento.
 */
String _capo = "";
String _arrival = "";
String _departure = "";
long _idguest = 0L;
String _nome = "";
String _cognome = "";
String _genere = "";
String _datadinascita = "";
String _via = "";
String _cap = "";
String _citta = "";
String _prov = "";
String _paese = "";
/**
 * Device tag that, with IDAzienda and ID, identifies a row in Anagrafica_EntitaContabili. It is
 * "ASA" for guests with their own record and "ASA_SO" for guests without one.
 */
String _devanag = "";
String _qryins = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _acursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cocursor = null;
Object[] _obj = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_listguest = new anywheresoftware.b4a.objects.collections.List();
if (true) break;

// An uninitialised import map (for example a reservation with no roomGuests element) leads to an
// empty list. That empty list then falls back to the reservation holder.
case 1:
this.state = 12;
if (_mapimport.IsInitialized()) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// A single roomGuest element arrives as one map and several arrive as a java.util.List. The list
// is wrapped as it is, and a lone map is placed in a one-element list, so the loop below handles
// both shapes.
if (_mapimport.Get((Object)("roomGuest")) instanceof java.util.List) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_listguest = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mapimport.Get((Object)("roomGuest"))));
if (true) break;

case 8:
this.state = 9;
_listguest.Initialize();
_listguest.Add(_mapimport.Get((Object)("roomGuest")));
if (true) break;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
_listguest.Initialize();
if (true) break;

case 12:
this.state = 15;
// An empty list here means the reservation sent no usable room guest, so the holder fallback is
// built.
if (_listguest.getSize()==0) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// no room guests: use the reservation holder as the only guest
_tempmap = new anywheresoftware.b4a.objects.collections.Map();
_tempmap.Initialize();
// The fallback's id 0 becomes IDInRoom 0 in Tab_Conti_Ospiti. Its familyMember 0 makes the holder
// the head of the room (_capo "1"), and its dates are the reservation's overall arrival and
// departure.
_tempmap.Put((Object)("id"),(Object)(0));
_tempmap.Put((Object)("arrival"),(Object)(_globarr));
_tempmap.Put((Object)("departure"),(Object)(_globdep));
_tempmap.Put((Object)("boardCode"),(Object)(""));
_tempmap.Put((Object)("familyMember"),(Object)(0));
_tempmap.Put((Object)("guest"),_prenguest.getObject());
_listguest.Add(_tempmap.getObject());
if (true) break;

case 15:
this.state = 58;
step23 = 1;
// Example: three room guests give a limit of 2, so the index takes the values 0, 1 and 2 before
// state 58 ends the loop.
limit23 = (int) (_listguest.getSize()-1);
_g = (int) (0) ;
this.state = 59;
if (true) break;

case 59:
this.state = 58;
// Loop test, reached both at the start and after every increment in state 60. Once it fails, the
// state stays at 58, which posts the completion event.
if ((step23 > 0 && _g <= limit23) || (step23 < 0 && _g >= limit23)) this.state = 17;
if (true) break;

case 60:
this.state = 59;
_g = ((int)(0 + _g + step23)) ;
if (true) break;

case 17:
this.state = 18;
_mapguest = new anywheresoftware.b4a.objects.collections.Map();
// Each element is a room-guest map holding id, arrival, departure, familyMember and a nested guest
// map. The per-guest values are reset here so nothing carries over from the previous pass.
_mapguest = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listguest.Get(_g)));
_sottoospite = parent.__c.False;
_idospitepren = (long) (0);
_fammemb = "";
_capo = "";
_arrival = "";
_departure = "";
_fammemb = BA.ObjectToString(_mapguest.Get((Object)("familyMember")));
if (true) break;

case 18:
this.state = 23;
// Only the exact string "0" marks the head of the room. Any other familyMember value, including a
// missing one, gives _capo "0".
if ((_fammemb).equals("0")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_capo = "1";
if (true) break;

case 22:
this.state = 23;
_capo = "0";
if (true) break;

case 23:
this.state = 24;
_arrival = BA.ObjectToString(_mapguest.Get((Object)("arrival")));
_departure = BA.ObjectToString(_mapguest.Get((Object)("departure")));
// The room-guest id is kept separately, because it keys the account link (IDInRoom) even when the
// guest has their own record id.
_idospitepren = BA.ObjectToLongNumber(_mapguest.Get((Object)("id")));
// From here on _mapguest is the nested person map, not the room-guest entry. Every field read
// below comes from that person map.
_mapguest = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapguest.Get((Object)("guest"))));
_idguest = (long) (0);
_nome = "";
_cognome = "";
_genere = "";
_datadinascita = "";
_via = "";
_cap = "";
_citta = "";
_prov = "";
_paese = "";
if (true) break;

case 24:
this.state = 29;
// A null id selects the sub-guest path. The person is then keyed by the room-guest id under the
// "ASA_SO" tag, so those rows are never confused with real guest records sharing the same number.
if (_mapguest.Get((Object)("id"))== null) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
// guest without its own record: identified by the room-guest id
_sottoospite = parent.__c.True;
_idguest = _idospitepren;
if (true) break;

case 28:
this.state = 29;
_sottoospite = parent.__c.False;
_idguest = BA.ObjectToLongNumber(_mapguest.Get((Object)("id")));
if (true) break;

case 29:
this.state = 30;
// Last name, first name, street and city go through _controllastringaquery because they are
// concatenated into SQL text. Gender, postal code and province travel as bound parameters instead.
_cognome = parent._utils._controllastringaquery(parent.getActivityBA(),BA.ObjectToString(_mapguest.Get((Object)("lastName"))));
_nome = parent._utils._controllastringaquery(parent.getActivityBA(),BA.ObjectToString(_mapguest.Get((Object)("firstName"))));
_genere = BA.ObjectToString(_mapguest.Get((Object)("gender")));
if (true) break;

case 30:
this.state = 35;
// "male" becomes "M" and "female" becomes "F". Any other value, including an empty or missing one,
// is stored unchanged.
if ((_genere).equals("male")) { 
this.state = 32;
}else if((_genere).equals("female")) { 
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
_genere = "M";
if (true) break;

case 34:
this.state = 35;
_genere = "F";
if (true) break;

case 35:
this.state = 36;
_datadinascita = BA.ObjectToString(_mapguest.Get((Object)("dateOfBirth")));
_via = parent._utils._controllastringaquery(parent.getActivityBA(),BA.ObjectToString(_mapguest.Get((Object)("street"))));
_cap = BA.ObjectToString(_mapguest.Get((Object)("postalCode")));
_citta = parent._utils._controllastringaquery(parent.getActivityBA(),BA.ObjectToString(_mapguest.Get((Object)("city"))));
_prov = BA.ObjectToString(_mapguest.Get((Object)("provinceCode")));
// Default tag. The branch that follows sets it again in both cases.
_devanag = "ASA";
if (true) break;

case 36:
this.state = 41;
if (_sottoospite) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
_devanag = "ASA_SO";
if (true) break;

case 40:
this.state = 41;
_devanag = "ASA";
if (true) break;

case 41:
this.state = 42;
_qryins = "";
_acursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks up the person by company, numeric ID and device tag. Example: a sub-guest with room-guest
// id 57 is looked for as ID 57 with Device 'ASA_SO'.
_acursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(parent._main._company_id)+" AND ID = "+BA.NumberToString(_idguest)+" AND Device = '"+_devanag+"' "));
if (true) break;

case 42:
this.state = 47;
// No row means the person is inserted, and an existing row means it is updated. The insert writes
// an empty DataNascita and Obsoleto '0', and the update leaves those two columns untouched.
if (_acursor.getRowCount()==0) { 
this.state = 44;
}else {
this.state = 46;
}if (true) break;

case 44:
this.state = 47;
_qryins = "INSERT INTO Anagrafica_EntitaContabili (ID, Device, IDAzienda, Cognome, Nome, Sesso, DataNascita, Indirizzo, Cap, Citta, Provincia, Obsoleto) VALUES ("+BA.NumberToString(_idguest)+", '"+_devanag+"', "+BA.NumberToString(parent._main._company_id)+", '"+_cognome+"', '"+_nome+"', ?, '', '"+_via+"', ?, '"+_citta+"', ?,'0')";
parent._main._ssql.ExecNonQuery2(_qryins,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_genere),(Object)(_cap),(Object)(_prov)}));
if (true) break;

case 46:
this.state = 47;
_qryins = "UPDATE Anagrafica_EntitaContabili SET Cognome = '"+_cognome+"', Nome = '"+_nome+"', Sesso = ?, Indirizzo = '"+_via+"', Cap = ?, Citta = '"+_citta+"', Provincia = ? WHERE IDAzienda = "+BA.NumberToString(parent._main._company_id)+" AND ID = "+BA.NumberToString(_idguest)+" AND Device = '"+_devanag+"' ";
parent._main._ssql.ExecNonQuery2(_qryins,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_genere),(Object)(_cap),(Object)(_prov)}));
if (true) break;

case 47:
this.state = 48;
// The lookup cursor is closed before the link query opens a new one.
_acursor.Close();
_cocursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The link is identified by account and IDInRoom, so the holder fallback (IDInRoom 0) occupies one
// link slot per account.
_cocursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT * FROM Tab_Conti_Ospiti WHERE ID_Conto = "+BA.NumberToString(_idstanza)+" AND IDInRoom = "+BA.NumberToString(_idospitepren)+" "));
if (true) break;

case 48:
this.state = 53;
if (_cocursor.getRowCount()==0) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 53;
// The new link row gets a fresh ID from _ottieninuovoid. Arrival and departure are bound
// parameters, and the reservation number is stored as PrenNumb.
_qryins = "INSERT INTO Tab_Conti_Ospiti (ID, ID_Conto, ID_Cliente, Device_Cliente, PersonaDiRiferimento, IDInRoom, DataArrivo, DataPartenza, PrenNumb) VALUES ("+BA.NumberToString(parent._utils._ottieninuovoid(parent.getActivityBA(),"Tab_Conti_Ospiti","ID"))+","+BA.NumberToString(_idstanza)+","+BA.NumberToString(_idguest)+",'"+_devanag+"','"+_capo+"',"+BA.NumberToString(_idospitepren)+",?,?,"+BA.NumberToString(_resnumb)+")";
parent._main._ssql.ExecNonQuery2(_qryins,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_arrival),(Object)(_departure)}));
if (true) break;

case 52:
this.state = 53;
// An existing link is repointed at the current person and device tag, and its dates and
// reservation number are refreshed.
_qryins = "UPDATE Tab_Conti_Ospiti SET IDInRoom = "+BA.NumberToString(_idospitepren)+", DataArrivo = ?, DataPartenza = ?, PrenNumb = "+BA.NumberToString(_resnumb)+", ID_Cliente = "+BA.NumberToString(_idguest)+", Device_Cliente = '"+_devanag+"' WHERE ID_Conto = "+BA.NumberToString(_idstanza)+" AND IDInRoom = "+BA.NumberToString(_idospitepren)+" ";
parent._main._ssql.ExecNonQuery2(_qryins,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_arrival),(Object)(_departure)}));
if (true) break;

case 53:
this.state = 54;
_cocursor.Close();
// Builds the single argument for AggiungiRigaSingola: index 0 holds the account ID, index 1 the
// person ID and index 2 the device tag. The placeholder fill below is overwritten at once.
_obj = new Object[(int) (3)];
{
int d0 = _obj.length;
for (int i0 = 0;i0 < d0;i0++) {
_obj[i0] = new Object();
}
}
;
_obj[(int) (0)] = (Object)(_idstanza);
_obj[(int) (1)] = (Object)(_idguest);
_obj[(int) (2)] = (Object)(_devanag);
if (true) break;

case 54:
this.state = 57;
// Only when the caller asked for view updates. The full refresh passes its own flag through, while
// the single-room refresh always passes True.
if (_aggiornarigheview) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
// CallSubDelayed2 queues the call to the callback object, so the view update runs after this step
// rather than inside it.
parent.__c.CallSubDelayed2(ba,parent._callback,"AggiungiRigaSingola",_obj);
if (true) break;

case 57:
this.state = 60;
// Pauses 50 ms per guest and gives control back. On the first pass this also returns control to
// the caller, so its WaitFor is in place before the completion event can fire.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (50));
this.state = 61;
return;
case 61:
this.state = 60;
;
if (true) break;

case 58:
this.state = -1;
// Raised on this instance. The callers' WaitFor("importaospitistanza_completed") consumes it, and
// it is delayed, so it is delivered after the current step finishes.
parent.__c.CallSubDelayed(ba,parent,"ImportaOspitiStanza_completed");
if (true) break;

            }
        }
    }
}
/**
 * Empty target for the event raised at the end of ImportaOspitiStanza. Waiting callers receive it
 * through WaitFor.
 */
public void  _importaospitistanza_completed() throws Exception{
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _main2) throws Exception{
// Runs first because it reruns _class_globals, which would otherwise reset the callback and the
// template assigned below.
innerInitialize(_ba);
_callback = _main2;
_servicepath = _servicepath.replace("#IPADDR#",_main._percorsoasa);
_servicepath = _servicepath.replace("#ALSAZ#",_main._aziendaasa);
if (_main._credenzialiasa==__c.True) { 
// String.replace swaps every occurrence of "http", not only the scheme prefix.
_servicepath = _servicepath.replace("http","https");
 };
return "";
}
/**
 * Empty handler for the HTTP job event. The resumable routines receive the finished job through
 * WaitFor("jobdone") with the job as sender.
 */
public void  _jobdone(com.ZenvoNor.CameriereV4.httpjob _job) throws Exception{
}
/**
 * Refreshes a single room by its number. When the routine finishes it posts
 * OttieniCameraSingola_completed to the callback object. It does not check or set the full-refresh
 * busy flag.
 */
public void  _ottienicamerasingola(String _numerocamera) throws Exception{
ResumableSub_OttieniCameraSingola rsub = new ResumableSub_OttieniCameraSingola(this,_numerocamera);
rsub.resume(ba, null);
}
/**
 * State machine for OttieniCameraSingola. States 37 and 38 are its catch and finally-style exits,
 * and states 39 and 40 are the resume points after the two waits.
 */
public static class ResumableSub_OttieniCameraSingola extends BA.ResumableSub {
public ResumableSub_OttieniCameraSingola(com.ZenvoNor.CameriereV4.asautils parent,String _numerocamera) {
this.parent = parent;
this._numerocamera = _numerocamera;
}
com.ZenvoNor.CameriereV4.asautils parent;
String _numerocamera;
com.ZenvoNor.CameriereV4.httpjob _job = null;
String _payload = "";
String _today = "";
long _now = 0L;
String _usrpsw = "";
String _auth = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
String _response = "";
com.ZenvoNor.CameriereV4.xml2map _xmlparser = null;
anywheresoftware.b4a.objects.collections.Map _xmlmap = null;
anywheresoftware.b4a.objects.collections.Map _mymap = null;
double _dim_x = 0;
double _dim_y = 0;
anywheresoftware.b4a.objects.collections.List _roomlist = null;
anywheresoftware.b4a.objects.collections.Map _bodymap = null;
anywheresoftware.b4a.objects.collections.Map _bodyresmap = null;
anywheresoftware.b4a.objects.collections.Map _mapres = null;
anywheresoftware.b4a.objects.collections.Map _roomres = null;
String _qry = "";
anywheresoftware.b4a.objects.collections.Map _prenguest = null;
anywheresoftware.b4a.objects.collections.Map _mapresdata = null;
long _numeroprenotazione = 0L;
String _roomnumber = "";
String _numberofguests = "";
String _status = "";
String _tableno = "";
String _globarr = "";
String _globdep = "";
anywheresoftware.b4a.objects.collections.Map _maproomguestmap = null;
long _idcontocamera = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new com.ZenvoNor.CameriereV4.httpjob();
_payload = "";
_today = "";
_now = DateTime.getNow();
// DateTime formats are global to the process. This changes the date format for every later
// DateTime.Date call anywhere in the app.
DateTime.setDateFormat("yyyy-MM-dd");
_today = DateTime.Date(_now);
if (true) break;

case 1:
this.state = 4;
// A container id of 0 means there is nowhere to attach room accounts. The routine then reports
// completion at once and stops without any request.
if (parent._main._idstanzaasa==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.CallSubDelayed(ba,parent._callback,"OttieniCameraSingola_completed");
if (true) return ;
if (true) break;

case 4:
this.state = 5;
DateTime.setTimeFormat("HH:mm:ss.SSS");
parent.__c.LogImpl("275104275",DateTime.Time(DateTime.getNow())+"INIZIO",parent.__c.Colors.RGB((int) (23),(int) (37),(int) (163)));
if (true) break;

case 5:
// try block, errors continue at state 37
this.state = 38;
this.catchState = 37;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 37;
// SOAP request for one room's in-house reservation. It includes room guests and asks for all
// reservation and guest data.
_payload = "<env:Envelope xmlns:env="+parent.__c.Chr((int) (34))+"http://schemas.xmlsoap.org/soap/envelope/"+parent.__c.Chr((int) (34))+" xmlns:xsi="+parent.__c.Chr((int) (34))+"http://www.w3.org/2001/XMLSchema-instance"+parent.__c.Chr((int) (34))+"> <env:Header/> <env:Body> <getInHouseRoomReservation xmlns="+parent.__c.Chr((int) (34))+"http://www.asahotel.com/hotel"+parent.__c.Chr((int) (34))+"> <room> <number>"+_numerocamera+"</number> </room> <includeRoomGuests>True</includeRoomGuests> <resData>all</resData> <guestData>all</guestData> </getInHouseRoomReservation> </env:Body> </env:Envelope> ";
// The job is created with this instance as its event target. It is posted to
// _asaservice._servicepath plus "/reservation" with an empty content type and a 3000 ms timeout.
_job._initialize(ba,"JobCamereSing",parent);
_job._poststring(parent._asaservice._servicepath+"/reservation",_payload);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (3000));
if (true) break;

case 8:
this.state = 11;
if (parent._main._credenzialiasa==parent.__c.True) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Basic authentication. "user:password" is UTF-8 encoded, then Base64 encoded and prefixed with
// "Basic ". For example, user "u" and password "p" give "Basic dTpw".
_usrpsw = parent._main._usernameasa+":"+parent._main._passwordasa;
_auth = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 11:
this.state = 12;
;
// Suspends until this job raises jobdone. Resuming at state 39 takes the finished job from the
// event arguments.
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 39;
return;
case 39:
this.state = 12;
_job = (com.ZenvoNor.CameriereV4.httpjob) result[0];
;
if (true) break;

case 12:
this.state = 35;
// A failed job skips all parsing and database work. It only logs the job error together with
// HttpUtils2Service's last error, then releases the job.
if (_job._success==parent.__c.True) { 
this.state = 14;
}else {
this.state = 34;
}if (true) break;

case 14:
this.state = 15;
DateTime.setTimeFormat("HH:mm:ss.SSS");
parent.__c.LogImpl("275104324",DateTime.Time(DateTime.getNow())+"SCARICATO CAMERE",parent.__c.Colors.RGB((int) (23),(int) (37),(int) (163)));
_response = _job._getstring();
parent.__c.LogImpl("275104329",_response,0);
_xmlparser = new com.ZenvoNor.CameriereV4.xml2map();
_xmlmap = new anywheresoftware.b4a.objects.collections.Map();
_xmlparser._initialize(ba);
_xmlmap = _xmlparser._parse(_response);
_mymap = new anywheresoftware.b4a.objects.collections.Map();
// Walks the parsed XML as nested maps: Envelope, then Body, then
// getInHouseRoomReservationResponse. A missing level here fails inside the try block and ends in
// the catch state.
_mymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_xmlmap.Get((Object)("Envelope"))));
// Width and height written into DimObj_X and DimObj_Y of a newly created account row.
_dim_x = 0.14;
_dim_y = 0.1;
_roomlist = new anywheresoftware.b4a.objects.collections.List();
_roomlist.Initialize();
_bodymap = new anywheresoftware.b4a.objects.collections.Map();
_bodyresmap = new anywheresoftware.b4a.objects.collections.Map();
_bodymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("Body"))));
_bodyresmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_bodymap.Get((Object)("getInHouseRoomReservationResponse"))));
if (true) break;

case 15:
this.state = 32;
// An empty result element means the room has no in-house reservation. In that case only the
// orphan-link cleanup in state 32 runs.
if (_bodyresmap.Get((Object)("getInHouseRoomReservationResult")).equals((Object)(""))== false) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_mapres = new anywheresoftware.b4a.objects.collections.Map();
_mapres = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_bodyresmap.Get((Object)("getInHouseRoomReservationResult"))));
_roomres = new anywheresoftware.b4a.objects.collections.Map();
_qry = "";
_prenguest = new anywheresoftware.b4a.objects.collections.Map();
_mapresdata = new anywheresoftware.b4a.objects.collections.Map();
_mapresdata = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("reservation"))));
_prenguest = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapresdata.Get((Object)("guest"))));
_numeroprenotazione = (long) (0);
_numeroprenotazione = BA.ObjectToLongNumber(_mapresdata.Get((Object)("number")));
_roomres = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("room"))));
_roomnumber = "";
_numberofguests = "";
_status = "";
_roomnumber = BA.ObjectToString(_roomres.Get((Object)("number")));
_numberofguests = BA.ObjectToString(_mapres.Get((Object)("adults")));
_status = "occupied";
_tableno = BA.ObjectToString(_mapres.Get((Object)("table")));
_globarr = "";
_globdep = "";
_globarr = BA.ObjectToString(_mapres.Get((Object)("arrival")));
_globdep = BA.ObjectToString(_mapres.Get((Object)("departure")));
_maproomguestmap = new anywheresoftware.b4a.objects.collections.Map();
_maproomguestmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("roomGuests"))));
_idcontocamera = (long) (0);
// Removes every guest link of the accounts named after this room before reimporting, so guests who
// left do not stay linked.
parent._main._ssql.ExecNonQuery2("DELETE FROM Tab_Conti_Ospiti WHERE ID_Conto IN (Select Tab_Conti.ID FROM Tab_Conti WHERE Tab_Conti.IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND Tab_Conti.IdAzienda = "+BA.NumberToString(parent._main._company_id)+" AND Tab_Conti.NomeConto = ? )",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_roomnumber)}));
if (true) break;

case 18:
this.state = 31;
// _status was just set to "occupied", so the account step runs whenever a reservation came back.
if ((_status).equals("occupied")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The room's account is found by name within the configured container and company.
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery2("SELECT ID FROM Tab_Conti WHERE NomeConto = ? AND IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ", new String[]{_roomnumber}));
if (true) break;

case 21:
this.state = 26;
if (_ccursor.getRowCount()==0) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
// A missing account is created under the ID from _getmaxid, at position 0,0 in white. Its IDCamera
// holds the reservation number.
_idcontocamera = parent._utils._getmaxid(parent.getActivityBA(),"Tab_Conti","ID");
_qry = "INSERT INTO Tab_Conti (ID,IDAzienda,IDStanza,NomeConto,ColoreObj,IDCliente,PosObj_X,PosObj_Y,DimObj_X,DimObj_Y,IDConto_Locale,DeviceCliente,IDCamera) VALUES  ("+BA.NumberToString(_idcontocamera)+", "+BA.NumberToString(parent._main._company_id)+", "+BA.NumberToString(parent._main._idstanzaasa)+", ?, 'white', 0, "+BA.NumberToString(0)+", "+BA.NumberToString(0)+", "+BA.NumberToString(_dim_x)+", "+BA.NumberToString(_dim_y)+", 0, '', "+BA.NumberToString(_numeroprenotazione)+")";
parent._main._ssql.ExecNonQuery2(_qry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_roomnumber)}));
if (true) break;

case 25:
this.state = 26;
_ccursor.setPosition((int) (0));
// When more than one account matches, the first returned row is used.
_idcontocamera = _ccursor.GetLong("ID");
if (true) break;

case 26:
this.state = 27;
;
_ccursor.Close();
if (true) break;

case 27:
this.state = 30;
// A numeric table field links the account to the table whose Numero_Tavolo matches through LIKE.
// If no table matches, the scalar subquery yields NULL and the link is cleared.
if (parent.__c.IsNumber(_tableno)) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent._main._ssql.ExecNonQuery2("UPDATE [Tab_Conti] SET ID_Tavolo_Collegato = (SELECT ID_Tavolo FROM Tab_Tavoli WHERE Numero_Tavolo LIKE ?) WHERE ID = "+BA.NumberToString(_idcontocamera)+" ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tableno)}));
if (true) break;

case 30:
this.state = 31;
// View updates are always requested for a single room. The routine then suspends until
// ImportaOspitiStanza reports completion and resumes at state 40.
parent._importaospitistanza(_maproomguestmap,_idcontocamera,_numeroprenotazione,_globarr,_globdep,_prenguest,parent.__c.True);
parent.__c.WaitFor("importaospitistanza_completed", ba, this, null);
this.state = 40;
return;
case 40:
this.state = 31;
;
if (true) break;

case 31:
this.state = 32;
;
if (true) break;

case 32:
this.state = 35;
;
// Deletes guest links whose account no longer exists among this company's accounts.
parent._main._ssql.ExecNonQuery("DELETE FROM Tab_Conti_Ospiti WHERE Tab_Conti_Ospiti.ID_Conto NOT IN (SELECT Tab_Conti.ID FROM Tab_Conti WHERE Tab_Conti.IDAzienda = "+BA.NumberToString(parent._main._company_id)+") ");
parent.__c.LogImpl("275104458","",0);
if (true) break;

case 34:
this.state = 35;
parent.__c.LogImpl("275104462",_job._errormessage+parent._httputils2service._lasterrormessage,parent.__c.Colors.Red);
if (true) break;

case 35:
this.state = 38;
;
// The job is released after both success and failure, but not when an exception jumps to state 37.
_job._release();
if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
// The exception text is written to this fixed file in the default external folder, replacing any
// earlier content. The full refresh writes to the same file name.
parent.__c.File.WriteString(parent.__c.File.getDirDefaultExternal(),"ASA_HOTEL_OttieniPrenotazioni_ERR",BA.ObjectToString(parent.__c.LastException(parent.getActivityBA())));
if (true) break;

case 38:
this.state = -1;
this.catchState = 0;
// Reached after normal completion and after the catch state. It reports completion to the callback
// object either way.
parent.__c.CallSubDelayed(ba,parent._callback,"OttieniCameraSingola_completed");
if (true) break;

            }
        } catch (Exception e0) {
            // With no active try block (catchState 0) the exception propagates to the caller.
            // Otherwise execution continues at the catch state, and the exception is recorded so
            // LastException can read it there.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Full refresh of all in-house rooms. _aggiornarigheview is passed to every ImportaOspitiStanza
 * call and decides whether AggiungiRigaSingola is posted for each guest.
 */
public void  _ottieniprenotazioni(boolean _aggiornarigheview) throws Exception{
ResumableSub_OttieniPrenotazioni rsub = new ResumableSub_OttieniPrenotazioni(this,_aggiornarigheview);
rsub.resume(ba, null);
}
/**
 * State machine for OttieniPrenotazioni. State 68 is the catch exit and state 69 the shared exit.
 * States 74 to 79 are resume points and loop increments.
 */
public static class ResumableSub_OttieniPrenotazioni extends BA.ResumableSub {
public ResumableSub_OttieniPrenotazioni(com.ZenvoNor.CameriereV4.asautils parent,boolean _aggiornarigheview) {
this.parent = parent;
this._aggiornarigheview = _aggiornarigheview;
}
com.ZenvoNor.CameriereV4.asautils parent;
boolean _aggiornarigheview;
com.ZenvoNor.CameriereV4.httpjob _job = null;
String _payload = "";
String _today = "";
long _now = 0L;
String _usrpsw = "";
String _auth = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
String _response = "";
long _idcontoaperto = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cntapcursor = null;
String _filtrocontoaperto = "";
com.ZenvoNor.CameriereV4.xml2map _xmlparser = null;
anywheresoftware.b4a.objects.collections.Map _xmlmap = null;
anywheresoftware.b4a.objects.collections.Map _mymap = null;
double _dim_x = 0;
double _dim_y = 0;
anywheresoftware.b4a.objects.collections.List _roomlist = null;
/**
 * Normalised list of roomReservation maps. A single reservation and several reservations both end
 * up as a list.
 */
anywheresoftware.b4a.objects.collections.List _reservations = null;
int _i = 0;
int step30;
int limit30;
anywheresoftware.b4a.objects.collections.Map _mapres = null;
anywheresoftware.b4a.objects.collections.Map _roomres = null;
anywheresoftware.b4a.objects.collections.Map _maproomguestmap = null;
String _qry = "";
long _numeroprenotazione = 0L;
anywheresoftware.b4a.objects.collections.Map _prenguest = null;
anywheresoftware.b4a.objects.collections.Map _mapreservat = null;
String _roomnumber = "";
String _numberofguests = "";
String _status = "";
String _tableno = "";
String _globarr = "";
String _globdep = "";
long _idcontocamera = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;
double _pos_x = 0;
double _pos_y = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _scursor = null;
int step137;
int limit137;
/**
 * Name of the account row being placed in the layout loop. It is compared against _roomlist to
 * decide between deleting the account and positioning it.
 */
String _arrroomnum = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new com.ZenvoNor.CameriereV4.httpjob();
_payload = "";
_today = "";
_now = DateTime.getNow();
DateTime.setDateFormat("yyyy-MM-dd");
_today = DateTime.Date(_now);
if (true) break;

case 1:
this.state = 4;
if (parent._main._idstanzaasa==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.CallSubDelayed(ba,parent._callback,"OttieniPrenotazioni_completed");
if (true) return ;
if (true) break;

case 4:
this.state = 7;
// A second call while a refresh runs does no work and gets only the completion callback.
if (parent._ottieniprenotazioniincorso==parent.__c.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.CallSubDelayed(ba,parent._callback,"OttieniPrenotazioni_completed");
if (true) return ;
if (true) break;

case 7:
this.state = 8;
DateTime.setTimeFormat("HH:mm:ss.SSS");
parent.__c.LogImpl("274973210",DateTime.Time(DateTime.getNow())+"INIZIO",parent.__c.Colors.RGB((int) (23),(int) (37),(int) (163)));
// Set before the try block. The flag is cleared only in state 69, which both the normal path and
// the catch path reach.
parent._ottieniprenotazioniincorso = parent.__c.True;
if (true) break;

case 8:
// try block, errors continue at state 68
this.state = 69;
this.catchState = 68;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 68;
// Sub-guest person records of this company are discarded before the request, and
// ImportaOspitiStanza recreates the ones still in house.
parent._main._ssql.ExecNonQuery("DELETE FROM Anagrafica_EntitaContabili WHERE Device = 'ASA_SO' AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ");
parent._main._ssql.ExecNonQuery("DELETE FROM Anagrafica_EntitaContabili WHERE Device = 'ASA_SO' AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ");
// SOAP request for all in-house reservations with room guests, all reservation data and "pos"
// guest data. The houses element is left empty.
_payload = "<env:Envelope xmlns:env="+parent.__c.Chr((int) (34))+"http://schemas.xmlsoap.org/soap/envelope/"+parent.__c.Chr((int) (34))+" xmlns:xsi="+parent.__c.Chr((int) (34))+"http://www.w3.org/2001/XMLSchema-instance"+parent.__c.Chr((int) (34))+"> <env:Header/> <env:Body> <getInHouseRoomReservations xmlns="+parent.__c.Chr((int) (34))+"http://www.asahotel.com/hotel"+parent.__c.Chr((int) (34))+"> <houses></houses> <includeRoomGuests>true</includeRoomGuests> <resData>all</resData> <guestData>pos</guestData> </getInHouseRoomReservations> </env:Body> </env:Envelope> ";
_job._initialize(ba,"",parent);
_job._poststring(parent._asaservice._servicepath+"/reservation",_payload);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (3000));
if (true) break;

case 11:
this.state = 14;
if (parent._main._credenzialiasa==parent.__c.True) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_usrpsw = parent._main._usernameasa+":"+parent._main._passwordasa;
_auth = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 14:
this.state = 15;
;
// Suspends until the job raises jobdone. Resuming at state 74 replaces _job with the finished job
// from the event arguments.
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 74;
return;
case 74:
this.state = 15;
_job = (com.ZenvoNor.CameriereV4.httpjob) result[0];
;
if (true) break;

case 15:
this.state = 66;
if (_job._success==parent.__c.True) { 
this.state = 17;
}else {
this.state = 65;
}if (true) break;

case 17:
this.state = 18;
DateTime.setTimeFormat("HH:mm:ss.SSS");
parent.__c.LogImpl("274973260",DateTime.Time(DateTime.getNow())+"SCARICATO CAMERE",parent.__c.Colors.RGB((int) (23),(int) (37),(int) (163)));
_response = _job._getstring();
parent.__c.LogImpl("274973265",_response,0);
_idcontoaperto = (long) (0);
_cntapcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Finds the account whose name matches _filtroattivo. Its ID, if found, shields that account's
// guest links from the bulk delete below.
_cntapcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery2("SELECT ID FROM Tab_Conti WHERE NomeConto = ? AND IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ", new String[]{parent._filtroattivo}));
if (true) break;

case 18:
this.state = 21;
if (_cntapcursor.getRowCount()!=0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_cntapcursor.setPosition((int) (0));
_idcontoaperto = _cntapcursor.GetLong("ID");
if (true) break;

case 21:
this.state = 22;
;
_cntapcursor.Close();
_filtrocontoaperto = "";
if (true) break;

case 22:
this.state = 25;
if (_idcontoaperto>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
// keep the guests of the currently open account
_filtrocontoaperto = " AND Tab_Conti.ID <> "+BA.NumberToString(_idcontoaperto)+" ";
if (true) break;

case 25:
this.state = 26;
;
// The delete runs only after a successful download, so a failed request leaves the existing links
// in place.
parent._main._ssql.ExecNonQuery("DELETE FROM Tab_Conti_Ospiti WHERE ID_Conto IN (Select Tab_Conti.ID FROM Tab_Conti WHERE Tab_Conti.IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND Tab_Conti.IdAzienda = "+BA.NumberToString(parent._main._company_id)+_filtrocontoaperto+" )");
_xmlparser = new com.ZenvoNor.CameriereV4.xml2map();
_xmlmap = new anywheresoftware.b4a.objects.collections.Map();
_xmlparser._initialize(ba);
_xmlmap = _xmlparser._parse(_response);
_mymap = new anywheresoftware.b4a.objects.collections.Map();
_mymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_xmlmap.Get((Object)("Envelope"))));
_dim_x = 0.14;
_dim_y = 0.1;
_roomlist = new anywheresoftware.b4a.objects.collections.List();
_roomlist.Initialize();
_mymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("Body"))));
_mymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("getInHouseRoomReservationsResponse"))));
if (true) break;

case 26:
this.state = 52;
// An empty result element means no room is in house. The loop is skipped, and the layout step then
// deletes every account in the container, because _roomlist stays empty.
if (_mymap.Get((Object)("getInHouseRoomReservationsResult")).equals((Object)(""))== false) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_mymap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("getInHouseRoomReservationsResult"))));
_reservations = new anywheresoftware.b4a.objects.collections.List();
if (true) break;

case 29:
this.state = 34;
// One reservation arrives as a map and several as a list. The single map is wrapped in a
// one-element list.
if (_mymap.Get((Object)("roomReservation")) instanceof java.util.List) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
_reservations = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mymap.Get((Object)("roomReservation"))));
if (true) break;

case 33:
this.state = 34;
_reservations.Initialize();
_reservations.Add(_mymap.Get((Object)("roomReservation")));
if (true) break;

case 34:
this.state = 51;
step30 = 1;
// Example: four reservations give a limit of 3. Each pass either continues early to state 76 or
// suspends on the import wait and resumes at state 77.
limit30 = (int) (_reservations.getSize()-1);
_i = (int) (0) ;
this.state = 75;
if (true) break;

case 75:
this.state = 51;
if ((step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30)) this.state = 36;
if (true) break;

case 76:
this.state = 75;
_i = ((int)(0 + _i + step30)) ;
if (true) break;

case 36:
this.state = 37;
_mapres = new anywheresoftware.b4a.objects.collections.Map();
_mapres = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_reservations.Get(_i)));
_roomres = new anywheresoftware.b4a.objects.collections.Map();
_maproomguestmap = new anywheresoftware.b4a.objects.collections.Map();
_qry = "";
_numeroprenotazione = (long) (0);
_prenguest = new anywheresoftware.b4a.objects.collections.Map();
_roomres = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("room"))));
_maproomguestmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("roomGuests"))));
_mapreservat = new anywheresoftware.b4a.objects.collections.Map();
_mapreservat = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapres.Get((Object)("reservation"))));
_numeroprenotazione = BA.ObjectToLongNumber(_mapreservat.Get((Object)("number")));
_prenguest = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapreservat.Get((Object)("guest"))));
_roomnumber = "";
_numberofguests = "";
_status = "";
_roomnumber = BA.ObjectToString(_roomres.Get((Object)("number")));
if (true) break;

case 37:
this.state = 40;
// A room numbered "0" is skipped before being added to _roomlist, so any account with that name is
// deleted in the layout step.
if ((_roomnumber).equals(BA.NumberToString(0))) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
// room number 0: skip this reservation
this.state = 76;
if (true) continue;
if (true) break;

case 40:
this.state = 41;
;
_numberofguests = BA.ObjectToString(_mapres.Get((Object)("adults")));
// Collects every in-house room number. An account whose name is missing from this list is deleted
// after the loop.
_roomlist.Add((Object)(_roomnumber));
_tableno = BA.ObjectToString(_mapres.Get((Object)("table")));
_globarr = "";
_globdep = "";
_globarr = BA.ObjectToString(_mapres.Get((Object)("arrival")));
_globdep = BA.ObjectToString(_mapres.Get((Object)("departure")));
_idcontocamera = (long) (0);
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery2("SELECT ID FROM Tab_Conti WHERE NomeConto = ? AND IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ", new String[]{_roomnumber}));
if (true) break;

case 41:
this.state = 46;
if (_ccursor.getRowCount()==0) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
// A missing account gets the ID from _getmaxid and starts at position 0,0. The layout pass below
// gives it its real position.
_idcontocamera = parent._utils._getmaxid(parent.getActivityBA(),"Tab_Conti","ID");
_qry = "INSERT INTO Tab_Conti (ID,IDAzienda,IDStanza,NomeConto,ColoreObj,IDCliente,PosObj_X,PosObj_Y,DimObj_X,DimObj_Y,IDConto_Locale,DeviceCliente,IDCamera) VALUES  ("+BA.NumberToString(_idcontocamera)+", "+BA.NumberToString(parent._main._company_id)+", "+BA.NumberToString(parent._main._idstanzaasa)+", ?, 'white', 0, "+BA.NumberToString(0)+", "+BA.NumberToString(0)+", "+BA.NumberToString(_dim_x)+", "+BA.NumberToString(_dim_y)+", 0, '', "+BA.NumberToString(_numeroprenotazione)+")";
parent._main._ssql.ExecNonQuery2(_qry,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_roomnumber)}));
if (true) break;

case 45:
this.state = 46;
_ccursor.setPosition((int) (0));
_idcontocamera = _ccursor.GetLong("ID");
if (true) break;

case 46:
this.state = 47;
;
_ccursor.Close();
if (true) break;

case 47:
this.state = 50;
// A numeric table field links the account to the matching table. A value matching no table sets
// the link to NULL.
if (parent.__c.IsNumber(_tableno)==parent.__c.True) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
parent._main._ssql.ExecNonQuery2("UPDATE [Tab_Conti] SET ID_Tavolo_Collegato = (SELECT ID_Tavolo FROM Tab_Tavoli WHERE Numero_Tavolo LIKE ?) WHERE ID = "+BA.NumberToString(_idcontocamera)+" ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tableno)}));
if (true) break;

case 50:
this.state = 76;
;
// The imports run one after another: the loop resumes at state 77 only after ImportaOspitiStanza
// posts its completion, so two imports never overlap.
parent._importaospitistanza(_maproomguestmap,_idcontocamera,_numeroprenotazione,_globarr,_globdep,_prenguest,_aggiornarigheview);
parent.__c.WaitFor("importaospitistanza_completed", ba, this, null);
this.state = 77;
return;
case 77:
this.state = 76;
;
if (true) break;

case 51:
this.state = 52;
;
if (true) break;

case 52:
this.state = 53;
// lay out the room accounts on a grid
_pos_x = 0.02;
_pos_y = 0.02;
_scursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads every account in the container, including those just created, so the layout covers old and
// new rooms together.
_scursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT * FROM Tab_Conti WHERE IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" "));
if (true) break;

case 53:
this.state = 63;
step137 = 1;
limit137 = (int) (_scursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 78;
if (true) break;

case 78:
this.state = 63;
if ((step137 > 0 && _i <= limit137) || (step137 < 0 && _i >= limit137)) this.state = 55;
if (true) break;

case 79:
this.state = 78;
_i = ((int)(0 + _i + step137)) ;
if (true) break;

case 55:
this.state = 56;
_scursor.setPosition(_i);
_arrroomnum = "";
_arrroomnum = _scursor.GetString("NomeConto");
if (true) break;

case 56:
this.state = 59;
// IndexOf -1 means the account's name was not among this response's in-house rooms.
if (_roomlist.IndexOf((Object)(_arrroomnum))==-1) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
// room no longer in house: remove its account
parent._main._ssql.ExecNonQuery2("DELETE FROM Tab_Conti WHERE NomeConto = ? AND IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_arrroomnum)}));
// A deleted account skips the position update, so it leaves no gap in the grid.
this.state = 79;
if (true) continue;
if (true) break;

case 59:
this.state = 62;
;
// Wraps to a new row when the next box would reach the right edge at 1. With width 0.14 and gap
// 0.02, x takes the values 0.02, 0.18, 0.34, 0.50, 0.66 and 0.82. The next x, 0.98, gives 1.12, so
// the seventh box starts a row at x 0.02, y 0.14.
if (_pos_x+_dim_x>=1) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
_pos_x = 0.02;
_pos_y = _pos_y+_dim_y+0.02;
if (true) break;

case 62:
this.state = 79;
;
// The position is written by account name, so every account in the container with that name gets
// the same position.
parent._main._ssql.ExecNonQuery2("UPDATE Tab_Conti SET PosObj_X = "+BA.NumberToString(_pos_x)+", PosObj_Y = "+BA.NumberToString(_pos_y)+" WHERE NomeConto = ? AND IDStanza = "+BA.NumberToString(parent._main._idstanzaasa)+" AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+" ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_arrroomnum)}));
_pos_x = _pos_x+_dim_x+0.02;
if (true) break;

case 63:
this.state = 66;
;
_scursor.Close();
// Removes guest links pointing to accounts that no longer exist for this company, including the
// accounts deleted above.
parent._main._ssql.ExecNonQuery("DELETE FROM Tab_Conti_Ospiti WHERE Tab_Conti_Ospiti.ID_Conto NOT IN (SELECT Tab_Conti.ID FROM Tab_Conti WHERE Tab_Conti.IDAzienda = "+BA.NumberToString(parent._main._company_id)+") ");
parent.__c.LogImpl("274973467","",0);
if (true) break;

case 65:
this.state = 66;
// HTTP failure path. The error is logged, and existing accounts and links are left unchanged.
parent.__c.LogImpl("274973471",_job._errormessage+parent._httputils2service._lasterrormessage,parent.__c.Colors.Red);
if (true) break;

case 66:
this.state = 69;
;
_job._release();
if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
// Same error file as the single-room refresh. Each failure overwrites the file with the latest
// exception text.
parent.__c.File.WriteString(parent.__c.File.getDirDefaultExternal(),"ASA_HOTEL_OttieniPrenotazioni_ERR",BA.ObjectToString(parent.__c.LastException(parent.getActivityBA())));
if (true) break;

case 69:
this.state = 70;
this.catchState = 0;
// Cleared on every path through the try block, so a failed run does not block later refreshes.
parent._ottieniprenotazioniincorso = parent.__c.False;
if (true) break;

case 70:
this.state = 73;
// Aggiorna_Elenco is called immediately, and only while the callback object is not paused. A
// paused callback misses this refresh but still receives the delayed completion call.
if (parent.__c.IsPaused(ba,parent._callback)==parent.__c.False) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
parent.__c.CallSubNew(ba,parent._callback,"Aggiorna_Elenco");
if (true) break;

case 73:
this.state = -1;
;
// The completion is queued last, after the list refresh, and is posted whether the download
// succeeded or failed.
parent.__c.CallSubDelayed(ba,parent._callback,"OttieniPrenotazioni_completed");
if (true) break;

            }
        } catch (Exception e0) {
            // Exceptions raised outside the try block (catchState 0) propagate to the caller.
            // Inside it, control moves to state 68 and the exception is stored for LastException.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
}

/*
 * Runs a card sale through a payment service reached over local HTTP, and also supplies helpers
 * for byte arrays, padding, date strings and printer control strings. After _initialize stores the
 * callback, order id and payment method, _inviopagamento builds a JSON sale request from the
 * order, store and customer data held in main, posts it, marks the transaction pending and starts
 * ResumableSub_StatoPagamento. That poll re-requests the order's status while _statotransazione is
 * "pending", pausing one second after a pending or failed reply. It updates the shared flags and
 * calls the callback's Pagamento3P_Completed once, when the status turns approved or cancelled.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class pulse3p extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods, filled by the first instance and reused by every
     * later BA, so the reflection scan runs only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public ByteConverter _convert = null;
    public String _portadispositivo = "";
    /**
     * Target of the Pagamento3P_Completed call, replaced by the _eventname argument in
     * _initialize.
     */
    public Object _callback = null;
    public Map _mapesitotransazione = null;
    public double _totaleinviotransazione = 0.0;
    public boolean _successotransazione = false;
    public String _ipdispositivo = "";
    public String _codicetml = "";
    public String _chiaveapi = "";
    public boolean _connection = false;
    public String _metodopagamento = "";
    public String _id_ordine = "";
    /**
     * True from the moment a sale is sent until the poll sees approved or cancelled.
     */
    public boolean _transazioneincorso3p = false;
    /**
     * Set only on a cancelled reply; apart from class_globals, nothing in this class clears it.
     */
    public boolean _transazioneannullata3p = false;
    /**
     * Drives the poll loop: the resumable sub requests status again only while this equals
     * "pending", so any other value stops the loop at its next check.
     */
    public String _statotransazione = "";
    public dateutils _dateutils = null;
    public main_2 _main = null;
    public settings _settings = null;
    public utils _utils = null;
    public s_ftpauto _s_ftpauto = null;
    public syncservice _syncservice = null;
    public print_old _print_old = null;
    public dbutils _dbutils = null;
    public apiutils _apiutils = null;
    public asaservice _asaservice = null;
    public autostart _autostart = null;
    public ecrutils _ecrutils = null;
    public httppost _httppost = null;
    public httputils2service _httputils2service = null;
    public incomingcall _incomingcall = null;
    public ingenicoservice _ingenicoservice = null;
    public mail _mail = null;
    public printspooler _printspooler = null;
    public richiestelog _richiestelog = null;
    public selforderservice _selforderservice = null;
    public starter _starter = null;

	/**
	 * Creates the BA wrapper on the first call only, then resets every field through
	 * class_globals, either by reflection in shell mode or through the framework's event dispatch.
	 * Because _initialize calls this first, a field set before _initialize is overwritten.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.pulse3p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", pulse3p.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	/**
	 * XORs byte by byte over _b1's length, so _b2 must be at least as long and its extra bytes are
	 * ignored. Example: {0x0F,0x33} with {0xFF,0x30,0x99} gives {0xF0,0x03}.
	 */
	public byte[] _arrayxor(byte[] _b1,byte[] _b2) throws Exception{
byte[] _arrayout = null;
int _k = 0;
_arrayout = new byte[_b1.length];
{
final int step3 = 1;
final int limit3 = (int) (_b1.length-1);
for (_k = (int) (0) ; (step3 > 0 && _k <= limit3) || (step3 < 0 && _k >= limit3); _k = ((int)(0 + _k + step3)) ) {
_arrayout[_k] = BA.numberCast(byte.class, __c.Bit.Xor((int)(_b1[_k]),(int)(_b2[_k])));
 }
};
return _arrayout;
}
/**
 * Returns the XOR of every byte: the seed is byte 0, and for i from 0 to length-2 the loop reads
 * byte i+1, so the last byte is included. Example: {0x01,0x02,0x04} gives 0x07; a one-byte array
 * returns that byte; at least one byte is needed for the seed read.
 */
public byte _calcolalrc(byte[] _data) throws Exception{
int _lrc = 0;
int _i = 0;
_lrc = _data[(int) (0)];
{
final int step3 = 1;
final int limit3 = (int) (_data.length-2);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_lrc = __c.Bit.Xor(_lrc,(int)(_data[(int) (_i+1)]));
 }
};
return (byte) (_lrc);
}
/**
 * Runs on every innerInitialize, so each _initialize starts not pending, not cancelled and with an
 * empty status; the callback object set here is only a placeholder until _initialize replaces it.
 */
public String  _class_globals() throws Exception{
_convert = new ByteConverter();
_portadispositivo = "";
_callback = new Object();
_mapesitotransazione = new anywheresoftware.b4a.objects.collections.Map();
_totaleinviotransazione = 0;
_successotransazione = false;
_ipdispositivo = "";
_codicetml = "";
_chiaveapi = "YOUR_API_KEY";
_connection = false;
_metodopagamento = "";
_id_ordine = "";
_transazioneincorso3p = false;
_transazioneannullata3p = false;
_statotransazione = "";
return "";
}
/**
 * Expects at least twelve characters: two digits each for month, day, year, hour, minute and
 * second. The seconds are read but not returned. Example: "123456789012" gives
 * {"12/34/56","78:90"}.
 */
public String[] _formattadata(String _data) throws Exception{
String _anno = "";
String _mese = "";
String _giorno = "";
String _ore = "";
String _minuti = "";
String _secondi = "";
String[] _return = null;
String _dtpart = _data.substring((int) (0),(int) (6));
String _hrpart = _data.substring((int) (6),_data.length());
_mese = _dtpart.substring((int) (0),(int) (2));
_giorno = _dtpart.substring((int) (2),(int) (4));
_anno = _dtpart.substring((int) (4),(int) (6));
_ore = _hrpart.substring((int) (0),(int) (2));
_minuti = _hrpart.substring((int) (2),(int) (4));
_secondi = _hrpart.substring((int) (4),(int) (6));
_return = new String[]{_mese+"/"+_giorno+"/"+_anno,_ore+":"+_minuti};
return _return;
}
/**
 * Builds a four-character control string led by 0x1b. The getters below build three characters: a
 * lead code (0x1b or 0x1d), a fixed command character and the argument passed through Chr, so each
 * argument is sent as a single character code.
 */
public String  _get_beep() throws Exception{
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (66)))+BA.ObjectToString(__c.Chr((int) (2)))+BA.ObjectToString(__c.Chr((int) (1)));
}
public String  _get_cambiadimensionefont(int _currfont) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (33)))+BA.ObjectToString(__c.Chr(_currfont)));
}
public String  _get_impostaallineamento(int _tipoallineamento) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (97)))+BA.ObjectToString(__c.Chr(_tipoallineamento)));
}
public String  _get_impostafont(int _typefont) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (77)))+BA.ObjectToString(__c.Chr(_typefont)));
}
public String  _get_impostafont2(int _typefont2) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (38)))+BA.ObjectToString(__c.Chr(_typefont2)));
}
public String  _get_impostagrassetto(int _tipografico) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (69)))+BA.ObjectToString(__c.Chr(_tipografico)));
}
public String  _get_impostalunghezzapagina(int _lunghezza) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (100)))+BA.ObjectToString(__c.Chr(_lunghezza)));
}
public String  _get_rotazione(int _rotation) throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (86)))+BA.ObjectToString(__c.Chr(_rotation)));
}
/**
 * Trims the text and ends it with one line feed (code 10); null yields a bare line feed.
 */
public String  _get_scrivitesto(String _testpar) throws Exception{
String _outtext = "";
_outtext = (_testpar == null ? "" : _testpar).trim()+BA.ObjectToString(__c.Chr((int) (10)));
return (_outtext);
}
public String  _get_scrivitesto_senzainvio(String _testpar) throws Exception{
return ((_testpar == null ? "" : _testpar).trim());
}
/**
 * The boolean only picks the last character, 1 for true and 0 for false; the first two stay the
 * same.
 */
public String  _get_setreverse(boolean _setreverseParam) throws Exception{
if (_setreverseParam) { 
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (123)))+BA.ObjectToString(__c.Chr((int) (1)));
 }else {
return BA.ObjectToString(__c.Chr((int) (0x1b)))+BA.ObjectToString(__c.Chr((int) (123)))+BA.ObjectToString(__c.Chr((int) (0)));
 }
}
public String  _get_sfondonero(boolean _sfonodoneroParam) throws Exception{
if (_sfonodoneroParam) { 
return BA.ObjectToString(__c.Chr((int) (0x1d)))+BA.ObjectToString(__c.Chr((int) (66)))+BA.ObjectToString(__c.Chr((int) (1)));
 }else {
return BA.ObjectToString(__c.Chr((int) (0x1d)))+BA.ObjectToString(__c.Chr((int) (66)))+BA.ObjectToString(__c.Chr((int) (0)));
 }
}
public String  _get_tagliapagina() throws Exception{
return (BA.ObjectToString(__c.Chr((int) (0x1d)))+BA.ObjectToString(__c.Chr((int) (86)))+BA.ObjectToString(__c.Chr((int) (48))));
}
/**
 * Length as a decimal string, for example "abc" gives "3".
 */
public String  _getlunghstr(String _str) throws Exception{
return BA.NumberToString(_str.length());
}
public int  _getsdk() throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
_ph = new anywheresoftware.b4a.phone.Phone();
return _ph.getSdkVersion();
}
/**
 * Looks up the running API level in a table of release names and keeps the leading part: one
 * character below level 29, two from 29 up. Example: level 19 maps to "4.4.2" and returns "4";
 * level 30 maps to "11" and returns "11"; level 28 maps to "9" and returns "9".
 */
public String  _getsdkversion() throws Exception{
anywheresoftware.b4a.objects.collections.Map _versions = null;
String _sdk = "";
anywheresoftware.b4a.phone.Phone _ph = null;
_versions = new anywheresoftware.b4a.objects.collections.Map();
_versions.Initialize();
_versions.Put((Object)(3),(Object)("1.5"));
_versions.Put((Object)(4),(Object)("1.6"));
_versions.Put((Object)(7),(Object)("2.1"));
_versions.Put((Object)(8),(Object)("2.2"));
_versions.Put((Object)(10),(Object)("2.3.3"));
_versions.Put((Object)(11),(Object)("3.0"));
_versions.Put((Object)(12),(Object)("3.1"));
_versions.Put((Object)(13),(Object)("3.2"));
_versions.Put((Object)(14),(Object)("4.0"));
_versions.Put((Object)(15),(Object)("4.0.3"));
_versions.Put((Object)(16),(Object)("4.1.2"));
_versions.Put((Object)(17),(Object)("4.2.2"));
_versions.Put((Object)(18),(Object)("4.3"));
_versions.Put((Object)(19),(Object)("4.4.2"));
_versions.Put((Object)(20),(Object)("4.4.2"));
_versions.Put((Object)(21),(Object)("5.0"));
_versions.Put((Object)(22),(Object)("5.1"));
_versions.Put((Object)(23),(Object)("6.0"));
_versions.Put((Object)(24),(Object)("7.0"));
_versions.Put((Object)(25),(Object)("7.1"));
_versions.Put((Object)(26),(Object)("8.0"));
_versions.Put((Object)(27),(Object)("8.1"));
_versions.Put((Object)(28),(Object)("9"));
_versions.Put((Object)(29),(Object)("10"));
_versions.Put((Object)(30),(Object)("11"));
_versions.Put((Object)(32),(Object)("12"));
_versions.Put((Object)(31),(Object)("12"));
_versions.Put((Object)(33),(Object)("13"));
_versions.Put((Object)(34),(Object)("14"));
_sdk = BA.ObjectToString(_versions.Get((Object)(Phone.getSdkVersion())));
_ph = new anywheresoftware.b4a.phone.Phone();
if (_ph.getSdkVersion()<29) { 
_sdk = _sdk.substring((int) (0),(int) (1));
 }else if(_ph.getSdkVersion()>=29) { 
_sdk = _sdk.substring((int) (0),(int) (2));
 };
return _sdk;
}
/**
 * Must run before _inviopagamento. It first resets all fields through innerInitialize, then stores
 * the callback, order id and payment method and copies the terminal code from main; the result Map
 * needs Initialize here because class_globals only creates its wrapper.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventname,String _idordine,String _metodopagamento) throws Exception{
innerInitialize(_ba);
_callback = _eventname;
_id_ordine = _idordine;
_mapesitotransazione.Initialize();
this._metodopagamento = _metodopagamento;
_codicetml = _main._tmlingenico;
return "";
}
/**
 * Sends the sale request and starts the status poll; returns once the poll reaches its first wait,
 * so the outcome arrives later through the callback.
 */
public String  _inviopagamento(double _importo) throws Exception{
long _importoc = 0L;
anywheresoftware.b4a.objects.collections.Map _jmap_request = null;
anywheresoftware.b4a.objects.collections.Map _jmap_store = null;
anywheresoftware.b4a.objects.collections.Map _jmap_app = null;
anywheresoftware.b4a.objects.collections.Map _jmap_customer = null;
anywheresoftware.b4a.objects.collections.Map _jmap_action = null;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _req = null;
String _json = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
long _id = 0L;
// amount in cents
_importoc = Math.round(_importo*100);
_jmap_request = new anywheresoftware.b4a.objects.collections.Map();
_jmap_store = new anywheresoftware.b4a.objects.collections.Map();
_jmap_app = new anywheresoftware.b4a.objects.collections.Map();
_jmap_customer = new anywheresoftware.b4a.objects.collections.Map();
_jmap_action = new anywheresoftware.b4a.objects.collections.Map();
_j = new httpjob();
_req = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jmap_request.Initialize();
_jmap_store.Initialize();
_jmap_app.Initialize();
_jmap_customer.Initialize();
_jmap_action.Initialize();
// Store and merchant ids come from main and are sent as decimal strings.
_jmap_store.Put((Object)("store_id"),(Object)(BA.NumberToString(_main._company_id)));
_jmap_store.Put((Object)("merchant_id"),(Object)(BA.NumberToString(_main._idpuntovendita)));
_jmap_store.Put((Object)("terminal_id"),(Object)(_codicetml));
_jmap_store.Put((Object)("assistant_id"),(Object)(_main._logged_user_id));
// table_id is added only for TAVOLO orders; other order types send no table.
if ((_main._tipoordine).equals("TAVOLO")) { 
_jmap_store.Put((Object)("table_id"),(Object)(_main._ntavolo));
 };
// _id_ordine must parse as a number or this throws NumberFormatException; the int cast drops any
// fraction, so "42" and "42.0" both give 42.
_jmap_store.Put((Object)("order_number"),(Object)((int)(Double.parseDouble(_id_ordine))));
_jmap_app.Put((Object)("version"),(Object)("ZenvoNor_7.0.5"));
_jmap_app.Put((Object)("device_name"),(Object)(BA.NumberToString(_main._disp_seriale_id)));
_jmap_app.Put((Object)("os_version"),(Object)(_getsdkversion()));
// TAVOLO orders take the selected table customer; every other type takes the other customer id
// from main.
if ((_main._tipoordine).equals("TAVOLO")) { 
_id = _main._idclienteselez;
 }else {
_id = _main._idclienteaspdom;
 };
// Lookup runs only for a non-zero id. If no row matches, "customer" is sent as an empty JSON
// object; the cursor is closed whether or not a row was found.
if (_id!=0 || _id>0) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_main._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(_main._company_id)+" AND  ID = "+BA.NumberToString(_id)))));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
_jmap_customer.Put((Object)("name"),(Object)(_c.GetString("Nome")));
_jmap_customer.Put((Object)("surname"),(Object)(_c.GetString("Cognome")));
_jmap_customer.Put((Object)("business_name"),(Object)(_c.GetString("RagioneSociale")));
_jmap_customer.Put((Object)("address"),(Object)(_c.GetString("Indirizzo")));
_jmap_customer.Put((Object)("p_iva"),(Object)(_c.GetString("PartitaIva")));
_jmap_customer.Put((Object)("cf"),(Object)(_c.GetString("CodiceFiscale")));
_jmap_customer.Put((Object)("sdi"),(Object)(_c.GetString("CUU")));
_jmap_customer.Put((Object)("pec"),(Object)(_c.GetString("PEC")));
_jmap_customer.Put((Object)("email"),(Object)(_c.GetString("Email")));
 };
_c.Close();
 };
_jmap_action.Put((Object)("action_type"),(Object)("SALE"));
_jmap_action.Put((Object)("amount"),(Object)(_importoc));
_jmap_action.Put((Object)("currency"),(Object)("EUR"));
_jmap_action.Put((Object)("payment_method"),(Object)(_metodopagamento));
_jmap_action.Put((Object)("print_ticket"),(Object)(__c.False));
_jmap_action.Put((Object)("send_email"),(Object)(__c.False));
_jmap_action.Put((Object)("transactionId"),(Object)(_id_ordine));
// The four maps nest under one request object; the JSON is generated with indent 1 and logged in
// magenta before sending.
_jmap_request.Put((Object)("store"),(Object)(_jmap_store.getObject()));
_jmap_request.Put((Object)("app"),(Object)(_jmap_app.getObject()));
_jmap_request.Put((Object)("customer"),(Object)(_jmap_customer.getObject()));
_jmap_request.Put((Object)("action"),(Object)(_jmap_action.getObject()));
_req.Initialize(_jmap_request);
_json = _req.ToPrettyString((int) (1));
__c.LogImpl("296010320",_json,__c.Colors.Magenta);
_j._initialize(ba,"JRichiestapagamento",pulse3p.this);
// The post job reports to JRichiestapagamento on this instance, but the outcome is read by the
// separate poll below. Content type, API key, Accept header and the 25 s timeout are set on the
// request returned after the post call.
_j._poststring("http://127.0.0.1:4040/api/v1/initPayment",_json);
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Api-Key",_chiaveapi);
_j._getrequest().SetHeader("Accept","application/json");
_j._getrequest().setTimeout((int) (25000));
// Status must be "pending" before _statopagamento runs, or its loop test fails at once and no
// status request is sent.
_transazioneincorso3p = __c.True;
_statotransazione = "pending";
_statopagamento(_id_ordine);
return "";
}
/**
 * Copies into a new array of _misura bytes, truncating or zero-padding; a negative size becomes 0.
 * Example: size 4 with {1,2} gives {1,2,0,0}; size 1 gives {1}.
 */
public byte[] _redimarray_byte(int _misura,byte[] _array) throws Exception{
byte[] _arr = null;
int _i = 0;
if (_misura<0) { 
_misura = (int) (0);};
_arr = new byte[_misura];
{
final int step2 = 1;
final int limit2 = (int) (_arr.length-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
if (_i<_array.length) { 
try {
_arr[_i] = _array[_i];
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
 };
 }else {
_arr[_i] = BA.numberCast(byte.class, 0);
 };
 }
};
return _arr;
}
/**
 * Right-pads by appending _cosa until the length reaches _quanti, so a multi-character _cosa can
 * overshoot: ("ab",5,"-") gives "ab---", ("ab",5,"xy") gives "abxyxy".
 */
public String  _riempistringa(String _testo,int _quanti,String _cosa) throws Exception{
if (_testo== null) { 
return BA.ObjectToString((_testo.equals("")));};
while (_testo.length()<_quanti) {
_testo = _testo+_cosa;
 }
;
return _testo;
}
/**
 * Left-pads by building the padding from an empty string with _riempistringa, e.g. ("7",3,"0")
 * gives "007". If _testo is already long enough the count is zero or negative, no padding is built
 * and _testo returns unchanged.
 */
public String  _riempistringasx(String _testo,int _quanti,String _cosa) throws Exception{
String _str = "";
if (_testo== null) { 
return BA.ObjectToString((_testo.equals("")));};
_str = "";
_str = _riempistringa(_str,(int) (_quanti-_testo.length()),_cosa);
_str = _str+_testo;
return _str;
}
/**
 * Starts the status poll as a resumable sub. This call returns at the first Wait For, not when the
 * payment ends.
 */
public void  _statopagamento(String _idtransazione) throws Exception{
ResumableSub_StatoPagamento rsub = new ResumableSub_StatoPagamento(this,_idtransazione);
rsub.resume(ba, null);
}
/**
 * State machine for the poll: state picks the next step, and returning from resume after WaitFor
 * or Sleep parks it until the framework resumes it. Steps: 1 tests the loop, 3 sends, 13 reads the
 * reply, 4 branches on status, 6 and 14 pause, 8 and 10 finish, 11 loops back, 12 ends.
 */
public static class ResumableSub_StatoPagamento extends BA.ResumableSub {
public ResumableSub_StatoPagamento(pulse3p parent,String _idtransazione) {
this.parent = parent;
this._idtransazione = _idtransazione;
}
pulse3p parent;
String _idtransazione;
/**
 * Kept as fields, not locals, so their values survive between resume calls.
 */
httpjob _jstatopagamento = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonp = null;
anywheresoftware.b4a.objects.collections.Map _mapp = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonp2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

// The while with an immediate break acts as a one-time test per pass: pending goes to 3, any other
// status to 12, which ends the sub.
case 1:
//do while: polls the payment status while it is pending
this.state = 12;
while (parent._statotransazione.equals("pending")) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 4;
_jstatopagamento = new httpjob();
_jstatopagamento._initialize(ba,"JStatoPagamento",parent);
// Requests the status by client transaction id, with the same API key header and 25 s timeout as
// the sale request.
_jstatopagamento._download("http://127.0.0.1:4040/api/v1/payment/checkPayment?clientTransactionId="+_idtransazione);
parent.__c.LogImpl("296141318","http://127.0.0.1:4040/api/v1/payment/checkPayment?clientTransactionId="+_idtransazione,parent.__c.Colors.Blue);
_jstatopagamento._getrequest().SetHeader("Api-Key",parent._chiaveapi);
_jstatopagamento._getrequest().SetHeader("Accept","application/json");
_jstatopagamento._getrequest().setTimeout((int) (25000));
// Waits for this job's answer and reads its body in state 13; a failed request is taken as still pending.
parent.__c.WaitFor("jobdone", parent.ba, this, _jstatopagamento);
this.state = 13;
return;
// result[0] is the finished job. On success the body's top-level JSON object becomes _mapp, and
// state 4 reads its "status" field.
case 13:
this.state = 4;
_jstatopagamento = (httpjob) result[0];
if (parent.__c.Not(_jstatopagamento._success)) {
this.state = 6;
if (true) break;
}
_jsonp = new anywheresoftware.b4a.objects.collections.JSONParser();
_mapp = new anywheresoftware.b4a.objects.collections.Map();
_jsonp.Initialize(_jstatopagamento._getstring());
_mapp = _jsonp.NextObject();
if (true) break;

// A status other than the three listed leaves state at 11, so the loop re-tests and sends the next
// request at once, without the pause.
case 4:
//select
this.state = 11;
switch (BA.switchObjectToInt(_mapp.Get((Object)("status")),"pending","approved","cancelled")) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
case 2:
this.state = 10;
break;
}
if (true) break;

case 6:
this.state = 11;
// A 1 s pause before the next status request.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 14;
return;
// After the pause the pending flags are set again, so the loop test at 1 passes and another
// request follows.
case 14:
this.state = 11;
parent.__c.LogImpl("296141334","3P pagamento in corso",0);
parent._transazioneincorso3p = parent.__c.True;
parent._statotransazione = "pending";
 if (true) break;

// Approved: the status leaves "pending", so after 11 the loop test fails and the sub ends; the
// callback receives True and the reply's status value.
case 8:
this.state = 11;
parent._statotransazione = "approved";
parent._transazioneincorso3p = parent.__c.False;
parent.__c.LogImpl("296141345","3P pagamento approvato",0);
parent.__c.CallSubNew3(ba,parent._callback,"Pagamento3P_Completed",(Object)(parent.__c.True),_mapp.Get((Object)("status")));
 if (true) break;

// Cancelled: the reply's "error" field is parsed as a JSON object, then the callback receives
// False and text from the top-level "code" and "messagge" keys, e.g. code 5 and message "X" give
// "Err. 5: X".
case 10:
this.state = 11;
parent._statotransazione = "cancelled";
parent._transazioneincorso3p = parent.__c.False;
parent._transazioneannullata3p = parent.__c.True;
parent.__c.LogImpl("296141351","3P pagamento annullato",0);
_map2 = new anywheresoftware.b4a.objects.collections.Map();
_jsonp2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonp2.Initialize(BA.ObjectToString(_mapp.Get((Object)("error"))));
_map2 = _jsonp2.NextObject();
parent.__c.CallSubNew3(ba,parent._callback,"Pagamento3P_Completed",(Object)(parent.__c.False),(Object)("Err. "+BA.ObjectToString(_mapp.Get((Object)("code")))+": "+BA.ObjectToString(_mapp.Get((Object)("messagge")))));
if (true) break;

case 11:
this.state = 1;
 if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Stores the sender and returns SubNotFound for every sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
/**
 * These getters build no control string: all but one return an empty string, and
 * _get_scrivitesto_senzatrim returns its argument unchanged, without trimming.
 */
public String  _get_apricassetto() throws Exception{
	return "";
}
public String  _get_indenta(String _p0) throws Exception{
	return "";
}
public String  _get_scrivitesto_senzatrim(String _p0) throws Exception{
	return _p0;
}
public String  _get_stampabarcode(String _p0) throws Exception{
	return "";
}
/**
 * Timer tick handler with no action; it returns an empty string.
 */
public String  _timertimeout_tick() throws Exception{
	return "";
}
}

/*
 * Runs the licence screen and the licence lifecycle: it draws an overlay where a 16-character key
 * is typed into four 4-character boxes, registers the key with the sync server, stores it in
 * License.key in the internal directory, and validates it offline with a per-segment checksum that
 * also fills main's company, device and terminal globals and config.ini. The longer steps are
 * resumable subs (confirm, expiration check, unbinding, first catalogue import, external
 * registration). Each waits for jobdone or dialog events and reports back by calling a
 * "_completed" sub on an object the caller supplies. _initialize must run before anything else,
 * because it builds the BA and stores the target object, host activity and event prefix that _show
 * and every completion call use. State shared between steps lives on this instance, in main's
 * globals and database handle, and in files in the internal directory.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The runtime dispatches events and subs to these methods by name, so renaming a method whose name
 * matches an event name, a WaitFor event or a CallSub string disconnects it without any compile
 * error.
 */
public class licenceform extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table, filled once per process by the first instance's reflection scan and reused
     * by every later instance, which is why it is static.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Binds this instance to the runtime and resets its fields; reached only through _initialize.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA. Later calls on the same instance skip ahead and
        // re-run class_globals, so calling _initialize twice resets every field below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.licenceform");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise it is raised as an
        // event. Either way every view wrapper and flag gets the defaults set in _class_globals.
        if (BA.isShellModeRuntimeCheck(ba))
			getClass().getMethod("_class_globals", licenceform.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelshadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcontainer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_licence = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_space1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_space2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_space3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_space4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_conferma = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelutente = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_qrbackoffice = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titolouser = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_valoriuser = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_ok = null;
/**
 * Object whose completion subs receive results, such as '<prefix>_completed' and
 * CheckExpirationDate_completed; set from _initialize's second argument.
 */
public Object _aobject = null;
/**
 * Activity that _show adds the overlay to; its width and height size the shadow panel.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _amodule = null;
/**
 * Prefix for completion sub names, set from _initialize's fourth argument. For example, a prefix
 * Lic makes the OK button call Lic_completed on _aobject.
 */
public String _aeventname = "";
/**
 * Credentials from the server's reply to a confirmed key; they are only displayed by _showuser.
 */
public String _passworduser = "";
public String _codiceuser = "";
/**
 * Set by a successful server registration in Btn_Conferma_Click and cleared by PrimoImport, which
 * runs the cloud import only while it is true.
 */
public boolean _appenaregistrato = false;
public boolean _democlick = false;
/**
 * Shared module instances. The logged user, company id, device ids, database handle and server
 * address are all read and written through _main.
 */
public b4a.example.dateutils _dateutils = null;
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
 * Resumable sub behind the CONFERMA button. Its locals are fields so they survive the suspension
 * at WaitFor, and parent gives access to the boxes and shared modules.
 */
public static class ResumableSub_Btn_Conferma_Click extends BA.ResumableSub {
public ResumableSub_Btn_Conferma_Click(licenceform parent) {
this.parent = parent;
}
licenceform parent;
String _license = "";
String _jsonuser = "";
String _jsonlic = "";
String _webpath = "";
httpjob _job = null;
String _hname = "";
String _hdir = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp = null;
anywheresoftware.b4a.objects.collections.Map _mapuser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State-machine driver: each case runs one step, sets the next state, and either breaks to
    // loop again or returns to suspend until the awaited event calls resume with its arguments in
    // result.
    while (true) {
        try {
		
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
_license = "";
if (true) break;

case 1:
this.state = 4;
// Lengths are checked before trimming. A box holding spaces passes here but yields a key shorter
// than 16 characters, which _checklicence then rejects.
if (!(parent._txt_space1.getText().length()==4 && parent._txt_space2.getText().length()==4 && parent._txt_space3.getText().length()==4 && parent._txt_space4.getText().length()==4)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Licenza inserita non valida"),BA.ObjectToCharSequence("ZenvoNor"),ba);
// Returns without reaching state -1, so the sub simply ends after showing the message.
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
// Joins the four trimmed boxes into the key, for example four groups of 4 giving 16 characters in
// the order typed.
_license = parent._txt_space1.getText().trim()+parent._txt_space2.getText().trim()+parent._txt_space3.getText().trim()+parent._txt_space4.getText().trim();
_jsonuser = "";
// Request body carrying the device identity from _leggiserialnumber and the typed key, both with
// quotes and backslashes escaped so the JSON stays well formed.
_jsonlic = "{\"Identita\":\""+escapeJson(parent._leggiserialnumber())+"\",\"Licenza\":\""+escapeJson(_license)+"\"}";
// The licence endpoints use the sync service's base path, unlike the catalogue import, which
// builds its own URL from main's server address.
_webpath = parent._syncservice._webpath;
_job = new httpjob();
_job._initialize(ba,"",parent);
// _poststring creates the request, so content type and timeout can only be set on it afterwards;
// the timeout is 10000 ms.
_job._poststring(_webpath+"/Licenses/",_jsonlic);
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (10000));
// Suspends until this job raises jobdone; state 23 then takes the finished job back from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 23;
return;
case 23:
this.state = 5;
_job = (httpjob) result[0];
;
if (true) break;

case 5:
this.state = 10;
// Success stores the key and keeps the response body. Failure only logs, leaving any earlier
// License.key untouched.
if (_job._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._appenaregistrato = anywheresoftware.b4a.keywords.Common.True;
_hname = "License.key";
_hdir = "";
_hdir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Writing the file must come before the _checklicence call below, because that check reads the key
// back from disk rather than from the boxes.
anywheresoftware.b4a.keywords.Common.File.WriteString(_hdir,_hname,_license);
_jsonuser = _job._getstring();
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("287490601",_job._errormessage,0);
 if (true) break;

case 10:
this.state = 11;
;
// Released on both paths, after the body has been copied into _jsonuser.
_job._release();
 if (true) break;

case 11:
this.state = 22;
// Validation here is local and reads the file. If the request failed but an earlier valid
// License.key exists, this branch is still taken with _jsonuser empty.
if (parent._checklicence()) { 
this.state = 13;
}else {
this.state = 21;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 19;
// catchState 18 routes any exception from the parsing below to the exit branch instead of letting
// it leave resume.
this.catchState = 18;
this.state = 16;
if (true) break;

case 16:
this.state = 19;
this.catchState = 18;
_jsonp = new anywheresoftware.b4a.objects.collections.JSONParser();
_mapuser = new anywheresoftware.b4a.objects.collections.Map();
// Expects a JSON object. Its id, pin and alias go to main's logged-user globals; psw and codice
// stay on this instance for display.
_jsonp.Initialize(_jsonuser);
_mapuser = _jsonp.NextObject();
parent._main._logged_user_id /*String*/  = BA.ObjectToString(_mapuser.Get((Object)("id")));
parent._main._logged_user_pin /*String*/  = BA.ObjectToString(_mapuser.Get((Object)("pin")));
parent._main._logged_user_alias /*String*/  = BA.ObjectToString(_mapuser.Get((Object)("alias")));
parent._passworduser = BA.ObjectToString(_mapuser.Get((Object)("psw")));
parent._codiceuser = BA.ObjectToString(_mapuser.Get((Object)("codice")));
// Hides the key card and shows the credentials card built from the values just stored.
parent._showuser();
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Blocking dialog followed by exiting the whole application; reached when the body cannot be
// parsed as a JSON object, which includes an empty body.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Impossibile procedere"),BA.ObjectToCharSequence("ZenvoNor"),ba);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 19:
this.state = 22;
this.catchState = 0;
;
 if (true) break;

case 21:
this.state = 22;
// Reached when the stored key fails the local checksum, whatever the server answered.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Licenza inserita non valida"),BA.ObjectToCharSequence("ZenvoNor"),ba);
 if (true) break;

case 22:
this.state = -1;
;
if (true) break;
        }
    }
        catch (Exception e) {
			// With no handler active (catchState 0) the exception leaves resume. Otherwise control
			// jumps to the handler state and the exception is kept for LastException.
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);
		}
    }

}
}
/**
 * Resumable check of the licence's expiration. The boolean answer goes to _aobject's
 * CheckExpirationDate_completed.
 */
public static class ResumableSub_CheckExpirationDate extends BA.ResumableSub {
public ResumableSub_CheckExpirationDate(licenceform parent) {
this.parent = parent;
}
licenceform parent;
String _webpath = "";
httpjob _get = null;
anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
anywheresoftware.b4a.objects.collections.Map _resmap = null;
String _res = "";
String _datascadenzainvt = "";
String _privstor = "";
boolean _valido = false;
String _datascadenzainv = "";
long _exp = 0L;
long _now = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Same sync-service base path used by the confirm and unbind requests.
_webpath = parent._syncservice._webpath;
if (true) break;

case 1:
this.state = 4;
// A missing or failing key, or an empty device type, skips the check and reports valid.
// _checklicence also rewrites main's ids and config.ini whenever it passes, so this test has those
// side effects.
if (parent._checklicence()==anywheresoftware.b4a.keywords.Common.False || parent._main._disp_seriale_tipo /*String*/ .equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// A delayed call, so on this path the answer arrives only after this sub has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._aobject,"CheckExpirationDate_completed",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
;
_get = new httpjob();
_get._initialize(ba,"",parent);
// GET keyed by company id in the path, with device type and device number as query parameters; the
// timeout is 7500 ms.
_get._download(_webpath+"/Licenses/CheckValidation/"+BA.NumberToString(parent._main._company_id /*long*/ )+"?TipoDisp="+parent._main._disp_seriale_tipo /*String*/ +"&NrDisp="+BA.NumberToString(parent._main._disp_seriale_prog /*int*/ ));
_get._getrequest().setTimeout((int) (7500));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _get);
this.state = 41;
return;
case 41:
this.state = 5;
_get = (httpjob) result[0];
;
if (true) break;

case 5:
this.state = 10;
// Only the fetch differs between branches. Both leave _privstor pointing at the internal directory
// for the local evaluation that follows.
if (_get._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_jparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_resmap = new anywheresoftware.b4a.objects.collections.Map();
_res = "";
// The body must be a JSON object; its dataDispDec field is the expiry value.
_res = _get._getstring();
_jparser.Initialize(_res);
_resmap = _jparser.NextObject();
_datascadenzainvt = "";
// Stored as received; its format is checked only when it is read back below.
_datascadenzainvt = BA.ObjectToString(_resmap.Get((Object)("dataDispDec")));
_privstor = "";
_privstor = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// the date is kept locally so it can be checked when the server is unreachable
anywheresoftware.b4a.keywords.Common.File.WriteString(_privstor,"ExpirationDate",_datascadenzainvt);
anywheresoftware.b4a.keywords.Common.LogImpl("288473636","Data di scadenza aggiornata",anywheresoftware.b4a.keywords.Common.Colors.Gray);
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("288473638","Data di scadenza NON aggiornata",anywheresoftware.b4a.keywords.Common.Colors.Gray);
_privstor = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 if (true) break;

case 10:
this.state = 11;
;
// Starts as invalid; only the branches below can set it to true.
_valido = anywheresoftware.b4a.keywords.Common.False;
_datascadenzainv = "";
if (true) break;

case 11:
this.state = 40;
// With no ExpirationDate file, for example when the server has never answered, the licence counts
// as valid. A file that exists but is malformed counts as invalid.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_privstor,"ExpirationDate")) { 
this.state = 13;
}else {
this.state = 39;
}if (true) break;

case 13:
this.state = 14;
// Read back from disk even right after a successful fetch, so the online and offline paths share
// one evaluation.
_datascadenzainv = anywheresoftware.b4a.keywords.Common.File.ReadString(_privstor,"ExpirationDate");
 if (true) break;

case 14:
this.state = 37;
if (_datascadenzainv!= null) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 36;
// Accepts exactly 8 numeric characters, read as yyyyMMdd; anything else leaves _valido false.
if (_datascadenzainv.length()==8 && anywheresoftware.b4a.keywords.Common.IsNumber(_datascadenzainv)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// These setters change the process-wide DateTime formats, which stay in effect for any other code
// that formats or parses dates afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_exp = (long) (0);
_now = (long) (0);
// The expiry is parsed at midnight at the start of its day, while _now is the current instant.
_exp = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_datascadenzainv,"00:00:00");
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// valid up to and including the expiration day
if (true) break;

case 20:
this.state = 35;
// Compares year, then month, then day instead of comparing instants. An earlier year or month is
// valid whatever the day; in the same year and month, today's day 15 against an expiry day of 15
// is valid, day 16 is not.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now)<anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_exp)) { 
this.state = 22;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now)==anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_exp)) { 
this.state = 24;
}if (true) break;

case 22:
this.state = 35;
_valido = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 34;
if (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now)<anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_exp)) { 
this.state = 27;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now)==anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_exp)) { 
this.state = 29;
}if (true) break;

case 27:
this.state = 34;
_valido = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 33;
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now)<=anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_exp)) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
_valido = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
this.state = 35;
;
 if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = 40;
;
 if (true) break;

case 39:
this.state = 40;
// No stored expiry is treated as no limit.
_valido = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 40:
this.state = -1;
;
// An immediate call here, unlike the delayed call on the early-exit path.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._aobject,"CheckExpirationDate_completed",(Object)(_valido));
if (true) break;

            }
        }
    }
}
/**
 * Resumable unbinding of this device from its licence after a confirmation dialog. It reports to
 * the given callback's DisassociaLicenza_completed.
 */
public static class ResumableSub_DisassociaLicenza extends BA.ResumableSub {
public ResumableSub_DisassociaLicenza(licenceform parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
licenceform parent;
Object _callback;
int _result = 0;
String _hname = "";
String _hdir = "";
String _hlicense = "";
String _jsonlic = "";
String _webpath = "";
httpjob _job = null;
boolean _wasssqlinit = false;
String _dbname = "";
String _str = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Positive button DISASSOCIA, empty neutral text, negative ANNULLA, no icon, cancelable; the
// chosen button arrives through msgbox_result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro di voler disassociare questa licenza?"),BA.ObjectToCharSequence("ZenvoNor"),"DISASSOCIA","","ANNULLA",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),ba,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Anything other than the positive button, including dismissing the dialog, reports False and ends
// the sub.
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,"DisassociaLicenza_completed",(Object)(anywheresoftware.b4a.keywords.Common.False));
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
;
_hname = "License.key";
_hdir = "";
_hdir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_hlicense = "";
// The stored key identifies the licence on the server; this step assumes License.key exists.
_hlicense = anywheresoftware.b4a.keywords.Common.File.ReadString(_hdir,_hname);
// Same JSON shape as the registration request, so the server can match identity and key.
_jsonlic = "{\"Identita\":\""+escapeJson(parent._leggiserialnumber())+"\",\"Licenza\":\""+escapeJson(_hlicense)+"\"}";
_webpath = parent._syncservice._webpath;
_job = new httpjob();
// The job is named Put and its completion is awaited through jobdone, as for the other requests.
_job._initialize(ba,"Put",parent);
_job._download(_webpath+"/Licenses/");
// Replaces the request prepared by _download with a DELETE that carries the JSON as UTF-8 bytes,
// so this line has to come after _download.
_job._getrequest().InitializeDelete2(_webpath+"/Licenses/",_jsonlic.getBytes("UTF8"));
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 20;
return;
case 20:
this.state = 5;
_job = (httpjob) result[0];
;
if (true) break;

case 5:
this.state = 18;
// Only a successful reply removes the local key and resets the device; a failed request leaves
// everything as it was.
if (_job._success) { 
this.state = 7;
}else {
this.state = 17;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.File.Delete(_hdir,_hname);
_wasssqlinit = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 8:
this.state = 11;
// Records whether the database was open, so it is reopened on the fresh copy only in that case.
if (parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized()) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_wasssqlinit = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 11:
this.state = 12;
;
// back to the demo company and a fresh copy of the bundled database
parent._main._company_id /*long*/  = (long) (46);
parent._main._disp_seriale_id /*int*/  = (int) (61);
parent._main._progressivoterm /*int*/  = (int) (1);
// Ini keys 2 and 1 hold the company id and terminal number, the same keys _checklicence writes.
parent._utils._writeini(ba,BA.NumberToString(2),BA.NumberToString(parent._main._company_id /*long*/ ),parent._main._targetdir /*String*/ ,"config.ini");
parent._utils._writeini(ba,BA.NumberToString(1),BA.NumberToString(parent._main._progressivoterm /*int*/ ),parent._main._targetdir /*String*/ ,"config.ini");
// Clears the logged user so no identity from the unbound licence survives.
parent._main._logged_user_id /*String*/  = "";
parent._main._logged_user_pin /*String*/  = "";
parent._main._logged_user_alias /*String*/  = "";
_dbname = "Genial_Food.Db";
_str = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
// Overwrites the database file in the internal directory with the copy shipped in the assets
// directory.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbname,_hdir,_dbname);
 if (true) break;

case 12:
this.state = 15;
if (_wasssqlinit) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// Reopens on the copied file with create set to false, because the file now exists.
parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .Initialize(_hdir,_dbname,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
// Failure only informs the user; the key, ids and database stay unchanged.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Impossibile disassociare la licenza"),BA.ObjectToCharSequence("ZenvoNor"),ba);
 if (true) break;

case 18:
this.state = -1;
;
// True is sent after a successful unbind and also after a failed request; only cancelling the
// dialog sends False.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,"DisassociaLicenza_completed",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) break;

            }
        }
    }
}
/**
 * Resumable import of up to 78 catalogue tables from the cloud API into the local database,
 * followed by reconciliation of opening hours and printer settings. It ends by raising
 * Importa_Listino_Cloud_completed on this instance.
 */
public static class ResumableSub_Importa_Listino_Cloud extends BA.ResumableSub {
public ResumableSub_Importa_Listino_Cloud(licenceform parent) {
this.parent = parent;
}
licenceform parent;
int _numtab = 0;
String _oraapert = "";
String _orachius = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ocursor = null;
String _webpath = "";
boolean _importconerrori = false;
int _i = 0;
String _nometabella = "";
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _res = "";
anywheresoftware.b4a.objects.collections.Map _mapl = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tempcursor = null;
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;
int step19;
int limit19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		try {
			
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                
// Number of table slots in the ladder below. An index beyond the last slot would leave
// _nometabella empty and still be requested.
_numtab = (int) (78);
_oraapert = "";
_orachius = "";
_ocursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Opening and closing hours are saved before the loop because Flag_Azienda is itself one of the
// imported tables; state 497 writes them back.
_ocursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(new anywheresoftware.b4a.sql.SQL.CursorWrapper().ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT OraApertura, OraChiusura FROM Flag_Azienda WHERE IdAzienda = "+BA.NumberToString(parent._main._company_id)))));
if (true) break;

case 1:
this.state = 4;
// When the company has no Flag_Azienda row, both hours stay empty strings.
if (_ocursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ocursor.setPosition((int) (0));
_oraapert = _ocursor.GetString("OraApertura");
_orachius = _ocursor.GetString("OraChiusura");
 if (true) break;

case 4:
this.state = 5;
;
_ocursor.Close();
_webpath = "";
if (true) break;

case 5:
this.state = 12;
// The API base depends on the company id that the licence set. The path chosen here prefixes every
// request in the loop.
if (parent._main._company_id /*long*/ ==46 || parent._main._company_id /*long*/ ==47) { 
this.state = 7;
}else if(parent._main._company_id /*long*/ ==8) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 7:
this.state = 12;
_webpath = "https://"+parent._main._indirizzoserver+"/DEMOCLOUD";
 if (true) break;

case 9:
this.state = 12;
_webpath = "https://"+parent._main._indirizzoserver+"/DEMOFOOD";
 if (true) break;

case 11:
this.state = 12;
_webpath = "https://"+parent._main._indirizzoserver;
 if (true) break;

case 12:
this.state = 13;
;
// Becomes true on any failed request, blank body or import exception, and is never reset within
// the run.
_importconerrori = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
// For-loop setup: state 508 tests _i against the limit, state 15 starts the body, state 509 adds
// the step, and state 497 runs once the loop ends.
this.state = 497;
step19 = 1;
limit19 = _numtab;
_i = (int) (1) ;
this.state = 508;
if (true) break;

case 15:
this.state = 16;
// Cleared on each pass so an index without a name does not reuse the previous table.
_nometabella = "";
 if (true) break;

case 16:
this.state = 21;
// Each index sets at most one table name. Every test is still evaluated in turn, because a
// non-matching test just falls through to the next.
if (_i==1) { 
this.state = 18;
;}if (true) break;

case 18:
this.state = 21;
_nometabella = "Tab_Categorie";
 if (true) break;

case 21:
this.state = 27;
if (_i==2) { 
this.state = 24;
;}if (true) break;

case 24:
this.state = 27;
_nometabella = "Tab_Categorie_Descrizioni";
 if (true) break;

case 27:
this.state = 33;
if (_i==3) { 
this.state = 30;
;}if (true) break;

case 30:
this.state = 33;
_nometabella = "Tab_Categorie_Gestione";
 if (true) break;

case 33:
this.state = 39;
if (_i==4) { 
this.state = 36;
;}if (true) break;

case 36:
this.state = 39;
_nometabella = "Tab_Categorie_Variazioni";
 if (true) break;

case 39:
this.state = 45;
if (_i==5) { 
this.state = 42;
;}if (true) break;

case 42:
this.state = 45;
_nometabella = "Tab_Ingredienti";
 if (true) break;

case 45:
this.state = 51;
if (_i==6) { 
this.state = 48;
;}if (true) break;

case 48:
this.state = 51;
_nometabella = "Tab_Ingredienti_Cat";
 if (true) break;

case 51:
this.state = 57;
if (_i==7) { 
this.state = 54;
;}if (true) break;

case 54:
this.state = 57;
_nometabella = "Tab_Ingredienti_Descrizioni";
 if (true) break;

case 57:
this.state = 63;
if (_i==8) { 
this.state = 60;
;}if (true) break;

case 60:
this.state = 63;
_nometabella = "Tab_PersProdotti";
 if (true) break;

case 63:
this.state = 69;
if (_i==9) { 
this.state = 66;
;}if (true) break;

case 66:
this.state = 69;
_nometabella = "Tab_PersProdotti_Descrizioni";
 if (true) break;

case 69:
this.state = 75;
if (_i==10) { 
this.state = 72;
;}if (true) break;

case 72:
this.state = 75;
_nometabella = "Tab_SottoCategorie";
 if (true) break;

case 75:
this.state = 81;
if (_i==11) { 
this.state = 78;
;}if (true) break;

case 78:
this.state = 81;
_nometabella = "Tab_SottoCategorie_Descrizioni";
 if (true) break;

case 81:
this.state = 85;
if (_i==12) { 
this.state = 84;
;}if (true) break;

// Indices 12, 13, 33 to 37, 41 to 43, 54 to 57, 60, 68 and 72 jump straight to the increment in
// state 509, so no request is made for them.
case 84:
this.state = 85;
// table skipped
this.state = 509;
if (true) break;

case 85:
this.state = 88;
if (_i==13) { 
this.state = 87;
;}if (true) break;

case 87:
this.state = 88;
this.state = 509;
if (true) break;

case 88:
this.state = 93;
if (_i==14) { 
this.state = 90;
;}if (true) break;

case 90:
this.state = 93;
_nometabella = "Tab_TipiMultiGusto_Gestione";
 if (true) break;

case 93:
this.state = 99;
if (_i==15) { 
this.state = 96;
;}if (true) break;

case 96:
this.state = 99;
_nometabella = "Tab_TipiPersonalizzazioni";
 if (true) break;

case 99:
this.state = 105;
if (_i==16) { 
this.state = 102;
;}if (true) break;

case 102:
this.state = 105;
_nometabella = "Tab_TipiPersonalizzazioni_Descrizioni";
 if (true) break;

case 105:
this.state = 111;
if (_i==17) { 
this.state = 108;
;}if (true) break;

case 108:
this.state = 111;
_nometabella = "Tab_TipiVariazioni";
 if (true) break;

case 111:
this.state = 117;
if (_i==18) { 
this.state = 114;
;}if (true) break;

case 114:
this.state = 117;
_nometabella = "Tab_TipiVariazioni_Descrizioni";
 if (true) break;

case 117:
this.state = 123;
if (_i==19) { 
this.state = 120;
;}if (true) break;

case 120:
this.state = 123;
_nometabella = "Tab_TipiVariazioni_Gestione";
 if (true) break;

case 123:
this.state = 129;
if (_i==20) { 
this.state = 126;
;}if (true) break;

case 126:
this.state = 129;
_nometabella = "Listino";
 if (true) break;

case 129:
this.state = 135;
if (_i==21) { 
this.state = 132;
;}if (true) break;

case 132:
this.state = 135;
_nometabella = "Listino_Ingredienti";
 if (true) break;

case 135:
this.state = 141;
if (_i==22) { 
this.state = 138;
;}if (true) break;

case 138:
this.state = 141;
_nometabella = "Tab_DispositiviApp";
 if (true) break;

case 141:
this.state = 147;
if (_i==23) { 
this.state = 144;
;}if (true) break;

case 144:
this.state = 147;
_nometabella = "Tab_UnitaMisura_Gestione";
 if (true) break;

case 147:
this.state = 153;
if (_i==24) { 
this.state = 150;
;}if (true) break;

case 150:
this.state = 153;
_nometabella = "Archivio_Utenti";
 if (true) break;

case 153:
this.state = 159;
if (_i==25) { 
this.state = 156;
;}if (true) break;

case 156:
this.state = 159;
_nometabella = "Gestione_Personalizzazioni";
 if (true) break;

case 159:
this.state = 165;
if (_i==26) { 
this.state = 162;
;}if (true) break;

case 162:
this.state = 165;
_nometabella = "Gestione_Variazioni";
 if (true) break;

case 165:
this.state = 171;
if (_i==27) { 
this.state = 168;
;}if (true) break;

case 168:
this.state = 171;
_nometabella = "Anagrafica_EntitaContabili";
 if (true) break;

case 171:
this.state = 177;
if (_i==28) { 
this.state = 174;
;}if (true) break;

case 174:
this.state = 177;
_nometabella = "Tab_Stampanti";
 if (true) break;

case 177:
this.state = 183;
if (_i==29) { 
this.state = 180;
;}if (true) break;

case 180:
this.state = 183;
_nometabella = "Tab_Stampanti_Descrizioni";
 if (true) break;

case 183:
this.state = 189;
if (_i==30) { 
this.state = 186;
;}if (true) break;

case 186:
this.state = 189;
_nometabella = "Tab_Stampanti_Gestione";
 if (true) break;

case 189:
this.state = 195;
if (_i==31) { 
this.state = 192;
;}if (true) break;

case 192:
this.state = 195;
_nometabella = "Fis_azienda";
 if (true) break;

case 195:
this.state = 201;
if (_i==32) { 
this.state = 198;
;}if (true) break;

case 198:
this.state = 201;
_nometabella = "Flag_Azienda";
 if (true) break;

case 201:
this.state = 207;
if (_i==33) { 
this.state = 204;
;}if (true) break;

case 204:
this.state = 207;
this.state = 509;
if (true) break;

case 207:
this.state = 213;
if (_i==34) { 
this.state = 210;
;}if (true) break;

case 210:
this.state = 213;
this.state = 509;
if (true) break;

case 213:
this.state = 219;
if (_i==35) { 
this.state = 216;
;}if (true) break;

case 216:
this.state = 219;
this.state = 509;
if (true) break;

case 219:
this.state = 225;
if (_i==36) { 
this.state = 222;
;}if (true) break;

case 222:
this.state = 225;
this.state = 509;
if (true) break;

case 225:
this.state = 231;
if (_i==37) { 
this.state = 228;
;}if (true) break;

case 228:
this.state = 231;
this.state = 509;
if (true) break;

case 231:
this.state = 237;
if (_i==38) { 
this.state = 234;
;}if (true) break;

case 234:
this.state = 237;
_nometabella = "Tab_Parametri";
 if (true) break;

case 237:
this.state = 241;
if (_i==39) { 
this.state = 240;
;}if (true) break;

case 240:
this.state = 241;
_nometabella = "Gestione_Listini";
 if (true) break;

case 241:
this.state = 246;
if (_i==40) { 
this.state = 243;
;}if (true) break;

case 243:
this.state = 246;
_nometabella = "ListiniPrezzi_Coda";
 if (true) break;

case 246:
this.state = 252;
if (_i==41) { 
this.state = 249;
;}if (true) break;

case 249:
this.state = 252;
this.state = 509;
if (true) break;

case 252:
this.state = 258;
if (_i==42) { 
this.state = 255;
;}if (true) break;

case 255:
this.state = 258;
this.state = 509;
if (true) break;

case 258:
this.state = 264;
if (_i==43) { 
this.state = 261;
;}if (true) break;

case 261:
this.state = 264;
this.state = 509;
if (true) break;

case 264:
this.state = 270;
if (_i==44) { 
this.state = 267;
;}if (true) break;

case 267:
this.state = 270;
_nometabella = "Mag_Parametri";
 if (true) break;

case 270:
this.state = 276;
if (_i==45) { 
this.state = 273;
;}if (true) break;

case 273:
this.state = 276;
_nometabella = "Tab_Ingredienti_Magazzino";
 if (true) break;

case 276:
this.state = 282;
if (_i==46) { 
this.state = 279;
;}if (true) break;

case 279:
this.state = 282;
_nometabella = "Tab_Ingredienti_Consumi";
 if (true) break;

case 282:
this.state = 288;
if (_i==47) { 
this.state = 285;
;}if (true) break;

case 285:
this.state = 288;
_nometabella = "Tab_TipiPersonalizzazioni_Gestione";
 if (true) break;

case 288:
this.state = 294;
if (_i==48) { 
this.state = 291;
;}if (true) break;

case 291:
this.state = 294;
_nometabella = "Tab_IVA";
 if (true) break;

case 294:
this.state = 300;
if (_i==49) { 
this.state = 297;
;}if (true) break;

case 297:
this.state = 300;
_nometabella = "Tab_IVA_Descrizioni";
 if (true) break;

case 300:
this.state = 306;
if (_i==50) { 
this.state = 303;
;}if (true) break;

case 303:
this.state = 306;
_nometabella = "Tab_RepartiReg";
 if (true) break;

case 306:
this.state = 312;
if (_i==51) { 
this.state = 309;
;}if (true) break;

case 309:
this.state = 312;
_nometabella = "Tab_RepartiReg_Gestione";
 if (true) break;

case 312:
this.state = 318;
if (_i==52) { 
this.state = 315;
;}if (true) break;

case 315:
this.state = 318;
_nometabella = "Tab_RepartiReg_Descrizioni";
 if (true) break;

case 318:
this.state = 324;
if (_i==53) { 
this.state = 321;
;}if (true) break;

case 321:
this.state = 324;
_nometabella = "Listino_Immagini";
 if (true) break;

case 324:
this.state = 330;
if (_i==54) { 
this.state = 327;
;}if (true) break;

case 327:
this.state = 330;
this.state = 509;
if (true) break;

case 330:
this.state = 336;
if (_i==55) { 
this.state = 333;
;}if (true) break;

case 333:
this.state = 336;
this.state = 509;
if (true) break;

case 336:
this.state = 342;
if (_i==56) { 
this.state = 339;
;}if (true) break;

case 339:
this.state = 342;
this.state = 509;
if (true) break;

case 342:
this.state = 348;
if (_i==57) { 
this.state = 345;
;}if (true) break;

case 345:
this.state = 348;
this.state = 509;
if (true) break;

case 348:
this.state = 354;
if (_i==58) { 
this.state = 351;
;}if (true) break;

case 351:
this.state = 354;
_nometabella = "Tab_Nazioni";
 if (true) break;

case 354:
this.state = 360;
if (_i==59) { 
this.state = 357;
;}if (true) break;

case 357:
this.state = 360;
_nometabella = "Tab_Nazioni_Descrizioni";
 if (true) break;

case 360:
this.state = 366;
if (_i==60) { 
this.state = 363;
;}if (true) break;

case 363:
this.state = 366;
this.state = 509;
if (true) break;

case 366:
this.state = 372;
if (_i==61) { 
this.state = 369;
;}if (true) break;

case 369:
this.state = 372;
_nometabella = "Tab_IVA_Gestione";
 if (true) break;

case 372:
this.state = 378;
if (_i==62) { 
this.state = 375;
;}if (true) break;

case 375:
this.state = 378;
_nometabella = "Tab_TipiPagamento";
 if (true) break;

case 378:
this.state = 384;
if (_i==63) { 
this.state = 381;
;}if (true) break;

case 381:
this.state = 384;
_nometabella = "Tab_TipiPagamento_Descrizioni";
 if (true) break;

case 384:
this.state = 390;
if (_i==64) { 
this.state = 387;
;}if (true) break;

case 387:
this.state = 390;
_nometabella = "Tab_TipiPagamento_Immagini";
 if (true) break;

case 390:
this.state = 396;
if (_i==65) { 
this.state = 393;
;}if (true) break;

case 393:
this.state = 396;
_nometabella = "Tab_TipiPagamento_Rate";
 if (true) break;

case 396:
this.state = 402;
if (_i==66) { 
this.state = 399;
;}if (true) break;

case 399:
this.state = 402;
_nometabella = "Tab_TipiPagamento_Gestione";
 if (true) break;

case 402:
this.state = 408;
if (_i==67) { 
this.state = 405;
;}if (true) break;

case 405:
this.state = 408;
_nometabella = "AnEntCont_DatiContabili";
 if (true) break;

case 408:
this.state = 414;
if (_i==68) { 
this.state = 411;
;}if (true) break;

case 411:
this.state = 414;
this.state = 509;
if (true) break;

case 414:
this.state = 420;
if (_i==69) { 
this.state = 417;
;}if (true) break;

case 417:
this.state = 420;
_nometabella = "Gestione_Abil_Utenti";
 if (true) break;

case 420:
this.state = 426;
if (_i==70) { 
this.state = 423;
;}if (true) break;

case 423:
this.state = 426;
_nometabella = "Tab_TipiMultiGusto_Prodotti";
 if (true) break;

case 426:
this.state = 432;
if (_i==71) { 
this.state = 429;
;}if (true) break;

case 429:
this.state = 432;
_nometabella = "ListiniPrezzi_Testa";
 if (true) break;

case 432:
this.state = 438;
if (_i==72) { 
this.state = 435;
;}if (true) break;

case 435:
this.state = 438;
this.state = 509;
if (true) break;

case 438:
this.state = 444;
if (_i==73) { 
this.state = 441;
;}if (true) break;

case 441:
this.state = 444;
_nometabella = "Listino_Descrizioni";
 if (true) break;

case 444:
this.state = 450;
if (_i==74) { 
this.state = 447;
;}if (true) break;

case 447:
this.state = 450;
_nometabella = "Tab_Ingredienti_Gestione";
 if (true) break;

case 450:
this.state = 456;
if (_i==75) { 
this.state = 453;
;}if (true) break;

case 453:
this.state = 456;
_nometabella = "Tab_Retail_Param";
 if (true) break;

case 456:
this.state = 462;
if (_i==76) { 
this.state = 459;
;}if (true) break;

case 459:
this.state = 462;
_nometabella = "Tab_UscitePortate";
 if (true) break;

case 462:
this.state = 468;
if (_i==77) { 
this.state = 465;
;}if (true) break;

case 465:
this.state = 468;
_nometabella = "Tab_UscitePortate_Descrizioni";
 if (true) break;

case 468:
this.state = 474;
if (_i==78) { 
this.state = 471;
;}if (true) break;

case 471:
this.state = 474;
_nometabella = "Tab_UscitePortate_Gestione";
 if (true) break;

case 474:
this.state = 475;
// A new job for every table; each is awaited before the next index starts, so tables are fetched
// one at a time in index order.
_job = new httpjob();
_job._initialize(ba,"",parent);
// Form-encoded POST of the company id and table name, with a 3000 ms timeout per table. A slow
// table counts as a failed request, and the loop moves on.
_job._poststring(_webpath+"/API/tables_json/get_table.aspx","company="+BA.NumberToString(parent._main._company_id)+"&table="+_nometabella);
_job._getrequest().setTimeout((int) (3000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 510;
return;
case 510:
this.state = 475;
_job = (httpjob) result[0];
;
if (true) break;

case 475:
this.state = 496;
if (_job._success) { 
this.state = 477;
}else {
this.state = 495;
}if (true) break;

case 477:
this.state = 478;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
// The body is expected to be a JSON array of row objects, or [] when the company has no rows.
_res = _job._getstring();
 if (true) break;

case 478:
this.state = 481;
// A literal empty array means the server holds no rows for this company.
if (_res.equals("[]")) { 
this.state = 480;
}if (true) break;

case 480:
this.state = 481;
// empty table on the server: clear it locally and go to the next one
parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DELETE FROM "+_nometabella);
this.state = 509;
 if (true) break;

case 481:
this.state = 484;
// A blank body sets the error flag and moves on without touching the local table.
if (_res.trim().equals("")) { 
this.state = 483;
}if (true) break;

case 483:
this.state = 484;
_importconerrori = anywheresoftware.b4a.keywords.Common.True;
this.state = 509;
 if (true) break;

case 484:
this.state = 485;
// wraps the returned array in an object keyed by the table name
_res = "{  \""+_nometabella+"\": "+_res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" }";
// For example, for Tab_IVA and a body [{...}] the parser sees an object whose single key Tab_IVA
// holds that array, which is the map _importjson receives.
_json.Initialize(_res);
_mapl = new anywheresoftware.b4a.objects.collections.Map();
_mapl = _json.NextObject();
 if (true) break;

case 485:
this.state = 490;
// catchState 489 turns an exception from _importjson into the error flag and lets the loop
// continue with the next table.
this.catchState = 489;
this.state = 487;
if (true) break;

case 487:
this.state = 490;
this.catchState = 489;
// Import goes through the shared database handle in main, so the tables must exist in the local
// schema.
parent._dbutils._importjson(ba,_nometabella,_mapl,parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ );
 if (true) break;

case 489:
this.state = 490;
this.catchState = 0;
_importconerrori = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 490:
this.state = 493;
this.catchState = 0;
// Runs after both a successful import and a caught failure, setting Modificato to 'A' on every row
// of this table.
if (_nometabella.equals("Anagrafica_EntitaContabili")) { 
this.state = 492;
}if (true) break;

case 492:
this.state = 493;
parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("UPDATE Anagrafica_EntitaContabili SET Modificato = 'A'");
 if (true) break;

case 493:
this.state = 496;
;
 if (true) break;

case 495:
this.state = 496;
// A failed request only sets the flag; the local table keeps its previous contents.
_importconerrori = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 496:
this.state = 509;
;
 if (true) break;

case 497:
this.state = 498;
// Writes back the hours saved before the loop, replacing whatever the Flag_Azienda import brought
// in. Empty strings are written when no row existed at the start.
parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("UPDATE Flag_Azienda SET OraApertura = '"+_oraapert+"', OraChiusura = '"+_orachius+"' WHERE IdAzienda = "+BA.NumberToString(parent._main._company_id));
_tempcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks up the IP of the printer whose id is held in main._idstampante, as it stands after the
// import.
_tempcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(new anywheresoftware.b4a.sql.SQL.CursorWrapper().ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("Select     Tab_Stampanti_Gestione.IndirizzoIp AS IP FROM         Tab_Stampanti_Gestione WHERE     Tab_Stampanti_Gestione.IDTab = '"+BA.NumberToString(parent._main._idstampante)+"'"))));
if (true) break;

case 498:
this.state = 503;
if (_tempcursor.getRowCount()!=0) { 
this.state = 500;
}else {
// When that printer no longer exists, both its IP and its id in main are cleared.
this.state = 502;
}if (true) break;

case 500:
this.state = 503;
_tempcursor.setPosition((int) (0));
parent._main._ipstampante /*String*/  = _tempcursor.GetString("IP");
 if (true) break;

case 502:
this.state = 503;
parent._main._ipstampante /*String*/  = "";
parent._main._idstampante /*long*/  = (long) (0);
 if (true) break;

case 503:
this.state = 504;
;
// Closed before the next query reuses the same database handle.
_tempcursor.Close();
_qry = "SELECT * FROM Tab_DispositiviApp WHERE Tipo_Applicativo = 'CAM'";
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(new anywheresoftware.b4a.sql.SQL.CursorWrapper().ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (parent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_qry))));
if (true) break;

case 504:
this.state = 507;
if (_ccursor.getRowCount()>0) { 
this.state = 506;
}if (true) break;

case 506:
this.state = 507;
if (true) break;

case 507:
this.state = -1;
;
_ccursor.Close();
// A delayed call to this instance's empty handler; PrimoImport waits for this event name.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent,"Importa_Listino_Cloud_completed");
if (true) break;

case 508:
this.state = 497;
// Loop test for a positive step of 1: the body runs for _i from 1 to 78 inclusive.
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) {
this.state = 15;
}if (true) break;

case 509:
this.state = 508;
// Every table path, skipped or not, ends here before the next test.
_i = ((int)(0 + _i + step19));
 if (true) break;
}
        } 
        catch (Exception e) {
			// Exceptions outside the import try block leave resume and end the whole import.
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);
		}
    }

}
}
/**
 * Resumable that runs the cloud import only right after a new registration, then reports to the
 * callback.
 */
public static class ResumableSub_PrimoImport extends BA.ResumableSub {
public ResumableSub_PrimoImport(licenceform parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
licenceform parent;
Object _callback;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The flag is cleared before importing, so a second call does nothing until the next successful
// registration.
if (parent._appenaregistrato) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._appenaregistrato = false;
// Non-cancelable progress dialog, hidden only after the import's completed event arrives.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Verifica dati"),anywheresoftware.b4a.keywords.Common.False);
// Starts the import sub, which runs up to its first request and returns; the WaitFor below then
// suspends this sub.
parent._importa_listino_cloud();
anywheresoftware.b4a.keywords.Common.WaitFor("importa_listino_cloud_completed", ba, this, null);
this.state = 5;
return;
case 5:
this.state = 4;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
;
// Called whether or not the import ran.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callback,"PrimoImport_completed");
if (true) break;

            }
        }
    }
}
/**
 * Resumable registration of this device with an external registration endpoint. A confirmed reply
 * is recorded in Tab_Parametri through _scrivi_oktareg.
 */
public static class ResumableSub_RegistraOktaway extends BA.ResumableSub {
public ResumableSub_RegistraOktaway(licenceform parent,Object _waitmodule,String _idazienda,String _androidid,String _codicelicenza,String _azienda) {
this.parent = parent;
this._waitmodule = _waitmodule;
this._idazienda = _idazienda;
this._androidid = _androidid;
this._codicelicenza = _codicelicenza;
this._azienda = _azienda;
}
licenceform parent;
Object _waitmodule;
String _idazienda;
String _androidid;
String _codicelicenza;
String _azienda;
String _webpath = "";
httpjob _job = null;
String _risp = "";
int _check = 0;
long _digit = 0L;
anywheresoftware.b4j.object.JavaObject _jo = null;
String _strparse = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		try {
			
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Always uses the server root, whatever the company id.
_webpath = "https://"+parent._main._indirizzoserver;
_job = new httpjob();
_job._initialize(ba,"",parent);
// Parameters are concatenated into the form body exactly as passed in.
_job._poststring(_webpath+"/API/registration/new_registration.aspx","company_id="+_idazienda+"&licence="+_codicelicenza+"&android_id="+_androidid+"&application=Mate&company="+_azienda);
_job._getrequest().setTimeout((int) (10000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 19;
return;
case 19:
this.state = 1;
_job = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 18;
if (_job._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
// the last 5 characters are a check value, the rest a hexadecimal number
_risp = _job._getstring();
// The last five characters are parsed as a number; for example, a reply ending in 00012 gives 12.
// A reply shorter than five characters throws here, where no handler is active.
_check = (int) Double.parseDouble(_risp.substring(_risp.length()-5));
_risp = _risp.substring((int) (0),_risp.length()-5);
 if (true) break;

case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
_digit = 0L;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Parsed as base 16 through reflection on java.lang.Long.parseLong. On failure the catch below
// logs the message and _digit stays 0.
_digit = BA.ObjectToLongNumber(_jo.InitializeStatic("java.lang.Long").RunMethod("parseLong",new Object[]{(Object)(_risp),(Object)(16)}));
 if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("288014868",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// The sum is divided by 2.019022E07 in double precision and truncated to a long. For example, a
// hex part 1F400 (128000) with check 12 gives 128012 divided by the constant, which truncates to
// 0.
_digit = (long) ((_digit+_check)/2.019022E07);
_strparse = BA.NumberToString(_digit);
if (true) break;

case 10:
this.state = 15;
// The reply is accepted only when that number, as text, equals the company id argument exactly, so
// an id given with leading zeros never matches.
if (_strparse.equals(_idazienda)) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("288014878","Log inserito in server OKTA correttamente",0);
// Creates or updates the marker row that _leggi_oktareg reads.
parent._scrivi_oktareg();
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("288014881","Log NON inserito in server OKTA",0);
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("288014887","Log NON inserito in server OKTA",0);
 if (true) break;

case 18:
this.state = -1;
;
// Released on every path before the waiting module is notified with RegistraOktaway_completed.
_job._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_waitmodule,"RegistraOktaway_completed");
if (true) break;
        }
        }
        catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);
		}
    }
}
}
/**
 * Backslashes are escaped before quotes; the reverse order would double the backslashes added for
 * quotes. For example, a"b\c becomes a\"b\\c. A null argument returns null, which string
 * concatenation at the call sites renders as the text null.
 */
private static String escapeJson(String _value) {
if (_value == null) return null;
return _value.replace("\\", "\\\\").replace("\"", "\\\"");
}
/**
 * Starts the confirm sub, which runs synchronously up to its first WaitFor and then returns to the
 * click dispatcher.
 */
public void  _btn_conferma_click() throws Exception{
ResumableSub_Btn_Conferma_Click rsub = new ResumableSub_Btn_Conferma_Click(this);
rsub.resume(ba, null);
}
/**
 * Variant that skips the server: it writes the typed key to License.key, validates it locally, and
 * on success closes the overlay and raises '<prefix>_completed' with no argument.
 */
public String  _btn_conferma_click_old() throws Exception{
String _license = "";
if (_txt_space1.getText().length()==4 && _txt_space2.getText().length()==4 && _txt_space3.getText().length()==4 && _txt_space4.getText().length()==4) { 
_license = _txt_space1.getText().trim()+_txt_space2.getText().trim()+_txt_space3.getText().trim()+_txt_space4.getText().trim();
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"License.key",_license);
if (_checklicence()) { 
_close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_aobject,_aeventname+"_completed");
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Licenza inserita non valida"),BA.ObjectToCharSequence("ZenvoNor"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Licenza inserita non valida"),BA.ObjectToCharSequence("ZenvoNor"),ba);
 };
return "";
}
/**
 * PROCEDI button on the credentials card: closes the overlay, hides the keyboard and reports True.
 */
public String  _btn_ok_click() throws Exception{
_close();
_utils._chiuditastiera(ba);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_aobject,_aeventname+"_completed",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
/**
 * Maps a to z onto 0 to 25 and the digits 0 to 9 onto 26 to 35. Any other character, uppercase
 * letters included, yields 0, the same as a.
 */
public int  _chargetint(char _ch) throws Exception{
if (_ch==BA.ObjectToChar("a")) { 
if (true) return (int) (0);
 };
if (_ch==BA.ObjectToChar("b")) { 
if (true) return (int) (1);
 };
if (_ch==BA.ObjectToChar("c")) { 
if (true) return (int) (2);
 };
if (_ch==BA.ObjectToChar("d")) { 
if (true) return (int) (3);
 };
if (_ch==BA.ObjectToChar("e")) { 
if (true) return (int) (4);
 };
if (_ch==BA.ObjectToChar("f")) { 
if (true) return (int) (5);
 };
if (_ch==BA.ObjectToChar("g")) { 
if (true) return (int) (6);
 };
if (_ch==BA.ObjectToChar("h")) { 
if (true) return (int) (7);
 };
if (_ch==BA.ObjectToChar("i")) { 
if (true) return (int) (8);
 };
if (_ch==BA.ObjectToChar("j")) { 
if (true) return (int) (9);
 };
if (_ch==BA.ObjectToChar("k")) { 
if (true) return (int) (10);
 };
if (_ch==BA.ObjectToChar("l")) { 
if (true) return (int) (11);
 };
if (_ch==BA.ObjectToChar("m")) { 
if (true) return (int) (12);
 };
if (_ch==BA.ObjectToChar("n")) { 
if (true) return (int) (13);
 };
if (_ch==BA.ObjectToChar("o")) { 
if (true) return (int) (14);
 };
if (_ch==BA.ObjectToChar("p")) { 
if (true) return (int) (15);
 };
if (_ch==BA.ObjectToChar("q")) { 
if (true) return (int) (16);
 };
if (_ch==BA.ObjectToChar("r")) { 
if (true) return (int) (17);
 };
if (_ch==BA.ObjectToChar("s")) { 
if (true) return (int) (18);
 };
if (_ch==BA.ObjectToChar("t")) { 
if (true) return (int) (19);
 };
if (_ch==BA.ObjectToChar("u")) { 
if (true) return (int) (20);
 };
if (_ch==BA.ObjectToChar("v")) { 
if (true) return (int) (21);
 };
if (_ch==BA.ObjectToChar("w")) { 
if (true) return (int) (22);
 };
if (_ch==BA.ObjectToChar("x")) { 
if (true) return (int) (23);
 };
if (_ch==BA.ObjectToChar("y")) { 
if (true) return (int) (24);
 };
if (_ch==BA.ObjectToChar("z")) { 
if (true) return (int) (25);
 };
if (_ch==BA.ObjectToChar("0")) { 
if (true) return (int) (26);
 };
if (_ch==BA.ObjectToChar("1")) { 
if (true) return (int) (27);
 };
if (_ch==BA.ObjectToChar("2")) { 
if (true) return (int) (28);
 };
if (_ch==BA.ObjectToChar("3")) { 
if (true) return (int) (29);
 };
if (_ch==BA.ObjectToChar("4")) { 
if (true) return (int) (30);
 };
if (_ch==BA.ObjectToChar("5")) { 
if (true) return (int) (31);
 };
if (_ch==BA.ObjectToChar("6")) { 
if (true) return (int) (32);
 };
if (_ch==BA.ObjectToChar("7")) { 
if (true) return (int) (33);
 };
if (_ch==BA.ObjectToChar("8")) { 
if (true) return (int) (34);
 };
if (_ch==BA.ObjectToChar("9")) { 
if (true) return (int) (35);
 };
return (int) (0);
}
/**
 * Starts the expiration check, which reports later through CheckExpirationDate_completed.
 */
public void  _checkexpirationdate() throws Exception{
ResumableSub_CheckExpirationDate rsub = new ResumableSub_CheckExpirationDate(this);
rsub.resume(ba, null);
}
/**
 * Offline validation of License.key. Each segment's characters are summed through _chargetint, and
 * each sum mod 36 is mapped back through _intgetchar and must equal the segment's check character.
 * For example, a company segment 00123 sums to 26+26+27+28+29 = 136, and 136 mod 36 = 28, which
 * maps to '2'.
 */
public boolean  _checklicence() throws Exception{
String _licfile = "";
String _cliccode = "";
String _dispcode = "";
String _progcode = "";
String _csegment = "";
String _dsegment = "";
String _psegment = "";
int _scs = 0;
int _sds = 0;
int _sps = 0;
int _rscs = 0;
int _rsds = 0;
int _rsps = 0;
int _i = 0;
String _rcsegment = "";
String _rdsegment = "";
String _rpsegment = "";
// A missing file, or any length other than 16, fails before any parsing.
if (!anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"License.key")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_licfile = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"License.key");
if (_licfile.trim().equals("") || _licfile.length()!=16) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
// layout: company(5) check(1) device(6) check(1) terminal(2) check(1);
// each check character encodes the sum of its segment modulo 36
_cliccode = _licfile.substring((int) (0),(int) (5));
_dispcode = _licfile.substring((int) (6),(int) (12));
_progcode = _licfile.substring((int) (13),(int) (15));
_csegment = _licfile.substring((int) (5),(int) (6));
_dsegment = _licfile.substring((int) (12),(int) (13));
_psegment = _licfile.substring((int) (15),(int) (16));
_scs = (int) (0);
_sds = (int) (0);
_sps = (int) (0);
{
final int step17 = 1;
final int limit17 = (int) (_cliccode.length()-1);
// The three loops differ only in the segment they sum; the 5, 6 and 2 character segments give sums
// of at most 175, 210 and 70.
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
_scs = (int) (_scs+_chargetint(_cliccode.charAt(_i)));
 }
};
{
final int step20 = 1;
final int limit20 = (int) (_dispcode.length()-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_sds = (int) (_sds+_chargetint(_dispcode.charAt(_i)));
 }
};
{
final int step23 = 1;
final int limit23 = (int) (_progcode.length()-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23)) ) {
_sps = (int) (_sps+_chargetint(_progcode.charAt(_i)));
 }
};
// The sums are never negative, so these remainders fall in 0 to 35 and always map to a character.
_rscs = (int) (_scs%36);
_rsds = (int) (_sds%36);
_rsps = (int) (_sps%36);
_rcsegment = BA.ObjectToString(_intgetchar(_rscs));
_rdsegment = BA.ObjectToString(_intgetchar(_rsds));
_rpsegment = BA.ObjectToString(_intgetchar(_rsps));
// Check characters are compared case-insensitively, while the segments themselves are summed
// exactly as written.
if (_rcsegment.toUpperCase().equals(_csegment.toUpperCase()) && _rdsegment.toUpperCase().equals(_dsegment.toUpperCase()) && _rpsegment.toUpperCase().equals(_psegment.toUpperCase())) { 
// On success the segments become main's company, device and terminal ids and config.ini is
// rewritten, so every passing call has these side effects. Non-numeric segments that pass the
// checksum make parseDouble throw here.
_main._company_id = (int) Double.parseDouble(_cliccode);
_main._disp_seriale_id = (int) Double.parseDouble(_dispcode);
_main._progressivoterm = (int) Double.parseDouble(_progcode);
_utils._writeini(ba,BA.NumberToString(2),BA.NumberToString(_main._company_id),_main._targetdir,"config.ini");
_utils._writeini(ba,BA.NumberToString(1),BA.NumberToString(_main._progressivoterm),_main._targetdir,"config.ini");
anywheresoftware.b4a.keywords.Common.LogImpl("287294013",_progcode,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Entry point for callers: shows the overlay when no valid key is stored, otherwise closes any
 * overlay and reports True at once.
 */
public String  _checklicenceandshow() throws Exception{
if (_checklicence()==anywheresoftware.b4a.keywords.Common.False) { 
_show();
 }else {
_close();
_utils._chiuditastiera(ba);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_aobject,_aeventname+"_completed",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
return "";
}
/**
 * Gives every view wrapper and field a fresh default; run by innerInitialize on each _initialize.
 */
public String  _class_globals() throws Exception{
_panelshadow = new anywheresoftware.b4a.objects.PanelWrapper();
_panelcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_licence = new anywheresoftware.b4a.objects.LabelWrapper();
_txt_space1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_space2 = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_space3 = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_space4 = new anywheresoftware.b4a.objects.EditTextWrapper();
_btn_conferma = new anywheresoftware.b4a.objects.ButtonWrapper();
_panelutente = new anywheresoftware.b4a.objects.PanelWrapper();
_img_qrbackoffice = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl_titolouser = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_valoriuser = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_ok = new anywheresoftware.b4a.objects.ButtonWrapper();
_aobject = new Object();
_amodule = new anywheresoftware.b4a.objects.ActivityWrapper();
_aeventname = "";
_passworduser = "";
_codiceuser = "";
_appenaregistrato = anywheresoftware.b4a.keywords.Common.False;
_democlick = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Removes the shadow panel, and with it every card, from the activity. It does nothing when _show
 * never ran, because of the IsInitialized guard.
 */
public String  _close() throws Exception{
if (_panelshadow.IsInitialized()) { 
_panelshadow.RemoveAllViews();
_panelshadow.RemoveView();
 };
return "";
}
/**
 * Starts the unbind sub; the callback later receives DisassociaLicenza_completed with the outcome.
 */
public void  _disassocialicenza(Object _callback) throws Exception{
ResumableSub_DisassociaLicenza rsub = new ResumableSub_DisassociaLicenza(this,_callback);
rsub.resume(ba, null);
}
/**
 * Starts the import sub; completion is signalled through _importa_listino_cloud_completed on this
 * instance.
 */
public void  _importa_listino_cloud() throws Exception{
ResumableSub_Importa_Listino_Cloud rsub = new ResumableSub_Importa_Listino_Cloud(this);
rsub.resume(ba, null);
}
/**
 * Empty target of the delayed call that ends the import; its name is what PrimoImport waits for.
 */
public void  _importa_listino_cloud_completed() throws Exception{
}
/**
 * Must precede every other call on this instance. The second argument becomes the event target,
 * the third the host activity and the fourth the completion prefix.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventname,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _modulename) throws Exception{
innerInitialize(_ba);
_aobject = _eventname;
_amodule = _activity;
_aeventname = _modulename;
return "";
}
/**
 * Inverse of _chargetint for 0 to 35; any other index returns the NUL character.
 */
public char  _intgetchar(int _index) throws Exception{
char _ch = '\0';
if (_index==0) { 
_ch = BA.ObjectToChar("a");
 };
if (_index==1) { 
_ch = BA.ObjectToChar("b");
 };
if (_index==2) { 
_ch = BA.ObjectToChar("c");
 };
if (_index==3) { 
_ch = BA.ObjectToChar("d");
 };
if (_index==4) { 
_ch = BA.ObjectToChar("e");
 };
if (_index==5) { 
_ch = BA.ObjectToChar("f");
 };
if (_index==6) { 
_ch = BA.ObjectToChar("g");
 };
if (_index==7) { 
_ch = BA.ObjectToChar("h");
 };
if (_index==8) { 
_ch = BA.ObjectToChar("i");
 };
if (_index==9) { 
_ch = BA.ObjectToChar("j");
 };
if (_index==10) { 
_ch = BA.ObjectToChar("k");
 };
if (_index==11) { 
_ch = BA.ObjectToChar("l");
 };
if (_index==12) { 
_ch = BA.ObjectToChar("m");
 };
if (_index==13) { 
_ch = BA.ObjectToChar("n");
 };
if (_index==14) { 
_ch = BA.ObjectToChar("o");
 };
if (_index==15) { 
_ch = BA.ObjectToChar("p");
 };
if (_index==16) { 
_ch = BA.ObjectToChar("q");
 };
if (_index==17) { 
_ch = BA.ObjectToChar("r");
 };
if (_index==18) { 
_ch = BA.ObjectToChar("s");
 };
if (_index==19) { 
_ch = BA.ObjectToChar("t");
 };
if (_index==20) { 
_ch = BA.ObjectToChar("u");
 };
if (_index==21) { 
_ch = BA.ObjectToChar("v");
 };
if (_index==22) { 
_ch = BA.ObjectToChar("w");
 };
if (_index==23) { 
_ch = BA.ObjectToChar("x");
 };
if (_index==24) { 
_ch = BA.ObjectToChar("y");
 };
if (_index==25) { 
_ch = BA.ObjectToChar("z");
 };
if (_index==26) { 
_ch = BA.ObjectToChar("0");
 };
if (_index==27) { 
_ch = BA.ObjectToChar("1");
 };
if (_index==28) { 
_ch = BA.ObjectToChar("2");
 };
if (_index==29) { 
_ch = BA.ObjectToChar("3");
 };
if (_index==30) { 
_ch = BA.ObjectToChar("4");
 };
if (_index==31) { 
_ch = BA.ObjectToChar("5");
 };
if (_index==32) { 
_ch = BA.ObjectToChar("6");
 };
if (_index==33) { 
_ch = BA.ObjectToChar("7");
 };
if (_index==34) { 
_ch = BA.ObjectToChar("8");
 };
if (_index==35) { 
_ch = BA.ObjectToChar("9");
 };
return _ch;
}
/**
 * True only when the marker row that _scrivi_oktareg writes holds OK; a missing row reads as
 * false.
 */
public boolean  _leggi_oktareg() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
boolean _return = false;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(new anywheresoftware.b4a.sql.SQL.CursorWrapper().ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (_main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT Descrizione FROM Tab_Parametri WHERE ini = 'OrKeTgA' AND IDAzienda = -1"))));
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition((int) (0));
if ((_cursor.GetString("Descrizione")).equals("OK")) { 
_return = anywheresoftware.b4a.keywords.Common.True;
 };
 };
_cursor.Close();
return _return;
}
/**
 * Device identity sent to the licence server. API levels below 9 use the android_id setting; later
 * ones use Build.SERIAL unless it reads unknown in any letter case, then fall back to android_id.
 */
public String  _leggiserialnumber() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
int _version = 0;
String _returnstring = "";
String _serialnumber = "";
_p = new anywheresoftware.b4a.phone.Phone();
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The API level is read by reflection from Build.VERSION.SDK_INT.
_version = (int) (BA.ObjectToNumber(_ref.GetStaticField("android.os.Build$VERSION","SDK_INT")));
if (_version<9) { 
_returnstring = BA.ObjectToString(_p.GetSettings("android_id"));
 }else {
_serialnumber = BA.ObjectToString(_ref.GetStaticField("android.os.Build","SERIAL"));
if ((_serialnumber).toLowerCase().equals("unknown")) { 
_returnstring = BA.ObjectToString(_p.GetSettings("android_id"));
 }else {
_returnstring = _serialnumber;
 };
 };
return _returnstring;
}
/**
 * No body; jobdone results reach the waiting resumable subs through WaitFor.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * No body; the dialog's result reaches DisassociaLicenza through WaitFor on msgbox_result.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty handler. Giving the card a click event keeps taps inside it from reaching the shadow
 * panel, whose click cancels.
 */
public String  _panelcontainer_click() throws Exception{
return "";
}
/**
 * Tapping the dimmed area outside the card closes the overlay and reports False.
 */
public String  _panelshadow_click() throws Exception{
_close();
_utils._chiuditastiera(ba);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_aobject,_aeventname+"_completed",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Rebuilds the credentials card when it is tapped.
 */
public String  _panelutente_click() throws Exception{
_showuser();
return "";
}
/**
 * Starts PrimoImport; the callback receives PrimoImport_completed whether or not an import was
 * needed.
 */
public void  _primoimport(Object _callback) throws Exception{
ResumableSub_PrimoImport rsub = new ResumableSub_PrimoImport(this,_callback);
rsub.resume(ba, null);
}
/**
 * Returns an empty string when no key file exists, otherwise the file's content without any
 * validation.
 */
public String  _readlocallicence() throws Exception{
String _licfile = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"License.key")) { 
_licfile = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"License.key");
 };
return _licfile;
}
/**
 * Starts the registration sub; the wait module later receives RegistraOktaway_completed on every
 * path.
 */
public void  _registraoktaway(Object _waitmodule,String _idazienda,String _androidid,String _codicelicenza,String _azienda) throws Exception{
ResumableSub_RegistraOktaway rsub = new ResumableSub_RegistraOktaway(this,_waitmodule,_idazienda,_androidid,_codicelicenza,_azienda);
rsub.resume(ba, null);
}
/**
 * Upsert of the marker row: updates it when present, otherwise inserts it with Riga 1, so this
 * code creates at most one such row.
 */
public String  _scrivi_oktareg() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(new anywheresoftware.b4a.sql.SQL.CursorWrapper().ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (_main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT Descrizione FROM Tab_Parametri WHERE ini = 'OrKeTgA' AND IDAzienda = -1"))));
if (_cursor.getRowCount()!=0) { 
_main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("UPDATE Tab_Parametri SET Descrizione = 'OK' WHERE ini = 'OrKeTgA' AND IDAzienda = -1");
 }else {
_main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("INSERT INTO Tab_Parametri (Descrizione, ini, IDAzienda, Riga) VALUES ('OK', 'OrKeTgA', -1, 1)");
 };
_cursor.Close();
return "";
}
/**
 * Builds the key entry card over the host activity and animates it in. Sizes come from the shadow
 * panel's size right after it is added.
 */
public String  _show() throws Exception{
styleview _vs1 = null;
styleview _vs2 = null;
styleview _vs3 = null;
styleview _vs4 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _rh = 0;
int _rw = 0;
int _spv = 0;
int _sph = 0;
// Event names tie the views to the handlers here. All four boxes share Txt_Space, so
// _txt_space_textchanged uses Sender to tell them apart.
_panelshadow.Initialize(ba,"PanelShadow");
_panelcontainer.Initialize(ba,"PanelContainer");
_lbl_licence.Initialize(ba,"");
_txt_space1.Initialize(ba,"Txt_Space");
_txt_space2.Initialize(ba,"Txt_Space");
_txt_space3.Initialize(ba,"Txt_Space");
_txt_space4.Initialize(ba,"Txt_Space");
_btn_conferma.Initialize(ba,"Btn_Conferma");
_vs1 = new styleview();
_vs2 = new styleview();
_vs3 = new styleview();
_vs4 = new styleview();
_vs1._initialize(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_txt_space1.getObject()))));
_vs2._initialize(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_txt_space2.getObject()))));
_vs3._initialize(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_txt_space3.getObject()))));
_vs4._initialize(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_txt_space4.getObject()))));
_vs1._edit_changeunderlinecolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_vs2._edit_changeunderlinecolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_vs3._edit_changeunderlinecolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_vs4._edit_changeunderlinecolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_licence.setTextSize((float) (25));
_lbl_licence.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lbl_licence.setText(BA.ObjectToCharSequence("Inserire il vostro codice licenza:"));
_lbl_licence.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_txt_space1.setTextSize((float) (30));
_txt_space1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_txt_space1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_txt_space1.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
_txt_space1.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_txt_space2.setTextSize((float) (30));
_txt_space2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_txt_space2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_txt_space2.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
_txt_space2.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_txt_space3.setTextSize((float) (30));
_txt_space3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_txt_space3.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_txt_space3.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
_txt_space3.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_txt_space4.setTextSize((float) (30));
_txt_space4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_txt_space4.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Only the last box shows a Done key on the soft keyboard.
_txt_space4.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
_txt_space4.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn_conferma.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_btn_conferma.setTextSize((float) (20));
_btn_conferma.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn_conferma.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btn_conferma.setText(BA.ObjectToCharSequence("CONFERMA"));
// The shadow panel covers the whole activity, and its size is read right after adding it to place
// the card.
_amodule.AddView((android.view.View)(_panelshadow.getObject()),(int) (0),(int) (0),_amodule.getWidth(),_amodule.getHeight());
_panelshadow.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panelcontainer.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panelshadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (150),(int) (150),(int) (150)));
// The card is inset 5 dip on each side and is half the shadow height tall. Its top sits at a
// quarter of that height, so it is vertically centred.
_panelshadow.AddView((android.view.View)(_panelcontainer.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) ((_panelshadow.getHeight()/(double)2)-(_panelshadow.getHeight()/(double)2/(double)2)),_panelshadow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_panelshadow.getHeight()/(double)2));
_panelcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Grid units: rh is a quarter of the card height and rw a fifth of its width, with gaps spv = rh/4
// and sph = rw/5. For a width of 1000, rw = 200 and sph = 40, placing the boxes at 40, 280, 520
// and 760 so the last ends at 960.
_rh = (int) (_panelcontainer.getHeight()/(double)4);
_rw = (int) (_panelcontainer.getWidth()/(double)5);
_spv = (int) (_rh/(double)4);
_sph = (int) (_rw/(double)5);
_panelcontainer.AddView((android.view.View)(_lbl_licence.getObject()),(int) (0),_spv,_panelcontainer.getWidth(),_rh);
_panelcontainer.AddView((android.view.View)(_txt_space1.getObject()),_sph,_lbl_licence.getTop()+_lbl_licence.getHeight()+_spv,_rw,_rh);
_panelcontainer.AddView((android.view.View)(_txt_space2.getObject()),_txt_space1.getLeft()+_txt_space1.getWidth()+_sph,_lbl_licence.getTop()+_lbl_licence.getHeight()+_spv,_rw,_rh);
_panelcontainer.AddView((android.view.View)(_txt_space3.getObject()),_txt_space2.getLeft()+_txt_space2.getWidth()+_sph,_lbl_licence.getTop()+_lbl_licence.getHeight()+_spv,_rw,_rh);
_panelcontainer.AddView((android.view.View)(_txt_space4.getObject()),_txt_space3.getLeft()+_txt_space3.getWidth()+_sph,_lbl_licence.getTop()+_lbl_licence.getHeight()+_spv,_rw,_rh);
// The button starts under the third box and spans boxes three and four plus the gap between them,
// ending flush with the fourth box (520 to 960 in that example).
_panelcontainer.AddView((android.view.View)(_btn_conferma.getObject()),_txt_space2.getLeft()+_txt_space2.getWidth()+_sph,_txt_space1.getTop()+_txt_space1.getHeight()+_spv,_txt_space3.getWidth()+_txt_space4.getWidth()+(int) (_sph),_rh);
_panelshadow.BringToFront();
// Both fade in over 750 ms; the card was hidden right after creation so that it animates in as
// well.
_panelshadow.SetVisibleAnimated((int) (750),anywheresoftware.b4a.keywords.Common.True);
_panelcontainer.SetVisibleAnimated((int) (750),anywheresoftware.b4a.keywords.Common.True);
_panelcontainer.SetElevationAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
return "";
}
/**
 * Swaps the key card for the credentials card on the same shadow panel once a key has been
 * confirmed.
 */
public String  _showuser() throws Exception{
int _rw = 0;
int _rh = 0;
int _spv = 0;
int _sph = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_panelcontainer.SetVisibleAnimated((int) (100),anywheresoftware.b4a.keywords.Common.False);
_panelutente.Initialize(ba,"PanelUtente");
_img_qrbackoffice.Initialize(ba,"");
_lbl_titolouser.Initialize(ba,"");
_lbl_valoriuser.Initialize(ba,"");
_btn_ok.Initialize(ba,"Btn_OK");
_lbl_titolouser.setTextSize((float) (20));
_lbl_titolouser.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_titolouser.setText(BA.ObjectToCharSequence("Licenza inserita correttamente:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+" Conserva i dati di questo utente per accedere al programma "));
_lbl_titolouser.setPadding(new int[]{(int) (10),(int) (0),(int) (10),(int) (0)});
_lbl_titolouser.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_valoriuser.setTextSize((float) (20));
_lbl_valoriuser.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_valoriuser.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Shows codiceuser, passworduser and main's logged PIN, separated with tabs for alignment. The
// values come from the server reply parsed in Btn_Conferma_Click.
_lbl_valoriuser.setText(BA.ObjectToCharSequence("Codice utente:"+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+_codiceuser+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Passowrd:"+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+_passworduser+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PIN app.:"+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+_main._logged_user_pin+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))));
_lbl_valoriuser.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn_ok.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_btn_ok.setTextSize((float) (20));
_btn_ok.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn_ok.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btn_ok.setText(BA.ObjectToCharSequence("PROCEDI"));
_panelutente.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The card starts at a fifth of the shadow height and is three fifths tall.
_panelshadow.AddView((android.view.View)(_panelutente.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_panelshadow.getHeight()/(double)5),_panelshadow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_panelshadow.getHeight()/(double)5*3));
_panelutente.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Grid units for this card: rh is a sixth of its height and rw half its width, so the title and
// values each take two rows.
_rh = (int) (_panelutente.getHeight()/(double)6);
_rw = (int) (_panelutente.getWidth()/(double)2);
_spv = (int) (_rh/(double)4);
_sph = (int) (_rw/(double)5);
_panelutente.AddView((android.view.View)(_lbl_titolouser.getObject()),(int) (0),_spv,_panelutente.getWidth(),_rh*2);
_panelutente.AddView((android.view.View)(_lbl_valoriuser.getObject()),_sph,_lbl_titolouser.getTop()+_lbl_titolouser.getHeight()+_spv,_rw*2-_sph*2,_rh*2);
_panelutente.AddView((android.view.View)(_img_qrbackoffice.getObject()),_lbl_valoriuser.getLeft()+_lbl_valoriuser.getWidth()+_sph,_lbl_titolouser.getTop()+_lbl_titolouser.getHeight()+_spv,_rh*2,_rh*2);
// The PROCEDI button is centred: its left edge is at half the width minus a fifth, and it is two
// fifths wide.
_panelutente.AddView((android.view.View)(_btn_ok.getObject()),(int) ((_panelutente.getWidth()/(double)2)-(_panelutente.getWidth()/(double)5)),_img_qrbackoffice.getTop()+_img_qrbackoffice.getHeight()+_spv,(int) (_panelutente.getWidth()/(double)5*2),_rh);
_panelutente.SetVisibleAnimated((int) (750),anywheresoftware.b4a.keywords.Common.True);
_panelutente.SetElevationAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
return "";
}
/**
 * All four boxes route here; a sender that is not an EditText is ignored.
 */
public String  _txt_space_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edit = null;
if ((anywheresoftware.b4a.keywords.Common.Sender(ba) instanceof android.widget.EditText)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_edit = new anywheresoftware.b4a.objects.EditTextWrapper();
_edit = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
// each field holds at most 4 characters
if (_new.length()>4) { 
// setText raises this event again with the 4-character text, which then passes unchanged. Moving
// the selection to the end lets typing continue after the kept characters.
_edit.setText(BA.ObjectToCharSequence(_new.substring((int) (0),(int) (4))));
_edit.setSelectionStart(_edit.getText().length());
 };
return "";
}
/**
 * Records the sender so Sender() works, then reports SubNotFound, leaving sub lookup to the
 * runtime's reflection table.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

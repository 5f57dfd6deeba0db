package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Service that runs the background sync calls; each call runs as a resumable state machine that
 * pauses while an HTTP job is pending.
 */
public class syncservice extends Service {
	public static class syncservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (syncservice) OnReceive **");
			// The incoming intent is passed on under "b4a_internal_intent" so the service start
			// can read what woke the receiver.
			Intent in = new Intent(context, syncservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

}
	static syncservice mostCurrent;
	public static BA processBA;

public static String _webpath = "";
public main_2 _main = null;
/**
 * Fetches the technical PIN and stores it in technical.txt; the callback gets
 * getPinTecnico_completed whether the request succeeded or not.
 */
public static class ResumableSub_getPinTecnico extends BA.ResumableSub {
Object _callback;
public ResumableSub_getPinTecnico (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Map _mymap = null;
httpjob _j = null;
licenceform _lm = null;
String _esito = "";
String _pin = "";
String _fileintern = "";
JSONParser _jsonp = null;
String _json = "";
boolean _rsuccess = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
    try {
        // A negative state ends the sub; catchState is the state to jump to when the current state
        // throws, and 0 means rethrow.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(syncservice.processBA,"",syncservice.getObject());
// Every URL is built on _webpath, which starts empty, so it must be set before any of these subs
// run.
_j._download(syncservice._webpath+"/Parametri/PinTecnico");
_j._getrequest().setTimeout(20000);
_j._getrequest().SetHeader("User",main_2._logged_user_id);
_j._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_j._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
_j._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
_lm = new licenceform();
_lm._initialize(syncservice.processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),"LicenseForm");
_j._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
_j._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
_rsuccess = false;
// resumes in state 15 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _j);
this.state = 15;
return;

case 15:
this.state = 1;
_j = (httpjob) result[0];
this._rsuccess = _j._success;
break;

case 1:
this.state = 14;
// A failed request skips parsing and goes straight to release and callback in state 14.
if (_j._success) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
// From here a parse error or a missing key lands in state 12, which swallows it and only clears
// catchState.
this.catchState = 12;
_json = "";
_jsonp = new JSONParser();
_json = _j._getstring();
_mymap = new Map();
_jsonp.Initialize(_json);
_mymap = _jsonp.NextObject();
_esito = BA.ObjectToString(_mymap.Get("esito"));
_pin = BA.ObjectToString(_mymap.Get("descrizione"));
break;

case 7:
this.state = 10;
// The file is written only on "OK"; any other esito leaves an earlier technical.txt in place.
if ((_esito).equals("OK")) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_fileintern = "";
_fileintern = File.getDirInternal();
// WriteString overwrites the whole file with the single value from "descrizione".
File.WriteString(_fileintern,"technical.txt",_pin);
break;

case 10:
this.state = 13;
break;

case 12:
this.state = 13;
this.catchState = 0;
break;

case 13:
this.state = 14;
this.catchState = 0;
break;

case 14:
this.state = -1;
// The job is released before the callback, so the callback must not expect to read the response.
_j._release();
Common.CallSubNew(syncservice.processBA,_callback,"getPinTecnico_completed");
break;

default:
break;
        }
    }
    catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        syncservice.processBA.setLastException(e);
    }
    }
}
}
/**
 * Replaces Archivio_Moduli with the module list from the server. This sub has no catch state, so a
 * parse or insert error propagates to the caller and the callback is never raised.
 */
public static class ResumableSub_checkLicenzeModuliAttivi extends BA.ResumableSub {
public ResumableSub_checkLicenzeModuliAttivi (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Object _callback;
httpjob _get = null;
Map _map = null;
boolean _turnooper = false;
licenceform _getlm = null;
List _resmap = null;
int _i = 0;
String _res = "";
JSONParser _jparser = null;
int step23;
int limit23;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
syncservice._webpath = syncservice._webpath;
_get = new httpjob();
_get._initialize(syncservice.processBA,"",syncservice.getObject());
_get._download(syncservice._webpath+"/Licenses/GetModuli/"+BA.NumberToString(main_2._company_id));
_get._getrequest().setTimeout(7500);
_get._getrequest().SetHeader("User",main_2._logged_user_id);
_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_getlm = new licenceform();
_getlm._initialize(syncservice.processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),BA.ObjectToString(_getlm));
_get._getrequest().SetHeader("LicenseCode",_getlm._readlocallicence().replace(" ",""));
_get._getrequest().SetHeader("SerialNr",_getlm._leggiserialnumber());
// resumes in state 11 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _get);
this.state = 11;
return;

case 11:
this.state = 1;
_get = (httpjob) result[0];
break;

case 1:
this.state = 10;
if (_get._success) {
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
_jparser = new JSONParser();
_resmap = new List();
_res = "";
_res = _get._getstring();
_jparser.Initialize(_res);
_resmap = _jparser.NextArray();
Common.LogImpl("264618520",BA.ObjectToString(_resmap),0);
_turnooper = false;
// Rows are deleted before any insert. An empty array leaves the table empty, and an insert that
// fails midway leaves only the rows already written.
main_2._ssql.ExecNonQuery("DELETE FROM Archivio_Moduli ");
break;

case 4:
this.state = 7;
this.step23 = 1;
// With step 1 the loop runs from 0 to size-1; for an empty list the limit is -1 and the body never
// runs.
this.limit23 = _resmap.getSize()-1;
_i = 0;
this.state = 12;
break;

case 12:
this.state = 7;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 6;
break;

case 6:
this.state = 13;
_map = new Map();
_map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _resmap.Get(_i));
main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_Moduli (tipo,codice,scadenza,idDispositivo,versione) VALUES (?, ?, ?, ?, ? )",
        Common.ArrayToList(new Object[]{BA.ObjectToString(_map.Get("tipo")),
        BA.ObjectToString(_map.Get("codice")),
        BA.ObjectToString(_map.Get("scadenza")),
        _map.Get("idDispositivo"),
        BA.ObjectToString(_map.Get("versione"))}));
Common.LogImpl("264618533",BA.ObjectToString(_map),0);
break;

case 13:
this.state = 12;
_i = _i + 0 + this.step23;
break;

case 7:
this.state = 10;
Common.LogImpl("264618546","Moduli aggiornati",Colors.Magenta);
break;

case 9:
this.state = 10;
Common.LogImpl("264618548","Moduli non aggiornati",Colors.Magenta);
break;

case 10:
this.state = -1;
Common.CallSubDelayed(syncservice.processBA,_callback,"checkLicenzeModuliAttivi_completed");
break;

default:
break;
        }
    }
}
}
/**
 * Reads the fee code, asks the server which cloud services it covers and writes the result to
 * cloudServices.txt.
 */
public static class ResumableSub_checkCanoniAttivi extends BA.ResumableSub {
public ResumableSub_checkCanoniAttivi (syncservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
syncservice parent;
Object _callback;
String _codicecanone = "";
SQL.CursorWrapper _ccursor = null;
httpjob _get = null;
JSONParser _jparser = null;
Map _resmap = null;
String _res = "";
boolean _aggsoftw = false;
boolean _serv1 = false;
boolean _serv2 = false;
List _serv = null;
int _i = 0;
String _internaldir = "";
int step33;
int limit33;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
syncservice._webpath = syncservice._webpath;
_codicecanone = "";
_ccursor = new SQL.CursorWrapper();
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT codice FROM Archivio_Moduli WHERE tipo = 'C' "));
break;

case 1:
this.state = 4;
// Only the first row with tipo 'C' is used; with no row the code stays empty and the URL ends in
// "/GetServizi/".
if (_ccursor.getRowCount()!=0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_ccursor.setPosition(0);
_codicecanone = _ccursor.GetString("codice");
break;

case 4:
this.state = 5;
_ccursor.Close();
_get = new httpjob();
_get._initialize(syncservice.processBA,"",syncservice.getObject());
_get._download(syncservice._webpath+"/Licenses/GetServizi/"+_codicecanone);
// Unlike the other requests, this one sends no user, PIN or licence headers.
_get._getrequest().setTimeout(7500);
// resumes in state 33 when the job raises JobDone
Common.WaitFor("jobdone", syncservice.processBA, this, _get);
this.state = 33;
return;

case 33:
this.state = 5;
_get = (httpjob) result[0];
break;

case 5:
this.state = 32;
if (_get._success) {
this.state = 7;
}else {
this.state = 31;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 29;
this.catchState = 28;
this.state = 10;
break;

case 10:
this.state = 11;
this.catchState = 28;
_jparser = new JSONParser();
_resmap = new Map();
_res = "";
_res = _get._getstring();
_jparser.Initialize(_res);
_resmap = _jparser.NextObject();
_aggsoftw = false;
_serv1 = false;
_serv2 = false;
_serv = new List();
break;

case 11:
this.state = 16;
// A missing "Aggiornamenti" key gives null here; the exception is caught by state 28, which logs
// it, and no file is written.
if ((_resmap.Get("Aggiornamenti")).equals("S")) {
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
_aggsoftw = true;
break;

case 15:
this.state = 16;
_aggsoftw = false;
break;

case 16:
this.state = 17;
_serv = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _resmap.Get("Servizi"));
break;

case 17:
this.state = 26;
this.step33 = 1;
this.limit33 = _serv.getSize()-1;
_i = 0;
this.state = 34;
break;

case 34:
this.state = 26;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 19;
break;

case 19:
this.state = 20;
Common.LogImpl("264684085",BA.ObjectToString(_serv.Get(_i)),0);
break;

case 20:
this.state = 25;
// Only "API_1" and "API_2" set a flag; any other entry is logged and ignored.
if ((_serv.Get(_i)).equals("API_1")) {
this.state = 22;
}else if((_serv.Get(_i)).equals("API_2")) {
this.state = 24;
}
break;

case 22:
this.state = 25;
_serv1 = true;
break;

case 24:
this.state = 25;
_serv2 = true;
break;

case 25:
this.state = 35;
break;

case 35:
this.state = 34;
_i = _i + 0 + this.step33;
break;

case 26:
this.state = 29;
_internaldir = "";
_internaldir = File.getDirInternal();
// Three lines in fixed order: updates flag, API_1 flag, API_2 flag. Readers of the file depend on
// this order.
File.WriteList(_internaldir,"cloudServices.txt",Common.ArrayToList(new String[]{BA.ObjectToString(_aggsoftw),BA.ObjectToString(_serv1),BA.ObjectToString(_serv2)}));
Common.LogImpl("264684099","Canone aggiornato",Colors.Magenta);
break;

case 28:
this.state = 29;
this.catchState = 0;
Common.LogImpl("264684101","Canone non aggiornato "+BA.ObjectToString(Common.LastException(syncservice.processBA)),Colors.Magenta);
break;

case 29:
this.state = 32;
this.catchState = 0;
break;

case 31:
this.state = 32;
Common.LogImpl("264684104","Canone non aggiornato",Colors.Magenta);
break;

case 32:
this.state = -1;
Common.CallSubDelayed(syncservice.processBA,_callback,"checkCanoniAttivi_completed");
break;

default:
break;
        }
    }
    catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        syncservice.processBA.setLastException(e);
    }
    }
}
}
}

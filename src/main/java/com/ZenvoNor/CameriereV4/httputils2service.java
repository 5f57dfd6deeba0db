/*
 * Performs the HTTP transfers of httpjob on worker threads and hands each result back to the main
 * thread. _submitjob defers to the main looper, which takes a snapshot of the request and starts a
 * thread that runs _esegui. _esegui posts _completejob back to the looper, which fills the job's
 * fields and raises JobDone on its target. The job is the only object a transfer shares between
 * threads, and its result fields are written only on the main looper.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the jobs of httpjob. A submitted job is read on the next turn of the main looper (so the
 * caller's later changes to the request count), transferred on a worker thread with
 * HttpURLConnection, and completed back on the main looper, where JobDone is raised on the job's
 * target. _lasterrormessage keeps the text of the last failure.
 */
public class httputils2service extends Service {
static httputils2service mostCurrent;
public static BA processBA;
public static String _lasterrormessage = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;

public static Class<?> getObject() {
return httputils2service.class;
}
@Override
public void onCreate() {
super.onCreate();
mostCurrent = this;
// Created once per process. Every module's process globals are set up through main before the subs
// are loaded.
if (processBA == null) {
processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.httputils2service");
try {
Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
} catch (Exception e) {
throw new RuntimeException(e);
}
processBA.loadHtSubs(this.getClass());
}
processBA.service = this;
processBA.setActivityPaused(false);
processBA.raiseEvent(null, "service_create");
}
@Override
public int onStartCommand(Intent intent, int flags, int startId) {
processBA.raiseEvent(null, "service_start");
return Service.START_NOT_STICKY;
}
@Override
public void onDestroy() {
super.onDestroy();
processBA.service = null;
processBA.setActivityPaused(true);
processBA.raiseEvent(null, "service_destroy");
}
@Override
public IBinder onBind(Intent intent) {
return null;
}
public static String  _process_globals() throws Exception{
_lasterrormessage = "";
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _submitjob(final httpjob _job) throws Exception{
BA.handler.post(new Runnable() {
public void run() {
// The request is read on this looper turn, not at submit time, so changes made right after
// _download or _poststring still count.
final httpjob.HttpRequest _r = _job._req;
new Thread(new Runnable() {
public void run() {
// The headers are copied, so later changes to the job's request do not reach the running transfer.
_esegui(_job,_r.method,_r.url,_r.body,_r.contentType,new LinkedHashMap<String, String>(_r.headers),_r.timeout);
}
}, "httpjob " + _job._jobname).start();
}
});
return "";
}
/** The transfer itself, on the worker thread; the result goes back to the main looper. */
private static void _esegui(final httpjob _job,String _method,String _url,byte[] _body,String _contenttype,Map<String, String> _headers,int _timeout) {
boolean _ok = false;
byte[] _dati = null;
String _errore = "";
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_url).openConnection();
_c.setRequestMethod(_method);
_c.setConnectTimeout(_timeout);
_c.setReadTimeout(_timeout);
for (Map.Entry<String, String> _h : _headers.entrySet()) _c.setRequestProperty(_h.getKey(), _h.getValue());
if (_body != null) {
// A body sent without an explicit content type goes out as application/x-www-form-urlencoded.
_c.setRequestProperty("Content-Type", _contenttype != null ? _contenttype : "application/x-www-form-urlencoded");
_c.setDoOutput(true);
OutputStream _out = _c.getOutputStream();
_out.write(_body);
_out.close();
} else if (_contenttype != null) {
_c.setRequestProperty("Content-Type", _contenttype);
}
int _code = _c.getResponseCode();
// From code 400 up, the server's answer is in the error stream. That stream may be null, hence the
// check below.
InputStream _in = _code >= 400 ? _c.getErrorStream() : _c.getInputStream();
ByteArrayOutputStream _buf = new ByteArrayOutputStream();
if (_in != null) {
byte[] _b = new byte[8192];
// Reads in 8 KB chunks until read returns 0 or -1.
for (int _n; (_n = _in.read(_b)) > 0;) _buf.write(_b, 0, _n);
_in.close();
}
_dati = _buf.toByteArray();
// Only codes 200 to 299 count as a success.
_ok = _code >= 200 && _code < 300;
// Example: a 404 with an empty body gives "404" plus the response message, while a non-empty error
// body becomes the error text itself.
if (!_ok) _errore = _dati.length > 0 ? new String(_dati, "UTF8") : _code + " " + _c.getResponseMessage();
_c.disconnect();
} catch (Exception e) {
// Any exception, from a malformed URL to a timeout, leaves _ok false and stores the exception text
// as the error.
_errore = e.toString();
}
final boolean _success = _ok;
// The body is dropped on failure, so the job's _risposta is null whenever _success is false.
final byte[] _risposta = _ok ? _dati : null;
final String _messaggio = _errore;
BA.handler.post(new Runnable() {
public void run() {
_completejob(_job,_success,_risposta,_messaggio);
}
});
}
public static String  _completejob(httpjob _job,boolean _success,byte[] _risposta,String _errore) {
_job._success = _success;
_job._risposta = _risposta;
_job._errormessage = _errore;
// Only failures overwrite _lasterrormessage, so it keeps the last error even after later
// successes.
if (!_success) _lasterrormessage = _errore;
// A job with no target completes silently. The event is delayed, so it runs after this method has
// returned.
if (_job._target != null) Common.CallSubDelayed2(_job.ba, _job._target, "JobDone", _job);
return "";
}
}

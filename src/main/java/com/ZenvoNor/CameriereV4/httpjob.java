/*
 * Carries one HTTP request and its outcome between the caller and httputils2service. _initialize
 * builds the job's BA and, through class_globals, a fresh HttpRequest, so it must run before
 * _download, _poststring or _postbytes. Those calls fill the request and hand the job to
 * httputils2service._submitjob. The service later writes _success, _errormessage and _risposta and
 * raises JobDone on _target. The body can be read through _getstring until _release clears it.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One HTTP request. _download and _poststring only prepare it: the caller may still change it
 * through _getrequest(), and httputils2service sends it on the next turn of the main looper. When
 * it ends, JobDone(job) is raised on the target given to _initialize, with the job as sender.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by every instance. The sub table is loaded once per class, when the first job is
 * initialized.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public HttpRequest _req = null;
/** The response body; null until the job ends and after _release. */
public byte[] _risposta = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.httputils2service _httputils2service = null;

/** The request that _getrequest() returns. Initialize* reset the headers. */
public static class HttpRequest {
public String method = "GET";
public String url = "";
public byte[] body = null;
public String contentType = null;
/**
 * Milliseconds, applied both as the connect timeout and as the read timeout of the transfer.
 */
public int timeout = 30000;
/**
 * Keeps insertion order. The service copies this map when it reads the request, so headers set
 * after the transfer has started are not sent.
 */
public LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
private void init(String _method,String _url,byte[] _body) {
method = _method;
url = _url;
body = _body;
contentType = null;
// Headers are cleared here, so SetHeader calls must come after the Initialize* call they belong
// to.
headers.clear();
}
public void InitializeGet(String _url) {
init("GET",_url,null);
}
public void InitializePost2(String _url,byte[] _data) {
init("POST",_url,_data);
}
public void InitializePut2(String _url,byte[] _data) {
init("PUT",_url,_data);
}
public void InitializeDelete2(String _url,byte[] _data) {
init("DELETE",_url,_data);
}
public void SetHeader(String _name,String _value) {
headers.put(_name,_value);
}
public void SetContentType(String _type) {
contentType = _type;
}
public void setTimeout(int _ms) {
timeout = _ms;
}
}

private void innerInitialize(BA _ba) throws Exception {
// The BA is built once per instance. A second _initialize reuses it and only runs class_globals
// again.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.httpjob");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.httpjob.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_tag = null;
// A new request each time class_globals runs, so nothing from an earlier use of this job carries
// over.
_req = new HttpRequest();
_risposta = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
// InitializeGet sets a null body, so the service sends no Content-Type header unless
// SetContentType was called.
_req.InitializeGet(_link);
httputils2service._submitjob(this);
return "";
}
/** POST of a text body; the content type stays application/x-www-form-urlencoded unless set. */
public String  _poststring(String _link,String _text) throws Exception{
// The text is sent as its UTF-8 bytes.
_postbytes(_link,_text.getBytes("UTF8"));
return "";
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
_req.InitializePost2(_link,_data);
httputils2service._submitjob(this);
return "";
}
public HttpRequest  _getrequest() throws Exception{
return _req;
}
/** The response body as UTF-8 text; "" while the job has not ended. */
public String  _getstring() throws Exception{
// A failed job also leaves _risposta null, so a failure reads as "" here too.
return _risposta == null ? "" : new String(_risposta,"UTF8");
}
public String  _release() throws Exception{
_risposta = null;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every sub call is answered as not found. The sender is still stored first.
return BA.SubDelegator.SubNotFound;
}
}

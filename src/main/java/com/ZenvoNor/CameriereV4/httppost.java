/*
 * Sends statements to the self-order web server as HTTP posts. Each call builds its own httpjob,
 * named NQ plus the operation, and its JobDone goes to the module held in _activeactivity.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;

/**
 * Statements sent to the self-order web server. A code module cannot receive JobDone, so the job
 * reports to _activeactivity, the module the caller names (selforderservice sets itself).
 */
public class httppost {
private static httppost mostCurrent = new httppost();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public static Object _activeactivity = null;

public static String  _process_globals() throws Exception{
// With _activeactivity null the job still runs, but httputils2service raises no JobDone because
// the job has no target.
_activeactivity = null;
return "";
}
/**
 * Posts a non-query statement to http://[serveraspx]/index.aspx?op=[_tipo] (the body is the
 * statement, as the self-order queries are posted). The job's JobDone goes to _activeactivity.
 */
public static String  _eseguinonquery_server(BA _ba,String _tipo,String _sql) throws Exception{
httpjob _job = new httpjob();
_job._initialize(_ba,"NQ"+_tipo,_activeactivity);
// The operation travels in the query string and the statement as the UTF-8 body of the post.
_job._poststring("http://"+main_2._serveraspx+"/index.aspx?op="+_tipo,_sql);
return "";
}
}

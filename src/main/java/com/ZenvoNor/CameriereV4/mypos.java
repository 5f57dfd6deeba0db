/*
 * Declares a class with no state and no behavior of its own: Initialize only sets up the BA
 * context and runs an empty Class_Globals, and callSub handles no sub by name.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mypos extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Sub name to method table shared by every instance; the first instance fills it by reflection and
 * later instances reuse it.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The BA context is created only once per instance, while Class_Globals runs on every call. In
	 * shell mode it is invoked by reflection; otherwise it is raised as an event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.mypos");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.mypos.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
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
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 393216;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 393218;BA.debugLine="End Sub";
return "";
}
/**
 * Only initializes the runtime context; it must be called before the instance is used through its
 * BA.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 458752;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 458756;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and reports every name as not found.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

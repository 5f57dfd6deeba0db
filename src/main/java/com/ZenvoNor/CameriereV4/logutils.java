/*
 * Gathers the app's database, FTP log, dated files, receipt file, error logs and config into a
 * BACKUP folder under the default external directory, zips that folder and uploads the zip by FTP.
 * `_initialize` must run first, because it creates the BA context and stores the caller that
 * receives the final result. `_inviofilelog` starts `ResumableSub_InvioFileLog`, whose `resume` is
 * a state machine: each case sets the next state and breaks back into the loop. Execution returns
 * to the caller at the FTP wait and continues in state 74 when the upload-completed event arrives.
 * That final state reports success to the callback's `InvioFileLog_completed` sub.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class logutils
    extends anywheresoftware.b4a.B4AClass.ImplB4AClass
    implements BA.SubDelegator {

    /**
     * Static, so the sub map loaded by the first instance is reused by every later instance of
     * this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Object whose `InvioFileLog_completed` sub receives the upload success flag; replaced with a
     * plain `Object` by `_class_globals` until `_initialize` assigns it.
     */
    public Object _callback = null;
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
 * Builds the BA context only once per instance and loads the sub table only once per class. It
 * then runs `_class_globals`, directly by reflection in shell mode and through `raiseEvent2`
 * otherwise.
 */
private void  innerInitialize(final anywheresoftware.b4a.BA _ba) throws Exception {
		   if (this.ba == null) {
		       this.ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.logutils");
               if (htSubs == null) {
                   this.ba.loadHtSubs(getClass());
                   htSubs = this.ba.htSubs;
               }
		   }

		   if (BA.isShellModeRuntimeCheck(this.ba)) {
		         this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.logutils.class).invoke(this, new Object[] {null});

		       }
		   else {
		          this.ba.raiseEvent2(null, true, "class_globals", false);
		       }
   }

/**
 * Runs from `innerInitialize`, so any `_callback` stored before it would be overwritten with a
 * fresh `Object`.
 */
public String  _class_globals() throws Exception{
_callback = new Object();
 return "";
}
/**
 * The callback is assigned after `innerInitialize` precisely because `_class_globals`, run inside
 * it, resets `_callback`.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback) throws Exception{
innerInitialize(_ba);
this._callback = _callback;
return "";
}
/**
 * Starts the sub at state 0; `resume` runs synchronously until the FTP wait, then returns to the
 * caller.
 */
public void  _inviofilelog() throws Exception{
ResumableSub_InvioFileLog rsub = new ResumableSub_InvioFileLog(this);
rsub.resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * The upload result is consumed by the resumable sub waiting in state 74; this method adds no
 * handling of its own.
 */
public void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
// Backs up the database, logs and config files into BACKUP, zips the folder and uploads it via FTP.
public static class ResumableSub_InvioFileLog extends BA.ResumableSub {
public ResumableSub_InvioFileLog(com.ZenvoNor.CameriereV4.logutils parent) {
this.parent = parent;
}
/**
 * Owning instance, used for its `ba`, `_main` server and terminal values, `_utils` and
 * `_callback`.
 */
com.ZenvoNor.CameriereV4.logutils parent;
String _nomefilelog1 = "";
String _nomefilelog2 = "";
String _dataaggu = "";
String _oraaggu = "";
anywheresoftware.b4a.objects.collections.List _allsdcard2 = null;
String _sd2 = "";
int _i = 0;
String _myfile = "";
anywheresoftware.b4a.net.FTPWrapper _ftp = null;
long _v_data = 0L;
String _namezip = "";
anywheresoftware.b4a.objects.collections.List _allsdcard = null;
String _sd = "";
boolean _succ1 = false;
String _path = "";
String _path2 = "";
String _bakname = "";
com.AB.ABZipUnzip.ABZipUnzip _zipper = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inultimoscontrino = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outultimoscontrino = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
int _x = 0;
String _str = "";
String _temp = "";
anywheresoftware.b4a.objects.collections.List _list2 = null;
anywheresoftware.b4a.objects.collections.List _list3 = null;
String _serverpath = "";
boolean _success = false;
/**
 * Each numbered step/limit pair drives one loop: a check state compares the counter with the limit
 * and an increment state adds the step.
 */
int step9;
int limit9;
int step34;
int limit34;
int step63;
int limit63;
int step79;
int limit79;
int step82;
int limit82;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // State -1 ends the sub; every other case does one step and breaks back here to dispatch the
    // next state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_nomefilelog1 = "";
_nomefilelog2 = "";
_dataaggu = "";
_oraaggu = "";
_allsdcard2 = new anywheresoftware.b4a.objects.collections.List();
_allsdcard2.Initialize();
_sd2 = "";
// Snapshot of names in the default external directory, taken before any deletion, so later deletes
// don't change the list being walked.
_allsdcard2.AddAll(File.ListFiles(File.getDirDefaultExternal()));
if (true) break;

case 1:
//for (descending, deletes old zip files)
this.state = 8;
// Descending loop from size-1 to 0. For example, with 3 entries `_i` runs 2, 1, 0, then becomes -1
// and fails the check in state 64. An empty list starts at -1 and goes straight to state 8.
this.step9 = -1;
this.limit9 = (int) (0);
_i = (int) (_allsdcard2.getSize()-1);
this.state = 64;
if (true) break;

case 3:
this.state = 4;
_myfile = BA.ObjectToString(_allsdcard2.Get(_i));
if (true) break;

case 4:
//if
this.state = 7;
// Matches `.zip` anywhere in the name, so zips from earlier runs are deleted before a new one is
// written to the same directory.
if (_myfile.contains(".zip")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
File.Delete(File.getDirDefaultExternal(),_myfile);
 if (true) break;

case 7:
this.state = 65;
 if (true) break;

case 8:
this.state = 9;
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
// Port 21 in passive mode, to the server address held by `_main`; the `FTP` prefix routes its
// events to `ftp_*` subs.
_ftp.Initialize(ba,"FTP",parent._main._indirizzoserver,(int) (21),"FTP_USER","FTP_PASSWORD");
_ftp.setPassiveMode(parent.__c.True);
_v_data = (long) (0);
_v_data = DateTime.getNow();
// Sets the shared `DateTime` formats, which stay in effect for later `Date` and `Time` calls made
// elsewhere in the app.
DateTime.setDateFormat("ddMMyyyy");
DateTime.setTimeFormat("HHmm");
_dataaggu = DateTime.Date(_v_data);
_oraaggu = DateTime.Time(_v_data);
_nomefilelog1 = "FTP_LOG"+BA.NumberToString(parent._main._progressivoterm)+".TXT";
_nomefilelog2 = "FTP_LOG"+BA.NumberToString(parent._main._progressivoterm)+"_"+_dataaggu+"_"+_oraaggu+".TXT";
// Built from company id, terminal number, date and time. For example, company 12 and terminal 3
// give `12_CAM3_<ddMMyyyy>T<HHmm>.zip`.
_namezip = BA.NumberToString(parent._main._company_id)+"_CAM"+BA.NumberToString(parent._main._progressivoterm)+"_"+DateTime.Date(_v_data)+"T"+DateTime.Time(_v_data)+".zip";
if (true) break;

case 9:
//if
this.state = 18;
// A missing BACKUP folder is created empty. An existing one is emptied file by file in states
// 13–17, so files from an earlier run are not re-uploaded.
if (File.Exists(File.getDirDefaultExternal(),"BACKUP")==parent.__c.False) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 18;
File.MakeDir(File.getDirDefaultExternal(),"BACKUP");
 if (true) break;

case 13:
this.state = 14;
_allsdcard = new anywheresoftware.b4a.objects.collections.List();
_allsdcard.Initialize();
_sd = "";
_allsdcard.AddAll(File.ListFiles(File.getDirDefaultExternal()+"/BACKUP"));
if (true) break;

case 14:
//for (descending, empties the BACKUP folder)
this.state = 17;
this.step34 = -1;
this.limit34 = (int) (0);
_i = (int) (_allsdcard.getSize()-1);
this.state = 66;
if (true) break;

case 16:
this.state = 67;
_myfile = BA.ObjectToString(_allsdcard.Get(_i));
File.Delete(File.getDirDefaultExternal()+"/BACKUP",_myfile);
 if (true) break;

case 17:
this.state = 18;
// Called again after emptying; this keeps the folder in place for the copies that follow.
File.MakeDir(File.getDirDefaultExternal(),"BACKUP");
 if (true) break;

case 18:
this.state = 19;
_succ1 = parent.__c.False;
_path = File.getDirDefaultExternal();
_path2 = File.getDirDefaultExternal()+"/BACKUP";
if (true) break;

case 19:
//if
this.state = 22;
if (File.Exists(_path,"")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_bakname = "Genial_Food.bak";
_zipper = new com.AB.ABZipUnzip.ABZipUnzip();
// Zips the database file into a `.bak` file beside it, then copies that `.bak` into BACKUP;
// `_succ1` is overwritten later by the directory zip.
_succ1 = _zipper.ABZipfile(_path+"/","Genial_Food.Db",_path+"/"+_bakname);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = File.OpenInput(_path,_bakname);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened in append mode, so the copy lands in a file that the emptying step has already removed.
_out = File.OpenOutput(_path2,_bakname,parent.__c.True);
File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_in.Close();
_out.Close();
 if (true) break;

case 22:
//if
this.state = 25;
// The terminal's FTP log is stored in BACKUP under a name carrying the date and time, so
// successive backups keep distinct names.
if (File.Exists(File.getDirDefaultExternal(),_nomefilelog1)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_inultimoscontrino = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inultimoscontrino = File.OpenInput(File.getDirDefaultExternal(),_nomefilelog1);
_outultimoscontrino = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outultimoscontrino = File.OpenOutput(_path2,_nomefilelog2,parent.__c.True);
File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 25:
this.state = 26;
_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
// Fresh listing, which includes the `.bak` file written above.
_lstfiles = File.ListFiles(File.getDirDefaultExternal());
if (true) break;

case 26:
//for (collects files whose name does not start with 8 digits)
this.state = 39;
this.step63 = 1;
this.limit63 = (int) (_lstfiles.getSize()-1);
_x = (int) (0) ;
this.state = 68;
if (true) break;

case 28:
this.state = 29;
_str = BA.ObjectToString(_lstfiles.Get(_x));
if (true) break;

case 29:
//if
this.state = 38;
// Only names longer than 8 characters whose first 8 characters form a number survive. For example,
// `12345678.log` is kept, `config.ini` is removed because `config.i` isn't numeric, and `abc` is
// removed because it is too short.
if (_str.length()>8) { 
this.state = 31;
}else {
this.state = 37;
}if (true) break;

case 31:
this.state = 32;
_temp = _str.substring((int) (0),(int) (8));
if (true) break;

case 32:
//if
this.state = 35;
if (parent.__c.IsNumber(_temp)==parent.__c.False) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_toremove.Add(_lstfiles.Get(_x));
 if (true) break;

case 35:
this.state = 38;
 if (true) break;

case 37:
this.state = 38;
_toremove.Add(_lstfiles.Get(_x));
 if (true) break;

case 38:
this.state = 69;
 if (true) break;

case 39:
this.state = 40;
_list2 = new anywheresoftware.b4a.objects.collections.List();
_list3 = new anywheresoftware.b4a.objects.collections.List();
_list2.Initialize();
_list3.Initialize();
// `_list2` holds the rejected names and `_list3` starts as the full listing; removing each
// rejected name from `_list3` leaves only the kept ones.
_list2.AddAll(_toremove);
_list3.AddAll(_lstfiles);
if (true) break;

case 40:
//for
this.state = 43;
this.step79 = 1;
this.limit79 = (int) (_list2.getSize()-1);
_x = (int) (0) ;
this.state = 70;
if (true) break;

case 42:
this.state = 71;
// `IndexOf` locates the rejected name in `_list3` so it can be removed by position.
_list3.RemoveAt(_list3.IndexOf(_list2.Get(_x)));
 if (true) break;

case 43:
//for (copies the remaining files into BACKUP)
this.state = 54;
this.step82 = 1;
this.limit82 = (int) (_list3.getSize()-1);
_i = (int) (0) ;
this.state = 72;
if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
//if
this.state = 53;
if (File.Exists(File.getDirDefaultExternal(),BA.ObjectToString(_list3.Get(_i)))) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
 if (true) break;

case 49:
//if
this.state = 52;
// Only existing, non-null entries are copied into BACKUP under the same name.
if (_list3.Get(_i)!= null ) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
_inultimoscontrino = File.OpenInput(File.getDirDefaultExternal(),BA.ObjectToString(_list3.Get(_i)));
_outultimoscontrino = File.OpenOutput(_path2,BA.ObjectToString(_list3.Get(_i)),parent.__c.True);
File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 73;
 if (true) break;

case 54:
//if
this.state = 57;
if (File.Exists(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt")) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_inultimoscontrino = File.OpenInput(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt");
_outultimoscontrino = File.OpenOutput(_path2,"ULTIMO_SCONTRINO.txt",parent.__c.True);
File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 57:
//if
this.state = 60;
if (File.Exists(File.getDirDefaultExternal()+"/Error_Logs","")) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
// Copies the contents of the `Error_Logs` folder into BACKUP through `utils`, when that folder
// exists.
parent._utils._copyfiles(parent.getActivityBA(),File.getDirDefaultExternal()+"/Error_Logs",File.getDirDefaultExternal()+"/BACKUP");
 if (true) break;

case 60:
//if
this.state = 63;
if (File.Exists(File.getDirDefaultExternal(),"config.ini")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
_inultimoscontrino = File.OpenInput(File.getDirDefaultExternal(),"config.ini");
_outultimoscontrino = File.OpenOutput(_path2,"config.ini",parent.__c.True);
File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 63:
this.state = -1;
_zipper = new com.AB.ABZipUnzip.ABZipUnzip();
// The zip is written to the parent directory, not into BACKUP, so it never contains itself. The
// deletion loop in state 1 removes it on the next run.
_succ1 = _zipper.ABZipDirectory(File.getDirDefaultExternal()+"/BACKUP",File.getDirDefaultExternal()+"/"+_namezip);
parent.__c.LogImpl("288670349","INIZIO UPLOAD"+BA.ObjectToString(_succ1),0);
// Uploads the zip from the external directory to `/Log/` on the server under the same name.
_ftp.UploadFile(ba,File.getDirDefaultExternal()+"/",_namezip,parent.__c.False,"/Log/"+_namezip);
// Suspends the sub; the next `resume` call starts at state 74 with the event's arguments in
// `result`.
parent.__c.WaitFor("ftp_uploadcompleted", ba, this, null);
this.state = 74;
return;

case 64:
this.state = 8;
// A shared loop test for either step direction; when the test fails, the state stays at 8 and the
// loop ends.
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 3;
if (true) break;

case 65:
this.state = 64;
_i = ((int)(0 + _i + step9)) ;
this.state = 64;
if (true) break;

case 66:
this.state = 17;
if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) this.state = 16;
if (true) break;

case 67:
this.state = 66;
_i = ((int)(0 + _i + step34)) ;
this.state = 66;
if (true) break;

case 68:
this.state = 39;
if ((step63 > 0 && _x <= limit63) || (step63 < 0 && _x >= limit63)) this.state = 28;
if (true) break;

case 69:
this.state = 68;
_x = ((int)(0 + _x + step63)) ;
this.state = 68;
if (true) break;

case 70:
this.state = 43;
if ((step79 > 0 && _x <= limit79) || (step79 < 0 && _x >= limit79)) this.state = 42;
if (true) break;

case 71:
this.state = 70;
_x = ((int)(0 + _x + step79)) ;
this.state = 70;
if (true) break;

case 72:
this.state = 54;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 45;
if (true) break;

case 73:
this.state = 72;
_i = ((int)(0 + _i + step82)) ;
this.state = 72;
if (true) break;

case 74:
this.state = -1;
// Event arguments arrive in order: server path, then success flag.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
parent.__c.LogImpl("288670352","FINE UPLOAD",0);
_ftp.setUseSSL(parent.__c.False);
_ftp.setUseSSLExplicit(parent.__c.False);
// Passes the FTP success flag to the stored callback; the zip result in `_succ1` is only logged.
parent.__c.CallSubNew2(ba,parent._callback,"InvioFileLog_completed",(Object)(_success));
 if (true) break;

}
}

}
}
}

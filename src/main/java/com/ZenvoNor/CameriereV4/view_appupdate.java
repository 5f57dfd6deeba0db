/*
 * Shows a modal update prompt over an activity: a dimmed full-screen panel holding a rounded white
 * card with the release version, release date and scrollable notes, plus Cancel and Install
 * buttons. Initialize must run first, because it builds and lays out every view and stores the
 * activity and the release; the Install handler later reads that stored release. Install runs a
 * resumable sequence that lists the release folder on the FTP server taken from main, downloads
 * the package into a folder on external storage, then starts the install intent and schedules the
 * autostart service. If the download fails, it shows a message instead. Close detaches the whole
 * dialog from the activity.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.net.FTPWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class view_appupdate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first innerInitialize fills it through
     * loadHtSubs and later instances pass the cached table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA only when none exists yet, but class_globals runs on every call,
     * so a second Initialize replaces all view wrappers and mRelease with fresh ones before
     * setting them up again.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.view_appupdate");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event, which resolves through htSubs.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", view_appupdate.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Root of the dialog: a translucent overlay sized to the whole activity, so removing it removes
 * every other view of the dialog.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
/**
 * The card itself: 7/8 of the activity width and 2/3 of its height, centred on the overlay.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnl_container = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titoloversione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titolodatarilascio = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titoloreleasenote = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_versione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_datarilascio = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_releasenote = null;
/**
 * Its inner panel is resized to the measured height of the notes text, so long notes scroll inside
 * the fixed area.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scr_releasenote = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_annulla = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_installa = null;
/**
 * The activity the overlay was added to.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
/**
 * Release shown by the dialog; its Versione also names the server folder and the downloaded file.
 */
public com.ZenvoNor.CameriereV4.view_appupdate._release _mrelease = null;
public b4a.example.dateutils _dateutils = null;
/**
 * main supplies the server address, the language used for translated captions and the theme colour
 * for the buttons.
 */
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
 * Cancel only closes the dialog; no download state exists yet at this point.
 */
public String  _btn_annulla_click() throws Exception{
 //BA.debugLine="Private Sub Btn_Annulla_Click";
 //BA.debugLine="Close";
_close();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the install flow; the call returns as soon as the first Wait For suspends, and the rest
 * runs when the FTP events arrive.
 */
public void  _btn_installa_click() throws Exception{
// The first resume runs from state 0 up to the list request.
ResumableSub_Btn_Installa_Click rsub = new ResumableSub_Btn_Installa_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for the install flow: each case is one step and sets `state` to the next one.
 * Returning from resume after a WaitFor suspends the flow, and the framework calls resume again
 * with the event arguments in `result`. State -1 ends it.
 */
public static class ResumableSub_Btn_Installa_Click extends BA.ResumableSub {
public ResumableSub_Btn_Installa_Click(com.ZenvoNor.CameriereV4.view_appupdate parent) {
this.parent = parent;
}
/**
 * Dialog instance whose fields (mRelease, main, __c) and helpers the steps use.
 */
com.ZenvoNor.CameriereV4.view_appupdate parent;
/**
 * Values kept as fields rather than locals so they survive between resume calls.
 */
FTPWrapper _clientftp = null;
String _rootextdir = "";
String _aggpath = "";
String _strversunder = "";
String _serverpath = "";
boolean _success = false;
FTPWrapper.FTPFileWrapper _folders[] = null;
FTPWrapper.FTPFileWrapper _files[] = null;
int _i = 0;
/**
 * Start, step and limit of the Folders loop (40) and the Files loop (44); both loops reuse _i.
 */
int step40;
int limit40;
int step44;
int limit44;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs case after case until one returns, either to wait for an event or at state -1.
    while (true) {
        switch (state) {
            case -1:
return;

// Creates the FTP client, shows a cancelable progress dialog and reads the external storage root.
case 0:
//C
this.state = 1;
 //BA.debugLine="Private Sub Btn_Installa_Click";
 //BA.debugLine="Dim ClientFTP1 As FTP";
_clientftp = new FTPWrapper();
 //BA.debugLine="ProgressDialogShow2(\"Scarico aggiornamento...\",True)";
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Scarico aggiornamento..."),parent.__c.True);
// Port 21 with the event prefix "clientFTP", which is what routes the ListCompleted and
// DownloadCompleted events to the WaitFor calls below.
_clientftp.Initialize(ba,"clientFTP",parent._main._indirizzoserver,(int) (21),"<FTP_USER>","<FTP_PASSWORD>");
 //BA.debugLine="ClientFTP1.PassiveMode=True";
_clientftp.setPassiveMode(parent.__c.True);
 //BA.debugLine="Dim rootExtDir As String = \"\"";
_rootextdir = "";
 //BA.debugLine="Dim aggpath As String = \"\"";
_aggpath = "";
 //BA.debugLine="rootExtDir = File.DirRootExternal";
_rootextdir = parent.__c.File.getDirRootExternal();
 //BA.debugLine="If File.Exists(rootExtDir, \"Cameriere\")=False Then";
if (true) break;

case 1:
//if
this.state = 4;
// States 1 to 6 make sure Cameriere and then Cameriere/Aggiornamenti exist under the external
// root, creating each level only when it is missing, outer folder first.
if (parent.__c.File.Exists(_rootextdir,"Cameriere")==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="File.MakeDir(rootExtDir, \"Cameriere\")";
parent.__c.File.MakeDir(_rootextdir,"Cameriere");
 if (true) break;

case 4:
//if
this.state = 7;
 //BA.debugLine="If File.Exists(rootExtDir & \"/Cameriere\",  \"Aggiorn";
if (parent.__c.File.Exists(_rootextdir+"/Cameriere","Aggiornamenti")==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="File.MakeDir(rootExtDir & \"/Cameriere\" ,  \"Aggio";
parent.__c.File.MakeDir(_rootextdir+"/Cameriere","Aggiornamenti");
 if (true) break;

// Dots in the version become underscores, e.g. "4.2.1" gives "4_2_1", so the listing asks for
// "/Release/Cameriere/4_2_1/".
case 7:
//C
this.state = 8;
;
 //BA.debugLine="aggpath = rootExtDir & \"/Cameriere\" & \"/Aggiornamen";
_aggpath = _rootextdir+"/Cameriere"+"/Aggiornamenti";
 //BA.debugLine="Dim strversunder As String=\"\"";
_strversunder = "";
 //BA.debugLine="strversunder = mRelease.Versione.Replace(\".\",\"_\")";
_strversunder = parent._mrelease.Versione.replace(".","_");
 //BA.debugLine="ClientFTP1.List(\"/Release/Cameriere/\" & strversund";
_clientftp.List(ba,"/Release/Cameriere/"+_strversunder+"/");
 //BA.debugLine="Wait For ClientFTP_ListCompleted (ServerPath As St";
parent.__c.WaitFor("clientftp_listcompleted", ba, this, null);
// When ClientFTP_ListCompleted fires, execution resumes at state 27.
this.state = 27;
return;
case 27:
//C
this.state = 8;
// Event arguments arrive in the order of the event signature: server path, success, folders,
// files.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (FTPWrapper.FTPFileWrapper[])result[2];
_files = (FTPWrapper.FTPFileWrapper[])result[3];
;
 //BA.debugLine="Log(ServerPath)";
parent.__c.LogImpl("2102498328",_serverpath,0);
 if (true) break;

case 8:
//if
this.state = 20;
// If the listing fails, only the last exception is logged and the flow moves on to state 20, so
// the download is attempted either way.
if (_success==parent.__c.False) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
//C
this.state = 20;
 //BA.debugLine="Log(LastException)";
parent.__c.LogImpl("2102498330",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

// If the listing succeeds, each folder name is logged, then each file's name, size and date;
// states 28/29 and 30/31 are the test and increment steps of the two loops.
case 12:
//C
this.state = 13;
 //BA.debugLine="For i = 0 To Folders.Length-1";
;
 if (true) break;

case 13:
//for
this.state = 16;
step40 = 1;
// With an empty array the limit is -1, so the first test at state 28 fails and control goes
// straight to the next loop.
limit40 = (int) (_folders.length-1);
_i = (int) (0) ;
this.state = 28;
if (true) break;

case 15:
//C
this.state = 29;
 //BA.debugLine="Log(Folders(i).Name)";
parent.__c.LogImpl("2102498333",_folders[_i].getName(),0);
if (true) break;

case 16:
//for
this.state = 19;
 //BA.debugLine="For i = 0 To Files.Length-1";
step44 = 1;
limit44 = (int) (_files.length-1);
_i = (int) (0) ;
this.state = 30;
if (true) break;

case 18:
//C
this.state = 31;
 //BA.debugLine="Log(Files(i).Name & \", \" & Files(i).Size & \", \" &";
parent.__c.LogImpl("2102498336",_files[_i].getName()+", "+BA.NumberToString(_files[_i].getSize())+", "+DateTime.Date(_files[_i].getTimestamp()),0);
if (true) break;

case 19:
//C
this.state = 20;
;
 if (true) break;

// Downloads the remote Cameriere.apk as a binary (non-ASCII) transfer into aggpath, saved under a
// name that carries the underscored version.
case 20:
//C
this.state = 21;
 //BA.debugLine="ClientFTP1.DownloadFile(\"/Release/Cameriere/\" & st";
_clientftp.DownloadFile(ba,"/Release/Cameriere/"+_strversunder+"/Cameriere.apk",parent.__c.False,_aggpath,"OKTAFoodEasy_"+_strversunder+".apk");
 //BA.debugLine="Wait For ClientFTP_DownloadCompleted(ServerPath, S";
parent.__c.WaitFor("clientftp_downloadcompleted", ba, this, null);
// When ClientFTP_DownloadCompleted fires, execution resumes at state 32.
this.state = 32;
return;
case 32:
//C
this.state = 21;
// This event carries only the server path and success, and _success is overwritten here, so state
// 21 branches on the download result alone.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
;
 //BA.debugLine="ProgressDialogHide";
parent.__c.ProgressDialogHide();
 if (true) break;

case 21:
//if
this.state = 26;
// On success the install intent starts, and the autostart service is scheduled 20000 ms (20 s)
// after now, with the last argument letting it run during sleep.
if (_success) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
 //BA.debugLine="SendInstallIntent(aggpath, \"OKTAFoodEasy_\" & strve";
parent._sendinstallintent(_aggpath,"OKTAFoodEasy_"+_strversunder+".apk");
 //BA.debugLine="StartServiceAtExact(Autostart, DateTime.Now + 200";
parent.__c.StartServiceAtExact(ba,(Object)(com.ZenvoNor.CameriereV4.autostart.getObject()),DateTime.getNow()+20000L,parent.__c.True);
 if (true) break;

// On failure the message box is async, so Close runs at once without waiting for the user to
// dismiss it.
case 25:
//C
this.state = 26;
 //BA.debugLine="Msgbox(\"Impossibile scaricare l'aggiornamento. Con";
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Impossibile scaricare l'aggiornamento. Controllare la connessione ad internet e riprovare."),BA.ObjectToCharSequence("RistoApp"),ba);
 //BA.debugLine="Close";
parent._close();
 if (true) break;

// State -1 makes the next pass of the while loop return, ending the sub.
case 26:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

case 28:
//C
this.state = 16;
// With step 1 the body runs while i <= limit; e.g. 3 folders give limit 2, so i takes 0, 1, 2 and
// then state stays 16.
if ((step40 > 0 && _i <= limit40) || (step40 < 0 && _i >= limit40)) this.state = 15;
if (true) break;

case 29:
//C
this.state = 28;
// Adds the step and goes back to the test in state 28.
_i = ((int)(0 + _i + step40)) ;
if (true) break;

case 30:
//C
this.state = 19;
// Same test for the Files loop; when it fails, state 19 leads on to the download.
if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) this.state = 18;
if (true) break;

case 31:
//C
this.state = 30;
// Adds the step and goes back to the test in state 30.
_i = ((int)(0 + _i + step44)) ;
if (true) break;
}
}
}
}
/**
 * Creates fresh, unattached wrappers for every view. The _release type declaration produces no
 * code, and mRelease stays an uninitialized placeholder until Initialize replaces it.
 */
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private pnl_shadow As Panel";
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private pnl_container As Panel";
_pnl_container = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private lbl_titolo As Label";
_lbl_titolo = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_titoloversione As Label";
_lbl_titoloversione = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_titolodatarilascio As Label";
_lbl_titolodatarilascio = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_titoloreleasenote As Label";
_lbl_titoloreleasenote = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_versione As Label";
_lbl_versione = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_datarilascio As Label";
_lbl_datarilascio = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lbl_releasenote As Label";
_lbl_releasenote = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private scr_releasenote As ScrollView";
_scr_releasenote = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLine="Private btn_annulla As Button";
_btn_annulla = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private btn_installa As Button";
_btn_installa = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private mActivity As Activity";
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
 //BA.debugLine="Type _release (";
;
 //BA.debugLine="Versione As String";
;
 //BA.debugLine="Note As String";
;
 //BA.debugLine="DataRilascio As String";
;
 //BA.debugLine="End Type";
;
 //BA.debugLine="Private mRelease As _release";
_mrelease = new com.ZenvoNor.CameriereV4.view_appupdate._release();
 //BA.debugLine="End Sub";
return "";
}
/**
 * RemoveAllViews first takes the card out of the overlay, then RemoveView detaches the overlay
 * from the activity, which leaves nothing of the dialog on screen.
 */
public String  _close() throws Exception{
 //BA.debugLine="Private Sub Close";
 //BA.debugLine="pnl_shadow.RemoveAllViews";
_pnl_shadow.RemoveAllViews();
 //BA.debugLine="pnl_shadow.RemoveView";
_pnl_shadow.RemoveView();
 //BA.debugLine="End Sub";
return "";
}
public Object  _getfileuri(String _path,String _filename) throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
boolean _useoldrawuri = false;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _js = null;
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
 //BA.debugLine="Sub GetFileUri(Path As String, FileName As String)";
 //BA.debugLine="Dim Phone As Phone";
_phone1 = new anywheresoftware.b4a.phone.Phone();
 //BA.debugLine="Dim UseOldRawUri As Boolean = Phone.SdkVersion < 2";
_useoldrawuri = _phone1.getSdkVersion()<24 && anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="If UseOldRawUri Then";
if (_useoldrawuri) { 
 //BA.debugLine="Dim jo As JavaObject";
_jo = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Return jo.InitializeStatic(\"android.net.Uri\").RunM";
if (true) return _jo.InitializeStatic("android.net.Uri").RunMethod("parse",new Object[]{(Object)("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_path,_filename))});
 }else {
 //BA.debugLine="Dim js As JavaObject";
_js = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="js.InitializeNewInstance(\"java.io.File\", Array(Pa";
_js.InitializeNewInstance("java.io.File",new Object[]{(Object)(_path),(Object)(_filename)});
 //BA.debugLine="Dim FileProvider As JavaObject";
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Dim context As JavaObject";
_context = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="context.InitializeContext";
_context.InitializeContext(ba);
 //BA.debugLine="FileProvider.InitializeStatic(\"androidx.core.conte";
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
 //BA.debugLine="Return FileProvider.RunMethod(\"getUriForFile\", Arr";
if (true) return _fileprovider.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_js.getObject())});
 };
 //BA.debugLine="End Sub";
return null;
}
/**
 * Activity must already have its size, since the whole layout is derived from Activity.Width and
 * Height. Example at 1080x1920 px: height = 1920/3*2 = 1280, and the card sits at x = 1080/16 =
 * 67, y = 960 - 640 = 320, with width 945 and height 1280. Captions are translated through utils
 * into main's language, while value labels take the release fields as they are.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,com.ZenvoNor.CameriereV4.view_appupdate._release _release) throws Exception{
innerInitialize(_ba);
double _height = 0;
// Row height of 30dip: the title takes 3h, and the version, date and notes rows start at 3h, 4h
// and 5h, with captions in the left third and values in the right two thirds. The same variable is
// later reused for the measured notes height.
int _h = 0;
// Buttons get the bottom btnHeight of the card, shifted down by marginDip and 10dip shorter. Each
// is W/2 - 7dip wide, Cancel at x = 5dip and Install at W/2 + 2dip. The scroll view height is
// containerHeight - 5h - btnHeight - marginDip, e.g. 1280 - 150 - 50 - 5 = 1075 at density 1.
int _btnheight = 0;
int _margindip = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;
// cd gives the card a white background with 15dip rounded corners; cd2 and cd3 give each button
// its own theme-coloured drawable with the same radius.
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd3 = null;
 //BA.debugLine="Public Sub Initialize(Activity As Activity, Release";
 //BA.debugLine="pnl_shadow.Initialize(\"Pnl_Shadow\")";
_pnl_shadow.Initialize(ba,"Pnl_Shadow");
 //BA.debugLine="pnl_container.Initialize(\"Pnl_Container\")";
_pnl_container.Initialize(ba,"Pnl_Container");
 //BA.debugLine="lbl_titolo.Initialize(\"\")";
_lbl_titolo.Initialize(ba,"");
 //BA.debugLine="lbl_titoloversione.Initialize(\"\")";
_lbl_titoloversione.Initialize(ba,"");
 //BA.debugLine="lbl_titolodatarilascio.Initialize(\"\")";
_lbl_titolodatarilascio.Initialize(ba,"");
 //BA.debugLine="lbl_titoloreleasenote.Initialize(\"\")";
_lbl_titoloreleasenote.Initialize(ba,"");
 //BA.debugLine="lbl_versione.Initialize(\"\")";
_lbl_versione.Initialize(ba,"");
 //BA.debugLine="lbl_datarilascio.Initialize(\"\")";
_lbl_datarilascio.Initialize(ba,"");
 //BA.debugLine="lbl_releasenote.Initialize(\"\")";
_lbl_releasenote.Initialize(ba,"");
 //BA.debugLine="scr_releasenote.Initialize(0)";
_scr_releasenote.Initialize(ba,(int) (0));
 //BA.debugLine="btn_annulla.Initialize(\"Btn_Annulla\")";
_btn_annulla.Initialize(ba,"Btn_Annulla");
 //BA.debugLine="btn_installa.Initialize(\"Btn_Installa\")";
_btn_installa.Initialize(ba,"Btn_Installa");
 //BA.debugLine="lbl_titolo.Text = utils.Traduciparole(\"NUOVO AGGIO";
_lbl_titolo.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"NUOVO AGGIORNAMENTO DISPONIBILE",_main._linguacam)));
 //BA.debugLine="lbl_titoloversione.Text = utils.Traduciparole(\"Ver";
_lbl_titoloversione.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"Versione: ",_main._linguacam)));
 //BA.debugLine="lbl_titolodatarilascio.Text = utils.Traduciparole(";
_lbl_titolodatarilascio.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"Data rilascio:",_main._linguacam)));
 //BA.debugLine="lbl_titoloreleasenote.Text = utils.Traduciparole(\"";
_lbl_titoloreleasenote.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"Note rilascio:",_main._linguacam)));
 //BA.debugLine="btn_annulla.Text = utils.Traduciparole(\"ANNULLA\",m";
_btn_annulla.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"ANNULLA",_main._linguacam)));
 //BA.debugLine="btn_installa.Text = utils.Traduciparole(\"INSTALLA\"";
_btn_installa.setText(BA.ObjectToCharSequence(_utils._traduciparole(ba,"INSTALLA",_main._linguacam)));
 //BA.debugLine="lbl_versione.Text = release.Versione";
_lbl_versione.setText(BA.ObjectToCharSequence(_release.Versione));
 //BA.debugLine="lbl_datarilascio.Text = release.DataRilascio";
_lbl_datarilascio.setText(BA.ObjectToCharSequence(_release.DataRilascio));
 //BA.debugLine="lbl_releasenote.Text = release.Note";
_lbl_releasenote.setText(BA.ObjectToCharSequence(_release.Note));
 //BA.debugLine="mActivity = Activity";
_mactivity = _activity;
 //BA.debugLine="mRelease = release";
_mrelease = _release;
 //BA.debugLine="Activity.AddView(pnl_shadow, 0, 0, Activity.Width,";
_activity.AddView((android.view.View)(_pnl_shadow.getObject()),(int) (0),(int) (0),_activity.getWidth(),_activity.getHeight());
 //BA.debugLine="Private height As Double = Activity.Height / 3 * 2";
_height = (int) (_activity.getHeight()/(double)3*2);
 //BA.debugLine="Private h As Int = 30dip";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
 //BA.debugLine="Private btnHeight As Int = 50dip";
_btnheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 //BA.debugLine="Private marginDip As Int = 5dip";
_margindip = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
 //BA.debugLine="pnl_shadow.AddView(pnl_container, Activity.Width /";
_pnl_shadow.AddView((android.view.View)(_pnl_container.getObject()),(int) (_activity.getWidth()*1/(double)16),(int) (_activity.getHeight()/(double)2-_height/(double)2),(int) (_activity.getWidth()*7/(double)8),(int) (_height));
 //BA.debugLine="pnl_container.AddView(lbl_titolo, 0, 0, pnl_contai";
_pnl_container.AddView((android.view.View)(_lbl_titolo.getObject()),(int) (0),(int) (0),_pnl_container.getWidth(),(int) (_h*3));
 //BA.debugLine="pnl_container.AddView(lbl_titoloversione, 0, 3 * h";
_pnl_container.AddView((android.view.View)(_lbl_titoloversione.getObject()),(int) (0),(int) (3*_h),(int) (_pnl_container.getWidth()/(double)3),_h);
 //BA.debugLine="pnl_container.AddView(lbl_titolodatarilascio, 0, 4";
_pnl_container.AddView((android.view.View)(_lbl_titolodatarilascio.getObject()),(int) (0),(int) (4*_h),(int) (_pnl_container.getWidth()/(double)3),_h);
 //BA.debugLine="pnl_container.AddView(lbl_titoloreleasenote, 0, 5 *";
_pnl_container.AddView((android.view.View)(_lbl_titoloreleasenote.getObject()),(int) (0),(int) (5*_h),(int) (_pnl_container.getWidth()/(double)3),_h);
 //BA.debugLine="pnl_container.AddView(lbl_versione, pnl_container.";
_pnl_container.AddView((android.view.View)(_lbl_versione.getObject()),(int) (_pnl_container.getWidth()/(double)3),(int) (3*_h),(int) (_pnl_container.getWidth()/(double)3*2),_h);
 //BA.debugLine="pnl_container.AddView(lbl_datarilascio, pnl_contain";
_pnl_container.AddView((android.view.View)(_lbl_datarilascio.getObject()),(int) (_pnl_container.getWidth()/(double)3),(int) (4*_h),(int) (_pnl_container.getWidth()/(double)3*2),_h);
 //BA.debugLine="pnl_container.AddView(scr_releasenote, pnl_containe";
_pnl_container.AddView((android.view.View)(_scr_releasenote.getObject()),(int) (_pnl_container.getWidth()/(double)3),(int) (5*_h),(int) (_pnl_container.getWidth()/(double)3*2),(int) (_pnl_container.getHeight()-(5*_h)-_btnheight-_margindip));
 //BA.debugLine="pnl_container.AddView(btn_annulla, marginDip, pnl_";
_pnl_container.AddView((android.view.View)(_btn_annulla.getObject()),_margindip,(int) (_pnl_container.getHeight()-_btnheight+_margindip),(int) (_pnl_container.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))),(int) (_btnheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 //BA.debugLine="pnl_container.AddView(btn_installa, pnl_container.";
_pnl_container.AddView((android.view.View)(_btn_installa.getObject()),(int) (_pnl_container.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_pnl_container.getHeight()-_btnheight+_margindip),(int) (_pnl_container.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))),(int) (_btnheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 //BA.debugLine="scr_releasenote.Panel.AddView(lbl_releasenote, 0,";
_scr_releasenote.getPanel().AddView((android.view.View)(_lbl_releasenote.getObject()),(int) (0),(int) (0),_scr_releasenote.getWidth(),(int) (50));
 //BA.debugLine="Dim su As StringUtils";
_su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLine="lbl_titolo.TextSize = 24";
_lbl_titolo.setTextSize((float) (24));
 //BA.debugLine="lbl_titoloversione.TextSize = 16";
_lbl_titoloversione.setTextSize((float) (16));
 //BA.debugLine="lbl_titolodatarilascio.TextSize = 16";
_lbl_titolodatarilascio.setTextSize((float) (16));
 //BA.debugLine="lbl_titoloreleasenote.TextSize = 16";
_lbl_titoloreleasenote.setTextSize((float) (16));
 //BA.debugLine="lbl_versione.TextSize = 16";
_lbl_versione.setTextSize((float) (16));
 //BA.debugLine="lbl_datarilascio.TextSize = 16";
_lbl_datarilascio.setTextSize((float) (16));
 //BA.debugLine="lbl_releasenote.TextSize = 16";
_lbl_releasenote.setTextSize((float) (16));
 //BA.debugLine="btn_annulla.TextSize = 18";
_btn_annulla.setTextSize((float) (18));
 //BA.debugLine="btn_installa.TextSize = 18";
_btn_installa.setTextSize((float) (18));
 //BA.debugLine="lbl_titolo.TextColor = Colors.RGB(23,47,73)";
_lbl_titolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (23),(int) (47),(int) (73)));
 //BA.debugLine="lbl_titoloversione.TextColor = Colors.Black";
_lbl_titoloversione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lbl_titolodatarilascio.TextColor = Colors.Black";
_lbl_titolodatarilascio.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lbl_titoloreleasenote.TextColor = Colors.Black";
_lbl_titoloreleasenote.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lbl_versione.TextColor = Colors.Black";
_lbl_versione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lbl_datarilascio.TextColor = Colors.Black";
_lbl_datarilascio.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lbl_releasenote.TextColor = Colors.Black";
_lbl_releasenote.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="Dim h As Int = su.MeasureMultilineTextHeight(lbl_re";
_h = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl_releasenote.getObject()),BA.ObjectToCharSequence(_release.Note)));
 //BA.debugLine="lbl_releasenote.Height=h";
_lbl_releasenote.setHeight(_h);
 //BA.debugLine="scr_releasenote.Panel.Height=h";
_scr_releasenote.getPanel().setHeight(_h);
 //BA.debugLine="Dim cd,cd2,cd3 As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLine="cd.Initialize(Colors.White, 15dip)";
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
 //BA.debugLine="cd2.Initialize(cat_theme_color, 15dip)";
_cd2.Initialize(_main._cat_theme_color,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
 //BA.debugLine="cd3.Initialize(cat_theme_color, 15dip)";
_cd3.Initialize(_main._cat_theme_color,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
 //BA.debugLine="pnl_container.Background = cd";
_pnl_container.setBackground(_cd.getObject());
 //BA.debugLine="btn_annulla.Background = cd2";
_btn_annulla.setBackground(_cd2.getObject());
 //BA.debugLine="btn_installa.Background = cd3";
_btn_installa.setBackground(_cd3.getObject());
 //BA.debugLine="pnl_shadow.Color = Colors.ARGB(100, 0, 0, 0)";
_pnl_shadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
 //BA.debugLine="lbl_titolo.Gravity = Bit.Or(Gravity.CENTER_HORIZON";
_lbl_titolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_titoloversione.Gravity = Bit.Or(Gravity.LEFT,Gr";
_lbl_titoloversione.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_titolodatarilascio.Gravity = Bit.Or(Gravity.LEF";
_lbl_titolodatarilascio.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_titoloreleasenote.Gravity = Bit.Or(Gravity.LEFT";
_lbl_titoloreleasenote.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_versione.Gravity = Bit.Or(Gravity.LEFT,Gravity.";
_lbl_versione.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_datarilascio.Gravity = Bit.Or(Gravity.LEFT,Grav";
_lbl_datarilascio.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 //BA.debugLine="lbl_titolo.Padding = Array As Int(50dip, 0, 50dip,";
_lbl_titolo.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (0)});
 //BA.debugLine="lbl_titoloversione.Padding = Array As Int(10dip,0,";
_lbl_titoloversione.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (0),(int) (0)});
 //BA.debugLine="lbl_titolodatarilascio.Padding = Array As Int(10dip";
_lbl_titolodatarilascio.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (0),(int) (0)});
 //BA.debugLine="lbl_titoloreleasenote.Padding = Array As Int(10dip,";
_lbl_titoloreleasenote.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (0),(int) (0)});
 //BA.debugLine="lbl_releasenote.Padding = Array As Int(0, 5dip, 25";
_lbl_releasenote.setPadding(new int[]{(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),(int) (0)});
 //BA.debugLine="btn_annulla.Padding = Array As Int(0,0,0,0)";
_btn_annulla.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 //BA.debugLine="btn_installa.Padding = Array As Int(0,0,0,0)";
_btn_installa.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 //BA.debugLine="End Sub";
return "";
}
/**
 * Empty handler: a tap on the card does nothing, and in particular does not close the dialog.
 */
public String  _pnl_container_click() throws Exception{
 //BA.debugLine="Private Sub Pnl_Container_Click";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Empty handler: a tap on the dimmed area outside the card does not dismiss the dialog either.
 */
public String  _pnl_shadow_click() throws Exception{
 //BA.debugLine="Private Sub Pnl_Shadow_Click";
 //BA.debugLine="End Sub";
return "";
}
public String  _sendinstallintent(String _path,String _fname) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
 //BA.debugLine="Sub SendInstallIntent(path As String, FName As Stri";
 //BA.debugLine="Dim ph As Phone";
_ph = new anywheresoftware.b4a.phone.Phone();
 //BA.debugLine="Dim in As Intent";
_in = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLine="If ph.SdkVersion >= 24 Then 'Android N or later";
if (_ph.getSdkVersion()>=24) { 
 //BA.debugLine="in.Initialize(\"android.intent.action.INSTALL_PACKA";
_in.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(_getfileuri(_path,_fname)));
 //BA.debugLine="in.Flags = Bit.Or(in.Flags, 1)";
_in.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_in.getFlags(),(int) (1)));
 }else {
 //BA.debugLine="in.Initialize(\"android.intent.action.VIEW\", \"file:/";
_in.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_path,_fname));
 //BA.debugLine="in.SetType(\"application/vnd.android.package-archiv";
_in.SetType("application/vnd.android.package-archive");
 };
 //BA.debugLine="StartActivity(in)";
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
 //BA.debugLine="End Sub";
return "";
}

/**
 * Stores the sender and always reports SubNotFound, so event dispatch falls back to the reflected
 * subs in htSubs.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty body; the WaitFor in the install flow receives this event's arguments.
 */
public void  _clientftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Empty body; the WaitFor receives the listing results, and they reach resume as result[0..3].
 */
public void  _clientftp_listcompleted(String _serverpath,boolean _success,FTPWrapper.FTPFileWrapper[] _dirs,FTPWrapper.FTPFileWrapper[] _files1) throws Exception{
}
/**
 * Value holder for one release; Initialize marks it initialized and sets all three strings to
 * empty, and toString delegates to BA.TypeToString.
 */
public static class _release{
public boolean IsInitialized;
public String Versione;
public String Note;
public String DataRilascio;
public void Initialize() {
IsInitialized = true;
Versione = "";
Note = "";
DataRilascio = "";
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
}

/*
 * Shows a modal file or folder picker as an overlay on an activity and reports the choice back to
 * a caller. `_initialize` stores the caller, event name, mode and optional password, builds the
 * views, then calls `_loaddir`. `_loaddir` turns either the storage roots or the content of
 * `_activedirectory` into a list of entry maps and draws one row per map. `_pnlfile_click` reads a
 * row's map to move into a folder or select a file, and the confirm or cancel handler closes the
 * overlay. Those handlers then post `<eventname>_completed` with a success flag and a path, and
 * all steps share the directory, root and picked-name fields.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Sub methods are found by name through the `BA` instance, and `callSub` routes delayed calls that
 * reach this object by name.
 */
public class fileexplorer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static name-to-method map shared by every instance; the first `innerInitialize` fills it and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the `BA` only once per instance, then always reruns `class_globals` so every field
     * is reset before `_initialize` fills it. In shell mode the reset goes through reflection,
     * otherwise through a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.fileexplorer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fileexplorer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Full-screen overlay that holds every other view of the dialog, so detaching it in `_close` hides
 * the whole picker.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panelshadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcontainer = null;
/**
 * The inner panel of this scroll view holds exactly one row panel per listed entry;
 * `_pnlfile_click` relies on that when it clears the highlights.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollexplorer = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldirname = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttoncancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonconfirm = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonadddir = null;
/**
 * Filled with one base path per storage volume each time the roots are listed; it lets the code
 * tell a volume root from an ordinary folder.
 */
public anywheresoftware.b4a.objects.collections.List _rootdirectories = null;
/**
 * Root of the volume being browsed; when the active folder equals it, the back row points to an
 * empty path, which brings back the root list.
 */
public String _rootdirectory = "";
/**
 * Folder being shown; an empty or non-directory value makes `_loaddir` list the storage roots
 * instead.
 */
public String _activedirectory = "";
/**
 * App-specific folder on the primary external storage; folders above it that cannot be listed get
 * a single protected entry leading toward it.
 */
public String _safeinternaldir = "";
/**
 * Bare name of the selected file, not a full path; it is cleared whenever a folder is entered.
 */
public String _pickedfilename = "";
/**
 * Password required for protected entries; when it is null or empty, protected entries open
 * without a prompt.
 */
public String _apppathpassword = "";
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public Object _mcallback = null;
public String _meventname = "";
/**
 * Compared with the values of `_getpick_dir_mode` (0) and `_getpick_file_mode` (1).
 */
public int _mmode = 0;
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
 * Runs the resumable body synchronously up to its first `WaitFor`, then returns; the dialog result
 * resumes it later.
 */
public void  _buttonadddir_click() throws Exception{
ResumableSub_ButtonAddDir_Click rsub = new ResumableSub_ButtonAddDir_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine: each case is one step, and `break` leaves the switch so the loop runs the case
 * now in `state`. A `return` after `WaitFor` suspends with `state` already pointing at the case
 * that reads `result`, and state -1 ends the sub.
 */
public static class ResumableSub_ButtonAddDir_Click extends BA.ResumableSub {
public ResumableSub_ButtonAddDir_Click(com.ZenvoNor.CameriereV4.fileexplorer parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.fileexplorer parent;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
Object _sf = null;
int _result = 0;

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
this.state = 14;
// On the root list the active path is not a folder, so the sub goes straight to state 14 and ends
// without a prompt.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(parent._activedirectory,"")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// `ShowAsync` returns a sender object, and `WaitFor` resumes this sub when that sender raises
// `dialog_result`.
_sf = _id.ShowAsync("Nuova cartella:","","Conferma","","Annulla",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),false);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", ba, this, _sf);
// Set before returning so the next `resume` lands in case 15, which reads the button code.
this.state = 15;
return;
case 15:
this.state = 4;
_result = (int) result[0];
if (true) break;

case 4:
// Anything other than the confirm button aborts
this.state = 7;
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
return;

case 7:
this.state = 10;
// Trimming first makes a name made only of spaces count as empty.
if (_id.getInput().trim().equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nome cartella non valido"),anywheresoftware.b4a.keywords.Common.True);
return;

case 10:
this.state = 13;
// The same trimmed text that is checked here is the one passed to `MakeDir` below.
if (parent._containsillegalcharacters(_id.getInput().trim())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Caratteri |\\?*<\":>+[]/' non consentiti"),anywheresoftware.b4a.keywords.Common.True);
return;

case 13:
this.state = 14;
// Creates the folder inside the active folder, then redraws the list so the new entry appears.
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._activedirectory,_id.getInput().trim());
parent._loaddir();
 if (true) break;

case 14:
this.state = -1;
 if (true) break;

            }
        }
    }
}
/**
 * Closes first, then posts a failed completion with an empty path. For example, the event name
 * "picker" calls `picker_completed(False, "")` on the callback once the current event has
 * finished.
 */
public String  _buttoncancel_click() throws Exception{
_close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mcallback,_meventname+"_completed",anywheresoftware.b4a.keywords.Common.False,(Object)(""));
return "";
}
/**
 * Confirm is enabled only in two cases: in folder mode once a folder is entered, and in file mode
 * once a file row is selected.
 */
public String  _buttonconfirm_click() throws Exception{
_close();
// The mode constant is a string ("0"), so it is parsed to a number before the comparison.
try { if (_mmode==(double)(Double.parseDouble(_getpick_dir_mode()))) { 
// Folder mode succeeds only when the active path is still a real folder; the root list fails with
// an empty path.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_activedirectory,"")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mcallback,_meventname+"_completed",anywheresoftware.b4a.keywords.Common.True,(Object)(_activedirectory));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mcallback,_meventname+"_completed",anywheresoftware.b4a.keywords.Common.False,(Object)(""));
 };
 }else {
// File mode succeeds only when the picked name exists in the active folder and is not a folder
// itself. For example, "/storage/emulated/0/Download" and "a.txt" are posted as
// "/storage/emulated/0/Download/a.txt".
if (anywheresoftware.b4a.keywords.Common.File.Exists(_activedirectory,_pickedfilename)==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_activedirectory,_pickedfilename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mcallback,_meventname+"_completed",anywheresoftware.b4a.keywords.Common.True,(Object)(_activedirectory+"/"+_pickedfilename));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mcallback,_meventname+"_completed",anywheresoftware.b4a.keywords.Common.False,(Object)(""));
 };
 };
 } 
       catch (Exception e) {
			// If an exception occurs, it is recorded and logged, and no completed call is posted.
			ba.setLastException(e);anywheresoftware.b4a.keywords.Common.LogImpl("2106758162","event not handled",0);}
return "";
}
/**
 * Puts every view and list back to a fresh, uninitialized wrapper and every string to empty;
 * `innerInitialize` runs this before `_initialize` assigns anything.
 */
public String  _class_globals() throws Exception{
_panelshadow = new anywheresoftware.b4a.objects.PanelWrapper();
_panelcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollexplorer = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_labeldirname = new anywheresoftware.b4a.objects.LabelWrapper();
_buttoncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonconfirm = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonadddir = new anywheresoftware.b4a.objects.ButtonWrapper();
_rootdirectories = new anywheresoftware.b4a.objects.collections.List();
_rootdirectory = "";
_activedirectory = "";
_safeinternaldir = "";
_pickedfilename = "";
_apppathpassword = "";
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mcallback = new Object();
_meventname = "";
_mmode = 0;
return "";
}
/**
 * Every dialog view sits inside the overlay, so removing the overlay from the activity removes the
 * whole picker.
 */
public String  _close() throws Exception{
_panelshadow.RemoveAllViews();
_panelshadow.RemoveView();
return "";
}
/**
 * Returns true as soon as any of the twelve listed characters appears, and false for an empty
 * string. For example, "a/b" passes every check down to "/" and then returns true.
 */
public boolean  _containsillegalcharacters(String _mnome) throws Exception{
if (_mnome.contains("|")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("\\")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("?")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("<")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("\"")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains(":")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains(">")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("+")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("[")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("]")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("/")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mnome.contains("'")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * The grey text is the visual cue that matches the disabled state.
 */
public String  _disableconfirm() throws Exception{
_buttonconfirm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonconfirm.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
return "";
}
public String  _enableconfirm() throws Exception{
_buttonconfirm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_buttonconfirm.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
/**
 * Splits on a literal dot, since the pattern escapes it, and returns the last piece in lower case.
 * For example, "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz", and "README" gives one piece only.
 */
public String  _getfileext(String _filename) throws Exception{
String[] _arrtoken = null;
_arrtoken = new String[(int) (0)];
java.util.Arrays.fill(_arrtoken,"");
_arrtoken = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_filename);
// Names without an extension yield the string "false"
if (_arrtoken.length<2) { 
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);};
return _arrtoken[(int) (_arrtoken.length-1)].toLowerCase();
}
/**
 * Returns a name only for an existing path that is not a folder, taking the text after the last
 * slash: "/sdcard/a/b.txt" gives "b.txt". A missing path, a folder, or a path with no slash gives
 * "".
 */
public String  _getfilename(String _filepath) throws Exception{
String _filename = "";
_filename = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filepath,"")) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_filepath,"")) { 
if (true) return "";};
if (_filepath.lastIndexOf("/")!=-1) { 
_filename = _filepath.substring((int) (_filepath.lastIndexOf("/")+1));
 };
 };
return _filename;
}
/**
 * An existing folder is returned as is, and an existing file gives the part before the last slash
 * ("/sdcard/a/b.txt" gives "/sdcard/a"). An existing path with no slash is returned whole, and a
 * missing path gives "".
 */
public String  _getfilepath(String _filepath) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_filepath,"")) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_filepath,"")) { 
if (true) return _filepath;};
if (_filepath.lastIndexOf("/")!=-1) { 
if (true) return _filepath.substring((int) (0),(int) (_filepath.lastIndexOf("/")));}
else {
if (true) return _filepath;};
 };
return "";
}
/**
 * Mode constants are returned as strings, so callers parse them before comparing with `_mmode`.
 */
public String  _getpick_dir_mode() throws Exception{
return BA.NumberToString(0);
}
public String  _getpick_file_mode() throws Exception{
return BA.NumberToString(1);
}
/**
 * Must be the first call on the instance, because it creates the `BA`, resets the fields and
 * builds the views. With `_activedirectory` reset to empty, the first `_loaddir` shows the storage
 * roots.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _initcallback,String _initeventname,String _apppathpasswordi,int _initmode) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _backdrw = null;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
int _xdialognow = 0;
int _ydialognow = 0;
_mactivity = _activity;
_mcallback = _initcallback;
_meventname = _initeventname;
_mmode = _initmode;
_apppathpassword = _apppathpasswordi;
_panelshadow.Initialize(ba,"PanelShadow");
_panelcontainer.Initialize(ba,"PanelContainer");
// The inner height set here is only a start value; `_loaddir` later sets it to the total height of
// the rows.
_scrollexplorer.Initialize(ba,(int) (150));
_labeldirname.Initialize(ba,"");
_buttoncancel.Initialize(ba,"ButtonCancel");
_buttonconfirm.Initialize(ba,"ButtonConfirm");
_buttonadddir.Initialize(ba,"ButtonAddDir");
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_safeinternaldir = _rp.GetSafeDirDefaultExternal("");
// Dialog size: the activity minus a 50dip margin
_xdialognow = (int) (_activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ydialognow = (int) (_activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_activity.AddView((android.view.View)(_panelshadow.getObject()),(int) (0),(int) (0),_activity.getWidth(),_activity.getHeight());
// Centres the dialog: with a 1080 px overlay and a 980 px dialog, the left edge is 540 - 490 = 50
// px.
_panelshadow.AddView((android.view.View)(_panelcontainer.getObject()),(int) (_panelshadow.getWidth()/(double)2-_xdialognow/(double)2),(int) (_panelshadow.getHeight()/(double)2-_ydialognow/(double)2),_xdialognow,_ydialognow);
// The title spans the full width; the add-folder button added next sits over its right 50dip.
_panelcontainer.AddView((android.view.View)(_labeldirname.getObject()),(int) (0),(int) (0),_panelcontainer.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_panelcontainer.AddView((android.view.View)(_buttonadddir.getObject()),(int) (_panelcontainer.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The list fills the space between a 50dip title bar and a 50dip button strip. A 1800 px container
// at density 2 gives 1800 - 200 = 1600 px.
_panelcontainer.AddView((android.view.View)(_scrollexplorer.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_panelcontainer.getWidth(),(int) (_panelcontainer.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*2));
// Cancel takes the left half of the strip below the list, and its height is whatever remains of
// the container.
_panelcontainer.AddView((android.view.View)(_buttoncancel.getObject()),(int) (0),(int) (_scrollexplorer.getTop()+_scrollexplorer.getHeight()),(int) (_panelcontainer.getWidth()/(double)2),(int) (_panelcontainer.getHeight()-_scrollexplorer.getTop()-_scrollexplorer.getHeight()));
_panelcontainer.AddView((android.view.View)(_buttonconfirm.getObject()),(int) (_panelcontainer.getWidth()/(double)2),(int) (_scrollexplorer.getTop()+_scrollexplorer.getHeight()),(int) (_panelcontainer.getWidth()/(double)2),(int) (_panelcontainer.getHeight()-_scrollexplorer.getTop()-_scrollexplorer.getHeight()));
// Character code drawn with the FontAwesome typeface set a few lines below.
_buttonadddir.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0fe))));
_buttonadddir.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttonadddir.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_buttonadddir.setTextSize((float) (34));
_buttonadddir.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_buttonadddir.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_buttonadddir.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
_buttoncancel.setText(BA.ObjectToCharSequence("Annulla"));
_buttoncancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttoncancel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_buttoncancel.setTextSize((float) (20));
_buttoncancel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_buttoncancel.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),(int) (0),(int) (0),(int) (0)});
_buttonconfirm.setText(BA.ObjectToCharSequence("Conferma"));
_buttonconfirm.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_buttonconfirm.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Starts disabled; `_pnlfile_click` enables it once a folder is entered in folder mode or a file
// is selected in file mode.
_buttonconfirm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonconfirm.setTextSize((float) (20));
_buttonconfirm.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_buttonconfirm.setPadding(new int[]{(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),(int) (0)});
_labeldirname.setText(BA.ObjectToCharSequence("root"));
_labeldirname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_labeldirname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_labeldirname.setTextSize((float) (22));
_labeldirname.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
// Alpha 100 out of 255 gives a translucent black layer that dims the activity behind the dialog.
_panelshadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
_backdrw = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White background with rounded corners of 19dip.
_backdrw.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (19)));
_panelcontainer.setBackground((android.graphics.drawable.Drawable)(_backdrw.getObject()));
_loaddir();
return "";
}
/**
 * All four type checks read the lower-cased result of `_getfileext`, so "APP.APK" counts as apk,
 * and a name with no extension yields "false", which matches no list.
 */
public boolean  _isapk(String _filename) throws Exception{
String _ext = "";
_ext = _getfileext(_filename);
if ((_ext.equals("apk") || _ext.equals("aab"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Besides choosing the icon, an image match makes the row taller and adds a thumbnail in
 * `_loaddir`.
 */
public boolean  _isimage(String _filename) throws Exception{
String _ext = "";
_ext = _getfileext(_filename);
if ((_ext.equals("png") || _ext.equals("jpg") || _ext.equals("jpeg") || _ext.equals("gif") || _ext.equals("bmp") || _ext.equals("tif") || _ext.equals("tiff"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
public boolean  _issettings(String _filename) throws Exception{
String _ext = "";
_ext = _getfileext(_filename);
if ((_ext.equals("db") || _ext.equals("ini") || _ext.equals("bck"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
public boolean  _isvideo(String _filename) throws Exception{
String _ext = "";
_ext = _getfileext(_filename);
if ((_ext.equals("mp4") || _ext.equals("mov") || _ext.equals("avi"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Starts the listing; it runs until `ListFilesAsync` is awaited and finishes drawing after the
 * `complete` event.
 */
public void  _loaddir() throws Exception{
ResumableSub_LoadDir rsub = new ResumableSub_LoadDir(this);
rsub.resume(ba, null);
}
/**
 * The first part builds `_dirlist`, a list of maps with the keys filename, filepath, filedir,
 * directory and protected. The second part draws one row per map. The three counted loops become
 * state pairs: 85/86, 87/88 and 89/90.
 */
public static class ResumableSub_LoadDir extends BA.ResumableSub {
public ResumableSub_LoadDir(com.ZenvoNor.CameriereV4.fileexplorer parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.fileexplorer parent;
anywheresoftware.b4a.objects.collections.List _dirlist = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
boolean _needadmin = false;
String _virtuallistfile = "";
String _pathback = "";
anywheresoftware.b4a.objects.collections.Map _mapfile = null;
int _i = 0;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String[] _extsafedirs = null;
String _safename = "";
String _safepathint = "";
String _safepath = "";
String[] _safepathsplit = null;
int _acttop = 0;
String _filename = "";
anywheresoftware.b4a.objects.collections.Map _filetag = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlfile = null;
int _height = 0;
int _heightpnl = 0;
anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
anywheresoftware.b4a.objects.LabelWrapper _lblicn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _minimage = null;
anywheresoftware.b4a.objects.PanelWrapper _pnldiv = null;
/**
 * Step and limit for each emulated loop; the step is always 1, so each loop runs index 0 to size -
 * 1 and runs zero times for an empty list.
 */
int step224;
int limit224;
int step247;
int limit247;
int step269;
int limit269;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Old rows are removed first so a reload never stacks on top of the previous listing.
parent._scrollexplorer.getPanel().RemoveAllViews();
_dirlist = new anywheresoftware.b4a.objects.collections.List();
_dirlist.Initialize();
if (true) break;

case 1:
// A real directory lists its content, otherwise the storage roots are shown
this.state = 45;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(parent._activedirectory,"")) { 
this.state = 3;
}else {
this.state = 34;
}if (true) break;

case 3:
this.state = 4;
// `ListFilesAsync` returns a sender, and the `complete` event delivers a success flag and the list
// of names.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(ba,parent._activedirectory));
this.state = 84;
return;
case 84:
this.state = 4;
_success = (boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
_needadmin = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 4:
this.state = 18;
// An uninitialized list means the folder could not be read.
if (anywheresoftware.b4a.keywords.Common.Not(_files.IsInitialized())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
// Unreadable parent of the app's own folder: offer the next path step as a protected entry
this.state = 17;
// True when the active folder is part of the app folder's path, that is, a parent on the way to
// it.
if (parent._safeinternaldir.contains(parent._activedirectory)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_files.Initialize();
_virtuallistfile = "";
// For example, with the app folder "/storage/emulated/0/Android/data/pkg/files" and the active
// folder "/storage/emulated/0/Android", the replace gives "/data/pkg/files" and dropping the
// leading slash gives "data/pkg/files".
_virtuallistfile = parent._safeinternaldir.replace(parent._activedirectory,"");
_virtuallistfile = _virtuallistfile.substring((int) (1));
if (true) break;

case 10:
this.state = 13;
if (_virtuallistfile.indexOf("/")!=-1) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Keeps only the first path segment, so the example above becomes "data", the next step toward the
// app folder.
_virtuallistfile = _virtuallistfile.substring((int) (0),_virtuallistfile.indexOf("/"));
 if (true) break;

case 13:
this.state = 16;
if ((_virtuallistfile).equals("") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_files.Add((Object)(_virtuallistfile));
// Every entry built from this listing is then marked protected, which makes `_pnlfile_click` ask
// for the password.
_needadmin = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 19;
_pathback = "";
if (true) break;

case 19:
this.state = 24;
// At a volume root the back row gets an empty path; entering it makes the active path a
// non-folder, so the roots are listed again.
if (parent._rootdirectory.equals(parent._activedirectory)) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_pathback = "";
 if (true) break;

case 23:
this.state = 24;
// Parent path by cutting at the last slash: "/storage/emulated/0/Download" gives
// "/storage/emulated/0".
_pathback = parent._activedirectory.substring((int) (0),parent._activedirectory.lastIndexOf("/"));
 if (true) break;

case 24:
this.state = 25;
// The back row "[..]" is always the first entry of a folder listing; the root list has no back
// row.
_mapfile = new anywheresoftware.b4a.objects.collections.Map();
_mapfile.Initialize();
_mapfile.Put((Object)("filename"),(Object)("[..]"));
_mapfile.Put((Object)("filepath"),(Object)(_pathback));
_mapfile.Put((Object)("filedir"),(Object)(_pathback));
_mapfile.Put((Object)("directory"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_mapfile.Put((Object)("protected"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_dirlist.Add((Object)(_mapfile.getObject()));
if (true) break;

case 25:
this.state = 32;
if (_files.IsInitialized()) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 31;
step224 = 1;
limit224 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 85;
if (true) break;

case 30:
this.state = 86;
_mapfile = new anywheresoftware.b4a.objects.collections.Map();
_mapfile.Initialize();
_mapfile.Put((Object)("filename"),_files.Get(_i));
_mapfile.Put((Object)("filepath"),(Object)(parent._activedirectory+"/"+BA.ObjectToString(_files.Get(_i))));
_mapfile.Put((Object)("filedir"),(Object)(parent._activedirectory));
// Checked on disk for each name, so a virtual protected entry counts as a folder only if that path
// is a real folder.
_mapfile.Put((Object)("directory"),(Object)(anywheresoftware.b4a.keywords.Common.File.IsDirectory(parent._activedirectory,BA.ObjectToString(_files.Get(_i)))));
_mapfile.Put((Object)("protected"),(Object)(_needadmin));
_dirlist.Add((Object)(_mapfile.getObject()));
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 45;
 if (true) break;

case 34:
this.state = 35;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// One app-specific path per mounted external volume; each is reduced to its volume base path
// below.
_extsafedirs = _rp.GetAllSafeDirsExternal("");
// Rebuilt on each root listing, so `_pnlfile_click` always compares against the current volumes.
parent._rootdirectories.Initialize();
if (true) break;

case 35:
this.state = 44;
step247 = 1;
limit247 = (int) (_extsafedirs.length-1);
_i = (int) (0) ;
this.state = 87;
if (true) break;

case 37:
this.state = 38;
_safename = "";
_safepathint = _extsafedirs[_i];
_safepath = "";
if (true) break;

case 38:
this.state = 43;
// The primary shared storage path contains "emulated/0" and is shown under a fixed name.
if (_safepathint.contains("emulated/0")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
_safepath = "/storage/emulated/0";
_safename = "Sistema";
 if (true) break;

case 42:
this.state = 43;
// For example, "/storage/1234-ABCD/Android/data" splits into "", "storage", "1234-ABCD", and so
// on, so index 2 is the volume id. That gives the path "/storage/1234-ABCD" and the label "Memoria
// 1234-ABCD".
_safepathsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_safepathint);
_safepath = "/storage/"+_safepathsplit[(int) (2)];
_safename = "Memoria "+_safepathsplit[(int) (2)];
 if (true) break;

case 43:
this.state = 88;
parent._rootdirectories.Add((Object)(_safepath));
_mapfile = new anywheresoftware.b4a.objects.collections.Map();
_mapfile.Initialize();
_mapfile.Put((Object)("filename"),(Object)(_safename));
_mapfile.Put((Object)("filepath"),(Object)(_safepath));
// Root entries have an empty folder part, since they are shown on the root list itself.
_mapfile.Put((Object)("filedir"),(Object)(""));
_mapfile.Put((Object)("directory"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_mapfile.Put((Object)("protected"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_dirlist.Add((Object)(_mapfile.getObject()));
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
if (_dirlist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
return;

case 48:
this.state = 49;
// Running y position of the next row inside the scroll panel.
_acttop = (int) (0);
if (true) break;

case 49:
this.state = 83;
step269 = 1;
limit269 = (int) (_dirlist.getSize()-1);
_i = (int) (0) ;
this.state = 89;
if (true) break;

case 51:
this.state = 52;
_filename = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_dirlist.Get(_i)))).Get((Object)("filename")));
_filetag = new anywheresoftware.b4a.objects.collections.Map();
// Wraps the same map object that is stored in `_dirlist` and set as the row tag below.
_filetag = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_dirlist.Get(_i)));
_pnlfile = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlfile.Initialize(ba,"pnlFile");
// The raw map becomes the row's tag, which `_pnlfile_click` reads back to learn where the row
// leads.
_pnlfile.setTag(_dirlist.Get(_i));
// Rows are 40dip high, and image rows are raised to 84dip to fit the thumbnail.
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_heightpnl = _height;
if (true) break;

case 52:
this.state = 55;
if (parent._isimage(_filename)) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
_heightpnl = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (84));
 if (true) break;

case 55:
this.state = 56;
parent._scrollexplorer.getPanel().AddView((android.view.View)(_pnlfile.getObject()),(int) (0),_acttop,parent._scrollexplorer.getWidth(),_heightpnl);
_lblname = new anywheresoftware.b4a.objects.LabelWrapper();
_lblname.Initialize(ba,"");
// The name sits between the 40dip icon on the left and a 40dip gap on the right, so its width is
// the row width minus twice the height.
_pnlfile.AddView((android.view.View)(_lblname.getObject()),_height,(int) (0),(int) (_pnlfile.getWidth()-_height*2),_height);
_lblname.setText(BA.ObjectToCharSequence(_filename));
_lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblname.setTextSize((float) (22));
_lblname.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblicn = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicn.Initialize(ba,"");
_pnlfile.AddView((android.view.View)(_lblicn.getObject()),(int) (0),(int) (0),_height,_height);
_lblicn.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_lblicn.setTextSize((float) (25));
_lblicn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
_lblicn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
if (true) break;

case 56:
this.state = 79;
if (BA.ObjectToBoolean(_filetag.Get((Object)("directory")))) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
// The back row gets its own folder glyph, and every other folder gets a second one.
if (_filename.equals("[..]")) { 
this.state = 61;
}else {
this.state = 63;
}if (true) break;

case 61:
this.state = 64;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf07c))));
 if (true) break;

case 63:
this.state = 64;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf07b))));
 if (true) break;

case 64:
this.state = 79;
_lblicn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (193),(int) (84)));
 if (true) break;

case 66:
this.state = 67;
_lblicn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
if (true) break;

case 67:
this.state = 78;
// The checks run in this order and the extension lists do not overlap, so each file gets exactly
// one glyph, with a generic glyph as the fallback.
if (parent._isimage(_filename)) { 
this.state = 69;
}else if(parent._isvideo(_filename)) { 
this.state = 71;
}else if(parent._issettings(_filename)) { 
this.state = 73;
}else if(parent._isapk(_filename)) { 
this.state = 75;
}else {
this.state = 77;
}if (true) break;

case 69:
this.state = 78;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf03e))));
 if (true) break;

case 71:
this.state = 78;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf03d))));
 if (true) break;

case 73:
this.state = 78;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf121))));
 if (true) break;

case 75:
this.state = 78;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf17b))));
 if (true) break;

case 77:
this.state = 78;
_lblicn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf15b))));
 if (true) break;

case 78:
this.state = 79;
 if (true) break;

case 79:
this.state = 82;
if (parent._isimage(_filename)) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
_minimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_minimage.Initialize(ba,"");
// Square thumbnail on the right with a 2dip inset. At density 2 an 84dip row is 168 px, so the
// image is 160 px wide at x = width - 164.
_pnlfile.AddView((android.view.View)(_minimage.getObject()),(int) (_pnlfile.getWidth()-_heightpnl+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_heightpnl-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_heightpnl-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// The thumbnail is loaded later so the list shows up first
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent,"loadImageOnMin",(Object)(_minimage),(Object)(BA.ObjectToString(_filetag.Get((Object)("filedir")))+"/"+BA.ObjectToString(_filetag.Get((Object)("filename")))));
 if (true) break;

case 82:
this.state = 90;
_pnldiv = new anywheresoftware.b4a.objects.PanelWrapper();
_pnldiv.Initialize(ba,"");
// A 1dip grey divider along the bottom edge, inset 15dip from each side.
_pnlfile.AddView((android.view.View)(_pnldiv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_pnlfile.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_pnlfile.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_pnldiv.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The next row starts right under this one, so rows of mixed heights stack without gaps.
_acttop = (int) (_pnlfile.getTop()+_pnlfile.getHeight());
 if (true) break;

case 83:
this.state = -1;
// Sizing the inner panel to the total height of the rows sets the scroll range.
parent._scrollexplorer.getPanel().setHeight(_acttop);
 if (true) break;

case 85:
this.state = 31;
if ((step224 > 0 && _i <= limit224) || (step224 < 0 && _i >= limit224)) this.state = 30;
if (true) break;

case 86:
this.state = 85;
_i = _i + step224 ;
if (true) break;

case 87:
this.state = 44;
if ((step247 > 0 && _i <= limit247) || (step247 < 0 && _i >= limit247)) this.state = 37;
 if (true) break;

case 88:
this.state = 87;
_i = _i + step247 ;
 if (true) break;

case 89:
this.state = 83;
if ((step269 > 0 && _i <= limit269) || (step269 < 0 && _i >= limit269)) this.state = 51;
 if (true) break;

case 90:
this.state = 89;
_i = _i + step269 ;
 if (true) break;

            }
        }
    }
}
/**
 * Loads the file scaled to the image view's size with the aspect ratio kept; the full path goes in
 * the first argument with an empty folder. An unreadable image is logged and the row keeps no
 * thumbnail.
 */
public String  _loadimageonmin(anywheresoftware.b4a.objects.ImageViewWrapper _image,String _filename) throws Exception{
try { _image.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_filename,"",_image.getWidth(),_image.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_image.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 } 
       catch (Exception e14) {
			ba.setLastException(e14);anywheresoftware.b4a.keywords.Common.LogImpl("2105906181",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);}
return "";
}
/**
 * Runs the resumable body synchronously; it suspends only while the password dialog is open.
 */
public void  _pnlfile_click() throws Exception{
ResumableSub_pnlFile_Click rsub = new ResumableSub_pnlFile_Click(this);
rsub.resume(ba, null);
}
/**
 * Same state machine scheme as the other resumable subs; loop states 52/53 clear the row
 * highlights.
 */
public static class ResumableSub_pnlFile_Click extends BA.ResumableSub {
public ResumableSub_pnlFile_Click(com.ZenvoNor.CameriereV4.fileexplorer parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.fileexplorer parent;
anywheresoftware.b4a.objects.PanelWrapper _this = null;
anywheresoftware.b4a.objects.collections.Map _maptag = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
Object _sf = null;
int _result = 0;
String[] _safepathsplit = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnlfile = null;
int step418;
int limit418;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_this = new anywheresoftware.b4a.objects.PanelWrapper();
// `Sender` is the row panel that raised the click, and its tag holds that row's entry map.
_this = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_maptag = new anywheresoftware.b4a.objects.collections.Map();
_maptag = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_this.getTag()));
if (true) break;

case 1:
// Protected entries ask for the app password first
this.state = 11;
// The prompt appears only for a protected entry when a non-null, non-empty password was given;
// otherwise the flow goes straight to state 11.
if (parent._apppathpassword!= null && BA.ObjectToBoolean(_maptag.Get((Object)("protected"))) && parent._apppathpassword.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// Password mode masks the typed text.
_id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_sf = _id.ShowAsync("Password:","","Conferma","","Annulla",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", ba, this, _sf);
this.state = 51;
return;
case 51:
this.state = 4;
_result = (int) result[0];
if (true) break;

case 4:
this.state = 7;
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
return;

case 7:
this.state = 10;
// Exact string comparison; a wrong entry ends the sub with no message and nothing changes.
if (parent._apppathpassword.equals(_id.getInput())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
return;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 50;
if (BA.ObjectToBoolean(_maptag.Get((Object)("directory")))) { 
this.state = 13;
}else {
this.state = 41;
}if (true) break;

case 13:
this.state = 14;
// Entering any folder clears the file selection, so a stale name cannot be confirmed.
parent._pickedfilename = "";
parent._activedirectory = BA.ObjectToString(_maptag.Get((Object)("filepath")));
if (true) break;

case 14:
this.state = 36;
// An empty path from a root's back row has no slash, so it shows the "root" title and disables
// confirm.
if (parent._activedirectory.lastIndexOf("/")!=-1) { 
this.state = 16;
}else {
this.state = 35;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 28;
// For a folder that is not a volume root, the title is the last segment:
// "/storage/emulated/0/Download" gives "Download".
if (parent._rootdirectories.IndexOf((Object)(parent._activedirectory))==-1) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 28;
parent._labeldirname.setText(BA.ObjectToCharSequence(parent._activedirectory.substring((int) (parent._activedirectory.lastIndexOf("/")+1))));
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
// Volume roots get the same names that `_loaddir` gave them on the root list.
if (parent._activedirectory.contains("emulated/0")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
parent._labeldirname.setText(BA.ObjectToCharSequence("Sistema"));
 if (true) break;

case 26:
this.state = 27;
_safepathsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent._activedirectory);
parent._labeldirname.setText(BA.ObjectToCharSequence("Memoria "+_safepathsplit[(int) (2)]));
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 33;
// In folder mode any entered folder can be confirmed; in file mode confirm waits for a file row.
if (parent._mmode==(double)(Double.parseDouble(parent._getpick_dir_mode()))) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
parent._enableconfirm();
 if (true) break;

case 32:
this.state = 33;
parent._disableconfirm();
 if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
parent._labeldirname.setText(BA.ObjectToCharSequence("root"));
parent._disableconfirm();
if (true) break;

case 36:
this.state = 39;
// Entering a volume root records it, so `_loaddir` knows when the back row should return to the
// root list.
if (parent._rootdirectories.IndexOf((Object)(parent._activedirectory))!=-1) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
parent._rootdirectory = parent._activedirectory;
 if (true) break;

case 39:
this.state = 50;
parent._loaddir();
 if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 49;
// In folder mode a tap on a file does nothing.
if (parent._mmode==(double)(Double.parseDouble(parent._getpick_file_mode()))) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
// Clear the highlight of every row before marking the picked one
this.state = 48;
step418 = 1;
// Iterates every child of the scroll panel and casts each one to a panel, relying on rows being
// its only children.
limit418 = (int) (parent._scrollexplorer.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
this.state = 52;
if (true) break;

case 47:
this.state = 53;
_pnlfile = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlfile = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._scrollexplorer.getPanel().GetView(_i).getObject()));
_pnlfile.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 if (true) break;

case 48:
this.state = 49;
_this.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (68),(int) (132),(int) (210)));
// Only the name is stored; confirm joins it with `_activedirectory`.
parent._pickedfilename = BA.ObjectToString(_maptag.Get((Object)("filename")));
parent._enableconfirm();
 if (true) break;

case 49:
this.state = 50;
 if (true) break;

case 50:
this.state = -1;
if (true) break;

case 52:
this.state = 48;
if ((step418 > 0 && _i <= limit418) || (step418 < 0 && _i >= limit418)) this.state = 47;
if (true) break;

case 53:
this.state = 52;
_i = ((int)(0 + _i + step418)) ;
if (true) break;
            }
        }
    }
}
/**
 * Dispatches delayed calls by name. The sender is stored so `Sender` works inside the called sub,
 * and unknown names return `SubNotFound`.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Lets CallSubDelayed reach loadImageOnMin by name
if (BA.fastSubCompare(sub, "LOADIMAGEONMIN"))
	return _loadimageonmin((anywheresoftware.b4a.objects.ImageViewWrapper) args[0], (String) args[1]);
return BA.SubDelegator.SubNotFound;
}
// Event targets of the Wait For calls
public void  _complete(boolean _success,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
}
public void  _dialog_result(int _result) throws Exception{
}
/**
 * Handles the click event for the event name given to the container in `_initialize`; taps on it
 * run no action.
 */
public String  _panelcontainer_click() throws Exception{
return "";
}
/**
 * Same for the overlay: a tap on the dimmed area neither closes the picker nor reports a result.
 */
public String  _panelshadow_click() throws Exception{
return "";
}
}

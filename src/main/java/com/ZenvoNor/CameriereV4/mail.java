/*
 * Runs a messaging screen that lets this terminal exchange short text messages with other devices
 * of the same company and point of sale, using tables in main's database. The Java lifecycle
 * methods forward Android callbacks as named events ("activity_create", "chkdest_checkedchange",
 * "newmail_timer_tick" and so on) to the static underscore-prefixed handlers. Those handlers reach
 * views and shared state only through the static mostCurrent instance. On create, the screen
 * builds one toggle per possible recipient and redraws the stored conversation. Sending writes the
 * recipient rows, then the message row, then draws the message bubble and writes a JSON copy into
 * the RX_L folder. A 500 ms timer picks up incoming message ids that s_ftpauto leaves in its
 * newmail fields.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * An activity whose per-instance fields (views, timer, activityBA) are reached from static
 * handlers through mostCurrent. These handlers must only run while an instance is current and past
 * its first layout.
 */
public class mail extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * handler dereferences it, so a handler running with no current instance fails with a null
	 * reference.
	 */
	public static mail mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout. Once true, later polls stop
	 * immediately.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process, and passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and then reused by every later instance, which
	 * is why onCreate only builds it when it is null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu. It stays
     * null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    public static boolean _talking = false;
public Common __c = null;
/**
 * Polled every 500 ms (set up in _activity_create) for incoming messages announced by s_ftpauto.
 */
public anywheresoftware.b4a.objects.Timer _newmail_timer = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_mail = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll_mail = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_send = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll_destinatari = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_torna = null;
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _edttxt_message = null;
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
public printspooler _printspooler = null;
public richiestelog _richiestelog = null;
public selforderservice _selforderservice = null;
public starter _starter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The process-level object is built only on the first create. Later creates skip that and
        // instead finish any older instance still recorded in previousOne.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.mail");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps an instance from finishing itself when it is re-created
			// while still referenced.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mail).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout clears the flag, just before
        // it raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// Android requires requestFeature before setContentView, so the title removal must
        	// come before the layout is set below.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {   
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // The old activity reference is dropped until afterFirstLayout stores a weak reference to
        // the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout does its work again for this new instance, even if an
		// earlier instance had completed its layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
	 * the measured size and runs the one-time setup. It stops silently if setup already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// layout not measured yet, check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing width and height to the measured values keeps the layout from changing size
			// after the handlers have positioned views using getWidth.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first measurement. It builds activityBA and the activity
	 * wrapper, initializes process globals and then view globals, then raises activity_create
	 * followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. In that case
        // the stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.mail");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for every new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.mail", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the view globals and activity_create, because
        // _activity_create reads main's fields and the timer created in _globals.
        initializeProcessGlobals();
		initializeGlobals();
		
        BA.LogInfo("** Activity (mail) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Re-checked after the create handler ran. Resume is skipped if mostCurrent no longer
		// points at this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mail) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only on SDK 11 and later. A failure is
        // only printed and does not stop the resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
	/**
	 * The list is created on the first call, so menuItems stays null for an activity that never
	 * adds items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an actionbarhomeclick handler exists.
            // Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
// A hook that returns true takes over menu creation, and the items below are not added.
if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
 return true;
		// Returning false with no items tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item fires "<eventname>_click" in lower case, with the item title as sender
            // (see B4AMenuItemsClickListener).
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // That one item id raises activity_actionbarhomeclick and is consumed. Every other id goes to
    // the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, so this screen with no such handler just
       // gets the default behaviour.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raised from the UI thread with the item title as sender. The click always counts as
			// handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mail.class;
	}
	/**
	 * Tri-state caches: null means the handler lookup has not been done yet, so subExists runs at
	 * most once per instance for each key event type.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
// A hook returning true consumes the key before any keypress handling.
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
		if (onKeySubExist == null) {
			onKeySubExist = processBA.subExists("activity_keypress");
		}
		if (onKeySubExist) {
			// On SDK 18 and later, back is always consumed here and handled on a later
			// message-loop turn through HandleKeyDelayed.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older SDKs, are handled synchronously. They fall back to
				// the default only when runDirectly returns false.
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on back
		 * finishes the activity. With this screen's _activity_keypress always returning false,
		 * back always ends in finish().
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
 return true;
		// Same caching and consuming rules as onKeyDown, but without a back-key special case.
		if (onKeyUpSubExist == null) {
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		}
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout there is no wrapper and no event handler to notify, so only the
        // platform pause runs.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so they do not outlive the
		// paused screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (mail) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mail) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when not finishing, so the next onCreate can finish this leftover
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later create does not try to finish a destroyed activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is still null on the very first resume; in that case afterFirstLayout raises
        // activity_resume itself.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so the resume event runs after the current message finishes. It is
     * dropped when the referenced activity is no longer mostCurrent, for example after a quick
     * pause.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            mail mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mail) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Results are forwarded with the intent. The hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to create fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One permission-result event is raised per requested permission, with a boolean that is
        // true when its grant result equals 0. grantResults is indexed in step with permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Builds the screen. It exits the whole app if main has not started. Otherwise it loads the
 * layout, starts the polling timer, builds recipient toggles from the database, draws the stored
 * conversation and fills the autocomplete list with the company's predefined messages.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccc = null;
int _scroll_width = 0;
String _query = "";
int _a = 0;
int _b = 0;
int _row = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _btn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
// Without main's startup, fields such as company_id and the database handle would not be set, so
// the app is closed before anything reads them.
if (Common.Not(mostCurrent._main._appstarted)) { 
mostCurrent._activity.Finish();
Common.ExitApplication();
if (true) return "";
 };
mostCurrent._activity.LoadLayout("MailLayout",mostCurrent.activityBA);
// The "NewMail_Timer" event prefix routes each 500 ms tick to _newmail_timer_tick.
mostCurrent._newmail_timer.Initialize(processBA,"NewMail_Timer",(long)(500));
mostCurrent._newmail_timer.setEnabled(Common.True);
mostCurrent._scroll_destinatari.setColor(Common.Colors.ARGB((int) (150),(int) (255),(int) (255),(int) (255)));
mostCurrent._scroll_destinatari.getPanel().setColor(Common.Colors.Transparent);
mostCurrent._scroll_mail.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ScreenPattern.jpg").getObject()));
mostCurrent._scroll_mail.getPanel().setColor(Common.Colors.Transparent);
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_scroll_width = 0;
// Each recipient column is half the activity width. For example, a 720 px wide activity gives 360
// px columns.
_scroll_width = (int) (mostCurrent._activity.getWidth()/(double)2);
_query = "";
// Lists the point of sale's cash registers (TIPO 'D') and the other waiter devices (TIPO 'A',
// excluding this terminal's own progressive). TIPO DESC puts the registers first, and each group
// is ordered by ID.
_query = "SELECT 'Cassa' AS DESC, 'D' AS TIPO, ID AS ID FROM Tab_Retail_Param WHERE IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND IDPuntoVendita = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" UNION SELECT 'Cameriere' AS DESC, 'A' AS TIPO, Progressivo AS ID FROM Tab_DispositiviApp WHERE IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND TipoDispositivo = 'CELL' AND Tipo_Applicativo = 'CAM' AND Progressivo <> "+BA.NumberToString(mostCurrent._main._progressivoterm)+" AND IDPuntoVendita = "+BA.NumberToString(mostCurrent._main._idpuntovendita)+" ORDER BY TIPO DESC, ID";
_a = 0;
_b = 0;
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_query)));
// recipients are laid out in two columns (_b) and consecutive rows (_row)
{
final int step23 = 1;
final int limit23 = (int) (_ccc.getRowCount()-1);
// With no rows the limit is -1 and the loop body never runs, leaving an empty recipient panel.
for (_a = (int) (0) ; (step23 > 0 && _a <= limit23) || (step23 < 0 && _a >= limit23); _a = ((int)(0 + _a + step23)) ) {
_ccc.setPosition(_a);
_btn = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"chkDest");
// The tag is the type letter followed by the id, for example "A" and 7 giving "A7".
// _btn_send_click splits it back into those parts.
_btn.setTag((Object)(_ccc.GetString("TIPO")+_ccc.GetString("ID")));
_btn.setTextOff(BA.ObjectToCharSequence(_ccc.GetString("DESC")+" "+_ccc.GetString("ID")));
_btn.setTextOn(BA.ObjectToCharSequence(_ccc.GetString("DESC")+" "+_ccc.GetString("ID")));
_btn.setChecked(Common.False);
_btn.setTextSize((float) (14));
_btn.setTextColor(Common.Colors.Black);
_btn.setVisible(Common.True);
_btn.setColor(Common.Colors.Transparent);
_btn.setGravity(Common.Gravity.LEFT);
// Removes the toggle's padding so the text fits in the 50 px row.
mostCurrent._utils._view_remove_padding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_btn.getObject()))),(int) (0),(int) (0),(int) (0),(int) (0));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
// The icon carries the same tag as its toggle, but only toggles are read when sending.
_img.setTag((Object)(_btn.getTag()));
// Types other than 'A' and 'D' get no bitmap.
if ((_ccc.GetString("TIPO")).equals("A")) { 
_img.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"User_Ico.png").getObject()));
 }else if((_ccc.GetString("TIPO")).equals("D")) { 
_img.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"Cassa_Ico.png").getObject()));
 };
_img.setGravity(Common.Gravity.FILL);
// With 360 px columns, entry (row 0, column 1) puts the icon at x 360, y 0, and the toggle at x
// 410, y 5 with width 305 and height 50.
mostCurrent._scroll_destinatari.getPanel().AddView((android.view.View)(_btn.getObject()),(int) (50+_b*_scroll_width),(int) (5+_row*50),(int) (_scroll_width-50-5),(int) (50));
mostCurrent._scroll_destinatari.getPanel().AddView((android.view.View)(_img.getObject()),(int) (_b*_scroll_width),(int) (_row*50),(int) (50),(int) (50));
// The column alternates 0, 1, 0, 1…, and the row advances after every second entry.
if (_b<1) { 
_b = (int) (_b+1);}
else {
_b = (int) (0);
_row = (int) (_row+1);};
 }
};
// Height is 50 px per pair of entries. For example, 5 recipients give 50*6/2 = 150, which is three
// rows.
mostCurrent._scroll_destinatari.getPanel().setHeight((int) (50*(_ccc.getRowCount()+1)/(double)2));
_ccc.Close();
// The conversation is drawn after the recipient cursor is closed. _caricamessaggi opens its own
// cursors.
_caricamessaggi();
_lst = new anywheresoftware.b4a.objects.collections.List();
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_lst.Initialize();
// The TestoMessaggio texts of this company become the suggestions offered by the message box.
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Messaggi_Predefiniti WHERE IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id))));
{
final int step58 = 1;
final int limit58 = (int) (_ccc.getRowCount()-1);
for (_a = (int) (0) ; (step58 > 0 && _a <= limit58) || (step58 < 0 && _a >= limit58); _a = ((int)(0 + _a + step58)) ) {
_ccc.setPosition(_a);
_lst.Add((Object)(_ccc.GetString("TestoMessaggio")));
 }
};
// Suggestions are shown left-aligned in white, at the box's own text size.
mostCurrent._edttxt_message.SetItems2(processBA,_lst,Common.Typeface.DEFAULT,Common.Gravity.LEFT,(float) (mostCurrent._edttxt_message.getTextSize()),Common.Colors.White);
_ccc.Close();
return "";
}
/**
 * Back opens main. Returning false then makes runDirectly finish this screen. Other keys are also
 * reported as not handled.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
// returning False lets the activity finish
if (true) return Common.False;
return false;
}
/**
 * No-op handlers for the pause and resume events raised by the lifecycle code.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Validates the text, assigns the next message id, inserts one recipient row per checked toggle,
 * then inserts the message itself. It then draws the new bubble, scrolls to the bottom, exports
 * the JSON copy and clears the input.
 */
public static String  _btn_send_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccc = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _btn1 = null;
String _txtmessaggio = "";
int _newid = 0;
int _a = 0;
boolean _skip = false;
String _dest = "";
String _qry = "";
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Text that is empty or only whitespace is rejected with a toast, before any id is assigned or any
// row is written.
if ((mostCurrent._edttxt_message.getText().trim()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Inserire testo valido"),Common.False);
if (true) return "";
 };
_txtmessaggio = "";
// Apostrophes are stored as backticks.
_txtmessaggio = mostCurrent._edttxt_message.getText().replace("'","`");
_newid = 0;
// next message id for this sender
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT MAX(ID) AS ID FROM Archivio_Messaggi WHERE TipoMittente = 'A' AND IDMittente = "+BA.NumberToString(mostCurrent._main._progressivoterm))));
_ccc.setPosition((int) (0));
// The next id is the sender's current maximum plus one. For example, a highest stored ID of 41
// gives 42.
_newid = (int) (_ccc.GetInt("ID")+1);
// The date and time formats are process-wide, and _preparajson_mail changes them, so they are set
// again on every send before DateTime.Date and DateTime.Time are used below.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_a = 0;
_btn1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
_skip = false;
_skip = Common.False;
{
final int step19 = 1;
// Walks every child of the recipient panel. The instanceof check skips the icon images that sit
// between the toggles.
final int limit19 = (int) (mostCurrent._scroll_destinatari.getPanel().getNumberOfViews()-1);
for (_a = (int) (0) ; (step19 > 0 && _a <= limit19) || (step19 < 0 && _a >= limit19); _a = ((int)(0 + _a + step19)) ) {
if (mostCurrent._scroll_destinatari.getPanel().GetView(_a).getObjectOrNull() instanceof android.widget.ToggleButton) {
_btn1 = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(mostCurrent._scroll_destinatari.getPanel().GetView(_a).getObject())));
_dest = "";
// tag = recipient type (first char) followed by recipient id
_dest = BA.ObjectToString(_btn1.getTag());
// Each checked toggle produces one recipient row and is unchecked, so the next message starts with
// no selection. DataRicezione and OraRicezione are stored empty.
if (_btn1.getChecked()==Common.True) { 
_qry = "";
// With tag "A7", the type is the first character "A" and the id is the rest, "7".
_qry = "INSERT INTO Archivio_Messaggi_Destinatari (IDMessaggio, TipoMittente, IDMittente, DataRicezione, OraRicezione, TipoDestinatario, IDDestinatario) VALUES ("+BA.NumberToString(_newid)+", 'A', "+BA.NumberToString(mostCurrent._main._progressivoterm)+", '', '', '"+_dest.substring((int) (0),(int) (1))+"', "+_dest.substring((int) (1))+")";
mostCurrent._main._ssql.ExecNonQuery(_qry);
_btn1.setChecked(Common.False);
_skip = Common.True;
 };
 };
 }
};
// If no toggle was checked, nothing has been inserted and the message row is not written either.
if (_skip==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Selezionare destinatari"),Common.False);
if (true) return "";
 };
_qry = "";
// The text, date and time are passed as bound parameters, with the date formatted dd/MM/yyyy and
// the time HH:mm:ss.
_qry = "INSERT INTO Archivio_Messaggi (ID, TipoMittente, IDMittente, Messaggio, DataInvio, OraInvio) VALUES ("+BA.NumberToString(_newid)+", 'A', "+BA.NumberToString(mostCurrent._main._progressivoterm)+", ?, ?, ?)";
mostCurrent._main._ssql.ExecNonQuery2(_qry,Common.ArrayToList(new Object[]{(Object)(_txtmessaggio),(Object)(DateTime.Date(DateTime.getNow())),(Object)(DateTime.Time(DateTime.getNow()))}));
// The bubble is drawn only after both tables are written, because _inseriscimessaggio reads the
// message back and lists its recipients.
_inseriscimessaggio(_newid,"A",mostCurrent._main._progressivoterm);
// DoEvents lets the newly added panel be laid out before FullScroll moves to the bottom.
Common.DoEvents();
mostCurrent._scroll_mail.FullScroll(Common.True);
Common.DoEvents();
// The JSON export reads the rows just inserted, so it must come after both inserts.
_preparajson_mail(_newid,"A",mostCurrent._main._progressivoterm);
mostCurrent._edttxt_message.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Runs the back-key handler directly. Its return value is discarded, so this path opens main but
 * never reaches the finish() in runDirectly.
 */
public static String  _btn_torna_click() throws Exception{
_activity_keypress(Common.KeyCodes.KEYCODE_BACK);
return "";
}
/**
 * Redraws the whole stored conversation in chronological order, one bubble per message, then
 * scrolls to the bottom.
 */
public static String  _caricamessaggi() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccc = null;
String _qry = "";
int _a = 0;
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "";
// messages sent by this terminal or addressed to it, oldest first
_qry = "SELECT        Archivio_Messaggi.ID AS ID, Archivio_Messaggi.TipoMittente AS TipoMittente, Archivio_Messaggi.IDMittente AS IDMittente, Archivio_Messaggi.Messaggio AS Messaggio, Archivio_Messaggi.DataInvio AS DataInvio, Archivio_Messaggi.OraInvio AS OraInvio FROM Archivio_Messaggi_Destinatari INNER JOIN  Archivio_Messaggi ON Archivio_Messaggi_Destinatari.IDMessaggio = Archivio_Messaggi.ID  AND Archivio_Messaggi_Destinatari.IDMittente = Archivio_Messaggi.IDMittente  AND Archivio_Messaggi_Destinatari.TipoMittente = Archivio_Messaggi.TipoMittente  WHERE      ((Archivio_Messaggi.TipoMittente = 'A') AND (Archivio_Messaggi.IDMittente = "+BA.NumberToString(mostCurrent._main._progressivoterm)+")) OR ((Archivio_Messaggi_Destinatari.TipoDestinatario = 'A') AND (Archivio_Messaggi_Destinatari.IDDestinatario = "+BA.NumberToString(mostCurrent._main._progressivoterm)+")) GROUP BY \tArchivio_Messaggi.ID, Archivio_Messaggi.TipoMittente, Archivio_Messaggi.IDMittente, Archivio_Messaggi.Messaggio, Archivio_Messaggi.DataInvio, Archivio_Messaggi.OraInvio ORDER BY \tSUBSTR(Archivio_Messaggi.DataInvio,7,4) || SUBSTR(Archivio_Messaggi.DataInvio,4,2) || SUBSTR(Archivio_Messaggi.DataInvio,1,2) , REPLACE(Archivio_Messaggi.OraInvio,':','') ";
// The join yields one row per recipient, and the GROUP BY collapses these to one row per message.
// The ORDER BY rebuilds dd/MM/yyyy as year (characters 7-10), month (4-5) and day (1-2), and
// strips the colons from the time ("09:05:30" becomes "090530"), so a text sort is chronological.
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_qry)));
{
final int step12 = 1;
final int limit12 = (int) (_ccc.getRowCount()-1);
for (_a = (int) (0) ; (step12 > 0 && _a <= limit12) || (step12 < 0 && _a >= limit12); _a = ((int)(0 + _a + step12)) ) {
_ccc.setPosition(_a);
// Only the key is passed. _inseriscimessaggio re-reads the row to build the bubble.
_inseriscimessaggio(_ccc.GetInt("ID"),_ccc.GetString("TipoMittente"),_ccc.GetInt("IDMittente"));
 }
};
Common.DoEvents();
mostCurrent._scroll_mail.FullScroll(Common.True);
Common.DoEvents();
return "";
}
/**
 * Colours a toggle light blue while checked and transparent when unchecked. The toggle comes from
 * the event sender, so one handler serves every recipient.
 */
public static String  _chkdest_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _sender = null;
_sender = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
_sender = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton)(Common.Sender(mostCurrent.activityBA))));
if (_checked==Common.True) { 
_sender.setColor(Common.Colors.RGB((int) (150),(int) (200),(int) (255)));
 }else {
_sender.setColor(Common.Colors.Transparent);
 };
return "";
}
/**
 * On gaining focus, opens the keyboard for the message box, waits 600 ms, then shows the
 * suggestion list. Losing focus does nothing.
 */
public static String  _edttxt_message_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==Common.True) { 
Common.DoEvents();
mostCurrent._utils._apritastiera(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._edttxt_message.getObject()))));
mostCurrent._utils._sleep2(mostCurrent.activityBA,(long) (600));
mostCurrent._edttxt_message.ShowDropDown();
Common.DoEvents();
 }else {
return "";
};
return "";
}
/**
 * Creates fresh, uninitialized wrappers for this instance's views and timer. It runs before
 * activity_create, which initializes the timer and loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._newmail_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._panel_mail = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scroll_mail = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btn_send = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._scroll_destinatari = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_torna = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edttxt_message = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
return "";
}
/**
 * Reads one message by id, sender type and sender id, and appends a 125 px bubble below the
 * existing ones. Bubbles for this terminal's own messages go on the right, with their recipients
 * in the header. All other messages go on the left, with the sender in the header.
 */
public static String  _inseriscimessaggio(int _id_messaggio,String _tipo_mittente,int _id_altro) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccc = null;
String _qry = "";
int _dwidth = 0;
int _msgid = 0;
String _tipo = "";
int _idmit = 0;
String _messaggio = "";
String _datains = "";
String _orains = "";
anywheresoftware.b4a.objects.PanelWrapper _pnlmess = null;
anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
int _c = 0;
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "";
// The sender type is bound as a parameter, while the numeric ids are written into the text.
_qry = "SELECT        Archivio_Messaggi.ID AS ID, Archivio_Messaggi.TipoMittente AS TipoMittente, Archivio_Messaggi.IDMittente AS IDMittente, Archivio_Messaggi.Messaggio AS Messaggio, Archivio_Messaggi.DataInvio AS DataInvio, Archivio_Messaggi.OraInvio AS OraInvio FROM Archivio_Messaggi WHERE \t\tArchivio_Messaggi.ID = "+BA.NumberToString(_id_messaggio)+" AND Archivio_Messaggi.TipoMittente = ? AND Archivio_Messaggi.IDMittente = "+BA.NumberToString(_id_altro)+"";
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2(_qry,new String[]{_tipo_mittente})));
_ccc.setPosition((int) (0));
_dwidth = 0;
// Bubbles are 80% of the activity width. For example, a 1000 px activity gives 800 px bubbles.
_dwidth = (int) (mostCurrent._activity.getWidth()*0.8);
_msgid = 0;
_tipo = "";
_idmit = 0;
_messaggio = "";
_datains = "";
_orains = "";
_msgid = _ccc.GetInt("ID");
_tipo = _ccc.GetString("TipoMittente");
_idmit = _ccc.GetInt("IDMittente");
_messaggio = _ccc.GetString("Messaggio");
_datains = _ccc.GetString("DataInvio");
_orains = _ccc.GetString("OraInvio");
// The values are copied out first because _ccc is reused below for the recipient query.
_ccc.Close();
_pnlmess = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlmess.Initialize(mostCurrent.activityBA,"PnlMess");
// The panel tag holds the message id as text.
_pnlmess.setTag((Object)(""+BA.NumberToString(_msgid)));
// Label3: header, Label1: time, Label2: message text
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_label2.Initialize(mostCurrent.activityBA,"");
_label1.Initialize(mostCurrent.activityBA,"");
_label3.Initialize(mostCurrent.activityBA,"");
_label3.setTextSize((float) (12));
_label1.setTextSize((float) (12));
_label2.setTextSize((float) (16));
_label1.setGravity(Common.Gravity.RIGHT);
// Shows only the first five characters of the time plus a space. For example, "14:32:07" becomes
// "14:32 ". OraInvio shorter than five characters would make substring throw.
_label1.setText(BA.ObjectToCharSequence(_orains.substring((int) (0),(int) (5))+" "));
_label2.setText(BA.ObjectToCharSequence(_messaggio));
_label3.setTextColor(Common.Colors.RGB((int) (150),(int) (150),(int) (150)));
_label1.setTextColor(Common.Colors.RGB((int) (150),(int) (150),(int) (150)));
_label2.setTextColor(Common.Colors.RGB((int) (50),(int) (50),(int) (50)));
_label3.setTypeface(Common.Typeface.DEFAULT_BOLD);
// own messages go on the right and list their recipients, others on the left
if ((_tipo).equals("A") && _idmit==mostCurrent._main._progressivoterm) { 
_pnlmess.setColor(Common.Colors.RGB((int) (230),(int) (240),(int) (255)));
_label3.setGravity(Common.Gravity.RIGHT);
_label3.setText(BA.ObjectToCharSequence("A: "));
_ccc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "";
// Builds a header such as "A: [Camer. 7] [Cassa 1] " from the recipient rows of this message.
_qry = "SELECT TipoDestinatario, IDDestinatario FROM Archivio_Messaggi_Destinatari WHERE IDMessaggio = "+BA.NumberToString(_msgid)+" AND TipoMittente = ? AND IDMittente = "+BA.NumberToString(_idmit)+"";
_ccc.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery2(_qry,new String[]{_tipo})));
{
final int step67 = 1;
final int limit67 = (int) (_ccc.getRowCount()-1);
for (_c = (int) (0) ; (step67 > 0 && _c <= limit67) || (step67 < 0 && _c >= limit67); _c = ((int)(0 + _c + step67)) ) {
_ccc.setPosition(_c);
// Any recipient type other than 'A' is labelled as a register.
if ((_ccc.GetString("TipoDestinatario")).equals("A")) { 
_label3.setText(BA.ObjectToCharSequence(_label3.getText()+"[Camer. "+_ccc.GetString("IDDestinatario")+"] "));
 }else {
_label3.setText(BA.ObjectToCharSequence(_label3.getText()+"[Cassa "+_ccc.GetString("IDDestinatario")+"] "));
 };
 }
};
_ccc.Close();
// The y position comes from how many bubbles already exist. With none, the bubble is at y 10; with
// one, at 145. x keeps a 10 px right margin, for example 1000 - 800 - 10 = 190 on a 1000 px scroll
// view.
mostCurrent._scroll_mail.getPanel().AddView((android.view.View)(_pnlmess.getObject()),(int) (mostCurrent._scroll_mail.getWidth()-_dwidth-10),(int) (mostCurrent._scroll_mail.getPanel().getNumberOfViews()*135+10),_dwidth,(int) (125));
 }else {
_pnlmess.setColor(Common.Colors.LightGray);
_label3.setGravity(Common.Gravity.LEFT);
if ((_tipo).equals("A")) { 
_label3.setText(BA.ObjectToCharSequence(" Cameriere "+BA.NumberToString(_idmit)));
 }else {
_label3.setText(BA.ObjectToCharSequence(" Cassa "+BA.NumberToString(_idmit)));
 };
mostCurrent._scroll_mail.getPanel().AddView((android.view.View)(_pnlmess.getObject()),(int) (10),(int) (mostCurrent._scroll_mail.getPanel().getNumberOfViews()*135+10),_dwidth,(int) (125));
 };
// The labels are positioned from the panel's size (dwidth by 125), which is why the panel is added
// to the scroll view first. The header is at 0-30, the time at 95-125, and the text fills 30-95
// with 10 px side margins.
_pnlmess.AddView((android.view.View)(_label3.getObject()),(int) (0),(int) (0),_pnlmess.getWidth(),(int) (30));
_pnlmess.AddView((android.view.View)(_label1.getObject()),(int) (0),(int) (_pnlmess.getHeight()-30),_pnlmess.getWidth(),(int) (30));
_pnlmess.AddView((android.view.View)(_label2.getObject()),(int) (10),(int) (30),(int) (_pnlmess.getWidth()-20),(int) (_pnlmess.getHeight()-60));
// After n bubbles the content height is n*135+10, so FullScroll can reach the last one.
mostCurrent._scroll_mail.getPanel().setHeight((int) (mostCurrent._scroll_mail.getPanel().getNumberOfViews()*135+10));
return "";
}
/**
 * Shows a message announced by s_ftpauto through a non-zero newmail_id, then resets those three
 * fields so the same message is not drawn again on the next tick.
 */
public static String  _newmail_timer_tick() throws Exception{
if (mostCurrent._s_ftpauto._newmail_id!=0) { 
// The timer is paused while the bubble is drawn, so ticks handled during DoEvents cannot insert
// the same message twice.
mostCurrent._newmail_timer.setEnabled(Common.False);
_inseriscimessaggio(mostCurrent._s_ftpauto._newmail_id,mostCurrent._s_ftpauto._newmail_tipomit,mostCurrent._s_ftpauto._newmail_idmit);
Common.DoEvents();
mostCurrent._scroll_mail.FullScroll(Common.True);
Common.DoEvents();
mostCurrent._s_ftpauto._newmail_id = (int) (0);
mostCurrent._s_ftpauto._newmail_tipomit = "";
mostCurrent._s_ftpauto._newmail_idmit = (int) (0);
mostCurrent._newmail_timer.setEnabled(Common.True);
 };
return "";
}
/**
 * Writes the message row and its recipient rows as a single JSON object into a file under main's
 * target dir. The file name is built from the current time and the message key.
 */
public static String  _preparajson_mail(int _id,String _tipomittente,int _idmittente) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
anywheresoftware.b4a.objects.collections.List _jl = null;
String _jstr = "";
String _jstr2 = "";
String _jstr3 = "";
long _now = 0L;
String _filename = "";
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jl = new anywheresoftware.b4a.objects.collections.List();
_jstr = "";
_jstr2 = "";
_jstr3 = "";
_jl.Initialize();
// The table structure is read first and passed to executejson_db along with the query.
_jl = mostCurrent._dbutils._readtablestructure(mostCurrent.activityBA,"Archivio_Messaggi",mostCurrent._main._ssql);
_jstr = "SELECT * FROM Archivio_Messaggi WHERE ID = "+BA.NumberToString(_id)+" AND TipoMittente = ? AND IDMittente = "+BA.NumberToString(_idmittente)+"";
_jsong.Initialize(mostCurrent._dbutils._executejson_db(mostCurrent.activityBA,mostCurrent._main._ssql,_jstr,new String[]{_tipomittente},(int) (0),_jl,"Archivio_Messaggi"));
_jstr = _jsong.ToPrettyString((int) (4));
// drop the closing brace so the recipients object can be appended
_jstr = _jstr.substring((int) (0),(int) (_jstr.length()-1));
_jl.Initialize();
_jl = mostCurrent._dbutils._readtablestructure(mostCurrent.activityBA,"Archivio_Messaggi_Destinatari",mostCurrent._main._ssql);
_jstr2 = "SELECT Archivio_Messaggi_Destinatari.* FROM Archivio_Messaggi_Destinatari INNER JOIN  Archivio_Messaggi ON Archivio_Messaggi_Destinatari.IDMessaggio = Archivio_Messaggi.ID  AND Archivio_Messaggi_Destinatari.IDMittente = Archivio_Messaggi.IDMittente  AND Archivio_Messaggi_Destinatari.TipoMittente = Archivio_Messaggi.TipoMittente  WHERE \t\t\tArchivio_Messaggi.ID = "+BA.NumberToString(_id)+" AND \t\tArchivio_Messaggi.TipoMittente = ? AND \t\tArchivio_Messaggi.IDMittente = "+BA.NumberToString(_idmittente);
_jsong.Initialize(mostCurrent._dbutils._executejson_db(mostCurrent.activityBA,mostCurrent._main._ssql,_jstr2,new String[]{_tipomittente},(int) (0),_jl,"Archivio_Messaggi_Destinatari"));
_jstr2 = _jsong.ToPrettyString((int) (4));
// drop the opening brace before merging
_jstr2 = _jstr2.substring((int) (1));
// The first text without its last "}", a comma, and the second text without its first "{" form one
// object holding both tables' entries. This relies on each pretty string starting with "{" and
// ending with "}".
_jstr3 = _jstr+","+_jstr2;
_now = DateTime.getNow();
// These process-wide formats override the ones _btn_send_click sets, which is why that method sets
// its own formats on every send.
DateTime.setDateFormat("yyyyMMdd");
DateTime.setTimeFormat("HHmmss");
_filename = "";
// Produces names of the form <yyyyMMdd>_<HHmmss>_Mail_42_A_7.JSON, so two exports of the same
// message get different names only if they are at least a second apart.
_filename = DateTime.Date(_now)+"_"+DateTime.Time(_now)+"_Mail_"+BA.NumberToString(_id)+"_"+_tipomittente+"_"+BA.NumberToString(_idmittente)+".JSON";
Common.File.WriteString(mostCurrent._main._targetdir+"/RX_L",_filename,_jstr3);
// A log line is written only when abilitalogftp is exactly "S".
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(mostCurrent.activityBA,mostCurrent._main._targetdir,"JSON MESSAGGIO PREPARATO PER INVIO");
 };
return "";
}
/**
 * Process-level state: only _talking, which is reset to false.
 */
public static String  _process_globals() throws Exception{
_talking = false;
return "";
}

/**
 * Looks up the class named main in the application's package by reflection and calls its
 * initializeProcessGlobals. Any failure, including a missing class or method, is rethrown as a
 * RuntimeException that stops activity setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[] {}).invoke(null, new Object[] {});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
}

/*
 * Hosts the settings screen as an Android activity bound to the B4A runtime. onCreate builds the
 * layout and posts WaitForLayout, which calls afterFirstLayout once the root view has a size.
 * afterFirstLayout then creates the activity BA and raises globals, activity_create and
 * activity_resume, in that order. The static processBA, mostCurrent, isFirst and previousOne are
 * shared by every instance in the process, so each lifecycle callback first checks that it still
 * belongs to mostCurrent. Menu, key, focus, permission and result callbacks become named events
 * raised through processBA, and the static subs at the end are the handlers those events and other
 * modules reach.
 */
package com.ZenvoNor.CameriereV4;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The settings screen. s_ftpauto reaches it by name while the cash desk sends the listino
 * ("#EXPORT#") or the rooms, accounts and tables ("#STANZE#") outside the first import.
 */
public class settings extends Activity implements B4AActivity{
	/**
	 * The instance that handlers and static subs act on. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set.
	 */
	public static settings mostCurrent;
	/**
	 * Static, so every onCreate resets it to false, and WaitForLayout sets it to true for
	 * whichever instance is current.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; that event receives it as its
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak, so this reference does not keep alive a paused instance that the system has already
     * collected.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
public Common __c = null;
public main_2 _main = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA is created once per process. On later creations, a paused instance kept
        // in previousOne is finished, so only one instance is alive.
        if (processBA == null) {
            // Built with the application context and this class name, and reused by every later
            // instance; loadHtSubs is given this class so its subs can be looked up by name.
            processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.settings");
            processBA.loadHtSubs(this.getClass());
            // The display density is stored once, as the scale BALayout uses for the whole
            // process.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout, so no resume event fires before the views exist.
        processBA.setActivityPaused(true);
        // Hooks run at each lifecycle step under the step's name. Their results are used only in
        // the menu and key callbacks.
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// Window features must be requested before setContentView.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {   
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared until afterFirstLayout creates the new activity BA, so nothing reaches a BA
        // bound to a destroyed instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout check is posted here only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured, then runs afterFirstLayout once. A
	 * zero width means the layout has not been measured yet.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Once the first layout has been handled, later posts return here and do nothing. A
			// null mostCurrent means onPause ran before the layout was measured.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// layout not measured yet, check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size, so later layout passes keep the
			// size the handlers built their views against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Called on mostCurrent rather than on the instance that posted the runnable, so a
			// newer instance gets the events.
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and raises the create and resume events. It returns early if
	 * another instance became current while waiting for the layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// Wraps this instance and its layout and links to processBA; dialogs such as
		// ProgressDialogShow2 and MsgboxAsync are shown through it.
		activityBA = new BA(this, layout, processBA, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.settings");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE hands the runtime
        // this activity's objects; the wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then globals, then activity_create: this order matters because
        // _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();
		initializeGlobals();
		
        BA.LogInfo("** Activity (settings) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is read before it is cleared, so activity_create receives true only once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this activity or started another one, so resume is
		// raised only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reached through reflection, with failures only printed, so that onCreateOptionsMenu runs
        // again and adds the items collected by addMenuItem.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
	/**
	 * Collected items become menu entries each time onCreateOptionsMenu runs; the list stays null
	 * until the first item is added.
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
            // The home button is enabled only when an activity_actionbarhomeclick handler exists;
            // if the reflective calls fail, the stack trace is printed and menu building
            // continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
// A hook that returns true takes over the menu completely.
if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
 return true;
		// With no collected items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		// Each item is added by title and gets its icon when it has a drawable; on API 11 and
		// later it is placed in the bar when addToBar is set.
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
            // Event names are lowercased with BA.cul to match the lowercase handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id raises activity_actionbarhomeclick; any other item goes to the default
    // handling.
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
    // The hook result is ignored and true is always returned, so the menu is always shown.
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
       // The event is raised only when its handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The title is the event sender, and the event name gets the _click suffix; for
			// example, a menu item with event name Save raises save_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return settings.class;
	}
	/**
	 * Whether the handlers exist is looked up once and cached.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    return true;
		// The first key press decides, and every later press reuses the cached answer.
		if (onKeySubExist == null) {
			onKeySubExist = processBA.subExists("activity_keypress");
		}
		if (onKeySubExist) {
			// On API 18+ the back key is consumed at once, and activity_keypress runs later from
			// the handler.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				// Posting lets onKeyDown return at once; run later calls runDirectly with the
				// saved kc.
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and the back key below API 18, raise the event synchronously, so its
				// result decides here whether the key is consumed.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. False with back finishes the activity, and
			// any other key falls through to the default handling.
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
		if (onKeyUpSubExist == null) {
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		}
		if (onKeyUpSubExist) {
			// Follows the activity_keypress rule: a null or true result consumes the key, and
			// false falls through to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout nothing was created, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is raised, but the activity stays marked active and
        // mostCurrent is kept.
        if (!dontPause) 
            BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (settings) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its userclosed argument, which is true when the
        // activity is closing rather than only hidden.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that onCreate does not try to finish an instance that is already destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the posted resume runs, so ResumeMessage can compare against it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first time, afterFirstLayout raises the resume event itself.
        if (activityBA != null) { //will skip on the first time
            // The resume event is posted rather than raised here, so it runs after onResume has
            // returned.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume. It is dropped if another instance has become current since it was posted.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            // mostCurrent is read once, so the check and the event use the same instance.
            settings mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// processBA receives the full result including the data intent; the hook receives only the
		// two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED. One event is raised for
            // each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            // raiseEventFromDifferentThread queues the event instead of running it inside this
            // callback, so the handler runs later, once per permission.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// Leaves at once if main has not completed startup, since the imports write main's database.
if (Common.Not(mostCurrent._main._appstarted)) { 
// Finishing alone would leave the process running, so ExitApplication ends it as well.
mostCurrent._activity.Finish();
Common.ExitApplication();
if (true) return "";
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/** Progress of an import from the cash desk: current step of total. */
public static String  _aggiornaprogressbar(int _totale,int _corrente) throws Exception{
// The dialog cannot be cancelled by the user, and each step shows it again with new text; for
// example, total 10 and current 3 show Importazione 3 / 10.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Importazione "+BA.NumberToString(_corrente)+" / "+BA.NumberToString(_totale)),Common.False);
return "";
}
/** The complete listino sent by the cash desk (the flag the caller passes is not used here). */
public static String  _importa_tabelle(boolean _flag,String _json) throws Exception{
// The JSON text is passed unchanged to main._importalistino together with this activity's BA.
main._importalistino(mostCurrent.activityBA,_json);
return "";
}
/** End of the rooms/accounts/tables import. */
public static String  _mostramessagebox(String _testo) throws Exception{
// The progress dialog opened by _aggiornaprogressbar is closed before the message box is shown;
// MsgboxAsync does not block the caller.
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence(_testo),BA.ObjectToCharSequence("ZenvoNor"),mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

/**
 * Runs main's process globals through reflection, and any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                // The class is looked up by name as the running package plus .main, so the package
                // name of the app must match this module's package.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[] {}).invoke(null, new Object[] {});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
}

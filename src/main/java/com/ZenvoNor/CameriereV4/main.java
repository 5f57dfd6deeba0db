/*
 * Drives the terminal's single activity and holds the process-wide state of the app. Start-up is a
 * chain of events: _activity_create opens the database and reads config.ini, the licence check
 * answers with licenza_completed, and primoimport_completed then loads the database settings,
 * starts the services and shows the PIN pad. After login, a table number typed on the pad selects
 * that table's open order, and its id in _idordine is what nearly every menu handler works on.
 * Payments, receipts and reports are handed to other modules, which answer through *_completed
 * subs here that mark the rows in _a_paga_riga/_a_paga_qnta as paid.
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
 * The main activity: it opens the database, runs the licence check, starts the services, then
 * shows the PIN pad, the table pad and the order of the chosen table. It also holds the process
 * globals that every other module reads (main_2 extends it, so both names reach the same statics).
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers use. It is null between onPause and the next
	 * onResume, unless dontPause is set.
	 */
	public static main mostCurrent;
	/**
	 * True once afterFirstLayout has run for the current instance. Each onCreate resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run, and passed to that event as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so every module's process globals are set up only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and turned into menu entries by
     * onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A paused instance, held weakly so that the next onCreate can finish it without keeping it
     * alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and the running state.
     */
    public static boolean dontPause;
/**
 * The single database connection of the process. It is created in _process_globals and opened in
 * _activity_create on the first start.
 */
public static anywheresoftware.b4a.sql.SQL _ssql = null;
/**
 * The folder returned by dbutils._copydbfromassets. The database, config.ini, ultima_chiusura.ini
 * and the working folders are all looked up there.
 */
public static String _targetdir = "";
/**
 * Set at the end of the start-up chain. After that, a new activity instance only redraws the
 * screen.
 */
public static boolean _appstarted = false;
public static long _company_id = 0L;
public static int _progressivoterm = 0;
public static int _disp_seriale_id = 0;
public static int _disp_seriale_prog = 0;
public static String _disp_seriale_tipo = "";
public static int _idpuntovendita = 0;
public static long _linguacam = 0L;
/**
 * Empty until a PIN matches. _mostraschermata shows the PIN pad for as long as it is empty.
 */
public static String _logged_user_id = "";
public static String _logged_user_pin = "";
public static String _logged_user_alias = "";
/**
 * The last closing as read from ultima_chiusura.ini. _riepilogogiornaliero_click splits it into a
 * date part and a time part.
 */
public static String _ultimachiusura = "";
public static String _abilitalogftp = "";
public static String _ftp_or_smb = "";
public static String _percorsoftp = "";
public static long _tempomsriceviftp = 0L;
public static int _timeoutconti = 0;
public static boolean _to_zip = false;
public static String _networkssid = "";
public static String _importasolotestata = "";
public static boolean _gestionepiudispositivi = false;
public static boolean _importordiniincorso = false;
public static int _numeroordinidaleggere = 0;
public static int _numeroordiniletti = 0;
public static long _ordinedaesportarearrivatodacassa = 0L;
public static boolean _nomessageboxlog = false;
public static boolean _scaricoincorso = false;
public static boolean _servizioinesecuzione = false;
public static boolean _sktinvioincorso = false;
public static boolean _programmachiuso = false;
/**
 * Cleared by _importa_tabelle once the complete listino of the first import has been stored.
 */
public static boolean _primoimporto = false;
public static boolean _servizio1 = false;
public static boolean _modulobase = false;
public static boolean _moduloinviomate = false;
public static boolean _modulostandalone = false;
public static boolean _modcantieri = false;
public static boolean _moddisponibilita = false;
public static boolean _modsagraiol = false;
public static boolean _preparazordini = false;
public static String _versionecanone = "";
public static boolean _selforder = false;
public static String _serveraspx = "";
public static String _indirizzoserver = "";
public static long _npassoordini = 0L;
public static boolean _so_accettaordtavolo = false;
public static boolean _so_accettaordasporto = false;
public static boolean _so_accettaorddomicilio = false;
public static boolean _hasasa = false;
public static String _percorsoasa = "";
public static String _aziendaasa = "";
public static boolean _credenzialiasa = false;
public static String _usernameasa = "";
public static String _passwordasa = "";
public static String _progcassaasa = "";
public static String _nomecassaasa = "";
public static long _idlistinopredef = 0L;
public static long _idstanzaasa = 0L;
public static String _filtroasamanuale = "";
public static String _ipingenico = "";
public static int _portaingenico = 0;
public static String _tmlingenico = "";
public static String _tipoprotocollopaga = "";
public static boolean _contiallaromana = false;
public static boolean _contiseparati = false;
public static long _idstampante = 0L;
public static String _ipstampante = "";
public static boolean _stpdabluetooth = false;
/**
 * The registers of the point of sale, in Tab_Retail_Param order. The array stays empty until
 * _caricaparametri runs.
 */
public static String[] _a_mis_fiscali = null;
public static int _int_fisc_id = 0;
public static String _stpprodmonop = "";
public static int _ditta_ivacoperto = 0;
public static int _ditta_valorerepartocoperto = 0;
public static String _gestionecoperti = "";
public static double _prezzocoperto = 0;
public static String _numcoperti = "";
public static double _sconto_e = 0;
public static double _sconto_p = 0;
public static boolean _mod_scontoperc = false;
/**
 * Paired by index with _a_paga_qnta: row _a_paga_riga[i] is paid for quantity _a_paga_qnta[i].
 * _righedapagare rebuilds both arrays, and _nuovaricevuta, _righepagate and the room charge read
 * them.
 */
public static int[] _a_paga_riga = null;
public static double[] _a_paga_qnta = null;
public static String _tipoordine = "";
public static String _tipoordinesel = "";
/**
 * The table number typed on the pad, stored as text.
 */
public static Object _ntavolo = null;
public static String _noteordine = "";
public static long _idclienteselez = 0L;
public static long _idclienteaspdom = 0L;
public static String[] _a_colori_ordcons = null;
public static boolean _stampacmdcompleta = false;
public static boolean _stampaintsupreconto = false;
public static boolean _stampanfsumat = false;
public static boolean _stmpordsuscontrino = false;
public static boolean _evasioneordini = false;
public static boolean _infocamerareport = false;
public static boolean _deschotelpercnt = false;
public static int _doppcopyreprtfirma = 0;
public static String _titolostampamatrice = "";
public static String _titolostampapreconto = "";
public static String _testo_codamessaggio = "";
public static boolean _param_descriccliente_def = false;
public static String _param_descriccliente_titolo = "";
public static int _progressivofatture = 0;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public static anywheresoftware.b4a.objects.Timer _loadtimer = null;
public static boolean _exitfromtimer = false;
public static int _pri_theme_color = 0;
public static int _con_theme_color = 0;
public static int _cat_theme_color = 0;
public static int _colortext = 0;
/**
 * The order on screen. 0 means none, and most handlers return at once when it is 0.
 */
public static long _idordine = 0L;
/**
 * The digits typed so far on the PIN pad. _btncancpin_click and every successful login clear them.
 */
public static String _pininserito = "";
/**
 * The last count of online orders waiting, kept so _aggiornanotifordini only shows a toast when
 * the count changes.
 */
public static int _ordiniwebdaaccettare = 0;
public Common __c = null;
public com.ZenvoNor.CameriereV4.licenceform _licenza = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpin = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpinrequest = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttxt_tavolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_elenco = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmain = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttxtappuntinote = null;
public anywheresoftware.b4a.objects.ListViewWrapper _clvordini = null;
public b4a.example.dateutils _dateutils = null;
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
public mail _mail = null;
public printspooler _printspooler = null;
public richiestelog _richiestelog = null;
public selforderservice _selforderservice = null;
public starter _starter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA is created once per process. On later creations, a paused instance kept
        // in previousOne is finished, so only one instance is alive.
        if (processBA == null) {
            // Built on the application context rather than the activity, so the process BA
            // outlives this instance.
            processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.main");
            processBA.loadHtSubs(this.getClass());
            // The screen density scales every layout that is built later.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout, so no resume event fires before the views exist.
        processBA.setActivityPaused(true);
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
		// The root layout. WaitForLayout polls its width to learn when it has been measured.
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
			if (afterFirstLayout)
				return;
			// Polling stops if the instance was paused before its layout was measured.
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
			// Set before the call, so any run already posted returns at the top.
			afterFirstLayout = true;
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
		// The activity BA ties this instance's layout to the shared process BA. Events that touch
		// views go through it.
		activityBA = new BA(this, layout, processBA, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.main");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then globals, then activity_create: this order matters because
        // _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();
		initializeGlobals();
		
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Only the first activity_create of the process receives true.
		isFirst = false;
		// activity_create may have finished this activity or started another one, so resume is
		// raised only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, on devices that have
        // invalidateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
	public void addMenuItem(B4AMenuItem item) {
		// Created lazily, so an activity that adds no items shows no menu.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists.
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
		// With no items added, the menu is not shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar go to the action bar on devices that support it.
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
    // Only the item with this id goes to activity_actionbarhomeclick. Items added through
    // addMenuItem are handled by their own click listeners.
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
       // Raised only when the sub exists, so activities without it pay no cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The event is the lowercased event name plus _click. For example, the item added with
			// "Comanda" raises comanda_click, which runs _comanda_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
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
		// Looked up on the first key press and cached for the life of the instance.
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
				BA.handler.post(hk);
				return true;
			}
			else {
				// Every other key runs the sub immediately, and its result decides whether the key
				// is consumed.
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
		// The same caching as in onKeyDown, this time for activity_keyup.
		if (onKeyUpSubExist == null) {
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		}
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result consumes the key. False lets the default handling run.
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
		// Any open message box is dismissed before the pause is handled.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is raised, but the activity stays marked active and
        // mostCurrent is kept.
        if (!dontPause) 
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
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
		// Clears the kept instance, so the next onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resumed instance becomes current before the posted resume checks it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first time, afterFirstLayout raises the resume event itself.
        if (activityBA != null) { //will skip on the first time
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
            main mc = mostCurrent;
            // Dropped if the activity has been collected or another instance has become current
            // meanwhile.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// The process BA handles the result first, then the hook receives the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, _globals, which creates the view wrappers of this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read at the same index.
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED. One event is raised for
            // each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * First start of the process: opens the database (copied from the assets on a fresh install)
 * and the working folders, reads config.ini, then runs the licence check, which raises
 * licenza_completed. A later creation (the process is still running) shows the current screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The options menu: each job adds its item here with mostCurrent._activity.AddMenuItem.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Comanda"), "Comanda");
// The items are added again on every creation, because each instance builds its own menu from
// scratch.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Comanda completa"), "ComandaCompleta");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Rettifica comanda"), "RettificaComanda");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cambio tavolo"), "CambioTavolo");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Abbuono"), "Abbuono");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Preconto tavolo"), "PrecontoTavolo");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Preconto camera"), "PrecontoCamera");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Matrice"), "Matrice");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Ristampa fattura"), "RistampaFattura");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Fattura PDF"), "FatturaPDF");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Fattura PDF Wi-Fi"), "FatturaPDFWifi");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Fatture differite"), "FattureDifferite");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Riepilogo giornaliero"), "RiepilogoGiornaliero");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Chiusura"), "Chiusura");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Incassi operatori"), "IncassiOperatori");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Estratto conto"), "EstrattoConto");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Addebito camera"), "AddebitoCamera");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Aggiorna conti"), "AggiornaConti");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Conto alla cassa"), "ContoAllaCassa");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Disponibilit\u00e0"), "Disponibilita");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Anagrafica cliente"), "AnagraficaCliente");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Varianti fisse"), "VariantiFisse");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Uscita"), "Uscita");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Aggiornamento app"), "AggiornamentoApp");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cerca stampanti"), "CercaStampanti");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Esplora file"), "EsploraFile");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Reti Wi-Fi"), "RetiWifi");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Categorie"), "Categorie");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Conto alla romana"), "ContoRomana");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Scontrino fiscale"), "ScontrinoFiscale");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Fattura"), "Fattura");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Scontrino non fiscale"), "NonFiscale");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Non riscosso"), "NonRiscosso");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Memo non riscosso"), "MemoNonRiscosso");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Riepilogo cantiere"), "RiepilogoCantiere");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Preconto"), "Preconto");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Conto separato"), "ContoSeparato");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Pagamento POS"), "PagamentoPOS");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Pagamento 3P"), "Pagamento3P");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cassa automatica"), "CassaAutomatica");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Chiusura POS"), "ChiusuraPOS");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Annulla POS"), "AnnullaPOS");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Rimborso POS"), "RimborsoPOS");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Impostazioni"), "Impostazioni");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Parametri RT"), "ParametriRT");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("PIN tecnico"), "PinTecnico");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Moduli e servizi"), "ModuliServizi");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Registrazione"), "Registrazione");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Disassocia licenza"), "DisassociaLicenza");
// Once the start-up chain has finished, a new activity instance only shows the screen again. Until
// then, the licence check below runs again on every creation.
if (_appstarted) { 
_mostraschermata();
return "";
 };
// The database is opened only while the connection is not initialized, so a recreated activity
// reuses the open one.
if (_ssql.IsInitialized()==Common.False) { 
// Returns the folder that holds the database copy. Later file reads take that folder from
// _targetdir.
_targetdir = mostCurrent._dbutils._copydbfromassets(mostCurrent.activityBA,"Genial_Food.Db");
_ssql.Initialize(_targetdir,"Genial_Food.Db",Common.False);
// Creates each working folder under the database folder when it is missing. Existing folders are
// left as they are.
for (String _cartella : new String[]{"RX_L","TX_L","PRINT","Lock","SKT_UNLOCK"}) {
if (Common.File.IsDirectory(_targetdir,_cartella)==Common.False) { 
Common.File.MakeDir(_targetdir,_cartella);};
}
// Must run after _targetdir is known, since config.ini and ultima_chiusura.ini are looked up
// there.
_leggiconfig();
 };
// The check stays in force: without a valid License.key it shows the licence dialog.
mostCurrent._licenza._initialize(mostCurrent.activityBA,main.getObject(),mostCurrent._activity,"Licenza");
mostCurrent._licenza._checklicenceandshow();
return "";
}
/**
 * Back closes the order on screen and shows the tables again; with no order open the activity
 * finishes.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only Back with an order open is handled here. Any other case returns False, and on Back
// HandleKeyDelayed then finishes the activity.
if (_keycode==Common.KeyCodes.KEYCODE_BACK && _idordine!=0) { 
mostCurrent._pnlmain.RemoveView();
// Unlocked before _idordine is cleared, because _sbloccaordineaperto reads the id to find the
// cash-desk order.
_sbloccaordineaperto();
_idordine = 0L;
return Common.True;
 };
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/** Raised by the licence check: True only with a valid licence, else the app closes. */
public static String  _licenza_completed(boolean _success) throws Exception{
if (Common.Not(_success)) { 
mostCurrent._activity.Finish();
Common.ExitApplication();
return "";
 };
// The start-up chain continues with the first import, which is given main as the module to report
// to.
mostCurrent._licenza._primoimport(main.getObject());
return "";
}
/** After the first import (only right after an activation): settings, services, PIN pad. */
public static String  _primoimport_completed() throws Exception{
// Settings must come first: _avviaservizi reads _selforder, _hasasa and _ipingenico, which
// _caricaparametri sets.
_caricaparametri();
_avviaservizi();
// Set before drawing, so later activity creations skip every start-up step.
_appstarted = Common.True;
_mostraschermata();
return "";
}
/** Reads the terminal and company ids (config.ini), the last closing and the cloud services. */
public static String  _leggiconfig() throws Exception{
anywheresoftware.b4a.objects.collections.Map _ini = null;
if (Common.File.Exists(_targetdir,"config.ini")) { 
_ini = Common.File.ReadMap(_targetdir,"config.ini");
// Key 1 holds the terminal progressive and key 2 the company id. A missing key keeps the default
// from _process_globals.
if (_ini.ContainsKey((Object)("1"))) { 
_progressivoterm = (int) (BA.ObjectToNumber(_ini.Get((Object)("1"))));};
if (_ini.ContainsKey((Object)("2"))) { 
_company_id = BA.ObjectToLongNumber(_ini.Get((Object)("2")));};
 };
// If the file is missing, _ultimachiusura keeps its default "0".
if (Common.File.Exists(_targetdir,"ultima_chiusura.ini")) { 
_ini = Common.File.ReadMap(_targetdir,"ultima_chiusura.ini");
if (_ini.ContainsKey((Object)("1"))) { 
_ultimachiusura = BA.ObjectToString(_ini.Get((Object)("1")));};
 };
// updates, API_1, API_2 as written by syncservice.checkCanoniAttivi
if (Common.File.Exists(Common.File.getDirInternal(),"cloudServices.txt")) { 
anywheresoftware.b4a.objects.collections.List _servizi = Common.File.ReadList(Common.File.getDirInternal(),"cloudServices.txt");
// Only the second entry is read here. A list with fewer than two entries leaves _servizio1 as it
// was.
if (_servizi.getSize()>1) { 
_servizio1 = BA.ObjectToString(_servizi.Get((int) (1))).equals("true");};
 };
return "";
}
/** Settings kept in the database for this company and terminal. */
public static String  _caricaparametri() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _azienda = BA.NumberToString(_company_id);
// Finds the device row for this company, app type CAM and terminal progressive. With no row, the
// point of sale stays 0 and the register query below finds nothing.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IDPuntoVendita, IFNULL(TipoDispositivo, '') AS TipoDispositivo, Progressivo FROM Tab_DispositiviApp WHERE IDAzienda = ? AND Tipo_Applicativo = 'CAM' AND Progressivo = ?",new String[]{_azienda,BA.NumberToString(_progressivoterm)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_idpuntovendita = _c.GetInt("IDPuntoVendita");
_disp_seriale_tipo = _c.GetString("TipoDispositivo");
_disp_seriale_prog = _c.GetInt("Progressivo");
 };
_c.Close();
// the fiscal registers of the point of sale: the first one is this terminal's register
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Prog_Cassa, IDIntFiscale FROM Tab_Retail_Param WHERE IDAzienda = ? AND IDPuntoVendita = ? ORDER BY ID",new String[]{_azienda,BA.NumberToString(_idpuntovendita)})));
// Sized by the row count, so an unknown point of sale gives an empty array and leaves _int_fisc_id
// unchanged.
_a_mis_fiscali = new String[_c.getRowCount()];
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_a_mis_fiscali[_i] = _c.GetString("Prog_Cassa");
if (_i==0) { 
_int_fisc_id = _c.GetInt("IDIntFiscale");};
}
_c.Close();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IDIvaCoperto FROM Flag_Azienda WHERE IDAzienda = ?",new String[]{_azienda})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_ditta_ivacoperto = _c.GetInt("IDIvaCoperto");
 };
_c.Close();
// 0 means no cash printer is configured, and then no IP address is looked up.
_idstampante = (long) (BA.ObjectToNumber(_parametro("IDStampanteCassa","0")));
if (_idstampante!=0) { 
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(IndirizzoIP, '') AS IndirizzoIP FROM Tab_Stampanti_Gestione WHERE IDTab = ?",new String[]{BA.NumberToString(_idstampante)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_ipstampante = _c.GetString("IndirizzoIP");
 };
_c.Close();
 };
_testo_codamessaggio = _parametro("Testo_CodaMessaggio","");
_filtroasamanuale = _parametro("FiltroAsaManuale","0");
// the self-order web server and the hotel system (ASA), each with its switch
_selforder = _parametro("SelfOrder","0").equals("1");
_serveraspx = _parametro("ServerAspx","");
_hasasa = _parametro("HasAsa","0").equals("1");
_percorsoasa = _parametro("PercorsoAsa","");
_aziendaasa = _parametro("AziendaAsa","");
_idstanzaasa = (long) (BA.ObjectToNumber(_parametro("IDStanzaAsa","0")));
_stmpordsuscontrino = _parametro("StmpOrdSuScontrino","0").equals("1");
_stampaintsupreconto = _parametro("IntSuPreconto","0").equals("1");
_doppcopyreprtfirma = (int) (BA.ObjectToNumber(_parametro("DoppCopyReprtFirma","0")));
// the cash desk: "SMB" (its shared folder) or "SKT"/"SKW" (sockets), at its address PercorsoFtp
_ftp_or_smb = _parametro("FTP_or_SMB","");
_percorsoftp = _parametro("PercorsoFtp","");
_ipingenico = _parametro("IPIngenico","");
_portaingenico = (int) (BA.ObjectToNumber(_parametro("PortaIngenico","0")));
_tmlingenico = _parametro("TmlIngenico","");
// how a receipt's rows of non-fiscal categories are printed: "FISC" on the fiscal printer, "TERM" on main's printer
_stpprodmonop = _parametro("StpProdMonop","");
return "";
}
/** Value (Descrizione) of a Tab_Parametri key for this company, or for the device (-1). */
public static String  _parametro(String _ini,String _predefinito) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _valore = _predefinito;
// ORDER BY IDAzienda DESC puts the company's own row ahead of the -1 row, so a company value
// overrides the device-wide one. A key with neither row returns _predefinito, and a null
// Descrizione returns "".
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(Descrizione, '') AS Descrizione FROM Tab_Parametri WHERE Ini = ? AND IDAzienda IN (?, -1) ORDER BY IDAzienda DESC",new String[]{_ini,BA.NumberToString(_company_id)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_valore = _c.GetString("Descrizione");
 };
_c.Close();
return _valore;
}
/** The services the code runs: the optional ones only when their module is configured. */
public static String  _avviaservizi() throws Exception{
// These four services always start. The optional ones below depend on the settings that
// _caricaparametri has just read.
Common.StartService(processBA,(Object)(mostCurrent._s_ftpauto.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._syncservice.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._printspooler.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._richiestelog.getObject()));
if (_selforder) { 
Common.StartService(processBA,(Object)(mostCurrent._selforderservice.getObject()));};
if (_hasasa) { 
Common.StartService(processBA,(Object)(mostCurrent._asaservice.getObject()));};
// The card-terminal service starts only when a terminal IP address is configured.
if ((_ipingenico).equals("")==Common.False) { 
Common.StartService(processBA,(Object)(mostCurrent._ingenicoservice.getObject()));};
return "";
}
/** PIN pad until a user is logged in, then the tables and the order on screen, if any. */
public static String  _mostraschermata() throws Exception{
if ((_logged_user_id).equals("")) { 
// LoadLayout binds the pin layout's views to wrappers created in _globals, such as _lblpinrequest.
mostCurrent._activity.LoadLayout("pin",mostCurrent.activityBA);
_pininserito = "";
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence("Inserire il PIN"));
return "";
 };
// The tables layout. _lbl1 becomes initialized only here, and _cercastampanti_click checks that as
// a sign that a user has logged in.
mostCurrent._activity.LoadLayout("roomslayout",mostCurrent.activityBA);
mostCurrent._lbl1.setText(BA.ObjectToCharSequence(_logged_user_alias));
// Reopens the order that was on screen, for example after the activity was recreated.
if (_idordine!=0) { 
_mostraordine();};
return "";
}
public static String  _btnlogin0_click() throws Exception{
// Each digit button passes its own digit to _digitapin. The ten handlers differ only in that
// digit.
return _digitapin("0");
}
public static String  _btnlogin1_click() throws Exception{
return _digitapin("1");
}
public static String  _btnlogin2_click() throws Exception{
return _digitapin("2");
}
public static String  _btnlogin3_click() throws Exception{
return _digitapin("3");
}
public static String  _btnlogin4_click() throws Exception{
return _digitapin("4");
}
public static String  _btnlogin5_click() throws Exception{
return _digitapin("5");
}
public static String  _btnlogin6_click() throws Exception{
return _digitapin("6");
}
public static String  _btnlogin7_click() throws Exception{
return _digitapin("7");
}
public static String  _btnlogin8_click() throws Exception{
return _digitapin("8");
}
public static String  _btnlogin9_click() throws Exception{
return _digitapin("9");
}
public static String  _btncancpin_click() throws Exception{
// Clears the digits and restores the prompt. _digitapin also calls this after a refused PIN.
_pininserito = "";
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence("Inserire il PIN"));
return "";
}
/**
 * The users' PINs are the Tab_Parametri 'ASPXPO' rows (Riga = Archivio_Utenti.ID). A PIN that
 * matches logs the user in; once as many digits as the longest PIN are typed, it is refused.
 */
public static String  _digitapin(String _cifra) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _azienda = BA.NumberToString(_company_id);
int _lunghezzamax = 0;
_pininserito = _pininserito+_cifra;
// Shows one star per digit, at most ten: 12 digits still show 10 stars.
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence("**********".substring(0,Math.min(10,_pininserito.length()))));
// The whole PIN typed so far is tried after every digit, so a PIN that is the start of a longer
// one logs in first. With PINs 12 and 123, typing 1 then 2 logs in the owner of 12.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Archivio_Utenti.ID AS ID, Archivio_Utenti.Alias AS Alias FROM Archivio_Utenti INNER JOIN Tab_Parametri ON Archivio_Utenti.ID = Tab_Parametri.Riga WHERE Tab_Parametri.Ini = 'ASPXPO' AND Tab_Parametri.IDAzienda = ? AND Tab_Parametri.Descrizione = ?",new String[]{_azienda,_pininserito})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_logged_user_id = _c.GetString("ID");
_logged_user_alias = _c.GetString("Alias");
_logged_user_pin = _pininserito;
_c.Close();
_pininserito = "";
// The PIN panel is removed before _mostraschermata loads the tables layout.
mostCurrent._pnlpin.RemoveView();
_mostraschermata();
return "";
 };
_c.Close();
// The length of the longest PIN of the company, used to decide when to stop accepting digits.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT MAX(LENGTH(Descrizione)) AS Lunghezza FROM Tab_Parametri WHERE Ini = 'ASPXPO' AND IDAzienda = ?",new String[]{_azienda})));
_c.setPosition((int) (0));
_lunghezzamax = _c.GetInt("Lunghezza");
_c.Close();
// Example: with PINs 1234 and 99999, four wrong digits are still accepted (4 < 5) and the fifth is
// refused and cleared. With no ASPXPO rows, MAX is null and reads as 0, so the first digit is
// refused.
if (_pininserito.length()>=_lunghezzamax) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("PIN errato"),Common.False);
_btncancpin_click();
 };
return "";
}
public static String  _btn_0_click() throws Exception{
// Each pad key appends its own digit to the table field. The ten handlers differ only in that
// digit.
return _digitatavolo("0");
}
public static String  _btn_1_click() throws Exception{
return _digitatavolo("1");
}
public static String  _btn_2_click() throws Exception{
return _digitatavolo("2");
}
public static String  _btn_3_click() throws Exception{
return _digitatavolo("3");
}
public static String  _btn_4_click() throws Exception{
return _digitatavolo("4");
}
public static String  _btn_5_click() throws Exception{
return _digitatavolo("5");
}
public static String  _btn_6_click() throws Exception{
return _digitatavolo("6");
}
public static String  _btn_7_click() throws Exception{
return _digitatavolo("7");
}
public static String  _btn_8_click() throws Exception{
return _digitatavolo("8");
}
public static String  _btn_9_click() throws Exception{
return _digitatavolo("9");
}
public static String  _digitatavolo(String _cifra) throws Exception{
// Appends to whatever the field already holds, including text typed with the keyboard.
mostCurrent._edttxt_tavolo.setText(BA.ObjectToCharSequence(mostCurrent._edttxt_tavolo.getText()+_cifra));
return "";
}
public static String  _btn_canc_click() throws Exception{
mostCurrent._edttxt_tavolo.setText(BA.ObjectToCharSequence(""));
return "";
}
/** The open (not paid) order of the table typed on the pad becomes the order on screen. */
public static String  _btn_seleziona_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Trimmed, so spaces around the number do not stop the match.
String _tavolo = mostCurrent._edttxt_tavolo.getText().trim();
// Sorted newest first: when a table has several unpaid orders, the one with the highest id is
// opened.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Ordine_Testa.ID_Ordine AS ID_Ordine, IFNULL(Ordine_Testa.Coperti, 0) AS Coperti, IFNULL(Ordine_Testa.Note, '') AS Note FROM Ordine_Testa INNER JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Tab_Tavoli.Numero_Tavolo = ? AND Ordine_Testa.Pagato NOT IN ('S', 'D') ORDER BY Ordine_Testa.ID_Ordine DESC",new String[]{_tavolo})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun ordine aperto sul tavolo "+_tavolo),Common.False);
return "";
 };
_c.setPosition((int) (0));
_idordine = _c.GetLong("ID_Ordine");
// Covers are kept as text. _contoromana_click parses them back into a number.
_numcoperti = _c.GetString("Coperti");
_noteordine = _c.GetString("Note");
_c.Close();
_ntavolo = (Object)(_tavolo);
// This pad only opens table orders, so the order type is always the table one.
_tipoordine = "TAVOLO";
_tipoordinesel = "TAV";
_mostraordine();
// Locked after it is shown. The lock only reaches the cash desk when the order has an
// ID_Ordine_Web.
_bloccaordineaperto();
return "";
}
public static String  _mostraordine() throws Exception{
// Loading the Main layout binds _edttxtappuntinote and _clvordini before they are filled below.
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._edttxtappuntinote.setText(BA.ObjectToCharSequence(_noteordine));
_caricaclvordini();
return "";
}
/** The rows of the order on screen in clvOrdini: quantity, description and price, then the row's notes and fixed variants. */
public static String  _caricaclvordini() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.sql.SQL.CursorWrapper _v = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _note = "";
// Cleared first, so reloading after a change does not duplicate rows.
mostCurrent._clvordini.Clear();
// Row 0 is left out here, as in every row query of this module.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Riga, IFNULL(Qta, 0) AS Qta, IFNULL(Descrizione, '') AS Descrizione, IFNULL(Prezzo, 0) AS Prezzo, IFNULL(NoteRiga, '') AS NoteRiga FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 ORDER BY Riga",new String[]{BA.NumberToString(_idordine)})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_note = _c.GetString("NoteRiga");
// One query per row for its variants, read in their stored order.
_v.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT ID_Tipo_Variazione FROM Ordine_Variazioni WHERE ID_Ordine = ? AND Riga_Ordine = ? ORDER BY Riga_Variazione",new String[]{BA.NumberToString(_idordine),_c.GetString("Riga")})));
for (int _j = 0; _j < _v.getRowCount(); _j++) {
_v.setPosition(_j);
// Variant names are appended after the notes, separated by commas: notes "A" with two variants B
// and C give "A, B, C".
_note = _note+((_note).equals("") ? "" : ", ")+utils._getdescelemento(mostCurrent.activityBA,_v.GetLong("ID_Tipo_Variazione"),"Tab_VariantiFisse",_linguacam);
}
_v.Close();
// The price is rounded to 2 decimals before it is formatted. The row number is stored as the
// item's value.
mostCurrent._clvordini.AddTwoLines2(BA.ObjectToCharSequence(BA.NumberToString(_c.GetDouble("Qta"))+" x "+_c.GetString("Descrizione")+"   "+utils._formattaprezzo(mostCurrent.activityBA,BA.NumberToString(Common.Round2(_c.GetDouble("Prezzo"),(int) (2))))),BA.ObjectToCharSequence(_note),(Object)(_c.GetInt("Riga")));
}
_c.Close();
return "";
}
/** The settings screen, where the price list pushed by the cash desk is imported. */
public static String  _impostazioni_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._settings.getObject()));
return "";
}
public static String  _btnmail_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._mail.getObject()));
return "";
}
/** Id of the order on screen, 0 when none (s_ftpauto compares it with an imported order). */
public static long  _ottieniidordine() throws Exception{
return _idordine;
}
public static String  _mostramessaggio_ordinemodificato() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("L'ordine aperto è stato modificato da un altro terminale"),Common.True);
// raised as the import begins: the rows are reloaded once it has finished
Common.CallSubDelayed(processBA,(Object)(main.getObject()),"CaricaClvOrdini");
return "";
}
/** This screen has no bills panel. */
public static boolean  _panelcontivisible() throws Exception{
return Common.False;
}
public static String  _ricaricaconti() throws Exception{
return "";
}
/** No product grid on this screen yet: nothing to refresh. */
public static String  _aggiornadisponib_grigliaprodotti() throws Exception{
return "";
}
/** Only table orders are shown here: no takeaway or delivery list to reload. */
public static String  _carica_listaaspdom(int _tipo) throws Exception{
return "";
}
/** The notes or fixed variants of a row changed: the rows of the order on screen are reloaded. */
public static String  _aggiornavarperclvordini(long _idord,int _riga) throws Exception{
// The whole list of the order on screen is reloaded, whatever order and row are passed.
_caricaclvordini();
return "";
}
public static String  _confermaordinerisposta(int _idord) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Ordine "+BA.NumberToString(_idord)+" confermato dalla cassa"),Common.False);
return "";
}
/** Number of online orders waiting to be accepted (Accettato = '2'). */
public static String  _aggiornanotifordini(int _nord) throws Exception{
// A toast appears only for a new positive count: 2 followed by 2 shows once, while 0 resets the
// count so that a later 2 shows again.
if (_nord>0 && _nord!=_ordiniwebdaaccettare) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Ordini online da accettare: "+BA.NumberToString(_nord)),Common.False);};
_ordiniwebdaaccettare = _nord;
return "";
}
/**
 * Counts the online orders waiting for acceptance (aggiornaNotifOrdini) and rebuilds the list page of
 * the tables screen with them: a tap on one shows its rows (OrdineCloud_Click).
 */
public static String  _crealistaordinicloud() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_c.setObject((android.database.Cursor)(_ssql.ExecQuery("SELECT ID_Ordine, IFNULL(PersonaRif, '') AS PersonaRif FROM Ordine_Testa WHERE Accettato = '2' ORDER BY ID_Ordine")));
// The count is updated even when the list page does not exist yet.
_aggiornanotifordini(_c.getRowCount());
// The panel exists only after a layout containing it has been loaded. Until then, only the count
// is refreshed.
if (mostCurrent._panel_elenco.IsInitialized()==Common.False) { 
_c.Close();
return "";};
// Rebuilt from scratch on every call, so accepted orders drop off the list.
mostCurrent._panel_elenco.RemoveAllViews();
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"OrdineCloud");
// The tag holds the local order id, which _ordinecloud_click reads back.
_lbl.setTag((Object)(_c.GetString("ID_Ordine")));
_lbl.setText(BA.ObjectToCharSequence("Ordine "+_c.GetString("ID_Ordine")+"  "+_c.GetString("PersonaRif")));
_lbl.setTextSize((float) (18));
_lbl.setTextColor(Common.Colors.Black);
// Each label is 50 dip tall and they are stacked: the third order sits at 100 dip from the top.
mostCurrent._panel_elenco.AddView((android.view.View)(_lbl.getObject()),(int) (0),Common.DipToCurrent((int) (50))*_i,mostCurrent._panel_elenco.getWidth(),Common.DipToCurrent((int) (50)));
}
_c.Close();
return "";
}
/**
 * Shows the rows of the online order just downloaded by selforderservice; Accetta imports the order
 * (selforderservice answers with Importa_TabelleOrdine_completed).
 */
public static void  _creadettaglioperordinecloud() throws Exception{
// The sub runs as a state machine, so it can wait for the dialog without blocking the main thread.
ResumableSub_CreaDettaglioPerOrdineCloud rsub = new ResumableSub_CreaDettaglioPerOrdineCloud();
rsub.resume(processBA, null);
}
public static class ResumableSub_CreaDettaglioPerOrdineCloud extends BA.ResumableSub {
/**
 * Kept as fields rather than locals, so the values survive from the first state to the second.
 */
long _idord = 0L;
String _idweb = "";
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
this.state = 1;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _testo = "";
// Set by _ordinecloud_click just before selforderservice was asked for the rows.
_idord = mostCurrent._selforderservice._ordiniclouddet_idord;
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Qta, Descrizione FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 ORDER BY Riga",new String[]{BA.NumberToString(_idord)})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
// One line per row: the quantity as a number, " x ", then the description.
_testo = _testo+BA.NumberToString(_c.GetDouble("Qta"))+" x "+_c.GetString("Descrizione")+Common.CRLF;
}
_c.Close();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(ID_Ordine_Web, 0) AS W FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idord)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
// Stays "" if the order row is missing. A null web id reads as "0".
_idweb = _c.GetString("W");};
_c.Close();
// Only the positive button Accetta and the cancel button Chiudi are shown, because the negative
// text is empty.
Common.Msgbox2Async(BA.ObjectToCharSequence(_testo),BA.ObjectToCharSequence("Ordine "+BA.NumberToString(_idord)),"Accetta","","Chiudi",null,mostCurrent.activityBA,Common.True);
// The sub stops here and resumes in state 1 when msgbox_result fires, with the button pressed in
// result[0].
Common.WaitFor("msgbox_result", ba, this, null);
return;
case 1:
this.state = -1;
// Any answer other than Accetta, including Back, closes the dialog without importing.
if ((Integer) result[0]==Common.DialogResponse.POSITIVE) { 
selforderservice._importa_tabelleordine(main.getObject(),_idweb);};
return;
}
}
}
/** Progress of the listino parts received from the cash desk during the first import. */
public static String  _aggiornaprogressbar(int _totale,int _corrente) throws Exception{
// Shown again for each part, replacing the previous text, for example Importazione 3 / 10.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Importazione "+BA.NumberToString(_corrente)+" / "+BA.NumberToString(_totale)),Common.False);
return "";
}
/** The complete listino of the first import: the first import is over once it is stored. */
public static String  _importa_tabelle(boolean _flag,String _json) throws Exception{
_importalistino(mostCurrent.activityBA,_json);
// Cleared only after the tables have been stored.
_primoimporto = Common.False;
return "";
}
/** Stores every table of a listino JSON ({table: [rows]}), as s_ftpauto does for #STANZE#. */
public static String  _importalistino(BA _ba,String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
anywheresoftware.b4a.objects.collections.Map _tabelle = null;
_parser.Initialize(_json);
// The root must be a JSON object, and each of its keys names a table.
_tabelle = _parser.NextObject();
for (int _i = 0; _i < _tabelle.getSize(); _i++) {
// dbutils receives the key and the whole map, and takes that table's rows out of the map.
dbutils._importjson(_ba,BA.ObjectToString(_tabelle.GetKeyAt(_i)),_tabelle,_ssql);
}
// Closes the progress dialog shown by _aggiornaprogressbar.
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Importazione terminata correttamente"),Common.False);
return "";
}
/** The POS status during a card payment. */
public static String  _ricevirispservice_stato(String _messcode) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(_messcode),Common.False);
return "";
}
/** The licence has expired (syncservice): the message is shown, then the app closes. */
public static void  _expiredmessage() throws Exception{
ResumableSub_ExpiredMessage rsub = new ResumableSub_ExpiredMessage();
rsub.resume(processBA, null);
}
public static class ResumableSub_ExpiredMessage extends BA.ResumableSub {
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
this.state = 1;
Common.MsgboxAsync(BA.ObjectToCharSequence("Licenza scaduta: contattare l'assistenza."),BA.ObjectToCharSequence("ZenvoNor"),mostCurrent.activityBA);
// Waits for the message box to close before finishing.
Common.WaitFor("msgbox_result", ba, this, null);
return;
case 1:
this.state = -1;
mostCurrent._activity.Finish();
// The activity finishes first, then the whole process exits.
Common.ExitApplication();
return;
}
}
}
/**
 * Creates the empty wrappers that LoadLayout binds to the views in the layout file.
 */
public static String  _globals() throws Exception{
// Fresh wrappers for each activity instance, so views of a previous instance are never reused.
mostCurrent._licenza = new com.ZenvoNor.CameriereV4.licenceform();
mostCurrent._pnlpin = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpinrequest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edttxt_tavolo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel_elenco = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edttxtappuntinote = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._clvordini = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Defaults of the process globals; the start replaces them with the values kept in config.ini,
 * ultima_chiusura.ini and the database. Until a licence sets them the ids are the demo ones
 * (company 46, device 61, terminal 1) that licenceform.DisassociaLicenza returns to.
 */
public static String  _process_globals() throws Exception{
// The SQL object is created here but only opened in _activity_create.
_ssql = new anywheresoftware.b4a.sql.SQL();
_targetdir = "";
_appstarted = Common.False;
_company_id = 46L;
_disp_seriale_id = 61;
_progressivoterm = 1;
_disp_seriale_prog = 0;
_disp_seriale_tipo = "";
_idpuntovendita = 0;
_linguacam = 0L;
_logged_user_id = "";
_logged_user_pin = "";
_logged_user_alias = "";
// numeric: s_ftpauto compares file time stamps with it
_ultimachiusura = "0";
_abilitalogftp = "N";
_ftp_or_smb = "";
_percorsoftp = "";
_tempomsriceviftp = 0L;
// the back-office, licence and FTP server: key IndirizzoServer of config.ini, in the folder that
// dbutils.CopyDBFromAssets picks (read here, before the services' process globals build on it)
_indirizzoserver = "203.0.113.10";
// External storage when it is writable, otherwise the internal folder.
String _inidir = (Common.File.getExternalWritable()) ? (Common.File.getDirDefaultExternal()) : (Common.File.getDirInternal());
if (Common.File.Exists(_inidir,"config.ini")) { 
// The configured value replaces the default only when config.ini has the key.
_indirizzoserver = BA.ObjectToString(Common.File.ReadMap(_inidir,"config.ini").GetDefault((Object)("IndirizzoServer"),(Object)(_indirizzoserver)));};
// as the other connects to the cash server
_timeoutconti = (int) (5000);
_importasolotestata = "N";
_numcoperti = "0";
_ntavolo = (Object)("");
_filtroasamanuale = "0";
// self-order ids: 10000 per terminal, as selforderservice splits them
_npassoordini = 10000L;
// These arrays are empty rather than null, so the loops over them run zero times before the first
// bill.
_a_mis_fiscali = new String[0];
_a_paga_riga = new int[0];
_a_paga_qnta = new double[0];
_pagamenti = new _pagamento[0];
// selezioneportata needs 11 colours (courses 0..9 and "!")
_a_colori_ordcons = new String[11];
// Every course starts out light gray.
java.util.Arrays.fill(_a_colori_ordcons,BA.NumberToString(Common.Colors.LightGray));
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_loadtimer = new anywheresoftware.b4a.objects.Timer();
_pri_theme_color = Common.Colors.RGB((int) (42),(int) (119),(int) (161));
_con_theme_color = Common.Colors.Black;
_cat_theme_color = Common.Colors.RGB((int) (42),(int) (119),(int) (161));
_colortext = Common.Colors.Black;
_idordine = 0L;
_pininserito = "";
return "";
}

/**
 * Runs _process_globals of every module once per process. Services call it by reflection on
 * class main before anything else.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    // Set before any module runs, so a nested call from one of them returns at once. An
	    // exception stops the remaining modules and is rethrown unchecked, and the flag stays set.
	    processGlobalsRun = true;
		try {
		        // main's globals are set first, and the other modules follow in this fixed order.
		        main._process_globals();
settings._process_globals();
utils._process_globals();
s_ftpauto._process_globals();
syncservice._process_globals();
print_old._process_globals();
dbutils._process_globals();
apiutils._process_globals();
asaservice._process_globals();
autostart._process_globals();
ecrutils._process_globals();
httppost._process_globals();
httputils2service._process_globals();
incomingcall._process_globals();
ingenicoservice._process_globals();
mail._process_globals();
printspooler._process_globals();
richiestelog._process_globals();
selforderservice._process_globals();
starter._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/** B4A Type: a payment of the bill being paid. */
public static class _pagamento{
/**
 * Set by Initialize. A payment built without calling it reads false.
 */
public boolean IsInitialized;
public long IDPagamento;
public String CodicePagamento;
public String Descrizione;
public double ValorePagamento;
public boolean Eseguito;
public void Initialize() {
IsInitialized = true;
IDPagamento = 0L;
CodicePagamento = "";
Descrizione = "";
ValorePagamento = 0;
Eseguito = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/** B4A Type: an order row of a separate-bills payment. */
public static class _scontrrighe{
public boolean IsInitialized;
public String IDProd;
public String Descrizione;
public String Riga;
public String Qta;
public double scontoE;
public double scontoP;
public void Initialize() {
IsInitialized = true;
IDProd = "";
Descrizione = "";
Riga = "";
Qta = "";
scontoE = 0;
scontoP = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/** B4A Type: a category shown in a ListView. */
public static class _choicelvcategorie{
public boolean IsInitialized;
public String aDescr;
public long aID;
public void Initialize() {
IsInitialized = true;
aDescr = "";
aID = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/** The card-payment and cash-machine screens of the order on screen. */
public com.ZenvoNor.CameriereV4.pulse3p _pagamento3p = null;
public com.ZenvoNor.CameriereV4.view_cassaautomatica _cassaautomatica = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _dlgcassa = null;
/** The amount due of the payment in progress (card, Pulse or cash machine). */
public static double _totalecassa = 0;
/** Pays the order on screen on the Ingenico terminal: ingenicoservice answers with RiceviRispService. */
public static String  _pagamentopos_click() throws Exception{
if (_idordine==0) { 
return "";};
// The total comes back from utils as text and is parsed into a double.
_totalecassa = Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True));
// A delayed call: ingenicoservice runs it after this handler returns and answers main.
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._ingenicoservice.getObject()),"InviaPagamento",(Object)(main.getObject()),(Object)(_totalecassa));
return "";
}
/** The outcome of the card payment (the POS status lines come through RiceviRispService_Stato): approved, the receipt follows. */
public static String  _ricevirispservice(boolean _success,String _stato) throws Exception{
if (_success) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento approvato"),Common.True);
// Approved: the fiscal receipt follows, with one payment of type P for the amount due.
return _pagamentoscontrino("P");
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento rifiutato: "+_stato),Common.True);
 };
return "";
}
/** Pays the order on screen through the Pulse app: pulse3p answers with Pagamento3P_Completed. */
public static String  _pagamento3p_click() throws Exception{
if (_idordine==0) { 
return "";};
// A new pulse3p for each payment, reporting to main with the order id and CARD.
mostCurrent._pagamento3p = new com.ZenvoNor.CameriereV4.pulse3p();
mostCurrent._pagamento3p._initialize(mostCurrent.activityBA,main.getObject(),BA.NumberToString(_idordine),"CARD");
_totalecassa = Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True));
mostCurrent._pagamento3p._inviopagamento(_totalecassa);
return "";
}
public static String  _pagamento3p_completed(boolean _success,String _esito) throws Exception{
// The same outcome handling as the card terminal: an approved payment prints the receipt with type
// P.
return _ricevirispservice(_success,_esito);
}
/** The cash-machine screen with the amount due of the order on screen; the cash put in is typed. */
public static String  _cassaautomatica_click() throws Exception{
if (_idordine==0) { 
return "";};
_totalecassa = Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True));
mostCurrent._cassaautomatica = new com.ZenvoNor.CameriereV4.view_cassaautomatica();
mostCurrent._cassaautomatica._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"CassaAutomatica",Common.False);
mostCurrent._cassaautomatica._disegna();
// Starts with nothing put in and no change.
mostCurrent._cassaautomatica._impostavalori(_totalecassa,0,0);
mostCurrent._dlgcassa = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// The dialog's answer arrives in _dialog_result.
mostCurrent._dlgcassa.ShowAsync("Cassa automatica","Importo inserito","OK","","Annulla",mostCurrent.activityBA,null,Common.False);
return "";
}
/** The cash put in: the screen shows it with the change. */
public static String  _dialog_result(int _risposta) throws Exception{
double _inserito = 0;
// Cancel, or text that is not a number, changes nothing on the screen.
if (_risposta!=Common.DialogResponse.POSITIVE || Common.IsNumber(mostCurrent._dlgcassa.getInput())==Common.False) { 
return "";};
_inserito = Double.parseDouble(mostCurrent._dlgcassa.getInput());
// The change is never negative: with a total of 23.50, putting in 30 gives 6.50 and putting in 20
// gives 0.
mostCurrent._cassaautomatica._impostavalori(_totalecassa,_inserito,Common.Max(0,_inserito-_totalecassa));
// Marked completed only when the cash put in covers the total.
if (_inserito>=_totalecassa) { 
mostCurrent._cassaautomatica._impostacompletato("Pagamento completato");};
return "";
}
public static String  _cassaautomatica_annulla() throws Exception{
mostCurrent._cassaautomatica._rimuovi();
return "";
}
/** The cash machine's payment confirmed: the receipt follows, in cash. */
public static String  _cassaautomatica_conferma() throws Exception{
mostCurrent._cassaautomatica._rimuovi();
// The cash machine's confirmation pays with type C.
return _pagamentoscontrino("C");
}
/**
 * The payment just made, of the payment type whose Tab_TipiPagamento_Gestione.TipoPagamento is _tipo, for the amount
 * due (_totalecassa), is the payment of the fiscal receipt of the order on screen (it is not kept for the next receipt).
 */
public static String  _pagamentoscontrino(String _tipo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pagamento _p = new _pagamento();
_p.Initialize();
// The lowest payment-type id with that TipoPagamento. If none matches, the id is 0.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(MIN(IDTab), 0) AS IDTab FROM Tab_TipiPagamento_Gestione WHERE TipoPagamento = ?",new String[]{_tipo})));
_c.setPosition((int) (0));
_p.IDPagamento = _c.GetLong("IDTab");
_c.Close();
_p.ValorePagamento = _totalecassa;
// This is the only payment of this receipt.
_pagamenti = new _pagamento[]{_p};
// _nuovaricevuta reads _pagamenti synchronously inside this call, so clearing the array right
// after does not affect this receipt.
_scontrinofiscale_click();
_pagamenti = new _pagamento[0];
return "";
}
/**
 * The Ingenico terminal's daily close, cancel and refund run on main's own ingenico17 (main is its
 * callback), made on first use with the POS settings; the cancel leaves its connection open for a refund.
 */
public com.ZenvoNor.CameriereV4.ingenico17 _ingenicopos = null;
public static com.ZenvoNor.CameriereV4.ingenico17  _ingenicopos() throws Exception{
// Kept on the activity instance, so a recreated activity builds a new one.
if (mostCurrent._ingenicopos==null) { 
mostCurrent._ingenicopos = new com.ZenvoNor.CameriereV4.ingenico17();
// The port is passed as text.
mostCurrent._ingenicopos._initialize(mostCurrent.activityBA,main.getObject(),_ipingenico,BA.NumberToString(_portaingenico),_tmlingenico);
 };
return mostCurrent._ingenicopos;
}
public static String  _chiusurapos_click() throws Exception{
_ingenicopos()._dailyclose();
return "";
}
public static String  _dailyclose_completed(boolean _success) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(_success ? "Chiusura POS eseguita" : "Chiusura POS non eseguita"),Common.True);
return "";
}
public static String  _annullapos_click() throws Exception{
_ingenicopos()._cancellatransazione();
return "";
}
/** A cancel that could not reach the terminal (main's ingenico17 sends no payment, so the argument is the error text). */
public static String  _inviopagamento_completed(String _errore) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Annullamento non eseguito: "+_errore),Common.True);
return "";
}
/** The refund goes on the connection that is open (after a cancel); false when there is none. */
public static String  _rimborsopos_click() throws Exception{
if (_ingenicopos()._rimborsotransazione()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Rimborso inviato al POS"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("POS non collegato"),Common.False);
 };
return "";
}
/** The terminal's answer to main's ingenico17 ("00": the command was taken). */
public static String  _statopos17_event(String _messcode,String _transactionresult) throws Exception{
// Any code other than 00 is turned into readable text by ingenico17.
Common.ToastMessageShow(BA.ObjectToCharSequence((_transactionresult).equals("00") ? "Operazione accettata dal POS" : "Operazione non eseguita: "+mostCurrent._ingenicopos._ingenico_error(_transactionresult)),Common.False);
return "";
}
public static String  _statopos17_status(String _messcode) throws Exception{
return _ricevirispservice_stato(_messcode);
}
/** The payments of the bill being paid (an approved payment, _pagamentoscontrino, fills them); none: the receipt is closed in cash. */
public static _pagamento[] _pagamenti = null;
public static com.ZenvoNor.CameriereV4.printreceipt _ricevuta = null;
public static com.ZenvoNor.CameriereV4.printasa _contoasa = null;
/**
 * A printreceipt on the order on screen: its unpaid rows (they also become the rows to pay,
 * _a_paga_riga/_a_paga_qnta), unpaid covers, customer and the payments in _pagamenti.
 */
public static com.ZenvoNor.CameriereV4.printreceipt  _nuovaricevuta(String _evento) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
com.ZenvoNor.CameriereV4.printreceipt _pr = new com.ZenvoNor.CameriereV4.printreceipt();
// Covers to pay are the covers less those already paid, with null counted as 0: 4 covers with 1
// paid gives 3.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(Coperti, 0) - IFNULL(CopertiPagati, 0) AS Coperti, IFNULL(IDCliente, 0) AS IDCliente, IFNULL(DeviceCliente, '') AS DeviceCliente FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idordine)})));
_c.setPosition((int) (0));
_pr._initialize(mostCurrent.activityBA,main.getObject(),_evento,_idordine,_c.GetInt("Coperti"),_c.GetLong("IDCliente"),_c.GetString("DeviceCliente"),0L,0);
_c.Close();
// Payments are added before the rows.
for (_pagamento _p : _pagamenti) {
_pr._inseriscipagamentoreceipt(_p.IDPagamento,_p.ValorePagamento);
}
// Rebuilds the rows to pay. The same arrays are later marked paid by _righepagate.
_righedapagare();
for (int _i = 0; _i < _a_paga_riga.length; _i++) {
_pr._aggiungiriga(_a_paga_riga[_i],_a_paga_qnta[_i]);
}
return _pr;
}
/** Alias of main's printer (IDStampanteCassa), "" when none is set. */
public static String  _aliasstampante() throws Exception{
String _alias = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Matches both the printer id and the company. No match, or a null alias, gives "".
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(Alias, '') AS Alias FROM Tab_Stampanti WHERE ID = ? AND IDAzienda = ?",new String[]{BA.NumberToString(_idstampante),BA.NumberToString(_company_id)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_alias = _c.GetString("Alias");
 };
_c.Close();
return _alias;
}
/** The fiscal receipt of the order on screen on the fiscal printer of Tab_Retail_Param. */
public static String  _scontrinofiscale_click() throws Exception{
if (_idordine==0) { 
return "";};
// Kept in _ricevuta, so the completion event can mark its rows paid.
_ricevuta = _nuovaricevuta("Scontrino");
_ricevuta._stampascontrino();
return "";
}
public static String  _scontrino_completed(boolean _esito) throws Exception{
// A failed print leaves every row unpaid.
if (_esito==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Scontrino non stampato"),Common.False);
return "";
 };
return _righepagate();
}
/** The rows of the sale just saved are paid, and so is the order when none is left. */
public static String  _righepagate() throws Exception{
// Uses the rows and quantities of the last _righedapagare run, not a new query.
for (int _i = 0; _i < _a_paga_riga.length; _i++) {
_ricevuta._aggiornarigapagato(_idordine,_a_paga_qnta[_i],_a_paga_riga[_i]);
}
// The order head is checked after the rows, and that check is what can mark the whole order paid.
_ricevuta._controllopagatosutesta(_idordine);
Common.ToastMessageShow(BA.ObjectToCharSequence("Vendita registrata"),Common.False);
return "";
}
/** The invoice of the order on screen to its customer (saved with the invoice logotype, printed on main's printer). */
public static String  _fattura_click() throws Exception{
if (_idordine==0) { 
return "";};
_ricevuta = _nuovaricevuta("Fattura");
_ricevuta._stampafattura();
return "";
}
public static String  _fattura_completed() throws Exception{
return _righepagate();
}
/** The non-fiscal receipt of the order on screen on main's printer; standalone, the sale is saved too. */
public static String  _nonfiscale_click() throws Exception{
if (_idordine==0) { 
return "";};
_ricevuta = _nuovaricevuta("NonFiscale");
_ricevuta._stampamatrice();
return "";
}
public static String  _nonfiscale_completed() throws Exception{
// Outside standalone mode, the rows stay unpaid after a non-fiscal slip.
if (_modulostandalone) { 
_righepagate();};
return "";
}
/** _ricevuta for the event, on the order on screen with its customer: false, with a toast when the order has no customer. */
public static boolean  _ricevutacliente(String _evento) throws Exception{
if (_idordine==0) { 
return Common.False;};
// _ricevuta is assigned even when the answer turns out false.
_ricevuta = _nuovaricevuta(_evento);
// A receipt with no customer id is refused.
if (_ricevuta._cid_cliente==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun cliente sull'ordine"),Common.False);
return Common.False;
 };
return Common.True;
}
/** The unpaid ("non riscosso") slip for the customer of the order on screen; the sale is kept for a deferred invoice and the order closed. */
public static String  _nonriscosso_click() throws Exception{
if (Common.Not(_ricevutacliente("NonRiscosso"))) { 
return "";};
// The slip is printed only when a cash printer alias exists. The save below runs either way.
if ((_aliasstampante()).equals("")==Common.False) { 
_ricevuta._generanonriscosso((int) (_ricevuta._cid_cliente),_ricevuta._cdevice_cliente,_aliasstampante());};
_ricevuta._salvanonriscossocantieri();
return "";
}
/** The unpaid credit memo ("memo non riscosso") of the order on screen for its customer, on main's printer. */
public static String  _memononriscosso_click() throws Exception{
if (Common.Not(_ricevutacliente("MemoNonRiscosso"))) { 
return "";};
if ((_aliasstampante()).equals("")==Common.False) { 
_ricevuta._generamemononriscosso(Common.True);};
return "";
}
/** SalvaNonRiscossoCantieri has deleted the order: the tables are shown again. */
public static String  _nonriscosso_completed() throws Exception{
// The order has been deleted, so it is not unlocked as Back would do. Only the panel is removed
// and the id cleared.
mostCurrent._pnlmain.RemoveView();
_idordine = 0L;
return "";
}
/** The worksite summary of the order on screen, grouped by category, on main's printer. */
public static String  _riepilogocantiere_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _ordini = new anywheresoftware.b4a.objects.collections.List();
if (_idordine==0 || (_aliasstampante()).equals("")) { 
return "";};
_ordini.Initialize();
// A list holding the one order id, since the generator takes several orders.
_ordini.Add((Object)(BA.NumberToString(_idordine)));
_ricevuta = _nuovaricevuta("Cantiere");
_ricevuta._generariepilogocantieri(_aliasstampante(),"",_ordini);
return "";
}
public static String  _preconto_click() throws Exception{
// A plain pre-bill, not split into separate bills.
return _stampacontoasa(Common.False);
}
public static String  _contoseparato_click() throws Exception{
// A separate bill, which carries the rows still to pay.
return _stampacontoasa(Common.True);
}
/**
 * printasa's pre-bill of the order on screen: to the cash desk (ContoScontrino) and on main's printer.
 * A separate bill carries the rows to pay; the amount is the payments' (the unpaid total without any).
 */
public static String  _stampacontoasa(boolean _separato) throws Exception{
main_2._scontrrighe[] _righe = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
double _totale = 0;
if (_idordine==0) { 
return "";};
// Only rows with a quantity still to pay, and Qta is that remaining quantity: 5 ordered with 2
// paid gives 3.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Ordine_Det.Riga AS Riga, IFNULL(Ordine_Det.ID_Prodotto, 0) AS ID_Prodotto, Ordine_Det.Descrizione AS Descrizione, IFNULL(Ordine_Det.Qta, 0) - IFNULL(Ordine_Det.QtaPagate, 0) AS Qta, IFNULL(Ordine_Det.ScontoV, 0) AS ScontoV, IFNULL(Ordine_Det.ScontoP, 0) AS ScontoP, IFNULL(Ordine_Testa.IDConto, 0) AS IDConto FROM Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Testa.ID_Ordine = Ordine_Det.ID_Ordine WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga <> 0 AND IFNULL(Ordine_Det.Qta, 0) - IFNULL(Ordine_Det.QtaPagate, 0) > 0 ORDER BY Ordine_Det.Riga",new String[]{BA.NumberToString(_idordine)})));
_righe = new main_2._scontrrighe[_c.getRowCount()];
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_righe[_i] = new main_2._scontrrighe();
_righe[_i].Initialize();
_righe[_i].Riga = _c.GetString("Riga");
_righe[_i].IDProd = _c.GetString("ID_Prodotto");
_righe[_i].Descrizione = _c.GetString("Descrizione");
_righe[_i].Qta = _c.GetString("Qta");
_righe[_i].scontoE = _c.GetDouble("ScontoV");
_righe[_i].scontoP = _c.GetDouble("ScontoP");
}
// Adds up every payment. With no payments, the unpaid total of the order is used instead.
for (_pagamento _p : _pagamenti) {
_totale = _totale+_p.ValorePagamento;
}
if (_pagamenti.length==0) { 
_totale = Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True));};
_contoasa = new com.ZenvoNor.CameriereV4.printasa();
_contoasa._initialize(mostCurrent.activityBA);
// After the loop the cursor is on the last row. IDConto comes from the joined order head, so every
// row holds the same value, and with no rows the account is 0. The payment id is the first
// payment's, or 0 when there is none.
_contoasa._stampapreconto(BA.NumberToString(_idordine),_pagamenti.length==0 ? 0L : _pagamenti[0].IDPagamento,_totale,_c.getRowCount()==0 ? 0L : _c.GetLong("IDConto"),_separato,(Object)(_righe),null);
_c.Close();
return "";
}
/** The screens and tools opened from the menu: customer form, fixed variants and course of a row, app update, printer search, helpers. */
public com.ZenvoNor.CameriereV4.compilaanagrafica _anagrafica = null;
public com.ZenvoNor.CameriereV4.view_variantifisse _variantifisse = null;
public com.ZenvoNor.CameriereV4.selezioneportata _portata = null;
public com.ZenvoNor.CameriereV4.view_appupdate _aggiornamento = null;
public com.ZenvoNor.CameriereV4.contextmenu _menuscan = null;
public com.ZenvoNor.CameriereV4.netscandevice _scanrete = null;
public com.ZenvoNor.CameriereV4.messagedialog _messaggio = null;
public com.ZenvoNor.CameriereV4.fileexplorer _esploratore = null;
public com.ZenvoNor.CameriereV4.spinnermod _categorie = null;
public com.ZenvoNor.CameriereV4.roundsliderromana _romana = null;
public com.AB.ABWifi.ABWifi _wifi = null;
/** The last row of the order on screen, the row the fixed variants and the course apply to; 0 (with a message) when there is none. */
public static int  _rigaordine() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
int _riga = 0;
// MAX over no rows is null, which IFNULL turns into 0.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(MAX(Riga), 0) AS Riga FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0",new String[]{BA.NumberToString(_idordine)})));
_c.setPosition((int) (0));
_riga = _c.GetInt("Riga");
_c.Close();
if (_riga==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna riga nell'ordine aperto"),Common.False);};
return _riga;
}
/** The customer form: a new customer, or the one with the same name, saved in Anagrafica_EntitaContabili. */
public static String  _anagraficacliente_click() throws Exception{
mostCurrent._anagrafica = new com.ZenvoNor.CameriereV4.compilaanagrafica();
mostCurrent._anagrafica._initialize(mostCurrent.activityBA,main.getObject(),mostCurrent._activity,"MAIN");
mostCurrent._anagrafica._refresh();
return "";
}
/** The fixed variants and the notes of the last row of the order on screen. */
public static String  _variantifisse_click() throws Exception{
int _riga = _rigaordine();
if (_riga==0) { 
return "";};
mostCurrent._variantifisse = new com.ZenvoNor.CameriereV4.view_variantifisse();
// Reports to main as VariantiFisse for the given order and row.
mostCurrent._variantifisse._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"VariantiFisse",_idordine,_riga);
mostCurrent._variantifisse._refresh();
return "";
}
/** The course of the last row of the order on screen: the selector opens on its course, the one picked is saved on the row. */
public static void  _uscita_click() throws Exception{
ResumableSub_Uscita_Click rsub = new ResumableSub_Uscita_Click();
rsub.resume(processBA, null);
}
public static class ResumableSub_Uscita_Click extends BA.ResumableSub {
int _riga = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
// State -1 unless the code below moves on, so an early return ends the sub.
this.state = -1;
_riga = _rigaordine();
if (_riga==0) { 
return;};
// A selector left from an earlier call is removed first, together with its shadow.
if (mostCurrent._portata!=null) { 
mostCurrent._portata._view.RemoveView();
if (mostCurrent._portata._shadow.IsInitialized()) { 
mostCurrent._portata._shadow.RemoveView();};
 };
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(OrdineConsegna, 0) AS OrdineConsegna FROM Ordine_Det WHERE ID_Ordine = ? AND Riga = ?",new String[]{BA.NumberToString(_idordine),BA.NumberToString(_riga)})));
_c.setPosition((int) (0));
mostCurrent._portata = new com.ZenvoNor.CameriereV4.selezioneportata();
mostCurrent._portata._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"Portata",mostCurrent._pnlmain,Common.False,Common.True);
mostCurrent._portata._setlayout((int) (mostCurrent._pnlmain.getWidth()-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (60)));
// Opens on the row's current course, or 0 when it has none.
mostCurrent._portata._setuscitaselezionata(_c.GetInt("OrdineConsegna"));
mostCurrent._portata._setuscitabloccata(Common.True);
_c.Close();
mostCurrent._portata._popup();
this.state = 1;
// No break above: control falls into state 1, so the first visibility check runs at once.
case 1:
// the list closes when a course is picked or the screen is tapped elsewhere
if (mostCurrent._portata._shadow.getVisible()) { 
// Checks again every 100 ms while the list is still open.
Common.Sleep(ba,this,(int) (100));
return;};
this.state = -1;
// The course picked is saved on that row only after the list has closed.
_ssql.ExecNonQuery2("UPDATE Ordine_Det SET OrdineConsegna = ? WHERE ID_Ordine = ? AND Riga = ?",Common.ArrayToList(new Object[]{(Object)(mostCurrent._portata._getuscitaselezionata()),(Object)(_idordine),(Object)(_riga)}));
return;
}
}
}
/** A newer release of the app in the FTP server's /Release/Cameriere/<version> folders, offered by view_appupdate. */
public static void  _aggiornamentoapp_click() throws Exception{
ResumableSub_AggiornamentoApp_Click rsub = new ResumableSub_AggiornamentoApp_Click();
rsub.resume(processBA, null);
}
public static class ResumableSub_AggiornamentoApp_Click extends BA.ResumableSub {
anywheresoftware.b4a.net.FTPWrapper _ftp = null;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _cartelle = null;
com.ZenvoNor.CameriereV4.view_appupdate._release _rilascio = null;
String _versione = "";
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
this.state = -1;
// the updates service is the first of cloudServices.txt (syncservice.checkCanoniAttivi)
if (Common.File.Exists(Common.File.getDirInternal(),"cloudServices.txt")==Common.False || BA.ObjectToString(Common.File.ReadList(Common.File.getDirInternal(),"cloudServices.txt").Get((int) (0))).equals("true")==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Servizio aggiornamenti non attivo"),Common.False);
return;};
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ftp.Initialize(processBA,"FtpRilasci",_indirizzoserver,(int) (21),"<FTP_USER>","<FTP_PASSWORD>");
// Passive mode is set before listing the release folders.
_ftp.setPassiveMode(Common.True);
_ftp.List(processBA,"/Release/Cameriere/");
// Resumes in state 1 with the listing result: result[1] is the success flag and result[2] holds
// the folders.
Common.WaitFor("ftprilasci_listcompleted", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
if ((Boolean) result[1]==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Server degli aggiornamenti non raggiungibile"),Common.False);
return;};
_cartelle = (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[]) result[2];
_versione = Common.Application.getVersionName();
_rilascio = new com.ZenvoNor.CameriereV4.view_appupdate._release();
_rilascio.Initialize();
for (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper _cartella : _cartelle) {
// Folder names use _ for dots, so 2_10 is read as 2.10. _versione starts at the installed version
// and only moves up, so installed 2.9 with folders 2_8, 2_11 and 2_10 ends on 2.11.
if (_versionepiurecente(_cartella.getName().replace("_","."),_versione)) { 
_versione = _cartella.getName().replace("_",".");
_rilascio.Versione = _versione;
_rilascio.DataRilascio = Common.DateTime.Date(_cartella.getTimestamp());
 };
}
// When no folder is newer, Versione stays empty.
if ((_rilascio.Versione).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun aggiornamento disponibile"),Common.False);
return;};
mostCurrent._aggiornamento = new com.ZenvoNor.CameriereV4.view_appupdate();
mostCurrent._aggiornamento._initialize(mostCurrent.activityBA,mostCurrent._activity,_rilascio);
return;
}
}
}
/** True when version a ("4.1.2") comes after version b; parts that are not numbers count as 0. */
public static boolean  _versionepiurecente(String _a,String _b) throws Exception{
String[] _pa = Common.Regex.Split("\\.",_a);
String[] _pb = Common.Regex.Split("\\.",_b);
for (int _i = 0; _i < Math.max(_pa.length,_pb.length); _i++) {
double _na = _i<_pa.length && Common.IsNumber(_pa[_i]) ? Double.parseDouble(_pa[_i]) : 0;
double _nb = _i<_pb.length && Common.IsNumber(_pb[_i]) ? Double.parseDouble(_pb[_i]) : 0;
if (_na!=_nb) { 
return _na>_nb;};
}
return Common.False;
}
/** The printer search: a menu of the two kinds, network printers (port 9100) or Epson FP-Mate fiscal printers. */
public static String  _cercastampanti_click() throws Exception{
// _lbl1 is bound only by the tables layout, that is, after login.
if (mostCurrent._lbl1.IsInitialized()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Inserire prima il PIN"),Common.False);
return "";};
mostCurrent._menuscan = new com.ZenvoNor.CameriereV4.contextmenu();
// The menu is anchored to _lbl1.
mostCurrent._menuscan._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbl1.getObject())),Common.True);
// Both items call ScansionaRete, and the tag decides which kind is scanned.
mostCurrent._menuscan._addmenuitem("Stampanti","ScansionaRete",(Object)("9100"));
mostCurrent._menuscan._addmenuitem("Stampanti fiscali","ScansionaRete",(Object)("EPSONFPMATE"));
mostCurrent._menuscan._show();
return "";
}
/** Scans the device's network (the /24 of its address) for the kind picked in the menu. */
public static String  _scansionarete(Object _tipo) throws Exception{
mostCurrent._scanrete = new com.ZenvoNor.CameriereV4.netscandevice();
if (BA.ObjectToString(_tipo).equals("EPSONFPMATE")) { 
// Port 80 for the fiscal printers, 9100 for any other tag.
mostCurrent._scanrete._initialize(mostCurrent.activityBA,main.getObject(),(long) (80),"EPSONFPMATE");
 }else {
mostCurrent._scanrete._initialize(mostCurrent.activityBA,main.getObject(),(long) (9100),"");
 };
// The dialog is closed in _scannetwork_completed.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Ricerca stampanti..."),Common.False);
mostCurrent._scanrete._startscannetwork();
return "";
}
public static String  _scannetwork_attemps(int _tentativi) throws Exception{
return "";
}
public static String  _scannetwork_completed(anywheresoftware.b4a.objects.collections.List _trovate) throws Exception{
String _testo = "";
Common.ProgressDialogHide();
for (int _i = 0; _i < _trovate.getSize(); _i++) {
// One address per line under the title.
_testo = _testo+Common.CRLF+BA.ObjectToString(_trovate.Get(_i));
}
_mostramessaggio(_trovate.getSize()==0 ? "Nessuna stampante trovata" : "Stampanti trovate:"+_testo);
return "";
}
/** A message box over the screen with an OK button. */
public static String  _mostramessaggio(String _testo) throws Exception{
// A new dialog each time, replacing the reference to the previous one.
mostCurrent._messaggio = new com.ZenvoNor.CameriereV4.messagedialog();
mostCurrent._messaggio._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
mostCurrent._messaggio._showmessagebox(_testo,"OK","","");
return "";
}
public static String  _messagedialog_result(int _risposta) throws Exception{
return "";
}
/** Picks a file of the device (the app's own folders open with the technician PIN, when there is one). */
public static String  _esplorafile_click() throws Exception{
String _pin = "";
if (Common.File.Exists(Common.File.getDirInternal(),"technical.txt")) { 
// Without technical.txt, the PIN stays empty.
_pin = Common.File.ReadString(Common.File.getDirInternal(),"technical.txt").trim();};
mostCurrent._esploratore = new com.ZenvoNor.CameriereV4.fileexplorer();
// The mode is the explorer's own constant, parsed into a number.
mostCurrent._esploratore._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"EsploraFile",_pin,(int) (Double.parseDouble(mostCurrent._esploratore._getpick_file_mode())));
return "";
}
public static String  _esplorafile_completed(boolean _success,String _percorso) throws Exception{
if (_success) { 
mostCurrent._messaggio = new com.ZenvoNor.CameriereV4.messagedialog();
mostCurrent._messaggio._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
mostCurrent._messaggio._showtoastmessage(_percorso);
 };
return "";
}
/** The Wi-Fi networks in range, the one the device is on marked with *. */
public static String  _retiwifi_click() throws Exception{
mostCurrent._wifi = new com.AB.ABWifi.ABWifi();
mostCurrent._wifi.Initialize(mostCurrent.activityBA,"Wifi");
// Readings are requested only if Wi-Fi could be started. They arrive in _wifi_foundreadings.
if (mostCurrent._wifi.StartWifi()) { 
mostCurrent._wifi.GetNewReadingWifi();};
return "";
}
public static String  _wifi_foundreadings(anywheresoftware.b4a.objects.collections.List _letture) throws Exception{
String _testo = "";
com.AB.ABWifi.ABWifi.ABWifiReading _r = null;
// Stopped first, since one reading is enough.
mostCurrent._wifi.StopWifi();
for (int _i = 0; _i < _letture.getSize(); _i++) {
_r = (com.AB.ABWifi.ABWifi.ABWifiReading)(_letture.Get(_i));
_testo = _testo+Common.CRLF+_r.SSID+"  "+BA.NumberToString(_r.Level)+" dBm"+(_r.IsConnected ? " *" : "");
}
_mostramessaggio(_letture.getSize()==0 ? "Nessuna rete Wi-Fi" : "Reti Wi-Fi:"+_testo);
return "";
}
/** The categories of the menu on the order screen. */
public static String  _categorie_click() throws Exception{
if (_idordine==0) { 
return "";};
mostCurrent._categorie = new com.ZenvoNor.CameriereV4.spinnermod();
mostCurrent._categorie._initialize(mostCurrent.activityBA,main.getObject(),"Tab_Categorie",Common.False);
// Placed at 10,10 dip, 250 by 50 dip, over the order panel.
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._categorie._getview().getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (250)),Common.DipToCurrent((int) (50)));
mostCurrent._categorie._refresh((long) (0));
return "";
}
public static String  _spinnerclick(long _idcategoria) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._categorie._getid()[(int) (1)]),Common.False);
return "";
}
/** The share per cover of the order on screen on the round slider (rounded by dragging); a tap on the amount shows it. */
public static String  _contoromana_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _base = new anywheresoftware.b4a.objects.PanelWrapper();
anywheresoftware.b4a.objects.LabelWrapper _lbl = new anywheresoftware.b4a.objects.LabelWrapper();
anywheresoftware.b4a.objects.collections.Map _props = new anywheresoftware.b4a.objects.collections.Map();
if (_idordine==0) { 
return "";};
_base.Initialize(mostCurrent.activityBA,"");
_lbl.Initialize(mostCurrent.activityBA,"");
// A 200 dip square at 10,70 dip over the order panel.
mostCurrent._pnlmain.AddView((android.view.View)(_base.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (70)),Common.DipToCurrent((int) (200)),Common.DipToCurrent((int) (200)));
_props.Initialize();
// The value is drawn in the primary theme colour.
_props.Put((Object)("ValueColor"),(Object)(_pri_theme_color));
mostCurrent._romana = new com.ZenvoNor.CameriereV4.roundsliderromana();
mostCurrent._romana._initialize(mostCurrent.activityBA,main.getObject(),"Romana");
// the slider's range is its value +/- 1, taken when it is created
mostCurrent._romana._mvalue = Common.Round2(Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True))/Math.max(1,Double.parseDouble(_numcoperti)),(int) (2));
mostCurrent._romana._designercreateview(_base.getObject(),_lbl,_props);
mostCurrent._romana._setvalue(mostCurrent._romana._mvalue);
return "";
}
public static String  _romana_prizeclick() throws Exception{
// Shows the slider's current value, which after dragging can differ from the computed share.
_mostramessaggio("Quota per coperto: "+utils._formattaprezzo(mostCurrent.activityBA,BA.NumberToString(mostCurrent._romana._getvalue()))+" \u20ac");
return "";
}
/** The order id the cash desk knows (ID_Ordine_Web) of a local order, 0 when it has none. */
public static long  _idordinecassa(long _idord) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
long _idweb = 0L;
// A null web id and a missing order row both give 0.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(ID_Ordine_Web, 0) AS ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idord)})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_idweb = _c.GetLong("ID_Ordine_Web");
 };
_c.Close();
return _idweb;
}
/** The order opened on screen is locked at the cash desk (s_ftpauto.BloccaOrdine, port 65499). */
public static String  _bloccaordineaperto() throws Exception{
long _idweb = _idordinecassa(_idordine);
// Orders with no cash-desk id are never locked.
if (_idweb!=0) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._s_ftpauto.getObject()),"BloccaOrdine",(Object)(_idweb));};
return "";
}
/** The order closed on screen is unlocked at the cash desk (s_ftpauto.CreaFilesBlocco). */
public static String  _sbloccaordineaperto() throws Exception{
long _idweb = _idordinecassa(_idordine);
if (_idweb!=0) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._s_ftpauto.getObject()),"CreaFilesBlocco",(Object)(_idweb));};
return "";
}
/** Sends the bill of the order on screen to the cash desk (port 28100) to be paid there; on "OK" the order is paid. */
public static String  _contoallacassa_click() throws Exception{
if (_idordine==0) { 
return "";};
// The arguments travel as one array: the callback module, the cash-desk id as text, True, and the
// local id.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._s_ftpauto.getObject()),"InviaContoServer",(Object)(new Object[]{(Object)(main.getObject()),(Object)(BA.NumberToString(_idordinecassa(_idordine))),(Object)(Common.True),(Object)(_idordine)}));
return "";
}
public static String  _inviacontoserver_completed(boolean _success) throws Exception{
if (_success) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Conto inviato alla cassa"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Invio del conto alla cassa non riuscito"),Common.True);
 };
return "";
}
public static com.ZenvoNor.CameriereV4.disputils _disponibilita = null;
/** Asks the cash desk (port 28099) whether the products of the order on screen are available. */
public static String  _disponibilita_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.objects.collections.List _prodotti = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.Map _m = null;
if (_idordine==0) { 
return "";};
_prodotti.Initialize();
// One entry per product, with its quantities summed. Rows with product 0 are left out.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT ID_Prodotto, SUM(Qta) AS Qta FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 AND ID_Prodotto <> 0 GROUP BY ID_Prodotto",new String[]{BA.NumberToString(_idordine)})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Every entry has Tipo P, followed by the product id and its total quantity.
_m.Put((Object)("Tipo"),(Object)("P"));
_m.Put((Object)("ID"),(Object)(_c.GetLong("ID_Prodotto")));
_m.Put((Object)("Qta"),(Object)(_c.GetDouble("Qta")));
_prodotti.Add(_m.getObject());
}
_c.Close();
_disponibilita = new com.ZenvoNor.CameriereV4.disputils();
_disponibilita._initialize(mostCurrent.activityBA,main.getObject());
_disponibilita._checkimpegnati(_prodotti);
return "";
}
/** stato 0: available, -100: not enough, -404: the cash desk did not answer. */
public static String  _checkimpegnato_completed(boolean _success,anywheresoftware.b4a.objects.collections.Map _esito) throws Exception{
if (_success) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Prodotti disponibili"),Common.False);
 }else if(BA.ObjectToNumber(_esito.Get((Object)("stato")))==-100) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Prodotti non disponibili"),Common.True);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Disponibilit\u00e0 non verificata: la cassa non risponde"),Common.True);
 };
return "";
}
/** A tap on an online order of the list: selforderservice downloads its rows and shows them (CreaDettaglioPerOrdineCloud). */
public static String  _ordinecloud_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = new anywheresoftware.b4a.objects.LabelWrapper();
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The tapped label is the event's sender.
_lbl.setObject((android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT ID_Ordine, IFNULL(ID_Ordine_Web, 0) AS W FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.ObjectToString(_lbl.getTag())})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
// Stored before the download, so CreaDettaglioPerOrdineCloud knows which local order to show.
mostCurrent._selforderservice._ordiniclouddet_idord = _c.GetInt("ID_Ordine");
selforderservice._dettagliordiniweb(main.getObject(),_c.GetLong("ID_Ordine"),_c.GetLong("W"));
 };
_c.Close();
return "";
}
/** Raised after an online order's rows are downloaded, and after an order is accepted: the list and count are renewed. */
public static String  _importa_tabelleordine_completed(boolean _success) throws Exception{
if (Common.Not(_success)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Ordine online non scaricato"),Common.True);};
// The list is rebuilt after a failure too.
_crealistaordinicloud();
return "";
}
/** The rooms and guests of the hotel system, to charge the order on screen to a room. */
public com.ZenvoNor.CameriereV4.view_conticliente _conticliente = null;
public static String  _addebitocamera_click() throws Exception{
if (_idordine==0) { 
return "";};
if (Common.Not(_hasasa)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema hotel non configurato"),Common.True);
return "";};
mostCurrent._conticliente = new com.ZenvoNor.CameriereV4.view_conticliente();
// Reports to main as ContiCliente. The overlay answers with initialize_completed.
mostCurrent._conticliente._initialize(mostCurrent.activityBA,main.getObject(),"ContiCliente",mostCurrent._activity);
return "";
}
/** The rooms overlay is built: the accounts kept, then those of the rooms in house now. */
public static String  _initialize_completed() throws Exception{
// The filter is unlocked, the kept accounts are listed, then the sync is started, in that order.
mostCurrent._conticliente._bloccasbloccaaggfiltro(Common.False);
mostCurrent._conticliente._aggiorna_elenco();
mostCurrent._conticliente._avviasincronizzazione();
return "";
}
/** The overlay's search icon (FiltroAsaManuale 1): the rooms searched again with the filter typed; also raised when the overlay closes, then nothing. */
public static String  _ricercacamere_completed() throws Exception{
if (mostCurrent._conticliente._chiuso) { 
return "";};
mostCurrent._conticliente._avviasincronizzazione();
return "";
}
/** The account picked (account, guest, device; empty when closed): the order's unpaid rows, if any, are charged to it. */
public static String  _conticliente_completed(Object[] _conto) throws Exception{
// Stops when the overlay was closed or the order has nothing left to pay. _righedapagare also
// fills the arrays sent below.
if (_conto.length==0 || Common.Not(_righedapagare())) { 
return "";};
// Passes the first two entries of the account picked.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._asaservice.getObject()),"SalvaContoEPaga",(Object)(new Object[]{(Object)(main.getObject()),(Object)(_idordine),(Object)(_a_paga_riga),(Object)(_a_paga_qnta),_conto[0],_conto[1]}));
return "";
}
/** Charged: the rows charged (_a_paga_riga/_a_paga_qnta) are paid, so they cannot be charged again. */
public static String  _salvacontoepaga_completed(boolean _success,String _errore) throws Exception{
if (_success) { 
// _righepagate works through _ricevuta, so one is assigned before the call.
_ricevuta = new com.ZenvoNor.CameriereV4.printreceipt();
_righepagate();
Common.ToastMessageShow(BA.ObjectToCharSequence("Addebitato in camera"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Addebito in camera non riuscito: "+_errore),Common.True);
 };
return "";
}
/** The printing jobs of the order on screen: kitchen tickets to the printers of its rows, bills and reports on main's printer (IDStampanteCassa). */
public static com.ZenvoNor.CameriereV4.print  _stampante(long _id) throws Exception{
com.ZenvoNor.CameriereV4.print _p = new com.ZenvoNor.CameriereV4.print();
// A new print object on every call.
_p._initialize(mostCurrent.activityBA,_id);
return _p;
}
/** main's printer, null (with a message) when none is set. */
public static com.ZenvoNor.CameriereV4.print  _stampantecassa() throws Exception{
// Returns null here, so every caller must check before printing.
if ((_aliasstampante()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna stampante di cassa"),Common.False);
return null;
 };
return _stampante(_idstampante);
}
/** The unpaid rows of the order on screen become the rows to pay (_a_paga_riga/_a_paga_qnta); false when there is none. */
public static boolean  _righedapagare() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Riga, IFNULL(Qta, 0) - IFNULL(QtaPagate, 0) AS Qta FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 AND IFNULL(Qta, 0) - IFNULL(QtaPagate, 0) > 0 ORDER BY Riga",new String[]{BA.NumberToString(_idordine)})));
_a_paga_riga = new int[_c.getRowCount()];
_a_paga_qnta = new double[_c.getRowCount()];
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_a_paga_riga[_i] = _c.GetInt("Riga");
_a_paga_qnta[_i] = _c.GetDouble("Qta");
}
_c.Close();
// False when no order is on screen, or when no row has a quantity left, for example when every row
// is fully paid.
return _idordine!=0 && _a_paga_riga.length>0;
}
/** The rows of the order on screen sent to the kitchen are printed. */
public static String  _segnastampate() throws Exception{
// Only rows still at '0' change. Rows already printed keep their mark.
_ssql.ExecNonQuery2("UPDATE Ordine_Det SET Stampato = '1' WHERE ID_Ordine = ? AND Stampato = '0'",Common.ArrayToList(new Object[]{_idordine}));
_ssql.ExecNonQuery2("UPDATE Ordine_RigheMultiple SET Stampato = '1' WHERE ID_Ordine = ? AND Stampato = '0'",Common.ArrayToList(new Object[]{_idordine}));
return "";
}
/** The kitchen ticket of the rows of the order on screen not printed yet, on each printer that has some of them; then the order is sent to the cash desk. */
public static String  _comanda_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _ord = BA.NumberToString(_idordine);
// The same row filter goes into all three parts of the union, hence the three parameters.
String _filtrorighe = " WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Stampato = '0' AND Ordine_Det.TipoRiga <> 'T' AND IFNULL(Ordine_Det.Acconto, 0) <> 2";
if (_idordine==0) { 
return "";};
// UNION removes duplicates, so a printer named by several rows or sources gets one ticket.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Listino.ID_Stampante AS ID FROM Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto"+_filtrorighe+" AND Listino.EscludiDaStampe = 0 UNION SELECT Listino_Stampanti.IDStampante FROM Ordine_Det INNER JOIN Listino_Stampanti ON Ordine_Det.ID_Prodotto = Listino_Stampanti.IDTab"+_filtrorighe+" AND Listino_Stampanti.Layout = 'STD' UNION SELECT Ordine_RigheLibere.IDStampante FROM Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine"+_filtrorighe,new String[]{_ord,_ord,_ord})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_stampante(_c.GetLong("ID"))._generacomanda(_ord,"","",0,Common.False,Common.False,new anywheresoftware.b4a.objects.collections.List());
}
_c.Close();
// Rows are marked only after every printer has its ticket, so the next Comanda prints only the
// rows added since.
_segnastampate();
// the order goes to the cash desk: s_ftpauto sends the file queued in RX_L (SMB, SKT or SKW)
utils._preparajson(processBA,_idordine,"");
return "";
}
/** The complete kitchen ticket (every row not printed yet, this printer's ones in full) on each printer of the company. */
public static String  _comandacompleta_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_idordine==0) { 
return "";};
// Covers every printer of the company, whether or not the order has rows for it.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT ID FROM Tab_Stampanti WHERE IDAzienda = ?",new String[]{BA.NumberToString(_company_id)})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_stampante(_c.GetLong("ID"))._generacomandacompleta(BA.NumberToString(_idordine),"","",0);
}
_c.Close();
// The rows are marked printed once every ticket has been generated.
return _segnastampate();
}
/** The last row of the order on screen already sent to the kitchen loses one unit; its printer gets the correction ticket. */
public static String  _rettificacomanda_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Highest row number first, so the last printed row is the one corrected.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Riga, ID_Prodotto, Descrizione, Qta FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 AND Stampato = '1' AND Qta > 0 ORDER BY Riga DESC",new String[]{BA.NumberToString(_idordine)})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna riga stampata da rettificare"),Common.False);
return "";
 };
_c.setPosition((int) (0));
// One unit less, so 3 becomes 2. The ticket receives the quantity as read and that quantity less
// one.
_ssql.ExecNonQuery2("UPDATE Ordine_Det SET Qta = Qta - 1 WHERE ID_Ordine = ? AND Riga = ?",Common.ArrayToList(new Object[]{_idordine,_c.GetInt("Riga")}));
// Printer id 0 is passed to the print object.
_stampante(0L)._generarettifica(_idordine,_c.GetLong("ID_Prodotto"),_c.GetString("Descrizione"),BA.NumberToString(_c.GetDouble("Qta")),BA.NumberToString(_c.GetDouble("Qta")-1),(long) (BA.ObjectToNumber(_logged_user_id)),_c.GetLong("Riga"));
_c.Close();
return "";
}
/** The order on screen moves to the table typed on the pad; the printers of its rows get the table-change ticket. */
public static String  _cambiotavolo_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _tavolo = mostCurrent._edttxt_tavolo.getText().trim();
long _vecchio = 0L;
// Pairs the typed table with the order head. There is no row when the table number is unknown or
// the order is missing.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Tab_Tavoli.ID_Tavolo AS Nuovo, Ordine_Testa.ID_Tavolo AS Vecchio FROM Tab_Tavoli, Ordine_Testa WHERE Tab_Tavoli.Numero_Tavolo = ? AND Ordine_Testa.ID_Ordine = ?",new String[]{_tavolo,BA.NumberToString(_idordine)})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Tavolo "+_tavolo+" inesistente"),Common.False);
return "";
 };
_c.setPosition((int) (0));
// The old table is read before the update, for the table-change ticket.
_vecchio = _c.GetLong("Vecchio");
_ssql.ExecNonQuery2("UPDATE Ordine_Testa SET ID_Tavolo = ? WHERE ID_Ordine = ?",Common.ArrayToList(new Object[]{_c.GetLong("Nuovo"),_idordine}));
_c.Close();
// _ntavolo now follows the new table.
_ntavolo = (Object)(_tavolo);
_stampante(0L)._generarettificatavolo(_idordine,_vecchio);
return "";
}
/** The change of the payments over the total of the order on screen, as a credit slip (memo) on main's printer. */
public static String  _abbuono_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = null;
double _resto = 0;
if (_idordine==0) { 
return "";};
for (_pagamento _pg : _pagamenti) {
_resto = _resto+_pg.ValorePagamento;
}
// Change is the payments less the unpaid total: 50 paid on 42.50 gives 7.50. With no payments the
// value is negative and nothing is printed.
_resto = _resto-Double.parseDouble(utils._calcolatotaleordineid(mostCurrent.activityBA,BA.NumberToString(_idordine),Common.True));
if (_resto<=0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun resto da accreditare"),Common.False);
return "";
 };
_p = _stampantecassa();
if (_p!=null) { 
// The date and time formats are set globally before the current time is formatted.
Common.DateTime.setDateFormat("dd/MM/yyyy");
Common.DateTime.setTimeFormat("HH:mm");
_p._generamemo(_idordine,_resto,Common.DateTime.Date(Common.DateTime.getNow()),Common.DateTime.Time(Common.DateTime.getNow()));};
return "";
}
/** The pre-bill of the unpaid rows of the order on screen. */
public static String  _precontotavolo_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = null;
if (Common.Not(_righedapagare())) { 
return "";};
_p = _stampantecassa();
if (_p!=null) { 
// The printing user is the logged user's id, read as a number.
_p._utenteinstampa_id = (long) (BA.ObjectToNumber(_logged_user_id));
_p._generapreconti(BA.NumberToString(_idordine));};
return "";
}
/** The pre-bill to sign of the unpaid rows charged to the hotel account of the order on screen. */
public static String  _precontocamera_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
com.ZenvoNor.CameriereV4.print _p = null;
if (Common.Not(_righedapagare())) { 
return "";};
_p = _stampantecassa();
if (_p==null) { 
return "";};
// The account of the order head, or 0 when there is none.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(IDConto, 0) AS IDConto FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idordine)})));
_c.setPosition((int) (0));
_p._generaprecontihotel(BA.NumberToString(_idordine),_c.GetLong("IDConto"),0L,"");
_c.Close();
return "";
}
/** The non-fiscal slip (matrice) of the unpaid rows of the order on screen; single-print products get their own slips. */
public static String  _matrice_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = null;
if (Common.Not(_righedapagare())) { 
return "";};
_p = _stampantecassa();
if (_p!=null) { 
_p._generamatrice(BA.NumberToString(_idordine));};
return "";
}
/** The last invoice issued (Logotipo_Fat of the company), as text or as a PDF. */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _ultimafattura() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The company's invoice type comes from Flag_Azienda. Results are sorted newest year first, then
// highest number.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Logotipo, Progressivo, Anno, IFNULL(IDCliente, 0) AS IDCliente, IFNULL(DeviceCliente, '') AS DeviceCliente FROM Vendite_testa WHERE ID_Azienda = ? AND Logotipo = (SELECT Logotipo_Fat FROM Flag_Azienda WHERE IDAzienda = ?) ORDER BY Anno DESC, Progressivo DESC",new String[]{BA.NumberToString(_company_id),BA.NumberToString(_company_id)})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna fattura emessa"),Common.False);
return null;
 };
_c.setPosition((int) (0));
// Returned open at its first row, and the caller must close it.
return _c;
}
public static String  _ristampafattura_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = _ultimafattura();
// With no invoice there is no printer lookup and nothing is printed.
com.ZenvoNor.CameriereV4.print _p = _c==null ? null : _stampantecassa();
if (_p!=null) { 
_p._generafattura(Common.True,_c.GetString("Logotipo"),_c.GetInt("Progressivo"),_c.GetInt("Anno"),(int) (_company_id),_c.GetInt("IDCliente"),_c.GetString("DeviceCliente"));};
// Closed only when a cursor was returned.
if (_c!=null) { 
_c.Close();};
return "";
}
public static String  _fatturapdf_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = _ultimafattura();
com.ZenvoNor.CameriereV4.makepdf _pdf = new com.ZenvoNor.CameriereV4.makepdf();
if (_c==null) { 
return "";};
_pdf._initialize(mostCurrent.activityBA);
// Passes True as the first argument, where the Wi-Fi version passes False.
_pdf._generafattura(Common.True,_c.GetString("Logotipo"),_c.GetInt("Progressivo"),_c.GetInt("Anno"),(int) (_company_id),_c.GetInt("IDCliente"),_c.GetString("DeviceCliente"));
_c.Close();
return "";
}
/** The last invoice as a PDF (Archivio_Fatture) straight to main's printer, a Wi-Fi printer on port 9100. */
public static String  _fatturapdfwifi_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = _ultimafattura();
com.ZenvoNor.CameriereV4.makepdf _pdf = new com.ZenvoNor.CameriereV4.makepdf();
if (_c==null) { 
return "";};
_pdf._initialize(mostCurrent.activityBA);
_pdf._generafattura(Common.False,_c.GetString("Logotipo"),_c.GetInt("Progressivo"),_c.GetInt("Anno"),(int) (_company_id),_c.GetInt("IDCliente"),_c.GetString("DeviceCliente"));
// The file is found under Archivio_Fatture by invoice type and number. A failed send to port 9100
// shows a toast.
if (Common.Not(_pdf._stampapdf(_targetdir+"/Archivio_Fatture","Documento_"+_c.GetString("Logotipo")+utils._riempistringasx(mostCurrent.activityBA,_c.GetString("Progressivo"),(int) (8),"0")+".pdf",_ipstampante,"9100"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Impossibile stampare"),Common.False);};
_c.Close();
return "";
}
/** The deferred-invoice summary of this month's unpaid documents (FAT_D) of the customer of the order on screen. */
public static String  _fatturedifferite_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
com.ZenvoNor.CameriereV4.print _p = null;
String _dal = "";
String _al = "";
Common.DateTime.setDateFormat("yyyyMMdd");
_al = Common.DateTime.Date(Common.DateTime.getNow());
// The range runs from day 01 of the current month to today, both as yyyyMMdd.
_dal = _al.substring((int) (0),(int) (6))+"01";
// Finds open FAT_D documents (Evaso 0) of the order's customer and device. The document date, with
// its slashes removed, is compared as a number.
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Ordine_Testa.IDCliente AS IDCliente, Ordine_Testa.DeviceCliente AS DeviceCliente FROM Ordine_Testa INNER JOIN Vendite_testa ON Vendite_testa.IDCliente = Ordine_Testa.IDCliente AND Vendite_testa.DeviceCliente = Ordine_Testa.DeviceCliente WHERE Ordine_Testa.ID_Ordine = ? AND Vendite_testa.Logotipo = 'FAT_D' AND Vendite_testa.Evaso = 0 AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) BETWEEN ? AND ?",new String[]{BA.NumberToString(_idordine),_dal,_al})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun documento da fatturare"),Common.False);
return "";
 };
_c.setPosition((int) (0));
_p = _stampantecassa();
if (_p!=null) { 
_p._generafatturadifferita(_aliasstampante(),_dal,_al,_c.GetString("IDCliente"),_c.GetString("DeviceCliente"),_aliasstampante());};
_c.Close();
return "";
}
/** The daily summary of the sales since the last closing (ultima_chiusura.ini, yyyyMMddHHmmss). */
public static String  _riepilogogiornaliero_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = _stampantecassa();
String _dal = "0";
String _oradal = "0";
// The first 8 characters are the date and the next 6 the time. A shorter value, such as the
// default "0", prints from "0".
if (_ultimachiusura.length()>=14) { 
_dal = _ultimachiusura.substring((int) (0),(int) (8));
_oradal = _ultimachiusura.substring((int) (8),(int) (14));
 };
if (_p!=null) { 
_p._generariepilogo(_dal,_oradal,"null","null","null","null");};
return "";
}
/** The slip of the last register closing (Archivio_Chiusure). */
public static String  _chiusura_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = _stampantecassa();
if (_p!=null) { 
// The highest closing id, or 0 when there is none.
_p._generaavvenutachiusura(BA.ObjectToLongNumber(_ssql.ExecQuerySingleResult("SELECT IFNULL(MAX(ID), 0) FROM Archivio_Chiusure")));};
return "";
}
/** Today's takings of every operator. */
public static String  _incassioperatori_click() throws Exception{
com.ZenvoNor.CameriereV4.print _p = _stampantecassa();
Common.DateTime.setDateFormat("yyyy/MM/dd");
if (_p!=null) { 
// Today is used as both ends of the range.
_p._stamparieputenti(Common.DateTime.Date(Common.DateTime.getNow()),Common.DateTime.Date(Common.DateTime.getNow()),0L,"0");};
return "";
}
/** The statement by date of the account (Tab_Conti) of the order on screen. */
public static String  _estrattoconto_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
com.ZenvoNor.CameriereV4.print _p = _stampantecassa();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT IFNULL(IDConto, 0) AS IDConto FROM Ordine_Testa WHERE ID_Ordine = ?",new String[]{BA.NumberToString(_idordine)})));
// Printed only when there is a printer and the order row exists.
if (_p!=null && _c.getRowCount()>0) { 
_c.setPosition((int) (0));
_p._stampacontoperdata(_c.GetString("IDConto"));};
_c.Close();
return "";
}
/** The fiscal-printer and shop parameters of this terminal from the back office (syncservice). */
public static String  _parametrirt_click() throws Exception{
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._syncservice.getObject()),"Sicronizza_Retail_Param",(Object)(main.getObject()));
return "";
}
/** syncservice has said how the import went; the fiscal printers of the point of sale are read again. */
public static String  _sicronizza_retail_param_completed(boolean _success) throws Exception{
if (_success) { 
_caricaparametri();};
return "";
}
public static String  _pintecnico_click() throws Exception{
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._syncservice.getObject()),"getPinTecnico",(Object)(main.getObject()));
return "";
}
/** The technician PIN that getPinTecnico keeps in technical.txt. */
public static String  _getpintecnico_completed() throws Exception{
if (Common.File.Exists(Common.File.getDirInternal(),"technical.txt")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("PIN tecnico: "+Common.File.ReadString(Common.File.getDirInternal(),"technical.txt")),BA.ObjectToCharSequence("ZenvoNor"),mostCurrent.activityBA);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("PIN tecnico non disponibile"),Common.False);
 };
return "";
}
/** The licensed modules, then the services of their fee code (checkCanoniAttivi reads it from Archivio_Moduli). */
public static String  _moduliservizi_click() throws Exception{
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._syncservice.getObject()),"checkLicenzeModuliAttivi",(Object)(main.getObject()));
return "";
}
public static String  _checklicenzemoduliattivi_completed() throws Exception{
// The second step of the check starts only after the first has answered.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._syncservice.getObject()),"checkCanoniAttivi",(Object)(main.getObject()));
return "";
}
/** What the terminal holds now (a refused call leaves it as it was): its modules and the table sync service (API_1). */
public static String  _checkcanoniattivi_completed() throws Exception{
// Reads cloudServices.txt again, so _servizio1 reflects the new answer.
_leggiconfig();
Common.ToastMessageShow(BA.ObjectToCharSequence("Moduli attivi: "+BA.ObjectToString(_ssql.ExecQuerySingleResult("SELECT COUNT(*) FROM Archivio_Moduli"))+" - sincronizzazione tabelle "+(_servizio1 ? "attiva" : "non attiva")),Common.True);
return "";
}
/** Registers this install (company, device serial, licence) with the registration server. */
public static String  _registrazione_click() throws Exception{
// Sends the company, the device serial and the local licence. The last argument is empty.
mostCurrent._licenza._registraoktaway(main.getObject(),BA.NumberToString(_company_id),mostCurrent._licenza._leggiserialnumber(),mostCurrent._licenza._readlocallicence(),"");
return "";
}
public static String  _registraoktaway_completed() throws Exception{
if (mostCurrent._licenza._leggi_oktareg()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Installazione registrata"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Registrazione non riuscita"),Common.False);
 };
return "";
}
/** Gives the licence of this terminal back (licenceform asks first); there must be one. */
public static String  _disassocialicenza_click() throws Exception{
if (Common.File.Exists(Common.File.getDirInternal(),"License.key")==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna licenza da disassociare"),Common.False);
return "";
 };
mostCurrent._licenza._disassocialicenza(main.getObject());
return "";
}
/**
 * True when the user went ahead; on a refusal licenceform has said so and the key stays. Once the
 * key is gone the terminal is back to the demo company and the licence check runs again.
 */
public static String  _disassocialicenza_completed(boolean _success) throws Exception{
if (_success && Common.File.Exists(Common.File.getDirInternal(),"License.key")==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Licenza disassociata"),Common.False);
mostCurrent._licenza._checklicenceandshow();
 };
return "";
}
/** The hotel accounts fetched again from the cash desk (asaservice, port 65499). */
public static String  _aggiornaconti_click() throws Exception{
if (Common.Not(_hasasa)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema hotel non configurato"),Common.True);
return "";};
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._asaservice.getObject()),"aggiornoConti",(Object)(main.getObject()));
return "";
}
public static String  _aggiornoconti_completed() throws Exception{
// Counts every row of Tab_Conti after the refresh.
Common.ToastMessageShow(BA.ObjectToCharSequence("Conti aggiornati: "+BA.ObjectToString(_ssql.ExecQuerySingleResult("SELECT COUNT(*) FROM Tab_Conti"))),Common.False);
return "";
}
}

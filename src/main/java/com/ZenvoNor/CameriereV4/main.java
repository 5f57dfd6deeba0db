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
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
public static anywheresoftware.b4a.sql.SQL _ssql = null;
public static String _targetdir = "";
public static boolean _appstarted = false;
public static long _company_id = 0L;
public static int _progressivoterm = 0;
public static int _disp_seriale_id = 0;
public static int _disp_seriale_prog = 0;
public static String _disp_seriale_tipo = "";
public static int _idpuntovendita = 0;
public static long _linguacam = 0L;
public static String _logged_user_id = "";
public static String _logged_user_pin = "";
public static String _logged_user_alias = "";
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
public static int[] _a_paga_riga = null;
public static double[] _a_paga_qnta = null;
public static String _tipoordine = "";
public static String _tipoordinesel = "";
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
public static long _idordine = 0L;
public static String _pininserito = "";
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
            processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.main");
            processBA.loadHtSubs(this.getClass());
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
		isFirst = false;
		// activity_create may have finished this activity or started another one, so resume is
		// raised only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
            // Event names are lowercased with BA.cul to match the lowercase handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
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
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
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
if (_appstarted) { 
_mostraschermata();
return "";
 };
if (_ssql.IsInitialized()==Common.False) { 
_targetdir = mostCurrent._dbutils._copydbfromassets(mostCurrent.activityBA,"Genial_Food.Db");
_ssql.Initialize(_targetdir,"Genial_Food.Db",Common.False);
for (String _cartella : new String[]{"RX_L","TX_L","PRINT","Lock","SKT_UNLOCK"}) {
if (Common.File.IsDirectory(_targetdir,_cartella)==Common.False) { 
Common.File.MakeDir(_targetdir,_cartella);};
}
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
if (_keycode==Common.KeyCodes.KEYCODE_BACK && _idordine!=0) { 
mostCurrent._pnlmain.RemoveView();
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
mostCurrent._licenza._primoimport(main.getObject());
return "";
}
/** After the first import (only right after an activation): settings, services, PIN pad. */
public static String  _primoimport_completed() throws Exception{
_caricaparametri();
_avviaservizi();
_appstarted = Common.True;
_mostraschermata();
return "";
}
/** Reads the terminal and company ids (config.ini), the last closing and the cloud services. */
public static String  _leggiconfig() throws Exception{
anywheresoftware.b4a.objects.collections.Map _ini = null;
if (Common.File.Exists(_targetdir,"config.ini")) { 
_ini = Common.File.ReadMap(_targetdir,"config.ini");
if (_ini.ContainsKey((Object)("1"))) { 
_progressivoterm = (int) (BA.ObjectToNumber(_ini.Get((Object)("1"))));};
if (_ini.ContainsKey((Object)("2"))) { 
_company_id = BA.ObjectToLongNumber(_ini.Get((Object)("2")));};
 };
if (Common.File.Exists(_targetdir,"ultima_chiusura.ini")) { 
_ini = Common.File.ReadMap(_targetdir,"ultima_chiusura.ini");
if (_ini.ContainsKey((Object)("1"))) { 
_ultimachiusura = BA.ObjectToString(_ini.Get((Object)("1")));};
 };
// updates, API_1, API_2 as written by syncservice.checkCanoniAttivi
if (Common.File.Exists(Common.File.getDirInternal(),"cloudServices.txt")) { 
anywheresoftware.b4a.objects.collections.List _servizi = Common.File.ReadList(Common.File.getDirInternal(),"cloudServices.txt");
if (_servizi.getSize()>1) { 
_servizio1 = BA.ObjectToString(_servizi.Get((int) (1))).equals("true");};
 };
return "";
}
/** Settings kept in the database for this company and terminal. */
public static String  _caricaparametri() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _azienda = BA.NumberToString(_company_id);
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
_stmpordsuscontrino = _parametro("StmpOrdSuScontrino","0").equals("1");
_stampaintsupreconto = _parametro("IntSuPreconto","0").equals("1");
return "";
}
/** Value (Descrizione) of a Tab_Parametri key for this company, or for the device (-1). */
public static String  _parametro(String _ini,String _predefinito) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _valore = _predefinito;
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
Common.StartService(processBA,(Object)(mostCurrent._s_ftpauto.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._syncservice.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._printspooler.getObject()));
Common.StartService(processBA,(Object)(mostCurrent._richiestelog.getObject()));
if (_selforder) { 
Common.StartService(processBA,(Object)(mostCurrent._selforderservice.getObject()));};
if (_hasasa) { 
Common.StartService(processBA,(Object)(mostCurrent._asaservice.getObject()));};
if ((_ipingenico).equals("")==Common.False) { 
Common.StartService(processBA,(Object)(mostCurrent._ingenicoservice.getObject()));};
return "";
}
/** PIN pad until a user is logged in, then the tables and the order on screen, if any. */
public static String  _mostraschermata() throws Exception{
if ((_logged_user_id).equals("")) { 
mostCurrent._activity.LoadLayout("pin",mostCurrent.activityBA);
_pininserito = "";
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence("Inserire il PIN"));
return "";
 };
mostCurrent._activity.LoadLayout("roomslayout",mostCurrent.activityBA);
mostCurrent._lbl1.setText(BA.ObjectToCharSequence(_logged_user_alias));
if (_idordine!=0) { 
_mostraordine();};
return "";
}
public static String  _btnlogin0_click() throws Exception{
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
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence("**********".substring(0,Math.min(10,_pininserito.length()))));
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Archivio_Utenti.ID AS ID, Archivio_Utenti.Alias AS Alias FROM Archivio_Utenti INNER JOIN Tab_Parametri ON Archivio_Utenti.ID = Tab_Parametri.Riga WHERE Tab_Parametri.Ini = 'ASPXPO' AND Tab_Parametri.IDAzienda = ? AND Tab_Parametri.Descrizione = ?",new String[]{_azienda,_pininserito})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_logged_user_id = _c.GetString("ID");
_logged_user_alias = _c.GetString("Alias");
_logged_user_pin = _pininserito;
_c.Close();
_pininserito = "";
mostCurrent._pnlpin.RemoveView();
_mostraschermata();
return "";
 };
_c.Close();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT MAX(LENGTH(Descrizione)) AS Lunghezza FROM Tab_Parametri WHERE Ini = 'ASPXPO' AND IDAzienda = ?",new String[]{_azienda})));
_c.setPosition((int) (0));
_lunghezzamax = _c.GetInt("Lunghezza");
_c.Close();
if (_pininserito.length()>=_lunghezzamax) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("PIN errato"),Common.False);
_btncancpin_click();
 };
return "";
}
public static String  _btn_0_click() throws Exception{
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
String _tavolo = mostCurrent._edttxt_tavolo.getText().trim();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Ordine_Testa.ID_Ordine AS ID_Ordine, IFNULL(Ordine_Testa.Coperti, 0) AS Coperti, IFNULL(Ordine_Testa.Note, '') AS Note FROM Ordine_Testa INNER JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo WHERE Tab_Tavoli.Numero_Tavolo = ? AND Ordine_Testa.Pagato NOT IN ('S', 'D') ORDER BY Ordine_Testa.ID_Ordine DESC",new String[]{_tavolo})));
if (_c.getRowCount()==0) { 
_c.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun ordine aperto sul tavolo "+_tavolo),Common.False);
return "";
 };
_c.setPosition((int) (0));
_idordine = _c.GetLong("ID_Ordine");
_numcoperti = _c.GetString("Coperti");
_noteordine = _c.GetString("Note");
_c.Close();
_ntavolo = (Object)(_tavolo);
_tipoordine = "TAVOLO";
_tipoordinesel = "TAV";
_mostraordine();
return "";
}
public static String  _mostraordine() throws Exception{
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._edttxtappuntinote.setText(BA.ObjectToCharSequence(_noteordine));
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
/** The order rows are not listed on this screen: nothing to refresh. */
public static String  _aggiornavarperclvordini(long _idord,int _riga) throws Exception{
return "";
}
public static String  _confermaordinerisposta(int _idord) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Ordine "+BA.NumberToString(_idord)+" confermato dalla cassa"),Common.False);
return "";
}
/** Number of online orders waiting to be accepted (Accettato = '2'). */
public static String  _aggiornanotifordini(int _nord) throws Exception{
if (_nord>0 && _nord!=_ordiniwebdaaccettare) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Ordini online da accettare: "+BA.NumberToString(_nord)),Common.False);};
_ordiniwebdaaccettare = _nord;
return "";
}
/** Rebuilds the list page of the tables screen with the online orders waiting for acceptance. */
public static String  _crealistaordinicloud() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
if (mostCurrent._panel_elenco.IsInitialized()==Common.False) { 
return "";};
mostCurrent._panel_elenco.RemoveAllViews();
_c.setObject((android.database.Cursor)(_ssql.ExecQuery("SELECT ID_Ordine, IFNULL(PersonaRif, '') AS PersonaRif FROM Ordine_Testa WHERE Accettato = '2' ORDER BY ID_Ordine")));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTag((Object)(_c.GetString("ID_Ordine")));
_lbl.setText(BA.ObjectToCharSequence("Ordine "+_c.GetString("ID_Ordine")+"  "+_c.GetString("PersonaRif")));
_lbl.setTextSize((float) (18));
_lbl.setTextColor(Common.Colors.Black);
mostCurrent._panel_elenco.AddView((android.view.View)(_lbl.getObject()),(int) (0),Common.DipToCurrent((int) (50))*_i,mostCurrent._panel_elenco.getWidth(),Common.DipToCurrent((int) (50)));
}
_c.Close();
return "";
}
/** Shows the rows of the online order just downloaded by selforderservice. */
public static String  _creadettaglioperordinecloud() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _testo = "";
_c.setObject((android.database.Cursor)(_ssql.ExecQuery2("SELECT Qta, Descrizione FROM Ordine_Det WHERE ID_Ordine = ? AND Riga <> 0 ORDER BY Riga",new String[]{BA.NumberToString(mostCurrent._selforderservice._ordiniclouddet_idord)})));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_testo = _testo+BA.NumberToString(_c.GetDouble("Qta"))+" x "+_c.GetString("Descrizione")+Common.CRLF;
}
_c.Close();
Common.MsgboxAsync(BA.ObjectToCharSequence(_testo),BA.ObjectToCharSequence("Ordine "+BA.NumberToString(mostCurrent._selforderservice._ordiniclouddet_idord)),mostCurrent.activityBA);
return "";
}
/** Progress of the listino parts received from the cash desk during the first import. */
public static String  _aggiornaprogressbar(int _totale,int _corrente) throws Exception{
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Importazione "+BA.NumberToString(_corrente)+" / "+BA.NumberToString(_totale)),Common.False);
return "";
}
/** The complete listino of the first import: the first import is over once it is stored. */
public static String  _importa_tabelle(boolean _flag,String _json) throws Exception{
_importalistino(mostCurrent.activityBA,_json);
_primoimporto = Common.False;
return "";
}
/** Stores every table of a listino JSON ({table: [rows]}), as s_ftpauto does for #STANZE#. */
public static String  _importalistino(BA _ba,String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
anywheresoftware.b4a.objects.collections.Map _tabelle = null;
_parser.Initialize(_json);
_tabelle = _parser.NextObject();
for (int _i = 0; _i < _tabelle.getSize(); _i++) {
dbutils._importjson(_ba,BA.ObjectToString(_tabelle.GetKeyAt(_i)),_tabelle,_ssql);
}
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
Common.WaitFor("msgbox_result", ba, this, null);
return;
case 1:
this.state = -1;
mostCurrent._activity.Finish();
Common.ExitApplication();
return;
}
}
}
/**
 * Creates the empty wrappers that LoadLayout binds to the views in the layout file.
 */
public static String  _globals() throws Exception{
mostCurrent._licenza = new com.ZenvoNor.CameriereV4.licenceform();
mostCurrent._pnlpin = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpinrequest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edttxt_tavolo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel_elenco = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edttxtappuntinote = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Defaults of the process globals; the start replaces them with the values kept in config.ini,
 * ultima_chiusura.ini and the database. Until a licence sets them the ids are the demo ones
 * (company 46, device 61, terminal 1) that licenceform.DisassociaLicenza returns to.
 */
public static String  _process_globals() throws Exception{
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
// as the other connects to the cash server
_timeoutconti = (int) (5000);
_importasolotestata = "N";
_numcoperti = "0";
_ntavolo = (Object)("");
_filtroasamanuale = "0";
// self-order ids: 10000 per terminal, as selforderservice splits them
_npassoordini = 10000L;
_a_mis_fiscali = new String[0];
_a_paga_riga = new int[0];
_a_paga_qnta = new double[0];
// selezioneportata needs 11 colours (courses 0..9 and "!")
_a_colori_ordcons = new String[11];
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
	    processGlobalsRun = true;
		try {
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
}

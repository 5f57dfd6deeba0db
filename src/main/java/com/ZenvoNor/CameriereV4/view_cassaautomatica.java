/*
 * Builds and drives a payment overlay on an activity: a dimmed full-screen panel holding a rounded
 * white box with amount-due, inserted and change labels, a cancel button, a hidden confirm button
 * and a hidden message label. Callers call _initialize first, which stores the activity, the
 * callback object, the event prefix and the layout flag, then _disegna, which creates and places
 * the views. _impostavalori, _impostamessaggio and _impostacompletato then update what is shown,
 * and the two button handlers report back by calling the callback's prefix_Annulla or
 * prefix_Conferma sub. _rimuovi takes the overlay off the activity.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class view_cassaautomatica extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and then shared by every later
     * instance of the class.
     */
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
    /**
     * Object whose subs receive the button events; it holds a placeholder until _initialize stores
     * the caller's object.
     */
    public Object _mcallback = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlshadow = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlcontainer = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbldapagare = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblinserito = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblresto = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnannulla = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblesito = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnconferma = null;
    /**
     * Prefix for the callback sub names, e.g. "Cassa" makes the buttons call Cassa_Annulla and
     * Cassa_Conferma.
     */
    public String _eventname = "";
    /**
     * Picks the layout in _disegna: when true, the inserted and change labels are hidden and both
     * buttons share one rectangle.
     */
    public boolean _modtotale = false;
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
private void innerInitialize(BA _ba) throws Exception{
// A BA context is created only once per instance, and the sub table is loaded only if no earlier
// instance loaded it.
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.view_cassaautomatica");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode class_globals is invoked by reflection, otherwise it is raised through BA; either
// way every field is reset to its default.
if (BA.isShellModeRuntimeCheck(this.ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.view_cassaautomatica.class).invoke(this, new Object[] {null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _btnannulla_click() throws Exception{
// CallSubDelayed queues the call, so the callback's sub runs after this click event has returned.
Common.CallSubDelayed(ba,_mcallback,_eventname+"_Annulla");
return "";
}
public String  _btnconferma_click() throws Exception{
Common.CallSubDelayed(ba,_mcallback,_eventname+"_Conferma");
return "";
}
/**
 * Resets each view to a fresh, unattached wrapper and _mcallback to a plain placeholder Object, so
 * the real values must be assigned after this has run.
 */
public String  _class_globals() throws Exception{
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mcallback = new Object();
_pnlshadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_lbldapagare = new anywheresoftware.b4a.objects.LabelWrapper();
_lblinserito = new anywheresoftware.b4a.objects.LabelWrapper();
_lblresto = new anywheresoftware.b4a.objects.LabelWrapper();
_btnannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
_lblesito = new anywheresoftware.b4a.objects.LabelWrapper();
_btnconferma = new anywheresoftware.b4a.objects.ButtonWrapper();
_eventname = "";
_modtotale = false;
return "";
}
/**
 * Lays everything out in a box as wide as the activity and 200 dip tall, split into 40 dip rows.
 * It reads _mactivity and _modtotale, so _initialize must have run first.
 */
public String  _disegna() throws Exception{
int _larghezzapannellopadre = 0;
int _altezzapannellopadre = 0;
int _altezzacontrolli = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _pncolori = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _btnannullacolori = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _btnconfermacolori = null;
// These event names route clicks to _pnlshadow_click, _btnannulla_click and _btnconferma_click;
// the container and the three value labels get none.
_pnlshadow.Initialize(ba,"pnlShadow");
_pnlcontainer.Initialize(ba,"");
_lbldapagare.Initialize(ba,"");
_lblinserito.Initialize(ba,"");
_lblresto.Initialize(ba,"");
_btnannulla.Initialize(ba,"btnAnnulla");
_lblesito.Initialize(ba,"lblEsito");
_btnconferma.Initialize(ba,"btnConferma");
_larghezzapannellopadre = _mactivity.getWidth();
_altezzapannellopadre = Common.DipToCurrent((int) (200));
_altezzacontrolli = (int) (_altezzapannellopadre/(double)5);
// Semi-transparent overlay over the whole activity, with the dialog panel centred on it
_mactivity.AddView((android.view.View)(_pnlshadow.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
// Because the box spans the activity width, x works out to 0; y centres it vertically, e.g. a 1000
// px tall activity at scale 1 gives (1000-200)/2 = 400.
_pnlshadow.AddView((android.view.View)(_pnlcontainer.getObject()),(int) ((_mactivity.getWidth()-_larghezzapannellopadre)/(double)2),(int) ((_mactivity.getHeight()-_altezzapannellopadre)/(double)2),_larghezzapannellopadre,_altezzapannellopadre);
_pncolori = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with 25 dip rounded corners.
_pncolori.Initialize(Common.Colors.White,Common.DipToCurrent((int) (25)));
_pnlcontainer.setBackground((android.graphics.drawable.Drawable)(_pncolori.getObject()));
_pnlshadow.setColor(Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
_lblesito.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
_lblesito.setPadding(new int[]{Common.DipToCurrent((int) (20)),(int) (0),Common.DipToCurrent((int) (20)),(int) (0)});
// The amount-due row starts half a row down, at 20 dip, and it is the only value row left visible.
if (_modtotale==Common.True) { 
_pnlcontainer.AddView((android.view.View)(_lbldapagare.getObject()),(int) (0),(int) (_altezzacontrolli/(double)2),_larghezzapannellopadre,_altezzacontrolli);
_pnlcontainer.AddView((android.view.View)(_lblinserito.getObject()),(int) (0),_altezzacontrolli,_larghezzapannellopadre,_altezzacontrolli);
_pnlcontainer.AddView((android.view.View)(_lblresto.getObject()),(int) (0),(int) (_altezzacontrolli*2),_larghezzapannellopadre,_altezzacontrolli);
_lblinserito.setVisible(Common.False);
_lblresto.setVisible(Common.False);
// At scale 1 the button is 40*2-30 = 50 dip tall, sits at 200-50-10 = 140 and is inset 100 dip on
// each side. The confirm button gets the same rectangle, so the two swap in place when
// _impostacompletato hides one and shows the other.
_pnlcontainer.AddView((android.view.View)(_btnannulla.getObject()),Common.DipToCurrent((int) (100)),(int) (_pnlcontainer.getHeight()-(_altezzacontrolli*2-Common.DipToCurrent((int) (30)))-Common.DipToCurrent((int) (10))),(int) (_larghezzapannellopadre-Common.DipToCurrent((int) (200))),(int) (_altezzacontrolli*2-Common.DipToCurrent((int) (30))));
_pnlcontainer.AddView((android.view.View)(_btnconferma.getObject()),Common.DipToCurrent((int) (100)),(int) (_pnlcontainer.getHeight()-(_altezzacontrolli*2-Common.DipToCurrent((int) (30)))-Common.DipToCurrent((int) (10))),(int) (_larghezzapannellopadre-Common.DipToCurrent((int) (200))),(int) (_altezzacontrolli*2-Common.DipToCurrent((int) (30))));
// The message label starts at mid-box (200-100 = 100). Its height is the gap between the change
// row's bottom (80+40 = 120) and the confirm top (140), which is 20 dip, even though the change
// row is hidden.
_pnlcontainer.AddView((android.view.View)(_lblesito.getObject()),(int) (0),(int) (_pnlcontainer.getHeight()-_pnlcontainer.getHeight()/(double)2),_pnlcontainer.getWidth(),(int) (_btnconferma.getTop()-(_lblresto.getTop()+_lblresto.getHeight())));
}else { 
// Three full-width rows at 0, 40 and 80 dip.
_pnlcontainer.AddView((android.view.View)(_lbldapagare.getObject()),(int) (0),(int) (0),_larghezzapannellopadre,_altezzacontrolli);
_pnlcontainer.AddView((android.view.View)(_lblinserito.getObject()),(int) (0),_altezzacontrolli,_larghezzapannellopadre,_altezzacontrolli);
_pnlcontainer.AddView((android.view.View)(_lblresto.getObject()),(int) (0),(int) (_altezzacontrolli*2),_larghezzapannellopadre,_altezzacontrolli);
// At scale 1 the cancel button is 80-60 = 20 dip tall at 120+30 = 150, and the confirm button
// below it sits at 200-20-10 = 170.
_pnlcontainer.AddView((android.view.View)(_btnannulla.getObject()),Common.DipToCurrent((int) (100)),(int) ((_altezzacontrolli*3)+Common.DipToCurrent((int) (30))),(int) (_larghezzapannellopadre-Common.DipToCurrent((int) (200))),(int) (_altezzacontrolli*2-Common.DipToCurrent((int) (60))));
_pnlcontainer.AddView((android.view.View)(_btnconferma.getObject()),Common.DipToCurrent((int) (100)),(int) (_pnlcontainer.getHeight()-(_altezzacontrolli*2-Common.DipToCurrent((int) (60)))-Common.DipToCurrent((int) (10))),(int) (_larghezzapannellopadre-Common.DipToCurrent((int) (200))),(int) (_altezzacontrolli*2-Common.DipToCurrent((int) (60))));
// The message fills the gap from the change row's bottom (120) to the confirm top (170), so it is
// 50 dip tall; this relies on lblresto and btnconferma having just been placed.
_pnlcontainer.AddView((android.view.View)(_lblesito.getObject()),(int) (0),(int) (_lblresto.getTop()+_lblresto.getHeight()),_pnlcontainer.getWidth(),(int) (_btnconferma.getTop()-(_lblresto.getTop()+_lblresto.getHeight())));
 };
// Both start hidden; _impostamessaggio or _impostacompletato reveal them.
_lblesito.setVisible(Common.False);
_btnconferma.setVisible(Common.False);
// Plain captions until _impostavalori writes the amounts into them.
_lbldapagare.setText(BA.ObjectToCharSequence("DA PAGARE"));
_lblinserito.setText(BA.ObjectToCharSequence("INSERITO"));
_lblresto.setText(BA.ObjectToCharSequence("RESTO"));
_btnannulla.setText(BA.ObjectToCharSequence("Annulla"));
_btnconferma.setText(BA.ObjectToCharSequence("OK"));
_lbldapagare.setTextColor(Common.Colors.Black);
_lblinserito.setTextColor(Common.Colors.Black);
_lblresto.setTextColor(Common.Colors.Black);
_btnannulla.setTextColor(Common.Colors.White);
_lblesito.setTextColor(Common.Colors.Red);
_btnconferma.setTextColor(Common.Colors.White);
_lbldapagare.setTextSize((float) (22));
_lblinserito.setTextSize((float) (22));
_lblresto.setTextSize((float) (22));
_btnannulla.setTextSize((float) (22));
_lblesito.setTextSize((float) (18));
_btnconferma.setTextSize((float) (22));
_lbldapagare.setPadding(new int[]{Common.DipToCurrent((int) (25)),(int) (0),(int) (0),(int) (0)});
_lblinserito.setPadding(new int[]{Common.DipToCurrent((int) (25)),(int) (0),(int) (0),(int) (0)});
_lblresto.setPadding(new int[]{Common.DipToCurrent((int) (25)),(int) (0),(int) (0),(int) (0)});
_btnannulla.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_btnannullacolori = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_btnconfermacolori = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_btnannullacolori.Initialize(Common.Colors.Gray,Common.DipToCurrent((int) (15)));
_btnconfermacolori.Initialize(Common.Colors.Gray,Common.DipToCurrent((int) (15)));
_btnannulla.setBackground((android.graphics.drawable.Drawable)(_btnannullacolori.getObject()));
_btnconferma.setBackground((android.graphics.drawable.Drawable)(_btnconfermacolori.getObject()));
return "";
}
/**
 * Switches to the finished state by hiding cancel and showing confirm and the message. Each step
 * checks IsInitialized, so a call before _disegna skips views that were never built.
 */
public String  _impostacompletato(String _messaggio) throws Exception{
if (_btnannulla.IsInitialized()) { 
_btnannulla.setVisible(Common.False);};
if (_lblesito.IsInitialized()) { 
_lblesito.setVisible(Common.True);};
if (_btnconferma.IsInitialized()) { 
_btnconferma.setVisible(Common.True);};
if (_lblesito.IsInitialized()) { 
_lblesito.setText(BA.ObjectToCharSequence(_messaggio));};
return "";
}
/**
 * Unlike _impostacompletato this does not check IsInitialized, so it expects _disegna to have run;
 * the cancel button stays visible.
 */
public String  _impostamessaggio(String _messaggio) throws Exception{
_lblesito.setVisible(Common.True);
_lblesito.setText(BA.ObjectToCharSequence(_messaggio));
return "";
}
/**
 * Each amount is passed through utils._round5up with 2 decimals, turned into text, formatted by
 * utils._formattaprezzo and suffixed with €. The change is supplied by the caller, not computed
 * here.
 */
public String  _impostavalori(double _totaledapagare,double _totalericevuto,double _resto) throws Exception{
_lbldapagare.setText(BA.ObjectToCharSequence("DA PAGARE "+utils._formattaprezzo(ba,BA.NumberToString(utils._round5up(ba,_totaledapagare,(int) (2))))+"€"));
_lblinserito.setText(BA.ObjectToCharSequence("INSERITO "+utils._formattaprezzo(ba,BA.NumberToString(utils._round5up(ba,_totalericevuto,(int) (2))))+"€"));
_lblresto.setText(BA.ObjectToCharSequence("RESTO "+utils._formattaprezzo(ba,BA.NumberToString(utils._round5up(ba,_resto,(int) (2))))+"€"));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _pactivity,Object _pcallback,String _eventname_nostro,boolean _modtotale_nostro) throws Exception{
// Must come before the assignments below, because it runs class_globals, which would otherwise
// overwrite them with defaults.
innerInitialize(_ba);
_mactivity = _pactivity;
_mcallback = _pcallback;
_eventname = _eventname_nostro;
_modtotale = _modtotale_nostro;
return "";
}
/**
 * Empties the overlay and detaches it from the activity, removing the whole dialog at once.
 */
public String  _rimuovi() throws Exception{
_pnlshadow.RemoveAllViews();
_pnlshadow.RemoveView();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty handler, so a tap on the dimmed area does nothing.
 */
public String  _pnlshadow_click() throws Exception{
return "";
}
}

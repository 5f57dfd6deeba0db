/*
 * Shows a tap target that lets the user pick one of eleven exits ("!" and 0 to 9) from a popup
 * list, then shows the pick as a colored, locked label. _initialize must run first: it puts a
 * container panel inside a parent and a label button inside the container, and _setlayout then
 * sizes both. A tap on either runs _container_click, which clears a locked pick or calls _popup.
 * _popup builds a full-screen catcher panel and a scroll list beside the container, and a tap on
 * an exit button runs _btnoc_click, which closes the popup and stores and locks the pick. Callers
 * read or set this state through the getters and setters.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class selezioneportata extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static, so every instance shares one map from sub names to methods; the first instance to
	 * initialize fills it and later ones reuse it.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		// The BA object is built only on this instance's first initialize, so repeated calls reuse
		// it.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.selezioneportata");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// Both branches run _class_globals, which replaces every view field with a fresh wrapper,
		// so this must run before _initialize wires up any view.
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", selezioneportata.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Container panel added to the caller's parent; its "Container" events land in
     * _container_click.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _view = null;
/**
 * Full-activity panel, created on the first popup and reused after that.
 */
public anywheresoftware.b4a.objects.PanelWrapper _shadow = null;
/**
 * Scroll list that holds one button per exit.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _panelviews = null;
public anywheresoftware.b4a.objects.ButtonWrapper _portataselezionata = null;
/**
 * True while a pick is shown on the label.
 */
public boolean _portatabloccata = false;
/**
 * -1 stands for the "!" exit, 0 to 9 for the others.
 */
public int _uscitaselezionata = 0;
public String _eventname = "";
public Object _context = null;
/**
 * Activity that hosts the popup; the offset walk in _popup stops when it reaches it.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _tactivity = null;
/**
 * When true, the list opens above the container, otherwise below it.
 */
public boolean _up = false;
/**
 * When true, tapping a locked pick reopens the list instead of clearing it.
 */
public boolean _obbins = false;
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
public mail _mail = null;
public printspooler _printspooler = null;
public richiestelog _richiestelog = null;
public selforderservice _selforderservice = null;
public starter _starter = null;
/**
 * Appends one exit button below the ones already in the list. The view count is read before
 * AddView, so with a list 100 px wide at density 1, the first button gets top 5 and size 90, and
 * the second gets top 105.
 */
public String  _aggiungiuscita(String _caption,int _uscita,int _colore) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_b1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_b1.Initialize(ba,"BtnOC");
 // Square buttons stacked vertically, one per exit
_panelviews.getPanel().AddView((android.view.View)(_b1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_panelviews.getPanel().getNumberOfViews()*_panelviews.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_panelviews.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_panelviews.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// The tag carries the exit number that _btnoc_click reads back.
_b1.setTag((Object)(_uscita));
_b1.setText(BA.ObjectToCharSequence(_caption));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The corner radius equals the list width, so the rounding is as large as the button allows.
_cd.Initialize(_colore,_panelviews.getWidth());
_b1.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// The inner panel grows to the last button's bottom so the list can scroll through all of them.
_panelviews.getPanel().setHeight((int) (_b1.getTop()+_b1.getHeight()));
return "";
}
/**
 * Handles a tap on any exit button; Sender gives the tapped button.
 */
public String  _btnoc_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
int _indice = 0;
_b1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_b1.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// Starts closing the popup before the label is updated.
_shadow_click();
_indice = 0;
 // Tag -1 is the "!" exit, whose color is stored at index 10
if (_b1.getTag().equals((Object)(-1))) { 
_indice = (int) (10);
 }else {
_indice = (int) (BA.ObjectToNumber(_b1.getTag()));
 };
// The raw tag is stored, so "!" stays -1 while its color comes from index 10.
_uscitaselezionata = (int) (BA.ObjectToNumber(_b1.getTag()));
_portataselezionata.setText(BA.ObjectToCharSequence(_b1.getText()));
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The color is stored as a string, parsed as a double and cast to int; the label gets a 2 dip
// black border.
_c.Initialize2((int) (Double.parseDouble(main_2._a_colori_ordcons[_indice])),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.Black);
_portataselezionata.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_portatabloccata = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Resets every field to a new wrapper or default; innerInitialize runs it before any view is set
 * up.
 */
public String  _class_globals() throws Exception{
_view = new anywheresoftware.b4a.objects.PanelWrapper();
_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_panelviews = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_portataselezionata = new anywheresoftware.b4a.objects.ButtonWrapper();
_portatabloccata = false;
_uscitaselezionata = 0;
_eventname = "";
_context = new Object();
_tactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_up = false;
_obbins = false;
return "";
}
/**
 * Handles taps on the container and, through _portataselezionata_click, on the label.
 */
public String  _container_click() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
// The pick is cleared only when it is locked and _obbins is false. Otherwise the list opens, so
// with _obbins true a locked pick can only be replaced with a new exit.
if (_portatabloccata && anywheresoftware.b4a.keywords.Common.Not(_obbins)) { 
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_portataselezionata.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_portataselezionata.setText(BA.ObjectToCharSequence(""));
// _uscitaselezionata keeps its old value; only the lock and the display are cleared.
_portatabloccata = anywheresoftware.b4a.keywords.Common.False;
 }else {
_popup();
 };
return "";
}
public boolean  _getuscitabloccata() throws Exception{
return _portatabloccata;
}
public int  _getuscitaselezionata() throws Exception{
return _uscitaselezionata;
}
/**
 * Calls _refresh, which returns with no work, and hands back the container.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getview() throws Exception{
_refresh();
return _view;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _callback,String _eventname,anywheresoftware.b4a.objects.PanelWrapper _parent,boolean _up,boolean _obbins) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
innerInitialize(_ba);
_context = _callback;
this._eventname = _eventname;
_tactivity = _activity;
this._up = _up;
this._obbins = _obbins;
_view.Initialize(ba,"Container");
// Zero size until _setlayout places the container.
_parent.AddView((android.view.View)(_view.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_portataselezionata.Initialize(ba,"PortataSelezionata");
_view.AddView((android.view.View)(_portataselezionata.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_portataselezionata.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_portataselezionata.setText(BA.ObjectToCharSequence(""));
_portataselezionata.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_portataselezionata.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_portataselezionata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Both views are raised so that views added later to the parent do not hide them.
_portataselezionata.BringToFront();
_view.BringToFront();
return "";
}
/**
 * Opens the exit list next to the container and rebuilds its buttons on every call.
 */
public String  _popup() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cav = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
int _top = 0;
int _left = 0;
int _wid = 0;
int _i = 0;
// The catcher panel and the list are created only once, so later calls just rebuild the buttons.
if (_shadow.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_shadow.Initialize(ba,"Shadow");
_tactivity.AddView((android.view.View)(_shadow.getObject()),(int) (0),(int) (0),_tactivity.getWidth(),_tactivity.getHeight());
// Alpha 0 makes the panel invisible, but it still takes taps outside the list, and its "Shadow"
// click closes the popup.
_shadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0,(int) (0),(int) (0),(int) (0)));
_panelviews.Initialize(ba,(int) (0));
_shadow.AddView((android.view.View)(_panelviews.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The list's corner radius uses the container width at the first popup only.
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (_view.getWidth()/(double)2));
_panelviews.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
 };
utils._view_removescrollbar(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panelviews.getObject()))));
_top = 0;
_left = 0;
_cav = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cav = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_view.getObject())));
 // Sum the offsets of the view and its parents up to the activity
while ((_cav.equals((Object)(_tactivity.getObject()))==anywheresoftware.b4a.keywords.Common.False)) {
_left = (int) (_left+_cav.getLeft());
_top = (int) (_top+_cav.getTop());
_cav = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_cav.getParent())));
 }
;
_shadow.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
// The list is 10 dip wider than the container.
_wid = (int) (_view.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// Example at density 1: with the container's offset top at 300 and a height of 50, the list goes
// to y 100 when _up is true, or y 350 otherwise, and is 200 tall either way.
if (_up==anywheresoftware.b4a.keywords.Common.True) { 
_panelviews.SetLayout(_left,(int) (_top-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))),_wid,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)));}
else {
_panelviews.SetLayout(_left,(int) (_top+_view.getHeight()),_wid,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)));};
// Clearing first keeps the list at exactly eleven buttons each time it opens.
_panelviews.getPanel().RemoveAllViews();
// "!" is added first, so it sits at the top and uses color index 10.
_aggiungiuscita("!",(int) (-1),(int) (Double.parseDouble(main_2._a_colori_ordcons[(int) (10)])));
{
final int step45 = 1;
final int limit45 = (int) (9);
// Adds exits 0 through 9, inclusive of both ends, each using the color at its own index.
for (_i = (int) (0); (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45))) {
_aggiungiuscita(BA.NumberToString(_i),_i,(int) (Double.parseDouble(main_2._a_colori_ordcons[_i])));
 }
};
_shadow.BringToFront();
_panelviews.BringToFront();
// Both panels are raised by 30 dip of elevation so they draw over other views; _shadow_click later
// resets the list to 0.
_shadow.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_setelevation((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panelviews.getObject()))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
return "";
}
public String  _portataselezionata_click() throws Exception{
_container_click();
return "";
}
/**
 * Sets the elevation through reflection-style calls on the Android view.
 */
public String  _setelevation(anywheresoftware.b4a.objects.ConcreteViewWrapper _p,float _elevation) throws Exception{
anywheresoftware.b4a.phone.Phone _phon = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_phon = new anywheresoftware.b4a.phone.Phone();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _p.getObject()));
 // Elevation is only available from API 21
if (_phon.getSdkVersion()>20) { 
_jo.RunMethod("setElevation",new Object[]{(Object)(_elevation)});
// Removing the state list animator keeps button press animations from changing the set elevation.
_jo.RunMethod("setStateListAnimator",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
 };
return "";
}
/**
 * Places the container and fits the label into its lower-right two thirds; for example, w=90 and
 * h=60 put the label at (30,20) with size 60x40.
 */
public String  _setlayout(int _l,int _t,int _w,int _h) throws Exception{
_view.SetLayout(_l,_t,_w,_h);
// The asset image is reloaded on every call and resized to w by h, keeping its aspect ratio.
_view.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uscita.png",_w,_h,anywheresoftware.b4a.keywords.Common.True).getObject());
_portataselezionata.SetLayout((int) (_w/(double)3),(int) (_h/(double)3),(int) (_w/(double)3*2),(int) (_h/(double)3*2));
_view.BringToFront();
return "";
}
/**
 * Shows or clears the pick from stored state; call _setuscitaselezionata first so the right exit
 * is drawn.
 */
public String  _setuscitabloccata(boolean _stato) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
int _indice = 0;
_portatabloccata = _stato;
if (_stato==anywheresoftware.b4a.keywords.Common.True) { 
_indice = 0;
// -1 shows "!" with color index 10, matching how _btnoc_click treats the "!" button.
if (_uscitaselezionata==-1) { 
_indice = (int) (10);
_portataselezionata.setText(BA.ObjectToCharSequence("!"));
 }else {
_indice = _uscitaselezionata;
_portataselezionata.setText(BA.ObjectToCharSequence(BA.NumberToString(_uscitaselezionata)));
 };
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize2((int) (Double.parseDouble(main_2._a_colori_ordcons[_indice])),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.Black);
_portataselezionata.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_portatabloccata = anywheresoftware.b4a.keywords.Common.True;
 }else {
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_portataselezionata.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_portataselezionata.setText(BA.ObjectToCharSequence(""));
_portatabloccata = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Only stores the number; the label is not redrawn until _setuscitabloccata(True) runs.
 */
public String  _setuscitaselezionata(int _uscita) throws Exception{
_uscitaselezionata = _uscita;
return "";
}
/**
 * Fades the catcher panel out and, after a 200 ms pause, drops the list's elevation; this call
 * returns at the pause.
 */
public void  _shadow_click() throws Exception{
ResumableSub_Shadow_Click rsub = new ResumableSub_Shadow_Click(this);
rsub.resume(ba, null);
}
/**
 * Records the sender and reports no match, so events are found through the htSubs method table
 * instead.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Runs Shadow_click as a state machine: state 0 starts the fade and sleeps, and state 1 runs when
 * the sleep ends.
 */
public static class ResumableSub_Shadow_Click extends BA.ResumableSub {
public ResumableSub_Shadow_Click(selezioneportata parent) {
this.parent = parent;
}
selezioneportata parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._shadow.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
// The state is set before returning, so the resume after the sleep goes on with case 1.
this.state = 1;
return;
case 1:
this.state = -1;
 // Reset the list elevation once the shadow has faded out
parent._setelevation((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._panelviews.getObject()))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))));
// The state is already -1, so the next pass of the loop returns.
break;

            }
        }
    }
}
/**
 * Returns with no work; _getview calls it before handing back the container.
 */
public String  _refresh() throws Exception{
return "";
}
}

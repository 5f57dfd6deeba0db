/*
 * Pops up a floating list of text buttons anchored to a view inside an activity, and sends a tap
 * on a button to a named sub of a module supplied by the caller. Initialize must come first. It
 * lays a full-size overlay panel over the activity, reads the anchor's position on screen and
 * places an empty menu panel beside it. Each AddMenuItem call appends a 40dip button, grows the
 * menu and decides again whether it opens below or above the anchor. Show then fades the overlay
 * in, and a tap on a button or on the overlay calls Close, which removes the overlay.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class contextmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    @SuppressWarnings("rawtypes")
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA only once, then resets every global through class_globals, so
     * calling Initialize again discards the panels and the anchor set before.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.contextmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.contextmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_menu = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
/**
 * Receives the call to the sub named in a button's tag when that button is tapped.
 */
public Object _mmodule = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _mitem = null;
/**
 * Top edge of the anchor in screen pixels, from getLocationOnScreen; AddMenuItem uses it to choose
 * between above and below.
 */
public int _mabstop = 0;
public int _mabsleft = 0;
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
 * Appends one button at the bottom of the menu. The view count is read before the add for the top
 * and after it for the height, so at density 1 the first button sits at top 0 in a menu 40 high,
 * and the second sits at top 40 in a menu 80 high.
 */
public String  _addmenuitem(String _text,String _eventname,Object _tag) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _h = 0;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// tag layout: [0] = sub to call on the module, [1] = argument passed to it
final Object[] _mytag = new Object[2];
{
int d0 = _mytag.length;
for (int i0 = 0;i0 < d0;i0++) {
_mytag[i0] = new Object();
}
}
;
// The event name is stored as text and later called as a sub on the module, so it must match that
// sub's name.
_mytag[(int) (0)] = (Object)(_eventname);
_mytag[(int) (1)] = _tag;
_h = __c.DipToCurrent((int) (40));
// The "MenuItem" event prefix routes taps on every button to _menuitem_click.
_btn.Initialize(ba,"MenuItem");
_btn.setTag((Object)(_mytag));
_pnl_menu.AddView((android.view.View)(_btn.getObject()),(int) (0),(int) (_pnl_menu.getNumberOfViews()*_h),_pnl_menu.getWidth(),_h);
_pnl_menu.setHeight((int) (_pnl_menu.getNumberOfViews()*_h));
// open the menu above the item when it would run past the bottom of the activity
if (_mabstop+_mitem.getHeight()+_pnl_menu.getHeight()>_mactivity.getHeight()) { 
_pnl_menu.setTop((int) (_mabstop-_pnl_menu.getHeight()));
 }else {
_pnl_menu.setTop((int) (_mabstop+_mitem.getHeight()));
 };
_btn.setColor(__c.Colors.Transparent);
_btn.setText(BA.ObjectToCharSequence(_text));
_btn.setTextColor(__c.Colors.Black);
_btn.setTextSize((float) (16));
_btn.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.CENTER_HORIZONTAL));
_btn.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
return "";
}
public String  _class_globals() throws Exception{
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_menu = new anywheresoftware.b4a.objects.PanelWrapper();
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mmodule = new Object();
_mitem = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_mabstop = 0;
_mabsleft = 0;
return "";
}
public String  _close() throws Exception{
_pnl_shadow.RemoveAllViews();
_pnl_shadow.RemoveView();
return "";
}
/**
 * Keeps the activity, module and anchor for later calls and builds the hidden, empty menu. When
 * darkBackColor is true the overlay is black at alpha 25; otherwise it is fully transparent.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _module,anywheresoftware.b4a.objects.ConcreteViewWrapper _item,boolean _darkbackcolor) throws Exception{
innerInitialize(_ba);
int _menuwidth = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvspnl = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int[] _l = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _itemtextcenter = 0;
int _x = 0;
_mactivity = _activity;
_mmodule = _module;
_mitem = _item;
_menuwidth = __c.DipToCurrent((int) (150));
// The "Pnl_Shadow" prefix ties taps on the overlay to _pnl_shadow_click, which closes the menu.
_pnl_shadow.Initialize(ba,"Pnl_Shadow");
_pnl_menu.Initialize(ba,"Pnl_Menu");
_pnl_shadow.setVisible(__c.False);
if (_darkbackcolor==__c.True) { 
_pnl_shadow.setColor(__c.Colors.ARGB((int) (25),(int) (0),(int) (0),(int) (0)));
 }else {
_pnl_shadow.setColor(__c.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
 };
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with 3dip rounded corners.
_cd.Initialize(__c.Colors.White,__c.DipToCurrent((int) (3)));
_pnl_menu.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// The overlay covers the whole activity from (0,0), so any tap outside the menu lands on it.
_activity.AddView((android.view.View)(_pnl_shadow.getObject()),(int) (0),(int) (0),_activity.getWidth(),_activity.getHeight());
_cvspnl = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// absolute on-screen position of the item the menu is anchored to
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(_item.getObject())));
_l = new int[(int) (2)];
;
// getLocationOnScreen fills the two-slot array with x, then y, in screen pixels.
_jo.RunMethod("getLocationOnScreen",new Object[]{(Object)(_l)});
_mabsleft = _l[(int) (0)];
_mabstop = _l[(int) (1)];
// The menu starts with zero size; SetLayout below gives it a width and AddMenuItem gives it a
// height.
_pnl_shadow.AddView((android.view.View)(_pnl_menu.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_cvspnl.Initialize((android.view.View)(_pnl_shadow.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The rectangle spans the anchor's bounds in those screen coordinates and is drawn filled with
// Colors.Transparent on the overlay's canvas.
_r.Initialize(_mabsleft,_mabstop,(int) (_mabsleft+_item.getWidth()),(int) (_mabstop+_item.getHeight()));
_cvspnl.DrawRect((android.graphics.Rect)(_r.getObject()),__c.Colors.Transparent,__c.True,(float) (0));
// place the menu right of the item's center, or left of it when there is no room
_itemtextcenter = (int) (_mabsleft+_item.getWidth()/(double)2+_menuwidth);
if (_itemtextcenter<_activity.getWidth()) { 
_x = (int) (_mabsleft+_item.getWidth()/(double)2);
 }else {
_x = (int) (_mabsleft+_item.getWidth()/(double)2-_menuwidth);
 };
// The top starts just below the anchor with height 0; AddMenuItem recomputes the top once the
// height is known.
_pnl_menu.SetLayout(_x,(int) (_mabstop+_item.getHeight()),_menuwidth,(int) (0));
return "";
}
/**
 * Reads the two-slot tag of the tapped button and queues a delayed call to the named sub on the
 * module with the tag's argument, then closes the menu. The sub therefore runs after the menu is
 * gone.
 */
public String  _menuitem_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn = null;
Object[] _mt = null;
_btn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_btn = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
_mt = (Object[])(_btn.getTag());
__c.CallSubDelayed2(ba,_mmodule,BA.ObjectToString(_mt[(int) (0)]),_mt[(int) (1)]);
_close();
return "";
}
public String  _pnl_shadow_click() throws Exception{
_close();
return "";
}
/**
 * Must follow Initialize and the AddMenuItem calls. Lifts the menu with 10dip of elevation, brings
 * the overlay above sibling views and fades it in over 200 ms.
 */
public String  _show() throws Exception{
_pnl_menu.setElevation((float) (__c.DipToCurrent((int) (10))));
_pnl_shadow.BringToFront();
_pnl_shadow.SetVisibleAnimated((int) (200),__c.True);
return "";
}
/**
 * Records the sender in BA.senderHolder and answers SubNotFound for every name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

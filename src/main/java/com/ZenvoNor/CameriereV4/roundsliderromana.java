/*
 * Draws a circular value slider on a canvas inside a designer base view and turns touches on a
 * transparent overlay panel into values. designercreateview wraps the base, sets the range around
 * the current value, adds the label and panel, and calls base_resize, which lays out the ring and
 * label and draws. draw paints a grey ring, an arc in the value colour, a white inner disc, a
 * rotated thumb bitmap at the arc's end and the value text from utils. pnl_touch maps the pointer
 * angle to a value snapped to 0.1, redraws, and on release calls back either <event>_PrizeClick or
 * <event>_Changed.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

public class roundsliderromana
        extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance: it is filled from the first instance's class and reused by later
     * ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper.XUI _xui = null;
    public B4XCanvas _cvs = null;
    /**
     * Value last given to setvalue, which pnl_touch keeps while the pointer stays in that value's
     * 0.1 band.
     */
    public double _originalvalue = 0.0;
    public double _mvalue = 0.0;
    public double _mmin = 0.0;
    /**
     * Upper end of the range, which pnl_touch and draw map to a full 360° turn from mmin.
     */
    public double _mmax = 0.0;
    public B4XViewWrapper.B4XBitmapWrapper _thumb = null;
    public B4XViewWrapper _pnl = null;
    public B4XViewWrapper _xlbl = null;
    public B4XCanvas.B4XRect _circlerect = null;
    public int _valuecolor = 0;
    public int _stroke = 0;
    /**
     * Half the thumb bitmap's height, set by createthumb and used to inset the ring so the thumb
     * fits outside it.
     */
    public int _thumbsize = 0;
    /**
     * Horizontal distance summed over one gesture, reset on touch down, to tell a tap from a drag.
     */
    public double _rnd_delta = 0.0;
    public double _rnd_oldx = 0.0;
    public double _rnd_downvalue = 0.0;
    public dateutils _dateutils = null;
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
     * Creates the BA only once per instance, then runs class_globals, by reflection in shell mode
     * or otherwise as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.roundsliderromana");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.roundsliderromana.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * The ring rect is inset by thumbsize+stroke on every side, so the thumb drawn outside the
     * ring stays on the canvas. The label takes the middle third of that rect, widened by 10dip
     * above and below.
     */
    public String _base_resize(double _width,double _height) throws Exception{
 _cvs.Resize((float) (_width),(float) (_height));
 _pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_width),(int) (_height));
 if (_thumb.IsInitialized() == anywheresoftware.b4a.keywords.Common.False) { 
 _createthumb();};
 _circlerect.Initialize((int) (_thumbsize+_stroke),(int) (_thumbsize+_stroke),(float) (_width-_thumbsize-_stroke),(float) (_height-_thumbsize-_stroke));
 _xlbl.SetLayoutAnimated(0,(int) (_circlerect.getLeft()),(int) (_circlerect.getTop()+_circlerect.getHeight()/3.0-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_circlerect.getWidth()),(int) (_circlerect.getHeight()/3.0+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 _draw();
 return "";
}
/**
 * Starts mvalue at 20, so a later designercreateview gives a range of 19 to 21.1.
 */
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_originalvalue = 0;
 _mvalue = (double) (20);
_mmin = 0;
_mmax = 0;
_thumb = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_circlerect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_valuecolor = 0;
_stroke = 0;
_thumbsize = 0;
_rnd_delta = 0;
_rnd_oldx = 0;
return "";
}
/**
 * Draws onto the shared canvas and crops the result into the thumb. It uses a 30dip radius at a
 * 4dip offset and a 14dip arrow, so the bitmap is 78dip tall and thumbsize is 39dip. draw clears
 * the canvas afterwards.
 */
public String  _createthumb() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _p = null;
int _radius = 0;
int _circlex = 0;
int _arrowwidth = 0;
_p = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_radius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
 _circlex = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
_arrowwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14));
 // arrow pointing down below the circle
_p.Initialize((float) (_circlex+_radius-_arrowwidth),(float) (_radius*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_circlex));
_p.LineTo((float) (_circlex+_radius+_arrowwidth),(float) (_radius*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_circlex));
_p.LineTo((float) (_circlex+_radius),(float) (_radius*2+_arrowwidth+_circlex));
_p.LineTo((float) (_circlex+_radius-_arrowwidth),(float) (_radius*2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_circlex));
_cvs.ClearRect(_cvs.getTargetRect());
_cvs.DrawPath(_p,(int) (0xff5b5b5b),anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cvs.DrawCircle((float) (_circlex+_radius),(float) (_circlex+_radius),(float) (_radius),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cvs.DrawCircle((float) (_circlex+_radius),(float) (_circlex+_radius),(float) (_radius),(int) (0xff5b5b5b),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The crop leaves 3dip past the circle's right edge and ends at the arrow's tip.
_thumb = _cvs.CreateBitmap().Crop((int) (0),(int) (0),(int) (_radius*2+_circlex+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (_radius*2+_circlex+_arrowwidth));
_thumbsize = (int) (_thumb.getHeight()/2.0);
_xlbl.SetTextAlignment("CENTER","CENTER");
return "";
}
/**
 * Must run after initialize, because pnl events are raised through ba.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
_cvs.Initialize(_mbase);
// The range is built from the current value: with mvalue 20, mmin is 19 and mmax is 21 + 0.1 =
// 21.1.
_mmin = anywheresoftware.b4a.keywords.Common.Round(_mvalue-1);
_mmax = anywheresoftware.b4a.keywords.Common.Round(_mvalue+1)+0.1;
_pnl = _xui.CreatePanel(ba,"pnl");
_xlbl = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject());
_mbase.AddView((android.view.View)(_xlbl.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// Added after the label so the panel lies on top and gets the touches.
_mbase.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_valuecolor = _xui.PaintOrColorToColor(_props.Get((Object)("ValueColor")));
if (_xui.getIsB4A() || _xui.getIsB4i()) { 
// Stroke stays 0 if none of the three platforms matches.
_stroke = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));}
else if(_xui.getIsB4J()) { 
_stroke = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6));};
_base_resize(_mbase.getWidth(),_mbase.getHeight());
return "";
}
/**
 * Needs circlerect and thumb set by base_resize first. Each call clears and repaints the whole
 * canvas.
 */
public String  _draw() throws Exception{
int _radius = 0;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _p = null;
int _angle = 0;
int _offset = 0;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
_cvs.ClearRect(_cvs.getTargetRect());
_radius = (int) (_circlerect.getWidth()/2.0);
_cvs.DrawCircle(_circlerect.getCenterX(),_circlerect.getCenterY(),(float) (_radius),(int) (0xffb6b6b6),anywheresoftware.b4a.keywords.Common.False,_stroke);
_p = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
// Maps the value linearly to degrees: value 20 in 19..21.1 gives (20-19)/2.1*360 = 171.
_angle = (int) ((_mvalue-_mmin)/(_mmax-_mmin)*360);
_offset = 0;
if (_xui.getIsB4J()) { 
// On B4J the arc is pushed out by half a stroke and the white disc shrinks by the same amount.
_offset = (int) (_stroke/2.0);};
// The arc starts at -90°, the top of the ring, and sweeps angle degrees.
_p.InitializeArc(_circlerect.getCenterX(),_circlerect.getCenterY(),(float) (_radius+_offset),(float) (-90),(float) (_angle));
_cvs.DrawPath(_p,_valuecolor,anywheresoftware.b4a.keywords.Common.False,(float) (_stroke));
_cvs.DrawCircle(_circlerect.getCenterX(),_circlerect.getCenterY(),(float) (_radius-_offset),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
 // thumb centred on the end of the arc, just outside the ring
_r.Initialize((float) ((int) (_circlerect.getCenterX()+((int) (_radius+_thumbsize/2.0+_stroke/2.0))*anywheresoftware.b4a.keywords.Common.CosD(_angle-90))-_thumb.getWidth()/4.0),(float) ((int) (_circlerect.getCenterY()+((int) (_radius+_thumbsize/2.0+_stroke/2.0))*anywheresoftware.b4a.keywords.Common.SinD(_angle-90))-_thumbsize/2.0),(float) ((int) (_circlerect.getCenterX()+((int) (_radius+_thumbsize/2.0+_stroke/2.0))*anywheresoftware.b4a.keywords.Common.CosD(_angle-90))+_thumb.getWidth()/4.0),(float) ((int) (_circlerect.getCenterY()+((int) (_radius+_thumbsize/2.0+_stroke/2.0))*anywheresoftware.b4a.keywords.Common.SinD(_angle-90))+_thumbsize/2.0));
// The thumb's centre is radius + thumbsize/2 + stroke/2 from the ring centre at angle-90, so angle
// 0 puts it straight above. The box is half the bitmap's width by thumbsize, and the bitmap is
// rotated by the arc's angle.
_cvs.DrawBitmapRotated(_thumb.getObject(),_r,(float) (_angle));
_cvs.Invalidate();
_xlbl.setText(BA.ObjectToCharSequence(utils._formattaprezzo(ba,BA.NumberToString(_mvalue))));
return "";
}
public String  _enabledround(boolean _enabled) throws Exception{
_mbase.setEnabled(_enabled);
_pnl.setEnabled(_enabled);
return "";
}
public double  _getheight() throws Exception{
return _mbase.getHeight();
}
public double  _getleft() throws Exception{
return _mbase.getLeft();
}
public double  _gettop() throws Exception{
return _mbase.getTop();
}
public double  _getvalue() throws Exception{
return _mvalue;
}
public double  _getwidth() throws Exception{
return _mbase.getWidth();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
/**
 * Touch down stores the start x and value. Each move updates the value and the summed x movement.
 * Touch up decides between tap and change.
 */
public String  _pnl_touch(int _action,float _x,float _y) throws Exception{
int _xi = 0;
int _yi = 0;
float _distancefromcenter = 0f;
int _angle = 0;
double _rounded = 0;
if (_action==100) { 
return "";};
if (_action==_pnl.TOUCH_ACTION_DOWN) { 
_rnd_delta = 0;
_rnd_oldx = _x;
_rnd_downvalue = _mvalue;
 };
if (_action==_pnl.TOUCH_ACTION_MOVE) { 
_xi = (int) (_x-_circlerect.getCenterX());
_yi = (int) (_y-_circlerect.getCenterY());
_distancefromcenter = (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_xi,2)+anywheresoftware.b4a.keywords.Common.Power(_yi,2)));
// Only pointers farther out than the ring's radius change the value. Pointers inside the ring are
// ignored for value, though their x movement still counts.
if (_distancefromcenter>_circlerect.getWidth()/2.0) { 
// Adding 90 makes 0° point up, and +360 then %360 keeps it in 0..359. A pointer right of centre
// gives atan2 0, so the angle is 90 and the value is 90/360*2.1+19 = 19.525.
_angle = (int) (((anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.ATan2D(_yi,_xi))+90+360)%360));
_mvalue = _angle/360.0*(_mmax-_mmin)+_mmin;
_rounded = anywheresoftware.b4a.keywords.Common.Max(_mmin,anywheresoftware.b4a.keywords.Common.Min(_mmax,_mvalue));
// With 19.525 this is 19.53, whose 0.1 band runs from 19.5 to 19.6.
_rounded = anywheresoftware.b4a.keywords.Common.Round2(_rounded,(int) (2));
 // keep the original value when the pointer is within its 0.1 step
if (_originalvalue>_rounded-(_rounded%0.1) && _originalvalue<_rounded+(0.1-_rounded%0.1)) { 
_mvalue = _originalvalue;
 }else {
// Outside the band the clamped value is rounded to one decimal, so 19.525 becomes 19.5.
_mvalue = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Max(_mmin,anywheresoftware.b4a.keywords.Common.Min(_mmax,_mvalue)),(int) (1));
 };
_draw();
 };
_rnd_delta = _rnd_delta+(_x-_rnd_oldx);
_rnd_oldx = _x;
 };
if (_action==_pnl.TOUCH_ACTION_UP) { 
 // a short horizontal movement counts as a tap
if (anywheresoftware.b4a.keywords.Common.Abs(_rnd_delta)<10 && _mvalue==_rnd_downvalue) { 
if ((_x<=_xlbl.getLeft()+_xlbl.getWidth()) && (_x>_xlbl.getLeft()) && (_y<=_xlbl.getTop()+_xlbl.getHeight()) && (_y>_xlbl.getTop())) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mcallback,_meventname+"_PrizeClick");
return "";
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mcallback,_meventname+"_Changed");
 };
 };
return "";
}
/**
 * Draws twice, once inside base_resize and again after the thumb is rebuilt at the new
 * density-scaled size.
 */
public String  _setlayout(int _left,int _top,int _width,int _height) throws Exception{
_mbase.SetLayoutAnimated((int) (0),_left,_top,_width,_height);
_base_resize(_width,_height);
_createthumb();
_draw();
return "";
}
/**
 * Clamps to the current range and rounds to two decimals before storing it as the original value.
 */
public String  _setvalue(double _val) throws Exception{
_mvalue = _val;
_mvalue = anywheresoftware.b4a.keywords.Common.Max(_mmin,anywheresoftware.b4a.keywords.Common.Min(_mmax,_mvalue));
_mvalue = anywheresoftware.b4a.keywords.Common.Round2(_mvalue,(int) (2));
_originalvalue = _mvalue;
_draw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

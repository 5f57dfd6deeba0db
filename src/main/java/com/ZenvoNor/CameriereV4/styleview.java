/*
 * Changes the look of one view given to _initialize, which must be called first, and reads a
 * video's length. The checkbox tint, underline tint and video-length methods run the inline_ Java
 * methods at the end of this class by reflection, through a JavaObject wrapping this instance.
 * _setelevation instead calls methods on the view itself.
 */
package com.ZenvoNor.CameriereV4;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.widget.CompoundButtonCompat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class styleview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _myview = null;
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
 * Creates this instance's BA only once, then resets _myview through _class_globals, so it has to
 * run before _initialize stores the view.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.styleview");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.styleview.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * The view must be a CheckBox, because the inline method takes that type; _colorun tints the
 * checked state and _colordue every other state.
 */
public String  _check_changecolor(int _colorun,int _colordue) throws Exception{
// Runs the inline Java method below through JavaObject
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("inline_CheckBox_ChangeColor",new Object[]{_myview.getObject(),_colorun,_colordue});
return "";
}
public String  _class_globals() throws Exception{
_myview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
return "";
}
/**
 * Tints the view's background drawable, such as an edit field's underline, with the given colour.
 */
public String  _edit_changeunderlinecolor(int _colorun) throws Exception{
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("inline_View_ChangeUnderlineColor",new Object[]{_myview.getObject(),_colorun});
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
innerInitialize(_ba);
_myview = _view;
return "";
}
public String  _setelevation(float _elevation) throws Exception{
JavaObject _jo = null;
// Here the JavaObject wraps the view itself, so the method names are looked up on the view's
// class.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _myview.getObject());
// Elevation is only available from API 21
if (Phone.getSdkVersion()>20) { 
_jo.RunMethod("setElevation",new Object[]{(Object)(_elevation)});
// Clearing the state list animator keeps pressed-state animations from changing the elevation just
// set.
_jo.RunMethod("setStateListAnimator",new Object[]{Common.Null});
 };
return "";
}
public String  _video_ottienilunghezza(String _videopath) throws Exception{
// The duration comes back as a number of milliseconds, converted to a String.
return BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("inline_OttieniLunghezzaVideo",new Object[]{_videopath}));
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public void inline_View_ChangeUnderlineColor(View view, Integer color) {
// SRC_ATOP paints the colour only over the drawable's opaque pixels, keeping its shape.
view.getBackground().setColorFilter(color.intValue(), PorterDuff.Mode.SRC_ATOP);
}

public void inline_CheckBox_ChangeColor(CheckBox checkBox, Integer checkedColor, Integer uncheckedColor) {
// ColorStateList uses the first matching state set; the empty set matches everything, so it must
// come last as the fallback for unchecked.
int[][] states = {{android.R.attr.state_checked}, new int[0]};
int[] colors = {checkedColor, uncheckedColor};
CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
}

/**
 * setDataSource throws if the path cannot be read, and parseLong throws if the file has no
 * duration entry, since extractMetadata then returns null.
 */
public long inline_OttieniLunghezzaVideo(String path) {
MediaMetadataRetriever retriever = new MediaMetadataRetriever();
retriever.setDataSource(path);
// 9 is the duration key, in milliseconds
return Long.parseLong(retriever.extractMetadata(9));
}
}

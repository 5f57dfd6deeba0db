/*
 * Turns text into a Code 128 barcode bitmap and turns bitmaps into ESC/POS raster byte streams for
 * receipt printers. drawcode128 calls, through the JavaObject _nativeme, the plain Java
 * drawCode128 and encodeAsBitmap methods at the end of the class. The raster builders all pack
 * each pixel row into bytes, eight pixels per byte, after a GS v 0 header. Some return the bytes,
 * some write them straight to an AsyncStreams. getbytesforbitmap5 splits tall images into strips
 * and yields between rows, then signals the print spooler when done. _initialize must run before
 * drawcode128, because only it points _nativeme at this object.
 */
package com.ZenvoNor.CameriereV4;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class barcode extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Holds the sub-name-to-method table, static so every instance shares it; it is filled by
     * reflection on the first instance's initialization and handed to each later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA once, then runs class_globals, directly by reflection in shell
     * mode or as a raised event otherwise; either way _nativeme is reset to an empty JavaObject.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.barcode");
            // Only the first instance pays for the reflection scan; later ones reuse the map
            // passed in above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.barcode.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * After _initialize this wraps this object itself, so RunMethod reaches the Java methods
 * drawCode128 and encodeAsBitmap below.
 */
public anywheresoftware.b4j.object.JavaObject _nativeme = null;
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
 * Resets per-instance globals; it leaves _nativeme unbound, and _initialize then rebinds it to
 * this object.
 */
public String  _class_globals() throws Exception{
_nativeme = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * Wraps the Android Bitmap returned by the Java drawCode128 method, which draws a 400 by 100 Code
 * 128 image; it needs _nativeme already bound by _initialize.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _drawcode128(String _text) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw.setObject((android.graphics.Bitmap)(_nativeme.RunMethod("drawCode128",new Object[]{(Object)(_text)})));
return _bw;
}
/**
 * Builds an ESC/POS raster command as a String of chars, one char per byte value, after halving
 * the bitmap in both directions. For example 400x100 becomes 200x50, so the header carries 25
 * width bytes and height 50 plus the left margin. Callers must encode the result one byte per char
 * to get the printer bytes.
 */
public String  _getbitmapescpos(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _nuovafoto = null;
int _wl = 0;
int _wh = 0;
int _hl = 0;
int _hh = 0;
String _mystr = "";
byte[] _jstr = null;
int _mbytes = 0;
int _y = 0;
int _k = 0;
byte _slice = 0;
int _b = 0;
int _x = 0;
_nuovafoto = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Integer halving truncates, so an odd size such as 401 becomes 200.
_nuovafoto = _resizebitmap(_bitmapname,(int) (_bitmapname.getWidth()/(double)2),(int) (_bitmapname.getHeight()/(double)2));
anywheresoftware.b4a.keywords.Common.LogImpl("","rastering2 bitmap: width="+BA.NumberToString(_nuovafoto.getWidth())+" height="+BA.NumberToString(_nuovafoto.getHeight()),0);
_wl = 0;
_wh = 0;
_hl = 0;
_hh = 0;
_mystr = "";
// These reset bytes are only logged; the string actually returned starts with the reset built on
// the next line.
_jstr = new byte[]{(byte)(0x1b),(byte)(0x40)};
anywheresoftware.b4a.keywords.Common.LogImpl("",anywheresoftware.b4a.keywords.Common.BytesToString(_jstr,(int) (0),_jstr.length,"UTF-8"),0);
// ESC @: printer reset
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (64)));
// Clearing the low three bits rounds the margin down to a multiple of 8, so it converts to whole
// zero bytes; 20 becomes 16, giving 2 bytes per row.
_dotsattheleft = anywheresoftware.b4a.keywords.Common.Bit.And(_dotsattheleft,65528);
// GS v 0 0: raster bit image, followed by width in bytes and height in dots (low/high)
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1d)));
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr((int) (0x76)));
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr((int) (0x30)));
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr((int) (0x30)));
// Because the margin is a multiple of 8, truncating the double sum equals ceil(width/8) plus
// margin/8. For example width 200 with margin 16 gives 207/8 = 25.875 plus 2, which truncates to
// 27.
_mbytes = (int) ((_nuovafoto.getWidth()+7)/(double)8+_dotsattheleft/(double)8);
// Width and height go out little-endian, low byte first; a height of 300 gives low 44 and high 1.
_wl = anywheresoftware.b4a.keywords.Common.Bit.And(_mbytes,0xff);
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr(_wl));
_wh = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mbytes,(int) (8));
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr(_wh));
_hl = anywheresoftware.b4a.keywords.Common.Bit.And(_nuovafoto.getHeight(),0xff);
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr(_hl));
_hh = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_nuovafoto.getHeight(),(int) (8));
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr(_hh));
{
final int step15 = (int) (1);
final int limit15 = (int) (_nuovafoto.getHeight()-1);
_y = (int) (0) ;
// One pass per pixel row: the margin bytes first, then the packed pixel bytes, so each row is
// exactly _mbytes long.
for (;_y <= limit15 ;_y = _y + step15 ) {
{
final int step17 = (int) (1);
// With a zero margin this limit is -1 and no padding bytes are written.
final int limit17 = (int) ((_dotsattheleft/(double)8)-1);
_k = (int) (0) ;
for (;_k <= limit17 ;_k = _k + step17 ) {
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 }
};
{
final int step19 = (int) (8);
final int limit19 = (int) (_nuovafoto.getWidth()-1);
_x = (int) (0) ;
for (;_x <= limit19 ;_x = _x + step19 ) {
_slice = (byte) (0);
// one byte packs 8 horizontal pixels, any non-white pixel is printed
{
final int step21 = (int) (1);
final int limit21 = (int) (7);
_b = (int) (0) ;
for (;_b <= limit21 ;_b = _b + step21 ) {
// Pixels past the right edge leave their bits clear, so a partial last byte is padded with white.
if ((_x+_b)<_nuovafoto.getWidth()) { 
// The mask drops alpha, so only pure white counts as blank; any other colour, even a light grey,
// prints as a dot.
if (anywheresoftware.b4a.keywords.Common.Bit.And(_nuovafoto.GetPixel((int) (_x+_b),_y),0xffffff)!=0xffffff) { 
// Bit 7 holds the leftmost pixel: b = 0 sets 128 and b = 7 sets 1.
_slice = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_slice,anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int) (128),_b)));
 };
 };
 }
};
_mystr = _mystr+(anywheresoftware.b4a.keywords.Common.Chr(_slice));
 }
};
 }
};
return _mystr;
}
/**
 * Streams the raster straight to _out instead of returning it, after doubling the bitmap, so
 * 200x50 becomes 400x100. It then prints a line break, ten spaces and _mess, feeds, cuts and waits
 * 100 ms. It always returns Null.
 */
public byte[]  _getbytesforbitmap3(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft,anywheresoftware.b4a.randomaccessfile.AsyncStreams _out,String _mess) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _nuovafoto = null;
byte _wl = 0;
byte _wh = 0;
byte _hl = 0;
byte _hh = 0;
String _mystr = "";
int _mbytes = 0;
int _y = 0;
int _k = 0;
byte _slice = 0;
int _b = 0;
int _x = 0;
_nuovafoto = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The doubled size feeds the header below, so a source wider than 32767/4 pixels would overflow
// the two-byte width field.
_nuovafoto = _resizebitmap(_bitmapname,(int) (_bitmapname.getWidth()*2),(int) (_bitmapname.getHeight()*2));
anywheresoftware.b4a.keywords.Common.LogImpl("","rastering2 bitmap: width="+BA.NumberToString(_nuovafoto.getWidth())+" height="+BA.NumberToString(_nuovafoto.getHeight()),0);
_wl = 0;
_wh = 0;
_hl = 0;
_hh = 0;
_mystr = "";
// ESC a 1: center alignment
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x61)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x31)));
// Each Chr here is below 0x80, so the UTF-8 encoding gives exactly one byte per char.
_out.Write(_mystr.getBytes("UTF8"));
_out.Write(new byte[]{(byte)(0x1b),(byte)(0x40)});
_dotsattheleft = anywheresoftware.b4a.keywords.Common.Bit.And(_dotsattheleft,65528);
_out.Write(new byte[]{(byte)(0x1d),(byte)(0x76),(byte)(0x30),(byte)(0x30)});
_mbytes = (int) ((_nuovafoto.getWidth()+7)/(double)8+_dotsattheleft/(double)8);
_wl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_mbytes,0xff));
_wh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mbytes,(int) (8)));
_hl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_nuovafoto.getHeight(),0xff));
_hh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_nuovafoto.getHeight(),(int) (8)));
// All four size bytes go in one write, after the GS v 0 command bytes written above.
_out.Write(new byte[]{_wl,_wh,_hl,_hh});
{
final int step48 = (int) (1);
final int limit48 = (int) (_nuovafoto.getHeight()-1);
_y = (int) (0) ;
for (;_y <= limit48 ;_y = _y + step48 ) {
{
final int step50 = (int) (1);
final int limit50 = (int) ((_dotsattheleft/(double)8)-1);
_k = (int) (0) ;
for (;_k <= limit50 ;_k = _k + step50 ) {
// Each margin byte and each pixel byte below is a separate Write call on the stream.
_out.Write(new byte[]{(byte)(0)});
 }
};
{
final int step54 = (int) (8);
final int limit54 = (int) (_nuovafoto.getWidth()-1);
_x = (int) (0) ;
for (;_x <= limit54 ;_x = _x + step54 ) {
_slice = (byte) (0);
{
final int step56 = (int) (1);
final int limit56 = (int) (7);
_b = (int) (0) ;
for (;_b <= limit56 ;_b = _b + step56 ) {
if ((_x+_b)<_nuovafoto.getWidth()) { 
if (anywheresoftware.b4a.keywords.Common.Bit.And(_nuovafoto.GetPixel((int) (_x+_b),_y),0xffffff)!=0xffffff) { 
_slice = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_slice,anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int) (128),_b)));
 };
 };
 }
};
_out.Write(new byte[]{_slice});
 }
};
 }
};
// This sends the centering command held in _mystr again, now after the image.
_out.Write(_mystr.getBytes("UTF8"));
_out.Write(((BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"          "+_mess).getBytes("UTF8")));
// ESC d 5: feed 5 lines, GS V 0: cut paper
_out.Write(((BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x64)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5)))).getBytes("UTF8")));
_out.Write(((BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1d)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x56)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x30)))).getBytes("UTF8")));
// The 100 ms pause comes from the project's own utils module and runs before returning to the
// caller.
_utils._sleep2(getActivityBA(),(long) (100));
return (byte[])(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Streams the bitmap at its given size, with no resizing, and ends with feed and cut commands. It
 * calls DoEvents after each row so the message queue is served during long images. It always
 * returns Null.
 */
public byte[]  _getbytesforbitmap4(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft,anywheresoftware.b4a.randomaccessfile.AsyncStreams _out) throws Exception{
byte _wl = 0;
byte _wh = 0;
byte _hl = 0;
byte _hh = 0;
String _mystr = "";
int _mbytes = 0;
int _y = 0;
int _k = 0;
byte _slice = 0;
int _b = 0;
int _x = 0;
new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Sizes here come from the input bitmap directly, unlike the resized copies used by the methods
// above.
anywheresoftware.b4a.keywords.Common.LogImpl("","rastering2 bitmap: width="+BA.NumberToString(_bitmapname.getWidth())+" height="+BA.NumberToString(_bitmapname.getHeight()),0);
_wl = 0;
_wh = 0;
_hl = 0;
_hh = 0;
_mystr = "";
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x61)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x31)));
_out.Write(_mystr.getBytes("UTF8"));
_out.Write(new byte[]{});
_dotsattheleft = anywheresoftware.b4a.keywords.Common.Bit.And(_dotsattheleft,65528);
_out.Write(new byte[]{});
_mbytes = (int) ((_bitmapname.getWidth()+7)/(double)8+_dotsattheleft/(double)8);
_wl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_mbytes,0xff));
_wh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mbytes,(int) (8)));
_hl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_bitmapname.getHeight(),0xff));
_hh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_bitmapname.getHeight(),(int) (8)));
_out.Write(new byte[]{_wl,_wh,_hl,_hh});
{
final int step51 = (int) (1);
final int limit51 = (int) (_bitmapname.getHeight()-1);
_y = (int) (0) ;
for (;_y <= limit51 ;_y = _y + step51 ) {
{
final int step52 = (int) (1);
final int limit52 = (int) ((_dotsattheleft/(double)8)-1);
_k = (int) (0) ;
for (;_k <= limit52 ;_k = _k + step52 ) {
_out.Write(new byte[]{});
 }
};
{
final int step56 = (int) (8);
final int limit56 = (int) (_bitmapname.getWidth()-1);
_x = (int) (0) ;
for (;_x <= limit56 ;_x = _x + step56 ) {
_slice = (byte) (0);
{
final int step58 = (int) (1);
final int limit58 = (int) (7);
_b = (int) (0) ;
for (;_b <= limit58 ;_b = _b + step58 ) {
if ((_x+_b)<_bitmapname.getWidth()) { 
if (anywheresoftware.b4a.keywords.Common.Bit.And(_bitmapname.GetPixel((int) (_x+_b),_y),0xffffff)!=0xffffff) { 
_slice = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_slice,anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int) (128),_b)));
 };
 };
 }
};
_out.Write(new byte[]{_slice});
 }
};
// Runs once per row, after all of that row's bytes are queued.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
};
_out.Write(((BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x64)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5)))).getBytes("UTF8")));
_out.Write(((BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1d)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x56)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x30)))).getBytes("UTF8")));
_utils._sleep2(getActivityBA(),(long) (100));
return (byte[])(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Starts the resumable printing routine and returns at its first Sleep; completion is reported
 * later through a delayed call to the print spooler.
 */
public void  _getbytesforbitmap5(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft,anywheresoftware.b4a.randomaccessfile.AsyncStreams _out,String _printername) throws Exception{
ResumableSub_getBytesForBitmap5 rsub = new ResumableSub_getBytesForBitmap5(this,_bitmapname,_dotsattheleft,_out,_printername);
rsub.resume(ba, null);
}
// Prints the bitmap as a sequence of raster images, each at most fracunt rows high
public static class ResumableSub_getBytesForBitmap5 extends BA.ResumableSub {
/**
 * Captures the parent and the arguments, since the state machine below reads them across Sleep
 * pauses.
 */
public ResumableSub_getBytesForBitmap5(com.ZenvoNor.CameriereV4.barcode parent,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft,anywheresoftware.b4a.randomaccessfile.AsyncStreams _out,String _printername) {
this.parent = parent;
this._bitmapname = _bitmapname;
this._dotsattheleft = _dotsattheleft;
this._out = _out;
this._printername = _printername;
}
com.ZenvoNor.CameriereV4.barcode parent;
/**
 * Decides whether the per-row and per-strip Sleep pauses are skipped; it is set only when the
 * device model matches one of the listed values.
 */
boolean _issunmi = false;
anywheresoftware.b4a.phone.Phone _thisdevice = null;
int _x = 0;
/**
 * Strip height in rows; every strip except possibly the last has this many.
 */
int _fracunt = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname;
int _dotsattheleft;
int _nstp = 0;
/**
 * True when the height is not a multiple of the strip height, so the last strip is shorter.
 */
boolean _mid = false;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _mybitmap = null;
int _i = 0;
String _mystr = "";
int _mbytes = 0;
int _wl = 0;
int _wh = 0;
int _hl = 0;
int _hh = 0;
int _y = 0;
int _k = 0;
byte _slice = 0;
int _b = 0;
/**
 * Supplies createBitmap3, which cuts each strip out of the source bitmap.
 */
com.rootsoft.bitmaplibrary.BitmapLibrary _exbit = null;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _out;
String _printername;
int step15;
int limit15;
int step22;
int limit22;
int step35;
int limit35;
int step36;
int limit36;
int step39;
int limit39;
int step41;
int limit41;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one step; resume runs steps until a Sleep returns early. The Sleep later calls
    // resume again, and execution goes on from the saved state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_issunmi = parent.__c.False;
_thisdevice = new anywheresoftware.b4a.phone.Phone();
break;

case 1:
this.state = 6;
// A match sends the machine to state 3, which sets _issunmi; otherwise state 6 follows with
// _issunmi still false.
if (_thisdevice.getModel().equals("") || _thisdevice.getModel().equals("") || _thisdevice.getModel().equals("") || _thisdevice.getModel().equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
_issunmi = parent.__c.True;
break;

case 6:
this.state = 7;
_x = 0;
_fracunt = (int) (1000);
_exbit = new com.rootsoft.bitmaplibrary.BitmapLibrary();
// The integer division truncates the strip count, so 2500 rows give 2 here before the remainder
// check adds one.
_nstp = (int) ((_bitmapname.getHeight()/(double)_fracunt));
_mid = parent.__c.False;
break;

case 7:
this.state = 10;
// For example 2500 rows leave a remainder of 500, so _nstp becomes 3 and _mid becomes true. With
// 2000 rows there is no remainder, leaving 2 full strips. A height below 1000 yields one short
// strip, and a zero height gives no strips and only the final steps run.
if (_bitmapname.getHeight()%_fracunt>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_nstp = _nstp+1;
_mid = parent.__c.True;
break;

case 10:
this.state = 11;
// Each slot gets an empty wrapper first, then is replaced by a cropped strip in the loop that
// follows.
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[_nstp];
{
int d0 = _mybitmap.length;
for (int i0 = 0;i0 < d0;i0++) {
_mybitmap[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_exbit.Initialize(ba,"exBit");
break;

case 11:
this.state = 20;
step15 = 1;
limit15 = (int) (_nstp-1);
_i = (int) (0) ;
this.state = 56;
break;

case 56:
this.state = 20;
// Loop test for cutting strips; state 57 increments _i and returns here.
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 13;
break;

case 57:
this.state = 56;
_i = ((int)(0 + _i + step15)) ;
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 19;
// the last strip holds the remaining rows
if (_mid && _i==_nstp-1) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 19;
_mybitmap[_i] = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _exbit.createBitmap3(_bitmapname.getObject(),(int) (0),(int) (_fracunt*_i),_bitmapname.getWidth(),(int) (_bitmapname.getHeight()-(_fracunt*_i-1)-1)));
break;

case 18:
this.state = 19;
// Full strips are exactly _fracunt rows, starting at row 1000*i.
_mybitmap[_i] = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _exbit.createBitmap3(_bitmapname.getObject(),(int) (0),(int) (_fracunt*_i),_bitmapname.getWidth(),_fracunt));
break;

case 19:
this.state = 57;
break;

case 20:
this.state = 52;
step22 = 1;
limit22 = (int) (_mybitmap.length-1);
_i = (int) (0) ;
this.state = 58;
break;

case 58:
this.state = 52;
// Second loop: emits each strip as its own raster image, in order from the top.
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 22;
break;

case 59:
this.state = 58;
_i = ((int)(0 + _i + step22)) ;
break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("","rastering2 bitmap: width="+BA.NumberToString(_mybitmap[_i].getWidth())+" height="+BA.NumberToString(_mybitmap[_i].getHeight()),0);
// Centering, reset and GS v 0 are sent again for every strip, so each strip is a complete image
// command with its own header.
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x61)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x31)));
_out.Write(_mystr.getBytes("UTF8"));
_out.Write(new byte[]{(byte)(0x1b),(byte)(0x40)});
// Masking again is harmless, since the value is already a multiple of 8 after the first strip.
_dotsattheleft = anywheresoftware.b4a.keywords.Common.Bit.And(_dotsattheleft,65528);
_out.Write(new byte[]{(byte)(0x1d),(byte)(0x76),(byte)(0x30),(byte)(0x30)});
// Width bytes are computed per strip, but all strips share the source width, so they match.
_mbytes = (int) ((_mybitmap[_i].getWidth()+7)/(double)8+_dotsattheleft/(double)8);
_wl = anywheresoftware.b4a.keywords.Common.Bit.And(_mbytes,0xff);
_wh = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mbytes,(int) (8));
_hl = anywheresoftware.b4a.keywords.Common.Bit.And(_mybitmap[_i].getHeight(),0xff);
// Strip height is at most 1000, so the high byte is at most 3.
_hh = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mybitmap[_i].getHeight(),(int) (8));
_out.Write(new byte[]{(byte) (_wl),(byte) (_wh),(byte) (_hl),(byte) (_hh)});
break;

case 23:
this.state = 48;
step35 = 1;
limit35 = (int) (_mybitmap[_i].getHeight()-1);
_y = (int) (0) ;
this.state = 60;
break;

case 60:
this.state = 48;
// Row loop; state 61 advances _y and returns here.
if ((step35 > 0 && _y <= limit35) || (step35 < 0 && _y >= limit35)) this.state = 25;
break;

case 61:
this.state = 60;
_y = ((int)(0 + _y + step35)) ;
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 29;
step36 = 1;
limit36 = (int) (_dotsattheleft/(double)8-1);
_k = (int) (0) ;
this.state = 62;
break;

case 62:
this.state = 29;
// Left margin padding loop for the current row; skipped when the margin is below 8.
if ((step36 > 0 && _k <= limit36) || (step36 < 0 && _k >= limit36)) this.state = 28;
break;

case 63:
this.state = 62;
_k = ((int)(0 + _k + step36)) ;
break;

case 28:
this.state = 63;
_out.Write(new byte[]{(byte)(0)});
break;

case 29:
this.state = 44;
step39 = 8;
limit39 = (int) (_mybitmap[_i].getWidth()-1);
_x = (int) (0) ;
this.state = 64;
break;

case 64:
this.state = 44;
// Walks the row eight pixels at a time; each pass ends in state 43, which writes one packed byte.
if ((step39 > 0 && _x <= limit39) || (step39 < 0 && _x >= limit39)) this.state = 31;
break;

case 65:
this.state = 64;
_x = ((int)(0 + _x + step39)) ;
break;

case 31:
this.state = 32;
_slice = (byte) (0);
break;

case 32:
this.state = 43;
step41 = 1;
limit41 = (int) (7);
_b = (int) (0) ;
this.state = 66;
break;

case 66:
this.state = 43;
if ((step41 > 0 && _b <= limit41) || (step41 < 0 && _b >= limit41)) this.state = 34;
break;

case 67:
this.state = 66;
_b = ((int)(0 + _b + step41)) ;
break;

case 34:
this.state = 35;
break;

case 35:
this.state = 42;
// Bits for positions past the strip width stay clear.
if ((_x+_b)<_mybitmap[_i].getWidth()) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 41;
// Non-white pixels, alpha ignored, set the bit for this column.
if (anywheresoftware.b4a.keywords.Common.Bit.And(_mybitmap[_i].GetPixel((int) (_x+_b),_y),0xffffff)!=0xffffff) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
_slice = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_slice,anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int) (128),_b)));
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 67;
break;

case 43:
this.state = 65;
_out.Write(new byte[]{_slice});
break;

case 44:
this.state = 47;
// Unless _issunmi is set, Sleep(0) ends each row so other queued work can run before the next row.
if (parent.__c.Not(_issunmi)) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
// Returning here suspends the routine; the framework resumes it in state 68.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 68;
return;

case 68:
this.state = 47;
break;

case 47:
this.state = 61;
break;

case 48:
this.state = 51;
// After each whole strip, the same condition adds a 50 ms pause before the next strip.
if (parent.__c.Not(_issunmi)) { 
this.state = 50;
}
break;

case 50:
this.state = 51;
parent.__c.Sleep(parent.getActivityBA(),this,(int) (50));
this.state = 69;
return;

case 69:
this.state = 51;
break;

case 51:
this.state = 59;
break;

case 52:
this.state = 55;
// Feed and cut are sent only when the printer name differs from the one literal checked here.
if (_printername.equals("InnerPrinter")==false) { 
this.state = 54;
}
break;

case 54:
this.state = 55;
// ESC d 5 feeds five lines, and GS V 0 then cuts the paper.
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x64)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5)));
_out.Write(_mystr.getBytes("UTF8"));
_mystr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1d)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x56)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x30)));
_out.Write(_mystr.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.LogImpl("","PASSATO PER TAGLIA PAGINA",0);
break;

case 55:
this.state = -1;
// Always reached last, even with zero strips, so the spooler learns the bitmap job has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._printspooler.getObject()),"getBytesForBitmap5_complete");
break;

default:
break;
            }
        }
    }
}
/**
 * Sets up the BA and globals, then binds _nativeme to this object; this order matters because
 * class_globals would otherwise leave _nativeme unbound.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_nativeme = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
return "";
}
/**
 * Makes a new mutable bitmap of the requested size and draws the whole source into it. The null
 * source rect means the full image, so it stretches or shrinks to fill, with no aspect ratio kept.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizebitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _width1,int _height1) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(_width1,_height1);
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_width1,_height1);
_c.DrawBitmap((android.graphics.Bitmap)(_bitmap.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
return _b;
}
/**
 * Builds the raster into an in-memory byte stream instead of a printer stream, logs the bytes as a
 * UTF-8 string and returns them. The bitmap is used at its given size.
 */
public byte[]  _testbarcode(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapname,int _dotsattheleft) throws Exception{
byte _wl = 0;
byte _wh = 0;
byte _hl = 0;
byte _hh = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _mystr = null;
int _mbytes = 0;
int _y = 0;
int _k = 0;
byte _slice = 0;
int _b = 0;
int _x = 0;
new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("","rastering2 bitmap: width="+BA.NumberToString(_bitmapname.getWidth())+" height="+BA.NumberToString(_bitmapname.getHeight()),0);
_wl = 0;
_wh = 0;
_hl = 0;
_hh = 0;
_mystr = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The stream starts empty and grows as bytes are written; ToBytesArray below copies out what has
// been written.
_mystr.InitializeToBytesArray((int) (0));
_mystr.WriteBytes(new byte[]{},(int) (0),(int) (2));
_dotsattheleft = anywheresoftware.b4a.keywords.Common.Bit.And(_dotsattheleft,65528);
_mystr.WriteBytes(new byte[]{},(int) (0),(int) (4));
_mbytes = (int) ((_bitmapname.getWidth()+7)/(double)8+_dotsattheleft/(double)8);
_wl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_mbytes,0xff));
_wh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mbytes,(int) (8)));
_hl = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_bitmapname.getHeight(),0xff));
_hh = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_bitmapname.getHeight(),(int) (8)));
_mystr.WriteBytes(new byte[]{_wl,_wh,_hl,_hh},(int) (0),(int) (4));
{
final int step23 = (int) (1);
final int limit23 = (int) (_bitmapname.getHeight()-1);
_y = (int) (0) ;
for (;_y <= limit23 ;_y = _y + step23 ) {
{
final int step24 = (int) (1);
final int limit24 = (int) ((_dotsattheleft/(double)8)-1);
_k = (int) (0) ;
for (;_k <= limit24 ;_k = _k + step24 ) {
_mystr.WriteBytes(new byte[]{},(int) (0),(int) (1));
 }
};
{
final int step28 = (int) (8);
final int limit28 = (int) (_bitmapname.getWidth()-1);
_x = (int) (0) ;
for (;_x <= limit28 ;_x = _x + step28 ) {
_slice = (byte) (0);
{
final int step30 = (int) (1);
final int limit30 = (int) (7);
_b = (int) (0) ;
for (;_b <= limit30 ;_b = _b + step30 ) {
if ((_x+_b)<_bitmapname.getWidth()) { 
if (anywheresoftware.b4a.keywords.Common.Bit.And(_bitmapname.GetPixel((int) (_x+_b),_y),0xffffff)!=0xffffff) { 
_slice = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_slice,anywheresoftware.b4a.keywords.Common.Bit.ShiftRight((int) (128),_b)));
 };
 };
 }
};
// Each packed byte is appended one at a time, as in the streaming variants.
_mystr.WriteBytes(new byte[]{_slice},(int) (0),(int) (1));
 }
};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("",anywheresoftware.b4a.keywords.Common.BytesToString(_mystr.ToBytesArray(),(int) (0),_mystr.ToBytesArray().length,"UTF-8"),0);
return _mystr.ToBytesArray();
}
/**
 * Records the sender and reports that this class dispatches no subs by name here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Fixed 400 by 100 pixel output; reached from drawcode128 through _nativeme.
 */
public Bitmap  drawCode128(String text) {
 return encodeAsBitmap(text, 400, 100);
 }
/**
 * Encodes text as a Code 128 module matrix using the ZXing library sized to width by height, then
 * copies it pixel by pixel into an RGB_565 bitmap.
 */
public Bitmap  encodeAsBitmap(String text, int width, int height) {
com.google.zxing.MultiFormatWriter writer = new com.google.zxing.MultiFormatWriter();
com.google.zxing.common.BitMatrix bitMatrix = null;
 try {
bitMatrix = writer.encode(text, com.google.zxing.BarcodeFormat.CODE_128, width, height);
 } 
       catch (com.google.zxing.WriterException e) {
// On an encode failure the trace is printed and bitMatrix stays null for the loop below.
e.printStackTrace();
bitMatrix = null;
 };
android.graphics.Bitmap bitmap = null;
// RGB_565 has no alpha channel, which is enough for a black and white barcode.
bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
{
final int step5 = 1;
final int limit5 = (int) (width-1);
// Every pixel of the requested size is written, column by column, so the bitmap matches the matrix
// dimensions passed to encode.
for (int x = (int) (0) ; (step5 > 0 && x <= limit5) || (step5 < 0 && x >= limit5); x += step5) {
{
final int step6 = 1;
final int limit6 = (int) (height-1);
for (int y = (int) (0) ; (step6 > 0 && y <= limit6) || (step6 < 0 && y >= limit6); y += step6) {
// black for set modules, white otherwise
bitmap.setPixel(x,y,bitMatrix.get(x,y) ? 0xff000000 : 0xffffffff);
 }
};
 }
};
return bitmap;
 }
}

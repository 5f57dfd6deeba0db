/*
 * Parses an XML string with Android's namespace-aware pull parser into B4A Maps: _parse skips to
 * the first start tag, _elemento reads one element and recurses for each child, and _aggiungi
 * stores each result under its local name, turning repeats into a List. All three share the one
 * parser, so each _elemento call must begin on a START_TAG and returns with the parser on that
 * element's own END_TAG. _initialize sets up the BA for use as a B4A object; _parse uses none of
 * that state.
 */
package com.ZenvoNor.CameriereV4;

import android.util.Xml;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Turns an XML document into nested Maps keyed by element name without namespace prefix.
 * An element with neither children nor attributes becomes its text ("" when empty); any other
 * element becomes a Map of its children, with its attributes in a Map under "Attributes" and its
 * text, when not blank, under "Text". A repeated child becomes a java.util.List.
 */
public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static cache shared by every instance, filled from this class's methods on the first initialize
 * and reused by later instances.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;

private void innerInitialize(BA _ba) throws Exception {
// Only the first initialize builds the BA; a repeated call keeps it and just runs class_globals
// again.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.xml2map");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.xml2map.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public Map  _parse(String _xml) throws Exception{
XmlPullParser _p = Xml.newPullParser();
// With namespaces on, getName gives the local name, so prefixed elements such as a:item and b:item
// both land under "item" and merge as repeats.
_p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
_p.setInput(new StringReader(_xml));
Map _root = new Map();
_root.Initialize();
// Skips everything before the first START_TAG; a document with no element returns the empty root
// Map.
while (_p.next() != XmlPullParser.START_TAG) {
if (_p.getEventType() == XmlPullParser.END_DOCUMENT) return _root;
}
// Only the root element is read, so nothing after its end tag is parsed; "<a><b>1</b></a>" gives
// {a={b=1}}.
_aggiungi(_root, _p.getName(), _elemento(_p));
return _root;
}
/** Reads the element the parser stands on, up to its end tag. */
private Object _elemento(XmlPullParser _p) throws Exception{
Map _m = new Map();
_m.Initialize();
// Attributes belong to the current START_TAG, so they must be read before next() moves the parser
// on.
if (_p.getAttributeCount() > 0) {
Map _attr = new Map();
_attr.Initialize();
for (int _i = 0; _i < _p.getAttributeCount(); _i++) _attr.Put(_p.getAttributeName(_i), _p.getAttributeValue(_i));
_m.Put("Attributes", _attr.getObject());
}
StringBuilder _testo = new StringBuilder();
// Stops at this element's END_TAG because each nested START_TAG is consumed up to its own end tag
// by the recursive call; text parts are joined, so "<a>x<b/>y</a>" collects "xy".
for (int _e = _p.next(); _e != XmlPullParser.END_TAG; _e = _p.next()) {
if (_e == XmlPullParser.START_TAG) _aggiungi(_m, _p.getName(), _elemento(_p));
else if (_e == XmlPullParser.TEXT) _testo.append(_p.getText());
}
// No children and no attributes gives trimmed text, so "<a> </a>" becomes "" and "<b/>" also
// becomes "".
if (_m.getSize() == 0) return _testo.toString().trim();
// Whitespace between child elements is dropped here, since only non-blank trimmed text is kept.
if (_testo.toString().trim().length() > 0) _m.Put("Text", _testo.toString().trim());
return _m.getObject();
}
/** Puts a child under its name; the second child of the same name turns the entry into a List. */
private void _aggiungi(Map _m, String _nome, Object _valore) {
Object _prima = _m.Get(_nome);
if (_prima == null) {
_m.Put(_nome, _valore);
} else if (_prima instanceof java.util.List) {
((java.util.List<Object>) _prima).add(_valore);
} else {
// The List is stored unwrapped, so the instanceof branch above catches it and appends from the
// third same-name child on.
List _l = new List();
_l.Initialize();
_l.Add(_prima);
_l.Add(_valore);
_m.Put(_nome, _l.getObject());
}
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Every sub is reported as not found; the sender is still recorded first.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

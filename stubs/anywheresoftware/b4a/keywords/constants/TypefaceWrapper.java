// Stand-in for the B4A runtime's anywheresoftware.b4a.keywords.constants.TypefaceWrapper, written from this app's call sites.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
}

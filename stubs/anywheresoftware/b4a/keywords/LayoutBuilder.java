// Stand-in for the B4A runtime's anywheresoftware.b4a.keywords.LayoutBuilder (layout loading and designer script support), written from this app's call sites.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A layout is the XML layout res/layout/<name lower-cased>.xml, a <merge> of views placed with
 * android:layout_x/layout_y/layout_width/layout_height in px at scale 1 (the designer script's
 * scaleAll multiplies them by the device scale).
 */
public class LayoutBuilder {
	/** A view of the layout as the designer script sees it. */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** The layouts here are drawn for one screen size, so only the device scale applies (scaleAll). */
	public static void setScaleRate(double rate) {
	}

	/** Multiplies each view's position and fixed size by the device scale. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		float s = BALayout.getDeviceScale();
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = (View) v.vw.getObject();
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof BALayout.LayoutParams) {
				((BALayout.LayoutParams) lp).left = Math.round(((BALayout.LayoutParams) lp).left * s);
				((BALayout.LayoutParams) lp).top = Math.round(((BALayout.LayoutParams) lp).top * s);
			}
			if (lp.width >= 0)
				lp.width = Math.round(lp.width * s);
			if (lp.height >= 0)
				lp.height = Math.round(lp.height * s);
			view.setLayoutParams(lp);
		}
	}

	/**
	 * Inflates the layout into parent. Each view whose id names a public field _<id> of the module
	 * (the class instance of ba, else its activity; static or instance field) gets a new wrapper of
	 * the field's type, and every view with an id raises its events as <id>_click etc. Then
	 * designerscripts.LS_<name>.LS_general of the module's package runs, when it exists, with the
	 * width and height of parent.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		// B4A loads a layout from a .bal file in the assets. This stub looks up an Android XML
		// layout resource instead, so a name with no such resource throws here.
		String lname = name.toLowerCase(Locale.ROOT);
		Context ctx = parent.getContext();
		int id = ctx.getResources().getIdentifier(lname, "layout", ctx.getPackageName());
		if (id == 0)
			throw new IllegalArgumentException("Layout not found: " + name);
		int first = parent.getChildCount();
		LayoutInflater.from(ctx).inflate(id, parent, true);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = first; i < parent.getChildCount(); i++)
			collect(parent.getChildAt(i), views);
		Object instance = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		Class<?> module = instance.getClass();
		HashMap<String, ViewWrapperAndAnchor> props = new HashMap<String, ViewWrapperAndAnchor>();
		for (View v : views) {
			if (v.getId() == View.NO_ID)
				continue;
			String vname = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(Locale.ROOT);
			Field f = null;
			try {
				f = module.getField("_" + vname);
			} catch (NoSuchFieldException e) {
				// a view the code does not name still raises its events
			}
			AbsObjectWrapper w = f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())
					? (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance() : new ConcreteViewWrapper();
			w.setObject(v);
			ViewWrapper<?> vw = w instanceof ViewWrapper ? (ViewWrapper<?>) w : (ViewWrapper<?>) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
			vw.innerInitialize(ba, vname);
			if (f != null && f.getType().isInstance(w))
				f.set(Modifier.isStatic(f.getModifiers()) ? null : instance, w);
			props.put(vname, new ViewWrapperAndAnchor(vw));
		}
		Class<?> script;
		try {
			script = Class.forName(module.getName().substring(0, module.getName().lastIndexOf('.')) + ".designerscripts.LS_" + lname);
		} catch (ClassNotFoundException e) {
			return;
		}
		try {
			script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
					.invoke(null, ba, parent, new LayoutValues(), new HashMap<String, Object>(), props, width, height, BALayout.getDeviceScale());
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static void collect(View v, ArrayList<View> views) {
		views.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), views);
	}
}

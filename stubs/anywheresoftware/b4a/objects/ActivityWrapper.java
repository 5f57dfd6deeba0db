// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ActivityWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** Wraps the activity's root BALayout (ba.vg); services hand class modules one around null. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		innerInitialize(ba, eventName);
	}

	/** Only called in B4A's shell mode, which never runs here. */
	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.vg);
		innerInitialize(ba, eventName);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/** Loads the layout into the activity (see LayoutBuilder.loadLayout). */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutName, ba, getObject(), getWidth(), getHeight());
	}

	/** Adds an options-menu item; its click raises <eventName>_click in the activity module. */
	public void AddMenuItem(CharSequence title, String eventName) {
		((anywheresoftware.b4a.B4AActivity) ba.activity).addMenuItem(new anywheresoftware.b4a.B4AMenuItem(title, null, eventName, false));
	}

	public void Finish() {
		((Activity) getObject().getContext()).finish();
	}
}

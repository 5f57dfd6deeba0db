// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.PanelWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

/** A BALayout: children are placed at absolute positions. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
		innerInitialize(ba, eventName);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/** Loads the layout into this panel (see LayoutBuilder.loadLayout). */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutName, ba, getObject(), getWidth(), getHeight());
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public ConcreteViewWrapper GetView(int index) {
		ConcreteViewWrapper w = new ConcreteViewWrapper();
		w.setObject(getObject().getChildAt(index));
		return w;
	}

	/** Every descendant view, depth first. */
	public BA.IterableList GetAllViewsRecursive() {
		List views = new List();
		views.Initialize();
		addAll(getObject(), views);
		return views;
	}

	private static void addAll(ViewGroup group, List views) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			views.Add(v);
			if (v instanceof ViewGroup)
				addAll((ViewGroup) v, views);
		}
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}

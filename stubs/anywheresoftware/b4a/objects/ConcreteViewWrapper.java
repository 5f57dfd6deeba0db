// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ConcreteViewWrapper (wrapper of any view), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ConcreteViewWrapper extends ViewWrapper<View> {
	/** The parent view (null when the view is not attached). */
	public Object getParent() {
		return getObject().getParent();
	}

	/** Equal to another wrapper of the same view, or to the view itself. */
	@Override
	public boolean equals(Object o) {
		Object other = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
		return getObject() == other;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(getObject());
	}
}

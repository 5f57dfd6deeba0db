// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ProgressBarWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new ProgressBar(ba.context));
		innerInitialize(ba, eventName);
	}

	public void setIndeterminate(boolean indeterminate) {
		getObject().setIndeterminate(indeterminate);
	}
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.CompoundButtonWrapper (ToggleButtonWrapper), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.widget.ToggleButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
	/** Raises <eventName>_checkedchange(checked) on every change, also one made by setChecked. */
	public static class ToggleButtonWrapper extends TextViewWrapper<ToggleButton> {
		@Override
		public void Initialize(BA ba, String eventName) {
			setObject(new ToggleButton(ba.context));
			innerInitialize(ba, eventName);
		}

		@Override
		public void innerInitialize(final BA ba, String eventName) {
			super.innerInitialize(ba, eventName);
			final String ev = this.eventName + "_checkedchange";
			if (this.eventName.length() > 0 && ba.subExists(ev))
				getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(v, ev, checked));
		}

		public boolean getChecked() {
			return getObject().isChecked();
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}

		/** The text shown while checked; shown at once when the button is checked. */
		public void setTextOn(CharSequence text) {
			getObject().setTextOn(text);
			if (getObject().isChecked())
				getObject().setText(text);
		}

		public void setTextOff(CharSequence text) {
			getObject().setTextOff(text);
			if (!getObject().isChecked())
				getObject().setText(text);
		}
	}
}

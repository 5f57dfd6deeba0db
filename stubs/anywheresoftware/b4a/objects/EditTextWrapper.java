// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.EditTextWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Raises <eventName>_textchanged(old, new) after each change of the text. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new EditText(ba.context));
		innerInitialize(ba, eventName);
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		final String ev = this.eventName + "_textchanged";
		final EditText v = getObject();
		if (this.eventName.length() == 0 || !ba.subExists(ev))
			return;
		v.addTextChangedListener(new TextWatcher() {
			private String old;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				ba.raiseEvent(v, ev, old, s.toString());
			}
		});
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}

	/** Shows the keyboard's Done action instead of a new line or next. */
	public void setForceDoneButton(boolean done) {
		getObject().setImeOptions(done ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED);
	}

	/** Moves the cursor to the position. */
	public void setSelectionStart(int position) {
		getObject().setSelection(position);
	}
}

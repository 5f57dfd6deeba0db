// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.AutoCompleteTextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** An EditTextWrapper over an AutoCompleteTextView whose drop-down offers a list of texts. */
public class AutoCompleteEditTextWrapper extends EditTextWrapper {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new AutoCompleteTextView(ba.context));
		innerInitialize(ba, eventName);
	}

	/** Sets the drop-down texts and how they are drawn (text size in sp). */
	public void SetItems2(BA ba, List items, Typeface typeface, int gravity, float textSize, int textColor) {
		SpinnerWrapper.TextAdapter a = new SpinnerWrapper.TextAdapter(getObject().getContext());
		for (int i = 0; i < items.getSize(); i++)
			a.add(String.valueOf(items.Get(i)));
		a.typeface = typeface;
		a.gravity = gravity;
		a.textSize = textSize;
		a.textColor = a.dropdownTextColor = textColor;
		((AutoCompleteTextView) getObject()).setAdapter(a);
	}

	public void ShowDropDown() {
		((AutoCompleteTextView) getObject()).showDropDown();
	}
}

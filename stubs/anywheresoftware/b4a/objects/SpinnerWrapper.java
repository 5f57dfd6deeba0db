// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.SpinnerWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** A Spinner of texts; raises <eventName>_itemclick(position, value) when the selection changes. */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private int lastPosition = -1;

	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new Spinner(ba.context));
		innerInitialize(ba, eventName);
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		final String ev = this.eventName + "_itemclick";
		getObject().setAdapter(new TextAdapter(getObject().getContext()));
		if (this.eventName.length() == 0 || !ba.subExists(ev))
			return;
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// the first item selected by the spinner itself, or by setSelectedIndex, raises nothing
				if (position == lastPosition)
					return;
				lastPosition = position;
				ba.raiseEvent(getObject(), ev, position, adapter().getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private TextAdapter adapter() {
		return (TextAdapter) getObject().getAdapter();
	}

	public void Add(String item) {
		if (adapter().getCount() == 0)
			lastPosition = 0;
		adapter().add(item);
	}

	public void Clear() {
		adapter().clear();
		lastPosition = -1;
	}

	/** Position of the first item equal to value, -1 when none. */
	public int IndexOf(String value) {
		return adapter().getPosition(value);
	}

	public void setSelectedIndex(int index) {
		lastPosition = index;
		getObject().setSelection(index);
	}

	/** The selected text, "" when nothing is selected. */
	public String getSelectedItem() {
		int i = getObject().getSelectedItemPosition();
		return i < 0 ? "" : adapter().getItem(i);
	}

	public void setTextColor(int color) {
		adapter().textColor = color;
		adapter().notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		adapter().textSize = size;
		adapter().notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		adapter().dropdownTextColor = color;
	}

	public void setDropdownBackgroundColor(int color) {
		getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
	}

	/** Texts drawn with a chosen colour, size (sp), typeface and gravity; 0 values keep the theme's. */
	static class TextAdapter extends ArrayAdapter<String> {
		Typeface typeface;
		int gravity;
		float textSize;
		int textColor;
		int dropdownTextColor;

		TextAdapter(Context context) {
			super(context, android.R.layout.simple_spinner_dropdown_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return style((TextView) super.getView(position, convertView, parent), textColor);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return style((TextView) super.getDropDownView(position, convertView, parent), dropdownTextColor);
		}

		private TextView style(TextView tv, int color) {
			if (typeface != null)
				tv.setTypeface(typeface);
			if (gravity != 0)
				tv.setGravity(gravity);
			if (textSize > 0)
				tv.setTextSize(textSize);
			if (color != 0)
				tv.setTextColor(color);
			return tv;
		}
	}
}

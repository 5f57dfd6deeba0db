// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ListViewWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/** A ListView whose rows hold one or two lines of text and an optional bitmap. */
public class ListViewWrapper extends ViewWrapper<ListView> {
	private static class Item {
		CharSequence first, second;
		Bitmap bitmap;
		Object value;
	}

	private Rows rows() {
		if (!(getObject().getAdapter() instanceof Rows))
			getObject().setAdapter(new Rows());
		return (Rows) getObject().getAdapter();
	}

	private void add(CharSequence first, CharSequence second, Bitmap bitmap, Object value) {
		Item it = new Item();
		it.first = first;
		it.second = second;
		it.bitmap = bitmap;
		it.value = value;
		rows().items.add(it);
		rows().notifyDataSetChanged();
	}

	public void Clear() {
		rows().items.clear();
		rows().notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(text, null, null, text);
	}

	/** value is the item's return value (the adapter's item). */
	public void AddSingleLine2(CharSequence text, Object value) {
		add(text, null, null, value);
	}

	public void AddTwoLines2(CharSequence first, CharSequence second, Object value) {
		add(first, second, null, value);
	}

	public void AddTwoLinesAndBitmap(CharSequence first, CharSequence second, Bitmap bitmap) {
		add(first, second, bitmap, first);
	}

	private static class Rows extends BaseAdapter {
		final ArrayList<Item> items = new ArrayList<Item>();

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is built on every call with plain TextViews, unlike B4A's ListView, whose rows
		 * follow its SingleLineLayout, TwoLinesLayout and TwoLinesAndBitmap styles.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			LinearLayout row = new LinearLayout(parent.getContext());
			if (it.bitmap != null) {
				ImageView iv = new ImageView(parent.getContext());
				iv.setImageBitmap(it.bitmap);
				row.addView(iv);
			}
			LinearLayout texts = new LinearLayout(parent.getContext());
			texts.setOrientation(LinearLayout.VERTICAL);
			for (CharSequence s : new CharSequence[] { it.first, it.second }) {
				if (s == null)
					continue;
				TextView tv = new TextView(parent.getContext());
				tv.setText(s);
				texts.addView(tv);
			}
			row.addView(texts);
			return row;
		}
	}
}

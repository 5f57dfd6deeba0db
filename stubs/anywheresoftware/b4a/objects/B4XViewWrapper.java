// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.B4XViewWrapper (with XUI and B4XBitmapWrapper), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Any view seen through one cross-platform interface. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	/** The action values of a panel's _touch event. */
	public static final int TOUCH_ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int TOUCH_ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int TOUCH_ACTION_UP = MotionEvent.ACTION_UP;

	private ConcreteViewWrapper view() {
		ConcreteViewWrapper w = new ConcreteViewWrapper();
		w.setObject((View) getObject());
		return w;
	}

	public void AddView(View view, int left, int top, int width, int height) {
		((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public int getLeft() {
		return view().getLeft();
	}

	public int getTop() {
		return view().getTop();
	}

	public int getWidth() {
		return view().getWidth();
	}

	public int getHeight() {
		return view().getHeight();
	}

	/** Moves and sizes the view; the app only passes a duration of 0, so it is done at once. */
	public void SetLayoutAnimated(int ms, int left, int top, int width, int height) {
		// A non-zero ms is ignored here too and the view jumps at once, unlike XUI, which animates
		// the move over ms milliseconds.
		view().SetLayout(left, top, width, height);
	}

	public void setEnabled(boolean enabled) {
		view().setEnabled(enabled);
	}

	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}

	/** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
	public void SetTextAlignment(String vertical, String horizontal) {
		int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
		int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		((TextView) getObject()).setGravity(v | h);
	}

	public static class XUI {
		/** A new panel whose events (_click, _touch ...) go to eventName. */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			B4XViewWrapper w = new B4XViewWrapper();
			w.setObject(p.getObject());
			return w;
		}

		/** A colour given as a number (designer colour property). */
		public int PaintOrColorToColor(Object color) {
			return ((Number) color).intValue();
		}

		public boolean getIsB4A() {
			return true;
		}

		public boolean getIsB4i() {
			return false;
		}

		public boolean getIsB4J() {
			return false;
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			b.setObject(Bitmap.createBitmap(getObject(), left, top, width, height));
			return b;
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.ViewWrapper (base of the view wrappers), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Geometry is read from and written to the view's BALayout.LayoutParams (pixels), so it holds
 * before the first layout pass. Events are raised with the view as sender, and a listener is set
 * only when the module has the sub.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** Reset by the activity boilerplate; views get no ids from it here. */
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Creates a plain view; the concrete wrappers create their own kind. */
	@SuppressWarnings("unchecked")
	public void Initialize(BA ba, String eventName) {
		setObject((T) new View(ba.context));
		innerInitialize(ba, eventName);
	}

	/** Wires the events of the wrapped view to the subs <eventName>_click, _focuschanged and _touch. */
	public void innerInitialize(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final String ev = this.eventName;
		final View v = getObject();
		if (ev.length() == 0)
			return;
		if (ba.subExists(ev + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
		if (ba.subExists(ev + "_focuschanged"))
			v.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEvent(v, ev + "_focuschanged", hasFocus));
		if (ba.subExists(ev + "_touch"))
			v.setOnTouchListener((x, e) -> {
				ba.raiseEvent(v, ev + "_touch", e.getAction(), e.getX(), e.getY());
				return true;
			});
	}

	private ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null ? lp : new BALayout.LayoutParams(0, 0, 0, 0);
	}

	public void SetLayout(int left, int top, int width, int height) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof BALayout.LayoutParams) {
			((BALayout.LayoutParams) lp).left = left;
			((BALayout.LayoutParams) lp).top = top;
		}
		lp.width = width;
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
	}

	public void setLeft(int left) {
		SetLayout(left, getTop(), params().width, params().height);
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
	}

	public void setTop(int top) {
		SetLayout(getLeft(), top, params().width, params().height);
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public void setWidth(int width) {
		SetLayout(getLeft(), getTop(), width, params().height);
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		SetLayout(getLeft(), getTop(), params().width, height);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	/** Fades the view in or out over ms milliseconds. */
	public void SetVisibleAnimated(int ms, final boolean visible) {
		final View v = getObject();
		v.animate().cancel();
		if (visible) {
			if (v.getVisibility() != View.VISIBLE)
				v.setAlpha(0f);
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1f).setDuration(ms).start();
		} else {
			v.animate().alpha(0f).setDuration(ms).withEndAction(() -> {
				v.setVisibility(View.GONE);
				v.setAlpha(1f);
			}).start();
		}
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** A solid background colour (replaces any drawable). */
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setBackground(Drawable background) {
		getObject().setBackground(background);
	}

	/** The bitmap stretched over the whole view as its background. */
	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	/** Left, top, right, bottom. */
	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	public void SetElevationAnimated(int ms, float elevation) {
		ObjectAnimator.ofFloat(getObject(), "elevation", elevation).setDuration(ms).start();
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void SendToBack() {
		View v = getObject();
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null && parent.getChildAt(0) != v) {
			parent.removeView(v);
			parent.addView(v, 0);
		}
	}

	public void RemoveView() {
		View v = getObject();
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
	}
}

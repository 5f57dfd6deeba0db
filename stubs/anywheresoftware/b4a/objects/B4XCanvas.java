// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.B4XCanvas (with B4XRect and B4XPath), written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Draws on a bitmap that is the background of the target view. */
public class B4XCanvas {
	private View target;
	private Bitmap bitmap;
	private Canvas canvas;

	public void Initialize(B4XViewWrapper view) {
		target = (View) view.getObject();
		Resize(view.getWidth(), view.getHeight());
	}

	/** A new empty drawing surface of that size. */
	public void Resize(float width, float height) {
		bitmap = Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
	}

	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return r;
	}

	public void ClearRect(B4XRect rect) {
		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect.rect, p);
	}

	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
		canvas.drawPath(path.path, paint(color, filled, strokeWidth));
	}

	/** Draws the bitmap into rect, rotated by degrees around the rect's centre. */
	public void DrawBitmapRotated(Object bmp, B4XRect rect, float degrees) {
		canvas.save();
		canvas.rotate(degrees, rect.getCenterX(), rect.getCenterY());
		canvas.drawBitmap((Bitmap) bmp, null, rect.rect, new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.restore();
	}

	/** A copy of what was drawn so far. */
	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
		return b;
	}

	public void Invalidate() {
		target.invalidate();
	}

	public static class B4XRect {
		final RectF rect = new RectF();

		public void Initialize(float left, float top, float right, float bottom) {
			rect.set(left, top, right, bottom);
		}

		public float getLeft() {
			return rect.left;
		}

		public float getTop() {
			return rect.top;
		}

		public float getWidth() {
			return rect.width();
		}

		public float getHeight() {
			return rect.height();
		}

		public float getCenterX() {
			return rect.centerX();
		}

		public float getCenterY() {
			return rect.centerY();
		}
	}

	public static class B4XPath {
		Path path;

		public void Initialize(float x, float y) {
			path = new Path();
			path.moveTo(x, y);
		}

		public void LineTo(float x, float y) {
			path.lineTo(x, y);
		}

		/** A pie slice: from the centre along the circle from startAngle (degrees, 0 = right, clockwise) over sweepAngle, and back. */
		public void InitializeArc(float cx, float cy, float radius, float startAngle, float sweepAngle) {
			path = new Path();
			path.moveTo(cx, cy);
			path.arcTo(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), startAngle, sweepAngle);
			path.close();
		}
	}
}

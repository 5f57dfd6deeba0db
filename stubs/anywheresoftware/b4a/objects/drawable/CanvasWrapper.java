// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.drawable.CanvasWrapper (with BitmapWrapper and RectWrapper), written from this app's call sites.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Draws on a bitmap (Initialize2), on a view's background (Initialize) or on a PDF page. */
public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
	/**
	 * The view's background becomes a bitmap of the view's size holding the old background, and
	 * the drawing goes on that bitmap.
	 */
	public void Initialize(View view) {
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.setObject(view);
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Drawable old = view.getBackground();
		if (old != null) {
			old.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
			old.draw(c);
		}
		view.setBackground(new BitmapDrawable(view.getResources(), bmp));
		setObject(c);
	}

	/** Draws on the bitmap, which must be mutable. */
	public void Initialize2(Bitmap bitmap) {
		setObject(new Canvas(bitmap));
	}

	/** A fully transparent colour clears what it covers instead of drawing nothing. */
	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		if (color >>> 24 == 0)
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return p;
	}

	public void DrawColor(int color) {
		getObject().drawColor(color);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		getObject().drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		getObject().drawRect(rect, paint(color, filled, strokeWidth));
	}

	/** Text at baseline y; textSize is in sp, like a label's. */
	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		Paint p = paint(color, true, 0);
		p.setTypeface(typeface);
		p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, ba.context.getResources().getDisplayMetrics()));
		p.setTextAlign(align);
		getObject().drawText(text, x, y, p);
	}

	/** src null draws the whole bitmap, scaled into dest. */
	public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
		getObject().drawBitmap(bitmap, src, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads the image file (dir may be File.getDirAssets()). */
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Not an image: " + fileName);
				setObject(b);
			}
		}

		public void Initialize3(Bitmap bitmap) {
			setObject(bitmap);
		}

		/** A new transparent bitmap that a canvas can draw on. */
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		/** The ARGB colour of the pixel. */
		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}

		/** A scaled copy; with keepAspectRatio it fits inside width x height. */
		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float scale = Math.min(width / getWidth(), height / getHeight());
				width = getWidth() * scale;
				height = getHeight() * scale;
			}
			BitmapWrapper b = new BitmapWrapper();
			b.setObject(Bitmap.createScaledBitmap(getObject(), Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
			return b;
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
			if (!getObject().compress(format, quality, out))
				throw new IOException("Bitmap not written");
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public void setRight(int right) {
			getObject().right = right;
		}

		public void setBottom(int bottom) {
			getObject().bottom = bottom;
		}
	}
}

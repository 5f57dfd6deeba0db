// Stand-in for the B4A library com.rootsoft.bitmaplibrary.BitmapLibrary, written from this app's call sites.
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapLibrary {
	/** No event is raised; the name is not used. */
	public void Initialize(BA ba, String eventName) {
	}

	/** The part of the bitmap at x, y of size width x height. */
	public Bitmap createBitmap3(Bitmap source, int x, int y, int width, int height) {
		return Bitmap.createBitmap(source, x, y, width, height);
	}
}

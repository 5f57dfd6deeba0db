// Stand-in for androidx.core.widget.CompoundButtonCompat (androidx.core is not served by Maven Central), written from this app's call sites.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
	private CompoundButtonCompat() {
	}

	public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
		// Always calls the platform method, whereas the real class falls back to
		// TintableCompoundButton below API 21.
		button.setButtonTintList(tint);
	}
}

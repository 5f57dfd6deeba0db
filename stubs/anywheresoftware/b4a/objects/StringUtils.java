// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.StringUtils, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.util.Base64;
import android.widget.TextView;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Height in pixels of text wrapped to the text view's inner width. */
	public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
		int width = Math.max(0, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
		return StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
				.setIncludePad(textView.getIncludeFontPadding()).build().getHeight();
	}
}

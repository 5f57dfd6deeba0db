// Stand-in for the B4A library anywheresoftware.b4a.agraham.dialogs.InputDialog, written from this app's call sites.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;

/** A dialog asking for one line of text. */
public class InputDialog {
	private boolean passwordMode;
	private String input = "";

	public void setPasswordMode(boolean password) {
		passwordMode = password;
	}

	/** The text entered in the last dialog. */
	public String getInput() {
		return input;
	}

	/**
	 * Shows the dialog and returns at once; the button pressed later raises dialog_result with its
	 * DialogResponse (CANCEL when the dialog is cancelled) and this dialog as sender. Buttons with
	 * an empty text are not shown.
	 */
	public Object ShowAsync(String title, String hint, String positive, String cancel, String negative, final BA ba, Bitmap icon,
			boolean cancelable) {
		Activity a = ba.getActivityBA().activity;
		final EditText edit = new EditText(a);
		edit.setHint(hint);
		edit.setSingleLine(true);
		if (passwordMode)
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		DialogInterface.OnClickListener click = (d, which) -> {
			input = edit.getText().toString();
			ba.raiseEvent(InputDialog.this, "dialog_result", which);
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setView(edit).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		b.setOnCancelListener(d -> {
			input = edit.getText().toString();
			ba.raiseEvent(InputDialog.this, "dialog_result", Common.DialogResponse.CANCEL);
		});
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
		return this;
	}
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.Msgbox (dialogs the activity boilerplate closes on pause), written from this app's call sites.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<WeakReference<Dialog>>();

	/** Remembers a dialog shown by Common (Msgbox*, ProgressDialogShow2) so that dismiss can close it. */
	public static void track(Dialog d) {
		open.add(new WeakReference<Dialog>(d));
	}

	/** Closes every tracked dialog that is still showing. */
	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (WeakReference<Dialog> r : open) {
			Dialog d = r.get();
			if (d != null && d.isShowing())
				d.dismiss();
		}
		open.clear();
	}
}

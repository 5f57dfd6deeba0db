// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.IntentWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
	}

	/** Sets the MIME type and keeps the data URI. */
	public void SetType(String type) {
		Intent in = getObject();
		if (in.getData() != null)
			in.setDataAndType(in.getData(), type);
		else
			in.setType(type);
	}

	public int getFlags() {
		return getObject().getFlags();
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.RuntimePermissions, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * A granted permission raises activity_permissionresult(permission, true) at once (posted);
	 * otherwise the activity asks the user and its boilerplate raises the event with the answer.
	 */
	public void CheckAndRequest(BA ba, String permission) {
		Activity a = ba.getActivityBA().activity;
		if (Check(permission) || a == null)
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
		else
			a.requestPermissions(new String[] { permission }, 1);
	}

	/** The app's own folder on the external storage plus subFolder (created). */
	public String GetSafeDirDefaultExternal(String subFolder) {
		return safeDir(BA.applicationContext.getExternalFilesDir(null), subFolder);
	}

	public String[] GetAllSafeDirsExternal(String subFolder) {
		ArrayList<String> dirs = new ArrayList<String>();
		for (File f : BA.applicationContext.getExternalFilesDirs(null)) {
			if (f != null)
				dirs.add(safeDir(f, subFolder));
		}
		return dirs.toArray(new String[0]);
	}

	private static String safeDir(File base, String subFolder) {
		if (base == null)
			base = BA.applicationContext.getFilesDir();
		File f = subFolder == null || subFolder.length() == 0 ? base : new File(base, subFolder);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}

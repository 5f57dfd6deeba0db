// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.RuntimePermissions, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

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

	/**
	 * The app's own folder on the external storage plus subFolder (created), with the path the device gives it:
	 * under the primary storage, which File keeps in this host's external storage folder.
	 */
	public String GetSafeDirDefaultExternal(String subFolder) {
		String dir = anywheresoftware.b4a.objects.streams.File.PRIMARY_STORAGE + "/Android/data/" + BA.applicationContext.getPackageName() + "/files";
		if (subFolder != null && subFolder.length() > 0)
			dir += "/" + subFolder;
		anywheresoftware.b4a.objects.streams.File.MakeDir(dir, "");
		return dir;
	}

	/** The safe folders of the external storages: this host has the primary one only. */
	public String[] GetAllSafeDirsExternal(String subFolder) {
		return new String[] { GetSafeDirDefaultExternal(subFolder) };
	}
}

// Stand-in for androidx.core.content.FileProvider (androidx.core is not served by Maven Central), written from this app's call sites.
package androidx.core.content;

import java.io.File;

import android.content.Context;
import android.net.Uri;

public class FileProvider {

	/** content://<authority><absolute path of the file>, the Uri under which the app's provider shares the file. */
	public static Uri getUriForFile(Context context, String authority, File file) {
		// Builds the Uri straight from the absolute path. The real FileProvider maps the file to a
		// path declared in the provider's XML and throws IllegalArgumentException for a file
		// outside those roots.
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}
}

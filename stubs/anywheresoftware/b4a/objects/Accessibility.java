// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.Accessibility (Accessibility2), written from this app's call sites.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
	public static class Accessibility2 {
		/** The user's font size setting (1 = normal). */
		public static float GetUserFontScale() {
			return BA.applicationContext.getResources().getConfiguration().fontScale;
		}
	}
}

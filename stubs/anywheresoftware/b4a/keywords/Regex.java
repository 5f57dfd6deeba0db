// Stand-in for the B4A runtime's anywheresoftware.b4a.keywords.Regex, written from this app's call sites.
package anywheresoftware.b4a.keywords;

public class Regex {
	/** Splits text around matches of the java.util.regex pattern. */
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}

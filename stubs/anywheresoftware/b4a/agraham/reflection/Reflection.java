// Stand-in for the B4A Reflection library's anywheresoftware.b4a.agraham.reflection.Reflection, written from this app's call sites.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	/** The value of a public static field, e.g. ("android.os.Build", "SERIAL"). */
	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}

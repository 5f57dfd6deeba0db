// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.B4AException (what LastException returns), written from this app's call sites.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	/** The exception's message, or its description when it has none. */
	public String getMessage() {
		Exception e = getObject();
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}

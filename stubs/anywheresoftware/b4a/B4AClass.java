// Stand-in for the B4A runtime's anywheresoftware.b4a.B4AClass (base of class modules), written from this app's call sites.
package anywheresoftware.b4a;

public interface B4AClass {
	/** Base of every class module: ba is assigned in the module's innerInitialize. */
	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		/** The BA of the activity that owns this instance (the process BA for a service). */
		public BA getActivityBA() {
			return ba.getActivityBA();
		}
	}
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.B4AActivity (marker of activity modules), written from this app's call sites.
package anywheresoftware.b4a;

public interface B4AActivity {
	public void addMenuItem(B4AMenuItem item);
}

// Stand-in for the B4A runtime's anywheresoftware.b4a.keywords.LayoutValues, written from this app's call sites.
package anywheresoftware.b4a.keywords;

/** Passed to the designer scripts, which never read it. */
public class LayoutValues {
}

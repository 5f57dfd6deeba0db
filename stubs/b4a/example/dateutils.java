// Stand-in for the B4A DateUtils library module b4a.example.dateutils; the app only declares fields of this type.
package b4a.example;

/**
 * Empty here, unlike the DateUtils module, which holds date helpers.
 */
public class dateutils {
}

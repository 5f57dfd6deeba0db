// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.NotificationWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Notification;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The app creates one but calls none of its members. */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
}

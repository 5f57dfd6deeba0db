// Stand-in for the camview library's eu.branebex.labs.android.camview.camera.CameraController, written from this app's call sites (the app only declares a field of this type).
package eu.branebex.labs.android.camview.camera;

public class CameraController {
}

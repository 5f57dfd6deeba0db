// Stand-in for the camview library's eu.branebex.labs.android.camview.ScannerLiveView, written from this app's call sites.
package eu.branebex.labs.android.camview;

import android.content.Context;
import android.view.View;

import eu.branebex.labs.android.camview.scanner.decoder.BarcodeDecoder;
import eu.branebex.labs.android.camview.scanner.decoder.zxing.ZXDecoder;

/**
 * A scanner view with no camera behind it: frames come in through onFrame (as a camera preview would deliver
 * them) and go to the zxing decoder while the scanner is started.
 */
public class ScannerLiveView extends View {
	public interface ScannerViewEventListener {
		void onScannerStarted(ScannerLiveView scanner);

		void onScannerStopped(ScannerLiveView scanner);

		void onScannerError(Throwable err);

		void onCodeScanned(String data);
	}

	private final BarcodeDecoder decoder = new ZXDecoder();
	private ScannerViewEventListener listener;
	private boolean started, playSound, hudVisible = true;

	public ScannerLiveView(Context context) {
		super(context);
	}

	public void setScannerViewEventListener(ScannerViewEventListener listener) {
		this.listener = listener;
	}

	public void setPlaySound(boolean playSound) {
		this.playSound = playSound;
	}

	public void setHudVisible(boolean hudVisible) {
		this.hudVisible = hudVisible;
	}

	/**
	 * Only sets the flag and tells the listener; the library's view opens the camera here, but
	 * this one captures nothing, so frames come only through onFrame.
	 */
	public void startScanner() {
		started = true;
		if (listener != null)
			listener.onScannerStarted(this);
	}

	public void stopScanner() {
		started = false;
		if (listener != null)
			listener.onScannerStopped(this);
	}

	/** Decodes one frame (Y plane first, width x height) while started; a code found goes to onCodeScanned. */
	public void onFrame(byte[] data, int width, int height) {
		if (!started)
			return;
		String text = decoder.decode(data, width, height);
		if (text != null && listener != null)
			listener.onCodeScanned(text);
	}
}

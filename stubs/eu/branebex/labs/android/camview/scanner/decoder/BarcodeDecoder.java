// Stand-in for the camview library's eu.branebex.labs.android.camview.scanner.decoder.BarcodeDecoder, written from this app's call sites.
package eu.branebex.labs.android.camview.scanner.decoder;

public interface BarcodeDecoder {
	/** The text of the code in a camera frame (luminance first, width x height), or null when none is found. */
	String decode(byte[] data, int width, int height);
}

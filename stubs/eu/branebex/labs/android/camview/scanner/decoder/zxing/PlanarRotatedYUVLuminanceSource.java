// Stand-in for the camview library's eu.branebex.labs.android.camview.scanner.decoder.zxing.PlanarRotatedYUVLuminanceSource, written from this app's call sites.
package eu.branebex.labs.android.camview.scanner.decoder.zxing;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The luminance (Y plane) of a camera frame, cropped to (left, top, width, height) of the frame and turned
 * 90 degrees clockwise, as a landscape camera frame looks on a portrait screen; reverseHorizontal mirrors
 * the result left to right. Its width is the crop's height and its height the crop's width.
 */
public final class PlanarRotatedYUVLuminanceSource extends LuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth, left, top;
	private final boolean reverseHorizontal;

	public PlanarRotatedYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height, boolean reverseHorizontal) {
		super(height, width);
		if (left < 0 || top < 0 || left + width > dataWidth || top + height > dataHeight)
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
		this.reverseHorizontal = reverseHorizontal;
	}

	/** Luminance at (x, y) of the turned picture: frame column left + y, frame row counted up from the crop's bottom. */
	private byte luma(int x, int y) {
		if (reverseHorizontal)
			x = getWidth() - 1 - x;
		return yuvData[(top + getWidth() - 1 - x) * dataWidth + left + y];
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight())
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		int width = getWidth();
		if (row == null || row.length < width)
			row = new byte[width];
		for (int x = 0; x < width; x++)
			row[x] = luma(x, y);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth(), height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				matrix[y * width + x] = luma(x, y);
		return matrix;
	}

	@Override
	public boolean isRotateSupported() {
		return true;
	}

	/** The picture turned back 90 degrees (zxing's 1D readers try it when TRY_HARDER is set). */
	@Override
	public LuminanceSource rotateCounterClockwise() {
		int width = getWidth(), height = getHeight();
		byte[] matrix = getMatrix(), rotated = new byte[width * height];
		for (int y = 0; y < width; y++)
			for (int x = 0; x < height; x++)
				rotated[y * height + x] = matrix[x * width + width - 1 - y];
		return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
	}
}

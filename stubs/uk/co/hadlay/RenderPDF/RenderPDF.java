// Stand-in for the B4A library uk.co.hadlay.RenderPDF.RenderPDF, written from this app's call sites.
package uk.co.hadlay.RenderPDF;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** Renders the pages of a PDF file to bitmaps with PdfRenderer. */
public class RenderPDF {
	private PdfRenderer renderer;
	private int density = 72;
	private boolean forPrint;

	/** Opens dir/fileName (closing a file opened before). */
	public void Initialize(String dir, String fileName) throws IOException {
		Close();
		renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(dir, fileName), ParcelFileDescriptor.MODE_READ_ONLY));
	}

	public int GetPageCount() {
		return renderer.getPageCount();
	}

	/** Dots per inch of the rendered bitmaps (a page is measured in points, 72 an inch). */
	public void SetDensity(int dpi) {
		density = dpi;
	}

	public int GetDensity() {
		return density;
	}

	public void SetRenderForPrint(boolean print) {
		forPrint = print;
	}

	/** Page index (0 = first) on a white bitmap. */
	public Bitmap RenderPage(int index) {
		try (PdfRenderer.Page page = renderer.openPage(index)) {
			Bitmap b = Bitmap.createBitmap(Math.max(1, page.getWidth() * density / 72), Math.max(1, page.getHeight() * density / 72), Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.WHITE);
			page.render(b, null, null, forPrint ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			return b;
		}
	}

	public void Close() {
		if (renderer != null)
			renderer.close();
		renderer = null;
	}
}

// Stand-in for the B4A library uk.co.hadlay.RenderPDF.RenderPDF, written from this app's call sites; it hands the PDF work to Apache PDFBox.
package uk.co.hadlay.RenderPDF;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;

/** Renders the pages of a PDF file to bitmaps with PDFBox's PDFRenderer. */
public class RenderPDF {
	private PDDocument document;
	private int density = 72;
	private boolean forPrint;

	/** Opens dir/fileName (closing a file opened before). */
	public void Initialize(String dir, String fileName) throws IOException {
		Close();
		document = PDDocument.load(new File(dir, fileName));
	}

	public int GetPageCount() {
		return document.getNumberOfPages();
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
	public Bitmap RenderPage(int index) throws IOException {
		BufferedImage image = new PDFRenderer(document).renderImage(index, density / 72f, ImageType.RGB, forPrint ? RenderDestination.PRINT : RenderDestination.VIEW);
		int w = image.getWidth(), h = image.getHeight();
		return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
	}

	public void Close() throws IOException {
		if (document != null)
			document.close();
		document = null;
	}
}

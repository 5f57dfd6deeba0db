// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.PdfDocumentWrapper, written from this app's call sites; it hands the PDF work to Apache PDFBox.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

/** A PDF written page by page: getCanvas draws the current page on a bitmap of its size in points, and FinishPage adds that bitmap to the PDF as the page's one image. */
public class PdfDocumentWrapper extends AbsObjectWrapper<PDDocument> {
	private Bitmap page;
	private final CanvasWrapper canvas = new CanvasWrapper();

	public void Initialize() {
		setObject(new PDDocument());
	}

	/** Starts a page of that size in points (1/72 inch). */
	public void StartPage(int width, int height) {
		page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas.setObject(new Canvas(page));
	}

	public CanvasWrapper getCanvas() {
		return canvas;
	}

	/**
	 * The page is stored as a pixel image at one pixel per point, unlike B4A's PdfDocument, which
	 * uses Android's PdfDocument and keeps text and shapes as vector content.
	 */
	public void FinishPage() throws IOException {
		int w = page.getWidth(), h = page.getHeight();
		int[] argb = new int[w * h];
		page.getPixels(argb, 0, w, 0, 0, w, h);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, w, h, argb, 0, w);
		PDPage p = new PDPage(new PDRectangle(w, h));
		getObject().addPage(p);
		try (PDPageContentStream content = new PDPageContentStream(getObject(), p)) {
			content.drawImage(LosslessFactory.createFromImage(getObject(), image), 0, 0, w, h);
		}
		page = null;
	}

	public void WriteToStream(OutputStream out) throws IOException {
		getObject().save(out);
	}

	public void Close() throws IOException {
		getObject().close();
	}
}

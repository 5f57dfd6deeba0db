// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.PdfDocumentWrapper, written from this app's call sites.
package anywheresoftware.b4a.objects;

import android.graphics.pdf.PdfDocument;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.OutputStream;

/** A PDF written page by page; getCanvas draws on the current page. */
public class PdfDocumentWrapper extends AbsObjectWrapper<PdfDocument> {
	private PdfDocument.Page page;
	private final CanvasWrapper canvas = new CanvasWrapper();

	public void Initialize() {
		setObject(new PdfDocument());
	}

	/** Starts a page of that size in points (1/72 inch). */
	public void StartPage(int width, int height) {
		page = getObject().startPage(new PdfDocument.PageInfo.Builder(width, height, getObject().getPages().size() + 1).create());
		canvas.setObject(page.getCanvas());
	}

	public CanvasWrapper getCanvas() {
		return canvas;
	}

	public void FinishPage() {
		getObject().finishPage(page);
		page = null;
	}

	public void WriteToStream(OutputStream out) throws IOException {
		getObject().writeTo(out);
	}

	public void Close() {
		getObject().close();
	}
}

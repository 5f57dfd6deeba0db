// Stand-in for the B4A library com.rootsoft.pdfwriter.PaperSize, written from this app's call sites.
package com.rootsoft.pdfwriter;

/** The app creates one but calls none of its members. */
public class PaperSize {
}

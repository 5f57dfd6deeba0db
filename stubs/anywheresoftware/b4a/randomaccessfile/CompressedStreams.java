// Stand-in for the B4A runtime's anywheresoftware.b4a.randomaccessfile.CompressedStreams, written from this app's call sites.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/** Whole-array compression; CompressionMethod is "gzip" or "zlib". */
public class CompressedStreams {

	public byte[] CompressBytes(byte[] Data, String CompressionMethod) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStream z = gzip(CompressionMethod) ? new GZIPOutputStream(bytes) : new DeflaterOutputStream(bytes);
		z.write(Data);
		z.close();
		return bytes.toByteArray();
	}

	public byte[] DecompressBytes(byte[] CompressedData, String CompressionMethod) throws IOException {
		ByteArrayInputStream bytes = new ByteArrayInputStream(CompressedData);
		InputStream z = gzip(CompressionMethod) ? new GZIPInputStream(bytes) : new InflaterInputStream(bytes);
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = z.read(buffer)) != -1)
			result.write(buffer, 0, n);
		z.close();
		return result.toByteArray();
	}

	private static boolean gzip(String method) {
		if (method.equalsIgnoreCase("gzip"))
			return true;
		if (method.equalsIgnoreCase("zlib"))
			return false;
		throw new IllegalArgumentException("Unknown compression method: " + method);
	}
}

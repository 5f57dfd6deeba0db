// Stand-in for the B4A ByteConverter library's anywheresoftware.b4a.agraham.byteconverter.ByteConverter, written from this app's call sites.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
	public byte[] StringToBytes(String text, String charset) {
		return text.getBytes(Charset.forName(charset));
	}

	/** "0A1b..." to bytes, two hex digits a byte. */
	public byte[] HexToBytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	public void ArrayCopy(byte[] src, int srcOffset, byte[] dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}

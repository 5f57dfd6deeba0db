// Stand-in for the Wi-Fi printer SDK class cn.com.zj.zjwfprinter.PrintDemo, written from this app's call sites.
package cn.com.zj.zjwfprinter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.BA;

/** Talks ESC/POS to a network printer over TCP; I/O failures are thrown to the caller. */
public class PrintDemo {
	private Socket socket;
	private OutputStream out;

	public void initialize(BA ba) {
	}

	/** Connects to the printer and resets it (ESC @). */
	public void connectPT(String Ip, int Port) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(Ip, Port), 5000);
		out = socket.getOutputStream();
		out.write(new byte[] { 0x1B, 0x40 });
	}

	/**
	 * The bitmap scaled to Width dots, as an ESC/POS raster image (GS v 0, Mode = its m byte): one bit a dot,
	 * set where the pixel is opaque and not white (greys print black, as the app's own raster code does).
	 */
	public static byte[] POSPrintBMP(Bitmap Bmp, int Width, int Mode) {
		int height = Math.max(1, Math.round((float) Bmp.getHeight() * Width / Bmp.getWidth()));
		Bitmap scaled = Bitmap.createScaledBitmap(Bmp, Width, height, true);
		int[] pixels = new int[Width * height];
		scaled.getPixels(pixels, 0, Width, 0, 0, Width, height);
		int rowBytes = (Width + 7) / 8;
		byte[] data = new byte[8 + rowBytes * height];
		byte[] header = { 0x1D, 0x76, 0x30, (byte) Mode, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8) };
		System.arraycopy(header, 0, data, 0, 8);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < Width; x++) {
				int p = pixels[y * Width + x];
				if (Color.alpha(p) > 127 && (p & 0xFFFFFF) != 0xFFFFFF)
					data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		return data;
	}

	public void Print_BMP(byte[] Data) throws IOException {
		out.write(Data);
		out.flush();
	}

	/** Feeds the paper and cuts it (GS V 66 0). */
	public void cut() throws IOException {
		out.write(new byte[] { 0x1D, 0x56, 0x42, 0x00 });
		out.flush();
	}

	public void wifiPTclose() throws IOException {
		socket.close();
	}
}

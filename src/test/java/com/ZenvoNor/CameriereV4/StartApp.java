/*
 * Brings up the local host servers, points the app at them, runs it and captures what it drew.
 * Every server object is built first and all are started before the try block. The finally block
 * stops them in exactly the reverse order, so each started server is shut down even when launching
 * the app, idling or writing the PNG throws. The ports and the target/hosts subdirectories are
 * fixed in this method.
 */
package com.ZenvoNor.CameriereV4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): starts the host stand-ins on 127.0.0.1, runs the app's main
 * activity under Robolectric for start.seconds with the log on the console, and saves the screen as
 * target/screen.png. Not part of the test suite (the pom leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		File dir = new File("target/hosts");
		hosts.PrinterStandIn printer = new hosts.PrinterStandIn("127.0.0.1", 9100, new File(dir, "printer"));
		hosts.FiscalPrinterStandIn fiscal = new hosts.FiscalPrinterStandIn("127.0.0.1", 9101, 80, new File(dir, "fiscal"));
		hosts.CashDeskStandIn desk = new hosts.CashDeskStandIn(new File(dir, "cashdesk"), 1);
		hosts.BackOfficeStandIn office = new hosts.BackOfficeStandIn("127.0.0.1", hosts.BackOfficeStandIn.DEFAULT_PORT, new File(dir, "backoffice"));
		// A second back-office instance on port 443, served from the same backoffice directory as
		// the one on DEFAULT_PORT.
		hosts.BackOfficeStandIn pages = new hosts.BackOfficeStandIn("127.0.0.1", 443, new File(dir, "backoffice"));
		hosts.FtpStandIn ftp = new hosts.FtpStandIn("127.0.0.1", hosts.FtpStandIn.DEFAULT_PORT, new File(dir, "ftp"));
		hosts.IngenicoStandIn terminal = new hosts.IngenicoStandIn("127.0.0.1", 9999, "00000001", new File(dir, "ingenico"));
		hosts.PulseStandIn pulse = new hosts.PulseStandIn("127.0.0.1", 4040, "YOUR_API_KEY", new File(dir, "pulse"));
		hosts.SelfOrderStandIn selfOrder = new hosts.SelfOrderStandIn("127.0.0.1", hosts.SelfOrderStandIn.DEFAULT_PORT, new File(dir, "selforder.db"), new File("src/main/sql/Genial_Food.sql"));
		hosts.HotelStandIn hotel = new hosts.HotelStandIn("127.0.0.1", hosts.HotelStandIn.DEFAULT_PORT, "1", new File(dir, "hotel"));
		// All servers are listening before the app is launched, so its first connections find
		// them.
		terminal.start();
		pulse.start();
		selfOrder.start();
		hotel.start();
		printer.start();
		fiscal.start();
		desk.start();
		office.start();
		pages.start();
		ftp.start();
		try {
			// the setting that points the app's back-office, licence and FTP server at this machine
			File appDir = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null);
			// mkdirs makes sure the directory exists, since writeString does not create missing
			// parent directories.
			appDir.mkdirs();
			// With no open options, writeString creates the file or truncates an existing one, so
			// any earlier config.ini is replaced by this single line.
			java.nio.file.Files.writeString(new File(appDir, "config.ini").toPath(), "IndirizzoServer=127.0.0.1\n");
			AppHarness.startMain();
			// start.seconds is read as a system property. When it is unset or not a number the
			// default 10 applies and 10000 is passed; -Dstart.seconds=30 passes 30000.
			AppHarness.idle(Long.getLong("start.seconds", 10) * 1000);
			View root = main.mostCurrent.getWindow().getDecorView();
			// Math.max(1, ...) keeps createBitmap from throwing IllegalArgumentException when the
			// decor view was never laid out and reports a width or height of 0; such a screen is
			// saved as a 1x1 image.
			Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			try (OutputStream out = new FileOutputStream("target/screen.png")) {
				// PNG is lossless, so the quality argument 100 has no effect on the output.
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved as target/screen.png");
		} finally {
			// Stops run in the reverse of the start order above.
			ftp.stop();
			pages.stop();
			office.stop();
			desk.stop();
			fiscal.stop();
			printer.stop();
			hotel.stop();
			selfOrder.stop();
			pulse.stop();
			terminal.stop();
		}
	}
}

/*
 * Drives the app's screens end to end under Robolectric: each test seeds the app's database
 * through AppHarness, unlocks the app with a four-digit PIN, opens one screen from the menu and
 * then checks what the screen leaves behind, whether a database row, a toast, a dialog, a started
 * activity or the message in main.mostCurrent._messaggio. start is the setup every test shares.
 * Tests that need a network host start it first and call start only afterwards. The helpers tap
 * views and then let the app run, build camera frames from QR codes, pick rows in the file
 * explorer and run the printer scan. ftp, printer and fiscal hold whichever hosts a test started,
 * and stopHosts stops them after each test.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import eu.branebex.labs.android.camview.ScannerLiveView;
import hosts.FiscalPrinterStandIn;
import hosts.FtpStandIn;
import hosts.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Loopback address the app is pointed at: it goes into config.ini as the FTP server, and the
	 * printer hosts listen on it; the scan tests expect every address found to share its 127.0.0.
	 * prefix.
	 */
	private static final String HOST = "127.0.0.8";
	/**
	 * Folder under the system temp directory handed to the printer hosts.
	 */
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "screens-test");
	/**
	 * Each stays null unless the running test starts that host.
	 */
	private FtpStandIn ftp;
	private PrinterStandIn printer;
	private FiscalPrinterStandIn fiscal;

	/**
	 * JUnit runs this after every test, whether it passed or failed, so a host left listening
	 * cannot block the same port in the next test.
	 */
	@After
	public void stopHosts() throws Exception {
		if (ftp != null)
			ftp.stop();
		if (printer != null)
			printer.stop();
		if (fiscal != null)
			fiscal.stop();
	}

	/** The app behind the licence check with Anna logged in; with table 12 typed, order 500 (a pizza on row 1) on screen. */
	private static void start(boolean order) throws Exception {
		// The first start puts main._targetdir and the database in place for the writes below;
		// startMainLicensed then starts the app again past the licence check, now with these rows
		// present.
		AppHarness.startMain();
		// the FTP server's address (IndirizzoServer of config.ini), read when the app starts again below
		Files.write(new File(main._targetdir, "config.ini").toPath(), ("IndirizzoServer=" + HOST + "\n").getBytes());
		// User 7 of company 46; the ASPXPO parameter row ties Descrizione 1234, the PIN typed
		// below, to Riga 7, the user's ID.
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (?, ?, ?)", 7, 46, "Anna");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', ?, ?, ?)", 46, 7, "1234");
		// Table number '12' is stored as ID_Tavolo 3, and order 500 points at that ID, unpaid,
		// with one row priced 8.
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Tavolo, Coperti, Pagato) VALUES (500, 3, 2, 'N')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, Prezzo) VALUES (500, 1, 0, 'Pizza', 1, 8)");
		AppHarness.startMainLicensed();
		// "1234".split("") yields the four one-digit strings, so the keys btnlogin1 to btnlogin4
		// are clicked in that order.
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		// Typing 1, 2 and then selecting opens table 12 and with it order 500; tests whose screen
		// needs no open order pass false.
		if (order)
			for (String b : new String[] { "btn_1", "btn_2", "btn_seleziona" })
				AppHarness.click(b);
	}

	private static void tap(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
		// Clicks the Android view inside the wrapper, then lets the app run for 300 ms so that
		// work posted by the click finishes before the test reads results.
		v.getObject().performClick();
		AppHarness.idle(300);
	}

	/** A camera frame (Y plane) showing the QR code of text. */
	private static byte[] frame(String text, int size) throws Exception {
		// Encodes the text as a size by size pixel QR image.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		byte[] y = new byte[size * size];
		for (int r = 0; r < size; r++)
			for (int c = 0; c < size; c++)
				y[r * size + c] = (byte) (m.get(c, r) ? 0 : 255);
		return y;
	}

	@Test
	public void customerIsSavedWithTheFieldsTypedAndThoseOfTheQrCode() throws Exception {
		// The camera permission is granted up front, so the QR button can open the scanner without
		// a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		start(false);
		// Nation 1 has code IT, so the naz value IT in the QR code is stored as IDNazione 1.
		AppHarness.sql("INSERT INTO Tab_Nazioni (ID, IDAzienda, Codice, Alias) VALUES (1, 46, 'IT', 'ITA')");
		AppHarness.sql("INSERT INTO Tab_Nazioni_Descrizioni (IDTab, Descrizione) VALUES (1, 'Italy')");
		AppHarness.menu("Anagrafica cliente");
		compilaanagrafica form = main.mostCurrent._anagrafica;
		tap(form._btn_qrcode);
		String qr = "{\"anag\":{\"denom\":\"Trattoria Rossi srl\",\"piva\":\"01234567890\",\"cf\":\"01234567890\","
				+ "\"domFisc\":{\"ind\":\"Via Roma 1\",\"com\":\"Milano\",\"prov\":\"MI\",\"cap\":\"20121\",\"naz\":\"IT\"}},"
				+ "\"SDI\":{\"cod\":\"ABC1234\",\"pec\":\"rossi@pec.it\"}}";
		((ScannerLiveView) form._scannerbarcode.getObject()).onFrame(frame(qr, 300), 300, 300);
		AppHarness.idle(300);
		// Telephone and email are not in the QR code, so they are typed by hand.
		form._txt_telefono.setText("021234567");
		form._txt_mail.setText("info@rossi.it");
		tap(form._btn_conferma);

		assertEquals("Salvataggio effettuato correttamente", ShadowToast.getTextOfLatestToast());
		// The name, tax codes, address, nation, CUU and PEC come from the QR code, and telephone
		// and email from the typed fields; the app itself sets Device to CM1.
		assertEquals("Trattoria Rossi srl|01234567890|01234567890|Via Roma 1|Milano|MI|20121|1|ABC1234|rossi@pec.it|021234567|info@rossi.it|CM1",
				AppHarness.value("SELECT RagioneSociale || '|' || PartitaIva || '|' || CodiceFiscale || '|' || Indirizzo || '|' || Citta || '|' || Provincia"
						+ " || '|' || Cap || '|' || IDNazione || '|' || CUU || '|' || PEC || '|' || Telefono || '|' || Email || '|' || Device"
						+ " FROM Anagrafica_EntitaContabili WHERE IDAzienda = ?", 46));
	}

	@Test
	public void fixedVariantAndNotesAreSavedOnTheRow() throws Exception {
		start(true);
		// Fixed variant 5, with sign '-', value 0.5 and position 0, shown on its button as its
		// description.
		AppHarness.sql("INSERT INTO Tab_VariantiFisse_Descrizioni (IDTab, Descrizione) VALUES (5, 'Senza cipolla')");
		AppHarness.sql("INSERT INTO Tab_VariantiFisse_Gestione (IDTab, Posizione, Segno, Valore) VALUES (5, 0, '-', 0.5)");
		AppHarness.menu("Varianti fisse");
		view_variantifisse popup = main.mostCurrent._variantifisse;
		// Each child of the variant panel is a group whose first child is the TextView carrying
		// the description.
		assertEquals("Senza cipolla", ((TextView) ((ViewGroup) popup._sv_bottonivarian.getPanel().GetView(0).getObject()).getChildAt(0)).getText().toString());
		popup._sv_bottonivarian.getPanel().GetView(0).getObject().performClick();
		popup._camponote.setText("ben cotta");
		tap(popup._btn_esci);
		// Closing the popup saves the variant and the note, so the test waits a further 500 ms
		// before reading the database.
		AppHarness.idle(500);

		// Row 1 of order 500 gets one variation, numbered 1, of type 5.
		assertEquals("1|5", AppHarness.value("SELECT Riga_Variazione || '|' || ID_Tipo_Variazione FROM Ordine_Variazioni WHERE ID_Ordine = 500 AND Riga_Ordine = 1"));
		assertEquals("ben cotta", AppHarness.value("SELECT NoteRiga FROM Ordine_Det WHERE ID_Ordine = 500 AND Riga = 1"));
	}

	@Test
	public void courseIsSetOnTheRow() throws Exception {
		start(true);
		AppHarness.menu("Uscita");
		selezioneportata course = main.mostCurrent._portata;
		ViewGroup list = (ViewGroup) course._panelviews.getPanel().getObject();
		// The course list shows 11 entries.
		assertEquals(11, list.getChildCount());
		// Picking the fifth entry (index 4) must store OrdineConsegna 3 on the row; the test polls
		// for up to 3 s because the write can land after the click returns.
		list.getChildAt(4).performClick();
		AppHarness.until(() -> "3".equals(AppHarness.value("SELECT OrdineConsegna FROM Ordine_Det WHERE ID_Ordine = 500 AND Riga = 1")), 3000);
		assertEquals("3", course._portataselezionata.getText());
	}

	private byte[] release(String version, boolean withApk) throws Exception {
		// The apk's content is just the text "apk " plus the version, and it is returned so the
		// test can compare it with the downloaded file.
		byte[] apk = ("apk " + version).getBytes(StandardCharsets.UTF_8);
		// A fresh temp directory is the FTP root, so files from earlier tests are never served.
		ftp = new FtpStandIn(HOST, FtpStandIn.DEFAULT_PORT, Files.createTempDirectory("screens-ftp").toFile());
		ftp.start();
		// ftp.file maps a server path to its local file, where the release folder for the version
		// is created.
		File folder = ftp.file("/Release/Cameriere/" + version);
		folder.mkdirs();
		if (withApk)
			Files.write(new File(folder, "Cameriere.apk").toPath(), apk);
		// The app starts only now, after the FTP host is up and config.ini names HOST.
		start(false);
		// the updates service on (syncservice.checkCanoniAttivi writes it)
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloudServices.txt").toPath(), "true\nfalse\nfalse\n".getBytes());
		AppHarness.menu("Aggiornamento app");
		// Waits up to 10 s for the update screen to appear.
		AppHarness.until(() -> main.mostCurrent._aggiornamento != null, 10000);
		tap(main.mostCurrent._aggiornamento._btn_installa);
		return apk;
	}

	@Test
	public void updateIsDownloadedHandedToTheInstallerAndTheAppReopens() throws Exception {
		byte[] apk = release("4_1", true);
		// The download is saved under external storage as OKTAFoodEasy_ plus the version, not
		// under the apk's name on the server.
		File file = new File(Environment.getExternalStorageDirectory(), "Cameriere/Aggiornamenti/OKTAFoodEasy_4_1.apk");
		Intent install = null;
		// Every 100 ms, for up to 10 s, drains the started activities until one has the install
		// action; all others are discarded.
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; AppHarness.idle(100))
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if ("android.intent.action.INSTALL_PACKAGE".equals(i.getAction()))
					install = i;
		assertNotNull(install);
		// The install intent's data must end with the downloaded file's path; on failure the
		// message shows the data string.
		assertTrue(install.getDataString(), install.getDataString().endsWith(file.getAbsolutePath()));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		Intent service = null;
		// Finds the scheduled alarm whose pending intent targets autostart; if several match, the
		// last one wins.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
			if (a.operation != null && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(autostart.class.getName()))
				service = shadowOf(a.operation).getSavedIntent();
		assertNotNull(service);
		// Runs autostart with that intent, as the alarm would, and it must then start main.
		Robolectric.buildService(autostart.class, service).create().startCommand(0, 1);
		AppHarness.idle(800);
		assertEquals(main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateMissingOnTheServerIsReported() throws Exception {
		release("4_2", false);
		AppHarness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		assertEquals("Impossibile scaricare l'aggiornamento. Controllare la connessione ad internet e riprovare.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With no Cameriere.apk in the release folder, the alert is shown and no file is left in
		// the downloads folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Cameriere/Aggiornamenti/OKTAFoodEasy_4_2.apk").exists());
	}

	/** Taps the explorer's row showing name. */
	private static void row(fileexplorer explorer, String name) {
		// Each child of the explorer's panel is a row tagged with a Map whose "filename" entry
		// names what it shows.
		ViewGroup rows = (ViewGroup) explorer._scrollexplorer.getPanel().getObject();
		for (int i = 0; i < rows.getChildCount(); i++)
			if (name.equals(((java.util.Map<?, ?>) rows.getChildAt(i).getTag()).get("filename"))) {
				rows.getChildAt(i).performClick();
				AppHarness.idle(300);
				return;
			}
		// Fails the test when no row shows that name.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void fileIsPickedFromTheDeviceStorage() throws Exception {
		start(false);
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		download.mkdirs();
		Files.write(new File(download, "menu.db").toPath(), new byte[] { 1 });
		AppHarness.menu("Esplora file");
		fileexplorer explorer = main.mostCurrent._esploratore;
		AppHarness.idle(300);
		// Walks from the Sistema entry into Download and then selects menu.db.
		for (String name : new String[] { "Sistema", "Download", "menu.db" })
			row(explorer, name);
		tap(explorer._buttonconfirm);
		// The reported path is the file's absolute path in emulated storage.
		assertEquals("/storage/emulated/0/Download/menu.db", main.mostCurrent._messaggio._mmessage);
	}

	/** Picks the kind of printer (item of the scan menu) and returns the list the network scan shows. */
	private static String scan(int kind) throws Exception {
		start(false);
		// the device's address on its Wi-Fi network: netscandevice scans that /24
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName(HOST));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		AppHarness.menu("Cerca stampanti");
		// kind indexes the views of the scan menu; the tests use 0 for printers and 1 for fiscal
		// printers.
		tap(main.mostCurrent._menuscan._pnl_menu.GetView(kind));
		// Scanning a whole /24 can be slow, so the test waits up to 20 s for the result message.
		AppHarness.until(() -> main.mostCurrent._messaggio != null, 20000);
		return main.mostCurrent._messaggio._mmessage;
	}

	@Test
	public void printerOnLoopbackIsFound() throws Exception {
		// The printer listens on port 9100 of HOST.
		printer = new PrinterStandIn(HOST, 9100, DIR);
		printer.start();
		String found = scan(0);
		// Besides containing HOST, every line must be the heading or a loopback address.
		assertTrue(found, found.contains(HOST));
		// the device's network only: the loopback addresses
		for (String ip : found.split("\r?\n"))
			assertTrue(found, ip.startsWith("Stampanti trovate:") || ip.startsWith("127.0.0."));
	}

	@Test
	public void fiscalPrinterOnLoopbackIsFound() throws Exception {
		// The fiscal printer is started on HOST before the scan begins.
		fiscal = new FiscalPrinterStandIn(HOST, 0, 80, DIR);
		fiscal.start();
		String found = scan(1);
		assertTrue(found, found.contains(HOST));
	}
}

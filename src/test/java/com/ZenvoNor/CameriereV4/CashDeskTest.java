/*
 * Robolectric tests that run the waiter terminal against a cash desk reached over loopback, by
 * sockets (CashDeskStandIn) or through a shared folder. Each test seeds the app's SQLite database
 * through AppHarness, starts main and the s_ftpauto service, logs user 7 in and opens order 500 of
 * table 12. The test then plays the desk's side by writing files into its TX folder. It checks
 * what the terminal writes into RX, Lock or Scontrini, the rows in the database, the rows listed
 * on screen, toasts, log lines and the acknowledgements the desk receives. The desk field is the
 * only per-test state, and startDesk must run before startTerminal.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import hosts.CashDeskStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The exchange with the cash desk: s_ftpauto as main starts it, the desk stand-in on 127.0.0.4
 * (sockets) or Samba's share FTP on 127.0.0.1 (started by stubs/hosts/samba-setup.sh before the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class CashDeskTest {
	/**
	 * Loopback address of the socket desk; the SMB test also gives it to the device's Wi-Fi so
	 * that the device sits on the 127.0.0.x network.
	 */
	private static final String DESK = "127.0.0.4";
	/** The desk's answer to order 500: its id 9001, and a row added at the desk. */
	private static final String ORDER_BACK = "{\"Ordine_Testa\":[{\"ID_Ordine\":9001,\"ID_Ordine_Web\":500,\"Tipo_Operatore\":\"A\",\"ID_Tavolo\":3,\"Coperti\":4,\"Pagato\":\"N\"}],"
			+ "\"Ordine_Det\":[" + row(1, 12, "Acqua") + "," + row(2, 14, "Caffe") + "],\"Ordine_Personalizzazioni\":[],\"Ordine_Variazioni\":[],"
			+ "\"Ordine_RigheMultiple\":[],\"Ordine_RigheLibere\":[],\"Ordine_Pagamenti\":[],\"Ordine_Utenti\":[],\"Anagrafica_EntitaContabili\":[]}";
	/**
	 * A fresh root for each test: startDesk hands it to the desk as its folder tree, and the
	 * availability test writes stock.properties into it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Stays null in the SMB test, which never calls startDesk.
	 */
	private CashDeskStandIn desk;

	@After
	public void stopDesk() {
		// The null check lets the SMB test end without a desk to stop.
		if (desk != null)
			desk.stop();
	}

	@Test
	public void socketTerminalSendsAnOrderAndImportsTheDesksAnswer() throws Exception {
		// The desk is started first, so it is already listening when startTerminal starts
		// s_ftpauto.
		startDesk();
		startTerminal("SKT", DESK);
		AppHarness.menu("Comanda");
		// The outgoing order file carries the terminal's own id 500, not the desk's 9001.
		File sent = await(desk.folder("RX"), "_Ordine_500.JSON");
		assertTrue(read(sent).contains("\"Acqua\""));
		// An empty RX_L means the order has left, so the desk's answer below is not raced by it.
		AppHarness.until(() -> outbox().length == 0, 5000);
		// a menu row taken meanwhile, not yet at the desk, with its summary ticket printed
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Qta, Prezzo, Descrizione, TipoRiga, Trasferito) VALUES (500, 2, 20, 1, 9, 'Menu dell''oste', 'M', '0')");
		AppHarness.sql("INSERT INTO Ordine_RigheMultiple (ID_Ordine, Riga_Ordine, Riga_Prodotto, ID_Prodotto, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES (500, 2, 1, 21, '0', '', '1', '12:30')");

		// The yyyyMMdd_HHmmss prefix plus the desk's id 9001 names the answer; inside it,
		// ID_Ordine_Web 500 points back to the local order.
		Files.write(new File(desk.folder("TX"), stamp() + "_Ordine_9001.JSON").toPath(), ORDER_BACK.getBytes(StandardCharsets.UTF_8));
		// Row 2 now holds the desk's Caffe, so the import has run.
		AppHarness.until(() -> count("SELECT * FROM Ordine_Det WHERE ID_Ordine = 500 AND Riga = 2 AND Descrizione = 'Caffe'") == 1, 8000);
		assertEquals(1, count("SELECT * FROM Ordine_Testa WHERE ID_Ordine = 500 AND ID_Ordine_Web = 9001"));
		// the desk's rows once (the row it acknowledged is not imported again after them), then the row not yet sent
		assertEquals(3, count("SELECT * FROM Ordine_Det WHERE ID_Ordine = 500 AND Riga <> 0"));
		// The unsent menu row is moved from Riga 2 to Riga 3 along with its Ordine_RigheMultiple
		// row, keeping its printed flag '1' and time 12:30. The count is therefore rows 1 and 2
		// from the desk plus this one.
		assertEquals("Menu dell'oste 1 12:30", AppHarness.value("SELECT d.Descrizione || ' ' || m.StampatoRiepilogo || ' ' || m.StampatoRiepilogo_Ora FROM Ordine_Det d JOIN Ordine_RigheMultiple m ON m.ID_Ordine = d.ID_Ordine AND m.Riga_Ordine = d.Riga WHERE d.ID_Ordine = 500 AND d.Riga = 3"));
		// The terminal acknowledges the imported desk order with this text.
		assertNotNull(desk.awaitReceived("#OK#0#ORDINE#9001#", 2000));
		// These static flags of s_ftpauto tell main that the view needs a refresh and that order
		// 500 is among the orders to reload.
		assertTrue(s_ftpauto._viewrefresh && Arrays.stream(s_ftpauto._orderrefresh).anyMatch(id -> id == 500));
	}

	@Test
	public void smbTerminalUploadsAnOrderAndTellsMainOfTheDesksAnswer() throws Exception {
		// The share root comes from the SHARE_DIR variable or the default, and the exchange
		// folders sit under its FTP subfolder.
		File share = new File(System.getenv().getOrDefault("SHARE_DIR", "/srv/cashdesk"), "FTP");
		assertTrue("Samba's share " + share + " is missing: run stubs/hosts/samba-setup.sh as root", new File(share, "RX").isDirectory());
		// Emptying RX and TX keeps files from an earlier run from satisfying await or the import.
		for (String d : new String[] { "RX", "TX" })
			for (File f : new File(share, d).listFiles())
				f.delete();
		// the device is on the desk's network (127.0.0.x): s_ftpauto works only on the desk's subnet
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName(DESK));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		startTerminal("SMB", "127.0.0.1");
		AppHarness.menu("Comanda");
		assertTrue(read(await(new File(share, "RX"), "_Ordine_500.JSON")).contains("\"Acqua\""));
		// Trasferito '1' marks the row as sent, and an empty RX_L confirms nothing is still
		// queued.
		AppHarness.until(() -> count("SELECT * FROM Ordine_Det WHERE ID_Ordine = 500 AND Trasferito = '1'") == 1 && outbox().length == 0, 5000);

		File back = new File(share, "TX/" + stamp() + "_Ordine_9001.JSON");
		Files.write(back.toPath(), ORDER_BACK.getBytes(StandardCharsets.UTF_8));
		// Write permission is granted to every user, not only the owner, and the file is later
		// expected to vanish from TX.
		back.setWritable(true, false);
		AppHarness.until(() -> count("SELECT * FROM Ordine_Det WHERE ID_Ordine = 500 AND Riga = 2") == 1, 10000);
		// An import into the order currently on screen is reported with this toast.
		assertEquals("L'ordine aperto è stato modificato da un altro terminale", ShadowToast.getTextOfLatestToast());
		// Each row is listed as quantity, description and price, then " / " and its second line,
		// which is empty here.
		AppHarness.until(() -> listed().equals(Arrays.asList("1 x Acqua   1.50 / ", "1 x Caffe   1.50 / ")), 3000);
		// The desk's file is removed from TX once it has been handled.
		AppHarness.until(() -> !back.exists(), 5000);
	}

	@Test
	public void theOrdersRowsAreOnScreenAndFollowAChangeOfItsFixedVariants() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// Order 500's single row (2 x Acqua at 1.50) has no variant, so its second line is empty.
		assertEquals(Arrays.asList("2 x Acqua   1.50 / "), listed());
		AppHarness.sql("INSERT INTO Tab_VariantiFisse_Descrizioni (IDTab, Descrizione) VALUES (5, 'Senza ghiaccio')");
		// Fixed variant 5 is given a description and a management row so that it shows as a
		// button.
		AppHarness.sql("INSERT INTO Tab_VariantiFisse_Gestione (IDTab, Posizione, Segno, Valore) VALUES (5, 0, '-', 0)");
		AppHarness.menu("Varianti fisse");
		// Clicking the first button in the variants scroll view applies that variant to the
		// order's row.
		main.mostCurrent._variantifisse._sv_bottonivarian.getPanel().GetView(0).getObject().performClick();
		// The variant's description then appears as the row's second line.
		AppHarness.until(() -> listed().equals(Arrays.asList("2 x Acqua   1.50 / Senza ghiaccio")), 3000);
	}

	@Test
	public void theOrderOnScreenIsLockedAtTheDeskUnlessAnotherTerminalHoldsIt() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// The lock file is named after the desk's id 9001, not the local 500.
		File lock = new File(desk.folder("Lock"), "Lock_9001.txt");
		AppHarness.until(lock::exists, 5000);
		// The lock holds three lines: the order id 9001, user 7 and 1.
		assertEquals(Arrays.asList("9001", "7", "1"), Files.readAllLines(lock.toPath()));
		// Log lines are matched exactly under the B4A tag.
		AppHarness.until(() -> logged("#rLOCK#OK"), 3000);

		// Pressing back leaves the order, which must delete the lock.
		main.mostCurrent.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.until(() -> !lock.exists(), 5000);

		// A lock for user 3 on terminal 2 makes reopening the order fail with KO and 2, and the
		// terminal leaves that lock unchanged.
		Files.write(lock.toPath(), "9001\n3\n2\n".getBytes(StandardCharsets.UTF_8));
		AppHarness.click("btn_seleziona");
		AppHarness.until(() -> logged("#rLOCK#KO#2"), 5000);
		assertEquals("2", Files.readAllLines(lock.toPath()).get(2));
	}

	@Test
	public void mailMessagesReachTheDeskAndTheDesksAreShownAndSpoken() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// A Tab_Retail_Param row for company 46 is seeded before the mail screen opens.
		AppHarness.sql("INSERT INTO Tab_Retail_Param (ID, IDAzienda, IDPuntoVendita) VALUES (1, 46, 0)");
		mail._talking = true;
		AppHarness.click("btnmail");
		// Robolectric records the started intent without launching it, so the mail activity is
		// built from that intent.
		Robolectric.buildActivity(mail.class, shadowOf(main.mostCurrent).getNextStartedActivity()).setup();
		AppHarness.idle(300);
		ViewGroup destinatari = (ViewGroup) mail.mostCurrent._scroll_destinatari.getPanel().getObject();
		// This selects the recipient toggle tagged D1.
		for (int i = 0; i < destinatari.getChildCount(); i++)
			if (destinatari.getChildAt(i) instanceof ToggleButton && "D1".equals(destinatari.getChildAt(i).getTag()))
				((ToggleButton) destinatari.getChildAt(i)).setChecked(true);
		mail.mostCurrent._edttxt_message.setText("Serve il conto al 12");
		mail.mostCurrent.findViewById(mail.mostCurrent.getResources().getIdentifier("btn_send", "id", mail.mostCurrent.getPackageName())).performClick();
		// The outgoing mail goes to the desk's RX folder, under a name ending in _Mail_1_A_1.JSON.
		assertTrue(read(await(desk.folder("RX"), "_Mail_1_A_1.JSON")).contains("Serve il conto al 12"));
		AppHarness.until(() -> outbox().length == 0, 5000);

		// The incoming file is message 5, sent from D 1 to A 1.
		String name = stamp() + "_MAIL_5_D_1.json";
		Files.write(new File(desk.folder("TX"), name).toPath(), ("{\"Archivio_Messaggi\":[{\"ID\":5,\"TipoMittente\":\"D\",\"IDMittente\":1,\"Messaggio\":\"Arrivo subito\","
				+ "\"DataInvio\":\"01/01/2025\",\"OraInvio\":\"12:00:00\"}],\"Archivio_Messaggi_Destinatari\":[{\"IDMessaggio\":5,\"TipoMittente\":\"D\",\"IDMittente\":1,"
				+ "\"TipoDestinatario\":\"A\",\"IDDestinatario\":1,\"DataRicezione\":\"\",\"OraRicezione\":\"\"}]}").getBytes(StandardCharsets.UTF_8));
		AppHarness.until(() -> s_ftpauto._speaker.Spoken.contains("messaggio dalla cassa . Arrivo subito"), 8000);
		AppHarness.until(() -> shows((ViewGroup) mail.mostCurrent._scroll_mail.getPanel().getObject(), "Arrivo subito"), 2000);
		// The desk is acknowledged with #OK# followed by the file's full name.
		assertNotNull(desk.awaitReceived("#OK#" + name, 2000));
	}

	@Test
	public void billSentToTheDeskMarksTheOrderPaidAndSendsItsFile() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		AppHarness.menu("Conto alla cassa");
		// The bill file in Scontrini holds only the desk's order id.
		assertEquals("9001", read(await(desk.folder("Scontrini"), ".txt")));
		AppHarness.until(() -> "Conto inviato alla cassa".equals(ShadowToast.getTextOfLatestToast()), 8000);
		// Both units of the row (Qta 2) are counted as paid.
		assertEquals(1, count("SELECT * FROM Ordine_Det WHERE ID_Ordine = 500 AND Pagato = 'S' AND QtaPagate = 2"));
		// A space follows the colon here, unlike in ORDER_BACK, so this matches the terminal's own
		// JSON layout.
		assertTrue(read(await(desk.folder("RX"), "_Ordine_500.JSON")).contains("\"Pagato\": \"S\""));
	}

	@Test
	public void availabilityOfTheOrdersProductsIsAskedAtTheDesk() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// Product 12 (Acqua) is tied to a deposit of the app's point of sale.
		AppHarness.sql("INSERT INTO Listino_Depositi (ID, IDTab, IDDeposito, DevDeposito) VALUES (1, 12, ?, 'BO')", main._idpuntovendita);
		File stock = new File(tmp.getRoot(), "stock.properties");
		// P.12=10;3 yields Esistenza 10, Impegnato 3 and Disponibilita 10 - 3 = 7.
		Files.write(stock.toPath(), "P.12=10;3\n".getBytes(StandardCharsets.UTF_8));
		AppHarness.menu("Disponibilit\u00e0");
		AppHarness.until(() -> "Prodotti disponibili".equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertEquals(1, count("SELECT * FROM Listino_Depositi WHERE IDTab = 12 AND Esistenza = 10 AND Impegnato = 3 AND Disponibilita = 7"));
		// Now 1 - 0 leaves 1 available, fewer than the order's 2, and the toast turns negative.
		Files.write(stock.toPath(), "P.12=1;0\n".getBytes(StandardCharsets.UTF_8));
		AppHarness.menu("Disponibilit\u00e0");
		AppHarness.until(() -> "Prodotti non disponibili".equals(ShadowToast.getTextOfLatestToast()), 8000);
	}

	@Test
	public void theDesksClosingWipesTheOrdersAndTheFilesBeforeIt() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// This outgoing file's timestamp predates any closing.
		File old = new File(main._targetdir, "RX_L/20000101_000000_Vecchio.txt");
		Files.write(old.toPath(), new byte[0]);
		String closing = stamp() + "_ChiusuraCassa.txt";
		Files.write(new File(desk.folder("TX"), closing).toPath(), new byte[0]);
		AppHarness.until(() -> desk.received().contains("#OK#1#CHIUSURA#"), 8000);
		// _ultimachiusura holds the yyyyMMdd_HHmmss prefix with its underscore removed, 14 digits.
		AppHarness.until(() -> closing.substring(0, 15).replace("_", "").equals(main._ultimachiusura), 3000);
		// Both order tables are emptied by the closing.
		assertEquals(0, count("SELECT * FROM Ordine_Testa") + count("SELECT * FROM Ordine_Det"));
		assertTrue(!old.exists());
	}

	@Test
	public void thePriceListPushedInPartsIsJoinedAndImportedOnTheSettingsScreen() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		AppHarness.menu("Impostazioni");
		Robolectric.buildActivity(settings.class, shadowOf(main.mostCurrent).getNextStartedActivity()).setup();
		// Part 1 of 2 of an export; its JSON is cut in the middle of a room and only becomes valid
		// once joined with part 2.
		Files.write(new File(desk.folder("TX"), "Export_1").toPath(), "#EXPORT#2#1#{\"Tab_Stanze\":[{\"ID_Stanza\":5,".getBytes(StandardCharsets.UTF_8));
		// a room with no name, and one that lacks the field: its insert fails every time and ends the import
		Files.write(new File(desk.folder("TX"), "Export_2").toPath(), "#EXPORT#2#2#\"Desc_Stanza\":\"Terrazza\"},{\"ID_Stanza\":6,\"Desc_Stanza\":null},{\"ID_Stanza\":7}]}".getBytes(StandardCharsets.UTF_8));
		// Only the last part's acknowledgement shows the whole export has been handled.
		AppHarness.until(() -> desk.received().contains("#OK#1#EXPORT#2#2#"), 8000);
		assertEquals(1, count("SELECT * FROM Tab_Stanze WHERE ID_Stanza = 5 AND Desc_Stanza = 'Terrazza'"));
		// Room 6, whose name is null, is still imported.
		assertEquals("6", AppHarness.value("SELECT group_concat(ID_Stanza) FROM Tab_Stanze WHERE Desc_Stanza IS NULL"));
		// Rooms 5 and 6 are present, while room 7 is not.
		assertEquals(2, count("SELECT * FROM Tab_Stanze"));
		// Each part is acknowledged separately.
		assertTrue(desk.received().contains("#OK#1#EXPORT#2#1#"));
	}

	@Test
	public void roomsAndAccountsFromTheDeskLeaveTheTablesItDoesNotSend() throws Exception {
		startDesk();
		startTerminal("SKT", DESK);
		// A STANZE message carries rooms and an empty Tab_Conti, but no Tab_Tavoli.
		Files.write(new File(desk.folder("TX"), "Stanze").toPath(), "#STANZE#{\"Tab_Stanze\":[{\"ID_Stanza\":1,\"Desc_Stanza\":\"Sala\"}],\"Tab_Conti\":[]}".getBytes(StandardCharsets.UTF_8));
		AppHarness.until(() -> desk.received().contains("#OK#1#STANZE#"), 8000);
		AppHarness.until(() -> count("SELECT * FROM Tab_Stanze WHERE Desc_Stanza = 'Sala'") == 1, 3000);
		// Table 12, seeded by startTerminal, survives that import.
		assertEquals(1, count("SELECT * FROM Tab_Tavoli WHERE Numero_Tavolo = '12'"));
	}

	private void startDesk() throws Exception {
		// The desk serves DESK from the temporary root, with 1 as its third argument.
		desk = new CashDeskStandIn(DESK, tmp.getRoot(), 1);
		desk.start();
	}

	/**
	 * Terminal 1 set up for the desk (FTP_or_SMB, PercorsoFtp) starts as the program does, with
	 * s_ftpauto started after main; user 7 logs in and opens order 500 (the desk's 9001) of table 12.
	 */
	private static void startTerminal(String mode, String address) throws Exception {
		// startMain comes first so the database exists for the inserts, and startMainLicensed then
		// runs with the rows in place.
		AppHarness.startMain();
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('FTP_or_SMB', 46, 0, ?)", mode);
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('PercorsoFtp', 46, 0, ?)", address);
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (7, 46, 'Anna')");
		// The ASPXPO row for user 7 holds 1234, the code typed on the login keys below.
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', 46, 7, '1234')");
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		// Order 500 is linked to desk id 9001 and to table id 3, whose number is '12'.
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Ordine_Web, Tipo_Operatore, ID_Tavolo, Coperti, Pagato) VALUES (500, 9001, 'A', 3, 4, 'N')");
		// Trasferito '0' marks the single Acqua row as not yet at the desk.
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Qta, Prezzo, Descrizione, TipoRiga, Stampato, Inviato, Trasferito) VALUES (500, 1, 12, 2, 1.5, 'Acqua', 'L', '0', '0', '0')");
		AppHarness.startMainLicensed();
		Robolectric.buildService(s_ftpauto.class).create().startCommand(0, 1);
		// split("") turns "1234" into the keys 1, 2, 3 and 4.
		for (String k : "1234".split(""))
			AppHarness.click("btnlogin" + k);
		for (String k : "12".split(""))
			AppHarness.click("btn_" + k);
		AppHarness.click("btn_seleziona");
	}

	/**
	 * Builds one desk-side row of order 9001: quantity 1 at 1.5, with the sent, printed and
	 * transferred flags all '1'.
	 */
	private static String row(int riga, int prodotto, String descrizione) {
		return "{\"ID_Ordine\":9001,\"Riga\":" + riga + ",\"ID_Prodotto\":" + prodotto + ",\"Qta\":1,\"QtaPagate\":0,\"Prezzo\":1.5,\"Descrizione\":\"" + descrizione
				+ "\",\"TipoRiga\":\"L\",\"Inviato\":\"1\",\"Stampato\":\"1\",\"Trasferito\":\"1\",\"Pagato\":\"N\"}";
	}

	private static String stamp() {
		// Accurate only to the second, so calls within the same second return the same prefix.
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}

	private static File[] outbox() {
		return new File(main._targetdir, "RX_L").listFiles();
	}

	/** The file of folder whose name ends with suffix, once it is there. */
	private static File await(File folder, String suffix) {
		// A one-element array lets the polling lambda hand back the file it found.
		File[] found = new File[1];
		AppHarness.until(() -> {
			for (File f : folder.listFiles())
				if (f.getName().endsWith(suffix) && f.length() > 0)
					found[0] = f;
			return found[0] != null;
		}, 8000);
		return found[0];
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static int count(String query) {
		try {
			// Counts rows through the app's own connection main._ssql. Any error becomes an
			// AssertionError, so lambdas passed to until need no checked exceptions.
			anywheresoftware.b4a.sql.SQL.CursorWrapper c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
			c.setObject((android.database.Cursor) main._ssql.ExecQuery(query));
			int n = c.getRowCount();
			c.Close();
			return n;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The rows listed on main's screen (clvordini), each as its two lines "first / second". */
	private static java.util.List<String> listed() {
		android.widget.ListView list = main.mostCurrent._clvordini.getObject();
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The first child of each item view is a group holding the row's two TextViews.
			ViewGroup lines = (ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0);
			rows.add(((TextView) lines.getChildAt(0)).getText() + " / " + ((TextView) lines.getChildAt(1)).getText());
		}
		return rows;
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> text.equals(l.msg));
	}

	private static boolean shows(ViewGroup g, String text) {
		// Searches depth-first through nested groups and compares each TextView's whole text.
		for (int i = 0; i < g.getChildCount(); i++)
			if (g.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) g.getChildAt(i)).getText())
					|| g.getChildAt(i) instanceof ViewGroup && shows((ViewGroup) g.getChildAt(i), text))
				return true;
		return false;
	}
}

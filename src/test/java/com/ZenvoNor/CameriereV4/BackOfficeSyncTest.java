/*
 * End-to-end tests of sync, log requests, licence calls and menu actions against servers started
 * once for the class on HOST. Each test writes config.ini, starts main through AppHarness, then
 * drives a timer tick, menu item, button or service and waits with AppHarness.until for the app
 * DB, the requests the servers recorded, a dialog or a toast. office, ftp and officeDir are shared
 * by every test, since startHosts runs once; tests that count requests read a baseline first.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import hosts.BackOfficeStandIn;
import hosts.FtpStandIn;

/**
 * syncservice, richiestelog and licenceform against the back office, licence server and FTP stand-ins on 127.0.0.5.
 * Conscrypt off: the JDK's own TLS serves the app's HttpsURLConnection, as the stand-in's certificate is trusted there.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackOfficeSyncTest {
	private static final String HOST = "127.0.0.5";
	private static BackOfficeStandIn office;
	private static File officeDir;
	private static FtpStandIn ftp;

	@BeforeClass
	public static void startHosts() throws Exception {
		// One temporary directory holds the data of both servers.
		File dir = Files.createTempDirectory("backoffice-sync").toFile();
		officeDir = new File(dir, "backoffice");
		office = new BackOfficeStandIn(HOST, BackOfficeStandIn.DEFAULT_PORT, officeDir);
		office.start();
		// Called after start and before any test connects over HTTPS.
		office.trustForRun();
		ftp = new FtpStandIn(HOST, FtpStandIn.DEFAULT_PORT, new File(dir, "ftp"));
		ftp.start();
	}

	@AfterClass
	public static void stopHosts() {
		ftp.stop();
		office.stop();
	}

	/** A terminal with its external storage, where the app keeps its DB, config.ini and logs. */
	@Before
	public void mountStorage() {
		// Set before each test, as Robolectric resets shadow state between tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Lets the transfers still under way end inside the test that started them. */
	@After
	public void settle() {
		AppHarness.idle(500);
	}

	/** The setting that points the app at this machine, read when the process starts. */
	private static void serverSetting() throws Exception {
		// The external files dir may not exist yet, hence mkdirs; the file is overwritten and must
		// be written before startMain reads it.
		File ext = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		ext.mkdirs();
		Files.writeString(new File(ext, "config.ini").toPath(), "IndirizzoServer=" + HOST + "\n");
	}

	/** A licensed start, Anna logged in with her PIN, syncservice started as main starts it. */
	private static void licensedAndLoggedIn() throws Exception {
		// Users go in after startMain, which opens the DB, and before the licensed start; the
		// Tab_Parametri row ties Riga 7, the user's ID, to the PIN typed below.
		serverSetting();
		AppHarness.startMain();
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (?, ?, ?)", 7, 46, "Anna");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', ?, ?, ?)", 46, 7, "1234");
		AppHarness.startMainLicensed();
		// split("") gives "1","2","3","4", clicking btnlogin1 to btnlogin4.
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		// Built and started directly, as Robolectric does not create it on startService.
		Robolectric.buildService(syncservice.class).create().startCommand(0, 1);
	}

	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog without a message gives the text "null", not null.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void aSaleSavedLocallyIsUploadedAndMarkedSent() throws Exception {
		licensedAndLoggedIn();
		// Inviata '0' marks the sale unsent; ID_Azienda 46 matches the licensed company id, and 2
		// × 6.25 = 12.5.
		AppHarness.sql("INSERT INTO Vendite_testa (NumDoc, ID_Azienda, Anno, DataDoc, TotaleV, Inviata) VALUES (?, ?, ?, ?, ?, '0')", 900, 46, 2025, "2025-01-31", 12.5);
		AppHarness.sql("INSERT INTO Vendite_det (ID, NumDoc, Id_Azienda, Descrizione, Qta, Prezzo, Totale) VALUES (?, ?, ?, ?, ?, ?, ?)", 1, 900, 46, "Margherita", 2, 6.25, 12.5);
		// The tick is called directly rather than waiting for the timer's interval.
		syncservice._timersync_lv1_tick();
		AppHarness.until(() -> "1".equals(AppHarness.value("SELECT Inviata FROM Vendite_testa WHERE NumDoc = ?", 900)), 15000);
		// parseJson yields Maps and Lists with whole numbers as Long, hence 900L.
		Map<?, ?> sale = (Map<?, ?>) BackOfficeStandIn.parseJson(office.received("Vendite").get(0));
		assertEquals(900L, ((Map<?, ?>) sale.get("V_Testa")).get("NumDoc"));
		assertEquals("Margherita", ((Map<?, ?>) ((List<?>) sale.get("V_Righe")).get(0)).get("Descrizione"));

		// the answer was lost: the app sends it again, the back office says it holds it already
		AppHarness.sql("UPDATE Vendite_testa SET Inviata = '0' WHERE NumDoc = ?", 900);
		syncservice._timersync_lv1_tick();
		AppHarness.until(() -> "1".equals(AppHarness.value("SELECT Inviata FROM Vendite_testa WHERE NumDoc = ?", 900)), 15000);
		// Still one recorded sale: the resend marks the row sent again without a second one
		// appearing.
		assertEquals(1, office.received("Vendite").size());
	}

	@Test
	public void rowsChangedOnTheBackOfficeLandInTheAppDb() throws Exception {
		// API_1 of the cloud services (cloudServices.txt, as checkCanoniAttivi writes it) allows the table sync
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloudServices.txt").toPath(), List.of("true", "true", "false"));
		// Rows are set before the start, so they are waiting when the level-2 tick asks for them.
		office.setRow("Tab_IVA", Map.of("ID", 4, "IDAzienda", 46, "Codice", "10", "Alias", "IVA 10%", "Obsoleto", false));
		office.setRow("Archivio_Utenti", Map.of("ID", 9, "IDAzienda", 46, "Alias", "Bruno"));
		licensedAndLoggedIn();
		syncservice._timersync_lv2_tick();
		// Tables are read only once the office no longer flags either row as changed.
		AppHarness.until(() -> !office.isChanged("Tab_IVA", 4) && !office.isChanged("Archivio_Utenti", 9), 20000);
		// Tab_Iva and Tab_IVA are one table, as SQLite table names ignore case.
		assertEquals("IVA 10%", AppHarness.value("SELECT Alias FROM Tab_Iva WHERE ID = ?", 4));
		assertEquals("Bruno", AppHarness.value("SELECT Alias FROM Archivio_Utenti WHERE ID = ?", 9));
	}

	@Test
	public void aLogRequestBringsTheZippedLogsAndDbToTheFtpServer() throws Exception {
		licensedAndLoggedIn();
		// Writes a log line so there is a log file to collect.
		dbutils._scrivilog(main.processBA, main._targetdir, "prova");
		// Set before the tick below, which polls for it.
		office.setLogRequest("S");
		Robolectric.buildService(richiestelog.class).create().startCommand(0, 1);
		richiestelog._timerrichiestelog_tick();
		List<String> names = new ArrayList<>();
		AppHarness.until(() -> {
			File[] zips = ftp.file("/Log").listFiles();
			// Names are cleared on each try, so a partial read leaves nothing behind; addAll
			// returns false for an empty list, which ends the check early.
			names.clear();
			return zips.length > 0 && names.addAll(entries(zips[0])) && names.contains("Genial_Food.Db");
		}, 20000);
		// The message lists every name found when the assertion fails.
		assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("_FTP_LOG1.TXT")));
	}

	/** The names in a zip, and in the zips it holds; none while the file is still being written. */
	private static List<String> entries(File zip) {
		List<String> names = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				names.add(e.getName());
				if (e.getName().endsWith(".bak"))
					for (ZipInputStream bak = new ZipInputStream(in); (e = bak.getNextEntry()) != null;)
						names.add(e.getName());
			}
		} catch (Exception e) {
			// A zip still being uploaded fails to read; returning no names makes until try again.
			return List.of();
		}
		return names;
	}

	@Test
	public void anActivationIsRefusedAndTheAppSaysSo() throws Exception {
		serverSetting();
		AppHarness.startMain();
		licenceform form = main.mostCurrent._licenza;
		// The four parts are sent joined with no separator, as checked below.
		form._txt_space1.setText("AB12");
		form._txt_space2.setText("CD34");
		form._txt_space3.setText("EF56");
		form._txt_space4.setText("GH78");
		((View) form._btn_conferma.getObject()).performClick();
		AppHarness.until(() -> "Licenza inserita non valida".equals(dialogMessage()), 15000);
		assertTrue(office.received("Licenses").stream().anyMatch(r -> r.startsWith("POST /api/Licenses/") && r.contains("AB12CD34EF56GH78")));
		// A refused activation leaves no License.key in the files dir.
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "License.key").exists());
	}

	@Test
	public void theExpiryCheckRunsEveryHalfHour() throws Exception {
		licensedAndLoggedIn();
		// Baseline taken after start, so only requests from the expiry check would change it.
		int asked = office.received("Licenses").size();
		// the first check 20 s after the service starts, the next one 30 minutes later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		AppHarness.idle(300);
		assertEquals(true, timer("enabled"));
		// 30 × 60 × 1000 = 1,800,000 ms.
		assertEquals(30 * 60 * 1000L, timer("interval"));
		// without a valid License.key there is no licence to check: the server is not asked, and it stays valid
		assertEquals(asked, office.received("Licenses").size());
		// null means no dialog was shown at all.
		assertEquals(null, dialogMessage());
	}

	/** A field of syncservice's expiry-check timer (Lv3). */
	private static Object timer(String field) throws Exception {
		// Timer's fields are private, so they are read by reflection on anywheresoftware's Timer
		// class.
		java.lang.reflect.Field f = anywheresoftware.b4a.objects.Timer.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(syncservice._timersync_lv3);
	}

	@Test
	public void anExpiredLicenceIsShownOnMain() throws Exception {
		licensedAndLoggedIn();
		// what the expiry check of syncservice calls when the licence has expired
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(syncservice.processBA, main.getObject(), "ExpiredMessage");
		AppHarness.idle(300);
		assertEquals("Licenza scaduta: contattare l'assistenza.", dialogMessage());
	}

	@Test
	public void fiscalPrinterParametersLandInTheDb() throws Exception {
		File seed = Files.createTempDirectory("retail").toFile();
		Files.writeString(new File(seed, "Tab_Retail_Param.json").toPath(), BackOfficeStandIn.toJson(List.of(Map.of("ID", 3, "IDAzienda", 46,
				"IDDispSeriale", 61, "IDPuntoVendita", 0, "IDIntFiscale", 2, "Prog_Cassa", "1", "IndirizzoIP", HOST, "Seriale", "80", "Registratore", "EPSON"))));
		// Seeds the office from the directory, one JSON file per table.
		office.seed(seed);
		licensedAndLoggedIn();
		AppHarness.menu("Parametri RT");
		AppHarness.until(() -> HOST.equals(AppHarness.value("SELECT IndirizzoIP FROM Tab_Retail_Param WHERE IDDispSeriale = ?", 61)), 15000);
		assertEquals("Importazione completata.", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// main reads the fiscal printers again: this terminal's register is the new one
		AppHarness.idle(300);
		// IDIntFiscale 2 comes from the row for device 61, the _disp_seriale_id that licensed
		// sets.
		assertEquals(2, main._int_fisc_id);
	}

	@Test
	public void theFirstImportAfterAnActivationTakesEveryTableOfTheBackOffice() throws Exception {
		File seed = Files.createTempDirectory("import").toFile();
		Map<String, Map<String, Object>> rows = Map.of("Tab_IVA", Map.of("ID", 4, "IDAzienda", 46, "Codice", "10", "Alias", "IVA 10%"),
				"Listino", Map.of("ID_Prodotto", 40, "IDAzienda", 46, "Prodotto", "Pizza", "Prezzo", 8.5),
				"Listino_Descrizioni", Map.of("ID", 1, "IDTab", 40, "IDLingua", 0, "Descrizione", "Pizza margherita"),
				"Tab_TipiPagamento_Descrizioni", Map.of("ID", 1, "IDTab", 2, "IDLingua", 0, "Descrizione", "BANCOMAT"));
		for (Map.Entry<String, Map<String, Object>> t : rows.entrySet())
			Files.writeString(new File(seed, t.getKey() + ".json").toPath(), BackOfficeStandIn.toJson(List.of(t.getValue())));
		office.seed(seed);
		// licenceform asks for the tables on the code's https port (443)
		BackOfficeStandIn pages = new BackOfficeStandIn(HOST, 443, officeDir);
		pages.start();
		try {
			serverSetting();
			org.robolectric.android.controller.ActivityController<main> c = AppHarness.startMain();
			// a table the back office holds no rows of ([]) is emptied here
			AppHarness.sql("INSERT INTO Gestione_Listini (ID) VALUES (1)");
			AppHarness.licensed(c, true);
			AppHarness.until(() -> main._appstarted, 60000);
			assertEquals("IVA 10%", AppHarness.value("SELECT Alias FROM Tab_Iva WHERE ID = 4"));
			// Product 40 joined with its description; the price 8.5 comes back as text.
			assertEquals("Pizza margherita 8.5", AppHarness.value("SELECT Descrizione || ' ' || Prezzo FROM Listino JOIN Listino_Descrizioni ON IDTab = ID_Prodotto"));
			assertEquals("BANCOMAT", AppHarness.value("SELECT Descrizione FROM Tab_TipiPagamento_Descrizioni WHERE IDTab = 2"));
			// COUNT is read as the string "0", showing the local row was removed.
			assertEquals("0", AppHarness.value("SELECT COUNT(*) FROM Gestione_Listini"));
		} finally {
			pages.stop();
		}
	}

	@Test
	public void theTechnicianPinIsShown() throws Exception {
		// Set before start so the menu call below reads it.
		office.setTechnicianPin("2468");
		licensedAndLoggedIn();
		AppHarness.menu("PIN tecnico");
		AppHarness.until(() -> "PIN tecnico: 2468".equals(dialogMessage()), 15000);
	}

	@Test
	public void theLicenceServerRefusesModulesServicesAndRegistration() throws Exception {
		// the registration page is on the code's https port (443), with the same certificate
		BackOfficeStandIn registration = new BackOfficeStandIn(HOST, 443, officeDir);
		registration.start();
		try {
			licensedAndLoggedIn();
			AppHarness.menu("Moduli e servizi");
			AppHarness.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Moduli"), 20000);
			assertEquals("Moduli attivi: 0 - sincronizzazione tabelle non attiva", ShadowToast.getTextOfLatestToast());
			List<String> asked = office.received("Licenses");
			assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("GET /api/Licenses/GetModuli/46")));
			assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("GET /api/Licenses/GetServizi/")));
			assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloudServices.txt").exists());

			AppHarness.menu("Registrazione");
			AppHarness.until(() -> "Registrazione non riuscita".equals(ShadowToast.getTextOfLatestToast()), 15000);
			// company_id=46 comes from the ids licensed sets.
			assertTrue(registration.received("new_registration").get(0).contains("company_id=46"));

			// the licensed state of a test has no License.key to give back: the server is not asked
			int before = office.received("Licenses").size();
			AppHarness.menu("Disassocia licenza");
			assertEquals("Nessuna licenza da disassociare", ShadowToast.getTextOfLatestToast());
			// The count is unchanged because the menu item sent no request.
			assertEquals(before, office.received("Licenses").size());
		} finally {
			registration.stop();
		}
	}
}

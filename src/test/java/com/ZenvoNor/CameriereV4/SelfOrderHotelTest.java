/*
 * Tests the app's links to a self-order web server, a hotel system and a cash desk, each run as a
 * local host on a loopback address. startAsWaiter empties and reseeds the tables the tests read,
 * stores the caller's settings as Tab_Parametri rows and logs the user in. startSelfOrder and
 * startHotel start their host before the app, so the app's services find it when they run. The
 * tests run those services in-process, through poll or Robolectric.buildService, then wait with
 * AppHarness.until for the outcome: a row in the app's database, a toast, a dialog, or what the
 * host recorded. The selfOrder, hotel and desk fields hold the hosts a test started, and stopHosts
 * stops them afterwards.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hosts.CashDeskStandIn;
import hosts.HotelStandIn;
import hosts.SelfOrderStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelfOrderHotelTest {
	/**
	 * HOST is the address every host binds to; HOTEL is the hotel code, given both to the hotel
	 * host and to the AziendaAsa setting.
	 */
	private static final String HOST = "127.0.0.6", HOTEL = "4711";
	/**
	 * Each host's default port, repeated in the ServerAspx and PercorsoAsa settings.
	 */
	private static final int SELF_PORT = SelfOrderStandIn.DEFAULT_PORT, HOTEL_PORT = HotelStandIn.DEFAULT_PORT;
	/**
	 * Holds the self-order database, the cash desk files and the request files the hotel host
	 * writes, which roomLookups reads back.
	 */
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "selfhotel-test");
	private SelfOrderStandIn selfOrder;
	private HotelStandIn hotel;
	private CashDeskStandIn desk;

	/**
	 * Anna (PIN 1234) logged in with the given settings; the price list (2 articles) and order 500 of table 12
	 * (2 Birra, 1 Acqua) in the database, which stays from one test to the next.
	 */
	private static void startAsWaiter(String... settings) throws Exception {
		// startMain runs first so the database exists for the deletes and inserts below.
		AppHarness.startMain();
		// Every seeded table is emptied first because the database outlives a test; otherwise IDs
		// would clash and counts, such as the hotel's two articles, would grow.
		for (String t : "Tab_Parametri Archivio_Utenti Tab_Tavoli Ordine_Testa Ordine_Det Listino Listino_Descrizioni Tab_Iva Tab_IVA_Gestione Tab_Categorie Tab_Categorie_Descrizioni Tab_Conti"
				.split(" "))
			AppHarness.sql("DELETE FROM " + t);
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (?, ?, ?)", 7, 46, "Anna");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', ?, ?, ?)", 46, 7, "1234");
		// settings holds key and value pairs, so it must have an even length: ("SelfOrder", "1")
		// becomes one row with Ini SelfOrder and Descrizione 1.
		for (int i = 0; i < settings.length; i += 2)
			AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Descrizione) VALUES (?, ?, ?)", settings[i], 46, settings[i + 1]);
		// VAT code 1 at rate 10, and category 5, with its description in language 0.
		AppHarness.sql("INSERT INTO Tab_Iva (ID, IDAzienda, Alias) VALUES (1, 46, 'IVA 10')");
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (ID, IDTab, Aliquota) VALUES (1, 1, 10)");
		AppHarness.sql("INSERT INTO Tab_Categorie (ID, IDAzienda) VALUES (5, 46)");
		AppHarness.sql("INSERT INTO Tab_Categorie_Descrizioni (IDTab, IDLingua, Descrizione) VALUES (5, 0, 'Bevande')");
		// Articles 100 at 3.5 and 101 at 1.2, both with VAT 1 and category 5.
		for (Object[] p : new Object[][] { { 100, "Birra", 3.5 }, { 101, "Acqua", 1.2 } }) {
			AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, IDIva, ID_Categoria, Prezzo) VALUES (?, 46, 1, 5, ?)", p[0], p[2]);
			AppHarness.sql("INSERT INTO Listino_Descrizioni (IDTab, IDLingua, Descrizione) VALUES (?, 0, ?)", p[0], p[1]);
		}
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Tavolo, Coperti, Pagato, ID_Operatore, DataOrdine, OraOrdine) VALUES (500, 3, 0, 'N', 7, '01/06/2025', '20:15')");
		// Two unpaid rows: 2 × 3.5 and 1 × 1.2.
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo) VALUES (500, 1, 100, 'Birra', 2, 0, 3.5)");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo) VALUES (500, 2, 101, 'Acqua', 1, 0, 1.2)");
		AppHarness.startMainLicensed();
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
	}

	private void startSelfOrder() throws Exception {
		// The old file is deleted, so the server starts with only the schema from Genial_Food.sql.
		new File(DIR, "selforder.db").delete();
		selfOrder = new SelfOrderStandIn(HOST, SELF_PORT, new File(DIR, "selforder.db"), new File("src/main/sql/Genial_Food.sql"));
		selfOrder.start();
	}

	/** The app with the hotel system switched on, asaservice started as main starts it, table 12's order on screen. */
	private void startHotel(String... settings) throws Exception {
		hotel = new HotelStandIn(HOST, HOTEL_PORT, HOTEL, DIR);
		hotel.start();
		// The hotel settings come first (HasAsa on, PercorsoAsa as host:port, AziendaAsa as the
		// hotel code, IDStanzaAsa 9), then the caller's pairs, such as FiltroAsaManuale 1.
		startAsWaiter(java.util.stream.Stream.concat(java.util.stream.Stream.of("HasAsa", "1", "PercorsoAsa", HOST + ":" + HOTEL_PORT, "AziendaAsa", HOTEL,
				"IDStanzaAsa", "9"), java.util.Arrays.stream(settings)).toArray(String[]::new));
		// the stand-alone module of the licence: the app's own price list goes to the hotel
		main._modulostandalone = true;
		// Runs asaservice once, as main would start it, before table 12 is opened.
		Robolectric.buildService(asaservice.class).create().startCommand(0, 1);
		AppHarness.click("btn_1");
		AppHarness.click("btn_2");
		AppHarness.click("btn_seleziona");
	}

	/** The service's 30 s poll of the self-order server. */
	private static void poll() {
		// Starts the service, then advances the main looper's clock by 30 s, so the poll timer
		// fires once with no real waiting.
		Robolectric.buildService(selforderservice.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
	}

	@After
	public void stopHosts() throws Exception {
		// Only hosts the test started are stopped; the others are still null.
		if (selfOrder != null)
			selfOrder.stop();
		if (hotel != null)
			hotel.stop();
		if (desk != null)
			desk.stop();
	}

	@Test
	public void webOrderIsCountedListedAndAccepted() throws Exception {
		startSelfOrder();
		// Server-side web order 57 for company 46, with Accettato '2', and one row of 2 × product
		// 100.
		selfOrder.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Azienda, ID_Tavolo, Domicilio, IDConto, IDCliente, IDPVRitiro, Accettato, Tipo_Operatore, PersonaRif)"
				+ " VALUES (57, 46, 0, 0, 0, 0, 0, '2', 'C', 'Rossi')");
		selfOrder.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Qta, Prezzo, Descrizione) VALUES (57, 1, 100, 2, 3.5, 'Birra')");
		// Turns self-order on and points ServerAspx at the self-order host.
		startAsWaiter("SelfOrder", "1", "ServerAspx", HOST + ":" + SELF_PORT);
		poll();
		AppHarness.until(() -> main.mostCurrent._panel_elenco.getNumberOfViews() == 1, 10000);
		assertEquals(1, main._ordiniwebdaaccettare);
		TextView order = (TextView) main.mostCurrent._panel_elenco.GetView(0).getObject();
		// The app lists the order under its own number 10001, not the server's 57, followed by the
		// customer reference.
		assertEquals("Ordine 10001  Rossi", order.getText().toString());

		order.performClick();
		AppHarness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("2 x Birra"));
		// Confirming the dialog accepts the order.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The local copy 10001 is marked accepted, and its row keeps product 100 with quantity
		// stored as 2.0.
		AppHarness.until(() -> "1".equals(AppHarness.value("SELECT Accettato FROM Ordine_Testa WHERE ID_Ordine = 10001")), 10000);
		assertEquals("100 2.0", AppHarness.value("SELECT ID_Prodotto || ' ' || Qta FROM Ordine_Det WHERE ID_Ordine = 10001 AND Riga = 1"));
		AppHarness.until(() -> main._ordiniwebdaaccettare == 0, 10000);
		// Lastly the server's order 57 must read Accettato 1; the condition cannot throw checked
		// exceptions, so a query error becomes an AssertionError.
		AppHarness.until(() -> {
			try {
				return "1".equals(String.valueOf(selfOrder.query("SELECT Accettato FROM Ordine_Testa WHERE ID_Ordine = 57").get(0).get("Accettato")));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);
	}

	@Test
	public void selfOrderServerDownIsReported() throws Exception {
		// No self-order host is started, so nothing answers on its port: the poll must show the
		// toast and list no orders.
		startAsWaiter("SelfOrder", "1", "ServerAspx", HOST + ":" + SELF_PORT);
		poll();
		AppHarness.until(() -> ShadowToast.showedToast("Impossibile collegarsi al cloud"), 10000);
		assertEquals(0, main.mostCurrent._panel_elenco.getNumberOfViews());
	}

	@Test
	public void priceListSentToTheHotelMatchesListino() throws Exception {
		startHotel();
		// Waits until the hotel holds two articles, one for each Listino row.
		AppHarness.until(() -> hotel.articles().size() == 2, 10000);
		// Each Listino row, joined with its description, must match the hotel's article with the
		// same product ID: name, price within 0.001, taxCode equal to IDIva and groupCode equal to
		// ID_Categoria.
		try (Cursor c = main._ssql.ExecQuery("SELECT Listino.ID_Prodotto, Descrizione, Prezzo, IDIva, ID_Categoria FROM Listino JOIN Listino_Descrizioni ON IDTab = ID_Prodotto")) {
			assertEquals(2, c.getCount());
			while (c.moveToNext()) {
				Map<String, String> a = hotel.articles().get(c.getString(0));
				assertEquals(c.getString(1), a.get("name"));
				assertEquals(c.getDouble(2), Double.parseDouble(a.get("price")), 0.001);
				assertEquals(c.getString(3), a.get("taxCode"));
				assertEquals(c.getString(4), a.get("groupCode"));
			}
		}
	}

	/** Room 101 (Mario Rossi in house) picked in view_conticliente, opened from the menu on table 12's order. */
	private AlertDialog pickRoom() throws Exception {
		startHotel();
		// Room 101 is checked in with 901 and 77, which the charge must later carry as roomGuestID
		// and accountID.
		hotel.checkIn("101", 5001, 901, 77, "Rossi", "Mario", "2025-06-01", "2025-06-08");
		return roomDialog();
	}

	/** The room overlay opened from the menu (its first listing done), and its only room picked. */
	private static AlertDialog roomDialog() throws Exception {
		// Remembers the dialog currently on record, so the wait below sees a new dialog rather
		// than one left from earlier.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		AppHarness.menu("Addebito camera");
		view_conticliente v = main.mostCurrent._conticliente;
		// Waits until exactly one room is listed and the booking fetch has finished, so the click
		// hits a complete list.
		AppHarness.until(() -> v._scr_lista.getPanel().getNumberOfViews() == 1 && !v._asaclass._ottieniprenotazioniincorso, 10000);
		v._scr_lista.getPanel().GetView(0).getObject().performClick();
		AppHarness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Addebitare questi extra alla camera 101 a Rossi Mario?", shadowOf(d).getMessage().toString());
		return d;
	}

	@Test
	public void roomPickedGetsTheOrdersCharge() throws Exception {
		pickRoom().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.until(() -> ShadowToast.showedToast("Addebitato in camera"), 10000);
		Map<String, Object> charge = hotel.charges().get(0);
		assertEquals("101", charge.get("room"));
		assertEquals("901", charge.get("roomGuestID"));
		assertEquals("77", charge.get("accountID"));
		@SuppressWarnings("unchecked")
		List<Map<String, String>> items = (List<Map<String, String>>) charge.get("items");
		// One item per order row, with amount equal to quantity times price: 100 × 2 = 7 (3.5
		// each), and 101 × 1 = 1.2.
		assertEquals("100 2 7", items.get(0).get("code") + " " + items.get(0).get("quantity") + " " + items.get(0).get("amount"));
		assertEquals("101 1 1.2", items.get(1).get("code") + " " + items.get(1).get("quantity") + " " + items.get(1).get("amount"));
		// Expects "S S": the head is paid, and group_concat(DISTINCT) gives a single S only if
		// every row is S.
		assertEquals("S S", AppHarness.value("SELECT Pagato || ' ' || (SELECT group_concat(DISTINCT Pagato) FROM Ordine_Det WHERE ID_Ordine = 500) FROM Ordine_Testa WHERE ID_Ordine = 500"));
		// charged again: nothing left to send
		roomDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits 2 s and checks that the hotel still holds only the first charge.
		AppHarness.idle(2000);
		assertEquals(1, hotel.charges().size());
	}

	/** The single-room lookups the hotel received (the stand-in writes each request to DIR). */
	private static File[] roomLookups() {
		// Lists the files in DIR whose names start with getInHouseRoomReservation-.
		return DIR.listFiles((d, n) -> n.startsWith("getInHouseRoomReservation-"));
	}

	@Test
	public void manualRoomSearchAsksTheHotelForTheRoomTyped() throws Exception {
		startHotel("FiltroAsaManuale", "1");
		// DIR persists between tests, so lookups left by earlier runs are deleted before counting.
		for (File f : roomLookups())
			f.delete();
		AppHarness.menu("Addebito camera");
		view_conticliente v = main.mostCurrent._conticliente;
		// Waits for the first booking fetch to finish, so the lookup counted below can only come
		// from the manual search.
		AppHarness.until(() -> !v._asaclass._ottieniprenotazioniincorso, 10000);
		v._txt_filtro.setText("101");
		v._img_cerca.getObject().performClick();
		// Exactly one lookup must arrive, and its request must contain the typed room number.
		AppHarness.until(() -> roomLookups().length == 1, 10000);
		assertTrue(new String(Files.readAllBytes(roomLookups()[0].toPath()), StandardCharsets.UTF_8).contains("101"));
		// closed: no search
		v._btn_chiudi.getObject().performClick();
		AppHarness.idle(1000);
		assertEquals(1, roomLookups().length);
	}

	@Test
	public void chargeToARoomCheckedOutMeanwhileIsRefused() throws Exception {
		AlertDialog d = pickRoom();
		// The guest checks out after the dialog opens but before it is confirmed, so the hotel
		// refuses the charge: the toast carries the hotel's reason, and no charge is recorded.
		hotel.checkOut("101");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.until(() -> ShadowToast.showedToast("Addebito in camera non riuscito: Camera 101 non occupata"), 10000);
		assertTrue(hotel.charges().isEmpty());
	}

	@Test
	public void hotelAccountsRefreshedFromTheCashDesk() throws Exception {
		File folder = new File(DIR, "cashdesk");
		folder.mkdirs();
		// The cash desk serves account 77 named Camera 101 in room 9, guest 901 with Device
		// ASA_SO, and the link between them with IDInRoom 901.
		Files.write(new File(folder, "conti.json").toPath(), ("{\"Tab_Conti\":[{\"ID\":77,\"IDAzienda\":46,\"IDStanza\":9,\"NomeConto\":\"Camera 101\"}],"
				+ "\"Anagrafica_EntitaContabili\":[{\"IDAzienda\":46,\"ID\":901,\"Cognome\":\"Rossi\",\"Nome\":\"Mario\",\"Device\":\"ASA_SO\"}],"
				+ "\"Tab_Conti_Ospiti\":[{\"ID\":1,\"ID_Conto\":77,\"ID_Cliente\":901,\"IDInRoom\":\"901\"}]}").getBytes(StandardCharsets.UTF_8));
		desk = new CashDeskStandIn(HOST, folder, 1);
		desk.start();
		startHotel();
		// Points main._percorsoftp at HOST, where the cash desk listens.
		main._percorsoftp = HOST;
		AppHarness.menu("Aggiorna conti");
		AppHarness.until(() -> ShadowToast.showedToast("Conti aggiornati: 1"), 10000);
		// The desk must have received the #CONTI# request within 1000 ms.
		assertEquals("#CONTI#", desk.awaitReceived("#CONTI#", 1000));
		// The join over the account, its guest link and the ASA_SO guest record must give back the
		// single account that was sent.
		assertEquals("Camera 101 Rossi Mario 901", AppHarness.value("SELECT NomeConto || ' ' || Cognome || ' ' || Nome || ' ' || IDInRoom FROM Tab_Conti"
				+ " JOIN Tab_Conti_Ospiti ON ID_Conto = Tab_Conti.ID JOIN Anagrafica_EntitaContabili a ON a.ID = ID_Cliente AND Device = 'ASA_SO'"));
	}
}

package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hosts.FiscalPrinterStandIn;
import hosts.IngenicoStandIn;
import hosts.PulseStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private static final String POS = "127.0.0.7", TML = "12345678";
	private static final int POS_PORT = 9999, FISCAL_PORT = 9137;
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "payment-test");
	private IngenicoStandIn terminal;
	private PulseStandIn pulse;
	private FiscalPrinterStandIn fiscal;
	private double price = 6.25;

	private void orderOnScreen() throws Exception {
		orderOnScreen(TML);
	}

	/**
	 * Order 500 of table 12 on screen, 12.50 to pay (2 x price, 6.25 unless a test sets it), the POS settings in Tab_Parametri with the
	 * given terminal code, an EPSON fiscal printer on POS:FISCAL_PORT, payment types 1 cash (C) and 2 card (P)
	 * (the database stays from one test to the next: the order's row is put there once).
	 */
	private void orderOnScreen(String tml) throws Exception {
		AppHarness.startMain();
		AppHarness.sql("DELETE FROM Ordine_Det WHERE ID_Ordine = ?", 500);
		for (String t : "Tab_Retail_Param Flag_Azienda Tab_TipiPagamento Tab_TipiPagamento_Descrizioni Tab_TipiPagamento_Gestione Vendite_testa Vendite_Pagamenti".split(" "))
			AppHarness.sql("DELETE FROM " + t);
		AppHarness.sql("INSERT INTO Flag_Azienda (IDAzienda, Logotipo_Scontrino) VALUES (46, 'SC')");
		AppHarness.sql("INSERT INTO Tab_Retail_Param (ID, IDAzienda, IDPuntoVendita, IDDispSeriale, IDIntFiscale, Prog_Cassa, IndirizzoIP, Seriale, Registratore, ritardo_cassa) VALUES (1, 46, 0, 61, 1, 1, ?, ?, 'EPSON', 0)", POS, "" + FISCAL_PORT);
		AppHarness.sql("INSERT INTO Tab_TipiPagamento (ID) VALUES (1), (2)");
		AppHarness.sql("INSERT INTO Tab_TipiPagamento_Descrizioni (IDTab, Descrizione) VALUES (1, 'CONTANTI'), (2, 'BANCOMAT')");
		AppHarness.sql("INSERT INTO Tab_TipiPagamento_Gestione (IDTab, TipoPagamento) VALUES (1, 'C'), (2, 'P')");
		fiscal = new FiscalPrinterStandIn(POS, FISCAL_PORT, 0, DIR);
		fiscal.start();
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (?, ?, ?)", 7, 46, "Anna");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', ?, ?, ?)", 46, 7, "1234");
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Tavolo, Coperti, Pagato) VALUES (500, 3, 0, 'N')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo) VALUES (500, 1, 0, 'Pizza', 2, 0, ?)", price);
		for (String[] p : new String[][] { { "IPIngenico", POS }, { "PortaIngenico", "" + POS_PORT }, { "TmlIngenico", tml } })
			AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Descrizione) VALUES (?, ?, ?)", p[0], 46, p[1]);
		AppHarness.startMainLicensed();
		Robolectric.buildService(ingenicoservice.class).create().startCommand(0, 1);
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		AppHarness.click("btn_1");
		AppHarness.click("btn_2");
		AppHarness.click("btn_seleziona");
	}

	private void pay(String result) throws Exception {
		onTheTerminal(result, "Pagamento POS");
	}

	private void onTheTerminal(String result, String menuItem) throws Exception {
		terminal = new IngenicoStandIn(POS, POS_PORT, TML, DIR);
		terminal.answer(result);
		terminal.start();
		orderOnScreen();
		AppHarness.menu(menuItem);
	}

	@After
	public void stopHosts() throws Exception {
		if (terminal != null)
			terminal.stop();
		if (pulse != null)
			pulse.stop();
		if (fiscal != null)
			fiscal.stop();
	}

	/** The receipt of order 500 saved with its only payment, and the order paid. */
	private static void paidByReceipt(String payment) {
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		assertEquals(payment, AppHarness.value("SELECT group_concat(TipoPagamento || ' ' || Valore, '|') FROM Vendite_Pagamenti"));
		assertEquals("S", AppHarness.value("SELECT Pagato FROM Ordine_Testa WHERE ID_Ordine = 500"));
	}

	@Test
	public void cardPaymentOnTheTerminalIsApproved() throws Exception {
		pay("00");
		AppHarness.until(() -> ShadowToast.showedToast("Pagamento approvato"), 10000);
		assertTrue(ShadowToast.showedToast("INSERIRE CARTA"));
		String frame = terminal.frames().get(0);
		assertTrue(frame, frame.startsWith("\u0002" + TML + "0P" + TML + "00000" + "00001250"));
		paidByReceipt("P 12.5");
	}

	@Test
	public void amountsInCentsAreRoundedNotCut() throws Exception {
		price = 4.10;
		pulse = new PulseStandIn("127.0.0.1", 4040, "YOUR_API_KEY", DIR);
		pulse.start();
		pay("01");
		AppHarness.until(() -> ShadowToast.showedToast("Pagamento rifiutato: Transazione annullata"), 10000);
		assertTrue(terminal.frames().get(0), terminal.frames().get(0).startsWith("\u0002" + TML + "0P" + TML + "00000" + "00000820"));
		AppHarness.menu("Pagamento 3P");
		inRealTimeUntil(() -> pulse.amount("500") != null);
		assertEquals(820L, (long) pulse.amount("500"));
	}

	@Test
	public void declinedCardPaymentIsReported() throws Exception {
		pay("01");
		AppHarness.until(() -> ShadowToast.showedToast("Pagamento rifiutato: Transazione annullata"), 10000);
		AppHarness.idle(500);
		assertEquals("N 0", AppHarness.value("SELECT Pagato || ' ' || (SELECT COUNT(*) FROM Vendite_testa) FROM Ordine_Testa WHERE ID_Ordine = 500"));
	}

	@Test
	public void missingTerminalSettingIsReported() throws Exception {
		orderOnScreen("");
		AppHarness.menu("Pagamento POS");
		AppHarness.until(() -> ShadowToast.showedToast("Pagamento rifiutato: Impossibile collegarsi al POS"), 10000);
	}

	@Test
	public void terminalSwitchedOffIsReported() throws Exception {
		orderOnScreen();
		AppHarness.menu("Pagamento POS");
		AppHarness.until(() -> ShadowToast.showedToast("Impossibile collegarsi al POS"), 10000);
		AppHarness.until(() -> ShadowToast.showedToast("Pagamento rifiutato: Impossibile collegarsi al POS"), 10000);
	}

	@Test
	public void dailyCloseReachesTheTerminal() throws Exception {
		onTheTerminal("00", "Chiusura POS");
		AppHarness.until(() -> ShadowToast.showedToast("Chiusura POS eseguita"), 10000);
		assertEquals("\u0002" + TML + "0C" + TML + "00000000\u0003", terminal.frames().get(0).substring(0, 28));
	}

	@Test
	public void cancelThenRefundGoOnOneConnection() throws Exception {
		onTheTerminal("00", "Annulla POS");
		AppHarness.until(() -> ShadowToast.showedToast("Operazione accettata dal POS"), 10000);
		AppHarness.menu("Rimborso POS");
		assertTrue(ShadowToast.showedToast("Rimborso inviato al POS"));
		AppHarness.until(() -> terminal.frames().size() == 2, 5000);
		assertTrue(terminal.frames().get(0).startsWith("\u0002" + TML + "0X1" + TML + "\u0003"));
		assertTrue(terminal.frames().get(1).startsWith("\u0002" + TML + "0S" + TML + "00000000\u0003"));
	}

	@Test
	public void dailyCloseWithTheTerminalSwitchedOffIsReported() throws Exception {
		orderOnScreen();
		AppHarness.menu("Chiusura POS");
		AppHarness.until(() -> ShadowToast.showedToast("Chiusura POS non eseguita"), 10000);
	}

	@Test
	public void paymentThroughThePulseAppIsApprovedAfterPolling() throws Exception {
		pulse = new PulseStandIn("127.0.0.1", 4040, "YOUR_API_KEY", DIR);
		pulse.answerAfter(1500);
		pulse.start();
		orderOnScreen();
		AppHarness.menu("Pagamento 3P");
		inRealTimeUntil(() -> pulse.polls() >= 1 && pulse.amount("500") != null);
		assertEquals(1250L, (long) pulse.amount("500"));
		pulse.approve("500");
		inRealTimeUntil(() -> ShadowToast.showedToast("Pagamento approvato"));
		paidByReceipt("P 12.5");
	}

	/** Runs the looper at the pace of real time (pulse3p pauses 1 s between status requests), for 10 s at most. */
	private static void inRealTimeUntil(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; !cond.getAsBoolean(); i++) {
			assertTrue("not reached in 10 s", i < 1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	@Test
	public void cashMachineScreenShowsTheChange() throws Exception {
		orderOnScreen();
		AppHarness.menu("Cassa automatica");
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(d).getView()).setText("20");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle(100);
		view_cassaautomatica c = main.mostCurrent._cassaautomatica;
		assertEquals("DA PAGARE 12.50€", c._lbldapagare.getText());
		assertEquals("INSERITO 20.00€", c._lblinserito.getText());
		assertEquals("RESTO 7.50€", c._lblresto.getText());
		assertEquals("Pagamento completato", c._lblesito.getText());
		c._btnconferma.getObject().performClick();
		paidByReceipt("C 12.5");
	}
}

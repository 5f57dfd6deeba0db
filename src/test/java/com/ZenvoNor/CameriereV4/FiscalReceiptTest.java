package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hosts.FiscalPrinterStandIn;
import hosts.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class FiscalReceiptTest {
	private static final String HOST = "127.0.0.3";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private FiscalPrinterStandIn fiscal;
	private PrinterStandIn printer;

	/**
	 * Order 500 of table 12 on screen: 2 x Pizza 8.50 (product 40) and a free row Vino 12.00 in department
	 * 3, paid 10.00 cash and 19.00 by card; the fiscal printer of this device is a model on HOST:port.
	 */
	private void orderOnScreen(String model, int port) throws Exception {
		orderOnScreen(model, port, "");
	}

	/** The same, with the Tab_Parametri setting StpProdMonop (how rows of non-fiscal categories are printed). */
	private void orderOnScreen(String model, int port, String stpProdMonop) throws Exception {
		AppHarness.startMain();
		for (String t : "Archivio_Utenti Tab_Parametri Tab_Tavoli Ordine_Testa Ordine_Det Ordine_RigheLibere Listino Tab_Categorie_Gestione Tab_RepartiReg_Gestione Flag_Azienda Tab_Retail_Param Tab_TipiPagamento Tab_TipiPagamento_Descrizioni Tab_TipiPagamento_Gestione Tab_Stampanti Tab_Stampanti_Descrizioni Tab_Stampanti_Gestione Vendite_testa Vendite_det Vendite_Pagamenti Anagrafica_EntitaContabili Tab_Categorie_Descrizioni".split(" "))
			AppHarness.sql("DELETE FROM " + t);
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (7, 46, 'Anna')");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', 46, 7, '1234')");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Descrizione) VALUES ('StpProdMonop', 46, ?)", stpProdMonop);
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Azienda, ID_Tavolo, Coperti, CopertiPagati, Pagato) VALUES (500, 46, 3, 0, 0, 'N')");
		AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, IDIntFiscale, Prezzo) VALUES (40, 46, 1, 8.5)");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo, TipoRiga, ScontoV, ScontoP) VALUES (500, 1, 40, 'Pizza', 2, 0, 8.5, 'L', 0, 0), (500, 2, 0, 'Vino', 1, 0, 12, 'M', 0, 0)");
		AppHarness.sql("INSERT INTO Ordine_RigheLibere (ID_Ordine, Riga_Ordine, Descrizione, Prezzo, IDReparto) VALUES (500, 2, 'Vino', 12, 9)");
		AppHarness.sql("INSERT INTO Tab_RepartiReg_Gestione (IDTab, NrReparto) VALUES (9, 3)");
		AppHarness.sql("INSERT INTO Flag_Azienda (IDAzienda, Logotipo_Scontrino, Logotipo_Fat) VALUES (46, 'SC', 'FT')");
		AppHarness.sql("INSERT INTO Tab_Retail_Param (ID, IDAzienda, IDPuntoVendita, IDDispSeriale, IDIntFiscale, Prog_Cassa, IndirizzoIP, Seriale, Registratore, ritardo_cassa) VALUES (1, 46, 0, 61, 1, 1, ?, ?, ?, 0)", HOST, "" + port, model);
		AppHarness.sql("INSERT INTO Tab_TipiPagamento (ID) VALUES (1), (2)");
		AppHarness.sql("INSERT INTO Tab_TipiPagamento_Descrizioni (IDTab, Descrizione) VALUES (1, 'CONTANTI'), (2, 'BANCOMAT')");
		AppHarness.sql("INSERT INTO Tab_TipiPagamento_Gestione (IDTab, TipoPagamento) VALUES (1, 'C'), (2, 'P')");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Descrizione) VALUES ('IDStampanteCassa', 46, '5')");
		AppHarness.sql("INSERT INTO Tab_Stampanti (ID, IDAzienda, Alias) VALUES (5, 46, 'CASSA')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Descrizioni (IDTab, Descrizione) VALUES (5, 'Cassa')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Gestione (IDTab, IndirizzoIP) VALUES (5, ?)", HOST);
		AppHarness.startMainLicensed();
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		AppHarness.click("btn_1");
		AppHarness.click("btn_2");
		AppHarness.click("btn_seleziona");
		main._pagamenti = new main._pagamento[] { payment(1, 10), payment(2, 19) };
		if (port > 0) {
			fiscal = new FiscalPrinterStandIn(HOST, port, 0, dir.getRoot());
			fiscal.start();
		}
	}

	/** The customer 3 of device D1, Rossi Srl, on the order on screen. */
	private static void customer() throws Exception {
		AppHarness.sql("INSERT INTO Anagrafica_EntitaContabili (ID, Device, IDAzienda, RagioneSociale, Indirizzo, Cap, Citta, Provincia, PartitaIva) VALUES (3, 'D1', 46, 'Rossi Srl', 'Via Roma 1', '00100', 'Roma', 'RM', '01234567890')");
		AppHarness.sql("UPDATE Ordine_Testa SET IDCliente = 3, DeviceCliente = 'D1' WHERE ID_Ordine = 500");
	}

	/** main's printer (CASSA on HOST:9100) with the spooler that sends it the files of PRINT. */
	private void printerOn() throws Exception {
		printer = new PrinterStandIn(HOST, 9100, dir.getRoot());
		printer.start();
		Robolectric.buildService(printspooler.class).create().startCommand(0, 1);
	}

	private String printed() throws Exception {
		AppHarness.until(() -> printer.jobs() > 0, 15000);
		AppHarness.idle(500);
		return new String(printer.received(), StandardCharsets.UTF_8);
	}

	private static main._pagamento payment(long id, double value) {
		main._pagamento p = new main._pagamento();
		p.Initialize();
		p.IDPagamento = id;
		p.ValorePagamento = value;
		return p;
	}

	@After
	public void stopHosts() throws Exception {
		if (fiscal != null)
			fiscal.stop();
		if (printer != null)
			printer.stop();
	}

	@Test
	public void receiptOnTheEpsonPrinterAndTheSaleSavedForUpload() throws Exception {
		orderOnScreen("EPSON", 9131);
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		assertTrue(fiscal.awaitSessions(1, 5000));
		assertEquals("K\"\"@39F\"           ----- FAC SIMILE -----\"@39F\"Pizza\"2*850H1R\"Vino\"1*1200H3R1000H1T1900H3T", fiscal.socketReceived());
		assertEquals("500 SC 29.0 0", AppHarness.value("SELECT IDOrdine || ' ' || Logotipo || ' ' || TotaleV || ' ' || Inviata FROM Vendite_testa"));
		assertEquals("40 2.0 8.5 17.0 0|0 1.0 12.0 12.0 9", AppHarness.value("SELECT group_concat(IDProdotto || ' ' || Qta || ' ' || Prezzo || ' ' || Totale || ' ' || IDReparto, '|') FROM (SELECT * FROM Vendite_det ORDER BY ID)"));
		assertEquals("C 10.0|P 19.0", AppHarness.value("SELECT group_concat(TipoPagamento || ' ' || Valore, '|') FROM (SELECT * FROM Vendite_Pagamenti ORDER BY ID)"));
		assertEquals("S", AppHarness.value("SELECT Pagato FROM Ordine_Testa WHERE ID_Ordine = 500"));
	}

	@Test
	public void takeawaySaleOfAProductPricedToThreeDecimalsIsSavedAsSuch() throws Exception {
		orderOnScreen("EPSON", 9138);
		AppHarness.sql("DELETE FROM Tab_UnitaMisura_Gestione");
		AppHarness.sql("INSERT INTO Tab_UnitaMisura_Gestione (IDTab, Decimali, DecimaliPrzProdotti) VALUES (2, 3, 3)");
		AppHarness.sql("UPDATE Listino SET IDUnMisura = 2 WHERE ID_Prodotto = 40");
		AppHarness.sql("UPDATE Ordine_Testa SET ID_Tavolo = 0, IDConto = 0, Domicilio = 0 WHERE ID_Ordine = 500");
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		assertEquals("A 0", AppHarness.value("SELECT UnitaVendita || ' ' || IDTavolo FROM Vendite_testa"));
		assertEquals("17.0 17.0", AppHarness.value("SELECT Prezzo || ' ' || Totale FROM Vendite_det WHERE IDProdotto = 40"));
	}

	@Test
	public void receiptOnTheOlivettiPrinterInElaInstructions() throws Exception {
		orderOnScreen("OLI", 9133);
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		String ela = fiscal.socketReceived();
		assertTrue(ela, ela.startsWith("\u0002$1300\u0003\u0002$1302\"10\"40\u0003\u0002\"1020\"\"1\"\u0003"));
		assertTrue(ela, ela.endsWith("\u0002\"1021\"\"1\"\"1\"\"2\"\"\"\"\"\"Pizza\"\"8,5\"\"2\"\u0003\u0002\"1021\"\"1\"\"1\"\"3\"\"\"\"\"\"Vino\"\"12\"\"1\"\u0003"
				+ "\u0002\"1030\"\"1\"\"1\"\"CONTANTI\"\"10,00\"\u0003\u0002\"1030\"\"4\"\"1\"\"BANCOMAT\"\"19,00\"\u0003\u0002\"1029\"\"1\"\u0003"));
	}

	@Test
	public void errorAnswerOfTheOlivettiPrinterReachesTheWaiter() throws Exception {
		orderOnScreen("OLI", 9132);
		fiscal.setError("7");
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Impossibile stampare lo scontrino"), 15000);
		assertTrue(fiscal.socketReceived(), fiscal.socketReceived().contains("\u0002$1302\"10\"40\u0003"));
		assertEquals("0", AppHarness.value("SELECT COUNT(*) FROM Vendite_testa"));
	}

	/** Row 3 of the order: a ticket 5.00 (product 41) of category 9, of the non-fiscal type T; the order paid 34.00 cash. */
	private static void ticket() throws Exception {
		AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, ID_Categoria, IDSottoCategoria, Prezzo) VALUES (41, 46, 9, 0, 5)");
		AppHarness.sql("INSERT INTO Tab_Categorie_Gestione (IDTab, IDSottoCat, Tipo) VALUES (9, 0, 'T')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo, TipoRiga, ScontoV, ScontoP) VALUES (500, 3, 41, 'Biglietto', 1, 0, 5, 'L', 0, 0)");
		main._pagamenti = new main._pagamento[] { payment(1, 34) };
	}

	@Test
	public void rowsOfNonFiscalCategoriesGetTheirOwnDocumentOnTheFiscalPrinterOrOnMainsPrinter() throws Exception {
		orderOnScreen("DITRON", 9134, "FISC");
		ticket();
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		// the fiscal receipt carries the fiscal rows and their share of the payment, the non-fiscal document the ticket
		assertEquals("K\"Pizza\"2*850H1R\"Vino\"1*1200H3R2900H1T" + "j\"                                      EURO\"@\"  1x Biglietto                 5.00\"@\" \"@\"TOT. EURO                      5.00\"@\" \"@J",
				fiscal.socketReceived());
		assertEquals("SC 29.0 C 29.0|CNF 5.0 C 5.0", AppHarness.value(SALES));
		fiscal.stop();

		orderOnScreen("DITRON", 9135, "TERM");
		ticket();
		printerOn();
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		String document = printed();
		assertTrue(document, document.contains("1x Biglietto") && document.contains("TOTALE EURO                        5.00") && !document.contains("Pizza"));
		assertEquals("K\"Pizza\"2*850H1R\"Vino\"1*1200H3R2900H1T", fiscal.socketReceived());
		assertEquals("SC 29.0 C 29.0|CNF 5.0 C 5.0", AppHarness.value(SALES));
	}

	/** The order's only row: 3 x Birra 4.00 (product 42) of category 10, of the non-fiscal type E; paid 12.00 cash. */
	private static void beerOnly() throws Exception {
		AppHarness.sql("DELETE FROM Ordine_Det");
		AppHarness.sql("DELETE FROM Ordine_RigheLibere");
		AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, ID_Categoria, IDSottoCategoria, Prezzo) VALUES (42, 46, 10, 0, 4)");
		AppHarness.sql("INSERT INTO Tab_Categorie_Gestione (IDTab, IDSottoCat, Tipo) VALUES (10, 0, 'E')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo, TipoRiga, ScontoV, ScontoP) VALUES (500, 1, 42, 'Birra', 3, 0, 4, 'L', 0, 0)");
		main._pagamenti = new main._pagamento[] { payment(1, 12) };
	}

	@Test
	public void orderOfOnlyNonFiscalRowsGetsItsDocumentAndIsPaid() throws Exception {
		orderOnScreen("DITRON", 9136, "FISC");
		beerOnly();
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		String document = fiscal.socketReceived();
		assertTrue(document, document.contains("3x Birra") && document.contains("12.00"));
		assertEquals("CNF 12.0 C 12.0", AppHarness.value(SALES));
		assertEquals("S", AppHarness.value("SELECT Pagato FROM Ordine_Testa WHERE ID_Ordine = 500"));
		fiscal.stop();

		orderOnScreen("DITRON", 9137, "TERM");
		beerOnly();
		printerOn();
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		String printed = printed();
		assertTrue(printed, printed.contains("3x Birra") && printed.contains("12.00"));
		assertEquals("", fiscal.socketReceived());
		assertEquals("CNF 12.0 C 12.0", AppHarness.value(SALES));
		assertEquals("S", AppHarness.value("SELECT Pagato FROM Ordine_Testa WHERE ID_Ordine = 500"));
	}

	/** Each saved sale: logotype, total and its payments. */
	private static final String SALES = "SELECT group_concat(Logotipo || ' ' || TotaleV || ' ' || (SELECT group_concat(TipoPagamento || ' ' || Valore) FROM Vendite_Pagamenti p WHERE p.NumDoc = v.NumDoc), '|') FROM (SELECT * FROM Vendite_testa ORDER BY NumDoc) v";

	@Test
	public void preBillFromPrintasaGoesToTheCashDeskAndToThePrinter() throws Exception {
		orderOnScreen("EPSON", 0);
		printerOn();
		AppHarness.menu("Preconto");
		String bill = printed();
		assertTrue(bill, bill.contains("2x Pizza") && bill.contains("1x Vino") && bill.contains("TOTALE EURO                        29.00"));
		File[] sent = new File(main._targetdir, "RX_L").listFiles((d, n) -> n.contains("_ContoScontrino_500"));
		assertEquals(1, sent.length);
	}

	@Test
	public void invoiceToTheCustomerOnMainsPrinterSavedUnderTheInvoiceLogotype() throws Exception {
		orderOnScreen("EPSON", 0);
		customer();
		printerOn();
		AppHarness.menu("Fattura");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		String invoice = printed();
		assertTrue(invoice, invoice.contains("ROSSI SRL") && invoice.contains("FT00000001") && invoice.contains("TOTALE EURO\t\t  29.00"));
		assertEquals("500 FT 29.0 3 S", AppHarness.value("SELECT IDOrdine || ' ' || Logotipo || ' ' || TotaleV || ' ' || IDCliente || ' ' || (SELECT Pagato FROM Ordine_Testa) FROM Vendite_testa"));
	}

	@Test
	public void nonFiscalReceiptOnMainsPrinterLeavesTheOrderOpen() throws Exception {
		orderOnScreen("EPSON", 0);
		printerOn();
		AppHarness.menu("Scontrino non fiscale");
		String receipt = printed();
		assertTrue(receipt, receipt.contains("Ordine 00500  -  Tav. 12") && receipt.contains("2x Pizza") && receipt.contains("TOTALE EURO                        29.00"));
		assertEquals("0 N", AppHarness.value("SELECT (SELECT COUNT(*) FROM Vendite_testa) || ' ' || Pagato FROM Ordine_Testa"));
	}

	@Test
	public void unpaidSlipForTheCustomerKeepsTheSaleForADeferredInvoiceAndClosesTheOrder() throws Exception {
		orderOnScreen("EPSON", 0);
		customer();
		printerOn();
		AppHarness.menu("Non riscosso");
		AppHarness.until(() -> main._idordine == 0, 15000);
		String slip = printed();
		assertTrue(slip, slip.contains("CLIENTE") && slip.contains("ROSSI SRL") && slip.contains("TOTALE EURO                        29.00"));
		assertEquals("500 FAT_D 29.0 3 0", AppHarness.value("SELECT IDOrdine || ' ' || Logotipo || ' ' || TotaleV || ' ' || IDCliente || ' ' || (SELECT COUNT(*) FROM Ordine_Testa) FROM Vendite_testa"));
	}

	@Test
	public void unpaidCreditMemoForTheCustomerOnMainsPrinter() throws Exception {
		orderOnScreen("EPSON", 0);
		customer();
		printerOn();
		AppHarness.menu("Memo non riscosso");
		String memo = printed();
		assertTrue(memo, memo.contains("MEMO NON RISCOSSO") && memo.contains("Rossi Srl") && memo.contains("2x Pizza") && memo.contains("TOTALE EURO                        29.00"));
	}

	@Test
	public void worksiteSummaryOfTheOrderByCategory() throws Exception {
		orderOnScreen("EPSON", 0);
		customer();
		AppHarness.sql("UPDATE Listino SET ID_Categoria = 8");
		AppHarness.sql("INSERT INTO Tab_Categorie_Descrizioni (IDTab, IDLingua, Descrizione) VALUES (8, 0, 'Pizze')");
		printerOn();
		AppHarness.menu("Riepilogo cantiere");
		String summary = printed();
		assertTrue(summary, summary.matches("(?s).*Rossi Srl -\n.*Pizze\n.*2x Pizza\n.*1x Vino.*FINE RIEPILOGO.*"));
	}

	@Test
	public void receiptOnThePrintfPrinterAsXmlOverHttp() throws Exception {
		orderOnScreen("PRINTF", 0);
		fiscal = new FiscalPrinterStandIn(HOST, 0, 80, dir.getRoot());
		fiscal.start();
		AppHarness.menu("Scontrino fiscale");
		AppHarness.until(() -> ShadowToast.showedToast("Vendita registrata"), 15000);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Service>\n\t<cmd>=R1/$850/*2/(Pizza)\t</cmd>\n\t<cmd>=R3/$1200/*1/(Vino)\t</cmd>\n"
				+ "\t<cmd>=T1/$1000(CONTANTI)\t</cmd>\n\t<cmd>=T4/$1900(BANCOMAT)\t</cmd>\n\t<cmd>=c</cmd>\n</Service>", fiscal.httpReceived().trim());
		assertEquals("500 SC 29.0 S", AppHarness.value("SELECT IDOrdine || ' ' || Logotipo || ' ' || TotaleV || ' ' || (SELECT Pagato FROM Ordine_Testa) FROM Vendite_testa"));
	}
}

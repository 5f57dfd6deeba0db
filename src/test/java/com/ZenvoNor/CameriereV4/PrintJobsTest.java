package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import hosts.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintJobsTest {
	private static final String HOST = "127.0.0.2";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private PrinterStandIn printer;

	/**
	 * Order 500 of table 12 on screen (Anna logged in): 2 x Pizza Margherita 7.50 and 3 x Birra 4.25, not printed yet,
	 * both products on the kitchen printer CUCINA; main's printer is CASSA. Both printers are the stand-in on HOST,
	 * and the print spooler runs as main starts it.
	 */
	private void orderOnScreen() throws Exception {
		AppHarness.startMain();
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias, Descrizione) VALUES (7, 46, 'Anna', '')");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', 46, 7, '1234'), ('IDStampanteCassa', 46, 0, '2')");
		AppHarness.sql("INSERT INTO Tab_Stanze (ID_Stanza, Desc_Stanza) VALUES (1, 'Sala')");
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Flag_Azienda (IDAzienda, StampaNrSala, StampaOperatore, Logotipo_Scontrino, Logotipo_Fat) VALUES (46, '0', '1', 'SC', 'FT')");
		AppHarness.sql("INSERT INTO Tab_Stampanti (ID, IDAzienda, Alias) VALUES (1, 46, 'CUCINA'), (2, 46, 'CASSA')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Descrizioni (IDTab, idLingua, Descrizione) VALUES (1, 0, 'Cucina'), (2, 0, 'Cassa')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Gestione (IDTab, IndirizzoIP, StampaTotali, TagliaCambioUscita) VALUES (1, ?, '1', '0'), (2, ?, '0', '0')", HOST, HOST);
		AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, Prodotto, Prezzo, ID_Stampante, EscludiDaStampe) VALUES (10, 46, 'Pizza Margherita', 7.5, 1, '0'), (11, 46, 'Birra', 4.25, 1, '0'), (12, 46, 'Tiramisu', 5, 1, '0')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Azienda, ID_Tavolo, Coperti, Pagato, ID_Operatore, Note) VALUES (500, 46, 3, 2, 'N', 7, '')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo, TipoRiga, Stampato, NoteRiga, ScontoV, ScontoP, OrdineConsegna) VALUES (500, 1, 10, 'Pizza Margherita', 2, 0, 7.5, 'L', '0', '', 0, 0, 0), (500, 2, 11, 'Birra', 3, 0, 4.25, 'L', '0', '', 0, 0, 0)");
		AppHarness.startMainLicensed();
		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		AppHarness.click("btn_1");
		AppHarness.click("btn_2");
		AppHarness.click("btn_seleziona");
		printer = new PrinterStandIn(HOST, 9100, dir.getRoot());
		printer.start();
		Robolectric.buildService(printspooler.class).create().startCommand(0, 1);
	}

	/** Picks the menu item and returns the bytes the printer got for it (its jobs more connections). */
	private String print(String item, int jobs) throws Exception {
		int from = printer.received().length, n = printer.jobs();
		AppHarness.menu(item);
		AppHarness.until(() -> printer.jobs() >= n + jobs, 15000);
		byte[] all = printer.received();
		return new String(Arrays.copyOfRange(all, from, all.length), StandardCharsets.ISO_8859_1);
	}

	private static void contains(String printed, String... parts) {
		for (String p : parts)
			assertTrue(printed, printed.contains(p));
	}

	/** The customer Rossi Srl (9, device D1) and VAT rate 1 at 10 %. */
	private static void customerWithVat10() throws Exception {
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (IDTab, Aliquota) VALUES (1, 10)");
		AppHarness.sql("INSERT INTO Anagrafica_EntitaContabili (ID, IDAzienda, Device, RagioneSociale, Indirizzo, Cap, Citta, Provincia, PartitaIva, CodiceFiscale) VALUES (9, 46, 'D1', 'Rossi Srl', 'Via Po 2', '10100', 'Torino', 'TO', '09876543210', '')");
	}

	@After
	public void stopPrinter() throws Exception {
		if (printer != null)
			printer.stop();
	}

	@Test
	public void comandaPrintsOnlyTheRowsNotPrintedYet() throws Exception {
		orderOnScreen();
		String ticket = print("Comanda", 1);
		contains(ticket, "ORDINE\n\u001b!812       \u001b!\u00102           500", "*** P 0 ***", "\u001b!02 Pizza Margherita\n", "\u001b!03 Birra\n", "Pz:  \u001b!85\n", "Utente Anna\n\u001bd\u0007\u001dV0");
		assertEquals("0", main._ssql.ExecQuerySingleResult("SELECT COUNT(*) FROM Ordine_Det WHERE Stampato <> '1'"));
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, Prezzo, TipoRiga, Stampato, NoteRiga, OrdineConsegna) VALUES (500, 3, 12, 'Tiramisu', 1, 5, 'L', '0', '', 0)");
		ticket = print("Comanda", 1);
		contains(ticket, "\u001b!01 Tiramisu\n", "Pz:  \u001b!81\n");
		assertFalse(ticket, ticket.contains("Pizza"));
	}

	@Test
	public void preBillAndCreditSlipOnTheCashPrinter() throws Exception {
		orderOnScreen();
		String bill = print("Preconto tavolo", 1);
		contains(bill, "Ordine 00500  -  Tav. 12", "\u001ba02x Pizza Margherita\n\u001ba215.00\n\u001ba03x Birra\n\u001ba212.75\n", "TOTALE EURO                        27.75", "Operatore Anna",
				"\u001bd\u0005\u001dV0\u001bp07y");
		main._pagamento cash = new main._pagamento();
		cash.Initialize();
		cash.ValorePagamento = 50;
		main._pagamenti = new main._pagamento[] { cash };
		String memo = print("Abbuono", 1);
		// the change as credit, then its Code 128 (AT + memo number) as a raster image: GS v 0, 112 bytes x 200 dots
		contains(memo, "ABBUONO\n", "Resto a credito del cliente EURO \u001b!\u001022.25\n", "\u001b@\u001dv00p\u0000\u00c8\u0000", "\n          AT000500\u001bd\u0005\u001dV0");
		String raster = memo.substring(memo.indexOf("\u001dv00") + 8, memo.lastIndexOf("\u001ba1"));
		assertEquals(112 * 200, raster.length());
		assertTrue(raster.chars().distinct().count() > 2);
	}

	@Test
	public void dailySummarySinceTheLastClosingAndTheClosingSlip() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (IDTab, Aliquota) VALUES (1, 10)");
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, DataDoc, OraDoc, TotaleV, ValoreSconto, UnitaVendita) VALUES (46, 'SC', 7, 2025, 1, '2025/01/01', '20:00:00', 99, 0, 'T'), (46, 'SC', 8, 2026, 1, '2026/03/02', '14:00:00', 10.5, 0, 'T'), (46, 'FT', 3, 2026, 1, '2026/03/02', '12:30:00', 27.75, 0, 'T')");
		AppHarness.sql("INSERT INTO Vendite_det (Id_Azienda, Logotipo, Progressivo, Anno, nCassa, Totale, IDIva) VALUES (46, 'SC', 7, 2025, 1, 99, 1), (46, 'SC', 8, 2026, 1, 10.5, 1), (46, 'FT', 3, 2026, 1, 27.75, 1)");
		AppHarness.sql("INSERT INTO Vendite_Pagamenti (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, IDPagamento, Descrizione, Valore) VALUES (46, 'SC', 8, 2026, 1, 1, 'CONTANTI', 10.5), (46, 'FT', 3, 2026, 1, 2, 'BANCOMAT', 27.75)");
		AppHarness.sql("INSERT INTO Archivio_Chiusure (ID, DataChiusura, OraChiusura, nCassa) VALUES (1, '01/01/2025', '23:10', 1), (2, '01/03/2026', '23:20', 1)");
		main._ultimachiusura = "20260301232000";
		contains(print("Riepilogo giornaliero", 1), "CHIUSURA GIORNALIERA", "Totale scontrini    1\n               EURO 10.50\n", "Totale fatture      1\n               EURO 27.75\n",
				"\u001b!\u0018TOTALE EURO 38.25\n", "10 %         34.77         38.25", "Totale CONTANTI                EURO 10.50", "Totale BANCOMAT                EURO 27.75", "Totale Tavoli                  EURO 38.25", "\u001bd\u0005\u001dV0");
		contains(print("Chiusura", 1), "\u001b!8CHIUSURA GIORNO\n\u001b!\bCASSA n. 1\nData: 01/03/2026 ora: 23:20\n");
	}

	@Test
	public void invoiceReprintWithItsRowsAndVat() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (IDTab, Aliquota) VALUES (1, 10)");
		AppHarness.sql("INSERT INTO Anagrafica_EntitaContabili (ID, IDAzienda, Device, RagioneSociale, Indirizzo, Cap, Citta, Provincia, PartitaIva) VALUES (9, 46, 'D1', 'Rossi Srl', 'Via Po 2', '10100', 'Torino', 'TO', '09876543210')");
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, DataDoc, OraDoc, TotaleV, ValoreSconto, IDCliente, DeviceCliente) VALUES (46, 'FT', 3, 2026, 1, '2026/03/02', '12:30:00', 27.75, 0, 9, 'D1')");
		AppHarness.sql("INSERT INTO Vendite_det (Id_Azienda, Logotipo, Progressivo, Anno, nCassa, Descrizione, Qta, Prezzo, Totale, IDIva, ScontoV, Rif_FatDiff) VALUES (46, 'FT', 3, 2026, 1, 'Pizza Margherita', 2, 7.5, 15, 1, 0, 0), (46, 'FT', 3, 2026, 1, 'Birra', 3, 4.25, 12.75, 1, 0, 0)");
		contains(print("Ristampa fattura", 1), "DESTINATARIO\n", "\u001b!8ROSSI SRL\n", "P.IVA: 09876543210\n", "FATTURA N.  FT00000003\n", "DATA  02-03-2026\tORA  12:30\n",
				"2Pizza Margherita\n\u001ba1\u001b!\b\t\t\t\t15.00\n", "3Birra\n\u001ba1\u001b!\b\t\t\t\t12.75\n", "10.00\t   25.23\t       2.52", "TOTALE EURO\t\t  27.75\u001bd\u0007\u001dV0");
	}

	@Test
	public void invoicePdfPrintsAsARasterImageFromTheSpool() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (IDTab, Aliquota) VALUES (1, 10)");
		AppHarness.sql("INSERT INTO Anagrafica_EntitaContabili (ID, IDAzienda, Device, RagioneSociale, Indirizzo, Cap, Citta, Provincia, PartitaIva, CodiceFiscale) VALUES (9, 46, 'D1', 'Rossi Srl', 'Via Po 2', '10100', 'Torino', 'TO', '09876543210', '')");
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, DataDoc, OraDoc, TotaleV, ValoreSconto, IDCliente, DeviceCliente) VALUES (46, 'FT', 3, 2026, 1, '2026/03/02', '12:30:00', 15, 0, 9, 'D1')");
		AppHarness.sql("INSERT INTO Vendite_det (Id_Azienda, Logotipo, Progressivo, Anno, nCassa, Descrizione, Qta, Prezzo, Totale, IDIva, ScontoV, Rif_FatDiff) VALUES (46, 'FT', 3, 2026, 1, 'Pizza Margherita', 2, 7.5, 15, 1, 0, 0)");
		// the invoice PDF goes twice to the spool; each copy reaches the cash printer as one page image: GS v 0 raster
		String printed = print("Fattura PDF", 2);
		int at = printed.indexOf("\u001dv0");
		assertTrue(at >= 0 && printed.indexOf("\u001dv0", at + 1) > at);
		int bytes = printed.charAt(at + 4) + 256 * printed.charAt(at + 5), dots = printed.charAt(at + 6) + 256 * printed.charAt(at + 7);
		assertTrue(bytes >= 60 && dots > 500);
		assertTrue(printed.substring(at + 8, at + 8 + bytes * dots).chars().anyMatch(c -> c != 0));
	}

	@Test
	public void ticketStaysInTheSpoolWhileThePrinterDoesNotAnswer() throws Exception {
		orderOnScreen();
		printer.stop();
		// a printer with no description row goes over the network like any other
		AppHarness.sql("DELETE FROM Tab_Stampanti_Descrizioni");
		AppHarness.menu("Comanda");
		AppHarness.idle(2000);
		File spool = new File(printspooler._targetdir, "PRINT");
		assertEquals(1, spool.list((d, n) -> n.endsWith("_CUCINA.txt")).length);
		printer.start();
		AppHarness.until(() -> printer.jobs() == 1, 15000);
		AppHarness.until(() -> spool.list().length == 0, 5000);
		contains(new String(printer.received(), StandardCharsets.ISO_8859_1), "\u001b!02 Pizza Margherita\n");
	}

	@Test
	public void completeTicketShowsTheOtherPrintersRowsToo() throws Exception {
		orderOnScreen();
		// the beer goes to the cash printer, in the second course
		AppHarness.sql("UPDATE Listino SET ID_Stampante = 2 WHERE ID_Prodotto = 11");
		AppHarness.sql("UPDATE Ordine_Det SET OrdineConsegna = 1 WHERE Riga = 2");
		// each printer: its own rows large, the other printer's later course small, the other's first course not at all
		contains(print("Comanda completa", 2), "\u001b!82 \u001b!8Pizza Margherita\n", "\u001b! 3 \u001b! Birra\n", "\u001b!83 \u001b!8Birra\n");
		assertEquals("0", main._ssql.ExecQuerySingleResult("SELECT COUNT(*) FROM Ordine_Det WHERE Stampato <> '1'"));
	}

	@Test
	public void correctionTakesOneUnitOffTheLastPrintedRow() throws Exception {
		orderOnScreen();
		AppHarness.sql("UPDATE Ordine_Det SET Stampato = '1'");
		contains(print("Rettifica comanda", 1), "RETTIFICA COMANDA\n", "Birra [-1]\n", "UTENTE Anna\n");
		assertEquals("2", main._ssql.ExecQuerySingleResult("SELECT Qta FROM Ordine_Det WHERE Riga = 2"));
	}

	@Test
	public void tableChangeMovesTheOrderAndTellsTheKitchen() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 4, '15')");
		for (String b : new String[] { "btn_canc", "btn_1", "btn_5" })
			AppHarness.click(b);
		contains(print("Cambio tavolo", 1), "RETTIFICA TAVOLO\n", "2 x Pizza Margherita\n3 x Birra\n", "CAMBIO TAVOLO 12\nSALA Sala\n", "NUOVO TAVOLO 15\nSALA Sala\n");
		assertEquals("4", main._ssql.ExecQuerySingleResult("SELECT ID_Tavolo FROM Ordine_Testa WHERE ID_Ordine = 500"));
	}

	@Test
	public void matrixSlipLeavesSinglePrintProductsToTheirOwnTickets() throws Exception {
		orderOnScreen();
		AppHarness.sql("UPDATE Listino SET OpzStampaSingola = 1 WHERE ID_Prodotto = 11");
		String printed = print("Matrice", 2);
		contains(printed, "2x Pizza Margherita\n\u001ba215.00\n", "TOTALE EURO                        15.00\n");
		assertEquals(3, printed.split("1x Birra\n\u001ba24.25\n", -1).length - 1);
	}

	@Test
	public void accountPreBillToSignAndStatement() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Tab_Conti (ID, IDAzienda, NomeConto) VALUES (4, 46, '101')");
		AppHarness.sql("UPDATE Ordine_Testa SET IDConto = 4");
		AppHarness.sql("UPDATE Ordine_Det SET Inviato_Ora = '2026-03-02T20:15:00', Pagato = 'N'");
		main._doppcopyreprtfirma = 1;
		contains(print("Preconto camera", 1), "ADDEBITO NEL CONTO 101\n", "3x Birra\n\u001ba212.75\n", "TOTALE EURO  27.75\n", "CORRISPETTIVO NON RISCOSSO\n", "Firma cliente:\n");
		contains(print("Estratto conto", 1), "Conto : 101\n", "02/03/2026\n", "  2x    Pizza Margherita             15.00\n", "  3x    Birra                        12.75\n",
				"Totale del 02/03/2026:               27.75\n", "TOTALE EURO                        27.75\n");
	}

	@Test
	public void invoicePdfStraightToTheWifiPrinter() throws Exception {
		orderOnScreen();
		customerWithVat10();
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, DataDoc, OraDoc, TotaleV, ValoreSconto, IDCliente, DeviceCliente) VALUES (46, 'FT', 3, 2026, 1, '2026/03/02', '12:30:00', 15, 0, 9, 'D1')");
		AppHarness.sql("INSERT INTO Vendite_det (Id_Azienda, Logotipo, Progressivo, Anno, nCassa, Descrizione, Qta, Prezzo, Totale, IDIva, ScontoV, Rif_FatDiff) VALUES (46, 'FT', 3, 2026, 1, 'Pizza Margherita', 2, 7.5, 15, 1, 0, 0)");
		// no copy to the spool: the page image, 500 dots wide (63 bytes a row), goes to the printer, then the cut
		String printed = print("Fattura PDF Wi-Fi", 1);
		assertTrue(printed.startsWith("\u001b@\u001dv0\u0000?\u0000") && printed.endsWith("\u001dVB\u0000"));
		int dots = printed.charAt(8) + 256 * printed.charAt(9);
		assertTrue(dots > 500 && printed.length() == 10 + 63 * dots + 4);
		assertTrue(printed.substring(10, printed.length() - 4).chars().anyMatch(c -> c != 0));
		// the light grey boxes and lines drawn across the page: rows of dots from edge to edge
		boolean line = false;
		for (int row = 0; row < dots; row++)
			line |= printed.substring(10 + 63 * row + 2, 10 + 63 * row + 60).chars().allMatch(c -> c == 0xFF);
		assertTrue(line);
		assertEquals(0, new File(printspooler._targetdir, "PRINT").list().length);
	}

	@Test
	public void deferredInvoiceOfTheMonthsDocumentsOfTheCustomer() throws Exception {
		orderOnScreen();
		String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
		customerWithVat10();
		AppHarness.sql("UPDATE Ordine_Testa SET IDCliente = 9, DeviceCliente = 'D1'");
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, DataDoc, OraDoc, TotaleV, ValoreSconto, IDCliente, DeviceCliente, Evaso) VALUES (46, 'FAT_D', 5, 2026, 1, ?, '12:30:00', 15, 0, 9, 'D1', 0)", today);
		AppHarness.sql("INSERT INTO Vendite_det (Id_Azienda, Logotipo, Progressivo, Anno, nCassa, Descrizione, Qta, Prezzo, Totale, IDIva, ScontoV, Rif_FatDiff) VALUES (46, 'FAT_D', 5, 2026, 1, 'Pizza Margherita', 2, 7.5, 15, 1, 0, 0)");
		contains(print("Fatture differite", 1), "FATTURA n 000001\n", "Rossi Srl\nP.IVA: 09876543210\nVia Po 2\nTorino TO\n", "Pizza Margherita\n\u001ba215,00\n", "10        13,64        15,00\n", "TOTALE EURO                            15,00\n");
	}

	@Test
	public void todaysTakingsOfEachOperator() throws Exception {
		orderOnScreen();
		String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, NumDoc, IDUtente, DataDoc, OraDoc, TotaleV, ValoreSconto) VALUES (46, 'SC', 8, 2026, 1, 8, 7, ?, '14:00:00', 10.5, 0), (46, 'FT', 3, 2026, 1, 3, 7, ?, '15:00:00', 27.75, 0)", today, today);
		AppHarness.sql("INSERT INTO Vendite_Pagamenti (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, NumDoc, IDPagamento, Descrizione, Valore) VALUES (46, 'SC', 8, 2026, 1, 8, 1, 'CONTANTI', 10.5), (46, 'FT', 3, 2026, 1, 3, 2, 'BANCOMAT', 27.75)");
		contains(print("Incassi operatori", 1), "OPERATORE Anna\n", "1 Fatture                       EUR 27.75\n           -BANCOMAT        EUR 27.75\n",
				"1 Scontrino                      EUR 10.5\n           -CONTANTI         EUR 10.5\n", "Tot. Pagati                     EUR 38.25\n");
	}

	@Test
	public void takingsOfAnOperatorLeaveOutOtherOperatorsDocumentsOfTheNightAfter() throws Exception {
		orderOnScreen();
		java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");
		String today = java.time.LocalDate.now().format(f), tomorrow = java.time.LocalDate.now().plusDays(1).format(f);
		AppHarness.sql("INSERT INTO Vendite_testa (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, NumDoc, IDUtente, DataDoc, OraDoc, TotaleV, ValoreSconto) VALUES (46, 'SC', 8, 2026, 1, 8, 7, ?, '14:00:00', 10.5, 0), (46, 'SC', 9, 2026, 1, 9, 8, ?, '00:00:00', 5, 0)", today, tomorrow);
		AppHarness.sql("INSERT INTO Vendite_Pagamenti (ID_Azienda, Logotipo, Progressivo, Anno, nCassa, NumDoc, IDPagamento, Descrizione, Valore) VALUES (46, 'SC', 8, 2026, 1, 8, 1, 'CONTANTI', 10.5), (46, 'SC', 9, 2026, 1, 9, 1, 'CONTANTI', 5)");
		contains(print("Incassi operatori", 1), "1 Scontrino                      EUR 10.5\n           -CONTANTI         EUR 10.5\n", "Tot. Pagati                      EUR 10.5\n");
	}
}

package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hosts.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PrintScratchTest {
	private static final String HOST = "127.0.0.2";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private PrinterStandIn printer;

	private void orderOnScreen() throws Exception {
		AppHarness.startMain();
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias, Descrizione) VALUES (7, 46, 'Anna', '')");
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', 46, 7, '1234'), ('IDStampanteCassa', 46, 0, '2'), ('DoppCopyReprtFirma', 46, 0, '1')");
		AppHarness.sql("INSERT INTO Tab_Stanze (ID_Stanza, Desc_Stanza) VALUES (1, 'Sala')");
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12'), (1, 4, '15')");
		AppHarness.sql("INSERT INTO Flag_Azienda (IDAzienda, StampaNrSala, StampaOperatore, Logotipo_Scontrino, Logotipo_Fat, OraApertura, OraChiusura) VALUES (46, '0', '1', 'SC', 'FT', '08:00', '23:00')");
		AppHarness.sql("INSERT INTO Tab_Stampanti (ID, IDAzienda, Alias) VALUES (1, 46, 'CUCINA'), (2, 46, 'CASSA')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Descrizioni (IDTab, idLingua, Descrizione) VALUES (1, 0, 'Cucina'), (2, 0, 'Cassa')");
		AppHarness.sql("INSERT INTO Tab_Stampanti_Gestione (IDTab, IndirizzoIP, StampaTotali, TagliaCambioUscita, BeepAttivo, MostraConsDopoU0, ContrastoVariazioni, StampaIngrProd) VALUES (1, ?, '1', '0', '0', '0', '0', '0'), (2, ?, '0', '0', '0', '0', '0', '0')", HOST, HOST);
		AppHarness.sql("INSERT INTO Listino (ID_Prodotto, IDAzienda, Prodotto, Prezzo, ID_Stampante, EscludiDaStampe, IDIva) VALUES (10, 46, 'Pizza Margherita', 7.5, 1, '0', 1), (11, 46, 'Birra', 4.25, 1, '0', 1)");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Azienda, ID_Tavolo, Coperti, CopertiPagati, Pagato, ID_Operatore, Note) VALUES (500, 46, 3, 2, 0, 'N', 7, '')");
		AppHarness.sql("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Descrizione, Qta, QtaPagate, Prezzo, TipoRiga, Stampato, ScontoV, ScontoP, OrdineConsegna) VALUES (500, 1, 10, 'Pizza Margherita', 2, 0, 7.5, 'L', '0', 0, 0, 0), (500, 2, 11, 'Birra', 3, 0, 4.25, 'L', '0', 0, 0, 0)");
		AppHarness.sql("UPDATE Ordine_Det SET NoteRiga = '', Pagato = 'N', Inviato_Ora = '2026-12-14T20:15:00'");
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

	@After
	public void stopPrinter() throws Exception {
		if (printer != null)
			printer.stop();
	}

	private int seen;

	private String job(String item, int jobs) throws Exception {
		int before = printer.received().length;
		int n = printer.jobs();
		AppHarness.menu(item);
		try {
			AppHarness.until(() -> printer.jobs() >= n + jobs, 8000);
		} catch (AssertionError e) {
			System.out.println("=== " + item + " NO JOB; toast " + ShadowToast.getTextOfLatestToast());
		}
		AppHarness.idle(300);
		byte[] all = printer.received();
		String s = new String(java.util.Arrays.copyOfRange(all, before, all.length), StandardCharsets.ISO_8859_1);
		System.out.println("=== " + item + " (" + (printer.jobs() - n) + " jobs) ===\n" + show(s));
		return s;
	}

	static String show(String s) {
		StringBuilder b = new StringBuilder();
		if (s.contains("\u001dv0"))
			s = s.substring(0, s.indexOf("\u001dv0") + 20) + "<RASTER " + s.length() + ">" + s.substring(s.lastIndexOf("\u001ba1"));
		for (char c : s.toCharArray())
			b.append(c == '\n' ? "\\n\n" : c < 32 || c > 126 ? String.format("<%02X>", (int) c) : String.valueOf(c));
		return b.toString();
	}

	@Test
	public void explore() throws Exception {
		orderOnScreen();
		AppHarness.sql("INSERT INTO Anagrafica_EntitaContabili (ID, IDAzienda, Device, RagioneSociale, Indirizzo, Cap, Citta, Provincia, PartitaIva, CodiceFiscale, PuntoVendita, Nome, Cognome) VALUES (0, 46, '', 'Trattoria Da Anna', 'Via Roma 1', '00100', 'Roma', 'RM', '01234567890', '', '1', '', ''), (9, 46, 'D1', 'Rossi Srl', 'Via Po 2', '10100', 'Torino', 'TO', '09876543210', '', '0', 'Mario', 'Rossi')");
		AppHarness.sql("UPDATE Ordine_Testa SET IDCliente = 9, DeviceCliente = 'D1', IDConto = 4 WHERE ID_Ordine = 500");
		AppHarness.sql("INSERT INTO Tab_Conti (ID, IDAzienda, NomeConto) VALUES (4, 46, 'Camera 21')");
		AppHarness.sql("INSERT INTO Tab_IVA_Gestione (IDTab, Aliquota) VALUES (1, 10)");
		AppHarness.sql("INSERT INTO Vendite_testa (NumDoc, ID_Azienda, Logotipo, Progressivo, Anno, DataDoc, OraDoc, TotaleV, ValoreSconto, IDCliente, DeviceCliente, Evaso, IDOrdine, nCassa, IDUtente, UnitaVendita) VALUES (1, 46, 'FT', 3, 2026, strftime('%Y/%m/%d','now'), '12:30:00', 27.75, 0, 9, 'D1', 0, 400, 1, 7, 'T'), (2, 46, 'FAT_D', 5, 2026, strftime('%Y/%m/%d','now'), '13:00:00', 12.75, 0, 9, 'D1', 0, 401, 1, 7, 'T'), (3, 46, 'SC', 8, 2026, strftime('%Y/%m/%d','now'), '14:00:00', 10.5, 0, 0, '', 0, 402, 1, 7, 'T')");
		AppHarness.sql("INSERT INTO Vendite_det (ID, NumDoc, Id_Azienda, Logotipo, Progressivo, Anno, nCassa, IDProdotto, Descrizione, Qta, Prezzo, Totale, IDIva, ScontoV, ScontoP, TotaleNetto, Rif_FatDiff) VALUES (1, 1, 46, 'FT', 3, 2026, 1, 10, 'Pizza Margherita', 2, 7.5, 15, 1, 0, 0, 15, 0), (2, 1, 46, 'FT', 3, 2026, 1, 11, 'Birra', 3, 4.25, 12.75, 1, 0, 0, 12.75, 0), (3, 2, 46, 'FAT_D', 5, 2026, 1, 11, 'Birra', 3, 4.25, 12.75, 1, 0, 0, 12.75, 0), (4, 3, 46, 'SC', 8, 2026, 1, 11, 'Birra', 1, 10.5, 10.5, 1, 0, 0, 10.5, 0)");
		AppHarness.sql("INSERT INTO Vendite_Pagamenti (ID, ID_Azienda, Logotipo, Progressivo, Anno, nCassa, Descrizione, Valore, TipoPagamento) VALUES (1, 46, 'FT', 3, 2026, 1, 'CONTANTI', 27.75, 'C'), (2, 46, 'SC', 8, 2026, 1, 'CONTANTI', 10.5, 'C')");
		AppHarness.sql("INSERT INTO Archivio_Chiusure (ID, DataChiusura, OraChiusura, nCassa) VALUES (1, '14/12/2026', '23:10', 1), (2, '15/12/2026', '23:20', 1)");
		AppHarness.sql("INSERT INTO Tab_progressivi (TipoDoc, Progressivo) VALUES ('FT', 3)");
		for (String item : "Comanda completa|Comanda|Rettifica comanda|Cambio tavolo|Preconto tavolo|Preconto camera|Matrice|Abbuono|Ristampa fattura|Fatture differite|Riepilogo giornaliero|Chiusura|Incassi operatori|Estratto conto|Fattura PDF".split("[|]")) {
			if (item.equals("Cambio tavolo")) {
				main.mostCurrent._edttxt_tavolo.setText("15");
			}
			if (item.equals("Abbuono")) {
				main._pagamento pg = new main._pagamento();
				pg.Initialize();
				pg.ValorePagamento = 50;
				main._pagamenti = new main._pagamento[] { pg };
			}
			try {
				job(item, 1);
			} catch (Throwable t) {
				System.out.println("=== " + item + " FAILED " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}

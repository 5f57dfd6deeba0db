/*
 * Starts main under Robolectric in three cases. A fresh install must stop at the licence dialog. A
 * licensed start must write a crash to a file in Error_Logs. A licensed start must log in by PIN,
 * load a table's order and start the background services. Rows inserted after startMain are still
 * there for the later startMainLicensed, so the tests seed data between the two calls.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

	@Test
	public void freshInstallStopsAtTheLicenceDialog() {
		AppHarness.startMain();
		assertTrue(main._ssql.IsInitialized());
		// A parent on the licence panel's shadow means the dialog is attached to the view tree.
		assertNotNull(main.mostCurrent._licenza._panelshadow.getObject().getParent());
		assertFalse(main._appstarted);
	}

	@Test
	public void crashAfterStartIsWrittenToTheErrorLog() throws Exception {
		AppHarness.startMainLicensed();
		// The throw sits in a task posted to the B4A handler, so it surfaces while the looper
		// runs.
		anywheresoftware.b4a.BA.handler.post(() -> {
			throw new IllegalStateException("tavolo inesistente");
		});
		try {
			AppHarness.idle(100);
			// Reaching this line means the exception did not propagate out of the looper.
			fail();
		} catch (IllegalStateException crash) {
			// the main thread's loop ends with it: the JVM hands it to the thread's uncaught-exception handler
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		}
		// The crash log goes to the app's own folder under external storage.
		File[] logs = new File(Environment.getExternalStorageDirectory(), "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files/Error_Logs").listFiles();
		assertEquals(1, logs.length);
		// The name is Errore_, then the date and time split by dashes with an underscore between
		// them, then .txt.
		assertTrue(logs[0].getName(), logs[0].getName().matches("Errore_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"));
		String log = new String(Files.readAllBytes(logs[0].toPath()));
		// The lambda is defined in this class, so its frame shows in the logged stack trace.
		assertTrue(log, log.startsWith("java.lang.IllegalStateException: tavolo inesistente\n") && log.contains("at com.ZenvoNor.CameriereV4.MainStartTest"));
	}

	@Test
	public void licensedStartLogsInWithAPinAndOpensATableOrder() throws Exception {
		AppHarness.startMain();
		AppHarness.sql("INSERT INTO Archivio_Utenti (ID, IDAzienda, Alias) VALUES (?, ?, ?)", 7, 46, "Anna");
		// The PIN row belongs to user 7 of company 46 through Riga and IDAzienda.
		AppHarness.sql("INSERT INTO Tab_Parametri (Ini, IDAzienda, Riga, Descrizione) VALUES ('ASPXPO', ?, ?, ?)", 46, 7, "1234");
		AppHarness.sql("INSERT INTO Tab_Tavoli (ID_Stanza, ID_Tavolo, Numero_Tavolo) VALUES (1, 3, '12')");
		AppHarness.sql("INSERT INTO Ordine_Testa (ID_Ordine, ID_Tavolo, Coperti, Pagato, Note) VALUES (500, 3, 4, 'N', 'senza sale')");
		AppHarness.startMainLicensed();
		assertTrue(main._appstarted);

		// split("") gives one digit at a time, and each digit presses btnlogin plus that digit.
		for (String d : "9999".split(""))
			AppHarness.click("btnlogin" + d);
		assertEquals("PIN errato", ShadowToast.getTextOfLatestToast());
		assertEquals("", main._logged_user_id);

		for (String d : "1234".split(""))
			AppHarness.click("btnlogin" + d);
		assertEquals("7", main._logged_user_id);
		assertEquals("Anna", main._logged_user_alias);

		// Typing 1 then 2 selects table number 12, which is ID_Tavolo 3, and with it open order
		// 500.
		AppHarness.click("btn_1");
		AppHarness.click("btn_2");
		AppHarness.click("btn_seleziona");
		assertEquals(500L, main_2._idordine);
		assertEquals("senza sale", main.mostCurrent._edttxtappuntinote.getText());

		Set<String> started = new HashSet<>();
		Intent i;
		// Each call removes one started-service intent, so this loop drains them all; their short
		// class names begin with a dot.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			started.add(i.getComponent().getShortClassName());
		assertTrue(started.toString(), started.containsAll(Set.of(".s_ftpauto", ".syncservice", ".printspooler", ".richiestelog")));
	}
}

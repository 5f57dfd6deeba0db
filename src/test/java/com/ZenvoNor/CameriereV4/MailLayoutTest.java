/*
 * Checks under Robolectric that main opens the mail screen and that its layout is loaded, bound
 * and sized. Main starts licensed with a user id set, its mail button is clicked, and the mail
 * activity is built from the intent main started, so it gets the same extras.
 */
package com.ZenvoNor.CameriereV4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailLayoutTest {

	/** main's mail button opens mail, whose layout is loaded, bound to its fields and placed by LS_maillayout. */
	@Test
	public void mailOpensFromMainWithItsLayoutBoundAndPlaced() throws Exception {
		AppHarness.startMainLicensed();
		main._logged_user_id = "1";
		main._mostraschermata();
		AppHarness.click("btnmail");
		Intent started = shadowOf(main.mostCurrent).getNextStartedActivity();
		assertEquals(mail.class.getName(), started.getComponent().getClassName());

		mail m = Robolectric.buildActivity(mail.class, started).setup().get();
		// Lets posted layout work run before any view size is read.
		AppHarness.idle(200);
		View send = m.findViewById(m.getResources().getIdentifier("btn_send", "id", m.getPackageName()));
		View message = m.findViewById(m.getResources().getIdentifier("edttxt_message", "id", m.getPackageName()));
		// assertSame shows that the wrapper field holds the inflated view itself.
		assertSame(send, mail.mostCurrent._btn_send.getObject());
		// LS_maillayout: the message field takes 80% of the width, the send button the rest, on one line.
		int width = mail.mostCurrent._panel_mail.getWidth();
		assertEquals((int) (0.8 * width), message.getLayoutParams().width);
		// The send width is the whole width minus the cast message width, so the two always sum to
		// the panel: with 333, the message gets 266 and send gets 67.
		assertEquals(width - (int) (0.8 * width), send.getLayoutParams().width);
		assertEquals(((anywheresoftware.b4a.BALayout.LayoutParams) message.getLayoutParams()).top,
				((anywheresoftware.b4a.BALayout.LayoutParams) send.getLayoutParams()).top);
	}
}

// Stand-in for the B4A TTS library's anywheresoftware.b4a.obejcts.TTS (package spelled as the app spells it), written from this app's call sites.
package anywheresoftware.b4a.obejcts;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.BA;

/** A speech device the host has not got: it is ready at once and records what it is asked to say. */
public class TTS {
	/** The texts spoken so far, in order. */
	public final ArrayList<String> Spoken = new ArrayList<>();
	/** The language set by SetLanguage. */
	public Locale Language = Locale.getDefault();

	/** Raises <event>_ready(true) on the main thread. */
	public void Initialize(BA ba, String EventName) {
		ba.raiseEventFromUI(this, EventName.toLowerCase(Locale.ROOT) + "_ready", true);
	}

	public void SetLanguage(String Language, String Country) {
		this.Language = new Locale(Language, Country);
	}

	public void Speak(String Text, boolean ClearQueue) {
		// Nothing is heard and ClearQueue is ignored, unlike B4A's TTS, which speaks the text
		// aloud.
		Spoken.add(Text);
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartUpTest extends Emulator {
    @Test
    public void startsWithTheJadAndLoadsEveryResource() {
        start();
        waitFor(33);
        // The loading text, demo mode and version are all ready before the prompt.
        assertEquals("Loading...", new String(Texts.loadingText));
        assertEquals(2, MainCanvas.demoMode);
        assertEquals("1.0.0", MainCanvas.version);
        press(FIRE);
        // No to the sound prompt leaves the sound off; the rest of the load runs in the intro.
        skipIntro();
        assertFalse(Sound.soundOn);
        // The title and mode names are checked only after the intro, where they load.
        assertEquals("Bubbles", MainCanvas.appTitle);
        assertEquals("Quick play", Texts.fourthMode);
    }
}

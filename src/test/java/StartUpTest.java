import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartUpTest {
    @Test
    public void startsWithTheJadAndLoadsEveryResource() {
        Emulator.start();
        Emulator.waitFor(33);
        assertEquals("Loading...", new String(Texts.loadingText));
        assertEquals(2, MainCanvas.demoMode);
        assertEquals("1.0.0", MainCanvas.version);
        Emulator.press(Emulator.FIRE);
        // No to the sound prompt leaves the sound off; the rest of the load runs in the intro.
        while (GameController.state < 21) {
            Emulator.press(Emulator.ZERO);
        }
        Emulator.waitFor(22);
        assertFalse(Sound.soundOn);
        assertEquals("Bubbles", MainCanvas.appTitle);
        assertEquals("Quick play", Texts.fourthMode);
    }
}

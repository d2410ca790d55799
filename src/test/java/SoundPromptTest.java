/*
 * Starts the emulator fresh with vibration on. Answering yes, one step down the prompt, turns
 * sound on and vibration off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundPromptTest extends Emulator {
    @Test
    public void yesTurnsTheSoundOnAndVibrationOff() {
        start();
        waitFor(33);
        assertEquals(Texts.soundPrompt, MenuView.title);
        assertTrue(Sound.vibrationOn);
        press(DOWN);
        assertEquals(Texts.yes, MenuView.getSelectedItem());
        go(FIRE, 9);
        assertTrue(Sound.soundOn);
        assertFalse(Sound.vibrationOn);
    }
}

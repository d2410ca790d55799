import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundPromptTest {
    @Test
    public void yesTurnsTheSoundOnAndVibrationOff() {
        Emulator.start();
        Emulator.waitFor(33);
        assertEquals(Texts.soundPrompt, MenuView.title);
        assertTrue(Sound.vibrationOn);
        Emulator.press(Emulator.DOWN);
        assertEquals(Texts.yes, MenuView.getSelectedItem());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(9);
        assertTrue(Sound.soundOn);
        assertFalse(Sound.vibrationOn);
    }
}

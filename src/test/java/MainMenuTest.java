import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest {
    @Test
    public void entriesAndTheExitPromptThatEndsTheMidlet() {
        Emulator.toMainMenu();
        assertEquals(Arrays.asList("Full version", "Play", "Quick play", "Options", "About", "Help", "Scores", "Exit"), Emulator.menuItems());
        Emulator.press(Emulator.UP);
        assertEquals(Texts.exit, MenuView.getSelectedItem());
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(33);
        assertEquals(Texts.exitPrompt, MenuView.title);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(22);
        Emulator.choose(Texts.exit);
        Emulator.waitFor(33);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(39);
        Emulator.pause(300);
        assertNotSame(MainCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
